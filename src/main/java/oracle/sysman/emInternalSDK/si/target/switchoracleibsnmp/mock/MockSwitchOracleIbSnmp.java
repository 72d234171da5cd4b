/*
 * Returns SNMP connection settings for tests without contacting a switch: each getter looks up its
 * own "bean.dynamic.property." key in the request environment and returns that value, otherwise a
 * fixed "mock:" string.
 */
package oracle.sysman.emInternalSDK.si.target.switchoracleibsnmp.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.netswitch.mock.MockNetswitch;
import oracle.sysman.emInternalSDK.si.target.switchoracleibsnmp.SwitchOracleIbSnmpTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockSwitchOracleIbSnmp extends MockNetswitch implements SwitchOracleIbSnmpTarget {

	/**
	 * Collection name and timestamp go unchanged to the parent mock.
	 */
	public MockSwitchOracleIbSnmp(String collectionName, String collectionTs) {
		super(collectionName, collectionTs);
	}

	@Override
	public String getSnmpAgentIpAddress(Properties requestEnv) throws FetchletException {
		String retVal = requestEnv.getProperty("bean.dynamic.property.SnmpAgentIpAddress");
		// Only a missing key falls back to the placeholder, so an empty string set in the
		// environment is returned as is.
		if (retVal != null) {
			return retVal;
		}
		return "mock:SnmpAgentIpAddress";
	}
	@Override
	public String getSnmpPort(Properties requestEnv) throws FetchletException {
		String retVal = requestEnv.getProperty("bean.dynamic.property.SnmpPort");
		if (retVal != null) {
			return retVal;
		}
		return "mock:SnmpPort";
	}
	@Override
	public String getIsSnmpV3(Properties requestEnv) throws FetchletException {
		String retVal = requestEnv.getProperty("bean.dynamic.property.IsSnmpV3");
		if (retVal != null) {
			return retVal;
		}
		return "mock:IsSnmpV3";
	}
}
