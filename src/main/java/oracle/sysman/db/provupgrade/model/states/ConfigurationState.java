/*
 * Holds the choices for the configuration step of an upgrade procedure: which option groups to
 * show, their values and lock flags, restored from and saved to the procedure's runtime variables.
 * loadDataWithDefaultValue first reads selection and version flags from the runtime bean. Those
 * flags decide which ConfigurationItem groups loadList builds and which defaults apply.
 * loadDataFromProcedure relies on the lists and maps built there: it overlays stored variable
 * values onto them and derives each item's lock from the variables' lock status. saveStateData
 * walks the built items, clearing each matching runtime zone before writing its variables, and
 * onReset clears all six zones. The listener helpers merge repository listeners per host with
 * listeners already tied to each database, so a proposed new listener gets an unused name and
 * port.
 */
package oracle.sysman.db.provupgrade.model.states;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ListAndLock;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.StringAndLock;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.regions.winsec.beans.WinSecurityRegionInputParam;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeConfigurationModel;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ComponentData;
import oracle.sysman.db.provupgrade.model.beans.ConfigurationItem;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerConfigInfo;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;
import oracle.sysman.db.provupgrade.model.beans.LockingHandler;
import oracle.sysman.db.provupgrade.model.beans.LogModeDetailsBean;
import oracle.sysman.db.provupgrade.model.beans.RacDbInfo;
import oracle.sysman.db.provupgrade.model.beans.SingleDbInfo;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetUtil;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStateUtil;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStringUtil;
import oracle.sysman.db.provupgrade.model.validator.ConfigurationValidator;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * m_validator, getLocale, skipState and isDpVariableAvaible are used here without being declared
 * in this class, so they come from the superclass side.
 */
public class ConfigurationState extends ProvisioningStateAdapter
{
	/**
	 * Repository access used by this state: associated listeners per database, archive log modes,
	 * listeners per host and the mapping of stored destination archive modes.
	 */
	private DbUpgradeConfigurationModel m_configModel = null;

	/**
	 * Written to SCAN_NAME and SCAN_PORT only when isConfigureScanInfo holds, and restored
	 * verbatim from those variables, null included.
	 */
	private String m_scanName; // for GI
	private String m_scanPort;
	/**
	 * One entry per ASM or HAS target, or a single entry otherwise, as initAsmPasswordList sizes
	 * it; the confirm list is always cleared and refilled together with it so the two stay the
	 * same length.
	 */
	private List<String> m_asmPassowrd;
	private List<String> m_asmPassowrdConfirm;

	/**
	 * Single-instance databases with their associated listeners; null unless a single-instance
	 * upgrade is selected. Index i pairs with entry i of DB_TARGETS_LISTENER_LIST on both restore
	 * and save.
	 */
	private List<DatabaseTargetBean> m_listenerTargets;

	/**
	 * Either a plain backup option or the marker "RMAN"; in the RMAN case the concrete choice
	 * lives in m_rmanBackupDatabaseOption and saveBackUpDetails writes that instead.
	 */
	private String m_backupDatabaseOption;

	private String m_rmanBackupDatabaseOption;

	private boolean m_recompileObjects;

	private boolean m_turnOnArchiving;

	/**
	 * One bean per database, or per RAC database when a RAC list is stored, carrying source and
	 * destination archive log modes; its order is the order getDbLogModeListString writes.
	 */
	private List<LogModeDetailsBean> m_logModeList;

	private boolean m_upgradeTimeZone;

	/**
	 * True only when the destination version reaches 11.2.0.2.0; when it is true the time zone
	 * upgrade also defaults to on.
	 */
	private boolean m_renderUpgradeTimeZone;

	private boolean m_gatherStat;

	private ComponentData m_preUpgradeComponent;
	private ComponentData m_postUpgradeComponent;
	private ComponentData m_postUpgradePerlComponent;

	/**
	 * Saved to NODE_LISTENER_USER only when isDbVersionGreater12_1 is true.
	 */
	private String m_nodeListenerUser = "";

	/**
	 * Separate inputs for the database and the GI Windows security regions; the
	 * WINDOWS_SECURITY_OPTION item's locking handler pushes its lock status into both.
	 */
	private WinSecurityRegionInputParam winSecParam = new WinSecurityRegionInputParam();
	private WinSecurityRegionInputParam giWinSecParam = new WinSecurityRegionInputParam();

	/**
	 * Built by loadList in display order; saveStateData and the lock loop in loadDataFromProcedure
	 * walk it by item id.
	 */
	private List<ConfigurationItem> m_configurationOptions;

	/**
	 * Locale-specific bundle that createConfigurationItem uses to turn message keys into display
	 * text and descriptions.
	 */
	private ResourceBundle rb = null;
	/**
	 * Database name to destination Oracle home, filled only when the database and home lists have
	 * equal counts; getNewListener and getListenerOfSameHostAndHome read it.
	 */
	private Map<String, String> m_dbNewOracleHomeMap;

	/**
	 * These selection and version flags are recomputed from the runtime bean by both
	 * loadDataWithDefaultValue and isSkip.
	 */
	private boolean isDbVersionGreater12_1 = false;
	private boolean isTgtDbVersion18OrHigher = false;
	private boolean isSourceVersionGreater11_2 = false;
	private boolean isClusterSelected = false;
	/**
	 * True only when clusterware is selected and the selected targets include an osm_instance;
	 * isConfigureAsmPwd reads it.
	 */
	private boolean isClusterWithAsm= false;
	private boolean isASMSelected = false;
	private boolean isDBSelected = false;
	/**
	 * Host name to listeners the repository knows on that host, used to pick free ports and names;
	 * stays an empty map if the fetch fails.
	 */
	private Map<String, List<ListenerTargetBean>> listenerMap = new HashMap();

	private static final Logger m_logger = Logger.getLogger(ConfigurationState.class);

	/**
	 * Sets the same defaults as loadDataWithDefaultValue, creates the validator bound to this
	 * state and loads the message bundle for the given locale.
	 */
	public ConfigurationState(String stateId, Locale locale)
	{
		super(stateId, locale);
		m_scanName = null;
		m_scanPort = null;
		m_asmPassowrd = new ArrayList();
		m_asmPassowrdConfirm = new ArrayList();
		m_listenerTargets = null;
		// Plain option "RESTORE_SETTING_ONLY" by default, with "RMAN_CREATE_NEW" ready in case the
		// user switches to RMAN.
		m_backupDatabaseOption = "RESTORE_SETTING_ONLY";
		m_rmanBackupDatabaseOption = "RMAN_CREATE_NEW";
		m_recompileObjects = true;
		m_turnOnArchiving = false;
		m_logModeList = null;
		m_upgradeTimeZone = false;
		m_renderUpgradeTimeZone = false;
		m_gatherStat = false;
		m_preUpgradeComponent = null;
		m_postUpgradeComponent = null;
		m_configModel = DbUpgradeModelFactory.instance().getDbUpgradeConfigurationModel();
		// The validator receives this state, so it reads whatever values the UI has put into these
		// fields.
		m_validator = new ConfigurationValidator(this);

		rb = DbUpgradeModelMsg.getBundle(DbUpgradeModelMsg.class.getName(), locale);
	}

	/**
	 * Resets every user choice to its default and rebuilds the derived lists from the current
	 * runtime selections; loadDataFromProcedure is expected to run afterwards to overlay stored
	 * values.
	 */
	@Override
	public void loadDataWithDefaultValue(ProvisioningRuntimeBean runtimeBean)
	{
		m_scanName = null;
		m_scanPort = null;
		m_asmPassowrd = new ArrayList();
		m_asmPassowrdConfirm = new ArrayList();
		m_listenerTargets = null;
		m_backupDatabaseOption = "RESTORE_SETTING_ONLY";
		m_rmanBackupDatabaseOption = "RMAN_CREATE_NEW";
		m_recompileObjects = true;
		m_turnOnArchiving = false;
		m_upgradeTimeZone = false;
		m_gatherStat = false;
		m_preUpgradeComponent = null;
		m_postUpgradeComponent = null;
		m_postUpgradePerlComponent = null;

		// The flags must be set before loadList, because loadList and initAsmPasswordList read
		// isASMSelected, isClusterSelected and isSourceVersionGreater11_2. The order of the two
		// version setters also matters: the 12.1 check may turn gather statistics on and the 18
		// check then turns it off, so with both true the default ends as false.
		setDBVersionGreater12_1(runtimeBean);
		setSourceVersionGreater11_2(runtimeBean);
		setDBVersionGreater18(runtimeBean);
		setASMSelected(runtimeBean);
		setClusterSelected(runtimeBean);
		setDBSelect(runtimeBean);
		// When the destination version is null or empty, m_renderUpgradeTimeZone keeps whatever
		// value it already had.
		initRenderUpgradeTimeZone(runtimeBean);

		// listenerDetails also fills listenerMap via initListenerMap; initDbNewOracleHomeMap must
		// have run before any new listener is proposed, because getNewListener reads its map.
		loadList(runtimeBean);
		listenerDetails(runtimeBean);
		loadLogModeDetailsList(runtimeBean);
		initDbNewOracleHomeMap(runtimeBean);
		initWinsec(runtimeBean);
	}

	/**
	 * Decides whether the time zone option is offered by comparing the destination version against
	 * 11.2.0.2.0 with DbProvCommonUtil.compareVersion; for example, a result of zero or more for
	 * "12.1.0.2.0" turns both rendering and the option on.
	 */
	private void initRenderUpgradeTimeZone(ProvisioningRuntimeBean runtimeBean)
	{
		String destination_version =  SelectDatabaseState.get_destination_version(runtimeBean);
		if  (!DbProvCommonUtil.isNullOrEmpty(destination_version))
		{
			m_renderUpgradeTimeZone = DbProvCommonUtil.compareVersion(destination_version,"11.2.0.2.0") >= 0;
		}

		// Only switches the option on; it never forces it off, so a false value comes from the
		// reset at the top of loadDataWithDefaultValue.
		if(m_renderUpgradeTimeZone)
			m_upgradeTimeZone = true;

	}

	/**
	 * Builds the option groups shown to the user in a fixed order: GI, listener, upgrade, backup,
	 * pre/post scripts, Windows security. GI and listener start unconfigured; the rest start
	 * configured.
	 */
	private void loadList(ProvisioningRuntimeBean runtimeBean)
	{
		this.m_configurationOptions = new ArrayList();
		try
		{
			// The GI group appears for ASM upgrades, or for clusterware when the source version is
			// not above 11.2. Its password slots are sized only in this case.
			if ((this.isASMSelected) || (this.isClusterSelected && !this.isSourceVersionGreater11_2)) {
				this.m_configurationOptions.add(createConfigurationItem("GI_CONFIG_OPTION", "GI_CONFIG_OPTION", "GI_CONFIG_OPTION_DESC", false));
				initAsmPasswordList(runtimeBean);
			}
			if (DbUpgradeStateUtil.isDBSelected(runtimeBean))
			{
				// Listener choices are offered only for non-RAC databases whose listener is not
				// itself being upgraded.
				if ((!DbUpgradeStateUtil.isRACSelected(runtimeBean)) && (!DbUpgradeStateUtil.isUpgradeListener(runtimeBean)))
					this.m_configurationOptions.add(createConfigurationItem("DB_LISTENER_OPTION", "DB_LISTENER_OPTION", "DB_LISTENER_OPTION_DESC", false));
				this.m_configurationOptions.add(createConfigurationItem("DB_UPGRADE_OPTION", "DB_UPGRADE_OPTION", "DB_UPGRADE_OPTION_DESC", true));
				this.m_configurationOptions.add(createConfigurationItem("DB_BACKUP_OPTION", "DB_BACKUP_OPTION", "DB_BACKUP_OPTION_DESC", "DB_BACKUP_OPTION_DETL_DESC", true));
				this.m_configurationOptions.add(createConfigurationItem("DB_PRE_POST_SCRIPT", "DB_PRE_POST_SCRIPT", "DB_PRE_POST_SCRIPT_DESC", true));
			}

			// Shown when either the GI or the database Windows security region applies; initWinsec
			// later decides which of the two regions is rendered.
			if(shouldCreateWinsec(runtimeBean))
			{
				ConfigurationItem configItem = createConfigurationItem("WINDOWS_SECURITY_OPTION", "WINSEC_REGION_HDR_TXT", "WINSEC_REGION_HELP_TXT", true);
				// Locking the item locks both Windows security regions together, keeping their
				// lock state in step with the single item.
				configItem.setLockingHandler(new LockingHandler()
				{
					@Override
					public void onLockStatusChange(boolean newLockStatus)
					{
						winSecParam.setLockWindowsSecuritySection(newLockStatus);
						giWinSecParam.setLockWindowsSecuritySection(newLockStatus);
					}
				});

				this.m_configurationOptions.add(configItem);
			}
		}
		catch (ProcedureVariableNotFoundException e)
		{
			// A missing procedure variable stops the build here, leaving only the groups added
			// before the failure in the list.
			m_logger.severe("Exception occured while fetching configuration details." + e.getMessage(), e);
		}
	}

	/**
	 * Display text and description are looked up in rb by key, so a key missing from the bundle
	 * makes ResourceBundle.getString throw MissingResourceException. Every item starts not
	 * visited.
	 */
	private ConfigurationItem createConfigurationItem(String id, String displayId, String description, boolean configured)
	{
		ConfigurationItem ci = null;
		ci = new ConfigurationItem(id, this.rb.getString(displayId), this.rb.getString(description));
		ci.setConfigured(configured);
		ci.setVisited(false);

		return ci;
	}

	/**
	 * Same as the four-argument form, plus an optional detailed description that is set only when
	 * its key is non-empty.
	 */
	private ConfigurationItem createConfigurationItem(String id, String displayId, String description, String detailedDescId, boolean configured)
	{
		ConfigurationItem ci = createConfigurationItem(id, displayId, description, configured);
		if (!DbProvCommonUtil.isNullOrEmpty(detailedDescId))
			ci.setDetlDescription(this.rb.getString(detailedDescId));
		return ci;
	}

	/**
	 * Sizes the ASM password and confirm lists with blank entries that the UI fills in later.
	 */
	private void initAsmPasswordList(ProvisioningRuntimeBean runtimeBean) {
		try {
			m_asmPassowrd.clear();
			m_asmPassowrdConfirm.clear();
			// For Oracle Restart without clusterware there is one slot per target of the upgraded
			// type: osm_instance targets for an ASM upgrade, otherwise has targets. For example,
			// two selected osm_instance targets give two blank slots.
			if ((!DbUpgradeStateUtil.isClusterwareSelected(runtimeBean)) && (DbUpgradeStateUtil.isSIHASelected(runtimeBean)))
			{
				List<BaseTargetBean> baseTargetList = (List) runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
				List<BaseTargetBean> targets;

				if ("ASM".equalsIgnoreCase(DbUpgradeStateUtil.getUpgradeType(runtimeBean)))
					targets = SearchTargetUtil.getTargetsOfType(baseTargetList, "osm_instance");
				else {
					targets = SearchTargetUtil.getTargetsOfType(baseTargetList, "has");
				}

				// A null target list leaves both lists empty rather than giving one slot.
				if (targets != null) {
					int size = targets.size();
					for (int i = 0; i < size; i++) {
						m_asmPassowrd.add("");
						m_asmPassowrdConfirm.add("");
					}
				}
			} else {
				// Clusterware, or no Oracle Restart, gets a single shared password slot.
				m_asmPassowrd.add("");
				m_asmPassowrdConfirm.add("");
			}
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Error occures while deterimining wheterh cluster or siha is selected", e);
		}
	}

	/**
	 * For single-instance upgrades, copies each selected oracle_database target into a
	 * DatabaseTargetBean and asks the model to attach the listeners it already has in the
	 * repository.
	 */
	private void listenerDetails(ProvisioningRuntimeBean runtimeBean)
	{
		try
		{
			if (DbUpgradeStateUtil.isSISelected(runtimeBean))
			{
				// The per-host listener map is loaded first so later name and port choices can
				// avoid listeners already known on each host.
				initListenerMap(runtimeBean);
				List<BaseTargetBean> baseTargetList = (List)runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
				List<BaseTargetBean> siTgts = SearchTargetUtil.getTargetsOfType(baseTargetList, "oracle_database");
				this.m_listenerTargets = new ArrayList();
				for (BaseTargetBean bean : siTgts)
				{
					DatabaseTargetBean dbBean = new DatabaseTargetBean(bean.getTargetName(), bean.getTargetType(), bean.getHostName());
					dbBean.setOracleHome(bean.getOracleHome());
					dbBean.setOracleHomeTargetName(bean.getOracleHomeTargetName());
					dbBean.setParent(bean.getParent());
					this.m_listenerTargets.add(dbBean);
				}
				// Fills the associated listeners of the beans in m_listenerTargets in place. A
				// repository error is logged, leaving the beans without listeners.
				m_configModel.getAssociatedListeners(EMSecurityContext.getConnection(), this.m_listenerTargets);
			}
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Exception occured while fetching procedure variable value of SI." + e.getErrorMessage(), e);
		}
		catch (SQLException e) {
			m_logger.severe("Exception occured while data from repository." + e.getMessage(), e);
		} catch (TargetException e) {
			m_logger.severe("Exception occured while data from repository." + e.getMessage(), e);
		}
	}

	/**
	 * Loads source archive log modes for the comma-separated database list. When a RAC database
	 * list is stored, it replaces the result with one entry per RAC database.
	 */
	private void loadLogModeDetailsList(ProvisioningRuntimeBean runtimeBean) {
		String database_list = SelectDatabaseState.get_database_list(runtimeBean);
		if (database_list != null) {
			// For example, "db1,db2" becomes ["db1", "db2"] and is passed to the repository query
			// as is.
			String[] dbNames = database_list.split(",");
			try {
				m_logModeList = m_configModel.fetchLogModeList(getConnection(), dbNames);
			} catch (SQLException e) {
				m_logger.severe("Exception occured loading archiving log mode from repository." + e.getMessage(), e);
			}
			String racTgts = null;
			try {
				racTgts = runtimeBean.getStringValue("RAC_DATABASE_LIST");
			}
			catch (ProcedureVariableNotFoundException e) {
				m_logger.info("RAC DB list doesn't exist.", new Object[0]);
			}
			// RAC entries take the source mode of the first instance listed for that database.
			// Entries fetched for other names are dropped, because the whole list is replaced.
			if (!DbProvCommonUtil.isNullOrEmpty(racTgts)) {
				List<String> racDbList = DbProvCommonUtil.explodeString(racTgts, ",");
				List<LogModeDetailsBean> logModeList = new ArrayList();
				Map<String, RacDbInfo> racInfoMap = DbUpgradeStateUtil.getRacDbInfoMap(runtimeBean);
				for (String racDb : racDbList) {
					// Defaults to not archiving when the RAC database has no instance info or no
					// matching fetched entry.
					boolean isSourceLogArchiveMode = false;
					if (racInfoMap.containsKey(racDb)) {
						List<SingleDbInfo> racInstAndHostList = ((RacDbInfo)racInfoMap.get(racDb)).getRacDBinstInfoList();
						if ((racInstAndHostList != null) && (!racInstAndHostList.isEmpty()) && (m_logModeList != null)) {
							SingleDbInfo racInstAndHost = (SingleDbInfo)racInstAndHostList.get(0);
							// This is skipped if the repository fetch above failed and left
							// m_logModeList null.
							for (LogModeDetailsBean logModeDetailsBean : m_logModeList) {
								if (racInstAndHost.getDbTarget().equals(logModeDetailsBean.getDbInstName())) {
									isSourceLogArchiveMode = logModeDetailsBean.isSourceLogArchiveMode();
									break;
								}
							}
						}
					}
					LogModeDetailsBean logMode = new LogModeDetailsBean(racDb, isSourceLogArchiveMode);
					logModeList.add(logMode);
				}
				// From here on m_logModeList is keyed by RAC database name, which is what
				// setLogModeList and getDbLogModeListString see.
				m_logModeList = logModeList;
			}
		}
	}

	/**
	 * Pairs database names with destination Oracle homes by position, only for single-instance
	 * upgrades. For example, "db1,db2" with "/u01/h1,/u01/h2" gives db1→/u01/h1 and db2→/u01/h2.
	 */
	private void initDbNewOracleHomeMap(ProvisioningRuntimeBean runtimeBean) {
		try {
			if (DbUpgradeStateUtil.isSISelected(runtimeBean)) {
				StringAndLock sl = PathDetailsState.get_dest_oracle_home_list(runtimeBean);
				String db_home_list = sl != null ? sl.getStringValue() : null;
				String db_list = SelectDatabaseState.get_database_list(runtimeBean);
				if ((db_home_list != null) && (db_list != null)) {
					String[] dbHomes = db_home_list.split(",");
					String[] dbs = db_list.split(",");
					// Lists of different lengths cannot be paired, so the map is left as it was,
					// which may be null.
					if (dbs.length == dbHomes.length) {
						m_dbNewOracleHomeMap = new HashMap();
						int length = dbHomes.length;
						for(int i = 0; i < length; i++)
						{
							m_dbNewOracleHomeMap.put(dbs[i], dbHomes[i]);
						}

					}
				}
			}
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors while determining upgrade type", e);
		}
	}

	/**
	 * The GI Windows security region applies only when the GI named-credential variable is
	 * available, the platform is Windows, clusterware is selected and the destination is
	 * 12.1.0.2.0 or later. Any missing variable logs an error and yields false.
	 */
	private boolean shouldCreateGiWinsec(ProvisioningRuntimeBean runtimeBean)
	{
		boolean retVal = false;

		try
		{
			retVal = isDpVariableAvaible("GI_WIN_SEC_NAMED_CRED") && DbUpgradeStateUtil.isWindows(runtimeBean) && DbUpgradeStateUtil.isClusterwareSelected(runtimeBean) && DbUpgradeStateUtil.isDestVersionGreaterOrEquals(runtimeBean, "12.1.0.2.0");
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors while init win sec", e);
		}

		return retVal;
	}

	/**
	 * The database Windows security region applies on Windows for database upgrades above 12.1; a
	 * missing variable yields false.
	 */
	private boolean shouldCreateDbWinsec(ProvisioningRuntimeBean runtimeBean)
	{
		boolean retVal = false;

		try
		{
			retVal = DbUpgradeStateUtil.isWindows(runtimeBean) && DbUpgradeStateUtil.isDbVersionGreater12_1(runtimeBean) && DbUpgradeStateUtil.isDBSelected(runtimeBean);
		}
		catch (ProcedureVariableNotFoundException e)
		{
			m_logger.severe("Errors while init win sec", e);
		}

		return retVal;
	}

	/**
	 * Both checks are rerun on each call, so the answer follows the current runtime bean rather
	 * than a cached flag.
	 */
	private boolean shouldCreateWinsec(ProvisioningRuntimeBean runtimeBean)
	{
		return shouldCreateGiWinsec(runtimeBean) || shouldCreateDbWinsec(runtimeBean);
	}

	/**
	 * Sets the operator flag and rendering of each region independently, so on a GI-only case just
	 * the GI region is shown. Nothing changes when neither region applies.
	 */
	private void initWinsec(ProvisioningRuntimeBean runtimeBean)
	{
		if(shouldCreateWinsec(runtimeBean))
		{
			winSecParam.setIsOperator(DbUpgradeStateUtil.isOperator(runtimeBean));
			winSecParam.setRendered(shouldCreateDbWinsec(runtimeBean));

			giWinSecParam.setIsOperator(DbUpgradeStateUtil.isOperator(runtimeBean));
			giWinSecParam.setRendered(shouldCreateGiWinsec(runtimeBean));
		}
	}

	/**
	 * Finds the hosts of the selected databases, taken first from the stored host list and
	 * otherwise from DbUpgradeStateUtil.getDatabaseHosts, and loads their repository listeners
	 * into listenerMap.
	 */
	private void initListenerMap(ProvisioningRuntimeBean runtimeBean)
	{
		String[] hosts = null;

		String _hosts = SelectDatabaseState.get_db_target_host_list(runtimeBean);
	    if (!DbProvCommonUtil.isNullOrEmpty(_hosts))
	    	hosts = _hosts.split(",");

	    // Falls back only when the stored list is null or empty; an empty fallback list leaves
	    // hosts null for the model call.
	    if (hosts == null)
	    {
	    	List<String> dbHost = DbUpgradeStateUtil.getDatabaseHosts(runtimeBean);
	    	if (!dbHost.isEmpty())
	    		hosts = (String[])dbHost.toArray(new String[dbHost.size()]);
	    }

	    try
	    {
	    	// On SQL failure listenerMap keeps its previous value, initially an empty map, so port
	    	// and name choices then see no existing listeners.
	    	listenerMap = m_configModel.fetchListenerTargets(getConnection(), hosts);
	    }
	    catch (SQLException e)
	    {
	    	m_logger.severe("Errors while init listener map", e);
	    }
	}

	/**
	 * Restores each stored value onto the defaults and returns per-variable lock flags. These
	 * flags are then folded into one lock per option group, so a group is locked when any of its
	 * variables is locked.
	 */
	@Override
	public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
	{
		boolean lockPreUpgradeComponent = setPreUpgradeComponent(runtimeBean);
		boolean lockPostUpgradeComponent = setPostUpgradeComponent(runtimeBean);
		boolean lockBackupDatabaseOption = setBackupDatabaseOption(runtimeBean);
		boolean lockRecompileObjects = setRecompileObjects(runtimeBean);
		boolean lockTurnOnArchiving = setTurnOnArchiving(runtimeBean);
		boolean lockUpgradeTimeZone = setUpgradeTimeZone(runtimeBean);
		boolean lockGatherStat = setGatherStat(runtimeBean);
		boolean lockScanName = setScanName(runtimeBean);
		boolean lockScanPort = setScanPort(runtimeBean);
		boolean lockAsmSysPassword = setAsmSysPassword(runtimeBean);
		boolean lockNodeListenerUser = setNodeListenerUser(runtimeBean);
		boolean lockListenerTargets = setListenerTargets(runtimeBean);
		// setLogModeList only works after loadLogModeDetailsList has built m_logModeList;
		// otherwise it restores nothing and reports unlocked.
		boolean lockLogModeList = setLogModeList(runtimeBean);
		// Both the database and GI Windows security values are always restored.
		boolean lockWinsecParam = setWinSecParam(runtimeBean) | setGiWinSecParam(runtimeBean);

		// Items whose id matches none of the branches end up unlocked.
		if (this.m_configurationOptions != null) {
			int size = this.m_configurationOptions.size();
			for (int i = 0; i < size; i++) {
				ConfigurationItem configurationItem = (ConfigurationItem)this.m_configurationOptions.get(i);
				String configId = configurationItem.getId();
				boolean lock = false;
				if (configId.equalsIgnoreCase("GI_CONFIG_OPTION"))
					lock = (lockScanName) || (lockScanPort) || (lockAsmSysPassword) || (lockNodeListenerUser);
				else if (configId.equalsIgnoreCase("DB_LISTENER_OPTION"))
					lock = lockListenerTargets;
				else if (configId.equalsIgnoreCase("DB_BACKUP_OPTION"))
					lock = lockBackupDatabaseOption;
				else if (configId.equalsIgnoreCase("DB_UPGRADE_OPTION"))
					lock = (lockUpgradeTimeZone) || (lockGatherStat) || (lockTurnOnArchiving) || (lockRecompileObjects) || (lockLogModeList);
				else if (configId.equalsIgnoreCase("DB_PRE_POST_SCRIPT"))
					lock = (lockPreUpgradeComponent) || (lockPostUpgradeComponent);
				else if(configId.equalsIgnoreCase("WINDOWS_SECURITY_OPTION"))
					lock = lockWinsecParam;
				configurationItem.setLocked(lock);
			}
		}
	}

	/**
	 * Rebuilds the pre-upgrade component from its stored URN. A load failure is logged and leaves
	 * the component as it was, while the lock status is still returned.
	 */
	private boolean setPreUpgradeComponent(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock urnString = get_pre_upgrade_scripts(runtimeBean);
		if (urnString != null) {
			try {
				this.m_preUpgradeComponent = new ComponentData(getConnection(), URN.fromString(urnString.getStringValue()), getLocale());
			} catch (SQLException e) {
				m_logger.severe("SQL errors occured while restoring pre-upgrade component data from runtime data." + e.getMessage(), new Object[0]);
			} catch (UrnException e) {
				m_logger.severe("URN errors occured while restoring pre-upgrade component data from runtime data." + e.getMessage(), new Object[0]);
			} catch (ComponentException e) {
				m_logger.severe("Component errors occured while restoring pre-upgrade component data from runtime data." + e.getMessage(), new Object[0]);
			}
			return urnString.isLock();
		}
		return false;
	}

	/**
	 * The stored value holds up to two URNs split on commas: the first rebuilds the post-upgrade
	 * component, the second the post-upgrade Perl component.
	 */
	private boolean setPostUpgradeComponent(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock urnString = get_post_upgrade_scripts(runtimeBean);
		if (urnString != null) {
			List<String> cmpStrs = DbProvCommonUtil.explodeString(urnString.getStringValue(), ",");
			try {
				if (cmpStrs.size() > 0) {
					this.m_postUpgradeComponent = new ComponentData(getConnection(), URN.fromString((String)cmpStrs.get(0)), getLocale());
				}
			} catch (SQLException e) {
				m_logger.severe("SQL errors occured while restoring post-upgrade component data from runtime data." + e.getMessage(), new Object[0]);
			} catch (UrnException e) {
				m_logger.severe("URN errors occured while restoring pre-upgrade component data from runtime data." + e.getMessage(), new Object[0]);
			} catch (ComponentException e) {
				m_logger.severe("Component errors occured while restoring post-upgrade component data from runtime data." + e.getMessage(), new Object[0]);
			}
			// A separate try block, so a failure loading the first URN does not stop the second
			// from loading.
			try
			{
				if (cmpStrs.size() > 1)
				{
					this.m_postUpgradePerlComponent = new ComponentData(getConnection(), URN.fromString((String)cmpStrs.get(1)), getLocale());
				}
			} catch (SQLException e) {
				m_logger.severe("SQL errors occured while restoring post-upgrade component data from runtime data." + e.getMessage(), new Object[0]);
			} catch (UrnException e) {
				m_logger.severe("URN errors occured while restoring pre-upgrade component data from runtime data." + e.getMessage(), new Object[0]);
			} catch (ComponentException e) {
				m_logger.severe("Component errors occured while restoring post-upgrade component data from runtime data." + e.getMessage(), new Object[0]);
			}
			return urnString.isLock();
		}
		return false;
	}

	/**
	 * Splits a stored RMAN choice back into the "RMAN" marker plus the concrete option. For
	 * example, "RMAN_USE_EXISTING" gives m_backupDatabaseOption "RMAN" and
	 * m_rmanBackupDatabaseOption "RMAN_USE_EXISTING"; other values are kept as is.
	 */
	private boolean setBackupDatabaseOption(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock backupOpt = get_database_back_up_option(runtimeBean);
		if (backupOpt != null) {
			m_backupDatabaseOption = backupOpt.getStringValue();

			if (("RMAN_CREATE_NEW".equals(m_backupDatabaseOption)) || ("RMAN_USE_EXISTING".equals(m_backupDatabaseOption))) {
				m_rmanBackupDatabaseOption = m_backupDatabaseOption;
				m_backupDatabaseOption = "RMAN";
			}
			return backupOpt.isLock();
		}
		return false;
	}

	/**
	 * A null or empty stored value keeps the default of true; otherwise Boolean.valueOf applies,
	 * so "TRUE" gives true and anything other than "true" in any case gives false.
	 */
	private boolean setRecompileObjects(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock recompileObjects = get_recompile_objects(runtimeBean);
		if (recompileObjects != null) {
			String boolStr = recompileObjects.getStringValue();
			if (!DbProvCommonUtil.isNullOrEmpty(boolStr))
				m_recompileObjects = Boolean.valueOf(boolStr).booleanValue();
			return recompileObjects.isLock();
		}
		return false;
	}

	/**
	 * The TURN_OFF_ARCHIVING variable is read straight into m_turnOnArchiving, with no inversion,
	 * and saveUpgradeOptions writes it back the same way.
	 */
	private boolean setTurnOnArchiving(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock turnOnArchiving = get_turn_off_archiving(runtimeBean);
		if (turnOnArchiving != null) {
			String boolStr = turnOnArchiving.getStringValue();
			if (!DbProvCommonUtil.isNullOrEmpty(boolStr))
				m_turnOnArchiving = Boolean.valueOf(boolStr).booleanValue();
			return turnOnArchiving.isLock();
		}
		return false;
	}

	/**
	 * Parsed like the other booleans; an empty stored value keeps the default set from the
	 * destination version.
	 */
	private boolean setUpgradeTimeZone(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock upgradeTimeZone = get_upgrade_time_zone_option(runtimeBean);
		if (upgradeTimeZone != null) {
			String boolStr = upgradeTimeZone.getStringValue();
			if (!DbProvCommonUtil.isNullOrEmpty(boolStr))
				m_upgradeTimeZone = Boolean.valueOf(boolStr).booleanValue();
			return upgradeTimeZone.isLock();
		}
		return false;
	}

	/**
	 * Parsed like the other booleans; an empty stored value keeps the default chosen by the
	 * version setters.
	 */
	private boolean setGatherStat(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock gatherStat = get_gather_stat(runtimeBean);
		if (gatherStat != null) {
			String boolStr = gatherStat.getStringValue();
			if (!DbProvCommonUtil.isNullOrEmpty(boolStr))
				m_gatherStat = Boolean.valueOf(boolStr).booleanValue();
			return gatherStat.isLock();
		}
		return false;
	}

	/**
	 * Copies the stored value even when it is null, overwriting the default.
	 */
	private boolean setScanName(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock scanName = get_scan_name(runtimeBean);
		if (scanName != null) {
			m_scanName = scanName.getStringValue();
			return scanName.isLock();
		}
		return false;
	}

	private boolean setScanPort(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock scanPort = get_scan_port(runtimeBean);
		if (scanPort != null) {
			m_scanPort = scanPort.getStringValue();
			return scanPort.isLock();
		}
		return false;
	}

	/**
	 * Replaces both the password and confirm lists with the stored values, so the confirm field
	 * starts equal to the password. For example, "a,b" gives two entries in each list.
	 */
	private boolean setAsmSysPassword(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock asmSysPassword = get_asm_sys_password(runtimeBean);
		if (asmSysPassword != null) {
			String asmSysPasswordListString = asmSysPassword.getStringValue();
			// A null or empty value keeps the blank password slots made during load.
			if (!DbProvCommonUtil.isNullOrEmpty(asmSysPasswordListString)) {
				List<String> pwds = DbProvCommonUtil.explodeString(asmSysPasswordListString, ",");
				m_asmPassowrd.clear();
				m_asmPassowrdConfirm.clear();
				m_asmPassowrd.addAll(pwds);
				m_asmPassowrdConfirm.addAll(pwds);
			}
			return asmSysPassword.isLock();
		}
		return false;
	}

	/**
	 * Copies the stored value as is, which can replace the "" default with null.
	 */
	private boolean setNodeListenerUser(ProvisioningRuntimeBean runtimeBean)
	{
		StringAndLock node_listener_user = get_node_listener_user(runtimeBean);
		if (node_listener_user != null) {
			m_nodeListenerUser = node_listener_user.getStringValue();
			return node_listener_user.isLock();
		}
		return false;
	}

	/**
	 * Re-attaches stored listener choices to the single-instance databases by position, appending
	 * to whatever listeners each bean already has.
	 */
	private boolean setListenerTargets(ProvisioningRuntimeBean runtimeBean)
	{
		ListAndLock listenerTargets = get_db_targets_listener_list(runtimeBean);
		if (listenerTargets != null) {
			List<String> lnsrStringList = listenerTargets.getStringList();
			if ((lnsrStringList != null) && (!lnsrStringList.isEmpty()) && (m_listenerTargets != null) && (!m_listenerTargets.isEmpty()))
			{
				// Pairs only up to the shorter of the two lists. For example, three databases and
				// two stored strings restore the first two databases only.
				int size = Math.min(m_listenerTargets.size(), lnsrStringList.size());
				for (int i = 0; i < size; i++)
				{
					// Creates the list before appending so a database the repository gave no
					// listeners can still receive restored ones.
					if (((DatabaseTargetBean)m_listenerTargets.get(i)).getAssociatedListeners() == null)
						((DatabaseTargetBean)m_listenerTargets.get(i)).setAssociatedListeners(new ArrayList());
					List<ListenerTargetBean> assocLsnrs = ((DatabaseTargetBean)m_listenerTargets.get(i)).getAssociatedListeners();
					String listenerString = (String)lnsrStringList.get(i);
					List<ListenerConfigInfo> lsnrCnfInfos = DbUpgradeStringUtil.parseListenerConfigInfoString(listenerString);
					for (ListenerConfigInfo lsnrCnfInfo : lsnrCnfInfos) {
						String name = lsnrCnfInfo.getName();
						String oracleHome = lsnrCnfInfo.getOracleHome();
						String port = lsnrCnfInfo.getPort();
						String action = lsnrCnfInfo.getAction();
						ListenerTargetBean listenerTargetBean = new ListenerTargetBean(name, "oracle_listener", ((DatabaseTargetBean)m_listenerTargets.get(i)).getHostName());
						listenerTargetBean.setListenerName(name);
						listenerTargetBean.setPort(port);
						listenerTargetBean.setOracleHome(oracleHome);
						// Entries saved with action "existing" come back as not new. "create" and
						// "register" entries keep the constructor's new-listener flag, because
						// "existing" does not end with either of them.
						if ("existing".endsWith(action)) {
							listenerTargetBean.setNewListener(false);
						}
						assocLsnrs.add(listenerTargetBean);
					}
				}
			}
			return listenerTargets.isLock();
		}
		return false;
	}

	/**
	 * Sets destination archive modes on the already loaded list from the stored mode string.
	 * Entries with no mapped value keep their current destination mode.
	 */
	private boolean setLogModeList(ProvisioningRuntimeBean runtimeBean)
	{
		if (m_logModeList != null) {
			String database_list = SelectDatabaseState.get_database_list(runtimeBean);
			StringAndLock arc_log_mode_list = get_log_archive_mode_list(runtimeBean);
			if (arc_log_mode_list != null) {
				// The model pairs the stored mode string with the database list; an empty result
				// leaves every entry as it is, but the lock status is still returned.
				Map<String, Boolean> arcLogModeMap = this.m_configModel.getDBArcLogModeMapFromRuntimeData(database_list, arc_log_mode_list.getStringValue());
				if (!arcLogModeMap.isEmpty())
				{
					int size = m_logModeList.size();
					LogModeDetailsBean logModeDetailsBean;
					for (int i = 0; i < size; i++) {
						logModeDetailsBean = (LogModeDetailsBean)m_logModeList.get(i);
						Boolean destArcLogMode = (Boolean)arcLogModeMap.get(logModeDetailsBean.getDbInstName());
						if (destArcLogMode != null)
							logModeDetailsBean.setDestinationLogArchiveMode(destArcLogMode.booleanValue());
					}
				}
				return arc_log_mode_list.isLock();
			}
		}
		return false;
	}

	/**
	 * Each call asks EMSecurityContext for a connection; this class does not close it.
	 */
	private Connection getConnection() throws SQLException {
		return EMSecurityContext.getConnection();
	}

	/**
	 * Restores the database Windows security inputs only when the secure-home variable exists; its
	 * lock status becomes the lock reported for this region.
	 */
	private boolean setWinSecParam(ProvisioningRuntimeBean runtimeBean)
	{
		if (shouldCreateWinsec(runtimeBean) && winSecParam != null)
		{
			StringAndLock win_sec_is_secure_home = get_win_sec_is_secure_home(runtimeBean);
			if (win_sec_is_secure_home != null)
			{
				// Any stored value other than exactly "Y", including null, counts as declining the
				// security option.
				winSecParam.setDeclineSecurityOption(!"Y".equals(win_sec_is_secure_home.getStringValue()));
				StringAndLock win_sec_named_cred = get_win_sec_named_cred(runtimeBean);
				StringAndLock win_sec_pref_cred_set_name = get_win_sec_pref_cred_set_name(runtimeBean);
				// A stored named credential takes precedence; the preferred credential set is used
				// only when no named credential is stored.
				if (win_sec_named_cred != null)
				{
					winSecParam.setNamedCred(win_sec_named_cred.getStringValue());
					winSecParam.setCredOption("CRED_OPT_NAMED");
				}
				else if (win_sec_pref_cred_set_name != null)
				{
					winSecParam.setPrefCredSetName(win_sec_pref_cred_set_name.getStringValue());
					winSecParam.setCredOption("CRED_OPT_PREFERRED");
				}
				return win_sec_is_secure_home.isLock();
			}
		}

		return false;
	}

	/**
	 * Restores the GI Windows security credential with the same precedence as the database side.
	 * The GI side has no secure-home variable.
	 */
	private boolean setGiWinSecParam(ProvisioningRuntimeBean runtimeBean)
	{
		if (shouldCreateWinsec(runtimeBean) && giWinSecParam != null)
		{
			StringAndLock gi_win_sec_named_cred = get_gi_win_sec_named_cred(runtimeBean);
			StringAndLock gi_win_sec_pref_cred_set_name = get_gi_win_sec_pref_cred_set_name(runtimeBean);
			if (gi_win_sec_named_cred != null)
			{
				giWinSecParam.setNamedCred(gi_win_sec_named_cred.getStringValue());
				giWinSecParam.setCredOption("CRED_OPT_NAMED");
			}
			else if (gi_win_sec_pref_cred_set_name != null)
			{
				giWinSecParam.setPrefCredSetName(gi_win_sec_pref_cred_set_name.getStringValue());
				giWinSecParam.setCredOption("CRED_OPT_PREFERRED");
			}

			// Only the named credential's lock counts, so a GI region restored from a preferred
			// credential set reports unlocked.
			if (gi_win_sec_named_cred != null)
			{
				return gi_win_sec_named_cred.isLock();
			}
		}
		return false;
	}

	/**
	 * Each get_ accessor returns the stored value with its lock status, or null after logging when
	 * the variable does not exist; callers treat null as nothing stored.
	 */
	public static StringAndLock get_asm_sys_password(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock asm_sys_password = null;
		try {
			asm_sys_password = runtimeBean.getStringValueAndLockStatus("ASM_SYS_PASSWORD");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching asm_sys_password from runtime data." + e.getMessage(), new Object[0]);
		}
		return asm_sys_password;
	}

	public static StringAndLock get_pre_upgrade_scripts(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock pre_upgrade_scripts = null;
		try {
			pre_upgrade_scripts = runtimeBean.getStringValueAndLockStatus("PRE_UPGRADE_SCRIPTS");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching pre_upgrade_scripts from runtime data." + e.getMessage(), new Object[0]);
		}
		return pre_upgrade_scripts;
	}

	public static StringAndLock get_database_back_up_option(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock database_back_up_option = null;
		try {
			database_back_up_option = runtimeBean.getStringValueAndLockStatus("BACK_UP_OPTION");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching database_back_up_option from runtime data." + e.getMessage(), new Object[0]);
		}
		return database_back_up_option;
	}

	public static StringAndLock get_upgrade_time_zone_option(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock upgrade_time_zone_option = null;
		try {
			upgrade_time_zone_option = runtimeBean.getStringValueAndLockStatus("UPGRADE_TIME_ZONE");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching upgrade_time_zone_option from runtime data." + e.getMessage(), new Object[0]);
		}
		return upgrade_time_zone_option;
	}

	public static StringAndLock get_gather_stat(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock gather_stat = null;
		try {
			gather_stat = runtimeBean.getStringValueAndLockStatus("GATHER_STAT");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching gather_stat from runtime data." + e.getMessage(), new Object[0]);
		}
		return gather_stat;
	}

	public static StringAndLock get_turn_off_archiving(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock turn_off_archiving = null;
		try {
			turn_off_archiving = runtimeBean.getStringValueAndLockStatus("TURN_OFF_ARCHIVING");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching turn_off_archiving from runtime data." + e.getMessage(), new Object[0]);
		}
		return turn_off_archiving;
	}

	/**
	 * Returns a list-valued variable with one entry per single-instance database, in the order
	 * saveListenerDetails wrote them.
	 */
	public static ListAndLock get_db_targets_listener_list(ProvisioningRuntimeBean runtimeBean) {
		ListAndLock db_targets_listener_list = null;
		try {
			db_targets_listener_list = runtimeBean.getListValueAndLockStatus("DB_TARGETS_LISTENER_LIST");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching db_targets_listener_list from runtime data." + e.getMessage(), new Object[0]);
		}
		return db_targets_listener_list;
	}

	public static StringAndLock get_recompile_objects(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock recompile_objects = null;
		try {
			recompile_objects = runtimeBean.getStringValueAndLockStatus("RECOMPILE_OBJECTS");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching recompile_objects from runtime data." + e.getMessage(), new Object[0]);
		}
		return recompile_objects;
	}

	public static StringAndLock get_scan_name(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock scan_name = null;
		try {
			scan_name = runtimeBean.getStringValueAndLockStatus("SCAN_NAME");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching scan_name from runtime data." + e.getMessage(), new Object[0]);
		}
		return scan_name;
	}

	public static StringAndLock get_log_archive_mode_list(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock log_archive_mode_list = null;
		try {
			log_archive_mode_list = runtimeBean.getStringValueAndLockStatus("LOG_ARCHIVE_MODE_LIST");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching log_archive_mode_list from runtime data." + e.getMessage(), new Object[0]);
		}
		return log_archive_mode_list;
	}

	public static StringAndLock get_post_upgrade_scripts(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock post_upgrade_scripts = null;
		try {
			post_upgrade_scripts = runtimeBean.getStringValueAndLockStatus("POST_UPGRADE_SCRIPTS");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching post_upgrade_scripts from runtime data." + e.getMessage(), new Object[0]);
		}
		return post_upgrade_scripts;
	}

	public static StringAndLock get_scan_port(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock scan_port = null;
		try {
			scan_port = runtimeBean.getStringValueAndLockStatus("SCAN_PORT");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching scan_port from runtime data." + e.getMessage(), new Object[0]);
		}
		return scan_port;
	}

	public static StringAndLock get_node_listener_user(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock node_listener_user = null;
		try {
			node_listener_user = runtimeBean.getStringValueAndLockStatus("NODE_LISTENER_USER");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching node_listener_user from runtime data." + e.getMessage(), new Object[0]);
		}
		return node_listener_user;
	}

	public static StringAndLock get_win_sec_pref_cred_set_name(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock win_sec_pref_cred_set_name = null;
		try {
			win_sec_pref_cred_set_name = runtimeBean.getStringValueAndLockStatus("WIN_SEC_PREF_CRED_SET_NAME");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching win_sec_pref_cred_set_name from runtime data." + e.getMessage(), new Object[0]);
		}
		return win_sec_pref_cred_set_name;
	}

	public static StringAndLock get_win_sec_named_cred(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock win_sec_named_cred = null;
		try {
			win_sec_named_cred = runtimeBean.getStringValueAndLockStatus("WIN_SEC_NAMED_CRED");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching win_sec_named_cred from runtime data." + e.getMessage(), new Object[0]);
		}
		return win_sec_named_cred;
	}

	public static StringAndLock get_win_sec_is_secure_home(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock win_sec_is_secure_home = null;
		try {
			win_sec_is_secure_home = runtimeBean.getStringValueAndLockStatus("WIN_SEC_IS_SECURE_HOME");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching win_sec_is_secure_home from runtime data." + e.getMessage(), new Object[0]);
		}
		return win_sec_is_secure_home;
	}

	public static StringAndLock get_gi_win_sec_pref_cred_set_name(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock gi_win_sec_pref_cred_set_name = null;
		try {
			gi_win_sec_pref_cred_set_name = runtimeBean.getStringValueAndLockStatus("GI_WIN_SEC_PREF_CRED_SET_NAME");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching gi_win_sec_pref_cred_set_name from runtime data." + e.getMessage(), new Object[0]);
		}
		return gi_win_sec_pref_cred_set_name;
	}

	public static StringAndLock get_gi_win_sec_named_cred(ProvisioningRuntimeBean runtimeBean) {
		StringAndLock gi_win_sec_named_cred = null;
		try {
			gi_win_sec_named_cred = runtimeBean.getStringValueAndLockStatus("GI_WIN_SEC_NAMED_CRED");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occured while fetching gi_win_sec_named_cred from runtime data." + e.getMessage(), new Object[0]);
		}
		return gi_win_sec_named_cred;
	}

	/**
	 * Saves only the groups present in m_configurationOptions, so the zones of groups that were
	 * not built are left untouched; each save helper clears its own zone before writing.
	 */
	public void saveStateData(ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException
	{
		for (ConfigurationItem ci : this.m_configurationOptions) {
			if (ci.getId().equals("GI_CONFIG_OPTION")) {
				saveGIDetails(ci, runtimeBean);
			}
			if (ci.getId().equals("DB_LISTENER_OPTION")) {
				saveListenerDetails(ci, runtimeBean);
			}
			if (ci.getId().equals("DB_BACKUP_OPTION")) {
				saveBackUpDetails(ci, runtimeBean);
			}
			if (ci.getId().equals("DB_UPGRADE_OPTION")) {
				saveUpgradeOptions(ci, runtimeBean);
			}
			if (ci.getId().equals("DB_PRE_POST_SCRIPT")) {
				savePrePostUpgradeDetails(ci, runtimeBean);
			}
			if (ci.getId().equals("WINDOWS_SECURITY_OPTION")) {
				saveWinsecDeails(ci, runtimeBean);
			}
		}
	}

	/**
	 * Clearing the zone first removes scripts that the user deselected since the last save.
	 */
	private void savePrePostUpgradeDetails(ConfigurationItem ci, ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		runtimeBean.clearZoneData("CUSTOM_SCRIPT_ZONE");
		if (m_preUpgradeComponent != null) {
			runtimeBean.setStringValue("PRE_UPGRADE_SCRIPTS", m_preUpgradeComponent.getUrn().toString(), ci.isLocked());
		}
		// The post-upgrade value always has two comma-separated positions. For example, only a
		// Perl component gives ",urnP", only the first gives "urnA,", and both give "urnA,urnP".
		String postUrnStrs = "";
		if (m_postUpgradeComponent != null) {
			postUrnStrs = postUrnStrs + m_postUpgradeComponent.getUrn().toString();
		}
		postUrnStrs = postUrnStrs + ",";
		if (m_postUpgradePerlComponent != null) {
			postUrnStrs = postUrnStrs + m_postUpgradePerlComponent.getUrn().toString();
		}
		// A bare "," means neither post-upgrade component is set, so no variable is written.
		if (!postUrnStrs.equals(","))
			runtimeBean.setStringValue("POST_UPGRADE_SCRIPTS", postUrnStrs, ci.isLocked());
	}

	/**
	 * Writes the Windows security choices of both regions under one zone and the item's single
	 * lock.
	 */
	private void saveWinsecDeails(ConfigurationItem ci, ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException
	{
		// When no region applies, the zone is left unchanged instead of being cleared.
		if (!shouldCreateWinsec(runtimeBean))  {
			return;
		}

		runtimeBean.clearZoneData("WINDOWS_SECURITY_ZONE");
		boolean isWinsecDecline = winSecParam.isDeclineSecurityOption();
		if(!isWinsecDecline && winSecParam.isRendered()){
			if(winSecParam.getCredOption().equals("CRED_OPT_NAMED")){
				runtimeBean.setStringValue("WIN_SEC_NAMED_CRED", winSecParam.getNamedCred(), ci.isLocked());
			}
			else{
				runtimeBean.setStringValue("WIN_SEC_PREF_CRED_SET_NAME", winSecParam.getPrefCredSetName(), ci.isLocked());
			}
		}
		// The secure-home flag is written whenever this method runs, even if the database region
		// is not rendered: "N" when declined, "Y" otherwise.
		runtimeBean.setStringValue("WIN_SEC_IS_SECURE_HOME", isWinsecDecline ? "N" : "Y", ci.isLocked());

		isWinsecDecline = giWinSecParam.isDeclineSecurityOption();
		if(!isWinsecDecline && giWinSecParam.isRendered()){
			if(giWinSecParam.getCredOption().equals("CRED_OPT_NAMED")){
				runtimeBean.setStringValue("GI_WIN_SEC_NAMED_CRED", giWinSecParam.getNamedCred(), ci.isLocked());
			}
			else{
				runtimeBean.setStringValue("GI_WIN_SEC_PREF_CRED_SET_NAME", giWinSecParam.getPrefCredSetName(), ci.isLocked());
			}
		}
	}

	/**
	 * Turns the "RMAN" marker back into the concrete RMAN option before saving, so the stored
	 * value is one of the plain options or an RMAN_ value, never "RMAN" itself.
	 */
	private void saveBackUpDetails(ConfigurationItem ci, ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		runtimeBean.clearZoneData("BACK_UP_ZONE");
		String bakupOpt = m_backupDatabaseOption;
		if(bakupOpt.equals("RMAN"))
			bakupOpt = m_rmanBackupDatabaseOption;
		runtimeBean.setStringValue("BACK_UP_OPTION", bakupOpt, ci.isLocked());
	}

	/**
	 * Booleans are written as "true" or "false", which setRecompileObjects and the related setters
	 * read back with Boolean.valueOf.
	 */
	private void saveUpgradeOptions(ConfigurationItem ci, ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException
	{
		runtimeBean.clearZoneData("UPGRADE_CONFIG_OPTION_ZONE");
		runtimeBean.setStringValue("RECOMPILE_OBJECTS", this.m_recompileObjects + "", ci.isLocked());
		runtimeBean.setStringValue("TURN_OFF_ARCHIVING", this.m_turnOnArchiving + "", ci.isLocked());
		runtimeBean.setStringValue("UPGRADE_TIME_ZONE", this.m_upgradeTimeZone + "", ci.isLocked());
		runtimeBean.setStringValue("GATHER_STAT", this.m_gatherStat + "", ci.isLocked());
		runtimeBean.setStringValue("LOG_ARCHIVE_MODE_LIST", getDbLogModeListString(), ci.isLocked());
	}

	/**
	 * Joins destination archive modes in list order. For example, [true, false] gives
	 * "true,false", and a null list gives "".
	 */
	private String getDbLogModeListString() {
		StringBuffer strBuf = new StringBuffer();
		if (m_logModeList != null) {
			int size = m_logModeList.size();
			for (int i = 0; i < size; i++) {
				strBuf.append(((LogModeDetailsBean)m_logModeList.get(i)).isDestinationLogArchiveMode());
				if (i < size - 1)
					strBuf.append(",");
			}
		}
		return strBuf.toString();
	}

	/**
	 * Each GI value is written only when the conditions that show it in the UI hold, using the
	 * same checks as isConfigureScanInfo and isConfigureAsmPwd.
	 */
	private void saveGIDetails(ConfigurationItem ci, ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException
	{
		runtimeBean.clearZoneData("GI_CONFIG_OPTION_ZONE");

		if (isConfigureScanInfo())
		{
			runtimeBean.setStringValue("SCAN_NAME", this.m_scanName, ci.isLocked());
			runtimeBean.setStringValue("SCAN_PORT", this.m_scanPort, ci.isLocked());
		}
		if (isConfigureAsmPwd())
		{
			// Only the password list is saved; the confirm list is never written.
			runtimeBean.setStringValue("ASM_SYS_PASSWORD", DbProvCommonUtil.implodeList(this.m_asmPassowrd, ","), ci.isLocked());
		}
		if (this.isDbVersionGreater12_1) {
			runtimeBean.setStringValue("NODE_LISTENER_USER", this.m_nodeListenerUser, ci.isLocked());
		}
	}

	/**
	 * Turns gather statistics on for versions above 12.1; setDBVersionGreater18 may turn it back
	 * off, so the two must run in this order.
	 */
	private void setDBVersionGreater12_1(ProvisioningRuntimeBean runtimeBean) {
		this.isDbVersionGreater12_1 = DbUpgradeStateUtil.isDbVersionGreater12_1(runtimeBean);
		if(isDbVersionGreater12_1)
			m_gatherStat = true;
	}

	public boolean isDbVersionGreater12_1() {
		return this.isDbVersionGreater12_1;
	}

	/**
	 * Turns gather statistics off for version 18 and later, overriding the 12.1 default.
	 */
	private void setDBVersionGreater18(ProvisioningRuntimeBean runtimeBean)
	{
		this.isTgtDbVersion18OrHigher = DbUpgradeStateUtil.isDbVersionGreater18(runtimeBean);
		if(isTgtDbVersion18OrHigher)
			m_gatherStat = false;
	}

	public boolean isTgtDbVersion18OrHigher()
	{
		return isTgtDbVersion18OrHigher;
	}

	public boolean isClusterSelected() {
		return this.isClusterSelected;
	}

	private void setSourceVersionGreater11_2(ProvisioningRuntimeBean runtimeBean) {
		isSourceVersionGreater11_2 = DbUpgradeStateUtil.isSourceVersionGreater11_2(runtimeBean);
	}

	public boolean isSourceVersionGreater11_2() {
		return isSourceVersionGreater11_2;
	}

	public void setSourceVersionGreater11_2(boolean isSourceVersionGreater11_2) {
		this.isSourceVersionGreater11_2 = isSourceVersionGreater11_2;
	}

	/**
	 * Clears both cluster flags first so a failed lookup leaves them false rather than stale.
	 */
	public void setClusterSelected(ProvisioningRuntimeBean runtimeBean) {
		isClusterSelected = false;
		isClusterWithAsm = false;
		try {
			isClusterSelected = DbUpgradeStateUtil.isClusterwareSelected(runtimeBean);
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Error occurs while determine whether cluster is selected", e);
		}
		// isClusterWithAsm is reset above and set to true here only for a cluster with ASM.
		if (isClusterSelected)
		{
			// isClusterWithAsm becomes true only when the selected targets include at least one
			// osm_instance target.
			List<BaseTargetBean> baseTargetList = (List)runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
			if (baseTargetList != null)
			{
				List<BaseTargetBean> targets = SearchTargetUtil.getTargetsOfType(baseTargetList, "osm_instance");
				if(targets != null && !targets.isEmpty())
				{
					isClusterWithAsm = true;
				}
			}
			
		}
	}

	public boolean isAsmSelected() {
		return this.isASMSelected;
	}

	/**
	 * Reset to false first, so a missing variable reads as not selected.
	 */
	public void setASMSelected(ProvisioningRuntimeBean runtimeBean)
	{
		this.isASMSelected = false;
		try {
			this.isASMSelected = DbUpgradeStateUtil.isASMSelected(runtimeBean);
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Error occurs while determine whether asm is selected", e);
		}
	}

	public boolean isDbSelect() {
		return this.isDBSelected;
	}

	/**
	 * Reset to false first, so a missing variable reads as not selected.
	 */
	public void setDBSelect(ProvisioningRuntimeBean runtimeBean) {
		this.isDBSelected = false;
		try {
			this.isDBSelected = DbUpgradeStateUtil.isDBSelected(runtimeBean);
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Error occurs while determine whether db is selected", e);
		}
	}

	/**
	 * Stores one listener configuration string per single-instance database, built by
	 * getListenerStringList, under the item's lock.
	 */
	private void saveListenerDetails(ConfigurationItem ci, ProvisioningRuntimeBean runtimeBean)
			throws LockedVariableException, ProcedureVariableNotFoundException
	{
		runtimeBean.clearZoneData("LISTENER_CONFIG_ZONE");
		List<String> listenerStringList = getListenerStringList();

		try
		{
			runtimeBean.setListValue("DB_TARGETS_LISTENER_LIST", listenerStringList, ci.isLocked(), EMSecurityContext.getConnection());
		}
		catch (SQLException e) {
			m_logger.severe("Exception occured while fetching connection object.", e);
		}
	}

	/**
	 * Builds each database's listener string and decides each new listener's action. The first
	 * database on a host to need a given listener gets "create"; later databases needing the same
	 * listener get "register", so it is created only once.
	 */
	private List<String> getListenerStringList()
	{
		List<String> listenerStringList = new ArrayList();
		Set<String> createdListeners = new HashSet();

		for (DatabaseTargetBean dbTgt : this.m_listenerTargets) {
			List<ListenerConfigInfo> lsnrCnfs = new ArrayList();

			List<ListenerTargetBean> lsnrs = dbTgt.getAssociatedListeners();
			for (ListenerTargetBean lsnr : lsnrs) {
				String name = lsnr.getListenerName();
				String oracleHome = lsnr.getOracleHome();
				String port = lsnr.getPort();
				String action = "create";
				// The dedup key is the host plus the listener's configuration with action
				// "create". For example, two databases on host h1 both wanting LISTENER1 on port
				// 1522 in the same home produce the same key, so the second is registered.
				if (lsnr.isNewListener())
				{
					String listenerInfo = dbTgt.getHostName() + "," + DbUpgradeStringUtil.getListenerConfigValue(name, port, oracleHome, action);
					// A new listener that matches the HAS listener found for this database is
					// registered rather than created.
					if ((!createdListeners.contains(listenerInfo)) && (!this.isSameListener(lsnr, getHasListener(dbTgt))))
						createdListeners.add(listenerInfo);
					else
						action = "register";
				}
				else {
					// Listeners that are not new keep "existing", which setListenerTargets reads
					// back as not new.
					action = "existing";
				}
				ListenerConfigInfo lsnrCnf = new ListenerConfigInfo(name, port, action, oracleHome);
				lsnrCnfs.add(lsnrCnf);
			}
			listenerStringList.add(DbUpgradeStringUtil.formatListenerConfigInfo(lsnrCnfs));
		}
		return listenerStringList;
	}

	/**
	 * Two listeners are the same only when host, name and port are equal and their Oracle homes
	 * match after refinePath. Any null field makes them different.
	 */
	private boolean isSameListener(ListenerTargetBean listener1, ListenerTargetBean listener2)
	{
		return (listener1 != null) &&  (listener2 != null) &&
				(listener1.getHostName() != null) &&  (listener2.getHostName() != null) &&
				(listener1.getListenerName() != null) &&  (listener2.getListenerName() != null) &&
				(listener1.getPort() != null) && (listener2.getPort() != null) &&
				(listener1.getOracleHome() != null) && (listener2.getOracleHome() != null) &&
				(listener1.getHostName().equals(listener2.getHostName())) &&
				(listener1.getListenerName().equals(listener2.getListenerName())) &&
				(listener1.getPort().equals(listener2.getPort())) &&
				(refinePath(listener1.getOracleHome()).equals(refinePath(listener2.getOracleHome())));
	}

	/**
	 * Clears each of the six zones in its own try block, so a locked or missing variable in one
	 * zone does not stop the others from being cleared.
	 */
	@Override
	public void onReset(ProvisioningRuntimeBean runtimeBean)
	{
		try {
			runtimeBean.clearZoneData("GI_CONFIG_OPTION_ZONE");
		}
		catch (LockedVariableException e) {
			m_logger.severe("Errors occur while clearing the gi zone data ", e);
		}
		catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occur while clearing the gi zone data ", e);
		}
		try {
			runtimeBean.clearZoneData("LISTENER_CONFIG_ZONE");
		}
		catch (LockedVariableException e) {
			m_logger.severe("Errors occur while clearing the listener zone data ", e);
		}
		catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occur while clearing the listener zone data ", e);
		}
		try {
			runtimeBean.clearZoneData("BACK_UP_ZONE");
		}
		catch (LockedVariableException e) {
			m_logger.severe("Errors occur while clearing the backup zone data ", e);
		}
		catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occur while clearing the backup zone data ", e);
		}
		try {
			runtimeBean.clearZoneData("UPGRADE_CONFIG_OPTION_ZONE");
		}
		catch (LockedVariableException e) {
			m_logger.severe("Errors occur while clearing the config option zone data ", e);
		}
		catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occur while clearing the config option zone data ", e);
		}
		try {
			runtimeBean.clearZoneData("CUSTOM_SCRIPT_ZONE");
		}
		catch (LockedVariableException e) {
			m_logger.severe("Errors occur while clearing the custom script zone data ", e);
		}
		catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occur while clearing the custom script zone data ", e);
		}
		try {
			runtimeBean.clearZoneData("WINDOWS_SECURITY_ZONE");
		}
		catch (LockedVariableException e) {
			m_logger.severe("Errors occur while clearing the windows secure zone data ", e);
		}
		catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Errors occur while clearing the windows secure zone data ", e);
		}
	}

	@Override
	public ProvisioningValidator getValidator()
	{
		return this.m_validator;
	}

	public boolean isIgnoreWarnings()
	{
		return true;
	}

	/**
	 * Proposes one new listener for the selected database and adds that same object to every
	 * single-instance database on the same host. An edit made through one database's list
	 * therefore shows up in all of them.
	 */
	public void addNewListenerToAssociatedDbTargets(DatabaseTargetBean selectedDbTarget)
	{
		if ((selectedDbTarget == null) || (this.m_listenerTargets == null)) return;
		ListenerTargetBean newLsnrBean = getNewListener(selectedDbTarget);
		if (newLsnrBean == null)
			return;
		for (DatabaseTargetBean dbBean : this.m_listenerTargets) {
			// The host match here is case-sensitive, while getListenerOfSameHost compares ignoring
			// case.
			if (dbBean.getHostName().equals(newLsnrBean.getHostName())) {
				List<ListenerTargetBean> lsnrList = dbBean.getAssociatedListeners();
				if (lsnrList == null)
					lsnrList = new ArrayList();
				lsnrList.add(newLsnrBean);
				dbBean.setAssociatedListeners(lsnrList);
			}
		}
	}

	/**
	 * Normalizes path separators for comparison: runs of backslashes, then runs of slashes, become
	 * a single slash. For example, "C:\\app\\\\db" gives "C:/app/db" and "/u01//app" gives
	 * "/u01/app". Null becomes "".
	 */
	private String refinePath(String path) {
		if (path != null) {
			path = path.replaceAll("\\\\+", "/").trim();
			path = path.replaceAll("/+", "/").trim();
		} else {
			path = "";
		}
		return path;
	}

	/**
	 * Returns the first repository listener on the database's host whose Oracle home equals the
	 * HAS parent's home after refinePath, or null when the parent is not HAS or nothing matches.
	 */
	private ListenerTargetBean getHasListener(DatabaseTargetBean dbTarget)
	{
		ListenerTargetBean listenerTarget = null;
		BaseTargetBean parentTarget = dbTarget.getParent();
		String hostName = dbTarget.getHostName();

		if ((parentTarget != null) && (parentTarget.isHAS()) && (this.listenerMap.containsKey(hostName))) {
			String hasOracleHome = refinePath(parentTarget.getOracleHome());
			if (!DbProvCommonUtil.isNullOrEmpty(hasOracleHome)) {
				for (ListenerTargetBean listener : this.listenerMap.get(hostName)) {
					String listenerOracleHome = refinePath(listener.getOracleHome());
					if ((!DbProvCommonUtil.isNullOrEmpty(listenerOracleHome)) && (listenerOracleHome.equals(hasOracleHome))) {
						listenerTarget = listener;
						break;
					}
				}
			}
		}
		return listenerTarget;
	}

	/**
	 * Builds a proposed listener with a name and port not yet used on the host, placed in the
	 * database's destination home when one is mapped.
	 */
	public ListenerTargetBean getNewListener(DatabaseTargetBean selectedDbTarget)
	{
		ListenerTargetBean targetBean = null;
		if (selectedDbTarget == null)
			return targetBean;

		int port = 0;
		String lsnrName = "";
		String newOracleHome = "";
		// With port starting at 0 this condition holds, so a fresh name, port and home are always
		// computed.
		if ((port == 0) || (DbProvCommonUtil.isNullOrEmpty(lsnrName))) {
			lsnrName = getUniqueListenerName(selectedDbTarget);
			port = getUniquePort(selectedDbTarget);
			newOracleHome = (String)this.m_dbNewOracleHomeMap.get(selectedDbTarget.getTargetName());
		}
		targetBean = new ListenerTargetBean(lsnrName, "oracle_listener", selectedDbTarget.getHostName());
		targetBean.setPort(port + "");
		targetBean.setListenerName(lsnrName);
		targetBean.setGIListener(false);
		// Falls back to the database's current Oracle home when no destination home is mapped for
		// it.
		targetBean.setOracleHome(newOracleHome != null ? newOracleHome : selectedDbTarget.getOracleHome());
		return targetBean;
	}

	/**
	 * Starts one above the highest repository port on the host, or at 1521 when none is known,
	 * then moves past any port already proposed for databases on that host. For example,
	 * repository ports 1521 and 1522 give 1523, and an associated listener on 1525 then raises it
	 * to 1526.
	 */
	private int getUniquePort(DatabaseTargetBean selectedDbTarget)
	{
		int port = getMaxExistPort(selectedDbTarget.getHostName());
		if (port <= 0)
			port = 1521;
		else {
			port++;
		}
		List<ListenerTargetBean> lsnrOfSameHost = getListenerOfSameHost(selectedDbTarget);
		if ((lsnrOfSameHost != null) && (!lsnrOfSameHost.isEmpty())) {
			for (ListenerTargetBean lsnrBean : lsnrOfSameHost) {
				int num = getNum(lsnrBean.getPort());
				if (num >= port)
					port = num + 1;
			}
		}
		return port;
	}

	/**
	 * Returns the highest positive numeric port among the host's repository listeners, or 0 when
	 * there are none or none parse.
	 */
	private int getMaxExistPort(String hostName) {
		int port = 0;
		List<ListenerTargetBean> listeners = (List)this.listenerMap.get(hostName);
		if (listeners != null) {
			for (ListenerTargetBean listener : listeners) {
				String _port = listener.getPort();
				int num = getNum(_port);
				if (num > port)
					port = num;
			}
		}
		return port;
	}

	/**
	 * Only strings of digits with at least one non-zero digit parse. For example, "1521" gives
	 * 1521, while "0", "" and "15a" give -1. A digit string beyond int range matches the pattern,
	 * and Integer.valueOf then throws NumberFormatException, which is not caught here.
	 */
	private int getNum(String _str) {
		int num = -1;
		if ((_str != null) && (_str.matches("^[0-9]*[1-9][0-9]*$")))
			num = Integer.valueOf(_str).intValue();
		return num;
	}

	/**
	 * Prefers names already associated with listeners in the database's destination home on this
	 * host; otherwise it uses all repository listeners on the host.
	 */
	private String getUniqueListenerName(DatabaseTargetBean selectedDbTarget)
	{
		List<ListenerTargetBean> lsnrOfSameHostAndHome = getListenerOfSameHostAndHome(selectedDbTarget);
		if ((lsnrOfSameHostAndHome != null) && (!lsnrOfSameHostAndHome.isEmpty())) {
			return getUniqueListenerName(lsnrOfSameHostAndHome);
		}
		return getUniqueListenerName((List)this.listenerMap.get(selectedDbTarget.getHostName()));
	}

	/**
	 * Picks LISTENER plus a suffix above every numeric suffix in use. For example, {LISTENER}
	 * gives LISTENER1, {LISTENER, LISTENER2} gives LISTENER3, an empty or null list gives
	 * LISTENER, and names not matching the pattern are ignored.
	 */
	private String getUniqueListenerName(List<ListenerTargetBean> listenerList) {
		String DEF_LISTENER_NAME = "LISTENER";
		String lsnrName = DEF_LISTENER_NAME;
		String regx = "^" + DEF_LISTENER_NAME + "[0-9]*$";
		if ((listenerList != null) && (!listenerList.isEmpty()))
		{
			int suffix = 0;

			for (ListenerTargetBean listener : listenerList) {
				String listenerName = listener.getListenerName();

				if (listenerName.matches(regx)) {
					String numStr = listenerName.substring(DEF_LISTENER_NAME.length());
					if (numStr.isEmpty())
					{
						if (suffix == 0)
							suffix = 1;
					} else {
						int num = Integer.valueOf(numStr).intValue();
						if (num >= suffix)
							suffix = num + 1;
					}
				}
			}
			if (suffix > 0) {
				lsnrName = lsnrName + suffix;
			}
		}
		return lsnrName;
	}

	/**
	 * Collects listeners of databases on the same host whose Oracle home equals the selected
	 * database's destination home exactly, without path normalization; the result is empty when no
	 * destination home is mapped.
	 */
	private List<ListenerTargetBean> getListenerOfSameHostAndHome(DatabaseTargetBean selectedDbTarget) {
		List<ListenerTargetBean> lsnrOfSameHostAndHome = new ArrayList();
		String oracleHome = (String)this.m_dbNewOracleHomeMap.get(selectedDbTarget.getTargetName());
		if ((this.m_listenerTargets != null) && (oracleHome != null)) {
			for (DatabaseTargetBean dbTarget : this.m_listenerTargets) {
				if (dbTarget.getHostName().equalsIgnoreCase(selectedDbTarget.getHostName())) {
					List<ListenerTargetBean> lsnrs = dbTarget.getAssociatedListeners();
					if (lsnrs != null) {
						for (ListenerTargetBean lsnr : lsnrs) {
							String oh = lsnr.getOracleHome();
							if ((oracleHome.equals(oh)) &&
									(!lsnrOfSameHostAndHome.contains(lsnr))) {
								lsnrOfSameHostAndHome.add(lsnr);
							}
						}
					}
				}
			}
		}
		return lsnrOfSameHostAndHome;
	}

	/**
	 * Collects each distinct listener attached to any database on the same host, compared ignoring
	 * case; getUniquePort uses it to skip ports already proposed.
	 */
	private List<ListenerTargetBean> getListenerOfSameHost(DatabaseTargetBean selectedDbTarget) {
		List<ListenerTargetBean> lsnrOfSameHost = new ArrayList();
		if (this.m_listenerTargets != null) {
			for (DatabaseTargetBean dbTarget : this.m_listenerTargets) {
				if (dbTarget.getHostName().equalsIgnoreCase(selectedDbTarget.getHostName())) {
					List<ListenerTargetBean> lsnrs = dbTarget.getAssociatedListeners();
					if (lsnrs != null) {
						for (ListenerTargetBean lsnr : lsnrs) {
							if (!lsnrOfSameHost.contains(lsnr)) {
								lsnrOfSameHost.add(lsnr);
							}
						}
					}
				}
			}
		}
		return lsnrOfSameHost;
	}

	public boolean isRecompileObjects()
	{
		return this.m_recompileObjects;
	}

	public void setRecompileObjects(boolean recompileObjects) {
		this.m_recompileObjects = recompileObjects;
	}

	public boolean isTurnOnArchiving() {
		return this.m_turnOnArchiving;
	}

	public void setTurnOnArchiving(boolean turnOnArchiving) {
		this.m_turnOnArchiving = turnOnArchiving;
	}

	public boolean isUpgradeTimeZone() {
		return this.m_upgradeTimeZone;
	}

	public void setUpgradeTimeZone(boolean upgradeTimeZone) {
		this.m_upgradeTimeZone = upgradeTimeZone;
	}

	public boolean isGatherStat()
	{
		return this.m_gatherStat;
	}

	public void setGatherStat(boolean gatherStat) {
		this.m_gatherStat = gatherStat;
	}

	public boolean isRenderUpgradeTimeZone() {
		return this.m_renderUpgradeTimeZone;
	}

	public void setRenderUpgradeTimeZone(boolean renderUpgradeTimeZone) {
		this.m_renderUpgradeTimeZone = renderUpgradeTimeZone;
	}

	public ComponentData getPreUpgradeComponent() {
		return this.m_preUpgradeComponent;
	}

	public void setPreUpgradeComponent(ComponentData preUpgradeComponent)
	{
		this.m_preUpgradeComponent = preUpgradeComponent;
	}

	public ComponentData getPostUpgradeComponent() {
		return this.m_postUpgradeComponent;
	}

	public void setPostUpgradeComponent(ComponentData postUpgradeComponent)
	{
		this.m_postUpgradeComponent = postUpgradeComponent;
	}

	public ComponentData getPostUpgradePerlComponent() {
		return this.m_postUpgradePerlComponent;
	}

	public void setPostUpgradePerlComponent(ComponentData postUpgradePerlComponent)
	{
		this.m_postUpgradePerlComponent = postUpgradePerlComponent;
	}

	public String getScanName() {
		return this.m_scanName;
	}

	public void setScanName(String scanName) {
		this.m_scanName = scanName;
	}

	public String getScanPort() {
		return this.m_scanPort;
	}

	public void setScanPort(String scanPort) {
		this.m_scanPort = scanPort;
	}

	public List<String> getAsmPassowrd() {
		return this.m_asmPassowrd;
	}

	public void setAsmPassowrd(List<String> m_asmPassowrd) {
		this.m_asmPassowrd = m_asmPassowrd;
	}

	public List<String> getAsmPassowrdConfirm() {
		return this.m_asmPassowrdConfirm;
	}

	public void setAsmPassowrdConfirm(List<String> m_asmPassowrdConfirm) {
		this.m_asmPassowrdConfirm = m_asmPassowrdConfirm;
	}

	public String getRmanBackupDatabaseOption() {
		return m_rmanBackupDatabaseOption;
	}

	public void setRmanBackupDatabaseOption(String rmanBackupDatabaseOption) {
		m_rmanBackupDatabaseOption = rmanBackupDatabaseOption;
	}

	public void setBackupDatabaseOption(String m_backupDatabaseOption) {
		this.m_backupDatabaseOption = m_backupDatabaseOption;
	}

	public String getBackupDatabaseOption() {
		return this.m_backupDatabaseOption;
	}

	public List<ConfigurationItem> getConfigurationOptions() {
		return this.m_configurationOptions;
	}

	public List<DatabaseTargetBean> getListenerTargets() {
		return this.m_listenerTargets;
	}

	public List<LogModeDetailsBean> getDbLogModeList() {
		return this.m_logModeList;
	}

	public void setDbLogModeList(List<LogModeDetailsBean> logModeList) {
		this.m_logModeList = logModeList;
	}

	public String getNodeListenerUser() {
		return this.m_nodeListenerUser;
	}

	public void setNodeListenerUser(String m_nodeListenerUser) {
		this.m_nodeListenerUser = m_nodeListenerUser;
	}

	public WinSecurityRegionInputParam getWinSecParam()
	{
		return winSecParam;
	}

	public void setWinSecParam(WinSecurityRegionInputParam winSecParam)
	{
		this.winSecParam = winSecParam;
	}

	public WinSecurityRegionInputParam getGiWinSecParam()
	{
		return giWinSecParam;
	}

	public void setGiWinSecParam(WinSecurityRegionInputParam winSecParam)
	{
		this.giWinSecParam = winSecParam;
	}

	/**
	 * Same condition that adds the GI group in loadList, with the cluster case further limited to
	 * clusters that have an ASM instance.
	 */
	public boolean isConfigureAsmPwd()
	{
		return (isClusterWithAsm && !this.isSourceVersionGreater11_2) || (this.isASMSelected);
	}

	/**
	 * Scan details apply only to clusterware upgrades whose source version is not above 11.2.
	 */
	public boolean isConfigureScanInfo() {
		return (this.isClusterSelected) && (!this.isSourceVersionGreater11_2);
	}

	/**
	 * Recomputes the selection flags and skips this state unless ASM, a database, an older-source
	 * cluster or a Windows security region applies. The result is also passed to skipState.
	 */
	public boolean isSkip(ProvisioningRuntimeBean runtimeBean)
	{
		boolean skip = true;

		setDBVersionGreater12_1(runtimeBean);
		setSourceVersionGreater11_2(runtimeBean);
		setDBVersionGreater18(runtimeBean);
		setASMSelected(runtimeBean);
		setClusterSelected(runtimeBean);
		setDBSelect(runtimeBean);

		// These are the same conditions that make loadList add at least one group, so a state that
		// is not skipped always has an item to show.
		if(this.isASMSelected || this.isDBSelected || (this.isClusterSelected && !this.isSourceVersionGreater11_2) || shouldCreateWinsec(runtimeBean))
			skip = false;

		skipState(skip);
		return skip;
	}
}
