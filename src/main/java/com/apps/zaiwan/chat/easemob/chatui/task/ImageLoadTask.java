package com.apps.zaiwan.chat.easemob.chatui.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.apps.zaiwan.chat.easemob.chatui.adapter.ChatMessageAdapter;
import com.apps.zaiwan.chat.easemob.chatui.utils.ImageCache;
import com.easemob.chat.EMMessage;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a chat thumbnail off the UI thread: the local file, else the remote one (saved to the
 * local path first). Args: local path, remote URL, image view, activity, message, adapter, the
 * frame around the picture and its border. The bitmap is cached, so the row's next bind (asked
 * for here) finds it and sets the tap.
 */
public class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
    private String localPath;
    private ImageView image;
    private Activity activity;
    private EMMessage message;
    private ChatMessageAdapter adapter;
    private FrameLayout frame;
    private ImageView border;

    @Override
    protected Bitmap doInBackground(Object... args) {
        localPath = (String) args[0];
        String remoteUrl = (String) args[1];
        image = (ImageView) args[2];
        activity = (Activity) args[3];
        message = (EMMessage) args[4];
        adapter = (ChatMessageAdapter) args[5];
        frame = (FrameLayout) args[6];
        border = (ImageView) args[7];
        File file = new File(localPath);
        if (!file.exists() && remoteUrl != null && remoteUrl.startsWith("http")) {
            download(remoteUrl, file);
        }
        return file.exists() ? BitmapFactory.decodeFile(localPath) : null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        ImageCache.getInstance().put(localPath, bitmap);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
        boolean portrait = bitmap.getHeight() > bitmap.getWidth();
        params.height = ScreenUtil.dip2px(activity, portrait ? 204 : 138);
        params.width = ScreenUtil.dip2px(activity, portrait ? 152 : 219);
        frame.setLayoutParams(params);
        if (message.direct == EMMessage.Direct.RECEIVE) {
            border.setBackgroundResource(portrait ? R.drawable.chat_picture_kuang_receive_v : R.drawable.chat_picture_kuang_receive_h);
        } else {
            border.setBackgroundResource(portrait ? R.drawable.chat_picture_kuang_send_v : R.drawable.chat_picture_kuang_send_h);
        }
        image.setImageBitmap(bitmap);
        adapter.notifyDataSetChanged();
    }

    private static void download(String url, File target) {
        try {
            target.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
        }
    }
}
