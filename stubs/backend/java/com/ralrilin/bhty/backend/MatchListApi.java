// Stand-in for the app's API server: match lists — live, schedule and results by day, one league's matches, the calendar, reservations, league groups for filtering.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.ralrilin.bhty.backend.Store.s;

class MatchListApi {

    static final String FOOTBALL = "1476", BASKETBALL = "1477";

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_matchlive", "football_matchlive", req -> live(st, req, FOOTBALL));
        server.on("bh_matchlive", "basketball_matchlive", req -> live(st, req, BASKETBALL));
        server.on("bh_schedule", "getschedulelist", req -> ofDay(st, req));
        server.on("bh_schedule", "getmatcheslist", req -> ofDay(st, req));
        server.on("bh_schedule", "getallmatcheslist", req -> allOfDay(st, req));
        server.on("bh_schedule", "getallmatch", req -> league(st, req));
        server.on("bh_schedule", "geteventcalendar", req -> calendar(st, req));
        server.on("bh_scheduleappoint", "scheduleappoint_list", req -> reservations(st, req));
        server.on("bh_scheduleappoint", "add_scheduleappoint", req -> reserve(st, req, true));
        server.on("bh_scheduleappoint", "del_scheduleappoint", req -> reserve(st, req, false));
        server.on("bh_common", "geteventsgrouppinyin", req -> pinyinGroups(st));
        server.on("bh_common", "addmemberevent", req -> followEvents(st, req));
    }

    /**
     * Normalised state of the raw status: "0" abnormal, "1" not started, "2" in play, "3" finished,
     * "4" postponed. Football status: 1 not started, 2-7 halves/extra time/penalties, 8 finished,
     * 9 postponed; basketball: 1 not started, 2-9 quarters/overtime, 10 finished, 13 postponed.
     */
    static String trueState(JsonObject m) {
        int status;
        try {
            status = Integer.parseInt(s(m, "status"));
        } catch (NumberFormatException e) {
            return "0";
        }
        boolean football = FOOTBALL.equals(s(m, "sport_id"));
        if (status == 1) return "1";
        if (football ? status >= 2 && status <= 7 : status >= 2 && status <= 9) return "2";
        if (status == (football ? 8 : 10)) return "3";
        if (status == (football ? 9 : 13)) return "4";
        return "0";
    }

    private static int count(JsonObject m, String type, String team) {
        int n = 0;
        JsonArray events = m.getAsJsonArray("events");
        if (events == null) return 0;
        for (JsonElement e : events) {
            JsonObject o = e.getAsJsonObject();
            if (type.equals(s(o, "type")) && team.equals(s(o, "team"))) n++;
        }
        return n;
    }

    private static String stat(JsonObject m, String name, String side) {
        JsonArray stats = m.getAsJsonArray("statistics");
        if (stats != null) {
            for (JsonElement e : stats) {
                if (name.equals(s(e.getAsJsonObject(), "name"))) return s(e.getAsJsonObject(), side + "_value");
            }
        }
        return "0";
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Quarter scores padded to five (four quarters and overtime). */
    private static List<Integer> quarters(JsonObject m, String side) {
        List<Integer> out = new ArrayList<>();
        JsonArray seeded = m.getAsJsonArray(side + "_scores_array");
        if (seeded != null) for (JsonElement e : seeded) out.add(num(e.getAsString()));
        while (out.size() < 5) out.add(0);
        return out;
    }

    private static JsonArray ints(List<Integer> values) {
        JsonArray a = new JsonArray();
        for (int v : values) a.add(v);
        return a;
    }

    /** A match as the app's EventBean reads it, with the member's reservation flag. */
    static JsonObject row(Store st, JsonObject m, JsonObject member) {
        JsonObject e = Store.pick(m, "schedule_id", "schedule_nm_id", "sport_id", "event_id", "event_name",
                "schedule_date", "schedule_date_hi", "status", "status_cn", "match_time", "true_match_time",
                "home_team", "home_team_logo", "visiting_team", "visiting_team_logo", "home_score", "visiting_score");
        String state = trueState(m);
        boolean football = FOOTBALL.equals(s(m, "sport_id"));
        boolean started = state.equals("2") || state.equals("3");
        JsonObject sport = st.first("sports", "sport_id", s(m, "sport_id"));
        JsonObject event = st.first("events", "event_id", s(m, "event_id"));
        e.addProperty("sport_name", sport == null ? "" : s(sport, "sport_name"));
        e.addProperty("event_logo", event == null ? "" : s(event, "event_logo"));
        e.addProperty("is_hot", event == null ? "0" : s(event, "is_hot"));
        e.addProperty("level", event != null && "1".equals(s(event, "is_hot")) ? "1" : "3");
        e.addProperty("trueState", state);
        e.addProperty("stateText", s(m, "status_cn"));
        String home = s(m, "home_score"), visiting = s(m, "visiting_score");
        boolean homeFirst = football || "CBA".equals(s(m, "event_name"));
        e.addProperty("teamScoreRatio", !started ? "VS" : homeFirst ? home + " - " + visiting : visiting + " - " + home);
        if (football) {
            int[] corners = {num(stat(m, "角球", "home")), num(stat(m, "角球", "visiting"))};
            e.addProperty("soccerScore", s(m, "home_half_score") + "-" + s(m, "visiting_half_score"));
            e.addProperty("soccerJq", corners[0] + "-" + corners[1]);
            // score, half-time score, red cards, yellow cards, corners (-1 before kick-off)
            for (String side : new String[]{"home", "visiting"}) {
                e.add(side + "_scores_array", ints(Arrays.asList(num(s(m, side + "_score")), num(s(m, side + "_half_score")),
                        count(m, "red_card", side), count(m, "yellow_card", side),
                        started ? num(stat(m, "角球", side)) : -1)));
            }
        } else {
            for (String side : new String[]{"home", "visiting"}) {
                List<Integer> q = quarters(m, side);
                e.add(side + "_scores_array", ints(q));
                e.addProperty(side + "_scores", q.toString().replace(" ", ""));
            }
        }
        JsonObject source = st.first("live_sources", "schedule_id", s(m, "schedule_id"));
        e.addProperty("live_video", source != null && state.equals("2") ? s(source, "live_video") : "");
        e.addProperty("is_reserve", member != null && reserved(member).contains(m.get("schedule_id")) ? 1 : 0);
        return e;
    }

    /** The member of the request's key, or null for a visitor (lists answer them too). */
    static JsonObject viewer(Store st, Req req) {
        String id = st.keys.get(req.str("key"));
        return id == null ? null : st.first("members", "member_id", id);
    }

    static JsonArray reserved(JsonObject member) {
        if (!member.has("reserved_schedule_ids")) member.add("reserved_schedule_ids", new JsonArray());
        return member.getAsJsonArray("reserved_schedule_ids");
    }

    private static Set<String> ids(String csv) {
        Set<String> out = new HashSet<>();
        for (String id : csv.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    /** Matches by sport_id, event_id (comma-separated), team_id and day; empty filters match all; by kick-off. */
    static List<JsonObject> matches(Store st, Req req, String sportId, String day) {
        Set<String> events = ids(req.str("event_id").isEmpty() ? req.str("even_id") : req.str("event_id"));
        Set<String> teams = ids(req.str("team_id"));
        List<JsonObject> list = st.where("matches", m -> (sportId.isEmpty() || sportId.equals(s(m, "sport_id")))
                && (events.isEmpty() || events.contains(s(m, "event_id")))
                && (teams.isEmpty() || teams.contains(s(m, "home_team_id")) || teams.contains(s(m, "visiting_team_id")))
                && (day.isEmpty() || day.equals(s(m, "schedule_date"))));
        list.sort((a, b) -> (s(a, "schedule_date") + s(a, "schedule_date_hi")).compareTo(s(b, "schedule_date") + s(b, "schedule_date_hi")));
        return list;
    }

    private static JsonArray rows(Store st, List<JsonObject> list, JsonObject member) {
        JsonArray out = new JsonArray();
        for (JsonObject m : list) out.add(row(st, m, member));
        return out;
    }

    static JsonArray live(Store st, Req req, String sportId) {
        List<JsonObject> list = matches(st, req, sportId, "");
        list.removeIf(m -> !trueState(m).equals("2"));
        return rows(st, list, viewer(st, req));
    }

    private static String day(Req req) {
        String time = req.str("time");
        return time.isEmpty() ? Store.day(0) : time;
    }

    static JsonArray ofDay(Store st, Req req) {
        return rows(st, matches(st, req, req.str("sport_id"), day(req)), viewer(st, req));
    }

    /** Every match of the day; with team_id (the followed teams' feed) as {schedule_list, first_index}. */
    static Object allOfDay(Store st, Req req) {
        JsonArray list = rows(st, matches(st, req, "", day(req)), viewer(st, req));
        if (!req.params.containsKey("team_id")) return list;
        JsonObject out = new JsonObject();
        out.add("schedule_list", list);
        out.addProperty("first_index", "0");
        return out;
    }

    /** One league's matches in pages of 10, start_page..end_page (1-based): {list, current_page}. */
    static BackendServer.Page league(Store st, Req req) {
        List<JsonObject> list = matches(st, req, req.str("sport_id"), "");
        int size = 10, total = Math.max(1, (list.size() + size - 1) / size);
        int start = Math.max(1, req.num("start_page", 1)), end = Math.max(start, req.num("end_page", start));
        JsonObject member = viewer(st, req);
        JsonArray out = new JsonArray();
        for (int i = (start - 1) * size; i < Math.min(list.size(), end * size); i++) out.add(row(st, list.get(i), member));
        JsonObject datas = new JsonObject();
        datas.add("list", out);
        datas.addProperty("current_page", end);
        datas.addProperty("page_total", total);
        return new BackendServer.Page(datas, end < total, total);
    }

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    }

    /** Each day of period_start..period_end: its match count, and is_schedule "1" when the member reserved one. */
    static JsonArray calendar(Store st, Req req) {
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        try {
            from.setTime(dayFormat().parse(req.need("period_start", "请选择日期")));
            to.setTime(dayFormat().parse(req.need("period_end", "请选择日期")));
        } catch (ParseException e) {
            throw new Req.ApiError("日期格式错误");
        }
        JsonObject member = viewer(st, req);
        JsonArray mine = member == null ? new JsonArray() : reserved(member);
        JsonArray out = new JsonArray();
        for (int i = 0; !from.after(to) && i < 62; i++, from.add(Calendar.DAY_OF_MONTH, 1)) {
            String day = dayFormat().format(from.getTime());
            List<JsonObject> list = st.where("matches", m -> day.equals(s(m, "schedule_date")));
            boolean followed = false;
            for (JsonObject m : list) followed |= mine.contains(m.get("schedule_id"));
            JsonObject o = new JsonObject();
            o.addProperty("datetime", day);
            o.addProperty("schedule_count", list.size());
            o.addProperty("is_schedule", followed ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    /**
     * The member's reserved matches of a sport (and event_id), by kick-off: a page of them as
     * scheduleappointlist, and all of them grouped by day as scheduleAppoint [{title, list}] ("今天" for today).
     */
    static BackendServer.Page reservations(Store st, Req req) {
        JsonObject member = st.member(req);
        JsonArray mine = reserved(member);
        List<JsonObject> list = matches(st, req, req.str("sport_id"), req.str("date"));
        list.removeIf(m -> !mine.contains(m.get("schedule_id")));
        Map<String, JsonArray> byDay = new TreeMap<>();
        for (JsonObject m : list) {
            byDay.computeIfAbsent(s(m, "schedule_date"), d -> new JsonArray()).add(row(st, m, member));
        }
        JsonArray groups = new JsonArray();
        String today = Store.day(0);
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("title", e.getKey().equals(today) ? "今天" : e.getKey());
            g.add("list", e.getValue());
            groups.add(g);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : list) rows.add(row(st, m, member));
        BackendServer.Page page = Store.page(rows, req, "scheduleappointlist");
        ((JsonObject) page.datas).add("scheduleAppoint", groups);
        return page;
    }

    /** Reserves (or cancels) a match for the member; finished matches can't be reserved. */
    static String reserve(Store st, Req req, boolean add) {
        JsonObject member = st.member(req);
        String id = req.need("schedule_id", "请选择比赛");
        JsonObject m = st.first("matches", "schedule_id", id);
        if (m == null) throw new Req.ApiError("比赛不存在");
        JsonArray mine = reserved(member);
        boolean has = mine.contains(m.get("schedule_id"));
        if (add) {
            if (trueState(m).equals("3")) throw new Req.ApiError("比赛已结束，无法预约");
            if (has) throw new Req.ApiError("已预约该比赛");
            mine.add(id);
        } else {
            if (!has) throw new Req.ApiError("未预约该比赛");
            mine.remove(m.get("schedule_id"));
        }
        return AccountApi.OK;
    }

    /** Events (leagues) grouped by the first letter of their pinyin, letters in order: {events: [{title, list}]}. */
    static JsonObject pinyinGroups(Store st) {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject o : st.where("events", o -> true)) {
            JsonObject e = CommonApi.event(st, o);
            e.addProperty("is_hot", s(o, "is_hot"));
            groups.computeIfAbsent(s(o, "pinyin"), p -> new JsonArray()).add(e);
        }
        JsonArray events = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("title", g.getKey());
            group.add("list", g.getValue());
            events.add(group);
        }
        JsonObject out = new JsonObject();
        out.add("events", events);
        return out;
    }

    /** Adds the picked events (comma-separated event_ids) to the member's followed leagues; MessageBean {msg}. */
    static JsonObject followEvents(Store st, Req req) {
        JsonObject member = st.member(req);
        Set<String> picked = ids(req.str("event_ids"));
        if (picked.isEmpty()) throw new Req.ApiError("请选择联赛");
        if (!member.has("followed_event_ids")) member.add("followed_event_ids", new JsonArray());
        JsonArray followed = member.getAsJsonArray("followed_event_ids");
        for (String id : picked) {
            if (st.first("events", "event_id", id) == null) throw new Req.ApiError("联赛不存在");
        }
        for (String id : picked) {
            if (!followed.contains(new JsonPrimitive(id))) followed.add(id);
        }
        JsonObject out = new JsonObject();
        out.addProperty("msg", AccountApi.OK);
        return out;
    }
}
