/*
 * One match incident: the player, time, type, position and a stats id.
 */
package com.ralrilin.bhty.bean

class IncidentBean(
    var player_name: String = "",
    var incident_time: String = "",
    var incident_type: String = "",
    var incident_position: String = "",
    var stats_id: String = ""
)
