package oracle.sysman.emSDK.emaas.platform.messaging.reg.utils;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

/**
 * Wrapper class that contains a url and an instance of the {@link InstanceInfo} class.
 * Populated as a result of the {@link LookupService#lookup(LookupQuery, long, long)} operation.
 *
 */
public class LookupResult {
    private final InstanceInfo instance;
    private String uri;

    /**
     * Constructor to instantiate the {@link LookupResult} instance.
     *
     * @param instance Service instance information.
     */
    LookupResult(InstanceInfo instance) {
        // The URI is set separately through setUri after construction, so it can be null until
        // then.
        this.instance = instance;
    }

    /**
     * @return {@link InstanceInfo} Service instance information.
     */
    public InstanceInfo getInstance() {
        return instance;
    }

    /**
     * @return {@link InstanceInfo} Service instance information.
     */
    public InstanceInfo getServiceInstance() {
        return instance;
    }

    /**
     * @return String Service name.
     */
    public String getServiceName() {
        // A missing instance is reported with an IllegalArgumentException rather than by returning
        // null.
        if (instance != null)
            return instance.getServiceName();
        else
            throw new IllegalArgumentException("No InstanceInfo Found");
    }

    /**
     * @return String Service version.
     */
    public String getServiceVersion() {
        if (instance != null)
            return instance.getVersion();
        else
            throw new IllegalArgumentException("No InstanceInfo Found");
    }

    /**
     * @return String Service URI.
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the service URI.
     *
     * @param uri Service URI.
     */
    void setUri(String uri) {
        this.uri = uri;
    }
}
