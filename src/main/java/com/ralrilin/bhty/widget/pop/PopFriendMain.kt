/*
 * Shows a popup that slides in from the bottom and offers two rows, country sift and create. Each
 * row opens a screen from the given fragment and then closes the popup. Touches outside the popup
 * do not close it.
 */
package com.ralrilin.bhty.widget.pop

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.util.MatchNavigator
import razerdp.basepopup.BasePopupWindow

class PopFriendMain(context: Context?) : BasePopupWindow(context) {
    var fragment: BaseFragment? = null

    init {
        setAllowDismissWhenTouchOutside(false)
    }

    /**
     * Only this constructor wires the row clicks. With a null frg, tapping either row does nothing
     * and the popup stays open.
     */
    constructor(
        context: Activity,
        frg: BaseFragment?
    ) : this(context) {
        fragment = frg
        findViewById<View>(R.id.LlSiftCountry).setOnClickListener {
            if (frg != null) {
                MatchNavigator.openSiftCountry(frg)
                dismiss()
            }
        }
        findViewById<View>(R.id.LlCreate).setOnClickListener {
            if (frg != null) {
                MatchNavigator.openCreate(frg, "")
                dismiss()
            }
        }
    }

    /**
     * Taps on the whole popup view count as dismiss taps.
     */
    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun initShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_bottom)
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.friend_pop)
    }

    /**
     * Only the RlSiftContent view runs the bottom-entry animation.
     */
    override fun initAnimaView(): View {
        return findViewById<View>(R.id.RlSiftContent)
    }
}
