// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
