package com.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 页面状态视图：加载中、空数据、加载失败（点击重试），或让出位置给内容视图
 *
 * The content view handed to setContentView is hidden (GONE) while a state shows, and this view is
 * hidden (GONE) while the content shows.
 */
class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    val loadingView = ProgressBar(context)
    val emptyView = TextView(context)
    val errorView = TextView(context)

    private var contentView: View? = null
    private var retryListener: (() -> Unit)? = null

    init {
        emptyView.text = "暂无数据"
        errorView.text = "加载失败，点击重试"
        // Retrying shows the loading state first; without a listener the tap does nothing.
        errorView.setOnClickListener {
            retryListener?.let {
                showLoading()
                it()
            }
        }
        for (view in listOf(loadingView, emptyView, errorView)) {
            view.visibility = View.GONE
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        val padding = (16 * resources.displayMetrics.density).toInt()
        emptyView.setPadding(padding, padding, padding, padding)
        errorView.setPadding(padding, padding, padding, padding)
    }

    /**
     * The view that the states replace, usually a sibling of this one.
     */
    fun setContentView(view: View?) {
        contentView = view
    }

    fun setRetryListener(listener: () -> Unit) {
        retryListener = listener
    }

    fun setEmptyText(text: String) {
        emptyView.text = text
    }

    fun showLoading() = showState(loadingView)

    fun showEmpty() = showState(emptyView)

    fun showError() = showState(errorView)

    fun showContentView() {
        showState(null)
        visibility = View.GONE
        contentView?.visibility = View.VISIBLE
    }

    fun showLoadingView() = showLoading()

    fun showEmptyView() = showEmpty()

    private fun showState(state: View?) {
        for (view in listOf(loadingView, emptyView, errorView)) {
            view.visibility = if (view === state) View.VISIBLE else View.GONE
        }
        if (state != null) {
            visibility = View.VISIBLE
            contentView?.visibility = View.GONE
        }
    }
}
