// Stand-in for the app's API server: feedback (bh_member feedback_add) and reports of comments and replies (bh_news add_report).
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.ralrilin.bhty.backend.Store.array;
import static com.ralrilin.bhty.backend.Store.s;

class PushApi {

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_member", "feedback_add", req -> feedback(st, req));
        server.on("bh_news", "add_report", req -> report(st, req));
    }

    /** Keeps the feedback (content, labels, contact; the member when logged in) in feedbacks[]. */
    static String feedback(Store st, Req req) {
        JsonObject f = new JsonObject();
        f.addProperty("feedback_id", st.nextId("feedbacks", "feedback_id"));
        f.addProperty("member_id", req.str("key").isEmpty() ? "" : s(st.member(req), "member_id"));
        f.addProperty("feedback", req.need("feedback", "反馈内容不能为空"));
        f.addProperty("label", req.need("label", "请选择一个标签"));
        f.addProperty("tel", req.need("tel", "请输入有效的联系方式"));
        f.addProperty("add_time", Store.day(0));
        st.list("feedbacks").add(f);
        return "感谢您的反馈";
    }

    /**
     * A member reports a comment of a match or news item (report_type "1", target a review_id) or
     * a reply ("2", a reply_id): the member joins the target's reported_by (the lists then show it as reported)
     * and the report is kept in reports[].
     */
    static String report(Store st, Req req) {
        JsonObject member = st.member(req);
        String type = req.str("report_type"), target = req.need("target_id", "参数错误");
        String content = req.need("report_content", "请选择举报内容");
        JsonObject found = null;
        List<JsonObject> commented = st.where("matches", o -> true);
        commented.addAll(st.where("news", o -> true));
        for (JsonObject m : commented) {
            for (JsonElement c : array(m, "comments")) {
                JsonObject review = c.getAsJsonObject();
                if ("1".equals(type) && target.equals(s(review, "review_id"))) found = review;
                if ("2".equals(type)) {
                    for (JsonElement r : array(review, "replies")) {
                        if (target.equals(s(r.getAsJsonObject(), "reply_id"))) found = r.getAsJsonObject();
                    }
                }
            }
        }
        if (found == null) throw new Req.ApiError("举报的内容不存在");
        JsonArray by = array(found, "reported_by");
        String me = s(member, "member_id");
        for (JsonElement e : by) if (me.equals(e.getAsString())) throw new Req.ApiError("已经举报过了,请等待");
        by.add(me);
        JsonObject r = new JsonObject();
        r.addProperty("member_id", me);
        r.addProperty("report_type", type);
        r.addProperty("target_id", target);
        r.addProperty("report_content", content);
        st.list("reports").add(r);
        return "举报成功";
    }
}
