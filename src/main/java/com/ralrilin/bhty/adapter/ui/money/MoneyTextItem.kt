/*
 * Binds one coin-history row from either a CoinMulti or a RedCoinMulti item, filling in the
 * remark, date and amount. A log_type of "0" shows the amount in grey, and any other value shows
 * it in red-orange with a "+" prefix. Any other MultiBean type leaves the three views unchanged.
 */
package com.ralrilin.bhty.adapter.ui.money

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CoinMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.RedCoinMulti

class MoneyTextItem(
    helper: MyBaseViewHolder,
    item:MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    init {
        val tvRemark = helper.view.findViewById<TextView>(R.id.tvRemark)
        val tvDate = helper.view.findViewById<TextView>(R.id.tvDate)
        val tvCoinCount = helper.view.findViewById<TextView>(R.id.tvCoinCount)



        if (item is CoinMulti)
        {
            var coinMulti=item as CoinMulti
            tvRemark.setText(coinMulti.coinBean.remark)
            tvDate.setText(coinMulti.coinBean.create_date)
            // For example, gold "20" with log_type "0" shows "-20" in grey, while log_type "1"
            // shows "+20".
            when(coinMulti.coinBean.log_type){
                "0" -> {
                    tvCoinCount.setTextColor(Color.parseColor("#c7c5c5"))
                    tvCoinCount.setText("-" + coinMulti.coinBean.gold)
                }
                else -> {
                    // The leading "ff" is the alpha byte, so this colour is fully opaque.
                    tvCoinCount.setTextColor(Color.parseColor("#fffe3f10"))
                    tvCoinCount.setText("+" + coinMulti.coinBean.gold)
                }
            }
        }
        if (item is RedCoinMulti)
        {
            var coinMulti=item as RedCoinMulti
            tvRemark.setText(coinMulti.redcoinBean.remark)
            tvDate.setText(coinMulti.redcoinBean.create_date)
            tvCoinCount.setText(coinMulti.redcoinBean.log_money)
            // Unlike the CoinMulti branch, "0" adds no "-" here. log_money is shown as given, so
            // any sign has to come from the value itself.
            when(coinMulti.redcoinBean.log_type){
                "0" -> {
                    tvCoinCount.setTextColor(Color.parseColor("#c7c5c5"))
                    tvCoinCount.setText("${coinMulti.redcoinBean.log_money}")
                }
                else -> {
                    tvCoinCount.setTextColor(Color.parseColor("#fffe3f10"))
                    tvCoinCount.setText("+" + coinMulti.redcoinBean.log_money)
                }
            }
        }

    }
    companion object {
        /**
         * Layout resource the adapter inflates for rows bound by this class.
         */
        const val viewId: Int = R.layout.money_single_text
    }
}
