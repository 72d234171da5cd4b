/*
 * Lookup operations kept behind an interface so the registry's lookup client can be replaced.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;

/**
 * interface for lookup client
 */
public interface ILookupClient {

    List<InstanceInfo> lookup(InstanceQuery instanceQuery) throws Exception;

    List<InstanceInfo> lookupForTenant(InstanceQuery instanceQuery,
            String tenantId) throws Exception;

    /**
     * The value is passed through untyped to the underlying lookup client.
     */
    void setRequestHeader(String header,
            Object value);

}
