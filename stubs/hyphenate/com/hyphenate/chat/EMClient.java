// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client. There is no server: this process is the whole chat system, so any non-empty
 * user name and password logs in (the app never registers accounts, its backend hands them out).
 * Like the SDK, names are kept lower-case, and login/logout/join callbacks arrive on a fresh
 * background thread.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private Context context;
    private EMOptions options = new EMOptions();
    private boolean debug;
    private volatile String currentUser;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public boolean isSdkInited() {
        return context != null;
    }

    EMOptions getOptions() {
        return options;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    void log(String text) {
        if (debug) Log.d("EMClient", text);
    }

    /** The logged-in user, or "" when nobody is. */
    public String getCurrentUser() {
        String user = currentUser;
        return user == null ? "" : user;
    }

    /** Connected means logged in: there is no network link to lose. */
    public boolean isConnected() {
        return currentUser != null;
    }

    public void login(final String user, final String pwd, final EMCallBack callback) {
        background(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(user)) {
                    callback.onError(EMError.INVALID_USER_NAME, "User name is empty");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    callback.onError(EMError.INVALID_PASSWORD, "Password is empty");
                    return;
                }
                synchronized (EMClient.this) {
                    if (currentUser != null) {
                        callback.onError(EMError.USER_ALREADY_LOGIN, "User is already logged in: " + currentUser);
                        return;
                    }
                    currentUser = user.toLowerCase(Locale.ROOT);
                }
                log("logged in as " + currentUser);
                for (EMConnectionListener listener : connectionListeners) listener.onConnected();
                callback.onSuccess();
            }
        });
    }

    /** Logs out (if logged in), leaving the chat rooms joined and unloading the conversations. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        background(new Runnable() {
            @Override
            public void run() {
                String user;
                synchronized (EMClient.this) {
                    user = currentUser;
                    currentUser = null;
                }
                if (user != null) {
                    chatroomManager.leaveAll(user);
                    chatManager.unloadAll();
                    log("logged out " + user);
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onDisconnected(EMError.EM_NO_ERROR);
                    }
                }
                callback.onSuccess();
            }
        });
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Runs an asynchronous call's work and callback on a new thread, as the SDK calls back off the main thread. */
    static void background(Runnable work) {
        Thread thread = new Thread(work, "EMClient-callback");
        thread.setDaemon(true);
        thread.start();
    }

    /** Case-insensitive user compare, as user names are. */
    static boolean sameUser(String a, String b) {
        return a != null && b != null && a.equalsIgnoreCase(b);
    }
}
