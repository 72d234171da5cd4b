/*
 * Holds the application identifiers and OAuth client settings of an identity service instance: a
 * map of service app ids to strings, two maps from names to AppId objects, and a client id and
 * password. Jackson fills each map from a JSON object whose keys become the map keys. On write it
 * emits the five keys in the listed order and drops null values; on read it skips unknown keys.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
    "service_app_ids",
    "common_app_ids",
    "custom_app_ids",
    "oauth_client_id",
    "oauth_client_password"
})
public class IdmServiceInstance {

    // With NON_NULL a null map is omitted, but an empty map is still written as an empty JSON
    // object, so null and empty stay distinguishable after a round trip.
    @JsonProperty("service_app_ids")
    private Map<String, String> serviceAppIds;
    @JsonProperty("common_app_ids")
    private Map<String, AppId> commonAppIds;
    @JsonProperty("custom_app_ids")
    private Map<String, AppId> customAppIds;
    // The Java name is spelled outhClientId, while the annotation maps it to the JSON key
    // oauth_client_id. Java callers use getOuthClientId and setOuthClientId.
    @JsonProperty("oauth_client_id")
    private String outhClientId;
    // Held as a plain string and written out on serialization whenever it is non-null, like every
    // other field here.
    @JsonProperty("oauth_client_password")
    private String oauthClientPassword;

    /**
     * 
     * @return
     *     The serviceAppIds
     */
    public Map<String, String> getServiceAppIds() {
        return serviceAppIds;
    }

    /**
     * 
     * @param serviceAppIds
     *     The service_app_ids
     */
    public void setServiceAppIds(Map<String, String> serviceAppIds) {
        this.serviceAppIds = serviceAppIds;
    }

    /**
     * 
     * @return
     *     The commonAppIds
     */
    @JsonProperty("common_app_ids")
    public Map<String, AppId> getCommonAppIds() {
        return commonAppIds;
    }

    /**
     * 
     * @param commonAppIds
     *     The common_app_ids
     */
    @JsonProperty("common_app_ids")
    public void setCommonAppIds(Map<String, AppId> commonAppIds) {
        this.commonAppIds = commonAppIds;
    }

    /**
     * 
     * @return
     *     The customAppIds
     */
    @JsonProperty("custom_app_ids")
    public Map<String, AppId> getCustomAppIds() {
        return customAppIds;
    }

    /**
     * 
     * @param customAppIds
     *     The custom_app_ids
     */
    @JsonProperty("custom_app_ids")
    public void setCustomAppIds(Map<String, AppId> customAppIds) {
        this.customAppIds = customAppIds;
    }

    /**
     * 
     * @return
     *     The outhClientId
     */
    public String getOuthClientId() {
        return outhClientId;
    }

    /**
     * 
     * @param outhClientId
     *     The oauth_client_id
     */
    public void setOuthClientId(String outhClientId) {
        this.outhClientId = outhClientId;
    }

    /**
     * 
     * @return
     *     The oauthClientPassword
     */
    public String getOauthClientPassword() {
        return oauthClientPassword;
    }

    /**
     * 
     * @param oauthClientPassword
     *     The oauth_client_password
     */
    public void setOauthClientPassword(String oauthClientPassword) {
        this.oauthClientPassword = oauthClientPassword;
    }

}
