/*
 * Carries the details of one service belonging to a tenant: its name, type, edition, family-level
 * status, instance-level lifecycle state, ordering-system ids and a canonical link. Values arrive
 * through the full constructor or through setters. No method derives or checks a value, so each
 * getter returns exactly what was last stored, or null when it was never set. With the Jackson
 * annotations, null fields are dropped on output and unknown properties are ignored on input, so
 * partial payloads still map onto this type. TenantRef keeps a list of these objects as its
 * services.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref;

import java.beans.ConstructorProperties;
import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service.OrderComponents;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.TenantService;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
public class TenantServiceRef implements ResourceRef {

    /*
     * Service (service family) name of service (i.e. monitoring, it)
     */
    private String serviceName;

    /*
     * Service (service instance) type (i.e. monitoring, it)
     */
    private String serviceType;

    /*
     * (Service Family) edition (i.e., Standard, Enterprise).
     */
    private String edition;

    /*
     * edition (Service Family)
     */
    private UUID editionUUID;

    /*
     *  service's status (i.e. Activated, In-Activated)
     *  is in service family level.
     */
    private String status;

    /*
     * The current lifecycle state of the service.
     * is in service instance level.
     */
    private TenantService.LifeCycleState lifeCycleStatus;

    /*
    * service's id
    */
    private Long serviceID;

    /*
     * A unique URI for that represents the service.
     */
    private String canonicalLink;

    /*
     * supplementing information from ordering system.
     */
    private String subscriptionId;
    /**
     * entitlementId and cloudAccountId can be passed to the full constructor; subscriptionId,
     * dataCenterId and orderComponents can only be filled through their setters.
     */
    private String entitlementId;
    private String cloudAccountId;
    private String dataCenterId;
    private OrderComponents orderComponents;

    /**
     * Leaves every field null, which gives JAXB and Jackson an empty instance to fill through the
     * setters.
     */
    public TenantServiceRef () {
    }

    /**
     * Delegates to the full constructor with cloudAccountId set to null. subscriptionId,
     * dataCenterId and orderComponents also stay null.
     */
    @Deprecated
    @ConstructorProperties({"serviceName", "serviceType", "serviceID","canonicalLink", "edition", "editionUUID", "status", "lifeCycleStatus", "entitlementId", "cloudAccountId"})
    public TenantServiceRef (String serviceName, String serviceType, Long serviceID, String canonicalLink, String edition, UUID editionUUID, String status, TenantService.LifeCycleState lifeCycleStatus, String entitlementId) {
        this(serviceName, serviceType, serviceID, canonicalLink, edition, editionUUID, status, lifeCycleStatus, entitlementId, null);
    }

    /**
     * Copies each argument as given, with no null or format checks, so a caller can leave any part
     * unset.
     */
    @ConstructorProperties({"serviceName", "serviceType", "serviceID","canonicalLink", "edition", "editionUUID", "status", "lifeCycleStatus", "entitlementId", "cloudAccountId"})
    public TenantServiceRef (String serviceName, String serviceType, Long serviceID, String canonicalLink, String edition, UUID editionUUID, String status, TenantService.LifeCycleState lifeCycleStatus, String entitlementId, String cloudAccountId) {
       this.serviceID=serviceID;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.canonicalLink = canonicalLink;
        this.edition = edition;
        this.editionUUID = editionUUID;
        this.status = status;
        this.lifeCycleStatus = lifeCycleStatus;
        this.entitlementId = entitlementId;
        this.cloudAccountId = cloudAccountId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * A Long rather than a long, so a missing id stays null and is not written out instead of
     * turning into 0.
     */
    public Long getServiceID() {
        return serviceID;
    }

    public void setServiceID(Long serviceID) {
        this.serviceID = serviceID;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getEdition() {
        return edition;
    }

    public UUID getEditionUUID() {
        return editionUUID;
    }

    public void setEditionUUID(UUID editionUUID) {
        this.editionUUID = editionUUID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Set independently of status: status is free text at family level, while this field is typed
     * by TenantService.LifeCycleState. Nothing in this class keeps the two consistent.
     */
    public TenantService.LifeCycleState getLifeCycleStatus() {
        return lifeCycleStatus;
    }

    public void setLifeCycleStatus(TenantService.LifeCycleState lifeCycleStatus) {
        this.lifeCycleStatus = lifeCycleStatus;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public void setEntitlementId(String entitlementId) {
        this.entitlementId = entitlementId;
    }

    public String getCloudAccountId() {
        return cloudAccountId;
    }

    public void setCloudAccountId(String cloudAccountId) {
        this.cloudAccountId = cloudAccountId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(String dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    public OrderComponents getOrderComponents() {
        return orderComponents;
    }

    public void setOrderComponents(OrderComponents orderComponents) {
        this.orderComponents = orderComponents;
    }

    /**
     * Reads every value through its getters and prints unset ones as "null". For example, a bean
     * with only serviceName "it" set starts "TenantServiceRef[name=it,type=null,serviceID=null,".
     * orderComponents is not part of the output.
     */
    @Override
    public String toString () {
        return "TenantServiceRef[name=" + getServiceName() + ",type=" + getServiceType() + ",serviceID=" + getServiceID() + "," +
                "canonicalLink=" + getCanonicalLink() + ",edition=" + getEdition() + ",editionUUID=" + getEditionUUID() + "," +
                "status=" + getStatus() + ",lifeCycleStatus=" + getLifeCycleStatus() + "," +
                "subscriptionId=" + getSubscriptionId() + "," +
                "entitlementId=" + getEntitlementId() + "," +
                "cloudAccountId=" + getCloudAccountId() + "," +
                "dataCenterId=" + getDataCenterId() +
                "]";
    }

    /**
     * Returns the stored link unchanged; it is not built from serviceName or serviceID, so it
     * stays null until the constructor or setCanonicalLink supplies it.
     */
    @Override
    public String getCanonicalLink() {
        return canonicalLink;
    }

    @Override
    public void setCanonicalLink(String canonicalLink) {
        this.canonicalLink = canonicalLink;
    }
}
