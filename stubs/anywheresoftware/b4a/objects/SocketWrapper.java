// Stand-in for the app's socket library, written from its calls: the server socket only reports this device's network address (read from java.net.NetworkInterface); nothing listens.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class SocketWrapper {
	public static class ServerSocketWrapper {
		/** The app reads only the address, so no port is opened and no event is raised. */
		public void Initialize(BA ba, int port, String eventName) {
		}

		/** Nothing was opened, so nothing is closed. */
		public void Close() {
		}

		/** The first IPv4 address of an active, non-loopback interface, or "127.0.0.1" when there is none. */
		public String GetMyIP() {
			try {
				for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
					if (ni.isUp() && !ni.isLoopback())
						for (InetAddress a : Collections.list(ni.getInetAddresses()))
							if (a instanceof java.net.Inet4Address)
								return a.getHostAddress();
			} catch (SocketException e) {
				BA.LogInfo("GetMyIP: " + e);
			}
			return "127.0.0.1";
		}
	}
}
