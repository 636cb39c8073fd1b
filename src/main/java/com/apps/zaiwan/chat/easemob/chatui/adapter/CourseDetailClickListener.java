/*
 * Opens the course detail screen when clicked. It uses the resource id in the message's "rsid"
 * attribute, the role type and the message recipient.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.easemob.chat.EMMessage;

class CourseDetailClickListener implements View.OnClickListener
{
    EMMessage           message;
    String              type;
    ChatMessageAdapter  adapter;

    CourseDetailClickListener(ChatMessageAdapter adapter,String type, EMMessage message)
    {
        this.adapter = adapter;
        this.type = type;
        this.message = message;
    }

    @Override
    public void onClick(View v)
    {
        // Types "2" and "4" do nothing on click; type must be non-null for these checks.
        if (type.equals("2") || type.equals("4"))
            return;
        // A missing "rsid" attribute yields an empty string. The adapter context must be an
        // Activity for the cast.
        CourseDetailActivity.startCourseDetailWithRole((Activity) adapter.context, message.getStringAttribute("rsid", ""), type, message.getTo());
    }
}
