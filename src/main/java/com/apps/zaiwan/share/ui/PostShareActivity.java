/*
 * Lets the user edit and post a share that arrives as a type plus a parcelled ShareContent. When
 * no thumbnail came with the content, the picture is loaded from the URI held in appKey. The
 * listener, display callback and saver write back into its package-visible fields. On confirm, the
 * edited text replaces the title, the content is sent through ShareUtil for type 0 or 1, and the
 * screen closes.
 */
package com.apps.zaiwan.share.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.common.ui.activity.PlayingActivity;
import com.apps.zaiwan.share.model.ShareContent;
import com.apps.zaiwan.share.platform.ShareUtil;
import com.tencent.tauth.Tencent;
import com.zw.apps.zaiwan.R;

import java.io.UnsupportedEncodingException;

public class PostShareActivity extends PlayingActivity implements
        View.OnClickListener {

    ShareContent shareContent;

    /**
     * Types 0 and 1 select the two supported targets. The -1 default for a missing extra matches
     * neither, so no title is set and confirming sends nothing.
     */
    private int shareType = 0;

    private TextView titleView;

    EditText contentEdit;

    private Button cancelButton;

    private Button okButton;

    ImageView picView;

    private ImageView delPicView;

    TextView countView;

    private ShareUtil sender;

    private Tencent tencent;

    public static void start(Context ctx, int type, ShareContent shareContent) {
        Intent intent = new Intent(ctx, PostShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("share_content", shareContent);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_share_activity);
        sender = new ShareUtil();
        // Kept so that onActivityResult can forward results to the SDK client.
        tencent = ShareUtil.createTencent(this);
        initViews();
        // Views must be bound first, because this fills contentEdit, countView and picView.
        loadShareContent();
        // The watcher is added after the initial text is set, so the starting counter comes from
        // countRemaining rather than from the watcher.
        contentEdit.addTextChangedListener(new CountWatcher(this));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_post_share_title);
        contentEdit = (EditText) findViewById(R.id.edt_post_share_content);
        countView = (TextView) findViewById(R.id.tv_post_share_count);
        cancelButton = (Button) findViewById(R.id.btn_post_share_cancel);
        cancelButton.setOnClickListener(this);
        okButton = (Button) findViewById(R.id.btn_post_share_ok);
        okButton.setOnClickListener(this);
        picView = (ImageView) findViewById(R.id.iv_post_share_pic);
        delPicView = (ImageView) findViewById(R.id.iv_post_share_del_pic);
        delPicView.setOnClickListener(this);
    }

    private void loadShareContent() {
        shareType = getIntent().getIntExtra("type", -1);
        shareContent = (ShareContent) getIntent()
                .getParcelableExtra("share_content");

        String shareText = ShareUtil.buildShareText(shareContent);
        contentEdit.setText(shareText);
        countView.setText("" + countRemaining(shareText));

        if (shareType == 0) {
            titleView.setText("分享到新浪微博");
        } else if (shareType == 1) {
            titleView.setText("分享到腾讯微博");
        }

        // A thumbnail supplied in the intent takes precedence; otherwise appKey is loaded as an
        // image URI. With neither, the picture view stays as laid out.
        if (shareContent.thumbnail != null) {
            picView.setImageBitmap(shareContent.thumbnail);
        } else if (!TextUtils.isEmpty(shareContent.appKey)) {
            loadImage(new PicDisplayCallback(this));
        }
    }

    // Remaining characters of the 140 limit; double-byte (gb2312) characters count as one
    private int countRemaining(String str) {
        int ret = 0;
        try {
            ret = new String(str.getBytes("gb2312"), "iso-8859-1").length() / 2;
            ret = 140 - ret;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_post_share_cancel:
            finish();
            break;
        case R.id.btn_post_share_ok:
            String content = contentEdit.getText().toString().trim();
            // Blank or whitespace-only text keeps the original title.
            if (!TextUtils.isEmpty(content)) {
                shareContent.title = content;
            }
            if (shareType == 0) {
                sender.shareByType(this, this, shareContent, null,
                        0, 502);
            } else if (shareType == 1) {
                sender.shareByType(this, this, shareContent,
                        (String) null, 1, (Object) null);
            }
            // The screen closes right after the send call, whether or not a type matched.
            finish();
            break;
        case R.id.iv_post_share_del_pic:
            picView.setVisibility(View.GONE);
            delPicView.setVisibility(View.GONE);
            // Clearing both fields means the posted content carries no picture. The hidden views
            // are never shown again on this screen.
            shareContent.thumbnail = null;
            shareContent.appKey = null;
            break;
        default:
            break;
        }
    }

    void saveBitmap(Bitmap b) {
        // The activity does not wait for the save; appName is set only when the worker finishes.
        new Thread(new BitmapSaver(this, b)).start();
    }

    private void loadImage(OnBitmapReady callback) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(shareContent.appKey, new ImageLoadListener(this, callback));
    }

    /**
     * Receives the full-size loaded bitmap, not the scaled thumbnail.
     */
    interface OnBitmapReady {
        public void onBitmapReady(Bitmap b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The client can be null when createTencent returned none; results are then handled only
        // by the superclass.
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
