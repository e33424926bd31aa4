/*
 * An overlay that inflates the replay dialog at the error dialog width and height, and forwards
 * clicks on its replay button to one registered OnReplayClickListener. Inflation and wiring run
 * during construction. Because the click handler reads the listener field at click time, a
 * listener set later still takes effect. With none set, clicks do nothing.
 */
package com.ralrilin.bhty.ui.AliyunPlay.tips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralrilin.bhty.ApplicationHolder
import com.ralrilin.bhty.R

class ReplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /* 重播按钮 */
    private var replayButton: TextView? = null
    private var replayClickListener: OnReplayClickListener? = null

    init {
        init()
    }

    interface OnReplayClickListener {
        fun onReplay()
    }

    /**
     * This is an inner class so it can read the enclosing view's replayClickListener at the moment
     * of each click.
     */
    inner class ClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            if (replayClickListener != null) {
                replayClickListener!!.onReplay()
            }
        }
    }

    private fun init() {
        val inflater = ApplicationHolder.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val resources = context.resources

        // A null parent means the addView params below fix the size, not the layout's root params.
        val view = inflater.inflate(R.layout.alivc_dialog_replay, null)
        addView(
            view, RelativeLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_width),
                resources.getDimensionPixelSize(R.dimen.alivc_dialog_err_height)
            )
        )

        replayButton = view.findViewById(R.id.replay)
        // The handler is attached once, here, so changing the listener later does not require
        // re-binding the button.
        replayButton!!.setOnClickListener(ClickListener())
    }

    /**
     * This replaces any earlier listener, so only one receives replay clicks.
     */
    fun setOnReplayClickListener(listener: OnReplayClickListener) {
        replayClickListener = listener
    }
}
