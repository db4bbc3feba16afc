/*
 * Runs the app's start screen on the BA runtime. Android lifecycle callbacks create one
 * process-wide BA, wait for the first layout pass, and then raise named events such as
 * activity_create, activity_resume, activity_pause, key and menu events. The runtime dispatches
 * these events to the static underscore-prefixed handlers further down. Activity creation runs as
 * a resumable state machine that opens and checks the SQLite database, offers a repair, asks for
 * location and notification permissions, fills the header labels, and applies small schema
 * updates. Static fields such as mostCurrent, processBA, _sql1 and _nohaybase outlive any single
 * instance, so their state carries across recreation of the activity.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static
	 * handlers reach views and activityBA through it, so it is null between a pause and the next
	 * resume.
	 */
	public static main mostCurrent;
	/**
	 * Latch that makes WaitForLayout call afterFirstLayout once per instance. onCreate resets it
	 * to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. Its value is passed as
	 * FirstTime, which picks the full database setup branch in the create state machine.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, so process-level fields of every module are reset once per
     * process even when this activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process from the application context in onCreate. It survives activity
	 * recreation, and every event in this class is raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this layout, created in afterFirstLayout. It stays null until then,
	 * and onResume tests for that.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem while activity_create runs. onCreateOptionsMenu turns the entries into
     * real menu items.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate uses it to
     * finish that instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    /**
     * True when this class or any screen class listed here has a non-null mostCurrent, meaning it
     * was created or resumed and has not paused since.
     */
    public static boolean isAnyActivityVisible() {
        boolean any = false;
        any = any || mostCurrent != null;
        any = any || fclientes.mostCurrent != null;
        any = any || fopcionesini.mostCurrent != null;
        any = any || fzipenviarecibe.mostCurrent != null;
        any = any || ffactura.mostCurrent != null;
        any = any || fautorizacion.mostCurrent != null;
        any = any || fchequesabm.mostCurrent != null;
        any = any || fclientesfueraruta.mostCurrent != null;
        any = any || fclientesfueraruta2.mostCurrent != null;
        any = any || fclientesnew.mostCurrent != null;
        any = any || fclientessaldo.mostCurrent != null;
        any = any || fclientessaldoverpagos.mostCurrent != null;
        any = any || ffactura2.mostCurrent != null;
        any = any || ffactura3.mostCurrent != null;
        any = any || ffacturaanterior.mostCurrent != null;
        any = any || ffacturaanteriordetalle.mostCurrent != null;
        any = any || ffacturaver.mostCurrent != null;
        any = any || ffacturaverdetalle.mostCurrent != null;
        any = any || ffacturaverminutavta.mostCurrent != null;
        any = any || flistaprecios.mostCurrent != null;
        any = any || fnotacredito.mostCurrent != null;
        any = any || fnotacreditodetalle.mostCurrent != null;
        any = any || fobjetivos.mostCurrent != null;
        any = any || fopciones.mostCurrent != null;
        any = any || fpromos.mostCurrent != null;
        any = any || fpromosdetalle.mostCurrent != null;
        any = any || fwebcroninfo.mostCurrent != null;
        any = any || notificaciones.mostCurrent != null;
        return any;
    }
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout raises resume, because no views exist before the
        // layout has a size.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the shared reference to the old instance's BA, so nothing reaches it before
        // afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so WaitForLayout runs again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling is posted here only when startFromActivity returns true. The same runnable is
        // also handed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Re-posts itself on the main handler every 5 ms until the layout reports a nonzero width. It
     * then copies the measured size into the layout params and calls afterFirstLayout.
     */
    static class WaitForLayout implements Runnable {
    	public void run() {
    		// A finished latch means the work is done. A null mostCurrent means the instance
    		// paused or was replaced while polling.
    		if (afterFirstLayout)
    			return;
    		if (mostCurrent == null)
    			return;
    		if (mostCurrent.layout.getWidth() == 0) {
    			BA.handler.postDelayed(this, 5);
    			return;
    		}
    		// Fixes the layout params to the measured pixel size before activity_create loads
    		// views into the layout.
    		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
    		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
    		afterFirstLayout = true;
    		mostCurrent.afterFirstLayout();
    	}
    }

	/**
	 * Builds the instance BA and activity wrapper, runs global initialisation, then raises
	 * activity_create with isFirst and then activity_resume. An instance that is no longer
	 * mostCurrent returns at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this new layout will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation and CREATE carries the context
        // objects. The wrapper is then re-bound for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must come first, because _globals and _activity_create rely on fields
        // such as _sql1 and the module instances that they set up.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or let a newer instance take over. In
		// that case resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, so items added
        // during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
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
                    // Items flagged addToBar are shown in the action bar if there is room, set
                    // through reflection on API 11 and above.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Lower-casing with BA.cul matches the lower-case handler names. For example, the
			// event name mnuOpcion becomes the event mnuopcion_click, handled by _mnuopcion_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}
    @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button is consumed here and raised as its own event. Other items go through
        // their click listeners.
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
       // Raised only when a handler exists, so the cost of raising the event is skipped otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cache of subExists results. They stay null until the first key event looks them up.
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
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the handler consumes the key. A false result on Back finishes
		 * the activity. A false result on any other key returns false, so the system handles it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern as onKeyDown, for activity_keyup and without special handling for Back.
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
		// Stores the new intent, so later getIntent calls return it rather than the one the
		// activity started with.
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that pauses without finishing is remembered, so the next onCreate can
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
		// While activity_create is still pending, activityBA is null and afterFirstLayout raises
		// resume itself. Otherwise resume is posted as a message.
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed instance alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity); 
    	}
		public void run() {
            main current = mostCurrent;
			// Skips the resume when another instance became current before the message ran.
			if (current == null || current != activity.get())
				return;
	        processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    // mostCurrent is checked again after logging in case it changed in the meantime.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to processBA first, where pending result callbacks are handled, and then
		// to the hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals to create fresh view wrappers for this
        // instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
// Raises one activity_permissionresult event per permission with its name and a granted flag. For
// two permissions, two events are raised, and a Wait For in the create or notification sub picks
// one up.
for (int i = 0;i < permissions.length;i++) {
Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
}

}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared database connection. The create sub opens it only when the file exists and is over 10000
 * bytes.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Set when the user closes this screen, so a later _activity_resume exits the application.
 */
public static boolean _forceclose = false;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static anywheresoftware.b4a.phone.Phone _p = null;
/**
 * True when the database file is missing, too small or damaged. The buttons and menus that open
 * data screens check it.
 */
public static boolean _nohaybase = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoolbox = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblempresa = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcaja = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldia = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblzona = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblw = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpage2 = null;
/**
 * 100 ms timer created disabled in activity_create. It is enabled only when _gflag3 is at least
 * 1000.
 */
public anywheresoftware.b4a.objects.Timer _tmrautoaccion = null;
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
public static void  _activity_create(boolean _firsttime) throws Exception{
// parent is null because everything the sub touches is static or reached through mostCurrent.
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * state selects the next step. Each case does its work and sets the following state. Returning
 * from resume suspends the sub until a Wait For event calls resume again with its results, and
 * catchState names the case that handles an exception.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(weldelor.sidventas.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
weldelor.sidventas.main parent;
boolean _firsttime;
String _strfm = "";
PackageManagerWrapper _pm = null;
int _cnt = 0;
Reflection _r = null;
String _permission = "";
boolean _result = false;
String _str = "";
int _result3 = 0;
boolean _haspermission = false;

// States 180-182 resume the sub after each Wait For.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Runs steps until a case returns, either at the end (state -1) or while waiting for an event.
    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_strfm = "";
_pm = new PackageManagerWrapper();
_cnt = 0;
// The Main layout must be loaded before the labels are set in later steps.
main.mostCurrent._activity.LoadLayout("Main",main.mostCurrent.activityBA);
Common.LogImpl("6131115",main._rp.GetSafeDirDefaultExternal(""),0);
Common.LogImpl("6131116",main._rp.GetSafeDirDefaultExternal("SIDVentas"),0);
main.mostCurrent._mdl._dbpath = main.mostCurrent._mdl._bdpathcargar2022(main.mostCurrent.activityBA);
break;

case 1:
this.state = 66;
// First creation in the process goes to the database checks at 3. Later creations go to 65. Both
// paths meet again at 66.
if (_firsttime) {
this.state = 3;
}else {
this.state = 65;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// The file must exist and be over 10000 bytes. For example, an 8000-byte file is treated as no
// database and sets _nohaybase.
if (File.Exists(main.mostCurrent._mdl._dbpath,main.mostCurrent._mdl._dbfilename) && File.Size(main.mostCurrent._mdl._dbpath,main.mostCurrent._mdl._dbfilename)>10000L) {
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
main._sql1.Initialize(main.mostCurrent._mdl._dbpath,main.mostCurrent._mdl._dbfilename,false);
Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde... Iniciando"),false);
break;

case 8:
this.state = 9;
// The message box is asynchronous, so setup continues with _nohaybase set.
Common.MsgboxAsync(BA.ObjectToCharSequence("Necesita recibir los datos desde la empresa"),BA.ObjectToCharSequence("Sin Datos"),main.processBA);
main._nohaybase = true;
break;

case 9:
this.state = 41;
this.catchState = 13;
// Opens a try block: body at 11, handler at 13.
this.state = 11;
break;

case 11:
this.state = 41;
this.catchState = 13;
// Probing sqlite_master throws when the connection was not opened or the file is damaged, which
// jumps to the repair path at 13. Success goes to 41 and skips repair.
main._sql1.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master");
break;

case 13:
this.state = 14;
this.catchState = 0;
break;

case 14:
// Nested try for the repair path. Any error that is not caught further in shows a toast at 39.
this.state = 40;
this.catchState = 39;
this.state = 16;
break;

case 16:
this.state = 17;
this.catchState = 39;
break;

case 17:
this.state = 37;
// A file that is gone or too small by now means no database: 36 sets the flag and offers a menu
// item to join the company channel.
if (File.Exists(main.mostCurrent._mdl._dbpath,main.mostCurrent._mdl._dbfilename) && File.Size(main.mostCurrent._mdl._dbpath,main.mostCurrent._mdl._dbfilename)>10000L) {
this.state = 19;
}else {
this.state = 36;
}
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 34;
// This dialog blocks until answered. Only SI leads to the backup and VACUUM steps.
if (Common.Msgbox2(BA.ObjectToCharSequence("Se ha detectado un error en la BD\n\u00bfIntentar repararla?"),BA.ObjectToCharSequence("FALLO"),"SI","NO","",(Bitmap) Common.Null,main.mostCurrent.activityBA)==DialogResponse.POSITIVE) {
this.state = 22;
}
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 28;
this.catchState = 27;
this.state = 25;
break;

case 25:
this.state = 28;
this.catchState = 27;
// Keeps a copy named with the current time and .bad appended. A failed copy only shows a toast at
// 27, and VACUUM is still tried.
File.Copy(main.mostCurrent._mdl._dbpath,main.mostCurrent._mdl._dbfilename,main.mostCurrent._mdl._dbpath,main.mostCurrent._mdl._dbfilename+DateTime.Time(DateTime.getNow())+".bad");
break;

case 27:
this.state = 28;
this.catchState = 39;
Common.ToastMessageShow(BA.ObjectToCharSequence("fallo copia respaldo"),false);
break;

case 28:
this.state = 33;
this.catchState = 39;
this.catchState = 32;
this.state = 30;
break;

case 30:
this.state = 33;
this.catchState = 32;
// The request to report the error to the company is shown only when VACUUM succeeds. A failure is
// logged at 32.
main._sql1.ExecNonQuery("VACUUM");
Common.MsgboxAsync(BA.ObjectToCharSequence("No deje de informar este error a la empresa!"),BA.ObjectToCharSequence("Por Favor"),main.processBA);
break;

case 32:
this.state = 33;
this.catchState = 39;
Common.LogImpl("6131227",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
break;

case 33:
this.state = 34;
this.catchState = 39;
break;

case 34:
this.state = 37;
break;

case 36:
this.state = 37;
main._nohaybase = true;
main.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Agregar al Canal de la Empresa"),"mnuAgregarAlCanal");
break;

case 37:
this.state = 40;
break;

case 39:
this.state = 40;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(main.mostCurrent.activityBA).getObject()),false);
break;

case 40:
this.state = 41;
this.catchState = 0;
break;

case 41:
this.state = 63;
this.catchState = 0;
// Database-dependent setup (WAL and location permission) is skipped when no database is present.
if (!main._nohaybase) {
this.state = 43;
}
break;

case 43:
this.state = 44;
break;

case 44:
this.state = 53;
this.catchState = 52;
this.state = 46;
break;

case 46:
this.state = 47;
this.catchState = 52;
break;

case 47:
this.state = 50;
// On SDK 26 and above, write-ahead logging is turned off by reaching the wrapper's inner field db
// through reflection. Any error is logged at 52 and setup goes on.
if (Phone.getSdkVersion()>=26) {
this.state = 49;
}
break;

case 49:
this.state = 50;
_r = new Reflection();
_r.Target = main._sql1;
_r.Target = _r.GetField("db");
_r.RunMethod("disableWriteAheadLogging");
break;

case 50:
this.state = 53;
break;

case 52:
this.state = 53;
this.catchState = 0;
Common.LogImpl("6131267",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
break;

case 53:
this.state = 62;
this.catchState = 0;
// When the permission is already held, control goes straight to 62 and this path neither sets
// _permisogps nor starts locationgps.
if (!main.mostCurrent._starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) {
this.state = 55;
}
break;

case 55:
this.state = 56;
main.mostCurrent._starter._rp.CheckAndRequest(main.processBA,"android.permission.ACCESS_FINE_LOCATION");
// Suspends until activity_permissionresult arrives. Case 180 then stores its two values and
// continues at 56.
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 180;
return;

case 56:
this.state = 61;
// Denied logs a line. Granted sets the flag and starts the location service.
if (!_result) {
this.state = 58;
}else {
this.state = 60;
}
break;

case 58:
this.state = 61;
Common.LogImpl("6131279","Sin permiso PERMISSION_ACCESS_FINE_LOCATION!",0);
break;

case 60:
this.state = 61;
main.mostCurrent._starter._permisogps = true;
Common.StartService(main.processBA,locationgps.getObject());
break;

case 61:
this.state = 62;
break;

case 62:
this.state = 63;
break;

case 63:
this.state = 66;
break;

case 65:
this.state = 66;
main.mostCurrent._starter._permisogps = true;
Common.LogImpl("6131287","g-s-p",0);
break;

case 66:
this.state = 67;
// The day of the week (1 to 7) is stored, and one is subtracted when indexing the names. For
// example, 3 reads index 2.
main.mostCurrent._mdl._gdianro = (byte) (DateTime.GetDayOfWeek(DateTime.getNow()));
// The date format is process-wide, so it is saved, set to dd/MM/yy for this label, then restored.
_strfm = DateTime.getDateFormat();
DateTime.setDateFormat("dd/MM/yy");
main.mostCurrent._lbldia.setText(BA.ObjectToCharSequence(main.mostCurrent._mdl._weekdaysstr[main.mostCurrent._mdl._gdianro-1]+" "+DateTime.Date(DateTime.getNow())));
DateTime.setDateFormat(_strfm);
break;

case 67:
this.state = 70;
// Initialised lazily so the company data reads below have an object to work on.
if (!main.mostCurrent._mdl._empdatosact.IsInitialized()) {
this.state = 69;
}
break;

case 69:
this.state = 70;
main.mostCurrent._mdl._empdatosact._initialize(main.processBA);
break;

case 70:
this.state = 71;
main.mostCurrent._lblempresa.setText(BA.ObjectToCharSequence(main.mostCurrent._mdl._empdatosact._empresanombre()));
main.mostCurrent._lblzona.setText(BA.ObjectToCharSequence(main.mostCurrent._mdl._empdatosact._zonanmb()+" ~ "+main.mostCurrent._mdl._empdatosact._vendnmb()));
main.mostCurrent._lblcaja.setText(BA.ObjectToCharSequence("Caja: "+BA.NumberToString(main.mostCurrent._mdl._empdatosact._caja)));
main.mostCurrent._starter._mainactivityabierto = true;
main.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Opciones"),"mnuOpcion");
main.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Copia resguardo"),"mnuCopia");
break;

case 71:
this.state = 74;
// The price list menu entry is added only when preference 92 is 0.
if (main.mostCurrent._mdl._empdatosact._preferencias(92)==0) {
this.state = 73;
}
break;

case 73:
this.state = 74;
main.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Lista de Precios"),"mnuLstPrecios");
break;

case 74:
this.state = 179;
// Outer try for the rest of setup. Its handler at 178 shows a database-not-found toast.
this.catchState = 178;
this.state = 76;
break;

case 76:
this.state = 77;
this.catchState = 178;
break;

case 77:
this.state = 166;
// Version checks, promotions and migrations run only when the file exists and _nohaybase is false.
if (File.Exists(main.mostCurrent._mdl._dbpath,main.mostCurrent._mdl._dbfilename) && !main._nohaybase) {
this.state = 79;
}
break;

case 79:
this.state = 80;
// The stored app version is raised first, then the schema version is read into _bdversion for the
// checks that follow.
main._compruebaversion();
main.mostCurrent._starter._bdversion = main.mostCurrent._dbutils._getdbversion(main.mostCurrent.activityBA,main._sql1);
break;

case 80:
this.state = 83;
// A schema below 3 is warned about but not stopped. The migration steps further on still run.
if (main.mostCurrent._starter._bdversion<3) {
this.state = 82;
}
break;

case 82:
this.state = 83;
Common.MsgboxAsync(BA.ObjectToCharSequence("La Versi\u00f3n de la Base de Datos NO es compatible con esta aplicaci\u00f3n"),BA.ObjectToCharSequence("Debe Actualizar"),main.processBA);
break;

case 83:
this.state = 86;
if (!main.mostCurrent._mdl._clienteact.IsInitialized()) {
this.state = 85;
}
break;

case 85:
this.state = 86;
main.mostCurrent._mdl._clienteact._initialize(main.processBA);
break;

case 86:
this.state = 103;
this.catchState = 102;
this.state = 88;
break;

case 88:
this.state = 89;
this.catchState = 102;
// The count plus one is stored, so 200 rows gives 201.
main.mostCurrent._mdl._promostotales = (int) (Double.parseDouble(main._sql1.ExecQuerySingleResult("SELECT count(*) FROM MercaPromo"))+1.0);
break;

case 89:
this.state = 100;
// MercaPromo2D is only queried from schema version 9. An older schema or an empty table gives 0;
// otherwise the count plus one is stored, so 4 rows gives 5.
if (main.mostCurrent._starter._bdversion>=9) {
this.state = 91;
}else {
this.state = 99;
}
break;

case 91:
this.state = 92;
_cnt = (int) Double.parseDouble(main._sql1.ExecQuerySingleResult("SELECT count(*) FROM MercaPromo2D"));
break;

case 92:
this.state = 97;
if (_cnt>0) {
this.state = 94;
}else {
this.state = 96;
}
break;

case 94:
this.state = 97;
main.mostCurrent._mdl._promos2dtotales = _cnt+1;
break;

case 96:
this.state = 97;
main.mostCurrent._mdl._promos2dtotales = 0;
break;

case 97:
this.state = 100;
break;

case 99:
this.state = 100;
main.mostCurrent._mdl._promos2dtotales = 0;
break;

case 100:
this.state = 103;
break;

case 102:
this.state = 103;
this.catchState = 178;
// Promotion count errors are logged with a prefix, and _promos2dtotales keeps whatever value it
// had.
Common.LogImpl("6131347","Prm2D:"+BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
break;

case 103:
this.state = 106;
this.catchState = 178;
if (!main.mostCurrent._mdl._promogrp.IsInitialized()) {
this.state = 105;
}
break;

case 105:
this.state = 106;
main.mostCurrent._mdl._promogrp._initialize(main.processBA);
break;

case 106:
this.state = 107;
// The promotion group is initialised before compruebopromos fills it. Its length is logged
// afterwards.
main.mostCurrent._mdl._compruebopromos(main.mostCurrent.activityBA,main._sql1);
Common.LogImpl("6131354",BA.ObjectToString(main.mostCurrent._mdl._promogrp.IsInitialized()),0);
Common.LogImpl("6131355",BA.NumberToString(main.mostCurrent._mdl._promogrp._promos.length),0);
_str = "";
break;

case 107:
this.state = 120;
this.catchState = 119;
this.state = 109;
break;

case 109:
this.state = 110;
this.catchState = 119;
_str = main._sql1.ExecQuerySingleResult("SELECT cui_emp FROM EmpresaDatos WHERE UniqueID=1");
break;

case 110:
this.state = 117;
// Only when the stored cui_emp equals this exact literal is preference 62 switched from 0 to 1,
// together with the matching field.
if ((_str).equals("20-11111111-2")) {
this.state = 112;
}
break;

case 112:
this.state = 113;
break;

case 113:
this.state = 116;
if (main.mostCurrent._mdl._empdatosact._preferencias(62)==0) {
this.state = 115;
}
break;

case 115:
this.state = 116;
main.mostCurrent._mdl._empdatosact._preferenciasset(62,1);
main.mostCurrent._mdl._empdatosact._nocobrarsobreivanocatvarios = 1;
break;

case 116:
this.state = 117;
break;

case 117:
this.state = 120;
break;

case 119:
this.state = 120;
this.catchState = 178;
Common.LogImpl("6131376",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
break;

case 120:
this.state = 123;
this.catchState = 178;
// _fechaminima is in seconds and now is in milliseconds, hence the division. For example, a
// minimum of 5000 against a now of 4000000 ms (4000 s) shows the warning.
if (main.mostCurrent._mdl._empdatosact._fechaminima()>DateTime.getNow()/1000.0) {
this.state = 122;
}
break;

case 122:
this.state = 123;
Common.MsgboxAsync(BA.ObjectToCharSequence("La Fecha Actual es anterior a la establecida para trabajar "+DateTime.Date(main.mostCurrent._mdl._empdatosact._fechaminima()*1000L)),BA.ObjectToCharSequence("Fecha"),main.processBA);
break;

case 123:
this.state = 136;
this.catchState = 135;
this.state = 125;
break;

case 125:
this.state = 126;
this.catchState = 135;
break;

case 126:
this.state = 133;
// When the database asks for a newer app than the installed version code, the user gets two
// choices. Wait For msgbox_result resumes at 181, which stores the answer in _result3.
if (main.mostCurrent._dbutils._getbdappminversion(main.mostCurrent.activityBA,main._sql1)>_pm.GetVersionCode("weldelor.sidventas")) {
this.state = 128;
}
break;

case 128:
this.state = 129;
Common.Msgbox2Async(BA.ObjectToCharSequence("Debe actualizar la App"),BA.ObjectToCharSequence("Actualizaci\u00f3n disponible"),"Actualizar Ahora","Mas tarde","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null),main.processBA,true);
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 181;
return;

case 129:
this.state = 132;
// Only the positive button opens the store page. Mas tarde lets setup continue.
if (_result3==DialogResponse.POSITIVE) {
this.state = 131;
}
break;

case 131:
this.state = 132;
main._inicializarmarket();
break;

case 132:
this.state = 133;
break;

case 133:
this.state = 136;
break;

case 135:
this.state = 136;
this.catchState = 178;
Common.LogImpl("6131405",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
break;

case 136:
this.state = 165;
this.catchState = 178;
// Migrations need an open connection. Without one, only a marker is logged.
if (main._sql1.IsInitialized()) {
this.state = 138;
}else {
this.state = 164;
}
break;

case 138:
this.state = 139;
break;

case 139:
this.state = 148;
// Schema below 5 gets the senalc column. An error, such as the column already existing, is logged
// and setup continues.
if (main.mostCurrent._starter._bdversion<5) {
this.state = 141;
}
break;

case 141:
this.state = 142;
break;

case 142:
this.state = 147;
this.catchState = 146;
this.state = 144;
break;

case 144:
this.state = 147;
this.catchState = 146;
main._sql1.ExecNonQuery("ALTER TABLE [FacturaDeta] ADD COLUMN senalc TINYINT NULL");
break;

case 146:
this.state = 147;
this.catchState = 178;
Common.LogImpl("6131416",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
break;

case 147:
this.state = 148;
this.catchState = 178;
break;

case 148:
this.state = 162;
// Schema below 3 gets senactprod, and then nulls are set to 0. The backfill has its own try, so it
// runs even if ADD COLUMN failed.
if (main.mostCurrent._starter._bdversion<3) {
this.state = 150;
}
break;

case 150:
this.state = 151;
break;

case 151:
this.state = 156;
this.catchState = 155;
this.state = 153;
break;

case 153:
this.state = 156;
this.catchState = 155;
main._sql1.ExecNonQuery("ALTER TABLE Mercaderia ADD COLUMN senactprod TINYINT");
break;

case 155:
this.state = 156;
this.catchState = 178;
Common.LogImpl("6131425",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
break;

case 156:
this.state = 161;
this.catchState = 178;
this.catchState = 160;
this.state = 158;
break;

case 158:
this.state = 161;
this.catchState = 160;
main._sql1.ExecNonQuery("UPDATE Mercaderia SET senactprod=0 WHERE senactprod IS NULL");
break;

case 160:
this.state = 161;
this.catchState = 178;
Common.LogImpl("6131430",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
break;

case 161:
this.state = 162;
this.catchState = 178;
break;

case 162:
this.state = 165;
break;

case 164:
this.state = 165;
Common.LogImpl("6131434","mnSQLsinINI",0);
break;

case 165:
this.state = 166;
break;

case 166:
this.state = 167;
// Runs on both paths, even without a database, so the timer always exists disabled before it may
// be enabled.
main.mostCurrent._tmrautoaccion.Initialize(main.processBA,"TmrAutoAccion",100L);
main.mostCurrent._tmrautoaccion.setEnabled(false);
break;

case 167:
this.state = 170;
if (main.mostCurrent._mdl._gflag3>=1000) {
this.state = 169;
}
break;

case 169:
this.state = 170;
// The flag is divided by 1000 and truncated by the int cast. For example, 3000 becomes 3 and 2500
// becomes 2. The first tick then opens the send and receive screen.
main.mostCurrent._mdl._gflag3 = (int) (main.mostCurrent._mdl._gflag3/1000.0);
main.mostCurrent._tmrautoaccion.setEnabled(true);
main.mostCurrent._starter._mainactivityabierto = true;
break;

case 170:
this.state = 171;
// Waits for the complete event of the notification sub. Case 182 stores its boolean result in
// _haspermission.
Common.WaitFor("complete", main.processBA, this, main._checkandrequestnotificationpermission());
this.state = 182;
return;

case 171:
this.state = 176;
if (_haspermission) {
this.state = 173;
}else {
this.state = 175;
}
break;

case 173:
this.state = 176;
break;

case 175:
this.state = 176;
Common.LogImpl("6131508","no permiso",0);
// A long toast explains what is lost when notifications stay off.
Common.ToastMessageShow(BA.ObjectToCharSequence("Lamentamos, las Notificaciones le informan cuando tiene nuevos datos desde central y le ayudan a ser mas productivo"),true);
break;

case 176:
this.state = 179;
break;

case 178:
this.state = 179;
this.catchState = 0;
// Any error not handled by an inner block lands here. It is logged and reported as a missing
// database.
Common.LogImpl("6131514",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("No se encuentra la Base de Datos"),true);
break;

case 179:
this.state = -1;
this.catchState = 0;
break;

case 180:
this.state = 56;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 181:
this.state = 129;
_result3 = (Integer) result[0];
break;

case 182:
this.state = 171;
_haspermission = (Boolean) result[0];
break;

default:
break;
}
        } catch (Exception e) {
            // With catchState 0 the error leaves the sub. Otherwise control jumps to the handler
            // case, and the exception is stored for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}

public static String  _activity_pause(boolean _userclosed) throws Exception{
// Cleanup runs only when the user closed the screen: cache copies are deleted, the location,
// messaging and starter services are stopped, and the app exits.
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
_borrarcopias();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._locationgps.getObject()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._firebasemessaging.getObject()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._starter.getObject()));
// Set before exiting, so if the process lives on and this screen resumes, _activity_resume exits
// again.
_forceclose = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("645088769",_permission+BA.ObjectToString(_result),0);
// Only the storage permission result shows the restart notice. Every result is logged.
if ((_permission).equals("android.permission.WRITE_EXTERNAL_STORAGE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Deber\u00e1 volver a iniciar la aplicaci\u00f3n para que tome los permisos y pueda acceder a los datos"),BA.ObjectToCharSequence("Permisos de acceso"),processBA);
 };
return "";
}
public static String  _activity_resume() throws Exception{
if (_forceclose) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
return "";
}
public static String  _borrarcopias() throws Exception{
// A failure to delete SIDtemp.db from the internal cache shows a toast, and the older copies are
// still cleaned below.
try { if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"SIDtemp.db")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"SIDtemp.db");
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Fallo el borrado de cache"+"\n"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._mdl._borrarcopiasviejas(mostCurrent.activityBA,(int) (-10));
return "";
}
public static String  _btnpage_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// Handles every page button: the sender's tag picks the screen.
_b.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._starter._mainactivityabierto = anywheresoftware.b4a.keywords.Common.True;
// Tags 2 to 8 map to indexes 0 to 6. For example, tag 5 gives 3 and opens fPromos. A tag outside
// that list gives -1, which matches no case.
switch (BA.switchObjectToInt(_b.getTag(),"2","3","4","5","6","7","8")) {
case 0: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fClientes"));
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fFacturaVer"));
 break; }
case 2: {
// Screens that need data are opened only when a database is present. Otherwise the same no-data
// message is shown.
if (anywheresoftware.b4a.keywords.Common.Not(_nohaybase)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fNotaCredito"));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Necesita recibir los datos desde la empresa"),BA.ObjectToCharSequence("Sin Datos"),processBA);
 };
 break; }
case 3: {
if (anywheresoftware.b4a.keywords.Common.Not(_nohaybase)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fPromos"));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Necesita recibir los datos desde la empresa"),BA.ObjectToCharSequence("Sin Datos"),processBA);
 };
 break; }
case 4: {
if (anywheresoftware.b4a.keywords.Common.Not(_nohaybase)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fObjetivos"));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Necesita recibir los datos desde la empresa"),BA.ObjectToCharSequence("Sin Datos"),processBA);
 };
 break; }
case 5: {
// Clears the auto-action flag before opening the send and receive screen, so the timer path does
// not fire later.
mostCurrent._mdl._gflag3 = (int) (0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fZipEnviaRecibe"));
_borrarcopias();
 break; }
case 6: {
// Payment history needs preference 20 equal to 0 and a database.
if (mostCurrent._mdl._empdatosact._preferencias((int) (20))==0 && anywheresoftware.b4a.keywords.Common.Not(_nohaybase)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fClientesSaldoVerPagos"));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No autorizado a ver los pagos"),BA.ObjectToCharSequence("Sin acceso"),processBA);
 };
 break; }
}
;
return "";
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checkandrequestnotificationpermission() throws Exception{
// The sub starts at once and runs until its first Wait For or return. The wrapper lets the caller
// wait on its complete event.
ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Resolves true when the device SDK or the app's target SDK is below 33, or when notifications are
 * already enabled. Otherwise it requests POST_NOTIFICATIONS and resolves with the granted flag. It
 * resolves false after an exception.
 */
public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
public ResumableSub_CheckAndRequestNotificationPermission(weldelor.sidventas.main parent) {
this.parent = parent;
}
weldelor.sidventas.main parent;
JavaObject _ctxt = null;
int _targetsdkversion = 0;
JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = 1;
main._p = new Phone();
break;

case 1:
this.state = 24;
this.catchState = 23;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 23;
break;

case 4:
this.state = 9;
if (Phone.getSdkVersion()<33) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
Common.ReturnFromResumableSub(this,true);
return;

case 9:
this.state = 10;
_ctxt = new JavaObject();
_ctxt.InitializeContext(main.processBA);
// The target SDK is read from ApplicationInfo through reflection, since the runtime permission
// only applies when the target is 33 or above.
_targetsdkversion = (int) (BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",(Object[])(Common.Null)).GetField("targetSdkVersion")));
break;

case 10:
this.state = 15;
if (_targetsdkversion<33) { 
this.state = 12;
}
break;

case 12:
this.state = 15;
Common.ReturnFromResumableSub(this,true);
return;

case 15:
this.state = 16;
_notificationsmanager = new JavaObject();
_notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_ctxt.RunMethod("getSystemService",new Object[]{"notification"}));
_notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",(Object[])(Common.Null)));
break;

case 16:
this.state = 21;
if (_notificationsenabled) { 
this.state = 18;
}
break;

case 18:
this.state = 21;
Common.ReturnFromResumableSub(this,true);
return;

case 21:
this.state = 24;
// Replaces the shared RuntimePermissions field with a new instance before making the request.
main._rp = new RuntimePermissions();
main._rp.CheckAndRequest(main.processBA,"android.permission.POST_NOTIFICATIONS");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 25;
return;

case 23:
this.state = 24;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(main.mostCurrent.activityBA).getObject()),false);
Common.ReturnFromResumableSub(this,false);
return;

case 24:
this.state = -1;
this.catchState = 0;
break;

case 25:
this.state = 24;
_permission = (String) result[0];
_result = (Boolean) result[1];
// The permission result arriving at 25 is logged and becomes the value passed to the waiting
// caller.
Common.LogImpl("645940750",_permission+": "+BA.ObjectToString(_result),0);
Common.ReturnFromResumableSub(this,_result);
return;

default:
break;
}
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}


public static String  _compruebaversion() throws Exception{
PackageManagerWrapper _pm = null;
_pm = new PackageManagerWrapper();
// The stored app version only ever moves up. For example, stored 40 with installed 42 becomes 42,
// while stored 45 stays 45.
if (mostCurrent._dbutils._getappversion(mostCurrent.activityBA,_sql1)<_pm.GetVersionCode("weldelor.sidventas")) { 
mostCurrent._dbutils._setappversion(mostCurrent.activityBA,_sql1,_pm.GetVersionCode("weldelor.sidventas"));
 };
return "";
}
public static void  _complete(boolean _completed) throws Exception{
}
public static String  _globals() throws Exception{
// Runs for each new instance, so the wrappers are fresh before LoadLayout binds the designer views
// to them.
mostCurrent._pnltoolbox = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblempresa = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcaja = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldia = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblzona = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblw = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnpage2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._tmrautoaccion = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _inicializarmarket() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
// Opens the store listing for this package through a market: VIEW intent.
_intent1.Initialize("android.intent.action.VIEW","market://details?id="+"weldelor.sidventas");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent1.getObject()));
return "";
}
public static String  _lblempresa_click() throws Exception{
// Shows zone, seller and cash box number in one long toast.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._mdl._empdatosact._zonanmb()+" ~ "+mostCurrent._mdl._empdatosact._vendnmb()+" ~  Caja: "+BA.NumberToString(mostCurrent._mdl._empdatosact._caja)),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _lblw_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fwebcronInfo"));
return "";
}
public static String  _mnuagregaralcanal_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fOpcionesIni"));
return "";
}
public static String  _mnucopia_click() throws Exception{
mostCurrent._mdl._backupdebase(mostCurrent.activityBA);
return "";
}
public static String  _mnulstprecios_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_nohaybase)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fListaPrecios"));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Necesita recibir los datos desde la empresa"),BA.ObjectToCharSequence("Sin Datos"),processBA);
 };
return "";
}
public static String  _mnuopcion_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fOpciones"));
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void initializeProcessGlobals() {
    // Resets process-level fields of this and every listed module once per process. A checked
    // exception is rethrown unchecked.
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            starter._process_globals();
            locationgps._process_globals();
            fclientes._process_globals();
            fopcionesini._process_globals();
            fzipenviarecibe._process_globals();
            ffactura._process_globals();
            mdl._process_globals();
            dbutils._process_globals();
            fautorizacion._process_globals();
            fchequesabm._process_globals();
            fclientesfueraruta._process_globals();
            fclientesfueraruta2._process_globals();
            fclientesnew._process_globals();
            fclientessaldo._process_globals();
            fclientessaldoverpagos._process_globals();
            ffactura2._process_globals();
            ffactura3._process_globals();
            ffacturaanterior._process_globals();
            ffacturaanteriordetalle._process_globals();
            ffacturaver._process_globals();
            ffacturaverdetalle._process_globals();
            ffacturaverminutavta._process_globals();
            firebasemessaging._process_globals();
            flistaprecios._process_globals();
            fnotacredito._process_globals();
            fnotacreditodetalle._process_globals();
            fobjetivos._process_globals();
            fopciones._process_globals();
            fpromos._process_globals();
            fpromosdetalle._process_globals();
            fwebcroninfo._process_globals();
            notificaciones._process_globals();
            scaling._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
public static String  _process_globals() throws Exception{
// Creates a new connection object that is not yet open. Activity creation opens it only when the
// database file passes the size check.
_sql1 = new anywheresoftware.b4a.sql.SQL();
_forceclose = false;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_p = new anywheresoftware.b4a.phone.Phone();
_nohaybase = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static boolean  _shouldshowrequestpermissionrationale(String _permission) throws Exception{
JavaObject _ctxt = null;
JavaObject _c = null;
_ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
_c = new JavaObject();
_c.InitializeStatic("androidx.core.app.ActivityCompat");
// Asks ActivityCompat whether the rationale for the given permission should be shown, passing the
// application context from processBA.
return BA.ObjectToBoolean(_c.RunMethod("shouldShowRequestPermissionRationale",new Object[]{_ctxt.getObject(),(Object)(_permission)}));
}
public static String  _tmrautoaccion_tick() throws Exception{
// Disables itself first, so each enable produces a single tick. It opens the send and receive
// screen only while _gflag3 is positive.
mostCurrent._tmrautoaccion.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._mdl._gflag3>0) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fZipEnviaRecibe"));
 };
return "";
}
}
