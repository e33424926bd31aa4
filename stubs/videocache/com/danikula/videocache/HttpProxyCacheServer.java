// Stand-in for AndroidVideoCache (com.danikula.videocache), written from this app's calls.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * No proxy server: a url whose copy is already in the cache dir ("video-cache", named by the MD5 of
 * the url plus its extension) is answered with that file; any other url is returned as it is while
 * a copy of it is kept there on a thread of its own, as the real proxy keeps what is loaded through it.
 */
public class HttpProxyCacheServer {
    private final File cacheDir;

    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir();
        cacheDir = new File(base != null ? base : context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File cached = new File(cacheDir, cacheName(url));
        if (cached.isFile()) return Uri.fromFile(cached).toString();
        if (url.startsWith("http")) new Thread(() -> keepCopy(url, cached)).start();
        return url;
    }

    /** Loads url into a file of its own first, so that a copy cut short is never taken for the whole. */
    private void keepCopy(String url, File cached) {
        try (InputStream in = new URL(url).openStream()) {
            cacheDir.mkdirs();
            File part = File.createTempFile(cached.getName(), ".download", cacheDir);
            try (OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            if (!part.renameTo(cached)) part.delete();
        } catch (IOException e) {
            // not kept: the url is asked for again on the next call
        }
    }

    private static String cacheName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String ext = dot < 0 || path.length() - dot > 5 ? "" : path.substring(dot);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            return String.format("%032x", new BigInteger(1, digest)) + ext;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
