// Stand-in for the app's FTP client, written from its calls; it hands the work on to commons-net's FTPClient.
package anywheresoftware.b4a.net;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One connection per wrapper, opened on first use. Each call runs on the wrapper's own worker
 * thread, in call order, and raises its event on the main thread; the call returns the event's
 * sender, which Wait For can filter on.
 */
public class FTPWrapper {
	private BA ba;
	private String eventName, host, user, password;
	private int port;
	private boolean passiveMode;
	private FTPClient client;
	private ExecutorService worker;

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		if (worker != null)
			Close(); // a new server or account: the next call connects again
		else
			worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ftp-" + FTPWrapper.this.eventName);
					t.setDaemon(true);
					return t;
				}
			});
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	public boolean getPassiveMode() {
		return passiveMode;
	}

	public void setPassiveMode(boolean value) {
		passiveMode = value;
	}

	/** Raises _listcompleted(serverPath, success, folders, files). */
	public Object List(BA ba, final String serverPath) {
		return run(ba, "_listcompleted", new Task(serverPath) {
			Object[] call(FTPClient c) throws IOException {
				ArrayList<FTPFileWrapper> folders = new ArrayList<FTPFileWrapper>(), files = new ArrayList<FTPFileWrapper>();
				for (FTPFile f : c.listFiles(serverPath))
					if (f != null)
						(f.isDirectory() ? folders : files).add((FTPFileWrapper) AbsObjectWrapper.ConvertToWrapper(new FTPFileWrapper(), f));
				return new Object[] {serverPath, true, folders.toArray(new FTPFileWrapper[0]), files.toArray(new FTPFileWrapper[0])};
			}

			Object[] failed(Exception e) {
				return new Object[] {serverPath, false, new FTPFileWrapper[0], new FTPFileWrapper[0]};
			}
		});
	}

	/** Raises _downloadcompleted(serverPath, success). */
	public Object DownloadFile(BA ba, final String serverPath, final boolean asciiFile, final String deviceFolder, final String deviceFile) {
		return run(ba, "_downloadcompleted", new Task(serverPath) {
			Object[] call(FTPClient c) throws IOException {
				c.setFileType(asciiFile ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
				OutputStream out = new FileOutputStream(new File(deviceFolder, deviceFile));
				try {
					return done(serverPath, c.retrieveFile(serverPath, out), c);
				} finally {
					out.close();
				}
			}
		});
	}

	/** Raises _uploadcompleted(serverPath, success). */
	public Object UploadFile(BA ba, final String deviceFolder, final String deviceFile, final boolean asciiFile, final String serverPath) {
		return run(ba, "_uploadcompleted", new Task(serverPath) {
			Object[] call(FTPClient c) throws IOException {
				c.setFileType(asciiFile ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
				InputStream in = new FileInputStream(new File(deviceFolder, deviceFile));
				try {
					return done(serverPath, c.storeFile(serverPath, in), c);
				} finally {
					in.close();
				}
			}
		});
	}

	/** Raises _deletecompleted(serverPath, success). */
	public Object DeleteFile(BA ba, final String serverPath) {
		return run(ba, "_deletecompleted", new Task(serverPath) {
			Object[] call(FTPClient c) throws IOException {
				return done(serverPath, c.deleteFile(serverPath), c);
			}
		});
	}

	/**
	 * Sends a raw command (with its parameters, if any) and raises _commandcompleted(command,
	 * success, replyCode, replyString); success means the server did not answer with an error (4xx/5xx).
	 */
	public Object SendCommand(BA ba, final String command, final String parameters) {
		return run(ba, "_commandcompleted", new Task(command) {
			Object[] call(FTPClient c) throws IOException {
				int code = c.sendCommand(command, parameters == null || parameters.length() == 0 ? null : parameters);
				return new Object[] {command, code >= 100 && code < 400, code, c.getReplyString().trim()};
			}

			Object[] failed(Exception e) {
				return new Object[] {command, false, 0, String.valueOf(e.getMessage())};
			}
		});
	}

	/** Logs out and closes the connection once the calls already made have run. */
	public void Close() {
		if (worker != null)
			worker.execute(new Runnable() {
				public void run() {
					disconnect(true);
				}
			});
	}

	/** Closes the connection at once. */
	public void CloseNow() {
		disconnect(false);
	}

	private abstract static class Task {
		final String serverPath;

		Task(String serverPath) {
			this.serverPath = serverPath;
		}

		abstract Object[] call(FTPClient c) throws IOException;

		/** The event's arguments when the call failed: (serverPath, false) unless overridden. */
		Object[] failed(Exception e) {
			return new Object[] {serverPath, false};
		}
	}

	private Object[] done(String serverPath, boolean ok, FTPClient c) {
		if (!ok)
			ba.setLastException(new IOException(c.getReplyString().trim()));
		return new Object[] {serverPath, ok};
	}

	private Object run(final BA callerBA, final String event, final Task task) {
		final Object sender = new Object();
		worker.execute(new Runnable() {
			public void run() {
				Object[] args;
				try {
					args = task.call(connect());
				} catch (Exception e) {
					BA.LogInfo("FTP " + event + ": " + e);
					callerBA.setLastException(e);
					disconnect(false);
					args = task.failed(e);
				}
				callerBA.raiseEventFromDifferentThread(sender, null, 0, eventName + event, false, args);
			}
		});
		return sender;
	}

	private FTPClient connect() throws IOException {
		if (client != null && client.isConnected())
			return client;
		FTPClient c = new FTPClient();
		c.setConnectTimeout(30000);
		c.setDefaultTimeout(30000);
		c.connect(host, port);
		if (!FTPReply.isPositiveCompletion(c.getReplyCode()) || !c.login(user, password)) {
			String reply = c.getReplyString();
			c.disconnect();
			throw new IOException("FTP login failed: " + reply);
		}
		if (passiveMode)
			c.enterLocalPassiveMode();
		else
			c.enterLocalActiveMode();
		return client = c;
	}

	private void disconnect(boolean logout) {
		FTPClient c = client;
		client = null;
		if (c == null)
			return;
		try {
			if (logout && c.isConnected())
				c.logout();
		} catch (IOException e) {
			// already gone
		}
		try {
			c.disconnect();
		} catch (IOException e) {
			// already gone
		}
	}

	/** A listed file or folder. */
	public static class FTPFileWrapper extends AbsObjectWrapper<FTPFile> {
		public String getName() {
			return getObject().getName();
		}

		public long getSize() {
			return getObject().getSize();
		}

		/** Last modification time in ms, or 0 when the server gave none. */
		public long getTimestamp() {
			return getObject().getTimestamp() == null ? 0 : getObject().getTimestamp().getTimeInMillis();
		}
	}
}
