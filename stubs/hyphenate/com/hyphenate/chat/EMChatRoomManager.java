// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps chat rooms in memory; joining an unknown room id creates it here, owned by the joiner,
 * whereas the Hyphenate SDK reports an error for a room that does not exist on its server.
 */
public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();

    /** Joins (creating if needed) the room as the current user; the callback comes on a background thread. */
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        EMClient.background(new Runnable() {
            @Override
            public void run() {
                String user = EMClient.getInstance().getCurrentUser();
                if (user.isEmpty()) {
                    callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
                    return;
                }
                if (TextUtils.isEmpty(roomId)) {
                    callback.onError(EMError.GENERAL_ERROR, "Chat room id is empty");
                    return;
                }
                EMChatRoom room;
                synchronized (EMChatRoomManager.this) {
                    room = rooms.get(roomId);
                    if (room == null) {
                        room = new EMChatRoom(roomId, user);
                        rooms.put(roomId, room);
                    }
                }
                synchronized (room) {
                    room.members.add(user);
                }
                EMClient.getInstance().log(user + " joined room " + roomId);
                callback.onSuccess(room);
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = getChatRoom(roomId);
        if (room == null) return;
        synchronized (room) {
            room.members.remove(EMClient.getInstance().getCurrentUser());
        }
    }

    public synchronized EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    synchronized void leaveAll(String user) {
        for (EMChatRoom room : rooms.values()) {
            synchronized (room) {
                room.members.remove(user);
            }
        }
    }
}
