/*
 * Inflates the player's control bar into this RelativeLayout and turns taps on its back,
 * play-state and screen-mode views into calls on three optional listeners, which the owner can set
 * at any time; a tap before its listener is set does nothing. The bar starts GONE, and show() is
 * the one call here that makes it visible. setScreenModeStatus relabels the mode button to match
 * the mode passed in.
 */
package com.ralrilin.bhty.ui.AliyunPlay.tips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralrilin.bhty.R

/**
 * The player's control bar: back, play/pause and full-screen buttons. Hidden until the player
 * is prepared ([show]); the buttons report to the listeners the player view sets.
 */
class ControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface OnPlayStateClickListener {
        fun onPlayStateClick()
    }

    interface OnScreenModeClickListener {
        fun onClick()
    }

    interface OnBackClickListener {
        fun onClick()
    }

    private var playStateClickListener: OnPlayStateClickListener? = null
    private var screenModeClickListener: OnScreenModeClickListener? = null
    private var backClickListener: OnBackClickListener? = null
    /**
     * Kept as a field because setScreenModeStatus relabels this view after init.
     */
    private val screenModeView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.alivc_view_control, this, true)
        findViewById<View>(R.id.alivc_title_back).setOnClickListener { backClickListener?.onClick() }
        findViewById<View>(R.id.alivc_player_state).setOnClickListener { playStateClickListener?.onPlayStateClick() }
        screenModeView = findViewById(R.id.alivc_screen_mode)
        screenModeView.setOnClickListener { screenModeClickListener?.onClick() }
        // With GONE rather than INVISIBLE, the bar takes no room in the layout until show() is
        // called.
        visibility = View.GONE
    }

    fun setOnPlayStateClickListener(l: OnPlayStateClickListener) {
        playStateClickListener = l
    }

    fun setOnScreenModeClickListener(l: OnScreenModeClickListener) {
        screenModeClickListener = l
    }

    fun setOnBackClickListener(l: OnBackClickListener) {
        backClickListener = l
    }

    fun show() {
        visibility = View.VISIBLE
    }

    /** The full-screen button offers the other mode. */
    fun setScreenModeStatus(mode: AliyunScreenMode) {
        // In Full the label is alivc_screen_small, offering the way back; in Small it is
        // alivc_screen_full.
        screenModeView.setText(if (mode == AliyunScreenMode.Full) R.string.alivc_screen_small else R.string.alivc_screen_full)
    }
}
