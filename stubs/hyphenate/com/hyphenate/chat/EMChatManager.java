// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Holds every conversation of the process. A sent message goes into its conversation, where any
 * user who logs in later finds it, and when its sender is not the user logged in now (it was
 * created under another login) it is delivered to the message listeners, one message at a time
 * in order on a background thread, as the SDK delivers received messages.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService delivery = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable work) {
            Thread thread = new Thread(work, "EMChatManager-delivery");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user.isEmpty()) {
            EMClient.getInstance().log("not logged in, message dropped: " + message);
            return;
        }
        if (message.getBody() instanceof EMImageMessageBody) {
            ((EMImageMessageBody) message.getBody()).upload();
        }
        EMConversation.EMConversationType type = typeOf(message.getChatType());
        String id = type == EMConversation.EMConversationType.Chat ? message.getFrom() : message.getTo();
        String peer = type == EMConversation.EMConversationType.Chat ? message.getTo() : null;
        conversation(id, peer, type).append(message);
        EMClient.getInstance().log("sent " + message);
        if (!EMClient.sameUser(message.getFrom(), user)) {
            delivery.execute(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : listeners) {
                        List<EMMessage> received = new ArrayList<>();
                        received.add(message);
                        listener.onMessageReceived(received);
                    }
                }
            });
        }
    }

    /** The current user's conversation with a user, group or room (null if none and not create). */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean create) {
        String user = EMClient.getInstance().getCurrentUser();
        EMConversation conversation;
        synchronized (this) {
            String key = type == EMConversation.EMConversationType.Chat ? pairKey(user, id) : id;
            conversation = conversations.get(key);
            if (conversation == null && !create) return null;
            if (conversation == null) conversation = conversation(type == EMConversation.EMConversationType.Chat ? user : id, id, type);
        }
        conversation.loadLatest();
        return conversation;
    }

    /** The current user's conversations, by conversation id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> result = new LinkedHashMap<>();
        for (EMConversation conversation : conversations.values()) {
            if (conversation.visibleTo(user)) result.put(conversation.conversationId(), conversation);
        }
        return result;
    }

    /** Loads the newest message of each of the current user's conversations into memory. */
    public void loadAllConversations() {
        for (EMConversation conversation : getAllConversations().values()) conversation.loadLatest();
    }

    /**
     * The server's history is this process's store, which the conversations already hold, so a
     * fetch has nothing to add; it fails as the SDK's does when nobody is logged in.
     */
    public void fetchHistoryMessages(String id, EMConversation.EMConversationType type, int pageSize, String startMsgId)
            throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser().isEmpty()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
    }

    /** Sends a read receipt: marks the message acked (when the options ask for receipts). */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser().isEmpty()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        if (!EMClient.getInstance().getOptions().getRequireAck()) return;
        EMMessage message = getMessage(msgId);
        if (message != null) message.setAcked();
    }

    /** A stored message by id, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.find(msgId);
            if (message != null) return message;
        }
        return null;
    }

    synchronized void unloadAll() {
        for (EMConversation conversation : conversations.values()) conversation.unload();
    }

    /** Finds or makes a conversation: of the pair (id, peer) for one-to-one chats, else of id. */
    private synchronized EMConversation conversation(String id, String peer, EMConversation.EMConversationType type) {
        if (type != EMConversation.EMConversationType.Chat) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(type, id, null, null);
                conversations.put(id, conversation);
            }
            return conversation;
        }
        String key = pairKey(id, peer);
        EMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new EMConversation(type, key, id.toLowerCase(Locale.ROOT), peer.toLowerCase(Locale.ROOT));
            conversations.put(key, conversation);
        }
        return conversation;
    }

    private static String pairKey(String a, String b) {
        String x = a.toLowerCase(Locale.ROOT);
        String y = b.toLowerCase(Locale.ROOT);
        List<String> pair = new ArrayList<>();
        pair.add(x);
        pair.add(y);
        Collections.sort(pair);
        return pair.get(0) + "\u0000" + pair.get(1);
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
