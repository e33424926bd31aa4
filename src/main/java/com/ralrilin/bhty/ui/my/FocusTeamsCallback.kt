/*
 * Follows the same flow as the event variant, but the second request is getSportsHotTeam with no
 * event or sport filter. Its result is matched by team_id against focusedTeams and passed to
 * handData.
 */
package com.ralrilin.bhty.ui.my

import com.ralrilin.bhty.bean.TeamBean
import com.ralrilin.bhty.net.Retrofits

/** 收到的球队全部标记为已关注并展示，再请求球队列表，标出其中已关注的球队后交给 handData。 */
internal class FocusTeamsCallback(private val focus: MyFocus) : (ArrayList<TeamBean>) -> Unit {
	override fun invoke(teams: ArrayList<TeamBean>) {
		focus.loadCompete()
		teams.forEach { it.stateFocus = "1" }
		focus.showTeams(teams)
		focus.requestNet(
			Retrofits.Companion.apiService().getSportsHotTeam(),
			{ entities: ArrayList<TeamBean> ->
				focus.loadCompete()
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
