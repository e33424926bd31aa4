/*
 * Toggles the like on the shown article, only when checkLogin passes. It sends the current up
 * state to the server, then flips the icon and the local flag at once without waiting for the
 * reply.
 */
package com.ralrilin.bhty.ui.friend

import android.widget.ImageView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.detailArticle
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

class ThumbUpAction(private val binder: ArticleBinder, private val article: detailArticle) : () -> Unit {

    override fun invoke() = toggleUp()

    fun toggleUp() {
        val fragment = binder.fragment
        if (MatchNavigator.checkLogin()) {
            // The value sent is the state before the toggle: 0 when up is 0, otherwise 1.
            fragment.requestNet(Retrofits.getApi().circleUp(fragment.articleId,
                    if (article.up == 0) 0 else 1)
                , {})
            if (article.up == 1) {
                fragment.showImage(fragment.requireView().findViewById<ImageView>(R.id.mIvActUp), R.drawable.dz)
                article.up = 0
            } else {
                fragment.showImage(fragment.requireView().findViewById<ImageView>(R.id.mIvActUp), R.drawable.ic_circleup)
                article.up = 1
            }
        }
    }
}
