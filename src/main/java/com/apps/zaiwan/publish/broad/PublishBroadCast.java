/*
 * Receives publish status broadcasts and holds the action and extra key constants that senders and
 * readers share. register builds a filter for the fail and success actions only, so the start
 * action is not delivered through it. unregister must follow a register on the same context,
 * because unregisterReceiver throws IllegalArgumentException for a receiver that is not
 * registered.
 */
package com.apps.zaiwan.publish.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PublishBroadCast extends BroadcastReceiver{

    public static final String ACTION_PUBLISH_START = "publish_start";
    public static final String ACTION_PUBLISH_SUCCESS = "publish_success";
    public static final String ACTION_PUBLISH_FAIL = "publish_fail";

    public static final String EXTRA_DB_ID = "extra_db_id";
    public static final String EXTRA_LINE_ID = "extra_line_id";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_PUBLISH_TYPE = "publish_type";
    public static final String EXTRA_IS_LIKE = "extra_islile";
    public static final String EXTRA_LIKE_NUM = "extra_likenum";
    public static final String EXTRA_IS_EDIT = "extra_isedit";

    public static final String EXTRA_GRANT = "extra_grant";

    private IntentFilter filter;

    public void register(Context ctx) {
        filter = new IntentFilter();
        filter.addAction(ACTION_PUBLISH_FAIL);
        filter.addAction(ACTION_PUBLISH_SUCCESS);
        ctx.registerReceiver(this, filter);
    }

    public void unregister(Context ctx) {
        ctx.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // The checks are separate ifs rather than else-ifs, but the action strings differ, so at
        // most one of them matches.
        if (action.equals(ACTION_PUBLISH_START)) {
        }

        if (action.equals(ACTION_PUBLISH_SUCCESS)) {

        }

        if (action.equals(ACTION_PUBLISH_FAIL)) {
        }

    }
}
