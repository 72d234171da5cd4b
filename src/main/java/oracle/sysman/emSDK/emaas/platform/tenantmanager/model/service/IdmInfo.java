/*
 * Gathers identity management settings: a store name, host and port, a store control flag, a
 * policy store host and port, and three nested objects (IdmServiceInstance, IdmTenantDetails and
 * IdentityApi). Jackson reads the whole tree in one pass, filling each nested object from the JSON
 * object under its key. Unknown keys are skipped both here and in the three nested classes shown.
 * On write, null values are dropped and the nine keys come out in the listed order, with the
 * nested objects after the flat strings.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_NULL drops only null values; an empty string is still written as an empty string.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
    "idm_store_name",
    "idm_store_host",
    "idm_store_port",
    "idm_store_control_flag",
    "idm_policy_store_host",
    "idm_policy_store_port",
    "idm_service_instance",
    "idm_tenant_details",
    "identity_api"
})
public class IdmInfo {

    // Store name, host and port are separate fields, and setting one does not fill or clear the
    // others.
    @JsonProperty("idm_store_name")
    private String idmStoreName;
    @JsonProperty("idm_store_host")
    private String idmStoreHost;
    // Ports are kept as text, so nothing here parses them or checks that they lie in 0 to 65535. A
    // caller that needs a number has to parse the value and deal with a failure.
    @JsonProperty("idm_store_port")
    private String idmStorePort;
    // Kept as an opaque string; no set of allowed values is enforced here.
    @JsonProperty("idm_store_control_flag")
    private String idmStoreControlFlag;
    @JsonProperty("idm_policy_store_host")
    private String idmPolicyStoreHost;
    // Uses the same textual form as idm_store_port. The policy store's host and port are set
    // independently of the identity store's.
    @JsonProperty("idm_policy_store_port")
    private String idmPolicyStorePort;
    // A nested object stays null when its key is absent, and with NON_NULL a null one is omitted
    // on write rather than written as null. Code walking this tree has to test each level for
    // null.
    @JsonProperty("idm_service_instance")
    private IdmServiceInstance idmServiceInstance;
    @JsonProperty("idm_tenant_details")
    private IdmTenantDetails idmTenantDetails;
    @JsonProperty("identity_api")
    private IdentityApi identityApi;

    /**
     * 
     * @return
     *     The idmStoreName
     */
    @JsonProperty("idm_store_name")
    public String getIdmStoreName() {
        return idmStoreName;
    }

    /**
     * 
     * @param idmStoreName
     *     The idm_store_name
     */
    @JsonProperty("idm_store_name")
    public void setIdmStoreName(String idmStoreName) {
        this.idmStoreName = idmStoreName;
    }

    /**
     * 
     * @return
     *     The idmStoreHost
     */
    @JsonProperty("idm_store_host")
    public String getIdmStoreHost() {
        return idmStoreHost;
    }

    /**
     * 
     * @param idmStoreHost
     *     The idm_store_host
     */
    @JsonProperty("idm_store_host")
    public void setIdmStoreHost(String idmStoreHost) {
        this.idmStoreHost = idmStoreHost;
    }

    /**
     * 
     * @return
     *     The idmStorePort
     */
    @JsonProperty("idm_store_port")
    public String getIdmStorePort() {
        return idmStorePort;
    }

    /**
     * 
     * @param idmStorePort
     *     The idm_store_port
     */
    @JsonProperty("idm_store_port")
    public void setIdmStorePort(String idmStorePort) {
        this.idmStorePort = idmStorePort;
    }

    /**
     * 
     * @return
     *     The idmStoreControlFlag
     */
    @JsonProperty("idm_store_control_flag")
    public String getIdmStoreControlFlag() {
        return idmStoreControlFlag;
    }

    /**
     * 
     * @param idmStoreControlFlag
     *     The idm_store_control_flag
     */
    @JsonProperty("idm_store_control_flag")
    public void setIdmStoreControlFlag(String idmStoreControlFlag) {
        this.idmStoreControlFlag = idmStoreControlFlag;
    }

    /**
     * 
     * @return
     *     The idmPolicyStoreHost
     */
    @JsonProperty("idm_policy_store_host")
    public String getIdmPolicyStoreHost() {
        return idmPolicyStoreHost;
    }

    /**
     * 
     * @param idmPolicyStoreHost
     *     The idm_policy_store_host
     */
    @JsonProperty("idm_policy_store_host")
    public void setIdmPolicyStoreHost(String idmPolicyStoreHost) {
        this.idmPolicyStoreHost = idmPolicyStoreHost;
    }

    /**
     * 
     * @return
     *     The idmPolicyStorePort
     */
    @JsonProperty("idm_policy_store_port")
    public String getIdmPolicyStorePort() {
        return idmPolicyStorePort;
    }

    /**
     * 
     * @param idmPolicyStorePort
     *     The idm_policy_store_port
     */
    @JsonProperty("idm_policy_store_port")
    public void setIdmPolicyStorePort(String idmPolicyStorePort) {
        this.idmPolicyStorePort = idmPolicyStorePort;
    }

    /**
     * 
     * @return
     *     The idmServiceInstance
     */
    @JsonProperty("idm_service_instance")
    public IdmServiceInstance getIdmServiceInstance() {
        return idmServiceInstance;
    }

    /**
     * 
     * @param idmServiceInstance
     *     The idm_service_instance
     */
    @JsonProperty("idm_service_instance")
    public void setIdmServiceInstance(IdmServiceInstance idmServiceInstance) {
        this.idmServiceInstance = idmServiceInstance;
    }

    /**
     * 
     * @return
     *     The idmTenantDetails
     */
    @JsonProperty("idm_tenant_details")
    public IdmTenantDetails getIdmTenantDetails() {
        return idmTenantDetails;
    }

    /**
     * 
     * @param idmTenantDetails
     *     The idm_tenant_details
     */
    @JsonProperty("idm_tenant_details")
    public void setIdmTenantDetails(IdmTenantDetails idmTenantDetails) {
        this.idmTenantDetails = idmTenantDetails;
    }

    /**
     * 
     * @return
     *     The identityApi
     */
    @JsonProperty("identity_api")
    public IdentityApi getIdentityApi() {
        return identityApi;
    }

    /**
     * 
     * @param identityApi
     *     The identity_api
     */
    @JsonProperty("identity_api")
    public void setIdentityApi(IdentityApi identityApi) {
        this.identityApi = identityApi;
    }

}
