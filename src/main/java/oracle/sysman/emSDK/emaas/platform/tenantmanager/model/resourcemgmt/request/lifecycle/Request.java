/*
 * Models a lifecycle request as a Jackson 1.x bean with seven named keys: six strings plus a Long
 * internal tenant id. The mapper fills them through the setters when reading and emits them
 * through the getters in the declared order when writing, skipping nulls. Keys it does not
 * recognise are captured by the any-setter and re-emitted by the any-getter, so they are not lost
 * between reading and writing.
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

/**
 * NON_NULL drops any unset field from the output. The order list puts "type" first and
 * "internalTenantID" last among the named keys.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(
        ignoreUnknown=true
)
@JsonPropertyOrder({
    "type",
    "applicationSubscriptionUUID",
    "applicationUUID",
    "applicationEditionUUID",
    "tenantName",
    "tenantID",
    "internalTenantID"
})
public class Request {

    @JsonProperty("type")
    private String type;
    @JsonProperty("applicationSubscriptionUUID")
    private String applicationSubscriptionUUID;
    @JsonProperty("applicationUUID")
    private String applicationUUID;
    @JsonProperty("applicationEditionUUID")
    private String applicationEditionUUID;
    // Its accessors have no annotation, but the field annotation and the matching accessor names
    // keep the key as "tenantName".
    @JsonProperty("tenantName")
    private String tenantName;
    @JsonProperty("tenantID")
    private String tenantID;
    // Boxed Long, so a missing key stays null rather than becoming 0, and it is then omitted on
    // output. A JSON integer such as 42 binds to Long 42.
    @JsonProperty("internalTenantID")
    private Long internalTenantID;
    // Ignored as a normal property, so it is reached only through the any-methods below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The type
     */
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The applicationSubscriptionUUID
     */
    @JsonProperty("applicationSubscriptionUUID")
    public String getApplicationSubscriptionUUID() {
        return applicationSubscriptionUUID;
    }

    /**
     * 
     * @param applicationSubscriptionUUID
     *     The applicationSubscriptionUUID
     */
    @JsonProperty("applicationSubscriptionUUID")
    public void setApplicationSubscriptionUUID(String applicationSubscriptionUUID) {
        this.applicationSubscriptionUUID = applicationSubscriptionUUID;
    }

    /**
     * 
     * @return
     *     The applicationUUID
     */
    @JsonProperty("applicationUUID")
    public String getApplicationUUID() {
        return applicationUUID;
    }

    /**
     * 
     * @param applicationUUID
     *     The applicationUUID
     */
    @JsonProperty("applicationUUID")
    public void setApplicationUUID(String applicationUUID) {
        this.applicationUUID = applicationUUID;
    }

    /**
     * 
     * @return
     *     The applicationEditionUUID
     */
    @JsonProperty("applicationEditionUUID")
    public String getApplicationEditionUUID() {
        return applicationEditionUUID;
    }

    /**
     * 
     * @param applicationEditionUUID
     *     The applicationEditionUUID
     */
    @JsonProperty("applicationEditionUUID")
    public void setApplicationEditionUUID(String applicationEditionUUID) {
        this.applicationEditionUUID = applicationEditionUUID;
    }

    /**
     * 
     * @return
     *     The tenantName
     */
    public String getTenantName() {
        return tenantName;
    }

    /**
     * 
     * @param tenantName
     *     The tenantName
     */
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    /**
     * 
     * @return
     *     The tenantID
     */
    @JsonProperty("tenantID")
    public String getTenantID() {
        return tenantID;
    }

    /**
     * 
     * @param tenantID
     *     The tenantID
     */
    @JsonProperty("tenantID")
    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    /**
     * 
     * @return
     *     The internalTenantID
     */
    @JsonProperty("internalTenantID")
    public Long getInternalTenantID() {
        // May return null. Assigning the result to a primitive long then throws
        // NullPointerException through auto-unboxing.
        return internalTenantID;
    }

    /**
     * 
     * @param internalTenantID
     *     The internalTenantID
     */
    @JsonProperty("internalTenantID")
    public void setInternalTenantID(Long internalTenantID) {
        // Accepts null, which clears the value so the key is dropped the next time the object is
        // serialized.
        this.internalTenantID = internalTenantID;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map is returned, so additions here appear as extra top-level keys in the next
        // output.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // One call per unrecognised key. The last value read for a repeated key wins, and extras
        // come out in HashMap order.
        this.additionalProperties.put(name, value);
    }

}
