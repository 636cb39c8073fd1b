/*
 * Runs one chat screen on the Easemob SDK. onCreate reads the chat type and the peer or group id
 * from the intent, builds the views and registers two broadcast receivers, then loads at least a
 * page of the conversation into the adapter and may append a skill card. Outgoing text, picture,
 * voice and location messages all pass through send, which addresses them, appends them to the
 * shared conversation and refreshes the adapter. Incoming messages come through an event listener
 * that is registered only between onResume and onPause, and isOfThisChat filters them. photoList
 * mirrors the image messages for the preview and is updated on send, receive, delete and recall,
 * while a voice message is recorded only as long as the speak button is held down.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.PlayingActivity;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.chat.easemob.chatui.adapter.ChatMessageAdapter;
import com.apps.zaiwan.chat.easemob.chatui.adapter.ExpressionAdapter;
import com.apps.zaiwan.chat.easemob.chatui.domain.MessageInfo;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.apps.zaiwan.groupplay.GroupDetailActivity;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen: a one-to-one chat (chatType 1, about a skill or an order when one is given) or a
 * group chat (2). Sends text with emoji and @mentions, pictures, voice and the place; pulls down
 * for older messages; long press gives the message menu (copy, delete, recall).
 */
public class ChatActivity extends PlayingActivity {
    /**
     * Values of the chatType extra. onCreate falls back to CHATTYPE_SINGLE when the extra is
     * missing, and any other value leaves both the title and groupId unset.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    /** Broadcast of a chat command (extras cmd_value, msgid, nickname). */
    public static final String ACTION_CMD_MESSAGE = "com.apps.zaiwan.chat.cmd_message";
    /**
     * Request codes matched in onActivityResult; a result with any other code does nothing after
     * the super call.
     */
    static final int REQUEST_CODE_CONTEXT_MENU = 3;
    static final int REQUEST_CODE_PICK_PICTURE = 19;
    static final int REQUEST_CODE_LOCATION = 20;
    static final int REQUEST_CODE_SELECT_REMIND = 26;
    /**
     * Target count of messages on first open. loadMessages tops the in-memory list up from the
     * database to this many: with 7 loaded of 50 stored, it asks for 13 more.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The most recently created screen. onDestroy clears it only while it still points at this
     * activity, so a newer chat screen opened before this one is destroyed keeps the reference.
     */
    public static ChatActivity instance;

    /**
     * Created in initAdapter, after loadMessages, and null until then. Sending, recalling and the
     * listeners all show their changes by refreshing through it.
     */
    ChatMessageAdapter adapter;
    /**
     * Fetched by toUserId for both chat kinds. Every add, remove and recall on this screen edits
     * it directly and then refreshes the adapter.
     */
    EMConversation conversation;
    int chatType;
    /**
     * Holds the peer's user id in one-to-one chats and the group id in group chats. It is both the
     * conversation key and the receipt of every message sent from here.
     */
    String toUserId;
    /**
     * Copied from toUserId in group chats only; it stays null in one-to-one chats.
     */
    String groupId;
    /**
     * Peer nickname from the intent, replaced by the user-info broadcast. When it is empty, the
     * title and the blacklist dialog use the user id instead.
     */
    String techerNickname;
    EMChatRoom chatRoom;
    /**
     * Read once in onCreate from the contact manager's blacklist. It picks both the label of
     * blacklistView and the wording of the confirm dialog.
     */
    boolean inBlacklist;
    TextView blacklistView;
    View moreLayout;
    View emoticonsNormalView;
    View emoticonsCheckedView;
    View expressionContainer;
    View buttonContainer;
    View titleMenuLayout;
    View pressToSpeakView;
    View moreButton;
    View sendButton;
    /**
     * Cleared together with hiding titleMenuLayout. hideMoreAndLeave touches the layout only while
     * this is true.
     */
    boolean titleMenuShown;
    EditText messageEditText;
    ImageView micImage;
    /**
     * Recording-level frames. The level thread scales the mic amplitude to an index into this
     * array.
     */
    Drawable[] micImages;
    int currentCount;
    int previousCount;
    int cursorIndex;
    int photoInsertIndex;
    boolean endsWithSpace;
    boolean isLoading;
    boolean haveMoreData = true;
    /** The names picked for @mentions in the text being written, each followed by ";". */
    String mentionedNames = "";
    /** Their user ids, each as "_<id>;": sent as the attribute remindEId. */
    private String mentionedIds = "";
    /**
     * Pull-to-refresh wrapper set to pull from the start only, so a pull-up just ends the refresh.
     * getListView returns the ListView inside it.
     */
    PullToRefreshListView pullListView;
    /**
     * Preview paths of image messages. Sent and received pictures are appended as they come, and
     * removePhoto takes entries out by path.
     */
    List<PhotosBean> photoList = new ArrayList<PhotosBean>();
    /** True skips the blacklist part of received rows. */
    public boolean skipBlacklist;
    /** The id of the voice message playing now. */
    public String remark;

    /**
     * From this class it receives code 300 with a copy of the loaded messages, code 200 with a
     * too-short notice and code 100 with a recorded voice's MessageInfo.
     */
    private final ChatMessageHandler messageHandler = new ChatMessageHandler(this);
    /**
     * Receives an empty message whose what field is the mic frame index, sent from the level
     * thread every 100 ms while recording.
     */
    private final FrameHandler frameHandler = new FrameHandler(this);
    /**
     * Kept as a field so insertMention can detach and reattach this same instance around its own
     * edit.
     */
    private MentionTextWatcher mentionWatcher;
    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy. messageListener, by
     * contrast, lives only from onResume to onPause.
     */
    private final RevokeMessageReceiver revokeReceiver = new RevokeMessageReceiver(this);
    private final BroadcastReceiver userInfoReceiver = new UserInfoReceiver();
    private final EMEventListener messageListener = new IncomingMessageListener();
    /**
     * State of one voice recording, set by startRecording and cleared by stopRecording. The level
     * thread also reads recording to know when to stop polling.
     */
    private View recordingView;
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;
    private boolean recording;

    /** Opens the group chat of groupId. */
    public static void startChat(Context context, String groupId) {
        // The group id travels under the same userId extra that one-to-one chats use for the peer,
        // so onCreate reads both the same way.
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("chatType", CHATTYPE_GROUP)
                .putExtra("userId", groupId));
    }

    /**
     * Opens the one-to-one chat with userId. A non-empty skill name puts its card (a 1004 message
     * the peer can tap to open the skill) into the chat, unless the chat's last message is that
     * card already or cardSent is true.
     */
    public static void startChatWithSkill(Context context, String userId, String nickname, String rsid,
                                          String coverPic, String skillName, String isRole, boolean cardSent,
                                          String skillIdName) {
        // The extra keys here must match the ones that onCreate and sendSkillCard read back, such
        // as skillname, rsid and cardSent.
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("chatType", CHATTYPE_SINGLE)
                .putExtra("userId", userId).putExtra("nickname", nickname).putExtra("rsid", rsid)
                .putExtra("coverpic", coverPic).putExtra("skillname", skillName).putExtra("isrole", isRole)
                .putExtra("cardSent", cardSent).putExtra("skillidname", skillIdName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Published first, so the static field points at this screen from the moment it is
        // created.
        instance = this;
        // A missing chatType opens a one-to-one chat.
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
        toUserId = getIntent().getStringExtra("userId");
        techerNickname = getIntent().getStringExtra("nickname");
        // The views must exist before the title and blacklist label are set below, and before
        // initAdapter attaches an adapter to pullListView.
        initViews();
        // Registered for the whole life of the screen, paused or not, until onDestroy.
        registerReceiver(revokeReceiver, new IntentFilter(ACTION_CMD_MESSAGE));
        registerReceiver(userInfoReceiver, new IntentFilter("chat_change_userinfo"));
        TextView nameView = (TextView) findViewById(R.id.name);
        if (chatType == CHATTYPE_SINGLE) {
            if (!TextUtils.isEmpty(techerNickname)) {
                nameView.setText(techerNickname);
            } else {
                UserUtils.setUserNick(toUserId, nameView, true);
            }
            // Checked against the SDK's local blacklist; the label then offers the opposite
            // action, adding or removing.
            inBlacklist = EMContactManager.getInstance().getBlackListUsernames().contains(toUserId);
            blacklistView.setText(inBlacklist ? "移出黑名单" : "加入黑名单");
        } else if (chatType == CHATTYPE_GROUP) {
            groupId = toUserId;
            // A group missing from the group manager shows its id as the title.
            EMGroup group = EMGroupManager.getInstance().getGroup(toUserId);
            nameView.setText(group != null ? group.getGroupName() : toUserId);
        }
        // Order matters. loadMessages creates conversation, and sendSkillCard reads its last
        // message and calls send, which needs the adapter from initAdapter.
        loadMessages();
        initAdapter();
        sendSkillCard();
    }

    private void initViews() {
        pullListView = (PullToRefreshListView) findViewById(R.id.pull_chat_list);
        // Only pulling down is enabled; it fetches older messages.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullListView.setOnRefreshListener(new OlderMessagesListener());
        // Touching the message list hides the keyboard, the panels and the title menu. Returning
        // false lets the list still scroll and receive clicks.
        getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMoreAndLeave();
                return false;
            }
        });
        titleMenuLayout = findViewById(R.id.ll_title_menu);
        blacklistView = (TextView) findViewById(R.id.tv_blacklist);
        blacklistView.setOnClickListener(this);
        findViewById(R.id.tv_user_page).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.name).setOnClickListener(new ChatPanelToggleDuplicateListener(this));
        View titleMenuButton = findViewById(R.id.iv_title_menu);
        titleMenuButton.setOnClickListener(new ChatPanelToggleListener(this));
        moreLayout = findViewById(R.id.ll_more);
        expressionContainer = findViewById(R.id.ll_face_container);
        buttonContainer = findViewById(R.id.ll_btn_container);
        emoticonsNormalView = findViewById(R.id.iv_emoticons_normal);
        emoticonsCheckedView = findViewById(R.id.iv_emoticons_checked);
        emoticonsNormalView.setOnClickListener(this);
        emoticonsCheckedView.setOnClickListener(new ChatPanelResetListener(this));
        moreButton = findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        messageEditText = (EditText) findViewById(R.id.et_sendmessage);
        messageEditText.setOnClickListener(new ChatPanelResetListener(this));
        mentionWatcher = new MentionTextWatcher(this);
        messageEditText.addTextChangedListener(mentionWatcher);
        pressToSpeakView = findViewById(R.id.btn_press_to_speak);
        // Recording is driven by raw touch events, not clicks, so holding and releasing the button
        // can start and stop it.
        pressToSpeakView.setOnTouchListener(new PressToSpeakListener());
        findViewById(R.id.btn_set_mode_voice).setOnClickListener(this);
        findViewById(R.id.btn_set_mode_keyboard).setOnClickListener(this);
        findViewById(R.id.btn_picture).setOnClickListener(this);
        findViewById(R.id.btn_location).setOnClickListener(this);
        recordingView = findViewById(R.id.ll_recording);
        micImage = (ImageView) findViewById(R.id.iv_mic);
        // Four frames in order of rising level; the level thread picks one by amplitude.
        micImages = new Drawable[]{getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04)};
        // Expression names ee_1 to ee_20 followed by the delete key, 21 entries in all for the
        // grid.
        List<String> expressions = new ArrayList<String>();
        for (int i = 1; i <= 20; i++) {
            expressions.add("ee_" + i);
        }
        expressions.add("delete_expression");
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, expressions);
        GridView expressionGrid = (GridView) findViewById(R.id.gv_expression);
        expressionGrid.setAdapter(expressionAdapter);
        expressionGrid.setOnItemClickListener(new ExpressionClickListener(this, expressionAdapter));
    }

    /** The conversation, with at least a page of messages loaded; unread messages become read. */
    void loadMessages() {
        conversation = EMChatManager.getInstance().getConversation(toUserId);
        conversation.resetUnreadMsgCount();
        List<EMMessage> loaded = conversation.getAllMessages();
        // Tops up only when something is loaded, less than a page is in memory, and the database
        // holds more. For example, with 5 in memory of 30 stored, it loads 15 older messages
        // before the first loaded id.
        if (!loaded.isEmpty() && loaded.size() < PAGE_SIZE && loaded.size() < conversation.getMsgCount()) {
            String firstId = loaded.get(0).getMsgId();
            // One-to-one and group conversations are read back from the database through different
            // calls.
            if (chatType == CHATTYPE_SINGLE) {
                conversation.loadMoreMsgFromDB(firstId, PAGE_SIZE - loaded.size());
            } else {
                conversation.loadMoreGroupMsgFromDB(firstId, PAGE_SIZE - loaded.size());
            }
        }
        // The handler gets a new list holding the messages as they are now, posted with code 300.
        messageHandler.obtainMessage(300, new ArrayList<EMMessage>(conversation.getAllMessages())).sendToTarget();
    }

    void initAdapter() {
        adapter = new ChatMessageAdapter(this, toUserId, chatType);
        pullListView.setAdapter(adapter);
        // Refreshing right after attaching the adapter shows the loaded messages at once.
        adapter.refreshAll();
    }

    public ListView getListView() {
        return pullListView.getRefreshableView();
    }

    public String getChatUserId() {
        return toUserId;
    }

    public List<PhotosBean> getPhotos() {
        return photoList;
    }

    /** Picture paths for the preview: the local file of one's own, the remote one of others'. */
    void collectImageMessages(List<EMMessage> messages) {
        // Appends without checking for duplicates, so calling it twice on the same messages lists
        // each picture twice.
        for (EMMessage message : messages) {
            if (message.getType() == EMMessage.Type.IMAGE) {
                photoList.add(photoOf(message));
            }
        }
    }

    private static PhotosBean photoOf(EMMessage message) {
        // Only image messages may be passed; the cast fails on any other body. Sent pictures use
        // their local file path and received ones their remote URL.
        ImageMessageBody body = (ImageMessageBody) message.getBody();
        PhotosBean photo = new PhotosBean();
        photo.setPic_path(message.direct == EMMessage.Direct.SEND ? body.getLocalUrl() : body.getRemoteUrl());
        return photo;
    }

    /** A short notice from the recorder (e.g. too short to send). */
    void isNotShown(String notice) {
        Toast.makeText(this, notice, Toast.LENGTH_SHORT).show();
    }

    void toGroupDetails(View view) {
        // Uses toUserId, which holds the group id in group chats.
        GroupDetailActivity.start(this, toUserId);
    }

    public void hideMoreAndLeave() {
        // Brings the input bar back to rest: keyboard and more panel hidden, the plain emoticon
        // icon back, and the title menu closed if it was open.
        ScreenUtil.hideKeyboard(this);
        moreLayout.setVisibility(View.GONE);
        emoticonsNormalView.setVisibility(View.VISIBLE);
        emoticonsCheckedView.setVisibility(View.INVISIBLE);
        if (titleMenuShown) {
            titleMenuShown = false;
            titleMenuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles every click first.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_send) {
            // Reads the box at the moment of the tap; sendText drops blank text.
            sendText(messageEditText.getText().toString());
        } else if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.btn_more) {
            ScreenUtil.hideKeyboard(this);
            // The panel counts as open only while it shows the button grid. If it was showing
            // expressions, tapping more switches it to the buttons instead of closing it.
            boolean open = moreLayout.getVisibility() == View.VISIBLE && buttonContainer.getVisibility() == View.VISIBLE;
            moreLayout.setVisibility(open ? View.GONE : View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            expressionContainer.setVisibility(View.GONE);
            emoticonsNormalView.setVisibility(View.VISIBLE);
            emoticonsCheckedView.setVisibility(View.INVISIBLE);
        } else if (id == R.id.iv_emoticons_normal) {
            // Expressions replace the buttons inside the same more panel, and the checked icon
            // takes the emoticon slot.
            ScreenUtil.hideKeyboard(this);
            moreLayout.setVisibility(View.VISIBLE);
            expressionContainer.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.GONE);
            emoticonsNormalView.setVisibility(View.INVISIBLE);
            emoticonsCheckedView.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_set_mode_voice) {
            // Voice mode swaps the text box for the hold-to-speak button and the voice toggle for
            // the keyboard toggle. Keyboard mode swaps both back and focuses the box.
            hideMoreAndLeave();
            v.setVisibility(View.GONE);
            findViewById(R.id.btn_set_mode_keyboard).setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.GONE);
            pressToSpeakView.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_set_mode_keyboard) {
            v.setVisibility(View.GONE);
            findViewById(R.id.btn_set_mode_voice).setVisibility(View.VISIBLE);
            pressToSpeakView.setVisibility(View.GONE);
            messageEditText.setVisibility(View.VISIBLE);
            messageEditText.requestFocus();
        } else if (id == R.id.btn_picture) {
            // Picks from the media store; the uri comes back under REQUEST_CODE_PICK_PICTURE.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_PICK_PICTURE);
        } else if (id == R.id.btn_location) {
            // The result returns with address, latitude and longitude extras.
            LocationDemo.start(this, REQUEST_CODE_LOCATION);
        } else if (id == R.id.tv_user_page) {
            // Each of the two title menu items closes the menu before acting.
            titleMenuShown = false;
            titleMenuLayout.setVisibility(View.GONE);
            OtherPersonActivity.launch(this, toUserId);
        } else if (id == R.id.tv_blacklist) {
            titleMenuShown = false;
            titleMenuLayout.setVisibility(View.GONE);
            confirmBlacklist();
        }
    }

    /** Asks before putting the peer on (or taking them off) the blacklist. */
    private void confirmBlacklist() {
        View view = LayoutInflater.from(this).inflate(R.layout.chat_confirm_dialog, null);
        // Without a nickname, the dialog names the peer by user id. The text depends on
        // inBlacklist: removal asks for a plain confirmation, while adding warns that the peer's
        // messages will no longer arrive.
        String nick = TextUtils.isEmpty(techerNickname) ? toUserId : techerNickname;
        ((TextView) view.findViewById(R.id.tv_dialog_text)).setText(inBlacklist ? "确定将" + nick + "移出黑名单?"
                : "加入黑名单后将不再收到" + nick + "的消息，确定吗?");
        ((RippleView) view.findViewById(R.id.rv_dialog_cancel)).setOnRippleCompleteListener(new RippleCompleteHandler(this));
        ((RippleView) view.findViewById(R.id.rv_dialog_confirm)).setOnRippleCompleteListener(
                new RippleView.RippleCompleteListener() {
                    @Override
                    public void onRippleComplete(RippleView rippleView) {
                        dialog.dismiss();
                        // The blacklist change runs on its own thread, and the progress dialog
                        // shown here is handed to that task.
                        ProgressDialog pd = ProgressDialog.show(ChatActivity.this, "", "请稍候...");
                        new Thread(new BlacklistTask(ChatActivity.this, toUserId, pd)).start();
                    }
                });
        onCreateCustomDialog(view);
    }

    /** Sends the text (with the @mentions picked for it) and clears the box. */
    public void sendText(String content) {
        // Blank or whitespace-only text returns early, leaving the box and the picked mentions as
        // they were.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        // Mentions are attached only in group chats and only when at least one was picked; in a
        // one-to-one chat they are just cleared.
        if (chatType == CHATTYPE_GROUP && !TextUtils.isEmpty(mentionedIds)) {
            message.setAttribute("remindEId", mentionedIds);
        }
        // Mentions belong to a single message, so both strings reset on every send.
        mentionedNames = "";
        mentionedIds = "";
        messageEditText.setText("");
        send(message);
    }

    void sendVoice(String filePath, String fileName, String isResend, int length) {
        // Nothing is sent when the recorded file is no longer there.
        if (!new File(filePath).exists()) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        message.addBody(new VoiceMessageBody(new File(filePath), length));
        send(message);
    }

    void sendPicture(String path) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.addBody(new ImageMessageBody(new File(path)));
        // The picture joins the preview list before sending; because the message is outgoing,
        // photoOf takes its local path.
        photoList.add(photoOf(message));
        send(message);
    }

    void sendLocation(String address, double latitude, double longitude) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
        message.addBody(new LocationMessageBody(address, latitude, longitude));
        send(message);
    }

    /** Puts the skill card at the end of a one-to-one chat opened about a skill or an order. */
    private void sendSkillCard() {
        String skillName = getIntent().getStringExtra("skillname");
        String rsid = getIntent().getStringExtra("rsid");
        // Only one-to-one chats with a non-empty skill name get a card, and a true cardSent extra
        // skips it.
        if (chatType != CHATTYPE_SINGLE || TextUtils.isEmpty(skillName) || getIntent().getBooleanExtra("cardSent", false)) {
            return;
        }
        // Prevents a repeated card. If the last message is already a 1004 card with the same rsid,
        // nothing is sent; a null rsid compares as empty, so two cards without rsid also count as
        // the same.
        EMMessage last = conversation.getLastMessage();
        if (last != null && last.getIntAttribute("grouptype", -1) == 1004
                && last.getStringAttribute("rsid", "").equals(rsid == null ? "" : rsid)) {
            return;
        }
        // The card is a text message whose body is the skill name, marked by grouptype 1004; its
        // attributes carry what the row needs to show it.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(skillName));
        message.setAttribute("grouptype", 1004);
        message.setAttribute("skillname", skillName);
        // userid holds the sender's own id, taken from preferences.
        message.setAttribute("userid", PrefsHelper.getString(this, PrefKeys.USER_ID));
        // Empty extras are left out rather than sent as empty attributes.
        putIfNotEmpty(message, "rsid", rsid);
        putIfNotEmpty(message, "coverpic", getIntent().getStringExtra("coverpic"));
        putIfNotEmpty(message, "isrole", getIntent().getStringExtra("isrole"));
        putIfNotEmpty(message, "skillidname", getIntent().getStringExtra("skillidname"));
        putIfNotEmpty(message, "techernickname", techerNickname);
        send(message);
    }

    private static void putIfNotEmpty(EMMessage message, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            message.setAttribute(name, value);
        }
    }

    /**
     * Addresses the message and puts it at the end of the chat; the adapter, binding its row while
     * the message is new, stamps one's own profile on it and sends it.
     */
    private void send(EMMessage message) {
        // Only group chats change the chat type; one-to-one messages keep the type they were
        // created with.
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setReceipt(toUserId);
        // The message enters the conversation before anything else; refreshAll then rebuilds the
        // list from it.
        conversation.addMessage(message);
        adapter.refreshAll();
    }

    /** Recalls one's own message: the peers get a command, one's own copy becomes a notice. */
    private void revokeMessage(EMMessage message) {
        // The command copies the original's chat type and goes to the same receipt. It carries the
        // recalled message's id and one's own nickname from preferences.
        EMMessage command = EMMessage.createSendMessage(EMMessage.Type.CMD);
        command.setChatType(message.getChatType());
        command.setReceipt(toUserId);
        command.addBody(new CmdMessageBody("revoke"));
        command.setAttribute("msgid", message.getMsgId());
        command.setAttribute("nickname", PrefsHelper.getString(this, PrefKeys.NICKNAME));
        // The command goes out immediately, and the local notice replaces the message without
        // waiting for the callback.
        EMChatManager.getInstance().sendMessage(command, new LoggingCallback(this));
        replaceWithRecallNotice(message, message.getMsgId(), "你撤回了一条消息");
    }

    /** Puts the recall notice text in place of the message (message may be null: found by id). */
    void replaceWithRecallNotice(EMMessage message, String msgId, String text) {
        // recallInConversation returns null when the message can't be found; the list is refreshed
        // either way.
        EMMessage recalled = recallInConversation(conversation, message, msgId, text);
        if (recalled != null) {
            removePhoto(recalled);
        }
        adapter.refreshAll();
    }

    /** An image message leaving the chat leaves the preview list too. */
    private void removePhoto(EMMessage message) {
        // Only image messages have a preview entry to remove.
        if (message.getType() != EMMessage.Type.IMAGE) {
            return;
        }
        // Matches on the path photoOf builds, so a sent picture matches by its local file and a
        // received one by its remote URL. Every entry with that path is removed, and walking
        // backwards keeps the indexes still to be checked in place.
        String path = photoOf(message).getPic_path();
        for (int i = photoList.size() - 1; i >= 0; i--) {
            // A null path matches nothing.
            if (path != null && path.equals(photoList.get(i).getPic_path())) {
                photoList.remove(i);
            }
        }
    }

    /**
     * In the conversation, the message msgId (if given, or found among the loaded ones) shows the
     * text as a notice from then on: a text message becomes the notice, another kind is replaced
     * by a notice message. Answers the recalled message, or null when it is not there.
     */
    public static EMMessage recallInConversation(EMConversation conversation, EMMessage message, String msgId,
                                                 String text) {
        if (message == null) {
            // Scans every loaded message, so if the id appears more than once, the last match
            // wins.
            for (EMMessage loaded : conversation.getAllMessages()) {
                if (msgId.equals(loaded.getMsgId())) {
                    message = loaded;
                }
            }
        }
        // An id that isn't among the loaded messages changes nothing.
        if (message == null) {
            return null;
        }
        // A text message is changed in place: it gets a text body holding the notice, plus
        // grouptype 10013.
        if (message.getType() == EMMessage.Type.TXT) {
            message.addBody(new TextMessageBody(text));
            message.setAttribute("grouptype", 10013);
            return message;
        }
        // Other kinds are replaced by a text notice. It keeps the original's direction, sender,
        // receipt, chat type and time, and its id is the old one with _recalled appended.
        EMMessage notice = message.direct == EMMessage.Direct.SEND ? EMMessage.createSendMessage(EMMessage.Type.TXT)
                : EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        notice.setMsgId(msgId + "_recalled");
        notice.setFrom(message.getFrom());
        notice.setReceipt(message.getTo());
        notice.setChatType(message.getChatType());
        notice.setMsgTime(message.getMsgTime());
        // Status is set to SUCCESS directly, because the notice is only stored locally and never
        // sent.
        notice.status = EMMessage.Status.SUCCESS;
        notice.addBody(new TextMessageBody(text));
        notice.setAttribute("grouptype", 10013);
        // The original is removed by msgId and the notice is appended; the original is still
        // returned so the caller can drop its picture from the preview.
        conversation.removeMessage(msgId);
        conversation.addMessage(notice);
        return message;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Context-menu results carry the row position. A missing position becomes -1, and a null
        // message from the adapter ends the handling here.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && data != null) {
            EMMessage message = adapter.getMessage(data.getIntExtra("position", -1));
            if (message == null) {
                return;
            }
            if (resultCode == ContextMenu.RESULT_CODE_COPY) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copy casts the body to a text body and puts its text on the clipboard under the
                // label message.
                clipboard.setPrimaryClip(ClipData.newPlainText("message",
                        ((TextMessageBody) message.getBody()).getMessage()));
            } else if (resultCode == ContextMenu.RESULT_CODE_DELETE) {
                // Delete removes the message from the conversation and its picture from the
                // preview, then asks the adapter to refresh.
                conversation.removeMessage(message.getMsgId());
                removePhoto(message);
                adapter.requestRefresh();
            } else if (resultCode == ContextMenu.RESULT_CODE_REVOKE) {
                revokeMessage(message);
            }
        } else if (requestCode == REQUEST_CODE_SELECT_REMIND) {
            // A cancelled mention pick leaves the text as it was.
            if (resultCode == RESULT_OK && data != null) {
                insertMention(data.getStringExtra("userid"), data.getStringExtra("nickname"));
            }
        } else if (requestCode == REQUEST_CODE_PICK_PICTURE && resultCode == RESULT_OK && data != null) {
            // The picked uri is turned into a file path; a null path or a missing file shows a
            // not-found toast instead of sending.
            String path = pathOf(data.getData());
            if (path != null && new File(path).exists()) {
                sendPicture(path);
            } else {
                Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK && data != null) {
            // Missing coordinates default to 0.
            sendLocation(data.getStringExtra("address"), data.getDoubleExtra("latitude", 0),
                    data.getDoubleExtra("longitude", 0));
        }
    }

    /** Writes "nick " after the "@" just typed and remembers the mention. */
    private void insertMention(String userId, String nickname) {
        // The watcher is removed while the name is inserted, so it gets no callbacks for this
        // edit. The caret then moves past the name and its space: index 5 with the nickname Amy
        // puts it at 9.
        int index = messageEditText.getSelectionStart();
        messageEditText.removeTextChangedListener(mentionWatcher);
        messageEditText.getEditableText().insert(index, nickname + " ");
        messageEditText.setSelection(index + nickname.length() + 1);
        messageEditText.addTextChangedListener(mentionWatcher);
        // Names and ids are appended in the order picked; picking user 12 and then 34 gives the
        // ids _12;_34;.
        mentionedNames += nickname + ";";
        mentionedIds += "_" + userId + ";";
    }

    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri gives its path directly. A content uri is looked up in the media store's DATA
        // column, where an empty cursor gives null and a null cursor falls back to the uri's path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closes the cursor on both return paths.
            cursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume. Returning to the screen marks the chat read and
        // refreshes, because the listener was not registered while paused.
        EMChatManager.getInstance().registerEventListener(messageListener);
        if (conversation != null) {
            conversation.resetUnreadMsgCount();
            adapter.requestRefresh();
        }
    }

    @Override
    protected void onPause() {
        // Live updates stop while paused, and any recording in progress is discarded rather than
        // sent.
        EMChatManager.getInstance().unregisterEventListener(messageListener);
        stopRecording(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Balances the two registrations made in onCreate.
        unregisterReceiver(revokeReceiver);
        unregisterReceiver(userInfoReceiver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Whether the message belongs to this chat. */
    private boolean isOfThisChat(EMMessage message) {
        // One-to-one messages match on the sender and group messages on the recipient, which is
        // the group id. A group message never matches a one-to-one screen, and a one-to-one
        // message never matches a group screen.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return chatType == CHATTYPE_SINGLE && toUserId.equals(message.getFrom());
        }
        return chatType != CHATTYPE_SINGLE && toUserId.equals(message.getTo());
    }

    /** New messages of this chat show at once, read; commands are handed to the receiver. */
    class IncomingMessageListener implements EMEventListener {
        @Override
        public void onEvent(final EMNotifierEvent event) {
            // Only new-message events are handled; every other event is ignored.
            if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
                return;
            }
            final EMMessage message = (EMMessage) event.getData();
            if (!isOfThisChat(message)) {
                return;
            }
            // Work on the conversation, the photo list and the adapter is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (conversation == null) {
                        return;
                    }
                    // The message is marked read at once, since this screen is showing it.
                    conversation.resetUnreadMsgCount();
                    // Received pictures join the preview list in arrival order.
                    if (message.getType() == EMMessage.Type.IMAGE) {
                        photoList.add(photoOf(message));
                    }
                    adapter.refreshAll();
                }
            });
        }
    }

    /** Another screen changed what is known of a user (nickname, headpic, from_school). */
    class UserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only one-to-one chats with a non-empty nickname change the title, but every
            // broadcast refreshes the list once the adapter exists.
            if (chatType == CHATTYPE_SINGLE && !TextUtils.isEmpty(intent.getStringExtra("nickname"))) {
                techerNickname = intent.getStringExtra("nickname");
                ((TextView) findViewById(R.id.name)).setText(techerNickname);
            }
            if (adapter != null) {
                adapter.requestRefresh();
            }
        }
    }

    /** Pull down: the older messages. */
    class OlderMessagesListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Posted to this thread's looper, so the load runs after the refresh callback returns.
            new Handler().post(new LoadMoreMessagesTask(ChatActivity.this));
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up is never enabled in this mode; this only ends any refresh in progress.
            pullListView.onRefreshComplete();
        }
    }

    /** Hold to record a voice message; release to send it (at least a second long). */
    class PressToSpeakListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down starts recording, up sends it and cancel discards it. Every event returns true,
            // so the button keeps receiving the whole gesture, moves included.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecording();
                    return true;
                case MotionEvent.ACTION_UP:
                    stopRecording(true);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    stopRecording(false);
                    return true;
                default:
                    return true;
            }
        }
    }

    private void startRecording() {
        // Files go into the adapter's voice folder under the app's files dir. Each is named by
        // one's own user id plus the current time in milliseconds, in AMR narrowband.
        File dir = new File(getFilesDir(), ChatMessageAdapter.VOICE_DIR);
        dir.mkdirs();
        voiceFile = new File(dir, PrefsHelper.getString(this, PrefKeys.USER_ID) + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            Toast.makeText(this, "无法录音", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after start succeeded, because stopRecording checks it first.
        recording = true;
        recordStart = SystemClock.elapsedRealtime();
        recordingView.setVisibility(View.VISIBLE);
        // Polls every 100 ms until recording turns false. The amplitude, 0 to 32767, is scaled by
        // 4/32768 (for example, 20000 gives 2) and clamped to 0..3 before it is posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    // Reads the field once per pass, so a recorder that is already null gives
                    // level 0.
                    MediaRecorder current = recorder;
                    int level = 0;
                    try {
                        level = current == null ? 0 : current.getMaxAmplitude() * micImages.length / 32768;
                    } catch (Exception e) {
                        // stopped meanwhile
                    }
                    frameHandler.sendEmptyMessage(Math.max(0, Math.min(micImages.length - 1, level)));
                    SystemClock.sleep(100);
                }
            }
        }).start();
    }

    /** Ends a recording; send hands it to the handler (or a too-short notice). */
    private void stopRecording(boolean send) {
        // Does nothing unless a recording is running, so pausing or cancelling without one has no
        // effect.
        if (!recording) {
            return;
        }
        recording = false;
        recordingView.setVisibility(View.GONE);
        try {
            // If stop throws, for example just after starting, the file is discarded instead of
            // sent.
            recorder.stop();
        } catch (Exception e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        // Whole seconds, rounded down: 1.9 s counts as 1, while 0.8 s counts as 0 and is too short
        // to send.
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        if (!send) {
            voiceFile.delete();
        } else if (seconds < 1) {
            voiceFile.delete();
            messageHandler.obtainMessage(200, "录音时间太短").sendToTarget();
        } else {
            // Code 100 carries the file's path, its name and the length in seconds.
            messageHandler.obtainMessage(100, new MessageInfo(voiceFile.getAbsolutePath(), voiceFile.getName(), seconds))
                    .sendToTarget();
        }
    }
}
