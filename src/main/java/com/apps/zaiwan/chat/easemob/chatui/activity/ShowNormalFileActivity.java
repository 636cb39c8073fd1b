/*
 * Works out the target file, builds the request headers and hands the download to the chat service
 * with a FileDownloadHolder. That holder later reads downloadFile and progressBar, which are
 * package-visible.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.NormalFileMessageBody;
import com.zw.apps.zaiwan.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a received file (extra msgbody) to its local path, with its share secret, showing the
 * progress, then opens it.
 */
public class ShowNormalFileActivity extends Activity {
    File downloadFile;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        NormalFileMessageBody body = getIntent().getParcelableExtra("msgbody");
        ((TextView) findViewById(R.id.tv_file_name)).setText(body.getFileName());
        // The message's local path is used when it is set. Otherwise the file goes under
        // chat/files in app storage, and getName strips any directories, so "a/b.pdf" lands as
        // chat/files/b.pdf.
        downloadFile = body.getLocalUrl() != null ? new File(body.getLocalUrl())
                : new File(new File(getFilesDir(), "chat/files"), new File(body.getFileName()).getName());
        // Creates the target directory so the download can write into it.
        downloadFile.getParentFile().mkdirs();
        Map<String, String> headers = new HashMap<String, String>();
        // The share-secret header is sent only when the body has a non-empty secret.
        if (!TextUtils.isEmpty(body.getSecret())) {
            headers.put("share-secret", body.getSecret());
        }
        EMChatManager.getInstance().downloadFile(body.getRemoteUrl(), downloadFile.getAbsolutePath(),
                headers, new FileDownloadHolder(this));
    }
}
