/*
 * Adapts the registry's LookupClient to ILookupClient. Each method forwards its arguments to the
 * wrapped client and returns its result.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;

/**
 * Wrapper for LookupClient behind the {@link ILookupClient} interface
 */
public class LookupClientWrapperImpl implements ILookupClient {

    private final LookupClient lookupClient;

    /**
     * The constructor is package-private, so only code in this package can wrap a LookupClient.
     */
    LookupClientWrapperImpl(LookupClient lookupClient) {
        this.lookupClient = lookupClient;
    }

    @Override
    public List<InstanceInfo> lookup(InstanceQuery instanceQuery) throws Exception {
        return lookupClient.lookup(instanceQuery);
    }

    @Override
    public List<InstanceInfo> lookupForTenant(InstanceQuery instanceQuery, String tenantId) throws Exception {
        return lookupClient.lookupForTenant(instanceQuery, tenantId);
    }

    @Override
    public void setRequestHeader(String header, Object value) {
        lookupClient.setRequestHeader(header, value);
    }
    
}
