/*
 * Inflates the error tip into this RelativeLayout and fills its message and code lines through
 * setErrorInfo. Taps on the retry view go to the listener set with setOnRetryClickListener; until
 * one is set, retry taps do nothing.
 */
package com.ralrilin.bhty.ui.AliyunPlay.tips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralrilin.bhty.R

/**
 * The error tip: the player's error message and code, with a retry button.
 */
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface OnRetryClickListener {
        fun onRetryClick()
    }

    private var retryClickListener: OnRetryClickListener? = null
    private val msgView: TextView
    private val codeView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.alivc_dialog_error, this, true)
        msgView = findViewById(R.id.msg)
        codeView = findViewById(R.id.code)
        findViewById<TextView>(R.id.retry).setOnClickListener { retryClickListener?.onRetryClick() }
    }

    fun setOnRetryClickListener(l: OnRetryClickListener) {
        retryClickListener = l
    }

    fun setErrorInfo(errorCode: String, errorEvent: String, errorMsg: String) {
        msgView.text = errorMsg
        // The code line is the alivc_error_code format string filled with the code first and the
        // event second, so the string's placeholders must take them in that order.
        codeView.text = context.getString(R.string.alivc_error_code, errorCode, errorEvent)
    }
}
