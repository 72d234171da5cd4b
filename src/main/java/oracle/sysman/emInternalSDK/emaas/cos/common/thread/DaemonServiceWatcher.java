/*
 * Callback interface a daemon invokes at initialization, around each poll iteration, and at
 * shutdown.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

public interface DaemonServiceWatcher {
	public void initialize(DispatcherDaemonConfig<?> daemonConfig);
	public enum NotificationStatus {POLL_ITERATION_START, POLL_ITERATION_END};
	public void notify(NotificationStatus status);
	public void shutdown();
}
