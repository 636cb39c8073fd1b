/*
 * Lets the user rate a resource from one to five stars, write a comment and submit both. The stars
 * set starCount and repaint through updateStars, and the ripple button's listener checks starCount
 * before it calls sendRequest. buildParams gathers the user id, resource id, trimmed text and star
 * count. On success the screen returns state and lendtime to its caller, may post a reward event,
 * and then closes.
 */
package com.apps.zaiwan.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.comment.model.CommentBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.data.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends SimpleBaseActivity {

    /**
     * 评论页面的请求码
     */
    public static final int REQUEST_CODE_COMMENT = 7001;

    /**
     * Package-private so CommentRippleListener can pass it to sendRequest when the user submits.
     */
    static String COMMENT_URL = ServerConfig.BASE_URL + "/comment/comment.json";
    private ImageView courseImage;
    private CircularImageView userImage;
    private TextView usernameText;
    private TextView skillTitleText;
    private EditText commentInput;
    private RippleView submitRipple;
    /**
     * Zero means no star was picked yet; the submit listener blocks the request while it is below
     * 1. After a tap it holds that button's tag, 1 to 5.
     */
    int starCount = 0;
    private Button star1Button;
    private Button star2Button;
    private Button star3Button;
    private Button star4Button;
    private Button star5Button;
    /**
     * Ordered from the first star to the fifth, so an array index equals the star's tag minus one,
     * which updateStars relies on.
     */
    private Button[] starButtons = new Button[5];

    private String resourceId;
    private String coverPicUrl;
    private String userPicUrl;
    private String nickname;
    private String skillName;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private EventBusBean eventBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.createDisplayOptions(R.drawable.default_icon);
        // start() passes only "rsid", so when the screen is opened that way the other four extras
        // are null and the images and texts load nothing.
        resourceId = getIntent().getStringExtra("rsid");
        coverPicUrl = getIntent().getStringExtra("coverpic");
        userPicUrl = getIntent().getStringExtra("userpic");
        nickname = getIntent().getStringExtra("nickname");
        skillName = getIntent().getStringExtra("skillname");
        initViews();
    }

    private void initViews() {
        courseImage = (ImageView) findViewById(R.id.iv_course);
        userImage = (CircularImageView) findViewById(R.id.circular_userimg);
        usernameText = (TextView) findViewById(R.id.tv_username);
        commentInput = (EditText) findViewById(R.id.et_comment);
        skillTitleText = (TextView) findViewById(R.id.tv_skilltitle);
        submitRipple = (RippleView) findViewById(R.id.rv_submit);
        // Submission goes through the listener rather than onClick, so it runs only after the
        // ripple animation finishes.
        submitRipple.setOnRippleCompleteListener(new CommentRippleListener(this));

        imageLoader.displayImage(coverPicUrl, courseImage, displayOptions);
        imageLoader.displayImage(userPicUrl, userImage, displayOptions);
        usernameText.setText(nickname);
        skillTitleText.setText(skillName);

        star1Button = (Button) findViewById(R.id.btn_start1);
        star2Button = (Button) findViewById(R.id.btn_start2);
        star3Button = (Button) findViewById(R.id.btn_start3);
        star4Button = (Button) findViewById(R.id.btn_start4);
        star5Button = (Button) findViewById(R.id.btn_start5);

        // Each tag is the rating its button stands for; onClick reads it back to set starCount.
        star1Button.setTag(1);
        star2Button.setTag(2);
        star3Button.setTag(3);
        star4Button.setTag(4);
        star5Button.setTag(5);
        star1Button.setOnClickListener(this);
        star2Button.setOnClickListener(this);
        star3Button.setOnClickListener(this);
        star4Button.setOnClickListener(this);
        star5Button.setOnClickListener(this);
        starButtons[0] = star1Button;
        starButtons[1] = star2Button;
        starButtons[2] = star3Button;
        starButtons[3] = star4Button;
        starButtons[4] = star5Button;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the five star ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_start1:
            case R.id.btn_start2:
            case R.id.btn_start3:
            case R.id.btn_start4:
            case R.id.btn_start5:
                // Example: tapping the third star gives tag 3, so starCount is 3 and
                // updateStars(2) lights indices 0 to 2 and greys 3 and 4.
                starCount = (Integer) v.getTag();
                if (starCount >= 1) {
                    updateStars(starCount - 1);
                }
                break;
        }
    }

    @Override
    public void setLeftButton(RelativeLayout extraLayout, Button extraButton) {

    }

    @Override
    protected Map buildParams(String tag) {
        // Called when the request is sent, so it picks up the text and rating as they are at
        // submit time.
        Map params = new HashMap();
        params.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
        params.put(RequestKeys.ID, resourceId);
        params.put(RequestKeys.CONTENT, commentInput.getText().toString().trim());
        // Sent as a string; the listener only sends when the value is 1 to 5.
        params.put(RequestKeys.EVAL_NUM, "" + starCount);
        return params;
    }

    @Override
    protected void onRequestSuccess(String tag, Object response) {
        // The cast holds because the listener requests CommentBean.class as the response type.
        CommentBean commentBean = (CommentBean) response;
        Toast.makeText(activity, getResources().getString(R.string.comentsuccess), Toast.LENGTH_SHORT).show();

        Intent reIntent = new Intent();
        // Appending "" turns the state into a String extra, whatever type getState() returns.
        reIntent.putExtra("state", commentBean.getData().getState() + "");
        reIntent.putExtra("lendtime", commentBean.getData().getLendtime());
        // The result reaches the caller only when the screen was opened with
        // startActivityForResult and REQUEST_CODE_COMMENT.
        setResult(RESULT_OK, reIntent);

        // Only a reward value of exactly "1" posts the type 11 event; any other value, null
        // included, skips it.
        if ("1".equals(commentBean.getData().getReward())) {
            eventBean = new EventBusBean();
            eventBean.setType(11);
            EventBus.getDefault().post(eventBean);
        }
        finish();
    }

    @Override
    protected void onRequestFailed(String tag, String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setRightButton(RelativeLayout saveLayout, Button saveButton) {

    }

    @Override
    protected void onRequestError(String tag, w error) {
        // Shows the no-network message only when error.b() is true; any other error passes without
        // a message.
        if (error.b()) {
            Toast.makeText(activity, getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.zaiwancomment);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.usercomment_layout;
    }

    /**
     * Passes only the resource id, so the cover, avatar, nickname and skill name stay empty on the
     * screen.
     */
    public static void start(Activity activity, String resId) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("rsid", resId);
        ScreenUtil.startActivity(activity, intent);
    }

    public static void startWithDetails(Activity activity, String resId, String icoUrl, String userUrl, String nickname, String skillName, boolean forResult) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("rsid", resId);
        intent.putExtra("coverpic", icoUrl);
        intent.putExtra("userpic", userUrl);
        intent.putExtra("nickname", nickname);
        intent.putExtra("skillname", skillName);
        if (forResult) {
            // With forResult the caller gets state and lendtime back in onActivityResult under
            // REQUEST_CODE_COMMENT.
            activity.startActivityForResult(intent, REQUEST_CODE_COMMENT);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * index is the zero-based position of the last star to light; with 4, all five buttons show
     * the lit icon.
     */
    private void updateStars(int index) {
        if (starButtons != null && starButtons.length > 0) {
            for (int i = 0; i < starButtons.length; i++) {
                // Every button is redrawn on each call, so picking a lower rating greys the stars
                // lit before.
                if (i <= index) {
                    starButtons[i].setBackgroundResource(R.drawable.commentstart_icon);
                } else {
                    starButtons[i].setBackgroundResource(R.drawable.commentgstart_icon);
                }
            }
        }
    }
}
