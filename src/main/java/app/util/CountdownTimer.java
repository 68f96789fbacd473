/*
 * Drives a TextView as a countdown button. Each tick disables it and shows the resend text with
 * the seconds left. Finish restores the get_code text and makes it clickable again, and isRunning
 * tracks whether the countdown is live.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.garvorix.guoxin.app.android.application.BaseApplication;

import app.ids.StringIds;

public class CountdownTimer extends CountDownTimer {

    private final TextView textView;
    public boolean isRunning = false;

    public CountdownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        isRunning = false;
        textView.setText(BaseApplication.currentContext().getResources().getString(StringIds.get_code));
        textView.setSelected(true);
        textView.setClickable(true);
        this.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        isRunning = millisUntilFinished > 0;
        textView.setClickable(false);
        // Integer division truncates, so 59999 ms left shows 59s.
        textView.setText(BaseApplication.currentContext().getResources().getString(StringIds.resend) + millisUntilFinished / 1000 + "s)");
        textView.setSelected(false);
    }
}
