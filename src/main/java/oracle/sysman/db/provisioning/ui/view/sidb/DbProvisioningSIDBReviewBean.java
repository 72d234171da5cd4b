/*
 * Builds the read-only data for a provisioning review page from a procedure configuration. Once a
 * configuration is set, it reads named configuration variables into display rows for destination
 * homes, sources, ASM disk groups and OS groups. It then takes the selected hosts from the
 * page-flow model and asks the platform lookup whether the first host is Windows.
 * setProcedureConfiguration runs these three steps in a fixed order, and the Windows step depends
 * on the host list from the step before it. While rows are built, each required value passes
 * through checkAndUpdateSubmitOption, so enableSubmit ends false if any of them was null or empty.
 */
package oracle.sysman.db.provisioning.ui.view.sidb;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvModel;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetData;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.model.sidb.dp.rb.DbProvisioningDPErrMsg;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Page bean whose getters expose the values cached by the last rebuild; apart from the compliance
 * standard, notifications and CVU location, no getter reads the configuration again.
 */
public class DbProvisioningSIDBReviewBean implements
		DbProvisioningUIPageInterface {
	/**
	 * Every variable read goes through this object without a null check, so the rebuild only runs
	 * after setProcedureConfiguration has stored a non-null value.
	 */
	private ProcedureConfiguration procedureConfiguration; // collected
															// configuration
															// data
	private String hostsSelected; // target hosts from target selector
	private String additionalParams; // Addl params if any from conf page
	private String giAdditionalParams;
	private String workDir; // work dir location from config page
	/**
	 * Each row has five columns: label, base location, home location, normal credential and root
	 * credential. There is one row for the grid infrastructure part and one for the database part.
	 */
	private List<List<String>> destData; // dst OH data from config page
	private boolean deploySiha; // deploy mode refered later for select what data
								// is displayed
	private boolean deployDb; // deploy mode refered later for select what data
								// is displayed
	private boolean configureAsm; // configure mode refered later for select
									// what data is displayed
	private boolean configureDb; // configure mode refered later for select what
									// data is displayed
	private String sourceType; // Source type refered later for select which
								// source data is displayed
	private List<List<String>> sourceData; // Source OH/component data from
											// conf page
	private List<List<String>> asmData; // ASM disk data from config page
	private String asmListenerPort; // ASM Listener Port from config page
	private String asmSPFile; // ASM diskspfile location from config page
	private String asmfdConfig; // ASMFD Config value
	/**
	 * Turns resource ids into display labels; getResString uses its get method, while the OS group
	 * rows use getResourceString.
	 */
	private DbProvisioningResourceMapperBean resMapper = new DbProvisioningResourceMapperBean();
	// list of hosts selected
	private List<DbProvisioningTargetData> hostList;
	// list of OS groups
	private List<List<String>> groupList;
	// pause after prereq option
	private String prereqOnlyDP;
	// cleared when any required value is missing; controls the submit button
	private boolean enableSubmit = true;
	/**
	 * Filled only when getComplianceStandard is called, never during the rebuild.
	 */
	private String complianceStandard;
	// will be set once the first host of target list is known
	private boolean windows = false;
	/**
	 * Assigned only when the Windows security options match in the rebuild; otherwise it keeps its
	 * earlier value, initially null.
	 */
	private String winsecUser;
	private List<String> notifications;
	/**
	 * The rebuild refreshes this and cvuFromOH, and getCvuUsageLocation combines them into
	 * cvuUsageLocation.
	 */
	private String customCvuComp;
	private String cvuUsageLocation;
	private String cvuFromOH;

	/**
	 * Casts whatever resMapper.get returns to String, so a non-string entry would fail here with a
	 * ClassCastException.
	 */
	private String getResString(String resID) {
		return (String) resMapper.get(resID);
	}

	/**
	 * Turns an internal software library path into the component path in the client locale. The
	 * input comes back unchanged when the manager is null, the value is empty, no URN matches, or
	 * a ComponentException or SQLException is raised.
	 */
	private String updateDisplayNameForComps(String val) {
		String retVal = val;
		ComponentManager compMgr = null;

		// Sets the provisioning request context from the current connection and EM user before the
		// component manager is fetched and queried.
		try {
			// initialize provisioning request context
			ProvisioningRequest
					.setContext(new DbProvSwlibProvisionContext(
							EMExecutionContext.getExecutionContext()
									.getConnection(), EMExecutionContext
									.getExecutionContext().getEMUser()));
			compMgr = ComponentManagerFactory.getInstance()
					.getComponentManager();

			if (null != compMgr && !DbProvCommonUtil.isNullOrEmpty(val)) {
				URN compUrn = compMgr.getURNForInternalPath(val);
				if (null != compUrn) {
					retVal = compMgr.getComponentPath(compUrn,
							NLSUtil.getClientLocale());
				}
			}

		} catch (ComponentException e) {
			// ignore
		} catch (SQLException e) {
			// ignore
		}

		return retVal;
	}

	/**
	 * Maps null to "" so callers can add the result to rows and compare it with equals without
	 * null checks; checkAndUpdateSubmitOption still treats "" as missing.
	 */
	private String getDPVariable(String dpVarName) {
		String retValue = DbProvCommonProcedureUtil.getVariableValueAsString(
				procedureConfiguration.getConfigData(), dpVarName);
		if (DbProvCommonUtil.isNullOrEmpty(retValue)) {
			retValue = "";
		}
		return retValue;
	}

	/**
	 * Submit can only go from enabled to disabled here; once any required value is null or empty
	 * it stays false until updateDataFromDPVariables enables it again for the next rebuild.
	 */
	private void checkAndUpdateSubmitOption(String value) {
		// Example: checking "host1", then "", then "x" leaves enableSubmit false after the second
		// call, and the third call cannot restore it.
		if (enableSubmit) {
			if (DbProvCommonUtil.isNullOrEmpty(value)) {
				enableSubmit = false;
			}
		}
	}
	
        /**
         * Looks up the name through the database connection on every call, passing "" when
         * DB_INS_CS_GUID is unset. On SQLException it falls back to the literal "None Selected".
         */
        public String getComplianceStandard() {
		try{
			String csGuidStr = getDPVariable("DB_INS_CS_GUID");
			complianceStandard = getComplianceStandardName(csGuidStr);
		}catch(SQLException ex){
			complianceStandard = "None Selected";
		}
		return complianceStandard;
	}
	private String getComplianceStandardName(String cs) throws SQLException{
	return  DbProvCommonUtil.getCSNameFromCSGUID(EMExecutionContext.getExecutionContext()
									.getConnection(),cs);
	}

	// Update data based on DP configuration variables
	private void updateDataFromDPVariables() {
		String configureMode;
		String deployMode;
		// Each rebuild starts from enabled, because the checks below can only clear the flag.
		enableSubmit = true;
		// Hosts selected
		hostsSelected = DbProvCommonProcedureUtil.getVariableValueAsString(
				procedureConfiguration.getConfigData(), "TARGET_HOST_LIST");
		// check if the submit button will be enabled
		checkAndUpdateSubmitOption(hostsSelected);

		// The match ignores case: DEPLOY_BOTH sets both flags, DEPLOY_DB only deployDb, DEPLOY_GI
		// only deploySiha. An empty or unknown mode leaves both false, and the flags are reset
		// first so values from an earlier rebuild do not carry over.
		deployMode = DbProvCommonProcedureUtil.getVariableValueAsString(
				procedureConfiguration.getConfigData(), "DEPLOY_MODE");
		// Deploy mode to know deployment opeartions done
		deploySiha = false;
		deployDb = false;
		if (!DbProvCommonUtil.isNullOrEmpty(deployMode)) {
			if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0) {
				deploySiha = true;
				deployDb = true;
			}
			if (deployMode.compareToIgnoreCase("DEPLOY_DB") == 0) {
				deployDb = true;
			}
			if (deployMode.compareToIgnoreCase("DEPLOY_GI") == 0) {
				deploySiha = true;
			}
		}
		// configure mode to know various configuration being done
		configureMode = DbProvCommonProcedureUtil.getVariableValueAsString(
				procedureConfiguration.getConfigData(), "CONFIGURE_MODE");
		// Same scheme as deploy mode: CONFIGURE_BOTH, CONFIGURE_DB or CONFIGURE_ASM, compared
		// without case; anything else leaves both flags false.
		configureAsm = false;
		configureDb = false;
		if (!DbProvCommonUtil.isNullOrEmpty(configureMode)) {
			if (configureMode.compareToIgnoreCase("CONFIGURE_BOTH") == 0) {
				configureAsm = true;
				configureDb = true;
			}
			if (configureMode.compareToIgnoreCase("CONFIGURE_DB") == 0) {
				configureDb = true;
			}
			if (configureMode.compareToIgnoreCase("CONFIGURE_ASM") == 0) {
				configureAsm = true;
			}
		}

		// rows is reassigned to a fresh list before each table row, so no list is shared between
		// two rows.
		List<String> rows = new ArrayList<String>();
		// Destination OH details
		destData = new ArrayList<List<String>>();
		/* Destination path for deploy or configure operations */
		if (deploySiha || configureAsm) {
			rows = new ArrayList<String>();
			rows.add(getResString("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
			rows.add(getDPVariable("GI_ORACLE_BASE_LOC"));
			rows.add(getDPVariable("GI_ORACLE_HOME_LOC"));
			// The named credential is preferred and the preferred credential set is the fallback,
			// and the root credential follows the same rule. If both are unset the cell holds "",
			// which later disables submit.
			String normalCredname = getDPVariable("GI_HOST_NORMAL_CREDNAMES");
			if (!DbProvCommonUtil.isNullOrEmpty(normalCredname)) {
				rows.add(getDPVariable("GI_HOST_NORMAL_CREDNAMES"));
			} else {
				rows.add(getDPVariable("GI_HOST_PREF_CRED_SET"));
			}
			String privCredname = getDPVariable("GI_HOST_ROOT_CREDNAMES");
			if (!DbProvCommonUtil.isNullOrEmpty(privCredname)) {
				rows.add(getDPVariable("GI_HOST_ROOT_CREDNAMES"));
			} else {
				rows.add(getDPVariable("GI_HOST_ROOT_PREF_CRED_SET"));
			}
			destData.add(rows);
		}
		if (deployDb || configureDb) {
			rows = new ArrayList<String>();
			rows.add(getResString("DB_PROV_COMMON_ORACLE_DATABASE"));
			rows.add(getDPVariable("DB_ORACLE_BASE_LOC"));
			rows.add(getDPVariable("DB_ORACLE_HOME_LOC"));
			String normalCredname = getDPVariable("DB_HOST_NORMAL_CREDNAMES");
			if (!DbProvCommonUtil.isNullOrEmpty(normalCredname)) {
				rows.add(getDPVariable("DB_HOST_NORMAL_CREDNAMES"));
			} else {
				rows.add(getDPVariable("DB_HOST_PREF_CRED_SET"));
			}
			String privCredname = getDPVariable("DB_HOST_ROOT_CREDNAMES");
			if (!DbProvCommonUtil.isNullOrEmpty(privCredname)) {
				rows.add(getDPVariable("DB_HOST_ROOT_CREDNAMES"));
			} else {
				rows.add(getDPVariable("DB_HOST_ROOT_PREF_CRED_SET"));
			}
			destData.add(rows);
		}

		// Every destination cell is required. With no rows at all, as when neither deploy nor
		// configure flag is set, the explicit null check disables submit, so such a configuration
		// cannot be submitted.
		if (null != destData && destData.size() > 0) {
			for (List<String> list : destData) {
				if (null != list && list.size() > 0) {
					for (String sVal : list) {
						checkAndUpdateSubmitOption(sVal);
					}
				} else {
					// add null so submit button will not get enabled.
					checkAndUpdateSubmitOption(null);
				}
			}
		} else {
			// add null so submit button will not get enabled.
			checkAndUpdateSubmitOption(null);
		}
		// The credential is chosen only when the security user option is exactly "true" and the
		// decline option exactly "false"; the named credential wins over the preferred credential
		// set.
		if ("true".equals(getDPVariable("DB_WINDOWS_SECURITY_USER_OPTION"))
				&& "false".equals(getDPVariable("DB_DECLINE_SECURITY_OPTION"))) {
			if (DbProvCommonUtil
					.isNullOrEmpty(getDPVariable("DB_WINDOWS_SECURE_NAMEDCRED")))
				winsecUser = getDPVariable("DB_WINDOWS_SECURE_PREFCREDSET");
			else
				winsecUser = getDPVariable("DB_WINDOWS_SECURE_NAMEDCRED");

		}
		// Additional params
		additionalParams = getDPVariable("ADDITIONAL_PARAM");

		// Refreshed only when the grid infrastructure part is active; otherwise the earlier value
		// stays.
		if (deploySiha || configureAsm) {
			// Additional params
			giAdditionalParams = getDPVariable("GI_ADDITIONAL_PARAM");
		}

		// Work dir params
		workDir = getDPVariable("WORK_DIR_LOC");
		checkAndUpdateSubmitOption(workDir);

		// Source selection type
		sourceType = getDPVariable("SOURCE_TYPE");
		// An empty SOURCE_TYPE is defaulted to SOFTWARE_LIBRARY. A LockedVariableException is
		// ignored, and the re-read below then yields "" and disables submit.
		if (DbProvCommonUtil.isNullOrEmpty(sourceType)) {
			try {
				// defaulting to software library
				DbProvCommonProcedureUtil.setStringValueToDPVariable(
						procedureConfiguration.getConfigData(), "SOURCE_TYPE",
						"SOFTWARE_LIBRARY", false);
			} catch (LockedVariableException lockEx) {
				// ignore for now
			}
		}
		// Re-read so sourceType reflects what is actually stored after the default attempt.
		sourceType = getDPVariable("SOURCE_TYPE");
		// check if the submit button will be enabled
		checkAndUpdateSubmitOption(sourceType);
		sourceData = new ArrayList<List<String>>();
		rows = new ArrayList<String>();
		// INSTALLED_HOME rows have four columns: label, reference host, source home and exclude
		// pattern. SOFTWARE_LIBRARY rows have two: label and component display path. Any other
		// type adds no rows.
		if ((sourceType != null)
				&& (sourceType.compareToIgnoreCase("INSTALLED_HOME") == 0)) {
			if (deploySiha) {
				rows = new ArrayList<String>();
				rows.add(getResString("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
				rows.add(getDPVariable("GI_REF_HOST_NAME"));
				rows.add(getDPVariable("SOURCE_GI_HOME_LOC"));
				rows.add(getDPVariable("GI_FILE_EXCLUDE_PATTERN"));
				sourceData.add(rows);
			}
			if (deployDb) {
				rows = new ArrayList<String>();
				rows.add(getResString("DB_PROV_COMMON_ORACLE_DATABASE"));
				rows.add(getDPVariable("DB_REF_HOST_NAME"));
				rows.add(getDPVariable("SOURCE_DB_HOME_LOC"));
				rows.add(getDPVariable("DB_FILE_EXCLUDE_PATTERN"));
				sourceData.add(rows);
			}
		} else if ((sourceType != null)
				&& (sourceType.compareToIgnoreCase("SOFTWARE_LIBRARY") == 0)) {
			if (deploySiha) {
				rows = new ArrayList<String>();
				rows.add(getResString("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
				rows.add(updateDisplayNameForComps(getDPVariable("GI_COMPONENT")));
				sourceData.add(rows);
			}
			if (deployDb) {
				rows = new ArrayList<String>();
				rows.add(getResString("DB_PROV_COMMON_ORACLE_DATABASE"));
				rows.add(updateDisplayNameForComps(getDPVariable("DB_COMPONENT")));
				sourceData.add(rows);
			}

		}

		// Every source cell is required, including the exclude pattern, so an empty pattern or an
		// unknown source type with no rows disables submit.
		if (null != sourceData && sourceData.size() > 0) {
			for (List<String> list : sourceData) {
				if (null != list && list.size() > 0) {
					for (String sVal : list) {
						checkAndUpdateSubmitOption(sVal);
					}
				} else {
					// add null so submit button will not get enabled.
					checkAndUpdateSubmitOption(null);
				}
			}
		} else {
			// add null so submit button will not get enabled.
			checkAndUpdateSubmitOption(null);
		}

		// Reset on every rebuild, so only configure-ASM runs show disk group rows.
		asmData = new ArrayList<List<String>>();
		/* ASM data only for configure operations */
		if (configureAsm) {
			// ASM Disk Data
			String sDiskGroupNames = getDPVariable("DISK_GROUP_NAMES");
			String sDiskList = getDPVariable("ASM_DISK_LISTS");
			String sDiskRedundancy = getDPVariable("REDUNDANCYS");

			// Names and redundancies are split on commas and disk lists on colons. If each splits
			// into two items, two rows of name, disks and redundancy are built; counts of 2, 2 and
			// 1 build no rows.
			List<String> asmDiskGroupNameList = DbProvCommonUtil.explodeString(
					sDiskGroupNames, ",");
			List<String> asmDiskStringList = DbProvCommonUtil.explodeString(
					sDiskList, ":");
			List<String> asmDiskRedList = DbProvCommonUtil.explodeString(
					sDiskRedundancy, ",");
			if (null != asmDiskGroupNameList && null != asmDiskStringList
					&& null != asmDiskRedList) {
				if ((asmDiskGroupNameList.size() == asmDiskStringList.size())
						&& (asmDiskRedList.size() == asmDiskStringList.size())
						&& (asmDiskGroupNameList.size() == asmDiskRedList
								.size())) {
					for (int i = 0; i < asmDiskGroupNameList.size(); i++) {
						rows = new ArrayList<String>();
						rows.add(asmDiskGroupNameList.get(i));
						rows.add(asmDiskStringList.get(i));
						rows.add(asmDiskRedList.get(i));
						asmData.add(rows);
					}
				}
			}

			// An ASM configuration that produced no rows, such as one with mismatched counts,
			// disables submit through the null check.
			if (null != asmData && asmData.size() > 0) {
				for (List<String> list : asmData) {
					if (null != list && list.size() > 0) {
						for (String sVal : list) {
							checkAndUpdateSubmitOption(sVal);
						}
					} else {
						// add null so submit button will not get enabled.
						checkAndUpdateSubmitOption(null);
					}
				}
			} else {
				// add null so submit button will not get enabled.
				checkAndUpdateSubmitOption(null);
			}

			// ASM disk spfile
			asmSPFile = getDPVariable("ASM_DISK_SPFILE");
			// The spfile location, ASMFD setting and listener port are all required when ASM is
			// configured.
			checkAndUpdateSubmitOption(asmSPFile);

			// ASM fd config
			asmfdConfig = getDPVariable("CONFIGURE_ASMFD");
			checkAndUpdateSubmitOption(asmfdConfig);

			// ASM Listener port
			asmListenerPort = getDPVariable("LISTENER_PORT");
			checkAndUpdateSubmitOption(asmListenerPort);

		}
		// Each row has two columns, label and group. The inventory row always comes first, ASM
		// rows follow for grid deployment and database rows for database deployment. Group values
		// never affect enableSubmit.
		groupList = new ArrayList<List<String>>();
		List<String> groupRows = new ArrayList<String>();
		groupRows.add(resMapper
				.getResourceString("DB_PROV_OS_GROUP_INVENTORY"));
		groupRows.add(getDPVariable("OINSTALL_GROUP"));
		groupList.add(groupRows);

		// ASM groups
		if (deploySiha) {
			groupRows = new ArrayList<String>();
			groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_ASMDBA"));
			groupRows.add(getDPVariable("ASMDBA_GROUP"));
			groupList.add(groupRows);

			groupRows = new ArrayList<String>();
			groupRows.add(resMapper
					.getResourceString("DB_PROV_OS_GROUP_ASMOPER"));
			groupRows.add(getDPVariable("ASMOPER_GROUP"));
			groupList.add(groupRows);

			groupRows = new ArrayList<String>();
			groupRows.add(resMapper
					.getResourceString("DB_PROV_OS_GROUP_ASMADMIN"));
			groupRows.add(getDPVariable("OSASM_GROUP"));
			groupList.add(groupRows);
		}

		if (deployDb) {
			groupRows = new ArrayList<String>();
			groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_DBA"));
			groupRows.add(getDPVariable("OSDBA_GROUP"));
			groupList.add(groupRows);

			groupRows = new ArrayList<String>();
			groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OPER"));
			groupRows.add(getDPVariable("OSOPER_GROUP"));
			groupList.add(groupRows);
			// The backup, Data Guard, key management and RAC group rows appear only when their
			// variable is set, so older configurations without them show fewer rows.
			String tmpval = getDPVariable("OSBACKUPDBA_GROUP");
			if (tmpval != ""){
			groupRows = new ArrayList<String>();
			groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSBACKUPDBA"));
			groupRows.add(tmpval);
			groupList.add(groupRows);
			}

		        tmpval = getDPVariable("OSDGDBA_GROUP");
			if (tmpval != ""){
			groupRows = new ArrayList<String>();
			groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSDGDBA"));
			groupRows.add(tmpval);
			groupList.add(groupRows);
			}

	                tmpval = getDPVariable("OSKMDBA_GROUP");
			if (tmpval != ""){
			groupRows = new ArrayList<String>();
			groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSKMDBA"));
			groupRows.add(tmpval);
			groupList.add(groupRows);
			}

	                tmpval = getDPVariable("OSRACDBA_GROUP");
			if (tmpval != ""){
			groupRows = new ArrayList<String>();
			groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSRACDBA"));
			groupRows.add(tmpval);
			groupList.add(groupRows);
			}
	        
		}
		// cvuFromOH is never null after a rebuild, since getDPVariable returns "" for unset
		// values; getCvuUsageLocation relies on that.
		prereqOnlyDP = getDPVariable("PAUSE_AFTER_PREREQ");
		cvuFromOH = getDPVariable("RUN_CVU_FROM_OH");
                customCvuComp = getDPVariable("CUSTOM_CVU_COMP");
	}

	public String getPrereqOnlyDP() {
		return prereqOnlyDP;
	}

	/**
	 * Order matters: the variables are read first, then the host list is loaded, and
	 * setWindowsFlag needs that list. A null configuration is stored but skips the rebuild, so
	 * derived fields keep their earlier values.
	 */
	public void setProcedureConfiguration(
			ProcedureConfiguration procedureConfiguration) {
		this.procedureConfiguration = procedureConfiguration;
		if (null != procedureConfiguration) {
			updateDataFromDPVariables();
			getTargetSelectorData();
			setWindowsFlag();
		}
	}

	/**
	 * Throws EMSystemException when no host list is known. Only the first host's platform is
	 * checked, and the flag changes only when exactly one platform result returns. An SQLException
	 * is wrapped in the same localized error.
	 */
	private void setWindowsFlag() {
		if (null == getHostList()) {
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
							"DP_ERR_TGT_PLAT_GET_ERR"),
					new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
							"DP_ERR_TGT_PLAT_GET_ERR"));

		}
		try {
			DbProvisioningTargetData tgtData = getHostList().get(0);
			List<String> hostList = new ArrayList<String>();
			hostList.add(tgtData.getHostName());
			List<DbProvCommonPlatform> resultPlatformObject = DbProvCommonTargetUtil
					.getPlatformDetails(EMExecutionContext
							.getExecutionContext().getConnection(), hostList);
			if (null != resultPlatformObject && resultPlatformObject.size() == 1) {
				DbProvCommonPlatform resultPlatform = resultPlatformObject
						.get(0);
				windows = DbProvCommonTargetUtil.isWindows(resultPlatform
						.getAruId());
			}
		} catch (SQLException e) {
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
							"DP_ERR_TGT_PLAT_GET_ERR"),
					new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
							"DP_ERR_TGT_PLAT_GET_ERR"),
					e);
		}

	}

	/**
	 * Reads the configure model from page-flow scope and replaces hostList only with a non-empty
	 * target list. Otherwise the earlier list stays, or null on first use, which makes
	 * setWindowsFlag throw.
	 */
	private void getTargetSelectorData() {
		Object configureModelObject = DbProvCommonUIUtil.getEMObject(
				"pageFlowScope.configureProvModel", false);
		if (null != configureModelObject) {
			DbProvisioningConfigureProvModel model = (DbProvisioningConfigureProvModel) configureModelObject;
			if (null != model) {
				DbProvisioningTargetDataList targetData = model.getTargetData();
				if (null != targetData) {
					if (null != targetData.getTargetList()
							&& targetData.getTargetList().size() > 0) {
						hostList = targetData.getTargetList();
					}
				}
			}
		}

	}

	public ProcedureConfiguration getProcedureConfiguration() {
		return procedureConfiguration;
	}

	public String getHostsSelected() {
		return hostsSelected;
	}

	public String getAdditionalParams() {
		return additionalParams;
	}

	public String getWorkDir() {
		return workDir;
	}

	public List<List<String>> getDestData() {
		return destData;
	}

	public List<List<String>> getSourceData() {
		return sourceData;
	}

	public DbProvisioningResourceMapperBean getResMapper() {
		return resMapper;
	}

	public String getSourceType() {
		return sourceType;
	}

	public List<List<String>> getAsmData() {
		return asmData;
	}

	public boolean isDeploySiha() {
		return deploySiha;
	}

	public boolean isDeployDb() {
		return deployDb;
	}

	public boolean isConfigureAsm() {
		return configureAsm;
	}

	public boolean isConfigureDb() {
		return configureDb;
	}

	public String getAsmListenerPort() {
		return asmListenerPort;
	}

	public String getAsmSPFile() {
		return asmSPFile;
	}

	public String getAsmfdConfig() {
		return asmfdConfig;
	}

	/**
	 * Reflects the last rebuild; see checkAndUpdateSubmitOption for how it is cleared.
	 */
	public boolean isEnableSubmit() {
		return enableSubmit;
	}

	public List<DbProvisioningTargetData> getHostList() {
		return hostList;
	}

	public List<List<String>> getGroupList() {
		return groupList;
	}

	@Override
	public boolean doValidation() {
		// Always validate successfully
		return true;
	}

	/**
	 * Returns the constant 0 whatever the data holds.
	 */
	@Override
	public int getPageConfigStatus() {
		return 0;
	}

	/**
	 * Does nothing; the bean's data is refreshed only through setProcedureConfiguration.
	 */
	@Override
	public void updateData() {
	}

	/**
	 * Reports no messages at any severity.
	 */
	@Override
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
		return Collections.emptyList();
	}

	/**
	 * Does nothing; this page saves no state of its own.
	 */
	@Override
	public void processSave() {
	}

	public boolean isWindows() {
		return windows;
	}

	public String getWinsecUser() {
		return winsecUser;
	}

	/**
	 * The stored list is not used by getNotifications, which rebuilds its result from the
	 * configuration.
	 */
	public void setNotifications(List<String> notifications) {
		this.notifications = notifications;
	}

	/**
	 * Copies the configuration's notify states, skips null entries and turns each one into text in
	 * the client locale. With no configuration or no states it returns an empty list.
	 */
	public List<String> getNotifications() {
		List<String> statusStringList = new ArrayList<String>();

		if (procedureConfiguration != null && procedureConfiguration.getNotifyStates() != null) {
			List<Status> statusList = new ArrayList<Status>(
					procedureConfiguration.getNotifyStates());

			// Example: states [A, null, B] give two strings, for A and B in that order.
			for (int i = 0; i < statusList.size(); i++) {
				if (statusList.get(i) != null)
					statusStringList.add(statusList.get(i).getString(
							DbProvCommonUIUtil.getClientLocale()));
			}
		}
		return statusStringList;

	}

	public void setGiAdditionalParams(String giAdditionalParams) {
		this.giAdditionalParams = giAdditionalParams;
	}

	public String getGiAdditionalParams() {
		return giAdditionalParams;
	}
	public void setCustomCvuComp(String customCvuComp) {
                this.customCvuComp = customCvuComp;
        }
 
        public String getCustomCvuComp() {
                return customCvuComp;
        }
 
        public void setCvuUsageLocation(String cvuUsageLocation) {
                this.cvuUsageLocation = cvuUsageLocation;
        }
 
        /**
         * "true" selects the Oracle home label. "false" selects the custom label when a custom CVU
         * component is set, or the ARU label when it is not. Any other value keeps the earlier
         * result. It expects cvuFromOH to have been set by the rebuild or setCvuFromOH first.
         */
        public String getCvuUsageLocation() {
                if (cvuFromOH.equalsIgnoreCase("false")
                               && !DbProvCommonUtil.isNullOrEmpty(customCvuComp)) {
                      cvuUsageLocation = resMapper
                               .getResourceString("EXECUTE_CVU_CUSTOM");
                }
                if (cvuFromOH.equalsIgnoreCase("true")) {
                      cvuUsageLocation = resMapper
                               .getResourceString("EXECUTE_CVU_OH");

               }
                if (cvuFromOH.equalsIgnoreCase("false")
                               && DbProvCommonUtil.isNullOrEmpty(customCvuComp)) {
                     cvuUsageLocation = resMapper
                               .getResourceString("EXECUTE_CVU_ARU");
                }

                return cvuUsageLocation;
        }
 
        /**
         * The next rebuild overwrites this with RUN_CVU_FROM_OH.
         */
        public void setCvuFromOH(String cvuFromOH) {
                this.cvuFromOH = cvuFromOH;
        }
 
        public String getCvuFromOH() {
                return cvuFromOH;
        }


}
