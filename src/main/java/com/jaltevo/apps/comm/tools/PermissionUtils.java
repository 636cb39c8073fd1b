package com.jaltevo.apps.comm.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtils {

	public static final int REQUEST_CODE = 10020;

	/**
	 * True when the camera and storage may be used. Otherwise the missing permissions are asked
	 * for and false is returned, so the user starts the action again once they are granted.
	 * Storage is asked for only below Android 10, where the app still writes to shared storage.
	 */
	public static boolean checkPermission(Activity activity) {
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		ArrayList<String> wanted = new ArrayList<String>();
		wanted.add(Manifest.permission.CAMERA);
		if (Build.VERSION.SDK_INT < 29) {
			wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		ArrayList<String> missing = new ArrayList<String>();
		for (String permission : wanted) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			return true;
		}
		activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
		return false;
	}
}
