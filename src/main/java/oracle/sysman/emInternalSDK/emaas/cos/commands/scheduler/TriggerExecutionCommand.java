/*
 * Declares one void contract that receives a whole list of TriggerExecutionMessage per call, so
 * several messages go together; failures surface as ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.scheduler.TriggerExecutionMessage;

/**
 * Interface : TriggerExecutionCommand
 */
public interface TriggerExecutionCommand
{
	void triggerExecution(List<TriggerExecutionMessage> messages) throws ServiceException;
}
