// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A chat room. Rooms come into being when first joined; the first user to join owns it. */
public class EMChatRoom {
    private final String id;
    private final String owner;
    final Set<String> members = new LinkedHashSet<>();

    EMChatRoom(String id, String owner) {
        this.id = id;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    /** No server gives rooms names, so a room is named by its id. */
    public String getName() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMemberList() {
        return new ArrayList<>(members);
    }
}
