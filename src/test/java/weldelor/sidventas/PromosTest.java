/*
 * Checks that main's button 5 lists only the promotions in force, each with its topes, its goods
 * and its bonus line.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PromosTest extends AppHost {
	@Test
	public void mainListsThePromotionsInForceWithTheirTopesAndBonus() throws Exception {
		startMain();
		click(main.mostCurrent.findViewById(R.id.button5));
		fpromos p = fpromos.mostCurrent;
		List<String> rows = new ArrayList<>();
		// The table holds four views per row; the first view of each row is skipped and the other
		// three are joined.
		for (int i = 0; i < p._table.getNumberOfViews(); i += 4)
			rows.add(VentaTest.text(p._table, i + 1) + " " + VentaTest.text(p._table, i + 2) + " " + VentaTest.text(p._table, i + 3));
		// 2 is only for customer 101 and 3 is over
		assertEquals("1", p._lblitem.getText());
		assertTrue(rows.get(0).startsWith("GASEOSAS 2.25 L: 10% X 12, 15% X 24 al "));
		// Detail rows begin with two spaces, because their first column is empty, and the bonus
		// row is listed after the goods.
		assertEquals(List.of("  GASEOSA COLA 2.25 L 12/24 10%/15%", "  GASEOSA LIMA 2.25 L 12/24 10%/15%", "  + BONIFICA 1 SODA SIFON 1 100%"), rows.subList(1, 4));
	}
}
