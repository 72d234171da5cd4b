package oracle.sysman.emInternalSDK.emaas.cos.commands.entity;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

/**
 * API to validate licenses for the entities specified in the given list of data bags.
 */
public interface EntityLicenseValidatorCommand {
	/**
	 * Checks licenses for the entities in the given data bags and returns a list of data bags; the
	 * flag says whether a user started the action.
	 */
	public List<DataBag> validateEntityThreadLicenses(List<DataBag> dataBags, String tenantId, boolean userAction) throws ServiceException;
}
