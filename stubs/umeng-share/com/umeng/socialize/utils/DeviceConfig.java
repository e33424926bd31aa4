// Stand-in for Umeng share SDK (com.umeng.socialize), written from this app's calls.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    /** Application context, set when UMConfigure.init hands it to UMShareAPI.init. */
    public static Context context;
}
