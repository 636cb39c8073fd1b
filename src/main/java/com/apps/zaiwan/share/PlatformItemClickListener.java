/*
 * Turns a tap in the share grid into a platform choice: it looks up the ShareConfig at the tapped
 * position in the grid's ShareGridAdapter and passes it to onPlatformSelected.
 */
package com.apps.zaiwan.share;

import android.view.View;
import android.widget.AdapterView;

import com.apps.zaiwan.share.adapter.ShareGridAdapter;
import com.apps.zaiwan.share.model.ShareConfig;

class PlatformItemClickListener implements AdapterView.OnItemClickListener {

    final ShareActivity activity;

    PlatformItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareGridAdapter adapter = ((ShareGridAdapter) parent.getAdapter());
        ShareConfig shareConfig = adapter.getItemAt(position);
        activity.onPlatformSelected(shareConfig);
    }
}
