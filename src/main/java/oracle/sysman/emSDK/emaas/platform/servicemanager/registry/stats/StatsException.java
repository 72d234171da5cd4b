package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats;

/**
 * Exception indicating a problem with internal stats processing
 */
public class StatsException extends Exception
{
	/**
	 * Create an exception with a message only.
	 */
	public StatsException(String message)
	{
		super(message);
	}
	
	/**
	 * Create an exception with an inner throwable
	 * @param message exception message
	 * @param t inner throwable
	 */
	public StatsException(String message, Throwable t)
	{
		super(message, t);
	}


}
