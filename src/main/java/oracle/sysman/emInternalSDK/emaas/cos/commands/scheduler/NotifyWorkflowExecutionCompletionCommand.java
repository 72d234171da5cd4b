/*
 * Declares one void contract receiving a ScheduledExecutionCompletionMessage; because it takes a
 * parameter, this notify overloads rather than clashes with the final Object.notify().
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.ScheduledExecutionCompletionMessage;

/**
 * Interface : NotifyWorkflowExecutionCompletionCommand
 */
public interface NotifyWorkflowExecutionCompletionCommand
{
	public void notify(ScheduledExecutionCompletionMessage message) throws ServiceException;
}
