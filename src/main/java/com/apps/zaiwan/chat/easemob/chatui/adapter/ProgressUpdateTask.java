/*
 * Shows a message's progress percentage in its view holder on the UI thread. It stops the owning
 * Timer once the message's status becomes SUCCESS or FAIL.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.zw.apps.zaiwan.R;

class ProgressUpdateTask implements Runnable {

	@Override
	public void run() {
		// The progress bar and percentage are shown on every tick; for example, progress 42 shows
		// "42%". A finished status then hides them again within the same run.
		task.holder.progressBar.setVisibility(View.VISIBLE);
		task.holder.textContent.setVisibility(View.VISIBLE);
		task.holder.textContent.setText((new StringBuilder()).append(task.message.progress).append("%").toString());
		if(task.message.status == EMMessage.Status.SUCCESS)
		{
			task.holder.progressBar.setVisibility(View.INVISIBLE);
			task.holder.textContent.setVisibility(View.INVISIBLE);
			task.timer.cancel();
			return;
		}
		// On failure the status icon is shown and a toast joins two string resources; cancelling
		// the timer stops further ticks. Any other status leaves the timer running.
		if(task.message.status == EMMessage.Status.FAIL)
		{
			task.holder.progressBar.setVisibility(View.INVISIBLE);
			task.holder.textContent.setVisibility(View.INVISIBLE);
			task.holder.statusIcon.setVisibility(View.VISIBLE);
			Toast.makeText(task.adapter.activity, (new StringBuilder()).append(task.adapter.activity.getString(R.string.send_fail)).append(task.adapter.activity.getString(R.string.connect_failuer_toast)).toString(), Toast.LENGTH_SHORT).show();
			task.timer.cancel();
		}
	}

	final ProgressTimerTask task;

	ProgressUpdateTask(ProgressTimerTask progresstimertask)
	{
		task = progresstimertask;
	}
}
