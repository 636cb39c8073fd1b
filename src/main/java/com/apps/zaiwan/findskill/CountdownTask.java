/*
 * Runs on the timer's thread, adding one to the fragment's loadCount on each tick and posting the
 * new count as the message code to the fragment's handler.
 */
package com.apps.zaiwan.findskill;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{

    CountdownTask(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    @Override
    public void run()
    {
        fragment.loadCount = 1 + fragment.loadCount;
        Message message = new Message();
        message.what = fragment.loadCount;
        fragment.handler.sendMessage(message);
    }

    final FindSkillFragment fragment;
}
