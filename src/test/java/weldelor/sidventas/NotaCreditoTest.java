/*
 * Tests the credit-note screen reached from main's page 4 button. Every test first goes through
 * creditNotes, which creates sale 111 with DocumentosTest.sale and selects it as the first of
 * three listed documents. The tests then edit that document's lines and either confirm or cancel
 * the change, or delete the whole document. After each action they check the screen on top, the
 * toast and the Factura and FacturaDeta rows in main._sql1.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;

public class NotaCreditoTest extends AppHost {
	/**
	 * Expects three documents in the list, with sale 111 in the first row. The idle after
	 * performItemClick lets the item-click handler run before _codfactsel is read. The screen is
	 * returned so that each test can press its Editar or Borrar button.
	 */
	private fnotacredito creditNotes() throws Exception {
		startMain();
		DocumentosTest.sale(111);
		click(main.mostCurrent.findViewById(R.id.btnpage4));
		fnotacredito n = fnotacredito.mostCurrent;
		ListView lv = n._lstfacturas.getObject();
		assertEquals(3, lv.getCount());
		lv.performItemClick(null, 0, 0);
		idle();
		assertEquals(111, fnotacredito._codfactsel);
		return n;
	}

	@Test
	public void aCreditNoteRemovingALineRewritesTheDocumentsTotal() throws Exception {
		click(creditNotes()._btneditar);
		fnotacreditodetalle d = fnotacreditodetalle.mostCurrent;
		// Selects a line on the detail table by its view at index 5; Quitar then removes it. The
		// total falls from 4331.80 to 3751.00, so the removed line was worth 580.80.
		click(d._table.GetView(4 + 1));
		click(d._btnquitar);
		assertEquals("3751.00", d._lbltotal.getText());
		willAnswer(AlertDialog.BUTTON_POSITIVE);
		click(d._btnaceptar);
		assertEquals(fnotacredito.class, top().getClass());
		assertEquals("Nuevo total: 3751.00", toast());
		assertEquals(3751, Double.parseDouble(main._sql1.ExecQuerySingleResult("SELECT tot_fac FROM Factura WHERE UniqueID=111")), 0.001);
		assertEquals("-111", main._sql1.ExecQuerySingleResult("SELECT CodFac_movFAc FROM FacturaDeta WHERE UniqueID=11101"));
	}

	@Test
	public void cancellingTheChangesKeepsTheTotalAndShowsNoNewOne() throws Exception {
		click(creditNotes()._btneditar);
		fnotacreditodetalle d = fnotacreditodetalle.mostCurrent;
		click(d._table.GetView(4 + 1));
		click(d._btnquitar);
		// The neutral answer drops the edit. The screen still returns to fnotacredito, but Factura
		// 111 keeps its original 4331.8.
		willAnswer(AlertDialog.BUTTON_NEUTRAL);
		click(d._btnaceptar);
		assertEquals(fnotacredito.class, top().getClass());
		assertFalse(toast().startsWith("Nuevo total"));
		assertEquals(4331.8, Double.parseDouble(main._sql1.ExecQuerySingleResult("SELECT tot_fac FROM Factura WHERE UniqueID=111")), 0.001);
	}

	@Test
	public void borrarDeletesTheChosenDocument() throws Exception {
		fnotacredito n = creditNotes();
		// Deleting removes the Factura row and all its FacturaDeta lines, so the summed count is
		// 0, and the list drops from three documents to two.
		willAnswer(AlertDialog.BUTTON_POSITIVE);
		click(n._btnborrar);
		assertEquals("0", main._sql1.ExecQuerySingleResult("SELECT (SELECT COUNT(*) FROM Factura WHERE UniqueID=111)+(SELECT COUNT(*) FROM FacturaDeta WHERE CodFac_movFAc=111)"));
		assertEquals(2, n._lstfacturas.getObject().getCount());
	}
}
