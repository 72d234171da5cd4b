/*
 * Describes a workflow submission identified by a library Reference, with its name, version,
 * workflow input, raw submitted text, string properties, schedule, notifications and a Boolean
 * upload flag; user details come through UserContext.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.step.UserContext;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;

public interface LibraryWorkflowSubmissionMessage extends UserContext {
	public String getName();

	public String getVersion();

	public Reference getWorkflowLibraryReference();

	public WorkflowInput getWorkflowInput();

	public String getRawSubmissionText();

	public Map<String, String> getWorkflowProperties();

	public Schedule getSchedule();

	public List<Notifications> getNotifications();

	public Boolean isUploadToLA();
}
