package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

/**
 * Get the Target Model service name for the target model
 *
 */
public class TargetModelEndPointLookupService {
    /**
     * Gets the Target Model service name for a given tenant.
     * @param tenantId tenant id
     * @param serviceManagerEndpoints service manager endpoints
     * @return the target model service name
     */
    public static String getTargetModelServiceName(String tenantId, String... serviceManagerEndpoints) {
        // Right now we use single instance
        return "targetmodel-service-shard#0";
    }
}
