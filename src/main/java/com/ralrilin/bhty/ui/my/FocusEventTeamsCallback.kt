/*
 * Marks the received teams as focused and shows them first. It then requests the teams for eventId
 * and sportId, flags those whose team_id matches a focused team, and passes them to handData.
 */
package com.ralrilin.bhty.ui.my

import com.ralrilin.bhty.bean.TeamBean
import com.ralrilin.bhty.net.Retrofits

/** 收到的球队全部标记为已关注并展示，再按赛事和项目请求球队，标出其中已关注的球队后交给 handData。 */
internal class FocusEventTeamsCallback(
	private val focus: MyFocus,
	private val eventId: String,
	private val sportId: String,
) : (ArrayList<TeamBean>) -> Unit {
	override fun invoke(teams: ArrayList<TeamBean>) {
		focus.loadCompete()
		teams.forEach { it.stateFocus = "1" }
		focus.showTeams(teams)
		focus.requestNet(
			Retrofits.Companion.apiService().getSportsClassifyByTeam(eventId, sportId),
			{ entities: ArrayList<TeamBean> ->
				focus.loadCompete()
				// This scans focusedTeams once per team and a match only sets the flag, so a team
				// is never unflagged here.
				for (bean in entities) {
					for (focusBean in focus.focusedTeams()) {
						if (bean.team_id == focusBean.team_id) {
							bean.stateFocus = "1"
						}
					}
				}
				focus.handData(entities)
			},
			true
		)
	}
}
