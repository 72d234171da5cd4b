/*
 * Creates HealthTriage objects through reflection, with the implementing class looked up by name
 * at run time. The first call loads that class and caches its (String, String, Connection)
 * constructor in a static field. Each call then builds a new instance from the target name,
 * database target and connection.
 */
package oracle.sysman.exadata;

import java.lang.reflect.Constructor;
import java.sql.Connection;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.exadata.HealthTriage;

public class ExaHelperFactory
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(ExaHelperFactory.class);
	private static Constructor<HealthTriage> exaHelperConstructor;
	private static Class[] ArgsClass = {String.class, String.class, Connection.class};

	public static HealthTriage getHealthTriageBean(String targetName, String dbTarget, Connection conn)
	{
		if (exaHelperConstructor == null)
		{
			initializeHealthTriageConstructor();
		}

		try
		{
			Object[] args = {targetName, dbTarget, conn};
			return exaHelperConstructor.newInstance(args);
		}
		catch (Exception e)
		{
			// Lookup and construction failures are rethrown as unchecked RuntimeException with the
			// original as cause.
			throw new RuntimeException("Unable to create instance of HealthTriage: " + e.getMessage(), e);
		}
	}

	private static void initializeHealthTriageConstructor()
	{
		String mclass = "oracle.sysman.db.exadata.model.view.HealthTriageBean";

		Class<HealthTriage> serviceClass;
		try
		{
			serviceClass = (Class<HealthTriage>) Class.forName(mclass);
		}
		catch (ClassNotFoundException e)
		{
			throw new RuntimeException("Unable to locate HealthTriageBean class: " + e.getMessage(), e);
		}
		try
		{
			exaHelperConstructor = serviceClass.getConstructor(ArgsClass);
		}
		catch (NoSuchMethodException e)
		{
			throw new RuntimeException("Unable to locate HealthTriage constructor: " + e.getMessage(), e);
		}
	}
}
