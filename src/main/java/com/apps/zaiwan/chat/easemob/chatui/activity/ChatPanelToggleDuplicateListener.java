/*
 * Title click handler keyed on chatType. Type 1 toggles the title menu, type 2 opens group details
 * with the clicked view, and other types are ignored.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.view.View;

class ChatPanelToggleDuplicateListener
implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatPanelToggleDuplicateListener(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.chatActivity.chatType == 1) {
            // The next toggle is decided by titleMenuShown, not by the view's visibility, so the
            // flag and the visibility are always changed together.
            if (this.chatActivity.titleMenuShown) {
                this.chatActivity.titleMenuShown = false;
                this.chatActivity.titleMenuLayout.setVisibility(View.GONE);
                return;
            }
            this.chatActivity.titleMenuShown = true;
            this.chatActivity.titleMenuLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (this.chatActivity.chatType == 2) {
            this.chatActivity.toGroupDetails(view);
        }
    }
}
