/*
 * Keeps the three indicator lines of a MyAppointmentSkillActivity in step with the pager, showing
 * only the line at the selected page index.
 */
package com.apps.zaiwan.myappointmentskill;

import android.support.v4.view.ViewPager;
import android.view.View;

class MyAppointmentPageListener implements ViewPager.OnPageChangeListener {

    final MyAppointmentSkillActivity activity;

    MyAppointmentPageListener(MyAppointmentSkillActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Negative positions are ignored. For page 2, lineViews[2] is shown and the other two
        // lines are hidden.
        if (position >= 0) {
            for (int i = 0; i < activity.lineViews.length; i++) {
                if (i == position)
                    activity.lineViews[i].setVisibility(View.VISIBLE);
                else
                    activity.lineViews[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
