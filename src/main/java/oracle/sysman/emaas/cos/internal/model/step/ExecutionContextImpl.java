/*
 * Holds the identity and runtime data of one workflow execution: tenant, user, submission,
 * workflow, execution, timing, logging, slice and notification state, plus a retry count kept by
 * the parent class. The many constructors fill in defaults and chain down to one full constructor,
 * which assigns the fields and turns blank notification input into the default status string. Two
 * copy constructors build an instance from any ExecutionContext and then set the fields that no
 * constructor takes. The Jackson annotations shape the JSON form, and equals, hashCode and
 * toString each use a different subset of the fields.
 */
package oracle.sysman.emaas.cos.internal.model.step;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emaas.cos.internal.model.alarmclock.RetryContextImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationStatus;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * With NON_NULL, null-valued properties are left out of the JSON; the primitive booleans are
 * always written. ignoreUnknown means JSON properties with no match here are dropped instead of
 * failing deserialization.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExecutionContextImpl extends RetryContextImpl implements ExecutionContext {
  private String tenantId;
  private String userId;
  private String workflowSubmissionId;
  private String workflowSubmissionName;
  private String workflowSubmissionVersion;
  private String workflowName;
  private String workflowExecutionId;
  private Date workflowExpectedExecutionTime;
  private String partitionInfo;
  private Date requestTime;
  private boolean uploadToLA;
  private String logSource;
  /**
   * Kept as one string. The chained constructors replace blank input with the default status
   * string, but the setter and the no-arg constructor do not, so null can still be stored.
   */
  private String notificationStatuses;
  /**
   * No setter exists in this class, so the constructor chain fixes its value; both copy
   * constructors pass false.
   */
  private boolean entityValidated;
  private boolean scheduledWfExecution;
  /**
   * callerService and sliceName appear in no constructor parameter list; only their setters assign
   * them, which the copy constructors call after chaining.
   */
  private String callerService;
  private String sliceName;
  private String workflowReferenceName;
  private String workflowReferenceVersion;

  /**
   * Leaves every field of this class at Java defaults: null, or false for booleans. Unlike the
   * chained constructors, notificationStatuses stays null rather than taking the default string.
   */
  public ExecutionContextImpl() {

  }

  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowName, String workflowExecutionId, boolean uploadToLA, Date workflowExpectedExecutionTime) {
    // Trace: this goes to the 12-argument overload ending in a String, because a null last
    // argument cannot match the boolean of the other 12-argument overload. That runs through the
    // overloads at 121, 105, 62 and 71 to 80, so retryCount becomes 0, notificationStatuses takes
    // the default, both later flags are false, and the version and reference fields are null.
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowName, workflowExecutionId, uploadToLA, null, workflowExpectedExecutionTime, null, null, null);
  }

  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource,
                              Date workflowExpectedExecutionTime) {
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowName, workflowExecutionId, uploadToLA, logSource, workflowExpectedExecutionTime, null, null, null);
  }

  /**
   * Adds entityValidated as false and continues through the overload without a submission version.
   */
  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource,
                              Date workflowExpectedExecutionTime, String partitionInfo, Date requestTime, int retryCount,
                              String notificationStatuses) {
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowName, workflowExecutionId, uploadToLA, logSource,
         workflowExpectedExecutionTime, partitionInfo, requestTime, retryCount, notificationStatuses, false);
  }

  /**
   * scheduledWfExecution is fixed at false here.
   */
  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowSubmissionVersion, String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource,
                              Date workflowExpectedExecutionTime, String partitionInfo, Date requestTime, int retryCount,
                              String notificationStatuses, boolean entityValidated) {
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowSubmissionVersion, workflowName, workflowExecutionId, uploadToLA, logSource,
         workflowExpectedExecutionTime, partitionInfo, requestTime, retryCount,
         notificationStatuses, entityValidated, false);
  }

  /**
   * The workflow reference name and version are passed as null, so every constructor routed
   * through here leaves them unset.
   */
  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowSubmissionVersion, String workflowName, String workflowExecutionId, boolean uploadToLA,
                              String logSource, Date workflowExpectedExecutionTime, String partitionInfo,
                              Date requestTime, int retryCount, String notificationStatuses, boolean entityValidated, boolean scheduledWfExecution) {
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowSubmissionVersion, workflowName,
         workflowExecutionId, uploadToLA, logSource, workflowExpectedExecutionTime, partitionInfo, requestTime,
         retryCount, notificationStatuses, entityValidated, scheduledWfExecution, null, null);
  }

  /**
   * This is the only constructor that assigns fields. Every other constructor except the no-arg
   * one ends here.
   */
  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowSubmissionVersion, String workflowName, String workflowExecutionId, boolean uploadToLA,
                              String logSource, Date workflowExpectedExecutionTime, String partitionInfo,
                              Date requestTime, int retryCount, String notificationStatuses, boolean entityValidated,
                              boolean scheduledWfExecution, String workflowReferenceName, String workflowReferenceVersion) {
    // The retry count is handed to the parent, so getRetryCount reads it from there and it is not
    // a field of this class.
    super(retryCount);
    this.tenantId = tenantId;
    this.userId = userId;
    this.workflowSubmissionId = workflowSubmissionId;
    this.workflowSubmissionName = workflowSubmissionName;
    this.workflowSubmissionVersion = workflowSubmissionVersion;
    this.workflowName = workflowName;
    this.workflowExecutionId = workflowExecutionId;
    this.workflowExpectedExecutionTime = workflowExpectedExecutionTime;
    this.partitionInfo = partitionInfo;
    this.requestTime = requestTime;
    this.uploadToLA = uploadToLA;
    this.logSource = logSource;
    // Null, empty or whitespace-only input such as "   " becomes
    // NotificationStatus.DEFAULT_STATUS_STRING; any other value is kept unchanged.
    this.notificationStatuses = StringUtils.isBlank(notificationStatuses)? NotificationStatus.DEFAULT_STATUS_STRING : notificationStatuses;
    this.entityValidated = entityValidated;
    this.scheduledWfExecution = scheduledWfExecution;
    this.workflowReferenceName = workflowReferenceName;
    this.workflowReferenceVersion = workflowReferenceVersion;
  }

  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource, Date workflowExpectedExecutionTime,
                              String partitionInfo, Date requestTime, int retryCount,
                              String notificationStatuses, boolean entityValidated) {
    // Passes null as the submission version.
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, null, workflowName, workflowExecutionId, uploadToLA, logSource,
         workflowExpectedExecutionTime, partitionInfo, requestTime, retryCount, notificationStatuses, entityValidated);

  }

  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource, Date workflowExpectedExecutionTime,
                              String partitionInfo, Date requestTime, boolean entityValidated) {
    // A retry count of 0 and null statuses, which the full constructor turns into the default
    // string.
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowName, workflowExecutionId, uploadToLA, logSource, workflowExpectedExecutionTime,
         partitionInfo, requestTime, 0, null, entityValidated);
  }

  /**
   * Defaults: retryCount 0 and entityValidated false.
   */
  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource,
                              Date workflowExpectedExecutionTime, String partitionInfo, Date requestTime, String notificationStatuses) {
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowName, workflowExecutionId, uploadToLA, logSource,
         workflowExpectedExecutionTime, partitionInfo, requestTime, 0, notificationStatuses, false);
  }

  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource,
                              Date workflowExpectedExecutionTime, String partitionInfo, Date requestTime, String notificationStatuses,
                              boolean isEntityValidated) {
    // Same defaults as the overload above, but takes the entity flag from the caller; the
    // submission version stays null.
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, null, workflowName, workflowExecutionId, uploadToLA, logSource,
         workflowExpectedExecutionTime, partitionInfo, requestTime, 0, notificationStatuses, isEntityValidated);
  }

  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowSubmissionVersion, String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource,
                              Date workflowExpectedExecutionTime, String partitionInfo, Date requestTime, String notificationStatuses,
                              boolean isEntityValidated) {
    // Only difference from the overload above is that the caller supplies the submission version.
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowSubmissionVersion, workflowName, workflowExecutionId, uploadToLA, logSource,
         workflowExpectedExecutionTime, partitionInfo, requestTime, 0, notificationStatuses, isEntityValidated);
  }

  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource,
                              Date workflowExpectedExecutionTime, String partitionInfo, Date requestTime) {
    // Passes retryCount 0, null statuses (later defaulted) and entityValidated false.
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowName, workflowExecutionId, uploadToLA, logSource,
         workflowExpectedExecutionTime, partitionInfo, requestTime, 0, null, false);
  }

  public ExecutionContextImpl(String tenantId, String userId, String workflowSubmissionId, String workflowSubmissionName,
                              String workflowName, String workflowExecutionId, boolean uploadToLA, String logSource, Date workflowExpectedExecutionTime,
                              Date requestTime) {
    // partitionInfo becomes null. The trailing null picks the overload whose last parameter is
    // String notificationStatuses, as null cannot bind to the boolean of the other 12-argument
    // overload.
    this(tenantId, userId, workflowSubmissionId, workflowSubmissionName, workflowName, workflowExecutionId, uploadToLA, logSource, workflowExpectedExecutionTime,
         null, requestTime, null);
  }

  public ExecutionContextImpl(ExecutionContext executionContext) {
    // Takes the upload flag, log source and retry count from the source unchanged.
    this(executionContext, executionContext.isUploadToLA(), executionContext.getLogSource(), executionContext.getRetryCount());
    setSliceName(executionContext.getSliceName());
  }

  public ExecutionContextImpl(ExecutionContext executionContext, boolean uploadToLA, String logSource, int retryCount) {
    // Copies the identifying and timing fields from the source. entityValidated is always false
    // and the reference name and version are null, whatever the source holds. A blank source
    // status string is replaced by the default.
    this(executionContext.getTenantId(), executionContext.getUserId(), executionContext.getWorkflowSubmissionId(),
         executionContext.getWorkflowSubmissionName(), executionContext.getWorkflowSubmissionVersion(),
         executionContext.getWorkflowName(), executionContext.getWorkflowExecutionId(), uploadToLA, logSource,
         executionContext.getWorkflowExpectedExecutionTime(), executionContext.getPartitionInfo(),
         executionContext.getRequestTime(), retryCount, executionContext.getNotificationStatuses(),
         false, executionContext.isScheduledWfExecution());
    // These two values are not constructor parameters, so they can only be copied after the
    // chained call returns.
    setSliceName(executionContext.getSliceName());
    setCallerService(executionContext.getCallerService());
  }

  @Override
  public String getTenantId() {
    return tenantId;
  }

  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }

  @Override
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  @Override
  public String getWorkflowSubmissionId() {
    return workflowSubmissionId;
  }

  @Override
  public String getWorkflowSubmissionName() {
      return workflowSubmissionName;
  }

  public void setWorkflowSubmissionName(String workflowSubmissionName) {
    this.workflowSubmissionName = workflowSubmissionName;
  }
    
  public void setWorkflowSubmissionVersion(String workflowSubmissionVersion) {
    this.workflowSubmissionVersion = workflowSubmissionVersion;
  }
  
  @Override
  public String getWorkflowSubmissionVersion() {
      return workflowSubmissionVersion;
  }

  @Override
  public String getWorkflowName() {
    return workflowName;
  }

  public void setWorkflowName(String workflowName) {
    this.workflowName = workflowName;
  }

  public void setWorkflowSubmissionId(String workflowSubmissionId) {
    this.workflowSubmissionId = workflowSubmissionId;
  }

  @Override
  public String getWorkflowExecutionId() {
    return workflowExecutionId;
  }

  public void setWorkflowExecutionId(String workflowExecutionId) {
    this.workflowExecutionId = workflowExecutionId;
  }

  @Override
  public Date getWorkflowExpectedExecutionTime() {
    return workflowExpectedExecutionTime;
  }

  public void setWorkflowExpectedExecutionTime(Date workflowExpectedExecutionTime) {
    this.workflowExpectedExecutionTime = workflowExpectedExecutionTime;
  }

  @Override
  public String getPartitionInfo() {
    return partitionInfo;
  }

  /**
   * This setter, like the one for requestTime, is declared by a supertype, so code holding only
   * the interface type can change these values.
   */
  @Override
  public void setPartitionInfo(String partitionInfo) {
    this.partitionInfo = partitionInfo;
  }

  @Override
  public Date getRequestTime() {
    return requestTime;
  }

  @Override
  public void setRequestTime(Date requestTime) {
    this.requestTime = requestTime;
  }

  @Override
  public boolean isUploadToLA() {
    return uploadToLA;
  }

  public void setUploadToLA(boolean uploadToLA) {
    this.uploadToLA = uploadToLA;
  }

  @Override
  public String getLogSource() {
    return logSource;
  }

    @Override
    public boolean isScheduledWfExecution() {
        return scheduledWfExecution;
    }

    public void setScheduledWfExecution(boolean scheduledWfExecution) {
        this.scheduledWfExecution = scheduledWfExecution;
    }

    @Override
  public String getNotificationStatuses() {
      return notificationStatuses;
  }

  /**
   * Stores the value exactly as given; unlike the constructors, it applies no blank-to-default
   * substitution.
   */
  public void setNotificationStatuses(String notificationStatuses) {
    this.notificationStatuses = notificationStatuses;
  }
  
  public void setLogSource(String logSource) {
    this.logSource = logSource;
  }

  @Override
  public boolean isEntityValidated() {
    return entityValidated;
  }

  @Override
  public void setCallerService(String callerService) {
    this.callerService = callerService;
  }

  @Override
  public String getCallerService(){
    return callerService;
  }
  
  @Override
  public boolean equals(Object other) {
    // instanceof rejects null and accepts subclasses, but only the fields of this class are
    // compared.
    if (other != null && other instanceof ExecutionContextImpl) {
      ExecutionContextImpl o = (ExecutionContextImpl) other;
      // Compares 16 fields. notificationStatuses, entityValidated, workflowSubmissionVersion and
      // the parent's retry count are left out, so two contexts that differ only in retry count or
      // statuses are equal.
      return Objects.equals(this.workflowSubmissionId, o.workflowSubmissionId) &&
             Objects.equals(this.workflowSubmissionName, o.workflowSubmissionName) &&
             Objects.equals(this.workflowName, o.workflowName) &&
             Objects.equals(this.workflowExecutionId, o.workflowExecutionId) &&
             Objects.equals(this.workflowExpectedExecutionTime, o.workflowExpectedExecutionTime) &&
             Objects.equals(this.tenantId, o.tenantId) &&
             Objects.equals(this.userId, o.userId) &&
             Objects.equals(this.partitionInfo, o.partitionInfo) &&
             Objects.equals(requestTime, o.requestTime) &&
             Objects.equals(uploadToLA, o.uploadToLA) &&
             Objects.equals(logSource, o.getLogSource()) &&
             Objects.equals(scheduledWfExecution, o.scheduledWfExecution) &&
             Objects.equals(callerService, o.callerService) &&
             Objects.equals(sliceName, o.sliceName) &&
             Objects.equals(workflowReferenceName, o.workflowReferenceName) &&
             Objects.equals(workflowReferenceVersion, o.workflowReferenceVersion);
    }
    return false;
  }

  /**
   * Uses only fields that equals compares, so equal contexts, step contexts too, hash the same.
   */
  @Override
  public int hashCode() {
    // Each hashed field is also compared by equals. For example, two contexts that share
    // submission, execution and tenant ids but differ in userId hash alike yet are not equal,
    // which the hashCode contract allows.
    return Objects.hash(workflowSubmissionId, workflowExecutionId, tenantId);
  }

    @Override
    public String getWorkflowReferenceName() {
        return workflowReferenceName;
    }

    @Override
    public String getWorkflowReferenceVersion() {
    return workflowReferenceVersion;
    }
  
    public void setWorkflowReferenceName(String workflowReferenceName) {
        this.workflowReferenceName = workflowReferenceName;
    }

    public void setWorkflowReferenceVersion(String workflowReferenceVersion) {
        this.workflowReferenceVersion = workflowReferenceVersion;
    }
  
  @Override
  public String toString() {
    // Null dates stay null and print as "null" through %s. The 'Z' in the pattern is a quoted
    // literal, so the letter Z is always appended, whatever zone the formatter uses.
    String expectedExecutionDateStr = workflowExpectedExecutionTime == null ? null : DateUtils.getSimpleDateFormatUsing("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(workflowExpectedExecutionTime);
    String requestTimeStr = requestTime == null ? null : DateUtils.getSimpleDateFormatUsing("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(requestTime);
    // The text omits sliceName, notificationStatuses, workflowSubmissionVersion, entityValidated,
    // the reference fields and the retry count, so two different contexts can print the same.
    return String.format("ExecutionContextImpl [tenantId=%s, userId=%s, submissionId=%s, submissionName=%s, workflowName=%s, executionId=%s, expectedExecutionTime=%s, uploadToLA = %s, logSource = %s, partitionInfo=%s, requestTime=%s, scheduledWfExecution=%s, callerService=%s]",
                         tenantId,
                         userId, 
                         workflowSubmissionId,
                         workflowSubmissionName,
                         workflowName,
                         workflowExecutionId,
                         expectedExecutionDateStr,
                         uploadToLA,
                         logSource,
                         partitionInfo,
                         requestTimeStr,
                         scheduledWfExecution,
                         callerService);
  }

  @Override
  public String getSliceName() {
      return sliceName;
  }

  /**
   * Declared by a supertype; both copy constructors call it after chaining.
   */
  @Override
  public void setSliceName(String sliceName) {
      this.sliceName = sliceName;
  }
}
