// Stand-in for the runtime's keywords, written from the app's calls: constants, conversions,
// screen sizes, starting activities and services, resumable subs (Sleep, WaitFor), dialogs and logs.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BA.ResumableSub;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	/** Pixels per dip of the device's screen. */
	public static float Density = Resources.getSystem().getDisplayMetrics().density;
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final KeyCodes KeyCodes = new KeyCodes();
	public static final DialogResponse DialogResponse = new DialogResponse();
	public static final Regex Regex = new Regex();
	public static final DateTime DateTime = new DateTime();
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	/** The progress dialog shown now, if any. */
	static ProgressDialog progressDialog;

	private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

	public static boolean Not(boolean value) {
		return !value;
	}

	public static int Abs(int n) {
		return Math.abs(n);
	}

	public static double Abs(double n) {
		return Math.abs(n);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean IsNumber(String text) {
		return text != null && NUMBER.matcher(text.trim()).matches();
	}

	/** The number with at least minInt integer digits and at most maxFrac decimals, grouped in thousands. */
	public static String NumberFormat(double number, int minInt, int maxFrac) {
		return NumberFormat2(number, minInt, maxFrac, 0, true);
	}

	/** Decimals are rounded half up; the decimal point is '.' and the group separator ','. */
	public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
		DecimalFormat f = (DecimalFormat) java.text.NumberFormat.getInstance(BA.cul);
		f.setRoundingMode(RoundingMode.HALF_UP);
		f.setMinimumIntegerDigits(minInt);
		f.setMaximumFractionDigits(maxFrac);
		f.setMinimumFractionDigits(minFrac);
		f.setGroupingUsed(grouping);
		return f.format(number);
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	/** A percentage of the width of the BA's activity layout (of the screen before it is laid out). */
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * size(ba, true));
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * size(ba, false));
	}

	private static int size(BA ba, boolean width) {
		if (ba.vg != null && ba.vg.getWidth() > 0)
			return width ? ba.vg.getWidth() : ba.vg.getHeight();
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		return width ? dm.widthPixels : dm.heightPixels;
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(items)));
		return l;
	}

	public static void LogImpl(String line, String message, int color) {
		// The line and colour arguments are dropped in this stub, so every entry goes to the
		// Android log under one tag, whereas B4A's runtime passes them on to the IDE's log.
		Log.i("B4A", message);
	}

	/** The object whose event runs now. */
	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static B4AException LastException(BA ba) {
		return (B4AException) AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
	}

	/**
	 * Starts an activity given by module name ("fClientes" is class fclientes of the app's package),
	 * class or Intent; from the current activity, else from the application as a new task.
	 */
	public static void StartActivity(BA ba, Object activity) {
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, moduleClass(ba, activity));
		Activity a = BA.activityOf(ba);
		if (a != null)
			a.startActivity(i);
		else {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BA.applicationContext.startActivity(i);
		}
	}

	/** A module given by class or by name. */
	private static Class<?> moduleClass(BA ba, Object module) {
		if (module instanceof Class)
			return (Class<?>) module;
		try {
			return Class.forName(ba.context.getPackageName() + "." + ((String) module).toLowerCase(BA.cul));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts a service module (see ServiceHelper.startService). */
	public static void StartService(BA ba, Object service) {
		Class<?> c = moduleClass(ba, service);
		ServiceHelper.startService(ba.context, c, new Intent(ba.context, c));
	}

	public static void StopService(BA ba, Object service) {
		ServiceHelper.stopService(moduleClass(ba, service));
	}

	/** Later, on the main looper: starts the service module if it is not running, then runs its sub. */
	public static void CallSubDelayed(final BA ba, final Object module, final String sub) {
		BA.handler.post(new Runnable() {
			public void run() {
				Class<?> c = moduleClass(ba, module);
				if (Service.class.isAssignableFrom(c) && !ServiceHelper.running.containsKey(c))
					ServiceHelper.startService(ba.context, c, new Intent(ba.context, c));
				BA target;
				try {
					target = (BA) c.getField("processBA").get(null);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				if (target != null)
					target.raiseEvent2(null, true, sub, false);
			}
		});
	}

	/** Finishes every activity; the process (the host's JVM) goes on. */
	public static void ExitApplication() {
		// Unlike B4A, whose ExitApplication ends the whole process, this stub only finishes the
		// live activities, so services, threads and static state stay as they were.
		for (Activity a : BA.liveActivities())
			a.finish();
	}

	/** Runs the main looper's messages that are due. */
	public static void DoEvents() {
		while (Msgbox.runDueMessage())
			;
	}

	/** The sub goes on after ms milliseconds, on the main looper (once its activity is resumed). */
	public static void Sleep(final BA ba, final ResumableSub rs, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				BA.resume(ba, rs, null);
			}
		}, ms);
	}

	/** The sub goes on when the event is raised (by the sender given, unless null). */
	public static void WaitFor(String event, BA ba, ResumableSub rs, Object senderFilter) {
		BA.waitFor(event, ba, rs, senderFilter);
	}

	/** Later, on the main looper: the sub that waits for this one's "complete" goes on with the value. */
	public static void ReturnFromResumableSub(final ResumableSub rs, final Object value) {
		rs.completed = true;
		BA.handler.post(new Runnable() {
			public void run() {
				BA.resumeWaiting(null, "complete", rs, new Object[] {value});
			}
		});
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<ResumableSub> {
	}

	/** A modal message box: returns when it is closed (see Msgbox.showModal). */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox.showModal(ba, message, title, "OK", "", "", null);
	}

	/** A modal dialog with up to three buttons (an empty text leaves one out); returns a DialogResponse. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		return Msgbox.showModal(ba, message, title, positive, cancel, negative, icon);
	}

	/** Raises msgbox_result (the DialogResponse) on the BA when the box is closed. */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox.show(ba, message, title, "OK", "", "", null, true, true, resultTo(ba));
	}

	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
		return Msgbox.show(ba, message, title, positive, cancel, negative, icon.getObjectOrNull(), cancelable, true, resultTo(ba));
	}

	private static Msgbox.Answer resultTo(final BA ba) {
		return new Msgbox.Answer() {
			public void answered(android.app.AlertDialog dialog, int result) {
				ba.raiseEvent(dialog, "msgbox_result", result);
			}
		};
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogShow2(ba, text, true);
	}

	/** Shows an indeterminate progress dialog on the BA's activity, in place of the one shown. */
	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		Activity a = BA.activityOf(ba);
		if (a != null)
			progressDialog = ProgressDialog.show(a, "", text, true, cancelable);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
