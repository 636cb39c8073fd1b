package com.apps.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class EditTextHelper {

    /**
     * Shows "length/max" in the counter after each change. The text itself is not cut: the
     * screens warn about, or refuse, an over-long text themselves.
     */
    public static class LengthWatcher implements TextWatcher {

        private final int maxLength;
        private final TextView counterView;

        public LengthWatcher(int maxLength) {
            this(maxLength, null);
        }

        public LengthWatcher(int maxLength, TextView counterView) {
            this.maxLength = maxLength;
            this.counterView = counterView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (counterView != null) {
                counterView.setText(s.length() + "/" + maxLength);
            }
        }
    }
}
