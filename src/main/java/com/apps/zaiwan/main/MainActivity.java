package com.apps.zaiwan.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.apps.application.PlayingApplication;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.BaseFragmentActivity;
import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatHistoryFragment;
import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.apps.zaiwan.daren.DaRenFragment;
import com.apps.zaiwan.findskill.FindSkillFragment;
import com.apps.zaiwan.main.fragment.JumpLoginFragment;
import com.apps.zaiwan.main.fragment.JumpLoginFragment1;
import com.apps.zaiwan.main.fragment.PublishFragment;
import com.apps.zaiwan.personalcenter.personalcenterFragment;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The main screen: five tabs (find skills, masters, publish, messages, me), each fragment created
 * once and then shown or hidden. Tabs 3 and 4 follow the login state. While logged in it keeps the
 * chat session: connection, contacts, groups and the unread count.
 */
public class MainActivity extends BaseFragmentActivity implements EMEventListener {

    private static final int[] TAB_IDS = {R.id.tab_findskill, R.id.tab_daren, R.id.tab_publish,
            R.id.tab_message, R.id.tab_me};

    int selectedTab = -1;
    ChatHistoryFragment chatHistoryFragment;
    final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private final TextView[] tabViews = new TextView[TAB_IDS.length];
    private TextView unreadLabel;
    private final ConnectionHandler connectionHandler = new ConnectionHandler(this);
    private final ContactHandler contactHandler = new ContactHandler(this);
    private final GroupChangeHandler groupChangeHandler = new GroupChangeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideFrameLayout();
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabViews[i] = (TextView) findViewById(TAB_IDS[i]);
            tabViews[i].setOnClickListener(this);
        }
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
        PrefsHelper.putString(this, PrefKeys.IS_OPEN, "1");
        EventBus.getDefault().register(this);
        EMChatManager.getInstance().addConnectionListener(connectionHandler);
        EMContactManager.getInstance().setContactListener(contactHandler);
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeHandler);
        EMChatManager.getInstance().registerEventListener(this);
        // Bound in any case, so that the settings' switch can resume it; as there, only "2" is on.
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY,
                getString(R.string.push_api_key));
        if (!"2".equals(PrefsHelper.getString(this, PrefKeys.PUSH_SWITCH))) {
            PushManager.stopWork(getApplicationContext());
        }
        syncChat();
        selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadLabel();
    }

    @Override
    protected void onDestroy() {
        PrefsHelper.putString(this, PrefKeys.IS_OPEN, "0");
        EventBus.getDefault().unregister(this);
        EMChatManager.getInstance().removeConnectionListener(connectionHandler);
        EMGroupManager.getInstance().removeGroupChangeListener(groupChangeHandler);
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onDestroy();
    }

    @Override
    public int getTitleLayout() {
        return R.layout.main_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                selectTab(i);
            }
        }
    }

    /** The back key closes the feed's filter popup when it shows, and does nothing else then. */
    @Override
    public void onBackPressed() {
        if (!closeFilter()) {
            super.onBackPressed();
        }
    }

    /** Closes the feed's filter popup; whether it was showing. */
    private boolean closeFilter() {
        FindSkillFragment feed = (FindSkillFragment) fragments[0];
        if (!feed.isFilterShowing()) {
            return false;
        }
        feed.resetFilter();
        return true;
    }

    /** Shows tab index, creating its fragment the first time, and hides the one shown before. */
    void selectTab(int index) {
        if (index != 0 && selectedTab >= 0) {
            closeFilter();
        }
        if (selectedTab >= 0) {
            hideFragment(fragments[selectedTab]);
            tabViews[selectedTab].setSelected(false);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            addFragment(R.id.tab_content, fragments[index]);
        } else {
            showFragment(fragments[index]);
        }
        tabViews[index].setSelected(true);
        selectedTab = index;
    }

    /** The fragment of a tab; messages and me depend on the login state. */
    private Fragment createTab(int index) {
        boolean loggedIn = ScreenUtil.isLoggedIn(this);
        switch (index) {
            case 0:
                return new FindSkillFragment();
            case 1:
                return new DaRenFragment();
            case 2:
                return new PublishFragment();
            case 3:
                if (!loggedIn) {
                    return new JumpLoginFragment1();
                }
                if (chatHistoryFragment == null) {
                    chatHistoryFragment = new ChatHistoryFragment();
                }
                return chatHistoryFragment;
            default:
                return loggedIn ? new personalcenterFragment() : new JumpLoginFragment();
        }
    }

    /** Drops tabs 3 and 4 so that they are created again for the new login state. */
    private void resetAccountTabs() {
        for (int i = 3; i < TAB_IDS.length; i++) {
            removeFragment(fragments[i]);
            fragments[i] = null;
        }
        chatHistoryFragment = null;
        if (selectedTab >= 3) {
            int tab = selectedTab;
            selectedTab = -1;
            selectTab(tab);
        }
        updateUnreadLabel();
    }

    public void onEventMainThread(EventBusBean bean) {
        if (bean.getType() == 4) {
            resetAccountTabs();
            syncChat();
        } else if (bean.getType() == 5) {
            resetAccountTabs();
        }
    }

    /** A chat message arrived. */
    @Override
    public void onEvent(EMNotifierEvent event) {
        runOnUiThread(new MainRefreshRunnable(this));
    }

    /** While logged in: back into chat if needed, then the contacts, the groups and the blacklist. */
    private void syncChat() {
        if (!ScreenUtil.isLoggedIn(this)) {
            return;
        }
        if (chatHistoryFragment == null) {
            chatHistoryFragment = new ChatHistoryFragment();
        }
        ChatAppHelper helper = ChatAppHelper.getInstance();
        PlayingApplication application = PlayingApplication.getInstance();
        if (!helper.isLoggedIn() && !TextUtils.isEmpty(application.getChatUserId())) {
            EMChatManager.getInstance().login(application.getChatUserId(), application.getChatPassword(),
                    new ChatLoginCallback());
        }
        helper.asyncFetchContactsFromServer(new ContactsLoadCallback());
        helper.asyncFetchGroupsFromServer();
        helper.asyncFetchBlackListFromServer(new BlackListLoadCallback());
    }

    /** The count of unread chat messages on the messages tab. */
    void updateUnreadLabel() {
        int count = ChatAppHelper.getInstance().isLoggedIn()
                ? EMChatManager.getInstance().getUnreadMsgsCount() : 0;
        unreadLabel.setText(String.valueOf(count));
        unreadLabel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** The account was used on another device: tell the user, then log out. */
    void forceLogout() {
        new AlertDialog.Builder(this).setMessage(R.string.login_other_device)
                .setPositiveButton(android.R.string.ok, new LogoutDialogClickListener(this))
                .setCancelable(false).show();
    }

    void logout() {
        showActionSheet();
        ChatAppHelper.getInstance().logout(true, null);
        resetAccountTabs();
    }

    /** The contact's sort letter: its first letter in upper case, or "#". */
    static void assignSortLetter(String username, User user) {
        char first = TextUtils.isEmpty(username) ? '#' : Character.toUpperCase(username.charAt(0));
        user.setHeader(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
    }

    static class ConnectionHandler implements EMConnectionListener {
        final MainActivity activity;

        ConnectionHandler(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConnected() {
            new ReconnectThread(this).start();
        }

        @Override
        public void onDisconnected(int error) {
            activity.runOnUiThread(new ConnectionErrorRunnable(this, error));
        }
    }

    static class ContactHandler implements EMContactListener {
        final MainActivity activity;

        ContactHandler(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onContactDeleted(List<String> usernames) {
            activity.runOnUiThread(new ContactRemovedRunnable(this, usernames));
        }
    }

    static class GroupChangeHandler implements GroupChangeListener {
        final MainActivity activity;

        GroupChangeHandler(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            activity.runOnUiThread(new GroupsRefreshRunnable(this));
        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            activity.runOnUiThread(new GroupsRefreshTaskRunnable(this));
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            activity.runOnUiThread(new GroupsResumeRefreshRunnable(this));
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            activity.runOnUiThread(new SafeGroupsRefreshRunnable(this));
        }
    }
}
