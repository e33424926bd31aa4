/*
 * A bottom-entering popup, built from the sift_popup layout, that ignores touches outside it. When
 * it is built with a fragment and a match bean, it copies the bean's level, sport_id, date and
 * from into its fields as strings. Tapping the LlSiftMatch row passes those values to
 * MatchNavigator.applyFilter and then closes the popup.
 */
package com.ralrilin.bhty.widget.pop

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.ui.MainMatch
import com.ralrilin.bhty.util.MatchNavigator
import razerdp.basepopup.BasePopupWindow

class PopSiftMatch<T> : BasePopupWindow {

    var frg: BaseFragment? = null

    var level = ""

    var sport_id = ""

    var date = ""

    var from = ""

    constructor(context: Context?) : super(context) {
        setAllowDismissWhenTouchOutside(false)
    }

    constructor(
        context: Activity,
        frg: BaseFragment?,
        bean: T
    ) : this(context) {
        this.frg = frg
        // Despite the generic T, the cast throws ClassCastException unless bean is a
        // MainMatch.MatchBean.
        val matchBean = bean as MainMatch.MatchBean
        this.level = matchBean.level.toString()
        this.sport_id = matchBean.sport_id.toString()
        this.date = matchBean.date.toString()
        this.from = matchBean.from.toString()
        findViewById(R.id.LlSiftMatch).setOnClickListener {

            // This checks the constructor parameter, not the field. When it is null, the tap only
            // dismisses.
            if (frg != null) {
                MatchNavigator.applyFilter(
                    frg,
                    matchBean.level.toString(),
                    matchBean.sport_id.toString(),
                    matchBean.date,
                    matchBean.from.toString())
            }

            dismiss()
        }

    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun initShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(
            context, R.anim
                .enter_from_bottom
        )
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.sift_popup)
    }

    /**
     * The show animation plays on RlSiftContent, so only that content slides in from the bottom.
     */
    override fun initAnimaView(): View {
        return findViewById(R.id.RlSiftContent)
    }
}
