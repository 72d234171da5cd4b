package oracle.sysman.db.provupgrade.model.api;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;

/**
 * Database Upgrade Provisioning Flow List.
 * Helps clients to get an access to the ProvisioningFlowList provisioning artifact.
 */
public interface DbUpgradeProvisioningFlowList
{
	/**
	 * The access checker is supplied by the caller; an invalid flow or state is reported by
	 * exception rather than a null list.
	 */
	ProvisioningFlowList getDbUpgradeFlowList(ProvisioningFlowAccessControl accessChecker)
			throws InvalidProvisioningFlowException,
			InvalidProvisioningStateException;
}
