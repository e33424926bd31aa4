/*
 * Builds the user's "me" page: every time the fragment becomes visible it shows the locally stored
 * user data, then, when logged in, fetches member info, saves it and redraws the views. initialize
 * only wires click listeners to MatchNavigator routes. Several of those routes are guarded by
 * MatchNavigator.isLogin(), and taps that fail the check do nothing. The two lateinit dialog
 * fields are assigned only inside a click handler or a network callback, and each is used right
 * after it is assigned.
 */
package com.ralrilin.bhty.ui

import android.annotation.SuppressLint
import com.base.fragment.BaseFragment
import com.base.page.SecondActivity
import com.base.util.CommonMethods
import com.base.util.UserInfoUtil
import com.base.util.click
import com.base.util.getTopAct
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.my.MyFocus
import com.ralrilin.bhty.util.AppMethods
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.UserMethods
import com.ralrilin.bhty.widget.Custom1Dialog
import com.ralrilin.bhty.widget.pop.CustomFirstDialog
import kotlinx.android.synthetic.main.main_me.*
import org.jetbrains.anko.internals.AnkoInternals

class MainMe : BaseFragment() {

    /**
     * Rebuilt on every scan tap, so each show uses the avatar stored at that moment.
     */
    private lateinit var avatarDialog: Custom1Dialog
    /**
     * Assigned only when both the server flag and the local isFirst flag are true.
     */
    private lateinit var firstLoginDialog: CustomFirstDialog


    override fun getLayoutRes(): Int = R.layout.main_me

    /**
     * Only attaches listeners; user data is loaded in onSupportVisible instead, so it refreshes on
     * every visit and not just once.
     */
    override fun initialize() {
        hideTitleBar()


        imgFace.click {
            if (MatchNavigator.isLogin()) MatchNavigator.goUserInfo(this@MainMe)
        }

        tvName.click {
            if (MatchNavigator.isLogin()) MatchNavigator.goUserInfo(this@MainMe)
        }

        ivInvate.click {
            if (MatchNavigator.isLogin()) MatchNavigator.goInvite(this@MainMe)
        }

        ivset.click {
            MatchNavigator.goSetting(this@MainMe)
        }

        llSave.click {
            MatchNavigator.goSave(this@MainMe)
        }

        llDraw.click {
            MatchNavigator.goDraw(this@MainMe)
        }

        ivMake.click {
            MatchNavigator.goMake(this@MainMe)
        }

        llHis.click {
            MatchNavigator.goHistory(this@MainMe)
        }

        llFriend.click {
            if (MatchNavigator.isLogin()) MatchNavigator.goFriend(this@MainMe)
        }

        llLove.click {
            // Opens MyFocus with index 1. The host depends on the top activity: when its
            // localClassName contains MainActivity or MatchDetail, the fragment class and bundle
            // go to a new SecondActivity. Otherwise the fragment is started in this fragment's own
            // stack, or in its parent's stack when the fragment is nested.
            if (MatchNavigator.isLogin()) {
                val bundle = CommonMethods.bundleOf(
                    "index" to 1
                )
                // 顶层页面为 MainActivity 或 MatchDetail 时，在 SecondActivity 中打开
                if (getTopAct().localClassName.contains("MainActivity") || getTopAct().localClassName.contains(
                        "MatchDetail"
                    )
                ) {
                    AnkoInternals.internalStartActivity(
                        mContext, SecondActivity::class.java,
                        arrayOf("bundle" to bundle, "frag" to MyFocus::class.java)
                    )
                } else
                    if (parentFragment == null) {
                        start(MyFocus::class.java.newInstance().apply { arguments = bundle })
                    } else {
                        (parentFragment as BaseFragment).start((MyFocus::class.java.newInstance()
                            .apply { arguments = bundle }))
                    }
            }
        }

        // Shows the current user's stored avatar in a dialog and hands it this fragment.
        llScan.click {
            if (MatchNavigator.isLogin()) {
                avatarDialog = Custom1Dialog(mContext, R.style.dialog)
                val userInfoUtil = UserInfoUtil.getInstance()
                val avatar = userInfoUtil.userAvatar
                avatarDialog.setAvatar(avatar)
                avatarDialog.setFragment(this@MainMe)
                avatarDialog.show()
            }
        }

        llMethod.click {
            MatchNavigator.goMethod(this@MainMe)
        }

        llOrder.click {
            MatchNavigator.goOrder(this@MainMe)
        }

        llMes.click {
            MatchNavigator.goMessage(this@MainMe)


        }

        llAbout.click {
            MatchNavigator.goAbout(this@MainMe)
        }

        // tvCoin and llCoin both pass "1", and the red-coin views below both pass "2", so each
        // pair of views opens the same target.
        tvCoin.click {
            MatchNavigator.goCoin(this@MainMe, "1")
        }

        llCoin.click {

            MatchNavigator.goCoin(this@MainMe, "1")
        }

        tvRedcoin.click {

            MatchNavigator.goCoin(this@MainMe, "2")
        }

        llRed.click {
            MatchNavigator.goCoin(this@MainMe, "2")
        }

        ivMethod.click {
            MatchNavigator.goMethod(this@MainMe)
        }


    }

    /**
     * When logged in, shows the avatar, the name and both coin balances, each balance with its
     * unit suffix appended. When logged out, shows the default face, a login prompt and masked
     * balances.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUserInfoViews() {
        val userInfoUtil = UserInfoUtil.getInstance()

        // 更新UI显示
        if (userInfoUtil.isLoggedIn()) {
            showFaceImage(imgFace,
                UserInfoUtil.getInstance().userAvatar, 2
            )

            tvName.text = UserInfoUtil.getInstance().getUserName()
            tvCoin.text =
                UserInfoUtil.getInstance().getGolden() + "金币"
            tvRedcoin.text =
                UserInfoUtil.getInstance().getRedCoin() + "红币"

        } else {
            imgFace.setImageResource(R.drawable.defalut_face1)
            tvName.text = "请登录"
            tvCoin.text = "**金币"
            tvRedcoin.text = "**红币"

        }
    }


    /**
     * The first updateUserInfoViews call draws local data at once. onNext saves the user before
     * the second call, so that redraw reads the fetched values. A logged-out user goes through
     * updateUserInfoViews twice.
     */
    private fun loadUserInfo() {
        // 立即更新界面（显示本地保存的数据）
        updateUserInfoViews()

        // 已登录时异步请求用户信息

        if (UserInfoUtil.getInstance().isLoggedIn()) {
            requestNet(
                flowable = Retrofits.get().memberInfo(),
                onNext = { infoBean ->
                    UserMethods.saveUser(infoBean.user)

                    if (infoBean.is_first_login && UserInfoUtil.getInstance().isFirst) {
                        // The local flag is cleared before the dialog is shown. Later responses
                        // that still report is_first_login then skip the dialog for as long as
                        // isFirst stays false.
                        UserInfoUtil.getInstance().isFirst = false
                        firstLoginDialog = CustomFirstDialog(mContext, R.style.dialog)
                        firstLoginDialog.show()
                    }

                    // 再次更新界面（显示接口数据）
                    updateUserInfoViews()
                    AppMethods.onUserInfoLoaded(mContext)
                }
            )

        } else {
            updateUserInfoViews()
        }

    }
    /**
     * Runs on each visibility change, so every return to this page triggers a new memberInfo
     * request while the user is logged in.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        loadUserInfo()
    }
}
