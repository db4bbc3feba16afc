/*
 * Tests sending to and receiving from a local FTP server through fzipenviarecibe, which opens from
 * main's button 7. start installs the data, writes the server into the app's settings, applies any
 * SQL and launches main. The tests then upload zips, which sent locates and entry reads, or they
 * build packages in the server folder and receive them. Work off the test thread is polled with
 * waitUntil and checked through dialogs(), and every test's server is stopped afterwards.
 */
package weldelor.sidventas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import company.Company;
import company.CompanyFtpServer;

/** Sending to and receiving from the company's FTP server (the stand-in on this machine), from main's "7" button. */
public class ZipEnviaRecibeTest extends AppHost {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private CompanyFtpServer srv;

	/** The company's server started and set in the app's server list; the app's data installed and changed by sql. */
	private void start(String... sql) throws Exception {
		srv = new CompanyFtpServer(tmp.newFolder("ftp"));
		srv.start();
		srv.writeFtpSetting(app());
		Company.install(app());
		for (String s : sql)
			try (SQLiteDatabase d = SQLiteDatabase.openDatabase(dbFile(), null, 0)) {
				d.execSQL(s);
			}
		shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		launch(main.class);
	}

	@After
	public void stopServer() {
		if (srv != null)
			srv.stop();
	}

	private String dbFile() {
		return new File(Company.dataDir(app()), Company.DB_FILE).getPath();
	}

	private void openScreen() {
		click(main.mostCurrent.findViewById(R.id.button7));
		assertEquals(fzipenviarecibe.class, top().getClass());
	}

	private void recibir() {
		openScreen();
		click(fzipenviarecibe.mostCurrent._btnrecibir);
	}

	private boolean shown(String start) {
		return dialogs().stream().anyMatch(m -> m.startsWith(start));
	}

	/** The app's zip on the server, once its upload has completed. */
	private File sent() throws InterruptedException {
		waitUntil(() -> "Enviado".equals(fzipenviarecibe.mostCurrent._lblprogreso.getText()), 20);
		File[] f = srv.getFolder().listFiles((d, n) -> n.startsWith("PVDatos_[03Zona Norte]") && n.endsWith("CJ15.sid"));
		assertEquals(1, f.length);
		return f[0];
	}

	/**
	 * Returns null when the zip has no such entry, and otherwise the entry decoded as UTF-8.
	 */
	private String entry(File zip, String name) throws Exception {
		try (ZipFile z = new ZipFile(zip)) {
			return z.getEntry(name) == null ? null : new String(z.getInputStream(z.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void recibirOffersToSendTheUnsentSalesAndTheSendLeavesTheZipOnTheServer() throws Exception {
		// With AuxLng3 at 0, both stored sales count as unsent, so opening the screen shows the "2
		// ventas sin enviar" toast.
		start("UPDATE EmpDtFactura SET AuxLng3=0");
		openScreen();
		assertEquals("Posee 2 ventas sin enviar", toast());
		click(fzipenviarecibe.mostCurrent._btnrecibir);
		assertTrue(dialog().startsWith("Posee 2 ventas que no fueron enviadas"));
		answer(AlertDialog.BUTTON_POSITIVE);
		File zip = sent();
		assertNotNull(entry(zip, Company.DB_FILE));
		// transaccion.dat lines end in CRLF. ActTp is 1 for this send and 3 for the send of
		// earlier cash sessions.
		assertTrue(entry(zip, "transaccion.dat").contains("ActTp=1\r\n"));
		assertTrue(entry(zip, "transaccion.dat").contains("Origen=3\r\n"));
		// After the upload, AuxLng3 holds 102, the last document sent, and no sales remain unsent.
		assertEquals("102", main._sql1.ExecQuerySingleResult("SELECT AuxLng3 FROM EmpDtFactura"));
		assertEquals(0, mdl._empdatosact._cantfactfaltanenviar());
	}

	@Test
	public void theAutoActionFromMainSends() throws Exception {
		start();
		// The flag is set before the second launch; main then opens the send screen by itself and
		// uploads.
		mdl._gflag3 = 52000;
		launch(main.class);
		assertEquals(fzipenviarecibe.class, top().getClass());
		assertNotNull(entry(sent(), "transaccion.dat"));
	}

	@Test
	public void earlierCashSessionsAreSentFromTheMenu() throws Exception {
		start();
		// The backup carries the database file's name with a suffix and has to travel in the zip
		// under that same name.
		String copia = Company.DB_FILE + "2025-01-02_093000.bak";
		Files.copy(new File(dbFile()).toPath(), new File(Company.dataDir(app()), copia).toPath());
		openScreen();
		menu("Enviar datos cajas anterior");
		File zip = sent();
		assertNotNull(entry(zip, copia));
		assertTrue(entry(zip, "transaccion.dat").contains("ActTp=3\r\n"));
	}

	@Test
	public void enviarPorEmailHandsTheZipToTheMailApp() throws Exception {
		start();
		openScreen();
		menu("Enviar por email@");
		// outside collects the intents that leave the app. The zip is shared through the app's
		// content provider from _sharedfolder and never uploaded, so the server folder stays
		// empty.
		waitUntil(() -> !outside.isEmpty(), 20);
		Intent mail = outside.get(0);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://weldelor.sidventas.provider", uri.getScheme() + "://" + uri.getAuthority());
		File zip = new File(starter._provider._sharedfolder, uri.getLastPathSegment());
		assertTrue(zip.getName().startsWith("PVDatos_[03Zona Norte]"));
		assertNotNull(entry(zip, Company.DB_FILE));
		assertEquals(0, srv.getFolder().list().length);
	}

	@Test
	public void wholeDatabaseReplacesTheAppsAndThePackageIsRenamedOnTheServer() throws Exception {
		// Customer 101's name is changed locally; finding the packaged name again afterwards
		// proves that the whole database was replaced.
		start("UPDATE Clientes SET NomClie='BORRADO' WHERE UniqueID=101");
		Company.buildPackage(srv.getFolder(), Company.PV, 1);
		recibir();
		waitUntil(() -> shown("Recibio Caja nueva y Datos"), 20);
		answer(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> shown("Importación de Datos Finalizada"), 20);
		try (SQLiteDatabase d = SQLiteDatabase.openDatabase(dbFile(), null, SQLiteDatabase.OPEN_READONLY)) {
			assertEquals("ALMACEN DON JOSE", DatabaseUtils.stringForQuery(d, "SELECT NomClie FROM Clientes WHERE UniqueID=101", null));
		}
		// Once imported, the package is renamed with a .REC ending on the server, and the file
		// under its original name is gone.
		waitUntil(() -> srv.getFolder().list((d, n) -> n.endsWith(".REC")).length == 1, 20);
		assertFalse(new File(srv.getFolder(), Company.packageName(Company.PV, 1)).exists());
		// The last answer ends the import, and main is left flagged to close.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main._forceclose);
	}

	@Test
	public void pricesAndStockAreImportedAfterTheServers() throws Exception {
		// Prices and stock are changed locally; after the import, no product keeps them and twelve
		// products remain.
		start("UPDATE Mercaderia SET Lista1=1, stkprod=999");
		File pref = new File(tmp.newFolder("central"), Company.PREF_FILE);
		srv.writeFtpSetting(pref);
		File servidores = Company.buildPackage(srv.getFolder(), Company.packageName(Company.PV, 91), Company.PV, 91, pref);
		recibir();
		waitUntil(() -> shown("Importación de Servidores Finalizada"), 20);
		// The servers package must be imported first. It is then removed from the server folder
		// before the prices package is built and received.
		assertTrue(servidores.delete());
		Company.buildPackage(srv.getFolder(), 0, 13);
		recibir();
		waitUntil(() -> shown("Importación de Precios y CtaCte Finalizada"), 20);
		assertEquals("0", main._sql1.ExecQuerySingleResult("SELECT COUNT(*) FROM Mercaderia WHERE Lista1=1 OR stkprod=999"));
		assertEquals("12", main._sql1.ExecQuerySingleResult("SELECT COUNT(*) FROM Mercaderia"));
	}

	@Test
	public void aFileInAFolderOfAPackageIsExtracted() throws Exception {
		// The zip has a single entry inside a folder and no bytes. Extraction has to create the
		// folder and an empty file.
		File zip = tmp.newFile("p.zip"), to = tmp.newFolder("to");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("fotos/logo.png"));
		}
		assertTrue(new zipmanager().unzipFiles(zip.getPath(), to.getPath()));
		assertTrue(new File(to, "fotos/logo.png").isFile());
	}

	@Test
	public void aPackageForAnotherPointOfSaleIsRefused() throws Exception {
		start();
		File db = new File(tmp.newFolder("central"), Company.DB_FILE);
		Company.buildDatabase(db);
		// The package file carries this point of sale's package name but is built for point of
		// sale 7, so it is refused before any confirmation is asked.
		Company.buildPackage(srv.getFolder(), Company.packageName(Company.PV, 1), 7, 1, db);
		recibir();
		waitUntil(() -> shown("Valla, parece que los datos no son para este Punto de Venta 3"), 20);
		assertFalse(shown("Recibio Caja nueva y Datos"));
	}

	@Test
	public void anUnreachableServerIsReported() throws Exception {
		start();
		srv.stop();
		recibir();
		// A failed connection takes longer to report, so this test waits up to 40.
		waitUntil(() -> shown("No se logro conectar con el servidor 127.0.0.1"), 40);
		assertTrue(shown("No se logro conectar con el servidor 127.0.0.1"));
	}
}
