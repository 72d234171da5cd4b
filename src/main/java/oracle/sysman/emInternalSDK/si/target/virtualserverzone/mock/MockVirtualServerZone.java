/*
 * Mock zone target whose four getters each return the request's value under the interface KEY
 * constant, or "mock:" plus the NAME constant when that key is absent. It keeps no state of its
 * own beyond what MockVirtualServer holds.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserverzone.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.virtualserver.mock.MockVirtualServer;
import oracle.sysman.emInternalSDK.si.target.virtualserverzone.VirtualServerZoneTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockVirtualServerZone extends MockVirtualServer implements VirtualServerZoneTarget
{
    public MockVirtualServerZone(String collectionName, String collectionTs)
    {
        super(collectionName, collectionTs);
    }

    public String getOsRelease(Properties requestEnv) throws FetchletException
    {
        // Reuses the interface constant, so the key always matches what VirtualServerZoneTarget
        // declares. A null requestEnv throws NullPointerException.
        String retVal = requestEnv.getProperty(KEY_OsRelease);
        if(retVal != null)
        {
            return retVal;
        }

        // With no "bean.dynamic.property.os.release" entry this returns "mock:os.release"; an
        // empty-string entry is returned as "".
        return "mock:" + NAME_OsRelease;
    }

    public String getOsVersion(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty(KEY_OsVersion);
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:" + NAME_OsVersion;
    }

    public String getIsVirtualPlatformManager(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty(KEY_IsVirtualPlatformManager);
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:" + NAME_IsVirtualPlatformManager;
    }

    public String getHasOsAccess(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty(KEY_HasOsAccess);
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:" + NAME_HasOsAccess;
    }
}
