package com.base.page

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.base.R
import com.base.activity.BaseActivity
import com.base.config.getShowGuideKey
import com.base.config.getVersion
import com.base.util.ViewUtils
import com.blankj.utilcode.util.SPUtils
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 启动页：申请权限，倒计时后进入引导页（本版本第一次打开）或主页
 */
abstract class LauncherAct : BaseActivity() {

    private var countDownTimer: CountDownTimer? = null

    /**
     * Set once the launcher has moved on, so the skip button and the countdown's end can't both
     * open the next page.
     */
    private var guideFinished = false

    override fun initialize() {
        ViewUtils.setupActivity(this)
    }

    /**
     * 申请权限，全部同意后执行onGranted；被拒绝则提示后直接进入下一页
     */
    @SuppressLint("CheckResult")
    fun checkPermissions(onGranted: () -> Unit, permissions: Array<String>) {
        RxPermissions(this).request(*permissions).subscribe { granted ->
            if (granted) {
                onGranted()
            } else {
                showToastRes(R.string.base_permission_denied)
                finishGuide()
            }
        }
    }

    /**
     * 倒计时ms毫秒，每秒回调剩余秒数(3000 ms: 3, 2, 1)，结束后进入下一页
     */
    fun startCountdown(ms: Long, onTick: ((Long) -> Unit)? = null) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(ms, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounded up, so 2999 ms left still shows 3.
                onTick?.invoke((millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                finishGuide()
            }
        }.start()
    }

    /**
     * 结束启动页：本版本还没看过引导页则进入引导页，否则进入主页
     */
    fun finishGuide() {
        if (guideFinished) return
        guideFinished = true
        countDownTimer?.cancel()
        if (isGuideShown()) {
            goToMainPage()
        } else {
            goToGuidePage()
        }
        finish()
    }

    /**
     * GuidePageAct and GuidePageActivity both store a positive value under getVersion() when the
     * guide ends; nothing stored (-1) means the guide has not been seen.
     */
    fun isGuideShown(): Boolean {
        return SPUtils.getInstance(getShowGuideKey()).getInt(getVersion()) != -1
    }

    abstract fun goToGuidePage()

    abstract fun goToMainPage()

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
