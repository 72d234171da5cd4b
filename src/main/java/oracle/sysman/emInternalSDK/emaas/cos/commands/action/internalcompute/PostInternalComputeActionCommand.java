package oracle.sysman.emInternalSDK.emaas.cos.commands.action.internalcompute;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.action.InternalComputeActionMessage;

/**
 *  contract for command to prepare a internal compute variable message for consumption by worker thread.
 */
public interface PostInternalComputeActionCommand {
	/**
	 * Hands an internal compute action message over so a worker thread can consume it; failures
	 * surface as ServiceException.
	 */
	public void post(final InternalComputeActionMessage internalComputeActionMessage) throws ServiceException;
}
