package oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging;

/**
 * Use this class to create a logger instance to log messages.
 */
public final class LogManager
{
	/**
	 * Instantiates a new log manager.
	 */
	private LogManager()
	{
		// Ensure instance cannot be directly created.
	}

	/**
	 * Use this public method to retrieve a logger instance to log any messages.
	 *
	 * @param logTagClass
	 *              Pass your class object (or any object of type java.lang.Class) as an argument. This object reference
	 *              is used as the log message tag in the logs.
	 *
	 * @return An instance of {@link oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger}.
	 */
	public static Logger getLogger(Class logTagClass)
	{
		// Each call returns a new wrapper; callers usually keep it in a static field.
		return new Logger(logTagClass);
	}

}
