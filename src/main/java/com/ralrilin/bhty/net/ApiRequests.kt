package com.ralrilin.bhty.net

/**
 * Task requests made on the given service.
 */
object ApiRequests {
    fun getTaskItem(service: RetrofitService, taskId: String) = service.getTaskItem(taskId)

    fun doTask(service: RetrofitService, taskId: String) = service.doTask(taskId)
}
