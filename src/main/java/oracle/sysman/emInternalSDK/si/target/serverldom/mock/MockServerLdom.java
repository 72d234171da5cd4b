/*
 * Mock implementation of the eleven OS dynamic properties of the LDOM server target. Each getter
 * reads the KEY constant that ServerLdomTarget builds (the "bean.dynamic.property." prefix plus
 * the property name) from requestEnv. It returns that value when present, or else a fixed "mock:"
 * string naming the property. No getter keeps state or throws FetchletException, and the
 * constructor only forwards its arguments to MockServer.
 */
package oracle.sysman.emInternalSDK.si.target.serverldom.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.server.mock.MockServer;
import oracle.sysman.emInternalSDK.si.target.serverldom.ServerLdomTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockServerLdom extends MockServer implements ServerLdomTarget {

  /**
   * The lookup key comes from the interface constant, but the fallback is a literal, so renaming
   * NAME_OsRelease changes the key without changing "mock:os.release"; keep the two in step.
   */
  public String getOsRelease(Properties requestEnv) throws FetchletException {
      // Example: a requestEnv holding bean.dynamic.property.os.release=5.11 yields "5.11". A
      // requestEnv without that key yields "mock:os.release", and a null requestEnv throws
      // NullPointerException.
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsRelease);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.release";
  }

  public String getOsName(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsName);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.name";
  }

  public String getOsVersion(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsVersion);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.version";
  }

  public String getOsVirtualPlatformLdom(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsVirtualPlatformLdom);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.virtual.platform.ldom";
  }

  public String getOsVirtualPlatformZone(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsVirtualPlatformZone);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.virtual.platform.zone";
  }

  public String getOsVirtualServer(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsVirtualServer);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.virtual.server";
  }

  public String getOsVirtualServerName(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsVirtualServerName);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.virtual.server.name";
  }

  public String getOsXenDom0(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsXenDom0);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.xen.dom0";
  }

  public String getOsHostname(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsHostname);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.hostname";
  }

  public String getOsServerUuid(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsServerUuid);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.server.uuid";
  }

  /**
   * Only a null result from getProperty triggers the fallback, so any value set for the key is
   * passed through unchanged.
   */
  public String getOsRadModulesAvailable(Properties requestEnv) throws FetchletException {
      String retVal = requestEnv.getProperty(ServerLdomTarget.KEY_OsRadModulesAvailable);
      if (retVal != null) {
        return retVal;
      }
      return "mock:os.rad.modules.available";
  }

  /**
   * collectionName and collectionTs go to MockServer unchanged; this class adds no fields.
   */
  public MockServerLdom(final String collectionName, final String collectionTs) {
    super(collectionName, collectionTs);
  }
}
