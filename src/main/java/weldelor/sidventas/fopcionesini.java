/*
 * Lets the user enter or change the FTP server of the company channel and, when main._nohaybase is
 * true, the point of sale. activity_create loads the configini layout and fills the fields from
 * EmpDtFTP in starter._sqlpref. _btnaceptar_click validates the input and saves the server as the
 * one in use. Without a base, it also rewrites EmpDts and mdl._empdatosact._gpvnro, then finishes.
 * The surrounding lifecycle code waits for the first layout, raises globals, activity_create and
 * activity_resume through the shared processBA, and uses the static mostCurrent and previousOne to
 * keep a single live instance.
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

public class fopcionesini extends Activity implements B4AActivity{
	/**
	 * Static link through which the event subs read the text fields. It is null while paused,
	 * unless dontPause is set.
	 */
	public static fopcionesini mostCurrent;
	static boolean afterFirstLayout;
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
     * Set by onPause when this instance is not finishing; the next onCreate finishes that
     * instance.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA lives for the whole process. Only a later instance reaches the branch that
		// finishes a paused predecessor.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.fopcionesini");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fopcionesini).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Retries every 5 ms on the main handler until the layout has a width, then runs
     * afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @SuppressWarnings("deprecation")
		public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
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
        // Returns at once if a newer instance took over mostCurrent while the layout poll waited.
        if (this != mostCurrent)
			return;
       
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.fopcionesini");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.fopcionesini", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // _globals creates the text field and button wrappers, and activity_create then calls
        // setText on them, so this order is required.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (fopcionesini) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because an onCreate running during activity_create can replace the static
		// mostCurrent.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fopcionesini) Resume **");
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
		// If a hook handles the menu, the items collected by addMenuItem are not added.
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
		return fopcionesini.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// The keypress sub's existence is looked up once and cached. Back on API 18 and later is
		// answered through a posted runnable.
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
			// A null or true result from the sub consumes the key. False finishes the activity on
			// back, and returns false otherwise so the default handler runs.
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
        // _activity is null until the first layout has been handled, so an early pause raises no
        // event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (fopcionesini) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (fopcionesini) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An unfinished paused instance is remembered so that the next onCreate can finish it.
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
        // The first resume after create is raised by afterFirstLayout. Only later resumes post a
        // ResumeMessage.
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
			// The weakly held activity must still be mostCurrent when the message runs; otherwise
			// no resume is raised.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (fopcionesini) Resume **");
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
        // Each permission becomes its own activity_permissionresult event, with the permission
        // name and a granted flag.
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
            // The main class is found by the package name plus ".main". A missing class or method
            // is rethrown as a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Bound to the configini layout by LoadLayout. _globals creates these wrappers before that.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtservidor = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtusuario = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtclave = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpuerto = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaceptar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancelar = null;
/**
 * Shows the server fZipEnviaRecibe uses (EmpDtFTP row with Senal=1, else the first) and the point
 * of sale; the point of sale is only asked when there is no data, as it then comes from EmpDts.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
mostCurrent._activity.LoadLayout("configini",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Agregar al Canal de la Empresa"));
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Copies the row in use: the first row fills the fields, and any row with Senal 1 overwrites them.
// For example, rows with ID 1 (Senal 0), ID 2 (Senal 1) and ID 3 (Senal 0) leave the data of row
// 2. With no Senal 1 row, row 1 stays. With an empty table, the fields keep their layout text.
_c.setObject((android.database.Cursor)(starter._sqlpref.ExecQuery("SELECT * FROM EmpDtFTP ORDER BY ID")));
for (_i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
if (_i==0 || _c.GetInt("Senal")==1) { 
mostCurrent._txtservidor.setText(BA.ObjectToCharSequence(_c.GetString("Srvdr")));
mostCurrent._txtusuario.setText(BA.ObjectToCharSequence(_c.GetString("User")));
mostCurrent._txtclave.setText(BA.ObjectToCharSequence(_c.GetString("Pass")));
mostCurrent._txtpuerto.setText(BA.ObjectToCharSequence(_c.GetInt("Puerto")));
 };
 }
_c.Close();
// Shows the current point of sale from mdl._empdatosact.
mostCurrent._txtpv.setText(BA.ObjectToCharSequence(mdl._empdatosact._pvnro()));
// The point of sale can be edited only when main._nohaybase is true; otherwise it is shown
// read-only.
mostCurrent._txtpv.setEnabled(main._nohaybase);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * The server typed becomes the one in use (Senal=1, the others 0), replacing its row if the
 * server and user are already listed; without data the point of sale goes to EmpDts, where
 * cempresadatosventa reads it. A receive can then follow.
 */
public static String  _btnaceptar_click() throws Exception{
String _id = "";
int _pv = 0;
// Rejects a blank server, or a port or point of sale that IsNumber does not accept. It then shows
// a message and writes nothing. The user name may be empty.
if (mostCurrent._txtservidor.getText().trim().length()==0 || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txtpuerto.getText())) || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txtpv.getText()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Ingrese el servidor, el puerto y el punto de venta"),BA.ObjectToCharSequence("Canal de la Empresa"),processBA);
return "";
 };
// A matching server and user pair keeps its ID, so the INSERT OR REPLACE below overwrites that row
// instead of adding a second one.
_id = starter._sqlpref.ExecQuerySingleResult2("SELECT ID FROM EmpDtFTP WHERE Srvdr=? AND User=?",new String[]{mostCurrent._txtservidor.getText().trim(),mostCurrent._txtusuario.getText().trim()});
if (_id== null) { 
// A new ID is one past the highest. For example, IDs 1 and 4 give 5. On an empty table MAX is
// null, and IFNULL makes the result 1.
_id = starter._sqlpref.ExecQuerySingleResult("SELECT IFNULL(MAX(ID),0)+1 FROM EmpDtFTP");};
// Every row is reset first, so that only the row written next is marked as in use.
starter._sqlpref.ExecNonQuery("UPDATE EmpDtFTP SET Senal=0");
// Server and user are trimmed and the password is stored as typed. The port is parsed as a double
// and truncated, so "21.9" becomes 21. The last two columns are both written as 1.
starter._sqlpref.ExecNonQuery2("INSERT OR REPLACE INTO EmpDtFTP VALUES(?,?,?,?,?,1,1)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id),(Object)(mostCurrent._txtservidor.getText().trim()),(Object)(mostCurrent._txtusuario.getText().trim()),(Object)(mostCurrent._txtclave.getText()),(Object)((int)(Double.parseDouble(mostCurrent._txtpuerto.getText())))}));
// The point of sale is stored only when there is no base, which matches the field being editable
// only in that case.
if (main._nohaybase) { 
_pv = (int)(Double.parseDouble(mostCurrent._txtpv.getText()));
// Creates EmpDts when sqlite_master lists no table with that name, so the DELETE and INSERT below
// always find it.
if (starter._sqlpref.ExecQuerySingleResult("Select name From sqlite_master WHERE Type='table' AND name='EmpDts'")==null) { 
starter._sqlpref.ExecNonQuery("CREATE TABLE [EmpDts] ([ID] INTEGER Not Null PRIMARY KEY,[Nmb] TEXT Not Null,[bdant] TEXT Not Null)");};
// Emptied first, so EmpDts ends with the single row inserted next: the typed point of sale, the
// point of sale name from mdl._empdatosact, and an empty bdant.
starter._sqlpref.ExecNonQuery("DELETE FROM EmpDts");
starter._sqlpref.ExecNonQuery2("INSERT INTO EmpDts VALUES(?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_pv),(Object)(mdl._empdatosact._pvnmb()),(Object)("")}));
// Keeps the in-memory point of sale in step with the row just written.
mdl._empdatosact._gpvnro = _pv;
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Servidor "+mostCurrent._txtservidor.getText().trim()+" agregado"),anywheresoftware.b4a.keywords.Common.False);
// The toast shows the trimmed server name, then the activity closes.
mostCurrent._activity.Finish();
return "";
}
public static String  _btncancelar_click() throws Exception{
// Closes without writing anything to starter._sqlpref.
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// New, unbound wrappers are created on each create; the LoadLayout call in activity_create
// attaches them to the views.
mostCurrent._txtservidor = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtusuario = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtclave = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpuerto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpv = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnaceptar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncancelar = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
