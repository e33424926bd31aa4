// Stand-in for Umeng push Xiaomi channel (org.android.agoo.xiaomi), written from this app's calls.
package org.android.agoo.xiaomi;

import android.content.Context;

/** No Xiaomi push service is rebuilt: registering does nothing. */
public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
