/*
 * Second step of skill publishing, which edits the skill title and a photo grid. While fewer than
 * six photos are held, the last grid cell is a placeholder whose path is "-1". Tapping the
 * placeholder or the add icon opens the picker with remainingSlots, and tapping a photo opens the
 * preview. Next checks the title and photos, joins the paths with "|" into the bean and opens the
 * third step. Back or the right title button writes the current title and photos into the bean and
 * returns it as an OK result.
 */
package com.apps.zaiwan.publish.skill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.PlayingGridView;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.apps.zaiwan.publish.PicSelectActivity;
import com.apps.zaiwan.publish.adapter.LocalPhotoAdapter;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;

public class PublishSkillSecondActivity extends PlayingTitleAcitivty
		implements AdapterView.OnItemClickListener {

	private PlayingGridView picGrid;
	private ImageView addPicIcon;
	private RippleView nextButton;
	private EditText titleEdit;
	private boolean editMode = false;

	private PublishPlayBean skillBean;
	/**
	 * Free photo slots out of six: each added photo decrements it, and a preview result recomputes
	 * it from scratch, so four existing photos leave 2.
	 */
	private int remainingSlots = 6;
	private ArrayList<PhotosBean> photos;
	/**
	 * Kept as one shared instance so contains and remove below find the same object.
	 */
	private PhotosBean addPlaceholder;
	private ArrayList<String> pathList;

	private LocalPhotoAdapter picAdapter;
	private TextView addPicText;

	private static PublishSkillSecondActivity instance = null;

	/**
	 * Returns the live instance, or creates, stores and returns a new unattached object when none
	 * is live.
	 */
	public static PublishSkillSecondActivity onCancel() {
		if (instance == null) {
			instance = new PublishSkillSecondActivity();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		initData();
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void initData() {
		Bundle b = getIntent().getBundleExtra(
				SkillExtras.EXTRA_SKILL_BUNDLE);
		// The bundle written by start must be present; the bean may be null, and the Next handler
		// then creates one.
		skillBean = (PublishPlayBean) b
				.getParcelable(SkillExtras.EXTRA_SKILL_BEAN);
		editMode = b.getBoolean(SkillExtras.EXTRA_EDIT_SKILL);
		photos = new ArrayList<PhotosBean>();
		addPlaceholder = new PhotosBean();
		addPlaceholder.setPic_path("-1");
		pathList = new ArrayList<String>();
	}

	private void initViews() {
		getTitleTextView().setBackgroundColor(
				android.graphics.Color.TRANSPARENT);
		addPicIcon = (ImageView) findViewById(R.id.iv_add_pic);
		addPicText = (TextView) findViewById(R.id.tv_add_pic);
		addPicText.setOnClickListener(this);
		addPicIcon.setOnClickListener(this);
		titleEdit = (EditText) findViewById(R.id.et_coursetitle);
		nextButton = (RippleView) findViewById(R.id.rv_next);
		nextButton.setOnRippleCompleteListener(new SkillNextListener());
		picGrid = (PlayingGridView) findViewById(R.id.gv_third_pic);
		picGrid.setOnItemClickListener(this);
		picAdapter = new LocalPhotoAdapter(activity);
		// 界面UI初始化
		if (skillBean != null) {
			if (!TextUtils.isEmpty(skillBean.getSkillname()))
				titleEdit.setText(skillBean.getSkillname());
			if (!TextUtils.isEmpty(skillBean.getVideopic())) {
				// Existing pictures arrive as one "|"-separated string, the format joinPicPaths
				// writes: "a|b|c" gives three photos, remainingSlots 3 and the placeholder after
				// them.
				String[] pics = skillBean.getVideopic().split("\\|");
				for (int i = 0; i < pics.length; i++) {
					remainingSlots--;
					PhotosBean photo = new PhotosBean();
					photo.setPic_path(pics[i]);
					photos.add(photo);
				}
				// The placeholder is added only while fewer than six photos exist, so a full grid
				// has no add cell.
				if (photos.size() < 6) {
					photos.add(addPlaceholder);
				}
				picAdapter.setData(photos);
				picAdapter.notifyDataSetChanged();
				picGrid.setAdapter(picAdapter);
				addPicIcon.setVisibility(View.GONE);
				addPicText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PhotosBean photo = (PhotosBean) parent.getAdapter().getItem(position);
		// The clicked item decides the action: the "-1" placeholder opens the picker for the
		// remaining slots, and any other path opens the preview at that position.
		if (photo != null && !TextUtils.isEmpty(photo.getPic_path())) {
			if (photo.getPic_path().equals("-1")) {
				// 添加图片
				PicSelectActivity.start(activity,
						remainingSlots, true, 9002);
			} else {
				// 预览
				if (photos.contains(addPlaceholder)) {
					// The placeholder is removed before previewing so the list handed over holds
					// only photos; it is always last, so the positions of real photos do not
					// shift.
					photos.remove(addPlaceholder);
				}
				ImagePreviewActivity.startPreviewWithPaths(
						activity, position, null, photos, true);
			}
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_add_pic:
		case R.id.tv_add_pic:
			PicSelectActivity.start(activity,
					remainingSlots, true, 9002);
			break;
		default:
			break;
		}
	}

	/**
	 * Concatenates the photo paths in order with "|" between them and skips the placeholder: [a,
	 * b, "-1"] gives "a|b", and an empty list gives an empty string.
	 */
	private String joinPicPaths() {
		String picPath = "";
		for (int i = 0; i < photos.size(); i++) {
			if ("-1".equals(photos.get(i).getPic_path())) {
				picPath = picPath;
			} else if (i == 0) {
				picPath = picPath + photos.get(i).getPic_path();
			} else {
				picPath = picPath + "|" + photos.get(i).getPic_path();
			}
		}
		return picPath;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case SkillExtras.REQUEST_CODE_1001:// 照片选择返回
				if (data != null) {
					// New picks are appended after the existing photos, so the placeholder is
					// taken out first and added back at the end if there is room.
					if (photos.contains(addPlaceholder)) {
						photos.remove(addPlaceholder);
					}
					pathList = data
							.getStringArrayListExtra(SkillExtras.EXTRA_PATH_LIST);
					if (pathList != null && pathList.size() > 0) {
						addPicIcon.setVisibility(View.GONE);
						addPicText.setVisibility(View.GONE);
						for (int i = 0; i < pathList.size(); i++) {
							// Decremented per picked path and not reset here, so it counts down
							// across pick rounds: 2 photos followed by 3 picks leaves 1.
							remainingSlots--;
							PhotosBean photo = new PhotosBean();
							photo.setPic_path(pathList.get(i));
							photos.add(photo);
						}
						if (photos.size() < 6) {
							photos.add(addPlaceholder);
						}
						picAdapter.clearData();
						picAdapter.setData(photos);
						picGrid.setAdapter(picAdapter);
						picAdapter.notifyDataSetChanged();
					}
				}
				break;
			case SkillExtras.REQUEST_CODE_1002:// 照片预览返回
				if (data != null) {
					// The preview returns the whole kept list, so the grid and remainingSlots are
					// rebuilt from it; an empty list shows the add icon and text again with no
					// placeholder.
					Bundle b = data.getBundleExtra("bundle");
					pathList = b
							.getStringArrayList(SkillExtras.EXTRA_PHOTO_LIST);
					remainingSlots = 6;
					photos.clear();
					if (pathList.size() == 0) {
						addPicIcon.setVisibility(View.VISIBLE);
						addPicText.setVisibility(View.VISIBLE);
					} else {
						for (int i = 0; i < pathList.size(); i++) {
							remainingSlots--;
							PhotosBean photo = new PhotosBean();
							photo.setPic_path(pathList.get(i));
							photos.add(photo);
						}
						if (photos.size() < 6) {
							photos.add(addPlaceholder);
						}
					}
				} else {
					// Without data the current photos are kept, and the placeholder removed when
					// the preview opened is appended again if there is room.
					if (photos.size() < 6) {
						photos.add(addPlaceholder);
					}
				}
				picAdapter.clearData();
				picAdapter.setData(photos);
				picGrid.setAdapter(picAdapter);
				picAdapter.notifyDataSetChanged();
				break;
			// The third step hands back its updated bean, which replaces this one, so a later
			// return also carries the description and notes.
			case SkillExtras.REQUEST_SKILL_THIRD:
				if (data != null) {
					Bundle bundle = data
							.getBundleExtra(SkillExtras.EXTRA_SKILL_BUNDLE);
					skillBean = (PublishPlayBean) bundle
							.getParcelable(SkillExtras.EXTRA_SKILL_BEAN);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	class SkillNextListener implements RippleView.OnRippleCompleteListener {

		@Override
		public void onComplete(RippleView rippleView) {
			switch (rippleView.getId()) {
			case R.id.rv_next:
				if (skillBean == null)
					skillBean = new PublishPlayBean();
				String title = titleEdit.getText().toString();
				if (TextUtils.isEmpty(title)) {
					Toast.makeText(activity, "约玩标题不得为空", Toast.LENGTH_SHORT).show();
				} else if (title.length() > 18) {
					Toast.makeText(activity, "约玩标题字数不能超过18", Toast.LENGTH_SHORT).show();
				} else {
					skillBean.setSkillname(title);
					// The title is stored before the photo check, so it stays in the bean even
					// when a missing photo stops the step.
					if (photos.size() <= 0) {
						Toast.makeText(activity, "不发一张腻害的照片也是不行的！请插入照片",
								Toast.LENGTH_SHORT).show();
					} else {
						skillBean.setVideopic(joinPicPaths());
						PublishSkillThirdActivity.start(activity,
								skillBean, editMode);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void setLeftButton(RelativeLayout leftButton, Button leftTitle) {

	}

	@Override
	public void setRightButton(RelativeLayout rightButton, Button rightTitle) {
		rightButton.setOnClickListener(new SecondFinishListener(this));
	}

	final void returnResult() {
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		// Writes the on-screen title and photos into the bean before it is packed, because the
		// result carries only the bean.
		updateSkillBean();
		bundle.putParcelable(SkillExtras.EXTRA_SKILL_BEAN,
				skillBean);
		i.putExtra(SkillExtras.EXTRA_SKILL_BUNDLE, bundle);
		setResult(RESULT_OK, i);
		finish();
	}

	private void updateSkillBean() {
		if (skillBean == null)
			skillBean = new PublishPlayBean();
		String title = titleEdit.getText().toString();
		if (!TextUtils.isEmpty(title)) {
			skillBean.setSkillname(title);
		} else {
			// An empty title clears the stored name to null; the picture string is only updated
			// when photos is non-empty, so an empty list keeps the previous value.
			skillBean.setSkillname(null);
		}
		if (photos.size() > 0) {
			skillBean.setVideopic(joinPicPaths());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			returnResult();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Object getTitleData() {
		return getResources().getString(R.string.publicskill);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.publicskill_second_layout;
	}

	public static void start(Activity activity, PublishPlayBean skillBean,
			boolean isTop, boolean editMode) {
		Intent intent = new Intent(activity,
				PublishSkillSecondActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable(SkillExtras.EXTRA_SKILL_BEAN,
				skillBean);
		bundle.putBoolean(SkillExtras.EXTRA_EDIT_SKILL, editMode);
		intent.putExtra(SkillExtras.EXTRA_SKILL_BUNDLE, bundle);
		activity.startActivityForResult(intent, SkillExtras.REQUEST_SKILL_SECOND);
	}
}
