package com.easemob.redpacketui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Resend countdown for a button: posted once, it re-posts itself every second and shows the
 * seconds left; at the end it restores the given text and makes the view clickable again.
 */
public class CountdownTask implements Runnable {

    private static final long DEFAULT_TOTAL = 60000L;

    private final TextView textView;
    private final String finishText;
    /**
     * The main looper ensures every tick updates the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long totalTime = DEFAULT_TOTAL;
    private long remainingMillis = DEFAULT_TOTAL;

    public CountdownTask(Context context, TextView textView, String finishText) {
        this.textView = textView;
        this.finishText = finishText;
    }

    @Override
    public void run() {
        // The first run already takes a second off, so 60 s shows "59s" first and "1s" last.
        remainingMillis -= 1000L;
        if (remainingMillis > 0) {
            textView.setClickable(false);
            textView.setText(remainingMillis / 1000L + "s");
            handler.postDelayed(this, 1000L);
        } else {
            textView.setText(finishText);
            textView.setClickable(true);
            // The count is restored, so posting again starts a full countdown.
            remainingMillis = totalTime;
        }
    }

    /**
     * Stops any pending tick and starts the next run from the full time.
     */
    public void reset() {
        // Only pending ticks are removed; the text and clickability stay as last set.
        handler.removeCallbacks(this);
        remainingMillis = totalTime;
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        // This also resets the remaining time, even while a countdown is running.
        this.remainingMillis = totalTime;
    }
}
