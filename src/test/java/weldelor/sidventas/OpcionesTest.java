/*
 * Tests the settings screen and the first connection of a phone with no data. One test sets a
 * preference and compares the rows that fopciones lists. The other starts a local FTP server with
 * a package built into its folder, launches main without installing data, and fills fopcionesini
 * with that server's details. It then receives through fzipenviarecibe and reads the resulting
 * database file directly.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import company.Company;
import company.CompanyFtpServer;

/** The settings (main's menu "Opciones") and joining the company's channel on a phone with no data. */
public class OpcionesTest extends AppHost {
	/**
	 * Gives each test a fresh folder to serve as the FTP root; JUnit deletes it after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private CompanyFtpServer srv;

	/**
	 * Runs after every test; only the channel test creates a server, so srv can be null.
	 */
	@After
	public void stopServer() {
		if (srv != null)
			srv.stop();
	}

	@Test
	public void optionsShowTheCompanySellerPreferencesAndServers() throws Exception {
		startMain();
		// Preference 20 is set to 1 before the menu opens, so it appears as the row "Preferencia
		// 20 = 1".
		mdl._empdatosact._preferenciasset(20, 1);
		menu("Opciones");
		assertEquals(fopciones.class, top().getClass());
		// Both configured servers are listed, and the one currently used carries the "(en uso)"
		// mark.
		assertEquals(List.of("DISTRIBUIDORA DEL SUR | CUIT 30-71234567-9", "Zona 4 Zona Norte | Vendedor 12 Carlos Gomez",
				"Punto de Venta 3 Preventa Norte | Caja 15", "Preferencia 20 = 1",
				"Servidor ftp.distributor-ar.example:21 | Usuario sync@distributor-ar.example (en uso)",
				"Servidor ftp.distributor.example:21 | Usuario sync@distributor.example"),
				rows(fopciones.mostCurrent._lstopciones.getObject()));
	}

	@Test
	public void aPhoneWithNoDataJoinsTheChannelAndReceivesItsData() throws Exception {
		srv = new CompanyFtpServer(tmp.newFolder("ftp"));
		srv.start();
		// The package must be on the server before main launches and the receive is started.
		Company.buildPackage(srv.getFolder(), Company.PV, 1);
		launch(main.class);
		menu("Agregar al Canal de la Empresa");
		fopcionesini f = fopcionesini.mostCurrent;
		// The form opens with default values; the test overwrites them with the local server's
		// host, credentials and the port it was started on.
		assertEquals("ftp.distributor-ar.example", f._txtservidor.getText());
		assertEquals("99", f._txtpv.getText());
		f._txtservidor.setText(CompanyFtpServer.HOST);
		f._txtusuario.setText(CompanyFtpServer.USER);
		f._txtclave.setText(CompanyFtpServer.PASS);
		f._txtpuerto.setText(String.valueOf(srv.getPort()));
		// The typed point of sale has to match the package's; ZipEnviaRecibeTest shows a package
		// for another point of sale being refused.
		f._txtpv.setText("3");
		click(f._btnaceptar);
		assertEquals(main.class, top().getClass());
		click(main.mostCurrent.findViewById(R.id.button7));
		click(fzipenviarecibe.mostCurrent._btnrecibir);
		// Receiving runs away from the test thread, so each step is polled for up to 20. The first
		// dialog asks to accept the new data, and the second reports that the import ended.
		waitUntil(() -> dialogs().stream().anyMatch(m -> m.startsWith("Recibio Caja nueva y Datos")), 20);
		answer(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> dialogs().stream().anyMatch(m -> m.startsWith("Importación de Datos Finalizada")), 20);
		// Reads the installed database file read-only, apart from the app's own connection, to
		// prove that the company data arrived.
		try (SQLiteDatabase d = SQLiteDatabase.openDatabase(new File(Company.dataDir(app()), Company.DB_FILE).getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
			assertEquals("DISTRIBUIDORA DEL SUR", DatabaseUtils.stringForQuery(d, "SELECT Nom_Emp FROM EmpresaDatos WHERE UniqueID=1", null));
		}
	}
}
