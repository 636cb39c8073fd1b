/*
 * Stand-in for the pull-to-refresh library's EmptyViewMethodAccessor (obfuscated `internal.a_2`): a
 * refreshable list that sends setEmptyView to the pull view implements this, and the pull view reaches
 * the list's own setEmptyView through setEmptyViewInternal. Written from the callers.
 */
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface a_2 {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
