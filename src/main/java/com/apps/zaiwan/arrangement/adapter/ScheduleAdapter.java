/*
 * Fills a 42-cell month grid from a target year and month. A constructor works out that month, and
 * loadMonth asks CalendarUtil for the leap year, the month length, the first weekday and the
 * previous month's length. buildCells then turns these into "day.lunar" strings and queries the
 * user's schedules for that month through TableDao. getView splits each string into a bold day
 * number over a smaller lunar line, greys cells outside the month and gives cells holding a
 * schedule an icon background. loadMonth needs calendar and lunar to exist, and buildCells reads
 * the fields that loadMonth sets.
 */
package com.apps.zaiwan.arrangement.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.common.database.TableDao;
import com.apps.common.database.TableNames;
import com.apps.zaiwan.arrangement.calendar.CalendarUtil;
import com.apps.zaiwan.arrangement.calendar.LunarCalendar;
import com.apps.zaiwan.arrangement.model.ScheduleVO;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Backs a seven-column month grid of always 42 cells (six rows). Day 1 sits at index firstWeekday,
 * so only the days of its own week before it come from the previous month.
 */
public class ScheduleAdapter extends BaseAdapter {

    private Context context;                            // 上下文
    private boolean leapYear = false;                    // 是否为闰年
    private int monthDays = 0;                            // 当月天数
    private int firstWeekday = 0;                        // 当月 1 日是星期几
    private int prevMonthDays = 0;                        // 上个月天数
    private int cellHeight;                                // 存储每个cell的高度
    private int screenWidth;                            // 存储屏幕的宽度

    /**
     * Each entry has the form "day.lunar"; getView splits it on the dot into the day number and
     * the lunar text.
     */
    private String[] cells = new String[42];            // 日历显示字符串

    private CalendarUtil calendar = null;                // 日历运算类对象
    private LunarCalendar lunar = null;                // 农历演算类对象

    private String yearText = "";                        // 当前年
    private String monthText = "";                        // 当前月
    private String dayText = "";                        // 当前日

    private int jumpMonth = 0;                            // 每次滑动改变的月份数目
    private int jumpYear = 0;                            // 每次滑动改变的年份数目

    private SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-M-d");        // 日期格式

    /**
     * Stays -1 unless buildCells finds today's year, month and day inside the month being built.
     */
    private int todayPosition = -1;                    // 当天日期在当前月份中的位置

    /**
     * Parallel with schedules: eventPositions[k] is the grid index of the day that schedules[k]
     * falls on.
     */
    private int[] eventPositions = null;            // 当月事件所在位置列表
    private ScheduleVO[] schedules;                 //当月事件列表

    private String displayYear = "";                    // 当前显示的年份
    private String displayMonth = "";                    // 当前显示的月份

    private String lunarYear = "";                        // 阴历显示的年份
    private String lunarMonth = "";                        // 阴历显示的月份
    private String lunarDay = "";                        // 阴历显示的天

    /**
     * Formatted with the yyyy-M-d pattern, so the split parts carry no leading zero and match
     * String.valueOf of an int, e.g. "3" rather than "03".
     */
    private String today = "";                            // 当前日期
    private String todayYear = "";                        // 当前日期的年
    private String todayMonth = "";                        // 当前日期的月
    private String todayDay = "";                        // 当前日期的日
    
    /**
     * Replaced by a new TableDao on every buildCells call.
     */
    TableDao query;          //查询当月安排出现位置

    /**
     * 构造，计算开始相关函数
     */
    public ScheduleAdapter() {
        // Only the today fields are set here; calendar and lunar stay null, so loadMonth needs one
        // of the constructors that take a Context.
        today = dateFormat.format(new Date());
        todayYear = today.split("-")[0];
        todayMonth = today.split("-")[1];
        todayDay = today.split("-")[2];
    }

    /**
     * 构造，计算开始相关函数
     * @param context
     */
    public ScheduleAdapter(Context context, int jumpMonth, int jumpYear, int year, int month, int day) {
        this();

        this.context = context;

        // The cast requires the Context to be an Activity, otherwise it throws ClassCastException.
        screenWidth = ScreenUtil.getScreenWidth((Activity) context);
        // Screen width minus 60dp, split over seven columns; e.g. 1080 px with 60dp as 180 px
        // gives 900 / 7 = 128 px.
        cellHeight = (screenWidth - ScreenUtil.dpToPx(context, 60)) / 7;

        calendar = new CalendarUtil();
        lunar = new LunarCalendar();

        Log.e("devdebug", "adapter==jumpMonth==" + jumpMonth);

        this.jumpMonth = jumpMonth;
        this.jumpYear = jumpYear;

        int stepYear = year + jumpYear;
        // Adds the month offset, then normalises it to a month from 1 to 12 and carries the
        // overflow into the year.
        int stepMonth = month + jumpMonth;
        if (stepMonth > 0) {
            // 往下一个月滑动
            if (stepMonth % 12 == 0) {
                // A multiple of 12 means December of the year before the carry: stepMonth 12 keeps
                // the year, and 24 gives year + 1, both with month 12.
                year = year + stepMonth / 12 - 1;
                month = 12;
            } else {
                // E.g. month 11 with jumpMonth 3 gives stepMonth 14, so year + 1 and month 2.
                year = year + stepMonth / 12;
                month = stepMonth % 12;
            }
        } else {
            // 往上一个月滑动
            year = year - 1 + stepMonth / 12;
            // Java division truncates toward zero, so for stepMonth 0 to -11 the year drops by
            // one; month 3 with jumpMonth -5 gives stepMonth -2 and month 10, and stepMonth 0
            // gives month 12.
            month = stepMonth % 12 + 12;
            if (month % 12 == 0) {

            }
        }

        yearText = String.valueOf(year);
        monthText = String.valueOf(month);
        dayText = String.valueOf(day);

        loadMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
    }

    /**
     * 构造，计算开始相关函数
     * @param context
     * @param year
     * @param month
     * @param day
     */
    public ScheduleAdapter(Context context, int year, int month, int day) {
        this();

        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth((Activity) context);
        cellHeight = (screenWidth - ScreenUtil.dpToPx(context, 60)) / 7;
        calendar = new CalendarUtil();
        lunar = new LunarCalendar();

        yearText = String.valueOf(year);
        monthText = String.valueOf(month);
        dayText = String.valueOf(day);

        // Shows the given month directly, with no jump offset.
        loadMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
    }

    @Override
    public int getCount() {
        // Always 42, the fixed grid size.
        return cells.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; the cell text comes from getCell.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.schedule_item, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.tvtext);
        // The cast needs the text view's parent in schedule_item to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();

        // The height follows the screen-width share computed in the constructor, not the parent's
        // size.
        linearParams.height = cellHeight;

        // Part 0 is the day number and part 1 the lunar text of the "day.lunar" entry.
        String showView = cells[position].split("\\.")[0];
        String lunarText = cells[position].split("\\.")[1];
        // The dot becomes a newline, so the day number sits above the lunar text.
        SpannableString spannableString = new SpannableString(showView + "\n" + lunarText);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, showView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, showView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (lunarText != null || lunarText != "") {
            // The end index uses the cell string's length, which equals the spannable's length
            // because the dot and the newline are each one character; e.g. "12.ab" and "12\nab"
            // are both 5 long, so the 0.75 span covers 3 to 5.
            spannableString.setSpan(new RelativeSizeSpan(0.75f), showView.length()+1, cells[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        // Reset first, because a recycled view may still carry the color and background of the
        // cell it showed before.
        textView.setTextColor(Color.GRAY);
        textView.setBackgroundDrawable(null);

        // Current-month cells run from firstWeekday to firstWeekday + monthDays - 1, the
        // same range as getFirstCellIndex and getLastCellIndex.
        if (position < monthDays + firstWeekday && position >= firstWeekday) {
            // 当前月信息显示
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.color.white);
        }

        // 判断事件参数并显示
        if (eventPositions != null && eventPositions.length > 0) {
            // Every recorded event is checked; when several schedules share a cell, the last match
            // decides the background, since each match overwrites it.
            for (int i = 0; i < eventPositions.length; i++) {
                // 该位置有事件安排
                if (eventPositions[i] == position) {
                    // Type ids 1, 2 and 3 pick the three icons; any other id keeps the earlier
                    // background but still turns the text white.
                    if (schedules[i].getScheduletype_id() == 1) {
                        textView.setBackgroundResource(R.drawable.icon_to_teach);
                    } else if (schedules[i].getScheduletype_id() == 2) {
                        textView.setBackgroundResource(R.drawable.icon_to_study);
                    } else if (schedules[i].getScheduletype_id() == 3) {
                        textView.setBackgroundResource(R.drawable.icon_together);
                    }
                    
                    textView.setTextColor(Color.WHITE);
                }
            }
        }

        if (todayPosition == position) {
        }
        return convertView;
    }

    /**
     * 加载月视图数据
     * @param year
     * @param month
     */
    public void loadMonth(int year, int month) {
        // 是否为闰年
        leapYear = calendar.isLeapYear(year);

        // 当月天数
        monthDays = calendar.getDaysInMonth(leapYear, month);

        // 当月 1 日是周几
        firstWeekday = calendar.getFirstWeekday(year, month);

        // 上个月天数
        prevMonthDays = calendar.getDaysInMonth(leapYear, month - 1);

        // buildCells reads firstWeekday, monthDays and prevMonthDays set just above, so this call
        // must come last.
        buildCells(year, month);
    }

    /**
     * 生成各格子的显示文本，并标记当月安排所在位置
     * @param year
     * @param month
     */
    public void buildCells(int year, int month) {
        // Fetches this user's schedules for the given month, filtering on schedule_year,
        // schedule_month and the schedule_uid stored in PrefsHelper.
        query = new TableDao(context);
        ArrayList<Object> list = query.query(ScheduleVO.class, TableNames.SCHEDULE_TABLE, null,
				new String[] { "schedule_year", "schedule_month", "schedule_uid"},
				new String[] { year+"", month+"",PrefsHelper.getString(context, PrefKeys.USER_ID) }, false, null,
				false, null, null);
        
        // Cleared first so that a month without schedules keeps no markers from the month shown
        // before.
        eventPositions = null;
        schedules = null;
        if(list != null && list.size() > 0){
        	eventPositions = new int[list.size()];
        	schedules = new ScheduleVO[list.size()];
        }
        // dateSum counts matched schedules and is the next free slot in the parallel arrays;
        // nextMonthDay numbers the trailing cells from 1.
        int dateSum = 0;
        int nextMonthDay = 1;
        for (int i = 0; i < cells.length; i++) {
            if (i < firstWeekday) { // 上个月的天数
                // Leading cells count back from the previous month's last day. Example:
                // prevMonthDays 30 and firstWeekday 3 give temp 28, so cells 0 to 2 show 28 to 30.
                int temp = prevMonthDays - firstWeekday + 1;

                String lunarText = lunar.getLunarText(year, month - 1, temp + i, false);
                cells[i] = (temp + i) + "." + lunarText;
            } else if (i < monthDays + firstWeekday) { // 当月
                // Day of month for this cell. Cell firstWeekday is day 1.
                String days = String.valueOf(i - firstWeekday + 1);
                String lunarText = lunar.getLunarText(year, month, i - firstWeekday + 1, false);

                cells[i] = (i - firstWeekday + 1) + "." + lunarText;

                // 标记当天
                if (todayYear.equals(String.valueOf(year)) && todayMonth.equals(String.valueOf(month)) && todayDay.equals(days)) {
                    todayPosition = i;
                }

                // 事件安排信息
                if(list != null && list.size() > 0){
                    // Each cell has a distinct day, so one schedule matches at most one cell;
                    // year, month and day must parse as integers, or parseInt throws
                    // NumberFormatException.
                    for (int j = 0; j < list.size(); j++) {
                    	ScheduleVO vo = (ScheduleVO)list.get(j);
                    	int vo_year = Integer.parseInt(vo.getSchedule_year());
                    	int vo_month = Integer.parseInt(vo.getSchedule_month());
                    	int vo_day = Integer.parseInt(vo.getSchedule_day());

                        if (vo_year == year && vo_month == month && vo_day == Integer.parseInt(days)) {
                            eventPositions[dateSum] = i;
                            schedules[dateSum] = vo;
                            dateSum++;
                        }
                    }
                }

                // Set again on each current-month cell, so the values from the month's last day
                // remain; a lunar month of 0 is stored as an empty string.
                setDisplayYear(String.valueOf(year));
                setDisplayMonth(String.valueOf(month));
                setLunarYear(lunar.getLunarYear(year));
                setLunarMonth(lunar.lunarMonth == 0 ? "" : String.valueOf(lunar.lunarMonth));
                setLunarDay(lunar.getLunarDay(year));
            } else { // 下个月
                // Trailing cells continue with the next month's days; e.g. firstWeekday 3 and 30
                // days fill cells 3 to 32, leaving cells 33 to 41 for days 1 to 9.
                String lunarText = lunar.getLunarText(year, month + 1, nextMonthDay, false);
                cells[i] = (nextMonthDay) + "." + lunarText;
                ++nextMonthDay;
            }
        }

        // Joins all 42 cells with ":" for the DAYNUMBER debug log.
        String abc = "";
        for (int i = 0; i < cells.length; i++) {
            abc = abc + cells[i] + ":";
        }
        Log.d("DAYNUMBER", abc);
    }

    // 选择日期函数
    public void onDateSelected(int year, int month, int day) {}

    /**
     * Returns the raw "day.lunar" string; position must lie from 0 to 41.
     */
    public String getCell(int position) {
        return cells[position];
    }

    /**
     * Index of the month's first day. Example: firstWeekday 3 gives 3.
     */
    public int getFirstCellIndex() {
        return firstWeekday;
    }

    /**
     * Inclusive index of the month's last day. Example: firstWeekday 3 and 30 days give 32.
     */
    public int getLastCellIndex() {
        return firstWeekday + monthDays - 1;
    }

    public String getDisplayYear() {
        return displayYear;
    }

    public void setDisplayYear(String displayYear) {
        this.displayYear = displayYear;
    }

    public String getDisplayMonth() {
        return displayMonth;
    }

    public void setDisplayMonth(String displayMonth) {
        this.displayMonth = displayMonth;
    }

    public String getLunarYear() {
        return lunarYear;
    }

    public void setLunarYear(String lunarYear) {
        this.lunarYear = lunarYear;
    }

    public String getLunarMonth() {
        return lunarMonth;
    }

    public void setLunarMonth(String lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public int getJumpMonth() {
        return jumpMonth;
    }

    public void setJumpMonth(int jumpMonth) {
        this.jumpMonth = jumpMonth;
    }

    public int getJumpYear() {
        return jumpYear;
    }

    public void setJumpYear(int jumpYear) {
        this.jumpYear = jumpYear;
    }

}
