/*
 * Shows a web page inside the activity through AgentWebX5, using the url, title and isAppStar flag
 * from the starting intent. initialize reads the extras and wires the custom title bar. It then
 * builds the web view with its client and settings, loads the url, and exposes an AndroidInterface
 * object to page scripts under the name "android". The pause, resume and destroy callbacks pass to
 * the web view's lifecycle before the activity's own. When isAppStar is set, destroying the
 * activity starts MainActivity.
 */
package com.ralrilin.bhty.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import com.base.activity.BaseActivity
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.just.agentwebX5.AgentWebX5
import com.just.agentwebX5.DefaultWebClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.webview_activity.*

class WebViewActivity : BaseActivity() {
    lateinit var mAgentWeb: AgentWebX5
    lateinit var preAgentWeb: AgentWebX5.PreAgentWeb
    // Read from the intent; when true, onDestroy opens MainActivity.
    var isAppStar = false
    private var mUrl = ""
    private var mTitle = ""
    private var pageId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already false while the base class's onCreate
        // runs.
        needSetOrientation = false
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutRes(): Int {
        return R.layout.webview_activity
    }

    override fun initialize() {
        registerEvent()
        mTitle = if (intent.hasExtra("title"))
            intent.getStringExtra("title")
        else
            ""
        mUrl = if (intent.hasExtra("url"))
            intent.getStringExtra("url")
        else
            ""
        isAppStar = if (intent.hasExtra("isAppStar"))
            intent.getBooleanExtra("isAppStar", false)
        else
            false
        customTitle.setBackListener(View.OnClickListener {
            goBack()
        })
        customTitle.setTitleText(mTitle)

        //自动设置标题
        val webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val webViewTitle = customTitle
                if (webViewTitle != null) {
                    // A page's url becomes the title only when no title was passed, the url is
                    // shorter than 20 characters and it contains no "http". For example,
                    // "about:blank" (11 characters) would be shown, while any http or https
                    // address would not.
                    if (url != null && TextUtils.isEmpty(mTitle) && url.length < 20 && !url.contains(
                            "http"
                        )
                    ) {
                        customTitle.setTitleText(url)
                    }
                }
            }
        }
        // The web view fills llWebView, since -1 means match parent in both directions. Opening
        // other apps asks the user first, and the strict security type is applied.
        preAgentWeb = AgentWebX5.with(this)
            .setAgentWebParent(llWebView, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .defaultProgressBarColor()
            .setWebViewClient(webViewClient)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .setSecutityType(AgentWebX5.SecurityType.strict)
            .createAgentWeb()
            .ready()
        // mAgentWeb is lateinit, so it has to be assigned here before the lifecycle overrides
        // below use it.
        mAgentWeb = preAgentWeb.go(mUrl)
        mAgentWeb.let {
            val agentWeb = it
            val androidInterface =
                AndroidInterface(agentWeb, this, pageId)
            // Page scripts reach the object as window.android, and only its methods marked
            // @JavascriptInterface can be called from them.
            agentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface)
        }
    }


    // Keeps the web view, context and id handed in at creation, for use by its script-callable
    // methods.
    class  AndroidInterface(
        agent: AgentWebX5,
        context: Context,
        id: String
    ) {
        private val mAgentWeb: AgentWebX5
        private val mContext: Context
        private val mId: String

        @JavascriptInterface
        fun goCommentMore() {
        }

        @JavascriptInterface
        fun goLogin() {

        }

        init {
            mAgentWeb = agent
            mContext = context
            mId = id
        }
    }

    override fun onPause() {
        // The web view pauses before the activity itself does.
        mAgentWeb.getWebLifeCycle().onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.getWebLifeCycle().onResume()
        super.onResume()

    }

    override fun onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy()
        super.onDestroy()
        // A launch flagged isAppStar leads to the main screen once this page is destroyed.
        if (isAppStar) {
            this@WebViewActivity.startActivity(
                Intent(this@WebViewActivity, MainActivity::class.java)
            )
        }
    }
}
