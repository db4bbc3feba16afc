/*
 * Shows a grid of the selected day's clients and lets the user pick one to sell to, record a
 * no-sale reason, filter the grid by locality, or open other screens. The Android lifecycle
 * methods build a process-wide BA and a per-activity BA, wait for the first layout, then raise the
 * "globals" and "activity_create" events. Those events and later key, menu and resume events reach
 * the static underscore-prefixed handlers by name. Grid state lives in static fields and in the
 * _table panel, where the cell at row r and column c is child view r*_numberofcolumns+c. _addrow,
 * _getview, _numberofrows and _clearall all rely on that layout. Rows come from _readsqltable, a
 * resumable state machine, and from the day-button and locality handlers, which run similar
 * queries.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class fclientes extends Activity implements B4AActivity {
	/**
	 * The instance that the static handlers act on through mostCurrent.activityBA and its
	 * wrappers. It is set in onCreate and onResume, and cleared in onPause unless dontPause is
	 * set.
	 */
	public static fclientes mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a nonzero width, so afterFirstLayout runs only once
	 * per creation. onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process. Its value is
	 * passed to _activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
	/**
	 * A weak reference to an instance that was paused without finishing. If a different instance
	 * is created later, onCreate finishes this one. onDestroy clears it.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but leaves the activity marked as running and
	 * keeps mostCurrent.
	 */
	public static boolean dontPause;
	/**
	 * A cached result of the activity_keypress lookup. Null means the lookup has not run yet, so
	 * it runs only on the first key press.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;

		// The process BA is built only once per process, and it loads the handler table from this
		// class. Later creations reuse it and instead finish any stale instance still held in
		// previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.fclientes");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (fclientes).");
				p.finish();
			}
		}
		// The activity counts as paused until afterFirstLayout raises activity_resume, so events
		// raised in between are handled as for a paused activity.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);

		// Drops the shared link to the old activity BA until afterFirstLayout installs the new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// Layout polling starts 5 ms after the starter helper reports that the activity may
		// proceed.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Polls every 5 ms until the root layout has a width. It then pins the layout params to the
	 * measured size and calls afterFirstLayout exactly once. It gives up if mostCurrent has been
	 * cleared or the first layout has already been handled.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;

			// A width of 0 means Android has not measured the layout yet, so the check is reposted
			// instead of building views against a size of 0.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	/**
	 * Builds the per-activity BA and wrapper, then raises events in a fixed order: process
	 * globals, globals, activity_create, then activity_resume. _activity_create uses the wrappers
	 * that _globals creates, so the order must stay this way.
	 */
	private void afterFirstLayout() {
		// Another instance may have become current while the layout poll was pending. In that case
		// this stale instance does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.fclientes");

		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// Resets the view id counter before this activity's views are created.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.fclientes", processBA,
				activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Runs the main module's process globals and then this activity's _globals. Both must run
		// before activity_create reads the wrappers and arrays they set up.
		initializeProcessGlobals();
		initializeGlobals();

		BA.LogInfo("** Activity (fclientes) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared right after the first create, so recreated instances pass false and keep the
		// static day and client selection.
		isFirst = false;
		// activity_create may have started another activity or finished this one. In that case
		// resume is not raised for this instance.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (fclientes) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// On API 11 and later, invalidateOptionsMenu is called through reflection so that the menu
		// items added in activity_create are shown.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects the items registered through AddMenuItem during activity_create.
	 * onCreateOptionsMenu turns them into real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			// The action bar home button is enabled only when an activity_actionbarhomeclick
			// handler exists. Reflection keeps the call off older API levels.
			if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true takes over the menu completely, and the collected items are not
		// added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		// Adds each item with its title and optional icon. Items marked addToBar are shown in the
		// action bar when there is room.
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					if (bmi.addToBar)
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the BA culture and suffixed with "_click". For
			// example, "MnuModifica" raises "mnumodifica_click", which is handled by
			// _mnumodifica_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button raises its own event and is consumed. Any other item falls back to
		// Android's default handling.
		if (item.getItemId() == android.R.id.home) {
			processBA.raiseEvent(null, "activity_actionbarhomeclick");
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		processBA.runHook("onstart", this, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		processBA.runHook("onstop", this, null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The event is raised only when a handler exists, which avoids the dispatch for screens
		// that do not use it.
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}

	/**
	 * One listener per menu item. It raises "<eventName>_click" with the item title as the sender
	 * and always consumes the click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;

		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	public static Class<?> getObject() {
		return fclientes.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hooks run first. If one returns true, the key is consumed and no keypress event is
		// raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Only with an activity_keypress handler does the key go through HandleKeyDelayed.
		// Otherwise Android's default handling runs.
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and the event is posted to run
			// afterwards. Any finish then happens outside the key callback. Other keys run the
			// event synchronously and are consumed only if it says so.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Raises activity_keypress and turns its result into a consumed or unconsumed decision. Run
	 * posts it, and runDirectly calls it inline.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;

		@Override
		public void run() {
			runDirectly(kc);
		}

		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the handler consumed the key. A false result for Back
			// finishes the activity. _activity_keypress returns false for Back only when neither
			// overlay panel is visible.
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		// The activity_keyup lookup is cached like the keypress one. A null or true result from
		// the event consumes the key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the new one.
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	@Override
	public void onPause() {
		super.onPause();
		// _activity is null when afterFirstLayout never ran, and a pause that is not the current
		// instance's is ignored.
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		// Closes any open message box, since its owner is being paused.
		Msgbox.dismiss(true);
		if (!dontPause)
			BA.LogInfo("** Activity (fclientes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		else
			BA.LogInfo("** Activity (fclientes) Pause event (activity is not paused). **");
		// The pause event carries whether the activity is finishing, which _activity_pause
		// receives as the user-closed flag.
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		// Unless dontPause is set, the activity is marked paused and mostCurrent is cleared.
		// Static handlers must not run against this instance until onResume sets it again.
		if (!dontPause) {
			processBA.setActivityPaused(true);
			mostCurrent = null;
		}

		// Kept as previousOne only when not finishing, so that a newly created instance can finish
		// it in onCreate.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		// A null activityBA means the first layout is still pending, and afterFirstLayout will
		// raise resume itself. Otherwise resume is posted so that it runs after the current
		// callback.
		if (activityBA != null) {
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
		processBA.runHook("onresume", this, null);
	}

	/**
	 * Posted by onResume. It raises activity_resume only if the instance it was built for is still
	 * mostCurrent when it runs. This skips resumes for instances that were paused or replaced
	 * meanwhile.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;

		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}

		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (fclientes) Resume **");
			if (mostCurrent != null)
				processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the process BA first, which routes it to whatever started the
		// request. Hooks see only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	/**
	 * Raises the "globals" event, which runs _globals and creates this instance's wrappers and
	 * grid settings.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// Each entry pairs the permission name with whether its grant result equals
		// PERMISSION_GRANTED. The event is raised from a different thread.
		for (int i = 0; i < permissions.length; i++) {
			Object[] o;
			// Each permission raises its own event.
			if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}

	/**
	 * Looks up the package's main class by reflection and runs its initializeProcessGlobals. Any
	 * failure is rethrown unchecked, which stops the create.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The wrappers below are per instance and are recreated by _globals. The grid settings,
	 * selection and day fields are static, so they outlive a single activity instance.
	 */
	public Common __c = null;
	public ButtonWrapper _btnfueraruta = null;
	public ButtonWrapper _btnmotivo = null;
	public ButtonWrapper _btnselec = null;
	/**
	 * The scroll view that holds the grid. Its inner panel is the _table that receives the cell
	 * labels.
	 */
	public ScrollViewWrapper _flxgrd = null;
	public PanelWrapper _pnltoolbox = null;
	public ButtonWrapper _btnmotivocancelar = null;
	public PanelWrapper _panelmotivo = null;
	public ListViewWrapper _lstmotivos = null;
	/**
	 * The header panel built once by _setheader and placed just above _flxgrd. IsInitialized on it
	 * is the build-once guard.
	 */
	public PanelWrapper _header = null;
	public PanelWrapper _table = null;
	public Map _selecteditems = null;
	/**
	 * Either 3 or 4, as chosen in _activity_create. Each row adds exactly this many labels, and
	 * the cell index rule depends on it.
	 */
	public static int _numberofcolumns = 0;
	/**
	 * The vertical step between rows, equal to _rowheight_1 plus _rowlinewidth. The extra line
	 * lets _linecolor show through as a grid line.
	 */
	public static int _rowheight = 0;
	/**
	 * The height of each cell label. Half of it is the header height.
	 */
	public static int _rowheight_1 = 0;
	public static int _linecolor = 0;
	/**
	 * The horizontal step for each column. Column 0 gets only _collinewidth, so the client code
	 * column has no visible width.
	 */
	public static int[] _columnwidth;
	/**
	 * The label width for each column, equal to _columnwidth minus _collinewidth. It leaves a
	 * strip of _table color between columns.
	 */
	public static int[] _columnwidth_1;
	public static int _collinewidth = 0;
	public static int _rowlinewidth = 0;
	/**
	 * The row index currently painted with _selectedrowcolor. A value of -1 means no row is
	 * selected.
	 */
	public static int _selectedrow = 0;
	public static int _selectedrowcolor = 0;
	public static int _headercolor = 0;
	public static int _headerfontcolor = 0;
	public static int _cellcolor = 0;
	/**
	 * The text colors per column for rows whose flag is 0. _fontcolorlpi gives the colors for any
	 * other flag value.
	 */
	public static int[] _fontcolor;
	public static int[] _fontcolorlpi;
	public static float _fontsize = 0f;
	public static int[] _alignment;
	/**
	 * The list position of the last no-sale reason clicked. It is set to -1 while the reason list
	 * is freshly shown.
	 */
	public static int _motivosel = 0;
	/**
	 * The client id read from column 0 of the selected row. A value of 0 means no client, and
	 * every action that needs a client checks for a value above 0.
	 */
	public static int _clientesel = 0;
	public static SQL _sql1;
	/**
	 * A one-shot flag. When _activity_resume sees it true, it clears it and reloads the grid.
	 */
	public static boolean _cerrarlo;
	/**
	 * Chooses what _activity_resume does next: 0 does nothing, 1 opens the invoice after reloading
	 * the balance, and 2 opens the invoice or the balance screen depending on the balance. It is
	 * reset to 0 after use.
	 */
	public static int _retorno;
	/**
	 * The day number shown in the grid. Days 2 to 7 correspond to _btn1 to _btn6.
	 */
	public static byte _diasel = 0;
	public ButtonWrapper _btnloccancelar = null;
	public ListViewWrapper _lstlocalidad = null;
	public PanelWrapper _panellocalidad = null;
	public ButtonWrapper _btn1 = null;
	public ButtonWrapper _btn2 = null;
	public ButtonWrapper _btn3 = null;
	public ButtonWrapper _btn4 = null;
	public ButtonWrapper _btn5 = null;
	public ButtonWrapper _btn6 = null;
	public main _main = null;
	public starter _starter = null;
	public locationgps _locationgps = null;
	public fopcionesini _fopcionesini = null;
	public fzipenviarecibe _fzipenviarecibe = null;
	public ffactura _ffactura = null;
	public mdl _mdl = null;
	public dbutils _dbutils = null;
	public fautorizacion _fautorizacion = null;
	public fchequesabm _fchequesabm = null;
	public fclientesfueraruta _fclientesfueraruta = null;
	public fclientesfueraruta2 _fclientesfueraruta2 = null;
	public fclientesnew _fclientesnew = null;
	public fclientessaldo _fclientessaldo = null;
	public fclientessaldoverpagos _fclientessaldoverpagos = null;
	public ffactura2 _ffactura2 = null;
	public ffactura3 _ffactura3 = null;
	public ffacturaanterior _ffacturaanterior = null;
	public ffacturaanteriordetalle _ffacturaanteriordetalle = null;
	public ffacturaver _ffacturaver = null;
	public ffacturaverdetalle _ffacturaverdetalle = null;
	public ffacturaverminutavta _ffacturaverminutavta = null;
	public firebasemessaging _firebasemessaging = null;
	public flistaprecios _flistaprecios = null;
	public fnotacredito _fnotacredito = null;
	public fnotacreditodetalle _fnotacreditodetalle = null;
	public fobjetivos _fobjetivos = null;
	public fopciones _fopciones = null;
	public fpromos _fpromos = null;
	public fpromosdetalle _fpromosdetalle = null;
	public fwebcroninfo _fwebcroninfo = null;
	public notificaciones _notificaciones = null;
	public scaling _scaling = null;
	public httputils2service _httputils2service = null;

	/**
	 * Builds the grid scroll view and places it under a toolbox that is anchored to the bottom. It
	 * picks 3 or 4 columns, opens the database if needed, marks the day buttons, starts the client
	 * load and registers the menu items. Any data failure disables the action buttons and sets
	 * main._nohaybase.
	 */
	public static String _activity_create(boolean _firsttime) throws Exception {
		mostCurrent._flxgrd.Initialize(mostCurrent.activityBA, 0);
		// The table panel's _linecolor background shows through the gaps between cell labels and
		// forms the grid lines.
		mostCurrent._flxgrd.getPanel().setColor(Colors.Black);
		mostCurrent._flxgrd.getPanel().setWidth(Common.PerXToCurrent((float) (100), mostCurrent.activityBA));
		mostCurrent._table = mostCurrent._flxgrd.getPanel();
		mostCurrent._table.setColor(_linecolor);
		// The grid starts at 3% of the height and spans 90%. Once the layout has loaded, the
		// toolbox is moved to the bottom and the grid height is cut to end at the toolbox top.
		mostCurrent._activity.AddView((android.view.View) (mostCurrent._flxgrd.getObject()), (int) (0), Common.PerYToCurrent((float) (3), mostCurrent.activityBA), Common.PerXToCurrent((float) (100), mostCurrent.activityBA), Common.PerYToCurrent((float) (90), mostCurrent.activityBA));
		mostCurrent._activity.LoadLayout("clientes", mostCurrent.activityBA);
		mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight() - mostCurrent._pnltoolbox.getHeight()));
		mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop() - mostCurrent._flxgrd.getTop()));
		// Without drop size there are 3 columns: a hidden code column and two 50% columns. With
		// drop size there are 4: a hidden code column, 43%, 43% and 13.8%. An exception here falls
		// back to the 3-column layout.
		try {
			if (mdl._empdatosact._dropsizetrabaja == false) {
				_numberofcolumns = (int) (3);
				_columnwidth[(int) (0)] = _collinewidth;
				_columnwidth[(int) (1)] = Common.PerXToCurrent((float) (50), mostCurrent.activityBA);
				_columnwidth[(int) (2)] = Common.PerXToCurrent((float) (50), mostCurrent.activityBA);
			} else {
				_numberofcolumns = (int) (4);
				_columnwidth[(int) (0)] = _collinewidth;
				_columnwidth[(int) (1)] = Common.PerXToCurrent((float) (43), mostCurrent.activityBA);
				_columnwidth[(int) (2)] = Common.PerXToCurrent((float) (43), mostCurrent.activityBA);
				_columnwidth[(int) (3)] = Common.PerXToCurrent((float) (13.8), mostCurrent.activityBA);
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			_numberofcolumns = (int) (3);
			_columnwidth[(int) (0)] = _collinewidth;
			_columnwidth[(int) (1)] = Common.PerXToCurrent((float) (50), mostCurrent.activityBA);
			_columnwidth[(int) (2)] = Common.PerXToCurrent((float) (50), mostCurrent.activityBA);
			Common.LogImpl("61507376", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		// Label width equals step minus line width. With a 1-dip line, column 0 becomes 0 wide, so
		// the code text is stored in the label but not visible.
		for (int _i = 0; _i <= _numberofcolumns - 1; _i++) {
			_columnwidth_1[_i] = (int) (_columnwidth[_i] - _collinewidth);
		}
		_selectedrow = (int) (-1);
		mostCurrent._selecteditems.Initialize();
		// This non-cancelable dialog is hidden by the error paths or by _readsqltable when it
		// finishes.
		Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Aguarde..."), false);
		try {
			// Only the first create takes the day from mdl._gdianro and clears the client. A
			// recreated activity keeps the static _diasel and _clientesel.
			if (_firsttime) {
				_clientesel = (int) (0);
				_diasel = mdl._gdianro;
				mdl._clienteact._diaselec = _diasel;
			}
			// The database is opened once per process. If mdl._dbpath is empty, the path is
			// computed and the company data reinitialised before opening.
			if (_sql1.IsInitialized() == false) {
				Common.LogImpl("61507397", "Path: " + mdl._dbpath, 0);
				Common.LogImpl("61507398", "BD: " + mdl._dbfilename, 0);
				Common.LogImpl("61507399", "Caja:" + BA.NumberToString(mdl._empdatosact._caja), 0);
				if (mdl._dbpath.length() == 0) {
					mdl._dbpath = mdl._bdpathcargar2022(mostCurrent.activityBA);
					mdl._empdatosact._initialize(processBA);
				}
				_sql1.Initialize(mdl._dbpath, mdl._dbfilename, true);
			}
			if (mdl._clienteact.IsInitialized() == false) {
				mdl._clienteact._initialize(processBA);
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("61507411", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
			Common.ProgressDialogHide();
			Common.MsgboxAsync(BA.ObjectToCharSequence("Fallo el acceso a los datos"), BA.ObjectToCharSequence("Datos"), processBA);
			mostCurrent._btnfueraruta.setEnabled(false);
			mostCurrent._btnmotivo.setEnabled(false);
			mostCurrent._btnselec.setEnabled(false);
			main._nohaybase = true;
			return "";
		}
		// Highlights the button of the selected day (days 2..7 map to btn1..btn6)
		final int switchVar50 = BA.switchObjectToInt(_diasel, (byte) (2), (byte) (3), (byte) (4), (byte) (5), (byte) (6), (byte) (7));
		// A day outside 2 to 7, such as 1, matches no case, and no button is highlighted.
		switch (switchVar50) {
		case 0: {
			mostCurrent._btn1.setTextColor(Colors.RGB((int) (30), (int) (205), (int) (30)));
			break; }
		case 1: {
			mostCurrent._btn2.setTextColor(Colors.RGB((int) (30), (int) (205), (int) (30)));
			break; }
		case 2: {
			mostCurrent._btn3.setTextColor(Colors.RGB((int) (30), (int) (205), (int) (30)));
			break; }
		case 3: {
			mostCurrent._btn4.setTextColor(Colors.RGB((int) (30), (int) (205), (int) (30)));
			break; }
		case 4: {
			mostCurrent._btn5.setTextColor(Colors.RGB((int) (30), (int) (205), (int) (30)));
			break; }
		case 5: {
			mostCurrent._btn6.setTextColor(Colors.RGB((int) (30), (int) (205), (int) (30)));
			break; }
		}
		// Enlarges the text of today's button
		final int switchVar72 = BA.switchObjectToInt(mdl._gdianro, (byte) (2), (byte) (3), (byte) (4), (byte) (5), (byte) (6), (byte) (7));
		// For example, if today's number is 4, it matches the third value (index 2), so _btn3 gets
		// text 2 units larger.
		switch (switchVar72) {
		case 0: {
			mostCurrent._btn1.setTextSize((float) (mostCurrent._btn1.getTextSize() + 2));
			break; }
		case 1: {
			mostCurrent._btn2.setTextSize((float) (mostCurrent._btn2.getTextSize() + 2));
			break; }
		case 2: {
			mostCurrent._btn3.setTextSize((float) (mostCurrent._btn3.getTextSize() + 2));
			break; }
		case 3: {
			mostCurrent._btn4.setTextSize((float) (mostCurrent._btn4.getTextSize() + 2));
			break; }
		case 4: {
			mostCurrent._btn5.setTextSize((float) (mostCurrent._btn5.getTextSize() + 2));
			break; }
		case 5: {
			mostCurrent._btn6.setTextSize((float) (mostCurrent._btn6.getTextSize() + 2));
			break; }
		}
		try {
			// The load returns to this method at its first Sleep. The menu items and toast below
			// are therefore set up before the rows are added.
			_readsqltable();
			// "Modificar" is added only when preference 17 is 0. _mnumodifica_click checks the
			// same condition.
			if (mdl._empdatosact._preferencias(17) == 0) {
				mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Modificar"), "MnuModifica");
			}
			mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Filtrar por Localidad"), "mnuFiltroXlocalidad");
			mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Filtrar por Localidad Seleccionada"), "mnuFiltroXlocalSelec");
			mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Venta Anteriores"), "mnuVtaAnterior");
			try {
				int _cantnoenviadas = mdl._empdatosact._cantfactfaltanenviar();
				// The toast appears only from 10 unsent sales upward. A failure in this count is
				// logged and does not stop the create.
				if (_cantnoenviadas > 9) {
					Common.ToastMessageShow(BA.ObjectToCharSequence("Posee " + BA.NumberToString(_cantnoenviadas) + " ventas sin enviar"), true);
				}
			} catch (Exception e) {
				processBA.setLastException(e);
				Common.LogImpl("61507475", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
			}
			mdl._limpiapromos(mostCurrent.activityBA);
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("61507482", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
			Common.ProgressDialogHide();
			Common.MsgboxAsync(BA.ObjectToCharSequence("Fallo el acceso a los datos"), BA.ObjectToCharSequence("Datos"), processBA);
			mostCurrent._btnfueraruta.setEnabled(false);
			mostCurrent._btnmotivo.setEnabled(false);
			mostCurrent._btnselec.setEnabled(false);
			main._nohaybase = true;
		}
		return "";
	}

	/**
	 * Back first closes the reason panel, then the locality panel. With neither open, it returns
	 * false, and HandleKeyDelayed then finishes the activity.
	 */
	public static boolean _activity_keypress(int _keycode) throws Exception {
		if (_keycode == KeyCodes.KEYCODE_BACK) {
			if (mostCurrent._panelmotivo.getVisible()) {
				mostCurrent._panelmotivo.setVisible(false);
				return true;
			} else if (mostCurrent._panellocalidad.getVisible()) {
				mostCurrent._panellocalidad.setVisible(false);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public static String _activity_pause(boolean _userclosed) throws Exception {
		return "";
	}

	public static String _activity_resume() throws Exception {
		try {
			// Finish only schedules the close. The rest of this method still runs.
			if (main._forceclose) {
				mostCurrent._activity.Finish();
			}
			// Reloads the grid once when another screen has set _cerrarlo.
			if (_cerrarlo) {
				_cerrarlo = false;
				_readsqltable();
			}
			// The return actions run only while a database is loaded.
			if (main._nohaybase == false) {
				mdl._limpiapromos(mostCurrent.activityBA);
				// For example, _retorno 2 with a zero balance clears the selected goods and opens
				// the invoice. With a nonzero balance it opens the balance screen instead.
				final int switchVar7 = _retorno;
				switch (switchVar7) {
				case 0: {
					break; }
				case 1: {
					mdl._clienteact._clienteactsaldo();
					mdl._inicializarsqlmercasel(mostCurrent.activityBA, true);
					Common.StartActivity(processBA, "fFactura");
					break; }
				case 2: {
					mdl._clienteact._clienteactsaldo();
					if (mdl._clienteact._saldoactual() == 0) {
						mdl._limpiarsqlmercasel(mostCurrent.activityBA);
						Common.StartActivity(processBA, "fFactura");
					} else {
						Common.StartActivity(processBA, "fClientesSaldo");
					}
					break; }
				}
				// Reset so that the next resume does not repeat the same action.
				_retorno = (int) (0);
				mdl._gflag2 = 0;
				try {
					// Cheque rows of category 10 are deleted on every resume with data. A failure
					// is only logged.
					_sql1.ExecNonQuery("DELETE FROM Cheque WHERE Category=10");
				} catch (Exception e) {
					processBA.setLastException(e);
					Common.LogImpl("61572903", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
				}
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.ToastMessageShow(BA.ObjectToCharSequence("falla resume " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA))), true);
		}
		return "";
	}

	/**
	 * Appends one grid row at the next free row index. Each cell label is tagged with its row and
	 * column for the click handlers. An array whose length differs from _numberofcolumns is logged
	 * and adds nothing.
	 */
	public static String _addrow(String[] _values, byte _line) throws Exception {
		LabelWrapper _lbl = null;
		int _rows = 0;
		int _xpos = 0;
		_rowcol _tag = null;
		try {
			if (_values.length != _numberofcolumns) {
				Common.LogImpl("62097159", "Wrong number of values.", 0);
				return "";
			}
			// The row index is read before any label is added, so every cell of this row gets the
			// same index.
			_rows = _numberofrows();
			_xpos = (int) (0);
			for (int _col = 0; _col <= _numberofcolumns - 1; _col++) {
				_lbl = new LabelWrapper();
				_lbl.Initialize(mostCurrent.activityBA, "cell");
				_lbl.setText(BA.ObjectToCharSequence(_values[_col]));
				_lbl.setGravity(_alignment[_col]);
				_lbl.setTextSize(_fontsize);
				// Line 0 uses the normal colors, any other value the highlight colors
				switch (BA.switchObjectToInt(_line, (byte) (0))) {
				case 0: {
					_lbl.setTextColor(_fontcolor[_col]);
					break; }
				default: {
					_lbl.setTextColor(_fontcolorlpi[_col]);
					break; }
				}
				_lbl.setColor(_cellcolor);
				_tag = new _rowcol();
				_tag.Initialize();
				_tag.Col = _col;
				_tag.Row = _rows;
				_lbl.setTag((Object) (_tag));
				// For example, with 34-dip cells and a 1-dip line, row 2 sits at y = 70 dip, and
				// column 1 starts at x = _columnwidth[0].
				mostCurrent._table.AddView((android.view.View) (_lbl.getObject()), _xpos, (int) (_rowheight * _rows), _columnwidth_1[_col], _rowheight_1);
				// The next column starts one full step to the right, leaving the line-width gap
				// after this label.
				_xpos = (int) (_xpos + _columnwidth[_col]);
			}
			// The table grows to the row count times the step, so the scroll view can reach the
			// last row. For example, 3 rows are 105 dip high.
			mostCurrent._table.setHeight((int) (_numberofrows() * _rowheight));
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("62097190", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		return "";
	}

	/**
	 * A shared handler for the six day buttons. The button tag holds the day number. It unmarks
	 * the old day's button, marks the clicked one, and reloads the grid with that day's unvisited
	 * route clients.
	 */
	public static String _btn_click() throws Exception {
		ButtonWrapper _b = null;
		SQL.CursorWrapper _new = null;
		String[] _headervalues = null;
		String[] _linevalues = null;
		int _i = 0;
		int _d = 0;
		_b = new ButtonWrapper();
		_new = new SQL.CursorWrapper();
		try {
			// Does nothing after a data failure, which disables _btnselec or sets main._nohaybase.
			if (mostCurrent._btnselec.getEnabled() == false) {
				return "";
			}
			if (main._nohaybase) {
				return "";
			}
			_b.setObject((Button) (Common.Sender(mostCurrent.activityBA)));
			// The switch values 1 to 7 give cases 0 to 6. Days 1 and 2 both map to _btn1, and day
			// 7 maps to _btn6.
			final int switchVar6 = BA.switchObjectToInt(_diasel, (byte) (1), (byte) (2), (byte) (3), (byte) (4), (byte) (5), (byte) (6), (byte) (7));
			switch (switchVar6) {
			case 0:
			case 1: {
				mostCurrent._btn1.setTextColor(Colors.Black);
				break; }
			case 2: {
				mostCurrent._btn2.setTextColor(Colors.Black);
				break; }
			case 3: {
				mostCurrent._btn3.setTextColor(Colors.Black);
				break; }
			case 4: {
				mostCurrent._btn4.setTextColor(Colors.Black);
				break; }
			case 5: {
				mostCurrent._btn5.setTextColor(Colors.Black);
				break; }
			case 6: {
				mostCurrent._btn6.setTextColor(Colors.Black);
				break; }
			}
			// The new day is kept here and in mdl._clienteact._diaselec, so other code sees the
			// same day.
			_diasel = (byte) (BA.ObjectToNumber(_b.getTag()));
			mdl._clienteact._diaselec = _diasel;
			_b.setTextColor(Colors.RGB((int) (30), (int) (205), (int) (30)));
			_new = new SQL.CursorWrapper();
			_clearall();
			// Unlike _readsqltable, only clients with exactly this Dia are listed, without the
			// Dia=0 rows. Rows are ordered by route order and then name.
			_new.setObject((android.database.Cursor) (_sql1.ExecQuery("SELECT Clientes.UniqueID,NomClie,DocClie,desloca,AuxByte1 FROM clientes,recorrido,Localidad WHERE Dia=" + BA.NumberToString(_diasel) + " AND Clientes.UniqueID=Recorrido.Cli_rp AND Vis_rp=0 AND Clientes.LocNroClie=Localidad.UniqueID ORDER BY Ord_rp,NomClie")));
			_headervalues = new String[(int) (_numberofcolumns)];
			Arrays.fill(_headervalues, "");
			_headervalues[(int) (0)] = "Code";
			_headervalues[(int) (1)] = "Cliente";
			_headervalues[(int) (2)] = "Dirección";
			if (mdl._empdatosact._dropsizetrabaja == true) {
				_headervalues[(int) (3)] = "DropSize";
			}
			// _setheader builds only once, so these header texts matter only if no header exists
			// yet.
			_setheader(_headervalues);
			for (_i = 0; _i <= _new.getRowCount() - 1; _i++) {
				_linevalues = new String[(int) (_numberofcolumns)];
				Arrays.fill(_linevalues, "");
				_new.setPosition(_i);
				_linevalues[(int) (0)] = _new.GetString("UniqueID");
				_linevalues[(int) (1)] = _new.GetString("NomClie");
				_linevalues[(int) (2)] = _new.GetString("DocClie") + "  [" + _new.GetString("desloca") + "]";
				if (mdl._empdatosact._dropsizetrabaja == true) {
					_d = 0;
					try {
						// A missing or unparseable drop value counts as 0. A negative value is
						// shown as "OK! " instead of a number.
						_d = (int) (Double.parseDouble(_sql1.ExecQuerySingleResult2("SELECT Valor FROM clientesdrop WHERE UniqueID=?", new String[]{_new.GetString("UniqueID")})));
					} catch (Exception e) {
						processBA.setLastException(e);
						_d = 0;
					}
					if (_d >= 0) {
						_linevalues[(int) (3)] = BA.NumberToString(_d);
					} else {
						_linevalues[(int) (3)] = "OK! ";
					}
				}
				// The flag is AuxByte1 prefixed with "0" and parsed. For example, 3 becomes "03"
				// and then 3, and any nonzero flag selects _fontcolorlpi.
				_addrow(_linevalues, (byte) Double.parseDouble(BA.NumberToString(0) + BA.NumberToString(_new.GetInt("AuxByte1"))));
			}
			_new.Close();
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("61704007", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
			Common.ToastMessageShow(BA.ObjectToCharSequence("Valla, se encontro un problema al listar los clientes"), false);
		}
		return "";
	}

	/**
	 * Resets mdl._gcodigo and mdl._gvalorint to 0 before opening the off-route client screen.
	 */
	public static String _btnfueraruta_click() throws Exception {
		try {
			mdl._gcodigo = (int) (0);
			mdl._gvalorint = (int) (0);
			Common.StartActivity(processBA, "fClientesFueraRuta");
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.ToastMessageShow(BA.ObjectToCharSequence("falla " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA))), true);
		}
		return "";
	}

	public static String _btnloccancelar_click() throws Exception {
		mostCurrent._panellocalidad.setVisible(false);
		return "";
	}

	/**
	 * With a client selected, fills the reason list with rows whose UniqueID is below 100, ordered
	 * by description. Each item carries its UniqueID string as its value. The panel is then shown
	 * and sized.
	 */
	public static String _btnmotivo_click() throws Exception {
		SQL.CursorWrapper _motivos = null;
		int _i = 0;
		_motivos = new SQL.CursorWrapper();
		if (_clientesel > 0) {
			mostCurrent._lstmotivos.Clear();
			Common.LogImpl("62621450", BA.NumberToString(Common.Density), 0);
			mostCurrent._lstmotivos.getSingleLineLayout().Label.setTextSize((float) (18));
			mostCurrent._lstmotivos.getSingleLineLayout().setItemHeight((int) (50 * Common.Density));
			_motivos.setObject((android.database.Cursor) (_sql1.ExecQuery("SELECT * FROM Motivos WHERE UniqueID<100 ORDER BY Desc")));
			mostCurrent._panelmotivo.setVisible(true);
			mostCurrent._panelmotivo.setLeft(Common.PerXToCurrent((float) (2), mostCurrent.activityBA));
			mostCurrent._panelmotivo.setTop(Common.PerYToCurrent((float) (2), mostCurrent.activityBA));
			// The panel leaves 2% margins top and bottom. The cancel button sits at its bottom,
			// and the list fills the space above it with a 5-pixel gap.
			mostCurrent._panelmotivo.setHeight((int) (mostCurrent._activity.getHeight() - Common.PerYToCurrent((float) (4), mostCurrent.activityBA)));
			mostCurrent._btnmotivocancelar.setTop((int) (mostCurrent._panelmotivo.getHeight() - mostCurrent._btnmotivocancelar.getHeight()));
			mostCurrent._lstmotivos.setHeight((int) (mostCurrent._btnmotivocancelar.getTop() - 5));
			for (_i = 0; _i <= _motivos.getRowCount() - 1; _i++) {
				_motivos.setPosition(_i);
				mostCurrent._lstmotivos.AddSingleLine2(BA.ObjectToCharSequence(_motivos.GetString("Desc")), (Object) (_motivos.GetString("UniqueID")));
			}
			_motivos.Close();
			_motivosel = (int) (-1);
		}
		// The panel is raised in every case, but it is visible only if this call or an earlier one
		// made it so.
		mostCurrent._panelmotivo.BringToFront();
		return "";
	}

	public static String _btnmotivocancelar_click() throws Exception {
		mostCurrent._panelmotivo.setVisible(false);
		return "";
	}

	/**
	 * Loads the selected client's data and routes by it. Incomplete data opens the client form
	 * with mdl._gcodigo set, a zero balance opens a new invoice, and any other balance opens the
	 * balance screen.
	 */
	public static String _btnselec_click() throws Exception {
		if (_clientesel > 0) {
			mdl._gvalorint = (int) (0);
			mdl._clienteact._optenerdatosnuevo(_clientesel);
			if (mdl._clienteact._auditardatos() == true) {
				// The client's data must be completed before selling
				mdl._gcodigo = _clientesel;
				Common.StartActivity(processBA, "fClientesNew");
			} else if (mdl._clienteact._saldoactual() == 0) {
				mdl._inicializarsqlmercasel(mostCurrent.activityBA, true);
				Common.StartActivity(processBA, "fFactura");
			} else {
				Common.StartActivity(processBA, "fClientesSaldo");
			}
		} else {
			Common.LogImpl("62555939", "sin seleccionar", 0);
		}
		return "";
	}

	/**
	 * Selects the clicked cell's row and reads the client id from that row's column 0. For
	 * example, "125" gives 125, and a row whose code was set to "0" by a no-sale reason gives 0,
	 * so actions skip it.
	 */
	public static String _cell_click() throws Exception {
		_rowcol _tag = null;
		LabelWrapper _s = null;
		_tag = new _rowcol();
		_s = new LabelWrapper();
		_s.setObject((TextView) (Common.Sender(mostCurrent.activityBA)));
		_tag = (_rowcol) (_s.getTag());
		_selectrow(_tag.Row);
		_clientesel = (int) (Double.parseDouble(_getview(_tag.Row, (int) (0)).getText()));
		return "";
	}

	/**
	 * Does the same as a click, then acts as if Selec had been pressed for that client.
	 */
	public static String _cell_longclick() throws Exception {
		_rowcol _tag = null;
		LabelWrapper _s = null;
		_tag = new _rowcol();
		_s = new LabelWrapper();
		_s.setObject((TextView) (Common.Sender(mostCurrent.activityBA)));
		_tag = (_rowcol) (_s.getTag());
		_selectrow(_tag.Row);
		_clientesel = (int) (Double.parseDouble(_getview(_tag.Row, (int) (0)).getText()));
		_btnselec_click();
		return "";
	}

	/**
	 * Removes every cell label from the last index down, so the indexes still to be removed stay
	 * valid. The table height goes back to 0.
	 */
	public static String _clearall() throws Exception {
		for (int _i = mostCurrent._table.getNumberOfViews() - 1; _i >= 0; _i--) {
			mostCurrent._table.RemoveViewAt(_i);
		}
		mostCurrent._table.setHeight((int) (0));
		mostCurrent._selecteditems.Clear();
		// The selection goes with the rows it was made on.
		_selectedrow = (int) (-1);
		_clientesel = (int) (0);
		return "";
	}

	public static String _getcell(int _row, int _col) throws Exception {
		return _getview(_row, _col).getText();
	}

	/**
	 * Maps row and column to child index row*_numberofcolumns+col. For example, row 2, column 1
	 * with 3 columns is view 7. It returns null when that index has no label.
	 */
	public static LabelWrapper _getview(int _row, int _col) throws Exception {
		try {
			return (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (mostCurrent._table.GetView((int) (_row * _numberofcolumns + _col)).getObject()));
		} catch (Exception e) {
			processBA.setLastException(e);
			return null;
		}
	}

	/**
	 * Creates fresh wrappers for this instance and resets the grid settings. It runs on every
	 * create, before activity_create.
	 */
	public static String _globals() throws Exception {
		mostCurrent._btnfueraruta = new ButtonWrapper();
		mostCurrent._btnmotivo = new ButtonWrapper();
		mostCurrent._btnselec = new ButtonWrapper();
		mostCurrent._flxgrd = new ScrollViewWrapper();
		mostCurrent._pnltoolbox = new PanelWrapper();
		mostCurrent._btnmotivocancelar = new ButtonWrapper();
		mostCurrent._panelmotivo = new PanelWrapper();
		mostCurrent._lstmotivos = new ListViewWrapper();
		mostCurrent._header = new PanelWrapper();
		mostCurrent._table = new PanelWrapper();
		mostCurrent._selecteditems = new Map();
		_numberofcolumns = 0;
		_rowheight = 0;
		_rowheight_1 = 0;
		_linecolor = 0;
		// Sized 4, the largest column count _activity_create can choose.
		_columnwidth = new int[(int) (4)];
		_columnwidth_1 = new int[(int) (4)];
		_collinewidth = 0;
		_rowlinewidth = 0;
		_selectedrow = 0;
		_selectedrowcolor = Colors.LightGray;
		_collinewidth = Common.DipToCurrent((int) (1));
		_rowlinewidth = Common.DipToCurrent((int) (1));
		// Total row height = cell height + row line width
		_rowheight_1 = Common.DipToCurrent((int) (34));
		// At density 2, for example, 34 dip is 68 px, and the 2-px line makes a step of 70 px.
		_rowheight = (int) (_rowheight_1 + _rowlinewidth);
		_linecolor = Colors.Blue;
		_headercolor = Colors.RGB((int) (0), (int) (255), (int) (255));
		_headerfontcolor = Colors.Black;
		_cellcolor = Colors.White;
		// Indexed by column: code, name, address and drop size. The fourth entry is used only in
		// 4-column mode.
		_fontcolor = new int[]{Colors.Black, Colors.Black, Colors.RGB((int) (0), (int) (0), (int) (153)), Colors.RGB((int) (255), (int) (26), (int) (0))};
		_fontcolorlpi = new int[]{Colors.Red, Colors.Red, Colors.RGB((int) (255), (int) (0), (int) (128)), Colors.Red};
		_fontsize = (float) (15);
		// The code is centred, the name and address are left aligned, and the drop size is right
		// aligned, all vertically centred.
		_alignment = new int[]{Gravity.CENTER, Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER_VERTICAL | Gravity.RIGHT};
		// Selected no-sale reason
		_motivosel = (int) (0);
		_clientesel = (int) (0);
		mostCurrent._btnloccancelar = new ButtonWrapper();
		mostCurrent._lstlocalidad = new ListViewWrapper();
		mostCurrent._panellocalidad = new PanelWrapper();
		mostCurrent._btn1 = new ButtonWrapper();
		mostCurrent._btn2 = new ButtonWrapper();
		mostCurrent._btn3 = new ButtonWrapper();
		mostCurrent._btn4 = new ButtonWrapper();
		mostCurrent._btn5 = new ButtonWrapper();
		mostCurrent._btn6 = new ButtonWrapper();
		return "";
	}

	/**
	 * Reloads the grid with the unvisited route clients of the clicked locality on any day. The
	 * item value is that locality's UniqueID string. The panel is closed even if loading fails.
	 */
	public static String _lstlocalidad_itemclick(int _position, Object _value) throws Exception {
		int _locidselect = 0;
		SQL.CursorWrapper _new = null;
		String[] _headervalues = null;
		String[] _linevalues = null;
		int _d = 0;
		_new = new SQL.CursorWrapper();
		try {
			mostCurrent._lstlocalidad.SetSelection(_position);
			_locidselect = (int) (BA.ObjectToNumber(_value));
			_clearall();
			// This query does not filter on Dia.
			_new.setObject((android.database.Cursor) (_sql1.ExecQuery("SELECT Clientes.UniqueID,NomClie,DocClie,AuxByte1,desloca,CategClie FROM clientes,recorrido,localidad WHERE Clientes.UniqueID=Recorrido.Cli_rp AND Vis_rp=0 AND LocNroClie=" + BA.NumberToString(_locidselect) + " AND Clientes.LocNroClie=Localidad.UniqueID ORDER BY Ord_rp,NomClie")));
			_headervalues = new String[(int) (_numberofcolumns)];
			Arrays.fill(_headervalues, "");
			_headervalues[(int) (0)] = "Code";
			_headervalues[(int) (1)] = "Cliente";
			_headervalues[(int) (2)] = "Dirección";
			if (mdl._empdatosact._dropsizetrabaja == true) {
				_headervalues[(int) (3)] = "DropSize";
			}
			_setheader(_headervalues);
			for (int _i = 0; _i <= _new.getRowCount() - 1; _i++) {
				_linevalues = new String[(int) (_numberofcolumns)];
				Arrays.fill(_linevalues, "");
				_new.setPosition(_i);
				_linevalues[(int) (0)] = _new.GetString("UniqueID");
				_linevalues[(int) (1)] = _new.GetString("NomClie");
				_linevalues[(int) (2)] = _new.GetString("DocClie") + "  [" + _new.GetString("desloca") + "]";
				if (mdl._empdatosact._dropsizetrabaja == true) {
					_d = 0;
					try {
						_d = (int) (Double.parseDouble(_sql1.ExecQuerySingleResult2("SELECT Valor FROM clientesdrop WHERE UniqueID=?", new String[]{_new.GetString("UniqueID")})));
					} catch (Exception e) {
						processBA.setLastException(e);
						_d = 0;
					}
					if (_d >= 0) {
						_linevalues[(int) (3)] = BA.NumberToString(_d);
					} else {
						_linevalues[(int) (3)] = "OK! ";
					}
				}
				_addrow(_linevalues, (byte) Double.parseDouble(BA.NumberToString(0) + BA.NumberToString(_new.GetInt("AuxByte1"))));
			}
			_new.Close();
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("63145774", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		mostCurrent._panellocalidad.setVisible(false);
		return "";
	}

	/**
	 * Records the clicked reason for the selected client. It then rewrites the selected row: code
	 * "0", the reason text in the address cell, and red name and address text. Finally it clears
	 * _clientesel.
	 */
	public static String _lstmotivos_itemclick(int _position, Object _value) throws Exception {
		try {
			mostCurrent._lstmotivos.SetSelection(_position);
			_motivosel = _position;
			if (_position >= 0) {
				if (_clientesel > 0) {
					// The item value is the reason's UniqueID, narrowed to a byte for storage.
					mdl._clienteact._guardarmotivovisita((byte) BA.ObjectToNumber(_value), _clientesel);
					mostCurrent._panelmotivo.setVisible(false);
					// The row to mark is _selectedrow, which _cell_click sets together with
					// _clientesel, so both point at the same row.
					_getview(_selectedrow, (int) (0)).setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
					_getview(_selectedrow, (int) (2)).setText(BA.ObjectToCharSequence("Motivo No Venta: " + _sql1.ExecQuerySingleResult2("SELECT Desc FROM motivos WHERE UniqueID=?", new String[]{BA.ObjectToString(_value)})));
					_getview(_selectedrow, (int) (2)).setTextColor(Colors.RGB((int) (205), (int) (0), (int) (0)));
					_getview(_selectedrow, (int) (1)).setTextColor(Colors.RGB((int) (205), (int) (0), (int) (0)));
					_clientesel = (int) (0);
				}
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("62818069", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		return "";
	}

	/**
	 * Fills the locality list, ordered by Category descending and then by name, and shows the
	 * panel. A query failure is logged, and the panel still appears with whatever was added.
	 */
	public static String _mnufiltroxlocalidad_click() throws Exception {
		SQL.CursorWrapper _new = null;
		int _i = 0;
		_new = new SQL.CursorWrapper();
		if (main._nohaybase) {
			return "";
		}
		try {
			mostCurrent._lstlocalidad.Clear();
			mostCurrent._lstlocalidad.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (34)));
			mostCurrent._lstlocalidad.getSingleLineLayout().Label.setTextSize((float) (16));
			_new.setObject((android.database.Cursor) (_sql1.ExecQuery("SELECT UniqueID,desloca FROM Localidad ORDER BY Category DESC,desloca")));
			for (_i = 0; _i <= _new.getRowCount() - 1; _i++) {
				_new.setPosition(_i);
				mostCurrent._lstlocalidad.AddSingleLine2(BA.ObjectToCharSequence(_new.GetString("desloca")), (Object) (_new.GetString("UniqueID")));
			}
			_new.Close();
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("63080211", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		mostCurrent._panellocalidad.setVisible(true);
		mostCurrent._panellocalidad.BringToFront();
		return "";
	}

	/**
	 * Lists the unvisited route clients of the selected client's locality.
	 */
	public static String _mnufiltroxlocalselec_click() throws Exception {
		int _blocidcliente = 0;
		SQL.CursorWrapper _new = null;
		String[] _headervalues = null;
		int _i = 0;
		String[] _linevalues = null;
		int _d = 0;
		_new = new SQL.CursorWrapper();
		if (_clientesel > 0) {
			try {
				// The locality is read before _clearall, because _clearall sets _clientesel to 0.
				_blocidcliente = (int) (Double.parseDouble(_sql1.ExecQuerySingleResult2("Select LocNroClie FROM Clientes WHERE UniqueID=?", new String[]{BA.NumberToString(_clientesel)})));
				_clearall();
				_new.setObject((android.database.Cursor) (_sql1.ExecQuery("SELECT Clientes.UniqueID,NomClie,DocClie,AuxByte1,desloca,CategClie FROM clientes,recorrido,localidad WHERE Clientes.UniqueID=Recorrido.Cli_rp AND Vis_rp=0 AND LocNroClie=" + BA.NumberToString(_blocidcliente) + " AND Clientes.LocNroClie=Localidad.UniqueID ORDER BY Ord_rp,NomClie")));
				_headervalues = new String[(int) (_numberofcolumns)];
				Arrays.fill(_headervalues, "");
				_headervalues[(int) (0)] = "Code";
				_headervalues[(int) (1)] = "Cliente";
				_headervalues[(int) (2)] = "Dirección";
				if (mdl._empdatosact._dropsizetrabaja == true) {
					_headervalues[(int) (3)] = "DropSize";
				}
				_setheader(_headervalues);
				for (_i = 0; _i <= _new.getRowCount() - 1; _i++) {
					_linevalues = new String[(int) (_numberofcolumns)];
					Arrays.fill(_linevalues, "");
					_new.setPosition(_i);
					_linevalues[(int) (0)] = _new.GetString("UniqueID");
					_linevalues[(int) (1)] = _new.GetString("NomClie");
					_linevalues[(int) (2)] = _new.GetString("DocClie") + "  [" + _new.GetString("desloca") + "]";
					if (mdl._empdatosact._dropsizetrabaja == true) {
						_d = 0;
						try {
							_d = (int) (Double.parseDouble(_sql1.ExecQuerySingleResult2("SELECT Valor FROM clientesdrop WHERE UniqueID=?", new String[]{_new.GetString("UniqueID")})));
						} catch (Exception e) {
							processBA.setLastException(e);
							_d = 0;
						}
						if (_d >= 0) {
							_linevalues[(int) (3)] = BA.NumberToString(_d);
						} else {
							_linevalues[(int) (3)] = "OK! ";
						}
					}
					_addrow(_linevalues, (byte) Double.parseDouble(BA.NumberToString(0) + BA.NumberToString(_new.GetInt("AuxByte1"))));
				}
				_new.Close();
			} catch (Exception e) {
				processBA.setLastException(e);
				Common.LogImpl("63211276", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
				Common.ToastMessageShow(BA.ObjectToCharSequence("Valla, se encontro un problema al listar los clientes"), false);
			}
		}
		return "";
	}

	/**
	 * Opens the client form for editing the selected client. The preference 17 check repeats the
	 * condition under which the menu item was added.
	 */
	public static String _mnumodifica_click() throws Exception {
		// Only when the client data may be modified
		if (mdl._empdatosact._preferencias(17) == 0) {
			if (_clientesel > 0) {
				mdl._gcodigo = _clientesel;
				mdl._clienteact._optenerdatosnuevo(_clientesel);
				Common.StartActivity(processBA, "fClientesNew");
			}
		}
		return "";
	}

	/**
	 * Opens the earlier-sales screen for the selected client by passing its id in mdl._gcodigo.
	 */
	public static String _mnuvtaanterior_click() throws Exception {
		if (_clientesel > 0) {
			mdl._gcodigo = _clientesel;
			Common.StartActivity(processBA, "fFacturaAnterior");
		}
		return "";
	}

	/**
	 * The header lives on its own panel, so every child of _table is a cell. For example, 12
	 * labels with 3 columns give 4 rows.
	 */
	public static int _numberofrows() throws Exception {
		return (int) (mostCurrent._table.getNumberOfViews() / (double) _numberofcolumns);
	}

	/**
	 * Runs once per process. Because these statics persist across activity instances, a recreated
	 * activity keeps its open database and day.
	 */
	public static String _process_globals() throws Exception {
		_sql1 = new SQL();
		_cerrarlo = false;
		_retorno = 0;
		_diasel = 0;
		return "";
	}

	/**
	 * Starts the load state machine. It returns to the caller when the machine reaches its Sleep
	 * or ends.
	 */
	public static void _readsqltable() throws Exception {
		ResumableSub_ReadSQLTable rsub = new ResumableSub_ReadSQLTable(null);
		rsub.resume(processBA, null);
	}

	// Loads the client list for the selected day as a resumable state machine
	// (yields once via Sleep so the progress dialog can be shown).
	public static class ResumableSub_ReadSQLTable extends BA.ResumableSub {
		/**
		 * _readsqltable passes null. The states read only static fields.
		 */
		public ResumableSub_ReadSQLTable(fclientes parent) {
			this.parent = parent;
		}

		fclientes parent;
		int _i = 0;
		int _senal = 0;
		/**
		 * The number of rows to add, capped at 500.
		 */
		int _limite = 0;
		SQL.CursorWrapper _cuenta = null;
		int _drop = 0;
		String _dropstr = "";
		String[] _values = null;
		/**
		 * The step and last index of the row loop, kept as fields so that the loop survives a
		 * Sleep.
		 */
		int step26;
		int limit26;

		/**
		 * Each case runs one step and sets the next state. The method returns at a Sleep or when
		 * state becomes -1. catchState names the state that handles an exception in the current
		 * region, and 0 means rethrow.
		 */
		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					switch (state) {
					case -1:
						return;

					// Resets the locals each time a run starts.
					case 0:
						this.state = 1;
						_i = 0;
						_senal = 0;
						_limite = 0;
						_cuenta = new SQL.CursorWrapper();
						_drop = 0;
						_dropstr = "";
						break;

					// The first region builds the header. Errors there go to state 9, which only
					// logs them and continues with the data load.
					case 1:
						this.state = 10;
						this.catchState = 9;
						this.state = 3;
						break;

					// The load optimistically clears main._nohaybase, empties the grid and shows a
					// progress dialog.
					case 3:
						this.state = 4;
						this.catchState = 9;
						main._nohaybase = false;
						_clearall();
						Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Cargando..."));
						_values = new String[(int) (_numberofcolumns)];
						Arrays.fill(_values, "");
						_values[(int) (0)] = "Code";
						_values[(int) (1)] = "Cliente";
						_values[(int) (2)] = "Dirección";
						break;

					case 4:
						this.state = 7;
						if (mdl._empdatosact._dropsizetrabaja == true) {
							this.state = 6;
						}
						break;

					case 6:
						this.state = 7;
						_values[(int) (3)] = "DropSize";
						break;

					case 7:
						this.state = 10;
						_setheader(_values);
						break;

					case 9:
						this.state = 10;
						this.catchState = 0;
						Common.LogImpl("61769491", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
						break;

					// The second region, with handler 33, opens the database and runs the client
					// query. A failure there disables the buttons and ends the load.
					case 10:
						this.state = 34;
						this.catchState = 0;
						this.catchState = 33;
						this.state = 12;
						break;

					case 12:
						this.state = 13;
						this.catchState = 33;
						break;

					case 13:
						this.state = 20;
						// Opens the database in the same way as _activity_create, for loads
						// started when it is not open.
						if (_sql1.IsInitialized() == false) {
							this.state = 15;
						}
						break;

					case 15:
						this.state = 16;
						break;

					case 16:
						this.state = 19;
						if (mdl._dbpath.length() == 0) {
							this.state = 18;
						}
						break;

					case 18:
						this.state = 19;
						mdl._dbpath = mdl._bdpathcargar2022(mostCurrent.activityBA);
						mdl._empdatosact._initialize(processBA);
						break;

					case 19:
						this.state = 20;
						_sql1.Initialize(mdl._dbpath, mdl._dbfilename, true);
						break;

					case 20:
						this.state = 31;
						// The query checks whether a clients table exists under either
						// capitalisation. A null result means it does not, and leads to the "ask
						// for data" message in state 30.
						if (_sql1.ExecQuerySingleResult("Select name From sqlite_master WHERE Type='table' AND (name='Clientes' or name='clientes')") != null) {
							this.state = 22;
						} else {
							this.state = 30;
						}
						break;

					case 22:
						this.state = 23;
						break;

					case 23:
						this.state = 28;
						// List type 0 shows the selected day plus the Dia=0 route clients. Any
						// other type shows every unvisited route client regardless of day.
						if (mdl._empdatosact._clientelistatipo() == 0) {
							this.state = 25;
						} else {
							this.state = 27;
						}
						break;

					case 25:
						this.state = 28;
						_cuenta = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT Clientes.UniqueID,NomClie,DocClie,desloca,AuxByte1 FROM clientes,recorrido,localidad WHERE (Dia=" + BA.NumberToString(_diasel) + " OR Dia=0) AND Clientes.UniqueID=Recorrido.Cli_rp AND Vis_rp=0 AND Clientes.LocNroClie=Localidad.UniqueID ORDER BY Ord_rp,NomClie"));
						break;

					case 27:
						this.state = 28;
						_cuenta = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT Clientes.UniqueID,NomClie,DocClie,desloca,AuxByte1 FROM clientes,recorrido,localidad WHERE Clientes.UniqueID=Recorrido.Cli_rp AND Vis_rp=0 AND Clientes.LocNroClie=Localidad.UniqueID ORDER BY Ord_rp,NomClie"));
						break;

					case 28:
						this.state = 31;
						break;

					case 30:
						this.state = 31;
						Common.ProgressDialogHide();
						Common.MsgboxAsync(BA.ObjectToCharSequence("Pida a administración que le envien datos"), BA.ObjectToCharSequence("Fallo de acceso"), processBA);
						mostCurrent._btnfueraruta.setEnabled(false);
						mostCurrent._btnmotivo.setEnabled(false);
						mostCurrent._btnselec.setEnabled(false);
						main._nohaybase = true;
						// Returns without reaching state 68, so the dialog is hidden here first.
						return;

					case 31:
						this.state = 34;
						break;

					case 33:
						this.state = 34;
						this.catchState = 0;
						Common.LogImpl("61769524", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
						Common.ProgressDialogHide();
						Common.MsgboxAsync(BA.ObjectToCharSequence("Fallo el acceso a los datos"), BA.ObjectToCharSequence("Datos"), processBA);
						mostCurrent._btnfueraruta.setEnabled(false);
						mostCurrent._btnmotivo.setEnabled(false);
						mostCurrent._btnselec.setEnabled(false);
						main._nohaybase = true;
						// As in state 30, the dialog is hidden before this early end.
						return;

					// The third region, with handler 67, adds the rows. An error stops the loop
					// and falls through to hiding the dialog.
					case 34:
						this.state = 68;
						this.catchState = 0;
						this.catchState = 67;
						this.state = 36;
						break;

					case 36:
						this.state = 37;
						this.catchState = 67;
						// For example, 800 matching clients load only the first 500. The dialog
						// shows the capped count.
						_limite = (int) (Common.Min(500, _cuenta.getRowCount()));
						Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Cargando..." + BA.NumberToString(_limite)), false);
						// Sleep(0) yields to the message loop so that the dialog can draw.
						// Execution continues at state 69 when resumed.
						Common.Sleep(mostCurrent.activityBA, this, (int) (0));
						this.state = 69;
						return;

					case 69:
						this.state = 37;
						Common.DoEvents();
						break;

					// Sets up a loop over indexes 0 to _limite-1. State 70 tests the bound, and
					// state 71 advances it.
					case 37:
						this.state = 65;
						step26 = 1;
						limit26 = (int) (_limite - 1);
						_i = (int) (0);
						this.state = 70;
						break;

					case 39:
						this.state = 40;
						_values = new String[(int) (_numberofcolumns)];
						Arrays.fill(_values, "");
						_cuenta.setPosition(_i);
						_values[(int) (0)] = _cuenta.GetString("UniqueID");
						_values[(int) (1)] = _cuenta.GetString("NomClie");
						_values[(int) (2)] = _cuenta.GetString("DocClie") + "  [" + _cuenta.GetString("desloca") + "]";
						break;

					case 40:
						this.state = 60;
						if (mdl._empdatosact._dropsizetrabaja == true) {
							this.state = 42;
						}
						break;

					case 42:
						this.state = 43;
						break;

					// An inner region for the drop lookup. Its handler, state 53, sets the value
					// to 0 and returns to the outer handler 67.
					case 43:
						this.state = 54;
						this.catchState = 53;
						this.state = 45;
						break;

					case 45:
						this.state = 46;
						this.catchState = 53;
						_dropstr = _sql1.ExecQuerySingleResult2("SELECT Valor FROM clientesdrop WHERE UniqueID=?", new String[]{_cuenta.GetString("UniqueID")});
						break;

					case 46:
						this.state = 51;
						// Null means the client has no drop row, which counts as 0.
						if (_dropstr == null) {
							this.state = 48;
						} else {
							this.state = 50;
						}
						break;

					case 48:
						this.state = 51;
						_drop = (int) (0);
						break;

					case 50:
						this.state = 51;
						_drop = (int) (Double.parseDouble(_dropstr));
						break;

					case 51:
						this.state = 54;
						break;

					case 53:
						this.state = 54;
						this.catchState = 67;
						_drop = (int) (0);
						break;

					case 54:
						this.state = 59;
						this.catchState = 67;
						// Zero and positive values are shown as numbers, and negative ones as "OK!
						// ".
						if (_drop >= 0) {
							this.state = 56;
						} else {
							this.state = 58;
						}
						break;

					case 56:
						this.state = 59;
						_values[(int) (3)] = BA.NumberToString(_drop);
						break;

					case 58:
						this.state = 59;
						_values[(int) (3)] = "OK! ";
						break;

					case 59:
						this.state = 60;
						break;

					case 60:
						this.state = 61;
						// The same flag rule as the other loaders: "0" plus AuxByte1 parsed, where
						// 0 gives normal colors.
						_senal = (int) (Double.parseDouble(BA.NumberToString(0) + BA.NumberToString(_cuenta.GetInt("AuxByte1"))));
						_addrow(_values, (byte) _senal);
						break;

					case 61:
						this.state = 64;
						// DoEvents runs at indexes 0, 45, 90 and so on, so the screen keeps
						// updating during long loads.
						if (_i % 45 == 0) {
							this.state = 63;
						}
						break;

					case 63:
						this.state = 64;
						Common.DoEvents();
						break;

					case 64:
						this.state = 71;
						break;

					// Closes the cursor after the last row.
					case 65:
						this.state = 68;
						_cuenta.Close();
						break;

					case 67:
						this.state = 68;
						this.catchState = 0;
						Common.LogImpl("61769572", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
						Common.ToastMessageShow(BA.ObjectToCharSequence("termino cargando clientes"), false);
						break;

					// Every path that reaches this state hides the dialog. The next pass sees -1
					// and returns.
					case 68:
						this.state = -1;
						this.catchState = 0;
						Common.ProgressDialogHide();
						break;

					// With _limite 0 the bound is -1, so no row is added.
					case 70:
						this.state = 65;
						if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) {
							this.state = 39;
						}
						break;

					case 71:
						this.state = 70;
						_i = _i + step26;
						break;

					default:
						break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}

	/**
	 * Paints every cell of the given row with _selectedrowcolor after restoring the old row to
	 * _cellcolor. A failure while restoring is logged, but the new row is still marked.
	 */
	public static String _selectrow(int _row) throws Exception {
		int _y = 0;
		try {
			// Unmark the previously selected row
			if (_selectedrow > -1) {
				for (_y = 0; _y <= _numberofcolumns - 1; _y++) {
					_getview(_selectedrow, _y).setColor(_cellcolor);
				}
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("61966091", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		// Recorded before painting, so the next call unmarks this row.
		_selectedrow = _row;
		for (_y = 0; _y <= _numberofcolumns - 1; _y++) {
			_getview(_selectedrow, _y).setColor(_selectedrowcolor);
		}
		return "";
	}

	/**
	 * Writes text into one cell through the same row-and-column mapping as _getview.
	 */
	public static String _setcell(int _row, int _col, String _value) throws Exception {
		_getview(_row, _col).setText(BA.ObjectToCharSequence(_value));
		return "";
	}

	/**
	 * Builds the header once and places it just above the grid. Later calls return at once, so
	 * texts and column count from the first call remain.
	 */
	public static String _setheader(String[] _values) throws Exception {
		int _i = 0;
		int _x = 0;
		LabelWrapper _lbl = null;
		int _height = 0;
		if (mostCurrent._header.IsInitialized()) {
			return "";
		}
		mostCurrent._header.Initialize(mostCurrent.activityBA, "");
		Common.LogImpl("62162696", "Head", 0);
		for (_i = 0; _i <= _numberofcolumns - 1; _i++) {
			_lbl = new LabelWrapper();
			_lbl.Initialize(mostCurrent.activityBA, "header");
			_lbl.setText(BA.ObjectToCharSequence(_values[_i]));
			_lbl.setGravity(Gravity.CENTER);
			// Header text is 4 units smaller than cell text, for example 11 against 15.
			_lbl.setTextSize((float) (_fontsize - 4));
			_lbl.setColor(_headercolor);
			_lbl.setTextColor(_headerfontcolor);
			_lbl.setTag((Object) (_i));
			// The header is half a cell high, for example 17 dip for 34-dip cells.
			_height = (int) (_rowheight_1 / 2.0);
			mostCurrent._header.AddView((android.view.View) (_lbl.getObject()), _x, (int) (0), _columnwidth_1[_i], _height);
			_x = (int) (_x + _columnwidth[_i]);
		}
		// The top is the grid top minus the header height plus 1, so the header overlaps the grid
		// by one pixel.
		mostCurrent._activity.AddView((android.view.View) (mostCurrent._header.getObject()), mostCurrent._flxgrd.getLeft(), (int) (mostCurrent._flxgrd.getTop() - _height + 1), mostCurrent._flxgrd.getWidth(), _height);
		return "";
	}

	/**
	 * The tag stored on each cell label. It lets _cell_click and _cell_longclick find the row of
	 * the clicked label.
	 */
	public static class _rowcol {
		public boolean IsInitialized;
		public int Row;
		public int Col;

		public void Initialize() {
			IsInitialized = true;
			Row = 0;
			Col = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
}
