// Stand-in for Umeng push Meizu channel (org.android.agoo.mezu), written from this app's calls.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver for Meizu push broadcasts; with no Meizu service behind it, nothing is handled. */
public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
