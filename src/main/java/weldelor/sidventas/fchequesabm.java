/*
 * Adds or edits one cheque of the current customer (number, amount, bank and collection date) and
 * saves it to the Cheque table through dbutils. _activity_create fills the bank spinner from
 * Banco, with a parallel List mapping spinner positions to bank ids. It loads the cheque when one
 * is being edited, and sets the date from the caller's earliest date or the current time.
 * _btnaceptar_click validates the two numeric fields and then inserts or updates the row, and
 * _fechacobro_click lets the user change the date. onCreate, WaitForLayout and afterFirstLayout
 * raise globals, activity_create and activity_resume in that order, with mostCurrent holding the
 * live instance that the static subs use.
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

public class fchequesabm extends Activity implements B4AActivity{
	/**
	 * The instance the static subs draw their views from; each onCreate and onResume replaces it,
	 * and a real pause sets it to null.
	 */
	public static fchequesabm mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance in the process and created only once, by the first onCreate.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds the instance that paused without finishing; a later onCreate finishes it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.fchequesabm");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Only a different instance that is still reachable gets finished.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fchequesabm).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised the create and resume
        // events.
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
    static class WaitForLayout implements Runnable {
        @SuppressWarnings("deprecation")
		public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
            // Polls every 5 ms until the layout has a width, then runs afterFirstLayout once for
            // this creation.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// The measured size is written into the layout params before afterFirstLayout runs.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // Only the current instance builds its activityBA; an older one still waiting for layout
        // stops here.
        if (this != mostCurrent)
			return;
       
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.fchequesabm");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.fchequesabm", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        // _globals runs before activity_create on every creation. It resets _fechavenc and
        // _categoria and gives _dialeg and the views new wrappers.
        initializeGlobals();
        
        BA.LogInfo("** Activity (fchequesabm) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create caused another instance to become current, no resume is raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fchequesabm) Resume **");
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
		// A true result from the hook means it built the menu; with no items added, returning
		// false shows no menu.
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
			// Menu clicks raise the item's lowercased event name plus _click, with the title as
			// the sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return fchequesabm.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and the keypress event is posted; if
			// the event then returns false, the activity finishes.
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
			// activity_keyup consumes the key when it returns true or nothing.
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
        // A pause before the first layout has no activityBA or wrapper yet, so nothing is raised.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (fchequesabm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (fchequesabm) Pause event (activity is not paused). **");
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
        // A resume before the first layout posts nothing, since afterFirstLayout raises that first
        // resume itself.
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
			// The weak reference lets the message detect that its activity is gone or no longer
			// current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (fchequesabm) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the runtime first and then to any onactivityresult hook, which gets
		// only the two codes, not the Intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, String permissions[], 
        int[] grantResults) {
        // grantResults is read at the same index as permissions, giving one event per pair.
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
            // Fails the activity with a RuntimeException when main's initializeProcessGlobals
            // cannot be invoked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblclientes = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldchqnro = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fldimporte = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbbanco = null;
// holds int[]{spinner position, Banco UniqueID}; position 0 is "Otro" (0)
public anywheresoftware.b4a.objects.collections.List _cmbbancoexq = null;
public anywheresoftware.b4a.objects.LabelWrapper _fechacobro = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaceptar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancelar = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dialeg = null;
/**
 * Created in _process_globals and opened only on the first creation in the process; later
 * creations reuse the open connection.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Collection date of the cheque in ms; FechaVenc keeps it in seconds.
 */
public static long _fechavenc = 0L;
/**
 * Category written with the cheque, taken from mdl._gvalorint when the screen opens.
 */
public static int _categoria = 0;
/**
 * mdl._gcodigo is 0 for a new cheque or the Cheque UniqueID to edit, mdl._gvalorint its Category
 * and mdl._gflaglng the earliest collection date (ms). The answer mdl._gflag2 = 5 makes the balance
 * screen reload its cheques on every exit.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int[] _myarray = null;
if (_firsttime) { 
// The last argument, True, lets Initialize create the database file when it is missing.
_sql1.Initialize(mdl._dbpath,mdl._dbfilename,anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._activity.LoadLayout("chequesabm",mostCurrent.activityBA);
// The header shows the customer code and name from mdl._clienteact; the same code is saved as
// Cliente.
mostCurrent._lblclientes.setText(BA.ObjectToCharSequence(BA.NumberToString(mdl._clienteact._codigo())+" "+mdl._clienteact._nombre()));
_categoria = mdl._gvalorint;
// Position 0 is added before the banks so that it lines up with the {0, 0} entry below.
mostCurrent._cmbbanco.Add("Otro(No Listado)");
mostCurrent._cmbbancoexq.Initialize();
mostCurrent._cmbbancoexq.Add((Object)(new int[]{0,0}));
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT UniqueID,Nmb FROM Banco ORDER BY Nmb"));
for (int i = 0; i <= _cr.getRowCount()-1; i++) {
_cr.setPosition(i);
mostCurrent._cmbbanco.Add(_cr.GetString("Nmb"));
// Banks take spinner positions 1 onward, in name order. Example: rows (7, Andes) and (3, Sur) give
// entries {1, 7} and {2, 3}, so selecting Sur saves AuxInt 3.
mostCurrent._cmbbancoexq.Add((Object)(new int[]{i+1,_cr.GetInt("UniqueID")}));
 }
_cr.Close();
_fechavenc = mdl._gflaglng;
// A caller value of 0 or less means there is no earliest date, so the date starts at the current
// time.
if (_fechavenc<=0) { 
_fechavenc = anywheresoftware.b4a.keywords.Common.DateTime.getNow();};
if (mdl._gcodigo>0) { 
// When editing, the Cheque row with that UniqueID supplies the number, amount, date and bank
// selection. If no row is found, the fields stay blank.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT * FROM Cheque WHERE UniqueID=?",new String[]{BA.NumberToString(mdl._gcodigo)}));
if (_cr.getRowCount()>0) { 
_cr.setPosition((int) (0));
mostCurrent._fldchqnro.setText(BA.ObjectToCharSequence(_cr.GetLong("NroChq")));
// At least one integer digit, exactly two decimals and no grouping: 1234.5 shows as 1234.50.
mostCurrent._fldimporte.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_cr.GetDouble("Importe"),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
// The stored seconds are scaled back to ms, replacing the caller's date; for example, 1,000 s
// becomes 1,000,000 ms.
_fechavenc = (long) (_cr.GetLong("FechaVenc")*1000L);
// Searches the mapping for the bank id stored in AuxInt and selects its position; when no entry
// matches, the selection is left as it was.
for (int i = 0; i <= mostCurrent._cmbbancoexq.getSize()-1; i++) {
_myarray = (int[]) mostCurrent._cmbbancoexq.Get(i);
if (_myarray[1]==_cr.GetInt("AuxInt")) { 
mostCurrent._cmbbanco.setSelectedIndex(_myarray[0]);
break;
 };
 }
 };
_cr.Close();
 };
mostCurrent._fechacobro.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_fechavenc)));
mdl._gflag2 = (int) (5);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Writes the Cheque row: inserted when mdl._gcodigo is 0, else updated.
 */
public static String  _btnaceptar_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _map1id = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
// IsNumber is tested first, and the short-circuit means parseDouble only ever sees numeric text,
// so a non-number shows the message instead of throwing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._fldchqnro.getText())==anywheresoftware.b4a.keywords.Common.False || Double.parseDouble(mostCurrent._fldchqnro.getText())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ingrese el Nro de Cheque"),BA.ObjectToCharSequence("Cheque"),mostCurrent.activityBA);
return "";
 };
// The amount gets the same test: text that is not a number, or is zero or negative, shows a
// message and keeps the screen open.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._fldimporte.getText())==anywheresoftware.b4a.keywords.Common.False || Double.parseDouble(mostCurrent._fldimporte.getText())<=0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Ingrese el Importe del Cheque"),BA.ObjectToCharSequence("Cheque"),mostCurrent.activityBA);
return "";
 };
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("Cliente"),(Object)(mdl._clienteact._codigo()));
_map1.Put((Object)("Category"),(Object)(_categoria));
// Fractional numbers pass validation but are truncated: 12.7 is stored as 12.
_map1.Put((Object)("NroChq"),(Object)((long) (Double.parseDouble(mostCurrent._fldchqnro.getText()))));
// The spinner index is used directly as the List index, which works because both were filled in
// the same order in _activity_create.
_map1.Put((Object)("AuxInt"),(Object)(((int[]) mostCurrent._cmbbancoexq.Get(mostCurrent._cmbbanco.getSelectedIndex()))[1]));
_map1.Put((Object)("Importe"),(Object)(Double.parseDouble(mostCurrent._fldimporte.getText())));
// Stored in whole seconds, truncating the ms: 1,000,999 ms becomes 1,000 s.
_map1.Put((Object)("FechaVenc"),(Object)((long) (_fechavenc/(double)1000)));
if (mdl._gcodigo==0) { 
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
// _insertmaps takes a List of maps, so the single row is wrapped in a one-element List. Its errors
// are logged, not thrown, and the screen still closes.
_list1.Add((Object)(_map1.getObject()));
dbutils._insertmaps(mostCurrent.activityBA,_sql1,"Cheque",_list1);
 }else {
_map1id = new anywheresoftware.b4a.objects.collections.Map();
_map1id.Initialize();
_map1id.Put((Object)("UniqueID"),(Object)(mdl._gcodigo));
// Updates every field of _map1 on the row whose UniqueID equals mdl._gcodigo.
dbutils._updaterecord2(mostCurrent.activityBA,_sql1,"Cheque",_map1,_map1id);
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _btncancelar_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Tapping the date opens the date dialog on it; OK takes the picked day.
 */
public static String  _fechacobro_click() throws Exception{
// The dialog opens on the day already chosen rather than on today.
mostCurrent._dialeg.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_fechavenc));
mostCurrent._dialeg.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_fechavenc));
mostCurrent._dialeg.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_fechavenc));
// Show blocks until the dialog closes; any answer other than Aceptar leaves _fechavenc and the
// label as they were.
if (mostCurrent._dialeg.Show("Fecha de cobro","","Aceptar","Cancelar","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_fechavenc = mostCurrent._dialeg.getDateTicks();
mostCurrent._fechacobro.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_fechavenc)));
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lblclientes = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._fldchqnro = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._fldimporte = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmbbanco = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cmbbancoexq = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._fechacobro = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnaceptar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncancelar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._dialeg = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
// Reset here and set again by _activity_create, so nothing carries over from a previous cheque.
_fechavenc = 0L;
_categoria = 0;
return "";
}
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
return "";
}
}
