// Stand-in for the company's FTP server: Apache FtpServer on 127.0.0.1 serving a folder of the company's packages.
package company;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

/**
 * The server's account: USER with the password PASS as the app stores it in EmpDtFTP; the app
 * logs in with "FTP_PASSWORD_PREFIX" before it (fzipenviarecibe._arrancarftp), so that whole
 * string is the server's password. The app finds the server only through writeFtpSetting.
 */
public class CompanyFtpServer {
	public static final String HOST = "127.0.0.1", USER = "pv03", PASS = "norte2468";
	private final File folder;
	private FtpServer server;
	private int port;

	/** A server for the packages in folder (created if missing); start() starts it. */
	public CompanyFtpServer(File folder) {
		this.folder = folder;
	}

	public void start() throws FtpException {
		folder.mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(HOST);
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager userManager = users.createUserManager();
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword("FTP_PASSWORD_PREFIX" + PASS);
		user.setHomeDirectory(folder.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		userManager.save(user);
		factory.setUserManager(userManager);
		server = factory.createServer();
		server.start();
		Listener l = factory.getListener("default");
		port = l.getPort();
	}

	public void stop() {
		if (server != null)
			server.stop();
		server = null;
	}

	public int getPort() {
		return port;
	}

	/** The folder the server serves: the company's packages, and what the app uploads. */
	public File getFolder() {
		return folder;
	}

	/** Points the app's server list (EmpDtFTP of mdl's sidventaspref.db) at this server. */
	public void writeFtpSetting(Context ctx) {
		writeFtpSetting(new File(Company.dataDir(ctx), Company.PREF_FILE));
	}

	/**
	 * Makes this server the only row of EmpDtFTP in the preferences database prefDb (created as the
	 * app creates it, cempresadatosventa._cargarpreferencias): in use (Senal 1), passive mode.
	 */
	public void writeFtpSetting(File prefDb) {
		prefDb.getParentFile().mkdirs();
		SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(prefDb, null);
		try {
			sql.execSQL("CREATE TABLE IF NOT EXISTS [EmpDtFTP]([ID] INTEGER Not Null PRIMARY KEY,[Srvdr] TEXT Not Null,[User] TEXT  Not Null,[Pass] TEXT  Not Null,[Puerto] INTEGER  Not Null,[Senal] INTEGER  Null,[Pasive] INTEGER  NOT NULL)");
			sql.delete("EmpDtFTP", null, null);
			ContentValues row = new ContentValues();
			row.put("ID", 1);
			row.put("Srvdr", HOST);
			row.put("User", USER);
			row.put("Pass", PASS);
			row.put("Puerto", port);
			row.put("Senal", 1);
			row.put("Pasive", 1);
			sql.insertOrThrow("EmpDtFTP", null, row);
		} finally {
			sql.close();
		}
	}
}
