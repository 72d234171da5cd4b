package oracle.sysman.emInternalSDK.emaas.cos.commands.action.internalcompute;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.action.InternalComputeActionResult;

/**
 *  contract for command to prepare a internal compute variable result message for consumption by worker thread.
 */
public interface PostInternalComputeResultCommand {
	/**
	 * Hands an internal compute action result over so a worker thread can consume it; failures
	 * surface as ServiceException.
	 */
	public void post(final InternalComputeActionResult internalComputeActionResult) throws ServiceException;
}
