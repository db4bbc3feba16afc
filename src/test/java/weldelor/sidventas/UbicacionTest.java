/*
 * Checks that a location fix reaching starter is stored on the next visit. The test simulates a
 * GPS fix, records a no-sale reason for the first route customer, and reads that customer's
 * Recorrido coordinates.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Test;

/** The location service's fix carried by the visit recorded after it. */
public class UbicacionTest extends AppHost {
	@Test
	public void aNoSaleReasonRecordedAfterAFixCarriesIt() throws Exception {
		startMain();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-32.9468);
		fix.setLongitude(-60.6393);
		fix.setTime(System.currentTimeMillis());
		// Robolectric hands the fix to the registered listeners. The idle lets starter store it,
		// which the assertion on _lastlocation confirms before any visit is made.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		assertEquals(-32.9468, starter._lastlocation.getLatitude(), 1e-9);
		click(main.mostCurrent.findViewById(R.id.btnpage2));
		// The customer code in row 0 is read before the row is selected, so the final query can
		// find that customer's visit.
		String cliente = fclientes._getcell(0, 0);
		click((View) fclientes._getview(0, 1).getObject());
		click(fclientes.mostCurrent._btnmotivo);
		// Picking the first reason records the visit; the idle lets that handler finish before the
		// database is queried.
		fclientes.mostCurrent._lstmotivos.getObject().performItemClick(null, 0, 0);
		idle();
		assertEquals("-32.9468 -60.6393", main._sql1.ExecQuerySingleResult(
				"SELECT Lat_RP || ' ' || Lon_RP FROM Recorrido WHERE Vis_rp>0 AND Cli_rp=" + cliente));
	}
}
