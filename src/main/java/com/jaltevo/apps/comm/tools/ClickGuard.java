/*
 * Filters repeated clicks using one static timestamp shared by all callers.
 */
package com.jaltevo.apps.comm.tools;

public class ClickGuard {

    private static long lastClickTime;

    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        long lag = now - lastClickTime;
        // Rejected clicks keep the old timestamp: after a click accepted at 0 ms, one at 300 ms is
        // rejected and one at 600 ms is accepted.
        if (0 < lag && lag < 500) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }
}
