/*
 * Holds the external and internal base URLs of an identity API as plain strings, bound to
 * snake_case JSON keys. On write, null URLs are left out and the keys appear in the order
 * external, then internal. On read, unknown keys are ignored. IdmInfo nests it under identity_api.
 * Nothing here checks that the strings are well-formed URLs.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
    "identity_api_external_base_url",
    "identity_api_internal_base_url"
})
public class IdentityApi {

    @JsonProperty("identity_api_external_base_url")
    private String identityApiExternalBaseUrl;
    @JsonProperty("identity_api_internal_base_url")
    private String identityApiInternalBaseUrl;

    // The same JSON name appears on the field, this getter and the setter below. Each annotation
    // sets the name on its own, so keep all three in step when changing it.
    @JsonProperty("identity_api_external_base_url")
    public String getIdentityApiExternalBaseUrl() {
        return identityApiExternalBaseUrl;
    }

    /**
     * 
     * @param identityApiExternalBaseUrl
     *     The identity_api_external_base_url
     */
    @JsonProperty("identity_api_external_base_url")
    public void setIdentityApiExternalBaseUrl(String identityApiExternalBaseUrl) {
        this.identityApiExternalBaseUrl = identityApiExternalBaseUrl;
    }

    /**
     * 
     * @return
     *     The identityApiInternalBaseUrl
     */
    @JsonProperty("identity_api_internal_base_url")
    public String getIdentityApiInternalBaseUrl() {
        return identityApiInternalBaseUrl;
    }

    /**
     * 
     * @param identityApiInternalBaseUrl
     *     The identity_api_internal_base_url
     */
    @JsonProperty("identity_api_internal_base_url")
    public void setIdentityApiInternalBaseUrl(String identityApiInternalBaseUrl) {
        this.identityApiInternalBaseUrl = identityApiInternalBaseUrl;
    }

}
