// Stand-in for the app's API server: bh_index (the recommended home page), bh_news (news lists, news, comments, replies, likes, reads), bh_collection, and the followed teams.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ralrilin.bhty.backend.Store.array;
import static com.ralrilin.bhty.backend.Store.pick;
import static com.ralrilin.bhty.backend.Store.s;

class HomeApi {

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_index", "indexTopic", req -> indexTopic(st, req));
        server.on("bh_index", "indexTopicRefresh", req -> refreshTopic(st));
        server.on("bh_news", "news_list", req -> newsList(st, req));
        server.on("bh_news", "news_info", req -> newsInfo(st, req));
        server.on("bh_news", "addRead", req -> addRead(st, req));
        server.on("bh_news", "reviewreply_list", req -> reviews(st, req));
        server.on("bh_news", "add_review", req -> addReview(st, req));
        server.on("bh_news", "add_reviewreply", req -> addReply(st, req));
        server.on("bh_news", "add_reviewlike", req -> like(st, req, true));
        server.on("bh_news", "del_reviewlike", req -> like(st, req, false));
        server.on("bh_collection", "add_collection", req -> collect(st, req, true));
        server.on("bh_collection", "del_collection", req -> collect(st, req, false));
        server.on("bh_member", "myfollowedlist", req -> followedTeams(st, req));
    }

    // ---- news ----

    /** The member of the request's key, or null without a valid key (lists work logged out too). */
    private static JsonObject memberOrNull(Store st, Req req) {
        String id = st.keys.get(req.str("key"));
        return id == null ? null : st.first("members", "member_id", id);
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (value.equals(e.getAsString())) return true;
        }
        return false;
    }

    private static JsonArray homeList(Store st, String name) {
        return array(st.obj("home"), name);
    }

    /** The sport of a news item, by its event (or its own sport_id). */
    static JsonObject sportOf(Store st, JsonObject news) {
        JsonObject event = st.first("events", "event_id", s(news, "event_id"));
        String sportId = event != null ? s(event, "sport_id") : s(news, "sport_id");
        return st.first("sports", "sport_id", sportId);
    }

    /** All news, newest first. */
    static List<JsonObject> allNews(Store st) {
        List<JsonObject> list = st.where("news", o -> true);
        list.sort((a, b) -> s(b, "news_time").compareTo(s(a, "news_time")));
        return list;
    }

    /** A news item as the app's NewBean reads it, for the member (null: logged out). */
    static JsonObject newBean(Store st, JsonObject n, JsonObject member) {
        JsonObject o = pick(n, "news_id", "news_title", "news_pic", "news_content", "event_id", "read_count");
        JsonObject sport = sportOf(st, n);
        o.addProperty("sport_id", sport == null ? "" : s(sport, "sport_id"));
        o.addProperty("sport_name", sport == null ? "" : s(sport, "sport_name"));
        o.addProperty("add_time", s(n, "news_time"));
        o.addProperty("is_read", st.readNews.contains(s(n, "news_id")) ? "1" : "0");
        o.addProperty("is_best", contains(homeList(st, "best_news"), s(n, "news_id")) ? "1" : "0");
        o.addProperty("is_collection", member != null && contains(array(member, "collected_news"), s(n, "news_id")) ? 1 : 0);
        o.addProperty("review_list_count", String.valueOf(array(n, "comments").size()));
        return o;
    }

    private static JsonArray newBeans(Store st, List<JsonObject> news, JsonObject member) {
        JsonArray out = new JsonArray();
        for (JsonObject n : news) out.add(newBean(st, n, member));
        return out;
    }

    /**
     * news_list. type: "2" football, "3" basketball, "6" the news of team_id; sport_id filters by
     * sport; event_id "1" the topic picks, "2" the daily picks, another value that event. Past
     * curpage 1, last_id starts the page after that news item; else the page is curpage/page.
     */
    static Object newsList(Store st, Req req) {
        String type = req.str("type"), sportId = req.str("sport_id"), eventId = req.str("event_id"), teamId = req.str("team_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : allNews(st)) {
            JsonObject sport = sportOf(st, n);
            String sportName = sport == null ? "" : s(sport, "sport_name");
            if (type.equals("2") && !sportName.equals("足球")) continue;
            if (type.equals("3") && !sportName.equals("篮球")) continue;
            if (type.equals("6") && !contains(array(n, "team_ids"), teamId)) continue;
            if (!sportId.isEmpty() && (sport == null || !sportId.equals(s(sport, "sport_id")))) continue;
            if (eventId.equals("1")) {
                if (!contains(homeList(st, "topic_news"), s(n, "news_id"))) continue;
            } else if (eventId.equals("2")) {
                if (!contains(homeList(st, "best_news"), s(n, "news_id"))) continue;
            } else if (!eventId.isEmpty() && !eventId.equals(s(n, "event_id"))) {
                continue;
            }
            list.add(n);
        }
        String lastId = req.str("last_id");
        JsonObject member = memberOrNull(st, req);
        if (!lastId.isEmpty() && req.curpage() > 1) {
            int from = 0;
            for (int i = 0; i < list.size(); i++) {
                if (lastId.equals(s(list.get(i), "news_id"))) from = i + 1;
            }
            int to = Math.min(list.size(), from + req.pageSize());
            JsonObject datas = new JsonObject();
            datas.add("newslist", newBeans(st, list.subList(Math.min(from, to), to), member));
            return new BackendServer.Page(datas, to < list.size(), (list.size() + req.pageSize() - 1) / req.pageSize());
        }
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject n : list) beans.add(newBean(st, n, member));
        return Store.page(beans, req, "newslist");
    }

    static JsonObject news(Store st, String id) {
        JsonObject n = st.first("news", "news_id", id);
        if (n == null) throw new Req.ApiError("资讯不存在");
        return n;
    }

    /** news_info: the news item; a member who opens it has it in the watch history. */
    static JsonObject newsInfo(Store st, Req req) {
        JsonObject n = news(st, req.need("id", "资讯不存在")), member = memberOrNull(st, req);
        if (member != null) DataApi.watch(st, member, "1", s(n, "news_id"));
        return newBean(st, n, member);
    }

    /** The news item's web page, null when there is none; the shared one (news.html) links to the download page. */
    static String newsPage(Store st, String id, boolean shared) {
        JsonObject n = st.first("news", "news_id", id);
        if (n == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(n, "news_title") + "</title></head><body><h1>"
                + s(n, "news_title") + "</h1><p>" + s(n, "news_time") + "</p>" + s(n, "news_content")
                + (shared ? "<p><a href=\"download.html\">下载APP</a></p>" : "") + "</body></html>";
    }

    /** addRead: the news item was opened (the app sends no key); it counts and shows as read. */
    static JsonObject addRead(Store st, Req req) {
        JsonObject n = news(st, req.need("news_id", "资讯不存在"));
        n.addProperty("read_count", String.valueOf(Integer.parseInt(s(n, "read_count").isEmpty() ? "0" : s(n, "read_count")) + 1));
        st.readNews.add(s(n, "news_id"));
        JsonObject msg = new JsonObject();
        msg.addProperty("message", "ok");
        return msg;
    }

    // ---- comments ----

    /** The comment (of a news item or a match) with this review_id, or null. */
    static JsonObject comment(Store st, String reviewId) {
        for (String collection : new String[]{"news", "matches"}) {
            for (JsonElement e : st.list(collection)) {
                for (JsonElement c : array(e.getAsJsonObject(), "comments")) {
                    if (reviewId.equals(s(c.getAsJsonObject(), "review_id"))) return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The reply with this reply_id, or null. */
    static JsonObject reply(Store st, String replyId) {
        for (String collection : new String[]{"news", "matches"}) {
            for (JsonElement e : st.list(collection)) {
                for (JsonElement c : array(e.getAsJsonObject(), "comments")) {
                    for (JsonElement r : array(c.getAsJsonObject(), "replies")) {
                        if (replyId.equals(s(r.getAsJsonObject(), "reply_id"))) return r.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static int likes(JsonObject c) {
        String seeded = s(c, "like_count");
        return (seeded.isEmpty() ? 0 : Integer.parseInt(seeded)) + array(c, "liked_by").size();
    }

    private static String avatar(Store st, String memberId) {
        JsonObject m = st.first("members", "member_id", memberId);
        return m == null ? "" : s(m, "avatar");
    }

    /** A comment or reply as the app's CommentBean reads it. */
    static JsonObject commentBean(Store st, JsonObject c, boolean isReply, JsonObject member) {
        JsonObject o = new JsonObject();
        o.addProperty("review_id", s(c, "review_id"));
        o.addProperty("review_content", s(c, "review_content"));
        o.addProperty("reply_id", isReply ? s(c, "reply_id") : "");
        o.addProperty("reply_content", s(c, "reply_content"));
        o.addProperty("member_name", s(c, "member_name"));
        o.addProperty("member_avatar", avatar(st, s(c, "member_id")));
        o.addProperty("add_time", s(c, isReply ? "reply_time" : "review_time"));
        o.addProperty("reviewlike_num", likes(c));
        o.addProperty("reviewreply_num", array(c, "replies").size());
        o.addProperty("is_like", member != null && contains(array(c, "liked_by"), s(member, "member_id")) ? "1" : "0");
        o.addProperty("is_report", member != null && contains(array(c, "reported_by"), s(member, "member_id")) ? "1" : "0");
        return o;
    }

    /**
     * reviewreply_list with id: the comments of the news item id (review_list, newest first), or
     * the replies of the comment id (reply_list, oldest first); paged by curpage/page.
     */
    static Object reviews(Store st, Req req) {
        String id = req.need("id", "参数错误");
        JsonObject member = memberOrNull(st, req);
        List<JsonObject> items = new ArrayList<>();
        String listName;
        JsonObject n = st.first("news", "news_id", id);
        if (n != null) {
            listName = "review_list";
            JsonArray comments = array(n, "comments");
            for (int i = comments.size() - 1; i >= 0; i--) items.add(commentBean(st, comments.get(i).getAsJsonObject(), false, member));
            items.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
        } else {
            JsonObject c = comment(st, id);
            if (c == null) throw new Req.ApiError("评论不存在");
            listName = "reply_list";
            for (JsonElement r : array(c, "replies")) items.add(commentBean(st, r.getAsJsonObject(), true, member));
        }
        BackendServer.Page page = Store.page(items, req, listName);
        JsonObject datas = (JsonObject) page.datas;
        datas.add(listName.equals("review_list") ? "reply_list" : "review_list", new JsonArray());
        return page;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** The largest review or reply number so far, plus one. */
    private static String nextCommentId(Store st) {
        long max = 1000;
        for (String collection : new String[]{"news", "matches"}) {
            for (JsonElement e : st.list(collection)) {
                for (JsonElement c : array(e.getAsJsonObject(), "comments")) {
                    max = Math.max(max, Long.parseLong(s(c.getAsJsonObject(), "review_id")));
                    for (JsonElement r : array(c.getAsJsonObject(), "replies")) {
                        max = Math.max(max, Long.parseLong(s(r.getAsJsonObject(), "reply_id")));
                    }
                }
            }
        }
        return String.valueOf(max + 1);
    }

    /** add_review: review_type "0" comments the news item target_id, "1" the match (schedule_id) target_id. */
    static String addReview(Store st, Req req) {
        JsonObject member = st.member(req);
        String content = req.need("review_content", "请输入评论内容");
        String targetId = req.need("target_id", "参数错误");
        JsonObject target;
        switch (req.str("review_type")) {
            case "0":
                target = news(st, targetId);
                break;
            case "1":
                target = st.first("matches", "schedule_id", targetId);
                if (target == null) throw new Req.ApiError("比赛不存在");
                break;
            default:
                throw new Req.ApiError("参数错误");
        }
        JsonObject c = new JsonObject();
        c.addProperty("review_id", nextCommentId(st));
        c.addProperty("member_id", s(member, "member_id"));
        c.addProperty("member_name", s(member, "nickname"));
        c.addProperty("review_content", content);
        c.addProperty("review_time", now());
        c.addProperty("like_count", "0");
        array(target, "comments").add(c);
        return "评论成功";
    }

    static String addReply(Store st, Req req) {
        JsonObject member = st.member(req);
        String content = req.need("reply_content", "请输入回复内容");
        JsonObject c = comment(st, req.need("review_id", "参数错误"));
        if (c == null) throw new Req.ApiError("评论不存在");
        JsonObject r = new JsonObject();
        r.addProperty("reply_id", nextCommentId(st));
        r.addProperty("review_id", s(c, "review_id"));
        r.addProperty("member_id", s(member, "member_id"));
        r.addProperty("member_name", s(member, "nickname"));
        r.addProperty("reply_content", content);
        r.addProperty("reply_time", now());
        array(c, "replies").add(r);
        return "回复成功";
    }

    /** add_reviewlike / del_reviewlike of a comment or a reply (review_id carries either id). */
    static String like(Store st, Req req, boolean add) {
        JsonObject member = st.member(req);
        String id = req.need("review_id", "参数错误");
        JsonObject c = comment(st, id);
        if (c == null) c = reply(st, id);
        if (c == null) throw new Req.ApiError("评论不存在");
        JsonArray likedBy = array(c, "liked_by");
        String memberId = s(member, "member_id");
        if (add) {
            if (contains(likedBy, memberId)) throw new Req.ApiError("已经点过赞了");
            likedBy.add(memberId);
            return "点赞成功";
        }
        for (int i = 0; i < likedBy.size(); i++) {
            if (memberId.equals(likedBy.get(i).getAsString())) {
                likedBy.remove(i);
                return "取消点赞成功";
            }
        }
        throw new Req.ApiError("还没有点赞");
    }

    // ---- collections and follows ----

    /** add_collection / del_collection: collect_type "1" news items (target_id news_id), kept with the time (collect_times). */
    static String collect(Store st, Req req, boolean add) {
        JsonObject member = st.member(req);
        if (!req.str("collect_type").equals("1")) throw new Req.ApiError("参数错误");
        String newsId = s(news(st, req.need("target_id", "参数错误")), "news_id");
        JsonArray collected = array(member, "collected_news");
        if (add) {
            if (!contains(collected, newsId)) {
                collected.add(newsId);
                if (!member.has("collect_times")) member.add("collect_times", new JsonObject());
                member.getAsJsonObject("collect_times").addProperty(newsId, now());
            }
            return "收藏成功";
        }
        for (int i = 0; i < collected.size(); i++) {
            if (newsId.equals(collected.get(i).getAsString())) collected.remove(i--);
        }
        return "取消收藏成功";
    }

    /** The member's followed teams, with has_news "1" when some news item is about the team. */
    static JsonArray followedTeams(Store st, Req req) {
        JsonObject member = st.member(req);
        JsonArray out = new JsonArray();
        for (JsonElement id : array(member, "followed_team_ids")) {
            JsonObject t = st.first("teams", "team_id", id.getAsString());
            if (t == null) continue;
            JsonObject o = CommonApi.team(t);
            JsonObject event = st.first("events", "event_id", s(t, "event_id"));
            o.addProperty("event_name", event == null ? "" : s(event, "event_name"));
            boolean hasNews = false;
            for (JsonElement n : st.list("news")) hasNews |= contains(array(n.getAsJsonObject(), "team_ids"), s(t, "team_id"));
            o.addProperty("has_news", hasNews ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    // ---- the recommended home page ----

    private static List<JsonObject> picks(Store st, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : homeList(st, name)) {
            JsonObject n = st.first("news", "news_id", id.getAsString());
            if (n != null) out.add(n);
        }
        return out;
    }

    /** Today's matches as the home page's schedule cards, by kick-off. */
    static JsonArray schedule(Store st) {
        String today = Store.day(0);
        List<JsonObject> matches = st.where("matches", m -> s(m, "schedule_date").equals(today));
        matches.sort((a, b) -> s(a, "schedule_date_hi").compareTo(s(b, "schedule_date_hi")));
        JsonArray out = new JsonArray();
        for (JsonObject m : matches) {
            JsonObject o = pick(m, "schedule_id", "schedule_nm_id", "event_name", "status_cn", "home_team", "visiting_team",
                    "home_team_logo", "visiting_team_logo", "home_score", "visiting_score", "schedule_date_hi");
            JsonObject sport = st.first("sports", "sport_id", s(m, "sport_id"));
            o.addProperty("sport_name", sport == null ? "" : s(sport, "sport_name"));
            JsonObject source = st.first("live_sources", "schedule_id", s(m, "schedule_id"));
            o.addProperty("live_video", source == null ? "" : s(source, "live_video"));
            out.add(o);
        }
        return out;
    }

    static JsonObject refreshTopic(Store st) {
        JsonObject home = new JsonObject();
        home.add("schedule", schedule(st));
        return home;
    }

    /** indexTopic: banners, hot leagues, anchors, today's matches, the news picks and the pop-up ad. */
    static JsonObject indexTopic(Store st, Req req) {
        JsonObject member = memberOrNull(st, req);
        JsonObject home = new JsonObject();
        JsonArray banner = new JsonArray();
        for (JsonObject ad : st.where("ads", o -> s(o, "position").equals("banner"))) {
            JsonObject b = new JsonObject();
            b.addProperty("banner_image_url", s(ad, "advertising_pic"));
            b.addProperty("banner_link_url", s(ad, "advertising_url"));
            b.addProperty("banner_name", s(ad, "advertising_title"));
            banner.add(b);
        }
        home.add("banner", banner);
        JsonArray topic = new JsonArray();
        for (JsonObject e : st.where("events", o -> o.get("is_hot").getAsInt() == 1)) {
            JsonObject t = CommonApi.event(st, e);
            boolean hasNews = !st.where("news", n -> s(n, "event_id").equals(s(e, "event_id"))).isEmpty();
            t.addProperty("has_news", hasNews ? "1" : "0");
            topic.add(t);
        }
        home.add("topic", topic);
        JsonArray anchors = new JsonArray();
        for (JsonObject a : st.where("anchors", o -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("banner_bg_cdn", s(a, "anchor_pic"));
            o.addProperty("anchor_title", s(a, "anchor_title"));
            o.addProperty("schedule_id", s(a, "schedule_id"));
            JsonObject m = st.first("matches", "schedule_id", s(a, "schedule_id"));
            o.addProperty("schedule_nm_id", m == null ? "" : s(m, "schedule_nm_id"));
            o.addProperty("sport_id", m == null ? s(a, "sport_id") : s(m, "sport_id"));
            anchors.add(o);
        }
        home.add("anchors", anchors);
        home.add("schedule", schedule(st));
        home.add("topic_news", newBeans(st, picks(st, "topic_news"), member));
        home.add("best_news", newBeans(st, picks(st, "best_news"), member));
        List<JsonObject> football = new ArrayList<>();
        for (JsonObject n : allNews(st)) {
            JsonObject sport = sportOf(st, n);
            if (sport != null && s(sport, "sport_name").equals("足球")) football.add(n);
        }
        home.add("football_news", newBeans(st, football, member));
        JsonObject ad = st.obj("home").getAsJsonObject("popup_ad");
        home.add("ad", ad == null ? new JsonObject() : ad.deepCopy());
        return home;
    }
}
