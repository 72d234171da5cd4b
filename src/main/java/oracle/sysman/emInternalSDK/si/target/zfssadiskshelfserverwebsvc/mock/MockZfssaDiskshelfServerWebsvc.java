/*
 * Supplies mock values for a diskshelf target reached through the web service, extending
 * MockDiskshelf and implementing ZfssaDiskshelfServerWebsvcTarget. Each getter reads one KEY_
 * entry from the request Properties it is given and falls back to "mock:" joined with the matching
 * NAME_ constant. The class keeps no fields of its own, so the getters can be called in any order.
 */
package oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverwebsvc.mock;

import oracle.sysman.emInternalSDK.si.target.diskshelf.mock.MockDiskshelf;
import oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverwebsvc.ZfssaDiskshelfServerWebsvcTarget;

@SuppressWarnings("all")
public class MockZfssaDiskshelfServerWebsvc
  extends MockDiskshelf
  implements ZfssaDiskshelfServerWebsvcTarget
{
  /**
   * Stores nothing here; both arguments pass unchanged to MockDiskshelf.
   */
  public MockZfssaDiskshelfServerWebsvc(String collectionName, String collectionTs)
  {
    super(collectionName, collectionTs);
  }

  /**
   * Same fallback rule as the other mock getters. The value under KEY_TokenID is returned if
   * present, otherwise "mock:TokenID".
   */
  public String getTokenID(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
  {
    // A null emSdkRequestEnv throws NullPointerException at this call.
    String retVal = (emSdkRequestEnv.getProperty(ZfssaDiskshelfServerWebsvcTarget.KEY_TokenID));

    // Only an absent key takes the fallback; an empty value is returned as given.
    if (retVal != null)
      return retVal;

    return "mock:".concat(ZfssaDiskshelfServerWebsvcTarget.NAME_TokenID);
   }

  public String getDiskshelfIdentifier(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
  {
    // Uses the websvc interface's KEY_ and NAME_ constants, not the akcli ones, even for the same
    // property name.
    String retVal = (emSdkRequestEnv.getProperty(ZfssaDiskshelfServerWebsvcTarget.KEY_DiskshelfIdentifier));

    if (retVal != null)
      return retVal;

    return "mock:".concat(ZfssaDiskshelfServerWebsvcTarget.NAME_DiskshelfIdentifier);
   }

  public String getStorageServerIpAddress(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
  {
    String retVal = (emSdkRequestEnv.getProperty(ZfssaDiskshelfServerWebsvcTarget.KEY_StorageServerIpAddress));

    if (retVal != null)
      return retVal;

    return "mock:".concat(ZfssaDiskshelfServerWebsvcTarget.NAME_StorageServerIpAddress);
   }

  public String getSnmpPort(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
  {
    // The port is returned as text and never parsed, so a non-numeric value passes through.
    String retVal = (emSdkRequestEnv.getProperty(ZfssaDiskshelfServerWebsvcTarget.KEY_SnmpPort));

    if (retVal != null)
      return retVal;

    return "mock:".concat(ZfssaDiskshelfServerWebsvcTarget.NAME_SnmpPort);
   }

  public String getIsSnmpV3(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
  {
    // Not converted to a boolean; "true" comes back as the string "true".
    String retVal = (emSdkRequestEnv.getProperty(ZfssaDiskshelfServerWebsvcTarget.KEY_IsSnmpV3));

    if (retVal != null)
      return retVal;

    return "mock:".concat(ZfssaDiskshelfServerWebsvcTarget.NAME_IsSnmpV3);
   }
}
