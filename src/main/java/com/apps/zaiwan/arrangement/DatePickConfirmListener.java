/*
 * Handles the confirm button of a date-picker dialog on the schedule screen. A year from 1901 to
 * 2049 jumps the calendar pager to the picked month, and any other year shows an error dialog. A
 * jump resets the activity's scroll flags and the static paging counters, replaces the pager
 * adapter with a new DayPagerAdapter, and selects the page for that month.
 */
package com.apps.zaiwan.arrangement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;

class DatePickConfirmListener implements DialogInterface.OnClickListener {
	final SetScheduleActivity activity;
	final DatePicker picker;

	DatePickConfirmListener(SetScheduleActivity activity, DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (picker.getYear() >= 1901
				&& picker.getYear() <= 2049) {
			
			// pageMap entry 1 holds the month currently shown. An empty year or month string
			// counts as 0, so it never matches a valid pick.
			String oldYear = SetScheduleActivity.pageMap.get(1).getDisplayYear();
			String oldMonth = SetScheduleActivity.pageMap.get(1).getDisplayMonth();
			int oldYearInt = 0;
			int oldMonthInt = 0;
			if (!TextUtils.isEmpty(oldYear)) {
				oldYearInt = Integer.parseInt(oldYear);
			}
			if (!TextUtils.isEmpty(oldMonth)) {
				oldMonthInt = Integer.parseInt(oldMonth);
			}
			
			// same month already shown: leave without closing the dialog
			if (oldYearInt == picker.getYear() && oldMonthInt == picker
					.getMonth() + 1) {
				return;
			}
			activity.currentYear = picker.getYear();
			// DatePicker months run from 0 to 11, so 1 is added to store them as 1 to 12.
			activity.currentMonth = picker.getMonth()+1;
			
			activity.firstForward = true;
			activity.firstBack = true;
			
			SetScheduleActivity.scrolledForward = false;
			SetScheduleActivity.scrolledBack = false;
			
			// The old adapter is detached from the pager before the new one is attached.
			activity.pagerAdapter = null;
			activity.viewPager.setAdapter(null);
			
			activity.pagerAdapter = activity.new DayPagerAdapter(activity.fragmentManager);
			activity.viewPager.setAdapter(activity.pagerAdapter);
			
			SetScheduleActivity.pageOffset = 0;
			SetScheduleActivity.loadCount = 0;
			
			// Months counted from 1900, e.g. year 1980, month 3 gives 80*12+3 = 963.
			activity.currentPage = (activity.currentYear - 1900)*12+activity.currentMonth;
			activity.viewPager.setCurrentItem(activity.currentPage);
		} else {
			new AlertDialog.Builder(activity)
					.setTitle("错误日期")
					.setMessage("跳转日期范围(1901/1/1-2049/12/31)")
					.setPositiveButton("确认", null)
					.show();
		}
		// Runs after both a jump and the error dialog, so the picker closes in either case. Only
		// the same-month return skips it.
		dialog.cancel();
	}
}
