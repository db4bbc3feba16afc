/*
 * Shows the products of the local catalogue (_sql1, table Mercaderia) as a four-column grid of
 * labels inside a scroll view, and turns the quantities keyed on the keypad into open sale lines
 * in mercasel of starter._sql2. A cell click selects a product (_selectedrow, _msel). _btn_click
 * edits that product's line, reprices it, and passes the new quantity to a promotion slot in
 * mdl._promogrp. _promoactualizargrid and _promo2dcomprobarmerca then rewrite the prices of the
 * promotion's lines and keep its added lines in step. Grid geometry, colours and selection live in
 * static fields set by _globals and _activity_create, and the total label is recomputed from
 * mercasel after each change. The lifecycle methods at the top build the BA runtime, wait for the
 * first layout before raising activity_create, and forward keys, menus, pause and resume as events
 * to the underscore methods.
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
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The sale screen: the products of the customer's price list by rubro or search, quantities typed on
 * the keypad become sale lines (senalc 0) in mercasel of starter._sql2, priced with the promotions of
 * mdl._promogrp. Aceptar goes on to fFactura2, which saves them and sets _cerrarlo to close this one.
 */
public class ffactura extends Activity implements B4AActivity{
	/**
	 * The instance that the static event methods work on. onCreate and onResume set it; onPause
	 * clears it unless dontPause is set.
	 */
	public static ffactura mostCurrent;
	/**
	 * Guards WaitForLayout so each onCreate leads to only one afterFirstLayout call.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has run; it is passed on as FirstTime.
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
     * A weak reference to an instance that paused without finishing. onCreate finishes it when a
     * newer instance starts.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * BA as paused.
     */
    public static boolean dontPause;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is static and outlives activity instances, so it is built only once per
		// process, with the event subs looked up from this class.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.ffactura");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ffactura).");
				p.finish();
			}
		}
        // The BA stays marked paused until afterFirstLayout clears it, after activity_create has
        // run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared link to an earlier instance's BA until afterFirstLayout sets the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is scheduled here only when startFromActivity returns true; the helper is
        // also handed the same runnable.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the root layout has a real width, pins the layout params to the
     * measured size, then calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @SuppressWarnings("deprecation")
		public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
            // A width of 0 means the layout has not been measured yet, so the check is retried.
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
        // Another instance may have become current while the layout was pending; in that case
        // nothing is built for this one.
        if (this != mostCurrent)
			return;
       
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.ffactura");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids are counted again from 0 for this instance's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.ffactura", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals (_sql1 and the timers) are created before the per-screen globals and
        // before activity_create, which uses both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ffactura) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create made another instance current, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ffactura) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invoked by reflection so the menu items added in activity_create appear; the call exists
        // only from API 11 on.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
                e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects items before Android asks for the menu; onCreateOptionsMenu later turns each one
	 * into a real MenuItem.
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
		// A hook that returns true takes over menu creation completely.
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
            // The event name is lower-cased and given the suffix _click. For example, "mnuPromo"
            // raises "mnupromo_click", which is handled by _mnupromo_click below.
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
		return ffactura.class;
	}
    /**
     * These cache whether the key handlers exist. Each is looked up on the first key event and
     * then reused.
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
			// From API 18 on, Back is consumed at once and the handler runs in a posted message;
			// the handler's answer then decides whether the screen finishes.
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
		/**
		 * A null or true answer consumes the key. A false answer to Back finishes the activity.
		 * For example, _activity_keypress returns false when the promo panel is hidden, so Back
		 * closes the sale screen.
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
			// A null or true answer from activity_keyup consumes the key; false passes it to the
			// default handling.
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
        // Before afterFirstLayout there is no wrapper and nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ffactura) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ffactura) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept so that a new instance created while this one is only paused can finish it.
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
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Before the first layout activityBA is null, and afterFirstLayout raises the resume
        // itself. After that, resume is posted so it runs once the current message is done.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Carries a weak reference to the instance; the resume is dropped if another instance has
     * become current by the time it runs.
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
            BA.LogInfo("** Activity (ffactura) Resume **");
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
    /**
     * Raises one activity_permissionresult per permission, carrying the permission name and
     * whether it was granted.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], 
        int[] grantResults) {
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
     * Calls initializeProcessGlobals on the package's main class by reflection; any failure is
     * rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Static, so it keeps its value while fFactura2 is in front. It is also raised by the date check
 * in _activity_create.
 */
public static boolean _cerrarlo = false;
public ScrollViewWrapper _flxgrd = null;
public PanelWrapper _pnltoolbox = null;
public PanelWrapper _pnlbsc = null;
/**
 * The scroll view's inner panel holding every cell label in row order. View index =
 * row*_numberofcolumns+col, which _getview and _numberofrows rely on.
 */
public PanelWrapper _table = null;
/**
 * Maps "a"+UniqueID to 1 (stock at or below the alert level) or 2 (none left). _selectrow uses it
 * to give a deselected row back its colour.
 */
public Map _colorcell = null;
public ButtonWrapper _btnaceptar = null;
public SpinnerWrapper _cmbrubros = null;
/**
 * Each entry is an int[2] of {spinner position, rubro value}; _cmbrubros_itemclick and _rubroselec
 * translate through it.
 */
public List _cmbrubrosexq = null;
public EditTextWrapper _txtbsc = null;
public LabelWrapper _lblttl = null;
public LabelWrapper _lblcanal = null;
public LabelWrapper _lbldir = null;
public LabelWrapper _lbldropsize = null;
public PanelWrapper _panelpromo = null;
public LabelWrapper _lblpromo = null;
public LabelWrapper _lblpromoactual = null;
public ButtonWrapper _btnaplica = null;
public ButtonWrapper _btnaplica2 = null;
public ButtonWrapper _btnaplica3 = null;
public ButtonWrapper _btnaplica4 = null;
public ButtonWrapper _btnaplica5 = null;
/**
 * The columns are 0 UniqueID, 1 description, 2 quantity and 3 unit price.
 */
public static int _numberofcolumns = 0;
/**
 * _rowheight is one row pitch: the label height _rowheight_1 plus a 1-dip gap through which
 * _table's blue shows as a grid line.
 */
public static int _rowheight = 0;
public static int _rowheight_1 = 0;
public static int _linecolor = 0;
/**
 * Column pitch including the line gap; _columnwidth_1 holds the label widths (pitch minus
 * _collinewidth).
 */
public static int[] _columnwidth = null;
public static int[] _columnwidth_1 = null;
public static int _collinewidth = 0;
/**
 * -1 means no row is selected; each search resets it to 0.
 */
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
public static int _cellcolor = 0;
public static int _cellcolorbajomin = 0;
public static int _cellcolorbajo0 = 0;
public static int[] _fontcolor = null;
public static int[] _fontcolorpromo = null;
public static float[] _fontsize = null;
public static int[] _alignment = null;
/**
 * 0 lists all products, -10 the channel's goods, -20 those not yet sold, and a positive value is a
 * rubro code.
 */
public static int _rubro = 0;
/**
 * UniqueID of the selected product; 0 means none, which makes the keypad ignore keys.
 */
public static int _msel = 0;
/**
 * The _promos slot last checked. The panel buttons and the timer reprice this slot, and lines a
 * promotion adds store it as PromoCod.
 */
public static int _promocodult = 0;
public static SQL _sql1 = null;
/**
 * Set when the point key was pressed, so the next digit goes after the decimal point.
 */
public static boolean _puntoactivo = false;
public static String _strorden = "";
/**
 * 1 when preference 46 is 1; stock is then neither coloured nor shown in the description.
 */
public static byte _stocknopintar = (byte)0;
/**
 * A 200 ms one-shot: _tmr_tick disables it before repricing. _tmrkeyboard is a 150 ms one-shot
 * that hides the keyboard after a cell click.
 */
public static Timer _t = null;
public static Timer _tmrkeyboard = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
long _dtininic = 0L;
mostCurrent._flxgrd.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._colorcell.Initialize();
mostCurrent._flxgrd.getPanel().setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._table = mostCurrent._flxgrd.getPanel();
mostCurrent._table.setColor(_linecolor);
// Current time in whole seconds, the unit compared against _fechaminima.
_dtininic = (long) (DateTime.getNow()/(double)1000);
// a device date earlier than the last document is recorded and the screen is closed
if (mdl._empdatosact._fechaminima()>_dtininic) { 
mdl._guardarenobservaciones(mostCurrent.activityBA,"FchAntFac1:"+DateTime.Date(_dtininic*1000L),(long) (-1));
Common.Msgbox(BA.ObjectToCharSequence("¡Fecha no valida!"+Common.CRLF+"si Ud. ve este cartel, es porque modificó manualmente la fecha."+Common.CRLF+"Este evento será registrado. para su posterior analisis"),BA.ObjectToCharSequence("Aviso"),mostCurrent.activityBA);
fclientes._cerrarlo = true;
_cerrarlo = true;
mostCurrent._activity.Finish();
return "";
 };
// Loads the views of layout "factura", then places the grid just under the search panel.
mostCurrent._activity.LoadLayout("factura",mostCurrent.activityBA);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._flxgrd.getObject()),(int) (0),(int) (mostCurrent._pnlbsc.getHeight()+mostCurrent._pnlbsc.getTop()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
// The toolbox is pinned to the bottom edge and the grid height fills the space above it.
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._pnltoolbox.setLeft((int) (0));
mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
mostCurrent._flxgrd.setWidth(mostCurrent._activity.getWidth());
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
mostCurrent._btnaceptar.setLeft((int) (mostCurrent._activity.getWidth()-mostCurrent._btnaceptar.getWidth()));
// Column 0 gets only a line width, so its label width in _columnwidth_1 is 0 and the UniqueID
// column stays present but invisible. On a 720 px grid, columns 1 to 3 get 480, 102 and 134 px.
_columnwidth[(int) (0)] = _collinewidth;
_columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth()/(double)1.5);
_columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth()/(double)7);
_columnwidth[(int) (3)] = (int) (mostCurrent._flxgrd.getWidth()/(double)5.35);
for (int _j = 0; _j <= _numberofcolumns-1; _j++) {
_columnwidth_1[_j] = (int) (_columnwidth[_j]-_collinewidth);
 }
_selectedrow = (int) (-1);
// The sale-line database and the catalogue are opened only if they are not open already.
if (starter._sql2.IsInitialized()==Common.False) { 
mdl._inicializarsqlmercasel(mostCurrent.activityBA,Common.True);
 };
if (_sql1.IsInitialized()==Common.False) { 
_sql1.Initialize(mdl._dbpath,mdl._dbfilename,Common.True);
 };
// 0 orders by rubro and description, 1 by OrdCentral, and any other value by rubro and UniqueID.
if (mdl._empdatosact._tipoordenmercavarios()==0) { 
_strorden = " ORDER BY sruprod,desprod";
 }else if(mdl._empdatosact._tipoordenmercavarios()==1) { 
_strorden = " ORDER BY OrdCentral";
 }else {
_strorden = " ORDER BY sruprod,UniqueID";
 };
_msel = (int) (0);
_stocknopintar = (byte) (mdl._empdatosact._preferencias((int) (46))==1 ? 1 : 0);
// Also sets _rubro to the first rubro, or to -10 or -20 per preference 10.
_rellenocategorias();
// the rubro of a screen recreated within the same session is selected again
if (mdl._yainiciof1==Common.True && mdl._gvalorint!=0) { 
_rubro = mdl._gvalorint;
_rubroselec(_rubro);
 }else {
mdl._yainiciof1 = Common.True;
 };
mostCurrent._lbldir.setText(BA.ObjectToCharSequence(mdl._clienteact._domicilio));
// The drop-size totals are shown next to the channel only when the customer has a drop size and
// the company works with it.
if (mdl._clienteact._dropsize>0 && mdl._empdatosact._dropsizetrabaja==Common.True) { 
mostCurrent._lblcanal.setText(BA.ObjectToCharSequence(mdl._clienteact._canalcategnmb()+"  "+"DS:(T.$ "+BA.NumberToString(mdl._clienteact._dropsizetot)+" "+"F.$ "+BA.NumberToString(mdl._clienteact._dropsize)+" "+")"));
 }else {
mostCurrent._lblcanal.setText(BA.ObjectToCharSequence(mdl._clienteact._canalcategnmb()));
 };
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mdl._clienteact._nombre()));
// The timers are created disabled; _btn_click, _promocomprobarmerca and _cell_click start them.
_t.Initialize(processBA,"Tmr",(long) (200));
_t.setEnabled(Common.False);
_tmrkeyboard.Initialize(processBA,"TmrKeyboard",(long) (150));
_tmrkeyboard.setEnabled(Common.False);
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Promos"),"mnuPromo");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Vta. Anterior"),"mnuVtaAnterior");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Vta. Anterior Mercaderia"),"mnuVtaAnteriorMerca");
// the customer's own promotions: their goods and the notice of them
mdl._promogrp._cargarmercapromoespecialxcliente((int) (mdl._clienteact._codigo()));
if (mdl._clienteact._promoespeciales.length()>0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Promos Especiales:"+Common.CRLF+mdl._clienteact._promoespeciales),Common.True);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back while the promo panel is open acts as "do not apply" and keeps the screen; any other case
// returns false, which lets Back finish the screen.
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._panelpromo.getVisible()==Common.True) { 
_btnnoaplicar_click();
return Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// A user exit forgets the rubro. A system pause stores it in mdl._gvalorint, and _activity_create
// selects it again on recreation.
if (_userclosed==Common.True) { 
_rubro = (int) (0);
 }else {
mdl._gvalorint = _rubro;
 };
return "";
}
public static String  _activity_resume() throws Exception{
// fFactura2 sets _cerrarlo once the sale is saved
if (_cerrarlo==Common.True) { 
_cerrarlo = Common.False;
mostCurrent._activity.Finish();
 }else {
// Reloading the grid shows quantities and prices changed while another screen was in front.
_cargarfacturasgrd();
_mostrartotalfactura();
 };
return "";
}
/**
 * Appends one row of four labels after the existing rows. Each label is tagged with its row and
 * column so _cell_click can find the row.
 */
public static String  _addrow(String[] _values,byte _senalpromo,byte _senalstk) throws Exception{
int _rowindx = 0;
int _xpos = 0;
LabelWrapper _cell = null;
fclientes._rowcol _rc = null;
if (_values.length!=_numberofcolumns) { 
Common.LogImpl("632571397","Wrong number of values.",0);
return "";
 };
// The new row's index is the current row count, worked out from the number of views.
_rowindx = _numberofrows();
_xpos = (int) (0);
for (int _j = 0; _j <= _numberofcolumns-1; _j++) {
_cell = new LabelWrapper();
_cell.Initialize(mostCurrent.activityBA,"cell");
_cell.setText(BA.ObjectToCharSequence(_values[_j]));
_cell.setGravity(_alignment[_j]);
_cell.setTextSize(_fontsize[_j]);
// goods in a promotion are written in red
if (_senalpromo==0) { 
_cell.setTextColor(_fontcolor[_j]);
 }else {
_cell.setTextColor(_fontcolorpromo[_j]);
 };
// A senalstk of 0 gives white, 1 yellow, and any other value the pink of no stock.
switch (BA.switchObjectToInt(_senalstk,(byte) (0),(byte) (1))) {
case 0: 
_cell.setColor(_cellcolor);
 break;
case 1: 
_cell.setColor(_cellcolorbajomin);
 break;
default: 
_cell.setColor(_cellcolorbajo0);
 break;
}
;
_rc = new fclientes._rowcol();
_rc.Initialize();
_rc.Col = _j;
_rc.Row = _rowindx;
_cell.setTag((Object)(_rc));
// Each label sits at y = _rowheight*row; for example, row 3 starts at 3*_rowheight, leaving the
// 1-dip gap below the row before it.
mostCurrent._table.AddView((android.view.View)(_cell.getObject()),_xpos,(int) (_rowheight*_rowindx),_columnwidth_1[_j],_rowheight_1);
_xpos = (int) (_xpos+_columnwidth[_j]);
 }
// The panel grows with the rows so the scroll view can reach the last one.
mostCurrent._table.setHeight((int) (_numberofrows()*_rowheight));
return "";
}
/**
 * Inserts a sale line of the product: the manual line (_promoauto uninitialized), priced with the
 * customer's list and discounts, or the line a promotion adds (senalp 1, its Porc off the list
 * price). Returns the unit price with VAT and internal tax, 0 when the product is missing.
 */
public static double  _aggmercaselect(int _unique,double _cant,Map _promoauto) throws Exception{
SQL.CursorWrapper _curmerca = null;
Map _mapvar = null;
List _listmap = null;
double _price = 0;
double _neto = 0;
double _ivap = 0;
double _ivav = 0;
double _descin = 0;
double _punitt = 0;
_curmerca = new SQL.CursorWrapper();
_curmerca.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT * FROM Mercaderia WHERE UniqueID=?",new String[]{BA.NumberToString(_unique)})));
if (_curmerca.getRowCount()==0) { 
_curmerca.Close();
return 0;
 };
_curmerca.setPosition((int) (0));
_mapvar = new Map();
_mapvar.Initialize();
_mapvar.Put((Object)("UniqueID"),(Object)(_unique));
_mapvar.Put((Object)("can_movFac"),(Object)(_cant));
_mapvar.Put((Object)("sru_movFac"),(Object)(_curmerca.GetInt("sruprod")));
_mapvar.Put((Object)("imp_movfac"),(Object)(_curmerca.GetDouble("impprod")));
_mapvar.Put((Object)("senprod"),(Object)(_curmerca.GetInt("senprod")));
_mapvar.Put((Object)("Pub_movFac"),(Object)(_curmerca.GetDouble("pubprod")));
_mapvar.Put((Object)("Stock"),(Object)(_curmerca.GetInt("stkprod")));
// senalc 0 marks the line as belonging to the sale still open; every query in this screen filters
// on it.
_mapvar.Put((Object)("senalc"),(Object)(0));
_mapvar.Put((Object)("provprod"),(Object)(_curmerca.GetInt("provprod")));
_mapvar.Put((Object)("Cant1descProd"),(Object)(_curmerca.GetInt("Cant1descProd")));
_mapvar.Put((Object)("Cant2descProd"),(Object)(_curmerca.GetInt("Cant2descProd")));
_mapvar.Put((Object)("Porc1descProd"),(Object)(_curmerca.GetDouble("Porc1descProd")));
_mapvar.Put((Object)("Porc2descProd"),(Object)(_curmerca.GetDouble("Porc2descProd")));
_mapvar.Put((Object)("senalbulto1"),(Object)(_curmerca.GetInt("SenalBulto1")));
_mapvar.Put((Object)("lista"),(Object)(mdl._clienteact._listanro));
_price = _preciolista(_curmerca,mdl._clienteact._listanro);
_mapvar.Put((Object)("ntlista"),(Object)(_price));
// promotions and percentages start from the price of the customer's promo-discount list
if (mdl._clienteact._lstpromodesc!=mdl._clienteact._listanro) { 
_mapvar.Put((Object)("Neto2"),(Object)(_preciolista(_curmerca,mdl._clienteact._lstpromodesc)));
 }else {
_mapvar.Put((Object)("Neto2"),(Object)(_price));
 };
// With sitiva 6 and that company setting at 0, the VAT rate is raised by half; for example, 21
// becomes 31.5.
if (mdl._clienteact._sitiva==6 && mdl._empdatosact._nocobrarsobreivanocatvarios==0) { 
_ivap = _curmerca.GetDouble("ivaPorcProd")*1.5;
 }else {
_ivap = _curmerca.GetDouble("ivaPorcProd");
 };
_mapvar.Put((Object)("ivaPorc_movfac"),(Object)(_ivap));
if (_promoauto==null || _promoauto.IsInitialized()==Common.False) { 
_mapvar.Put((Object)("Des_movFac"),(Object)(_curmerca.GetString("desprod")));
_mapvar.Put((Object)("senal1"),(Object)(0));
_mapvar.Put((Object)("senalp"),(Object)(0));
_mapvar.Put((Object)("PromoAutoSenal"),(Object)(0));
_mapvar.Put((Object)("PromoCod"),(Object)(0));
_descin = _curmerca.GetDouble("descuento");
if (mdl._clienteact._haydescuentoespecial()==Common.True) { 
_descin = (double) (_descin+mdl._clienteact._descuentoespecialarticulo(_unique));
 };
_descin = (double) (_descin/(double)100-mdl._clienteact._descuentovarios);
_neto = (double) (_price+(_descin*_price));
 }else {
// senal1 100 keeps a promotion line out of the stock check in _btn_click, which tests senal1<1.
// Porc is taken off the list price: Porc 100 on price 80 gives a net of 0.
_mapvar.Put((Object)("Des_movFac"),_promoauto.Get((Object)("descrip")));
_mapvar.Put((Object)("senal1"),(Object)(100));
_mapvar.Put((Object)("senalp"),(Object)(1));
_mapvar.Put((Object)("PromoAutoSenal"),_promoauto.Get((Object)("Tipo")));
_mapvar.Put((Object)("PromoCod"),(Object)(_promocodult));
_descin = (double) (BA.ObjectToNumber(_promoauto.Get((Object)("Porc")))/(double)100);
_neto = (double) (_price-(_descin*_price));
 };
_curmerca.Close();
// Descuento is stored as a fraction, not a percentage. NetoMer keeps the starting net that later
// repricing falls back to.
_mapvar.Put((Object)("Descuento"),(Object)(_descin));
_mapvar.Put((Object)("NetoMer"),(Object)(_neto));
_mapvar.Put((Object)("Neto"),(Object)(_neto));
// Net 105 at 21% VAT with an internal tax of 2 gives 22.05 of VAT and a unit price of 129.05.
_ivav = (double) (_neto*(_ivap/(double)100));
_punitt = (double) (_neto+_ivav+BA.ObjectToNumber(_mapvar.Get((Object)("imp_movfac"))));
_mapvar.Put((Object)("iva_movFac"),(Object)(_ivav));
_mapvar.Put((Object)("pun_movFac"),(Object)(_punitt));
_listmap = new List();
_listmap.Initialize();
_listmap.Add((Object)(_mapvar.getObject()));
dbutils._insertmaps(mostCurrent.activityBA,starter._sql2,"mercasel",_listmap);
return _punitt;
}
/**
 * Keypad: the digits, point (22) and delete (21) edit the quantity of the selected product's sale
 * line, which is priced again and checked against stock and the product's promotion.
 */
public static String  _btn_click() throws Exception{
SQL.CursorWrapper _cursor = null;
ButtonWrapper _button = null;
Map _mapvar2 = null;
Map _mapkey = null;
int _digit = 0;
int _codmerca = 0;
int _promo = 0;
double _cant = 0;
String _cantstr = "";
double _neto = 0;
double _ivav = 0;
double _punitt = 0;
// The pressed button's Tag carries the key: 0 to 9, 21 for delete, 22 for the point.
_button = (ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
// Without a selected row and product, keys are ignored.
if (_selectedrow<0 || _msel<1) { 
return "";};
_digit = (int) (BA.ObjectToNumber(_button.getTag()));
_codmerca = _msel;
_cursor = new SQL.CursorWrapper();
// Only the product's manual line is edited; lines added by promotions (senalp 1) are not touched
// here.
_cursor.setObject((android.database.Cursor)(starter._sql2.ExecQuery2("SELECT * FROM mercasel WHERE senalc=0 AND senalp=0 AND UniqueID=?",new String[]{BA.NumberToString(_codmerca)})));
if (_cursor.getRowCount()==0) { 
// With no line yet, delete and point do nothing. A digit creates the line, and the quantity
// becomes 0.5 when the point was pressed before a 5.
if (_digit>9) { 
_cursor.Close();
return "";
 };
if (_puntoactivo==Common.False) { 
_cant = (double) (_digit);
 }else {
_cant = (double)(Double.parseDouble("0."+BA.NumberToString(_digit)));
_puntoactivo = Common.False;
 };
// The new line is priced and inserted by _aggmercaselect; its returned unit price goes to the
// grid, and no update follows for this case.
_punitt = _aggmercaselect(_codmerca,_cant,null);
 }else {
_cursor.setPosition((int) (0));
_cant = _cursor.GetDouble("can_movFac");
if (_digit<=9) { 
if (_puntoactivo==Common.False) { 
// The digit is appended to the quantity's text, so 1 followed by 2 becomes 12.
_cant = (double)(Double.parseDouble(BA.NumberToString(_cant)+BA.NumberToString(_digit)));
 }else {
if (BA.NumberToString(_cant).contains(".")==Common.False) { 
// A pending point adds the decimal only once: 12, point, 5 gives 12.5; if a decimal already exists
// the digit is simply appended.
_cant = (double)(Double.parseDouble(BA.NumberToString(_cant)+"."+BA.NumberToString(_digit)));
 }else {
_cant = (double)(Double.parseDouble(BA.NumberToString(_cant)+BA.NumberToString(_digit)));
 };
_puntoactivo = Common.False;
 };
 }else if(_digit==22) { 
// The point is armed only when the quantity has no decimal yet; nothing is saved for this key.
_puntoactivo = BA.NumberToString(_cant).contains(".")==Common.False;
_cursor.Close();
return "";
 }else if(_digit==21) { 
// Delete drops the last character, so 125 becomes 12 and a single character becomes 0. With a
// point pending, delete only cancels the point.
if (_puntoactivo==Common.False) { 
_cantstr = BA.NumberToString(_cant);
if (_cantstr.length()>1) { 
_cant = (double)(Double.parseDouble(_cantstr.substring((int) (0),_cantstr.length()-1)));
 }else {
_cant = 0;
 };
 }else {
_puntoactivo = Common.False;
 };
 };
// Each key prices the line again from NetoMer, the manual net; promotion prices are put back
// afterwards by the promotion checks below.
_neto = _cursor.GetDouble("NetoMer");
_mapvar2 = new Map();
_mapvar2.Initialize();
_mapvar2.Put((Object)("Neto"),(Object)(_neto));
_ivav = (double) (_neto*((_cursor.GetDouble("ivaPorc_movfac"))/(double)100));
_mapvar2.Put((Object)("iva_movFac"),(Object)(_ivav));
_punitt = (double) (_neto+_ivav+(_cursor.GetDouble("imp_movfac")));
_mapvar2.Put((Object)("pun_movFac"),(Object)(_punitt));
// Sale type 5 skips the stock check.
if (mdl._empdatosact._tipoventa()!=5) { 
// Lines already warned (senal1 1) or added by a promotion (100) are not checked again.
if (_cursor.GetInt("Stock")<_cant && _cursor.GetInt("senal1")<1) { 
Common.Msgbox(BA.ObjectToCharSequence("El Stock actual es "+BA.NumberToString(_cursor.GetInt("Stock"))),BA.ObjectToCharSequence("Info de Stock"),mostCurrent.activityBA);
// 0 only marks the line as warned; otherwise the quantity is cut to the stock
if (mdl._empdatosact._bstockcntrcero==0) { 
_mapvar2.Put((Object)("senal1"),(Object)(1));
 }else {
_cant = (double) (_cursor.GetInt("Stock"));
 };
 };
 };
_mapvar2.Put((Object)("can_movFac"),(Object)(_cant));
_mapkey = new Map();
_mapkey.Initialize();
_mapkey.Put((Object)("UniqueID"),(Object)(_codmerca));
_mapkey.Put((Object)("senalp"),(Object)(0));
_mapkey.Put((Object)("senalc"),(Object)(0));
// The update is keyed on the product's open manual line (senalp 0, senalc 0).
dbutils._updaterecordmap(mostCurrent.activityBA,starter._sql2,"mercasel",_mapvar2,_mapkey);
 };
_cursor.Close();
_setcell(_selectedrow,(int) (2),BA.NumberToString(_cant));
_setcell(_selectedrow,(int) (3),_formatoprecio(_punitt));
// the product's promotion: the customer's own one first, else the one in Mercaderia.StkantProd,
// else a two-dimension one
_promo = mdl._promogrp._controlarmercapromoespecialxmerca(_codmerca);
if (_promo==0) { 
_promo = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult2("SELECT IFNULL(StkantProd,0) FROM Mercaderia WHERE UniqueID=?",new String[]{BA.NumberToString(_codmerca)})));
 };
if (_promo>0) { 
// The quantity is passed as a whole number, so 2.5 counts as 2 in the promotion.
_promocodult = _promonew(_promo,(int) (_cant));
// a tope kept applied gives back its percentage: the line priced above at NetoMer takes it too
if (_promocomprobarmerca(_promocodult,_codmerca,(int) (_cant))!=0) { 
_promoactualizargrid();};
 }else {
_promo = mdl._promogrp._controlarmercapromo2dxmerca(_codmerca);
if (_promo>0) { 
// A 0 from _promo2dnew means no free slot; _promo2dcomprobarmerca then returns at once.
_promo2dcomprobarmerca(_promo2dnew(_promo),_codmerca,(int) (_cant));};
 };
_mostrartotalfactura();
return "";
}
public static String  _btnaceptar_click() throws Exception{
// fFactura2 takes over the open lines; it sets _cerrarlo so that _activity_resume closes this
// screen on return.
Common.StartActivity(processBA,(Object)("fFactura2"));
return "";
}
public static String  _btnaplica_click() throws Exception{
ButtonWrapper _btn = null;
_btn = (ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
mostCurrent._panelpromo.setVisible(Common.False);
// The button's Tag is the tope number (1 to 5) stored as the chosen tope before the grid is
// repriced.
mdl._promogrp._promos[_promocodult]._guardarinfopromoseleccionada((byte) (BA.ObjectToNumber(_btn.getTag())));
_promoactualizargrid();
return "";
}
public static String  _btnbuscar_click() throws Exception{
_txtbsc_enterpressed();
return "";
}
public static String  _btnnoaplicar_click() throws Exception{
mostCurrent._panelpromo.setVisible(Common.False);
// Tag value 0 is stored as the selection for this promotion.
mdl._promogrp._promos[_promocodult]._guardarinfopromoseleccionada((byte) (0));
_promoactualizargrid();
return "";
}
public static String  _btnsinpromo_click() throws Exception{
mostCurrent._panelpromo.setVisible(Common.False);
// Tag value 100 is stored as the selection for this promotion.
mdl._promogrp._promos[_promocodult]._guardarinfopromoseleccionada((byte) (100));
_promoactualizargrid();
return "";
}
public static String  _cargarfacturasgrd() throws Exception{
// the filter entries (0 and below) list every product
if (_rubro<=0) { 
_cargobusqueda("SELECT * FROM Mercaderia"+_strorden,new String[0]);
 }else {
// The rubro is passed as a query argument and the chosen ordering is appended.
_cargobusqueda("SELECT * FROM Mercaderia WHERE sruprod=?"+_strorden,new String[]{BA.NumberToString(_rubro)});
 };
return "";
}
/**
 * Fills the grid with the products of the query (with its arguments): those already sold show their quantity and unit
 * price, the others the price of the customer's list with discount, VAT and internal tax.
 */
public static String  _cargobusqueda(String _sql,String[] _args) throws Exception{
SQL.CursorWrapper _cur2 = null;
SQL.CursorWrapper _curorg2 = null;
String[] _data = null;
int _n = 0;
double _neto = 0;
double _ivap = 0;
double _porc = 0;
byte _senal = 0;
// A new list drops any selection: row 0 and no product, so the keypad waits for a cell click.
_selectedrow = (int) (0);
_msel = (int) (0);
_cur2 = new SQL.CursorWrapper();
_cur2.setObject((android.database.Cursor)(_sql1.ExecQuery2(_sql,_args)));
// Old rows and their stock colours are removed before the new ones are added.
_clearall();
_curorg2 = new SQL.CursorWrapper();
for (int _i = 0; _i <= _cur2.getRowCount()-1; _i++) {
_data = new String[_numberofcolumns];
java.util.Arrays.fill(_data,"");
_cur2.setPosition(_i);
// Looks up the product's open manual line; its quantity and unit price take the place of the
// catalogue price.
_curorg2.setObject((android.database.Cursor)(starter._sql2.ExecQuery2("Select pun_movFac,can_movFac FROM mercasel WHERE senalc=0 AND senalp=0 AND UniqueID=?",new String[]{BA.NumberToString(_cur2.GetInt("UniqueID"))})));
if (_curorg2.getRowCount()==0) { 
_porc = _cur2.GetDouble("descuento");
if (mdl._clienteact._haydescuentoespecial()==Common.True) { 
_porc = (double) (_porc+mdl._clienteact._descuentoespecialarticulo(_cur2.GetInt("UniqueID")));
 };
// Uses the same discount formula as _aggmercaselect, then adds VAT and the internal tax. For
// example, 105 net at 21% VAT plus 2 shows 129.05.
_porc = (double) (_porc/(double)100-mdl._clienteact._descuentovarios);
_neto = _preciolista(_cur2,mdl._clienteact._listanro);
_neto = (double) (_neto+(_porc*_neto));
if (mdl._clienteact._sitiva==6 && mdl._empdatosact._nocobrarsobreivanocatvarios==0) { 
_ivap = _cur2.GetDouble("ivaPorcProd")*1.5;
 }else {
_ivap = _cur2.GetDouble("ivaPorcProd");
 };
_neto = (double) (_neto+(_ivap/(double)100*_neto)+_cur2.GetDouble("impprod"));
_data[(int) (3)] = _formatoprecio(_neto);
 }else {
_curorg2.setPosition((int) (0));
// With decimalenstock 0, quantities are shown as whole numbers.
if (mdl._empdatosact._decimalenstock==0) { 
_data[(int) (2)] = BA.NumberToString(_curorg2.GetInt("can_movFac"));
 }else {
_data[(int) (2)] = BA.NumberToString(_curorg2.GetDouble("can_movFac"));
 };
_data[(int) (3)] = _formatoprecio(_curorg2.GetDouble("pun_movFac"));
 };
_curorg2.Close();
_data[(int) (0)] = _cur2.GetString("UniqueID");
_data[(int) (1)] = _cur2.GetString("desprod")+"\t\t  {"+BA.NumberToString(_cur2.GetInt("cantxPqte"))+"}";
_n = (int) (0);
// A nonzero StkantProd (the promotion field read in _btn_click) writes the row in red.
_senal = (byte) (_cur2.GetInt("StkantProd"));
if (_stocknopintar==0) { 
// stock at or under the alert level is marked 1, none left 2
if (_cur2.GetInt("stcprod")<=_cur2.GetInt("AuxByte2")) { 
// With alert level AuxByte2 5, a stock of 3 gives 1 (yellow) and a stock of 0 gives 2 (pink); a
// stock of 6 leaves the row white.
_n = (int) (_cur2.GetInt("stcprod")<=0 ? 2 : 1);
mostCurrent._colorcell.Put((Object)("a"+_data[(int) (0)]),(Object)(_n));
 };
_data[(int) (1)] = _data[(int) (1)]+"\t {Stk: "+BA.NumberToString(_cur2.GetInt("stcprod"))+"}";
 };
_addrow(_data,_senal,(byte) (_n));
 }
_cur2.Close();
return "";
}
public static String  _cell_click() throws Exception{
fclientes._rowcol _rc = null;
LabelWrapper _cell = null;
_cell = (LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(Common.Sender(mostCurrent.activityBA)));
_rc = (fclientes._rowcol)(_cell.getTag());
_puntoactivo = Common.False;
// _selectrow restores the old row's colour from the still current _msel
_selectrow(_rc.Row);
// Column 0 holds the UniqueID text of the row's product.
_msel = (int)(Double.parseDouble(_getcell(_rc.Row,(int) (0))));
_informarpromosdescuentos();
// The 150 ms timer hides the keyboard the search box may have opened.
_tmrkeyboard.setEnabled(Common.True);
return "";
}
public static String  _clearall() throws Exception{
// Views are removed from last to first so each index is still valid when it is removed.
for (int _i = mostCurrent._table.getNumberOfViews()-1; _i >= 0; _i--) {
mostCurrent._table.RemoveViewAt(_i);
 }
mostCurrent._table.setHeight((int) (0));
mostCurrent._colorcell.Clear();
return "";
}
public static String  _cmbrubros_itemclick(int _position,Object _value) throws Exception{
int[] _rw = null;
// Finds the entry whose position matches and loads its rubro; the rubro is also stored for a
// recreated screen.
for (int _i = 0; _i <= mostCurrent._cmbrubrosexq.getSize()-1; _i++) {
_rw = (int[])(mostCurrent._cmbrubrosexq.Get(_i));
if (_rw[(int) (0)]==_position) { 
_rubro = _rw[(int) (1)];
mdl._gvalorint = _rubro;
_cargarfacturasgrd();
return "";
 };
 }
return "";
}
public static String  _formatoprecio(double _precio) throws Exception{
// under 1000 two decimals, else one, so the column stays narrow
if (_precio<1000) { 
return Common.NumberFormat2(_precio,(int) (1),(int) (2),(int) (2),Common.False);
 };
return Common.NumberFormat2(_precio,(int) (1),(int) (1),(int) (1),Common.False);
}
public static String  _getcell(int _row,int _col) throws Exception{
return _getview(_row,_col).getText();
}
/**
 * A cell past the last row gives a label reading 0.
 */
public static LabelWrapper  _getview(int _row,int _col) throws Exception{
LabelWrapper _cell = null;
_cell = new LabelWrapper();
try {
// The view index is row*_numberofcolumns+col; for example, row 2, column 3 is view 11.
return (LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(mostCurrent._table.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
// The label returned on failure is not added to any layout, so setText or setColor on it changes
// nothing on screen.
_cell.Initialize(mostCurrent.activityBA,"labelNoUsado");
_cell.setText(BA.ObjectToCharSequence(0));
return _cell;
 }
}
public static String  _globals() throws Exception{
mostCurrent._flxgrd = new ScrollViewWrapper();
mostCurrent._pnltoolbox = new PanelWrapper();
mostCurrent._pnlbsc = new PanelWrapper();
mostCurrent._table = new PanelWrapper();
mostCurrent._colorcell = new Map();
mostCurrent._btnaceptar = new ButtonWrapper();
mostCurrent._cmbrubros = new SpinnerWrapper();
mostCurrent._cmbrubrosexq = new List();
mostCurrent._txtbsc = new EditTextWrapper();
mostCurrent._lblttl = new LabelWrapper();
mostCurrent._lblcanal = new LabelWrapper();
mostCurrent._lbldir = new LabelWrapper();
mostCurrent._lbldropsize = new LabelWrapper();
mostCurrent._panelpromo = new PanelWrapper();
mostCurrent._lblpromo = new LabelWrapper();
mostCurrent._lblpromoactual = new LabelWrapper();
mostCurrent._btnaplica = new ButtonWrapper();
mostCurrent._btnaplica2 = new ButtonWrapper();
mostCurrent._btnaplica3 = new ButtonWrapper();
mostCurrent._btnaplica4 = new ButtonWrapper();
mostCurrent._btnaplica5 = new ButtonWrapper();
// These values fix the grid geometry and colours that _activity_create and _addrow use.
_numberofcolumns = (int) (4);
_columnwidth = new int[(int) (4)];
_columnwidth_1 = new int[(int) (4)];
_collinewidth = Common.DipToCurrent((int) (1));
_rowheight_1 = Common.DipToCurrent((int) (32));
// One row is 33 dip: a 32 dip label plus a 1 dip line.
_rowheight = (int) (_rowheight_1+Common.DipToCurrent((int) (1)));
_linecolor = Colors.Blue;
_selectedrow = (int) (0);
_selectedrowcolor = Colors.LightGray;
_cellcolor = Colors.White;
_cellcolorbajomin = Colors.RGB((int) (255),(int) (230),(int) (0));
_cellcolorbajo0 = Colors.RGB((int) (249),(int) (150),(int) (150));
_fontcolor = new int[]{Colors.Black,Colors.Black,Colors.Black,Colors.Black};
_fontcolorpromo = new int[]{Colors.Red,Colors.Red,Colors.Red,Colors.Red};
_fontsize = new float[]{(float) (12),(float) (14),(float) (16),(float) (16)};
// Code is centred, description left-aligned, and quantity and price right-aligned, all vertically
// centred.
_alignment = new int[]{Gravity.CENTER,(int) (Gravity.LEFT+Gravity.CENTER_VERTICAL),(int) (Gravity.RIGHT+Gravity.CENTER_VERTICAL),(int) (Gravity.RIGHT+Gravity.CENTER_VERTICAL)};
_rubro = 0;
_msel = 0;
_promocodult = 0;
_puntoactivo = Common.False;
_strorden = "";
return "";
}
/**
 * Tells the quantity discounts of the selected product (by bulk or from a quantity).
 */
public static String  _informarpromosdescuentos() throws Exception{
SQL.CursorWrapper _curmerca = null;
String _txt = "";
String _txt2 = "";
if (_msel<1) { 
return "";};
_curmerca = new SQL.CursorWrapper();
_curmerca.setObject((android.database.Cursor)(_sql1.ExecQuery2("SELECT Cant1descProd,Cant2descProd,Porc1descProd,Porc2descProd,SenalBulto1,desprod FROM Mercaderia WHERE UniqueID=?",new String[]{BA.NumberToString(_msel)})));
if (_curmerca.getRowCount()>0) { 
_curmerca.setPosition((int) (0));
// Only SenalBulto1 1 ("Bulto x") and 2 ("más de") with a first-level quantity are shown; the
// second level is added only when Cant2descProd is above 0.
if (_curmerca.GetInt("Cant1descProd")>0 && (_curmerca.GetInt("SenalBulto1")==1 || _curmerca.GetInt("SenalBulto1")==2)) { 
if (_curmerca.GetInt("SenalBulto1")==1) { 
_txt = "Bulto x ";
 }else {
_txt = "más de ";
 };
if (_curmerca.GetInt("Cant2descProd")>0) { 
_txt2 = _txt+BA.NumberToString(_curmerca.GetInt("Cant2descProd"))+" = "+BA.NumberToString(_curmerca.GetDouble("Porc2descProd"))+"% Desc";
 };
_txt = _txt+BA.NumberToString(_curmerca.GetInt("Cant1descProd"))+" = "+BA.NumberToString(_curmerca.GetDouble("Porc1descProd"))+"% Desc; \n"+_txt2;
Common.ToastMessageShow(BA.ObjectToCharSequence(_curmerca.GetString("desprod")+"\n"+_txt),Common.False);
 };
 };
_curmerca.Close();
return "";
}
public static String  _lblcanal_click() throws Exception{
// A tap on the channel or address label opens the options menu.
mostCurrent._activity.OpenMenu();
return "";
}
public static String  _lbldir_click() throws Exception{
mostCurrent._activity.OpenMenu();
return "";
}
public static String  _mnupromo_click() throws Exception{
Common.StartActivity(processBA,(Object)("fPromos"));
return "";
}
public static String  _mnuvtaanterior_click() throws Exception{
// The customer code is placed in mdl._gcodigo before the next screen starts.
mdl._gcodigo = (int) (mdl._clienteact._codigo());
Common.StartActivity(processBA,(Object)("fFacturaAnterior"));
return "";
}
public static String  _mnuvtaanteriormerca_click() throws Exception{
mdl._gcodigo = (int) (mdl._clienteact._codigo());
mdl._gflag2 = (int) (1);
Common.StartActivity(processBA,(Object)("fFacturaAnteriorDetalle"));
return "";
}
/**
 * The total of the sale lines, and what is left to reach the customer's drop size.
 */
public static String  _mostrartotalfactura() throws Exception{
double _ttlfac = 0;
try {
// The sum covers every open line, including those added by promotions. With no lines, SUM gives
// NULL, which fails to parse and is caught as 0.
_ttlfac = (double)(Double.parseDouble(starter._sql2.ExecQuerySingleResult("SELECT SUM(can_movFac*pun_movFac) as total FROM mercasel WHERE senalc=0")));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
_ttlfac = 0;
 };
mostCurrent._lblttl.setText(BA.ObjectToCharSequence("Ttl:"+Common.NumberFormat2(_ttlfac,(int) (1),(int) (2),(int) (2),Common.False)));
// The drop-size label is written only while something is still missing; for example, a drop size
// of 5000 with 3200 sold shows 1800.00.
if (mdl._clienteact._dropsize-_ttlfac>0) { 
mostCurrent._lbldropsize.setText(BA.ObjectToCharSequence(Common.NumberFormat2(mdl._clienteact._dropsize-_ttlfac,(int) (1),(int) (2),(int) (2),Common.False)));
 };
return "";
}
public static int  _numberofrows() throws Exception{
// 12 views make 3 rows.
return (int) (mostCurrent._table.getNumberOfViews()/(double)_numberofcolumns);
}
/**
 * The price of the product in list 1 to 5; any other list number takes list 3.
 */
public static double  _preciolista(SQL.CursorWrapper _curmerca,int _lista) throws Exception{
// A list number of 0 or 7 reads column Lista3.
if (_lista<1 || _lista>5) { 
_lista = (int) (3);};
return _curmerca.GetDouble("Lista"+BA.NumberToString(_lista));
}
public static String  _process_globals() throws Exception{
_cerrarlo = false;
_sql1 = new SQL();
_t = new Timer();
_tmrkeyboard = new Timer();
return "";
}
/**
 * Prices again the sale lines of the promotion in slot _promocodult with the tope applied (or the
 * quantity discount, or the plain price), then keeps the lines the promotion adds in step with
 * that tope.
 */
public static String  _promoactualizargrid() throws Exception{
SQL.CursorWrapper _curmerca = null;
Map _item = null;
Map _keys = null;
Map _mapvar = null;
Map _mapmercaya = null;
List _listmap = null;
cpromos _pr = null;
boolean _finmapa = false;
int _sku = 0;
int _cant = 0;
int _rows = 0;
double _porc = 0;
double _neto = 0;
double _ivamov = 0;
double _punitt = 0;
// Stops a pending tick so the same repricing does not run again from the timer.
_t.setEnabled(Common.False);
_pr = mdl._promogrp._promos[_promocodult];
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Calculando"));
_curmerca = new SQL.CursorWrapper();
for (int _j = 1; _j <= _pr._skucant(); _j++) {
// _merca is 0-based while the loop counts from 1.
_item = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_pr._merca.Get((int) (_j-1))));
_curmerca.setObject((android.database.Cursor)(starter._sql2.ExecQuery2("SELECT * FROM mercasel WHERE senalc=0 AND senalp=0 AND UniqueID=?",new String[]{BA.ObjectToString(_item.Get((Object)("Codigo")))})));
if (_curmerca.getRowCount()>0) { 
_curmerca.setPosition((int) (0));
_sku = _curmerca.GetInt("UniqueID");
_porc = 0;
if (_pr._topeactivoult>0) { 
// The percentage column follows the applied tope; tope 2 reads Porc2, and Neto2 100 with Porc2 15
// gives a net of 85.
_porc = BA.ObjectToNumber(_item.Get((Object)("Porc"+BA.NumberToString(_pr._topeactivoult))));
 };
if (_porc!=0) { 
_neto = (double) (_curmerca.GetDouble("Neto2")-((_porc/(double)100)*_curmerca.GetDouble("Neto2")));
 }else if(_curmerca.GetInt("Cant1descProd")>0 && _curmerca.GetInt("senalbulto1")>0) { 
// the quantity discount: by closed bulk (1, the quantity a multiple of it) or from a quantity (2)
_cant = _curmerca.GetInt("can_movFac");
// With Cant1 12 and Cant2 24, a quantity of 30 takes Porc2. Under closed-bulk rules 30%24 is 6, so
// the notice is shown but the discount is still applied.
if (_cant>=_curmerca.GetInt("Cant1descProd")) { 
if (_cant>=_curmerca.GetInt("Cant2descProd") && _curmerca.GetInt("Cant2descProd")>0) { 
_porc = _curmerca.GetDouble("Porc2descProd")/(double)100;
if (_curmerca.GetInt("senalbulto1")==1 && _cant%_curmerca.GetInt("Cant2descProd")>0) { 
Common.Msgbox(BA.ObjectToCharSequence("El descuento por bulto cerrado: "+BA.NumberToString(_curmerca.GetInt("Cant2descProd"))+Common.CRLF+"y/o multiplo exacto"),BA.ObjectToCharSequence("Aviso"),mostCurrent.activityBA);
 };
 }else {
_porc = _curmerca.GetDouble("Porc1descProd")/(double)100;
if (_curmerca.GetInt("senalbulto1")==1 && _cant%_curmerca.GetInt("Cant1descProd")>0) { 
Common.Msgbox(BA.ObjectToCharSequence("El descuento por bulto cerrado: "+BA.NumberToString(_curmerca.GetInt("Cant1descProd"))+Common.CRLF+"y/o multiplo exacto"),BA.ObjectToCharSequence("Aviso"),mostCurrent.activityBA);
 };
 };
 };
if (_porc!=0) { 
// Here _porc is already a fraction, whereas the tope branch above divides by 100.
_neto = (double) (_curmerca.GetDouble("Neto2")-(_porc*_curmerca.GetDouble("Neto2")));
 }else {
_neto = _curmerca.GetDouble("NetoMer");
 };
 }else {
_neto = _curmerca.GetDouble("NetoMer");
 };
_mapvar = new Map();
_keys = new Map();
_mapvar.Initialize();
_keys.Initialize();
_mapvar.Put((Object)("Neto"),(Object)(_neto));
_ivamov = (double) (_curmerca.GetDouble("ivaPorc_movfac")/(double)100*_neto);
_mapvar.Put((Object)("iva_movFac"),(Object)(_ivamov));
_punitt = (double) (_neto+_ivamov+_curmerca.GetDouble("imp_movfac"));
_mapvar.Put((Object)("pun_movFac"),(Object)(_punitt));
_keys.Put((Object)("UniqueID"),(Object)(_sku));
_keys.Put((Object)("senalp"),(Object)(0));
_keys.Put((Object)("senalc"),(Object)(0));
dbutils._updaterecord2(mostCurrent.activityBA,starter._sql2,"mercasel",_mapvar,_keys);
_rows = _numberofrows();
// Finds the product's grid row by the UniqueID in column 0 and shows the new unit price.
for (int _i = 0; _i < _rows; _i++) {
if (_sku==Double.parseDouble(_getcell(_i,(int) (0)))) { 
_setcell(_i,(int) (3),_formatoprecio(_punitt));
break;
 };
 }
 };
_curmerca.Close();
 }
// the lines the promotion added are kept only for the tope applied (Tipo 0: every tope)
_curmerca.setObject((android.database.Cursor)(starter._sql2.ExecQuery2("SELECT * FROM mercasel WHERE senalp=1 AND PromoCod=?",new String[]{BA.NumberToString(_promocodult)})));
// Collects the added lines that are kept so they are not inserted twice below.
_listmap = new List();
_listmap.Initialize();
for (int _j = 0; _j <= _curmerca.getRowCount()-1; _j++) {
_curmerca.setPosition(_j);
_mapmercaya = new Map();
_mapmercaya.Initialize();
_mapmercaya.Put((Object)("UniqueID"),(Object)(_curmerca.GetInt("UniqueID")));
// A line stays when a tope is applied and its PromoAutoSenal is 0 or equals that tope. Otherwise
// it is deleted by product, PromoAutoSenal, PromoCod and senalp 1, so with no tope applied every
// added line goes.
if (_pr._topeactivoult>0 && (_curmerca.GetInt("PromoAutoSenal")==0 || _curmerca.GetInt("PromoAutoSenal")==_pr._topeactivoult)) { 
_listmap.Add((Object)(_mapmercaya.getObject()));
 }else {
_mapmercaya.Put((Object)("PromoAutoSenal"),(Object)(_curmerca.GetInt("PromoAutoSenal")));
_mapmercaya.Put((Object)("PromoCod"),(Object)(_promocodult));
_mapmercaya.Put((Object)("senalp"),(Object)(1));
dbutils._deleterecord(mostCurrent.activityBA,starter._sql2,"mercasel",_mapmercaya);
 };
 }
_curmerca.Close();
if (_pr._topeactivoult>0) { 
for (int _j = 1; _j <= _pr._skuautocant(); _j++) {
_item = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_pr._mercaauto.Get((int) (_j-1))));
// With tope 2 applied, an item of Tipo 3 is skipped, while items of Tipo 0 or 2 are added with
// their Cant unless already present.
if (BA.ObjectToNumber(_item.Get((Object)("Tipo")))!=0 && BA.ObjectToNumber(_item.Get((Object)("Tipo")))!=_pr._topeactivoult) { 
continue;
 };
_finmapa = Common.False;
for (int _i = 0; _i <= _listmap.getSize()-1; _i++) {
_mapmercaya = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listmap.Get(_i)));
if (BA.ObjectToNumber(_item.Get((Object)("Codigo")))==BA.ObjectToNumber(_mapmercaya.Get((Object)("UniqueID")))) { 
_finmapa = Common.True;
break;
 };
 }
if (_finmapa==Common.False) { 
// Passing the item map makes _aggmercaselect build a promotion line priced with the item's Porc
// and stamped with _promocodult.
_aggmercaselect((int) (BA.ObjectToNumber(_item.Get((Object)("Codigo")))),BA.ObjectToNumber(_item.Get((Object)("Cant"))),_item);};
 }
 };
_mostrartotalfactura();
Common.ProgressDialogHide();
return "";
}
/**
 * The customer's two-dimension promotion in slot _slot counts the new quantity; a tope reached is
 * applied, and on a change of tope, or with the tope kept applied, its goods' sale lines take the
 * tope's percentage off Neto2 (or go back to NetoMer).
 */
public static String  _promo2dcomprobarmerca(int _slot,int _codmerca,int _cant) throws Exception{
cpromos2d _pr = null;
Map _item = null;
double _porc = 0;
// Slot 0 is the "no free slot" answer of _promo2dnew.
if (_slot<1) { 
return "";};
_pr = mdl._promogrp._promos2d[_slot];
_porc = _pr._comprobarmerca(_codmerca,_cant);
// A tope reached is applied at once, without the choice panel the one-dimension promotions can
// show.
if (_pr._comprobarpromoretorno>0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Aplicando promo: "+_pr._descrip+Common.CRLF+" Tope: "+BA.NumberToString(_pr._comprobarpromoretorno)),Common.True);
_pr._guardarinfopromoseleccionada(_pr._comprobarpromoretorno);
 };
// a tope kept applied (a percentage back) prices again the line just keyed at NetoMer
if (_pr._cambiotope()==Common.False && _porc==0) { 
return "";};
for (int _j = 1; _j <= _pr._skucant(); _j++) {
_item = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_pr._merca.Get((int) (_j-1))));
_porc = 0;
if (_pr._topeactivoult>0) { 
_porc = BA.ObjectToNumber(_item.Get((Object)("Porc"+BA.NumberToString(_pr._topeactivoult))));};
if (_porc!=0) { 
// Neto2 200 with a percentage of 10 gives a Neto of 180.
starter._sql2.ExecNonQuery2("UPDATE mercasel SET Neto=Neto2-Neto2*?/100 WHERE senalc=0 AND senalp=0 AND UniqueID=?",Common.ArrayToList(new Object[]{(Object)(_porc),_item.Get((Object)("Codigo"))}));
 }else {
starter._sql2.ExecNonQuery2("UPDATE mercasel SET Neto=NetoMer WHERE senalc=0 AND senalp=0 AND UniqueID=?",Common.ArrayToList(new Object[]{_item.Get((Object)("Codigo"))}));
 };
 }
// VAT and unit price are recomputed for every open manual line, not only this promotion's: Neto
// 180 at 21% with no internal tax gives 217.8.
starter._sql2.ExecNonQuery("UPDATE mercasel SET iva_movFac=Neto*ivaPorc_movfac/100,pun_movFac=Neto+Neto*ivaPorc_movfac/100+imp_movfac WHERE senalc=0 AND senalp=0");
for (int _i = 0; _i < _numberofrows(); _i++) {
// Rows without an open line get null and keep their catalogue price.
String _pun = starter._sql2.ExecQuerySingleResult2("SELECT pun_movFac FROM mercasel WHERE senalc=0 AND senalp=0 AND UniqueID=?",new String[]{_getcell(_i,(int) (0))});
if (_pun!=null) { 
_setcell(_i,(int) (3),_formatoprecio(Double.parseDouble(_pun)));};
 }
return "";
}
/**
 * The slot of the two-dimension promotion _codigo, loaded into the first free slot when new; 0 when
 * none is left.
 */
public static int  _promo2dnew(int _codigo) throws Exception{
cpromos2d[] _promos2d = mdl._promogrp._promos2d;
// Slot 0 is never used. An uninitialized slot, or one with code 0, is taken as free.
for (int _p = 1; _p < _promos2d.length; _p++) {
if (_promos2d[_p].IsInitialized() && _promos2d[_p]._codigo==_codigo) { 
return _p;};
if (_promos2d[_p].IsInitialized()==Common.False || _promos2d[_p]._codigo==0) { 
_promos2d[_p]._initialize(processBA);
_promos2d[_p]._add(_codigo);
return _p;
 };
 }
return 0;
}
/**
 * Counts the new quantity in the promotion of slot _codigopromo. A tope reached is applied at once
 * when preference 47 is 0, otherwise the promo panel offers the topes up to it; a change of tope
 * prices the grid again through the timer.
 */
public static double  _promocomprobarmerca(int _codigopromo,int _codmerca,int _cant) throws Exception{
cpromos _pr = null;
ButtonWrapper[] _btns = null;
double _descmerca = 0;
_pr = mdl._promogrp._promos[_codigopromo];
_descmerca = _pr._comprobarmerca(_codmerca,_cant);
// Preference 47 at 0 applies the tope reached at once; otherwise the panel lets the user choose.
if (_pr._comprobarpromoretorno>0 && mdl._empdatosact._preferencias((int) (47))==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Aplicando promo: "+_pr._descrip+Common.CRLF+" Tope: "+BA.NumberToString(_pr._comprobarpromoretorno)),Common.True);
_pr._guardarinfopromoseleccionada(_pr._comprobarpromoretorno);
_promoactualizargrid();
 }else if(_pr._comprobarpromoretorno>0) { 
mostCurrent._lblpromo.setText(BA.ObjectToCharSequence(_pr._descrip));
mostCurrent._panelpromo.setVisible(Common.True);
mostCurrent._panelpromo.BringToFront();
// only the topes up to the one reached are offered
_btns = new ButtonWrapper[]{mostCurrent._btnaplica,mostCurrent._btnaplica2,mostCurrent._btnaplica3,mostCurrent._btnaplica4,mostCurrent._btnaplica5};
for (int _i = 1; _i <= 5; _i++) {
// With tope 3 reached, buttons 1 to 3 are shown and 4 and 5 hidden.
_btns[_i-1].setVisible(_i<=_pr._comprobarpromoretorno);
 }
if (_pr._topeactivoult>0) { 
mostCurrent._lblpromoactual.setText(BA.ObjectToCharSequence("Tope actual aplicado: "+BA.NumberToString(_pr._topeactivoult)));
 }else {
mostCurrent._lblpromoactual.setText(BA.ObjectToCharSequence(""));
 };
 };
// A change of tope reprices through the 200 ms timer, whose tick runs _promoactualizargrid for
// slot _promocodult.
if (_pr._cambiotope()==Common.True) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Aplicando cambios en promo: "+_pr._descrip),Common.False);
_t.setEnabled(Common.True);
 };
// _btn_click reprices the grid at once when this value is not 0.
return _descmerca;
}
/**
 * The slot (1 on) of the promotion _codigo, loaded into the next slot when new.
 */
public static int  _promonew(int _codigo,int _cantidad) throws Exception{
// Looks for the code among the slots already in use, 1 to mdl._promoscant.
for (int _p = 1; _p <= mdl._promoscant; _p++) {
if (mdl._promogrp._promos[_p].IsInitialized()==Common.True && _codigo==mdl._promogrp._promos[_p]._codigo) { 
return _p;
 };
 }
mdl._promoscant++;
mdl._promogrp._promos[mdl._promoscant]._initialize(processBA);
mdl._promogrp._promos[mdl._promoscant]._add(_codigo);
return mdl._promoscant;
}
/**
 * Fills the rubro spinner and cmbrubrosexq with {position, rubro}: 0 all products, -10 the
 * channel's goods, -20 those not yet sold to the customer, then the rubros.
 */
public static String  _rellenocategorias() throws Exception{
SQL.CursorWrapper _cur5 = null;
int _primero = 0;
int _pref = 0;
mostCurrent._cmbrubros.Clear();
mostCurrent._cmbrubrosexq.Initialize();
mostCurrent._cmbrubros.Add(" - Todos - ");
mostCurrent._cmbrubrosexq.Add((Object)(new int[]{(int) (0),(int) (0)}));
if (mdl._clienteact._canalcateg()>0) { 
mostCurrent._cmbrubros.Add("-Merc.Canal-");
// The position is the spinner size after the add. With a channel, "-Merc.Canal-" is {1,-10} and
// "Faltan" is {2,-20}; without one, "Faltan" is {1,-20}.
mostCurrent._cmbrubrosexq.Add((Object)(new int[]{mostCurrent._cmbrubros.getSize()-1,(int) (-10)}));
 };
mostCurrent._cmbrubros.Add("-Merc.Faltan Venderle-");
mostCurrent._cmbrubrosexq.Add((Object)(new int[]{mostCurrent._cmbrubros.getSize()-1,(int) (-20)}));
// The spinner index of the first rubro, selected at the end unless preference 10 chooses
// otherwise.
_primero = mostCurrent._cmbrubros.getSize();
_cur5 = new SQL.CursorWrapper();
// When that company setting is not 0, only rubros that have products are listed.
if (mdl._empdatosact._rubroocultarsmerca()==0) { 
_cur5.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT UniqueID,Nombre FROM Rubros ORDER BY Orden ASC,Nombre")));
 }else {
_cur5.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT DISTINCT Rubros.UniqueID,Nombre FROM Rubros,Mercaderia WHERE sruprod=Rubros.UniqueID ORDER BY Orden ASC,Nombre")));
 };
for (int _i = 0; _i <= _cur5.getRowCount()-1; _i++) {
_cur5.setPosition(_i);
mostCurrent._cmbrubros.Add(_cur5.GetString("Nombre"));
mostCurrent._cmbrubrosexq.Add((Object)(new int[]{mostCurrent._cmbrubros.getSize()-1,_cur5.GetInt("UniqueID")}));
if (_i==0) { 
_rubro = _cur5.GetInt("UniqueID");};
 }
_cur5.Close();
// preference 10 for a customer with a channel: 2 the channel's goods, 3 the first rubro, else
// those not yet sold
_pref = mdl._empdatosact._preferencias((int) (10));
if (_pref!=3 && mdl._clienteact._canalcateg()>0) { 
// Indices 1 and 2 are the channel and not-yet-sold entries, which both exist here because the
// customer has a channel.
mostCurrent._cmbrubros.setSelectedIndex((int) (_pref==2 ? 1 : 2));
_rubro = (int) (_pref==2 ? -10 : -20);
return "";
 };
mostCurrent._cmbrubros.setSelectedIndex(_primero);
return "";
}
public static String  _rubroselec(int _unique) throws Exception{
int[] _rw = null;
for (int _i = 0; _i <= mostCurrent._cmbrubrosexq.getSize()-1; _i++) {
_rw = (int[])(mostCurrent._cmbrubrosexq.Get(_i));
// A value not in the list leaves the spinner and _rubro unchanged.
if (_rw[(int) (1)]==_unique) { 
_rubro = _unique;
mostCurrent._cmbrubros.setSelectedIndex(_rw[(int) (0)]);
mdl._gvalorint = _rubro;
return "";
 };
 }
return "";
}
/**
 * Gives the old row back its stock colour and paints the new one; the quantity column keeps its
 * colour.
 */
public static String  _selectrow(int _row) throws Exception{
int _color = 0;
if (_selectedrow>-1) { 
_color = _cellcolor;
// _msel still holds the previous product, so its stock colour is restored to the old row before
// _cell_click changes _msel.
if (mostCurrent._colorcell.ContainsKey((Object)("a"+BA.NumberToString(_msel)))) { 
_color = BA.ObjectToNumber(mostCurrent._colorcell.Get((Object)("a"+BA.NumberToString(_msel))))==1 ? _cellcolorbajomin : _cellcolorbajo0;
 };
// Column 0 is hidden and column 2 keeps its colour, so only columns 1 and 3 are repainted.
for (int _col = 1; _col <= _numberofcolumns-1; _col++) {
if (_col!=2) { 
_getview(_selectedrow,_col).setColor(_color);};
 }
 };
_selectedrow = _row;
for (int _col = 1; _col <= _numberofcolumns-1; _col++) {
if (_col!=2) { 
_getview(_selectedrow,_col).setColor(_selectedrowcolor);};
 }
return "";
}
public static String  _setcell(int _row,int _col,String _text) throws Exception{
_getview(_row,_col).setText(BA.ObjectToCharSequence(_text));
return "";
}
public static String  _tmr_tick() throws Exception{
// Disabled first so the tick runs only once per start.
_t.setEnabled(Common.False);
_promoactualizargrid();
return "";
}
public static String  _tmrkeyboard_tick() throws Exception{
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
_tmrkeyboard.setEnabled(Common.False);
return "";
}
public static String  _txtbsc_enterpressed() throws Exception{
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
// The text plus "%" makes a prefix search; for example, "12" matches codes or descriptions
// starting with 12.
_cargobusqueda(_sqlbusqueda(mostCurrent._txtbsc.getText()),new String[]{mostCurrent._txtbsc.getText()+"%"});
return "";
}
public static String  _txtbsc_textchanged(String _old,String _new) throws Exception{
// the search runs from the fourth character on
if (_new.length()>3) { 
_cargobusqueda(_sqlbusqueda(_new),new String[]{_new+"%"});
 };
return "";
}
/**
 * The query of the products whose description starts with the text (its one parameter), or, for a
 * number, whose code does (ARCOA, or UniqueID when the point of sale is the company's own).
 */
public static String  _sqlbusqueda(String _texto) throws Exception{
// Text that is a number searches by code: ARCOA when escentralmio is 0, otherwise UniqueID.
if (Common.IsNumber(_texto)) { 
if (mdl._empdatosact._escentralmio==0) { 
return "SELECT * FROM Mercaderia WHERE ARCOA LIKE ?"+_strorden;
 };
return "SELECT * FROM Mercaderia WHERE UniqueID LIKE ?"+_strorden;
 };
return "SELECT * FROM Mercaderia WHERE desprod LIKE ?"+_strorden;
}
}
