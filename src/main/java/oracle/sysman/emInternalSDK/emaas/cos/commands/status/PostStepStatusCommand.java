package oracle.sysman.emInternalSDK.emaas.cos.commands.status;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;

public interface PostStepStatusCommand {
	/**
	 * Returns a StepStatusMessage, unlike the other status posts, which return nothing.
	 */
	public StepStatusMessage post(StepStatusMessage stepMessage) throws ServiceException;
}
