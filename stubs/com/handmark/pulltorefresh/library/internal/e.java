/*
 * Stand-in for the app's load-more footer view of the pull-to-refresh list (obfuscated
 * `internal.e`), built in code: one label showing the state (STATE_DEFAULT "点击加载更多",
 * STATE_LOADING "正在加载...", STATE_NO_DATA "没有更多了"). a(false) hides the label until a state
 * is set. Written from the callers (PinnedHeaderPullToRefreshListView).
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class e extends FrameLayout {

    public enum a_2 { STATE_DEFAULT, STATE_LOADING, STATE_NO_DATA }

    private final TextView label;
    private a_2 state = a_2.STATE_DEFAULT;

    public e(Context context) {
        super(context);
        int padding = f.size(context) / 4;
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, padding, 0, padding);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(a_2.STATE_DEFAULT);
    }

    /** Shows or hides the label. */
    public void a(boolean show) {
        label.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public a_2 getState() {
        return state;
    }

    public void setState(a_2 newState) {
        state = newState;
        switch (newState) {
            case STATE_LOADING:
                label.setText("正在加载...");
                break;
            case STATE_NO_DATA:
                label.setText("没有更多了");
                break;
            default:
                label.setText("点击加载更多");
                break;
        }
        a(true);
    }
}
