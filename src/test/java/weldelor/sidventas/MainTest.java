/*
 * Tests main: its header built from the installed data, the first-start permission and the
 * location service, the page buttons and the menu, and what happens without data or with a flag
 * set. Each test either installs the company data and launches main itself, or uses startMain.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class MainTest extends AppHost {
	/**
	 * Opens a page, checks which screen is on top, and returns, so the calls can be chained from
	 * main.
	 */
	private void page(int id, Class<?> screen) {
		click(main.mostCurrent.findViewById(id));
		assertEquals(screen, top().getClass());
		back();
		assertEquals(main.class, top().getClass());
	}

	@Test
	public void startShowsTheCompanyHeaderFromTheData() throws Exception {
		startMain();
		main m = main.mostCurrent;
		assertEquals("DISTRIBUIDORA DEL SUR", m._lblempresa.getText());
		assertEquals("Zona Norte ~ Carlos Gomez", m._lblzona.getText());
		assertEquals("Caja: 15", m._lblcaja.getText());
		// The day label ends with today's date in dd/MM/yy.
		assertTrue(m._lbldia.getText().endsWith(new SimpleDateFormat("dd/MM/yy").format(new Date())));
		assertEquals(1, dbutils._getappversion(null, main._sql1));
		assertEquals(11, starter._bdversion);
		assertEquals(4, mdl._promostotales);
		assertEquals("3 Preventa Norte", starter._sqlpref.ExecQuerySingleResult("SELECT ID||' '||Nmb FROM EmpDts"));
		assertEquals(java.util.List.of("Opciones", "Copia resguardo", "Lista de Precios"), menu());
	}

	@Test
	public void withoutAMinimumDateTheStartTakesNow() throws Exception {
		// Renaming the column leaves the data without its minimum date, so the start has to use
		// the current time and show no date warning.
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(company.Company.install(app()).getPath(), null, 0);
		db.execSQL("ALTER TABLE EmpresaDatos RENAME COLUMN fechaOrgT TO fechaOrg");
		db.close();
		// The permission is granted ahead of launch, so the start runs without the permission
		// request.
		shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		launch(main.class);
		assertFalse(dialogs().stream().anyMatch(d -> d.startsWith("La Fecha Actual es anterior")));
	}

	@Test
	public void withoutDataMainAsksForItAndOffersTheChannel() {
		// With nothing installed, main reports the missing data and offers to join the channel.
		// The page buttons do not leave main.
		launch(main.class);
		assertTrue(dialogs().contains("Necesita recibir los datos desde la empresa"));
		assertTrue(menu().contains("Agregar al Canal de la Empresa"));
		click(main.mostCurrent.findViewById(R.id.btnpage4));
		assertEquals(main.class, top().getClass());
		menu("Agregar al Canal de la Empresa");
		assertEquals(fopcionesini.class, top().getClass());
	}

	@Test
	public void locationIsAskedOnTheFirstStartAndItsServiceStartsOnceGranted() throws Exception {
		company.Company.install(app());
		main m = launch(main.class);
		assertArrayEquals(new String[] {"android.permission.ACCESS_FINE_LOCATION"}, shadowOf(m).getLastRequestedPermission().requestedPermissions);
		shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		// A grant result of 0 for the requested permission starts the location service.
		m.onRequestPermissionsResult(1, new String[] {"android.permission.ACCESS_FINE_LOCATION"}, new int[] {0});
		idle();
		assertTrue(anywheresoftware.b4a.objects.ServiceHelper.running.containsKey(locationgps.class));
	}

	@Test
	public void pageButtonsOpenTheirScreens() throws Exception {
		startMain();
		page(R.id.btnpage3, ffacturaver.class);
		page(R.id.btnpage4, fnotacredito.class);
		page(R.id.button5, fpromos.class);
		page(R.id.button6, fobjetivos.class);
		page(R.id.button8, fclientessaldoverpagos.class);
		page(R.id.button7, fzipenviarecibe.class);
		page(R.id.btnpage2, fclientes.class);
	}

	@Test
	public void menuAndLabelsOpenOptionsCopyPricesAndInfo() throws Exception {
		startMain();
		menu("Copia resguardo");
		// The backup is written under the app's data folder and must leave at least one file
		// there.
		File copias = new File(company.Company.dataDir(app()), "SIDVentas/copia");
		assertTrue(copias.isDirectory() && copias.list().length > 0);
		click(main.mostCurrent._lblempresa);
		assertEquals("Zona Norte ~ Carlos Gomez ~  Caja: 15", toast());
		menu("Lista de Precios");
		assertEquals(flistaprecios.class, top().getClass());
		back();
		menu("Opciones");
		assertEquals(fopciones.class, top().getClass());
		back();
		click(main.mostCurrent._lblw);
		assertEquals(fwebcroninfo.class, top().getClass());
	}

	@Test
	public void starterRunsFirstAndBackClosesTheApp() throws Exception {
		startMain();
		assertTrue(starter._provider.IsInitialized());
		assertTrue(anywheresoftware.b4a.objects.ServiceHelper.running.containsKey(locationgps.class));
		assertTrue(com.google.firebase.messaging.FirebaseMessaging.getInstance().getSubscribedTopics().contains("weldelor.sidventas"));
		// Back from main sets the force-close flag and stops the location service.
		back();
		assertTrue(main._forceclose);
		assertFalse(anywheresoftware.b4a.objects.ServiceHelper.running.containsKey(locationgps.class));
	}

	@Test
	public void autoActionFlagOpensTheTransferScreen() throws Exception {
		startMain();
		// The flag is set before a fresh launch, and that launch goes straight to the transfer
		// screen.
		mdl._gflag3 = 52000;
		launch(main.class);
		assertEquals(fzipenviarecibe.class, top().getClass());
	}
}
