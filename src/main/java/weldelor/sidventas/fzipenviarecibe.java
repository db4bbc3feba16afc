/*
 * Sends this point of sale's data to an FTP server as a zipped package, and receives and applies
 * packages addressed to it. Sending empties envios/, copies database files there, writes
 * transaccion.dat, zips the folder into _sdroot and uploads the zip; ftp_uploadcompleted then
 * marks the sales as sent. Receiving runs BtnRecibir_Click, ftp_listcompleted,
 * ftp_downloadcompleted and ProcesarArchivoRecido, which unzips into recibidos/tmp/, parses the
 * header into _datosini and uses ActTipo to pick what to replace. Static fields hold the shared
 * state, and views are reached through mostCurrent. Activity_Create must run first, because it
 * sets _sdroot, the FTP server and the DateTime formats that all file names use.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

//Activity module
/**
 * Static fields outlive any one activity instance, while the view fields are per instance, so the
 * resumable subs reach the views through mostCurrent.
 */
public class fzipenviarecibe extends Activity implements B4AActivity{
	/**
	 * Set by onCreate and onResume, and cleared by onPause unless dontPause is set. Every static
	 * sub reaches the views and the _ftpdt and _datosini records through it, so those subs depend
	 * on an instance being current.
	 */
	public static fzipenviarecibe mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout sees a measured layout. Once true, further
	 * WaitForLayout runs return at once, so afterFirstLayout runs at most once per create.
	 */
	static boolean afterFirstLayout;
	BALayout layout;
	/**
	 * Built once per process from the application context and reused by every later instance. All
	 * events, hooks and WaitFor resumptions of this module go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	/**
	 * Passed to activity_create as FirstTime. It is cleared right after the first create, so every
	 * later instance in the same process receives false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Filled by AddMenuItem calls made during activity_create, and read when Android asks for the
     * options menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
	/**
	 * Main FTP client. Its event prefix "FTP" routes list, download, upload and delete results to
	 * ftp_listcompleted, ftp_downloadcompleted, ftp_uploadcompleted and ftp_deletecompleted. It is
	 * created in _process_globals and connected in _arrancarftp.
	 */
	public static FTPWrapper _ftp = null;
/**
 * Empty until Activity_Create. It then becomes the storage folder plus "/SIDVentas/", with a
 * trailing slash, so every path is built by plain concatenation, such as _sdroot + "envios/".
 */
public static String _sdroot = "";
/**
 * Separate client with the event prefix "FTP2", used only by BorrateDeUnaVez. Its command results
 * go to the WaitFor there and never reach the FTP handlers of the main client.
 */
public static FTPWrapper _ftp2 = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Connection to a database extracted into recibidos/tmp/. It is opened on first use and then
 * reused, and ProcesarArchivoRecido closes it before each unzip, so the next import opens the
 * newly extracted file.
 */
public static anywheresoftware.b4a.sql.SQL _sqlr = null;
/**
 * One-shot 32 s timer, started together with each upload or listing. It is stopped by whichever
 * FTP completion event arrives first, so it only fires when no answer came within that time.
 */
public static anywheresoftware.b4a.objects.Timer _tmravisoahorrodatos = null;
/**
 * One-shot 5 s timer that re-enables the receive button after a receive has been started.
 */
public static anywheresoftware.b4a.objects.Timer _tmrbtnrecibir = null;
/**
 * 100 ms timer, enabled from Activity_Create only when mdl._gflag3 is positive. Its tick sends or
 * receives without a button press.
 */
public static anywheresoftware.b4a.objects.Timer _tmrautoaccion = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pn = null;
public static anywheresoftware.b4a.sql.SQL _sqle = null;
/**
 * Zip helper, initialized once in Activity_Create. Its _zipcarpeta and _unzipasync calls are
 * awaited through the "complete" event.
 */
public static weldelor.sidventas.zipmanager _mzip = null;
/**
 * Shows one status text at a time. Each import step overwrites it, so it reflects the last step
 * reached.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblprogreso = null;
         // The received database travels as sidventas.db, the name _recibirprecios opens it by.
         public static String _dbfilerecibida = "sidventas.db";
    /**
     * Any value above zero makes the receive button ask before receiving.
     */
    public static int _cantvtasinenviar;
/**
 * Running log shown to the user. Each step adds one line with AddSingleLine.
 */
public ListViewWrapper _lstview = null;
/**
 * Server record in use. _cargarftpdt fills it, and _arrancarftp and BorrateDeUnaVez read Server,
 * Puerto, User and Pass from it.
 */
public _ftpty _ftpdt = null;
/**
 * Lists the Srvdr names of EmpDtFTP in ID order. The position of an item equals the cursor row
 * that _cmbservidor_itemclick later reads.
 */
public SpinnerWrapper _cmbservidor = null;
/**
 * Hidden by the layout until Activity_Create finds main._nohaybase set; it then opens
 * fOpcionesIni.
 */
public ButtonWrapper _btncanal = null;
    /**
     * Disabled when a receive starts and re-enabled by _tmrbtnrecibir, so presses that come within
     * 5 s of each other start only one listing.
     */
    public ButtonWrapper _btnrecibir = null;
	/**
	 * Remote name of the package chosen by ftp_listcompleted. The same name is used for the
	 * downloaded copy in recibidos/ and for the remote rename or delete after an import.
	 */
	public static String _archivoreci = "";
	/**
	 * Header of the last received package. _procesararchivotransacreci resets and fills it, and
	 * ProcesarArchivoRecido reads Destino and ActTipo from it.
	 */
	public _datosinity _datosini = null;
/**
 * These module references are never assigned here. Code reaches members such as mdl._dbpath
 * through them, and those members are static, as the direct mdl._dbpath uses in the resumable subs
 * show.
 */
public weldelor.sidventas.main _main = null;
public weldelor.sidventas.starter _starter = null;
public weldelor.sidventas.mdl _mdl = null;
public weldelor.sidventas.dbutils _dbutils = null;

	/**
	 * Android entry point. The process-wide BA is built only on the first create. Later creates
	 * reuse it and finish the older instance, so only one fzipenviarecibe stays alive.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout, which works on mostCurrent and not on this, lays out
        // this instance.
        mostCurrent = this;
		if (processBA == null) {
			// Tied to the application context instead of this activity, so the same BA serves
			// every later instance.
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.fzipenviarecibe");
			// Registers this class's sub methods so that events raised by name, such as
			// "activity_create", can find their handler.
			processBA.loadHtSubs(this.getClass());
	        // Device density is recorded once per process; BALayout uses it to turn dip values
	        // into pixels.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			// previousOne is only set by onPause for an instance that was not finishing.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fzipenviarecibe).");
				p.finish();
			}
		}
        // Keeps events flagged as paused until afterFirstLayout has run activity_create and
        // resume.
        processBA.setActivityPaused(true);
        // Lifecycle hooks are raised at each Android callback, after the activity's own work for
        // that callback.
        processBA.runHook("oncreate", this, null);
        // Drops the old activity BA. afterFirstLayout sets a new one once the layout has a size.
        processBA.sharedProcessBA.activityBA = null;
		// A new root layout is made for each instance, and LoadLayout in Activity_Create places
		// the views inside it.
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        // Shared layout poller. It only reaches afterFirstLayout once the layout has a nonzero
        // width.
        WaitForLayout wl = new WaitForLayout();
        // The first layout check runs 5 ms later only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Builds the activity BA and raises globals, activity_create and then activity_resume, in that
     * order. The wrappers must exist before create uses them.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait ran; this one then does
        // nothing.
        if (this != mostCurrent)
			return;
       
		// The activity BA ties events and views to this layout, while processBA stays the shared
		// parent.
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.fzipenviarecibe");
        
        // Held weakly, so the shared process BA does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        // The event prefix "activity" makes keys, pause and resume reach handlers named
        // activity_....
        _activity = new ActivityWrapper(activityBA, "activity");
        // Clears any dismissing state left by a dialog of an earlier instance.
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.fzipenviarecibe", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before activity globals, because _globals and activity_create read
        // them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        // The log line marks the first create of the process with "(first time)".
        BA.LogInfo("** Activity (fzipenviarecibe) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create runs Activity_Create, which loads the layout, adds menu items and starts
        // the setup.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can leave another instance current; in that case resume is not raised
		// for this one.
		if (this != mostCurrent)
			return;
        // Events stop being flagged as paused only once create has finished for the current
        // instance.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fzipenviarecibe) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is rebuilt by reflection so that items added during activity_create appear.
        // This is only done on SDK 11 and up.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
                e.printStackTrace();
			} 
		}
    }
	/**
	 * The list is created lazily, so it stays null when nothing adds an item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		// Items keep the order of their AddMenuItem calls, which is the order they appear in the
		// menu.
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// The base menu is built first, and the items from menuItems are added on top.
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for
            // activity_actionbarhomeclick exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
		
				// Reflection keeps this code running on platforms where ActionBar and getActionBar
				// are absent; any failure is only printed.
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					getClass().getMethod("getActionBar").invoke(this), true);		
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true takes over menu creation, and menuItems is skipped.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;        
		// Returning false tells Android there is no menu to show.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// The item title also becomes the sender of its click event.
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
            // Event names are lower-cased with BA.cul so they match the handler names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button arrives with the id android.R.id.home, and it was only enabled
    // when its handler exists.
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
    // The hook can change the menu just before it is shown, and the method returns true so the
    // menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * onStart and onStop only forward to hooks, and no module event is raised for them.
  */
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
     * Lets other modules refer to this activity by class, for example to start it.
     */
    public static Class<?> getObject() {
		return fzipenviarecibe.class;
	}
    /**
     * These cache whether the key handlers exist: null until the first key press, then fixed for
     * this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any handler runs.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and up, Back is handled in a later handler pass and consumed now, so
			// super.onKeyDown never sees it.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				// Posted to the main thread's queue, so the keypress handler runs after onKeyDown
				// has returned.
				BA.handler.post(hke);
				return true;
			}
			else {
				// Keys other than Back, or Back on SDK below 18, go to the handler in this call,
				// and an unhandled key falls through to the default behaviour.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Same rule as onKeyDown: a null or true result from activity_keyup consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// The handler result decides whether the key is consumed.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls see it and not the one that started the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause only for the current, fully created instance.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run; pausing earlier raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        // Open dialogs are dismissed before the pause event, so none outlives a paused activity.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised but the activity stays current and
        // unpaused.
        if (!dontPause)
            BA.LogInfo("** Activity (fzipenviarecibe) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (fzipenviarecibe) Pause event (activity is not paused). **");
        // The pause event receives UserClosed, which is true when the activity is finishing, as
        // when Back finishes it.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            // Events raised after this point are held as paused until an instance resumes.
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is kept weakly, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        // Cleared so that a later instance does not start in a dismissing state.
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the weak link so a later create does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. Resume is raised from the handler only when create has
     * already run; otherwise afterFirstLayout raises it.
     */
    @Override 
	public void onResume() {
		super.onResume();
        // This instance becomes current at once, before the posted resume runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the BA first; the hook then sees only the two codes, not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which runs _globals and gives this instance new view wrappers and records.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission; grantResults must be at least as long
     * as permissions.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], 
        int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // A result is true only for PERMISSION_GRANTED, and any other code counts as refused.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
        
            // Each result is raised as activity_permissionresult, which resumes the WaitFor in
            // CheckAndRequestNotificationPermission with the name and the flag.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    public static void initializeProcessGlobals() {
        try {
            // Process globals live in the main class, found by reflection. Any failure is rethrown
            // unchecked and stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Holds the activity weakly, so a pending resume does not keep a destroyed activity alive.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		
		/**
		 * The check runs when the posted message is handled, so a pause in the meantime cancels
		 * the resume.
		 */
		public void run() {
			fzipenviarecibe mc = mostCurrent;
			// The resume is dropped when this activity is no longer the current one.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (fzipenviarecibe) Resume **");
			// A second check, because the log line above leaves a point where mostCurrent can be
			// read again.
			if (mc != mostCurrent)
				return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
	}
    /**
     * Polls on the main thread handler until the layout of the current instance has a size, then
     * runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
    	public void run() {
            // A duplicate poll that was still queued returns here once the first layout is done.
            if (afterFirstLayout)
                return;
            // When no instance is current, polling stops, and the next onCreate posts a new poll.
            if (mostCurrent == null)
                return;
            
			// Until the layout has a nonzero width, this polls again every 5 ms.
			if (mostCurrent.layout.getWidth() == 0 ) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the first measured size before the first-layout code
			// runs.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
    	}
    }
    /**
     * Turns an Android menu click into the module event named by the item, with the suffix
     * "_click".
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// Raised from the UI thread, with the item title as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
    }
    /**
     * Runs activity_keypress either later from the handler (Back on newer SDKs) or directly, and
     * applies the same handled or close rule in both cases.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // The handler gets the key code, and its Boolean result decides what happens to the
            // key.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result counts as handled, as does true.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                // back key not handled by the activity: close it
				finish();
				return true;
			}
            return false;
        }
    }
/**
 * Creates the shared clients, timers, connections and zip helper once per process. Creating them
 * here does not connect or start anything: FTP starts in _arrancarftp, timers in Activity_Create,
 * and the connections on first query.
 */
public static String _process_globals() throws Exception{
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
_ftp2 = new anywheresoftware.b4a.net.FTPWrapper();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_sqlr = new anywheresoftware.b4a.sql.SQL();
_tmravisoahorrodatos = new anywheresoftware.b4a.objects.Timer();
_tmrbtnrecibir = new anywheresoftware.b4a.objects.Timer();
_tmrautoaccion = new anywheresoftware.b4a.objects.Timer();
_pn = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_sqle = new anywheresoftware.b4a.sql.SQL();
_mzip = new weldelor.sidventas.zipmanager();
return "";
}
/**
 * Moves the received APK from recibidos/tmp/ to mdl._dbpath, where _actualizaapp looks for it. It
 * returns true only when the APK was present in the package.
 */
public static boolean _recibiraplicacion() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sdroot+"recibidos/tmp/","SIDDistrib.apk")) { 
// An older copy is deleted first, so the copy below lands on a free name.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,"SIDDistrib.apk")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,"SIDDistrib.apk");
 };
anywheresoftware.b4a.keywords.Common.File.Copy(_sdroot+"recibidos/tmp/","SIDDistrib.apk",mostCurrent._mdl._dbpath,"SIDDistrib.apk");
// The received APK stays in place in tmp, and the copy in _dbpath is the one installed.
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
// The message is asynchronous, and the call returns false before the user closes it.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Falta Archivo Recibido"),BA.ObjectToCharSequence("FALLO"),processBA);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Replaces the preferences database with the one received. It backs up the current file and
 * removes its side files first, then copies, and returns false only when the copy fails or the
 * received file is missing.
 */
public static boolean _recibirbdpref() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sdroot+"recibidos/tmp/","sidventaspref.db")) { 
// The backup name uses only the time, in the HHmmss format set at create: at 14:05:09 it is
// "sidvntspref140509.bak". Backups made at the same time on different days share one name.
final String _namex = "sidvntspref"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".bak";
// Back up the current preferences database and remove its SQLite side files before replacing it
try { 
// An older backup with the same name is removed, so the copy below lands on a free name.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,_namex)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,_namex);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref)) { 
// The current file is backed up only when it exists, so a first import without preferences skips
// the backup.
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref,mostCurrent._mdl._dbpath,_namex);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-wal")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-wal");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-shm")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-shm");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-journal")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-journal");
 };
 } 
       catch (Exception e11) {
			// A backup failure only shows a toast and does not stop the import.
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
try { 
// The received file overwrites mdl._dbffilepref in mdl._dbpath.
anywheresoftware.b4a.keywords.Common.File.Copy(_sdroot+"recibidos/tmp/","sidventaspref.db",mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref);
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("CopyPref"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
// Only a failed copy returns false, and the toast text starts with "CopyPref" so this failure can
// be told apart from one in the backup step.
return false;
 };
// When the target is missing after the copy, a toast warns, but the method still returns true.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Fallo 99"),anywheresoftware.b4a.keywords.Common.True);
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Falta Archivo Recibido"),BA.ObjectToCharSequence("FALLO"),mostCurrent.activityBA);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Replaces the EmpDtFTP server list in the local preferences database with the list from the
 * received sidventaspref.db. It returns true when rows were read and false on any failure, after
 * logging it.
 */
public static boolean _recibirftp() throws Exception{
anywheresoftware.b4a.objects.collections.List _records = null;
_records = new anywheresoftware.b4a.objects.collections.List();
try { 
if (anywheresoftware.b4a.keywords.Common.Not(_sqlr.IsInitialized())) { 
// When _sqlr was already opened on another file in tmp, that file is read here instead.
_sqlr.Initialize(_sdroot+"recibidos/tmp/","sidventaspref.db",anywheresoftware.b4a.keywords.Common.False);};
// executelist returns the rows as a list of maps keyed by column name, and insertmaps writes them
// back in the same form.
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM EmpDtFTP",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_records.IsInitialized()) { 
// The local table is emptied only once the read has given a list, so a failed read keeps the old
// servers.
mostCurrent._starter._sqlpref.ExecNonQuery("DELETE FROM EmpDtFTP");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._starter._sqlpref,"EmpDtFTP",_records);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.LogImpl("67471123",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
// Any failure in the read, the delete or the insert returns false, so the caller shows no success
// message.
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Replaces the price, discount, promotion, drop and list tables of the active company database
 * with those of the received sidventas.db, table by table, and updates lblprogreso before each
 * table. It returns true when it reaches the end, and a failing step outside the two
 * version-guarded blocks throws to the caller.
 */
public static boolean _recibirprecios() throws Exception{
anywheresoftware.b4a.objects.collections.List _records = null;
_records = new anywheresoftware.b4a.objects.collections.List();
if (anywheresoftware.b4a.keywords.Common.Not(_sqlr.IsInitialized())) { 
// Opened read-only in spirit: the false flag means a missing file is not created.
_sqlr.Initialize(_sdroot+"recibidos/tmp/","sidventas.db",anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Precios/stock"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM Mercaderia",(String[])(anywheresoftware.b4a.keywords.Common.Null));
// The local table is emptied before the result is checked, so an uninitialized result leaves
// Mercaderia empty.
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM Mercaderia");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"Mercaderia",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Descuentos"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaDescuentoCliente",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaDescuentoCliente");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaDescuentoCliente",_records);
 };
// The promotion tables get one, two and three dots in the progress text, which tells the steps
// apart while they run.
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromo",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromo");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromo",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos."));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromoDeta",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromoDeta");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromoDeta",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos.."));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromoDetaA",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromoDetaA");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromoDetaA",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos..."));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromoSub",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromoSub");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromoSub",_records);
 };
// Runs after all promotion tables are replaced, so the check sees the complete new set.
mostCurrent._mdl._compruebopromos(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1);
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando DropSize"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM clientesdrop",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM clientesdrop");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"clientesdrop",_records);
 };
// Unlike the tables above, Lista is emptied only when rows were read, so a failed read keeps the
// local list.
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM Lista",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_records.IsInitialized()) { 
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM Lista");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"Lista",_records);
 };
// Customer promotions exist only from database version 7 on
try { 
// The version is read from main._sql1, not from the received file, so the local schema decides
// whether the received table is read.
if (mostCurrent._dbutils._getdbversion(mostCurrent.activityBA,mostCurrent._main._sql1)>6) { 
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos Clientes"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromoClie",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromoClie");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromoClie",_records);
 };
 };
 } 
       catch (Exception e69) {
			processBA.setLastException(e69);
// A missing table or a failed insert in this block is only logged, and the import goes on with the
// next table.
anywheresoftware.b4a.keywords.Common.LogImpl("67667788",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// Per-customer goods exist only from database version 10 on
try { 
if (mostCurrent._dbutils._getdbversion(mostCurrent.activityBA,mostCurrent._main._sql1)>=10) { 
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Mercaderias especiales"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaxaClie",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaxaClie");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaxaClie",_records);
 };
 };
 } 
       catch (Exception e80) {
			processBA.setLastException(e80);
anywheresoftware.b4a.keywords.Common.LogImpl("67667801",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Grupos"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM Rubros",(String[])(anywheresoftware.b4a.keywords.Common.Null));
// Rubros is replaced only when more than one row arrived: with 0 or 1 rows the local groups stay
// as they are.
if ((_records.IsInitialized())  && _records.getSize()>1) { 
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM Rubros");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"Rubros",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Optimizando"));
// Rebuilds the indexes of the refilled tables after the bulk delete and insert.
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX Mercaderia");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX MercaDescuentoCliente");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX MercaPromo");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX MercaPromoDeta");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX MercaPromoDetaA");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX clientesdrop");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX Rubros");
// Reaching this line always returns true, so callers show their success message.
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Finalizado"));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
	/**
	 * Replaces the whole local database file with the received sidventas.db after backing it up.
	 * It returns true once the copy is done and false, with a message, when the package has no
	 * database.
	 */
	public static boolean _recibirtodo() throws Exception{
String _dbfnfecha = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sdroot+"recibidos/tmp/",_dbfilerecibida)) { 
// The backup name is the database file name plus the current date and time, joined by "_" and
// ending in ".bak", so two backups in the same second share one name.
_dbfnfecha = mostCurrent._mdl._dbfilename+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".bak";
try { 
// Removes an existing backup with the same name before copying, so the copy lands on a free name.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,_dbfnfecha)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,_dbfnfecha);
 };
// Logs the journal mode before closing, which tells which side files the replaced database may
// have.
anywheresoftware.b4a.keywords.Common.LogImpl("67405577","journal mode: "+mostCurrent._main._sql1.ExecQuerySingleResult("PRAGMA journal_mode"),0);
// The main connection is closed before the file is copied and its side files are deleted, so
// nothing is holding the database open while it is replaced.
mostCurrent._main._sql1.Close();
// Short pause after closing the connection, before the file is copied and its side files are
// deleted.
mostCurrent._mdl._sleeep(mostCurrent.activityBA,(int) (100));
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename)) { 
// The backup is made only when the database file exists.
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename,mostCurrent._mdl._dbpath,_dbfnfecha);
 };
// SQLite's -wal, -shm and -journal files belong to the database being replaced; left in place,
// they would sit beside the received copy.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-wal")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-wal");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-shm")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-shm");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-journal")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-journal");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
// This copy is outside the try, so the received file replaces the database even when the backup
// step failed and only showed a toast.
anywheresoftware.b4a.keywords.Common.File.Copy(_sdroot+"recibidos/tmp/",_dbfilerecibida,mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename);
// True here means only that the copy ran. The main connection stays closed, and the callers finish
// the activity with main._forceclose set.
return true;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Falta Archivo Recibido"),BA.ObjectToCharSequence("FALLO"),processBA);
return false;
 }
}
public static String  _replacestring(String _strstring,String _srh,String _replaceto,int _occurance) throws Exception{
int _i = 0;
int _foundat = 0;
_i = 0;
// Starting at -1 makes the first search begin at index 0, after the +1 inside the loop.
_foundat = (int) (-1);
{
final int step4 = 1;
final int limit4 = _occurance;
// The bound is inclusive, so _occurance+1 matches are replaced: ("a.b.c", ".", "-", 0) gives
// "a-b.c", and with 1 it gives "a-b-c".
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_foundat = (int) (_foundat+1);
// Example: replacing "/" with "-" in "a/b/c" finds index 1, gives "a-b/c" and moves _foundat to 1;
// the next pass searches from 2, finds 3 and gives "a-b-c".
_foundat = _strstring.indexOf(_srh,_foundat);
// When no further match exists, the string is returned with the replacements made so far.
if (_foundat==-1) { 
return (_strstring);};
_strstring = _strstring.substring((int) (0),_foundat)+_replaceto+_strstring.substring(_foundat+_srh.length());
// Searching resumes right after the inserted text (the loop adds the 1), so text inside
// _replaceto is never matched again and an adjacent match is not skipped.
_foundat = (int) (_foundat+_replaceto.length()-1);
 }
};
return (_strstring);
}
/**
 * Merges the received ClienteSaldo rows into the active company database; always returns false.
 */
public static boolean  _restaurarctacte() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _datoscta = null;
anywheresoftware.b4a.objects.collections.Map _param = null;
anywheresoftware.b4a.objects.collections.Map _mpupdate = null;
anywheresoftware.b4a.objects.collections.List _li = null;
int _i1 = 0;
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_datoscta = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_param = new anywheresoftware.b4a.objects.collections.Map();
_param.Initialize();
// This map is the row filter of the update below: it selects the rows whose SenT is 0.
_param.Put((Object)("SenT"),(Object)(0));
// mark every balance row with SenT=99 before merging the received ones
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"ClienteSaldo","SenT",99,_param);
if (_sqlr.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// The third argument is false, so the received database is opened but never created if it is
// absent.
_sqlr.Initialize(_sdroot+"recibidos/tmp/",_dbfilerecibida,anywheresoftware.b4a.keywords.Common.False);};
// Every received balance row is visited; an empty received table skips the loop and only the final
// delete runs.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sqlr.ExecQuery("SELECT * FROM ClienteSaldo"))));
{
final int step11 = 1;
// The limit is the row count minus one, so 0 rows give -1 and the loop does not run.
final int limit11 = (int) (_c2.getRowCount()-1);
for (_i1 = (int) (0) ; (step11 > 0 && _i1 <= limit11) || (step11 < 0 && _i1 >= limit11); _i1 = ((int)(0 + _i1 + step11)) ) {
_c2.setPosition(_i1);
// Received rows with a zero balance or TipoT 9 are removed locally instead of being merged.
if (_c2.GetDouble("SaldoT")==0 || _c2.GetInt("TipoT")==9) { 
// The delete uses the received UniqueID, so it removes only the local row with that id.
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM ClienteSaldo WHERE UniqueID="+BA.NumberToString(_c2.GetInt("UniqueID")));
 }else {
_mpupdate = new anywheresoftware.b4a.objects.collections.Map();
_mpupdate.Initialize();
// The shared columns are copied from the received row, including its SenT, which replaces the 99
// mark on the rows it matches.
_mpupdate.Put((Object)("Category"),(Object)(_c2.GetInt("Category")));
_mpupdate.Put((Object)("NroT"),(Object)(_c2.GetInt("NroT")));
_mpupdate.Put((Object)("ImpT"),(Object)(_c2.GetDouble("ImpT")));
_mpupdate.Put((Object)("SenT"),(Object)(_c2.GetInt("SenT")));
_mpupdate.Put((Object)("CliT"),(Object)(_c2.GetInt("CliT")));
_mpupdate.Put((Object)("FechT"),(Object)(_c2.GetString("FechT")));
_mpupdate.Put((Object)("diaT"),(Object)(_c2.GetInt("diaT")));
_mpupdate.Put((Object)("PVT"),(Object)(_c2.GetInt("PVT")));
_mpupdate.Put((Object)("LetraT"),(Object)(_c2.GetString("LetraT")));
_mpupdate.Put((Object)("VtoT"),(Object)(_c2.GetString("VtoT")));
_mpupdate.Put((Object)("NroRecibo"),(Object)(_c2.GetInt("NroRecibo")));
_mpupdate.Put((Object)("TipoT"),(Object)(_c2.GetInt("TipoT")));
// UniqueID is an int, so concatenating it into the SQL text only ever adds digits.
_datoscta = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mdl._empdatosact._sql1.ExecQuery("SELECT * FROM ClienteSaldo WHERE UniqueID="+BA.NumberToString(_c2.GetInt("UniqueID")))) ));
// A received row with no local match is inserted with its own balance and payment.
if (_datoscta.getRowCount()==0) { 
_li = new anywheresoftware.b4a.objects.collections.List();
_li.Initialize();
_mpupdate.Put((Object)("SaldoT"),(Object)(_c2.GetDouble("SaldoT")));
_mpupdate.Put((Object)("ImpPagado"),(Object)(_c2.GetDouble("ImpPagado")));
_li.Add((Object)(_mpupdate.getObject()));
// insertmaps takes a list of maps, so the single row is wrapped in a one-item list.
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"ClienteSaldo",_li);
 }else {
_datoscta.setPosition((int) (0));
// An existing balance is only ever lowered: the smaller of the local and received SaldoT is kept.
if (_c2.GetDouble("SaldoT")<_datoscta.GetDouble("SaldoT")) { 
_mpupdate.Put((Object)("SaldoT"),(Object)(_c2.GetDouble("SaldoT")));};
// A received payment replaces the local one only when it is above zero.
if (_c2.GetDouble("ImpPagado")>0) { 
_mpupdate.Put((Object)("ImpPagado"),(Object)(_c2.GetDouble("ImpPagado")));};
_param = new anywheresoftware.b4a.objects.collections.Map();
_param.Initialize();
_param.Put((Object)("UniqueID"),(Object)(_c2.GetInt("UniqueID")));
// Updates only the row whose UniqueID matches, with all fields kept in _mpupdate.
mostCurrent._dbutils._updaterecordmap(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"ClienteSaldo",_mpupdate,_param);
 };
// The lookup cursor is closed on every pass, so one cursor is open per row at most.
_datoscta.Close();
 };
 }
};
_c2.Close();
// Rows still marked 99 were not in the received set, or were received with SenT 99; the ones with
// no payment recorded are dropped.
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM ClienteSaldo WHERE SenT=99 AND ImpPagado=0");
// The result is fixed, so callers can not tell a merge that failed from one that did not.
return false;
}
/**
 * Opens a mail app with the file _sdroot/_archivo attached. Failures show a toast and are not
 * rethrown, and the method always returns "".
 */
public static String  _sendemail(String _mailto,String _emsg,String _subject,String _archivo) throws Exception{
anywheresoftware.b4a.phone.Phone.Email _email1 = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
try { 
// The attachment is copied into the provider's shared folder, because the URI handed to the mail
// app is built from that folder.
anywheresoftware.b4a.keywords.Common.File.Copy(_sdroot,_archivo,mostCurrent._starter._provider._sharedfolder,_archivo);
_email1 = new anywheresoftware.b4a.phone.Phone.Email();
// The caller passes an empty address here, so the user fills in the recipient in the mail app.
_email1.To.Add(_mailto);
_email1.Subject = _subject;
_email1.Body = _emsg;
_email1.Attachments.Add(mostCurrent._starter._provider._getfileuri(_archivo));
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in = (anywheresoftware.b4a.objects.IntentWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), _email1.GetIntent()));
// Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
// attachment URI.
_in.setFlags((int) (1));
// The intent is started as an activity, so the user chooses the mail app and sends the mail.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// The toast shows the exception object itself, not only its message.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getObject()),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _tmrautoaccion_tick() throws Exception{
// Disabled before acting, so each Enable gives exactly one tick.
_tmrautoaccion.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The flag is set outside this module; zero or below means no pending action.
if (mostCurrent._mdl._gflag3>0) { 
// _gflag3 equal to 52 sends; any other positive value receives.
switch (BA.switchObjectToInt(mostCurrent._mdl._gflag3,52)) {
case 0: {
// Sends with all three flags false: no preferences, no backups, and upload after zipping.
_btnenvia_click();
 break; }
default: {
// Receiving goes through BtnRecibir_Click, so it also asks about unsent sales first.
_btnrecibir_click();
 break; }
}
;
// Cleared after acting, so a later tick does nothing until the flag is set again.
mostCurrent._mdl._gflag3 = (int) (0);
 };
return "";
}
/**
 * Fires only when no FTP completion event stopped it within 32 s. It stops itself and suggests
 * turning off power saving.
 */
public static String  _tmravisoahorrodatos_tick() throws Exception{
_tmravisoahorrodatos.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Asynchronous, so the transfer continues while the message is shown.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Parece que esta tardando demasiado el envió de los datos!\nPruebe a deshabilitar el ahorro de energía,\n Reinicie la aplicación y vuelva a enviar los datos"),BA.ObjectToCharSequence("Sugerencia"),processBA);
return "";
}
public static String  _tmrbtnrecibir_tick() throws Exception{
// One-shot: re-enables the receive button once the delay has passed.
_tmrbtnrecibir.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnrecibir.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * These handlers are empty: their events are consumed by WaitFor in the resumable subs, which
 * resume with the event arguments.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _complete(boolean _complete2) throws Exception{
}
public static void  _ftp2_commandcompleted(String _command,boolean _success,int _responsecode,String _serverresponse) throws Exception{
}
public static void  _ftp2_deletecompleted(String _serverpath,boolean _success) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * One row of EmpDtFTP: Srvdr, User, Pass, Puerto, Senal and Pasive, filled by _cargarftpdt.
 */
public static class _ftpty{
public boolean IsInitialized;
public String Server;
public String User;
public String Pass;
public int Puerto;
public int senal;
/**
 * Pasive 1 turns on passive mode in _arrancarftp, and any other value leaves it off.
 */
public int Pasive;
/**
 * Sets IsInitialized, which Activity_Create checks before calling this.
 */
public void Initialize() {
IsInitialized = true;
Server = "";
User = "";
Pass = "";
Puerto = 0;
senal = 0;
Pasive = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Header values read from transaccion.dat by _procesararchivotransacreci.
 */
public static class _datosinity{
public boolean IsInitialized;
public int Origen;
public int Destino;
public long Fecha;
public int NroTRans;
public int ActTipo;
/**
 * Parsed as a double and cast to byte, so values above 127 wrap, as 200 gives -56.
 */
public byte Version;
public int Caja;
public int Ntipo;
/**
 * Resets every field to zero before a parse, so keys missing from the file read as 0 and not as
 * values from the last package.
 */
public void Initialize() {
IsInitialized = true;
Origen = 0;
Destino = 0;
Fecha = 0L;
NroTRans = 0;
ActTipo = 0;
Version = 0;
Caja = 0;
Ntipo = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * Setup for each create as a state machine. Each case sets the next state and breaks to the loop.
 * A WaitFor returns from resume, and the awaited event calls resume again at the state stored
 * before the return.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(fzipenviarecibe parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
fzipenviarecibe parent;
boolean _firsttime;
SocketWrapper.ServerSocketWrapper _server = null;
boolean _haspermission = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_server = new SocketWrapper.ServerSocketWrapper();
// parent is null here (_activity_create passes null), but parent.mostCurrent resolves because
// mostCurrent is static; the layout fills the view wrappers from _globals.
parent.mostCurrent._activity.LoadLayout("zipunzip",mostCurrent.activityBA);
// The second argument is the event prefix, so "mnuEnviaDtPref" is handled by
// _mnuenviadtpref_click.
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Enviar datos y preferencias"),"mnuEnviaDtPref");
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Enviar datos cajas anterior"),"mnuEnviaCjAnterior");
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Enviar datos y copias"),"mnuEnviaDtCopias");
if (true) break;

case 1:
this.state = 6;
// Without a database the button that opens fOpcionesIni is shown, and the email menu item is left
// out.
if (main._nohaybase) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._btncanal.setVisible(true);
 if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Enviar por email@"),"mnuEnviaDtEmail");
 if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Agregar al Canal de la Empresa"),"mnuAgregarAlCanal");
// Port 0 lets the system pick a port; the socket is only opened to read the device address and is
// closed in state 12.
_server.Initialize(processBA,(int) (0),"");
if (true) break;

case 7:
// the loopback address means there is no active data connection
this.state = 12;
if ((_server.GetMyIP()).equals("127.0.0.1")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence("No se detecto conexión de datos activa"),true);
 if (true) break;

case 11:
this.state = 12;
Common.LogImpl("66160404",_server.GetMyIP(),0);
 if (true) break;

case 12:
_server.Close();
this.state = 21;
// Marks state 20 as the handler for the journal-mode check below, so a failing query is only
// logged.
this.catchState = 20;
this.state = 14;
if (true) break;

case 14:
this.state = 15;
this.catchState = 20;
if (true) break;

case 15:
this.state = 18;
// The query runs only when the database file exists.
if (File.Exists(mdl._dbpath,mdl._dbfilename)) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
Common.LogImpl("66160415","journal mode: "+main._sql1.ExecQuerySingleResult("PRAGMA journal_mode"),0);
 if (true) break;

case 18:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
this.catchState = 0;
Common.LogImpl("66160418",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 21:
this.state = 24;
this.catchState = 0;
// The server record is initialized once per instance before _buscarftpdatos fills it.
if (!parent.mostCurrent._ftpdt.IsInitialized) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
parent.mostCurrent._ftpdt.Initialize();
 if (true) break;

case 24:
this.state = 27;
// The zip helper is shared by the process and is set up only on the first create.
if (!_mzip.IsInitialized()) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
_mzip._initialize(processBA);
 if (true) break;

case 27:
this.state = 30;
// When the main activity is not open, the company data object is initialized here, because later
// steps read the point of sale, zone and box from it.
if (!starter._mainactivityabierto) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
mdl._empdatosact._initialize(processBA);
 if (true) break;

case 30:
// prepare the local folders for sent and received files
this.state = 31;
// _buscarftpdatos must run before _arrancarftp, because _arrancarftp reads the server from _ftpdt.
_buscarftpdatos();
_arrancarftp();
// All paths below depend on _sdroot, so nothing may build them before this point.
_sdroot = mdl._bdpathcargar2022(mostCurrent.activityBA);
File.MakeDir(_sdroot,"SIDVentas");
_sdroot = _sdroot+"/SIDVentas/";
File.MakeDir(_sdroot,"envios");
File.MakeDir(_sdroot,"recibidos");
File.MakeDir(_sdroot+"recibidos/","tmp");
// These formats shape every name: at 14:30:05 the time text is "143005", which EnviarDatos also
// turns into the transaction number 143005; the date uses "-", not "/".
DateTime.setTimeFormat("HHmmss");
DateTime.setDateFormat("yyyy-MM-dd");
if (true) break;

case 31:
this.state = 46;
// The byte is mapped to its position in the list: 3 gives index 3 and state 39 (orange), while a
// value outside 0 to 6 matches no case and keeps the default color.
switch (BA.switchObjectToInt(mdl._empdatosact._combocolortexto,BA.numberCast(byte.class, 0),BA.numberCast(byte.class, 1),BA.numberCast(byte.class, 2),BA.numberCast(byte.class, 3),BA.numberCast(byte.class, 4),BA.numberCast(byte.class, 5),BA.numberCast(byte.class, 6))) {
case 0: {
this.state = 33;
if (true) break;
}
case 1: {
this.state = 35;
if (true) break;
}
case 2: {
this.state = 37;
if (true) break;
}
case 3: {
this.state = 39;
if (true) break;
}
case 4: {
this.state = 41;
if (true) break;
}
case 5: {
this.state = 43;
if (true) break;
}
case 6: {
this.state = 45;
if (true) break;
}
}
if (true) break;

case 33:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Cyan);
 if (true) break;

case 35:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Blue);
 if (true) break;

case 37:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Red);
 if (true) break;

case 39:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.RGB((int) (255),(int) (140),(int) (0)));
 if (true) break;

case 41:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Black);
 if (true) break;

case 43:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.DarkGray);
 if (true) break;

case 45:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Transparent);
 if (true) break;

case 46:
this.state = 47;
// The timers are only set up here and left disabled; each one is started by the step it belongs
// to.
_tmravisoahorrodatos.Initialize(processBA,"TmrAvisoAhorroDatos",(long) (32*1000));
_tmravisoahorrodatos.setEnabled(false);
_tmrbtnrecibir.Initialize(processBA,"TmrBtnRecibir",(long) (5*1000));
_tmrbtnrecibir.setEnabled(false);
_tmrautoaccion.Initialize(processBA,"TmrAutoAccion",(long) (100));
_tmrautoaccion.setEnabled(false);
// Sets the text size of list lines before any line is added below.
parent.mostCurrent._lstview.getSingleLineLayout().Label.setTextSize((float) (14));
if (true) break;

case 47:
this.state = 56;
this.catchState = 55;
this.state = 49;
if (true) break;

case 49:
this.state = 50;
this.catchState = 55;
// The count also drives the question shown by BtnRecibir_Click; a failure is logged and leaves the
// count as it was.
_cantvtasinenviar = mdl._empdatosact._cantfactfaltanenviar();
if (true) break;

case 50:
this.state = 53;
if (_cantvtasinenviar>0) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
Common.ToastMessageShow(BA.ObjectToCharSequence("Posee "+BA.NumberToString(_cantvtasinenviar)+" ventas sin enviar"),true);
parent.mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Posee "+BA.NumberToString(_cantvtasinenviar)+" ventas sin enviar"));
 if (true) break;

case 53:
this.state = 56;
 if (true) break;

case 55:
this.state = 56;
this.catchState = 0;
Common.LogImpl("66160492",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 56:
this.state = 71;
this.catchState = 0;
this.catchState = 70;
this.state = 58;
if (true) break;

case 58:
// wait for the notification permission request to finish
this.state = 59;
this.catchState = 70;
// The permission sub returns a wrapper, and its completion resumes this sub at state 72 with the
// Boolean result.
Common.WaitFor("complete", processBA, this, _checkandrequestnotificationpermission());
this.state = 72;
return;

case 59:
this.state = 68;
if (_haspermission) { 
this.state = 61;
}else {
this.state = 67;
}if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
this.state = 65;
// Automatic sending or receiving starts only when notifications are allowed.
if (mdl._gflag3>0) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
_tmrautoaccion.setEnabled(true);
 if (true) break;

case 65:
this.state = 68;
 if (true) break;

case 67:
this.state = 68;
Common.LogImpl("66160506","Sin permiso de notificaciones",0);
 if (true) break;

case 68:
this.state = 71;
 if (true) break;

case 70:
this.state = 71;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(parent.mostCurrent.activityBA).getObject()),false);
 if (true) break;

case 71:
this.state = -1;
this.catchState = 0;
if (true) break;

case 72:
this.state = 59;
// The result of the permission check decides the branch taken at state 59.
_haspermission = (Boolean) result[0];
if (true) break;

            }
        } catch (Exception e) {
            // catchState 0 means no try block is active, so the exception leaves the sub.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}

// Renames the remote file (RNFR/RNTO) with a date and time suffix, then deletes the original path.
public static class ResumableSub_BorrateDeUnaVez extends BA.ResumableSub {
public ResumableSub_BorrateDeUnaVez(fzipenviarecibe parent,String _nmbarchivoremoto) {
this.parent = parent;
this._nmbarchivoremoto = _nmbarchivoremoto;
}
fzipenviarecibe parent;
String _nmbarchivoremoto;
String _nmbarcnew = "";
Object _sf1 = null;
String _command = "";
boolean _success = false;
int _replycode = 0;
String _replystring = "";
Object _sf2 = null;
Object _sfd = null;
String _serverpath = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The second client connects only when it is not initialized, so later deletions reuse it.
if (!_ftp2.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("68650755","Inicializando FTP2",0);
// the stored password is sent with a fixed prefix
_ftp2.Initialize(processBA,"FTP2",parent.mostCurrent._ftpdt.Server,parent.mostCurrent._ftpdt.Puerto,parent.mostCurrent._ftpdt.User,"FTP_PASSWORD_PREFIX"+parent.mostCurrent._ftpdt.Pass);
_ftp2.setPassiveMode(true);
 if (true) break;

case 4:
this.state = 5;
_nmbarcnew = "";
// The new name is the old one plus the date, "_", the HHmmss time and ".REC", as in "P.SID"
// followed by the date and "_143005.REC".
_nmbarcnew = _nmbarchivoremoto+DateTime.Date(DateTime.getNow())+"_"+DateTime.Time(DateTime.getNow())+".REC";
// The reply of RNFR comes back through ftp2_commandcompleted and is stored at state 23.
_sf1 = _ftp2.SendCommand(processBA,"RNFR /"+_nmbarchivoremoto,"");
Common.WaitFor("ftp2_commandcompleted", processBA, this, _sf1);
this.state = 23;
return;

case 5:
// 350: the server accepted RNFR and waits for RNTO
this.state = 16;
if (_replycode==350) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
// The target path starts with "/", as in RNFR, so both names refer to the root folder.
_sf2 = _ftp2.SendCommand(processBA,"RNTO /"+_nmbarcnew,"");
Common.WaitFor("ftp2_commandcompleted", processBA, this, _sf2);
this.state = 24;
return;

case 8:
this.state = 13;
// Only the result is logged; the delete below runs either way.
if (_success) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
Common.LogImpl("68650782","Comando ejecutado: "+_replystring+" : "+BA.NumberToString(_replycode),0);
 if (true) break;

case 12:
this.state = 13;
Common.LogImpl("68650784","Error ejecutando el comando: "+_replystring+" : "+BA.NumberToString(_replycode),0);
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
Common.LogImpl("68650787","Hubo un problema en RNFR",0);
 if (true) break;

case 16:
this.state = 17;
// Runs whatever the rename did: after a successful rename the original path is gone, so the delete
// reports failure; after a failed rename it removes the file.
_sfd = _ftp2.DeleteFile(processBA,"/"+_nmbarchivoremoto);
Common.WaitFor("ftp2_deletecompleted", processBA, this, _sfd);
this.state = 25;
return;

case 17:
this.state = 22;
if (_success) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
Common.LogImpl("68650796","delete file"+_nmbarchivoremoto,Colors.Cyan);
 if (true) break;

case 21:
this.state = 22;
Common.LogImpl("68650800","delete fallo "+Common.LastException(parent.mostCurrent.activityBA).getMessage(),Colors.Red);
 if (true) break;

case 22:
this.state = -1;
// The second client is closed at the end of each deletion.
_ftp2.Close();
 if (true) break;

case 23:
this.state = 5;
// ftp2_commandcompleted gives the command, the success flag, the reply code and the reply text, in
// that order.
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
if (true) break;

case 24:
this.state = 8;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
if (true) break;

case 25:
this.state = 17;
// ftp2_deletecompleted gives the server path and the success flag.
_serverpath = (String) result[0];
_success = (Boolean) result[1];
if (true) break;

            }
        }
    }
}

    /**
     * Runs on a press of the receive button. It can offer to send pending sales first, then lists
     * the FTP root to start receiving.
     */
    public static class ResumableSub_BtnRecibir_Click extends BA.ResumableSub {
        int _result = 0;
        fzipenviarecibe parent;

        public ResumableSub_BtnRecibir_Click(fzipenviarecibe parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    // State 0 only moves on to the unsent-sales check.
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        // Ask first when there are unsent sales
                        state = 8;
                        if (fzipenviarecibe._cantvtasinenviar > 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Posee "
                                + BA.NumberToString(fzipenviarecibe._cantvtasinenviar)
                                + " ventas que no fueron enviadas, \n es buena idea enviarlas antes de recibir"),
                                BA.ObjectToCharSequence("Ventas pendientes de enviar"), "Si enviar!", "No despues",
                                "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), fzipenviarecibe.processBA, false);
                        Common.WaitFor("msgbox_result", fzipenviarecibe.processBA, this, null);
                        // The dialog answer comes back through resume at state 13, which copies
                        // result[0] into _result and then goes to the check at state 4.
                        state = 13;
                        return;
                    case 4:
                        state = 7;
                        // Any answer other than POSITIVE goes on to receive.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        fzipenviarecibe._enviardatos(false, false, false);
                        // Choosing to send ends this sub here without waiting on anything, so the
                        // FTP listing below is never started on that path.
                        return;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 9;
                        // Disabling the button before the FTP work starts keeps a second press
                        // from starting another listing. _tmrbtnrecibir is started at the same
                        // time.
                        fzipenviarecibe.mostCurrent._btnrecibir.setEnabled(false);
                        fzipenviarecibe._tmrbtnrecibir.setEnabled(true);
                        continue;
                    case 9:
                        state = 12;
                        // The FTP client is set up only on a receive that finds it uninitialized,
                        // and is reused afterwards.
                        if (!fzipenviarecibe._ftp.IsInitialized()) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        fzipenviarecibe._arrancarftp();
                        continue;
                    case 12:
                        state = -1;
                        // List only starts the request. Its result arrives later through the FTP
                        // event, and this sub ends after setting the progress text.
                        fzipenviarecibe._ftp.List(fzipenviarecibe.processBA, "/");
                        Common.DoEvents();
                        fzipenviarecibe.mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Recibiendo..."));
                        // Started with the listing, so a server that does not answer within 32 s
                        // brings up the suggestion.
                        fzipenviarecibe._tmravisoahorrodatos.setEnabled(true);
                        continue;
                    case 13:
                        state = 4;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Resolves to true when notifications can be posted without asking, otherwise to the user's
     * answer to the POST_NOTIFICATIONS request. It resolves to false on any exception.
     */
    public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
        Phone _p = null;
        JavaObject _ctxt = null;
        int _targetsdkversion = 0;
        JavaObject _notificationsmanager = null;
        boolean _notificationsenabled = false;
        String _permission = "";
        boolean _result = false;
        fzipenviarecibe parent;

        public ResumableSub_CheckAndRequestNotificationPermission(fzipenviarecibe parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (this.state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            this.state = 1;
                            // The Phone object reads the device SDK version in state 4.
                            _p = new Phone();
                            continue;
                        case 1:
                            this.state = 24;
                            // The first assignment marks 24 as the exit after the protected block.
                            // It is overwritten at once, so execution enters the block at state 3
                            // with failures routed to 23.
                            this.catchState = 23;
                            this.state = 3;
                            continue;
                        case 3:
                            this.state = 4;
                            this.catchState = 23;
                            continue;
                        case 4:
                            // Devices below Android 13 need no runtime permission
                            this.state = 9;
                            // Example: a device on SDK 30 resolves to true here without any
                            // dialog.
                            if (Phone.getSdkVersion() < 33) {
                                this.state = 6;
                            }
                            continue;
                        case 6:
                            this.state = 9;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        case 9:
                            this.state = 10;
                            _ctxt = new JavaObject();
                            _ctxt.InitializeContext(fzipenviarecibe.processBA);
                            // targetSdkVersion is read by reflection on ApplicationInfo. An app
                            // targeting below 33 is reported as allowed without a runtime request,
                            // even on a newer device.
                            _targetsdkversion = (int) BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",
                                    (Object[]) Common.Null).GetField("targetSdkVersion"));
                            continue;
                        case 10:
                            this.state = 15;
                            if (_targetsdkversion < 33) {
                                this.state = 12;
                            }
                            continue;
                        case 12:
                            this.state = 15;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        case 15:
                            this.state = 16;
                            _notificationsmanager = new JavaObject();
                            _notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                    _ctxt.RunMethod("getSystemService", new Object[]{"notification"}));
                            _notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",
                                    (Object[]) Common.Null));
                            continue;
                        case 16:
                            this.state = 21;
                            // When notifications are already enabled, the request is skipped, so
                            // no dialog appears.
                            if (_notificationsenabled) {
                                this.state = 18;
                            }
                            continue;
                        case 18:
                            this.state = 21;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        case 21:
                            this.state = 24;
                            // A new permissions object replaces the shared one before the request
                            // is made.
                            fzipenviarecibe._rp = new RuntimePermissions();
                            fzipenviarecibe._rp.CheckAndRequest(fzipenviarecibe.processBA,
                                    "android.permission.POST_NOTIFICATIONS");
                            // The permission result delivers the permission name in result[0] and
                            // the grant flag in result[1], which are read at state 25.
                            Common.WaitFor("activity_permissionresult", fzipenviarecibe.processBA, this, null);
                            this.state = 25;
                            return;
                        case 23:
                            this.state = 24;
                            this.catchState = 0;
                            // Any failure in the checks or the request shows the exception text
                            // and resolves to false, so callers see an error the same way as a
                            // refusal.
                            Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(fzipenviarecibe.mostCurrent.activityBA)
                                    .getObject()), false);
                            Common.ReturnFromResumableSub(this, false);
                            return;
                        case 24:
                            this.state = -1;
                            this.catchState = 0;
                            continue;
                        case 25:
                            this.state = 24;
                            _permission = (String) result[0];
                            // result[1] is the grant flag from onRequestPermissionsResult.
                            _result = (Boolean) result[1];
                            Common.LogImpl("68585230", _permission + ": " + BA.ObjectToString(_result), 0);
                            Common.ReturnFromResumableSub(this, _result);
                            return;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    // An exception in a state that set catchState jumps to that handler state on
                    // the next pass. With catchState 0 it propagates to the caller instead.
                    this.state = this.catchState;
                    fzipenviarecibe.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Writes transaccion.dat into pathdat, replacing any earlier copy. It never calls
     * ReturnFromResumableSub, so a write failure reaches only the user, through a message.
     */
    public static class ResumableSub_CrearArchivoTransacDat extends BA.ResumableSub {
        String _saltolinea = "";
        String _filenmb = "";
        StringBuilderWrapper _str = null;
        int _resultmsg = 0;
        fzipenviarecibe parent;
        int _nrotransaccion;
        String _pathdat;
        byte _tipo;

        public ResumableSub_CrearArchivoTransacDat(fzipenviarecibe parent, int nrotransaccion, String pathdat, byte tipo) {
            this.parent = parent;
            _nrotransaccion = nrotransaccion;
            _pathdat = pathdat;
            _tipo = tipo;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            // Build the transaction header with CRLF line endings
                            state = 1;
                            // CR and LF together, so every line of the file ends in CRLF.
                            _saltolinea = BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
                            _filenmb = "transaccion.dat";
                            _str = new StringBuilderWrapper();
                            _str.Initialize();
                            // Destino is written as 1 and the first line is "[info]", which the
                            // reader skips because it has no "=".
                            _str.Append("[info]" + _saltolinea + "Destino=1" + _saltolinea);
                            // Example: tipo 2 with nrotransaccion 57 yields "ActTp=2" and later
                            // "NroTransaccion=57", each ended by CR LF.
                            _str.Append("ActTp=").Append(BA.NumberToString(_tipo)).Append(_saltolinea);
                            // The version line is fixed at 24, and Ntipo at 10, for every package
                            // written here.
                            _str.Append("version=24" + _saltolinea);
                            // Origen is the point of sale number, the value a receiver compares
                            // with its own Destino.
                            _str.Append("Ntipo=10" + _saltolinea + "Origen="
                                    + BA.NumberToString(mdl._empdatosact._pvnro()) + _saltolinea);
                            _str.Append("origenNmb=" + mdl._empdatosact._zonanmb() + _saltolinea);
                            // The date text follows whatever DateTime.DateFormat is set at the
                            // time of the call.
                            _str.Append("Fecha=" + DateTime.Date(DateTime.getNow()) + _saltolinea);
                            _str.Append("Caja=" + BA.NumberToString(mdl._empdatosact._caja) + _saltolinea);
                            _str.Append("NroTransaccion=" + BA.NumberToString(_nrotransaccion) + _saltolinea);
                            continue;
                        case 1:
                            state = 12;
                            catchState = 11;
                            state = 3;
                            continue;
                        case 3:
                            state = 4;
                            catchState = 11;
                            continue;
                        case 4:
                            state = 9;
                            // This opens an inner block. A delete failure, such as a missing file,
                            // jumps to state 8, which restores the outer handler 11 and continues
                            // with the write.
                            catchState = 8;
                            state = 6;
                            continue;
                        case 6:
                            // A failed delete is ignored
                            state = 9;
                            catchState = 8;
                            // The delete runs inside the inner block, so a missing file only moves
                            // to state 8.
                            File.Delete(_pathdat, _filenmb);
                            continue;
                        case 8:
                            state = 9;
                            catchState = 11;
                            continue;
                        case 9:
                            state = 12;
                            catchState = 11;
                            // catchState is back to 11 here, so a failing write shows the
                            // disk-space message instead of being ignored like the delete.
                            File.WriteString(_pathdat, _filenmb, _str.ToString());
                            continue;
                        case 11:
                            state = 12;
                            // The handler is cleared before the message is shown, so an error
                            // while showing it propagates instead of re-entering this state.
                            catchState = 0;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("No se logro crear archivo DAT\nAsegurese que tiene espacio disponible"),
                                    BA.ObjectToCharSequence("Falla"), fzipenviarecibe.processBA);
                            Common.WaitFor("msgbox_result", fzipenviarecibe.processBA, this, null);
                            state = 13;
                            return;
                        case 12:
                            state = -1;
                            catchState = 0;
                            continue;
                        case 13:
                            state = 12;
                            // The button pressed on the failure message is stored but does not
                            // change the outcome.
                            _resultmsg = (Integer) result[0];
                            continue;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    fzipenviarecibe.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Holds the loop bounds and working values for sending. The three flags are kept exactly as
     * passed; the receive button passes all three as false.
     */
    public static class ResumableSub_EnviarDatos extends BA.ResumableSub {
        /**
         * Loop bounds and the index are fields, because the loops are spread over states and each
         * state ends with a break back to the switch.
         */
        int limit10;
        int limit24;
        int step10;
        int step24;
        int _i = 0;
        List _fl = null;
        String _str = "";
        String _nmbzip = "";
        List _filestodelete = null;
        boolean _rst = false;
        fzipenviarecibe parent;
        boolean _enviarpref;
        boolean _enviarbackup;
        boolean _sologenerar;

        public ResumableSub_EnviarDatos(fzipenviarecibe parent, boolean enviarpref, boolean enviarbackup, boolean sologenerar) {
            this.parent = parent;
            _enviarpref = enviarpref;
            _enviarbackup = enviarbackup;
            _sologenerar = sologenerar;
        }

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
_i = 0;
_fl = new List();
_str = "";
_nmbzip = "";
_filestodelete = new List();
_filestodelete.Initialize();
// The progress label is set before the folder is cleared.
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Enviando..."));
// As in GenerarDatosCajaAnteriores, the folder listing is taken first and the loop deletes from it.
_filestodelete.AddAll(File.ListFiles(_sdroot+"envios/"));
if (true) break;

case 1:
//for: clear the "envios/" folder
this.state = 4;
this.step10 = 1;
// An empty folder gives -1, and the delete loop is skipped.
this.limit10 = _filestodelete.getSize()-1;
_i = 0;
this.state = 27;
if (true) break;

case 27:
//C
this.state = 4;
// Loop test: while _i is within the limit the next state is 3 (delete one file), otherwise 4 (copy
// the database).
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 3;
if (true) break;

case 28:
//C
this.state = 27;
_i = _i + step10;
if (true) break;

case 3:
//C
this.state = 28;
// Each name is deleted in envios/ by itself; subfolders are not entered.
File.Delete(_sdroot+"envios/",BA.ObjectToString(_filestodelete.Get(_i)));
if (true) break;

case 4:
//C: the current database, and the preferences when asked
this.state = 5;
// Only the list is cleared; the folder is now empty.
_filestodelete.Clear();
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Copiando los datos."));
// The active database is always copied, whatever the three flags say.
File.Copy(mdl._dbpath,mdl._dbfilename,_sdroot+"envios/",mdl._dbfilename);
if (true) break;

case 5:
//if
this.state = 8;
if (_enviarpref) {
this.state = 7;
}if (true) break;

case 7:
//C
this.state = 8;
// The preferences file is added only when _enviarpref is set.
File.Copy(mdl._dbpath,mdl._dbffilepref,_sdroot+"envios/",mdl._dbffilepref);
if (true) break;

case 8:
//if
this.state = 19;
if (_enviarbackup) {
this.state = 10;
}if (true) break;

case 10:
//for: copy the backups (".bak") kept beside the database
this.state = 19;
// Backups sit in mdl._dbpath beside the database, where _recibirtodo and _recibirbdpref leave
// them.
_fl = File.ListFiles(mdl._dbpath);
this.step24 = 1;
this.limit24 = _fl.getSize()-1;
_i = 0;
this.state = 29;
if (true) break;

case 29:
//C
this.state = 19;
if ((step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24)) this.state = 12;
if (true) break;

case 30:
//C
this.state = 29;
_i = _i + step24;
if (true) break;

case 12:
//if
this.state = 30;
_str = BA.ObjectToString(_fl.Get(_i));
// Only names that end in ".bak" are copied: "x.db" is skipped, while "sidvntspref140509.bak" is
// included.
if (_str.endsWith(".bak")) {
this.state = 14;
}if (true) break;

case 14:
//C
this.state = 30;
File.Copy(mdl._dbpath,_str,_sdroot+"envios/",_str);
if (true) break;

case 19:
//C
this.state = 31;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Generando datos."));
// The HHmmss time serves twice: as the transaction number (at 14:30:05 it is 143005) and inside
// the zip name.
_nmbzip = DateTime.Time(DateTime.getNow());
// ActTp 1 sends the data, 2 the data and preferences, 3 the data and earlier copies (as the earlier cash sessions).
_creararchivotransacdat((int) Double.parseDouble(_nmbzip),_sdroot+"envios/",(byte) (_enviarbackup ? 3 : (_enviarpref ? 2 : 1)));
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Comprimiendo datos."));
// Example: point of sale 3, zone "Norte" and box 2 at 14:30:05 give "PVDatos_[03Norte]", the date,
// "_143005CJ2.sid".
_nmbzip = "PVDatos_[0"+BA.NumberToString(mdl._empdatosact._pvnro())+mdl._empdatosact._zonanmb()+"]"+DateTime.Date(DateTime.getNow())+"_"+_nmbzip+"CJ"+BA.NumberToString(mdl._empdatosact._caja)+".sid";
// With 10 as the bound, up to 11 "/" are replaced; "ñ" is then replaced with "n" the same way.
_nmbzip = _replacestring(_nmbzip,"/","-",10);
_nmbzip = _replacestring(_nmbzip,"\u00f1","n",10);
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence(_nmbzip));
// The whole envios/ folder becomes one zip in _sdroot, and the sub resumes at state 32 with the
// success flag.
Common.WaitFor("complete", processBA, this, _mzip._zipcarpeta(_sdroot+"envios",_sdroot+_nmbzip));
this.state = 32;
return;
case 32:
//C
this.state = 31;
_rst = (Boolean) result[0];
if (true) break;

case 31:
//if
this.state = 26;
// Three outcomes: a failed zip goes to 21, success with _sologenerar false uploads at 23, and
// success with _sologenerar true skips to 26 without uploading.
if (!_rst) {
this.state = 21;
}else if (!_sologenerar) {
this.state = 23;
}if (true) break;

case 21:
//C: a failed zip completes with no name
this.state = -1;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence(_sdroot+"envios ; "+_sdroot+_nmbzip));
Common.MsgboxAsync(BA.ObjectToCharSequence(_nmbzip),BA.ObjectToCharSequence("Fallo Compresi\u00f3n de datos"),processBA);
Common.ReturnFromResumableSub(this,"");
return;

case 23:
//C: the upload completes in ftp_uploadcompleted, which stops the warning timer
this.state = 26;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Enviando datos."));
// Uploads from _sdroot under the same name in binary mode (the false flag); the result arrives in
// ftp_uploadcompleted.
_ftp.UploadFile(processBA,_sdroot,_nmbzip,false,_nmbzip);
_tmravisoahorrodatos.setEnabled(true);
if (true) break;

case 26:
//C
this.state = -1;
// The caller gets the zip name; with _sologenerar set this is a local file that was not uploaded.
Common.ReturnFromResumableSub(this,_nmbzip);
return;
        }
    }
}
    }

// Copies the most recent database files of previous cash sessions into "envios/", zips them and uploads the zip by FTP.
public static class ResumableSub_GenerarDatosCajaAnteriores extends BA.ResumableSub {
public ResumableSub_GenerarDatosCajaAnteriores(weldelor.sidventas.fzipenviarecibe parent) {
this.parent = parent;
}
int limit11;
int limit20;
int step11;
int step20;
int _i = 0;
List _fl = null;
String _str = "";
int _cnt = 0;
String _nmbzip = "";
String _sdrootloc = "";
mdl._fileandtime _fs = null;
int _filescnt = 0;
List _filestodelete = null;
boolean _rst = false;
weldelor.sidventas.fzipenviarecibe parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_i = 0;
_fl = new List();
_str = "";
_cnt = 0;
_nmbzip = "";
_sdrootloc = "";
_fs = new mdl._fileandtime();
// At most three earlier database files are packed.
_filescnt = 3;
_cnt = 0;
_filestodelete = new List();
_filestodelete.Initialize();
// The folder listing is taken into a separate list first, so the loop below deletes from a fixed
// snapshot.
_filestodelete.AddAll(File.ListFiles(_sdroot+"envios/"));
if (true) break;

case 1:
//for: clear the "envios/" folder
this.state = 4;
this.step11 = 1;
// An empty folder gives a limit of -1, so the delete loop does not run.
this.limit11 = _filestodelete.getSize()-1;
_i = 0;
this.state = 43;
if (true) break;

case 43:
//C
this.state = 4;
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 3;
if (true) break;

case 44:
//C
this.state = 43;
_i = _i + step11;
if (true) break;

case 3:
//C
this.state = 44;
Common.LogImpl("67864333",BA.ObjectToString(_filestodelete.Get(_i)),0);
File.Delete(_sdroot+"envios/",BA.ObjectToString(_filestodelete.Get(_i)));
if (true) break;

case 4:
//C
this.state = 5;
_filestodelete.Clear();
_sdrootloc = mdl._dbpath;
// Lists mdl._dbpath as name and time entries; the loop below takes entries in the returned order.
_fl = mdl._listfilesbydate(mostCurrent.activityBA,_sdrootloc,false);
if (true) break;

case 5:
//if
this.state = 42;
// An uninitialized list means nothing could be listed and ends with the "Sin Datos" message.
if (_fl.IsInitialized()) {
this.state = 7;
}else {
this.state = 41;
}if (true) break;

case 7:
//C
this.state = 8;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Copiando los datos."));
if (true) break;

case 8:
//for: copy up to filescnt database files
this.state = 27;
this.step20 = 1;
this.limit20 = _fl.getSize()-1;
_i = 0;
this.state = 45;
if (true) break;

case 45:
//C
this.state = 27;
if ((step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20)) this.state = 10;
if (true) break;

case 46:
//C
this.state = 45;
_i = _i + step20;
if (true) break;

case 10:
//C
this.state = 11;
// Each entry is a _fileandtime with the name and time of one file.
_fs = (mdl._fileandtime) _fl.Get(_i);
_str = _fs.Name;
Common.LogImpl("67864349",_fs.Name+"   ~ time "+BA.NumberToString(_fs.Time),0);
if (true) break;

case 11:
//if
this.state = 26;
// The name is tested in the folder it was listed from.
if (!File.IsDirectory(_sdrootloc,_fs.Name)) {
this.state = 13;
}if (true) break;

case 13:
//C
this.state = 14;
if (true) break;

case 14:
//if: only names longer than the database name plus a suffix
this.state = 25;
// Length is checked before the prefix test so the substrings below cannot run past the end; with a
// database name of 10 characters, only names of 31 or more characters qualify.
if (_str.length()>mdl._dbfilename.length()+20) {
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
Common.LogImpl("67864353",_str.substring(0,mdl._dbfilename.length()),0);
if (true) break;

case 17:
//if
this.state = 24;
// The name must start with the database file name, so backups of other files in the folder are
// skipped.
if (_str.substring(0,mdl._dbfilename.length()).equals(mdl._dbfilename)) {
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
// The file keeps its name in envios/, so the receiver sees which database and time it came from.
File.Copy(mdl._dbpath,_str,_sdroot+"envios/",_str);
_cnt = _cnt+1;
if (true) break;

case 20:
//if
this.state = 23;
// Stops after _filescnt (3) copies, taking the first matches in the order _listfilesbydate
// returned them.
if (_cnt>=_filescnt) {
this.state = 22;
}if (true) break;

case 22:
//C: exit the loop
this.state = 27;
if (true) break;

case 23:
//C
this.state = 24;
if (true) break;

case 24:
//C
this.state = 25;
if (true) break;

case 25:
//C
this.state = 26;
if (true) break;

case 26:
//C
this.state = 46;
if (true) break;

case 27:
//C
this.state = 28;
// The listing is no longer needed once the copies are made.
_fl.Clear();
if (true) break;

case 28:
//if
this.state = 39;
// No copied file means there is nothing to zip or send.
if (_cnt>0) {
this.state = 30;
}else {
this.state = 38;
}if (true) break;

case 30:
//C
this.state = 31;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Generando datos."));
_nmbzip = DateTime.Time(DateTime.getNow());
// Type 3 marks the package as holding earlier copies, the same type EnviarDatos uses when it sends
// backups.
_creararchivotransacdat((int) Double.parseDouble(_nmbzip),_sdroot+"envios/",(byte) 3);
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Comprimiendo datos."));
_nmbzip = "PVDatos_[0"+BA.NumberToString(mdl._empdatosact._pvnro())+mdl._empdatosact._zonanmb()+"]"+DateTime.Date(DateTime.getNow())+"_"+_nmbzip+"CJ"+BA.NumberToString(mdl._empdatosact._caja)+".sid";
// The date can contain "/", which would otherwise be read as a folder separator in the zip path.
_nmbzip = _replacestring(_nmbzip,"/","-",10);
_nmbzip = _replacestring(_nmbzip,"\u00f1","n",10);
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence(_nmbzip));
// Suspends here; zipping resumes the sub at state 47 with a Boolean success flag in result[0].
Common.WaitFor("complete", processBA, this, _mzip._zipcarpeta(_sdroot+"envios",_sdroot+_nmbzip));
this.state = 47;
return;
case 47:
//C
this.state = 31;
_rst = (Boolean) result[0];
if (true) break;

case 31:
//if
this.state = 36;
if (!_rst) {
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
//C
this.state = 36;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence(_sdroot+"envios ; "+_sdroot+_nmbzip));
// Returns without reaching state -1, so the sub ends after showing the failure; no upload is
// attempted.
Common.MsgboxAsync(BA.ObjectToCharSequence(_nmbzip),BA.ObjectToCharSequence("Fallo Compresi\u00f3n de datos"),processBA);
return;

case 35:
//C
this.state = 36;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Enviando datos."));
// The upload is only started here and not awaited; the sub finishes right after.
_ftp.UploadFile(processBA,_sdroot,_nmbzip,false,_nmbzip);
if (true) break;

case 36:
//C
this.state = 39;
if (true) break;

case 38:
//C
this.state = 39;
// The "Sin Datos" message is shown both for an empty listing and for a folder without matching
// files.
Common.MsgboxAsync(BA.ObjectToCharSequence("No hay datos cajas anteriores para enviar"),BA.ObjectToCharSequence("Sin Datos"),processBA);
return;

case 39:
//C
this.state = 42;
if (true) break;

case 41:
//C
this.state = 42;
Common.MsgboxAsync(BA.ObjectToCharSequence("No hay datos cajas anteriores para enviar"),BA.ObjectToCharSequence("Sin Datos"),processBA);
return;

case 42:
//C
this.state = -1;
if (true) break;

        }
    }
}
}

// Sends the data and, when a file name comes back, mails it as an attachment.
public static class ResumableSub_mnuEnviaDtEmail_Click extends BA.ResumableSub {
public ResumableSub_mnuEnviaDtEmail_Click(weldelor.sidventas.fzipenviarecibe parent) {
this.parent = parent;
}
String _arcnmb = "";
weldelor.sidventas.fzipenviarecibe parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 10;
// Any exception from here on jumps to state 9, which shows it as a toast instead of throwing.
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
// Suspends until _enviardatos completes; result[0] carries the produced file name.
Common.WaitFor("complete", processBA, this, _enviardatos(false,true,true));
this.state = 11;
return;
case 11:
//C
this.state = 4;
_arcnmb = (String) result[0];
if (true) break;

case 4:
//if
this.state = 7;
// Names of five characters or fewer, including an empty one, are taken as no file, so no mail is
// sent.
if (_arcnmb.length()>5) {
// A failed zip returns "", which is not longer than 5, so no mail starts.
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
// The address is empty, and the body names the company, the point of sale and the file.
_sendemail("",mdl._empdatosact._empresanombre()+" le adjunto datos PV:"+mdl._empdatosact._pvnmb()+"\n"+_arcnmb,"Comprobante Adjunto "+_arcnmb,_arcnmb);
if (true) break;

case 7:
//C
this.state = 10;
if (true) break;

case 9:
//C
this.state = 10;
// Cleared so an exception after the handler propagates instead of looping back to it.
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),false);
if (true) break;

case 10:
//C
this.state = -1;
this.catchState = 0;
if (true) break;

        }
        }
        catch (Exception e) {
            // With no active try block the exception is rethrown to the caller.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}

	/**
	 * Applies a downloaded package. It empties recibidos/tmp/ and unzips the package into it,
	 * requires transaccion.dat, accepts only Destino 0 or this point of sale, and then takes a
	 * branch by ActTipo. Dialogs and the unzip suspend the sub, and states 105 to 110 take their
	 * results.
	 */
	public static class ResumableSub_ProcesarArchivoRecido extends BA.ResumableSub {
		public ResumableSub_ProcesarArchivoRecido(fzipenviarecibe parent) {
			this.parent = parent;
		}
		fzipenviarecibe parent;
		String _pathreci = "";
		boolean _rta = false;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// prepare a clean temp folder and unzip the received file into it
						this.state = 1;
						// The temp folder is created again in case the earlier setup was skipped
						// or the folder was removed.
						_pathreci = "";
						File.MakeDir(_sdroot + "recibidos/", "tmp");
						_pathreci = _sdroot + "recibidos/tmp/";
						// Each file left by an earlier package is deleted by name (Delete takes no
						// pattern), and the received database is closed so the new one is opened.
						List _viejos = File.ListFiles(_pathreci);
						for (int _k = 0; _k < _viejos.getSize(); _k++) File.Delete(_pathreci, BA.ObjectToString(_viejos.Get(_k)));
						if (_sqlr.IsInitialized()) _sqlr.Close();
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Procensando los datos... aguarde"));
						// Unzips recibidos/<_archivoreci> into tmp/; the success flag arrives at
						// state 105.
						Common.WaitFor("complete", processBA, this,
								_mzip._unzipasync(_sdroot + "recibidos/" + _archivoreci, _pathreci));
						this.state = 105;
						return;

					case 1:
						this.state = 104;
						// A failed unzip goes to state 103, which reports data that could not be
						// extracted.
						if (_rta) {
							this.state = 3;
						} else {
							this.state = 103;
						}
						continue;

					case 3:
						this.state = 4;
						continue;

					case 4:
						this.state = 101;
						// The header file is required; without it the package is reported as
						// corrupt at state 100.
						if (File.Exists(_pathreci, "transaccion.dat")) {
							this.state = 6;
						} else {
							this.state = 100;
						}
						continue;

					case 6:
						this.state = 7;
						continue;

					case 7:
						this.state = 98;
						// A header without ActTp or Destino goes to state 97 and is rejected.
						if (_procesararchivotransacreci(File.ReadString(_pathreci, "transaccion.dat"))) {
							this.state = 9;
						} else {
							this.state = 97;
						}
						continue;

					case 9:
						this.state = 10;
						continue;

					case 10:
						// data addressed to another point of sale is rejected
						this.state = 95;
						// Example: with point of sale 3, Destino 0 or 3 is accepted and Destino 5
						// goes to state 94.
						if (mostCurrent._datosini.Destino != 0
								&& mostCurrent._datosini.Destino != mdl._empdatosact._pvnro()) {
							this.state = 94;
							continue;
						}
						this.state = 12;
						continue;

					case 12:
						this.state = 13;
						continue;

					case 13:
						this.state = 92;
						// ActTipo picks a position in this list: 1 and 10 go to 15, 20 to 27, 11
						// to 39, 12 to 49, 13 to 51, 15 to 57, 16 to 59, 17 to 65, 18 to 71, 19 to
						// 73, 90 to 79, 91 to 85 and 100 to 91; any other value keeps state 92 and
						// does nothing.
						switch (BA.switchObjectToInt(mostCurrent._datosini.ActTipo, 1, 10, 20, 11, 12, 13, 15, 16, 17, 18, 19, 90, 91, 100)) {
							case 0:
							case 1:
								this.state = 15;
								continue;
							case 2:
								this.state = 27;
								continue;
							case 3:
								this.state = 39;
								continue;
							case 4:
								this.state = 49;
								continue;
							case 5:
								this.state = 51;
								continue;
							case 6:
								this.state = 57;
								continue;
							case 7:
								this.state = 59;
								continue;
							case 8:
								this.state = 65;
								continue;
							case 9:
								this.state = 71;
								continue;
							case 10:
								this.state = 73;
								continue;
							case 11:
								this.state = 79;
								continue;
							case 12:
								this.state = 85;
								continue;
							case 13:
								this.state = 91;
								continue;
							default:
								continue;
						}

					case 15:
						this.state = 16;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n Caja y Datos"));
						// The import waits for the user; the answer arrives at state 106.
						Common.Msgbox2Async(BA.ObjectToCharSequence("Recibio Caja nueva y Datos"), BA.ObjectToCharSequence("Recepci\u00f3n Datos"), "Recibir/procesar", "Cancelar", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 106;
						return;

					case 16:
						this.state = 25;
						if (_result == DialogResponse.POSITIVE) {
							this.state = 18;
						} else {
							this.state = 24;
						}
						continue;

					case 18:
						this.state = 19;
						continue;

					case 19:
						this.state = 22;
						// Only a successful replacement goes on to the remote cleanup and the
						// closing message.
						if (_recibirtodo()) {
							this.state = 21;
						}
						continue;

					case 21:
						this.state = 22;
						Common.LogImpl("67274518", "Borrando fTP " + _archivoreci, 0);
						// The remote package is renamed and removed by BorrateDeUnaVez, which runs
						// alongside the dialog below.
						_borratedeunavez(_archivoreci);
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Datos Finalizada.\nLa Aplicaci\u00f3n se Cerrara para reflejar los cambios"), BA.ObjectToCharSequence("Exito"), processBA);
						Common.WaitFor("msgbox_result", processBA, this, null);
						// After the dialog, state 107 sets main._forceclose and finishes the
						// activity.
						this.state = 107;
						return;

					case 22:
						this.state = 25;
						continue;

					case 24:
						this.state = 25;
						Common.MsgboxAsync(BA.ObjectToCharSequence("-CANCELADO-"), BA.ObjectToCharSequence("Uds. Cancelo"), processBA);
						mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Cancelo"));
						continue;

					case 25:
						this.state = 92;
						continue;

					case 27:
						this.state = 28;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n Caja y Aplicacion"));
						Common.Msgbox2Async(BA.ObjectToCharSequence("Recibio Caja nueva y Datos"), BA.ObjectToCharSequence("Recepci\u00f3n Datos"), "Recibir/procesar", "Cancelar", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 108;
						return;

					case 28:
						this.state = 37;
						if (_result == DialogResponse.POSITIVE) {
							this.state = 30;
						} else {
							this.state = 36;
						}
						continue;

					case 30:
						this.state = 31;
						continue;

					case 31:
						this.state = 34;
						if (_recibirtodo()) {
							this.state = 33;
						}
						continue;

					case 33:
						this.state = 34;
						// Here the remote package is deleted directly with the main client, and
						// the result is only logged by ftp_deletecompleted.
						_ftp.DeleteFile(processBA, _archivoreci);
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Datos Finalizada.\nSe proceder\u00e1 a actualizaci\u00f3n Aplicaci\u00f3n"), BA.ObjectToCharSequence("Exito"), processBA);
						Common.WaitFor("msgbox_result", processBA, this, null);
						// State 109 installs the received application after the dialog, when the
						// package held one.
						this.state = 109;
						return;

					case 34:
						this.state = 37;
						continue;

					case 36:
						this.state = 37;
						Common.MsgboxAsync(BA.ObjectToCharSequence("-CANCELADO-"), BA.ObjectToCharSequence("Uds. Cancelo"), processBA);
						mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Cancelo"));
						continue;

					case 37:
						this.state = 92;
						continue;

					case 39:
						this.state = 40;
						continue;

					case 40:
						this.state = 47;
						// Prices are applied only when _tipoventa is 5; any other sale type skips
						// this package without a message.
						if (mdl._empdatosact._tipoventa() == 5) {
							this.state = 42;
						}
						continue;

					case 42:
						this.state = 43;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de Precios"));
						continue;

					case 43:
						this.state = 46;
						if (_recibirprecios()) {
							this.state = 45;
						}
						continue;

					case 45:
						this.state = 46;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 46:
						this.state = 47;
						continue;

					case 47:
						this.state = 92;
						continue;

					// ActTipo 12 is accepted but changes nothing.
					case 49:
						this.state = 92;
						continue;

					case 51:
						this.state = 52;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de Precios y Recarga"));
						continue;

					case 52:
						this.state = 55;
						// ActTipo 13 runs the same price import as 11, with no sale-type check and
						// a message that also names CtaCte.
						if (_recibirprecios()) {
							this.state = 54;
						}
						continue;

					case 54:
						this.state = 55;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios y CtaCte Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 55:
						this.state = 92;
						continue;

					case 57:
						this.state = 92;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de CtaCte"));
						// The balance merge comes first; its result is not checked before the
						// success message.
						_restaurarctacte();
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de CtaCte Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 59:
						this.state = 60;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de CtaCte y Precios"));
						_restaurarctacte();
						continue;

					case 60:
						this.state = 63;
						if (_recibirprecios()) {
							this.state = 62;
						}
						continue;

					case 62:
						this.state = 63;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios y CtaCte Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 63:
						this.state = 92;
						continue;

					case 65:
						this.state = 66;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepcion de Precios y Aplicaci\u00f3n"));
						continue;

					case 66:
						this.state = 69;
						if (_recibirprecios()) {
							this.state = 68;
						}
						continue;

					case 68:
						this.state = 69;
						// The APK is installed only when it was in the package; the success
						// message shows either way.
						if (_recibiraplicacion())
						_actualizaapp();
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios y Aplicaci\u00f3n Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 69:
						this.state = 92;
						continue;

					case 71:
						this.state = 92;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepcion de CtaCte y Aplicaci\u00f3n"));
						_restaurarctacte();
						if (_recibiraplicacion())
						_actualizaapp();
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de CtaCte y Aplicaci\u00f3n Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 73:
						this.state = 74;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de CtaCte y Precios"));
						_restaurarctacte();
						continue;

					case 74:
						this.state = 77;
						if (_recibirprecios()) {
							this.state = 76;
						}
						continue;

					case 76:
						this.state = 77;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios y CtaCte Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						// Here the message is queued before the install starts, unlike ActTipo 17
						// and 18.
						if (_recibiraplicacion())
						_actualizaapp();
						continue;

					case 77:
						this.state = 92;
						continue;

					case 79:
						this.state = 80;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de Prefencias"));
						continue;

					case 80:
						this.state = 83;
						// A failed preference copy skips the message, so the activity is not
						// closed.
						if (_recibirbdpref()) {
							this.state = 82;
						}
						continue;

					case 82:
						this.state = 83;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Preferencias Finalizada\nLa Aplicaci\u00f3n se Cerrara para reflejar los cambios"), BA.ObjectToCharSequence("Exito"), processBA);
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 110;
						return;

					case 83:
						this.state = 92;
						continue;

					case 85:
						this.state = 86;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de Servidores"));
						continue;

					case 86:
						this.state = 89;
						if (_recibirftp()) {
							this.state = 88;
						}
						continue;

					case 88:
						this.state = 89;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Servidores Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						// The activity is finished right after the message is queued, without
						// waiting for it to close.
						mostCurrent._activity.Finish();
						continue;

					case 89:
						this.state = 92;
						continue;

					case 91:
						this.state = 92;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de la Aplicaci\u00f3n"));
						if (_recibiraplicacion())
						_actualizaapp();
						// The success message is shown even when the package had no APK, after
						// _recibiraplicacion has shown its own failure message.
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Aplicaci\u00f3n Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 92:
						this.state = 95;
						continue;

					case 94:
						this.state = 95;
						// Rejected packages change nothing locally and stay on the server.
						Common.MsgboxAsync(BA.ObjectToCharSequence("Valla, parece que los datos no son para este Punto de Venta " + BA.NumberToString(mdl._empdatosact._pvnro())), BA.ObjectToCharSequence("Datos Recibidos"), processBA);
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence(BA.NumberToString(mdl._empdatosact._pvnro()) + " Datos NO son para PV actual"));
						continue;

					case 95:
						this.state = 98;
						continue;

					case 97:
						this.state = 98;
						// Shown when the header could not be read completely.
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("El identificador de Actualizaci\u00f3n Fallo"));
						Common.MsgboxAsync(BA.ObjectToCharSequence("Falla al procesar DAT"), BA.ObjectToCharSequence("Fallo"), processBA);
						mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Fallo congruencia de datos"));
						continue;

					case 98:
						this.state = 101;
						continue;

					case 100:
						this.state = 101;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("datos corruptos"));
						Common.MsgboxAsync(BA.ObjectToCharSequence("Falta transaccion.dat"), BA.ObjectToCharSequence("Faltan datos"), processBA);
						mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Fallo congruencia de datos"));
						continue;

					case 101:
						this.state = 104;
						continue;

					case 103:
						this.state = 104;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("datos corruptos"));
						Common.MsgboxAsync(BA.ObjectToCharSequence("Algo va mal, los datos no lograron extraerse"), BA.ObjectToCharSequence("Datos no validos"), processBA);
						continue;

					case 104:
						this.state = -1;
						continue;

					// resumed after the unzip completed
					case 105:
						// result[0] of "complete" is the unzip success flag.
						this.state = 1;
						_rta = (Boolean) result[0];
						continue;

					// resumed after the dialogs were closed
					case 106:
						this.state = 16;
						_result = (Integer) result[0];
						continue;

					case 107:
						this.state = 22;
						_result = (Integer) result[0];
						// Set before the activity is finished so that other modules can tell this
						// close was forced.
						main._forceclose = true;
						mostCurrent._activity.Finish();
						continue;

					case 108:
						this.state = 28;
						_result = (Integer) result[0];
						continue;

					case 109:
						this.state = 34;
						_result = (Integer) result[0];
						main._forceclose = true;
						if (_recibiraplicacion())
						_actualizaapp();
						mostCurrent._activity.Finish();
						continue;

					case 110:
						this.state = 83;
						_result = (Integer) result[0];
						main._forceclose = true;
						mostCurrent._activity.Finish();
						continue;

					default:
						continue;
				}
			}
		}
	}
public static void  _activity_create(boolean _firsttime) throws Exception{
// Runs the setup state machine from state 0; it returns at the first WaitFor, and the rest
// continues on later events.
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * Installs the application received in a package (copied to mdl._dbpath by _recibiraplicacion),
 * handing the installer a provider Uri of it.
 */
public static String  _actualizaapp() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
// The APK is copied into the provider's shared folder, because the Uri below is built from that
// folder.
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._mdl._dbpath,"SIDDistrib.apk",mostCurrent._starter._provider._sharedfolder,"SIDDistrib.apk");
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// INSTALL_PACKAGE receives the Uri as its data string.
_in.Initialize("android.intent.action.INSTALL_PACKAGE",BA.ObjectToString(mostCurrent._starter._provider._getfileuri("SIDDistrib.apk")));
// Flag 1 lets the installer read the provider Uri.
_in.setFlags((int) (1));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Starts the FTP client on the server loaded in _ftpdt; the password is sent with the same prefix
 * as in BorrateDeUnaVez.
 */
public static String  _arrancarftp() throws Exception{
// Connects with the server values currently in _ftpdt, so _cargarftpdt must run first.
_ftp.Initialize(processBA,"FTP",mostCurrent._ftpdt.Server,mostCurrent._ftpdt.Puerto,mostCurrent._ftpdt.User,"FTP_PASSWORD_PREFIX"+mostCurrent._ftpdt.Pass);
// Passive mode is on only when Pasive is exactly 1.
_ftp.setPassiveMode(mostCurrent._ftpdt.Pasive==1);
return "";
}
public static void  _borratedeunavez(String _nmbarchivoremoto) throws Exception{
// Starts the rename and delete; the caller does not wait for the FTP replies.
new ResumableSub_BorrateDeUnaVez(null,_nmbarchivoremoto).resume(processBA, null);
}
public static String  _btncanal_click() throws Exception{
// The activity is started by name, and this module stays in the back stack.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fOpcionesIni"));
return "";
}
public static String  _btnenvia_click() throws Exception{
// The zip name that _enviardatos returns is not used here; the upload result arrives in
// ftp_uploadcompleted.
_enviardatos(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _btnrecibir_click() throws Exception{
// Runs from state 0 until the first WaitFor or the end.
new ResumableSub_BtnRecibir_Click(null).resume(processBA, null);
}
/**
 * Lists the servers of EmpDtFTP in cmbservidor and loads into _ftpdt the one in use (Senal=1, else
 * the first).
 */
public static String  _buscarftpdatos() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rows are read in ID order, the same order _cmbservidor_itemclick uses, so spinner positions
// match rows.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sqlpref.ExecQuery("SELECT * FROM EmpDtFTP ORDER BY ID"))));
mostCurrent._cmbservidor.Clear();
{
final int step6 = 1;
final int limit6 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_c.setPosition(_i);
mostCurrent._cmbservidor.Add(_c.GetString("Srvdr"));
// Row 0 is loaded first, and any row with Senal 1 overwrites it: with Senal 0, 1, 0 the second row
// is the one used, and with several rows at 1 the last one wins.
if (_i==0 || _c.GetInt("Senal")==1) { 
_cargarftpdt(_c);
mostCurrent._cmbservidor.setSelectedIndex(_i);
 };
 }
};
_c.Close();
return "";
}
/**
 * Copies the current row of an EmpDtFTP cursor into _ftpdt.
 */
public static String  _cargarftpdt(anywheresoftware.b4a.sql.SQL.CursorWrapper _c) throws Exception{
// Column names map to fields one to one, so a renamed column fails here for every caller.
mostCurrent._ftpdt.Server = _c.GetString("Srvdr");
mostCurrent._ftpdt.User = _c.GetString("User");
mostCurrent._ftpdt.Pass = _c.GetString("Pass");
mostCurrent._ftpdt.Puerto = _c.GetInt("Puerto");
mostCurrent._ftpdt.senal = _c.GetInt("Senal");
mostCurrent._ftpdt.Pasive = _c.GetInt("Pasive");
return "";
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checkandrequestnotificationpermission() throws Exception{
ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(null);
// Runs until the first suspension, then hands the sub back wrapped so the caller can WaitFor its
// "complete".
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * The chosen server (same order as _buscarftpdatos lists them) is used from now on.
 */
public static String  _cmbservidor_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._sqlpref.ExecQuery("SELECT * FROM EmpDtFTP ORDER BY ID"))));
// The spinner position is used as the row index, which holds only while the table is unchanged
// since _buscarftpdatos listed it.
_c.setPosition(_position);
_cargarftpdt(_c);
_c.Close();
// The FTP client is initialized again with the chosen server, without any other step.
_arrancarftp();
return "";
}
public static void  _creararchivotransacdat(int _nrotransaccion,String _pathdat,byte _tipo) throws Exception{
// The header is written in the first pass, before this call returns, unless the write failed and
// its message waits.
new ResumableSub_CrearArchivoTransacDat(null,_nrotransaccion,_pathdat,_tipo).resume(processBA, null);
}
/**
 * Completes with the name of the zip it leaves in _sdroot ("" when zipping failed).
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _enviardatos(boolean _enviarpref,boolean _enviarbackup,boolean _sologenerar) throws Exception{
// The sub runs until the zip WaitFor and then returns; callers that await "complete" get the zip
// name.
ResumableSub_EnviarDatos rsub = new ResumableSub_EnviarDatos(null,_enviarpref,_enviarbackup,_sologenerar);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static String  _ftp_deletecompleted(String _serverpath,boolean _success) throws Exception{
// A delete result stops the warning timer like the other FTP events.
_tmravisoahorrodatos.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("68650801","delete "+_serverpath+" : "+BA.ObjectToString(_success),0);
return "";
}
public static String  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
_tmravisoahorrodatos.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Only a successful download starts processing, from the local copy in recibidos/.
if (_success) { 
_procesararchivorecido();
 }else {
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Fallo la recepci\u00f3n"));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No se logro descargar "+_serverpath),BA.ObjectToCharSequence("Fallo"),processBA);
 };
return "";
}
/**
 * Takes this point of sale's package from the server's files: a ".SID" file (the ending
 * mdl._borrarcopiasviejas clears in recibidos/) whose name carries its destination as the sent
 * zips carry their origin, "[0" + point of sale + "]", or "[00]" for every point of sale (Destino
 * 0); the newest when there are several. It is downloaded into recibidos/.
 */
public static String  _ftp_listcompleted(String _serverpath,boolean _success,anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _folders,anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _files) throws Exception{
String _nmb = "";
long _fecha = 0L;
int _i = 0;
// Any listing result stops the warning timer, so it fires only when the server never answers.
_tmravisoahorrodatos.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Sin conexi\u00f3n"));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No se logro conectar con el servidor "+mostCurrent._ftpdt.Server),BA.ObjectToCharSequence("Fallo"),processBA);
return "";
 };
_archivoreci = "";
// Starting at -1 lets the first matching file win even with a timestamp of 0; each later match
// must be strictly newer.
_fecha = (long) (-1);
{
final int step9 = 1;
final int limit9 = (int) (_files.length-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_nmb = _files[_i].getName();
// Example: point of sale 3 matches "[03]" and "[00]" in names ending ".SID"; the ending is matched
// case-sensitively, so ".sid" is skipped.
if (_nmb.endsWith(".SID") && (_nmb.contains("[0"+BA.NumberToString(mostCurrent._mdl._empdatosact._pvnro())+"]") || _nmb.contains("[00]")) && _files[_i].getTimestamp()>_fecha) { 
_archivoreci = _nmb;
_fecha = _files[_i].getTimestamp();
 };
 }
};
if (_archivoreci.length()>0) { 
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recibiendo "+_archivoreci));
// Downloads in binary mode into recibidos/ under the remote name; the result arrives in
// ftp_downloadcompleted.
_ftp.DownloadFile(processBA,_archivoreci,anywheresoftware.b4a.keywords.Common.False,_sdroot+"recibidos/",_archivoreci);
 }else {
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Sin datos"));
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("No hay datos para el PV "+BA.NumberToString(mostCurrent._mdl._empdatosact._pvnro())));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No hay datos para recibir"),BA.ObjectToCharSequence("Sin Datos"),processBA);
 };
return "";
}
/**
 * A sent package records the sales as sent.
 */
public static String  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
_tmravisoahorrodatos.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_success) { 
// The sales are marked as sent and the local count is cleared, so the receive button no longer
// asks about them.
mostCurrent._mdl._empdatosact._cantfactfaltanenviaractualizo();
_cantvtasinenviar = (int) (0);
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Datos enviados: "+_serverpath));
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Enviado"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Envio de datos finalizado"),anywheresoftware.b4a.keywords.Common.True);
 }else {
// A failed upload leaves the zip in _sdroot and the sales unmarked.
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Fallo el env\u00edo"));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No se logro enviar "+_serverpath),BA.ObjectToCharSequence("Fallo"),processBA);
 };
return "";
}
public static void  _generardatoscajaanteriores() throws Exception{
new ResumableSub_GenerarDatosCajaAnteriores(null).resume(processBA, null);
}
/**
 * Runs for each new activity instance: fresh view wrappers and FTP and INI records.
 */
public static String  _globals() throws Exception{
// New wrappers here are bound to views when Activity_Create loads the layout.
mostCurrent._lblprogreso = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lstview = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._cmbservidor = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._btncanal = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnrecibir = new anywheresoftware.b4a.objects.ButtonWrapper();
// New records start uninitialized; Activity_Create initializes _ftpdt, and each parse resets
// _datosini.
mostCurrent._ftpdt = new _ftpty();
mostCurrent._datosini = new _datosinity();
return "";
}
public static String  _mnuagregaralcanal_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("fOpcionesIni"));
return "";
}
public static String  _mnuenviacjanterior_click() throws Exception{
// Starts the sub and returns at once; its messages and the upload follow later.
_generardatoscajaanteriores();
return "";
}
public static String  _mnuenviadtcopias_click() throws Exception{
// Backups are added and the upload runs, and the transaction type becomes 3.
_enviardatos(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _mnuenviadtemail_click() throws Exception{
new ResumableSub_mnuEnviaDtEmail_Click(null).resume(processBA, null);
}
public static String  _mnuenviadtpref_click() throws Exception{
// Preferences are added and the upload runs, and the transaction type becomes 2.
_enviardatos(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Reads transaccion.dat ("[info]" then Key=Value lines, as CrearArchivoTransacDat writes them)
 * into _datosini; true when ActTp and Destino were read.
 */
public static boolean  _procesararchivotransacreci(String _texto) throws Exception{
String[] _lineas = null;
String _clave = "";
String _valor = "";
boolean _hayacttp = false;
boolean _haydestino = false;
int _i = 0;
// Reset first, so values from an earlier package never carry over.
mostCurrent._datosini.Initialize();
// Lines split on LF with an optional CR, so files with CRLF or LF line ends both parse.
_lineas = anywheresoftware.b4a.keywords.Common.Regex.Split("\\r?\\n",_texto);
{
final int step9 = 1;
final int limit9 = (int) (_lineas.length-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
// Only lines with "=" after the first character count: "[info]" and lines starting with "=" are
// skipped.
if (_lineas[_i].indexOf("=")>0) { 
// Keys are trimmed and lower-cased, so "NroTransaccion" matches "nrotransaccion"; "origenNmb"
// matches no key and is ignored.
_clave = _lineas[_i].substring((int) (0),_lineas[_i].indexOf("=")).trim().toLowerCase();
// The value is everything after the first "=", so a value can itself contain "=".
_valor = _lineas[_i].substring((int) (_lineas[_i].indexOf("=")+1)).trim();
try { 
switch (BA.switchObjectToInt(_clave,"destino","acttp","version","ntipo","origen","fecha","caja","nrotransaccion")) {
case 0: {
// Values are parsed as doubles and cast, so "3.9" gives 3.
mostCurrent._datosini.Destino = (int)(Double.parseDouble(_valor));
_haydestino = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 1: {
mostCurrent._datosini.ActTipo = (int)(Double.parseDouble(_valor));
_hayacttp = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 2: {
mostCurrent._datosini.Version = (byte)(Double.parseDouble(_valor));
 break; }
case 3: {
mostCurrent._datosini.Ntipo = (int)(Double.parseDouble(_valor));
 break; }
case 4: {
mostCurrent._datosini.Origen = (int)(Double.parseDouble(_valor));
 break; }
case 5: {
// DateParse uses the current date format, yyyy-MM-dd, which matches the files written after
// Activity_Create set it.
mostCurrent._datosini.Fecha = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_valor);
 break; }
case 6: {
mostCurrent._datosini.Caja = (int)(Double.parseDouble(_valor));
 break; }
case 7: {
mostCurrent._datosini.NroTRans = (int)(Double.parseDouble(_valor));
 break; }
}
;
 } 
       catch (Exception e30) {
			// A bad value is logged with its line and leaves its flag unset, so a bad Destino or
			// ActTp line makes the result false.
			processBA.setLastException(e30);
anywheresoftware.b4a.keywords.Common.LogImpl("67340030",_lineas[_i]+" : "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
 }
};
// Both required keys must be present; the other fields may stay at 0.
return _hayacttp && _haydestino;
}
public static void  _procesararchivorecido() throws Exception{
// Runs until the unzip suspends; processing continues when the unzip completes.
new ResumableSub_ProcesarArchivoRecido(null).resume(processBA, null);
}
}
