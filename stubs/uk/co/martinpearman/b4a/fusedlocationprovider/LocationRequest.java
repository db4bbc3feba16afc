// Stand-in for the fused location provider's request, written from the app's calls: it holds an android.location.LocationRequest.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationRequest extends AbsObjectWrapper<android.location.LocationRequest> {
	/** One update a minute until SetInterval says otherwise. */
	public void Initialize() {
		// Google's LocationRequest.create() defaults to one update an hour, but this stub starts
		// at one a minute.
		setObject(new android.location.LocationRequest.Builder(60000).build());
	}

	public void SetInterval(long intervalMillis) {
		setObject(new android.location.LocationRequest.Builder(getObject()).setIntervalMillis(intervalMillis).build());
	}

	/** 100 high accuracy, 102 balanced, 104 low power. */
	public void SetPriority(int priority) {
		setObject(new android.location.LocationRequest.Builder(getObject()).setQuality(priority).build());
	}

	public void SetSmallestDisplacement(float meters) {
		setObject(new android.location.LocationRequest.Builder(getObject()).setMinUpdateDistanceMeters(meters).build());
	}
}
