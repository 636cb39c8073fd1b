/*
 * Keeps the indicator lines of a MasterSkillActivity in step with the selected ViewPager page,
 * showing only the line whose index equals the page.
 */
package com.apps.zaiwan.myappointmentskill;

import android.support.v4.view.ViewPager;
import android.view.View;

class MasterSkillPageListener implements ViewPager.OnPageChangeListener {

    final MasterSkillActivity activity;

    MasterSkillPageListener(MasterSkillActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For page 1, only lineViews[1] is shown; a page index of 3 or more would hide every line.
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
