/*
 * Starts a chat with the user whose profile is shown when the ripple animation finishes, then
 * passes that user's details from one profile entry to UserUtils.createUser.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean;

class ChatClickListener implements RippleView.RippleCompleteListener {

  final OtherPersonAdapter center;
  final OtherPersonBean.Data data;

  ChatClickListener(final OtherPersonAdapter center, final OtherPersonBean.Data data) {
    this.center = center;
    this.data = data;
  }

  @Override
  public void onRippleComplete(RippleView rippleView) {
    // The chat opens first; only the nickname is sent, and the other text arguments are empty
    // strings.
    ChatActivity.startChatWithSkill(center.context, center.personActivity.userId, data.getNickname(), "",
        "", "", "", false, "");
    // Head picture, school name, nickname and dav all come from the same Data entry, keyed by the
    // activity's userId.
    UserUtils.createUser(center.context, center.personActivity.userId, data.getHeadpic(),
        data.getSchoolname(), data.getNickname(), data.getDav());
  }
}
