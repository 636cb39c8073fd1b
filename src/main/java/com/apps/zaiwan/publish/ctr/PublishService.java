/*
 * Started service that reads the publish type, draft id and edit flag from the start intent and
 * passes them to a new PublishManager, whose constructor runs the whole publish. Exceptions during
 * that setup are printed, the default start result is returned, and onBind returns null.
 */
package com.apps.zaiwan.publish.ctr;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PublishService extends Service {

    private int publishType = 0;
    private String publishId;
    private boolean editSkill = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            publishType = intent.getIntExtra("extra_publish_type", -1);
            publishId = intent.getStringExtra("extra_publish_id");
            editSkill = intent.getBooleanExtra("edit_skill", false); // 为true时表示编辑后第一次发布，为false时表示非编辑时第一次发布;
            new PublishManager(getApplicationContext(), publishType, publishId, editSkill);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
