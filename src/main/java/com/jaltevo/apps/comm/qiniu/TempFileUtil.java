/*
 * Builds temporary test files of a given size in kilobytes from repeated 4 KB blocks of test
 * bytes, and deletes files.
 */
package com.jaltevo.apps.comm.qiniu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class TempFileUtil {

	public static void deleteFile(File f) {
		f.delete();
	}

	public static File createTempFileOfSize(final int sizeInKBytes) throws IOException {
		//内存占用问题,分块
		final int BLOCK_SIZE = 1024 * 4;

		FileOutputStream fos = null;
		File tempFile = null;
		try {
			long total = sizeInKBytes * 1024; // desired file size, bytes
			tempFile = File.createTempFile("qiniu_" + sizeInKBytes + "k", "tmp");
			tempFile.createNewFile();
			fos = new FileOutputStream(tempFile);

			byte[] block = createTestBytes(BLOCK_SIZE);

			long written = 0;
			while (written < total) {
				// Whole blocks are written and the last is cut short: 10 KB gives 10240 bytes as
				// 4096, 4096 and 2048, so the final partial block has no CRLF.
				int nToWrite = (int)Math.min(block.length, total - written);
				fos.write(block, 0, nToWrite);
				written += nToWrite;
			}
			fos.flush();
		} finally {
			// A close failure is only printed; the file is still returned.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return tempFile;
	}

	// 'A' followed by 'b's, ending with CRLF
	public static byte[] createTestBytes(final int sizeInBytes) {
		// sizeInBytes must be at least 2, or the CRLF writes fall outside the array; with exactly
		// 2 the CRLF overwrites the 'A'.
		byte[] bytes = new byte[sizeInBytes];
		bytes[0] = 'A';
		for (int i = 1; i < sizeInBytes; i++) {
			bytes[i] = 'b';
		}
		bytes[sizeInBytes-2] = '\r';
		bytes[sizeInBytes-1] = '\n';
		return bytes;
	}

}
