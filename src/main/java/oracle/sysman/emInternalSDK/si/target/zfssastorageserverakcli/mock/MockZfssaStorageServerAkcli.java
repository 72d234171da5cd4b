/*
 * Mock implementation of the AKCLI storage-server target. Each dynamic-property getter looks up
 * its value in the request Properties under the matching bean.dynamic.property key, and returns a
 * "mock:" placeholder built from the property name when no value is set. Construction is delegated
 * wholly to the parent mock.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserverakcli.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.mock.MockZfssaStorageServer;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserverakcli.ZfssaStorageServerAkcliTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Mock object representing a "ZFSSA Storage Server (AKCLI)" target.
 */
public class MockZfssaStorageServerAkcli extends MockZfssaStorageServer implements ZfssaStorageServerAkcliTarget
{
  /* ======================================================================= */

  /**
   * Creates a new "ZFSSA Storage Server (AKCLI)" instance.
   */
  public MockZfssaStorageServerAkcli(final String collectionName, final String collectionTs)
  {
    // Collection name and timestamp are passed unchanged to the parent mock; nothing else is
    // stored here.
    super(collectionName, collectionTs);
  }

  /* ======================================================================= */

  @Override
  public String getStorageServerIpAddress(final Properties requestEnv) throws FetchletException
  {
    final String retVal = requestEnv.getProperty(KEY_StorageServerIpAddress);
    // Only a missing key falls through to the placeholder; an empty string set under the key is
    // returned as is.
    if(retVal != null)
    {
      return retVal;
    }

    // With no key set this yields "mock:StorageServerIpAddress".
    return "mock:"+NAME_StorageServerIpAddress;
  }

  /* ======================================================================= */

  @Override
  public String getSnmpPort(final Properties requestEnv) throws FetchletException
  {
    final String retVal = requestEnv.getProperty(KEY_SnmpPort);
    if(retVal != null)
    {
      return retVal;
    }

    // The placeholder here is "mock:SnmpPort", not a numeric port.
    return "mock:"+NAME_SnmpPort;
  }

  /* ======================================================================= */

  @Override
  public String getIsSnmpV3(final Properties requestEnv) throws FetchletException
  {
    final String retVal = requestEnv.getProperty(KEY_IsSnmpV3);
    if(retVal != null)
    {
      return retVal;
    }

    // The placeholder "mock:IsSnmpV3" is neither "true" nor "false".
    return "mock:"+NAME_IsSnmpV3;
  }

  /* ======================================================================= */

}
