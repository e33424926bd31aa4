/*
 * Builds a bottom-sheet popup with two configurable text items and a cancel button, on top of
 * BasePopupWindow. The base class gets the layout from onCreatePopupView and the animated view
 * from initAnimaView, and the show and exit animations come from the two animation overrides.
 * Subclasses fill in the items by calling setFirstItemClick and setSecondItemClick from their own
 * init blocks.
 */
package com.base.helper

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.base.R
import com.base.util.ViewUtils
import com.coorchice.library.SuperTextView
import razerdp.basepopup.BasePopupWindow

open class BaseItemPopup(context: Activity): BasePopupWindow(context) {

    init {
        // The cancel button only closes the popup; tapping outside it also closes it.
        val close=findViewById(R.id.btnCancel)
        ViewUtils.setClickListener(close){
            dismiss()
        }
        setAllowDismissWhenTouchOutside(true)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.select_item_dialog)
    }

    /**
     * The enter and exit animations run on linear_bottom, so only that part of the layout slides
     * in from and out to the bottom.
     */
    override fun initAnimaView(): View {
        return findViewById(R.id.linear_bottom)
    }

    override fun initShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.enter_from_bottom)
    }

    override fun initExitAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.exit_to_bottom)
    }

    /**
     * On click the caller's listener runs first, and only then is the popup dismissed.
     */
    protected fun setFirstItemClick(itemContent: String, listener:()->Unit){
        val itemFirst=findViewById(R.id.item_first) as SuperTextView
        itemFirst.setText(itemContent)
        ViewUtils.setClickListener(itemFirst){
            listener.invoke()
            dismiss()
        }
    }

    protected fun setSecondItemClick(itemContent: String, listener:()->Unit){
        val itemSecond=findViewById(R.id.item_second) as SuperTextView
        itemSecond.setText(itemContent)
        ViewUtils.setClickListener(itemSecond){
            listener.invoke()
            dismiss()
        }
    }

}
