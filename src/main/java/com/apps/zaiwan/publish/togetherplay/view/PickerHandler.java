/*
 * Handles the settle messages from PickerView's timer task. Each message moves offset one
 * SNAP_THRESHOLD step toward zero and redraws; once offset is within the threshold, it zeroes
 * offset, cancels the task and reports the selection.
 */
package com.apps.zaiwan.publish.togetherplay.view;

import android.os.Handler;
import android.os.Message;

class PickerHandler extends Handler {
    final PickerView picker;

    PickerHandler(PickerView picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {

        // Example: offset 7 steps to 5, 3 and 1, then snaps to 0 because |1| < 2.
        if (Math.abs(picker.offset) < PickerView.SNAP_THRESHOLD) {
            picker.offset = 0;
            // Only the message that still finds the task set reports the selection, so messages
            // already queued behind it do not notify again.
            if(picker.smoothTask != null) {
                picker.smoothTask.cancel();
                picker.smoothTask = null;

                picker.notifySelected();		//通知选择结果
            }
        } else {
            // 每次向中心回弹一步
            picker.offset = picker.offset - picker.offset / Math.abs(picker.offset) * PickerView.SNAP_THRESHOLD;
        }
        picker.invalidate();
    }
}
