/*
 * Lists the phone-credit amounts the user can redeem, shows the current balance, and opens a
 * confirmation dialog for a chosen amount. Each time the fragment becomes visible, getPhoneInfo
 * fetches the recharge data, stores the has-mobile flag in isMobile, shows the balance and
 * replaces the adapter's list. A tapped item builds a Custom3Dialog from that item and the latest
 * isMobile. A "Coin" event shows the new balance at once and then reloads from the server.
 */
package com.ralrilin.bhty.ui.money

import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.UserInfoUtil
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.bean.RechargeBean
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.widget.Custom3Dialog
import com.ralrilin.bhty.widget.CustomInfoDialog
import com.lorsalix.apollo.core.annotations.Receive
import com.zzhoujay.html.Html
import kotlinx.android.synthetic.main.withdraw.*

class WithDraw : BaseFragment() {
    private lateinit var mAdapter: PhoneAdapter
    private lateinit var mDialogNote: CustomInfoDialog
    // Set from has_mobile on each successful load and read only when a tap opens the dialog, so it
    // stays false until the first load succeeds.
    var isMobile = false
    override fun initialize() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        registerEvent()
        setPageTitle("兑奖")
        setRightTitle("规则说明")
        // Two columns, so packages fill rows of two.
        rvPhone.layoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false)
        mAdapter = PhoneAdapter(ArrayList(), this)
        rvPhone.adapter = mAdapter
        ViewUtils.onClick(rlBottom) {
            MatchNavigator.goCoin(this, "2")
        }
    }

    private fun changeState() {
        if (UserInfoUtil.getInstance().isLoggedIn) {

        }
    }

    private fun getPhoneInfo() {
        // Both callbacks hide the state view with INVISIBLE, which keeps its layout space.
        stateView1.showLoading()
        requestNet(Retrofits.getApi().getRecharge(), {
            stateView1.visibility = View.INVISIBLE;
            isMobile = it.has_mobile
            tvRedCount.text = it.member_balance
            // The whole list is replaced, so a reload never leaves stale packages behind.
            mAdapter.replaceData(it.recharge_package)
        }, false, {
            stateView1.visibility = View.INVISIBLE
            Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * 监听金币变动
     */
    @Receive("Coin")
    fun event(event: String) {
        // The event string is shown right away, then the reload overwrites it with the server's
        // balance.
        tvRedCount.text = event
        getPhoneInfo()
    }

    override fun onRightClick() {
        // A new dialog is built on each click.
        mDialogNote = CustomInfoDialog(mContext, R.style.dialog)
        mDialogNote.note = ("1.话费兑换额度分别为1元、10元、30元，每次兑换时您可以选择所需的一档额度兑换,剩余金额可在下次满足前述兑换额度时申请兑换。\n" +
                "2.兑换话费一般3~5天内到账（您理解并同意如遇充值高峰，话费到账时间会延长）。\n" +
                "3.您理解并同意我们应用先进的人工智能分析您的行为，如发现造假等违规操作，我们有权阻止您使用（领取金币、兑换话费、奖励）以及取消您获得的奖励，具体可参照“赚钱攻略——异常行为处理”。\n" +
                "4.为保证用户顺利兑奖，兑奖需用户按照兑奖页面规范操作，如用户未按兑奖要求操作或不符合第三方运营商的要求等原因导致话费不能到账（如未做实名认证或兑奖前与平台账号解绑等），所获得的奖励将无法兑换成话费，本平台无需承担任何责任。\n" +
                "5.如果您连续30日未登录本APP，那么此前发放的奖励将过期，系统会在奖励到期前发送提现提醒，逾期未兑奖则视为用户自愿放弃兑奖的权利，红包账户金额将被清零。")
        mDialogNote.attachFragment(this)
        mDialogNote.show()
    }

    // Runs on every return to this page, so balance and packages are refreshed each time.
    override fun onSupportVisible() {
        super.onSupportVisible()
        getPhoneInfo()
    }

    override fun getLayoutRes(): Int {
        return R.layout.withdraw
    }

    inner class PhoneAdapter(myList: MutableList<RechargeBean>, var frg: BaseFragment) : BaseRecyclerAdapter<RechargeBean>(R.layout.withdraw_item, myList) {
        private lateinit var mDialog1: Custom3Dialog

        override fun convert(helper: MyBaseViewHolder, data: RechargeBean?) {
            val tvPhone = helper.view?.findViewById<TextView?>(R.id.tvPhone)
            data?.let {
                // money is parsed as a Double and truncated, e.g. "10.00" becomes 10 and "1.5"
                // becomes 1; a non-numeric value throws NumberFormatException.
                helper.setText(R.id.tvPhone, Html.fromHtml("兑换<font color=\"#D81E06\">${it.money.toDouble().toInt()}</font>元", 1))
                tvPhone?.let {
                    // The listener is set again on every bind because recycled views keep the
                    // previous row's listener.
                    ViewUtils.onClick(it) {
                        mDialog1 = Custom3Dialog(mContext, R.style.dialog)
                        mDialog1.attachFragment(this@WithDraw)
                        // isMobile is read when the tap happens, so it reflects the latest
                        // completed load.
                        mDialog1.setHasMobile(isMobile)
                        mDialog1.setMoney(data.money.toDouble().toInt().toString())
                        mDialog1.setMobile(UserInfoUtil.getInstance().tel)
                        mDialog1.setPackage_id(data.package_id)
                        mDialog1.show()
                    }
                }
            }
        }
    }
}
