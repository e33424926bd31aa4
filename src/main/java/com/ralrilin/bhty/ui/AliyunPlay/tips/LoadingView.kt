/*
 * A square buffering overlay that inflates the loading dialog layout into itself and shows the
 * loading text with a percentage. The text starts at 0% and is rewritten by updateLoadingPercent.
 * setOnlyLoading hides the loading_layout part of the inflated tree.
 */
package com.ralrilin.bhty.ui.AliyunPlay.tips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralrilin.bhty.ApplicationHolder
import com.ralrilin.bhty.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /* 缓冲进度百分比提示 */
    private lateinit var loadingPercentView: TextView

    init {


        val inflater = ApplicationHolder.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent, the layout's own root params are dropped, so the params given to
        // addView below set the size.
        val view = inflater.inflate(R.layout.alivc_dialog_loading, null)

        // Both sides use the loading width dimension, so the box is square.
        addView(
            view, RelativeLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.alivc_dialog_loading_width),
                resources.getDimensionPixelSize(R.dimen.alivc_dialog_loading_width)
            )
        )

        loadingPercentView = view.findViewById(R.id.net_speed)
        loadingPercentView.text = context.getString(R.string.alivc_loading) + " 0%"
    }

    fun updateLoadingPercent(percent: Int) {
        // percent is not clamped. For example, 45 shows the loading string followed by " 45%".
        loadingPercentView.text = context.getString(R.string.alivc_loading) + " " + percent + "%"
    }

    fun setOnlyLoading() {
        // The search covers the inflated child. GONE also frees the space that layout took.
        findViewById<LinearLayout>(R.id.loading_layout).visibility =
            View.GONE
    }
}
