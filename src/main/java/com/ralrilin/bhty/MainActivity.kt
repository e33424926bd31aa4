package com.ralrilin.bhty

import android.media.SoundPool
import com.base.activity.BaseActivity
import com.base.fragment.BaseFragment
import com.base.util.UserInfoUtil
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ralrilin.bhty.bean.MsgExtra
import com.ralrilin.bhty.bean.TabEntity
import com.ralrilin.bhty.ui.MainData
import com.ralrilin.bhty.ui.MainMyHome
import com.ralrilin.bhty.ui.MainMatch
import com.ralrilin.bhty.ui.MainFriend
import com.ralrilin.bhty.ui.MainMe
import com.ralrilin.bhty.ui.MainVideo
import com.ralrilin.bhty.util.HxMethods
import com.ralrilin.bhty.util.ToastGoalInfo

/**
 * The main screen: the tab pages under a bottom tab bar. The pages are added once and shown or
 * hidden as the tabs switch; the event bus selects a tab ("tab") and reports a lost chat
 * connection. Each tab page joins the lists below as it enters the build (MainMyHome, MainMatch,
 * MainVideo, MainData, MainFriend, MainMe).
 */
class MainActivity : BaseActivity() {

    // The tab pages in bar order, title to page; each replaces its comment as it enters the build.
    // The live room's task sends the "tab" event with 2, so the live and video page is the third.
    private val tabs: List<Pair<String, BaseFragment>> = listOf(
            "首页" to MainMyHome(),

            "比赛" to MainMatch(),

            "直播" to MainVideo(),

            "数据" to MainData(),

            "圈子" to MainFriend(),

            "我的" to MainMe(),
    )
    private val titles = tabs.map { it.first }
    private val fragments by lazy {
        tabs.map { (supportFragmentManager.findFragmentByTag(it.second.javaClass.name) as? BaseFragment) ?: it.second }
    }
    private var current = 0
    private lateinit var tabLayout: CommonTabLayout

    override fun getLayoutRes(): Int = R.layout.activity_main

    override fun initialize() {
        registerEvent()
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (!fragment.isAdded) transaction.add(R.id.fl_container, fragment, fragment.javaClass.name)
            if (i != current) transaction.hide(fragment) else transaction.show(fragment)
        }
        transaction.commitNow()
        tabLayout = findViewById(R.id.tl_main)
        tabLayout.setTabData(ArrayList<CustomTabEntity>(titles.map { TabEntity(it) }))
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) = selectTab(position)

            override fun onTabReselect(position: Int) {}
        })
    }

    /** Shows the page of the tab at [tab]. */
    fun selectTab(tab: Int) {
        if (tab !in fragments.indices || tab == current) return
        supportFragmentManager.beginTransaction().hide(fragments[current]).show(fragments[tab]).commitNow()
        current = tab
        tabLayout.currentTab = tab
    }

    /** The chat connection was lost: a logged-in member logs in to chat again. */
    fun hxDisConnect() {
        val user = UserInfoUtil.getInstance()
        if (user.isLogin) {
            HxMethods.loginHx(user.chatUserId, user.chatUserPwd)
        }
    }

    // The goal alerts of pushes that arrive while the app is open, and their sounds.
    private val goalToast = ToastGoalInfo()
    private val soundPoolDelegate = lazy { SoundPool.Builder().setMaxStreams(2).build() }
    private val soundPool by soundPoolDelegate

    /**
     * A push about a match (goal, corner or card; the "PopGoalInfo" event) arrived: its alert shows
     * over the page, with its sound unless muted; a tap on it opens the match.
     */
    fun popGoal(goal: MsgExtra) {
        goalToast.showToast(this, goal, soundPool)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (soundPoolDelegate.isInitialized()) soundPool.release()
    }
}
