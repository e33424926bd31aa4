// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui), written from this app's calls.
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;

/**
 * The default emoji set: the Unicode faces U+1F600 to U+1F637. A stand-in has no drawables, so the
 * emojis are characters the system font draws, and their text is the emoji itself.
 */
public class EaseDefaultEmojiconDatas {
    private static final int FIRST = 0x1F600;
    private static final int COUNT = 0x38;

    public static EaseEmojicon[] getData() {
        EaseEmojicon[] data = new EaseEmojicon[COUNT];
        for (int i = 0; i < COUNT; i++) {
            data[i] = new EaseEmojicon(0, new String(Character.toChars(FIRST + i)));
        }
        return data;
    }
}
