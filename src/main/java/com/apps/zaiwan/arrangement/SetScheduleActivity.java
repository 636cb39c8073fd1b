/*
 * Shows a pageable month calendar of the user's schedule entries and lets the user add, edit and
 * delete entries through dialogs that call a server and copy the results into a local SQLite
 * table. A ViewPager of 2400 month pages creates an ImageChild fragment per page. Each fragment
 * builds a ScheduleAdapter from the static pageOffset and hands it to onAdapterReady, which keeps
 * the live adapters in pageMap slots 0, 1 and 2 (previous, shown, next). moveToPage advances
 * pageOffset before a new page is built, so the order of page changes and fragment loads matters.
 * Each request sets requestType first; buildParams reads it to build the form, and
 * onRequestSuccess updates the table and rebuilds the slot-1 adapter.
 */
package com.apps.zaiwan.arrangement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.database.TableDao;
import com.apps.common.database.TableNames;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.RippleView;
import com.apps.common.ui.view.TipView;
import com.apps.common.ui.view.WrapHeightViewPager;
import com.apps.common.ui.view.WrapheightGridView;
import com.apps.zaiwan.arrangement.adapter.ScheduleAdapter;
import com.apps.zaiwan.arrangement.callback.ScheduleCallback;
import com.apps.zaiwan.arrangement.model.OneDaySchedule;
import com.apps.zaiwan.arrangement.model.ScheduleDelInfo;
import com.apps.zaiwan.arrangement.model.ScheduleInfo;
import com.apps.zaiwan.arrangement.model.ScheduleVO;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * onAdapterReady and onRefresh are invoked by ImageChild, which casts the static appContext back
 * to this activity.
 */
public class SetScheduleActivity extends SimpleBaseActivity implements
		ViewPager.OnPageChangeListener, ScheduleCallback {

	WrapHeightViewPager viewPager;

	FragmentManager fragmentManager;

	DayPagerAdapter pagerAdapter;

	private ImageButton nextMonthButton, preMonthButton;

	private TextView headerText = null;

	/**
	 * Static so the static ImageChild fragment can reach the running activity. onCreate assigns it
	 * before the pager adapter is attached, because ImageChild's field initializers read it when
	 * each fragment is constructed.
	 */
	static Context appContext;

	/**
	 * Today's year and 1-based month, fixed at construction; every page's month is expressed as an
	 * offset from currentMonth.
	 */
	int currentYear = 0;

	int currentMonth = 0;

	private int currentDay = 0;

	/**
	 * Index last recorded by moveToPage; comparing a newly selected index with it gives the
	 * direction of travel.
	 */
	int currentPage = 0;

	static TableDao scheduleDb;

	// 加载计数器
	static int loadCount = 0;

	/**
	 * Month offset, relative to currentMonth, that the next ImageChild passes to its
	 * ScheduleAdapter. During the first three loads onAdapterReady resets it to 0 after each one.
	 * After that only moveToPage changes it, and it accumulates.
	 */
	static int pageOffset = 0;

	/**
	 * Added to currentYear in showDatePicker and computePageIndex, and passed to every
	 * ScheduleAdapter; resetCounters sets it to 0.
	 */
	private static int baseOffset = 0;

	/**
	 * Direction of the last moveToPage. onAdapterReady reads it to rotate the slots, and
	 * moveToPage reads it to detect a reversal.
	 */
	static boolean scrolledForward = false;

	static boolean scrolledBack = false;

	/**
	 * Set by the month buttons, which call moveToPage themselves, so the onPageSelected that
	 * follows setCurrentItem does not move pageOffset a second time; ImageChild clears it after
	 * building a page.
	 */
	private static boolean pageChanging = false;

	// 适配器缓存
	static LinkedHashMap<Integer, ScheduleAdapter> pageMap;

	/**
	 * Parallel to pageMap: the pageOffset each slot's adapter was built with. showDatePicker reads
	 * slot 1 to open on the displayed month.
	 */
	private LinkedHashMap<Integer, Integer> positionMap;

	private TipView tipView;

	private LinearLayout coverLayout;

	private AlertDialog attendDialog;

	private AlertDialog applyDialog;

	private RippleView rvApplyClass, rvAttendClass, rvTogetherPlay, rvEditTeach,
			rvEditStudy, rvDel, rvEditTogether;

	private LinearLayout bottomLayout;

	private EditText applyContentEdit, attendContentEdit;

	private TextView applyCloseText, attendCloseText, yearText, monthText,
			dayText, weekText, descText, typeText;

	private Button editButton;

	/**
	 * Entry being created, edited or deleted. onScheduleChanged and submitSchedule fill it, and
	 * buildParams and the success handlers read it.
	 */
	private ScheduleVO currentSchedule;

	/**
	 * These stay true until the first move in each direction, because that first jump starts from
	 * the initial offsets rather than from a page built by moveToPage.
	 */
	boolean firstForward = true;

	boolean firstBack = true;

	/**
	 * Kind of request in flight. It is sent as the tag string that onRequestSuccess and
	 * onRequestFailed parse back, while buildParams switches on the field itself, so it must be
	 * set before each send.
	 */
	int requestType = 0;

	private final int TYPE_QUERY = 0;

	private final int TYPE_APPLY = 1;

	private final int TYPE_EDIT = 2;

	private final int TYPE_DELETE = 3;

	@SuppressLint("SimpleDateFormat")
	public SetScheduleActivity() {
		// The counters are static and outlive a finished activity, so each new instance restarts
		// the three-page load sequence at loadCount 0.
		resetCounters();
		Date date = new Date();
		// 'M' and 'd' give no leading zeros, e.g. Y-3-7, which split("-") turns into the three
		// ints.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		String curDate = sdf.format(date);
		currentYear = Integer.parseInt(curDate.split("-")[0]);
		currentMonth = Integer.parseInt(curDate.split("-")[1]);
		currentDay = Integer.parseInt(curDate.split("-")[2]);
		// Pages are numbered as months since 1900, so a date in month 5 of year 2024 maps to 124 *
		// 12 + 5 = 1493. getCount() returns 2400, so this index stays valid only while it is below
		// 2400.
		currentPage = (currentYear - 1900) * 12 + currentMonth;
		scheduleDb = new TableDao(this);
		pageMap = new LinkedHashMap<Integer, ScheduleAdapter>();
		positionMap = new LinkedHashMap<Integer, Integer>();
		currentSchedule = new ScheduleVO();
	}

	public static void start(Context context) {
		Intent i = new Intent(context, SetScheduleActivity.class);
		context.startActivity(i);
	}

	private void resetCounters() {
		loadCount = 0;
		pageOffset = 0;
		baseOffset = 0;
		scrolledForward = false;
		scrolledBack = false;
		pageChanging = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A stored value of 0 or less makes a successful query clear the schedule table before
		// inserting the fetched rows.
		lastTs = PrefsHelper.getInt(context, "get_schedule_last_ts");
		appContext = context;
		viewPager = (WrapHeightViewPager) findViewById(R.id.vp_schedule);
		viewPager.setOnPageChangeListener(this);
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new DayPagerAdapter(fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		// Opens today's month page. ImageChild treats the first three pages that load as middle,
		// previous and next.
		viewPager.setCurrentItem(currentPage);
		headerText = (TextView) findViewById(R.id.botttm_text_show_time);
		nextMonthButton = (ImageButton) findViewById(R.id.ibtn_schedule_next_month);
		preMonthButton = (ImageButton) findViewById(R.id.ibtn_schedule_pre_month);

		coverLayout = (LinearLayout) findViewById(R.id.rl_cover_view);
		tipView = new TipView(context);
		coverLayout.addView(tipView);

		nextMonthButton.setOnClickListener(this);
		headerText.setOnClickListener(this);
		preMonthButton.setOnClickListener(this);

		requestType = TYPE_QUERY;
		// buildParams reads requestType, so it is assigned before the request is sent.
		sendPostRequest("" + requestType, getUrl, ScheduleInfo.class);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ibtn_schedule_pre_month:
			// Flag first, so the resulting onPageSelected is ignored and pageOffset moves exactly
			// once.
			pageChanging = true;
			moveToPage(currentPage - 1);
			viewPager.setCurrentItem(currentPage);
			break;
		case R.id.ibtn_schedule_next_month:
			pageChanging = true;
			moveToPage(currentPage + 1);
			viewPager.setCurrentItem(currentPage);
			break;
		case R.id.botttm_text_show_time:
			showDatePicker();
			break;
		case R.id.tv_apply_class_close:
			applyDialog.dismiss();
			break;
		case R.id.tv_attend_class_close:
			attendDialog.dismiss();
			break;
		case R.id.btn_schedule_edit:
			// Switches the detail dialog into edit mode: the description is replaced by an
			// EditText preloaded with the same text, and the bottom layout holding the edit and
			// delete ripples is shown.
			editButton.setVisibility(View.INVISIBLE);
			descText.setVisibility(View.GONE);
			attendContentEdit.setVisibility(View.VISIBLE);
			attendContentEdit.setText(descText.getText());
			// Places the cursor after the copied text.
			attendContentEdit.setSelection(attendContentEdit.getText()
					.toString().length());
			bottomLayout.setVisibility(View.VISIBLE);
			typeText.setVisibility(View.INVISIBLE);
			break;
		}
	}

	private void submitSchedule(int type, String url, EditText contentEdit) {
		String content = contentEdit.getText().toString();
		// Empty text only shows a toast; no request is sent and requestType is left unchanged.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, "描述内容不得为空！", Toast.LENGTH_SHORT).show();
		} else {
			currentSchedule.setSchedule_content(content);
			requestType = type;
			sendRequest("" + requestType, url, OneDaySchedule.class);
		}

	}

	@SuppressLint("SimpleDateFormat")
	private String toTimestamp(String date) {
		long timestamp = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		try {
			timestamp = sdf.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp + "";
	}

	@Override
	public void setLeftButton(RelativeLayout rlDay, Button tvSolar) {
		rlDay.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public void setRightButton(RelativeLayout rlDay, Button tvSolar) {
	}

	@Override
	public Object getTitleData() {
		return context.getResources().getString(R.string.schedule_title);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.schedule_activity;
	}

	/**
	 * One calendar month page. It stores no month of its own: its month comes from the static
	 * pageOffset when onActivityCreated runs, so pages must be built in the order moveToPage
	 * prepared for.
	 */
	public static class ImageChild extends Fragment {

		int position;

		WrapheightGridView gridView;

		int yearC = 0;

		int monthC = 0;

		int dayC = 0;

		private ScheduleAdapter monthAdapter = null;

		/**
		 * Field initializers run at construction and cast appContext to Activity, so no fragment
		 * may be created before onCreate sets it.
		 */
		private int screenWidth = ScreenUtil.getScreenWidth((Activity) appContext);

		/**
		 * Seven equal columns after a 60dp margin. For example, a 1080 px screen at density 3
		 * gives (1080 - 180) / 7 = 128 px, with integer division dropping the remainder.
		 */
		private int columnWidth = (screenWidth - ScreenUtil.dip2px(appContext, 60)) / 7;

		@Override
		@SuppressLint("InflateParams")
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.schedule_child, null);
		}

		@SuppressLint("InflateParams")
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			Bundle args = getArguments();
			position = args.getInt("position");
			yearC = args.getInt("year_c");
			monthC = args.getInt("month_c");
			dayC = args.getInt("day_c");

			gridView = (WrapheightGridView) getView().findViewById(
					R.id.gv_schedule_content);
			gridView.setColumnWidth(columnWidth);
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// The grid height equals its total usable width, so seven columns of columnWidth form
			// a roughly square month grid.
			params.height = screenWidth - ScreenUtil.dip2px(appContext, 60);

			// Loads 1 and 2 are the first page's neighbours. Because onAdapterReady resets
			// pageOffset to 0 after each initial load, load 1 builds offset -1 and load 2 builds
			// +1. From load 3 on, pageOffset is used as moveToPage left it.
			if (loadCount < 3) {
				if (loadCount == 1) {
					pageOffset = pageOffset - 1;
				}

				if (loadCount == 2) {
					pageOffset = pageOffset + 1;
				}

			}

			monthAdapter = new ScheduleAdapter(appContext, pageOffset,
					baseOffset, yearC, monthC, dayC);
			gridView.setAdapter(monthAdapter);
			((SetScheduleActivity) appContext).onAdapterReady(monthAdapter);

			// Skipped for the two initial neighbours. On later loads onAdapterReady has already
			// rotated the slots, so the header shows the new middle month.
			if (loadCount != 1 && loadCount != 2) {
				((SetScheduleActivity) appContext).onRefresh();
			}
			// Incremented only after onAdapterReady, which branches on the old count.
			loadCount = loadCount + 1;
			pageChanging = false;
			gridView.setOnItemClickListener(new ScheduleItemClickListener(this));
		}
	}

	/**
	 * Builds a header such as "Y年3月" from the year and month that the slot-1 adapter displays. It
	 * does nothing until slot 1 is filled.
	 */
	public void refreshHeader() {
		StringBuffer text = new StringBuffer();
		if (pageMap != null && pageMap.size() > 0) {
			if (pageMap.get(1) != null) {
				int curYear = Integer.parseInt(pageMap.get(1).getDisplayYear());
				int curMonth = Integer.parseInt(pageMap.get(1).getDisplayMonth());
				text.append(curYear).append("年").append(curMonth).append("月");
				headerText.setText(text);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Swipes reach moveToPage here; button presses have already called it and set
		// pageChanging.
		if (!pageChanging)
			moveToPage(position);
	}

	/**
	 * Keeps pageOffset equal to the offset of the page the pager creates next. Example from month
	 * M: going back first adds -2 (page M-2). Going forward then adds 3, because firstForward is
	 * true and firstBack is false, giving 1 (page M+1). Further forward moves add 1 each. An equal
	 * position only updates currentPage.
	 */
	private void moveToPage(int position) {
		if (currentPage < position) {
			if (firstForward) {
				firstForward = false;
				int index = firstBack ? 2 : 3;
				pageOffset = pageOffset + index;
			} else {
				int index = scrolledBack ? 3 : 1;
				pageOffset = pageOffset + index;
			}
			scrolledForward = true;
			scrolledBack = false;
		} else if (currentPage > position) {
			if (firstBack) {
				firstBack = false;
				int index = firstForward ? -2 : -3;
				pageOffset = pageOffset + index;
			} else {
				int index = scrolledForward ? 3 : 1;
				pageOffset = pageOffset - index;
			}
			scrolledForward = false;
			scrolledBack = true;
		}
		currentPage = position;
	}

	@Override
	public void onRefresh() {
		refreshHeader();
	}

	@Override
	public void onAdapterReady(ScheduleAdapter adapter) {
		try {
			if (loadCount < 3) {
				if (loadCount == 0) {
					// The first load discards adapters from any earlier instance, since the map is
					// static.
					pageMap.clear();
					pageMap.put(1, adapter);
					positionMap.put(1, pageOffset);
				} else if (loadCount == 1) {
					pageMap.put(0, adapter);
					positionMap.put(0, pageOffset);
				} else if (loadCount == 2) {
					pageMap.put(2, adapter);
					positionMap.put(2, pageOffset);
				}
				// Reset after each initial load so ImageChild's -1 and +1 adjustments are relative
				// to the middle month.
				pageOffset = 0;
			} else {
				// Moving forward shifts the slots left: the old middle becomes previous, the old
				// next becomes middle, and the new adapter becomes next. The old slot-0 adapter
				// leaves the map.
				if (scrolledForward) {
					ScheduleAdapter adapterLeft = pageMap.get(1);
					ScheduleAdapter adapterMiddle = pageMap.get(2);
					pageMap.put(0, adapterLeft);
					pageMap.put(1, adapterMiddle);
					pageMap.put(2, adapter);

					// Fallbacks used only if unboxing a missing positionMap entry throws; they
					// place the new left and middle pages two and one months behind the new page.
					int leftOffset = pageOffset - 2;
					int middleOffset = pageOffset - 1;
					try {
						leftOffset = positionMap.get(1);
						middleOffset = positionMap.get(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					positionMap.put(0, leftOffset);
					positionMap.put(1, middleOffset);
					positionMap.put(2, pageOffset);
				} else if (scrolledBack) {
					ScheduleAdapter adapterLeft = pageMap.get(0);
					ScheduleAdapter adapterMiddle = pageMap.get(1);
					pageMap.put(1, adapterLeft);
					pageMap.put(2, adapterMiddle);
					pageMap.put(0, adapter);

					// Mirror of the forward case: the new adapter becomes slot 0, and the
					// fallbacks place the other two pages one and two months ahead of it.
					int leftOffset = pageOffset + 1;
					int middleOffset = pageOffset + 2;
					try {
						leftOffset = positionMap.get(0);
						middleOffset = positionMap.get(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					positionMap.put(1, leftOffset);
					positionMap.put(2, middleOffset);
					positionMap.put(0, pageOffset);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches the ripple buttons of both dialogs by view id. Apply buttons send TYPE_APPLY with
	 * applyContentEdit text to setUrl, and edit buttons send TYPE_EDIT with attendContentEdit text
	 * to altUrl, each after setting type 1, 2 or 3.
	 */
	class RippleClickHandler implements RippleView.OnRippleCompleteListener {
		final SetScheduleActivity activity = SetScheduleActivity.this;

		@Override
		public void onComplete(RippleView rippleView) {
			switch (rippleView.getId()) {
			case R.id.rv_apply_class: // 申请跟TA玩
				currentSchedule.setScheduletype_id(2);
				submitSchedule(TYPE_APPLY, setUrl, applyContentEdit);
				break;
			case R.id.rv_attend_class: // 申请教TA玩
				currentSchedule.setScheduletype_id(1);
				submitSchedule(TYPE_APPLY, setUrl, applyContentEdit);
				break;
			case R.id.rv_together_play: // 申请群玩
				currentSchedule.setScheduletype_id(3);
				submitSchedule(TYPE_APPLY, setUrl, applyContentEdit);
				break;
			case R.id.rv_edit_teach: // 修改为教TA玩
				currentSchedule.setScheduletype_id(1);
				submitSchedule(TYPE_EDIT, altUrl, attendContentEdit);
				break;
			case R.id.rv_edit_study: // 修改为跟TA玩
				currentSchedule.setScheduletype_id(2);
				submitSchedule(TYPE_EDIT, altUrl, attendContentEdit);
				break;
			case R.id.rv_edit_together: // 修改为群玩
				currentSchedule.setScheduletype_id(3);
				submitSchedule(TYPE_EDIT, altUrl, attendContentEdit);
				break;
			case R.id.rv_del: // 删除
				// No request is sent here; only the confirmation dialog opens, and its confirm
				// button goes to DeleteConfirmListener.
				showDialog("提示", "您确定要删除这条记录吗？", null, "确定",
						new DeleteConfirmListener(this), "取消",
						new DismissClickListener(this));
				break;
			}
		}
	}

	private void showApplyDialog() {
		applyDialog = new AlertDialog.Builder(context).create();
		applyDialog.show();
		// The custom layout is set after show(), and its views are fetched from the window only
		// after this call.
		applyDialog.setContentView(R.layout.schedule_apply_class_dialog);

		// Clearing this flag lets the soft keyboard open for the EditText inside an AlertDialog
		// with custom content.
		applyDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		rvApplyClass = (RippleView) applyDialog.getWindow().findViewById(
				R.id.rv_apply_class);
		rvAttendClass = (RippleView) applyDialog.getWindow().findViewById(
				R.id.rv_attend_class);
		rvTogetherPlay = (RippleView) applyDialog.getWindow().findViewById(
				R.id.rv_together_play);
		applyContentEdit = (EditText) applyDialog.getWindow().findViewById(
				R.id.edt_apply_class_content);
		applyCloseText = (TextView) applyDialog.getWindow().findViewById(
				R.id.tv_apply_class_close);
		applyCloseText.setOnClickListener(this);

		rvApplyClass.setOnRippleCompleteListener(new RippleClickHandler());
		rvAttendClass.setOnRippleCompleteListener(new RippleClickHandler());
		rvTogetherPlay.setOnRippleCompleteListener(new RippleClickHandler());
	}

	private void showAttendDialog() {
		attendDialog = new AlertDialog.Builder(context).create();
		attendDialog.show();
		attendDialog.setContentView(R.layout.schedule_attend_class_dialog);

		attendDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The fields assigned below are reused by onScheduleChanged, the edit-mode click and the
		// success handlers, so this must run before any of them touch these views.
		attendContentEdit = (EditText) attendDialog.getWindow().findViewById(
				R.id.edit_attend_class_desc);
		descText = (TextView) attendDialog.getWindow().findViewById(
				R.id.tv_attend_class_desc);
		attendCloseText = (TextView) attendDialog.getWindow().findViewById(
				R.id.tv_attend_class_close);
		yearText = (TextView) attendDialog.getWindow().findViewById(
				R.id.tv_class_info_year);
		monthText = (TextView) attendDialog.getWindow().findViewById(
				R.id.tv_class_info_month);
		dayText = (TextView) attendDialog.getWindow().findViewById(
				R.id.tv_class_info_day);
		weekText = (TextView) attendDialog.getWindow().findViewById(
				R.id.tv_class_info_week);
		typeText = (TextView) attendDialog.getWindow().findViewById(
				R.id.tv_schedule_type);
		rvEditStudy = (RippleView) attendDialog.getWindow().findViewById(
				R.id.rv_edit_study);
		rvEditTeach = (RippleView) attendDialog.getWindow().findViewById(
				R.id.rv_edit_teach);
		rvEditTogether = (RippleView) attendDialog.getWindow().findViewById(
				R.id.rv_edit_together);
		rvDel = (RippleView) attendDialog.getWindow().findViewById(
				R.id.rv_del);
		bottomLayout = (LinearLayout) attendDialog.getWindow().findViewById(
				R.id.ll_bottom_layout);
		editButton = (Button) attendDialog.getWindow().findViewById(
				R.id.btn_schedule_edit);

		editButton.setOnClickListener(this);

		rvEditStudy.setOnRippleCompleteListener(new RippleClickHandler());
		rvEditTeach.setOnRippleCompleteListener(new RippleClickHandler());
		rvEditTogether.setOnRippleCompleteListener(new RippleClickHandler());
		rvDel.setOnRippleCompleteListener(new RippleClickHandler());

		attendCloseText.setOnClickListener(this);
	}

	private void showDatePicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater lif = LayoutInflater.from(context);
		View pickerView = lif.inflate(R.layout.set_schedule_datepicker, null);
		DatePicker dap = (DatePicker) pickerView.findViewById(R.id.date_picker);
		dap.setCalendarViewShown(false);

		int year = currentYear + baseOffset;
		// Slot 1 of positionMap is the displayed page's offset, and DatePicker months are 0-based,
		// hence -1. For example, currentMonth 5 with offset 2 gives 6, which the picker shows as
		// July.
		int month = currentMonth + positionMap.get(1) - 1;
		int day = currentDay;
		dap.init(year, month, day, null);
		builder.setView(pickerView);
		builder.setPositiveButton("确定", new DatePickConfirmListener(this, dap));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onScheduleChanged(boolean isEdit, ScheduleVO schedule) {
		if (schedule != null) {
			currentSchedule = schedule;
			if (isEdit) {
				// Must come first because it assigns the TextView fields written below.
				showAttendDialog();
				yearText.setText(currentSchedule.getSchedule_year());
				int month = Integer.parseInt(currentSchedule.getSchedule_month());
				String monthStr = month + "";
				// Zero-pads one-digit months, so 3 becomes "03" while 11 stays "11".
				monthStr = month < 10 ? ("0" + monthStr) : monthStr;
				monthText.setText(monthStr);
				dayText.setText(currentSchedule.getSchedule_day());
				weekText.setText(currentSchedule.getSchedule_week());
				descText.setText(currentSchedule.getSchedule_content());
				if(currentSchedule.getScheduletype_id() ==1){
					typeText.setText("教TA玩");
				}else if(currentSchedule.getScheduletype_id() ==2){
					typeText.setText("跟TA玩");
				}else if(currentSchedule.getScheduletype_id() ==3){
					typeText.setText("群玩");
				}
			} else {
				currentSchedule.setSchedule_week(weekdayName(currentSchedule
						.getSchedule_year()
						+ "-"
						+ currentSchedule.getSchedule_month()
						+ "-"
						+ currentSchedule.getSchedule_day()));
				// Stored in milliseconds; buildParams divides it by 1000 before sending.
				currentSchedule.setSchedule_dt(toTimestamp(currentSchedule
						.getSchedule_year()
						+ "-"
						+ currentSchedule.getSchedule_month()
						+ "-"
						+ currentSchedule.getSchedule_day()));
				showApplyDialog();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled; every other key returns false.
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// pageMap is static, so it is emptied and nulled to release the adapters when the
			// activity finishes.
			pageMap.clear();
			pageMap = null;
			finish();
			b = true;
			break;
		}
		return b;
	}

	/**
	 * Supplies one ImageChild per month index. FragmentStatePagerAdapter destroys pages outside
	 * the offscreen range, so fragments are rebuilt as the user moves and each rebuild goes
	 * through onAdapterReady.
	 */
	class DayPagerAdapter extends FragmentStatePagerAdapter {

		public DayPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@SuppressLint("Recycle")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment frag = (Fragment) super.instantiateItem(container,
					position);
			fragmentManager.beginTransaction()
					.replace(container.getId(), frag, "" + position);
			return frag;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged recreate every page instead of keeping
			// existing fragments.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return 2400;
		}

		@SuppressLint("Recycle")
		@Override
		public Fragment getItem(int position) {
			// The arguments carry today's date, not this page's month; ImageChild gets the month
			// offset from the static pageOffset instead.
			Fragment imageChild = new ImageChild();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putInt("year_c", currentYear);
			bundle.putInt("month_c", currentMonth);
			bundle.putInt("day_c", currentDay);
			imageChild.setArguments(bundle);
			return imageChild;
		}
	}

	@Override
	protected Map buildParams(String type) {
		// Every request carries userid. The other fields depend on requestType, and the query and
		// write branches also show their own loading or progress UI.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", PrefsHelper.getString(context,
				PrefKeys.USER_ID));
		switch (requestType) {
		case TYPE_QUERY:
			showLoading();
			// Queries send the current time in seconds.
			map.put("dt", ""
					+ (System.currentTimeMillis() / 1000));
			break;
		case TYPE_APPLY:
			showProgress("处理中,请稍后...");
			// schedule_dt holds milliseconds, so "86400000" is sent as "86400"; a non-numeric
			// value makes parseLong throw.
			map.put("dt", "" + (Long.parseLong(currentSchedule.getSchedule_dt()) / 1000));
			map.put("content", currentSchedule.getSchedule_content());
			map.put("state", "" + currentSchedule.getScheduletype_id());
			break;
		case TYPE_EDIT:
			showProgress("处理中,请稍后...");
			map.put("dt", "" + (Long.parseLong(currentSchedule.getSchedule_dt()) / 1000));
			map.put("content", currentSchedule.getSchedule_content());
			map.put("state", "" + currentSchedule.getScheduletype_id());
			map.put("id", "" + currentSchedule.getSchedule_id());
			break;
		case TYPE_DELETE:
			showProgress("处理中,请稍后...");
			map.put("id", "" + currentSchedule.getSchedule_id());
			break;
		}
		return map;
	}

	private ScheduleVO toScheduleVO(ScheduleInfo.Data data) {
		// The server's dt is in seconds and is scaled to milliseconds before it is split into date
		// parts.
		ArrayList<String> dateArr = splitDate(Long.parseLong(data.getDt()) * 1000);
		ScheduleVO scheduleVO = new ScheduleVO();
		scheduleVO.setSchedule_content(data.getContent());
		scheduleVO.setSchedule_year(dateArr.get(0));
		scheduleVO.setSchedule_month(dateArr.get(1));
		scheduleVO.setSchedule_day(dateArr.get(2));
		scheduleVO.setSchedule_week(dateArr.get(3));
		scheduleVO.setScheduletype_id(Integer.parseInt(data.getState()));
		scheduleVO.setSchedule_id(Integer.parseInt(data.getId()));
		scheduleVO.setSchedule_uid(data.getUserid());
		// Appending "000" is the string form of the same ×1000, so "86400" becomes "86400000",
		// matching the format toTimestamp produces.
		scheduleVO.setSchedule_dt(data.getDt() + "000");
		return scheduleVO;
	}

	private ContentValues toContentValues(ScheduleInfo.Data data,
			ArrayList<String> dateArr) {
		ContentValues values = null;
		// Returns null unless there is data and a date list with year, month, day and weekday. The
		// edit success path stops on null.
		if (data != null && dateArr != null && dateArr.size() >= 4) {
			values = new ContentValues();
			values.put("schedule_content", data.getContent());
			values.put("schedule_year", dateArr.get(0));
			values.put("schedule_month", dateArr.get(1));
			values.put("schedule_day", dateArr.get(2));
			values.put("schedule_week", dateArr.get(3));
			values.put("scheduletype_id", data.getState());
			values.put("schedule_id", data.getId());
			values.put("schedule_dt", data.getDt() + "000");
			values.put("schedule_uid", data.getUserid());
		}
		return values;
	}

	@SuppressLint("SimpleDateFormat")
	private ArrayList<String> splitDate(long timestamp) {
		ArrayList<String> dateArr = new ArrayList<String>();
		Date date = null;
		// A timestamp of 0 falls back to today's date.
		if (timestamp != 0) {
			date = new Date(timestamp);
		} else {
			date = new Date();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		String curDate = sdf.format(date);
		String year = curDate.split("-")[0];
		String month = curDate.split("-")[1];
		String day = curDate.split("-")[2];
		// The result is [year, month, day, weekday], with month and day not zero-padded.
		String week = weekdayName(curDate);
		dateArr.add(year);
		dateArr.add(month);
		dateArr.add(day);
		dateArr.add(week);
		return dateArr;
	}

	@SuppressLint("SimpleDateFormat")
	private String weekdayName(String curDate) {
		String week = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(curDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
			week = "星期日";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
			week = "星期一";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
			week = "星期二";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
			week = "星期三";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
			week = "星期四";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
			week = "星期五";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
			week = "星期六";
		}
		return week;
	}

	String delUrl = ServerConfig.BASE_URL + "/date/deldate.json";

	// 获取日程安排列表
	private String getUrl = ServerConfig.BASE_URL + "/date/getdate.json";

	// 设置日程安排
	private String setUrl = ServerConfig.BASE_URL + "/date/setdate.json";

	// 修改日程安排
	private String altUrl = ServerConfig.BASE_URL + "/date/altdate.json";

	private int lastTs = 0;

	@Override
	protected void onRequestSuccess(String type, Object object) {
		// The tag is the requestType string set before sending, parsed back to pick the branch.
		switch (Integer.parseInt(type)) {
		case TYPE_QUERY:
			tipView.stopLoading();
			coverLayout.removeAllViews();
			coverLayout.setVisibility(View.GONE);
			if (object != null) {
				List<ScheduleInfo.Data> data = ((ScheduleInfo) object).getData();
				if (data != null && data.size() > 0) {
					List<ScheduleVO> list = new ArrayList<ScheduleVO>();
					for (int i = 0; i < data.size(); i++) {
						list.add(toScheduleVO(data.get(i)));
					}

					SQLiteDatabase db = scheduleDb.getDatabase();
					// 无数据库时直接结束，不重置加载状态
					if (db == null) {
						break;
					}
					db.beginTransaction();
					try {
						// The clear and the insert share one transaction, so if insertAll throws
						// before it is marked successful, endTransaction rolls back the delete as
						// well.
						if (lastTs <= 0) {
							scheduleDb.deleteAll(TableNames.SCHEDULE_TABLE);
						}
						scheduleDb.insertAll(TableNames.SCHEDULE_TABLE, list);
						// Marked successful before the pages are rebuilt, so an exception from the
						// rebuild below is caught and the rows still commit.
						db.setTransactionSuccessful();

						// The middle page's adapter already knows which month it displays, which
						// stays correct even after the user has moved between months.
						int middleYear = Integer.parseInt(pageMap.get(1).getDisplayYear());

						int middleMonth = Integer.parseInt(pageMap.get(1).getDisplayMonth());

						pageMap.get(1).buildCells(
								middleYear, middleMonth);

						pageMap.get(1)
								.notifyDataSetChanged();

						// Neighbours are rebuilt only where their year differs from the middle
						// page: for January the previous page is December of middleYear - 1, and
						// for December the next page is January of middleYear + 1.
						if (middleMonth == 1) {
							pageMap.get(0).buildCells(middleYear - 1, 12);
							pageMap.get(0).notifyDataSetChanged();
							pageMap.get(2).buildCells(middleYear,
									middleMonth + 1);
							pageMap.get(2).notifyDataSetChanged();
						} else if (middleMonth == 12) {
							pageMap.get(0).buildCells(middleYear,
									middleMonth - 1);
							pageMap.get(0).notifyDataSetChanged();
							pageMap.get(2).buildCells(middleYear + 1, 1);
							pageMap.get(2).notifyDataSetChanged();
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						db.endTransaction();
					}

				}
			}
			hideProgress();
			break;
		case TYPE_APPLY:
			if (object != null) {
				ScheduleInfo.Data data = ((OneDaySchedule) object).getData();
				if (data != null) {
					ScheduleVO scheduleVO = toScheduleVO(data);
					// Saves the row returned by the server, then redraws the shown month from the
					// entry's own year and month.
					scheduleDb.insert(TableNames.SCHEDULE_TABLE, scheduleVO);
					Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
					applyDialog.dismiss();
					pageMap.get(1).buildCells(
							Integer.parseInt(scheduleVO.getSchedule_year()),
							Integer.parseInt(scheduleVO.getSchedule_month()));
					pageMap.get(1).notifyDataSetChanged();
				}
			}
			hideProgress();
			break;
		case TYPE_EDIT:
			// The toast appears before the response is checked.
			Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
			if (object != null) {
				ScheduleInfo.Data data = ((OneDaySchedule) object).getData();
				if (data != null) {

					ArrayList<String> dateArr = splitDate(Long.parseLong(data.getDt()) * 1000);
					if (dateArr == null) {
						return;
					}
					ContentValues values = toContentValues(data, dateArr);
					if (values == null) {
						return;
					}
					// Updates the local row whose schedule_id equals the id the server returned.
					scheduleDb.update(TableNames.SCHEDULE_TABLE, values, "schedule_id", data.getId());
					attendDialog.dismiss();
					pageMap.get(1).buildCells(Integer.parseInt(dateArr.get(0)), Integer.parseInt(dateArr.get(1)));
					pageMap.get(1).notifyDataSetChanged();
				}
			}
			hideProgress();
			break;
		case TYPE_DELETE:
			hideProgress();
			Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
			if (object != null) {
				ScheduleDelInfo.Data data = ((ScheduleDelInfo) object).getData();
				if (data != null) {
					// Removes the row by the id in the response; the redraw uses currentSchedule's
					// year and month.
					scheduleDb.delete(TableNames.SCHEDULE_TABLE, "schedule_id",
							data.getId());
					attendDialog.dismiss();
					pageMap.get(1).buildCells(Integer.parseInt(currentSchedule.getSchedule_year()), Integer.parseInt(currentSchedule.getSchedule_month()));
					pageMap.get(1).notifyDataSetChanged();
				}
			}
			hideProgress();
			break;
		}
	}

	/**
	 * Converts currentMonth + pageOffset to a real year and month. For example, with currentMonth
	 * 11 and offset 3, the sum 14 gives year + 1, month 2.
	 */
	private ArrayList<Integer> computePageIndex() {
		ArrayList<Integer> dateList = new ArrayList<Integer>();
		int year = (currentYear + baseOffset);
		int month = (currentMonth + pageOffset);
		if (month > 0) {
			// 刚好是12的倍数
			if (month % 12 == 0) {
				// With currentMonth 10 and offset 14, the sum 24 gives currentYear + 1, month 12.
				year = currentYear + (month / 12) - 1;
				month = 12;
			} else {
				year = currentYear + (month / 12);
				month = month % 12;
			}

		} else {
			// Java division and remainder truncate toward zero. A sum of 0 gives December of
			// currentYear - 1, -1 gives November of currentYear - 1, and -12 gives currentYear - 2
			// + 0, with month 0 + 12 = December.
			year = currentYear - 1 + (month / 12);
			month = month % 12 + 12;
		}

		dateList.add(year);
		dateList.add(month);
		return dateList;
	}

	@Override
	protected void onRequestFailed(String type, String error) {
		// Progress is hidden first for every type; each branch then closes whatever the request
		// came from and shows its own toast.
		hideProgress();
		switch (Integer.parseInt(type)) {
		case TYPE_QUERY:
			tipView.stopLoading();
			coverLayout.removeAllViews();
			coverLayout.setVisibility(View.GONE);
			Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_APPLY:
			applyDialog.dismiss();
			Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_EDIT:
			attendDialog.dismiss();
			Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_DELETE:
			attendDialog.dismiss();
			Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onRequestError(String type, w error) {
		hideProgress();
		// Progress is always hidden; the no-network toast appears only when the error's b() is
		// true.
		if (error.b()) {
			Toast.makeText(context,
					getResources().getString(R.string.nonet),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Switches tipView from its loading state to the no-network state and puts it back on the
	 * cover. Its ripple runs RefreshRippleListener.
	 */
	public void showNoNet() {
		tipView.getmIvLoading().setVisibility(View.GONE);
		tipView.getmTvLoading().setVisibility(View.GONE);
		tipView.stopLoading();
		tipView.getmRvNoNet().setVisibility(View.VISIBLE);
		tipView.getmIvNoNet().setVisibility(View.VISIBLE);
		tipView.getmTvNoNet().setVisibility(View.VISIBLE);
		tipView.getmIvNoNet().setBackgroundResource(R.drawable.nonet_icon);
		tipView.getmRvNoNet().setOnRippleCompleteListener(
				new RefreshRippleListener(this));
		coverLayout.addView(tipView);
	}

	@Override
	public void showLoading() {
		tipView.getmIvLoading().setVisibility(View.VISIBLE);
		tipView.startLoading();
		tipView.getmTvLoading().setText("努力加载中...");
		tipView.getmRvNoNet().setVisibility(View.GONE);
		tipView.getmIvNoNet().setVisibility(View.GONE);
		tipView.getmTvNoNet().setVisibility(View.GONE);
	}
}
