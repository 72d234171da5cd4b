/*
 * Builds, saves and reloads a Software Library component of subtype SUB_DatabaseConfigProfile
 * whose sourceType entity property is set to ThinProvision. A bean is first filled in one of two
 * ways: from a managed database target by getThinProvDatabaseComponentForTarget, or from a saved
 * component by getThinProvDatabaseComponentFromComp. The target path fills only target-derived
 * fields, so the caller must set the snapshot group, volume and redo fields before saving.
 * createComponent writes the bean into a new component and updateComponent rewrites an existing
 * one given its URN. Values live in three places: typed entity properties (sourceType, backupMode,
 * creationDate), plain configuration properties, and a data map of snapshot and redo settings
 * copied in and out through inherited helpers.
 */
package oracle.sysman.db.provisioning.model.beans.thinprov;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonSwlibUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.dataprov.DataProvComponent;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Thin Provision Database Configuration Component Bean Class.
 *
 * This is used to build data structures specifically used by Database ThinProvisioning Application.
 */

public class ThinProvDatabaseComponent extends DataProvComponent 
{
	/** The internal <code>Logger</code> object */
	private Logger mLog = Logger.getLogger(ThinProvDatabaseComponent.class);

	/**
	 * Snapshot group identifier, saved and reloaded under the data map key SNAPSHOT_GROUP_ID.
	 */
	private String snapshotGroupID;
	/**
	 * Saved under the data map key VOLUME_MOUNTPOINT; the text is stored as given and never parsed
	 * here.
	 */
	private String volMountPointData;
	/**
	 * Saved under the data map key VOLUME_MOUNTOPTION, stored as given.
	 */
	private String volMountOptionData;
	/**
	 * Written as the backupMode entity property through Boolean.toString, so it is stored as
	 * "true" or "false"; on reload any other text parses to false.
	 */
	private boolean cloneableSnapshot;
	/**
	 * Defaults to "Yes" for every new bean and is saved under the data map key
	 * NewControlSQLproesent, spelled as it stands, so any reader must use that exact key.
	 */
	private String newControlSQLPresent = "Yes";
	/**
	 * Saved under the data map key MaxRedoGroups; kept as text, with no numeric check.
	 */
	private String redoCount = null;
	/**
	 * Saved under the data map key redoFilesPerGroup, also kept as text.
	 */
	private String redoFilesCount = null;
	/**
	 * Written as the SCN configuration property only when non-empty, so a null or empty value
	 * writes nothing for that key.
	 */
	private String m_scn = null;
	/**
	 * Follows the same rule as the SCN: written as BACKUP_TIME only when non-empty.
	 */
	private String m_backupTime = null;

	private static final String CRED_SEP = ":";

	/**
	 * Private, so instances come only from the two static factory methods, which then fill the
	 * inherited fields through setters.
	 */
	private ThinProvDatabaseComponent()
	{
		mLog.fine("Creating ThinProvDatabaseComponent");
	}

	public void setSnapshotGroupID(String snapshotGroupID) {
		this.snapshotGroupID = snapshotGroupID;
	}

	public String getSnapshotGroupID() {
		return snapshotGroupID;
	}

	public void setVolMountPointData(String volMountPointData) {
		this.volMountPointData = volMountPointData;
	}

	public String getVolMountPointData() {
		return volMountPointData;
	}

	public void setVolMountOptionData(String volMountOptionData) {
		this.volMountOptionData = volMountOptionData;
	}

	public String getVolMountOptionData() {
		return volMountOptionData;
	}

	public void setCloneableSnapshot(boolean cloneableSnapshot) {
		this.cloneableSnapshot = cloneableSnapshot;
	}

	public boolean isCloneableSnapshot() {
		return cloneableSnapshot;
	}

	/**
	 * Creates a new component from this bean and returns its URN. Name, directory, target name and
	 * target type must all be non-empty, and no component with that name may already exist;
	 * otherwise ProvAppMissingDataException is thrown before anything is created. The component is
	 * created first and its properties are saved afterwards in one cmgr.updateComponent call, so
	 * an exception between those steps leaves the new component without them. Unlike
	 * updateComponent, this method writes no creationDate.
	 */
	public URN createComponent() throws ProvAppMissingDataException, ComponentException, PropertyException 
	{
		if(DbProvCommonUtil.isNullOrEmpty(componentName) ||
			DbProvCommonUtil.isNullOrEmpty(componentDir))
			throw new ProvAppMissingDataException("Component name and/or directory is empty");

		if(DbProvCommonUtil.isNullOrEmpty(targetName) ||
			DbProvCommonUtil.isNullOrEmpty(targetType))
			throw new ProvAppMissingDataException("Target name and/or type is empty");

		ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
		Component dbConfigProfileCmpt = null;

		// Runs after the field checks, so an empty name never reaches the lookup.
		if(DbProvCommonUtil.doesComponentExist(this.componentName,false))
			throw new ProvAppMissingDataException("Component already exists");

		// No attribute array is passed. The subtype SUB_DatabaseConfigProfile given here is the
		// one getThinProvDatabaseComponentFromComp later requires.
		dbConfigProfileCmpt = DbProvCommonSwlibUtil.createComp(cmgr, (String[][])null, componentName, componentDesc,
			"Database Configuration Profile", componentVer, componentDir,"SUB_DatabaseConfigProfile");

		ComponentState cs = new ComponentState(dbConfigProfileCmpt);
		EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
		/*
		 * Every property is specified by the EntityPropertyType which includes the name of the property
		 * and other metada. The actual value is set in the ConfigurationProperty 
		 */
		EntityPropertyType sourceTypeEPT = getEpd.getType("sourceType");
		EntityPropertyType backupModeEPT = getEpd.getType("backupMode");
		// The returned type carries the value and only takes effect once putType stores it back in
		// the dictionary below. getThinProvDatabaseComponentFromComp reads it through
		// getInitialValue and rejects anything not equal to ThinProvision, ignoring case.
		EntityPropertyType sourceType = getEpd.setInitialValue(sourceTypeEPT,"ThinProvision");
		EntityPropertyType backupMode = getEpd.setInitialValue(backupModeEPT,Boolean.toString(isCloneableSnapshot()));

		mLog.info("Entity Property: sourceType=ThinProvision", new Object[0]);
		mLog.info("Entity Property: backupMode=" + isCloneableSnapshot(), new Object[0]);

		getEpd.putType("sourceType",sourceType);
		getEpd.putType("backupMode",backupMode);

		/*
		 * Configuration properties are specified in terms of name-value pair none of the metadata applies
		 */
		PropertySetter stateProps = cs.getConfigurationProperties();
		String dbTargetName = this.getTargetName();
		String dbTargetType = this.getTargetType();

		// Each value is stored as text under a fixed key, and getThinProvDatabaseComponentFromComp
		// reads it back by that same key; renaming a key here breaks reloading unless it is
		// renamed there too.
		stateProps.setFromString("DBTargetName",dbTargetName);
		mLog.info("Configuration Property:DBTargetName=" + dbTargetName, new Object[0]);
		stateProps.setFromString("DBTargetType",dbTargetType);
		mLog.info("Configuration Property: DBTargetType=" + dbTargetType, new Object[0]);
		stateProps.setFromString("DBName",getGlobalDBName());
		mLog.info("Configuration Property:  DBName=" + getGlobalDBName(), new Object[0]);
		stateProps.setFromString("DBAruID",getAruID());
		mLog.info("Configuration Property:  DBAruID=" + getAruID(), new Object[0]);
		stateProps.setFromString("DBSID",getSid());
		mLog.info("Configuration Property:  DBSID=" + getSid(), new Object[0]);
		stateProps.setFromString("LsnrPort",getLsnrPort());
		mLog.info("Configuration Property:  LsnrPort=" + getLsnrPort(), new Object[0]);
		stateProps.setFromString("DBVersion",getVersion());
		mLog.info("Configuration Property:  DBVersion=" + getVersion(), new Object[0]);
		stateProps.setFromString("RefHost",getRefHost());
		mLog.info("Configuration Property:  RefHost=" + getRefHost(), new Object[0]);
		stateProps.setFromString("OracleHome",getOracleHome());
		mLog.info("Configuration Property:  OracleHome=" + getOracleHome(), new Object[0]);
		stateProps.setFromString("OracleBase",getOracleBase());
		mLog.info("Configuration Property:  OracleBase=" + getOracleBase(), new Object[0]);
		// Stored as "true" or "false"; the reload side turns it back into a boolean with
		// Boolean.parseBoolean.
		stateProps.setFromString("ArchiveLogMode", Boolean.toString(isArchiveLogEnabled()));
		mLog.info("Setting the archive mode to " + isArchiveLogEnabled(), new Object[0]);

		// SCN and BACKUP_TIME are optional, so a bean without them saves without error.
		if (!DbProvCommonUtil.isNullOrEmpty(this.getScn()))
		{
			stateProps.setFromString("SCN", this.getScn());
		}

		if(!DbProvCommonUtil.isNullOrEmpty(this.getBackupTime()))
		{
			stateProps.setFromString("BACKUP_TIME", this.getBackupTime());
		}

		/*
		 * Set up the DATAMAP specifically for TP
		 */
		HashMap<String,String> snapshotDataMap = new HashMap<String,String>();
		// Fields that were never set go into the map as null, since HashMap accepts null values.
		snapshotDataMap.put("SNAPSHOT_GROUP_ID",this.getSnapshotGroupID());
		mLog.info("Snapshot group id is " + this.getSnapshotGroupID(), new Object[0]);
		snapshotDataMap.put("VOLUME_MOUNTPOINT", this.getVolMountPointData());
		mLog.info("Volume and Mount point data is " + this.getVolMountPointData(), new Object[0]);
		snapshotDataMap.put("VOLUME_MOUNTOPTION",this.getVolMountOptionData());
		mLog.info("Volume and Mount option data is " + this.getVolMountOptionData(), new Object[0]);
		snapshotDataMap.put("NewControlSQLproesent",this.getNewControlSQLPresent());
		snapshotDataMap.put("MaxRedoGroups",this.getRedoCount());
		snapshotDataMap.put("redoFilesPerGroup",this.getRedoFilesCount());
		// The map is merged into the same configuration properties, and
		// getThinProvDatabaseComponentFromComp gets it back through copyDataMapValuesFromConfig
		// using these keys.
		copyDataMapValuesToConfigProps(snapshotDataMap,stateProps);

		// Nothing is persisted until cmgr.updateComponent runs; these two calls only attach the
		// changed property objects to the state being saved.
		cs.setConfigurationProperties(stateProps);
		cs.setEntityPropertyDictionary(getEpd);

		cmgr.updateComponent(cs,false);

		return cs.getUrn();
	}

	/**
	 * Rewrites the stored component named by urn with this bean's current values, using the same
	 * keys as createComponent, and also stamps creationDate with the current time. A null urn
	 * throws ProvAppMissingDataException. The sourceType is set to ThinProvision whatever its
	 * previous value was.
	 */
	public void updateComponent(URN urn) throws ProvAppMissingDataException, ComponentException, PropertyException 
	{
		if(null == urn)
			throw new ProvAppMissingDataException("Component urn empty"); 

		ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
		Component dbConfigProfileCmpt = cmgr.getComponent(urn);

		ComponentState cs = new ComponentState(dbConfigProfileCmpt);
		EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
		/*
		 * Every property is specified by the EntityPropertyType which includes the name of the property
		 * and other metada. The actual value is set in the ConfigurationProperty 
		 */
		EntityPropertyType sourceTypeEPT = getEpd.getType("sourceType");
		EntityPropertyType backupModeEPT = getEpd.getType("backupMode");
		EntityPropertyType creationDateEPT = getEpd.getType("creationDate");
		EntityPropertyType sourceType = getEpd.setInitialValue(sourceTypeEPT,"ThinProvision");
		EntityPropertyType backupMode = getEpd.setInitialValue(backupModeEPT,Boolean.toString(isCloneableSnapshot()));
		// Date.toString renders a date in this same English pattern, which is why the parse below
		// can read its output.
		String SSA_DATE_FORMAT_WITH_TZ = "EEE MMM dd HH:mm:ss zzz yyyy";
		DateFormat df = new SimpleDateFormat(SSA_DATE_FORMAT_WITH_TZ, Locale.ENGLISH);
		// The current time is turned into text, parsed with the pattern above and turned into text
		// again, so the stored value keeps the Date.toString form. If parsing fails, the error is
		// logged and the unparsed text is stored instead.
		String creationDateVal = new Date().toString();
		try
		{
			if (null != creationDateVal)
				creationDateVal = df.parse(creationDateVal).toString();
		}
		catch (ParseException e)
		{
			mLog.severe(e.getMessage(), new Object[0]);
		}

		// Of the two save paths, only this method writes creationDate.
		EntityPropertyType creationDate = getEpd.setInitialValue(creationDateEPT,creationDateVal);

		mLog.info("Entity Property: sourceType=ThinProvision", new Object[0]);
		mLog.info("Entity Property: backupMode=" + isCloneableSnapshot(), new Object[0]);
		mLog.info("Entity Property: creationDate=" + creationDateVal, new Object[0]);

		getEpd.putType("sourceType",sourceType);
		getEpd.putType("backupMode",backupMode);
		getEpd.putType("creationDate",creationDate);

		/*
		 * Configuration properties are specified in terms of name-value pair none of the metadata applies
		 */
		PropertySetter stateProps = cs.getConfigurationProperties();
		String dbTargetName = this.getTargetName();
		String dbTargetType = this.getTargetType();

		stateProps.setFromString("DBTargetName",dbTargetName);
		mLog.info("Configuration Property:DBTargetName=" + dbTargetName, new Object[0]);
		stateProps.setFromString("DBTargetType",dbTargetType);
		mLog.info("Configuration Property: DBTargetType=" + dbTargetType, new Object[0]);
		stateProps.setFromString("DBName",getGlobalDBName());
		mLog.info("Configuration Property:  DBName=" + getGlobalDBName(), new Object[0]);
		stateProps.setFromString("DBAruID",getAruID());
		mLog.info("Configuration Property:  DBAruID=" + getAruID(), new Object[0]);
		stateProps.setFromString("DBSID",getSid());
		mLog.info("Configuration Property:  DBSID=" + getSid(), new Object[0]);
		stateProps.setFromString("LsnrPort",getLsnrPort());
		mLog.info("Configuration Property:  LsnrPort=" + getLsnrPort(), new Object[0]);
		stateProps.setFromString("DBVersion",getVersion());
		mLog.info("Configuration Property:  DBVersion=" + getVersion(), new Object[0]);
		stateProps.setFromString("RefHost",getRefHost());
		mLog.info("Configuration Property:  RefHost=" + getRefHost(), new Object[0]);
		stateProps.setFromString("OracleHome",getOracleHome());
		mLog.info("Configuration Property:  OracleHome=" + getOracleHome(), new Object[0]);

		if (!DbProvCommonUtil.isNullOrEmpty(this.getScn()))
		{
			stateProps.setFromString("SCN", this.getScn());
		}

		if(!DbProvCommonUtil.isNullOrEmpty(this.getBackupTime()))
		{
			stateProps.setFromString("BACKUP_TIME", this.getBackupTime());
		}

		stateProps.setFromString("OracleBase",getOracleBase());
		mLog.info("Configuration Property:  OracleBase=" + getOracleBase(), new Object[0]);
		stateProps.setFromString("ArchiveLogMode", Boolean.toString(isArchiveLogEnabled()));
		mLog.info("Setting the archive mode to " + isArchiveLogEnabled(), new Object[0]);

		/*
		 * Set up the DATAMAP specifically for TP
		 */
		HashMap<String,String> snapshotDataMap = new HashMap<String,String>();
		snapshotDataMap.put("SNAPSHOT_GROUP_ID",this.getSnapshotGroupID());
		mLog.info("Snapshot group id is " + this.getSnapshotGroupID(), new Object[0]);
		snapshotDataMap.put("VOLUME_MOUNTPOINT", this.getVolMountPointData());
		mLog.info("Volume and Mount point data is " + this.getVolMountPointData(), new Object[0]);
		snapshotDataMap.put("VOLUME_MOUNTOPTION",this.getVolMountOptionData());
		mLog.info("Volume and Mount option data is " + this.getVolMountOptionData(), new Object[0]);
		snapshotDataMap.put("NewControlSQLproesent",this.getNewControlSQLPresent());
		snapshotDataMap.put("MaxRedoGroups",this.getRedoCount());
		snapshotDataMap.put("redoFilesPerGroup",this.getRedoFilesCount());
		copyDataMapValuesToConfigProps(snapshotDataMap,stateProps);

		cs.setConfigurationProperties(stateProps);
		cs.setEntityPropertyDictionary(getEpd);

		cmgr.updateComponent(cs,false);
	}

	/**
	 * Rebuilds a bean from a saved component. It throws ProvAppMissingDataException when the urn
	 * is null, when no component exists at its internal path, when the subtype checked through
	 * conn is not SUB_DatabaseConfigProfile, or when sourceType is not ThinProvision. Data map
	 * values are applied only when the map is non-empty. Otherwise the snapshot and redo fields
	 * stay null and newControlSQLPresent keeps its default "Yes".
	 */
	public static ThinProvDatabaseComponent  getThinProvDatabaseComponentFromComp(Connection conn, URN urn) throws ProvAppMissingDataException, ComponentException, PropertyException 
	{
		ThinProvDatabaseComponent dbBean = null;
		
		if(null == urn)
			throw new ProvAppMissingDataException("URN is empty");

		ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
		Component comp = cmgr.getComponent(urn);
		ComponentState cs = null;

		// The internal path is used both for the existence and subtype checks and as the bean's
		// component directory.
		String internalPath = cmgr.getComponentInternalPath(urn);
		if (!DbProvCommonUtil.doesComponentExist(internalPath))
			throw new ProvAppMissingDataException("Component " + internalPath + " does not exist for given URN " + urn);

		if (!DbProvCommonUtil.isCompOfGivenSubType(conn, internalPath, "SUB_DatabaseConfigProfile"))
			throw new ProvAppMissingDataException("Component not of type SUB_DatabaseConfigProfile");

		cs = new ComponentState(comp);
		dbBean = new ThinProvDatabaseComponent();
		dbBean.setComponentName(comp.getInternalName());
		dbBean.setComponentDesc(comp.getDescription());
		dbBean.setComponentDir(internalPath);
		dbBean.setComponentVer(comp.getVersion());

		EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
		EntityPropertyType sourceTypeEPT = getEpd.getType("sourceType");
		String sourceType = (String)sourceTypeEPT.getInitialValue();
		dbBean.setSourceType(sourceType);

		// This check runs after the bean is partly filled; on a mismatch the partial bean is
		// dropped along with the exception.
		if(!sourceType.equalsIgnoreCase("ThinProvision"))
			throw new ProvAppMissingDataException("The Database Configuration Component is not created for Thin Provisioning");

		EntityPropertyType backupModeEPT = getEpd.getType("backupMode");
		String backupMode = (String)backupModeEPT.getInitialValue();
		dbBean.setCloneableSnapshot(Boolean.parseBoolean(backupMode));

		EntityPropertyType creationDateEPT = getEpd.getType("creationDate");
		String creationDate = (String)creationDateEPT.getInitialValue();
		// The stored text is copied as is; a component saved only through createComponent never
		// had this value written by this class.
		dbBean.setCreationDate(creationDate);

		PropertyGetter propG = cs.getConfigurationProperties();

		String aruId = propG.getAsString("DBAruID");
		dbBean.setAruID(aruId);

		String dbVersion = propG.getAsString("DBVersion");
		dbBean.setVersion(dbVersion);

		String dbName = propG.getAsString("DBTargetName");
		dbBean.setTargetName(dbName);

		String dbType = propG.getAsString("DBTargetType");
		dbBean.setTargetType(dbType);

		String host = propG.getAsString("RefHost");
		dbBean.setRefHost(host);

		String port = propG.getAsString("LsnrPort");
		dbBean.setLsnrPort(port);

		String ver = propG.getAsString("DBVersion");
		dbBean.setVersion(ver);

		String dbSid = propG.getAsString("DBSID");
		dbBean.setSid(dbSid);

		String archiveLog = propG.getAsString("ArchiveLogMode");
		// Boolean.parseBoolean gives true only for "true", ignoring case, and false for anything
		// else, including null.
		dbBean.setArchiveLogEnabled(Boolean.parseBoolean(archiveLog));

		String srcOHLoc = propG.getAsString("OracleHome");
		dbBean.setOracleHome(srcOHLoc);

		String srcOBaseLoc = propG.getAsString("OracleBase");
		dbBean.setOracleBase(srcOBaseLoc);

		dbBean.setScn(propG.getAsString("SCN"));

		dbBean.setBackupTime(propG.getAsString("BACKUP_TIME"));

		// The inherited helper may return null, which the check below treats like an empty map.
		Map<String,String> dataMap = copyDataMapValuesFromConfig(propG);

		if(null != dataMap && dataMap.size() >0)
		{
			String snapshotGroupId = dataMap.get("SNAPSHOT_GROUP_ID");
			dbBean.setSnapshotGroupID(snapshotGroupId);

			String mountOption = dataMap.get("VOLUME_MOUNTOPTION");
			dbBean.setVolMountOptionData(mountOption);

			String mountPoint = dataMap.get("VOLUME_MOUNTPOINT");
			dbBean.setVolMountPointData(mountPoint);

			// When the map is non-empty but lacks this key, get returns null and that null
			// replaces the "Yes" default.
			String newControlSQL = dataMap.get("NewControlSQLproesent");
			dbBean.setNewControlSQLPresent(newControlSQL);

			String groupCount = dataMap.get("MaxRedoGroups");
			dbBean.setRedoCount(groupCount);

			String countFiles = dataMap.get("redoFilesPerGroup");
			dbBean.setRedoFilesCount(countFiles);
		}

		return dbBean;
	}

	/**
	 * Fills a bean from a live oracle_database or rac_database target, matched ignoring case; any
	 * other type throws ProfileException. The snapshot, volume and redo fields are left for the
	 * caller to set. SQLException, EntityException and TargetException are rethrown as
	 * ProfileException carrying only the original message.
	 */
	public static ThinProvDatabaseComponent getThinProvDatabaseComponentForTarget(Connection conn, String targetName, String targetType) throws ProfileException
	{
		ThinProvDatabaseComponent dbConfigBean = null;

		try
		{
			if(!targetType.equalsIgnoreCase("oracle_database") && !targetType.equalsIgnoreCase("rac_database"))
				throw new ProfileException("Not a supported target type");

			dbConfigBean = new ThinProvDatabaseComponent();
			EntityManager entityManager = EntityManager.instance();
			ManageableEntity me = new ManageableEntity(targetType,targetName);
			// The GUID comes from the entity as named by the caller, so for a cluster database it
			// is the cluster-level GUID even when the properties below come from a single
			// instance.
			dbConfigBean.setTargetGuid(entityManager.getEntityGuid(conn, me));

			TargetProperty[] tparr = entityManager.getProperties(conn, me);
			// For a cluster database, this host decides which instance's properties are read below
			// and becomes RefHost.
			TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(targetName, targetType);
			String hostName = tgtInst.getHost();

			// For a cluster database, the cluster-level properties are replaced by those of the
			// oracle_database instance on that host. OracleHome, version, port and the other
			// values therefore come from that one instance.
			if(targetType.equalsIgnoreCase("rac_database"))
			{
				String targetNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(hostName, targetName);
				ManageableEntity meOnhost = new ManageableEntity("oracle_database",targetNameOnHost);
				tparr = entityManager.getProperties(conn, meOnhost);
			}

			Map<String,String> props = convertTPArrToMap(tparr);

			// convertTPArrToMap returns null for a null or empty array, so this check covers both
			// cases.
			if(null == props)
				throw new ProfileException("Unable to get target properties");

			dbConfigBean.setTargetName(targetName);
			dbConfigBean.setTargetType(targetType);
			dbConfigBean.setOracleHome(props.get("OracleHome"));
			dbConfigBean.setVersion(props.get("DBVersion"));
			dbConfigBean.setLsnrPort(props.get("Port"));
			dbConfigBean.setSid(props.get("SID"));

			// For a cluster database, the SID read from the instance is replaced by DBName passed
			// through getHostNameSansDomain.
			if(targetType.equalsIgnoreCase("rac_database"))
				dbConfigBean.setSid(DbProvCommonUtil.getHostNameSansDomain(props.get("DBName")));

			List<String> hostnames = new ArrayList<String>();
			hostnames.add(hostName);
			List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(conn, hostnames);

			// Exactly one platform row is required for the single host; none, or more than one,
			// throws ProfileException.
			if(null == plats || plats.size() != 1)
				throw new ProfileException("Unable to get the Platform ARU ID for the given host");

			dbConfigBean.setAruID(plats.get(0).getAruId());
			dbConfigBean.setRefHost(hostName);
			// Global name is DBName, a dot, then DBDomain, for example "orcl" and "example.com"
			// give "orcl.example.com". If DBDomain is absent, the name is DBName alone.
			String dbDomain = props.get("DBDomain");
			dbConfigBean.setGlobalDBName(DbProvCommonUtil.isNullOrEmpty(dbDomain) ? props.get("DBName") : props.get("DBName") + "." + dbDomain);

			// Archive logging counts as enabled for any value other than NOARCHIVELOG, ignoring
			// case.
			dbConfigBean.setArchiveLogEnabled(!props.get("log_archive_mode").equalsIgnoreCase("NOARCHIVELOG"));
			String srcBase = DbProvCommonTargetUtil.getOracleBase(conn, hostName, dbConfigBean.getOracleHome());
			// Oracle Base is required only when compareVersion returns exactly 1 for the database
			// version against 11.1.0.0.0. For any other result, a null or empty base is accepted
			// and stored as is.
			int resCompare = DbProvCommonUtil.compareVersion(dbConfigBean.getVersion(), "11.1.0.0.0");
			System.out.println("+++ Version of DB : " + dbConfigBean.getVersion() + " and compare value " + resCompare + " oracle base : " + srcBase + " Target name : " + targetName);
			if(resCompare == 1 && DbProvCommonUtil.isNullOrEmpty(srcBase))
				throw new ProfileException("Oracle Base is mandatory for Database which are above 11.1 version");

			dbConfigBean.setOracleBase(srcBase);

			return dbConfigBean;
		}
		catch (SQLException e)
		{
			throw new ProfileException(e.getMessage());
		}
		catch (EntityException e)
		{
			throw new ProfileException(e.getMessage());
		}
		catch (TargetException e)
		{
			throw new ProfileException(e.getMessage());
		}
	}

	/**
	 * Turns target properties into a name-to-value map. It returns null rather than an empty map
	 * when the array is null or has no entries. A repeated name keeps the value of its last
	 * occurrence, because each put replaces the earlier one.
	 */
	private static Map<String,String> convertTPArrToMap(TargetProperty[] tparr)
	{
		Map<String,String> tpMap = null;

		if(null != tparr && tparr.length > 0)
		{
			tpMap =  new HashMap<String,String>();

			for(TargetProperty tp: tparr)
				tpMap.put(tp.getName(), tp.getValue());
		}

		return tpMap;
	}

	/**
	 * The value is stored as given; the save methods treat null and empty alike and skip the SCN
	 * key.
	 */
	public void setScn(String m_scn)
	{
		this.m_scn = m_scn;
	}

	public String getScn()
	{
		return m_scn;
	}

	public void setBackupTime(String m_backupTime)
	{
		this.m_backupTime = m_backupTime;
	}

	public String getBackupTime()
	{
		return m_backupTime;
	}

	/**
	 * Any value set here, including null, is saved under the NewControlSQLproesent key on the next
	 * create or update.
	 */
	public void setNewControlSQLPresent(String newControlSQLPresent) {
		this.newControlSQLPresent = newControlSQLPresent;
	}

	public String getNewControlSQLPresent() {
		return newControlSQLPresent;
	}

	/**
	 * Stored as text and saved under MaxRedoGroups.
	 */
	public void setRedoCount(String redoCount) {
		this.redoCount = redoCount;
	}

	public String getRedoCount() {
		return redoCount;
	}

	/**
	 * Stored as text and saved under redoFilesPerGroup.
	 */
	public void setRedoFilesCount(String redoFilesCount) {
		this.redoFilesCount = redoFilesCount;
	}

	public String getRedoFilesCount() {
		return redoFilesCount;
	}
}
