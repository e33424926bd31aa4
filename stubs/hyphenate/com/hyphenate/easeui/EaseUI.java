// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui), written from this app's calls.
package com.hyphenate.easeui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private Context context;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Keeps the context and starts the chat client, unless it was started already. */
    public synchronized void init(Context context, EMOptions options) {
        if (this.context != null) return;
        this.context = context.getApplicationContext();
        if (!EMClient.getInstance().isSdkInited()) EMClient.getInstance().init(context, options);
    }

    public Context getContext() {
        return context;
    }

    /** Whether this process is the app's main one (named after the package). */
    public boolean isMainProcess(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) name = info.processName;
                }
            }
        }
        return name == null || name.equals(context.getPackageName());
    }
}
