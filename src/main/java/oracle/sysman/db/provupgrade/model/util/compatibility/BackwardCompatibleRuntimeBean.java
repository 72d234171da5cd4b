/*
 * Wraps the provisioning runtime bean so that reads and writes of procedure variables are filtered
 * by what the deployment procedure supports. When built with a DPVarInfo, only names in its
 * variable set, and zones in its zone set, reach the parent. Otherwise a version-based
 * availability map from DbUpgradeCompatibilityUtil decides. Filtered reads return an empty string
 * or an empty list, and filtered writes and zone clears do nothing.
 */
package oracle.sysman.db.provupgrade.model.util.compatibility;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.impl.ProvisioningRuntimeBeanImpl;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;

public class BackwardCompatibleRuntimeBean extends ProvisioningRuntimeBeanImpl
{
	/**
	 * When non-null this whitelist decides every check; the constructors that take it leave the
	 * availability map null.
	 */
	private DPVarInfo dpVarInfo;

	/**
	 * Maps a variable name to its availability for the procedure version; names absent from the
	 * map count as available.
	 */
	private Map<String, Boolean> dpVariableAvaibleMap;

	public BackwardCompatibleRuntimeBean(ProcedureExecution procedureExecution, ProvisioningFlowAccessControl accessControl, DPVarInfo dpVarInfo)
	{
		super(procedureExecution, accessControl);
		this.dpVarInfo = dpVarInfo;
	}

	public BackwardCompatibleRuntimeBean(ProcedureConfiguration procedureConfiguration, ProvisioningFlowAccessControl accessControl, DPVarInfo dpVarInfo)
	{
		super(procedureConfiguration, accessControl);
		this.dpVarInfo = dpVarInfo;
	}

	public BackwardCompatibleRuntimeBean(ProcedureExecution procedureExecution, ProvisioningFlowAccessControl accessControl)
	{
		super(procedureExecution, accessControl);
		// Runs after the parent constructor because the map is derived from this bean's procedure
		// version.
		this.dpVariableAvaibleMap = DbUpgradeCompatibilityUtil.getDpVariableAvaibleMap(this);
	}

	public BackwardCompatibleRuntimeBean(ProcedureConfiguration procedureConfiguration, ProvisioningFlowAccessControl accessControl)
	{
		super(procedureConfiguration, accessControl);
		this.dpVariableAvaibleMap = DbUpgradeCompatibilityUtil.getDpVariableAvaibleMap(this);
	}

	@Override
	public String getStringValue(String fieldName) throws ProcedureVariableNotFoundException
	{
		if (dpVarInfo != null && dpVarInfo.getDpVars().contains(fieldName))
		{
			return super.getStringValue(fieldName);
		}
		else if (dpVarInfo == null && this.isVarAvaible(fieldName))
		{
			return super.getStringValue(fieldName);
		}
		else
		{
			// A variable outside the whitelist, or marked unavailable, reads as an empty string
			// instead of reaching the parent.
			return "";
		}
	}

	@Override
	public void setStringValue(String fieldName, String value, boolean lock) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		// Writes to filtered variables are dropped silently, with no exception.
		if (dpVarInfo != null && dpVarInfo.getDpVars().contains(fieldName))
		{
			super.setStringValue(fieldName, value, lock);
		}
		else if (dpVarInfo == null && this.isVarAvaible(fieldName))
		{
			super.setStringValue(fieldName, value, lock);
		}
	}

	@Override
	public List<String> getListValue(String fieldName) throws ProcedureVariableNotFoundException
	{
		if (dpVarInfo != null && dpVarInfo.getDpVars().contains(fieldName))
		{
			return super.getListValue(fieldName);
		}
		else if (dpVarInfo == null && this.isVarAvaible(fieldName))
		{
			return super.getListValue(fieldName);
		}
		else
		{
			// Filtered names yield a new empty list rather than null.
			return new ArrayList<String>();
		}
	}

	@Override
	public void setListValue(String fieldName, List<String> value, boolean lock, Connection conn)
			throws LockedVariableException, ProcedureVariableNotFoundException, SQLException
	{
		if (dpVarInfo != null && dpVarInfo.getDpVars().contains(fieldName))
		{
			super.setListValue(fieldName, value, lock, conn);
		}
		else if (dpVarInfo == null && this.isVarAvaible(fieldName))
		{
			super.setListValue(fieldName, value, lock, conn);
		}
	}

	@Override
	public void clearZoneData(String zoneField) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		// Zones are checked against the separate zone set; without a DPVarInfo every zone is
		// cleared, since the availability map covers only variable names.
		if (dpVarInfo != null && dpVarInfo.getDpVarZones().contains(zoneField))
		{
			super.clearZoneData(zoneField);
		}
		else if (dpVarInfo == null)
		{
			super.clearZoneData(zoneField);
		}
	}

	/**
	 * Defaults to true, so a null map or an unknown name passes; only a name mapped to FALSE
	 * returns false.
	 */
	private boolean isVarAvaible(String fieldName)
	{
		boolean ret = true;
		if (dpVariableAvaibleMap != null)
		{
			if (dpVariableAvaibleMap.containsKey(fieldName))
			{
				if (!dpVariableAvaibleMap.get(fieldName))
				{
					ret = false;
				}
			}
		}
		return ret;
	}

}
