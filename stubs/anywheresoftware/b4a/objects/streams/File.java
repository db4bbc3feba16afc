// Stand-in for the runtime's File keyword, written from the app's calls: a file is a folder path
// and a name, over the app's real folders (java.io.File).
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().getPath();
	}

	/** True when the external storage can be written. */
	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static java.io.File file(String dir, String name) {
		// Every dir is taken as a plain folder path. The runtime's File reads files under
		// DirAssets from the app's assets instead.
		return new java.io.File(dir, name);
	}

	public static String Combine(String dir, String name) {
		return file(dir, name).getPath();
	}

	/** An empty name asks for the folder itself. */
	public static boolean Exists(String dir, String name) {
		return file(dir, name).exists();
	}

	public static boolean IsDirectory(String dir, String name) {
		return file(dir, name).isDirectory();
	}

	public static long Size(String dir, String name) {
		return file(dir, name).length();
	}

	public static long LastModified(String dir, String name) {
		return file(dir, name).lastModified();
	}

	public static boolean Delete(String dir, String name) {
		return file(dir, name).delete();
	}

	/** Creates the folder (and those above it) if needed. */
	public static void MakeDir(String parent, String dir) {
		file(parent, dir).mkdirs();
	}

	/** The names in a folder; an uninitialized List when it cannot be listed. */
	public static List ListFiles(String dir) {
		List l = new List();
		String[] names = new java.io.File(dir).list();
		if (names != null)
			l.setObject(new ArrayList<Object>(Arrays.asList((Object[]) names)));
		return l;
	}

	public static void Copy(String dirSource, String nameSource, String dirTarget, String nameTarget) throws IOException {
		Files.copy(file(dirSource, nameSource).toPath(), file(dirTarget, nameTarget).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copies later, on the main looper, then raises file_copycompleted(success) on the BA with the
	 * returned object as sender.
	 */
	public static Object CopyAsync(final BA ba, final String dirSource, final String nameSource, final String dirTarget, final String nameTarget) {
		final Object sender = new Object();
		// The copy itself runs on the main looper and holds it until it ends. The runtime's
		// CopyAsync copies on a background thread.
		BA.handler.post(new Runnable() {
			public void run() {
				boolean ok = true;
				try {
					Copy(dirSource, nameSource, dirTarget, nameTarget);
				} catch (IOException e) {
					ba.setLastException(e);
					ok = false;
				}
				ba.raiseEvent(sender, "file_copycompleted", ok);
			}
		});
		return sender;
	}

	public static String ReadString(String dir, String name) throws IOException {
		return new String(Files.readAllBytes(file(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		Files.write(file(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
