/*
 * Runs as a function object on a loaded football event for the match detail screen. It shows the
 * content view and sets the event's sport name. On a full load it then wires the chat room, the
 * share buttons, the team names and logos, and calls initViews and loadData. Every call ends in
 * updateMatch with the score-only flag, so score refreshes skip all of that setup.
 */
package com.ralrilin.bhty.ui.match

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.base.util.ViewUtils
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean

internal class FootballDetailHandler(
    private val matchDetail: MatchDetail,
    private val onlyChangeScore: Boolean
) : (EventBean) -> Unit {
    override fun invoke(result: EventBean) {
        // Score-only updates keep the reserved state that the full load set from the event's flag.
        matchDetail.findViewById<StateView>(R.id.stateView1).showContentView()
        // Set before the share click captures this event and before updateMatch, so both see the
        // sport name.
        result.sport_name = "足球"
        if (!onlyChangeScore) {
            setReserved(matchDetail, result.is_reserve())
            matchDetail.setChatRoomId(result.getHx_chatroom_NotNullId())
            // The second share icon forwards to the main one, so both run one handler.
            ViewUtils.onSafeClick(matchDetail.findViewById<ImageView>(R.id.imgShare11)) {
                matchDetail.findViewById<ImageView>(R.id.imgShare).performClick()
            }
            ViewUtils.onSafeClick(matchDetail.findViewById<ImageView>(R.id.imgShare)) {
                showMatchResult(matchDetail, result)
            }
            matchDetail.setHomeTeamName(result.getHome_team())
            matchDetail.setVisitTeamName(result.getVisiting_team())
            matchDetail.setHomeImage(result.getHome_team_logo())
            matchDetail.setVisitImage(result.getVisiting_team_logo())
            matchDetail.findViewById<LinearLayout>(R.id.llRightInfo).visibility = View.VISIBLE
            initViews(matchDetail)
            loadData(matchDetail)
        }
        matchDetail.updateMatch(result, onlyChangeScore)
    }
}
