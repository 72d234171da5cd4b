/*
 * Models the publisher block of a status-check request as a Jackson 1.x bean with five string
 * fields and plain accessors that neither check nor convert values. Input keys with no named
 * property are kept in a side map by the any-setter and emitted again by the any-getter, so they
 * survive a round trip. On output, null fields are dropped and the named keys follow the declared
 * order.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.resourcemgmt.request.checkstatus;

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

    // The annotation fixes the wire key independently of the Java name, so a rename of the field
    // alone leaves the JSON unchanged.
    @JsonProperty("listenerClassName")
    private java.lang.String listenerClassName;
    @JsonProperty("tenantManagerVersion")
    private java.lang.String tenantManagerVersion;
    @JsonProperty("resourceManagerVersion")
    private java.lang.String resourceManagerVersion;
    // This field and the next have unannotated accessors. The mapper still ties them to the same
    // key through the field annotation and the matching get/set names, so the key stays
    // "applicationName".
    @JsonProperty("applicationName")
    private java.lang.String applicationName;
    @JsonProperty("applicationEditionName")
    private java.lang.String applicationEditionName;
    // Excluded from ordinary detection, so only the any-methods below read or fill it.
    @JsonIgnore
    private Map<java.lang.String, Object> additionalProperties = new HashMap<java.lang.String, Object>();

    /**
     * 
     * @return
     *     The listenerClassName
     */
    @JsonProperty("listenerClassName")
    public java.lang.String getListenerClassName() {
        return listenerClassName;
    }

    /**
     * 
     * @param listenerClassName
     *     The listenerClassName
     */
    @JsonProperty("listenerClassName")
    public void setListenerClassName(java.lang.String listenerClassName) {
        this.listenerClassName = listenerClassName;
    }

    /**
     * 
     * @return
     *     The tenantManagerVersion
     */
    @JsonProperty("tenantManagerVersion")
    public java.lang.String getTenantManagerVersion() {
        // Stored verbatim: no version format is parsed or compared here.
        return tenantManagerVersion;
    }

    /**
     * 
     * @param tenantManagerVersion
     *     The tenantManagerVersion
     */
    @JsonProperty("tenantManagerVersion")
    public void setTenantManagerVersion(java.lang.String tenantManagerVersion) {
        this.tenantManagerVersion = tenantManagerVersion;
    }

    /**
     * 
     * @return
     *     The resourceManagerVersion
     */
    @JsonProperty("resourceManagerVersion")
    public java.lang.String getResourceManagerVersion() {
        return resourceManagerVersion;
    }

    /**
     * 
     * @param resourceManagerVersion
     *     The resourceManagerVersion
     */
    @JsonProperty("resourceManagerVersion")
    public void setResourceManagerVersion(java.lang.String resourceManagerVersion) {
        this.resourceManagerVersion = resourceManagerVersion;
    }

    /**
     * 
     * @return
     *     The applicationName
     */
    public java.lang.String getApplicationName() {
        // Returns null when the input lacked the key, and NON_NULL then omits the key when the
        // object is written back.
        return applicationName;
    }

    /**
     * 
     * @param applicationName
     *     The applicationName
     */
    public void setApplicationName(java.lang.String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * 
     * @return
     *     The applicationEditionName
     */
    public java.lang.String getApplicationEditionName() {
        return applicationEditionName;
    }

    /**
     * 
     * @param applicationEditionName
     *     The applicationEditionName
     */
    public void setApplicationEditionName(java.lang.String applicationEditionName) {
        this.applicationEditionName = applicationEditionName;
    }

    @JsonAnyGetter
    public Map<java.lang.String, Object> getAdditionalProperties() {
        // Hands out the map itself, so changes made through this reference alter what the next
        // serialization emits.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(java.lang.String name, Object value) {
        // Duplicate keys replace earlier values, so the last one read wins. Extras are written in
        // HashMap order, which is not fixed.
        this.additionalProperties.put(name, value);
    }

}
