/*
 * Shows one lineup player: shirt number, avatar, name, a rating badge whose background depends on
 * the score, and rows of incident icons. The child views are inflated and looked up once in init,
 * and setData then fills them from a LineupBean. Each incident goes through addIncidentView, which
 * asks switchNum for a flag number and builds a drawable name from it. Incident rows are appended
 * to the up, lower and left containers in the order the bean lists them.
 */
package com.ralrilin.bhty.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.LineupBean
import com.ralrilin.bhty.bean.LineupIncidentBean
import com.ralrilin.bhty.util.Utils
import com.base.util.GlideUtils

import de.hdodenhof.circleimageview.CircleImageView

class PlayerLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    var mContext: Context? = context
    private lateinit var numView: RoundTextView
    private lateinit var avatarView: CircleImageView
    private lateinit var nameView: TextView
    private lateinit var ratingView: RoundTextView
    private lateinit var upIncidentsLayout: LinearLayout
    private lateinit var lowerIncidentsLayout: LinearLayout

    init {
        val view = View.inflate(getContext(), R.layout.view_detialplayer_layout, this)
        numView = view.findViewById(R.id.mTvNum)
        avatarView = view.findViewById(R.id.mIvAvatar)
        nameView = view.findViewById(R.id.mTvName)
        ratingView = view.findViewById(R.id.mTvRating)
        upIncidentsLayout = view.findViewById(R.id.mLlUpIncidents)
        lowerIncidentsLayout = view.findViewById(R.id.mLlLowerIncidents)
    }

    fun setData(bean: LineupBean) {
        numView.text = bean.shirt_number
        GlideUtils.withContext(context).load(bean.logo).placeholder(R.drawable.icon_player_default).into(avatarView)
        nameView.text = bean.name
        ratingView.text =  bean.trueRating
        // "-" stands for no rating and keeps the default badge colour. Any other text is parsed
        // with toFloat, which throws NumberFormatException if the text is not numeric.
        if (bean.trueRating != "-") {
            ratingView.delegate.backgroundColor = selectColor(bean.trueRating.toFloat())
        }
        bean.incidents.forEach { addIncidentView(it, upIncidentsLayout) }
        bean.lower_incidents.forEach { addIncidentView(it, lowerIncidentsLayout) }
        // The left container only becomes visible when there is at least one left incident. This
        // code never hides it again.
        if (bean.left_incidents.size > 0) {
            (findViewById<LinearLayout>(R.id.mLlLeftIncidents)).visibility = View.VISIBLE
        }
        bean.left_incidents.forEach { addIncidentView(it, findViewById(R.id.mLlLeftIncidents)) }
    }

    private fun addIncidentView(bean: LineupIncidentBean, layout: LinearLayout) {
        // Only type codes 1 to 666 produce a row; other codes are skipped. toInt throws if the
        // type is not numeric.
        val index = bean.type.toInt()
        if (index in 1..666) {
            // Types without a mapping, such as 2, give 0, so the row still gets an ImageView but
            // no image.
            val resId: Int = switchNum(bean, 0)
            val childLayout = LinearLayout(context)
            val view = ImageView(context)
            if (resId != 0) {
                // The drawable is resolved by name, for example type 4 maps to flag 2 and looks up
                // "eventflag_2".
                view.setImageResource(Utils.g("eventflag_$resId", R.drawable::class.java))
            }
            childLayout.addView(view)
            if (bean.time.isNotEmpty()) {
                // only flag 9 keeps its time text
                if (resId != 9) {
                    // This clears the time on the bean itself, so the row shows only the padding
                    // spaces, and the bean stays changed afterwards.
                    bean.time = ""
                }
                val time = TextView(context)
                (" ${bean.time} ").also {
                    time.text = it
                    time.textSize = 8f
                    time.setTextColor(Color.parseColor("#ffffff"))
                }
                childLayout.addView(time)
            }
            layout.addView(childLayout)
        }
    }

    /**
     * Each band's upper bound is inclusive. For example, 7.5 falls in (7, 8] and gives #ffae0f,
     * while 5.0 or anything above 10 falls through to the else colour.
     */
    fun selectColor(num: Float): Int {
        val d = num.toDouble()
        return when {
            d > 9.0 && d <= 10.0 -> Color.parseColor("#ff203c")
            d > 8.0 && d <= 9.0 -> Color.parseColor("#ff6600")
            d > 7.0 && d <= 8.0 -> Color.parseColor("#ffae0f")
            d > 6.0 && d <= 7.0 -> Color.parseColor("#c1cc01")
            d > 5.0 && d <= 6.0 -> Color.parseColor("#5cb400")
            else -> Color.parseColor("#0e8604")
        }
    }

    /**
     * Maps an incident type code to a flag number, for example 3 gives 1 and 666 gives 10. Any
     * unmapped code gives 0.
     */
    fun switchNum(it: LineupIncidentBean, num: Int): Int {
        var bitmapNum = 0
        when (it.type.toInt()) {
            1 -> bitmapNum = 6
            3 -> bitmapNum = 1
            4 -> bitmapNum = 2
            8 -> bitmapNum = 7
            9 -> bitmapNum = 9
            15 -> bitmapNum = 5
            17 -> bitmapNum = 8
            666 -> bitmapNum = 10
        }
        return bitmapNum
    }
}
