/*
 * Builds the home pop-up from the optional ad given to the constructor. With an ad, the picture is
 * shown and a tap opens the ad's page; without one, only the layout's text remains. The fragment
 * is read both when onCreate runs and on the tap, so setFragment belongs before show().
 */
package com.ralrilin.bhty.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.setDelayClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.ADBean
import com.ralrilin.bhty.util.MatchNavigator

/**
 * The home page's pop-up: with an ad, its picture, which opens the ad's page; without one, the
 * once-a-day greeting. Both close with the close button.
 */
class CustomDialog(context: Context, style: Int, private val ad: ADBean? = null) : Dialog(context, style) {

    private var fragment: BaseFragment? = null

    fun setFragment(fragment: BaseFragment) {
        this.fragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_dialog)
        val ivAd = findViewById<ImageView>(R.id.ivAd)
        val tvText = findViewById<TextView>(R.id.tvText)
        // The text view is hidden when there is an ad and the picture is hidden when there is
        // none, so the two states never show together.
        if (ad != null) {
            tvText.visibility = View.GONE
            fragment?.showImage(ivAd, ad.ad_pic)
            // Closes first, then hands the ad's url and title to MatchNavigator along with the
            // fragment, which is null if it was never set.
            ivAd.setDelayClick {
                dismiss()
                MatchNavigator.openPage(fragment, ad.ad_url, ad.ad_title)
            }
        } else {
            ivAd.visibility = View.GONE
        }
        findViewById<View>(R.id.ivClose).setDelayClick { dismiss() }
    }
}
