/*
 * A bottom popup offers three items, built from circle_system_dialog. Tapping an item passes its
 * position (0, 1 or 2) to the callback given at construction, then dismisses the popup. The cancel
 * button and touches outside only dismiss it. The init block can look up views and wire clicks
 * because the base class has already inflated the layout through onCreatePopupView. The show and
 * exit animations slide linear_bottom in from the bottom and back out.
 */
package com.ralrilin.bhty.ui.friend

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.base.util.ViewUtils
import com.coorchice.library.SuperTextView
import com.ralrilin.bhty.R
import razerdp.basepopup.BasePopupWindow

class SystemSelectDialog(context: Activity, onClick: (Int) -> Unit) :
    BasePopupWindow(context) {

    /**
     * Each click listener reads this property when the tap happens, so assigning a new callback
     * after construction changes what later taps call.
     */
    var onItemClick: (Int) -> Unit

    init {
        onItemClick = onClick
        //初始化界面控件
        ViewUtils.onClick(findViewById<View>(R.id.btnCancel)) { dismiss() }
        setAllowDismissWhenTouchOutside(true)
        setFirstItemClick()
        setSecondItemClick()
        setThreeItemClick()
    }

    override fun initExitAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.exit_to_bottom)
    }

    override fun initShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.enter_from_bottom)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.circle_system_dialog)
    }

    /**
     * linear_bottom is the view the enter and exit animations run on.
     */
    override fun initAnimaView(): View {
        return findViewById<View>(R.id.linear_bottom)
    }


    protected fun setFirstItemClick() {
        ViewUtils.onClick(findViewById<View>(R.id.item_first) as SuperTextView) { //点击事件回调
            onItemClick(0)
            dismiss() //销毁popupWindow
        }
    }


    protected fun setSecondItemClick() {
        ViewUtils.onClick(findViewById<View>(R.id.item_second) as SuperTextView) {
            onItemClick(1)
            dismiss()
        }
    }

    protected fun setThreeItemClick() {
        ViewUtils.onClick(findViewById<View>(R.id.item_three) as SuperTextView) {
            onItemClick(2)
            dismiss()
        }
    }

}
