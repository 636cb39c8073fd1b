package com.apps.zaiwan.chat.easemob.chatui.adapter;

import com.easemob.chat.EMMessage;

/** Long press on an image message: the message menu for an image. */
class ImageLongClickListener extends MenuLongClickListener {
    ImageLongClickListener(ChatMessageAdapter adapter, EMMessage message, int position) {
        super(adapter, message, position, EMMessage.Type.IMAGE);
    }
}
