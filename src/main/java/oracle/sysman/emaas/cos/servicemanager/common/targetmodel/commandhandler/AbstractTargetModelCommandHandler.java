/*
 * Gives target-model command handlers one protected hook that fetches the per-tenant
 * TargetModelHelper through TargetModelHelper.getInstance and passes any ServiceException to the
 * caller.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelHelper;

public class AbstractTargetModelCommandHandler {
	
	protected TargetModelHelper getTargetModelHelper(String tenantId) throws ServiceException {
		return TargetModelHelper.getInstance(tenantId);
	}	

}
