package oracle.sysman.emSDK.emaas.platform.messaging.reg.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * This wrapper class contains all the parameters required to invoke a Service Lookup by the
 * {@link LookupService}.
 */
public final class LookupQuery {
    /**
     * Service Name as registered on the broker
     */
    private String serviceName;
    /**
     * Service Version
     */
    private String serviceVersion;

    /**
     * Optional characteristics for additional filtering
     */
    private final Map<String, String> characteristics = new HashMap<>();
    /**
     * Rel name
     * right now can be null
     */
    private String relationshipName;

    /**
     * Leaves every field null, so the setters must be called before a lookup; getInstanceInfo
     * trims serviceName and fails if it is null.
     */
    public LookupQuery() {

    }

    /**
     * Instantiate {@link LookupQuery} instance without a relationship name.
     *
     * @param serviceName service name
     * @param serviceVersion service version
     */
    public LookupQuery(String serviceName, String serviceVersion) {
        this(serviceName, serviceVersion, null);
    }

    /**
     * Instantiate {@link LookupQuery} instance to fetch lookup result that contains
     * one or more links specified with the specified {@code relationshipName}.
     *
     * @param serviceName service name
     * @param serviceVersion service version
     * @param relationshipName Rel name / content node (optional)
     */
    public LookupQuery(String serviceName, String serviceVersion, String relationshipName) {
        super();
        this.serviceName = serviceName;
        this.serviceVersion = serviceVersion;
        // A null relationship name selects the canonical endpoint in LookupService.lookup instead
        // of a link href.
        this.relationshipName= relationshipName;
    }

    public void addAllCharacteristics(Map<String, String> characteristics) {
        // Incoming entries overwrite any existing keys; passing a null map throws.
        this.characteristics.putAll(characteristics);
    }

    public void addCharacteristic(String key, String value) {
        this.characteristics.put(key, value);
    }

    public Map<String,String> getCharacteristics() {
        // This returns the live internal map, so changes made through it affect later lookups.
        return characteristics;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public void setRelationshipName(String relationshipName) {
        this.relationshipName = relationshipName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }
}
