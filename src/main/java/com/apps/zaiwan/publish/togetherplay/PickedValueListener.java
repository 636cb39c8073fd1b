/*
 * Picker callback that stores each selected string in the activity's pickedCount field, replacing
 * the previous pick.
 */
package com.apps.zaiwan.publish.togetherplay;

import com.apps.zaiwan.publish.togetherplay.view.PickerView;

class PickedValueListener implements PickerView.OnSelectListener {
    final TogetherPlayActivity activity;

    PickedValueListener(TogetherPlayActivity activity) {
        this.activity = activity;
    }


    public void onSelected(String text) {
        activity.pickedCount = text;
    }
}
