// Stand-in for AndroidVideoCache (com.danikula.videocache), written from this app's calls.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * No proxy server: a url whose copy is already in the cache dir ("video-cache", named by the MD5 of
 * the url plus its extension) is answered with that file, any other url is returned as it is.
 */
public class HttpProxyCacheServer {
    private final File cacheDir;

    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir();
        cacheDir = new File(base != null ? base : context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File cached = new File(cacheDir, cacheName(url));
        return cached.isFile() ? Uri.fromFile(cached).toString() : url;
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
