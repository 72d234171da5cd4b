/*
 * Declares a boolean check of a UserPrivilege for a tenant and user; callers must handle both a
 * false result and a thrown ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.privilege;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.privilege.UserPrivilege;

/**
 * Interface : CheckPrivilegeCommand
 */
public interface CheckPrivilegeCommand
{

	boolean check(String tenantId, String user, UserPrivilege privilege)
			throws ServiceException;
	
}
