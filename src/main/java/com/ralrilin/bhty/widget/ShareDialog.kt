package com.ralrilin.bhty.widget

import android.app.Activity
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.bean.detailArticle

/**
 * A circle post's share sheet: the app's [SharePopup] with the post's title, text and link (a post
 * has no collect entry); [image] "0" uses the app icon.
 */
class ShareDialog(activity: Activity, fragment: BaseFragment?, title: String, content: String, url: String, image: String) {

    private val popup = SharePopup(activity, fragment, title, content, url, image, detailArticle())

    fun show() = popup.showPopup()
}
