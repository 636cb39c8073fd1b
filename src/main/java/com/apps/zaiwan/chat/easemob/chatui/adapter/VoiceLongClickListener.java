package com.apps.zaiwan.chat.easemob.chatui.adapter;

import com.easemob.chat.EMMessage;

/** Long press on a voice message: the message menu for a voice. */
class VoiceLongClickListener extends MenuLongClickListener {
    VoiceLongClickListener(ChatMessageAdapter adapter, EMMessage message, int position) {
        super(adapter, message, position, EMMessage.Type.VOICE);
    }
}
