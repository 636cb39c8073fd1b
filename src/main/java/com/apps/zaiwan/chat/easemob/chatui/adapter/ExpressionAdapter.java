/*
 * Turns each item string into a drawable by resource name and shows it in a reused row_expression
 * view.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zw.apps.zaiwan.R;

import java.util.List;

/**
 * The expression panel: one item per emoji picture name (ee_1 ...), and "delete_expression" for
 * the delete key.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no view to recycle.
            convertView = View.inflate(getContext(), R.layout.row_expression, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        String name = getItem(position);
        // Resolves the name among the app's drawables at run time; an unknown name yields id 0.
        imageView.setImageResource(getContext().getResources().getIdentifier(name, "drawable",
                getContext().getPackageName()));
        return convertView;
    }
}
