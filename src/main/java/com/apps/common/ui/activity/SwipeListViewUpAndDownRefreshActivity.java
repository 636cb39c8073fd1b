/*
 * Abstract base for pull-to-refresh list screens on SwipeListViewPullToRefreshListView. onCreate
 * finds the list, applies the subclass's mode, installs a TipView as the empty view and binds the
 * adapter returned by onCancel(), registering this activity for gestures and item clicks. Requests
 * take parameters from isNotShown(key) and report to SwipeListViewRequestCallback or
 * SwipeListViewRequestErrorCallback, and the item methods forward to the bound adapter.
 */
package com.apps.common.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.a.ae;
import com.apps.common.ui.view.TipView;
import com.handmark.pulltorefresh.library.SwipeListViewPullToRefreshListView;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.List;
import java.util.Map;

public abstract class SwipeListViewUpAndDownRefreshActivity extends
		PlayingTitleAcitivty implements AdapterView.OnItemClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Set only in bindAdapter; every item and finish method dereferences it, so calling them
	 * before onCreate throws NullPointerException.
	 */
	private com.handmark.pulltorefresh.library.internal.g adapter;
	public SwipeListViewPullToRefreshListView listView;
	/**
	 * Starts true, so pull gestures reach no subclass hook until other code sets it false.
	 */
	protected boolean loading = true;
	protected TipView tipView;

	protected abstract Map isNotShown(String key);

	protected abstract void onRequestSuccess(String key, Object object);

	protected abstract void onRequestFailed(String code, String message);

	protected abstract com.handmark.pulltorefresh.library.internal.g onCancel();

	/**
	 * Read twice during onCreate, directly and again in initList, so it should return the same
	 * mode both times.
	 */
	protected abstract com.handmark.pulltorefresh.library.PullToRefreshBase.Mode getRefreshMode();

	protected abstract void onRefresh();

	protected abstract void onLoadMore();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, which has to leave a view hierarchy holding
		// pull_refresh_list; otherwise findViewById returns null and the next line throws.
		listView = (SwipeListViewPullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView.setShowIndicator(false);
		listView.setMode(getRefreshMode());
		tipView = new TipView(activity);
		listView.setEmptyView(tipView);
		initList();
	}

	private void initList() {
		listView.getRefreshableView().setSelector(activity
				.getResources().getDrawable(R.drawable.transparent));
		listView.setShowIndicator(false);
		setDividerRes(R.color.indexbg);
		// Must come after setDividerRes, because ListView.setDivider resets the height to the
		// drawable's intrinsic height.
		setDividerHeight(ScreenUtil.dipToPx(activity, 15));
		listView.setMode(getRefreshMode());
		bindAdapter(onCancel());
	}

	/**
	 * The TipView animation starts before sending, so the empty area shows loading while the
	 * request runs.
	 */
	protected void requestData(final String key, String url, Class clazz) {
		tipView.startLoading();
		ae.a().a(url, isNotShown(key),
				new SwipeListViewRequestCallback(this, key), clazz);
	}

	/**
	 * Unlike requestData, it leaves the TipView untouched and sends through c on ae.a() with
	 * SwipeListViewRequestErrorCallback.
	 */
	protected void requestNextPage(final String key, String url, Class clazz) {
		ae.a()
				.c(url, isNotShown(key),
						new SwipeListViewRequestErrorCallback(this, key), clazz);
	}

	protected void bindAdapter(com.handmark.pulltorefresh.library.internal.g adapter) {
		this.adapter = adapter;
		listView.setAdapter(this.adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
	}

	protected final void setDividerRes(int resId) {
		// 0 means no divider, since Android never assigns 0 as a resource id.
		if (resId == 0) {
			listView.getRefreshableView().setDivider(null);
		} else {
			listView.getRefreshableView()
					.setDivider(getResources().getDrawable(resId));
		}
	}

	protected final void setDividerHeight(int height) {
		listView.getRefreshableView()
				.setDividerHeight(height);
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// While a load is in progress, or after the first load failed, the gesture only ends the refresh.
		if (!loading) {
			onRefresh();
		} else {
			listView.f();
		}
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Unlike pull-down, a pull-up while loading is ignored without any call on the list.
		if (!loading) {
			onLoadMore();
		}
	}

	/**
	 * Same steps as onRefreshFinished except hideLoading, and here the adapter is notified first
	 * rather than last.
	 */
	public void refreshComplete() {
		adapter.notifyDataSetChanged();
		listView.f();
		listView.setDataLoadingState(false);
	}

	protected final void setListVisibility(int visibility) {
		listView.getRefreshableView()
				.setVisibility(visibility);
	}

	protected void onRefreshFinished() {
		hideLoading();
		listView.setDataLoadingState(false);
		listView.f();
		adapter.notifyDataSetChanged();
	}

	protected final void refreshAdapter() {
		adapter.i();
	}

	/**
	 * Each item method forwards to one adapter method, and Java picks the overload by static type.
	 * For example, a List passed as Object to addItem reaches b(Object), not b(List).
	 */
	public void addItems(List list) {
		adapter.a(list);
	}

	public void setItems(List list) {
		adapter.b(list);
	}

	/**
	 * 在集合末尾添加单个数据
	 */
	public void addItem(Object object) {
		adapter.b(object);
	}

	public int getItemCount() {
		return adapter.getCount();
	}

	/**
	 * 覆盖集合的方法
	 */
	public void replaceItems(List list) {
		adapter.c(list);
	}

	/**
	 * 在listview头布局添加布局
	 */
	public void addHead(View view) {
		listView.getRefreshableView().addHeaderView(view);
	}

	/**
	 * 移除选中的listview的item
	 */
	public void removeItemAt(int position) {
		adapter.c(position);
	}

	/**
	 * Takes an adapter position; onItemClick positions also count header views added by addHead,
	 * so subtract those first.
	 */
	public Object getItem4(int position) {
		return adapter.getItem(position);
	}

	/**
	 * 移除item
	 */
	public void removeItem(Object item) {
		adapter.d(item);
	}

	/**
	 * 主动将listview 滑动到最底部
	 */
	public void scrollToBottom() {
		// The index equals the adapter count; any exception from setSelection is caught and
		// printed, so none reaches callers.
		try {
			listView.getRefreshableView()
					.setSelection(adapter.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getTitleLayout() {
		return R.layout.playing_swipelist_view;
	}

	public SwipeListViewPullToRefreshListView getListView() {
		return listView;
	}

	/**
	 * 显示无网络状态
	 */
	public void showNoNetwork() {
		tipView.getmIvLoading().setVisibility(View.GONE);
		tipView.getmTvLoading().setVisibility(View.GONE);
		tipView.stopLoading();
		tipView.getmRvNoNet().setVisibility(View.VISIBLE);
		tipView.getmIvNoNet().setVisibility(View.VISIBLE);
		tipView.getmTvNoNet().setVisibility(View.VISIBLE);
		tipView.getmIvNoNet().setBackgroundResource(R.drawable.nonet_icon);
		tipView.getmRvNoNet().setOnRippleCompleteListener(
				new SwipeListViewRippleListener(this));
		listView.setEmptyView(tipView);
	}

	/**
	 * 显示无数据界面
	 */
	public void showEmptyMessage(String msg) {
		tipView.getmIvLoading().setVisibility(View.GONE);
		tipView.getmTvLoading().setVisibility(View.GONE);
		tipView.stopLoading();
		tipView.getmRvNoNet().setVisibility(View.GONE);
		tipView.getmIvNoNet().setVisibility(View.VISIBLE);
		tipView.getmIvNoNet().setBackgroundResource(R.drawable.nodata_icon);
		tipView.getmTvNoNet().setVisibility(View.VISIBLE);
		// A null message falls back to the nodatatxt string, so showEmptyMessage(null) still shows
		// text; the no-network group stays hidden.
		tipView.getmTvNoNet().setText(msg != null ? msg : getResources().getString(R.string.nodatatxt));
		listView.setEmptyView(tipView);
	}

	/**
	 * 全页面的loading
	 */
	@Override
	public void showLoadingView() {
		tipView.getmIvLoading().setVisibility(View.VISIBLE);
		tipView.startLoading();
		tipView.getmTvLoading().setText("");
		tipView.getmRvNoNet().setVisibility(View.GONE);
		tipView.getmIvNoNet().setVisibility(View.GONE);
		tipView.getmTvNoNet().setVisibility(View.GONE);
	}

}
