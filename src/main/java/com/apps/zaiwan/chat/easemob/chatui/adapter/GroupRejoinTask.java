/*
 * Rejoins the group that a failed message was sent to, using the message recipient as the group
 * id. VideoStatusTask starts it on its own thread.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupRejoinTask implements Runnable
{
    final VideoStatusTask callback;

    GroupRejoinTask(VideoStatusTask callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        try
        {
            EMGroupManager.getInstance().joinGroup(callback.message.getTo());
        }
        catch (EaseMobException e)
        {
            // A failed join is only printed and is not reported to the user.
            e.printStackTrace();
        }
    }
}
