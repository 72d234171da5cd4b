package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.concurrent.Callable;

/**
 * Interface for running through the reentrancy context when setup as such.
 * 
 * @param <SourceType> Type of the work request input
 * @param <ReturnType> Type of the work request result
 */
public interface ReentrantHandler<SourceType, ReturnType>
{
  /**
   * Perform action based on target request processor and its current return type. 
   * Sets the handling return value in the af given parameter.
   * 
   * @param procFactory Work request factory for retry handling (get the request...)
   * @param originalRequest Original request we ran in the futures.
   * @param cancelWork Initial work we just handled
   * @param cancelExc Exception encountered by cancel work or null if none occured.
   * @return In some cases this should resubmit a request graph and is the resubmission future
   *         while in the more conventionnal case, this returns the value based on the exception thrown.
   * @throws Exception Processing failure, exception as determined by the defnition of the re-entrancy or 
   *                   affecte by the re-entrancy code itself at runtime.
   */
	ReturnType handleRetry(final ContextBasedProcessorFactory<SourceType, ReturnType> procFactory,
                        final SourceType originalRequest,
                         final Callable<ReturnType> cancelWork,
                         final Exception cancelExc) throws Exception;
}
