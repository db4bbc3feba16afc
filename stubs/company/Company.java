// Stand-in for the company's server side data: builds its sidventas.db from sidventas.sql and the packages it sends.
package company;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The company's database and packages. A package is a zip of the files it carries plus the
 * transaccion.dat that fzipenviarecibe reads ([info], Destino, ActTp, ...), named with its
 * destination as "[0" + point of sale + "]" ("[00]" for every one) and ending ".SID", which is what
 * fzipenviarecibe._ftp_listcompleted takes from the server's folder.
 */
public class Company {
	/** The schema and sample rows, relative to the project folder (the working folder of tests and the start). */
	public static final String SQL_FILE = "stubs/company/sidventas.sql";
	/** mdl._dbfilename, mdl._dbffilepref and the app's file in the app packages. */
	public static final String DB_FILE = "sidventas.db", PREF_FILE = "sidventaspref.db", APP_FILE = "SIDDistrib.apk";
	/** The sample company's point of sale (EmpresaDatos.pvtorg). */
	public static final int PV = 3;

	/**
	 * mdl's database folder, where a received package puts sidventas.db: the app's external
	 * "SIDVentas" folder (RuntimePermissions.GetSafeDirDefaultExternal) cut before "/files", as
	 * mdl._bdpathcargar2022 does.
	 */
	public static File dataDir(Context ctx) {
		String pth = new File(ctx.getExternalFilesDir(null), "SIDVentas").getPath();
		int ll = pth.indexOf("/files");
		return new File(ll >= 0 ? pth.substring(0, ll) : pth);
	}

	/** Puts the company's database where the app reads it, as a received whole-database package does. */
	public static File install(Context ctx) throws IOException {
		File db = new File(dataDir(ctx), DB_FILE);
		buildDatabase(db);
		return db;
	}

	/** Writes the company's database, from sidventas.sql, to the file db (replacing it). */
	public static void buildDatabase(File db) throws IOException {
		for (String ext : new String[] {"", "-journal", "-wal", "-shm"})
			new File(db.getPath() + ext).delete();
		db.getParentFile().mkdirs();
		SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(db, null);
		try {
			sql.beginTransaction();
			for (String statement : statements())
				sql.execSQL(statement);
			sql.setTransactionSuccessful();
			sql.endTransaction();
		} finally {
			sql.close();
		}
	}

	/** The statements of sidventas.sql: "--" lines are comments, a statement ends with ";" at a line end. */
	static ArrayList<String> statements() throws IOException {
		ArrayList<String> list = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(SQL_FILE), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().startsWith("--"))
					continue;
				sb.append(line).append('\n');
				if (line.trim().endsWith(";")) {
					list.add(sb.toString().trim());
					sb.setLength(0);
				}
			}
		}
		return list;
	}

	/** The package's name on the server: its destination and type, e.g. "Central_[03]T1.SID". */
	public static String packageName(int destino, int actTp) {
		return "Central_[0" + destino + "]T" + actTp + ".SID";
	}

	/**
	 * Writes into folder the package of type actTp for point of sale destino (0 = every one), with
	 * the company's database, and the app for the types that carry it (17 to 20, 100); returns it.
	 * Types 90 and 91 carry a sidventaspref.db instead: give it to the other buildPackage.
	 */
	public static File buildPackage(File folder, int destino, int actTp) throws IOException {
		File work = Files.createTempDirectory("company").toFile();
		File db = new File(work, DB_FILE), apk = new File(work, APP_FILE);
		buildDatabase(db);
		File[] contents = {db};
		if ((actTp >= 17 && actTp <= 20) || actTp == 100) {
			Files.write(apk.toPath(), "stand-in for the app's new version".getBytes(StandardCharsets.UTF_8));
			contents = new File[] {db, apk};
		}
		try {
			return buildPackage(folder, packageName(destino, actTp), destino, actTp, contents);
		} finally {
			for (File f : work.listFiles())
				f.delete();
			work.delete();
		}
	}

	/** Writes into folder the package name of type actTp for destino with the given files; returns it. */
	public static File buildPackage(File folder, String name, int destino, int actTp, File... contents) throws IOException {
		String crlf = "\r\n";
		Date now = new Date();
		String dat = "[info]" + crlf + "Destino=" + destino + crlf + "ActTp=" + actTp + crlf + "version=24" + crlf
				+ "Ntipo=10" + crlf + "Origen=0" + crlf + "origenNmb=Central" + crlf
				+ "Fecha=" + new SimpleDateFormat("yyyy-MM-dd").format(now) + crlf + "Caja=0" + crlf
				+ "NroTransaccion=" + Integer.parseInt(new SimpleDateFormat("HHmmss").format(now)) + crlf;
		folder.mkdirs();
		File zip = new File(folder, name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("transaccion.dat"));
			out.write(dat.getBytes(StandardCharsets.UTF_8));
			for (File f : contents) {
				out.putNextEntry(new ZipEntry(f.getName()));
				Files.copy(f.toPath(), out);
			}
		}
		return zip;
	}
}
