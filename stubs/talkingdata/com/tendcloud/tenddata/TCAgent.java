// Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent), written from this app's calls.
package com.tendcloud.tenddata;

import android.content.Context;

/** Analytics are not rebuilt: the calls are accepted and nothing is reported. */
public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
