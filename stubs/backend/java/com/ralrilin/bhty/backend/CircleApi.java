// Stand-in for the app's API server: circles — the square, the message home, join requests, official notices, creating, finding, joining, managing and leaving circles, writing posts.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.ralrilin.bhty.backend.Store.pick;
import static com.ralrilin.bhty.backend.Store.s;

class CircleApi {

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_circle_member", "getCircleStatus", req -> circleStatus(st, req));
        server.on("bh_article", "getSquareList", req -> Store.page(square(st), req, "list"));
        server.on("bh_circle_message", "index", req -> messageHome(st, req));
        server.on("bh_circle_member", "setIstop", req -> setTop(st, req));
        server.on("bh_circle_message", "updateLastClick", req -> lastClick(st, req));
        server.on("bh_circle_system_message", "getSystemMessageList", req -> systemMessages(st, req));
        server.on("bh_circle", "agreeApply", req -> answerApply(st, req, "agree"));
        server.on("bh_circle", "rejectApply", req -> answerApply(st, req, req.need("type", "参数错误")));
        server.on("bh_circle_message", "getOfficialMessageList", req -> Store.page(official(st), req, "list"));
        server.on("bh_circle_message", "officialMessageDetail", req -> officialDetail(st, req));
        server.on("bh_upload", "file_upload", req -> upload(st, req));
        server.on("bh_circle", "createCircle", req -> create(st, req));
        server.on("bh_circle", "edit", req -> edit(st, req));
        server.on("bh_circle", "getList", req -> search(st, req));
        server.on("bh_circle", "index", req -> circleHome(st, req));
        server.on("bh_circle", "join", req -> join(st, req));
        server.on("bh_circle", "applyJoin", req -> applyJoin(st, req));
        server.on("bh_circle_member", "index", req -> memberHome(st, req));
        server.on("bh_article", "report", req -> report(st, req));
        server.on("bh_circle_explain", "index", req -> explain(st, req));
        server.on("bh_circle_member", "update", req -> updateBan(st, req));
        server.on("bh_circle_member", "updateLastCilckTime", req -> clickCircle(st, req));
        server.on("bh_circle_message", "sendTextMessage", req -> say(st, req));
        server.on("bh_article", "getCircleList", req -> circlePosts(st, req));
        server.on("bh_circle_member", "getCircleMemberList", req -> memberList(st, req));
        server.on("bh_circle_member", "analystSet", req -> setIdentity(st, req, "1"));
        server.on("bh_circle_member", "viceGroupManagerSet", req -> setIdentity(st, req, "2"));
        server.on("bh_circle_member", "deleteCircleMember", req -> removeMember(st, req));
        server.on("bh_circle", "circleSetInfo", req -> settings(st, req));
        server.on("bh_circle", "updateJoinAudit", req -> joinAudit(st, req));
        server.on("bh_circle_member", "exitCircle", req -> leave(st, req));
        server.on("bh_circle", "delete", req -> dissolve(st, req));
        server.on("bh_article", "articleAdd", req -> addPost(st, req));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static JsonObject msg(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("success", text);
        out.addProperty("msg", text);
        return out;
    }

    static JsonObject circle(Store st, String id) {
        JsonObject c = st.first("circles", "circle_id", id);
        if (c == null) throw new Req.ApiError("圈子不存在");
        return c;
    }

    /** The member's place in the circle (circle_members), or null. */
    static JsonObject membership(Store st, String circleId, String memberId) {
        for (JsonObject m : st.where("circle_members", o -> circleId.equals(s(o, "circle_id")))) {
            if (memberId.equals(s(m, "member_id"))) return m;
        }
        return null;
    }

    static List<JsonObject> members(Store st, String circleId) {
        return st.where("circle_members", o -> circleId.equals(s(o, "circle_id")));
    }

    static JsonObject addMember(Store st, JsonObject circle, JsonObject member, String identity) {
        JsonObject m = new JsonObject();
        m.addProperty("circle_id", s(circle, "circle_id"));
        m.addProperty("member_id", s(member, "member_id"));
        m.addProperty("is_identity", identity);
        m.addProperty("is_allowspeak", "1");
        m.addProperty("istop_time", "0");
        m.addProperty("last_click", now());
        st.list("circle_members").add(m);
        return m;
    }

    /** Without circle_id: "0" when the member's circle functions are closed, else "1" (visitors too). With it: "1" when the member is muted in that circle, else "0". */
    static JsonObject circleStatus(Store st, Req req) {
        JsonObject out = new JsonObject();
        if (!req.str("circle_id").isEmpty()) {
            JsonObject m = membership(st, req.str("circle_id"), s(st.member(req), "member_id"));
            out.addProperty("circle_status", m != null && "0".equals(s(m, "is_allowspeak")) ? "1" : "0");
            return out;
        }
        boolean banned = !req.str("key").isEmpty() && "1".equals(s(st.member(req), "circle_ban"));
        out.addProperty("circle_status", banned ? "0" : "1");
        return out;
    }

    /** Posts shown on the square: pinned first, then the newest. */
    static List<JsonObject> square(Store st) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> posts = st.where("circle_articles", o -> "1".equals(s(o, "square_status")));
        posts.sort(Comparator.comparing((JsonObject o) -> s(o, "square_top")).thenComparing(o -> s(o, "add_time")).reversed());
        for (JsonObject a : posts) {
            JsonObject o = pick(a, "article_id", "article_title", "add_time", "square_top");
            JsonObject author = st.first("members", "member_id", s(a, "member_id"));
            o.addProperty("member_name", author == null ? "" : s(author, "nickname"));
            o.addProperty("member_avatar", author == null ? "" : s(author, "avatar"));
            out.add(o);
        }
        return out;
    }

    /** The last thing said in the circle's group chat (circle_chat), or null. */
    static JsonObject lastChat(Store st, String circleId) {
        List<JsonObject> said = st.where("circle_chat", o -> circleId.equals(s(o, "circle_id")));
        return said.isEmpty() ? null : said.get(said.size() - 1);
    }

    /** MessageListBean: the member's circles (pinned first), the official and the system summaries. */
    static JsonObject messageHome(Store st, Req req) {
        JsonObject me = st.member(req);
        String id = s(me, "member_id");
        List<JsonObject> mine = st.where("circle_members", o -> id.equals(s(o, "member_id")));
        mine.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(s(o, "istop_time"))).reversed());
        JsonArray circles = new JsonArray();
        for (JsonObject m : mine) {
            JsonObject c = st.first("circles", "circle_id", s(m, "circle_id"));
            if (c == null) continue;
            JsonObject o = pick(c, "circle_id", "circle_name", "circle_img", "easemob_group_id");
            o.addProperty("is_identity", s(m, "is_identity"));
            o.addProperty("istop_time", s(m, "istop_time"));
            JsonObject last = lastChat(st, s(c, "circle_id"));
            o.addProperty("message_content", last == null ? "" : s(last, "content"));
            o.addProperty("unread", last != null && s(last, "time").compareTo(s(m, "last_click")) > 0 ? 1 : 0);
            circles.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("circle_list", circles);
        List<JsonObject> notices = official(st);
        JsonObject off = new JsonObject();
        off.addProperty("message", notices.isEmpty() ? "" : s(notices.get(0), "title"));
        off.addProperty("unread", notices.isEmpty() || read(me, s(notices.get(0), "message_id")) ? 0 : 1);
        out.add("official_message", off);
        List<JsonObject> sys = st.where("system_messages", o -> id.equals(s(o, "to_member_id")));
        JsonObject system = new JsonObject();
        system.addProperty("message", sys.isEmpty() ? "" : s(sys.get(sys.size() - 1).getAsJsonObject("mes_data"), "title"));
        system.addProperty("unread", sys.stream().anyMatch(o -> !o.get("read").getAsBoolean()) ? 1 : 0);
        out.add("system_message", system);
        return out;
    }

    private static boolean read(JsonObject member, String messageId) {
        JsonArray ids = member.getAsJsonArray("official_read");
        if (ids != null) for (JsonElement e : ids) if (messageId.equals(e.getAsString())) return true;
        return false;
    }

    /** type setTop pins the circle at the top of the member's list, CancelTop unpins it. */
    static JsonObject setTop(Store st, Req req) {
        JsonObject me = st.member(req);
        JsonObject m = membership(st, req.need("circle_id", "参数错误"), s(me, "member_id"));
        if (m == null) throw new Req.ApiError("您不是该圈子成员");
        String type = req.str("type");
        if ("setTop".equals(type)) m.addProperty("istop_time", String.valueOf(System.currentTimeMillis() / 1000));
        else if ("CancelTop".equals(type)) m.addProperty("istop_time", "0");
        else throw new Req.ApiError("参数错误");
        return msg("操作成功");
    }

    /** type "0": the system messages were read; "1": the official notice message_id was read. */
    static JsonObject lastClick(Store st, Req req) {
        JsonObject me = st.member(req);
        if ("0".equals(req.str("type"))) {
            for (JsonObject o : st.where("system_messages", o -> s(me, "member_id").equals(s(o, "to_member_id")))) o.addProperty("read", true);
        } else if ("1".equals(req.str("type"))) {
            String id = req.need("message_id", "参数错误");
            if (!me.has("official_read")) me.add("official_read", new JsonArray());
            if (!read(me, id)) me.getAsJsonArray("official_read").add(id);
        } else {
            throw new Req.ApiError("参数错误");
        }
        return msg("操作成功");
    }

    /** The member's system messages, newest first. */
    static BackendServer.Page systemMessages(Store st, Req req) {
        String id = s(st.member(req), "member_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.where("system_messages", o -> id.equals(s(o, "to_member_id")))) {
            out.add(0, pick(o, "message_id", "type_name", "status_name", "identity", "status", "mes_data"));
        }
        return Store.page(out, req, "list");
    }

    static void notify(Store st, String to, String identity, String type, String title, String subtitle, String statusName, JsonObject extra) {
        JsonObject o = extra == null ? new JsonObject() : extra;
        o.addProperty("message_id", st.nextId("system_messages", "message_id"));
        o.addProperty("to_member_id", to);
        o.addProperty("identity", identity);
        o.addProperty("status", "1".equals(identity) ? "0" : "1");
        o.addProperty("status_name", statusName);
        o.addProperty("type_name", type);
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.addProperty("subtitle", subtitle);
        o.add("mes_data", data);
        o.addProperty("read", false);
        st.list("system_messages").add(o);
    }

    /** The owner answers a join request: agree, reject or ignore; the applicant is told. */
    static JsonObject answerApply(Store st, Req req, String answer) {
        JsonObject me = st.member(req);
        JsonObject o = st.first("system_messages", "message_id", req.need("message_id", "参数错误"));
        if (o == null || !s(me, "member_id").equals(s(o, "to_member_id")) || !"1".equals(s(o, "identity"))) throw new Req.ApiError("消息不存在");
        if (!"0".equals(s(o, "status"))) throw new Req.ApiError("该申请已处理");
        JsonObject c = circle(st, s(o, "circle_id"));
        JsonObject applicant = st.first("members", "member_id", s(o, "from_member_id"));
        String name = s(c, "circle_name");
        switch (answer) {
            case "agree":
                if (membership(st, s(c, "circle_id"), s(applicant, "member_id")) == null) addMember(st, c, applicant, "0");
                o.addProperty("status", "1");
                o.addProperty("status_name", "已同意");
                notify(st, s(applicant, "member_id"), "0", "入圈申请", "您已加入" + name, "圈主同意了您的申请", "已同意", null);
                return msg("已同意");
            case "reject":
                o.addProperty("status", "2");
                o.addProperty("status_name", "已拒绝");
                notify(st, s(applicant, "member_id"), "0", "入圈申请", "加入" + name + "的申请未通过", "圈主拒绝了您的申请", "已拒绝", null);
                return msg("已拒绝");
            case "ignore":
                o.addProperty("status", "3");
                o.addProperty("status_name", "已忽略");
                return msg("已忽略");
            default:
                throw new Req.ApiError("参数错误");
        }
    }

    /** Official notices, newest first. */
    static List<JsonObject> official(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.where("official_messages", o -> true)) out.add(0, pick(o, "message_id", "title", "create_time", "img_thumb"));
        return out;
    }

    static JsonObject officialDetail(Store st, Req req) {
        JsonObject o = st.first("official_messages", "message_id", req.need("message_id", "参数错误"));
        if (o == null) throw new Req.ApiError("消息不存在");
        return pick(o, "message_id", "title", "content", "create_time", "img_thumb");
    }

    /** Keeps an uploaded picture under /upload/ and returns its address. */
    static String keep(Store st, Req req, Req.Upload file, String prefix) {
        String ext = file.fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String name = prefix + "_" + st.hex(4) + ext;
        st.uploads.put(name, file.bytes);
        return req.baseUrl + "upload/" + name;
    }

    /** imageFileBean: the address of the uploaded picture. */
    static JsonObject upload(Store st, Req req) {
        JsonObject me = st.member(req);
        if (req.files.isEmpty() || req.files.get(0).bytes.length == 0) throw new Req.ApiError("请选择图片");
        JsonObject out = new JsonObject();
        out.addProperty("file_path", keep(st, req, req.files.get(0), "file_" + s(me, "member_id")));
        return out;
    }

    private static String circleName(Store st, Req req, JsonObject self) {
        String name = req.need("circle_name", "请输入圈子名称");
        if (name.length() < 2) throw new Req.ApiError("圈子名称必须大于2个字符");
        JsonObject other = st.first("circles", "circle_name", name);
        if (other != null && other != self) throw new Req.ApiError("圈子名称已存在");
        return name;
    }

    /** MessageCircleBean of the new circle, whose maker is its owner (identity 3). */
    static JsonObject create(Store st, Req req) {
        JsonObject me = st.member(req);
        String name = circleName(st, req, null);
        String img = req.need("circle_img", "请上传圈子头像");
        JsonObject c = new JsonObject();
        String id = st.nextId("circles", "circle_id");
        c.addProperty("circle_id", id);
        c.addProperty("circle_name", name);
        c.addProperty("circle_img", img);
        c.addProperty("circle_desc", req.str("circle_desc"));
        c.addProperty("circle_addtime", now().substring(0, 10));
        c.addProperty("circle_joinaudit", "0");
        c.addProperty("easemob_group_id", "group" + id);
        c.addProperty("owner_id", s(me, "member_id"));
        st.list("circles").add(c);
        JsonObject m = addMember(st, c, me, "3");
        JsonObject out = pick(c, "circle_id", "circle_name", "circle_img", "easemob_group_id");
        out.addProperty("is_identity", s(m, "is_identity"));
        out.addProperty("istop_time", "0");
        out.addProperty("message_content", "");
        out.addProperty("unread", 0);
        return out;
    }

    /** The owner changes the circle's brief and, when one is sent, its picture. */
    static JsonObject edit(Store st, Req req) {
        JsonObject me = st.member(req);
        JsonObject c = circle(st, req.need("circle_id", "参数错误"));
        JsonObject m = membership(st, s(c, "circle_id"), s(me, "member_id"));
        if (m == null || !"3".equals(s(m, "is_identity"))) throw new Req.ApiError("只有圈主可以编辑圈子");
        if (!req.str("circle_name").isEmpty()) c.addProperty("circle_name", circleName(st, req, c));
        c.addProperty("circle_desc", req.str("circle_desc"));
        if (!req.files.isEmpty() && req.files.get(0).bytes.length > 0) c.addProperty("circle_img", keep(st, req, req.files.get(0), "circle_" + s(c, "circle_id")));
        return msg("修改成功");
    }

    static JsonObject circleBean(Store st, JsonObject c) {
        JsonObject o = pick(c, "circle_id", "circle_name", "circle_img", "circle_desc");
        o.addProperty("circle_mcount", String.valueOf(members(st, s(c, "circle_id")).size()));
        return o;
    }

    /** Circles whose name has the keyword, or whose id is it; all for an empty keyword. */
    static JsonObject search(Store st, Req req) {
        String k = req.str("keyword");
        JsonArray list = new JsonArray();
        for (JsonObject c : st.where("circles", o -> k.isEmpty() || s(o, "circle_name").contains(k) || k.equals(s(o, "circle_id")))) {
            list.add(circleBean(st, c));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** CirCleMemberBean of a membership. */
    static JsonObject memberBean(Store st, JsonObject m) {
        JsonObject who = st.first("members", "member_id", s(m, "member_id"));
        JsonObject o = pick(m, "member_id", "is_identity", "is_allowspeak");
        o.addProperty("member_name", who == null ? "" : s(who, "nickname"));
        o.addProperty("member_avatar", who == null ? "" : s(who, "avatar"));
        o.addProperty("circle_status", who != null && "1".equals(s(who, "circle_ban")) ? "0" : "1");
        return o;
    }

    /** CircleHomeBean: the circle, whether the member is in it and as what, its members and newest posts. */
    static JsonObject circleHome(Store st, Req req) {
        JsonObject c = circle(st, req.need("circle_id", "参数错误"));
        String cid = s(c, "circle_id");
        JsonObject m = req.str("key").isEmpty() ? null : membership(st, cid, s(st.member(req), "member_id"));
        JsonObject detail = circleBean(st, c);
        for (String f : new String[]{"circle_addtime", "circle_joinaudit", "easemob_group_id"}) detail.add(f, c.get(f));
        JsonObject out = new JsonObject();
        out.add("circle_detail", detail);
        out.addProperty("has_joined", m == null ? "0" : "1");
        out.addProperty("is_identity", m == null ? "-1" : s(m, "is_identity"));
        JsonArray people = new JsonArray();
        for (JsonObject o : members(st, cid)) people.add(memberBean(st, o));
        out.add("circle_member", people);
        JsonArray posts = new JsonArray();
        List<JsonObject> articles = st.where("circle_articles", o -> cid.equals(s(o, "circle_id")));
        for (int i = articles.size() - 1; i >= 0 && posts.size() < 5; i--) {
            JsonObject a = articles.get(i);
            JsonObject who = st.first("members", "member_id", s(a, "member_id"));
            JsonObject p = pick(a, "article_id", "article_title", "update_time");
            p.addProperty("member_name", who == null ? "" : s(who, "nickname"));
            p.addProperty("member_avatar", who == null ? "" : s(who, "avatar"));
            posts.add(p);
        }
        out.add("circle_article", posts);
        return out;
    }

    private static JsonObject joinable(Store st, Req req, JsonObject me) {
        JsonObject c = circle(st, req.need("circle_id", "参数错误"));
        if (membership(st, s(c, "circle_id"), s(me, "member_id")) != null) throw new Req.ApiError("您已是该圈子成员");
        if ("1".equals(s(me, "circle_ban"))) throw new Req.ApiError("您已被管理员限制球友圈功能");
        return c;
    }

    /** Joins a circle open to all (circle_joinaudit "0"). */
    static JsonObject join(Store st, Req req) {
        JsonObject me = st.member(req);
        JsonObject c = joinable(st, req, me);
        if (!"0".equals(s(c, "circle_joinaudit"))) throw new Req.ApiError("该圈子需要申请加入");
        addMember(st, c, me, "0");
        return msg("加入成功");
    }

    /** Asks the owner of an audited circle (circle_joinaudit "1") to let the member in. */
    static JsonObject applyJoin(Store st, Req req) {
        JsonObject me = st.member(req);
        JsonObject c = joinable(st, req, me);
        if (!"1".equals(s(c, "circle_joinaudit"))) throw new Req.ApiError("0".equals(s(c, "circle_joinaudit")) ? "该圈子可直接加入" : "该圈子暂不允许加入");
        String reason = req.need("mapply_reason", "请填写申请理由");
        JsonObject extra = new JsonObject();
        extra.addProperty("circle_id", s(c, "circle_id"));
        extra.addProperty("from_member_id", s(me, "member_id"));
        notify(st, s(c, "owner_id"), "1", "入圈申请", s(me, "nickname") + "申请加入" + s(c, "circle_name"), reason, "待处理", extra);
        return msg("申请已提交");
    }

    /** MemberInfoBean: the member and their posts, newest first. */
    static JsonObject memberHome(Store st, Req req) {
        JsonObject who = st.first("members", "member_id", req.need("member_id", "参数错误"));
        if (who == null) throw new Req.ApiError("用户不存在");
        JsonObject info = new JsonObject();
        info.addProperty("member_id", s(who, "member_id"));
        info.addProperty("member_name", s(who, "nickname"));
        info.addProperty("member_avatar", s(who, "avatar"));
        JsonObject out = new JsonObject();
        out.add("member_info", info);
        JsonArray posts = new JsonArray();
        List<JsonObject> mine = st.where("circle_articles", o -> s(who, "member_id").equals(s(o, "member_id")));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject p = pick(mine.get(i), "article_id", "article_title", "update_time");
            p.addProperty("member_name", s(who, "nickname"));
            p.addProperty("member_avatar", s(who, "avatar"));
            posts.add(p);
        }
        out.add("member_article", posts);
        return out;
    }

    /** Reports a post for the reasons in type (indexes, comma separated). */
    static JsonObject report(Store st, Req req) {
        JsonObject me = st.member(req);
        JsonObject a = st.first("circle_articles", "article_id", req.need("article_id", "参数错误"));
        if (a == null) throw new Req.ApiError("帖子不存在");
        String reasons = req.need("type", "请选择举报理由").replaceAll(",$", "");
        JsonObject r = new JsonObject();
        r.addProperty("article_id", s(a, "article_id"));
        r.addProperty("member_id", s(me, "member_id"));
        r.addProperty("reasons", reasons);
        r.addProperty("time", now());
        st.list("article_reports").add(r);
        return msg("举报成功");
    }

    /** The text kept under circle_explain[a]: the rules ("explain"), the appeal ("isBan"). */
    static JsonObject explain(Store st, Req req) {
        JsonObject e = st.obj("circle_explain").getAsJsonObject(req.need("a", "参数错误"));
        if (e == null) throw new Req.ApiError("内容不存在");
        return e;
    }

    /** A manager (identity 2 or 3) mutes a member, or lets them speak again (is_allowspeak "1"); "" turns it over. */
    static JsonObject updateBan(Store st, Req req) {
        JsonObject me = st.member(req);
        String cid = req.need("circle_id", "参数错误");
        JsonObject mine = membership(st, cid, s(me, "member_id"));
        JsonObject m = membership(st, cid, req.need("ban_member_id", "参数错误"));
        if (m == null) throw new Req.ApiError("该用户不是圈子成员");
        if (mine == null || mine.get("is_identity").getAsInt() < 2 || mine.get("is_identity").getAsInt() <= m.get("is_identity").getAsInt()) throw new Req.ApiError("没有权限");
        String allow = req.str("is_allowspeak");
        if (allow.isEmpty()) allow = "0".equals(s(m, "is_allowspeak")) ? "1" : "0";
        m.addProperty("is_allowspeak", allow);
        m.addProperty("ban_reason", req.str("reason"));
        return msg("0".equals(allow) ? "已禁言" : "已解除禁言");
    }

    /** The caller's place in the circle named by circle_id; an error for non-members. */
    static JsonObject mine(Store st, Req req) {
        JsonObject m = membership(st, req.need("circle_id", "参数错误"), s(st.member(req), "member_id"));
        if (m == null) throw new Req.ApiError("您不是该圈子成员");
        return m;
    }

    /** The member opened the circle: its chat counts as read up to now. */
    static JsonObject clickCircle(Store st, Req req) {
        mine(st, req).addProperty("last_click", now());
        return msg("操作成功");
    }

    /** A text said in the circle's group chat, kept in circle_chat (refused to a muted member). */
    static JsonObject say(Store st, Req req) {
        JsonObject m = mine(st, req);
        if ("0".equals(s(m, "is_allowspeak"))) throw new Req.ApiError("您已被禁言");
        JsonObject o = new JsonObject();
        o.addProperty("circle_id", s(m, "circle_id"));
        o.addProperty("member_id", s(m, "member_id"));
        o.addProperty("content", req.need("message", "消息不能为空"));
        o.addProperty("time", now());
        st.list("circle_chat").add(o);
        return msg("发送成功");
    }

    /** ArticleListBean: the circle's posts, newest first, a page at a time, split into the caller's and the others'. */
    static BackendServer.Page circlePosts(Store st, Req req) {
        String cid = req.need("circle_id", "参数错误");
        String me = s(st.member(req), "member_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : st.where("circle_articles", o -> cid.equals(s(o, "circle_id")))) {
            JsonObject o = pick(a, "article_id", "article_title", "add_time", "square_top", "member_id");
            JsonObject author = st.first("members", "member_id", s(a, "member_id"));
            o.addProperty("member_name", author == null ? "" : s(author, "nickname"));
            o.addProperty("member_avatar", author == null ? "" : s(author, "avatar"));
            all.add(0, o);
        }
        all.sort(Comparator.comparing((JsonObject o) -> !me.equals(s(o, "member_id"))));
        BackendServer.Page page = Store.page(all, req, "list");
        JsonArray mineList = new JsonArray(), others = new JsonArray();
        for (JsonElement e : ((JsonObject) page.datas).getAsJsonArray("list")) {
            (me.equals(s(e.getAsJsonObject(), "member_id")) ? mineList : others).add(e);
        }
        JsonObject datas = new JsonObject();
        datas.add("my_article", mineList);
        datas.add("other_article", others);
        return new BackendServer.Page(datas, page.hasmore, page.pageTotal);
    }

    /** CircleMemberListBean: the circle's members whose name holds keyword (owner first), and the caller's identity. */
    static BackendServer.Page memberList(Store st, Req req) {
        JsonObject m = mine(st, req);
        String keyword = req.str("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : members(st, s(m, "circle_id"))) {
            JsonObject who = st.first("members", "member_id", s(c, "member_id"));
            if (who == null || !s(who, "nickname").contains(keyword)) continue;
            JsonObject o = pick(c, "member_id", "is_identity", "is_allowspeak");
            o.addProperty("member_name", s(who, "nickname"));
            o.addProperty("member_avatar", s(who, "avatar"));
            o.addProperty("circle_status", "0".equals(s(c, "is_allowspeak")) ? "1" : "2");
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "is_identity")).reversed());
        BackendServer.Page page = Store.page(out, req, "list");
        ((JsonObject) page.datas).addProperty("is_identity", s(m, "is_identity"));
        return page;
    }

    /** The owner makes a member analyst ("1") or vice owner ("2"), or (type cancel) a plain member again. */
    static JsonObject setIdentity(Store st, Req req, String identity) {
        if (!"3".equals(s(mine(st, req), "is_identity"))) throw new Req.ApiError("没有权限");
        JsonObject m = membership(st, req.str("circle_id"), req.need("member_id", "参数错误"));
        if (m == null) throw new Req.ApiError("该用户不是圈子成员");
        m.addProperty("is_identity", "cancel".equals(req.str("type")) ? "0" : identity);
        return msg("设置成功");
    }

    /** The owner puts a member out of the circle. */
    static JsonObject removeMember(Store st, Req req) {
        if (!"3".equals(s(mine(st, req), "is_identity"))) throw new Req.ApiError("没有权限");
        JsonObject m = membership(st, req.str("circle_id"), req.need("member_id", "参数错误"));
        if (m == null || "3".equals(s(m, "is_identity"))) throw new Req.ApiError("该用户不是圈子成员");
        st.list("circle_members").remove(m);
        return msg("已踢出圈子");
    }

    /** What join condition circle_joinaudit stands for. */
    static final String[] JOIN_AUDIT = {"直接加入", "审核加入", "不能加入"};

    /** SetCircleInfo: the circle, the caller's identity in it, and the join conditions to choose from. */
    static JsonObject settings(Store st, Req req) {
        JsonObject m = mine(st, req);
        JsonObject c = circle(st, s(m, "circle_id"));
        JsonObject out = circleBean(st, c);
        for (String f : new String[]{"circle_addtime", "circle_joinaudit"}) out.add(f, c.get(f));
        out.addProperty("is_identity", s(m, "is_identity"));
        JsonArray types = new JsonArray();
        for (String t : JOIN_AUDIT) types.add(t);
        out.add("joinaudit_type", types);
        return out;
    }

    /** The owner's membership of the circle named by circle_id; an error for anyone else. */
    static JsonObject owner(Store st, Req req) {
        JsonObject m = mine(st, req);
        if (!"3".equals(s(m, "is_identity"))) throw new Req.ApiError("没有权限");
        return m;
    }

    /** The owner sets how new members join (an index into JOIN_AUDIT). */
    static JsonObject joinAudit(Store st, Req req) {
        JsonObject c = circle(st, s(owner(st, req), "circle_id"));
        String audit = req.need("circle_joinaudit", "参数错误");
        if (!audit.matches("[0-" + (JOIN_AUDIT.length - 1) + "]")) throw new Req.ApiError("参数错误");
        c.addProperty("circle_joinaudit", audit);
        return msg("设置成功");
    }

    /** A member leaves the circle; its owner can only dissolve it. */
    static JsonObject leave(Store st, Req req) {
        JsonObject m = mine(st, req);
        if ("3".equals(s(m, "is_identity"))) throw new Req.ApiError("圈主不能退出圈子");
        st.list("circle_members").remove(m);
        return msg("已退出圈子");
    }

    /** The owner dissolves the circle: it goes, with its memberships and posts. */
    static JsonObject dissolve(Store st, Req req) {
        String cid = s(owner(st, req), "circle_id");
        st.list("circles").remove(circle(st, cid));
        for (JsonObject m : members(st, cid)) st.list("circle_members").remove(m);
        for (JsonObject a : st.where("circle_articles", o -> cid.equals(s(o, "circle_id")))) st.list("circle_articles").remove(a);
        return msg("圈子已解散");
    }

    /** A member (not muted) writes a post in the circle, kept in circle_articles. */
    static JsonObject addPost(Store st, Req req) {
        JsonObject m = mine(st, req);
        if ("0".equals(s(m, "is_allowspeak"))) throw new Req.ApiError("您已被禁言");
        JsonObject a = new JsonObject();
        a.addProperty("article_id", st.nextId("circle_articles", "article_id"));
        a.addProperty("circle_id", s(m, "circle_id"));
        a.addProperty("member_id", s(m, "member_id"));
        a.addProperty("article_title", req.need("article_title", "请输入标题"));
        a.addProperty("article_content", req.need("article_content", "请输入内容"));
        a.addProperty("add_time", now());
        a.addProperty("update_time", now());
        a.addProperty("square_status", "0");
        a.addProperty("square_top", "0");
        st.list("circle_articles").add(a);
        return msg("发布成功");
    }
}
