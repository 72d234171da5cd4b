/*
 * Mock target whose getters each look up "bean.dynamic.property." plus the property name in
 * requestEnv and return that value, or "mock:" plus the name when the key is absent. The getters
 * share no state, so call order does not matter.
 */
package oracle.sysman.emInternalSDK.si.target.serverilom.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.server.mock.MockServer;
import oracle.sysman.emInternalSDK.si.target.serverilom.ServerIlomTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockServerIlom extends MockServer implements ServerIlomTarget {

  /**
   * Keys and fallbacks here are string literals, not interface constants, so renaming a property
   * means editing both strings by hand. A null requestEnv throws NullPointerException.
   */
  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty("bean.dynamic.property.telemetry.dest.ip");
      if (retVal != null) {
        return retVal;
      }
      return "mock:telemetry.dest.ip";
  }

  public String getDynamicHmpIpmitoolLocation(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty("bean.dynamic.property.dynamic.hmp.ipmitool.location");
      if (retVal != null) {
        return retVal;
      }
      return "mock:dynamic.hmp.ipmitool.location";
  }

  public String getIlomRootTarget(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty("bean.dynamic.property.ilom.root.target");
      if (retVal != null) {
        return retVal;
      }
      return "mock:ilom.root.target";
  }

  /**
   * Example: with bean.dynamic.property.SnmpPort=161 in requestEnv this returns "161"; without
   * that key it returns "mock:SnmpPort", which is not a number.
   */
  public String getSnmpPort(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty("bean.dynamic.property.SnmpPort");
      if (retVal != null) {
        return retVal;
      }
      return "mock:SnmpPort";
  }

  public String getIsSnmpV3(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty("bean.dynamic.property.IsSnmpV3");
      if (retVal != null) {
        return retVal;
      }
      return "mock:IsSnmpV3";
  }

  public MockServerIlom(final String collectionName, final String collectionTs) {
    super(collectionName, collectionTs);
  }
}
