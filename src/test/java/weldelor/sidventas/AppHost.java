/*
 * Gives each Robolectric test a fresh app process and drives it as a user would. newProcess
 * restores every static field of the app classes to the value recorded on first load. launch and
 * settle keep a stack of activity controllers in Android's pause, stop and resume order, and idle
 * runs the main looper in rounds until nothing moves. The remaining helpers press keys, open
 * menus, click views and read toasts, dialogs and list rows from the top activity.
 */
package weldelor.sidventas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone for the tests: a new process per test (static state back to its first load), the
 * activities started by the app opened on top of each other as Android does, and the user's
 * answers to dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	/**
	 * Every static field of the classes under target/classes, with the value it had just after its
	 * class was first initialized; filled once per JVM.
	 */
	private static Map<Field, Object> firstLoad;
	/** The activities open, the newest first. */
	protected final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/** Intents started by the app that no activity of the app answers (mail, store, share). */
	protected final List<Intent> outside = new ArrayList<>();

	/**
	 * Non-final fields get their recorded value back. Then collections, maps and ThreadLocals are
	 * emptied, final or not, because the recorded object is the same one a test filled; a static
	 * list filled by one test is therefore empty in the next.
	 */
	@Before
	public void newProcess() throws Exception {
		if (firstLoad == null)
			firstLoad = loadAll();
		for (Map.Entry<Field, Object> e : firstLoad.entrySet()) {
			Field f = e.getKey();
			Object v = f.get(null);
			if (!Modifier.isFinal(f.getModifiers()))
				f.set(null, v = e.getValue());
			if (v instanceof Collection)
				((Collection<?>) v).clear();
			else if (v instanceof Map)
				((Map<?, ?>) v).clear();
			else if (v instanceof ThreadLocal)
				((ThreadLocal<?>) v).remove();
		}
	}

	/**
	 * Walks the class tree depth-first and turns each relative path into a class name by dropping
	 * .class (6 characters) and swapping separators; for example, weldelor/sidventas/main.class
	 * becomes weldelor.sidventas.main.
	 */
	private static Map<Field, Object> loadAll() throws Exception {
		Map<Field, Object> values = new HashMap<>();
		File root = new File("target/classes");
		ArrayList<File> todo = new ArrayList<>(List.of(root));
		while (!todo.isEmpty()) {
			File f = todo.remove(todo.size() - 1);
			if (f.isDirectory()) {
				todo.addAll(List.of(f.listFiles()));
				continue;
			}
			String n = root.toPath().relativize(f.toPath()).toString();
			if (!n.endsWith(".class"))
				continue;
			Class<?> c;
			try {
				// initialize is true so that static initializers run before the values are read;
				// classes that fail to load or initialize are skipped.
				c = Class.forName(n.substring(0, n.length() - 6).replace(File.separatorChar, '.'), true, AppHost.class.getClassLoader());
			} catch (Throwable t) {
				continue;
			}
			for (Field fl : c.getDeclaredFields()) {
				// Instance fields, synthetic fields and primitive constants are skipped; final
				// object fields are kept so their contents can be cleared.
				if (!Modifier.isStatic(fl.getModifiers()) || fl.isSynthetic() || fl.getType().isPrimitive() && Modifier.isFinal(fl.getModifiers()))
					continue;
				try {
					fl.setAccessible(true);
					values.put(fl, fl.get(null));
				} catch (RuntimeException | IllegalAccessException e) {
					// a field that can't be reached keeps its value
				}
			}
		}
		return values;
	}

	/** Opens an activity as the launcher does, then lets the app run what it posts. */
	protected <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// The activity below is paused before the new one is built and stopped after it is set up,
		// matching Android's order.
		ActivityController<? extends Activity> below = stack.peek();
		if (below != null)
			below.pause();
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		if (below != null)
			below.stop();
		stack.push(c);
		idle();
		return (T) top();
	}

	protected Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/** Runs the main looper for a while (timers and delays included) and follows the app's moves. */
	protected void idle() {
		// Runs at most 20 rounds of 300 ms, or 6 s of looper time, and stops after the first round
		// in which settle finds nothing to do.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			if (!settle())
				return;
		}
	}

	/** Closes the activities that finished and opens the one the app started; true if anything moved. */
	@SuppressWarnings("unchecked")
	private boolean settle() {
		boolean moved = false;
		// Pops every finishing activity; the one below is restarted and resumed before the
		// finished one is stopped and destroyed.
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			ActivityController<? extends Activity> c = stack.pop();
			c.pause();
			if (!stack.isEmpty())
				stack.peek().restart().resume();
			c.stop().destroy();
			moved = true;
		}
		// An intent that names no component, or whose target class is not in the app, is kept in
		// outside instead of being launched.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null) {
			Class<? extends Activity> cls = null;
			if (next.getComponent() != null)
				try {
					cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				} catch (ClassNotFoundException e) {
					cls = null;
				}
			// launch idles again by itself, so a chain of activities started one after another is
			// followed.
			if (cls == null)
				outside.add(next);
			else
				launch(cls, next);
			moved = true;
		}
		return moved;
	}

	protected android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The company's data received, location allowed, then the launcher opens main. */
	protected main startMain() throws Exception {
		company.Company.install(app());
		shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		return launch(main.class);
	}

	/** The user presses Back. */
	protected void back() {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The titles of the top activity's menu. */
	protected List<String> menu() {
		// A fresh menu is built on each call by calling onCreateOptionsMenu directly.
		Menu m = new RoboMenu(top());
		top().onCreateOptionsMenu(m);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < m.size(); i++)
			titles.add(m.getItem(i).getTitle().toString());
		return titles;
	}

	/** The user picks this item of the top activity's menu. */
	protected void menu(String title) {
		Menu m = new RoboMenu(top());
		top().onCreateOptionsMenu(m);
		// Every item with exactly this title is clicked; if none matches, only the idle runs.
		for (int i = 0; i < m.size(); i++)
			if (m.getItem(i).getTitle().toString().equals(title))
				((RoboMenuItem) m.getItem(i)).click();
		idle();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The message of the dialog on screen. */
	protected String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The messages of all the dialogs shown so far, the oldest first. */
	protected List<String> dialogs() {
		List<String> l = new ArrayList<>();
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && shadowOf((AlertDialog) d).getMessage() != null)
				l.add(shadowOf((AlertDialog) d).getMessage().toString());
		return l;
	}

	protected void click(View v) {
		v.performClick();
		idle();
	}

	protected void click(anywheresoftware.b4a.objects.ViewWrapper<?> w) {
		click((View) w.getObject());
	}

	/** The user will answer the next modal dialog with this button (AlertDialog.BUTTON_*). */
	protected void willAnswer(int button) {
		// Posted to the main looper, so the click runs at the next idle, after the app has shown
		// the dialog.
		android.os.Handler h = new android.os.Handler(Looper.getMainLooper());
		h.post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
	}

	/** The user answers the dialog on screen with this button (AlertDialog.BUTTON_*). */
	protected void answer(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		idle();
	}

	/** Waits, running the main looper, for work done off the main thread (FTP). */
	protected void waitUntil(BooleanSupplier done, int seconds) throws InterruptedException {
		// Uses wall-clock time checked every 50 ms; at the deadline it returns without failing, so
		// the caller must check the condition again.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			idle();
		}
	}

	/** The text of each row of a list, its lines joined by " | ". */
	protected List<String> rows(android.widget.ListView lv) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			l.add(text(lv.getAdapter().getView(i, null, lv)));
		return l;
	}

	/**
	 * Text views give their text, other leaves give an empty string, and groups join their
	 * children recursively; a row with TextViews A and B around an ImageView gives "A |  | B".
	 */
	private static String text(View v) {
		if (!(v instanceof android.view.ViewGroup))
			return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : "";
		List<String> parts = new ArrayList<>();
		for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
			parts.add(text(((android.view.ViewGroup) v).getChildAt(i)));
		return String.join(" | ", parts);
	}
}
