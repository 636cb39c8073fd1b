/*
 * Opens a chat about the order's skill when the quick ripple finishes, then calls
 * UserUtils.createUser with the counterpart's id, head picture and nickname. Every value except
 * the context and the false flag comes from fields that MasterActivity fills in its "order"
 * response handler, so this needs that response to have arrived first.
 */
package com.apps.zaiwan.order;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;

class ChatRippleListener implements RippleView.RippleCompleteListener
{
	final MasterActivity activity;

	ChatRippleListener(MasterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRippleComplete(RippleView rippleView)
	{
		ChatActivity.startChatWithSkill(this.activity.activity, this.activity.userId, this.activity.nickname, this.activity.rsid, this.activity.coverPic, this.activity.skillName,
				this.activity.isRole, false, this.activity.skillIdName);
		UserUtils.createUser(this.activity.activity, this.activity.userId, this.activity.orderData.getHeadpic(), "", this.activity.nickname, "");
	}

}
