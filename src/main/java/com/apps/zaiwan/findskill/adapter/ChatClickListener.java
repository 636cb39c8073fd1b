package com.apps.zaiwan.findskill.adapter;

import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.apps.zaiwan.findskill.model.IndexBean;

class ChatClickListener implements View.OnClickListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    ChatClickListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The first picture URL serves as the chat preview; a card without pictures passes "".
        // The row's user, skill and role go into the chat.
        ChatActivity.startChatWithSkill(adapter.context, this.data.getUserid(),
                this.data.getNickname(), this.data.getRsid(),
                this.data.getPics().getPicurl().isEmpty() ? "" : this.data.getPics().getPicurl().get(0), this.data.getContent(),
                this.data.getIsrole(), false, this.data.getSkillidname());// 开始聊天
        UserUtils.createUser(adapter.context,
                this.data.getUserid(),
                this.data.getHeadpic(),
                this.data.getSchoolname(),
                this.data.getNickname(),
                this.data.getDav());
        // 创建一个用户
    }
}
