/*
 * A compound view that inflates team_data into itself and shows a title, two value texts and two
 * bars whose widths scale with percentages. setPercent reads tvName to choose how to show the
 * values, so setTitle must be called first.
 */
package com.ralrilin.bhty.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.util.CommonMethods
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import java.text.NumberFormat

/**
 * attrs is non-null and has no default, so the view is only built with attributes.
 */
class TeamData @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    var tvPercent1: TextView
    var tvName: TextView
    var tvPercent2:TextView
    var tvTeam1:TextView
    var tvTeam2:TextView

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.team_data, this, true)

        tvPercent1 = rootView.findViewById(R.id.tvPercent1)
        tvName = rootView.findViewById(R.id.tvName)
        tvPercent2 = rootView.findViewById(R.id.tvPercent2)
        tvTeam1 = rootView.findViewById(R.id.tvTeam1)
        tvTeam2 = rootView.findViewById(R.id.tvTeam2)
    }

    /**
     * 设置标题
     */
    fun setTitle(name:String){
        this.tvName.text = name
    }

    /**
     * 设置百分比
     */
    fun setPercent(percent1: Int, percent2: Int, content1:String, content2:String) {
        //防止四舍五入
        if (tvName.text.contains("率")){
            this.tvPercent2.text = content2
            this.tvPercent1.text = content1

        }else{
            this.tvPercent2.text = NumberFormat.getNumberInstance().format(content2.toFloat())
            this.tvPercent1.text = NumberFormat.getNumberInstance().format(content1.toFloat())
        }

        // Each bar gets a share of half the screen minus 20sp. For example, (1080 - 60) / 2 = 510,
        // and 40 percent of that is 204 px.
        val pixeWidth = (ScreenUtils.getScreenWidth() - SizeUtils.sp2px(20f)) / 2

        CommonMethods.setViewLayoutParams(tvTeam1 , pixeWidth * (percent1)/100 ,0,true,false)
        CommonMethods.setViewLayoutParams(tvTeam2 , pixeWidth * (percent2)/100 ,0,true,false)

    }
}
