/*
 * Runs a wrapped callable with the log context set from a service name and the source, and clears
 * it in a finally block even when the call throws; subclasses may override getContext.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.LogContext;

public class ContextualCallable<ResultType> implements Callable<ResultType> {
	private final Object source;
	private final Callable<ResultType> callable;
	private final String serviceName;
	
	public ContextualCallable(Object source, Callable<ResultType> callable) {
		this.source = source;
		this.callable = callable;
		// Captured at construction on the creating thread, since serviceName() reads a thread
		// local.
		this.serviceName = DispatcherDaemon.serviceName();
	}
	public ResultType call() throws Exception {
		LogContext.setContext(serviceName, getContext(source), true);
		try {
			return callable.call();
		} finally {
			LogContext.clearContext(true);
		}
	}
	/** @return context to be set based on source */
	protected Object getContext(Object source) {
		return source;
	}
}
