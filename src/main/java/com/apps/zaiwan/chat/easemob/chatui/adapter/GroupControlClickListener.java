/*
 * Opens the group control screen when clicked. It uses the message's "rsid" attribute and the
 * stored role string.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.apps.zaiwan.groupplay.ControllGroupActivity;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

class GroupControlClickListener implements View.OnClickListener {

        EMMessage   message;
        String      isRole;
		ChatMessageAdapter adapter;
        
        GroupControlClickListener(ChatMessageAdapter adapter,EMMessage message,String isRole){
        	this.adapter = adapter;
            this.message = message;
            this.isRole = isRole;
        }
        
		@Override
		public void onClick(View v) {
			try {
				// This getStringAttribute overload has no default and declares EaseMobException.
				// If it throws, the catch only prints the stack trace and no screen opens.
				ControllGroupActivity.start(adapter.context , message.getStringAttribute("rsid"), isRole);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
		
	}
