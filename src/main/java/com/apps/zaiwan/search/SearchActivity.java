/*
 * Lets the user search other users by nickname, shows the results in a list that loads more pages
 * when pulled from the end, and lets the user follow or unfollow a result. Every search path calls
 * requestData with the "search" action: text edits through SearchTextWatcher and SearchHandler,
 * the search button, onRefresh, onLoadMore and the location listener. The action strings "search"
 * and "changefocus" then select the branch in isNotShown, onRequestSuccess and onRequestFailed.
 * pageIndex, poi, focusUserId and focusPosition are shared between the code that starts a request
 * and the code that handles its result. The search button doubles as a cancel button:
 * isCancelMode, which follows whether the box is empty, decides whether a tap searches or closes
 * the screen.
 */
package com.apps.zaiwan.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;
import com.apps.zaiwan.search.adapter.SearchAdapter;
import com.apps.zaiwan.search.model.SearchBean;
import com.apps.zaiwan.share.platform.ShareUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索玩伴
 */
public class SearchActivity extends UpAndDownRefreshActivity{

    Button searchButton;
    EditText searchEdit;
    ImageView clearImage;//清除文字信息
    /**
     * Created in a field initializer on the thread that builds the activity, so the searches that
     * SearchTextWatcher queues run on that thread's looper.
     */
    @SuppressLint("HandlerLeak")
    Handler searchHandler = new SearchHandler(this);
    String searchUrl = ServerConfig.BASE_URL + "/search/nickname.json";
    /**
     * Zero-based page number sent as "page". Each new search resets it to 0, onLoadMore raises it,
     * and a failed later page lowers it again.
     */
    int pageIndex = 0;//页码
    /**
     * Sent as "poi" with every search. It stays empty until a location arrives, then holds
     * "latitude,longitude".
     */
    private String poi = "";//位置坐标
    ProgressBar locationProgress;//定位进度栏
    private LocationClient locationClient;//获取位置管理类
    private LocationListener locationListener = new LocationListener();//位置监听
    /**
     * Counts null location results, and the first non-null fix also raises it once. At 3 the
     * client stops and the search goes out without a position.
     */
    private int locateAttempts = 0;//位置请求次数
    /**
     * True while the search box is empty. SearchTextWatcher keeps it in step with the text, and
     * both onClick and onRequestSuccess read it.
     */
    boolean isCancelMode = true;//是否为取消模式
    private static String changeFocusUrl = ServerConfig.BASE_URL + "/profile/altconcern.json";//关注query
    /**
     * focusUserId and focusPosition track one follow request: isNotShown sends the id and
     * onRequestSuccess updates the row at the position. A second click before the first result
     * arrives replaces both.
     */
    private String focusUserId;//被关注的userId
    private int focusPosition = 0;
    /**
     * Row count of the last search page. The follow result reuses it to choose between
     * listView.k() and listView.i() the same way the search result did.
     */
    private int lastPageSize = 0;//上一次请求的列表长度
    /**
     * Same value as the literal 1002 that SearchTextWatcher sends and SearchHandler matches.
     */
    private static final int MSG_SEARCH = 1002;//Handler消息：搜索
    private RelativeLayout shareLayout;//分享按钮
    private TextView fansText;//玩伴粉丝列表
    private SearchAdapter searchAdapter;//列表适配器

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initLocation();
        ScreenUtil.showKeyboard(searchEdit, activity);// 自动弹出键盘
    }

    private void initViews() {
        getFrameLayout().setVisibility(View.GONE);
        searchButton = (Button) findViewById(R.id.btn_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        clearImage = (ImageView) findViewById(R.id.iv_del);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        fansText = (TextView) findViewById(R.id.tv_play_fans);
        locationProgress = (ProgressBar) findViewById(R.id.pb_search_location);
        // The progress bar and clear icon start hidden because the box starts empty. INVISIBLE
        // keeps the clear icon's space in the layout.
        locationProgress.setVisibility(View.GONE);
        clearImage.setVisibility(View.INVISIBLE);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        searchButton.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.listdivider));
        listView.getRefreshableView().setDividerHeight(1);

        // Registered last, after every view the watcher touches (searchEdit, clearImage,
        // searchButton, tv_del) has been looked up.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void initLocation() {
        locationClient = new LocationClient(this);
        // The listener is registered before start() so it is in place for the first result.
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // With the 1000 ms scan span below, results keep arriving every second until
        // onReceiveLocation calls stop(). Coordinates come back as bd09ll latitude and longitude.
        option.setOpenGps(true);
        // 设置返回的定位结果坐标类型
        option.setCoorType("bd09ll");
        // 设置定位间隔
        option.setScanSpan(1000);
        // 设置地址信息
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Clearing the text fires SearchTextWatcher, which switches to cancel mode and queues
            // a search. With the box empty, isNotShown sends no nickname, so that search asks for
            // page 0 with only the position.
            case R.id.iv_del:
                pageIndex = 0;
                loading = true;
                searchEdit.setText("");
                break;
            case R.id.btn_search:
                ScreenUtil.hideKeyboard(activity);// 隐藏软键盘
                // In search mode this repeats what SearchHandler does and also disables the button
                // until onRequestSuccess or onRequestFailed enables it again.
                if (!isCancelMode) {
                    pageIndex = 0;
                    loading = true;
                    locationProgress.setVisibility(View.VISIBLE);
                    requestData("search", searchUrl, SearchBean.class);
                    searchButton.setEnabled(false);
                } else {
                    // In cancel mode (empty box) the button closes the screen with a fade.
                    finish();
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case R.id.rl_share:
                //点击分享
                ShareUtil.shareAppTopic(activity);
                ScreenUtil.hideKeyboard(activity);// 隐藏软键盘
                break;
            default:
                break;
        }
    }

    @Override
    public Object getTitleData() {
        return null;
    }

    @Override
    protected g<SearchBean.Data> onCancel() {
        // Kept in searchAdapter because onRequestSuccess updates rows and adds pages through it.
        searchAdapter = new SearchAdapter(activity);
        return searchAdapter;
    }

    @Override
    public void setRightButton(RelativeLayout parent, Button btn) {
    }

    @Override
    public void setLeftButton(RelativeLayout layout, Button leftButton) {

    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

    @Override
    protected void onRefresh() {
        // Starts again from page 0 as a fresh load, so onRequestSuccess calls searchAdapter.i()
        // before handing over the new rows.
        loading = true;
        pageIndex = 0;
        loading = true;
        requestData("search", searchUrl, SearchBean.class);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the client stopped before super.onDestroy(), so no later
        // location callback starts a search.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onLoadMore() {
        // Asks for the next page. If that request fails, onRequestFailed moves pageIndex back: a
        // failing page 2 returns it to 1, so the next pull asks for page 2 again.
        pageIndex++;
        requestData("search", searchUrl, SearchBean.class);
    }

    /**
     * Listview 主体部分点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //adapterView.getAdapter() 获得本身的adapter
        SearchBean.Data data = (SearchBean.Data) adapterView.getAdapter().getItem(i);
        // Opens the profile of the user in the tapped row.
        OtherPersonActivity.launch(SearchActivity.this,data.getUserid());
    }

    /**
     * 点击关注时调用
     * @param position 位置
     * @param userId 被关注的用户id
     */
    public void onFollowClick(int position, String userId) {
        // Here LoginTypeActivity is launched with true. FollowClickListener uses false and only
        // reaches this method once logged in.
        if (!ScreenUtil.isLoggedIn(activity)) {
            LoginTypeActivity.launch(activity,true);
        }else{
            this.focusUserId = userId;
            this.focusPosition = position;
            requestData("changefocus", changeFocusUrl, FocusBean.class);
        }
    }

    /**
     * 将软键盘隐藏
     */
    public void hideKeyboard(){
        ScreenUtil.closeKeyboard(activity, searchEdit);
    }


    @Override
    protected void onRequestSuccess(String action, Object obj) {
        if ("changefocus".equals(action)) {
            try {
                //请求成功，更新列表
                FocusBean res = (FocusBean) obj;
                // isconcern becomes true only for the exact text "true". A missing isconcern, a
                // failed cast or a position no longer in range all end in the catch and leave the
                // row unchanged.
                boolean isFollowed = res.getData().getIsconcern().equals("true");
                searchAdapter.h().get(
                        focusPosition).setIsconcern(isFollowed);
                searchAdapter.notifyDataSetChanged();
                // Same threshold as the search branch: lastPageSize 7 calls k(), 10 calls i().
                if (lastPageSize < 10) {
                    listView.k();
                } else{
                    listView.i();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("search".equals(action)) {
            // The button and progress bar are reset before the null check, so they recover even
            // when obj is null.
            searchButton.setEnabled(true);
            locationProgress.setVisibility(View.GONE);
            if (obj != null) {
                // The share entry and fans text show only while the box is empty.
                if(!isCancelMode){
                    shareLayout.setVisibility(View.GONE);
                    fansText.setVisibility(View.GONE);
                }else{
                    shareLayout.setVisibility(View.VISIBLE);
                    fansText.setVisibility(View.VISIBLE);
                }
                // Only a fresh first-page load calls searchAdapter.i() before the new rows are handed
                // over; load-more pages skip it.
                if (loading && pageIndex == 0) {
                    searchAdapter.i();
                }
                SearchBean data = (SearchBean) obj;
                // A null result, a null list and an empty list all count as no results. On a fresh
                // page 0 the empty message is shown; on a later page only listView.k() runs, so an
                // empty page 3 leaves the rows already shown.
                if (data == null || (data != null && data.getData() == null)
                        || (data != null && data.getData() != null && (data
                        .getData().size() <= 0))) {
                    lastPageSize = 0;
                    if (loading && pageIndex == 0) {
                        showEmptyMessage("是不是记错了，换个关键词试试");
                    } else{
                        listView.k();
                    }
                    refreshComplete();
                }else if(data != null) {
                    // Fewer than 10 rows counts as the last page: 7 rows calls listView.k() and 10
                    // rows calls listView.i(). The rows are then passed to searchAdapter.a().
                    lastPageSize = data.getData().size();
                    if (lastPageSize < 10) {
                        listView.k();
                    } else{
                        listView.i();
                    }
                    searchAdapter.a(data.getData());
                    refreshComplete();
                }
            }
        }
    }

    @Override
    public void showEmptyMessage(String message) {
        // Switches tipView from its loading state to the no-data icon with the given text, then
        // sets it as the list's empty view so it shows while the list has no rows.
        tipView.getmIvLoading().setVisibility(View.GONE);
        tipView.getmTvLoading().setVisibility(View.GONE);
        tipView.stopLoading();
        tipView.getmIvNoNet().setBackgroundResource(R.drawable.nodata_icon);
        tipView.getmRvNoNet().setVisibility(View.GONE);
        tipView.getmIvNoNet().setVisibility(View.VISIBLE);
        tipView.getmTvNoNet().setVisibility(View.VISIBLE);
        tipView.getmTvNoNet().setText(message);
        listView.setEmptyView(tipView);
    }

    @Override
    protected void onRequestFailed(String action, String error) {
        // Only a failed search on a later page rolls pageIndex back, and a failed follow or page 0
        // leaves it alone. The button and progress bar are reset for any action.
        if ("search".equals(action) && pageIndex > 0) {
            pageIndex--;
        }
        searchButton.setEnabled(true);
        locationProgress.setVisibility(View.GONE);
    }

    @Override
    protected Map<String, String> isNotShown(String action) {
        // A fresh map is built on each call: "userid" only when a user id is stored, then the
        // entries for the action. Any other action gets at most userid.
        Map<String, String> map = new HashMap<String, String>();
        String userId = PrefsHelper.getString(activity,
                PrefKeys.USER_ID);
        if(!TextUtils.isEmpty(userId)){
            map.put("userid", userId);
        }
        if ("changefocus".equals(action)) {
            map.put(RequestKeys.STRANGER_ID, focusUserId);
        } else if ("search".equals(action)) {
            // page goes as a decimal string, and nickname is left out when the box is empty. poi
            // is always present, and empty until a location arrives.
            map.put("page", "" + pageIndex);
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                map.put("nickname", searchEdit.getText().toString());
            }
            map.put("poi", poi);
        }
        return map;
    }

    @Override
    public int getTitleLayout() {
        return R.layout.search_layout;
    }

    /**
     * Receives location results and starts the first search, with or without a position.
     */
    public class LocationListener implements BDLocationListener {

        public void handleLocation(BDLocation location) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results are counted, and the third one stops the client and searches with poi
            // still empty.
            if (location == null) {
                locateAttempts++;
                if (locateAttempts >= 3) {
                    locationClient.stop();
                    requestData("search", searchUrl,SearchBean.class);
                }
            } else {
                // Example: two null results, then a fix. locateAttempts is 2, so the search goes
                // out with poi and the counter becomes 3, so no later callback searches again.
                locationClient.stop();
                poi = location.getLatitude() + ","
                        + location.getLongitude();
                // The search is sent with the position unless 3 null results already sent it
                // without one.
                if(locateAttempts < 3){
                    locateAttempts++;
                    requestData("search", searchUrl, SearchBean.class);
                }
            }
        }
    }

    /**
     * 监听按下实体按钮事件
     */
    @Override
    public void onBackPressed() {
        // Closes with the same fade as the cancel button.
        super.onBackPressed();
        finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
