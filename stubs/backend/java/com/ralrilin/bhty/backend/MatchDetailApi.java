// Stand-in for the app's API server: one match's detail — header, events and statistics, line-ups, head-to-head, odds, basketball live score, highlights, chat room and comments.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.ralrilin.bhty.backend.Store.array;
import static com.ralrilin.bhty.backend.Store.pick;
import static com.ralrilin.bhty.backend.Store.s;

class MatchDetailApi {

    /** Incident codes of the app's football event list (IncidentBean.incident_type). */
    private static final String[][] INCIDENT = {{"goal", "1"}, {"corner", "2"}, {"yellow_card", "3"},
            {"red_card", "4"}, {"substitution", "9"}, {"penalty_miss", "16"}, {"own_goal", "17"}};
    /** Player groups of the line-up page, in its order. */
    private static final String[] POSITIONS = {"前锋", "中场", "后卫", "门将"};

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_nmdata_football", "get_football_matchanalysis_info", req -> header(st, req, match(st, req, "schedule_nm_id")));
        server.on("bh_nmdata_basketball", "get_basketball_matchanalysis_info", req -> header(st, req, match(st, req, "schedule_nm_id")));
        server.on("bh_schedule", "footballStatistics", req -> footballStatistics(st, match(st, req, "schedule_nm_id")));
        server.on("bh_nmdata_football", "get_football_player", req -> players(match(st, req, "schedule_id")));
        server.on("bh_nmdata_football", "get_football_lineup", req -> lineup(st, req, match(st, req, "schedule_id")));
        server.on("bh_nmdata_football", "get_football_matchlineup_statistical", req -> statistical(st, req, match(st, req, "schedule_nm_id")));
        server.on("bh_nmdata_football", "get_football_match_data", req -> matchData(st, match(st, req, "schedule_id")));
        server.on("bh_nmdata_football", "get_football_confrontation_history", req -> confrontation(st, match(st, req, "schedule_id")));
        server.on("bh_nmdata_basketball", "get_basketball_matchanalysis_history", req -> confrontation(st, match(st, req, "schedule_id")));
        server.on("bh_nmdata_football", "get_football_highlight", req -> array(detail(st, match(st, req, "schedule_id")), "highlights"));
        server.on("bh_nmdata_basketball", "get_basketball_highlight", req -> array(detail(st, match(st, req, "schedule_id")), "highlights"));
        server.on("bh_nmdata_basketball", "basketballLive", req -> basketballLive(st, req, match(st, req, "schedule_nm_id")));
        server.on("bh_nmdata_basketball", "get_basketball_matchlineup_statistical", req -> basketballLive(st, req, match(st, req, "schedule_nm_id")));
        server.on("bh_nmdata_basketball", "get_basketball_player_statistical", req -> playerStatistics(st, req, match(st, req, "schedule_nm_id")));
        server.on("bh_schedule_index", "getMatchIndexStat", req -> odds(st, req, false));
        server.on("bh_schedule_index", "indexDetail", req -> odds(st, req, true));
        server.on("bh_common", "getEasemobInfo", req -> chatAccount(req));
        server.on("bh_common", "add_chatrecord", req -> addChatRecord(st, req));
        server.on("bh_schedule", "schedule_review_list", req -> reviewList(st, req));
        // A match's comment and its likes (the news area's HomeApi, registered after this, takes
        // these over for news and matches alike where both are in).
    }

    /** The match the field names, by schedule_nm_id or schedule_id (the app mixes the two). */
    static JsonObject match(Store st, Req req, String field) {
        String id = req.need(field, "参数错误");
        JsonObject m = st.first("matches", "schedule_nm_id", id);
        if (m == null) m = st.first("matches", "schedule_id", id);
        if (m == null) throw new Req.ApiError("比赛不存在");
        return m;
    }

    /** What the detail pages show of a match beyond matches[] (match_details by schedule_id), made when missing. */
    static JsonObject detail(Store st, JsonObject m) {
        JsonObject all = st.obj("match_details");
        String id = s(m, "schedule_id");
        if (!all.has(id)) all.add(id, new JsonObject());
        return all.getAsJsonObject(id);
    }

    private static String sportName(Store st, JsonObject m) {
        JsonObject sport = st.first("sports", "sport_id", s(m, "sport_id"));
        return sport == null ? "" : s(sport, "sport_name");
    }

    /** The match as EventBean: teams, score, state, its chat room and whether the member collected it. */
    static JsonObject header(Store st, Req req, JsonObject m) {
        JsonObject e = pick(m, "schedule_id", "schedule_nm_id", "sport_id", "event_id", "event_name", "schedule_date",
                "schedule_date_hi", "status", "status_cn", "home_team", "visiting_team", "home_team_logo",
                "visiting_team_logo", "home_score", "visiting_score", "home_scores_array", "visiting_scores_array");
        e.addProperty("hx_chatroom_id", s(detail(st, m), "hx_chatroom_id"));
        e.addProperty("sport_name", sportName(st, m));
        JsonObject event = st.first("events", "event_id", s(m, "event_id"));
        e.addProperty("event_logo", event == null ? "" : s(event, "event_logo"));
        e.addProperty("is_reserve", 0);
        return e;
    }

    private static String side(JsonObject event) {
        return "visiting".equals(s(event, "team")) ? "2" : "1";
    }

    private static int count(JsonObject m, String type, String team) {
        int n = 0;
        for (JsonElement e : m.getAsJsonArray("events")) {
            JsonObject o = e.getAsJsonObject();
            if (type.equals(s(o, "type")) && team.equals(s(o, "team"))) n++;
        }
        return n;
    }

    private static float stat(JsonObject m, String name, String team) {
        return stat(m.getAsJsonArray("statistics"), name, team);
    }

    /** A statistic by its name, one side's value as a number ("58%" gives 58). */
    private static float stat(JsonArray statistics, String name, String team) {
        for (JsonElement e : statistics) {
            JsonObject o = e.getAsJsonObject();
            if (name.equals(s(o, "name"))) {
                try {
                    return Float.parseFloat(s(o, team + "_value").replace("%", ""));
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /** Events in time order (IncidentBean) and the technical statistics (TechnicaltBean) of a football match. */
    static JsonObject footballStatistics(Store st, JsonObject m) {
        JsonArray incidents = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("events")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject i = new JsonObject();
            i.addProperty("player_name", s(o, "player_name"));
            i.addProperty("incident_time", s(o, "minute"));
            i.addProperty("incident_position", side(o));
            i.addProperty("stats_id", "");
            String type = s(o, "type");
            for (String[] code : INCIDENT) if (code[0].equals(type)) i.addProperty("incident_type", code[1]);
            incidents.add(i);
        }
        JsonObject tech = new JsonObject();
        JsonObject d = detail(st, m);
        JsonObject seeded = d.has("technical") ? d.getAsJsonObject("technical") : new JsonObject();
        for (String code : new String[]{"5", "6", "7", "8", "17"}) {
            JsonArray pair = seeded.getAsJsonArray(code);
            tech.addProperty("home_value_" + code, pair == null ? "0" : pair.get(0).getAsString());
            tech.addProperty("away_value_" + code, pair == null ? "0" : pair.get(1).getAsString());
        }
        String[] sides = {"home", "visiting"};
        String[] prefix = {"home_value_", "away_value_"};
        for (int k = 0; k < 2; k++) {
            tech.addProperty(prefix[k] + "2", String.valueOf((int) stat(m, "角球", sides[k])));
            tech.addProperty(prefix[k] + "3", String.valueOf(count(m, "yellow_card", sides[k])));
            tech.addProperty(prefix[k] + "4", String.valueOf(count(m, "red_card", sides[k])));
            tech.addProperty(prefix[k] + "9", String.valueOf(count(m, "substitution", sides[k])));
            int onTarget = (int) stat(m, "射正", sides[k]);
            tech.addProperty(prefix[k] + "21", String.valueOf(onTarget));
            tech.addProperty(prefix[k] + "22", String.valueOf(Math.max(0, (int) stat(m, "射门", sides[k]) - onTarget)));
        }
        JsonObject penalty = new JsonObject();
        penalty.addProperty("stats_id", "");
        JsonObject datas = new JsonObject();
        datas.add("incident", incidents);
        datas.add("penalty_kick", penalty);
        datas.add("technical_statistics", tech);
        return datas;
    }

    private static JsonObject team(String name, JsonArray players) {
        JsonArray groups = new JsonArray();
        for (String position : POSITIONS) {
            JsonArray group = new JsonArray();
            for (JsonElement p : players) {
                JsonObject o = p.getAsJsonObject();
                if (position.equals(s(o, "position"))) {
                    JsonObject player = pick(o, "player_name", "player_photo", "birthday", "nationality", "market_value");
                    if (!player.has("player_photo")) player.addProperty("player_photo", "");
                    group.add(player);
                }
            }
            groups.add(group);
        }
        JsonObject t = new JsonObject();
        t.addProperty("name", name);
        t.add("list", groups);
        return t;
    }

    /** Both squads by position (SoccerTeamPlayerBean). */
    static JsonObject players(JsonObject m) {
        JsonObject lineup = m.getAsJsonObject("lineup");
        JsonObject datas = new JsonObject();
        datas.add("home_team", team(s(m, "home_team"), lineup.getAsJsonArray("home")));
        datas.add("visiting_team", team(s(m, "visiting_team"), lineup.getAsJsonArray("visiting")));
        return datas;
    }

    private static JsonArray starters(JsonArray players) {
        JsonArray out = new JsonArray();
        for (JsonElement p : players) {
            JsonObject o = p.getAsJsonObject();
            if (o.has("first") && o.get("first").getAsInt() == 1) {
                JsonObject player = pick(o, "player_name", "shirt_number");
                player.addProperty("player_photo", s(o, "player_photo"));
                out.add(player);
            }
        }
        return out;
    }

    /** The starting elevens (LineUpData). */
    static JsonObject lineup(Store st, Req req, JsonObject m) {
        JsonObject lineup = m.getAsJsonObject("lineup");
        JsonObject datas = new JsonObject();
        datas.add("schedule_info", header(st, req, m));
        datas.add("home_list", starters(lineup.getAsJsonArray("home")));
        datas.add("visiting_list", starters(lineup.getAsJsonArray("visiting")));
        return datas;
    }

    /** Each statistic as {type, home, away} numbers (FootBallStatisticsBean). */
    static JsonObject statistical(Store st, Req req, JsonObject m) {
        JsonArray list = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("statistics")) {
            String name = s(e.getAsJsonObject(), "name");
            JsonObject row = new JsonObject();
            row.addProperty("type", name);
            row.addProperty("home", stat(m, name, "home"));
            row.addProperty("away", stat(m, name, "visiting"));
            list.add(row);
        }
        JsonObject datas = new JsonObject();
        datas.add("schedule_info", header(st, req, m));
        datas.add("list", list);
        return datas;
    }

    /** Finished matches of the sport, newest first: the season's and the older ones of past_matches. */
    private static List<JsonObject> results(Store st, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (String list : new String[]{"matches", "past_matches"}) {
            for (JsonObject o : st.where(list, o -> "3".equals(MatchListApi.trueState(o)) && s(m, "sport_id").equals(s(o, "sport_id"))
                    && !s(m, "schedule_id").equals(s(o, "schedule_id")))) {
                out.add(o);
            }
        }
        out.sort((a, b) -> s(b, "schedule_date").compareTo(s(a, "schedule_date")));
        return out;
    }

    private static boolean plays(JsonObject o, String teamId) {
        return teamId.equals(s(o, "home_team_id")) || teamId.equals(s(o, "visiting_team_id"));
    }

    private static int goals(JsonObject o, String side) {
        try {
            return Integer.parseInt(s(o, side + "_score"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 1 when the team won the match, 0 for a draw, -1 when it lost. */
    private static int outcome(JsonObject o, String teamId) {
        int diff = goals(o, "home") - goals(o, "visiting");
        if (teamId.equals(s(o, "visiting_team_id"))) diff = -diff;
        return Integer.signum(diff);
    }

    /** A past match as SoccerHistoryBean; its corners are on the match or in its details. */
    private static JsonObject history(Store st, JsonObject o) {
        JsonObject h = pick(o, "schedule_date", "event_name", "home_team", "visiting_team");
        h.addProperty("score_str", s(o, "home_score") + "-" + s(o, "visiting_score"));
        JsonObject c = o.has("home_corner") ? o : st.obj("match_details").has(s(o, "schedule_id")) ? detail(st, o) : o;
        h.addProperty("corner_kick_str", s(c, "home_corner").isEmpty() ? "" : s(c, "home_corner") + "-" + s(c, "visiting_corner"));
        return h;
    }

    private static JsonObject form(Store st, List<JsonObject> results, String teamId) {
        JsonArray list = new JsonArray();
        int[] n = new int[3];
        for (JsonObject o : results) {
            if (!plays(o, teamId)) continue;
            list.add(history(st, o));
            n[1 - outcome(o, teamId)]++;
        }
        JsonObject f = new JsonObject();
        f.addProperty("recent_record", "近" + list.size() + "场" + n[0] + "胜" + n[1] + "平" + n[2] + "负");
        f.add("list", list);
        return f;
    }

    /** Head-to-head record and each team's recent results (SoccerDataBean). */
    static JsonObject matchData(Store st, JsonObject m) {
        String home = s(m, "home_team_id"), visiting = s(m, "visiting_team_id");
        List<JsonObject> results = results(st, m);
        JsonArray two = new JsonArray();
        int homeWins = 0, visitingWins = 0;
        for (JsonObject o : results) {
            if (!plays(o, home) || !plays(o, visiting)) continue;
            two.add(history(st, o));
            int r = outcome(o, home);
            if (r > 0) homeWins++;
            if (r < 0) visitingWins++;
        }
        JsonObject stats = pick(m, "home_team", "visiting_team", "home_team_logo", "visiting_team_logo");
        stats.addProperty("home_victory_count", homeWins);
        stats.addProperty("visiting_victory_count", visitingWins);
        stats.addProperty("total_match_count", two.size());
        JsonObject datas = new JsonObject();
        datas.add("statistics", stats);
        datas.add("two_history", two);
        datas.add("home_history", form(st, results, home));
        datas.add("visiting_history", form(st, results, visiting));
        return datas;
    }

    /** Earlier meetings of the two teams (EventBean list). */
    static JsonArray confrontation(Store st, JsonObject m) {
        JsonArray out = new JsonArray();
        for (JsonObject o : results(st, m)) {
            if (plays(o, s(m, "home_team_id")) && plays(o, s(m, "visiting_team_id"))) {
                out.add(pick(o, "schedule_id", "schedule_date", "event_name", "home_team", "visiting_team",
                        "home_team_logo", "visiting_team_logo", "home_score", "visiting_score", "status_cn"));
            }
        }
        return out;
    }

    private static JsonArray teamInfo(JsonObject m, String side) {
        JsonArray info = new JsonArray();
        info.add(s(m, side + "_team_id"));
        info.add(s(m, side + "_team"));
        JsonArray quarters = m.getAsJsonArray(side + "_scores_array");
        for (int q = 0; q < 5; q++) {
            info.add(quarters != null && q < quarters.size() ? quarters.get(q).getAsInt() : 0);
        }
        return info;
    }

    /** Basketball live score: the statistics rows [name, home, visiting], each team's points per quarter. */
    static JsonObject basketballLive(Store st, Req req, JsonObject m) {
        JsonObject datas = new JsonObject();
        datas.add("schedule_info", header(st, req, m));
        JsonObject d = detail(st, m);
        JsonArray rows = d.has("live_stats") ? d.getAsJsonArray("live_stats") : m.getAsJsonArray("statistics");
        JsonArray stats = new JsonArray();
        for (JsonElement e : rows) {
            String name = s(e.getAsJsonObject(), "name");
            JsonArray row = new JsonArray();
            row.add(name);
            row.add(stat(rows, name, "home"));
            row.add(stat(rows, name, "visiting"));
            stats.add(row);
        }
        datas.add("stats", stats.size() == 0 ? null : stats);
        datas.add("home_info", teamInfo(m, "home"));
        datas.add("visiting_info", teamInfo(m, "visiting"));
        datas.add("live_content", new JsonArray());
        return datas;
    }

    /** Keys of a player's box score, at their places in the "^"-joined line the app splits. */
    private static final String[] BOX = {"", "shots", "threes", "free_throws", "offensive_rebounds", "defensive_rebounds",
            "rebounds", "assists", "steals", "blocks", "turnovers", "fouls", "plus_minus", "points"};

    private static JsonArray boxScores(JsonArray players) {
        JsonArray out = new JsonArray();
        for (JsonElement p : players) {
            JsonObject o = p.getAsJsonObject();
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < BOX.length; i++) {
                if (i > 0) line.append('^');
                line.append(i == 0 ? s(o, "player_id") : s(o, BOX[i]).isEmpty() ? "0" : s(o, BOX[i]));
            }
            JsonArray row = new JsonArray();
            row.add(s(o, "player_id"));
            row.add(s(o, "player_name"));
            row.add(s(o, "shirt_number"));
            row.add(s(o, "position"));
            row.add(o.has("first") ? o.get("first").getAsInt() : 0);
            row.add(s(o, "team"));
            row.add(line.toString());
            out.add(row);
        }
        return out;
    }

    /** Each player's box score, starters first as seeded (BasketBallPlayerStatistics). */
    static JsonObject playerStatistics(Store st, Req req, JsonObject m) {
        JsonObject lineup = m.getAsJsonObject("lineup");
        JsonObject datas = new JsonObject();
        datas.add("schedule_info", header(st, req, m));
        datas.add("home_players_sort", boxScores(lineup.getAsJsonArray("home")));
        datas.add("visiting_players_sort", boxScores(lineup.getAsJsonArray("visiting")));
        return datas;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A row of the odds summary: the highest, lowest or mean first and latest odds of all companies. */
    private static JsonObject summary(String name, JsonArray companies, int how) {
        JsonArray pair = new JsonArray();
        for (int first = 1; first >= 0; first--) {
            JsonObject entry = new JsonObject();
            for (String f : new String[]{"big", "handicap", "small"}) {
                double acc = how == 0 ? -Double.MAX_VALUE : how == 1 ? Double.MAX_VALUE : 0;
                for (JsonElement c : companies) {
                    JsonArray list = c.getAsJsonObject().getAsJsonArray("index_list");
                    double v = Double.parseDouble(s(list.get(first == 1 ? 0 : list.size() - 1).getAsJsonObject(), f));
                    acc = how == 0 ? Math.max(acc, v) : how == 1 ? Math.min(acc, v) : acc + v / companies.size();
                }
                entry.addProperty(f, money(acc));
            }
            pair.add(entry);
        }
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.add("index_list", pair);
        return row;
    }

    /**
     * The odds of one kind (index_type asia, eu or bs) by company. The summary answer gives each
     * company's first and latest odds plus highest/lowest/mean rows; the detail gives every change.
     */
    static JsonObject odds(Store st, Req req, boolean detail) {
        JsonObject m = match(st, req, "schedule_nm_id");
        String type = req.str("index_type").isEmpty() ? "asia" : req.str("index_type");
        JsonObject d = detail(st, m);
        JsonObject all = d.has("odds") ? d.getAsJsonObject("odds") : new JsonObject();
        JsonArray companies = all.has(type) ? all.getAsJsonArray(type) : new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement c : companies) {
            JsonObject company = c.getAsJsonObject();
            JsonArray changes = company.getAsJsonArray("index_list");
            JsonObject row = new JsonObject();
            row.addProperty("name", s(company, "name"));
            if (detail) {
                row.add("index_list", changes);
            } else {
                JsonArray pair = new JsonArray();
                pair.add(changes.get(0));
                pair.add(changes.get(changes.size() - 1));
                row.add("index_list", pair);
            }
            list.add(row);
        }
        JsonArray stat = new JsonArray();
        if (!detail && companies.size() > 0) {
            stat.add(summary("最高", companies, 0));
            stat.add(summary("最低", companies, 1));
            stat.add(summary("平均", companies, 2));
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        datas.add("stat", stat);
        return datas;
    }

    /** A chat account for a visitor's device (HxInfoBean); the same device always gets the same one. */
    static JsonObject chatAccount(Req req) {
        String device = req.str("id").isEmpty() ? "anonymous" : req.str("id");
        String name = "visitor" + Integer.toHexString(device.hashCode());
        JsonObject out = new JsonObject();
        out.addProperty("username", name);
        out.addProperty("password", Integer.toHexString((name + "bhty").hashCode()));
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Keeps what was said in a match's chat room. */
    static String addChatRecord(Store st, Req req) {
        String content = req.need("chatrecord_content", "聊天内容不能为空");
        JsonObject m = match(st, req, "schedule_id");
        JsonObject record = new JsonObject();
        record.addProperty("chatrecord_content", content);
        record.addProperty("hx_chatroom_id", req.str("hx_chatroom_id"));
        record.addProperty("member_id", req.str("member_id"));
        record.addProperty("add_time", now());
        array(detail(st, m), "chat_records").add(record);
        return AccountApi.OK;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (value.equals(e.getAsString())) return true;
        return false;
    }

    /**
     * A match's reviews, newest first, a page at a time (ReviewListBean with hasmore). They are
     * the match's comments as add_review (review_type "1") keeps them: review_time, like_count
     * plus liked_by, replies, reported_by.
     */
    static BackendServer.Page reviewList(Store st, Req req) {
        JsonObject m = match(st, req, "schedule_id");
        String me = st.keys.get(req.str("key"));
        List<JsonObject> items = new ArrayList<>();
        JsonArray all = array(m, "comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            JsonObject bean = pick(c, "review_id", "review_content", "member_name");
            JsonObject member = st.first("members", "member_id", s(c, "member_id"));
            bean.addProperty("member_avatar", member == null ? "" : s(member, "avatar"));
            bean.addProperty("add_time", s(c, "review_time"));
            String seeded = s(c, "like_count");
            bean.addProperty("reviewlike_num", (seeded.isEmpty() ? 0 : Integer.parseInt(seeded)) + array(c, "liked_by").size());
            bean.addProperty("reviewreply_num", array(c, "replies").size());
            bean.addProperty("is_like", me != null && contains(array(c, "liked_by"), me) ? "1" : "0");
            bean.addProperty("is_report", me != null && contains(array(c, "reported_by"), me) ? "1" : "0");
            items.add(bean);
        }
        return Store.page(items, req, "review_list");
    }
}
