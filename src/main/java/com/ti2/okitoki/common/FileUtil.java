package com.ti2.okitoki.common;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;

import java.io.File;
import java.io.IOException;

/**
 * File and folder helpers for the app's storage folders.
 */
public class FileUtil {
	public static final String TAG = FileUtil.class.getSimpleName();

	/** Told after each file move, with the folder the file went to. */
	public interface moveListener {
		void onMoved(File dir);
	}

	public static boolean isExistFile(String path) {
		return path != null && new File(path).exists();
	}

	/** Creates the folder and its parents; true when it exists afterwards. */
	public static boolean mkdirs(String path) {
		File dir = new File(path);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e(TAG, "mkdirs() - failed: " + path);
		}
		return dir.isDirectory();
	}

	/** Puts a ".nomedia" file into the folder, so the gallery leaves its media out. */
	public static void noMedia(String dir) {
		File file = new File(dir, ".nomedia");
		if (file.exists()) {
			return;
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			Log.e(TAG, "noMedia() - " + dir + ": " + e);
		}
	}

	/** The part after the last dot of the file name, "" when it has none. */
	public static String getExtension(String path) {
		if (path == null) {
			return "";
		}
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/** The file name without folder and extension: "a/b/clip.mp4" gives "clip". */
	public static String getName(String path) {
		if (path == null) {
			return "";
		}
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	/** True for the file types a chat may carry (PTTConfig.MIME_TYPE_CHAT_FILE_MAP). */
	public static boolean isSupprtFormat(String mimeType) {
		if (mimeType == null) {
			return false;
		}
		for (String type : PTTConfig.MIME_TYPE_CHAT_FILE_MAP) {
			if (type.equalsIgnoreCase(mimeType)) {
				return true;
			}
		}
		return false;
	}

	/** The number of files under the folder, counted through its subfolders; 0 when it is missing. */
	public static int countFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return 0;
		}
		int count = 0;
		for (File file : files) {
			count += file.isDirectory() ? countFiles(file) : 1;
		}
		return count;
	}

	/**
	 * Moves every file under src to the same place under dst, creating folders as needed, and
	 * removes the emptied source folders. A file that cannot be renamed is copied and deleted.
	 */
	public static void move(File src, File dst, moveListener listener) throws IOException {
		File[] files = src.listFiles();
		if (files == null) {
			return;
		}
		if (!dst.exists() && !dst.mkdirs()) {
			throw new IOException("cannot create " + dst);
		}
		for (File file : files) {
			File target = new File(dst, file.getName());
			if (file.isDirectory()) {
				move(file, target, listener);
				file.delete();
				continue;
			}
			if (!file.renameTo(target)) {
				copy(file, target);
				if (!file.delete()) {
					throw new IOException("cannot delete " + file);
				}
			}
			if (listener != null) {
				listener.onMoved(dst);
			}
		}
	}

	private static void copy(File src, File dst) throws IOException {
		java.io.InputStream in = new java.io.FileInputStream(src);
		try {
			java.io.OutputStream out = new java.io.FileOutputStream(dst);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
