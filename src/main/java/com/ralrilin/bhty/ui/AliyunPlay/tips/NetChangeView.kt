/*
 * Inflates the mobile-network tip into this RelativeLayout and forwards taps on its continue and
 * stop views to the two methods of one listener, set with setOnNetChangeClickListener; taps before
 * it is set are dropped.
 */
package com.ralrilin.bhty.ui.AliyunPlay.tips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralrilin.bhty.R

/**
 * The mobile-network tip: play on over mobile data, or stop.
 */
class NetChangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * One listener takes both answers, so setting a new one replaces the handling of both buttons.
     */
    interface OnNetChangeClickListener {
        fun onContinuePlay()
        fun onStopPlay()
    }

    private var netChangeClickListener: OnNetChangeClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.alivc_dialog_netchange, this, true)
        findViewById<TextView>(R.id.continue_play).setOnClickListener { netChangeClickListener?.onContinuePlay() }
        findViewById<TextView>(R.id.stop_play).setOnClickListener { netChangeClickListener?.onStopPlay() }
    }

    fun setOnNetChangeClickListener(l: OnNetChangeClickListener) {
        netChangeClickListener = l
    }
}
