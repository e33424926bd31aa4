package com.ralrilin.bhty.ui.friend

import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.explainBean
import com.ralrilin.bhty.net.Retrofits
import kotlinx.android.synthetic.main.fragment_common_webview.*

/**
 * The circle rules (argument "type" "explain") or how a member whose circle functions are closed
 * appeals ("isBan"): the text the server keeps under that type.
 */
class CircleExplainFragment : BaseFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_common_webview

    override fun initialize() {
        requestNet(Retrofits.getApiService().getExplain(arguments!!.getString("type", "")), { it: explainBean ->
            setPageTitle(it.title)
            webView.loadData(it.content, "text/html; charset=UTF-8", null)
        })
    }
}
