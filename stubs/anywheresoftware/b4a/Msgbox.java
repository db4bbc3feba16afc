// Stand-in for the runtime's dialog helper, written from the app's calls: it shows the AlertDialogs
// of Common's Msgbox keywords, closes them when an activity pauses, and runs the modal loop.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class Msgbox {
	/** Set while an activity pauses (dismiss), until the activity clears it: no dialog opens then. */
	public static boolean isDismissing;
	/** Dialogs open now, each with whether it is async. */
	static final ArrayList<Object[]> open = new ArrayList<Object[]>();

	public interface Answer {
		void answered(AlertDialog dialog, int result);
	}

	/** Closes the open dialogs (the async ones too when includeAsync); each gets the answer CANCEL. */
	public static void dismiss(boolean includeAsync) {
		isDismissing = true;
		for (Object[] d : new ArrayList<Object[]>(open))
			if (includeAsync || !(Boolean) d[1])
				((AlertDialog) d[0]).dismiss();
	}

	/**
	 * Shows a dialog on the BA's activity with the buttons whose text is not empty. The button pressed
	 * is the answer (DialogResponse); closing it any other way answers CANCEL. Null when no activity
	 * can show it.
	 */
	public static AlertDialog show(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon,
			boolean cancelable, final boolean async, final Answer answer) {
		Activity a = BA.activityOf(ba);
		if (a == null || isDismissing) {
			Log.w("B4A", "no activity to show the dialog: " + title);
			return null;
		}
		final boolean[] done = {false};
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				if (!done[0]) {
					done[0] = true;
					answer.answered((AlertDialog) d, which);
				}
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new BitmapDrawable(a.getResources(), icon));
		final AlertDialog dialog = b.create();
		final Object[] entry = {dialog, async};
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				open.remove(entry);
				if (!done[0]) {
					done[0] = true;
					answer.answered(dialog, DialogResponse.CANCEL);
				}
			}
		});
		open.add(entry);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows the dialog and runs the main looper's due messages until it is answered. With nothing
	 * due and no answer it throws, since nobody is left to answer (in the host, a test answers by
	 * posting a click on the dialog's button before the action that opens it).
	 */
	public static int showModal(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon) {
		final Integer[] result = {null};
		AlertDialog d = show(ba, message, title, positive, cancel, negative, icon, true, false, new Answer() {
			public void answered(AlertDialog dialog, int r) {
				result[0] = r;
			}
		});
		if (d == null)
			return DialogResponse.CANCEL;
		// Unlike the B4A runtime, whose modal loop blocks until the next message arrives, this
		// stub only runs messages that are already due and never waits for a later one.
		while (result[0] == null)
			if (!runDueMessage())
				throw new IllegalStateException("modal dialog left without an answer");
		return result[0];
	}

	/**
	 * Runs the first message of the main looper's queue that has a target (a sync barrier has none)
	 * when it is due; false when none is due.
	 */
	public static boolean runDueMessage() {
		MessageQueue q = Looper.getMainLooper().getQueue();
		try {
			Field head = MessageQueue.class.getDeclaredField("mMessages");
			Field next = Message.class.getDeclaredField("next");
			head.setAccessible(true);
			next.setAccessible(true);
			Message m;
			synchronized (q) {
				Message prev = null;
				m = (Message) head.get(q);
				while (m != null && m.getTarget() == null) {
					prev = m;
					m = (Message) next.get(m);
				}
				if (m == null || m.getWhen() > SystemClock.uptimeMillis())
					return false;
				if (prev == null)
					head.set(q, next.get(m));
				else
					next.set(prev, next.get(m));
				next.set(m, null);
				// The queue also keeps its tail and its count of async messages: a stale tail would
				// take the next message or barrier out of the queue with m.
				Field last = MessageQueue.class.getDeclaredField("mLast");
				last.setAccessible(true);
				if (last.get(q) == m)
					last.set(q, prev);
				if (m.isAsynchronous()) {
					Field async = MessageQueue.class.getDeclaredField("mAsyncMessageCount");
					async.setAccessible(true);
					async.setInt(q, async.getInt(q) - 1);
				}
			}
			m.getTarget().dispatchMessage(m);
			Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			recycle.setAccessible(true);
			recycle.invoke(m);
			return true;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
