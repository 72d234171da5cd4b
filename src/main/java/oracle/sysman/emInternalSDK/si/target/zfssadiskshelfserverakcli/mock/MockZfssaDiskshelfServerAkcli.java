/*
 * Stub implementation of ZfssaDiskshelfServerAkcliTarget whose getters answer from the request
 * properties instead of a device. Each of the four getters looks up its KEY_ constant in
 * emSdkRequestEnv. When the key is absent, it returns mock: joined with the property's NAME_
 * constant, so an unset SnmpPort yields mock:SnmpPort.
 */
package oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverakcli.mock;

import oracle.sysman.emInternalSDK.si.target.diskshelf.mock.MockDiskshelf;
import oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverakcli.ZfssaDiskshelfServerAkcliTarget;

@SuppressWarnings("all")
public class MockZfssaDiskshelfServerAkcli
  extends MockDiskshelf
  implements ZfssaDiskshelfServerAkcliTarget
{
  /**
   * Passes both arguments straight to MockDiskshelf; this class keeps no fields of its own.
   */
  public MockZfssaDiskshelfServerAkcli(String collectionName, String collectionTs)
  {
    super(collectionName, collectionTs);
  }

  public String getDiskshelfIdentifier(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
  {
    // Properties.getProperty also consults the Properties object's defaults, and a null
    // emSdkRequestEnv throws NullPointerException here.
    String retVal = (emSdkRequestEnv.getProperty(ZfssaDiskshelfServerAkcliTarget.KEY_DiskshelfIdentifier));

    // An empty string counts as set and is returned unchanged; only a missing key falls through to
    // the mock value.
    if (retVal != null)
      return retVal;

    return "mock:".concat(ZfssaDiskshelfServerAkcliTarget.NAME_DiskshelfIdentifier);
   }

  public String getStorageServerIpAddress(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
  {
    String retVal = (emSdkRequestEnv.getProperty(ZfssaDiskshelfServerAkcliTarget.KEY_StorageServerIpAddress));

    if (retVal != null)
      return retVal;

    return "mock:".concat(ZfssaDiskshelfServerAkcliTarget.NAME_StorageServerIpAddress);
   }

  public String getSnmpPort(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
  {
    String retVal = (emSdkRequestEnv.getProperty(ZfssaDiskshelfServerAkcliTarget.KEY_SnmpPort));

    if (retVal != null)
      return retVal;

    return "mock:".concat(ZfssaDiskshelfServerAkcliTarget.NAME_SnmpPort);
   }

  public String getIsSnmpV3(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
  {
    String retVal = (emSdkRequestEnv.getProperty(ZfssaDiskshelfServerAkcliTarget.KEY_IsSnmpV3));

    if (retVal != null)
      return retVal;

    return "mock:".concat(ZfssaDiskshelfServerAkcliTarget.NAME_IsSnmpV3);
   }
}
