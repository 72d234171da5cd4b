package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A simplified reference to a tenant object. The object is usually used for holding
 * tenant information that is returned by the Tenant Management MicroService.
 */

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
public class TenantRef implements ResourceRef {

    /*
     * A unique identifier for the tenant.
     */
    private java.lang.String tenantId;

    /*
     * A numeric value that can be used as an internal identifier for the tenant.
     */
    private long internalTenantId;

    /*
     * Name of the identity domain that is associated with the tenant.
     */
    private String identityDomainName;

    /*
     * Status of the tenant.
     */
    private String status;

    /*
     * A canonical reference that refers to the tenant object.
     */
    private java.lang.String canonicalLink;

    /**
     * last modified time
     */
    private Long mtime;

    /**
     * Null until setServices is called; no constructor fills it, and toString leaves it out.
     */
    private List<TenantServiceRef> services;

    /**
     * The no-argument constructor serves deserializers; internalTenantId stays 0 until it is set.
     */
    public TenantRef() {
    }

    /**
     * @deprecated
     * @param tenantId, tenant id
     */
    @Deprecated
    public TenantRef (String tenantId) {
        // internalTenantId is left at its default of 0.
        this.tenantId = tenantId;
    }

    public TenantRef (String tenantId, long internalTenantId) {
        this.tenantId = tenantId;
        this.internalTenantId = internalTenantId;
    }

    /**
     * @deprecated
     * @param tenantId, tenant id
     * @param status, tenant status
     * @param cannonicalLink, rest link for retrieving tenant
     */
    @Deprecated
    @ConstructorProperties({ "tenantId", "status", "canonicalLink" })
    public TenantRef(String tenantId, String status, String cannonicalLink) {
        // The parameter is spelled cannonicalLink but is stored in canonicalLink. The names in
        // ConstructorProperties must stay in parameter order.
        this.tenantId = tenantId;
        this.status = status;
        this.canonicalLink = cannonicalLink;
    }

    /**
     * The four names map to the parameters by position, so their order must match the signature if
     * parameters are changed or reordered.
     */
    @ConstructorProperties({ "tenantId", "internalTenantId", "status", "canonicalLink" })
    public TenantRef(String tenantId, long internalTenantId, String status, String cannonicalLink) {
        this.tenantId = tenantId;
        this.internalTenantId = internalTenantId;
        this.status = status;
        this.canonicalLink = cannonicalLink;
    }

    @Override
    public String getCanonicalLink() {
        return canonicalLink;
    }

    @Override
    public void setCanonicalLink(String canonicalLink) {
        this.canonicalLink = canonicalLink;
    }

    public java.lang.String getTenantId() {
        return tenantId;
    }

    public void setTenantId(java.lang.String tenantId) {
        this.tenantId = tenantId;
    }


    /**
     * A primitive long, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     * NON_NULL therefore never drops it from JSON.
     */
    public long getInternalTenantId() {
        return internalTenantId;
    }

    public void setInternalTenantId(long internalTenantId) {
        this.internalTenantId = internalTenantId;
    }

    public String getIdentityDomainName() {
        return identityDomainName;
    }

    public void setIdentityDomainName(String identityDomainName) {
        this.identityDomainName = identityDomainName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getMtime() {
        return mtime;
    }

    public void setMtime(Long mtime) {
        this.mtime = mtime;
    }

    public List<TenantServiceRef> getServices() {
        return  services;
    }

    public void setServices(List<TenantServiceRef> services) {
        this.services = services;
    }

    @Override
    public String toString() {
        // identityDomainName is printed, but mtime and services are not.
        return "TenantRef["+ "tenantId=" + getTenantId() + ", internalTenantId="+getInternalTenantId() + ", identityDomainName=" + getIdentityDomainName() +
               ", status=" + getStatus()  + ", canonicalLink=" + getCanonicalLink() + "]";
    }
}
