package oracle.sysman.emInternalSDK.emaas.cos.step;

/**
 * Interface that allows to get the step retry count.
 *
 */
public interface RetryContext 
{
	/**
	 * Returns the current retry count of before the execution doesn't get
	 * any chance of rescheduling. The first time a step is attempted it will receive a
	 * <code>0</code>. The second time it will receive a 1, etc
	 *
	 * @return The retry counter.
	 */
	int getRetryCount();
	
	/**
	 * Verifies the retry count, to make sure if we need to execute the current retry attempt.
	 * 
	 * @return True to execute the current retry attempt, False for going back to ds.
	 */
	boolean verifyRetryCount();
	
}
