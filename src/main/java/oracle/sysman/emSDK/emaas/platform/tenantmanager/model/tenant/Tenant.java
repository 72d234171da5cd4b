/*
 * Holds one tenant's identity, state and timing data together with its service identifiers and two
 * service lists, as a bean bound to and from JSON and XML. Objects can be built empty for binding,
 * from a tenant id alone, or from eleven values through the ConstructorProperties-annotated
 * constructor, after which setters change single fields. Times other than mtime are kept as
 * strings with no parsing or format check, while mtime is a primitive long that no constructor
 * sets. No list is copied on the way in or out, so callers and the tenant share them.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref.TenantServiceRef;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * JavaBean representing the tenant information
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Tenant {
    
    private String tenantId;
    private long internalTenantId;
    private String createTime;
    private String lastUpdateTime;
    private String lastFinishTime;
    private long mtime;
    private TenantOperation lastOperation;
    private List<String> serviceIDs;
    private String name;
    private TenantStatus status;
    private List<TenantServiceRef> services;
    private List<TenantService> tenantServices;

    /**
     * No-arg constructor needed by JAXB, which instantiates the class before filling it through
     * setters.
     */
    public Tenant() {
    }

    /**
     * The names are matched to the constructor parameters by position. There is one name for each
     * of the 11 parameters, in the same order. Keep this in mind before relying on
     * these names.
     */
    @ConstructorProperties({"tenantId", "internalTenantId", "createTime", "lastUpdateTime", "lastFinishTime", "lastOperation", "serviceIDs", "name"
        , "status", "services", "tenantServices"})
    public Tenant(String tenantId, long internalTenantId, String createTime, String lastUpdateTime,  String lastFinishTime, TenantOperation lastOperation, List<String> serviceIDs, String name, TenantStatus status, List<TenantServiceRef> tenantServicesRef, List<TenantService> tenantServices) {
        // Stores each argument as given, lists included; the tenantServicesRef argument becomes
        // the services property, matching the name services in the annotation, and mtime stays 0
        // because it has no parameter.
        this.tenantId = tenantId;
        this.internalTenantId = internalTenantId;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.lastFinishTime = lastFinishTime;
        this.lastOperation = lastOperation;
        this.serviceIDs = serviceIDs;
        this.name = name;
        this.status = status;  
        this.services = tenantServicesRef;
        this.tenantServices = tenantServices;
    }

    /**
     * Sets only the id; every other object field stays null, and internalTenantId and mtime stay
     * 0.
     */
    public Tenant(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public long getInternalTenantId() {
        return internalTenantId;
    }

    public void setInternalTenantId(long internalTenantId) {
        this.internalTenantId = internalTenantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TenantStatus getStatus() {
        return status;
    }

    public void setStatus(TenantStatus status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public TenantOperation getLastOperation() {
        return lastOperation;
    }

    public void setLastOperation(TenantOperation lastOperation) {
        this.lastOperation = lastOperation;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<String> getServiceIDs() {
        return serviceIDs;
    }

    public void setServiceIDs(List<String> serviceIDs) {
        this.serviceIDs = serviceIDs;
    }

    public String getLastFinishTime() {
        return lastFinishTime;
    }

    public void setLastFinishTime(String lastFinishTime) {
        this.lastFinishTime = lastFinishTime;
    }
    
    public List<TenantService> getTenantServices() {
        return tenantServices;
    }

    public void setTenantServices(List<TenantService> tenantServices) {
        this.tenantServices = tenantServices;
    }
    
    public List<TenantServiceRef> getServices() {
        return services;
    }

    public void setServices(List<TenantServiceRef> services) {
        this.services = services;
    }

    @Override
    public String toString() {
        // Leaves out internalTenantId, services and tenantServices, so two tenants that differ
        // only there print the same; a null status or operation prints as null.
        return "Tenant[tenantId=" + getTenantId() + ", name=" + getName() + ", status=" + getStatus() + ", createTime=" + getCreateTime()
               + ", lastFinishTime=" + getLastFinishTime()
               + ", lastOperation=" + getLastOperation()
               + ", lastUpdateTime=" + getLastUpdateTime()
               + ", mtime=" + getMtime()
               + ", serviceIDs=" + getServiceIDs() + "]";
    }
}
