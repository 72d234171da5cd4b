package oracle.sysman.emaas.cos.servicemanager.common.entitynaming;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.core.MediaType;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.stereotype.Component;

@Component
public class EntityNamingServiceClient extends ResilientServiceCaller {
    private static final Logger LOG = LogManager.getLogger(EntityNamingServiceClient.class);

    protected static final String LOOKUP_RESOURCES = "/lookups";
    protected static final String DOMAIN_NAME = "domainName";
    protected static final String ITEMS_FIELD = "items";
    protected static final String VALUES_FIELD = "values";
    protected static final String CREDENTIALS = "credentials";
    protected static final String TENANT_APP_MAPPING = "TenantApplicationMapping";
    protected static final String OPC_TENANT_ID = "opcTenantId";
    protected static final String PROXY_CONFIG_DOMAIN_NAME = "ProxyResources";
    protected static final String PROXY_CONFIG_LOOKUP_KEY_NAME = "proxyKey";
    protected static final String PROXY_CONFIG_LOOKUP_KEY_VALUE = "proxyValue";

    private static final ObjectMapper MAPPER = JSONReader.getCosJacksonMapper();

    public EntityNamingServiceClient() {
        this(new CosServiceLookup());
    }
    /**
     * Constructor to use when wanting to make requests to entity naming service
     * @param serviceLookupProvider The CosServiceLookup implementation that service calls will be routed through
     */
    public EntityNamingServiceClient(CosServiceLookup serviceLookupProvider) {
        // Builds the lookup properties from an empty Properties for the ENTITY_NAMING service.
        super(serviceLookupProvider, getLookupProperties(new Properties(), OMCService.ENTITY_NAMING));
    }

    public EntityNamingServiceClient(CosServiceLookup serviceLookupProvider, Properties ctxProperties) throws ServiceException {
        super(serviceLookupProvider, ctxProperties, OMCService.ENTITY_NAMING.getName());
    }

    /**
     * Helper method which gets the values for the provided credentials key within the provided domain
     * from the entity naming service.
     *
     * @param domainName The domain within entity naming service where the key resides
     * @param credentials The credentials to retrieve
     * @return the values for the credentials if available, an empty map otherwise
     */
    public Map<String,String> getCredentialMetadata(String domainName, String credentials) throws ServiceException {
        // Sends the query domainName=<domainName>&credentials=<credentials> to the lookups
        // endpoint.
        JsonNode result = getEntityDomainResources(domainName, "credentials", credentials);
        return getResultValues(result);
    }

    public Map<String, String> getProxyMetadata() throws ServiceException {
        //now do the query to entitynaming with multiple query parameters
        MultivaluedMapImpl queryParams = new MultivaluedMapImpl();
        queryParams.add("domainName", PROXY_CONFIG_DOMAIN_NAME);
        queryParams.add(PROXY_CONFIG_LOOKUP_KEY_NAME, PROXY_CONFIG_LOOKUP_KEY_VALUE);
        //form the serviceCall Object to be sent to entity naming
        ServiceCall serviceCall = new ServiceCall(OMCServiceEndpoint.ENTITY_NAMING_LOOKUPS, "GET", "", null, queryParams, "application/json", "application/json", null, true);
        JsonNode result = getEntityDomainResources(serviceCall);
        return getResultValues(result);
    }

    private JsonNode getEntityDomainResources(String domainName, String keyName, String keyValue) throws ServiceException {
        //now do the query to entitynaming
        MultivaluedMapImpl queryParams = new MultivaluedMapImpl();
        queryParams.add(DOMAIN_NAME, domainName);
        queryParams.add(keyName, keyValue);

        LOG.info("Invoking REST call of Entity Naming Service for {} ", queryParams);

        //form the serviceCall Object to be sent to entity naming
        ServiceCall serviceCall = new ServiceCall(OMCServiceEndpoint.ENTITY_NAMING_LOOKUPS, "GET", "", null, queryParams, MediaType.APPLICATION_JSON, MediaType.APPLICATION_JSON, null);
        //invoke the service method to make call to entity naming
        return getEntityDomainResources(serviceCall);
    }

    /**
     * Any status other than 200 is raised as a ServiceException carrying the query parameters. A
     * body that is not valid JSON is raised with READ_RESPONSE_ERROR.
     */
    private JsonNode getEntityDomainResources(ServiceCall serviceCall) throws ServiceException {
        //now do the query to entitynaming
        ClientResponse response = this.invokeService(serviceCall, null);

        //check the response status
        if (response.getStatus() != ClientResponse.Status.OK.getStatusCode()) {
            LOG.error("Error while getting domains from entity naming service for {} ", serviceCall.getQueryParams());
            response.close();
            throw new ServiceException("Error while getting domains from entity naming service for: " + serviceCall.getQueryParams());
        }
        String result = response.getEntity(new GenericType<String>() {
        });

        try {
            return MAPPER.readTree(result);
        } catch (Exception e) {
            LOG.error("Error when reading the response result from Entity Naming Service, " + e.getMessage());
            throw new ServiceException(ServiceErrorCode.READ_RESPONSE_ERROR, "Error when reading the response result from Entity Naming Service", e);
        }
    }

    /**
     * Reads only the first element of "items" and flattens every object in its "values" array into
     * one map. A later field with the same name overwrites an earlier one, and a null result,
     * missing items or non-array values give an empty map.
     */
    private Map<String, String> getResultValues(JsonNode result) {
        JsonNode resultValues = null;
        if (result != null) {
            JsonNode itemsArray = result.get(ITEMS_FIELD);
            // JsonNode.get(0) returns null when the array is empty or the node is not an array, so
            // no exception is thrown here.
            JsonNode firstItem = itemsArray == null ? null : itemsArray.get(0);
            resultValues = firstItem == null ? null : firstItem.get(VALUES_FIELD);
        }
        Map<String, String> metadataMap = new HashMap<>();
        if (resultValues != null && resultValues.isArray()) {
            Iterator<JsonNode> iterator = resultValues.getElements();
            while (iterator.hasNext()) {
                JsonNode objNode = iterator.next();
                Iterator<String> fieldIterator = objNode.getFieldNames();
                while (fieldIterator.hasNext()) {
                    String fieldName = fieldIterator.next();
                    if (objNode.get(fieldName) != null) {
                        // asText() turns non-text values into their text form, so a number 5 is
                        // stored as "5".
                        metadataMap.put(fieldName, objNode.get(fieldName).asText());
                    }
                }
            }
        }
        return metadataMap;
    }

    /**
     *
     * @param tenantId the uuid of tenant
     *@param applicationName name of the application whose onboarding check is to be done
     */

    public boolean checkOnboardApplication(String tenantId, String applicationName) {

        Set<String> onboardApps = new HashSet<>();

        //now do the query to entitynaming with domainName for tenantApplicationMapping and tenantId
        MultivaluedMapImpl queryParams = new MultivaluedMapImpl();
        queryParams.add(DOMAIN_NAME, TENANT_APP_MAPPING);
        queryParams.add(OPC_TENANT_ID, tenantId);

        LookupResult lookupResult;

        //invoke the entity naming service to get the lookup resources for the tenant
        try {
            ServiceCall svcCall = new ServiceCall(OMCServiceEndpoint.ENTITY_NAMING_LOOKUPS, HttpMethod.GET, "", null, queryParams, MediaType.APPLICATION_JSON, MediaType.APPLICATION_JSON, null);
            lookupResult = invokeService(svcCall, null, LookupResult.class, null);
        } catch(ServiceException e) {
            LOG.debug("Error while retrieving onboard applications for tenant: " + tenantId, e);
            return false;
        }
        LOG.debug("Successfully retrieved EntityNaming lookup results.");

        // This throws a NullPointerException when the response has no "items" field, because the
        // list is then null.
        for (Item item : lookupResult.getItems()) {
            // Sets from every item are merged, so an application listed under any matching item
            // counts as onboarded.
            onboardApps.addAll(generateAppsSet(tenantId, item));
        }

        //returns true if the applicationname is present is the set onboardApps
        for (String appName : onboardApps) {
            if (appName.equals(applicationName)) {
                return true;
            }
        }
        return false;
    }
    //returns the set of onBoardApps for tenant from the provided item
    protected Set<String> generateAppsSet(String tenantId, Item item) {
        Set<String> appsSet = new HashSet<>();
        List<Key> keys = item.getKeys();
        List<Value> values = item.getValues();
        String tId = null;
        String appNames = null;

        for (Key key : keys) {
            tId = key.getValue();
            if (tenantId.equals(tId)) {
                appNames = values.get(0).getApplicationNames();
                appsSet = extractApps(appNames);
            }
        }
        return appsSet;
    }
    //return the set of applications separated by comma (,)
    private Set<String> extractApps(String appNames) {
        // For example, "a, b,a" gives {"a","b"}. Duplicates collapse and surrounding whitespace is
        // trimmed.
        String[] tempApps = appNames.split(",");
        Set<String> apps = new HashSet<>();
        for (String app : tempApps) {
            apps.add(app.trim());
        }
        return apps;
    }

    /**
     * Unknown JSON fields are ignored, so extra response attributes do not fail deserialization.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LookupResult {
        private List<Item> items;
        public List<Item> getItems() { return items; }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        private List<Key> keys;
        private List<Value> values;
        public List<Key> getKeys() { return keys;}
        public List<Value> getValues() { return values;}
    }
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Key {
        private String name;
        private String value;
        public String getName() {return name;}
        public String getValue() {return value;}
    }
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Value {
        private String opcTenantId;
        private String applicationNames;
        public String getOpcTenantId() {    return opcTenantId;  }
        public String getApplicationNames() { return applicationNames; }
    }
}
