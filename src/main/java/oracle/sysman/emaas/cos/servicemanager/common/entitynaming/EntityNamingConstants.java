/*
 * Shared string constants: two key names for a service's name and URL, plus a proxy lookup domain
 * name and its value.
 */
package oracle.sysman.emaas.cos.servicemanager.common.entitynaming;

public final class EntityNamingConstants {
    public static final String SERVICE_NAME = "serviceName";
    public static final String SERVICE_URL = "serviceUrl";

    public static final String PROXY_DOMAIN_VALUE = "myProxy";
    public static final String PROXY_DOMAIN_NAME = "ProxyConfigurationResources";
}
