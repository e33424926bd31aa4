/*
 * Lets the user pick leagues from a grouped list fetched from the match service, then submits the
 * picks. initialize loads the groups, ticks entries already stored in MyFocus.focusStore and wires
 * the index bar to scroll the list. bindButtons handles the confirm button and the bulk-selection
 * buttons. Every change to select flags ends with updateSelectNum refreshing the count.
 */
package com.ralrilin.bhty.ui.match

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import com.base.fragment.BaseFragment
import com.base.util.click
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.my.SiftFocusAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.MessageBean
import com.ralrilin.bhty.bean.OrderBean
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.bean.SiftPinyinBeanList
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.my.MyFocus
import com.ralrilin.bhty.widget.MyQuickIndexBar
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.sift_focus_fragment.*

class SiftMatchFragment : BaseFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.sift_focus_fragment
    }

    // Groups returned by the server, each with a title and a list of EventBean; starts empty, so
    // the buttons act on nothing until the response arrives.
    var mData = ArrayList<OrderBean>()
    // Holds an empty list until the response replaces it with an adapter attached to rv.
    var mAdapter = SiftFocusAdapter(ArrayList(), this)
    override fun initialize() {
        val mTitles = ArrayList<String>()
        hideTitleBar()
        registerEvent()
        ivBack.click { onBackPressed() }
        stateView.showLoading()//显示

        requestNet(Retrofits.getMatchService().getEventsGroupPinyin(), { response: ResponseData<SiftPinyinBeanList> ->
            stateView.showContentView()//显示
            mData = response.datas!!.events
            //如果当前已经关注，需要修改data的状态
            for (i in mData){
                for (j in i.list) {
                    for (p in MyFocus.focusStore.getFocusList()){
                        if (p.event_id == j.event_id)  j.select = true
                    }
                }
            }

            // Collects one title per group, in mData order, for the index bar.
            for (bean in mData) mTitles.add(bean.title)

            //索引的每个区域做一个标设置索引改变的监听
            myIndex.setIndexArr(mTitles)
            rv.layoutManager =
                LinearLayoutManager(mContext).apply { orientation = RecyclerView.VERTICAL }
            rv.setHasFixedSize(true)
            rv.isNestedScrollingEnabled = false
            rv.setItemViewCacheSize(600)
            rv.setRecycledViewPool(RecyclerView.RecycledViewPool())

            mAdapter =
                SiftFocusAdapter(response.datas!!.events, this@SiftMatchFragment)
            rv.adapter = mAdapter

            myIndex.setOnTouchIndexListener(object : MyQuickIndexBar.OnIndexTouchListener{
                override fun onIndexTouched(tag: String?, foucePosition: Int) {
                    var rvLayoutManager : LinearLayoutManager  = rv.layoutManager as LinearLayoutManager
                    // Offset 0 puts the item at foucePosition flush with the top of the list.
                    rvLayoutManager.scrollToPositionWithOffset(foucePosition, 0)
                }
            })
            updateSelectNum()
        })

        bindButtons()
    }

    private fun bindButtons(){
        //点击按钮
        RlDefine.click {
            //遍历，获取到选中的联赛
            val temList = ArrayList<EventBean>()
            // Flattens all groups and keeps only entries whose select flag is set.
            for (i in mData) temList.addAll(i.list)
            val earlyList = temList.filter { i -> i.select }

            // 获取以前的列表
            val oldList : MutableList<EventBean> = MyFocus.focusStore.getFocusList().take(3).toMutableList()
            oldList.addAll(earlyList)
            MyFocus.focusStore.saveFocusList(oldList)

            //提交成功之后再刷新左侧列表
            var temString = ArrayList<String>()
            for (i in earlyList) temString.add(i.event_id)
            // Joins ids by stripping the brackets from the list's toString, e.g. ids 12 and 34
            // give "12, 34".
            temString.toString().replace("[","").replace("]","").trim().run {
                requestNet(
                    Retrofits.getMatchService().addMemberEvent(this),
                    { response: ResponseData<MessageBean> ->
                        if (response.datas?.msg == "操作成功"){
                            //提交成功
                            Apollo.emit("RefreshLeftList")
                            onBackPressed()
                        }
                    },
                    true,
                    { throwable: Throwable ->
                        ToastUtils.showShort("提交失败，请重试")
                        // On a request error a toast is shown and the fragment still closes.
                        onBackPressed()
                    }
                )
            }
        }

        BtnHot.click {
            // Clears every flag, then selects only entries whose is_hot() returns "1".
            for (i in mData) for (j in i.list) {
                 if (j.select ) j.select = false
                if (j.is_hot() == "1")  j.select = true
            }
            mAdapter.setNewData(mData)
            updateSelectNum()
        }

        BtnSelectAll.click {
            for (i in mData) for (j in i.list) j.select = true
            mAdapter.setNewData(mData)
            updateSelectNum()
        }

        BtnUnSelectAll.click {
            for (i in mData) for (j in i.list) j.select = false
            mAdapter.replaceData(mData)
            updateSelectNum()
        }
    }

    // Counts selected entries across all groups and writes the total in red; e.g. 3 selected in
    // one group and 2 in another shows [ 5 ].
    private fun updateSelectNum(){
        val temList = ArrayList<EventBean>()
        for (i in mData) temList.addAll(i.list)
        var  num=  0
        temList.forEach {
            if (it.select) num++
        }

        tVSelectNum.text =
            Html.fromHtml("选中联赛<font color=\"#ff0000\">[ $num ]</font> 场")
    }

    // Receives EventBean values under this tag and copies their select flag onto each entry in
    // mData with the same event_id, then refreshes the count.
    @Receive("siftMatchOfFocus")
    fun onSiftMatchOfFocus(eventBean: EventBean){
        for (i in mData) for (j in i.list){
            if (j.event_id == eventBean.event_id) j.select = eventBean.select
        }
        updateSelectNum()
    }
}
