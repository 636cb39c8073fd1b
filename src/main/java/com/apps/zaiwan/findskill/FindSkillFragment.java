/*
 * Runs a location-aware home feed of posts. A Baidu location fix, or a null one, triggers the
 * first feed, user-POI and category requests, and later pages are fetched by sending the last
 * item's id back to the server. Every network call goes through requestData with a mode string
 * such as "index", "praise", "reward", "sign" or "delete": getParams builds that mode's parameters
 * and onRequestSuccess routes its reply. Posts the user published locally are read from
 * publish_info_table, kept in publishDataMap keyed by db_id, and placed near the top of the feed
 * below a placeholder row. A popup category list gathers checked filters into comma-separated
 * strings, which are then sent with every feed request.
 */
package com.apps.zaiwan.findskill;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.database.TableDao;
import com.apps.common.ui.fragment.PinnedHeaderUpAndDownRefreshFragment;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.apps.zaiwan.findskill.adapter.CategoryAdapter;
import com.apps.zaiwan.findskill.adapter.FindSkillAdapter;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.findskill.model.PraiseBean;
import com.apps.zaiwan.findskill.model.RewardBean;
import com.apps.zaiwan.findskill.model.SignBean;
import com.apps.zaiwan.publish.category.model.CategoryBean;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.util.NumberUtils;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

/**
 * Extends the pull-to-refresh base, which supplies the inherited listView, tipView, activity,
 * initialLoad and requestData. This class supplies the adapter, the parameters for each request
 * mode and the handling of each reply.
 */
public class FindSkillFragment extends PinnedHeaderUpAndDownRefreshFragment {

    /**
     * Feed endpoint used by every "index" request. The first page is requested while lastId is
     * empty, and later pages carry lastId.
     */
    private static String homeUrl = ServerConfig.BASE_URL + "/skill/home.json";

    static String altLikeUrl = ServerConfig.BASE_URL + "/skill/altlike.json";

    /**
     * Requested in "poi" mode from loadInitialData, and only when a user id is stored, so the
     * server gets the POI text built from the latest fix.
     */
    private static String altUserPoiUrl = ServerConfig.BASE_URL + "/user/altuserpoi.json";


    /**
     * Category list requested in "type" mode. Its CategoryBean reply is handed to fillCategories,
     * which builds the rows of the filter popup.
     */
    private static String skillsUrl = ServerConfig.BASE_URL + "/skill/skillsandroid.json";

    public static String delShowUrl = ServerConfig.BASE_URL + "/admin/delshow.json";

    /**
     * Requested in "sign" mode on the first feed reply when a user id is stored. The SignBean
     * reply drives the sign-in dialog.
     */
    public static String loginBonusUrl = ServerConfig.BASE_URL + "/user/loginbonus.json";

    public static String grantUrl = ServerConfig.BASE_URL + "/user/grant.json";


    /**
     * Full-screen popup holding filterList. showFilter opens it; applyFilter, dismissFilter and
     * resetFilter close it.
     */
    private PopupWindow filterPopup;
    private View pinnedHeaderView;
    private CategoryAdapter categoryAdapter;
    Button filterButton;
    /**
     * Pagination cursor. An empty string makes the next "index" reply a first page, which clears
     * the adapter. Each reply with items sets it to its final item's getLastid.
     */
    private String lastId = "";
    RelativeLayout filterBar;
    TableDao dbHelper;
    /**
     * Sent as SHOW_ID in "praise" and "reward" requests, so it must name the post before either
     * request is issued.
     */
    String currentPraiseId = "";
    /**
     * Static, so the last fix outlives this fragment instance. LocationReceiver compares each new
     * fix with it to decide whether the cached location preference is rewritten.
     */
    public static BDLocation currentLocation = null;
    /**
     * "latitude,longitude" text, for example "31.2,121.4". It is sent as ADDRESS_POI with feed
     * requests and as POI in "poi" mode, and stays null until a non-null fix arrives.
     */
    private String locationText;

    float lastTouchX = 0;
    float lastTouchY = 0;

    boolean pendingRefresh = false;
    boolean pendingLoad = false;
    boolean filterPending = false;

    /**
     * Stops loadInitialData from repeating its three requests on each location callback.
     * onRefreshData clears it only when no location is cached.
     */
    private boolean loaded = false;

    /**
     * Set by applyFilter and cleared by refresh, load-more and reloadData. As a result
     * showFilterBar shows the bar only for the reply that follows a filter change.
     */
    private boolean filtering = false;
    String deleteId;
    /**
     * Together with deleteId, identifies a "delete" request. deleteId goes to the server as
     * SHOW_ID, and deletePosition is the adapter index removed on success.
     */
    int deletePosition;

    private View signDialogView;
    TextView signTextView, signBonusText, signButton;
    RelativeLayout signLayout;
    private ImageView signGirlImage;

    /**
     * True until the first feed reply. That reply reads stored publishes from the database and may
     * request the sign-in bonus; later first pages rebuild from publishDataMap instead.
     */
    private boolean firstLoad = true;
    private TextView filterNameText;

    /**
     * The post and row views that "praise" and "reward" replies update in place. Both must be set
     * before such a request is issued.
     */
    IndexBean.Data currentData;
    FindSkillAdapter.ItemViewHolder currentHolder;

    Timer timer;

    RelativeLayout.LayoutParams titleLayoutParams;
    int loadCount = 0;
    FindSkillAdapter skillAdapter;

    FindSkillAdapter.FollowActionListener followActionListener = new PraiseRewardCallback(this);
    FindSkillAdapter.ItemActionListener itemActionListener = new PublishItemCallback(this);
    FindSkillAdapter.ItemOperationListener itemOperationListener = new ItemActionHandler(this);

    View contentView;
    private ListView filterList;
    /**
     * Static toggle read by showFilter. False means the next call opens the popup; true means the
     * call applies the checked choices.
     */
    public static boolean filterShowing = false;

    /**
     * Comma lists rebuilt by collectCheckedFilters. checkedTypeIds comes from the first two rows
     * and checkedSkillIds from the third row's entries. checkedSkillIdsExtra is built in
     * applyFilter from the sorted selectedSkillNumbers. applyFilter replaces all three with empty
     * buffers after use.
     */
    private StringBuffer checkedTypeIds;
    private StringBuffer checkedSkillIds;
    private StringBuffer checkedSkillIdsExtra;

    private List<Integer> selectedSkillNumbers;
    /**
     * Active filters, each sent with every feed request while non-empty: typeFilter as SEX,
     * skillFilter as ROLE and skillNumberFilter as SKILL_ID.
     */
    private String typeFilter;
    private String skillFilter;
    private String skillNumberFilter;

    /**
     * Locally published posts keyed by database db_id. The values are the same Data objects given
     * to the adapter, so status changes show on the next notify without reloading. It is a TreeMap
     * ordered by the comparator built in onViewCreated.
     */
    Map<String, IndexBean.Data> publishDataMap = null;

    View.OnTouchListener touchListener = new ListScrollTouchListener(this);

    BroadcastReceiver localReceiver = new PublishStatusReceiver(this);

    Handler handler = new TimerMessageHandler(this);

    public LocationReceiver locationReceiver;
    private LocationClient locationClient;

    public List<String> selectedNames;
    public RippleView confirmRipple;
    public View touchOverlay;
    RelativeLayout titleLayout;
    private com.handmark.pulltorefresh.library.e pullToRefreshList;

    /**
     * Static forwarders that let other classes call this fragment's applyFilter,
     * loadPublishedItem, updatePublishStatus, removeItemByRsid and removeItem, passing the target
     * fragment as the first argument.
     */
    static void access$3600(FindSkillFragment fragment, Button button) {
        fragment.applyFilter(button);
    }

    static void access$3700(FindSkillFragment fragment, String dbId, int isRole) {
        fragment.loadPublishedItem(dbId, isRole);
    }

    static void access$3800(FindSkillFragment fragment, String dbId, String status) {
        fragment.updatePublishStatus(dbId, status);
    }

    static void access$5400(FindSkillFragment fragment, String rsid) {
        fragment.removeItemByRsid(rsid);
    }

    static void access$5600(FindSkillFragment fragment, String dbId) {
        fragment.removeItem(dbId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // categoryAdapter is created before initViews because initViews attaches it to the filter
        // list. Positioning starts here, and the first feed request waits for the location
        // callback.
        super.onViewCreated(view, savedInstanceState);
        categoryAdapter = new CategoryAdapter(activity);
        startLocation();
        initViews(view);
        checkedTypeIds = new StringBuffer();
        checkedSkillIds = new StringBuffer();
        checkedSkillIdsExtra = new StringBuffer();
        selectedSkillNumbers = new ArrayList<Integer>();
        dbHelper = new TableDao(activity);
        registerPublishReceiver();
        // publishDataMap exists only from this point, so stored publishes can only be merged by
        // replies that arrive after onViewCreated.
        publishDataMap = new TreeMap<String, IndexBean.Data>(new ReverseStringComparator(this));
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // On the initial load the list's empty view shows a loading state until feed items arrive.
        if (initialLoad) {
            listView.setEmptyView(tipView);
            tipView.showLoading();
        }
        // Each call creates a new client and listener. onDestroy unregisters whichever pair is
        // held at that time.
        locationClient = new LocationClient(activity);
        locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption options = new LocationClientOption();
        options.setOpenGps(true);// 打开gps
        options.setCoorType("bd09ll");// 设置坐标类型
        // With a 1000 ms scan span the client would report once per second, but LocationReceiver
        // stops it inside every callback it handles.
        options.setScanSpan(1000);
        // Full address data is requested along with the bd09ll coordinates.
        options.setAddrType("all");
        options.setIsNeedAddress(true);
        locationClient.setLocOption(options);
        locationClient.start();

    }


    @Override
    protected com.handmark.pulltorefresh.library.internal.g createAdapter() {
        // The adapter gets the three listener objects built with this fragment, so row actions are
        // routed back here.
        skillAdapter = new FindSkillAdapter(activity, itemOperationListener);
        skillAdapter.setClickListener(followActionListener);
        skillAdapter.setActionListener(itemActionListener);
        return skillAdapter;
    }

    @Override
    protected com.handmark.pulltorefresh.library.PullToRefreshBase.Mode getMode() {
        // BOTH enables pulling at the top and at the bottom of the list.
        return com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void onRefreshData() {
        // Clearing lastId makes the next reply a first page. filtering is cleared so a plain
        // refresh shows no filter bar, but typeFilter and the other active filters are still sent.
        lastId = "";
        filtering = false;
        ((com.handmark.pulltorefresh.library.e) listView
                .getRefreshableView()).setmLastVisiblePosition(-1);
        //直接通过缓存信息获取位置信息
        if (TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.LOCATION))) {
            loaded = false;
            startLocation();

        } else {
            requestData("index", homeUrl, IndexBean.class);
        }
    }

    @Override
    protected void onLoadMore() {
        // lastId is kept, so the request returns the page after the last item shown.
        filtering = false;
        requestData("index", homeUrl, IndexBean.class);
    }

    /**
     * 初始化界面组件
     */
    private void initViews(View view) {
        setDividerHeight(-1);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title_relativelayout_1);
        touchOverlay = view.findViewById(R.id.view_ontouch);
        touchOverlay.setOnClickListener(this);
        // The pinned header is inflated against listView for its layout params but not attached to
        // it; it is handed to the refreshable view instead.
        pullToRefreshList = (com.handmark.pulltorefresh.library.e) listView
                .getRefreshableView();
        pinnedHeaderView = LayoutInflater.from(activity).inflate(
                R.layout.index_user_header_layout, listView,
                false);
        pullToRefreshList.setPinnedHeader(pinnedHeaderView);
        View filterView = LayoutInflater.from(activity).inflate(R.layout.skillfliter_new_layout, null);
        // The popup fills the screen in both directions over its drop-down anchor.
        filterPopup = new PopupWindow(filterView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Gives the popup a fully transparent background drawable.
        filterPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Button okButton = (Button) filterView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new RetryClickListener(this));
        filterList = (ListView) filterView.findViewById(R.id.listview_filter);
        confirmRipple = (RippleView) filterView.findViewById(R.id.rv_confirm);
        TextView textView = new TextView(activity);
        // An 80 dp light-grey footer view is appended below the category rows of the filter list.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(activity, 80));
        textView.setLayoutParams(params);
        textView.setBackgroundColor(0xfff1f1f1);
        filterList.addFooterView(textView);
        filterList.setAdapter(categoryAdapter);
        filterBar = (RelativeLayout) view.findViewById(R.id.rl_filter);
        filterNameText = (TextView) view.findViewById(R.id.tv_filtername);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.index_layout;
    }

    @Override
    protected Map getParams(String mode) {
        // Each mode builds a fresh map, and an unknown mode returns an empty one. The caller is
        // identified by the stored user id, or by device id where a branch provides that fallback.
        Map params = new HashMap();
        if ("index".equals(mode)) {
            // During the initial load no LAST_ID is sent. Afterwards lastId is always sent,
            // including "" right after a refresh.
            if (initialLoad) {
                if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                    params.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
                } else {
                    params.put(RequestKeys.DEVICE_ID, ScreenUtil.getDeviceId(activity));
                }
                if (!TextUtils.isEmpty(locationText)) {
                    params.put(RequestKeys.ADDRESS_POI, locationText);
                }
            } else {
                if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                    params.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
                } else {
                    params.put(RequestKeys.DEVICE_ID, ScreenUtil.getDeviceId(activity));
                }
                params.put(RequestKeys.LAST_ID, lastId);
                if (!TextUtils.isEmpty(locationText)) {
                    params.put(RequestKeys.ADDRESS_POI, locationText);
                }
            }
            // The filters are added after both branches, so first pages and load-more pages stay
            // filtered while these strings are non-empty.
            if (!TextUtils.isEmpty(skillFilter)) {
                params.put(RequestKeys.ROLE, skillFilter);
            }
            if (!TextUtils.isEmpty(typeFilter)) {
                params.put(RequestKeys.SEX, typeFilter);
            }
            if (!TextUtils.isEmpty(skillNumberFilter)) {
                params.put(RequestKeys.SKILL_ID, skillNumberFilter);
            }

        } else if ("praise".equals(mode)) {
            // Praise falls back to the device id, so a user who is not signed in can still send
            // it.
            if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                params.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
            } else {

                params.put(RequestKeys.DEVICE_ID, ScreenUtil.getDeviceId(activity));

            }
            params.put(RequestKeys.SHOW_ID, currentPraiseId);
        } else if ("poi".equals(mode)) {
            if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                params.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
            }
            if (!TextUtils.isEmpty(locationText)) {
                params.put(RequestKeys.POI, locationText);
            }
        } else if ("delete".equals(mode)) {
            // Delete always sends user id and token, even if either preference is empty.
            params.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
            params.put(RequestKeys.SHOW_ID, deleteId);
            params.put(RequestKeys.USER_TOKEN, PrefsHelper.getString(activity, PrefKeys.USER_TOKEN));
        } else if ("reward".equals(mode)) {
            // Reward leaves out a missing user id or token rather than falling back to the device
            // id.
            if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                params.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
            }
            if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_TOKEN))) {
                params.put(RequestKeys.USER_TOKEN, PrefsHelper.getString(activity, PrefKeys.USER_TOKEN));
            }
            params.put(RequestKeys.SHOW_ID, currentPraiseId);
        } else if ("sign".equals(mode)) {
            if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                params.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
            }
        }
        return params;
    }

    @Override
    protected void onRequestSuccess(String mode, Object obj) {
        // An empty lastId marks a first page. The adapter is cleared and rebuilt with a
        // placeholder row (type "1", id "0") at index 0, then local publishes, then the server
        // items added below.
        if ("index".equals(mode)) {
            if (TextUtils.isEmpty(lastId)) {
                skillAdapter.clear();
                List<IndexBean.Data> others = new ArrayList<IndexBean.Data>();
                IndexBean.Data data = new IndexBean().new Data();
                data.setType("1");
                data.setId("0");
                others.add(data);
                // First feed reply: it asks for the sign-in bonus when signed in and fills both
                // others and publishDataMap from the database.
                if (firstLoad) {
                    if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                        requestData("sign", loginBonusUrl, SignBean.class);
                    }
                    loadPublishedItems(others);
                    firstLoad = false;
                } else {
                    // Later first pages reuse publishDataMap but keep only posts whose
                    // uploadstatus is "3" or "1". Posts set to "2" by updateItem are not re-added.
                    for (Map.Entry<String, IndexBean.Data> entry : publishDataMap.entrySet()) {
                        if ("3".equals(entry.getValue().getUploadstatus()) || "1".equals(entry.getValue().getUploadstatus())) {
                            others.add(entry.getValue());
                        }
                    }
                }
                skillAdapter.addItems(others);
            }
            // Stores the reply's dav value; loadPublishedItem and sendLikeMessage read it back
            // later.
            PrefsHelper.putString(activity, PrefKeys.DAV,
                    ((ApiResponse) obj).getDav());
            List<IndexBean.Data> indexItems = ((IndexBean) obj).getData();
            if (indexItems != null && indexItems.size() > 0) {
                // Example: a reply of 10 items sets lastId to the tenth item's getLastid, which
                // the next load-more request sends.
                lastId = indexItems.get(indexItems.size() - 1).getLastid();
                for (int i = 0; i < indexItems.size(); i++) {
                    // Server items get type "2", the same type as local publishes, while the
                    // placeholder row keeps "1".
                    indexItems.get(i).setType("2");
                }
            }
            skillAdapter.addItems(indexItems);
            onLoadComplete();
            // k() is called when the reply has no list or fewer than 10 items (for example 7). A
            // full page of 10 does not call it.
            if (indexItems == null) {
                listView.k();
            } else if (indexItems != null && indexItems.size() < 10) {
                listView.k();
            }
            skillAdapter.notifyDataSetChanged();
            showFilterBar();

        } else if ("praise".equals(mode)) {
            if (obj instanceof PraiseBean) {
                // The server's islike picks the icon and the local flag, and its like_num replaces
                // the shown count, so the row mirrors the server after each toggle.
                if (((PraiseBean) obj).getData().islike()) {
                    currentHolder.likeImage
                            .setBackgroundResource(R.drawable.zaned_icon);
                    currentData.setIslike(true);
                } else {
                    currentHolder.likeImage
                            .setBackgroundResource(R.drawable.zan_icon);
                    currentData.setIslike(false);
                }
                currentData.setLike_num(((PraiseBean) obj).getData().getLike_num());
                currentHolder.likeCountText.setText(((PraiseBean) obj).getData()
                        .getLike_num());

            }

        } else if ("type".equals(mode)) {
            if (obj instanceof CategoryBean) {
                fillCategories(((CategoryBean) obj));
            }

        } else if ("delete".equals(mode)) {
            // The row is removed by position, so deletePosition must still match that row when the
            // reply arrives.
            skillAdapter.removeItemAt(deletePosition);
            skillAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "删除成功请管理员不用刷新了！！！", Toast.LENGTH_SHORT).show();

        } else if ("sign".equals(mode)) {
            SignBean signBean = (SignBean) obj;
            // A reply without data shows no dialog.
            if (signBean != null && signBean.getData() != null) {
                signDialogView = LayoutInflater.from(activity).inflate(R.layout.sign_dialog_layout, null);
                signLayout = (RelativeLayout) signDialogView.findViewById(R.id.rl_sign);
                signButton = (TextView) signDialogView.findViewById(R.id.tv_sign);
                signTextView = (TextView) signDialogView.findViewById(R.id.tv_sign1);
                signTextView.setText("伦家已经\n连续签到" + signBean.getData().getDays() + "天了");
                signBonusText = (TextView) signDialogView.findViewById(R.id.tv_sign2);
                signGirlImage = (ImageView) signDialogView.findViewById(R.id.zaiwan_girl);
                signButton.setOnClickListener(new HideHintClickListener(this));
                // Sign types "1" and "7" each pick their own text and image, and any other type
                // gets the third pair. The bonus value from the reply is put into the text, and
                // the days value was added to the line above.
                if ("1".equals(signBean.getData().getType())) {
                    signBonusText.setText("今天得了" + signBean.getData().getBonus() + "个玩贝啦~\n么么哒~");
                    signGirlImage.setBackgroundResource(R.drawable.zaiwan_person_icon);
                } else if ("7".equals(signBean.getData().getType())) {
                    signBonusText.setText("今天又送伦家" + signBean.getData().getBonus() + "个玩贝~\n哼哼哼~");
                    signGirlImage.setBackgroundResource(R.drawable.zaiwan_person2_icon);
                } else {
                    signBonusText.setText("今天送伦家" + signBean.getData().getBonus() + "个玩贝~\n不要不要～");
                    signGirlImage.setBackgroundResource(R.drawable.zaiwan_person3_icon);
                }
                // The dialog is hosted by the title activity and closes on an outside touch.
                titleActivity.onCreateCustomDialog(signDialogView);
                titleActivity.dialog.setCanceledOnTouchOutside(true);
            }
        } else if ("reward".equals(mode)) {
            RewardBean reawardBean = (RewardBean) obj;
            // The grant from the reply updates both the row and the post, and then a chat message
            // is sent to the post's author.
            currentHolder.rewardText.setText(reawardBean.getData().getGrant());
            currentData.setGrant(
                    reawardBean.getData().getGrant());
            sendLikeMessage(currentData);

        }
    }

    @Override
    protected void onRequestFailed(String mode, String message) {
        // Failures with an empty message are dropped silently.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Handles location callbacks. Every branch stops the client and calls loadInitialData, which
     * does nothing while loaded stays true.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix still loads the feed; locationText keeps whatever value it already had.
            if (location == null) {
                loadInitialData();
                locationClient.stop();
            } else if (currentLocation != null
                    && currentLocation.getLatitude() == location.getLatitude()
                    && currentLocation.getLongitude() == location.getLongitude()) {
                // The fix matches the static last fix, so the text is rebuilt but the cached
                // preference is not rewritten.
                locationText = location.getLatitude() + "," + location.getLongitude();
                loadInitialData();
                locationClient.stop();
            } else {
                // A new fix replaces the static one and is saved under LOCATION, which
                // onRefreshData checks to decide whether to skip positioning.
                locationClient.stop();
                currentLocation = location;
                locationText = currentLocation.getLatitude() + ","
                        + currentLocation.getLongitude();
                loadInitialData();
                PrefsHelper.putString(activity, PrefKeys.LOCATION,
                        locationText);
            }
        }

        public void a(BDLocation location) {

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public Object getTitleData() {
        return "";
    }

    @Override
    public void setLeftButton(RelativeLayout leftButtonLayout,
                              Button leftButton) {

    }

    @Override
    public void setTitleBar(LinearLayout titleBack) {

    }

    @Override
    public void setRightButton(RelativeLayout rightButtonLayout,
                               Button rightButton) {

    }

    @Override
    public void onRetry() {
        // Shows loading and re-requests the feed with the current lastId and filters.
        showLoading();
        requestData("index", homeUrl, IndexBean.class);
    }


    public void showFilter(View parent, Button filterButton) {
        // The first call opens the popup and relabels the button as confirm. The next call, while
        // filterShowing is true, applies the checked choices instead.
        if (!filterShowing) {
            filterPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
            // Not focusable and not outside-touchable, so the popup closes only through the code
            // paths here.
            filterPopup.setFocusable(false);
            filterPopup.setOutsideTouchable(false);
            filterPopup.update();
            // Drops down 1 pixel below the anchor view.
            filterPopup.showAsDropDown(parent, 0, 1);
            filterShowing = true;
            filterButton.setText(getResources().getString(R.string.confirm));

        } else {
            applyFilter(filterButton);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_ontouch:
                skillAdapter.openPersonProfile();
                break;
            default:
                break;
        }
    }

    private void loadInitialData() {
        // Only the first call after loaded is cleared issues requests. loaded is set to true on
        // every call.
        if (!loaded) {
            requestData("index", homeUrl, IndexBean.class);
            if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                requestData("poi", altUserPoiUrl, ApiResponse.class);
            }
            requestData("type", skillsUrl, CategoryBean.class);
        }
        loaded = true;
    }


    /**
     * 填充筛选信息
     *
     * @param obj
     */
    private void fillCategories(CategoryBean obj) {
        // Rows are added in this order: a fixed row with type "0" and id "1", another with type
        // "0" and id "2", a type "2" row with three entries, the server categories marked type
        // "1", and a last row with id "all". collectCheckedFilters handles indexes 0, 1 and 2 and
        // the last index by position.
        CategoryBean.Data man = new CategoryBean().new Data();
        man.setType("0");
        man.setSkillid("1");
        man.setSkillidname("我只看汉子");
        categoryAdapter.addItem(man);

        CategoryBean.Data women = new CategoryBean().new Data();
        women.setType("0");
        women.setSkillid("2");
        women.setSkillidname("我只看妹纸");
        categoryAdapter.addItem(women);

        CategoryBean.Data playTypes = new CategoryBean().new Data();
        // The type "2" row holds entries with ids "2", "3" and "1", in that display order. Checked
        // entries feed the ROLE filter.
        playTypes.setType("2");
        List<CategoryBean.Skills> infos = new ArrayList<CategoryBean.Skills>();
        CategoryBean.Skills player = new CategoryBean().new Skills();
        player.setSkillidname("在玩");
        player.setSkillid("2");
        infos.add(player);
        CategoryBean.Skills groupPlay = new CategoryBean().new Skills();
        groupPlay.setSkillidname("群玩");
        groupPlay.setSkillid("3");
        infos.add(groupPlay);
        CategoryBean.Skills teacher = new CategoryBean().new Skills();
        teacher.setSkillidname("教你玩");
        teacher.setSkillid("1");
        infos.add(teacher);
        playTypes.setSkills(infos);

        categoryAdapter.addItem(playTypes);
        List<CategoryBean.Data> datas = obj.getData();
        // Every server category is marked type "1" before being handed to the adapter.
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setType("1");
            }
        }
        categoryAdapter.setItems(datas);
        CategoryBean.Data all = new CategoryBean().new Data();
        all.setType("0");
        all.setSkillid("all");
        all.setSkillidname("哈哈，我通通都要了");
        categoryAdapter.addItem(all);
        categoryAdapter.notifyDataSetChanged();
    }


    public void reloadData() {
        // Same reset as onRefreshData, but without the cached-location check, so only the feed is
        // requested.
        lastId = "";
        filtering = false;
        ((com.handmark.pulltorefresh.library.e) listView
                .getRefreshableView()).setmLastVisiblePosition(-1);
        requestData("index", homeUrl, IndexBean.class);
    }

    /**
     * Reads the check marks and clears each one as it is read. Example: rows 0 and 1 checked, play
     * entry "3" checked and server entries "12" and "5" checked give checkedTypeIds "1,2",
     * checkedSkillIds "3" and selectedSkillNumbers [12, 5]. Returns true only when the last row is
     * checked.
     */
    private boolean collectCheckedFilters() {
        boolean isAll = false;
        selectedNames = new ArrayList<String>();
        List<CategoryBean.Data> skillData = (List<CategoryBean.Data>) categoryAdapter.getItems();
        if (skillData != null && skillData.size() > 0) {
            CategoryBean.Data data = skillData
                    .get(skillData.size() - 1);
            for (int j = 0; j < skillData.size(); j++) {
                switch (j) {
                    case 0:
                        if (skillData.get(j).ischecked()) {
                            // Index 0 appends "1" with no comma because it is always the first
                            // value in the buffer.
                            checkedTypeIds.append("1");
                            skillData.get(j).setIschecked(false);
                            selectedNames.add(skillData.get(j)
                                    .getSkillidname());
                        }
                        break;
                    case 1:
                        if (skillData.get(j).ischecked()) {
                            // Index 1 gives ",2" after an earlier "1", or "2" on its own.
                            if (!TextUtils.isEmpty(checkedTypeIds)) {
                                checkedTypeIds.append(",2");
                            } else {
                                checkedTypeIds.append("2");
                            }

                            selectedNames.add(skillData.get(j)
                                    .getSkillidname());
                            skillData.get(j).setIschecked(false);
                        }
                        break;
                    case 2:
                        List<CategoryBean.Skills> players = skillData
                                .get(j).getSkills();
                        if (players != null && players.size() > 0) {
                            for (int k = 0; k < players.size(); k++) {
                                if (players.get(k).ischecked()) {
                                    // Checked play entries are joined with commas, for example
                                    // "2,3".
                                    if (TextUtils.isEmpty(checkedSkillIds)) {
                                        checkedSkillIds.append(players.get(k)
                                                .getSkillid());
                                    } else {
                                        checkedSkillIds.append(","
                                                + players.get(k)
                                                .getSkillid());
                                    }
                                    selectedNames.add(players.get(k)
                                            .getSkillidname());
                                    players.get(k).setIschecked(false);
                                }
                            }
                        }
                        break;
                    default:
                        List<CategoryBean.Skills> skills = skillData
                                .get(j).getSkills();
                        if (skills != null && skills.size() > 0) {
                            for (int k = 0; k < skills.size(); k++) {
                                if (skills.get(k).ischecked()) {
                                    // Entries of other rows are parsed as ints, with 0 when a
                                    // value does not parse. applyFilter sorts them later.
                                    selectedSkillNumbers.add(NumberUtils.parseInt(skills.get(k).getSkillid(), 0));
                                    skills.get(k).setIschecked(false);
                                    selectedNames.add(skills.get(k)
                                            .getSkillidname());
                                }
                            }
                        }
                        break;
                }
            }
            // When the last row is checked, selectedNames is replaced by that row's name alone.
            // The buffers already filled are discarded by applyFilter.
            if (data.ischecked()) {
                isAll = true;
                selectedNames = new ArrayList<String>();
                selectedNames.add(data.getSkillidname());
                data.setIschecked(false);
            }
        }
        return isAll;
    }

    public void dismissFilter() {
        // Any exception while dismissing is printed and not rethrown.
        try {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFilterShowing() {
        return filterPopup != null && filterPopup.isShowing();
    }

    public void resetFilter() {
        // Clears every check mark and closes the popup, but typeFilter, skillFilter and
        // skillNumberFilter are left as they were, so later feed requests stay filtered.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        List<CategoryBean.Data> skillData = (List<CategoryBean.Data>) categoryAdapter.getItems();
        if (skillData != null && skillData.size() > 0) {
            CategoryBean.Data data = skillData
                    .get(skillData.size() - 1);
            for (int j = 0; j < skillData.size(); j++) {
                switch (j) {
                    case 0:
                        if (skillData.get(j).ischecked()) {
                            skillData.get(j).setIschecked(false);
                        }
                        break;
                    case 1:
                        if (skillData.get(j).ischecked()) {
                            skillData.get(j).setIschecked(false);
                        }
                        break;
                    case 2:
                        List<CategoryBean.Skills> players = skillData
                                .get(j).getSkills();
                        if (players != null && players.size() > 0) {
                            for (int k = 0; k < players.size(); k++) {
                                if (players.get(k).ischecked()) {
                                    players.get(k).setIschecked(false);
                                }
                            }
                        }
                        break;
                    default:
                        List<CategoryBean.Skills> skills = skillData
                                .get(j).getSkills();
                        if (skills != null && skills.size() > 0) {
                            for (int k = 0; k < skills.size(); k++) {
                                if (skills.get(k).ischecked()) {
                                    skills.get(k).setIschecked(false);
                                }
                            }
                        }
                        break;
                }
            }
            if (data.ischecked()) {
                data.setIschecked(false);
            }
        }
        categoryAdapter.notifyDataSetChanged();
        filterList.setSelection(0);
        filterShowing = false;

    }

    private void registerPublishReceiver() {
        // The three publish actions are delivered to localReceiver through the local broadcast
        // manager.
        IntentFilter filter = new IntentFilter();
        filter.addAction("publish_start");
        filter.addAction("publish_success");
        filter.addAction("publish_fail");
        LocalBroadcastManager.getInstance(activity).registerReceiver(localReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver and the last location listener are released, and positioning is stopped.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localReceiver);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
    }

    void applyFilter(Button filterButton) {
        try {
            // filtering is set before the early return below, so it stays true even when no
            // request follows.
            filtering = true;
            filterButton.setText(getResources().getString(R.string.filter));
            //是否选择了“全部”
            boolean isFilterAll = collectCheckedFilters();
            if (isFilterAll) {
                this.typeFilter = "";
                this.skillFilter = "";
                this.skillNumberFilter = "";
            } else {
                // Example: [12, 5] sorts to [5, 12] and becomes "5,12", with no trailing comma
                // after the last number.
                Collections.sort(selectedSkillNumbers);
                if (selectedSkillNumbers != null && selectedSkillNumbers.size() > 0) {
                    for (int k = 0; k < selectedSkillNumbers.size(); k++) {
                        if (k != selectedSkillNumbers.size() - 1) {
                            checkedSkillIdsExtra.append(selectedSkillNumbers.get(k)
                                    + ",");
                        } else {
                            checkedSkillIdsExtra.append(selectedSkillNumbers.get(k));
                        }

                    }
                }
                // If nothing is checked, the popup closes with no request and the previous active
                // filters remain.
                if (TextUtils.isEmpty(checkedTypeIds.toString())
                        && TextUtils.isEmpty(checkedSkillIds.toString()) &&
                        TextUtils.isEmpty(checkedSkillIdsExtra.toString())) {
                    filterShowing = false;
                    dismissFilter();
                    return;
                }
                this.typeFilter = checkedTypeIds.toString();
                this.skillFilter = checkedSkillIds.toString();
                this.skillNumberFilter = checkedSkillIdsExtra.toString();
            }
            categoryAdapter.notifyDataSetChanged();
            filterList.setSelection(0);
            // Fresh buffers and list make the next apply start empty.
            checkedTypeIds = new StringBuffer();
            checkedSkillIds = new StringBuffer();
            checkedSkillIdsExtra = new StringBuffer();
            selectedSkillNumbers = new ArrayList<Integer>();
            // The filtered feed restarts from its first page.
            lastId = "";
            ((com.handmark.pulltorefresh.library.e) listView
                    .getRefreshableView()).setmLastVisiblePosition(-1);
            requestData("index", homeUrl, IndexBean.class);
            filterShowing = false;
            dismissFilter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void removeItem(String db_id) {
        if (publishDataMap != null) {
            // Removes only the map entry; rows already in the adapter stay until the list is
            // rebuilt or removed elsewhere.
            publishDataMap.remove(db_id);
        }
        skillAdapter.notifyDataSetChanged();

    }

    final void updateItem(String db_id, String rsid, String id,
                          int isRole, String playcount, boolean islike, boolean update, String grant) {
        // Does nothing when db_id is not in publishDataMap.
        IndexBean.Data data = publishDataMap.get(db_id);
        if (data != null) {
            // For isRole 2 the existing rsid is kept.
            if (2 != isRole) {
                data.setRsid(rsid);
            }
            // Status "2" excludes this post when later first pages rebuild from publishDataMap.
            data.setUploadstatus("2");
            data.setId(id);
            // Like state, like count and grant are copied only when update is true.
            if (update) {
                data.setIslike(islike);
                data.setLike_num(playcount);
                data.setGrant(grant);
            }
            skillAdapter.notifyDataSetChanged();
        }
    }

    void updatePublishStatus(String db_id, String status) {
        //更新数据库状态
        ContentValues values = new ContentValues();
        // The database row's uploadstatus is written as "3", while the in-memory post gets the
        // status argument. db_id must already be a key of publishDataMap.
        values.put("uploadstatus", "3");
        dbHelper.update("publish_info_table", values, "db_id", db_id);
        publishDataMap.get(db_id).setUploadstatus(status);
        skillAdapter.notifyDataSetChanged();

    }

    void loadPublishedItem(String dbId, int isRole) {
        try {
            // Queries publish_info_table for rows whose db_id equals dbId.
            ArrayList<Object> datas = dbHelper.query(PublishPlayBean.class, "publish_info_table", null, new String[]{
                    "db_id"}, new String[]{dbId},
                    false, null, false, null, null);
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    PublishPlayBean info = (PublishPlayBean) datas.get(i);
                    IndexBean.Data data = new IndexBean().new Data();
                    data.setId(info.getDb_id());
                    data.setUserid(PrefsHelper.getString(activity, PrefKeys.USER_ID));
                    data.setSchoolname(PrefsHelper.getString(activity, PrefKeys.SCHOOL));
                    data.setHeadpic(PrefsHelper.getString(activity, PrefKeys.HEAD_URI));
                    data.setNickname(PrefsHelper.getString(activity, PrefKeys.NICKNAME));
                    String dav = PrefsHelper.getString(activity, PrefKeys.DAV);
                    // An empty stored dav becomes "0".
                    if (TextUtils.isEmpty(dav)) {
                        dav = "0";
                    }
                    data.setDav(dav);
                    data.setIslike(false);
                    data.setGrant("0");
                    data.setIntroduce(PrefsHelper.getString(activity, PrefKeys.INTRODUCE));
                    data.setLike_num("0");
                    data.setDistance("0");
                    data.setTime("0分钟前");
                    data.setType("2");
                    data.setUploadstatus(info.getUploadstatus());
                    data.setRsid(info.getRsid());
                    // For isrole "2" or "4", the post carries its own content and a relation block
                    // built from the linked post's author. An rsid of "0" marks it as having no
                    // relation data.
                    if ("2".equals(info.getIsrole()) || "4".equals(info.getIsrole())) {
                        data.setContent(info.getContent());
                        IndexBean.PlayUser relationData = new IndexBean().new PlayUser();
                        relationData.setHeadpic(info.getMasterheadpic());
                        relationData.setNickname(info.getMasternickname());
                        relationData.setContent(info.getLinktitle());
                        relationData.setIsrole(info.getLinkisrole());
                        relationData.setUserid(info.getMasterid());
                        data.setSkills_relation_data(relationData);
                        if ("0".equals(info.getRsid())) {
                            data.setIs_skills_relation_data(false);
                        } else {
                            data.setIs_skills_relation_data(true);
                        }
                    } else {
                        data.setContent(info.getSkillname());
                    }
                    data.setIsrole(info.getIsrole());
                    IndexBean.Pics pics = new IndexBean().new Pics();
                    List<String> pic = new ArrayList<String>();
                    String pid = info.getVideopic();
                    // Example: "a.jpg|b.jpg" gives two URLs and count 2; a value with no pipe
                    // gives a one-item list.
                    if (pid.contains("|")) {
                        String[] ids = pid.split("\\|");
                        for (int j = 0; j < ids.length; j++) {
                            pic.add(ids[j]);
                        }
                        pics.setPicurl(pic);
                        pics.setCount(ids.length);
                    } else {
                        pic.add(pid);
                        pics.setCount(1);
                        pics.setPicurl(pic);
                    }
                    data.setPics(pics);
                    data.setSkillidname(info.getSkillidname());
                    // Inserted at index 1, just below the placeholder row, and registered in
                    // publishDataMap under dbId.
                    skillAdapter.insertItem(data, 1);
                    publishDataMap.put(dbId, data);
                    skillAdapter.notifyDataSetChanged();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadPublishedItems(List<IndexBean.Data> others) {
        try {
            // Reads every stored publish, ordered by db_id, and appends each one to others after
            // the placeholder.
            ArrayList<Object> datas = dbHelper.query(PublishPlayBean.class, "publish_info_table", null, null, null,
                    false, "db_id", true, null, null);
            if (datas != null && datas.size() > 0) {

                for (int i = 0; i < datas.size(); i++) {
                    PublishPlayBean info = (PublishPlayBean) datas.get(i);
                    IndexBean.Data data = new IndexBean().new Data();
                    data.setId(info.getDb_id());
                    data.setUserid(PrefsHelper.getString(activity, PrefKeys.USER_ID));
                    data.setSchoolname(PrefsHelper.getString(activity, PrefKeys.SCHOOL));
                    data.setHeadpic(PrefsHelper.getString(activity, PrefKeys.HEAD_URI));
                    data.setNickname(PrefsHelper.getString(activity, PrefKeys.NICKNAME));
                    data.setIslike(false);
                    data.setIntroduce(PrefsHelper.getString(activity, PrefKeys.INTRODUCE));
                    data.setDistance("0");
                    data.setTime("0分钟前");
                    data.setType("2");
                    data.setUploadstatus(info.getUploadstatus());
                    data.setRsid(info.getRsid());
                    if ("2".equals(info.getIsrole()) || "4".equals(info.getIsrole())) {
                        data.setContent(info.getContent());
                        IndexBean.PlayUser relationData = new IndexBean().new PlayUser();
                        relationData.setHeadpic(info.getMasterheadpic());
                        relationData.setNickname(info.getMasternickname());
                        relationData.setContent(info.getLinktitle());
                        relationData.setIsrole(info.getLinkisrole());
                        relationData.setUserid(info.getMasterid());
                        data.setSkills_relation_data(relationData);
                        if ("0".equals(info.getRsid())) {
                            data.setIs_skills_relation_data(false);
                        } else {
                            data.setIs_skills_relation_data(true);
                        }
                    } else {
                        data.setContent(info.getSkillname());
                    }
                    data.setIsrole(info.getIsrole());
                    IndexBean.Pics pics = new IndexBean().new Pics();
                    List<String> pic = new ArrayList<String>();
                    String pid = info.getVideopic();
                    if (pid.contains("|")) {
                        String[] ids = pid.split("\\|");
                        for (int j = 0; j < ids.length; j++) {
                            pic.add(ids[j]);
                        }
                        pics.setPicurl(pic);
                        pics.setCount(ids.length);
                    } else {
                        pic.add(pid);
                        pics.setCount(1);
                        pics.setPicurl(pic);
                    }
                    data.setPics(pics);
                    data.setSkillidname(info.getSkillidname());
                    // Each post is stored under its own db_id, so the map and the list share the
                    // same objects.
                    publishDataMap.put(info.getDb_id(), data);
                    others.add(data);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sendLikeMessage(final IndexBean.Data data) {
        //赤裸裸的发送消息
        String school = data.getSchoolname();
        String dav = data.getDav();
        if (TextUtils.isEmpty(school)) {
            school = "";
        }
        if (TextUtils.isEmpty(dav)) {
            dav = "";
        }
        UserUtils.createUser(activity, data.getUserid(), data.getHeadpic(),
                school, data.getNickname(), dav);
        EMMessage message = EMMessage
                .createSendMessage(EMMessage.Type.TXT);
        // The author's user id is the receiver. The attributes carry grouptype 1004, the post's
        // details and the sender's own profile.
        message.setReceipt(data.getUserid());
        TextMessageBody body = new TextMessageBody("刚刚觉得你发的好赞送你1玩贝");
        message.setAttribute("grouptype", 1004);
        message.setAttribute("userid", PrefsHelper.getString(activity, PrefKeys.USER_ID));
        if (!TextUtils.isEmpty(data.getNickname())) {
            message.setAttribute("techernickname", data.getNickname());
        }
        if (!TextUtils.isEmpty(data.getRsid())) {
            message.setAttribute("rsid", data.getRsid());
        }
        // Reads the first picture URL, so the post's picture list must be non-empty.
        if (!TextUtils.isEmpty(data.getPics().getPicurl().get(0))) {
            message.setAttribute("coverpic", data.getPics().getPicurl().get(0));
        }

        message.setAttribute("skillname", "刚刚觉得你发的好赞送你1玩贝");
        if (!TextUtils.isEmpty(data.getIsrole())) {
            message.setAttribute("isrole", data.getIsrole());
        }
        if (!TextUtils.isEmpty(data.getSkillidname())) {
            message.setAttribute("skillidname", data.getSkillidname());
        }

        message.setAttribute("headpic", PrefsHelper.getString(activity,
                PrefKeys.HEAD_URI));

        message.setAttribute("nickname", PrefsHelper.getString(activity,
                PrefKeys.NICKNAME));
        message.setAttribute("schoolname", PrefsHelper.getString(activity,
                PrefKeys.SCHOOL));
        String myDav = PrefsHelper.getString(activity, PrefKeys.DAV);
        if (TextUtils.isEmpty(myDav)) {
            // An empty stored dav is sent as "0".
            myDav = "0";

        }
        message.setAttribute("dav", myDav);

        message.addBody(body);
        long time = System.currentTimeMillis();
        // The send result is handled by LikeMessageCallback, built with this fragment.
        EMChatManager.getInstance().sendMessage(message, new LikeMessageCallback(this));

    }

    private void showFilterBar() {
        // Only runs after a filter is applied. selectedNames, set by collectCheckedFilters, must
        // be non-null here.
        if (filtering) {
            filterBar.setVisibility(View.VISIBLE);
            filterBar.setBackgroundColor(0xdd63de9b);
            filterNameText.setText("");
            filterNameText.append("你已筛选是:");
            for (int i = 0; i < selectedNames.size(); i++) {
                filterNameText.append("   " + selectedNames.get(i));
            }
            // Each call starts a new Timer that runs CountdownTask right away and then every 1000
            // ms.
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 0, 1000);
        }
    }

    void removeItemByRsid(String rsid) {
        try {
            List<IndexBean.Data> items = (List<IndexBean.Data>) skillAdapter.getItems();
            if (items != null && items.size() > 0) {
                // Starts at index 1 to skip the placeholder row and removes only the first post
                // whose rsid matches. Exceptions are printed and not rethrown.
                for (int j = 1; j < items.size(); j++) {
                    if (items.get(j).getRsid().equals(rsid)) {
                        skillAdapter.removeItemAt(j);
                        skillAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Selects position 0 of the refreshable list.
     */
    public void scrollToTop() {
        ((ListView) listView
                .getRefreshableView()).setSelection(0);
    }


}
