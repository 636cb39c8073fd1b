/*
 * Gives EditTextHelper's counting watcher the name MaxLengthWatcher; each constructor hands its
 * arguments straight on, and a null counter view shows nothing.
 */
package com.apps.common.util;

import android.widget.TextView;

public class EditTextUtil {

    /** EditTextHelper.LengthWatcher under another name. */
    public static class MaxLengthWatcher extends EditTextHelper.LengthWatcher {

        public MaxLengthWatcher(int maxLength) {
            super(maxLength);
        }

        public MaxLengthWatcher(int maxLength, TextView counterView) {
            super(maxLength, counterView);
        }
    }
}
