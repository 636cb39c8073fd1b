/*
 * Shows one chat group's info and members, or, when started with request code 26, lets the user
 * pick a member to remind. onCreate looks up the group in the chat SDK by the groupId extra and
 * stops if it is absent; otherwise it sets up the exit controls by ownership and starts location.
 * The detail request is sent from onViewReady and again from the location listener, which adds the
 * position as poi once one is known. Success fills the header views and the member adapter.
 * Blocking, unblocking, leaving and dissolving each run as a task on a new thread.
 */
package com.apps.zaiwan.groupplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.tools.DialogUtil;
import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.chat.easemob.chatui.activity.ExitGroupDialog;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.groupplay.adapter.GroupMemberAdapter;
import com.apps.zaiwan.groupplay.model.GroupDetailBean;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;
import com.apps.zaiwan.share.ShareActivity;
import com.apps.zaiwan.share.model.ShareContent;
import com.apps.zaiwan.share.platform.ShareUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群详情
 */
public class GroupDetailActivity extends UpAndDownRefreshActivity {


    /**
     * Static reference to the most recently created instance, set in onCreate and cleared in
     * onDestroy.
     */
    public static GroupDetailActivity instance;

    private RippleView exitRipple;
    private RelativeLayout clearAllMessageLayout;
    private RelativeLayout headerLayout;//群详情头布局
    private RelativeLayout detailLayout;
    private ImageView iconView;//技能图片
    private TextView nameView;//技能名称
    private TextView contentView;//技能内容
    String groupId;
    EMGroup group;
    /**
     * Mirrors the SDK group's message-block flag; it picks the switch icon in initHeader and
     * decides which task toggleMessageBlock runs.
     */
    boolean msgBlocked=false;
    ImageView refuseChatSwitch;//拒绝聊天开关
    private TextView tvGroupPersonCount;//群人数

    private static final int deleteRequestCode = 2;
    private Button exitButton;//退出群玩button
    /**
     * Set in setupExitButton. It decides whether a confirmed exit dialog dissolves or leaves the
     * group, and the ripple only leaves for non-owners.
     */
    private boolean isOwner=false;

    private String groupDetailUrl = ServerConfig.BASE_URL + "/skill/getGroupInfo.json";
    
    private LocationClient mLocationClient;
	private LocationReceiver locationReceiver = new LocationReceiver();

	/**
	 * Counts null location results, plus one for the fix that sends the request; after 3 nulls the
	 * detail goes out without a position.
	 */
	private int locationCount = 0;//定位回调的次数，失败最多3次
	/**
	 * Sent as poi in the detail request in the form "latitude,longitude"; it stays empty until a
	 * fix arrives.
	 */
	private String lastLocation = "";

	// 关注接口地址
	private static String focusUrl = ServerConfig.BASE_URL
			+ "/profile/altconcern.json";
	private String stranggerId;
	private String skillId;

	private GroupMemberAdapter memberAdapter;

    private TextView tvShareView;
	
	/**
	 * Request code that switches the screen into pick-a-member mode; it is compared with
	 * requestCode from the intent, which defaults to -1.
	 */
	private int SelectRemindRequestCode = 26;
	private int requestCode = -1;//有些页面传递的值会有所不同
	private GroupDetailBean.Data detailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        // 初始化
        loadGroup();
        // loadGroup has already called finish when the group is missing; returning here skips the
        // view and location setup, which need the group.
        if (group == null) {
            return;
        }

        setupExitButton();
        startLocation();
        if(requestCode == SelectRemindRequestCode){
        	setTitle("选择提醒的人");
        }

    }

    @Override
    protected void onDestroy() {
        // The location client exists only if onCreate got past the group check, hence the null
        // check; stopping it here ends updates along with the activity.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationReceiver);
            mLocationClient.stop();
        }
        super.onDestroy();
        // instance is cleared only while it still points here, so a newer instance that replaced
        // it is kept.
        if (instance == this) {
            instance = null;
        }
    }

	private void startLocation() {
		mLocationClient = new LocationClient(this);
		// 设置定位的相关配置
		mLocationClient.registerLocationListener(locationReceiver);
		LocationClientOption options = new LocationClientOption();
		options.setOpenGps(true);// 打开gps
		options.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms in bd09ll coordinates with address data; the receiver stops
		// the client once it acts on a result.
		options.setScanSpan(1000);
		options.setAddrType("all");
		options.setIsNeedAddress(true);
		mLocationClient.setLocOption(options);
		mLocationClient.start();
	}

	private void loadGroup() {
		groupId = getIntent().getStringExtra("groupId");
		requestCode = getIntent().getIntExtra("requestcode", -1);
		group = EMGroupManager.getInstance().getGroup(groupId);
		// group is null when the SDK has no group with this id, including when the extra is
		// missing; msgBlocked then stays false.
		msgBlocked = group != null && group.getMsgBlocked();
		if (group == null) {
			finish();
		}
	}

	private void setupExitButton() {
		exitRipple = (RippleView) findViewById(R.id.rv_exit_group);
		exitRipple.setOnRippleCompleteListener(new ExitRippleListener());
		exitButton = (Button) findViewById(R.id.btn_exit_group);
		initHeader();
        listView.getRefreshableView().setDivider(getResources()
                .getDrawable(R.color.divider_color));
        listView.getRefreshableView().setDividerHeight(1);
        
        // A member, or any group with no owner, gets the leave text, while the owner gets the
        // dissolve text; both branches hide the ripple view.
        if(group.getOwner() ==null || "".equals(group.getOwner()) || !group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())){
    		exitRipple.setVisibility(View.GONE);
    		exitButton.setText("退出群聊");
    		isOwner=false;
    	}
    	
        if(EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())) {
            // 群主显示解散群聊
        	exitButton.setText("解散群聊");
        	exitRipple.setVisibility(View.GONE);
        	isOwner = true;
        }
    }

    class ExitRippleListener implements RippleView.OnRippleCompleteListener {
        @Override
        public void onComplete(RippleView rippleView) {
        	if(!isOwner){
        		exitGroup();
        	}
        }

    }


	@Override
	public void onViewReady() {
		super.onViewReady();
		// Sends the detail request once the view is ready, with whatever lastLocation holds at
		// that moment, possibly empty.
		requestData("groupdetail", groupDetailUrl, GroupDetailBean.class);
	}

	/**
     * 初始化群组基本信息item
     */
    private void initHeader() {

    	//加载view
    	View rootView= LayoutInflater.from(activity).inflate(R.layout.group_detail_header_layout, null);
    	//查找
    	headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_group_header);
    	detailLayout = (RelativeLayout) rootView.findViewById(R.id.rl_group_detail);
    	detailLayout.setOnClickListener(this);
    	iconView = (ImageView) rootView.findViewById(R.id.iv_group_icon);
    	nameView = (TextView) rootView.findViewById(R.id.tv_group_name);
    	contentView = (TextView) rootView.findViewById(R.id.tv_group_content);
    	tvShareView = (TextView) rootView.findViewById(R.id.tv_share_view);
    	tvShareView.setOnClickListener(this);

    	refuseChatSwitch = (ImageView) rootView.findViewById(R.id.iv_refuse_chat);
    	refuseChatSwitch.setOnClickListener(this);

    	clearAllMessageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_clear_all_message);
    	clearAllMessageLayout.setOnClickListener(this);

    	tvGroupPersonCount = (TextView) rootView.findViewById(R.id.tv_group_person_count);
    	
    	//设置
    	if (msgBlocked) {

    		refuseChatSwitch.setImageResource(R.drawable.switchopen_icon);
    	} else {
    		refuseChatSwitch.setImageResource(R.drawable.switchclose_icon);
    	}
    	    	
    	// In pick mode the header is hidden and never added to the list.
    	if(requestCode == SelectRemindRequestCode){
    		headerLayout.setVisibility(View.GONE);
    	}else{
    		headerLayout.setVisibility(View.VISIBLE);
    		listView.getRefreshableView().addHeaderView(headerLayout);
    	}

	}

    @Override
    public void onClick(View v) {
    	super.onClick(v);
        switch (v.getId()) {
        case R.id.rl_group_detail:  //点击群详情item
        	//跳转到详情页面
        	CourseDetailActivity.startCourseDetailWithRole(activity, skillId, "3", PrefsHelper.getString(activity, PrefKeys.USER_ID));
            break;
        case R.id.tv_share_view://分享群玩消息
        	ShareContent content = new ShareContent();
        	// Without loaded detail, the app topic is shared instead and the method returns.
        	if (detailData == null) {
				ShareUtil.shareAppTopic(activity);
				return;
			}
			// Each share field is set only from a non-empty value: the share url as the link, pics
			// into appKey, the skill name as text and the course content as title.
			if (!TextUtils.isEmpty(detailData.getShareurl())) {
				content.linkUrl = detailData.getShareurl();
			}
			
			String pics = detailData.getPics();
			if (!TextUtils.isEmpty(pics)) {
				content.appKey = pics;
			}
			
			if (!TextUtils.isEmpty(detailData.getSkillname())) {
				content.text = detailData.getSkillname();
			}
			
			if (!TextUtils.isEmpty(detailData.getCoursecontent())) {
				content.title = detailData.getCoursecontent();
			}
			
			ShareActivity.launch(activity, content, "share_topic");
			
            break;
        case R.id.iv_refuse_chat://是否拒绝群的消息
            toggleMessageBlock();
            break;
        case R.id.rl_clear_all_message: //清除聊天记录
           clearChatHistory();
            break;
        default:
            break;
        }
        
    }

	@Override
	public void setRightButton(RelativeLayout layoutBack, Button bnNext) {
	}

	@Override
	public void setLeftButton(RelativeLayout layoutBack, Button bnBack) {

	}

	@Override
	public Object getTitleData() {
		return "群聊信息";
	}

	@Override
	public int getTitleLayout() {
		return R.layout.group_detail_activity;
	}

    public static void start(Context context,String groupId) {
      
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }
    
    public static void startForResult(Context context,String groupId,int request) {
    	
    	Intent intent = new Intent(context, GroupDetailActivity.class);
    	intent.putExtra("groupId", groupId);
    	intent.putExtra("requestcode", request);
    	((Activity)context).startActivityForResult(intent, request);
    	
    }
    /**
     * 屏蔽群聊的消息
     */
	private void toggleMessageBlock(){
		if (msgBlocked) {
			// The task follows the current msgBlocked value: a blocked group gets the unblock
			// task, any other group gets the block task.
			new Thread(new UnblockGroupMessageTask(GroupDetailActivity.this)).start();
		} else {
			new Thread(new BlockGroupMessageTask(GroupDetailActivity.this)).start();
		}
	}
	
	public void exitDeleteGroup(View v){
        // Request code 2 equals deleteRequestCode, so the dialog's OK result reaches the
        // dissolve-or-leave branch in onActivityResult.
        startActivityForResult(new Intent(this, ExitGroupDialog.class).putExtra("deleteToast",
          getString(R.string.dissolution_group_hint)), 2);
		
	}

	/**
	 * The confirmed exit dialog: the owner dissolves the group, a member leaves it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == deleteRequestCode && resultCode == Activity.RESULT_OK) {
			if (isOwner) {
				dissolveGroup();
			} else {
				exitGroup();
			}
		}
	}

	/**
	 * 清空表的聊天记录
	 */
	public void clearChatHistory(){
		//在对话框中点击确定还是取消按钮
		DialogUtil.showDialog(activity, "提示", "清除聊天记录", null, "确认", 
				new ClearConversationListener(this), 
				"取消", new CancelClickListener(this), true);
	}
	
	
	/**
     * 关注
     *
     * @param concernId
     */
    public void changeFocus(String concernId) {
        // The id is stored for isNotShown, which sends it under STRANGER_ID with the changefocus
        // request.
        stranggerId = concernId;
        requestData("changefocus", focusUrl, FocusBean.class);
    }
    
	 /**
     * 退出群聊
     */
	private void exitGroup() {
		new Thread(new ExitGroupTask(GroupDetailActivity.this)).start();
	}

	/**
	 * 解散群组
	 */
	private void dissolveGroup() {
		// The failure message is resolved here and passed into the task, which runs on a new
		// thread.
		String failureText = getResources().getString(R.string.Dissolve_group_chat_tofail);
		new Thread(new ExitAndDeleteGroupTask(GroupDetailActivity.this,failureText)).start();
	}
	
	// 请求参数
	@Override
	protected Map<String, String> isNotShown(String type) {
		Map<String, String> map = new HashMap<String, String>();
		// Every request carries the current user id; groupdetail adds the group id and position,
		// and changefocus adds the stranger id.
		map.put(RequestKeys.USER_ID,
				PrefsHelper.getString(activity, PrefKeys.USER_ID));
		if (type.equals("changefocus")) {
			map.put(RequestKeys.STRANGER_ID, stranggerId);
		}else if (type.equals("groupdetail")) {//获取群技能
			map.put("groupchatid", groupId);
			map.put("poi", lastLocation);
		}
		return map;
	}
	
	//移除当前登录用户
	private List<GroupDetailBean.UserInfo> removeCurrentUser(List<GroupDetailBean.UserInfo> datas){
		String userId = PrefsHelper.getString(activity, PrefKeys.USER_ID);
		// Removes rows whose user id matches the saved current user id, changing and returning the
		// same list.
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getUserid().equals(userId)) {
				datas.remove(i);
			}
		}
		
		return datas;
	}

	@Override
	protected void onRequestSuccess(String type, Object response) {
		if (type.equals("groupdetail")) {

			GroupDetailBean detailBean = (GroupDetailBean)response;
			// With no detail data, an empty adapter gets one blank UserInfo row, so the list is
			// not left empty.
			if (detailBean == null || detailBean.getData() == null) {
				if (memberAdapter.getCount()<=0) {
					List<GroupDetailBean.UserInfo> data = new ArrayList<GroupDetailBean.UserInfo>();
					data.add(new GroupDetailBean.UserInfo());
					memberAdapter.a(data);
					memberAdapter.notifyDataSetChanged();
				}
				listView.k();
				listView.f();
				return;
			}
			
			GroupDetailBean.Data data = detailBean.getData();
			//保存对象
			detailData = data;
			List<GroupDetailBean.UserInfo> datas = data.getUsersinfo();
			
			if (!TextUtils.isEmpty(data.getId())) {
				skillId = data.getId();
			}
			
			if (!TextUtils.isEmpty(data.getSkillname())) {
				nameView.setText(data.getSkillname());
			}
			
			if (!TextUtils.isEmpty(data.getSkillcontent())) {
				contentView.setText(data.getSkillcontent());
			}
			
			//设置人数展示
			if ((!TextUtils.isEmpty(data.getUsers_num()))&&(!TextUtils.isEmpty(data.getUsertotalnum()))) {
				tvGroupPersonCount.setText(data.getUsers_num()+"/"+data.getUsertotalnum());
			}
			
			if (!TextUtils.isEmpty(data.getPics())) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(data.getPics(), iconView);
			}
			
			if (datas != null && datas.size()>0) {
				// In pick mode the current user is removed, so users cannot pick themselves.
				if (requestCode == SelectRemindRequestCode) {
					datas = removeCurrentUser(datas);
				}
				memberAdapter.a(datas);
				memberAdapter.notifyDataSetChanged();
			} else {
				// When there are no members and the adapter is empty, pick mode shows an empty
				// message; otherwise one placeholder row is added and the count text is replaced
				// by the same notice.
				if (memberAdapter.getCount()<=0) {
					if (requestCode == SelectRemindRequestCode) {
						showEmptyMessage("还没有人加入该群哦");
					} else {
						List<GroupDetailBean.UserInfo> placeholder = new ArrayList<GroupDetailBean.UserInfo>();
						placeholder.add(new GroupDetailBean.UserInfo());
						memberAdapter.a(placeholder);
						memberAdapter.notifyDataSetChanged();
						tvGroupPersonCount.setText("还没有人加入该群哦");
					}
				}
			}
			listView.i();
			listView.f();
		} else if (type.equals("changefocus")) {
			if (response != null) {
				FocusBean focusbean = (FocusBean) response;
                // updateConcernIcon receives the new concern state from the response; the adapter
                // decides which row it updates.
                memberAdapter.updateConcernIcon(focusbean.getData().getIsconcern());// 刷新对应item关注状态
            }
		}
	}

	@Override
	protected void onRequestFailed(String type, String errorCode) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Only pick mode reacts to taps: the tapped member's userid and nickname come back as an
		// OK result and the screen closes.
		if (requestCode == SelectRemindRequestCode ) {//返回所选人结果
			GroupDetailBean.UserInfo userInfo = (GroupDetailBean.UserInfo) adapterView.getAdapter().getItem(position);
			Intent intent = new Intent();
			intent.putExtra("userid", userInfo.getUserid());
			intent.putExtra("nickname", userInfo.getNickname());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected com.handmark.pulltorefresh.library.internal.g onCancel() {
		// Creates the member adapter and returns it to the base class; the field keeps it for the
		// response handlers.
		memberAdapter = new GroupMemberAdapter(activity);
		return memberAdapter;
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.Mode getRefreshMode() {

		// DISABLED offers no pull to refresh in either direction.
		return com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED;
	}

	@Override
	protected void onRefresh() {
		
	}

	@Override
	protected void onLoadMore() {
		
	}
	
	
	/**
     * 定位结果监听
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
        	
			
			// For example, three null results raise the count to 3, stop the client and request
			// without poi. A null followed by a fix leaves the count at 1, so the fix sets poi,
			// raises the count to 2 and sends the request.
			if (location == null) {
				locationCount ++;
				if (locationCount >= 3) {
					//停止定位服务
		    		mLocationClient.stop();
		    		requestData("groupdetail", groupDetailUrl,
							GroupDetailBean.class);
				}
				
			} else {
				//停止定位服务
	    		mLocationClient.stop();
	    		lastLocation = location.getLatitude()+","+location.getLongitude();
				// The detail is sent with the position unless 3 null results already sent it
				// without one (the client stops after any request).
				if(locationCount < 3){
					locationCount++;
					requestData("groupdetail", groupDetailUrl,
							GroupDetailBean.class);
				}
				
			}
            
        }

        public void handleLocation(BDLocation arg0) {
        }
    }

	
}
