/*
 * Builds a centered message dialog with a confirm button and an optional cancel button.
 * newInstance stores the message and the cancel flag in the fragment arguments. The setters store
 * button texts and callbacks. initView reads the texts when the view is built, so texts set after
 * that do not appear. show() adds the dialog to the host activity's fragment manager once.
 */
package com.base.callback

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.base.R
import com.base.util.hostActivity
import com.base.util.onClick
import com.coorchice.library.SuperTextView

class MsgDialog: BaseDialogFragment() {
    private lateinit var messageView: TextView
    private lateinit var cancelButton: SuperTextView
    private lateinit var confirmButton: SuperTextView
    private lateinit var divideView: View
    /**
     * Both listeners are optional. A click with no listener set still dismisses the dialog.
     */
    private var confirmListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    /**
     * While null, the button keeps the text from the layout.
     */
    private var confirmText: String? = null
    private var cancelText: String? = null

    override fun getLayoutRes() = R.layout.msg_dialog_view

    override fun getDialogStyle() = R.style.background_dialog

    override fun initView(contentView: View) {
        messageView = contentView.findViewById(R.id.tv_message)
        cancelButton = contentView.findViewById(R.id.btn_cancel)
        confirmButton = contentView.findViewById(R.id.btn_confirm)
        divideView = contentView.findViewById(R.id.btn_divide_view)
        if (confirmText != null) confirmButton.text = confirmText
        if (cancelText != null) cancelButton.text = cancelText
        // Expects arguments to hold the message and the cancel flag, as newInstance sets them.
        messageView.text = arguments.getCharSequence("message")
        // When the flag is false, the cancel button and divider are hidden and the confirm
        // button's left-bottom corner is enabled, because it is then the only button.
        if (!arguments.getBoolean("cancelBtn")) {
            cancelButton.visibility = View.GONE
            divideView.visibility = View.GONE
            confirmButton.setLeftBottomCornerEnable(true)
        }
    }

    override fun initListener(contentView: View) {
        // The callback runs before dismiss(), while the dialog is still shown.
        cancelButton.onClick {
            cancelListener?.invoke()
            dismiss()
        }
        confirmButton.onClick {
            confirmListener?.invoke()
            dismiss()
        }
    }

    /**
     * Each setter returns this for chaining, as in newInstance("Delete?").setOnConfirmListener {
     * ... }.show().
     */
    fun setOnConfirmListener(listener: () -> Unit): MsgDialog {
        confirmListener = listener
        return this
    }

    fun setOnCancelListener(listener: () -> Unit): MsgDialog {
        cancelListener = listener
        return this
    }

    fun setConfirmText(confirmText: String): MsgDialog {
        this.confirmText = confirmText
        return this
    }

    fun setCancelText(cancelText: String): MsgDialog {
        this.cancelText = cancelText
        return this
    }

    fun show() {
        val m = hostActivity.fragmentManager
        // Uses the same guard as LoadingDialog: pending transactions are flushed, then the dialog
        // is added with the tag "msgDialog" only if it is not already added.
        m.executePendingTransactions()
        if (!isAdded) {
            show(m, "msgDialog")
        }
    }

    override fun getGravity() = Gravity.CENTER

    companion object {
        /**
         * cancelBtn defaults to true, so the cancel button shows unless it is turned off.
         */
        fun newInstance(message: CharSequence, cancelBtn: Boolean = true): MsgDialog {
            val dialog = MsgDialog()
            val bundle = Bundle()
            bundle.putCharSequence("message", message)
            bundle.putBoolean("cancelBtn", cancelBtn)
            dialog.arguments = bundle
            return dialog
        }
    }
}
