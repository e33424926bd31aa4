/*
 * Drives a basketball match's live screen by requesting the match data for scheduleId and binding
 * the response into views. On initialize it reads its ids from the arguments, sets up the
 * live-content list and calls loadStatistics. Each response feeds three binders: the statistics
 * rows go to text views and paired progress bars, the two team arrays and the schedule info go to
 * the score header, and the live content goes to the adapter. A "game" event repeats the same
 * request. Every view lookup goes through a per-id cache that is emptied when the view is
 * destroyed.
 */
package com.ralrilin.bhty.ui.match

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.ext.image.showDefaultTeamLogo
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.BarUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.BasketBallTeamStatistics
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.LiveContentBean
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.annotations.Receive

/**
 * 篮球比赛直播页：比分、技术统计与直播内容
 */
class MatchBaskLive : BaseFragment() {

    private var mList: ArrayList<MultiBean> = arrayListOf()
    private lateinit var mAdapter: SoccerAdapter
    private var mType = ""
    var mId = ""
    var scheduleId = ""
    var sportName = ""
    var topView: View? = null
    var homeTeamName = ""

    override fun initialize() {
        // arguments!! throws if the fragment was created without arguments; a missing key only
        // yields "".
        mType = arguments!!.getString("type", "")
        mId = arguments!!.getString("id", "")
        scheduleId = arguments!!.getString("schedule_id", "")
        sportName = arguments!!.getString("sportName", "")
        arguments?.run {
            homeTeamName = getString("homeTeamName", "")
        }
        Log.d("scheduleId", scheduleId)
        Log.d("sportName", sportName)
        registerEvent()
        hideStatusBar()
        hideTitleBar()
        // This and the next three lookups go through the cached findViewById override, so the
        // RecyclerView is searched for once and then served from viewCache.
        findViewById<RecyclerView>(R.id.rvContentLive)!!.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The adapter starts empty and is filled only by loadStatistics through replaceData.
        mAdapter = SoccerAdapter(arrayListOf(), this)
        findViewById<RecyclerView>(R.id.rvContentLive)!!.adapter = mAdapter
        findViewById<RecyclerView>(R.id.rvContentLive)!!.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvContentLive)!!.isNestedScrollingEnabled = false
        loadStatistics()
    }

    private fun loadStatistics() {
        Log.d("请求参数scheduleId", scheduleId)
        // scheduleId.toInt() throws NumberFormatException when scheduleId is "" (the default for a
        // missing argument) or not numeric.
        Retrofits.api().getBasketLive(scheduleId.toInt()).requestNet({ result: ResponseData<BasketBallTeamStatistics> ->
            result.datas?.let {
                bindStatistics(it.stats)
                bindEventInfo(it.home_info, it.visiting_info, it.schedule_info)
                // An empty live_content leaves the current list as it is, so a refresh never
                // blanks rows that are already shown.
                if (it.live_content.isNotEmpty())
                    mAdapter.replaceData(it.live_content)
            }
        }, false, { })
    }

    private fun bindStatistics(list: ArrayList<JSONArray>?) {
        // Needs a non-null list with at least six rows, each holding indexes 1 and 2. Otherwise
        // this returns before any view is set.
        if (list == null || list.size < 6 || list.take(6).any { it.size < 3 }) return
        // Rows 0, 1 and 2 feed paired bars through leftPercent and rightPercent. Row 5 is read as
        // floats and used directly as percentages. Rows 3 and 4 are only shown as text.
        val relLeft = list!![0].getIntValue(1)
        val relRight = list[0].getIntValue(2)
        val toLeft = list[1].getIntValue(1)
        val toRight = list[1].getIntValue(2)
        val fLeft = list[2].getIntValue(1)
        val fright = list[2].getIntValue(2)
        val fLeftP = list[3].getIntValue(1)
        val fRightP = list[3].getIntValue(2)
        val shzLeft = list[5].getFloatValue(1)
        val shzRight = list[5].getFloatValue(2)
        findViewById<TextView>(R.id.tvF)!!.text = list[4].getIntValue(1).toString()
        findViewById<TextView>(R.id.tvF1)!!.text = list[4].getIntValue(2).toString()
        findViewById<TextView>(R.id.tvT)!!.text = list[3].getIntValue(1).toString()
        findViewById<TextView>(R.id.tvT1)!!.text = list[3].getIntValue(2).toString()
        findViewById<TextView>(R.id.tvLeft2)!!.text = list[1].getIntValue(1).toString()
        findViewById<TextView>(R.id.tvLeft3)!!.text = list[0].getIntValue(1).toString()
        findViewById<TextView>(R.id.tvLeftf)!!.text = list[2].getIntValue(1).toString()
        findViewById<TextView>(R.id.tvLeftff)!!.text = list[5].getIntValue(1).toString()
        findViewById<TextView>(R.id.tvRight2)!!.text = list[1].getIntValue(2).toString()
        findViewById<TextView>(R.id.tvRight3)!!.text = list[0].getIntValue(2).toString()
        findViewById<TextView>(R.id.tvRightf)!!.text = list[2].getIntValue(2).toString()
        findViewById<TextView>(R.id.tvRightff)!!.text = list[5].getIntValue(2).toString()
        // Example: with toLeft 30 and toRight 20, leftPercent gives 100 - 3000/50 = 40 and
        // rightPercent gives 2000/50 = 40, so both bars show 40.
        findViewById<ProgressBar>(R.id.pgLeft2)!!.progress = leftPercent(toLeft, toRight)
        findViewById<ProgressBar>(R.id.pgLeft3)!!.progress = leftPercent(relLeft, relRight)
        findViewById<ProgressBar>(R.id.pgLeftf)!!.progress = leftPercent(fLeft, fright)
        // The left bar shows 100 minus the left value and the right bar shows the right value.
        // toInt truncates toward zero, so 45.7 becomes 45 and this bar gets 55.
        findViewById<ProgressBar>(R.id.pgLeftff)!!.progress = 100 - shzLeft.toInt()
        findViewById<ProgressBar>(R.id.pgRight2)!!.progress = rightPercent(toLeft, toRight)
        findViewById<ProgressBar>(R.id.pgRight3)!!.progress = rightPercent(relLeft, relRight)
        findViewById<ProgressBar>(R.id.pgRightf)!!.progress = rightPercent(fLeft, fright)
        findViewById<ProgressBar>(R.id.pgRightff)!!.progress = shzRight.toInt()
    }

    // 左侧进度条的值：100 减去左侧占比（左侧为 0 时占比按 100 计）
    private fun leftPercent(i: Int, i1: Int): Int {
        // Integer division truncates. For i=1 and i1=2 the share s is 33, so the result is 67. For
        // i=0 the share counts as 100 and the result is 0.
        var s = 0
        if (i == 0) {
            s = 100
        } else {
            s = i * 100 / (i + i1)
        }
        return 100 - s
    }

    // 右侧所占百分比
    private fun rightPercent(i: Int, i1: Int): Int {
        // A zero right value returns 0 early, which also avoids dividing by zero when both sides
        // are 0. For i=1 and i1=3 the result is 300/4 = 75.
        if (i1 == 0) {
            return 0
        }
        return i1 * 100 / (i1 + i)
    }

    /**
     * array is the home row and array1 the visiting row. Each shows its values at indexes 2 to 6,
     * and tv7 and tv77 show the sum of those same five values.
     */
    private fun bindEventInfo(array: JSONArray, array1: JSONArray, bean: EventBean) {
        showDefaultTeamLogo(findViewById<ImageView>(R.id.iv1)!!, bean.home_team_logo)
        showDefaultTeamLogo(findViewById<ImageView>(R.id.iv2)!!, bean.visiting_team_logo)
        findViewById<TextView>(R.id.tvName1)!!.text = bean.home_team
        findViewById<TextView>(R.id.tvName2)!!.text = bean.visiting_team
        findViewById<TextView>(R.id.tv2)!!.text = array.getIntValue(2).toString()
        findViewById<TextView>(R.id.tv22)!!.text = array1.getIntValue(2).toString()
        findViewById<TextView>(R.id.tv3)!!.text = array.getIntValue(3).toString()
        findViewById<TextView>(R.id.tv33)!!.text = array1.getIntValue(3).toString()
        findViewById<TextView>(R.id.tv4)!!.text = array.getIntValue(4).toString()
        findViewById<TextView>(R.id.tv44)!!.text = array1.getIntValue(4).toString()
        findViewById<TextView>(R.id.tv5)!!.text = array.getIntValue(5).toString()
        findViewById<TextView>(R.id.tv55)!!.text = array1.getIntValue(5).toString()
        findViewById<TextView>(R.id.tv6)!!.text = array.getIntValue(6).toString()
        findViewById<TextView>(R.id.tv66)!!.text = array1.getIntValue(6).toString()
        findViewById<TextView>(R.id.tv7)!!.text = (array.getIntValue(2) +
                array.getIntValue(3) +
                array.getIntValue(4) +
                array.getIntValue(5) + array.getIntValue(6)).toString()
        findViewById<TextView>(R.id.tv77)!!.text = (
                array1.getIntValue(2) +
                        array1.getIntValue(3) +
                        array1.getIntValue(4) +
                        array1.getIntValue(5) + array1.getIntValue(6)).toString()

    }

    /**
     * A "game" event reloads the data only while isReady is true. An event received before that is
     * dropped, not queued.
     */
    @Receive(value = ["game"])
    fun onGameEvent() {
        if (isReady) {
            loadStatistics()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs each time the fragment becomes visible, so the status bar style is set again after
        // another screen has changed it.
        BarUtils.setStatusBarLightMode(mActivity as Activity, false)
    }

    /**
     * 直播内容列表
     */
    class SoccerAdapter(myList: MutableList<LiveContentBean>, var frg: BaseFragment) : BaseRecyclerAdapter<LiveContentBean>(R.layout.soccer_live_item, myList) {

        /**
         * convert hands every row to bindItem, which does nothing when the item is null.
         */
        override fun convert(helper: MyBaseViewHolder, item: LiveContentBean?) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: MyBaseViewHolder, bean: LiveContentBean?) {
            bean?.apply {
                helper.view?.findViewById<LinearLayout>(R.id.llLeft)
                helper.view?.findViewById<RelativeLayout>(R.id.llRight)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.match_basket_live
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed stops a recreated view from being served views from
        // the old hierarchy.
        clearViewCache()
    }

    /**
     * Maps a view id to the view found for it. The map is created lazily on the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun <T : View> findViewById(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        var v = viewCache!![id]
        // A lookup that found nothing is stored as null, and since null counts as a miss, that id
        // is searched again on every later call.
        if (v == null) {
            // Without a view (before it is created or after it is destroyed) this returns null and
            // caches nothing, so the callers' !! throws.
            val root = view ?: return null
            v = root.findViewById(id)
            viewCache!![id] = v
        }
        // Unchecked cast: a wrong type parameter for an id only fails with ClassCastException
        // where the result is used.
        return v as T?
    }

    override fun clearViewCache() {
        viewCache?.run { this.clear() }
    }
}
