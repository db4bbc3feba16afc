// Stand-in for the runtime's Timer, written from the app's calls: while enabled it raises
// <event>_tick on its BA every interval milliseconds, on the main looper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String tickEvent;
	private long interval;
	private boolean enabled;
	/** Each enabling starts a new chain of ticks; a chain whose number is old stops. */
	private int chain;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.tickEvent = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
		setEnabled(false);
	}

	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		chain++;
		if (value)
			schedule(chain);
	}

	private void schedule(final int myChain) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				if (!enabled || myChain != chain)
					return;
				schedule(myChain);
				ba.raiseEvent(Timer.this, tickEvent);
			}
		}, interval);
	}
}
