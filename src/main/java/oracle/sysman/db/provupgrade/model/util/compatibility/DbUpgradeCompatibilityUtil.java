/*
 * Adapts upgrade deployment-procedure data across procedure versions. It fills in variables that
 * newer procedures expect and reports whether a create-like procedure lacks the host-list
 * variable. It also creates BackwardCompatibleRuntimeBean instances, either with a fixed whitelist
 * or with the availability map built here. That map comes from reflecting over
 * DbUpgradeProcedureDataConstants fields that carry DpVarScope version bounds.
 */
package oracle.sysman.db.provupgrade.model.util.compatibility;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeProcedureDataConstants;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStateUtil;
import oracle.sysman.db.provupgrade.model.util.compatibility.annotation.DpVarScope;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbUpgradeCompatibilityUtil
{
	private static final Logger m_logger = Logger.getLogger(DbUpgradeCompatibilityUtil.class);

	public static boolean forwardCompatibleToLatestDPVersion(ProvisioningRuntimeBean runtimeBean)
	{
		// Applies only when the access control reports isCdp; otherwise nothing is written and
		// false is returned.
		if (runtimeBean != null && runtimeBean.getFlowAccessControl() != null && runtimeBean.getFlowAccessControl().isCdp())
		{
			String upgradeType = DbUpgradeStateUtil.getUpgradeType(runtimeBean);
			boolean shouldTakeForwardCompatibleAction = false;
			// An empty upgrade type is treated as the single-instance case: DATABASE_TYPE is set
			// unlocked and the result becomes true. Failures are logged, not thrown, so the
			// host-list step still runs.
			if (DbProvCommonUtil.isNullOrEmpty(upgradeType))
			{
				shouldTakeForwardCompatibleAction = true;
				try
				{
					runtimeBean.setStringValue("DATABASE_TYPE", "SINGLE_INSTANCE_DATABASE", false);
				}
				catch (ProcedureVariableNotFoundException e)
				{
					m_logger.severe("Error occure while setting dp var:DATABASE_TYPE", e);
				}
				catch (LockedVariableException e)
				{
					m_logger.severe("Error occure while setting dp var:DATABASE_TYPE", e);
				}
			}

			// Hosts are written joined by commas, so hosts a and b become "a,b". This runs
			// whatever the upgrade type and does not affect the return value.
			List<String> allHosts = DbUpgradeStateUtil.getDatabaseHosts(runtimeBean);
			if (allHosts != null && !allHosts.isEmpty())
			{
				try
				{
					runtimeBean.setStringValue("PREREQ_TARGET_HOST_LIST", DbProvCommonUtil.implodeList(allHosts, ","), false);
				}
				catch (ProcedureVariableNotFoundException e)
				{
					m_logger.severe("Error occure while setting dp var:PREREQ_TARGET_HOST_LIST", e);
				}
				catch (LockedVariableException e)
				{
					m_logger.severe("Error occure while setting dp var:PREREQ_TARGET_HOST_LIST", e);
				}
			}
			return shouldTakeForwardCompatibleAction;
		}
		return false;
	}

	public static boolean backwardCompatibleToOldDPSupportSidbOnly(ProvisioningRuntimeBean runtimeBean)
	{
		if (runtimeBean != null && runtimeBean.getFlowAccessControl() != null && runtimeBean.getFlowAccessControl().isCreateLikeDp())
		{
			// For create-like procedures, returns true when PREREQ_TARGET_HOST_LIST has no
			// definition in the procedure.
			boolean varDefine = (DbProvCommonProcedureUtil.getVariableDef(runtimeBean.getProcedure(), "PREREQ_TARGET_HOST_LIST") != null);
			return !varDefine;
		}
		return false;
	}

	public static void backwardCompatibleToOldDPSupportSidbOnly(ExecutionData executionData)
	{
		// nothing to do here
	}

	public static ProvisioningRuntimeBean getRuntimeBeanBackwardCompatibleToOldDPSupportSidbOnly(ProcedureConfiguration procedureConfiguration,
			ProvisioningFlowAccessControl accessControl)
	{
		// The DPVarInfo passed here becomes the bean's whitelist, so version bounds are not
		// consulted.
		return new BackwardCompatibleRuntimeBean(procedureConfiguration, accessControl, new VarsOfDPSupportOnlySidb());
	}

	public static ProvisioningRuntimeBean getCompatibleRuntimeBean(ProcedureConfiguration procedureConfiguration, ProvisioningFlowAccessControl accessControl)
	{
		// Without a DPVarInfo, the bean's constructor builds the version-based availability map.
		return new BackwardCompatibleRuntimeBean(procedureConfiguration, accessControl);
	}

	public static Map<String, Boolean> getDpVariableAvaibleMap(ProvisioningRuntimeBean runtimeBean)
	{
		Map<String, Boolean> aviMap = new HashMap<String, Boolean>();
		// With no procedure version the map stays empty, so the bean treats every variable as
		// available.
		String dpVersion = runtimeBean.getProcedure().getOOBProcVersion();

		if (!DbProvCommonUtil.isNullOrEmpty(dpVersion))
		{
			DbUpgradeProcedureDataConstants dpConstants = new DbUpgradeProcedureDataConstants();
			// getDeclaredFields includes private fields, hence setAccessible below. The instance
			// is what field.get reads from.
			Field[] fields = DbUpgradeProcedureDataConstants.class.getDeclaredFields();

			for (int i = 0; i < fields.length; i++)
			{
				Field field = fields[i];
				field.setAccessible(true);
				if (field.isAnnotationPresent(DpVarScope.class))
				{
					try
					{
						String varName = (String) field.get(dpConstants);
						Boolean aviable = Boolean.TRUE;
						DpVarScope dpVarScope = field.getAnnotation(DpVarScope.class);
						String minVersion = dpVarScope.minVersion();
						String maxVersion = dpVarScope.maxVersion();

						// Marks a variable unavailable when compareVersion returns -1 for the
						// procedure version against minVersion, or for maxVersion against the
						// procedure version. Reading -1 as "first argument is lower", that
						// excludes versions below the minimum or above the maximum. An empty bound
						// is not checked.
						if ((!DbProvCommonUtil.isNullOrEmpty(minVersion) && DbProvCommonUtil.compareVersion(dpVersion, minVersion) == -1)
								|| (!DbProvCommonUtil.isNullOrEmpty(maxVersion) && DbProvCommonUtil.compareVersion(maxVersion, dpVersion) == -1))
						{
							aviable = Boolean.FALSE;
						}
						aviMap.put(varName, aviable);
					}
					catch (IllegalAccessException e)
					{
						// A field that cannot be read is logged and left out of the map, so the
						// bean treats that variable as available.
						m_logger.severe("Error occurs while getting DP variable aviable map", e);
					}

				}
			}
		}
		return aviMap;
	}
}
