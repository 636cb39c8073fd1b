/*
 * Handles taps on a day cell of the calendar grid described by pageMap entry 1. A tap between that
 * month's first and last cell indexes looks up the schedule row for the shown year, month and day
 * in the static schedule database. It then calls onScheduleChanged on the static appContext, cast
 * to SetScheduleActivity. It passes true with the stored row, or false with a new ScheduleVO
 * holding only the date.
 */
package com.apps.zaiwan.arrangement;

import android.view.View;
import android.widget.AdapterView;

import com.apps.common.database.TableNames;
import com.apps.zaiwan.arrangement.model.ScheduleVO;

import java.util.ArrayList;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final SetScheduleActivity.ImageChild child;

	ScheduleItemClickListener(SetScheduleActivity.ImageChild child) {
		this.child = child;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos,
			long id) {
		int firstCellIndex = SetScheduleActivity.pageMap.get(1)
				.getFirstCellIndex();
		int lastCellIndex = SetScheduleActivity.pageMap.get(1)
				.getLastCellIndex();
		// Taps on cells outside the current month's index range do nothing.
		if (firstCellIndex <= pos && pos <= lastCellIndex) {
			String date = SetScheduleActivity.pageMap.get(1)
					.getCell(pos);
			// The day is the cell text before the first dot, and text with no dot is used whole.
			String array[] = date.split("\\.");
			String day = array[0];
			String displayYear = SetScheduleActivity.pageMap.get(1)
					.getDisplayYear();
			String displayMonth = SetScheduleActivity.pageMap.get(1)
					.getDisplayMonth();
			ArrayList<Object> scheduleList = SetScheduleActivity.scheduleDb
					.query(
							ScheduleVO.class,
							TableNames.SCHEDULE_TABLE,
							null,
							new String[] { "schedule_year",
									"schedule_month", "schedule_day" },
							new String[] { displayYear,
									displayMonth, day }, false, null,
							false, null, null);
			ScheduleVO scheduleVO = null;
			// When several rows share the date, only the first match is used.
			if (scheduleList != null && scheduleList.size() > 0) {
				scheduleVO = (ScheduleVO) scheduleList.get(0);
			}
			if (scheduleVO != null) {
				((SetScheduleActivity) SetScheduleActivity.appContext)
						.onScheduleChanged(true, scheduleVO);
			} else {
				scheduleVO = new ScheduleVO();
				scheduleVO.setSchedule_day(day);
				scheduleVO.setSchedule_year(displayYear);
				scheduleVO.setSchedule_month(displayMonth);
				((SetScheduleActivity) SetScheduleActivity.appContext)
						.onScheduleChanged(false, scheduleVO);
			}
		}
	}
}
