/*
 * Counts down a verification-code resend control, showing the remaining seconds and blocking
 * clicks until the timer ends. Each constructor fills only one of the two view fields, so the
 * other stays null and the callbacks update whichever view was given.
 */
package com.ralmevo.zj_b.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import ezy.ui.view.RoundButton;

/**
 * 获取验证码倒计时
 * */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private RoundButton roundButton;
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }
    public CountDownTimerUtils(RoundButton roundButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.roundButton = roundButton;
    }
    @Override
    public void onTick(long millisUntilFinished) {
      if (mTextView != null) {
          mTextView.setClickable(false); //设置不可点击
          // Integer division floors the seconds: 59,400 ms left shows 59.
          mTextView.setText(millisUntilFinished / 1000  + "秒后重试"); //设置倒计时时间


      } else if (roundButton != null) {
          roundButton.setClickable(false); //设置不可点击
          roundButton.setText(millisUntilFinished / 1000  + "秒后重试"); //设置倒计时时间
      }
    }
    @Override
    public void onFinish() {
      // When finished, the view is relabelled and made clickable so another code can be requested.
      if (mTextView != null) {
          mTextView.setText("再次发送");
          mTextView.setClickable(true);//重新获得点击


      } else if (roundButton != null) {
          roundButton.setText("再次发送");
          roundButton.setClickable(true);//重新获得点击
      }
    }
}
