/*
 * A home-screen list fragment. For type "10001" it fetches the index topic, turns each non-empty
 * section of the response into a multi-type row, and hands the rows to the base list fragment. It
 * also rebuilds two news tabs in a ViewPager and decides between an ad dialog and a once-a-day
 * dialog. Methods marked @Receive handle the string events "RefreshData", "GOTOP" and the guide
 * event; they refresh schedule rows in place, move the app bar, or show a newbie guide over
 * laid-out rows. initialize must run first, because it reads the "type" argument into mType, which
 * getData branches on.
 */
package com.ralrilin.bhty.ui.home

import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.base.fragment.BaseEasyHasTopListFragment1
import com.base.util.LogUtil
import com.base.util.UserInfoUtil
import com.base.widget.StateView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyHomeAdapter
import com.ralrilin.bhty.adapter.MyPagerAdapter1
import com.ralrilin.bhty.bean.AnchorMulit
import com.ralrilin.bhty.bean.BestNewsMulit
import com.ralrilin.bhty.bean.HomeBean
import com.ralrilin.bhty.bean.HomeBroadcastMulit
import com.ralrilin.bhty.bean.HomeScheduleMulit
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.bean.TabEntity
import com.ralrilin.bhty.bean.TopGameMulit
import com.ralrilin.bhty.bean.TopNewsMulit
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppSettings
import com.ralrilin.bhty.widget.CustomDialog
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable
import java.util.Calendar
import kotlinx.android.synthetic.main.myhome_content_new.*
import org.jetbrains.anko.bundleOf

/**
 * The element type MultiBean lets one adapter hold broadcast, game, anchor, schedule and news
 * rows.
 */
class MainMyHomeContentNew :
    BaseEasyHasTopListFragment1<MultiBean>() {

    companion object {
        const val REFRESH_TIME1 = 5L

        const val REFRESH_TIME2 = 2L
    }

    /**
     * Assigned only by showAdDialog or showDailyDialog, so reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDialog: CustomDialog

    /**
     * Disposed in onDestroy through a safe call, so nothing happens while it is still null.
     */
    private var subBeginEvent: Disposable? = null

    /**
     * Stamped with wall-clock milliseconds at the start of every getData call, whether or not a
     * request is made.
     */
    private var lastRefreshTime = System.currentTimeMillis()

    override fun getLayoutRes() = R.layout.myhome_content_new

    /**
     * mList is the adapter's backing list and mData the top list given to the base class; both are
     * cleared and refilled in place rather than replaced.
     */
    private var mList = ArrayList<MultiBean>()
    private var mData = ArrayList<MultiBean>()
    override fun getList() = mList

    override fun getTopList() = mData

    /**
     * The adapter keeps the mList instance it is built with, so mList must be changed in place:
     * reassigning the field would leave the adapter on the old list.
     */
    private var mAdapter = MyHomeAdapter(mList, this)

    override fun getStateView(): StateView? = stateView

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter


    /**
     * Replaced by setupNewsTabs with the two news tab titles.
     */
    private var mTitles: ArrayList<String> = arrayListOf("")

    private var isFirst = true

    var MONEY_TYPE = ""

    override fun initialize() {

        // arguments!! throws if the fragment was created without arguments; a missing "type"
        // yields "" and getData then loads nothing.
        mType = arguments!!.getString("type", "")
        // hasTop is set true before super.initialize and again after it, so it ends up true even
        // if the base changes it during setup.
        hasTop = true
        super.initialize()
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        mData.clear()
        mList.clear()
        hasTop = true
        // The first load passes "1" and pull-to-refresh passes ""; the "10001" branch ignores
        // pageSize and loads only when curPage is 1.
        getData(1, "1")
        setDisableContentWhenRefresh()
        changeMode(1)
        refreshLayout.setOnRefreshListener {
            getData(1, "")

        }
    }

    /**
     * Rows for the list body, rebuilt from scratch on each load and passed to handData; the banner
     * row goes to mData instead.
     */
    val topData = ArrayList<MultiBean>()
    var mType = ""

    /**
     * Only the pair mType "10001" with curPage 1 sends a request; "10002" and every other type
     * just update lastRefreshTime.
     */
    override fun getData(curPage: Int, pageSize: String) {
        lastRefreshTime = System.currentTimeMillis()
        when (mType) {
            "10001" -> {
                if (curPage == 1) {
                    // The third argument is the showLoading flag that refreshSchedule passes by
                    // name, so this load shows no loading indicator.
                    requestNet(Retrofits.instance.getIndexTopic(), { result ->

                        topData.clear()
                        // Clearing all three lists first makes a refresh replace the rows instead
                        // of appending a second copy.
                        mData.clear()
                        mList.clear()
                        result.datas?.banner?.let {
                            if (it.isNotEmpty()) //顶部banner 和通知
                                mData.add(0, HomeBroadcastMulit(it))
                        }
                        // The order of these adds fixes the row order: topic, anchors, schedule,
                        // topic news, best news. An empty section adds no row and shifts the ones
                        // after it up, which is why setGuide locates rows by type.
                        result.datas?.topic?.let {
                            if (it.isNotEmpty()) //热门赛事
                                topData.add(TopGameMulit(it))
                        }

                        result.datas?.anchors?.let {
                            if (it.isNotEmpty() && it.size>= 1) //热门主播
                                topData.add(AnchorMulit(it))
                        }

                        result.datas?.schedule?.let {
                            if (it.isNotEmpty()) //赛程
                                topData.add(HomeScheduleMulit(it))
                        }
                        result.datas?.topic_news?.let {
                            if (it.isNotEmpty())
                                topData.add(TopNewsMulit(it))
                        }
                        result.datas?.best_news?.let {
                            if (it.isNotEmpty())
                                topData.add(BestNewsMulit(it))
                        }

                        // The rows are handed over before loadCompete(true) ends the refresh.
                        handData(topData)
                        loadCompete(true)

                        // The tabs and their fragments are rebuilt on every successful first-page
                        // load.
                        setupNewsTabs(result)

                        // With no ad id, the daily dialog is used. A new ad id is shown at once. A
                        // known id is shown again only when the saved day is -1 or differs from
                        // today's day of year; for example, saved day 45 with today 46 shows it,
                        // and 45 with 45 does not.
                        if (result.datas?.ad?.ad_id.isNullOrEmpty()) {
                            showDailyDialog()
                        } else {
                            val saveAd = AppSettings.getAdId()
                            if (saveAd != result.datas?.ad?.ad_id) { //新广告
                                showAdDialog(result)
                            } else {
                                val day = AppSettings.getAdDay()
                                val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

                                if (day == -1 || day != today) { //新的一天
                                    showAdDialog(result)
                                }
                            }

                        }

                    }, false, { println("测试首页问题$it") })

                }
            }
            "10002" -> {
            }

        }


    }

    /**
     * The ad!! and ad_id!! assertions throw if the ad or its id is null; the only caller reaches
     * this after checking that ad_id is non-empty.
     */
    private fun showAdDialog(data: ResponseData<HomeBean>) {
        mDialog = CustomDialog(mContext, R.style.dialog, data.datas?.ad!!)
        mDialog.setFragment(this);
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()
        //存储广告信息
        AppSettings.saveAdId(data.datas?.ad?.ad_id!!)
        AppSettings.saveAdDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
    }


    /**
     * todayFlag holds the day of year when this dialog was last shown, with -1 meaning never. It
     * is written only after show(), so the dialog appears at most once per day of year.
     */
    private fun showDailyDialog() {//每日一次dialog
        val todayFlag = UserInfoUtil.getInstance().todayFlag
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        if (todayFlag == -1 || todayFlag != today) {
            mDialog = CustomDialog(mContext, R.style.dialog)
            mDialog.setFragment(this)
            mDialog.show()
            UserInfoUtil.getInstance().todayFlag = today
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        subBeginEvent?.dispose()
    }

    @Receive("RefreshData")
    fun refreshSchedule() {
        // Events that arrive before the fragment is ready are dropped.
        if (!isReady) return
        requestNet(Retrofits.instance.refreshTopic(), { result ->
            mAdapter.data.forEachIndexed { index, multiBean ->
                if (multiBean is HomeScheduleMulit) {
                    // Logs whether the current schedule list equals the new one, using the same
                    // comparison as the check below.
                    LogUtil.d("测试",
                        "${(mAdapter.data[index] as HomeScheduleMulit).list ==
                                HomeScheduleMulit(result.schedule).list} ")
                    // Each schedule row whose list differs from the fetched schedule is replaced.
                    // An equal list leaves the row alone, so a repeated event with unchanged data
                    // triggers no redraw.
                    if ((mAdapter.data[index] as HomeScheduleMulit).list !=
                        HomeScheduleMulit(result.schedule).list) {
                        mAdapter.data[index] = HomeScheduleMulit(result.schedule)
                        // Passing a payload lets the adapter do a partial rebind of that row
                        // instead of a full one.
                        mAdapter.notifyItemChanged(index, 0xd4)
                    }
                }
            }
        }, showLoading = false, onError = {})
    }

    /**
     * The first news fragment receives the whole home data as JSON with type "2"; the second
     * receives only type "3" and gets no list.
     */
    fun setupNewsTabs(homeBean: ResponseData<HomeBean>) {
        isFirst = false
        mTitles = arrayListOf("足球资讯", "篮球资讯")
        var list = ArrayList<CustomTabEntity>()
        var fragments = ArrayList<Fragment>()
        var fragment1 = FootBallOrBaseBallNewsFragment()
        fragment1.arguments = bundleOf("list" to homeBean.datas?.toJson(), "type" to "2")
        fragments.add(fragment1)
        var fragment2 = FootBallOrBaseBallNewsFragment()
        fragment2.arguments = bundleOf("type" to "3")
        fragments.add(fragment2)
        for (i in mTitles.indices) {
            list.add(TabEntity(mTitles[i]))
        }
        // Tab data is set before the pager adapter, which is built with a copy of the titles and
        // with both the tab layout and the pager.
        tl.setTabData(list)
        vp.adapter = MyPagerAdapter1(childFragmentManager,
            fragments, ArrayList<String>().also { array -> mTitles.forEach { array.add(it) } }, tl as CommonTabLayout, vp as ViewPager)
        // With two pages and a limit of 1, the page next to the current one is kept alive, so
        // neither fragment is destroyed when tabs are switched.
        vp.offscreenPageLimit = 1
        vp.currentItem = 0
        tl.currentTab = 0
    }

    /**
     * Expands the app bar by resetting its offset to 0; the list itself is not scrolled here.
     */
    @Receive("GOTOP")
    fun goTop() {
        scrollToTop(true)

    }

    @Receive("引导页")
    fun setGuide() {
        // Each position stays -1 when no row of that type exists; if a type occurs more than once,
        // its last index wins.
        var anchorPosition = -1
        var topGamePosition = -1
        var schedulePosition = -1
        mAdapter.data.forEachIndexed { index, it ->
            run {
                if (it is AnchorMulit) {
                    anchorPosition = index
                }
                if (it is HomeScheduleMulit) {
                    schedulePosition = index
                }
                if (it is TopGameMulit) {
                    topGamePosition = index
                    val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = layoutParams.behavior
                    // The row is looked up by adapter position; when it is laid out, the app bar
                    // is offset by its top.
                    val layoutTop = manager.findViewByPosition(index)?.top
                    if (layoutTop != null) (behavior as AppBarLayout.Behavior?)!!.setTopAndBottomOffset(-layoutTop)
                }
            }

        }


        // Posting defers the guide to the list's next message-queue turn, so the app-bar offset
        // set above is already applied. If no view is laid out at topGamePosition, no guide is
        // shown.
        rvCustom.post(object : Runnable {

            override fun run() {
                if (manager.findViewByPosition(topGamePosition) == null) return
                // When an anchor row exists, the guide has two pages; otherwise it has only the
                // top-game page. Both branches use the label "infoGame2".
                if (anchorPosition != -1) {
                    NewbieGuide.with(this@MainMyHomeContentNew)
                        .setLabel("infoGame2")
                        .addGuidePage(GuidePage()
                            .addHighLight(manager.findViewByPosition(topGamePosition))
                            .setLayoutRes(R.layout.guide_layout_info_2)
                            .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                                override fun onLayoutInflated(view: View, controller: Controller) {
                                    val mIv = view.findViewById<ImageView>(R.id.mIv)
                                    val mLl = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        // The guide image is pushed below the highlighted row: a
                                        // row 480 px tall gives a top margin of 680 px. The !!
                                        // throws if the row has been recycled by the time the
                                        // layout is inflated.
                                        setMargins(0, manager.findViewByPosition(topGamePosition)!!.height + 200, 0, 0)
                                    }
                                    mIv.layoutParams = mLl
                                }
                            })
                        )
                        .addGuidePage(GuidePage()
                            .apply { manager.findViewByPosition(anchorPosition)?.let { addHighLight(it) } }
                            .apply { manager.findViewByPosition(schedulePosition)?.let { addHighLight(it) } }
                            .setLayoutRes(R.layout.guide_layout_info_3)
                            .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                                override fun onLayoutInflated(view: View, controller: Controller) {
                                    val mIv = view.findViewById<ImageView>(R.id.mIv)
                                    val mLl = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        setMargins(
                                            0, (manager.findViewByPosition(anchorPosition)?.height ?: 0) + (manager.findViewByPosition(schedulePosition)?.height ?: 0) + 200, 0, 0
                                        )
                                    }
                                    mIv.layoutParams = mLl
                                }
                            })
                        )
                        .setOnPageChangedListener(object : OnPageChangedListener {
                            override fun onPageChanged(page: Int) {
                                // Page indexes start at 0, so 1 is the second page; the app bar is
                                // then offset by the anchor row's top to bring that row into view.
                                when (page) {
                                    //第二页
                                    1 -> {

                                        val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                                        val behavior = layoutParams.behavior
                                        val layoutTop = manager.findViewByPosition(anchorPosition)?.top
                                        if (layoutTop != null) (behavior as AppBarLayout.Behavior?)!!.setTopAndBottomOffset(-layoutTop)
                                    }
                                }
                            }

                        })
                        .show()
                } else {
                    // Without an anchor row, only the top-game page is shown, using the same
                    // margin rule as above.
                    NewbieGuide.with(this@MainMyHomeContentNew)
                        .setLabel("infoGame2")
                        .addGuidePage(GuidePage()
                            .addHighLight(manager.findViewByPosition(topGamePosition))
                            .setLayoutRes(R.layout.guide_layout_info_2)
                            .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                                override fun onLayoutInflated(view: View, controller: Controller) {
                                    val mIv = view.findViewById<ImageView>(R.id.mIv)
                                    val mLl = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        setMargins(0, manager.findViewByPosition(topGamePosition)!!.height + 200, 0, 0)
                                    }
                                    mIv.layoutParams = mLl
                                }
                            })

                        )
                        .show()
                }
            }
        })


    }

    /**
     * The offset changes only when the app bar's behavior is an AppBarLayout.Behavior; with any
     * other behavior this call does nothing.
     */
    fun scrollToTop(flag: Boolean) {

        val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is AppBarLayout.Behavior) {
            if (flag) {
                behavior.setTopAndBottomOffset(0)

            } else {
                // Collapses the app bar by shifting it up by its full height; a bar 600 px tall
                // gets an offset of -600.
                behavior.setTopAndBottomOffset(-appBarLayout.height)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
