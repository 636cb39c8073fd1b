/*
 * Opens the other person's profile screen for the stored username. It launches from the adapter's
 * activity field instead of casting the context.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class OtherPersonClickListener implements View.OnClickListener {

        String  username;
		ChatMessageAdapter adapter;
        
        OtherPersonClickListener(ChatMessageAdapter adapter,String username){
        	this.adapter = adapter;
            this.username = username;
        }
        
		@Override
		public void onClick(View v) {
			OtherPersonActivity.launch(adapter.activity, username);
		}
		
	}
