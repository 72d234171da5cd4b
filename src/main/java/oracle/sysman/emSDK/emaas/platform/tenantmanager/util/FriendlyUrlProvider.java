/*
 * Resolves a tenant's public URL for the PublicURLMapping hook. It asks the tenant manager for the
 * tenant's service-specific endpoint URIs and takes the first one stored under the key
 * "omcFriendlyUrl". mapToPublicURL returns that URI as an ASCII string.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.net.URI;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.PublicURLMapping;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.client.ServiceSpecificUrisClient;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.ServiceSpecificEndpointUris;

public class FriendlyUrlProvider implements PublicURLMapping {
	/**
	 * Lists are scanned in the order the client returns them, and entries with a null map or
	 * without the key are skipped. Null means no entry had the key.
	 */
	private URI fetchFriendlyUrl(String tenantId) throws BasicServiceMalfunctionException {
		List<ServiceSpecificEndpointUris> serviceSpecificEndpointUrisList = new ServiceSpecificUrisClient().fetchServiceSpecificUris(tenantId);
		for (ServiceSpecificEndpointUris serviceSpecificEndpointUris : serviceSpecificEndpointUrisList) {
			Map<String, URI> endpointsMap = serviceSpecificEndpointUris.getUriMap();
			if (endpointsMap != null) {
				URI friendlyURI = endpointsMap.get("omcFriendlyUrl");
				if (friendlyURI != null) {
					return friendlyURI;
				}
			}
		}
		return null;
	}

	@Override
	public String mapToPublicURL(String tenantId) {
		try {
			URI uri = fetchFriendlyUrl(tenantId);
			if (uri == null) {
				return null;
			}

			return uri.toASCIIString();
		}
		catch (BasicServiceMalfunctionException ex) {
			// The interface method declares no checked exception, so a tenant-manager failure is
			// rethrown unchecked, while "not found" stays a null return.
			throw new RuntimeException("failed to look up friendly URL in tenant manager", ex);
		}
	}
}
