package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

/**
 * Utility methods for lookups of ifra services through SMS
 *
 */

public class ServiceManagerInteraction
{

    private static final Logger LOGGER = LogManager.getLogger(ServiceManagerInteraction.class);

    public static final String ENTITY_NAMING_SERVICE_NAME = "EntityNaming";
    public static final String SECURITY_SERVICE_NAME = "SecurityService";

    public static final String API_GATEWAY               = "ApiGateway";

    //
    // Service names for core services used by other Infra services
    //
    public static final String INFRASTRUCTURE_SERVICE_NAME = "Infrastructure";
    public static final String REGISTRY_SERVICE_NAME       = "RegistryService";

    public static final String TARGET_MODEL_SERVICE = "ODSQuery";
    public static final String KAFKA_SERVICE_NAME = "Kafka";
    public static final String ZOOKEEPER_SERVICE_NAME = "Zookeeper";


    public static final String RESOURCE_MANAGER_SERVICE_NAME = "ResourceManagement.ResourceManagerService";
    public static final String METADATA_MANAGER_SERVICE_NAME = "ResourceManagement.MetadataManager";


    public static final String TENANT_MANAGER_SERVICE = "TenantService";

    public static final String OHS_SERVICE = "OHS";
    // The service name of internal OHS
    public static final String OHS_INTERNAL_SERVICE = "InternalOHS";
    public static final String DASHBOARD_UI_SERVICE = "Dashboard-UI";
    public static final String COMPLIANCE_UI_SERVICE = "ComplianceUIService";

    public static final String TENANTMANAGEMENT_UI_SERVICE = "TenantManagementUI";
    public static final String COS_FACADE_SERVICE = "CosFacadeService";
    public static final String COS_UI_SERVICE = "CosUIService";
    public static final String COMPLIANCE_SERVICE = "ComplianceService";

    public static final String TARGET_ADMIN_SERVICE = "EmcitasApplications";

    public static final String EVENT_SERVICE = "EventService";
    public static final String EVENT_UI = "EventUI";

    public static final String LOGAN_SERVICE = "LoganService";

    public static final String APM_UI_SERVICE = "ApmUI";


    /**
     * Created eagerly; after reset() it is null and getInstance() makes a new one on the next
     * call.
     */
    private static ServiceManagerInteraction _theOneInstance = new ServiceManagerInteraction();

    //
    // Prefixes of service names, for matching a category of service
    // rather than a specific service instance
    public static final String SECURITY_SERVICE_NAME_PREFIX = "SecurityService";
    public static final String CLIENT_SECURITY_INTERNAL_NAME_PREFIX = "ClientSecurityService";
    public static final String SECURITY_AUTHORIZATION_NAME_PREFIX = "SecurityAuthorization";

    public static final String LCM_SERVICE_NAME_PREFIX                  = "AgentLifeCycle";
    public static final String APM_DATA_SERVER_SERVICE_NAME_PREFIX      = "ApmDataServer";
    public static final String TENANT_SERVICE_NAME_PREFIX               = "TenantService";
    public static final String TENANT_MANAGEMENT_UI_PREFIX              = "TenantManagementUI";

    public static final String MONITORING_SERVICE_UI_PREFIX = "MonitoringServiceUI";


    public static final String OMC_SERVICE_LOOKUP_MAVEN_VERSION = "1.0+";
    public static final String NON_OMC_SERVICE_LOOKUP_VERSION = "NONE";
    /**
     * Lookups for these service names tell the dependency tracker to ignore the instance info, so
     * these services are treated as optional.
     */
    final static Set<String> SOFT_DEPENDENCIES = new HashSet<String>();
    static {
        SOFT_DEPENDENCIES.add(ENTITY_NAMING_SERVICE_NAME);
        SOFT_DEPENDENCIES.add(SECURITY_SERVICE_NAME);
    }

    private ILookupManager lookupManager;

    /**
     * If initialization throws IOException it is only logged, so the instance exists but may have
     * no lookup client.
     */
    private ServiceManagerInteraction() {
        this.lookupManager = LookupManagerFactory.getInstance().withHandle(ServiceManagerInteraction.class.getName());
        initLookupManager();
    }

    @Deprecated
    private ServiceManagerInteraction(Properties prop ) {
        this.lookupManager = LookupManagerFactory.getInstance().withHandle(ServiceManagerInteraction.class.getName());
        initLookupManager(prop);
    }

    /**
     * Runs the no-argument constructor first; that one may already create the client, in which
     * case the properties file is never read.
     */
    @Deprecated
    public ServiceManagerInteraction( File propertiesFile )
    {
        this();
        initLookupManager(propertiesFile);
    }

    /**
     * The null check and assignment are synchronized with reset(), so only one instance is built
     * after reset().
     */
    public static synchronized ServiceManagerInteraction getInstance()
    {
        if (_theOneInstance == null) {
            _theOneInstance = new ServiceManagerInteraction();
        }
        return _theOneInstance;
    }

    /**
     * After this, lookupManager is null and any further call on this instance fails with
     * NullPointerException.
     */
    private void destroy() {
        lookupManager.destroy();
        lookupManager = null;
    }

    /**
     * Clears/resets the singleton
     */
    public static synchronized void reset() {
        if (_theOneInstance != null) {
            _theOneInstance.destroy();
        }
        _theOneInstance = null;
    }

    /**
     * Creates a new instance using the given properties instead of a properties file.
     */
    @Deprecated
    public static ServiceManagerInteraction getNewInstanceWithProperties(Properties props)
    {
        return new ServiceManagerInteraction(props);
    }

    /**
     * Initialize the lookup client if can, using properties object.
     */
    @Deprecated
    private void initLookupManager(Properties prop ){
        try {
            if(lookupManager.getLookupClient() == null)
                lookupManager.initComponent(prop);
        } catch (IOException ex) {
            LOGGER.error( "LookupManager.initComponent() failed", ex );
        }
    }

    /**
     * Initialize the lookup client if can
     */
    private void initLookupManager(){
        try {
            // Only initializes once; an existing client is kept and no settings are reapplied.
            if (lookupManager.getLookupClient() == null) {
                lookupManager.initComponent();
            }
        } catch (IOException ex) {
            LOGGER.error( "Cannot read from Properties File for registryURL.", ex);
        }
    }

    /**
     * Initialize the lookup client if can, using a properties file.
     */
    @Deprecated
    private void initLookupManager( File propertiesFile ){
        try {
            if(lookupManager.getLookupClient() == null)
                lookupManager.initComponent(propertiesFile);
        } catch (IOException ex) {

            LOGGER.error("Cannot read from properties file "+ propertiesFile + " for registryURL.", ex);
        }
    }

    /**
     * Lookup a given set of services
     *
     * @param query : a particular set of service lookup characteristics
     * @return matching service instances, empty if none or on failure
     */
    public List<InstanceInfo> lookupMatchingServices(ServiceInstanceQuery query)
    {
        // A null query is a caller error and is the only failure thrown; lookup errors give an
        // empty list instead.
        if (query == null) {
            throw new IllegalArgumentException("query is null");
        }
        // Must run before the lookup so that the soft dependency is registered with the tracker
        // first.
        ignoreServicesFromOOSDependency(query);

        InstanceQuery instanceQuery = new InstanceQuery(query.getInstanceInfo());
        List<InstanceInfo> filteredInstanceList = new ArrayList<InstanceInfo>();
        try {
            final List<InstanceInfo> unfilteredMatchList;
            // An empty tenant name is treated the same as no tenant and uses the plain lookup.
            if (query.getTenantName() != null && !query.getTenantName().isEmpty()) {
                unfilteredMatchList = lookupManager.getLookupClient().lookupForTenant(instanceQuery, query.getTenantName());
            } else {
                unfilteredMatchList = lookupManager.getLookupClient().lookup(instanceQuery);
            }

            if (unfilteredMatchList == null) {
                LOGGER.info("Lookup failed for " + query);
                return filteredInstanceList;
            }

            // An instance is kept only if its status is accepted, it has at least one link for
            // every required rel, and it has a link with the required protocol for every
            // rel/protocol pair.
            for (InstanceInfo serviceInstance : unfilteredMatchList) {
                if (!query.getStates().contains(serviceInstance.getStatus())) {
                    LOGGER.info("Skipping service instance [" + serviceInstance.toString() + "], since its state is " + serviceInstance.getStatus());
                    continue;
                }

                // The flag is shared by both link checks; a failure in the first loop skips the
                // second.
                boolean linksAllMatch = true;
                for (String rel : query.getLinksWithRel()) {
                    if (serviceInstance.getLinks(rel).isEmpty()) {
                        LOGGER.debug("Skipping service instance [" + serviceInstance.toString() + "], since it has no link for " + rel);
                        linksAllMatch = false;
                        break;
                    }
                }
                if (!linksAllMatch) {
                    continue;
                }
                for (Map.Entry<String,String> rel : query.getLinkRelNamesWithProtocol().entrySet()) {
                     List<Link> matchLinks = serviceInstance.getLinksWithProtocol(rel.getKey(), rel.getValue());
                    if (matchLinks.isEmpty()) {
                        LOGGER.debug("Skipping service instance [" + serviceInstance.toString() + "], since it has no link/protocol match for " +
                                     rel.getKey() + "/" + rel.getValue());
                        linksAllMatch = false;
                        break;
                    }
                }
                if (!linksAllMatch) {
                    continue;
                }

                filteredInstanceList.add(serviceInstance);
            }
        } catch (Exception ex) {
            LOGGER.error("Exception caught while looking up services.", ex);
        }

        return filteredInstanceList;
    }

    /**
     * Provides conceptual ServiceInstanceInfo for a given service
     * (liking looking up canonical endpoints for a service)
     *
     * @param serviceName
     * @return mapping of (external) canonical endpoint endpoints for version of service
     * @throws BasicServiceMalfunctionException
     */
    public InstanceInfo getServiceInstanceInfo(String serviceName)
        throws BasicServiceMalfunctionException
    {
        return getServiceInstanceInfo(serviceName, Collections.<InstanceInfo>emptySet());
    }

    /**
     * Provides conceptual ServiceInstanceInfo for a given service
     * (liking looking up canonical endpoints for a service)
     *
     * @param serviceName
     * @return mapping of (external) canonical endpoint endpoints for version of service
     * @throws BasicServiceMalfunctionException
     */
    public InstanceInfo getServiceInstanceInfo(String serviceName, Set<InstanceInfo> lessPreferredInstances)
        throws BasicServiceMalfunctionException
    {
        return getServiceInstanceInfo(ServiceInstanceQuery.newBuilder(serviceName).build(), lessPreferredInstances);
    }

    /**
     * Provides conceptual ServiceInstanceInfo for a given service
     * (liking looking up canonical endpoints for a service)
     *
     * @param query
     * @return mapping of (external) canonical endpoint endpoints for version of service
     * @throws BasicServiceMalfunctionException
     */
    public InstanceInfo getServiceInstanceInfo(ServiceInstanceQuery query)
        throws BasicServiceMalfunctionException
    {
        return getServiceInstanceInfo(query, Collections.<InstanceInfo>emptySet());
    }

    /**
     * Provides conceptual ServiceInstanceInfo for a given service
     * (liking looking up canonical endpoints for a service)
     *
     * @param query
     * @return mapping of (external) canonical endpoint endpoints for version of service
     * @throws BasicServiceMalfunctionException
     */
    public InstanceInfo getServiceInstanceInfo(ServiceInstanceQuery query, Set<InstanceInfo> lessPreferredInstances)
        throws BasicServiceMalfunctionException
    {
        // Returns an empty list rather than throwing when the lookup fails, so a registry outage
        // shows up here as the exception below.
        List<InstanceInfo> instancesFound = lookupMatchingServices(query);

        // Prefer instances not in set of less preferred instances
        List<InstanceInfo> preferredInstances = new ArrayList<InstanceInfo>();
        for (InstanceInfo instance : instancesFound) {
            if (lessPreferredInstances == null || !lessPreferredInstances.contains(instance)) {
                preferredInstances.add(instance);
            } else {
                LOGGER.debug("deprioritizing service instance " + instance);
            }
        }

        LOGGER.debug("found " + preferredInstances.size() + " preferred instance(s) of " + instancesFound.size() + " for " + query);

        // Less-preferred instances are used only when no other match exists; for example, with 3
        // matches of which 3 are less preferred, all 3 stay candidates.
        List<InstanceInfo> chooseFrom = preferredInstances.isEmpty() ? instancesFound : preferredInstances;

        if (!chooseFrom.isEmpty()) {
            // Picks uniformly at random to spread load; with size 4, random in [0,1) gives an
            // index from 0 to 3.
            InstanceInfo instance = chooseFrom.get((int) Math.floor(Math.random() * chooseFrom.size()));
            LOGGER.debug("returning " + instance.toString() + " for " + query);
            return instance;
        }

        LOGGER.debug("No available service instances for " + query);

        throw new BasicServiceMalfunctionException("No service instances found for " + query, query.getInstanceInfo().getServiceName());
    }

    /**
     * Canonical / External 'endpoint' url for a specific service instance, using "http"
     *
     * @param serviceInstance instance of service to evaulte for external endpoint
     * @return  String containing desired service endpoint
     * @throws BasicServiceMalfunctionException if we lack an endpoint for service
     */
    public static String getServiceCanonicalEndpoint(InstanceInfo serviceInstance) throws BasicServiceMalfunctionException {
        return getServiceCanonicalEndpoint(serviceInstance, "http");
    }

    /**
     * Canonical / External 'endpoint' url for a specific service instance
     *
     * @param serviceInstance instance of service to evaulte for external endpoint
     * @param protocol name of protocol  (e.g. "http", "https") for endpoint desired
     * @return  String containing desired service endpoint
     * @throws BasicServiceMalfunctionException if we lack an endpoint for service
     */
    public static String getServiceCanonicalEndpoint(InstanceInfo serviceInstance, String protocol) throws BasicServiceMalfunctionException {
        List<String> endpoints = serviceInstance.getCanonicalEndpoints();

        // A null list throws; an empty list falls through to the protocol check and throws there
        // instead.
        if (endpoints == null) {
            LOGGER.error("Service instance " + serviceInstance.getServiceName() + " UUID: " + serviceInstance.getUuid() + " has no canonical endpoints");
            throw new BasicServiceMalfunctionException(serviceInstance.getServiceName() + " service has no canonical endpoints",
                                                  serviceInstance.getServiceName());
        }

        for (String endpoint : endpoints) {
            // The colon keeps "http" from matching "https" endpoints; the first match in list
            // order wins.
            if (endpoint != null && endpoint.startsWith(protocol + ":") ) {
                LOGGER.debug("returning " + endpoint + " for canonical endpoint of " + serviceInstance);
                return endpoint;
            }
        }

        LOGGER.error(serviceInstance + " service has no canonical endpoints for " + protocol);
        throw new BasicServiceMalfunctionException(serviceInstance.getServiceName() + " service instance has no canonical endpoints for " + protocol,
                                              serviceInstance.getServiceName());
    }

    /**
     * Get first matching link for a given service instance
     *
     * @param serviceInstance  instance of service
     * @param rel name of rel, case sensitive
     * @param protocol protocol of the link
     * @return String containing link endpoint
     * @throws BasicServiceMalfunctionException if no link with a non-empty href is found
     */
    public static String getServiceLinkEndpoint(InstanceInfo serviceInstance, String rel, String protocol) throws BasicServiceMalfunctionException {
        // The first link with a non-null, non-empty href wins; links without an href are skipped.
        List<Link> links = serviceInstance.getLinksWithProtocol(rel,protocol);
        for (Link link : links) {
            if (link.getHref() != null &&
                !link.getHref().isEmpty()) {
                LOGGER.debug("returning " + link.getHref() + " for link " + rel + " from " + serviceInstance);
                return link.getHref();
            }
        }
        String message = serviceInstance.getServiceName() + " service has no " + protocol + " links for endpoints for " + rel;
        LOGGER.error(message);
        throw new BasicServiceMalfunctionException(message, serviceInstance.getServiceName());
    }

    private void ignoreServicesFromOOSDependency(ServiceInstanceQuery query) {
        if (SOFT_DEPENDENCIES.contains(query.getInstanceInfo().getServiceName()) && lookupManager.getDependencyTracker() != null) {
            lookupManager.getDependencyTracker().ignore(query.getInstanceInfo());
        }
    }
}
