/*
 * Fetches the service requests of one tenant from the Tenant Manager's tenants collection and
 * returns them as a list. Unlike the other clients here, it has no API gateway branch.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.client;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service.ServiceRequest;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ReliableServiceInteraction;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ServiceTargetDescriptor;

public class ServiceRequestClient {
	
    public ServiceRequestClient() {
    		; // no-op
    }
	
    public List<ServiceRequest> fetchServiceRequests(String tenantId) throws BasicServiceMalfunctionException {
        if ((tenantId == null) || tenantId.isEmpty()) {
            throw new IllegalArgumentException("tenant Id is required to look up ServiceRequest");
        }
        
        // Example: tenant "t1" becomes the relative URL "t1/serviceRequest" under the link
        // "collection/tenants".
        ServiceTargetDescriptor std = ServiceTargetDescriptor.newLinkBuilder(TenantManagerClient.TenantManagerLink.TENANTS.relName)
                                                             .withRelativeUrl(tenantId.concat("/serviceRequest")).build();
        
        ServiceRequest[] serviceRequests = new ReliableServiceInteraction().withServiceInstanceQuery(TenantManagerClient.TENANT_MANAGER_SERVICE_INSTANCE_QUERY)
                                                                           .get(std, ServiceRequest[].class);      
              
        // Arrays.asList gives a fixed-size list backed by the response array, so callers cannot
        // add or remove elements.
        return Arrays.asList(serviceRequests);
    }

}
