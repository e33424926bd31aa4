/*
 * Binds each circle member to a list row and decides what a tap on that row does, based on the
 * viewer's role in the circle. convert takes one of two paths. Rows whose member name is empty
 * become invite rows. Every other row first gets its click behaviour from mMyIdentity, then its
 * name, role badge, status badge and avatar. Action lists are built from the member's identity and
 * speak flag, shown in MemberActionDialog, and the picked option is routed either to
 * frg.requestNet with an API call or to a MatchNavigator page. The constructor's fragment, role
 * code and circle id are shared by every row.
 */
package com.ralrilin.bhty.ui.friend

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CirCleMemberBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.widget.CustomCirclePostDialog
import com.ralrilin.bhty.widget.MemberActionDialog
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Each row is bound from CirCleMemberBean using circle_friend_list_item. frg supplies the context,
 * navigation target and requestNet. mMyIdentity is the viewer's role code, and only "2" and "3"
 * unlock the member-action dialogs. mCircleId is passed to every API call and member-page
 * navigation.
 */
class CircleDetailFriendAdapter(myList: List<CirCleMemberBean>, var frg: BaseFragment, var mMyIdentity: String, var mCircleId: String) : BaseRecyclerAdapter<CirCleMemberBean>(R.layout.circle_friend_list_item, myList){

    // 绑定用户信息
    override fun convert(helper: MyBaseViewHolder, bean: CirCleMemberBean?) {

        // 圈友职务
        val mRvTitle = helper.getView<RoundTextView>(R.id.mRtvTitle)

        // 圈友禁言状态
        val mRLBanStatus = helper.getView<RoundLinearLayout>(R.id.mRlBanStatus)

        // 用户头像
        val mIvAvatar = helper.getView<CircleImageView>(R.id.mIvAvatar)

        // 基础数据为空直接返回 名字为空时显示邀请圈友的icon
        if (bean == null) return
        // The invite row hides the role badge and normal layout, shows the top layout and invite
        // icon, and skips the identity, status and avatar-URL steps below. Its click opens
        // CustomCirclePostDialog with the title and content supplied by CircleDetailFragment.
        if (bean.member_name == "") {
            helper.setViewVisibility(R.id.mRtvTitle, View.GONE)
            helper.showPlaceholderImage(R.id.mIvAvatar, R.drawable.ic_circle_invite)
            helper.setText(R.id.mTvFriendName, "")
            helper.setViewVisibility(R.id.mIvInvite, View.VISIBLE)
            helper.setViewVisibility(R.id.v_normal, View.GONE)
            helper.setViewVisibility(R.id.v_top, View.VISIBLE)

            ViewUtils.setClick(helper.getView()) {
                CustomCirclePostDialog(frg.mContext, R.style.dialog, CircleDetailFragment.getInviteTitle(), CircleDetailFragment.getInviteContent()).show()
            }

        } else {
            // The role codes used throughout are "3" for circle owner and "2" for vice owner, per
            // the comments. The badge code below also labels "1" as analyst, and the vice-owner
            // branch groups "0" with "1" as an ordinary member.
            when(mMyIdentity) {
                "2" -> {
                    // 我是副圈主
                    ViewUtils.setClick(helper.getView()) {
                        // A vice owner's tap opens a member's home page directly for peers and the
                        // owner. Only identities "1" and "0" get the action dialog, and any other
                        // identity code makes the tap do nothing.
                        if (bean.is_identity() == "2" || bean.is_identity() == "3") {
                            // 对方是副圈主或者圈主 直接查看个人主页
                            MatchNavigator.toUserHomePage(frg, bean.member_id)
                        } else if (bean.is_identity() == "1" || bean.is_identity() == "0") {
                            // 对方是分析师或者普通成员
                            var arrayList = arrayListOf(
                                    """<font color="#000000">查看个人主页</font>"""
                            )

                            // is_allowspeak "1" offers the two ban options, any other value offers
                            // lifting the ban. Both ban entries are inserted at index 1, so the
                            // list goes ["home page"] to ["home page", permanent] to ["home page",
                            // temporary, permanent].
                            if (bean.is_allowspeak() == "1") {
                                arrayList.add(1, """<font color="#000000">永久禁言</font>""")
                                arrayList.add(1, """<font color="#000000">临时禁言（24小时）</font>""")
                            } else {
                                arrayList.add(1, """<font color="#000000">解除禁言</font>""")
                            }

                            // The callback receives the chosen entry's text, markup included. The
                            // `when` runs its branches top to bottom and acts only on the first
                            // one that matches.
                            MemberActionDialog(ViewUtils.getContext(bean), arrayList) {
                                when {

                                    // Matching uses contains, so only a substring of the option
                                    // text is needed, even with the surrounding font tags present.
                                    it.contains("查看个人主页") -> {
                                        // 查看个人发帖
                                        MatchNavigator.toUserHomePage(frg, bean.member_id)
                                    }

                                    it.contains("") -> {
                                        // The ban update is sent with a loading indicator. Its
                                        // response is ignored, so this row is not refreshed from
                                        // here.
                                        frg.requestNet(
                                                Retrofits.getApiService().updateBan(mCircleId, "", "", bean.member_id),
                                                onNext = { }, showLoading = true
                                        )
                                    }
                                    it.contains("") -> {
                                        // Opens the circle member page for this member in this
                                        // circle, instead of sending a request.
                                        MatchNavigator.toCircleMemberPage(frg, mCircleId, bean.member_id)
                                    }
                                    it.contains("") -> {
                                        frg.requestNet(
                                                Retrofits.getApiService().updateBan(mCircleId, "", "", bean.member_id),
                                                onNext = { }, showLoading = true
                                        )
                                    }
                                }
                            }.showDialog()
                        }
                    }
                }
                "3" -> {
                    // 我是圈主
                    var arrayList = arrayListOf(
                            """<font color="#000000">设为</font><font color="#ff0000">【副圈主】</font>""",
                            """<font color="#000000">设为</font><font color="#ff0000">【分析师】</font>""",
                            """<font color="#000000">查看个人主页</font>""",
                            """<font color="#000000">踢出圈子</font>"""
                    )

                    // 根据圈友目前的身份 更改弹框的文字
                    when(bean.is_identity()) {
                        "1" -> {
                            // 分析师
                            arrayList = arrayListOf(
                                    """<font color="#000000">设为</font><font color="#ff0000">【副圈主】</font>""",
                                    "",
                                    """<font color="#000000">查看个人主页</font>""",
                                    """<font color="#000000">踢出圈子</font>"""
                            )
                        }
                        "2" -> {
                            // 副圈主
                            arrayList = arrayListOf(
                                    """<font color="#000000">取消</font><font color="#ff0000">【副圈主】</font>""",
                                    """<font color="#000000">设为</font><font color="#ff0000">【分析师】</font>""",
                                    """<font color="#000000">查看个人主页</font>""",
                                    """<font color="#000000">踢出圈子</font>"""
                            )
                        }
                    }

                    // 判断圈友当前是否是被禁言的 更改弹框的文字
                    if (bean.is_allowspeak() == "1") {
                        // Both ban entries are inserted at index 2, after the two role entries and
                        // before "home page". The four-entry list becomes [role, role, temporary,
                        // permanent, home page, kick] when speaking is allowed, or five entries
                        // with the unban option otherwise. The list is built at bind time, so it
                        // reflects the member's flags as of the last bind.
                        arrayList.add(2, """<font color="#000000">永久禁言</font>""")
                        arrayList.add(2, """<font color="#000000">临时禁言（24小时）</font>""")
                    } else {
                        arrayList.add(2, """<font color="#000000">解除禁言</font>""")
                    }

                    // When the owner taps their own row (identity "3"), their home page opens
                    // without a dialog.
                    ViewUtils.setClick(helper.getView()) {
                        if (bean.is_identity() == "3") {
                            // 给自己设置身份 不弹框了
                            MatchNavigator.toUserHomePage(frg, bean.member_id)
                        } else {
                            // 不是自己的话就弹框
                            MemberActionDialog(ViewUtils.getContext(bean), arrayList) {

                                when {
                                    it.contains("") -> {
                                        // The vice-owner request toggles: "cancel" if the member
                                        // already has identity "2", otherwise "set".
                                        var mType = "set"

                                        if (bean.is_identity() == "2") {
                                            mType = "cancel"
                                        }

                                        frg.requestNet(
                                                Retrofits.getApiService().viceGroupManager(mCircleId, bean.member_id, mType),
                                                onNext = { }, showLoading = true
                                        )
                                    }

                                    it.contains("") -> {
                                        var mType = "set"

                                        // The analyst request toggles the same way: "cancel" for a
                                        // current analyst ("1"), otherwise "set".
                                        if (bean.is_identity() == "1") {
                                            mType = "cancel"
                                        }

                                        frg.requestNet(
                                                Retrofits.getApiService().analystSet(mCircleId, bean.member_id, mType),
                                                onNext = { }, showLoading = true
                                        )
                                    }

                                    it.contains("查看个人主页") -> {
                                        // 查看个人发帖
                                        MatchNavigator.toUserHomePage(frg, bean.member_id)
                                    }

                                    // Removes the member from the circle through
                                    // deleteCircleMember. Like the other actions, its result is
                                    // not handled here.
                                    it.contains("") -> {
                                        frg.requestNet(
                                                Retrofits.getApiService().deleteCircleMember(mCircleId, bean.member_id),
                                                onNext = { }, showLoading = true
                                        )
                                    }

                                    it.contains("") -> {
                                        frg.requestNet(
                                                Retrofits.getApiService().updateBan(mCircleId, "", "", bean.member_id),
                                                onNext = { }, showLoading = true
                                        )
                                    }

                                    it.contains("") -> {
                                        MatchNavigator.toCircleMemberPage(frg, mCircleId, bean.member_id)
                                    }

                                    it.contains("") -> {
                                        frg.requestNet(
                                                Retrofits.getApiService().updateBan(mCircleId, "", "", bean.member_id),
                                                onNext = { }, showLoading = true
                                        )
                                    }
                                }
                            }.showDialog()
                        }
                    }
                }
                else -> {
                    // 其他身份直接查看个人主页
                    ViewUtils.setClick(helper.getView()) {
                        // For any viewer role other than "2" or "3", a tap only opens the member's
                        // home page.
                        MatchNavigator.toUserHomePage(frg, bean.member_id)
                    }
                }
            }

            // 显示圈友的身份
            helper.setViewVisibility(R.id.v_normal, View.VISIBLE)
            // These visibility resets undo the invite-row layout when a recycled view is reused
            // for a real member.
            helper.setViewVisibility(R.id.v_top, View.GONE)
            helper.setViewVisibility(R.id.mIvInvite, View.GONE)
            helper.setText(R.id.mTvFriendName, bean.member_name)
            // The badge shows text and colour for identities "1", "2" and "3". Any other code
            // hides it.
            when (bean.is_identity()) {
                "1" -> {
                    helper.setViewVisibility(R.id.mRtvTitle, View.VISIBLE)
                    helper.setText(R.id.mRtvTitle, "分析师")
                    // The colour is set on RoundTextView's delegate, because the rounded
                    // background is drawn by that delegate rather than by the view's plain
                    // background.
                    mRvTitle.delegate.backgroundColor = Color.parseColor("#2E9BFF")
                }
                "2" -> {
                    helper.setViewVisibility(R.id.mRtvTitle, View.VISIBLE)
                    helper.setText(R.id.mRtvTitle, "副圈主")
                    mRvTitle.delegate.backgroundColor = Color.parseColor("#FF9F2E")
                }
                "3" -> {
                    helper.setViewVisibility(R.id.mRtvTitle, View.VISIBLE)
                    helper.setText(R.id.mRtvTitle, "圈主")
                    mRvTitle.delegate.backgroundColor = Color.parseColor("#FF4E4E")
                }
                else -> {
                    helper.setViewVisibility(R.id.mRtvTitle, View.GONE)
                }
            }


            // 显示圈友的状态
            when(bean.circle_status) {
                "0" -> {
                    // Status "0" shows a grey status badge without the ban icon and turns the
                    // avatar greyscale.
                    helper.setViewVisibility(R.id.mRlBanStatus, View.VISIBLE)
                    helper.setViewVisibility(R.id.mIvBanSpeak, View.GONE)
                    val martix = ColorMatrix()
                    // A saturation of 0 makes the matrix map every colour to its luminance, which
                    // is why the avatar renders in grey.
                    martix.setSaturation(0F)
                    val filter = ColorMatrixColorFilter(martix)
                    mIvAvatar.colorFilter = filter
                    helper.setText(R.id.mTvBanStatus, "")
                    mRLBanStatus.delegate.backgroundColor = Color.parseColor("#999999")
                }

                "1" -> {
                    // Status "1" shows the badge in red with the ban icon and clears any greyscale
                    // filter left from earlier use of the view.
                    helper.setViewVisibility(R.id.mRlBanStatus, View.VISIBLE)
                    helper.setViewVisibility(R.id.mIvBanSpeak, View.VISIBLE)
                    helper.setText(R.id.mTvBanStatus, "")
                    mRLBanStatus.delegate.backgroundColor = Color.parseColor("#FF4E4E")
                    mIvAvatar.colorFilter = null
                }
                "2" -> {
                    // Status "2" hides both status views and clears the filter. Other status codes
                    // change none of these views.
                    helper.setViewVisibility(R.id.mRlBanStatus, View.GONE)
                    helper.setViewVisibility(R.id.mIvBanSpeak, View.GONE)
                    mIvAvatar.colorFilter = null
                }
            }

            // The avatar URL is loaded last, and the colour filter set above applies to the loaded
            // image as well.
            helper.showImage(mIvAvatar, bean.member_avatar)

        }
    }

}
