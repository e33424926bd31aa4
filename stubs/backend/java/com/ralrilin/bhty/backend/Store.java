// Stand-in for the app's API server: its in-memory state, seeded from data.json, with "{today±N}" dates resolved at start.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    private static final Pattern DAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

    /** The seed collections (sports, events, teams, matches, news, members, …), changed by writes. */
    public final JsonObject data;
    /** phone → last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** login key → member_id. */
    final Map<String, String> keys = new HashMap<>();
    /** member_id → phone waiting for bind_mobile_step2. */
    final Map<String, String> pendingMobiles = new HashMap<>();
    /** uploaded file name → bytes, served under /upload/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    public final List<JsonObject> loginLog = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    // --- home and news ---
    /** news_id of the news items opened (addRead carries no key, so this is the device's reading). */
    public final java.util.Set<String> readNews = new java.util.HashSet<>();

    Store(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            data = resolveDates(new JsonParser().parse(text)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("can't read backend seed " + file.getAbsolutePath(), e);
        }
        for (JsonElement m : list("members")) {
            JsonObject member = m.getAsJsonObject();
            if (member.has("key")) keys.put(member.remove("key").getAsString(), member.get("member_id").getAsString());
        }
    }

    /** Replaces "{today}", "{today-2}", "{today+3}" inside every string with yyyy-MM-dd of that day. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(resolveDates(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, resolveDates(array.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DAY.matcher(e.getAsString());
            if (!m.find()) return e;
            StringBuffer out = new StringBuffer();
            do {
                m.appendReplacement(out, day(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""))));
            } while (m.find());
            m.appendTail(out);
            return new JsonPrimitive(out.toString());
        }
        return e;
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    /** The items of a collection that pass the test, in seed order. */
    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject first(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** One more than the largest numeric id in the collection. */
    String nextId(String name, String idField) {
        long max = 0;
        for (JsonElement e : list(name)) {
            try {
                max = Math.max(max, Long.parseLong(e.getAsJsonObject().get(idField).getAsString()));
            } catch (RuntimeException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** The array o.name, made empty when o has none. */
    static JsonArray array(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // --- circles ---

    /** How many files members have uploaded (avatars, pictures of circles and posts). */
    public int uploadCount() {
        return uploads.size();
    }

    /** The member the request's key belongs to; an expired-login error when it belongs to none. */
    JsonObject member(Req req) {
        String id = keys.get(req.str("key"));
        JsonObject member = id == null ? null : first("members", "member_id", id);
        if (member == null) throw new Req.ApiError("请登录", true);
        return member;
    }

    /** A new login key for the member. */
    String issueKey(JsonObject member) {
        String key = hex(16);
        keys.put(key, s(member, "member_id"));
        return key;
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    /** Copies the named fields of o (those it has) into a new object. */
    static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) out.add(f, o.get(f).deepCopy());
        }
        return out;
    }

    /** One page of items by curpage/page as datas {listName: [...]}, with hasmore and page_total. */
    static BackendServer.Page page(List<JsonObject> items, Req req, String listName) {
        int size = req.pageSize(), cur = req.curpage();
        int from = Math.min(items.size(), (cur - 1) * size), to = Math.min(items.size(), from + size);
        int total = (items.size() + size - 1) / size;
        JsonArray slice = new JsonArray();
        for (JsonObject o : items.subList(from, to)) slice.add(o);
        JsonObject datas = new JsonObject();
        datas.add(listName, slice);
        return new BackendServer.Page(datas, cur < total, total);
    }
}
