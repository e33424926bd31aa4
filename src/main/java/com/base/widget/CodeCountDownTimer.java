/*
 * Countdown for a verification-code button: once setTextView has supplied a view and the timer is
 * started, each tick disables the view and shows the remaining seconds, and finishing re-enables
 * it with its prompt text.
 */
package com.base.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
* desc: 倒计时控件
*
*/
public class CodeCountDownTimer extends CountDownTimer {

  private TextView textView;

  /**
   * @param millisInFuture    需要计时的总时间
   * @param countDownInterval 间隔多少时间回调一次onTick
   */
  public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
  }

  public void setTextView(TextView textView) {
    this.textView = textView;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    textView.setEnabled(false);
    // Integer division drops the remainder, so 59999 ms shows "等待59s".
    textView.setText("等待" + (millisUntilFinished / 1000) + "s");
  }

  @Override
  public void onFinish() {
    textView.setEnabled(true);
    // The tag is reset to 0 when the countdown ends.
    textView.setTag(0);
    textView.setText("获取验证码");
    cancel();
  }

  public void release() {
    // Drops the view reference so the timer no longer holds it.
    textView = null;
    cancel();
  }

}
