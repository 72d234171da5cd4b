/*
 * Models the publisher block of a lifecycle request. It has the same five keys, output order and
 * side-map handling for unknown keys as the status-check variant, but it is a separate type in its
 * own package. Values pass through the accessors unchanged, and null fields are omitted when
 * writing.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.resourcemgmt.request.lifecycle;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(
        ignoreUnknown=true
)
@JsonPropertyOrder({
    "listenerClassName",
    "tenantManagerVersion",
    "resourceManagerVersion",
    "applicationName",
    "applicationEditionName"
})
public class Publisher {

    // Wire names come from these annotations, not from the Java identifiers.
    @JsonProperty("listenerClassName")
    private String listenerClassName;
    @JsonProperty("tenantManagerVersion")
    private String tenantManagerVersion;
    @JsonProperty("resourceManagerVersion")
    private String resourceManagerVersion;
    // Its accessors carry no annotation but still bind to this key through the field annotation
    // and their matching names.
    @JsonProperty("applicationName")
    private String applicationName;
    @JsonProperty("applicationEditionName")
    private String applicationEditionName;
    // Kept out of normal property detection, so the map never appears as its own nested JSON
    // object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The listenerClassName
     */
    @JsonProperty("listenerClassName")
    public String getListenerClassName() {
        return listenerClassName;
    }

    /**
     * 
     * @param listenerClassName
     *     The listenerClassName
     */
    @JsonProperty("listenerClassName")
    public void setListenerClassName(String listenerClassName) {
        this.listenerClassName = listenerClassName;
    }

    /**
     * 
     * @return
     *     The tenantManagerVersion
     */
    @JsonProperty("tenantManagerVersion")
    public String getTenantManagerVersion() {
        // No version format is enforced; any string, or null when the key is absent, comes back as
        // given.
        return tenantManagerVersion;
    }

    /**
     * 
     * @param tenantManagerVersion
     *     The tenantManagerVersion
     */
    @JsonProperty("tenantManagerVersion")
    public void setTenantManagerVersion(String tenantManagerVersion) {
        this.tenantManagerVersion = tenantManagerVersion;
    }

    /**
     * 
     * @return
     *     The resourceManagerVersion
     */
    @JsonProperty("resourceManagerVersion")
    public String getResourceManagerVersion() {
        return resourceManagerVersion;
    }

    /**
     * 
     * @param resourceManagerVersion
     *     The resourceManagerVersion
     */
    @JsonProperty("resourceManagerVersion")
    public void setResourceManagerVersion(String resourceManagerVersion) {
        this.resourceManagerVersion = resourceManagerVersion;
    }

    /**
     * 
     * @return
     *     The applicationName
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * 
     * @param applicationName
     *     The applicationName
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * 
     * @return
     *     The applicationEditionName
     */
    public String getApplicationEditionName() {
        // Null when the input lacked the key, in which case the key is also absent from the
        // output.
        return applicationEditionName;
    }

    /**
     * 
     * @param applicationEditionName
     *     The applicationEditionName
     */
    public void setApplicationEditionName(String applicationEditionName) {
        this.applicationEditionName = applicationEditionName;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so callers can add keys that will be written as
        // top-level properties.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Receives each input key the named properties do not claim. A later duplicate overwrites
        // the earlier one, and output order of extras is unspecified.
        this.additionalProperties.put(name, value);
    }

}
