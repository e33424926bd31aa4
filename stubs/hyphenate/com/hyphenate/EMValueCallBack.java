// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
