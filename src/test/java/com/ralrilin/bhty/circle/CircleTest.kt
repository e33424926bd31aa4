/*
 * Package helpers shared by the circle tests, and the tests of the circle tab itself. row finds a
 * list row by its text, openRow waits for, taps and follows such a row, logIn swaps the saved user
 * by a blocking password login, and rows reads one table of the server's store under its lock and
 * filters it. CircleTest covers the square, the messages tab with pinning, join requests and their
 * approval, official notices, and making, searching for and joining a circle, switching members
 * between steps.
 */
package com.ralrilin.bhty.circle

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import com.base.page.SecondActivity
import com.google.gson.JsonObject
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.views
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.saveUser
import com.ralrilin.bhty.ui.friend.CreateRingFragment
import com.ralrilin.bhty.util.MatchNavigator
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The list row under [root] that shows [text]. */
internal fun row(root: View, text: String): View =
        views(root) { it.parent is RecyclerView && textView(it, text) != null }.first()

/** Waits for the list row under [from] that shows [text], taps it and launches the page it opens. */
internal fun AppTest.openRow(from: Activity, text: String): SecondActivity {
    // Waiting first matters: row calls first(), which throws NoSuchElementException while the list
    // is still loading.
    waitUntil(text) { textView(from.root(), text) != null }
    tap(row(from.root(), text))
    return follow(from, SecondActivity::class.java)
}

/**
 * Not an AppTest extension; blockingFirst waits for the login answer, so the user is saved before
 * the call returns.
 */
internal fun logIn(phone: String, password: String) =
        saveUser(Retrofits.request().pwdLogin("android", phone, password, "").blockingFirst())

/**
 * Reads under server.store's lock; getAsJsonArray gives null for a table that does not exist yet,
 * so callers wait for such tables first. rows(name) { true } returns the whole table.
 */
internal fun AppTest.rows(name: String, test: (JsonObject) -> Boolean) = synchronized(server.store) {
    server.store.data.getAsJsonArray(name).map { it.asJsonObject }.filter(test)
}

/** The circle tab's square and messages, requests, notices, making, finding and joining circles. */
class CircleTest : AppTest() {

    /**
     * Launches a new MainActivity on each call and returns it with the 圈子 tab selected; no login
     * is done here.
     */
    private fun openCircleTab(): MainActivity {
        val main = launch(MainActivity::class.java)
        tap(views(main.findViewById(R.id.tl_main)) { textView(it, "圈子") == it }.first())
        return main
    }

    /**
     * The 消息 tab sits in tl_3, the circle tab's own bar, not in tl_main.
     */
    private fun openMessages(main: Activity) =
            tap(views(main.findViewById(R.id.tl_3)) { textView(it, "消息") == it }.first())

    @Test
    fun squareShowsSharedPosts() {
        val main = openCircleTab()
        // Without a login the square shows 哈兰德本赛季能进几个？ and its author 红军老李, while 曼城首发预测, which
        // PostTest reaches through circle 1, must not appear.
        waitUntil("the square") { textView(main.root(), "哈兰德本赛季能进几个？") != null }
        assertTrue(textView(main.root(), "红军老李") != null)
        assertNull(textView(main.root(), "曼城首发预测"))
    }

    @Test
    fun messageHomeListsMyCirclesAndPinsOne() {
        loggedInAsSeedMember()
        val main = openCircleTab()
        openMessages(main)
        // The expected text keeps its trailing space because textView matches the whole text
        // exactly.
        waitUntil("my circles") { textView(main.root(), "今晚谁一起看曼城？ ") != null }
        assertTrue(textView(main.root(), "新赛季圈子活动开启") != null)
        // mBtnTop is looked up inside the 曼城球迷圈 row, so the pin goes to circle 1.
        tap(row(main.root(), "曼城球迷圈").findViewById(R.id.mBtnTop))
        // The pin shows as an istop_time other than "0" on the seed member's row of circle 1.
        waitUntil("the pinned circle") { rows("circle_members") { it["circle_id"].asString == "1" && it["member_id"].asString == "1" }[0]["istop_time"].asString != "0" }
        // the list reloads on the "RefreshMessage" event
        waitUntil("the reloaded list") { textView(main.root(), "取消置顶") != null }
    }

    @Test
    fun ownerAgreesToAJoinRequest() {
        logIn("13900139000", "liverpool")
        // 红军老李 applies to circle 1 through the API, so the request already exists when the seed
        // member, circle 1's owner, opens the messages.
        Retrofits.request().applyJoinCircle("1", "我也是曼城球迷").blockingFirst()
        loggedInAsSeedMember()
        val main = openCircleTab()
        openMessages(main)
        waitUntil("the system row") { textView(main.root(), "红军老李申请加入曼城球迷圈") != null }
        // llcontent is the tappable part of the 系统消息 row; it opens the request list.
        tap(row(main.root(), "系统消息").findViewById(R.id.llcontent))
        val requests = follow(main, SecondActivity::class.java)
        waitUntil("the request") { textView(requests.root(), "待处理") != null }
        tap(row(requests.root(), "红军老李申请加入曼城球迷圈"))
        // Tapping the request opens a popup; item_first in it agrees.
        tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.item_first))
        // size == 1 also checks that agreeing adds member 2 to circle 1 just once.
        waitUntil("the answer") { rows("circle_members") { it["circle_id"].asString == "1" && it["member_id"].asString == "2" }.size == 1 }
        // Agreeing also sends member 2 a system message whose mes_data title names the circle.
        assertEquals("您已加入曼城球迷圈", rows("system_messages") { it["to_member_id"].asString == "2" }[0]["mes_data"].asJsonObject["title"].asString)
    }

    /** A circle that audits its members: its home asks for an application, which reaches the owner. */
    @Test
    fun auditedCircleTakesAnApplication() {
        logIn("13900139000", "liverpool")
        val main = launch(MainActivity::class.java)
        MatchNavigator.openCircle(main, "1")
        val home = follow(main, SecondActivity::class.java)
        // Circle 1 audits joining, so a non-member sees 申请加入 and rlBottom opens the application
        // page instead of joining.
        waitUntil("the circle home") { textView(home.root(), "申请加入") != null }
        tap(home.findViewById(R.id.rlBottom))
        val apply = follow(home, SecondActivity::class.java)
        apply.findViewById<EditText>(R.id.EtApplyJoin).setText("我也是曼城球迷")
        tap(apply.findViewById(R.id.rlBottom))
        // The application reaches the owner, member 1, as a system message from member 2; ?. skips
        // rows with no from_member_id.
        waitUntil("the application") { rows("system_messages") { it["to_member_id"].asString == "1" && it["from_member_id"]?.asString == "2" }.isNotEmpty() }
    }

    @Test
    fun officialNoticeOpens() {
        loggedInAsSeedMember()
        val main = openCircleTab()
        openMessages(main)
        waitUntil("the official row") { textView(main.root(), "官方消息") != null }
        tap(row(main.root(), "官方消息").findViewById(R.id.llcontent))
        val notices = follow(main, SecondActivity::class.java)
        waitUntil("the notices") { textView(notices.root(), "球友圈社区公约") != null }
        tap(row(notices.root(), "球友圈社区公约"))
        val detail = follow(notices, SecondActivity::class.java)
        val web = detail.findViewById<WebView>(R.id.webView)
        // The notice text is HTML data loaded into the WebView, read through its shadow.
        waitUntil("the notice text") { shadowOf(web).lastLoadData?.data?.contains("文明发言") == true }
        // Opening the notice adds official_read to member 1's row; only the key's presence is
        // checked.
        waitUntil("the notice read") { rows("members") { it["member_id"].asString == "1" }[0].has("official_read") }
    }

    /** A circle one member makes, with a picture from the album, is found and joined by another; a one-letter name is refused. */
    @Test
    fun circleMadeByOneIsFoundAndJoinedByAnother() {
        loggedInAsSeedMember()
        var main = openCircleTab()
        tap(main.findViewById(R.id.mIvBack))
        // mIvBack opens a popup whose LlCreate leads to the create page.
        tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.LlCreate))
        val create = follow(main, SecondActivity::class.java)
        create.findViewById<EditText>(R.id.EtCreateName).setText("绿")
        tap(create.findViewById(R.id.rlBottom))
        // The toast is read right after the tap, with no wait.
        assertEquals("圈子名称必须大于2个字符", ShadowToast.getTextOfLatestToast())

        tap(create.findViewById(R.id.btUploadAvator))
        clickText(shadowOf(app).latestPopupWindow.contentView, "从相册选择")
        pickPicture(create)
        answer(create, UCropActivity::class.java)
        // Exactly one upload must reach the store, counted under its lock.
        waitUntil("the picture upload") { synchronized(server.store) { server.store.uploadCount() == 1 } }
        val ring = create.supportFragmentManager.fragments.first { it is CreateRingFragment } as CreateRingFragment
        // The load dialog closing marks the upload's answer; != true also passes while loadDialog
        // is null.
        waitUntil("the upload's answer") { ring.loadDialog?.isAdded != true }
        assertTrue(create.findViewById<ImageView>(R.id.IvAvator).drawable != null)
        create.findViewById<EditText>(R.id.EtCreateName).setText("绿茵兄弟会")
        create.findViewById<EditText>(R.id.EtCreateBrief).setText("周末踢球")
        tap(create.findViewById(R.id.rlBottom))
        waitUntil("the new circle") { rows("circles") { it["circle_name"].asString == "绿茵兄弟会" }.isNotEmpty() }
        // The circle's id comes from the server, so it is read back from the store for the join
        // check below.
        val circleId = rows("circles") { it["circle_name"].asString == "绿茵兄弟会" }[0]["circle_id"].asString

        logIn("13900139000", "liverpool")
        main = openCircleTab()
        tap(main.findViewById(R.id.mIvBack))
        tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.LlSiftCountry))
        val search = follow(main, SecondActivity::class.java)
        search.findViewById<EditText>(R.id.etSearch).setText("绿茵")
        // Both halves of the wait prove the search filters by 绿茵: the new circle shows and 红军之家
        // does not.
        waitUntil("the search result") { textView(search.root(), "绿茵兄弟会") != null && textView(search.root(), "红军之家") == null }
        tap(row(search.root(), "绿茵兄弟会"))
        val home = follow(search, SecondActivity::class.java)
        // The new circle never turned audit on, so its home offers 直接加入 and rlBottom joins at
        // once.
        waitUntil("the circle home") { textView(home.root(), "直接加入") != null }
        assertTrue(textView(home.root(), "周末踢球") != null)
        tap(home.findViewById(R.id.rlBottom))
        waitUntil("joined") { rows("circle_members") { it["circle_id"].asString == circleId && it["member_id"].asString == "2" }.isNotEmpty() }
    }
}
