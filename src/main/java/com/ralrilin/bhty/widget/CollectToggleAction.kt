/*
 * Toggles the collected state of a news item when the popup's collect label is clicked. It sends a
 * delete or an add request through the popup's fragment, chosen by the current flag. On success it
 * flips the flag, refreshes the label text and broadcasts the new state through the popup.
 */
package com.ralrilin.bhty.widget

import android.widget.TextView
import com.base.util.ToastUtils2
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

/**
 * Implements a no-argument function type, so an instance can be passed directly as a click
 * handler.
 */
internal class CollectToggleAction(
        private val newBean: NewBean,
        private val popup: SharePopup<*>,
        private val view: TextView
) : () -> Unit {
    override fun invoke() {
        toggleCollect()
    }

    private fun toggleCollect() {
        // When the login check fails, the popup is only dismissed and no request is sent.
        if (MatchNavigator.checkLogin()) {
            if (newBean.is_collection == 1) {
                // A null fragment skips the request entirely, leaving the flag and the label
                // unchanged.
                popup.fragment?.requestNet(Retrofits.getApiService().delCollection("1", newBean.news_id),
                        onNext = {
                            ToastUtils2.showToastString("取消收藏成功")
                            newBean.is_collection = 0
                            popup.updateCollectText(view)
                            popup.postCollectState(newBean.news_id, newBean.is_collection)
                        }, showLoading = true)
            } else {
                popup.fragment?.requestNet(Retrofits.getApiService().addCollection("1", newBean.news_id),
                        onNext = {
                            ToastUtils2.showToastString("添加收藏成功")
                            newBean.is_collection = 1
                            popup.updateCollectText(view)
                            popup.postCollectState(newBean.news_id, newBean.is_collection)
                        }, showLoading = true)
            }
        } else {
            popup.dismiss()
        }
    }
}
