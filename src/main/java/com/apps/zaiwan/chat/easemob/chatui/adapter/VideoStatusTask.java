/*
 * Runs on the UI thread after a message send finishes and shows its outcome. It hides the text for
 * video messages, toasts a failure reason chosen by error code, and refreshes the list. For error
 * -2000 it also starts GroupRejoinTask on a new thread, which reads this task's message.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.zw.apps.zaiwan.R;

class VideoStatusTask implements Runnable
{
    final EMMessage message;
    final ChatMessageAdapter.ViewHolder holder;
    final ChatMessageAdapter adapter;

    VideoStatusTask(ChatMessageAdapter adapter, EMMessage message, ChatMessageAdapter.ViewHolder holder)
    {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run()
    {
        if (message.getType() == EMMessage.Type.VIDEO)
        {
            holder.textContent.setVisibility(View.GONE);
        }
        EMLog.d("msg", "message status : " + message.status);
        // SUCCESS shows no toast and falls through to the refresh.
        if (message.status == EMMessage.Status.SUCCESS)
        {
        }
        else if (message.status == EMMessage.Status.FAIL)
        {
            // Error -2001 gets the invalid-content text, and -2000 a retry prompt plus a
            // background rejoin of message.getTo(). Any other failure code gets the
            // connection-failure text.
            if (message.getError() == -2001)
            {
                // The literal 0 duration equals Toast.LENGTH_SHORT.
                Toast.makeText(adapter.activity,
                        adapter.activity.getString(R.string.send_fail) + adapter.activity.getString(R.string.error_send_invalid_content), 0)
                        .show();
            }
            else if (message.getError() == -2000)
            {
                Toast.makeText(adapter.activity, adapter.activity.getString(R.string.send_fail) + "请重试", Toast.LENGTH_SHORT).show();
                new Thread(new GroupRejoinTask(this)).start();
            }
            else
            {
                Toast.makeText(adapter.activity,
                        adapter.activity.getString(R.string.send_fail) + adapter.activity.getString(R.string.connect_failuer_toast), 0).show();
            }
        }
        // The list is refreshed for every status, including statuses other than SUCCESS and FAIL.
        adapter.notifyDataSetChanged();
    }
}
