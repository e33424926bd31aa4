// Stand-in for the app's API server: bh_common (sports, events, hot teams, ads) and the app version check.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static com.ralrilin.bhty.backend.Store.pick;
import static com.ralrilin.bhty.backend.Store.s;

class CommonApi {

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_common", "getsportsclassify", req -> sports(st));
        server.on("bh_common", "getsportmatchclassify", req -> events(st, req.str("sport_id")));
        server.on("bh_common", "getshotteam", req -> hotTeams(st, req.str("sport_id")));
        server.on("bh_common", "getstartupmap", req -> ads(st, "startup"));
        server.on("bh_common", "getadvertising", req -> ads(st, "banner"));
        // ServerUrls.apkVersionUrl = <base>mobile/index.php?act=index&op=version (update_app sends version_code, app_type, channel)
        server.on("index", "version", req -> st.obj("app_version"));
    }

    static JsonArray sports(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject o : st.where("sports", o -> true)) out.add(pick(o, "sport_id", "sport_name", "sport_logo"));
        return out;
    }

    static JsonObject event(Store st, JsonObject o) {
        JsonObject e = pick(o, "event_id", "event_name", "event_logo", "sport_id", "pinyin");
        JsonObject sport = st.first("sports", "sport_id", s(o, "sport_id"));
        e.addProperty("sport_name", sport == null ? "" : s(sport, "sport_name"));
        return e;
    }

    /** Events (leagues), hot ones first, of one sport or of all. */
    static JsonArray events(Store st, String sportId) {
        List<JsonObject> list = st.where("events", o -> sportId.isEmpty() || sportId.equals(s(o, "sport_id")));
        list.sort((a, b) -> b.get("is_hot").getAsInt() - a.get("is_hot").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(event(st, o));
        return out;
    }

    static JsonObject team(JsonObject o) {
        return pick(o, "team_id", "team_name", "team_logo", "sport_id", "event_id");
    }

    static JsonArray hotTeams(Store st, String sportId) {
        JsonArray out = new JsonArray();
        for (JsonObject o : st.where("teams", o -> o.get("is_hot").getAsInt() == 1
                && (sportId.isEmpty() || sportId.equals(s(o, "sport_id"))))) {
            out.add(team(o));
        }
        return out;
    }

    static JsonArray ads(Store st, String position) {
        JsonArray out = new JsonArray();
        for (JsonObject o : st.where("ads", o -> position.equals(s(o, "position")))) {
            out.add(pick(o, "advertising_id", "advertising_title", "advertising_pic", "advertising_url", "advertising_url_type"));
        }
        return out;
    }
}
