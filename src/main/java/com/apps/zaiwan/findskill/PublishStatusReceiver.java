/*
 * Reacts to upload progress broadcasts and keeps the list in step with them. A "publish_start"
 * broadcast removes any list entry for the given line id and loads the local item into the list. A
 * "publish_success" broadcast updates the item with the server ids and, for edits, its like and
 * grant values, then removes it by its local id. A "publish_fail" broadcast marks the item with
 * status "3".
 */
package com.apps.zaiwan.findskill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltevo.apps.comm.tools.Logger;

class PublishStatusReceiver extends BroadcastReceiver
{

    PublishStatusReceiver(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String grant = null;
        // A null intent carries no action or extras, so there is nothing to do.
        if(intent == null)
            return;
        String action = intent.getAction();
        String dbId = intent.getStringExtra("extra_db_id");
        int publishType = intent.getIntExtra("publish_type", 0);
        Logger.log("dev", (new StringBuilder()).append("id=").append(dbId).toString());
        Logger.log("dev", (new StringBuilder()).append("type=").append(publishType).toString());
        Logger.log("dev", (new StringBuilder()).append("action=").append(action).toString());
        if(action.equals("publish_start"))
        {
            String lineId = intent.getStringExtra("extra_line_id");
            ((com.handmark.pulltorefresh.library.e)fragment.listView.getRefreshableView()).setmLastVisiblePosition(-1);
            Logger.log("dev", (new StringBuilder()).append(" start serverid=").append(lineId).toString());
            if(!TextUtils.isEmpty(lineId))
                fragment.removeItemByRsid(lineId);
            // Only types 1007, 1008 and 1009 are loaded; each reads the same extra_db_id value as
            // dbId and passes 0 as the second argument.
            if(publishType == 1009)
                fragment.loadPublishedItem(dbId, 0);
            else
            if(publishType == 1008)
            {
                String startedDbId = intent.getStringExtra("extra_db_id");
                fragment.loadPublishedItem(startedDbId, 0);
            } else
            if(publishType == 1007)
            {
                String startedDbId = intent.getStringExtra("extra_db_id");
                fragment.loadPublishedItem(startedDbId, 0);
            }
        } else
        if(action.equals("publish_success"))
        {
            String serverId = intent.getStringExtra("extra_id");
            String lineId = intent.getStringExtra("extra_line_id");
            boolean isEdit = intent.getBooleanExtra("extra_isedit", false);
            String likeNum;
            boolean isLike;
            // Like count, like flag and grant are read only for edits; a new publish passes null,
            // false and null.
            if(isEdit)
            {
                likeNum = intent.getStringExtra("extra_likenum");
                isLike = intent.getBooleanExtra("extra_islile", false);
                grant = intent.getStringExtra("extra_grant");
            } else
            {
                isLike = false;
                likeNum = null;
            }
            // Type 1008 passes 2 and a false edit flag; every other type passes 1 and the
            // broadcast's edit flag.
            if(publishType == 1008)
                fragment.updateItem(dbId, lineId, serverId, 2, likeNum, isLike, false, grant);
            else
                fragment.updateItem(dbId, lineId, serverId, 1, likeNum, isLike, isEdit, grant);
            fragment.removeItem(dbId);
        } else
        if(action.equals("publish_fail"))
            fragment.updatePublishStatus(dbId, "3");
    }

    final FindSkillFragment fragment;
}
