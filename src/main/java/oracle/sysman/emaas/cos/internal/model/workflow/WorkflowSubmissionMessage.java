package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.step.PartitionProfileAware;
import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;

/**
 * Represents a submitted workflow.
 */
public interface WorkflowSubmissionMessage extends BaseMessage, PartitionProfileAware, SliceContext {
	/**
	 * Sets the workflow submission Id.
	 */
	public void setId(String id);

	/**
	 * The workflow submission Id.
	 */
	public String getId();

	public String getName();

	public String getVersion();

	public WorkflowDefinition getWorkflow();

	/**
	 * Returns the raw workflow submission payload provided by the user
	 */
	public String getRawSubmissionText();

	public Map<String, String> getWorkflowProperties();

	public Schedule getSchedule();

	/**
	 * Useful log message for identifying a unique submission.
	 */
	public String getSubmissionLogInfo();

	public List<Notifications> getNotifications();

	public String getStatusDescription();

	public Map<String, String> getTags();

	/**
	 * Context for a workflow submission triggered from a user-created external link.
	 */
	public WorkflowActionContext getWorkflowActionContext();

	/**
	 * Tells whether the submission id came from the user rather than being generated.
	 */
	public boolean isUserProvidedSubmissionId();

	public String getWorkflowLibraryPayload();
	
	/**
	 * The Boolean flag may be null, separately from true or false.
	 */
	public void setUploadToLA(Boolean uploadToLA);

	public Boolean isUploadToLA();
	
	public Date getExpirationDate();
	
	/**
	 * Returns a Date, not void, so implementors must return a value.
	 */
	public Date setExpirationDate(Date expirationDate);
}
