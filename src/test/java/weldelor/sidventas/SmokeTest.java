package weldelor.sidventas;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SmokeTest extends AppHost {
	@Test
	public void mainStartsWithoutData() {
		ShadowLog.stream = System.out;
		main m = launch(main.class);
		assertNotNull(main.mostCurrent);
		assertTrue(main._nohaybase);
	}
}
