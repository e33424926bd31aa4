// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
