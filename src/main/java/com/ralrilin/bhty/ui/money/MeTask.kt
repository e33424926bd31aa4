/*
 * Shows the user's coin totals, a timed treasure chest tied to task "101", a coin-exchange dialog,
 * an invite link and a one-tab pager of daily tasks. initialize wires the click handlers and calls
 * loadData once. loadData sends two independent requests: one fills the coin totals, the other
 * sets the chest's visibility and countdown. The first successful income load builds the pager.
 * Chest claims and "TaskChange" events reload with isChange set to true, which refreshes the
 * numbers but does not rebuild the pager or show the error view.
 */
package com.ralrilin.bhty.ui.money

import android.support.v4.app.Fragment
import android.view.View
import android.view.WindowManager
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.onClick
import com.flyco.tablayout.listener.CustomTabEntity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter1
import com.ralrilin.bhty.bean.TabEntity
import com.ralrilin.bhty.bean.Task
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.widget.Custom2Dialog
import com.ralrilin.bhty.widget.CustomPackDialog
import com.ralrilin.bhty.widget.PackDownHandler
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.me_task.*
import org.jetbrains.anko.bundleOf

class MeTask : BaseFragment() {
    private var mTitles = arrayListOf("")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()
    /**
     * Used as the bundle key under which DayTask receives the value "1".
     */
    var MONEY_TYPE = ""
    private lateinit var mDialog1 : Custom2Dialog
    var nowIndex = 0
    private lateinit var mCountdownHandler : PackDownHandler
    private lateinit var mDialogPack : CustomPackDialog

    override fun initialize() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setPageTitle("任务列表")
        registerEvent()
        stateView1.setRetryListener{
        }
        dfMoney.onClick {
            // A claim request is sent only while the chest is not in its custom layout.
            if (!dfMoney.isCustomLayout){
                requestNet(Retrofits.getApi().doPack("101"),{ res ->
                    when(res.datas!!.task_status){
                        "0" -> {ToastUtils2.showToastString("宝箱还在存蓄金币中,请耐心等待")
                            // Visibility 4 is View.INVISIBLE, so the chest is hidden but still
                            // takes up its layout space.
                            dfMoney.visibility = 4}
                        "1" -> {
                            dfMoney.visibility = 0
                            ToastUtils2.showToastString("领取金币成功")
                            mDialogPack = CustomPackDialog(mContext, R.style.dialog)
                            mDialogPack.setFragment(this@MeTask)
                            mDialogPack.setRewardValue(res.datas!!.reward_value_str)
                            mDialogPack.show()
                            // Refreshes the totals and the chest state after a claim, leaving the
                            // pager as it is.
                            loadData(true)}
                    }
                },false)
            }

        }
        exchangeCoin.onClick {
            mDialog1 = Custom2Dialog(mContext, R.style.dialog)
            mDialog1.setFragment(this@MeTask)
            mDialog1.show()
        }
        ivInvite.onClick{MatchNavigator.openInvite(this)}
        loadData()
    }
    @Receive("TaskChange")
    fun event(event : Task){
        // Any Task posted under "TaskChange" triggers a refresh only and never rebuilds the pager.
        loadData(true)
    }
    private fun loadData(isChange : Boolean = false){
        requestNet(Retrofits.getApi().getMyIncome(),{
            stateView1.showContentView()
            tvCoinsCount.text = it.gold_statistic.member_value
            tvCoinsToday.text = it.gold_statistic.today_value
            tvCoinsAll.text = it.gold_statistic.total_value
            // Only the first load builds the pager, because initViewPage appends to mFragments and
            // mTabEntities without clearing them, so a second call would duplicate the tab and the
            // fragment.
            if (!isChange){
                initButtonAction()
                initViewPage()
            }
        },false,{
            // A failed refresh leaves the current content on screen, and only a failed first load
            // shows the error view.
            if (!isChange){
                stateView1.showError()
            }
        })
        requestNet(Retrofits.getApi().getTaskItem("101"),{
            when(it.datas!!.task_status){
                "0" -> dfMoney.visibility = 4
                "1" -> {
                    dfMoney.visibility = 0
                    if (it.datas!!.can_start){
                        tvGetCoin.visibility = View.VISIBLE
                        llCount.visibility = View.GONE
                    }else{
                        tvGetCoin.visibility = View.GONE
                        llCount.visibility = View.VISIBLE
                        // The duration is the gap between next_time and current_time times 1000,
                        // with a step of 1000. For example, a gap of 60 gives 60000.
                        mCountdownHandler = PackDownHandler(((it.datas!!.next_time - it.datas!!.current_time) * 1000).toLong(), 1000)
                        mCountdownHandler.whitchView(tvTime, llCount, tvGetCoin)
                        tvTime.tag = 0
                        mCountdownHandler.start()
                    }
                }
            }
        },false,{ })
    }
    private fun initViewPage() {
        // Replaces the placeholder single empty title, so exactly one tab is created.
        mTitles = arrayListOf("日常任务")
        mFragments.add(DayTask().apply { arguments = bundleOf(Pair(MONEY_TYPE,"1")) })
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title))
        }
        tl.setTabData(mTabEntities)
        // The adapter gets both the tab layout and the pager so it can link them.
        vp.adapter = MyPagerAdapter1(
            childFragmentManager!!,
            mFragments,
            mTitles.map { it },
            tl,
            vp
        )
        vp.offscreenPageLimit = 1
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initButtonAction() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.me_task
    }
}
