package oracle.sysman.emSDK.emaas.platform.tenantmanager.client;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.ServiceInstanceQuery;

/**
 * Provides all the API Gateway support attribute and elements for any Client that needs to be API GW aware.
 *
 */
public class ApiGatewayClientSupport {


    /**
     * Initialised before API_GATEWAY_SERVICE_NAME is declared; this works because that name is a
     * compile-time constant string, so it is inlined rather than read as an uninitialised field.
     */
    public static final ServiceInstanceQuery API_GATEWAY_SERVICE_INSTANCE_QUERY = ServiceInstanceQuery.newBuilder(ApiGatewayClientSupport.API_GATEWAY_SERVICE_NAME).withVersion("1.0+").build();
    static final String API_GATEWAY_SERVICE_NAME = "ApiGateway";
    static final String API_GATEWAY_SERVICE_VERSION = "1.0+";

    public enum ApiGatewayLink {
        INTERNAL_BASE("internal/apigw");

        public final String relName;

        ApiGatewayLink(String linkName) {
            this.relName = linkName;
        }
    }

    /**
     * Tells if we should use the api gateway based calls as opposed to standard TTS calls.
     */
    public static boolean isApiGatewayTier() {
        // A null, empty or blank zone means no gateway tier, so callers fall back to direct Tenant
        // Manager calls.
        String apiGatewayZone = LookupManager.getServiceZone();
        return !(apiGatewayZone == null || apiGatewayZone.trim().isEmpty());
    }

}
