package com.apps.common.util;

import android.widget.TextView;

public class TextViewHelper {

    /** Shows the value's text, or nothing for null. */
    public static void setText(TextView textView, Object value) {
        textView.setText(value == null ? "" : value.toString());
    }
}
