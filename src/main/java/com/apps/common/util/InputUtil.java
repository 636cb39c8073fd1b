/*
 * Gives EditTextHelper's counting watcher the name TextWatcherBase; the one-argument constructor
 * sets no counter view, so the watcher then shows nothing.
 */
package com.apps.common.util;

import android.widget.TextView;

public class InputUtil {

    /** EditTextHelper.LengthWatcher under another name. */
    public static class TextWatcherBase extends EditTextHelper.LengthWatcher {

        public TextWatcherBase(int maxLength) {
            super(maxLength);
        }

        public TextWatcherBase(int maxLength, TextView counterView) {
            super(maxLength, counterView);
        }
    }
}
