/*
 * Declares posting contracts at execution, thread, step and step worker level, each taking a
 * WorkflowSubmissionMessage, a NotificationStatus and an ExecutionContext first, plus a query
 * yielding a NotificationStatus.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.notification.status;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.ExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationStatus;

/**
 * Interface : PostNotificationCommand
 */
public interface PostNotificationCommand
{

	public void postNotificationForExecutionStatus(WorkflowSubmissionMessage message,
			NotificationStatus notificationStatus, ExecutionContext context,
			String executionStatus, String tenantId, String executionId)
			throws ServiceException;

	/**
	 * Unlike the other post methods, this one takes no tenant or identifier arguments, only free
	 * status text.
	 */
	public void postNotificationForThreadStatus(WorkflowSubmissionMessage message,
			NotificationStatus notificationStatus, ExecutionContext context,
			String statusText)
			throws ServiceException;

	public void postNotificationForStepStatus(WorkflowSubmissionMessage message,
			NotificationStatus notificationStatus, ExecutionContext context,
			String stepStatus, String tenantId, String executionId, String stepId)
			throws ServiceException;

	/**
	 * Takes the step variant's arguments plus a worker id.
	 */
	public void postNotificationForStepWorkerStatus(WorkflowSubmissionMessage message,
			NotificationStatus notificationStatus, ExecutionContext context,
			String stepStatus, String tenantId, String executionId, String stepId, String workerId)
			throws ServiceException;

	/**
	 * Returns the NotificationStatus type that the post methods accept; it declares no
	 * ServiceException, so implementations cannot throw that checked exception here.
	 */
	public NotificationStatus checkNotificationEnabledForStatus(ExecutionStatus status,
			ExecutionContext context);


}
