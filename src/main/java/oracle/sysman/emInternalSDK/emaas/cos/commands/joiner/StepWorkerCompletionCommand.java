package oracle.sysman.emInternalSDK.emaas.cos.commands.joiner;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.StepWorkerCompletion;

/**
 * Irrespective of workflow, a thread belonging to the StepWorkerThread will notify its completion with this command.
 */
public interface StepWorkerCompletionCommand {
	/**
	 * Will post a StepWorkerCompletion message.
	 * 
	 * @param message
	 * @throws ServiceException
	 */
	public void post(StepWorkerCompletion message) throws ServiceException;
}
