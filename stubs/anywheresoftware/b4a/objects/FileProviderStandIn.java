// Stand-in for a support library's file provider: serves, read-only, the files of the app's files/shared folder (fileprovider._sharedfolder) as content://<package>.provider/<name>.
package anywheresoftware.b4a.objects;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProviderStandIn extends ContentProvider {
	@Override
	public boolean onCreate() {
		return true;
	}

	/** Only the last segment names the file, so nothing outside the folder is reached. */
	private File file(Uri uri) {
		return new File(new File(getContext().getFilesDir(), "shared"), uri.getLastPathSegment());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Any mode gives a read-only descriptor here; androidx FileProvider opens the file in the
		// mode asked for.
		return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		String name = uri.getLastPathSegment();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		return type == null ? "application/octet-stream" : type;
	}

	/** Mail and share apps ask for the attachment's name and size. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File f = file(uri);
		if (projection == null)
			projection = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
		MatrixCursor c = new MatrixCursor(projection, 1);
		Object[] row = new Object[projection.length];
		for (int i = 0; i < projection.length; i++) {
			if (OpenableColumns.DISPLAY_NAME.equals(projection[i]))
				row[i] = f.getName();
			else if (OpenableColumns.SIZE.equals(projection[i]))
				row[i] = f.length();
		}
		c.addRow(row);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Always throws here; androidx FileProvider's delete removes the file and returns 1, or 0
		// if it failed.
		throw new UnsupportedOperationException("read-only");
	}
}
