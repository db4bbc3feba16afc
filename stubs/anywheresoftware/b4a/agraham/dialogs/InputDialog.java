// Stand-in for the app's dialogs library, written from its calls: DateDialog is an android.app.AlertDialog holding an android.widget.DatePicker, shown modally with Msgbox's loop.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.DatePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.util.Calendar;

public class InputDialog {
	/**
	 * A date picker that Show keeps open until a button is pressed or it is cancelled. Month is 1-12;
	 * DateTicks is the chosen day at 00:00 local time, in ms. The date starts as today.
	 */
	public static class DateDialog {
		private int year, month, dayOfMonth;
		private Integer response;

		public DateDialog() {
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		}

		public void setYear(int value) {
			year = value;
		}

		public void setMonth(int value) {
			month = value;
		}

		public void setDayOfMonth(int value) {
			dayOfMonth = value;
		}

		public long getDateTicks() {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(year, month - 1, dayOfMonth);
			return c.getTimeInMillis();
		}

		/**
		 * Shows the picker with the buttons whose text is not empty and returns the DialogResponse of
		 * the one pressed (CANCEL also when dismissed, or when no activity can show it). Only
		 * Positive takes the picked date. The message is not shown: the picker fills the dialog.
		 */
		public int Show(String title, String message, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Activity a = BA.activityOf(ba);
			if (a == null)
				return DialogResponse.CANCEL;
			final DatePicker picker = new DatePicker(a);
			picker.updateDate(year, month - 1, dayOfMonth);
			DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					response = which;
				}
			};
			AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setView(picker);
			if (positive.length() > 0)
				b.setPositiveButton(positive, answer);
			if (cancel.length() > 0)
				b.setNeutralButton(cancel, answer);
			if (negative.length() > 0)
				b.setNegativeButton(negative, answer);
			if (icon != null)
				b.setIcon(new BitmapDrawable(a.getResources(), icon));
			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface d) {
					response = DialogResponse.CANCEL;
				}
			});
			response = null;
			AlertDialog dialog = b.show();
			try {
				while (response == null)
					if (!Msgbox.runDueMessage())
						throw new IllegalStateException("date dialog left without an answer");
			} finally {
				dialog.dismiss();
			}
			if (response == DialogResponse.POSITIVE) {
				picker.clearFocus();
				year = picker.getYear();
				month = picker.getMonth() + 1;
				dayOfMonth = picker.getDayOfMonth();
			}
			return response;
		}
	}
}
