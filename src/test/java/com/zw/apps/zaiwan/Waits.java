/*
 * Repeatedly checks a condition, running posted main-looper tasks and sleeping 10 ms between
 * checks, and fails with an AssertionError after about 10 seconds.
 */
package com.zw.apps.zaiwan;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until background requests have answered and a condition holds. */
public final class Waits {

    private Waits() {
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Tasks that other threads posted to the main looper run here, so their results can
            // change the condition.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
