// Stand-in for the runtime's BA, written from the calls that the app's generated code makes.
// It holds one module's subs (loadHtSubs) and raises events on them on the main thread; a sub
// parked by Common.WaitFor takes the event before the module's own sub does.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Locale cul = Locale.US;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	/** One process: the last exception caught by any module, read by Common.LastException. */
	static Exception lastException;
	/** Activities that got a BA, oldest first; see activityOf. */
	static final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
	/** Subs parked by Common.WaitFor, by lower-cased event name. */
	static final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();

	public final Context context;
	public Activity activity;
	public Service service;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	public final Object eventsTarget;
	public final String className;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused = true;
		/** An activity module: what reaches it while its activity is paused waits for the resume. */
		boolean activityModule;
		final ArrayList<Runnable> pending = new ArrayList<Runnable>();
	}

	/** An activity's or service's BA; processBA is null for the module's own process BA. */
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		if (applicationContext == null || context.getApplicationContext() != null)
			applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		if (context instanceof Activity) {
			activity = (Activity) context;
			activities.add(new WeakReference<Activity>(activity));
		}
		if (context instanceof Service)
			service = (Service) context;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (processBA == null)
			sharedProcessBA.activityModule = !(context instanceof Service);
		this.htSubs = processBA == null ? null : processBA.htSubs;
		this.eventsTarget = null;
		this.className = className;
	}

	/** A class instance's BA: its subs run on eventsTarget. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.service = parent.service;
		this.vg = parent.vg;
		this.processBA = parent.processBA == null ? parent : parent.processBA;
		this.sharedProcessBA = parent.sharedProcessBA;
		this.htSubs = htSubs;
		this.eventsTarget = eventsTarget;
		this.className = className;
	}

	/** The live activities (not finishing), oldest first. */
	public static ArrayList<Activity> liveActivities() {
		ArrayList<Activity> l = new ArrayList<Activity>();
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (a == null || a.isDestroyed())
				activities.remove(i);
			else if (!a.isFinishing() && !l.contains(a))
				l.add(0, a);
		}
		return l;
	}

	/** The activity of the BA's module when it is live, else the newest live activity; null if none. */
	public static Activity activityOf(BA ba) {
		Activity a = ba.activity;
		if (a == null && ba.sharedProcessBA.activityBA != null) {
			BA b = ba.sharedProcessBA.activityBA.get();
			a = b == null ? null : b.activity;
		}
		ArrayList<Activity> live = liveActivities();
		if (a != null && live.contains(a))
			return a;
		return live.isEmpty() ? null : live.get(live.size() - 1);
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			String n = m.getName();
			if (n.startsWith("_") && n.length() > 1) {
				m.setAccessible(true);
				htSubs.put(n.substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	/** No hooks are registered in this app. */
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	/** On resume, what waited for it runs next, after the resume event. */
	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
		if (!value && !sharedProcessBA.pending.isEmpty()) {
			final ArrayList<Runnable> p = new ArrayList<Runnable>(sharedProcessBA.pending);
			sharedProcessBA.pending.clear();
			handler.post(new Runnable() {
				public void run() {
					for (Runnable r : p)
						r.run();
				}
			});
		}
	}

	/** Whether work for this module must wait for its activity to resume. */
	private boolean held() {
		return sharedProcessBA.activityModule && sharedProcessBA.isActivityPaused;
	}

	/** Goes on with a waiting sub now, or when its activity resumes. */
	public static void resume(final BA ba, final ResumableSub rs, final Object[] params) {
		if (ba.held()) {
			ba.sharedProcessBA.pending.add(new Runnable() {
				public void run() {
					resume(ba, rs, params);
				}
			});
			return;
		}
		try {
			rs.resume(ba, params);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.isActivityPaused;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	/**
	 * Empty in this stub, so an activity result reaches no one; the B4A runtime hands it on to the
	 * object that started the activity for a result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Runs the sub named by the event, or resumes the sub that waits for it. Paused activities get
	 * no events unless allowDuringPause; an error in the sub is logged and thrown on.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		String name = event.toLowerCase(cul);
		if (resumeWaiting(this, name, sender, params))
			return null;
		Method m = htSubs == null ? null : htSubs.get(name);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + name + " was not found.");
			return null;
		}
		if (eventsTarget == null && sharedProcessBA.isActivityPaused && !allowDuringPause) {
			LogInfo("ignoring event: " + name + " (paused)");
			return null;
		}
		Object old = senderHolder.get();
		senderHolder.set(sender);
		try {
			return m.invoke(eventsTarget, convert(m.getParameterTypes(), params));
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			Log.e("B4A", "Error in sub " + name, t);
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(old);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				if (eventsTarget == null && held())
					sharedProcessBA.pending.add(this);
				else
					raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
			}
		});
	}

	public static void waitFor(String event, BA ba, ResumableSub rs, Object senderFilter) {
		String name = event.toLowerCase(cul);
		ArrayList<Object[]> l = waiting.get(name);
		if (l == null)
			waiting.put(name, l = new ArrayList<Object[]>());
		l.add(new Object[] {rs, ba, senderFilter instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) senderFilter).getObject() : senderFilter});
	}

	/** Resumes the first sub of the raising module (any module when raiser is null) that waits for it. */
	public static boolean resumeWaiting(BA raiser, String name, Object sender, Object[] params) {
		ArrayList<Object[]> l = waiting.get(name);
		if (l == null)
			return false;
		for (int i = 0; i < l.size(); i++) {
			Object[] w = l.get(i);
			if ((w[2] == null || w[2] == sender) && (raiser == null || ((BA) w[1]).sharedProcessBA == raiser.sharedProcessBA)) {
				l.remove(i);
				resume((BA) w[1], (ResumableSub) w[0], params);
				return true;
			}
		}
		return false;
	}

	private static Object[] convert(Class<?>[] types, Object[] params) {
		if (params == null)
			params = new Object[0];
		if (types.length != params.length)
			throw new IllegalArgumentException("expected " + types.length + " arguments, got " + params.length);
		Object[] out = params.clone();
		for (int i = 0; i < types.length; i++) {
			if (out[i] instanceof Number && types[i].isPrimitive() && types[i] != boolean.class)
				out[i] = numberCast(types[i], out[i]);
			else if (types[i] == String.class && out[i] != null && !(out[i] instanceof String))
				out[i] = String.valueOf(out[i]);
		}
		return out;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	/**
	 * Always false in this stub, so generated code takes its release path; the B4A runtime answers
	 * true when the app runs under its debugger's shell.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Number)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return ObjectToString(o);
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return Double.toString(d);
	}

	public static String NumberToString(float f) {
		return NumberToString((double) f);
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static String NumberToString(Number n) {
		return NumberToString(n.doubleValue());
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Boolean)
			throw new NumberFormatException("Boolean is not a number");
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		return String.valueOf(o).charAt(0);
	}

	public static Object numberCast(Class<?> c, Object o) {
		double d = ObjectToNumber(o);
		if (c == byte.class || c == Byte.class)
			return (byte) (long) d;
		if (c == short.class || c == Short.class)
			return (short) (long) d;
		if (c == int.class || c == Integer.class)
			return (int) (long) d;
		if (c == long.class || c == Long.class)
			return (long) d;
		if (c == float.class || c == Float.class)
			return (float) d;
		return d;
	}

	/** The index of the first value equal to o (numbers by value), or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (o instanceof Number && v instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (o == null ? v == null : o.equals(v) || (v != null && String.valueOf(o).equals(v)))
				return i;
		}
		return -1;
	}

	public static String TypeToString(Object o, boolean clazz) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			if (sb.length() > 1)
				sb.append(", ");
			try {
				sb.append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				sb.append(f.getName());
			}
		}
		return sb.append(']').toString();
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String method, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/** A sub that waits: its state machine goes on from state each time resume is called. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
