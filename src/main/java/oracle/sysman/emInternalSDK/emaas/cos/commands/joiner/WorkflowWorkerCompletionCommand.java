package oracle.sysman.emInternalSDK.emaas.cos.commands.joiner;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.joiner.ThreadCompletionMessage;

/**
 * A workflow worker thread will notify its completion with this command.
 */
public interface WorkflowWorkerCompletionCommand {
	/**
	 * Will post a ThreadCompletionMessage, which will identify a single thread by its instanceOf.
	 * 
	 * @param message
	 * @throws ServiceException
	 */
	public void post(ThreadCompletionMessage message) throws ServiceException;
}
