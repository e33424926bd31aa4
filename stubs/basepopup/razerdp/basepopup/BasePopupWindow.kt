// Stand-in for BasePopup (razerdp.basepopup.BasePopupWindow), written from this app's calls.
package razerdp.basepopup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.PopupWindow

/** A PopupWindow shown over the activity's window, holding the view made by onCreatePopupView. */
abstract class BasePopupWindow(context: Context?) {

    @get:JvmName("context")
    val context: Context = context!!

    fun getContext(): Context = context

    private val container = Container(this.context)
    private val window = PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private var dismissOutside = true
    private var backPressEnable = true
    private var interceptTouch = true
    private var dismissing = false

    val popupWindowView: View = onCreatePopupView()

    init {
        container.addView(popupWindowView)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        getClickToDismissView()?.setOnClickListener { dismiss() }
    }

    abstract fun onCreatePopupView(): View

    abstract fun initAnimaView(): View?

    abstract fun getClickToDismissView(): View?

    abstract fun initShowAnimation(): Animation?

    open fun initExitAnimation(): Animation? = null

    /** Return true to consume the key event before the popup handles it. */
    open fun onDispatchKeyEvent(event: KeyEvent?): Boolean = false

    /** Return true to consume a touch that no child of the popup took. */
    open fun onTouchEvent(event: MotionEvent?): Boolean = false

    fun createPopupById(layoutId: Int): View =
        LayoutInflater.from(context).inflate(layoutId, container, false)

    fun findViewById(id: Int): View = popupWindowView.findViewById(id)

    @JvmName("findViewByIdTyped")
    fun <T : View> findViewById(id: Int): T = popupWindowView.findViewById(id)

    /** Whether a touch outside the content closes the popup (the click-to-dismiss view always does). */
    fun setAllowDismissWhenTouchOutside(dismiss: Boolean): BasePopupWindow {
        dismissOutside = dismiss
        return this
    }

    /** Whether the back key closes the popup. */
    fun setBackPressEnable(enable: Boolean): BasePopupWindow {
        backPressEnable = enable
        return this
    }

    /** false lets the popup wrap its content and leaves touches outside it to the window below. */
    fun setAllowInterceptTouchEvent(intercept: Boolean): BasePopupWindow {
        interceptTouch = intercept
        return this
    }

    fun showPopupWindow() {
        val activity = findActivity(context) ?: return
        if (activity.isFinishing || window.isShowing) return
        val size = if (interceptTouch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = size
        window.isFocusable = interceptTouch
        window.isOutsideTouchable = interceptTouch && dismissOutside
        window.setOnDismissListener { dismissing = false }
        dismissing = false
        window.showAtLocation(activity.window.decorView, if (interceptTouch) Gravity.CENTER else Gravity.TOP, 0, 0)
        val anim = initShowAnimation()
        if (anim != null) initAnimaView()?.startAnimation(anim)
    }

    /** Shows the popup for the activity's view [anchorViewResid]; the popup fills the window, so it shows as showPopupWindow(). */
    fun showPopupWindow(anchorViewResid: Int) = showPopupWindow()

    fun dismiss() {
        if (!window.isShowing || dismissing) return
        val anim = initExitAnimation()
        val target = initAnimaView()
        if (anim == null || target == null) {
            window.dismiss()
            return
        }
        dismissing = true
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                container.post { if (window.isShowing) window.dismiss() }
            }
        })
        target.startAnimation(anim)
    }

    private fun findActivity(c: Context?): Activity? = when (c) {
        is Activity -> c
        is ContextWrapper -> findActivity(c.baseContext)
        else -> null
    }

    private inner class Container(c: Context) : FrameLayout(c) {
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            if (onDispatchKeyEvent(event)) return true
            if (event.keyCode == KeyEvent.KEYCODE_BACK && backPressEnable) {
                if (event.action == KeyEvent.ACTION_UP) dismiss()
                return true
            }
            return super.dispatchKeyEvent(event)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (this@BasePopupWindow.onTouchEvent(event)) return true
            if (event.action == MotionEvent.ACTION_OUTSIDE ||
                (event.action == MotionEvent.ACTION_UP && !insideContent(event))) {
                if (dismissOutside) dismiss()
                return true
            }
            return event.action == MotionEvent.ACTION_DOWN
        }

        private fun insideContent(event: MotionEvent): Boolean {
            val v = initAnimaView() ?: popupWindowView
            val loc = IntArray(2)
            v.getLocationOnScreen(loc)
            val x = event.rawX
            val y = event.rawY
            return x >= loc[0] && x < loc[0] + v.width && y >= loc[1] && y < loc[1] + v.height
        }
    }
}
