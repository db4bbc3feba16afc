// Stand-in for the runtime's Phone library, written from the app's calls: the SDK level, hiding the
// keyboard, running a shell command, and the e-mail intent.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static void HideKeyboard(ActivityWrapper activity) {
		View v = (View) activity.getObject();
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Runs the command (its words split at spaces, then args) and waits for it; its output and
	 * error text go into the builders. Returns the exit code.
	 */
	public int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) throws IOException, InterruptedException {
		ArrayList<String> words = new ArrayList<String>(Arrays.asList(command.split(" ")));
		if (args != null)
			words.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(words).start();
		stdOut.append(read(p.getInputStream()));
		stdErr.append(read(p.getErrorStream()));
		return p.waitFor();
	}

	private static String read(InputStream in) throws IOException {
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/** Keeps the device awake; the app only creates it. */
	public static class PhoneWakeState {
	}

	/** An e-mail for the user's mail app: GetIntent gives the send intent. */
	public static class Email {
		public String Subject = "";
		public String Body = "";
		public List To = new List();
		public List Attachments = new List();

		public Email() {
			To.Initialize();
			Attachments.Initialize();
		}

		/** ACTION_SEND, or ACTION_SEND_MULTIPLE for several attachments (content Uris). */
		public Object GetIntent() {
			int n = Attachments.getSize();
			Intent i = new Intent(n > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
			i.setType("message/rfc822");
			String[] to = new String[To.getSize()];
			for (int k = 0; k < to.length; k++)
				to[k] = String.valueOf(To.Get(k));
			i.putExtra(Intent.EXTRA_EMAIL, to);
			i.putExtra(Intent.EXTRA_SUBJECT, Subject);
			i.putExtra(Intent.EXTRA_TEXT, Body);
			if (n == 1)
				i.putExtra(Intent.EXTRA_STREAM, (Uri) Attachments.Get(0));
			else if (n > 1) {
				ArrayList<Uri> uris = new ArrayList<Uri>();
				for (int k = 0; k < n; k++)
					uris.add((Uri) Attachments.Get(k));
				i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			}
			return i;
		}
	}
}
