package com.velvarix.xianyang.jfapplication.utils;

/**
 * One click clock shared by every caller in the process.
 */
public class ViewUtils {

    private static final long INTERVAL = 800;
    /**
     * Starts at 0, so the first call ever returns false.
     */
    private static long lastClick;

    /** True for a click within 800 ms of the one before. */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // Two taps on different buttons within 800 ms also count as a double click.
        boolean doubleClick = now - lastClick < INTERVAL;
        lastClick = now;
        return doubleClick;
    }
}
