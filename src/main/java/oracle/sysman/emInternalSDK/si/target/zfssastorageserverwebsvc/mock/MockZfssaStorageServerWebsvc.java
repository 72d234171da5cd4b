/*
 * Supplies fixed connection values for a storage-server web-service target, reusing the
 * storage-server mock for everything else. Each getter looks up a key built from
 * "bean.dynamic.property." plus the value's name in the request environment and returns it when
 * present, otherwise a "mock:" placeholder. No state is shared between the getters.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserverwebsvc.mock;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockZfssaStorageServerWebsvc
extends oracle.sysman.emInternalSDK.si.target.zfssastorageserver.mock.MockZfssaStorageServer
implements oracle.sysman.emInternalSDK.si.target.zfssastorageserverwebsvc.ZfssaStorageServerWebsvcTarget {
    /**
     * Both arguments pass straight to the superclass; this class keeps no fields of its own.
     */
    public MockZfssaStorageServerWebsvc(String collectionName,String collectionTs) {
        super(collectionName,collectionTs);
    }

    @Override
    public String getTokenID(java.util.Properties requestEnv) throws FetchletException {
        String retVal = requestEnv.getProperty("bean.dynamic.property.TokenID");
        // Only a missing key (null) falls through to the placeholder.
        if (retVal != null)
            return retVal;
        return "mock:TokenID";
      }

    @Override
    public String getStorageServerIpAddress(java.util.Properties requestEnv) throws FetchletException {
        String retVal = requestEnv.getProperty("bean.dynamic.property.StorageServerIpAddress");
        if (retVal != null)
            return retVal;
        return "mock:StorageServerIpAddress";
      }

    @Override
    public String getSnmpPort(java.util.Properties requestEnv) throws FetchletException {
        String retVal = requestEnv.getProperty("bean.dynamic.property.SnmpPort");
        if (retVal != null)
            return retVal;
        return "mock:SnmpPort";
      }

    /**
     * The result is text, not a boolean: without an override, callers get the placeholder rather
     * than true or false.
     */
    @Override
    public String getIsSnmpV3(java.util.Properties requestEnv) throws FetchletException {
        String retVal = requestEnv.getProperty("bean.dynamic.property.IsSnmpV3");
        if (retVal != null)
            return retVal;
        return "mock:IsSnmpV3";
      }

}
