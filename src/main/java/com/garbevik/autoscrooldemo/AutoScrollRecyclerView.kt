/*
 * A RecyclerView that ignores all touch input and, once start is called, scrolls its content by 20
 * pixels on the main thread, first after one second and then every five seconds, until stop
 * disposes the timer.
 */
package com.garbevik.autoscrooldemo

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AutoScrollRecyclerView(
    mContext: Context,
    attrs: AttributeSet?
) : RecyclerView(mContext, attrs) {
    /**
     * Returning false drops every touch event, so users cannot drag, fling or tap items.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * 开始
     */
    fun start() {
        // Disposing any running timer first keeps repeated start calls from stacking several
        // timers.
        if (autoTask != null && !autoTask?.isDisposed!!) {
            autoTask?.dispose()
        }
        // The interval ticks on a background scheduler, so observeOn is needed to run the scroll
        // on the main thread.
        autoTask = Observable.interval(1000, 5000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> { t ->
                smoothScrollBy(0, 20)
            })

    }

    /**
     * 停止
     */
    fun stop() {
        if (autoTask != null && !autoTask?.isDisposed!!) {
            autoTask?.dispose()
            autoTask = null
        }
    }

    private var autoTask: Disposable? = null
}
