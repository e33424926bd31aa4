package com.ralrilin.bhty.circle

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.base.page.SecondActivity
import com.hyphenate.chat.EMClient
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.views
import org.junit.Assert.assertTrue
import org.junit.Test

/** Circle jobs III: the circle page and its group chat (47). */
class CircleChatTest : AppTest() {

    /** Job 47: from my circles into a circle, whose posts and members show; a message said in its chat. */
    @Test
    fun saysSomethingInTheCircleChat() {
        loggedInAsSeedMember()
        waitUntil("the member's chat login") { EMClient.getInstance().currentUser == "member1" }
        val main = launch(MainActivity::class.java)
        tap(views(main.findViewById(R.id.tl_main)) { textView(it, "圈子") == it }.first())
        tap(views(main.findViewById(R.id.tl_3)) { textView(it, "消息") == it }.first())
        waitUntil("my circles") { textView(main.root(), "曼城球迷圈") != null }
        tap(row(main.root(), "曼城球迷圈").findViewById(R.id.llcontent))
        val circle = follow(main, SecondActivity::class.java)
        waitUntil("the circle's posts") { textView(circle.root(), "曼城首发预测") != null }
        assertTrue(textView(circle.root(), "我的发布") != null)
        waitUntil("the members") { textView(circle.root(), "球迷小王") != null }
        circle.findViewById<EditText>(R.id.edtContent).setText("今晚三比零")
        tap(circle.findViewById(R.id.imgSend))
        waitUntil("the message at the stand-in") { rows("circle_chat") { it["content"].asString == "今晚三比零" }.isNotEmpty() }
        assertTrue(textView(circle.findViewById(R.id.mTvMyText), "今晚三比零 ") != null)
    }
}
