package com.base.widget

/**
 * 验证码倒计时：setTextView后start，计时中按钮不可点并显示剩余秒数
 */
class CountdownHandler(millisInFuture: Long, countDownInterval: Long) : CodeCountDownTimer(millisInFuture, countDownInterval)
