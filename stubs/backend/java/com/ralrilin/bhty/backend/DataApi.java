// Stand-in for the app's API server: league data (leagues, seasons, fixtures, standings, player and team rankings), hot live matches, followed leagues and teams, collections and watch history.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.ToIntFunction;

import static com.ralrilin.bhty.backend.Store.pick;
import static com.ralrilin.bhty.backend.Store.s;

class DataApi {

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_common", "getmatchclassify", req -> leagues(st, req));
        server.on("bh_common", "getseason", req -> seasons(st, req));
        server.on("bh_schedule", "geteventschedulelist", req -> fixtures(st, req));
        server.on("bh_datainfo", "get_rankteam", req -> standings(st, req));
        server.on("bh_datainfo", "get_playerrank", req -> playerRanks(st, req));
        server.on("bh_datainfo", "get_teamrank", req -> teamRanks(st, req));
        server.on("bh_schedule", "getHotSchedules", req -> hotLive(st));
        server.on("bh_common", "getMemberEvent", req -> memberEvents(st, req));
        server.on("bh_common", "getsportshotteam", req -> teams(st, t -> t.get("is_hot").getAsInt() == 1));
        server.on("bh_common", "getsportsclassifybyteam", req -> teamsOfEvent(st, req));
        server.on("bh_common", "getSportsTeam", req -> searchTeams(st, req));
        server.on("bh_member", "focus_team", req -> follow(st, req, req.str("team_id"), true));
        server.on("bh_member", "cancel_focus_team", req -> follow(st, req, req.str("team_id"), false));
        server.on("bh_member", "focus_teams", req -> follow(st, req, req.str("team_ids"), true));
        server.on("bh_collection", "collection_list", req -> collections(st, req));
        server.on("bh_news", "getNewsRead", req -> readNews(st, req));
        server.on("bh_watchhistory", "add_watchhistory", req -> addWatch(st, req));
        server.on("bh_watchhistory", "del_watch", req -> delWatch(st, req));
    }

    // --- leagues and seasons ---

    static JsonObject league(Store st, JsonObject e) {
        JsonObject out = CommonApi.event(st, e);
        String id = s(e, "event_id");
        out.addProperty("is_hot", s(e, "is_hot"));
        out.addProperty("has_news", st.where("news", n -> id.equals(s(n, "event_id"))).isEmpty() ? "0" : "1");
        return out;
    }

    /** level "1": the hot leagues; "2": the first hot league of each sport; else all; of one sport when sport_id is sent. */
    static JsonArray leagues(Store st, Req req) {
        String level = req.str("level"), sport = req.str("sport_id");
        TreeSet<String> sportsSeen = new TreeSet<>();
        JsonArray out = new JsonArray();
        for (JsonObject e : st.where("events", e -> sport.isEmpty() || sport.equals(s(e, "sport_id")))) {
            boolean hot = e.get("is_hot").getAsInt() == 1;
            if ("1".equals(level) && !hot) continue;
            if ("2".equals(level) && (!hot || !sportsSeen.add(s(e, "sport_id")))) continue;
            out.add(league(st, e));
        }
        return out;
    }

    private static JsonObject event(Store st, String eventId) {
        JsonObject e = st.first("events", "event_id", eventId);
        if (e == null) throw new Req.ApiError("赛事不存在");
        return e;
    }

    private static List<JsonObject> seasonsOf(Store st, String eventId) {
        List<JsonObject> list = st.where("seasons", o -> eventId.equals(s(o, "event_id")));
        list.sort((a, b) -> s(b, "start").compareTo(s(a, "start")));
        return list;
    }

    /** SelectTimeBean list, newest first: id the season's name, text1 its id. */
    static JsonArray seasons(Store st, Req req) {
        String eventId = req.need("event_id", "赛事不存在");
        event(st, eventId);
        JsonArray out = new JsonArray();
        for (JsonObject o : seasonsOf(st, eventId)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", s(o, "season_name"));
            bean.addProperty("text1", s(o, "season_id"));
            out.add(bean);
        }
        return out;
    }

    private static JsonObject season(Store st, Req req) {
        JsonObject season = st.first("seasons", "season_id", req.str("season_id"));
        if (season == null) throw new Req.ApiError("赛季不存在");
        return season;
    }

    /** The season's matches (seeded match lists), by date and time. */
    static List<JsonObject> matchesOf(Store st, JsonObject season) {
        String eventId = s(season, "event_id"), start = s(season, "start"), end = s(season, "end");
        List<JsonObject> out = new ArrayList<>();
        for (String list : new String[]{"matches", "league_matches"}) {
            out.addAll(st.where(list, m -> eventId.equals(s(m, "event_id"))
                    && s(m, "schedule_date").compareTo(start) >= 0 && s(m, "schedule_date").compareTo(end) <= 0));
        }
        out.sort(Comparator.comparing((JsonObject m) -> s(m, "schedule_date")).thenComparing(m -> s(m, "schedule_date_hi")));
        return out;
    }

    /** Whether the match's league is a basketball one (by its sport's name, as sport ids differ between seeds). */
    static boolean basketball(Store st, String eventId) {
        JsonObject e = st.first("events", "event_id", eventId);
        JsonObject sport = e == null ? null : st.first("sports", "sport_id", s(e, "sport_id"));
        return sport != null && "篮球".equals(s(sport, "sport_name"));
    }

    /** Raw status: 1 not started; football 2-7 in play, 8 finished; basketball 2-9 in play, 10 finished. */
    private static int status(JsonObject m) {
        try {
            return Integer.parseInt(s(m, "status"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean finished(Store st, JsonObject m) {
        return status(m) == (basketball(st, s(m, "event_id")) ? 10 : 8);
    }

    static boolean inPlay(Store st, JsonObject m) {
        return status(m) >= 2 && status(m) <= (basketball(st, s(m, "event_id")) ? 9 : 7);
    }

    // --- fixtures ---

    /** EventBean list of the season: football matches carry their round (one per match day), basketball a stage title. */
    static JsonArray fixtures(Store st, Req req) {
        JsonObject season = season(st, req);
        List<JsonObject> matches = matchesOf(st, season);
        List<String> days = new ArrayList<>(new TreeSet<>(matches.stream().map(m -> s(m, "schedule_date")).collect(java.util.stream.Collectors.toList())));
        JsonArray out = new JsonArray();
        for (JsonObject m : matches) {
            JsonObject bean = pick(m, "schedule_id", "schedule_nm_id", "event_id", "event_name", "schedule_date",
                    "schedule_date_hi", "status", "status_cn", "home_team", "home_team_logo", "visiting_team", "visiting_team_logo");
            bean.addProperty("sport_id", s(event(st, s(m, "event_id")), "sport_id"));
            boolean played = status(m) > 1;
            bean.addProperty("home_score", played ? s(m, "home_score") : "");
            bean.addProperty("visiting_score", played ? s(m, "visiting_score") : "");
            bean.addProperty("round", String.valueOf(days.indexOf(s(m, "schedule_date")) + 1));
            bean.addProperty("group_name", "");
            bean.addProperty("schedule_title", s(season, "season_name") + " 常规赛");
            out.add(bean);
        }
        return out;
    }

    // --- standings ---

    /** One team's record in a season. */
    static class Record {
        final JsonObject team;
        int played, win, draw, lose, scored, conceded;
        final StringBuilder form = new StringBuilder();

        Record(JsonObject team) {
            this.team = team;
        }

        int points() {
            return win * 3 + draw;
        }

        void add(int own, int other) {
            played++;
            scored += own;
            conceded += other;
            char r = own > other ? 'W' : own < other ? 'L' : 'D';
            if (r == 'W') win++;
            else if (r == 'L') lose++;
            else draw++;
            form.append(r);
        }
    }

    static Map<String, Record> records(Store st, JsonObject season) {
        Map<String, Record> records = new LinkedHashMap<>();
        String eventId = s(season, "event_id");
        for (JsonObject t : st.where("teams", t -> eventId.equals(s(t, "event_id")))) records.put(s(t, "team_id"), new Record(t));
        for (JsonObject m : matchesOf(st, season)) {
            if (!finished(st, m)) continue;
            int home = Integer.parseInt(s(m, "home_score")), visiting = Integer.parseInt(s(m, "visiting_score"));
            Record h = records.get(s(m, "home_team_id")), v = records.get(s(m, "visiting_team_id"));
            if (h != null) h.add(home, visiting);
            if (v != null) v.add(visiting, home);
        }
        return records;
    }

    private static boolean basketball(JsonObject season, Store st) {
        return basketball(st, s(season, "event_id"));
    }

    /** RankBean groups: football by points, goal difference and goals; basketball by winning percentage. */
    static JsonArray standings(Store st, Req req) {
        JsonObject season = season(st, req);
        boolean basketball = basketball(season, st);
        List<Record> table = new ArrayList<>(records(st, season).values());
        if (basketball) {
            table.sort(Comparator.comparingDouble((Record r) -> -pct(r)).thenComparingInt(r -> -r.win));
        } else {
            table.sort(Comparator.comparingInt((Record r) -> -r.points()).thenComparingInt(r -> r.conceded - r.scored).thenComparingInt(r -> -r.scored));
        }
        JsonArray rows = new JsonArray();
        Record leader = table.isEmpty() ? null : table.get(0);
        for (int i = 0; i < table.size(); i++) {
            Record r = table.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("rank", String.valueOf(i + 1));
            row.addProperty("team_name", s(r.team, "team_name"));
            row.addProperty("team_logo", s(r.team, "team_logo"));
            row.addProperty("count", String.valueOf(r.played));
            row.addProperty("win", String.valueOf(r.win));
            row.addProperty("lose", String.valueOf(r.lose));
            row.addProperty("all", String.valueOf(r.draw));
            row.addProperty("goal", String.valueOf(r.scored));
            row.addProperty("lose_goal", String.valueOf(r.conceded));
            row.addProperty("integral", String.valueOf(r.points()));
            row.addProperty("win_percentage", String.format(Locale.ROOT, "%.1f%%", pct(r) * 100));
            double back = ((leader.win - r.win) + (r.lose - leader.lose)) / 2.0;
            row.addProperty("game_back", back == Math.floor(back) ? String.valueOf((int) back) : String.valueOf(back));
            row.addProperty("streaks", streak(r.form));
            rows.add(row);
        }
        JsonObject group = new JsonObject();
        group.addProperty("group_name", s(event(st, s(season, "event_id")), "event_name") + " " + s(season, "season_name"));
        group.add("data", rows);
        JsonArray out = new JsonArray();
        if (rows.size() > 0) out.add(group);
        return out;
    }

    private static double pct(Record r) {
        return r.played == 0 ? 0 : (double) r.win / r.played;
    }

    /** "3连胜" / "2连败" from the latest results, "" before any. */
    private static String streak(CharSequence form) {
        if (form.length() == 0) return "";
        char last = form.charAt(form.length() - 1);
        int n = 0;
        for (int i = form.length() - 1; i >= 0 && form.charAt(i) == last; i--) n++;
        return n + (last == 'W' ? "连胜" : last == 'L' ? "连败" : "连平");
    }

    // --- rankings ---

    private static JsonObject column(String name, String code, String photo) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("code", code);
        if (photo != null) c.addProperty("photo", photo);
        return c;
    }

    /** One PlayerRankBean: columns 排名, [who, with a logo], [extra], value; rows sorted by value. */
    private static JsonObject table(String name, JsonArray columns, List<JsonObject> rows, Comparator<JsonObject> order) {
        rows.sort(order);
        JsonArray values = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", String.valueOf(i + 1));
            values.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("name", name);
        out.add("c_names", columns);
        out.add("c_values", values);
        return out;
    }

    private static JsonObject teamOf(Store st, JsonObject m, String side) {
        return st.first("teams", "team_id", s(m, side + "_team_id"));
    }

    /** Player tables: football counts goals and cards in the match events; basketball averages the box scores. */
    static JsonArray playerRanks(Store st, Req req) {
        JsonObject season = season(st, req);
        List<JsonObject> matches = matchesOf(st, season);
        JsonArray out = new JsonArray();
        if (basketball(season, st)) {
            Map<String, int[]> totals = new LinkedHashMap<>();
            Map<String, JsonObject> teams = new LinkedHashMap<>();
            for (JsonObject m : matches) {
                if (!finished(st, m) || !m.has("player_stats")) continue;
                for (JsonElement e : m.getAsJsonArray("player_stats")) {
                    JsonObject p = e.getAsJsonObject();
                    int[] t = totals.computeIfAbsent(s(p, "player_name"), k -> new int[4]);
                    t[0]++;
                    t[1] += p.get("points").getAsInt();
                    t[2] += p.get("rebounds").getAsInt();
                    t[3] += p.get("assists").getAsInt();
                    teams.put(s(p, "player_name"), teamOf(st, m, s(p, "team")));
                }
            }
            String[][] kinds = {{"得分榜", "得分"}, {"篮板榜", "篮板"}, {"助攻榜", "助攻"}};
            for (int k = 0; k < kinds.length; k++) {
                int stat = k + 1;
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<String, int[]> p : totals.entrySet()) {
                    JsonObject row = playerRow(p.getKey(), teams.get(p.getKey()));
                    row.addProperty("count", String.valueOf(p.getValue()[0]));
                    row.addProperty("value", String.format(Locale.ROOT, "%.1f", (double) p.getValue()[stat] / p.getValue()[0]));
                    rows.add(row);
                }
                JsonArray columns = new JsonArray();
                columns.add(column("排名", "rank", null));
                columns.add(column("球员", "player_name", "team_logo"));
                columns.add(column("球队", "team_name", null));
                columns.add(column("场次", "count", null));
                columns.add(column(kinds[k][1], "value", null));
                out.add(table(kinds[k][0], columns, rows, byValue(true)));
            }
        } else {
            String[][] kinds = {{"射手榜", "goal", "进球"}, {"黄牌榜", "yellow_card", "黄牌"}, {"红牌榜", "red_card", "红牌"}};
            for (String[] kind : kinds) {
                Map<String, JsonObject> rows = new LinkedHashMap<>();
                for (JsonObject m : matches) {
                    if (!m.has("events") || status(m) < 2) continue;
                    for (JsonElement e : m.getAsJsonArray("events")) {
                        JsonObject ev = e.getAsJsonObject();
                        if (!kind[1].equals(s(ev, "type"))) continue;
                        JsonObject row = rows.computeIfAbsent(s(ev, "player_name"), n -> {
                            JsonObject r = playerRow(n, teamOf(st, m, s(ev, "team")));
                            r.addProperty("value", "0");
                            return r;
                        });
                        row.addProperty("value", String.valueOf(Integer.parseInt(s(row, "value")) + 1));
                    }
                }
                JsonArray columns = new JsonArray();
                columns.add(column("排名", "rank", null));
                columns.add(column("球员", "player_name", "team_logo"));
                columns.add(column("球队", "team_name", null));
                columns.add(column(kind[2], "value", null));
                out.add(table(kind[0], columns, new ArrayList<>(rows.values()), byValue(true)));
            }
        }
        return out;
    }

    private static JsonObject playerRow(String player, JsonObject team) {
        JsonObject row = new JsonObject();
        row.addProperty("player_name", player);
        row.addProperty("team_name", team == null ? "" : s(team, "team_name"));
        row.addProperty("team_logo", team == null ? "" : s(team, "team_logo"));
        return row;
    }

    private static Comparator<JsonObject> byValue(boolean highFirst) {
        Comparator<JsonObject> c = Comparator.comparingDouble(o -> Double.parseDouble(s(o, "value")));
        return highFirst ? c.reversed() : c;
    }

    /** Team tables from the season's finished matches: football goals for, against and wins; basketball points per game. */
    static JsonArray teamRanks(Store st, Req req) {
        JsonObject season = season(st, req);
        boolean basketball = basketball(season, st);
        List<Record> records = new ArrayList<>(records(st, season).values());
        records.removeIf(r -> r.played == 0);
        String[][] kinds = basketball
                ? new String[][]{{"得分榜", "场均得分", "1"}, {"失分榜", "场均失分", "0"}}
                : new String[][]{{"进球榜", "进球", "1"}, {"失球榜", "失球", "0"}, {"胜场榜", "胜场", "1"}};
        List<ToIntFunction<Record>> stats = new ArrayList<>();
        stats.add(r -> r.scored);
        stats.add(r -> r.conceded);
        stats.add(r -> r.win);
        JsonArray out = new JsonArray();
        for (int k = 0; k < kinds.length; k++) {
            List<JsonObject> rows = new ArrayList<>();
            for (Record r : records) {
                JsonObject row = new JsonObject();
                row.addProperty("team_name", s(r.team, "team_name"));
                row.addProperty("team_logo", s(r.team, "team_logo"));
                row.addProperty("count", String.valueOf(r.played));
                int v = stats.get(k).applyAsInt(r);
                row.addProperty("value", basketball ? String.format(Locale.ROOT, "%.1f", (double) v / r.played) : String.valueOf(v));
                rows.add(row);
            }
            JsonArray columns = new JsonArray();
            columns.add(column("排名", "rank", null));
            columns.add(column("球队", "team_name", "team_logo"));
            columns.add(column("场次", "count", null));
            columns.add(column(kinds[k][1], "value", null));
            out.add(table(kinds[k][0], columns, rows, byValue("1".equals(kinds[k][2]))));
        }
        return out;
    }

    // --- hot live ---

    /** HotGameBean: the matches in play that have a live source; no "schedule" while there is none. */
    static JsonObject hotLive(Store st) {
        JsonArray schedule = new JsonArray();
        for (JsonObject m : st.where("matches", m -> inPlay(st, m))) {
            JsonObject source = st.first("live_sources", "schedule_id", s(m, "schedule_id"));
            if (source == null) continue;
            JsonObject bean = pick(m, "schedule_id", "schedule_nm_id", "event_name", "status_cn", "home_team", "visiting_team",
                    "home_team_logo", "visiting_team_logo", "home_score", "visiting_score", "schedule_date_hi");
            bean.addProperty("sport_name", basketball(st, s(m, "event_id")) ? "篮球" : "足球");
            bean.addProperty("live_video", s(source, "live_video"));
            schedule.add(bean);
        }
        JsonObject out = new JsonObject();
        if (schedule.size() > 0) out.add("schedule", schedule);
        return out;
    }

    // --- followed leagues and teams ---

    /** The member's leagues (followed_event_ids, which the league filter adds to): the hot ones until then. */
    private static JsonArray eventIds(Store st, JsonObject member) {
        if (!member.has("followed_event_ids")) {
            JsonArray ids = new JsonArray();
            for (JsonObject e : st.where("events", e -> e.get("is_hot").getAsInt() == 1)) ids.add(s(e, "event_id"));
            member.add("followed_event_ids", ids);
        }
        return member.getAsJsonArray("followed_event_ids");
    }

    static JsonObject memberEvents(Store st, Req req) {
        JsonArray events = new JsonArray();
        for (JsonElement id : eventIds(st, st.member(req))) {
            JsonObject e = st.first("events", "event_id", id.getAsString());
            if (e != null) events.add(league(st, e));
        }
        JsonObject out = new JsonObject();
        out.add("event", events);
        return out;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (value.equals(e.getAsString())) return true;
        return false;
    }

    static JsonObject team(Store st, JsonObject t) {
        JsonObject out = CommonApi.team(t);
        JsonObject e = st.first("events", "event_id", s(t, "event_id"));
        out.addProperty("event_name", e == null ? "" : s(e, "event_name"));
        String id = s(t, "team_id");
        out.addProperty("has_news", st.where("news", n -> n.has("team_ids") && contains(n.getAsJsonArray("team_ids"), id)).isEmpty() ? "0" : "1");
        return out;
    }

    static JsonArray teams(Store st, java.util.function.Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonObject t : st.where("teams", test)) out.add(team(st, t));
        return out;
    }

    static JsonArray teamsOfEvent(Store st, Req req) {
        String eventId = req.str("event_id"), sport = req.str("sports_id");
        if (!eventId.isEmpty()) event(st, eventId);
        return teams(st, t -> (eventId.isEmpty() || eventId.equals(s(t, "event_id"))) && (sport.isEmpty() || sport.equals(s(t, "sport_id"))));
    }

    /** TeamList {team_list}: teams whose name contains team_name. */
    static JsonObject searchTeams(Store st, Req req) {
        String name = req.need("team_name", "请输入球队名称");
        JsonObject out = new JsonObject();
        out.add("team_list", teams(st, t -> s(t, "team_name").contains(name)));
        return out;
    }

    private static JsonArray followedIds(JsonObject member) {
        if (!member.has("followed_team_ids")) member.add("followed_team_ids", new JsonArray());
        return member.getAsJsonArray("followed_team_ids");
    }

    /** Follows (or stops following) the teams of ids, comma-separated. */
    static String follow(Store st, Req req, String ids, boolean on) {
        JsonArray followed = followedIds(st.member(req));
        if (ids.trim().isEmpty()) throw new Req.ApiError("请选择球队");
        for (String id : ids.split(",")) {
            String teamId = id.trim();
            if (st.first("teams", "team_id", teamId) == null) throw new Req.ApiError("球队不存在");
            if (on && !contains(followed, teamId)) followed.add(teamId);
            if (!on) {
                for (int i = followed.size() - 1; i >= 0; i--) if (teamId.equals(followed.get(i).getAsString())) followed.remove(i);
            }
        }
        return on ? "关注成功" : "已取消关注";
    }

    // --- collections and watch history ---

    private static List<JsonObject> own(Store st, String list, JsonObject member) {
        String id = s(member, "member_id");
        List<JsonObject> items = st.where(list, o -> id.equals(s(o, "member_id")));
        Collections.reverse(items); // of two in one minute, the later kept first
        items.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
        return items;
    }

    /**
     * CollectionList {list} of CollectBean: the news items the member collected (collected_news,
     * which add_collection and del_collection keep), the latest first, with the time collected.
     */
    static BackendServer.Page collections(Store st, Req req) {
        JsonObject member = st.member(req);
        List<JsonObject> beans = new ArrayList<>();
        JsonArray ids = member.has("collected_news") ? member.getAsJsonArray("collected_news") : new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject news = st.first("news", "news_id", ids.get(i).getAsString());
            if (news == null) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("collect_type", "1");
            bean.addProperty("target_id", s(news, "news_id"));
            bean.addProperty("title", s(news, "news_title"));
            bean.addProperty("add_time", member.has("collect_times") ? s(member.getAsJsonObject("collect_times"), s(news, "news_id")) : "");
            beans.add(bean);
        }
        return Store.page(beans, req, "list");
    }

    /**
     * New_List {news_list}: the news the member read (watch_type "1"), newest first, the time as
     * add_time; the history opens each row as news, so played videos are not listed.
     */
    static JsonObject readNews(Store st, Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject w : own(st, "watch_history", st.member(req))) {
            JsonObject news = "1".equals(s(w, "watch_type")) ? st.first("news", "news_id", s(w, "target_id")) : null;
            if (news == null) continue;
            JsonObject bean = pick(news, "news_id", "news_title", "news_pic");
            bean.addProperty("add_time", s(w, "add_time"));
            bean.addProperty("is_read", "1");
            list.add(bean);
        }
        JsonObject out = new JsonObject();
        out.add("news_list", list);
        return out;
    }

    /** Records a watch (watch_type "0" video, "1" news, "2" match); a repeat moves it to now. */
    static String addWatch(Store st, Req req) {
        watch(st, st.member(req), req.need("watch_type", "参数错误"), req.need("target_id", "参数错误"));
        return AccountApi.OK;
    }

    static void watch(Store st, JsonObject member, String type, String target) {
        JsonArray items = st.list("watch_history");
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonObject o = items.get(i).getAsJsonObject();
            if (s(o, "member_id").equals(s(member, "member_id")) && type.equals(s(o, "watch_type")) && target.equals(s(o, "target_id"))) items.remove(i);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("member_id", s(member, "member_id"));
        entry.addProperty("watch_type", type);
        entry.addProperty("target_id", target);
        entry.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        items.add(entry);
    }

    /** Removes the member's watch of collect_type (the watch_type) and target_id. */
    static String delWatch(Store st, Req req) {
        JsonObject member = st.member(req);
        String type = req.str("collect_type"), target = req.str("target_id");
        if (type.isEmpty() || target.isEmpty()) throw new Req.ApiError("参数错误");
        JsonArray items = st.list("watch_history");
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonObject o = items.get(i).getAsJsonObject();
            if (s(o, "member_id").equals(s(member, "member_id")) && type.equals(s(o, "watch_type")) && target.equals(s(o, "target_id"))) {
                items.remove(i);
                return "删除成功";
            }
        }
        throw new Req.ApiError("记录不存在");
    }
}
