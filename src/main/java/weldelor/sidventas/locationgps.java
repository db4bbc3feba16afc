/*
 * Runs the app's GPS tracking as an Android service whose lifecycle is bridged to named event
 * handlers through a shared process BA. The nested receiver starts the service. onCreate builds
 * processBA once per process and raises service_create, which initializes the fused location
 * provider when fine-location permission is granted. Start commands reach service_start, which
 * connects the provider and requests updates. Provider callbacks are dispatched by name, and each
 * new fix is written into starter._lastlocation. State lives in static fields, so it survives
 * across service instances, and mostCurrent must be set before any handler that reads it runs.
 */
package weldelor.sidventas;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest;

public class locationgps extends Service {
	/**
	 * Builds a new intent aimed at locationgps, attaches the received intent as the
	 * "b4a_internal_intent" extra, and starts the service through StarterHelper.
	 */
	public static class locationgps_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (locationgps) OnReceive **");
			Intent in = new Intent(context, locationgps.class);
			// The extra is attached only when an intent was actually delivered, so a null intent
			// still starts the service.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
	/**
	 * Static so the static event handlers below can reach it; one provider is shared by every
	 * instance of the service in the process.
	 */
	public static FusedLocationProviderWrapper _fusedlocationprovider1;
	/**
	 * Set true at create and on each fix; only _process_globals sets it back to false.
	 */
	public static boolean _haslocationchanged;
    /**
     * Set in onCreate before service_create is raised and cleared in onDestroy; _service_create
     * reads mostCurrent._service, so that handler depends on this order.
     */
    static locationgps mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public Common __c = null;
	/**
	 * These module references are all null here and none is assigned in this class.
	 */
	public weldelor.sidventas.main _main = null;
	public weldelor.sidventas.starter _starter = null;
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

	public static Class<?> getObject() {
		return locationgps.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The process BA, the globals initialized through main's initializeProcessGlobals, and the
        // handler table are set up only on the first creation; later instances reuse them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "weldelor.sidventas", "weldelor.sidventas.locationgps");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // A reflection failure is rethrown unchecked, so service creation fails instead of
                // running with uninitialized globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods so that raiseEvent can find handlers by name, such as
            // "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Must come before service_create is raised, because _service_create sets
        // AutomaticForegroundMode on this helper through mostCurrent.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.locationgps", processBA, _service, Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred runnable in
        // onStartCommand raises it just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (locationgps) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback is routed through onStartCommand, with flags and startId
		// passed as 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
		// If StarterHelper accepts the runnable, it runs handleStart itself. Otherwise a
		// wait-for-layout runnable raises create, then start, then clears the wait.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (locationgps) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Under Android's rules, NOT_STICKY means the system does not recreate the service after
		// killing it unless start intents are pending.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (locationgps) Start **");
    	// With no service_start handler nothing is raised. Its parameter count decides whether an
    	// IntentWrapper is passed; _service_start takes one, so the wrapper path applies.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (locationgps) Timeout **");
        // The timeout handler receives a map with the single key "StartId".
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
    	processBA.raiseEvent(null, "service_timeout", params);
    }

	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (locationgps) Destroy **");
    	// service_destroy is raised before processBA.service and mostCurrent are cleared, so the
    	// handler can still use them.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
/**
 * Reconnects only for error code 7 and only while fine-location permission is held; other codes
 * are ignored. Exceptions are logged rather than rethrown.
 */
public static String  _fusedlocationprovider1_connectionfailed(int _errorcode) throws Exception{
try {

		Common.LogImpl("61114116","FusedLocationProvider1_ConnectionFailed",0);
     if (starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) {
         // 7 = network error: try to connect again
         switch (_errorcode) {
 case 7:
             _fusedlocationprovider1.Connect();
 break;
 }
 }
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);Common.LogImpl("61114130",BA.ObjectToString(Common.LastException(processBA)),0);
 }
return "";
}
/**
 * Requests updates every 1.1 * 1000 = 1100 ms at priority 102 with a 1 m minimum displacement.
 * Failures are logged and also shown as a long toast.
 */
public static String  _fusedlocationprovider1_connectionsuccess() throws Exception{
		Common.LogImpl("61179649","FusedLocationProvider1_ConnectionSuccess",0);
     LocationRequest _lr = new LocationRequest();
     try {
         if (starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) {
             _lr.Initialize();
             _lr.SetInterval((long) (1.1 * 1000));
             // 102 = balanced power accuracy
             _lr.SetPriority(102);
             _lr.SetSmallestDisplacement(1f);
             _fusedlocationprovider1.RequestLocationUpdates(_lr.getObject());
         }
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);Common.LogImpl("61179667",BA.ObjectToString(Common.LastException(processBA)),Colors.Magenta);
     Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(processBA).getObject()),true);
 }
return "";
}
/**
 * Only causes 1 and 2 get a named log line; any other cause produces just the generic entry.
 */
public static String  _fusedlocationprovider1_connectionsuspended(int _suspendedcause) throws Exception{
		Common.LogImpl("61245185","FusedLocationProvider1_ConnectionSuspended",0);
     switch (_suspendedcause) {
 case 2: {
     Common.LogImpl("61245192","ConnectionSuspended:NETWORK_LOST",0);
 break; }
 case 1: {
     Common.LogImpl("61245196","ConnectionSuspended:SERVICE_DISCONNECTED",0);
 break; }
}
return "";
}
/**
 * Marks that a location arrived, publishes it to starter._lastlocation for other modules, then
 * calls _updatedistanceandnotify, which only logs.
 */
public static String  _fusedlocationprovider1_locationchanged(LocationWrapper _location) throws Exception{
try {

		Common.LogImpl("6983042","FusedLocationProvider1_LocationChanged",0);
     _haslocationchanged = true;
     starter._lastlocation = _location;
     _updatedistanceandnotify();
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);Common.LogImpl("6983048",BA.ObjectToString(Common.LastException(processBA)),0);
 }
return "";
}
/**
 * Returns true only when the provider is connected and the last known fix has a nonzero latitude,
 * so a real fix at latitude exactly 0 counts as no fix. When disconnected, it returns false
 * without querying.
 */
public static boolean  _obtenerultubicacionconocida() throws Exception{
LocationWrapper _lw = new LocationWrapper();

if (_fusedlocationprovider1.IsConnected()) { 
_lw = _fusedlocationprovider1.GetLastKnownLocation();
if (_lw.getLatitude()!=0) { 
if (!starter._lastlocation.equals(_lw)) { 
starter._lastlocation = _lw;
 }
return true;
 }
 }
return false;
}
/**
 * Creates the wrapper uninitialized; Initialize happens later in _service_create or lazily in
 * _service_start.
 */
public static String  _process_globals() throws Exception{
_haslocationchanged = false;
_fusedlocationprovider1 = new FusedLocationProviderWrapper();
return "";
}
public static String  _service_create() throws Exception{
     try {
         // Without permission the provider stays uninitialized and _permisogps is left unchanged
         // here; _service_start sets it false instead.
         if (starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) {
             Common.LogImpl("6786438","loc - Service_Create",0);
             _fusedlocationprovider1.Initialize(processBA,"FusedLocationProvider1");
             _haslocationchanged = true;
             DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());
             starter._permisogps = true;
         }
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);Common.LogImpl("6786448",BA.ObjectToString(Common.LastException(processBA)),0);
 }
                  // Outside the permission check, so foreground mode 3 is applied even when
                  // location is not permitted.
                  mostCurrent._service.AutomaticForegroundMode = 3;

return "";
}
public static String  _service_destroy() throws Exception{
Common.LogImpl("6917505","loc Service_Destroy",0);
// Disconnects only when connected, so destroying an unconnected or uninitialized provider skips
// the call.
if (_fusedlocationprovider1.IsConnected()) _fusedlocationprovider1.Disconnect();
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
		Common.LogImpl("6851970","loc - Service_Start",0);
     try {
         if (starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) {
             // Covers the case where create ran without permission and the permission was granted
             // before this start.
             if (!_fusedlocationprovider1.IsInitialized()) {
                 _fusedlocationprovider1.Initialize(processBA,"FusedLocationProvider1");
             }
             if (!_fusedlocationprovider1.IsConnected()) {
                 _fusedlocationprovider1.Connect();
             }
             // If Connect has not completed by now, no request is made here; the
             // connection-success callback makes it instead, with 1100 ms rather than this 1 *
             // 1000 = 1000 ms interval.
             if (_fusedlocationprovider1.IsConnected()) {
                 LocationRequest _lr = new LocationRequest();
                 _lr.Initialize();
                 _lr.SetInterval((long) (1 * 1000));
                 // 102 = balanced power accuracy
                 _lr.SetPriority(102);
                 _lr.SetSmallestDisplacement(1f);
                 _fusedlocationprovider1.RequestLocationUpdates(_lr.getObject());
             }
         }else {
             // Records the missing permission so other modules can check starter._permisogps.
             starter._permisogps = false;
         }
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);Common.LogImpl("6852006",Common.LastException(processBA).getMessage(),0);
 }
return "";
}
/**
 * Invoked after each location change, and it only writes a log line.
 */
public static String  _updatedistanceandnotify() throws Exception{
Common.LogImpl("61048577","loc - UpdateDistanceandNotify",0);
return "";
}
}
