/*
 * Abstract base for a screen built around a pull-to-refresh ListView. onCreate finds the list,
 * binds the adapter returned by createAdapter, registers this activity as refresh and item-click
 * listener, and starts the first load. LoadTask hands the request to the subclass's
 * loadInBackground and sends the response to onDataLoaded on success or onLoadError on failure. A
 * pull down calls onRefreshData and a pull up calls onLoadMore. The subclass then edits items
 * through the adapter helpers and ends with refreshList or onLoadComplete.
 */
package com.apps.common.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.request.BaseRequestTask;
import com.zw.apps.zaiwan.R;

import java.util.List;

public abstract class HomeUpAndDownRefreshActivity extends PlayingPhotoToolActivity
        implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    public DrawerLayout drawerLayout;
    private g adapter;
    private int currentPage = 0;
    private long timestamp;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageLoaderConfig;
    private AsyncTask<String, Void, ApiResponse> loadTask;
    private RefreshMode refreshMode;
    public TextView titleView;
    public PullToRefreshListView pullRefreshList;

    public com.handmark.pulltorefresh.library.internal.g getAdapter()
    {
        return adapter;
    }
    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The list has to be found before setDividerHeight and bindAdapter, because both
        // dereference pullRefreshList.
        pullRefreshList = ((PullToRefreshListView)findViewById(R.id.pull_refresh_list));
        pullRefreshList.setShowIndicator(false);
        // ListView.setDividerHeight takes pixels, so this is 2 px whatever the screen density.
        setDividerHeight(2);
        pullRefreshList.setMode(getPullMode());
        // createAdapter and the first load start from inside a subclass's super.onCreate call, so
        // fields the subclass sets after that call are not yet set when createAdapter runs.
        bindAdapter(createAdapter());
        startLoading();
        drawerLayout = ((DrawerLayout)findViewById(R.id.drawer_layout));
        // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED: the user cannot swipe the drawer open, though
        // code can still open it.
        drawerLayout.setDrawerLockMode(1);
    }

    private void bindAdapter(g paramadapter)
    {
        adapter = paramadapter;
        pullRefreshList.setAdapter(adapter);
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setOnItemClickListener(this);
    }

    public enum PullMode {
        AUTO,MANUAL;
    }
    public enum RefreshMode {
        AUTO,MANUAL;
    }
    /**
     * An AsyncTask can be executed only once, so executeLoadTask builds a fresh LoadTask for every
     * load.
     */
    final class LoadTask extends BaseRequestTask {

        boolean firstLoad = true;

        public LoadTask(Context context) {
            super(context);
        }

        @Override
        protected ApiResponse doRequest(String[] params) {
            return loadInBackground();
        }

        @Override
        protected void onSuccess(ApiResponse response) {
            HomeUpAndDownRefreshActivity.this.onDataLoaded(response);
        }

        @Override
        protected void onFailure(ApiResponse response) {
            HomeUpAndDownRefreshActivity.this.onLoadError(response);
        }

        @Override
        protected String getLoadingMessage() {
            return HomeUpAndDownRefreshActivity.this.getLoadingMessage();
        }
    }
    protected abstract void onDataLoaded(ApiResponse response);

    protected abstract com.handmark.pulltorefresh.library.internal.g createAdapter();

    /**
     * Zero is never a valid resource id, so it is used to remove the divider; any other value is
     * loaded as a drawable resource.
     */
    protected final void setDivider(int paramInt)
    {
        if (paramInt == 0) {
            pullRefreshList.getRefreshableView().setDivider(null);
            return;
        }
        pullRefreshList.getRefreshableView().setDivider(getResources().getDrawable(paramInt));
    }

    protected final void setDividerHeight(int paramInt)
    {
        pullRefreshList.getRefreshableView().setDividerHeight(paramInt);
    }

    /**
     * Pull gestures only forward to the subclass; which of the two can fire depends on the mode
     * returned by getPullMode.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        onRefreshData();
    }

    protected abstract PullToRefreshBase.Mode getPullMode();

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        onLoadMore();
    }

    protected abstract void onRefreshData();

    protected abstract void onLoadMore();

    protected void startLoading()
    {
        executeLoadTask();
    }

    protected final void executeLoadTask()
    {
        this.loadTask = new LoadTask(this).execute(new String[0]);
    }

    protected abstract ApiResponse loadInBackground();


    protected final void refreshList()
    {
        this.adapter.notifyDataSetChanged();
        this.pullRefreshList.f();
    }

    protected final void setListVisibility(int paramInt)
    {
        this.pullRefreshList.getRefreshableView().setVisibility(paramInt);
    }

    /**
     * Unlike refreshList, this also sets the list's data-loading state to false before the adapter
     * is notified; onLoadError ends here after a failed request.
     */
    protected final void onLoadComplete()
    {
        this.pullRefreshList.setDataLoadingState(false);
        this.pullRefreshList.f();
        this.adapter.notifyDataSetChanged();
    }

    protected final void clearAdapter()
    {
        this.adapter.i();
    }

    public void appendItems(List paramList)
    {
        this.adapter.a(paramList);
    }

    public void prependItems(List paramList)
    {
        this.adapter.b(paramList);
    }

    public void addItem(Object paramObject)
    {
        this.adapter.b(paramObject);
    }

    public void setItems(List paramList)
    {
        this.adapter.c(paramList);
    }

    /**
     * An empty server message is replaced with a default "load failed" text before onLoadComplete
     * runs.
     */
    protected void onLoadError(ApiResponse response)
    {
        if (response.message.equalsIgnoreCase("")) {
            response.message = "加载失败";
        }
        onLoadComplete();
    }

    public void removeItemAt(int paramInt)
    {
        this.adapter.c(paramInt);
    }

    public Object getItem(int paramInt)
    {
        return this.adapter.getItem(paramInt);
    }

    protected String getLoadingMessage()
    {
        return "";
    }


    public PullToRefreshListView getListView()
    {
        return this.pullRefreshList;
    }

    @Override
    public int getTitleLayout()
    {
        return 0;
    }

    /**
     * Returns AUTO for every instance; a subclass overrides this to report another mode.
     */
    public RefreshMode getRefreshMode() {
        return RefreshMode.AUTO;
    }

    public void addHead(View paramView)
    {
        this.pullRefreshList.getRefreshableView().addHeaderView(paramView);
    }

    public <T>void insertAt(T t ,int position){
        this.adapter.insertItem(t, position);
    }

    public void removeItem(Object object) {
        this.adapter.a(object);
    }
    public void updateItem(Object object){
        this.adapter.d(object);
    }
    public void scrollToBottom(){
        this.pullRefreshList.getRefreshableView().setSelection(adapter.getCount()-1);
    }
}
