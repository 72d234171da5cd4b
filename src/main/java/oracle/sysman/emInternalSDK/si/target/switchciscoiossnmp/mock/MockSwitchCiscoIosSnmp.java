/*
 * Provides a test double for the SNMP switch target that answers each of its five dynamic-property
 * getters from the request environment. Each getter reads requestEnv under the interface's KEY
 * constant and returns the value if it is present. Otherwise the getter returns "mock:" plus the
 * matching NAME constant, so both keys and fallbacks follow the interface constants if they
 * change. Construction is left to MockNetswitch, and no state is kept.
 */
package oracle.sysman.emInternalSDK.si.target.switchciscoiossnmp.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.netswitch.mock.MockNetswitch;
import oracle.sysman.emInternalSDK.si.target.switchciscoiossnmp.SwitchCiscoIosSnmpTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * The Class MockSwitchCiscoIosSnmp.
 */
public class MockSwitchCiscoIosSnmp extends MockNetswitch implements SwitchCiscoIosSnmpTarget
{

  /**
   * Instantiates a new mock switch.
   *
   * @param collectionName The metric name
   * @param collectionTs The metric timestamp
   */
  public MockSwitchCiscoIosSnmp(String collectionName, String collectionTs)
  {
    // Both arguments are forwarded unchanged to MockNetswitch.
    super(collectionName, collectionTs);
  }

  @Override
  public String getSnmpAgentIpAddress(Properties requestEnv)
      throws FetchletException
  {
    // A key that is present but empty is returned as is, not replaced. A null requestEnv throws
    // NullPointerException before any fallback is reached.
    String retVal = requestEnv.getProperty(SwitchCiscoIosSnmpTarget.KEY_SnmpAgentIpAddress);

    if(retVal != null)
    {
      return retVal;
    }

    // Example: if the key is absent, the result is mock:SnmpAgentIpAddress, which is the same text
    // the literal-keyed MockSwitchCiscoIos produces.
    return "mock:" + SwitchCiscoIosSnmpTarget.NAME_SnmpAgentIpAddress;
  }

  @Override
  public String getSnmpPort(Properties requestEnv)
      throws FetchletException
  {
    String retVal = requestEnv.getProperty(SwitchCiscoIosSnmpTarget.KEY_SnmpPort);

    if(retVal != null)
    {
      return retVal;
    }

    return "mock:" + SwitchCiscoIosSnmpTarget.NAME_SnmpPort;
  }

  @Override
  public String getIsSnmpV3(Properties requestEnv)
      throws FetchletException
  {
    String retVal = requestEnv.getProperty(SwitchCiscoIosSnmpTarget.KEY_IsSnmpV3);

    if(retVal != null)
    {
      return retVal;
    }

    return "mock:" + SwitchCiscoIosSnmpTarget.NAME_IsSnmpV3;
  }

  @Override
  public String getCiscoOS(Properties requestEnv)
      throws FetchletException
  {
    String retVal = requestEnv.getProperty(SwitchCiscoIosSnmpTarget.KEY_CiscoOS);

    if(retVal != null)
    {
      return retVal;
    }

    return "mock:" + SwitchCiscoIosSnmpTarget.NAME_CiscoOS;
  }

  @Override
  public String getModel(Properties requestEnv)
      throws FetchletException
  {
    // getModel follows the same pattern; with no Model entry it returns mock:Model.
    String retVal = requestEnv.getProperty(SwitchCiscoIosSnmpTarget.KEY_Model);

    if(retVal != null)
    {
      return retVal;
    }

    return "mock:" + SwitchCiscoIosSnmpTarget.NAME_Model;
  }

}
