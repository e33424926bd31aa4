/*
 * Shows the daily task list in a pull-to-refresh list. getData asks the API for tasks, wraps each
 * daily_task entry in a TaskMulti and passes the batch to handData. The same list backs the
 * adapter and getList. The @Receive("TaskChange") handler edits entries in that list in place and
 * then asks for a redraw.
 */
package com.ralrilin.bhty.ui.money

import android.support.v7.widget.RecyclerView
import android.util.Log
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.money.DayTaskMultiAdapter
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.Task
import com.ralrilin.bhty.bean.TaskMulti
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

class DayTask : BaseEasyListFragment<MultiBean>() {

    private val taskType = ""
    private val list = ArrayList<MultiBean>()
    // The adapter is built over this exact list instance, so the in-place edits made in event
    // appear once notifyDataChanged runs.
    private val adapter = DayTaskMultiAdapter(list, this)

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun initialize() {
        super.initialize()
        registerEvent()
        hideStatusBar()
        hideTitleBar()
        changeMode(4)
        setDisableContentWhenRefresh()
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    override fun getLayoutRes() = R.layout.custom_refresh_layout

    override fun getData(curPage: Int, pageSize: String) {
        val contentList = arrayListOf<MultiBean>()
        when("1"){
            "1"->{
                // Loading is not shown, and the empty onError lambda does nothing on failure, so
                // handData is not called and the shown items stay as they were.
                requestNet(Retrofits.getApi().getTask(), {
                    it.daily_task.forEach{
                        contentList.add(TaskMulti(it))
                    }
                    handData(contentList)
                },showLoading = false, onError = {})
            }
        }
    }

    @Receive("TaskChange")
    fun event(event:Task){
        Log.d("----","data is change")
        list.forEach{
            if(it is TaskMulti){
                val task = it.task
                // Entries are matched by task_id, and every entry that matches gets the new
                // complete_status; other task fields are left unchanged.
                if(event.task_id == task.task_id){
                    task.complete_status = event.complete_status
                }
            }
        }
        // This runs once after the loop, even when no task_id matched.
        notifyDataChanged()
    }

    override fun getList()=list

    override fun getStateView(): StateView =stateView

}
