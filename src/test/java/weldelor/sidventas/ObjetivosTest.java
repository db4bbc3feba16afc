/*
 * Checks the day's summary screen opened from main's button 6. Recorrido visits and Factura rows
 * are stamped with SQLite's own current time, so they fall on the day the app counts. The test
 * then compares the title's weekday and the five summary rows.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

/** The seller's day, from main's "6" button. */
public class ObjetivosTest extends AppHost {
	@Test
	public void theDayShowsTheRouteVisitsAndSales() throws Exception {
		startMain();
		// An SQL expression, not a value, so the epoch seconds are taken by SQLite when each
		// statement runs; subtracting 86400 moves a row back exactly one day.
		String now = "CAST(strftime('%s','now') AS INTEGER)";
		// 109 sold today, 110 not (reason 2), 101 was visited yesterday; a sale and a credit note today
		main._sql1.ExecNonQuery("UPDATE Recorrido SET Vis_rp=100, Fch_RP=" + now + " WHERE Cli_rp=109");
		main._sql1.ExecNonQuery("UPDATE Recorrido SET Vis_rp=2, Fch_RP=" + now + " WHERE Cli_rp=110");
		main._sql1.ExecNonQuery("UPDATE Recorrido SET Vis_rp=1, Fch_RP=" + now + "-86400 WHERE UniqueID=1");
		// Both documents belong to customer 109 today. Only the Category 15 one at 5000 appears in
		// "Ventas del día | 1 por $5000.00", so the Category 12 document is not counted as a sale.
		main._sql1.ExecNonQuery("INSERT INTO Factura (UniqueID, cli_fac, Category, fec_fac, tot_fac, sen_fac) VALUES (103, 109, 15, " + now + ", 5000, 0), (104, 109, 12, " + now + ", 700, 0)");
		click(main.mostCurrent.findViewById(R.id.button6));
		assertEquals(fobjetivos.class, top().getClass());
		// _gdianro is used 1-based here, hence the -1 when indexing _weekdaysstr.
		assertTrue(top().getTitle().toString().startsWith("Objetivos " + mdl._weekdaysstr[mdl._gdianro - 1]));
		List<String> r = rows(fobjetivos.mostCurrent._lstobjetivos.getObject());
		// Visitados is 2 because only 109 and 110 were marked today; 101's visit from yesterday is
		// not counted.
		assertEquals(List.of("Clientes del recorrido | 4", "Visitados | 2", "Con venta | 1", "Con motivo de no venta | 1", "Ventas del día | 1 por $5000.00"), r);
	}
}
