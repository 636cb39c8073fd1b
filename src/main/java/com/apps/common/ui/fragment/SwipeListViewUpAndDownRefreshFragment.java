/*
 * Base for fragments built around a SwipeListViewPullToRefreshListView. onViewCreated finds
 * pull_refresh_list, styles it, creates the TipView, makes it the empty view and installs the
 * subclass's adapter with this fragment as listener. requestData and postData send requests under
 * a key that their callback carries. Pulls reach onRefreshData and onLoadMore only once firstLoad
 * is false, and the show methods switch the tip view between loading, no-network and no-data.
 */
package com.apps.common.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.a.ae;
import com.apps.common.ui.view.TipView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.SwipeListViewPullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.List;
import java.util.Map;

//通用SwipeListView
public abstract class SwipeListViewUpAndDownRefreshFragment extends TitleFragment
        implements AdapterView.OnItemClickListener, OnRefreshListener2<ListView>
{
  /**
   * 第一次初始化
   * firstLoad
   */
  protected boolean firstLoad = true;
  protected TipView tipView;
  /**
   * Installed by setAdapter from createAdapter; the item helpers forward to it and throw
   * NullPointerException if called before onViewCreated.
   */
  protected g adapter;
  public SwipeListViewPullToRefreshListView listView;

  /**
   * Sets firstLoad despite the parameter's name; passing false lets pulls reach onRefreshData and
   * onLoadMore.
   */
  public void setInitialLoad(boolean initialLoad)
  {
    this.firstLoad = initialLoad;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // The layout named by getTitleLayout must contain pull_refresh_list, or initListView fails on
    // a null list.
    this.listView = ((SwipeListViewPullToRefreshListView)view.findViewById(R.id.pull_refresh_list));
    initListView();
  }

  // 在onViewCreated中初始化listView
  private void initListView() {
    listView.getRefreshableView().setSelector(activity.getResources().getDrawable(R.drawable.transparent));
    listView.setShowIndicator(false);
    setDivider(R.color.indexbg);
    // The height comes from ScreenUtil.dpToPx(activity, 13) rather than a raw pixel count.
    setDividerHeight(ScreenUtil.dpToPx(activity, 13));
    // getMode and createAdapter run here, inside onViewCreated, so any subclass state they read
    // must exist before the view is built.
    listView.setMode(getMode());
    tipView = new TipView(activity);
    // Set every time here, unlike the pinned variant, which does it in requestData only while
    // firstLoad is true.
    listView.setEmptyView(tipView);
    setAdapter(createAdapter());
  }

  /**
   * The first argument is the request key, used by getParams and carried by the callback; the
   * second goes to the request call with modelClass. Loading starts on every call.
   */
  protected void requestData(String url,  String str, Class modelClass) {
    this.tipView.startLoading();
    ae.a().a(str, getParams(url), new SwipeListRefreshCallback(this, url), modelClass);
  }

  protected void postData(String url,String str, Class modelClass){
    // Uses c() with a SwipeListLoadCallback and starts no loading animation.
    ae.a().c(str, getParams(url), new SwipeListLoadCallback(this,url), modelClass);
  }

  protected final void setDivider(int dividerResId)
  {
    // 0 removes the divider; any other id is resolved with getDrawable, so a color id like indexbg
    // becomes a solid fill.
    if (dividerResId == 0)
      this.listView.getRefreshableView().setDivider(null);
    else
      this.listView.getRefreshableView().setDivider(getResources().getDrawable(dividerResId));
  }

  protected final void setDividerHeight(int height)
  {
    this.listView.getRefreshableView().setDividerHeight(height);
  }

  /**
   * Also registers this fragment for pulls and item clicks; an override must call super to keep
   * them.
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
    return R.layout.playing_swipelist_view;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // While firstLoad is true, a pull only ends the refresh.
    if (!this.firstLoad)
      onRefreshData();
    else
      this.listView.f();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Pull up is ignored entirely while firstLoad is true.
    if (!this.firstLoad)
      onLoadMore();
  }

  public void addItems(List items)
  {
    adapter.a(items);
  }

  public void setItems(List items)
  {
    adapter.b(items);
  }

  public void addItem(Object item)
  {
    adapter.b(item);
  }

  public int getItemCount()
  {
    return adapter.getCount();
  }

  public void replaceItems(List items)
  {
    adapter.c(items);
  }

  public void addHeaderView(View headerView)
  {
    this.listView.getRefreshableView().addHeaderView(headerView);
  }

  public void removeItemAt(int position)
  {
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

  public void scrollToBottom()
  {
    try
    {
      // Any exception, including a NullPointerException before the adapter exists, is printed and
      // swallowed.
      listView.getRefreshableView().setSelection(adapter.getCount());
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  protected abstract void onLoadMore();

  protected abstract void onRefreshData();

  public SwipeListViewPullToRefreshListView getListView() {
    return listView;
  }

  /**
   * Call when a load ends: the adapter is notified first, then the list view's loading state is
   * reset.
   */
  public void onLoadComplete() {
    adapter.notifyDataSetChanged();
    listView.f();
    listView.setDataLoadingState(false);
    listView.i();
  }

  /**
   * Gets the key passed to requestData or postData, so parameters can differ per request.
   */
  protected abstract Map getParams(String requestKey);

  protected abstract void onRequestSuccess(String requestKey, Object response);

  protected abstract void onRequestFailed(String requestKey, String message);

  protected abstract g createAdapter();

  protected abstract Mode getMode();

  /**
   * Re-attaches the tip view as the empty view in its no-network state; the label text stays
   * whatever it was.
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
    tipView.getmRvNoNet().setOnRippleCompleteListener(new SwipeListRippleListener(this));
    this.listView.setEmptyView(tipView);
  }

  /**
   * Unlike the pinned variant, the pull mode is left as it is.
   */
  public void showNoData(String message) {
    tipView.getmIvLoading().setVisibility(View.GONE);
    tipView.getmTvLoading().setVisibility(View.GONE);
    tipView.stopLoading();
    tipView.getmIvNoNet().setBackgroundResource(R.drawable.nodata_icon);
    tipView.getmRvNoNet().setVisibility(View.GONE);
    tipView.getmIvNoNet().setVisibility(View.VISIBLE);
    tipView.getmTvNoNet().setVisibility(View.VISIBLE);
    // A null message falls back to the nodatatxt string; any other message, even an empty one, is
    // shown as given.
    tipView.getmTvNoNet().setText(message != null ? message : getResources().getString(R.string.nodatatxt));
    this.listView.setEmptyView(tipView);
  }

  /**
   * Leaves the loading label's visibility as it was, only clearing its text.
   */
  public void showLoading() {
    tipView.getmIvLoading().setVisibility(View.VISIBLE);
    tipView.startLoading();
    tipView.getmTvLoading().setText("");
    tipView.getmRvNoNet().setVisibility(View.GONE);
    tipView.getmIvNoNet().setVisibility(View.GONE);
    tipView.getmTvNoNet().setVisibility(View.GONE);
  }

  public void onRetry() {}
}
