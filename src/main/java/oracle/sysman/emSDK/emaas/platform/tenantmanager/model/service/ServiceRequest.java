package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.io.Serializable;
import java.net.URI;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out of the JSON, and unknown keys are ignored on read.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public final class ServiceRequest implements Serializable
{
    private String tenantId;
    /**
     * This is a primitive, so it defaults to 0 and is always written, even under NON_NULL.
     */
    private long internalTenantId;
    private String tenantName;
    private String serviceType;
    private URI uri;
    private URI appUri;
    private URI adminUri;
    private URI restUri;
    private String size;
    /**
     * This is a Boolean wrapper so an unset value stays null and is omitted from JSON rather than
     * sent as false.
     */
    private Boolean trial;
    private EMMonitoringInfo emMonitoringInfo;
    private ApplicationDetails applicationDetails;
    /**
     * Resources and associations are keyed by name. The maps are stored by reference, and the
     * setters and getters share the caller's instance.
     */
    private Map<String, Resource> resources;
    private Map<String, Association> associations;
    private Status status;
    private URI deleteArchiveUri;
    private String adminUsername;
    /**
     * The password is not set by the full constructor and is left out of toString, so it does not
     * appear in logs.
     */
    private String adminPassword;
    private String adminEmail;
    private String adminFirstName;
    private String adminLastName;
    private Map<String, URI> serviceSpecificEndpointUris;
    /**
     * This is a wrapper Boolean, so null means unspecified and is omitted from the output.
     */
    private Boolean isTerminationArchiveToBeCreated;
    private IdmInfo idmInfo;
    private String keyStore;
    /**
     * This is not printed by toString.
     */
    private String keyStorePassword;
    private String oauthTokenServerUrl;
    private OrderComponents orderComponents;
    private RoutingDetails routingDetails;
    private String tenantServicesUri;
    private String dbAllocationUri;
    private String friendlyUrl;

    public ServiceRequest()
    {
    }

    /**
     * The constructor sets only part of the fields. The password, keystore, IDM, resources,
     * associations and URI strings stay null until their setters are called.
     */
    public ServiceRequest(String tenantId, long internalTenantId, String tenantName, String serviceType, URI uri, URI appUri, URI adminUri, URI restUri, String size, Boolean trial, Status status, URI deleteArchiveUri, String adminUsername, String adminEmail, String adminFirstName, String adminLastName, OrderComponents orderComponents)
    {
        this.tenantId = tenantId;
        this.internalTenantId = internalTenantId;
        this.tenantName = tenantName;
        this.serviceType = serviceType;
        this.uri = uri;
        this.appUri = appUri;
        this.adminUri = adminUri;
        this.restUri = restUri;
        this.size = size;
        this.trial = trial;
        this.status = status;
        this.deleteArchiveUri = deleteArchiveUri;
        this.adminUsername = adminUsername;
        this.adminEmail = adminEmail;
        this.adminFirstName = adminFirstName;
        this.adminLastName = adminLastName;
        this.orderComponents = orderComponents;
    }

    /**
     * @return the tenantId
     */
    public String getTenantId()
    {
        return tenantId;
    }

    /**
     * @param tenantId the tenantId to set
     */
    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    /**
     * @return the internalTenantId
     */
    public long getInternalTenantId()
    {
        return internalTenantId;
    }

    /**
     * @param internalTenantId the internalTenantId to set
     */
    public void setInternalTenantId(long internalTenantId)
    {
        this.internalTenantId = internalTenantId;
    }

    /**
     * @return the tenantName
     */
    public String getTenantName()
    {
        return tenantName;
    }

    /**
     * @param tenantName the tenantName to set
     */
    public void setTenantName(String tenantName)
    {
        this.tenantName = tenantName;
    }

    /**
     * @return the serviceType
     */
    public String getServiceType()
    {
        return serviceType;
    }

    /**
     * @param serviceType the serviceType to set
     */
    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    /**
     * @return the uri
     */
    public URI getUri()
    {
        return uri;
    }

    /**
     * @param uri the uri to set
     */
    public void setUri(URI uri)
    {
        this.uri = uri;
    }

    /**
     * @return the appUri
     */
    public URI getAppUri()
    {
        return appUri;
    }

    /**
     * @param appUri the appUri to set
     */
    public void setAppUri(URI appUri)
    {
        this.appUri = appUri;
    }

    /**
     * @return the adminUri
     */
    public URI getAdminUri()
    {
        return adminUri;
    }

    /**
     * @param adminUri the adminUri to set
     */
    public void setAdminUri(URI adminUri)
    {
        this.adminUri = adminUri;
    }

    /**
     * @return the restUri
     */
    public URI getRestUri()
    {
        return restUri;
    }

    /**
     * @param restUri the restUri to set
     */
    public void setRestUri(URI restUri)
    {
        this.restUri = restUri;
    }

    /**
     * @return the size
     */
    public String getSize()
    {
        return size;
    }

    /**
     * @param size the size to set
     */
    public void setSize(String size)
    {
        this.size = size;
    }

    /**
     * @return the trial
     */
    public Boolean getTrial()
    {
        return trial;
    }

    /**
     * @param trial the trial to set
     */
    public void setTrial(Boolean trial)
    {
        this.trial = trial;
    }

    /**
     * @return the status
     */
    public Status getStatus()
    {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Status status)
    {
        this.status = status;
    }

    /**
     * @return the deleteArchiveUri
     */
    public URI getDeleteArchiveUri()
    {
        return deleteArchiveUri;
    }

    /**
     * @param deleteArchiveUri the deleteArchiveUri to set
     */
    public void setDeleteArchiveUri(URI deleteArchiveUri)
    {
        this.deleteArchiveUri = deleteArchiveUri;
    }

    /**
     * @return the admin username
     */
    public String getAdminUsername()
    {
        return adminUsername;
    }

    /**
     * @param adminUsername the admin username
     */
    public void setAdminUsername(String adminUsername)
    {
        this.adminUsername = adminUsername;
    }

    /**
     * @return the admin password
     */
    public String getAdminPassword()
    {
        return adminPassword;
    }

    /**
     * @param adminPassword the admin password
     */
    public void setAdminPassword(String adminPassword)
    {
        this.adminPassword = adminPassword;
    }

    /**
     * @return the email
     */
    public String getAdminEmail()
    {
        return adminEmail;
    }

    /**
     * @param adminEmail the adminEmail to set
     */
    public void setAdminEmail(String adminEmail)
    {
        this.adminEmail = adminEmail;
    }

    /**
     * @return the first name
     */
    public String getAdminFirstName()
    {
        return adminFirstName;
    }

    /**
     * @param adminFirstName the admin first name
     */
    public void setAdminFirstName(String adminFirstName)
    {
        this.adminFirstName = adminFirstName;
    }

    /**
     * @return the last name
     */
    public String getAdminLastName()
    {
        return adminLastName;
    }

    /**
     * @param adminLastName the admin last name
     */
    public void setAdminLastName(String adminLastName)
    {
        this.adminLastName = adminLastName;
    }

    /**
     * This is an alias kept for old callers. JsonIgnore stops it from producing a second
     * "serviceSpecificEndpointUriss" key in the JSON.
     */
    @Deprecated
    @JsonIgnore
    public Map<String,URI> getServiceSpecificEndpointUriss()
    {
        return getServiceSpecificEndpointUris();
    }

    public Map<String,URI> getServiceSpecificEndpointUris()
    {
        return serviceSpecificEndpointUris;
    }

    public void setServiceSpecificEndpointUris(Map<String,URI> value)
    {
        this.serviceSpecificEndpointUris = value;
    }

    /**
     * Jackson derives the JSON key "isTerminationArchiveToBeCreated" from this getter name, so
     * renaming it changes the wire format.
     */
    public Boolean getIsTerminationArchiveToBeCreated()
    {
        return isTerminationArchiveToBeCreated;
    }

    public void setIsTerminationArchiveToBeCreated(Boolean value)
    {
        this.isTerminationArchiveToBeCreated = value;
    }

    /**
     * @return the idmInfo
     */
    public IdmInfo getIdmInfo()
    {
        return idmInfo;
    }

    /**
     * @param idmInfo the idmInfo to set
     */
    public void setIdmInfo(IdmInfo idmInfo)
    {
        this.idmInfo = idmInfo;
    }
    
    /**
     * @return the keyStore
     */
    public String getKeyStore()
    {
        return keyStore;
    }

    /**
     * @param keyStore the keyStore to set
     */
    public void setKeyStore(String keyStore)
    {
        this.keyStore = keyStore;
    }
    
    /**
     * @return the keyStorePassword
     */
    public String getKeyStorePassword()
    {
        return keyStorePassword;
    }

    /**
     * @param keyStorePassword the keyStorePassword to set
     */
    public void setKeyStorePassword(String keyStorePassword)
    {
        this.keyStorePassword = keyStorePassword;
    }
    
    /**
     * @return the oauthTokenServerUrl
     */
    public String getOauthTokenServerUrl()
    {
        return oauthTokenServerUrl;
    }

    /**
     * @param oauthTokenServerUrl the oauthTokenServerUrl to set
     */
    public void setOauthTokenServerUrl(String oauthTokenServerUrl)
    {
        this.oauthTokenServerUrl = oauthTokenServerUrl;
    }

    /**
     * @return the orderComponents
     */
    public OrderComponents getOrderComponents()
    {
        return orderComponents;
    }

    /**
     * @param orderComponents the orderComponents to set
     */
    public void setOrderComponents(OrderComponents orderComponents)
    {
        this.orderComponents = orderComponents;
    }

    public String getTenantServicesUri()
    {
        return tenantServicesUri;
    }

    public void setTenantServicesUri(String tenantServicesUri)
    {
        this.tenantServicesUri = tenantServicesUri;
    }

    public String getDbAllocationUri()
    {
        return dbAllocationUri;
    }

    public void setDbAllocationUri(String dbAllocationUri)
    {
        this.dbAllocationUri = dbAllocationUri;
    }

    /**
     * @return the emMonitoringInfo
     */
    public EMMonitoringInfo getEmMonitoringInfo()
    {
        return emMonitoringInfo;
    }

    /**
     * @param emMonitoringInfo the emMonitoringInfo to set
     */
    public void setEmMonitoringInfo(EMMonitoringInfo emMonitoringInfo)
    {
        this.emMonitoringInfo = emMonitoringInfo;
    }

    /**
     * @return the applicationDetails
     */
    public ApplicationDetails getApplicationDetails()
    {
        return applicationDetails;
    }

    /**
     * @param applicationDetails the applicationDetails to set
     */
    public void setApplicationDetails(ApplicationDetails applicationDetails)
    {
        this.applicationDetails = applicationDetails;
    }

    /**
     * @return the resources
     */
    public Map<String, Resource> getResources()
    {
        return resources;
    }

    /**
     * @param resources the resources to set
     */
    public void setResources(Map<String, Resource> resources)
    {
        this.resources = resources;
    }

    /**
     * @return the associations
     */
    public Map<String, Association> getAssociations()
    {
        return associations;
    }

    /**
     * @param associations the associations to set
     */
    public void setAssociations(Map<String, Association> associations)
    {
        this.associations = associations;
    }

    /**
     * @return the routingDetails
     */
    public RoutingDetails getRoutingDetails()
    {
        return routingDetails;
    }

    /**
     * @param routingDetails the routingDetails to set
     */
    public void setRoutingDetails(RoutingDetails routingDetails)
    {
        this.routingDetails = routingDetails;
    }

    /**
     * This is used for logging and omits adminPassword, keyStore, keyStorePassword, idmInfo,
     * oauthTokenServerUrl and the endpoint URI map. Nested objects print through their own
     * toString.
     */
    @Override
    public String toString() {
      return "ServiceRequest [Tenant ID=" + this.getTenantId() + 
        ", Tenant Int ID=" + this.getInternalTenantId() + 
        ", Tenant Name=" + this.getTenantName() + 
        ", ServiceType=" + this.getServiceType() + 
        ", URI=" + this.getUri() + 
        ", Applicaiton Uri=" + this.getAppUri() + 
        ", Admin Uri=" + this.getAdminUri() + 
        ", REST Uri=" + this.getRestUri() + 
        ", Size=" + this.getSize() + 
        ", Is Trial=" + this.getTrial() + 
        ", Status=" + this.getStatus() + 
        ", Delete Archive Uri=" + this.getDeleteArchiveUri() + 
        ", Admin Username=" + this.getAdminUsername() + 
        ", Admin Email=" + this.getAdminEmail() + 
        ", Admin FirstName=" + this.getAdminFirstName() + 
        ", Admin LastName" + this.getAdminLastName() + 
        ", Order Components=" + this.getOrderComponents() + 
        ", Application Details=" + this.getApplicationDetails() + 
        ", Associations=" + this.getAssociations() + 
        ", EM Monitoring Info=" + this.getEmMonitoringInfo() + 
        ", Resources=" + this.getResources() + 
        ", Routing details=" + this.getRoutingDetails() + 
        "]";
    }
}
