/*
 * Feeds one UMessage, built from literal push JSON, straight into the handlers the app has set on
 * the Umeng PushAgent, with no real delivery. The first test expects a toast whose custom view
 * names the home team. The second reads the intent the click handler started and checks that the
 * extras schedule_nm_id, sport_name and schedule_id arrive as id, sportName and schedule_id.
 */
package com.ralrilin.bhty.push

import android.widget.TextView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.ui.match.MatchDetail
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A goal push shows its alert over the open app; tapped, the click handler the app registers opens that match. */
class PushTest : AppTest() {

    private val push = UMessage(JSONObject("""{"msg_id":"m1","display_type":"notification",
        "body":{"title":"进球","text":"曼城 2 : 1 利物浦"},
        "extra":{"type":"1","position":"1","schedule_id":"50101","schedule_nm_id":"3651201","sport_name":"足球",
                 "home_team":"曼城","visiting_team":"利物浦","home_score":"2","visiting_score":"1"}}"""))

    @Test
    fun goalPushShowsItsAlertOverTheApp() {
        launch(MainActivity::class.java)
        PushAgent.getInstance(app).messageHandler.handleMessage(app, push)
        waitUntil("the goal alert") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv1)?.text == "曼城" }
    }

    @Test
    fun tappedGoalPushOpensItsMatch() {
        // No activity is open here, and the started intent is read from the application's shadow,
        // so the handler must start MatchDetail through the context it is passed.
        PushAgent.getInstance(app).notificationClickHandler.handleMessage(app, push)

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MatchDetail::class.java.name, intent.component!!.className)
        assertEquals("3651201", intent.getStringExtra("id"))
        assertEquals("足球", intent.getStringExtra("sportName"))
        assertEquals("50101", intent.getStringExtra("schedule_id"))
    }
}
