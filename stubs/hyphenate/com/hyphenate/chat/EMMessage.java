// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate.chat;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A message. Its sender is the user logged in when it was created; its direction is seen from
 * whoever is logged in now, since one message object serves every user of the process.
 */
public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final String msgId;
    private final long msgTime;
    private final String from;
    private final String to;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private volatile boolean acked;
    volatile boolean unread = true;

    private EMMessage(String to, EMMessageBody body) {
        this.msgTime = System.currentTimeMillis();
        this.msgId = msgTime + "-" + SEQUENCE.incrementAndGet();
        this.from = EMClient.getInstance().getCurrentUser();
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, new EMTextMessageBody(content));
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return new EMMessage(username, new EMImageMessageBody(new File(filePath)));
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return EMClient.sameUser(from, EMClient.getInstance().getCurrentUser()) ? Direct.SEND : Direct.RECEIVE;
    }

    /** Whether the receiver has sent a read receipt for it. */
    public boolean isAcked() {
        return acked;
    }

    void setAcked() {
        acked = true;
    }

    /** The peer for one-to-one chats, the group or room otherwise. */
    public String conversationId() {
        if (chatType == ChatType.Chat && direct() == Direct.RECEIVE) return from;
        return to;
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : value.toString();
    }

    public synchronized Map<String, Object> ext() {
        return new LinkedHashMap<>(attributes);
    }

    @Override
    public String toString() {
        return "EMMessage{id=" + msgId + ", from=" + from + ", to=" + to + ", type=" + chatType + "}";
    }
}
