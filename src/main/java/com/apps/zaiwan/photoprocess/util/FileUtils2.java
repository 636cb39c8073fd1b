/*
 * Reads a whole file into a byte array in 4 KB chunks, closing the input stream in a finally
 * block.
 */
package com.apps.zaiwan.photoprocess.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {
	
	private static final String TAG = "FileUtils";

	public static byte[] readFileBytes(File file) throws IOException {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			final byte[] data = new byte[1024 * 4];
			int len = 0;
			while (-1 != (len = in.read(data))) {
				bos.write(data, 0, len);
			}
			return bos.toByteArray();
		} finally {
			if (in != null) {
				// An IOException from close is swallowed so it cannot replace the returned bytes
				// or an earlier exception.
				try {

					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	
}
