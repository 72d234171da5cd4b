package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

public class DaemonMessageProcessingState {

	/**
	 * Per thread: suspending on one thread does not affect any other thread.
	 */
	private static ThreadLocal<Boolean> suspend = new ThreadLocal<Boolean>() {
		@Override
		protected Boolean initialValue() {
			return false;
		}
	};

	/**
	 * Suspend the consumption of messages.
	 */
	public static void suspend() {
		suspend.set(true);
	}

	/**
	 * Resume the consumption of messages.
	 */
	public static void resume() {
		suspend.set(false);
	}

	/**
	 * Indicates whether the consumption of messages is suspended.
	 * 
	 * @return true if message consumption is suspended, false otherwise.
	 */
	public static boolean isSuspended() {
		return suspend.get();
	}
}
