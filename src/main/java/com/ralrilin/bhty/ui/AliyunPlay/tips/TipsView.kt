/*
 * Shows centered overlay tips on a player (a mobile-network prompt, an error with retry, a replay
 * prompt, a buffering progress view and a plain loading view) inside this RelativeLayout. Each
 * show method creates its child view on first use, wires in one of the inner listener objects,
 * adds it through addSubView and then makes it visible. Hide methods only set INVISIBLE, so each
 * child is kept and reused. Button clicks travel from a child view through an inner listener class
 * to mOnTipClickListener, which must be set through setOnTipClickListener before any tip is
 * clicked. The error tip takes priority: showing it hides every other tip, and the network prompt
 * is not shown while it is visible.
 */
package com.ralrilin.bhty.ui.AliyunPlay.tips

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.ralrilin.bhty.util.LogUtil

/**
 * 用于显示播放器提示的view集合
 */
class TipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val TAG = TipsView::class.java.simpleName
    /**
     * 错误提示view
     */
    var mErrorView: ErrorView? = null

    /**
     * 缓冲进度view
     */
    var mBufferLoadingView: LoadingView? = null

    /**
     * 重播view，播放完成后显示的view
     */
    var mReplayView: ReplayView? = null

    /**
     * 移动网络播放提示view
     */
    var mNetChangeView: NetChangeView? = null

    /**
     * 网络加载进度条
     */
    var mNetLoadingView: LoadingView? = null

    /**
     * 保存最近一次显示的errorCode
     */
    var mErrorCode: String? = null
    var mOnTipClickListener: OnTipClickListener? = null

    /**
     * 网络变化下继续播放和停止播放的回调处理
     */
    val onNetChangeClickListener = NetChangeClickListener()

    /**
     * 错误提示下重试的回调处理
     */
    val onRetryClickListener = RetryClickListener()

    /**
     * 重播回调处理
     */
    val onReplayClickListener = ReplayClickListener()

    /**
     * 显示网络变化提示view
     */
    fun showNetChangeTipView() {
        // The view is created and added only once, so repeated calls reuse the same child instead
        // of stacking duplicates.
        if (mNetChangeView == null) {
            mNetChangeView = NetChangeView(getContext())
            mNetChangeView!!.setOnNetChangeClickListener(onNetChangeClickListener)
            addSubView(mNetChangeView!!)
        }

        // While the error tip is visible, the prompt stays hidden so it does not cover the error,
        // though it has still been created and added above.
        if (mErrorView != null) {
            if (mErrorView!!.visibility == VISIBLE) {
                return
            }
        }
        mNetChangeView!!.visibility = VISIBLE
    }

    /**
     * 显示错误提示view
     */
    fun showErrorTipView(errorCode: String, errorEvent: String, errorMsg: String) {
        if (mErrorView == null) {
            mErrorView = ErrorView(getContext())
            mErrorView!!.setOnRetryClickListener(onRetryClickListener)
            addSubView(mErrorView!!)
        }

        //hide other view
        hideAll()
        // Kept so that hideNetErrorTipView can log the code of the last error shown.
        mErrorCode = errorCode
        mErrorView!!.setErrorInfo(errorCode, errorEvent, errorMsg)
        mErrorView!!.visibility = VISIBLE
        LogUtil.d(TAG, " errorCode = $mErrorCode")
    }

    /**
     * 显示重播提示view
     */
    fun showReplayTipView() {
        if (mReplayView == null) {
            mReplayView = ReplayView(getContext())
            mReplayView!!.setOnReplayClickListener(onReplayClickListener)
            addSubView(mReplayView!!)
        }
        if (mReplayView!!.visibility != VISIBLE) {
            mReplayView!!.visibility = VISIBLE
        }
    }

    /**
     * 显示缓冲进度条view
     */
    fun showBufferLoadingTipView() {
        if (mBufferLoadingView == null) {
            mBufferLoadingView = LoadingView(getContext())
            addSubView(mBufferLoadingView!!)
        }
        // Progress is reset to 0 only when the view goes from hidden to visible, so repeated calls
        // while it is showing keep the current percent.
        if (mBufferLoadingView!!.visibility != VISIBLE) {
            mBufferLoadingView!!.updateLoadingPercent(0)
            mBufferLoadingView!!.visibility = VISIBLE
        }
    }

    /**
     * 更新缓冲进度条
     */
    fun updateLoadingPercent(percent: Int) {
        // This makes sure the view exists and is visible first; a first call with 40 creates the
        // view, resets it to 0, then sets 40.
        showBufferLoadingTipView()
        mBufferLoadingView!!.updateLoadingPercent(percent)
    }

    /**
     * 显示网络加载view
     */
    fun showNetLoadingTipView() {
        if (mNetLoadingView == null) {
            mNetLoadingView = LoadingView(getContext())
            // Unlike the buffer view, this one is set to loading-only mode and gets no percent
            // updates here.
            mNetLoadingView!!.setOnlyLoading()
            addSubView(mNetLoadingView!!)
        }
        if (mNetLoadingView!!.visibility != VISIBLE) {
            mNetLoadingView!!.visibility = VISIBLE
        }
    }

    /**
     * 为rootview添加居中的子view
     */
    private fun addSubView(view: View) {
        // Every tip uses wrap-content and is centered, so all of them sit at the same spot and
        // only visibility decides which one is seen.
        val params: LayoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.addRule(CENTER_IN_PARENT)
        this.addView(view, params)
    }

    /**
     * 隐藏所有提示view
     */
    fun hideAll() {
        hideNetChangeTipView()
        hideErrorTipView()
        hideReplayTipView()
        hideBufferLoadingTipView()
        hideNetLoadingTipView()
    }

    /**
     * 隐藏buffer加载进度view
     */
    fun hideBufferLoadingTipView() {
        if (mBufferLoadingView != null) {
            // INVISIBLE rather than GONE keeps the child attached for the next show call.
            mBufferLoadingView!!.visibility = INVISIBLE
        }
    }

    /**
     * 隐藏网络加载进度view
     */
    fun hideNetLoadingTipView() {
        if (null != mNetLoadingView) {
            mNetLoadingView!!.visibility = INVISIBLE
        }
    }

    /**
     * 隐藏重播提示view
     */
    fun hideReplayTipView() {
        if (null != mReplayView) {
            mReplayView!!.visibility = INVISIBLE
        }
    }

    /**
     * 隐藏网络变化下继续播放和停止播放的提示view
     */
    fun hideNetChangeTipView() {
        if (null != mNetChangeView) {
            mNetChangeView!!.visibility = INVISIBLE
        }
    }

    /**
     * 隐藏带重试按钮的错误提示view
     */
    fun hideErrorTipView() {
        if (null != mErrorView) {
            mErrorView!!.visibility = INVISIBLE
        }
    }

    fun isErrorShow(): Boolean {
        // False when the error view has never been created.
        return if (mErrorView == null) {
            false
        } else mErrorView!!.visibility == VISIBLE
    }

    /**
     * 隐藏网络错误
     */
    fun hideNetErrorTipView() {
        // Unlike hideErrorTipView, this logs the last error code and only hides the view if it is
        // currently visible.
        LogUtil.d(TAG, " hideNetErrorTipView errorCode = $mErrorCode")
        if (mErrorView != null) {
            if (mErrorView!!.visibility == VISIBLE) {
                mErrorView!!.visibility = INVISIBLE
            }
        }
    }

    fun setOnTipClickListener(l: OnTipClickListener) {
        mOnTipClickListener = l
    }

    interface OnTipClickListener {
        fun onContinuePlay()
        fun onStopPlay()
        fun onRetryPlay()
        fun onReplay()
    }

    /**
     * Each inner listener forwards with !!, so a tip click before setOnTipClickListener has been
     * called throws a NullPointerException.
     */
    inner class NetChangeClickListener : NetChangeView.OnNetChangeClickListener {
        override fun onContinuePlay() {
            mOnTipClickListener!!.onContinuePlay()
        }

        override fun onStopPlay() {
            mOnTipClickListener!!.onStopPlay()
        }
    }

    inner class RetryClickListener : ErrorView.OnRetryClickListener {
        override fun onRetryClick() {
            mOnTipClickListener!!.onRetryPlay()
        }
    }

    inner class ReplayClickListener : ReplayView.OnReplayClickListener {
        override fun onReplay() {
            mOnTipClickListener!!.onReplay()
        }
    }
}
