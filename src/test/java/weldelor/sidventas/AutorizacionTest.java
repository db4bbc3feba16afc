/*
 * Goes from main to the route screen, long-presses customer 103 to open its balance screen, and
 * continues without payment. Once the confirmation dialog is answered, the authorization screen
 * opens, and the test checks that a wrong key is refused and sends the flow back to the balance
 * screen.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The company's authorization check (fautorizacion), asked from an overdue balance. */
public class AutorizacionTest extends AppHost {
	@Test
	public void aWrongCodeIsRefused() throws Exception {
		startMain();
		click(main.mostCurrent.findViewById(R.id.btnpage2));
		click(fclientes.mostCurrent._btn1);
		((android.view.View) fclientes._getview(ClientesTest.codes().indexOf("103"), 1).getObject()).performLongClick();
		idle();
		// The positive answer has to be queued before the click, because the continue button
		// raises the confirmation dialog during the click itself.
		willAnswer(AlertDialog.BUTTON_POSITIVE);
		click(fclientessaldo.mostCurrent._btncontinuarsinpago);
		fautorizacion a = fautorizacion.mostCurrent;
		assertEquals("103 SUPERMERCADO LA ECONOMIA", a._lblcliente.getText());
		assertEquals("Deuda Total$ 96400.00", a._lblfactura.getText());
		assertTrue(a._lblsolicitud.getText().matches("Solicitud Nro: 50\\d{6}"));
		a._txtclave.setText("1");
		click(a._btnaceptar);
		// A refusal leaves the shared flag above 250, and the balance screen then keeps its
		// continue button hidden.
		assertTrue(mdl._gflag2 > 250);
		assertEquals(fclientessaldo.class, top().getClass());
		assertEquals("Autorización denegada.", ShadowToast.getTextOfLatestToast());
		assertFalse(fclientessaldo.mostCurrent._btncontinuarsinpago.getVisible());
	}
}
