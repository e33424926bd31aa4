/*
 * Wraps the WeChat SDK payment flow. A process-wide singleton registers the app ID once, pay
 * checks the order fields and sends a PayReq, and onResp later routes WeChat's result code to the
 * callback that pay stored. The pending callback lives in the companion, so a newer pay call
 * replaces an earlier one that has not been answered, and each handled response clears it.
 */
package com.base.callback2

import android.app.Activity
import android.text.TextUtils
import com.base.R
import com.base.widget.MessageToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.utils.DeviceConfig

class WXPay private constructor(activity: Activity, wxAppId: String) {
    companion object {
        private var instance: WXPay? = null

        /**
         * This uses double-checked creation, and after the first call the activity and app ID
         * arguments are ignored.
         */
        fun getInstance(mActivity: Activity, wxAppId: String): WXPay {
            if (instance == null) {
                synchronized(WXPay::class.java) {
                    if (instance == null) {
                        instance = WXPay(
                            mActivity,
                            wxAppId
                        )
                    }
                }
            }
            return instance!!
        }

        private var pendingCallback: TaskListener? = null
    }

    /**
     * The API is created from the application context rather than from the activity itself.
     */
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null)
    private var payInfo : PayInfo? = null

    init {
        wxApi.registerApp(wxAppId)
    }

    fun getWxApi(): IWXAPI {
        return wxApi
    }

    fun pay(payInfo: PayInfo?, payCallback: TaskListener) {
        this.payInfo = payInfo
        pendingCallback = payCallback
        if (!check()) {
            MessageToast.show(DeviceConfig.context.getString(R.string.wechat_client_error))
            payCallback.onFinish()
            return
        }
        // Any blank field or a timestamp of zero or less ends the flow with onFinish and sends
        // nothing to WeChat.
        if (payInfo == null || TextUtils.isEmpty(payInfo.appid) ||
            TextUtils.isEmpty(payInfo.partnerId) || TextUtils.isEmpty(payInfo.prepayId) ||
            TextUtils.isEmpty(payInfo.packageValue) || TextUtils.isEmpty(payInfo.nonceStr) ||
            payInfo.timestamp <= 0 || TextUtils.isEmpty(payInfo.sign)
        ) {
            payCallback.onFinish()
            return
        }
        val payReq = PayReq()
        payReq.appId = payInfo.appid
        payReq.partnerId = payInfo.partnerId
        payReq.prepayId = payInfo.prepayId
        payReq.packageValue = payInfo.packageValue
        payReq.nonceStr = payInfo.nonceStr
        payReq.timeStamp = payInfo.timestamp.toString()
        payReq.sign = payInfo.sign
        wxApi.sendReq(payReq)
    }

    fun onResp(i : Int) {
        if (pendingCallback == null) {
            return
        }
        // Code 0 calls onStart, -1 calls onFinish and -2 calls cancel. Any other code calls
        // nothing, but the callback is still cleared below, so a second response is dropped.
        when (i) {
            0 -> pendingCallback?.onStart()
            -1  -> pendingCallback?.onFinish()
            -2 -> pendingCallback?.cancel()
        }
        pendingCallback = null
    }

    // WeChat must be installed and support the payment API level
    private fun check(): Boolean {
        val wxInstalled = wxApi.isWXAppInstalled
        return wxInstalled && wxApi.wxAppSupportAPI >= 570425345
    }
}
