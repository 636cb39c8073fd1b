/*
 * Abstract base for pull-to-refresh list screens on PullToRefreshListView, built like
 * SwipeListViewUpAndDownRefreshActivity: onCreate finds the list, sets the subclass's mode,
 * installs a TipView as the empty view and binds the adapter from onCancel(). Requests take
 * parameters from isNotShown(key) and report to UpAndDownRequestCallback or
 * UpAndDownRequestErrorCallback. It differs by making loading and requestData public, shifting the
 * TipView for one activity class, setting no divider height and disabling pulls once the empty
 * message shows.
 */
package com.apps.common.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.a.a.a.ae;
import com.apps.common.ui.view.TipView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.List;
import java.util.Map;

public abstract class UpAndDownRefreshActivity extends PlayingTitleAcitivty
		implements AdapterView.OnItemClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Set only by bindAdapter; every item method dereferences it, so none may run before onCreate.
	 */
	private com.handmark.pulltorefresh.library.internal.g adapter;
	public PullToRefreshListView listView;
	/**
	 * Public and true at start; pull gestures reach onRefresh or onLoadMore only after some code
	 * sets it false.
	 */
	public boolean loading = true;
	protected TipView tipView;

	protected abstract Map isNotShown(String key);

	protected abstract void onRequestSuccess(String key, Object object);

	protected abstract void onRequestFailed(String code, String message);

	protected abstract com.handmark.pulltorefresh.library.internal.g onCancel();

	protected abstract com.handmark.pulltorefresh.library.PullToRefreshBase.Mode getRefreshMode();

	protected abstract void onRefresh();

	protected abstract void onLoadMore();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView.setShowIndicator(false);
		listView.setMode(getRefreshMode());
		tipView = new TipView(activity);
		// Compares the runtime simple class name, so only a class named exactly
		// CourseDetailActivity, in any package, gets the TipView moved 125dp down; its subclasses
		// do not.
		if("CourseDetailActivity".equals(activity.getClass().getSimpleName())) {
			// The cast assumes the TipView's mRelativeLayout sits in a FrameLayout; any other
			// LayoutParams type throws ClassCastException.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipView.getmRelativeLayout().getLayoutParams();
			params.setMargins(0,  ScreenUtil.dipToPx(activity, 125), 0, 0);
		}
		listView.setEmptyView(tipView);
		initList();
	}

	private void initList() {
		listView.getRefreshableView().setSelector(activity
				.getResources().getDrawable(R.drawable.transparent));
		listView.setShowIndicator(false);
		// Only the divider drawable is set here; with no setDividerHeight call, ListView keeps the
		// drawable's intrinsic height.
		setDividerRes(R.color.divider_color);
		listView.setMode(getRefreshMode());
		bindAdapter(onCancel());
	}

	/**
	 * Empty, so on these screens RetryClickListener only shows the loading view unless a subclass
	 * overrides this.
	 */
	@Override
	public void onViewReady() {

	}

	public void requestData(final String key, String url, Class clazz) {
		tipView.startLoading();
		ae.a().a(url, isNotShown(key),
				new UpAndDownRequestCallback(this, key), clazz);
	}

	/**
	 * Leaves the TipView alone and sends through c on ae.a() with UpAndDownRequestErrorCallback.
	 */
	protected void requestNextPage(final String key, String url, Class clazz) {
		ae.a()
				.c(url, isNotShown(key),
						new UpAndDownRequestErrorCallback(this, key), clazz);
	}

	/**
	 * Registers this activity for refresh gestures and item clicks; calling it again swaps the
	 * adapter behind every item method.
	 */
	protected void bindAdapter(com.handmark.pulltorefresh.library.internal.g adapter) {
		this.adapter = adapter;
		listView.setAdapter(this.adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	protected final void setDividerRes(int resId) {
		if (resId == 0) {
			listView.getRefreshableView().setDivider(null);
		} else {
			listView.getRefreshableView().setDivider(
					getResources()
					.getDrawable(resId));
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
		// A pull-up while loading is ignored without touching the list, unlike pull-down.
		if (!loading) {
			onLoadMore();
		}
	}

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
	 * Java resolves the adapter overloads by static type. A List typed as Object passed to addItem
	 * goes to b(Object), and removeItemAt's int goes to c(int), not the c(List) used by
	 * replaceItems.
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
		// Before Android 4.4, ListView throws IllegalStateException when a header is added after
		// an adapter is set, and onCreate has already set one.
		listView.getRefreshableView().addHeaderView(view);
	}

	/**
	 * 移除选中的listview的item
	 */
	public void removeItemAt(int position) {
		adapter.c(position);
	}

	public Object getItem2(int position) {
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
		// The index equals the adapter count; any exception is caught and printed, so none reaches
		// callers.
		try {
			listView.getRefreshableView()
					.setSelection(adapter.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getTitleLayout() {
		return R.layout.playing_list_view;
	}

	public PullToRefreshListView getListView() {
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
				new UpAndDownRippleListener(this));
		listView.setEmptyView(tipView);
	}

	/**
	 * 显示无数据界面
	 */
	public void showEmptyMessage(String msg) {
		// Disables both pull directions. Neither showLoadingView nor showNoNetwork restores the
		// mode, so pulling stays off until something calls setMode again.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		tipView.getmIvLoading().setVisibility(View.GONE);
		tipView.getmTvLoading().setVisibility(View.GONE);
		tipView.stopLoading();
		tipView.getmIvNoNet().setBackgroundResource(R.drawable.nodata_icon);
		tipView.getmRvNoNet().setVisibility(View.GONE);
		tipView.getmIvNoNet().setVisibility(View.VISIBLE);
		tipView.getmTvNoNet().setVisibility(View.VISIBLE);
		// Unlike the swipe variant there is no fallback text; TextView shows a null message as
		// empty text.
		tipView.getmTvNoNet().setText(msg);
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
