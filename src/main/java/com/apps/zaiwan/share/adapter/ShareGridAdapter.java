/*
 * Backs the share sheet's grid from a list given at construction, which is kept by reference.
 * Count and items come straight from that list, and each item's id is its position. getView reuses
 * an inflated tile and builds a new StateListDrawable on each call, so the icon switches while the
 * tile is pressed. It then sets the title text and its size.
 */
package com.apps.zaiwan.share.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.zaiwan.share.model.ShareConfig;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;

/**
 * The share sheet's tiles: a platform's icon (width holds the drawable, height the pressed one)
 * over its title.
 */
public class ShareGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ShareConfig> items;

    public ShareGridAdapter(Context context, ArrayList<ShareConfig> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the same item as getItem, but typed as ShareConfig, so callers need no cast.
     */
    public ShareConfig getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The tile is inflated with parent but not attached, so the grid's layout params apply
            // and the grid adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.share_grid_item, parent, false);
        }
        ShareConfig item = items.get(position);
        StateListDrawable icon = new StateListDrawable();
        // The pressed state must be added before the empty set. A StateListDrawable uses the first
        // set that matches, and the empty set matches every state, so the reverse order would
        // never show the pressed icon.
        icon.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(item.height));
        icon.addState(new int[]{}, context.getResources().getDrawable(item.width));
        ((ImageView) convertView.findViewById(R.id.share_item_icon)).setImageDrawable(icon);
        TextView title = (TextView) convertView.findViewById(R.id.share_item_title);
        title.setText(item.title);
        // With one argument, setTextSize takes scaled pixels, so textSize is read as sp.
        title.setTextSize(item.textSize);
        return convertView;
    }
}
