/*
 * Reacts to a tab change reported through the adapter's listener interface by highlighting that
 * tab's underline on the fragment and asking the fragment to switch to the chosen tab.
 */
package com.apps.zaiwan.daren;

import com.apps.zaiwan.daren.adapter.DarenAdapter;
import com.zw.apps.zaiwan.R;

class TabSwitchListener implements DarenAdapter.TabChangeListener {
    final DaRenFragment fragment;

    TabSwitchListener(DaRenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int lastTab) {
        // Only indices 0 and 1 are handled, and any other value changes nothing; passing 0 to
        // setBackgroundResource removes the other underline's background.
        switch (lastTab) {
            case 0:
                fragment.zaiwanTabLine.setBackgroundResource(R.color.btncolor);
                fragment.introduceTabLine.setBackgroundResource(0);
                fragment.switchTab(0);
                break;
            case 1:
                fragment.introduceTabLine.setBackgroundResource(R.color.btncolor);
                fragment.zaiwanTabLine.setBackgroundResource(0);
                fragment.switchTab(1);
                break;
        }
    }
}
