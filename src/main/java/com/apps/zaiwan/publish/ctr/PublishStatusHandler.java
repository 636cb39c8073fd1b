/*
 * Applies the outcome of a publish upload to the local publish_info_table through the owner's
 * dbHelper. Codes 1004, 1005 and 10016 each delete the row whose db_id equals the String in
 * msg.obj. Code 1006 sets uploadstatus to "3" on the row for owner.dbId and shows msg.obj as a
 * short toast. Any other code is ignored.
 */
package com.apps.zaiwan.publish.ctr;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltevo.apps.comm.tools.Logger;

class PublishStatusHandler extends Handler {
    final PublishManager owner;

    PublishStatusHandler(PublishManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1004:
                // 删除数据
                String db_id = (String) msg.obj;
                owner.dbHelper.delete("publish_info_table", "db_id", db_id);
                break;
            case 1005:
                // 删除数据
                String imDb_id = (String) msg.obj;
                owner.dbHelper.delete("publish_info_table", "db_id", imDb_id);
                break;
            case 10016:
                String imShowDb_id = (String) msg.obj;
                owner.dbHelper.delete("publish_info_table", "db_id", imShowDb_id);
                break;
            case 1006:
                Logger.error("fyh", "fail------");
                String db_id_fail = (String) msg.obj;
                ContentValues contentValues = new ContentValues();
                contentValues.put("uploadstatus", "3");
                // The row is chosen by owner.dbId, not by the message payload, so the owner's dbId
                // must still name the failed record when this message is handled.
                owner.dbHelper.update("publish_info_table", contentValues, "db_id", owner.dbId);
                Toast.makeText(owner.context, db_id_fail, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
