/*
 * Tests the received-payments screen opened from main's button 8, and its block by preference 20.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;

import org.junit.Test;

/** The payments received, from main's "8" button (preference 20 = 0). */
public class PagosTest extends AppHost {
	@Test
	public void paymentsShowTheirReceiptsAndBookedCheques() throws Exception {
		startMain();
		// a cheque booked to receipt 230 as fClientesSaldo leaves it, and one still pending (Category 10)
		main._sql1.ExecNonQuery("INSERT INTO Cheque VALUES (1, 104, 0, 5501, 1, 2150, 0, 230), (2, 101, 10, 5502, 1, 900, 0, 0)");
		click(main.mostCurrent.findViewById(R.id.button8));
		assertEquals(fclientessaldoverpagos.class, top().getClass());
		// The title total is the sum paid on the receipts, 12150 + 3000 = 15150; the booked
		// cheque's 2150 is not added again.
		assertEquals("Pagos Recibidos $15150.00", top().getTitle().toString());
		java.util.List<String> r = rows(fclientessaldoverpagos.mostCurrent._lstpagos.getObject());
		assertEquals(3, r.size());
		assertTrue(r.get(0), r.get(0).startsWith("Recibo 230 - 104 ") && r.get(0).contains("Comp 3391B Pagado $12150.00 Saldo $0.00"));
		assertTrue(r.get(1), r.get(1).startsWith("Recibo 225 - 101 ") && r.get(1).contains("Pagado $3000.00 Saldo $4320.00"));
		assertTrue(r.get(2), r.get(2).startsWith("Recibo 230 - 104 ") && r.get(2).contains("Cheque 5501 ") && r.get(2).contains(" $2150.00"));
	}

	@Test
	public void preference20HidesThePayments() throws Exception {
		startMain();
		mdl._empdatosact._preferenciasset(20, 1);
		click(main.mostCurrent.findViewById(R.id.button8));
		// With preference 20 set to 1, main stays on top and only the refusal dialog is shown.
		assertEquals(main.class, top().getClass());
		assertEquals("No autorizado a ver los pagos", dialog());
	}
}
