/*
 * Fetches a tenant's service-specific endpoint URIs, going through the API gateway when the
 * service zone is set and to the Tenant Manager otherwise. The tenant id is sent as the
 * interaction's tenant name, not in the URL, and the response array is returned as a list.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.client;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.ServiceSpecificEndpointUris;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ReliableServiceInteraction;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ServiceInstanceQuery;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ServiceTargetDescriptor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServiceSpecificUrisClient {

	private static final Logger LOGGER = LogManager.getLogger(ServiceSpecificUrisClient.class);
	/**
	 * Evaluated once per instance, at construction.
	 */
	private final boolean useApigw = ApiGatewayClientSupport.isApiGatewayTier();

	public List<ServiceSpecificEndpointUris> fetchServiceSpecificUris(String tenantId) throws BasicServiceMalfunctionException {
		if (tenantId == null || tenantId.isEmpty()) {
			throw new IllegalArgumentException("tenant Id is required to look up ServiceSpecificUris");
		}

		ServiceInstanceQuery siq = useApigw ? ApiGatewayClientSupport.API_GATEWAY_SERVICE_INSTANCE_QUERY : TenantManagerClient.TENANT_MANAGER_SERVICE_INSTANCE_QUERY;
		String linkName = useApigw ? ApiGatewayClientSupport.ApiGatewayLink.INTERNAL_BASE.relName : TenantManagerClient.TenantManagerLink.TENANT.relName;

		// Example: the gateway gives link "internal/apigw" with
		// "internal/tenant.serviceSpecificUris"; otherwise the link is "tenant" with
		// "serviceSpecificUris". There is no query string here, unlike the subscriptions client.
		String relativeUrl = useApigw ? "internal/tenant.serviceSpecificUris" : "serviceSpecificUris";

		LOGGER.debug("siq {}; linkName {}; relativeUrl {}.",siq, linkName, relativeUrl);

		ServiceTargetDescriptor std = ServiceTargetDescriptor.newLinkBuilder(linkName).withRelativeUrl(relativeUrl).build();
		ServiceSpecificEndpointUris[] endpointUris = new ReliableServiceInteraction().withServiceInstanceQuery(siq).withTenantName(tenantId)
				.get(std, ServiceSpecificEndpointUris[].class);
		// Fixed-size list view over the deserialized array.
		return Arrays.asList(endpointUris);
	}
}
