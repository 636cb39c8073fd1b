/*
 * Base for list screens built on a PullToRefreshListView with a TipView as its empty view.
 * Subclasses supply the request parameters, result handlers, refresh mode, adapter and pull
 * actions. loadData and loadMore hand requests to ae.a() with callbacks that later call onSuccess
 * or onFailure under the request's tag. The firstLoad flag, shared with those callbacks, blocks
 * both pull directions until an ApiResponse arrives. It also chooses between a full no-network
 * notice and a toast.
 */
package com.apps.common.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.a.ae;
import com.apps.common.ui.view.TipView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.List;
import java.util.Map;

public abstract class UpAndDownRefreshFragment extends TitleFragment implements AdapterView.OnItemClickListener,
		OnRefreshListener2<ListView> {
	public PullToRefreshListView pullRefreshListView;
	/**
	 * Starts true and changes only through the request callbacks or setFirstLoad; while true, both
	 * pull handlers start no request.
	 */
	protected boolean firstLoad = true;
	protected g adapter;
	/**
	 * Created once in initView as the list's empty view; every show method reconfigures this same
	 * instance.
	 */
	protected TipView tipView;

        public void setFirstLoad(boolean firstLoad) {
            this.firstLoad = firstLoad;
        }
	
	@Override
	public void onViewCreated(View vewiew, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(vewiew, savedInstanceState);
		pullRefreshListView = (PullToRefreshListView) vewiew.findViewById(R.id.pull_refresh_list);
		initView();
	}

	/**
	 * Calls the subclass hooks getRefreshMode and createAdapter during onViewCreated, so whatever
	 * they need must exist by then. The divider is 13 dp tall.
	 */
	private void initView() {
		pullRefreshListView.getRefreshableView().setSelector(activity.getResources().getDrawable(R.drawable.transparent));
		pullRefreshListView.setShowIndicator(false);
		setDivider(R.color.indexbg);
		setDividerHeight(ScreenUtil.dpToPx(activity, 13));
		pullRefreshListView.setMode(getRefreshMode());
		tipView = new TipView(activity);
		pullRefreshListView.setEmptyView(tipView);
		setAdapter(createAdapter());
	}

	/**
	 * The tag goes both to buildParams and to the callback, so replies to different request kinds
	 * come back distinguishable in onSuccess and onFailure.
	 */
	public void loadData(final String tag, final String url, final Class responseClass) {
			tipView.startLoading();
			ae.a().a(url, buildParams(tag), new UpAndDownRefreshCallback(this, tag), responseClass);
	}

	/**
	 * Unlike loadData, this uses ae.a().c, leaves the tip view alone and replies through
	 * UpAndDownLoadCallback.
	 */
	protected void loadMore(final String tag, final String url, final Class responseClass) {
		ae.a().c(url, buildParams(tag), new UpAndDownLoadCallback(this, tag), responseClass);
	}

	protected final void setDivider(int resId) {
		// A resource id of 0 removes the divider instead of loading a drawable.
		if (resId == 0) {
			pullRefreshListView.getRefreshableView().setDivider(null);
		} else {
			pullRefreshListView.getRefreshableView().setDivider(getResources().getDrawable(resId));
		}
	}

	protected final void setDividerHeight(int dividerHeight) {
		pullRefreshListView.getRefreshableView().setDividerHeight(dividerHeight);
	}

	/**
	 * Also registers this fragment as refresh and item-click listener, so replacing the adapter
	 * keeps pulls routed to the handlers below.
	 */
	protected void setAdapter(g adapter) {
		this.adapter = adapter;
		pullRefreshListView.setAdapter(this.adapter);
		pullRefreshListView.setOnRefreshListener(this);
		pullRefreshListView.setOnItemClickListener(this);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.playing_list_view;
	}

	protected abstract Map buildParams(String tag);

	protected abstract void onSuccess(String tag, Object result);

	protected abstract void onFailure(String tag, String message);

	protected abstract Mode getRefreshMode();

	protected abstract g createAdapter();

	/**
	 * 下拉刷新
	 */
	protected abstract void onRefreshData();

	/**
	 * 上拉加载
	 */
	protected abstract void loadMoreData();

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Until the first load has produced an ApiResponse, a pull only ends the refresh.
		if (!firstLoad) {
			onRefreshData();
		} else {
			pullRefreshListView.f();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Unlike pull-down, a blocked pull-up does not call f() on the list.
		if (!firstLoad) {
			loadMoreData();
		}
	}

	public void setItems(List lists) {
		adapter.a(lists);
	}

	public void addItems(List lists) {
		adapter.b(lists);

	}

	public void addItem(Object obj) {
		adapter.b(obj);
	}

	public int getItemCount() {
		return adapter.getCount();
	}

	public void insertItems(List lists) {
		adapter.c(lists);
	}

	public void addHeaderView(View view) {
		pullRefreshListView.getRefreshableView().addHeaderView(view);
	}

	public void removeItemAt(int index) {
		adapter.c(index);
	}

	public Object getItem(int index) {
		return adapter.getItem(index);
	}

	public void removeItem(Object obj) {
		adapter.d(obj);
	}

	/**
	 * Selects the position equal to the item count; any exception is printed and swallowed.
	 */
	public void scrollToBottom() {
		try {
			pullRefreshListView.getRefreshableView().setSelection(adapter.getCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PullToRefreshListView getRefreshListView() {
		return pullRefreshListView;
	}

	public void finishRefresh() {
		adapter.notifyDataSetChanged();
		pullRefreshListView.f();
		pullRefreshListView.setDataLoadingState(false);
	}

	/**
	 * Shows the no-network ripple, icon and text, and wires the ripple to onRetry.
	 */
	public void showNoNetwork() {
		tipView.getmIvLoading().setVisibility(View.GONE);
		tipView.getmTvLoading().setVisibility(View.GONE);
		tipView.stopLoading();
		tipView.getmRvNoNet().setVisibility(View.VISIBLE);
		tipView.getmIvNoNet().setVisibility(View.VISIBLE);
		tipView.getmTvNoNet().setVisibility(View.VISIBLE);
		tipView.getmIvNoNet().setBackgroundResource(R.drawable.nonet_icon);
		tipView.getmRvNoNet().setOnRippleCompleteListener(new UpAndDownRippleListener(this));
		pullRefreshListView.setEmptyView(tipView);
	}

	/**
	 * An empty or null text falls back to the nodatatxt string; the retry ripple stays hidden.
	 */
	public void showNoData(String text) {
		tipView.getmIvLoading().setVisibility(View.GONE);
		tipView.getmTvLoading().setVisibility(View.GONE);
		tipView.stopLoading();
		tipView.getmRvNoNet().setVisibility(View.GONE);
		tipView.getmIvNoNet().setVisibility(View.VISIBLE);
		tipView.getmTvNoNet().setVisibility(View.VISIBLE);
		tipView.getmTvNoNet().setText(TextUtils.isEmpty(text) ? getResources().getString(R.string.nodatatxt) : text);
		tipView.getmIvNoNet().setBackgroundResource(R.drawable.nodata_icon);
		pullRefreshListView.setEmptyView(tipView);
	}

	/**
	 * Leaves the empty view as it is, relying on the tip view already being set there by initView
	 * or a show method.
	 */
	public void showLoading() {
		tipView.getmIvLoading().setVisibility(View.VISIBLE);
		tipView.startLoading();
		tipView.getmTvLoading().setText("");
		tipView.getmRvNoNet().setVisibility(View.GONE);
		tipView.getmIvNoNet().setVisibility(View.GONE);
		tipView.getmTvNoNet().setVisibility(View.GONE);
	}

	/**
	 * Empty by default, so the retry ripple wired by showNoNetwork does nothing unless a subclass
	 * overrides this.
	 */
	public void onRetry() {
	}

}
