/*
 * A share popup that slides up from the bottom and sends a web link to QQ, WeChat or WeChat
 * Moments through the Umeng share SDK; for news items it can also add or remove a favorite. The
 * secondary constructor stores the share texts and the bean. For an EventBean it hides the collect
 * button and requests match analysis by sport; for a NewBean it requests news info. When a request
 * succeeds, it wires the collect button. The init block binds the cancel button and the three
 * platform buttons, and each platform button calls share and then dismisses. A favorite toggle
 * calls the add or delete collection endpoint, flips is_collection on the bean, relabels the
 * button and emits a StateChange through Apollo.
 */
package com.ralrilin.bhty.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.base.callback.LoadingDialog
import com.base.fragment.BaseFragment
import com.base.net.ext.requestNet
import com.base.util.ToastUtils2
import com.base.util.setClick
import com.base.widget.MessageToast
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.bean.StateChange
import com.ralrilin.bhty.config.ServerUrls
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import razerdp.basepopup.BasePopupWindow

/** 分享 */
class SharePop<T>(context: Activity) : BasePopupWindow(context) {
    /**
     * When this is empty, share and sharePhoto use the app name, the app description and a
     * launcher-icon thumbnail in place of title and content.
     */
    var title = ""
    var content = ""
    /**
     * When this is empty, share substitutes ServerUrls.downloadPageUrl(); sharePhoto passes it to
     * UMWeb unchanged.
     */
    var url = ""
    var frg: BaseFragment? = null // BaseFragment
    /**
     * Only the EventBean and NewBean branches of the when blocks act on this; any other type
     * leaves the collect button with no handler and no label set.
     */
    var bean: T? = null  // EventBean 或 NewBean
    var Image: Bitmap? = null

    /**
    title 分享标题  example :阿森纳 VS 曼君旗
    content 分享内容 examle :昨日阿尔巴尼亚3：0
     */
    // url 是String 形式  eventbean 或newbean 都定义类  是空的话  自动给成APP 下载链接
    constructor(
        context: Activity,
        frg: BaseFragment?,
        title: String,
        content: String,
        url: String,
        Image: Bitmap,
        bean: T
    ) : this(context) {
        this.title = title
        this.content = content
        this.url = url
        this.Image = Image
        this.bean = bean
        this.frg = frg
        // initAnimaView returns the content_view container, so tvCollect is looked up inside the
        // popup layout.
        val tvCollect = initAnimaView().findViewById<TextView>(R.id.tvCollect)
        when (bean) {
            is EventBean-> {
                // INVISIBLE hides the button but keeps its layout space, so the other buttons do
                // not shift.
                tvCollect.visibility = View.INVISIBLE

                // Only the two sport names shown send a request; any other sport_name, or a null
                // frg, sends nothing.
                when (bean.sport_name){
                    "足球"-> {
                        if (frg!=null){
                            frg.requestNet(
                                Retrofits.service().getFootballMatchanalysisInfo(bean.schedule_nm_id),
                                {
                                    // This stamps the sport name on the returned analysis object,
                                    // not on the bean passed in.
                                    it.sport_name = "足球"
                                    this.bindCollectClick(tvCollect)
                                },
                                true
                            )}
                    }
                    "篮球"-> {
                        if (frg!=null){
                            frg.requestNet(
                                Retrofits.service().getBasketballMatchanalysisInfo(bean.schedule_nm_id),
                                {
                                    it.sport_name = "篮球"
                                    this.bindCollectClick(tvCollect)
                                },
                                true
                            )}
                    }
                }
            }

            is NewBean->{
                // The news request is only sent when a fragment was supplied to host it.
                if (frg!=null){
                    frg.requestNet(
                        Retrofits.service().newsInfo(bean.news_id),
                        {
                            this.bindCollectClick(tvCollect)
                        }
                    )
                }

            }

        }
    }


    /**
     * The init block runs as part of the primary constructor, before the secondary constructor
     * assigns any fields. The click lambdas read title, content and url only when tapped, so they
     * see the later values.
     */
    init {
        setAllowDismissWhenTouchOutside(true)
        val tvCancel: View = findViewById(R.id.btn_cancel)
        tvCancel.setClick { dismiss() }
        val qq: View = findViewById(R.id.btn_qq_share)
        qq.setClick { share(SHARE_MEDIA.QQ); dismiss() }
        // 微信分享
        val tvWeChat: View = findViewById(R.id.btn_wx_share)
        tvWeChat.setClick { share(SHARE_MEDIA.WEIXIN); dismiss() }
        // 微信朋友圈
        val tvCircle: View = findViewById(R.id.btn_circle_share)
        tvCircle.setClick { share(SHARE_MEDIA.WEIXIN_CIRCLE); dismiss() }

    }

    /**
     * The label and click handler are attached only for a NewBean; the EventBean branch binds
     * nothing.
     */
    private fun bindCollectClick(tvCollect: TextView) {
        when (val bean1 = bean) {
            is EventBean -> {

            }
            is NewBean -> {

                // Each tap reads the current is_collection. Because the bean is updated after a
                // successful request, taps alternate between add and delete.
                tvCollect.setClick {
                    if (MatchNavigator.isLogin()) {
                        // A value of 1 means the news item is already a favorite, so this tap
                        // removes it.
                        if (bean1.is_collection == 1) {
                                if (frg!=null){
                                    frg!!.requestNet(
                                        Retrofits.service().delCollection("1",bean1.news_id),
                                        {
                                            ToastUtils2.showToastString("取消收藏成功")
                                            // The bean, the label and the broadcast change only
                                            // inside the success callback, so a failed request
                                            // leaves everything as it was.
                                            bean1.is_collection = 0
                                            tvCollect.refreshCollectText()
                                            postCollectChange(bean1.news_id,bean1.is_collection)
                                        },
                                        true
                                    )
                                }

                        } else {
                            if (frg!=null){
                                frg!!.requestNet(
                                    Retrofits.service().addCollection("1",bean1.news_id),
                                    {
                                        ToastUtils2.showToastString("添加收藏成功")
                                        bean1.is_collection = 1
                                        tvCollect.refreshCollectText()
                                        postCollectChange(bean1.news_id,bean1.is_collection)
                                    },
                                    true
                                )
                            }

                        }
                    } else {
                        // A user who is not logged in only gets the popup closed; nothing is sent.
                        dismiss()
                    }
                }
                // This sets the first label from the bean's current state when the request
                // completes.
                tvCollect.refreshCollectText()
            }
        }
    }

    private fun postCollectChange(newId: String, i: Int) {
        // For example, collecting news "42" emits StateChange("42", true) under the
        // "ChangeCollect" key; removing it emits false.
        Apollo.emit("ChangeCollect", StateChange(newId,i==1))
    }

    /**
     * This is an extension on TextView so that the callbacks can relabel the button. It reads
     * is_collect for an EventBean and is_collection for a NewBean, and only a value of 1 shows the
     * "cancel" text.
     */
    private fun TextView.refreshCollectText() {
        when (val bean1 = bean) {
            is EventBean -> {

                if(bean1.is_collect==1){
                    text = "取消收藏"
                }else{
                    text = "收藏"
                }
            }

            is NewBean -> {
                if(bean1.is_collection==1){
                    text = "取消收藏"
                }else{
                    text = "收藏"
                }
            }
        }
    }

    override fun initExitAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.exit_to_bottom)
    }

    override fun initShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.enter_from_bottom)
    }

    /**
     * Making the whole popup view the dismiss target lets a tap on it close the popup.
     */
    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.share_pop)
    }

    /**
     * content_view is the view that the enter_from_bottom and exit_to_bottom animations play on.
     */
    override fun initAnimaView(): View {
        return findViewById(R.id.content_view)
    }

    // title 分享标题  example :阿森纳 VS 曼君旗
    // content 分享内容 examle :昨日阿尔巴尼亚3：0
    fun sharePhoto(platform: SHARE_MEDIA) {
        // The link is the url field as it stands, with no download-page substitution.
        val web = UMWeb(url)
        val textTitle: String
        val description: String
        if (TextUtils.isEmpty(title)) {
            val thumbImage = UMImage(context, BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            textTitle = context.getString(R.string.app_name)
            web.setThumb(thumbImage)
            description = context.getString(R.string.app_desc)
        } else {
            textTitle = this.title
            description = content
        }
        // Moments receives the description as its title. For example, with title "A VS B" and
        // content "3:0", Moments shows "3:0", while WeChat and QQ show "A VS B".
        web.setTitle(if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) description else textTitle)
        web.setDescription(description)
        // This cast holds because the popup is always built from an Activity.
        ShareAction(context as Activity)
            .setPlatform(platform)
            .withMedia(web)
            .setCallback(object : UMShareListener {
                var loadingDialog: LoadingDialog? = null
                override fun onStart(share_media: SHARE_MEDIA?) {
                }

                override fun onResult(share_media: SHARE_MEDIA?) {
                    finish()
                    ToastUtils2.showToastString("分享成功")
                }

                override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                    // The error message is shown only when it is non-blank; otherwise the failure
                    // passes silently.
                    if (!throwable?.message.isNullOrBlank()) MessageToast.show(throwable?.message!!)
                    finish()
                }

                override fun onCancel(share_media: SHARE_MEDIA?) {
                    finish()
                    MessageToast.show("操作已取消")
                }

                private fun finish() {
                }
            }).share()
    }

    // 分享
    fun share(platform: SHARE_MEDIA) {
        // Working on a local copy keeps the url field unchanged when the download-page fallback
        // applies.
        var url1 = url
        val desc:String
        val textTitle:String
        if(TextUtils.isEmpty(url)){
            url1 = ServerUrls.downloadPageUrl()
        }
        val web = UMWeb(url1)
        if (TextUtils.isEmpty(title)) {
            web.setThumb(
                UMImage(context, BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)))
            textTitle = context.getString(R.string.app_name)
            desc = context.getString(R.string.app_desc)
        } else {
            desc = content
            textTitle = title
        }
        // The same title rule applies: WEIXIN_CIRCLE uses desc as the title, and every other
        // platform uses textTitle.
        web.setTitle(if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) desc else textTitle)
        web.description = desc
        ShareAction(context as Activity)
            .setPlatform(platform)
            .withMedia(web)
            .setCallback(object : UMShareListener {
                var loadingDialog: LoadingDialog? = null
                override fun onStart(share_media: SHARE_MEDIA?) {
                }

                override fun onResult(share_media: SHARE_MEDIA?) {
                    finish()
                    ToastUtils2.showToastString("分享成功")
                }

                override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                    if (!throwable?.message.isNullOrBlank()) MessageToast.show(throwable?.message!!)
                    finish()
                }

                override fun onCancel(share_media: SHARE_MEDIA?) {
                    finish()
                    MessageToast.show("操作已取消")
                }

                private fun finish() {
                }
            }).share()
    }
}
