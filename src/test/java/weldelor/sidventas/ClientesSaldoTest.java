/*
 * Tests the balance screen through the UI. The saldo helper reaches a customer's balance from the
 * route, the cheque helpers fill the cheque form and return to the balance screen, and cell taps a
 * row in the documents grid or the cheques grid. The tests then read the database to check how a
 * payment, its cheques and its receipt number were split over the documents. Every test starts the
 * app again through startMain, so no state carries over between tests.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;

/** Balances and payments (fclientessaldo) with their cheques (fchequesabm). */
public class ClientesSaldoTest extends AppHost {
	/** From main's route, the day button and a long press on the customer: its balance screen. */
	fclientessaldo saldo(int dayButton, String code) throws Exception {
		// The day button picks which list the route screen shows, and the customer code is turned
		// into its row through the order of codes in column 0.
		startMain();
		click(main.mostCurrent.findViewById(R.id.btnpage2));
		click(fclientes.mostCurrent.findViewById(dayButton));
		((View) fclientes._getview(ClientesTest.codes().indexOf(code), 1).getObject()).performLongClick();
		idle();
		assertEquals(fclientessaldo.class, top().getClass());
		return fclientessaldo.mostCurrent;
	}

	/** Adds or edits (mod) a cheque through fchequesabm. */
	void cheque(fclientessaldo s, boolean mod, String nro, String importe, int banco) {
		// A null date leaves the cheque form's collection date as it was.
		cheque(s, mod, nro, importe, banco, null);
	}

	/** The same, picking the collection date (year, month 1-12, day) in the date dialog. */
	void cheque(fclientessaldo s, boolean mod, String nro, String importe, int banco, int[] date) {
		// The add and edit buttons open the same form. For an edit, a cheque row must already have
		// been tapped with cell(row, true).
		click(mod ? s._btnchequemod : s._btnchequeagg);
		fchequesabm c = fchequesabm.mostCurrent;
		assertEquals("101 ALMACEN DON JOSE", c._lblclientes.getText());
		if (date != null) {
			// The post is queued first and runs once the click has opened the date dialog. The
			// month is moved back by one because DatePicker counts months from 0, so {y, 3, d}
			// sets the third month.
			new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
				AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
				((DatePicker) shadowOf(d).getView()).updateDate(date[0], date[1] - 1, date[2]);
				d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			});
			click(c._fechacobro);
		}
		if (nro != null)
			c._fldchqnro.setText(nro);
		c._fldimporte.setText(importe);
		c._cmbbanco.getObject().setSelection(banco);
		click(c._btnaceptar);
		assertEquals(fclientessaldo.class, top().getClass());
	}

	/**
	 * Column 1 of the row is tapped. chq picks the cheques grid instead of the documents grid.
	 */
	void cell(int row, boolean chq) throws Exception {
		click((View) (chq ? fclientessaldo._getviewchq(row, 1) : fclientessaldo._getview(row, 1)).getObject());
	}

	@Test
	public void aPaymentWithAChequeIsSpreadOverTheChosenDocuments() throws Exception {
		fclientessaldo s = saldo(R.id.btn3, "101");
		// Selecting documents 0 and 1 fills the payment with their summed balance, 18500.5 + 4320
		// = 22820.50.
		cell(0, false);
		cell(1, false);
		assertEquals("22820.50", s._txtpago.getText());
		s._txtpago.setText("20000");
		click(s._btnguardar);
		s._txtnrorecibo.setText("240");
		click(s._btncheques);
		// The cheque is stored at once under Category 10, with no receipt yet, and its due date is
		// the earliest due date among the customer's documents.
		cheque(s, false, "777", "5000", 1);
		assertEquals("101|10|777|3|5000.0|0|1", ClientesTest.one("SELECT Cliente||'|'||Category||'|'||NroChq||'|'||AuxInt||'|'||Importe||'|'||IFNULL(NroFactGuia,0)||'|'||(FechaVenc=(SELECT MIN(VtoT) FROM ClienteSaldo WHERE CliT=101)) FROM Cheque"));
		assertEquals("5000.00", s._lblchqttl.getText());
		click(s._btnchequeaceptar);
		// The cash part is the payment minus the cheques: 20000 − 5000 = 15000.
		assertEquals("15000.00", s._lblefe.getText());
		click(s._btnaceptar);
		// The payment clears the documents in order. Document 1 takes 18500.5 and its balance
		// reaches 0. The remaining 1499.5 lowers document 2 from 4320 to 2820.5. Both documents
		// carry receipt 240.
		assertEquals("0.0|18500.5|240", ClientesTest.one("SELECT SaldoT||'|'||ImpPagado||'|'||NroRecibo FROM ClienteSaldo WHERE UniqueID=1"));
		assertEquals("2820.5|4499.5|240", ClientesTest.one("SELECT SaldoT||'|'||ImpPagado||'|'||NroRecibo FROM ClienteSaldo WHERE UniqueID=2"));
		// Accepting the payment turns the pending cheque to Category 0 and ties it to receipt 240.
		assertEquals("0|240", ClientesTest.one("SELECT Category||'|'||NroFactGuia FROM Cheque"));
		assertEquals("240", ClientesTest.one("SELECT ReciboOrgT FROM EmpDtFactura"));
		assertEquals(ffactura.class, top().getClass());
	}

	@Test
	public void theChequeTotalFollowsEditsAndDeletions() throws Exception {
		fclientessaldo s = saldo(R.id.btn3, "101");
		click(s._btnguardar);
		click(s._btncheques);
		cheque(s, false, "1", "1000", 0);
		cheque(s, false, "2", "500", 2);
		// The two cheques add up: 1000 + 500 = 1500.
		assertEquals("1500.00", s._lblchqttl.getText());
		cell(1, true);
		cheque(s, true, null, "700", 2, new int[] {2030, 3, 15});
		// Editing the second cheque from 500 to 700 raises the total to 1000 + 700 = 1700.
		assertEquals("1700.00", s._lblchqttl.getText());
		java.util.Calendar c = java.util.Calendar.getInstance();
		// clear() zeroes the time fields, so the expected value is local midnight of the picked
		// day. It is compared in seconds, because FechaVenc is stored in seconds.
		c.clear();
		c.set(2030, 2, 15);
		assertEquals("2|1|" + c.getTimeInMillis() / 1000, ClientesTest.one("SELECT NroChq||'|'||AuxInt||'|'||FechaVenc FROM Cheque WHERE Importe=700"));
		cell(0, true);
		willAnswer(AlertDialog.BUTTON_POSITIVE);
		click(s._btnchequeborrar);
		// Deleting the first cheque (1000) leaves only the 700 one, both in the cheque total and
		// in the cheque label of the payment.
		assertEquals("700.00", s._lblchqttl.getText());
		assertEquals("700.00", s._lblcheque.getText());
		assertEquals("2|700.0", ClientesTest.one("SELECT GROUP_CONCAT(NroChq||'|'||Importe) FROM Cheque"));
	}

	@Test
	public void withNothingOverdueTheSaleGoesOnWithoutPayment() throws Exception {
		fclientessaldo s = saldo(R.id.btn3, "101");
		click(s._btncontinuarsinpago);
		assertEquals(ffactura.class, top().getClass());
		// Continuing without payment leaves document 1's balance untouched.
		assertEquals("18500.5", ClientesTest.one("SELECT SaldoT FROM ClienteSaldo WHERE UniqueID=1"));
	}

	@Test
	public void anOverduePaymentShortOfItIsSavedOnceAuthorizedUnderTheNextReceipt() throws Exception {
		// Customer 103 on the day-1 list has overdue documents, and its payment field starts at
		// the full 96400.
		fclientessaldo s = saldo(R.id.btn1, "103");
		mdl._empdatosact._preferenciasset(22, 1);
		assertEquals("96400.00", s._txtpago.getText());
		// a reread of the documents asked for on resume
		fclientessaldo._cerrarlo = true;
		stack.peek().pause().resume();
		idle();
		assertEquals("96400.00", s._txttotal.getText());
		assertEquals("96400.00", s._txtpago.getText());
		// The payment of 50000 is short of the overdue 96400, so accepting asks for authorization,
		// and nothing is saved until the answer comes.
		s._txtpago.setText("50000");
		click(s._btnguardar);
		willAnswer(AlertDialog.BUTTON_POSITIVE);
		click(s._btnaceptar);
		assertEquals(fautorizacion.class, top().getClass());
		assertEquals("No Pago tot. Fact. Vencidas", fautorizacion.mostCurrent._lbltipo.getText());
		assertEquals("96400", ClientesTest.one("SELECT SaldoT FROM ClienteSaldo WHERE UniqueID=3"));
		// the state a granted answer leaves
		mdl._gflag2 = 10;
		top().finish();
		idle();
		// Once authorized, the balance falls by the payment, 96400 − 50000 = 46400. No receipt
		// number was typed, so the app assigns 234 and also stores it as ReciboOrgT.
		assertEquals("46400.0|50000.0|234", ClientesTest.one("SELECT SaldoT||'|'||ImpPagado||'|'||NroRecibo FROM ClienteSaldo WHERE UniqueID=3"));
		assertEquals("234", ClientesTest.one("SELECT ReciboOrgT FROM EmpDtFactura"));
		assertEquals(ffactura.class, top().getClass());
	}
}
