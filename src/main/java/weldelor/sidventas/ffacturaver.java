package weldelor.sidventas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.pdfwriter.PaperSize;
import com.rootsoft.pdfwriter.StandardFonts;
import com.rootsoft.pdfwriter.myPDFWriter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity bridged to the B4A runtime through B4AActivity. Static fields hold state that outlives
 * a single instance and can be read by other screens. Per-instance wrapper fields are recreated by
 * _globals each time an instance is created.
 */
public class ffacturaver extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. While it is
	 * null, static subs that reach views through it would fail, so events are only expected
	 * between resume and pause.
	 */
	public static ffacturaver mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout has a real width,
	 * so the create sequence runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime and cleared after the first create in the process, so
	 * later rotations or re-creations see false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Built by the first onCreate in the process and reused by later instances, so process-wide
	 * event handlers and the paused flag survive instance re-creation.
	 */
	public static BA processBA;
	/**
	 * Per-instance context; it stays null until afterFirstLayout, and onResume uses that to tell a
	 * fresh instance from a resumed one.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem during create. When it is still null at menu creation,
     * onCreateOptionsMenu returns false and no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference saved in onPause when the activity is not finishing; the next onCreate
     * finishes that instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached lazily on the first key press so the runtime is asked only once whether
     * activity_keypress exists; onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
	/**
	 * PDF writer, fonts and paper size objects, replaced with new ones in _globals on every
	 * instance creation.
	 */
	public myPDFWriter _mpdffilewriter = null;
public StandardFonts _mpdffonts = null;
public PaperSize _mpdfpapersize = null;
/**
 * _mpdfcontent receives the converted document text; _mpdffilenombre holds the document title
 * built by _dofacturaydetalle, which is reused as the file name and in the mail subject.
 */
public static String _mpdfcontent = "";
public static String _mpdffilenombre = "";
public anywheresoftware.b4a.objects.ButtonWrapper _btnselec = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrd = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoolbox = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.PanelWrapper _table = null;
public anywheresoftware.b4a.objects.collections.Map _selecteditems = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcant = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblttl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncerrar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnguardarobs = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnobs = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtobs = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
/**
 * Filled from the client's maiclie column while the PDF body is drawn, and used afterwards as the
 * mail recipient or the share intent data.
 */
public static String _clienteemail = "";
/**
 * 0 sends the PDF through an e-mail intent, 1 through a generic share intent;
 * _pdffilewriter_conversiondone branches on it.
 */
public static int _metodoenvio = 0;
/**
 * UniqueID of the selected document, or 0 when nothing is selected; buttons refuse to act while it
 * is 0, and other screens read it because it is public static.
 */
public static int _codfactsel = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btn2do = null;
/**
 * True when the selected document already has a FacturaObs row. _btnobs_click sets it, and
 * _btnguardarobs_click uses it to choose between insert, update and delete.
 */
public static boolean _hayobs = false;
public static int _codclisel = 0;
/**
 * Shared database connection, opened lazily by _activity_create or _readsqltable if it is not yet
 * initialized.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Set to 6 by _globals; every per-column array has six entries, and _getview and _numberofrows
 * divide or multiply by it.
 */
public static int _numberofcolumns = 0;
/**
 * Full row pitch including the row line. Cells are drawn _rowheight_1 tall, so the one-line gap
 * between rows shows the table colour as a grid line.
 */
public static int _rowheight = 0;
public static int _rowheight_1 = 0;
public static int _linecolor = 0;
/**
 * _columnwidth is how far x advances per column; _columnwidth_1 is the label width, one column
 * line narrower, leaving a gap in _linecolor between cells.
 */
public static int[] _columnwidth = null;
public static int[] _columnwidth_1 = null;
public static int _collinewidth = 0;
public static int _rowlinewidth = 0;
/**
 * Index of the highlighted grid row, or -1 when no row is highlighted; _selectrow restores the old
 * row's colours before painting the new one.
 */
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
/**
 * Header colour arrays have one entry, and _setheader reads index 0 for every header cell.
 */
public static int[] _headercolor = null;
public static int[] _headerfontcolor = null;
public static int[] _cellcolor = null;
public static int[] _fontcolor = null;
public static float[] _fontsize = null;
public static int[] _alignment = null;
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
 * Creates or reuses the process context, finishes a stale previous instance, installs an empty
 * BALayout as the content view, and schedules WaitForLayout; the B4A create and resume events are
 * raised later, once the layout has a size.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so WaitForLayout and the static subs see this instance.
        mostCurrent = this;
		// Only the first instance in the process builds processBA and loads the event subs by
		// reflection; later instances reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.ffacturaver");
			processBA.loadHtSubs(this.getClass());
	        // Screen density is given to BALayout once, so dip-based layout values scale for this
	        // device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ffacturaver).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old instance's activity context so events are not routed to views that are
        // being replaced.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so the wait below runs again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is only posted here, with a 5 ms delay, when startFromActivity returns
        // true; the runnable is also passed to that helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, pins the layout params to the
	 * measured size and runs afterFirstLayout once; it stops early if the flag is already set or
	 * no instance is current.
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
			// Fixing the params to the measured size keeps later percent-based layout calls from
			// resizing the root.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity context and wrapper, runs the shell-mode events when that mode is
	 * active, initializes process and activity globals, then raises create and resume. _globals
	 * must run before activity_create, because create uses the view wrappers it makes.
	 */
	private void afterFirstLayout() {
        // A newer instance may have taken over while the layout wait was pending; then this one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.ffacturaver");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.ffacturaver", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ffacturaver) Create " + (isFirst ? "(first time)" : "") + " **");
        // Dispatched by lower-case name to the static _activity_create, with isFirst as its
        // FirstTime argument.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Create can start another screen, and if another instance became current meanwhile, this
		// one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ffacturaver) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection so items added during
        // create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
    /**
     * Collects menu items declared during create; the list is created on first use.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new java.util.ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	/**
	 * Enables the action bar home button by reflection when activity_actionbarhomeclick exists,
	 * lets a hook take over, then adds each collected item with its icon and bar placement. Each
	 * item's click raises its lower-cased event name plus _click.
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
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null) {
				mi.setIcon(bi.drawable);
			}
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * The action bar home item raises activity_actionbarhomeclick and is consumed; any other item
  * goes to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    } else {
        return super.onOptionsItemSelected(item); 
    }
}
/**
 * Runs the hook and always returns true, so the menu stays enabled.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
    /**
     * Raises the focus event only when its sub exists, so screens without the sub pay no dispatch
     * cost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries the lower-cased event name so a click raises name_click with the item title as
	 * sender.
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
     * Lets the runtime look up this activity class.
     */
    public static Class<?> getObject() {
		return ffacturaver.class;
	}
    /**
     * Hooks get the first chance at the key. When activity_keypress exists, BACK on API 18 and
     * later is consumed at once and handled on the next message loop turn, while other keys are
     * handled directly. Returning false hands the key to the default Android handling.
     */
    private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
			}
            HandleKeyDelayed hk = new HandleKeyDelayed();
            if (hk.runDirectly(keyCode))
                return true;
		}
		return false;
    }
	/**
	 * Runs activity_keypress either posted, for BACK, or directly; kc holds the key code for the
	 * posted case.
	 */
	private class HandleKeyDelayed implements Runnable{
		int kc;
		public void run() {
            runDirectly(kc);
          }
        /**
         * A true or null result consumes the key. A false result for BACK finishes the activity.
         * With the observations panel open, BACK hides it and returns true; a second BACK returns
         * false and closes the screen.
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
    /**
     * Falls back to the default Android handling when the handler reports the key as unhandled.
     */
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)  {
        if (onKeyDownHandler(keyCode, event))
            return true;
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Same pattern as key down for activity_keyup, without the posting or BACK handling; a true or
     * null result consumes the key.
     */
    private Boolean onKeyUpHandler(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return false;
	}

    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event)  {
        if (onKeyUpHandler(keyCode, event))
            return true;
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls see it, then runs the hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    /**
     * Acts only for a created, current instance. It dismisses open message boxes, raises
     * activity_pause with isFinishing as UserClosed, and, unless dontPause is set, marks the
     * process paused and clears mostCurrent. An instance that is not finishing is remembered in
     * previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ffacturaver) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ffacturaver) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    /**
     * Clears previousOne so a later onCreate does not try to finish this instance.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. The resume event is posted only when create has already
     * finished; on first start activityBA is still null and afterFirstLayout raises resume itself.
     */
    @Override 
	public void onResume() {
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
     * Posted resume event that holds its activity weakly and does nothing if a different instance
     * became current before it ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
		    ffacturaver mc = mostCurrent;
	        if (mc == null || mc != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ffacturaver) Resume **");
		    if (mc != mostCurrent)
                    return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Hands the result to the runtime, which routes it to the caller that started the activity for
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and recreates this instance's wrappers and
	 * grid settings.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Converts each permission result to a boolean granted flag and raises
	 * activity_permissionresult for it.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			// Permissions and results are paired by index, one event per permission.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Adds the grid ScrollView 3% below the top and 90% of the height tall, loads the facturaver
 * layout, then moves the toolbox to the bottom edge and shrinks the grid down to it. Column widths
 * depend on orientation and must be set before _readsqltable, because _setheader and _addrow
 * position labels with them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Starts with an inner height of 0; each _addrow grows it to fit the rows.
mostCurrent._flxgrd.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._flxgrd.getPanel().setColor(Colors.Black);
mostCurrent._flxgrd.getPanel().setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// _table is the same inner panel, so its colour ends up as _linecolor, which shows through the
// gaps between cells as grid lines.
mostCurrent._table = mostCurrent._flxgrd.getPanel();
mostCurrent._table.setColor(ffacturaver._linecolor);
// For a 1000 px tall activity the grid starts at y 30 and is 900 px tall before the resize below.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._flxgrd.getObject()),(int) (0),Common.PerYToCurrent((float) (3),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._activity.LoadLayout("facturaver",mostCurrent.activityBA);
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
 // portrait
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
// In portrait, column 0 (id) and column 5 (Obs) are one grid line wide, so after _columnwidth_1
// subtracts that line they have zero visible width. Their text is still stored and read. For a 600
// px grid, columns 1 to 4 get 100, 93, 133 and 260 px, so all fit in the grid's width.
_columnwidth[(int) (0)] = _collinewidth;
_columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth()/(double)6);
_columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth()/(double)6.4);
_columnwidth[(int) (3)] = (int) (mostCurrent._flxgrd.getWidth()/(double)4.5);
_columnwidth[(int) (4)] = (int) (mostCurrent._flxgrd.getWidth()/(double)2.3);
_columnwidth[(int) (5)] = _collinewidth;
 }else { 
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._pnltoolbox.setLeft((int) (0));
mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
mostCurrent._flxgrd.setWidth(mostCurrent._activity.getWidth());
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
// In landscape only column 0 is hidden. For a 1200 px grid, columns 1 to 5 get 160, 179, 179, 342
// and 333 px.
_columnwidth[(int) (0)] = _collinewidth;
_columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth()/(double)7.5);
_columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth()/(double)6.7);
_columnwidth[(int) (3)] = (int) (mostCurrent._flxgrd.getWidth()/(double)6.7);
_columnwidth[(int) (4)] = (int) (mostCurrent._flxgrd.getWidth()/(double)3.5);
_columnwidth[(int) (5)] = (int) (mostCurrent._flxgrd.getWidth()/(double)3.6);
 };
{
final int step36 = 1;
final int limit36 = (int) (_numberofcolumns-1);
// Each label is one column line narrower than its step; with a 4 px line, a 100 px column gets a
// 96 px label and a 4 px gap.
for (int _i = (int) (0); (step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36); _i = ((int)(0 + _i + step36))) {
_columnwidth_1[_i] = (int) (_columnwidth[_i]-_collinewidth);
 }
};
// The grid is rebuilt here, so any old selection index and document id would point at the wrong
// row.
_selectedrow = (int) (-1);
_codfactsel = (int) (0);
mostCurrent._selecteditems.Initialize();
// Both the grid dates and the PDF date use this day-month-year pattern with dashes.
DateTime.setDateFormat("dd-MM-yyyy");
try {
if (!_sql1.IsInitialized()) { 
_sql1.Initialize(mdl._dbpath,mdl._dbfilename,true);
 };
// Runs synchronously until the 350-row prompt, where it returns and resumes later, so the lines
// below can run before loading ends.
_readsqltable();
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
Common.LogImpl("637617721",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
Common.MsgboxAsync(BA.ObjectToCharSequence("No se ha logrado acceder a los datos"),BA.ObjectToCharSequence("Atención"),processBA);
 };
mostCurrent._txtobs.setColor(Colors.LightGray);
mostCurrent._btn2do.setVisible(true);
return "";
}
/**
 * Consumed keys return true; the runtime's key handler finishes the activity when BACK returns
 * false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
 // the back key first closes the observations panel
if (mostCurrent._panel1.getVisible()) { 
mostCurrent._panel1.setVisible(false);
return true;
 };
return false;
}
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Appends one row of six labels below the existing rows. The row index equals the current row
 * count, so a third row (index 2) with a 70 px pitch goes at y 140, and the table then becomes 210
 * px tall. Each label's tag holds its row and column for _cell_click.
 */
public static String  _addrow(String[] _values) throws Exception{
int _row = 0;
int _col = 0;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
weldelor.sidventas.fclientes._rowcol _rc = null;
int _x = 0;
// A row of the wrong length is logged and dropped, so _numberofrows and _getview stay consistent.
if (_values.length!=_numberofcolumns) { 
Common.LogImpl("638076421","Wrong number of values.",(int) (0));
return "";
 };
_row = _numberofrows();
_x = (int) (0);
{
final int step9 = 1;
final int limit9 = (int) (_numberofcolumns-1);
_col = (int) (0) ;
for (;(step9 > 0 && _col <= limit9) || (step9 < 0 && _col >= limit9) ;_col = ((int)(0 + _col + step9))  ) {
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
// The cell event prefix routes taps on every grid label to _cell_click.
_cell.Initialize(mostCurrent.activityBA,"cell");
_cell.setText(BA.ObjectToCharSequence(_values[_col]));
_cell.setGravity(_alignment[_col]);
_cell.setTextSize(_fontsize[_col]);
_cell.setTextColor(_fontcolor[_col]);
_cell.setColor(_cellcolor[_col]);
// Only the Row and Col fields of this record type are used here.
_rc = new weldelor.sidventas.fclientes._rowcol();
_rc.Initialize();
_rc.Col = _col;
_rc.Row = _row;
_cell.setTag((Object)(_rc));
// The label is drawn _columnwidth_1 wide, while x advances by the full _columnwidth, leaving the
// line gap.
mostCurrent._table.AddView((android.view.View)(_cell.getObject()),_x,(int) (_rowheight*(_row)),_columnwidth_1[_col],_rowheight_1);
_x = (int) (_x+_columnwidth[_col]);
 }
};
mostCurrent._table.setHeight((int) (_numberofrows()*_rowheight));
return "";
}
/**
 * With a selected document, disables the button, copies the current client code, stores the
 * document id in mdl._gflag2 for _dofacturaydetalle, and starts PDF output for e-mail. Without a
 * selection it shows a message; exceptions are only logged.
 */
public static String  _btn2do_click() throws Exception{
try {
if (_codfactsel>0) { 
// _dooutput returns at its first Sleep; ResumableSub_DoOutput enables the button again when done.
mostCurrent._btn2do.setEnabled(false);
_codclisel = (int) (mdl._clienteact._codigo());
// Must be set before _dooutput, because the PDF queries use mdl._gflag2, not _codfactsel.
mdl._gflag2 = _codfactsel;
 // send by e-mail
_metodoenvio = (int) (0);
_dooutput();
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Seleccione un Comprobante"),BA.ObjectToCharSequence("Envio Individual"),processBA);
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
Common.LogImpl("638862870",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
return "";
}
/**
 * Same path as a short click; only _metodoenvio 1 differs, so the finished PDF goes to a share
 * intent.
 */
public static String  _btn2do_longclick() throws Exception{
try {
if (_codfactsel>0) { 
mostCurrent._btn2do.setEnabled(false);
_codclisel = (int) (mdl._clienteact._codigo());
mdl._gflag2 = _codfactsel;
 // share through another app
_metodoenvio = (int) (1);
_dooutput();
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Seleccione un Comprobante"),BA.ObjectToCharSequence("Envio Individual"),processBA);
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.LogImpl("638928406",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
return "";
}
/**
 * Hides the observations panel without saving the text.
 */
public static String  _btncerrar_click() throws Exception{
mostCurrent._panel1.setVisible(false);
return "";
}
/**
 * Empty text deletes an existing FacturaObs row, or does nothing if there is none; non-empty text
 * inserts a new row or updates the existing one by CodFac. The grid's Obs cell is then updated,
 * and the panel closes even after an error.
 */
public static String  _btnguardarobs_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _values = null;
anywheresoftware.b4a.objects.collections.Map _where = null;
anywheresoftware.b4a.objects.collections.List _rs = null;
_values = new anywheresoftware.b4a.objects.collections.Map();
_where = new anywheresoftware.b4a.objects.collections.Map();
_rs = new anywheresoftware.b4a.objects.collections.List();
try {
// Trimming makes whitespace-only text count as empty, so it deletes rather than stores blanks.
if ((mostCurrent._txtobs.getText().trim()).equals("")) { 
if (_hayobs) { 
_where.Initialize();
_where.Put((Object)("CodFac"),(Object)(_codfactsel));
dbutils._deleterecord(mostCurrent.activityBA,_sql1,"FacturaObs",_where);
 };
 }else {
_values.Initialize();
_values.Put((Object)("Obs"),(Object)(mostCurrent._txtobs.getText().trim()));
if (!_hayobs) { 
_values.Put((Object)("CodFac"),(Object)(_codfactsel));
// UniqueID is given the document id, the same value as CodFac.
_values.Put((Object)("UniqueID"),(Object)(_codfactsel));
_rs.Initialize();
_rs.Add((Object)(_values.getObject()));
dbutils._insertmaps(mostCurrent.activityBA,_sql1,"FacturaObs",_rs);
 }else {
_where.Initialize();
_where.Put((Object)("CodFac"),(Object)(_codfactsel));
dbutils._updaterecordmap(mostCurrent.activityBA,_sql1,"FacturaObs",_values,_where);
 };
 };
// Writes into the highlighted row, which matches _codfactsel because _cell_click sets both; the
// untrimmed text is shown.
_getview(_selectedrow,(int) (5)).setText(BA.ObjectToCharSequence(mostCurrent._txtobs.getText()));
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),false);
 };
mostCurrent._panel1.setVisible(false);
return "";
}
/**
 * Only with rows loaded, it shows a progress dialog and opens fFacturaVerMinutaVta; this sub does
 * not hide the dialog.
 */
public static String  _btnminuta_click() throws Exception{
if (_numberofrows()>0) { 
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aguarde..."));
Common.StartActivity(processBA,(Object)("fFacturaVerMinutaVta"));
 };
return "";
}
/**
 * Needs loaded rows and a selection, otherwise nothing happens. It loads the document's
 * observation, sets _hayobs from whether a row came back, and shows the panel; a missing row gives
 * null and an empty text box.
 */
public static String  _btnobs_click() throws Exception{
String _obs = "";
try {
if (_numberofrows()>0 && _codfactsel>0) { 
_hayobs = false;
_obs = _sql1.ExecQuerySingleResult("Select Obs FROM FacturaObs WHERE CodFac="+BA.NumberToString(_codfactsel));
if (_obs != null) { 
mostCurrent._txtobs.setText(BA.ObjectToCharSequence(_obs));
_hayobs = true;
 }else {
mostCurrent._txtobs.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._panel1.setVisible(true);
 };
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.LogImpl("638600724",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
return "";
}
/**
 * With no rows nothing happens; with rows but no selection a message asks for a document.
 */
public static String  _btnselec_click() throws Exception{
try {
if (_numberofrows()>0) { 
if (_codfactsel>0) { 
// Opens only for a selected document; _codfactsel is public static, so the detail screen reads it.
Common.StartActivity(processBA,(Object)("fFacturaVerDetalle"));
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Seleccione un Comprobante"),BA.ObjectToCharSequence("Atención"),processBA);
 };
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("638535178",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),false);
 };
return "";
}
/**
 * Sender is the tapped label; its tag gives the row to highlight. Column 0 text is parsed as a
 * double and cast, so "1523" becomes 1523; a non-numeric id throws out of this sub.
 */
public static String  _cell_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
weldelor.sidventas.fclientes._rowcol _rc = null;
_cell = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView) Common.Sender(mostCurrent.activityBA));
_rc = (weldelor.sidventas.fclientes._rowcol) _cell.getTag();
_selectrow(_rc.Row);
 // the first column holds the invoice id
_codfactsel = (int) (Double.parseDouble(_getview(_rc.Row,(int) (0)).getText()));
return "";
}
/**
 * Removes labels from the last index down so the remaining indices stay valid during removal, then
 * sets the height to 0. The header panel is not part of _table and stays.
 */
public static String  _clearall() throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
_i = (int) (mostCurrent._table.getNumberOfViews()-1) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2)) ) {
mostCurrent._table.RemoveViewAt(_i);
 }
};
mostCurrent._table.setHeight((int) (0));
mostCurrent._selecteditems.Clear();
return "";
}
/**
 * Draws the document body for the id in mdl._gflag2 on the PDF page, with y measured upward from
 * the bottom in points. It returns whether the company header should be added and returns false,
 * drawing nothing, when the id matches no document joined to a client.
 */
public static boolean  _dofacturaydetalle() throws Exception{
 // true when the document type also gets the company header
boolean _conencabezado = false;
int _tipofactura = 0;
String _codtipo = "";
String _letra = "";
String _titulo = "";
String _resultado = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _tmp = "";
String _cli = "";
int _sitiva = 0;
int _y = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
int _codigo = 0;
double _cantid = 0;
String _detalle = "";
double _preciounit = 0;
double _ivaporc = 0;
int _ancho = 0;
int _i = 0;
mostCurrent._mpdffilewriter.setFont("Symbol","Helvetica");
mostCurrent._mpdffilewriter.setFont("Type1","Helvetica");
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT Clientes.*, Factura.* FROM clientes,factura WHERE Clientes.UniqueID=Factura.Cli_fac AND Factura.UniqueID="+BA.NumberToString(mdl._gflag2)+" ORDER BY Factura.UniqueID DESC"));
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition((int) (0));
_tipofactura = _cursor1.GetInt("Category");
_titulo = "Factura ";
// Categories 1, 2 and 3 print a letter box and a header. Category 12 picks its code from the
// letter: "A" gives "03", "B" gives "8", anything else "13". Categories 10, 13 and 15 only change
// the title, with no letter. For example, category 12 with letter B gives title Nota de Credito,
// code 8, header true.
switch (_tipofactura) {
case 1: {
_letra = _cursor1.GetString("let_fac");
_codtipo = "01";
_conencabezado = true;
 break; }
case 2: {
_letra = _cursor1.GetString("let_fac");
_codtipo = "06";
_conencabezado = true;
 break; }
case 3: {
_letra = _cursor1.GetString("let_fac");
_codtipo = "";
_conencabezado = true;
 break; }
case 10: {
_titulo = "Presupuesto";
 break; }
case 15: {
_titulo = "Nota de Pedido";
 break; }
case 12: {
_letra = _cursor1.GetString("let_fac");
if ((_letra).equals("A")) { 
_codtipo = "03";
 }else if((_letra).equals("B")) { 
_codtipo = "8";
 }else {
_codtipo = "13";
 };
_conencabezado = true;
_titulo = "Nota de Credito";
 break; }
case 13: {
_titulo = "NtCr Interna";
 break; }
default: {
_titulo = " - -";
 break; }
}
;
// Only categories that read let_fac can fill the letter, so titles without a letter print no box.
if (_letra.length()>0) { 
 // letter box at the top centre of the page
_gettextwidth(mostCurrent._activity,_letra,(int) (36));
// The cast gives 257. The letter is drawn at 36 pt, its code 9 points lower at 8 pt, and the box
// starts at (252, 772), 35 wide and 40 tall.
int _xletra = (int) 257.5;
mostCurrent._mpdffilewriter.addText(_xletra,782,36,_letra);
mostCurrent._mpdffilewriter.addText(_xletra-2,773,8,("COD."+_codtipo));
mostCurrent._mpdffilewriter.addRectangle(_xletra-5,772,35,40);
 };
// NumberFormat2 pads the point of sale to 4 digits and the number to 8, with no decimals or
// grouping, so point 3 and number 125 give "Factura 0003 - 00000125". A non-numeric value throws
// out of the method.
_resultado = _titulo+" "+Common.NumberFormat2(Double.parseDouble(_cursor1.GetString("pv_fac")),(int) (4),(int) (0),(int) (0),false)+" - "+Common.NumberFormat2(Double.parseDouble(_cursor1.GetString("Nro_fac")),(int) (8),(int) (0),(int) (0),false);
// The same title becomes the file name and appears in the mail subject and text.
_mpdffilenombre = _resultado;
mostCurrent._mpdffilewriter.addText((int) 332.5,Common.Abs(-797),13,_resultado);
mostCurrent._mpdffilewriter.addText(425,Common.Abs(-782),13,("Fecha: "+DateTime.Date(_cursor1.GetLong("fec_fac")*1000L)));
_sitiva = 0;
// A failure anywhere in the client block is logged and toasted, and drawing continues with the
// item lines.
try {
_clienteemail = _cursor1.GetString("maiclie");
_cli = "Cliente: "+BA.NumberToString(_cursor1.GetInt("cli_fac"))+"  "+_cursor1.GetString("NomClie");
_tmp = "Direccion: "+_cursor1.GetString("DocClie");
// A failed locality lookup only leaves the locality off the address line.
try {
_tmp = _tmp+"  "+main._sql1.ExecQuerySingleResult2("SELECT desloca FROM Localidad Where UniqueID=?",new String[]{BA.NumberToString(_cursor1.GetInt("LocNroClie"))});
 } 
       catch (Exception e67) {
			processBA.setLastException(e67);
Common.LogImpl("639256175",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
mostCurrent._mpdffilewriter.addText(20,Common.Abs(-712),11,_cli);
mostCurrent._mpdffilewriter.addText(20,Common.Abs(-702),11,_tmp);
// Categories 10 and above, except 12, skip CUIT, VAT situation and sale terms. _sitiva stays 0
// there, so item prices below include VAT.
if (_tipofactura>=10 && _tipofactura!=12) { 
_sitiva = 0;
 }else {
String _cuit = "CUIT: "+_cursor1.GetString("CUIclie");
// A non-numeric sitClie throws and skips the rest of this block.
_sitiva = (int) (Double.parseDouble(_cursor1.GetString("sitClie")));
_tmp = "Sit.IVA: "+main._sql1.ExecQuerySingleResult2("SELECT des_sitIVA FROM sitiva Where UniqueID=?",new String[]{BA.NumberToString(_sitiva)});
// The measured width places the sale terms right after the VAT text on the same line.
_ancho = _gettextwidth(mostCurrent._activity,_tmp,(int) (11));
mostCurrent._mpdffilewriter.addText(550,Common.Abs(-712),11,_cuit);
mostCurrent._mpdffilewriter.addText(20,Common.Abs(-692),11,_tmp);
// con_fac 0 means cash; any other value prints current account with its due date, again converted
// from seconds.
if (_cursor1.GetInt("con_fac")==0) { 
mostCurrent._mpdffilewriter.addText(_ancho+20,Common.Abs(-692),11,"Cond.Venta: Contado");
 }else {
mostCurrent._mpdffilewriter.addText(_ancho+20,Common.Abs(-692),11,("Cond.Venta: CtaCte  (Vto: "+DateTime.Date(_cursor1.GetLong("Ven_fac")*1000L)+")"));
 };
mostCurrent._mpdffilewriter.addRectangle(20,Common.Abs(-687),555,40);
 };
 } 
       catch (Exception e96) {
			processBA.setLastException(e96);
Common.LogImpl("639256211",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
Common.ToastMessageShow(BA.ObjectToCharSequence("error info clientes "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),false);
 };
// Column headings sit at y 673, with a rule just below at 672.
mostCurrent._mpdffilewriter.addText(20,Common.Abs(-673),9,"Codigo     Cantidad");
mostCurrent._mpdffilewriter.addText(210,Common.Abs(-673),9,"Detalle");
mostCurrent._mpdffilewriter.addText(393,Common.Abs(-673),9,"%IVA");
mostCurrent._mpdffilewriter.addText(443,Common.Abs(-673),9,"P.Unit.");
mostCurrent._mpdffilewriter.addText(525,Common.Abs(-673),9,"P.Total");
mostCurrent._mpdffilewriter.addLine(18,672,565,672);
// The first item is drawn 10 points lower, at 661, and each later item another 10 lower; the 30th
// lands at 371.
_y = Common.Abs(-671);
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM FacturaDeta WHERE CodFac_movFAc="+BA.NumberToString(mdl._gflag2)+" ORDER BY Des_movFac"));
{
final int step70 = 1;
final int limit70 = (int) (_cursor2.getRowCount()-1);
_i = (int) (0) ;
for (;(step70 > 0 && _i <= limit70) || (step70 < 0 && _i >= limit70) ;_i = ((int)(0 + _i + step70)) ) {
_y = (int) (_y-10);
_cursor2.setPosition(_i);
_codigo = _cursor2.GetInt("mer_movFAc");
_cantid = _cursor2.GetDouble("can_movFac");
_detalle = _cursor2.GetString("Des_movFac");
 // situation 1 shows prices without VAT
if (_sitiva==1) { 
_preciounit = _cursor2.GetDouble("pun_movFac");
 }else {
// Other situations add the per-unit VAT: unit 100, VAT 42 and quantity 2 give 121.
_preciounit = _cursor2.GetDouble("pun_movFac")+_cursor2.GetDouble("iva_movFac")/_cursor2.GetDouble("can_movFac");
 };
_ivaporc = _cursor2.GetDouble("ivaPorc_movfac");
mostCurrent._mpdffilewriter.addText(20,_y,10,BA.NumberToString(_codigo));
// With decimal stock enabled the quantity shows two decimals, otherwise none.
if (mdl._empdatosact._decimalenstock==1) { 
_tmp = Common.NumberFormat2(_cantid,(int) (1),(int) (2),(int) (2),false);
 }else {
_tmp = Common.NumberFormat(_cantid,(int) (1),(int) (0));
 };
_ancho = _gettextwidth(mostCurrent._activity,_tmp,(int) (10));
// Quantity is centred on x 90; a text 14 points wide starts at 83. Unit and total prices are
// centred on 475 and 560 the same way.
mostCurrent._mpdffilewriter.addText((int) (90.0-_ancho/2.0),_y,10,_tmp);
mostCurrent._mpdffilewriter.addText(130,_y,10,_detalle);
mostCurrent._mpdffilewriter.addText(395,_y,10,Common.NumberFormat2(_ivaporc,(int) (1),(int) (2),(int) (2),false));
_tmp = Common.NumberFormat2(_preciounit,(int) (1),(int) (2),(int) (2),false);
_ancho = _gettextwidth(mostCurrent._activity,_tmp,(int) (10));
mostCurrent._mpdffilewriter.addText((int) (475.0-_ancho/2.0),_y,10,_tmp);
_tmp = Common.NumberFormat2(_preciounit*_cantid,(int) (1),(int) (2),(int) (2),false);
_ancho = _gettextwidth(mostCurrent._activity,_tmp,(int) (10));
mostCurrent._mpdffilewriter.addText((int) (560.0-_ancho/2.0),_y,10,_tmp);
 }
};
_cursor2.Close();
// Same category rule as the customer block. Without VAT details, only Total is printed, at y 60.
// Otherwise Neto (100), IVA (80) and, when non-zero, Impuestos (60) are printed, with Total below
// them at y 40.
if (_tipofactura>=10 && _tipofactura!=12) { 
_y = Common.Abs(72);
mostCurrent._mpdffilewriter.addLine(15,_y,595-20,_y);
 }else {
int _ylinea = Common.Abs(112);
mostCurrent._mpdffilewriter.addLine(15,_ylinea,595-20,_ylinea);
_y = Common.Abs(100);
mostCurrent._mpdffilewriter.addText(445,_y,10,"Neto:");
_tmp = Common.NumberFormat2(_cursor1.GetDouble("net_fac"),(int) (1),(int) (2),(int) (2),false);
_ancho = _gettextwidth(mostCurrent._activity,_tmp,(int) (10));
// Amounts are right-aligned at x 576, so a 40-point-wide number starts at 536.
mostCurrent._mpdffilewriter.addText(576-_ancho,_y,10,_tmp);
mostCurrent._mpdffilewriter.addText(445,_y-20,10,"IVA:");
_tmp = Common.NumberFormat2(_cursor1.GetDouble("iva_fac"),(int) (1),(int) (2),(int) (2),false);
_ancho = _gettextwidth(mostCurrent._activity,_tmp,(int) (10));
mostCurrent._mpdffilewriter.addText(576-_ancho,_y-20,10,_tmp);
if (_cursor1.GetDouble("imp_fac").doubleValue()!=0.0) { 
_tmp = Common.NumberFormat2(_cursor1.GetDouble("imp_fac"),(int) (1),(int) (2),(int) (2),false);
mostCurrent._mpdffilewriter.addText(445,_y-40,10,"Impuestos:");
_ancho = _gettextwidth(mostCurrent._activity,_tmp,(int) (10));
mostCurrent._mpdffilewriter.addText(575-_ancho,_y-40,10,_tmp);
 };
_y = Common.Abs(52);
 };
mostCurrent._mpdffilewriter.addText(445,_y-12,13,"Total:");
_tmp = Common.NumberFormat2(_cursor1.GetDouble("tot_fac"),(int) (1),(int) (2),(int) (2),false);
_ancho = _gettextwidth(mostCurrent._activity,_tmp,(int) (12));
mostCurrent._mpdffilewriter.addText(576-_ancho,_y-12,13,_tmp);
_cursor1.Close();
 }else {
_conencabezado = false;
_cursor1.Close();
 };
return _conencabezado;
}
/**
 * Draws the company block at the top of the page: address, phone, CUIT, VAT situation and vendor
 * come from EmpresaDatos row 1, and the name suffix, gross-income and activity-start texts come
 * from row 2. A framed box 555 by 80 at (20, 732) closes it. It is only called after the body when
 * the category asks for a header.
 */
public static String  _doheader() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _dir = "";
int _sitiva = 0;
String _tel = "";
String _cuit = "";
String _ingbrutos = "";
String _finact = "";
String _empresa = "";
String _nombreempresa = "";
int _centrox = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur2 = null;
String _tmp2 = "";
String _vdor = "";
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM EmpresaDatos WHERE UniqueID=1"));
if (_cursor1.getRowCount()>0) { 
try {
_cursor1.setPosition((int) (0));
_dir = _cursor1.GetString("dir_emp");
_tel = _cursor1.GetString("tel_emp");
_cuit = _cursor1.GetString("cui_emp");
_sitiva = _cursor1.GetInt("sit_emp");
_vdor = _cursor1.GetString("npvorg");
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("639321622",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
 };
_cursor1.Close();
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM EmpresaDatos WHERE UniqueID=2"));
// If row 1 was missing, _sitiva is still 0 and that id is looked up.
_tmp2 = main._sql1.ExecQuerySingleResult2("SELECT des_sitIVA FROM sitiva Where UniqueID=?",new String[]{BA.NumberToString(_sitiva)});
if (_cur2.getRowCount()>0) { 
try {
_cur2.setPosition((int) (0));
_empresa = _cur2.GetString("Nom_Emp");
_ingbrutos = _cur2.GetString("cui_emp");
_finact = _cur2.GetString("tel_emp");
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
Common.LogImpl("639321636",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
 };
_cur2.Close();
// The printed name comes from the mdl company data, not from the EmpresaDatos rows.
_nombreempresa = mdl._empdatosact._empresanombre();
if (_empresa.length()>0) { 
_empresa = "de "+_empresa;
 };
_cuit = "CUIT: "+_cuit;
_ingbrutos = "IngBrutos: "+_ingbrutos;
_finact = "F.Inic.Act: "+_finact;
_gettextwidth(mostCurrent._activity,_finact,(int) (11));
_vdor = "Vdor: "+_vdor;
 // horizontal centre of an A4 page, 595 points wide
_centrox = (int) 297.5;
mostCurrent._mpdffilewriter.setFont("Symbol","Helvetica");
mostCurrent._mpdffilewriter.setFont("Type1","Helvetica");
// Names under 25 characters get 16 pt at x 51; longer ones get 14 pt at x 20 to fit.
if (_nombreempresa.length()<25) { 
mostCurrent._mpdffilewriter.addText(51,792,16,_nombreempresa);
 }else {
mostCurrent._mpdffilewriter.addText(20,792,14,_nombreempresa);
 };
mostCurrent._mpdffilewriter.addText(30,772,9,_empresa);
mostCurrent._mpdffilewriter.addText(30,762,11,_dir);
mostCurrent._mpdffilewriter.addText(30,752,9,_tel);
mostCurrent._mpdffilewriter.addText(30,742,9,_tmp2);
mostCurrent._mpdffilewriter.addText(_centrox+15,762,11,_cuit);
mostCurrent._mpdffilewriter.addText(_centrox+15,752,11,_ingbrutos);
// With _centrox 297, the vendor text goes at 297 + 148.5 + 20 = 465.5, cast to 465.
mostCurrent._mpdffilewriter.addText((int) (_centrox+(_centrox/2.0)+20.0),752,10,_vdor);
mostCurrent._mpdffilewriter.addText(_centrox+15,742,11,_finact);
mostCurrent._mpdffilewriter.addRectangle(20,732,555,80);
return "";
}
/**
 * Starts the output state machine; the call returns at its first Sleep, and the rest runs from the
 * message loop.
 */
public static void  _dooutput() throws Exception{
ResumableSub_DoOutput rsub = new ResumableSub_DoOutput(null);
rsub.resume(processBA, null);
}
/**
 * In this state machine, state holds the next step and catchState holds the step to jump to when a
 * step throws (9, which shows the error). Every path ends in state 10, which hides the progress
 * dialog and enables _btn2do again.
 */
public static class ResumableSub_DoOutput extends BA.ResumableSub {
/**
 * Both entry points pass null, and the steps use static fields and mostCurrent instead.
 */
public ResumableSub_DoOutput(weldelor.sidventas.ffacturaver parent) {
this.parent = parent;
}
weldelor.sidventas.ffacturaver parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state; the loop ends when a case returns, either to wait or at state
    // -1.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

// catchState 9 covers the steps from PDF setup through conversion, so any failure there ends in
// the error toast and state 10.
case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 9;
Common.ToastMessageShow(BA.ObjectToCharSequence("Aguarde...Generando PDF"),true);
 // A4 page size in points
mostCurrent._mpdffilewriter.Initialize(processBA,"PDFFileWriter",595,842);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Generando PDF...Aguarde"),false);
// The 50 ms sleep lets the toast and progress dialog draw before the drawing work; the run resumes
// in state 11, which leads to state 4.
Common.Sleep(mostCurrent.activityBA,this,(int) (50));
this.state = 11;
return;

case 4:
this.state = 7;
// The header is only drawn, in state 6, when the body asks for it, and always after the body.
if (_dofacturaydetalle()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_doheader();
break;

case 7:
this.state = 10;
// The converted text reaches _pdffilewriter_conversiondone through the PDFFileWriter
// ConversionDone event, which saves and sends the file.
mostCurrent._mpdffilewriter.ConverseDocument();
break;

case 9:
this.state = 10;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),false);
break;

case 10:
this.state = -1;
this.catchState = 0;
Common.ProgressDialogHide();
mostCurrent._btn2do.setEnabled(true);
break;

case 11:
this.state = 4;
break;

            }
        } catch (Exception e) {
            // With catchState 0 no handler is active and the exception propagates; otherwise the
            // loop jumps to the handler state and the exception is kept for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Measures text the way a plain label would draw it at the given size and returns the width in
 * dip; a string measuring 60 px at density 2 returns 30. The PDF layout code uses the result to
 * centre or right-align numbers.
 */
public static int  _gettextwidth(anywheresoftware.b4a.objects.ActivityWrapper _act,String _texto,int _tamanio) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_cvs.Initialize((android.view.View)(_act.getObject()));
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setTextSize(_tamanio);
_label1.setText(BA.ObjectToCharSequence(_texto));
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _label1.getObject());
_jo.RunMethod("setPadding",new Object[]{(Object)(0),(Object)(0),(Object)(0),(Object)(0)});
_jo.RunMethod("setIncludeFontPadding",new Object[]{false});
// Pixels are converted to dip, which the PDF code uses as points.
return (int) (_cvs.MeasureStringWidth(_label1.getText(),_label1.getTypeface(),_label1.getTextSize())/(double)Common.Density);
}
/**
 * Finds a cell by its index in _table, row * 6 + col, so row 3, column 5 is view 23. This relies
 * on _table holding only cell labels in the order _addrow adds them.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
_cell = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView) mostCurrent._table.GetView((int) (_row*_numberofcolumns+_col)).getObject());
return _cell;
}
/**
 * Recreates this instance's wrappers and grid settings. The two width arrays are sized 6 to match
 * _numberofcolumns, and every style array has one entry per column except the header colours.
 */
public static String  _globals() throws Exception{
mostCurrent._mpdffilewriter = new com.rootsoft.pdfwriter.myPDFWriter();
mostCurrent._mpdffonts = new com.rootsoft.pdfwriter.StandardFonts();
mostCurrent._mpdfpapersize = new com.rootsoft.pdfwriter.PaperSize();
_mpdfcontent = "";
_mpdffilenombre = "";
_metodoenvio = 0;
mostCurrent._btnselec = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._flxgrd = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnltoolbox = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._table = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecteditems = new anywheresoftware.b4a.objects.collections.Map();
_numberofcolumns = 0;
_rowheight = 0;
_rowheight_1 = 0;
_linecolor = 0;
_columnwidth = new int[(int) (6)];
;
_columnwidth_1 = new int[(int) (6)];
;
_collinewidth = 0;
_rowlinewidth = 0;
_selectedrow = 0;
_selectedrowcolor = 0;
_selectedrowcolor = Colors.LightGray;
_numberofcolumns = (int) (6);
_collinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_rowlinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_rowheight = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34))+_rowlinewidth);
_rowheight_1 = (int) (_rowheight-_rowlinewidth);
_linecolor = Colors.Blue;
_headercolor = new int[]{Colors.RGB((int) (0),(int) (255),(int) (255))};
_headerfontcolor = new int[]{Colors.Black};
_cellcolor = new int[]{Colors.White,Colors.White,Colors.White,Colors.White,Colors.White,Colors.White};
_fontcolor = new int[]{Colors.Black,Colors.Black,Colors.RGB((int) (0),(int) (0),(int) (153)),Colors.Black,Colors.Black,Colors.Black};
_fontsize = new float[]{(float) (12),(float) (13),(float) (13),(float) (14),(float) (15),(float) (15)};
// Column 0 is centred, columns 1, 4 and 5 are left-aligned, column 3 right-aligned and column 2
// only vertically centred.
_alignment = new int[]{Gravity.CENTER,Gravity.CENTER_VERTICAL+Gravity.LEFT,Gravity.CENTER_VERTICAL,Gravity.CENTER_VERTICAL+Gravity.RIGHT,Gravity.CENTER_VERTICAL+Gravity.LEFT,Gravity.CENTER_VERTICAL+Gravity.LEFT};
mostCurrent._lblcant = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblttl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncerrar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnguardarobs = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnobs = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtobs = new anywheresoftware.b4a.objects.EditTextWrapper();
_hayobs = false;
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn2do = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Integer row count from the label count; 18 labels give 3 rows.
 */
public static int  _numberofrows() throws Exception{
return (int) (mostCurrent._table.getNumberOfViews()/(double)_numberofcolumns);
}
/**
 * Builds the file name from the title without spaces, so "Factura 0003 - 00000125" becomes
 * "Factura0003-00000125.pdf", and writes the content as UTF-8 to the starter provider's shared
 * folder. It then e-mails or shares the file by _metodoenvio; any failure shows as a toast.
 */
public static String  _pdffilewriter_conversiondone(String _content) throws Exception{
String _filename = "";
try {
_filename = _mpdffilenombre.replace(" ","")+".pdf";
_mpdfcontent = _content;
Common.ToastMessageShow(BA.ObjectToCharSequence("Exito. Generacion de Documento completa."),false);
mostCurrent._mpdffilewriter.outputToFile(starter._provider._sharedfolder,_filename,_mpdfcontent,"UTF-8");
Common.ToastMessageShow(BA.ObjectToCharSequence("PDF Guardado en: "+_filename),false);
if (_metodoenvio==0) { 
_sendemail(_clienteemail,mdl._empdatosact._empresanombre()+" le informa que ya se encuentra disponible su comprobante "+_mpdffilenombre+".\nEl comprobante se encuentra adjunto en este mensaje con formato PDF.","Comprobante Adjunto "+_mpdffilenombre,_mpdffilenombre.replace(" ","")+".pdf");
 }else {
_sharefile((_mpdffilenombre.replace(" ","")+".pdf"),_clienteemail,mdl._empdatosact._empresanombre()+" le informa que ya se encuentra disponible su comprobante "+_mpdffilenombre+".\nEl comprobante se encuentra adjunto en este mensaje con formato PDF.","Comprobante Adjunto "+_mpdffilenombre);
 };
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),false);
 };
return "";
}
/**
 * _globals does not reset these; _activity_create clears _codfactsel, as no row is selected then.
 */
public static String  _process_globals() throws Exception{
// Only creates the object; it is opened later with the mdl path and file name.
_sql1 = new anywheresoftware.b4a.sql.SQL();
_codfactsel = 0;
_codclisel = 0;
_clienteemail = "";
return "";
}
/**
 * Starts the grid loader; it returns at the first wait, and the rest runs from the message loop.
 */
public static void  _readsqltable() throws Exception{
ResumableSub_ReadSQLTable rsub = new ResumableSub_ReadSQLTable(null);
rsub.resume(processBA, null);
}
/**
 * State machine that loads every document into the grid, keeping its locals as fields so they
 * survive the wait on the 350-row prompt. State 57 ends every path, showing the total and hiding
 * the progress dialog.
 */
public static class ResumableSub_ReadSQLTable extends BA.ResumableSub {
public ResumableSub_ReadSQLTable(weldelor.sidventas.ffacturaver parent) {
this.parent = parent;
}
weldelor.sidventas.ffacturaver parent;
int limit20;
int step20;
String _str = "";
double _ttl = 0;
int _i = 0;
boolean _continuar = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String[] _row = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_str = "";
_ttl = 0;
_i = (int) (0);
_continuar = false;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aguarde..."));
break;

case 1:
// catchState 56 guards the whole load, while state 11 narrows it to 39 for each row.
this.state = 57;
this.catchState = 56;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 56;
_clearall();
break;

case 4:
this.state = 7;
if (!_sql1.IsInitialized()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_sql1.Initialize(mdl._dbpath,mdl._dbfilename,true);
break;

case 7:
this.state = 8;
// The left outer join keeps documents without a FacturaObs row, with a null Obs, and the newest id
// comes first. Only documents with sen_fac below 255 are listed.
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT NomClie,Factura.*,Obs FROM clientes,factura LEFT OUTER JOIN FacturaObs ON Factura.UniqueID=CodFac WHERE Clientes.UniqueID=Factura.Cli_fac AND sen_fac<255 ORDER BY UniqueID DESC"));
// Header texts for the six columns; _setheader ignores them once the header exists.
_row = new String[_numberofcolumns];
java.util.Arrays.fill(_row,"");
_row[(int) (0)] = "";
_row[(int) (1)] = "Comp";
_row[(int) (2)] = "Fecha";
_row[(int) (3)] = "Importe";
_row[(int) (4)] = "Cliente";
_row[(int) (5)] = "Obs";
_setheader(_row);
// Shows the full row count of the query, even if loading later stops at the prompt.
mostCurrent._lblcant.setText(BA.ObjectToCharSequence(Integer.valueOf(_cursor1.getRowCount())));
break;

case 8:
this.state = 54;
this.step20 = 1;
// The loop runs over states 58 and 59; with an empty cursor the limit is -1 and state 58 goes
// straight to state 54.
this.limit20 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
this.state = 58;
break;

case 10:
this.state = 11;
_row = new String[_numberofcolumns];
java.util.Arrays.fill(_row,"");
break;

case 11:
this.state = 40;
this.catchState = 39;
this.state = 13;
break;

case 13:
this.state = 14;
this.catchState = 39;
_cursor1.setPosition(_i);
// Column 0 holds the id that _cell_click reads back.
_row[(int) (0)] = _cursor1.GetString("UniqueID");
break;

case 14:
this.state = 31;
// The category becomes its position in the list: 1, 2, 3, 15, 10, 12 and 13 map to 0 through 6,
// and anything else goes to the default. For example, category 10 gives position 4, state 24 and
// the label Pres.
switch (BA.switchObjectToInt(_cursor1.GetInt("Category"),1,2,3,15,10,12,13)) {
case 0: {
this.state = 16;
break;
}
case 1: {
this.state = 18;
break;
}
case 2: {
this.state = 20;
break;
}
case 3: {
this.state = 22;
break;
}
case 4: {
this.state = 24;
break;
}
case 5: {
this.state = 26;
break;
}
case 6: {
this.state = 28;
break;
}
default: {
this.state = 30;
break;
}
}
break;

case 16:
this.state = 31;
_str = "FacA";
break;

case 18:
this.state = 31;
_str = "FacB";
break;

case 20:
this.state = 31;
_str = "FacC";
break;

case 22:
this.state = 31;
_str = "PreVnt";
break;

case 24:
this.state = 31;
_str = "Pres";
break;

case 26:
this.state = 31;
_str = "NtCrF";
break;

case 28:
this.state = 31;
_str = "NtCrP";
break;

case 30:
this.state = 31;
_str = " - -";
break;

case 31:
this.state = 32;
// Type label and number share the cell on two lines.
_row[(int) (1)] = _str+"\n"+_cursor1.GetString("Nro_fac");
_row[(int) (2)] = DateTime.Date(_cursor1.GetLong("fec_fac")*1000L);
_row[(int) (3)] = Common.NumberFormat2(_cursor1.GetDouble("tot_fac"),(int) (1),(int) (2),(int) (2),false);
_row[(int) (4)] = _cursor1.GetString("NomClie");
// _str is reused for the observation, which the outer join gives as null when there is none.
_str = _cursor1.GetString("Obs");
break;

case 32:
this.state = 37;
if (_str== null) { 
this.state = 34;
}else {
this.state = 36;
}
break;

case 34:
this.state = 37;
_row[(int) (5)] = "";
break;

case 36:
this.state = 37;
_row[(int) (5)] = _str;
break;

case 37:
this.state = 40;
// Only rows that get this far add to the total. A row that throws goes to state 39, is logged and
// skipped, and the loop continues.
_ttl = _ttl+_cursor1.GetDouble("tot_fac");
_addrow(_row);
break;

case 39:
this.state = 40;
this.catchState = 56;
Common.LogImpl("637814334",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
break;

case 40:
this.state = 53;
this.catchState = 56;
 // past 350 rows ask once whether to keep loading
if (_i>349) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 52;
// Once the user chooses to continue, _continuar stays true, so the prompt appears only once, after
// the row with index 350.
if (!_continuar) { 
this.state = 45;
}
break;

case 45:
this.state = 46;
// Suspends on the msgbox_result event; the resume returns here and continues in state 60 with the
// chosen button.
Common.Msgbox2Async(BA.ObjectToCharSequence("Hay más de 350 comprobantes a listar, continuar cargando?"),BA.ObjectToCharSequence("Atensión"),"Si continar","Parar","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result",processBA,this,null);
this.state = 60;
return;

case 46:
this.state = 51;
// Continuing sets _continuar; any other answer jumps to state 54, closing the cursor and keeping
// the 351 rows already added.
if (_result==DialogResponse.POSITIVE) { 
this.state = 48;
}else {
this.state = 50;
}
break;

case 48:
this.state = 51;
_continuar = true;
break;

case 50:
this.state = 51;
this.state = 54;
break;

case 51:
this.state = 52;
break;

case 52:
this.state = 53;
break;

case 53:
// State 59 advances the index and state 58 tests it against the limit.
this.state = 59;
break;

case 54:
this.state = 57;
_cursor1.Close();
break;

case 56:
this.state = 57;
this.catchState = 0;
Common.LogImpl("637814353",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
break;

case 57:
this.state = -1;
this.catchState = 0;
// The total is shown with two decimals even after an error, covering the rows added so far.
mostCurrent._lblttl.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_ttl,(int) (1),(int) (2),(int) (2),false)));
Common.ProgressDialogHide();
break;

case 58:
this.state = 54;
if ((step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20)) this.state = 10;
break;

case 59:
this.state = 58;
_i = ((int)(0 + _i + step20)) ;
break;

case 60:
this.state = 46;
// The message box result is the first event argument.
_result = (Integer) result[0];
break;

            }
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Restores the previous row's per-column colours, if any, then paints every cell of the new row in
 * the highlight colour. A row index beyond the grid makes _getview throw.
 */
public static String  _selectrow(int _row) throws Exception{
int _i = 0;
if (_selectedrow>-1) { 
{
final int step2 = 1;
final int limit2 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2)) ) {
_getview(_selectedrow,_i).setColor(_cellcolor[_i]);
 }
};
 };
_selectedrow = _row;
{
final int step6 = 1;
final int limit6 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6)) ) {
_getview(_row,_i).setColor(_selectedrowcolor);
 }
};
return "";
}
/**
 * Builds an e-mail intent with the PDF attached through the starter provider's file URI. The
 * read-permission flag lets the mail app open that URI; failures are shown as a toast.
 */
public static String  _sendemail(String _toaddress,String _texto,String _subj,String _adjto) throws Exception{
anywheresoftware.b4a.phone.Phone.Email _email = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
try {
_email = new anywheresoftware.b4a.phone.Phone.Email();
_email.To.Add(_toaddress);
_email.Subject = _subj;
_email.Body = _texto;
_email.Attachments.Add(starter._provider._getfileuri(_adjto));
_in = (anywheresoftware.b4a.objects.IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), _email.GetIntent());
 // FLAG_GRANT_READ_URI_PERMISSION
_in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),false);
 };
return "";
}
/**
 * Sets one cell's text through the row * 6 + col index used by _getview.
 */
public static String  _setcell(int _row,int _col,String _value) throws Exception{
_getview(_row,_col).setText(BA.ObjectToCharSequence(_value));
return "";
}
/**
 * Builds the header only once per instance, because _header is recreated in _globals and the check
 * below skips later calls. Header cells are half the cell height, so 68 gives 34, and the panel
 * overlaps the grid top by one pixel: a grid at y 60 puts it at 27.
 */
public static String  _setheader(String[] _values) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
int _col = 0;
int _x = 0;
int _headerheight = 0;
if (mostCurrent._header.IsInitialized()) { 
return "";
 };
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
Common.LogImpl("638141960","Head",(int) (0));
_x = (int) (0);
_headerheight = 0;
{
final int step5 = 1;
final int limit5 = (int) (_numberofcolumns-1);
_col = (int) (0) ;
for (;(step5 > 0 && _col <= limit5) || (step5 < 0 && _col >= limit5) ;_col = ((int)(0 + _col + step5))  ) {
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell.Initialize(mostCurrent.activityBA,"header");
_cell.setText(BA.ObjectToCharSequence(_values[_col]));
_cell.setGravity(Gravity.CENTER);
_cell.setTextSize((float) (_fontsize[_col]-2));
_cell.setColor(_headercolor[(int) (0)]);
_cell.setTextColor(_headerfontcolor[(int) (0)]);
_cell.setTag((Object)(_col));
_headerheight = (int) (_rowheight_1/(double)2);
mostCurrent._header.AddView((android.view.View)(_cell.getObject()),_x,(int) (0),_columnwidth_1[_col],_headerheight);
_x = (int) (_x+_columnwidth[_col]);
 }
};
mostCurrent._activity.AddView((android.view.View)(mostCurrent._header.getObject()),mostCurrent._flxgrd.getLeft(),(int) (mostCurrent._flxgrd.getTop()-_headerheight+1),mostCurrent._flxgrd.getWidth(),_headerheight);
return "";
}
/**
 * Sends the PDF through a generic share intent, with the file URI in EXTRA_STREAM and the message
 * and subject as extras. The recipient address is passed as the intent's data string, and the read
 * flag lets the receiving app open the file.
 */
public static String  _sharefile(String _filename,String _toa,String _texto,String _subj) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SEND",_toa);
_i.SetType("application/pdf");
_i.PutExtra("android.intent.extra.STREAM",(Object)(starter._provider._getfileuri(_filename)));
_i.PutExtra("android.intent.extra.TEXT",(Object)(_texto));
_i.PutExtra("android.intent.extra.SUBJECT",(Object)(_subj));
_i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),false);
 };
return "";
}
/**
 * Left empty; ResumableSub_ReadSQLTable waits for msgbox_result with WaitFor and reads the answer
 * from the event arguments.
 */
public static void  _msgbox_result(int _result) throws Exception{
}

/**
 * Runs main's process-global setup by reflection; any failure is rethrown unchecked, which stops
 * the create sequence.
 */
public static void initializeProcessGlobals() {
		try {
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
}
