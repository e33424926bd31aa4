/*
 * A collected item, with its type, target id, title, match fields and add time, all strings
 * defaulting to empty.
 */
package com.ralrilin.bhty.bean

class CollectBean(
    var collect_type: String = "",
    var target_id: String = "",
    var title: String = "",
    var event_name: String = "",
    var home_team: String = "",
    var visiting_team: String = "",
    var add_time: String = "",
    var schedule_nm_id: String = "",
    var sport_name: String = ""
)
