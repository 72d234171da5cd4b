package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

/**  Mainly common configuration info contained within a subclass of DispatcherDaemonConfig */
public interface ConfigAware<S> {
	/**
	 * Called with the daemon's config so the implementer can keep it.
	 */
	public void init(DispatcherDaemonConfig<S> config);
}
