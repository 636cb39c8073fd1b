/*
 * ProgressDialog subclass whose two constructors both pass just the context to ProgressDialog.
 */
package com.apps.common.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, View view) {
		super(context);
	}
	public LoadingDialog(Context context) {
		super(context);
	}
}
