/*
 * Runs the Android screen on the B4A runtime that lists the goods picked for the current client,
 * shows their totals and taxes, and saves them as one or more pre-sale documents. The lifecycle
 * methods create the process and activity BA objects, wait for the first layout, then raise the
 * events (globals, activity_create, activity_resume, activity_pause, keys, menu) that the
 * underscore-prefixed static subs below handle through the shared mostCurrent instance. The pick
 * list is read from mercasel through the starter's SQL handle, while documents, taxes and settings
 * live in the database opened in _sql1. Saving writes FacturaDeta lines, a Factura header and
 * optional FacturaObs rows, deletes the saved picks from mercasel, may back up the database, and
 * closes the screen.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Every static sub below reaches the views through mostCurrent, so those subs must only run while
 * an instance is current.
 */
public class ffactura2 extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; WaitForLayout,
	 * ResumeMessage and all the static subs read it.
	 */
	public static ffactura2 mostCurrent;
	/**
	 * Cleared in onCreate and set by WaitForLayout once the root layout has a width, which stops
	 * any further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process; it is passed as the first-time flag
	 * and cleared straight after that event.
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
     * Weak handle to an instance that paused without finishing; a later onCreate finishes it so
     * only one copy of the screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves mostCurrent and the process BA
     * active.
     */
    public static boolean dontPause;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is static, so it is built once per process; later creations reuse it and only
		// finish a leftover instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.ffactura2");
			processBA.loadHtSubs(this.getClass());
	        // The display density is stored on BALayout so dip-based sizes scale for this device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ffactura2).");
				p.finish();
			}
		}
        // Events are held as paused until afterFirstLayout has made the activity BA and raised
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the previous activity BA; afterFirstLayout stores a weak link to the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the root layout has a non-zero width, then copies the measured size
     * into its layout params and runs afterFirstLayout a single time.
     */
    static class WaitForLayout implements Runnable {
        @SuppressWarnings("deprecation")
		public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
            // A width of 0 means the view has not been measured yet, so the same runnable is
            // posted again.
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
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was pending; only the current
        // one builds the screen.
        if (this != mostCurrent)
			return;
       
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.ffactura2");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the shared view id counter before any view of this screen is created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events are raised first and the activity wrapper is
        // reinitialized against the new activity BA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.ffactura2", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set up through main first; then the globals event runs _globals,
        // which recreates every view wrapper and resets the grid settings that activity_create
        // relies on.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ffactura2) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another activity or finish this one, so the resume step runs
		// only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ffactura2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 or later, so the menu
        // is rebuilt from any items activity_create added.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
                e.printStackTrace();
			} 
		}
    }
	/**
	 * The list is created lazily on the first item; onCreateOptionsMenu turns each stored item
	 * into a real menu entry.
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
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick sub exists; any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
		
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					getClass().getMethod("getActionBar").invoke(this), true);		
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over the menu entirely and the stored items are not
		// added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;        
		// With no items ever added the menu is not shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // It only applies to items marked addToBar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each entry raises <eventName>_click, with the event name lowercased using BA.cul.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and the selection counts as handled; any
    // other item falls back to the framework.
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
    // Hooks may change the menu before it is shown; the menu is always reported as ready.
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
       // The sub lookup runs on every focus change, and the event is raised only if the sub
       // exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event from the UI thread with the item title as sender and always
	 * reports the click as handled.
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
    public static Class<?> getObject() {
		return ffactura2.class;
	}
    /**
     * Cached subExists results, looked up on the first key press; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any activity event runs.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 or later the back key is consumed at once and activity_keypress runs on
			// the next handler turn, outside onKeyDown.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys are handled in place; a true result consumes the key, otherwise the
				// framework gets it.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and turns its result into the key outcome, either directly or when
	 * posted to the handler.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key; a false result for the back key finishes the
			// activity. For example, _activity_keypress returns false when no panel is open, so
			// back closes the screen.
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
		// activity_keyup follows the same rule: null or true consumes the key, false passes it to
		// the framework.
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
		// Stores the new intent so getIntent returns it before the hooks see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before the first layout
        // raises no events.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        // Any open message box is dismissed before the pause event is raised.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ffactura2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ffactura2) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set the instance stays current and the process BA is not marked paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is kept weakly so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the handle stops a later onCreate from finishing an instance that is already
		// destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is still null on the first resume after creation, and that resume is raised
        // from afterFirstLayout, so the message is posted only for later resumes.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs on the next handler turn and raises activity_resume only if the instance it was made
     * for is still current, so a resume quickly followed by a pause or a new instance is skipped.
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
            BA.LogInfo("** Activity (ffactura2) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first, then the hook receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, String permissions[], 
        int[] grantResults) {
        // One activity_permissionresult event per permission with its name and whether
        // grantResults marks it granted; the two arrays are read by the same index, so they must
        // be the same length.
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
            // Looks up main by reflection from the package name; any failure is rethrown
            // unchecked, which stops afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Static and created once by _process_globals; activity_create opens it when it is not open, and
 * _activity_pause on user close and _btngrabar_click close it.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaceptar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnatras = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnborrar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btngrabar = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbtipov = null;
public anywheresoftware.b4a.objects.LabelWrapper _item = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblitem = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoolbox = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtfecha = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtobs = null;
/**
 * Set to 1 by _cargarfacturasgrd when a listed line has senProd 2 or 3 respectively;
 * _btngrabar_click then saves those lines as a separate document first. They return to 0 only in
 * _globals.
 */
public static byte _mercahaysolofactv = (byte)0;
public static byte _mercahaysolopresv = (byte)0;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.PanelWrapper _table = null;
public anywheresoftware.b4a.objects.collections.Map _selecteditems = null;
/**
 * Grid geometry and colors, all set in _globals; _numberofcolumns is 4 and every per-column array
 * holds 4 entries.
 */
public static int _numberofcolumns = 0;
public static int _rowheight = 0;
public static int _rowheight_1 = 0;
public static int _linecolor = 0;
public static int[] _columnwidth = null;
public static int[] _columnwidth_1 = null;
public static int _collinewidth = 0;
public static int _rowlinewidth = 0;
/**
 * -1 means no row is selected; _selectrow uses it to restore the previous row's colors.
 */
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
public static int _headercolor = 0;
public static int[] _headerfontcolor = null;
public static int[] _cellcolor = null;
public static int[] _fontcolor = null;
public static float[] _fontsize = null;
public static int[] _alignment = null;
/**
 * UniqueID from column 0 of the last clicked row, or 0 when none; _btnborrar_click acts only when
 * it is positive.
 */
public static int _msel = 0;
/**
 * Set after the first grid load in activity_create; _globals, _activity_pause on user close and
 * _btngrabar_click set it back to false.
 */
public static boolean _yainicio = false;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dialeg = null;
/**
 * Total shown in lbltotal; _btnaceptar_click opens the save panel only when it is above 0.
 */
public static double _factttlvarios = 0;
public static int _factunique = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lblcredito = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpago = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblimpret = null;
/**
 * Loop flag for _preventaguardo: 1 while another document must be written for the same pick list.
 */
public static byte _facthaymasitem = (byte)0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnproveedor = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlproveedor = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrdprov = null;
public static int _mselprov = 0;
public static int _selectedrowprov = 0;
public anywheresoftware.b4a.objects.PanelWrapper _headerprov = null;
public anywheresoftware.b4a.objects.PanelWrapper _tableprov = null;
public anywheresoftware.b4a.objects.collections.Map _selecteditemsprov = null;
/**
 * Handles to the app's other modules; this code reads _main, _starter, _mdl, _dbutils, _ffactura
 * and _fclientes.
 */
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
 * Builds the scrolling grid in code before loading the factura2 layout, fits it above the toolbox
 * panel, sizes the columns, opens the database if needed and fills the grid when _yainicio is
 * false.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._flxgrd.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._flxgrd.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._flxgrd.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._table = mostCurrent._flxgrd.getPanel();
mostCurrent._table.setColor(_linecolor);
// The grid starts at y=10 with 90% of the height; the orientation branch below replaces that
// height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._flxgrd.getObject()),(int) (0),(int) (10),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._activity.LoadLayout("factura2",mostCurrent.activityBA);
// In portrait the grid keeps its top of 10 and ends at the toolbox top; in landscape the toolbox
// and grid are stretched to full width and the grid height is set to the toolbox top.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
 }else {
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._pnltoolbox.setLeft((int) (0));
mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
mostCurrent._flxgrd.setWidth(mostCurrent._activity.getWidth());
mostCurrent._flxgrd.setHeight(mostCurrent._pnltoolbox.getTop());
 };
// Column 0 is only one line wide, which hides the UniqueID it holds. Example with a 1080 px grid:
// columns 1 to 3 get 720, 154 and 200 px.
_columnwidth[(int) (0)] = _collinewidth;
_columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth()/(double)1.5);
_columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth()/(double)7);
_columnwidth[(int) (3)] = (int) (mostCurrent._flxgrd.getWidth()/(double)5.4);
{
final int step40 = 1;
final int limit40 = (int) (_numberofcolumns-1);
// Each label is its column width less the line width, so the blue panel shows through as a grid
// line; at density 3 column 0 becomes 3 - 3 = 0 px wide.
for (int i = (int) (0) ; (step40 > 0 && i <= limit40) || (step40 < 0 && i >= limit40); i = ((int)(0 + i + step40)) ) {
_columnwidth_1[i] = (int) (_columnwidth[i]-_collinewidth);
 }
};
// -1 tells _selectrow that no previous row needs its colors restored.
_selectedrow = (int) (-1);
mostCurrent._selecteditems.Initialize();
if (anywheresoftware.b4a.keywords.Common.Not(_sql1.IsInitialized())) { 
_sql1.Initialize(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename,anywheresoftware.b4a.keywords.Common.True);
// synchronous=2 is SQLite's FULL mode, which syncs to disk at each commit.
_sql1.ExecNonQuery("PRAGMA synchronous=2;");
 };
// Loads the grid and restores the stored observation text; _globals resets _yainicio to false
// before each activity_create.
if (_yainicio==anywheresoftware.b4a.keywords.Common.False) { 
_msel = (int) (0);
_cargarfacturasgrd();
_yainicio = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._txtobs.setText(BA.ObjectToCharSequence(mostCurrent._mdl._vtaobs));
 };
// Shows credit limit minus current balance with two decimals and no grouping, e.g. 5000 - 1200
// gives 3800.00.
mostCurrent._lblcredito.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2((mostCurrent._mdl._clienteact._credvarios()-mostCurrent._mdl._clienteact._saldoactual()),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
// A positive day count is shown as payment terms; 0 or less shows cash.
if (mostCurrent._mdl._clienteact._creddiasvarios()>0) { 
mostCurrent._lblpago.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._mdl._clienteact._creddiasvarios())+" días."));
 }else {
mostCurrent._lblpago.setText(BA.ObjectToCharSequence("Contado"));
 };
// switchObjectToInt gives the position of combocolortexto among 0 to 6; any other value matches no
// case and leaves the dropdown color unchanged.
switch (BA.switchObjectToInt(mostCurrent._mdl._empdatosact._combocolortexto,(byte) (0),(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (6))) {
case 0: {
mostCurrent._cmbtipov.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
 break; }
case 1: {
mostCurrent._cmbtipov.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
case 2: {
mostCurrent._cmbtipov.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 break; }
case 3: {
mostCurrent._cmbtipov.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (140),(int) (0)));
 break; }
case 4: {
mostCurrent._cmbtipov.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 break; }
case 5: {
mostCurrent._cmbtipov.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 break; }
case 6: {
mostCurrent._cmbtipov.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 break; }
}
;
mostCurrent._txtfecha.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._txtobs.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._cmbtipov.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// The supplier summary is only offered to one company and from database version 11 on
if ((mostCurrent._mdl._empdatosact._empresacuit()).equals("30-00000000-0")) { 
// When both checks pass the supplier button stays visible and the supplier grid panel is prepared;
// every other case falls through and hides the button.
if (mostCurrent._starter._bdversion>=11) { 
mostCurrent._btnproveedor.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._flxgrdprov.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._tableprov = mostCurrent._flxgrdprov.getPanel();
// Returns early so the hide step below is skipped.
if (true) return "";
 };
 };
mostCurrent._btnproveedor.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back first closes the save panel, then the supplier panel, consuming the key; with neither open
// it returns false so HandleKeyDelayed finishes the screen.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._panel1.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_btnatras_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._pnlproveedor.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._pnlproveedor.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Only a user close ends the session: _yainicio is cleared, the database is closed and the
 * observation text is kept in mdl._vtaobs, from which activity_create restores it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
_yainicio = anywheresoftware.b4a.keywords.Common.False;
_sql1.Close();
mostCurrent._mdl._vtaobs = mostCurrent._txtobs.getText();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// _btncambios_click sets gflag2 to 10 before opening fFactura3, so the grid reloads on return; the
// flag is not cleared here, so each later resume reloads while it stays 10.
if (mostCurrent._mdl._gflag2==10) { 
_cargarfacturasgrd();
 };
return "";
}
/**
 * Appends one row of labels to _table, each tagged with its row and column so _cell_click can find
 * it; any value count other than 4 is logged and nothing is added.
 */
public static String  _addrow(String[] _values) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
weldelor.sidventas.fclientes._rowcol _tag = null;
int _n = 0;
if (_values.length!=_numberofcolumns) { 
anywheresoftware.b4a.keywords.Common.LogImpl("629753350","Wrong number of values.",0);
if (true) return "";
 };
int _row;
// The new row index is the current label count divided by 4, e.g. 12 labels give row 3.
_row = _numberofrows();
_n = (int) (0);
{
final int step10 = 1;
final int limit10 = (int) (_numberofcolumns-1);
for (int _i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell.Initialize(mostCurrent.activityBA,"cell");
_cell.setText(BA.ObjectToCharSequence(_values[_i]));
_cell.setGravity(_alignment[_i]);
_cell.setTextSize(_fontsize[_i]);
_cell.setTextColor(_fontcolor[_i]);
_cell.setColor(_cellcolor[_i]);
_tag = new weldelor.sidventas.fclientes._rowcol();
_tag.Initialize();
_tag.Col = _i;
_tag.Row = _row;
_cell.setTag((Object)(_tag));
// Example at density 2: row 3 sits at 3 * 66 = 198 px with a 64 px label, leaving a 2 px line; x
// advances by the full column width.
mostCurrent._table.AddView((android.view.View)(_cell.getObject()),_n,(int) (_row*_rowheight),_columnwidth_1[_i],_rowheight_1);
_n = (int) (_n+_columnwidth[_i]);
 }
};
// The panel height grows with each row so the scroll view can reach the new row.
mostCurrent._table.setHeight((int) (_numberofrows()*_rowheight));
return "";
}
/**
 * Works like _addrow on _tableprov, but every cell takes column 0's background and raises the
 * cellprov event.
 */
public static String  _addrowprov(String[] _values,byte _categoria,byte _cantidad) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
weldelor.sidventas.fclientes._rowcol _tag = null;
int _row = 0;
int _n = 0;
int _i = 0;
if (_values.length!=_numberofcolumns) { 
anywheresoftware.b4a.keywords.Common.LogImpl("631064068","Wrong number of values.",0);
if (true) return "";
 };
_row = _numberofrowsprov();
_n = (int) (0);
{
final int step11 = 1;
final int limit11 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell.Initialize(mostCurrent.activityBA,"cellprov");
_cell.setText(BA.ObjectToCharSequence(_values[_i]));
_cell.setGravity(_alignment[_i]);
_cell.setTextSize(_fontsize[_i]);
_cell.setTextColor(_fontcolor[_i]);
_cell.setColor(_cellcolor[(int) (0)]);
_tag = new weldelor.sidventas.fclientes._rowcol();
_tag.Initialize();
_tag.Col = _i;
_tag.Row = _row;
_cell.setTag((Object)(_tag));
mostCurrent._tableprov.AddView((android.view.View)(_cell.getObject()),_n,(int) (_row*_rowheight),_columnwidth_1[_i],_rowheight_1);
_n = (int) (_n+_columnwidth[_i]);
 }
};
mostCurrent._tableprov.setHeight((int) (_numberofrowsprov()*_rowheight));
return "";
}
public static String  _btnaceptar_click() throws Exception{
// The save panel opens only when the total is above 0.
if (_factttlvarios>0) { 
mostCurrent._cmbtipov.Clear();
mostCurrent._cmbtipov.Add("Preventa Factura");
mostCurrent._cmbtipov.Add("Preventa Presup");
// factpredetvarios 1 selects the invoice pre-sale, 2 or 3 the quote pre-sale; other values leave
// the selection as the spinner has it.
switch (BA.switchObjectToInt(mostCurrent._mdl._clienteact._factpredetvarios(),(int) (1),(int) (2),(int) (3))) {
case 0: {
mostCurrent._cmbtipov.setSelectedIndex((int) (0));
 break; }
case 1: 
case 2: {
mostCurrent._cmbtipov.setSelectedIndex((int) (1));
 break; }
}
;
// The date format is global, so _preventaguardo parses txtfecha and the date dialog handlers
// format dates with dd/MM/yyyy.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._txtfecha.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
// The grid is disabled while the panel is open; _btnatras_click enables it again.
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No hay mercaderia a Facturar"),BA.ObjectToCharSequence("Atención"),processBA);
 };
return "";
}
public static String  _btnatras_click() throws Exception{
// Closes both overlay panels, so it is also the back-key path out of the save panel.
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._flxgrd.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlproveedor.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btnborrar_click() throws Exception{
String _senalc = "";
// Only acts when a row was clicked; _msel returns to 0 after a delete, so a second press does
// nothing.
if (_msel>0) { 
// the row's line: a change line is shown with "-Cambio- " before its description
_senalc = _getview(_selectedrow,(int) (1)).getText().startsWith("-Cambio- ") ? "1" : "0";
// PromoCod 0 means the line is not part of a promo and may be removed; promo lines only get a
// message.
if ((int)(Double.parseDouble(mostCurrent._starter._sql2.ExecQuerySingleResult2("SELECT PromoCod FROM mercasel WHERE UniqueID=? AND senalc=?",new String[]{BA.NumberToString(_msel),_senalc})))==0) { 
// The item count label is decremented and shown with no decimals.
mostCurrent._lblitem.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(mostCurrent._lblitem.getText())-1,(int) (1),(int) (0))));
// A zero quantity keeps the line out of the next grid load and out of _preventaguardo, which both
// select only can_movFac above 0.
mostCurrent._starter._sql2.ExecNonQuery2("UPDATE mercasel SET can_movfac=0 WHERE UniqueID=? AND senalc=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_msel),(Object)(_senalc)}));
// The row stays on screen but is blanked, marked as deleted and colored red.
_getview(_selectedrow,(int) (0)).setText(BA.ObjectToCharSequence((int) (0)));
_getview(_selectedrow,(int) (1)).setText(BA.ObjectToCharSequence(" - BORRADA -"));
_getview(_selectedrow,(int) (2)).setText(BA.ObjectToCharSequence("0"));
_getview(_selectedrow,(int) (3)).setText(BA.ObjectToCharSequence("0"));
_getview(_selectedrow,(int) (3)).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (205),(int) (0),(int) (0)));
_getview(_selectedrow,(int) (2)).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (205),(int) (0),(int) (0)));
_getview(_selectedrow,(int) (1)).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (205),(int) (0),(int) (0)));
_msel = (int) (0);
// The total is recomputed from mercasel rather than subtracted from the shown amount.
_mostrartotalfactura();
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("La Mercaderia seleccionada esta en promo y no se puede quitar.\n(para hacerlo vuelva a la pantalla anterior)"),BA.ObjectToCharSequence("Borrar"),processBA);
 };
 };
return "";
}
public static String  _btncambios_click() throws Exception{
// Preference 61 equal to 0 allows goods changes; gflag2 10 makes _activity_resume reload the grid
// on return.
if (mostCurrent._mdl._empdatosact._preferencias((int) (61))==0) { 
mostCurrent._mdl._gflag2 = (int) (10);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fFactura3"));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No tiene permitido realizar cambio de mercaderia"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Saves the pick list and closes the screen: writes the documents, records the visit, flags the
 * previous client screens to close, clears the observation, may back up the database and finishes.
 */
public static String  _btngrabar_click() throws Exception{
byte _tipo = 0;
int _nfacturas = 0;
long _uniqueinicial = 0L;
new anywheresoftware.b4a.phone.Phone().HideKeyboard(mostCurrent._activity);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Guardando..."));
// DoEvents lets the progress dialog draw before the blocking save starts.
anywheresoftware.b4a.keywords.Common.DoEvents();
// Index 0 is the invoice pre-sale, 1 the quote pre-sale, in the order _btnaceptar_click fills the
// spinner.
_tipo = (byte) (mostCurrent._cmbtipov.getSelectedIndex());
// Goods restricted to the other document type are saved apart first
if (_tipo==1 && _mercahaysolofactv>0) { 
_preventaguardo((byte) (0),anywheresoftware.b4a.keywords.Common.False);
 };
if (_tipo==0 && _mercahaysolopresv>0) { 
_preventaguardo((byte) (1),anywheresoftware.b4a.keywords.Common.False);
 };
// _preventaguardo deletes the lines it saves from mercasel, so this final call with _todos true
// does not save them again.
_preventaguardo(_tipo,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mdl._clienteact._guardarmotivovisita((byte) (100),mostCurrent._mdl._clienteact._codigo());
mostCurrent._ffactura._cerrarlo = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._fclientes._cerrarlo = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mdl._gnroclientesvisitados = (int) (mostCurrent._mdl._gnroclientesvisitados+1);
mostCurrent._mdl._vtaobs = "";
// The observation is cleared only after every document is written, so each document of this save
// gets it through _guardarobservaciones.
mostCurrent._txtobs.setText(BA.ObjectToCharSequence(""));
try {
try {
// AuxLng2 holds the unique number stored at the last backup, so the count below covers documents
// made since then.
_uniqueinicial = (long)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT AuxLng2 FROM EmpDtFactura")));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
// When AuxLng2 cannot be read it is set to the current unique number and 0 is used, so every
// document is counted this time.
_sql1.ExecNonQuery("UPDATE EmpDtFactura SET AuxLng2="+BA.NumberToString(mostCurrent._mdl._empdatosact._ultnrounique));
_uniqueinicial = 0L;
 };
_nfacturas = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult2("SELECT Count(UniqueID) as Cant FROM Factura WHERE UniqueID > ?",new String[]{BA.NumberToString(_uniqueinicial)})));
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
_nfacturas = (int) (0);
 };
// _sql1 is closed here, before the backup.
_sql1.Close();
// Backs up once 3 or more clients were visited since the last reset or more than 3 documents were
// made; e.g. a visit count going from 2 to 3 triggers it, and the count resets to 0.
if (mostCurrent._mdl._gnroclientesvisitados>=3 || _nfacturas>3) { 
mostCurrent._mdl._gnroclientesvisitados = (int) (0);
try {
mostCurrent._mdl._backupdebase(mostCurrent.activityBA);
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
anywheresoftware.b4a.keywords.Common.LogImpl("630539824",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
// Goes through main's own SQL object because _sql1 was closed above.
mostCurrent._main._sql1.ExecNonQuery("UPDATE EmpDtFactura SET AuxLng2="+BA.NumberToString(mostCurrent._mdl._empdatosact._ultnrounique));
 } 
       catch (Exception e31) {
			processBA.setLastException(e31);
anywheresoftware.b4a.keywords.Common.LogImpl("630539830",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Cleared so the next entry to the screen loads a fresh grid.
_yainicio = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
public static String  _btnproveedor_click() throws Exception{
// The selection map is created on the first use of the supplier panel.
if (mostCurrent._selecteditemsprov.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._selecteditemsprov.Initialize();
 };
_cargarskuproveedor();
mostCurrent._pnlproveedor.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnpvdorcerrar_click() throws Exception{
mostCurrent._pnlproveedor.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Rebuilds the grid from every mercasel line with can_movfac above 0 sorted by description, sums
 * price times quantity and adds per-line taxes for the client's VAT situation; the tax sum goes to
 * lblimpret and the grand total to lbltotal.
 */
public static String  _cargarfacturasgrd() throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crsrmerca = null;
int _j = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crsrimpv = null;
int _z = 0;
double _cant = 0;
double _precio = 0;
double _subtotal = 0;
double _net2 = 0;
double _imptextot = 0;
String[] _data = null;
_crsrmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_j = 0;
_crsrimpv = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_z = (int) (0);
_net2 = 0;
_crsrmerca.setObject((android.database.Cursor)(mostCurrent._starter._sql2.ExecQuery("SELECT * FROM mercasel WHERE can_movfac>0 ORDER BY Des_movFac")));
// Empties the grid and the selection map before any row is added.
_clearall();
_factttlvarios = 0;
_imptextot = 0;
{
final int step27 = 1;
final int limit27 = (int) (_crsrmerca.getRowCount()-1);
for (_i = (int) (0) ; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int)(0 + _i + step27)) ) {
try {
_data = new String[_numberofcolumns];
// Filling with empty strings leaves no null cells in unused columns.
java.util.Arrays.fill(_data,"");
_crsrmerca.setPosition(_i);
// Column 0 holds the line's UniqueID, which _cell_click reads back into _msel.
_data[(int) (0)] = BA.NumberToString(_crsrmerca.GetInt("UniqueID"));
try {
// A line without a readable senalc is treated as a normal line.
_z = _crsrmerca.GetInt("senalc");
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);
_z = (int) (0);
 };
if (_z==0) { 
_data[(int) (1)] = _crsrmerca.GetString("Des_movFac");
 }else {
_data[(int) (1)] = "-Cambio- "+_crsrmerca.GetString("Des_movFac");
 };
_cant = _crsrmerca.GetDouble("can_movFac");
// Quantities below 100 show two decimals, others one: 2.5 gives 2.50, 150 gives 150.0.
if (_cant<100) { 
_data[(int) (2)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_cant,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
 }else {
_data[(int) (2)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_cant,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 };
// Change lines get price 0, so they add nothing to the total or to the taxes.
if (_z==0) { 
_precio = _crsrmerca.GetDouble("pun_movFac");
 }else {
_precio = 0;
 };
// Prices below 1000 show two decimals, larger ones one.
if (_precio<1000) { 
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_precio,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
 }else {
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_precio,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 };
if (_crsrmerca.GetInt("senprod")==2) { 
_mercahaysolofactv = (byte) (1);
 }else if(_crsrmerca.GetInt("senprod")==3) { 
_mercahaysolopresv = (byte) (1);
 };
// Example: 10 units at 50 give a subtotal of 500. The net base is Neto times 10 (0 for a change line).
_subtotal = _precio*_cant;
_net2 = _z==0 ? _crsrmerca.GetDouble("Neto")*_cant : 0;
_factttlvarios = _factttlvarios+_subtotal;
_addrow(_data);
try {
_crsrimpv = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The tax query runs again for each line, filtered by the client's VAT situation.
_crsrimpv.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM Impuestos WHERE Category=2 AND SitIVAImp="+BA.NumberToString(mostCurrent._mdl._clienteact._sitiva))));
if (_crsrimpv.getRowCount()>0) { 
{
final int step80 = 1;
final int limit80 = (int) (_crsrimpv.getRowCount()-1);
for (_j = (int) (0) ; (step80 > 0 && _j <= limit80) || (step80 < 0 && _j >= limit80); _j = ((int)(0 + _j + step80)) ) {
_crsrimpv.setPosition(_j);
// Taxes whose type divides the client's tax code do not apply to this client
if (mostCurrent._mdl._clienteact._impuestos!=0) { 
if ((mostCurrent._mdl._clienteact._impuestos%_crsrimpv.GetInt("TipoRet"))==0) { 
if (true) continue;
 };
 };
// TipoRet 2, 3 and 5 use the same formula; any other type matches no case and adds nothing.
switch (BA.switchObjectToInt(_crsrimpv.GetInt("TipoRet"),(int) (2),(int) (3),(int) (5))) {
case 0: 
case 1: {
if (_crsrimpv.GetInt("Origen")!=0) { 
// Example: Porcentaje 3 on a net of 400 adds 12 to the tax sum.
_imptextot = _imptextot+(_crsrimpv.GetDouble("Porcentaje")*_net2)/(double)100;
 }else {
_imptextot = _imptextot+(_crsrimpv.GetDouble("Porcentaje")*_subtotal)/(double)100;
 };
 break; }
case 2: {
if (_crsrimpv.GetInt("Origen")!=0) { 
_imptextot = _imptextot+(_crsrimpv.GetDouble("Porcentaje")*_net2)/(double)100;
 }else {
_imptextot = _imptextot+(_crsrimpv.GetDouble("Porcentaje")*_subtotal)/(double)100;
 };
 break; }
}
;
 }
};
 };
_crsrimpv.Close();
 }
        catch (Exception e155) {
			processBA.setLastException(e155);
anywheresoftware.b4a.keywords.Common.LogImpl("629491308",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Falla BD Impuestos!"),BA.ObjectToCharSequence("BD Falla"),mostCurrent.activityBA);
 };
 } 
       catch (Exception e160) {
			processBA.setLastException(e160);
anywheresoftware.b4a.keywords.Common.LogImpl("629491313",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }
};
_crsrmerca.Close();
// The grand total is the sum of line subtotals plus the tax sum.
_factttlvarios = _factttlvarios+_imptextot;
mostCurrent._lblimpret.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_imptextot,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_factttlvarios,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
// After the loop _i equals the number of lines read, e.g. 0 when mercasel has none.
mostCurrent._lblitem.setText(BA.ObjectToCharSequence(_i));
// From 200 lines on a hint is shown, unless preference 43, the one that splits documents, is
// nonzero.
if (_i>199) { 
try {
if (mostCurrent._mdl._empdatosact._preferencias((int) (43))==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Pero sugerimos no poner más de 200 artículos distintos en una misma preventa"),BA.ObjectToCharSequence("Felicitaciones, tienes una buena Venta!"),processBA);
 };
 } 
       catch (Exception e176) {
			processBA.setLastException(e176);
anywheresoftware.b4a.keywords.Common.LogImpl("629491328",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
return "";
}
/**
 * Shows quantity and summed unit price per supplier for normal lines in the supplier grid, then
 * brings its panel to the front.
 */
public static String  _cargarskuproveedor() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _crsrmerca = null;
String[] _data = null;
String _nombre = "";
double _h = 0;
int _i = 0;
_crsrmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_nombre = "";
_h = 0;
// The main grid's _selectedrow and _msel are reset to 0 as well.
_selectedrow = (int) (0);
_msel = (int) (0);
// senalc<1 leaves change lines out; ImpTtl is the sum of pun_movFac per supplier.
_crsrmerca.setObject((android.database.Cursor)(mostCurrent._starter._sql2.ExecQuery("SELECT Sum(pun_movFac) as ImpTtl, Sum(can_movFac) as cant, provprod FROM mercasel WHERE senalp<1 AND senalc<1 AND can_movFac>0 GROUP BY provprod")));
_clearallprov();
_data = new String[_numberofcolumns];
java.util.Arrays.fill(_data,"");
_data[(int) (0)] = "";
_data[(int) (1)] = "Provedor";
_data[(int) (2)] = "Cant";
_data[(int) (3)] = "Imp.Total";
// _setheaderprov builds the header only on its first call.
_setheaderprov(_data);
{
final int step36 = 1;
final int limit36 = (int) (_crsrmerca.getRowCount()-1);
for (_i = (int) (0) ; (step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36); _i = ((int)(0 + _i + step36)) ) {
_data = new String[_numberofcolumns];
java.util.Arrays.fill(_data,"");
_crsrmerca.setPosition(_i);
// The supplier name is read from _sql1, which must be open.
_nombre = _sql1.ExecQuerySingleResult2("Select provnom FROM mercapvdor WHERE provID=?",new String[]{BA.NumberToString(_crsrmerca.GetInt("provprod"))});
_data[(int) (1)] = _nombre;
_h = _crsrmerca.GetDouble("cant");
if (_h<1000) { 
_data[(int) (2)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_h,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
 }else {
_data[(int) (2)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_h,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 };
_h = _crsrmerca.GetDouble("ImpTtl");
if (_h<1000) { 
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_h,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
 }else {
_data[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_h,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 };
// Column 0 holds the supplier id, which _cellprov_click reads back.
_data[(int) (0)] = _crsrmerca.GetString("provprod");
_addrowprov(_data,(byte) (0),(byte) (0));
 }
};
_crsrmerca.Close();
mostCurrent._pnlproveedor.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlproveedor.BringToFront();
return "";
}
public static String  _cell_click() throws Exception{
weldelor.sidventas.fclientes._rowcol _tag = null;
anywheresoftware.b4a.objects.LabelWrapper _label = null;
_tag = new weldelor.sidventas.fclientes._rowcol();
_label = new anywheresoftware.b4a.objects.LabelWrapper();
// The clicked label comes from Sender, and its tag gives the row to select.
_label.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_tag = (weldelor.sidventas.fclientes._rowcol)(_label.getTag());
_selectrow(_tag.Row);
// Column 0 of that row holds the line's UniqueID.
_msel = (int)(Double.parseDouble(_getview(_tag.Row,(int) (0)).getText()));
return "";
}
public static String  _cellprov_click() throws Exception{
weldelor.sidventas.fclientes._rowcol _tag = null;
anywheresoftware.b4a.objects.LabelWrapper _label = null;
_tag = new weldelor.sidventas.fclientes._rowcol();
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_label.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_tag = (weldelor.sidventas.fclientes._rowcol)(_label.getTag());
_selectrowprov(_tag.Row);
_mselprov = (int)(Double.parseDouble(_getviewprov(_tag.Row,(int) (0)).getText()));
return "";
}
public static String  _clearall() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
// Removes labels from last to first so the remaining indexes stay valid during removal.
for (_i = (int) (mostCurrent._table.getNumberOfViews()-1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
mostCurrent._table.RemoveViewAt(_i);
 }
};
// Height 0 lets _addrow grow the panel again from the first row.
mostCurrent._table.setHeight((int) (0));
mostCurrent._selecteditems.Clear();
return "";
}
public static String  _clearallprov() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
for (_i = (int) (mostCurrent._tableprov.getNumberOfViews()-1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
mostCurrent._tableprov.RemoveViewAt(_i);
 }
};
mostCurrent._tableprov.setHeight((int) (0));
mostCurrent._selecteditemsprov.Clear();
return "";
}
public static String  _cmbtipov_itemclick(int _position,Object _value) throws Exception{
return "";
}
public static String  _getcell(int _row,int _col) throws Exception{
if (true) return _getview(_row,_col).getText();
return "";
}
/**
 * Labels are stored row by row with 4 per row, so the index is row * 4 + col; row 2, col 3 gives
 * 11.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(mostCurrent._table.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
if (true) return _lbl;
return null;
}
public static anywheresoftware.b4a.objects.LabelWrapper  _getviewprov(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(mostCurrent._tableprov.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
if (true) return _lbl;
return null;
}
/**
 * Runs through the globals event before each activity_create, recreating every view wrapper and
 * resetting the grid settings, flags and totals.
 */
public static String  _globals() throws Exception{
mostCurrent._flxgrd = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btnaceptar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnatras = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnborrar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btngrabar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmbtipov = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._item = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblitem = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnltoolbox = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtfecha = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtobs = new anywheresoftware.b4a.objects.EditTextWrapper();
_mercahaysolofactv = (byte) (0);
_mercahaysolopresv = (byte) (0);
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._table = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecteditems = new anywheresoftware.b4a.objects.collections.Map();
_numberofcolumns = 0;
_rowheight = 0;
_rowheight_1 = 0;
_linecolor = 0;
_columnwidth = new int[(int) (4)];
;
_columnwidth_1 = new int[(int) (4)];
;
_collinewidth = 0;
_rowlinewidth = 0;
_selectedrow = 0;
_selectedrowcolor = 0;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_headercolor = 0;
_headerfontcolor = new int[(int) (4)];
;
_cellcolor = new int[(int) (4)];
;
_fontcolor = new int[(int) (4)];
;
_fontsize = new float[(int) (4)];
;
_alignment = new int[(int) (4)];
;
// 4 columns; each per-column array above holds exactly 4 entries.
_numberofcolumns = (int) (4);
_collinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_rowlinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_rowheight_1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
// Each row is 32 dip of label plus 1 dip of line; at density 2 that is 64 + 2 = 66 px.
_rowheight = (int) (_rowheight_1+_rowlinewidth);
_linecolor = anywheresoftware.b4a.keywords.Common.Colors.Blue;
_headercolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255));
_headerfontcolor[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_headerfontcolor[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_headerfontcolor[(int) (2)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_cellcolor[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_cellcolor[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_cellcolor[(int) (2)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_cellcolor[(int) (3)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_fontcolor[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor[(int) (2)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor[(int) (3)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontsize[(int) (0)] = (float) (12);
_fontsize[(int) (1)] = (float) (14);
_fontsize[(int) (2)] = (float) (16);
_fontsize[(int) (3)] = (float) (16);
// Column 0 is centered, the description is left aligned and the numbers are right aligned, all
// centered vertically.
_alignment[(int) (0)] = anywheresoftware.b4a.keywords.Common.Gravity.CENTER;
_alignment[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_alignment[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_alignment[(int) (3)] = (int) (anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_msel = (int) (0);
_yainicio = false;
mostCurrent._dialeg = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_factttlvarios = 0;
_factunique = (int) (0);
mostCurrent._lblcredito = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpago = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblimpret = new anywheresoftware.b4a.objects.LabelWrapper();
_facthaymasitem = (byte) (0);
mostCurrent._btnproveedor = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlproveedor = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._flxgrdprov = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_mselprov = (int) (0);
_selectedrowprov = 0;
mostCurrent._headerprov = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._tableprov = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecteditemsprov = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _guardarobservaciones(long _codigo) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_p = new anywheresoftware.b4a.phone.Phone();
// Only a non-blank trimmed observation is stored, with the document's unique number as both
// UniqueID and CodFac.
if (mostCurrent._txtobs.getText().trim().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_map1.Initialize();
_map1.Put((Object)("UniqueID"),(Object)(_codigo));
_map1.Put((Object)("CodFac"),(Object)(_codigo));
_map1.Put((Object)("Obs"),(Object)(mostCurrent._txtobs.getText().trim()));
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_list1.Add((Object)(_map1.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql1,"FacturaObs",_list1);
 };
// The keyboard is hidden whether or not anything was stored.
_p.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _mostrartotalfactura() throws Exception{
try {
// Sums quantity times unit price over every mercasel line; deleted lines have quantity 0 and add
// nothing, and taxes are not included. An unreadable result sets the total to 0.
_factttlvarios = (double)(Double.parseDouble(mostCurrent._starter._sql2.ExecQuerySingleResult("SELECT SUM(can_movFac*pun_movFac) as total FROM mercasel")));
 } 
       catch (Exception e2) {
			processBA.setLastException(e2);
_factttlvarios = 0;
 };
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_factttlvarios,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
return "";
}
public static int  _numberofrows() throws Exception{
// Label count divided by 4, e.g. 8 labels give 2 rows.
if (true) return (int) (mostCurrent._table.getNumberOfViews()/(double)_numberofcolumns);
return 0;
}
public static int  _numberofrowsprov() throws Exception{
if (true) return (int) (mostCurrent._tableprov.getNumberOfViews()/(double)_numberofcolumns);
return 0;
}
/**
 * Saves mercasel lines as pre-sale documents: with _todos every open line, otherwise only senProd
 * 2 lines for type 0 or senProd 3 lines for type 1. Each pass writes one document's lines and
 * header and moves the unique and document numbers on; afterwards every line read is deleted from
 * mercasel and PreveOrgT is set to the next number.
 */
public static String  _preventaguardo(byte _tipo,boolean _todos) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _crsrmerca = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crsrmerca2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crsrimp = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
byte _dividirpreventa = 0;
int _c = 0;
int _cambio = 0;
long _fecha = 0L;
double _dt = 0;
int _i = 0;
int _h = 0;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
int _seno = 0;
double _cant = 0;
double _icbtotal = 0;
double _ttlventaneta = 0;
double _ttlivaventa = 0;
double _ttlimptoventa = 0;
double _total = 0;
double _retib = 0;
double _retiva = 0;
double _retgan = 0;
int _hh = 0;
int _jj = 0;
_crsrmerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_crsrmerca2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
// Preference 43 equal to 1 turns on splitting by line count.
_dividirpreventa = (byte) (mostCurrent._mdl._empdatosact._preferencias((int) (43)));
mostCurrent._mdl._empdatosact._factnumeracion((byte) (6));
_factunique = mostCurrent._mdl._empdatosact._ultnrounique;
try {
if (_todos) { 
_crsrmerca.setObject((android.database.Cursor)(mostCurrent._starter._sql2.ExecQuery("SELECT * FROM mercasel WHERE UniqueID>0 AND can_movFac>0 AND Senal1<255 ORDER BY senProd,UniqueID")));
 }else if(_tipo==0) { 
_crsrmerca.setObject((android.database.Cursor)(mostCurrent._starter._sql2.ExecQuery("SELECT * FROM mercasel WHERE UniqueID>0 AND can_movFac>0 AND Senal1<255 AND senProd=2 ORDER BY senProd,UniqueID")));
 }else {
_crsrmerca.setObject((android.database.Cursor)(mostCurrent._starter._sql2.ExecQuery("SELECT * FROM mercasel WHERE UniqueID>0 AND can_movFac>0 AND Senal1<255 AND senProd=3 ORDER BY senProd DESC,UniqueID")));
 };
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
anywheresoftware.b4a.keywords.Common.LogImpl("630605354",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("BDMercSel falla!"),BA.ObjectToCharSequence("falla"),mostCurrent.activityBA);
 };
// With no lines nothing is saved, but PreveOrgT is still updated below.
if (_crsrmerca.getRowCount()>0) { 
_facthaymasitem = (byte) (1);
_c = (int) (0);
// One document per pass; when preference 43 is 1 a document is closed after the line limit and the rest goes to the next one
while (_facthaymasitem==1) {
// Cleared on each pass and set back to 1 only when a split leaves lines to save.
_facthaymasitem = (byte) (0);
_factunique = mostCurrent._mdl._empdatosact._ultnrounique;
// Detail ids are the document's unique number times 100 plus the line position, e.g. 57 gives
// 5700, 5701 and so on.
_seno = (int) (_factunique*100);
_list1.Clear();
_icbtotal = 0;
_ttlventaneta = 0;
_ttlivaventa = 0;
_ttlimptoventa = 0;
_retib = 0;
_retiva = 0;
_retgan = 0;
{
final int step114 = 1;
final int limit114 = (int) (_crsrmerca.getRowCount()-1);
// Each pass resumes at _c, the first line not yet saved.
_i = _c ;
for (;(step114 > 0 && _i <= limit114) || (step114 < 0 && _i >= limit114);_i = ((int)(0 + _i + step114))  ) {
_crsrmerca.setPosition(_i);
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("UniqueID"),(Object)(_seno));
_map1.Put((Object)("CodFac_movFAc"),(Object)(_factunique));
_map1.Put((Object)("mer_movFAc"),(Object)(_crsrmerca.GetInt("UniqueID")));
try {
_cambio = _crsrmerca.GetInt("senalc");
_map1.Put((Object)("senalc"),(Object)(_cambio));
 } 
       catch (Exception e162) {
			processBA.setLastException(e162);
_cambio = (int) (0);
 };
if (_cambio==0) { 
_map1.Put((Object)("Des_movFac"),(Object)(_crsrmerca.GetString("Des_movFac")));
 }else {
_map1.Put((Object)("Des_movFac"),(Object)("-Cambio- "+_crsrmerca.GetString("Des_movFac")));
 };
_cant = _crsrmerca.GetDouble("can_movFac");
_map1.Put((Object)("can_movFac"),(Object)(_cant));
if (_cambio==0) { 
// The unit price is stored without its unit VAT and the VAT as a line total: price 121, VAT 21,
// quantity 2 store 100 and 42.
_map1.Put((Object)("pun_movFac"),(Object)(_crsrmerca.GetDouble("pun_movFac")-_crsrmerca.GetDouble("iva_movFac")));
_map1.Put((Object)("iva_movFac"),(Object)(_crsrmerca.GetDouble("iva_movFac")*_cant));
// Lines with a VAT rate add to the taxed net and VAT; zero-rate lines add their net to _icbtotal,
// stored as Ext_fac.
if (_crsrmerca.GetDouble("ivaPorc_movfac")>0.0) { 
_ttlivaventa = _ttlivaventa+(_crsrmerca.GetDouble("iva_movFac")*_cant);
_ttlventaneta = _ttlventaneta+(_crsrmerca.GetDouble("Neto")*_cant);
_map1.Put((Object)("ivaPorc_movfac"),(Object)(_crsrmerca.GetDouble("ivaPorc_movfac")));
 }else {
_icbtotal = _icbtotal+(_crsrmerca.GetDouble("Neto")*_cant);
_map1.Put((Object)("ivaPorc_movfac"),(Object)(0));
 };
_map1.Put((Object)("imp_movfac"),(Object)(_crsrmerca.GetDouble("imp_movfac")*_cant));
_ttlimptoventa = _ttlimptoventa+(_crsrmerca.GetDouble("imp_movfac")*_cant);
}else {
// Change lines keep their VAT rate but store zero price, VAT and tax.
_map1.Put((Object)("pun_movFac"),(Object)(0));
_map1.Put((Object)("iva_movFac"),(Object)(0));
_map1.Put((Object)("ivaPorc_movfac"),(Object)(_crsrmerca.GetDouble("ivaPorc_movfac")));
_map1.Put((Object)("imp_movfac"),(Object)(0));
 };
_map1.Put((Object)("Pub_movFac"),(Object)(_crsrmerca.GetDouble("Pub_movFac")));
_map1.Put((Object)("ntlst_movfac"),(Object)(_crsrmerca.GetDouble("ntlista")));
_map1.Put((Object)("lista_movfac"),(Object)(_crsrmerca.GetInt("lista")));
_map1.Put((Object)("Descuento_movFa"),(Object)(_crsrmerca.GetDouble("Descuento")));
_seno = _seno+1;
_list1.Add((Object)(_map1.getObject()));
if (_i-_c>=mostCurrent._mdl._ccantlineaspvta && _dividirpreventa==1) { 
_c = (int) (_i+1);
if (_c<_crsrmerca.getRowCount()) { 
_facthaymasitem = (byte) (1);
 };
if (true) break;
 };
 }
};
// Detail lines are written before the header of the same document.
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql1,"FacturaDeta",_list1);
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("UniqueID"),(Object)(_factunique));
_map1.Put((Object)("let_fac"),(Object)(mostCurrent._mdl._empdatosact._factletra));
_map1.Put((Object)("pv_fac"),(Object)(mostCurrent._mdl._empdatosact._factpv));
_map1.Put((Object)("Nro_fac"),(Object)(mostCurrent._mdl._empdatosact._factnro));
_map1.Put((Object)("cli_fac"),(Object)(mostCurrent._mdl._clienteact._codigo()));
if (_tipo==0) { 
_map1.Put((Object)("con_fac"),(Object)(50));
 }else {
_map1.Put((Object)("con_fac"),(Object)(60));
 };
// Dates are stored in seconds, not milliseconds.
_fecha = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()/(double)1000);
_map1.Put((Object)("fec_fac"),(Object)(_fecha));
_map1.Put((Object)("Category"),(Object)(15));
try {
// txtfecha is parsed with the global format set in _btnaceptar_click; if parsing fails, the due
// date falls back to now.
_dt = (double)(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._txtfecha.getText()));
_dt = _dt/(double)1000;
_map1.Put((Object)("Ven_fac"),(Object)(_dt));
 } 
       catch (Exception e251) {
			processBA.setLastException(e251);
anywheresoftware.b4a.keywords.Common.LogImpl("630605469",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
_map1.Put((Object)("Ven_fac"),(Object)(_fecha));
 };
_map1.Put((Object)("net_fac"),(Object)(_ttlventaneta));
_map1.Put((Object)("iva_fac"),(Object)(_ttlivaventa));
_map1.Put((Object)("des_fac"),(Object)(0));
// These zeros are replaced by the computed retentions before the header is written.
_map1.Put((Object)("RetIB_fac"),(Object)(0));
_map1.Put((Object)("RetIVA_fac"),(Object)(0));
_map1.Put((Object)("Ext_fac"),(Object)(_icbtotal));
_map1.Put((Object)("imp_fac"),(Object)(_ttlimptoventa));
// Example: net 200, exempt 0, tax 10 and VAT 42 give a total of 252.
_total = _ttlventaneta+_icbtotal+_ttlimptoventa+_ttlivaventa;
try {
_crsrimp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_crsrimp.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM Impuestos WHERE Category=2 AND SitIVAImp="+BA.NumberToString(mostCurrent._mdl._clienteact._sitiva))));
if (_crsrimp.getRowCount()>0) { 
{
final int step334 = 1;
final int limit334 = (int) (_crsrimp.getRowCount()-1);
_h = (int) (0) ;
for (;(step334 > 0 && _h <= limit334) || (step334 < 0 && _h >= limit334);_h = ((int)(0 + _h + step334))  ) {
_crsrimp.setPosition(_h);
// as on the screen, taxes whose type divides the client's tax code do not apply to this client
if (mostCurrent._mdl._clienteact._impuestos!=0 && (mostCurrent._mdl._clienteact._impuestos%_crsrimp.GetInt("TipoRet"))==0) { 
continue;
 };
// Origen 0 applies the rate to the document total, otherwise to the taxed net
switch (BA.switchObjectToInt(_crsrimp.GetInt("TipoRet"),(int) (2),(int) (3),(int) (5))) {
// TipoRet 2 adds to RetIB, 3 to RetIVA and 5 to RetGan; 3% of a 252 total gives 7.56.
case 0: {
if (_crsrimp.GetInt("Origen")==0) { 
_retib = _retib+(_crsrimp.GetDouble("Porcentaje")/(double)100)*_total;
 }else {
_retib = _retib+(_crsrimp.GetDouble("Porcentaje")/(double)100)*_ttlventaneta;
 };
 break; }
case 1: {
if (_crsrimp.GetInt("Origen")==0) { 
_retiva = _retiva+(_crsrimp.GetDouble("Porcentaje")/(double)100)*_total;
 }else {
_retiva = _retiva+(_crsrimp.GetDouble("Porcentaje")/(double)100)*_ttlventaneta;
 };
 break; }
case 2: {
if (_crsrimp.GetInt("Origen")==0) { 
_retgan = _retgan+(_crsrimp.GetDouble("Porcentaje")/(double)100)*_total;
 }else {
_retgan = _retgan+(_crsrimp.GetDouble("Porcentaje")/(double)100)*_ttlventaneta;
 };
 break; }
}
;
 }
}
;
_crsrimp.Close();
 };
 } 
       catch (Exception e378) {
			processBA.setLastException(e378);
anywheresoftware.b4a.keywords.Common.LogImpl("630605537",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
// On failure a blocking message is shown, and the header is still saved with whatever retentions
// were summed.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("FallaBD ImpuetsV"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Impuestos"),mostCurrent.activityBA);
 };
_map1.Put((Object)("RetIB_fac"),(Object)(_retib));
_map1.Put((Object)("RetIVA_fac"),(Object)(_retiva));
_map1.Put((Object)("RetGan_fac"),(Object)(_retgan));
// The document total does not include the retentions.
_map1.Put((Object)("tot_fac"),(Object)(_total));
_map1.Put((Object)("sen_fac"),(Object)(0));
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_list1.Add((Object)(_map1.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql1,"Factura",_list1);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Preventa Guardada Nro:"+BA.NumberToString(mostCurrent._mdl._empdatosact._factnro)),anywheresoftware.b4a.keywords.Common.False);
// Each document gets the observation text before the numbers move on.
_guardarobservaciones(_factunique);
// The next pass reads the new unique number at its start.
mostCurrent._mdl._empdatosact._incrementanrounique();
mostCurrent._mdl._empdatosact._factnro = (int) (mostCurrent._mdl._empdatosact._factnro+1);
 }
{
final int step437 = -1;
final int limit437 = (int) (0);
_hh = (int) (_crsrmerca.getRowCount()-1) ;
// Deletes every line the cursor returned, last to first; all of them were saved by the passes
// above.
for (;(step437 > 0 && _hh <= limit437) || (step437 < 0 && _hh >= limit437);_hh = ((int)(0 + _hh + step437))  ) {
_crsrmerca.setPosition(_hh);
_jj = (int) (_crsrmerca.GetInt("UniqueID"));
anywheresoftware.b4a.keywords.Common.LogImpl("630605590",BA.NumberToString(_jj),0);
mostCurrent._starter._sql2.ExecNonQuery2("DELETE FROM [mercasel] WHERE UniqueID=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_jj)}));
 }
};
 };
// Stores the next document number after every pass has run.
_sql1.ExecNonQuery2("UPDATE EmpDtFactura SET PreveOrgT=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._mdl._empdatosact._factnro)}));
if (_crsrmerca.IsInitialized()) { 
_crsrmerca.Close();
 };
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process; activity_create opens the connection.
_sql1 = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _selectrow(int _row) throws Exception{
int _i = 0;
// Restores the previous row to its normal colors before highlighting the new one.
if (_selectedrow>-1) { 
{
final int step4 = 1;
final int limit4 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_getview(_selectedrow,_i).setColor(_cellcolor[_i]);
 }
};
 };
_selectedrow = _row;
{
final int step10 = 1;
final int limit10 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_getview(_row,_i).setColor(_selectedrowcolor);
 }
};
return "";
}
public static String  _selectrowprov(int _row) throws Exception{
int _i = 0;
// _selectedrowprov starts at 0, so the first click repaints row 0 before highlighting the clicked
// row.
if (_selectedrowprov>-1) { 
{
final int step4 = 1;
final int limit4 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_getviewprov(_selectedrowprov,_i).setColor(_cellcolor[_i]);
 }
};
 };
_selectedrowprov = _row;
{
final int step10 = 1;
final int limit10 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_getviewprov(_row,_i).setColor(_selectedrowcolor);
 }
};
return "";
}
public static String  _setcell(int _row,int _col,String _text) throws Exception{
// Sets the text of one label through the same row * 4 + col index as _getview.
_getview(_row,_col).setText(BA.ObjectToCharSequence(_text));
return "";
}
public static String  _setcellprov(int _row,int _col,String _text) throws Exception{
_getviewprov(_row,_col).setText(BA.ObjectToCharSequence(_text));
return "";
}
/**
 * Builds the supplier header once, while _headerprov is uninitialized.
 */
public static String  _setheaderprov(String[] _values) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _hdr = null;
int _n = 0;
int _i = 0;
int _alto = 0;
// Later calls return here, so the header is built only once.
if (mostCurrent._headerprov.IsInitialized()) { 
if (true) return "";};
mostCurrent._headerprov.Initialize(mostCurrent.activityBA,"");
anywheresoftware.b4a.keywords.Common.LogImpl("631457288","HeaderProv",0);
_n = (int) (0);
{
final int step8 = 1;
final int limit8 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_hdr = new anywheresoftware.b4a.objects.LabelWrapper();
_hdr.Initialize(mostCurrent.activityBA,"header");
_hdr.setText(BA.ObjectToCharSequence(_values[_i]));
_hdr.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_hdr.setTextSize((float) (_fontsize[_i]-2));
_hdr.setColor(_headercolor);
_hdr.setTextColor(_fontcolor[(int) (0)]);
_hdr.setTag((Object)(_i));
// Header labels are half a row tall, e.g. 64 / 2 = 32 px at density 2, with text 2 points smaller
// than the cells.
_alto = (int) (_rowheight_1/(double)2);
mostCurrent._headerprov.AddView((android.view.View)(_hdr.getObject()),_n,(int) (0),_columnwidth_1[_i],_alto);
_n = (int) (_n+_columnwidth[_i]);
 }
};
// The header goes into the supplier panel just above the supplier grid, overlapping it by one
// pixel.
mostCurrent._pnlproveedor.AddView((android.view.View)(mostCurrent._headerprov.getObject()),mostCurrent._flxgrdprov.getLeft(),(int) (mostCurrent._flxgrdprov.getTop()-_alto+1),mostCurrent._flxgrdprov.getWidth(),_alto);
return "";
}
public static String  _txtfecha_enterpressed() throws Exception{
// Shows the dialog's last chosen date in the global date format.
mostCurrent._txtfecha.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._dialeg.getDateTicks())));
return "";
}
public static String  _txtfecha_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
// Opens the date dialog set to today each time the field gains focus, then writes the chosen date
// into the field.
mostCurrent._dialeg.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._dialeg.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._dialeg.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._dialeg.Show("select date","none","ok","cancel","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._txtfecha.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._dialeg.getDateTicks())));
 };
return "";
}
}
