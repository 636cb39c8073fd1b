package com.apps.zaiwan.chat.easemob.chatui.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.apps.zaiwan.chat.easemob.chatui.adapter.ChatMessageAdapter;
import com.apps.zaiwan.chat.easemob.chatui.utils.ImageCache;

/**
 * Decodes a chat thumbnail's local file off the UI thread. Args: local path, remote URL, image
 * view, activity, message, adapter, the frame around the picture and its border; only the path,
 * the activity and the adapter are needed here. The bitmap is cached, so the row's next bind (asked
 * for here) finds it, sizes the frame and sets the picture and its tap.
 */
public class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
    private String localPath;
    private Activity activity;
    private ChatMessageAdapter adapter;

    @Override
    protected Bitmap doInBackground(Object... args) {
        localPath = (String) args[0];
        activity = (Activity) args[3];
        adapter = (ChatMessageAdapter) args[5];
        return BitmapFactory.decodeFile(localPath);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        ImageCache.getInstance().put(localPath, bitmap);
        adapter.notifyDataSetChanged();
    }
}
