/*
 * Tests the price list screen, reached from main's menu. A click mails the list as a PDF, and a
 * long press shares it. With preference 96 set, sending first goes through the authorization
 * screen, and authorizationAnswers plays that screen's closing with a chosen answer.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ListaPreciosTest extends AppHost {
	private flistaprecios prices() throws Exception {
		startMain();
		menu("Lista de Precios");
		return flistaprecios.mostCurrent;
	}

	@Test
	public void thePriceListWithVatIsMailedAsPdf() throws Exception {
		flistaprecios l = prices();
		l._chkpreciociva.setChecked(true);
		click(l._btnemail);
		String text = DocumentosTest.pdfText(outside.get(0));
		for (String s : new String[] {"LISTA de PRECIOS", "Precios c/IVA", "BEBIDAS", "GASEOSA COLA 2.25 L", "1970.50", "ACEITE DE GIRASOL 1.5 L"})
			assertTrue(s, text.contains(s));
	}

	@Test
	public void withoutVatOneCategoryAndListInTwoColumnsWithoutStockZeroIsShared() throws Exception {
		flistaprecios l = prices();
		// Picks one category and one list, hides items without stock and lays the list out in two
		// columns before sharing.
		l._cmbrubros.getObject().setSelection(3);
		l._cmblista.getObject().setSelection(0);
		l._chkmercaocultarstock0.setChecked(true);
		l._optcolumna2.setChecked(true);
		idle();
		((View) l._btnemail.getObject()).performLongClick();
		idle();
		Intent share = outside.get(0);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = DocumentosTest.pdfText(share);
		assertTrue(text.contains("Precios s/IVA") && text.contains("FIDEOS SPAGHETTI 500 G") && text.contains("700.00"));
		assertFalse(text.contains("ACEITE") || text.contains("GASEOSA"));
	}

	/** fAutorizacion closes, then its answer is left as it leaves it. */
	private void authorizationAnswers(int answer) {
		assertEquals(fautorizacion.class, top().getClass());
		assertEquals(50, mdl._autorizatipo.Cod);
		// The order follows an activity that finishes on top of another: the top one pauses, the
		// flag holds the answer, the one below restarts and resumes, and only then is the top one
		// stopped and destroyed.
		ActivityController<?> a = stack.pop();
		a.pause();
		mdl._gflag2 = answer;
		stack.peek().restart().resume();
		a.stop().destroy();
		idle();
	}

	@Test
	public void withPreference96TheListWaitsForTheAuthorization() throws Exception {
		flistaprecios l = prices();
		mdl._empdatosact._preferenciasset(96, 1);
		click(l._btnemail);
		// Answer 10 lets the list go out once. A later pause and resume sends nothing more.
		authorizationAnswers(10);
		assertEquals(1, outside.size());
		stack.peek().pause().resume();
		idle();
		assertEquals(1, outside.size());
		click(l._btnemail);
		// Answer 255 refuses: a toast shows, the screen closes back to main, and no new intent is
		// sent.
		authorizationAnswers(255);
		assertEquals("Autorizaci\u00f3n denegada.", toast());
		assertEquals(main.class, top().getClass());
		assertEquals(1, outside.size());
	}
}
