// Stand-in for Aliyun player SDK's NetWatchdog (com.aliyun.utils), written from this app's calls.
package com.aliyun.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Watches connectivity broadcasts and reports wifi/mobile switches and disconnection. */
public class NetWatchdog {
    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    private final Context context;
    private NetChangeListener listener;
    private BroadcastReceiver receiver;
    private int lastType = -2;

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (receiver != null) return;
        lastType = activeType(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int type = activeType(c);
                int before = lastType;
                lastType = type;
                if (listener == null || type == before) return;
                if (type == -1) listener.onNetDisconnected();
                else if (type == ConnectivityManager.TYPE_MOBILE && before == ConnectivityManager.TYPE_WIFI) listener.onWifiTo4G();
                else if (type == ConnectivityManager.TYPE_WIFI && before == ConnectivityManager.TYPE_MOBILE) listener.on4GToWifi();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        receiver = null;
    }

    public static boolean is4GConnected(Context context) {
        return activeType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /** Type of the connected active network, or -1 when there is none. */
    private static int activeType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
