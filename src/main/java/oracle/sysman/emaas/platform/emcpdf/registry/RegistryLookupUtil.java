package oracle.sysman.emaas.platform.emcpdf.registry;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Service registry look-ups of the dashboard platform: whether a service is up, the internal
 * (http) link of a service for a relation, and the authorization token to call an instance.
 */
public final class RegistryLookupUtil {
    private static final Logger LOGGER = LogManager.getLogger(RegistryLookupUtil.class);

    public static final String HTTP = "http";

    /**
     * A link of a service instance with the authorization token to call it.
     */
    public static class VersionedLink extends Link {
        private String authToken;

        public VersionedLink() {
        }

        public VersionedLink(Link link, String authToken) {
            withHref(link.getHref());
            withRel(link.getRel());
            this.authToken = authToken;
        }

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }
    }

    private RegistryLookupUtil() {
    }

    /**
     * The query for the instances of the service (any version when the version is null).
     */
    public static InstanceInfo getInstanceInfo(String serviceName, String version) {
        InstanceInfo.Builder builder = InstanceInfo.Builder.newBuilder().withServiceName(serviceName);
        if (version != null) {
            builder = builder.withVersion(version);
        }
        return builder.build();
    }

    private static InstanceInfo lookupInstance(String serviceName, String version) {
        try {
            return LookupManager.getInstance().getLookupClient().getInstance(getInstanceInfo(serviceName, version), null);
        } catch (Exception e) {
            LOGGER.warn("Failed to look up service {} version {}: {}", serviceName, version, e.getMessage());
            return null;
        }
    }

    /**
     * True when the registry knows an instance of the service.
     */
    public static boolean isServiceAvailable(String serviceName, String version) {
        return lookupInstance(serviceName, version) != null;
    }

    /**
     * The internal http link of the service for the relation, or null when the service or the
     * relation is unknown.
     */
    public static VersionedLink getServiceInternalLink(String serviceName, String rel) {
        return getServiceInternalLink(serviceName, null, rel);
    }

    public static VersionedLink getServiceInternalLink(String serviceName, String version, String rel) {
        InstanceInfo instance = lookupInstance(serviceName, version);
        if (instance == null) {
            return null;
        }
        List<Link> links = instance.getLinksWithProtocol(rel, HTTP);
        if (links == null || links.isEmpty()) {
            return null;
        }
        return new VersionedLink(links.get(0), getAuthorizationAccessToken(instance));
    }

    /**
     * The first canonical http endpoint of the instance, or null.
     */
    public static String getHttpInternalEndPoint(InstanceInfo instance) {
        List<String> endpoints = instance.getCanonicalEndpointsWithProtocol(HTTP);
        return (endpoints == null || endpoints.isEmpty()) ? null : endpoints.get(0);
    }

    /**
     * The value of the Authorization header for calls to the instance.
     */
    public static String getAuthorizationAccessToken(InstanceInfo instance) {
        return new String(LookupManager.getInstance().getAuthorizationAccessToken(instance));
    }
}
