/*
 * Builds the list from the chat service's conversations that hold at least one message, with the
 * newest last message first. The list passed to the adapter is the same conversations object, so
 * refresh refills it in place and notifies the adapter rather than replacing it. refresh runs once
 * the view exists, on resume while visible, when the fragment is shown again, and, through
 * messageListener, on chat events between onResume and onPause. A row tap comes back through
 * onItemAction, which opens a one-to-one chat with the partner's nickname, or a plain chat for any
 * other conversation type.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.activity.callbacks.ItemActionListener;
import com.apps.common.ui.fragment.TitleFragment;
import com.apps.zaiwan.chat.easemob.chatui.adapter.ChatHistoryAdapter;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The messages tab: every conversation that has messages, the latest first, filtered by the
 * search box; a tap opens the chat. It follows new messages while shown.
 */
public class ChatHistoryFragment extends TitleFragment implements ItemActionListener {
    /**
     * The adapter was built with this exact instance, so it is final and is only cleared and
     * refilled.
     */
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ChatHistoryAdapter adapter;
    private TextView emptyView;
    /**
     * Chat events may arrive on another thread, so the reload is posted to the activity's UI
     * thread.
     */
    private final EMEventListener messageListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            // With no activity, the event is dropped instead of being posted.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (TextView) view.findViewById(R.id.tv_chat_history_empty);
        // This fragment is passed as the ItemActionListener, so row taps reach onItemAction.
        adapter = new ChatHistoryAdapter(activity, 1, conversations, ScreenUtil.getScreenWidth(activity), this);
        ((ListView) view.findViewById(R.id.lv_chat_history)).setAdapter(adapter);
        ((EditText) view.findViewById(R.id.et_chat_history_query)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-runs the adapter's filter with the whole current text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // First load; it needs both adapter and emptyView, which are set just above.
        refresh();
    }

    /** Loads the conversations again. */
    public void refresh() {
        // Can be reached from onResume, onHiddenChanged or a chat event before onViewCreated has
        // built the adapter; returning here avoids touching views that do not exist yet.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Conversations with no messages are left out of the list and out of the empty-label
            // test.
            if (conversation.getMsgCount() > 0) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // The arguments are swapped to sort in descending order: last messages at times
                // 200 and 100 come out 200 first.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        adapter.notifyDataSetChanged();
        // The label is visible exactly when no conversation passed the message-count test above.
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemAction(View view, int position, String firstValue, String secondValue) {
        EMConversation conversation = adapter.getItem(position);
        String username = conversation.getUserName();
        // A one-to-one chat opens with the nickname from UserUtils and every other skill argument
        // empty or false; groups and other types open a plain chat by id.
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            ChatActivity.startChatWithSkill(activity, username, UserUtils.getUserInfo(username).getNick(), "", "", "",
                    "", false, "");
        } else {
            ChatActivity.startChat(activity, username);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events only reload the list while the fragment
        // is resumed.
        EMChatManager.getInstance().registerEventListener(messageListener);
        // A hidden fragment is skipped here; onHiddenChanged reloads it when it is shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        EMChatManager.getInstance().unregisterEventListener(messageListener);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public Object getTitleData() {
        return "消息";
    }

    @Override
    public void setLeftButton(RelativeLayout layout, Button button) {
    }

    @Override
    public void setRightButton(RelativeLayout layout, Button button) {
    }

    @Override
    public void setTitleBar(LinearLayout titleBar) {
    }

    @Override
    public int getTitleLayout() {
        // onViewCreated looks up lv_chat_history, et_chat_history_query and tv_chat_history_empty,
        // so they must be in this layout.
        return R.layout.chat_history_fragment;
    }
}
