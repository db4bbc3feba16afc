/*
 * Runs as the app's starter service: it builds the process-wide BA runtime once, sets up static
 * state that other modules share, and forwards Android lifecycle callbacks as named events
 * ("service_create", "service_start", "service_taskremoved", "service_timeout") to the static
 * handlers at the end. A broadcast reaches it through starter_BR, which starts the service with
 * the received intent attached. On create it initialises the file provider, recomputes the
 * database path and prepares the last-location holder. It starts the GPS service only with
 * fine-location permission and queues a topic subscription on the messaging service.
 */
package weldelor.sidventas;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

public class starter extends Service{ 
	/**
	 * Starts the service from any broadcast it receives; the received intent goes along under the
	 * "b4a_internal_intent" extra, and a null intent is not attached.
	 */
	public static class starter_BR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) " + "OnReceive" + " **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);      
		}

	}
    /**
     * Set on every onCreate so the static handlers can reach the live instance, as _service_create
     * does for StopAutomaticForeground.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
	public Common __c = null;
	public main _main = null;
	public locationgps _locationgps = null;
	public fclientes _fclientes = null;
	public fopcionesini _fopcionesini = null;
	public fzipenviarecibe _fzipenviarecibe = null;
	public ffactura _ffactura = null;
	public mdl _mdl = null;
	public dbutils _dbutils = null;
	public fautorizacion _fautorizacion = null;
	public fchequesabm _fchequesabm = null;
	public fclientesfueraruta _fclientesfueraruta = null;
	public fclientesfueraruta2 _fclientesfueraruta2 = null;
	public fclientesnew _fclientesnew = null;
	public fclientessaldo _fclientessaldo = null;
	public fclientessaldoverpagos _fclientessaldoverpagos = null;
	public ffactura2 _ffactura2 = null;
	public ffactura3 _ffactura3 = null;
	public ffacturaanterior _ffacturaanterior = null;
	public ffacturaanteriordetalle _ffacturaanteriordetalle = null;
	public ffacturaver _ffacturaver = null;
	public ffacturaverdetalle _ffacturaverdetalle = null;
	public ffacturaverminutavta _ffacturaverminutavta = null;
	public firebasemessaging _firebasemessaging = null;
	public flistaprecios _flistaprecios = null;
	public fnotacredito _fnotacredito = null;
	public fnotacreditodetalle _fnotacreditodetalle = null;
	public fobjetivos _fobjetivos = null;
	public fopciones _fopciones = null;
	public fpromos _fpromos = null;
	public fpromosdetalle _fpromosdetalle = null;
	public fwebcroninfo _fwebcroninfo = null;
	public notificaciones _notificaciones = null;
	public scaling _scaling = null;
	public httputils2service _httputils2service = null;
	public static RuntimePermissions _rp = null;
	public static Phone _phone = null;
	public static anywheresoftware.b4a.sql.SQL _sql2 = null;
	public static anywheresoftware.b4a.sql.SQL _sqlpref = null;
	public static int _bdversion = 0;
	public static anywheresoftware.b4a.gps.LocationWrapper _lastlocation = null;
	public static fileprovider _provider = null;
	public static boolean _mainactivityabierto = false;
	public static boolean _permisogps = false;
	public static String _background_location_permission = "";
	

    public static Class<?> getObject() {
		return starter.class;
	}
	

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The runtime, its sub table and the process globals are built only for the first instance
        // in a process; later instances reuse processBA and only get a new ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "weldelor.sidventas", "weldelor.sidventas.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // Process globals are set up reflectively through main; any failure is rethrown
                // unchecked, so creation does not carry on half initialised.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		    } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills the name-to-method table that raiseEvent and handleStart look sub names up in.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        
        processBA.runHook("oncreate", this, null);
		// When runWaitForLayouts returns false, the instance stops itself right after raising
		// service_create.
		if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
		    BA.LogInfo("stopping spontaneous created service");
		    stopSelf();
		}
    }
    /**
     * Older entry point, routed into onStartCommand with zero flags and start id.
     */
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not run handleStart now, the start is queued; the queued runnable
    	// raises service_create again before handleStart and then removes the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android does not recreate the service after killing it unless a new start intent
		// arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    	processBA.raiseEvent(null, "service_taskremoved");
		
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped only when the registered service_start handler declares a
    		// parameter; _service_start below takes one.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		} 
    	}
    }
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (starter) Timeout **");
		// The start id is handed to the handler in a Map under the key "StartId".
		Map params = new Map();
		params.Initialize();
		params.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", params);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs; no event is raised from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }public static String  _process_globals() throws Exception{
// Static state shared across the process; _background_location_permission holds the Android
// permission name for background location, and _bdversion starts at 0.
_rp = new RuntimePermissions();
_phone = new Phone();
_sql2 = new anywheresoftware.b4a.sql.SQL();
_sqlpref = new anywheresoftware.b4a.sql.SQL();
_bdversion = 0;
_lastlocation = new LocationWrapper();
_provider = new fileprovider();
_mainactivityabierto = false;
_permisogps = false;
_background_location_permission = "android.permission.ACCESS_BACKGROUND_LOCATION";
return "";
}
public static String  _service_create() throws Exception{
// The provider has its own try block, so a failure there is logged and the database, location and
// messaging setup still run.
try {
_provider._initialize(processBA);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("6393223",BA.ObjectToString(Common.LastException(processBA)),0);
 };
try {
// The database path is computed here and again on every service_start.
mdl._dbpath = mdl._bdpathcargar2022(processBA);
// _lastlocation is static and kept when the service is created again in the same process, so it is
// initialised only once.
if (!_lastlocation.IsInitialized()) { 
_lastlocation.Initialize();};
// The GPS service is only started once fine location has been granted
if (_rp.Check("android.permission.ACCESS_FINE_LOCATION")) { 
Common.StartService(processBA,locationgps.getObject());
 }else {
_permisogps = false;
 };
// CallSubDelayed queues the call rather than running SubscribeToTopics inside this handler.
Common.CallSubDelayed(processBA,firebasemessaging.getObject(),"SubscribeToTopics");
// Ends the automatic foreground mode once setup has run; errors anywhere in this block are only
// logged.
mostCurrent._service.StopAutomaticForeground();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("6393292",BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
}
public static String  _service_destroy() throws Exception{
try {
Common.LogImpl("6655364","Stop GPS",0);
// Stops both helper services that _service_create starts; errors are only logged.
Common.StopService(processBA,locationgps.getObject());
Common.StopService(processBA,firebasemessaging.getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("6655368",BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mdl._dbpath = mdl._bdpathcargar2022(processBA);
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Returns true for every error and stack trace without inspecting them.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
}
