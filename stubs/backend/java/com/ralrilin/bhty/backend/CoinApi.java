// Stand-in for the app's API server: coins and tasks — task list and rewards, red packet, gold / red-coin logs and income, phone-credit swap, invites.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import static com.ralrilin.bhty.backend.Store.s;

class CoinApi {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final String PACK = "101";
    /** 每日签到: no button does it; the day's first task list checks the member in. */
    static final String CHECK_IN = "1";

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_task", "list", req -> taskList(st, req));
        server.on("bh_task", "item", req -> taskItem(st, req));
        server.on("bh_task", "doTask", req -> doTask(st, req));
        server.on("bh_task", "getReward", req -> getReward(st, req));
        server.on("bh_member", "incomeStatistic", req -> income(st, req));
        server.on("bh_member_gold_log", "list", req -> Store.page(logs(st, req, "gold_logs", "gold"), req, "list"));
        server.on("bh_member_balance_log", "list", req -> Store.page(logs(st, req, "balance_logs", "log_money"), req, "list"));
        server.on("bh_recharge_package", "list", req -> packages(st, req));
        server.on("bh_member", "recharge", req -> recharge(st, req));
        server.on("bh_task", "inviteData", req -> inviteData(st, req));
        server.on("bh_member", "inviteList", req -> inviteList(st, req));
        server.on("bh_member_invite", "getInviteLink", req -> inviteLink(st, req));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    static int num(JsonObject o, String field) {
        String v = s(o, field);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    static BigDecimal money(JsonObject o, String field) {
        String v = s(o, field);
        return (v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v)).setScale(2, RoundingMode.HALF_UP);
    }

    static JsonObject task(Store st, String id) {
        JsonObject t = st.first("tasks", "task_id", id);
        if (t == null) throw new Req.ApiError("任务不存在");
        return t;
    }

    /** The member's state of a task: "0" to do, "2" done (reward to claim), "3" claimed; daily tasks start over each day. */
    static String status(Store st, JsonObject m, JsonObject task) {
        if (!m.has("tasks")) return "0";
        JsonObject state = m.getAsJsonObject("tasks").getAsJsonObject(s(task, "task_id"));
        if (state == null) return "0";
        if ("day".equals(s(task, "task_type")) && !Store.day(0).equals(s(state, "date"))) return "0";
        return s(state, "complete_status");
    }

    static void setStatus(JsonObject m, JsonObject task, String status) {
        if (!m.has("tasks")) m.add("tasks", new JsonObject());
        JsonObject state = new JsonObject();
        state.addProperty("complete_status", status);
        state.addProperty("date", Store.day(0));
        m.getAsJsonObject("tasks").add(s(task, "task_id"), state);
    }

    /** Task as the app reads it (Task bean). */
    static JsonObject taskOut(Store st, JsonObject m, JsonObject t) {
        JsonObject out = Store.pick(t, "task_id", "task_name", "image_url", "jump_url");
        out.addProperty("image_url_cdn", s(t, "image_url"));
        out.addProperty("task_status", "1");
        out.addProperty("complete_status", status(st, m, t));
        out.addProperty("can_start", true);
        out.addProperty("reward_value", s(t, "task_gold"));
        out.addProperty("reward_value_str", "+" + s(t, "task_gold") + "金币");
        return out;
    }

    /** The web page of the daily tasks (the home banner's link): each task and its gold. */
    static String taskPage(Store st) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>每日任务</title></head><body><h1>每日任务</h1><ul>");
        for (JsonObject t : st.where("tasks", t -> "day".equals(s(t, "task_type")))) {
            html.append("<li>").append(s(t, "task_name")).append(" +").append(s(t, "task_gold")).append("金币</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    static JsonObject taskList(Store st, Req req) {
        JsonObject m = st.member(req);
        JsonObject checkIn = st.first("tasks", "task_id", CHECK_IN);
        if (checkIn != null && "0".equals(status(st, m, checkIn))) setStatus(m, checkIn, "2");
        JsonArray daily = new JsonArray();
        for (JsonObject t : st.where("tasks", t -> "day".equals(s(t, "task_type")))) daily.add(taskOut(st, m, t));
        JsonObject out = new JsonObject();
        out.add("daily_task", daily);
        return out;
    }

    /** The red packet's state for the member: opened today, and when it may open next. */
    static JsonObject pack(JsonObject m) {
        JsonObject p = m.has("pack") ? m.getAsJsonObject("pack") : null;
        if (p == null || !Store.day(0).equals(s(p, "date"))) {
            p = new JsonObject();
            p.addProperty("date", Store.day(0));
            p.addProperty("count", 0);
            p.addProperty("last", 0);
            m.add("pack", p);
        }
        return p;
    }

    static JsonObject taskItem(Store st, Req req) {
        JsonObject m = st.member(req);
        JsonObject t = task(st, req.need("task_id", "任务不存在"));
        JsonObject out = taskOut(st, m, t);
        if (PACK.equals(s(t, "task_id"))) {
            JsonObject p = pack(m);
            long next = p.get("last").getAsLong() + num(t, "interval");
            out.addProperty("task_status", num(p, "count") < num(t, "task_times") ? "1" : "0");
            out.addProperty("can_start", now() >= next);
            out.addProperty("next_time", next);
            out.addProperty("current_time", now());
            out.addProperty("reward_value_str", s(t, "task_gold_min") + "~" + s(t, "task_gold_max") + "金币");
        } else if ("new".equals(s(t, "task_type"))) {
            // an open-ended task (invite friends) stays open until its reward is claimed
            out.addProperty("task_status", "3".equals(status(st, m, t)) ? "0" : "1");
        }
        return out;
    }

    static void addGold(Store st, JsonObject m, int gold, String remark) {
        m.addProperty("member_gold", String.valueOf(num(m, "member_gold") + gold));
        JsonObject log = new JsonObject();
        log.addProperty("member_id", s(m, "member_id"));
        log.addProperty("gold", String.valueOf(gold));
        log.addProperty("log_type", gold < 0 ? "0" : "1");
        log.addProperty("remark", remark);
        log.addProperty("create_date", time());
        st.list("gold_logs").add(log);
    }

    static void addBalance(Store st, JsonObject m, BigDecimal amount, String remark) {
        m.addProperty("member_balance", money(m, "member_balance").add(amount).toPlainString());
        JsonObject log = new JsonObject();
        log.addProperty("member_id", s(m, "member_id"));
        log.addProperty("log_money", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        log.addProperty("log_type", amount.signum() < 0 ? "0" : "1");
        log.addProperty("remark", remark);
        log.addProperty("create_date", time());
        st.list("balance_logs").add(log);
    }

    /** Red packet (101): PackBean {task_status, reward_value_str}; any other task: marks it done, a message. */
    static Object doTask(Store st, Req req) {
        JsonObject m = st.member(req);
        JsonObject t = task(st, req.need("task_id", "任务不存在"));
        if (PACK.equals(s(t, "task_id"))) {
            JsonObject p = pack(m);
            JsonObject out = new JsonObject();
            boolean ready = num(p, "count") < num(t, "task_times")
                    && now() >= p.get("last").getAsLong() + num(t, "interval");
            out.addProperty("task_status", ready ? "1" : "0");
            out.addProperty("reward_value_str", "");
            if (ready) {
                int min = num(t, "task_gold_min"), max = num(t, "task_gold_max");
                int gold = min + st.random.nextInt(max - min + 1);
                p.addProperty("count", num(p, "count") + 1);
                p.addProperty("last", now());
                addGold(st, m, gold, s(t, "task_name"));
                out.addProperty("reward_value_str", "+" + gold + "金币");
            }
            return out;
        }
        if (!"0".equals(status(st, m, t))) return "任务已完成";
        setStatus(m, t, "2");
        return "任务完成，请领取奖励";
    }

    /** Claims a done task's gold; a friend who invited the member gets a tenth of it, up to the invite cap. */
    static String getReward(Store st, Req req) {
        JsonObject m = st.member(req);
        JsonObject t = task(st, req.need("task_id", "任务不存在"));
        String status = status(st, m, t);
        if ("3".equals(status)) throw new Req.ApiError("奖励已领取");
        if (!"2".equals(status)) throw new Req.ApiError("任务未完成");
        setStatus(m, t, "3");
        int gold = num(t, "task_gold");
        addGold(st, m, gold, "完成任务：" + s(t, "task_name"));
        JsonObject inviter = m.has("inviter_id") ? st.first("members", "member_id", s(m, "inviter_id")) : null;
        if (inviter != null) {
            int share = Math.min(Math.max(1, gold / 10), num(st.obj("invite_page"), "upper_gold") - num(m, "invite_gold"));
            if (share > 0) {
                m.addProperty("invite_gold", String.valueOf(num(m, "invite_gold") + share));
                addGold(st, inviter, share, "好友贡献：" + s(m, "nickname"));
            }
        }
        return "领取成功";
    }

    /** The member's gold or red-coin log, newest first. */
    static List<JsonObject> logs(Store st, Req req, String list, String amountField) {
        String id = s(st.member(req), "member_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.where(list, o -> id.equals(s(o, "member_id")))) {
            out.add(0, Store.pick(o, amountField, "log_type", "remark", "create_date"));
        }
        out.sort((a, b) -> s(b, "create_date").compareTo(s(a, "create_date")));
        return out;
    }

    /** IncomeBean: what the member holds, earned today and earned in all. */
    static JsonObject earned(Store st, String id, String list, String field, String holding, boolean whole) {
        BigDecimal today = BigDecimal.ZERO, total = BigDecimal.ZERO;
        for (JsonObject o : st.where(list, o -> id.equals(s(o, "member_id")) && "1".equals(s(o, "log_type")))) {
            BigDecimal v = new BigDecimal(s(o, field));
            total = total.add(v);
            if (s(o, "create_date").startsWith(Store.day(0))) today = today.add(v);
        }
        JsonObject out = new JsonObject();
        out.addProperty("member_value", holding);
        out.addProperty("today_value", whole ? today.toBigInteger().toString() : today.setScale(2, RoundingMode.HALF_UP).toPlainString());
        out.addProperty("total_value", whole ? total.toBigInteger().toString() : total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return out;
    }

    static JsonObject income(Store st, Req req) {
        JsonObject m = st.member(req);
        String id = s(m, "member_id");
        JsonObject out = new JsonObject();
        out.add("gold_statistic", earned(st, id, "gold_logs", "gold", String.valueOf(num(m, "member_gold")), true));
        out.add("balance_statistic", earned(st, id, "balance_logs", "log_money", money(m, "member_balance").toPlainString(), false));
        return out;
    }

    /** WithDraw bean: bound phone or not, red-coin balance, the phone-credit packages. */
    static JsonObject packages(Store st, Req req) {
        JsonObject m = st.member(req);
        JsonObject out = new JsonObject();
        out.addProperty("has_mobile", !s(m, "mobile").isEmpty());
        out.addProperty("member_balance", money(m, "member_balance").toPlainString());
        JsonArray list = new JsonArray();
        for (JsonObject p : st.where("recharge_packages", p -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("package_id", s(p, "package_id"));
            o.addProperty("money", s(p, "package_price"));
            list.add(o);
        }
        out.add("recharge_package", list);
        return out;
    }

    /** Swaps red coins for a phone-credit package: the order is kept unpaid (no top-up happens here). */
    static JsonObject recharge(Store st, Req req) {
        JsonObject m = st.member(req);
        JsonObject p = st.first("recharge_packages", "package_id", req.need("package_id", "请选择兑换金额"));
        if (p == null) throw new Req.ApiError("兑换金额不存在");
        String phone = req.need("mobile", "请输入手机号");
        if (!PHONE.matcher(phone).matches()) throw new Req.ApiError("请输入正确的手机号");
        BigDecimal price = money(p, "package_price");
        if (money(m, "member_balance").compareTo(price) < 0) throw new Req.ApiError("红币余额不足");
        addBalance(st, m, price.negate(), "兑换话费" + price.intValue() + "元（" + phone + "）");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", st.nextId("recharge_orders", "order_id"));
        order.addProperty("member_id", s(m, "member_id"));
        order.addProperty("package_id", s(p, "package_id"));
        order.addProperty("mobile", phone);
        order.addProperty("money", price.toPlainString());
        order.addProperty("state", "unpaid");
        order.addProperty("create_date", time());
        st.list("recharge_orders").add(order);
        return AccountApi.user(m, null);
    }

    static List<JsonObject> friends(Store st, JsonObject m) {
        return st.where("members", o -> s(m, "member_id").equals(s(o, "inviter_id")));
    }

    /** InviteBean / InviteFriendBean figures: friends invited, gold they gave, gold still to come. */
    static JsonObject inviteFigures(Store st, JsonObject m) {
        int upper = num(st.obj("invite_page"), "upper_gold"), got = 0, unget = 0;
        List<JsonObject> friends = friends(st, m);
        for (JsonObject f : friends) {
            got += num(f, "invite_gold");
            unget += upper - num(f, "invite_gold");
        }
        JsonObject out = new JsonObject();
        out.addProperty("invite_count", String.valueOf(friends.size()));
        out.addProperty("member_total_gold", String.valueOf(got));
        out.addProperty("member_unget_gold", String.valueOf(unget));
        return out;
    }

    static JsonObject inviteData(Store st, Req req) {
        JsonObject out = inviteFigures(st, st.member(req));
        JsonObject page = st.obj("invite_page");
        out.addProperty("top_bg", s(page, "top_bg"));
        out.addProperty("mid_bg", s(page, "mid_bg"));
        return out;
    }

    static JsonObject inviteList(Store st, Req req) {
        JsonObject m = st.member(req);
        JsonObject out = inviteFigures(st, m);
        out.addProperty("invite_bg", s(st.obj("invite_page"), "invite_bg"));
        JsonArray list = new JsonArray();
        for (JsonObject f : friends(st, m)) {
            JsonObject o = new JsonObject();
            o.addProperty("member_name", s(f, "nickname"));
            o.addProperty("member_avatar", s(f, "avatar"));
            o.addProperty("upper_gold", s(st.obj("invite_page"), "upper_gold"));
            o.addProperty("invite_gold", String.valueOf(num(f, "invite_gold")));
            list.add(o);
        }
        out.add("invite_list", list);
        return out;
    }

    /** The member's invite link: the download page with the member's invite code. */
    static JsonObject inviteLink(Store st, Req req) {
        JsonObject m = st.member(req);
        JsonObject out = new JsonObject();
        out.addProperty("link", s(st.obj("invite_page"), "link") + "?invite_code=" + s(m, "member_id"));
        return out;
    }
}
