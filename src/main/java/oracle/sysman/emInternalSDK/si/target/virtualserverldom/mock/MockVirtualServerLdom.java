/*
 * Stands in for a live LDOM server: each getter returns whatever the caller put in requestEnv
 * under the property's KEY_ form, and otherwise returns mock: followed by the bare name. The class
 * holds no fields, so its results depend only on requestEnv.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserverldom.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.virtualserver.mock.MockVirtualServer;
import oracle.sysman.emInternalSDK.si.target.virtualserverldom.VirtualServerLdomTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * A mock implementation of VirtualServerLdomTarget.
 *
 */
public class MockVirtualServerLdom 
  extends MockVirtualServer
  implements VirtualServerLdomTarget
{
  
  /**
   * Constructor.
   * 
   * @param collectionName Mock collection name
   * @param collectionTs Mock collection timestamp
   */
  public MockVirtualServerLdom(final String collectionName, final String collectionTs)
  {
    super(collectionName, collectionTs);
  }
  
  /**
   * is.virtual.platform.manager dynamic property value
   */
  @Override
  public String getIsVirtualPlatformManager(final Properties requestEnv)
    throws FetchletException
  {
    // requestEnv must not be null, since getProperty is called on it directly; the lookup uses the
    // prefixed key, not the bare name.
    String retVal = requestEnv.getProperty(KEY_IsVirtualPlatformManager);
    if (retVal != null)
      return retVal;

    return "mock:" + NAME_IsVirtualPlatformManager;  
  
 
  }

  
  

  

  

  

  

  /**
   * has.os.access dynamic property value
   */
  @Override
  public String getHasOsAccess(final Properties requestEnv)
    throws FetchletException
  {
    String retVal = requestEnv.getProperty(KEY_HasOsAccess);
    if (retVal != null)
      return retVal;

    // Only a missing key reaches this fallback, giving mock:has.os.access; a key set to an empty
    // string is returned as is.
    return "mock:" + NAME_HasOsAccess;
    
    
    
    
    
    
    
    
  }

 
  
  
  
}
