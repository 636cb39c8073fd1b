/*
 * Registration step for choosing a head portrait. Tapping the round image opens PicSelectActivity.
 * A result under request code 1001 supplies a list of paths, and the first is cropped to a square
 * into a fixed cache file. A result under 6709 carries the cropped file's Uri, which is shown in
 * the image view and saved under HEAD_URI in preferences. The screen listens on the default
 * EventBus and finishes on any EventBusBean, and the next button hands off to
 * HeadNextClickListener.
 */
package com.apps.zaiwan.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.publish.PicSelectActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.soundcloud.android.crop.Crop;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class RegisterHeadActivity extends PlayingTitleAcitivty {
    private CircularImageView headImage;
    private RippleView nextButton;
    /**
     * Set as soon as a picked path arrives, before the crop result comes back.
     */
    boolean headPicked = false;
    private ArrayList<String>  pathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Paired with the unregister in onDestroy; EventBus delivers onEventMainThread on the main
        // thread by its method naming.
        EventBus.getDefault().register(this);
    }

    /**
     * Any EventBusBean finishes this screen, whatever it contains.
     */
    public void onEventMainThread(EventBusBean eventBusBean) {
        finish();
    }

    private void initViews(){
        getTitleTextView().setBackgroundColor(0);
        headImage = (CircularImageView)findViewById(R.id.tv_headportrait);
        nextButton =(RippleView)findViewById(R.id.rv_next);
        nextButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                new HeadNextClickListener(RegisterHeadActivity.this).onComplete(rippleView);
            }
        });
        headImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_headportrait:
                PicSelectActivity.start(activity, 1, true, 9003);
                break;
        }
    }

    @Override
    public void setRightButton(RelativeLayout rightLayout, Button rightButton) {

    }

    @Override
    public void setLeftButton(RelativeLayout leftLayout, Button leftButton) {

    }

    @Override
    public Object getTitleData() {
        return this.getResources().getString(R.string.registerzaiwan);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.reigster_fivestep_layout;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RegisterHeadActivity.class);

        ScreenUtil.startActivity(activity, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图返回后裁剪，裁剪返回后显示并保存头像路径
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                // Only the first path is used even if more are returned.
                pathList = data.getStringArrayListExtra("extra_path_list");
                if(pathList != null && pathList.size()>0){
                    headPicked = true;
                    String path = pathList.get(0);
                    Uri uri = Uri.fromFile(new File(path));
                    cropImage(uri);
                }
            } else if (requestCode == 6709 && data != null) {
                Bundle extras = data.getExtras();
                Uri uri= (Uri) extras.get(MediaStore.EXTRA_OUTPUT);
                if(!TextUtils.isEmpty(uri.getPath())){
                    // The crop always writes to the same cache file, so the cached bitmap for that
                    // file URI is evicted first; otherwise displayImage could show the previous
                    // crop.
                    MemoryCacheUtils.removeFromCache(ScreenUtil.toFileUri(uri.getPath()), ImageLoader.getInstance().getMemoryCache());
                    MemoryCacheUtils.removeFromCache(ScreenUtil.toFileUri(uri.getPath()), ImageLoader.getInstance().getMemoryCache());
                    ImageLoader.getInstance().displayImage(ScreenUtil.toFileUri(uri.getPath()), headImage);
                    // Stores the raw file path, not the file URI, for later registration steps to
                    // read.
                    PrefsHelper.putString(activity, PrefKeys.HEAD_URI, uri.getPath());
                }else{
                    Toast.makeText(activity, "头像选取出现错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The output is always cacheDir/cropped, overwritten on each crop; asSquare fixes a 1:1
     * aspect, and start(this) launches the crop screen for a result.
     */
    private void cropImage(Uri uri) {
        Crop.of(uri, Uri.fromFile(new File(this.getCacheDir(), "cropped"))).asSquare().start(this);
    }
}
