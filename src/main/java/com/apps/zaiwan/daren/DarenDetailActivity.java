/*
 * Shows the people list for one recommendation, identified by the "detail_id" extra that launch
 * sets. Every request uses the key "typedetail" and sends id, lastid and userid. On the first data
 * reply that arrives while loading with lastId "0", a header view is filled with the title and
 * content and added to the list, only once thanks to firstLoad. Paging resumes from the lastid of
 * the last row. An empty first page clears the list and shows an empty message. onCreate sends the
 * first request, and onViewReady resets lastId and requests again.
 */
package com.apps.zaiwan.daren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.zaiwan.daren.adapter.DarenDetailAdapter;
import com.apps.zaiwan.daren.model.DarenDetailBean;
import com.apps.zaiwan.daren.model.DarenDetailBean.Data;
import com.c.a.a.h;
import com.c.a.a.i;
import com.c.a.b.a.c_2;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DarenDetailActivity extends UpAndDownRefreshActivity implements h {

	/**
	 * The same key is used to write the extra in launch and to read it in readId.
	 */
	private static final String DETAIL_ID_KEY = "detail_id";
	private final String detailUrl = ServerConfig.BASE_URL + "/find/findpushdaren.json";

	private DarenDetailAdapter adapter;
	private View headerView;
	private TextView titleView, contentView;
	private String detailId = "";
	private String lastId = "0";
	private List<Data> dataList;
	private ImageView backButton;
	private ImageView shareButton;
	/**
	 * Stops the header view from being filled and added again on later refreshes.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		readId();
		initView();

		requestData("typedetail", detailUrl, DarenDetailBean.class);
	}

	private void initView() {
		getFrameLayout().setVisibility(View.GONE);
		
		initHeader();

	}

	private void readId() {
		detailId = getIntent().getStringExtra(DETAIL_ID_KEY);
	}

	@SuppressLint("InflateParams")
	private void initHeader() {

		// The header is inflated without a parent and attached only later, by fillHeader through
		// addHeaderView.
		headerView = LayoutInflater.from(activity).inflate(R.layout.daren_detail_header, null);
		// The back button is looked up in the activity's own layout, while the share button and
		// text views come from the header.
		backButton = (ImageView) findViewById(R.id.iv_content_type_back);
		shareButton = (ImageView) headerView.findViewById(R.id.iv_content_type_share);
		titleView = (TextView) headerView.findViewById(R.id.tv_content_typey_detail_header_title);
		contentView = (TextView) headerView.findViewById(R.id.tv_content_typey_detail_header_content);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back button has an action. Other clicks, including share, fall through to
		// default.
		switch (v.getId()) {
		case R.id.iv_content_type_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void setLeftButton(RelativeLayout view, Button rightmore) {
		
	}

	@Override
	public void setRightButton(RelativeLayout view, Button rightmore) {
		
	}

	@Override
	public Object getTitleData() {
		return null;
	}

	@Override
	public int getTitleLayout() {
		return R.layout.darendetail_layout;
	}

	@Override
	protected g<DarenDetailBean.Data> onCancel() {
		// The plain adapter stays in a field for the clear and addItems calls in onRequestSuccess.
		adapter = new DarenDetailAdapter(activity);
		c_2 animatorAdapter = new c_2(new i(adapter, this));
		animatorAdapter.b((AbsListView) listView.getRefreshableView());
		return animatorAdapter;
	}

	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	@Override
	protected void onRefresh() {
		// A lastId of "0" together with loading = true makes the next data reply replace the rows
		// instead of appending.
		lastId = "0";
		loading = true;
		requestData("typedetail", detailUrl, DarenDetailBean.class);
	}

	@Override
	protected void onLoadMore() {
		requestData("typedetail", detailUrl, DarenDetailBean.class);
	}

	@Override
	protected Map<String, String> isNotShown(String requestKey) {
		Map<String, String> params = new HashMap<String, String>();
		// Every request sends the same parameters. userid is an empty string when nobody is
		// stored.
		params.put("id", detailId);
		params.put("lastid", "" + lastId);
		String userId = PrefsHelper.getString(activity, PrefKeys.USER_ID);
		if (!TextUtils.isEmpty(userId)) {
			params.put("userid", userId);
		} else {
			params.put("userid", "");
		}
		return params;
	}

	@Override
	protected void onRequestSuccess(String requestKey, Object result) {
		if (result != null) {
			DarenDetailBean data = (DarenDetailBean) result;
			if (data.getData() != null && data.getData().size() > 0) {
				// Clearing happens only on a refresh from the first page, and the header is filled
				// only the first time that happens.
				if (loading && lastId.equals("0")) {
					adapter.clear();
					if (firstLoad) {
						firstLoad = false;
						fillHeader(data);
					}
				}
				dataList = data.getData();
				adapter.addItems(dataList);

				adapter.notifyDataSetChanged();
				listView.i(); // 重新设置刷新列表
				// The next onLoadMore sends this lastid, for example lastid=45 if the last row
				// carries "45".
				lastId = dataList.get(dataList.size() - 1).getLastid();
				refreshComplete();
			}
			// On an empty load-more page, only the end state and refreshComplete run. On a
			// first-page refresh, the list is also emptied and the empty message shown.
			if (data.getData() == null || data.getData().size() <= 0) {
				listView.k();
				refreshComplete();
				if (loading && lastId.equals("0")) {
					adapter.clear();
					adapter.notifyDataSetChanged();
					showEmptyMessage("惊呆了，什么都没有");
				}
			}
		}
	}

	private void fillHeader(DarenDetailBean data) {

		if (!TextUtils.isEmpty(data.getTitle())) {
			titleView.setText(data.getTitle());
		}

		if (!TextUtils.isEmpty(data.getContent())) {
			contentView.setText(data.getContent());
		}
		listView.getRefreshableView().addHeaderView(headerView);

	}

	@Override
	protected void onRequestFailed(String requestKey, String failedMessage) {
		// As on success, refreshComplete is called before the server message is shown as a short
		// toast.
		refreshComplete();
		Toast.makeText(activity, failedMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onViewReady() {
		lastId = "0";
		requestData("typedetail", detailUrl, DarenDetailBean.class);

	}

	/**
	 * The detail id is the only extra. readId reads it back under the same key.
	 */
	public static void launch(Context context, String detailId) {
		Intent intent = new Intent(context, DarenDetailActivity.class);
		intent.putExtra(DETAIL_ID_KEY, detailId);
		context.startActivity(intent);
	}

	@Override
	public void a(AbsListView view, int[] latestIndexs) {
		
	}

}
