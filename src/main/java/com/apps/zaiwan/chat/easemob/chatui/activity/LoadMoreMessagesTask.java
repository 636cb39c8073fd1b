/*
 * Loads older chat messages from the local database when the list is pulled at its top. Each page
 * holds up to 20 messages older than the adapter's first message. Image messages in the page are
 * put at the front of photoList in page order. Every path ends by refreshing the adapter and
 * clearing the pull list's refreshing and loading state.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.widget.Toast;

import com.apps.zaiwan.publish.mode.PhotosBean;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.zw.apps.zaiwan.R;

import java.util.List;

class LoadMoreMessagesTask
implements Runnable {
    final ChatActivity chatActivity;

    LoadMoreMessagesTask(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        // All three conditions must hold. Otherwise the no_more_messages toast shows, even when
        // only the scroll position is off.
        if (this.chatActivity.pullListView.getRefreshableView().getFirstVisiblePosition() == 0 && !this.chatActivity.isLoading && this.chatActivity.haveMoreData) {
            List<EMMessage> messages;
            try {
                if (this.chatActivity.chatType == 1) {
                    // The adapter's first message is the oldest loaded, so its id anchors the next
                    // older page. chatType 1 reads single-chat history; any other type reads group
                    // history.
                    messages = this.chatActivity.conversation.loadMoreMsgFromDB(this.chatActivity.adapter.getMessage(0).getMsgId(), 20);
                } else {
                    messages = this.chatActivity.conversation.loadMoreGroupMsgFromDB(this.chatActivity.adapter.getMessage(0).getMsgId(), 20);
                }
            }
            catch (Exception exception) {
                // A failed load restores the list state and returns without touching isLoading or
                // haveMoreData.
                this.chatActivity.adapter.notifyDataSetChanged();
                this.chatActivity.pullListView.onRefreshComplete();
                this.chatActivity.pullListView.setDataLoadingState(false);
                return;
            }
            if (messages.size() > 0) {
                // Resetting the index puts the older images ahead of those already listed while
                // keeping their own order. For example, images A and B in a page land at positions
                // 0 and 1.
                this.chatActivity.photoInsertIndex = 0;
                for (int index = 0; index < messages.size(); ++index) {
                    EMMessage message = messages.get(index);
                    if (message.getType() != EMMessage.Type.IMAGE) continue;
                    PhotosBean photosBean = new PhotosBean();
                    if (message.direct == EMMessage.Direct.SEND) {
                        photosBean.setPic_path(((ImageMessageBody)message.getBody()).getLocalUrl());
                    } else {
                        photosBean.setPic_path(((ImageMessageBody)message.getBody()).getRemoteUrl());
                    }
                    this.chatActivity.photoList.add(this.chatActivity.photoInsertIndex, photosBean);
                    this.chatActivity.photoInsertIndex++;
                }
                this.chatActivity.adapter.notifyDataSetChanged();
                // Scrolls to the newest message of the new page, which sits just above the rows
                // shown before.
                this.chatActivity.adapter.refreshAndScroll(messages.size() - 1);
                // A page shorter than 20 ends paging. A full page of exactly 20 leaves
                // haveMoreData set, so the next pull may come back empty and show the toast.
                if (messages.size() != 20) {
                    this.chatActivity.haveMoreData = false;
                }
            } else {
                this.chatActivity.haveMoreData = false;
                Toast.makeText(this.chatActivity, this.chatActivity.getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
            }
            this.chatActivity.isLoading = false;
        } else {
            Toast.makeText(this.chatActivity, this.chatActivity.getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
        }
        this.chatActivity.adapter.notifyDataSetChanged();
        this.chatActivity.pullListView.onRefreshComplete();
        this.chatActivity.pullListView.setDataLoadingState(false);
    }
}
