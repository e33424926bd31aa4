/*
 * Follows a team from the left league list of the focus-add page and then tries the team search.
 * The followed helper reads the member's followed_team_ids directly from the server store, so the
 * test can wait for the follow to be saved. Tapping a team is checked twice: in the store and in
 * the row's 已关注 mark.
 */
package com.ralrilin.bhty.data

import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.base.page.SecondActivity
import com.google.gson.JsonObject
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.row
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.coins.view
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class FollowTeamsTest : AppTest() {

    /**
     * Throws if no stored member has memberId. The result is a list of id strings in stored order.
     */
    private fun followed(memberId: String) = server.store.data.getAsJsonArray("members")
        .map { it as JsonObject }.first { it.get("member_id").asString == memberId }
        .getAsJsonArray("followed_team_ids").map { it.asString }

    @Test
    fun followATeamOfALeagueAndSearchWithoutAName() {
        val user = loggedIn()
        val main = launch(MainActivity::class.java)
        MatchNavigator.openFocusAdd(main, 0)
        val page = follow(main, SecondActivity::class.java)
        val left = page.view<RecyclerView>(R.id.rvLeft)
        waitUntil("the member's leagues") { "英超" in texts(left) }
        // take(4) pins the three fixed rows first, followed by the member's league.
        assertEquals(listOf("搜索", "已关注", "热门", "英超"), texts(left).take(4))

        row(left, "英超").performClick()
        val teams = page.view<RecyclerView>(R.id.rvCustom)
        waitUntil("英超's teams") { "阿森纳" in texts(teams) }
        row(teams, "曼城").performClick()
        // Equality with a one-item list means 曼城's id "19" is the only team the member now
        // follows.
        waitUntil("曼城 followed") { followed(user.id) == listOf("19") }
        waitUntil("the row marked") { "已关注" in texts(row(teams, "曼城")) }

        // The search row: an empty name is refused by the server and its message shows.
        tapAgain(row(left, "搜索"))
        page.view<TextView>(R.id.tvSearch).performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "请输入球队名称" }
        // The one character "曼" is enough to list both 曼城 and 曼联.
        page.view<EditText>(R.id.et_search_game).setText("曼")
        tapAgain(page.view<TextView>(R.id.tvSearch))
        val found = page.view<RecyclerView>(R.id.rvSearch)
        // Waits for 曼联 in rvSearch, the results list, which is a different list from the team list
        // that already showed 曼城.
        waitUntil("the teams found") { "曼联" in texts(found) }
        assertTrue(texts(found).containsAll(listOf("曼城", "曼联")))
    }
}
