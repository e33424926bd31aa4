/*
 * Fills each circle member row with a name and an avatar, plus a rounded badge whose label and
 * fill colour depend on the member's identity code. A tap is passed to the caller's onClick as the
 * row's adapter position, so the caller looks up the member in its own list.
 */
package com.ralrilin.bhty.adapter.ui.squre

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CirCleMemberBean

class CircleDetailMemberAdapter(mList: MutableList<CirCleMemberBean>,var onClick: (Int) -> Unit) : BaseRecyclerAdapter<CirCleMemberBean>(R.layout.circledetail_member_item, mList) {
    var string = ""
    override fun convert(helper: MyBaseViewHolder, bean: CirCleMemberBean?) {
        if (bean !=null) {
            helper.setText(R.id.TvMemeberName,bean.member_name)
            helper.showPlaceholderImage(R.id.IvCircleHead,bean.member_avatar)
            val gd =  GradientDrawable()//创建drawable
            gd.setShape(GradientDrawable.RECTANGLE)
            gd.setGradientType(GradientDrawable.RECTANGLE)
            //设置边框角的弧度
            gd.setCornerRadius(5f)

            //设置背景色(根据身份来确定背景色)
            var os = Color.parseColor("#25A0FF")
            // Codes "1", "2" and "3" show the badge labelled analyst, deputy circle owner and
            // circle owner, in blue, amber and red. Any other code hides the badge.
            when(bean.is_identity){
                "1"->{
                    helper.setViewVisibility(R.id.LlMemeberName,View.VISIBLE)
                    os =Color.parseColor("#25A0FF")
                    helper.setText(R.id.TvMemeberTitle,"分析师")
                }
                "2"->{
                    helper.setViewVisibility(R.id.LlMemeberName,View.VISIBLE)
                    os =Color.parseColor("#FFB109")
                    helper.setText(R.id.TvMemeberTitle,"副圈主")
                }
                "3"->{
                    helper.setViewVisibility(R.id.LlMemeberName,View.VISIBLE)
                    helper.setText(R.id.TvMemeberTitle,"圈主")
                    os =Color.parseColor("#E10808")
                }
                else -> helper.setViewVisibility(R.id.LlMemeberName,View.GONE)
            }
            // A new drawable is built and set on every bind, even when the badge is hidden, so a
            // hidden badge still carries the default blue fill.
            gd.setColor(os)
            helper.getView<LinearLayout>(R.id.LlMemeberName)?.background = gd
            ViewUtils.setOnClick(helper.getView()){
                // The position is read when the tap happens, not at bind time, so it follows later
                // inserts or removals. It can be RecyclerView's NO_POSITION (-1) if the row has
                // been detached.
                val position = helper.adapterPosition
                onClick.invoke(position)
            }
        }
    }
}
