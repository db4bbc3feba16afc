/*
 * Checks the exchange information screen opened by tapping main's lblW, on data whose last-sent
 * mark is preset.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;

import company.Company;

/** The exchange information, from main's lblW. */
public class WebcronTest extends AppHost {
	@Test
	public void infoShowsTheServerAndTheSalesNotSent() throws Exception {
		File db = Company.install(app());
		try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, 0)) {
			// Set before launch. AuxLng3 is shown as the last sale sent, and with it at 90 two
			// sales count as unsent.
			d.execSQL("UPDATE EmpDtFactura SET AuxLng3=90");
		}
		shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		launch(main.class);
		click(main.mostCurrent._lblw);
		assertEquals(fwebcroninfo.class, top().getClass());
		assertEquals("Info Web", top().getTitle().toString());
		assertEquals("Servidor: ftp.distributor-ar.example\nVentas sin enviar: 2\nUltima venta enviada: 90\nVersion de datos: 11",
				fwebcroninfo.mostCurrent._label6.getText());
	}
}
