// Stand-in for the app's API server: members — SMS codes, register, log in (also by WeChat, QQ, Weibo), reset password, profile, avatar, phone binding, alert settings.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import static com.ralrilin.bhty.backend.Store.s;

class AccountApi {

    static final String OK = "操作成功";
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]|\\d{15}");
    private static final String[] NOTICE = {"goal_tip", "corner_tip", "red_card_tip", "yellow_card_tip", "only_notice_follow"};

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("connect", "get_sms_captcha", req -> smsCaptcha(st, req));
        server.on("login", "sms_register", req -> smsRegister(st, req));
        server.on("login", "pwd_login", req -> pwdLogin(st, req));
        server.on("login", "sms_login", req -> smsLogin(st, req));
        server.on("connect", "find_password", req -> findPassword(st, req));
        server.on("connect", "get_wx_info", req -> platformLogin(st, req, "wx_openid", "openid"));
        server.on("connect", "get_qq_info", req -> platformLogin(st, req, "qq_token", "token"));
        server.on("connect", "get_sina_info", req -> platformLogin(st, req, "sina_uid", "uid"));
        server.on("bh_member", "member_info", req -> memberInfo(st, req));
        server.on("bh_member", "member_save", req -> memberSave(st, req));
        server.on("bh_member", "modify_username", req -> modifyUsername(st, req));
        server.on("member_account", "upload_avatar", req -> uploadAvatar(st, req));
        server.on("member_account", "bind_mobile_step1", req -> bindMobileStep1(st, req));
        server.on("member_account", "bind_mobile_step2", req -> bindMobileStep2(st, req));
        server.on("bh_member_notice", "getitem", req -> st.member(req).getAsJsonObject("notice"));
        server.on("bh_member_notice", "update", req -> updateNotice(st, req));
        server.on("bh_index", "addloginlog", req -> addLoginLog(st, req));
    }

    /** What the app stores of a member (UserBean); key only on the answers that log in. */
    static JsonObject user(JsonObject m, String key) {
        JsonObject u = Store.pick(m, "username", "nickname", "avatar", "mobile", "member_sex", "member_birthday",
                "member_gold", "member_balance", "is_verify");
        u.addProperty("id", s(m, "member_id"));
        u.addProperty("userid", s(m, "member_id"));
        if (key != null) {
            u.addProperty("key", key);
            // the member's chat account, made at the first login
            if (!m.has("chat_password")) m.addProperty("chat_password", java.util.UUID.randomUUID().toString());
            JsonObject chat = new JsonObject();
            chat.addProperty("username", "member" + s(m, "member_id"));
            chat.addProperty("password", s(m, "chat_password"));
            u.add("easemob", chat);
        }
        return u;
    }

    private static String phone(Req req, String field) {
        String phone = req.need(field, "请输入手机号");
        if (!PHONE.matcher(phone).matches()) throw new Req.ApiError("请输入正确的手机号");
        return phone;
    }

    private static void checkCode(Store st, String phone, String code) {
        if (code.isEmpty()) throw new Req.ApiError("请输入验证码");
        if (!code.equals(st.smsCodes.get(phone))) throw new Req.ApiError("验证码错误");
        st.smsCodes.remove(phone);
    }

    private static String sendCode(Store st, String phone) {
        String code = st.digits(6);
        st.smsCodes.put(phone, code);
        return code;
    }

    /** type 1 register, 2 log in, 3 reset password. */
    static JsonObject smsCaptcha(Store st, Req req) {
        String phone = phone(req, "phone");
        boolean known = st.first("members", "mobile", phone) != null;
        String type = req.str("type");
        if ("1".equals(type) && known) throw new Req.ApiError("该手机号已注册");
        if ("3".equals(type) && !known) throw new Req.ApiError("该手机号未注册");
        sendCode(st, phone);
        JsonObject out = new JsonObject();
        out.addProperty("sms_time", 60);
        return out;
    }

    private static JsonObject newMember(Store st, String phone, String password) {
        JsonObject m = new JsonObject();
        String id = st.nextId("members", "member_id");
        m.addProperty("member_id", id);
        // a member made by a platform sign-in has no phone: its names take the member's id
        m.addProperty("username", "bh" + (phone.isEmpty() ? "u" + id : phone));
        m.addProperty("nickname", "球迷" + (phone.isEmpty() ? id : phone.substring(7)));
        m.addProperty("mobile", phone);
        m.addProperty("password", password);
        m.addProperty("avatar", "");
        m.addProperty("member_sex", "0");
        m.addProperty("member_birthday", "");
        m.addProperty("member_gold", "0");
        m.addProperty("member_balance", "0.00");
        m.addProperty("is_verify", "0");
        m.addProperty("first_login", true);
        m.add("followed_team_ids", new JsonArray());
        JsonObject notice = new JsonObject();
        for (String f : NOTICE) notice.addProperty(f, "goal_tip".equals(f) || "red_card_tip".equals(f) ? "1" : "0");
        m.add("notice", notice);
        st.list("members").add(m);
        return m;
    }

    /** Follows the teams picked in the guide (comma-separated ids that exist). */
    private static void follow(Store st, JsonObject m, String teamIds) {
        JsonArray followed = m.getAsJsonArray("followed_team_ids");
        for (String id : teamIds.split(",")) {
            id = id.trim();
            if (!id.isEmpty() && st.first("teams", "team_id", id) != null && !contains(followed, id)) followed.add(id);
        }
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (value.equals(e.getAsString())) return true;
        return false;
    }

    private static String password(Req req) {
        String pwd = req.need("password", "请输入密码");
        if (pwd.length() < 6) throw new Req.ApiError("密码不能少于6位");
        return pwd;
    }

    static JsonObject smsRegister(Store st, Req req) {
        String phone = phone(req, "phone");
        String pwd = password(req);
        if (st.first("members", "mobile", phone) != null) throw new Req.ApiError("该手机号已注册");
        checkCode(st, phone, req.str("captcha"));
        JsonObject m = newMember(st, phone, pwd);
        follow(st, m, req.str("team_ids"));
        return user(m, st.issueKey(m));
    }

    static JsonObject pwdLogin(Store st, Req req) {
        String name = req.need("username", "请输入手机号或用户名");
        String pwd = req.need("password", "请输入密码");
        JsonObject m = st.first("members", "mobile", name);
        if (m == null) m = st.first("members", "username", name);
        if (m == null || !pwd.equals(s(m, "password"))) throw new Req.ApiError("用户名或密码错误");
        follow(st, m, req.str("team_ids"));
        return user(m, st.issueKey(m));
    }

    /** Logs in with an SMS code; an unknown phone becomes a new member (with no password yet). */
    static JsonObject smsLogin(Store st, Req req) {
        String phone = phone(req, "phone");
        checkCode(st, phone, req.str("captcha"));
        JsonObject m = st.first("members", "mobile", phone);
        if (m == null) m = newMember(st, phone, "");
        follow(st, m, req.str("team_ids"));
        return user(m, st.issueKey(m));
    }

    /**
     * Logs in with a platform account (the sign-in's openid, token or uid, as the op sends it): the
     * member bound to it, or a new member with no phone or password, then bound to it.
     */
    static JsonObject platformLogin(Store st, Req req, String field, String param) {
        req.need("token", "授权失败");
        String account = req.need(param, "授权失败");
        JsonObject m = st.first("members", field, account);
        if (m == null) {
            m = newMember(st, "", "");
            m.addProperty(field, account);
        }
        follow(st, m, req.str("team_ids"));
        return user(m, st.issueKey(m));
    }

    /** Sets a new password; the member's earlier keys stop working. */
    static JsonObject findPassword(Store st, Req req) {
        String phone = phone(req, "phone");
        String pwd = password(req);
        JsonObject m = st.first("members", "mobile", phone);
        if (m == null) throw new Req.ApiError("该手机号未注册");
        checkCode(st, phone, req.str("captcha"));
        m.addProperty("password", pwd);
        st.keys.values().removeIf(id -> id.equals(s(m, "member_id")));
        return user(m, st.issueKey(m));
    }

    /** UserInfoBean: the user, and is_first_login on the first call after the member was made. */
    static JsonObject memberInfo(Store st, Req req) {
        JsonObject m = st.member(req);
        JsonObject out = new JsonObject();
        out.add("user", user(m, null));
        out.addProperty("is_first_login", m.get("first_login").getAsBoolean());
        m.addProperty("first_login", false);
        return out;
    }

    /** Profile save (nickname, member_sex, member_birthday) or real-name certification (member_truename, member_idnumber). */
    static String memberSave(Store st, Req req) {
        JsonObject m = st.member(req);
        if (req.params.containsKey("member_truename")) {
            String name = req.need("member_truename", "姓名不能为空");
            String id = req.need("member_idnumber", "身份证号不能为空");
            if (!ID_NUMBER.matcher(id).matches()) throw new Req.ApiError("身份证号格式错误");
            m.addProperty("member_truename", name);
            m.addProperty("member_idnumber", id);
            m.addProperty("is_verify", "1");
            return OK;
        }
        if (req.params.containsKey("nickname")) {
            String nick = req.str("nickname");
            if (!nick.isEmpty()) {
                nicknameFree(st, m, nick);
                m.addProperty("nickname", nick);
            }
        }
        String sex = req.str("member_sex");
        if (!sex.isEmpty()) {
            if (!sex.matches("[012]")) throw new Req.ApiError("性别参数错误");
            m.addProperty("member_sex", sex);
        }
        String birthday = req.str("member_birthday");
        if (!birthday.isEmpty()) {
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Req.ApiError("生日格式错误");
            m.addProperty("member_birthday", birthday);
        }
        return OK;
    }

    private static void nicknameFree(Store st, JsonObject m, String nick) {
        JsonObject other = st.first("members", "nickname", nick);
        if (other != null && other != m) throw new Req.ApiError("该昵称已被使用");
    }

    /** Changes the user name (sent as "nickname"), which logs in too, so no other member may have it. */
    static String modifyUsername(Store st, Req req) {
        JsonObject m = st.member(req);
        String name = req.need("nickname", "用户名不能为空");
        if (name.length() > 20) throw new Req.ApiError("用户名不能超过20个字");
        JsonObject other = st.first("members", "username", name);
        if (other == null) other = st.first("members", "mobile", name);
        if (other != null && other != m) throw new Req.ApiError("该用户名已被使用");
        m.addProperty("username", name);
        return OK;
    }

    /** Multipart: key plus one image file; the answer is the new avatar URL, served under /upload/. */
    static String uploadAvatar(Store st, Req req) {
        JsonObject m = st.member(req);
        if (req.files.isEmpty() || req.files.get(0).bytes.length == 0) throw new Req.ApiError("请选择图片");
        Req.Upload file = req.files.get(0);
        String ext = file.fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String name = "avatar_" + s(m, "member_id") + "_" + st.hex(4) + ext;
        st.uploads.put(name, file.bytes);
        String url = req.baseUrl + "upload/" + name;
        m.addProperty("avatar", url);
        return url;
    }

    static JsonObject bindMobileStep1(Store st, Req req) {
        JsonObject m = st.member(req);
        String phone = phone(req, "mobile");
        JsonObject owner = st.first("members", "mobile", phone);
        if (owner != null && owner != m) throw new Req.ApiError("该手机号已被绑定");
        st.pendingMobiles.put(s(m, "member_id"), phone);
        sendCode(st, phone);
        JsonObject out = new JsonObject();
        out.addProperty("sms_time", 60);
        return out;
    }

    static String bindMobileStep2(Store st, Req req) {
        JsonObject m = st.member(req);
        String phone = st.pendingMobiles.get(s(m, "member_id"));
        if (phone == null) throw new Req.ApiError("请先获取验证码");
        checkCode(st, phone, req.str("auth_code"));
        st.pendingMobiles.remove(s(m, "member_id"));
        m.addProperty("mobile", phone);
        return OK;
    }

    /** Changes the alert settings that were sent non-empty ("1" on, "0" off); MessageBean {msg}. */
    static JsonObject updateNotice(Store st, Req req) {
        JsonObject notice = st.member(req).getAsJsonObject("notice");
        for (String f : NOTICE) {
            String v = req.str(f);
            if (v.isEmpty()) continue;
            if (!"1".equals(v) && !"0".equals(v)) throw new Req.ApiError("参数错误");
            notice.addProperty(f, v);
        }
        JsonObject out = new JsonObject();
        out.addProperty("msg", OK);
        return out;
    }

    static String addLoginLog(Store st, Req req) {
        JsonObject entry = new JsonObject();
        entry.addProperty("client", req.str("client"));
        entry.addProperty("version", req.str("version"));
        entry.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        st.loginLog.add(entry);
        return OK;
    }
}
