/*
 * Binds one substitution row from a PlayerChangeMulti. The incoming player's number, name, avatar
 * and rating go on the "up" side, the outgoing player's on the "down" side, and the change minute
 * is shown as well. Ratings other than "-" are parsed and tinted by ratingColor. The incident
 * icons in mLlPlayerDetail are then rebuilt: tagged views from before are cleared, and each
 * incident with a type in 1..17 adds a flag image and a spacer.
 */
package com.ralrilin.bhty.ui.match

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.PlayerChangeMulti
import com.ralrilin.bhty.util.Utils

/**
 * All binding runs once in init and the instance keeps no fields, so constructing one is the whole
 * bind.
 */
class PlayerChangeItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        if (item is PlayerChangeMulti) {
            val mLineupBean = item.mLineupBean;
            helper.setText(R.id.mTvUpNum, mLineupBean.shirt_number);
            helper.setText(R.id.mTvUpName, mLineupBean.name);
            helper.showPlaceholderImage(R.id.mIvUpAvatar, mLineupBean.logo, false, R.drawable.icon_player_default, R.drawable.icon_player_default);
            helper.setText(R.id.mTvUpRating, mLineupBean.trueRating);
            // The "-" guard keeps toFloat from throwing on the no-rating placeholder; a parsed
            // 7.3, for example, gets #c1cc01.
            if (mLineupBean.trueRating != "-")
                helper.view.findViewById<RoundTextView>(R.id.mTvUpRating).delegate.backgroundColor = ratingColor(mLineupBean.trueRating.toFloat());
            helper.setText(R.id.mTvDownNum, mLineupBean.out_player_shirt_number);
            helper.setText(R.id.mTvDownName, mLineupBean.out_player);
            helper.showPlaceholderImage(R.id.mIvDownAvatar, mLineupBean.out_player_logo, false, R.drawable.icon_player_default, R.drawable.icon_player_default);
            helper.setText(R.id.mTvDownRating, mLineupBean.trueOutPlayerRating);
            if (mLineupBean.trueOutPlayerRating != "-")
                helper.view.findViewById<RoundTextView>(R.id.mTvDownRating).delegate.backgroundColor = ratingColor(mLineupBean.trueOutPlayerRating.toFloat());
            // The minute gets a trailing mark, so a time of "67" shows as 67‘.
            helper.setText(R.id.mTvChangeTime, mLineupBean.time + "‘");
            val mLlPlayerDetail = helper.view.findViewById<LinearLayout>(R.id.mLlPlayerDetail);
            // Walking from the last child down means removing index i never shifts the children
            // still to visit. Dropping only views tagged "incident" keeps the layout's own
            // children and stops icons from an earlier bind of this view from piling up.
            for (i in mLlPlayerDetail.childCount - 1 downTo 0) {
                if (mLlPlayerDetail.getChildAt(i).tag == "incident") mLlPlayerDetail.removeViewAt(i);
            }
            var incidents = mLineupBean.incidents;
            incidents.forEach {
                // In-range types missing from the mapping below keep 0, so type 2 draws
                // eventflag_0 while type 3 draws eventflag_1.
                var type = 0;
                val type_i = it.type.toInt();
                // Types below 1 or above 17 get no icon at all.
                if (1 > type_i || 17 < type_i) return@forEach;
                // Map the incident type to the index of its eventflag drawable
                when (it.type.toInt()) {
                    1 -> type = 6;
                    3 -> type = 1;
                    4 -> type = 2;
                    8 -> type = 7;
                    15 -> type = 5;
                    17 -> type = 8;
                }
                var iv = ImageView(frg.mContext);
                iv.setImageResource(Utils.g("eventflag_" + type, R.drawable::class.java));
                // A two-space TextView serves as a gap after each icon.
                var span = TextView(frg.mContext);
                span.text = "  ";
                // Both views are tagged so the removal loop above clears them on the next bind.
                iv.tag = "incident";
                span.tag = "incident";
                helper.view.findViewById<LinearLayout>(R.id.mLlPlayerDetail).addView(iv);
                helper.view.findViewById<LinearLayout>(R.id.mLlPlayerDetail).addView(span);
            }
        }
    }

    // Background color for a player rating
    fun ratingColor(rating: Float): Int {
        // Each band includes its upper bound, as PlayerLayout.selectColor does, so 8.0 gives
        // #ffae0f and 8.5 gives #ff6600. Ratings above 10, or 5 or less, get #0e8604.
        if (rating > 9 && rating <= 10) return Color.parseColor("#ff203c");
        if (rating > 8 && rating <= 9) return Color.parseColor("#ff6600");
        if (rating > 7 && rating <= 8) return Color.parseColor("#ffae0f");
        if (rating > 6 && rating <= 7) return Color.parseColor("#c1cc01");
        if (rating > 5 && rating <= 6) return Color.parseColor("#5cb400");
        // NaN also lands here, since every comparison with NaN is false.
        return Color.parseColor("#0e8604");
    }
}
