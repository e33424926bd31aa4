/*
 * Runs the start-up screen. Once the two storage permissions are granted, it either counts down
 * briefly with no ad, or shows the stored start-up ad at most once per calendar day with a skip
 * label. At the same time it fetches the ad for the next start and saves it locally. goToMainPage
 * opens MainActivity only while isOtherAction is false, and a tap on the ad sets it.
 */
package com.ralrilin.bhty.ui.launcher

import android.annotation.SuppressLint
import android.view.View
import com.alibaba.fastjson.JSON
import com.base.BaseApplication
import com.base.image.loadImage
import com.base.page.LauncherAct
import com.base.util.onClick
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import kotlinx.android.synthetic.main.launcher_activity.*
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Locale

class LauncherActivity : LauncherAct() {
    /**
     * Nothing here sets it back to false, so after a tap on the ad goToMainPage never opens
     * MainActivity for this activity.
     */
    var isOtherAction = false//若为true，则不会跳主页

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun initialize() {
        super.initialize()
        registerEvent()

        //申请权限
        checkPermissions({
            //广告为空，倒计时 进入主页
            if (MyLocalDataUtil.getInstance().adBean == null) {
                // With no stored ad there is a 1000 ms countdown and the skip label stays hidden.
                startCountdown(1000)
                tvPass.visibility = View.GONE
            } else {
                // The ad is shown only if this proxied URL contains "file" and the stored date
                // differs from today.
                var url = BaseApplication.getProxy().getProxyUrl(MyLocalDataUtil.getInstance().adBean.advertising_pic)
                var startAd = MyLocalDataUtil.getInstance().lastAdDate // 上次广告加载的日期
                // Dates are compared as yyyy-MM-dd strings, so any later start on the same day
                // yields the same string and takes the else branch without the ad.
                var nowTime =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis()) //当前日期
                AppLogger.getInstance().info("启动图nowTime:$nowTime")
                //1 天 需要显示一次广告，否则 不显示广告
                if (url.contains("file") && startAd != nowTime) {
                    // Today's date is saved before the ad is displayed, so leaving early still
                    // counts as today's showing.
                    MyLocalDataUtil.getInstance().setLastAdDate(nowTime)
                    imgAd.loadImage(url)
                    tvPass.onClick { finishGuide() }
                    imgAd.loadImage(url)
                    AppLogger.getInstance().info("启动图:$url")
                    tvPass.visibility = View.VISIBLE
                    // The ad gets a 3000 ms countdown, and each tick's value is written in front
                    // of 跳过 on the skip label.
                    startCountdown(
                        3000,
                        {
                            tvPass.text = "${it}跳过"
                        }
                    )
                    imgAd.onClick {
                        var isOutLink =
                            MyLocalDataUtil.getInstance().adBean.advertising_url_type == "1"
                        // The ad's page goes on to the main page when it is left (isAppStar).
                        isOtherAction = true
                        MatchNavigator.navigate(
                            null,
                            MyLocalDataUtil.getInstance().adBean,
                            true
                        )
                    }

                } else {
                    startCountdown(1000)
                    tvPass.visibility = View.GONE
                }
            }
        }, arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"))

        // The start-up ad for the next start, kept as MainHome keeps it; asking for its picture caches it.
        requestNet(Retrofits.getService().getStartupMap(), { result ->
            if (result.isNotEmpty()) {
                BaseApplication.getImageCache().getProxyUrl(result[0].advertising_pic)
                // Only the first entry is kept, as a JSON string. An empty result stores an empty
                // string, which replaces any earlier ad.
                MyLocalDataUtil.getInstance().saveStartupAd(JSON.toJSONString(result[0]))
            } else {
                MyLocalDataUtil.getInstance().saveStartupAd("")
            }
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.launcher_activity
    }

    /**
     * Mipmap images and layout ids go together in one array, in this order.
     */
    override fun goToGuidePage() {
        GuidePageActivity.start(
            this, intArrayOf(
                R.mipmap.splash1,
                R.mipmap.splash2,
                R.mipmap.splash3,
                R.mipmap.splash4,
                R.layout.guide_special_1,
                R.layout.information_top_view,
                R.layout.information_top_view,
            )
        )
    }

    /**
     * A tap on the ad sets isOtherAction, and from then on this opens nothing.
     */
    override fun goToMainPage() {
        if (!isOtherAction) {
            startActivity<MainActivity>()
        }
    }
}
