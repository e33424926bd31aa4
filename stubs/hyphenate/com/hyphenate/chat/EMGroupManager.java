// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate.chat;

public class EMGroupManager {
    /** Groups live in this process's memory only, so there is nothing stored to load. */
    public void loadAllGroups() {
    }
}
