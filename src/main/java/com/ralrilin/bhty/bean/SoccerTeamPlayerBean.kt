/*
 * Both teams' squads, each by name.
 */
package com.ralrilin.bhty.bean

class SoccerTeamPlayerBean(
    var home_team: Team = Team(),
    var visiting_team: Team = Team()
) {
    /**
     * list holds rows of players, a list of lists.
     */
    class Team(var name: String = "", var list: ArrayList<ArrayList<SoccerPlayerBean>> = ArrayList())
}
