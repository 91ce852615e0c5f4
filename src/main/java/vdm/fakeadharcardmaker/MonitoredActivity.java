package vdm.fakeadharcardmaker;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 
 * An activity whose lifecycle can be followed by registered listeners.
 * 
 */
public class MonitoredActivity extends Activity {
	/**
	 * An interface for listening to events from an activity.
	 */
	public interface LifecycleListener {

		/**
		 * Called from the activity's onCreate method.
		 * 
		 * @param activity
		 *            -
		 *            an instance of MonitoredActivity that called the listener
		 */
		public void onCreated(MonitoredActivity activity);

		/**
		 * Called from the activity's onDestroy method.
		 * 
		 * @param activity
		 *            -
		 *            an instance of MonitoredActivity that called the listener
		 */
		public void onDestroyed(MonitoredActivity activity);

		/**
		 * Called from the activity's onStart method.
		 * 
		 * @param activity
		 *            -
		 *            an instance of MonitoredActivity that called the listener
		 */
		public void onStarted(MonitoredActivity activity);

		/**
		 * Called from the activity's onStop method.
		 * 
		 * @param activity
		 *            -
		 *            an instance of MonitoredActivity that called the listener
		 */
		public void onStopped(MonitoredActivity activity);
	}

	/**
	 * A helper class to implement LifecycleListener
	 * 
	 */
	public static class LifecycleListenerAdapter implements LifecycleListener {
		@Override
		public void onCreated(MonitoredActivity activity) {
		}

		@Override
		public void onDestroyed(MonitoredActivity activity) {
		}

		@Override
		public void onStarted(MonitoredActivity activity) {
		}

		@Override
		public void onStopped(MonitoredActivity activity) {
		}
	}

	/**
	 * Listener order is registration order, and each listener appears at most once, compared with
	 * equals.
	 */
	private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

	/**
	 * Add new LifecycleListener if not previously added
	 * 
	 * @param listener
	 *            -
	 *            implementation of LifecycleListener
	 */
	public void addListener(LifecycleListener listener) {
		// Duplicates are skipped, so adding a listener twice still gives one callback per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Removes an existing LifecycleListener
	 * 
	 * @param listener
	 *            -
	 *            implementation of LifecycleListener
	 */
	public void removeListener(LifecycleListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Listeners are called after super.onCreate. A subclass that adds listeners after its own
	 * super.onCreate call has already missed onCreated.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listeners must not add or remove listeners from inside a callback, since the for-each
		// would throw ConcurrentModificationException.
		for (LifecycleListener listener : listeners) {
			listener.onCreated(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifecycleListener listener : listeners) {
			listener.onDestroyed(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifecycleListener listener : listeners) {
			listener.onStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifecycleListener listener : listeners) {
			listener.onStopped(this);
		}
	}
}
