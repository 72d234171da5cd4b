/*
 * Provides a test double for a switch target whose five dynamic-property getters echo values
 * supplied in the request environment. Each getter looks up the key formed from the prefix
 * bean.dynamic.property and the property name, and returns that value when it is present. When the
 * key is absent, the getter returns "mock:" followed by the property name, so callers get a
 * non-null string whenever requestEnv itself is non-null. Construction is left to MockNetswitch,
 * and this class keeps no state between calls.
 */
package oracle.sysman.emInternalSDK.si.target.switchciscoios.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.netswitch.mock.MockNetswitch;
import oracle.sysman.emInternalSDK.si.target.switchciscoios.SwitchCiscoIosTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * The Class MockSwitchCiscoIos.
 */
public class MockSwitchCiscoIos extends MockNetswitch implements SwitchCiscoIosTarget
{

  /**
   * Instantiates a new mock switch.
   *
   * @param collectionName The metric name
   * @param collectionTs The metric timestamp
   */
  public MockSwitchCiscoIos(String collectionName, String collectionTs)
  {
    // The collection name and timestamp are passed on unchanged, since this class adds no fields
    // of its own.
    super(collectionName, collectionTs);
  }

  @Override
  public String getSnmpAgentIpAddress(Properties requestEnv)
      throws FetchletException
  {
    // The key is written out as a literal, unlike the SNMP mock, so renaming the property
    // elsewhere does not update it. A key that is present with an empty value is returned as the
    // empty string rather than replaced by the fallback.
    String retVal = requestEnv.getProperty("bean.dynamic.property.SnmpAgentIpAddress");

    if(retVal != null)
    {
      return retVal;
    }

    // Example: with no SnmpAgentIpAddress entry in requestEnv, the result is
    // mock:SnmpAgentIpAddress.
    return "mock:SnmpAgentIpAddress";
  }

  @Override
  public String getSnmpPort(Properties requestEnv)
      throws FetchletException
  {
    String retVal = requestEnv.getProperty("bean.dynamic.property.SnmpPort");

    if(retVal != null)
    {
      return retVal;
    }

    return "mock:SnmpPort";
  }

  @Override
  public String getIsSnmpV3(Properties requestEnv)
      throws FetchletException
  {
    String retVal = requestEnv.getProperty("bean.dynamic.property.IsSnmpV3");

    if(retVal != null)
    {
      return retVal;
    }

    return "mock:IsSnmpV3";
  }

  @Override
  public String getCiscoOS(Properties requestEnv)
      throws FetchletException
  {
    String retVal = requestEnv.getProperty("bean.dynamic.property.CiscoOS");

    if(retVal != null)
    {
      return retVal;
    }

    return "mock:CiscoOS";
  }

  @Override
  public String getModel(Properties requestEnv)
      throws FetchletException
  {
    String retVal = requestEnv.getProperty("bean.dynamic.property.Model");

    if(retVal != null)
    {
      return retVal;
    }

    return "mock:Model";
  }

}
