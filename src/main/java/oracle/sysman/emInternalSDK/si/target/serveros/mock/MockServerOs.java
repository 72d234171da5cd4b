/*
 * Supplies mock answers for the server OS target's dynamic property getters, so collection can run
 * without a real host. Each getter looks up one key of the form "bean.dynamic.property.<suffix>"
 * in the request environment and returns that value when present, otherwise the literal
 * "mock:<suffix>". No state is kept between calls, so the getters can be called in any order and
 * each result depends only on the Properties passed in.
 */
package oracle.sysman.emInternalSDK.si.target.serveros.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.server.mock.MockServer;
import oracle.sysman.emInternalSDK.si.target.serveros.ServerOsTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Inherits from MockServer and adds only the OS-level getters; it declares no fields of its own.
 */
public class MockServerOs extends MockServer implements ServerOsTarget {

  /**
   * Passes both collection arguments to MockServer unchanged.
   */
  public MockServerOs(String collectionName, String collectionTs) {
    super(collectionName, collectionTs);
  }

  @Override
  public String getOsRelease(Properties requestEnv) throws FetchletException {
    // Properties.getProperty also searches the default list the Properties object was built with,
    // so a default entry can replace the mock value too; a null requestEnv throws
    // NullPointerException here.
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.release");
    // Only null falls through to the mock literal, so an empty string stored under the key is
    // returned as is. For example, os.release set to "5.11" returns "5.11", and a missing key
    // returns "mock:os.release".
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.release";
  }

  @Override
  public String getOsName(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.name");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.name";
  }

  @Override
  public String getOsVersion(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.version");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.version";
  }

  @Override
  public String getOsVirtualPlatformLdom(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.virtual.platform.ldom");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.virtual.platform.ldom";
  }

  @Override
  public String getOsVirtualPlatformZone(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.virtual.platform.zone");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.virtual.platform.zone";
  }

  @Override
  public String getOsVirtualServer(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.virtual.server");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.virtual.server";
  }

  @Override
  public String getOsVirtualServerName(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.virtual.server.name");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.virtual.server.name";
  }

  @Override
  public String getOsXenDom0(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.xen.dom0");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.xen.dom0";
  }

  @Override
  public String getOsHostname(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.hostname");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.hostname";
  }

  @Override
  public String getOsServerUuid(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.server.uuid");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.server.uuid";
  }

  @Override
  public String getOsRadModulesAvailable(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.os.rad.modules.available");
    if (retVal != null) {
      return retVal;
    }
    return "mock:os.rad.modules.available";
  }

  @Override
  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException {
    String retVal = requestEnv.getProperty("bean.dynamic.property.telemetry.dest.ip");
    if (retVal != null) {
      return retVal;
    }
    return "mock:telemetry.dest.ip";
  }

  @Override
  public String getSnmpPort(Properties requestEnv) throws FetchletException {
    // This key keeps the property name's casing, "SnmpPort", unlike the dotted lower-case keys
    // above, and the port comes back as text with no number check.
    String retVal = requestEnv.getProperty("bean.dynamic.property.SnmpPort");
    if (retVal != null) {
      return retVal;
    }
    return "mock:SnmpPort";
  }

  @Override
  public String getIsSnmpV3(Properties requestEnv) throws FetchletException {
    // The flag is returned as a string and never converted to a boolean, so callers see whatever
    // text is stored, or "mock:IsSnmpV3".
    String retVal = requestEnv.getProperty("bean.dynamic.property.IsSnmpV3");
    if (retVal != null) {
      return retVal;
    }
    return "mock:IsSnmpV3";
  }
}
