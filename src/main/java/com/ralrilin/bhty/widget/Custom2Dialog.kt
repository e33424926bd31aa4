package com.ralrilin.bhty.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.UserInfoUtil
import com.base.util.setOnClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.util.MatchNavigator

/**
 * Coin exchange from the task list: the member's gold and red coins, how gold turns into red coins,
 * and the way on to swap red coins for phone credit.
 */
class Custom2Dialog : AlertDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    private var fragment: BaseFragment? = null

    fun setFragment(frg: BaseFragment) {
        fragment = frg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exchange)
        val user = UserInfoUtil.getInstance()
        findViewById<TextView>(R.id.tvInfo).text =
                "当前金币：${user.golden}\n当前红币：${user.redCoin}\n金币每晚自动兑换成红币，红币可兑换话费。"
        findViewById<ImageView>(R.id.ivClose).setOnClick { dismiss() }
        findViewById<TextView>(R.id.btConfirm).setOnClick {
            dismiss()
            MatchNavigator.goDraw(fragment)
        }
    }
}
