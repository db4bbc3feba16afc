// Stand-in for the runtime's permissions helper, written from the app's calls: checks and requests
// Android's runtime permissions; the answer comes back as activity_permissionresult(permission, granted).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * A granted permission answers at once (posted); otherwise the current activity asks the user and
	 * its onRequestPermissionsResult raises the event. Without an activity the answer is "denied".
	 */
	public void CheckAndRequest(BA ba, String permission) {
		Activity a = BA.activityOf(ba);
		if (Check(permission) || a == null)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false, new Object[] {permission, Check(permission)});
		else
			a.requestPermissions(new String[] {permission}, 1);
	}

	/** The app's folder on the external storage (or its sub folder), created if needed. */
	public String GetSafeDirDefaultExternal(String subFolder) {
		File f = new File(BA.applicationContext.getExternalFilesDir(null), subFolder);
		f.mkdirs();
		return f.getPath();
	}
}
