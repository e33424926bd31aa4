// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Only onMessageReceived is ever called by the stand-in (no cmd messages, receipts or recalls). */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
