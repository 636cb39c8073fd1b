/*
 * Shows the detail screen for one course in a pull-to-refresh list, with a bottom action bar and a
 * reusable sign-up/payment dialog. Every server call goes through the inherited requestData with a
 * type string ("header", "comment", "collection" or "sign"); isNotShown builds that call's
 * parameters and onRequestSuccess branches on the same string. The "header" reply fills shared
 * state (userId, isOwner, courseData, detailData, payType, canPay, lastCommentId) that later click
 * handlers read, so those handlers rely on a header load having succeeded first. Static launchers
 * write the intent extras that onCreate reads.
 */
package com.apps.zaiwan.coursedetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.model.EventBusBean;
import com.apps.common.model.PicsBean;
import com.apps.common.tools.DialogUtil;
import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.apps.zaiwan.coursedetail.adapter.CourseDetailAdapter;
import com.apps.zaiwan.coursedetail.model.CourseCollectionBean;
import com.apps.zaiwan.coursedetail.model.CourseDetailBean;
import com.apps.zaiwan.groupplay.ControllGroupActivity;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.managecash.ManageCashActivity;
import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.apps.zaiwan.publish.togetherplay.TogetherPlayActivity;
import com.apps.zaiwan.report.ReportActivity;
import com.apps.zaiwan.share.ShareActivity;
import com.apps.zaiwan.share.model.ShareContent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.util.NumberUtils;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailActivity extends UpAndDownRefreshActivity {

    /**
     * Each endpoint is built once, when the class loads, from ServerConfig.BASE_URL; the
     * requestData calls pair it with the matching type string.
     */
    private static String addAppointmentUrl = ServerConfig.BASE_URL
            + "/appointment/addappointment.json";
    private static String skillContentUrl = ServerConfig.BASE_URL
            + "/skill/skillscontent.json";
    private static String skillCommentUrl = ServerConfig.BASE_URL
            + "/comment/skillcomment.json";
    private static String altFavoriteUrl = ServerConfig.BASE_URL
            + "/profile/altfavorite.json";
    private ImageView shareButton;
    private ImageView backButton ,editorButton;
    private TextView coinText;
    private RelativeLayout chatLayout;
    private TextView playWithHimText;
    private ImageView rightArrow;
    private String detailId;
    private View dialogView;
    private TextView orderTitleText;
    private TextView payCoinText;
    private RippleView leftRipple;
    private RippleView rightRipple;
    private Button leftButton;
    private Button rightButton;
    private int footerWidth;

    /**
     * Set from the pushExtra flag; onBackPressed reads it to decide whether to open MainActivity
     * after closing.
     */
    private boolean fromPush = false;
    /**
     * Extra keys read in onCreate; the static launchers write courseIdExtra under this key.
     */
    public static String courseIdExtra = "courseId";
    public static String pushExtra = "ispush";

    /**
     * Course id from the intent, sent as "rsid" in every request and passed to
     * ControllGroupActivity when the owner manages it.
     */
    public String rsId;
    /**
     * Stored by loadCollection just before the collection request, and called with the new state
     * when that reply arrives.
     */
    private CourseDetailAdapter.FavoriteCallback collectionListener;
    private EventBusBean signUpEvent;
    private boolean isCollected = false;
    /**
     * Taken from the "isRole" extra in onCreate, so it becomes null when the screen was opened
     * through startCourseDetail, which sets no such extra. Values "3" and "4" select one branch of
     * the bottom bar, sharing and editing logic.
     */
    public String role = "";
    /**
     * Starts as the "userid" extra but is replaced by the course owner's id from each header
     * reply; chat and reporting then use that owner id.
     */
    public String userId = "";
    private TextView noEnoughText;
    /**
     * True when the balance in the header reply covers the price; it picks between sending the
     * sign request and opening ManageCashActivity.
     */
    private Boolean canPay = false;
    private Boolean  isOwner = false;
    private String courseState, payType, cashAmount;
    private boolean isJoined = false;
    private TextView chatText;
    private EditText phoneEdit;
    private EditText sayEdit;
    private CourseDetailAdapter courseDetailAdapter;
    RelativeLayout rl_title;
    RelativeLayout bottomLayout;
    int statusBarHeight;
    float touchStartX = 0.0f, touchStartY = 0.0f;
    boolean isRefreshing = false, isLoadingMore = false, isFinished = false;
    /**
     * Paging cursor: the id of the last row received, sent as "lastid" when more comments load. An
     * empty value also makes onRequestSuccess clear the adapter before adding rows.
     */
    private String lastCommentId = "";
    /**
     * courseData and detailData both point at the first row of the latest header reply; share,
     * edit, chat and report read them.
     */
    private CourseDetailBean.Data courseData;
    private CourseDetailBean.Data detailData;
    private CircularImageView avatarView;

    /**
     * Receives this activity and is attached to the list's inner view in initViews.
     */
    View.OnTouchListener touchListener = new CourseDetailTouchListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading extras, building views or starting the first request
        // finishes the activity instead of leaving a half-built screen.
        try {
            role = getIntent().getStringExtra("isRole");
            userId = getIntent().getStringExtra("userid");
            fromPush = getIntent().getBooleanExtra(pushExtra, false);
            rsId = getIntent().getStringExtra(courseIdExtra);

            // Views must exist before the first request, because its reply writes text and
            // visibility into them.
            initViews();
            requestData("header", skillContentUrl, CourseDetailBean.class);
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Only calls super, so a new intent delivered to a running instance neither changes rsId nor
     * reloads the course.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initViews() {
        getFrameLayout().setVisibility(View.GONE);

        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // On API 19 and up the status bar is removed and the title bar gets a top margin equal to
        // the status bar height, so the bar sits below it instead of under it.
        if (Build.VERSION.SDK_INT > 18) {
            removeStatusBar();
            statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
            ((RelativeLayout.LayoutParams) rl_title.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);

        }
        // The dialog view is inflated once and kept. The header reply writes price and button
        // labels into it, and onClick hands it to onCreateCustomDialog each time sign-up is
        // tapped.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.playtogeter_dialog, null);
        orderTitleText = (TextView) dialogView.findViewById(R.id.tv_ordertitle);
        payCoinText = (TextView) dialogView.findViewById(R.id.tv_paycoin);
        leftRipple = (RippleView) dialogView.findViewById(R.id.rv_left);
        noEnoughText = (TextView) dialogView.findViewById(R.id.tv_noenough);
        phoneEdit = (EditText) dialogView.findViewById(R.id.et_phonenumber);
        sayEdit = (EditText) dialogView.findViewById(R.id.ed_say);
        // Both dialog ripples report to this activity's onClick, where rv_left confirms or
        // recharges and rv_right closes the dialog.
        leftRipple.setOnClickListener(this);
        rightRipple = (RippleView) dialogView.findViewById(R.id.rv_right);
        rightRipple.setOnClickListener(this);

        leftButton = (Button) dialogView.findViewById(R.id.btn_left);
        rightButton = (Button) dialogView.findViewById(R.id.btn_right);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        editorButton = (ImageView) findViewById(R.id.iv_editor);
        editorButton.setOnClickListener(this);
        listView.getRefreshableView().setOnTouchListener(touchListener);

        coinText = (TextView) findViewById(R.id.tv_ziwan_coin);
        chatLayout = (RelativeLayout) findViewById(R.id.rl_chat);
        playWithHimText = (TextView) findViewById(R.id.tv_playwithhim);
        chatText = (TextView) findViewById(R.id.tv_chat);
        rightArrow = (ImageView) findViewById(R.id.iv_right);
        coinText.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        playWithHimText.setOnClickListener(this);

    }

    /**
     * Index 0 and 1 are handled by ReportChoiceListener; index 2 only dismisses the list.
     */
    public void showReportOptions() {
        String[] items = {"举报用户", "举报内容", "取消"};
        DialogUtil.showListDialog(activity, null, items, new ReportChoiceListener(), true);
    }

    /**
     * Creates the adapter kept in courseDetailAdapter, which refresh and reply handling use later,
     * and adds a full-width image footer below the rows.
     */
    @Override
    protected g onCancel() {
        courseDetailAdapter = new CourseDetailAdapter(activity);
        ImageView bottomIv = new ImageView(activity);
        footerWidth = ScreenUtil.getScreenWidth(activity);
        bottomIv.setLayoutParams(new AbsListView.LayoutParams(footerWidth, footerWidth * 0));


        bottomIv.setBackgroundResource(R.drawable.coursebottom_icon);
        listView.getRefreshableView().addFooterView(bottomIv);
        return courseDetailAdapter;
    }

    /**
     * Pulling from the top refreshes and pulling from the bottom loads more comments; a header
     * reply for role "3" or "4" narrows this to PULL_FROM_START.
     */
    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    /**
     * Resetting the cursor to empty makes the reply clear the adapter, so the reload replaces the
     * list rather than appending to it.
     */
    @Override
    protected void onRefresh() {
        lastCommentId = "";
        courseDetailAdapter.picsHidden = false;
        requestData("header", skillContentUrl, CourseDetailBean.class);
    }

    @Override
    protected void onLoadMore() {
        requestData("comment", skillCommentUrl, CourseDetailBean.class);
    }

    /**
     * Builds the parameters for requestData by type. Every type sends rsid, and userid is added
     * only when a user id is stored in preferences.
     */
    @Override
    protected Map isNotShown(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rsid", rsId);
        if (!TextUtils.isEmpty(PrefsHelper.getString(activity,
                PrefKeys.USER_ID)))
            params.put("userid",
                    PrefsHelper.getString(activity, PrefKeys.USER_ID));
        if ("header".equals(type)) {
            params.put("isrole", role);
        } else if ("comment".equals(type)) {
            params.put("lastid", lastCommentId);
        } else if ("collection".equals(type)) {
            // Role "4" is sent as "3" for collection requests; for example role "4" gives isrole
            // "3", while role "1" is sent unchanged.
            if ("3".equals(role) || "4".equals(role))
                params.put("isrole", "3");
            else
                params.put("isrole", role);
        } else if ("sign".equals(type)) {
            // Phone and message come from the dialog fields, so the sign request reads whatever
            // the user typed into the shared dialog view.
            params.put(RequestKeys.MOBILE, phoneEdit.getText().toString().trim());
            params.put(RequestKeys.CONTENT, sayEdit.getText().toString().toString());
            params.put(RequestKeys.IS_ROLE, role);
        }

        return params;
    }

    /**
     * Clears the adapter only when the inherited loading flag is off and the cursor is empty,
     * which holds on the first load and after onRefresh or a sign reply; comment pages leave it
     * non-empty and append.
     */
    @Override
    protected void onRequestSuccess(String type, Object data) {
        if (!loading && TextUtils.isEmpty(lastCommentId)) courseDetailAdapter.clearData();
        if ("header".equals(type) || "comment".equals(type)) {
            if (data instanceof CourseDetailBean) {
                rl_title.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                CourseDetailBean headerBean = (CourseDetailBean) data;
                List<CourseDetailBean.Data> datas = headerBean.getData();
                // A null or empty list leaves the header state and the cursor untouched.
                if (datas != null && datas.size() > 0) {
                    if ("header".equals(type)) {
                        userId = datas.get(0).getUserid();
                        courseData = datas.get(0);
                        courseState = courseData.getState();
                        payType = courseData.getPaytype();
                        cashAmount = courseData.getCash();
                        // The user counts as owner only when the course's userid equals the stored
                        // login id; the editor button is shown only then.
                        if (userId != null && userId.equals(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                            isOwner = true;
                            editorButton.setVisibility(View.VISIBLE);
                        } else {
                            isOwner = false;
                            editorButton.setVisibility(View.GONE);
                        }

                        // For role "3" or "4", loading more is turned off, and the bottom bar
                        // depends on ownership, joined state and course state.
                        if ("3".equals(role) || "4".equals(role)) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            //如果是自己的组局,底部换成发起群聊
                            if (isOwner) {
                                playWithHimText.setVisibility(View.GONE);
                                rightArrow.setVisibility(View.GONE);
                                coinText.setText("发起群聊");
                                chatText.setText("报名管理");
                            } else {
                                isJoined = datas.get(0).isIsjoin();
                                if (isJoined) {
                                    chatText.setText("进入群聊");
                                } else {
                                    chatText.setText("聊一下");
                                }
                                // Course state "2" or "3" shows the ended label and makes the text
                                // unclickable, whatever the joined state.
                                if ("2".equals(courseState) || "3".equals(courseState)) {
                                    playWithHimText.setText("报名结束");
                                    playWithHimText.setClickable(false);
                                } else {
                                    if (isJoined) {
                                        playWithHimText.setText("已报名");
                                        // Replacing the click listener means a joined user's tap
                                        // on this text goes to CourseDetailClickListener instead
                                        // of opening the dialog in onClick.
                                        playWithHimText.setOnClickListener(new CourseDetailClickListener(this));
                                    } else {
                                        playWithHimText.setText("我要报名");
                                    }

                                }

                            }

                        } else {
                            // For other roles the owner keeps only the chat area, relabelled for
                            // management; a non-owner gets a sign-up label chosen by sex when
                            // state is "1", otherwise a closed label with clicks off.
                            if (isOwner) {
                                chatLayout.setVisibility(View.VISIBLE);
                                chatText.setText("报名管理");
                                rightArrow.setVisibility(View.GONE);
                                playWithHimText.setVisibility(View.GONE);
                            } else {
                                if ("1".equals(courseState)) {
                                    if ("1".equals(datas.get(0).getSex()))
                                        playWithHimText.setText("跟他玩");
                                    else
                                        playWithHimText.setText("跟她玩");
                                } else {
                                    playWithHimText.setText("已关闭");
                                    playWithHimText.setClickable(false);
                                }

                            }

                        }
                        // The price text is written for everyone except an owner with role "3" or
                        // "4", whose coin text keeps the label set above. Pay type "1" shows the
                        // price with the coin suffix, "2" shows the cash amount with a 元 suffix,
                        // and any other value leaves the text unchanged.
                        if (!isOwner ||( !"3".equals(role) && !"4".equals(role))) {
                            if ("1".equals(payType)) {
                                if ("0".equals(datas.get(0).getPrice())) {
                                    coinText.setText("0玩贝");
                                    payCoinText.setText("0玩贝");
                                } else {
                                    coinText.setText(datas.get(0).getPrice() + "玩贝");
                                    payCoinText.setText(datas.get(0).getPrice() + "玩贝");
                                }
                            } else if ("2".equals(payType)) {
                                if ("0".equals(datas.get(0).getCash())) {
                                    coinText.setText("0元");
                                    payCoinText.setText("0元");
                                } else {
                                    coinText.setText(datas.get(0).getCash() + "元");
                                    payCoinText.setText(datas.get(0).getCash() + "元");
                                }
                            }
                        }
                        detailId = datas.get(0).getId();
                        detailData = datas.get(0);
                        // Balance and price are parsed as numbers with 0 passed as the default.
                        // For example balance "50" and price "80" give canPay false, so the dialog
                        // shows the not-enough text and a recharge button; balance "100" against
                        // "80" shows confirm.
                        if (NumberUtils.parseNumber(datas.get(0).getBalance(), 0) >= NumberUtils.parseNumber(datas.get(0).getPrice(), 0)) {
                            canPay = true;
                            noEnoughText.setVisibility(View.GONE);

                            leftButton.setText(getResources().getString(R.string.confirm1));
                            rightButton.setText(getResources().getString(R.string.cancel));
                            orderTitleText.setText(getResources().getString(R.string.orderdetail));
                        } else {
                            canPay = false;
                            orderTitleText.setText(getResources().getString(R.string.noenough));
                            noEnoughText.setVisibility(View.VISIBLE);
                            leftButton.setText(getResources().getString(R.string.recharge));
                            rightButton.setText(getResources().getString(R.string.cancel));
                        }

                    }

                    // The cursor moves to the last row of this page, so the next onLoadMore
                    // continues after it; after a header load it is the header row's own id.
                    lastCommentId = datas.get(datas.size() - 1).getId();
                    courseDetailAdapter.addData(datas);

                }
                if (datas == null || (datas != null && datas.size() == 0))
                    listView.k();
            }
            // Called for both list types even when the reply was not a CourseDetailBean, so the
            // pull indicator always stops.
            refreshComplete();
        } else if ("collection".equals(type)) {
            // Shows a toast for the new favourite state, then passes that state to the callback
            // saved by loadCollection.
            CourseCollectionBean collectionBean = null;
            if (data instanceof CourseCollectionBean)
                collectionBean = (CourseCollectionBean) data;
            isCollected = collectionBean.isData();
            if (isCollected)
                Toast.makeText(activity, getResources().getString(R.string.collectionsuccess), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, getResources().getString(R.string.cancelcollection), Toast.LENGTH_SHORT).show();

            collectionListener.onClick(isCollected);

        } else if ("sign".equals(type)) {
            // After a successful sign-up the header is reloaded from an empty cursor so the bottom
            // bar shows the joined state. Then the dialog closes and an EventBusBean of type 11 is
            // posted to EventBus subscribers.
            lastCommentId = "";
            courseDetailAdapter.picsHidden = false;
            requestData("header", skillContentUrl, CourseDetailBean.class);
            if (dialog != null) {
                dialog.dismiss();
            }
            signUpEvent = new EventBusBean();
            signUpEvent.setType(11);
            EventBus.getDefault().post(signUpEvent);

            Toast.makeText(activity, ((ApiResponse) data).getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failures of any type only show the server message; no state or view is changed.
     */
    @Override
    protected void onRequestFailed(String type, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Object getTitleData() {
        return "";//获取title的标题文字
    }

    @Override
    public int getTitleLayout() {
        return R.layout.coursedetail_list_view;
    }


    /**
     * Also issues a header request, alongside the one started in onCreate.
     */
    @Override
    public void onViewReady() {
        requestData("header", skillContentUrl, CourseDetailBean.class);
    }

    @Override
    public int getRightLayoutId() {
        return 0;
    }

    @Override
    public void setRightButton(RelativeLayout layout, Button btn) {
    }

    @Override
    public void setLeftButton(RelativeLayout layout, Button btn) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm sends the sign request using the dialog fields when the balance covers the
            // price; otherwise the same button opens ManageCashActivity.
            case R.id.rv_left:
                if (canPay) {
                    requestData("sign", addAppointmentUrl, ApiResponse.class);
                } else {
                    ManageCashActivity.start(activity);
                }
                break;
            case R.id.rv_right:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // Share content comes from the loaded course: share link, first picture (placed in
            // appKey), skill name as text, and a title from courseinfo for role "1" or
            // coursecontent for role "3"; other roles leave the title unset.
            case R.id.iv_share:
                ShareContent shareContent = new ShareContent();
                if (!TextUtils.isEmpty(courseData.getShareurl())) {
                    shareContent.linkUrl = courseData.getShareurl();
                }
                PicsBean picsBean = courseData.getPics();
                if (picsBean != null) {
                    List<String> picList = picsBean.getPicurl();
                    if (picList != null && picList.size() > 0) {
                        shareContent.appKey=picList.get(0);
                    }
                }

                if (!TextUtils.isEmpty(courseData.getSkillname())) {
                    shareContent.text = courseData.getSkillname();
                }

                if("1".equals(role)){
                    if (!TextUtils.isEmpty(courseData.getCourseinfo())) {
                        shareContent.title = courseData.getCourseinfo();
                    }
                }else if("3".equals(role)){
                    if (!TextUtils.isEmpty(courseData.getCoursecontent())) {
                        shareContent.title = courseData.getCoursecontent();
                    }
                }


                ShareActivity.launch(activity, shareContent, "share_topic");
                break;
            case R.id.iv_editor:
                editCourse();
                break;
            // Acts only for the owner when role is "3" or "4": it asks for login when no user id
            // is stored, otherwise it opens the course's group chat.
            case R.id.tv_ziwan_coin:
                if ("3".equals(role) || "4".equals(role)) {
                    if (isOwner) {
                        if (TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID)))
                            LoginTypeActivity.launch(activity, false);
                        else {
                            ChatActivity.startChat(activity, detailData.getGroupchatid());
                        }
                    }
                }
                break;
            // A logged-in user gets the shared dialog, already filled by the header reply; anyone
            // else is sent to login.
            case R.id.tv_playwithhim:
                boolean isLogin = ScreenUtil.isLoggedIn(activity);
                if (isLogin)
                    onCreateCustomDialog(dialogView);
                else
                    LoginTypeActivity.launch(activity, false);

                break;
            // Requires a stored user id. The owner opens ControllGroupActivity, a joined user with
            // role "3" or "4" opens the group chat, and everyone else starts a one-to-one chat
            // with the owner carrying the course details, registering the owner's profile through
            // UserUtils.createUser.
            case R.id.rl_chat:
                if (TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
                    LoginTypeActivity.launch(activity, false);
                } else {

                    if ("3".equals(role) || "4".equals(role)) {
                        //如果是自己的组局
                        if (isOwner) {
                            ControllGroupActivity.start(activity, rsId,role);
                        } else {
                            if (isJoined) {
                                ChatActivity.startChat(activity, detailData.getGroupchatid());
                            } else {
                                ChatActivity.startChatWithSkill(activity, userId, detailData.getNickname(), detailData.getRsid(),
                                        firstPicUrl(detailData), detailData.getSkillname(), role, false, detailData.getSkillidname());
                                UserUtils.createUser(activity, userId, detailData.getHeadpic(), detailData.getSchoolname(), detailData.getNickname(), detailData.getDav());

                            }
                        }
                    } else {
                        if(isOwner){
                            ControllGroupActivity.start(activity, rsId,role);
                        }else {
                            ChatActivity.startChatWithSkill(activity, userId, detailData.getNickname(), detailData.getRsid(),
                                    firstPicUrl(detailData), detailData.getSkillname(), role, false, detailData.getSkillidname());
                            UserUtils.createUser(activity, userId, detailData.getHeadpic(), detailData.getSchoolname(), detailData.getNickname(), detailData.getDav());
                        }
                    }

                }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * Item 0 reports the owner (userId holds the owner id after a header load); item 1 reports the
     * course by rsid and role; every choice, including the third, closes the dialog.
     */
    class ReportChoiceListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int whichButton) {
            switch (whichButton) {
                case 0:   //举报用户
                    ReportActivity.start(activity, userId, null, null, true);
                    break;
                case 1:  //举报内容
                    ReportActivity.start(activity, null, detailData.getRsid(), role, false);
                    break;
            }
            dialog.dismiss();
        }

    }


    /**
     * Sets only the course id, so role and userid reach onCreate as null.
     */
    public static void startCourseDetail(Activity activity, String courseId) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra(courseIdExtra, courseId);
        ScreenUtil.startActivity(activity, intent);
    }

    /**
     * Used when the caller knows the role, which decides request parameters and bottom bar layout.
     */
    public static void startCourseDetailWithRole(Activity activity, String courseId, String isrole, String userid) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra(courseIdExtra, courseId);
        intent.putExtra("isRole", isrole);
        intent.putExtra("userid", userid);
        ScreenUtil.startActivity(activity, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Only when the screen was opened from a push and the IS_OPEN preference is "0" is
        // MainActivity started in a new task after this screen closes.
        if (fromPush && "0".equals(PrefsHelper.getString(activity, PrefKeys.IS_OPEN))) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The listener is stored before the request because the collection reply calls it; each call
     * replaces the previous one.
     */
    public void loadCollection(CourseDetailAdapter.FavoriteCallback listener) {
        collectionListener = listener;
        requestData("collection", altFavoriteUrl, CourseCollectionBean.class);
    }

    /**
     * Returns "" when there are no pictures, so chat callers always get a non-null string.
     */
    private String firstPicUrl(CourseDetailBean.Data data) {
        PicsBean pics = data.getPics();
        if (pics == null || pics.getPicurl() == null || pics.getPicurl().isEmpty())
            return "";
        return pics.getPicurl().get(0);
    }
    /**
     * Copies the loaded course into a PublishPlayBean, using the cash and pay type kept from the
     * header reply. Pictures are joined with "|", so ["a","b","c"] becomes "a|b|c", and an empty
     * or missing list gives "". Role "1" opens CategoryActivity with code 1007, role "3" opens
     * TogetherPlayActivity, and any other role builds the bean but launches nothing.
     */
    public void editCourse() {
        PublishPlayBean publishBean = new PublishPlayBean();
        publishBean.setId(courseData.getId());
        publishBean.setIsrole(role);
        publishBean.setSkillname(courseData.getSkillname());
        publishBean.setSkillid(courseData.getSkillid());
        publishBean.setSkillidname(courseData.getSkillidname());
        publishBean.setTime(courseData.getDt());
        publishBean.setPrice(courseData.getPrice());
        publishBean.setRsid(courseData.getRsid());
        publishBean.setCash(cashAmount);
        publishBean.setPaytype2(payType);
        PicsBean picsBean = courseData.getPics();
        List<String> picList = picsBean == null ? null : picsBean.getPicurl();
        StringBuffer videoPic = new StringBuffer();
        publishBean.setContent(courseData.getCoursecontent());
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                if (i == 0)
                    videoPic.append(picList.get(i));
                else
                    videoPic.append("|" + picList.get(i));
            }
        }
        publishBean.setVideopic(videoPic.toString());
        if ("1".equals(role)) {
            publishBean.setSkillinfo(courseData.getCourseinfo());
            publishBean.setTime_length(courseData.getTimelength());
            publishBean.setArea(courseData.getArea());
            publishBean.setArea_poi(courseData.getArea_poi());
            CategoryActivity.startWithBean(activity, 1007, publishBean, true);
        } else if ("3".equals(role)) {
            publishBean.setPersoncount(courseData.getScope());
            publishBean.setPaytype(courseData.getJointype());
            publishBean.setArea(courseData.getAddress());
            publishBean.setArea_poi(courseData.getAddress_poi());
            publishBean.setGroupid(courseData.getGroupchatid());
            TogetherPlayActivity.startWithBean(activity, publishBean, true);
        }
    }


}
