// Stand-in for the app's API server: a circle post (circle_articles) — reading it, likes, comments and replies, appending to it, pinning it in its circle, asking for the square, deleting it.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ralrilin.bhty.backend.CircleApi.membership;
import static com.ralrilin.bhty.backend.CircleApi.msg;
import static com.ralrilin.bhty.backend.CircleApi.now;
import static com.ralrilin.bhty.backend.Store.s;

class PostApi {

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_article", "detailArticle", req -> detail(st, req));
        server.on("bh_circle_member", "circleUp", req -> up(st, req, "article_ups", "article_id", article(st, req.need("id", "参数错误"))));
        server.on("bh_circle_member", "commentUp", req -> up(st, req, "comment_ups", "comment_id", comment(st, req.need("id", "参数错误"))));
        server.on("bh_circle_member", "commentList", req -> Store.page(comments(st, req, "article_id", "0"), req, "list"));
        server.on("bh_circle_member", "commentReplyList", req -> Store.page(comments(st, req, "pid", req.need("id", "参数错误")), req, "list"));
        server.on("bh_circle_member", "comment", req -> addComment(st, req));
        server.on("bh_article", "appendArticle", req -> append(st, req));
        server.on("bh_article", "applyShowToSquare", req -> toSquare(st, req));
        server.on("bh_article", "setCircleTop", req -> setTop(st, req));
        server.on("bh_article", "deleteArticle", req -> delete(st, req));
    }

    static JsonObject article(Store st, String id) {
        JsonObject a = st.first("circle_articles", "article_id", id);
        if (a == null) throw new Req.ApiError("帖子不存在");
        return a;
    }

    static JsonObject comment(Store st, String id) {
        JsonObject c = st.first("circle_comments", "comment_id", id);
        if (c == null) throw new Req.ApiError("评论不存在");
        return c;
    }

    /** The caller's member id, "" when logged out (posts and comments read without a login too). */
    private static String caller(Store st, Req req) {
        return req.str("key").isEmpty() ? "" : s(st.member(req), "member_id");
    }

    /** The member's identity in the circle: "-1" not a member, "0" member … "3" owner. */
    private static String identity(Store st, String circleId, String memberId) {
        JsonObject m = memberId.isEmpty() ? null : membership(st, circleId, memberId);
        return m == null ? "-1" : s(m, "is_identity");
    }

    private static boolean liked(Store st, String table, String field, String id, String memberId) {
        for (JsonObject o : st.where(table, o -> id.equals(s(o, field)))) {
            if (memberId.equals(s(o, "member_id"))) return true;
        }
        return false;
    }

    /** detailArticle: the post with its first text and each appended part, its circle, the caller's identity and like. */
    static JsonObject detail(Store st, Req req) {
        JsonObject a = article(st, req.need("article_id", "参数错误"));
        String id = s(a, "article_id"), me = caller(st, req);
        JsonObject circle = st.first("circles", "circle_id", s(a, "circle_id"));
        JsonObject author = st.first("members", "member_id", s(a, "member_id"));
        JsonArray parts = new JsonArray();
        parts.add(part(s(a, "add_time"), s(a, "article_content"), a.has("article_img") ? a.getAsJsonArray("article_img") : new JsonArray()));
        for (JsonObject p : st.where("article_appends", o -> id.equals(s(o, "article_id")))) {
            parts.add(part(s(p, "add_time"), s(p, "content"), new JsonArray()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("article_id", id);
        out.addProperty("article_title", s(a, "article_title"));
        out.add("content_list", parts);
        out.addProperty("share_url", req.baseUrl + "article/" + id);
        out.addProperty("member_id", s(a, "member_id"));
        out.addProperty("member_name", author == null ? "" : s(author, "nickname"));
        out.addProperty("member_avatar", author == null ? "" : s(author, "avatar"));
        out.addProperty("is_identity", identity(st, s(a, "circle_id"), me));
        out.addProperty("circle_id", s(a, "circle_id"));
        out.addProperty("circle_name", circle == null ? "" : s(circle, "circle_name"));
        out.addProperty("circle_top", s(a, "circle_top").isEmpty() ? "0" : s(a, "circle_top"));
        out.addProperty("comment_count", String.valueOf(st.where("circle_comments", o -> id.equals(s(o, "article_id"))).size()));
        out.addProperty("up", liked(st, "article_ups", "article_id", id, me) ? 1 : 0);
        return out;
    }

    private static JsonObject part(String time, String content, JsonArray img) {
        JsonObject p = new JsonObject();
        p.addProperty("add_time", time);
        p.addProperty("content", content);
        p.add("img", img.deepCopy());
        return p;
    }

    /** circleUp / commentUp: type "0" likes (the caller's state before the tap), "1" takes the like back. */
    static String up(Store st, Req req, String table, String field, JsonObject target) {
        String me = s(st.member(req), "member_id"), id = s(target, field);
        boolean has = liked(st, table, field, id, me);
        if ("0".equals(req.str("type"))) {
            if (has) throw new Req.ApiError("已经点过赞了");
            JsonObject o = new JsonObject();
            o.addProperty(field, id);
            o.addProperty("member_id", me);
            st.list(table).add(o);
            return "点赞成功";
        }
        if (!has) throw new Req.ApiError("还没有点赞");
        st.list(table).remove(st.where(table, o -> id.equals(s(o, field)) && me.equals(s(o, "member_id"))).get(0));
        return "取消点赞成功";
    }

    /** The comments with [field] = id (main comments of a post: field article_id with pid "0"; replies: field pid), oldest first. */
    static List<JsonObject> comments(Store st, Req req, String field, String mainPid) {
        String id = req.need("id", "参数错误"), me = caller(st, req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("circle_comments", o -> id.equals(s(o, field)) && ("pid".equals(field) || mainPid.equals(s(o, "pid"))))) {
            out.add(commentBean(st, c, me, "article_id".equals(field)));
        }
        return out;
    }

    /** detailCircleCommentBean; a main comment also carries its reply count and first three replies. */
    static JsonObject commentBean(Store st, JsonObject c, String me, boolean withReplies) {
        String id = s(c, "comment_id");
        JsonObject author = st.first("members", "member_id", s(c, "member_id"));
        JsonObject o = Store.pick(c, "comment_id", "member_id", "comment_message", "comment_at", "comment_time");
        o.addProperty("member_name", author == null ? "" : s(author, "nickname"));
        o.addProperty("member_avatar", author == null ? "" : s(author, "avatar"));
        o.addProperty("comment_up", String.valueOf(st.where("comment_ups", u -> id.equals(s(u, "comment_id"))).size()));
        o.addProperty("up", liked(st, "comment_ups", "comment_id", id, me) ? 1 : 0);
        List<JsonObject> replies = st.where("circle_comments", r -> id.equals(s(r, "pid")));
        o.addProperty("comment_reply", String.valueOf(replies.size()));
        JsonArray first = new JsonArray();
        if (withReplies) {
            for (JsonObject r : replies.subList(0, Math.min(3, replies.size()))) first.add(commentBean(st, r, me, false));
        }
        o.add("reply", first);
        return o;
    }

    /** comment: a comment on the post id, or with pid a reply under that comment (comment_at: whom it answers). */
    static String addComment(Store st, Req req) {
        String me = s(st.member(req), "member_id");
        String message = req.need("message", "请输入评论内容");
        JsonObject a = article(st, req.need("id", "参数错误"));
        String pid = req.str("pid").isEmpty() ? "0" : req.str("pid");
        if (!"0".equals(pid) && !s(comment(st, pid), "article_id").equals(s(a, "article_id"))) throw new Req.ApiError("参数错误");
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", st.nextId("circle_comments", "comment_id"));
        c.addProperty("article_id", s(a, "article_id"));
        c.addProperty("pid", pid);
        c.addProperty("member_id", me);
        c.addProperty("comment_message", message);
        c.addProperty("comment_at", req.str("comment_at"));
        c.addProperty("comment_time", now());
        st.list("circle_comments").add(c);
        return "评论成功";
    }

    /** appendArticle: the author adds a part to the post. */
    static JsonObject append(Store st, Req req) {
        JsonObject a = article(st, req.need("article_id", "参数错误"));
        if (!s(a, "member_id").equals(s(st.member(req), "member_id"))) throw new Req.ApiError("没有权限");
        JsonObject p = new JsonObject();
        p.addProperty("article_id", s(a, "article_id"));
        p.addProperty("content", req.need("article_content", "请输入内容"));
        p.addProperty("add_time", now());
        st.list("article_appends").add(p);
        a.addProperty("update_time", now());
        return msg("追加成功");
    }

    /** The caller's identity in the post's circle, which must be a manager's (1 … 3). */
    private static int manager(Store st, Req req, JsonObject a) {
        int identity = Integer.parseInt(identity(st, s(a, "circle_id"), s(st.member(req), "member_id")));
        if (identity < 1) throw new Req.ApiError("没有权限");
        return identity;
    }

    /** applyShowToSquare: a manager asks for the post on the square (square_status "2" waits for review; "1" is shown). */
    static JsonObject toSquare(Store st, Req req) {
        JsonObject a = article(st, req.need("article_id", "参数错误"));
        manager(st, req, a);
        if ("1".equals(s(a, "square_status"))) throw new Req.ApiError("已在广场展示");
        a.addProperty("square_status", "2");
        return msg("申请已提交");
    }

    /** setCircleTop: type "1" pins the post in its circle, "0" unpins it (managers). */
    static JsonObject setTop(Store st, Req req) {
        JsonObject a = article(st, req.need("article_id", "参数错误"));
        manager(st, req, a);
        boolean top = "1".equals(req.need("type", "参数错误"));
        a.addProperty("circle_top", top ? "1" : "0");
        return msg(top ? "置顶成功" : "已取消置顶");
    }

    /** deleteArticle: the author (a manager) or the circle's owner removes the post and its comments. */
    static JsonObject delete(Store st, Req req) {
        JsonObject a = article(st, req.need("article_id", "参数错误"));
        int identity = manager(st, req, a);
        if (identity != 3 && !s(a, "member_id").equals(s(st.member(req), "member_id"))) throw new Req.ApiError("没有权限");
        String id = s(a, "article_id");
        st.list("circle_articles").remove(a);
        for (JsonObject c : st.where("circle_comments", o -> id.equals(s(o, "article_id")))) st.list("circle_comments").remove(c);
        return msg("删除成功");
    }
}
