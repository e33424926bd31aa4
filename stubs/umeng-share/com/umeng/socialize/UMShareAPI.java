// Stand-in for Umeng share SDK (com.umeng.socialize), written from this app's calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** No platform SDK is rebuilt, so no share or sign-in ever waits on an activity result. */
public class UMShareAPI {
    private static UMShareAPI instance;

    /** Called by UMConfigure.init (served common SDK) through reflection. */
    static void init(Context context, String appKey) {
        if (context != null) DeviceConfig.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        if (DeviceConfig.context == null && context != null) DeviceConfig.context = context.getApplicationContext();
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /**
     * Sign-in with a platform's client app, which stands in here: it signs in at once (onStart, then
     * onComplete) with this device's account on that platform, named from the platform and the
     * device's ANDROID_ID, so the same platform on the same device is the same account. The token
     * is that account too, as QQ's login sends only the token.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        String device = Settings.Secure.getString(DeviceConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String account = UUID.nameUUIDFromBytes((platform + ":" + device).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("accessToken", account);
        if (platform == SHARE_MEDIA.WEIXIN) data.put("openid", account);
        if (platform == SHARE_MEDIA.SINA) data.put("uid", account);
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
