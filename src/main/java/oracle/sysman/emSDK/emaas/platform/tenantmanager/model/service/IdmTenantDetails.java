/*
 * Holds eight string settings for a tenant's directory access. They are named for cross-domain
 * user and group search bases, a cross-domain principal and its password, tenant user and group
 * base DNs, and a read-only store user DN and its password. Each maps to a snake_case JSON key.
 * Nothing here checks DN syntax or ties a principal or DN to its password. Jackson skips unknown
 * keys on read and drops null values on write.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
    "cross_domain_user_search_base",
    "cross_domain_group_search_base",
    "cross_domain_principal",
    "cross_domain_auth_password",
    "tenant_user_base_dn",
    "tenant_group_base_dn",
    "id_store_ro_user_dn",
    "id_store_ro_user_password"
        
})
public class IdmTenantDetails {
    // Kept verbatim: no trimming, case folding or DN parsing happens on set or read.
    @JsonProperty("cross_domain_user_search_base")
    private String crossDomainUserSearchBase;
    @JsonProperty("cross_domain_group_search_base")
    private String crossDomainGroupSearchBase;
    @JsonProperty("cross_domain_principal")
    private String crossDomainPrincipal;
    // Each password is written out on serialization whenever it is non-null, the same as every
    // other field.
    @JsonProperty("cross_domain_auth_password")
    private String crossDomainAuthPassword;
    // The read-only user DN and its password are separate fields, and setting one leaves the other
    // unchanged.
    @JsonProperty("id_store_ro_user_dn")
    private String idStoreRoUserDn;
    @JsonProperty("id_store_ro_user_password")
    private String idStoreRoUserPassword;
    @JsonProperty("tenant_user_base_dn")
    private String tenantUserBaseDn;
    @JsonProperty("tenant_group_base_dn")
    private String tenantGroupBaseDn;

    /**
     * 
     * @return
     *     The crossDomainUserSearchBase
     */
    @JsonProperty("cross_domain_user_search_base")
    public String getCrossDomainUserSearchBase() {
        return crossDomainUserSearchBase;
    }

    /**
     * 
     * @param crossDomainUserSearchBase
     *     The cross_domain_user_search_base
     */
    @JsonProperty("cross_domain_user_search_base")
    public void setCrossDomainUserSearchBase(String crossDomainUserSearchBase) {
        this.crossDomainUserSearchBase = crossDomainUserSearchBase;
    }

    /**
     * 
     * @return
     *     The crossDomainGroupSearchBase
     */
    @JsonProperty("cross_domain_group_search_base")
    public String getCrossDomainGroupSearchBase() {
        return crossDomainGroupSearchBase;
    }

    /**
     * 
     * @param crossDomainGroupSearchBase
     *     The cross_domain_group_search_base
     */
    @JsonProperty("cross_domain_group_search_base")
    public void setCrossDomainGroupSearchBase(String crossDomainGroupSearchBase) {
        this.crossDomainGroupSearchBase = crossDomainGroupSearchBase;
    }

    /**
     * 
     * @return
     *     The crossDomainPrincipal
     */
    @JsonProperty("cross_domain_principal")
    public String getCrossDomainPrincipal() {
        return crossDomainPrincipal;
    }

    /**
     * 
     * @param crossDomainPrincipal
     *     The cross_domain_principal
     */
    @JsonProperty("cross_domain_principal")
    public void setCrossDomainPrincipal(String crossDomainPrincipal) {
        this.crossDomainPrincipal = crossDomainPrincipal;
    }

    /**
     * 
     * @return
     *     The crossDomainAuthPassword
     */
    @JsonProperty("cross_domain_auth_password")
    public String getCrossDomainAuthPassword() {
        return crossDomainAuthPassword;
    }

    /**
     * 
     * @param crossDomainAuthPassword
     *     The cross_domain_auth_password
     */
    @JsonProperty("cross_domain_auth_password")
    public void setCrossDomainAuthPassword(String crossDomainAuthPassword) {
        this.crossDomainAuthPassword = crossDomainAuthPassword;
    }

    /**
     * 
     * @return
     *     The idStoreRoUserDn
     */
    @JsonProperty("id_store_ro_user_dn")
    public String getIdStoreRoUserDn() {
        return idStoreRoUserDn;
    }

    /**
     * 
     * @param idStoreRoUserDn
     *     The id_store_ro_user_dn
     */
    @JsonProperty("id_store_ro_user_dn")
    public void setIdStoreRoUserDn(String idStoreRoUserDn) {
        this.idStoreRoUserDn = idStoreRoUserDn;
    }

    /**
     * 
     * @return
     *     The idStoreRoUserPassword
     */
    @JsonProperty("id_store_ro_user_password")
    public String getIdStoreRoUserPassword() {
        return idStoreRoUserPassword;
    }

    /**
     * 
     * @param idStoreRoUserPassword
     *     The id_store_ro_user_password
     */
    @JsonProperty("id_store_ro_user_password")
    public void setIdStoreRoUserPassword(String idStoreRoUserPassword) {
        this.idStoreRoUserPassword = idStoreRoUserPassword;
    }

    // Like the other properties, this one is annotated on the getter and setter as well as the
    // field, so tenant_user_base_dn is the JSON name for both read and write.
    @JsonProperty("tenant_user_base_dn")
	public String getTenantUserBaseDn() {
		return tenantUserBaseDn;
	}

    @JsonProperty("tenant_user_base_dn")
	public void setTenantUserBaseDn(String tenantUserBaseDn) {
		this.tenantUserBaseDn = tenantUserBaseDn;
	}
    
    // Follows the same pattern as the user base DN. With NON_NULL, an unset value is omitted
    // rather than written as null.
    @JsonProperty("tenant_group_base_dn")
	public String getTenantGroupBaseDn() {
		return tenantGroupBaseDn;
	}
    
    @JsonProperty("tenant_group_base_dn")
	public void setTenantGroupBaseDn(String tenantGroupBaseDn) {
		this.tenantGroupBaseDn = tenantGroupBaseDn;
	}

    
}
