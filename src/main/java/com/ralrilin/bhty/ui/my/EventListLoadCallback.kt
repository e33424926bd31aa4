/*
 * Handles the event-list response for MyFocus. On the first load it wires the left RecyclerView to
 * a new adapter. It then replaces the shared MyFocus.events with the response list, prepends three
 * fixed entries and selects index 1 both in the adapter and for the team request.
 */
package com.ralrilin.bhty.ui.my

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.data.HomeDataLeftAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.MemberEventListBean
import com.ralrilin.bhty.bean.ResponseData
import kotlinx.android.synthetic.main.my_focus.*

/** 赛事列表加载完成：首次加载时建立左侧列表；保存赛事后在前面依次插入 ss、gz、rm 三项，
 *  选中第 1 项并加载其球队。datas 或 event 为 null 时抛出 NPE。 */
internal class EventListLoadCallback(
	private val focus: MyFocus,
	private val isFirst: Boolean,
) : (ResponseData<MemberEventListBean>) -> Unit {
	override fun invoke(it: ResponseData<MemberEventListBean>) {
		if (isFirst) {
			// The item click handler sends the clicked event's name, id and sport id to
			// loadEventTeams, the same call used below for the default selection.
			focus.leftAdapter = HomeDataLeftAdapter(MyFocus.events, focus, { event: EventBean ->
				focus.loadEventTeams(event.event_name, event.event_id, event.sport_id)
			})
			focus.leftAdapter.index = focus.index
			(focus.rvLeft as RecyclerView).layoutManager =
				LinearLayoutManager(focus.mContext)
			(focus.rvLeft as RecyclerView).adapter = focus.leftAdapter
		}
		MyFocus.events = (it.datas?.event)!!
		val searchEvent = EventBean()
		searchEvent.event_id = "ss"
		searchEvent.event_name = "\u641c\u7d22"
		val focusedEvent = EventBean()
		focusedEvent.event_id = "gz"
		focusedEvent.event_name = "\u5df2\u5173\u6ce8"
		val hotEvent = EventBean()
		hotEvent.event_id = "rm"
		hotEvent.event_name = "\u70ed\u95e8"
		// Each insert goes to position 0, so reverse order leaves ss at 0, gz at 1 and rm at 2;
		// index 1 below therefore selects gz.
		MyFocus.events.add(0, hotEvent)
		MyFocus.events.add(0, focusedEvent)
		MyFocus.events.add(0, searchEvent)
		focus.leftAdapter.index = 1
		focus.loadEventTeams(
			MyFocus.events[1].event_name,
			MyFocus.events[1].event_id,
			MyFocus.events[1].sport_id
		)
		focus.leftAdapter.notifyDataSetChanged()
	}
}
