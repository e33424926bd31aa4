/*
 * Renders a loaded article into the post detail fragment. It stores share text and the author id,
 * fills the header, the like icon and the comment count, builds the content adapter, and wires
 * clicks to action objects, menus and the share dialog. Everything is written straight into the
 * fragment's views, so its view must exist. Comments for the constructor's page are requested
 * last.
 */
package com.ralrilin.bhty.ui.friend

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.base.util.UserPrefs
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CircleDetailSection
import com.ralrilin.bhty.bean.detailArticle
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.widget.ActionMenuDialog
import com.ralrilin.bhty.widget.ShareDialog
import java.util.ArrayList

class ArticleBinder(val fragment: CirclePostDetailFragment, private val curPage: Int) : (detailArticle) -> Unit {
    override fun invoke(it: detailArticle) {
        CirclePostDetailFragment.setShareTitle(it.article_title)
        // Index 0 is read unguarded, so content_list needs at least one entry or this throws.
        CirclePostDetailFragment.setShareContent(it.content_list[0].content)
        CirclePostDetailFragment.setShareUrl(it.share_url)
        fragment.authorId = it.member_id
        // Ownership is judged by matching the author name against the stored user name. Only then
        // is the own-post layout shown and the send button wired.
        if (it.member_name == UserPrefs.getInstance().userName) {
            fragment.requireView().findViewById<LinearLayout>(R.id.mLlTitleBg).setBackgroundColor(Color.parseColor("#f8f8f8"))
            fragment.requireView().findViewById<LinearLayout>(R.id.mLlOtherPost).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.mLlMyPost).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.mMyTvName).text = it.member_name
            fragment.showImage(fragment.requireView().findViewById(R.id.mIvMyAvatar), it.member_avatar)
            ViewUtils.setOnClick(fragment.requireView().findViewById(R.id.mBtnSend), AppendContentAction(this))
        }

        fragment.requireView().findViewById<TextView>(R.id.mTvCommentNum).text = "热门评论 (${it.comment_count})"

        // An up value of 0 shows one icon, and any other value shows the other.
        if (it.up == 0) {
            fragment.showImage(fragment.requireView().findViewById(R.id.mIvActUp), R.drawable.dz)
        } else {
            fragment.showImage(fragment.requireView().findViewById(R.id.mIvActUp), R.drawable.ic_circleup)
        }

        ViewUtils.setOnClick(fragment.requireView().findViewById(R.id.mIvActUp), ThumbUpAction(this, it))
        var items: ArrayList<CircleDetailSection> = ArrayList()
        var sss: ArrayList<String> = arrayListOf()
        fragment.loadCompete()
        fragment.requireView().findViewById<TextView>(R.id.mTvTitle).text = it.article_title
        fragment.showImage(fragment.requireView().findViewById(R.id.mIvAvatar), it.member_avatar)
        fragment.requireView().findViewById<TextView>(R.id.mTvCircleName).text = it.circle_name + "  (${it.circle_id})"
        // Each content entry adds a text section followed by one section per image, so entries
        // with 2 and 1 images give 5 items. sss is overwritten each pass and ends as the last
        // entry's images.
        for (i in it.content_list) {
            items.add(CircleDetailSection(true, i.add_time, i.content))
            for (j in i.img) {
                items.add(CircleDetailSection(j))
            }
            sss = i.img
        }
        fragment.detailAdapter = CircleDetailItemAdapter(R.layout.img, R.layout.circledetail_detail_item, items, fragment, sss)
        fragment.requireView().findViewById<android.support.v7.widget.RecyclerView>(R.id.rvCustom).adapter = fragment.detailAdapter
        fragment.requireView().findViewById<TextView>(R.id.mTvName).setText(it.member_name)
        ViewUtils.setOnClick(fragment.requireView().findViewById(R.id.mTvName), FollowMemberAction(this, it))
        ViewUtils.setOnClick(fragment.requireView().findViewById(R.id.mTvCircleName), JoinCircleAction(this, it))

        // Hides the soft keyboard first, then opens a menu chosen by fragment.type. Values other
        // than "0" and "1" open nothing.
        ViewUtils.setOnClick(fragment.requireView().findViewById<LinearLayout?>(R.id.mLlCircleSetting)) {
            val inputManager: InputMethodManager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow((ViewUtils.getActivity(fragment)).currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            when (fragment.type) {
                "0" -> {
                    // The number after the handler is 1, with only the report label, when
                    // is_identity is not "-1". It is 2, with the join label first, when it is.
                    ActionMenuDialog(ViewUtils.getActivity(fragment), { index, _ ->
                        when (index) {
                            "加入圈子" -> {
                                // Joining needs a login and an is_identity of "-1". Otherwise
                                // selecting it does nothing.
                                if (MatchNavigator.isLogin() && it.is_identity == "-1") {
                                    MatchNavigator.joinCircle(fragment as BaseFragment, it.circle_id)
                                }
                            }
                            "举报" -> {
                                MatchNavigator.reportArticle(fragment as BaseFragment, it.article_id)
                            }
                            "进入圈子" -> {
                            }
                        }
                    }, if (it.is_identity != "-1") 1 else 2, if (it.is_identity != "-1") "举报" else "加入圈子", "举报").show()
                }
                "1" -> {
                    // The number computed below is 4, 3 or 1. The fourth label toggles on
                    // circle_top and shows the un-pin text when circle_top is above 0.
                    ActionMenuDialog(ViewUtils.getActivity(fragment), PostMenuSelectHandler(fragment, it),
                            when {
                                (it.is_identity.toInt() in 1..3) && (it.member_id == UserPrefs.getInstance().userId || it.is_identity.toInt() == 3) -> {
                                    4
                                }
                                it.is_identity.toInt() in 1..3 -> {
                                    3
                                }
                                else -> {
                                    // Any identity outside 1 to 3, such as -1, gives 1.
                                    1
                                }
                            }, "举报", "推广到广场", if (it.circle_top.toInt() > 0) "取消圈内置顶" else "圈内置顶", "删除").show()
                }


            }
        }



        // Comments load only after the article views and adapter are in place, using the page
        // fixed at construction.
        fragment.triggerCommentList(curPage)

        // Shows the share dialog on the UI thread with the static share values set at the top of
        // this method.
        ViewUtils.setOnClick(fragment.requireView().findViewById<ImageView>(R.id.imgShare10)) {
            fragment.triggerHideKeyboard()
            CommonMethods.runOnUi {
                ShareDialog(ViewUtils.getActivity(fragment), fragment as BaseFragment, CirclePostDetailFragment.shareTitle(), CirclePostDetailFragment.shareContent(), CirclePostDetailFragment.shareUrl(), "0").show()
            }
        }
    }
}
