package com.zw.apps.zaiwan;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touch gestures the tests play on the real views. */
public final class Gestures {

    private Gestures() {
    }

    /** A finger drawn from y 100 down to 700, far enough to start a pull-to-refresh. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
