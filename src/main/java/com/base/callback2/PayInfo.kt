package com.base.callback2

/**
 * A WeChat payment order, as WXPay.pay checks it and copies it into the SDK's PayReq.
 */
class PayInfo(
        var appid: String = "",
        var partnerId: String = "",
        var prepayId: String = "",
        var packageValue: String = "",
        var nonceStr: String = "",
        var timestamp: Long = 0,
        var sign: String = ""
)
