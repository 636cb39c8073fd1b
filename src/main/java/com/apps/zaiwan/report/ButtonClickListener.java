/*
 * Click handler that, for any view, asks its ReportActivity to send a request to reportUrl with an
 * empty tag and ReportBean as the reply type.
 */
package com.apps.zaiwan.report;

import android.view.View;

import com.apps.zaiwan.report.model.ReportBean;

class ButtonClickListener implements View.OnClickListener{
    final ReportActivity activity;
    ButtonClickListener(ReportActivity reportActivity){
        activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sendRequest("", ReportActivity.reportUrl, ReportBean.class);
    }

}
