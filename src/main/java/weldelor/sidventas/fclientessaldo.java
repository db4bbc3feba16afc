package weldelor.sidventas;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that hosts the balance screen; implementing B4AActivity lets the runtime add menu items
 * and route events through processBA and activityBA.
 */
public class fclientessaldo extends Activity implements B4AActivity{
	/**
	 * The instance whose events are live. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set; delayed runnables check it so they act only on the current
	 * instance.
	 */
	public static fclientessaldo mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width, and reset in each onCreate so that a new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run; passed as the FirstTime
	 * argument, which opens the database only on that first create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created in the first onCreate of the process and reused by every later instance; it holds
	 * the event subs registered by loadHtSubs.
	 */
	public static BA processBA;
	ActivityWrapper _activity;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it so only one copy of the screen is live. It is cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves the process
     * marked as running.
     */
    public static boolean dontPause;
    /**
     * Per-instance BA bound to the layout. It stays null until afterFirstLayout runs, which lets
     * onResume tell a resume apart from a first start.
     */
    BA activityBA;
    /**
     * Filled by addMenuItem before the options menu is built; null means there are no items, and
     * onCreateOptionsMenu then returns false.
     */
    ArrayList<B4AMenuItem> menuItems;
    @Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, so a screen with no menu keeps it null.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA and records the screen density
		// used for scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.fclientessaldo");
            // Registers this class's methods so that subExists and raiseEvent can find subs such
            // as activity_keypress by name.
            processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
			
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fclientessaldo).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the previous activity BA so that no event reaches a view tree that is being
        // replaced.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout waits for this instance's layout rather than the last one's.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to startFromActivity, and it is posted here only when that call returns
        // true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then copies its measured size into the
	 * layout params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if an earlier poll already finished, or if the activity has been paused away.
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means layout has not happened yet, so the poll runs again in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params so the root keeps the
			// size it had at first layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs the process globals and then the activity globals,
	 * and then raises activity_create and activity_resume in that order.
	 */
	private void afterFirstLayout() {
        // A newer instance may have taken over while the layout was pending; in that case this one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.fclientessaldo");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create, CREATE passes the objects the
        // shell needs, and the wrapper is then rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.fclientessaldo", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then the activity globals that allocate the grid arrays and
        // view wrappers that _activity_create fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (fclientessaldo) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is read here before it is cleared, so activity_create sees true only once per
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If this instance lost mostCurrent during activity_create, for example because it was
		// paused, resume is left to onResume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fclientessaldo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so that, on API 11 and up, the menu is
        // rebuilt with any items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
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
            // A hook that returns true has built the menu itself.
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
                    // Items flagged addToBar show on the action bar when there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul to match the registered sub names; an item
			// whose event name is Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick; every other item falls
    // through to the default handling.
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
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The sub is checked first, so no event is raised when it is not defined.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises eventName_click with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class itself, for code that refers to this activity by class.
     */
    public static Class<?> getObject() {
		return fclientessaldo.class;
	}
	/**
	 * Caches whether activity_keypress exists; null means it has not been checked yet.
	 */
	private Boolean onKeySubExist = null;
	/**
	 * Same cache for activity_keyup.
	 */
	private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, Back is handled after this call returns, by a posted
			// HandleKeyDelayed, and is reported as consumed at once.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled right away; a false result falls through to the default
				// handler.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Carries the key code for the deferred Back handling posted by onKeyDown.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Returns true when the key is consumed. A null or true result from activity_keypress
		 * consumes it, and a false result on Back finishes the activity here, so Back still closes
		 * the screen. In this screen _activity_keypress returns true only while it is closing
		 * _panelcheque or _panel1.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (fclientessaldo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (fclientessaldo) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the activity keeps mostCurrent and stays marked as running.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An activity that is only going to the background is remembered, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set before the resume message is posted, so the message's check passes
        // for this instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume. It raises activity_resume only if the instance it was made for is
     * still mostCurrent when it runs, so a pause in between cancels it.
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
            BA.LogInfo("** Activity (fclientessaldo) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first, then to any onactivityresult hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which resets this screen's fields and wrappers through _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        // One event is raised per permission, and the two arrays are read with the same index.
        Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

/**
 * Calls main.initializeProcessGlobals by reflection, using the application package name; any
 * failure is rethrown as a RuntimeException and stops the create.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Database handle for the whole process. It is created in _process_globals, opened in the first
 * activity_create from mdl's path and file name, and shared by every query here.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Sum of SaldoT over the listed documents, shown in _txttotal.
 */
public static double _saldo = 0;
/**
 * Running payment amount. While rows are selected it is the sum of their Saldo column; inside
 * _procesarpago it becomes the amount still left to spread.
 */
public static double _pago = 0;
/**
 * Receipt number written to every updated ClienteSaldo row, to NroFactGuia of the client's
 * cheques, and to EmpDtFactura.
 */
public static int _nrorecibo = 0;
public static double _sdocta = 0;
/**
 * Sum of Importe over the listed cheques, set by _cargocheques10; _btnchequeaceptar_click
 * subtracts it from the payment to get the cash part.
 */
public static double _ttlcheques = 0;
/**
 * Earliest VtoT of the listed documents, in milliseconds, or 0 when there are none; it is passed
 * to fChequesABM through mdl._gflaglng.
 */
public static long _fchvtomin = 0L;
/**
 * Number of overdue rows found by _readsqltable.
 */
public static int _cs = 0;
/**
 * 1 when at least one listed document is overdue; 0 lets Continuar sin pago close the screen
 * directly.
 */
public static byte _bobligarpago = (byte)0;
/**
 * Sum of SaldoT over the overdue documents; a payment below this value minus 1 triggers the
 * authorization prompt.
 */
public static double _impobligatorio = 0;
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrd = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.PanelWrapper _table = null;
/**
 * Map from grid row index to the UniqueID text in column 0 of that row; its insertion order is the
 * order in which _procesarpago pays the documents.
 */
public anywheresoftware.b4a.objects.collections.Map _selecteditems = null;
/**
 * The document grid has six columns: column 0 holds the UniqueID, column 4 the balance and column
 * 5 the overdue flag.
 */
public static int _numberofcolumns = 0;
/**
 * Row pitch, which is the cell height plus one line width, so the blue table background shows
 * between rows as grid lines.
 */
public static int _rowheight = 0;
public static int _rowheight_1 = 0;
public static int _linecolor = 0;
public static int _headercolor = 0;
public static int _headerfontcolor = 0;
/**
 * Per-column style arrays, each six long and indexed by column number.
 */
public static int[] _cellcolor = null;
public static int[] _fontcolor = null;
public static float[] _fontsize = null;
public static int[] _alignment = null;
/**
 * Full slot width of each column, separator included; _columnwidth_1 holds the same widths minus
 * _collinewidth and gives each label's width.
 */
public static int[] _columnwidth = null;
public static int[] _columnwidth_1 = null;
public static int _collinewidth = 0;
public static int _rowlinewidth = 0;
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
/**
 * Highlight colour for selected overdue rows, distinct from the yellow used for the other rows.
 */
public static int _selectedrowcolorvenc = 0;
public anywheresoftware.b4a.objects.PanelWrapper _headerchq = null;
public static int[] _columnwidthchq = null;
public static int[] _columnwidthchq_1 = null;
/**
 * Row highlighted in the cheque grid, or -1 for none.
 */
public static int _selectedrowchq = 0;
/**
 * UniqueID of the selected cheque, read from column 0, or 0 for none; the modify and delete
 * buttons use it.
 */
public static int _mselchq = 0;
public static int _headercolorchq = 0;
public anywheresoftware.b4a.objects.PanelWrapper _tablechq = null;
public static int _numberofcolumnschq = 0;
public anywheresoftware.b4a.objects.collections.Map _selecteditemschq = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaceptar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancelar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncheques = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncontinuarsinpago = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnguardar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcheque = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblefe = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsaldo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoolbox = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnrorecibo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpago = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttotal = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnchequeaceptar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnchequeagg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnchequeborrar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnchequemod = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblchqttl = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrdchq = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcheque = null;
/**
 * When true at resume, the grid is reread and the flag is cleared.
 */
public static boolean _cerrarlo = false;
/**
 * Records which path asked for authorization before fAutorizacion started: 1 from Continuar sin
 * pago, 3 from a payment. _activity_resume reads it and resets it.
 */
public static byte _senal = (byte)0;
/**
 * Chooses the fclientes._retorno value that _procesarpago sets: 1 when this is true and 0 when it
 * is false.
 */
public static boolean _continuarvendiendo = false;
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
public weldelor.sidventas.fclientessaldoverpagos _fclientessaldoverpagos = null;
public weldelor.sidventas.ffactura2 _ffactura2 = null;
public weldelor.sidventas.ffactura3 _ffactura3 = null;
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
 * Adds the scroll grid, loads the ClientesSaldo layout and places the toolbox by orientation. It
 * then sizes the columns from the grid width and fills the grid from the database.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// _flxgrd is created in code and added before LoadLayout, 3% from the top and 90% of the height
// tall.
mostCurrent._flxgrd.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._flxgrd.getObject()),(int) (0),Common.PerYToCurrent((float) (3),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._activity.LoadLayout("ClientesSaldo",mostCurrent.activityBA);
// portrait: toolbox at the bottom; landscape: toolbox on the right
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
 }else {
mostCurrent._pnltoolbox.setTop((int) (0));
mostCurrent._pnltoolbox.setHeight((int) (mostCurrent._activity.getHeight()));
mostCurrent._pnltoolbox.setLeft((int) (mostCurrent._activity.getWidth()-mostCurrent._pnltoolbox.getWidth()));
mostCurrent._flxgrd.setWidth((int) (mostCurrent._pnltoolbox.getLeft()-mostCurrent._flxgrd.getLeft()));
mostCurrent._flxgrd.setHeight((int) (mostCurrent._activity.getHeight()));
 };
// The scroll panel becomes the table; its blue background shows through the gaps between the cells
// as grid lines.
mostCurrent._flxgrd.getPanel().setColor(Colors.Black);
mostCurrent._flxgrd.getPanel().setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._table = mostCurrent._flxgrd.getPanel();
mostCurrent._table.setColor(_linecolor);
mostCurrent._flxgrdchq.getPanel().setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._tablechq = mostCurrent._flxgrdchq.getPanel();
// Columns 0 and 5 are one line wide, so after the separator is taken off their labels have zero
// width and the UniqueID and the flag are not seen. For a 480 px grid, column 1 gets 100 px,
// column 2 gets 123 px, and columns 3 and 4 get 120 px each.
_columnwidth[(int) (0)] = _collinewidth;
_columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth()/(double)4.8);
_columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth()/(double)3.9);
_columnwidth[(int) (3)] = (int) (mostCurrent._flxgrd.getWidth()/(double)4);
_columnwidth[(int) (4)] = (int) (mostCurrent._flxgrd.getWidth()/(double)4);
_columnwidth[(int) (5)] = _collinewidth;
{
final int step20 = 1;
final int limit20 = (int) (_numberofcolumns-1);
// Each label width is its slot minus one separator, so every cell leaves a gap one line wide on
// its right.
for (int col = (int) (0); (step20 > 0 && col <= limit20) || (step20 < 0 && col >= limit20); col = ((int)(0 + col + step20))) {
_columnwidth_1[col] = (int) (_columnwidth[col]-_collinewidth);
 }
};
// Selection state starts empty before the grid is filled.
_selectedrow = (int) (-1);
mostCurrent._selecteditems.Initialize();
mostCurrent._selecteditemschq.Initialize();
// The database is opened only on the first create in the process; later creates reuse the open
// _sql1.
if (_firsttime) {
_sql1.Initialize(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename,Common.True);
 };
// Reading the table also preselects the overdue rows and sets _pago to their total.
_readsqltable();
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Saldos #"+BA.NumberToString(mostCurrent._mdl._clienteact._codigo())+"-"+mostCurrent._mdl._clienteact._nombre()));
mostCurrent._txtpago.setColor(Colors.LightGray);
mostCurrent._txtnrorecibo.setColor(Colors.LightGray);
return "";
}
/**
 * Back closes the cheque panel, or failing that _panel1, and reports the key as consumed. In every
 * other case it returns false, so on Back HandleKeyDelayed finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._panelcheque.getVisible()==Common.True) { 
mostCurrent._panelcheque.setVisible(Common.False);
mostCurrent._pnltoolbox.setVisible(Common.False);
if (true) return Common.True;
 }else {
if (mostCurrent._panel1.getVisible()==Common.True) { 
mostCurrent._panel1.setVisible(Common.False);
mostCurrent._pnltoolbox.setVisible(Common.True);
if (true) return Common.True;
 };
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Finishes at once if main._forceclose is set, and rereads the grid when _cerrarlo is set. It then
 * acts on the code left in mdl._gflag2: 5 reopens the cheque panel with a fresh list, 10 finishes
 * with fclientes._retorno 1 after the action recorded in _senal, and a value above 250 hides
 * Continuar sin pago and reports the denial.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._main._forceclose==Common.True) { 
mostCurrent._activity.Finish();};
if (_cerrarlo==Common.True) { 
_cerrarlo = Common.False;
_readsqltable();
 };
// gflag2 is set by the cheque and authorization screens on return
if (mostCurrent._mdl._gflag2==5) { 
_cargocheques10();
mostCurrent._panel1.setVisible(Common.True);
mostCurrent._panelcheque.setVisible(Common.True);
mostCurrent._pnltoolbox.setVisible(Common.False);
 }else {
if (mostCurrent._mdl._gflag2==10) { 
// _senal 1 needs only the toast; _senal 3 saves the payment with _continuarvendiendo true, so
// selling goes on.
if (_senal==1) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Autorizado, Cont. sin Pago"),Common.True);
 }else if(_senal==3) { 
_continuarvendiendo = Common.True;
Common.ToastMessageShow(BA.ObjectToCharSequence("Autorizado, Guardando Pago parcial"),Common.True);
_procesarpago();
 };
// Both flags are reset here, and fclientes._retorno ends as 1 whatever _senal held, 0 included.
_continuarvendiendo = Common.False;
_senal = (byte) (0);
mostCurrent._fclientes._retorno = (int) (1);
mostCurrent._activity.Finish();
 }else {
if (mostCurrent._mdl._gflag2>250) { 
mostCurrent._btncontinuarsinpago.setVisible(Common.False);
mostCurrent._panel1.setVisible(Common.False);
Common.ToastMessageShow(BA.ObjectToCharSequence("Autorización denegada."),Common.True);
mostCurrent._pnltoolbox.setVisible(Common.True);
 };
 };
 };
// _senal and mdl._gvalorint are cleared on every resume, after any branch above has used them.
_senal = (byte) (0);
mostCurrent._mdl._gvalorint = (int) (0);
return "";
}
/**
 * Appends one row of labels to the table. The values must number exactly _numberofcolumns;
 * otherwise it logs and adds nothing. The row index is the child count divided by the column
 * count, so cell (row, col) is child row*6+col, and _getview relies on that; with 35 px rows, row
 * 2 starts at y 70.
 */
public static String  _addrow(String[] _text) throws Exception{
int _col = 0;
int _row = 0;
int _xpos = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
weldelor.sidventas.fclientes._rowcol _rowcol1 = null;
if (_text.length!=_numberofcolumns) { 
Common.LogImpl("626738693","Wrong number of values.",0);
if (true) return "";
 };
_row = _numberofrows();
_xpos = 0;
{
final int step6 = 1;
final int limit6 = (int) (_numberofcolumns-1);
for (_col = (int) (0); (step6 > 0 && _col <= limit6) || (step6 < 0 && _col >= limit6); _col = ((int)(0 + _col + step6))) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"cell");
_lbl.setText(BA.ObjectToCharSequence(_text[_col]));
_lbl.setGravity(_alignment[_col]);
_lbl.setTextSize(_fontsize[_col]);
_lbl.setTextColor(_fontcolor[_col]);
_lbl.setColor(_cellcolor[_col]);
// The tag carries the row and column so the shared cell click handler can find the row.
_rowcol1 = new weldelor.sidventas.fclientes._rowcol();
_rowcol1.Initialize();
_rowcol1.Col = _col;
_rowcol1.Row = _row;
_lbl.setTag((Object)(_rowcol1));
// Each label sits at the running x of its slot and is one line narrower and one line lower than
// the slot, which leaves the grid lines showing.
mostCurrent._table.AddView((android.view.View)(_lbl.getObject()),_xpos,(int) (_rowheight*_row),_columnwidth_1[_col],_rowheight_1);
_xpos = (int) (_xpos+_columnwidth[_col]);
 }
};
// The table height grows with each row so the scroll view can reach it.
mostCurrent._table.setHeight((int) (_numberofrows()*_rowheight));
return "";
}
/**
 * Works like _addrow but on the cheque table, using the same column count, widths and styles as
 * the document grid.
 */
public static String  _addrowchq(String[] _text) throws Exception{
int _col = 0;
int _row = 0;
int _xpos = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
weldelor.sidventas.fclientes._rowcol _rowcol1 = null;
if (_text.length!=_numberofcolumns) { 
Common.LogImpl("626017797","Wrong number of values.",0);
if (true) return "";
 };
_row = _numberofrowschq();
_xpos = 0;
{
final int step6 = 1;
final int limit6 = (int) (_numberofcolumns-1);
for (_col = (int) (0); (step6 > 0 && _col <= limit6) || (step6 < 0 && _col >= limit6); _col = ((int)(0 + _col + step6))) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"cell");
_lbl.setText(BA.ObjectToCharSequence(_text[_col]));
_lbl.setGravity(_alignment[_col]);
_lbl.setTextSize(_fontsize[_col]);
_lbl.setTextColor(_fontcolor[_col]);
_lbl.setColor(_cellcolor[_col]);
_rowcol1 = new weldelor.sidventas.fclientes._rowcol();
_rowcol1.Initialize();
_rowcol1.Col = _col;
_rowcol1.Row = _row;
_lbl.setTag((Object)(_rowcol1));
mostCurrent._tablechq.AddView((android.view.View)(_lbl.getObject()),_xpos,(int) (_rowheight*_row),_columnwidth_1[_col],_rowheight_1);
_xpos = (int) (_xpos+_columnwidth[_col]);
 }
};
mostCurrent._tablechq.setHeight((int) (_numberofrowschq()*_rowheight));
return "";
}
/**
 * Returns the Nmb of the Banco row with that UniqueID, as ExecQuerySingleResult returns it.
 */
public static String  _bscbanconombre(int _codban) throws Exception{
if (true) return _sql1.ExecQuerySingleResult("Select Nmb From Banco WHERE UniqueID="+BA.NumberToString(_codban));
return "";
}
/**
 * Checks the entered payment, the dates, the receipt number, the selection and the overdue amount,
 * then saves through _procesarpago, either at once or after an authorization round trip.
 */
public static String  _btnaceptar_click() throws Exception{
long _fffecha = 0L;
int _r = 0;
// parseDouble throws on text that is not a number, so the click ends here in that case.
_pago = (double)(Double.parseDouble(mostCurrent._txtpago.getText()));
if (_pago<0) { 
Common.Msgbox(BA.ObjectToCharSequence("El importe a pagar no puede ser negativo"),BA.ObjectToCharSequence("Pago"),mostCurrent.activityBA);
if (true) return "";
 };
// fechaminima is compared in seconds, hence the clock divided by 1000; a minimum date after now
// closes the screen with retorno 0.
if (mostCurrent._mdl._empdatosact._fechaminima()>DateTime.getNow()/(double)1000) { 
Common.Msgbox(BA.ObjectToCharSequence("La fecha no puede ser anterior que la Actual"),BA.ObjectToCharSequence("pago"),mostCurrent.activityBA);
mostCurrent._fclientes._retorno = (int) (0);
mostCurrent._activity.Finish();
if (true) return "";
 };
// Any error while reading or parsing the latest invoice date is recorded, and the remaining checks
// still run.
try { 
// latest invoice date later than the device date means the clock is behind
_fffecha = (long) (Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT Max(fec_fac) FROM Factura")));
// fec_fac is treated as seconds and scaled to milliseconds to compare with DateTime.getNow.
_fffecha = (long) (_fffecha*1000);
if (_fffecha>DateTime.getNow()) { 
mostCurrent._mdl._guardarenobservaciones(mostCurrent.activityBA,"FchAntCSp:"+DateTime.Date(DateTime.getNow()),(long) (-3));
Common.Msgbox(BA.ObjectToCharSequence("Las fechas de PAGO no pueden ser anterior que la Actual"),BA.ObjectToCharSequence("Facturas"),mostCurrent.activityBA);
mostCurrent._fclientes._retorno = (int) (0);
mostCurrent._activity.Finish();
if (true) return "";
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22); };
// With preference 22 at 0, the receipt number comes from _txtnrorecibo and must not be 0.
// Otherwise it is the stored number loaded by _factnumeracion(7), plus 1.
if (mostCurrent._mdl._empdatosact._preferencias((int) (22))==0) { 
if (mostCurrent._txtnrorecibo.getText().length()<=0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Ingrese el Nro de Recibo"),BA.ObjectToCharSequence("Nro. Recibo"),processBA);
if (true) return "";
 };
// The text goes through a double parse and is truncated, so 12.0 is accepted as 12.
_nrorecibo = (int) (Double.parseDouble(mostCurrent._txtnrorecibo.getText()));
if (_nrorecibo==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Ingrese el Nro de Recibo mayor a cero"),BA.ObjectToCharSequence("Nro. Recibo"),processBA);
if (true) return "";
 };
 }else {
mostCurrent._mdl._empdatosact._factnumeracion((byte) (7));
_nrorecibo = (int) (mostCurrent._mdl._empdatosact._factnro+1);
 };
// At least one document must be selected before anything is saved.
if (mostCurrent._selecteditems.getSize()<=0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("No selecciono Ningun pago!, Primero seleccione un documento a pagar"),BA.ObjectToCharSequence("pagos"),processBA);
if (true) return "";
 };
// the payment does not cover the overdue balance
if (_impobligatorio-1>_pago) { 
// With preference 21 at 0, the user chooses between asking for authorization, saving the payment
// only, or nothing; otherwise a plain Continuar or No prompt appears. The margin of 1 means that
// with 500 overdue, a payment of 499.50 skips the prompt but 498 does not.
if (mostCurrent._mdl._empdatosact._preferencias((int) (21))==0) { 
_r = 0;
_r = Common.Msgbox2(BA.ObjectToCharSequence("Como el importe de vencido es mayor al que Paga! ¿Desea solicitar autorización para poder venderle?"),BA.ObjectToCharSequence("Autorizacion"),"Pedir Autoriz.","No","Solo guardar el Pago",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
// Authorization path: it fills mdl._autorizatipo, sets _senal to 3 and starts fAutorizacion, and
// _activity_resume saves the payment if mdl._gflag2 comes back as 10.
if (_r==DialogResponse.POSITIVE) { 
mostCurrent._mdl._autorizatipo.Cliente = BA.NumberToString(mostCurrent._mdl._clienteact._codigo())+" "+mostCurrent._mdl._clienteact._nombre();
mostCurrent._mdl._autorizatipo.Tipo = "No Pago tot. Fact. Vencidas";
mostCurrent._mdl._autorizatipo.Factura = "Deuda Total$ "+mostCurrent._txttotal.getText();
mostCurrent._mdl._autorizatipo.Cod = 50;
_senal = (byte) (3);
Common.StartActivity(processBA,"fAutorizacion");
 }else if(_r==DialogResponse.NEGATIVE) { 
_continuarvendiendo = Common.False;
if (_controlarsenal93()==Common.True) { 
_procesarpago();
mostCurrent._mdl._clienteact._codanterior = mostCurrent._mdl._clienteact._codigo();
 };
 }else {
// The No button only clears _continuarvendiendo, and the screen stays open.
_continuarvendiendo = Common.False;
 };
 }else {
_r = Common.Msgbox2(BA.ObjectToCharSequence("El importe vencido es mayor al que Paga!"+Common.CRLF+"Continuar?"),BA.ObjectToCharSequence("Pago"),"Continuar","No","",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
// Only Continuar saves here, and selling goes on afterwards.
if (_r==DialogResponse.POSITIVE) { 
if (_controlarsenal93()==Common.True) { 
_continuarvendiendo = Common.True;
_procesarpago();
 };
 };
 };
 }else {
// The payment covers the overdue amount, so it is saved and selling goes on, unless preference 93
// sends it to authorization first.
if (_controlarsenal93()==Common.True) { 
_continuarvendiendo = Common.True;
_procesarpago();
 };
 };
return "";
}
/**
 * Hides the payment summary panel and brings the toolbox back.
 */
public static String  _btncancelar_click() throws Exception{
mostCurrent._panel1.setVisible(Common.False);
mostCurrent._pnltoolbox.setVisible(Common.True);
return "";
}
/**
 * Closes the cheque panel and shows the cash part as the payment minus _ttlcheques; 1500 paid with
 * 1200 in cheques shows 300.00.
 */
public static String  _btnchequeaceptar_click() throws Exception{
mostCurrent._panelcheque.setVisible(Common.False);
mostCurrent._lblefe.setText(BA.ObjectToCharSequence(Common.NumberFormat2((double)(Double.parseDouble(mostCurrent._txtpago.getText()))-_ttlcheques,(int) (1),(int) (2),(int) (2),Common.False)));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(mostCurrent._txtpago.getText()));
mostCurrent._pnltoolbox.setVisible(Common.True);
return "";
}
/**
 * Opens fChequesABM with gcodigo 0 and gvalorint 10 and passes the earliest due date in gflaglng;
 * _activity_resume clears gvalorint again.
 */
public static String  _btnchequeagg_click() throws Exception{
mostCurrent._mdl._gcodigo = (int) (0);
mostCurrent._mdl._gvalorint = (int) (10);
mostCurrent._mdl._gflaglng = _fchvtomin;
Common.StartActivity(processBA,"fChequesABM");
return "";
}
/**
 * Deletes the selected cheque after a Si Borrar confirmation and does nothing when none is
 * selected; any failure shows Error al borrar.
 */
public static String  _btnchequeborrar_click() throws Exception{
int _s = 0;
try { 
if (_mselchq>0) { 
_s = 0;
_s = Common.Msgbox2(BA.ObjectToCharSequence("Desea Borrar el"+Common.CRLF+" Cheque seleccionado?"),BA.ObjectToCharSequence("Anular Cheque"),"Si Borrar","Cancelar","",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_s==DialogResponse.POSITIVE) { 
mostCurrent._mdl._gcodigo = _mselchq;
_sql1.ExecNonQuery2("DELETE FROM Cheque WHERE UniqueID=?",Common.ArrayToList(new Object[]{(Object)(_mselchq)}));
// the deleted cheque leaves the list and the totals
_mselchq = 0;
_selectedrowchq = (int) (-1);
_cargocheques10();
 };
 };
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.Msgbox(BA.ObjectToCharSequence("Error al borrar."),BA.ObjectToCharSequence("Fallo"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Opens fChequesABM for the selected cheque with the same values as adding, except that gcodigo
 * carries the cheque UniqueID.
 */
public static String  _btnchequemod_click() throws Exception{
if (_mselchq>0) { 
mostCurrent._mdl._gcodigo = _mselchq;
mostCurrent._mdl._gvalorint = (int) (10);
mostCurrent._mdl._gflaglng = _fchvtomin;
Common.StartActivity(processBA,"fChequesABM");
 };
return "";
}
/**
 * Swaps the toolbox for the cheque panel and reloads the cheque list.
 */
public static String  _btncheques_click() throws Exception{
mostCurrent._pnltoolbox.setVisible(Common.False);
mostCurrent._panelcheque.setVisible(Common.True);
_cargocheques10();
return "";
}
/**
 * Leaves without paying when that is allowed: the screen closes with retorno 1 when nothing is
 * overdue, when _impobligatorio is negative, or when preference 39 is 1. Otherwise the user may
 * ask for authorization, which sets _senal to 1 and starts fAutorizacion.
 */
public static String  _btncontinuarsinpago_click() throws Exception{
int _r = 0;
// Same minimum-date check as in _btnaceptar_click, but here it calls mdl._guardarenobservaciones
// and keeps the screen open.
if (mostCurrent._mdl._empdatosact._fechaminima()>DateTime.getNow()/(double)1000) { 
mostCurrent._mdl._guardarenobservaciones(mostCurrent.activityBA,"FchAntCSsP:"+DateTime.Date(DateTime.getNow()),(long) (-2));
Common.Msgbox(BA.ObjectToCharSequence("Fecha anterior a la establecida para trabajar"),BA.ObjectToCharSequence("Dia"),mostCurrent.activityBA);
if (true) return "";
 };
if (_bobligarpago==0) { 
mostCurrent._fclientes._retorno = (int) (1);
mostCurrent._activity.Finish();
 }else {
// _impobligatorio is a sum of SaldoT values, so it is negative only when the overdue balances add
// up to a credit.
if (_impobligatorio<0) { 
mostCurrent._fclientes._retorno = (int) (1);
mostCurrent._activity.Finish();
 }else {
if (mostCurrent._mdl._empdatosact._preferencias((int) (39))==1) { 
mostCurrent._fclientes._retorno = (int) (1);
mostCurrent._activity.Finish();
 }else {
_r = 0;
_r = Common.Msgbox2(BA.ObjectToCharSequence("No pueder seguir sin realizar un pago. Desea solicitar autorización?"),BA.ObjectToCharSequence("Autorización"),"Pedir Autoriz.","Cancelar","",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_r==DialogResponse.POSITIVE) { 
// mdl._autorizatipo is initialized on first use, before its fields are set.
if (mostCurrent._mdl._autorizatipo.IsInitialized==Common.False) { 
mostCurrent._mdl._autorizatipo.Initialize();
 };
mostCurrent._mdl._autorizatipo.Cliente = BA.NumberToString(mostCurrent._mdl._clienteact._codigo())+" "+mostCurrent._mdl._clienteact._nombre();
mostCurrent._mdl._autorizatipo.Tipo = "No Pago Fact. Vencidas";
mostCurrent._mdl._autorizatipo.Factura = "Deuda Total$ "+mostCurrent._txttotal.getText();
mostCurrent._mdl._autorizatipo.Cod = 50;
_senal = (byte) (1);
Common.StartActivity(processBA,"fAutorizacion");
 };
 };
 };
 };
return "";
}
/**
 * Opens the summary panel with cash equal to the payment minus the cheque total, and total equal
 * to cash plus cheques; 1500 with 1200 in cheques gives cash 300 and total 1500.
 */
public static String  _btnguardar_click() throws Exception{
mostCurrent._lblefe.setText(BA.ObjectToCharSequence(Double.parseDouble(mostCurrent._txtpago.getText())-Double.parseDouble(mostCurrent._lblcheque.getText())));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(Double.parseDouble(mostCurrent._lblefe.getText())+Double.parseDouble(mostCurrent._lblcheque.getText())));
mostCurrent._panel1.setVisible(Common.True);
mostCurrent._pnltoolbox.setVisible(Common.False);
return "";
}
/**
 * Rebuilds the cheque grid from the client's Cheque rows with Category above 0, ordered by
 * UniqueID. It stores their Importe total in _ttlcheques, _lblchqttl and _lblcheque.
 */
public static String  _cargocheques10() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlcargo = null;
String[] _header = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlcargo2 = null;
double _ttl = 0;
int _row = 0;
String[] _arr = null;
int _idbanco = 0;
_sqlcargo = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_clearallchq();
_sqlcargo = (anywheresoftware.b4a.sql.SQL.CursorWrapper) _sqlcargo.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT ClienteSaldo.* FROM ClienteSaldo WHERE CliT="+BA.NumberToString(mostCurrent._mdl._clienteact._codigo())+" AND SaldoT<>0 Order By VtoT Asc"));
// The header has five titles; the sixth slot stays empty.
_header = new String[_numberofcolumns];
java.util.Arrays.fill(_header,"");
_header[(int) (0)] = "Nro";
_header[(int) (1)] = "Nro";
_header[(int) (2)] = "Banco";
_header[(int) (3)] = "Importe";
_header[(int) (4)] = "Fch.Pago";
// _setheaderchq builds its labels only once, so later calls keep the first titles.
_setheaderchq(_header);
_sqlcargo2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sqlcargo2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) _sqlcargo2.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM Cheque WHERE Cliente="+BA.NumberToString(mostCurrent._mdl._clienteact._codigo())+" AND Category>0 ORDER BY UniqueID ASC"));
_ttl = 0;
if (_sqlcargo2.getRowCount()>0) { 
{
final int step18 = 1;
final int limit18 = (int) (_sqlcargo2.getRowCount()-1);
for (_row = (int) (0); (step18 > 0 && _row <= limit18) || (step18 < 0 && _row >= limit18); _row = ((int)(0 + _row + step18))) {
_arr = new String[_numberofcolumns];
java.util.Arrays.fill(_arr,"");
_sqlcargo2.setPosition(_row);
_arr[(int) (0)] = _sqlcargo2.GetString("UniqueID");
_arr[(int) (1)] = BA.NumberToString(_sqlcargo2.GetInt("NroChq"));
_idbanco = _sqlcargo2.GetInt("AuxInt");
// An AuxInt of 0 or less has no Banco row to look up and is shown as Otro(No Listado).
if (_idbanco>0) { 
_arr[(int) (2)] = _bscbanconombre(_idbanco);
 }else {
_arr[(int) (2)] = "Otro(No Listado)";
 };
_ttl = (double) (_ttl+_sqlcargo2.GetDouble("Importe"));
_arr[(int) (3)] = Common.NumberFormat2(_sqlcargo2.GetDouble("Importe"),(int) (1),(int) (2),(int) (2),Common.False);
// FechaVenc is treated as seconds and scaled to milliseconds for DateTime.Date.
_arr[(int) (4)] = DateTime.Date(_sqlcargo2.GetLong("FechaVenc")*(long) (1000));
_addrowchq(_arr);
 }
};
 };
_sqlcargo2.Close();
_sqlcargo.Close();
// _ttl stays 0 when the client has no cheques, so both labels show 0.00.
_ttlcheques = _ttl;
mostCurrent._lblchqttl.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_ttl,(int) (1),(int) (2),(int) (2),Common.False)));
mostCurrent._lblcheque.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_ttl,(int) (1),(int) (2),(int) (2),Common.False)));
return "";
}
/**
 * Every grid label raises this event, and the row comes from its tag. While the cheque panel is
 * hidden the tap toggles a document row; otherwise it selects a cheque and stores the UniqueID
 * from its column 0 in _mselchq.
 */
public static String  _cell_click() throws Exception{
weldelor.sidventas.fclientes._rowcol _rowcol1 = null;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
_rowcol1 = new weldelor.sidventas.fclientes._rowcol();
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell.setObject((android.widget.TextView)(Common.Sender(mostCurrent.activityBA)));
_rowcol1 = (weldelor.sidventas.fclientes._rowcol)(_cell.getTag());
if (mostCurrent._panelcheque.getVisible()==Common.False) { 
_selectrow(_rowcol1.Row);
 }else {
_mselchq = (int) (Double.parseDouble(_getviewchq(_rowcol1.Row,(int) (0)).getText()));
_selectrowchq(_rowcol1.Row);
 };
return "";
}
/**
 * Selects the tapped cheque row and stores its UniqueID from column 0 in _mselchq.
 */
public static String  _cellchq_click() throws Exception{
weldelor.sidventas.fclientes._rowcol _rowcol1 = null;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
_rowcol1 = new weldelor.sidventas.fclientes._rowcol();
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell.setObject((android.widget.TextView)(Common.Sender(mostCurrent.activityBA)));
_rowcol1 = (weldelor.sidventas.fclientes._rowcol)(_cell.getTag());
_selectrowchq(_rowcol1.Row);
_mselchq = (int) (Double.parseDouble(_getviewchq(_rowcol1.Row,(int) (0)).getText()));
return "";
}
/**
 * Removes views from the last index down so that each index stays valid during removal, then
 * resets the height and the selection map.
 */
public static String  _clearall() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
for (_i = (int) (mostCurrent._table.getNumberOfViews()-1); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
mostCurrent._table.RemoveViewAt(_i);
 }
};
mostCurrent._table.setHeight((int) (0));
mostCurrent._selecteditems.Clear();
return "";
}
public static String  _clearallchq() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
for (_i = (int) (mostCurrent._tablechq.getNumberOfViews()-1); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
mostCurrent._tablechq.RemoveViewAt(_i);
 }
};
mostCurrent._tablechq.setHeight((int) (0));
mostCurrent._selecteditemschq.Clear();
return "";
}
/**
 * Returns true when the payment may be saved now. With preference 93 at 1 it returns false, and if
 * the user accepts it starts fAutorizacion with _senal 3, so the save happens from
 * _activity_resume.
 */
public static boolean  _controlarsenal93() throws Exception{
int _r = 0;
// preference 93 requires an authorization before saving the payment
if (mostCurrent._mdl._empdatosact._preferencias((int) (93))==1) { 
_r = 0;
_r = Common.Msgbox2(BA.ObjectToCharSequence("No pueder seguir sin solicitar autorización?"),BA.ObjectToCharSequence("Autorización"),"Pedir Autoriz.","Cancelar","",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_r==DialogResponse.POSITIVE) { 
if (mostCurrent._mdl._autorizatipo.IsInitialized==Common.False) { 
mostCurrent._mdl._autorizatipo.Initialize();
 };
mostCurrent._mdl._autorizatipo.Cliente = BA.NumberToString(mostCurrent._mdl._clienteact._codigo())+" "+mostCurrent._mdl._clienteact._nombre();
mostCurrent._mdl._autorizatipo.Tipo = "Autorizacion Fact. Vencidas";
mostCurrent._mdl._autorizatipo.Factura = "Deuda Total$ "+mostCurrent._txttotal.getText();
mostCurrent._mdl._autorizatipo.Cod = 50;
_senal = (byte) (3);
Common.StartActivity(processBA,"fAutorizacion");
 };
if (true) return Common.False;
 }else {
if (true) return Common.True;
 };
return false;
}
public static String  _getcell(int _row,int _col) throws Exception{
if (true) return _getview(_row,_col).getText();
return "";
}
public static String  _getcellchq(int _row,int _col) throws Exception{
if (true) return _getviewchq(_row,_col).getText();
return "";
}
/**
 * Cell (row, col) is child row*_numberofcolumns+col of the table, which holds only cell labels in
 * the order they were added; row 2, column 4 is child 16.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) _lbl.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._table.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
if (true) return _lbl;
return null;
}
public static anywheresoftware.b4a.objects.LabelWrapper  _getviewchq(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) _lbl.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._tablechq.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
if (true) return _lbl;
return null;
}
/**
 * Resets the screen's fields and sets the grid style: six columns, 34 dip cells with 1 dip lines,
 * blue lines, a cyan header, and per-column fonts, colours and alignment.
 */
public static String  _globals() throws Exception{
_saldo = 0;
_pago = 0;
_nrorecibo = 0;
_sdocta = 0;
_ttlcheques = 0;
_fchvtomin = 0L;
_cs = 0;
_bobligarpago = (byte) (0);
_impobligatorio = 0;
mostCurrent._flxgrd = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._table = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecteditems = new anywheresoftware.b4a.objects.collections.Map();
_numberofcolumns = 0;
_rowheight = 0;
_rowheight_1 = 0;
_linecolor = 0;
_headercolor = 0;
_headerfontcolor = 0;
_cellcolor = new int[(int) (6)];
;
_fontcolor = new int[(int) (6)];
;
_fontsize = new float[(int) (6)];
;
_alignment = new int[(int) (6)];
;
_columnwidth = new int[(int) (6)];
;
_columnwidth_1 = new int[(int) (6)];
;
_collinewidth = 0;
_rowlinewidth = 0;
_selectedrow = 0;
_selectedrowcolor = 0;
// Yellow marks selected rows that are not overdue.
_selectedrowcolor = Colors.Yellow;
_selectedrowcolorvenc = 0;
_selectedrowcolorvenc = Colors.RGB((int) (250),(int) (218),(int) (8));
_numberofcolumns = (int) (6);
_collinewidth = Common.DipToCurrent((int) (1));
_rowlinewidth = Common.DipToCurrent((int) (1));
_rowheight_1 = Common.DipToCurrent((int) (34));
// At density 2, cells are 68 px high and rows 70 px.
_rowheight = (int) (_rowheight_1+_rowlinewidth);
_linecolor = Colors.Blue;
_headercolor = Colors.RGB((int) (0),(int) (255),(int) (255));
_headercolorchq = 0;
_headercolorchq = Colors.RGB((int) (0),(int) (160),(int) (160));
_headerfontcolor = Colors.Black;
_cellcolor[(int) (0)] = Colors.White;
_cellcolor[(int) (1)] = Colors.White;
_cellcolor[(int) (2)] = Colors.White;
_cellcolor[(int) (3)] = Colors.White;
_cellcolor[(int) (4)] = Colors.White;
_cellcolor[(int) (5)] = Colors.White;
_fontcolor[(int) (0)] = Colors.Black;
_fontcolor[(int) (1)] = Colors.Black;
_fontcolor[(int) (2)] = Colors.RGB((int) (0),(int) (0),(int) (153));
_fontcolor[(int) (3)] = Colors.RGB((int) (0),(int) (0),(int) (153));
_fontcolor[(int) (4)] = Colors.RGB((int) (0),(int) (0),(int) (153));
_fontcolor[(int) (5)] = Colors.RGB((int) (0),(int) (0),(int) (153));
// Column 0 uses a smaller font, and header labels use each size minus 2.
_fontsize[(int) (0)] = (float) (12);
_fontsize[(int) (1)] = (float) (15);
_fontsize[(int) (2)] = (float) (15);
_fontsize[(int) (3)] = (float) (15);
_fontsize[(int) (4)] = (float) (15);
_fontsize[(int) (5)] = (float) (15);
// The amount columns 3 to 5 are right aligned.
_alignment[(int) (0)] = (int) (Gravity.CENTER_VERTICAL+Gravity.CENTER_HORIZONTAL);
_alignment[(int) (1)] = (int) (Gravity.CENTER_VERTICAL+Gravity.LEFT);
_alignment[(int) (2)] = (int) (Gravity.CENTER_VERTICAL+Gravity.CENTER_HORIZONTAL);
_alignment[(int) (3)] = (int) (Gravity.CENTER_VERTICAL+Gravity.RIGHT);
_alignment[(int) (4)] = (int) (Gravity.CENTER_VERTICAL+Gravity.RIGHT);
_alignment[(int) (5)] = (int) (Gravity.CENTER_VERTICAL+Gravity.RIGHT);
_columnwidthchq = new int[(int) (4)];
;
_columnwidthchq_1 = new int[(int) (4)];
;
_selectedrowchq = 0;
_mselchq = 0;
_numberofcolumnschq = (int) (4);
mostCurrent._headerchq = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._tablechq = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecteditemschq = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._btnaceptar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncancelar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncheques = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncontinuarsinpago = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnguardar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblcheque = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblefe = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsaldo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnltoolbox = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtnrorecibo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpago = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txttotal = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnchequeaceptar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnchequeagg = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnchequeborrar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnchequemod = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblchqttl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._flxgrdchq = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._panelcheque = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public static String  _header_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(Common.Sender(mostCurrent.activityBA)));
return "";
}
public static String  _headerchq_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(Common.Sender(mostCurrent.activityBA)));
return "";
}
/**
 * The row count is the child count divided by the column count, truncated; 18 labels give 3 rows.
 */
public static int  _numberofrows() throws Exception{
double _n = mostCurrent._table.getNumberOfViews();
_n = _n/(double)_numberofcolumns;
if (true) return (int) (_n);
return 0;
}
public static int  _numberofrowschq() throws Exception{
double _n = mostCurrent._tablechq.getNumberOfViews();
_n = _n/(double)_numberofcolumns;
if (true) return (int) (_n);
return 0;
}
/**
 * Saves the payment. It checks the selection and the receipt number again and applies _pago to the
 * selected ClienteSaldo rows in selection order. It then ties the client's Category 10 cheques to
 * the receipt, stores the receipt number and closes the screen with a retorno chosen by
 * _continuarvendiendo.
 */
public static String  _procesarpago() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m2 = null;
int _r = 0;
double _saldooriginal = 0;
double _imppagado = 0;
double _saldorestante = 0;
anywheresoftware.b4a.objects.collections.Map _map2 = null;
anywheresoftware.b4a.objects.collections.Map _map3 = null;
if (mostCurrent._selecteditems.getSize()<=0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("No selecciono Ningun pago! Primero seleccione un documento a pagar"),BA.ObjectToCharSequence("pagos"),processBA);
if (true) return "";
 };
if (mostCurrent._mdl._empdatosact._preferencias((int) (22))==0) { 
if (mostCurrent._txtnrorecibo.getText().length()<=0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Ingrese el Nro de Recibo"),BA.ObjectToCharSequence("Nro. Recibo"),processBA);
if (true) return "";
 };
_nrorecibo = (int) (Double.parseDouble(mostCurrent._txtnrorecibo.getText()));
 }else {
mostCurrent._mdl._empdatosact._factnumeracion((byte) (7));
_nrorecibo = (int) (mostCurrent._mdl._empdatosact._factnro+1);
 };
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_i = 0;
// spread the payment over the selected documents until it runs out
{
final int step18 = 1;
final int limit18 = (int) (mostCurrent._selecteditems.getSize()-1);
for (_i = (int) (0); (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18))) {
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2.Initialize();
// The map value is the UniqueID of the document; the key is its grid row, whose Saldo column gives
// the balance to pay.
_r = (int) (BA.ObjectToNumber(mostCurrent._selecteditems.GetValueAt(_i)));
// Column 4 parses because it was formatted by NumberFormat2 without grouping.
_saldooriginal = Double.parseDouble(_getcell((int) (BA.ObjectToNumber(mostCurrent._selecteditems.GetKeyAt(_i))),(int) (4)));
_m2.Put((Object)("NroRecibo"),(Object)(_nrorecibo));
_m2.Put((Object)("FechT"),(Object)((long) (DateTime.getNow()/(double)1000)));
// ImpPagado is read from the database so that the new amount adds to what was paid before.
_imppagado = Double.parseDouble(_sql1.ExecQuerySingleResult("Select ImpPagado FROM ClienteSaldo WHERE UniqueID="+BA.NumberToString(_r)));
_saldorestante = (double) (_pago);
// With _pago 700 and balances of 500 and then 300, the first row gets SaldoT 0 and ImpPagado plus
// 500, leaving 200. The second row gets ImpPagado plus 200 and SaldoT 100, and _pago becomes 0.
if (_saldorestante>=_saldooriginal) { 
_m2.Put((Object)("SaldoT"),(Object)(0));
_m2.Put((Object)("ImpPagado"),(Object)(_imppagado+_saldooriginal));
_pago = (double) (_pago-_saldooriginal);
 }else {
_m2.Put((Object)("ImpPagado"),(Object)(_imppagado+_pago));
_saldorestante = (double) (_saldooriginal-_pago);
// A remainder within one cent is written as 0.
if (Common.Abs(_saldorestante)<=0.01) { 
_saldorestante = 0;};
_m2.Put((Object)("SaldoT"),(Object)(_saldorestante));
_pago = 0;
 };
// _map1 is the match condition, so only the row with this UniqueID is updated.
_map1.Initialize();
_map1.Put((Object)("UniqueID"),(Object)(_r));
mostCurrent._dbutils._updaterecordmap(mostCurrent.activityBA,_sql1,"ClienteSaldo",_m2,_map1);
// Stops once the payment is used up; the selected rows after this point stay untouched.
if (_pago==0) { 
if (true) break;};
 }
};
// cheques reserved for this client (Category 10) are tied to the receipt
_map2 = new anywheresoftware.b4a.objects.collections.Map();
_map3 = new anywheresoftware.b4a.objects.collections.Map();
_map2.Initialize();
// The set values are Category 0 and NroFactGuia, matched on Category 10 and Cliente; after this,
// these cheques no longer pass the Category above 0 filter in _cargocheques10.
_map2.Put((Object)("Category"),(Object)(0));
_map2.Put((Object)("NroFactGuia"),(Object)(_nrorecibo));
_map3.Initialize();
_map3.Put((Object)("Category"),(Object)(10));
_map3.Put((Object)("Cliente"),(Object)(mostCurrent._mdl._clienteact._codigo()));
mostCurrent._dbutils._updaterecordmap(mostCurrent.activityBA,_sql1,"Cheque",_map2,_map3);
// The toast shows _txtpago, because _pago has been used up by the loop above.
Common.ToastMessageShow(BA.ObjectToCharSequence("Pago Guardado, por $"+mostCurrent._txtpago.getText()),Common.True);
// The UPDATE has no WHERE, so every EmpDtFactura row gets this receipt number in ReciboOrgT.
_sql1.ExecNonQuery2("UPDATE EmpDtFactura SET ReciboOrgT=?",Common.ArrayToList(new Object[]{(Object)(_nrorecibo)}));
if (_continuarvendiendo==Common.True) { 
mostCurrent._fclientes._retorno = (int) (1);
mostCurrent._activity.Finish();
 }else {
mostCurrent._fclientes._retorno = (int) (0);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Runs once per process: it creates the SQL object, which is opened later, and clears the flags
 * that carry state between resumes.
 */
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cerrarlo = false;
_senal = (byte) (0);
_continuarvendiendo = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Rebuilds the document grid for the current client from the ClienteSaldo rows with non-zero
 * SaldoT, earliest due date first. It recomputes the total, the earliest due date and the overdue
 * figures.
 */
public static String  _readsqltable() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlcargo = null;
String[] _header = null;
long _ahora = 0L;
int _row = 0;
String[] _arr = null;
long _vtot = 0L;
_sqlcargo = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_clearall();
// The sums below start again with the rows, so a reread does not add to the last one.
_saldo = 0;
_pago = 0;
_fchvtomin = 0L;
_cs = 0;
_bobligarpago = (byte) (0);
_impobligatorio = 0;
_sqlcargo = (anywheresoftware.b4a.sql.SQL.CursorWrapper) _sqlcargo.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT ClienteSaldo.* FROM ClienteSaldo WHERE CliT="+BA.NumberToString(mostCurrent._mdl._clienteact._codigo())+" AND SaldoT<>0 Order By VtoT Asc"));
_header = new String[_numberofcolumns];
java.util.Arrays.fill(_header,"");
_header[(int) (0)] = "Code";
_header[(int) (1)] = "Comp";
_header[(int) (2)] = "Vto.";
_header[(int) (3)] = "Total";
_header[(int) (4)] = "Saldo";
// This format applies to every later DateTime.Date call, the cheque dates included.
DateTime.setDateFormat("dd/MM/yy");
_setheader(_header);
// documents due before this time are overdue
_ahora = (long) (DateTime.getNow()-86400000L);
{
// VtoT is treated as seconds and scaled by 1000. With the cutoff set one day before now, a
// document due two days ago counts as overdue and one due twelve hours ago does not.
final int step5 = 1;
final int limit5 = (int) (_sqlcargo.getRowCount()-1);
for (_row = (int) (0); (step5 > 0 && _row <= limit5) || (step5 < 0 && _row >= limit5); _row = ((int)(0 + _row + step5))) {
_arr = new String[_numberofcolumns];
java.util.Arrays.fill(_arr,"");
_sqlcargo.setPosition(_row);
_arr[(int) (0)] = _sqlcargo.GetString("UniqueID");
_arr[(int) (1)] = _sqlcargo.GetString("NroT")+_sqlcargo.GetString("LetraT");
_vtot = (long) (_sqlcargo.GetLong("VtoT")*1000L);
_arr[(int) (2)] = DateTime.Date(_vtot);
if (_sqlcargo.GetDouble("ImpT")<1000) { 
_arr[(int) (3)] = Common.NumberFormat2(_sqlcargo.GetDouble("ImpT"),(int) (1),(int) (2),(int) (2),Common.False);
 }else {
_arr[(int) (3)] = Common.NumberFormat2(_sqlcargo.GetDouble("ImpT"),(int) (1),(int) (1),(int) (1),Common.False);
 };
_arr[(int) (4)] = Common.NumberFormat2(_sqlcargo.GetDouble("SaldoT"),(int) (1),(int) (2),(int) (2),Common.False);
// Keeps the smallest due date seen so far; 0 means none has been seen yet.
if (_fchvtomin>_vtot || _fchvtomin==0) { 
_fchvtomin = _vtot;};
// The row must be added before _selectrow and _setcell run, because both look up its labels.
_addrow(_arr);
// overdue rows are preselected and flagged with "1" in column 5
if (_vtot<_ahora) { 
_selectrow(_row);
_cs = (int) (_cs+1);
_bobligarpago = (byte) (1);
_impobligatorio = _impobligatorio+_sqlcargo.GetDouble("SaldoT");
_setcell(_row,(int) (5),BA.NumberToString(1));
 }else {
_setcell(_row,(int) (5),BA.NumberToString(0));
 };
_saldo = _saldo+_sqlcargo.GetDouble("SaldoT");
 }
};
mostCurrent._txttotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_saldo,(int) (1),(int) (2),(int) (2),Common.False)));
// After a fresh read _pago is the overdue total, and that becomes the default payment shown in
// _txtpago.
if (_pago>=0) { 
mostCurrent._txtpago.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_pago,(int) (1),(int) (2),(int) (2),Common.False)));}
else {
mostCurrent._txtpago.setText(BA.ObjectToCharSequence(0));};
_sqlcargo.Close();
return "";
}
/**
 * Toggles a document row. A selected row gets its colours back and its Saldo is subtracted from
 * _pago. An unselected row is stored with its UniqueID, painted yellow, or in the overdue colour
 * when column 5 is not 0, and its Saldo is added. _txtpago shows _pago, or 0 below zero; selecting
 * rows of 200 and 300 gives 500, and dropping the 200 leaves 300.
 */
public static String  _selectrow(int _row) throws Exception{
int _i = 0;
if (mostCurrent._selecteditems.ContainsKey((Object)(_row))) { 
{
final int step3 = 1;
final int limit3 = (int) (_numberofcolumns-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_getview(_row,_i).setColor(_cellcolor[_i]);
 }
};
mostCurrent._selecteditems.Remove((Object)(_row));
_pago = _pago-Double.parseDouble(_getcell(_row,(int) (4)));
 }else {
mostCurrent._selecteditems.Put((Object)(_row),(Object)(_getview(_row,(int) (0)).getText()));
if ((_getcell(_row,(int) (5))).equals(BA.NumberToString(0))) { 
{
final int step11 = 1;
final int limit11 = (int) (_numberofcolumns-1);
for (_i = (int) (0); (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11))) {
_getview(_row,_i).setColor(_selectedrowcolor);
 }
};
 }else {
{
final int step16 = 1;
final int limit16 = (int) (_numberofcolumns-1);
for (_i = (int) (0); (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16))) {
_getview(_row,_i).setColor(_selectedrowcolorvenc);
 }
};
 };
_pago = _pago+Double.parseDouble(_getcell(_row,(int) (4)));
 };
if (_pago>=0) { 
mostCurrent._txtpago.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_pago,(int) (1),(int) (2),(int) (2),Common.False)));}
else {
mostCurrent._txtpago.setText(BA.ObjectToCharSequence(0));};
return "";
}
/**
 * Single selection: it restores the colours of the previous cheque row, if there is one, and
 * paints the new row yellow.
 */
public static String  _selectrowchq(int _row) throws Exception{
int _i = 0;
int _i2 = 0;
if (_selectedrowchq>-1) { 
{
final int step2 = 1;
final int limit2 = (int) (_numberofcolumns-1);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
_getviewchq(_selectedrowchq,_i).setColor(_cellcolor[_i]);
 }
};
 };
_selectedrowchq = _row;
{
final int step6 = 1;
final int limit6 = (int) (_numberofcolumns-1);
for (_i2 = (int) (0); (step6 > 0 && _i2 <= limit6) || (step6 < 0 && _i2 >= limit6); _i2 = ((int)(0 + _i2 + step6))) {
_getviewchq(_row,_i2).setColor(_selectedrowcolor);
 }
};
return "";
}
public static String  _setcell(int _row,int _col,String _text) throws Exception{
_getview(_row,_col).setText(BA.ObjectToCharSequence(_text));
if (true) return "";
return "";
}
public static String  _setcellchq(int _row,int _col,String _text) throws Exception{
_getviewchq(_row,_col).setText(BA.ObjectToCharSequence(_text));
if (true) return "";
return "";
}
/**
 * Builds the header labels once and places them just above the grid; later calls return at once,
 * so the titles from the first call stay.
 */
public static String  _setheader(String[] _head) throws Exception{
int _col = 0;
int _height = 0;
int _xpos = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
if (mostCurrent._header.IsInitialized()) { 
if (true) return "";};
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
Common.LogImpl("626804232","Head",0);
_height = 0;
_xpos = 0;
{
final int step8 = 1;
final int limit8 = (int) (_numberofcolumns-1);
for (_col = (int) (0); (step8 > 0 && _col <= limit8) || (step8 < 0 && _col >= limit8); _col = ((int)(0 + _col + step8))) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"header");
_lbl.setText(BA.ObjectToCharSequence(_head[_col]));
_lbl.setGravity(Gravity.CENTER);
_lbl.setTextSize((float) (_fontsize[_col]-2));
_lbl.setColor(_headercolor);
_lbl.setTextColor(_headerfontcolor);
// The tag holds the column index of the header label.
_lbl.setTag((Object)(_col));
// Header height is half a row. For example, 68 px rows give
// a 34 px header.
_height = (int) (_rowheight_1/(double)2);
mostCurrent._header.AddView((android.view.View)(_lbl.getObject()),_xpos,(int) (0),_columnwidth_1[_col],_height);
_xpos = (int) (_xpos+_columnwidth[_col]);
 }
};
// The bottom edge overlaps the grid top by one pixel; with a 34 px header and a grid top of 40,
// the header spans 7 to 41.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._header.getObject()),mostCurrent._flxgrd.getLeft(),(int) (mostCurrent._flxgrd.getTop()-_height+1),mostCurrent._flxgrd.getWidth(),_height);
return "";
}
/**
 * Works like _setheader but for the cheque grid, with a darker cyan header, and adds the header to
 * _panelcheque.
 */
public static String  _setheaderchq(String[] _head) throws Exception{
int _col = 0;
int _height = 0;
int _xpos = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
if (mostCurrent._headerchq.IsInitialized()) { 
if (true) return "";};
mostCurrent._headerchq.Initialize(mostCurrent.activityBA,"");
Common.LogImpl("626083336","HeaderChq",0);
_height = 0;
_xpos = 0;
{
final int step8 = 1;
final int limit8 = (int) (_numberofcolumns-1);
for (_col = (int) (0); (step8 > 0 && _col <= limit8) || (step8 < 0 && _col >= limit8); _col = ((int)(0 + _col + step8))) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"header");
_lbl.setText(BA.ObjectToCharSequence(_head[_col]));
_lbl.setGravity(Gravity.CENTER);
_lbl.setTextSize((float) (_fontsize[_col]-2));
_lbl.setColor(_headercolorchq);
_lbl.setTextColor(_headerfontcolor);
_lbl.setTag((Object)(_col));
_height = (int) (_rowheight_1/(double)2);
mostCurrent._headerchq.AddView((android.view.View)(_lbl.getObject()),_xpos,(int) (0),_columnwidth_1[_col],_height);
_xpos = (int) (_xpos+_columnwidth[_col]);
 }
};
// Positioned against _flxgrdchq inside _panelcheque, so the header moves and hides with that
// panel.
mostCurrent._panelcheque.AddView((android.view.View)(mostCurrent._headerchq.getObject()),mostCurrent._flxgrdchq.getLeft(),(int) (mostCurrent._flxgrdchq.getTop()-_height+1),mostCurrent._flxgrdchq.getWidth(),_height);
return "";
}
}
