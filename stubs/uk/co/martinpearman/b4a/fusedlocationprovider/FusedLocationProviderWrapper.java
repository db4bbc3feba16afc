// Stand-in for the fused location provider, written from the app's calls: the phone's location is a device, so it hands on to android.location.LocationManager's GPS provider.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

import java.util.concurrent.Executor;

/**
 * Connect raises eventName_ConnectionSuccess on the main thread; after RequestLocationUpdates each
 * location from the GPS provider raises eventName_LocationChanged(LocationWrapper) there.
 */
public class FusedLocationProviderWrapper {
	private BA ba;
	private String eventName;
	private boolean connected;
	private LocationListener listener;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	/** Connects on the main thread's next turn, as a connection to a location service would. */
	public void Connect() {
		// Success is always raised here, whereas the library's connection to Google Play services
		// can also end in ConnectionFailed or ConnectionSuspended.
		BA.handler.post(new Runnable() {
			public void run() {
				connected = true;
				ba.raiseEvent2(FusedLocationProviderWrapper.this, true, eventName + "_connectionsuccess", false);
			}
		});
	}

	public boolean IsConnected() {
		return connected;
	}

	/** Stops the updates; a later Connect and RequestLocationUpdates start them again. */
	public void Disconnect() {
		connected = false;
		if (listener != null)
			manager().removeUpdates(listener);
	}

	public void RequestLocationUpdates(android.location.LocationRequest request) {
		if (listener == null)
			listener = new LocationListener() {
				public void onLocationChanged(Location location) {
					ba.raiseEvent2(FusedLocationProviderWrapper.this, true, eventName + "_locationchanged", false,
							AbsObjectWrapper.ConvertToWrapper(new LocationWrapper(), location));
				}
			};
		// Updates come only from the GPS provider here, whereas the fused provider also draws on
		// Wi-Fi and cell networks for its locations.
		manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request, new Executor() {
			public void execute(Runnable r) {
				BA.handler.post(r);
			}
		}, listener);
	}

	/** The GPS provider's last location, or an empty one (latitude 0) when it has none. */
	public LocationWrapper GetLastKnownLocation() {
		Location l = manager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return AbsObjectWrapper.ConvertToWrapper(new LocationWrapper(), l == null ? new Location(LocationManager.GPS_PROVIDER) : l);
	}

	private LocationManager manager() {
		return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}
}
