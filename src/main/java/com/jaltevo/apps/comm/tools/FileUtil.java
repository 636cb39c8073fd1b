/*
 * Reads and writes serialized Java objects in files, creates files, checks external storage state
 * and copies files. The write methods can append to an existing stream:
 * AppendingObjectOutputStream omits the stream header for non-empty files, so later reads see one
 * continuous stream. Errors are printed rather than thrown. Callers learn of failure only through
 * a null read or a false write, and copyFile gives no signal.
 */
package com.jaltevo.apps.comm.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {

	/**
	 * 从文件中读入对象
	 * 
	 * @param file
	 * @return
	 */
	public Object readObject(File file) {
		// Returns only the first object in the file, or null when the file is missing or reading
		// fails.
		Object object = null;
		if (file.exists()) {
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				ois = new ObjectInputStream(fis);
				object = ois.readObject();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (ois != null) {
						ois.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}
	
	public Object readObjectFromPath(String filePath) {
		// Same as readObject, but takes a path string.
		Object object = null;
		File file = new File(filePath);
		if (file.exists()) {
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				ois = new ObjectInputStream(fis);
				object = ois.readObject();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (ois != null) {
						ois.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}

	/**
	 * 写入对象到文件，true为追加写入,false为重写
	 * 
	 * @param file
	 * @param object
	 * @param isAppend
	 */
	public boolean writeObject(File file, Object object, boolean isAppend) {
		boolean isSuccess = false;
		if (!file.exists()) {
			try {
				// If createNewFile returns false the write is abandoned. If it throws, the method
				// carries on and opening the stream decides the outcome.
				if (!file.createNewFile()) {
					return isSuccess;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A null object writes nothing and returns false, though the file may already have been
		// created above.
		if (object != null) {
			ObjectOutputStream oos = null;
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file, isAppend);
				// The first append to a new, empty file writes a full header plus the object. A
				// second append sees a length above 0 and writes only the object. With isAppend
				// false the file is truncated and always gets a fresh header.
				oos = isAppend && file.length() > 0 ? new AppendingObjectOutputStream(fos) : new ObjectOutputStream(fos);
				oos.writeObject(object);
				oos.flush();
				isSuccess = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (oos != null) {
						oos.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}
	
	public boolean writeObjectToPath(String filePath, Object object, boolean isAppend) {
		boolean isSuccess = false;
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				if (!file.createNewFile()) {
					return isSuccess;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (object != null) {
			ObjectOutputStream oos = null;
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file, isAppend);
				oos = isAppend && file.length() > 0 ? new AppendingObjectOutputStream(fos) : new ObjectOutputStream(fos);
				oos.writeObject(object);
				oos.flush();
				isSuccess = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (oos != null) {
						oos.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Appends to a file that already holds a stream header, so it writes none of its own and the
	 * file reads back as one stream.
	 */
	private static class AppendingObjectOutputStream extends ObjectOutputStream {
		AppendingObjectOutputStream(FileOutputStream out) throws IOException {
			super(out);
		}

		@Override
		protected void writeStreamHeader() throws IOException {
			// Instead of the header this writes a reset marker. The reader then clears its
			// back-reference table, so handles in the appended object line up with this writer's
			// fresh numbering.
			reset();
		}
	}

	/**
	 * 新建文件
	 * 
	 * @param filename
	 */
	public boolean createFileIfAbsent(String filename) {
		boolean isAbsent = false;
		File file = new File(filename);
		// Returns true whenever the file was absent, even if creating it then failed. An existing
		// file gives false.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			isAbsent = true;
		}
		return isAbsent;
	}
	
	/**
	 * 判断SDCard是否挂载
	 * @param context
	 * @return
	 */
	public static boolean isSdCardMounted(Context context){
		String FLAG = Environment.MEDIA_MOUNTED;
		// A read-only mount has a different state string, so it returns false.
		if(Environment.getExternalStorageState().equals(FLAG)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 从一个文件拷贝到另一个文件
	 * @param source
	 * @param target
	 */
	public static void copyFile(File source,File target,Boolean  overWrite){
		if (source.exists()&&source.isFile()&&source.canRead()) {
			if (!target.getParentFile().exists()) {
				target.getParentFile().mkdirs();
			}
			// An existing target is replaced only when overWrite is true; otherwise the copy is
			// skipped. overWrite is unboxed here, so it must be non-null when the target exists.
			if (target.exists()&&overWrite) {
				target.delete();
			} else if (target.exists()) {
				return;
			}
			try {
				FileInputStream is = new FileInputStream(source);
				FileOutputStream os = new FileOutputStream(target);
				byte[] buffer =new byte[1024];
				int c;
				try {
					// Copies in 1 KB chunks until read returns -1 at the end of the file.
					while ((c = is.read(buffer))>0) {
						os.write(buffer, 0, c);
					}
				} finally {
					is.close();
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
