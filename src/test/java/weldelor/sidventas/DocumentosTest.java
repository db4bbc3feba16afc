/*
 * Tests the documents screen: the sales list, each sale's lines, the invoice PDF sent by mail or
 * shared, the per-sale notes, and the summary by goods and by provider. The sale helper inserts a
 * pre-sale straight into the database, and pdfText reads back the PDF that an outgoing intent
 * points to. Each test starts the app again.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

public class DocumentosTest extends AppHost {
	/** Customer 101 buys 2 GASEOSA COLA and 1 LAVANDINA, saved as fFactura2 saves a pre-sale (net unit price, the line's VAT). */
	static void sale(int id) {
		// The header holds net 3580 and VAT 751.8, which add up to the total 4331.8. The lines
		// give 2 × 1550 = 3100 net with 651 VAT, and 480 net with 100.8 VAT.
		main._sql1.ExecNonQuery("INSERT INTO Factura VALUES (" + id + ",'V',3," + (id + 700) + ",101,60,15,strftime('%s','now'),strftime('%s','now'),3580,751.8,0,0,0,0,0,0,4331.8,0)");
		// Line ids id*100 and id*100+1 keep the detail keys distinct when several sales are
		// inserted.
		main._sql1.ExecNonQuery("INSERT INTO FacturaDeta VALUES (" + id * 100 + "," + id + ",1001,0,'GASEOSA COLA 2.25 L',2,1550,651,21,0,2400,1550,3,0)");
		main._sql1.ExecNonQuery("INSERT INTO FacturaDeta VALUES (" + (id * 100 + 1) + "," + id + ",4001,0,'LAVANDINA 1 L',1,480,100.8,21,0,800,480,3,0)");
	}

	/** The text of the PDF an intent carries. */
	static String pdfText(Intent in) throws Exception {
		Uri uri = in.getParcelableExtra(Intent.EXTRA_STREAM);
		// The PDF file is found in the provider's shared folder under the last path segment of the
		// stream URI.
		try (PDDocument d = Loader.loadPDF(new File(starter._provider._sharedfolder, uri.getLastPathSegment()))) {
			return new PDFTextStripper().getText(d);
		}
	}

	/** The text of the i-th label of a grid panel. */
	static String cell(anywheresoftware.b4a.objects.PanelWrapper grid, int i) {
		return ((android.widget.TextView) grid.GetView(i).getObject()).getText().toString();
	}

	private ffacturaver documents() {
		click(main.mostCurrent.findViewById(R.id.btnpage3));
		return ffacturaver.mostCurrent;
	}

	private void pick(ffacturaver v, int row) {
		// Each grid row holds 6 views, so row * 6 + 1 is the second cell of that row.
		click(v._table.GetView(row * 6 + 1));
	}

	@Test
	public void aSavedSaleIsListedWithItsTotalAndItsLinesShown() throws Exception {
		startMain();
		sale(111);
		ffacturaver v = documents();
		assertEquals("3", v._lblcant.getText());
		// The count and the total include the inserted sale's 4331.80.
		assertEquals("27558.40", v._lblttl.getText());
		pick(v, 0);
		assertEquals(111, ffacturaver._codfactsel);
		click(v._btnselec);
		ffacturaverdetalle d = ffacturaverdetalle.mostCurrent;
		assertEquals("2", d._lblitem.getText());
		assertEquals("4331.80", d._lbltotal.getText());
		assertEquals("GASEOSA COLA 2.25 L", cell(d._table, 1));
		// The line total is net plus VAT: 3100 + 651 = 3751.
		assertEquals("3751.00", cell(d._table, 3));
	}

	@Test
	public void theInvoicePdfIsMailedToTheCustomerAndALongClickSharesIt() throws Exception {
		startMain();
		ffacturaver v = documents();
		pick(v, 0);
		click(v._btn2do);
		// The first outgoing intent is the mail, addressed to the customer's stored address.
		Intent mail = outside.get(0);
		assertEquals("compras@laeconomia.example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String text = pdfText(mail);
		for (String s : new String[] {"DISTRIBUIDORA DEL SUR", "00001519", "SUPERMERCADO LA ECONOMIA", "LECHE ENTERA 1 L", "10320.00", "1083.60", "11403.60"})
			assertTrue(s, text.contains(s));
		assertTrue(text, java.util.regex.Pattern.compile("Fecha: \\d\\d-\\d\\d-\\d{4}\\s").matcher(text).find());
		((View) v._btn2do.getObject()).performLongClick();
		idle();
		assertEquals("application/pdf", outside.get(1).getType());
		// The long press shares the same PDF file that the mail attached.
		assertEquals(mail.getParcelableExtra(Intent.EXTRA_STREAM), outside.get(1).getParcelableExtra(Intent.EXTRA_STREAM));
		// a customer without VAT situation: the block stops there, the PDF still goes to this customer
		main._sql1.ExecNonQuery("UPDATE Clientes SET sitClie=NULL WHERE UniqueID=101");
		main._sql1.ExecNonQuery("UPDATE Factura SET Category=1 WHERE UniqueID=101");
		pick(v, 1);
		click(v._btn2do);
		assertEquals("donjose@example.com", outside.get(2).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void aNoteIsAddedChangedAndDeleted() throws Exception {
		startMain();
		ffacturaver v = documents();
		pick(v, 0);
		String[] texts = {"Llamar antes", "Llamar antes de ir", ""};
		// The three passes add a note, change it, and then save an empty text, which deletes the
		// row so the query returns null.
		for (String t : texts) {
			click(v._btnobs);
			v._txtobs.setText(t);
			click(v._btnguardarobs);
			assertEquals(t.isEmpty() ? null : t, main._sql1.ExecQuerySingleResult("SELECT Obs FROM FacturaObs WHERE CodFac=102"));
		}
		// After the deletion, the note cell of the row is empty.
		assertEquals("", cell(v._table, 5));
	}

	@Test
	public void theSummarySumsTheGoodsSoldAndByProvider() throws Exception {
		startMain();
		main._sql1.ExecNonQuery("UPDATE Factura SET sen_fac=255");
		main._sql1.ExecNonQuery("UPDATE EmpresaDatos SET cui_emp='30-12345678-0' WHERE UniqueID=1");
		sale(111);
		sale(112);
		click(documents().findViewById(R.id.btnminuta));
		ffacturaverminutavta m = ffacturaverminutavta.mostCurrent;
		// Two identical sales give 2 × 4331.80 = 8663.60.
		assertEquals("8663.60", m._lbltotal.getText());
		assertEquals("4.00", ffacturaverminutavta._getcell(0, 2));
		// The first goods row sums both sales: quantity 2 + 2 = 4, and 3751 × 2 = 7502.
		assertEquals("7502.0", ffacturaverminutavta._getcell(0, 3));
		click(m._btn2);
		assertEquals("Imp.Total", cell(m._headerprov, 3));
		// The second provider's total is the other line's net plus VAT, taken twice: (480 + 100.8)
		// × 2 = 1161.6.
		assertEquals("1161.6", ffacturaverminutavta._getviewprov(1, 3).getText());
		click(ffacturaverminutavta._getviewprov(1, 1));
		assertEquals(3, ffacturaverminutavta._mselprov);
		main._sql1.ExecNonQuery("DELETE FROM FacturaDeta WHERE mer_movFAc=4001");
		click(m._btn2);
		// After the lines of goods 4001 are deleted, redrawing leaves only one provider, in row 0.
		assertEquals("BEBIDAS DEL LITORAL", ffacturaverminutavta._getviewprov(0, 1).getText());
	}
}
