package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ReentrantServiceException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**Retries the work as long as it throws ReentrantServiceException. 
 * Other exceptions are rethrown */
public class ContinuousMessageRetryHandler<S, V> implements ReentrantHandler<S, V> {
	private static final Logger LOG = LogManager.getLogger(ContinuousMessageRetryHandler.class);
	
	@Override
	public V handleRetry(
			ContextBasedProcessorFactory<S, V> processorFactory, S source, Callable<V> work,
			Exception exception) throws Exception {
		boolean retry = checkIfReentrantException(exception);
		if (!retry)
			throw exception;
		
		//Detects exceptions and calls the work again and waits till it succeeds
		while (retry) {
			LOG.debug("Message {} is getting retried", work);
			try {
				return work.call();
			} catch (Exception e) {
				retry = checkIfReentrantException(e);
				if (!retry) {
					throw e;
				}
			}
		}
		// Never reached, since the loop only ends by returning or throwing.
		return null;
	}
	private boolean checkIfReentrantException(Exception e) {
		return (e != null && e instanceof ReentrantServiceException) ? true : false;
	}
}
