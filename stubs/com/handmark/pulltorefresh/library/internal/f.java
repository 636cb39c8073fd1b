/*
 * Stand-in for the pull-to-refresh library's loading layout (LoadingLayout, obfuscated
 * `internal.f`): a fixed-height frame with one centred label, built in code. Written from the callers:
 * g() = refreshing, i() = reset, e() = hide its contents, j() = show hidden contents.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class f extends FrameLayout {

    private static final int HEIGHT_DP = 60;

    private final boolean end;
    private final TextView label;

    public f(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        end = mode == PullToRefreshBase.Mode.PULL_FROM_END;
        setMinimumHeight(size(context));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size(context)));
        i();
    }

    /** Height of a loading layout in pixels. */
    public static int size(Context context) {
        return Math.round(HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public void pullToRefresh() {
        label.setText(end ? "上拉加载更多" : "下拉刷新");
    }

    public void releaseToRefresh() {
        label.setText(end ? "松开加载更多" : "松开刷新");
    }

    /** Refreshing. */
    public void g() {
        label.setText(end ? "正在加载..." : "正在刷新...");
    }

    /** Reset. */
    public void i() {
        pullToRefresh();
    }

    /** Hides the contents. */
    public void e() {
        label.setVisibility(View.INVISIBLE);
    }

    /** Shows contents hidden by e(). */
    public void j() {
        if (label.getVisibility() == View.INVISIBLE) {
            label.setVisibility(View.VISIBLE);
        }
    }
}
