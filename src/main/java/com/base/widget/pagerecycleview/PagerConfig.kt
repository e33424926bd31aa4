/*
 * Holds one process-wide switch for the paging grid's logs; logi writes to Log under the PagerGrid
 * tag only while the switch is on.
 */
package com.base.widget.pagerecycleview

import android.util.Log

/**
 * 分页网格的设置：日志开关
 */
object PagerConfig {
    private const val TAG = "PagerGrid"
    private var showLog = false

    @JvmStatic
    fun setShowLog(showLog: Boolean) {
        this.showLog = showLog
    }

    @JvmStatic
    fun isShowLog() = showLog

    @JvmStatic
    fun logi(message: String) {
        if (showLog) Log.i(TAG, message)
    }
}
