/*
 * Stand-in for the pull-to-refresh library's PullToRefreshListView (obfuscated `v`): a ListView
 * (getRefreshableView(), id android.R.id.list, built with the XML attributes) inside the pull frame of
 * PullToRefreshBase, with the list base's load-more path (see i). Written from the project's callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends i<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView c(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
