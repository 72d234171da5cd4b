/*
 * Constants for finding the API gateway in the service registry and choosing its cloud instances
 * link.
 */
package oracle.sysman.emInternalSDK.rproxy;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

public interface GatewayConstants {

	static final String APIGW_SERVICE_NAME = "ApiGateway";

	static final InstanceInfo APIGW_LOOKUP_QUERY = InstanceInfo.Builder
			.newBuilder().withServiceName("ApiGateway").build();

	static final String INSTANCES_LINKREL = "cloud.instances";
}
