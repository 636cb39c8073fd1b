/*
 * A row's download callback that touches only the given ViewHolder's percentage text and progress
 * bar, posting each change to the adapter activity's UI thread. Success and error both end in
 * done, so the row is redrawn whatever the outcome.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * Download of a received file (picture, video, voice): shows the percentage on the row, and
 * redraws the list when it ends.
 */
class FileDownloadCallback implements EMCallBack {
    final ChatMessageAdapter adapter;
    final EMMessage message;
    final ChatMessageAdapter.ViewHolder holder;

    FileDownloadCallback(ChatMessageAdapter adapter, EMMessage message, ChatMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        done();
    }

    @Override
    public void onError(int code, String error) {
        done();
    }

    @Override
    public void onProgress(final int progress, String status) {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Some row layouts may have no textContent, so it is checked for null.
                if (holder.textContent != null) {
                    holder.textContent.setText(progress + "%");
                }
            }
        });
    }

    private void done() {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
                // Voice rows keep their text visible after the download; other types hide the
                // percentage.
                if (holder.textContent != null && message.getType() != EMMessage.Type.VOICE) {
                    holder.textContent.setVisibility(View.GONE);
                }
                // Redraws the whole list, so the finished message is drawn again from its data.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
