/*
 * Reports dev mode when the dev-mode environment variable equals "true", ignoring case; an unset
 * variable or any other value means false.
 */
package oracle.sysman.db.metric.common;

public class CommonTestUtils {

	public static final String DUMP_LOCATION = "/tmp/emobjectstore";
	
	public static boolean isDevMode()
	{
		boolean isDevMode = false;
		// Check if in dev mode
		String ecmDevMode = System.getenv(MetricConstants.DEV_MODE_ENV_VAR);
		if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {
			isDevMode = true;
		}
		return isDevMode;
	
	}

}
