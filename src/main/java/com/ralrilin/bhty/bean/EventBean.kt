/*
 * Holds one match or league record as mutable fields with defaults, so a parser can fill in only
 * the keys it finds. Nullable fields stay null when absent and need checks before use. The team,
 * reserve and hot fields are @JvmField with hand-written accessors. Reservation is stored as an
 * Int, where 1 means reserved, and both set_reserve overloads write that form.
 */
package com.ralrilin.bhty.bean

import java.util.Date

/**
 * One match (schedule) as the backend lists it; also used for events (leagues) in the pickers.
 * The team fields keep Java-style getters because the detail handlers call getHome_team() etc.
 */
class EventBean {
    var schedule_id: String = ""
    var schedule_nm_id: String = ""
    var event_id: String = ""
    var event_name: String = ""
    var event_logo: String = ""
    var sport_id: String = ""
    var sport_name: String = ""
    var level: String = ""
    var round: String? = null
    var group_name: String? = null
    var schedule_title: String = ""
    var schedule_date: String = ""
    var schedule_date_hi: String = ""
    var match_time: String = ""
    var true_match_time: String = ""
    var status: String? = null
    var status_cn: String = ""
    var stateText: String = ""
    var trueState: String = ""
    @JvmField var home_team: String = ""
    @JvmField var visiting_team: String = ""
    @JvmField var home_team_logo: String = ""
    @JvmField var visiting_team_logo: String = ""
    var home_score: String = ""
    var visiting_score: String = ""
    var home_scores: String = ""
    var visiting_scores: String = ""
    /**
     * Null until filled in; readers must check before use.
     */
    var home_scores_array: ArrayList<Int>? = null
    var visiting_scores_array: ArrayList<Int>? = null
    var teamScoreRatio: String = ""
    var soccerScore: String = ""
    var soccerJq: String = ""
    var bz: String = ""
    var bzc: String = ""
    var zc: String = ""
    var totalScore: String = ""
    var handicap: String? = null
    var handicap_position: String = ""
    /**
     * Index entries; the irregular football rows show only the first.
     */
    var schedule_index: ArrayList<indexListBean> = ArrayList()
    var live_video: String = ""
    var hx_chatroom_id: String? = null
    /**
     * is_reserve() reads only 1 as reserved; any other value counts as not reserved.
     */
    @JvmField var is_reserve: Int = 0
    @JvmField var is_hot: String = ""
    var is_collect: Int = 0
    var has_news: String = ""
    var title: String? = null
    var color: String? = null
    var showType: String = ""
    var date: Date? = null
    var select: Boolean = false
    var topData: Boolean = false
    var topValue: String = ""

    /**
     * A read-only mirror of topData.
     */
    val isTopData: Boolean
        get() = topData

    fun getHome_team(): String = home_team
    fun getVisiting_team(): String = visiting_team
    fun getHome_team_logo(): String = home_team_logo
    fun getVisiting_team_logo(): String = visiting_team_logo

    /**
     * Gives an empty string in place of a null chat room id.
     */
    fun getHx_chatroom_NotNullId(): String = hx_chatroom_id ?: ""

    fun is_hot(): String = is_hot

    fun is_reserve(): Boolean = is_reserve == 1
    /**
     * Stores the Int as given, so values other than 0 and 1 pass through unchanged.
     */
    fun set_reserve(reserve: Int) {
        is_reserve = reserve
    }
    /**
     * Writes true as 1 and false as 0, matching what is_reserve() reads.
     */
    fun set_reserve(reserve: Boolean) {
        is_reserve = if (reserve) 1 else 0
    }
}
