package com.ralrilin.bhty.ui.match

import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import com.base.fragment.BaseFragment
import com.base.util.click
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.my.SiftFocusAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.OrderBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.widget.MyQuickIndexBar
import kotlinx.android.synthetic.main.sift_focus_fragment.*

/**
 * The league filter of a match list (opened by MatchNavigator.applyFilter): the sport's leagues by
 * pinyin letter, those filtered now already picked; 确定 sends the picked ones back to the list
 * ("RefreshMatch") and closes. Picking none shows every league again.
 */
class SiftFragment : BaseFragment() {

    /**
     * The leagues picked for one list: from (1 live, 2 results, 3 schedule), sport_id and date
     * name the list; event_id the picked leagues (comma separated), selectIndexList their names.
     */
    class GetMatchBean(var from: String = "", var sport_id: String = "", var date: String = "",
                       var event_id: String = "", var selectIndexList: ArrayList<String> = ArrayList())

    private var mData = ArrayList<OrderBean>()
    private var mAdapter = SiftFocusAdapter(ArrayList(), this)

    override fun getLayoutRes(): Int = R.layout.sift_focus_fragment

    override fun initialize() {
        hideTitleBar()
        registerEvent()
        val sportId = arguments!!.getString("sport_id", "")
        val picked = if (sportId == "1477") MatchGameContentFragment.selectBasketBallIndexList
        else MatchGameContentFragment.selectFootBallIndexList
        ivBack.click { onBackPressed() }
        stateView.showLoading()
        requestNet(Retrofits.request().getEventsGroupPinyin(), { response ->
            stateView.showContentView()
            mData = ArrayList()
            response.datas?.events?.forEach { group ->
                val leagues = ArrayList(group.list.filter { it.sport_id == sportId })
                leagues.forEach { it.select = picked.contains(it.event_name) }
                if (leagues.isNotEmpty()) mData.add(OrderBean(group.title, leagues))
            }
            myIndex.setIndexArr(ArrayList(mData.map { it.title }))
            myIndex.setOnTouchIndexListener(object : MyQuickIndexBar.OnIndexTouchListener {
                override fun onIndexTouched(text: String?, position: Int) {
                    (rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                }
            })
            rv.layoutManager = LinearLayoutManager(mContext)
            mAdapter = SiftFocusAdapter(mData, this)
            rv.adapter = mAdapter
            updateSelectNum()
        }, false, {
            stateView.showError()
        })
        BtnHot.click { select { it.is_hot() == "1" } }
        BtnSelectAll.click { select { true } }
        BtnUnSelectAll.click { select { false } }
        RlDefine.click {
            val leagues = mData.flatMap { it.list }.filter { it.select }
            Apollo.emit("RefreshMatch", GetMatchBean(arguments!!.getString("from", ""), sportId,
                    arguments!!.getString("date", ""), leagues.joinToString(",") { it.event_id },
                    ArrayList(leagues.map { it.event_name })))
            onBackPressed()
        }
    }

    private fun select(test: (EventBean) -> Boolean) {
        mData.forEach { group -> group.list.forEach { it.select = test(it) } }
        mAdapter.notifyDataSetChanged()
        updateSelectNum()
    }

    private fun updateSelectNum() {
        val num = mData.sumBy { group -> group.list.count { it.select } }
        tVSelectNum.text = Html.fromHtml("选中联赛<font color=\"#ff0000\">[ $num ]</font> 场")
    }

    /** A league was tapped (the row already shows and holds its new state). */
    @Receive("siftMatchOfFocus")
    fun onSiftMatchOfFocus(eventBean: EventBean) {
        updateSelectNum()
    }
}
