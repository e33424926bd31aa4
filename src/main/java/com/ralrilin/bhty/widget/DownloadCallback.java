/*
 * Callback contract reporting a download's start, progress, resulting path or error message.
 */
package com.ralrilin.bhty.widget;

public interface DownloadCallback {
    void onStart();

    void onSuccess(String path);

    void onFailure(String error);

    void onProgress(int progress);
}
