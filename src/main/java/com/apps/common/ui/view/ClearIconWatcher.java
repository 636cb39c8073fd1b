/*
 * Shows the clear icon of an EditTextWithClear only while the field holds text, updating it each
 * time the text changes.
 */
package com.apps.common.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ClearIconWatcher implements TextWatcher {
	final EditTextWithClear editText;

	ClearIconWatcher(EditTextWithClear editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field's current text rather than s; the icon is rechecked on every change, so
		// deleting the last character hides it.
		this.editText.setClearIconVisible(!TextUtils.isEmpty(this.editText.getText()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
