// Stand-in for the app's API server: one request's act, op, query/form/multipart fields and uploaded files.
package com.ralrilin.bhty.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** An error answer: {"code":400,"datas":{"error":msg}}, plus "login":0 when the key is not valid. */
    public static class ApiError extends RuntimeException {
        final boolean loginExpired;

        public ApiError(String msg) {
            this(msg, false);
        }

        public ApiError(String msg, boolean loginExpired) {
            super(msg);
            this.loginExpired = loginExpired;
        }
    }

    /** An uploaded file part. */
    public static class Upload {
        public final String field, fileName, contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** http://host:port/ as the client addressed the server, for URLs of served files. */
    public String baseUrl = "";
    public String act = "", op = "";
    public final Map<String, String> params = new HashMap<>();
    public final List<Upload> files = new ArrayList<>();

    Req(String method) {
        this.method = method;
    }

    /** The field's value, "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The field's value, or an error with the given message when it is empty. */
    public String need(String name, String msg) {
        String v = str(name);
        if (v.isEmpty()) throw new ApiError(msg);
        return v;
    }

    /** Page number from curpage (1-based), page size from page (the app sends "10") or pagesize. */
    public int curpage() {
        return Math.max(1, num("curpage", 1));
    }

    public int pageSize() {
        int size = num("page", num("pagesize", 10));
        return size > 0 ? size : 10;
    }

    /** headers: names in lower case. */
    static Req parse(String method, String rawQuery, Map<String, String> headers, byte[] body) {
        Req req = new Req(method);
        String host = headers.get("host");
        req.baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + BackendServer.PORT) + "/";
        decodeForm(rawQuery, req.params);
        String type = headers.get("content-type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            req.parseMultipart(type, body);
        } else if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        req.act = req.str("act");
        req.op = req.str("op");
        return req;
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // The first value of a repeated field wins, so act/op in the URL can't be overridden.
            into.putIfAbsent(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String type, byte[] body) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name"), fileName = headerParam(head, "filename");
            if (fileName != null) {
                String ct = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
                }
                files.add(new Upload(name, fileName, ct, content));
            } else if (name != null) {
                params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String param) {
        String marker = " " + param + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) marker = ";" + param + "=\"";
        i = head.indexOf(marker);
        if (i < 0) return null;
        int from = i + marker.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
