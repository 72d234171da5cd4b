/*
 * Holds one service's record within a tenant as a serializable bean that JAXB and Jackson 1.x can
 * read and write, and defines the ordered service life-cycle states. Named state groups are cut
 * from ranges of that order. Two lookup tables translate between those groups and the coarser
 * TenantStatus values, one in each direction. The static initializers run top to bottom, so each
 * table is filled only after the sets it reads. Instances carry no logic beyond getters, setters
 * and a text dump.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

import static oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.TenantService.LifeCycleState.*;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref.MessageRef;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service.LifeCycleMessage;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * ignoreUnknown lets JSON with extra fields still bind, and NON_NULL drops null properties from
 * output. internalTenantId is a primitive long, so it is always written, as 0 when unset.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TenantService implements Serializable {
    public static final Set<LifeCycleState> NO_STATES = EnumSet.noneOf(LifeCycleState.class);

    /**
     * Constant order matters. Every EnumSet.range below takes all constants declared between its
     * two bounds, so inserting, removing or moving a constant silently changes those groups and
     * the status each state maps to.
     */
    public static enum LifeCycleState
    {
        ONBOARDING_INITIATED, // initial state

        // onboarding
        ONBOARDING_TENANT_ID_POSTED,
        ONBOARDING_PUBLISHED_ONBOARDING_EVENT,

        // onboarding states in resource manager
        ONBOARDING_IN_RESOURCE_MANAGER,
        ONBOARDING_WAITING_FOR_BUNDLE_COMPONENTS,
        ONBOARDING_RESOURCE_MANAGER_COMPLETE,
        ONBOARDED,

        // post-onboarding
        POST_ONBOARDING_INITIATED,
        POST_ONBOARDING_POSTED_APP_SUB_INFO,

        // post-onboarding states in resource manager
        POST_ONBOARDING_IN_RESOURCE_MANAGER,
        POST_ONBOARDING_WAITING_FOR_BUNDLE_COMPONENTS,
        POST_ONBOARDING_RESOURCE_MANAGER_COMPLETE,
        POST_ONBOARDED,

        // update states
        UPDATING_INITIATED,
        UPDATING_IN_RESOURCE_MANAGER,
        UPDATING_WAITING_FOR_BUNDLE_COMPONENTS,
        UPDATED,

        // offboarding states
        OFFBOARDING_INITIATED,
        OFFBOARDING_REMOVED_APP_SUB_INFO,
        OFFBOARDING_PUBLISHED_OFFBOARDING_EVENT,

        OFFBOARDING_IN_RESOURCE_MANAGER,
        OFFBOARDING_WAITING_FOR_BUNDLE_COMPONENTS,
        OFFBOARDING_RESOURCE_MANAGER_COMPLETE,
        OFFBOARDED,

        // post-offboarding
        POST_OFFBOARDING_INITIATED,
        TERMINATED, // the last state
    }

    /**
     * Spans ONBOARDED through UPDATED, so it also covers every post-onboarding and updating state
     * in between, e.g. POST_ONBOARDING_IN_RESOURCE_MANAGER.
     */
    public static final Set<LifeCycleState> ONBOARDED_STATES = EnumSet.range(ONBOARDED, UPDATED);
    /**
     * Starts one step earlier than ONBOARDED_STATES, adding ONBOARDING_RESOURCE_MANAGER_COMPLETE.
     */
    public static final Set<LifeCycleState> ONBOARDED_IN_RM_STATES = EnumSet.range(ONBOARDING_RESOURCE_MANAGER_COMPLETE, UPDATED);
    /**
     * Leaves out ONBOARDED and the post-onboarding steps, keeping POST_ONBOARDED, the updating
     * states and UPDATED.
     */
    public static final Set<LifeCycleState> POST_ONBOARDED_STATES = EnumSet.range(POST_ONBOARDED, UPDATED);

    /**
     * Stops before OFFBOARDING_RESOURCE_MANAGER_COMPLETE, so that state is in neither this set nor
     * OFFBOARDED_STATES.
     */
    public static final Set<LifeCycleState> OFFBOARDING_STATES = EnumSet.range(OFFBOARDING_INITIATED, OFFBOARDING_WAITING_FOR_BUNDLE_COMPONENTS);
    /**
     * Includes POST_OFFBOARDING_INITIATED, which lies between its two bounds.
     */
    public static final Set<LifeCycleState> OFFBOARDED_STATES = EnumSet.range(OFFBOARDED, LifeCycleState.TERMINATED);

    /**
     * Runs from ONBOARDED to OFFBOARDING_RESOURCE_MANAGER_COMPLETE, taking in the post-onboarding,
     * updating and offboarding steps but not OFFBOARDED or anything after it.
     */
    public static final Set<LifeCycleState> SDI_VISIBLE_STATES = EnumSet.range(ONBOARDED, OFFBOARDING_RESOURCE_MANAGER_COMPLETE);

    /**
     * The four waiting-for-bundle states, one for each of onboarding, post-onboarding, updating
     * and offboarding.
     */
    public static final Set<LifeCycleState> RESOURCE_MANAGER_BUNDLE_STATES = EnumSet.of(
            ONBOARDING_WAITING_FOR_BUNDLE_COMPONENTS, POST_ONBOARDING_WAITING_FOR_BUNDLE_COMPONENTS,
            UPDATING_WAITING_FOR_BUNDLE_COMPONENTS, OFFBOARDING_WAITING_FOR_BUNDLE_COMPONENTS);
    /**
     * The four in-resource-manager states, one for each of the same four phases.
     */
    public static final Set<LifeCycleState> RESOURCE_MANAGER_COMPONENT_STATES = EnumSet.of(
            ONBOARDING_IN_RESOURCE_MANAGER, POST_ONBOARDING_IN_RESOURCE_MANAGER,
            UPDATING_IN_RESOURCE_MANAGER, OFFBOARDING_IN_RESOURCE_MANAGER);
    public static final Set<LifeCycleState> RESOURCE_MANAGER_STATES ;
    static {
        // Builds the union of the component and bundle sets, eight states in all. This block must
        // stay below both fields it reads, or it would see them still null.
        RESOURCE_MANAGER_STATES = EnumSet.copyOf(RESOURCE_MANAGER_COMPONENT_STATES);
        RESOURCE_MANAGER_STATES.addAll(RESOURCE_MANAGER_BUNDLE_STATES);
    }

    public static final Set<LifeCycleState> TENANT_CREATED_STATES = EnumSet.of(ONBOARDING_INITIATED, ONBOARDING_TENANT_ID_POSTED, ONBOARDING_PUBLISHED_ONBOARDING_EVENT);
    /**
     * Only the two settled end points of post-onboarding and updating.
     */
    public static final Set<LifeCycleState> TENANT_READY_STATES = EnumSet.of(TenantService.LifeCycleState.POST_ONBOARDED, TenantService.LifeCycleState.UPDATED);
    /**
     * Covers everything from ONBOARDING_IN_RESOURCE_MANAGER up to
     * POST_ONBOARDING_RESOURCE_MANAGER_COMPLETE, including ONBOARDED. An onboarded tenant
     * therefore still reads as SUBMITTED until it reaches POST_ONBOARDED.
     */
    public static final Set<LifeCycleState> TENANT_SUBMITTED_STATES = EnumSet.range(ONBOARDING_IN_RESOURCE_MANAGER, POST_ONBOARDING_RESOURCE_MANAGER_COMPLETE);
	/**
	 * Empty, so no life-cycle state maps to ERROR through the reverse table.
	 */
	public static final Set<LifeCycleState> TENANT_ERROR_STATES = EnumSet.noneOf(TenantService.LifeCycleState.class);
    public static final Set<LifeCycleState> TENANT_UPDATING_STATES = EnumSet.range(UPDATING_INITIATED, UPDATING_WAITING_FOR_BUNDLE_COMPONENTS);
    public static final Set<LifeCycleState> TENANT_DELETING_STATES = EnumSet.range(OFFBOARDING_INITIATED, OFFBOARDING_WAITING_FOR_BUNDLE_COMPONENTS);
    /**
     * Unlike OFFBOARDED_STATES, this names its two members directly, so
     * POST_OFFBOARDING_INITIATED, which lies between them in the order, is not included.
     */
    public static final Set<LifeCycleState> TENANT_DISABLED_STATES = EnumSet.of(OFFBOARDED, TERMINATED);

    // dictionary used to map tenant/services to status
    public static final EnumMap<TenantStatus, Set<LifeCycleState>> TENANT_SERVICES_STATE_MAP = new EnumMap<>(TenantStatus.class);
    static {
        // The status sets registered here do not overlap, so each state lands under at most one
        // status.
        TENANT_SERVICES_STATE_MAP.put(TenantStatus.CREATED, TENANT_CREATED_STATES);
        TENANT_SERVICES_STATE_MAP.put(TenantStatus.SUBMITTED, TENANT_SUBMITTED_STATES);
        TENANT_SERVICES_STATE_MAP.put(TenantStatus.READY, TENANT_READY_STATES);
        TENANT_SERVICES_STATE_MAP.put(TenantStatus.ERROR, TENANT_ERROR_STATES);
        TENANT_SERVICES_STATE_MAP.put(TenantStatus.UPDATING, TENANT_UPDATING_STATES);
        TENANT_SERVICES_STATE_MAP.put(TenantStatus.DELETING, TENANT_DELETING_STATES);
        TENANT_SERVICES_STATE_MAP.put(TenantStatus.DISABLED, TENANT_DISABLED_STATES);
    }

    public static final EnumMap<LifeCycleState, TenantStatus> SERVICE_STATE_TENANT_STATE_MAP = new EnumMap<>(LifeCycleState.class);
    static {
        // Inverts the status map: for each state, scans the statuses in TenantStatus declaration
        // order and records the one whose set contains it. If sets ever overlapped, the last
        // matching status would win. States found in no set get no entry, so get returns null for
        // OFFBOARDING_RESOURCE_MANAGER_COMPLETE and POST_OFFBOARDING_INITIATED. Example:
        // UPDATING_IN_RESOURCE_MANAGER appears only in TENANT_UPDATING_STATES and maps to
        // UPDATING.
        for (LifeCycleState lcState: LifeCycleState.values()) {
            for (Map.Entry<TenantStatus, Set<LifeCycleState>> entry : TenantService.TENANT_SERVICES_STATE_MAP.entrySet()) {
                if (entry.getValue().contains(lcState)) {
                    SERVICE_STATE_TENANT_STATE_MAP.put(lcState, entry.getKey());
                }
            }
        }
    }


    /**
     * No-argument constructor for bean-style binding, which then fills the fields through the
     * setters.
     */
    public TenantService() {}

    /**
     * The names are matched to parameters by position, so bean-aware tools can map properties to
     * arguments. The list must be kept in step whenever a parameter is added, removed or
     * reordered.
     */
    @ConstructorProperties( { "serviceName", "edition", "editionUUID", "serviceStatus", "lifeCycleStatus", "serviceUri", "targetUri",
        "statusUri", "operation", "status", "uiApp", "serviceId", "startTime", "endTime", "serviceType", "tenantId",
        "internalTenantId", "subscriptionUUID", "messages", "expandedMessages", "postOnboardStatus" })
    public TenantService(String serviceName, String edition, UUID editionUUID, String serviceStatus, LifeCycleState lifeCycleStatus,
                         String serviceUri, String targetUri, String statusUri,
            TenantOperation operation, Integer status, String uiApp, Long serviceId, String startTime,
            String endTime, final String serviceType, final String tenantId,
            long internalTenantId, final UUID subscriptionUUID, final List<MessageRef> messages, final List<LifeCycleMessage> expandedMessages,
            final String postOnboardStatus)
    {
        super();
        this.serviceName = serviceName;
        this.edition = edition;
        this.editionUUID = editionUUID;
        this.serviceStatus = serviceStatus;
        this.lifeCycleStatus = lifeCycleStatus;
        this.serviceUri = serviceUri;
        this.statusUri = statusUri;
        this.targetUri = targetUri;
        this.operation = operation;
        this.status = status;
        this.uiApp = uiApp;
        this.serviceId = serviceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.serviceType = serviceType;
        this.tenantId = tenantId;
        // internalTenantId is a primitive, so callers cannot pass null here.
        this.internalTenantId = internalTenantId;
        this.subscriptionUUID = subscriptionUUID;
        this.messages = messages;
        this.expandedMessages = expandedMessages;
        this.postOnboardStatus = postOnboardStatus;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public UUID getEditionUUID() {
        return editionUUID;
    }

    public void setEditionUUID(UUID editionUUID) {
        this.editionUUID = editionUUID;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus)
    {
        this.serviceStatus = serviceStatus;
    }

    public LifeCycleState getLifeCycleStatus() {
        return lifeCycleStatus;
    }

    public void setLifeCycleStatus(LifeCycleState lifeCycleStatus)
    {
        this.lifeCycleStatus = lifeCycleStatus;
    }

    public String getServiceUri() {
        return serviceUri;
    }

    public void setServiceUri(String serviceUri) {
        this.serviceUri = serviceUri;
    }

    public String getStatusUri() {
        return statusUri;
    }

    public void setStatusUri(String statusUri) {
        this.statusUri = statusUri;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public TenantOperation getOperation() {
        return operation;
    }

    public void setOperation(TenantOperation enumOp) {
        this.operation = enumOp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPostOnboardStatus() {
        return postOnboardStatus;
    }

    public void setPostOnboardStatus(String postOnboardStatus) {
        this.postOnboardStatus = postOnboardStatus;
    }

    public String getUiApp() {
        return uiApp;
    }

    public void setUiApp(String uiApp) {
        this.uiApp = uiApp;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }



    /**
     * Returns 0 when never set, since the field is a primitive.
     */
    public long getInternalTenantId() {
        return internalTenantId;
    }

    public void setInternalTenantId(long internalTenantId) {
        this.internalTenantId = internalTenantId;
    }

    public UUID getSubscriptionUUID() {
        return subscriptionUUID;
    }

    public void setSubscriptionUUID(final UUID subscriptionUUID) {
        this.subscriptionUUID = subscriptionUUID;
    }

    public List<MessageRef> getMessages() {
        return messages;
    }

    public void setMessages(final List<MessageRef> messages) {
        this.messages = messages;
    }

    public List<LifeCycleMessage> getExpandedMessages() {
        return expandedMessages;
    }

    public void setExpandedMessages(final List<LifeCycleMessage> expandedMessages) {
        this.expandedMessages = expandedMessages;
    }

    @Override
    public String toString() {
        // Lists most properties in a fixed order and prints null for unset ones. internalTenantId
        // and both message lists are not included.
        StringBuilder sb = new StringBuilder();
        sb.append("TenantService[")
                .append("name=").append(getServiceName())
                .append(", serviceUri=").append(getServiceUri())
                .append(", statusUri=").append(getStatusUri())
                .append(", targetUri=").append(getTargetUri())
                .append(", operation=").append(getOperation())
                .append(", status=").append(getStatus())
                .append(", uiApp=").append(getUiApp())
                .append(", serviceId=").append(getServiceId())
                .append(", startTime=").append(getStartTime())
                .append(", endTime=").append(getEndTime())
                .append(", serviceType=").append(getServiceType())
                .append(", tenantId=").append(getTenantId())
                .append(", edition=").append(getEdition())
                .append(", editionUUID=").append(getEditionUUID())
                .append(", serviceStatus=").append(getServiceStatus())
                .append(", subscriptionUUID=").append(getSubscriptionUUID())
                .append(", postOnboardStatus=").append(getPostOnboardStatus())
                .append(", lifeCycleStatus=").append(getLifeCycleStatus())
                .append("]");
        return sb.toString();
    }

    /**
     * None of these fields is final, and each setter stores the reference it is given as is.
     */
    private String serviceType;
    private String edition;
    private UUID editionUUID;
    private TenantOperation operation ;
    private TenantService.LifeCycleState lifeCycleStatus;
    private String serviceStatus;
    private String postOnboardStatus;
    private String tenantId;
    private long internalTenantId;
    private String serviceName;
    private String serviceUri;
    private String statusUri;
    private String targetUri;
    private Integer status;
    private String uiApp;
    private Long serviceId;
    private String startTime;
    private String endTime;
    private UUID subscriptionUUID;
    private List<MessageRef> messages;
    private List<LifeCycleMessage> expandedMessages;
}
