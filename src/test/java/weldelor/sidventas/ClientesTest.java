/*
 * Tests the route screen, the out-of-route search and the customer form through the UI, checking
 * the grids and the database rows they change. The helpers are shared: codes reads the route
 * grid's column 0 in row order, so indexOf turns a customer code into the row that _getview
 * expects, and one runs a single-value query on the app's database. Other test classes use codes
 * and one as well. Each test starts the app again.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The day's route (fclientes), the search out of route (fclientesfueraruta) and the customer form (fclientesnew). */
public class ClientesTest extends AppHost {
	/** Main's button Tag "2": the route screen. */
	fclientes route() throws Exception {
		// The route screen opens on the current day's list.
		startMain();
		click(main.mostCurrent.findViewById(R.id.btnpage2));
		return fclientes.mostCurrent;
	}

	static List<String> codes() throws Exception {
		// The list is rebuilt on each call, so it always follows the list the grid shows at that
		// moment.
		List<String> l = new ArrayList<>();
		for (int r = 0; r < fclientes._numberofrows(); r++)
			l.add(fclientes._getcell(r, 0));
		return l;
	}

	/** Taps the row of the customer (long = select and go on). */
	void pick(String code, boolean go) throws Exception {
		View v = (View) fclientes._getview(codes().indexOf(code), 1).getObject();
		// A long press selects the customer and moves on to the next screen, so idle() lets that
		// screen start. A plain click only selects the row.
		if (go) {
			v.performLongClick();
			idle();
		} else
			click(v);
	}

	static String one(String sql) {
		return main._sql1.ExecQuerySingleResult(sql);
	}

	@Test
	public void routeListsTheDayAndEveryDayCustomersTheDayButtonsOtherDaysAndListType1AllUnvisited() throws Exception {
		route();
		// The array is indexed by the current day number, with index 0 unused. Customers 109 and
		// 110 are appended to every day's list.
		String[] day = {"", "101,102", "103,104", "105,106", "101,107", "102,108", "103,105", "104,106"};
		assertEquals(List.of((day[mdl._gdianro] + ",109,110").split(",")), codes());
		pick("109", false);
		click(fclientes.mostCurrent._btn3);
		// Switching to day 3 replaces the list with 101 and 107, so the earlier pick of 109 no
		// longer applies.
		assertEquals(List.of("101", "107"), codes());
		// the pick went with the list it was made on
		click(fclientes.mostCurrent._btnmotivo);
		assertFalse(fclientes.mostCurrent._panelmotivo.getVisible());
		back();
		// List type 1 lists every unvisited customer, 16 rows, once the route is opened again from
		// main.
		mdl._empdatosact._bclientelistatipo = 1;
		click(top().findViewById(R.id.btnpage2));
		assertEquals(16, codes().size());
	}

	@Test
	public void aCustomerWithBalanceGoesToTheBalanceOneWithoutToTheSale() throws Exception {
		route();
		click(fclientes.mostCurrent._btn3);
		// 101 has a balance, so the long press opens its balance screen with 22820.50. 107 has
		// none, so the select button goes straight to the sale.
		pick("101", true);
		assertEquals(fclientessaldo.class, top().getClass());
		assertEquals("22820.50", fclientessaldo.mostCurrent._txttotal.getText());
		back();
		pick("107", false);
		click(fclientes.mostCurrent._btnselec);
		assertEquals(ffactura.class, top().getClass());
		assertEquals(107, mdl._clienteact._codigo());
	}

	@Test
	public void aCustomerToAuditIsCompletedFirstThenSold() throws Exception {
		route();
		// 110 is marked for audit, so it opens the customer form first. Saving the form sets its
		// Category to 11 and moves on to the sale.
		pick("110", true);
		assertEquals(fclientesnew.class, top().getClass());
		fclientesnew f = fclientesnew.mostCurrent;
		assertEquals("ALMACEN SAN CAYETANO", f._txtnmb.getText());
		f._txttel.setText("0341-4409999");
		click(f._btnaceptar);
		assertEquals("11", one("SELECT Category FROM Clientes WHERE UniqueID=110"));
		assertEquals("0341-4409999", one("SELECT TelClie FROM Clientes WHERE UniqueID=110"));
		assertEquals(ffactura.class, top().getClass());
	}

	@Test
	public void aNoSaleReasonIsRecordedWithTheLastLocation() throws Exception {
		route();
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(-32.95);
		loc.setLongitude(-60.66);
		loc.setTime(System.currentTimeMillis());
		// A GPS fix is fed before the pick, so the reason is stored together with its latitude.
		shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(loc);
		idle();
		pick("109", false);
		click(fclientes.mostCurrent._btnmotivo);
		android.widget.ListView lv = (android.widget.ListView) fclientes.mostCurrent._lstmotivos.getObject();
		assertEquals("Sin dinero", rows(lv).get(1));
		// Picking the second reason stores Vis_rp 3. A grid row whose code column reads "0" then
		// shows the reason text in column 2.
		lv.performItemClick(null, 1, 0);
		idle();
		assertEquals("3", one("SELECT Vis_rp FROM Recorrido WHERE Cli_rp=109"));
		assertEquals("-32.95", one("SELECT Lat_RP FROM Recorrido WHERE Cli_rp=109"));
		assertEquals("Motivo No Venta: Sin dinero", fclientes._getcell(codes().indexOf("0"), 2));
	}

	@Test
	public void withoutAFixTheReasonIsRecordedWithoutCoordinates() throws Exception {
		company.Company.install(app());
		// Denying the location permission (result −1) leaves no fix. Picking the first reason
		// still stores Vis_rp 1.
		launch(main.class).onRequestPermissionsResult(1, new String[] {"android.permission.ACCESS_FINE_LOCATION"}, new int[] {-1});
		idle();
		assertEquals(11, starter._bdversion);
		click(main.mostCurrent.findViewById(R.id.btnpage2));
		pick("109", false);
		click(fclientes.mostCurrent._btnmotivo);
		((android.widget.ListView) fclientes.mostCurrent._lstmotivos.getObject()).performItemClick(null, 0, 0);
		idle();
		assertEquals("1", one("SELECT Vis_rp FROM Recorrido WHERE Cli_rp=109"));
	}

	@Test
	public void menuFiltersByLocalityEditsTheSelectedCustomerAndShowsItsSales() throws Exception {
		route();
		menu("Filtrar por Localidad");
		android.widget.ListView lv = (android.widget.ListView) fclientes.mostCurrent._lstlocalidad.getObject();
		assertEquals("FUNES", rows(lv).get(1));
		lv.performItemClick(null, 1, 0);
		idle();
		// The rows are compared as a set, because only membership is checked, not order.
		assertEquals(java.util.Set.of("103", "104", "108"), new java.util.HashSet<>(codes()));
		pick("103", false);
		// The menu acts on the selected row (103), showing its credit limit and term in the form.
		menu("Modificar");
		assertEquals(fclientesnew.class, top().getClass());
		assertEquals("Cred. Max:103600.00 Plazo: 30 días.", fclientesnew.mostCurrent._lblformavta.getText());
		back();
		menu("Venta Anteriores");
		assertEquals(ffacturaanterior.class, top().getClass());
		assertEquals(103, mdl._gcodigo);
	}

	@Test
	public void outOfRouteSearchesByWordsAndANewCustomerIsSavedThenSold() throws Exception {
		route();
		click(fclientes.mostCurrent._btnfueraruta);
		fclientesfueraruta s = fclientesfueraruta.mostCurrent;
		s._txtbsc.setText("kiosco");
		idle();
		click((View) fclientesfueraruta._getview(0, 1).getObject());
		// The search matches each word on its own, so "almacen jose" finds a name that has other
		// words between them.
		s._txtbsc.setText("almacen jose");
		idle();
		assertEquals(1, fclientesfueraruta._numberofrows());
		assertEquals("ALMACEN DON JOSE", fclientesfueraruta._getcell(0, 1));
		// the pick went with the list it was made on
		click(s.findViewById(R.id.btnmotivo));
		assertFalse(s._panelmotivo.getVisible());
		click(s._btnnuevo);
		fclientesnew f = fclientesnew.mostCurrent;
		// The positive answer closes the validation message raised by the empty name.
		willAnswer(AlertDialog.BUTTON_POSITIVE);
		click(f._btnaceptar);
		assertEquals("Debe ingresar el apellido y nombre", dialog());
		f._txtnmb.setText("Kiosco Nuevo");
		f._txtdir.setText("Pellegrini 100");
		f._txtcuit.setText("20-11222333-4");
		f._cmbcategoria.getObject().setSelection(2);
		idle();
		click(f._btnaceptar);
		String id = one("SELECT UniqueID FROM Clientes WHERE NomClie='KIOSCO NUEVO'");
		int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
		// The new id is rebuilt from the month (1 to 12), 15 and the last unique number plus one.
		// For example, month 3 with a last unique number of 4 gives 1000001 + 3 + 15 + 4 + 1 =
		// 1000024.
		assertEquals("" + (1000001 + month + 15 + mdl._empdatosact._ultnrounique + 1), id);
		// Category entry 2 is stored as list 3 and category 3, and the new customer gets Category
		// 10.
		assertEquals("10|3|3", one("SELECT Category||'|'||listaClie||'|'||CategClie FROM Clientes WHERE UniqueID=" + id));
		assertEquals(1, mdl._empdatosact._preferencias(100));
		assertEquals(ffactura.class, top().getClass());
		assertEquals(Long.parseLong(id), mdl._clienteact._codigo());
	}

	@Test
	public void outOfRouteAPickGoesOnAndPreferences16And17HideNewAndEdit() throws Exception {
		route();
		// Preferences 16 and 17 hide the new and edit buttons of the out-of-route screen.
		mdl._empdatosact._preferenciasset(16, 1);
		mdl._empdatosact._preferenciasset(17, 1);
		click(fclientes.mostCurrent._btnfueraruta);
		fclientesfueraruta s = fclientesfueraruta.mostCurrent;
		assertFalse(s._btnnuevo.getVisible());
		assertFalse(s._btneditar.getVisible());
		s._txtbsc.setText("economia");
		idle();
		((View) fclientesfueraruta._getview(0, 1).getObject()).performLongClick();
		idle();
		assertEquals(fclientessaldo.class, top().getClass());
		assertEquals(103, mdl._clienteact._codigo());
		// Back from the balance screen returns to the route screen, not to the search.
		back();
		assertEquals(fclientes.class, top().getClass());
	}
}
