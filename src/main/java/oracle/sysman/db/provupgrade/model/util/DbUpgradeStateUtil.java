/*
 * Answers questions about a database upgrade procedure by reading named string variables from its
 * runtime data, held either in a ProvisioningRuntimeBean or in a ConfigData, and also collects
 * hosts, RAC instance info and version checks. A target list counts as chosen when its variable is
 * neither null nor empty. Grid infrastructure selection is built from the SIHA, ASM and cluster
 * lists, and the "upgrade only" checks exclude it. Several ProvisioningRuntimeBean variants return
 * false on a null bean through checkRuntimeBean, and the version checks compare versions fetched
 * through SelectDatabaseState.
 */
package oracle.sysman.db.provupgrade.model.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.RacDbInfo;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

public class DbUpgradeStateUtil
{

	private static final Logger m_logger = Logger.getLogger(DbUpgradeStateUtil.class);

	/**
	 * True only when DATABASE_TYPE equals RAC_DATABASE, ignoring case, and no grid infrastructure
	 * target is chosen. For example, "rac_database" with empty CLUSTER_LIST, SIHA_LIST and
	 * ASM_LIST gives true, but a non-empty CLUSTER_LIST makes it false. The bean is dereferenced
	 * before any null check.
	 */
	public static boolean isRACUpgradeOnly(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
	{
		String targetType = runtimeBean.getStringValue("DATABASE_TYPE");

		return ("RAC_DATABASE".equalsIgnoreCase(targetType) && !isGISelected(runtimeBean));
	}

	/**
	 * Same rule as the bean variant, but it reads through DbProvCommonProcedureUtil and declares
	 * no checked exception.
	 */
	public static boolean isRACUpgradeOnly(ConfigData runtimeBean)
	{
		String targetType = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "DATABASE_TYPE");

		return ("RAC_DATABASE".equalsIgnoreCase(targetType) && !isGISelected(runtimeBean));
	}

	/**
	 * True only for a SINGLE_INSTANCE_DATABASE type, ignoring case, when no grid infrastructure
	 * target is chosen.
	 */
	public static boolean isSIDBUpgradeOnly(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
	{
		String targetType = runtimeBean.getStringValue("DATABASE_TYPE");

		return ("SINGLE_INSTANCE_DATABASE".equalsIgnoreCase(targetType) && !isGISelected(runtimeBean));
	}

	public static boolean isSIDBUpgradeOnly(ConfigData runtimeBean)
	{
		String targetType = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "DATABASE_TYPE");

		return ("SINGLE_INSTANCE_DATABASE".equalsIgnoreCase(targetType) && !isGISelected(runtimeBean));
	}

	/**
	 * Returns false for a null bean, otherwise true when RAC_DATABASE_LIST holds any non-empty
	 * text.
	 */
	public static boolean isRACSelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
	{
		boolean racSelected = false;
		if (checkRuntimeBean(runtimeBean))
		{
			String racTgts = runtimeBean.getStringValue("RAC_DATABASE_LIST");

			if (!DbProvCommonUtil.isNullOrEmpty(racTgts))
			{
				racSelected = true;
			}
		}
		return racSelected;
	}

	public static boolean isSISelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
	{
		boolean siSelected = false;
		if (checkRuntimeBean(runtimeBean))
		{
			String siTgts = runtimeBean.getStringValue("DATABASE_LIST");
			if (!DbProvCommonUtil.isNullOrEmpty(siTgts))
			{
				siSelected = true;
			}
		}
		return siSelected;
	}

	/**
	 * A SIHA_LIST or ASM_LIST value counts only while CLUSTER_LIST is empty, so a clusterware
	 * selection overrides it. For example, ASM "asm1" with no cluster gives true, and adding
	 * cluster "c1" gives false. Both reads happen before the cluster check, so a lookup exception
	 * from either one propagates even when the cluster list would decide.
	 */
	public static boolean isSIHASelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
	{
		boolean sihaSelected = false;
		if (checkRuntimeBean(runtimeBean))
		{
			String sihaTgts = runtimeBean.getStringValue("SIHA_LIST");
			String asmTgts = runtimeBean.getStringValue("ASM_LIST");

			if (!isClusterwareSelected(runtimeBean))
			{
				if (!DbProvCommonUtil.isNullOrEmpty(sihaTgts) || !DbProvCommonUtil.isNullOrEmpty(asmTgts))
				{
					sihaSelected = true;
				}
			}
		}

		return sihaSelected;
	}

	public static boolean isSIHASelected(ConfigData runtimeBean)
	{
		boolean sihaSelected = false;

		String sihaTgts = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "SIHA_LIST");
		String asmTgts = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "ASM_LIST");

		if (!isClusterwareSelected(runtimeBean))
		{
			if (!DbProvCommonUtil.isNullOrEmpty(sihaTgts) || !DbProvCommonUtil.isNullOrEmpty(asmTgts))
			{
				sihaSelected = true;
			}
		}
		return sihaSelected;
	}

	/**
	 * A narrower case of isSIHASelected: it is true only when ASM targets exist, no SIHA targets
	 * exist and no cluster is chosen.
	 */
	public static boolean isASMSelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
	{
		boolean asmSelected = false;
		if (checkRuntimeBean(runtimeBean))
		{
			String sihaTgts = runtimeBean.getStringValue("SIHA_LIST");
			String asmTgts = runtimeBean.getStringValue("ASM_LIST");

			if (!isClusterwareSelected(runtimeBean))
			{
				if (!DbProvCommonUtil.isNullOrEmpty(asmTgts) && DbProvCommonUtil.isNullOrEmpty(sihaTgts))
				{
					asmSelected = true;
				}
			}
		}
		return asmSelected;
	}

	/**
	 * In effect this is true when any of CLUSTER_LIST, SIHA_LIST or ASM_LIST is non-empty, because
	 * isSIHASelected covers the no-cluster cases and isClusterwareSelected covers the rest.
	 */
	public static boolean isGISelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
	{
		boolean gihaSelected = false;
		if (checkRuntimeBean(runtimeBean))
		{
			gihaSelected = isSIHASelected(runtimeBean) || isClusterwareSelected(runtimeBean);
		}
		return gihaSelected;
	}

	public static boolean isGISelected(ConfigData runtimeBean)
	{
		boolean gihaSelected = false;

		gihaSelected = isSIHASelected(runtimeBean) || isClusterwareSelected(runtimeBean);

		return gihaSelected;
	}

	public static boolean isClusterwareSelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
	{
		boolean clusterSelected = false;
		if (checkRuntimeBean(runtimeBean))
		{
			String clusterTargets = runtimeBean.getStringValue("CLUSTER_LIST");

			if (!DbProvCommonUtil.isNullOrEmpty(clusterTargets))
			{
				clusterSelected = true;
			}
		}
		return clusterSelected;
	}

	public static boolean isClusterwareSelected(ConfigData runtimeBean)
	{
		boolean clusterSelected = false;

		String clusterTargets = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "CLUSTER_LIST");

		if (!DbProvCommonUtil.isNullOrEmpty(clusterTargets))
		{
			clusterSelected = true;
		}

		return clusterSelected;
	}

	/**
	 * Checks RAC first and falls back to single instance. An exception from the RAC lookup is
	 * printed and swallowed, which leaves dbSelected false, while an exception from the
	 * single-instance lookup propagates to the caller.
	 */
	public static boolean isDBSelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
	{
		boolean dbSelected = false;
		if (checkRuntimeBean(runtimeBean))
		{
			try
			{
				dbSelected = isRACSelected(runtimeBean);
			}
			catch (ProcedureVariableNotFoundException e)
			{
				e.printStackTrace();
			}

			if (!dbSelected)
			{
				dbSelected = isSISelected(runtimeBean);
			}
		}
		return dbSelected;
	}

	/**
	 * The null guard shared by the bean-based checks; a null bean makes them answer false instead
	 * of throwing.
	 */
	private static boolean checkRuntimeBean(ProvisioningRuntimeBean runtimeBean)
	{
		if (runtimeBean == null)
		{
			return false;
		}
		return true;
	}

	/**
	 * The comparison uses >= 0, so a source of exactly 11.2.0.0.0 counts, as does 11.2.0.4.0. A
	 * null or empty source version gives false.
	 */
	public static boolean isSourceVersionGreater11_2(ProvisioningRuntimeBean runtimeBean)
	{
		boolean isSourceVersionGreater11_2 = false;
		String source_version = SelectDatabaseState.get_source_version(runtimeBean);
		if (!DbProvCommonUtil.isNullOrEmpty(source_version))
		{
			isSourceVersionGreater11_2 = DbProvCommonUtil.compareVersion(source_version, "11.2.0.0.0") >= 0;
		}
		return isSourceVersionGreater11_2;
	}

	/**
	 * Delegates to isDestVersionGreaterOrEquals, so a destination equal to 12.1.0.0.0 also yields
	 * true.
	 */
	public static boolean isDbVersionGreater12_1(ProvisioningRuntimeBean runtimeBean)
	{
		boolean isDbVersionGreater12_1 = false;
		return isDestVersionGreaterOrEquals(runtimeBean, "12.1.0.0.0");
	}

	/**
	 * Delegates with the 12.2.0.0.0 threshold; an equal version counts.
	 */
	public static boolean isDbVersionGreater12_2(ProvisioningRuntimeBean runtimeBean)
	{
		boolean isDbVersionGreater12_2 = false;
		return isDestVersionGreaterOrEquals(runtimeBean, "12.2.0.0.0");
	}

	public static boolean isDbVersionGreater18(ProvisioningRuntimeBean runtimeBean)
	{
		return isDestVersionGreaterOrEquals(runtimeBean, "18.0.0.0.0");
	}

	/**
	 * Gives false when the destination version is null or empty, and otherwise true when
	 * compareVersion returns zero or more against the given version.
	 */
	public static boolean isDestVersionGreaterOrEquals(ProvisioningRuntimeBean runtimeBean, String version)
	{
		boolean retVal = false;
		String destination_version = SelectDatabaseState.get_destination_version(runtimeBean);
		if (!DbProvCommonUtil.isNullOrEmpty(destination_version))
		{
			retVal = DbProvCommonUtil.compareVersion(destination_version, version) >= 0;
		}
		return retVal;
	}

	/**
	 * The platform is taken from the source database, not from the destination.
	 */
	public static boolean isWindows(ProvisioningRuntimeBean runtimeBean)
	{
		return DbProvCommonTargetUtil.isWindows(SelectDatabaseState.get_source_db_platform(runtimeBean));
	}

	/**
	 * Gives false when the bean has no flow access control.
	 */
	public static boolean isOperator(ProvisioningRuntimeBean runtimeBean)
	{
		boolean retval = false;
		if (runtimeBean.getFlowAccessControl() != null)
			retval = runtimeBean.getFlowAccessControl().isOperator();
		return retval;
	}

	/**
	 * Starts from "0.0.0.0.0" and expands through toList only those selected targets whose upgrade
	 * target list is non-empty. It skips null or empty versions, and the strict comparison keeps
	 * the first of equal versions. An empty selection yields a version built from "0.0.0.0.0".
	 */
	public static OiiiVersion getMaxVersion(List<BaseTargetBean> selTargets)
	{
		String maxVersion = "0.0.0.0.0";
		for (BaseTargetBean tgt : selTargets)
		{
			if (!tgt.getUpgradeTargets().isEmpty())
			{
				List<BaseTargetBean> targets = tgt.toList();
				for (BaseTargetBean target : targets)
				{
					String version = target.getVersion();
					if (!DbProvCommonUtil.isNullOrEmpty(version) && DbProvCommonUtil.compareVersion(version, maxVersion) > 0)
					{
						maxVersion = version;
					}
				}
			}
		}
		return new OiiiVersion(maxVersion);
	}

	/**
	 * Never returns null. A missing DATABASE_TYPE is logged, and a null value becomes the empty
	 * string.
	 */
	public static String getUpgradeType(ProvisioningRuntimeBean runtimeBean)
	{
		String database_type = "";
		try
		{
			database_type = runtimeBean.getStringValue("DATABASE_TYPE");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Exception occured while fetching database_type from runtime data." + e.getMessage());
		}
		return database_type == null ? "" : database_type;
	}

	/**
	 * Splits the comma-separated host list and keeps only the first occurrence of each host, in
	 * order; for example, "h1,h2,h1" gives [h1, h2]. A missing or empty variable yields an empty
	 * list.
	 */
	public static List<String> getDatabaseHosts(ProvisioningRuntimeBean runtimeBean)
	{
		List<String> allHosts = new ArrayList<String>();
		String dbHostList = null;

		try
		{
			dbHostList = runtimeBean.getStringValue("DEST_HOST_LIST_FOR_DB_SOFTWARE");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Error occure while getting dp var:DEST_HOST_LIST_FOR_DB_SOFTWARE", e);
		}

		if (!DbProvCommonUtil.isNullOrEmpty(dbHostList))
		{
			List<String> _dbHostList = DbProvCommonUtil.explodeString(dbHostList, ",");
			for (String host : _dbHostList)
			{
				if (!allHosts.contains(host))
				{
					allHosts.add(host);
				}
			}
		}

		return allHosts;
	}

	/**
	 * If RAC_INST_LIST is missing, the error is logged and an empty map is returned. Otherwise the
	 * parser's map replaces it.
	 */
	public static Map<String, RacDbInfo> getRacDbInfoMap(ProvisioningRuntimeBean runtimeBean)
	{
		Map<String, RacDbInfo> infoMap = new HashMap<String, RacDbInfo>();
		String racInstListString = null;
		try
		{
			racInstListString = runtimeBean.getStringValue("RAC_INST_LIST");
			infoMap = DbUpgradeStringUtil.getInstance().parseRacDBListStringToMap(racInstListString);
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Error occure while getting dp var:RAC_INST_LIST", e);
		}
		return infoMap;
	}

	/**
	 * True when LSNR_UPG_CONF has any non-empty value. A missing variable is logged and treated as
	 * false.
	 */
	public static boolean isUpgradeListener(ProvisioningRuntimeBean runtimeBean)
	{
		String lsnrUpgConf = null;

		try
		{
			lsnrUpgConf = runtimeBean.getStringValue("LSNR_UPG_CONF");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Error occure while getting dp var:LSNR_UPG_CONF", e);
		}
		return !DbProvCommonUtil.isNullOrEmpty(lsnrUpgConf);

	}
}
