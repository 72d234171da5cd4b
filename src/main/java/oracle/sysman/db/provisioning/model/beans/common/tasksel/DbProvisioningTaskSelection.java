/*
 * Holds the task choices of a database provisioning interview and moves them to and from a
 * ConfigData variable set. The choices are which software to deploy (grid infrastructure,
 * database), what to configure (ASM, database), the platform, the product versions and the RAC
 * creation mode. updateBeanFromDP stores the ConfigData and decodes its variables into the fields
 * through setData, and saveBeanToDP encodes the fields back, so the ConfigData must be supplied
 * before saving. Platform and version choices for the page come from provisioning metadata or the
 * platform DAO via getAllPlatforms and getVersionsFromProduct. The after12cDP and singleInstance
 * flags decide which extra variables are read and written.
 */
package oracle.sysman.db.provisioning.model.beans.common.tasksel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.DbProvisioningPlatformDetails;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.api.PlatformDetails;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonVersionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningTaskSelection extends DbProvisioningBaseBean {

	/**
	 * Both deploy flags start true, but setData resets them to false before decoding DEPLOY_MODE,
	 * so these defaults only last until the first updateBeanFromDP.
	 */
	private boolean deployGi = true;
	private boolean deployDb = true;

	private boolean configureAsm = true;
	private boolean configureDb = false;

	/**
	 * Only "CreateRACDatabase" or "CreateRACOneNode", matched ignoring case, are written back to
	 * RAC_DBCA_MODE; any other value leaves that variable as it was.
	 */
	private String racDbcaMode = "CreateRACDatabase";

	private boolean racOneRendered = true;

	/**
	 * Gates reading and writing of the version, platform and group version variables, and,
	 * together with a non single instance setup, the RAC variables.
	 */
	private boolean after12cDP = false;

	private DbProvisioningProfile selectedProfile;

	/**
	 * Null until setDpBean or updateBeanFromDP runs; setData and saveBeanToDP both read and write
	 * through it.
	 */
	private ConfigData dpBean;

	/**
	 * When true, setData does not switch the configure flags on by default for an empty
	 * CONFIGURE_MODE.
	 */
	private boolean disableSelection = false;

	/**
	 * Taken from the lock state of DEPLOY_MODE, passed as the lock flag when the mode, install
	 * option and RAC variables are written, and reported by isAllVarsLocked.
	 */
	private boolean lockTaskSelection = false;

	private boolean inContextLaunch = false;
	/**
	 * True only when both DEPLOY_MODE and CONFIGURE_MODE are empty; it enables the all-true
	 * defaults for the deploy and configure flags.
	 */
	private boolean isOOB = true;

	private boolean singleInstance = true;

	/**
	 * Default ARU id; getPlatformAruIdSelected and setDefaultValue restore this same value.
	 */
	private String platformAruIdSelected = "226";
	private DbProvisioningPlatformDetails plaformDetailsSelected = null;

	/**
	 * Null until chosen; getVersionsFromProduct uses null to mean no choice yet and then picks the
	 * first listed version.
	 */
	private String versionSelected = null;

	/**
	 * Only stored and returned here.
	 */
	private boolean versionChanged = false;
	private boolean platformChanged = false;

	private String giVersion = "12.1.0.1.0";
	private String dbVersion = "12.1.0.1.0";

	/**
	 * Cache of platforms read from metadata; once it holds entries, parseInstallMediaPlatforms
	 * returns without reloading.
	 */
	private ArrayList<DbProvisioningPlatformDetails> platFormList = new ArrayList<DbProvisioningPlatformDetails>();

	/**
	 * Null until filterPlatformList runs, and reset to null by setDefaultValue.
	 */
	private ArrayList<DbProvisioningPlatformDetails> filterdPlatFormList = null;

	/**
	 * Replaced as a whole by getVersionsFromProduct rather than appended to.
	 */
	private ArrayList<String> versionList = new ArrayList<String>();

	private boolean showVersionSel = true;

	/**
	 * When set for a non single instance setup, saveBeanToDP may keep the current GI version and
	 * writes CLUSTER_NAME.
	 */
	private String existingCrsName = null;

	public static final String DBPROV_APPLN_TYPE_METADATA = "DBPROV";
	public static final String DEFAULT_PLUGIN_VERSION = "11.2.0.1.0";
	/**
	 * Names of metadata properties; only the ARU id list is read in the code shown.
	 */
	private static final String INSTALLATION_MEDIA_ARUID_LIST = "INSTALLATION_MEDIA_ARUID_LIST";
	private static final String INSTALLATION_MEDIA_PRODUCT_LIST = "INSTALLATION_MEDIA_PRODUCT_LIST";
	/**
	 * Configuration property which, when true, makes getVersionsFromProduct use the metadata test
	 * versions instead of the supported ones.
	 */
	private static final String DBPROV_SET_TEST_DBVERSIONS = "oracle.sysman.db.provision.set_test_dbversions";

	private static Logger m_log = Logger.getLogger(DbProvisioningTaskSelection.class);

	public DbProvisioningTaskSelection() {
		m_log.info(" DbProvisioningTaskSelection", new Object[0]);
	}

	public void setDeployGi(boolean deploySiha) {
		this.deployGi = deploySiha;
	}

	public boolean isDeployGi() {
		return deployGi;
	}

	public void setDeployDb(boolean deployDb) {
		this.deployDb = deployDb;
	}

	public boolean isDeployDb() {
		return deployDb;
	}

	public void setConfigureAsm(boolean configureSiha) {
		this.configureAsm = configureSiha;
	}

	public boolean isConfigureAsm() {
		return configureAsm;
	}

	public void setConfigureDb(boolean configureDb) {
		this.configureDb = configureDb;
	}

	public boolean isConfigureDb() {
		return configureDb;
	}

	public void setRacDbcaMode(String racDbcaMode) {
		this.racDbcaMode = racDbcaMode;
	}

	public String getRacDbcaMode() {
		return racDbcaMode;
	}

	public void setAfter12cDP(boolean after12cDP) {
		this.after12cDP = after12cDP;
	}

	public boolean isAfter12cDP() {
		return after12cDP;
	}

	public void setDpBean(ConfigData dpBean) {
		this.dpBean = dpBean;
	}

	@SuppressWarnings("static-access")
	private void setData() {
		m_log.info(" DbProvisioningSoftwareSelectionBean  set data ", new Object[0]);
		String deployMode = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "DEPLOY_MODE");

		String configureMode = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "CONFIGURE_MODE");
		// RAC_DBCA_MODE is only read for a post-12c multi-instance setup, and an empty value keeps
		// the current mode.
		if (this.isAfter12cDP() && !this.isSingleInstance()) {
			String dbcaMode = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "RAC_DBCA_MODE");
			if (!DbProvCommonUtil.isNullOrEmpty(dbcaMode)) {
				this.racDbcaMode = dbcaMode;
			}
		}

		// Each of these four variables overrides its field only when it is non-empty, so defaults
		// or earlier values survive missing variables.
		if (isAfter12cDP()) {
			String giVersion = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "GI_PRODUCT_VERSION");
			if (!DbProvCommonUtil.isNullOrEmpty(giVersion)) {
				this.giVersion = giVersion;
			}

			String dbVersion = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "DB_PRODUCT_VERSION");
			if (!DbProvCommonUtil.isNullOrEmpty(dbVersion)) {
				this.dbVersion = dbVersion;
			}

			String platformAruId = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "PLATFORM_ARUID");
			if (!DbProvCommonUtil.isNullOrEmpty(platformAruId)) {
				this.platformAruIdSelected = platformAruId;
			}

			String groupVersion = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "GROUP_VERSION");
			if (!DbProvCommonUtil.isNullOrEmpty(groupVersion)) {
				this.versionSelected = groupVersion;
			}
		}

		isOOB = DbProvCommonUtil.isNullOrEmpty(deployMode) && DbProvCommonUtil.isNullOrEmpty(configureMode);

		lockTaskSelection = DbProvCommonProcedureUtil.isVariableLocked(dpBean, "DEPLOY_MODE");

		// Cleared first so that only the decoded mode turns flags on. For example "deploy_db"
		// matches case-insensitively and yields deployDb true and deployGi false; a non-empty
		// value that matches none of the three leaves both false.
		deployGi = false;
		deployDb = false;
		if (!DbProvCommonUtil.isNullOrEmpty(deployMode)) {
			if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0) {
				deployGi = true;
				deployDb = true;
			}
			if (deployMode.compareToIgnoreCase("DEPLOY_DB") == 0) {
				deployDb = true;
			}
			if (deployMode.compareToIgnoreCase("DEPLOY_GI") == 0) {
				deployGi = true;
			}
		} else if (this.isOOB) {
			deployGi = true;
			deployDb = true;
		}

		configureAsm = false;
		configureDb = false;
		if (!DbProvCommonUtil.isNullOrEmpty(configureMode)) {
			if (configureMode.compareToIgnoreCase("CONFIGURE_BOTH") == 0) {
				this.configureAsm = true;
				this.configureDb = true;
			}
			if (configureMode.compareToIgnoreCase("CONFIGURE_DB") == 0) {
				this.configureDb = true;
			}
			if (configureMode.compareToIgnoreCase("CONFIGURE_ASM") == 0) {
				this.configureAsm = true;
			}
		} else if (!this.disableSelection && this.isOOB) {
			this.configureAsm = true;
			this.configureDb = true;
		}

	}

	@Override
	public ConfigData getDpBean() {
		return this.dpBean;
	}

	@Override
	@SuppressWarnings("static-access")
	public void updateBeanFromDP(ConfigData procData) {
		this.setDpBean(procData);
		this.setData();
	}

	@Override
	@SuppressWarnings("static-access")
	public void saveBeanToDP() {
		m_log.info(" DbProvisioningSoftwareSelectionBean  set data ", new Object[0]);
		try {
			// With both flags set the value is DEPLOY_BOTH, with one flag set it is that flag's
			// value, and with neither DEPLOY_MODE is not written, so its old value stays.
			if (this.deployGi && this.deployDb) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "DEPLOY_MODE", "DEPLOY_BOTH",
						this.lockTaskSelection);
			} else {
				if (this.deployGi) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "DEPLOY_MODE", "DEPLOY_GI",
							this.lockTaskSelection);
				}
				if (this.deployDb) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "DEPLOY_MODE", "DEPLOY_DB",
							this.lockTaskSelection);
				}
			}

			// Unlike DEPLOY_MODE, CONFIGURE_MODE is cleared when neither configure flag is set.
			// With only configureAsm set, CONFIGURE_ASM is written and the clear branch is
			// skipped.
			if (this.configureDb && this.configureAsm) {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "CONFIGURE_MODE", "CONFIGURE_BOTH",
						this.lockTaskSelection);
			} else {
				if (this.configureAsm) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "CONFIGURE_MODE", "CONFIGURE_ASM",
							this.lockTaskSelection);
				}
				if (this.configureDb) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "CONFIGURE_MODE", "CONFIGURE_DB",
							this.lockTaskSelection);
				} else if (!this.configureAsm) {
					DbProvCommonProcedureUtil.clearVariableValue(this.dpBean, "CONFIGURE_MODE",
							this.lockTaskSelection);
				}
			}

			if (this.isAfter12cDP() && !this.isSingleInstance()) {
				// CRS_SWONLY is written when grid software is deployed without configuring ASM;
				// otherwise INSTALL_OPTION is set to an empty string.
				if (this.isGISoftwareOnly()) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "INSTALL_OPTION", "CRS_SWONLY",
							this.lockTaskSelection);
				} else {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "INSTALL_OPTION", "",
							this.lockTaskSelection);
				}

				if ("CreateRACDatabase".equalsIgnoreCase(racDbcaMode)) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "RAC_DBCA_MODE",
							"CreateRACDatabase", this.lockTaskSelection);
				} else if ("CreateRACOneNode".equalsIgnoreCase(racDbcaMode)) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "RAC_DBCA_MODE",
							"CreateRACOneNode", this.lockTaskSelection);
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "IS_RAC_ONE", "Y",
							this.lockTaskSelection);
				}

			}

			if (this.isAfter12cDP()) {
				// Without a profile, the GI version follows versionSelected, with one exception.
				// For a non single instance setup with an existing cluster name and neither
				// deployGi nor configureAsm, the GI version only takes versionSelected if it is
				// blank. For example, with giVersion "12.1.0.1.0", versionSelected "12.1.0.2.0"
				// and only deployDb set, the GI version stays "12.1.0.1.0".
				if (null == this.selectedProfile) {
					if (DbProvCommonUtil.isNullOrEmpty(existingCrsName) || isSingleInstance()) {
						setGiVersion(versionSelected);
					} else if (deployGi || configureAsm) {
						setGiVersion(versionSelected);
					} else if (DbProvCommonUtil.isNullOrEmpty(getGiVersion())) {
						setGiVersion(versionSelected);
					}
					setDbVersion(versionSelected);
				} else {
					// With a profile, setVersionSelected copies the profile's GI_VERSION, or
					// DB_VERSION when GI_VERSION is absent, into all three version fields.
					String giVersionProfile = (String) this.selectedProfile.getProfileData().get("GI_VERSION");
					String dbVersionProfile = (String) this.selectedProfile.getProfileData().get("DB_VERSION");
					if (null != giVersionProfile) {
						setVersionSelected(giVersionProfile);
					} else {
						setVersionSelected(dbVersionProfile);
					}
				}

				// These writes always pass false as the lock flag, whatever lockTaskSelection
				// holds.
				DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "PLATFORM_ARUID",
						getPlatformAruIdSelected(), false);
				DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "GROUP_VERSION",
						getVersionSelected(), false);
				DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "GI_PRODUCT_VERSION", getGiVersion(),
						false);
				// Stored as the string "true" or "false".
				DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "VERSION_GREATER_12102",
						Boolean.toString(DbProvCommonUtil.isDb122000AndHigher(getVersionSelected())), false);

				if (deployDb) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "DB_PRODUCT_VERSION",
							getDbVersion(), false);
				}

				if (!DbProvCommonUtil.isNullOrEmpty(existingCrsName) && !isSingleInstance()) {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, "CLUSTER_NAME", existingCrsName,
							false);
				}

			}
		} catch (LockedVariableException e) {
			m_log.severe("Failed to set variables to dp ", e);
		}

	}

	@Override
	public boolean isAllVarsValueSet() {
		// Always reports the values as set, whatever the fields hold.
		return true;
	}

	@Override
	public boolean isAllVarsLocked() {
		return this.lockTaskSelection;
	}

	public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
		this.selectedProfile = selectedProfile;
	}

	public DbProvisioningProfile getSelectedProfile() {
		return selectedProfile;
	}

	/**
	 * Disabling clears configureDb but leaves configureAsm. Re-enabling turns both configure flags
	 * back on only when the selection is unlocked and isOOB holds.
	 */
	public void setDisableSelection(boolean disableSelection) {
		this.disableSelection = disableSelection;
		if (disableSelection) {
			this.configureDb = false;
		} else {
			if (!this.isLockTaskSelection() && this.isOOB) {
				this.configureAsm = true;
				this.configureDb = true;
			}
		}
	}

	public boolean isDisableSelection() {
		return disableSelection;
	}

	public void setLockTaskSelection(boolean lockTaskSelection) {
		this.lockTaskSelection = lockTaskSelection;
	}

	public boolean isLockTaskSelection() {
		return lockTaskSelection;
	}

	public void setInContextLaunch(boolean inContextLaunch) {
		this.inContextLaunch = inContextLaunch;
	}

	public boolean isInContextLaunch() {
		return inContextLaunch;
	}

	public void setSingleInstance(boolean singleInstance) {
		this.singleInstance = singleInstance;
	}

	public boolean isSingleInstance() {
		return singleInstance;
	}

	public void setRacOneRendered(boolean racOneRendered) {
		this.racOneRendered = racOneRendered;
	}

	public boolean isRacOneRendered() {
		return racOneRendered;
	}

	public void setDbVersion(String version) {
		this.dbVersion = version;
	}

	public String getDbVersion() {
		return dbVersion;
	}

	public void setGiVersion(String giVersion) {
		this.giVersion = giVersion;
	}

	public String getGiVersion() {
		return giVersion;
	}

	/**
	 * Overwrites both product versions as well, so a separately chosen GI or DB version is lost.
	 */
	public void setVersionSelected(String versionSelected) {
		setDbVersion(versionSelected);
		setGiVersion(versionSelected);

		this.versionSelected = versionSelected;
	}

	public String getVersionSelected() {
		return versionSelected;
	}

	/**
	 * Metadata is tried first. Only a ProvAppMetadataNotFoundException switches to the DAO list,
	 * which is rebuilt on each call and not cached. Other metadata errors are logged inside the
	 * parse step, and the call returns whatever platFormList holds, possibly an empty list.
	 */
	public ArrayList<DbProvisioningPlatformDetails> getAllPlatforms() {
		try {
			parseInstallMediaPlatforms();
		} catch (ProvAppMetadataNotFoundException pamnfe) {
			return getAllPlatformsFromStrings();
		}
		return getPlatFormList();

	}

	/**
	 * Builds one entry per DAO platform, copying its ARU id and name.
	 */
	private ArrayList<DbProvisioningPlatformDetails> getAllPlatformsFromStrings() {
		ArrayList<DbProvisioningPlatformDetails> list = new ArrayList<DbProvisioningPlatformDetails>();

		DbProvisioningPlatformDetails platformObject = null;

		ArrayList platforms = null;

		try {
			platforms = ProvCommonDAO.getPlatformDetailsForAllPlatforms(getConn());
		} catch (SQLException sqle) {
			m_log.severe("An unrecoverable error has occured. Root cause: ", sqle);
			platforms = new ArrayList();
		}

		// If the DAO call throws SQLException, platforms is left empty. The exception is logged
		// before this loop runs.
		for (int i = 0; i < platforms.size(); i++) {
			PlatformDetails plat = (PlatformDetails) platforms.get(i);

			platformObject = new DbProvisioningPlatformDetails();
			platformObject.setAruId(plat.getAruID());

			platformObject.setName(plat.getPlatformName());
			list.add(platformObject);
		}
		return list;
	}

	@SuppressWarnings("rawtypes")
	public static ArrayList getTestVersions() {
		ArrayList supportedVersions = new ArrayList();
		try {

			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();

			ProvAppMetadataHandlerManager mgr = null;
			ProvAppAdapterFactory mgrFactory = ProvAppAdapterFactory.instance(conn);
			mgr = mgrFactory.getMetadataManager();

			// Get the metadata for DbProv
			ProvAppMetadataDetails metadata = mgr.getApplicationMetadata(
					DbProvisioningTaskSelection.DBPROV_APPLN_TYPE_METADATA, null);

			// Get the metadata for version
			ProvAppVersionProperties version = metadata
					.getVersion(DbProvisioningTaskSelection.DEFAULT_PLUGIN_VERSION);

			// Get the list of test database versions
			ProvAppMetadataProperty prop = version.getProperty("DBCA_TEST_DB_VERS");

			List<String> vers = prop.getPropertyValueAsList();
			if (vers != null) {
				for (String ver : vers) {
					supportedVersions.add(ver);
				}
			}
		} catch (SQLException sqle) {
			m_log.severe("SQL Exception while getting test versions. Root cause: ", sqle);
		} catch (ProvAppIllegalDataFormatException paidfe) {
			m_log.severe("ProvAppIllegalDataFormatException while getting test versions. Root cause: ",
					paidfe);
		} catch (ProvAppMetadataNotFoundException pamnfe) {
			m_log.severe(
					"ProvAppMetadataNotFoundException while getting test versions. Root cause: ", pamnfe);
		} catch (Exception e) {
			m_log.severe("Exception while getting test versions. Root cause: ", e);
		}

		return supportedVersions;
	}

	/**
	 * Picks the version list by product name and replaces versionList with it. Needs a current
	 * FacesContext to read the interview parameter.
	 */
	public ArrayList<String> getVersionsFromProduct(String product) {
		try {

			boolean useTestVersions = false;
			FacesContext context = FacesContext.getCurrentInstance();
			ExternalContext externalContext = context.getExternalContext();
			HttpServletRequest request = (HttpServletRequest) externalContext.getRequest();

			String dbDeployOption = (String) DbProvCommonUtil.getInterviewParam(request,
					"DEPLOY_DATABASE_OPTIONS");

			ConfigManager configManager = ConfigManager.getInstance();

			useTestVersions = configManager.getBooleanProperty(DBPROV_SET_TEST_DBVERSIONS, false);

			// Database and client share the database list, grid infrastructure has its own, and
			// any other product name gets the clusterware list. For each of them, the test
			// versions take over when the configuration property is true.
			if (product.equalsIgnoreCase("Oracle Database")
					|| product.equalsIgnoreCase("Oracle Client")) {
				if (useTestVersions) {
					versionList = getTestVersions();
				} else {
					versionList = (ArrayList<String>) ProvCommonVersionUtil.getSupportDatabaseVersions();
				}
			} else if (product.equalsIgnoreCase("Oracle Grid Infrastructure")) {
				if (useTestVersions) {
					versionList = getTestVersions();
				} else {
					versionList = (ArrayList<String>) ProvCommonVersionUtil.getSupportGridVersions();
				}
			} else {
				if (useTestVersions) {
					versionList = getTestVersions();
				} else {
					versionList = (ArrayList<String>) ProvCommonVersionUtil.getSupportClusterwareVersions();
				}
			}

			// FORCE_DEPLOY_SOFTWARE_ONLY replaces whatever list was chosen above with the GSM
			// versions, regardless of product or test setting.
			if (!DbProvCommonUtil.isNullOrEmpty(dbDeployOption)
					&& "FORCE_DEPLOY_SOFTWARE_ONLY".equals(dbDeployOption)) {
				versionList = (ArrayList<String>) ProvCommonVersionUtil.getSupportGsmVersions();
			}

		} catch (SQLException e) {
			m_log.severe("Error occurs while getting supported versions. Root cause: ", e);
		}
		// The first listed version becomes the selection only when none is chosen yet, and through
		// setVersionSelected it also sets both product versions.
		if (null == versionSelected && null != versionList && versionList.size() > 0) {
			this.setVersionSelected(versionList.get(0));
		}

		return getVersionList();
	}

	private Connection getConn() throws SQLException {
		return EMExecutionContext.getExecutionContext().getConnection();
	}

	/**
	 * Rebuilds filterdPlatFormList from platFormList, so platforms must be loaded first. Entries
	 * with a null name are dropped.
	 */
	public void filterPlatformList(boolean isWindows) {

		Iterator it = platFormList.iterator();

		filterdPlatFormList = new ArrayList<DbProvisioningPlatformDetails>();

		while (it.hasNext()) {

			DbProvisioningPlatformDetails platform = (DbProvisioningPlatformDetails) it.next();
			if (platform != null && platform.getName() != null) {
				// Keep only Windows platforms when isWindows is set, otherwise only non-Windows ones
				if (!isWindows ^ platform.getName().toUpperCase(Locale.US).contains("WINDOWS")) {
					filterdPlatFormList.add(platform);
				}
			}
		}

	}

	private void parseInstallMediaPlatforms() throws ProvAppMetadataNotFoundException {
		try {

			// The DAO map is fetched before the cache check, so a cached list still costs one DAO
			// query.
			Map<String, String> map = getPlatformMap();
			if (getPlatFormList().size() > 0) {
				return;
			}

			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();

			ProvAppMetadataHandlerManager mgr = null;
			ProvAppAdapterFactory mgrFactory = ProvAppAdapterFactory.instance(conn);
			mgr = mgrFactory.getMetadataManager();

			// Get the metadata for DbProv
			ProvAppMetadataDetails metadata = mgr.getApplicationMetadata(
					DbProvisioningTaskSelection.DBPROV_APPLN_TYPE_METADATA, null);

			// Get the metadata for version
			ProvAppVersionProperties version = metadata
					.getVersion(DbProvisioningTaskSelection.DEFAULT_PLUGIN_VERSION);

			// Get the list of platform id's
			ProvAppMetadataProperty prop = version.getProperty(INSTALLATION_MEDIA_ARUID_LIST);
			List<String> platformList = prop.getPropertyValueAsList();

			DbProvisioningPlatformDetails platformDetails = null;
			// Names come from the DAO map; an ARU id missing there gets a null name and is later
			// dropped by filterPlatformList.
			for (String value : platformList) {

				platformDetails = new DbProvisioningPlatformDetails();
				platformDetails.setAruId(value);

				platformDetails.setName(map.get(value));
				getPlatFormList().add(platformDetails);
			}
		} catch (SQLException sqle) {
			m_log.severe("An unrecoverable error has occured. Root cause: ", sqle);
		} catch (ProvAppIllegalDataFormatException paidfe) {
			m_log.severe("An unrecoverable error has occured. Root cause: ", paidfe);
		} catch (ProvAppMetadataNotFoundException pamnfe) {
			m_log.info("Handling Platforms with Backwards compatible stored Strings.",
					new Object[] { pamnfe });
			throw pamnfe;
		}
		m_log.info("platform list loaded from maetadata is: " + getPlatFormList(), new Object[0]);

	}

	@SuppressWarnings("unchecked")
	private Map<String, String> getPlatformMap() {
		ArrayList platforms = null;
		Map map = new HashMap();
		try {
			platforms = ProvCommonDAO.getPlatformDetailsForAllPlatforms(getConn());
		} catch (SQLException sqle) {
			m_log.info("An unrecoverable error has occured. Root cause.", new Object[] { sqle });
			platforms = new ArrayList();
		}

		for (int i = 0; i < platforms.size(); i++) {
			PlatformDetails plat = (PlatformDetails) platforms.get(i);
			map.put(plat.getAruID(), plat.getPlatformName());
		}
		return map;

	}

	public void setPlatFormList(
			ArrayList<DbProvisioningPlatformDetails> platFormList) {
		this.platFormList = platFormList;
	}

	public ArrayList<DbProvisioningPlatformDetails> getPlatFormList() {
		return platFormList;
	}

	public void setFilterdPlatFormList(
			ArrayList<DbProvisioningPlatformDetails> filterdPlatFormList) {
		this.filterdPlatFormList = filterdPlatFormList;
	}

	public ArrayList<DbProvisioningPlatformDetails> getFilterdPlatFormList() {
		return filterdPlatFormList;
	}

	public void setVersionList(ArrayList<String> versionList) {
		this.versionList = versionList;
	}

	public ArrayList<String> getVersionList() {
		return versionList;
	}

	public void setPlatformAruIdSelected(String platformAruIdSelected) {
		this.platformAruIdSelected = platformAruIdSelected;
	}

	public String getPlatformAruIdSelected() {
		// A null selection is replaced by the default ARU id, so callers never see null.
		if (platformAruIdSelected == null) {
			platformAruIdSelected = "226";
		}
		return platformAruIdSelected;
	}

	public void setPlaformDetailsSelected(
			DbProvisioningPlatformDetails plaformDetailsSelected) {
		this.plaformDetailsSelected = plaformDetailsSelected;
	}

	/**
	 * Searches platFormList for the first entry whose ARU id matches the selected id ignoring
	 * case, and returns null when none matches or the list is empty.
	 */
	public DbProvisioningPlatformDetails getPlaformDetailsSelected() {
		if (getPlatformAruIdSelected() != null) {

			ArrayList<DbProvisioningPlatformDetails> platformList = getPlatFormList();
			for (DbProvisioningPlatformDetails platformDetails : platformList) {
				if (platformDetails != null
						&& (getPlatformAruIdSelected()).equalsIgnoreCase(platformDetails
								.getAruId()))
					return platformDetails;
			}
		}
		return null;
	}

	/**
	 * Restores the default platform and sets the selected, GI and DB versions to one value; the
	 * filtered list must be rebuilt afterwards.
	 */
	public void setDefaultValue() {
		this.platformAruIdSelected = "226";
		this.versionSelected = "12.1.0.2.0";
		this.giVersion = versionSelected;
		this.dbVersion = versionSelected;
		this.filterdPlatFormList = null;
	}

	public void setExistingCrsName(String existingCrsName) {
		this.existingCrsName = existingCrsName;
	}

	public String getExistingCrsName() {
		return existingCrsName;
	}

	private boolean isGISoftwareOnly() {
		// True when grid software is deployed without configuring ASM; saveBeanToDP uses it to
		// choose CRS_SWONLY.
		return (this.deployGi && !this.configureAsm);
	}

	public void setShowVersionSel(boolean showVersionSel) {
		this.showVersionSel = showVersionSel;
	}

	public boolean isShowVersionSel() {
		return showVersionSel;
	}

	public void setVersionChanged(boolean versionChanged) {
		this.versionChanged = versionChanged;
	}

	public boolean isVersionChanged() {
		return versionChanged;
	}

	public void setPlatformChanged(boolean platformChanged) {
		this.platformChanged = platformChanged;
	}

	public boolean isPlatformChanged() {
		return platformChanged;
	}
}
