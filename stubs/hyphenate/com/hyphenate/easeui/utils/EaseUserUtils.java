// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui), written from this app's calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;

import java.util.Locale;

/** Chat users' nicknames and avatars, kept in shared preferences under the (case-less) user name. */
public class EaseUserUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ease_user_info", Context.MODE_PRIVATE);
    }

    private static String key(String username) {
        return username == null ? "" : username.toLowerCase(Locale.ROOT);
    }

    public static void saveData(Context context, String username, String nick, String avatar) {
        prefs(context).edit()
                .putString(key(username) + "/nick", nick)
                .putString(key(username) + "/avatar", avatar)
                .apply();
    }

    /** Saves the sender's nickname and avatar that the message carries (ChatUserNick / ChatUserPic). */
    public static void saveLocalData(Context context, EMMessage message) {
        saveData(context, message.getFrom(), message.getStringAttribute("ChatUserNick", null),
                message.getStringAttribute("ChatUserPic", null));
    }

    /** The saved nickname, or the user name when none is saved. */
    public static String getUserNick(Context context, String username) {
        String nick = prefs(context).getString(key(username) + "/nick", null);
        return TextUtils.isEmpty(nick) ? username : nick;
    }

    /** Shows the saved avatar, or clears the view when none is saved. */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        String avatar = prefs(context).getString(key(username) + "/avatar", null);
        if (TextUtils.isEmpty(avatar)) {
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
        } else {
            Glide.with(context).load(avatar).into(imageView);
        }
    }
}
