package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "send code" text: not clickable and showing the seconds left while running,
 * clickable again with its first text when done.
 */
public class TimerCounterUtils extends CountDownTimer {

    private final TextView textView;
    private final CharSequence text;

    public TimerCounterUtils(long millisInFuture, long countDownInterval, TextView textView, Context context) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The first text is taken here, so set it before building the timer.
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        // Integer division: 59999 ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重新发送");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
