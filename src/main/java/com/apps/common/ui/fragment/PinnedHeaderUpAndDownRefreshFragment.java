/*
 * Base for fragments built around a PinnedHeaderPullToRefreshListView. onViewCreated finds the
 * list, styles it, creates a TipView and installs the subclass's adapter with this fragment as
 * refresh and item-click listener. requestData and postData send requests with parameters from
 * getParams, under a key that their callback also carries. The show methods switch the tip view,
 * serving as the list's empty view, between loading, no-network and no-data states.
 */
package com.apps.common.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.a.ae;
import com.apps.common.ui.view.TipView;
import com.handmark.pulltorefresh.library.PinnedHeaderPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.internal.g;
import com.zw.apps.zaiwan.R;

import java.util.List;
import java.util.Map;

//分组列表的Fragment
public abstract class PinnedHeaderUpAndDownRefreshFragment extends TitleFragment
        implements AdapterView.OnItemClickListener, OnRefreshListener2<ListView> {

    /**
     *  第一次初始化
     *  initialLoad
     */
    protected boolean initialLoad = true;
    protected TipView tipView;
    /**
     * Installed by setAdapter from createAdapter; the item helpers forward to it and throw
     * NullPointerException if called before onViewCreated has run.
     */
    protected g adapter;
    /**
     * Found by the id pull_refresh_list, so the layout from getTitleLayout must contain that id or
     * initListView fails on a null list.
     */
    public PinnedHeaderPullToRefreshListView listView;

    /**
     * Also governs requestData: only while this is true does it set the tip view as the list's
     * empty view.
     */
    public void setInitialLoad(boolean initialLoad)
    {
      this.initialLoad = initialLoad;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.listView = (PinnedHeaderPullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
        initListView();
    }

    // 在onViewCreated中初始化listView
    private void initListView() {
        ((ListView)listView.getRefreshableView()).setSelector(activity.getResources().getDrawable(R.drawable.transparent));
        listView.setShowIndicator(false);
        setDivider(R.color.indexbg);
        setDividerHeight(2);
        // getMode and createAdapter are subclass hooks called here, during onViewCreated, so
        // anything they read must be ready before the view is created.
        listView.setMode(getMode());
        tipView = new TipView(activity);
        setAdapter(createAdapter());
    }

    /**
     * The first argument is the request key: getParams builds the parameters from it and the
     * callback carries it. The second goes to the request call itself, together with modelClass.
     */
    public void requestData(String url, String str, Class modelClass)
    {
        if (this.initialLoad)
            this.listView.setEmptyView(this.tipView);
        // Loading starts on every call; the tip view is only visible while it is the empty view
        // and the list has no items.
        this.tipView.startLoading();
        ae.a().a(str, getParams(url), new PinnedHeaderRefreshCallback(this, url), modelClass);
    }

    protected void postData(String url, String str, Class modelClass) {
        // Goes through c() instead of a(), with a PinnedHeaderLoadCallback, and unlike requestData
        // starts no loading animation and sets no empty view.
        ae.a().c(str, getParams(url), new PinnedHeaderLoadCallback(this, url), modelClass);
    }

    protected final void setDivider(int dividerResId) {
        // An id of 0 removes the divider; any other id is resolved with getDrawable, so a color id
        // such as indexbg becomes a solid fill.
        if (dividerResId == 0)
            ((ListView)this.listView.getRefreshableView()).setDivider(null);
        else
            ((ListView)this.listView.getRefreshableView()).setDivider(getResources().getDrawable(dividerResId));
    }

    protected final void setDividerHeight(int height) {
        ((ListView)this.listView.getRefreshableView()).setDividerHeight(height);
    }

    /**
     * Besides setting the adapter, this makes the fragment the list's refresh and item-click
     * listener; an override that skips super loses both.
     */
    protected void setAdapter(g adapter)
    {
        this.adapter = adapter;
        this.listView.setAdapter(this.adapter);
        this.listView.setOnRefreshListener(this);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.playing_list_view;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
      // While initialLoad is true, a pull only ends the refresh. Subclasses clear it with
      // setInitialLoad(false).
      if (!initialLoad)
        onRefreshData();
      else
        this.listView.f();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      // Pull up reaches onLoadMore only once initialLoad is false; until then it does nothing at
      // all.
      if (!this.initialLoad)
        onLoadMore();
    }

    public void addItems(List items)
    {
      adapter.a(items);
    }

    public void replaceItems(List items)
    {
      adapter.c(items);
    }

    public void addItem(Object item)
    {
      this.adapter.b(item);
    }

    public int getItemCount()
    {
        return adapter.getCount();
    }

    public void setItems(List items)
    {
      this.adapter.b(items);
    }

    public void addHeaderView(View headerView)
    {
      ((ListView)this.listView.getRefreshableView()).addHeaderView(headerView);
    }

    public void removeItemAt(int position) {
      adapter.c(position);
    }

    public Object getItem(int position)
    {
        return adapter.getItem(position);
    }

    public void removeItem(Object item)
    {
        adapter.d(item);
    }

    /**
     * Passes the adapter's item count as the list position; any exception, such as a
     * NullPointerException before the adapter is set, is printed and swallowed.
     */
    public void scrollToBottom()
    {
      try
      {
        ((ListView)listView.getRefreshableView()).setSelection(adapter.getCount());
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }

    protected abstract void onLoadMore();

    protected abstract void onRefreshData();

    public PinnedHeaderPullToRefreshListView getListView() {
        return this.listView;
    }

    /**
     * Call when a load ends: notifies the adapter that its data changed, then resets the list
     * view's state, including setDataLoadingState(false).
     */
    public void onLoadComplete() {
        this.adapter.notifyDataSetChanged();
        this.listView.f();
        this.listView.setDataLoadingState(false);
        this.listView.i();
    }

    protected abstract Mode getMode();

    /**
     * Receives the same key given to requestData or postData, so parameters can differ per
     * request.
     */
    protected abstract Map getParams(String requestKey);

    protected abstract void onRequestFailed(String requestKey, String message);

    protected abstract void onRequestSuccess(String requestKey, Object response);

    protected abstract g createAdapter();

    /**
     * Puts the tip view into its no-network state and re-attaches it as the empty view; the label
     * text is left as it was.
     */
    public void showNoNetwork() {
        tipView.getmIvLoading().setVisibility(View.GONE);
        tipView.getmTvLoading().setVisibility(View.GONE);
        tipView.stopLoading();
        tipView.getmRvNoNet().setVisibility(View.VISIBLE);
        tipView.getmIvNoNet().setVisibility(View.VISIBLE);
        tipView.getmTvNoNet().setVisibility(View.VISIBLE);
        tipView.getmIvNoNet()
           .setBackgroundResource(R.drawable.nonet_icon);
        tipView.getmRvNoNet().setOnRippleCompleteListener(new PinnedHeaderRippleListener(this));
        this.listView.setEmptyView(tipView);
    }

    public void showNoData(String message) {
        // Mode.DISABLED turns off both pull gestures, and nothing here restores getMode(), so
        // pulling stays off until a mode is set again.
        this.listView.setMode(Mode.DISABLED);
        this.tipView.getmIvLoading().setVisibility(View.GONE);
        this.tipView.getmTvLoading().setVisibility(View.GONE);
        this.tipView.stopLoading();
        this.tipView.getmRvNoNet().setVisibility(View.GONE);
        this.tipView.getmIvNoNet().setVisibility(View.VISIBLE);
        this.tipView.getmTvNoNet().setVisibility(View.VISIBLE);
        this.tipView.getmTvNoNet().setText(getResources().getString(R.string.nodatatxt));
        this.tipView.getmIvNoNet().setBackgroundResource(R.drawable.nodata_icon);
        this.listView.setEmptyView(this.tipView);
    }

    /**
     * Resets the tip view to its loading state with an empty label, but does not re-attach it as
     * the empty view.
     */
    public void showLoading() {
        tipView.getmIvLoading().setVisibility(View.VISIBLE);
        tipView.startLoading();
        tipView.getmTvLoading().setVisibility(View.VISIBLE);
        tipView.getmTvLoading().setText("");
        tipView.getmRvNoNet().setVisibility(View.GONE);
        tipView.getmIvNoNet().setVisibility(View.GONE);
        tipView.getmTvNoNet().setVisibility(View.GONE);
    }

    public void onRetry() {}
}
