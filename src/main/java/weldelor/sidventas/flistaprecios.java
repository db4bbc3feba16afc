/*
 * Builds a price-list PDF from the local SQL product tables and hands it to an e-mail or share
 * intent. The Android lifecycle callbacks are forwarded to BA events. onCreate waits for the first
 * layout; afterFirstLayout then runs _globals and raises activity_create, which fills the category
 * and price-list spinners and picks the sort clause. The e-mail button may first pass through an
 * authorization screen, tracked by _senal and finished in _activity_resume. _dooutput then runs a
 * resumable sub that sets up the PDF writer, draws pages with _dofacturaydetalle and _doheader,
 * and converts the document, whose result is saved and sent in _pdffilewriter_conversiondone. Most
 * state is static and reached through mostCurrent, so it outlives a single activity instance.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.pdfwriter.PaperSize;
import com.rootsoft.pdfwriter.StandardFonts;
import com.rootsoft.pdfwriter.myPDFWriter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class flistaprecios extends Activity implements B4AActivity{
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when this instance is not finishing, so that a later onCreate can finish the
     * older instance. Cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause, but the process is not marked paused and
     * mostCurrent is kept.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    
	/**
	 * The instance that the static event subs act on. It is set in onCreate and onResume and
	 * cleared in onPause unless dontPause is set. The posted runnables compare against it so that
	 * stale instances do nothing.
	 */
	public static flistaprecios mostCurrent;
	private static boolean processGlobalsRun;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Becomes true once WaitForLayout has seen a measured layout; reset in each onCreate so the
     * next instance waits again.
     */
    static boolean afterFirstLayout;
    static boolean isFirst = true;
	

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is built only on the first creation in the process. Later instances reuse it
		// and instead finish the instance remembered by onPause.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.flistaprecios");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (flistaprecios).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // No layout pass has happened yet, so WaitForLayout is posted to poll every 5 ms. It is
        // only posted when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been measured yet, so the runnable reposts
			// itself and tries again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params before any layout file is loaded
			// into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // nothing is created for this one.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.flistaprecios");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.flistaprecios", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals go through main first, then this activity's _globals. Both must run
        // before activity_create, which uses the view wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (flistaprecios) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is true only for the first creation in this process and reaches _activity_create
        // as its argument.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish or replace this instance. If it is no longer current, the
		// resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (flistaprecios) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The call goes through reflection so that menu items added during activity_create get
        // shown on devices at level 11 and above.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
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
		// Each item queued by addMenuItem becomes a menu entry that raises <eventName>_click, with
		// the event name lower-cased.
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The call goes through reflection so it still compiles against level 11.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick; onCreateOptionsMenu enables it only when
    // that sub exists.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
		return flistaprecios.class;
	}
    /**
     * Looked up on the first key event and cached, so subExists is asked only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On level 18 and above, the back key is consumed at once and the event is posted to
			// run after onKeyDown returns. If the event answers false, runDirectly finishes the
			// activity.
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// false lets the key through, except for the back key, which finishes the activity
			// here. true or null consume the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res != null && !res) {
				// the back key closes the activity when the event does not consume it
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}
				return false;
			}
			return true;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true answer from activity_keyup consumes the key; false passes it to the
			// default handling.
			if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it and not the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		// If _activity is null, afterFirstLayout never ran. Only the current instance raises
		// activity_pause.
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (flistaprecios) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (flistaprecios) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so the next onCreate can finish
        // it.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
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
		@Override
		public void run() {
            flistaprecios mc = mostCurrent;
			// The post can run after another pause or resume. Only an instance that is still
			// current when the post runs raises activity_resume.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (flistaprecios) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
         // processBA routes the result to whatever started the request before the hook sees the
         // codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised for each permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // Each event carries the permission name and whether its result equals
            // PERMISSION_GRANTED.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the package's main class by reflection. Any
            // failure becomes a RuntimeException, which stops the activity creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public EditTextWrapper _txtcabecera = null;
public SpinnerWrapper _cmblista = null;
/**
 * Holds int pairs {spinner position, Lista UniqueID}, one for each _cmblista entry. Filled by
 * _rellenolistas and searched by _cmblista_itemclick.
 */
public List _cmblistaexq = null;
public SpinnerWrapper _cmbrubros = null;
public List _cmbrubrosexq = null;
/**
 * The selected category id. 0 means every category, and then _dofacturaydetalle adds no sruprod
 * filter.
 */
public static int _rubro = 0;
/**
 * The selected price-list id. _dofacturaydetalle takes the price from column Lista1 to Lista5
 * according to this value, so only ids 1 to 5 pick a column.
 */
public static int _llista = 0;
/**
 * The ORDER BY clause chosen in _activity_create and appended to the product query.
 */
public static String _strordenv = "";
public static myPDFWriter _mpdffilewriter = null;
public static StandardFonts _mpdffonts = null;
public static PaperSize _mpdfpapersize = null;
public static String _mpdfcontent = "";
/**
 * The base file name without extension, built in ResumableSub_DoOutput. It is reused in the e-mail
 * subject and body.
 */
public static String _mpdffilenombre = "";
public CompoundButtonWrapper.CheckBoxWrapper _chkpreciociva = null;
/**
 * The page number printed by _doheader. Set to 1 before each output and incremented at each
 * newPage.
 */
public static int _pagina = 0;
public ButtonWrapper _btnimprimir = null;
public LabelWrapper _lblestado = null;
public ButtonWrapper _btnemail = null;
/**
 * 0 sends the file by e-mail (click) and 1 shares it (long click). Read in
 * _pdffilewriter_conversiondone.
 */
public static int _metodoenvio = 0;
public CompoundButtonWrapper.RadioButtonWrapper _optcolumna1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _optcolumna2 = null;
public CompoundButtonWrapper.CheckBoxWrapper _chklinea = null;
/**
 * Values: 0 when idle; 1 or 2 while waiting on the authorization screen, for click or long click;
 * 100 during the single authorized re-run.
 */
public static int _senal = 0;
public CompoundButtonWrapper.CheckBoxWrapper _chkmercaocultarstock0 = null;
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
public weldelor.sidventas.ffactura3 _ffactura3 = null;
public weldelor.sidventas.ffacturaanterior _ffacturaanterior = null;
public weldelor.sidventas.ffacturaanteriordetalle _ffacturaanteriordetalle = null;
public weldelor.sidventas.ffacturaver _ffacturaver = null;
public weldelor.sidventas.ffacturaverdetalle _ffacturaverdetalle = null;
public weldelor.sidventas.ffacturaverminutavta _ffacturaverminutavta = null;
public weldelor.sidventas.firebasemessaging _firebasemessaging = null;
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
public static String  _activity_create(boolean _firsttime) throws Exception{
try {
// The layout must be loaded first, because every following step configures the spinners and
// controls it contains.
mostCurrent._activity.LoadLayout("ExportarListaPrecios",mostCurrent.activityBA);
// dropdown text color chosen in the company settings
switch (BA.switchObjectToInt(mostCurrent._mdl._empdatosact._combocolortexto,(byte) (0),(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (6))) {
case 0: {
mostCurrent._cmbrubros.setDropdownTextColor(Common.Colors.Cyan);
mostCurrent._cmblista.setDropdownTextColor(Common.Colors.Cyan);
 break; }
case 1: {
mostCurrent._cmbrubros.setDropdownTextColor(Common.Colors.Blue);
mostCurrent._cmblista.setDropdownTextColor(Common.Colors.Blue);
 break; }
case 2: {
mostCurrent._cmbrubros.setDropdownTextColor(Common.Colors.Red);
mostCurrent._cmblista.setDropdownTextColor(Common.Colors.Red);
 break; }
case 3: {
mostCurrent._cmbrubros.setDropdownTextColor(Common.Colors.RGB((int) (255),(int) (140),(int) (0)));
mostCurrent._cmblista.setDropdownTextColor(Common.Colors.RGB((int) (255),(int) (140),(int) (0)));
 break; }
case 4: {
mostCurrent._cmbrubros.setDropdownTextColor(Common.Colors.Black);
mostCurrent._cmblista.setDropdownTextColor(Common.Colors.Black);
 break; }
case 5: {
mostCurrent._cmbrubros.setDropdownTextColor(Common.Colors.DarkGray);
mostCurrent._cmblista.setDropdownTextColor(Common.Colors.DarkGray);
 break; }
case 6: {
mostCurrent._cmbrubros.setDropdownTextColor(Common.Colors.Transparent);
mostCurrent._cmblista.setDropdownTextColor(Common.Colors.Transparent);
 break; }
}
;
// The current client's code is passed in as a list UniqueID, so that list is offered even when its
// Mostrar is not above 0.
_rellenocategorias();
_rellenolistas((int) (mostCurrent._mdl._clienteact._codigo()));
// product ordering within each category
if (mostCurrent._mdl._empdatosact._tipoordenmercavarios()==0) { 
// Every clause starts with Rubros.Orden,sruprod, so the rows of one category arrive together.
// _dofacturaydetalle draws a category heading only when sruprod changes between rows.
_strordenv = " ORDER BY Rubros.Orden,sruprod,desprod COLLATE NOCASE";
 }else 
{ if (mostCurrent._mdl._empdatosact._tipoordenmercavarios()==1) { 
_strordenv = " ORDER BY Rubros.Orden,sruprod,OrdCentral,desprod COLLATE NOCASE";
 }else {
_strordenv = " ORDER BY Rubros.Orden,sruprod,UniqueID";
 }}
;
mostCurrent._txtcabecera.setColor(Common.Colors.LightGray);
mostCurrent._cmbrubros.setColor(Common.Colors.LightGray);
mostCurrent._cmblista.setColor(Common.Colors.LightGray);
// The print button is disabled only when tipoventa is 5; otherwise it keeps the state given by the
// layout.
if (mostCurrent._mdl._empdatosact._tipoventa()==5) { 
mostCurrent._btnimprimir.setEnabled(Common.False);
 };
} 
       catch (Exception e30) {
			// Any failure here is logged, and the screen stays open with whatever was set up so
			// far.
			processBA.setLastException(e30);
Common.LogImpl("646465072",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// While main's _forceclose is set, this screen finishes on every resume.
if (mostCurrent._main._forceclose) { 
mostCurrent._activity.Finish();};
// returning from the authorization screen
if (_senal>=1) { 
// The shared flag _mdl._gflag2 decides the outcome. 10 re-runs the pending action, above 250
// closes the screen, and any other value leaves _senal set so the next resume checks again.
if (mostCurrent._mdl._gflag2==10) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Autorizado"),Common.True);
// _senal 100 makes the click handlers skip the authorization check on this call only; both are
// cleared so that coming back (from the mail app) neither sends again nor skips the next check.
if (_senal==1) { 
_senal = (int) (100);
_btnemail_click();
 }else {
_senal = (int) (100);
_btnemail_longclick();
 };
_senal = (int) (0);
mostCurrent._mdl._gflag2 = (int) (0);
 }else 
{ if (mostCurrent._mdl._gflag2>250) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Autorizaci\u00f3n denegada."),Common.True);
mostCurrent._activity.Finish();
 }}
;
 };
return "";
}
public static String  _btnemail_click() throws Exception{
// When _senal is below 100 and company preference 96 is above 0, the click only fills
// _mdl._autorizatipo and opens fAutorizacion. The PDF is then made later, from _activity_resume.
try { if (_senal<100) { 
if (mostCurrent._mdl._empdatosact._preferencias((int) (96))>0) { 
if (!mostCurrent._mdl._autorizatipo.IsInitialized) { 
mostCurrent._mdl._autorizatipo.Initialize();};
mostCurrent._mdl._autorizatipo.Cliente = "Lista de Precios";
mostCurrent._mdl._autorizatipo.Tipo = "Generar lista de precios";
mostCurrent._mdl._autorizatipo.Factura = "Lista de Precios";
mostCurrent._mdl._autorizatipo.Cod = (int) (50);
_senal = (int) (1);
Common.StartActivity(processBA,"fAutorizacion");
return "";
 };
 };
// Output starts again from page 1 on every run.
_metodoenvio = (int) (0);
_pagina = (int) (1);
// _dooutput returns at its first Sleep; ResumableSub_DoOutput enables the button again when done.
mostCurrent._btnemail.setEnabled(Common.False);
mostCurrent._lblestado.setText(BA.ObjectToCharSequence("Iniciando"));
_dooutput();
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),Common.False);
 };
return "";
}
/**
 * Same flow as the click, but it stores _senal 2 so that the resume re-runs the long click, and
 * _metodoenvio 1 so the file is shared instead of e-mailed.
 */
public static String  _btnemail_longclick() throws Exception{
try { if (_senal<100) { 
if (mostCurrent._mdl._empdatosact._preferencias((int) (96))>0) { 
if (!mostCurrent._mdl._autorizatipo.IsInitialized) { 
mostCurrent._mdl._autorizatipo.Initialize();};
mostCurrent._mdl._autorizatipo.Cliente = "Lista de Precios";
mostCurrent._mdl._autorizatipo.Tipo = "Generar lista de precios";
mostCurrent._mdl._autorizatipo.Factura = "Lista de Precios";
mostCurrent._mdl._autorizatipo.Cod = (int) (50);
_senal = (int) (2);
Common.StartActivity(processBA,"fAutorizacion");
return "";
 };
 };
_metodoenvio = (int) (1);
_pagina = (int) (1);
mostCurrent._btnemail.setEnabled(Common.False);
mostCurrent._lblestado.setText(BA.ObjectToCharSequence("Iniciando"));
_dooutput();
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),Common.False);
 };
return "";
}
public static String  _btnimprimir_click() throws Exception{
Common.MsgboxAsync(BA.ObjectToCharSequence("En Desarrollo"),BA.ObjectToCharSequence("Disponible pr\u00f3ximamente"),processBA);
return "";
}
/**
 * Turns the chosen spinner position into a list id through the pairs in _cmblistaexq. A position
 * with no pair leaves _llista unchanged.
 */
public static String  _cmblista_itemclick(int _position,Object _value) throws Exception{
int _i = 0;
int[] _valexpel = null;
try {
final int limit2 = (int) (mostCurrent._cmblistaexq.getSize()-1);
for (_i = 0;_i <= limit2 ;_i++) {
_valexpel = (int[])(mostCurrent._cmblistaexq.Get(_i));
if (_valexpel[(int) (0)]==_position) { 
_llista = _valexpel[(int) (1)];
break;
 };
 }
} 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("646661644",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Same lookup for categories; the id is also copied to _mdl._gvalorint. The loop does not stop at
 * a match, but positions are unique, so at most one pair matches.
 */
public static String  _cmbrubros_itemclick(int _position,Object _value) throws Exception{
int _i = 0;
int[] _valexpel = null;
try {
final int limit2 = (int) (mostCurrent._cmbrubrosexq.getSize()-1);
for (_i = 0;_i <= limit2 ;_i++) {
_valexpel = (int[])(mostCurrent._cmbrubrosexq.Get(_i));
if (_valexpel[(int) (0)]==_position) { 
_rubro = _valexpel[(int) (1)];
mostCurrent._mdl._gvalorint = _rubro;
 };
 }
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("647120402",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static boolean  _dofacturaydetalle() throws Exception{
SQL.CursorWrapper _c = null;
int _ofsetx = 0;
boolean _incluyeriva = false;
boolean _conlinea = false;
int _i = 0;
String _tempstrordenv = "";
String _strsincros = "";
int _x = 0;
String _descrip = "";
int _rubro1 = 0;
double _preciou = 0;
String _tempstr = "";
int _zz = 0;
// The first page header is drawn before the query runs, so an empty result still leaves a header
// on page 1.
_doheader();
_conlinea = mostCurrent._chklinea.getChecked();
_c = new SQL.CursorWrapper();
try {
_incluyeriva = mostCurrent._chkpreciociva.getChecked();
// With the stock box checked, only products with StkProd above 0 are listed.
if (mostCurrent._chkmercaocultarstock0.getChecked()) { 
_strsincros = " AND StkProd>0 ";}
else {
_strsincros = "";};
_x = (int) (15);
// Category 0 lists every category; any other id adds a sruprod filter for that category.
if (_rubro==0) { 
_tempstrordenv = _strordenv;
_c.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT Mercaderia.*,Nombre FROM Rubros,Mercaderia WHERE sruprod=Rubros.UniqueID "+_strsincros+_tempstrordenv)));
 }else {
_c.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT Mercaderia.*,Nombre FROM Rubros,Mercaderia WHERE sruprod=Rubros.UniqueID AND sruprod= "+BA.NumberToString(_rubro)+_strsincros+_strordenv)));
 };
// With no rows, the cursor is closed and false is returned without drawing any products.
if (_c.getRowCount()<=0) { 
_c.Close();
return Common.False;};
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Generando"));
// _i is the text baseline in PDF points, counted up from the bottom of the 842-point page. 772 is
// the first row just below the header rectangle that _doheader draws at 774.
_i = (int) (772);
if (mostCurrent._optcolumna2.getChecked()==Common.False) { 
// single column layout
_ofsetx = (int) (15);
final int limit27 = (int) (_c.getRowCount()-1);
for (_zz = 0;_zz <= limit27 ;_zz++) {
_c.setPosition(_zz);
// _rubro1 starts at 0, so the first row opens a category unless its sruprod is 0. Each category
// change draws a rule, then the category name at size 13, and moves down 24 points in all (5 +
// 19).
if (_rubro1!=_c.GetInt("sruprod")) { 
_i = _i-5;
_mpdffilewriter.addLine((int) (_x+10),_i,(int) (584),_i);
// Headings need more room than rows, so here a new page starts at 36, against 31 after a product
// row.
if (_i<=36) { 
_mpdffilewriter.newPage();
_pagina = (int) (_pagina+1);
_doheader();
_i = (int) (772);
 };
_descrip = _c.GetString("Nombre");
_rubro1 = _c.GetInt("sruprod");
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Generando grupo "+_descrip));
mostCurrent._lblestado.setText(BA.ObjectToCharSequence("Exportando grupo "+_descrip));
_mpdffilewriter.addText((int) (35),_i-17,(int) (13),_descrip);
_i = _i-19;
 };
_i = _i-10;
_descrip = _c.GetString("desprod");
// close an unbalanced parenthesis
if (_descrip.lastIndexOf("(")>0) { 
if (_descrip.lastIndexOf(")")==-1 || _descrip.lastIndexOf("(")>_descrip.lastIndexOf(")")) { 
// For example, "Yerba (1 kg" has its last "(" after any ")", so it becomes "Yerba (1 kg )". A "("
// at index 0 is never checked.
_descrip = _descrip+" )";
 };
 };
// Only list ids 1 to 5 select a price column.
switch (_llista) {
case 1:
_preciou = _c.GetDouble("Lista1");
 break;
case 2:
_preciou = _c.GetDouble("Lista2");
 break;
case 3:
_preciou = _c.GetDouble("Lista3");
 break;
case 4:
_preciou = _c.GetDouble("Lista4");
 break;
case 5:
_preciou = _c.GetDouble("Lista5");
 break;
}
;
// Example: Lista2 = 100, ivaPorcProd = 21 and impprod = 5 give 100 + 21/100*100 = 121, then 126.
// impprod is added after VAT, so VAT is never applied to it.
if (_incluyeriva) { 
_preciou = _preciou+_c.GetDouble("ivaPorcProd")/(double)100*_preciou;
 };
_preciou = _preciou+_c.GetDouble("impprod");
_mpdffilewriter.addText(_ofsetx,_i,(int) (10),_descrip);
if (_conlinea) { 
_mpdffilewriter.addLine((int) (15),_i-1,(int) (563),_i-1);
 };
// Formats with at least 1 integer digit, exactly 2 decimals and no grouping, so 126 becomes
// "126.00".
_tempstr = Common.NumberFormat2(_preciou,(int) (1),(int) (2),(int) (2),Common.False);
// left padding so the prices line up to the right
if (_preciou>=100000) { 
 }else 
{ if (_preciou>=10000) { 
_tempstr = " "+_tempstr;
 }else 
{ if (_preciou>=1000) { 
_tempstr = "  "+_tempstr;
 }else 
{ if (_preciou>=100) { 
// Example: 126 is at least 100 but below 1000, so it gets three spaces: "   126.00".
_tempstr = "   "+_tempstr;
 }else 
{ if (_preciou>=10) { 
_tempstr = "    "+_tempstr;
 }else {
_tempstr = "     "+_tempstr;
 }}}}}
;
// The start x moves left by the trimmed length in characters, not points. "126.00" has 6
// characters, so the text starts at 557, and the leading spaces push the digits further right.
_mpdffilewriter.addText((int) (563-_tempstr.trim().length()),_i,(int) (10),_tempstr);
// The page check comes after the row is drawn, so a row at 31 or below still lands on this page
// before the next page starts.
if (_i<=31) { 
_mpdffilewriter.newPage();
_pagina = (int) (_pagina+1);
_doheader();
_i = (int) (772);
 };
 }
 }else {
// two column layout: column 1 while _ofsetx is 15
_ofsetx = (int) (15);
final int limit93 = (int) (_c.getRowCount()-1);
for (_zz = 0;_zz <= limit93 ;_zz++) {
_c.setPosition(_zz);
if (_rubro1!=_c.GetInt("sruprod")) { 
_i = _i-5;
// Heading rules end at 286 in the left column (286.5 cast to int) and at 584 in the right column.
if (_ofsetx==15) { 
_mpdffilewriter.addLine((int) (_x+10),_i,(int) (286.5),_i);
 }else {
_mpdffilewriter.addLine((int) (_x+10),_i,(int) (584),_i);
 };
if (_i<=36) { 
if (_ofsetx==15) { 
// A full left column continues at the top of the right column, at x 309 (309.5 cast to int). A new
// page starts only when the right column fills.
_ofsetx = (int) (309.5);
_i = (int) (772);
_x = (int) (309.5);
 }else {
_mpdffilewriter.newPage();
_pagina = (int) (_pagina+1);
_doheader();
_i = (int) (772);
_ofsetx = (int) (15);
_x = (int) (15);
 };
 };
_descrip = _c.GetString("Nombre");
_rubro1 = _c.GetInt("sruprod");
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Generando grupo "+_descrip));
mostCurrent._lblestado.setText(BA.ObjectToCharSequence("Exportando grupo "+_descrip));
mostCurrent._lblestado.setVisible(Common.True);
_mpdffilewriter.addText((int) (_x+20),_i-17,(int) (13),_descrip);
// Lets the status label and progress dialog repaint during a long export.
Common.DoEvents();
_i = _i-19;
 };
_i = _i-10;
_descrip = _c.GetString("desprod");
// shorten long descriptions to fit the column
if (_descrip.length()>41) { 
// A 50-character name keeps its first 40 characters and gets "..." (43 in total), or "...)" when a
// "(" after index 0 is left open. A cut name whose "(" is closed gets no suffix.
_descrip = _descrip.substring((int) (0),(int) (40));
if (_descrip.lastIndexOf("(")>0) { 
if (_descrip.lastIndexOf(")")==-1 || _descrip.lastIndexOf("(")>_descrip.lastIndexOf(")")) {
if (_descrip.length()>41) { 
_descrip = _descrip.substring((int) (0),(int) (40));
 };
_descrip = _descrip+"...)";
 };
 }else {
_descrip = _descrip+"...";
 };
 }else {
// Names of 41 characters or fewer stay whole. Only an open "(" after index 0 adds "...)".
if (_descrip.lastIndexOf("(")>0) { 
if (_descrip.lastIndexOf(")")==-1 || _descrip.lastIndexOf("(")>_descrip.lastIndexOf(")")) { 
if (_descrip.length()>41) { 
_descrip = _descrip.substring((int) (0),(int) (40));
 };
_descrip = _descrip+"...)";
 };
 };
 };
switch (_llista) {
case 1:
_preciou = _c.GetDouble("Lista1");
 break;
case 2:
_preciou = _c.GetDouble("Lista2");
 break;
case 3:
_preciou = _c.GetDouble("Lista3");
 break;
case 4:
_preciou = _c.GetDouble("Lista4");
 break;
case 5:
_preciou = _c.GetDouble("Lista5");
 break;
}
;
if (_incluyeriva) { 
_preciou = _preciou+_c.GetDouble("ivaPorcProd")/(double)100*_preciou;
 };
_preciou = _preciou+_c.GetDouble("impprod");
_mpdffilewriter.addText(_x,_i,(int) (10),_descrip);
_tempstr = Common.NumberFormat2(_preciou,(int) (1),(int) (2),(int) (2),Common.False);
if (_preciou>=100000) { 
 }else 
{ if (_preciou>=10000) { 
_tempstr = " "+_tempstr;
 }else 
{ if (_preciou>=1000) { 
_tempstr = "  "+_tempstr;
 }else 
{ if (_preciou>=100) { 
_tempstr = "   "+_tempstr;
 }else 
{ if (_preciou>=10) { 
// Below 100 this padding differs from the single column: 5 spaces for tens and 6 for units.
_tempstr = "     "+_tempstr;
 }else {
_tempstr = "      "+_tempstr;
 }}}}}
;
// _ofsetx is 15 only in the left column. There, prices end near 270 and row rules run to 269; in
// the right column prices end near 563 and rules run to 562.
if (_ofsetx!=15) { 
_mpdffilewriter.addText((int) (563-_tempstr.trim().length()),_i,(int) (10),_tempstr);
if (_conlinea) { 
_mpdffilewriter.addLine(_x,_i-1,(int) (562),_i-1);
 };
 }else {
_mpdffilewriter.addText((int) (270.5-_tempstr.trim().length()),_i,(int) (10),_tempstr);
if (_conlinea) { 
_mpdffilewriter.addLine(_x,_i-1,(int) (269.5),_i-1);
 };
 };
// After a row at 31 or below, the left column moves to the right column, and the right column
// moves to a new page. Both cases restart at 772.
if (_i<=31) { 
if (_ofsetx==15) { 
_ofsetx = (int) (309.5);
_x = (int) (309.5);
 }else {
_mpdffilewriter.newPage();
_pagina = (int) (_pagina+1);
_doheader();
_ofsetx = (int) (15);
_x = (int) (15);
 };
_i = (int) (772);
 };
 }
 };
_c.Close();
Common.ProgressDialogHide();
 } 
       catch (Exception e220) {
			processBA.setLastException(e220);
Common.LogImpl("647448509",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
return Common.False;
 };
return false;
}
public static String  _doheader() throws Exception{
SQL.CursorWrapper _c = null;
String _fecha = "";
String _tel = "";
String _vdor = "";
String _nombreemp = "";
int _pagw = 0;
int _xpagina = 0;
String _dir = "";
_c = new SQL.CursorWrapper();
// Address, phone and the npvorg value come from EmpresaDatos row 1. A failed column read is only
// logged, and any value not yet read stays empty in the header.
try { _c.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT * FROM EmpresaDatos WHERE UniqueID=1")));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
try { _dir = _c.GetString("dir_emp");
_tel = _c.GetString("tel_emp");
_vdor = _c.GetString("npvorg");
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
Common.LogImpl("647513624",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
_c.Close();
_nombreemp = mostCurrent._mdl._empdatosact._empresanombre();
// This sets the process-wide date format. ResumableSub_DoOutput has already built the file name
// with dd-MM-yyyy before this runs.
DateTime.setDateFormat("dd/MM/yyyy");
_fecha = "Fecha: "+DateTime.Date(DateTime.getNow());
_gettextwidth(mostCurrent._activity,_fecha,(int) (11));
_vdor = "Vdor: "+_vdor;
// half of the page width
_pagw = (int) (595/(double)2);
_mpdffilewriter.setFont("Symbol","Helvetica");
_mpdffilewriter.setFont("Type1","Helvetica");
// Names shorter than 25 characters use size 16 at x 51; longer ones use size 14 from x 20 to fit
// more width.
if (_nombreemp.length()<25) { 
_mpdffilewriter.addText((int) (51),(int) (812),(int) (16),_nombreemp);
 }else {
_mpdffilewriter.addText((int) (20),(int) (812),(int) (14),_nombreemp);
 };
_mpdffilewriter.addText((int) (30),(int) (801),(int) (11),_dir);
_mpdffilewriter.addText((int) (30),(int) (791),(int) (9),_tel);
_mpdffilewriter.addText((int) (_pagw+60),(int) (817),(int) (12),"LISTA de PRECIOS");
_mpdffilewriter.addText((int) (_pagw+20),(int) (803),(int) (11),_fecha);
// _pagw is 595/2 = 297.5, cast to 297, so the page label sits at 297 + 148.5 + 20 = 465.5, cast to
// 465.
_xpagina = (int) (_pagw+(_pagw/(double)2)+20);
_mpdffilewriter.addText(_xpagina,(int) (803),(int) (11),"Pagina "+BA.NumberToString(_pagina));
// The header shows whether prices include VAT, from the same checkbox that _dofacturaydetalle
// reads.
if (mostCurrent._chkpreciociva.getChecked()==Common.False) { 
_mpdffilewriter.addText((int) (_pagw+20),(int) (792),(int) (11),"Precios s/IVA");
 }else {
_mpdffilewriter.addText((int) (_pagw+20),(int) (792),(int) (11),"Precios c/IVA");
 };
_mpdffilewriter.addText(_xpagina,(int) (792),(int) (10),_vdor);
// The free text typed in _txtcabecera is printed as the last header line, at size 9.
_mpdffilewriter.addText((int) (40),(int) (778),(int) (9),mostCurrent._txtcabecera.getText());
_mpdffilewriter.addRectangle((int) (15),(int) (774),(int) (576),(int) (56));
 } 
       catch (Exception e71) {
			processBA.setLastException(e71);
Common.LogImpl("647513770",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static void  _dooutput() throws Exception{
// The first resume runs until the Sleep and returns, so the button handlers continue before the
// PDF exists.
ResumableSub_DoOutput rsub = new ResumableSub_DoOutput(null);
rsub.resume(processBA, null);
}
/**
 * Each resume advances state. 0 and 1 set catchState to 5, 3 prepares the writer and sleeps 50 ms,
 * 7 draws and converts, 5 reports a failure, and 6 restores the screen and ends at -1.
 */
public static class ResumableSub_DoOutput extends BA.ResumableSub {
public ResumableSub_DoOutput(weldelor.sidventas.flistaprecios parent) {
this.parent = parent;
}
weldelor.sidventas.flistaprecios parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
		try {

			switch (state) {
			case -1:
return;
case 0:
this.state = 1;
break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
Common.LogImpl("647382550",BA.NumberToString(Common.Density),0);
Common.LogImpl("647382551",BA.NumberToString(Common.DipToCurrent((int) (100))),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde...Generando PDF"),Common.False);
Common.ProgressDialogShow(flistaprecios.mostCurrent.activityBA,BA.ObjectToCharSequence("Iniciando..."));
// With dd-MM-yyyy, the date placed in the file name contains no "/" path separator.
DateTime.setDateFormat("dd-MM-yyyy");
// A4 page in points
flistaprecios._mpdffilewriter.Initialize(flistaprecios.processBA,"PDFFileWriter",595,842);
// Example: company "Mi Empresa" gives "Mi_Empresa_Lista_" followed by the date in dd-MM-yyyy form.
flistaprecios._mpdffilenombre = flistaprecios.mostCurrent._mdl._empdatosact._empresanombre().replace(" ","_")+"_Lista_"+DateTime.Date(DateTime.getNow());
Common.ProgressDialogShow(flistaprecios.mostCurrent.activityBA,BA.ObjectToCharSequence("Generando PDF...Aguarde"));
// Sleep hands control back to the message loop so the toast and dialogs can show. Resume then
// continues at state 7, with catchState still 5.
Common.Sleep(flistaprecios.mostCurrent.activityBA,this,(int) (50));
this.state = 7;
return;
case 7:
this.state = 6;
flistaprecios._dofacturaydetalle();
flistaprecios.mostCurrent._lblestado.setText(BA.ObjectToCharSequence("Generando archivo..."));
// The converted content arrives in _pdffilewriter_conversiondone, the sub matching the event name
// "PDFFileWriter" given at Initialize.
flistaprecios._mpdffilewriter.ConverseDocument();
break;

case 5:
this.state = 6;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("Fallo al generar"),Common.False);
break;

case 6:
this.state = -1;
this.catchState = 0;
flistaprecios.mostCurrent._lblestado.setText(BA.ObjectToCharSequence(""));
Common.ProgressDialogHide();
flistaprecios.mostCurrent._btnemail.setEnabled(Common.True);
break;
}
} 
       catch (Exception e) {
			// catchState 0 means the code is outside the guarded states, so the exception
			// propagates. Otherwise state jumps to the handler and the exception is stored.
			if (this.catchState == 0)
			    throw e;
			this.state = this.catchState;
			flistaprecios.processBA.setLastException(e); }
}
}
}
/**
 * Measures text through a label at the given size with its padding removed. The canvas pixel width
 * is divided by Density to give dip, so 300 px at density 2 returns 150.
 */
public static int  _gettextwidth(ActivityWrapper _activity1,String _text,int _textsize) throws Exception{
CanvasWrapper _c = null;
LabelWrapper _lbl = null;
JavaObject _jo = null;
_c = new CanvasWrapper();
_lbl = new LabelWrapper();
_c.Initialize(_activity1.getObject());
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setTextSize(_textsize);
_lbl.setText(BA.ObjectToCharSequence(_text));
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lbl.getObject());
// remove the label padding so only the text is measured
_jo.RunMethod("setPadding",new Object[]{(Object)(0),(Object)(0),(Object)(0),(Object)(0)});
_jo.RunMethod("setIncludeFontPadding",new Object[]{(Object)(Common.False)});
return (int) (_c.MeasureStringWidth(_lbl.getText(),_lbl.getTypeface(),_lbl.getTextSize())/(double)Common.Density);
}
public static String  _globals() throws Exception{
// Called through initializeGlobals before activity_create. It recreates every view wrapper and
// resets the static selections, so _senal, _rubro and _llista start at 0 for each new instance.
mostCurrent._txtcabecera = new EditTextWrapper();
mostCurrent._cmblista = new SpinnerWrapper();
mostCurrent._cmblistaexq = new List();
mostCurrent._cmbrubros = new SpinnerWrapper();
mostCurrent._cmbrubrosexq = new List();
_rubro = 0;
_llista = 0;
_strordenv = "";
mostCurrent._chkpreciociva = new CompoundButtonWrapper.CheckBoxWrapper();
_pagina = 0;
mostCurrent._btnimprimir = new ButtonWrapper();
mostCurrent._lblestado = new LabelWrapper();
mostCurrent._btnemail = new ButtonWrapper();
_metodoenvio = (int) (0);
mostCurrent._optcolumna1 = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._optcolumna2 = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._chklinea = new CompoundButtonWrapper.CheckBoxWrapper();
_senal = 0;
mostCurrent._chkmercaocultarstock0 = new CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
public static String  _optcolumna2_checkedchange(boolean _checked) throws Exception{
return "";
}
public static String  _pdffilewriter_conversiondone(String _content) throws Exception{
// The file name is the base name with spaces removed, plus ".pdf".
try { String _filename = _mpdffilenombre.replace(" ","")+".pdf";
_mpdfcontent = _content;
Common.ToastMessageShow(BA.ObjectToCharSequence("Exito. Generacion de la lista completada."),Common.False);
// The file is written to the shared folder of the starter's provider. _sendemail and _sharefile
// ask that same provider for a URI by file name, so the names must match.
_mpdffilewriter.outputToFile(mostCurrent._starter._provider._sharedfolder,_filename,_mpdfcontent,"UTF-8");
Common.ToastMessageShow(BA.ObjectToCharSequence("PDF Guardado en: "+_filename),Common.False);
// 0 = send by e-mail, otherwise share
if (_metodoenvio==0) { 
// The subject and body include the base name, and the attachment is the file just written.
_sendemail("Cliente@Clientes.com",mostCurrent._mdl._empdatosact._empresanombre()+" listado de precios "+_mpdffilenombre+".\nla lista de precios se encuentra adjunto en este mensaje con formato PDF.","Comprobante Adjunto "+_mpdffilenombre,_mpdffilenombre.replace(" ","")+".pdf");
 }else {
_sharefile(_mpdffilenombre.replace(" ","")+".pdf");
 };
} 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),Common.False);
 };
return "";
}
public static String  _process_globals() throws Exception{
// The writer is static, so every output run in the process uses this one instance;
// ResumableSub_DoOutput initializes it again each time.
_mpdffilewriter = new myPDFWriter();
_mpdffonts = new StandardFonts();
_mpdfpapersize = new PaperSize();
_mpdfcontent = "";
_mpdffilenombre = "";
return "";
}
public static String  _rellenocategorias() throws Exception{
SQL.CursorWrapper _c = null;
byte _i = (byte) 0;
int[] _elem = null;
// The spinner is initialized only when needed and then cleared, so calling this again rebuilds
// both the entries and the pair list.
try { if (mostCurrent._cmbrubros.IsInitialized()==Common.False) { 
mostCurrent._cmbrubros.Initialize(mostCurrent.activityBA,"Spinner");};
mostCurrent._cmbrubros.Clear();
mostCurrent._cmbrubrosexq.Initialize();
_c = new SQL.CursorWrapper();
mostCurrent._cmbrubros.Add(" - Todos - ");
// each entry holds {spinner position, category id}
_elem = new int[]{(int)(0),(int)(0)};
mostCurrent._cmbrubrosexq.Add((Object)(_elem));
// When rubroocultarsmerca is not 0, the join with Mercaderia lists only categories that have at
// least one product.
if (mostCurrent._mdl._empdatosact._rubroocultarsmerca()==0) { 
_c.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT UniqueID,Nombre FROM Rubros ORDER BY Orden ASC,Nombre ASC")));
 }else {
_c.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT DISTINCT Rubros.UniqueID,Nombre FROM Rubros,Mercaderia WHERE sruprod=Rubros.UniqueID ORDER BY Orden ASC,Nombre")));
 };
{
final byte step10 = 1;
final byte limit10 = (byte) (_c.getRowCount()-1);
_i = (byte) (0) ;
for (;_i <= limit10 ;_i = (byte) (_i + step10 )) {
_c.setPosition((int) (_i));
mostCurrent._cmbrubros.Add(_c.GetString("Nombre"));
_elem = new int[]{(int)(_i+1),_c.GetInt("UniqueID")};
mostCurrent._cmbrubrosexq.Add((Object)(_elem));
 }
};
_c.Close();
// The selection resets to all categories.
_rubro = (int) (0);
} 
       catch (Exception e20) {
			processBA.setLastException(e20);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),Common.False);
Common.LogImpl("646989366",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _rellenolistas(int _clienteact) throws Exception{
SQL.CursorWrapper _c = null;
int _i = 0;
int[] _elem = null;
int[] _valexpel = null;
try { if (mostCurrent._cmblista.IsInitialized()==Common.False) { 
mostCurrent._cmblista.Initialize(mostCurrent.activityBA,"Spinner");};
mostCurrent._cmblista.Clear();
mostCurrent._cmblistaexq.Initialize();
_c = new SQL.CursorWrapper();
// Shows lists whose Mostrar is above 0, plus the one whose UniqueID equals the passed code, sorted
// by DesLista.
_c.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT UniqueID,DesLista,Mostrar FROM Lista WHERE Mostrar>0 OR UniqueID="+BA.NumberToString(_clienteact)+" ORDER BY DesLista")));
final int limit5 = (int) (_c.getRowCount()-1);
for (_i = 0;_i <= limit5 ;_i++) {
_c.setPosition(_i);
mostCurrent._cmblista.Add(_c.GetString("DesLista"));
_elem = new int[]{_i,_c.GetInt("UniqueID")};
// a list with Mostrar above 90 is the default one
if (_c.GetInt("Mostrar")>90) { 
// If several lists have Mostrar above 90, the last one in DesLista order wins. If none does,
// _llista keeps its current value.
_llista = _elem[(int) (1)];};
mostCurrent._cmblistaexq.Add((Object)(_elem));
 }
_c.Close();
final int limit18 = (int) (mostCurrent._cmblistaexq.getSize()-1);
// Selects the spinner entry whose id matches _llista. With no match, the spinner keeps its own
// selection.
for (_i = 0;_i <= limit18 ;_i++) {
_valexpel = (int[])(mostCurrent._cmblistaexq.Get(_i));
if (_valexpel[(int) (1)]==_llista) { 
mostCurrent._cmblista.setSelectedIndex(_valexpel[(int) (0)]);
break;
 };
 }
} 
       catch (Exception e31) {
			processBA.setLastException(e31);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),Common.False);
Common.LogImpl("646923812",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _rubroselec(int _rubroact) throws Exception{
int _i = 0;
int[] _valexpel = null;
// Selects a category by id rather than by position. It updates _rubro, the spinner and
// _mdl._gvalorint; an id with no pair changes nothing.
try { final int limit2 = (int) (mostCurrent._cmbrubrosexq.getSize()-1);
for (_i = 0;_i <= limit2 ;_i++) {
_valexpel = (int[])(mostCurrent._cmbrubrosexq.Get(_i));
if (_valexpel[(int) (1)]==_rubroact) { 
_rubro = _rubroact;
mostCurrent._cmbrubros.setSelectedIndex(_valexpel[(int) (0)]);
mostCurrent._mdl._gvalorint = _rubro;
break;
 };
 }
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("647054864",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _sendemail(String _to,String _body,String _subject,String _filen) throws Exception{
Phone.Email _em;
IntentWrapper _sf = null;
try { _em = new Phone.Email();
_em.To.Add((Object)(_to));
_em.Subject = _subject;
_em.Body = _body;
// The attachment is a content URI for the file in the shared folder, obtained from the starter's
// provider.
_em.Attachments.Add((Object)(mostCurrent._starter._provider._getfileuri(_filen)));
_sf = (IntentWrapper)(AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), _em.GetIntent()));
// grant read access to the attached file
_sf.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(processBA,(Object)(_sf.getObject()));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
Common.LogImpl("647185939",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
// A failure shows a dialog instead of propagating to the conversion event.
Common.MsgboxAsync(BA.ObjectToCharSequence("Fallo generaci\u00f3n de la lista"),BA.ObjectToCharSequence("Lista PDF"),processBA);
 };
return "";
}
public static String  _sharefile(String _filen) throws Exception{
IntentWrapper _i = null;
_i = new IntentWrapper();
// ACTION_SEND with type application/pdf and the file URI as EXTRA_STREAM lets the user choose
// which app receives the file.
try { _i.Initialize("android.intent.action.SEND","");
_i.SetType("application/pdf");
_i.PutExtra("android.intent.extra.STREAM",(Object)(mostCurrent._starter._provider._getfileuri(_filen)));
// grant read access to the shared file
_i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.LogImpl("647251471",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.MsgboxAsync(BA.ObjectToCharSequence("Fallo generaci\u00f3n de la lista"),BA.ObjectToCharSequence("Lista PDF"),processBA);
 };
return "";
}
}
