/*
 * Reads the service discovery setting from the configuration and maps it to one of three discovery
 * modes.
 */
package oracle.sysman.emo.db.service;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;

public class DBServiceTargetDiscoverNSaveUtils
{

	private static Log4jLogger m_log = Log4jLogger.getLogger(DBServiceTargetDiscoverNSaveUtils.class.getName());

	public enum DBServiceDiscoveryMode
	{
		OFF, NON_SYS, ALL;
	}

	public static DBServiceDiscoveryMode getDBSvcDiscPref() throws Exception
	{
		DBServiceDiscoveryMode mode = DBServiceDiscoveryMode.OFF;

		ConfigManager confMgr = ConfigManager.getInstance();

		// An unset property falls back to OFF, and the match below ignores case, so any value
		// other than non_sys or all, in any casing, leaves the mode at OFF.
		String svcDisc = confMgr.getProperty("oracle.sysman.db.discovery.dbservice", "OFF");

		if ("non_sys".equalsIgnoreCase(svcDisc))
		{
			mode = DBServiceDiscoveryMode.NON_SYS;
		} else if ("all".equalsIgnoreCase(svcDisc))
		{
			mode = DBServiceDiscoveryMode.ALL;
		}

		return mode;
	}

}
