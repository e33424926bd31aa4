package com.ralrilin.bhty.match

import android.graphics.Rect
import android.support.v4.view.ViewPager
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.base.widget.StateView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.chatCall
import com.ralrilin.bhty.bean.ChatSingleTextMulti
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.ui.match.MatchDetail
import com.ralrilin.bhty.util.MyLocalDataUtil
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A visitor opens a match's chat room and says something: it shows in the room and the
 * stand-in keeps it; then what another fan says in the room shows too. A match with no room shows
 * the room's error.
 */
class ChatRoomTest : AppTest() {

    @Test
    fun saidAndHeardInTheRoom() {
        val main = launch(MainActivity::class.java)
        MatchNavigator.toMatchDetail(main, "3651201", "足球", "50101")
        val detail = follow(main, MatchDetail::class.java)
        waitUntil("the match") { detail.chatRoom != null }
        detail.findViewById<ViewPager>(R.id.vpMatch).currentItem = detail.pageTitles.indexOf("聊天")
        val room = detail.chatRoom!!
        // the room's notice shows at its top
        assertNotNull((room.view!!.findViewById<View>(R.id.imgNotice) as? ImageView)?.drawable)
        waitUntil("joining the room") { MyLocalDataUtil.getInstance().lastJoinRoom == "room50101" }
        // the room's history, read after the join, reaches the main thread next: a message said before it would be replaced
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        detail.findViewById<EditText>(R.id.etChat).setText("曼城稳了")
        detail.findViewById<TextView>(R.id.tvSend).performClick()
        waitUntil("my message") { room.getList().any { (it as ChatSingleTextMulti).msg == "曼城稳了" } }
        waitUntil("the chat record") {
            synchronized(server.store) {
                server.store.data.getAsJsonObject("match_details").getAsJsonObject("50101")
                        .getAsJsonArray("chat_records")?.size() == 1
            }
        }

        // another fan, logged in elsewhere, speaks in the same room
        val client = EMClient.getInstance()
        val me = client.currentUser
        chatCall { client.logout(false, it) }
        chatCall { client.login("fan2", "secret", it) }
        val other = EMMessage.createTxtSendMessage("利物浦还有机会", "room50101")
        other.chatType = EMMessage.ChatType.ChatRoom
        chatCall { client.logout(false, it) }
        chatCall { client.login(me, "secret", it) }
        client.chatManager().sendMessage(other)

        waitUntil("the other fan's message") { room.getList().any { (it as ChatSingleTextMulti).msg == "利物浦还有机会" } }
        assertEquals("fan2", (room.getList().last() as ChatSingleTextMulti).from)
        // both show as rows of the room's list
        val rows = room.view!!.findViewById<RecyclerView>(R.id.rvCustom)
        waitUntil("both rows") { texts(rows).map { it.trim() }.containsAll(listOf("曼城稳了", "利物浦还有机会")) }

        // a match with no room says so over the room's list
        MatchNavigator.toMatchDetail(main, "3651205", "足球", "50105")
        val noRoom = follow(main, MatchDetail::class.java)
        waitUntil("the match with no room") { noRoom.chatRoom != null }
        // at once: a smooth scroll ends only when the page is drawn
        noRoom.findViewById<ViewPager>(R.id.vpMatch).setCurrentItem(noRoom.pageTitles.indexOf("聊天"), false)
        val state = noRoom.chatRoom!!.view!!.findViewById<StateView>(R.id.stateView)
        waitUntil("the room's error") { state.errorView.isShown }
        shadowOf(Looper.getMainLooper()).idle()
        // in the list's place, whole within the page
        val shown = Rect()
        assertTrue(state.getGlobalVisibleRect(shown) && state.height > 0)
        assertEquals(state.height, shown.height())
    }
}
