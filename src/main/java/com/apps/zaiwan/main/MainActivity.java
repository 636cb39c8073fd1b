package com.apps.zaiwan.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.BaseFragmentActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

/**
 * The main screen: five tabs (find skills, masters, publish, messages, me), each fragment created
 * once and then shown or hidden. Tabs 3 and 4 follow the login state.
 */
public class MainActivity extends BaseFragmentActivity {

    private static final int[] TAB_IDS = {R.id.tab_findskill, R.id.tab_daren, R.id.tab_publish,
            R.id.tab_message, R.id.tab_me};

    int selectedTab = -1;
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private final TextView[] tabViews = new TextView[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideFrameLayout();
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabViews[i] = (TextView) findViewById(TAB_IDS[i]);
            tabViews[i].setOnClickListener(this);
        }
        PrefsHelper.putString(this, PrefKeys.IS_OPEN, "1");
        EventBus.getDefault().register(this);
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        PrefsHelper.putString(this, PrefKeys.IS_OPEN, "0");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getTitleLayout() {
        return R.layout.main_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                selectTab(i);
            }
        }
    }

    /** Shows tab index, creating its fragment the first time, and hides the one shown before. */
    void selectTab(int index) {
        if (selectedTab >= 0) {
            hideFragment(fragments[selectedTab]);
            tabViews[selectedTab].setSelected(false);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            addFragment(R.id.tab_content, fragments[index]);
        } else {
            showFragment(fragments[index]);
        }
        tabViews[index].setSelected(true);
        selectedTab = index;
    }

    /** The fragment of a tab; messages and me depend on the login state. */
    private Fragment createTab(int index) {
        switch (index) {
            default:
                return null;
        }
    }

    /** Drops tabs 3 and 4 so that they are created again for the new login state. */
    private void resetAccountTabs() {
        for (int i = 3; i < TAB_IDS.length; i++) {
            removeFragment(fragments[i]);
            fragments[i] = null;
        }
        if (selectedTab >= 3) {
            int tab = selectedTab;
            selectedTab = -1;
            selectTab(tab);
        }
    }

    public void onEventMainThread(EventBusBean bean) {
        if (bean.getType() == 4 || bean.getType() == 5) {
            resetAccountTabs();
        }
    }

    /** The account was used on another device: tell the user, then log out. */
    void forceLogout() {
        new AlertDialog.Builder(this).setMessage(R.string.login_other_device)
                .setPositiveButton(android.R.string.ok, new LogoutDialogClickListener(this))
                .setCancelable(false).show();
    }

    void logout() {
        showActionSheet();
        resetAccountTabs();
    }
}
