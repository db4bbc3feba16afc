// Stand-in for the runtime's service helper, written from the app's calls. The host (Robolectric)
// creates no service on Context.startService, so startService here is the host's launcher: it
// creates the service, attaches it to the application, calls onCreate once and onStartCommand on
// every start; stopService calls onDestroy. The starter service is always launched first.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
	/** Services running in the host, by class. */
	public static final HashMap<Class<?>, Service> running = new HashMap<Class<?>, Service>();
	static int lastStartId;

	/** How a service may be put in the foreground by itself; the host never does it, in any mode. */
	public int AutomaticForegroundMode;

	public ServiceHelper(Service service) {
	}

	/** Nothing to set up for the process in the host. */
	public static void init() {
	}

	/** The host never puts a service in the foreground by itself, so there is nothing to stop. */
	public void StopAutomaticForeground() {
	}

	/** Creates the service of that class unless it runs, then hands it the start intent. */
	public static void startService(Context context, Class<?> cls, Intent intent) {
		Service s = running.get(cls);
		if (s == null) {
			Class<?> starter = starterClass(context);
			if (starter != null && cls != starter && !running.containsKey(starter))
				startService(context, starter, new Intent(context, starter));
			try {
				s = (Service) cls.getDeclaredConstructor().newInstance();
				Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
				attach.setAccessible(true);
				attach.invoke(s, context.getApplicationContext());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			running.put(cls, s);
			try {
				s.onCreate();
			} catch (RuntimeException e) {
				running.remove(cls);
				throw e;
			}
		}
		s.onStartCommand(intent, 0, ++lastStartId);
	}

	/** Destroys the service of that class if it runs. */
	public static void stopService(Class<?> cls) {
		Service s = running.remove(cls);
		if (s != null)
			s.onDestroy();
	}

	private static Class<?> starterClass(Context context) {
		try {
			return Class.forName(context.getPackageName() + ".starter");
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * Orders the modules' starts: services started while the starter service is still being created
	 * wait in a list, and run (create event, then start event) once it has been created.
	 */
	public static class StarterHelper {
		static boolean starterCreated;
		static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

		/** Makes sure the starter service has been created and started; the activity then goes on. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
			Class<?> starter = starterClass(activity);
			if (starter != null && !running.containsKey(starter))
				startService(activity, starter, new Intent(activity, starter));
			return true;
		}

		/** Called by the starter service at the end of its create: runs the starts that waited for it. */
		public static boolean runWaitForLayouts() {
			starterCreated = true;
			for (Runnable r : new ArrayList<Runnable>(waitForLayouts))
				r.run();
			// Every service in the host is created by a start, so the starter never stops itself.
			return true;
		}

		/** True when a service may raise its create event now. */
		public static boolean startFromServiceCreate(BA processBA, boolean unused) {
			return starterCreated;
		}

		/** Runs the start now when the starter has been created; false asks the caller to queue it. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterCreated)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waitForLayouts.add(r);
		}

		/** The queued start that just ran leaves the list. */
		public static void removeWaitForLayout() {
			if (!waitForLayouts.isEmpty())
				waitForLayouts.remove(0);
		}

		/** The intent the service was started with (the broadcast's, when a receiver started it). */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			Intent in = intent;
			if (in != null && in.hasExtra("b4a_internal_intent"))
				in = in.getParcelableExtra("b4a_internal_intent");
			return (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), in);
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> unused) {
			try {
				startService(context, Class.forName(intent.getComponent().getClassName()), intent);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
