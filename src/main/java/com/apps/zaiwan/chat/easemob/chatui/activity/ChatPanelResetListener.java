/*
 * Click handler that collapses ChatActivity's bottom panels. It hides the more layout, the
 * expression container and the button container, and puts the emoticon toggle back to its normal
 * icon.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.view.View;

class ChatPanelResetListener
implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatPanelResetListener(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        this.chatActivity.moreLayout.setVisibility(View.GONE);
        this.chatActivity.emoticonsNormalView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE hides the checked icon but keeps its layout space.
        this.chatActivity.emoticonsCheckedView.setVisibility(View.INVISIBLE);
        this.chatActivity.expressionContainer.setVisibility(View.GONE);
        this.chatActivity.buttonContainer.setVisibility(View.GONE);
    }
}
