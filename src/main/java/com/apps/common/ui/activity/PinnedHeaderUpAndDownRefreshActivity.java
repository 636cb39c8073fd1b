/*
 * Abstract base for a pull-to-refresh list with pinned headers. onCreate finds the list, then
 * setupListView gives it a transparent selector and an indexbg-coloured divider 15 dp high.
 * setupListView also binds the adapter returned by the subclass's onCancel, with this activity as
 * refresh and item-click listener. fetchData and postData call ae.a() with a parameter map from
 * isNotShown and a callback keyed by the same url. Pull gestures reach loadNewer and loadOlder
 * only once autoLoad is false; the item helpers then change the adapter, and refreshList or
 * onLoadComplete update the list.
 */
package com.apps.common.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.a.ae;
import com.handmark.pulltorefresh.library.PinnedHeaderPullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.List;
import java.util.Map;

public abstract class PinnedHeaderUpAndDownRefreshActivity extends PlayingTitleAcitivty
        implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private g adapter;
    public PinnedHeaderPullToRefreshListView listView;

    /**
     * Starts true and nothing in this class changes it, so both pull handlers do nothing until a
     * subclass sets it to false.
     */
    protected boolean autoLoad = true;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        listView = (PinnedHeaderPullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setShowIndicator(false);
        listView.setMode(getPullMode());
        setupListView();
    }

    protected abstract Map isNotShown(String str);

    protected abstract void onParamsReady(String str, Object obj);

    protected abstract void onFieldsReady(String str, String str2);

    protected abstract g onCancel();

    private void setupListView() {
        ((ListView) listView.getRefreshableView()).setSelector(activity.getResources().getDrawable(R.drawable.transparent));
        listView.setShowIndicator(false);
        // For a colour resource, getDrawable returns a ColorDrawable, so the divider is a solid
        // indexbg line.
        setDivider(R.color.indexbg);
        // ListView divider height is in pixels, so the 15 dp value is converted for the screen
        // density first.
        setDividerHeight(ScreenUtil.dpToPx(activity, 15));
        listView.setMode(getPullMode());
        bindAdapter(onCancel());
    }

    protected abstract PullToRefreshBase.Mode getPullMode();

    protected void fetchData(final String url, String paramURL, final Class clzz) {
        // url is not the first argument passed on: it keys the parameter map from isNotShown and
        // goes to the callback, while paramURL is passed first.
        ae.a().a(paramURL, isNotShown(url),
                new PinnedHeaderRequestCallback(this, url), clzz);
    }

    protected void postData(final String url, String paramURL, final Class clzz) {
        // Same shape as fetchData, but it goes through c() and a PinnedHeaderRetryCallback.
        ae.a().c(paramURL, isNotShown(url),
                new PinnedHeaderRetryCallback(this, url), clzz);
    }

    protected void bindAdapter(g paramadapter) {
        adapter = paramadapter;
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    protected final void setDivider(int paramInt) {
        if (paramInt == 0) {
            ((ListView) listView.getRefreshableView()).setDivider(null);
            return;
        }
        ((ListView) listView.getRefreshableView()).setDivider(getResources().getDrawable(paramInt));
    }

    protected final void setDividerHeight(int paramInt) {
        ((ListView) listView.getRefreshableView()).setDividerHeight(paramInt);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!autoLoad) {
            loadNewer();
        }
    }

    protected abstract void loadNewer();

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!autoLoad) {
            loadOlder();
        }
    }


    protected abstract void loadOlder();


    public void refreshList() {
        adapter.notifyDataSetChanged();
        listView.f();
        listView.setDataLoadingState(false);
    }

    protected final void setListVisibility(int paramInt) {
        ((ListView) listView.getRefreshableView()).setVisibility(paramInt);
    }

    /**
     * Not final, unlike the other list helpers, so subclasses may extend it; it also calls
     * hideLoading, which refreshList does not.
     */
    protected void onLoadComplete() {
        hideLoading();
        listView.setDataLoadingState(false);
        listView.f();
        adapter.notifyDataSetChanged();
    }

    protected final void clearAdapter() {
        adapter.i();
    }

    public void appendItems(List paramList) {
        adapter.a(paramList);
    }

    public void prependItems(List paramList) {
        adapter.b(paramList);
    }

    public void addItem(Object paramObject) {
        adapter.b(paramObject);
    }


    public int getItemCount() {
        return adapter.getCount();
    }

    public void setItems(List paramList) {
        this.adapter.c(paramList);
    }

    public void addHead(View paramView) {
        ((ListView) this.listView.getRefreshableView()).addHeaderView(paramView);
    }

    public void removeItemAt(int paramInt) {
        adapter.c(paramInt);
    }

    public Object getItem(int paramInt) {
        return adapter.getItem(paramInt);
    }

    public void updateItem(Object object) {
        adapter.d(object);
    }

    public void scrollToBottom() {
        // Any exception from the selection is printed and swallowed rather than passed to the
        // caller.
        try {
            ((ListView) listView.getRefreshableView()).setSelection(adapter.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getTitleLayout() {
        return R.layout.playing_list_view;
    }

    public PinnedHeaderPullToRefreshListView getListView() {
        return listView;
    }
}
