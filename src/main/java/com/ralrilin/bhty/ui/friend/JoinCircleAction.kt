/*
 * Action that, when invoked, opens the circle page for the article's circle_id from the binder's
 * fragment.
 */
package com.ralrilin.bhty.ui.friend

import com.ralrilin.bhty.bean.detailArticle
import com.ralrilin.bhty.util.MatchNavigator

class JoinCircleAction(private val binder: ArticleBinder, private val article: detailArticle) : () -> Unit {

    override fun invoke() = joinCircle()

    fun joinCircle() {
        MatchNavigator.openCircle(binder.fragment, article.circle_id)
    }
}
