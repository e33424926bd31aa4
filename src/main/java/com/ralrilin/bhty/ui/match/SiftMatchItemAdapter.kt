/*
 * Header rows show the section's header text and item rows a league name colored by its select
 * flag. A tap writes the new state into the league object itself, so the choice lives in the data
 * rather than in the adapter.
 */
package com.ralrilin.bhty.ui.match

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundLinearLayout
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.SiftSection

/**
 * Leagues under their pinyin letters, three to a row in a grid: a tap toggles a league and then
 * calls [onChange].
 */
class SiftMatchItemAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<SiftSection>, var onChange: () -> Unit) :
    BaseSectionQuickAdapter<SiftSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convertHead(helper: BaseViewHolder, item: SiftSection) {
        helper.setText(R.id.tvSiftHead, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: SiftSection) {
        // A section without a league (t null) gets no text, colors or click listener.
        val event = item.t ?: return
        helper.setText(R.id.tv, event.event_name)
        paint(helper, event.select)
        // The tap repaints this row directly instead of notifying the adapter, and onChange runs
        // only after the flag has flipped.
        helper.getView<RoundLinearLayout>(R.id.tvBackground).setOnClickListener {
            event.select = !event.select
            paint(helper, event.select)
            onChange()
        }
    }

    /**
     * Both convert and the click paint through here, so a reused row never keeps the previous
     * league's colors.
     */
    private fun paint(helper: BaseViewHolder, select: Boolean) {
        helper.getView<TextView>(R.id.tv).setTextColor(if (select) Color.WHITE else Color.BLACK)
        helper.getView<RoundLinearLayout>(R.id.tvBackground).delegate.backgroundColor = Color.parseColor(if (select) "#FFAB1A" else "#FFFFFF")
    }
}
