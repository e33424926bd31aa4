/*
 * Shows the user's coin income: it reads a MoneyType argument, sets the title bar, requests income
 * statistics and fills the header counters, then builds a two-tab pager of Income pages. The tab
 * callback swaps the header between two cached IncomeBean values and records the selected index,
 * which a delayed post later applies again. Clicks open the exchange navigation, a copy dialog or
 * the income notes dialog.
 */
package com.ralrilin.bhty.ui.money

import android.os.Handler
import android.support.v4.app.Fragment
import android.view.View
import android.view.WindowManager
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter3
import com.ralrilin.bhty.bean.IncomeBean
import com.ralrilin.bhty.bean.TabEntity
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.widget.CustomCopyDialog
import com.ralrilin.bhty.widget.CustomInfoDialog
import kotlinx.android.synthetic.main.me_money.*
import org.jetbrains.anko.bundleOf

class MeCoinDatail : BaseFragment() {
    /**
     * Index of the last tab reported by the pager callback; the delayed post in initViewPage
     * selects this page again.
     */
    var nowIndex=0
    private lateinit var copyDialog: CustomCopyDialog//复制收益弹窗
    private lateinit var noteDialog: CustomInfoDialog
    /**
     * Both statistics are set only when the income request succeeds; on failure they stay null,
     * and the tab callback's safe calls then put null text into the header.
     */
    private var balanceStatistic: IncomeBean? = null
    private var goldStatistic: IncomeBean? = null
    /**
     * Placeholder list, replaced by the two tab titles in initViewPage.
     */
    private var titles= arrayListOf("")
    private var tabEntities: ArrayList<CustomTabEntity> = arrayListOf()
    private var mFragments: ArrayList<Fragment> = arrayListOf()
    private  var moneyType=""
    override fun initialize() {
        // "1" or "2" picks the starting tab. A missing key gives "", which leaves the pager on
        // page 0; null arguments make the !! throw.
        this.moneyType=this.arguments!!.getString("MoneyType","")
        setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        setPageTitle("我的收益")
        setRightTitle("收益说明")
        registerEvent()
        initData()
        ViewUtils.setOnClick(tvExchangeCoin) {
            MatchNavigator.navigate(this)
        }
        ViewUtils.setOnClick(ivExchangeCoin) {
            MatchNavigator.navigate(this)
        }
        ViewUtils.setOnClick(rlBottom) {
            // A new dialog is built on every click, so the field always holds the most recently
            // shown one.
            copyDialog = CustomCopyDialog(mContext, R.style.dialog)
            copyDialog.attachFragment(this)
            copyDialog.show()
        }
    }

    override fun onRightClick() {
        noteDialog = CustomInfoDialog(mContext, R.style.dialog)
        noteDialog.note = (
            "" +
                    "1.您可以通过完成本APP内提供的任务来赚取金币、红币。\n" +
                    "2.金币每晚会自动兑换成红币，汇率受每日广告收益影响，会有浮动。\n" +
                    "3.若金币没有及时到账，别担心，可能会有延迟。\n" +
                    "4.如果您连续30日未登录本APP，那么此前发放的奖励将过期，系统会在奖励到期前发送提现提醒，逾期未兑奖则视为用户自愿放弃兑奖的权利，红包账户金额将被清零。\n" +
                    "5.如果您连续7日未进入过任务页面，我们将会中止对您发放奖励。\n" +
                    "6.我们应用先进的人工智能分析您的行为，如发现造假等违规操作，我们有权阻止您使用（领取金币、兑换话费、奖励）以及取消您获得的奖励，具体可参照“赚钱攻略——异常行为处理”。"
        )

        noteDialog.attachFragment(this)
        noteDialog.show()
    }

    /**
     * With isChange false, the pager is built after the request either succeeds or fails. With
     * isChange true, only the header is refreshed on success.
     */
    private fun initData(isChange: Boolean = false) {
        requestNet(Retrofits.getApi().getMyIncome(), {
            // The response's gold_statistic is cached in balanceStatistic and shown for tab 0;
            // balance_statistic is cached in goldStatistic and shown for tab 1.
            balanceStatistic = it.gold_statistic
            goldStatistic = it.balance_statistic
            tvCoinsCount.text = it.gold_statistic.member_value
            tvCoinsToday.text = it.gold_statistic.today_value
            tvCoinsAll.text = it.gold_statistic.total_value
            tvCoinsText.text = "金币收益"
            tvCoinCountText.text = "金币"
            tvCoinsTodayText.text = "金币"
            tvCoinAllText.text = "金币"
            // Returns only from this success lambda, so initViewPage is skipped.
            if (isChange) return@requestNet
            initViewPage()
        }, showLoading = false, onError = { if (!isChange) initViewPage(); isChange })
    }

    private fun initViewPage() {
        this.titles= arrayListOf("金币", "红币")
        var fragment1 = Income()
        fragment1.arguments = bundleOf("MoneyType" to "1")
        mFragments.add(fragment1)
        var fragment2 = Income()
        fragment2.arguments = bundleOf("MoneyType" to "2")
        mFragments.add(fragment2)
        // Tabs are added in title order, so tab i matches page i in mFragments.
        for (element in titles) {
            tabEntities.add(TabEntity(element))
        }
        tl.setTabData(tabEntities)
        vp.adapter= MyPagerAdapter3(childFragmentManager!!,mFragments,titles,
            tl,vp,{
            select,selectPositon -> AppLogger.logger().info("select:${select}")
                AppLogger.logger().info("select:${selectPositon}")

                // Position 0 shows balanceStatistic and hides the exchange text; position 1 shows
                // goldStatistic and makes it visible. Any other position only updates nowIndex.
                when (selectPositon) {
                    0 -> {
                        tvCoinsCount.text = balanceStatistic?.member_value
                        tvCoinsToday.text = balanceStatistic?.today_value
                        tvCoinsAll.text = balanceStatistic?.total_value
                        tvCoinsText.text = "金币收益"
                        tvCoinCountText.text = "金币"
                        tvCoinsTodayText.text = "金币"
                        tvCoinAllText.text = "金币"
                        tvExchangeCoin.visibility = View.GONE
                    }
                    1 -> {
                        tvCoinsCount.text = goldStatistic?.member_value
                        tvCoinsToday.text = goldStatistic?.today_value
                        tvCoinsAll.text = goldStatistic?.total_value
                        tvCoinsText.text = "红币收益"
                        tvCoinCountText.text = "红币"
                        tvCoinsTodayText.text = "红币"
                        tvCoinAllText.text = "红币"
                        tvExchangeCoin.visibility = View.VISIBLE
                    }
                }
                nowIndex = selectPositon
        })
        // A limit of 2 covers both pages, so neither is dropped while off screen.
        vp.offscreenPageLimit = 2
        // For example, MoneyType "2" sets currentItem to 1; any other value leaves it at 0.
        when(moneyType){
            "1"->vp.currentItem=0
            "2"->vp.currentItem=1
        }
        // After 500 ms the page recorded in nowIndex is selected again; the safe call skips this
        // when vp is null.
        Handler().postDelayed({
            vp?.currentItem = nowIndex
        },500)
    }
    override fun getLayoutRes(): Int {
        return R.layout.me_money
    }
}
