/*
 * Profile editing screen. It shows the avatar, nickname, sex, school and introduction stored in
 * preferences, and each row opens its own editor, whose result returns through onActivityResult.
 * Most results only change the text on screen. A school result sends a request to USER_INFO_URL,
 * and a cropped image is shown with a progress dialog and uploaded with QiniuUploader. buildParams
 * and onRequestSuccess both branch on the request tag, and only "school" changes preferences and
 * posts an event, so schoolName and schoolCode must be set before that request is sent.
 */
package com.apps.zaiwan.compile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.CircularImageView;
import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.compile.headpic.AvatarUploader;
import com.apps.zaiwan.compile.model.CompileUserBean;
import com.apps.zaiwan.publish.PicSelectActivity;
import com.apps.zaiwan.register.RegisterSchoolActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.data.PrefsHelper;
import com.jaltevo.apps.comm.qiniu.upload.QiniuUploader;
import com.jaltevo.apps.comm.request.BaseRequestTask;
import com.jaltevo.apps.comm.tools.Logger;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.soundcloud.android.crop.Crop;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompileActivity extends SimpleBaseActivity {

    private RelativeLayout headPortraitLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout schoolLayout;
    private RelativeLayout introduceLayout;
    private TextView nicknameText;
    private TextView sexText;
    private TextView schoolText;
    private TextView introduceText;
    CircularImageView avatarView;
    /**
     * Replaced by the "sex" extra of the 8001 result; it only drives the label shown.
     */
    private String sex = "1";
    private String userToken;
    private String userAccount;
    /**
     * Both are set from the school result just before the "school" request; buildParams reads the
     * code and onRequestSuccess stores the name.
     */
    private String schoolName = "";
    private String schoolCode = "";
    private String draft;
    private String nickname;
    private String sexCode;
    private String introduce = "";
    private String selectedPath;
    private ArrayList<String> selectedPaths;
    /**
     * Holds the single cropped file; it is rebuilt for each crop result and also read by
     * AvatarUploadTask.
     */
    private ArrayList<File> imageFiles;
    EventBusBean eventBean;
    private static String USER_INFO_URL = ServerConfig.BASE_URL + "/user/altuserinfo.json";
    /**
     * Created lazily and reused across uploads so repeated crops do not build new dialogs.
     */
    ProgressDialog uploadDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; later preference changes reach requests only after the screen is
        // recreated.
        userToken = PrefsHelper.getString(activity, PrefKeys.USER_ID);
        userAccount = PrefsHelper.getString(activity, PrefKeys.USER_TOKEN);
        initViews();
    }

    @Override
    protected Map buildParams(String tag) {
        Map params = new HashMap();
        params.put(RequestKeys.ID, userToken);
        params.put(RequestKeys.USER_TOKEN, userAccount);
        // Only the "school" request carries the school code; any other tag sends just the two
        // identity values.
        if("school".equals(tag)){
            params.put(RequestKeys.SCHOOL, schoolCode);
        }
        return params;
    }

    @Override
    protected void onRequestSuccess(String tag, Object response) {
        CompileUserBean bean;
        // The instanceof check also rules out null, so the inner null test is always true.
        if( response instanceof CompileUserBean ) {
            bean = (CompileUserBean) response;
            if( bean != null ) {
                // The "sex" and "name" tags are accepted but do nothing on success.
                if( "sex".equals(tag) ) {
                } else if( "name".equals(tag) ) {
                } else if( "school".equals(tag) ) {
                    // The name comes from the local result, the code from the server's reply, so
                    // both must be present together for later screens.
                    PrefsHelper.putString(activity, PrefKeys.SCHOOL, schoolName);
                    PrefsHelper.putString(activity, PrefKeys.SCHOOL_CODE, bean.getData().getSchool());
                    schoolText.setText(schoolName);
                    eventBean = new EventBusBean();
                    // Type 3 with the school name lets any EventBus subscriber refresh its shown
                    // school.
                    eventBean.setType(3);
                    eventBean.setSchool(schoolName);
                    EventBus.getDefault().post(eventBean);
                }
            }
        }
    }

    @Override
    protected void onRequestFailed(String tag, String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRequestError(String tag, w error) {
        // Shows the no-network message only when error.b() is true; other errors pass silently.
        if (error.b()) {
            Toast.makeText(activity, getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        headPortraitLayout = (RelativeLayout) findViewById(R.id.rl_headportrait);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        schoolLayout = (RelativeLayout) findViewById(R.id.rl_school);
        introduceLayout = (RelativeLayout) findViewById(R.id.rl_introduce);
        headPortraitLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        avatarView = (CircularImageView) findViewById(R.id.circular_userimg);
        nicknameText = (TextView) findViewById(R.id.tv_username);
        sexText = (TextView) findViewById(R.id.tv_sex);
        schoolText = (TextView) findViewById(R.id.tv_schoolname);
        introduceText = (TextView) findViewById(R.id.tv_introduce);
        introduce = PrefsHelper.getString(activity, PrefKeys.INTRODUCE);
        // An empty stored introduction leaves the layout's default text in place.
        if(! TextUtils.isEmpty(introduce)){
            introduceText.setText(introduce);
        }
        ImageLoader.getInstance().displayImage(PrefsHelper.getString(activity, PrefKeys.HEAD_URI), avatarView);
        nicknameText.setText(PrefsHelper.getString(activity, PrefKeys.NICKNAME));
        sexCode = PrefsHelper.getString(activity, PrefKeys.SEX);
        // Any value but "1", null included, shows 女.
        if("1".equals(sexCode)){
            sexText.setText("男");
        }else{
            sexText.setText("女");
        }
        schoolText.setText(PrefsHelper.getString(activity, PrefKeys.SCHOOL));
    }

    @Override
    public void setLeftButton(RelativeLayout extraLayout, Button extraButton) {

    }

    @Override
    public void setRightButton(RelativeLayout saveLayout, Button saveButton) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_nickname:
                CompileNameActivity.start(activity, true);
                break;
            case R.id.rl_headportrait:
                // Requests one picture from the picker, with 9003 as the code passed to
                // PicSelectActivity.
                PicSelectActivity.start(activity, 1, true, 9003);
                break;
            case R.id.rl_sex:
                CompileSexActivity.start(activity, true);
                break;
            case R.id.rl_school:
                RegisterSchoolActivity.launch(activity, true);
                break;
            case R.id.rl_introduce:
                CompileIntroduceActivity.start(activity, true);
                break;
        }
    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.compile);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.compile_layout;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CompileActivity.class);
        ScreenUtil.startActivity(activity, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so a cancelled editor leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Takes only the first path of the list and sends it to cropping; an empty or missing
            // list does nothing.
            if(requestCode == 1001 && data != null){
                selectedPaths = data.getStringArrayListExtra("extra_path_list");
                if(selectedPaths != null && selectedPaths.size() > 0){
                    selectedPath = selectedPaths.get(0);
                    startCrop(Uri.fromFile(new File(selectedPath)));
                }
            }else if (requestCode == 8001 && data != null) {
                // Only the label changes here; no request is sent for sex.
                sex = data.getStringExtra("sex");
                if ("1".equals(sex)) {
                    sexText.setText("男");
                } else {
                    sexText.setText("女");
                }
            } else if (requestCode == 8002 && data != null) {
                nickname = data.getStringExtra("name");
                nicknameText.setText(nickname);
            } else if (requestCode == 8003 && data != null) {
                introduce = data.getStringExtra("introduce");
                introduceText.setText(introduce);
            } else if (requestCode == RegisterSchoolActivity.requestCode && data != null) {
                schoolName = data.getStringExtra("school");
                schoolCode = data.getStringExtra("schoolcode");
                // The school is saved only when this request succeeds; on failure the label keeps
                // its old value.
                sendRequest("school", USER_INFO_URL, CompileUserBean.class);
            } else if (requestCode == 6709 && data != null){
                // Dialog failures are caught and logged so the upload below still starts.
                try{
                    if(uploadDialog == null){
                        uploadDialog = new ProgressDialog(activity);
                    }
                    uploadDialog.setMessage("提交中...");
                    uploadDialog.show();
                }catch(Exception e){
                    e.printStackTrace();
                }
                // Takes the image Uri from the "output" extra and wraps its path in a one-file
                // list for the uploader.
                Uri resultUri = (Uri) data.getExtras().get("output");
                imageFiles = new ArrayList<File>();
                File resultfile = new File(resultUri.getPath());
                imageFiles.add(resultfile);
                // The empty string goes to the uploader as given; completion is handled by
                // CompileUploadListener with this screen.
                new QiniuUploader(activity).upload(activity, "", imageFiles, new CompileUploadListener(CompileActivity.this));
            }
        }
    }

    /**
     * Writes to one fixed "cropped" file in the cache directory, so each crop overwrites the last,
     * and forces a square aspect ratio.
     */
    private void startCrop(Uri source) {
        Crop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped")))
            .asSquare()
            .start(this);
    }

    /**
     * Background task that uploads imageFiles through AvatarUploader; on success it stores the new
     * avatar URL and loads that image.
     */
    class AvatarUploadTask extends BaseRequestTask {

        /** The screen, for AvatarLoadListener. */
        final CompileActivity activity = CompileActivity.this;
        private String imagePath;

        public AvatarUploadTask(Context context,String path) {
            super(context);
            imagePath = path;
        }

        @Override
        protected ApiResponse doRequest(String... params) {
            // Uses the outer imageFiles, so it must run after a crop result has filled that list.
            return AvatarUploader.upload(CompileActivity.this.activity, imagePath, CompileActivity.this.imageFiles);
        }

        @Override
        protected String getLoadingMessage() {
            return "";
        }

        @Override
        protected void onSuccess(ApiResponse response) {
            // A null response is ignored, and so is any failure, since onFailure is empty.
            if(response != null ){
                String avatar = (String) response.result;
                Logger.log("jdoe", "path=" + avatar);
                PrefsHelper.putString(CompileActivity.this.activity, PrefKeys.HEAD_URI, avatar);
                ((ChatHelper) ChatAppHelper.getInstance()).getUserProfileManager().setCurrentUserAvatar(PrefsHelper.getString(context, PrefKeys.HEAD_URI));
                // AvatarLoadListener gets this task and the URL to act on the loaded image.
                ImageLoader.getInstance().loadImage(avatar, new AvatarLoadListener(this, avatar));
            }
        }

        @Override
        protected void onFailure(ApiResponse response) {

        }
    }
}
