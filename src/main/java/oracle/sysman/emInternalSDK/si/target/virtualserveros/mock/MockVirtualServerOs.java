/*
 * Mock OS-level properties for a virtual server, layered on MockVirtualServer, with each getter
 * reading one value from the per-request Properties. Every getter uses the same rule: it looks up
 * "bean.dynamic.property." plus a dotted property name, returns that value if present, and
 * otherwise returns "mock:" plus the same dotted name. No getter keeps state or depends on
 * another, so they can be called in any order.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserveros.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.virtualserver.mock.MockVirtualServer;
import oracle.sysman.emInternalSDK.si.target.virtualserveros.VirtualServerOsTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Adds no fields; collection state comes only through the superclass constructor.
 */
public class MockVirtualServerOs extends MockVirtualServer implements VirtualServerOsTarget
{
    /**
     * Passes both collection values straight to MockVirtualServer without checking them.
     */
    public MockVirtualServerOs(String collectionName, String collectionTs)
    {
        super(collectionName, collectionTs);
    }

    /**
     * Uses the same lookup rule as the getters below. A null requestEnv throws
     * NullPointerException at the getProperty call, and getProperty also consults any defaults
     * chained into requestEnv.
     */
    public String getOsServerIdentifier(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.server.identifier");
        // Only a missing key falls through to the fallback; a key set to the empty string returns
        // "" rather than the mock value.
        if(retVal != null)
        {
            return retVal;
        }

        // For example, with no "bean.dynamic.property.os.server.identifier" entry the caller gets
        // "mock:os.server.identifier".
        return "mock:os.server.identifier";
    }

    public String getOsRelease(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.release");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.release";
    }

    public String getOsName(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.name");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.name";
    }

    public String getOsVersion(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.version");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.version";
    }

    /**
     * The keys are written as string literals here, so a typo in a key silently yields the
     * fallback instead of the supplied value.
     */
    public String getOsVirtualPlatformLdom(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.virtual.platform.ldom");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.virtual.platform.ldom";
    }

    public String getOsVirtualPlatformZone(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.virtual.platform.zone");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.virtual.platform.zone";
    }

    public String getOsVirtualServer(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.virtual.server");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.virtual.server";
    }

    public String getOsVirtualServerName(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.virtual.server.name");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.virtual.server.name";
    }

    public String getOsXenDom0(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.xen.dom0");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.xen.dom0";
    }

    public String getOsHostname(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.hostname");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.hostname";
    }

    public String getOsServerUuid(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.server.uuid");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.server.uuid";
    }

    /**
     * The value is passed through unparsed, so whatever text the request supplies is returned as
     * is.
     */
    public String getOsRadModulesAvailable(Properties requestEnv) throws FetchletException
    {
        String retVal = requestEnv.getProperty("bean.dynamic.property.os.rad.modules.available");
        if(retVal != null)
        {
            return retVal;
        }

        return "mock:os.rad.modules.available";
    }
}
