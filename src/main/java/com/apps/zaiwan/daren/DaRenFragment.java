/*
 * Builds the home list of people from one "all" request. The entries are sorted by flag into a
 * banner ("1"), a choice block ("2") and two people lists: "3" for the playing tab and "4" for the
 * introduce tab. fillRows cuts each people list into rows of three of type "4" and caches them per
 * tab in zaiwanItems and introduceItems, but only the selected tab's rows go into the adapter. A
 * type "3" tab row is then inserted at position 2. Load-more fetches only the selected tab with
 * that tab's last id. switchTab swaps the type "4" rows in the adapter for the other tab's cached
 * rows. hotEnd and newEnd remember, per tab, that a short page ended the list.
 */
package com.apps.zaiwan.daren;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.daren.adapter.DarenAdapter;
import com.apps.zaiwan.daren.model.DaRenBean;
import com.apps.zaiwan.daren.model.DaRenBean.DarenItem;
import com.apps.zaiwan.daren.model.DaRenBean.Data;
import com.apps.zaiwan.search.SearchActivity;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaRenFragment extends UpAndDownRefreshFragment {

	private List<Data> dataList;
	
    private static String homeUrl = ServerConfig.BASE_URL + "/find/findhome.json"; // 达人首页
    private static String dareUrl = ServerConfig.BASE_URL + "/find/finddaren.json"; // 达人在玩
    private static String newUrl = ServerConfig.BASE_URL + "/find/findnew.json"; // 达人介绍
	private DarenAdapter adapter;
	/**
	 * True only for pull-to-refresh loads. onSuccess then clears the adapter and both tab caches
	 * before rebuilding.
	 */
	private boolean isRefresh = false;
	/**
	 * An empty string means the first page. It is replaced by the lastid of the last entry
	 * received for that tab.
	 */
	private String hotLastId = ""; // 达人在玩
	private String newLastId = ""; // 达人介绍
	private TextView zaiwanTab;
	private TextView introduceTab;
	ImageView zaiwanTabLine;
	ImageView introduceTabLine;
	RelativeLayout pinnedView;
	private LinearLayout searchLayout;
	private List<DarenItem> currentItems;
	private List<DarenItem> rowItems;
	/**
	 * These caches hold every row built for each tab, shown or not, so switchTab can restore a tab
	 * without a new request.
	 */
	private List<DarenItem> zaiwanItems = new ArrayList<DarenItem>(); // 在玩的数据
	private List<DarenItem> introduceItems = new ArrayList<DarenItem>(); // 介绍的数据
	/**
	 * Set when a page for that tab returns fewer than 9 entries. Reset by onRefreshData.
	 */
	private boolean hotEnd = false; 
	private boolean newEnd = false;
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);

		// For "all", buildParams sends no last id.
		loadData("all", homeUrl, DaRenBean.class);

		setDividerHeight(ScreenUtil.dpToPx(activity, 0));
	}

	private void initViews(View view) {
		pinnedView = (RelativeLayout) view.findViewById(R.id.pinned_view);
		zaiwanTab = (TextView) view.findViewById(R.id.tv_zaiwan);
		introduceTab = (TextView) view.findViewById(R.id.tv_introduce);
		zaiwanTabLine = (ImageView) view.findViewById(R.id.iv_tabline1);
		introduceTabLine = (ImageView) view.findViewById(R.id.iv_tabline2);
		searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
		searchLayout.setOnClickListener(this);
		zaiwanTab.setOnClickListener(this);
		introduceTab.setOnClickListener(this);
		pullRefreshListView.setOnScrollListener(new ScrollListener(this));
	}

	@Override
	protected g createAdapter() {
		// The adapter is kept in a field because onSuccess, loadMoreData and switchTab all read or
		// change its items and selected tab.
		adapter = new DarenAdapter(activity);
		adapter.setTabListener(adapterListener);
		return adapter;
		
	}
	
	/**
	 * Tab切换接口
	 */
	DarenAdapter.TabChangeListener adapterListener = new TabSwitchListener(this);


	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	@Override
	public int getTitleLayout() {
		return R.layout.daren_layout;
	}

	@Override
	protected void onRefreshData() {
		// Clearing both last ids and end flags, marking the adapter dirty and setting isRefresh
		// makes the following "all" reply rebuild everything from scratch.
		hotLastId = "";
		newLastId = "";
		pullRefreshListView.i();
		hotEnd = false; // 重置数据
		newEnd = false;
		isRefresh = true;
		adapter.choiceDirty = true;
		adapter.headerDirty = true;
		loadData("all", homeUrl, DaRenBean.class);
	}
	
	@Override
	protected void loadMoreData() {
		isRefresh = false;
		// Load-more follows the adapter's selected tab: 0 pages the playing list, and any other
		// value pages the introduce list.
		if (adapter.getSelectedTab() == 0) {
			loadData("hot", dareUrl, DaRenBean.class);
		} else {
			loadData("new", newUrl, DaRenBean.class);
		}
	}
	

	@Override
	protected Map buildParams(String flag) {
		// "hot" and "new" each send their own last id. Any other flag gets an empty map.
		Map<String, String> params = new HashMap<String, String>();
		if ("hot".equals(flag)) {
			params.put(RequestKeys.LAST_ID, hotLastId);
		} else if ("new".equals(flag)) {
			params.put(RequestKeys.LAST_ID, newLastId);
		}
		return params;

	}

	@Override
	protected void onSuccess(String flag, Object result) {
		this.dataList = ((DaRenBean) result).getData();
		List<DarenItem> items = new ArrayList<DarenItem>();
		if("all".equals(flag)) {
			if (isRefresh) { // 如果是刷新的话，就清空数据
				adapter.clear();
				introduceItems.clear();
				zaiwanItems.clear();
			}
			
			// Each home reply builds fresh holder items. Entries with a flag other than "1" to "4"
			// are dropped.
			DarenItem bannerItem = new DaRenBean().new DarenItem();
			bannerItem.setType("1");
			DarenItem choiceItem = new DaRenBean().new DarenItem();
			choiceItem.setType("2");
			DarenItem hotItem = new DaRenBean().new DarenItem();
			DarenItem newItem = new DaRenBean().new DarenItem();
			for (int i = 0; dataList != null && i < dataList.size(); i++) {
				if ("1".equals(dataList.get(i).getFlag())) {
					bannerItem.getDataList().add(dataList.get(i));
				} else if ("2".equals(dataList.get(i).getFlag())) {
					choiceItem.getDataList().add(dataList.get(i));
				} else if ("3".equals(dataList.get(i).getFlag())) {
					hotItem.getDataList().add(dataList.get(i));
				} else if ("4".equals(dataList.get(i).getFlag())) {
					newItem.getDataList().add(dataList.get(i));
				}
			}
			
			// The last id comes from the last entry of each list, so load-more resumes after it.
			if (hotItem.getDataList().size() > 0) {
				hotLastId = hotItem.getDataList().get(hotItem.getDataList().size() - 1).getLastid();
			}

			if (newItem.getDataList().size() > 0) {
				newLastId = newItem.getDataList().get(newItem.getDataList().size() - 1).getLastid();
			}
			items.add(bannerItem);
			items.add(choiceItem);

			// Both lists go through fillRows so that both caches fill. toAdd is true only for the
			// selected tab, so only its rows are shown.
			if (adapter.getSelectedTab() == 0) {
				fillRows(newItem, items, 1, false);
				fillRows(hotItem, items, 0, true);
			} else {
				fillRows(newItem, items, 1, true);
				fillRows(hotItem, items, 0, false);
			}

			adapter.addItems(items);
			
			DarenItem tabItem = new DaRenBean().new DarenItem();
			tabItem.setType("3");
			// With an adapter that started empty, [banner, choice, row, row] becomes [banner,
			// choice, tab, row, row]. The tab row therefore sits after the fixed blocks and before
			// the people rows.
			adapter.insertItem(tabItem, 2);
			
		} else if ("hot".equals(flag)) {
			DarenItem hotItem = new DaRenBean().new DarenItem();
			if (this.dataList != null) {
				hotItem.getDataList().addAll(this.dataList);
			}
			fillRows(hotItem, items, 0, true);
			adapter.addItems(items);
			if (hotItem.getDataList().size() > 0) {
				hotLastId = hotItem.getDataList().get(hotItem.getDataList().size() - 1).getLastid();
			}
			// Fewer than 9 entries means no more pages. For example, 7 entries give rows of 3, 3
			// and 1, and the list end is marked.
			if (dataList == null || (dataList != null && dataList.size() < 9)) {
				pullRefreshListView.k();
				hotEnd = true;
			}
		} else if ("new".equals(flag)) {
			DarenItem newItem = new DaRenBean().new DarenItem();
			if (this.dataList != null) {
				newItem.getDataList().addAll(this.dataList);
			}
			fillRows(newItem, items, 1, true);
			adapter.addItems(items);
			if (newItem.getDataList().size() > 0) {
				newLastId = newItem.getDataList().get(newItem.getDataList().size() - 1).getLastid();
			}
			if (dataList == null || (dataList != null && dataList.size() < 9)) {
				pullRefreshListView.k();
				newEnd = true;
			}
		}
		finishRefresh();
	}

	@Override
	protected void onFailure(String flag, String failedMessage) {
		Toast.makeText(activity, failedMessage, Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void setLeftButton(RelativeLayout view, Button rightmore) {
		
	}

	/**
	 * Number of people per row built by fillRows.
	 */
	private static final int ROW_NUM = 3;
	
	/**
	 * 组装方法
	 * @param bean 数据源对象
	 * @param items 集合存放集合
	 * @param currentTab 当前tab
	 * @param toAdd 是否添加到items集合中
	 */
	private void fillRows(DarenItem bean, List<DarenItem> items, int currentTab, boolean toAdd) {
		// Example with 7 entries: j=0..2 fill the first row and store it when i reaches 3, then
		// j=3..5 fill the second row. At j=6 the total 7 is not a multiple of 3 and this is the
		// last entry, so a one-person row is stored and the method returns. Copies keep only
		// userid, headpic and nickname.
		DarenItem typeItem = new DaRenBean().new DarenItem();
		typeItem.setType("4");
		try {
			if (bean.getDataList() != null && bean.getDataList().size() > 0) {
				int i = 0;
				for (int j = 0; j < bean.getDataList().size(); j++) {
					// A new row holder is started after a row closes (i back at 0). The first
					// entry uses the holder created above.
					if (i == 0 && j != 0) {
						typeItem = new DaRenBean().new DarenItem();
						typeItem.setType("4");
					}
					if (i < ROW_NUM) {
						// With 8 entries, this branch is reached at j=7 with i=1, closing a final
						// row of two.
						if ((bean.getDataList().size() % ROW_NUM != 0 && j == bean.getDataList().size() - 1)) {
							// 最后一行不足三个
							Data data = new DaRenBean().new Data();
							data.setUserid(bean.getDataList().get(j).getUserid());
							data.setHeadpic(bean.getDataList().get(j).getHeadpic());
							data.setNickname(bean.getDataList().get(j).getNickname());
							typeItem.getDataList().add(data);
							// toAdd only controls whether the row is shown. The row always goes
							// into its tab's cache.
							if (toAdd)
								items.add(typeItem);
							if (currentTab == 0) {
								zaiwanItems.add(typeItem);
							} else {
								introduceItems.add(typeItem);
							}
							return;
						}
						Data data = new DaRenBean().new Data();
						data.setUserid(bean.getDataList().get(j).getUserid());
						data.setHeadpic(bean.getDataList().get(j).getHeadpic());
						data.setNickname(bean.getDataList().get(j).getNickname());
						typeItem.getDataList().add(data);
						i++;
						if (i == ROW_NUM) {
							if (toAdd)
								items.add(typeItem);
							i = 0;
							if (currentTab == 0) {
								zaiwanItems.add(typeItem);
							} else {
								introduceItems.add(typeItem);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception while building rows is printed, and the rows built before it are kept.
			e.printStackTrace();
		}
	}
	
	@Override
	public void setRightButton(RelativeLayout view, Button rightmore) {
		
	}

	@Override
	public void setTitleBar(LinearLayout titleBar) {
		
	}

	@Override
	public Object getTitleData() {
		return "达人";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			
	}

	@Override
	public void onRetry() {
		showLoading();
		loadData("all", homeUrl, DaRenBean.class);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.ll_search:
			SearchActivity.start(activity);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.tv_zaiwan:
			// The clicked tab gets the highlight colour and the other tab's line is cleared. The
			// adapter's tab is set before switchTab, so later load-more calls follow the new tab.
			zaiwanTabLine.setBackgroundResource(R.color.btncolor);
			introduceTabLine.setBackgroundResource(0);
			adapter.setSelectedTab(0);
			switchTab(0);
			break;
		case R.id.tv_introduce:
			introduceTabLine.setBackgroundResource(R.color.btncolor);
			zaiwanTabLine.setBackgroundResource(0);
			adapter.setSelectedTab(1);
			switchTab(1);
			break;
		default:
			break;
		}

	}
	
	/**
	 * tab切换
	 * @param selectedTab
	 */
	final void switchTab(int selectedTab) {
		// The first pass gathers every type "4" row and the second pass removes them. Banner,
		// choice and tab rows (types "1" to "3") stay in place.
		currentItems = adapter.getItems();
		rowItems = new ArrayList<DarenItem>();
		if (currentItems != null && currentItems.size() > 0) {
			for (int i = 0; i < currentItems.size(); i++) {
				DarenItem bean = currentItems.get(i);
				if ("4".equals(bean.getType())) {
					rowItems.add(bean);
				}
			}
		}
		//先清空之前的数据
		if (rowItems != null && rowItems.size() > 0) {
			for (int i = 0; i < rowItems.size(); i++) {
				adapter.removeItem(rowItems.get(i));
			}
		}
		rowItems = null;
		if (selectedTab == 0) {
			// The tab's end flag chooses which of the two list calls runs, so a tab that already
			// reached its end keeps that state after switching back.
			if (!hotEnd) {
				pullRefreshListView.i();
			} else {
				pullRefreshListView.k();
			}
			// The cached rows are appended after the fixed rows, restoring that tab's full list
			// without a network call.
			adapter.addItems(zaiwanItems);
		} else {
			if (!newEnd) {
				pullRefreshListView.i();
			} else {
				pullRefreshListView.k();
			}
			adapter.addItems(introduceItems);
		}

		finishRefresh();

	}

}
