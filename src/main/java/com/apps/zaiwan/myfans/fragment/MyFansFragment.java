/*
 * Shows a pull-to-refresh, paged list of fans and lets each row toggle follow state. The list is
 * the signed-in user's own, or the host's userId when the host's isSelf is false. Each request
 * goes through loadData with a command tag, "fans" or "changefocus", and that tag picks both the
 * parameters in buildParams and the branch in onSuccess. Paging state lives in lastId, and the row
 * being toggled lives in selectedId and selectedPosition. After a toggle succeeds, the host's
 * second fragment is reloaded, while that fragment calls updateConcernState here in turn.
 */
package com.apps.zaiwan.myfans.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.appointmentme.adapter.AppointMeAdapter;
import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean;
import com.apps.zaiwan.myfans.MyFansActivity;
import com.apps.zaiwan.myfans.adapter.FansAdapter;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;
import com.c.a.a.h;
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
 * @Title: MyFansFragment.java
 * @Description: 我的粉丝
 */
public class MyFansFragment extends UpAndDownRefreshFragment implements h
{
	private AppointMeAdapter adapter;
	/**
	 * Id of the last row of the newest non-empty page, sent as LAST_ID; while empty, the next
	 * "fans" response starts the list over.
	 */
	private String lastId = "";
	private static String url = ServerConfig.BASE_URL + "/profile/userfans.json";
	static String changeConcernUrl = ServerConfig.BASE_URL + "/profile/altconcern.json";
	/**
	 * Set by the row listener and read in onSuccess; a second click before the first response
	 * returns overwrites both, so the response lands on the later row.
	 */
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
		// 请求网络数据
		loadData("fans", url, AppointMePlayerBean.class);
	}

	/**
	 * Records which row was tapped and sends the follow toggle for that row's id.
	 */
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
		adapter = new AppointMeAdapter(activity);
		adapter.setFocusListener(listener);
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
		// Clearing lastId makes the request start from the beginning and makes onSuccess call the
		// adapter's i() before adding rows.
		lastId = "";
		loadData("fans", url, AppointMePlayerBean.class);
	}

	@Override
	protected void loadMoreData()
	{
		loadData("fans", url, AppointMePlayerBean.class);
	}

	@Override
	protected Map buildParams(String command)
	{
		Map p = new HashMap();
		if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID)))
		{
			p.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
		}
		// Fans requests carry the cursor and stored location, with STRANGER_ID added only for
		// another user's list; a toggle sends the tapped id as STRANGER_ID.
		if ("fans".equals(command))
		{
			if (!fansActivity.isSelf)
			{
				p.put(RequestKeys.STRANGER_ID, fansActivity.userId);
			}
			p.put(RequestKeys.LAST_ID, lastId);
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
		if ("fans".equals(command))
		{
			if (TextUtils.isEmpty(lastId))
			{
				adapter.i();
			}
			List<AppointMePlayerBean.Data> list = ((AppointMePlayerBean) succeedEntity).getData();
			if (list != null && list.size() > 0)
			{
				// Example: a page whose last row has id "X" makes the next loadMoreData send
				// LAST_ID "X"; a null or empty page leaves lastId unchanged.
				lastId = list.get(list.size() - 1).getId();
				adapter.a(list);
			}

			if (firstLoad && (list == null || (list != null && list.size() == 0)))
			{
				showNoData("没有粉丝");
			}
			// A null list or one with fewer than 10 rows leads to k() on the list view; a page of
			// 10 or more does not.
			if (list == null || (list != null && list.size() < 10))
			{
				pullRefreshListView.k();
			}
			finishRefresh();
		}
		else if ("changefocus".equals(command))
		{
			try
			{
				FocusBean focusBean = (FocusBean) succeedEntity;
				((AppointMePlayerBean.Data) adapter.h().get(selectedPosition)).setIsconcern(focusBean.getData().getIsconcern());
				adapter.notifyDataSetChanged();
				// Index 1 of the host's fragments is cast to MyFocusFragment; initView resets its
				// cursor and reloads it so the following list matches.
				if (fansActivity != null && fansActivity.fragments != null && fansActivity.fragments.size() > 1)
				{
					((MyFocusFragment) fansActivity.fragments.get(1)).initView();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onFailure(String command, String errorMsg)
	{
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View list, int position, long id)
	{
		try
		{
			// The row is read from the clicked view's own adapter; a failed cast or lookup is
			// caught and only logged.
			AppointMePlayerBean.Data data = (AppointMePlayerBean.Data) adapter.getAdapter().getItem(position);
			OtherPersonActivity.launch(activity, data.getConcernuserid());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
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
	public void a(AbsListView view, int[] positions)
	{

	}

	private MyFansActivity fansActivity;

	@Override
	public void onRetry()
	{
		showLoading();
		// 请求网络数据
		loadData("fans", url, AppointMePlayerBean.class);
	}

	/**
	 * Called by MyFocusFragment after a toggle; sets concern on the first row whose concern user
	 * id equals id, and redraws even when nothing matched, but does nothing for a null or empty
	 * list.
	 */
	public void updateConcernState(String id, String concern)
	{
		if (adapter.h() != null && adapter.h().size() > 0)
		{
			List<AppointMePlayerBean.Data> list = adapter.h();
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i).getConcernuserid().equals(id))
				{
					list.get(i).setIsconcern(concern);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
