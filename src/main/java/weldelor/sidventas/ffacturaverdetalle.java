/*
 * Shows the detail lines of one invoice, picked by ffacturaver._codfactsel, as a scrollable grid
 * with a header row, a line count and the invoice total, and closes on the back button. onCreate
 * builds one process-wide BA and an empty layout, WaitForLayout waits until that layout has a
 * size, and afterFirstLayout then raises globals, activity_create and activity_resume in that
 * order. The static underscore subs handle those events: _globals fills the view wrappers and the
 * column style arrays, and _activity_create sizes the grid and calls _cargarfacturagrd, which
 * reads SQLite through main._sql1 and adds each line with _addrow.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ffacturaverdetalle extends Activity implements B4AActivity{
	/**
	 * The instance that receives events; set in onCreate and onResume, cleared in onPause unless
	 * dontPause is set, so the static subs below always reach the live screen through it.
	 */
	public static ffacturaverdetalle mostCurrent;
	/**
	 * Static, so WaitForLayout runs afterFirstLayout at most once per onCreate; onCreate resets it
	 * to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised in this process, and passed to it
	 * as the first-time flag.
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
     * Set in onPause when the activity is not finishing, so that a later onCreate can finish that
     * old instance.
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
		// processBA is static, so it is built and the sub table loaded only for the first instance
		// in the process; later instances reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.ffacturaverdetalle");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ffacturaverdetalle).");
				p.finish();
			}
		}
        // Events stay blocked as paused until the layout is ready and afterFirstLayout clears the
        // flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        // The activity views cannot be sized until the layout has been measured, so creation goes
        // on from this runnable.
        WaitForLayout wl = new WaitForLayout();
        // The first poll is posted only when startFromActivity returns true; otherwise this call
        // does not post it here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the layout has a non-zero width, then freezes that size into the
     * layout params so later views are placed against fixed dimensions.
     */
    static class WaitForLayout implements Runnable {
        @SuppressWarnings("deprecation")
		public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
            // A width of 0 means no layout pass has happened yet, so try again in 5 ms.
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
     * Returns early when a newer instance took over while waiting, so a stale activity never
     * raises events.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
       
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.ffacturaverdetalle");
        
        // Held weakly, so the shared process BA does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.ffacturaverdetalle", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist and the globals event must fill the wrappers and arrays
        // before activity_create, which reads _flxgrd and _columnwidth; without them those are
        // still null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ffacturaverdetalle) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is cleared only after this call, so activity_create sees true just once per
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish this screen or start another, so resume is raised only if
		// this one is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ffacturaverdetalle) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, only on API 11 and up, so the menu is
        // rebuilt from menuItems.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
                e.printStackTrace();
			} 
		}
    }
	/**
	 * The list is made on the first item, so a screen without menu items keeps null and
	 * onCreateOptionsMenu returns false.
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
            // The action bar home button is turned on only when a handler for
            // activity_actionbarhomeclick exists; reflection failures are just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
		
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					getClass().getMethod("getActionBar").invoke(this), true);		
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true takes over menu building, and the menu is shown as it stands.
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
            // The event name is lowercased with BA.cul, so an item with event name "Save" raises
            // save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; other items go through their own click listeners.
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
    // Always returns true, so the menu is shown every time.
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
		return ffacturaverdetalle.class;
	}
    /**
     * Null until the first key press, then cached, so subExists runs once per instance for each
     * event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		
		// Asked once, on the first key press.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is consumed at once and the event runs later from the
			// handler queue, so the activity_keypress handler decides afterwards whether to
			// finish.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys run the event now; a false result lets the platform handle the key.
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
		/**
		 * Returns true when the event consumed the key; a null result counts as consumed.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until the first layout is done, so a pause before that raises no
        // event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // The message depends on dontPause; with it set the activity is not marked paused.
        if (!dontPause)
            BA.LogInfo("** Activity (ffacturaverdetalle) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ffacturaverdetalle) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent makes pending ResumeMessage and WaitForLayout runs do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A finishing activity is not remembered, so the next onCreate has nothing to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the weak reference so the next onCreate has no old instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is null on the first resume; that resume is raised by afterFirstLayout, so
        // only later resumes post a message.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume from the handler queue, only if the activity it was made for is still
     * mostCurrent when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// A pause or a newer instance between posting and running cancels the resume.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ffacturaverdetalle) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first; the hook then gets only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, String permissions[], 
        int[] grantResults) {
        // permissions and grantResults are parallel arrays; each entry raises its own
        // activity_permissionresult event with the name and a granted flag.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
        
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Runs initializeProcessGlobals of the package's main class by reflection; any failure, such
     * as the class or method not being found, is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnatras = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblitem = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoolbox = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.PanelWrapper _table = null;
/**
 * Set to 4 in _globals; every per-column array and every row passed to _addrow or _setheader needs
 * at least this many entries.
 */
public static int _numberofcolumns = 0;
/**
 * Full row pitch in pixels: label height plus a 1 dip gap.
 */
public static int _rowheight = 0;
/**
 * Label height in pixels, 32 dip.
 */
public static int _rowheight_1 = 0;
/**
 * Colour of the table panel, seen through the gaps between cells as grid lines.
 */
public static int _linecolor = 0;
/**
 * Pitch of each column, from one cell's left edge to the next.
 */
public static int[] _columnwidth = null;
/**
 * Label width per column: pitch minus _collinewidth, leaving a vertical line gap.
 */
public static int[] _columnwidth_1 = null;
/**
 * 1 dip in pixels; the gap that forms each grid line.
 */
public static int _collinewidth = 0;
public static int[] _headercolor = null;
public static int[] _headerfontcolor = null;
public static int[] _cellcolor = null;
public static int[] _fontcolor = null;
public static float[] _fontsize = null;
public static int[] _alignment = null;
/**
 * The lines of document ffacturaver._codfactsel, on the grid and layout of its twin
 * fFacturaVerMinutaVta.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
// The scroll view starts with an inner panel of height 0; _addrow grows it row by row.
mostCurrent._flxgrd.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._flxgrd.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._table = mostCurrent._flxgrd.getPanel();
mostCurrent._table.setColor(_linecolor);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._flxgrd.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
// The layout is loaded after the grid is added, so the grid is placed first and the layout views
// are added over it.
mostCurrent._activity.LoadLayout("facturaverdetalle",mostCurrent.activityBA);
// Pins the toolbox panel to the bottom edge at full width.
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
// The grid then ends where the toolbox starts. With an activity 1800 px high, a toolbox of 150 px
// and a grid top of 54 px (3% of 1800), the grid height is 1650 - 54 = 1596.
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
// Column 0 is only one line wide, so its label width in _columnwidth_1 comes out 0 and the column
// shows nothing.
_columnwidth[(int) (0)] = _collinewidth;
// With a grid 1080 px wide the columns get 720, 161 and 200 px; at density 3 (_collinewidth 3)
// their labels are 717, 158 and 197 px.
_columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth()/(double)1.5);
_columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth()/(double)6.7);
_columnwidth[(int) (3)] = (int) (mostCurrent._flxgrd.getWidth()/(double)5.4);
// Label widths are worked out only after every pitch is known, and before the header and rows are
// built.
for (_i = 0;_i <= _numberofcolumns-1;_i++) {
_columnwidth_1[_i] = (int) (_columnwidth[_i]-_collinewidth);
}
_cargarfacturagrd();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Appends one row below the existing ones; cells holds one string per column in order, and each
 * cell is a label styled from the per-column arrays.
 */
public static String  _addrow(String[] _cells) throws Exception{
int _i = 0;
int _left = 0;
int _rownumber = 0;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
// The row index comes from the views already in the table, read before this row's labels are
// added.
_rownumber = _numberofrows();
for (_i = 0;_i <= _numberofcolumns-1;_i++) {
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell.Initialize(mostCurrent.activityBA,"cell");
_cell.setText(BA.ObjectToCharSequence(_cells[_i]));
_cell.setGravity(_alignment[_i]);
_cell.setTextSize(_fontsize[_i]);
_cell.setTextColor(_fontcolor[_i]);
_cell.setColor(_cellcolor[_i]);
// A row's top is its index times the pitch: at density 3 (pitch 96 + 3 = 99 px) the third row,
// index 2, starts at 198 px.
mostCurrent._table.AddView((android.view.View)(_cell.getObject()),_left,(int) (_rownumber*_rowheight),_columnwidth_1[_i],_rowheight_1);
_left = (int) (_left+_columnwidth[_i]);
}
// The inner panel grows to fit every row, so the scroll view can reach the last one.
mostCurrent._table.setHeight((int) (_numberofrows()*_rowheight));
return "";
}
public static String  _btnatras_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * One row per line: its amount is the unit price times the quantity plus the line's VAT, as
 * fFactura2 stores them; the total is the document's tot_fac.
 */
public static String  _cargarfacturagrd() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String[] _row = null;
int _i = 0;
// The selected code is bound as a parameter, used both for the detail lines and for the total.
String[] _args = new String[]{BA.NumberToString(ffacturaver._codfactsel)};
_setheader(new String[]{"","Detalle","Cant","Importe"});
// Lines come sorted by description, and the amount is worked out in the query: price 10, quantity
// 3 and VAT 5.7 give 35.7.
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main._sql1.ExecQuery2("SELECT Des_movFac,can_movFac,pun_movFac*can_movFac+iva_movFac AS ttl_movFac FROM FacturaDeta WHERE CodFac_movFAc=? ORDER BY Des_movFac",_args));
for (_i = 0;_i <= _cursor1.getRowCount()-1;_i++) {
_cursor1.setPosition(_i);
// Quantity keeps up to 2 decimals with none forced, so 3 shows as "3" and 2.5 as "2.5"; the amount
// always has 2, so 35.7 shows as "35.70"; neither uses grouping.
_row = new String[]{"",_cursor1.GetString("Des_movFac"),anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursor1.GetDouble("can_movFac"),(int) (1),(int) (2),(int) (0),false),anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursor1.GetDouble("ttl_movFac"),(int) (1),(int) (2),(int) (2),false)};
_addrow(_row);
}
_cursor1.Close();
// After the loop _i equals the number of rows read, so this shows the count of lines, 0 when there
// are none.
mostCurrent._lblitem.setText(BA.ObjectToCharSequence(_i));
// The Factura row with this UniqueID must exist and hold a numeric tot_fac, since its text goes
// straight into Double.parseDouble.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(main._sql1.ExecQuerySingleResult2("SELECT tot_fac FROM Factura WHERE UniqueID=?",_args)),(int) (1),(int) (2),(int) (2),false)));
return "";
}
/**
 * Raised before activity_create on every creation, so each new instance gets fresh wrappers and
 * rebuilt static arrays.
 */
public static String  _globals() throws Exception{
mostCurrent._flxgrd = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btnatras = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblitem = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnltoolbox = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._table = new anywheresoftware.b4a.objects.PanelWrapper();
// All per-column arrays below hold exactly these 4 entries; the header colour arrays hold one
// entry, used for every column.
_numberofcolumns = (int) (4);
_columnwidth = new int[(int) (4)];
_columnwidth_1 = new int[(int) (4)];
_collinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_rowheight_1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
// At density 3 the label is 96 px and the pitch 99 px; the extra 3 px shows the blue line between
// rows.
_rowheight = (int) (_rowheight_1+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_linecolor = anywheresoftware.b4a.keywords.Common.Colors.Blue;
_headercolor = new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255))};
_headerfontcolor = new int[]{anywheresoftware.b4a.keywords.Common.Colors.Black};
_cellcolor = new int[]{anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White};
_fontcolor = new int[]{anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black};
_fontsize = new float[]{(float) (12),(float) (16),(float) (16),(float) (16)};
// Column 0 is centred, the description is left-aligned and the quantity and amount are
// right-aligned, all centred vertically.
_alignment = new int[]{anywheresoftware.b4a.keywords.Common.Gravity.CENTER,(int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT),(int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT),(int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT)};
return "";
}
/**
 * Each row adds exactly _numberofcolumns labels, so the view count divided by 4 is the row count:
 * 12 views give 3 rows.
 */
public static int  _numberofrows() throws Exception{
return (int) (mostCurrent._table.getNumberOfViews()/(double)_numberofcolumns);
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _setheader(String[] _cells) throws Exception{
int _i = 0;
int _left = 0;
int _headerrowheight = 0;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
// The header is half a row high: 32 dip at density 3 is 96 px, giving a 48 px header.
_headerrowheight = (int) (_rowheight_1/(double)2);
for (_i = 0;_i <= _numberofcolumns-1;_i++) {
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell.Initialize(mostCurrent.activityBA,"header");
_cell.setText(BA.ObjectToCharSequence(_cells[_i]));
_cell.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_cell.setTextSize((float) (_fontsize[_i]-2));
// Header cells use 2 points less than their column's cell font and always take the first colour
// entry.
_cell.setColor(_headercolor[(int) (0)]);
_cell.setTextColor(_headerfontcolor[(int) (0)]);
mostCurrent._header.AddView((android.view.View)(_cell.getObject()),_left,(int) (0),_columnwidth_1[_i],_headerrowheight);
_left = (int) (_left+_columnwidth[_i]);
}
// The header sits on the activity above the grid, not inside it, so it stays put while the rows
// scroll; it ends 1 px below the grid top. With the grid top at 54 px and a 48 px header, it
// starts at 7 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._header.getObject()),mostCurrent._flxgrd.getLeft(),(int) (mostCurrent._flxgrd.getTop()-_headerrowheight+1),mostCurrent._flxgrd.getWidth(),_headerrowheight);
return "";
}
}
