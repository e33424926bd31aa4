/*
 * Draws two teams' lineups as fifteen stacked rows in llContent: the top team in rows 0–7, the
 * bottom team in rows 8–14. getData clears the container and calls addPeople for the top team
 * first, since rows are only appended. Entry 0 of each list is drawn as the goalkeeper, and each
 * later entry fills one row.
 */
package com.ralrilin.bhty.ui.match

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.PeopleBean
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.TestData
import kotlinx.android.synthetic.main.match_lineup.*

class MatchLineup : BaseFragment() {


    var matchId = ""

    override fun initialize() {
        registerEvent()

        arguments?.let {
            matchId = it.getString("id", "")
        }

        hideTitleBar()

        getData()
    }

    // 获取首发数据
    fun getData() {
        val first_team = TestData.getPeopleList()
        val second = TestData.getPeopleList1()

        llContent.removeAllViews()

        addPeople(first_team, true)
        addPeople(second, false)
    }

    fun addPeople(list: ArrayList<PeopleBean>, isTop: Boolean) {
        val lastIndex = list.size - 1
        AppLogger.getLogger().info("size:" + list.size)
        // Outfield rows run from starIndex up to starIndex + size - 1. E.g. size 5 gives top rows
        // 3–6 and bottom rows 9–12 (11 - 2 - 0). Subtracting lastIndex % 2 keeps both halves the
        // same distance from their goalkeeper; e.g. size 4 gives rows 4–6 and 9–11.
        val starIndex = if (isTop) 5 - lastIndex / 2 else 11 - lastIndex / 2 - lastIndex % 2
        AppLogger.getLogger().info("starIndex:$starIndex  $isTop")
        // The top team reads entries forward from 1 and the bottom team backward from the last. In
        // both halves the last entry sits nearest the middle.
        var index = if (isTop) 1 else list.size - 1 // 队员数据使用的索引
        AppLogger.getLogger().info("index:$index")
        for (i in if (isTop) 0 until 8 else 8 until 15) {
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.HORIZONTAL
            // Every row, filled or empty, takes lineUpView.bgHeight.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                lineUpView.bgHeight.toInt()
            )
            params.setMargins(0, 0, 0, 0)
            layout.gravity = Gravity.CENTER_HORIZONTAL
            layout.layoutParams = params


            //判断list是否长度是否符合要求
            val limit = list.size + starIndex - 1
            // Row 1 only occurs in the top loop and row 14 only in the bottom, so each team's
            // goalkeeper is drawn once, at its own end.
            if (i >= starIndex && i < limit || i == 1 || i == 14) {
                AppLogger.getLogger().info("符合条件i:$i")
                if (i != 1 && i != 14) {
                    //添加队员数据
                    for (bean in list[index].list) {
                        val view = LayoutInflater.from(mContext).inflate(R.layout.people_view, null, true)
                        val imgFace = view.findViewById<ImageView>(R.id.imgFace)
                        val tvName = view.findViewById<TextView>(R.id.tvName)
                        val tvNum = view.findViewById<RoundTextView>(R.id.tvNum)
                        showFaceImage(imgFace, bean.pic, 2)
                        tvName.text = bean.name
                        tvNum.text = bean.num
                        tvNum.setBackgroundColor(getColorInt(R.color.num_color_2))
                        layout.addView(view)
                    }
                    if (isTop)
                        index++
                    else
                        index--
                } else {
                    //添加守门员数据
                    val bean = list[0]
                    val view = LayoutInflater.from(mContext)
                        .inflate(R.layout.people_view, null, true)
                    val imgFace = view.findViewById<ImageView>(R.id.imgFace)
                    val tvName = view.findViewById<TextView>(R.id.tvName)
                    val tvNum = view.findViewById<RoundTextView>(R.id.tvNum)
                    showFaceImage(imgFace, bean.pic, 2)
                    tvName.text = bean.name
                    tvNum.text = bean.num
                    tvNum.setBackgroundColor(getColorInt(R.color.num_color_1))
                    layout.addView(view)
                }
            }

            // Rows outside the team's range are added empty to keep the fixed spacing.
            llContent.addView(layout)
        }

    }

    fun addLayout() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.match_lineup
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
