/*
 * Plays at once when the local path names an existing file. Otherwise it chooses a target path and
 * downloads into it through the chat service with a VideoTransferCallback, leaving the loading
 * layout visible meanwhile. videoPath, progressBar and progressLayout are package-visible, and
 * playVideo starts playback.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.easemob.chat.EMChatManager;
import com.zw.apps.zaiwan.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a video message: the local file (extra localpath) when there is one, else after
 * downloading extra remotepath to it (with extra secret), showing the progress meanwhile.
 */
public class ShowVideoActivity extends Activity {
    String videoPath;
    ProgressBar progressBar;
    View progressLayout;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressLayout = findViewById(R.id.loading_layout);
        videoPath = getIntent().getStringExtra("localpath");
        String remotePath = getIntent().getStringExtra("remotepath");
        // An existing local file skips the download entirely and hides the loading layout.
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
            progressLayout.setVisibility(View.GONE);
            playVideo(videoPath);
            return;
        }
        // A local path that is given but missing is kept as the download target. Only an empty one
        // is replaced by chat/video plus the remote URL's last segment, so ".../v/abc.mp4" gives
        // chat/video/abc.mp4.
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = new File(new File(getFilesDir(), "chat/video"), Uri.parse(remotePath).getLastPathSegment())
                    .getAbsolutePath();
        }
        new File(videoPath).getParentFile().mkdirs();
        Map<String, String> headers = new HashMap<String, String>();
        String secret = getIntent().getStringExtra("secret");
        // share-secret is added only for a non-empty secret extra.
        if (!TextUtils.isEmpty(secret)) {
            headers.put("share-secret", secret);
        }
        EMChatManager.getInstance().downloadFile(remotePath, videoPath, headers, new VideoTransferCallback(this));
    }

    void playVideo(String path) {
        // Playback controls are attached before the file is set and started.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.fromFile(new File(path)));
        videoView.start();
    }
}
