package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.concurrent.Callable;

/** Additional service and source logging context */
public abstract class ContextBasedProcessorFactory<S, R> implements ProcessorFactory<S, R>, ConfigAware<S> {
	protected DispatcherDaemonConfig<S> daemonConfig;
	
	/** Wraps the work with a retry handler, if any, and with the logging context.
	 * @return callable that adds service name to the log context with source as context  */
	public Callable<R> getWork(S source) {
		// Order matters: retry wraps the raw work, and the logging context wraps the retry, so
		// retries run inside the same log context.
		Callable<R> work = getCallable(source);
		ReentrantHandler<S, R> retryHandler = getRetryHandler(source, work);
		
		if (retryHandler != null)
			work = new ReentrantCallable<S, R>(this, source, work, retryHandler);
		
		return new ContextualCallable<R>(source, work);
	}
	@Override
	public void init(DispatcherDaemonConfig conf) {
		this.daemonConfig = conf;
	}
	
	/** @return null if retry not wanted */
	public ReentrantHandler<S, R> getRetryHandler(S source, Callable<R> work) {
		return null;
	}
	
	/**
	 * @return the daemonConfig
	 */
	public final DispatcherDaemonConfig<S> getDaemonConfig() {
		return daemonConfig;
	}
	
	/** Convenience, never call this if daemonConfig == null	 */
	public final WorkSource<S> getWorkSource() {
		// Throws NullPointerException if init() has not been called.
		return daemonConfig.getWorkSource();
	}
	
	public abstract Callable<R> getCallable(S source);
	
	
	public static class ReentrantCallable<S, R> implements Callable<R> {
		private final S source;
		private final Callable<R> work;
		private final ReentrantHandler<S, R> handler;
		private final ContextBasedProcessorFactory<S, R> processor;
		
		public ReentrantCallable(ContextBasedProcessorFactory<S, R> processor, S source,
				Callable<R> work, ReentrantHandler<S, R> handler) {
			this.handler = handler;
			this.processor = processor;
			this.work = work;
			this.source = source;
		}
		public R call() throws Exception {
			try {
				return work.call();
			} catch (Exception e) {
				// Only the first failure reaches the handler here; any later retries are the
				// handler's own job.
				return handler.handleRetry(processor, source, work, e);
			}
		}
	}

}
