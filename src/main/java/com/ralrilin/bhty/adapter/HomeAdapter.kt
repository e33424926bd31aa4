/*
 * Shows a scrolling list of mixed rows, each drawn with its own layout and binding chosen from a
 * numeric type code carried by the row's data object. The init block maps each code to a layout,
 * and convert() switches on the same code to fill the inflated view. Some rows are filled inline
 * and most are handed to helper classes built with the holder, the item, the context and the
 * fragment. The fragment is read with `!!` on most branches, so those rows stay unfilled whenever
 * it is null, since the exception is caught and printed inside convert().
 */
package com.ralrilin.bhty.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.data.FourSortItem
import com.ralrilin.bhty.adapter.ui.home.HomeAdView
import com.ralrilin.bhty.adapter.ui.home.HomeDivider
import com.ralrilin.bhty.adapter.ui.home.HomeLiveBroadcast
import com.ralrilin.bhty.adapter.ui.home.HomeRaceInfoAdapter
import com.ralrilin.bhty.adapter.ui.home.HomeRaceVideo
import com.ralrilin.bhty.adapter.ui.home.HomeRaceVideoAd
import com.ralrilin.bhty.adapter.ui.home.HomeRaceVideoJJ
import com.ralrilin.bhty.adapter.ui.home.TextPhotoHelper
import com.ralrilin.bhty.adapter.ui.match.AnalyzeStyle1Item
import com.ralrilin.bhty.adapter.ui.match.AnalyzeStyle2Item
import com.ralrilin.bhty.adapter.ui.match.CommentItem
import com.ralrilin.bhty.adapter.ui.match.FootballCount1Item
import com.ralrilin.bhty.adapter.ui.match.FootballEventItem
import com.ralrilin.bhty.adapter.ui.match.HomeNearTimeAdapter
import com.ralrilin.bhty.adapter.ui.match.JJStyle1Item
import com.ralrilin.bhty.adapter.ui.match.JfHistoryItem
import com.ralrilin.bhty.adapter.ui.match.JfHistoryItemTop
import com.ralrilin.bhty.adapter.ui.match.LineUpItem
import com.ralrilin.bhty.adapter.ui.match.LineUpTopItem
import com.ralrilin.bhty.adapter.ui.match.MatchBasketBallResultStyle1Item
import com.ralrilin.bhty.adapter.ui.match.MatchBasketBallResultStyle2Item
import com.ralrilin.bhty.adapter.ui.match.PlayerCount1Item
import com.ralrilin.bhty.adapter.ui.match.RaceInfoItem
import com.ralrilin.bhty.adapter.ui.match.TeamCount1Item
import com.ralrilin.bhty.adapter.ui.match.TeamCount33Item
import com.ralrilin.bhty.bean.CustomRecycleView
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NoDataMulti
import com.ralrilin.bhty.bean.NormalTime
import com.ralrilin.bhty.bean.NowTimeBean
import com.ralrilin.bhty.bean.OneTipItem
import com.ralrilin.bhty.bean.RaceList
import com.ralrilin.bhty.bean.RulerMulti
import com.ralrilin.bhty.bean.SingleTextMulti
import com.ralrilin.bhty.bean.TimeList
import com.ralrilin.bhty.ui.myhome.HomeNewItem
import com.ralrilin.bhty.util.MatchNavigator
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * frg is passed on to nearly every row helper and is used when opening the calendar. It can be
 * null only for rows whose branch never reads it: types 50, 3, 41, 26, 72 and 61.
 */
class HomeAdapter(mList: List<MultiBean>, var frg: BaseFragment? = null) : BaseMultiRecyclerAdapter<MultiBean>(mList) {

    /**
     * Type 22 is the date header row; FullSpanUtil is told that code so that those rows span the
     * full width when the RecyclerView uses a grid-like layout manager.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 22)
    }

    /**
     * Repeats the full-span setup per holder, for staggered layouts where span is set on each
     * attached view's layout params rather than on the layout manager.
     */
    override fun onViewAttachedToWindow(holder: MyBaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        FullSpanUtil.onViewAttachedToWindow(holder, this, 22)
    }

    /**
     * Every MultiBean reports its own multiType, and that value selects both the layout below and
     * the convert() branch. A new row kind needs a code here and a matching case in convert().
     * Several codes share one layout (31 and 33, 62 and 71) but are still told apart by the code.
     */
    init {
        multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {

            // The code comes straight from the data object with no mapping, so producers of
            // MultiBean lists decide each row's layout.
            override fun getItemType(entity: MultiBean): Int {
                return entity.multiType
            }

        }
        multiTypeDelegate
                .registerItemType(2, R.layout.divider_10dp_padding)
                .registerItemType(11, R.layout.ad_view)
                .registerItemType(20, R.layout.live_braodcast)
                .registerItemType(21, R.layout.text_photo)
                .registerItemType(22, R.layout.now_time)
                .registerItemType(26, R.layout.normaltext)
                .registerItemType(23, R.layout.home_race_info_item)
                .registerItemType(81, R.layout.race_info)
                .registerItemType(24, R.layout.race_video)
                .registerItemType(51, R.layout.race_video_ad)
                .registerItemType(52, R.layout.race_video_jj)
                .registerItemType(25, R.layout.custom_recycleview_adapter)
                .registerItemType(31, R.layout.match_basketball_result_style1)
                .registerItemType(33, R.layout.match_basketball_result_style1)
                .registerItemType(34, R.layout.match_basketball_result_style2)
                .registerItemType(41, R.layout.single_text)
                .registerItemType(42, R.layout.jj_sytle1_item)
                .registerItemType(43, R.layout.comment_item)
                .registerItemType(44, R.layout.jf_history)
                .registerItemType(94, R.layout.jf_history_top)
                .registerItemType(45, R.layout.anaylyze_style_item)
                .registerItemType(96, R.layout.analyze_style1_item_item)
                .registerItemType(46, R.layout.team_count1_item)
                .registerItemType(93, R.layout.team_count_adapter_item)
                .registerItemType(47, R.layout.player_count_item)
                .registerItemType(48, R.layout.foot_ball_count_item)
                .registerItemType(49, R.layout.foot_ball_event_item)
                .registerItemType(50, R.layout.nodata)
                .registerItemType(61, R.layout.one_tip)
                .registerItemType(62, R.layout.home_data_right_item)
                .registerItemType(71, R.layout.home_data_right_item)
                .registerItemType(72, R.layout.ruler)
                .registerItemType(95, R.layout.line_up_item)
                .registerItemType(97, R.layout.line_up_top)
                .registerItemType(3, R.layout.adapter_custom_recycleview)
                .registerItemType(215, R.layout.home_news_item)
    }

    /**
     * Runs for each row bound or rebound on scroll, so each branch sets every view it owns to
     * avoid stale content from a recycled holder. Items are cast to the concrete bean for their
     * code, and a wrong pairing throws ClassCastException, which the catch below swallows, leaving
     * the row as last drawn.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: MyBaseViewHolder, itemBO: MultiBean) {
        try {
            when (helper.itemViewType) {

                // Empty-state row: the text is replaced only when non-empty, so an empty string
                // keeps whatever the layout or a recycled holder already shows.
                50 -> {
                    val item = itemBO as NoDataMulti
                    if (!item.text.isEmpty()) {
                        helper.setText(R.id.textEmpty, item.text)
                    }
                    // The placeholder's size comes from the item's height field, which lets the
                    // caller make the empty area fill a given gap.
                    helper.setViewLayout(R.id.lineEmpty, 0, item.height)
                }
                2 -> {
                    HomeDivider(helper, itemBO, mContext, frg!!)
                }

                // Embeds an inner list whose adapter is supplied by the item. The cast to
                // BaseRecyclerAdapter fails for any other adapter type.
                3 -> {
                    val item = itemBO as CustomRecycleView
                    val recy = helper.getView<RecyclerView>(R.id.rvCustom)
                    // Nested scrolling is only switched off here, never back on, so a recycled
                    // view keeps the off state even for a later item whose isNested is false.
                    if (item.isNested) {
                        recy.isNestedScrollingEnabled = false
                    }
                    helper.setAdapter(R.id.rvCustom, mContext, item.showType, item.contentAdapter as BaseRecyclerAdapter<*>)
                }
                94 -> {
                    JfHistoryItemTop(helper, itemBO, mContext, frg!!)
                }

                51 -> {
                    HomeRaceVideoAd(helper, itemBO, mContext, frg!!)
                }
                52 -> {
                    HomeRaceVideoJJ(helper, itemBO, mContext, frg!!)
                }
                24 -> {
                    HomeRaceVideo(helper, itemBO, mContext, frg!!)
                }//home视频

                // Comment, race info and basketball style-2 rows also get this adapter, which
                // gives those helpers a reference to the outer list.
                43 -> {
                    CommentItem(helper, itemBO, mContext, frg!!, this)
                }
                62 -> {
                    FourSortItem(helper, itemBO, mContext, frg!!)
                }
                23 -> {
                    RaceInfoItem(helper, itemBO, mContext, frg!!, this)
                }
                33 -> {
                    MatchBasketBallResultStyle1Item(helper, itemBO, mContext, frg!!)
                }
                34 -> {
                    MatchBasketBallResultStyle2Item(helper, itemBO, mContext, frg!!, this)
                }
                95 -> {
                    LineUpItem(helper, itemBO, mContext, frg!!)
                }
                97 -> {
                    LineUpTopItem(helper, itemBO, mContext, frg!!)
                }
                42 -> {
                    JJStyle1Item(helper, itemBO, mContext, frg!!)
                }
                41 -> {
                    val item = itemBO as SingleTextMulti
                    helper.setText(R.id.tvTitle, item.text)
                }
                44 -> {
                    JfHistoryItem(helper, itemBO, mContext, frg!!)
                }
                45 -> {
                    AnalyzeStyle1Item(helper, itemBO, mContext, frg!!)
                }
                96 -> {
                    AnalyzeStyle2Item(helper, itemBO, mContext, frg!!)
                }
                46 -> {
                    TeamCount1Item(helper, itemBO, mContext, frg!!)
                }
                93 -> {
                    TeamCount33Item(helper, itemBO, mContext, frg!!)
                }
                47 -> {
                    PlayerCount1Item(helper, itemBO, mContext, frg!!)
                }
                48 -> {
                    FootballCount1Item(helper, itemBO, mContext, frg!!)
                }
                49 -> {
                    FootballEventItem(helper, itemBO, mContext, frg!!)
                }
                // Schedule row: a fresh HomeNearTimeAdapter is built from the item's list on every
                // bind, with an empty callback, so nothing happens here when its rows report an
                // action.
                25 -> {//赛程
                    val item = itemBO as TimeList
                    helper.setAdapter(R.id.rvCustom, mContext, 2, HomeNearTimeAdapter(item.list, frg!!) {}, 5)
                }
                // Looks up the inner RecyclerView directly and replaces both its layout manager
                // and adapter each time, so scroll position inside it is not kept across rebinds.
                81 -> {
                    val pager = helper.itemView.findViewById<View>(R.id.rvCustom) as RecyclerView
                    val item = itemBO as RaceList
                    pager.layoutManager = LinearLayoutManager(mContext)
                    pager.adapter = HomeRaceInfoAdapter(itemBO.list, frg!!)
                }

                215 -> {
                    HomeNewItem(helper, itemBO, this.mContext, frg!!)
                }//首页文章列表
                // Date header: with no date on the item it shows today, otherwise the item's date.
                // Both cases use the pattern year年month月day日 plus the Chinese weekday name from
                // TimeUtils, separated by a space.
                22 -> {
                    val item = itemBO as NowTimeBean
                    var curTime = ""
                    if (item.date == null) {
                        // The formatter uses the default locale, but the literal 年/月/日 markers are
                        // fixed, so the text stays in that form in any locale.
                        curTime = TimeUtils.date2String(TimeUtils.getNowDate(), SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))
                        helper.setText(R.id.tvTitleTime, curTime + " " + TimeUtils.getChineseWeek(TimeUtils.getNowDate()))
                    } else {
                        curTime = TimeUtils.date2String(item.date, SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))
                        helper.setText(R.id.tvTitleTime, curTime + " " + TimeUtils.getChineseWeek(item.date))
                    }
                    // Stores the formatted string on the bean so other code reading curDate sees
                    // the same date the header shows.
                    item.curDate = curTime
                    item.curDate.replace("年", "-")
                    item.curDate.replace("月", "-")
                    item.curDate.replace("日", "")
                    // isShow decides whether the calendar button is visible; GONE also removes the
                    // space it would take.
                    if (item.isShow) {
                        helper.setViewVisibility(R.id.imgCalendar, View.VISIBLE)
                    } else {
                        helper.setViewVisibility(R.id.imgCalendar, View.GONE)
                    }
                    // The click handler captures curTime as formatted during this bind, so the
                    // calendar opens on the date shown in this header.
                    helper.setViewClick(R.id.imgCalendar) { MatchNavigator.openCalendar(frg!!, curTime) }
                }
                // Only NormalTime items set the title; any other bean with code 26 leaves the
                // view's previous text.
                26 -> {
                    if (itemBO is NormalTime) {
                        helper.setText(R.id.tvTitleTime, itemBO.string)
                    }
                }
                20 -> {
                    HomeLiveBroadcast(helper, itemBO, mContext, frg!!)
                }//常例直播

                // Rule rows read both title and content from the nested ruler object of
                // RulerMulti.
                72 -> {
                    val item = (itemBO as RulerMulti).ruler
                    helper.setText(R.id.tvRulerTitle, item.title)
                    helper.setText(R.id.tvRuler, item.content)
                }
                61 -> {
                    val item = itemBO as OneTipItem
                    helper.setText(R.id.tvOneTip, item.text)
                }
                // The ad helper is the only one built without the context.
                11 -> {
                    HomeAdView(helper, itemBO, frg!!)
                }
                21 -> {
                    TextPhotoHelper(helper, itemBO, mContext, frg!!)
                }
                // These codes are accepted without binding anything, so such rows show their
                // layout as inflated or as a recycled holder left it.
                211, 212, 213, 214 -> {
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Index errors from helper classes reading list data are caught first but handled the
            // same as any other exception: printed, with no rethrow, so one bad row never crashes
            // the list.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
