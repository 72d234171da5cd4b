package oracle.sysman.emInternalSDK.emaas.cos.commands.status;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;

public interface PostWorkflowStatusCommand {
	public void post(WorkflowStatusMessage wfMessage) throws ServiceException;

}
