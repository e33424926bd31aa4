/*
 * Shows one news article as a web page header above a paged list of its comments. initialize reads
 * the article id, puts the WebView header on the adapter and calls initData, which fetches the
 * article, loads its page and links image taps to a JavaScript bridge named imagelistener. The
 * base list class calls getData for each comment page, and each result reaches the shared mList
 * through handData. Events for a posted or reported comment update the count or a row, and the
 * successRefresh flag scrolls the list back to the first comment after a post.
 */
package com.ralrilin.bhty.ui.home

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.fragment.BaseEasyListFragment
import com.base.http.ext.requestData
import com.base.util.CommonMethods
import com.base.util.RecycleViewUtil
import com.base.util.WebViewUtils
import com.base.util.clickEvent
import com.base.util.getActivity
import com.base.widget.StateView
import com.blankj.utilcode.util.ScreenUtils
import com.flyco.roundview.RoundLinearLayout
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.CommentChange
import com.ralrilin.bhty.bean.CommentMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NoDataMulti
import com.ralrilin.bhty.config.ServerUrls
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.Utils
import com.ralrilin.bhty.widget.DialogPostComment
import com.ralrilin.bhty.widget.JsImageBridge
import com.ralrilin.bhty.widget.SharePopup
import com.just.agentwebX5.AgentWebX5
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class InformationDetail : BaseEasyListFragment<MultiBean>() {

    lateinit var mAgentWeb: AgentWebX5
    lateinit var preAgentWeb: AgentWebX5.PreAgentWeb
    private lateinit var mDialog: DialogPostComment
    /**
     * Comment total shown in tvCommentNum. initData sets it from the article's review_list_count,
     * and each posted-comment event adds one.
     */
    private var mReviewCount = 0
    /**
     * Set when a comment has just been posted. The next getData success clears it and scrolls to
     * the first comment, and a failed request also clears it.
     */
    var successRefresh = false
    lateinit var recycleUtil: RecycleViewUtil
    private lateinit var webView: WebView

    private var mList = ArrayList<MultiBean>()
    /**
     * The adapter holds the same list instance that getList returns, so items the base class adds
     * to it show up in the adapter.
     */
    private val mAdapter = HomeAdapter(mList, this)
    private var mUrl = ""
    private var mTitle = ""
    /**
     * Article id taken from the fragment arguments. It keys the article request, the comment
     * requests and the share URLs.
     */
    private var articleId = ""
    var mHeight = ""

    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.rvCustom)
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout? {
        return view?.findViewById(R.id.refreshLayout)
    }

    override fun getList(): ArrayList<MultiBean> {
        return mList
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    override fun getStateView(): StateView? {
        return view?.findViewById(R.id.stateView)
    }

    override fun getData(curPage: Int, pageSize: String) {
        // The comment request starts 200 ms after getData is called.
        Handler().postDelayed({
            requestNet(
                Retrofits.getApi().reviewreplyList(articleId, curPage, pageSize),
                {
                                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    hasMore = it.hasmore
                    val list = arrayListOf<MultiBean>()
                    it.datas?.review_list?.let {
                        if (it.isEmpty()) {
                            // A comment page with no comments becomes one placeholder row a third
                            // of the screen tall, for example 640 px on a 1920 px screen.
                            list.add(NoDataMulti("暂无评论", ScreenUtils.getScreenHeight() / 3))
                        }
                        for (bean in it) {
                            list.add(CommentMulti(bean))
                        }
                    }
                    handData(list)

                    if (successRefresh) {
                        successRefresh = false
                        // Position 1 is the first row after the web view header, so this scrolls
                        // from the article to the comments.
                        moveToPosition(manager, getRecyclerView(), 1)
                    }

                }, successRefresh, {
                    // On failure the pending scroll is dropped so a later page load does not jump,
                    // and the loading state is ended.
                    successRefresh = false
                    loadCompete(true)
                })
        }, 200)
    }

    override fun initialize() {
        // arguments!! throws if the fragment was created without arguments. Missing keys fall back
        // to empty strings.
        articleId = arguments!!.getString("id", "")
        mTitle = arguments!!.getString("title", "")
        firstNet = false
        recycleUtil = RecycleViewUtil(getRecyclerView())
        super.initialize()
        // The top bar is allowed to take focus in touch mode and then takes it, so focus starts
        // there and not inside the header web view.
        requireView().findViewById<LinearLayout>(R.id.llTop).apply {
            isFocusableInTouchMode = true
        }

       requireView().findViewById<LinearLayout>(R.id.llTop).requestFocus()
        registerEvent()

        val headView = LayoutInflater.from(mContext).inflate(
            R.layout.information_top_view,
            null, true
        )
        // The web view lives in the header layout, which is inflated here and set up through
        // WebViewUtils before it is added to the list.
        webView = WebViewUtils.SetWebView(mContext, headView.findViewById<WebView>(com.base.R.id.webView))
        webView.apply {
            isFocusableInTouchMode = false
            requestFocus()
        }


        // JavaScript is switched on both when a page starts and when it finishes, and each
        // finished page queues the image script one second later.
        webView.webViewClient = object :
            WebViewClient() {

            @SuppressLint("SetJavaScriptEnabled")
            override fun onPageFinished(current: WebView, url: String?) {
                println("页面加载完成")
                val webSetting = current.settings
                webSetting.javaScriptEnabled = true
                super.onPageFinished(current, url)

                injectImageScript(current,1000)

            }

            @SuppressLint("SetJavaScriptEnabled")
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                val webSetting = view.settings
                webSetting.javaScriptEnabled = true
                super.onPageStarted(view, url, favicon)

            }

        /**
         * 延迟结束加载状态，并为网页中的图片绑定点击事件
         */
        private fun injectImageScript(webView:WebView,delayTime:Long) {
             // After delayTime ms the loading state ends, and a script gives every img on the page
             // an onclick that passes its src to window.imagelistener.openImage. Images added to
             // the page after the script runs get no handler.
             Handler().postDelayed({

                loadCompete()

                 webView.loadUrl("javascript:(function () {\n" +
                     "        console.log(\"执行js代码\");\n" +
                     "        var objs = document.getElementsByTagName(\"img\");\n" +
                     "        console.log(\"获取到img数量：\"+objs.length);\n" +
                     "for(var i=0;i<objs.length;i++) {\n" +
                     " objs[i].setAttribute(\"onclick\", \"console.log(this.src);window.imagelistener.openImage(this.src);\");\n" +
                     "}\n"+
                     "\n       \n" +
                     "    })()")

            },delayTime)

        }

            // Returning true stops the web view from following any link inside the page.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return true
                }
                }


        // The article page sits above the comment rows as the adapter's header.
        mAdapter.addHeaderView(headView)

        setPageTitle("资讯")

        mDialog = DialogPostComment()
        // One dialog is made up front and prepared with this article id, and llComment1 reopens
        // that same instance on each tap.
        mDialog.initData(articleId, "0")
        requireView().findViewById<RoundLinearLayout>(R.id.llComment1).clickEvent {
            mDialog.show(getFragManager(), "mDialog")
        }

        initData()
        setDisableContentWhenRefresh()

    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // The article request fills in everything outside the comment list: the page URL, the
        // image bridge, the comment count and both share buttons.
        requestData(
            Retrofits.getApi().newsInfo(articleId),
            {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                // The page shown is appInfoUrl plus the id, while both share actions use infoUrl
                // plus the id.
                mUrl = ServerUrls.appInfoUrl() + articleId
                webView.loadUrl(mUrl)
               // The image URLs come from the article's news_content. JsImageBridge receives them
               // and handles the openImage calls the script makes.
               var ss = Utils.getImageUrls(it.news_content)
                webView.addJavascriptInterface(
                    JsImageBridge(context, this, ss),
                    "imagelistener"
                )

                // The same image script runs again 2 seconds after the article data arrives,
                // separately from the run queued by onPageFinished.
                Handler().postDelayed({
                    webView.loadUrl("javascript:(function () {\n" +
                            "        console.log(\"执行js代码\");\n" +
                            "        var objs = document.getElementsByTagName(\"img\");\n" +
                            "        console.log(\"获取到img数量：\"+objs.length);\n" +
                            "for(var i=0;i<objs.length;i++) {\n" +
                            " objs[i].setAttribute(\"onclick\", \"console.log(this.src);window.imagelistener.openImage(this.src);\");\n" +
                            "}\n"+
                            "\n       \n" +
                            "    })()")

                },2000)
                // toInt throws NumberFormatException if review_list_count is not a plain integer
                // string.
                mReviewCount = it.review_list_count.toInt()
                requireView().findViewById<TextView>(R.id.tvCommentNum).text =
                    "评论 ($mReviewCount)"

                // The share icon in the layout and the right title icon both open the same
                // SharePopup, using the article title as title and text and the infoUrl link.
                requireView().findViewById<ImageView>(R.id.imgShare11).clickEvent {
                    CommonMethods.execute {
                        val title = it.news_title
                        val url = ServerUrls.infoUrl() + articleId
                        SharePopup(
                            it.getActivity(), this, title, title, url, "0", it
                        ).showPopup()
                    }

                }


                addRightIcon(
                    R.drawable.share_red,
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            CommonMethods.execute {
                                val title = it.news_title
                                val url = ServerUrls.infoUrl() + articleId
                                SharePopup(
                                    this.getActivity(), this@InformationDetail, title, title, url, "0", it
                                ).showPopup()
                            }
                        }
                    },
                    20f
                )

            }
        )
    }

    @JavascriptInterface
    fun bhHeight(height: String) {
    }


    /**
     * Types "0" and "1" both count as a new comment. They add one to the shown total and reload
     * the comments.
     */
    @Receive("CommentStateChange")
    @SuppressLint("SetTextI18n")
    fun onEvent(data: CommentChange) {
        when (data.type) {
            "0", "1" -> {
                mReviewCount++
                requireView().findViewById<TextView>(R.id.tvCommentNum).text =
                    "评论 ($mReviewCount)"
                // With this flag set, the reload started by refreshData scrolls to the first
                // comment once getData gets its result.
                successRefresh = true
                refreshData()
            }
            "2" -> {

            }
        }
    }


    @Receive("ReportChange")
    fun event1(id: String) {
        // Every loaded comment whose review_id matches is marked reported, and then the adapter is
        // told to redraw.
        getList().forEach {
            if (it is CommentMulti) {
                if (it.commentBean.review_id == id) {
                    it.commentBean.is_report = "1"
                }
            }
        }
        notifyDataChanged()

    }


    override fun getLayoutRes(): Int {
        return R.layout.information_detail
    }


    /**
     * Each initial load starts again from the first comment page.
     */
    override fun initLoadData() {
        reloadFromStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
