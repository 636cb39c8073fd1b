package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.activity.callbacks.ItemActionListener;
import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.chatui.domain.RobotUser;
import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.apps.zaiwan.chat.easemob.chatui.utils.DateUtils;
import com.apps.zaiwan.chat.easemob.chatui.utils.SmileUtils;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 聊天记录adapter
 * 
 */
public class ChatHistoryAdapter extends ArrayAdapter<EMConversation> {

	private static final String TAG = "ChatAllHistoryAdapter";
	private LayoutInflater inflater;
	/**
	 * The same list object backs the ArrayAdapter. Filtering clears and refills it in place.
	 */
	private List<EMConversation> conversations;

	/**
	 * Unfiltered copy, returned when the filter prefix is empty.
	 */
	private List<EMConversation> allConversations;
	private String currentUser;

	ItemActionListener itemListener;
	private int itemWidth;
	private ConversationFilter filter;
	private boolean isFiltering;

	public ChatHistoryAdapter(Context context, int textViewResourceId,
			List<EMConversation> objects, int itemWidth,
			ItemActionListener listener) {
		super(context, textViewResourceId, objects);
		this.conversations = objects;
		this.allConversations = new ArrayList<EMConversation>();
		allConversations.addAll(objects);
		inflater = LayoutInflater.from(context);
		this.itemListener = listener;
		this.itemWidth = itemWidth;

		currentUser = PrefsHelper.getString(this.getContext(), PrefKeys.USER_ID);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent,
					false);
		}

		ConversationViewHolder holder = (ConversationViewHolder) convertView
				.getTag();
		if (holder == null) {
			holder = new ConversationViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadCount = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.msgState = convertView.findViewById(R.id.msg_state);
			holder.listItemLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);
			holder.itemRight = (RelativeLayout) convertView
					.findViewById(R.id.item_right);
			holder.groupOwnerIcon = (ImageView) convertView
					.findViewById(R.id.iv_group_owner);
			convertView.setTag(holder);
		}

		// Applied on every bind, including recycled rows, so the right-hand area is always
		// itemWidth wide.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.itemRight.setLayoutParams(params);
		// A new listener per bind captures this row's position.
		holder.itemRight.setOnClickListener(new ItemClickListener(this,
				position));

		// 获取与此用户/群组的会话
		EMConversation conversation = getItem(position);
		List<EMMessage> allMsgs = conversation.getAllMessages();

		// Takes the first message from someone else that carries "zaiwan_headpic" and stores that
		// avatar in the user cache, with the nick set to the user name. Later messages are not
		// checked.
		for (int i = 0; i < allMsgs.size(); i++) {
			EMMessage em = allMsgs.get(i);
			if (!currentUser.equals(em.getFrom())) {
				String avatar = em.getStringAttribute("zaiwan_headpic", "");
				if (!TextUtils.isEmpty(avatar)) {
					User user = UserUtils.getUserInfo(em.getFrom());
					user.setNick(user.getUsername());
					user.setEid("在玩APP官方客服账号support01");
					user.setHeadPic(avatar);

					UserUtils.updateUserInfo(user);
					break;
				}
			}
		}

		// The tag becomes true only when the last message has no "zaiwan_headpic" attribute.
		holder.avatar.setTag(false);
		String conversationName = conversation.getUserName();
		String currentUser = PrefsHelper.getString(getContext(), PrefKeys.USER_ID);

		// 获取userName整个显示的名字
		EMMessage lastMessage = conversation.getLastMessage();
		// "-1" means no mention. A mention counts only if the last message is unread and remindEId
		// contains "_<id>;". For example, id 42 matches "_7;_42;".
		String remindEId = lastMessage.getStringAttribute("remindEId", "-1");
		String id = PrefsHelper.getString(getContext(), PrefKeys.USER_ID);
		boolean haveMsg = false;
		if (!TextUtils.isEmpty(id) && lastMessage.isUnread()
				&& !remindEId.equals("-1")) {
			if (remindEId.contains("_" + id + ";")) {
				haveMsg = true;
			}
		}

		if (TextUtils.isEmpty(lastMessage.getStringAttribute(
				"zaiwan_headpic", ""))) {
			holder.avatar.setTag(true);
		}

		// In one-to-one chats the peer is the recipient if the current user sent the last message,
		// otherwise the sender. A sent last message is set to null, so avatar and nick come from
		// the user cache instead of message attributes.
		if (conversation.getType() != EMConversation.EMConversationType.GroupChat) {
			if (currentUser.equals(lastMessage.getFrom())) {
				conversationName = lastMessage.getTo();
				lastMessage = null;
			} else
				conversationName = lastMessage.getFrom();
		}

		holder.groupOwnerIcon.setVisibility(View.GONE);
		if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
			holder.avatar.setImageResource(R.drawable.group_icon);
			EMGroup group = EMGroupManager.getInstance().getGroup(
					conversationName);
			holder.name.setText(group != null ? group.getGroupName() : "");
		} else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
			holder.avatar.setImageResource(R.drawable.group_icon);
			EMChatRoom room = EMChatManager.getInstance().getChatRoom(
					conversationName);
			holder.name.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room
					.getName() : conversationName);
		} else {

			if(lastMessage ==null)
			{
				UserUtils.setUserAvatar(getContext(), null, holder.avatar,
						conversationName);
				User user = UserUtils.getUserInfo(conversationName);
				String dav = user.getDav();
				// An empty dav counts as 0, and the badge shows only for a positive value. A
				// non-numeric value throws NumberFormatException.
				int iDav = Integer.parseInt(TextUtils.isEmpty(dav) ? "0" : dav);
				if (iDav > 0) {
					holder.groupOwnerIcon.setVisibility(View.VISIBLE);
				}

			}
			else 
			{
				UserUtils.setUserAvatar(getContext(), lastMessage, holder.avatar,
						conversationName);

				// Here dav comes from the message attribute and defaults to "0" when absent.
				int iDav = Integer.parseInt(lastMessage.getStringAttribute("dav", "0"));
				if (iDav > 0) {
					holder.groupOwnerIcon.setVisibility(View.VISIBLE);
				}
			}

			
			
			if (conversationName.equals("item_groups")) {
				holder.name.setText("群聊");
			} else if (conversationName.equals("item_new_friends")) {
				holder.name.setText("申请与通知");
			}
			// A robot nickname takes priority. An empty robot nick leaves the name text as it was.
			Map<String, RobotUser> robotUsers = ((ChatHelper) ChatAppHelper
					.getInstance()).getRobotUsers();
			if (robotUsers != null
					&& robotUsers.containsKey(conversationName)) {
				String robotNick = robotUsers.get(conversationName)
						.getNick();
				if (!TextUtils.isEmpty(robotNick)) {
					holder.name.setText(robotNick);
				}
			} else if(lastMessage ==null)
			{
				UserUtils.setUserNick(null, holder.name, conversationName,
						getContext());
			}
			else 
			{
				UserUtils.setUserNick(lastMessage, holder.name, conversationName,
						getContext());
			}
		}

		// INVISIBLE keeps the badge's space in the row layout.
		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadCount.setText(String.valueOf(conversation
					.getUnreadMsgCount()));
			holder.unreadCount.setVisibility(View.VISIBLE);
		} else {
			holder.unreadCount.setVisibility(View.INVISIBLE);
		}

		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage message = conversation.getLastMessage();
			// A mention renders the summary with the "[有人@我]" marker through getSmiledAtText.
			if (haveMsg) {
				holder.message.setText(SmileUtils.getSmiledAtText(getContext(),
						getMessageSummary(message, getContext()), "[有人@我]"));
			} else {
				holder.message.setText(
						SmileUtils.getSmiledText(getContext(),
								getMessageSummary(message, getContext()), false),
						TextView.BufferType.SPANNABLE);
			}

			holder.time.setText(
					DateUtils.getTimestampString(new Date(message.getMsgTime())));
			// The failure icon shows only for outgoing messages whose send failed.
			if (message.direct == EMMessage.Direct.SEND
					&& message.status == EMMessage.Status.FAIL) {
				holder.msgState.setVisibility(View.VISIBLE);
			} else {
				holder.msgState.setVisibility(View.GONE);
			}
		}

		// Only one-to-one rows get an avatar click handler.
		if (conversation.getType() != EMConversation.EMConversationType.GroupChat
				&& conversation.getType() != EMConversation.EMConversationType.ChatRoom) {
			holder.avatar.setOnClickListener(
					new AvatarClickListener(this, conversationName));
		}

		return convertView;
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	private String getMessageSummary(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		// Received locations return at once, formatted with the sender id. Sent ones get only the
		// prefix.
		case LOCATION: // 位置消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getResString(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getResString(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// Image summary is the picture label followed by the file name.
			digest = getResString(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = getResString(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getResString(context, R.string.video);
			break;
		case TXT: // 文本消息
			// A digest known to ChatHelper wins over the text body. Voice-call texts get the
			// voice_call label in front.
			if (((ChatHelper) ChatAppHelper.getInstance()).hasMessageDigest(message)) {
				digest = ((ChatHelper) ChatAppHelper.getInstance())
						.getMessageDigest(message);
			} else {
				if (message.getBooleanAttribute(
						"is_voice_call", false)) {
					TextMessageBody txtBody = (TextMessageBody) message
							.getBody();
					digest = getResString(context, R.string.voice_call) + txtBody.getMessage();
				} else {
					TextMessageBody txtBody = (TextMessageBody) message
							.getBody();
					digest = txtBody.getMessage();
				}
			}
			break;
		case FILE: // 普通文件消息
			digest = getResString(context, R.string.file);
			break;
		// Unknown types are logged and summarised as an empty string.
		default:
			EMLog.e(TAG, "unknow type");
			return "";
		}

		return digest;
	}

	String getResString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	@Override
	public Filter getFilter() {
		// Created once and holding the displayed list itself, so each non-empty prefix is matched
		// against the rows currently shown.
		if (filter == null) {
			filter = new ConversationFilter(conversations);
		}

		return filter;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		// Only ordinary data changes refresh the snapshot. Once filter results have been
		// published, isFiltering is true and the snapshot is left as it was.
		if (!isFiltering) {
			allConversations.clear();
			allConversations.addAll(conversations);
			isFiltering = false;
		}
	}

	private class ConversationFilter extends Filter {
		List<EMConversation> conversations = null;

		public ConversationFilter(List<EMConversation> list) {
			conversations = list;
		}

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// A null list becomes empty, so any non-empty prefix then yields no matches.
			if (conversations == null) {
				conversations = new ArrayList<EMConversation>();
			}

			if (prefix == null || prefix.length() == 0) {
				results.values = allConversations;
				results.count = allConversations.size();
			} else {
				String prefixString = prefix.toString();

				final int count = conversations.size();
				final ArrayList<EMConversation> newValues = new ArrayList<EMConversation>();

				for (int i = 0; i < count; i++) {
					final EMConversation value = conversations.get(i);
					String username = value.getUserName();

					// Group conversations are matched by group name instead of id.
					EMGroup group = EMGroupManager.getInstance().getGroup(username);
					if (group != null) {
						username = group.getGroupName();
					}

					// Case-sensitive match on the whole name or on any space-separated word. For
					// example, "Ja" matches "Team Java".
					if (username.startsWith(prefixString)) {
						newValues.add(value);
					} else {
						final String[] words = username.split(" ");
						for (String word : words) {
							if (word.startsWith(prefixString)) {
								newValues.add(value);
								break;
							}
						}
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence prefix,
				FilterResults results) {
			ChatHistoryAdapter.this.conversations.clear();
			ChatHistoryAdapter.this.conversations.addAll((List<EMConversation>) results.values);
			// An empty result invalidates the list instead of reporting a change.
			if (results.count > 0) {
				isFiltering = true;
				notifyDataSetChanged();
				isFiltering = false;
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

	/**
	 * Row views cached in the convertView tag so findViewById runs once per view.
	 */
	private static class ConversationViewHolder {
		TextView name;
		TextView unreadCount;
		TextView message;
		TextView time;
		ImageView avatar;
		View msgState;
		RelativeLayout listItemLayout;
		RelativeLayout itemRight;
		ImageView groupOwnerIcon;
	}

}
