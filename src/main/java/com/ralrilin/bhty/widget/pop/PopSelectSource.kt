/*
 * Shows a dimmed popup at the bottom of the screen that lists video sources. Picking a source
 * closes the popup, opens that source's URL and requests a viewer-count update for the schedule.
 * The content view is inflated once and reused. The source rows are rebuilt from the given list on
 * every showContent call.
 */
package com.ralrilin.bhty.widget.pop

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.base.activity.BaseActivity
import com.base.helper.PopupHelper
import com.base.util.clicks
import com.base.util.findActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.LiveVideoBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

class PopSelectSource : PopupHelper() {
    private var contentView: View? = null
    private var llContent: LinearLayout? = null

    /**
     * Only LiveVideoBean elements become rows, and any other element is skipped. The same
     * schedule_id goes with the request from every row.
     */
    fun <T> showContent(
        activity: Activity,
        v: View,
        mList: ArrayList<T>,
        schedule_id: String
    ) {

        // This block runs only on the first call. The cancel button and the background both
        // dismiss the popup.
        if (contentView == null) {
            contentView =
                LayoutInflater.from(activity).inflate(R.layout.pop_select_source, null)
            contentView!!.findViewById<TextView>(R.id.tvCancel).clicks { dismiss() }
            contentView!!.findViewById<TextView>(R.id.tvBg).clicks { dismiss() }
            llContent = contentView!!.findViewById<View>(R.id.llContent) as LinearLayout

        }

        // Clearing the old rows first keeps rows from an earlier call from piling up.
        llContent?.also { e ->
            e.removeAllViews()
            // An empty list gives the range 0..-1, so no rows are added.
            for (index in 0..mList.size - 1) {
                (mList[index] as? LiveVideoBean)?.also { liveVideoBean ->
                    val item = LayoutInflater.from(e.context)
                        .inflate(R.layout.source_text, e, false)
                    val tvText = item.findViewById<View>(R.id.tvText) as TextView
                    val tvDivide = item.findViewById<View>(R.id.tvDivide) as TextView
                    tvText.text = liveVideoBean.text
                    // the last entry has no divider
                    if (index == mList.size - 1) {
                        tvDivide.visibility = View.GONE
                    }
                    // The steps run in this order: dismiss, open the URL, then send the request
                    // through the host BaseActivity, which passes the result to ViewerCountLogger.
                    // The cast throws if the host is not a BaseActivity.
                    item.clicks {
                        dismiss()
                        MatchNavigator.openUrl(liveVideoBean.showUrl)
                        (e.findActivity() as BaseActivity).requestNet(
                            Retrofits.instance.getschedule_live_num(
                                schedule_id
                            ),ViewerCountLogger
                        )
                    }
                    e.addView(item)
                }
            }
        }

        showDimmed(contentView, activity, 0)
        // The popup is pinned to the bottom edge of v's window with no offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0)
    }
}
