package oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging;

import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;

/**
 * This object type can be used to log messages to the Apache Log4j2 logger. Each message is prefixed with the
 * current tenant id.
 */
public class Logger
{

	/** Reference to Apache Log4j2 logger object */
	private final org.apache.logging.log4j.Logger logger;

	/**
	 * Instantiates a new logger object.
	 *
	 * @param loggerTag
	 *              Log message tag.
	 */
	Logger(String loggerTag)
	{
		// Log4j2 returns its cached logger for an equal name, so repeated instances share one
		// underlying logger.
		logger = org.apache.logging.log4j.LogManager.getLogger(loggerTag);
	}
	
	/**
	 * Instantiates a new logger object.
	 * 
	 * @param loggerTagClass
	 *              java.lang.Class along with its package and class name.
	 */
	Logger(Class loggerTagClass)
	{
		// The tag is the fully qualified class name, for example "a.b.Foo", so Log4j2
		// configuration can set levels by package.
		this(loggerTagClass.getName());
	}

	/**
	 * Use this method to log a message at the 'Error' log level.
	 *
	 * @param message
	 *              Your simple text message.
	 * @param cause
	 *              {@link java.lang.Throwable} to be logged.
	 */
	public void error(String message, Throwable cause)
	{
		// Every method builds the prefix and calls the tenant lookup even when the level is
		// disabled, since no level check comes first.
		this.logger.error("TenantId: " + getTenantId() + " " + message, cause);
	}

	/**
	 * Use this method to log a message at the 'Error' log level.
	 *
	 * @param message
	 *              Your simple text message.
	 */
	public void error(String message)
	{
		this.logger.error("TenantId: " + getTenantId() + " " + message);
	}

	/**
	 * Use this method to log a message at the 'Info' log level.
	 *
	 * @param message
	 *              Your simple text message.
	 */
	public void info(String message) {
		this.logger.info("TenantId: " + getTenantId() + " " + message);
	}

	/**
	 * Use this method to log a message at the 'Info' log level.
	 *
	 * @param message
	 *              Your simple text message.
	 * @param ex
	 *              Exception to be logged.
	 */
	public void info(String message, Exception ex) {
		this.logger.info("TenantId: " + getTenantId() + " " + message, ex);
	}

	/**
	 * Use this method to log a message at the 'Warning' log level.
	 *
	 * @param message
	 *              Your simple text message.
	 */
	public void warn(String message) {
		this.logger.warn("TenantId: " + getTenantId() + " " + message);
	}
	/**
	 * Use this method to log a message at the 'Warning' log level.
	 *
	 * @param message
	 *              Your simple text message.
	 * @param ex
	 *              Exception to be logged.
	 */
	public void warn(String message, Exception ex) {
		this.logger.warn("TenantId: " + getTenantId() + " " + message, ex);
	}

	/**
	 * Use this method to log a message at the 'Debug' log level.
	 *
	 * @param message
	 *              Your simple text message.
	 */
	public void debug(String message)
	{
		this.logger.debug("TenantId: " + getTenantId() + " " + message);
	}

	/**
	 * Use this method to log a message at the 'Debug' log level.
	 *
	 * @param message
	 *              Your simple text message.
	 * @param cause
	 *              {@link java.lang.Throwable} to be logged.
	 */
	public void debug(String message, Throwable cause)
	{
		// The Throwable overload must stay, or a single exception argument would bind to the
		// varargs form below.
		this.logger.debug("TenantId: " + getTenantId() + " " + message, cause);
	}

	/**
	 * Use this method to log a message at the 'Debug' log level.
	 *
	 * @param message
	 *              Your simple text message.
	 * @param messageArgs
	 *              Message arguments. This is an array of elements any Object type.
	 */
	public void debug(String message, Object... messageArgs)
	{
		// The tenant prefix is joined to the format string before Log4j2 substitutes the "{}"
		// placeholders, so a tenant name containing "{}" would take one of the arguments.
		this.logger.debug("TenantId: " + getTenantId() + " " + message, messageArgs);
	}

	/**
	 * Returns the current tenant name, or "NO_TENANT" when it cannot be determined.
	 */
	public String getTenantId(){
		try {
			// The tenant lookup may fail outside a request or when its class is absent from the
			// classpath; both cases fall back to "NO_TENANT" so that logging itself never throws.
			return LoginDataStore.getTenantName();
		}catch(NullPointerException | NoClassDefFoundError ex){
			return "NO_TENANT";
		}
	}
}
