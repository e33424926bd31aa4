/*
 * Builds a settings screen that shows the app version and cache size and binds rows for clearing
 * the cache, checking for updates, logging out, toggling push and setting a password. initialize
 * calls registerEvent before binding any row. Login state decides whether the logout and password
 * rows appear. A "LoginSuccess" event closes the host activity.
 */
package com.ralrilin.bhty.ui.custom

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.base.fragment.BaseFragment
import com.base.util.DataCleanManager
import com.base.util.LocalDataUtil
import com.base.util.UpdateUtil
import com.base.util.UserInfoUtil
import com.base.util.ViewUtils
import com.blankj.utilcode.util.AppUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.config.ServerUrls
import com.ralrilin.bhty.util.AppMethods
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.widget.CustomRlSwitchBtn
import com.channel.packer.reader.ChannelReader
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.tencent.bugly.Bugly
import com.umeng.message.IUmengCallback
import com.umeng.message.PushAgent
import kotlinx.android.synthetic.main.account_set.*

class AccountSet : BaseFragment() {

    override fun initialize() {
        registerEvent()
        setPageTitle("系统设置")
        val pushAgent = PushAgent.getInstance(mContext)

        customCheatUpdate.setText(AppUtils.getAppVersionName())
        // Called here for the first value and again after clearing, so the label shows the size
        // left after the wipe.
        setDataSize()
        ViewUtils.setOnClick(customClearCache) {
            showMsgDialog("清除缓存", {
                DataCleanManager.clearAllCache(mContext)
                setDataSize()
            })
        }
        ViewUtils.setOnClick(customCheatUpdate) {
            val updateUtil = UpdateUtil.create(ServerUrls.apkVersionUrl)
            // If ChannelReader returns null, the channel passed is "debug".
            updateUtil.updateDiy(mContext, true, "1", ChannelReader.getChannel(Bugly.applicationContext)
                    ?: "debug")
        }
        if (isLogin()) {
            rvgLoginOut.visibility = View.VISIBLE
        } else {
            rvgLoginOut.visibility = View.GONE
        }
        // Login data is cleared before "LoginOut" is emitted, and this activity finishes before
        // the Login screen starts.
        ViewUtils.setOnClick(rvgLoginOut) {
            showAlert("退出登录")
            AppMethods.clearLogin(mContext)
            Apollo.emit("LoginOut")
            mActivity.finish()
            startActivity(Intent(mContext, Login::class.java))
        }
        // The switch starts from the stored push flag, not from the push agent's state.
        customPushSet.setState(LocalDataUtil.getInstance().pushSet)
        customPushSet.switchCheckedChangeItr = object : CustomRlSwitchBtn.SwitchCheckedChangeItr {
            override fun change(flag: Boolean) {
                // The flag is saved first and then read back, so the enable or disable branch
                // follows the stored value.
                LocalDataUtil.getInstance().setPushSet(flag)
                if (LocalDataUtil.getInstance().pushSet) {
                    pushAgent.enable(object : IUmengCallback {
                        override fun onSuccess() {
                        }

                        override fun onFailure(p0: String?, p1: String?) {
                        }
                    })
                } else {
                    pushAgent.disable(object : IUmengCallback {
                        override fun onSuccess() {
                        }

                        override fun onFailure(p0: String?, p1: String?) {
                        }
                    })
                }
            }
        }
        // When the user is not logged in, this row keeps its layout default visibility; when
        // logged in, it shows only if a phone number is stored.
        if (isLogin()) {
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().tel)) {
                customSetPwd.visibility = View.GONE
            } else {
                customSetPwd.visibility = View.VISIBLE
                ViewUtils.setOnClick(customSetPwd) {
                    MatchNavigator.navigator.sendTel(UserInfoUtil.getInstance().tel)
                }
            }
        }
    }

    /**
     * 刷新缓存显示
     */
    private fun setDataSize() {
        // On any exception the label is blanked instead of keeping an old size.
        try {
            customClearCache.setText(DataCleanManager.getTotalCacheSize(mContext))
        } catch (e: Exception) {
            e.printStackTrace()
            customClearCache.setText("")
        }

    }

    // Finishes the host activity when a "LoginSuccess" event arrives through Apollo.
    @Receive("LoginSuccess")
    fun loginSuccess() {
        mActivity.finish()
    }


    override fun getLayoutRes(): Int {
        return R.layout.account_set
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
