/*
 * Handles a click on an Umeng push notification by reading the "body" extra as JSON into MsgBean.
 * Football and basketball messages go to AppMethods.receiveMsg and the activity closes. Any other
 * sport, no body, or any thrown exception starts MainActivity in a new task instead. isOpenApp
 * carries the choice from the extras loop to the launch step.
 */
package com.ralrilin.bhty.receive

import android.content.Intent
import com.base.fragment.BaseFragment
import com.base.page.SecondActivity
import com.base.util.CommonMethods
import com.base.util.GsonUtil
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.bean.MsgBean
import com.ralrilin.bhty.util.AppMethods
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.message.UmengNotifyClickActivity
import org.jetbrains.anko.startActivity

class MipushActivity : UmengNotifyClickActivity() {

    /**
     * Starts true, so a push without a "body" key still opens MainActivity.
     */
    private var isOpenApp: Boolean = true

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        try {
            val extra = intent.extras//获得Intent所有参数的封装对象
            if (extra != null) {
                for (key in extra.keySet()) {
                    val msg = extra.getString(key)//根据key获得参数信息
                    if (key == "body") {
                        CrashReport.postCatchedException(Throwable("收到推送$msg"))
                        // A missing body value fails here, and the catch block then opens
                        // MainActivity.
                        val msgBean = GsonUtil.getInstance().parseJson<MsgBean>(msg!!, MsgBean::class.java)
                        // For example, "篮球" (basketball) is handled in place, while "网球" (tennis)
                        // falls to else and opens the app.
                        when (msgBean.extra.sport_name) {
                            "足球", "篮球" -> {
                                AppMethods.receiveMsg(this, msgBean.extra)
                                isOpenApp = false
                                // finish() does not end the loop, so any remaining keys are still
                                // read.
                                finish()
                            }
                            else -> {
                                isOpenApp = true
                            }
                        }
                    }
                }
            }
            if (isOpenApp) {
                val launchIntent = Intent(this, MainActivity::class.java)
                launchIntent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(launchIntent)
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
            // The fallback keeps the click from doing nothing when parsing or handling fails.
            val launchIntent = Intent(this, MainActivity::class.java)
            launchIntent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(launchIntent)
            finish()
        }
    }

    // 在 SecondActivity 中打开 Fragment T
    private inline fun <reified T : BaseFragment> startFrag(vararg params:
                                                            Pair<String, Any?>) {
        val bundle = CommonMethods.toBundle(params)
        // Being reified lets T's class object be passed as the "frag" extra.
        startActivity<SecondActivity>("bundle" to bundle, "frag" to T::class.java)
    }


}
