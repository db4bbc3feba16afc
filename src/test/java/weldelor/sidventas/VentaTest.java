/*
 * Tests the sale flow of route customer 109, from the fClientes grid through ffactura to
 * ffactura2. Each test calls openSale, optionally with SQL that changes the data first, then keys
 * quantities and checks the grid cells, the labels and the rows. The working lines live in
 * mercasel on starter._sql2, and the saved Factura and FacturaDeta rows live on main._sql1. The
 * helpers keys, cell and save assume this order: openSale first, then keys on the grid currently
 * on top.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sale from the route's customer 109 (no balance, list 3, 2% perception on the net). */
public class VentaTest extends AppHost {
	/**
	 * Maps a digit to its keypad button: index 0 is btn10, so '0' presses btn10 and '1' to '9'
	 * press btn1 to btn9.
	 */
	private static final int[] KEYS = {R.id.btn10, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

	/** Starts main on the company's data changed by sql, and opens the sale of customer 109 from fClientes. */
	private void openSale(String... sql) throws Exception {
		// Flag 0 opens the installed database read-write. The changes are applied and the database
		// closed before main launches, so the app reads the changed data.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(company.Company.install(app()).getPath(), null, 0);
		for (String s : sql)
			db.execSQL(s);
		db.close();
		shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		launch(main.class);
		click(main.mostCurrent.findViewById(R.id.btnpage2));
		// Every row whose code is 109 is clicked, without a break; if none matches, the assertion
		// on ffactura fails.
		for (int r = 0; r < fclientes._numberofrows(); r++)
			if (fclientes._getcell(r, 0).equals("109"))
				click((View) fclientes._getview(r, 1).getObject());
		click(fclientes.mostCurrent._btnselec);
		assertEquals(ffactura.class, top().getClass());
	}

	/** Picks the product's row on the sale (or exchange) grid and presses the keys (digits, '.', '<'). */
	private void keys(int product, String keys) throws Exception {
		// The same helper serves the exchange grid ffactura3 and the sale grid ffactura, decided
		// by whichever screen is on top. keys must hold only digits, '.' (btn22) and '<' (btn21);
		// for example, "12" presses btn1 and then btn2, giving 12.
		boolean exchange = top() instanceof ffactura3;
		int rows = exchange ? ffactura3._numberofrows() : ffactura._numberofrows();
		for (int r = 0; r < rows; r++)
			if ((exchange ? ffactura3._getcell(r, 0) : ffactura._getcell(r, 0)).equals(String.valueOf(product)))
				click((View) (exchange ? ffactura3._getview(r, 1) : ffactura._getview(r, 1)).getObject());
		for (char k : keys.toCharArray())
			click(top().findViewById(k == '.' ? R.id.btn22 : k == '<' ? R.id.btn21 : KEYS[k - '0']));
	}

	/**
	 * Reads only the sale grid ffactura, and returns null when the product has no row.
	 */
	private String cell(int product, int col) throws Exception {
		for (int r = 0; r < ffactura._numberofrows(); r++)
			if (ffactura._getcell(r, 0).equals(String.valueOf(product)))
				return ffactura._getcell(r, col);
		return null;
	}

	/**
	 * Returns NaN when the query yields no value, so an assertion against a number fails instead
	 * of throwing on a null.
	 */
	private static double num(anywheresoftware.b4a.sql.SQL db, String sql) {
		String v = db.ExecQuerySingleResult(sql);
		return v == null ? Double.NaN : Double.parseDouble(v);
	}

	/** The user answers the modal dialog that the next screen of class cls shows as it opens. */
	private void answerOnOpen(Class<?> cls, int button) {
		// The callback stays registered for the rest of the test and fires on every resume of a
		// cls screen. The 5 ms delay lets the dialog appear before its button is pressed.
		app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity a) {
				// posted after the screen's own wait for its layout, so it runs in the dialog's loop
				if (cls.isInstance(a))
					new Handler(Looper.getMainLooper()).postDelayed(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick(), 5);
			}

			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
	}

	/** Aceptar on the sale, then Aceptar and Grabar on fFactura2. */
	private void save() {
		click(ffactura.mostCurrent._btnaceptar);
		click(ffactura2.mostCurrent._btnaceptar);
		click(ffactura2.mostCurrent._btngrabar);
	}

	@Test
	public void aSaleWithAPromotionIsSavedAsOneDocumentWithTheLinesAndTotalsShown() throws Exception {
		openSale();
		keys(1001, "12");
		keys(2001, "5");
		// 12 colas reach the first tope: 10% off list 3 (1550), plus 21% VAT and 95 internal tax, and a free soda
		assertEquals("1783.0", cell(1001, 3));
		// Net 12 × 1395 + 5 × 840 = 20940. VAT is 16740 × 0.21 + 4200 × 0.105 = 3956.4, and
		// internal tax is 12 × 95 = 1140, so the total is 26036.4.
		assertEquals("Ttl:26036.40", ffactura.mostCurrent._lblttl.getText());
		click(ffactura.mostCurrent._btnaceptar);
		ffactura2 g = ffactura2.mostCurrent;
		// The bonus good 1005 is added as the first line at 0.00, so fFactura2 counts three items.
		assertEquals("BONIFICA 1 SODA SIFON 1.00 0.00", ffactura2._getcell(0, 1) + " " + ffactura2._getcell(0, 2) + " " + ffactura2._getcell(0, 3));
		assertEquals("3", g._lblitem.getText());
		// The 2% perception is taken on the net: 20940 × 0.02 = 418.80, which brings the total to
		// 26036.40 + 418.80 = 26455.20.
		assertEquals("418.80", g._lblimpret.getText());
		assertEquals("26455.20", g._lbltotal.getText());
		assertEquals("10000.00", g._lblcredito.getText());
		assertEquals("7 días.", g._lblpago.getText());
		// The fix is simulated before Aceptar, so the visit recorded on Grabar (Vis_rp=100)
		// carries latitude -32.95.
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(-32.95);
		loc.setLongitude(-60.64);
		loc.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(loc);
		click(g._btnaceptar);
		g._txtobs.setText("Entregar temprano");
		click(g._btngrabar);
		assertEquals(fclientes.class, top().getClass());
		assertEquals("123 V 812 109 15 20940.0 3956.4 1140.0 26036.4 418.8", main._sql1.ExecQuerySingleResult("SELECT group_concat(UniqueID||' '||let_fac||' '||Nro_fac||' '||cli_fac||' '||Category"
				+ "||' '||net_fac||' '||round(iva_fac,2)||' '||imp_fac||' '||round(tot_fac,2)||' '||round(RetIB_fac,2)) FROM Factura WHERE UniqueID>102"));
		assertEquals("1001 12.0 1490.0 3515.4|1005 1.0 0.0 0.0|2001 5.0 840.0 441.0", main._sql1.ExecQuerySingleResult(
				"SELECT group_concat(mer_movFAc||' '||can_movFac||' '||round(pun_movFac,2)||' '||round(iva_movFac,2),'|') FROM FacturaDeta WHERE CodFac_movFAc=123 ORDER BY UniqueID"));
		assertEquals("Entregar temprano", main._sql1.ExecQuerySingleResult("SELECT Obs FROM FacturaObs WHERE CodFac=123"));
		assertEquals(813, num(main._sql1, "SELECT PreveOrgT FROM EmpDtFactura"), 0);
		assertEquals(-32.95, num(main._sql1, "SELECT Lat_RP FROM Recorrido WHERE Cli_rp=109 AND Vis_rp=100"), 0.0001);
		// Saving empties the working lines in mercasel.
		assertEquals(0, num(starter._sql2, "SELECT count(*) FROM mercasel"), 0);
	}

	@Test
	public void aToppedPromotionIsChosenOnItsPanelAndItsBonusGoesWithTheQuantity() throws Exception {
		openSale();
		// preference 47 not 0: the seller chooses among the topes reached
		starter._sqlpref.ExecNonQuery("INSERT INTO EmpParam VALUES(47,1)");
		keys(1001, "12");
		ffactura f = ffactura.mostCurrent;
		assertTrue(f._panelpromo.getVisible());
		assertEquals("GASEOSAS 2.25 L: 10% X 12, 15% X 24", f._lblpromo.getText());
		// Twelve units reach only the first tope (X 12), so the second apply button stays hidden.
		assertFalse(f._btnaplica2.getVisible());
		click(f._btnaplica);
		assertEquals("1783.0", cell(1001, 3));
		click(f._btnaceptar);
		// Row 0 of fFactura2 is the bonus line; deleting it warns that it belongs to a promotion.
		click((View) ffactura2._getview(0, 1).getObject());
		click(ffactura2.mostCurrent._btnborrar);
		assertTrue(dialog().startsWith("La Mercaderia seleccionada esta en promo"));
		answer(AlertDialog.BUTTON_POSITIVE);
		back();
		// '<' deletes a digit, which takes 12 down to 1 and below the tope. The price returns to
		// 1550 × 1.21 + 95 = 1970.5, and the bonus 1005 leaves mercasel.
		keys(1001, "<");
		assertEquals("1970.5", cell(1001, 3));
		assertEquals(0, num(starter._sql2, "SELECT count(*) FROM mercasel WHERE UniqueID=1005"), 0);
	}

	@Test
	public void anExchangeLineKeepsItsTypedPriceAndEntersThePreSaleAtNoCharge() throws Exception {
		openSale();
		keys(2001, "5");
		click(ffactura.mostCurrent._btnaceptar);
		click(top().findViewById(R.id.btncambios));
		assertEquals(ffactura3.class, top().getClass());
		// After "1", the changed price and then "0", the exchange quantity is 10, kept at the
		// typed 1000.
		keys(2001, "1");
		menu("Cambiar Precio");
		ffactura3.mostCurrent._txtprecionew.setText("1000");
		click(ffactura3.mostCurrent._btnpreciosaceptar);
		keys(2001, "0");
		assertEquals("1000.0", ffactura3._getcell(ffactura3._selectedrow, 3));
		// Good 2001 now has two mercasel rows: the exchange row (senalc 1) with 10 at 1000, and
		// the sale row with 5 at 840 × 1.105 = 928.2.
		assertEquals("10.0 1000.0|5.0 928.2", starter._sql2.ExecQuerySingleResult(
				"SELECT group_concat(can_movFac||' '||round(pun_movFac,2),'|') FROM (SELECT * FROM mercasel WHERE UniqueID=2001 ORDER BY senalc DESC)"));
		click(ffactura3.mostCurrent._btnaceptar);
		assertEquals(ffactura2.class, top().getClass());
		// The exchange line can be listed in either row, so its position is found by its prefix.
		int r = ffactura2._getcell(0, 1).startsWith("-Cambio-") ? 0 : 1;
		assertEquals("-Cambio- LECHE ENTERA 1 L 10.00 0.00", ffactura2._getcell(r, 1) + " " + ffactura2._getcell(r, 2) + " " + ffactura2._getcell(r, 3));
		// The exchange adds nothing to the total: 5 × 928.2 = 4641, plus the 2% perception on the
		// 4200 net (84), gives 4725.
		assertEquals("4725.00", ffactura2.mostCurrent._lbltotal.getText());
		ffactura2 g = ffactura2.mostCurrent;
		click(g._btnaceptar);
		click(g._btngrabar);
		// The saved exchange line has a unit price of 0, although mercasel kept 1000 while
		// editing.
		assertEquals("0 5.0 840.0|1 10.0 0.0", main._sql1.ExecQuerySingleResult(
				"SELECT group_concat(senalc||' '||can_movFac||' '||pun_movFac,'|') FROM (SELECT * FROM FacturaDeta WHERE CodFac_movFAc=123 ORDER BY senalc)"));
	}

	@Test
	public void withoutACanalCategoryEachExchangeRubroLoadsItsOwnGoods() throws Exception {
		openSale("UPDATE Clientes SET CategClie=0 WHERE UniqueID=109");
		click(ffactura.mostCurrent._btnaceptar);
		click(top().findViewById(R.id.btncambios));
		ffactura3 c = ffactura3.mostCurrent;
		// With CategClie 0, the exchange screen opens on the first rubro with its five goods.
		assertEquals("BEBIDAS 5", c._cmbrubros.getSelectedItem() + " " + ffactura3._numberofrows());
		// Selecting index 3 reloads the grid with that rubro's goods: two products whose codes
		// start with '2'. The idle lets the selection handler run first.
		c._cmbrubros.getObject().setSelection(3);
		idle();
		assertEquals("LACTEOS 2 2", c._cmbrubros.getSelectedItem() + " " + ffactura3._numberofrows() + " " + ffactura3._getcell(0, 0).charAt(0));
	}

	@Test
	public void aDeviceDateBeforeTheLastDocumentClosesTheExchangeAndIsRecorded() throws Exception {
		openSale();
		// Moving document 102 five days ahead puts the device's date before the last document.
		main._sql1.ExecNonQuery("UPDATE Factura SET fec_fac=fec_fac+5*86400 WHERE UniqueID=102");
		click(ffactura.mostCurrent._btnaceptar);
		// The dialog is raised while ffactura3 opens, so its answer must be registered before the
		// click that opens it. The positive answer leaves fFactura2 on top, and the event is
		// recorded in FacturaObs under CodFac -1.
		answerOnOpen(ffactura3.class, AlertDialog.BUTTON_POSITIVE);
		click(top().findViewById(R.id.btncambios));
		assertTrue(dialogs().get(dialogs().size() - 1).startsWith("¡Fecha no valida!"));
		assertEquals(ffactura2.class, top().getClass());
		assertTrue(main._sql1.ExecQuerySingleResult("SELECT Obs FROM FacturaObs WHERE CodFac=-1").startsWith("FchAntFac1:"));
	}

	@Test
	public void theCustomersListPricesTheGoodsAndPromotionsStartFromThePromoDiscountList() throws Exception {
		// list 5 is not used for promotion discounts (Category 10), so they start from list 3
		openSale("UPDATE Clientes SET listaClie=5 WHERE UniqueID=109");
		// On list 5, good 2001 shows 906.10, which is a net of 820 × 1.105.
		assertEquals("906.10", cell(2001, 3));
		keys(1001, "12");
		// ntlista keeps the list 5 price of 1500, Neto2 the list 3 price of 1550, and Neto the
		// promotion's 1550 × 0.9 = 1395.
		assertEquals("1500.0 1550.0 1395.0", starter._sql2.ExecQuerySingleResult(
				"SELECT ntlista||' '||Neto2||' '||Neto FROM mercasel WHERE UniqueID=1001 AND senalp=0"));
	}

	@Test
	public void internalTaxGoesApartFromTheNetAndAnExemptCustomerPaysNoPerception() throws Exception {
		// Impuestos 2: the gross-income perceptions (TipoRet 2) do not apply
		openSale("UPDATE Clientes SET Impuestos=2 WHERE UniqueID=109");
		keys(1001, "3");
		click(ffactura.mostCurrent._btnaceptar);
		assertEquals("0.00", ffactura2.mostCurrent._lblimpret.getText());
		// Three colas without the tope: net 3 × 1550 = 4650, VAT 976.5 and internal tax 3 × 95 =
		// 285 give 5911.50, with no perception.
		assertEquals("5911.50", ffactura2.mostCurrent._lbltotal.getText());
		// back returns to ffactura, because save begins with ffactura's Aceptar.
		back();
		save();
		assertEquals("4650.0 976.5 285.0 5911.5 0.0", main._sql1.ExecQuerySingleResult(
				"SELECT net_fac||' '||round(iva_fac,2)||' '||imp_fac||' '||round(tot_fac,2)||' '||RetIB_fac FROM Factura WHERE UniqueID=123"));
	}

	@Test
	public void aTapOnTheSupplierSummaryPicksTheSupplierAndNotASaleLine() throws Exception {
		openSale("UPDATE EmpresaDatos SET cui_emp='30-00000000-0' WHERE UniqueID=1");
		keys(2001, "5");
		click(ffactura.mostCurrent._btnaceptar);
		click(ffactura2.mostCurrent._btnproveedor);
		click((View) ffactura2._getviewprov(0, 1).getObject());
		// The tap on row 0 of the supplier summary sets _mselprov to 2, while the sale-line
		// selection _msel stays 0.
		assertEquals("2 0", ffactura2._mselprov + " " + ffactura2._msel);
	}

	@Test
	public void theSecondTopeNeedsBothGoodsAndDropsTheFirstTopesBonus() throws Exception {
		openSale();
		keys(1001, "24");
		keys(1002, "24");
		// Both goods reach 24, so both take the second tope's 15%: 1550 × 0.85 = 1317.5 and 1500 ×
		// 0.85 = 1275.
		assertEquals("1001 1317.5|1002 1275.0", starter._sql2.ExecQuerySingleResult(
				"SELECT group_concat(UniqueID||' '||Neto,'|') FROM (SELECT * FROM mercasel ORDER BY UniqueID)"));
	}

	@Test
	public void aGoodKeyedWhileItsTopeStaysAppliedTakesTheTopesDiscount() throws Exception {
		openSale();
		keys(1001, "15");
		keys(1002, "12");
		// 10% off list 3 (1500), plus VAT and internal tax
		assertEquals("1728.5", cell(1002, 3));
	}

	@Test
	public void aTopeCountsOnlyTheGoodsThatReachItsOwnQuantity() throws Exception {
		// tope 1 needs both gaseosas from 12; the lavandina's sub-promo 2 has no row
		openSale("UPDATE MercaPromo SET CantSkuPromo1=2 WHERE UniqueID=1", "INSERT INTO MercaPromoDeta VALUES (1,4001,12,24,0,0,0,10,15,0,0,0,2)");
		keys(1001, "24");
		keys(1002, "6");
		// Only 1001 reaches 12, and one good is fewer than the two that CantSkuPromo1 requires, so
		// 1001 stays at the full list price of 1970.5.
		assertEquals("1970.5", cell(1001, 3));
	}

	@Test
	public void aTwoDimensionPromotionReachedDiscountsItsGoodsBySubPromo() throws Exception {
		// the aceite's sub-promo 2 has no row
		openSale("INSERT INTO MercaPromo2D VALUES (7,'PASTAS 2D',strftime('%s','now')-86400,strftime('%s','now')+86400,10,0,0,0,0,1,0,0,0,0)",
				"INSERT INTO MercaPromo2DDeta VALUES (7,3001,1)", "INSERT INTO MercaPromo2DDeta VALUES (7,3002,1)", "INSERT INTO MercaPromo2DDeta VALUES (7,3003,2)",
				"INSERT INTO MercaPromo2DSub VALUES (7,1,0,0,0,0,0,10,0,0,0,0,8,0,0,0,0)");
		keys(3001, "1");
		// A single unit takes no discount: 660 × 1.105 = 729.30.
		assertEquals("729.30", cell(3001, 3));
		keys(3001, "0");
		// 10 pastas reach tope 1 of the sub-promo: 8% off 660
		assertEquals("670.96", cell(3001, 3));
		assertEquals(607.2, num(starter._sql2, "SELECT Neto FROM mercasel WHERE UniqueID=3001"), 0.001);
		// a key that keeps the tope keeps its discount
		keys(3001, "0");
		assertEquals("670.96", cell(3001, 3));
	}

	@Test
	public void withStockControlTheQuantityIsCutToTheStock() throws Exception {
		openSale("UPDATE EmpDtFactura SET Category=1");
		keys(4002, "5");
		// The positive answer is registered before the key because the stock dialog opens during
		// that key press. btn10 is the digit 0, so the quantity 5 becomes 50.
		willAnswer(AlertDialog.BUTTON_POSITIVE);
		click(top().findViewById(R.id.btn10));
		assertEquals("El Stock actual es 45", dialog());
		// The quantity is cut to the 45 in stock, both in the grid and in mercasel.
		assertEquals("45", cell(4002, 2));
		assertEquals(45, num(starter._sql2, "SELECT can_movFac FROM mercasel WHERE UniqueID=4002"), 0);
	}

	@Test
	public void withPreference43APreSaleOf16LinesIsSavedAsTwoNumberedDocuments() throws Exception {
		openSale();
		starter._sqlpref.ExecNonQuery("INSERT INTO EmpParam VALUES(43,1)");
		// Sixteen lines are inserted directly into mercasel, each at a net of 100 and a price of
		// 121, so no keying is needed.
		for (int i = 1; i <= 16; i++)
			starter._sql2.ExecNonQuery("INSERT INTO mercasel (UniqueID,Des_movFac,can_movFac,pun_movFac,iva_movFac,ivaPorc_movfac,imp_movfac,Neto,senal1,senprod,senalc,PromoCod,lista,ntlista,Descuento,Pub_movFac)"
					+ " VALUES (" + (5000 + i) + ",'ARTICULO " + i + "',1,121,21,21,0,100,0,1,0,0,3,100,0,0)");
		save();
		// The first document takes 15 lines, 15 × 121 = 1815, under number 812. The sixteenth line
		// goes to document 125 under number 813, and the counter ends at 814.
		assertEquals("123 812 15 1815.0|125 813 1 121.0", main._sql1.ExecQuerySingleResult("SELECT group_concat(UniqueID||' '||Nro_fac||' '||n||' '||tot_fac,'|') FROM"
				+ " (SELECT Factura.*,(SELECT count(*) FROM FacturaDeta WHERE CodFac_movFAc=Factura.UniqueID) AS n FROM Factura WHERE UniqueID>102 ORDER BY UniqueID)"));
		// Line ids here are the document id times 100 plus the line's index: 12300 to 12314 for
		// document 123, and 12500 for document 125.
		assertEquals("12300 12314 12500", main._sql1.ExecQuerySingleResult("SELECT min(UniqueID)||' '||max(UniqueID)||' '||(SELECT UniqueID FROM FacturaDeta WHERE CodFac_movFAc=125) FROM FacturaDeta WHERE CodFac_movFAc=123"));
		assertEquals(814, num(main._sql1, "SELECT PreveOrgT FROM EmpDtFactura"), 0);
	}

	@Test
	public void theCustomersEarlierSalesShowTheirLinesAndTheGoodsSold() throws Exception {
		// Document 101 is reassigned to 109, so the customer's earlier sales list holds exactly
		// one document.
		openSale("UPDATE Factura SET cli_fac=109 WHERE UniqueID=101");
		menu("Vta. Anterior");
		ffacturaanterior a = ffacturaanterior.mostCurrent;
		assertEquals("1", a._lblcant.getText());
		assertEquals("11823.00", a._lblttl.getText());
		TextView comp = (TextView) ffacturaanterior._getview(0, 1).getObject();
		assertEquals("PreVnt 811", comp.getText());
		click(comp);
		click(a._btnselec);
		assertEquals("Comprobante 101", top().getTitle());
		assertEquals("GASEOSA COLA 2.25 L 6 11823.00", text(ffacturaanteriordetalle.mostCurrent._table, 1) + " " + text(ffacturaanteriordetalle.mostCurrent._table, 2)
				+ " " + ffacturaanteriordetalle.mostCurrent._lbltotal.getText());
		// Two backs close the detail screen and then the list, which returns to ffactura before
		// the next menu item.
		back();
		back();
		menu("Vta. Anterior Mercaderia");
		assertEquals("Mercaderia Vendida: ROTISERIA DONA ROSA", top().getTitle());
		assertEquals("1", ffacturaanteriordetalle.mostCurrent._lblitem.getText());
	}

	/**
	 * Also used by PromosTest; it reads the TextView at index i of a table panel.
	 */
	static String text(anywheresoftware.b4a.objects.PanelWrapper table, int i) {
		return ((TextView) table.GetView(i).getObject()).getText().toString();
	}
}
