package oracle.sysman.emInternalSDK.emaas.cos.commands.status;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;

public interface PostThreadStatusCommand {
	public void post(ThreadStatusMessage threadMessage) throws ServiceException;
}
