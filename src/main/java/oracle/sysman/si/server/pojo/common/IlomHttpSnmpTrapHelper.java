/*
 * Exposes SnmpTrapHelper's telemetry IP lookup from the HTTP helper class;
 * getIPAddressForTelemetry passes requestEnv and hostName to the base method and returns its
 * result unchanged.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.SnmpTrapHelper;

public class IlomHttpSnmpTrapHelper extends SnmpTrapHelper
{
	static Logger logger = LoggerFactory.getLogger(IlomHttpSnmpTrapHelper.class);
 
	public static String getIPAddressForTelemetry(Properties requestEnv, String hostName) throws FetchletException
	{
		String ipAddress = null;
		
		// The superclass is named explicitly because this static method hides the inherited one
		// with the same signature.
		ipAddress = SnmpTrapHelper.getIPAddressForTelemetry(requestEnv, hostName);
		return ipAddress;
	}

}
