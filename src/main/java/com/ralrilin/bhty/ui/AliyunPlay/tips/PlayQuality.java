/*
 * Pairs a quality value with a display name. Instances come only from create, which passes the
 * quality string as both fields, so getName returns that string.
 */
package com.ralrilin.bhty.ui.AliyunPlay.tips;

import android.content.Context;

/**
 * 清晰度及其显示名称
 */
public class PlayQuality {

    private String mName;
    private String mQuality;
    private PlayQuality(String quality, String name){
        mQuality = quality;
        mName = name;
    }

    public static PlayQuality create(Context context, String quality, boolean mtsUrl) {
        if (mtsUrl){
            return new PlayQuality(quality, quality);
        }else {
            return new PlayQuality(quality, quality);
        }
    }

    public String getName() {
        return mName;
    }
}
