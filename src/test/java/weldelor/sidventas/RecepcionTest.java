package weldelor.sidventas;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import company.Company;
import company.CompanyFtpServer;

/** Receiving the company's packages from its FTP server, from main's "7" button. */
public class RecepcionTest extends AppHost {
	private CompanyFtpServer srv;

	/** main on the sample data, with the app's server list pointed at a stand-in server. */
	private void startWithServer() throws Exception {
		srv = new CompanyFtpServer(Files.createTempDirectory("ftp").toFile());
		srv.start();
		srv.writeFtpSetting(app());
		startMain();
	}

	@After
	public void stopServer() {
		if (srv != null)
			srv.stop();
	}

	private void recibir() throws Exception {
		click(main.mostCurrent.findViewById(R.id.button7));
		click(fzipenviarecibe.mostCurrent._btnrecibir);
	}

	private String single(String db, String sql) {
		try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY)) {
			return android.database.DatabaseUtils.stringForQuery(d, sql, null);
		}
	}

	@Test
	public void wholeDatabaseReplacesTheAppsAndIsRenamedOnTheServer() throws Exception {
		startWithServer();
		main._sql1.ExecNonQuery("UPDATE Clientes SET NomClie='BORRADO' WHERE UniqueID=101");
		Company.buildPackage(srv.getFolder(), Company.PV, 1);
		recibir();
		waitUntil(() -> dialogs().contains("Recibio Caja nueva y Datos"), 20);
		answer(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> dialogs().stream().anyMatch(m -> m.startsWith("Importación de Datos Finalizada")), 20);
		String db = new File(Company.dataDir(app()), Company.DB_FILE).getPath();
		assertNotEquals("BORRADO", single(db, "SELECT NomClie FROM Clientes WHERE UniqueID=101"));
		waitUntil(() -> srv.getFolder().list((d, n) -> n.endsWith(".REC")).length == 1, 20);
		assertFalse(new File(srv.getFolder(), Company.packageName(Company.PV, 1)).exists());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main._forceclose);
	}

	@Test
	public void pricesAndStockAreImported() throws Exception {
		startWithServer();
		main._sql1.ExecNonQuery("UPDATE Mercaderia SET Lista1=1, stkprod=999");
		Company.buildPackage(srv.getFolder(), 0, 13);
		recibir();
		waitUntil(() -> dialogs().contains("Importación de Precios y CtaCte Finalizada"), 20);
		assertEquals("0", main._sql1.ExecQuerySingleResult("SELECT COUNT(*) FROM Mercaderia WHERE Lista1=1 AND stkprod=999"));
		assertEquals("12", main._sql1.ExecQuerySingleResult("SELECT COUNT(*) FROM Mercaderia"));
	}

	@Test
	public void aPackageForAnotherPointOfSaleIsRefused() throws Exception {
		startWithServer();
		File db = new File(Files.createTempDirectory("other").toFile(), Company.DB_FILE);
		Company.buildDatabase(db);
		Company.buildPackage(srv.getFolder(), Company.packageName(Company.PV, 1), 7, 1, db);
		recibir();
		waitUntil(() -> dialogs().stream().anyMatch(m -> m.contains("no son para este Punto de Venta 3")), 20);
		assertFalse(dialogs().contains("Recibio Caja nueva y Datos"));
	}

	@Test
	public void anUnreachableServerIsReported() throws Exception {
		startWithServer();
		srv.stop();
		recibir();
		waitUntil(() -> dialogs().contains("No se logro conectar con el servidor 127.0.0.1"), 40);
		assertEquals("No se logro conectar con el servidor 127.0.0.1", dialog());
	}

	@Test
	public void theAutoActionFromMainReceives() throws Exception {
		startWithServer();
		mdl._gflag3 = 1000;
		launch(main.class);
		waitUntil(() -> dialogs().contains("No hay datos para recibir"), 20);
		assertEquals(fzipenviarecibe.class, top().getClass());
		assertEquals("No hay datos para recibir", dialog());
	}
}
