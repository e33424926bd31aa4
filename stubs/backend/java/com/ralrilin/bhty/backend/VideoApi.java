// Stand-in for the app's API server: live (anchors on air, live channels, viewer counts) and highlight videos.
package com.ralrilin.bhty.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ralrilin.bhty.backend.Store.pick;
import static com.ralrilin.bhty.backend.Store.s;

class VideoApi {

    static void register(BackendServer server) {
        Store st = server.store;
        server.on("bh_common", "getsportsanchor", req -> anchors(st));
        server.on("bh_common", "getliveresources", req -> liveResources(st));
        server.on("bh_schedule", "getschedule_live_num", req -> liveViewed(st, req));
        // The video tabs read news_list's videolist; the news part is HomeApi's (registered before this).
        server.on("bh_news", "news_list", req -> newsAndVideos(st, req));
    }

    /**
     * news_list with the highlight videos added: of every match when type is "jj", else of the
     * league whose event id the video tabs send as sport_id, newest first, paged by curpage/page;
     * is_attention tells whether the member follows any team.
     */
    static BackendServer.Page newsAndVideos(Store st, Req req) {
        BackendServer.Page news = (BackendServer.Page) HomeApi.newsList(st, req);
        String eventId = req.str("sport_id");
        boolean all = req.str("type").equals("jj");
        List<JsonObject> videos = new ArrayList<>();
        for (String list : new String[]{"matches", "past_matches"}) {
            for (JsonObject m : st.where(list, m -> all || eventId.equals(s(m, "event_id")))) {
                JsonObject detail = st.obj("match_details").getAsJsonObject(s(m, "schedule_id"));
                if (detail == null || !detail.has("highlights")) continue;
                for (JsonElement v : detail.getAsJsonArray("highlights")) videos.add(v.getAsJsonObject());
            }
        }
        videos.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
        BackendServer.Page page = Store.page(videos, req, "videolist");
        JsonObject datas = ((JsonObject) news.datas).deepCopy();
        datas.add("videolist", ((JsonObject) page.datas).get("videolist"));
        String key = req.str("key");
        JsonObject member = st.keys.containsKey(key) ? st.first("members", "member_id", st.keys.get(key)) : null;
        datas.addProperty("is_attention", member != null && member.has("followed_team_ids") && member.getAsJsonArray("followed_team_ids").size() > 0);
        return new BackendServer.Page(datas, news.hasmore || page.hasmore, Math.max(news.pageTotal, page.pageTotal));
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
