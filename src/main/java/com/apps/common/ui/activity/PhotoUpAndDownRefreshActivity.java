/*
 * Abstract, item-typed base for a pull-to-refresh list screen that loads in two phases. While
 * needsReload is true, which is its starting value, LoadTask requests the loading view, a pull up
 * is ignored and a pull down reruns the full load through loadInBackground. The first successful
 * load calls hideNet, hideNoData and hideLoading, passes the response to onDataLoaded and clears
 * needsReload. After that, a pull down calls loadNewer and a pull up calls loadOlder. onCreate
 * wires the list and adapter, then calls onPreLoad before startLoading, so subclasses can prepare
 * request state in onPreLoad.
 */
package com.apps.common.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.request.BaseRequestTask;
import com.zw.apps.zaiwan.R;

import java.util.List;

public abstract class PhotoUpAndDownRefreshActivity<T> extends PlayingPhotoToolActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    public AsyncTask<String, Void, ApiResponse> loadTask;
    public g<T> adapter;
    private PullToRefreshListView listView;
    private boolean needsReload = true;
    public boolean isLoading = false;
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        listView = ((PullToRefreshListView) findViewById(R.id.pull_refresh_list));
        listView.setMode(getPullMode());
        listView.setShowIndicator(false);
        bindAdapter(createAdapter());
        onPreLoad();
        startLoading();
    }

    protected void onPreLoad() {
    }

    protected abstract ApiResponse loadInBackground();
    protected abstract void onDataLoaded(ApiResponse response);
    protected abstract g<T> createAdapter();

    @Override
    protected void onResume(){
        super.onResume();
    }
    final class LoadTask extends BaseRequestTask {
        public LoadTask(Context context) {
            super(context);
            // The loading view is requested when the task is constructed, so only loads started
            // while needsReload is true show it; loads after the first success do not.
            if (needsReload) {
                showLoadingView();
            }
        }

        @Override
        protected ApiResponse doRequest(String[] params) {
            return loadInBackground();
        }

        @Override
        protected void onSuccess(ApiResponse response) {
            hideNet();
            hideNoData();
            hideLoading();
            PhotoUpAndDownRefreshActivity.this.onDataLoaded(response);
            // Cleared only after onDataLoaded returns, so the subclass still sees needsReload as
            // true while it handles the first response.
            needsReload = false;
        }

        @Override
        protected void onFailure(ApiResponse response) {
            // needsReload is left unchanged on failure, so after a failed first load the next pull
            // down reruns the full load rather than calling loadNewer.
            listView.i();
            PhotoUpAndDownRefreshActivity.this.onLoadError(response);
        }

        @Override
        protected String getLoadingMessage() {
            return PhotoUpAndDownRefreshActivity.this.getLoadingMessage();
        }
    }

    private void bindAdapter(g<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }
    protected final void setDivider(int dividerId) {
        if (dividerId == 0) {
            listView.getRefreshableView().setDivider(null);
            return;
        }
        listView.getRefreshableView().setDivider(getResources().getDrawable(dividerId));
    }

    protected final void setDividerHeight(int paramInt) {
        listView.getRefreshableView().setDividerHeight(paramInt);
    }

    protected abstract PullToRefreshBase.Mode getPullMode();

    /**
     * Sets the same flag that LoadTask and both pull handlers read; passing true puts the screen
     * back into full-load behaviour.
     */
    protected final void setAutoLoad(boolean flag) {
        needsReload = flag;
    }

    protected final boolean isAutoLoad() {
        return needsReload;
    }

    /**
     * While needsReload is true, a pull down reruns the load only when no load is running, so a
     * pull during the first load does not start a second one.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!needsReload) {
            loadNewer();
        } else if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            executeLoadTask();
        }
    }

    protected abstract void loadNewer();
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!needsReload) {
            loadOlder();
        }
    }
    protected abstract void loadOlder();
    protected void startLoading() {
        executeLoadTask();
    }
    protected final void executeLoadTask() {
        loadTask = new LoadTask(this).execute();
    }
    /**
     * Unlike onLoadComplete, this also calls notifyDataSetChanged, which the list needs after
     * items change; onLoadError goes through onLoadComplete, where no items change.
     */
    protected final void refreshList() {
        hideLoading();
        listView.setDataLoadingState(false);
        adapter.notifyDataSetChanged();
        listView.f();
    }

    protected final void onLoadComplete() {
        listView.setDataLoadingState(false);
        hideLoading();
        listView.f();
    }

    protected final void clearAdapter() {
        adapter.i();
    }

    protected final void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    protected final void appendItems(List<T> paramList) {
        adapter.a(paramList);
    }

    protected void onLoadError(ApiResponse response) {
        onLoadComplete();
    }

    protected String getLoadingMessage() {
        return "";
    }

    public PullToRefreshListView getListView() {
        return this.listView;
    }

    @Override
    public int getTitleLayout() {
        return R.layout.playing_list_view;
    }

    /**
     * Starts a load directly, without the check that onPullDownToRefresh makes for a task that is
     * still running.
     */
    public void onRefresh() {
        executeLoadTask();
    }

    /**
     * Does nothing when no adapter is bound or when position is greater than getCount().
     */
    protected void scrollToPosition(int position){
        if (adapter != null && position <= adapter.getCount()){
            listView.getRefreshableView().setSelection(position);
        }
    }
}
