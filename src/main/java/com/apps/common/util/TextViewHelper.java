package com.apps.common.util;

import android.widget.TextView;

public class TextViewHelper {

    /** Shows the value's text (an Integer as the string resource it names), or nothing for null. */
    public static void setText(TextView textView, Object value) {
        if (value instanceof Integer) textView.setText((Integer) value);
        else textView.setText(value == null ? "" : value.toString());
    }
}
