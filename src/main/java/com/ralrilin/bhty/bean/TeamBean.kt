/*
 * A team with its logo, event, follow state and string flags.
 */
package com.ralrilin.bhty.bean

class TeamBean(
    var team_id: String = "",
    var team_name: String = "",
    var team_logo: String = "",
    var event_name: String = "",
    var stateFocus: String = "",
    var topValue: String = "",
    var has_news: String = ""
) {
    /**
     * Declared outside the constructor, so it starts false and is set afterwards.
     */
    var topData: Boolean = false
}
