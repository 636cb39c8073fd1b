/*
 * Builds alert and list dialogs from a fresh AlertDialog.Builder on each call, and manages one
 * shared ProgressDialog that is reused while the same activity owns it. The static fields hold the
 * most recent builder and the shared progress dialog. dismissProgress hides the progress dialog
 * but keeps it for reuse, while dismissAll also drops both references so the next progress call
 * builds a new one.
 */
package com.jaltevo.apps.comm.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

public class DialogUtil {

	public static ProgressDialog progressDialog;
	public static AlertDialog.Builder dialogBuilder;

	/**
	 * 显示消息对话框
	 * 
	 * @param activity
	 * @param dialogTitle
	 * @param dialogMessage
	 * @param dialogView
	 * @param positiveLabel
	 * @param positiveListener
	 * @param negativeLabel
	 * @param negativeListener
	 */
	public static void showDialog(Activity activity, String dialogTitle,
			String dialogMessage, View dialogView, String positiveLabel,
			OnClickListener positiveListener, String negativeLabel,
			OnClickListener negativeListener) {
		dialogBuilder = null;
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(dialogTitle);
		// A custom view takes precedence, so the message is ignored when a view is given. A null
		// or empty message leaves the dialog with no message text.
		if (dialogView != null) {
			dialogBuilder.setView(dialogView);
		} else {
			if (dialogMessage != null
					&& !dialogMessage.equalsIgnoreCase("")) {
				dialogBuilder.setMessage(dialogMessage);
			}
		}
		dialogBuilder.setPositiveButton(positiveLabel, positiveListener);
		dialogBuilder.setNegativeButton(negativeLabel, negativeListener);
		dialogBuilder.setCancelable(true);
		dialogBuilder.show();
	}

	/**
	 * 显示列表对话框
	 * 
	 * @param activity
	 * @param dialogTitle
	 * @param items
	 * @param listener
	 */
	public static void showListDialog(Activity activity, String dialogTitle,
			String[] items, OnClickListener listener) {
		dialogBuilder = null;
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(dialogTitle);
		dialogBuilder.setItems(items, listener);
		dialogBuilder.setCancelable(true);
		dialogBuilder.show();
	}

	/**
	 * 显示可以取消的列表对话框
	 * 
	 * @param activity
	 * @param dialogTitle
	 * @param items
	 * @param listener
	 * @param cancelable
	 *            是否能取消
	 */
	public static void showListDialogCancelable(Activity activity,
			String dialogTitle, String[] items, OnClickListener listener,
			boolean cancelable) {
		dialogBuilder = null;
		dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(dialogTitle);
		dialogBuilder.setItems(items, listener);
		dialogBuilder.setCancelable(cancelable);
		dialogBuilder.show();
	}

	/**
	 * 显示进度条对话框，不能取消操作
	 * 
	 * @param activity
	 * @param message
	 */
	public static void showProgress(Activity activity, String message) {
		// A second call with the same activity only changes the message and cancelability, and
		// skips show if the dialog is already showing. A call with another activity dismisses the
		// old dialog first and builds one owned by the new activity, which later calls compare
		// against.
		if (progressDialog == null
				|| progressDialog.getOwnerActivity() != activity) {
			dismissProgress();
			progressDialog = new ProgressDialog(activity);
			progressDialog.setOwnerActivity(activity);
		}
		progressDialog.setMessage(message);
		// Set on every call because a reused dialog may have been made cancelable by
		// showProgressCancelable.
		progressDialog.setCancelable(false);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 显示可以取消的进度条对话框
	 * 
	 * @param activity
	 * @param message
	 * @param cancelable
	 *            是否能取消
	 */
	public static void showProgressCancelable(Activity activity,
			String message, boolean cancelable) {
		// Same reuse rule as showProgress, but any exception is printed and swallowed instead of
		// reaching the caller.
		try {
			if (progressDialog == null
					|| progressDialog.getOwnerActivity() != activity) {
				dismissProgress();
				progressDialog = new ProgressDialog(activity);
				progressDialog.setOwnerActivity(activity);
			}
			progressDialog.setMessage(message);
			progressDialog.setCancelable(cancelable);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示进度条对话框，不能取消操作，默认显示正在提交
	 * 
	 * @param activity
	 */
	public static void showSubmitProgress(Activity activity) {
		showProgress(activity, "提交中...");
	}

	/**
	 * 显示正在提交状态的对话框
	 * 
	 * @param activity
	 * @param cancelable
	 *            是否能取消
	 */
	public static void showSubmitProgressCancelable(Activity activity,
			boolean cancelable) {
		showProgressCancelable(activity, "提交中...", cancelable);
	}

	/**
	 * 取消显示的对话框
	 */
	public static void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				try {
					// An IllegalArgumentException from dismiss is ignored, and the instance stays
					// in the field either way.
					progressDialog.dismiss();
				} catch (IllegalArgumentException e) {

				}
			}
		}
	}

	/**
	 * 释放资源
	 */
	public static void dismissAll() {
		dismissProgress();
		if (progressDialog != null) {
			progressDialog = null;
		}
		if (dialogBuilder != null) {
			dialogBuilder = null;
		}
	}
}
