package com.apps.zaiwan.findskill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Acts on the tick counts posted by CountdownTask. On the second tick it recolors the filter bar,
 * and on the third it stops the timer, resets the count to 0 and hides the bar.
 */
class TimerMessageHandler extends Handler
{

    TimerMessageHandler(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message == null)
            return;
        try
        {
            if(2 == message.what)
                fragment.filterBar.setBackgroundColor(0xdd2cb3c9);
            else
            if(3 == message.what)
            {
                fragment.timer.cancel();
                fragment.loadCount = 0;
                fragment.filterBar.setVisibility(View.GONE);
            }
        }
        catch(Exception exception)
        {
            // Any exception is printed and swallowed, so a failing tick does not propagate out of
            // handleMessage.
            exception.printStackTrace();
        }
    }

    final FindSkillFragment fragment;
}
