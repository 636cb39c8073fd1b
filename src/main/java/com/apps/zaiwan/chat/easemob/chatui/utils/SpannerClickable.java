/*
 * Makes a span of chat text clickable. It draws in the button color with no underline. On tap it
 * opens a course screen or an order screen, chosen by the numeric type given at construction.
 */
package com.apps.zaiwan.chat.easemob.chatui.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.order.MasterActivity;
import com.zw.apps.zaiwan.R;

public class SpannerClickable extends ClickableSpan {
    private int type;
    private Context mContext;
    private String userId;
    private String rsid;
    private String skillname;
    private String indentid;
    private String orderId;
    private String state;
    private String username;
    private String coinNumber;
    private String isrole;

    public SpannerClickable(Context mContext, int type, String rsid, String skillname, String indentid,
                            String orderId, String state, String username,String coinNumber,String isrole,String userId) {
        this.mContext=mContext;
        this.type =type;
        this.userId =userId;
        this.rsid = rsid;
        this.skillname = skillname;
        this.indentid = indentid;
        this.orderId = orderId;
        this.state = state;
        this.username = username;
        this.coinNumber=coinNumber;
        this.isrole=isrole;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link style first, and the two lines after it then
        // drop the underline and override the color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(mContext.getResources().getColor(R.color.btncolor));
    }

    @Override
    public void onClick(View widget) {
        // The context is cast to Activity, so the span must be built with an Activity context. A
        // type other than 2001 or 2002 makes the tap do nothing.
        switch (type){
            case  2001: // course link
                CourseDetailActivity.startCourseDetailWithRole((Activity) mContext,rsid,isrole,userId);
                break;
            case  2002: // order link
                MasterActivity.launch((Activity) mContext,orderId);
                break;
        }
    }
}
