package oracle.sysman.emInternalSDK.si.target.switchjuniperjunos.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.netswitch.mock.MockNetswitch;
import oracle.sysman.emInternalSDK.si.target.switchjuniperjunos.SwitchJuniperJunosTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockSwitchJuniperJunos extends MockNetswitch implements SwitchJuniperJunosTarget
{
	public MockSwitchJuniperJunos(String collectionName, String collectionTs)
	{
		super(collectionName, collectionTs);
	}

	@Override
	public String getSnmpAgentIpAddress(Properties requestEnv) throws FetchletException
	{
		// Properties.getProperty returns null only when neither the table nor its defaults holds
		// the key, so an empty string set by the caller is returned unchanged.
		String retVal = requestEnv.getProperty("bean.dynamic.property.SnmpAgentIpAddress");
		if (retVal != null) return retVal;

		// With no SnmpAgentIpAddress entry in requestEnv the result is the literal
		// "mock:SnmpAgentIpAddress".
		return "mock:SnmpAgentIpAddress";
	}

	@Override
	public String getSnmpPort(Properties requestEnv) throws FetchletException
	{
		String retVal = requestEnv.getProperty("bean.dynamic.property.SnmpPort");
		if (retVal != null) return retVal;

		return "mock:SnmpPort";
	}

	@Override
	public String getModel(Properties requestEnv) throws FetchletException
	{
		String retVal = requestEnv.getProperty("bean.dynamic.property.Model");
		if (retVal != null) return retVal;

		return "mock:Model";
	}

	@Override
	public String getIsSnmpV3(Properties requestEnv) throws FetchletException
	{
		String retVal = requestEnv.getProperty("bean.dynamic.property.IsSnmpV3");
		if (retVal != null) return retVal;

		return "mock:IsSnmpV3";
	}
}
