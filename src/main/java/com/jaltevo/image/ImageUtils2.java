/*
 * Prepares images for upload or storage by decoding, downsampling, scaling, rotating, re-encoding
 * to JPEG under a size target, and writing to app storage. compressImageFile is the usual entry
 * point, and it leads through decodeBitmap, which calls calculateInSampleSize and scaleBitmap and
 * applies EXIF rotation, to saveCompressedBitmap, which scales again, re-encodes and calls
 * saveBytesToFile. Most methods catch Throwable, log it and call runGc, then return null, an empty
 * string or the input instead of throwing. Bitmaps passed to saveCompressedBitmap are recycled
 * there, so callers must not use them afterwards.
 */
package com.jaltevo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.framework.storage.util.StorageUtils;
import com.jaltevo.apps.comm.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ImageUtils2 {
	
	private static final String TAG = ImageUtils2.class.getSimpleName();
	
	/**
	 * The target upper bound for encoded JPEG output is 512,000 bytes.
	 */
	public static final int MAX_FILE_SIZE = 1024 * 500;//0.5MB
	
	/**
	 * Only a thrown error makes this return the original path. A null or empty path from the
	 * helpers is returned unchanged.
	 */
	public static String compressImageFile(Context context, String filepath, int maxWidth, int maxHeight){
		// falls back to the original path if compression fails
		String rtnPath = filepath;
		try{
			rtnPath = compressImageFileRotated(context, filepath, maxWidth, maxHeight, 0);
		}catch(Throwable e){
			e.printStackTrace();
			runGc();
		}
		return rtnPath;		
	}
	
	public static String compressImageFileRotated(Context context, String filepath, int maxWidth, int maxHeight, int rotateDegree){
		// Decoding already scales to the limits, so the second scale in saveCompressedBitmap finds
		// the image fitting and returns it as is.
		Bitmap bitmap = decodeBitmap(filepath, maxWidth, maxHeight, rotateDegree, true);
		return saveCompressedBitmap(context, bitmap, maxWidth, maxHeight);
	}
	
	public static String saveCompressedBitmap(Context context, Bitmap bitmap, int maxWidth, int maxHeight){
		String outPath = null;
		// Starts equal to the input so the finally block can still recycle it if scaleBitmap
		// throws.
		Bitmap scaledBitmap = bitmap;
		try {
			if (bitmap != null) {
				try {
					scaledBitmap = scaleBitmap(bitmap, maxWidth, maxHeight);
					
					//循环压缩图片大小
					int quality = 100;
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					scaledBitmap.compress(CompressFormat.JPEG, quality, byteArrayOutputStream); 
					int fileSize = byteArrayOutputStream.toByteArray().length;
					// The quality steps shrink faster the larger the output is. For example,
					// 3,000,000 bytes is more than five times the limit, so quality drops to 50.
					// If that gives 700,000 bytes, which is under twice the limit, quality drops
					// to 45, and so on. The loop stops once the output fits or quality reaches 0,
					// so the result can still exceed the limit.
					while(fileSize > MAX_FILE_SIZE && quality > 0){
						byteArrayOutputStream.reset();	//重置清空byteArrayOutputStream
						if(fileSize > MAX_FILE_SIZE * 5){
							quality -= 50;
						}else if(fileSize > MAX_FILE_SIZE * 3){
							quality -= 30;
						}else if(fileSize > MAX_FILE_SIZE * 2){
							quality -= 10;
						}else{
							quality -= 5;
						}
						// Bitmap.compress rejects a quality below 0. Four steps of 30 would reach
						// -20, so the value is clamped to 0, which also ends the loop.
						if(quality < 0){
							quality = 0;
						}
						scaledBitmap.compress(CompressFormat.JPEG, quality, byteArrayOutputStream); 
						fileSize = byteArrayOutputStream.toByteArray().length;		
					}
					byte[] bytes = byteArrayOutputStream.toByteArray();					
					// The empty name makes saveBytesToFile use a timestamp file name.
					outPath = saveBytesToFile(context, bytes, CompressFormat.JPEG, "");
				} catch (Throwable e) {
					Logger.error(TAG, "compressImage e[" + e.toString() + "]");
					runGc();
				}
			}			
		} finally {
			// When scaling returned the same object, the second check finds it already recycled
			// and skips it.
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
			if(scaledBitmap != null && !scaledBitmap.isRecycled()){
				scaledBitmap.recycle();				
			}
			runGc();
		}
		return outPath;
	}	
	
	public static Bitmap decodeBitmap(String filepath, int maxWidth, int maxHeight, int rotateDegree, boolean isScale){
		Bitmap bitmap = null;
		try{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds-only pass reads just the dimensions so a sample size can be chosen before
			// any pixel memory is allocated. With both limits at 0 or below, the file is decoded
			// at full size.
			if (maxWidth > 0 || maxHeight > 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filepath, options);
				options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);				
			}
			
			options.inPurgeable = true; 
			options.inInputShareable = true; 
			// RGB_565 uses two bytes per pixel instead of four and drops transparency, which is
			// acceptable because the output is JPEG.
			options.inPreferredConfig = Config.RGB_565; 
			options.inJustDecodeBounds = false;
			bitmap =  BitmapFactory.decodeFile(filepath, options);
			if(bitmap == null){
				return null;
			}
			
			if(isScale)
			{
				bitmap = scaleBitmap(bitmap, maxWidth, maxHeight);
			}
			
			ExifInterface exif = new ExifInterface(filepath);
			int exifRotate = 0;
			// Only the three plain rotation tags are honoured. Any other value, including mirrored
			// orientations, adds nothing.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0))   
			{   
				case ExifInterface.ORIENTATION_ROTATE_90:   
				{   
					exifRotate = 90;
					break;   
				}   
				case ExifInterface.ORIENTATION_ROTATE_180:   
				{ 
					exifRotate = 180;
					break;   
				}   
				case ExifInterface.ORIENTATION_ROTATE_270:   
				{ 
					exifRotate = 270;
					break;   
				}   
			}
			
			// The caller's angle and the EXIF angle add up. For example, 90 plus 270 gives 360,
			// which is non-zero, so a rotated copy is still created.
			rotateDegree += exifRotate;
			
			if (0 != rotateDegree) {
				Matrix m = new Matrix();
				m.setRotate(rotateDegree); 
				Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,  true);
				if (rotatedBitmap != null) {
					return rotatedBitmap;
				}
			}
		}catch(Throwable e){
			Logger.error(TAG, "getBitmap reqWidth[" + maxWidth + "] reqHeighte[" + maxHeight + "] e[" + e.toString() + "]");
			runGc();		
		}
		
		return bitmap;
	}
	
	/**
	 * Returns the written path, or "" if an exception occurs. If an existing file cannot be
	 * deleted, or the path is a folder, the path is returned without writing anything.
	 */
	public static String saveBytesToFile(Context context, byte[] bytes, CompressFormat format, String name){
		String outPath = "";
		try {
			String suffix = "";
			switch(format)
			{
				case JPEG:
					suffix = ".jpg";
					break;
				case PNG:
					suffix = ".png";
					break;
				case WEBP:
					suffix = ".webp";
					break;
				default:
					break;
					
			}
			final String parentPath = getSaveDir(context);
			// A non-empty name gets only the format suffix appended. An empty name becomes a
			// timestamp plus the suffix.
			String filename = TextUtils.isEmpty(name) ? (generateFileName() + suffix) : name + suffix;
			outPath = parentPath.endsWith(File.separator) ? (parentPath + filename) : (parentPath + File.separator + filename);
			final File file = new File(outPath);
			// An existing file with the same name is replaced, not appended to.
			if (file.exists()){
				if (file.isFile()){
					if (!file.delete()) {
						Logger.warn(TAG, "saveImageFile delete fail");
						return outPath;
					}
				}else{
					Logger.warn(TAG, "saveImageFile folder err");
					return outPath;
				}
			}
			file.createNewFile();
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			
		} catch (Throwable e) {
			outPath = "";
			Logger.error(TAG, "saveImageFile e[" + e.toString() + "]");
		}
		return outPath;
	}
	
	public static String getSaveDir(Context context){
		return StorageUtils.getStorageDir(context).getAbsolutePath();
	}
	
	/**
	 * Returns null on failure. The bitmap is recycled only when isRecycle is set and encoding
	 * succeeded.
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap, int quality, boolean isRecycle) {
		byte[] bytes = null; 
		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.JPEG, quality, baos);
			bytes = baos.toByteArray();
			baos.close();
			if(isRecycle){
				bitmap.recycle();
			}
		}catch(Throwable e){
			Logger.error(TAG, "bitmapToByteArray e[" + e + "]");
			runGc();
		}
		return bytes;			
	}
	
    /**
     * For a 4000x3000 image and a 1000x1000 request, the halves are 2000x1500. The value grows to
     * 2 while both halved sides stay above the request, and stops there because 1500/2 = 750. Both
     * 1000 and 750 are within 2048, so 2 is returned, and the image decodes at about 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
		// Raw height and width of image
    	final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
     
        if (height > reqHeight || width > reqWidth) {
     
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
     
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
            
            // keep each half-dimension at or below 2048
            while((halfHeight / inSampleSize) > 2048 || (halfWidth / inSampleSize) > 2048)
            {
            	inSampleSize *= 2;
            }
        }
     
        return inSampleSize;                    	
    }
	
	/**
	 * Uses the smaller of the two ratios so the aspect ratio is kept and both sides fit. For
	 * example, 2000x1500 into 1280x1280 gives min(0.64, 0.853) = 0.64, which yields 1280x960. An
	 * image that already fits is returned as the same object.
	 */
	public final static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight){
		
		try
		{
			System.gc();
			Runtime.getRuntime().gc();
			if (null != bitmap && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
				Matrix matrix = new Matrix();
				float minScale = (float)maxWidth / bitmap.getWidth();
				float hScale = (float)maxHeight / bitmap.getHeight();
				if (minScale > hScale) {
					minScale = hScale;
				}
				matrix.setScale(minScale, minScale);
				Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				if (null != scaledBitmap) {
					bitmap = scaledBitmap;
				}
				System.gc();
				Runtime.getRuntime().gc();
			}
		}catch(Throwable e){
			Logger.error(TAG, "scaleBitmap e[" + e + "]");
			runGc();
		}
		return bitmap;
	}	
	
    /**
     * Logs a warning on every call, then only requests a collection from the runtime.
     */
    public static void runGc(){
    	Logger.warn(TAG, "gc");
    	System.gc();
    }
	
	public static String generateFileName() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. Two
		// saves in the same millisecond get the same name, so the second deletes and replaces the
		// first file.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS", Locale.getDefault());
		return formater.format(new Timestamp(System.currentTimeMillis()));
	}	
}
