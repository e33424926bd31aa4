/*
 * Action that, when invoked, opens the member page for the article's member_id from the binder's
 * fragment.
 */
package com.ralrilin.bhty.ui.friend

import com.ralrilin.bhty.bean.detailArticle
import com.ralrilin.bhty.util.MatchNavigator

class FollowMemberAction(private val binder: ArticleBinder, private val article: detailArticle) : () -> Unit {

    override fun invoke() = followMember()

    fun followMember() {
        MatchNavigator.openMember(binder.fragment, article.member_id)
    }
}
