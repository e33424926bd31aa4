/*
 * Shows the detail of one official message. It reads message_id from the fragment arguments and
 * requests the message detail from the API service. When requestNet delivers the response, the
 * HTML content is rendered in a WebView with JavaScript enabled, inside the shared common webview
 * layout.
 */
package com.ralrilin.bhty.ui.friend

import android.annotation.SuppressLint
import com.base.fragment.BaseFragment
import com.base.util.WebViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.OfficialMessageBean
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.net.Retrofits
import kotlinx.android.synthetic.main.fragment_common_webview.*

/**
 * 该页面用来展示fragment_common_webview.xml
 */
class OfficeDetailFragment : BaseFragment() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun initialize() {
        setPageTitle("消息详情")
        setBackSrc(R.drawable.home_back_left)
        val mApi = Retrofits.getApiService()
        // Arguments holding message_id must be set before the fragment starts, because the !!
        // throws when arguments are null.
        val message_id = arguments!!.getString("message_id")
        val res = mApi.officialMessageDetail(message_id)
        requestNet(res, onNext = { bean: ResponseData<OfficialMessageBean> ->
            val webView = WebViewUtils.initWebView(mContext, webView)
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webView.loadData(bean.datas!!.content, "text/html; charset=UTF-8", null)
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_common_webview
    }
}
