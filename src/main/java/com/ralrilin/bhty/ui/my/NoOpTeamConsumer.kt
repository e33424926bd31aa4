/*
 * A stateless singleton usable wherever a (TeamBean) -> Unit handler is required.
 */
package com.ralrilin.bhty.ui.my

import com.ralrilin.bhty.bean.TeamBean

// 空回调：收到的球队不做任何处理。
internal object NoOpTeamConsumer : (TeamBean) -> Unit {
	override fun invoke(it: TeamBean) {
	}
}
