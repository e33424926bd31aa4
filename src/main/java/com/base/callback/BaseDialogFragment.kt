/*
 * Abstract dialog fragment base that builds its content from a layout resource given by a
 * subclass, and can dismiss itself with a slide-down animation or toggle the soft keyboard. When
 * getLayoutRes returns nonzero, onCreate applies a no-title style, onCreateView inflates the
 * layout and calls initView then initListener, and onStart sets the window gravity. When it
 * returns 0, all three steps fall back to the plain DialogFragment behaviour. startDownAnimation
 * finishes by clearing showFlag, calling hide and then dismissing.
 */
package com.base.callback

import android.app.DialogFragment
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.base.R

/**
 * 带下滑退出动画的对话框基类
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Cleared when the slide-down animation ends; nothing in this class sets it to true.
     */
    var showFlag = false

    fun startDownAnimation(view: View) {
        // Moves the view from its own position down by 1.0 times its own height, with no
        // horizontal movement, so it slides fully below where it started.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        animation.duration = 400
        // Keeps the view at its moved position after the animation, so it does not jump back into
        // place before the dialog is dismissed.
        animation.fillAfter = true
        animation.isFillEnabled = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                showFlag = false
                hide()
                // Calls DialogFragment.dismiss directly, so a subclass whose dismiss override
                // starts this animation does not start it again.
                super@BaseDialogFragment.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view.startAnimation(animation)
    }

    open fun hide() {}

    /**
     * 对话框内容布局；为0时由子类自己实现onCreateView
     */
    open fun getLayoutRes(): Int = 0

    open fun getGravity(): Int = Gravity.CENTER

    open fun getDialogStyle(): Int = R.style.background_dialog

    open fun initView(contentView: View) {}

    open fun initListener(contentView: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getLayoutRes() != 0) setStyle(STYLE_NO_TITLE, getDialogStyle())
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (getLayoutRes() == 0) return super.onCreateView(inflater, container, savedInstanceState)
        // Throws if the inflater is null; attachToRoot is false because the dialog attaches the
        // returned view itself.
        val contentView = inflater!!.inflate(getLayoutRes(), container, false)
        initView(contentView)
        initListener(contentView)
        return contentView
    }

    override fun onStart() {
        super.onStart()
        // The safe calls skip the gravity step when no dialog or window exists yet.
        if (getLayoutRes() != 0) dialog?.window?.setGravity(getGravity())
    }

    /**
     * 显示或隐藏软键盘：state 为 0 时显示，否则隐藏
     */
    fun showSoftInput(context: Context, v: EditText, state: Int) {
        // Any failure, including a failed cast of the system service, is silently ignored.
        try {
            val mImm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (state == 0) {
                v.isFocusable = true
                v.isFocusableInTouchMode = true
                v.requestFocus()
                assert(mImm != null)
                // This toggles the keyboard rather than forcing it open, so a keyboard that is
                // already showing may close.
                mImm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                assert(mImm != null)
                mImm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        } catch (e: Exception) {
        }

    }

}
