/*
 * Binds the messages of one chat conversation to list rows, choosing for each message one of 28
 * row layouts from its type, its direction and its text attributes: the call flags, a robot-menu
 * check and an integer "grouptype". getView inflates a layout on first use, caches its child views
 * in a ViewHolder kept as the row tag, then fills the avatar and name, delivery marks or a read
 * receipt, a type-specific body through the bind methods, and a timestamp. Rows are read from the
 * messages array, while refresh and scroll requests are queued as codes to a handler built around
 * this adapter. Sent rows map their status to a progress bar and a failure icon; any other status
 * attaches the current user's stored profile attributes and sends the message, and per-message
 * Timers poll upload progress every 500 ms for images, videos and files. Taps and long presses go
 * to small listener classes that each receive this adapter.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.chat.easemob.chatui.activity.LocationDemo;
import com.apps.zaiwan.chat.easemob.chatui.task.ImageLoadTask;
import com.apps.zaiwan.chat.easemob.chatui.utils.DateUtils;
import com.apps.zaiwan.chat.easemob.chatui.utils.ImageCache;
import com.apps.zaiwan.chat.easemob.chatui.utils.ImageUtils;
import com.apps.zaiwan.chat.easemob.chatui.utils.SmileUtils;
import com.apps.zaiwan.chat.easemob.chatui.utils.SpannerClickable;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DensityUtil;
import com.easemob.util.EMLog;
import com.easemob.util.LatLng;
import com.easemob.util.TextFormater;
import com.zw.apps.zaiwan.R;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示具体消息的adapter
 * 
 */
public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Tag for the EMLog debug lines written on the receive paths of voice, file and
	 * download-progress rows.
	 */
	private static final String LOG_TAG = "msg";

	/**
	 * View-type codes returned by getItemViewType, one received and sent pair per kind of row.
	 * They run from 0 to 27 without gaps, and ListView requires every code to be below
	 * getViewTypeCount, so a new pair also means raising that count.
	 */
	private static final int RECEIVED_TEXT_ROW = 0;
	private static final int SENT_TEXT_ROW = 1;
	private static final int SENT_IMAGE_ROW = 2;
	private static final int SENT_LOCATION_ROW = 3;
	private static final int RECEIVED_LOCATION_ROW = 4;
	private static final int RECEIVED_IMAGE_ROW = 5;
	private static final int SENT_VOICE_ROW = 6;
	private static final int RECEIVED_VOICE_ROW = 7;
	private static final int SENT_VIDEO_ROW = 8;
	private static final int RECEIVED_VIDEO_ROW = 9;
	private static final int SENT_FILE_ROW = 10;
	private static final int RECEIVED_FILE_ROW = 11;
	private static final int SENT_VOICE_CALL_ROW = 12;
	private static final int RECEIVED_VOICE_CALL_ROW = 13;
	private static final int SENT_VIDEO_CALL_ROW = 14;
	private static final int RECEIVED_VIDEO_CALL_ROW = 15;
	private static final int SENT_MENU_ROW = 16;
	private static final int RECEIVED_MENU_ROW = 17;
	private static final int SENT_HEADER_ROW = 18;
	private static final int RECEIVED_HEADER_ROW = 19;
	private static final int SENT_OFFER_ROW = 20;
	private static final int RECEIVED_OFFER_ROW = 21;
	private static final int SENT_ADD_MEMBER_ROW = 22;
	private static final int RECEIVED_ADD_MEMBER_ROW = 23;
	private static final int SENT_NOTIFICATION_ROW = 24;
	private static final int RECEIVED_NOTIFICATION_ROW = 25;
	private static final int SENT_ZAN_ROW = 26;
	private static final int RECEIVED_ZAN_ROW = 27;

	/**
	 * Codes queued to handler by requestRefresh, refreshAll and refreshAndScroll; the SEEK_TO
	 * message carries its target row in arg1.
	 */
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private static final int HANDLER_MESSAGE_SEEK_TO = 2;

	/**
	 * Relative directory names for chat media; IMAGE_DIR is passed to loadImage for a sent image
	 * whose local file is missing.
	 */
	public static final String IMAGE_DIR = "chat/image/";
	public static final String VOICE_DIR = "chat/audio/";
	public static final String VIDEO_DIR = "chat/video";

	/**
	 * Conversation id given to the constructor; it is also used as the group id when the group
	 * owner is looked up, and it is handed to each VoicePlayer.
	 */
	private String chatUserId;
	private LayoutInflater inflater;
	Activity activity;

	// reference to conversation object in chatsdk
	EMConversation conversation;
	/**
	 * Snapshot that getCount, getMessage and so every row read from. It starts null, which makes
	 * the list empty. It is separate from the conversation's live list that getMessageCount
	 * counts.
	 */
	EMMessage[] messages = null;
	Context context;
	/**
	 * Targets of loadAvatar and setTitle; both start null and must be assigned before either
	 * method is called.
	 */
	ImageView avatarImage;
	TextView titleView;
	/**
	 * Upload-progress timers keyed by message id. An entry means a ProgressTimerTask is already
	 * polling that message, so binding the same row again does not start a second timer. Hashtable
	 * synchronizes each single call.
	 */
	private Map<String, Timer> timers = new Hashtable<String, Timer>();
	/**
	 * Shared Universal Image Loader instance, plus the display options built around the default
	 * avatar drawable that loadImage passes for chat pictures.
	 */
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions defaultAvatarOptions;

	/**
	 * Receives the refresh and scroll codes. Every sendMessage in this class goes to its queue, so
	 * the codes are handled in the order they were sent.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RefreshHandler(this);

	/**
	 * Same lookup as getMessage, so a position past the array yields null.
	 */
	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	/**
	 * The context must be an Activity: it is cast here and later used to start activities and to
	 * run row updates on the UI thread. The conversation is fetched by the same id that is kept in
	 * chatUserId.
	 */
	public ChatMessageAdapter(Context context, String username, int chatType) {
		this.chatUserId = username;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.activity = (Activity) context;
		// get instance of the conversation from conversation manager
		this.conversation = EMChatManager.getInstance().getConversation(
				username);
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		defaultAvatarOptions = ImageOptions.createBitmapOptions(R.drawable.default_avatar);
	}

	/**
	 * Counts the conversation's live message list, which can differ from getCount until the
	 * messages array is replaced. A null conversation or a null list gives 0.
	 */
	public int getMessageCount() {
		if (conversation != null && conversation.getAllMessages() != null
				&& conversation.getAllMessages().size() != 0) {
			return conversation.getAllMessages().size();
		}
		return 0;
	}

	/**
	 * ListView row count, taken from the snapshot array and not from the conversation.
	 */
	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	/**
	 * 刷新页面, 通知ui线程刷新页面, 这可以由其他线程调用来通知ui线程
	 */
	public void requestRefresh() {
		// The hasMessages check merges bursts: if ten callers ask before the queue drains, only
		// one refresh code is queued.
		if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
			// request refresh if no such message in queue
			Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Unlike requestRefresh, this always queues a refresh and then a select-last code. The queue
	 * keeps their order, so the jump to the last row is handled after the refresh.
	 */
	public void refreshAll() {
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
	}

	/**
	 * Queues a refresh and then a seek code whose arg1 holds the target position, again relying on
	 * queue order.
	 */
	public void refreshAndScroll(int position) {
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	/**
	 * Returns null when the array is unset or i is at or past its length. A negative i is passed
	 * straight to the array and throws ArrayIndexOutOfBoundsException.
	 */
	public EMMessage getMessage(int i) {
		if (messages != null && i < messages.length) {
			return messages[i];
		}
		return null;
	}

	/**
	 * Row ids are plain positions, so an id follows the position, not the message, when messages
	 * are inserted.
	 */
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Must equal the number of distinct row codes, 0 through 27.
	 */
	@Override
	public int getViewTypeCount() {
		return 28;
	}

	/**
	 * Maps a message to its row code. Text messages are checked in the order voice call, video
	 * call, robot menu, grouptype, plain text, and the first match wins; image, location, voice,
	 * video and file map one to one. For example, a received text with grouptype 1003 reaches the
	 * default branch and gets RECEIVED_NOTIFICATION_ROW, which is 25. A null message or an
	 * unhandled type returns -1, the value of AdapterView.ITEM_VIEW_TYPE_IGNORE, so such rows are
	 * not recycled. inflateRow must pick layouts by the same rules, because a recycled view only
	 * comes back for the same code.
	 */
	@Override
	public int getItemViewType(int position) {
		EMMessage message = getMessage(position);
		if (message == null) {
			return -1;
		}
		
		// -1 means the attribute is absent; throughout this class that marks an ordinary message.
		int groupType = message.getIntAttribute("grouptype", -1);
		if (message.getType() == Type.TXT) {
			//根据额外信息做出灵活判断
			if (message.getBooleanAttribute("is_voice_call", false))
				return message.direct == Direct.RECEIVE ? RECEIVED_VOICE_CALL_ROW : SENT_VOICE_CALL_ROW;
			else if (message.getBooleanAttribute("is_video_call", false))
				return message.direct == Direct.RECEIVE ? RECEIVED_VIDEO_CALL_ROW : SENT_VIDEO_CALL_ROW;
			else if (((ChatHelper) ChatAppHelper.getInstance()).isRobotMenuMessage(message)) {
				return message.direct == Direct.RECEIVE ? RECEIVED_MENU_ROW
						: SENT_MENU_ROW;
			} else if(groupType != -1) {
				//对特定消息类型做出特殊处理
				switch (groupType) {
				// 1005 and 10013 share one kind of row. Any other value, including values not
				// listed here, becomes a notification row.
				case 1002:
					return message.direct == Direct.RECEIVE ? RECEIVED_OFFER_ROW : SENT_OFFER_ROW;
				case 1004:
					return message.direct == Direct.RECEIVE ? RECEIVED_HEADER_ROW : SENT_HEADER_ROW;
				case 1005:
				case 10013:
					return message.direct == Direct.RECEIVE ? RECEIVED_ADD_MEMBER_ROW : SENT_ADD_MEMBER_ROW;
				case 10012:
					return message.direct == Direct.RECEIVE ? RECEIVED_ZAN_ROW : SENT_ZAN_ROW;
				default:
					return message.direct == Direct.RECEIVE ? RECEIVED_NOTIFICATION_ROW : SENT_NOTIFICATION_ROW;
				}
			}
			
			//都没有的话普通消息
			return message.direct == Direct.RECEIVE ? RECEIVED_TEXT_ROW : SENT_TEXT_ROW;
		}
		if (message.getType() == EMMessage.Type.IMAGE) {
			return message.direct == Direct.RECEIVE ? RECEIVED_IMAGE_ROW : SENT_IMAGE_ROW;
		}
		if (message.getType() == EMMessage.Type.LOCATION) {
			return message.direct == Direct.RECEIVE ? RECEIVED_LOCATION_ROW : SENT_LOCATION_ROW;
		}
		if (message.getType() == EMMessage.Type.VOICE) {
			return message.direct == Direct.RECEIVE ? RECEIVED_VOICE_ROW : SENT_VOICE_ROW;
		}
		if (message.getType() == EMMessage.Type.VIDEO) {
			return message.direct == Direct.RECEIVE ? RECEIVED_VIDEO_ROW : SENT_VIDEO_ROW;
		}
		if (message.getType() == EMMessage.Type.FILE) {
			return message.direct == Direct.RECEIVE ? RECEIVED_FILE_ROW : SENT_FILE_ROW;
		}
		
		return -1;// invalid
	}

	/**
	 * Inflates the layout that matches the row code from getItemViewType. It passes a null parent,
	 * so the root's layout parameters from XML are dropped, which is what the lint suppression
	 * covers. Media types choose a received or a sent layout by direction; text messages fall to
	 * the default branch.
	 */
	@SuppressLint("InflateParams")
	private View inflateRow(EMMessage message, int position) {
		int groupType = message.getIntAttribute("grouptype", -1);
		
		View convertView = null;
		switch (message.getType()) {
		case LOCATION:
			convertView = message.direct == Direct.RECEIVE ? inflater
					.inflate(R.layout.row_received_location, null) : inflater
					.inflate(R.layout.row_sent_location, null);
			break;
		case IMAGE:
			convertView = message.direct == Direct.RECEIVE ? inflater
					.inflate(R.layout.row_received_picture, null) : inflater
					.inflate(R.layout.row_sent_picture, null);

			break;
		case VOICE:
			convertView = message.direct == Direct.RECEIVE ? inflater
					.inflate(R.layout.row_received_voice, null) : inflater
					.inflate(R.layout.row_sent_voice, null);
			break;
		case VIDEO:
			convertView = message.direct == Direct.RECEIVE ? inflater
					.inflate(R.layout.row_received_video, null) : inflater
					.inflate(R.layout.row_sent_video, null);
			break;
		case FILE:
			convertView = message.direct == Direct.RECEIVE ? inflater
					.inflate(R.layout.row_received_file, null) : inflater
					.inflate(R.layout.row_sent_file, null);
			break;

		// Text rows are checked as call flags, then grouptype rows that are not robot menus, then
		// robot menus, then plain text. This gives the same result as the order of checks in
		// getItemViewType.
		default:
			if (message.getBooleanAttribute("is_voice_call", false)){
				convertView = message.direct == Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_voice_call, null) : inflater
						.inflate(R.layout.row_sent_voice_call, null);
			}else if (message.getBooleanAttribute("is_video_call", false)){
				convertView = message.direct == Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_video_call, null) : inflater
						.inflate(R.layout.row_sent_video_call, null);
			}else if (groupType != -1 && !((ChatHelper) ChatAppHelper.getInstance()).isRobotMenuMessage(message)) {
				// Most grouptype layouts are the same for both directions; only 1004 has separate
				// received and sent layouts, even though getItemViewType gives each direction its
				// own code.
				switch(groupType) {
				case 1002:
					convertView = inflater.inflate(R.layout.invatation_offer_notification, null);
					break;
				case 1005:
				case 10013:
					convertView = inflater.inflate(R.layout.invatation_add_member, null);
					break;				
				case 10012:
					convertView = inflater.inflate(R.layout.invitation_toast_zan_item, null);
					break;
				
				case 1004:
					convertView = message.direct == Direct.RECEIVE ? inflater
							.inflate(R.layout.chat_header_received_layout, null) : inflater
							.inflate(R.layout.chat_header_sent_layout, null);
					break;
				
				default:
					convertView = inflater.inflate(R.layout.invitation_offer_text_item, null);
					break;
				}
			} else if (((ChatHelper) ChatAppHelper.getInstance()).isRobotMenuMessage(message)) {
				// A sent robot menu reuses the plain sent-message layout; a received one gets the
				// menu layout with its item container.
				convertView = message.direct == Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_menu, null) : inflater
						.inflate(R.layout.row_sent_message, null);
			} else {
				convertView = message.direct == Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_message, null) : inflater
						.inflate(R.layout.row_sent_message, null);
			}

			break;
		}
		return convertView;
	}

	/**
	 * Builds or reuses the row for a position. For a fresh row it inflates the layout, fills a
	 * ViewHolder with the views that the layout type has, and stores it as the tag; for a recycled
	 * row it takes that holder back. It then sets the sender's avatar and name, shows delivery
	 * state or sends a read receipt, calls the binder for the message type, and finally decides
	 * whether the timestamp shows. Holder fields that the chosen layout lacks stay null.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both the layout and the data come from this message, so getView expects the position to
		// be inside the array.
		final EMMessage message = getMessage(position);

		int groupType = message.getIntAttribute("grouptype", -1);
		final ChatType chatType = message.getChatType();
		
		ViewHolder holder;
		// A null convertView means no recycled row of this view type is available, so the layout
		// is inflated and its child views are looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflateRow(message, position);

			// Image rows cache the picture, its border, its frame, the percentage text and the
			// progress bar. An exception during the lookup leaves the remaining fields unset.
			if (message.getType() == Type.IMAGE) {
				try {
					holder.groupOwnerIcon = (ImageView) convertView.findViewById(R.id.iv_group_owner);
					holder.contentIcon = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
					holder.pictureBorder = (ImageView) convertView.findViewById(R.id.iv_sendPicture_kuang);
					holder.pictureContainer = (FrameLayout) convertView.findViewById(R.id.row_recv_pic);
					holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.textContent = (TextView) convertView.findViewById(R.id.percentage);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);
				} catch (Exception e) {
				}

			} else if (message.getType() == Type.TXT) {
				// Each text-row id is looked up in its own try, so one failed lookup does not skip
				// the others. Ids missing from the chosen layout leave the field null.
				try {
					holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					holder.textContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					holder.menuContainer = (LinearLayout) convertView.findViewById(R.id.ll_layout);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					holder.groupOwnerIcon = (ImageView) convertView.findViewById(R.id.iv_group_owner);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Call records reuse contentIcon for the call icon.
				if (message.getBooleanAttribute(
						"is_voice_call", false)
						|| message.getBooleanAttribute(
								"is_video_call", false)) {
					holder.contentIcon = (ImageView) convertView
							.findViewById(R.id.iv_call_icon);
					holder.textContent = (TextView) convertView
							.findViewById(R.id.tv_chatcontent);
				} else if(groupType != -1) {
					// Extra views for grouptype layouts: 1002 needs the school and action views,
					// 1004 the course header views, and every other value the join view, which
					// stays null in layouts that lack it.
					switch(groupType) {
					case 1002:
						holder.schoolView = (TextView) convertView.findViewById(R.id.tv_school);
						holder.joinControlView = (TextView) convertView.findViewById(R.id.tv_to_controll_join);
						break;
					    
					case 1004:
						holder.skillView = (TextView) convertView.findViewById(R.id.tv_chat_content);
						holder.roleView = (TextView) convertView.findViewById(R.id.tv_chat_isrole);
						holder.tagView = (TextView) convertView.findViewById(R.id.tv_chat_tag);
						holder.maskIcon = (ImageView) convertView.findViewById(R.id.iv_chat_mengceng);
						holder.headerImage = (ImageView) convertView.findViewById(R.id.iv_chat_header);
						holder.textLayout = (RelativeLayout) convertView.findViewById(R.id.rl_chat_text);
						break;

					default:
						holder.joinView = (TextView) convertView.findViewById(R.id.tv_into_group);
						break;
					}
				}

			}  else if (message.getType() == EMMessage.Type.VOICE) {
				try {
					holder.groupOwnerIcon = (ImageView) convertView.findViewById(R.id.iv_group_owner);
					holder.contentIcon = (ImageView) convertView.findViewById(R.id.iv_voice);
					holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.textContent = (TextView) convertView.findViewById(R.id.tv_length);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);
					holder.unreadIcon = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
				} catch (Exception e) {
				}

			} else if (message.getType() == Type.LOCATION) {
				try {
					holder.groupOwnerIcon = (ImageView) convertView.findViewById(R.id.iv_group_owner);
					holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.textContent = (TextView) convertView.findViewById(R.id.tv_location);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);
				} catch (Exception e) {
				}
			} else if (message.getType() == Type.VIDEO) {
				try {

					holder.groupOwnerIcon = (ImageView) convertView
							.findViewById(R.id.iv_group_owner);
					holder.contentIcon = (ImageView) convertView
							.findViewById(R.id.chatting_content_iv);
					holder.avatarView = (ImageView) convertView
							.findViewById(R.id.iv_userhead);
					holder.textContent = (TextView) convertView
							.findViewById(R.id.percentage);
					holder.progressBar = (ProgressBar) convertView
							.findViewById(R.id.progressBar);
					holder.statusIcon = (ImageView) convertView
							.findViewById(R.id.msg_status);

					holder.sizeView = (TextView) convertView
							.findViewById(R.id.chatting_size_iv);
					holder.lengthView = (TextView) convertView
							.findViewById(R.id.chatting_length_iv);
					holder.statusButton = (ImageView) convertView
							.findViewById(R.id.chatting_status_btn);
					holder.videoContainer = (LinearLayout) convertView
							.findViewById(R.id.container_status_btn);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.tv_userid);
					holder.pictureBorder = (ImageView) convertView.findViewById(R.id.iv_cover);
					holder.pictureContainer = (FrameLayout) convertView
							.findViewById(R.id.chatting_click_area);
				} catch (Exception e) {
				}
			} else if (message.getType() == Type.FILE) {
				try {
					holder.groupOwnerIcon = (ImageView) convertView.findViewById(R.id.iv_group_owner);
					holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.fileNameView = (TextView) convertView.findViewById(R.id.tv_file_name);
					holder.fileSizeView = (TextView) convertView.findViewById(R.id.tv_file_size);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.fileStateView = (TextView) convertView.findViewById(R.id.tv_file_state);
					holder.fileContainer = (LinearLayout) convertView.findViewById(R.id.ll_file_container);
					holder.textContent = (TextView) convertView.findViewById(R.id.percentage);
				} catch (Exception e) {
				}

				try {
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);
				} catch (Exception e) {
					
				}
			}

			// The holder travels with the view, so a recycled row of the same view type already
			// has all of its lookups done.
			convertView.setTag(holder);
		} else {
			// This cast relies on the list returning only views that were made for the same
			// view-type code, and all of those share one layout and one holder shape.
			holder = (ViewHolder) convertView.getTag();
		}
		
		//解决键盘在listview被覆盖问题
		convertView.setOnTouchListener(new HideKeyboardTouchListener(this));

		
		//将信息中的头像和名字上色
		if (groupType == -1 || 1004 == groupType) {
			// Avatar, nickname and owner badge are set only for ordinary messages and course
			// headers (1004); other grouptype rows fill their own avatar and name in the switch
			// further down. A failure here, such as a missing view or group, is printed and the
			// rest of the row still binds.
			try {
				setAvatar(message, holder.avatarView, holder.nameView, message.getFrom());
				String user = message.getFrom();
				
				UserUtils.setUserNick(message, holder.nameView, user, context);
				
				// 群聊和聊天室中收到的消息，显示消息发送者的名字
				if ((chatType == ChatType.GroupChat || chatType == ChatType.ChatRoom) && message.direct == Direct.RECEIVE) {
					holder.nameView.setVisibility(View.VISIBLE);
				} else {
					holder.nameView.setVisibility(View.GONE);
				}
				
				// In a group chat chatUserId is the group id, so the badge shows when the sender
				// of this message is that group's owner.
				if (chatType == ChatType.GroupChat) {
					//群聊时显示群主标示
					if (EMChatManager.getInstance().getGroup(chatUserId).getOwner().equals(message.getFrom())) {
						holder.groupOwnerIcon.setVisibility(View.VISIBLE);
					} else {
						holder.groupOwnerIcon.setVisibility(View.GONE);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 如果是发送的消息并且不是群聊消息，显示已读textview
		if (chatType != ChatType.GroupChat && chatType != ChatType.ChatRoom && message.direct == Direct.SEND) {
			// These views are looked up on every bind and not cached, because only sent
			// single-chat layouts have them. If tv_ack is missing, nothing changes.
			holder.ackView = (TextView) convertView.findViewById(R.id.tv_ack);
			holder.deliveredView = (TextView) convertView
					.findViewById(R.id.tv_delivered);
			// ackView stays invisible in both cases; deliveredView shows only for a message that
			// is delivered but not yet acked.
			if (holder.ackView != null) {
				if (message.isAcked) {
					if (holder.deliveredView != null) {
						holder.deliveredView.setVisibility(View.INVISIBLE);
					}
					holder.ackView.setVisibility(View.INVISIBLE);
				} else {
					holder.ackView.setVisibility(View.INVISIBLE);
					if (holder.deliveredView != null) {						
						if (message.isDelivered) {
							holder.deliveredView.setVisibility(View.VISIBLE);
						} else {
							holder.deliveredView.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		} else if ((message.getType() == Type.TXT || message.getType() == Type.LOCATION) 
				&& !message.isAcked
				&& chatType != ChatType.GroupChat
				&& chatType != ChatType.ChatRoom
				&& !message.getBooleanAttribute(
						"is_voice_call", false)) {
			// 不是语音通话记录，也不是群聊消息时，发送已读回执
			try {
				// isAcked is set only after the call returns. If sending the receipt throws, the
				// next bind of this row tries again; once it is set, later binds skip the receipt.
				EMChatManager.getInstance().ackMessageRead(message.getFrom(),
						message.getMsgId());
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Hands off to the binder for the message type; each binder reads the holder fields that
		// were cached for that type.
		switch (message.getType()) {
		case LOCATION: // 位置消息
			bindLocationMessage(message, holder, position, convertView);
			break;
		case IMAGE: // 图片消息
			bindImageMessage(message, holder, position, convertView);
			break;
		case VOICE: // 语音消息
			bindVoiceMessage(message, holder, position, convertView);
			break;
		case VIDEO:
			bindVideoMessage(message, holder, position, convertView);
			break;
		case FILE: // 一般文件消息
			bindFileMessage(message, holder, position, convertView);
			break;
		case TXT: // 文本消息
			// Text rows are split with the same precedence as getItemViewType: call records, then
			// robot menus, then grouptype rows, then plain text.
			if (message.getBooleanAttribute(
					"is_voice_call", false)
					|| message
							.getBooleanAttribute(
									"is_video_call", false)) {
				// 电话
				bindPlainText(message, holder, position);
				
			} else if (((ChatHelper) ChatAppHelper.getInstance()).isRobotMenuMessage(message)) {
				// Robot-menu rows build their list of choice items from the message's msgtype
				// JSON.
				bindChoiceMessage(message, holder, position);
				
			} else {
				// Grouptype rows fill their special views inside one try block. Anything thrown,
				// such as a missing attribute or a null view, is printed, and bindTextMessage
				// still runs afterwards for the send status.
				if (groupType != -1) {
					try {
						//字符型
						if(1004 != groupType && 
								1005 != groupType &&
								10013 != groupType && 
								10012 != groupType) {
							// Generic notification rows: the title attribute goes into textContent
							// and the content attribute into titleView. Both are parsed for
							// emoticons and given link movement, so links in them can be tapped.
							String titile = message.getStringAttribute("title", "");
							String content = message.getStringAttribute("content", "");
							Spannable span = SmileUtils.getSmiledText(context, titile, true);
							holder.textContent.setText(span);
							span = SmileUtils.getSmiledText(context, content, true);
							holder.titleView.setText(span);
							holder.textContent.setMovementMethod(LinkMovementMethod.getInstance());
							holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
						
						}
						
						switch (groupType) {
							case 1002: {
								// 1002: avatar, name and school come from the from_* attributes.
								// The avatar click carries from_uid. The action button, labelled
								// 去看看, carries the message and isrole, which defaults to "-1".
								String uid = message.getStringAttribute("from_uid");
								String headIcon = message.getStringAttribute("from_headpic");
								String name = message.getStringAttribute("from_nick");
								String school = message.getStringAttribute("from_school");
								String isRole = message.getStringAttribute("isrole", "-1");
								holder.schoolView.setText(school);
								holder.nameView.setText(name);
								com.i.a.ac.a(context).a(headIcon)
								.a(R.drawable.default_avatar)
								.a(holder.avatarView);
								
								holder.avatarView.setOnClickListener(new OtherPersonClickListener(this, uid));
								holder.joinControlView.setText("去看看");
								holder.joinControlView.setTextColor(context.getResources().getColor(R.color.btncolor));
								holder.joinControlView.setOnClickListener(new GroupControlClickListener(this, message, isRole));
								break;
							}
								
							case 1003: {
								// 1003: state 0 hides the join button. State 1 shows it only when
								// both groupid and groupname are non-empty, and its click carries
								// the group id. Any other state leaves the button as the row last
								// had it.
								int chosen = message.getIntAttribute("state");
								if(0 == chosen) {
									holder.joinView.setVisibility(View.GONE);
									
								} else if(1 == chosen) {
									String id = message.getStringAttribute("groupid");
									String temp = message.getStringAttribute("groupname", "");
									if (TextUtils.isEmpty(temp) || TextUtils.isEmpty(id))
										holder.joinView.setVisibility(View.GONE);
									else {
										holder.joinView.setVisibility(View.VISIBLE);
										holder.joinView.setText("进群玩");
										holder.joinView.setOnClickListener(new ChatClickListener(this, id));
									}
								}
								
								break;
							}
								
							case 1004: {
								// 1004: the row shows the skill name, a role badge, an optional
								// tag that is hidden when empty, and a cover image. The badge text
								// and background depend on isrole: "1", "3", and "2" or "4" each
								// get their own, and any other value leaves the badge unchanged.
								// The mask over the cover takes both the click and the long press.
								holder.skillView.setText(message.getStringAttribute(
										"skillname", ""));
								
								String isroletype = message.getStringAttribute(
										"isrole", "-1");
								if(isroletype.equals("1")) {
									holder.roleView.setText("教你玩");
									holder.roleView.setBackgroundResource(R.drawable.btn_chat_isrole_jiaoniwan_bg);
								} else if(isroletype.equals("3")) {
									holder.roleView.setText("群玩");
									holder.roleView.setBackgroundResource(R.drawable.btn_chat_isrole_qunwan_bg);
								} else if(isroletype.equals("2") || isroletype.equals("4")) {
									holder.roleView.setText("在玩");
									holder.roleView.setBackgroundResource(R.drawable.btn_chat_isrole_zaiwan_bg);
								}
								
								String tag = message.getStringAttribute(
										"skillidname", "");
								if(!TextUtils.isEmpty(tag)) {
									holder.tagView.setVisibility(View.VISIBLE);
									holder.tagView.setText(tag);
								} else {
									holder.tagView.setVisibility(View.GONE);
								}
								com.i.a.ac.a(context).a(message.getStringAttribute("coverpic", ""))
								.a(R.drawable.default_icon)
								.a(holder.headerImage);
								
								holder.maskIcon.setOnClickListener(new CourseDetailClickListener(this, isroletype, message));
								holder.maskIcon.setOnLongClickListener(new ContextMenuLongClickListener(this, message, position));
								break;
							}

							case 1005:
							case 10013: {
								// 1005 and 10013 show the message body text itself, with emoticons
								// and tappable links.
								TextMessageBody txtmsgbody = (TextMessageBody) message.getBody();
								Spannable span = SmileUtils.getSmiledText(context, txtmsgbody.getMessage(), true);
								holder.textContent.setText(span);
								holder.textContent.setMovementMethod(LinkMovementMethod.getInstance());
								break;
							}

							case 1006: {
								// 1006: the progress button shows only when both id and orderid
								// are present, and its click gets id and the ismaster flag through
								// setTextClickListener. This case also sets the button enabled
								// again.
								String id = message.getStringAttribute("id", "");
								String orderId = message.getStringAttribute("orderid", "");
								boolean isdo = message.getBooleanAttribute("ismaster", false);
								String status = message.getStringAttribute("state", "0");
								String type = message.getStringAttribute("sillname", "");
								String userName = message.getStringAttribute("username", "玩家");
								String money = message.getStringAttribute("coinnumber", "0");
								if (TextUtils.isEmpty(id) || TextUtils.isEmpty(orderId))
									holder.joinView.setVisibility(View.GONE);
								else {
									holder.joinView.setVisibility(View.VISIBLE);
									holder.joinView.setText("查看进度");
									setTextClickListener(holder.joinView, id, isdo);
									holder.joinView.setEnabled(true);
								}
								break;
							}
								
							case 1007:
							case 1008: {
								// 1007 and 1008 follow the same id and orderid rule for the
								// progress button.
								String id = message.getStringAttribute("id", "");
								String orderId = message.getStringAttribute("orderid", "");
								boolean isdo = message.getBooleanAttribute("ismaster", false);
								String status = message.getStringAttribute("state", "0");
								String type = message.getStringAttribute("sillname", "");
								String userName = message.getStringAttribute("username", "玩家");
								String money = message.getStringAttribute("coinnumber", "0");
								String rsid = message.getStringAttribute("rsid", "");
								String isroletype = message.getStringAttribute("isrole", "-1");
								boolean comment = message.getBooleanAttribute("iscomment", false);
								
								if (TextUtils.isEmpty(id) || TextUtils.isEmpty(orderId))
									holder.joinView.setVisibility(View.GONE);
								else {
									holder.joinView.setVisibility(View.VISIBLE);
									holder.joinView.setText("查看进度");
									setTextClickListener(holder.joinView, id, isdo);
								}
								break;
							}

							case 1009:
							case 10010:
							case 10011: {
								// 1009, 10010 and 10011 follow the same rule again: a missing id
								// or orderid hides the button.
								String isroletype = message.getStringAttribute("isrole", "0");
								String userid = message.getStringAttribute("userid", "0");
								String rsid = message.getStringAttribute("rsid", "0");
								String id = message.getStringAttribute("id", "");
								String orderId = message.getStringAttribute("orderid", "");
								boolean isdo = message.getBooleanAttribute("ismaster", false);
								if (TextUtils.isEmpty(id) || TextUtils.isEmpty(orderId))
									holder.joinView.setVisibility(View.GONE);
								else {
									holder.joinView.setVisibility(View.VISIBLE);
									holder.joinView.setText("查看进度");
									setTextClickListener(holder.joinView, id, isdo);
								}
								break;
							}
								
							case 10012: {
								String headIcon = message.getStringAttribute("headpic", "0");
								String userid = message.getStringAttribute("userid", "0");
								String userName = message.getStringAttribute("username", "玩家");
								String content = message.getStringAttribute("content", "");
								String type = message.getStringAttribute("isrole", "0");
								String title = message.getStringAttribute("title","");				
								String rsid = message.getStringAttribute("rsid", "0");
								
								// The liker's avatar click carries userid; missing headpic and
								// userid attributes default to "0".
								com.i.a.ac.a(context).a(headIcon)
								.a(R.drawable.default_avatar)
								.a(holder.avatarView);
								holder.avatarView.setOnClickListener(new OtherPersonAvatarClickListener(this, userid));
							
								// isrole picks the label that is inserted into the sentence; an
								// unknown value inserts nothing.
								String roleType = "";
								if(type.equals("1")) {
									roleType = "教你玩";
								} else if(type.equals("2") || type.equals("4")) {
									roleType = "在玩";
								} else if(type.equals("3")) {
									roleType = "群玩";
								}
								// The clickable span covers the last title.length() characters.
								// For example, a 20-character temp with a 3-character title gets a
								// span from 17 to 20. The offsets are taken on the fromHtml result,
								// using the parsed length of the title.
								String temp = userName + "赞了您发布的" + roleType + title;
								Spanned spanned = Html.fromHtml(temp);
								SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
								int spanEnd = builder.length();
								int spanStart = Math.max(0, spanEnd - Html.fromHtml(title).length());
								builder.setSpan(new SpannerClickable(context, 2001, rsid, null, null, null, null, null, null,
										type, userid), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								// For isrole "2" or "4" the raw string is shown with no clickable
								// span and no HTML parsing. Every other role gets the span and
								// link movement.
								if(type.equals("2") || type.equals("4"))
									holder.textContent.setText(temp);
								else {
									holder.textContent.setText(builder);
									holder.textContent.setMovementMethod(LinkMovementMethod.getInstance());
								}
								// The zan layout may lack the join view, so it is null-checked
								// here and again in the default case.
								if (holder.joinView != null)
									holder.joinView.setVisibility(View.GONE);
								break;
							}
								
							default:
								if (holder.joinView != null)
									holder.joinView.setVisibility(View.GONE);
								break;
						}
					
						// A long press on the whole row is bound only when the layout has
						// rl_layout.
						if (null != holder.rootLayout)
							holder.rootLayout.setOnLongClickListener(new MessageLongClickListener2(this, message, position));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// For grouptype rows bindTextMessage leaves the body text alone and only
					// updates the send status.
					bindTextMessage(message, holder, position);
					
										
				} else {
					bindTextMessage(message, holder, position);
				}
			}
			break;
		default:
			break;
		}

		// Sent rows route taps on the failure icon to StatusClickListener with the row position.
		// Every sent layout must contain msg_status, or this throws NullPointerException.
		if (message.direct == Direct.SEND) {
			View bubble = convertView.findViewById(R.id.msg_status);
			bubble.setOnClickListener(new StatusClickListener(this, position, message));
		} else {

			// 黑名单部分
			String string = context.getResources().getString(R.string.Into_the_blacklist);
			if (!((ChatActivity) activity).skipBlacklist && chatType != ChatType.ChatRoom) {
			}
		}

		TextView timestamp = (TextView) convertView
				.findViewById(R.id.timestamp);
		// Row 0 always shows its time. Later rows hide it when DateUtils.isCloseEnough says the
		// previous message is near enough in time.
		if (position == 0) {
			timestamp.setText(DateUtils
					.getTimestampString(new Date(message.getMsgTime())));
			timestamp.setVisibility(View.VISIBLE);
		} else if (position != 0){
			// 前一条消息的时间
			EMMessage prevMessage = getMessage(position - 1);
			// When the previous message is null, the timestamp is shown instead of hidden.
			if (prevMessage != null
					&& DateUtils.isCloseEnough(message.getMsgTime(),
							prevMessage.getMsgTime())) {
				timestamp.setVisibility(View.GONE);
			} else {
				timestamp.setText(DateUtils.getTimestampString(new Date(message
						.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	/**
	 * Shared by the order-progress cases, so each one wires ProgressClickListener with the
	 * ismaster flag and the id in the same way.
	 */
	private void setTextClickListener(TextView tv, String id, boolean isdo) {
		tv.setOnClickListener(new ProgressClickListener(this, isdo, id));
	}

	/**
	 * 记载头像
	 */
	private void setAvatar(EMMessage message, ImageView avatar,
			TextView username, String user) {
		// Sent messages show the current user's avatar and get no click handler. Received ones
		// load the sender's avatar, store the name TextView as the avatar's tag, and open
		// AvatarClickListener on tap. The username parameter is that name view, not a string.
		if (message.direct == Direct.SEND) {
			UserUtils.setCurrentUserAvatar(context, avatar, message);
		} else {
			UserUtils.setUserAvatar(context, message, avatar, user);
			avatar.setTag(username);
			avatar.setOnClickListener(new AvatarClickListener(this, message));
		}
	}
	
	/**
	 * Precondition: avatarImage has been assigned. headicon and the default avatar drawable are
	 * passed to the chained calls, with avatarImage as the target.
	 */
	public void loadAvatar(String headicon) {
		com.i.a.ac.a(context).a(headicon)
		.a(R.drawable.default_avatar)
		.a(avatarImage);
	}

	/**
	 * Precondition: titleView has been assigned, or this throws NullPointerException.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * For ordinary messages (grouptype -1) whose layout has the content view, sets the
	 * emoticon-parsed body text and its long-press menu. Then, for sent messages, it maps the send
	 * status to the progress bar and the failure icon.
	 */
	private void bindTextMessage(EMMessage message, ViewHolder holder,
			int position) {
		if (holder.textContent != null ) {
			int groupType = message.getIntAttribute("grouptype", -1);
			if (groupType == -1) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				Spannable span = SmileUtils.getSmiledText(context,
						txtBody.getMessage(), true);
				// 设置内容
				holder.textContent.setText(span, BufferType.SPANNABLE);
				holder.textContent.setMovementMethod(LinkMovementMethod.getInstance());
				// 设置长按事件监听
				holder.textContent
						.setOnLongClickListener(new MessageLongClickListener2(this, message, position));
			} 
		}

		// Sent rows: SUCCESS hides both indicators, FAIL shows only the failure icon, and
		// INPROGRESS shows only the progress bar.
		if (message.direct == Direct.SEND) {
			switch (message.status) {
			case SUCCESS: // 发送成功
				holder.progressBar.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				holder.progressBar.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			// For any other status the row attaches the current user's profile attributes and
			// sends the message through resendMessage, which switches the indicators to progress.
			default:
				fillDefaultAttributes(message);
				resendMessage(message,  holder);
			}
			
		}
	}
	
	/**
	  * 添加下拉菜单
	  */
	private void addMenuItems(LinearLayout container, JSONArray array) {
		// Rebuilds the menu container from a JSON array, with one 15sp TextView per entry and 3dp
		// top and bottom margins. Clearing the container first keeps a recycled row from showing
		// another message's items. A JSONException stops the loop and keeps the items added so
		// far.
		try {
			container.removeAllViews();
			
			for (int i = 0; i < array.length(); i++) {
				final String value = array.getString(i);
				TextView tvItem = new TextView(context);
				tvItem.setText(value);
				tvItem.setTextSize(15);
				try {
					// The item colour comes from a colour-state-list XML resource. The parser is
					// closed in finally even when parsing fails, and a failure just leaves the
					// default text colour.
					XmlResourceParser rp = context.getResources().getXml(R.drawable.menu_msg_text_color);
					try {
						tvItem.setTextColor(ColorStateList.createFromXml(context.getResources(), rp));
					} finally {
						rp.close();
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				// Each item's click carries its own text to MenuItemClickListener.
				tvItem.setOnClickListener(new MenuItemClickListener(this, value));
				LinearLayout.LayoutParams lpMenuItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpMenuItem.bottomMargin = DensityUtil.dip2px(context, 3);
				lpMenuItem.topMargin = DensityUtil.dip2px(context, 3);
				container.addView(tvItem, lpMenuItem);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 超过两分钟的消息返回"receive"，否则按消息方向返回"send"或"receive"
	 */
	public String getMessageDirection(EMMessage emMessage) {
		// Example: a sent message 3 minutes old gives 180000 ms, which is more than 120000, so the
		// result is "receive"; the same message 1 minute old returns "send". Exactly 120000 ms is
		// not greater, so the direction decides. A message with neither direction returns an empty
		// string.
		long timeStamp = System.currentTimeMillis();
		long time = emMessage.getMsgTime();
		String direction = "";
		if ((timeStamp - time) > 2*60*1000) {
			direction = "receive";
		} else if (emMessage.direct == Direct.SEND) {
			direction = "send";
		} else if (emMessage.direct == Direct.RECEIVE) {
			direction = "receive";
		}
		return direction;
	}

	/**
	 * 选择消息
	 */
	private void bindChoiceMessage(EMMessage message, ViewHolder holder, int position) {
		
		// A message with no choice object leaves the title and the items as they were. A missing
		// title or list is printed, and the status handling below still runs.
		try {
			JSONObject extMsgType = message.getJSONObjectAttribute("msgtype");
			if (extMsgType.has("choice")) {
				JSONObject choiceMenu = extMsgType.getJSONObject("choice");
				String title = choiceMenu.getString("title");
				holder.titleView.setText(title);
				
				addMenuItems(holder.menuContainer, choiceMenu.getJSONArray("list"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Same send-status rules as bindTextMessage.
		if (message.direct == Direct.SEND) {
			switch (message.status) {
			case SUCCESS: // 发送成功
				holder.progressBar.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				holder.progressBar.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			default:
				fillDefaultAttributes(message);
				resendMessage(message,  holder);
			}
			
		}
	}
	
	/**
	 * 通话记录消息
	 */
	private void bindPlainText(EMMessage message, ViewHolder holder, int position){
		// Call records show the body text only, with no long-press menu and no send-status
		// handling.
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		holder.textContent.setText(txtBody.getMessage());
	}

	/**
	 * A received image shows download progress while it is in progress and a thumbnail afterwards.
	 * A sent image loads its local file, maps the send status to the progress bar, the percentage
	 * text and the failure icon, and starts a progress timer while sending.
	 */
	private void bindImageMessage(EMMessage message, ViewHolder holder,
			int position, View convertView) {

		holder.progressBar.setTag(position);
		holder.contentIcon.setOnLongClickListener(new ImageLongClickListener(this, message, position));

		// received messages
		if (message.direct == Direct.RECEIVE) {
			if (message.status == EMMessage.Status.INPROGRESS) {
				
				showDownloadProgress(message, holder);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.textContent.setVisibility(View.GONE);
				// 显示本地图片或者缩略图
				ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
				// Nothing is loaded until the body reports a local path. The thumbnail URL falls
				// back to the full remote URL when it is empty, and ImageUtils turns it into a
				// local thumbnail path.
				if (imgBody.getLocalUrl() != null) {
					String remoteUrl = imgBody.getRemoteUrl();
					String thumbRemoteUrl = imgBody.getThumbnailUrl();
					if (TextUtils.isEmpty(thumbRemoteUrl) && !TextUtils.isEmpty(remoteUrl)) {
						thumbRemoteUrl = remoteUrl;
					}
					String thumbnailUrl = ImageUtils.getThumbnailImagePath(thumbRemoteUrl);
					loadImage(thumbnailUrl, holder.contentIcon, remoteUrl, imgBody.getRemoteUrl(), message, holder.pictureContainer, holder.pictureBorder);
				}
			}
			return;
		} else {
			// send messages
			ImageMessageBody img = (ImageMessageBody) message.getBody();
			// For sent images loadImage displays imageUrl, the local file path, in both branches
			// below.
			String filePath = img.getLocalUrl();
			if (filePath != null && new File(filePath).exists()) {
				loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.contentIcon, filePath, null, message, holder.pictureContainer, holder.pictureBorder);
			} else {
				// 本地文件不存在
				loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.contentIcon, filePath, IMAGE_DIR, message, holder.pictureContainer, holder.pictureBorder);
			}

			switch (message.status) {
			case SUCCESS: // 发送成功
				holder.progressBar.setVisibility(View.GONE);
				holder.textContent.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				holder.progressBar.setVisibility(View.GONE);
				holder.textContent.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中
				holder.statusIcon.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.textContent.setVisibility(View.VISIBLE);

				// 设置进度显示方式，目前就显示一个代表进度的数
				if (!timers.containsKey(message.getMsgId())) {
					// One timer per message id: it fires at once and then every 500 ms, and the
					// map entry stops a later bind from starting another.
					Timer timer = new Timer();
					timers.put(message.getMsgId(), timer);
					timer.schedule(new ProgressTimerTask(this, holder, message, timer), 0, 500);
				}

				break;
			default:

				// Any other status sends the message with the percentage shown from 0%.
				fillDefaultAttributes(message);
				resendWithProgress(message, holder);
			}

			return;
		}

	}
	
	private void fillDefaultAttributes(EMMessage message) {
		// Copies the current user's head picture, nickname, school and dav from preferences into
		// the message attributes headpic, nickname, schoolname and dav. It runs on each bind that
		// meets a status other than SUCCESS, FAIL or INPROGRESS, overwriting earlier values.
		String headIcon = PrefsHelper.getString(context, PrefKeys.HEAD_PIC);
		message.setAttribute("headpic", headIcon);
		String nick = PrefsHelper.getString(context, PrefKeys.NICK_NAME);
		message.setAttribute("nickname", nick);
		String school = PrefsHelper.getString(context, PrefKeys.SCHOOL_NAME);
		message.setAttribute("schoolname", school);
		String dav = PrefsHelper.getString(context, PrefKeys.DAV);
		// An empty or missing dav is sent as "0".
		if(TextUtils.isEmpty(dav)) {
			dav = "0";
		}
		message.setAttribute("dav", dav);
	}

	
	/**
	 * Shows the thumbnail, duration and size of a video, then either download progress for a
	 * received video or the send status and a progress timer for a sent one.
	 */
	private void bindVideoMessage(final EMMessage message, final ViewHolder holder,
			final int position, View convertView) {
		final VideoMessageBody videoBody = (VideoMessageBody) message.getBody();

		// videoBody.getLocalThumb() will get the url of file at sender side,
		// get from inbound message is null
		String localThumb = videoBody.getLocalThumb();
		holder.contentIcon.setOnLongClickListener(new VideoLongClickListener(this, message, position));

		if (localThumb != null) {
			loadLocalImage(localThumb, holder.contentIcon,
					videoBody.getThumbnailUrl(), message, holder.pictureContainer, holder.pictureBorder);
		}

		// The duration is shown only when the body reports a positive length in seconds, formatted
		// by DateUtils.toTimeBySecond.
		if (videoBody.getLength() > 0) {
			String time = DateUtils.toTimeBySecond(videoBody.getLength());
			holder.lengthView.setText(time);
		}

		// The status button always shows the download icon here, whatever the direction or status.
		holder.statusButton.setImageResource(R.drawable.video_download_btn_nor);
		
		if (message.direct == Direct.RECEIVE) {
			// A received video's size comes from the file length the body reports; a sent video's
			// size comes from the local file, when that file exists.
			if (videoBody.getVideoFileLength() > 0) {
				String size = TextFormater.getDataSize(videoBody.getVideoFileLength());
				holder.sizeView.setText(size);
			}

		} else {
			if (videoBody.getLocalUrl() != null
					&& new File(videoBody.getLocalUrl()).exists()) {
				// 如果本地文件存在
				String size = TextFormater.getDataSize(new File(videoBody
						.getLocalUrl()).length());
				holder.sizeView.setText(size);
			}
		}

		if (message.direct == Direct.RECEIVE) {
			if (message.status == EMMessage.Status.INPROGRESS) {

				showDownloadProgress(message, holder);

			} else {
				if (localThumb != null) {
					loadLocalImage(localThumb, holder.contentIcon,
							videoBody.getThumbnailUrl(), message, holder.pictureContainer, holder.pictureBorder);
				}
			}
		} else {
			// Sent video rows: SUCCESS hides the indicators, FAIL shows the failure icon,
			// INPROGRESS starts the 500 ms progress timer if this message id has none yet, and any
			// other status sends with progress.
			holder.progressBar.setTag(position);
			switch (message.status) {
			case SUCCESS: // 发送成功
				holder.progressBar.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				holder.textContent.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				holder.progressBar.setVisibility(View.GONE);
				holder.textContent.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中

				// 设置进度显示方式，目前就显示一个代表进度的数
				if (!timers.containsKey(message.getMsgId())) {
					Timer timer = new Timer();
					timers.put(message.getMsgId(), timer);
					timer.schedule(new ProgressTimerTask(this, holder, message, timer),
							0, 500);
				}

				break;
			default:
				fillDefaultAttributes(message);
				resendWithProgress(message, holder);
			}
		}
	}

	/**
	 * 语音
	 */
	private void bindVoiceMessage(EMMessage message, ViewHolder holder,
			int position, View convertView) {
		
		// The length in seconds is shown with a trailing quote mark, so 7 becomes 7". Zero or a
		// negative length hides it but keeps its space.
		VoiceMessageBody vBody = (VoiceMessageBody) message.getBody();
		int len = vBody.getLength();
		if (len > 0) {
			holder.textContent.setText(vBody.getLength() + "\"");
			holder.textContent.setVisibility(View.VISIBLE);
		} else {
			holder.textContent.setVisibility(View.INVISIBLE);
		}

		// A new VoicePlayer is attached on every bind with the icon, the unread dot, this adapter,
		// the activity and the conversation id.
		holder.contentIcon.setOnClickListener(new VoicePlayer(message, holder.contentIcon,
				holder.unreadIcon, this, activity, chatUserId));
		holder.contentIcon.setOnLongClickListener(new VoiceLongClickListener(this, message, position));
		
		// 信息显示音频图标，并且动画效果
		if (((ChatActivity)activity).remark != null && ((ChatActivity)activity).remark.equals(message.getMsgId())
				&& VoicePlayer.isPlaying) {
			// The playing animation is restored only for the message whose id ChatActivity holds
			// in remark while VoicePlayer.isPlaying is true, so a row bound again during playback
			// keeps animating. Every other row gets the still icon for its direction.
			if (message.direct == Direct.RECEIVE) {
				holder.contentIcon.setImageResource(R.anim.voice_from_icon);
			} else {
				holder.contentIcon.setImageResource(R.anim.voice_to_icon);
			}
			AnimationDrawable voiceAnimation = (AnimationDrawable) holder.contentIcon
					.getDrawable();
			voiceAnimation.start();
		} else {
			if (message.direct == Direct.RECEIVE) {
				holder.contentIcon
						.setImageResource(R.drawable.chatfrom_voice_playing);
			} else {
				holder.contentIcon
						.setImageResource(R.drawable.chatto_voice_playing);
			}
		}

		if (message.direct == Direct.RECEIVE) {
			// Received voice: the unread dot follows isListened. While downloading, the progress
			// bar shows and the body gets an ImageSendCallback download callback bound to this
			// holder.
			if (message.isListened()) {
				// 隐藏自己未播放这条语音消息的标志
				holder.unreadIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.unreadIcon.setVisibility(View.VISIBLE);
			}
			EMLog.d(LOG_TAG, "it is receive msg");
			if (message.status == EMMessage.Status.INPROGRESS) {

				holder.progressBar.setVisibility(View.VISIBLE);
				EMLog.d(LOG_TAG, "!!!! back receive");
				
				((FileMessageBody) (message.getBody()))
						.setDownloadCallback(new ImageSendCallback(this, holder));

			} else {
				holder.progressBar.setVisibility(View.INVISIBLE);
			}

			return;
		}

		// until here, deal with send voice msg
		switch (message.status) {
		// Sent voice follows the common send-status rules.
		case SUCCESS: // 发送成功
			holder.progressBar.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.GONE);
			break;
		case FAIL: // 发送失败
			holder.progressBar.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS: // 发送中
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.statusIcon.setVisibility(View.GONE);
			break;
		default:
			fillDefaultAttributes(message);
			resendMessage(message, holder);
		}

	}

	/**
	 * 文件消息
	 */
	private void bindFileMessage(EMMessage message, ViewHolder holder,
			int position, View convertView) {
		// Sets the file name, the formatted size and a click that gets the local path, the body
		// and the message. Received rows then show downloaded or not downloaded depending on
		// whether the local file exists. Sent rows map the status using INVISIBLE, so the hidden
		// views keep their space.
		final NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) message.getBody();
		final String filePath = fileMessageBody.getLocalUrl();

		holder.fileNameView.setText(fileMessageBody.getFileName());
		holder.fileSizeView.setText(TextFormater.getDataSize(fileMessageBody
				.getFileSize()));
		
		holder.fileContainer
				.setOnClickListener(new FileMessageClickListener(this, filePath,
						fileMessageBody, message));
		String downloadedText = context.getResources().getString(R.string.Have_downloaded);
		String notDownloadedText = context.getResources().getString(R.string.Did_not_download);
		if (message.direct == Direct.RECEIVE) {
			EMLog.d(LOG_TAG, "it is receive msg");
			File file = new File(filePath);
			if (file != null && file.exists()) {
				holder.fileStateView.setText(downloadedText);
			} else {
				holder.fileStateView.setText(notDownloadedText);
			}
			return;
		}

		// until here, deal with send file msg
		switch (message.status) {
		case SUCCESS: // 发送成功
			holder.progressBar.setVisibility(View.INVISIBLE);
			holder.textContent.setVisibility(View.INVISIBLE);
			holder.statusIcon.setVisibility(View.INVISIBLE);
			break;
		case FAIL: // 发送失败
			holder.progressBar.setVisibility(View.INVISIBLE);
			holder.textContent.setVisibility(View.INVISIBLE);
			holder.statusIcon.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS: // 发送中

			// While sending, one 500 ms ProgressTimerTask runs per message id.
			if (!timers.containsKey(message.getMsgId())) {
				Timer timer = new Timer();
				timers.put(message.getMsgId(), timer);
				timer.schedule(new ProgressTimerTask(this, holder, message, timer), 0, 500);
			}

			break;
		default:
			fillDefaultAttributes(message);
			resendMessage(message,  holder);
		}

	}

	private void bindLocationMessage(EMMessage message, ViewHolder holder,
			final int position, View convertView) {
		// The address view is looked up again instead of taken from the holder. A tap opens the
		// map screen and a long press opens the message menu; received rows stop after this.
		TextView tvLocation = (TextView) convertView
				.findViewById(R.id.tv_location);
		LocationMessageBody locBody = (LocationMessageBody) message.getBody();
		tvLocation.setText(locBody.getAddress());
		LatLng loc = new com.easemob.util.LatLng(locBody.getLatitude(),
				locBody.getLongitude());

		tvLocation.setOnClickListener(new LocationClickListener(loc, locBody
				.getAddress()));

		tvLocation.setOnLongClickListener(new MessageLongClickListener(this, message, position));

		if (message.direct == Direct.RECEIVE) {
			return;
		}
		// deal with send message
		switch (message.status) {
		case SUCCESS: // 发送成功
			holder.progressBar.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.GONE);
			break;
		case FAIL: // 发送失败
			holder.progressBar.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS: // 发送中
			// INPROGRESS shows the progress bar but leaves the failure icon as it was.
			holder.progressBar.setVisibility(View.VISIBLE);
			break;
		default:
			fillDefaultAttributes(message);
			resendMessage(message, holder);
		}

	}


	/**
	 * 发送消息
	 */
	public void resendMessage(EMMessage message, ViewHolder holder) {
		// Switches the row to the in-progress look and hands the message to
		// EMChatManager.sendMessage, with a ResendCallback that holds the message and the holder.
		holder.statusIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);

		long time = System.currentTimeMillis();
		
		EMChatManager.getInstance().sendMessage(message, new ResendCallback(this, message, holder));
	}

	/**
	 * 显示下载progress
	 */
	private void showDownloadProgress(EMMessage message, ViewHolder holder) {
		// Shows the progress views if the layout has them, then replaces the body's download
		// callback with a FileDownloadCallback bound to this message and holder.
		EMLog.d(LOG_TAG, "!!! show download image progress");
		FileMessageBody fileMsgBody = (FileMessageBody) message.getBody();
		if (holder.progressBar != null)
			holder.progressBar.setVisibility(View.VISIBLE);

		if (holder.textContent  != null)
			holder.textContent.setVisibility(View.VISIBLE);
		fileMsgBody.setDownloadCallback(new FileDownloadCallback(this, message, holder));
	}

	/**
	 * 带进度的发送方法。用在imagemsg,video
	 */
	private void resendWithProgress(EMMessage message, ViewHolder holder) {
		// Works like resendMessage, but also shows the percentage text starting at 0% and uses
		// MessageSendCallback. If anything throws first, such as a missing view, the exception is
		// printed and the message is not sent.
		try {
			String toWho = message.getTo();
			holder.statusIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.textContent.setVisibility(View.VISIBLE);
			holder.textContent.setText("0%");

			long time = System.currentTimeMillis();
			

			EMChatManager.getInstance().sendMessage(message,
					new MessageSendCallback(this, message, holder));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 在UI线程更新消息状态
	 */
	final void updateOnUiThread(final EMMessage message, final ViewHolder holder) {
		// runOnUiThread runs the VideoStatusTask at once when called on the UI thread and posts it
		// otherwise, so callers on timer or SDK threads can use it.
		activity.runOnUiThread(new VideoStatusTask(this, message, holder));

	}
	
	private void loadImage(String thumbImgPath,final ImageView image,
			final String imageUrl, final String remoteUrl, final EMMessage message, final FrameLayout frame, final ImageView container) {
		// A received image loads its thumbnail path and a sent image loads its full image path,
		// each converted by ScreenUtil.formatImageUri. Loading is asynchronous, and
		// ImageLoadListener gets the view, the border, the frame and the message.
		String path = message.direct == Direct.RECEIVE ? ScreenUtil.formatImageUri(thumbImgPath) : ScreenUtil.formatImageUri(imageUrl);
		
		imageLoader.loadImage(path, defaultAvatarOptions, new ImageLoadListener(this, image, container, frame, message));
		
	}

	private void loadLocalImage(String localPath, final ImageView image,
			String thumbPath, final EMMessage message, FrameLayout frame, ImageView kuang) {
		// On a cache hit it sizes the frame by orientation and shows the bitmap. On a miss,
		// ImageLoadTask gets the paths, the view, the activity, the message, this adapter, the
		// frame and the border. The frame's parent must be a LinearLayout, because its layout
		// params are cast to that type.
		Bitmap bmp = null;
		bmp = ImageCache.getInstance().get(localPath);
		if (bmp != null) {
			// thumbnail image is already loaded, reuse the drawable
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
			// Only images that are strictly taller get the 152 x 204 dp portrait frame. For
			// example, 300 x 400 px is portrait, while a square 400 x 400 is not taller and gets
			// the 219 x 138 dp landscape frame. The border drawable follows both the orientation
			// and the direction.
			if (bmp.getHeight() > bmp.getWidth()) {
				params.height = ScreenUtil.dip2px(context, 204);
				params.width = ScreenUtil.dip2px(context, 152);
				if (message.direct == Direct.RECEIVE) {
					kuang.setBackgroundResource(R.drawable.chat_picture_kuang_receive_v);
				} else {
					kuang.setBackgroundResource(R.drawable.chat_picture_kuang_send_v);
				}
			} else {
				params.height = ScreenUtil.dip2px(context, 138);
				params.width = ScreenUtil.dip2px(context, 219);
				if (message.direct == Direct.RECEIVE) {
					kuang.setBackgroundResource(R.drawable.chat_picture_kuang_receive_h);
				} else {
					kuang.setBackgroundResource(R.drawable.chat_picture_kuang_send_h);
				}
			}
			image.setImageBitmap(bmp);
			image.setClickable(true);
			// Only video rows load their picture here, so a tap plays the video.
			image.setOnClickListener(new VideoClickListener(this, message));
		} else {
			new ImageLoadTask().execute(localPath, thumbPath, image, activity,
					message, ChatMessageAdapter.this, frame, kuang);
		}
	}

	/**
	 * Opens LocationDemo with the coordinates and the address of a location message. As an inner
	 * class it uses the adapter's context and activity.
	 */
	class LocationClickListener implements View.OnClickListener {
		LatLng loc;
		String address;

		public LocationClickListener(LatLng loc, String address) {
			this.loc = loc;
			this.address = address;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, LocationDemo.class);
			intent.putExtra("location_title", "当前位置");
			intent.putExtra("location_lantitude", loc.latitude);
			intent.putExtra("location_lontitude", loc.longitude);
			intent.putExtra("address", address);
			activity.startActivity(intent);
		}
	}

	/**
	 * Cached child views of one inflated row, created once per row and stored as its tag. Which
	 * fields are set depends on the message type and grouptype the row was inflated for; the rest
	 * stay null.
	 */
	public static class ViewHolder {
		ImageView headerImage;
		TextView skillView;
		RelativeLayout textLayout;
		TextView schoolView;
		TextView joinControlView;
		TextView joinView;
		ImageView groupOwnerIcon;
		ImageView contentIcon;
		ImageView pictureBorder;
		FrameLayout pictureContainer;
		TextView textContent;
		ProgressBar progressBar;
		ImageView statusIcon;
		ImageView avatarView;
		TextView nameView;
		ImageView statusButton;
		TextView lengthView;
		TextView sizeView;
		LinearLayout videoContainer;
		LinearLayout fileContainer;
		ImageView unreadIcon;
		TextView ackView;
		TextView deliveredView;
		TextView fileNameView;
		TextView fileSizeView;
		TextView fileStateView;
		TextView titleView;
		LinearLayout menuContainer;
		RelativeLayout rootLayout;
		TextView roleView;
		TextView tagView;
		ImageView maskIcon;
	}


}
