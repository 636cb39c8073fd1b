/*
 * Shows a grid of device images, led by a camera tile, and lets the user pick up to a limit of
 * them, returning the chosen file paths to the caller. onCreate binds the views, reads the intent
 * extras, then starts LoadPhotosTask, which queries images off the main thread and builds the
 * adapter when done. onPhotoSelected opens the camera or a preview, and toggleSelect flips a
 * photo's selection; both work on the shared photos list and on selectedPaths, which the two
 * button listeners read. Camera and photo process results come back through onActivityResult,
 * which either inserts the new capture or finishes with the returned paths.
 */
package com.apps.zaiwan.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.publish.adapter.PhotoSelectAdapter;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.jaltevo.apps.comm.helper.PrefsHelper;
import com.jaltevo.apps.comm.tools.PermissionUtils;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PicSelectActivity extends PlayingTitleAcitivty implements
        AdapterView.OnItemClickListener {

    /**
     * from 表示调用拍照选图的地方
     */
    public static final int FROM_CAPTURE = 9001, FROM_ALBUM = 9002,
            FROM_PUBLISH = 9003;

    /**
     * Stores the limit and whether the confirm button shows. With isAutoChoose the context must be
     * an Activity, because it is cast to launch for a result with request code 1001; otherwise it
     * is a plain start and no result comes back.
     */
    public static void start(Context mContext, int limitCount,
                             boolean isAutoChoose, boolean is_confirm) {
        Intent intent = new Intent(mContext, PicSelectActivity.class);
        intent.putExtra("limit_count", limitCount);
        intent.putExtra("is_confirm", is_confirm);
        if (isAutoChoose) {
            ((Activity) mContext).startActivityForResult(intent, 1001);
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Records the caller kind, one of the FROM_ constants, instead of is_confirm, so the confirm
     * button keeps its default of shown.
     */
    public static void start(Context mContext, int limitCount,
                             boolean isAutoChoose, int from) {
        Intent intent = new Intent(mContext, PicSelectActivity.class);
        intent.putExtra("limit_count", limitCount);
        intent.putExtra("from", from);
        if (isAutoChoose) {
            ((Activity) mContext).startActivityForResult(intent, 1001);
        } else {
            mContext.startActivity(intent);
        }
    }

    private GridView photoGrid;
    private ArrayList<PhotosBean> photos;
    private PhotoSelectAdapter photoAdapter;
    /**
     * LoadPhotosTask adds this tile first, so index 0 of photos is the camera tile and
     * onPhotoSelected treats position 0 as capture.
     */
    private PhotosBean cameraItem;
    /**
     * Picked paths in pick order, read by both button listeners; toggleSelect and the capture
     * result keep its size at or under limitCount.
     */
    ArrayList<String> selectedPaths;
    private TextView selectCountView;
    private RippleView okButton, confirmButton;
    int limitCount = 1;
    /**
     * Assigned only in setLeftButton, with -1 when no from extra was given.
     */
    private int from;
    private boolean showConfirm = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCancel binds the views and listeners, so it has to run before initData, which hides
        // confirmButton and would otherwise reach a null field.
        onCancel();
        initData();
        // 加载本地图片
        new LoadPhotosTask().execute();
    }

    private void onCancel() {
        getTitleTextView().setBackgroundColor(Color.TRANSPARENT);

        photoGrid = (GridView) findViewById(R.id.grid_picselect);
        photoGrid.setOnItemClickListener(this);
        confirmButton = (RippleView) findViewById(R.id.rv_confirm);
        okButton = (RippleView) findViewById(R.id.rv_ok);
        selectCountView = (TextView) findViewById(R.id.tv_select_count);

        selectCountView.setText("0");
        // from is assigned only in setLeftButton, so this check sees the caller kind only if that
        // has already run.
        if (from == FROM_CAPTURE || from == FROM_PUBLISH) {
            selectCountView.setVisibility(View.GONE);
        }
        // okButton returns the picks to the caller, while confirmButton sends them on to photo
        // processing.
        okButton.setOnRippleCompleteListener(new SelectConfirmListener(this));
        confirmButton.setOnRippleCompleteListener(new ProcessStartListener(this));
    }

    private void initData() {
        photos = new ArrayList<PhotosBean>();
        cameraItem = new PhotosBean();
        cameraItem.setPic_path("-1");// 表示相机
        selectedPaths = new ArrayList<String>();
        limitCount = getIntent().getIntExtra("limit_count", 1);
        showConfirm = getIntent().getBooleanExtra("is_confirm", true);
        if (!showConfirm) {
            confirmButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void setRightButton(RelativeLayout rightView, Button rightButton) {
    }

    @Override
    public void setLeftButton(RelativeLayout v, Button leftButton) {
        from = getIntent().getIntExtra("from", -1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Object getTitleData() {
        return "相机胶卷";
    }

    @Override
    public int getTitleLayout() {
        return R.layout.pic_photo_select;
    }

    private String capturePath;

    /**
     * Builds the list on a background thread: the camera tile first, then each MediaStore image
     * row whose DATA path is non-empty and whose file still exists, so rows for deleted files are
     * dropped.
     */
    class LoadPhotosTask extends AsyncTask<Void, Void, List<PhotosBean>> {

        @Override
        protected List<PhotosBean> doInBackground(Void... params) {
            if (photos == null) {
                photos = new ArrayList<PhotosBean>();
            }
            photos.add(cameraItem);
            try {
                Cursor cursor = ScreenUtil
                        .queryImages(getContentResolver());
                // A null cursor or a failed query leaves only the camera tile; the exception is
                // printed and the list is still returned.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            PhotosBean photo = new PhotosBean();
                            photo.setPic_path(path);
                            photos.add(photo);
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photos;
        }

        @Override
        protected void onPostExecute(List<PhotosBean> result) {
            updatePhotoList(result);
        }

        /**
         * The adapter is created only on the first call; later calls leave the existing adapter
         * and grid untouched.
         */
        protected void updatePhotoList(List<PhotosBean> result) {
            super.onPostExecute(result);
            if (photos == null || photos.size() == 0) {
                Toast.makeText(activity, "相册里还没有照片哦", Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (photoAdapter == null) {
                    photoAdapter = new PhotoSelectAdapter(activity, photos,
                            limitCount);
                    photoGrid.setAdapter(photoAdapter);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 1000 is the camera, 1002 appends the camera tile again at the end, and 10014
            // carries a path list inside skill_bundle.
            switch (requestCode) {
                case 1000: {
                    // The path comes from prefs written by startCapture, not from the capturePath
                    // field, so it resolves even if that field was not kept.
                    String lastCapture = PrefsHelper.getString(activity,
                            "last_capture_path");
                    if (!TextUtils.isEmpty(lastCapture)) {
                        PhotosBean photo = new PhotosBean();
                        // With limit 3 and 2 picked, the capture is selected and makes 3; with 3
                        // already picked, it is added unselected.
                        boolean canSelect = selectedPaths.size() < limitCount;
                        photo.setIs_select(canSelect ? 1 : 0);
                        photo.setPic_path(lastCapture);
                        // Index 1 puts the new capture right after the camera tile, selected
                        // when the limit allows.
                        photos.add(1, photo);
                        // 拍照后的照片默认选中
                        if (canSelect) {
                            selectedPaths.add(lastCapture);
                        }
                        if (photoAdapter != null) {
                            photoAdapter.notifyDataSetChanged();
                        }
                        selectCountView.setText(selectedPaths.size() + "");
                    }
                }
                break;
                case 1002: {
                    photos.add(cameraItem);
                }
                break;
                case 10014:
                    if (data != null && data.hasExtra("skill_bundle")) {
                        Bundle extras = data.getBundleExtra("skill_bundle");
                        // The returned list replaces selectedPaths outright and goes straight on
                        // to this activity's own caller under the same key.
                        selectedPaths = extras
                                .getStringArrayList("extra_path_list");
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("extra_path_list",
                                selectedPaths);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
        // Cancelling request 10014 also closes this screen instead of returning to the grid.
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 10014:
                    finish();
                    break;
            }
        }
    }

    private String imageSuffix = ".jpg";
    private final String dcimDir = "DCIM";
    private final String cameraDir = "Camera";

    /**
     * Names the file by capture time, pattern yyyyMMdd_HHmmss plus .jpg, saves its path under
     * last_capture_path before launching, and has the camera write there through EXTRA_OUTPUT. The
     * result arrives as request 1000. Nothing happens if the permission check fails.
     */
    public void startCapture(Activity activity) {
        if (PermissionUtils.checkPermission(activity)) {
            String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date()) + imageSuffix;
            String captureDir = getCaptureDir();
            File dir = new File(captureDir);
            // mkdir creates only the last directory level, so the DCIM parent must already exist.
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(captureDir, imageName);
            capturePath = file.getPath();
            PrefsHelper.putString(activity, "last_capture_path", capturePath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, 1000);
        }
    }

    @SuppressLint("NewApi")
    private String getCaptureDir() {
        // Below API 8 the public DCIM lookup is not available, so the path is built by hand from
        // the storage root; both branches end in a Camera folder under DCIM.
        String dir = Build.VERSION.SDK_INT < 8 ? (Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + dcimDir
                + File.separator
                + cameraDir) : (Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + cameraDir);
        return dir;
    }

    /**
     * Refuses a new pick past the limit: with limit 3 and 3 picked, it shows 最多选择3张 and changes
     * nothing, while deselecting is always allowed. An empty path is stored as "", and deselecting
     * removes the first equal string.
     */
    public void toggleSelect(int position) {
        PhotosBean photo = (PhotosBean) photoAdapter.getItem(position);
        if (photo.getIs_select() == 0 && selectedPaths.size() >= limitCount) {
            Toast.makeText(activity, "最多选择" + limitCount + "张",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (photo != null) {
                if (photo.getIs_select() == 0) {
                    photo.setIs_select(1);
                    selectedPaths
                            .add(TextUtils.isEmpty(photo.getPic_path()) ? ""
                                    : photo.getPic_path());
                } else {
                    photo.setIs_select(0);
                    selectedPaths.remove(TextUtils.isEmpty(photo.getPic_path()) ? ""
                            : photo.getPic_path());
                }
                selectCountView.setText(selectedPaths.size() + "");
                photoAdapter.updateSelectIcon(photo.getIs_select());
            }
        }
    }

    /**
     * Capture needs mounted external storage, otherwise a toast shows. Other positions open the
     * preview with position minus one and the whole photos list, camera tile included.
     */
    public void onPhotoSelected(int position) {
        if (position == 0) {// 点击相机图标
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                startCapture(this);
            } else {
                Toast.makeText(getApplicationContext(), R.string.capture_error,
                        Toast.LENGTH_SHORT).show();
            }
        } else {// 点击图片
            ImagePreviewActivity.startPreviewWithPaths(activity, position - 1,
                    null, photos, false);
        }
    }

    /**
     * Does nothing, so the listener registered on the grid in onCancel has no effect of its own.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
    }

}
