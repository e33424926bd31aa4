// Stand-in for UpdateAppUtils (com.vector.update_app), written from this app's calls.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/** The app's own network layer, through which the update check and the download go. */
public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
