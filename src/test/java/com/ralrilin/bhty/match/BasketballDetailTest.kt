package com.ralrilin.bhty.match

import android.widget.TextView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.ui.match.MatchDetail
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A basketball match is opened; its live page shows the points per quarter, the totals
 * and the team statistics from the stand-in.
 */
class BasketballDetailTest : AppTest() {

    @Test
    fun liveScoreShowsQuartersAndStatistics() {
        // a row of the match list on the main screen opens the match
        val main = launch(MainActivity::class.java)
        MatchNavigator.toMatchDetail(main, "4120301", "篮球", "60201")
        val detail = follow(main, MatchDetail::class.java)

        waitUntil("the match header") { detail.findViewById<TextView>(R.id.tvScore).text.toString() == "112 : 108" }
        waitUntil("the live score") { detail.findViewById<TextView>(R.id.tv7)?.text?.toString() == "112" }
        assertEquals("湖人", detail.findViewById<TextView>(R.id.tvName1).text.toString())
        assertEquals("28", detail.findViewById<TextView>(R.id.tv2).text.toString())
        assertEquals("24", detail.findViewById<TextView>(R.id.tv33).text.toString())
        assertEquals("108", detail.findViewById<TextView>(R.id.tv77).text.toString())
        // three-pointers made, the first statistics row
        assertEquals("12", detail.findViewById<TextView>(R.id.tvLeft3).text.toString())
        assertEquals("17", detail.findViewById<TextView>(R.id.tvRight3).text.toString())
    }
}
