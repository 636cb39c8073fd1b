/*
 * Lets the user apply one of a row of filters to each of several photos and hands the resulting
 * paths back to the caller. Paths from the launching intent become PhotoSlot entries and thumbnail
 * tiles. Each photo is decoded through RenderHandler, after which ProcessTask runs
 * PhotoProcessing.applyFilter in the background to fill per-photo preview caches and to produce
 * the chosen result. The listener classes share this activity's package-visible fields, chiefly
 * selectedIndex, photoSlots and bitmapCache, which must stay indexed in step with photoPaths and
 * the thumbnail row. Confirming writes edited photos as JPEG files and returns the updated path
 * list.
 */
package com.apps.zaiwan.photoprocess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.PhotoProcessing;
import com.zw.apps.zaiwan.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class PhotoProcessActivity extends PlayingTitleAcitivty {

	private TextView toolView;

	private RippleView confirmButton;

	private Button backButton;

	/**
	 * Photo paths in slot order; when fewer than six are given, a trailing placeholderPath entry
	 * is appended.
	 */
	private ArrayList<String> photoPaths = new ArrayList<String>();

	/**
	 * thumbLayout holds one tile per slot in slot order, filterLayout one tile per filter
	 * position.
	 */
	LinearLayout thumbLayout, filterLayout;

	ImageView bigPhotoView;

	/**
	 * Slot state keyed by position 0 to n-1, the same positions used by photoPaths and by the
	 * children of thumbLayout.
	 */
	LinkedHashMap<Integer, PhotoSlot> photoSlots;

	/**
	 * Label background colours, one per filter position; addFilterViews indexes both this array
	 * and filterNames by filter position, so filterIds may have at most twelve entries.
	 */
	private int[] filterColors = new int[] { -1426147658, -1427208489,
			-1430860289, -1426138253, -1433411359, -1426083173, -1431375931,
			-1430084123, -1426074802, -1427009092, -1431708169, -1426094671 };

	private String[] filterNames = new String[] { "原图", "流年", "黑白", "时尚",
			"复古", "淡雅", "怀旧", "绚丽", "胶片", "温暖", "阳光", "回忆" };

	/**
	 * Preview image of each filter tile in filter order, so a filter position selects its preview
	 * directly.
	 */
	private List<ImageView> filterPreviews = new ArrayList<ImageView>();

	/**
	 * Thumbnail tile sizes: 60dp normally, 62dp when selected.
	 */
	LinearLayout.LayoutParams selectedThumbParams, selectedThumbParamsLarge;
	/**
	 * Filter tile sizes: 80dp normally, 83dp when selected.
	 */
	LinearLayout.LayoutParams filterSelectedParams, filterNormalParams;

	/**
	 * Position of the slot shown in bigPhotoView; filter taps and preview updates act on this
	 * slot.
	 */
	int selectedIndex = 0;

	// path of the trailing "add photo" slot
	String placeholderPath = "-1";

	/**
	 * For each photo position, the rendered previews keyed by filter position; a photo's map stays
	 * empty until its first preview finishes.
	 */
	Map<Integer, Map<Integer, Bitmap>> bitmapCache;

	/**
	 * Previews completed since the progress dialog was last shown; reaching twelve hides the
	 * dialog.
	 */
	int renderedCount = 0;

	/**
	 * Allowance passed to the picker, read from the limit_count extra (default 1) and reduced by
	 * the size of each batch the picker returns.
	 */
	int limitCount;

	/**
	 * Written on the main thread in onDestroy and read in doInBackground on a worker thread, hence
	 * volatile; once true, tasks skip filtering and drop their results.
	 */
	private volatile boolean destroyed;

	private int filterIds[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_process_layout);
		// Views must be bound before initData, because initData adds tiles to thumbLayout and
		// filterLayout.
		onCancel();
		initData();
	}

	/**
	 * Binds the views, hooks up the confirm and back buttons, and sizes the top bar to the height
	 * getStatusBarHeight returns.
	 */
	private void onCancel() {
		thumbLayout = (LinearLayout) findViewById(R.id.ll_thumb_photo_layout);
		filterLayout = (LinearLayout) findViewById(R.id.ll_filter_layout);
		bigPhotoView = (ImageView) findViewById(R.id.iv_big_photo_view);
		confirmButton = (RippleView) findViewById(R.id.rv_confirm);

		confirmButton.setOnRippleCompleteListener(new ConfirmListener());

		toolView = (TextView) findViewById(R.id.tv_tool_view);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getStatusBarHeight());
		toolView.setBackgroundColor(getResources().getColor(R.color.btncolor));
		toolView.setLayoutParams(layoutParams);
		backButton = (Button) findViewById(R.id.btn_photo_process_back);
		backButton.setOnClickListener(this);
	}

	/**
	 * Builds one empty preview cache, one PhotoSlot and one thumbnail per path. For example, four
	 * paths gain a placeholder and become five slots at positions 0 to 4, while six or more paths
	 * get no placeholder.
	 */
	@SuppressLint("UseSparseArrays")
	private void initData() {
		photoSlots = new LinkedHashMap<Integer, PhotoSlot>();
		bitmapCache = new HashMap<Integer, Map<Integer, Bitmap>>();
		limitCount = getIntent().getIntExtra("limit_count", 1);
		initLayoutParams();
		filterIds = PhotoProcessing.filters;
		photoPaths = getIntent().getBundleExtra("skill_bundle")
				.getStringArrayList("extra_photo_process_paths");
		// A missing or empty path list leaves the thumbnail row empty, but the filter row is still
		// built.
		if (photoPaths != null && photoPaths.size() > 0) {
			if (photoPaths.size() < 6) {
				photoPaths.add(placeholderPath);
			}
			for (int i = 0; i < photoPaths.size(); i++) {
				bitmapCache.put(i, new HashMap<Integer, Bitmap>());
				PhotoSlot photoSlot = new PhotoSlot();
				photoSlot.setPath(photoPaths.get(i));
				photoSlots.put(i, photoSlot);
				addThumb(i);
			}
		}
		addFilterViews();
	}

	private void initLayoutParams() {
		filterNormalParams = new LinearLayout.LayoutParams(
				ScreenUtil.dip2px(activity, 80), ScreenUtil.dip2px(activity, 80));
		// Bottom gravity keeps the tiles aligned on their lower edge when a selected tile grows.
		filterNormalParams.gravity = Gravity.BOTTOM;
		filterSelectedParams = new LinearLayout.LayoutParams(
				ScreenUtil.dip2px(activity, 83), ScreenUtil.dip2px(activity, 83));
		filterSelectedParams.gravity = Gravity.BOTTOM;

		selectedThumbParams = new LinearLayout.LayoutParams(
				ScreenUtil.dip2px(activity, 60), ScreenUtil.dip2px(activity, 60));
		selectedThumbParams.gravity = Gravity.BOTTOM;
		selectedThumbParamsLarge = new LinearLayout.LayoutParams(
				ScreenUtil.dip2px(activity, 62), ScreenUtil.dip2px(activity, 62));
		selectedThumbParamsLarge.gravity = Gravity.BOTTOM;
	}

	/**
	 * Inflates a thumbnail tile for slot index, marks it selected only when index is 0, and queues
	 * the decode instead of decoding immediately.
	 */
	@SuppressLint("InflateParams")
	private void addThumb(int index) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity)
				.inflate(R.layout.item_pic_prosess_filter, null);
		ImageView thumb = (ImageView) layout.findViewById(R.id.iv_filter);
		updateSelection(index, 0, layout, selectedThumbParams,
				selectedThumbParamsLarge);

		// The handler runs loadPhoto on a later pass of the looper, after this method has stored
		// the thumb in the slot and added the tile, so loadPhoto can draw into it.
		Message message = new Message();
		message.arg1 = index;
		message.what = 10015;
		message.obj = photoPaths.get(index);
		handler.sendMessage(message);
		// ThumbClickListener reads this tag back as the slot position.
		layout.setTag(Integer.valueOf(index));
		photoSlots.get(index).setImageView(thumb);
		thumbLayout.addView(layout);
		layout.setOnClickListener(new ThumbClickListener(this, index));
	}

	/**
	 * Builds one labelled tile per filter position, with position 0 starting enlarged; each tile's
	 * FilterClickListener reads the position from the tag.
	 */
	@SuppressLint("InflateParams")
	private void addFilterViews() {
		for (int i = 0; i < filterIds.length; i++) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
					activity).inflate(R.layout.item_pic_prosess_filter, null);
			ImageView preview = (ImageView) layout.findViewById(R.id.iv_filter);
			TextView title = (TextView) layout.findViewById(R.id.tv_filter);
			title.setVisibility(View.VISIBLE);
			updateSelection(i, 0, layout, filterNormalParams,
					filterSelectedParams);
			title.setBackgroundColor(filterColors[i]);
			title.setText(filterNames[i]);
			filterPreviews.add(preview);
			layout.setTag(Integer.valueOf(i));
			layout.setOnClickListener(new FilterClickListener(this));
			filterLayout.addView(layout);
		}
	}

	/**
	 * Fills the filter previews for photoIndex from its cache, counting each hit toward the twelve
	 * that close the progress dialog, and starts a mode 2 task for each gap. An empty cache
	 * instead starts a mode 1 chain from filter 0. Example: a cache holding filters 0 to 11 shows
	 * all twelve and hides the dialog without starting any task.
	 */
	void showPreviews(int photoIndex) {
		Map<Integer, Bitmap> cache = bitmapCache.get(photoIndex);
		if (cache.size() > 0) {
			for (int i = 0; i < cache.size(); i++) {
				Bitmap cachePreview = cache.get(i);
				if (cachePreview != null) {
					filterPreviews.get(i).setImageBitmap(cachePreview);
					renderedCount++;
					if (renderedCount >= 12) {
						hideProgress();
					}
				} else {
					ProcessTask processTask = new ProcessTask(
							PhotoProcessActivity.this, i, selectedIndex, 2);
					processTask.execute();
				}
			}
		} else {
			ProcessTask processTask = new ProcessTask(
					PhotoProcessActivity.this, 0, selectedIndex, 1);
			processTask.execute();
		}
	}

	/**
	 * Gives selectedView the selected size and shows its first child when index equals
	 * currentIndex; otherwise it uses the normal size and hides that child. Callers pass the
	 * normal params first and the selected ones second.
	 */
	final void updateSelection(int index, int currentIndex, RelativeLayout selectedView,
			LinearLayout.LayoutParams params,
			LinearLayout.LayoutParams paramsLarge) {
		if (currentIndex == index) {
			selectedView.setLayoutParams(paramsLarge);
			selectedView.getChildAt(0).setVisibility(View.VISIBLE);
		} else {
			selectedView.setLayoutParams(params);
			selectedView.getChildAt(0).setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on the main thread from RenderHandler. The placeholder slot gets the add icon. A real
	 * path is decoded at a reduced sample size and shown in its thumbnail, and slot 0 also becomes
	 * the large image and starts the preview chain. A failed decode or any error closes the
	 * activity.
	 */
	void loadPhoto(String photoPath, int slotIndex) {
		try {
			if (TextUtils.isEmpty(photoPath)) {
				return;
			}

			if (placeholderPath.equals(photoPath)) {
				photoSlots.get(slotIndex).getImageView()
						.setImageResource(R.drawable.icon_add_pic_smal);
			} else {
				int windowWidth = getWindowManager().getDefaultDisplay()
						.getWidth();
				int windowHeight = getWindowManager().getDefaultDisplay()
						.getHeight();

				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode fills in the image size without allocating pixels, so the
				// sample size can be chosen before the real decode.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(photoPath, options);
				// The screen's pixel count, width times height, is passed as the size limit.
				options.inSampleSize = ScreenUtil.computeSampleSize(options, -1, windowWidth
						* windowHeight);
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
				if (bitmap != null) {
					photoSlots.get(slotIndex).setOriginalBitmap(bitmap);
					photoSlots.get(slotIndex).getImageView()
							.setImageBitmap(bitmap);
					// Only slot 0 starts rendering here because it is selected at startup; other
					// slots render when their thumbnail is tapped.
					if (slotIndex == 0) {
						renderedCount = 0;
						showProgress("正在渲染图片，请稍等...");
						bigPhotoView.setImageBitmap(bitmap);
						ProcessTask processTask = new ProcessTask(this, 0,
								selectedIndex, 1);
						processTask.execute();
					}
				} else {
					Toast.makeText(this, "非法文件",
							Toast.LENGTH_LONG).show();
					finish();
				}
			}
		} catch (Throwable e) {
			Toast.makeText(this, "图片解码失败, 请重试",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Merges photos returned under request code 1001: the placeholder is taken out, the new paths
	 * are appended, and the placeholder returns if fewer than six remain. Example: three photos
	 * plus placeholder, and the picker returns two; length is 3, the list grows to 5, a
	 * placeholder is added at 5, slots 3 to 5 are created, and limitCount drops by two.
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1001 :
					if (data != null && data.hasExtra("extra_path_list")) {
						ArrayList<String> paths = data
								.getStringArrayListExtra("extra_path_list");
						for (int i = 0; i < photoPaths.size(); i++) {
							if (photoPaths.get(i).equals(placeholderPath)) {
								photoPaths.remove(i);
								photoSlots.remove(i);
								thumbLayout.removeViewAt(i);
							}
						}
						int length = photoPaths.size();
						photoPaths.addAll(paths);
						// The picker's next limit is the room left, so the count stays within six.
						limitCount -= paths.size();
						// The placeholder is only re-added while under six.
						if (photoPaths.size() < 6) {
							photoPaths.add(placeholderPath);
						}
						// Only positions from the old length onward are new, so earlier slots keep
						// their bitmaps and caches.
						for (int i = length; i < photoPaths.size(); i++) {
							bitmapCache.put(i, new HashMap<Integer, Bitmap>());
							PhotoSlot photoSlot = new PhotoSlot();
							photoSlot.setPath(photoPaths.get(i));
							photoSlots.put(i, photoSlot);
							addThumb(i);
						}
					}
					break;
			}
		}
	}

	/**
	 * The back button closes the screen without calling setResult.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_photo_process_back :
				finish();
				break;
		}
	}

	/**
	 * Writes bm as a quality-100 JPEG into a zaiwan folder on external storage and returns the
	 * file path. It returns null if any step throws, and ConfirmListener then keeps the old path.
	 */
	private String saveBitmap(Bitmap bm, int i) {
		String fileName = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			String dirRoot = Environment.getExternalStorageDirectory().getPath()
					+ "/zaiwan";
			File zaiwanDir = new File(dirRoot);
			if (!zaiwanDir.exists()) {
				zaiwanDir.mkdirs();
			}
			fileName = dirRoot + "/" + formatFileName(new Date(), i);
			FileOutputStream outputStream = new FileOutputStream(fileName);
			try {
				byte[] bytes = baos.toByteArray();
				outputStream.write(bytes);
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileName = null;
		}
		return fileName;
	}

	/**
	 * Names the file with a fourteen-digit local timestamp followed by the slot index, so photos
	 * saved in the same second differ by that suffix; index 3 gives the fourteen digits followed
	 * by 3.jpg.
	 */
	private String formatFileName(Date date, int index) {
		// H is the hour 0–23, and m and s are zero-padded.
		String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
				.format(date) + index + ".jpg";
		return fileName;
	}

	/**
	 * Sets destroyed first so tasks that check it afterwards return early and drop their results.
	 * It then recycles each slot's processed and original bitmaps and each cached preview.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		if (photoSlots != null && photoSlots.size() > 0) {
			for (int i = 0; i < photoSlots.size(); i++) {
				PhotoSlot photoSlot = photoSlots.get(i);
				if (photoSlot != null) {
					Bitmap bitmap = photoSlot.getProcessedBitmap();
					if (bitmap != null) {
						bitmap.recycle();
					}
					Bitmap originalBitmap = photoSlots.get(i).getOriginalBitmap();
					if (originalBitmap != null) {
						originalBitmap.recycle();
					}
				}
			}
		}
		if (bitmapCache != null && bitmapCache.size() > 0) {
			for (int i = 0; i < bitmapCache.size(); i++) {
				Map<Integer, Bitmap> map = bitmapCache.get(i);
				if (map != null && map.size() > 0) {
					for (int j = 0; j < map.size(); j++) {
						Bitmap bitmap = map.get(j);
						if (bitmap != null) {
							bitmap.recycle();
						}
					}
				}
			}
		}
	}

	/**
	 * Launches this activity with the paths under the same bundle and keys that initData reads.
	 * When isResult is true, context must be an Activity, and the result comes back under request
	 * code 10014.
	 */
	public static void start(Context context, ArrayList<String> paths, boolean isResult, int limit) {
		Intent intent = new Intent(context, PhotoProcessActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("extra_photo_process_paths", paths);
		intent.putExtra("skill_bundle", bundle);
		intent.putExtra("limit_count", limit);
		if (!isResult) {
			context.startActivity(intent);
		} else {
			((Activity) context).startActivityForResult(intent, 10014);
		}
	}

	@Override
	public Object getTitleData() {
		return null;
	}

	@Override
	public int getTitleLayout() {
		return 0;
	}

	@Override
	public void setRightButton(RelativeLayout rightlayout, Button button) {

	}

	@Override
	public void setLeftButton(RelativeLayout leftlayout, Button button) {

	}

	/**
	 * When the confirm ripple finishes, drops the placeholder path and saves each edited slot's
	 * processed bitmap, putting the new file path at that slot's position. It then returns the
	 * list as extra_path_list inside the skill_bundle extra with RESULT_OK.
	 */
	class ConfirmListener implements RippleView.OnRippleCompleteListener {

		@Override
		public void onComplete(RippleView rippleView) {
			switch (rippleView.getId()) {
				case R.id.rv_confirm : {
					for (int i = 0; i < photoSlots.size(); i++) {
						if (photoPaths.get(i).equals(placeholderPath)) {
							photoPaths.remove(i);
						}
						// Unedited slots keep their original path, and a failed save also leaves
						// the path unchanged.
						if (photoSlots.get(i).isEdited()) {
							String path = saveBitmap(photoSlots.get(i)
									.getProcessedBitmap(), i);
							Log.e("procdebug", "i==" + i + ";;path==" + path);
							if (!TextUtils.isEmpty(path)) {
								photoPaths.remove(i);
								photoPaths.add(i, path);
							}
						}
					}
					Log.e("procdebug", "startActivity");
					Intent data = new Intent();
					Bundle extras = new Bundle();
					extras.putStringArrayList("extra_path_list", photoPaths);
					data.putExtra("skill_bundle", extras);
					setResult(RESULT_OK, data);
					finish();
				}
					break;
				default :
					break;
			}
		}
	}

	/**
	 * mode 0 applies a filter to the selected photo, mode 1 renders the
	 * filter previews one after another, mode 2 renders a single preview.
	 */
	class ProcessTask extends AsyncTask<Integer, Integer, ProcessResult> {

		/**
		 * index is the filter position and slotIndex the photo position this task renders.
		 */
		private int index, mode = 0;

		private int slotIndex;

		/**
		 * A weak reference, so a pending task does not keep a finished activity reachable.
		 */
		WeakReference<PhotoProcessActivity> activityRef;

		public ProcessTask(PhotoProcessActivity activity, int index,
				int slotIndex, int mode) {
			this.index = index;
			this.mode = mode;
			this.slotIndex = slotIndex;
			activityRef = new WeakReference<PhotoProcessActivity>(activity);
		}

		public void setActivity(PhotoProcessActivity activity) {
			this.activityRef = new WeakReference<PhotoProcessActivity>(activity);
			if (getStatus().equals(Status.RUNNING)) {
			}
		}

		private PhotoProcessActivity getActivity() {
			return (activityRef == null) ? null : activityRef.get();
		}

		@Override
		protected void onPreExecute() {
			if (getActivity() != null && mode == 0) {
			}
		}

		/**
		 * Runs on a worker thread. It returns null when the activity is gone, destroyed is set, or
		 * the slot has no decoded original; otherwise it returns the filter result for this slot
		 * and filter.
		 */
		@Override
		protected ProcessResult doInBackground(Integer... args) {
			if (getActivity() == null || destroyed
					|| photoSlots.get(slotIndex).getOriginalBitmap() == null) {
				return null;
			}
			return PhotoProcessing.applyFilter(photoSlots.get(slotIndex)
					.getOriginalBitmap(), index, slotIndex, mode);
		}

		/**
		 * Back on the main thread, the result's mode replaces the task's own. Mode 0 shows the
		 * result large and in the selected thumbnail and records it as the slot's edit. Modes 1
		 * and 2 cache it as a preview and show it if its photo is still selected, and mode 1 also
		 * starts the next filter.
		 */
		@Override
		protected void onPostExecute(ProcessResult result) {
			PhotoProcessActivity activity = getActivity();
			if (result != null) {
				mode = result.getMode();
			}
			if (activity != null && !destroyed) {
				if (result != null) {
					if (result.getBitmap() != null) {
						if (mode == 0) {
							activity.bigPhotoView.setImageBitmap(result
									.getBitmap());
							photoSlots.get(selectedIndex).getImageView()
									.setImageBitmap(result.getBitmap());
							photoSlots.get(selectedIndex).setEdited(true);
							photoSlots.get(selectedIndex).setProcessedBitmap(
									result.getBitmap());
						} else if (mode == 1) {
							// The chain stops after the last filter: with twelve filters, the task
							// for position 11 computes next as 12 and starts nothing.
							int next = result.getFilterIndex() + 1;
							if (next < filterIds.length) {
								ProcessTask processTask = new ProcessTask(
										PhotoProcessActivity.this, next,
										result.getPhotoIndex(), 1);
								processTask.execute();
							}
							// Results for a photo that is no longer selected are cached but not
							// shown.
							if (result.getPhotoIndex() == selectedIndex) {
								filterPreviews.get(index).setImageBitmap(
										result.getBitmap());
							}
							bitmapCache.get(result.getPhotoIndex()).put(index,
									result.getBitmap());
						} else if (mode == 2) {
							if (result.getPhotoIndex() == selectedIndex) {
								filterPreviews.get(index).setImageBitmap(
										result.getBitmap());
							}
							bitmapCache.get(result.getPhotoIndex()).put(index,
									result.getBitmap());
						}
					} else if (mode != 0) {
						if (slotIndex == selectedIndex) {
							filterPreviews
									.get(index)
									.setImageBitmap(
											photoSlots.get(selectedIndex)
													.getOriginalBitmap());
						}
						index++;
						if (index < filterIds.length) {
							ProcessTask processTask = new ProcessTask(
									PhotoProcessActivity.this, index,
									result.getPhotoIndex(), 1);
							processTask.execute();
						}
					}
				}
				// Every result that reaches a live activity counts, including null ones, so the
				// dialog closes after twelve completions even when some produced nothing.
				renderedCount++;
				if (renderedCount >= 12) {
					hideProgress();
				}
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the activity; it delivers the decode
	 * messages that addThumb queues.
	 */
	private Handler handler = new RenderHandler(this);

}
