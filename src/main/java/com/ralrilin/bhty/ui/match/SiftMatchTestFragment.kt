/*
 * Shows leagues loaded from the network in a grouped three-column grid with a title header per
 * group, lets the user tick leagues, and saves the ticked ones as focus. The list, index bar and
 * buttons are all set up only inside the success callback of the request. Every selection change
 * edits the items' select flags and then calls changeShowText to recount them. Confirm stores the
 * selection in MyFocus and sends its ids to the server.
 */
package com.ralrilin.bhty.ui.match

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import com.base.fragment.BaseFragment
import com.base.util.setOnClick
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.OrderBean
import com.ralrilin.bhty.bean.SiftSection
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.my.MyFocus
import com.ralrilin.bhty.util.GridSectionAverageGapItemDecoration
import com.ralrilin.bhty.widget.MyQuickIndexBar
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.sift_focus_fragment.*

class SiftMatchTestFragment : BaseFragment() {

    // Backing list shared by both adapters; it holds a header entry per group followed by one
    // entry per league in that group.
    private var mList = ArrayList<SiftSection>()
    private var mAdapter = SiftMatchItemAdapter(R.layout.item_siftmatch_item, R.layout.item_siftmatch_head, mList, {})
    private var mData = ArrayList<OrderBean>()

    override fun initialize() {
        hideTitleBar()
        registerEvent()

        ivBack.setOnClick { onBackPressed() }

        // Group titles in response order, fed to the index bar so each bar entry lines up with one
        // header.
        var strs = arrayListOf<String>()

        stateView.showLoadingView()
        requestNet(Retrofits.api().getEventsGroupPinyin(), {

            stateView.showContentView()
            mData = it.datas?.events!!
            for (i in mData) {
                mList.add(SiftSection(true, i.title, false))
                for (t in i.list) {
                    // Pre-ticks a league when its event_id matches any entry already in the focus
                    // list.
                    for (e in MyFocus.getFocusList()) {
                        if (e.event_id == t.event_id) {
                            t.select = true
                        }
                    }
                    mList.add(
                        SiftSection(
                            t
                        )
                    )
                }
            }
            var gridLayoutManager = GridLayoutManager(context, 3)
            rv.layoutManager = gridLayoutManager
            mAdapter = SiftMatchItemAdapter(R.layout.item_siftmatch_item, R.layout.item_siftmatch_head, mList, {
                changeShowText()
            })
            rv.adapter = mAdapter


            for (i in mData) {
                strs.add(i.title)
            }
            myIndex.setIndexArr(strs)
            // adapter positions of the section headers, in index bar order
            val titlelist = arrayListOf<Int>()
            mAdapter.data.forEachIndexed { index, siftSection ->
                if (siftSection.header != null) {
                    titlelist.add(index)
                }
            }
            myIndex.setOnTouchIndexListener(object : MyQuickIndexBar.OnIndexTouchListener {
                override fun onIndexTouched(s: String?, index: Int) {

                    // The cast holds because GridLayoutManager extends LinearLayoutManager; offset
                    // 0 puts the header at the top edge.
                    val layoutManager = rv.layoutManager as LinearLayoutManager
                    // Works because both strs and titlelist are built from mData in the same
                    // order, with exactly one header per group, so bar index 2 maps to the third
                    // header's adapter position.
                    layoutManager.scrollToPositionWithOffset(titlelist[index], 0)
                }

            })
            rv.addItemDecoration(
                GridSectionAverageGapItemDecoration(
                    10f,
                    10f, 20f, 15f
                )
            )
            changeShowText()

            // select only the hot leagues
            BtnHot.setOnClick {
                mAdapter.data.forEach {
                    if (it.t != null) {
                        it.t!!.select = false
                        if (it.t!!.is_hot() == "1") {
                            it.t!!.select = true
                        }

                        rv.adapter?.notifyDataSetChanged()
                    }
                }
                changeShowText()
            }

            // select all
            BtnSelectAll.setOnClick {
                mAdapter.data.forEach {
                    if (it.t != null) {
                        it.t!!.select = true
                    }
                }
                rv.adapter?.notifyDataSetChanged()
                changeShowText()
            }

            // deselect all
            BtnUnSelectAll.setOnClick {
                mAdapter.data.forEach {
                    if (it.t != null) {
                        it.t!!.select = false
                    }
                }

                rv.adapter?.notifyDataSetChanged()
                changeShowText()
            }

            // confirm: save the selection and submit it
            RlDefine.setOnClick {
                val select = arrayListOf<EventBean>()
                mAdapter.data.forEach {
                    if (it.t != null) {
                        if (it.t!!.select) {
                            select.add(it.t!!)
                        }
                    }
                }
                // Keeps the first three entries of the current focus list and appends the
                // selection; this is stored before the request, so it is saved even if the request
                // fails.
                MyFocus.setFocusList(MyFocus.getFocusList().take(3).toMutableList().apply {
                    addAll(select)
                })

                var strings = mutableListOf<String>()
                select.forEach {
                    strings.add(it.event_id)
                }
                // The list's toString gives "[3, 7]" for ids 3 and 7; stripping the brackets
                // leaves "3, 7", and an empty selection gives an empty string.
                var all = strings.toString().replace("[", "").replace("]", "").trim()
                requestNet(Retrofits.api().addMemberEvent(all), { baseData ->
                    val msg = baseData.datas
                    // Only a reply whose message equals this exact string triggers the refresh
                    // event and closes the screen; any other reply leaves the user here.
                    if (msg?.msg == "操作成功") {
                        Apollo.emit("RefreshLeftList")
                        onBackPressed()
                    }
                }, onError = {
                    ToastUtils.showShort("提交失败，请重试")
                    onBackPressed()
                }, showLoading = true)

            }

        })

    }

    // Counts league entries whose select flag is set; header entries have no t and are skipped.
    private fun changeShowText() {
        var indexOf = 0
        mAdapter.data.forEachIndexed { _, s ->
            if (s.t != null) {
                if (s.t!!.select) {
                    indexOf++
                }
            }

        }

        tVSelectNum.text =
            Html.fromHtml("选中联赛<font color=\"#ff0000\">[ ${indexOf} ]</font>" + " 场")

    }

    override fun getLayoutRes(): Int = R.layout.sift_focus_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
