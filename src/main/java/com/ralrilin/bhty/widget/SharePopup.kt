/*
 * A bottom popup that shares a web link to QQ, WeChat, WeChat moments, Sina Weibo or Qzone, and
 * offers a collect toggle for news items. The secondary constructor stores the share fields and
 * the bean, then uses the fragment to fetch fresh details. Its fetch callbacks call
 * initCollectState, which wires a CollectToggleAction and sets the label through
 * updateCollectText. Each share button calls share4 for its platform and then dismisses the popup.
 */
package com.ralrilin.bhty.widget

import android.app.Activity
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.setClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.bean.StateChange
import com.ralrilin.bhty.bean.detailArticle
import com.ralrilin.bhty.config.ServerUrls
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.Apollo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import razerdp.basepopup.BasePopupWindow

class SharePopup<T> : BasePopupWindow {

    var title: String = ""
    var content: String = ""
    var url: String = ""
    /**
     * Thumbnail image URL; the value "0" makes share4 fall back to the launcher icon.
     */
    var image: String = "0"
    var bean: T? = null
    /**
     * Runs the network requests; when it is null, no detail fetch or collect request is made.
     */
    var fragment: BaseFragment? = null

    constructor(context: Activity) : super(context) {
        // Handlers are attached in the primary constructor, so both constructors get them; each
        // share button dismisses the popup only after share4 has handed the share to the SDK.
        setAllowDismissWhenTouchOutside(true)
        findViewById<View>(R.id.btn_cancel).setClick { dismiss() }
        findViewById<View>(R.id.btn_qq_share).setClick {
            share4(SHARE_MEDIA.QQ)
            dismiss()
        }
        findViewById<View>(R.id.btn_wx_share).setClick {
            share4(SHARE_MEDIA.WEIXIN)
            dismiss()
        }
        findViewById<View>(R.id.btn_circle_share).setClick {
            share4(SHARE_MEDIA.WEIXIN_CIRCLE)
            dismiss()
        }
        findViewById<View>(R.id.btn_sina_share).setClick {
            share4(SHARE_MEDIA.SINA)
            dismiss()
        }
        findViewById<View>(R.id.btn_qzone_share).setClick {
            share4(SHARE_MEDIA.QZONE)
            dismiss()
        }
        findViewById<View>(R.id.btn_qzone_share).setClick {
            share4(SHARE_MEDIA.QZONE)
            dismiss()
        }
    }


    constructor(context: Activity, fragment: BaseFragment?, title: String, content: String, url: String, image: String, bean: T) : this(context) {
        this.title = title
        this.content = content
        this.url = url
        this.image = image
        this.bean = bean
        this.fragment = fragment
        // The collect label stays hidden for events and articles; for news it becomes usable only
        // after the detail request succeeds.
        val tvCollect = initAnimaView().findViewById<TextView>(R.id.tvCollect)
        when (bean) {
            is EventBean -> {
                tvCollect.visibility = View.INVISIBLE
                // Sport names other than the two handled here trigger no request.
                when ((bean as EventBean).sport_name) {
                    "足球" -> {
                        if (fragment != null) {
                            fragment.requestNet(Retrofits.getApiService().getFootballMatchanalysisInfo((bean as EventBean).schedule_nm_id), {
                                it.sport_name = "足球"
                                // initCollectState installs nothing for event beans, so after this
                                // request the label keeps no click handler and stays invisible.
                                initCollectState(tvCollect)
                            }, true)
                        }
                    }
                    "篮球" -> {
                        if (fragment != null) {
                            fragment.requestNet(Retrofits.getApiService().getBasketballMatchanalysisInfo((bean as EventBean).schedule_nm_id), {
                                it.sport_name = "篮球"
                                initCollectState(tvCollect)
                            }, true)
                        }
                    }
                }
            }
            is NewBean -> {
                if (fragment != null) {
                    fragment.requestNet(Retrofits.getApiService().newsInfo((bean as NewBean).news_id), {
                        (bean as NewBean).is_collection = it.is_collection
                        initCollectState(tvCollect)
                    })
                }
            }
            is detailArticle -> {
                tvCollect.visibility = View.INVISIBLE
            }
        }
    }

    private fun initCollectState(tvCollect: TextView) {
        val target = bean
        // Only news beans get a click handler; the toggle mutates the same bean object that
        // updateCollectText reads.
        if (target !is EventBean && target is NewBean) {
            tvCollect.setClick(CollectToggleAction(target, this, tvCollect))
            updateCollectText(tvCollect)
        }
    }

    internal fun updateCollectText(tvCollect: TextView) {
        // EventBean reads is_collect while NewBean reads is_collection; any other bean type leaves
        // the text unchanged.
        bean.run {
            when (this) {
                is EventBean -> {
                    if (is_collect == 1) {
                        tvCollect.text = "取消收藏"
                    } else {
                        tvCollect.text = "收藏"
                    }
                }
                is NewBean -> {
                    if (is_collection == 1) {
                        tvCollect.text = "取消收藏"
                    } else {
                        tvCollect.text = "收藏"
                    }
                }
            }
        }
    }

    /**
     * Emits on the ChangeCollect channel with the state turned into a boolean: state 1 becomes
     * true, and 0 or any other value becomes false.
     */
    internal fun postCollectState(id: String, state: Int) {
        Apollo.emit("ChangeCollect", StateChange(id, state == 1))
    }

    override fun initExitAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.exit_to_bottom)
    }

    override fun initShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.enter_from_bottom)
    }

    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.share_popup)
    }

    /**
     * This content view is the one that is animated and the one in which the collect label is
     * looked up.
     */
    override fun initAnimaView(): View {
        return findViewById<View>(R.id.content_view)
    }

    fun share4(platform: SHARE_MEDIA) {
        // An empty url falls back to the app's download page.
        val url = if (TextUtils.isEmpty(this.url)) ServerUrls.downloadPageUrl() else this.url
        val shareUrl = UMWeb(url)
        val shareTitle: String?
        val shareText: String?
        if (TextUtils.isEmpty(title)) {
            shareUrl.setThumb(UMImage(context, BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)))
            shareTitle = context.getString(R.string.app_name)
            shareText = context.getString(R.string.app_desc)
        } else {
            if (image == "0") {
                shareUrl.setThumb(UMImage(context, BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)))
            } else {
                shareUrl.setThumb(UMImage(context, image))
            }
            shareTitle = title
            shareText = content
        }
        // For WeChat moments the description text becomes the title: title "A" with content "B"
        // shares title "B" there and "A" on the other platforms.
        shareUrl.setTitle(if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) shareText else shareTitle)
        shareUrl.setDescription(shareText)
        // Each share gets a new ShareCallback, which reports the outcome with a toast.
        ShareAction(context as Activity)
                .setPlatform(platform)
                .withMedia(shareUrl)
                .setCallback(ShareCallback())
                .share()
    }

    /**
     * Public entry point for showing the popup after it is constructed.
     */
    fun showPopup() = showPopupWindow()

}
