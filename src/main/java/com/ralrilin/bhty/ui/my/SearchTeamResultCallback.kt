/*
 * Fills rvSearch in MyFocus from a team search response. When datas or team_list is missing, the
 * adapter is cleared and nothing else runs. Otherwise a header bean holding the count goes first
 * and the list is shown with a SearchTeamAdapter in a vertical layout. Picking a team switches
 * rvSearch to a three-column grid whose FollowTeamAdapter holds only that team.
 */
package com.ralrilin.bhty.ui.my

import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.data.SearchTeamAdapter
import com.ralrilin.bhty.adapter.ui.my.FollowTeamAdapter
import com.ralrilin.bhty.bean.ResponseData
import kotlinx.android.synthetic.main.my_focus.*
import com.ralrilin.bhty.bean.TeamBean
import com.ralrilin.bhty.bean.TeamList

/** 搜索球队结果：无列表时清空 rvSearch；有列表时在顶部插入一条计数项后展示，
 *  点中某队则收起键盘并只展示该队。 */
internal class SearchTeamResultCallback(
	private val focus: MyFocus,
	private val fragment: BaseFragment,
) : (ResponseData<TeamList>) -> Unit {
	override fun invoke(call: ResponseData<TeamList>) {
		// The size is null only when datas or team_list is null, so an empty list passes this
		// check and still gets a header.
		if (call.datas?.team_list?.size == null) {
			(focus.rvSearch as RecyclerView).adapter = null
			return
		}
		focus.loadCompete()
		call.datas?.team_list?.let { teamList ->
			(focus.rvSearch as RecyclerView).layoutManager =
				LinearLayoutManager(focus.mContext)
			val topBean = TeamBean()
			// The count is read before the header is inserted, so 5 teams give "5" in a list of 6
			// items.
			topBean.topValue = teamList.size.toString()
			topBean.topData = true
			teamList.add(0, topBean)
			(focus.rvSearch as RecyclerView).adapter =
				SearchTeamAdapter(teamList, { team: TeamBean ->
					val manager = focus.context!!.getSystemService("input_method") as InputMethodManager
					val searchText = focus.et_search_game as EditText
					manager.hideSoftInputFromWindow(searchText.windowToken, 2)
					(focus.rvSearch as RecyclerView)
						.setBackgroundColor(Color.parseColor("#FFFFFF"))
					val list = ArrayList<TeamBean>()
					list.add(team)
					(focus.rvSearch as RecyclerView).layoutManager =
						GridLayoutManager(focus.mContext, 3)
					(focus.rvSearch as RecyclerView).adapter =
						FollowTeamAdapter(list, fragment)
				})
		}
	}
}
