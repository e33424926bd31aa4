/*
 * Shows the opened red packet's reward text and, on confirm, closes and opens the coin page
 * through MatchNavigator. setRewardValue and setFragment only store values, so both belong before
 * show(). The reward is shown exactly as passed, and is empty when unset.
 */
package com.ralrilin.bhty.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.setOnClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.util.MatchNavigator

/**
 * The opened red packet: what it held, and the way on to the coin income.
 */
class CustomPackDialog : AlertDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    private var fragment: BaseFragment? = null
    private var reward: String = ""

    fun setFragment(frg: BaseFragment) {
        fragment = frg
    }

    fun setRewardValue(value: String) {
        reward = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pack)
        findViewById<TextView>(R.id.tvReward).text = reward
        findViewById<ImageView>(R.id.ivClose).setOnClick { dismiss() }
        // Closing comes before navigating; with no fragment set, null is what reaches goCoin.
        findViewById<TextView>(R.id.btConfirm).setOnClick {
            dismiss()
            MatchNavigator.goCoin(fragment, "1")
        }
    }
}
