/*
 * Keeps the choices made in a select-database step of an upgrade provisioning flow: the target
 * type, the destination version, the source version, the platform, the cluster and the targets to
 * upgrade. It copies them between its own fields and the procedure runtime variables. The lists
 * load in a cascade: loadDestinationVersionList, then loadVersionList, then loadPlatformList. Each
 * stage clears the next choice and sets it to the first entry of its repository result.
 * loadDataFromProcedure rebuilds that cascade from saved variables, then searches the targets
 * again and marks which ones to upgrade. saveStateData writes the choices back, and before that it
 * raises the flow reset flag when a saved value has changed.
 */
package oracle.sysman.db.provupgrade.model.states;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeSelectDbModel;
import oracle.sysman.db.provupgrade.model.api.SearchTarget;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ClusterTargetBean;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerUpgradeInfo;
import oracle.sysman.db.provupgrade.model.beans.PlatformAndVersion;
import oracle.sysman.db.provupgrade.model.beans.PlatformMetadata;
import oracle.sysman.db.provupgrade.model.beans.SearchTargetCriteria;
import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetUtil;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStateUtil;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStringUtil;
import oracle.sysman.db.provupgrade.model.validator.SelectDatabaseValidator;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Fields carry the selection from one call to the next, so saveStateData writes whatever the last
 * load or setter call left behind; nothing in the class synchronizes access to them.
 */
public class SelectDatabaseState extends ProvisioningStateAdapter {

	/**
	 * Repository model behind every version, platform and cluster-version lookup made below.
	 */
	private DbUpgradeSelectDbModel m_selectDbModel = null;

	/**
	 * Current choices. m_selectedTargetType.getType() holds one of the upgrade-type keys such as
	 * "RAC_DATABASE", and m_selectedCluster holds a cluster target name.
	 */
	private TargetTypeMetadata m_selectedTargetType = null;
	private PlatformMetadata m_selectedPlatform = null;
	private OiiiVersion m_selectedVersion = null;
	private String m_selectedCluster = null;
	// cache
	private List<TargetTypeMetadata> m_targetTypeList = null;
	/**
	 * Filled by loadPlatformList or loadClusterPlatform; its first element becomes the default
	 * platform.
	 */
	private List<PlatformMetadata> m_sourcePlatformList = null;
	/**
	 * Source versions for the chosen destination. filterSourceVersion removes entries from it in
	 * place, so this list must support removal.
	 */
	private List<OiiiVersion> m_sourceVersionList = null;
	private List<ClusterTargetBean> m_clusterTargets = null;

	// lock flag
	private boolean m_targetTypeLocked = false;
	/**
	 * Lock flags. Each one is passed as isLocked when its matching variable is saved, and
	 * loadDataFromProcedure reads it back from the runtime.
	 */
	private boolean m_platformLocked = false;
	private boolean m_versionLocked = false;
	private boolean m_clusterLocked = false;
	private boolean m_destVersionLocked = false;

	// selected targets
	private List<BaseTargetBean> m_selectedTargets = null;
	// searched targets
	private List<BaseTargetBean> m_searchedTargets = null;
	/**
	 * Destinations returned by getSupportedMoveToVersionList; the first entry becomes the default
	 * m_destVersion.
	 */
	private List<OiiiVersion> m_destVersionList = null;

	private OiiiVersion m_destVersion = null;
	/**
	 * Bundle for the localized messages of the exceptions rethrown by saveVariableValue and
	 * appendVariableValue.
	 */
	ResourceBundle rb = null;

	/**
	 * Keys compared case-insensitively by handleLockAction; each key toggles exactly one lock
	 * flag.
	 */
	public static final String TARGETTYPE_FILTER = "cilPnlType";
	public static final String PLATFORM_FILTER = "cilPnlPfm";
	public static final String VERSION_FILTER = "cilPnlVersion";
	public static final String CLUSTER_FILTER = "cilPnlCluster";
	public static final String DEST_VERSION = "cilUpgPath";

	// for provisioning targets
	private static volatile Map<String, List<String>> m_supported_type_map = null;
	/**
	 * Maps an EM target type to the runtime variable that collects a comma-joined list of target
	 * names of that type.
	 */
	private Map<String, String> m_procVariableMap = null;
	private final static Logger m_logger = Logger
			.getLogger(SelectDatabaseState.class);

	private DbUpgradeStringUtil dbUpgradeStringUtil = DbUpgradeStringUtil
			.getInstance();

	/**
	 * Upgrade type last read from the runtime. checkForReInitialize compares it with the newly
	 * selected type.
	 */
	private String oldUpgradeType;

	//Flag to track the form population by target context
	private boolean updateFromTargetContext;
	private String contextTargetName;
	private String contextTargetType;

	/**
	 * Translates an EM target type to the upgrade-type key used by TargetTypeMetadata.getType and
	 * m_supported_type_map, for example "has" to "SIHA". updateFromTargetContext uses it.
	 */
	private final Map<String, String> EM_TGT_TYPE_MAP = new HashMap<String, String>() {
		{
			put("cluster", "GRID_INFRASTRUCTURE");
			put("rac_database", "RAC_DATABASE");
			put("oracle_database", "SINGLE_INSTANCE_DATABASE");
			put("has", "SIHA");
			put("osm_instance", "ASM");
		}
	};

	/**
	 * Builds the validator with a reference back to this state. It also loads the model and the
	 * message bundle, then fills both type maps so the save methods can use them.
	 */
	public SelectDatabaseState(String stateId, Locale locale) {
		super(stateId, locale);
		this.m_validator = new SelectDatabaseValidator(this);
		m_selectDbModel = DbUpgradeModelFactory.instance()
				.getDbUpgradeSelectDbModel();
		this.rb = DbUpgradeModelMsg.getBundle(DbUpgradeModelMsg.class.getName(), locale);
		loadTargetTypeConfVariableMap();
	}

	/**
	 * Nothing is cleared on reset; flow resets are signalled through setResetFlow in
	 * checkForReInitialize.
	 */
	@Override
	public void onReset(ProvisioningRuntimeBean ctx) {

	}

	/**
	 * Prefills the selection from a target given by name and EM type. Both must be non-empty,
	 * otherwise nothing changes. The platform and version come from the repository, and the target
	 * type is matched against targetTypeList. The cluster comes from the target itself or from its
	 * associated cluster.
	 */
	public void updateFromTargetContext(String tgtName, String tgtType,
			List<TargetTypeMetadata> targetTypeList) {
		if (!DbProvCommonUtil.isNullOrEmpty(tgtName)
				&& !DbProvCommonUtil.isNullOrEmpty(tgtType)) {
			try {
				contextTargetName = tgtName;
				contextTargetType = tgtType;
				PlatformAndVersion platformAndVersion = DbUpgradeModelFactory
						.instance().getDbUpgradeSelectDbModel()
						.getPlatformAndVersion(getConnection(), tgtName, tgtType);
				setSelectedPlatform(platformAndVersion.getPlatform());
				OiiiVersion oiiiVersion = platformAndVersion.getVersion();
				setSelectedVersion(oiiiVersion);
				// Example: a target at 11.2.0.1.0 with destinations [12.1.0.2.0, 11.2.0.4.0] gets
				// 11.2.0.4.0, the first entry that 12.1.0.1.0 is later than. If no entry
				// qualifies, or m_destVersionList is not loaded yet, m_destVersion ends up null.
				OiiiVersion _11_2_0_1_0 = new OiiiVersion("11.2.0.1.0");
				OiiiVersion _12_1_0_1_0 = new OiiiVersion("12.1.0.1.0");
				if (_11_2_0_1_0.equals(oiiiVersion)) {
					m_destVersion = null;
					if (m_destVersionList != null) {
						for (OiiiVersion dest : m_destVersionList) {
							if (_12_1_0_1_0.laterThan(dest)) {
								m_destVersion = dest;
								break;
							}
						}
					}
				}
				
				// The type is cleared before matching. tgtType is replaced by its upgrade-type
				// key, so "rac_database" becomes "RAC_DATABASE" and is compared
				// case-insensitively. When targetTypeList is null the type stays null, and the
				// cluster branch below is skipped.
				m_selectedTargetType = null;
				if(targetTypeList != null){
					tgtType = EM_TGT_TYPE_MAP.get(tgtType);
					for (TargetTypeMetadata tgtTypeMetadata : targetTypeList) {
						if (tgtType.equalsIgnoreCase(tgtTypeMetadata.getType())) {
							m_selectedTargetType = tgtTypeMetadata;
							break;
						}
					}
				}
				
				// For RAC_DATABASE the cluster is the first target linked to the database through
				// "runs_on_cluster". For GRID_INFRASTRUCTURE the context target is the cluster
				// itself. A lookup failure is only logged and leaves m_selectedCluster unchanged.
				if(isTargetTypeCluster()){
					if (isTargetTypeClusterDatabase()) {
						try {
							TargetManager tm = TargetManager.getInstance();
							Collection<TargetInstance> assoTgts = tm
									.getAssociatedTargets(tgtName, "rac_database",
											"runs_on_cluster");
							if (assoTgts != null && !assoTgts.isEmpty()) {
								m_selectedCluster = assoTgts.iterator().next().getName();
							}
						} catch (TargetException targetException) {
							m_logger.severe(
									"Exception occured while getting associated cluster target.",
									targetException);
						}
					} else{
						m_selectedCluster = tgtName;
					}
				}
			} catch (SQLException e) {
				// When the platform lookup fails, the rest is skipped: the context name and type
				// are already recorded, but the type and cluster are not updated.
				m_logger.severe(
						"Exception occured while getting target name and type from context.",
						e);
			}
		}

	}
	
	public boolean isUpdateFromTargetContext(){
		return this.updateFromTargetContext;
	}
	
	public void setUpdateFromTargetContext(boolean flag){
		this.updateFromTargetContext = flag;
	}
	
	public String getContextTargetName(){
		return this.contextTargetName;
	}
	
	public String getContextTargetType(){
		return this.contextTargetType;
	}

	/**
	 * Builds the per-upgrade-type list of EM types whose targets get saved. Example: SIHA covers
	 * "has" and "osm_instance", so only those targets reach list variables when SIHA is chosen.
	 * RAC_DATABASE covers all six types.
	 */
	private void loadTargetTypeConfVariableMap() {
		initializeProvVariableMap();

		Map<String, List<String>> typeMap = new HashMap<String, List<String>>();
		List<String> typeList = new ArrayList<String>();
		typeList.add("cluster");
		typeList.add("osm_cluster");
		typeList.add("osm_instance");
		typeList.add("has");
		typeMap.put("GRID_INFRASTRUCTURE", typeList);

		typeList = new ArrayList<String>();
		typeList.add("cluster");
		typeList.add("osm_cluster");
		typeList.add("oracle_database");
		typeList.add("rac_database");
		typeList.add("has");
		typeList.add("osm_instance");
		typeMap.put("RAC_DATABASE", typeList);

		typeList = new ArrayList<String>();
		typeList.add("has");
		typeList.add("oracle_database");
		typeList.add("osm_instance");
		typeMap.put("SINGLE_INSTANCE_DATABASE", typeList);

		typeList = new ArrayList<String>();
		typeList.add("has");
		typeList.add("osm_instance");
		typeMap.put("SIHA", typeList);
		
		typeList = new ArrayList<String>();
		typeList.add("osm_instance");
		typeMap.put("ASM", typeList);
		// Every EM type listed in these lists has an entry in m_procVariableMap, which
		// checkAndAddTarget relies on to find its variable name.
		m_supported_type_map = typeMap;
	}

	/**
	 * The variable names here must match the ones loadSelectedTarget reads back, because that
	 * method rebuilds each type's saved names from them.
	 */
	private void initializeProvVariableMap() {
		m_procVariableMap = new HashMap<String, String>();
		m_procVariableMap.put("cluster",
				"CLUSTER_LIST");
		m_procVariableMap.put("rac_database",
				"RAC_DATABASE_LIST");
		m_procVariableMap.put("osm_cluster",
				"CLUSTER_ASM_LIST");
		m_procVariableMap.put("oracle_database",
				"DATABASE_LIST");
		m_procVariableMap.put("osm_instance",
				"ASM_LIST");
		m_procVariableMap.put("has",
				"SIHA_LIST");
	}

	@Override
	public ProvisioningValidator getValidator() {
		return this.m_validator;
	}

	/**
	 * checkForReInitialize must run first. It compares the runtime values from the previous save
	 * with the new selection, and saving first would make them equal, so no reset would ever be
	 * raised.
	 */
	public void saveStateData(ProvisioningRuntimeBean proc_runtime)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		checkForReInitialize(proc_runtime);
		saveFilterData(proc_runtime);
		saveDestinationVersion(proc_runtime);

		saveSelectedTargetDetails(proc_runtime);
	}

	/**
	 * Checks, in order, the upgrade type, platform aru id, source version, destination version and
	 * target set. The first difference raises the reset flag and returns. oldUpgradeType is
	 * refreshed from the runtime on both paths.
	 */
	private void checkForReInitialize(ProvisioningRuntimeBean proc_runtime)
			throws ProcedureVariableNotFoundException {
		// compareValue reports a change only when the old value is non-empty, so the first save of
		// a flow never raises a reset through these checks.
		if ((m_selectedTargetType != null)
				&& (compareValue(oldUpgradeType,
						m_selectedTargetType.getType()))) {
			setResetFlow(true);
			oldUpgradeType = DbUpgradeStateUtil
					.getUpgradeType(proc_runtime);
			return;
		}
		oldUpgradeType = DbUpgradeStateUtil
				.getUpgradeType(proc_runtime);
		if ((m_selectedPlatform != null)
				&& (compareValue(
						proc_runtime
								.getStringValue("SOURCE_DB_PLATFORM"),
						m_selectedPlatform.getAruId()))) {
			setResetFlow(true);
			return;
		}
		if ((m_selectedVersion != null)
				&& (compareValue(
						proc_runtime
								.getStringValue("SOURCE_DB_VERSION"),
						m_selectedVersion.getVerString()))) {
			setResetFlow(true);
			return;
		}
		if ((m_destVersion != null)
				&& (compareValue(
						proc_runtime
								.getStringValue("DESTINATION_DB_VERSION"),
						m_destVersion.getVerString()))) {
			setResetFlow(true);
			return;
		}

		if (isSelectedTargetsChanged(proc_runtime)) {
			setResetFlow(true);
			return;
		}
	}

	/**
	 * Compares the sets of name_type keys from the previously saved target list and the current
	 * one. With equal sizes, any old key missing from the new set counts as a change. With
	 * different sizes it is a change unless the old set is empty and the flow is not CDP. Example:
	 * old {} and new {db1_oracle_database} give false normally and true in CDP.
	 */
	private boolean isSelectedTargetsChanged(
			ProvisioningRuntimeBean proc_runtime) {
		Set<String> oldSelTgts = getTargetNames((List<BaseTargetBean>) proc_runtime
				.getCustomAttribute("SELECTED_TARGET_LIST"));
		Set<String> newSelTgts = getTargetNames(getSelectedTargets());

		if (oldSelTgts.size() == newSelTgts.size()) {
			for (String oldSelTgt : oldSelTgts) {
				if (!newSelTgts.contains(oldSelTgt)) {
					return true;
				}
			}
		} else {
			if (oldSelTgts.size() != 0 || proc_runtime.getFlowAccessControl().isCdp()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Flattens each bean through toList() and keys each entry as name + "_" + type, for example
	 * "orcl_oracle_database". A null list yields an empty set, and duplicate keys collapse.
	 */
	private Set<String> getTargetNames(List<BaseTargetBean> targets) {
		Set<String> tgts = new HashSet<String>();
		if (targets != null) {
			List<BaseTargetBean> allTargets = new ArrayList<BaseTargetBean>();
			for (BaseTargetBean tgt : targets) {
				allTargets.addAll(tgt.toList());
			}
			for (BaseTargetBean tgt : allTargets) {
				tgts.add(tgt.getTargetName() + "_" + tgt.getTargetType());
			}
		}

		return tgts;
	}

	/**
	 * Returns true only when oldValue is non-empty and differs from newValue. Examples: (null,
	 * "x") gives false, ("x", "x") gives false, ("x", null) gives true.
	 */
	private boolean compareValue(String oldValue, String newValue) {
		boolean reset = false;
		if ((!DbProvCommonUtil.isNullOrEmpty(oldValue))
				&& (!oldValue.equals(newValue))) {
			reset = true;
		}

		return reset;
	}

	private void saveFilterData(ProvisioningRuntimeBean proc_runtime)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		// save platform data
		if (m_selectedPlatform != null) {
			// The platform variable carries the platform lock. IS_NOT_WINDOWS is derived from the
			// same aru id and saved unlocked as the text "true" or "false".
			saveVariableValue(proc_runtime,
					"SOURCE_DB_PLATFORM",
					m_selectedPlatform.getAruId(), m_platformLocked);

			saveVariableValue(
					proc_runtime,
					"IS_NOT_WINDOWS",
					(!DbProvCommonTargetUtil.isWindows(m_selectedPlatform
							.getAruId())) + "", false);
		}
		// save version data
		if (m_selectedVersion != null) {
			saveVariableValue(proc_runtime,
					"SOURCE_DB_VERSION",
					m_selectedVersion.getVerString(), m_versionLocked);
		}
		// IS_SIHA is written only when a type is chosen, as "true" for the SIHA key and "false"
		// for any other key.
		if (m_selectedTargetType != null) {
			if (m_selectedTargetType.getType().equals(
					"SIHA")) {
				saveVariableValue(proc_runtime,
						"IS_SIHA", "true",
						false);
			} else {
				saveVariableValue(proc_runtime,
						"IS_SIHA", "false",
						false);
			}
		}

	}

	private void saveDestinationVersion(ProvisioningRuntimeBean proc_runtime)
			throws LockedVariableException, ProcedureVariableNotFoundException {
		// save destination version data
		if (m_destVersion != null) {
			// VERSION_GREATER_12102 follows isDb122000AndHigher on the destination version string
			// and shares the destination lock flag.
			saveVariableValue(proc_runtime,
					"DESTINATION_DB_VERSION",
					m_destVersion.getVerString(), m_destVersionLocked);

			if(DbProvCommonUtil.isDb122000AndHigher(m_destVersion.getVerString())){
				saveVariableValue(proc_runtime, "VERSION_GREATER_12102", "true", m_destVersionLocked);
			} else {
				saveVariableValue(proc_runtime, "VERSION_GREATER_12102", "false", m_destVersionLocked);
			}
		}
	}

	/**
	 * Needs a selected target type, because getType() is called before any null check. With no
	 * supported type list or no selected targets, only the cluster data is saved and the list
	 * variables keep their old values.
	 */
	private void saveSelectedTargetDetails(ProvisioningRuntimeBean proc_runtime)
			throws ProcedureVariableNotFoundException, LockedVariableException {
		List<String> typeList = m_supported_type_map.get(m_selectedTargetType
				.getType());

		if (typeList == null || m_selectedTargets == null
				|| m_selectedTargets.size() <= 0) {
			saveGiInfo(proc_runtime);
			return;
		}
		// checkAndAddTarget appends to whatever value the list variables already hold, so the zone
		// is cleared before the loop. The selected list is also stored as a custom attribute for
		// isSelectedTargetsChanged.
		proc_runtime.clearZoneData("SELECT_DATABASE_ZONE");
		proc_runtime.addCustomAttribute(
				"SELECTED_TARGET_LIST", m_selectedTargets);

		for (BaseTargetBean bean : m_selectedTargets) {
			saveTarget(bean, typeList, proc_runtime);
		}

		List<String> allHostList = new ArrayList<String>();
		List<String> hasHostList = new ArrayList<String>();
		List<String> dbHostList = new ArrayList<String>();
		List<String> racInstList = new ArrayList<String>();

		List<BaseTargetBean> allTargets = new ArrayList<BaseTargetBean>();
		for (BaseTargetBean target : m_selectedTargets) {
			allTargets.addAll(target.toList());
		}

		// Both image ids are reset to "" first. The loop then overwrites them, so the last target
		// of each kind that has an image id wins. Targets of type has, osm_instance or cluster
		// feed the GI id, and all other types feed the DB id.
		saveVariableValue(proc_runtime,
				"DB_PROV_UPGRADE_GIIMAGEID", "",
				false);
		saveVariableValue(proc_runtime,
				"DB_PROV_UPGRADE_DBIMAGEID", "",
				false);
		for (BaseTargetBean target : allTargets) {
			String targetType = target.getTargetType();
			if (target != null
					&& !DbProvCommonUtil.isNullOrEmpty(target.getImageID())) {
				if ("has".equalsIgnoreCase(targetType)
						|| "osm_instance".equals(targetType)
						|| "cluster"
								.equalsIgnoreCase(targetType)) {
					saveVariableValue(
							proc_runtime,
							"DB_PROV_UPGRADE_GIIMAGEID",
							target.getImageID(), false);
				} else {
					saveVariableValue(
							proc_runtime,
							"DB_PROV_UPGRADE_DBIMAGEID",
							target.getImageID(), false);
				}
			}
		}

		// "has" and "osm_instance" hosts go to the GI and prerequisite lists, and oracle_database
		// hosts go to the database and prerequisite lists. addHostName skips duplicates. Example:
		// db1 and db2 on h1 plus has1 on h1 give "h1" in all three variables.
		for (BaseTargetBean target : allTargets) {
			String targetType = target.getTargetType();
			if ("has".equalsIgnoreCase(targetType)
					|| "osm_instance".equals(targetType)) {
				addHostName(allHostList, target);
				addHostName(hasHostList, target);
			} else if ("oracle_database"
					.equalsIgnoreCase(targetType)) {
				addHostName(allHostList, target);
				addHostName(dbHostList, target);
			} else if ("rac_database"
					.equalsIgnoreCase(targetType)) {
				// Each rac_database is formatted as one entry, and the entries are joined with ";"
				// rather than ",".
				racInstList.add(dbUpgradeStringUtil
						.formatRacDatabaseTarget(updateClusterDbTarget((DatabaseTargetBean) target)));
			} else {
				// other target types, e.g. cluster and cluster ASM, are ignored
			}
		}

		saveVariableValue(
				proc_runtime,
				"TARGET_HOST_LIST",
				DbProvCommonUtil
						.implodeList(dbHostList,
								","),
				false);
		saveVariableValue(
				proc_runtime,
				"GI_TARGET_HOST_LIST",
				DbProvCommonUtil
						.implodeList(hasHostList,
								","),
				false);
		saveVariableValue(
				proc_runtime,
				"PREREQ_TARGET_HOST_LIST",
				DbProvCommonUtil
						.implodeList(allHostList,
								","),
				false);
		saveVariableValue(
				proc_runtime,
				"RAC_INST_LIST",
				DbProvCommonUtil
						.implodeList(
								racInstList,
								";"),
				false);

		// Runs after the target lists are written; saveGiInfo also runs on the early-return path
		// above.
		saveListenerUpgradeInfo(proc_runtime);
		saveGiInfo(proc_runtime);
	}

	/**
	 * Only for RAC One Node databases: the software hosts are set to the host of every "has"
	 * target found by flattening m_searchedTargets, which must be non-null here. Other databases
	 * are returned unchanged.
	 */
	private DatabaseTargetBean updateClusterDbTarget(DatabaseTargetBean tgt) {
		if (tgt.isRacOneNode()) {
			List<BaseTargetBean> allTargets = new ArrayList<BaseTargetBean>();
			List<String> hasHostList = new ArrayList<String>();
			for (BaseTargetBean target : m_searchedTargets) {
				allTargets.addAll(target.toList());
			}
			for (BaseTargetBean target : allTargets) {
				String targetType = target.getTargetType();

				if ("has".equalsIgnoreCase(targetType)) {
					addHostName(hasHostList, target);
				}
			}
			tgt.setRacOneDbSwHosts(hasHostList);
		}

		return tgt;
	}

	private void saveGiInfo(ProvisioningRuntimeBean proc_runtime)
			throws ProcedureVariableNotFoundException, LockedVariableException {
		// Applies only to GRID_INFRASTRUCTURE and RAC_DATABASE. The cluster name is locked
		// according to m_clusterLocked, while the CRS home is always saved unlocked.
		if (isTargetTypeCluster()) {
			// only the first searched target is checked for the cluster
			if (m_searchedTargets != null && !m_searchedTargets.isEmpty()) {
				// Only the first searched target is used. If it is not a cluster, neither variable
				// is written.
				BaseTargetBean target = m_searchedTargets.get(0);

				if (target.isCluster()) {
					saveVariableValue(proc_runtime,
							"CLUSTER_NAME",
							target.getTargetName(), isClusterLocked());
					saveVariableValue(
							proc_runtime,
							"CONFIGURED_CRS_HOME",
							target.getOracleHome(), false);
				}
			} else {// no searched targets, save the selected cluster name
				saveVariableValue(proc_runtime,
						"CLUSTER_NAME",
						m_selectedCluster, isClusterLocked());
			}
		}
	}

	private void saveListenerUpgradeInfo(ProvisioningRuntimeBean proc_runtime)
			throws ProcedureVariableNotFoundException, LockedVariableException {
		// For a single-instance database, every selected oracle_listener target is collected into
		// a ListenerUpgradeInfo. The info computes its reference database, is formatted, and is
		// saved only when the text is non-empty. A SIHA selection builds the same variable from
		// repository queries instead.
		if (isTargetTypeSidb() && m_selectedTargets != null) {
			List<BaseTargetBean> tgts = SearchTargetUtil.getTargetsOfType(
					m_selectedTargets, "oracle_listener");
			if (tgts != null) {
				ListenerUpgradeInfo lsnrUpgInfo = new ListenerUpgradeInfo();
				for (BaseTargetBean tgt : tgts) {
					ListenerTargetBean lsnr = (ListenerTargetBean) tgt;
					lsnrUpgInfo.addListener(lsnr);
				}

				// calculate the reference DB target of the listeners
				lsnrUpgInfo.calculateListenerReferDbTarget();

				String lsnrUpgConf = dbUpgradeStringUtil
						.formatListenerUpgradeInfo(lsnrUpgInfo);
				if (!DbProvCommonUtil.isNullOrEmpty(lsnrUpgConf)) {
					saveVariableValue(
							proc_runtime,
							"LSNR_UPG_CONF",
							lsnrUpgConf, false);
				}
			}
		}
		if (isTargetTypeSIHA() && m_selectedTargets != null) {
			String oracleHomeName = "";
			String oracleHome = "";
			String hasName = "";
			String hostName = "";
			String listenerNameAndGUID = "";
			String listenerName = "";
			String listenerGUID = "";
			String listenerPort = "";
			String lsnrUpgConf = "";
			if (m_selectedTargets != null) {
				// The loop keeps the values of the last selected target, so with several targets
				// only the last one contributes.
				for (BaseTargetBean tgt : m_selectedTargets) {
					oracleHomeName = tgt.getOracleHomeTargetName();
					oracleHome = tgt.getOracleHome();
					hasName = tgt.getTargetName();
					hostName = tgt.getHostName();
				}
			}
			try {
				listenerNameAndGUID = ListenerFromOralcehome(oracleHomeName,
						getConnection());
				
				// The lookup returns "name:guid" or "". The name is the part before ":" and the
				// GUID the part after it. The port comes from the listener name.
				if (listenerNameAndGUID != "") {
					listenerGUID = listenerNameAndGUID.split(":")[1];
					listenerName = listenerNameAndGUID.split(":")[0];
					listenerPort = getListenerPort(listenerName, getConnection());
				}
				// Example: has "has1", listener "LISTENER_H1", port "1521", home "/u01/gi" and
				// host "h1" give
				// "has1@LISTENER_H1;LISTENER_H1@LISTENER,1521,/u01/gi,h1,has1,NO_HAS_ORACLE_HOME".
				// The part after "@" is the listener name up to its first "_".
				lsnrUpgConf = hasName
						+ "@"
						+ listenerName
						+ ";"
						+ listenerName
						+ "@"
						+ listenerName.split("_")[0]
						+ ","
						+ listenerPort
						+ ","
						+ oracleHome
						+ "," + hostName + "," + hasName + "," + "NO_HAS_ORACLE_HOME";
				// The string is always built, but it is saved only when a listener name was found.
				if (!DbProvCommonUtil.isNullOrEmpty(listenerName)) {
					saveVariableValue(proc_runtime,
							"LSNR_UPG_CONF",
							lsnrUpgConf, false);
				}
			} catch (SQLException e) {
				m_logger.severe("Cannot get the connection."+e.getMessage());
			}

		}
	}

	/**
	 * Finds the oracle_listener targets associated with the target named oracleHome. When several
	 * rows match, the last one wins. The result is "name:guid", or "" when nothing matched or the
	 * query failed. The statement and result set are closed, but the connection is not.
	 */
	private String ListenerFromOralcehome(String oracleHome, Connection conn) {
		String result = "";
		String SQL = "select T.TARGET_NAME,T.TARGET_GUID "
				+ "    from GC_ASSOC_INSTANCES A,MGMT$TARGET T "
				+ "    where DEST_ME_GUID=(select t.TARGET_GUID "
				+ "    from MGMT$TARGET t "
				+ "    where t.TARGET_NAME=?) and A.SOURCE_ME_GUID=T.TARGET_GUID and T.TARGET_TYPE='oracle_listener'";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, oracleHome);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String listenerName = rs.getString("TARGET_NAME");
				String listenerGUID = rs.getString("TARGET_GUID");
				result = listenerName + ":" + listenerGUID;
			}
		} catch (SQLException e) {
			m_logger.severe("Cannot get listener from database."
					+ e.getMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return result;
	}

	/**
	 * Reads the "Port" property of the named target. The last row wins, and "" comes back when
	 * there is no row or the query fails.
	 */
	private String getListenerPort(String targetName, Connection conn) {
		String result = "";
		String SQL = "select PROPERTY_VALUE "
				+ " from MGMT$TARGET_PROPERTIES where MGMT$TARGET_PROPERTIES.TARGET_NAME=? AND MGMT$TARGET_PROPERTIES.PROPERTY_NAME='Port'";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, targetName);
			rs = stmt.executeQuery();
			while (rs.next()) {
				result = rs.getString("PROPERTY_VALUE");
			}
		} catch (SQLException e) {
			m_logger.severe("Cannot get listener port from database."
					+ e.getMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return result;
	}

	/**
	 * Skips null host names and repeats, keeping the order in which hosts first appear.
	 */
	private void addHostName(List<String> hostList, BaseTargetBean target) {
		String hostName = target.getHostName();
		if ((hostName != null) && (!hostList.contains(hostName))) {
			hostList.add(hostName);
		}
	}

	/**
	 * Recursion continues only below beans whose type is in typeList. A child of an unsupported
	 * parent is skipped even when its own type is supported.
	 */
	private void saveTarget(BaseTargetBean bean, List<String> typeList,
			ProvisioningRuntimeBean proc_runtime)
			throws ProcedureVariableNotFoundException, LockedVariableException {
		if (bean == null) {
			return;
		}

		if (typeList.contains(bean.getTargetType())) {
			checkAndAddTarget(bean, proc_runtime);
			if ((bean.getChildren() != null) && (bean.getChildren().size() > 0)) {
				for (BaseTargetBean child : bean.getChildren()) {
					saveTarget(child, typeList, proc_runtime);
				}
			}
		}

	}

	/**
	 * Appends the bean name to the list variable for its type. Example: DATABASE_LIST "db1" plus
	 * db2 gives "db1,db2". ASM targets in an ASM upgrade, and every SIHA target, also add their
	 * home to CONFIGURED_HAS_HOME_LIST.
	 */
	private void checkAndAddTarget(BaseTargetBean bean,
			ProvisioningRuntimeBean proc_runtime)
			throws ProcedureVariableNotFoundException, LockedVariableException {
		String type = m_procVariableMap.get(bean.getTargetType());
		String value = proc_runtime.getStringValue(type);
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			value = bean.getTargetName();
		} else {
			value = value + ","
					+ bean.getTargetName();
		}
		proc_runtime.setStringValue(type, value,
				false);
		if ("ASM_LIST".equals(type)
				&& "ASM".equalsIgnoreCase(DbUpgradeStateUtil.getUpgradeType(proc_runtime))) {
			appendVariableValue(proc_runtime,
					"CONFIGURED_HAS_HOME_LIST",
					bean.getOracleHome());
		}
		else if ("SIHA_LIST".equals(type)) {
			appendVariableValue(proc_runtime,
					"CONFIGURED_HAS_HOME_LIST",
					bean.getOracleHome());
		}
		
	}

	/**
	 * Appends with "," and saves unlocked. Runtime exceptions are rethrown with a localized
	 * message naming the variable; the original exception is not attached as the cause.
	 */
	private void appendVariableValue(ProvisioningRuntimeBean proc_runtime,
			String variableName, String variableValue)
			throws LockedVariableException, ProcedureVariableNotFoundException {

		String errMsg = null;
		try {
			String value = proc_runtime.getStringValue(variableName);
			if (DbProvCommonUtil.isNullOrEmpty(value))
				value = variableValue;
			else
				value = value + "," + variableValue;
			proc_runtime.setStringValue(variableName, value, false);
		} catch (LockedVariableException e) {
			errMsg = MessageFormat.format(rb.getString("DBUPG_LOCK_VAR_ERR_MSG"),
							new Object[] { variableName });
			throw new LockedVariableException(errMsg);
		} catch (ProcedureVariableNotFoundException e) {
			errMsg = MessageFormat.format(rb.getString("DBUPG_PROC_VAR_NOT_FOUND_ERR_MSG"),
							new Object[] { variableName });
			throw new ProcedureVariableNotFoundException(errMsg);
		}

	}

	/**
	 * Sets the value with the given lock and rethrows failures as new exceptions carrying a
	 * localized message that names the variable.
	 */
	private void saveVariableValue(ProvisioningRuntimeBean proc_runtime,
			String variableName, String variableValue, boolean isLocked)
			throws LockedVariableException, ProcedureVariableNotFoundException {

		String errMsg = null;
		try {
			proc_runtime.setStringValue(variableName, variableValue, isLocked);
		} catch (LockedVariableException e) {
			errMsg = MessageFormat.format(rb.getString("DBUPG_LOCK_VAR_ERR_MSG"),
					new Object[] { variableName });
			throw new LockedVariableException(errMsg);
		} catch (ProcedureVariableNotFoundException e) {
			errMsg = MessageFormat.format(rb.getString("DBUPG_PROC_VAR_NOT_FOUND_ERR_MSG"),
					new Object[] { variableName });
			throw new ProcedureVariableNotFoundException(errMsg);
		}
	}

	/**
	 * Runs the whole cascade for a newly chosen type. Each stage runs only when the previous one
	 * produced a default, so a type with no destinations leaves the version and platform as they
	 * were.
	 */
	public void initPlatformListAndVersionList(TargetTypeMetadata targetType) {
		
		this.m_selectedTargetType = targetType;
		if (this.m_selectedTargetType != null) {
			loadDestinationVersionList();
			//default value
			if ((this.m_destVersion != null)) {
				loadVersionList(m_destVersion);
				if ((this.m_selectedVersion != null)) {
					loadPlatformList(m_selectedVersion);
				}
			}
		}
	}

	@Override
	public void loadDataWithDefaultValue(ProvisioningRuntimeBean proc_runtime) {

	}

	/**
	 * Records the version and clears the platform. The repository is queried only when type,
	 * version and destination are all set; otherwise the platform list keeps its previous content.
	 * The first platform returned becomes the default.
	 */
	public void loadPlatformList(OiiiVersion oiiVersion) {
		this.m_selectedVersion = oiiVersion;
		this.m_selectedPlatform = null;

		// retrieve when necessary
		if ((this.m_selectedTargetType != null) && (oiiVersion != null)
				&& (m_destVersion != null)) {
			try {
				m_sourcePlatformList = this.m_selectDbModel
						.getPlatformMetadata(getConnection(),
								this.m_selectedTargetType, oiiVersion);
				if (m_sourcePlatformList != null
						&& !m_sourcePlatformList.isEmpty()) {
					this.m_selectedPlatform = m_sourcePlatformList.get(0);
				}
			} catch (SQLException e) {
				m_logger.severe(
						"Exception occured while fetching platform list from repository."
								+ e.getMessage());
			}
		}
	}

	/**
	 * Records the destination and clears the source version. Versions are fetched for the type and
	 * destination, filtered, and the first remaining entry becomes the default. A failure is
	 * logged and leaves the version null.
	 */
	public void loadVersionList(OiiiVersion destVersion) {
		m_destVersion = destVersion;
		this.m_selectedVersion = null;

		try {
			if (this.m_selectedTargetType != null && destVersion != null) {
				m_sourceVersionList = m_selectDbModel.getVersion(getConnection(), this.m_selectedTargetType, destVersion);
				if (m_sourceVersionList != null && !m_sourceVersionList.isEmpty()) {
					// for the source version, we should filter out 11.2.0.1.0
					filterSourceVersion();
					if (!m_sourceVersionList.isEmpty()) {
						m_selectedVersion = m_sourceVersionList.get(0);
					}
				}
			}
		} catch (SQLException e) {
			m_logger.severe(
					"Exception occured while fetching version list from repository."
							+ e.getMessage());
		}
	}

	/**
	 * Removes 11.2.0.1.0 from the source list when the destination is later than 12.1.0.0.0.
	 * Example: destination 12.1.0.2.0 with sources [11.2.0.4.0, 11.2.0.1.0] leaves [11.2.0.4.0].
	 * With destination 11.2.0.4.0 the list is kept as is.
	 */
	private void filterSourceVersion() {
		if (m_sourceVersionList != null && !m_sourceVersionList.isEmpty() 
		        && m_destVersion != null 
		        && m_destVersion.laterThan(new OiiiVersion("12.1.0.0.0"))) {
			// if the given version is later than 12.1.0 then we should remove
			// 11.2.0.1
			OiiiVersion v11201 = new OiiiVersion("11.2.0.1.0");
			Iterator<OiiiVersion> it = m_sourceVersionList.iterator();
			OiiiVersion v;
			while (it.hasNext()) {
				v = it.next();
				if (v.equals(v11201)) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Clears the destination, fetches the supported destinations using 11.2.0.2.0 as the base
	 * version, and defaults to the first. Any of the three caught failures is only logged and
	 * leaves m_destVersion null.
	 */
	public void loadDestinationVersionList() {
		m_destVersion = null;
		try {
			m_destVersionList = this.m_selectDbModel
					.getSupportedMoveToVersionList(
							getConnection(), m_selectedTargetType, new OiiiVersion("11.2.0.2.0"));
			
			if (m_destVersionList != null && !m_destVersionList.isEmpty()) {
				m_destVersion = m_destVersionList.get(0);
			}
		} catch (SQLException e) {
			m_logger.severe(
					"Exception occured while fetching version list from repository."
							+ e.getMessage());
		} catch (ProvAppMetadataNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching version list from repository."
							+ e.getMessage());
		} catch (ProvAppIllegalDataFormatException e) {
			m_logger.severe(
					"Exception occured while fetching version list from repository."
							+ e.getMessage());
		}
	}
	


	/**
	 * For cluster only upgrade (i.e. May not really be an upgrade), we need to
	 * find out the oracle home version of cluster
	 */
	public void loadClusterDbVersion(String clusterTargetName, final String homeVersion) {
		// The version is cleared first. An empty cluster name leaves it null and keeps the
		// previous list. GRID_INFRASTRUCTURE uses homeVersion as the only candidate, while other
		// types ask the repository for the cluster's database versions.
		this.m_selectedVersion = null;
		try {
			if (!DbProvCommonUtil.isNullOrEmpty(clusterTargetName)) {
				if (isTargetTypeClusterOnly()) {
					// A one-element modifiable list, so filterSourceVersion can still remove its
					// entry.
					m_sourceVersionList = new ArrayList<OiiiVersion>() {
						{
							add(new OiiiVersion(homeVersion));
						}
					};
				} else {
					m_sourceVersionList = m_selectDbModel
							.getClusterDbVersion(getConnection(),
									clusterTargetName);
				}
				if (m_sourceVersionList != null
						&& !m_sourceVersionList.isEmpty()) {
					// for the source version, we should filter out 11.2.0.1.0
					filterSourceVersion();
					if (!m_sourceVersionList.isEmpty()) {
						m_selectedVersion = m_sourceVersionList.get(0);
					}
				}
			}
		} catch (SQLException e) {
			m_logger.severe(
					"Exception occured while fetching version list from repository."
							+ e.getMessage());
		}
	}

	public void loadClusterPlatform(String clusterTargetName) {
		// Clears the platform, fetches the cluster's platforms for a non-empty name, and defaults
		// to the first one returned.
		this.m_selectedPlatform = null;
		try {
			if (!DbProvCommonUtil.isNullOrEmpty(clusterTargetName)) {
				m_sourcePlatformList = this.m_selectDbModel
						.getClusterPlatformMetadata(getConnection(),
								clusterTargetName);
				if (m_sourcePlatformList != null
						&& !m_sourcePlatformList.isEmpty()) {
					this.m_selectedPlatform = m_sourcePlatformList.get(0);
				}
			}
		} catch (SQLException e) {
			m_logger.severe(
					"Exception occured while fetching version list from repository."
							+ e.getMessage());
		}
	}

	@Override
	public void initialize(ProvisioningRuntimeBean proc_runtime){
		// oldUpgradeType is refreshed only once it has been set, or in CDP flows. On a first pass
		// it stays null, so checkForReInitialize cannot flag a type change.
		super.initialize(proc_runtime);
		if(!DbProvCommonUtil.isNullOrEmpty(oldUpgradeType) || proc_runtime.getFlowAccessControl().isCdp()){
			oldUpgradeType = DbUpgradeStateUtil
				.getUpgradeType(proc_runtime);
		}

	}

	@Override
	public void loadDataFromProcedure(ProvisioningRuntimeBean proc_runtime) {
		m_logger.info("in SelectDatabaseState load data from procedure", null);
		try {
			if (m_selectedTargetType != null) {
				m_logger.info("in SelectDatabaseState load data : load destination version list", null);
				loadDestinationVersionList();
				if (m_destVersionList != null && m_destVersionList.size() > 0) {
					m_logger.info("in SelectDatabaseState load data : m_destVersionList is not null", null);
					String destVersion = proc_runtime
							.getStringValue("DESTINATION_DB_VERSION");
					if (!DbProvCommonUtil.isNullOrEmpty(destVersion)) {
						for (OiiiVersion oiiVersion : m_destVersionList) {
							if (oiiVersion.getVerString().equals(destVersion)) {
								m_destVersion = oiiVersion;
								this.m_destVersionLocked = proc_runtime
										.isVariableLocked("DESTINATION_DB_VERSION");
								break;
							}
						}
					}
					if (m_destVersion != null) {
						m_logger.info("in SelectDatabaseState load data : load version list", null);
						// loadVersionList and loadPlatformList reset the value below them to their
						// first entry. A saved value missing from the new list therefore leaves
						// that default in place instead of null.
						loadVersionList(m_destVersion);
						if (m_sourceVersionList != null
								&& m_sourceVersionList.size() > 0) {
							m_logger.info("in SelectDatabaseState load data : m_sourceVersionList is not null", null);
							String version = proc_runtime
									.getStringValue("SOURCE_DB_VERSION");
							if (!DbProvCommonUtil.isNullOrEmpty(version)) {
								for (OiiiVersion oiiVersion : m_sourceVersionList) {
									if (oiiVersion.getVerString().equals(version)) {
										this.m_selectedVersion = oiiVersion;
										this.m_versionLocked = proc_runtime
												.isVariableLocked("SOURCE_DB_VERSION");
										break;
									}
								}
							}
							if (m_selectedVersion != null) {
								loadPlatformList(this.m_selectedVersion);
								if (this.m_sourcePlatformList != null
										&& this.m_sourcePlatformList.size() > 0) {
									m_logger.info("in SelectDatabaseState load data : m_sourcePlatformList is not null", null);
									String platform = proc_runtime
											.getStringValue("SOURCE_DB_PLATFORM");
									if (!DbProvCommonUtil
											.isNullOrEmpty(platform)) {
										for (PlatformMetadata platformMetadata : m_sourcePlatformList) {
											if (platformMetadata.getAruId()
													.equals(platform)) {
												this.m_selectedPlatform = platformMetadata;
												this.m_platformLocked = proc_runtime
														.isVariableLocked("SOURCE_DB_PLATFORM");
												break;
											}
										}
									}
									if (this.m_selectedPlatform != null) {
										m_logger.info("in SelectDatabaseState load data : load selected target", null);
										// The cluster name and its lock are restored only when
										// CLUSTER_NAME is non-empty; the targets are then searched
										// again.
										String savedCrs = proc_runtime
												.getStringValue("CLUSTER_NAME");
										if (!DbProvCommonUtil
												.isNullOrEmpty(savedCrs)) {
											this.m_selectedCluster = savedCrs;
											this.m_clusterLocked = proc_runtime
													.isVariableLocked("CLUSTER_NAME");
										}
										loadSelectedTarget(proc_runtime);
									}
								}
							}
						}
					}
				}
			}
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while load Data From Procedure."
							+ e.getMessage());
		}
	}

	/**
	 * Searches again for targets matching the restored type, version and platform, then marks the
	 * ones named in the saved list variables. Allowed hosts come from PREREQ_TARGET_HOST_LIST, or
	 * from DbUpgradeStateUtil.getDatabaseHosts when that list is empty.
	 */
	private void loadSelectedTarget(ProvisioningRuntimeBean proc_runtime) {
		if (m_selectedTargetType == null || m_selectedPlatform == null
				|| m_selectedVersion == null)
			return;

		m_logger.info("begin load Selected target from runtimeBean", null);

		SearchTargetCriteria srchCriteria = null;
		srchCriteria = new SearchTargetCriteria();
		srchCriteria.setTargetType(m_selectedTargetType);
		srchCriteria.setVersion(m_selectedVersion.getVerString());
		srchCriteria.setAruId(m_selectedPlatform.getAruId());
		Connection conn = null;
		try {
			conn = this.getConnection();
		} catch (SQLException e) {
			m_logger.severe("Exception occured while getting connection", e);
			return;
		}

		String allHostList = get_all_target_host_list(proc_runtime);
		List<String> allHosts = allHostList == null ? new ArrayList<String>()
				: DbProvCommonUtil.explodeString(allHostList,
						",");
		if (allHosts.isEmpty()) {
			allHosts = DbUpgradeStateUtil.getDatabaseHosts(proc_runtime);
		}

		SearchTarget srchTgt = DbUpgradeModelFactory.instance()
				.getSearchTarget();

		// ** GET cluster info if target type is cluster
		if (isTargetTypeCluster()) {
			// Cluster types need a saved cluster name. Without it the method returns before
			// searching, so m_searchedTargets and m_selectedTargets keep their earlier values.
			String clusterName = get_cluster_name(proc_runtime);
			if (DbProvCommonUtil.isNullOrEmpty(clusterName)) {
				return;// no cluster name, and no result being filtered
			}

			srchCriteria.setClusterName(clusterName);
			try {
				List<ClusterTargetBean> clusterTargets = srchTgt
						.getClusterTargets(srchCriteria, conn);
				// Attaches the cluster bean whose name exactly matches the saved one. When no bean
				// matches, only the name stays on the criteria.
				for (ClusterTargetBean clusterTargetBean : clusterTargets) {
					if (clusterName.equals(clusterTargetBean.getTargetName())) {
						srchCriteria.setClusterName(clusterTargetBean
								.getTargetName());
						srchCriteria.setClusterTargetBean(clusterTargetBean);
						break;
					}
				}
			} catch (SQLException e) {
				m_logger.severe(
						"Exception occured while fetching cluster target", e);
			}
		}

		// Get all related targets of the selected target type, version and
		// platform.
		m_searchedTargets = null;
		try {
			m_searchedTargets = srchTgt.getTargets(srchCriteria, conn);
		} catch (SQLException e) {
			m_logger.severe("Exception occured while fetching targets", e);
		}
		if(m_searchedTargets == null){
			return;
		}
		// A missing variable gives null, which becomes an empty name list below, so no target of
		// that type is marked.
		String clusterList = getDPVarAsString(proc_runtime, "CLUSTER_LIST");
		String racdatabaseList = getDPVarAsString(proc_runtime, "RAC_DATABASE_LIST");
		String clusterasmList = getDPVarAsString(proc_runtime, "CLUSTER_ASM_LIST");
		String databaseList = getDPVarAsString(proc_runtime, "DATABASE_LIST");
		String asmList = getDPVarAsString(proc_runtime, "ASM_LIST");
		String sihaList = getDPVarAsString(proc_runtime, "SIHA_LIST");
		String lsnrUpgConf = getDPVarAsString(proc_runtime, "LSNR_UPG_CONF");

		List<String> clusterNames = clusterList == null ? new ArrayList<String>()
				: DbProvCommonUtil.explodeString(clusterList,
						",");
		List<String> racdatabaseNames = racdatabaseList == null ? new ArrayList<String>()
				: DbProvCommonUtil.explodeString(racdatabaseList,
						",");
		List<String> clusterasmNames = clusterasmList == null ? new ArrayList<String>()
				: DbProvCommonUtil.explodeString(clusterasmList,
						",");
		List<String> asmNames = asmList == null ? new ArrayList<String>()
				: DbProvCommonUtil.explodeString(asmList,
						",");
		List<String> sihaNames = sihaList == null ? new ArrayList<String>()
				: DbProvCommonUtil.explodeString(sihaList,
						",");
		List<String> databaseNames = databaseList == null ? new ArrayList<String>()
				: DbProvCommonUtil.explodeString(databaseList,
						",");

		// Keys are the same EM types used in m_procVariableMap, so each searched target is checked
		// against the names saved for its own type.
		Map<String, List<String>> tgtListMap = new HashMap<String, List<String>>();
		tgtListMap.put("cluster", clusterNames);
		tgtListMap.put("rac_database", racdatabaseNames);
		tgtListMap.put("osm_cluster", clusterasmNames);
		tgtListMap.put("oracle_database", databaseNames);
		tgtListMap.put("osm_instance", asmNames);
		tgtListMap.put("has", sihaNames);

		fileterSearchedTargets(m_searchedTargets, tgtListMap, allHosts,
				lsnrUpgConf);

		// The restored list is stored again so that the next isSelectedTargetsChanged compares
		// against the same set.
		if (m_selectedTargets != null) {
			proc_runtime
					.addCustomAttribute(
							"SELECTED_TARGET_LIST",
							m_selectedTargets);
		}
	}

	/**
	 * Returns null instead of failing when the variable is absent; the failure is logged.
	 */
	private String getDPVarAsString(ProvisioningRuntimeBean proc_runtime, String varName){
		//No Variable if not found
		String value = null;
		
		try{
			value = proc_runtime
					.getStringValue(varName);
		}catch(ProcedureVariableNotFoundException procedureVariableNotFoundException){
			m_logger.severe("Exception occured while fetching DP variable as string", procedureVariableNotFoundException);
		}
		
		return value;
	}
	
	/**
	 * Every flattened target is marked for upgrade only when its type's saved list names it and
	 * its host is empty or among allHosts. Example: db1 on h2 listed in DATABASE_LIST with
	 * allHosts [h1] is not marked. Listener flags are then adjusted, the marked targets are
	 * collected, and image data is attached.
	 */
	private void fileterSearchedTargets(List<BaseTargetBean> searchedTargets,
			Map<String, List<String>> tgtListMap, List<String> allHosts, String lsnrUpgConf) {
		for (BaseTargetBean searchedTarget : searchedTargets) {
			List<BaseTargetBean> targets = searchedTarget.toList();
			for (BaseTargetBean target : targets) {
				String targetType = target.getTargetType();
				if ((targetType != null)
						&& (tgtListMap.containsKey(targetType))
						&& (tgtListMap.get(targetType).contains(target
								.getTargetName()))) {
					if ((!DbProvCommonUtil.isNullOrEmpty(target.getHostName()))
							&& !allHosts.contains(target.getHostName())) {
						target.setUpgradeTarget(false);
					} else {
						target.setUpgradeTarget(true);
					}
				} else {
					target.setUpgradeTarget(false);
				}
			}
		}
		
		selectListenerTarget(lsnrUpgConf, searchedTargets);
		m_selectedTargets = new ArrayList<BaseTargetBean>();
		for (BaseTargetBean target : searchedTargets) {
			m_selectedTargets.addAll(target.getUpgradeTargets());
		}
		setImageInfo(m_selectedTargets);
	}

	/**
	 * Uses only the first subscription of each target. Image name, version and platform are
	 * fetched only for a non-empty image id, and children are handled recursively. A SQLException
	 * stops the loop, so the remaining targets get no image data.
	 */
	private void setImageInfo(List<BaseTargetBean> selectedTargets) {
		try {
			GIManager giManager = new GIManager(EMSecurityContext.getConnection());
			for (BaseTargetBean seltarget : selectedTargets) {
				String targetGuid = seltarget.getTargetGuid();
				if (!DbProvCommonUtil.isNullOrEmpty(targetGuid)) {
					List<GISubscriptionObject> giSubObj = giManager.getTargetSubscriptions(targetGuid, null);
					if (giSubObj != null && giSubObj.size() > 0) {
						String imageID = giSubObj.get(0).getmImageId();
						String versionID = giSubObj.get(0).getmVersionId();
						seltarget.setImageID(imageID);
						seltarget.setVersionID(versionID);
						if (!DbProvCommonUtil.isNullOrEmpty(imageID)) {
							GIObject igObj = giManager.getImage(imageID);
							seltarget.setImageName(igObj.getmName());
							seltarget.setImageVersion(igObj.getmVersion());
							seltarget.setImagePlatform(igObj.getmPlatformName());
						}
					}
				}
				
				if ((seltarget.getChildren() != null)
						&& (seltarget.getChildren().size() > 0)) {
					setImageInfo(seltarget.getChildren());
				}
			}
		} catch (SQLException e) {
			m_logger.severe("failed to get image id by target id", e);
		}
	}

	/**
	 * Only runs when a listener upgrade string was saved. Each oracle_database target that is
	 * marked for upgrade, has children and has listeners in the saved string gets its listener
	 * children re-marked against that string.
	 */
	private void selectListenerTarget(String lsnrUpgConf,
			List<BaseTargetBean> searchedTargets) {
		if (!DbProvCommonUtil.isNullOrEmpty(lsnrUpgConf)) {
			ListenerUpgradeInfo lsnrUpgInfo = dbUpgradeStringUtil
					.parseListenerUpgradeInfoString(lsnrUpgConf);

			// need to process for each searched target, only the db target need
			// to be checked once
			List<BaseTargetBean> dbTgts = SearchTargetUtil.getTargetsOfType(
					searchedTargets, "oracle_database");
			for (BaseTargetBean dbTgt : dbTgts) {
				List<ListenerDetailsBean> lsnrs = lsnrUpgInfo
						.getListenersForDb(dbTgt.getTargetName());
				if ((lsnrs != null && !lsnrs.isEmpty())
						&& dbTgt.isUpgradeTarget()
						&& dbTgt.getChildren() != null) {
					upgradeAllMatchedListenersInDbTarget(dbTgt, lsnrs);
				}
			}
		}
	}

	/**
	 * Checks every oracle_listener among the database's direct children.
	 */
	private void upgradeAllMatchedListenersInDbTarget(BaseTargetBean dbTgt,
			List<ListenerDetailsBean> lsnrsToMatch) {
		List<BaseTargetBean> lsnrTgts = SearchTargetUtil.getTargetsOfType(
				dbTgt.getChildren(), "oracle_listener");

		for (BaseTargetBean tgt : lsnrTgts) {
			ListenerTargetBean lsnr = (ListenerTargetBean) tgt;
			upgradeTheMatchedListener(lsnrsToMatch, lsnr);
		}

	}

	private void upgradeTheMatchedListener(List<ListenerDetailsBean> lsnrs,
			ListenerTargetBean lsnr) {
		// Unmarked first, so a listener that is not named in the saved string ends up unmarked
		// even if it was marked earlier.
		lsnr.setUpgradeTarget(false);
		for (ListenerDetailsBean lsnrInfo : lsnrs) {
			if (lsnr.getTargetName()
					.equals(lsnrInfo.getListenerTargetName())) {
				lsnr.setUpgradeTarget(true);
				break;
			}
		}
	}

	/**
	 * Returns a clone of tgt whose descendants are clones of the children whose names appear in
	 * targetNames, built recursively. A child whose name is not listed drops its whole subtree.
	 * The root is kept regardless of its name, and null gives null.
	 */
	public BaseTargetBean addTargets(BaseTargetBean tgt,
			List<String> targetNames) {
		BaseTargetBean node = null;
		BaseTargetBean childnode = null;
		if (tgt == null) {
			return node;
		} else {
			node = tgt.clone();
			if ((tgt.getChildren() != null) && (tgt.getChildren().size() > 0)) {
				List<BaseTargetBean> children = tgt.getChildren();
				for (BaseTargetBean child : children) {
					if (targetNames.contains(child.getTargetName())) {
						childnode = addTargets(child, targetNames);
						if (childnode != null) {
							childnode.setParent(node);
							node.addChild(childnode);
						}
					}
				}
			}
			return node;
		}
	}

	public TargetTypeMetadata getSelectedTargetType() {
		return m_selectedTargetType;
	}

	public PlatformMetadata getSelectedPlatform() {
		return m_selectedPlatform;
	}

	public OiiiVersion getSelectedVersion() {
		return m_selectedVersion;
	}

	public List<TargetTypeMetadata> getTargetTypeList() {
		return m_targetTypeList;
	}

	public List<PlatformMetadata> getSourcePlatformList() {
		return m_sourcePlatformList;
	}

	public List<OiiiVersion> getSourceVersionList() {
		return m_sourceVersionList;
	}

	public List<BaseTargetBean> getSelectedTargets() {
		return m_selectedTargets;
	}
	
	/**
	 * Each call asks EMSecurityContext for a connection; the methods here never close it.
	 */
	private Connection getConnection() throws SQLException {
		return EMSecurityContext.getConnection();
	}

	/**
	 * Resets the selections, the version and type lists and every lock flag. m_destVersion,
	 * m_sourcePlatformList, m_searchedTargets and oldUpgradeType keep their values.
	 */
	public void clearData() {
		this.m_selectedPlatform = null;
		this.m_selectedTargets = null;
		this.m_selectedVersion = null;
		this.m_selectedCluster = null;
		this.m_selectedTargetType = null;

		this.m_sourceVersionList = null;
		this.m_targetTypeList = null;
		this.m_destVersionList = null;

		this.m_targetTypeLocked = false;
		this.m_platformLocked = false;
		this.m_versionLocked = false;
		this.m_clusterLocked = false;
		this.m_destVersionLocked = false;
	}

	public void setDestVersion(OiiiVersion m_destVersion) {
		this.m_destVersion = m_destVersion;
	}

	public OiiiVersion getDestVersion() {
		return m_destVersion;
	}

	public List<ClusterTargetBean> getClusterTargets() {
		return m_clusterTargets;
	}

	/**
	 * True for GRID_INFRASTRUCTURE or RAC_DATABASE, compared case-sensitively; false when no type
	 * is chosen. The other isTargetType methods test a single key the same way.
	 */
	public boolean isTargetTypeCluster() {
		boolean retval = false;
		if (m_selectedTargetType != null
				&& (m_selectedTargetType.getType().equals(
						"GRID_INFRASTRUCTURE") || m_selectedTargetType
						.getType().equals("RAC_DATABASE"))) {
			retval = true;
		}
		return retval;
	}

	public boolean isTargetTypeClusterDatabase() {
		boolean retval = false;
		if (m_selectedTargetType != null
				&& (m_selectedTargetType.getType().equals(
						"RAC_DATABASE"))) {
			retval = true;
		}
		return retval;
	}

	public boolean isTargetTypeClusterOnly() {
		boolean retval = false;
		if (m_selectedTargetType != null
				&& (m_selectedTargetType.getType().equals(
						"GRID_INFRASTRUCTURE"))) {
			retval = true;
		}
		return retval;
	}

	public boolean isTargetTypeSidb() {
		boolean retval = false;
		if (m_selectedTargetType != null
				&& (m_selectedTargetType.getType().equals(
						"SINGLE_INSTANCE_DATABASE"))) {
			retval = true;
		}
		return retval;
	}

	public boolean isTargetTypeSIHA() {
		boolean retval = false;
		if (m_selectedTargetType != null
				&& (m_selectedTargetType.getType().equals(
						"SIHA"))) {
			retval = true;
		}
		return retval;
	}

	public boolean isPlatformLocked() {
		return m_platformLocked;
	}

	public boolean isVersionLocked() {
		return m_versionLocked;
	}

	public boolean isClusterLocked() {
		return m_clusterLocked;
	}

	/**
	 * Flips the flag whose key matches, ignoring case, so two calls with the same key restore it.
	 * Null or unknown keys are ignored.
	 */
	public void handleLockAction(String lockAction) {
		if (lockAction == null)
			return;

		if (lockAction.equalsIgnoreCase(TARGETTYPE_FILTER)) {
			m_targetTypeLocked = !m_targetTypeLocked;
		} else if (lockAction.equalsIgnoreCase(PLATFORM_FILTER)) {
			m_platformLocked = !m_platformLocked;
		} else if (lockAction.equalsIgnoreCase(VERSION_FILTER)) {
			m_versionLocked = !m_versionLocked;
		} else if (lockAction.equalsIgnoreCase(CLUSTER_FILTER)) {
			m_clusterLocked = !m_clusterLocked;
		} else if (lockAction.equalsIgnoreCase(DEST_VERSION)) {
			m_destVersionLocked = !m_destVersionLocked;
		}
	}

	public void setSelectedCluster(String m_selectedCluster) {
		this.m_selectedCluster = m_selectedCluster;
	}

	public String getSelectedCluster() {
		return m_selectedCluster;
	}

	public List<OiiiVersion> getDestVersionList() {
		return m_destVersionList;
	}

	public boolean isDestVersionLocked() {
		return m_destVersionLocked;
	}

	public void setSelectedPlatform(PlatformMetadata m_selectedPlatform) {
		this.m_selectedPlatform = m_selectedPlatform;
	}

	public void setSelectedVersion(OiiiVersion m_selectedVersion) {
		this.m_selectedVersion = m_selectedVersion;
	}

	public void setSelectedTargets(List<BaseTargetBean> m_selectedTargets) {
		this.m_selectedTargets = m_selectedTargets;
	}

	public void setSearchedTargets(List<BaseTargetBean> m_searchedTargets) {
		this.m_searchedTargets = m_searchedTargets;
	}
	/**
	 * Always true, whatever the selection.
	 */
	public boolean isIgnoreWarnings(){
		return true;
	}
	public boolean isTargetTypeLocked() {
		return m_targetTypeLocked;
	}
	
	
	/**
	 * These static readers return the variable's value, or "" after logging when the variable is
	 * not defined in the runtime.
	 */
	public static String get_source_db_platform(ProvisioningRuntimeBean proc_runtime) {
		String aruId="";
		try {
			aruId = proc_runtime
					.getStringValue("SOURCE_DB_PLATFORM");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching aru id from runtime data."
							+ e.getMessage());
		}
		return aruId;
	}
	
	public static String get_destination_version(ProvisioningRuntimeBean proc_runtime){
		String destination_version="";
		try {
			destination_version= proc_runtime
				.getStringValue("DESTINATION_DB_VERSION");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching destination_db_version from runtime data."
							+ e.getMessage());
		}
		return destination_version; 
		
	}
	
	public static String get_source_version(ProvisioningRuntimeBean proc_runtime){
		String source_version="";
		try {
		source_version=proc_runtime
			.getStringValue("SOURCE_DB_VERSION");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching SOURCE_DB_VERSION from runtime data."
							+ e.getMessage());
		}
		return source_version;
	}
	
	public static String get_database_list(ProvisioningRuntimeBean proc_runtime){
		String database_list="";
		try {
		database_list=proc_runtime
			.getStringValue("DATABASE_LIST");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching database_list from runtime data."
							+ e.getMessage());
		}
		return database_list;
		
	}
	
	public static String get_cluster_name(ProvisioningRuntimeBean proc_runtime){
		String cluster_name="";
		try {
		cluster_name=proc_runtime
			.getStringValue("CLUSTER_NAME");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching cluster_name from runtime data."
							+ e.getMessage());
		}
		return cluster_name;
		
	}
	
	/**
	 * loadSelectedTarget uses this as the comma-separated host filter for restored targets.
	 */
	public static String get_all_target_host_list(ProvisioningRuntimeBean proc_runtime){
		String all_target_host_list="";
		try {
		all_target_host_list=proc_runtime
			.getStringValue("PREREQ_TARGET_HOST_LIST");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching all_target_host_list from runtime data."
							+ e.getMessage());
		}
		return all_target_host_list;
		
	}
	
	public static String get_db_target_host_list(ProvisioningRuntimeBean proc_runtime){
		String db_target_host_list = "";
		try {
			db_target_host_list = proc_runtime
					.getStringValue("TARGET_HOST_LIST");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching db_target_host_list from runtime data."
							+ e.getMessage());
		}
		return db_target_host_list;
	}

	public static String get_has_target_host_list(ProvisioningRuntimeBean proc_runtime){
		String has_target_host_list ="";
		try {
			has_target_host_list = proc_runtime
					.getStringValue("GI_TARGET_HOST_LIST");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching has_target_host_list from runtime data."
							+ e.getMessage());
		}
		return has_target_host_list;
	}
	
	public static String get_configured_crs_home(ProvisioningRuntimeBean proc_runtime){
		String configured_crs_home="";
		try {
			configured_crs_home = proc_runtime
					.getStringValue("CONFIGURED_CRS_HOME");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe(
					"Exception occured while fetching configured_crs_home from runtime data."
							+ e.getMessage());
		}
		return configured_crs_home;
		
	}
	
	
	/**
	 * Sets only the type and does not reload the lists, unlike initPlatformListAndVersionList.
	 */
	public void setSelectedTargetType(TargetTypeMetadata targetType) {
		this.m_selectedTargetType = targetType;
		
	}
}
