/*
 * Serializable record of one schedule entry: its ids, its content text, its date parts held as
 * strings, the weekday, the user id and the update time. ScheduleAdapter queries it by
 * schedule_year, schedule_month and schedule_uid and parses year, month and day with
 * Integer.parseInt, so these must be decimal strings.
 */
package com.apps.zaiwan.arrangement.model;

import java.io.Serializable;

public class ScheduleVO implements Serializable {
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private int schedule_id;            // 安排事件信息ID
	/**
	 * ScheduleAdapter maps 1, 2 and 3 to three different cell icons.
	 */
	private int scheduletype_id;        // 安排事件类型ID
	private String schedule_content;    // 安排事件内容
	private String schedule_year;       // 安排事件年份
	private String schedule_month;      // 安排事件月份
	/**
	 * Parsed as the day of the month when ScheduleAdapter places the entry in its grid.
	 */
	private String schedule_day;        // 安排事件日期
	private String schedule_week;       // 星期几
	private String schedule_uid;        // 用户ID
	private String schedule_dt;         // 更新时间

	/**
	 * Leaves the int fields at 0 and the strings null.
	 */
	public ScheduleVO() { }

	/**
	 * The parameter order puts schedule_week before schedule_day, unlike the field order; swapping
	 * them at a call site still compiles but mixes up the values.
	 */
	public ScheduleVO(int schedule_id, int scheduletype_id, String schedule_content, String schedule_year, String schedule_month, String schedule_week, String schedule_day, String schedule_uid, String schedule_dt) {
		this.schedule_id = schedule_id;
		this.scheduletype_id = scheduletype_id;
		this.schedule_content = schedule_content;
		this.schedule_year = schedule_year;
		this.schedule_month = schedule_month;
		this.schedule_day = schedule_day;
		this.schedule_week = schedule_week;
		this.schedule_uid = schedule_uid;
		this.schedule_dt = schedule_dt;
	}

	public String getSchedule_dt() {
		return schedule_dt;
	}
	public void setSchedule_dt(String schedule_dt) {
		this.schedule_dt = schedule_dt;
	}
	public String getSchedule_uid() {
		return schedule_uid;
	}
	public void setSchedule_uid(String schedule_uid) {
		this.schedule_uid = schedule_uid;
	}

	/**
	 * This setter and setScheduleType_id both write the same field.
	 */
	public void setScheduletype_id(int scheduletype_id) {
		this.scheduletype_id = scheduletype_id;
	}
	
	public int getSchedule_id() {
		return schedule_id;
	}
	public void setSchedule_id(int schedule_id) {
		this.schedule_id = schedule_id;
	}
	public int getScheduletype_id() {
		return scheduletype_id;
	}
	public void setScheduleType_id(int scheduletype_id) {
		this.scheduletype_id = scheduletype_id;
	}
	public String getSchedule_content() {
		return schedule_content;
	}
	public void setSchedule_content(String schedule_content) {
		this.schedule_content = schedule_content;
	}
	public String getSchedule_year() {
		return schedule_year;
	}
	public void setSchedule_year(String schedule_year) {
		this.schedule_year = schedule_year;
	}
	public String getSchedule_month() {
		return schedule_month;
	}
	public void setSchedule_month(String schedule_month) {
		this.schedule_month = schedule_month;
	}
	public String getSchedule_week() {
		return schedule_week;
	}
	public void setSchedule_week(String schedule_week) {
		this.schedule_week = schedule_week;
	}
	public String getSchedule_day() {
		return schedule_day;
	}
	public void setSchedule_day(String schedule_day) {
		this.schedule_day = schedule_day;
	}
}
