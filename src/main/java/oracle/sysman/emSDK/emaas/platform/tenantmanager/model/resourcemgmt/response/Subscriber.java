/*
 * Carries a listener class name and a tenant manager version as plain strings, bound to JSON by
 * Jackson 1.x. Both start null and are left out when written until they are read or set. All other
 * keys are gathered into additionalProperties by the any-setter and written back as top-level
 * keys, so unrecognised data survives a read and a write.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.resourcemgmt.response;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonPropertyOrder({
    "listenerClassName",
    "tenantManagerVersion"
})
public class Subscriber {

    @JsonProperty("listenerClassName")
    private String listenerClassName;
    @JsonProperty("tenantManagerVersion")
    private String tenantManagerVersion;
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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map is returned, and callers can add entries that will then be written beside
        // the two named keys.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Called by Jackson once per unmatched key. A duplicated key keeps its last value.
        this.additionalProperties.put(name, value);
    }

}
