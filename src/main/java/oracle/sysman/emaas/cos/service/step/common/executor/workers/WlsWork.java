/*
 * Wraps a named callable as a commonj Work so a work manager can schedule it, with run invoking
 * the inherited call.
 */
package oracle.sysman.emaas.cos.service.step.common.executor.workers;

import commonj.work.Work;

import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ContextualCallable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WlsWork extends ContextualCallable implements Work {
	private static final Logger LOG = LogManager.getLogger(WlsWork.class);
	
	public WlsWork(String name, Callable<?> work) {
		super(name, work);
	}
	
	public void run() {
		try {
			// The callable's result is dropped because run returns void.
			call();
		} catch(Exception e) {
			// Failures are logged here and not rethrown, so the work manager never sees the
			// exception.
			LOG.error("Unable to execute work. Error: {}:{}", this.getClass(), e.getMessage(), e);
			LOG.debug(e.getMessage(), e);
		}
	}

	/**
	 * Empty, so a release request does not stop work already running.
	 */
	public void release() {
	}

	/**
	 * Returning true marks the work as long-running to the commonj work manager.
	 */
	public boolean isDaemon() {
		return true;
	}
}
