// Stand-in for Umeng share SDK (com.umeng.socialize), written from this app's calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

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
     * Sign-in with a platform's client app. None is installed here, so it ends as the real flow
     * does then: onStart, then onError with a "not installed" error.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                new Throwable("没有安装应用 (" + platform + " not installed)"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
