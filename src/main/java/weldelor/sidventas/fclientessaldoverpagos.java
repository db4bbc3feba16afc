/*
 * Shows a read-only list of payments taken in one full-screen ListView, filled from two SQL
 * queries on main._sql1. Receipt lines come first, then cheque lines, and the title shows the sum
 * of the receipt amounts only. The lifecycle matches the other activity: processBA is built once,
 * the layout is polled, and afterFirstLayout runs _globals, which creates the ListView wrapper,
 * before _activity_create fills it. The pause and resume subs do nothing, so the list shows the
 * data as it stood when the activity was created.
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

public class fclientessaldoverpagos extends Activity implements B4AActivity{
	/**
	 * Cleared in onPause and set again in onResume; the static subs below reach the views and the
	 * activity BA only through it.
	 */
	public static fclientessaldoverpagos mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Passed to _activity_create, which ignores it and rebuilds the list on every creation.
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
     * Lets a new onCreate finish an earlier instance kept in the back stack, so only one copy of
     * the list exists.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The BA and its sub table are built once per process; a later creation finishes the
		// earlier instance instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.fclientessaldoverpagos");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fclientessaldoverpagos).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        // afterFirstLayout, reached through this poller, is where _globals and then
        // _activity_create run.
        WaitForLayout wl = new WaitForLayout();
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
            
            // The layout is re-polled every 5 ms until it has a width.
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
        if (this != mostCurrent)
			return;
       
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.fclientessaldoverpagos");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.fclientessaldoverpagos", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // _globals must run before activity_create: _activity_create calls Initialize on
        // _lstpagos, which would be null otherwise.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (fclientessaldoverpagos) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If a pause happened during activity_create, the resume is left to onResume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fclientessaldoverpagos) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
		// The list screen adds no menu items, so menuItems stays null and this returns false
		// unless a hook or another caller adds some.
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
		return fclientessaldoverpagos.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		
		// The screen defines no key subs, so both cached checks normally come out false and keys
		// get default handling; Back then closes the list.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
        // A pause before the first layout raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (fclientessaldoverpagos) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (fclientessaldoverpagos) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // The instance is kept so the next creation finishes it.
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
        // ResumeMessage raises activity_resume, and _activity_resume ignores it.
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
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (fclientessaldoverpagos) Resume **");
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
        // One permission event is raised per requested permission, though this screen has no
        // handler for it.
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
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Created in _globals and filled in _activity_create; each item's value is a UniqueID from either
 * a ClienteSaldo row or a Cheque row, and the item does not record which table it came from.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _lstpagos = null;
/**
 * The payments taken, as fClientesSaldo saves them: each document paid carries the receipt number
 * (NroRecibo), the amount paid (ImpPagado) and the payment date (FechT); the cheques of a receipt
 * are booked (Category 0) with its number in NroFactGuia.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// One cursor wrapper is reused for both queries; it is closed between them.
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
// Sums ImpPagado from the receipt rows only; cheque amounts are listed but never added.
double _total = 0;
mostCurrent._lstpagos.Initialize(mostCurrent.activityBA,"lstpagos");
// Fills the whole activity from the top-left corner; PerXToCurrent(100) and PerYToCurrent(100)
// give the full width and height in pixels.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lstpagos.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Sets the format DateTime.Date uses below, so both lists print day/month/two-digit year; the
// setting is not restored when this screen closes.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yy");
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Joins each ClienteSaldo row to its client through CliT to get NomClie, keeps only rows with a
// receipt number above 0, and puts the highest receipt numbers first.
_c.setObject((android.database.Cursor)(main._sql1.ExecQuery("SELECT NomClie,ClienteSaldo.* FROM ClienteSaldo,Clientes WHERE Clientes.UniqueID=CliT AND NroRecibo>0 ORDER BY NroRecibo DESC")));
// With zero rows the loop is skipped and the total stays 0, so the title reads "$0.00".
for (_i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
_total = _total+_c.GetDouble("ImpPagado");
// FechT holds seconds and is multiplied by 1000 for DateTime.Date, so 86400 becomes 86400000 ms.
// NumberFormat2(x, 1, 2, 2, False) gives at least one integer digit, exactly two decimals and no
// grouping, so 1234.5 prints "1234.50".
mostCurrent._lstpagos.AddTwoLines2(BA.ObjectToCharSequence("Recibo "+_c.GetString("NroRecibo")+" - "+_c.GetString("CliT")+" "+_c.GetString("NomClie")),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_c.GetLong("FechT")*1000L)+" Comp "+_c.GetString("NroT")+_c.GetString("LetraT")+" Pagado $"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("ImpPagado"),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+" Saldo $"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("SaldoT"),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)),(Object)(_c.GetString("UniqueID")));
 }
// Must close before setObject swaps in the second cursor.
_c.Close();
// The LEFT OUTER JOIN keeps cheques whose AuxInt matches no bank row, and for those Nmb comes back
// null. Only Category 0 cheques with a receipt number in NroFactGuia are listed, highest number
// first.
_c.setObject((android.database.Cursor)(main._sql1.ExecQuery("SELECT NomClie,Cheque.*,Nmb FROM Clientes,Cheque LEFT OUTER JOIN Banco ON Banco.UniqueID=AuxInt WHERE Clientes.UniqueID=Cliente AND Cheque.Category=0 AND NroFactGuia>0 ORDER BY NroFactGuia DESC")));
for (_i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
// A null bank name prints "Otro(No Listado)". FechaVenc is in seconds, like FechT, and shows as
// the payment date.
mostCurrent._lstpagos.AddTwoLines2(BA.ObjectToCharSequence("Recibo "+_c.GetString("NroFactGuia")+" - "+_c.GetString("Cliente")+" "+_c.GetString("NomClie")),BA.ObjectToCharSequence("Cheque "+_c.GetString("NroChq")+" "+(_c.GetString("Nmb")==null ? "Otro(No Listado)" : _c.GetString("Nmb"))+" $"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_c.GetDouble("Importe"),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+" Fch.Pago "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_c.GetLong("FechaVenc")*1000L)),(Object)(_c.GetString("UniqueID")));
 }
_c.Close();
// The total covers receipts only. Two receipt rows of 100 and 50.25 give "Pagos Recibidos
// $150.25", whatever the cheque rows hold.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Pagos Recibidos $"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
return "";
}
/**
 * Nothing is saved or released on pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * The list is not refreshed on resume; payments recorded meanwhile appear only after the activity
 * is created again.
 */
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Raised as "globals" from afterFirstLayout before activity_create, so every new instance gets a
 * fresh, uninitialized ListView wrapper.
 */
public static String  _globals() throws Exception{
mostCurrent._lstpagos = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
