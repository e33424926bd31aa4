/*
 * Runs the action for a chosen post menu label on the article: promote to the square, report,
 * delete, pin in the circle or unpin. Each server call goes through the fragment's requestNet. The
 * success callbacks show the server's message, emit "CirclePostFreshen" through Apollo, and either
 * reload the page or leave it. The position argument is never used.
 */
package com.ralrilin.bhty.ui.friend

import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.bean.detailArticle
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo

class PostMenuSelectHandler(
    private val fragment: CirclePostDetailFragment,
    private val article: detailArticle,
) : (String, Int) -> Unit {

    override fun invoke(menuItem: String, position: Int) = handleMenuItem(menuItem, position)

    fun handleMenuItem(menuItem: String, position: Int) {
        // Labels are matched on exact text, so any label not listed here does nothing.
        when (menuItem) {
            "推广到广场" -> {
                fragment.requestNet(Retrofits.getApi().applyShowToSquare(article.article_id), {}, true)
            }
            "举报" -> MatchNavigator.openReport(fragment, article.article_id)
            "删除" -> {
                fragment.requestNet(Retrofits.getApi().deleteArticle(article.article_id),
                    {
                        Apollo.emit("CirclePostFreshen")
                        ToastUtils.showLong(it.success)
                        fragment.onBackPressed()
                    }, true)
            }
            "圈内置顶" -> {
                // Pinning passes "1" and unpinning passes "0" for the same article. Both then
                // reload page 1 in place, while deletion leaves the page.
                fragment.requestNet(Retrofits.getApi().setCircleTop(article.article_id, "1"),
                    {
                        ToastUtils.showLong(it.success)
                        fragment.loadOnePage(1, "20")
                        Apollo.emit("CirclePostFreshen")
                    }, true)
            }
            "取消圈内置顶" -> {
                fragment.requestNet(Retrofits.getApi().setCircleTop(article.article_id, "0"),
                    {
                        Apollo.emit("CirclePostFreshen")
                        ToastUtils.showLong(it.success)
                        fragment.loadOnePage(1, "20")
                    }, true)
            }
        }
    }
}
