/*
 * Title click handler keyed on chatType. Type 1 shows or hides the title menu, type 2 calls
 * toGroupDetails with the clicked view, and any other type does nothing.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.view.View;

class ChatPanelToggleListener
implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatPanelToggleListener(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.chatActivity.chatType == 1) {
            // The flag, not the layout's visibility, decides which way the next click goes, so
            // both are updated in each branch.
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
