/*
 * Gives EditTextHelper's counting watcher the name LimitWatcher; like it, it only writes
 * "length/max" to the counter and never cuts the text.
 */
package com.apps.common.util;

import android.widget.TextView;

public class TextWatchers {

    /** EditTextHelper.LengthWatcher under another name. */
    public static class LimitWatcher extends EditTextHelper.LengthWatcher {

        public LimitWatcher(int maxLength) {
            super(maxLength);
        }

        public LimitWatcher(int maxLength, TextView counterView) {
            super(maxLength, counterView);
        }
    }
}
