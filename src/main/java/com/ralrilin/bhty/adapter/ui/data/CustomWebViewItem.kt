/*
 * Binds one row of the custom_webview_item layout, whose id the companion exposes as viewId, doing
 * all its work in init. It takes the holder's llWebView container and the url of the item, which
 * must be a CustomWebViewMulti.
 */
package com.ralrilin.bhty.adapter.ui.data

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CustomWebViewMulti
import com.ralrilin.bhty.bean.MultiBean
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class CustomWebViewItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    companion object {
        const val viewId: Int = R.layout.custom_webview_item
    }

    init {
        // The cast throws ClassCastException if llWebView in the layout is not a LinearLayout.
        val llWebView = helper.getView<View>(R.id.llWebView) as LinearLayout
        // Throws ClassCastException for any other MultiBean type.
        val url = (item as CustomWebViewMulti).url
        val mWebViewClient: WebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
            }
        }
    }
}
