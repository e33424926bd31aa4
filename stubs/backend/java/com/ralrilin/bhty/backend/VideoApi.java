// Stand-in for the app's API server: live (anchors on air, live channels, viewer counts) and highlight videos.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.ralrilin.bhty.backend.Store.pick;
import static com.ralrilin.bhty.backend.Store.s;

class VideoApi {

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_common", "getsportsanchor", req -> anchors(st));
        server.on("bh_common", "getliveresources", req -> liveResources(st));
        server.on("bh_schedule", "getschedule_live_num", req -> liveViewed(st, req));
    }

    /** The anchors on air (AnchorBean): name, picture, introduction and the room's stream. */
    static JsonArray anchors(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject o : st.where("anchors", o -> true)) {
            out.add(pick(o, "anchor_id", "anchor_name", "anchor_pic", "anchor_title", "anchor_introduction", "anchor_url", "schedule_id", "sport_id"));
        }
        return out;
    }

    /** The live channels (LiveSource): each live source's name and stream. */
    static JsonArray liveResources(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject o : st.where("live_sources", o -> true)) {
            JsonObject source = new JsonObject();
            source.addProperty("liveresources_name", s(o, "source_name"));
            source.addProperty("liveresources_url", s(o, "live_video"));
            out.add(source);
        }
        return out;
    }

    /** Someone started watching the match's live stream: its viewer count goes up by one. */
    static String liveViewed(Store st, Req req) {
        String id = req.need("schedule_id", "比赛不存在");
        JsonObject match = st.first("matches", "schedule_id", id);
        if (match == null) throw new Req.ApiError("比赛不存在");
        String count = String.valueOf(Integer.parseInt(s(match, "live_num").isEmpty() ? "0" : s(match, "live_num")) + 1);
        match.addProperty("live_num", count);
        return count;
    }
}
