/*
 * Backs the upgrade-flow page that chooses the destination software component, the new Oracle base
 * and home paths, the OS groups, the SSH setting and the working directory for the selected Grid
 * Infrastructure and database targets. loadDataWithDefaultValue builds default values from the
 * targets held in the runtime bean, from repository lookups (existing base locations, shared mount
 * points, installed homes) and from software-library search parameters. loadDataFromProcedure
 * writes saved procedure variables over home lists that must already exist. saveStateData writes
 * the fields back as procedure variables, storing per-target values as comma-joined strings whose
 * positions stay aligned across variables. The inner PathUIDefaults class derives the
 * platform-specific default paths.
 */
package oracle.sysman.db.provupgrade.model.states;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.StringAndLock;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibEntitySelParam;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibFilter;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.api.DbUpgradePathDetailsModel;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ComponentData;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.OracleHomeTargetBean;
import oracle.sysman.db.provupgrade.model.beans.RacDbInfo;
import oracle.sysman.db.provupgrade.model.beans.SharedMountPoint;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetUtil;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStateUtil;
import oracle.sysman.db.provupgrade.model.util.MultiRacFirstNodeSolver;
import oracle.sysman.db.provupgrade.model.validator.PathDetailsValidator;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class PathDetailsState extends ProvisioningStateAdapter
{

	/**
	 * Model that answers the repository queries used while building defaults: base locations per
	 * target, clusterware base, shared mount points, and the existing single-instance and RAC
	 * homes of the destination version.
	 */
	private DbUpgradePathDetailsModel m_pathDetailsModel = null;

	/**
	 * Either "DEPLOY_DATABASE_SOFTWARE" (new homes are created from a component) or
	 * "USE_EXISTING_HOME" (a home is picked from the installed ones). The choice decides which
	 * branch saveDBData and setDbHomesDetails take, and it gates the 12c group fields.
	 */
	private String m_softwareOption = "" + "DEPLOY_DATABASE_SOFTWARE";

	/**
	 * Selected software-library components. They are rebuilt from the GI_COMPONENT and
	 * DB_COMPONENT variables, or from an image ID, by setGiComponentData and setDbComponentData.
	 */
	private ComponentData m_giComponentData = null;
	private ComponentData m_dbComponentData = null;
	/**
	 * One entry per GI target; list position i matches the i-th element of every DEST_GI_* comma
	 * list written by saveGIData.
	 */
	private List<OracleHomeTargetBean> m_giHomeDetails = null;
	/**
	 * m_dbNewHomeDetails and m_dbExistingHomeDetails are filled in the same loop of
	 * initHomeDetails, so index i in both refers to the same database target; saveDBData relies on
	 * this to pair each new home with its source home.
	 */
	private List<OracleHomeTargetBean> m_dbNewHomeDetails = null;
	private List<OracleHomeTargetBean> m_dbExistingHomeDetails = null;

	private boolean m_sshConfig = false;
	private String m_workingDirectory = null;
	/**
	 * Set only through the public setters; saveWorkingDirectoryData adds a trailing separator and
	 * saves the value when it is not null.
	 */
	private String m_rootDispatchLoc = null;
	private boolean m_preStage = false;

	/**
	 * Render and topology flags copied from the runtime bean by initializeSoftwareDetails; they
	 * pick which defaults are built and which variables are saved.
	 */
	private boolean m_renderGi = false;
	private boolean m_siha = false;
	private boolean m_asm = false;

	private boolean m_renderDB = true;
	private boolean m_rac = false;
	private boolean m_multRac = false;

	/**
	 * Lock status read with each restored variable. It is passed back as the lock flag when the
	 * variable is saved again, so a value that came in locked is written back locked.
	 */
	private boolean m_giLocked = false;
	private boolean m_databaseLocked = false;
	private boolean m_sshConfigLocked = false;
	private boolean m_workingDirectoryLocked = false;

	/**
	 * Search parameters for the component pickers. They stay null unless the matching render flag
	 * was set when initializeEntitySelParam ran.
	 */
	private DbProvCommonSwlibEntitySelParam m_giEntitySelParam = null;
	private DbProvCommonSwlibEntitySelParam m_dbEntitySelParam = null;

	/**
	 * OS group names for the 12c and 12.2 role groups. They are saved only when isRender12CUsrGrps
	 * or isRender122CUsrGrps holds.
	 */
	private String m_backupdbaGroup = "";
	private String m_dgdbaGroup = "";
	private String m_kmdbaGroup = "";
	private String m_racdbaGroup = "";

	/**
	 * Groups shared by the homes of every selected source database, and the primary group they
	 * have in common; both are computed by initDbHomeGroupInfo.
	 */
	private List<String> commSrcDbOhGrps;
	private String commSrcDbOhPriGrp;

	/**
	 * Platform and version flags computed once in loadDataWithDefaultValue; the isRender* checks
	 * read these cached values instead of asking the runtime bean again.
	 */
	private boolean windows = false;
	private boolean isDbVersionGreater12_2 = false;
	private boolean isDbVersionGreater12_1 = false;
	private boolean isSourceVersionGreater11_2 = false;

	private ResourceBundle rb = null;

	/**
	 * Selectors passed to setHomesDetails to choose which bean property a comma-list element is
	 * written to; the switch there matches on the same numbers.
	 */
	private static final int ORACLE_BASE_VAL_TYPE = 1;
	private static final int ORACLE_HOME_VAL_TYPE = 2;
	private static final int ASM_OPER_GROUP_VAL_TYPE = 3;
	private static final int ASM_DBA_GROUP_VAL_TYPE = 4;
	private static final int OS_ASM_GROUP_VAL_TYPE = 5;
	//share the home across the cluster 
	private static final int ORACLE_HOME_SHARED_VAL_TYPE = 6;

	/**
	 * Destination version read from SelectDatabaseState; used as the software-library version
	 * filter, in default home paths and in the home lookups.
	 */
	private String destVersion = "";

	/**
	 * Set to true when a gold-image ID was found in the runtime data and it has at least one
	 * version.
	 */
	private boolean showGIImageVersion = false;
	private boolean showDBImageVersion = false;
	/**
	 * The component name shown for an image version is PREFIX + image name + " - " + version name
	 * + SUFFIX, for example "Latest available version  - (img - v2)".
	 */
	public static final String IMAGE_VERSION_PREFIX = "Latest available version" + "  - (";
	public static final String IMAGE_VERSION_SUFFIX = ")";

	//gi image version status
	private String giVersionStatus = "";
	//db image version status;
	private String dbVersionStatus = "";
	private static final Logger m_logger = Logger.getLogger(PathDetailsState.class);

	/**
	 * Creates the validator bound to this state, fetches the path-details model from the factory
	 * and loads the message bundle in the caller's locale; the bundle supplies the error texts
	 * thrown by saveVariableValue.
	 */
	public PathDetailsState(String stateId, Locale locale)
	{
		super(stateId, locale);
		this.m_validator = new PathDetailsValidator(this);
		this.m_pathDetailsModel = DbUpgradeModelFactory.instance().getDbUpgradePathDetailsModel();
		this.rb = DbUpgradeModelMsg.getBundle(DbUpgradeModelMsg.class.getName(), locale);
	}

	/**
	 * Clears the destination GI and database zones independently. A failure on one zone is logged
	 * and does not stop the other zone from being cleared, and nothing is propagated to the
	 * caller.
	 */
	public void onReset(ProvisioningRuntimeBean runtimeBean)
	{
		//reset clears the destination related data
		try
		{
			runtimeBean.clearZoneData("GI_SOURCE_ZONE");
		}
		catch (LockedVariableException e)
		{
			m_logger.severe("Errors occur while clearing the gi zone data ", e);
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occur while clearing the gi zone data ", e);
		}

		try
		{
			runtimeBean.clearZoneData("DATABASE_SOURCE_ZONE");
		}
		catch (LockedVariableException e)
		{
			m_logger.severe("Errors occur while clearing the db zone data ", e);
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occur while clearing the db zone data ", e);
		}
	}

	public ProvisioningValidator getValidator()
	{
		return this.m_validator;
	}

	/**
	 * GI and database data are saved only for the products chosen in the runtime bean. SSH and
	 * working-directory values are saved only when the page would show them, so hidden fields
	 * never overwrite procedure variables.
	 */
	public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		//save the destination side data

		if (DbUpgradeStateUtil.isGISelected(runtimeBean))
			saveGIData(runtimeBean);

		if (DbUpgradeStateUtil.isDBSelected(runtimeBean))
			saveDBData(runtimeBean);

		if (isRenderSshConfig())
		{
			saveSshConfigData(runtimeBean);
		}

		if (isRenderWorkingDir())
		{
			saveWorkingDirectoryData(runtimeBean);
		}
	}

	/**
	 * Clears the GI zone first. Because the list variables are rebuilt by appending, a stale value
	 * left from an earlier save would otherwise be extended instead of replaced.
	 */
	private void saveGIData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		runtimeBean.clearZoneData("GI_SOURCE_ZONE");

		if (this.m_giComponentData != null)
		{
			saveVariableValue(runtimeBean, "GI_COMPONENT", this.m_giComponentData.getInternalPath(), this.m_giLocked, false);

			saveGiComponentDetails(runtimeBean);

		}

		// SOURCE_TYPE is "goldImage" only when a GI component is chosen and the repository reports
		// it as the CRS subtype; with no component or a failed lookup it falls back to "install".
		String compPath = this.m_giComponentData != null ? this.m_giComponentData.getInternalPath() : null;
		boolean isGiCmpGoldImage = false;
		if (compPath != null)
			isGiCmpGoldImage = isGIComponentGoldImage(compPath);

		String sourceTypeValue = "install";
		if (isGiCmpGoldImage)
			sourceTypeValue = "goldImage";
		saveVariableValue(runtimeBean, "SOURCE_TYPE", sourceTypeValue, this.m_giLocked, false);

		if (this.m_giHomeDetails != null)
		{
			// The first element is written with append=false, which overwrites the variable; later
			// elements are appended. With homes on two hosts the base list becomes
			// "/u01/app/asmuser,/u01/app/asmuser".
			int size = this.m_giHomeDetails.size();
			for (int i = 0; i < size; i++)
			{
				OracleHomeTargetBean homeBean = this.m_giHomeDetails.get(i);
				boolean append = i != 0;
				saveVariableValue(runtimeBean, "DEST_GI_ORACLE_BASE_LIST", DbProvCommonUtil.refineDirectory(homeBean.getOracleBase()),
						this.m_giLocked, append);
				saveVariableValue(runtimeBean, "DEST_GI_ORACLE_HOME_LIST", DbProvCommonUtil.refineDirectory(homeBean
						.getAndFormatOracleHome()), this.m_giLocked, append);
				//save the gi home share attribute when not siha 
				if (!isSiha())
					saveVariableValue(runtimeBean, "GI_HOME_SHARED", homeBean.isShared() + "", this.m_giLocked, append);

				// The ASM operator, DBA and OS group lists are written only when the source
				// version is not greater than 11.2; in that case each home contributes one element
				// to each of the three lists.
				if (!this.isSourceVersionGreater11_2)
				{
					saveVariableValue(runtimeBean, "DEST_GI_ASM_OPER_GROUP_LIST", homeBean.getOsAsmOperatorGroup(), this.m_giLocked,
							append);
					saveVariableValue(runtimeBean, "DEST_GI_ASM_DBA_GROUP_LIST", homeBean.getOsAsmDBAGroup(), this.m_giLocked, append);
					saveVariableValue(runtimeBean, "DEST_GI_OS_ASM_GROUP_LIST", homeBean.getOsAsmGroup(), this.m_giLocked, append);
				}
			}
		}

		// Both deploy and upgrade flags are set without a lock, and only when a GI component is
		// selected.
		if (this.m_giComponentData != null)
		{
			saveVariableValue(runtimeBean, "DEPLOY_GRID_INFRASTRUCTURE", true + "", false, false);
			saveVariableValue(runtimeBean, "UPGRADE_GRID_INFRASTRUCTURE", true + "", false, false);
		}
	}

	/**
	 * Caller guarantees m_giComponentData is non-null. The zip flag is written only for a gold
	 * image, so a non-gold selection leaves USE_ZIP_FOR_GI_GOLD_IMAGES as the zone clear left it.
	 */
	private void saveGiComponentDetails(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		String compPath = this.m_giComponentData.getInternalPath();
		if (compPath != null)
		{
			boolean isGiCmpGoldImage = isGIComponentGoldImage(compPath);
			this.saveVariableValue(runtimeBean, "IS_GI_GOLD", isGiCmpGoldImage + "", this.m_giLocked, false);
			if (isGiCmpGoldImage)
			{
				//use_zip_for_gi_gold_images
				boolean isGiGoldCmpZip = isGoldImageComponentZip(compPath);
				this.saveVariableValue(runtimeBean, "USE_ZIP_FOR_GI_GOLD_IMAGES", isGiGoldCmpZip + "", this.m_giLocked, false);
			}
			this.saveVariableValue(runtimeBean, "GI_COMPONENT_FILENAME", this.m_giComponentData.getMainFile() + "", this.m_giLocked,
					false);
		}
	}

	/**
	 * Returns false when the repository query throws, so an SQL failure makes the component count
	 * as a plain install rather than stopping the save.
	 */
	private boolean isGIComponentGoldImage(String compPath)
	{
		boolean isGiCmp = false;
		try
		{
			isGiCmp = DbProvCommonUtil.isCompOfGivenSubType(getConnection(), compPath, "SUB_OracleCRS");
		}
		catch (SQLException e)
		{
			m_logger.severe("Error occur why determine whether the selection GI component is gold image or not", e);
		}
		return isGiCmp;
	}

	/**
	 * These gold-image variables take the database lock flag, m_databaseLocked.
	 */
	private void saveDbComponentDetails(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		String compPath = this.m_dbComponentData.getInternalPath();
		if (compPath != null)
		{
			boolean isDbCmpGoldImage = isDBComponentGoldImage(compPath);
			this.saveVariableValue(runtimeBean, "IS_DB_GOLD", isDbCmpGoldImage + "", this.m_databaseLocked, false);
			if (isDbCmpGoldImage)
			{
				//use_zip_for_gold_images
				boolean isDbGoldCmpZip = isGoldImageComponentZip(compPath);
				this.saveVariableValue(runtimeBean, "USE_ZIP_FOR_GOLD_IMAGES", isDbGoldCmpZip + "", this.m_databaseLocked, false);
			}
		}
	}

	/**
	 * Same subtype test as the GI check, against the database subtype; false on SQL failure.
	 */
	private boolean isDBComponentGoldImage(String compPath)
	{
		boolean isDbCmp = false;
		try
		{
			isDbCmp = DbProvCommonUtil.isCompOfGivenSubType(getConnection(), compPath, "SUB_OracleDB");
		}
		catch (SQLException e)
		{
			m_logger.severe("Error occur why determine whether the selection DB component is gold image or not", e);
		}
		return isDbCmp;
	}

	/**
	 * Reads the "useZip" config property of the component; only a case-insensitive "true" counts,
	 * so a missing property or any other text gives false.
	 */
	private boolean isGoldImageComponentZip(String compPath)
	{
		boolean isZip = false;
		try
		{
			String configPropertyValue = DbProvCommonUtil.getConfigPropertyFromComponent(getConnection(), compPath, "useZip");
			if (configPropertyValue != null && configPropertyValue.equalsIgnoreCase("true"))
			{
				isZip = true;
			}
		}
		catch (SQLException e)
		{
			m_logger.severe("Error occur why determine whether the selection gold image component is zip or not", e);
		}
		return isZip;
	}

	private void saveSshConfigData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		this.saveVariableValue(runtimeBean, "SSH_CONFIG", this.m_sshConfig + "", this.m_sshConfigLocked, false);
	}

	/**
	 * Ensures both paths end with the platform separator before saving; for example "/tmp" becomes
	 * "/tmp/" on Unix and "C:\Temp" becomes "C:\Temp\" on Windows. getWorkingDirectory removes the
	 * separator again for display.
	 */
	private void saveWorkingDirectoryData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		if (this.m_workingDirectory != null)
		{
			// The field itself is changed, so a later save sees the separator already present and
			// does not add a second one.
			if (!this.m_workingDirectory.endsWith("\\") && !this.m_workingDirectory.endsWith("/"))
				this.m_workingDirectory += DbUpgradeStateUtil.isWindows(runtimeBean) ? "\\" : "/";

			this.saveVariableValue(runtimeBean, "DEST_WORKING_DIRECTORY", this.m_workingDirectory, this.m_workingDirectoryLocked, false);
		}

		if (this.m_rootDispatchLoc != null)
		{
			if (!this.m_rootDispatchLoc.endsWith("\\") && !this.m_rootDispatchLoc.endsWith("/"))
				this.m_rootDispatchLoc += DbUpgradeStateUtil.isWindows(runtimeBean) ? "\\" : "/";

			this.saveVariableValue(runtimeBean, "DISPATCHER_LOC", this.m_rootDispatchLoc, false, false);
		}

		// IS_PRE_STAGED is always written, even when neither path is set.
		this.saveVariableValue(runtimeBean, "IS_PRE_STAGED", Boolean.toString(this.m_preStage), false, false);
	}

	/**
	 * Clears the database zone first for the same reason as saveGIData. A null software option
	 * skips all home saving, but the group variables below are still evaluated.
	 */
	private void saveDBData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
	{
		runtimeBean.clearZoneData("DATABASE_SOURCE_ZONE");
		if (this.m_softwareOption != null)
		{
			saveVariableValue(runtimeBean, "SOURCE_FOR_DATABASE_SOFTWARE", getSoftwareOption(), this.m_databaseLocked, false);

			List<OracleHomeTargetBean> homeList;
			boolean dpyDbSw = false;
			homeList = this.m_dbNewHomeDetails;

			// For a new deployment, base and home come from the bean's own fields. For an existing
			// home they come from getSelectedOracleHomeTarget, which must then be set on every
			// home bean or the dereference fails.
			if (this.m_softwareOption.equals("DEPLOY_DATABASE_SOFTWARE"))
			{
				dpyDbSw = true;
				if (this.m_dbComponentData != null)
				{
					saveVariableValue(runtimeBean, "DB_COMPONENT", this.m_dbComponentData.getInternalPath(), this.m_databaseLocked,
							false);

					saveDbComponentDetails(runtimeBean);
				}
			}

			if (homeList != null)
			{
				List<String> hosts = new ArrayList<String>();
				int size = homeList.size();
				for (int i = 0; i < size; i++)
				{
					// Index i also reads m_dbExistingHomeDetails so that SOURCE_ORACLE_HOME_LIST
					// lines up with DEST_ORACLE_HOME_LIST; both lists must therefore be at least
					// as long as the new-home list.
					boolean append = i != 0;
					OracleHomeTargetBean homeBean = homeList.get(i);
					// With dpyDbSw true the values are the bean's own base and home, formatted by
					// refineDirectory; otherwise the values of the selected existing home are
					// used.
					saveVariableValue(runtimeBean, "DEST_ORACLE_BASE_LIST", dpyDbSw == true ? DbProvCommonUtil.refineDirectory(homeBean
							.getOracleBase()) : DbProvCommonUtil.refineDirectory(homeBean.getSelectedOracleHomeTarget().getOracleBase()),
							this.m_databaseLocked, append);
					saveVariableValue(runtimeBean, "DEST_ORACLE_HOME_LIST", dpyDbSw == true ? DbProvCommonUtil
							.refineDirectory(homeBean.getAndFormatOracleHome()) : DbProvCommonUtil.refineDirectory(homeBean
							.getSelectedOracleHomeTarget().getAndFormatOracleHome()), this.m_databaseLocked, append);
					// save the rac home shared feature
					if (this.isRac())
					{
						saveVariableValue(runtimeBean, "RAC_HOME_SHARED_LIST", homeBean.isShared() + "", this.m_databaseLocked, append);
					}
					//save source home list
					saveVariableValue(runtimeBean, "SOURCE_ORACLE_HOME_LIST", DbProvCommonUtil.refineDirectory(this.m_dbExistingHomeDetails
							.get(i).getOracleHome()), false, append);
					// Host names are collected in the same order as the home lists, so the saved
					// host list pairs with them by position.
					hosts.add(homeBean.getHostName());
				}

				//Configure the upgrade instance host list
				String upgradeType = DbUpgradeStateUtil.getUpgradeType(runtimeBean);
				// The host list is written only for single-instance and RAC upgrades. For two
				// targets it becomes, for example, "hostA,hostB".
				if (upgradeType != null && hosts != null && !hosts.isEmpty()
						&& ("SINGLE_INSTANCE_DATABASE".equals(upgradeType) || "RAC_DATABASE".equals(upgradeType)))
				{
					saveVariableValue(runtimeBean, "DEST_HOST_LIST_FOR_DB_SOFTWARE", DbProvCommonUtil.implodeList(hosts, ","), false,
							false);
				}
			}
		}
		// These checks depend on the windows and version flags cached in loadDataWithDefaultValue
		// and on the current software option.
		if (isRender12CUsrGrps())
		{
			saveVariableValue(runtimeBean, "BACKUPDBA_GROUP", m_backupdbaGroup, false, false);
			saveVariableValue(runtimeBean, "DGDBA_GROUP", m_dgdbaGroup, false, false);
			saveVariableValue(runtimeBean, "KMDBA_GROUP", m_kmdbaGroup, false, false);
		}
		if (isRender122CUsrGrps())
		{
			saveVariableValue(runtimeBean, "RACDBA_GROUP", m_racdbaGroup, false, false);
		}
	}

	/**
	 * The private setters below read the flags from the runtime bean once; the public setters
	 * allow them to be overridden directly.
	 */
	private void setWindows(ProvisioningRuntimeBean runtimeBean)
	{
		this.windows = DbUpgradeStateUtil.isWindows(runtimeBean);
	}

	public boolean isWindows()
	{
		return this.windows;
	}

	private void setDBVersionGreater12_2(ProvisioningRuntimeBean runtimeBean)
	{
		this.isDbVersionGreater12_2 = DbUpgradeStateUtil.isDbVersionGreater12_2(runtimeBean);
	}

	public void setIsDbVersionGreater12_2(boolean isDbVersionGreater12_2)
	{
		this.isDbVersionGreater12_2 = isDbVersionGreater12_2;
	}

	public boolean isIsDbVersionGreater12_2()
	{
		return this.isDbVersionGreater12_2;
	}

	private void setDBVersionGreater12_1(ProvisioningRuntimeBean runtimeBean)
	{
		this.isDbVersionGreater12_1 = DbUpgradeStateUtil.isDbVersionGreater12_1(runtimeBean);
	}

	public boolean isDbVersionGreater12_1()
	{
		return this.isDbVersionGreater12_1;
	}

	public void setDbVersionGreater12_1(boolean isDbVersionGreater12_1)
	{
		this.isDbVersionGreater12_1 = isDbVersionGreater12_1;
	}

	private void setSourceVersionGreater11_2(ProvisioningRuntimeBean runtimeBean)
	{
		this.isSourceVersionGreater11_2 = DbUpgradeStateUtil.isSourceVersionGreater11_2(runtimeBean);
	}

	public boolean isSourceVersionGreater11_2()
	{
		return this.isSourceVersionGreater11_2;
	}

	public void setSourceVersionGreater11_2(boolean isSourceVersionGreater11_2)
	{
		this.isSourceVersionGreater11_2 = isSourceVersionGreater11_2;
	}

	//save the value to the runtime bean. If the variable is in append mode, append the value to the origin value with "," as separator
	private void saveVariableValue(ProvisioningRuntimeBean runtimeBean, String varName, String varValue, boolean locked, boolean append)
			throws LockedVariableException, ProcedureVariableNotFoundException
	{
		String errMsg = null;
		String value = varValue;
		try
		{
			// In append mode the new value is joined to the stored one with a comma; if the stored
			// value is "/u01/a", appending "/u01/b" gives "/u01/a,/u01/b". An empty stored value
			// is replaced rather than producing a leading comma.
			if (append)
			{
				String oldVal = runtimeBean.getStringValue(varName);
				if (!DbProvCommonUtil.isNullOrEmpty(oldVal))
				{
					value = oldVal + "," + varValue;
				}
			}
			runtimeBean.setStringValue(varName, value, locked);
		}
		catch (LockedVariableException e)
		{
			// Both exceptions are rethrown with a localized message naming the variable. Only that
			// message is carried forward to the caller.
			errMsg = MessageFormat.format(this.rb.getString("DBUPG_LOCK_VAR_ERR_MSG"), new Object[] { varName });
			throw new LockedVariableException(errMsg);
		}
		catch (ProcedureVariableNotFoundException e)
		{
			errMsg = MessageFormat.format(this.rb.getString("DBUPG_PROC_VAR_NOT_FOUND_ERR_MSG"), new Object[] { varName });
			throw new ProcedureVariableNotFoundException(errMsg);
		}
	}

	public void initialize(ProvisioningRuntimeBean runtimeBean)
	{
		super.initialize(runtimeBean);

		// Component data is restored only after a reset or when the state was loaded from runtime
		// data, so the component pickers show the saved selection.
		if ((isReset()) || (isHasLoadedFromRuntimeData()))
		{
			//restore the component data from the runtime data
			setGiComponentData(runtimeBean);
			setDbComponentData(runtimeBean);

		}
	}

	/**
	 * Resets every field to its default before recomputing. The order matters: destVersion and the
	 * platform and version flags must be known before paths and groups are built, and
	 * initializeSoftwareDetails must set the render and RAC flags that the search-parameter and
	 * home-data steps test.
	 */
	public void loadDataWithDefaultValue(ProvisioningRuntimeBean runtimeBean)
	{
		this.m_softwareOption = "DEPLOY_DATABASE_SOFTWARE";
		this.m_giComponentData = null;
		this.m_dbComponentData = null;
		this.m_giHomeDetails = null;
		this.m_dbNewHomeDetails = null;
		this.m_dbExistingHomeDetails = null;
		this.m_sshConfig = false;
		this.m_workingDirectory = null;

		this.m_renderGi = false;
		this.m_siha = false;
		this.m_asm = false;

		this.m_renderDB = true;
		this.m_rac = false;
		this.m_multRac = false;

		this.m_giLocked = false;
		this.m_databaseLocked = false;
		this.m_sshConfigLocked = false;
		this.m_workingDirectoryLocked = false;

		this.m_giEntitySelParam = null;
		this.m_dbEntitySelParam = null;

		this.m_backupdbaGroup = "";
		this.m_dgdbaGroup = "";
		this.m_kmdbaGroup = "";
		this.m_racdbaGroup = "";

		this.isDbVersionGreater12_2 = false;
		this.isDbVersionGreater12_1 = false;
		this.isSourceVersionGreater11_2 = false;

		// Must run before the PathUIDefaults and search-filter steps below, since both embed this
		// version.
		destVersion = SelectDatabaseState.get_destination_version(runtimeBean);

		setWindows(runtimeBean);
		setDBVersionGreater12_1(runtimeBean);
		setDBVersionGreater12_2(runtimeBean);
		setSourceVersionGreater11_2(runtimeBean);

		// Sets m_renderGi, m_siha, m_rac and related flags; every later init step branches on
		// them.
		initializeSoftwareDetails(runtimeBean);

		// The working directory is defaulted before the GI and DB homes; none of these three steps
		// reads what the others produce.
		initializeEntitySelParam(runtimeBean);
		initWorkingDirLoc(runtimeBean);
		initGIHomeData(runtimeBean);
		initDBHomeData(runtimeBean);
	}

	/**
	 * Overlays saved procedure values onto the current fields. The software option is read before
	 * setDbHomesDetails, which branches on it, and the home-detail setters only change lists that
	 * already hold entries.
	 */
	public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
	{
		// Component restore may also switch on image-version display when an image ID is stored.
		setGiComponentData(runtimeBean);
		setDbComponentData(runtimeBean);
		setSoftwareOption(runtimeBean);
		setSshConfig(runtimeBean);
		setWorkingDirectory(runtimeBean);

		setGiHomesDetails(runtimeBean);
		setDbHomesDetails(runtimeBean);
		setUserGroups(runtimeBean);
	}

	/**
	 * Builds a picker only for products that are rendered; the other picker's parameter stays
	 * null.
	 */
	private void initializeEntitySelParam(ProvisioningRuntimeBean runtimeBean)
	{
		if (this.m_renderGi)
			initializeGIEntitySelParam(runtimeBean);

		if (this.m_renderDB)
			initializeDbEntitySelParam(runtimeBean);
	}

	/**
	 * Sets a provisioning context for the current user, builds the common filters plus a GI filter
	 * limited to the destination version and the source platform (also applied to gold images),
	 * and releases the context in finally only if setting it succeeded. On an SQL or component
	 * failure the error is logged and m_giEntitySelParam keeps its prior value.
	 */
	private void initializeGIEntitySelParam(ProvisioningRuntimeBean runtimeBean)
	{

		List<UIFilter> filters = new ArrayList<UIFilter>();
		SearchManager sm = null;
		DbProvCommonProcedureUtil dbProvCommonProcedureUtil = null;
		boolean contextFlag = false;
		try
		{

			dbProvCommonProcedureUtil = new DbProvCommonProcedureUtil();
			//Set the provisioning context
			contextFlag = dbProvCommonProcedureUtil.setProvisioningContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser());

			//Prepare the Search Manager
			sm = ComponentManagerFactory.getInstance().getSearchManager();
			// The common filters become the visible search context, while the GI OR-filter is
			// applied as a hidden filter through setCriteriaForEntitySelParam.
			filters = DbProvCommonUtil.getCommonEntityFilters(sm);
			DbProvCommonSwlibFilter swlibFilter = new DbProvCommonSwlibFilter();
			swlibFilter.setVersion(destVersion);
			swlibFilter.setPlatformId(SelectDatabaseState.get_source_db_platform(runtimeBean));
			swlibFilter.setApplyPlatformFilterToGoldimg(true);
			swlibFilter.setApplyVersionFilterToGoldimg(true);
			ORFilter orFilter = DbProvCommonUtil.getEntityFilterForGI(sm, swlibFilter);

			AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
			m_giEntitySelParam = new DbProvCommonSwlibEntitySelParam(null, advCtx);
			m_giEntitySelParam.setSwlibFilter(swlibFilter);
			setCriteriaForEntitySelParam(m_giEntitySelParam, orFilter);

		}
		catch (SQLException e)
		{
			m_logger.severe("Unable to set the provisioning context." + e.getMessage(), e);
		}
		catch (ComponentException e)
		{
			m_logger.severe("Unable to set the search manager." + e.getMessage(), e);
		}
		finally
		{
			// contextFlag stays false if setProvisioningContext threw or returned false, so only a
			// context that was actually set is cleared.
			if (contextFlag)
				dbProvCommonProcedureUtil.clearProvisioningContext();
		}
	}

	/**
	 * Same flow as the GI picker, but the hidden filter is chosen by topology: the RAC filter when
	 * m_rac is set, else the single-instance filter. m_rac must already be set by
	 * initializeSoftwareDetails.
	 */
	private void initializeDbEntitySelParam(ProvisioningRuntimeBean runtimeBean)
	{
		List<UIFilter> filters = new ArrayList<UIFilter>();
		SearchManager sm = null;
		DbProvCommonProcedureUtil dbProvCommonProcedureUtil = null;
		boolean contextFlag = false;
		try
		{
			dbProvCommonProcedureUtil = new DbProvCommonProcedureUtil();
			//Set the provisioning context
			contextFlag = dbProvCommonProcedureUtil.setProvisioningContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser());

			//Prepare the Search Manager
			sm = ComponentManagerFactory.getInstance().getSearchManager();
			filters = DbProvCommonUtil.getCommonEntityFilters(sm);
			DbProvCommonSwlibFilter swlibFilter = new DbProvCommonSwlibFilter();
			swlibFilter.setVersion(destVersion);
			swlibFilter.setPlatformId(SelectDatabaseState.get_source_db_platform(runtimeBean));
			swlibFilter.setApplyPlatformFilterToGoldimg(true);
			swlibFilter.setApplyVersionFilterToGoldimg(true);
			ORFilter orFilter = null;
			if (m_rac)
			{
				orFilter = DbProvCommonUtil.getEntityFilterForRAC(sm, swlibFilter);
			}
			else
			{
				orFilter = DbProvCommonUtil.getEntityFilterForSI(sm, swlibFilter);
			}

			AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
			m_dbEntitySelParam = new DbProvCommonSwlibEntitySelParam(null, advCtx);
			m_dbEntitySelParam.setSwlibFilter(swlibFilter);
			setCriteriaForEntitySelParam(m_dbEntitySelParam, orFilter);

		}
		catch (SQLException e)
		{
			m_logger.severe("Unable to set the provisioning context." + e.getMessage(), e);
		}
		catch (ComponentException e)
		{
			m_logger.severe("Unable to set the search manager." + e.getMessage(), e);
		}
		finally
		{
			if (contextFlag)
				dbProvCommonProcedureUtil.clearProvisioningContext();
		}
	}

	/**
	 * Configures the picker to search on load, with the title field hidden, the OR-filter hidden,
	 * single selection and a 2 by 2 layout of search panels.
	 */
	private void setCriteriaForEntitySelParam(DbProvCommonSwlibEntitySelParam entitySelParam, ORFilter orFilter)
	{
		entitySelParam.setExecuteOnLoad(true);
		entitySelParam.hideTitleField(true);
		entitySelParam.setHiddenFilters(orFilter, true);
		entitySelParam.setMultiSelect(false);
		entitySelParam.setRowsColumns(2, 2);
		entitySelParam.setOnlySearchPanels();
	}

	/**
	 * If any flag lookup throws, the remaining flags keep their earlier values and the error is
	 * only logged.
	 */
	private void initializeSoftwareDetails(ProvisioningRuntimeBean runtimeBean)
	{
		try
		{
			this.m_renderGi = DbUpgradeStateUtil.isGISelected(runtimeBean);
			this.m_siha = DbUpgradeStateUtil.isSIHASelected(runtimeBean);
			this.m_asm = DbUpgradeStateUtil.isASMSelected(runtimeBean);
			this.m_renderDB = DbUpgradeStateUtil.isDBSelected(runtimeBean);
			this.m_rac = DbUpgradeStateUtil.isRACSelected(runtimeBean);
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe(e.getMessage(), e);
		}
	}

	/**
	 * A clustered GI takes its defaults from the cluster target; SIHA and ASM take one entry per
	 * selected host.
	 */
	private void initGIHomeData(ProvisioningRuntimeBean runtimeBean)
	{
		if (this.m_renderGi)
		{
			if (!this.m_siha)
			{
				initClusterBase(runtimeBean);
			}
			else
			{
				initSIHABase(runtimeBean);
			}
		}
	}

	private void initDBHomeData(ProvisioningRuntimeBean runtimeBean)
	{
		if (this.m_renderDB)
		{
			initHomeDetails(runtimeBean);
		}
	}

	/**
	 * Computes the groups common to the homes of every target in dbTgts and a shared primary
	 * group. Example: if both targets have groups [dba, backupdba] and primary "oinstall", the
	 * result is [dba, backupdba] and "oinstall". If the primary groups differ, or the shared one
	 * is "root", the first common group is used instead. dbTgts must be non-empty.
	 */
	private void initDbHomeGroupInfo(List<BaseTargetBean> dbTgts)
	{
		this.commSrcDbOhGrps = new ArrayList<String>();
		this.commSrcDbOhPriGrp = "";
		// When neither group set is rendered, the fields stay as an empty list and an empty
		// primary group.
		if (isRender12CUsrGrps() || isRender122CUsrGrps())
		{
			int size = dbTgts.size();
			DatabaseTargetBean firstTgt = (DatabaseTargetBean) dbTgts.get(0);
			this.commSrcDbOhGrps = firstTgt.getOhGrps();
			this.commSrcDbOhPriGrp = firstTgt.getOhGrp();
			for (int i = 1; i < size; i++)
			{
				DatabaseTargetBean dbTgt = (DatabaseTargetBean) dbTgts.get(i);
				// retainAll keeps only the groups also present on this target, so after the loop
				// only groups common to all targets remain.
				this.commSrcDbOhGrps.retainAll(dbTgt.getOhGrps());
				if (!this.commSrcDbOhPriGrp.equals(dbTgt.getOhGrp()))
				{
					this.commSrcDbOhPriGrp = "";
				}
			}
			// The fallback applies only when at least one common group exists; otherwise the
			// primary group stays empty or "root".
			if (((this.commSrcDbOhPriGrp.isEmpty()) || (this.commSrcDbOhPriGrp.equalsIgnoreCase("root"))) && (!this.commSrcDbOhGrps.isEmpty()))
			{
				this.commSrcDbOhPriGrp = this.commSrcDbOhGrps.get(0);
			}
		}
	}

	/**
	 * The ASM upgrade type reads ASM_LIST and osm_instance targets; any other type reads SIHA_LIST
	 * and "has" targets. Each target gets a default grid base and home, and repository base
	 * locations then replace them where a target name matches.
	 */
	private void initSIHABase(ProvisioningRuntimeBean runtimeBean)
	{
		OracleHomeTargetBean tgtBean = null;

		List<OracleHomeTargetBean> tgtBeanList = null;
		String targetList = null;
		try
		{
			//Cannot hardcode SIHA_LIST as this could also be used for ASM targets
			if ("ASM".equalsIgnoreCase(DbUpgradeStateUtil.getUpgradeType(runtimeBean)))
			{
				targetList = runtimeBean.getStringValue("ASM_LIST");
			}
			else
			{
				targetList = runtimeBean.getStringValue("SIHA_LIST");
			}

			// The source platform ID decides whether PathUIDefaults builds Windows or Unix paths.
			String aruId = runtimeBean.getStringValue("SOURCE_DB_PLATFORM");

			this.m_giHomeDetails = new ArrayList<OracleHomeTargetBean>();
			List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");

			List<BaseTargetBean> targets = "ASM".equalsIgnoreCase(DbUpgradeStateUtil.getUpgradeType(runtimeBean)) ? SearchTargetUtil
					.getTargetsOfType(baseTargetList, "osm_instance") : SearchTargetUtil.getTargetsOfType(baseTargetList,
					"has");
			if (targets != null && targets.size() > 0)
			{
				for (BaseTargetBean bean : targets)
				{
					// A fresh PathUIDefaults is built for each target; without a known base it
					// yields "/u01/app/asmuser" as the base on Unix.
					tgtBean = new OracleHomeTargetBean(bean.getTargetName(), bean.getTargetType(), bean.getHostName());
					PathUIDefaults defaults = new PathUIDefaults(aruId, this.destVersion, "grid");
					tgtBean.setOracleBase(defaults.getDefaultOracleBase());
					tgtBean.setVersion(bean.getVersion());
					tgtBean.setOracleHome(defaults.getDefaultOracleHomeLocation());
					this.m_giHomeDetails.add(tgtBean);
				}
				String targetType = "ASM".equalsIgnoreCase(DbUpgradeStateUtil.getUpgradeType(runtimeBean)) ? "osm_instance"
						: "has";
				// The repository lookup uses the comma-separated target names from the runtime
				// list, split into separate names.
				tgtBeanList = this.m_pathDetailsModel.getBaseLocations(getConnection(), targetType,
						DbProvCommonUtil.explodeString(targetList, ","));
				if (tgtBeanList != null && tgtBeanList.size() > 0)
				{
					addMatchingBaseLocations(aruId, this.m_giHomeDetails, tgtBeanList, false);
				}
			}
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe(e.getMessage(), e);
		}
		catch (SQLException e)
		{
			m_logger.severe("Exception occured while fetching clustername" + e.getMessage(), e);
		}

	}

	/**
	 * For every default entry whose target name matches a repository entry with a non-empty base,
	 * that base is taken and the home is recomputed under it. The grid home replaces the base's
	 * last directory: base "/u01/app/grid" on Unix gives "/u01/app/product/<version>/grid". With
	 * several matches, the last one wins.
	 */
	private void addMatchingBaseLocations(String aruId, List<OracleHomeTargetBean> sourceList, List<OracleHomeTargetBean> modelList, boolean isDBBaseLocations)
			throws ProcedureVariableNotFoundException
	{
		for (OracleHomeTargetBean baseHomeBean : sourceList)
		{
			for (OracleHomeTargetBean homeBean : modelList)
			{
				if ((!baseHomeBean.getTargetName().equals(homeBean.getTargetName())) || (DbProvCommonUtil.isNullOrEmpty(homeBean.getOracleBase())))
					continue;
				PathUIDefaults defaults = new PathUIDefaults(aruId, this.destVersion, isDBBaseLocations ? "db" : "grid", homeBean.getOracleBase());
				baseHomeBean.setOracleBase(homeBean.getOracleBase());
				baseHomeBean.setOracleHome(defaults.getDefaultOracleHomeLocation());
			}
		}
	}

	/**
	 * Uses the first selected target marked as a cluster to make a single GI entry. The share
	 * feature is enabled when the configured CRS home lies on a mount point shared by the HAS
	 * hosts. If the clusterware base for CLUSTER_LIST is known, it then replaces the default base
	 * and home.
	 */
	private void initClusterBase(ProvisioningRuntimeBean runtimeBean)
	{
		OracleHomeTargetBean tgtBean = null;
		String clusterName = null;

		try
		{
			String aruId = runtimeBean.getStringValue("SOURCE_DB_PLATFORM");

			List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
			BaseTargetBean selectedBean = null;
			// Only the first cluster target is kept, so m_giHomeDetails holds at most one entry in
			// the cluster case.
			for (BaseTargetBean bean : baseTargetList)
			{
				if (!bean.isCluster())
					continue;
				selectedBean = bean;
				break;
			}
			if (selectedBean != null)
			{
				// The HAS host list is a comma-separated string and is split into separate host
				// names for the mount-point query.
				Set<SharedMountPoint> sharedMountPoints = this.m_pathDetailsModel.getSharedMountPoints(SelectDatabaseState
						.get_has_target_host_list(runtimeBean).split(","), getConnection());

				String configuredCrsHome = SelectDatabaseState.get_configured_crs_home(runtimeBean);
				tgtBean = new OracleHomeTargetBean(selectedBean.getTargetName(), selectedBean.getTargetType(), selectedBean.getHostName());
				tgtBean.setEnableShareFeature(isOracleHomeInSharedMountPoint(configuredCrsHome, sharedMountPoints));
				PathUIDefaults defaults = new PathUIDefaults(aruId, this.destVersion, "grid");
				tgtBean.setOracleBase(defaults.getDefaultOracleBase());
				tgtBean.setOracleHome(defaults.getDefaultOracleHomeLocation());
				this.m_giHomeDetails = new ArrayList<OracleHomeTargetBean>();
				this.m_giHomeDetails.add(tgtBean);
			}
			clusterName = runtimeBean.getStringValue("CLUSTER_LIST");
			tgtBean = this.m_pathDetailsModel.getClusterwareBase(getConnection(), clusterName);
			// The override runs only when a base came back and the default entry was created
			// above; otherwise the defaults stay.
			if ((tgtBean != null) && (!DbProvCommonUtil.isNullOrEmpty(tgtBean.getOracleBase())) && (this.m_giHomeDetails != null)
					&& (this.m_giHomeDetails.size() > 0))
			{
				(this.m_giHomeDetails.get(0)).setOracleBase(tgtBean.getOracleBase());
				PathUIDefaults defaults = new PathUIDefaults(aruId, this.destVersion, "grid", tgtBean.getOracleBase());
				(this.m_giHomeDetails.get(0)).setOracleHome(defaults.getDefaultOracleHomeLocation());
			}
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe(e.getMessage(), e);
		}
		catch (SQLException e)
		{
			m_logger.severe("Exception occured while fetching clustername" + e.getMessage(), e);
		}
	}

	/**
	 * Prefix test of the home path against each shared mount point; for example "/shared/app/grid"
	 * with mount point "/shared" gives true. A null home or null set gives false.
	 */
	private boolean isOracleHomeInSharedMountPoint(String oh, Set<SharedMountPoint> sharedMountPoints)
	{
		if ((sharedMountPoints != null) && (oh != null))
		{
			for (SharedMountPoint sharedMountPoint : sharedMountPoints)
			{
				if (oh.startsWith(sharedMountPoint.getMountPoint()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * PathUIDefaults is built without version or product, since only the working directory is
	 * needed: "/tmp" on Unix or "C:\Temp" on Windows. If the platform lookup throws,
	 * m_workingDirectory keeps the null set by loadDataWithDefaultValue.
	 */
	private void initWorkingDirLoc(ProvisioningRuntimeBean runtimeBean)
	{
		String aruId = null;

		try
		{
			aruId = runtimeBean.getStringValue("SOURCE_DB_PLATFORM");
			PathUIDefaults defaults = new PathUIDefaults(aruId, null, null);
			this.m_workingDirectory = defaults.getDefaultWorkingDirectory();
			this.m_workingDirectoryLocked = false;
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe(e.getMessage(), e);
		}

	}

	/**
	 * Builds the parallel new-home and existing-home lists for the selected database targets,
	 * applies repository base locations, attaches the installed homes available for selection, and
	 * derives default role groups. RAC and single-instance use different target types and list
	 * variables.
	 */
	private void initHomeDetails(ProvisioningRuntimeBean runtimeBean)
	{
		OracleHomeTargetBean tgtBean = null;
		String targetType = this.m_rac ? "rac_database" : "oracle_database";
		List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
		baseTargetList = SearchTargetUtil.getTargetsOfType(baseTargetList, targetType);

		Map<String, String> racFirstNodeMap = null;
		Map<String, List<String>> racHostMap = getRacHostMap(runtimeBean);
		// With more than one RAC database, the first-node solver picks a host per database from
		// its instance hosts, and that host replaces the target's own host for the new home.
		if ((this.m_rac) && (baseTargetList != null) && (baseTargetList.size() > 1))
		{
			this.m_multRac = true;
			racFirstNodeMap = MultiRacFirstNodeSolver.getInstance().getFirstNodeForMultiRac(racHostMap);
		}
		try
		{
			if (baseTargetList != null && baseTargetList.size() > 0)
			{
				this.m_dbNewHomeDetails = new ArrayList<OracleHomeTargetBean>();
				this.m_dbExistingHomeDetails = new ArrayList<OracleHomeTargetBean>();
				String aruId = runtimeBean.getStringValue("SOURCE_DB_PLATFORM");
				for (BaseTargetBean bean : baseTargetList)
				{
					String tgtName = bean.getTargetName();
					String host = bean.getHostName();
					// Only the new-home entry uses the solved first node; the existing-home entry
					// below keeps the target's original host.
					if (racFirstNodeMap != null && racFirstNodeMap.containsKey(tgtName))
					{
						host = racFirstNodeMap.get(tgtName);
					}
					tgtBean = new OracleHomeTargetBean(tgtName, bean.getTargetType(), host);
					PathUIDefaults defaults = new PathUIDefaults(aruId, this.destVersion, "db");
					tgtBean.setOracleBase(defaults.getDefaultOracleBase());
					tgtBean.setOracleHome(defaults.getDefaultOracleHomeLocation());

					//get the rac home shared attribute
					if (this.m_rac)
					{
						// The RAC host map must have an entry for every selected RAC target name,
						// since the list is read without a null check. The share feature is
						// enabled when the source home lies on a mount point shared by all
						// instance hosts.
						List<String> hostList = racHostMap.get(tgtName);
						String[] allRacDbHost = hostList.toArray(new String[hostList.size()]);
						Set<SharedMountPoint> sharedMountPoints = this.m_pathDetailsModel.getSharedMountPoints(allRacDbHost, getConnection());
						String sourceOh = bean.getOracleHome();
						tgtBean.setEnableShareFeature(isOracleHomeInSharedMountPoint(sourceOh, sharedMountPoints));
					}
					this.m_dbNewHomeDetails.add(tgtBean);

					// The existing-home entry records the source target's current Oracle home,
					// which saveDBData later writes as the source home list.
					tgtBean = new OracleHomeTargetBean(bean.getTargetName(), bean.getTargetType(), bean.getHostName());
					tgtBean.setOracleHome(bean.getOracleHome());
					this.m_dbExistingHomeDetails.add(tgtBean);
				}
				// Repository base locations are looked up by the names in the RAC or
				// single-instance database list variable, and then override the defaults as in
				// addMatchingBaseLocations.
				String targets = this.m_rac ? "RAC_DATABASE_LIST" : "DATABASE_LIST";
				String selTgts = runtimeBean.getStringValue(targets);
				List<OracleHomeTargetBean> modelList = this.m_pathDetailsModel.getBaseLocations(getConnection(), targetType,
						DbProvCommonUtil.explodeString(selTgts, ","));
				if (modelList != null && modelList.size() > 0)
				{
					addMatchingBaseLocations(aruId, this.m_dbNewHomeDetails, modelList, true);
				}
				// Attaches the installed homes of the destination version to each new-home entry,
				// so the existing-home option has choices.
				if (this.m_rac)
				{
					setExistingHomeListForRAC(runtimeBean);
				}
				else
				{
					setExistingHomeListForSI(runtimeBean);
				}

				// Each role group defaults to the common primary group; a common group whose name
				// contains the role, case-insensitively, takes its place. Example: common groups
				// [dba, asmbackupdba] with primary "oinstall" give backupdba "asmbackupdba" and
				// dgdba "oinstall".
				if (!this.m_dbExistingHomeDetails.isEmpty() && isRender12CUsrGrps())
				{
					initDbHomeGroupInfo(baseTargetList);
					String backupdba = this.commSrcDbOhPriGrp;
					String dgdba = this.commSrcDbOhPriGrp;
					String kmdba = this.commSrcDbOhPriGrp;
					String grp = findGrpWithName("backupdba");
					if (!DbProvCommonUtil.isNullOrEmpty(grp))
					{
						backupdba = grp;
					}
					grp = findGrpWithName("dgdba");
					if (!DbProvCommonUtil.isNullOrEmpty(grp))
					{
						dgdba = grp;
					}
					grp = findGrpWithName("kmdba");
					if (!DbProvCommonUtil.isNullOrEmpty(grp))
					{
						kmdba = grp;
					}
					this.m_backupdbaGroup = backupdba;
					this.m_dgdbaGroup = dgdba;
					this.m_kmdbaGroup = kmdba;
				}
				// initDbHomeGroupInfo is run again here; its result depends only on the targets
				// and the render flags, so the racdba default uses the same common groups.
				if (!this.m_dbExistingHomeDetails.isEmpty() && isRender122CUsrGrps())
				{
					initDbHomeGroupInfo(baseTargetList);
					String racdba = this.commSrcDbOhPriGrp;
					String grp = findGrpWithName("racdba");
					if (!DbProvCommonUtil.isNullOrEmpty(grp))
					{
						racdba = grp;
					}
					this.m_racdbaGroup = racdba;
				}
			}

		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe(e.getMessage(), e);
		}
		catch (SQLException e)
		{
			m_logger.severe(e.getMessage(), e);
		}
	}

	/**
	 * Returns the first common group whose upper-cased name contains the upper-cased key, using
	 * Locale.US so the match does not depend on the default locale. Returns "" when nothing
	 * matches or the key is empty.
	 */
	private String findGrpWithName(String grpKey)
	{
		if ((this.commSrcDbOhGrps != null) && (!DbProvCommonUtil.isNullOrEmpty(grpKey)))
		{
			for (String grp : this.commSrcDbOhGrps)
			{
				if (grp.toUpperCase(Locale.US).contains(grpKey.toUpperCase(Locale.US)))
				{
					return grp;
				}
			}
		}
		return "";
	}

	/**
	 * Maps each RAC database name from the runtime bean's RAC info to its list of instance hosts;
	 * returns an empty map when no RAC info is present.
	 */
	private Map<String, List<String>> getRacHostMap(ProvisioningRuntimeBean runtimeBean)
	{
		Map<String, List<String>> racHostMap = new HashMap<String, List<String>>();
		Map<String, RacDbInfo> racInfoMap = DbUpgradeStateUtil.getRacDbInfoMap(runtimeBean);
		if (racInfoMap != null && !racInfoMap.isEmpty())
		{
			Iterator<String> keys = racInfoMap.keySet().iterator();
			while (keys.hasNext())
			{
				String rac = keys.next();
				List<String> hosts = racInfoMap.get(rac).getDbInstHostList();
				racHostMap.put(rac, hosts);
			}
		}
		return racHostMap;
	}

	/**
	 * Looks up single-instance homes of the destination version on every selected host in one
	 * query, then gives each new-home entry the homes found on its own host. Entries whose host is
	 * missing from the result keep no list.
	 */
	private void setExistingHomeListForSI(ProvisioningRuntimeBean runtimeBean)
	{
		try
		{
			List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
			baseTargetList = SearchTargetUtil.getTargetsOfType(baseTargetList, "oracle_database");
			List<String> hostNames = new ArrayList<String>();
			for (BaseTargetBean bean : baseTargetList)
			{
				hostNames.add(bean.getHostName());
			}

			Map<String, List<OracleHomeTargetBean>> homeMap = this.m_pathDetailsModel.getSIOracleHomes(this.destVersion, hostNames, getConnection());
			if (homeMap != null && !homeMap.isEmpty())
			{
				for (OracleHomeTargetBean homeBean : this.m_dbNewHomeDetails)
				{
					if ((homeMap.containsKey(homeBean.getHostName())) && (homeMap.get(homeBean.getHostName()) != null))
						homeBean.setOracleHomeList(homeMap.get(homeBean.getHostName()));
				}
			}
		}
		catch (SQLException e)
		{
			m_logger.severe(e.getMessage(), e);
		}
	}

	/**
	 * Queries RAC homes one host at a time, using the host already chosen for each new-home entry
	 * (the solved first node for multi-RAC). An empty result leaves that entry's list unset.
	 */
	private void setExistingHomeListForRAC(ProvisioningRuntimeBean runtimeBean)
	{
		try
		{
			List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
			baseTargetList = SearchTargetUtil.getTargetsOfType(baseTargetList, "rac_database");

			List<String> hostNames = null;
			for (OracleHomeTargetBean homeBean : this.m_dbNewHomeDetails)
			{
				hostNames = new ArrayList<String>();
				hostNames.add(homeBean.getHostName());
				List<OracleHomeTargetBean> homeTgtBeanList = this.m_pathDetailsModel.getRACHomes(this.destVersion, hostNames, getConnection());

				if (homeTgtBeanList != null && homeTgtBeanList.size() > 0)
				{
					homeBean.setOracleHomeList(homeTgtBeanList);
				}

			}

		}
		catch (SQLException e)
		{
			m_logger.severe(e.getMessage(), e);
		}
	}

	private List<String> getRACNodeList(List<BaseTargetBean> baseTargetList, String racTargetName)
	{
		List<String> hostList = null;
		BaseTargetBean racBean = null;
		for (BaseTargetBean tgt : baseTargetList)
		{
			if ((!tgt.getHostName().equals(racTargetName)) || (tgt.getChildren() == null))
				continue;
			racBean = tgt;
			break;
		}

		if (racBean != null)
		{
			List<BaseTargetBean> dbList = SearchTargetUtil.getTargetsOfType(racBean.getChildren(), "oracle_database");
			hostList = new ArrayList<String>();

			for (BaseTargetBean bean : dbList)
			{
				hostList.add(bean.getHostName());
			}
		}
		return hostList;
	}

	public ComponentData getGiComponentData()
	{
		return this.m_giComponentData;
	}

	public ComponentData getDbComponentData()
	{
		return this.m_dbComponentData;
	}

	public List<OracleHomeTargetBean> getGiHomeDetails()
	{
		return this.m_giHomeDetails;
	}

	public List<OracleHomeTargetBean> getDbNewHomeDetails()
	{
		return this.m_dbNewHomeDetails;
	}

	public boolean isIgnoreWarnings()
	{
		//always ignore the warnings
		return true;
	}

	/**
	 * Each call asks EMSecurityContext for a connection; the repository helpers above all get
	 * theirs through this method.
	 */
	private Connection getConnection() throws SQLException
	{
		return EMSecurityContext.getConnection();
	}

	public void setSshConfig(boolean sshConfig)
	{
		this.m_sshConfig = sshConfig;
	}

	public boolean getSshConfig()
	{
		return this.m_sshConfig;
	}

	public void setWorkingDirectory(String m_workingDirectory)
	{
		this.m_workingDirectory = m_workingDirectory;
	}

	/**
	 * Strips one trailing "/" or "\" from the stored value itself, for display; "/tmp/" becomes
	 * "/tmp". saveWorkingDirectoryData adds the separator back before saving.
	 */
	public String getWorkingDirectory()
	{
		if (!DbProvCommonUtil.isNullOrEmpty(this.m_workingDirectory)
				&& ((this.m_workingDirectory.endsWith("/")) || (this.m_workingDirectory.endsWith("\\"))))
		{
			this.m_workingDirectory = this.m_workingDirectory.substring(0, this.m_workingDirectory.length() - 1);
		}
		return this.m_workingDirectory;
	}

	public void setSoftwareOption(String softwareOption)
	{
		this.m_softwareOption = softwareOption;
	}

	public String getSoftwareOption()
	{
		return this.m_softwareOption;
	}

	public String getBackupdbaGroup()
	{
		return this.m_backupdbaGroup;
	}

	public void setBackupdbaGroup(String backupdbaGroup)
	{
		this.m_backupdbaGroup = backupdbaGroup;
	}

	public String getDgdbaGroup()
	{
		return this.m_dgdbaGroup;
	}

	public void setDgdbaGroup(String dgdbaGroup)
	{
		this.m_dgdbaGroup = dgdbaGroup;
	}

	public String getKmdbaGroup()
	{
		return this.m_kmdbaGroup;
	}

	public void setKmdbaGroup(String kmdbaGroup)
	{
		this.m_kmdbaGroup = kmdbaGroup;
	}

	public void setRacdbaGroup(String m_racdbaGroup)
	{
		this.m_racdbaGroup = m_racdbaGroup;
	}

	public String getRacdbaGroup()
	{
		return this.m_racdbaGroup;
	}

	public List<String> getCommSrcDbOhGrps()
	{
		return this.commSrcDbOhGrps;
	}

	public boolean isRenderDB()
	{
		return this.m_renderDB;
	}

	public boolean isRac()
	{
		return this.m_rac;
	}

	public boolean isMultRac()
	{
		return this.m_multRac;
	}

	public void setGiLocked(boolean m_clusterwareLocked)
	{
		this.m_giLocked = m_clusterwareLocked;
	}

	public boolean isGiLocked()
	{
		return this.m_giLocked;
	}

	public void setDatabaseLocked(boolean m_databaseLocked)
	{
		this.m_databaseLocked = m_databaseLocked;
	}

	public boolean isDatabaseLocked()
	{
		return this.m_databaseLocked;
	}

	public boolean isRenderGi()
	{
		return this.m_renderGi;//set in initializeSoftwareDetails
	}

	/**
	 * The working directory is shown whenever either product is rendered.
	 */
	public boolean isRenderWorkingDir()
	{
		return (isRenderGi()) || (isRenderDB());
	}

	/**
	 * 12c role groups appear only off Windows, when the destination version is greater than 12.1
	 * and new software is deployed; isRender122CUsrGrps uses the 12.2 flag for the racdba group in
	 * the same way.
	 */
	public boolean isRender12CUsrGrps()
	{
		return ((!this.windows) && (this.isDbVersionGreater12_1) && getSoftwareOption().equalsIgnoreCase("DEPLOY_DATABASE_SOFTWARE"));
	}

	public boolean isRender122CUsrGrps()
	{
		return ((!this.windows) && (this.isDbVersionGreater12_2) && getSoftwareOption().equalsIgnoreCase("DEPLOY_DATABASE_SOFTWARE"));
	}

	/**
	 * GI ASM groups are shown for a clustered GI when the source is at most 11.2, the same case in
	 * which saveGIData writes them.
	 */
	public boolean isRenderGiUsrGrps()
	{
		return ((!isSiha()) && (!isSourceVersionGreater11_2()));
	}

	/**
	 * SSH setup is shown for a RAC deployment of new software, or for a clustered (non-SIHA) GI.
	 */
	public boolean isRenderSshConfig()
	{
		if (((this.m_rac) && (getSoftwareOption().equalsIgnoreCase("DEPLOY_DATABASE_SOFTWARE")))
				|| ((this.m_renderGi) && (!this.m_siha)))
		{
			return true;
		}
		return false;
	}

	public boolean isSiha()
	{
		return this.m_siha;
	}

	public boolean isAsm()
	{
		return this.m_asm;
	}

	public EntitySelParam getGiEntitySelParam()
	{
		return this.m_giEntitySelParam;
	}

	public EntitySelParam getDbEntitySelParam()
	{
		return this.m_dbEntitySelParam;
	}

	public void setGiComponentData(ComponentData m_giComponentData)
	{
		this.m_giComponentData = m_giComponentData;
	}

	public void setDbComponentData(ComponentData m_dbComponentData)
	{
		this.m_dbComponentData = m_dbComponentData;
	}

	public void setShowGIImageVersion(boolean showGIImageVersion)
	{
		this.showGIImageVersion = showGIImageVersion;
	}

	public boolean isShowGIImageVersion()
	{
		return this.showGIImageVersion;
	}

	public void setShowDBImageVersion(boolean showDBImageVersion)
	{
		this.showDBImageVersion = showDBImageVersion;
	}

	public boolean isShowDBImageVersion()
	{
		return this.showDBImageVersion;
	}

	public void setGiVersionStatus(String giVersionStatus)
	{
		this.giVersionStatus = giVersionStatus;
	}

	public String getGiVersionStatus()
	{
		return this.giVersionStatus;
	}

	public void setDbVersionStatus(String dbVersionStatus)
	{
		this.dbVersionStatus = dbVersionStatus;
	}

	public String getDbVersionStatus()
	{
		return this.dbVersionStatus;
	}

	/**
	 * Derives default base, home and working-directory paths from the platform, the destination
	 * version, the product ("grid" or "db") and an optional known base.
	 */
	private class PathUIDefaults
	{
		boolean isWindows = false;
		private String destDbVersion = null;
		private String product = "";

		private String oracleBase = null;

		private static final String WIN_ORACLE_HOME_LOC = "C:\\app\\product";
		private static final String UNIX_ORACLE_HOME_LOC = "/u01/app/product";
		private static final String WIN_ORACLE_BASE_LOC = "C:\\app";
		private static final String UNIX_ORACLE_BASE_LOC = "/u01/app";
		private static final String WIN_WORK_DIR_LOC = "C:\\Temp";
		private static final String UNIX_WORK_DIR_LOC = "/tmp";

		/**
		 * Expects a version with at least four dot-separated parts. Because the split limit is 4,
		 * everything after the third dot stays in the last piece, so "12.2.0.1.0" comes back
		 * unchanged.
		 */
		public PathUIDefaults(String platformId, String destDbVersion, String product)
		{
			this.product = product;
			if (!DbProvCommonUtil.isNullOrEmpty(destDbVersion))
			{
				String[] splits = destDbVersion.split("\\.", 4);

				this.destDbVersion = splits[0] + "." + splits[1] + "." + splits[2] + "." + splits[3];
			}
			// Without a platform ID, isWindows stays false and Unix paths are produced.
			if (!DbProvCommonUtil.isNullOrEmpty(platformId))
				this.isWindows = DbProvCommonTargetUtil.isWindows(platformId);
		}

		public PathUIDefaults(String platformId, String destDbVersion, String product, String base)
		{
			this.product = product;
			this.oracleBase = base;
			if (!DbProvCommonUtil.isNullOrEmpty(destDbVersion))
			{
				if ((destDbVersion != null) && (destDbVersion.endsWith(".0")))
				{
					this.destDbVersion = destDbVersion.substring(0, destDbVersion.length() - 2);
				}
			}
			if (!DbProvCommonUtil.isNullOrEmpty(platformId))
				this.isWindows = DbProvCommonTargetUtil.isWindows(platformId);
		}

		/**
		 * Starts from the known base, or the product directory when no base is known, and strips a
		 * trailing separator. For grid it also drops the last directory, so base
		 * "/u01/app/asmuser" gives "/u01/app/product/<version>/grid". A db base "/u01/app/oracle"
		 * gives "/u01/app/oracle/product/<version>/db".
		 */
		public String getDefaultOracleHomeLocation()
		{
			String separator = this.isWindows ? "\\" : "/";
			String baseLocVal = this.oracleBase == null ? (this.isWindows ? "C:\\app\\product" : "/u01/app/product") : this.oracleBase;
			baseLocVal = baseLocVal.replace("\\\\+", separator);
			baseLocVal = baseLocVal.replace("/+", separator);
			if (baseLocVal.endsWith(separator))
				baseLocVal = baseLocVal.substring(0, baseLocVal.length() - 1);
			// The grid path needs a separator in the base, since the substring runs up to its last
			// occurrence.
			if (this.product.equalsIgnoreCase("grid"))
				baseLocVal = baseLocVal.substring(0, baseLocVal.lastIndexOf(separator));

			return baseLocVal + separator + "product" + separator + this.destDbVersion + separator + this.product;
		}

		public String getDefaultOracleBase()
		{
			String basic = this.isWindows ? "C:\\app" : "/u01/app";

			//the grid base gets the asm user directory on non-windows platforms
			if (this.product.equalsIgnoreCase("grid"))
				basic = basic + (this.isWindows ? "\\" : "/asmuser");

			return basic;
		}

		public String getDefaultWorkingDirectory()
		{
			return this.isWindows ? "C:\\Temp" : "/tmp";
		}
	}

	/**
	 * Rebuilds the GI component from the saved internal path, with its lock flag. If a gold-image
	 * ID is saved, the image's version matching the saved component's URN is chosen, or the first
	 * listed version if none matches. The component's name and path are then set from that
	 * version. All failures are logged and leave the fields partly updated.
	 */
	private void setGiComponentData(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock giCmpInternalPath = get_gi_component_path(runtimeBean);
		StringAndLock giImageIDObj = getGiImageID(runtimeBean);
		String giImageID = null;
		if (giImageIDObj != null)
		{
			giImageID = giImageIDObj.getStringValue();
		}
		try
		{
			if (giCmpInternalPath != null)
			{
				this.m_giComponentData = new ComponentData(getConnection(), giCmpInternalPath.getStringValue(), getLocale());
				this.m_giLocked = giCmpInternalPath.isLock();
			}

			// Image handling needs a provisioning request context for the current user before the
			// component manager resolves URNs.
			if (!DbProvCommonUtil.isNullOrEmpty(giImageID))
			{
				ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser()));
				ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

				GIManager giManager = new GIManager(getConnection());

				this.showGIImageVersion = true;

				String imageName = "";
				String versionName = "";
				String versionStatus = "";
				String versionRUN = "";
				GIObject giObject = giManager.getImage(giImageID);

				if (giObject != null)
				{
					imageName = giObject.getmName();
				}

				List<GIVersionObject> giVersionList = giManager.getVersions(giImageID, null);
				if (giVersionList != null && giVersionList.size() > 0)
				{
					// The saved path is mapped to its URN so it can be compared with each
					// version's external ID.
					String savedPath = giCmpInternalPath == null ? null : giCmpInternalPath.getStringValue();
					URN savedURN = null;
					if (!DbProvCommonUtil.isNullOrEmpty(savedPath))
					{
						savedURN = compMgr.getURNForInternalPath(savedPath);
						for (GIVersionObject giversion : giVersionList)
						{
							if ((giversion.getmExternalId() != null) && (savedURN != null) && (giversion.getmExternalId().equals(savedURN.toString())))
							{
								versionName = giversion.getmName();
								versionStatus = giversion.getmStatus();
								versionRUN = giversion.getmExternalId();
								break;
							}
						}
					}

					// No matching version, or no saved path, falls back to the first version in
					// the list.
					if (DbProvCommonUtil.isNullOrEmpty(versionRUN))
					{
						versionName = ((GIVersionObject) giVersionList.get(0)).getmName();
						versionStatus = ((GIVersionObject) giVersionList.get(0)).getmStatus();
						versionRUN = ((GIVersionObject) giVersionList.get(0)).getmExternalId();
					}

					if (!DbProvCommonUtil.isNullOrEmpty(versionRUN))
					{
						URN giurn = URN.fromString(versionRUN);
						if (giurn != null)
						{
							String componentInternalPath = compMgr.getComponentInternalPath(giurn);
							// When no component was saved, the component comes from the image
							// version and is treated as unlocked.
							if (this.m_giComponentData == null)
							{
								this.m_giComponentData = new ComponentData(getConnection(), componentInternalPath, getLocale());
								this.m_giLocked = false;
							}

							// The internal path is replaced with the version's component, so a
							// saved path pointing at another version is superseded.
							this.m_giComponentData.setName(IMAGE_VERSION_PREFIX + imageName + " - " + versionName + IMAGE_VERSION_SUFFIX);
							this.m_giComponentData.setInternalPath(compMgr.getComponentInternalPath(giurn));
							this.giVersionStatus = versionStatus;
						}
					}
				}
				else
				{
					this.showGIImageVersion = false;
				}

			}
			else
			{
				this.showGIImageVersion = false;
			}
		}
		catch (SQLException e)
		{
			m_logger.severe("SQL errors occured while restoring gi component data from runtime data." + e.getMessage(), new Object[0]);
		}
		catch (ComponentException e)
		{
			m_logger.severe("Component errors occured while restoring gi component data from runtime data." + e.getMessage(), new Object[0]);
		}
		catch (UrnException e)
		{
			m_logger.severe("Failed to get the urn from string" + e.getMessage(), new Object[0]);
		}
	}

	/**
	 * Database counterpart of setGiComponentData, using DB_COMPONENT, the database image ID,
	 * m_databaseLocked and the database display flags. It uses the same version-matching and
	 * fallback rules.
	 */
	private void setDbComponentData(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dbCmpInternalPath = get_db_component_path(runtimeBean);
		StringAndLock dbImageIDObj = getDbImageID(runtimeBean);
		String dbImageID = null;
		if (dbImageIDObj != null)
		{
			dbImageID = dbImageIDObj.getStringValue();
		}

		try
		{
			if (dbCmpInternalPath != null)
			{
				this.m_dbComponentData = new ComponentData(getConnection(), dbCmpInternalPath.getStringValue(), getLocale());
				this.m_databaseLocked = dbCmpInternalPath.isLock();
			}

			if (!DbProvCommonUtil.isNullOrEmpty(dbImageID))
			{
				ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser()));
				ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

				GIManager giManager = new GIManager(getConnection());

				this.showDBImageVersion = true;

				String imageName = "";
				String versionName = "";
				String versionStatus = "";
				String versionRUN = "";
				GIObject giObject = giManager.getImage(dbImageID);

				if (giObject != null)
				{
					imageName = giObject.getmName();
				}

				List<GIVersionObject> giVersionList = giManager.getVersions(dbImageID, null);
				if (giVersionList != null && giVersionList.size() > 0)
				{
					String savedPath = dbCmpInternalPath == null ? null : dbCmpInternalPath.getStringValue();
					URN savedURN = null;
					if (!DbProvCommonUtil.isNullOrEmpty(savedPath))
					{
						savedURN = compMgr.getURNForInternalPath(savedPath);
						for (GIVersionObject giversion : giVersionList)
						{
							if ((giversion.getmExternalId() != null) && (savedURN != null) && (giversion.getmExternalId().equals(savedURN.toString())))
							{
								versionName = giversion.getmName();
								versionStatus = giversion.getmStatus();
								versionRUN = giversion.getmExternalId();
								break;
							}
						}
					}

					if (DbProvCommonUtil.isNullOrEmpty(versionRUN))
					{
						versionName = ((GIVersionObject) giVersionList.get(0)).getmName();
						versionStatus = ((GIVersionObject) giVersionList.get(0)).getmStatus();
						versionRUN = ((GIVersionObject) giVersionList.get(0)).getmExternalId();
					}

					if (!DbProvCommonUtil.isNullOrEmpty(versionRUN))
					{
						URN giurn = URN.fromString(versionRUN);
						if (giurn != null)
						{
							String componentInternalPath = compMgr.getComponentInternalPath(giurn);
							if (this.m_dbComponentData == null)
							{
								this.m_dbComponentData = new ComponentData(getConnection(), componentInternalPath, getLocale());
								this.m_databaseLocked = false;
							}

							this.m_dbComponentData.setName(IMAGE_VERSION_PREFIX + imageName + " - " + versionName + IMAGE_VERSION_SUFFIX);
							this.m_dbComponentData.setInternalPath(compMgr.getComponentInternalPath(giurn));
							this.dbVersionStatus = versionStatus;
						}
					}
				}
				else
				{
					this.showDBImageVersion = false;
				}

			}
			else
			{
				this.showDBImageVersion = false;
			}
		}
		catch (SQLException e)
		{
			m_logger.severe("SQL errors occured while restoring gi component data from runtime data." + e.getMessage(), new Object[0]);
		}
		catch (ComponentException e)
		{
			m_logger.severe("Component errors occured while restoring gi component data from runtime data." + e.getMessage(), new Object[0]);
		}
		catch (UrnException e)
		{
			m_logger.severe("Failed to get the urn from string" + e.getMessage(), new Object[0]);
		}
	}

	/**
	 * A missing variable leaves the current option; setDbHomesDetails then branches on whichever
	 * value is set.
	 */
	private void setSoftwareOption(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock softwareOpt = get_db_software_option(runtimeBean);
		if (softwareOpt != null)
		{
			this.m_softwareOption = softwareOpt.getStringValue();
		}
	}

	private void setWorkingDirectory(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock workingDirectory = get_dest_working_directory(runtimeBean);
		if (workingDirectory != null)
		{
			this.m_workingDirectory = workingDirectory.getStringValue();
			this.m_workingDirectoryLocked = workingDirectory.isLock();
		}
	}

	/**
	 * Boolean.valueOf gives false for anything other than a case-insensitive "true", including a
	 * null stored value.
	 */
	private void setSshConfig(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock sshConfig = get_ssh_config(runtimeBean);
		if (sshConfig != null)
		{
			this.m_sshConfig = Boolean.valueOf(sshConfig.getStringValue()).booleanValue();
			this.m_sshConfigLocked = sshConfig.isLock();
		}
	}

	/**
	 * Splits the comma list and writes element i into home i for the property chosen by valueType;
	 * extra elements or extra homes are ignored. Empty elements keep the existing value: "/a,,/c"
	 * over three homes sets homes 0 and 2 only. String.split also drops trailing empty elements,
	 * so "/a,/b," yields two values.
	 */
	private void setHomesDetails(List<OracleHomeTargetBean> homes, StringAndLock configValueList, int valueType)
	{
		if (configValueList != null)
		{
			String[] configValueSet = configValueList.getStringValue().split(",");
			int size = Math.min(configValueSet.length, homes.size());
			for (int i = 0; i < size; i++)
			{
				String configedValue = configValueSet[i];
				if (DbProvCommonUtil.isNullOrEmpty(configedValue))
					continue;
				// The case labels are the values of the *_VAL_TYPE constants: 1 base, 2 home, 3 to
				// 5 the ASM groups, 6 the shared flag.
				switch (valueType)
				{
				case 1:
					((OracleHomeTargetBean) homes.get(i)).setOracleBase(configedValue);
					break;
				case 2:
					((OracleHomeTargetBean) homes.get(i)).setOracleHome(configedValue);
					break;
				case 3:
					((OracleHomeTargetBean) homes.get(i)).setOsAsmOperatorGroup(configedValue);
					break;
				case 4:
					((OracleHomeTargetBean) homes.get(i)).setOsAsmDBAGroup(configedValue);
					break;
				case 5:
					((OracleHomeTargetBean) homes.get(i)).setOsAsmGroup(configedValue);
					break;
				case 6:
					((OracleHomeTargetBean) homes.get(i)).setShared(Boolean.valueOf(configedValue));
				}
			}
		}
	}

	/**
	 * For each home, selects the installed home whose formatted path equals the saved path at the
	 * same position. configOracleHomeList must be non-null, and if several installed homes match,
	 * the last one is selected.
	 */
	private void setExistingHomeDetails(List<OracleHomeTargetBean> homes, StringAndLock configOracleHomeList)
	{
		String[] configValueSet = configOracleHomeList.getStringValue().split(",");
		int size = Math.min(configValueSet.length, homes.size());
		for (int i = 0; i < size; i++)
		{
			String configedValue = configValueSet[i];
			OracleHomeTargetBean home = homes.get(i);
			List<OracleHomeTargetBean> existingOhs = home.getOracleHomeList();
			if (existingOhs != null)
			{
				for (OracleHomeTargetBean existingOh : existingOhs)
				{
					if (configedValue.equals(existingOh.getAndFormatOracleHome()))
						home.setSelectedOracleHomeTarget(existingOh);
				}
			}
		}
	}

	/**
	 * Returns at once when no GI entries exist, so saved GI values are applied only over defaults
	 * already built. Each list is applied by position; a missing variable leaves that property
	 * unchanged.
	 */
	private void setGiHomesDetails(ProvisioningRuntimeBean runtimeBean)
	{
		if ((this.m_giHomeDetails == null) || (this.m_giHomeDetails.isEmpty()))
			return;
		StringAndLock gi_basic_list = get_dest_gi_oracle_base(runtimeBean);
		setHomesDetails(this.m_giHomeDetails, gi_basic_list, 1);
		StringAndLock gi_home_list = get_dest_gi_oracle_home(runtimeBean);
		setHomesDetails(this.m_giHomeDetails, gi_home_list, 2);
		StringAndLock asm_oper_group_list = get_dest_gi_asm_oper_group(runtimeBean);
		setHomesDetails(this.m_giHomeDetails, asm_oper_group_list, 3);
		StringAndLock asm_dba_group_list = get_dest_gi_asm_dba_group(runtimeBean);
		setHomesDetails(this.m_giHomeDetails, asm_dba_group_list, 4);
		StringAndLock os_asm_group_list = get_dest_gi_os_asm_group(runtimeBean);
		setHomesDetails(this.m_giHomeDetails, os_asm_group_list, 5);

		//restore the gi home share attribute
		StringAndLock gi_home_shared = get_gi_home_shared(runtimeBean);
		setHomesDetails(this.m_giHomeDetails, gi_home_shared, 6);

	}

	/**
	 * New deployments restore base, home and shared flags by position. The existing-home option
	 * restores only the selection among installed homes, which needs the home lists attached by
	 * initHomeDetails. Any other option changes nothing.
	 */
	private void setDbHomesDetails(ProvisioningRuntimeBean runtimeBean)
	{
		if ((this.m_softwareOption.equals("DEPLOY_DATABASE_SOFTWARE"))
				&& (this.m_dbNewHomeDetails != null && !this.m_dbNewHomeDetails.isEmpty()))
		{
			StringAndLock db_base_list = get_dest_oracle_base_list(runtimeBean);
			setHomesDetails(this.m_dbNewHomeDetails, db_base_list, 1);
			StringAndLock db_home_list = get_dest_oracle_home_list(runtimeBean);
			setHomesDetails(this.m_dbNewHomeDetails, db_home_list, 2);
			StringAndLock rac_home_shared_list = get_rac_home_shared_list(runtimeBean);
			setHomesDetails(this.m_dbNewHomeDetails, rac_home_shared_list, 6);
		}
		else if ((this.m_softwareOption.equals("USE_EXISTING_HOME"))
				&& (this.m_dbNewHomeDetails != null && !this.m_dbNewHomeDetails.isEmpty()))
		{
			StringAndLock db_home_list = get_dest_oracle_home_list(runtimeBean);
			setExistingHomeDetails(this.m_dbNewHomeDetails, db_home_list);
		}
	}

	/**
	 * Each group is replaced only when its variable exists; otherwise the default from
	 * initHomeDetails stays.
	 */
	private void setUserGroups(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock backupdbaGroup = get_backupdba_group(runtimeBean);
		if (backupdbaGroup != null)
			this.m_backupdbaGroup = backupdbaGroup.getStringValue();

		StringAndLock dgdbaGroup = get_dgdba_group(runtimeBean);
		if (dgdbaGroup != null)
			this.m_dgdbaGroup = dgdbaGroup.getStringValue();

		StringAndLock kmdbaGroup = get_kmdba_group(runtimeBean);
		if (kmdbaGroup != null)
			this.m_kmdbaGroup = kmdbaGroup.getStringValue();

		StringAndLock racdbaGroup = get_racdba_group(runtimeBean);
		if (racdbaGroup != null)
			this.m_racdbaGroup = racdbaGroup.getStringValue();
	}

	//
	//Methods to get the variable values. 
	//
	public static StringAndLock get_dest_gi_asm_oper_group(ProvisioningRuntimeBean runtimeBean)
	{
		// Each static getter below reads one procedure variable together with its lock status. A
		// missing variable is logged and returned as null, which the callers treat as "keep the
		// current value".
		StringAndLock dest_gi_asm_oper_group = null;
		try
		{
			dest_gi_asm_oper_group = runtimeBean.getStringValueAndLockStatus("DEST_GI_ASM_OPER_GROUP_LIST");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching dest_gi_asm_oper_group from runtime data." + e.getMessage(), new Object[0]);
		}
		return dest_gi_asm_oper_group;
	}

	public static StringAndLock get_ssh_config(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock ssh_config = null;
		try
		{
			ssh_config = runtimeBean.getStringValueAndLockStatus("SSH_CONFIG");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching ssh_config from runtime data." + e.getMessage(), new Object[0]);
		}
		return ssh_config;
	}

	public static StringAndLock get_dest_working_directory(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dest_working_directory = null;
		try
		{
			dest_working_directory = runtimeBean.getStringValueAndLockStatus("DEST_WORKING_DIRECTORY");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching dest_working_directory from runtime data." + e.getMessage(), new Object[0]);
		}
		return dest_working_directory;
	}

	public static StringAndLock get_dest_oracle_home_list(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dest_oracle_home_list = null;
		try
		{
			dest_oracle_home_list = runtimeBean.getStringValueAndLockStatus("DEST_ORACLE_HOME_LIST");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching dest_oracle_home_list from runtime data." + e.getMessage(), new Object[0]);
		}
		return dest_oracle_home_list;
	}

	public static StringAndLock get_dest_gi_os_asm_group(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dest_gi_os_asm_group = null;
		try
		{
			dest_gi_os_asm_group = runtimeBean.getStringValueAndLockStatus("DEST_GI_OS_ASM_GROUP_LIST");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching dest_gi_os_asm_group from runtime data." + e.getMessage(), new Object[0]);
		}
		return dest_gi_os_asm_group;
	}

	public static StringAndLock get_db_software_option(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock db_software_option = null;
		try
		{
			db_software_option = runtimeBean.getStringValueAndLockStatus("SOURCE_FOR_DATABASE_SOFTWARE");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching db_software_option from runtime data." + e.getMessage(), new Object[0]);
		}
		return db_software_option;
	}

	public static StringAndLock get_dest_oracle_base_list(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dest_oracle_base_list = null;
		try
		{
			dest_oracle_base_list = runtimeBean.getStringValueAndLockStatus("DEST_ORACLE_BASE_LIST");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching dest_oracle_base_list from runtime data." + e.getMessage(), new Object[0]);
		}
		return dest_oracle_base_list;
	}

	public static StringAndLock get_kmdba_group(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock kmdba_group = null;
		try
		{
			kmdba_group = runtimeBean.getStringValueAndLockStatus("KMDBA_GROUP");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching kmdba_group from runtime data." + e.getMessage(), new Object[0]);
		}
		return kmdba_group;
	}

	public static StringAndLock get_racdba_group(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock racdba_group = null;
		try
		{
			racdba_group = runtimeBean.getStringValueAndLockStatus("RACDBA_GROUP");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching racdba_group from runtime data." + e.getMessage(), new Object[0]);
		}
		return racdba_group;
	}

	public static StringAndLock get_is_gi_gold(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock is_gi_gold = null;
		try
		{
			is_gi_gold = runtimeBean.getStringValueAndLockStatus("IS_GI_GOLD");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching is_gi_gold from runtime data." + e.getMessage(), new Object[0]);
		}
		return is_gi_gold;
	}

	public static StringAndLock get_use_zip_for_gi_gold_images(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock use_zip_for_gi_gold_images = null;
		try
		{
			use_zip_for_gi_gold_images = runtimeBean.getStringValueAndLockStatus("USE_ZIP_FOR_GI_GOLD_IMAGES");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching use_zip_for_gi_gold_images from runtime data." + e.getMessage(), new Object[0]);
		}
		return use_zip_for_gi_gold_images;
	}

	public static StringAndLock get_backupdba_group(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock backupdba_group = null;
		try
		{
			backupdba_group = runtimeBean.getStringValueAndLockStatus("BACKUPDBA_GROUP");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching backupdba_group from runtime data." + e.getMessage(), new Object[0]);
		}
		return backupdba_group;
	}

	public static StringAndLock get_dest_gi_oracle_home(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dest_gi_oracle_home = null;
		try
		{
			dest_gi_oracle_home = runtimeBean.getStringValueAndLockStatus("DEST_GI_ORACLE_HOME_LIST");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching dest_gi_oracle_home from runtime data." + e.getMessage(), new Object[0]);
		}
		return dest_gi_oracle_home;
	}

	public static StringAndLock get_dest_gi_asm_dba_group(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dest_gi_asm_dba_group = null;
		try
		{
			dest_gi_asm_dba_group = runtimeBean.getStringValueAndLockStatus("DEST_GI_ASM_DBA_GROUP_LIST");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching dest_gi_asm_dba_group from runtime data." + e.getMessage(), new Object[0]);
		}
		return dest_gi_asm_dba_group;
	}

	public static StringAndLock get_dest_gi_oracle_base(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dest_gi_oracle_base = null;
		try
		{
			dest_gi_oracle_base = runtimeBean.getStringValueAndLockStatus("DEST_GI_ORACLE_BASE_LIST");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching dest_gi_oracle_base from runtime data." + e.getMessage(), new Object[0]);
		}
		return dest_gi_oracle_base;
	}

	public static StringAndLock get_db_component_path(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock db_component_path = null;
		try
		{
			db_component_path = runtimeBean.getStringValueAndLockStatus("DB_COMPONENT");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching db_component_path from runtime data." + e.getMessage(), new Object[0]);
		}
		return db_component_path;
	}

	public static StringAndLock get_gi_component_path(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock gi_component_path = null;
		try
		{
			gi_component_path = runtimeBean.getStringValueAndLockStatus("GI_COMPONENT");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching gi_component_path from runtime data." + e.getMessage(), new Object[0]);
		}
		return gi_component_path;
	}

	public static StringAndLock get_dgdba_group(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dgdba_group = null;
		try
		{
			dgdba_group = runtimeBean.getStringValueAndLockStatus("DGDBA_GROUP");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching dgdba_group from runtime data." + e.getMessage(), new Object[0]);
		}
		return dgdba_group;
	}

	public static StringAndLock get_gi_home_shared(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock gi_home_shared = null;
		try
		{
			gi_home_shared = runtimeBean.getStringValueAndLockStatus("GI_HOME_SHARED");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching gi_home_shared from runtime data." + e.getMessage(), new Object[0]);
		}
		return gi_home_shared;
	}

	public static StringAndLock get_rac_home_shared_list(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock rac_home_shared_list = null;
		try
		{
			rac_home_shared_list = runtimeBean.getStringValueAndLockStatus("RAC_HOME_SHARED_LIST");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching rac_home_shared_list from runtime data." + e.getMessage(), new Object[0]);
		}
		return rac_home_shared_list;
	}

	public static StringAndLock getGiImageID(ProvisioningRuntimeBean runtimeBean)
	{
		// Holds the gold-image ID whose versions setGiComponentData searches; getDbImageID reads
		// the database image ID the same way.
		StringAndLock giImageID = null;
		try
		{
			giImageID = runtimeBean.getStringValueAndLockStatus("DB_PROV_UPGRADE_GIIMAGEID");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching DB_PROV_UPGRADE_GIIMAGEID from runtime data." + e.getMessage(), new Object[0]);
		}
		return giImageID;
	}

	public static StringAndLock getDbImageID(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock dbImageID = null;
		try
		{
			dbImageID = runtimeBean.getStringValueAndLockStatus("DB_PROV_UPGRADE_DBIMAGEID");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors occured while fetching DB_PROV_UPGRADE_DBIMAGEID from runtime data." + e.getMessage(), new Object[0]);
		}
		return dbImageID;
	}

	/**
	 * The dispatcher location is never set by the load methods; saveWorkingDirectoryData saves it
	 * unlocked whenever it is not null.
	 */
	public void setRootDispatchLoc(String m_rootDispatchLoc)
	{
		this.m_rootDispatchLoc = m_rootDispatchLoc;
	}

	public String getRootDispatchLoc()
	{
		return this.m_rootDispatchLoc;
	}

	public void setPreStage(boolean m_preStage)
	{
		this.m_preStage = m_preStage;
	}

	public boolean isPreStage()
	{
		return this.m_preStage;
	}
}
