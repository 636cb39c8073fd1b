/*
 * Picks the next screen from the IS_FIRST preference, which is empty until written, then finishes
 * so only the chosen screen stays open.
 */
package com.apps.zaiwan.wellcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.apps.common.ui.activity.PlayingActivity;
import com.apps.zaiwan.guidepage.GuidePageActivity;
import com.apps.zaiwan.main.MainActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

/**
 * The launcher: the guide on the first run, the main screen after it.
 */
public class WellcomeActivity extends PlayingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(PrefsHelper.getString(this, PrefKeys.IS_FIRST))) {
            // The flag is set before the guide starts, so every later launch goes to the main
            // screen, even if the guide is left early.
            PrefsHelper.putString(this, PrefKeys.IS_FIRST, "1");
            startActivity(new Intent(this, GuidePageActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
