/*
 * Stand-in for ListViewAnimations 2.x OnDismissCallback (obfuscated `com.c.a.a.h`): told which
 * adapter positions the user swiped away. Written from the callers.
 */
package com.c.a.a;

import android.widget.AbsListView;

public interface h {
    void a(AbsListView listView, int[] reverseSortedPositions);
}
