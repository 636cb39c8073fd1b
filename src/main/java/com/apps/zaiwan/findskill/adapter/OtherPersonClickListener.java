/*
 * Opens the profile screen of the user who posted the card when the card is tapped.
 */
package com.apps.zaiwan.findskill.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class OtherPersonClickListener implements View.OnClickListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    OtherPersonClickListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Only the card's own userid is passed. adapter.context must be an Activity for the cast
        // to hold.
        OtherPersonActivity.launch((Activity) adapter.context,
                this.data.getUserid());
    }
}
