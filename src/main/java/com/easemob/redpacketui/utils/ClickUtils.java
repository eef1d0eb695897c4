package com.easemob.redpacketui.utils;

import android.os.SystemClock;

/**
 * Drops taps that follow the previous accepted tap too closely.
 */
public class ClickUtils {

    /**
     * Each check keeps its own timestamp, so the two do not affect each other. Zero means no tap
     * yet.
     */
    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /**
     * True when less than 500 ms have passed since the last accepted tap.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Rejected taps do not move lastClickTime. Steady taps every 300 ms are therefore accepted
        // every 600 ms.
        if (lastClickTime != 0 && time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * True when less than 800 ms have passed since the last accepted tap.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastDoubleClickTime != 0 && time - lastDoubleClickTime < 800) {
            return true;
        }
        lastDoubleClickTime = time;
        return false;
    }
}
