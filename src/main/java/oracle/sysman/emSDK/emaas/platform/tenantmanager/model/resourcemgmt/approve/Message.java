/*
 * Holds one approval message as a Jackson 1.x bean. When reading JSON, the mapper fills the ten
 * string fields through the annotated setters. When writing, it reads them back through the
 * getters. Input keys that match no named property go to the any-setter, which stores them in a
 * side map, and the any-getter writes them out again, so a read-then-write round trip keeps them.
 * No method checks or transforms a value, and each field stays null until something sets it.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.resourcemgmt.approve;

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
 * Null fields are left out of the output instead of being written as null. The order list fixes
 * the key order of the named properties, and any extras from the side map follow after them.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(
        ignoreUnknown=true
)
@JsonPropertyOrder({
        "type",
        "applicationSubscriptionUUID",
        "tenantID",
        "internalTenantID",
        "status",
        "applicationUUID",
        "applicationEditionUUID",
        "selectedResourceType",
        "selectedResourceUUID",
        "message"
})
public class Message {

    // Each field names its JSON key in an annotation, so renaming a field or its accessors does
    // not change the wire name while the annotation stays.
    @JsonProperty("type")
    private java.lang.String type;
    @JsonProperty("applicationSubscriptionUUID")
    private java.lang.String applicationSubscriptionUUID;
    @JsonProperty("tenantID")
    private java.lang.String tenantID;
    // Unlike the lifecycle Request, which types this key as Long, this class keeps it as a string,
    // so the two classes are not interchangeable for this value.
    @JsonProperty("internalTenantID")
    private java.lang.String internalTenantID;
    // Kept as raw text: nothing here restricts "status" to a set of values, so any string the
    // sender supplies is accepted as is.
    @JsonProperty("status")
    private java.lang.String status;
    @JsonProperty("applicationUUID")
    private java.lang.String applicationUUID;
    @JsonProperty("applicationEditionUUID")
    private java.lang.String applicationEditionUUID;
    @JsonProperty("selectedResourceType")
    private java.lang.String selectedResourceType;
    @JsonProperty("selectedResourceUUID")
    private java.lang.String selectedResourceUUID;
    @JsonProperty("message")
    private java.lang.String message;
    // Hidden from normal property detection, so the map never shows up as a nested
    // "additionalProperties" object. Its entries are reached only through the two any-methods at
    // the end.
    @JsonIgnore
    private Map<java.lang.String, Object> additionalProperties = new HashMap<java.lang.String, Object>();

    /**
     * 
     * @return
     *     The type
     */
    @JsonProperty("type")
    public java.lang.String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    @JsonProperty("type")
    public void setType(java.lang.String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The applicationSubscriptionUUID
     */
    @JsonProperty("applicationSubscriptionUUID")
    public java.lang.String getApplicationSubscriptionUUID() {
        return applicationSubscriptionUUID;
    }

    /**
     * 
     * @param applicationSubscriptionUUID
     *     The applicationSubscriptionUUID
     */
    @JsonProperty("applicationSubscriptionUUID")
    public void setApplicationSubscriptionUUID(java.lang.String applicationSubscriptionUUID) {
        this.applicationSubscriptionUUID = applicationSubscriptionUUID;
    }

    /**
     * 
     * @return
     *     The tenantID
     */
    @JsonProperty("tenantID")
    public java.lang.String getTenantID() {
        return tenantID;
    }

    /**
     * 
     * @param tenantID
     *     The tenantID
     */
    @JsonProperty("tenantID")
    public void setTenantID(java.lang.String tenantID) {
        this.tenantID = tenantID;
    }

    /**
     * 
     * @return
     *     The internalTenantID
     */
    @JsonProperty("internalTenantID")
    public java.lang.String getInternalTenantID() {
        return internalTenantID;
    }

    /**
     * 
     * @param internalTenantID
     *     The internalTenantID
     */
    @JsonProperty("internalTenantID")
    public void setInternalTenantID(java.lang.String internalTenantID) {
        this.internalTenantID = internalTenantID;
    }

    /**
     * 
     * @return
     *     The status
     */
    @JsonProperty("status")
    public java.lang.String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    @JsonProperty("status")
    public void setIStatus(java.lang.String status) {
        // The key comes from the annotation, not the method name, so the mapper still binds
        // "status" here. Java callers must use setIStatus, because there is no setStatus.
        this.status = status;
    }

    /**
     * 
     * @return
     *     The applicationUUID
     */
    @JsonProperty("applicationUUID")
    public java.lang.String getApplicationUUID() {
        return applicationUUID;
    }

    /**
     * 
     * @param applicationUUID
     *     The applicationUUID
     */
    @JsonProperty("applicationUUID")
    public void setApplicationUUID(java.lang.String applicationUUID) {
        this.applicationUUID = applicationUUID;
    }

    /**
     * 
     * @return
     *     The applicationEditionUUID
     */
    @JsonProperty("applicationEditionUUID")
    public java.lang.String getApplicationEditionUUID() {
        return applicationEditionUUID;
    }

    /**
     * 
     * @param applicationEditionUUID
     *     The applicationEditionUUID
     */
    @JsonProperty("applicationEditionUUID")
    public void setApplicationEditionUUID(java.lang.String applicationEditionUUID) {
        this.applicationEditionUUID = applicationEditionUUID;
    }

    /**
     * 
     * @return
     *     The selectedResourceType
     */
    @JsonProperty("selectedResourceType")
    public java.lang.String getSelectedResourceType() {
        return selectedResourceType;
    }

    /**
     * 
     * @param selectedResourceType
     *     The selectedResourceType
     */
    @JsonProperty("selectedResourceType")
    public void setSelectedResourceType(java.lang.String selectedResourceType) {
        this.selectedResourceType = selectedResourceType;
    }

    /**
     * 
     * @return
     *     The selectedResourceUUID
     */
    @JsonProperty("selectedResourceUUID")
    public java.lang.String getSelectedResourceUUID() {
        return selectedResourceUUID;
    }

    /**
     * 
     * @param selectedResourceUUID
     *     The selectedResourceUUID
     */
    @JsonProperty("selectedResourceUUID")
    public void setSelectedResourceUUID(java.lang.String selectedResourceUUID) {
        this.selectedResourceUUID = selectedResourceUUID;
    }

    /**
     * 
     * @return
     *     The message
     */
    @JsonProperty("message")
    public java.lang.String getMessage() {
        // "message" is last in the declared order, so in output it is the final named key and is
        // followed only by any side-map extras.
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    @JsonProperty("message")
    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    @JsonAnyGetter
    public Map<java.lang.String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so entries a caller adds or removes change the next
        // serialization. Each entry is written as a top-level key: an input pair "region":"x"
        // comes back out as "region":"x" beside the named keys.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(java.lang.String name, Object value) {
        // The mapper calls this once per unmatched input key. A repeated key overwrites the
        // earlier value, so the last occurrence wins. Because the map is a HashMap, the extras
        // come out in no guaranteed order.
        this.additionalProperties.put(name, value);
    }

}
