package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.Schedule;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContext;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.notifications.NotificationsImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * represents the workflow submission message
 *
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
// to ignore any new
// properties
public class WorkflowSubmissionMessageImpl extends BaseMessageImpl implements WorkflowSubmissionMessage {

    /**
     * The JSON creator reads this field from the "Id" key, while getter-based serialization may
     * write it under another name, so a round trip can lose the id unless the two keys line up.
     */
    private String id; // unique id of a submission
    private String name; // name of submission (user visible)
    private String version;
    /**
     * Jackson needs the concrete class because the declared type is an interface; without it
     * deserialization of "workflow" fails.
     */
    @JsonDeserialize(as = WorkflowDefinitionImpl.class)
    private final WorkflowDefinition workflow; // workflow definition
    private String rawSubmissionText;
    private Map<String, String> workflowProperties;
    @JsonDeserialize(as = ScheduleImpl.class)
    private Schedule schedule; // schedule of submission
    private String submissionLogInfo; // Information for logging purposes
    /**
     * contentAs applies to each list element, so every entry is built as NotificationsImpl.
     */
    @JsonDeserialize(contentAs = NotificationsImpl.class)
    private List<Notifications> notifications;
    /**
     * as names the concrete class because this field is a single object, not a container.
     */
    @JsonDeserialize(as = WorkflowActionContextImpl.class)
    private WorkflowActionContext workflowActionContext; // action
                                                         // context
                                                         // info
    private String statusDescription;
    private String partitionInfo;
    /**
     * Final and assigned only in the constructor, so tags can be replaced only by building a new
     * message; the map itself is stored as given, not copied.
     */
    private final Map<String, String> tags;
    private String sliceName;
    private String workflowLibraryPayload;
    /**
     * Left null when unset so that NON_NULL serialization omits it, which keeps "not specified"
     * distinct from false.
     */
    private Boolean uploadToLA = null;
    /**
     * Not a creator parameter, so a deserialized message always starts with false until the setter
     * is called.
     */
    private boolean userProvidedSubmissionId = false;
    private Date expirationDate;

    /**
     * DO NOT USE EXCEPT FOR DESERIALIZATION
     *
     * @param id
     *            id of submission
     * @param name
     *            name of submission
     * @param version
     *            version
     * @param workflow
     *            workflow definition
     * @param rawSubmissionText
     *            raw text of workflow submission
     * @param workflowProperties
     *            workflow properties
     * @param userId
     *            userId
     * @param creationTimeUTC
     *            creationTimeUTC
     * @param tenantId
     *            tenantId
     * @param schedule
     *            schedule of submission
     * @param notifications
     *            notifications of tasks in workflow
     * @param statusDescription
     *            initial status description
     * @param partitionInfo
     *            sharding information
     * @param tags
     *            Arbitrary string based key/value pairs to be associated with the submission
     * @param workflowActionContext
     *            action context
     * @param libraryWorkflowPayload
     *            library workflow payload (same as workflowDefinition) but the source is a library.
     */
    @JsonCreator
    public WorkflowSubmissionMessageImpl(@JsonProperty("Id") String id, @JsonProperty("name") String name,
                                         @JsonProperty("version") String version, @JsonProperty("workflow") WorkflowDefinition workflow,
                                         @JsonProperty("rawSubmissionText") String rawSubmissionText,
                                         @JsonProperty("workflowProperties") Map<String, String> workflowProperties, @JsonProperty("userId") String userId,
                                         @JsonProperty("creationTimeUTC") Date creationTimeUTC, @JsonProperty("tenantId") String tenantId,
                                         @JsonProperty("schedule") Schedule schedule, @JsonProperty("notifications") List<Notifications> notifications,
                                         @JsonProperty("statusDescription") String statusDescription, @JsonProperty("partitionInfo") String partitionInfo,
                                         @JsonProperty("tags") Map<String, String> tags,
                                         @JsonProperty("workflowAction") WorkflowActionContext workflowActionContext,
                                         @JsonProperty("libraryWorkflowPayload") String libraryWorkflowPayload, @JsonProperty("uploadToLA") Boolean uploadToLA) {
        // The user, creation time and tenant are held by the base class, and super.equals compares
        // them.
        super(userId, creationTimeUTC, tenantId);
        this.id = id;
        this.name = name;
        this.version = version;
        this.workflow = workflow;
        this.rawSubmissionText = rawSubmissionText;
        this.workflowProperties = workflowProperties;
        this.schedule = schedule;
        // Log info never arrives through the creator; it is only set later through its setter.
        this.submissionLogInfo = null;
        this.notifications = notifications;
        this.statusDescription = statusDescription;
        this.partitionInfo = partitionInfo;
        this.tags = tags;
        this.workflowActionContext = workflowActionContext;
        this.workflowLibraryPayload = libraryWorkflowPayload;
        this.uploadToLA = uploadToLA;
    }

    /**
     * Creates new workflow submission message
     * @param id id of submission
     * @param name name of submission
     * @param workflow workflow definition
     * @param rawSubmissionText raw text of workflow submission
     * @param workflowProperties workflow properties
     * @param userId userId
     * @param creationTimeUTC creationTimeUTC
     * @param tenantId tenantId
     * @param schedule schedule of submission
     * @param notifications notifications of tasks in workflow
     * @param statusDescription initial status description
     * @param uploadToLA uploadToLA
     */
    public WorkflowSubmissionMessageImpl(String id, String name, WorkflowDefinition workflow, String rawSubmissionText,
                                         Map<String, String> workflowProperties, String userId, Date creationTimeUTC, String tenantId, Schedule schedule,
                                         List<Notifications> notifications, String statusDescription, Boolean uploadToLA) {
        // Passes "" for partitionInfo, not null, so NON_NULL serialization still writes an empty
        // partition key; tags, action context and library payload stay null.
        this(id, name, null, workflow, rawSubmissionText, workflowProperties, userId, creationTimeUTC, tenantId, schedule, notifications,
             statusDescription, "", null, null, null, uploadToLA);
    }

    /**
     * Creates new workflow submission message
     * @param id id of submission
     * @param name name of submission
     * @param version of submission message
     * @param workflow workflow definition
     * @param rawSubmissionText raw text of workflow submission
     * @param workflowProperties workflow properties
     * @param userId userId
     * @param creationTimeUTC creationTimeUTC
     * @param tenantId tenantId
     * @param schedule schedule of submission
     * @param notifications notifications of tasks in workflow
     * @param statusDescription initial status description
     * @param workflowActionContext action context
     * @param uploadToLA uploadToLA
     */
    public WorkflowSubmissionMessageImpl(String id, String name, String version, WorkflowDefinition workflow, String rawSubmissionText,
                                         Map<String, String> workflowProperties, String userId, Date creationTimeUTC, String tenantId, Schedule schedule,
                                         List<Notifications> notifications, String statusDescription, WorkflowActionContext workflowActionContext,
                                         Boolean uploadToLA) {
        // Same defaults as the shorter constructor, but keeps the version and the action context.
        this(id, name, version, workflow, rawSubmissionText, workflowProperties, userId, creationTimeUTC, tenantId, schedule, notifications,
             statusDescription, "", null, workflowActionContext, null, uploadToLA);
    }

    /**
     * set schedule of submission
     *
     * @param schedule
     *            schedule of submission
     */
    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;

    }

    /**
     * get id of submission
     *
     * @return id of submission
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * get name of submission
     *
     * @return name of submission
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * get version of submission message
     *
     * @return version of submission message
     */
    @Override
    public String getVersion() {
        return version;
    }

    /**
     * get workflow definition of submission
     *
     * @return workflow definition
     */
    @Override
    public WorkflowDefinition getWorkflow() {
        return workflow;
    }

    /**
     * get raw text of submission
     *
     * @return raw text of submission
     */
    @Override
    public String getRawSubmissionText() {
        return rawSubmissionText;
    }

    /**
     * The raw text is mutable here even though the workflow definition built from it is final, so
     * the two can drift apart after a set.
     */
    public void setRawSubmissionText(final String rawSubmissionText) {
        this.rawSubmissionText = rawSubmissionText;
    }

    @Override
    public Map<String, String> getWorkflowProperties() {
        return workflowProperties;
    }

    public void setWorkflowProperties(final Map<String, String> workflowProperties) {
        this.workflowProperties = workflowProperties;
    }

    /**
     * get schedule of submission
     *
     * @return schedule of submission
     */
    @Override
    public Schedule getSchedule() {
        return schedule;
    }

    /**
     * set id of submission
     *
     * @param id
     *            id of submission
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Retrieves the logging info of the submission
     *
     * @return submissionLogInfo logging info of the submission
     */
    @Override
    public String getSubmissionLogInfo() {
        return submissionLogInfo;
    }

    /**
     * Get submission task notifications
     *
     * @return submission task notifications
     */
    @Override
    public List<Notifications> getNotifications() {
        return notifications;
    }

    /**
     * Set submission task notifications
     *
     * @param notifications
     *            submission task notifications
     */
    public void setNotifications(List<Notifications> notifications) {
        this.notifications = notifications;
    }

    /**
     * Get library workflow payload
     *
     * @return library workflow payload
     */
    @Override
    public String getWorkflowLibraryPayload() {
        return workflowLibraryPayload;
    }

    @Override
    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(final String statusDescription) {
        this.statusDescription = statusDescription;
    }

    /**
     * set logging info of submission
     *
     * @param submissionLogInfo
     *            Information for logging the submission
     */
    public void setSubmissionLogInfo(final String submissionLogInfo) {
        this.submissionLogInfo = submissionLogInfo;
    }

    @Override
    public String getPartitionInfo() {
        return partitionInfo;
    }

    @Override
    public void setPartitionInfo(String partitionInfo) {
        this.partitionInfo = partitionInfo;
    }

    @Override
    public Map<String, String> getTags() {
        return tags;
    }

    @Override
    public WorkflowActionContext getWorkflowActionContext() {
        return workflowActionContext;
    }

    public void setWorkflowActionContext(WorkflowActionContext workflowActionContext) {
        this.workflowActionContext = workflowActionContext;
    }

    @Override
    public boolean isUserProvidedSubmissionId() {
        return userProvidedSubmissionId;
    }

    public void setUserProvidedSubmissionId(boolean userProvidedSubmissionId) {
        this.userProvidedSubmissionId = userProvidedSubmissionId;
    }

    /**
     * Compares the fields of this submission message with those of another one
     *
     * @param o Object to be compared with
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // getClass() instead of instanceof keeps equality symmetric against subclasses.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WorkflowSubmissionMessageImpl that = (WorkflowSubmissionMessageImpl) o;

        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if (submissionLogInfo != null ? !submissionLogInfo.equals(that.submissionLogInfo) : that.submissionLogInfo != null) {
            return false;
        }
        if (workflow != null ? !workflow.equals(that.workflow) : that.workflow != null) {
            return false;
        }
        if (rawSubmissionText != null ? !rawSubmissionText.equals(that.rawSubmissionText) : that.rawSubmissionText != null) {
            return false;
        }
        if (workflowProperties != null ? !workflowProperties.equals(that.workflowProperties) : that.workflowProperties != null) {
            return false;
        }
        if (partitionInfo != null ? !partitionInfo.equals(that.partitionInfo) : that.partitionInfo != null) {
            return false;
        }

        if (tags != null ? !tags.equals(that.tags) : that.tags != null) {
            return false;
        }

        if (workflowActionContext != null ? !workflowActionContext.equals(that.workflowActionContext) : that.workflowActionContext != null) {
            return false;
        }

        if (workflowLibraryPayload != null ? !workflowLibraryPayload.equals(that.workflowLibraryPayload) : that.workflowLibraryPayload != null) {
            return false;
        }

        if (uploadToLA != null ? !uploadToLA.equals(that.uploadToLA) : that.uploadToLA != null) {
            return false;
        }

        // Compares the base-class fields last, after all cheaper local checks.
        return super.equals(that);
    }

    @Override
    public String getSliceName() {
        return sliceName;
    }

    @Override
    public void setSliceName(final String sliceName) {
        this.sliceName = sliceName;
    }

    @Override
    public void setUploadToLA(final Boolean uploadToLA) {
        this.uploadToLA = uploadToLA;
    }

    @Override
    public Boolean isUploadToLA() {
        return uploadToLA;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Returns the argument that was just stored, letting callers chain on the new value.
     */
    @Override
    public Date setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
        return expirationDate;
    }
}
