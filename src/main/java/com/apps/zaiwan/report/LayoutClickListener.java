/*
 * Click handler that, whatever view was tapped, makes its ReportActivity call sendRequest with an
 * empty tag, reportUrl and ReportBean.class.
 */
package com.apps.zaiwan.report;

import android.view.View;

import com.apps.zaiwan.report.model.ReportBean;

class LayoutClickListener implements View.OnClickListener{
    final ReportActivity activity;
    LayoutClickListener(ReportActivity reportActivity){
        activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sendRequest("", ReportActivity.reportUrl, ReportBean.class);
    }

}
