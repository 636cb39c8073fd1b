package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.view.View;

/**
 * Collapses the more and expression panels and restores the normal emoticon icon. 4 (INVISIBLE)
 * keeps the checked icon's space.
 */
class ChatPanelResetListener
implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatPanelResetListener(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        this.chatActivity.moreLayout.setVisibility(8);
        this.chatActivity.emoticonsNormalView.setVisibility(0);
        this.chatActivity.emoticonsCheckedView.setVisibility(4);
        this.chatActivity.expressionContainer.setVisibility(8);
        this.chatActivity.buttonContainer.setVisibility(8);
    }
}
