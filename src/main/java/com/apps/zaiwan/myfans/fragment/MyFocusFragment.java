/*
 * Shows a paged, pull-to-refresh list of followed users, for the signed-in user or the host's
 * userId, with a follow toggle on each row. Requests are tagged "focus" or "changefocus", and
 * buildParams and onSuccess branch on that tag. lastId carries the paging cursor, and the row
 * listener stores selectedId and selectedPosition for the toggle response. A toggle result is
 * pushed to the fans tab at index 0 of the host through updateConcernState, and initView is how
 * that tab reloads this list.
 */
package com.apps.zaiwan.myfans.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean;
import com.apps.zaiwan.myfans.MyFansActivity;
import com.apps.zaiwan.myfans.adapter.FansAdapter;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.utils.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 我的关注
 */
public class MyFocusFragment extends UpAndDownRefreshFragment
{
	private FansAdapter adapter;
	/**
	 * Cursor holding the id of the last row received; emptied by onRefreshData and initView so the
	 * next response starts a new list.
	 */
	private String lastId = "";
	private static String url = ServerConfig.BASE_URL + "/profile/userconcerns.json";
	static String changeConcernUrl = ServerConfig.BASE_URL + "/profile/altconcern.json";
	int selectedPosition = 0;
	String selectedId = "";

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		if (getActivity() instanceof MyFansActivity)
		{
			fansActivity = (MyFansActivity) getActivity();
		}
		loadData("focus", url, AppointMePlayerBean.class);
	}

	FansAdapter.OnConcernClickListener listener = new FansAdapter.OnConcernClickListener()
	{

		@Override
		public void onConcernClick(int position, String id)
		{
			selectedId = id;
			selectedPosition = position;
			loadData("changefocus", changeConcernUrl, FocusBean.class);
		}
	};

	@Override
	protected g createAdapter()
	{
		adapter = new FansAdapter(activity);
		adapter.setListener(listener);
		return adapter;
	}

	@Override
	protected PullToRefreshBase.Mode getRefreshMode()
	{
		return PullToRefreshBase.Mode.BOTH;
	}

	@Override
	protected void onRefreshData()
	{
		// Setting firstLoad here lets an empty result after a refresh reach showNoData again.
		firstLoad = true;
		lastId = "";
		// 请求网络数据
		loadData("focus", url, AppointMePlayerBean.class);
	}

	@Override
	protected void loadMoreData()
	{
		// 请求网络数据
		loadData("focus", url, AppointMePlayerBean.class);
	}

	@Override
	protected Map buildParams(String command)
	{
		Map p = new HashMap();
		if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID)))
		{
			p.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
		}
		if ("focus".equals(command))
		{
			p.put(RequestKeys.LAST_ID, lastId);
			if (!fansActivity.isSelf)
			{
				p.put(RequestKeys.STRANGER_ID, fansActivity.userId);
			}
			p.put(RequestKeys.POI, PrefsHelper.getString(activity, PrefKeys.LOCATION));
		}
		else if ("changefocus".equals(command))
		{
			p.put(RequestKeys.STRANGER_ID, selectedId);
		}
		return p;
	}

	@Override
	protected void onSuccess(String command, Object succeedEntity)
	{
		if ("focus".equals(command))
		{
			if (TextUtils.isEmpty(lastId))
			{
				adapter.i();
			}
			List<AppointMePlayerBean.Data> list = ((AppointMePlayerBean) succeedEntity).getData();
			if (list != null && list.size() > 0)
			{
				// Example: a page ending with id "Y" makes the next loadMoreData send LAST_ID "Y";
				// a null or empty page keeps the old cursor.
				lastId = list.get(list.size() - 1).getId();
				adapter.a(list);
			}

			if (firstLoad && (list == null || (list != null && list.size() == 0)))
			{
				showNoData("没有关注其他人");
			}
			// A null list or fewer than 10 rows leads to k() on the list view.
			if (list == null || (list != null && list.size() < 10))
			{
				pullRefreshListView.k();
			}
			finishRefresh();
		}
		else if ("changefocus".equals(command))
		{
			FocusBean gsonBaseEntity = (FocusBean) succeedEntity;
			// On one's own list the position goes to the adapter's c(); on another user's list
			// only the row's concern value is replaced with the server's.
			if (fansActivity.isSelf)
			{
				adapter.c(selectedPosition);
			}
			else
			{
				((AppointMePlayerBean.Data) adapter.h().get(selectedPosition)).setIsconcern(gsonBaseEntity.getData().getIsconcern());
			}
			// Passes the new concern state for selectedId to the fans tab at host index 0 so both
			// tabs agree.
			if (fansActivity != null && fansActivity.fragments != null && fansActivity.fragments.size() > 0)
			{
				((MyFansFragment) fansActivity.fragments.get(0)).updateConcernState(selectedId, gsonBaseEntity.getData().getIsconcern());
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onFailure(String command, String errorMsg)
	{
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}

	private MyFansActivity fansActivity;

	/**
	 * Row taps do nothing on this list.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View list, int position, long id)
	{
	}

	@Override
	public void setRightButton(RelativeLayout rightContainer, Button rightButton)
	{

	}

	@Override
	public void setLeftButton(RelativeLayout leftContainer, Button leftButton)
	{

	}

	@Override
	public void setTitleBar(LinearLayout titlebar)
	{

	}

	@Override
	public Object getTitleData()
	{
		return null;
	}

	@Override
	public void onRetry()
	{
		showLoading();
		// 请求网络数据
		loadData("focus", url, AppointMePlayerBean.class);
	}

	/**
	 * 刷新关注列表
	 */
	public void initView()
	{
		// Called by MyFansFragment after a toggle there; same reset as onRefreshData, so the list
		// is fetched from its start and can show the empty message.
		firstLoad = true;
		lastId = "";
		// 请求网络数据
		loadData("focus", url, AppointMePlayerBean.class);
	}
}
