/*
 * Attached to PicSelectActivity's ok button, it ends the picker using the activity's shared
 * selectedPaths list.
 */
package com.apps.zaiwan.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.apps.common.ui.view.RippleView;

/**
 * Returns the selected paths under "extra_path_list" with RESULT_OK and closes. With nothing
 * selected, it only shows a toast.
 */
class SelectConfirmListener implements RippleView.RippleCompleteListener {
    final PicSelectActivity activity;

    SelectConfirmListener(PicSelectActivity picSelectActivity) {
        this.activity = picSelectActivity;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        // Since the size is never negative, this branch runs only when the list is empty.
        if (this.activity.selectedPaths.size() <= 0) {
            Toast.makeText(this.activity.activity, "至少选择一张照片",
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // This key is the one PicSelectActivity also uses when it forwards the photo process
            // result, so callers read both outcomes the same way.
            intent.putStringArrayListExtra("extra_path_list",
                    this.activity.selectedPaths);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
