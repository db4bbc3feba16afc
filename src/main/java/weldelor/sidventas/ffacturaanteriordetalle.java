/*
 * Shows a scrollable four-column table of document lines read from SQLite, with a line count and a
 * formatted total below it, inside an Android activity that forwards its lifecycle, menu, key and
 * permission callbacks to B4A events through the shared processBA. onCreate builds the layout, and
 * WaitForLayout then polls until the layout has a nonzero width. afterFirstLayout then builds
 * activityBA, runs the globals and raises activity_create. activity_create sizes the grid, opens
 * _sql1 if it is closed and calls _cargarlineas. That method picks one of two queries and hands
 * each row to _addrow, which places labels on _table using _columnwidth and _rowheight. State is
 * static and shared across instances, so mostCurrent marks the instance whose views the static
 * methods touch.
 */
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
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The lines of the document selected in fFacturaAnterior, or, with mdl._gflag2 = 1, the goods sold to
 * customer mdl._gcodigo, with their quantities and amounts.
 */
public class ffacturaanteriordetalle extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static _
	 * method reaches its views through it, so those methods need it non-null.
	 */
	public static ffacturaanteriordetalle mostCurrent;
	/**
	 * Reset in onCreate so the layout wait finishes once for each created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised; it is passed as the firsttime
	 * argument and gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds a paused, unfinished instance weakly, so that a later onCreate can finish it and only
     * one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is created once per process; a later create reuses it and only finishes the
		// stale previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.ffacturaanteriordetalle");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ffacturaanteriordetalle).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout or ResumeMessage raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity BA so nothing reaches it before afterFirstLayout builds a new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout check is posted 5 ms later only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    static class WaitForLayout implements Runnable {
        @SuppressWarnings("deprecation")
		public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
            // A zero width means the view has not been measured yet, so the check is posted again
            // every 5 ms until it has.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured size into the layout params once, before any event reads the
			// activity size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // A delayed layout callback can fire for an instance that a newer one has already
        // replaced; that instance must not raise events.
        if (this != mostCurrent)
			return;
       
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.ffacturaanteriordetalle");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before this activity creates its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode SHELL is raised only on the first create; CREATE then receives the new
        // objects, and the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.ffacturaanteriordetalle", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ffacturaanteriordetalle) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start or finish activities; if another instance became current
		// meanwhile, resume is skipped here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ffacturaanteriordetalle) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection reaches invalidateOptionsMenu on API 11 and above; any failure is only
        // printed, and startup goes on.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
                e.printStackTrace();
			} 
		}
    }
	/**
	 * Items are kept in insertion order and turned into menu entries in onCreateOptionsMenu.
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
            // The action bar home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
		
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					getClass().getMethod("getActionBar").invoke(this), true);		
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation, and the collected items are not
		// added.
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
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with BA.cul, so a click raises that name plus
            // "_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    public static Class<?> getObject() {
		return ffacturaanteriordetalle.class;
	}
    /**
     * Null means not yet looked up; the result is cached on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is consumed at once and its handler runs in a later
			// message; other keys are handled synchronously.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; false on Back finishes the activity, and
			// false on any other key falls through to the default handling.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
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
			// Follows the keypress rule: null or true consumes the key release.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        // Closes any open message box before the pause event.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ffacturaanteriordetalle) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ffacturaanteriordetalle) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept weakly only when not finishing, so the next onCreate can finish it.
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
        // Set before posting, because ResumeMessage compares its activity against mostCurrent.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is null on the first resume; afterFirstLayout raises activity_resume itself
        // in that case.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Dropped if the instance was paused or replaced before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ffacturaanteriordetalle) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, String permissions[], 
        int[] grantResults) {
        // Raises one activity_permissionresult event per permission, pairing it with whether its
        // matching entry in grantResults was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
        
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    public static void initializeProcessGlobals() {
        try {
            // Process globals live in the package's main class and are reached by reflection; any
            // failure becomes a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Scroll view whose inner panel is _table; each table row is a set of labels on that panel.
 */
public ScrollViewWrapper _flxgrd = null;
public PanelWrapper _pnltoolbox = null;
public PanelWrapper _table = null;
public LabelWrapper _lblitem = null;
public LabelWrapper _lbltotal = null;
public ButtonWrapper _btnatras = null;
public static SQL _sql1 = null;
public static int _numberofcolumns = 0;
public static int _rowheight = 0;
public static int[] _columnwidth = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._flxgrd.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._table = mostCurrent._flxgrd.getPanel();
// The blue panel shows through the 1 dip gaps that _addrow leaves between the white cells, which
// draws the grid lines.
mostCurrent._table.setColor(Colors.Blue);
// Added before LoadLayout, so the loaded toolbox is drawn above the grid.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._flxgrd.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._activity.LoadLayout("facturaverdetalle",mostCurrent.activityBA);
// Pins the toolbox to the bottom at full width and cuts the grid height down to the toolbox top.
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
mostCurrent._flxgrd.setHeight(mostCurrent._pnltoolbox.getTop());
// Pixel widths per column. For a 1000 px grid at density 1: 1, 1000/1.7=588, 1000/7=142,
// 1000/4.4=227, so 958 px in total; the first cell ends up with width 0 after the 1 dip gap.
_columnwidth = new int[]{Common.DipToCurrent((int) (1)),(int) (mostCurrent._flxgrd.getWidth()/(double)1.7),(int) (mostCurrent._flxgrd.getWidth()/(double)7),(int) (mostCurrent._flxgrd.getWidth()/(double)4.4)};
// The SQL object is shared by the process, so the database is opened only when it is not open yet.
if (_sql1.IsInitialized()==Common.False) { 
_sql1.Initialize(mdl._dbpath,mdl._dbfilename,Common.True);
 };
_cargarlineas();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _addrow(String[] _values) throws Exception{
LabelWrapper _cell = null;
int _row = 0;
int _x = 0;
// The row index comes from the panel's view count, so _table must hold only complete rows of
// _numberofcolumns labels.
_row = _numberofrows();
for (int _col = 0; _col <= _numberofcolumns-1; _col++) {
_cell = new LabelWrapper();
_cell.Initialize(mostCurrent.activityBA,"cell");
_cell.setText(BA.ObjectToCharSequence(_values[_col]));
// Columns 2 and 3 (quantity and amount) are right-aligned; columns 0 and 1 are left-aligned.
_cell.setGravity(_col>1 ? Gravity.CENTER_VERTICAL+Gravity.RIGHT : Gravity.CENTER_VERTICAL+Gravity.LEFT);
_cell.setTextSize((float) (14));
_cell.setTextColor(Colors.Black);
_cell.setColor(Colors.White);
// Each cell sits at x and row*_rowheight and is 1 dip smaller in each direction; with a 35 px row
// height, row 2 starts at y=70 and is 34 px tall.
mostCurrent._table.AddView((android.view.View)(_cell.getObject()),_x,(int) (_rowheight*_row),(int) (_columnwidth[_col]-Common.DipToCurrent((int) (1))),(int) (_rowheight-Common.DipToCurrent((int) (1))));
_x = (int) (_x+_columnwidth[_col]);
 }
// Grows the inner panel to cover every row, so the scroll view can reach the last one.
mostCurrent._table.setHeight((int) (_numberofrows()*_rowheight));
return "";
}
public static String  _btnatras_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * A line's amount is its unit price (without VAT) by the quantity plus the line's VAT, as fFactura2
 * stores them.
 */
public static String  _cargarlineas() throws Exception{
SQL.CursorWrapper _cursor1 = null;
double _ttl = 0;
_cursor1 = new SQL.CursorWrapper();
// With flag 1, the lines of all of the customer's documents are summed per mer_movFAc, and the
// title shows the name from Clientes; otherwise the lines of ffacturaanterior._codfactsel are
// shown in UniqueID order.
if (mdl._gflag2==1) { 
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT Des_movFac,SUM(can_movFac) AS can,SUM(pun_movFac*can_movFac+iva_movFac) AS ttl FROM Factura,FacturaDeta WHERE CodFac_movFAc=Factura.UniqueID AND cli_fac=? GROUP BY mer_movFAc ORDER BY Des_movFac",new String[]{BA.NumberToString(mdl._gcodigo)})));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Mercaderia Vendida: "+_sql1.ExecQuerySingleResult2("SELECT NomClie FROM Clientes WHERE UniqueID=?",new String[]{BA.NumberToString(mdl._gcodigo)})));
 }else {
_cursor1.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT Des_movFac,can_movFac AS can,pun_movFac*can_movFac+iva_movFac AS ttl FROM FacturaDeta WHERE CodFac_movFAc=? ORDER BY UniqueID",new String[]{BA.NumberToString(ffacturaanterior._codfactsel)})));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Comprobante "+BA.NumberToString(ffacturaanterior._codfactsel)));
 };
for (int _i = 0; _i <= _cursor1.getRowCount()-1; _i++) {
_cursor1.setPosition(_i);
// Column 0 stays empty. NumberFormat2 uses at least 1 integer digit and no grouping: a quantity of
// 2.5 shows as "2.5" and 3 as "3", while an amount of 12.3 shows as "12.30".
_addrow(new String[]{"",_cursor1.GetString("Des_movFac"),Common.NumberFormat2(_cursor1.GetDouble("can"),(int) (1),(int) (2),(int) (0),Common.False),Common.NumberFormat2(_cursor1.GetDouble("ttl"),(int) (1),(int) (2),(int) (2),Common.False)});
// The total adds the raw doubles, not the rounded text shown in each row.
_ttl = _ttl+_cursor1.GetDouble("ttl");
 }
// Shows the number of result rows; with flag 1 that is the number of distinct goods codes.
mostCurrent._lblitem.setText(BA.ObjectToCharSequence(_cursor1.getRowCount()));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_ttl,(int) (1),(int) (2),(int) (2),Common.False)));
_cursor1.Close();
return "";
}
/**
 * Runs through initializeGlobals for every created instance; _flxgrd and _table are initialized in
 * code, and the other wrappers are used without Initialize after LoadLayout.
 */
public static String  _globals() throws Exception{
mostCurrent._flxgrd = new ScrollViewWrapper();
mostCurrent._pnltoolbox = new PanelWrapper();
mostCurrent._table = new PanelWrapper();
mostCurrent._lblitem = new LabelWrapper();
mostCurrent._lbltotal = new LabelWrapper();
mostCurrent._btnatras = new ButtonWrapper();
_numberofcolumns = (int) (4);
// Row height in pixels, derived from 35 dip.
_rowheight = Common.DipToCurrent((int) (35));
return "";
}
public static int  _numberofrows() throws Exception{
// Counts whole rows by dividing the label count: 12 labels over 4 columns gives 3 rows.
return (int) (mostCurrent._table.getNumberOfViews()/(double)_numberofcolumns);
}
/**
 * Creates the shared SQL object once per process; activity_create opens it.
 */
public static String  _process_globals() throws Exception{
_sql1 = new SQL();
return "";
}
}
