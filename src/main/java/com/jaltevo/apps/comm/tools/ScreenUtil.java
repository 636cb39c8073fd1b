package com.jaltevo.apps.comm.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Screen, text, network and launch helpers. Several names do the same thing; each name is
 * one that callers use.
 */
public class ScreenUtil {

	/* ---------- sizes ---------- */

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The system status bar height in pixels, 0 when the system does not say.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/* ---------- starting screens ---------- */

	/**
	 * A context that is not an Activity starts the screen in a new task, as Android requires.
	 */
	public static void startActivity(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Starts the screen; when animate is set and enterAnim names an animation resource, that
	 * animation is played. The callers pass (false, 0): a plain start.
	 */
	public static void startActivity(Activity activity, Intent intent, boolean animate, int enterAnim) {
		activity.startActivity(intent);
		if (animate && enterAnim != 0) {
			activity.overridePendingTransition(enterAnim, 0);
		}
	}

	public static void launchActivity(Activity activity, Intent intent) {
		startActivity(activity, intent);
	}

	public static void launchActivityWithOptions(Activity activity, Intent intent, boolean animate, int enterAnim) {
		startActivity(activity, intent, animate, enterAnim);
	}

	/* ---------- user and app state ---------- */

	/**
	 * Logged in when a user id is stored.
	 */
	public static boolean isLoggedIn(Context context) {
		return !TextUtils.isEmpty(PrefsHelper.getString(context, PrefKeys.USER_ID));
	}

	public static boolean isLogin(Context context) {
		return isLoggedIn(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * The active network described as text, for error reports.
	 */
	public static String getNetworkInfo(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info == null ? "no active network" : info.toString();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * True when this app's process is the one in the foreground.
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null
				: manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (packageName.equals(process.processName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The device's ANDROID_ID, "" when it has none.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * The manifest's versionName, "" when it has none.
	 */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The condition a coach mark must pass: the screen is still showing.
	 */
	public static boolean checkFilter(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	/* ---------- text ---------- */

	/**
	 * Text longer than max characters is cut to max and followed by "..."; null gives "".
	 */
	public static String ellipsize(String text, int max) {
		if (text == null) {
			return "";
		}
		return text.length() > max ? text.substring(0, max) + "..." : text;
	}

	public static String truncate(String text, int max) {
		return ellipsize(text, max);
	}

	public static String cutString(String text, int max) {
		return ellipsize(text, max);
	}

	/**
	 * A nickname cut to 8 characters, as the skill lists show it.
	 */
	public static String formatNickname(String nickname) {
		return ellipsize(nickname, 8);
	}

	/**
	 * True when the text has at most max characters.
	 */
	public static boolean checkLength(String text, int max) {
		return text == null || text.length() <= max;
	}

	public static boolean startsWith(String text, String prefix) {
		return text != null && prefix != null && text.startsWith(prefix);
	}

	public static boolean contains(String text, String part) {
		return text != null && part != null && text.contains(part);
	}

	/**
	 * A web address without a scheme gets "http://"; others are returned trimmed.
	 */
	public static String fixUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		url = url.trim();
		return Uri.parse(url).getScheme() == null ? "http://" + url : url;
	}

	/* ---------- drawable ids sent as text ---------- */

	/**
	 * The resource id written as decimal text in an img src; 0 when it is not a number.
	 */
	public static int toInt(String source) {
		try {
			return Integer.parseInt(source.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getDrawableId(String source) {
		return toInt(source);
	}

	public static int parseInt(String source) {
		return toInt(source);
	}

	public static int getDrawableResId(String source) {
		return toInt(source);
	}

	/* ---------- image addresses ---------- */

	/**
	 * A local path becomes a file:// URI for the image loader; an address with a scheme, such as
	 * an http URL, is returned as it is.
	 */
	public static String toFileUri(String path) {
		if (TextUtils.isEmpty(path) || path.contains("://")) {
			return path;
		}
		return path.startsWith("/") ? "file://" + path : path;
	}

	public static String toImageUri(String path) {
		return toFileUri(path);
	}

	public static String formatImageUri(String path) {
		return toFileUri(path);
	}

	public static String getImageUrl(String path) {
		return toFileUri(path);
	}

	public static String toImageUrl(String path) {
		return toFileUri(path);
	}

	public static String formatImageUrl(String path) {
		return toFileUri(path);
	}

	/* ---------- time, in unix seconds ---------- */

	public static String formatTime(long seconds) {
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(seconds * 1000L));
	}

	/**
	 * How long ago: "刚刚", minutes, hours or days; a month or more gives the date.
	 */
	public static String formatPublishTime(long seconds) {
		long ago = System.currentTimeMillis() / 1000L - seconds;
		if (ago < 60) {
			return "刚刚";
		} else if (ago < 3600) {
			return ago / 60 + "分钟前";
		} else if (ago < 86400) {
			return ago / 3600 + "小时前";
		} else if (ago < 30 * 86400L) {
			return ago / 86400 + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
	}

	/* ---------- keyboard ---------- */

	public static void hideKeyboard(View view) {
		if (view != null) {
			inputManager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	public static void closeKeyboard(Activity activity, EditText editText) {
		hideKeyboard(editText != null ? editText : activity.getWindow().getDecorView());
	}

	public static void showKeyboard(EditText editText, Activity activity) {
		showSoftInput(editText, activity);
	}

	public static void showSoftInput(View view, Activity activity) {
		view.requestFocus();
		inputManager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	private static InputMethodManager inputManager(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/* ---------- pictures ---------- */

	/**
	 * The bitmap shrunk by scale and blurred with a box blur of the given radius, run twice
	 * across and down. Null gives null.
	 */
	public static Bitmap blur(Bitmap source, Context context, int radius, float scale) {
		if (source == null) {
			return null;
		}
		int w = Math.max(1, Math.round(source.getWidth() / scale));
		int h = Math.max(1, Math.round(source.getHeight() / scale));
		Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pixels, w, h, radius, true);
			boxBlur(pixels, w, h, radius, false);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static void boxBlur(int[] pixels, int w, int h, int radius, boolean across) {
		int lines = across ? h : w;
		int length = across ? w : h;
		int[] line = new int[length];
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < length; i++) {
				line[i] = pixels[across ? l * w + i : i * w + l];
			}
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int c = line[k];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				pixels[across ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}

	/**
	 * Writes the bitmap to path, as PNG when the name ends in .png and JPEG otherwise. The
	 * folders are made when missing.
	 */
	public static void saveBitmap(Activity activity, Bitmap bitmap, String path) {
		if (bitmap == null || TextUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Logger.error("ScreenUtil", "saveBitmap e[" + e + "]");
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The photos on the device, newest first, with their file path in the DATA column.
	 */
	public static Cursor queryImages(ContentResolver resolver) {
		return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.ImageColumns.DATA }, null, null,
				MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
	}

	/**
	 * The power of two to decode with so that the picture has at most maxNumOfPixels pixels
	 * and its shorter side stays at least minSideLength; -1 leaves a limit out.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int size = 1;
		if (maxNumOfPixels > 0) {
			while ((w / size) * (h / size) > maxNumOfPixels) {
				size *= 2;
			}
		}
		if (minSideLength > 0) {
			while (size > 1 && Math.min(w, h) / size < minSideLength) {
				size /= 2;
			}
		}
		return size;
	}
}
