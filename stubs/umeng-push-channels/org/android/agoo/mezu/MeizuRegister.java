// Stand-in for Umeng push Meizu channel (org.android.agoo.mezu), written from this app's calls.
package org.android.agoo.mezu;

import android.content.Context;

/** No Meizu push service is rebuilt: registering does nothing. */
public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
