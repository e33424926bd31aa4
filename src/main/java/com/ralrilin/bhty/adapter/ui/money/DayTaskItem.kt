/*
 * Binds one daily-task row. It casts the item to TaskMulti, fills the image, title and reward
 * text, and styles the tvNote button according to task.complete_status. A click on tvNote then
 * acts on that same status: it either runs the task's action or claims the reward over the
 * network. Successful calls change task.complete_status on the shared task object and broadcast it
 * as a "TaskChange" event through Apollo, so later clicks and rebinds see the new state.
 */
package com.ralrilin.bhty.adapter.ui.money

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.bean.TaskMulti
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo

/**
 * All work happens in init and the instance keeps no state of its own. The item must be a
 * TaskMulti, or the cast below throws ClassCastException.
 */
class DayTaskItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment, taskMultadapter: DayTaskMultiAdapter) {
    init {
        var taskMulti = item as TaskMulti
        val task = taskMulti.task
        val ivTask = helper.view.findViewById<ImageView>(R.id.ivTask)
        val tvDoTask = helper.view.findViewById<TextView>(R.id.tvNote)

        helper.showImage(ivTask, task.image_url)
        helper.showDefaultTeamLogo(ivTask, task.image_url_cdn)

        helper.setText(R.id.tvTaskTitle, task.task_name)
        helper.setText(R.id.tvTaskDetail, task.reward_value_str)


        // Any status other than "0", "2" or "3" leaves tvNote with whatever background, colour and
        // text it had from its last binding.
        when(task.complete_status){
            "0"-> {//未完成
                tvDoTask.setBackgroundResource(R.drawable.task_to)
                tvDoTask.setTextColor(mContext.resources.getColor(R.color.red))
                tvDoTask.setText("去完成")
            }
            "2"-> {//可领取
                tvDoTask.setBackgroundResource(R.drawable.task_get)
                tvDoTask.setTextColor(mContext.resources.getColor(R.color.primary_material_light))
                tvDoTask.setText("领取奖励")
            }
            "3"-> {//已领取
                tvDoTask.setBackgroundResource(R.drawable.task_end)
                tvDoTask.setTextColor(mContext.resources.getColor(R.color.primary_material_light))
                tvDoTask.setText("已领取")
            }
        }
        // The lambda reads task.complete_status when the click happens, not when the row is bound.
        // A status changed by one of the network callbacks therefore changes what the next click
        // does.
        helper.setViewClick(R.id.tvNote) {
            when (task.complete_status) {
                "0" -> {
                    // For an unfinished task, task_id picks the action. Ids "2", "3" and "5" all
                    // emit tab 2 and open personal info with 2.
                    when (task.task_id) {
                        "1" -> {
                        }
                        "2" -> {
                            Apollo.emit("tab", 2)
                            MatchNavigator.gotoPersonalInfo(frg,2)
                        }
                        "3" -> {
                            Apollo.emit("tab", 2)
                            MatchNavigator.gotoPersonalInfo(frg,2)
                        }
                        "4" -> {
                            Apollo.emit("tab", 2)

                            // The doTask request and the URL opening both run only when jump_url
                            // is non-empty. The URL is opened straight away, without waiting for
                            // the request. Because "&" is appended directly, jump_url needs to
                            // already contain a query: "…?a=1" becomes
                            // "…?a=1&td_channelid=MyTaskList&mid=<userKey>".
                            if (task.jump_url.isNotEmpty()) {
                                frg.requestNet(
                                    Retrofits.getApiService().doTask("4"),
                                    { result: ResponseData<String> ->
                                        task.complete_status = "2"
                                        // Success moves the task to "2" (claimable). This callback
                                        // reports the change only through the event and does not
                                        // call notifyDataSetChanged.
                                        Apollo.emit("TaskChange", task)
                                    },
                                    true
                                )
                                val userPrefs =
                                    UserInfoUtil.getInstance()
                                MatchNavigator.openUrl("${task.jump_url}&td_channelid=MyTaskList&mid=${userPrefs.userKey}")

                            }
                        }
                        "5" -> {
                            Apollo.emit("tab", 2)
                            MatchNavigator.gotoPersonalInfo(frg,2)

                        }
                        "6" -> {
                        }
                        else -> {
                        }
                    }


                }
                "2" -> {
                    // Claims the reward for this task_id. On success it shows the reward_value in
                    // a toast, sets the status to "3", emits TaskChange and refreshes the whole
                    // adapter, which rebinds this row with the claimed style.
                    frg.requestNet(
                        Retrofits.getApiService().getForward(task.task_id),
                        { result: ResponseData<String> ->
                            ToastUtils2.showToastString("已成功领取${task.reward_value}金币")
                            task.complete_status = "3"
                            Apollo.emit("TaskChange", task)
                            taskMultadapter.notifyDataSetChanged()
                        },
                        true
                    )
                }
                "3" -> {
                }
            }


        }
    }

    companion object {
        /**
         * Layout resource the adapter inflates for rows bound by this class.
         */
        const val viewId: Int = R.layout.task_single_text
    }
}
