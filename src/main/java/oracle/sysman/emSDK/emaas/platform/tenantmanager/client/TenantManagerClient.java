/*
 * Defines the Tenant Manager service lookup and link names shared by the other clients, and
 * fetches the list of onboarded tenants. getTenantList picks the API gateway or Tenant Manager
 * target, reads the response as raw JSON text and parses it with Jackson into an ItemListRef of
 * TenantRef. The cache assist uses this list to find changed and removed tenants.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.client;

import java.io.IOException;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref.ItemListRef;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref.TenantRef;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ReliableServiceInteraction;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ServiceInstanceQuery;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ServiceTargetDescriptor;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class TenantManagerClient {

	private static final Logger LOGGER = LogManager.getLogger(CustomerSubscriptionsClient.class);
	private final boolean useApigw = ApiGatewayClientSupport.isApiGatewayTier();

	/**
	 * TENANT is the link for per-tenant lookups that pass the tenant as tenant name; TENANTS is
	 * the collection link, also used as the prefix for tenant-id paths in ServiceRequestClient.
	 */
	public enum TenantManagerLink {
		TENANT("tenant"),
		TENANTS("collection/tenants");

		public final String relName;

		TenantManagerLink(String linkName) {
			this.relName = linkName;
		}
	}

	static final String TENANT_MANAGER_SERVICE_NAME = "TenantService";
	static final String TENANT_MANAGER_SERVICE_VERSION = "1.0+";

	/**
	 * Matches TenantService at version "1.0+"; being static, it is built once at class load.
	 */
	public static final ServiceInstanceQuery TENANT_MANAGER_SERVICE_INSTANCE_QUERY = ServiceInstanceQuery.newBuilder(
			TenantManagerClient.TENANT_MANAGER_SERVICE_NAME).withVersion(TENANT_MANAGER_SERVICE_VERSION).build();


	public ItemListRef<TenantRef> getTenantList() throws BasicServiceMalfunctionException {
		
		ServiceInstanceQuery siq = useApigw ? ApiGatewayClientSupport.API_GATEWAY_SERVICE_INSTANCE_QUERY : TenantManagerClient.TENANT_MANAGER_SERVICE_INSTANCE_QUERY;
		String linkName = useApigw ? ApiGatewayClientSupport.ApiGatewayLink.INTERNAL_BASE.relName : TenantManagerLink.TENANTS.relName;

		// Without the gateway the relative URL is empty, so the request goes to the tenants
		// collection link itself; with it, "internal/tenant.list" goes under "internal/apigw". No
		// tenant name is set, since the list spans all tenants.
		String relativeUrl = useApigw ? "internal/tenant.list"  : "";

		LOGGER.debug("siq {}; linkName {}; relativeUrl {}.",siq, linkName, relativeUrl);

		ServiceTargetDescriptor std = ServiceTargetDescriptor.newLinkBuilder(linkName).withRelativeUrl(relativeUrl).build();
		// Fetched as a String so the generic target type can be bound at parse time.
		String tenantRefsJson = new ReliableServiceInteraction().withServiceInstanceQuery(siq).get(std, String.class);

		try {
			// The anonymous TypeReference subclass carries the full generic type
			// ItemListRef<TenantRef>, which a plain Class argument cannot express.
			return (ItemListRef<TenantRef>) new ObjectMapper().readValue(tenantRefsJson,
					new TypeReference<ItemListRef<TenantRef>>() {
					});
		} catch (IOException ex) {
			LOGGER.error("Cannot parse the tenant list response.", ex);
			// Parse errors are wrapped in the same exception type as call failures, so callers
			// handle one kind.
			throw new BasicServiceMalfunctionException("Cannot parse the tenant list response.", ex);
		}
	}
}
