package oracle.sysman.emInternalSDK.si.target.switchoracleib.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.netswitch.mock.MockNetswitch;
import oracle.sysman.emInternalSDK.si.target.switchoracleib.SwitchOracleIbTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockSwitchOracleIb extends MockNetswitch implements SwitchOracleIbTarget
{
	public MockSwitchOracleIb(String collectionName, String collectionTs)
	{
		super(collectionName, collectionTs);
	}

	@Override
	public String getIBSwitchPortGuid(Properties requestEnv) throws FetchletException
	{
		// Using the interface constant keeps the lookup key in step with the annotated property
		// name.
		String retVal = requestEnv.getProperty(SwitchOracleIbTarget.KEY_IBSwitchPortGuid);
		if (retVal != null) return retVal;

		// With requestEnv empty this returns "mock:IBSwitchPortGuid". A present but empty value is
		// returned as the empty string.
		return "mock:IBSwitchPortGuid";
	}

	@Override
	public String getHostName(Properties requestEnv) throws FetchletException
	{
		String retVal = requestEnv.getProperty(SwitchOracleIbTarget.KEY_HostName);
		if (retVal != null) return retVal;

		return "mock:HostName";
	}

	@Override
	public String getModel(Properties requestEnv) throws FetchletException
	{
		String retVal = requestEnv.getProperty(SwitchOracleIbTarget.KEY_Model);
		if (retVal != null) return retVal;

		return "mock:Model";
	}

	@Override
	public String getIlomRootTarget(Properties requestEnv) throws FetchletException
	{
		String retVal = requestEnv.getProperty(SwitchOracleIbTarget.KEY_IlomRootTarget);
		if (retVal != null) return retVal;

		// The fallback keeps the dotted property name, giving "mock:ilom.root.target".
		return "mock:ilom.root.target";
	}

	@Override
	public String getSnmpAgentIpAddress(Properties requestEnv) throws FetchletException
	{
		String retVal = requestEnv.getProperty(SwitchOracleIbTarget.KEY_SnmpAgentIpAddress);
		if (retVal != null) return retVal;

		return "mock:SnmpAgentIpAddress";
	}

	@Override
	public String getSnmpPort(Properties requestEnv) throws FetchletException
	{
		String retVal = requestEnv.getProperty(SwitchOracleIbTarget.KEY_SnmpPort);
		if (retVal != null) return retVal;

		return "mock:SnmpPort";
	}

	@Override
	public String getIsSnmpV3(Properties requestEnv) throws FetchletException
	{
		String retVal = requestEnv.getProperty(SwitchOracleIbTarget.KEY_IsSnmpV3);
		if (retVal != null) return retVal;

		return "mock:IsSnmpV3";
	}

	@Override
	public String getFwVersion(Properties requestEnv) throws FetchletException
	{
		// Reads "bean.dynamic.property.FwVersion"; otherwise the result is "mock:FwVersion".
		String retVal = requestEnv.getProperty(SwitchOracleIbTarget.KEY_FwVersion);
		if (retVal != null) return retVal;

		return "mock:FwVersion";
	}
}
