/*
 * Opens a match's detail page and starts the comment-report flow for comment 1202 through
 * MatchNavigator rather than a comment row. It then ticks two reasons on the report page and
 * sends. The store's first "reports" entry must carry that target id and the expected
 * report_content.
 */
package com.ralrilin.bhty.push

import android.widget.CheckBox
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.ui.match.MatchDetail
import com.ralrilin.bhty.ui.my.MyReport
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** A member reports another's comment as advertising; the stand-in keeps the report. */
class ReportTest : AppTest() {

    @Test
    fun reportsAMatchComment() {
        loggedInAsSeedMember()
        val detail = launch(MatchDetail::class.java, MatchNavigator.matchDetailIntent(app, "3651201", "足球", "50101"))
        // what the comment row's report link does for a comment (not a reply)
        MatchNavigator.reportComment(detail, "1202", MyReport.COMMENT)
        val page = follow(detail, SecondActivity::class.java)

        tap(page.findViewById<CheckBox>(R.id.checkBox1))
        // Both checkBox1 and checkBox4 are tapped, yet the expected content below is a single
        // reason followed by a comma.
        tap(page.findViewById<CheckBox>(R.id.checkBox4))
        tap(page.findViewById(R.id.tvPost))
        waitUntil("the report") { server.store.data.has("reports") }

        // The store gains "reports" only after the send reaches the server; entry 0 is the one
        // this test made.
        val report = server.store.data.getAsJsonArray("reports")[0].asJsonObject
        assertEquals("1202", report["target_id"].asString)
        assertEquals("广告骚扰,", report["report_content"].asString)
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
    }
}
