package oracle.sysman.emInternalSDK.emaas.cos.commands.joiner;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.joiner.ThreadCompletionMessage;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;

/**
 * Irrespective of workflow, a thread will notify its completion through this command.
 */

public interface PostThreadCompletionCommand {
	/**
	 * Will post a ThreadCompletionMessage, which will identify a single thread by its instanceOf.
	 * 
	 * @param message
	 * @throws ServiceException
	 */
	public void post(ThreadCompletionMessage message) throws ServiceException;

	/**
	 * Will post a StepStatusMessage, which will help update the steps status of the flow.
	 * 
	 * @param stepStatusMessage
	 * @throws ServiceException
	 */
	public void post(StepStatusMessage stepStatusMessage) throws ServiceException;
}
