/*
 * Callback contract with three hooks: a refresh notice, a schedule change carrying a flag and the
 * changed ScheduleVO, and delivery of a ScheduleAdapter.
 */
package com.apps.zaiwan.arrangement.callback;

import com.apps.zaiwan.arrangement.adapter.ScheduleAdapter;
import com.apps.zaiwan.arrangement.model.ScheduleVO;

public interface ScheduleCallback {

    /**
     * 刷新安排数据后的回调方法
     */
    public void onRefresh();

    /**
     * 安排发生改变后的回调方法
     * @param refreshDay   是否刷新安排
     * @param changeSchedule 安排被修改的内容
     */
    public void onScheduleChanged(boolean refreshDay, ScheduleVO changeSchedule);

    public void onAdapterReady(ScheduleAdapter adapter);
}
