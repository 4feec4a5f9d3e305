package com.brisavia.jxb.utils;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a new one, so that one tap starts one action.
 */
public class BtnFastClickUtils {

    private static final long FAST_CLICK_DELAY = 500;
    private static final long SHORT_CLICK_DELAY = 300;
    private static long lastClickTime = -FAST_CLICK_DELAY;
    private static long lastShortClickTime = -SHORT_CLICK_DELAY;

    /** True when the last tap was under half a second ago: the caller ignores this one. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_DELAY;
        lastClickTime = now;
        return fast;
    }

    /** The same for quick switches, with a shorter span. */
    public static boolean isShortClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastShortClickTime < SHORT_CLICK_DELAY;
        lastShortClickTime = now;
        return fast;
    }
}
