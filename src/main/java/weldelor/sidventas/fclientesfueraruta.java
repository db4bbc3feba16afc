/*
 * Shows a scrollable three-column table of clients, filled by name searches against the local
 * clients table, and lets the user pick one to invoice, edit, view past sales for, or record a
 * reason for not selling to. The Activity part follows the anywheresoftware BA runtime: onCreate
 * builds a process-wide BA once and waits for the first layout. Then afterFirstLayout creates an
 * activity BA, resets globals and raises activity_create and activity_resume, which reach the
 * static _activity_create and _activity_resume below. Table state (column widths, row height,
 * selected row, chosen client code) lives in static fields that _globals resets for each new
 * instance, and the static handlers reach views through mostCurrent. Rows are label views added to
 * one panel in row-major order, so cell lookup, row count and clearing all depend on that order.
 * Navigation passes data to other screens through shared fields on mdl and fclientes, and reads
 * fclientes._retorno again when this screen resumes.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that also implements B4AActivity so the runtime can add menu items and drive events;
 * most static members below are shared by whichever instance is current.
 */
public class fclientesfueraruta extends Activity implements B4AActivity{
	/**
	 * Instance whose events are being served. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. WaitForLayout, afterFirstLayout and ResumeMessage check it
	 * so that callbacks for stale instances do nothing.
	 */
	public static fclientesfueraruta mostCurrent;
	/**
	 * True once the first layout pass has been seen; onCreate resets it so each new instance waits
	 * again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run; it is passed to activity_create
	 * as the first-time flag and keeps SHELL to a single raise.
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
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * only one instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answers to whether the activity_keypress and activity_keyup subs exist; null means
     * not asked yet, so each lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Runs the process globals of the package's main class by reflection, naming the class as the
     * application package plus ".main"; any failure is rethrown unchecked and stops activity
     * setup.
     */
    public static void initializeProcessGlobals() {
             
    	try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                    throw new RuntimeException(e);
            }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA is built once per process and loads this class's handler subs; later
		// instances reuse it and instead finish an older paused instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.fclientesfueraruta");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fclientesfueraruta).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout has raised activity_create and marks it
        // running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous activity BA reference until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl goes to the starter helper; only when that call returns true is the layout poll
        // posted here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then copies its measured size
	 * into its layout params and runs afterFirstLayout once. It stops if the layout was already
	 * handled or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured pixel size of the first pass.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation: builds the activity BA bound to the layout, resets view ids, wraps
	 * the activity, then runs process globals, instance globals, activity_create and
	 * activity_resume in that order. Returns early if a newer instance became current while
	 * waiting for layout.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.fclientesfueraruta");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, as the runtime detects it, SHELL is raised once per process and CREATE
        // carries this activity's objects before the activity wrapper is re-initialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {

            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.fclientesfueraruta", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must be reset before activity_create, since _activity_create initialises the
        // wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (fclientesfueraruta) Create " + (isFirst ? "(first time)" : "") + " **");
        // The first-time flag reaches _activity_create as _firsttime; it is cleared right after,
        // so later instances in the same process get false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start other screens or finish; if this instance is no longer
		// current, the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fclientesfueraruta) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up the options menu is invalidated by reflection, so items added during
        // activity_create show up.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                    android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	/**
	 * Collects items added from activity code; onCreateOptionsMenu turns them into platform menu
	 * items in insertion order.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; errors from the reflective calls are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The item goes on the bar only if there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each item raises <event name>_click, lowercased with the runtime culture; the two
            // items added in _activity_create thus raise mnuvtaanterior_click and
            // mnumotivonoventa_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is always reported handled, whether or not a handler sub exists.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
	// The hook result is ignored and true is returned, so the menu is always shown.
	processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are forwarded only when a handler sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    
    /**
     * Raises the item's click event with the item title as sender and always reports the click as
     * handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }
    public static Class<?> getObject() {
		return fclientesfueraruta.class;
	}
    /**
     * Runs activity_keypress for one key code: run() is the posted path used for the back key, and
     * runDirectly is the inline path for other keys.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null result or true counts as handled. Otherwise back finishes the activity here,
            // because the original key event was already consumed. Other keys return false, so
            // onKeyDown falls through to default handling.
            Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
	@Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up back is consumed at once and the keypress handler runs on a later
			// message. For example, with the reasons panel open, _activity_keypress hides it and
			// returns true, and the activity stays open.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys call the handler inline; only a true or null result consumes the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same pattern as onKeyDown: hook first, then activity_keyup once its existence is cached,
		// else default handling.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout ran, or that belongs to an instance no longer
        // current, raises no events.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // The log line tells a real pause, with its user-closed flag, apart from a pause event
        // raised while dontPause keeps the activity running.
        if (!dontPause)
            BA.LogInfo("** Activity (fclientesfueraruta) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (fclientesfueraruta) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the process BA paused and clears mostCurrent, so events stop
        // reaching this instance until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        // Becoming current again lets pending ResumeMessage and layout callbacks recognise this
        // instance as the live one.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume so activity_resume runs on a later message. It does nothing if by then no
     * instance is current or a different one is, for example when onPause cleared mostCurrent
     * before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (fclientesfueraruta) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results reach the runtime first; the hook then receives the request and result codes but
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event per permission; the flag is true only for granted permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone _p = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnselec = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrd = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoolbox = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelmotivo = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lstmotivos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmotivocancelar = null;
/**
 * Position picked in the reasons list; _mnumotivonoventa_click sets it to -1 after filling the
 * list.
 */
public static int _motivosel = 0;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.PanelWrapper _table = null;
public anywheresoftware.b4a.objects.collections.Map _selecteditems = null;
/**
 * Columns in the table; _globals sets 3, and row arrays, cell indexes and the row count all use
 * it.
 */
public static int _numberofcolumns = 0;
public static int _rowheight = 0;
public static int _rowheight_1 = 0;
public static int _linecolor = 0;
/**
 * Horizontal step per column including the line gap; _columnwidth_1 below holds the label width,
 * one line width less.
 */
public static int[] _columnwidth = null;
public static int[] _columnwidth_1 = null;
public static int _collinewidth = 0;
public static int _rowlinewidth = 0;
/**
 * Index of the highlighted row, -1 for none; _lstmotivos_itemclick writes the reason into this
 * row.
 */
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
public static int[] _headercolor = null;
public static int[] _headerfontcolor = null;
public static int[] _cellcolor = null;
public static int[] _fontcolor = null;
/**
 * Font colours used in place of _fontcolor when a row's flag byte is nonzero.
 */
public static int[] _fontcolorlpi = null;
public static float[] _fontsize = null;
public static int[] _alignment = null;
/**
 * Client code of the chosen row, read from its first cell; 0 means none, and the edit, select,
 * past-sales and reason handlers do nothing while it is 0.
 */
public static int _clientesel = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnuevo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtbsc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btneditar = null;
public main _main = null;
public starter _starter = null;
public locationgps _locationgps = null;
public fclientes _fclientes = null;
public fopcionesini _fopcionesini = null;
public fzipenviarecibe _fzipenviarecibe = null;
public ffactura _ffactura = null;
public mdl _mdl = null;
public dbutils _dbutils = null;
public fautorizacion _fautorizacion = null;
public fchequesabm _fchequesabm = null;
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
 * Process-wide database connection, opened on demand in create and resume from mdl's path and file
 * name.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * One-shot 150 ms timer used to hide the keyboard shortly after a cell tap.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Builds the screen in separate try blocks, so a failure in one shows a toast and the later blocks
 * still run: grid and layout, previous client, button visibility from two preferences, then header
 * and menu items.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
try {
// The scroll view is created in code; its inner panel becomes _table, whose height grows as rows
// are added.
mostCurrent._flxgrd.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._flxgrd.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._flxgrd.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// the scroll panel holds the table; its colour shows through as the cell lines
mostCurrent._table = mostCurrent._flxgrd.getPanel();
mostCurrent._table.setColor(_linecolor);
mostCurrent._activity.LoadLayout("clientesFueraRuta",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.LogImpl("621102606",BA.NumberToString(mostCurrent._activity.getHeight())+" ancho: "+BA.NumberToString(mostCurrent._activity.getWidth()),0);
mostCurrent._txtbsc.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
// The grid starts below the search box plus half a row, the header strip's height. With 35 dip
// rows at density 2 (70 px) and an 80 px search box, it starts at 80 + 35 + 1 = 116 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._flxgrd.getObject()),(int) (0),(int) (mostCurrent._txtbsc.getHeight()+(_rowheight_1/(double)2)+1),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
// portrait: toolbox at the bottom; landscape: toolbox on the right
if ((mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth())) { 
mostCurrent._pnltoolbox.setTop(mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight());
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
 }else {
mostCurrent._pnltoolbox.setTop((int) (0));
mostCurrent._pnltoolbox.setHeight(mostCurrent._activity.getHeight());
mostCurrent._pnltoolbox.setLeft(mostCurrent._activity.getWidth()-mostCurrent._pnltoolbox.getWidth());
// In landscape the grid is narrowed to end where the toolbox begins and fills the full height.
mostCurrent._flxgrd.setWidth((int) (mostCurrent._pnltoolbox.getLeft()-mostCurrent._flxgrd.getLeft()));
mostCurrent._flxgrd.setHeight(mostCurrent._activity.getHeight());
 };
// The first column is only one line wide, so its label (width minus line width) is 0 px and the
// client code stays hidden while _getcell can still read it. The other two columns split the grid
// width: for a 720 px grid at density 2, the widths are 2, 360 and 360 and the labels 0, 358 and
// 358.
_columnwidth[(int) (0)] = _collinewidth;
_columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth()/(double)2);
_columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth()/(double)2);
{
final int step7 = 1;
final int limit7 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
_columnwidth_1[_i] = (int) (_columnwidth[_i]-_collinewidth);
 }
};
// No row is selected at first, so the first _selectrow call skips restoring colours.
_selectedrow = (int) (-1);
mostCurrent._selecteditems.Initialize();
if (anywheresoftware.b4a.keywords.Common.Not(_sql1.IsInitialized())) { 
_sql1.Initialize(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename,anywheresoftware.b4a.keywords.Common.False);
 };
// The timer starts disabled; _cell_click enables it and _timer1_tick disables it again.
_timer1.Initialize(processBA,"Timer1",(long) (150));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtbsc.RequestFocus();
 } 
       catch (Exception e37) {
			processBA.setLastException(e37);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("falla inicializar "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.True);
 };
try {
// When mdl holds a previous client code above 0, the table opens showing just that client instead
// of staying empty.
if ((mostCurrent._mdl._clienteact._codanterior>0)) { 
_readsqltableclienteant();
 };
 } 
       catch (Exception e44) {
			processBA.setLastException(e44);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("falla leer cliente anterior1 "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.True);
 };
try {
// Preference slots 16 and 17 hide the new and edit buttons when above 0; if reading a slot fails,
// its button is hidden as well.
if (mostCurrent._mdl._empdatosact._preferencias((int) (16))>0) { 
mostCurrent._btnnuevo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("falla leer cliente nuevo "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnnuevo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
try {
if (mostCurrent._mdl._empdatosact._preferencias((int) (17))>0) { 
mostCurrent._btneditar.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e55) {
			processBA.setLastException(e55);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("falla leer cliente editar"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btneditar.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
{
// Header texts for the three columns; the first sits over the zero-width code column.
final String[] _head = new String[_numberofcolumns];
java.util.Arrays.fill(_head,"");
_head[(int) (0)] = "Code";
_head[(int) (1)] = "Cliente";
_head[(int) (2)] = "Direcci\u00f3n";
_setheader(_head);
}
mostCurrent._txtbsc.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// These items raise mnuvtaanterior_click and mnumotivonoventa_click through the menu listener.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Venta Anteriores"),"mnuVtaAnterior");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Motivos por No Venta"),"mnuMotivoNoVenta");
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// back closes the reasons panel when it is open
if ((_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) && (mostCurrent._panelmotivo.getVisible())) { 
mostCurrent._panelmotivo.setVisible(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Handles the return from other screens. It closes when main or fclientes asks for it. Otherwise
 * it reopens the database if needed, acts on fclientes._retorno, then resets that value to 0 so
 * the action runs only once.
 */
public static String  _activity_resume() throws Exception{
try {
if ((mostCurrent._main._forceclose)) { 
mostCurrent._activity.Finish();
 };
if ((mostCurrent._fclientes._cerrarlo)) { 
mostCurrent._activity.Finish();
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(_sql1.IsInitialized())) { 
_sql1.Initialize(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename,anywheresoftware.b4a.keywords.Common.False);
 };
// Value 1: load the chosen client, set up the goods selection and go straight to invoicing,
// closing this screen.
if ((mostCurrent._fclientes._retorno==1)) { 
mostCurrent._mdl._clienteact._optenerdatosnuevo(_clientesel);
mostCurrent._mdl._inicializarsqlmercasel(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fFactura"));
mostCurrent._activity.Finish();
 }else if((mostCurrent._fclientes._retorno==2)) { 
mostCurrent._mdl._clienteact._clienteactsaldo();
if ((mostCurrent._mdl._clienteact._saldoactual()==0)) { 
mostCurrent._mdl._inicializarsqlmercasel(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fFactura"));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fClientesSaldo"));
 };
 };
mostCurrent._fclientes._retorno = (int) (0);
 };
 } 
       catch (Exception e49) {
			processBA.setLastException(e49);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("falla resume"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Adds one row of labels to the table panel and grows the panel to fit. Each label is tagged with
 * a fclientes._rowcol holding its row and column, which the cell click handlers read back. A _vals
 * length other than the column count is logged and no row is added.
 */
public static String  _addrow(String[] _vals,byte _color) throws Exception{
int _row = 0;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
fclientes._rowcol _rc = null;
int _left = 0;
try {
if (_vals.length!=_numberofcolumns) { 
anywheresoftware.b4a.keywords.Common.LogImpl("621757958","Wrong number of values.",0);
return "";
 };
// index of the row being added
_row = _numberofrows();
{
final int step13 = 1;
final int limit13 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13) ;_i = ((int)(0 + _i + step13))  ) {
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"cell");
_lb.setText(BA.ObjectToCharSequence(_vals[_i]));
_lb.setGravity(_alignment[_i]);
_lb.setTextSize(_fontsize[_i]);
// Flag 0 uses the normal font colours; any other value uses the alternate set.
switch (BA.switchObjectToInt(_color,(byte) (0))) {
case 0:
_lb.setTextColor(_fontcolor[_i]);
 break;
default:
_lb.setTextColor(_fontcolorlpi[_i]);
 break;
 }
;
_lb.setColor(_cellcolor[_i]);
_rc = new fclientes._rowcol();
_rc.Initialize();
_rc.Col = _i;
_rc.Row = _row;
_lb.setTag((Object)(_rc));
// Row r starts at r × _rowheight, leaving one row line of table colour below each label; with a 72
// px step and 70 px labels, row 2 spans 144 to 214 px.
mostCurrent._table.AddView((android.view.View)(_lb.getObject()),_left,(int) (_rowheight*_row),_columnwidth_1[_i],_rowheight_1);
// The next label starts one full column step to the right, so the line gap shows between cells.
_left = (int) (_left+_columnwidth[_i]);
 }
};
// Panel height is rows × step, e.g. 3 rows × 72 = 216 px, so the scroll view can reach the last
// row.
mostCurrent._table.setHeight((int) (_numberofrows()*_rowheight));
 } 
       catch (Exception e294) {
			processBA.setLastException(e294);
anywheresoftware.b4a.keywords.Common.LogImpl("621757996",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * The search button trims the text before searching.
 */
public static String  _btnbuscar_click() throws Exception{
_readsqltable(mostCurrent._txtbsc.getText().trim());
return "";
}
/**
 * Edit opens the client form with the chosen code loaded into mdl; with no client chosen nothing
 * happens.
 */
public static String  _btneditar_click() throws Exception{
if ((_clientesel>0)) { 
mostCurrent._mdl._gcodigo = _clientesel;
mostCurrent._mdl._clienteact._optenerdatosnuevo(_clientesel);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fClientesNew"));
 };
return "";
}
public static String  _btnmotivo_click() throws Exception{
_mnumotivonoventa_click();
return "";
}
public static String  _btnmotivocancelar_click() throws Exception{
mostCurrent._panelmotivo.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btnnuevo_click() throws Exception{
// code 0 starts a new client
mostCurrent._mdl._gcodigo = (int) (0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fClientesNew"));
return "";
}
/**
 * Opens the chosen client. If auditardatos reports true, the client form opens with the code set.
 * Otherwise the goods selection is cleared, and invoicing or the balance screen opens depending on
 * whether the balance is zero. Either way this screen finishes.
 */
public static String  _btnselec_click() throws Exception{
if ((_clientesel>0)) { 
mostCurrent._mdl._clienteact._optenerdatosnuevo(_clientesel);
if ((mostCurrent._mdl._clienteact._auditardatos())) { 
mostCurrent._mdl._gcodigo = _clientesel;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fClientesNew"));
 }else {
mostCurrent._mdl._limpiarsqlmercasel(mostCurrent.activityBA);
if ((mostCurrent._mdl._clienteact._saldoactual()==0)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fFactura"));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fClientesSaldo"));
 };
 };
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Handles a tap on any cell: highlights its row, reads the client code from column 0 and starts
 * the keyboard timer. A code that fails to parse logs the error and shows a toast, leaving the row
 * highlighted.
 */
public static String  _cell_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
fclientes._rowcol _rc = null;
_rc = new fclientes._rowcol();
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
try {
_lb = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = (fclientes._rowcol)(_lb.getTag());
_selectrow(_rc.Row);
// The code is parsed as a double and truncated, so "123" gives 123. After a reason is saved the
// cell holds "0", which gives 0 and turns off the client actions for that row.
_clientesel = (int)(Double.parseDouble(_getcell(_rc.Row,(int) (0))));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("621495821",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("fallo seleccion cliente"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Handles a long press: the same selection as a tap, but the keyboard timer is stopped and the
 * client opens at once through _btnselec_click.
 */
public static String  _cell_longclick() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
fclientes._rowcol _rc = null;
_rc = new fclientes._rowcol();
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
try {
_lb = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = (fclientes._rowcol)(_lb.getTag());
_selectrow(_rc.Row);
_clientesel = (int)(Double.parseDouble(_getcell(_rc.Row,(int) (0))));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_btnselec_click();
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("621561360",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Removes all rows and clears the selection, so no pick outlives the rows it was made on.
 */
public static String  _clearall() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
// Views are removed from last to first, so deleting one never shifts the indexes still to be
// removed.
_i = (int) (mostCurrent._table.getNumberOfViews()-1) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
mostCurrent._table.RemoveViewAt(_i);
 }
};
// With no rows the panel height returns to 0, so the scroll range is reset.
mostCurrent._table.setHeight((int) (0));
mostCurrent._selecteditems.Clear();
_selectedrow = (int) (-1);
_clientesel = (int) (0);
return "";
}
/**
 * Returns the text of one cell, located through _getview.
 */
public static String  _getcell(int _row,int _col) throws Exception{
return _getview(_row,_col).getText();
}
/**
 * Returns the label at row-major index row × columns + col; for example, row 2, column 1 is view
 * 7. On a bad index the error is logged and the wrapper created above is returned, holding no
 * view.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
try {
// cells are stored row by row in the table panel
_lb = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._table.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("621692422",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return _lb;
}
/**
 * Recreates the view wrappers and resets the table settings for each new instance. Sizes convert
 * from dip: at density 2, 1 dip lines become 2 px, 35 dip labels 70 px, and the row step 72 px.
 */
public static String  _globals() throws Exception{
mostCurrent._p = new anywheresoftware.b4a.phone.Phone();
mostCurrent._btnselec = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._flxgrd = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnltoolbox = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelmotivo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lstmotivos = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btnmotivocancelar = new anywheresoftware.b4a.objects.ButtonWrapper();
_motivosel = (int) (0);
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._table = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecteditems = new anywheresoftware.b4a.objects.collections.Map();
_numberofcolumns = 0;
_rowheight = 0;
_rowheight_1 = 0;
_linecolor = 0;
_columnwidth = new int[(int) (3)];
_columnwidth_1 = new int[(int) (3)];
_collinewidth = 0;
_rowlinewidth = 0;
_selectedrow = 0;
_selectedrowcolor = 0;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_numberofcolumns = (int) (3);
_collinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_rowlinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_rowheight_1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35));
// The row step is the label height plus one row line, which leaves the line gap between rows.
_rowheight = (int) (_rowheight_1+_rowlinewidth);
_linecolor = anywheresoftware.b4a.keywords.Common.Colors.Blue;
_headercolor = new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255))};
_headerfontcolor = new int[]{anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black};
_cellcolor = new int[]{anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White};
_fontcolor = new int[]{anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (0),(int) (153))};
_fontcolorlpi = new int[]{anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (128)),anywheresoftware.b4a.keywords.Common.Colors.Red};
_fontsize = new float[]{(float) (12),(float) (15),(float) (15)};
_alignment = new int[]{anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL};
_clientesel = 0;
mostCurrent._btnnuevo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtbsc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btneditar = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Saves the tapped reason for the chosen client, then marks its row. The code cell is set to "0",
 * the address becomes "Motivo No Venta: " plus the reason description, name and reason text turn
 * red, and the chosen client is cleared. Nothing is saved when no client is chosen or the position
 * is negative.
 */
public static String  _lstmotivos_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lstmotivos.SetSelection(_position);
_motivosel = _position;
if (_position>=0) { 
if (_clientesel>0) { 
mostCurrent._mdl._clienteact._guardarmotivovisita((byte) (BA.ObjectToNumber(_value)),_clientesel);
mostCurrent._panelmotivo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_setcell(_selectedrow,(int) (0),BA.NumberToString(0));
// The list value is the reason's UniqueID string, passed here as the lookup argument.
_setcell(_selectedrow,(int) (2),"Motivo No Venta: "+_sql1.ExecQuerySingleResult2("SELECT Desc FROM motivos WHERE UniqueID=?",new String[]{BA.ObjectToString(_value)}));
_getview(_selectedrow,(int) (2)).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (205),(int) (0),(int) (0)));
_getview(_selectedrow,(int) (1)).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (205),(int) (0),(int) (0)));
_clientesel = (int) (0);
 };
 };
return "";
}
/**
 * Opens the reasons panel for the chosen client, listing each reason whose UniqueID is below 100,
 * sorted by description. Each item shows Desc and carries UniqueID as its value for
 * _lstmotivos_itemclick.
 */
public static String  _mnumotivonoventa_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cs = null;
int _i = 0;
_cs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if ((_clientesel>0)) { 
mostCurrent._lstmotivos.Clear();
// Screens wider than 480 px get larger items: 22 sp text on 70 dip rows instead of 16 sp on 50
// dip.
if ((mostCurrent._activity.getWidth()>480)) { 
mostCurrent._lstmotivos.getSingleLineLayout().Label.setTextSize((float) (22));
mostCurrent._lstmotivos.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
 }else {
mostCurrent._lstmotivos.getSingleLineLayout().Label.setTextSize((float) (16));
mostCurrent._lstmotivos.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 };
_cs.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM Motivos WHERE UniqueID<100 ORDER BY Desc")));
mostCurrent._panelmotivo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmotivo.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA));
mostCurrent._panelmotivo.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA));
// The panel fills the activity minus a 2% margin top and bottom; the cancel button sits at its
// bottom and the list fills the space above, less 5 px.
mostCurrent._panelmotivo.setHeight((int) (mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (4),mostCurrent.activityBA)));
mostCurrent._panelmotivo.BringToFront();
mostCurrent._btnmotivocancelar.setTop((int) (mostCurrent._panelmotivo.getHeight()-mostCurrent._btnmotivocancelar.getHeight()));
mostCurrent._lstmotivos.setHeight((int) (mostCurrent._btnmotivocancelar.getTop()-5));
{
final int step10 = 1;
final int limit10 = (int) (_cs.getRowCount()-1);
_i = (int) (0) ;
for (;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10) ;_i = ((int)(0 + _i + step10))  ) {
_cs.setPosition(_i);
mostCurrent._lstmotivos.AddSingleLine2(BA.ObjectToCharSequence(_cs.GetString("Desc")),(Object)(_cs.GetString("UniqueID")));
 }
};
_cs.Close();
// -1 marks that no reason has been picked in the freshly filled list.
_motivosel = (int) (-1);
 };
return "";
}
/**
 * Past sales open for the chosen client through mdl's shared code.
 */
public static String  _mnuvtaanterior_click() throws Exception{
if ((_clientesel>0)) { 
mostCurrent._mdl._gcodigo = _clientesel;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fFacturaAnterior"));
 };
return "";
}
/**
 * Views divided by columns, truncated: 9 labels give 3 rows. The header lives in its own panel and
 * is not counted.
 */
public static int  _numberofrows() throws Exception{
return (int) (mostCurrent._table.getNumberOfViews()/(double)_numberofcolumns);
}
/**
 * The database and timer wrappers are created once per process, so the connection outlives single
 * instances.
 */
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Starts a search as a resumable sub; the call returns at its first Sleep, and the rest runs on
 * later messages.
 */
public static void  _readsqltable(String _strnew) throws Exception{
ResumableSub_ReadSQLTable rsub = new ResumableSub_ReadSQLTable(null,_strnew);
rsub.resume(processBA, null);
}
/**
 * State machine for the search: each case is one step, state selects the next, and catchState
 * names the step that handles an exception. Locals are fields so they survive the pause at Sleep.
 */
public static class ResumableSub_ReadSQLTable extends BA.ResumableSub {
public ResumableSub_ReadSQLTable(fclientesfueraruta parent,String _strnew) {
this.parent = parent;
this._strnew = _strnew;
}
fclientesfueraruta parent;
String _strnew;
int limit13;
int limit24;
int step13;
int step24;
int _i = 0;
int _senal = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String[] _bsq = null;
String _bsqstr = "";
ArrayList<String> _bsqargs = new ArrayList<String>();
String[] _row = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_i = 0;
_senal = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (true) break;

case 1:
//try
this.state = 25;
// From here on, an exception jumps to state 24.
this.catchState = 24;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 24;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Consultado, Aguarde..."),anywheresoftware.b4a.keywords.Common.True);
// Sleep returns from resume and continues in state 26 after 50 ms, so the progress dialog is shown
// before the query runs.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (50));
this.state = 26;
return;
case 26:
this.state = 4;
// Old rows, selection and chosen client are cleared before each search.
_clearall();
if (true) break;

case 4:
//if
this.state = 19;
// Empty text lists all clients by name, capped at 500; any other text filters by name.
if (_strnew.length()>0) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
_bsq = new String[(int) (0)];
java.util.Arrays.fill(_bsq,"");
_bsqstr = "";
_bsqargs = new ArrayList<String>();
// one LIKE condition per search word
_bsq = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_strnew.toUpperCase());
// _senal temporarily holds the number of words found.
_senal = _bsq.length;
if (true) break;

case 7:
//if
this.state = 16;
// When the split yields no words, one LIKE on the whole upper-cased text is used instead.
if (_senal>0) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//for
this.state = 13;
step13 = 1;
limit13 = (int) (_senal-1);
_i = (int) (0) ;
this.state = 27;
if (true) break;

case 27:
this.state = 13;
if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 12;
if (true) break;

case 12:
this.state = 28;
// For "ana perez" this builds " AND nomClie LIKE ?  AND nomClie LIKE ? " with arguments %ANA% and
// %PEREZ%, so both words must occur in the name, in any order.
_bsqstr = _bsqstr+" AND nomClie LIKE ? ";
_bsqargs.add("%"+_bsq[_i]+"%");
if (true) break;

case 28:
this.state = 27;
_i = ((int)(0 + _i + step13));
if (true) break;

case 13:
this.state = 16;
// drops the leading " AND"
_bsqstr = _bsqstr.substring((int) (4));
if (true) break;

case 15:
this.state = 16;
_bsqstr = " NomClie Like ?";
_bsqargs.add("%"+_strnew.toUpperCase()+"%");
if (true) break;

case 16:
this.state = 19;
// Filtered results are capped at 300 rows and ordered by name; the words are passed as bound
// arguments, not inserted into the SQL text.
_cursor1.setObject((android.database.Cursor)(fclientesfueraruta._sql1.ExecQuery2("SELECT Clientes.UniqueID,NomClie,DocClie,desLoca,AuxByte1 FROM clientes Left JOIN Localidad ON Clientes.LocNroClie=Localidad.UniqueID WHERE "+_bsqstr+" ORDER BY NomClie ASC LIMIT 300",_bsqargs.toArray(new String[0]))));
if (true) break;

case 18:
this.state = 19;
_cursor1.setObject((android.database.Cursor)(fclientesfueraruta._sql1.ExecQuery("SELECT Clientes.UniqueID,NomClie,DocClie,desLoca,AuxByte1 FROM clientes Left JOIN Localidad ON Clientes.LocNroClie=Localidad.UniqueID ORDER BY NomClie ASC LIMIT 500")));
if (true) break;

case 19:
//for
this.state = 22;
step24 = 1;
limit24 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
this.state = 29;
if (true) break;

case 29:
this.state = 22;
if ((step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24)) this.state = 21;
if (true) break;

case 21:
this.state = 30;
// Column 0 holds the code, column 1 the name, and column 2 the document field followed by two
// spaces and the locality in brackets.
_row = new String[fclientesfueraruta._numberofcolumns];
java.util.Arrays.fill(_row,"");
_cursor1.setPosition(_i);
_row[(int) (0)] = _cursor1.GetString("UniqueID");
_row[(int) (1)] = _cursor1.GetString("NomClie");
_row[(int) (2)] = _cursor1.GetString("DocClie")+"  ["+_cursor1.GetString("desloca")+"]";
// The flag is built as "0" plus AuxByte1 and parsed back, so 5 becomes "05" and then 5; it selects
// the font colour set in _addrow.
_senal = (int)(Double.parseDouble(BA.NumberToString(0)+BA.NumberToString(_cursor1.GetInt("AuxByte1"))));
fclientesfueraruta._addrow(_row,(byte) (_senal));
if (true) break;

case 30:
this.state = 29;
_i = ((int)(0 + _i + step24));
if (true) break;

case 22:
this.state = 25;
_cursor1.Close();
if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
// The toast reports the loop index reached and the last exception recorded.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("falla leer clientes "+BA.NumberToString(_i)+"\n"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 25:
this.state = -1;
this.catchState = 0;
// State 25 follows both success and error, so the progress dialog is hidden either way and the
// machine ends.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;
}
        }
        catch (Exception e) {
            // With no catch state active the exception leaves resume. Otherwise the machine jumps
            // to the catch step and records the exception so LastException can report it.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Replaces the table with the single client whose UniqueID equals mdl's previous client code,
 * built the same way as a search row. On error a query text with that code is logged and a toast
 * names the code.
 */
public static String  _readsqltableclienteant() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String[] _row = null;
int _i = 0;
int _senal = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
// Clearing first also resets the selection, so no earlier pick points into the new row.
_clearall();
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT Clientes.UniqueID,NomClie,DocClie,desLoca,AuxByte1 FROM clientes Left JOIN Localidad ON Clientes.LocNroClie=Localidad.UniqueID WHERE Clientes.UniqueID="+BA.NumberToString(mostCurrent._mdl._clienteact._codanterior))));
{
final int step8 = 1;
final int limit8 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
_row = new String[_numberofcolumns];
java.util.Arrays.fill(_row,"");
_cursor1.setPosition(_i);
_row[(int) (0)] = _cursor1.GetString("UniqueID");
_row[(int) (1)] = _cursor1.GetString("NomClie");
_row[(int) (2)] = _cursor1.GetString("DocClie")+"  ["+_cursor1.GetString("desloca")+"]";
_senal = (int)(Double.parseDouble(BA.NumberToString(0)+BA.NumberToString(_cursor1.GetInt("AuxByte1"))));
_addrow(_row,(byte) (_senal));
 }
};
_cursor1.Close();
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
anywheresoftware.b4a.keywords.Common.LogImpl("621364757","SELECT Clientes.UniqueID,NomClie,DocClie,desLoca FROM clientes Left JOIN Localidad ON Clientes.LocNroClie=Localidad.UniqueID WHERE Clientes.UniqueID="+BA.NumberToString(mostCurrent._mdl._clienteact._codanterior)+" ORDER BY NomClie",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("falla leer cliente anterior"+BA.NumberToString(mostCurrent._mdl._clienteact._codanterior)),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Moves the highlight: the old row gets back its cell colours, _selectedrow is updated, and the
 * new row turns light gray. Focus first moves to the select button, away from the search box.
 */
public static String  _selectrow(int _row) throws Exception{
int _c = 0;
mostCurrent._btnselec.RequestFocus();
// restore the colours of the previously selected row
if (_selectedrow>-1) { 
// Should the previous row no longer exist, the failure is logged and the new selection still
// happens.
try {
{
final int step4 = 1;
final int limit4 = (int) (_numberofcolumns-1);
_c = (int) (0) ;
for (;(step4 > 0 && _c <= limit4) || (step4 < 0 && _c >= limit4) ;_c = ((int)(0 + _c + step4))  ) {
_getview(_selectedrow,_c).setColor(_cellcolor[_c]);
 }
};
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("621626890",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
_selectedrow = _row;
{
final int step9 = 1;
final int limit9 = (int) (_numberofcolumns-1);
_c = (int) (0) ;
for (;(step9 > 0 && _c <= limit9) || (step9 < 0 && _c >= limit9) ;_c = ((int)(0 + _c + step9))  ) {
_getview(_row,_c).setColor(_selectedrowcolor);
 }
};
return "";
}
/**
 * Replaces the text of one cell found through _getview.
 */
public static String  _setcell(int _row,int _col,String _value) throws Exception{
_getview(_row,_col).setText(BA.ObjectToCharSequence(_value));
return "";
}
/**
 * Builds a strip of header labels that follows the column layout, half a row high, using a font 2
 * sp smaller than the cells (15 becomes 13). The label tag is the column index.
 */
public static String  _setheader(String[] _head) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
int _left = 0;
int _h = 0;
// the header is built only once
if (mostCurrent._header.IsInitialized()) { 
return "";};
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
anywheresoftware.b4a.keywords.Common.LogImpl("621823496","Head",0);
{
final int step5 = 1;
final int limit5 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"header");
_lb.setText(BA.ObjectToCharSequence(_head[_i]));
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lb.setTextSize((float) ((_fontsize[_i]-2)));
_lb.setColor(_headercolor[_i]);
_lb.setTextColor(_headerfontcolor[_i]);
_lb.setTag((Object)(_i));
// Half the label height: 35 px when rows are 70 px.
_h = (int) (_rowheight_1/(double)2);
mostCurrent._header.AddView((android.view.View)(_lb.getObject()),_left,(int) (0),_columnwidth_1[_i],_h);
_left = (int) (_left+_columnwidth[_i]);
 }
};
// The header sits just above the grid, overlapping it by 1 px; with a 116 px grid top and a 35 px
// strip it spans 82 to 117 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._header.getObject()),mostCurrent._flxgrd.getLeft(),(int) (mostCurrent._flxgrd.getTop()-_h+1),mostCurrent._flxgrd.getWidth(),_h);
return "";
}
/**
 * Hides the keyboard once and stops the timer, so each tap causes a single hide.
 */
public static String  _timer1_tick() throws Exception{
mostCurrent._p = new anywheresoftware.b4a.phone.Phone();
try {
mostCurrent._p.HideKeyboard(mostCurrent._activity);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("622478854",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Enter searches with the text as typed, untrimmed, then hides the keyboard.
 */
public static String  _txtbsc_enterpressed() throws Exception{
_readsqltable(mostCurrent._txtbsc.getText());
mostCurrent._p.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _txtbsc_textchanged(String _old,String _new) throws Exception{
// Typing searches only once the text has more than 2 characters and has actually changed; deleting
// back to 2 or fewer leaves the last results on screen.
if ((_new.length()>2) && (anywheresoftware.b4a.keywords.Common.Not(_new.equals(_old)))) { 
_readsqltable(_new);
 };
return "";
}
}
