/*
 * Stand-in for the pull-to-refresh library's OverscrollHelper (obfuscated `d_2`), called from a
 * list's overScrollBy. Written from the caller. The library used it only to draw a bounce when a fling
 * runs past an edge of the list; this stand-in draws no bounce, so the call has nothing to do (pulls
 * are handled by the touch code of PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

public final class d_2 {

    private d_2() {
    }

    public static void a(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            boolean isTouchEvent) {
    }
}
