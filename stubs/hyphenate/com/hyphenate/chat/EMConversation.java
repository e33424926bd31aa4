// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation: all its messages (the "database") and the newest part of them loaded into
 * memory, which getAllMessages returns and loadMoreMsgFromDB extends backwards, page by page.
 * One-to-one conversations belong to a pair of users; group and room ones to their id.
 */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final EMConversationType type;
    private final String id;
    private final String userA;
    private final String userB;
    private final List<EMMessage> messages = new ArrayList<>();
    private int memoryStart;

    EMConversation(EMConversationType type, String id, String userA, String userB) {
        this.type = type;
        this.id = id;
        this.userA = userA;
        this.userB = userB;
    }

    public EMConversationType getType() {
        return type;
    }

    public String conversationId() {
        if (type != EMConversationType.Chat) return id;
        return EMClient.sameUser(userA, EMClient.getInstance().getCurrentUser()) ? userB : userA;
    }

    boolean visibleTo(String user) {
        return type != EMConversationType.Chat || EMClient.sameUser(userA, user) || EMClient.sameUser(userB, user);
    }

    /** The messages loaded into memory, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(memoryStart, messages.size()));
    }

    /** All messages of the conversation, loaded or not. */
    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Messages from others that the current user has not read. */
    public synchronized int getUnreadMsgCount() {
        String user = EMClient.getInstance().getCurrentUser();
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread && !EMClient.sameUser(message.getFrom(), user)) count++;
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        String user = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : messages) {
            if (!EMClient.sameUser(message.getFrom(), user)) message.unread = false;
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) message.unread = false;
    }

    /**
     * Loads up to pageSize messages older than startMsgId (the newest ones when it is null or
     * empty) into memory and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            EMMessage start = find(startMsgId);
            end = start == null ? 0 : messages.indexOf(start);
        }
        int begin = Math.max(0, end - pageSize);
        memoryStart = Math.min(memoryStart, begin);
        return new ArrayList<>(messages.subList(begin, end));
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) return message;
        }
        return null;
    }

    synchronized void append(EMMessage message) {
        messages.add(message);
    }

    /** Makes sure the newest message is in memory, as opening a conversation does. */
    synchronized void loadLatest() {
        memoryStart = Math.min(memoryStart, Math.max(0, messages.size() - 1));
    }

    synchronized void unload() {
        memoryStart = messages.size();
    }
}
