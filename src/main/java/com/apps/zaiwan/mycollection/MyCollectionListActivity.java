package com.apps.zaiwan.mycollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.activity.SwipeListViewUpAndDownRefreshActivity;
import com.apps.common.ui.activity.callbacks.ItemActionListener;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.coursedetail.model.CourseCollectionBean;
import com.apps.zaiwan.mycollection.adapter.CollectionAdapter;
import com.apps.zaiwan.mycollection.model.CollectionBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.helper.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the stored user's collected courses with pull-to-refresh at both ends. A tap on a row's
 * right panel sends the "collection" request to altFavoritesUrl, and its reply removes that row.
 */
public class MyCollectionListActivity extends SwipeListViewUpAndDownRefreshActivity implements ItemActionListener {

	private static String favoritesUrl = ServerConfig.BASE_URL + "/profile/favorites.json";
	private static String altFavoritesUrl = ServerConfig.BASE_URL + "/profile/altfavorite.json";
	private CollectionAdapter adapter;
	/**
	 * Paging cursor sent as LAST_ID. It is set to the id of the last item received, and cleared to
	 * empty when a refresh starts.
	 */
	private String lastId = "0";
	/**
	 * These two fields are set by onItemAction and read when the "collection" request is built.
	 */
	private String courseId = "0";
	private String isRole = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initList();

		requestData("collectionlist", favoritesUrl, CollectionBean.class);
	}

	private void initList() {
	}

	@Override
	protected g onCancel() {
		adapter = new CollectionAdapter(activity, listView.getRightViewWidth(), this);
		return adapter;
	}

	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	@Override
	protected void onRefresh() {
		// An empty cursor asks for the first page and makes onRequestSuccess call adapter.i()
		// before the new rows are added.
		lastId = "";
		// The empty-list message below is shown only while loading is set.
		loading = true;
		requestData("collectionlist", favoritesUrl, CollectionBean.class);
	}

	@Override
	protected void onLoadMore() {
		requestData("collectionlist", favoritesUrl, CollectionBean.class);
	}

	@Override
	protected Map isNotShown(String action) {
		Map map = new HashMap<>();
		map.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));

		if (action.equals("collectionlist")) {
			map.put(RequestKeys.LAST_ID, lastId);
		} else if (action.startsWith("collection")) {
			map.put(RequestKeys.IS_ROLE, isRole);
			map.put(RequestKeys.RS_ID, courseId);
		}

		return map;
	}

	@Override
	protected void onRequestSuccess(String action, Object object) {
		// An empty cursor means a list reply answers a refresh.
		if ("collectionlist".equals(action) && TextUtils.isEmpty(lastId)) {
			adapter.i();
		}

		if (object instanceof CollectionBean && "collectionlist".equals(action)) {
			CollectionBean bean = (CollectionBean) object;
			List<CollectionBean.Data> list = bean.getData();

			if (list != null && list.size() > 0) {
				// The last item's id becomes the cursor for the next load-more.
				lastId = list.get(list.size() - 1).getId();
				adapter.a(list);
			}

			if (loading && (list == null || (list != null && list.size() == 0))) {
				showEmptyMessage("无收藏");
			}

			// A page with fewer than 10 items is the last one
			if (list == null || (list != null && list.size() < 10)) {
				listView.disableLoadMore();
			}
		} else if (action.startsWith("collection")) {
			// The key ends with the rsid that onItemAction sent, so the reply removes that row.
			for (Object item : adapter.h()) {
				if (action.equals("collection" + ((CollectionBean.Data) item).getRsid())) {
					adapter.d(item);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}

		// Runs after both actions so the pull indicator always stops.
		refreshComplete();
	}

	@Override
	protected void onRequestFailed(String action, String errorMsg) {
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		refreshComplete();
	}

	@Override
	public void onViewReady() {
		showLoadingView();
		requestData("collectionlist", favoritesUrl, CollectionBean.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A failed cast or a null item is printed and the tap opens nothing.
		try {
			CollectionBean.Data data = (CollectionBean.Data) parent.getAdapter().getItem(position);
			CourseDetailActivity.startCourseDetailWithRole(activity, data.getRsid(), data.getIsrole(), data.getUserid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRightButton(RelativeLayout layout, Button button) {
	}

	@Override
	public void setLeftButton(RelativeLayout layout, Button button) {
	}

	@Override
	public Object getTitleData() {

		return getResources().getString(R.string.mycollection);
	}

	@Override
	public void onItemAction(View view, int position, String id, String isRole) {
		listView.hideRightView();
		// These must be set before requestData, because isNotShown reads them to build the request.
		// The key carries the rsid, so each reply removes its own row.
		this.courseId = id;
		this.isRole = isRole;
		requestData("collection" + id, altFavoritesUrl, CourseCollectionBean.class);
	}

	public static void start(Activity from) {
		Intent intent = new Intent(from, MyCollectionListActivity.class);
		ScreenUtil.startActivity(from, intent);
	}
}
