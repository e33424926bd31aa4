// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

/**
 * An image. On sending, the file is "uploaded" to this process's store, which is the local file
 * system: its file uri becomes the remote url and, as no thumbnail is made, the thumbnail url.
 */
public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private String remoteUrl = "";
    private String thumbnailUrl = "";

    public EMImageMessageBody(File imageFile) {
        localUrl = imageFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    void upload() {
        File file = new File(localUrl);
        if (remoteUrl.isEmpty() && file.isFile()) {
            remoteUrl = Uri.fromFile(file).toString();
            thumbnailUrl = remoteUrl;
        }
    }
}
