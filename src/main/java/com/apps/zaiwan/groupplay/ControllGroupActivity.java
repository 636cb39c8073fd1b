/*
 * Lists the sign-ups for one entry, named by the rsid and isrole intent extras, and lets the
 * holder act on each sign-up or close sign-up. Every request goes through requestData with a type
 * string. Before each call the code sets requestType and the fields that isNotShown reads for that
 * type, such as lastId, controlId and controlType. onRequestSuccess dispatches on the same type:
 * list pages feed the adapter, a control result updates one row and may add the user to the chat
 * group on a new thread, and a close result hides the close button.
 */
package com.apps.zaiwan.groupplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.zaiwan.groupplay.adapter.SignupListAdapter;
import com.apps.zaiwan.groupplay.model.CloseBean;
import com.apps.zaiwan.groupplay.model.ControllSignupBean;
import com.apps.zaiwan.groupplay.model.MasterControllBean;
import com.apps.zaiwan.order.model.OrderBean;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名管理 群聊控制
 */
public class ControllGroupActivity extends UpAndDownRefreshActivity {

	// 请求类型
	String requestType;
	
	private String reason;
	
	/**
	 * Role string from the isrole extra. "3" and "1" choose both the close endpoint and the key
	 * under which rsId is sent, and only "3" adds agreed applicants to the chat group.
	 */
	String isRole;

	// 列表地址
	private String groupListUrl= ServerConfig.BASE_URL
			+ "/skill/grouplist.json";
	
	// 预约操作地址
	private String appointmentUrl= ServerConfig.BASE_URL
			+ "/appointment/altappointment.json";

	private final String getListAction = "getlist";

	private final String masterControlAction = "master_control";
	private final String closeSignUpAction = "close_sign_up";// 关闭报名
	String groupCloseUrl=ServerConfig.BASE_URL + "/skill/groupclose.json"; // 关闭报名地址（isrole=3）
	String disableSkillUrl=ServerConfig.BASE_URL + "/skill/disableskill.json"; // 关闭报名地址（isrole=1）
	/**
	 * Paging cursor holding the id of the last row received, sent as lastid; it is empty on the
	 * first load and after a pull-down refresh.
	 */
	private String lastId = "";
	private String stateFlag="0";//0 隐藏关闭报名按钮  1 显示关闭报名
	
	/**
	 * Set by sendMasterControl just before its request and read back in isNotShown, so together
	 * with controlId it describes the most recent control call.
	 */
	private int controlType = 0;
	
	private String controlId = "0";

	private String rsId;
	private ControllSignupBean signupBean;
	private SignupListAdapter signupAdapter;
	
	Button closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadIntentExtras();
		// The list request goes out at creation with an empty lastId, which fetches the first
		// page.
		requestType = getListAction;
		requestData(requestType, groupListUrl, ControllSignupBean.class);
		listView.getRefreshableView().setDivider(getResources()
				.getDrawable(R.drawable.bgdivider));
		listView.getRefreshableView().setDividerHeight(16);
	}

	// 加载页面传递的值
	private void loadIntentExtras() {
		rsId = getIntent().getStringExtra("rsid");
		isRole = getIntent().getStringExtra("isrole");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void setRightButton(RelativeLayout layoutBack, Button bnBack) {

	}

	@Override
	public void setLeftButton(RelativeLayout layoutBack, Button bnBack) {
		// The button is kept so onRequestSuccess and LayoutCloseListener can check or change its
		// visibility later; it starts hidden unless stateFlag is "1".
		closeButton = bnBack;
		bnBack.setText("关闭报名");
		bnBack.setTextColor(getResources().getColor(R.color.white));
		closeButton.setVisibility(View.GONE);
		if (stateFlag.equals("1")) {
			bnBack.setVisibility(View.VISIBLE);
		}
		// The layout listener finishes the activity while the button is hidden, and otherwise asks
		// the same close question.
		bnBack.setOnClickListener(new ButtonCloseListener(this));
		layoutBack.setOnClickListener(new LayoutCloseListener(this));
	}

	@Override
	public Object getTitleData() {
		return "报名管理";
	}

	@Override
	protected Map isNotShown(String type) {
		Map map = new HashMap();
		if (type.equals(getListAction)) {
			map.put("rsid", rsId);
			map.put("lastid", lastId);
			map.put("isrole",isRole);
		}else if (type.startsWith(masterControlAction)) {
			map.put("id", controlId);
			map.put("userid",
					PrefsHelper.getString(activity, PrefKeys.USER_ID));
			// controlType is sent as its decimal string, so 2 becomes "2"; reason is added only
			// when it is non-empty.
			map.put(RequestKeys.ACTION, controlType+"");
			if (!TextUtils.isEmpty(reason)) {
				map.put("reason", reason);
			}
		}else if (type.equals(closeSignUpAction)) {
			// Role "3" sends the id as rsid and role "1" sends it under RequestKeys.SKILL_ID; both
			// add the current user id.
			if (isRole.equals("3")) {
				map.put("rsid", rsId);
			} else if (isRole.equals("1")) {
				map.put(RequestKeys.SKILL_ID, rsId);
			}
			map.put("userid",
					PrefsHelper.getString(activity, PrefKeys.USER_ID));
		}
		return map;
	}

	@Override
	protected void onRequestSuccess(String type, Object response) {
		hideProgress();
		if (type.equals(getListAction)) {
			signupBean=(ControllSignupBean)response;
			// A server state of "1" reveals the close button.
			if (signupBean.getState().equals("1")) {
				closeButton.setVisibility(View.VISIBLE);
			}
			List<ControllSignupBean.Data> datas = signupBean.getData();
			if (datas != null && datas.size() > 0) {
				// onRefresh sets loading, so a refresh clears the adapter before the new page is
				// added, while a load-more appends.
				if (loading) {
					signupAdapter.i();
					loading = false;
				}
				// The last row's id becomes the next cursor, so rows with ids 7, 8 and 9 make the
				// next request send lastid 9.
				lastId = datas.get(datas.size() - 1).getId();
				signupAdapter.a(datas);
				if (datas.size() >= 10) {
					listView.i();
				} else {
					listView.k();
				}
			} else {
				// An empty page after a refresh clears the adapter and shows the empty text; an
				// empty load-more leaves the existing rows in place.
				listView.k();
				if (loading) {
					signupAdapter.i();
					showEmptyMessage("惊呆了，居然什么都没有");
					loading = false;
				}
			}
			refreshComplete();
		} else if (type.startsWith(masterControlAction)) {
			try {
				MasterControllBean masterControllBean=(MasterControllBean)response;
				String state=masterControllBean.getData().getState();
				// The row index comes from the request type: "master_control,4" splits into two
				// parts, and part 1 parses to 4, the position passed to sendMasterControl. Any
				// failure in this block is caught and only printed.
				int position=Integer.parseInt(type.split(",")[1]);
				ControllSignupBean.Data data =(ControllSignupBean.Data) signupAdapter.getItem(position);
				data.setState(state);
				signupAdapter.notifyDataSetChanged();
				Toast.makeText(activity,masterControllBean.getMsg(), Toast.LENGTH_SHORT).show();
				// An applicant agreed to for a group play joins its chat group.
				if (state.equals("101") && isRole.equals("3")) {
					addGroupMembers(new String[]{data.getUserid()}, masterControllBean.getData().getGroupchatid(), data.getNickname());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type.equals(closeSignUpAction)) {
			// The button is hidden whatever the role; the toast text comes from that role's
			// response class.
			closeButton.setVisibility(View.GONE);
			if (isRole.equals("3")) {
				CloseBean closeBean=(CloseBean)response;
				Toast.makeText(activity, closeBean.getMsg(), Toast.LENGTH_SHORT).show();
			} else if (isRole.equals("1")) {
				OrderBean orderBean=(OrderBean)response;
				Toast.makeText(activity, orderBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
			if (signupAdapter.h().size() <= 0) {
				showEmptyMessage("惊呆了，居然什么都木有");
			}
		}

	}

	@Override
	protected void onRequestFailed(String type, String errorCode) {
		Toast.makeText(activity, errorCode, Toast.LENGTH_SHORT).show();
		if (type.equals(getListAction)) {

		} else if (type.equals(masterControlAction)) {

		} else if (type.equals(closeSignUpAction)){
			
		}

	}

	// 打开报名管理界面
	public static void start(Context context,String rsId,String isRole) {
    	Intent intent = new Intent(context, ControllGroupActivity.class);
    	intent.putExtra("rsid", rsId);
    	intent.putExtra("isrole", isRole);
        context.startActivity(intent);
    }
	@Override
	protected com.handmark.pulltorefresh.library.internal.g onCancel() {
		// Creates the list adapter and returns it to the base class; the field keeps it for the
		// response handlers.
		signupAdapter = new SignupListAdapter(activity); 
		return signupAdapter;
	}

	@Override
	protected com.handmark.pulltorefresh.library.PullToRefreshBase.Mode getRefreshMode() {

		return com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH;
	}

	@Override
	protected void onRefresh() {
		// Resetting lastId and setting loading makes the next response replace the list instead of
		// appending to it.
		loading = true;
		requestType = getListAction;
		lastId = "";
		requestData(requestType, groupListUrl, ControllSignupBean.class);

	}

	@Override
	protected void onLoadMore() {

		// lastId keeps its value, so this fetches the page after the rows already shown.
		requestType = getListAction;
		requestData(requestType, groupListUrl, ControllSignupBean.class);

	}
	
	public void sendMasterControl(int control,String masterId,int position) {
		// The position is appended to the type so the response can find its row, and controlType
		// and controlId are stored for isNotShown.
		requestType = masterControlAction+","+position;	
		controlType=control;
		controlId=masterId;
		// Control value 2 sends without the loading indicator; every other value shows a
		// cancelable one first.
		if (control==2) {
			requestData(requestType, appointmentUrl,
					MasterControllBean.class);
		} else {
			showLoadingCancelable(true);
			requestData(requestType, appointmentUrl,
					MasterControllBean.class);
		}
	}
	
    private void addGroupMembers(String[] newmembers,String groupId,String owner) {
		// The member add runs as an AddUsersTask on a new thread, off the UI thread.
		new Thread(new AddUsersTask(ControllGroupActivity.this,groupId,
				newmembers,owner)).start();
	}

    /**
	 * 发送入群消息
	 * @param groupId 群id
	 * @param userName 被加入的用户名
	 */
	public void sendGroupJoinedMessage(String groupId, String userName) {
		// Builds a group text message addressed to groupId that names the added user and the
		// current user's saved nickname, tags it with grouptype 1005, and sends it with a
		// ChatSendCallback.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.setReceipt(groupId);
		TextMessageBody textBody = new TextMessageBody(userName + "已被群主"
				+ PrefsHelper.getString(activity, PrefKeys.NICKNAME) + "加入群玩");
		message.setAttribute("grouptype", 1005);
		// 添加一个正文
		message.addBody(textBody);
		System.currentTimeMillis();
		EMChatManager.getInstance().sendMessage(message, new ChatSendCallback(this));
	}
}
