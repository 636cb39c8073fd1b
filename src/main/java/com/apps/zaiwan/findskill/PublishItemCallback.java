/*
 * Handles the adapter's actions on locally stored publish items. Action 1 deletes the stored row
 * and drops the item from the list, action 0 starts the background upload service for the item,
 * and any other value does nothing.
 */
package com.apps.zaiwan.findskill;

import android.content.Intent;
import android.widget.Toast;

import com.apps.zaiwan.findskill.adapter.FindSkillAdapter;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.publish.ctr.PublishService;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

class PublishItemCallback
    implements FindSkillAdapter.ItemActionListener
{

    PublishItemCallback(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    @Override
    public void onUploadAction(IndexBean.Data data, int action)
    {
        if(1 == action)
        {
            // The item is removed from the adapter and the map only when the delete result is not
            // -1, which keeps the list in step with the table.
            if(fragment.dbHelper.delete("publish_info_table", "db_id", data.getId()) != -1)
            {
                fragment.skillAdapter.removeItem(data);
                fragment.publishDataMap.remove(data.getId());
                fragment.skillAdapter.notifyDataSetChanged();
                ((com.handmark.pulltorefresh.library.e)fragment.listView.getRefreshableView()).setmLastVisiblePosition(-1);
            }
        } else
        if(action == 0)
        {
            // Without a network the upload is not started.
            if(!ScreenUtil.isNetworkAvailable(fragment.activity))
            {
                Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(fragment.activity, PublishService.class);
            // The item's isrole picks the publish type: "1" gives 1007, "2" or "4" gives 1008, "3"
            // gives 1009, and any other value sends no type extra.
            if("1".equals(data.getIsrole()))
                intent.putExtra("extra_publish_type", 1007);
            else
            if("2".equals(data.getIsrole()) || "4".equals(data.getIsrole()))
                intent.putExtra("extra_publish_type", 1008);
            else
            if("3".equals(data.getIsrole()))
                intent.putExtra("extra_publish_type", 1009);
            intent.putExtra("extra_publish_id", (new StringBuilder()).append("").append(data.getId()).toString());
            fragment.activity.startService(intent);
            // Status "1" is set once the service has been asked to start; PublishStatusReceiver
            // later sets "3" if the upload fails.
            fragment.updatePublishStatus(data.getId(), "1");
        }
    }

    final FindSkillFragment fragment;
}
