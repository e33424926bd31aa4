/*
 * Shows one tab and one pager page for each video event category, fetched from the server or taken
 * from local storage. initialize shows a loading state and requests the categories for type "1".
 * On success the list is saved to MyLocalDataUtil. On success or failure, initData then builds the
 * tabs from whatever event data MyLocalDataUtil holds. The pager's position callback and
 * onSupportVisible share MyLocalDataUtil's current event name, so the tab chosen last is selected
 * again when the fragment becomes visible.
 */
package com.ralrilin.bhty.ui

import android.support.v4.app.Fragment
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import com.base.fragment.BaseFragment
import com.base.util.onClick
import com.base.widget.StateView
import com.flyco.tablayout.SlidingTabLayout
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.video.MainVideoContent
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import kotlinx.android.synthetic.main.main_video.*
import org.jetbrains.anko.bundleOf

class MainVideo : BaseFragment() {
    private val mFragments = arrayListOf<Fragment>()
    var mList: ArrayList<EventBean> = arrayListOf<EventBean>()

    // 当前选中的tab的索引
    var selectIndex = 1
    override fun initialize() {
        hideTitleBar()
        registerEvent()
        requireView().findViewById<StateView>(R.id.stateView).apply {
            setContentView(requireView().findViewById<LinearLayout>(R.id.content))
        }
        requireView().findViewById<StateView>(R.id.stateView).showLoadingView()
        requestNet(Retrofits.getApiService().getMatchClassify("1"), {
            MyLocalDataUtil.getInstance().setEventData(it)
            initData()
        }, false, {
            // On failure the tabs are still built, from the event data stored earlier.
            initData()
        })
    }

    private fun initData() {
        requireView().findViewById<StateView>(R.id.stateView).showContentView()
        requireView().findViewById<ImageView>(R.id.imgAdd).onClick {
            // getOrNull yields null when the list has no entry at the pager's index, so the click
            // then does nothing.
            MyLocalDataUtil.getInstance().eventData.getOrNull(vp1.currentItem)?.let {
                MatchNavigator.openAddPage(this, "1", it.event_name)
            }
        }
        mList = MyLocalDataUtil.getInstance().eventData
        // Each event gets its own content page, whose "type" argument is the event id; pages and
        // tab titles follow the same list order.
        mList.forEach {
            Log.d("MainVideoContent", it.event_id)
            val item = MainVideoContent()
            item.arguments = bundleOf(
                "type" to it.event_id
            )
            mFragments.add(item)

        }
        // The position callback stores the name of the event at that position, which
        // onSupportVisible later matches to restore the tab.
        vp1.adapter = MyPagerAdapter(
            childFragmentManager,
            mFragments,
            mList.map { it.event_name },
            tl1,
            vp1
        ) { _, position ->
            MyLocalDataUtil.getInstance().currentEventName = mList[position].event_name
        }
        requireView().findViewById<SlidingTabLayout>(R.id.tl1).setViewPager(vp1)

    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        try {
            //1.获取上次选中的父级赛事
            val mThisMatchName = MyLocalDataUtil.getInstance().currentEventName
            //2.计算数据在列表中的索引
            val allMatchList = MyLocalDataUtil.getInstance().eventData
            // The loop does not stop at a match, so if names repeat, the last matching index wins.
            allMatchList.forEachIndexed { index, eventBean ->
                //熊赛事名字来匹配当前的子赛事
                if (eventBean.event_name == mThisMatchName) {
                    selectIndex = index
                }
            }
            val isChange = MyLocalDataUtil.getInstance().isEventDataChange
            // When the event data has changed, the flag is cleared once and the tab is left as it
            // is instead of jumping to the stored index.
            if (isChange) {
                MyLocalDataUtil.getInstance().isEventDataChange = false
            } else {
                requireView().findViewById<SlidingTabLayout>(R.id.tl1).setCurrentTab(selectIndex)
            }
        } catch (e: Exception) {
            // Any exception here is printed and the visible tab stays unchanged.
            e.printStackTrace()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.main_video
    }
}
