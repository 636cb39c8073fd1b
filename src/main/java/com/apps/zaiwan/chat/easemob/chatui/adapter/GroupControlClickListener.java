package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.apps.zaiwan.groupplay.ControllGroupActivity;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

class GroupControlClickListener implements View.OnClickListener {

        EMMessage   message;
        String      groupId;
		ChatMessageAdapter adapter;
        
        GroupControlClickListener(ChatMessageAdapter adapter,EMMessage message,String groupName){
        	this.adapter = adapter;
            this.message = message;
            // The field named groupId holds the value passed as groupName.
            this.groupId = groupName;
        }
        
		@Override
		public void onClick(View v) {
			try {
				// Unlike the course click, rsid has no default here. A missing attribute throws,
				// and the click only prints the trace.
				ControllGroupActivity.start(adapter.context , message.getStringAttribute("rsid"), groupId);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
		
	}
