/*
 * On every resume, rebuilds two parallel lists from the chat service's conversations: groupIds and
 * the adapter's group names. Both are filled at the same index, so a tapped row maps to its group
 * id. A conversation is included only if it is a group chat and the group manager knows its group.
 * The static instance points at the live activity from onCreate until its own onDestroy.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apps.common.ui.activity.PlayingActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chats one has talked in; a tap opens one. The main screen reloads it (onResume) when
 * the groups change while it is on top.
 */
public class GroupsActivity extends PlayingActivity implements AdapterView.OnItemClickListener {
    /**
     * Set in onCreate and cleared in onDestroy; null while no GroupsActivity exists.
     */
    public static GroupsActivity instance;

    private final List<String> groupIds = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        instance = this;
        // Backed by its own list, not groupIds; onResume fills the two together.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.lv_groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared together so that adapter row i stays group i in groupIds.
        groupIds.clear();
        adapter.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat && group != null) {
                groupIds.add(group.getGroupId());
                adapter.add(group.getGroupName());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position matches groupIds because rows and ids were added in the same order.
        ChatActivity.startChat(this, groupIds.get(position));
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so an older instance's onDestroy cannot unset a
        // newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
