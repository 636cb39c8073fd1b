/*
 * Decodes image files with Android's BitmapFactory, either at a reduced sample size or as width
 * and height only, and computes a target size that keeps an aspect ratio within a pixel budget.
 * ImageSize is the plain width and height holder returned by the size methods.
 */
package com.apps.zaiwan.photoprocess.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.FloatMath;

public class BitmapUtils {


	private static final String TAG = "BitmapUtils";

	public static Bitmap decodeSampledBitmap(String filePath, int reqWidth,
			int reqHeight) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;


		if (height > reqHeight || width > reqWidth) {
			// The sample size comes from the shorter side, rounded to the nearest integer: a
			// 4000x3000 file with reqHeight 1000 gives floor(3.0 + 0.5) = 3.
			if (width > height) {

				inSampleSize = (int) FloatMath.floor((float) height
						/ (float) reqHeight + 0.5f);
			} else {
				inSampleSize = (int) FloatMath.floor((float) width
						/ (float) reqWidth + 0.5f);
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		
		
		return BitmapFactory.decodeFile(filePath, options);
	}

	
	public static ImageSize decodeImageSize(String fileFile) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileFile, options);
		
		return new ImageSize(options.outWidth, options.outHeight);
	}
	
	public static class ImageSize {
		public int width;
		public int height;
		public ImageSize(int width, int height) {
			super();
			this.width = width;
			this.height = height;
		}
	}
	
	/**
	 * Keeps the w:h ratio and scales it so that width * height is about maxSize.
	 */
	public static ImageSize calculateSize(int w, int h, int maxSize) {

	
		float ratio = (float) w / h;
		
		// For w=400, h=200 and maxSize=80000, ratio is 2, sqrt(40000) is 200, so the result is
		// 400x200, whose product equals maxSize.
		int targetHeight = (int) FloatMath.sqrt(maxSize / ratio);
		int targetWidth = (int) (ratio * FloatMath.sqrt(maxSize / ratio));
	
		return new ImageSize(targetWidth, targetHeight);
	}
	
	
}
