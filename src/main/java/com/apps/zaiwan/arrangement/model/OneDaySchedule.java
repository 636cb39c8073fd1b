/*
 * An ApiResponse subclass that carries one ScheduleInfo.Data payload in its data field, read and
 * written through a plain getter and setter.
 */
package com.apps.zaiwan.arrangement.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * 获取某天安排内容
 */
public class OneDaySchedule extends ApiResponse {
    private ScheduleInfo.Data data;

    public com.apps.zaiwan.arrangement.model.ScheduleInfo.Data getData() {
        return data;
    }

    public void setData(com.apps.zaiwan.arrangement.model.ScheduleInfo.Data data) {
        this.data = data;
    }
}
