package oracle.sysman.emInternalSDK.emaas.cos.commands.joiner;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.joiner.JoinerSessionMessage;

/**
 * Initializes a joiner session from the given message.
 */

public interface InitializeJoinerSessionCommand {

	/**
	 * Sets up a joiner session from the message; failures are reported as ServiceException.
	 */
	public void initializeSession(JoinerSessionMessage message) throws ServiceException;
}
