/*
 * Lists friend invitations and group applications, drawing each row's reason text and status
 * button from the message status. Pending rows get an agree button whose listener calls
 * acceptInvitation, which shows a progress dialog and starts AcceptInvitationTask on a new thread.
 * That task later updates the button and the stored status through this adapter's context and dao
 * fields. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.zaiwan.chat.easemob.chatui.db.InviteMessageDao;
import com.apps.zaiwan.chat.easemob.chatui.domain.InviteMessage;
import com.apps.zaiwan.chat.easemob.chatui.domain.InviteMessage.InviteMessageStatus;
import com.zw.apps.zaiwan.R;

import java.util.List;

public class InviteMessageAdapter extends ArrayAdapter<InviteMessage>
{

	/**
	 * The accept tasks cast this context to Activity for runOnUiThread, so it must be one when
	 * accepting.
	 */
	Context				context;
	/**
	 * AcceptSuccessTask writes the agreed status through this DAO.
	 */
	InviteMessageDao	dao;

	public InviteMessageAdapter(Context context, int textViewResourceId, List<InviteMessage> objects)
	{
		super(context, textViewResourceId, objects);
		this.context = context;
		dao = new InviteMessageDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A recycled view already carries its ViewHolder in the tag, so findViewById runs only
		// when a row is inflated.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.row_invite_msg, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.reason = (TextView) convertView.findViewById(R.id.message);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.status = (Button) convertView.findViewById(R.id.user_state);
			holder.groupContainer = (LinearLayout) convertView.findViewById(R.id.ll_group);
			holder.groupname = (TextView) convertView.findViewById(R.id.tv_groupName);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		Resources resource = context.getResources();
		String str_added_you_to_friend = resource.getString(R.string.Has_agreed_to_your_friend_request);
		String str_agree = resource.getString(R.string.agree);
		String str_invitation = resource.getString(R.string.Request_to_add_you_as_a_friend);
		String str_agreed_to_group_apply = resource.getString(R.string.Apply_to_the_group_of);
		String str_has_agreed = resource.getString(R.string.Has_agreed_to);
		String str_has_refused = resource.getString(R.string.Has_refused_to);

		// If getItem returns null, the view is returned without rebinding and keeps whatever a
		// recycled row showed.
		InviteMessage msg = getItem(position);
		if (msg != null)
		{

			// 显示群聊提示
			if (msg.getGroupId() != null)
			{
				holder.groupContainer.setVisibility(View.VISIBLE);
				holder.groupname.setText(msg.getGroupName());
			}
			else
			{
				holder.groupContainer.setVisibility(View.GONE);
			}

			// The reason and sender name are set first; the status branches below may overwrite
			// the reason.
			holder.reason.setText(msg.getReason());
			holder.name.setText(msg.getFrom());

			// BEAGREED hides the button with INVISIBLE, which keeps its space, and replaces any
			// reason with the agreed-to-friend text.
			if (msg.getStatus() == InviteMessageStatus.BEAGREED)
			{
				holder.status.setVisibility(View.INVISIBLE);
				holder.reason.setText(str_added_you_to_friend);

			}
			else if (msg.getStatus() == InviteMessageStatus.BEINVITEED || msg.getStatus() == InviteMessageStatus.BEAPPLYED)
			{
				// Pending rows restore everything that AGREED and REFUSED rows clear: visibility,
				// enabled flag, default background and text.
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setEnabled(true);
				holder.status.setBackgroundResource(android.R.drawable.btn_default);
				holder.status.setText(str_agree);

				if (msg.getStatus() == InviteMessageStatus.BEINVITEED)
				{
					// A friend invitation uses the default text only when the reason is null, so
					// an empty reason stays empty. A group application uses TextUtils.isEmpty, so
					// null and "" both get the prefix followed directly by the group name.
					if (msg.getReason() == null)
					{
						holder.reason.setText(str_invitation);
					}
				}
				else
				{
					if (TextUtils.isEmpty(msg.getReason()))
					{
						holder.reason.setText(str_agreed_to_group_apply + msg.getGroupName());
					}
				}

				// 设置button的点击事件
				holder.status.setOnClickListener(new InviteAgreeClickListener(this,holder,msg));
			}

			else if (msg.getStatus() == InviteMessageStatus.AGREED)
			{
				// AGREED and REFUSED both show a disabled label with no background. A status that
				// matches none of these branches leaves the button as the recycled view had it.
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText(str_has_agreed);
				holder.status.setBackgroundDrawable(null);
				holder.status.setEnabled(false);

			}
			else if (msg.getStatus() == InviteMessageStatus.REFUSED)
			{
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText(str_has_refused);
				holder.status.setBackgroundDrawable(null);
				holder.status.setEnabled(false);

			}

		}

		return convertView;
	}

	/**
	 * 同意好友请求或者群申请
	 * 
	 */
    final void acceptInvitation(final Button button, final InviteMessage msg)
	{
		// Builds and shows a dialog, so it must be called on the UI thread. Touching outside does
		// not close the dialog; AcceptSuccessTask dismisses it.
		final ProgressDialog pd = new ProgressDialog(context);
		String agreeingText = context.getResources().getString(R.string.Are_agree_with);
		final String agreedText = context.getResources().getString(R.string.Has_agreed_to);
		final String failureText = context.getResources().getString(R.string.Agree_with_failure);
		pd.setMessage(agreeingText);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		// The dialog, button and both texts travel with the task so the UI tasks it posts later
		// can reach them.
		new Thread(new AcceptInvitationTask(this,msg,pd,button,agreedText,failureText)).start();
	}

	/**
	 * Holds one row's views; because the constructor is private, only this adapter creates
	 * holders.
	 */
	static class ViewHolder
	{
		ImageView	avatar;
		TextView	name;
		TextView	reason;
		Button		status;
		LinearLayout	groupContainer;
		TextView		groupname;

		private ViewHolder()
		{
		}
	}
}
