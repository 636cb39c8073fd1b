package com.apps.zaiwan.chat.easemob.chatui.adapter;

import com.easemob.chat.EMMessage;

/** Long press on a video message: the message menu for a video. */
class VideoLongClickListener extends MenuLongClickListener {
    VideoLongClickListener(ChatMessageAdapter adapter, EMMessage message, int position) {
        super(adapter, message, position, EMMessage.Type.VIDEO);
    }
}
