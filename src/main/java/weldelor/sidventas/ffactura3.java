/*
 * Runs the "[Cambios de Mercaderia]" screen. A four-column grid (hidden product id, description,
 * quantity, unit price) lists products from Mercaderia in _sql1, filtered by the rubro spinner or
 * the search box. Each quantity or price the user sets is stored as a mercasel row in
 * starter._sql2. The lifecycle methods raise "globals", then activity_create, then
 * activity_resume, which rebuilds the grid and the total. A cell tap sets _selectedrow and _msel;
 * the keypad inserts or updates the mercasel row, and the price panels and promo handlers rewrite
 * its net, VAT and unit price and refresh column 3. Handlers are static and share state through
 * static fields and mostCurrent.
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ffactura3 extends Activity implements B4AActivity{
	/**
	 * Instance whose views the static handlers use. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set, so every handler below needs a live, resumed instance.
	 */
	public static ffactura3 mostCurrent;
	/**
	 * True once WaitForLayout has seen a laid-out view. Each onCreate resets it, so a new instance
	 * repeats the wait.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until activity_create has been raised once in the process. It is passed to
	 * activity_create as the first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA created by the first onCreate and reused by later instances. All events and
	 * hooks are raised through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA, null until afterFirstLayout runs. onResume relies on that null to skip
     * posting a resume before the first layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to the last instance that paused without finishing. The next onCreate
     * finishes it so only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked active and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Raised by the date check in activity_create. activity_resume then finishes the screen and
     * lowers the flag again.
     */
    public static boolean _cerrarlo = false;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Scroll view hosting the grid. activity_create makes its inner panel the _table.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrd = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoolbox = null;
/**
 * Grid panel whose children are cell labels added row by row, four per row, so child index
 * row*_numberofcolumns+col finds any cell. The panel color shows through the gaps between labels
 * as grid lines.
 */
public anywheresoftware.b4a.objects.PanelWrapper _table = null;
/**
 * Set to 4 by _globals. _addrow rejects value arrays of any other length, and _getview and
 * _numberofrows divide or multiply by it.
 */
public static int _numberofcolumns = 0;
/**
 * Row pitch: the label height plus the row line width, 32dip plus 1dip, e.g. 33 px at density 1.
 */
public static int _rowheight = 0;
public static int _rowheight_1 = 0;
public static int _linecolor = 0;
/**
 * Horizontal slot per column, including the line gap. _columnwidth_1 holds the label width, which
 * is the slot minus _collinewidth.
 */
public static int[] _columnwidth = null;
public static int[] _columnwidth_1 = null;
public static int _collinewidth = 0;
public static int _rowlinewidth = 0;
public anywheresoftware.b4a.objects.collections.Map _selecteditems = null;
/**
 * Grid row currently highlighted, or -1 for none. Both grid reload methods reset it to 0.
 */
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
public static int _headercolor = 0;
public static int _cellcolor = 0;
/**
 * Background for rows whose stock is at or below the alert level. _cellcolorbajo0 is used when
 * stock is at or below zero.
 */
public static int _cellcolorbajomin = 0;
public static int _cellcolorbajo0 = 0;
/**
 * Keyed by "a" plus UniqueID. The value is 1 for stock at or below the alert level and 2 for stock
 * at or below zero. _selectrow reads it to repaint a row it deselects.
 */
public anywheresoftware.b4a.objects.collections.Map _colorcell = null;
public static int _cellcolorfaltavder = 0;
public static int[] _fontcolor = null;
public static int[] _fontcolorpromo = null;
public static float[] _fontsize = null;
public static int[] _alignment = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaceptar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn22 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbrubros = null;
/**
 * Entries are int[2] pairs {spinner position, rubro id}. _rellenocategorias builds them, and both
 * the spinner click and _rubroselec search them.
 */
public anywheresoftware.b4a.objects.collections.List _cmbrubrosexq = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtbsc = null;
/**
 * Active rubro filter: 0 for all, a rubro id, or -10 and -20 for the two special spinner entries.
 * _cargarfacturasgrd loads every product for any value up to 0.
 */
public static int _rubro = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lblttl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcanal = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldir = null;
/**
 * UniqueID of the selected product, parsed from grid column 0. A value of 0 means none and blocks
 * the keypad and the price menus.
 */
public static int _msel = 0;
public static int _mselskuf = 0;
public static int _selectedrowskuf = 0;
/**
 * Index into mdl._promogrp._promos used by every promo handler here. It is also written as
 * PromoCod on automatic promo rows.
 */
public static int _promocodult = 0;
public static int _promosel = 0;
/**
 * While this is 0, each cell tap shows a toast with the product's bulk discounts.
 */
public static int _infopromos = 0;
/**
 * Highest percent allowed for the selected product's rubro, loaded when the percent panel opens.
 * It is 0 when the lookup fails.
 */
public static int _rbrporc = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaplica = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaplica2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaplica3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaplica4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaplica5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnoaplicar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsinpromo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpromo = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelpromo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpromoactual = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelprecio = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpreciocancelar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpreciosaceptar = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtprecionew = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprecioprod = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldropsize = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprecioporcprod = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelprecioporc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtprecioporcnew = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprecioporc1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprecioporcprecnew = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpreciolstprod = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lstlistasprecio = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelpreciolst = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrdskuf = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelskuf = null;
public anywheresoftware.b4a.objects.PanelWrapper _headerskuf = null;
public anywheresoftware.b4a.objects.PanelWrapper _tableskuf = null;
public anywheresoftware.b4a.objects.collections.Map _selecteditemsskuf = null;
/**
 * Product database holding Mercaderia and Rubros, opened once from mdl's path. The mercasel table
 * lives in starter._sql2 instead.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Set by the decimal key so the next digit goes after the point. The next digit, backspace or cell
 * tap clears it.
 */
public static boolean _puntoactivo = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbsc = null;
/**
 * ORDER BY suffix chosen in activity_create. It is appended to every product query, including
 * searches.
 */
public static String _strorden = "";
/**
 * Becomes 1 when preference 46 is 1. Rows then get no stock color and no " {Stk: n}" suffix.
 */
public static byte _stocknopintar = 0;
public static boolean _yainicio = false;
/**
 * One-shot 150 ms timer, started on each cell tap. Its tick hides the soft keyboard.
 */
public static anywheresoftware.b4a.objects.Timer _tmrkeyboard = null;
public static int _retorno = 0;
/**
 * One-shot 200 ms timer. _promocomprobarmerca enables it when a promo tope changes, and its tick
 * runs _promoactualizargrid.
 */
public static anywheresoftware.b4a.objects.Timer _t = null;
public static anywheresoftware.b4a.phone.Phone _p = null;
public weldelor.sidventas.main _main = null;
public weldelor.sidventas.starter _starter = null;
public weldelor.sidventas.locationgps _locationgps = null;
public weldelor.sidventas.fclientes _fclientes = null;
public weldelor.sidventas.fopcionesini _fopcionesini = null;
public weldelor.sidventas.fzipenviarecibe _fzipenviarecibe = null;
public weldelor.sidventas.ffactura _ffactura = null;
public weldelor.sidventas.mdl _mdl = null;
public weldelor.sidventas.dbutils _dbutils = null;
public weldelor.sidventas.fautorizacion _fautorizacion = null;
public weldelor.sidventas.fchequesabm _fchequesabm = null;
public weldelor.sidventas.fclientesfueraruta _fclientesfueraruta = null;
public weldelor.sidventas.fclientesfueraruta2 _fclientesfueraruta2 = null;
public weldelor.sidventas.fclientesnew _fclientesnew = null;
public weldelor.sidventas.fclientessaldo _fclientessaldo = null;
public weldelor.sidventas.fclientessaldoverpagos _fclientessaldoverpagos = null;
public weldelor.sidventas.ffactura2 _ffactura2 = null;
public weldelor.sidventas.ffacturaanterior _ffacturaanterior = null;
public weldelor.sidventas.ffacturaanteriordetalle _ffacturaanteriordetalle = null;
public weldelor.sidventas.ffacturaver _ffacturaver = null;
public weldelor.sidventas.ffacturaverdetalle _ffacturaverdetalle = null;
public weldelor.sidventas.ffacturaverminutavta _ffacturaverminutavta = null;
public weldelor.sidventas.firebasemessaging _firebasemessaging = null;
public weldelor.sidventas.flistaprecios _flistaprecios = null;
public weldelor.sidventas.fnotacredito _fnotacredito = null;
public weldelor.sidventas.fnotacreditodetalle _fnotacreditodetalle = null;
public weldelor.sidventas.fobjetivos _fobjetivos = null;
public weldelor.sidventas.fopciones _fopciones = null;
public weldelor.sidventas.fpromos _fpromos = null;
public weldelor.sidventas.fpromosdetalle _fpromosdetalle = null;
public weldelor.sidventas.fwebcroninfo _fwebcroninfo = null;
public weldelor.sidventas.notificaciones _notificaciones = null;
public weldelor.sidventas.scaling _scaling = null;
public weldelor.sidventas.httputils2service _httputils2service = null;

/**
 * Delegates to main.initializeProcessGlobals by reflection, using the package name found at run
 * time. Any failure is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
		try {
	        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
}
	/**
	 * Builds the process BA on first use, or finishes a stale paused instance, then installs an
	 * empty BALayout. All user code is deferred until the layout has a size.
	 */
	@Override
public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is static, so it is created only once per process; the device scale is set at
		// the same time.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.ffactura3");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// An instance that paused without finishing is kept in previousOne. It is finished
			// here so two copies never run side by side.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ffactura3).");
				p.finish();
			}
		}
		// The activity counts as paused until afterFirstLayout raises activity_resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
        // The shared activity BA reference stays empty until afterFirstLayout sets the one for
        // this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then runs afterFirstLayout exactly
	 * once. It stops early when afterFirstLayout is already set or no instance is current.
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
            // Copies the measured size into the layout params before user code loads views into
            // the layout.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
	}
	/**
	 * Creates the activity BA and wrapper, raises globals and activity_create, then marks the
	 * activity active and raises activity_resume. This order lets activity_create find the fresh
	 * view wrappers made by _globals.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the poll waited; the older one then does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.ffactura3");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The extra SHELL and CREATE events are raised only in shell mode, before the normal flow.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.ffactura3", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then activity globals must run before activity_create. _globals
        // creates the view wrappers and fills the column arrays that activity_create reads.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ffactura3) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish this screen through the date check, or another instance may
		// have become current. In either case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ffactura3) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection call that rebuilds the options menu so the items added in activity_create
        // show up.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Buffers the items added through AddMenuItem. onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button when a home-click handler exists and lets a hook take
	 * over. Otherwise it adds each buffered item with its icon and click listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
 // A hook that returns true replaces the default menu building.
 if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
 return true;
		// Without buffered items there is no menu to show.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased, so "mnuPromo" raises "mnupromo_click", which
			// _mnupromo_click handles.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 /**
  * The home button raises activity_actionbarhomeclick. Other items are handled by the listeners
  * set in onCreateOptionsMenu.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    /**
     * Focus changes are forwarded only when a handler exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's lowercased event name plus "_click", with the item title as sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return ffactura3.class;
	}
	/**
	 * Lazily cached results of subExists, so each lookup runs once per instance.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Routes keys to activity_keypress. On API 18 and later the back key is handled on a later
	 * turn of the message loop and reported as consumed right away.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled at once; a false result lets the system handle the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress. A true or null result consumes the key, and a false result for the
	 * back key finishes the activity. That happens whenever _activity_keypress finds no panel
	 * open.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	}
	/**
	 * Works like onKeyDown for activity_keyup, without the special back-key handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls return it.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause with the finishing flag. Unless dontPause is set, it marks the process
     * paused and clears mostCurrent. It remembers this instance in previousOne when it is not
     * finishing.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ffactura3) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ffactura3) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only instances that may come back are remembered, so onCreate can finish them.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne so a destroyed instance is never finished again.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current. The resume event is posted only after the first layout, because
     * afterFirstLayout raises the first one itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { 
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later turn, and only if the instance it was made for is still
     * the current one.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            ffactura3 current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ffactura3) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Passes results to the BA runtime, then to the hooks with only the two codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which runs _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, in array order.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // The event gets true only for granted permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * Builds the grid container and checks the device date. A date before the allowed minimum is
 * logged and the screen closes. Otherwise it loads the "factura" layout, sizes grid and toolbox,
 * computes column widths, opens the databases and picks the ordering. It then fills the rubro
 * spinner, restores the previous rubro, fills the labels, creates both timers and adds the menu.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
long _dtininic = 0L;
// The scroll view starts with an inner height of 0; _addrow and _clearall set the panel height
// later.
mostCurrent._flxgrd.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._colorcell.Initialize();
mostCurrent._flxgrd.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._flxgrd.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._table = mostCurrent._flxgrd.getPanel();
// The table's color is the line color that shows in the 1dip gaps between cells.
mostCurrent._table.setColor(_linecolor);
// The current time in seconds, the value compared with the minimum date and written into the log
// entry.
_dtininic = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()/(double)1000);
anywheresoftware.b4a.keywords.Common.LogImpl("631653904",BA.ObjectToString(mostCurrent._mdl._empdatosact.IsInitialized()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("631653908",BA.ObjectToString(mostCurrent._mdl._clienteact.IsInitialized()),0);
// a device date earlier than the allowed minimum is recorded and the screen is closed
if (mostCurrent._mdl._empdatosact._fechaminima()>_dtininic) { 
mostCurrent._mdl._guardarenobservaciones(mostCurrent.activityBA,"FchAntFac1:"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_dtininic),(long) (-1));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Fecha no valida!"+anywheresoftware.b4a.keywords.Common.CRLF+"si Ud. ve este cartel, es porque modificó manualmente la fecha."+anywheresoftware.b4a.keywords.Common.CRLF+"Este evento será registrado. para su posterior analisis"),BA.ObjectToCharSequence("Aviso"),mostCurrent.activityBA);
// Also raises the close flag of the customer screen, fclientes.
mostCurrent._fclientes._cerrarlo = anywheresoftware.b4a.keywords.Common.True;
_cerrarlo = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 }else {
mostCurrent._activity.LoadLayout("factura",mostCurrent.activityBA);
// The grid starts right under the search panel; its height is corrected below.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._flxgrd.getObject()),(int) (0),(int) (mostCurrent._pnlbsc.getHeight()+mostCurrent._pnlbsc.getTop()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
// The toolbox is pinned to the bottom and the grid fills the space between the search panel and
// the toolbox. Landscape also stretches both to the full width.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
 }else {
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._pnltoolbox.setLeft((int) (0));
mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
mostCurrent._flxgrd.setWidth(mostCurrent._activity.getWidth());
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
 };
mostCurrent._txtbsc.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))});
mostCurrent._btnaceptar.setLeft((int) (mostCurrent._activity.getWidth()-mostCurrent._btnaceptar.getWidth()));
// Column 0 gets only one line width, so its label width is 0 and the product id stays hidden. E.g.
// a grid width of 720 px with 1 px lines gives slots 1, 480, 102, 134 and label widths 0, 479,
// 101, 133.
_columnwidth[(int) (0)] = _collinewidth;
_columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth()/(double)1.5);
_columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth()/(double)7);
_columnwidth[(int) (3)] = (int) (mostCurrent._flxgrd.getWidth()/(double)5.35);
{
final int step116 = 1;
final int limit116 = (int) (_numberofcolumns-1);
for (int j = (int) (0) ; (step116 > 0 && j <= limit116) || (step116 < 0 && j >= limit116); j = ((int)(0 + j + step116)) ) {
_columnwidth_1[j] = (int) (_columnwidth[j]-_collinewidth);
 }
};
// -1 keeps the first _selectrow call from repainting a previous row.
_selectedrow = (int) (-1);
mostCurrent._selecteditems.Initialize();
// mercasel lives in starter._sql2; mdl opens it when the starter has not done so yet.
if (mostCurrent._starter._sql2.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mdl._inicializarsqlmercasel(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.False);
 };
// Opened once per process; later instances reuse the open connection.
if (_sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql1.Initialize(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename,anywheresoftware.b4a.keywords.Common.True);
 };
// Preference 0 orders by rubro then description, 1 orders by OrdCentral, and any other value
// orders by rubro then UniqueID.
if (mostCurrent._mdl._empdatosact._tipoordenmercavarios()==0) { 
_strorden = " ORDER BY sruprod,desprod";
 }else if(mostCurrent._mdl._empdatosact._tipoordenmercavarios()==1) { 
_strorden = " ORDER BY OrdCentral";
 }else {
_strorden = " ORDER BY sruprod,UniqueID";
 };
_msel = (int) (0);
// Values 0 to 6 pick the dropdown text color; other values keep the layout's color.
switch (BA.switchObjectToInt(mostCurrent._mdl._empdatosact._combocolortexto,(byte) (0),(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (6))) {
case 0: {
mostCurrent._cmbrubros.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
 break; }
case 1: {
mostCurrent._cmbrubros.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
case 2: {
mostCurrent._cmbrubros.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 break; }
case 3: {
mostCurrent._cmbrubros.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (140),(int) (0)));
 break; }
case 4: {
mostCurrent._cmbrubros.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 break; }
case 5: {
mostCurrent._cmbrubros.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 break; }
case 6: {
mostCurrent._cmbrubros.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 break; }
}
;
// Also sets _rubro to a default: the first rubro or one of the special entries.
_rellenocategorias();
// After a non-user pause, mdl._gvalorint holds the rubro saved by activity_pause, and it is
// selected again. On the first entry the code only marks the screen as started. The grid itself is
// loaded in activity_resume.
if (mostCurrent._mdl._yainiciof1==anywheresoftware.b4a.keywords.Common.True && mostCurrent._mdl._gvalorint!=0) { 
_rubro = mostCurrent._mdl._gvalorint;
_rubroselec(_rubro);
 }else {
mostCurrent._mdl._yainiciof1 = anywheresoftware.b4a.keywords.Common.True;
 };
mostCurrent._lbldir.setText(BA.ObjectToCharSequence(" Mercaderia para Cambio "));
// Drop-size figures are added only when the customer has a drop size and the company works with
// it. Screens under 500 px wide use abbreviations and show the short tax-status name in _lbldir.
if (mostCurrent._mdl._clienteact._dropsize>0 && mostCurrent._mdl._empdatosact._dropsizetrabaja==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._activity.getWidth()<500) { 
mostCurrent._lblcanal.setText(BA.ObjectToCharSequence(mostCurrent._mdl._clienteact._canalcategnmb()+"  "+"DS:(T.$ "+BA.NumberToString(mostCurrent._mdl._clienteact._dropsizetot)+" "+"F.$ "+BA.NumberToString(mostCurrent._mdl._clienteact._dropsize)+" "+")"));
mostCurrent._lbldir.setText(BA.ObjectToCharSequence(mostCurrent._mdl._clienteact._sitivanmbcorto));
 }else {
mostCurrent._lblcanal.setText(BA.ObjectToCharSequence(mostCurrent._mdl._clienteact._canalcategnmb()+"  "+"D.S.(Tot.$ "+BA.NumberToString(mostCurrent._mdl._clienteact._dropsizetot)+" "+"Falta.$ "+BA.NumberToString(mostCurrent._mdl._clienteact._dropsize)+" "+")"));
 }		;
 }else {
mostCurrent._lblcanal.setText(BA.ObjectToCharSequence(mostCurrent._mdl._clienteact._canalcategnmb()));
 };
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("[Cambios de Mercaderia] "+mostCurrent._mdl._clienteact._nombre()));
// Both timers start disabled; cell taps and promo changes enable them when needed.
_t.Initialize(processBA,"Tmr",(long) (200));
_t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrkeyboard.Initialize(processBA,"TmrKeyboard",(long) (150));
_tmrkeyboard.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Each name becomes a lowercased click event, e.g. "mnuPrecioCambio" runs _mnupreciocambio_click.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Promos"),"mnuPromo");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Vta. Anterior"),"mnuVtaAnterior");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Vta. Anterior Mercaderia"),"mnuVtaAnteriorMerca");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Cambiar Precio"),"mnuPrecioCambio");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Cambiar Precio %"),"mnuPrecioCmbPorc");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Cambiar Lista de Precio"),"mnuPrecioCmbLista");
// Preference 46 set to 1 turns off stock painting in the grid.
if (mostCurrent._mdl._empdatosact._preferencias((int) (46))==1) { 
_stocknopintar = (byte) (1);
 };
_infopromos = (int) (0);
// The second scroll grid only gets its width and its inner panel assigned here.
mostCurrent._flxgrdskuf.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._tableskuf = mostCurrent._flxgrdskuf.getPanel();
mostCurrent._txtprecionew.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._txtbsc.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._txtprecioporcnew.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 };
return "";
}
/**
 * Closes the first visible floating panel, checked in the order promo, price, percent, price list,
 * and returns true to consume the key. A false result lets HandleKeyDelayed finish the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// the back key closes whichever floating panel is open
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._panelpromo.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_btnnoaplicar_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._panelprecio.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_btnpreciocancelar_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._panelprecioporc.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_btnprecioporccancelar_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._panelpreciolst.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_btnpreciolstcancel_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return false;
}
/**
 * A user close clears the started flag and the rubro filter. Any other pause stores the rubro in
 * mdl._gvalorint so activity_create can select it again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
_yainicio = anywheresoftware.b4a.keywords.Common.False;
_rubro = (int) (0);
 }else {
mostCurrent._mdl._gvalorint = _rubro;
 };
return "";
}
/**
 * Runs on every return to the screen, so the grid is rebuilt from Mercaderia and mercasel each
 * time. A raised close flag finishes the screen instead, and the flag is lowered.
 */
public static String  _activity_resume() throws Exception{
if (_cerrarlo==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.Finish();
_cerrarlo = anywheresoftware.b4a.keywords.Common.False;
 }else {
_cargarfacturasgrd();
_mostrartotalfactura();
 };
return "";
}
/**
 * Appends one grid row with one label per column, placed at the running x offset and at y = row *
 * _rowheight. Each label is tagged with its row and column for the click handlers, and the table
 * then grows. E.g. with 33 px rows, row index 3 sits at y 99.
 */
public static String  _addrow(String[] _values,byte _senalpromo,byte _senalstk) throws Exception{
int _rowindx = 0;
int _xpos = 0;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
weldelor.sidventas.fclientes._rowcol _rc = null;
// A values array whose length differs from _numberofcolumns is only logged; nothing is added.
if (_values.length==_numberofcolumns) { 
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("632571397","Wrong number of values.",0);
if (true) return "";
 };
// The new row index is the current label count divided by the column count, so rows are always
// appended at the end.
_rowindx = _numberofrows();
_xpos = (int) (0);
{
final int step44 = 1;
final int limit44 = (int) (_numberofcolumns-1);
for (int _j = (int) (0) ; (step44 > 0 && _j <= limit44) || (step44 < 0 && _j >= limit44); _j = ((int)(0 + _j + step44)) ) {
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell.Initialize(mostCurrent.activityBA,"cell");
_cell.setText(BA.ObjectToCharSequence(_values[_j]));
_cell.setGravity(_alignment[_j]);
_cell.setTextSize(_fontsize[_j]);
// Any non-zero _senalpromo switches the whole row to the red font set.
switch (BA.switchObjectToInt(_senalpromo,(byte) (0)))  {
case 0: {
_cell.setTextColor(_fontcolor[_j]);
 break; }
default: {
_cell.setTextColor(_fontcolorpromo[_j]);
 break; }
}
;
// senalstk 0 gives white, 1 gives yellow and any other value gives pink, matching the codes stored
// in _colorcell.
switch (BA.switchObjectToInt(_senalstk,(byte) (0),(byte) (1))) {
case 0: {
_cell.setColor(_cellcolor);
 break; }
case 1: {
_cell.setColor(_cellcolorbajomin);
 break; }
default: {
_cell.setColor(_cellcolorbajo0);
 break; }
}
;
// This row/col tag is how _cell_click and _cell_longclick find the row of the tapped label.
_rc = new weldelor.sidventas.fclientes._rowcol();
_rc.Initialize();
_rc.Col = _j;
_rc.Row = _rowindx;
_cell.setTag((Object)(_rc));
mostCurrent._table.AddView((android.view.View)(_cell.getObject()),_xpos,(int) (_rowheight*_rowindx),_columnwidth_1[_j],_rowheight_1);
_xpos = (int) (_xpos+_columnwidth[_j]);
 }
};
// Resizing the panel lets the scroll view reach the new row.
mostCurrent._table.setHeight((int) (_numberofrows()*_rowheight));
return "";
}
/**
 * Adds the first mercasel row for a product once a quantity is typed. The price comes from the
 * customer's list, Neto2 from the promo-discount list, plus the VAT rate and the combined
 * discount. It computes net, VAT and unit price, inserts the row with senalc 1, and writes
 * quantity and price into the selected grid row.
 */
public static String  _aggmercaselect(int _unique,double _cant) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curmerca = null;
anywheresoftware.b4a.objects.collections.Map _mapvar = null;
double _price = 0;
double _neto = 0;
double _ivap = 0;
double _ivav = 0;
double _descin = 0;
double _punitt = 0;
anywheresoftware.b4a.objects.collections.List _listmap = null;
_curmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
_curmerca = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT * FROM mercaderia WHERE UniqueID=?",new String[]{BA.NumberToString(_unique)}));
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("BD Merca falla!"),BA.ObjectToCharSequence("Falla Merca"),mostCurrent.activityBA);
 };
// An unknown UniqueID adds nothing and leaves the grid unchanged.
if (_curmerca.getRowCount()>0) { 
_mapvar = new anywheresoftware.b4a.objects.collections.Map();
_mapvar.Initialize();
_curmerca.setPosition((int) (0));
_mapvar.Put((Object)("UniqueID"),(Object)(_unique));
_mapvar.Put((Object)("can_movFac"),(Object)(_cant));
_mapvar.Put((Object)("Des_movFac"),(Object)(_curmerca.GetString("desprod")));
_mapvar.Put((Object)("sru_movFac"),(Object)(_curmerca.GetInt("sruprod")));
_mapvar.Put((Object)("imp_movfac"),(Object)(_curmerca.GetDouble("impprod")));
_mapvar.Put((Object)("senprod"),(Object)(_curmerca.GetInt("senprod")));
_mapvar.Put((Object)("Pub_movFac"),(Object)(_curmerca.GetDouble("pubprod")));
_mapvar.Put((Object)("Stock"),(Object)(_curmerca.GetInt("stkprod")));
_mapvar.Put((Object)("senal1"),(Object)(0));
_mapvar.Put((Object)("senalp"),(Object)(0));
_mapvar.Put((Object)("senalc"),(Object)(1));
_mapvar.Put((Object)("PromoAutoSenal"),(Object)(0));
_mapvar.Put((Object)("lista"),(Object)(mostCurrent._mdl._clienteact._listanro));
// list numbers 3 and 0 both use the price of list 3
switch (BA.switchObjectToInt(mostCurrent._mdl._clienteact._listanro,(byte) (3),(byte) (0),(byte) (4),(byte) (5),(byte) (1),(byte) (2))) {
case 0: 
case 1: 
_price = _curmerca.GetDouble("Lista3");
if (true) break;
case 2: 
_price = _curmerca.GetDouble("Lista4");
 break;
case 3: 
_price = _curmerca.GetDouble("Lista5");
 if (true) break;
case 4: 
_price = _curmerca.GetDouble("Lista1");
 if (true) break;
case 5: 
_price = _curmerca.GetDouble("Lista2");
 if (true) break;
}
;
_mapvar.Put((Object)("ntlista"),(Object)(_price));
// When the customer's promo-discount list differs from the price list, Neto2 comes from that list
// with the same number mapping. Otherwise Neto2 equals the list price. Later percent and promo
// discounts start from Neto2.
if (mostCurrent._mdl._clienteact._lstpromodesc!=mostCurrent._mdl._clienteact._listanro) { 
switch (BA.switchObjectToInt(mostCurrent._mdl._clienteact._lstpromodesc,(byte) (3),(byte) (0),(byte) (4),(byte) (5),(byte) (1),(byte) (2))) {
case 0: 
case 1: 
_neto = _curmerca.GetDouble("Lista3");
 if (true) break;
case 2: 
_neto = _curmerca.GetDouble("Lista4");
 if (true) break;
case 3: 
_neto = _curmerca.GetDouble("Lista5");
 if (true) break;
case 4: 
_neto = _curmerca.GetDouble("Lista1");
 if (true) break;
case 5: 
_neto = _curmerca.GetDouble("Lista2");
 if (true) break;
}
;
 }else {
_neto = _price;
 };
_mapvar.Put((Object)("Neto2"),(Object)(_neto));
// Tax status 6 raises the VAT rate by half unless the company flag turns this off, e.g. 21 becomes
// 31.5.
if (mostCurrent._mdl._clienteact._sitiva==6 && mostCurrent._mdl._empdatosact._nocobrarsobreivanocatvarios==0) { 
_ivap = _curmerca.GetDouble("ivaPorcProd")*1.5;
_mapvar.Put((Object)("ivaPorc_movfac"),(Object)(_curmerca.GetDouble("ivaPorcProd")*1.5));
 }else {
_ivap = _curmerca.GetDouble("ivaPorcProd");
_mapvar.Put((Object)("ivaPorc_movfac"),(Object)(_curmerca.GetDouble("ivaPorcProd")));
 };
_descin = _curmerca.GetDouble("descuento");
if (mostCurrent._mdl._clienteact._haydescuentoespecial()==anywheresoftware.b4a.keywords.Common.True) { 
_descin = (double) (_descin+mostCurrent._mdl._clienteact._descuentoespecialarticulo(_unique));
 };
// Product and special discounts are percents, added before dividing by 100. The customer's general
// discount is a fraction subtracted afterwards. E.g. descuento -10 and descuentovarios 0.05 give
// -0.15.
_descin = (double) (_descin/(double)100-mostCurrent._mdl._clienteact._descuentovarios);
_mapvar.Put((Object)("Descuento"),(Object)(_descin));
// A negative factor lowers the price: a list price of 200 with factor -0.15 gives 170.
_neto = (double) (_price+(_descin*_price));
_mapvar.Put((Object)("NetoMer"),(Object)(_neto));
_mapvar.Put((Object)("PromoCod"),(Object)(0));
_mapvar.Put((Object)("Neto"),(Object)(_neto));
_ivav = (double) (_neto*(_ivap/(double)100));
// Unit price is net plus VAT plus the fixed internal tax per unit. E.g. net 170, 21% VAT (35.7)
// and impprod 5 give 210.7.
_punitt = (double) (_neto+_ivav+(BA.ObjectToNumber(_mapvar.Get((Object)("imp_movfac")))));
_mapvar.Put((Object)("iva_movFac"),(Object)(_ivav));
_mapvar.Put((Object)("pun_movFac"),(Object)(_punitt));
_listmap = new anywheresoftware.b4a.objects.collections.List();
_listmap.Initialize();
_listmap.Add((Object)(_mapvar.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._starter._sql2,"mercasel",_listmap);
_setcell(_selectedrow,(int) (2),BA.NumberToString(_cant));
// Prices under 1000 show two decimals and larger ones show one, without grouping, e.g. "210.70"
// and "1234.6".
if (_punitt<1000) { 
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));}
else {
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));};
 };
_curmerca.Close();
return "";
}
/**
 * Builds and inserts an automatic promo row the same way as _aggmercaselect. It uses the promo
 * item's description, senal1 100, senalp 1, the item's tope in PromoAutoSenal and _promocodult as
 * PromoCod. The discount is the item's Porc, and the grid is not touched.
 */
public static String  _aggmercaselpromoauto(int _unique,float _cant,anywheresoftware.b4a.objects.collections.Map _promoauto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curmerca = null;
anywheresoftware.b4a.objects.collections.Map _mapvar = null;
double _price = 0;
double _neto = 0;
double _ivap = 0;
double _ivav = 0;
double _descin = 0;
double _punitt = 0;
anywheresoftware.b4a.objects.collections.List _listmap = null;
_curmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
_curmerca = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT * FROM mercaderia WHERE UniqueID=?",new String[]{BA.NumberToString(_unique)}));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("BD Merca falla!"),BA.ObjectToCharSequence("Falla Merca"),mostCurrent.activityBA);
 };
if (_curmerca.getRowCount()>0) { 
_mapvar = new anywheresoftware.b4a.objects.collections.Map();
_mapvar.Initialize();
_curmerca.setPosition((int) (0));
_mapvar.Put((Object)("UniqueID"),(Object)(_unique));
_mapvar.Put((Object)("can_movFac"),(Object)(_cant));
_mapvar.Put((Object)("Des_movFac"),_promoauto.Get((Object)("descrip")));
_mapvar.Put((Object)("sru_movFac"),(Object)(_curmerca.GetInt("sruprod")));
_mapvar.Put((Object)("imp_movfac"),(Object)(_curmerca.GetDouble("impprod")));
_mapvar.Put((Object)("senprod"),(Object)(_curmerca.GetInt("senprod")));
_mapvar.Put((Object)("Pub_movFac"),(Object)(_curmerca.GetDouble("pubprod")));
_mapvar.Put((Object)("Stock"),(Object)(_curmerca.GetInt("stkprod")));
_mapvar.Put((Object)("senal1"),(Object)(100));
_mapvar.Put((Object)("PromoAutoSenal"),_promoauto.Get((Object)("Tipo")));
_mapvar.Put((Object)("PromoCod"),(Object)(_promocodult));
_mapvar.Put((Object)("senalp"),(Object)(1));
_mapvar.Put((Object)("lista"),(Object)(mostCurrent._mdl._clienteact._listanro));
switch (BA.switchObjectToInt(mostCurrent._mdl._clienteact._listanro,(byte) (3),(byte) (0),(byte) (4),(byte) (5),(byte) (1),(byte) (2))) {
case 0: 
case 1: 
_price = _curmerca.GetDouble("Lista3");
if (true) break;
case 2: 
_price = _curmerca.GetDouble("Lista4");
 break;
case 3: 
_price = _curmerca.GetDouble("Lista5");
 if (true) break;
case 4: 
_price = _curmerca.GetDouble("Lista1");
 if (true) break;
case 5: 
_price = _curmerca.GetDouble("Lista2");
 if (true) break;
}
;
_mapvar.Put((Object)("ntlista"),(Object)(_price));
if (mostCurrent._mdl._clienteact._lstpromodesc!=mostCurrent._mdl._clienteact._listanro) { 
switch (BA.switchObjectToInt(mostCurrent._mdl._clienteact._lstpromodesc,(byte) (3),(byte) (0),(byte) (4),(byte) (5),(byte) (1),(byte) (2))) {
case 0: 
case 1: 
_neto = _curmerca.GetDouble("Lista3");
 if (true) break;
case 2: 
_neto = _curmerca.GetDouble("Lista4");
 if (true) break;
case 3: 
_neto = _curmerca.GetDouble("Lista5");
 if (true) break;
case 4: 
_neto = _curmerca.GetDouble("Lista1");
 if (true) break;
case 5: 
_neto = _curmerca.GetDouble("Lista2");
 if (true) break;
}
;
 }else {
_neto = _price;
 };
_mapvar.Put((Object)("Neto2"),(Object)(_neto));
if (mostCurrent._mdl._clienteact._sitiva==6 && mostCurrent._mdl._empdatosact._nocobrarsobreivanocatvarios==0) { 
_ivap = _curmerca.GetDouble("ivaPorcProd")*1.5;
_mapvar.Put((Object)("ivaPorc_movfac"),(Object)(_curmerca.GetDouble("ivaPorcProd")*1.5));
 }else {
_ivap = _curmerca.GetDouble("ivaPorcProd");
_mapvar.Put((Object)("ivaPorc_movfac"),(Object)(_curmerca.GetDouble("ivaPorcProd")));
 };
// Porc is a positive percent that is subtracted below, e.g. Porc 20 on a list price of 200 gives a
// net of 160.
_descin = (double) (BA.ObjectToNumber(_promoauto.Get((Object)("Porc")))/(double)100);
_mapvar.Put((Object)("Descuento"),(Object)(_descin));
_neto = (double) (_price+(-_descin*_price));
_mapvar.Put((Object)("NetoMer"),(Object)(_neto));
_mapvar.Put((Object)("PromoCod"),(Object)(_promocodult));
_mapvar.Put((Object)("Neto"),(Object)(_neto));
_ivav = (double) (_neto*(_ivap/(double)100));
_punitt = (double) (_neto+_ivav+(BA.ObjectToNumber(_mapvar.Get((Object)("imp_movfac")))));
_mapvar.Put((Object)("iva_movFac"),(Object)(_ivav));
_mapvar.Put((Object)("pun_movFac"),(Object)(_punitt));
_listmap = new anywheresoftware.b4a.objects.collections.List();
_listmap.Initialize();
_listmap.Add((Object)(_mapvar.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._starter._sql2,"mercasel",_listmap);
 };
return "";
}
/**
 * Handles the numeric keypad for the selected product. Without a mercasel row, a digit key creates
 * one through _aggmercaselect. With a row, digits are appended to the quantity text, the decimal
 * key only arms the point and backspace drops the last character. VAT and unit price are then
 * recomputed from NetoMer, the stock limit applied, the row updated, and grid and total refreshed.
 */
public static String  _btn_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.objects.ButtonWrapper _button = null;
int _digit = 0;
int _codmerca = 0;
double _cant = 0;
String _cantstr = "";
double _neto = 0;
double _ivav = 0;
double _punitt = 0;
anywheresoftware.b4a.objects.collections.Map _mapvar2 = null;
anywheresoftware.b4a.objects.collections.Map _mapkey = null;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_button = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Keys do nothing until a row is selected and a product id is known.
if (_selectedrow<0 || _msel<1) { 
if (true) return "";};
// the button tag is the digit; 21 deletes the last digit and 22 is the decimal point
_digit = (int) (BA.ObjectToNumber(_button.getTag()));
_codmerca = _msel;
try {
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._sql2.ExecQuery2("SELECT * FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_codmerca)}));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("BDMercSel falla!"),BA.ObjectToCharSequence("falla"),mostCurrent.activityBA);
 };
if (_cursor.getRowCount()==0) { 
// Before a row exists only digit keys count; keys 21 and 22 are ignored. A digit after an armed
// point gives a quantity below 1, e.g. 0.5.
if (_digit<=9) { 
if (_puntoactivo==anywheresoftware.b4a.keywords.Common.False) { 
_cant = (double) (_digit);
 }else {
_cant = (double)(Double.parseDouble("0."+BA.NumberToString(_digit)));
_puntoactivo = anywheresoftware.b4a.keywords.Common.False;
 };
_aggmercaselect(_codmerca,_cant);
 };
 }else {
_cursor.setPosition((int) (0));
_cant = _cursor.GetDouble("can_movFac");
if (_digit<=9) { 
if (_puntoactivo==anywheresoftware.b4a.keywords.Common.False) { 
// The digit is appended to the text of the current quantity, e.g. 12 and key 5 give 125; with the
// point armed, 12 and 5 give 12.5.
_cant = (double)(Double.parseDouble(BA.NumberToString(_cant)+BA.NumberToString(_digit)));
 }else {
if (BA.NumberToString(_cant).contains(".")==anywheresoftware.b4a.keywords.Common.False) { 
_cant = (double)(Double.parseDouble(BA.NumberToString(_cant)+"."+BA.NumberToString(_digit)));
 }else {
_cant = (double)(Double.parseDouble(BA.NumberToString(_cant)+BA.NumberToString(_digit)));
 };
_puntoactivo = anywheresoftware.b4a.keywords.Common.False;
 };
 }else if(_digit==22) { 
if (BA.NumberToString(_cant).contains(".")==anywheresoftware.b4a.keywords.Common.False) { 
_puntoactivo = anywheresoftware.b4a.keywords.Common.True;
 }else {
_puntoactivo = anywheresoftware.b4a.keywords.Common.False;
 };
_cursor.Close();
if (true) return "";
 }else if(_digit==21) { 
if (_puntoactivo==anywheresoftware.b4a.keywords.Common.False) { 
_cantstr = BA.NumberToString(_cant);
// Backspace drops one character, e.g. 125 becomes 12; a one-character quantity becomes 0.
if (_cantstr.length()>1) { 
_cant = (double)(Double.parseDouble(_cantstr.substring((int) (0),_cantstr.length()-1)));
 }else {
_cant = 0;
 };
 }else {
_puntoactivo = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// NetoMer holds the net after discounts and price changes, so changing the quantity keeps any
// changed price.
_neto = _cursor.GetDouble("NetoMer");
_mapvar2 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = new anywheresoftware.b4a.objects.collections.Map();
_mapvar2.Initialize();
_mapvar2.Put((Object)("Neto"),(Object)(_neto));
_ivav = (double) (_neto*((_cursor.GetDouble("ivaPorc_movfac"))/(double)100));
_mapvar2.Put((Object)("iva_movFac"),(Object)(_ivav));
_punitt = (double) (_neto+_ivav+(_cursor.GetDouble("imp_movfac")));
_mapvar2.Put((Object)("pun_movFac"),(Object)(_punitt));
// Sale type 5 skips the stock check.
if (mostCurrent._mdl._empdatosact._tipoventa()!=5) { 
// Over-stock is reported while senal1 is below 1. With company flag 0 the row gets senal1 1, so
// later keys stop warning; otherwise the quantity is cut to the stock.
if (_cursor.GetInt("Stock")<_cant && _cursor.GetInt("senal1")<1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El Stock actual es "+BA.NumberToString(_cursor.GetInt("Stock"))),BA.ObjectToCharSequence("Info de Stock"),mostCurrent.activityBA);
if (mostCurrent._mdl._empdatosact._bstockcntrcero==0) { 
_mapvar2.Put((Object)("senal1"),(Object)(1));
 }else {
_cant = (double) (_cursor.GetInt("Stock"));
 };
 };
 };
_mapvar2.Put((Object)("can_movFac"),(Object)(_cant));
_mapkey.Initialize();
// senalp 0 in the key leaves the automatic promo rows of the same product unchanged.
_mapkey.Put((Object)("UniqueID"),(Object)(_msel));
_mapkey.Put((Object)("senalc"),(Object)(1));
_mapkey.Put((Object)("senalp"),(Object)(0));
mostCurrent._dbutils._updaterecordmap(mostCurrent.activityBA,mostCurrent._starter._sql2,"mercasel",_mapvar2,_mapkey);
_setcell(_selectedrow,(int) (2),BA.NumberToString(_cant));
if (_punitt<1000) { 
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));}
else {
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));};
 };
_cursor.Close();
_mostrartotalfactura();
return "";
}
/**
 * Sets mdl._gflag2 to 10 and closes the screen, first initializing _selecteditemsskuf if needed.
 */
public static String  _btnaceptar_click() throws Exception{
if (mostCurrent._selecteditemsskuf.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._selecteditemsskuf.Initialize();};
mostCurrent._mdl._gflag2 = (int) (10);
mostCurrent._activity.Finish();
return "";
}
/**
 * The pressed button's tag is the tope level stored on the promo. The panel closes and all promo
 * rows are recomputed.
 */
public static String  _btnaplica_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._panelpromo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mdl._promogrp._promos[_promocodult]._guardarinfopromoseleccionada((byte) (BA.ObjectToNumber(_btn.getTag())));
_promoactualizargrid();
return "";
}
public static String  _btnbuscar_click() throws Exception{
_txtbsc_enterpressed();
return "";
}
/**
 * Stores selection 0 for the promo and recomputes its rows.
 */
public static String  _btnnoaplicar_click() throws Exception{
mostCurrent._panelpromo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mdl._promogrp._promos[_promocodult]._guardarinfopromoseleccionada((byte) (0));
_promoactualizargrid();
return "";
}
/**
 * Closes the fixed-price panel without changes. It clears the panel tag, re-enables the grid and
 * shows the toolbox again.
 */
public static String  _btnpreciocancelar_click() throws Exception{
mostCurrent._panelprecio.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelprecio.setTag((Object)(""));
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnltoolbox.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _btnpreciolstcancel_click() throws Exception{
mostCurrent._panelpreciolst.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelpreciolst.setTag((Object)(""));
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnltoolbox.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * Applies the typed percent discount to the selected mercasel row. Empty input counts as 0 and is
 * written back as "0"; unparsable input shows a message and also counts as 0. Values above
 * _rbrporc or below 0 are rejected. Otherwise the new net is taken from Neto2, so repeated
 * percents do not stack.
 */
public static String  _btnprecioporcaceptar_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curmerca = null;
double _porc = 0;
short _selectedrow = 0;
double _iva = 0;
double _imp = 0;
double _neto = 0;
double _netonew = 0;
double _ivamov = 0;
double _punitt = 0;
anywheresoftware.b4a.objects.collections.Map _mapvar = null;
anywheresoftware.b4a.objects.collections.Map _mapkey = null;
_curmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_porc = 0;
if (mostCurrent._txtprecioporcnew.getText().length()==0) { 
mostCurrent._txtprecioporcnew.setText(BA.ObjectToCharSequence(0));
_porc = 0;
 }else {
try {
_porc = (double)(Double.parseDouble(mostCurrent._txtprecioporcnew.getText()));
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("el valor ingresado no es valido"),BA.ObjectToCharSequence("No valido"),mostCurrent.activityBA);
_porc = 0;
 };
 };
if (_porc>_rbrporc) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Porcentaje mayor al permitido"),BA.ObjectToCharSequence("No valido"),mostCurrent.activityBA);
 }else if(_porc<0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Porcentaje no permitido"),BA.ObjectToCharSequence("No valido"),mostCurrent.activityBA);
 }else {
try {
// Product id and grid row come from the tags set by _mnupreciocmbporc_click, not from the current
// selection; the local _selectedrow hides the static field.
_msel = (int) (BA.ObjectToNumber(mostCurrent._panelprecioporc.getTag()));
_selectedrow = (short) (BA.ObjectToNumber(mostCurrent._lblprecioporcprod.getTag()));
_curmerca = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._sql2.ExecQuery2("SELECT ivaPorc_movfac,Neto2,imp_movfac FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_msel)}));
_curmerca.setPosition((int) (0));
_iva = _curmerca.GetDouble("ivaPorc_movfac");
_imp = _curmerca.GetDouble("imp_movfac");
_neto = _curmerca.GetDouble("Neto2");
_curmerca.Close();
// E.g. Neto2 100 and 10% give a net of 90; with 21% VAT the unit price is 90 + 18.9 + imp_movfac.
_netonew = (double) (_neto-(_porc/(double)100)*_neto);
_ivamov = 0;
_punitt = 0;
_mapvar = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = new anywheresoftware.b4a.objects.collections.Map();
_mapvar.Initialize();
_mapkey.Initialize();
_mapvar.Put((Object)("Neto"),(Object)(_netonew));
_mapvar.Put((Object)("NetoMer"),(Object)(_netonew));
_ivamov = (double) (_netonew*(_iva/(double)100));
_mapvar.Put((Object)("iva_movFac"),(Object)(_ivamov));
_punitt = (double) (_netonew+_ivamov+_imp);
_mapvar.Put((Object)("pun_movFac"),(Object)(_punitt));
_mapkey.Put((Object)("UniqueID"),(Object)(_msel));
_mapkey.Put((Object)("senalc"),(Object)(1));
// Rows are matched on UniqueID and senalc 1.
mostCurrent._dbutils._updaterecord2(mostCurrent.activityBA,mostCurrent._starter._sql2,"mercasel",_mapvar,_mapkey);
if (_punitt<1000) { 
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));}
else {
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));};
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnltoolbox.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelprecioporc.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelprecioporc.setTag((Object)(""));
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_mostrartotalfactura();
 } 
       catch (Exception e62) {
			processBA.setLastException(e62);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Fallo el cambio, revise el valor ingresado"),BA.ObjectToCharSequence("atencion"),mostCurrent.activityBA);
 };
 };
return "";
}
/**
 * Closes the percent panel without changes, the same way _btnpreciocancelar_click closes the price
 * panel.
 */
public static String  _btnprecioporccancelar_click() throws Exception{
mostCurrent._panelprecioporc.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelprecioporc.setTag((Object)(""));
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnltoolbox.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * Sets a new final unit price for the selected mercasel row. It reads the VAT rate and internal
 * tax back from the row, derives the net, and refreshes column 3 and the total. Empty input shows
 * a message. Parse or lookup errors show a failure message and leave the panel open.
 */
public static String  _btnpreciosaceptar_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _mapvar = null;
double _precio = 0;
double _iva = 0;
double _imp = 0;
double _neto = 0;
double _ivamov = 0;
double _punitt = 0;
short _selectedrow = 0;
anywheresoftware.b4a.objects.collections.Map _mapkey = null;
if (mostCurrent._txtprecionew.getText().length()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ingrese un valor"),BA.ObjectToCharSequence("No valido"),mostCurrent.activityBA);
 }else {
try {
_mapvar = new anywheresoftware.b4a.objects.collections.Map();
_precio = 0;
_neto = 0;
_ivamov = 0;
_punitt = 0;
_msel = (int) (BA.ObjectToNumber(mostCurrent._panelprecio.getTag()));
_selectedrow = (short) (BA.ObjectToNumber(mostCurrent._lblprecioprod.getTag()));
_precio = (double)(Double.parseDouble(mostCurrent._txtprecionew.getText()));
_iva = (double)(Double.parseDouble(mostCurrent._starter._sql2.ExecQuerySingleResult2("SELECT ivaPorc_movfac FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_msel)})));
_imp = (double)(Double.parseDouble(mostCurrent._starter._sql2.ExecQuerySingleResult2("SELECT imp_movfac FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_msel)})));
// the entered price includes VAT and the internal tax; the net price is derived from it
_neto = (double) ((_precio-_imp)*100/(double)(_iva+100));
_mapkey = new anywheresoftware.b4a.objects.collections.Map();
_mapvar.Initialize();
_mapkey.Initialize();
_mapvar.Put((Object)("Neto"),(Object)(_neto));
// Neto2, NetoMer and Neto get the new net, so later keys, percent changes and promo
// recalculations start from the typed price.
_mapvar.Put((Object)("Neto2"),(Object)(_neto));
_mapvar.Put((Object)("NetoMer"),(Object)(_neto));
_ivamov = (double) (_neto*(_iva/(double)100));
_mapvar.Put((Object)("iva_movFac"),(Object)(_ivamov));
_punitt = (double) (_neto+_ivamov+_imp);
_mapvar.Put((Object)("pun_movFac"),(Object)(_punitt));
_mapkey.Put((Object)("UniqueID"),(Object)(_msel));
_mapkey.Put((Object)("senalc"),(Object)(1));
mostCurrent._dbutils._updaterecord2(mostCurrent.activityBA,mostCurrent._starter._sql2,"mercasel",_mapvar,_mapkey);
if (_punitt<1000) { 
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));}
else {
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));};
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelprecio.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelprecio.setTag((Object)(""));
mostCurrent._pnltoolbox.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_mostrartotalfactura();
 } 
       catch (Exception e52) {
			processBA.setLastException(e52);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Fallo el cambio, revise el valor ingresado"),BA.ObjectToCharSequence("atencion"),mostCurrent.activityBA);
 };
 };
return "";
}
/**
 * Stores selection 100 for the promo and recomputes its rows.
 */
public static String  _btnsinpromo_click() throws Exception{
mostCurrent._panelpromo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mdl._promogrp._promos[_promocodult]._guardarinfopromoseleccionada((byte) (100));
_promoactualizargrid();
return "";
}
/**
 * Rebuilds the grid from Mercaderia for the current rubro filter. Products without a mercasel row
 * show a blank quantity and a price computed from the customer's list, discounts, VAT and internal
 * tax. Products with a row show its stored quantity and unit price. The description gets the pack
 * count and, unless stock painting is off, the stock and a low-stock color.
 */
public static String  _cargarfacturasgrd() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _n = 0;
double _porc = 0;
double _neto = 0;
byte _senal = 0;
int _i = 0;
String[] _data = null;
double _ivap = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curorg2 = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_n = 0;
_porc = 0;
_neto = 0;
_senal = 0;
// The selection is reset to row 0 and no product, so the keypad and price menus stay idle until a
// new tap.
_selectedrow = (int) (0);
_msel = (int) (0);
// Any value up to 0, including -10 and -20, loads every product.
if (_rubro<=0) { 
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM Mercaderia"+_strorden));
 }else if(_rubro>0) { 
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM Mercaderia WHERE sruprod="+BA.NumberToString(_rubro)+_strorden));
 };
// Removes all previous labels and color entries before the rows are added again.
_clearall();
_curorg2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
{
final int step15 = 1;
final int limit15 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = ((int)(0 + _i + step15)) ) {
_data = new String[_numberofcolumns];
java.util.Arrays.fill(_data,"");
_cur.setPosition(_i);
// One mercasel lookup per product row; senalc>0 matches the rows the keypad writes.
_curorg2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._sql2.ExecQuery2("Select pun_movFac,can_movFac FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_cur.GetInt("UniqueID"))}));
if (_curorg2.getRowCount()==0) { 
_porc = _cur.GetDouble("descuento");
if (mostCurrent._mdl._clienteact._haydescuentoespecial()==anywheresoftware.b4a.keywords.Common.True) { 
_porc = (double) (_porc+mostCurrent._mdl._clienteact._descuentoespecialarticulo(_cur.GetInt("UniqueID")));
 };
_porc = (double) (_porc/(double)100-mostCurrent._mdl._clienteact._descuentovarios);
// Only list numbers 0 to 5 are mapped here (0 takes list 3); any other value leaves the net at 0.
_neto = 0;
switch (BA.switchObjectToInt(mostCurrent._mdl._clienteact._listanro,(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (0))) {
case 0: 
_neto = _cur.GetDouble("Lista1");
if (true) break;
case 1: 
_neto = _cur.GetDouble("Lista2");
 break;
case 2: 
case 5: 
_neto = _cur.GetDouble("Lista3");
 if (true) break;
case 3: 
_neto = _cur.GetDouble("Lista4");
 if (true) break;
case 4: 
_neto = _cur.GetDouble("Lista5");
 if (true) break;
}
;
// E.g. list price 100, factor -0.1, VAT 21 and impprod 2 give 90, then 108.9, then 110.9, shown as
// "110.90".
if (_porc==0) { 
 }else {
_neto = (double) (_neto+(_porc*_neto));
 };
_ivap = 0;
if (mostCurrent._mdl._clienteact._sitiva==6 && mostCurrent._mdl._empdatosact._nocobrarsobreivanocatvarios==0) { 
_ivap = _cur.GetDouble("ivaPorcProd")*1.5;
 }else {
_ivap = _cur.GetDouble("ivaPorcProd");
 };
_neto = (double) (_neto+(_ivap/(double)100*_neto));
_neto = (double) (_neto+(_cur.GetDouble("impprod")));
_data[(int) (2)] = "";
if (_neto<1000) { 
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_neto,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);}
else {
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_neto,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);};
 }else {
_curorg2.setPosition((int) (0));
// Company flag 0 reads and shows the quantity as an integer; any other value shows it as a decimal
// number.
if (mostCurrent._mdl._empdatosact._decimalenstock==0) { 
_data[(int) (2)] = BA.NumberToString(_curorg2.GetInt("can_movFac"));
 }else {
_data[(int) (2)] = BA.NumberToString(_curorg2.GetDouble("can_movFac"));
 };
_neto = _curorg2.GetDouble("pun_movFac");
if (_neto<1000) { 
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_neto,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);}
else {
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_neto,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);};
 };
_curorg2.Close();
_data[(int) (0)] = _cur.GetString("UniqueID");
// Description, two tabs and the pack count in braces, e.g. "  {12}" for 12 per pack.
_data[(int) (1)] = _cur.GetString("desprod")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+"  {"+BA.NumberToString(_cur.GetInt("cantxPqte"))+"}";
// Stock at or below AuxByte2 gives code 1 (yellow), and stock at or below 0 gives code 2 (pink).
// E.g. stock 3 with alert 5 gives 1, and stock 0 gives 2. The code goes both to _colorcell and to
// _addrow.
if (_stocknopintar==0) { 
// StkantProd becomes the promo flag of _addrow, so any non-zero value paints the row text red.
_senal = (byte) (_cur.GetInt("StkantProd"));
if (_cur.GetInt("stcprod")<=_cur.GetInt("AuxByte2")) { 
if (_cur.GetInt("stcprod")<=0) { 
mostCurrent._colorcell.Put((Object)("a"+_data[(int) (0)]),(Object)(2));
_n = (int) (2);
 }else {
mostCurrent._colorcell.Put((Object)("a"+_data[(int) (0)]),(Object)(1));
_n = (int) (1);
 };
 }else {
_n = (int) (0);
 };
_data[(int) (1)] = _data[(int) (1)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+" {Stk: "+BA.NumberToString(_cur.GetInt("stcprod"))+"}";
 }else {
_n = (int) (0);
 };
_addrow(_data,_senal,(byte) (_n));
 }
};
_cur.Close();
if (_curorg2.IsInitialized()) { 
_curorg2.Close();}
return "";
}
public static String  _cargarmapconmercafaltavender() throws Exception{
return "";
}
/**
 * Builds rows the same way as _cargarfacturasgrd, but from a ready SELECT on Mercaderia passed in
 * by the search handlers.
 */
public static String  _cargobusqueda(String _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur2 = null;
int _n = 0;
double _neto = 0;
byte _senal = 0;
int _i = 0;
String[] _data = null;
double _ivap = 0;
double _porc = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curorg2 = null;
_cur2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_n = 0;
_neto = 0;
_senal = 0;
_selectedrow = (int) (0);
_msel = (int) (0);
// The statement text comes from the search box, with single quotes already doubled by the callers.
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery(_sql));
_clearall();
_curorg2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
{
final int step10 = 1;
final int limit10 = (int) (_cur2.getRowCount()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_data = new String[_numberofcolumns];
java.util.Arrays.fill(_data,"");
_cur2.setPosition(_i);
// Queried once per product row and closed once read.
_curorg2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._sql2.ExecQuery2("Select pun_movFac,can_movFac FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_cur2.GetInt("UniqueID"))}));
if (_curorg2.getRowCount()==0) { 
_porc = _cur2.GetDouble("descuento");
if (mostCurrent._mdl._clienteact._haydescuentoespecial()==anywheresoftware.b4a.keywords.Common.True) { 
_porc = (double) (_porc+mostCurrent._mdl._clienteact._descuentoespecialarticulo(_cur2.GetInt("UniqueID")));
 };
_porc = (double) (_porc/(double)100-mostCurrent._mdl._clienteact._descuentovarios);
_neto = 0;
switch (BA.switchObjectToInt(mostCurrent._mdl._clienteact._listanro,(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (0))) {
case 0: 
_neto = _cur2.GetDouble("Lista1");
if (true) break;
case 1: 
_neto = _cur2.GetDouble("Lista2");
 break;
case 2: 
case 5: 
_neto = _cur2.GetDouble("Lista3");
 if (true) break;
case 3: 
_neto = _cur2.GetDouble("Lista4");
 if (true) break;
case 4: 
_neto = _cur2.GetDouble("Lista5");
 if (true) break;
}
;
if (_porc==0) { 
 }else {
_neto = (double) (_neto+(_porc*_neto));
 };
_ivap = 0;
if (mostCurrent._mdl._clienteact._sitiva==6 && mostCurrent._mdl._empdatosact._nocobrarsobreivanocatvarios==0) { 
_ivap = _cur2.GetDouble("ivaPorcProd")*1.5;
 }else {
_ivap = _cur2.GetDouble("ivaPorcProd");
 };
_neto = (double) (_neto+(_ivap/(double)100*_neto));
_neto = (double) (_neto+(_cur2.GetDouble("impprod")));
_data[(int) (2)] = "";
if (_neto<1000) { 
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_neto,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);}
else {
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_neto,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);};
 }else {
_curorg2.setPosition((int) (0));
if (mostCurrent._mdl._empdatosact._decimalenstock==0) { 
_data[(int) (2)] = BA.NumberToString(_curorg2.GetInt("can_movFac"));
 }else {
_data[(int) (2)] = BA.NumberToString(_curorg2.GetDouble("can_movFac"));
 };
_neto = _curorg2.GetDouble("pun_movFac");
if (_neto<1000) { 
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_neto,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);}
else {
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_neto,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);};
 };
_curorg2.Close();
_data[(int) (0)] = _cur2.GetString("UniqueID");
_data[(int) (1)] = _cur2.GetString("desprod")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+"  {"+BA.NumberToString(_cur2.GetInt("cantxPqte"))+"}";
if (_stocknopintar==0) { 
_senal = (byte) (_cur2.GetInt("StkantProd"));
if (_cur2.GetInt("stcprod")<=_cur2.GetInt("AuxByte2")) { 
if (_cur2.GetInt("stcprod")<=0) { 
mostCurrent._colorcell.Put((Object)("a"+_data[(int) (0)]),(Object)(2));
_n = (int) (2);
 }else {
mostCurrent._colorcell.Put((Object)("a"+_data[(int) (0)]),(Object)(1));
_n = (int) (1);
 };
 }else {
_n = (int) (0);
 };
_data[(int) (1)] = _data[(int) (1)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+" {Stk: "+BA.NumberToString(_cur2.GetInt("stcprod"))+"}";
 }else {
_n = (int) (0);
 };
_addrow(_data,_senal,(byte) (_n));
 }
};
_cur2.Close();
if (_curorg2.IsInitialized()) { 
_curorg2.Close();}
return "";
}
/**
 * Selects the tapped row, takes its product id from column 0, shows the product's bulk discounts
 * while _infopromos is 0, and starts the keyboard timer.
 */
public static String  _cell_click() throws Exception{
weldelor.sidventas.fclientes._rowcol _rc = null;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = new weldelor.sidventas.fclientes._rowcol();
_rc = (weldelor.sidventas.fclientes._rowcol)(_cell.getTag());
// A tap cancels any armed decimal point.
_puntoactivo = anywheresoftware.b4a.keywords.Common.False;
// _selectrow runs before _msel changes, because it uses _msel to find the color of the row being
// deselected.
_selectrow(_rc.Row);
_msel = (int)(Double.parseDouble(_getcell(_rc.Row,(int) (0))));
if (_infopromos==0) { 
_informarpromosdescuentos();};
// The keyboard is hidden 150 ms later by _tmrkeyboard_tick.
_tmrkeyboard.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Selects the row like a tap, then shows a toast with the description, the current stock and the
 * stock alert level from Mercaderia. Lookup errors only record the exception.
 */
public static String  _cell_longclick() throws Exception{
weldelor.sidventas.fclientes._rowcol _rc = null;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
int _stock = 0;
int _stkminimo = 0;
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = new weldelor.sidventas.fclientes._rowcol();
_rc = (weldelor.sidventas.fclientes._rowcol)(_cell.getTag());
_selectrow(_rc.Row);
_msel = (int)(Double.parseDouble(_getcell(_rc.Row,(int) (0))));
try {
_stock = 0;
_stkminimo = 0;
_stock = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult2("Select stcprod FROM Mercaderia WHERE UniqueID=?",new String[]{BA.NumberToString(_msel)})));
_stkminimo = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult2("Select AuxByte2 FROM Mercaderia WHERE UniqueID=?",new String[]{BA.NumberToString(_msel)})));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_getcell(_rc.Row,(int) (1))+anywheresoftware.b4a.keywords.Common.CRLF+" el Stock actual es:  "+BA.NumberToString(_stock)+anywheresoftware.b4a.keywords.Common.CRLF+" el Stock Alerta es:  "+BA.NumberToString(_stkminimo)),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e14) {
			processBA.setLastException(e14); };
return "";
}
/**
 * Removes every label starting from the last child, so the indexes of the remaining children stay
 * valid. It then resets the table height and both maps.
 */
public static String  _clearall() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
for (_i = (int) (mostCurrent._table.getNumberOfViews()-1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
mostCurrent._table.RemoveViewAt(_i);
 }
};
mostCurrent._table.setHeight((int) (0));
mostCurrent._selecteditems.Clear();
mostCurrent._colorcell.Clear();
return "";
}
/**
 * Finds the entry for the chosen spinner position, makes its rubro current, saves it in
 * mdl._gvalorint and reloads the grid. Errors are only recorded.
 */
public static String  _cmbrubros_itemclick(int _position,Object _value) throws Exception{
int[] _rw = null;
int _i = 0;
try {
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._cmbrubrosexq.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_rw = (int[])(mostCurrent._cmbrubrosexq.Get(_i));
if (_rw[(int) (0)]==_position) { 
_rubro = _rw[(int) (1)];
mostCurrent._mdl._gvalorint = _rubro;
_cargarfacturasgrd();
if (true) return "";
 };
 }
};
 } 
       catch (Exception e10) {
			processBA.setLastException(e10); };
return "";
}
/**
 * Text of the label at the given row and column, read through _getview.
 */
public static String  _getcell(int _row,int _col) throws Exception{
if (true) return _getview(_row,_col).getText();
return "";
}
/**
 * Returns the label at child index row*_numberofcolumns+col, e.g. row 2, column 3 is child 11.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
try {
if (true) return (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._table.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("632505867",BA.NumberToString(_numberofrows()),0);
// a placeholder label showing 0 is returned when the cell does not exist
if (anywheresoftware.b4a.keywords.Common.Not(_cell.IsInitialized())) { 
_cell.Initialize(mostCurrent.activityBA,"labelNoUsado");};
_cell.setText(BA.ObjectToCharSequence(0));
if (true) return _cell;
 };
return null;
}
/**
 * Activity globals, raised before activity_create. It creates fresh view wrappers and maps, four
 * columns, 32dip rows plus 1dip lines and blue grid lines. It also sets the per-column colors,
 * font sizes (12, 14, 16, 16) and alignments. Every array has 4 slots to match _numberofcolumns.
 */
public static String  _globals() throws Exception{
mostCurrent._flxgrd = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnltoolbox = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._table = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecteditems = new anywheresoftware.b4a.objects.collections.Map();
_numberofcolumns = (int) (0);
_rowheight = (int) (0);
_rowheight_1 = (int) (0);
_linecolor = (int) (0);
_columnwidth = new int[(int) (4)];
;
_columnwidth_1 = new int[(int) (4)];
;
_collinewidth = (int) (0);
_rowlinewidth = (int) (0);
_selectedrow = (int) (0);
_selectedrowcolor = (int) (0);
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
// Overrides the 0 set above; the arrays and _addrow rely on 4.
_numberofcolumns = (int) (4);
_collinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_rowlinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_rowheight_1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
_rowheight = (int) (_rowheight_1+_rowlinewidth);
_linecolor = anywheresoftware.b4a.keywords.Common.Colors.Blue;
_headercolor = (int) (0);
_headercolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (150),(int) (255),(int) (255));
_cellcolor = (int) (0);
_cellcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_cellcolorbajomin = (int) (0);
_cellcolorbajomin = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (230),(int) (0));
_cellcolorbajo0 = (int) (0);
_cellcolorbajo0 = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (249),(int) (150),(int) (150));
mostCurrent._colorcell = new anywheresoftware.b4a.objects.collections.Map();
_cellcolorfaltavder = (int) (0);
_cellcolorfaltavder = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (255),(int) (51));
_fontcolor = new int[(int) (4)];
_fontcolor[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor[(int) (2)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor[(int) (3)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolorpromo = new int[(int) (4)];
_fontcolorpromo[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.Red;
_fontcolorpromo[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.Red;
_fontcolorpromo[(int) (2)] = anywheresoftware.b4a.keywords.Common.Colors.Red;
_fontcolorpromo[(int) (3)] = anywheresoftware.b4a.keywords.Common.Colors.Red;
_fontsize = new float[(int) (4)];
_fontsize[(int) (0)] = (float) (12);
_fontsize[(int) (1)] = (float) (14);
_fontsize[(int) (2)] = (float) (16);
_fontsize[(int) (3)] = (float) (16);
// Id centered, description left-aligned, quantity and price right-aligned.
_alignment = new int[(int) (4)];
_alignment[(int) (0)] = anywheresoftware.b4a.keywords.Common.Gravity.CENTER;
_alignment[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_alignment[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_alignment[(int) (3)] = (int) (anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._btnaceptar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn22 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmbrubros = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbrubrosexq = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._txtbsc = new anywheresoftware.b4a.objects.EditTextWrapper();
_rubro = 0;
mostCurrent._lblttl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcanal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldir = new anywheresoftware.b4a.objects.LabelWrapper();
_msel = 0;
_mselskuf = 0;
_selectedrowskuf = 0;
_promocodult = 0;
_promosel = 0;
_infopromos = 0;
_rbrporc = 0;
mostCurrent._btnaplica = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaplica2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaplica3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaplica4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaplica5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnoaplicar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsinpromo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblpromo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelpromo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblpromoactual = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelprecio = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnpreciocancelar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpreciosaceptar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtprecionew = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblprecioprod = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldropsize = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblprecioporcprod = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelprecioporc = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtprecioporcnew = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblprecioporc1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblprecioporcprecnew = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpreciolstprod = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lstlistasprecio = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._panelpreciolst = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._flxgrdskuf = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._panelskuf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._headerskuf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._tableskuf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecteditemsskuf = new anywheresoftware.b4a.objects.collections.Map();
_puntoactivo = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._pnlbsc = new anywheresoftware.b4a.objects.PanelWrapper();
_strorden = "";
_stocknopintar = (byte) (0);
return "";
}
/**
 * For the selected product with a first bulk quantity and a bulk signal, toasts its description
 * with one or two discount steps. Signal 1 uses "Bulto x" wording, signal 2 uses "más de", and
 * other values show the description alone. E.g. Cant1 12 and Porc1 5 give "Bulto x 12 = 5% Desc".
 */
public static String  _informarpromosdescuentos() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curmerca = null;
String _txt = "";
String _txt2 = "";
_curmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Nothing is shown without a selected product.
if (_msel>0) { 
_curmerca = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT UniqueID,Cant1descProd,Cant2descProd,Porc1descProd,Porc2descProd,SenalBulto1,desprod FROM Mercaderia WHERE UniqueID="+BA.NumberToString(_msel)));
if (_curmerca.getRowCount()>0) { 
_curmerca.setPosition((int) (0));
if (_curmerca.GetInt("Cant1descProd")>0 && _curmerca.GetInt("SenalBulto1")>0) { 
_txt = "";
_txt2 = "";
switch (BA.switchObjectToInt(_curmerca.GetInt("SenalBulto1"),(int) (1),(int) (2))) {
case 0: 
if (_curmerca.GetInt("Cant2descProd")>0) { 
_txt2 = "Bulto x "+BA.NumberToString(_curmerca.GetInt("Cant2descProd"))+" = "+BA.NumberToString(_curmerca.GetDouble("Porc2descProd"))+"% Desc";
 };
_txt = "Bulto x "+BA.NumberToString(_curmerca.GetInt("Cant1descProd"))+" = "+BA.NumberToString(_curmerca.GetDouble("Porc1descProd"))+"% Desc; \n"+_txt2;
 break;
case 1: 
if (_curmerca.GetInt("Cant2descProd")>0) { 
_txt2 = "mas de "+BA.NumberToString(_curmerca.GetInt("Cant2descProd"))+" = "+BA.NumberToString(_curmerca.GetDouble("Porc2descProd"))+"% Desc";
 };
_txt = "más de "+BA.NumberToString(_curmerca.GetInt("Cant1descProd"))+" = "+BA.NumberToString(_curmerca.GetDouble("Porc1descProd"))+"% Desc; \n"+_txt2;
 break;
}
;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_curmerca.GetString("desprod")+"\n"+_txt),anywheresoftware.b4a.keywords.Common.False);
 };
 };
_curmerca.Close();
 };
return "";
}
/**
 * Tapping either header label opens the options menu.
 */
public static String  _lblcanal_click() throws Exception{
mostCurrent._activity.OpenMenu();
return "";
}
public static String  _lbldir_click() throws Exception{
mostCurrent._activity.OpenMenu();
return "";
}
/**
 * Applies the price list chosen in the list panel to the selected mercasel row. _value is the list
 * number 1 to 5 stored with the item. The net is that list's price with the product's combined
 * discount; VAT uses the row's rate and the internal tax comes from Mercaderia. It writes Neto,
 * NetoMer, lista and ntlista, then refreshes column 3 and the total.
 */
public static String  _lstlistasprecio_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curmerca = null;
double _precio = 0;
double _neto = 0;
double _ivap = 0;
double _ivamov = 0;
double _punitt = 0;
double _desc = 0;
anywheresoftware.b4a.objects.collections.Map _mapvar = null;
anywheresoftware.b4a.objects.collections.Map _mapkey = null;
_curmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._lstlistasprecio.SetSelection(_position);
// A negative position changes nothing.
if (_position<0) { 
if (true) return "";};
try {
_precio = 0;
_neto = 0;
_ivap = 0;
_ivamov = 0;
_punitt = 0;
_desc = 0;
// The product id comes from the panel tag set when the list was opened. Column 3 is written on the
// static selected row.
_msel = (int) (BA.ObjectToNumber(mostCurrent._panelpreciolst.getTag()));
_mapvar = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = new anywheresoftware.b4a.objects.collections.Map();
_mapvar.Initialize();
_mapkey.Initialize();
_curmerca = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT * FROM Mercaderia WHERE UniqueID=?",new String[]{BA.NumberToString(_msel)}));
_curmerca.setPosition((int) (0));
_desc = _curmerca.GetDouble("descuento");
if (mostCurrent._mdl._clienteact._haydescuentoespecial()==anywheresoftware.b4a.keywords.Common.True) { 
_desc = (double) (_desc+mostCurrent._mdl._clienteact._descuentoespecialarticulo(_curmerca.GetInt("UniqueID")));
 };
_desc = (double) (_desc/(double)100-mostCurrent._mdl._clienteact._descuentovarios);
_mapvar.Put((Object)("lista"),_value);
switch (BA.switchObjectToInt(_value,1,2,3,4,5)) {
case 0: 
_precio = _curmerca.GetDouble("Lista1");
 break;
case 1: 
_precio = _curmerca.GetDouble("Lista2");
 break;
case 2: 
_precio = _curmerca.GetDouble("Lista3");
 break;
case 3: 
_precio = _curmerca.GetDouble("Lista4");
 break;
case 4: 
_precio = _curmerca.GetDouble("Lista5");
 break;
}
;
_mapvar.Put((Object)("ntlista"),(Object)(_precio));
_neto = _precio;
if (_desc==0) { 
 }else {
_neto = (double) (_neto+(_desc*_neto));
 };
// Reusing the row's VAT rate keeps any tax-status increase applied when the row was created.
_ivap = (double)(Double.parseDouble(mostCurrent._starter._sql2.ExecQuerySingleResult2("SELECT ivaPorc_movfac FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_msel)})));
_mapvar.Put((Object)("Neto"),(Object)(_neto));
_mapvar.Put((Object)("NetoMer"),(Object)(_neto));
_ivamov = (double) (_neto*(_ivap/(double)100));
_punitt = (double) (_neto+_ivamov+_curmerca.GetDouble("impprod"));
_mapvar.Put((Object)("iva_movFac"),(Object)(_ivamov));
_mapvar.Put((Object)("pun_movFac"),(Object)(_punitt));
_mapkey.Put((Object)("UniqueID"),(Object)(_msel));
_mapkey.Put((Object)("senalc"),(Object)(1));
mostCurrent._dbutils._updaterecord2(mostCurrent.activityBA,mostCurrent._starter._sql2,"mercasel",_mapvar,_mapkey);
if (_punitt<1000) { 
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));}
else {
_setcell(_selectedrow,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));};
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnltoolbox.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelpreciolst.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelpreciolst.setTag((Object)(""));
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_mostrartotalfactura();
 } 
       catch (Exception e45) {
			processBA.setLastException(e45);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("falla Cambio! "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("falla"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Opens the fixed-price panel for the selected product once it has a mercasel row. It shows the
 * description, puts the current unit price text in the edit box, and stores product id and row in
 * tags for _btnpreciosaceptar_click. The grid stays disabled and the toolbox hidden until the
 * panel closes.
 */
public static String  _mnupreciocambio_click() throws Exception{
short _selectedrow = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curorg2 = null;
_curorg2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Copies the static selection; the local short hides the field for the rest of the method.
_selectedrow = (short) (ffactura3._selectedrow);
if (_selectedrow<0) { 
if (true) return "";};
if (_msel<1) { 
if (true) return "";};
try {
_curorg2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._sql2.ExecQuery2("SELECT * FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_msel)}));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("BDMercSel falla!"),BA.ObjectToCharSequence("falla"),mostCurrent.activityBA);
 };
if (_curorg2.getRowCount()>0) { 
mostCurrent._lblprecioprod.setText(BA.ObjectToCharSequence(_getcell(_selectedrow,(int) (1))));
mostCurrent._txtprecionew.setText(BA.ObjectToCharSequence(_getcell(_selectedrow,(int) (3))));
mostCurrent._panelprecio.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelprecio.setTag((Object)(_msel));
mostCurrent._lblprecioprod.setTag((Object)(_selectedrow));
mostCurrent._txtprecionew.RequestFocus();
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnltoolbox.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelprecio.BringToFront();
 }else {
// Without a mercasel row there is no quantity yet, so the price cannot be changed.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Primero ingrese la cantidad"),BA.ObjectToCharSequence("Cambio de Precio"),mostCurrent.activityBA);
 };
_curorg2.Close();
return "";
}
/**
 * Fills the price-list panel for the selected product with one line for each list from 1 to 5 that
 * has a positive final price. The list stored on the mercasel row is marked as current, and the
 * panel opens. Without a mercasel row the user is asked for a quantity first.
 */
public static String  _mnupreciocmblista_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curmerca = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curorg2 = null;
byte _listap = 0;
double _desc = 0;
double _neto = 0;
double _iva1 = 0;
int _i = 0;
String _x = "";
short _selectedrow = 0;
_curmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curorg2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_selectedrow = (short) (ffactura3._selectedrow);
if (_selectedrow<0) { 
if (true) return "";};
if (_msel<1) { 
if (true) return "";};
mostCurrent._lstlistasprecio.Clear();
try {
_curorg2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._sql2.ExecQuery2("SELECT * FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_msel)}));
if (_curorg2.getRowCount()>0) { 
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Primero ingrese la cantidad"),BA.ObjectToCharSequence("Cambio de Precio"),mostCurrent.activityBA);
_curorg2.Close();
if (true) return "";
 };
_curorg2.setPosition((int) (0));
// The row's list number decides which entry gets the "* actual *" mark.
_listap = (byte) (_curorg2.GetInt("lista"));
_curorg2.Close();
_curmerca = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT * FROM Mercaderia WHERE UniqueID=?",new String[]{BA.NumberToString(_msel)}));
if (_curmerca.getRowCount()>0) { 
_curmerca.setPosition((int) (0));
_desc = _curmerca.GetDouble("descuento");
if (mostCurrent._mdl._clienteact._haydescuentoespecial()==anywheresoftware.b4a.keywords.Common.True) { 
_desc = (double) (_desc+mostCurrent._mdl._clienteact._descuentoespecialarticulo(_curmerca.GetInt("UniqueID")));
 };
_desc = (double) (_desc/(double)100-mostCurrent._mdl._clienteact._descuentovarios);
_neto = 0;
// one entry per price list with its final price, the current list is marked
{
final int step34 = 1;
final int limit34 = (int) (5);
for (_i = (int) (1) ; (step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34); _i = ((int)(0 + _i + step34)) ) {
switch (BA.switchObjectToInt((short) (_i),(short) (1),(short) (2),(short) (3),(short) (4),(short) (5))) {
case 0: 
_neto = _curmerca.GetDouble("Lista1");
 break;
case 1: 
_neto = _curmerca.GetDouble("Lista2");
 break;
case 2: 
_neto = _curmerca.GetDouble("Lista3");
 break;
case 3: 
_neto = _curmerca.GetDouble("Lista4");
 break;
case 4: 
_neto = _curmerca.GetDouble("Lista5");
 break;
}
;
if (_desc!=0) { 
_neto = (double) (_neto+(_neto*_desc));
 };
if (mostCurrent._mdl._clienteact._sitiva==6 && mostCurrent._mdl._empdatosact._nocobrarsobreivanocatvarios==0) { 
_iva1 = (double) (_neto+_curmerca.GetDouble("ivaPorcProd")*1.5/(double)100*_neto);
 }else {
_iva1 = (double) (_neto+_curmerca.GetDouble("ivaPorcProd")/(double)100*_neto);
 };
// E.g. Lista2 150 with factor -0.1, 21% VAT and impprod 0 gives 135, then 163.35, shown as
// "163.35".
_neto = (double) (_iva1+(_curmerca.GetDouble("impprod")));
// Lists whose final price is 0 or less are left out.
if (_neto>0) { 
_x = anywheresoftware.b4a.keywords.Common.NumberFormat2(_neto,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
if (_listap==_i) { 
mostCurrent._lstlistasprecio.AddTwoLines2(BA.ObjectToCharSequence(_x),BA.ObjectToCharSequence("Lista "+BA.NumberToString(_i)+"    * actual *"),(short) (_i));
 }else {
mostCurrent._lstlistasprecio.AddTwoLines2(BA.ObjectToCharSequence(_x),BA.ObjectToCharSequence("Lista "+BA.NumberToString(_i)),(short) (_i));
 };
 };
 }
};
mostCurrent._lblpreciolstprod.setText(BA.ObjectToCharSequence(_getcell(_selectedrow,(int) (1))));
mostCurrent._panelpreciolst.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The product id in this tag is the one _lstlistasprecio_itemclick updates.
mostCurrent._panelpreciolst.setTag((Object)(_msel));
mostCurrent._lstlistasprecio.RequestFocus();
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnltoolbox.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelpreciolst.BringToFront();
 };
_curmerca.Close();
 } 
       catch (Exception e37) {
			processBA.setLastException(e37);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("falla Cambio!"),BA.ObjectToCharSequence("falla"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Opens the percent panel for the selected product once it has a mercasel row. It loads the
 * rubro's porcmax into _rbrporc and shows it together with the current price. Product id and row
 * go into tags for _btnprecioporcaceptar_click.
 */
public static String  _mnupreciocmbporc_click() throws Exception{
short _selectedrow = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curorg2 = null;
int _sruprod = 0;
_curorg2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_selectedrow = (short) (ffactura3._selectedrow);
if (_selectedrow<0) { 
if (true) return "";};
if (_msel<1) { 
if (true) return "";};
try {
_curorg2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._sql2.ExecQuery2("SELECT * FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.NumberToString(_msel)}));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("BDMercSel falla!"),BA.ObjectToCharSequence("falla"),mostCurrent.activityBA);
 };
if (_curorg2.getRowCount()>0) { 
_curorg2.setPosition((int) (0));
_sruprod = _curorg2.GetInt("sru_movFac");
try {
// porcmax is looked up by the rubro saved on the mercasel row.
_rbrporc = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult2("SELECT porcmax FROM Rubros WHERE UniqueID=?",new String[]{BA.NumberToString(_sruprod)})));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
// A failed lookup sets the limit to 0, so only 0% can be accepted.
_rbrporc = (int) (0);
 };
mostCurrent._lblprecioporcprod.setText(BA.ObjectToCharSequence(_getcell(_selectedrow,(int) (1))));
mostCurrent._lblprecioporcprecnew.setText(BA.ObjectToCharSequence(_getcell(_selectedrow,(int) (3))));
mostCurrent._lblprecioporc1.setText(BA.ObjectToCharSequence(BA.NumberToString(_rbrporc)+" %"));
mostCurrent._panelprecioporc.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelprecioporc.setTag((Object)(_msel));
mostCurrent._lblprecioporcprod.setTag((Object)(_selectedrow));
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnltoolbox.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelprecioporc.BringToFront();
mostCurrent._txtprecioporcnew.RequestFocus();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Primero ingrese la cantidad"),BA.ObjectToCharSequence("Cambio de Precio"),mostCurrent.activityBA);
 };
_curorg2.Close();
return "";
}
/**
 * Starts the promos screen.
 */
public static String  _mnupromo_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fPromos"));
return "";
}
public static String  _mnuvtaanterior_click() throws Exception{
// The customer's code goes into mdl._gcodigo before the previous-sale screen starts.
mostCurrent._mdl._gcodigo = (int) (mostCurrent._mdl._clienteact._codigo());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fFacturaAnterior"));
return "";
}
public static String  _mnuvtaanteriormerca_click() throws Exception{
mostCurrent._mdl._gcodigo = (int) (mostCurrent._mdl._clienteact._codigo());
// Works like the previous-sale menu but also sets mdl._gflag2 to 1.
mostCurrent._mdl._gflag2 = (int) (1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fFacturaAnteriorDetalle"));
return "";
}
/**
 * Shows the total of quantity times unit price over every mercasel row. It also shows the amount
 * still missing to reach the customer's drop size.
 */
public static String  _mostrartotalfactura() throws Exception{
double _ttlfac = 0;
_ttlfac = 0;
try {
// With no rows SUM gives NULL, parsing fails and the total falls back to 0.
_ttlfac = (double)(Double.parseDouble(mostCurrent._starter._sql2.ExecQuerySingleResult("SELECT SUM(can_movFac*pun_movFac) as total FROM mercasel")));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_ttlfac = 0;
 };
mostCurrent._lblttl.setText(BA.ObjectToCharSequence("Ttl:"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_ttlfac,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
// The remaining amount is written only while positive, e.g. drop size 5000 and total 3200 show
// "1800.00". Once the drop size is reached, the label keeps its last text.
if (mostCurrent._mdl._clienteact._dropsize-_ttlfac>0) { 
mostCurrent._lbldropsize.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._mdl._clienteact._dropsize-_ttlfac,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 };
return "";
}
/**
 * Label count divided by the column count, e.g. 40 labels give 10 rows.
 */
public static int  _numberofrows() throws Exception{
if (true) return (int) (mostCurrent._table.getNumberOfViews()/(double)_numberofcolumns);
return 0;
}
/**
 * Process globals, created once per process and kept across instances.
 */
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cerrarlo = false;
_t = new anywheresoftware.b4a.objects.Timer();
_tmrkeyboard = new anywheresoftware.b4a.objects.Timer();
_retorno = 0;
_p = new anywheresoftware.b4a.phone.Phone();
_yainicio = false;
return "";
}
/**
 * Recomputes the promo at _promocodult in three passes behind a progress dialog. First it reprices
 * every promo item that has a mercasel row. Then it deletes automatic promo rows that do not
 * belong to the active tope and adds the missing automatic items of that tope. Finally it
 * refreshes the total.
 */
public static String  _promoactualizargrid() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curmerca = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
byte _j = 0;
byte _limit = 0;
anywheresoftware.b4a.objects.collections.Map _keys = null;
anywheresoftware.b4a.objects.collections.Map _mapvar = null;
double _neto = 0;
int _sku = 0;
double _porc = 0;
int _cant = 0;
int _rows = 0;
int _i = 0;
double _ivamov = 0;
double _punitt = 0;
int _tipo = 0;
int _promoautosenal = 0;
boolean _finmapa = false;
anywheresoftware.b4a.objects.collections.List _listmap = null;
anywheresoftware.b4a.objects.collections.Map _mapmercaya = null;
_curmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_item = new anywheresoftware.b4a.objects.collections.Map();
// Stops any pending timer run, since this call does the same work.
_t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Calculando"));
anywheresoftware.b4a.keywords.Common.DoEvents();
_item.Initialize();
// recalculates the price of every promo item already loaded
_limit = mostCurrent._mdl._promogrp._promos[_promocodult]._skucant();
for (_j = (byte) (1) ; _j <= _limit; _j++) {
_item = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._mdl._promogrp._promos[_promocodult]._merca.Get((int) (_j-1))));
_curmerca = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._sql2.ExecQuery2("SELECT * FROM mercasel WHERE senalc>0 AND UniqueID=?",new String[]{BA.ObjectToString(_item.Get((Object)("Codigo")))}));
if (_curmerca.getRowCount()>0) { 
_curmerca.setPosition((int) (0));
_sku = _curmerca.GetInt("UniqueID");
if (mostCurrent._mdl._promogrp._promos[_promocodult]._topeactivoult>0) { 
// The percent key is "Porc" plus the active tope, e.g. tope 2 reads "Porc2".
_porc = BA.ObjectToNumber(_item.Get((Object)("Porc"+BA.NumberToString(mostCurrent._mdl._promogrp._promos[_promocodult]._topeactivoult))));
 }else {
_porc = 0;
 };
if (_porc!=0) { 
_neto = _curmerca.GetDouble("Neto2");
// E.g. Neto2 100 and 15% give 85.
_neto = (double) (_neto-((_porc/(double)100)*_neto));
 }else if(_curmerca.GetInt("Cant1descProd")>0 && _curmerca.GetInt("senalbulto1")>0) { 
_cant = _curmerca.GetInt("can_movFac");
switch (BA.switchObjectToInt(_curmerca.GetInt("senalbulto1"),(int) (1),(int) (2))) {
case 0: 
if (_cant>=_curmerca.GetInt("Cant1descProd")) { 
if (_cant>=_curmerca.GetInt("Cant2descProd") && _curmerca.GetInt("Cant2descProd")>0) { 
_porc = _curmerca.GetDouble("Porc2descProd")/(double)100;
// Signal 1 warns when the quantity is not an exact multiple of the bulk size, e.g. 30 units
// against 24 leaves 6.
if (_cant%_curmerca.GetInt("Cant2descProd")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El descuento por bulto cerrado: "+BA.NumberToString(_curmerca.GetInt("Cant2descProd"))+anywheresoftware.b4a.keywords.Common.CRLF+"y/o multiplo exacto"),BA.ObjectToCharSequence("aVISO"),mostCurrent.activityBA);
 };
 }else {
_porc = _curmerca.GetDouble("Porc1descProd")/(double)100;
if (_cant%_curmerca.GetInt("Cant1descProd")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El descuento por bulto cerrado: "+BA.NumberToString(_curmerca.GetInt("Cant1descProd"))+anywheresoftware.b4a.keywords.Common.CRLF+"y/o multiplo exacto"),BA.ObjectToCharSequence("Aviso"),mostCurrent.activityBA);
 };
 };
 };
 break;
case 1: 
if (_cant>=_curmerca.GetInt("Cant1descProd")) { 
if (_cant>=_curmerca.GetInt("Cant2descProd") && _curmerca.GetInt("Cant2descProd")>0) { 
_porc = _curmerca.GetDouble("Porc2descProd")/(double)100;
 }else {
_porc = _curmerca.GetDouble("Porc1descProd")/(double)100;
 };
 };
 break;
}
;
if (_porc!=0) { 
_neto = _curmerca.GetDouble("Neto2");
_neto = (double) (_neto-(_porc*_neto));
 }else {
// When no discount is reached, the net already stored is kept.
_neto = _curmerca.GetDouble("NetoMer");
 };
 }else {
_neto = _curmerca.GetDouble("NetoMer");
 };
_mapvar = new anywheresoftware.b4a.objects.collections.Map();
_keys = new anywheresoftware.b4a.objects.collections.Map();
_mapvar.Initialize();
_keys.Initialize();
_mapvar.Put((Object)("Neto"),(Object)(_neto));
_ivamov = (double) (_curmerca.GetDouble("ivaPorc_movfac")/(double)100*_neto);
_mapvar.Put((Object)("iva_movFac"),(Object)(_ivamov));
_punitt = (double) (_neto+_ivamov+_curmerca.GetDouble("imp_movfac"));
_mapvar.Put((Object)("pun_movFac"),(Object)(_punitt));
_keys.Put((Object)("UniqueID"),_item.Get((Object)("Codigo")));
_keys.Put((Object)("senalc"),(Object)(1));
_keys.Put((Object)("senalp"),(Object)(0));
mostCurrent._dbutils._updaterecord2(mostCurrent.activityBA,mostCurrent._starter._sql2,"mercasel",_mapvar,_keys);
_rows = _numberofrows();
// Finds the grid row showing this product and updates its price; only the first match changes.
for (_i = (int) (0) ; _i <= _rows; _i++) {
if (_sku==Double.parseDouble(_getview(_i,(int) (0)).getText())) { 
if (_punitt<1000) { 
_setcell(_i,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
 }else {
_setcell(_i,(int) (3),anywheresoftware.b4a.keywords.Common.NumberFormat2(_punitt,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False));
 };
if (true) break;
 };
 }
 };
_curmerca.Close();
 }
anywheresoftware.b4a.keywords.Common.LogImpl("633554569","SELECT * FROM mercasel WHERE senalp=1 AND PromoCod="+BA.NumberToString(mostCurrent._mdl._promogrp._promos[_promocodult]._codigo),0);
// Automatic promo rows of this promo.
_curmerca = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._sql2.ExecQuery("SELECT * FROM mercasel WHERE senalp=1 AND PromoCod="+BA.NumberToString(_promocodult)));
_listmap = new anywheresoftware.b4a.objects.collections.List();
_listmap.Initialize();
// automatic promo items valid for the active tope are kept, the others are deleted
if (_curmerca.getRowCount()>0) { 
_limit = (byte) (_curmerca.getRowCount()-1);
for (_j = (byte) (0) ; _j <= _limit; _j++) {
_curmerca.setPosition(_j);
_sku = _curmerca.GetInt("UniqueID");
_promoautosenal = _curmerca.GetInt("PromoAutoSenal");
// A row is kept when a tope is active and the row is for any tope (0) or for the active one; the
// others are deleted.
if (mostCurrent._mdl._promogrp._promos[_promocodult]._topeactivoult>0 && (_promoautosenal==0 || _promoautosenal==mostCurrent._mdl._promogrp._promos[_promocodult]._topeactivoult)) { 
_mapmercaya = new anywheresoftware.b4a.objects.collections.Map();
_mapmercaya.Initialize();
_mapmercaya.Put((Object)("UniqueID"),(Object)(_sku));
_listmap.Add((Object)(_mapmercaya.getObject()));
 }else {
_mapmercaya = new anywheresoftware.b4a.objects.collections.Map();
_mapmercaya.Initialize();
_mapmercaya.Put((Object)("UniqueID"),(Object)(_sku));
_mapmercaya.Put((Object)("PromoAutoSenal"),(Object)(_promoautosenal));
_mapmercaya.Put((Object)("PromoCod"),(Object)(_promocodult));
_mapmercaya.Put((Object)("senalp"),(Object)(1));
mostCurrent._dbutils._deleterecord(mostCurrent.activityBA,mostCurrent._starter._sql2,"mercasel",_mapmercaya);
 };
 }
 };
_curmerca.Close();
// automatic promo items of the active tope that are missing get added
if (mostCurrent._mdl._promogrp._promos[_promocodult]._topeactivoult>0) {
_limit = mostCurrent._mdl._promogrp._promos[_promocodult]._skuautocant();
for (_j = (byte) (1) ; _j <= _limit; _j++) {
_item = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._mdl._promogrp._promos[_promocodult]._mercaauto.Get((int) (_j-1))));
_tipo = (int) (BA.ObjectToNumber(_item.Get((Object)("Tipo"))));
// Items for another tope are skipped; tope 0 items always apply.
if (_tipo!=0 && _tipo!=mostCurrent._mdl._promogrp._promos[_promocodult]._topeactivoult) { 
continue;
 };
_finmapa = anywheresoftware.b4a.keywords.Common.False;
_rows = (int) (_listmap.getSize()-1);
for (_i = (int) (0) ; _i <= _rows; _i++) {
_mapmercaya = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listmap.Get(_i)));
// Items already kept are not added again.
if ((_item.Get((Object)("Codigo"))).equals(_mapmercaya.Get((Object)("UniqueID")))) {
_finmapa = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;
 };
 }
if (_finmapa==anywheresoftware.b4a.keywords.Common.False) { 
// The quantity is passed as a float.
_aggmercaselpromoauto((int) (BA.ObjectToNumber(_item.Get((Object)("Codigo")))),(float) (BA.ObjectToNumber(_item.Get((Object)("Cant")))),_item);};
 }
 };
_mostrartotalfactura();
anywheresoftware.b4a.keywords.Common.LogImpl("633554631","PromoActualizarGrid",0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Asks the promo at _codigopromo for the discount on this product and quantity. When a tope is
 * reached, preference 47 at 0 applies it at once; any other value opens the promo panel with
 * buttons up to that tope. A tope change also schedules a recomputation through _t. Returns the
 * discount.
 */
public static double  _promocomprobarmerca(int _codigopromo,int _codmerca,int _cant) throws Exception{
double _descmerca = 0;
int _i = 0;
_descmerca = mostCurrent._mdl._promogrp._promos[_codigopromo]._comprobarmerca(_codmerca,_cant);
if (mostCurrent._mdl._promogrp._promos[_codigopromo]._comprobarpromoretorno>0 && mostCurrent._mdl._empdatosact._preferencias((int) (47))==0) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Aplicando promo: "+mostCurrent._mdl._promogrp._promos[_codigopromo]._descrip+anywheresoftware.b4a.keywords.Common.CRLF+" Tope: "+BA.NumberToString(mostCurrent._mdl._promogrp._promos[_codigopromo]._comprobarpromoretorno)),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mdl._promogrp._promos[_promocodult]._guardarinfopromoseleccionada(mostCurrent._mdl._promogrp._promos[_codigopromo]._comprobarpromoretorno);
_promoactualizargrid();
 }else if(mostCurrent._mdl._promogrp._promos[_codigopromo]._comprobarpromoretorno>0) { 
mostCurrent._lblpromo.setText(BA.ObjectToCharSequence(mostCurrent._mdl._promogrp._promos[_codigopromo]._descrip));
mostCurrent._panelpromo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelpromo.BringToFront();
// only the buttons up to the reached tope are shown
{
final int step23 = -1;
final int limit23 = (int) (1);
for (_i = (int) (5) ; (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23)) ) {
// E.g. tope 3 shows buttons 1 to 3 and hides buttons 4 and 5.
if (_i>mostCurrent._mdl._promogrp._promos[_codigopromo]._comprobarpromoretorno) {
switch (BA.switchObjectToInt(_i,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: 
mostCurrent._btnaplica.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 1: 
mostCurrent._btnaplica2.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 2: 
mostCurrent._btnaplica3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 3: 
mostCurrent._btnaplica4.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
case 4: 
mostCurrent._btnaplica5.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break;
}
;
 }else {
switch (BA.switchObjectToInt(_i,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: 
mostCurrent._btnaplica.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break;
case 1: 
mostCurrent._btnaplica2.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break;
case 2: 
mostCurrent._btnaplica3.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break;
case 3: 
mostCurrent._btnaplica4.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break;
case 4: 
mostCurrent._btnaplica5.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break;
}
;
 };
 }
};
if (mostCurrent._mdl._promogrp._promos[_codigopromo]._topeactivoult>0) {
mostCurrent._lblpromoactual.setText(BA.ObjectToCharSequence("Tope actual aplicado: "+BA.NumberToString(mostCurrent._mdl._promogrp._promos[_codigopromo]._topeactivoult)));
 }else {
mostCurrent._lblpromoactual.setText(BA.ObjectToCharSequence(""));
 };
 };
if (mostCurrent._mdl._promogrp._promos[_codigopromo]._cambiotope()==anywheresoftware.b4a.keywords.Common.True) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Aplicando cambios en promo: "+mostCurrent._mdl._promogrp._promos[_codigopromo]._descrip),anywheresoftware.b4a.keywords.Common.False);
// The recomputation runs 200 ms later, in _tmr_tick.
_t.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (true) return _descmerca;
return 0;
}
/**
 * Searches slots 1 to mdl._promoscant for a promo with this code and returns its slot. If none
 * matches, a new promo is initialized in the next slot and the count grows. E.g. with codes 7 and
 * 9 in slots 1 and 2, code 9 returns 2 and code 11 creates slot 3.
 */
public static int  _promonew(int _codigo,int _cantidad) throws Exception{
int _p = 0;
{
final int step2 = 1;
final int limit2 = mostCurrent._mdl._promoscant;
for (_p = (int) (1) ; (step2 > 0 && _p <= limit2) || (step2 < 0 && _p >= limit2); _p = ((int)(0 + _p + step2)) ) {
// Uninitialized slots are skipped in the search.
if (mostCurrent._mdl._promogrp._promos[_p].IsInitialized()==anywheresoftware.b4a.keywords.Common.True) {
if (_codigo==mostCurrent._mdl._promogrp._promos[_p]._codigo) {
if (true) return _p;
 };
 };
 }
};
mostCurrent._mdl._promoscant++;
mostCurrent._mdl._promogrp._promos[mostCurrent._mdl._promoscant]._initialize(processBA);
mostCurrent._mdl._promogrp._promos[mostCurrent._mdl._promoscant]._add(_codigo);
if (true) return mostCurrent._mdl._promoscant;
return 0;
}
public static String  _rellenocategorias() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur5 = null;
int[] _rw = null;
byte _i = 0;
byte _lastrow = 0;
byte _pref = 0;
int[] _rw2 = null;
_rw = new int[(int) (2)];
// The spinner is initialized here only if the layout has not done it.
if (mostCurrent._cmbrubros.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._cmbrubros.Initialize(mostCurrent.activityBA,"Spinner");};
mostCurrent._cmbrubros.Clear();
mostCurrent._cmbrubrosexq.Initialize();
// each entry maps the spinner position to a rubro id; negative ids are special filters
mostCurrent._cmbrubros.Add(" - Todos - ");
_rw[(int) (0)] = (int) (0);
_rw[(int) (1)] = (int) (0);
mostCurrent._cmbrubrosexq.Add((Object)(_rw));
if (mostCurrent._mdl._clienteact._canalcateg()>0) { 
mostCurrent._cmbrubros.Add("-Merc.Canal-");
_rw2 = new int[]{(int) (1),(int) (-10)};
mostCurrent._cmbrubrosexq.Add((Object)(_rw2));
 };
mostCurrent._cmbrubros.Add("-Merc.Faltan Venderle-");
_rw2 = new int[]{mostCurrent._cmbrubros.getSize()-1,(int) (-20)};
mostCurrent._cmbrubrosexq.Add((Object)(_rw2));
// Company flag 0 lists every rubro; any other value lists only rubros that have products.
if (mostCurrent._mdl._empdatosact._rubroocultarsmerca()==0) {
_cur5 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT UniqueID,Nombre FROM Rubros ORDER BY Orden ASC,Nombre"));
 }else {
_cur5 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT DISTINCT Rubros.UniqueID,Nombre FROM Rubros,Mercaderia WHERE sruprod=Rubros.UniqueID ORDER BY Orden ASC,Nombre"));
 };
_lastrow = (byte) (_cur5.getRowCount()-1);
for (_i = (byte) (0) ; _i <= _lastrow; _i++) {
_cur5.setPosition(_i);
mostCurrent._cmbrubros.Add(_cur5.GetString("Nombre"));
// Rubro entries are recorded at their position, after the fixed entries.
_rw2 = new int[]{mostCurrent._cmbrubros.getSize()-1,_cur5.GetInt("UniqueID")};
if (_i==0) { 
// The first rubro becomes the default filter.
_rubro = _rw2[(int) (1)];
 };
mostCurrent._cmbrubrosexq.Add((Object)(_rw2));
 }
_pref = (byte) (mostCurrent._mdl._empdatosact._preferencias((int) (10)));
// Preference 10 only matters for customers with a canal category. A value of 2 selects the canal
// entry, any other value except 3 selects the "not yet sold" entry, and 3 falls through to the
// first rubro.
if (_pref!=3 && mostCurrent._mdl._clienteact._canalcateg()>0) { 
if (_pref==2) { 
mostCurrent._cmbrubros.setSelectedIndex((int) (1));
_rubro = (int) (-10);
if (true) return "";
 };
mostCurrent._cmbrubros.setSelectedIndex((int) (2));
_rubro = (int) (-20);
if (true) return "";
 };
// Selects the first rubro entry: the size minus the rubro count. E.g. 3 fixed entries and 5 rubros
// give 8 - 1 - 4 = 3.
mostCurrent._cmbrubros.setSelectedIndex(mostCurrent._cmbrubros.getSize()-1-_lastrow);
return "";
}
/**
 * Selects the spinner entry for a rubro id and saves the id in mdl._gvalorint. An unknown id
 * changes nothing, and the grid is not reloaded here.
 */
public static String  _rubroselec(int _unique) throws Exception{
int[] _rw = null;
int _i = 0;
try {
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._cmbrubrosexq.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_rw = (int[])(mostCurrent._cmbrubrosexq.Get(_i));
if (_rw[(int) (1)]==_unique) { 
_rubro = _unique;
mostCurrent._cmbrubros.setSelectedIndex(_rw[(int) (0)]);
mostCurrent._mdl._gvalorint = _rubro;
if (true) return "";
 };
 }
};
 } 
       catch (Exception e10) {
			processBA.setLastException(e10); };
return "";
}
/**
 * Repaints columns 1 and 3 of the previous row with its stock color or white, then paints the same
 * columns of the new row gray. Column 0 is hidden and column 2 keeps its color. Errors show a
 * toast.
 */
public static String  _selectrow(int _row) throws Exception{
int _col = 0;
try {
// No repaint happens while nothing was selected (-1).
if (_selectedrow>-1) { 
// the previous row gets back its stock color
if (mostCurrent._colorcell.ContainsKey((Object)("a"+BA.NumberToString(_msel)))) {
// The color code is looked up with _msel, which callers still hold at the previous product.
if ((mostCurrent._colorcell.Get((Object)("a"+BA.NumberToString(_msel)))).equals((Object)(1))) {
{
final int step7 = 1;
final int limit7 = (int) (_numberofcolumns-1);
for (_col = (int) (1) ; (step7 > 0 && _col <= limit7) || (step7 < 0 && _col >= limit7); _col = ((int)(0 + _col + step7)) ) {
if (_col!=2) { 
_getview(_selectedrow,_col).setColor(_cellcolorbajomin);};
 }
};
 }else {
{
final int step14 = 1;
final int limit14 = (int) (_numberofcolumns-1);
for (_col = (int) (1) ; (step14 > 0 && _col <= limit14) || (step14 < 0 && _col >= limit14); _col = ((int)(0 + _col + step14)) ) {
if (_col!=2) { 
_getview(_selectedrow,_col).setColor(_cellcolorbajo0);};
 }
};
 };
 }else {
{
final int step22 = 1;
final int limit22 = (int) (_numberofcolumns-1);
for (_col = (int) (1) ; (step22 > 0 && _col <= limit22) || (step22 < 0 && _col >= limit22); _col = ((int)(0 + _col + step22)) ) {
if (_col!=2) { 
_getview(_selectedrow,_col).setColor(_cellcolor);};
 }
};
 };
 };
_selectedrow = _row;
{
final int step32 = 1;
final int limit32 = (int) (_numberofcolumns-1);
for (_col = (int) (1) ; (step32 > 0 && _col <= limit32) || (step32 < 0 && _col >= limit32); _col = ((int)(0 + _col + step32)) ) {
if (_col!=2) { 
_getview(_selectedrow,_col).setColor(_selectedrowcolor);};
 }
};
 } 
       catch (Exception e31) {
			processBA.setLastException(e31);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SelectRow"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Writes text into one cell through _getview.
 */
public static String  _setcell(int _row,int _col,String _text) throws Exception{
_getview(_row,_col).setText(BA.ObjectToCharSequence(_text));
return "";
}
/**
 * One-shot: stops itself and recomputes the promo rows.
 */
public static String  _tmr_tick() throws Exception{
_t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_promoactualizargrid();
return "";
}
/**
 * One-shot: hides the keyboard and stops itself.
 */
public static String  _tmrkeyboard_tick() throws Exception{
_p = new anywheresoftware.b4a.phone.Phone();
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_tmrkeyboard.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs a prefix search from the search box. Numeric text matches the article code (ARCOA when
 * escentralmio is 0, UniqueID otherwise), and other text matches the description. The keyboard is
 * hidden and _cargobusqueda rebuilds the grid. Errors show the exception in a toast.
 */
public static String  _txtbsc_enterpressed() throws Exception{
String _sql = "";
try {
// Quotes are doubled and % is appended, e.g. dulce d'oro becomes 'dulce d''oro%'.
_sql = "'"+mostCurrent._txtbsc.getText().replace("'","''")+"%'";
// numeric searches look at the article code
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txtbsc.getText())) { 
if (mostCurrent._mdl._empdatosact._escentralmio==0) { 
_sql = "SELECT * FROM Mercaderia WHERE ARCOA LIKE "+_sql+_strorden;
 }else {
_sql = "SELECT * FROM Mercaderia WHERE UniqueID LIKE "+_sql+_strorden;
 };
 }else {
_sql = "SELECT * FROM Mercaderia WHERE desprod LIKE "+_sql+_strorden;
 };
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_cargobusqueda(_sql);
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getObject()),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _txtbsc_itemclick(String _value) throws Exception{
return "";
}
/**
 * Runs the same search while typing, but only once the new text has more than 3 characters, e.g.
 * at "agua". The keyboard stays open.
 */
public static String  _txtbsc_textchanged(String _old,String _new) throws Exception{
String _sql = "";
_sql = "'"+_new.replace("'","''")+"%'";
if (_new.length()>3) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_new)) { 
if (mostCurrent._mdl._empdatosact._escentralmio==0) { 
_sql = "SELECT * FROM Mercaderia WHERE ARCOA LIKE "+_sql+_strorden;
 }else {
_sql = "SELECT * FROM Mercaderia WHERE UniqueID LIKE "+_sql+_strorden;
 };
 }else {
_sql = "SELECT * FROM Mercaderia WHERE desprod LIKE "+_sql+_strorden;
 };
_cargobusqueda(_sql);
 };
return "";
}
/**
 * On losing focus the keyboard is hidden between two DoEvents calls.
 */
public static String  _txtprecionew_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.DoEvents();anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);anywheresoftware.b4a.keywords.Common.DoEvents();};
return "";
}
/**
 * Same handling for the percent box.
 */
public static String  _txtprecioporcnew_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.DoEvents();anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);anywheresoftware.b4a.keywords.Common.DoEvents();};
return "";
}
}
