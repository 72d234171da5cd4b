/*
 * Builds a bean describing a database and its snapshot and backup data, and saves it as, or loads
 * it from, a software library component of subtype "SUB_DatabaseConfigProfile" marked with
 * sourceType "ThinProvision". The constructor is private, so a bean comes from
 * getContSyncDatabaseComponentForTarget, which fills it from a monitored database target, or from
 * getContSyncDatabaseComponentFromComp, which fills it from a stored component; callers then set
 * the snapshot and backup fields. createComponent writes a new component from the fields and
 * returns its URN, and updateComponent rewrites an existing one by URN. Values are stored in three
 * places on the ComponentState: the entity property dictionary, named configuration properties,
 * and a string map passed to copyDataMapValuesToConfigProps, which the loader reads back through
 * copyDataMapValuesFromConfig. The write methods read the fields at call time, so a field is saved
 * only if it is set before the call.
 */
package oracle.sysman.db.provisioning.model.beans.contsync;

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

public class ContSyncDatabaseComponent extends DataProvComponent {
    /**
     * Per-instance logger; the static factory methods cannot use it, so the load and target paths
     * log nothing through it.
     */
    private Logger mLog = Logger.getLogger(ContSyncDatabaseComponent.class);
    
    /**
     * Saved in the snapshot map under "SNAPSHOT_GROUP_ID" and restored from that key by
     * getContSyncDatabaseComponentFromComp.
     */
    private String  snapshotGroupID;
    /**
     * Saved under "VOLUME_MOUNTPOINT" in the snapshot map; the write paths put it even when null.
     */
    private String  volMountPointData;
    /**
     * Saved under "VOLUME_MOUNTOPTION" in the snapshot map and restored from the same key.
     */
    private String  volMountOptionData;
    /**
     * Saved under "VOLUME_ARCHMOUNTPOINT" in the snapshot map.
     */
    private String  volArchMountPointData;
    /**
     * Saved under "VOLUME_ARCHMOUNTOPTION" in the snapshot map.
     */
    private String  volArchMountOptionData;
    /**
     * Stored as the "backupMode" entity property in text form, "true" or "false", and read back
     * with Boolean.parseBoolean, so a missing or unrecognised stored value loads as false.
     */
    private boolean cloneableSnapshot;
    /**
     * Written as the "SCN" configuration property only when non-empty, and put under "scn" in the
     * snapshot map in all cases, including null.
     */
    private String m_scn = null;
    /**
     * Handled like the SCN: "BACKUP_TIME" configuration property only when non-empty,
     * "backup_time" map entry in all cases.
     */
    private String m_backupTime = null;
    /**
     * Saved under "DataFilesBackupTag" in the snapshot map.
     */
    private String dataFilesTagName;
    /**
     * Backs the overridden targetGuid accessors, so this class keeps its own copy; it is filled
     * from the entity GUID of the target and saved under "TESTMASTER_GUID".
     */
    private String targetGuid;
    /**
     * Saved under "ControlFileBackupTag" in the snapshot map.
     */
    private String controlFileTagName;
    /**
     * Saved under "BACKUP_TYPE" only when non-empty, so a component written without it loads with
     * this field left as whatever the stored map returns for a missing key.
     */
    private String m_backupType;
    /**
     * Read directly by the write methods rather than through its getter; saved under
     * "BackupPiecesInfo".
     */
    private String backupPiecesInfo;
    /**
     * Saved under "DataFilesList" in the snapshot map.
     */
    private String dataFiles;
    /**
     * Exposed through the ControlFileBackupLocation accessors and saved under
     * "ControlFileBackupLocation".
     */
    private String controlFileLocation;
    /**
     * Saved under "RedoLogsList" in the snapshot map.
     */
    private String redoFiles;
    /**
     * Saved under "TempTablespacesList" in the snapshot map.
     */
    private String tempTableSpaces;
    /**
     * Saved under "DataFilesBackupLocation", not under a key named after the field.
     */
    private String backupLocation;
    /**
     * Saved under "ArchiveLogLocation" in the snapshot map.
     */
    private String archiveLogLocation;
    
    /**
     * Private so instances come only from the factory methods in this class.
     */
    private ContSyncDatabaseComponent() {
        mLog.fine("Creating ContSyncDatabaseComponent");
    }
    
    /**
     * Plain setter; the value reaches storage only through a later createComponent or
     * updateComponent.
     */
    public void setSnapshotGroupID(String snapshotGroupID){
        this.snapshotGroupID = snapshotGroupID;
    }
    
    public String getSnapshotGroupID(){
        return this.snapshotGroupID;
    }
    
    public void setVolMountPointData(String volMountPointData){
        this.volMountPointData = volMountPointData;
    }
    
    public String getVolMountPointData(){
        return this.volMountPointData;
    }
    
    public void setVolMountOptionData(String volMountOptionData){
        this.volMountOptionData = volMountOptionData;
    }
    
    public String getVolMountOptionData(){
        return this.volMountOptionData;
    }
    
    /**
     * Becomes the "backupMode" entity property on the next write; nothing else in this class reads
     * it.
     */
    public void setCloneableSnapshot(boolean cloneableSnapshot){
        this.cloneableSnapshot = cloneableSnapshot;
    }
    
    public boolean isCloneableSnapshot(){
        return this.cloneableSnapshot;
    }
    
    
    
    /**
     * Creates a new "SUB_DatabaseConfigProfile" component from this bean's fields and returns its
     * URN.
     */
    public URN createComponent() throws ProvAppMissingDataException,
                                        ComponentException,
                                        PropertyException {
                
        // Each precondition failure throws ProvAppMissingDataException with its own message
        // instead of returning a value.
        if (!DbProvCommonUtil.isNullOrEmpty(componentName) && !DbProvCommonUtil.isNullOrEmpty(componentDir)) {
            // Target name and type are checked here because they become the DBTargetName and
            // DBTargetType configuration properties below.
            if (!DbProvCommonUtil.isNullOrEmpty(targetName) && !DbProvCommonUtil.isNullOrEmpty(targetType)) {
                // The manager is fetched fresh on each call; no state is kept between calls.
                ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
                Component dbConfigProfileCmpt = null;
                
                // Creation is refused for a name that already exists; updateComponent is the path
                // for an existing component.
                if (!DbProvCommonUtil.doesComponentExist(componentName, false)) {
                    // The subtype passed here is the one getContSyncDatabaseComponentFromComp
                    // later demands, so changing it would make created components unloadable by
                    // that method.
                    dbConfigProfileCmpt = DbProvCommonSwlibUtil.createComp(cmgr, null, componentName, componentDesc,
                                                                           "Database Configuration Profile",
                                                                           componentVer, componentDir,
                                                                           "SUB_DatabaseConfigProfile");
                    //Creating the component state and EPD
                    ComponentState cs = new ComponentState(dbConfigProfileCmpt);
                    // The dictionary belongs to the ComponentState; edits are placed back on it
                    // with setEntityPropertyDictionary before the save.
                    EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
                    EntityPropertyType sourceTypeEPT = getEpd.getType("sourceType");
                    EntityPropertyType backupModeEPT = getEpd.getType("backupMode");
                    // setInitialValue returns a type carrying the value; it is the returned type,
                    // not the looked-up one, that putType stores below.
                    EntityPropertyType sourceType = getEpd.setInitialValue(sourceTypeEPT, "ThinProvision");
                    // The boolean is stored as text, so it round-trips through
                    // Boolean.parseBoolean on load.
                    EntityPropertyType backupMode = getEpd.setInitialValue(backupModeEPT, Boolean.toString(isCloneableSnapshot()));
                    mLog.info("Entity Property: sourceType=ThinProvision");
                    mLog.info("Entity Property: backupMode="+isCloneableSnapshot());
                    
                    // Replaces the dictionary entries with the versions that carry initial values;
                    // without these two calls the values set above would not be in the dictionary
                    // saved with the state.
                    getEpd.putType("sourceType", sourceType);
                    getEpd.putType("backupMode", backupMode);
                    
                    // Setting the configuration properties using PropertySetter
                    PropertySetter stateProps = cs.getConfigurationProperties();
                    // Target name and type are copied into locals once, so the stored and logged
                    // values are the same.
                    String dbTargetName = getTargetName();
                    String dbTargetType = getTargetType();
                    stateProps.setFromString("DBTargetName", dbTargetName);
                    mLog.info( "Configuration Property:DBTargetName="+dbTargetName);
                    stateProps.setFromString("DBTargetType", dbTargetType);
                    mLog.info("Configuration Property: DBTargetType="+dbTargetType);
                    // The global name comes from getGlobalDBName, which
                    // getContSyncDatabaseComponentForTarget builds as DBName plus the domain.
                    stateProps.setFromString("DBName", getGlobalDBName());
                    mLog.info("Configuration Property:  DBName="+getGlobalDBName());
                    stateProps.setFromString("DBAruID", getAruID());
                    mLog.info("Configuration Property:  DBAruID="+getAruID());
                    stateProps.setFromString("DBSID", getSid());
                    mLog.info("Configuration Property:  DBSID="+getSid());
                    stateProps.setFromString("LsnrPort", getLsnrPort());
                    mLog.info("Configuration Property:  LsnrPort="+getLsnrPort());
                    stateProps.setFromString("DBVersion", getVersion());
                    mLog.info("Configuration Property:  DBVersion="+getVersion());
                    stateProps.setFromString("RefHost", getRefHost());
                    mLog.info("Configuration Property:  RefHost="+getRefHost());
                    stateProps.setFromString("OracleHome", getOracleHome());
                    mLog.info("Configuration Property:  OracleHome="+getOracleHome());
                    stateProps.setFromString("OracleBase", getOracleBase());
                    mLog.info("Configuration Property:  OracleBase="+getOracleBase());
                    // Stored as "true" or "false"; getContSyncDatabaseComponentFromComp reads it
                    // back with Boolean.parseBoolean.
                    stateProps.setFromString("ArchiveLogMode", Boolean.toString(isArchiveLogEnabled()));
                    mLog.info("Setting the archive mode to "+ isArchiveLogEnabled());
                    // Written only when set, so an empty SCN leaves no SCN property; the map below
                    // still carries it under "scn".
                    if (!DbProvCommonUtil.isNullOrEmpty(getScn())) {
                        stateProps.setFromString("SCN", getScn());
                    }
                    if (!DbProvCommonUtil.isNullOrEmpty(getBackupTime())) {
                        stateProps.setFromString("BACKUP_TIME", getBackupTime());
                    }
                    // Every value here is put even when null, so the map always carries all these
                    // keys; BACKUP_TYPE is the exception and is added only when non-empty.
                    HashMap<String, String> snapshotDataMap = new HashMap<String, String>();
                    // Keys here are what getContSyncDatabaseComponentFromComp looks up, so
                    // renaming a key on one side alone loses that value on load.
                    snapshotDataMap.put("SNAPSHOT_GROUP_ID", getSnapshotGroupID());
                    mLog.info("Snapshot group id is "+getSnapshotGroupID());
                    snapshotDataMap.put("VOLUME_MOUNTPOINT", getVolMountPointData());
                    mLog.info("Volume and Mount point data is "+getVolMountPointData());
                    snapshotDataMap.put("VOLUME_MOUNTOPTION", getVolMountOptionData());
                    mLog.info("Volume and Mount option data is "+getVolMountOptionData());
                    snapshotDataMap.put("VOLUME_ARCHMOUNTPOINT", getVolArchMountPointData());
                    mLog.info("Volume and Archive Mount point data is "+getVolArchMountPointData());
                    snapshotDataMap.put("VOLUME_ARCHMOUNTOPTION", getVolArchMountOptionData());
                    mLog.info("Volume and Archive Mount option data is "+getVolArchMountOptionData());
                    snapshotDataMap.put("TESTMASTER_GUID", getTargetGuid());
                    mLog.info("Target Guid is "+getTargetGuid());
                    // Example: a null or empty backup type leaves "BACKUP_TYPE" out of the map
                    // entirely, while a value such as "FULL" is stored.
                    if(!DbProvCommonUtil.isNullOrEmpty(getBackupType())){
                        snapshotDataMap.put("BACKUP_TYPE", getBackupType());
                        mLog.info("BACKUP MODE = "+getBackupType());
                    }
                    mLog.info("Backup tag="+getDataFilesTagName());
                    snapshotDataMap.put("DataFilesBackupTag", getDataFilesTagName());
                    snapshotDataMap.put("ControlFileBackupTag", getControlFileTagName());
                    mLog.info("Control File Backup Location="+getControlFileBackupLocation());
                    snapshotDataMap.put("ControlFileBackupLocation", getControlFileBackupLocation());
                    mLog.info("Archive Location="+getArchiveLogLocation());
                    snapshotDataMap.put("ArchiveLogLocation", getArchiveLogLocation());
                    mLog.info("Backup Location="+getBackupLocation());
                    snapshotDataMap.put("DataFilesBackupLocation", getBackupLocation());
                    mLog.info("Data File list="+getDataFiles());
                    snapshotDataMap.put("DataFilesList", getDataFiles());
                    mLog.info("Redo File list="+getRedoFiles());
                    snapshotDataMap.put("RedoLogsList", getRedoFiles());
                    mLog.info("Temp table table space list="+getTempTableSpaces());
                    snapshotDataMap.put("TempTablespacesList", getTempTableSpaces());
                    mLog.info("SCN="+getScn());
                    snapshotDataMap.put("scn", getScn());
                    mLog.info("BACKUP TIME="+getBackupTime());
                    snapshotDataMap.put("backup_time", getBackupTime());
                    mLog.info("Backup pices info :"+backupPiecesInfo);
                    // Uses the field directly; the getter returns the same field, so the stored
                    // value is identical.
                    snapshotDataMap.put("BackupPiecesInfo", backupPiecesInfo);
                    
                    // The map must be copied into stateProps before stateProps is set back on the
                    // state, or the snapshot data would not be saved.
                    copyDataMapValuesToConfigProps(snapshotDataMap, stateProps);
                    // Puts the edited setter back on the state so the saved state carries the new
                    // configuration properties.
                    cs.setConfigurationProperties(stateProps);
                    // Entity property edits reach the saved state only through this call.
                    cs.setEntityPropertyDictionary(getEpd);
                    // Nothing is persisted until this call; all changes above only touch the
                    // in-memory ComponentState.
                    cmgr.updateComponent(cs, false);
                    // The URN is read after the save, from the state that was written.
                    return cs.getUrn();
                } else {
                    throw new ProvAppMissingDataException("Component already exists");
                }
            } else {
                throw new ProvAppMissingDataException("Target name and/or type is empty");
            }
        } else {
            throw new ProvAppMissingDataException("Component name and/or directory is empty");
        }
        
    }
    
    /**
     * Rewrites the properties of an existing component from this bean's fields; unlike
     * createComponent, it does not check names or the target first.
     */
    public void updateComponent(URN urn) throws ProvAppMissingDataException,
                                                ComponentException,
                                                PropertyException {
        
        // A null URN is rejected before any lookup.
        if (null==urn)
        {
            // Thrown before the manager is touched, so a null URN has no side effects.
            throw new ProvAppMissingDataException("Component urn empty");
        }
            
        // Same manager lookup as createComponent; the component is fetched by URN with no name or
        // directory check.
        ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component dbConfigProfileCmpt = cmgr.getComponent(urn);
        
        //Creating the component state and EPD
        ComponentState cs = new ComponentState(dbConfigProfileCmpt);
        
        // From here the steps mirror createComponent, with creationDate added to the dictionary.
        EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
        EntityPropertyType sourceTypeEPT = getEpd.getType("sourceType");
        EntityPropertyType backupModeEPT = getEpd.getType("backupMode");
        // Unlike createComponent, this writes creationDate; a component that was created and never
        // updated has no creationDate set by this class.
        EntityPropertyType creationDateEPT = getEpd.getType("creationDate");
        // As in createComponent, sourceType is reset to "ThinProvision" on each update, so an
        // updated component passes the loader's thin-provisioning check.
        EntityPropertyType sourceType = getEpd.setInitialValue(sourceTypeEPT, "ThinProvision");
        EntityPropertyType backupMode = getEpd.setInitialValue(backupModeEPT, Boolean.toString(isCloneableSnapshot()));
        // The pattern matches the output of Date.toString(), so the parse below reads back the
        // string just produced; on a ParseException the unparsed string is kept as the creation
        // date.
        String SSA_DATE_FORMAT_WITH_TZ = "EEE MMM dd HH:mm:ss zzz yyyy";
        // Locale.ENGLISH matches the English day and month names that Date.toString produces, so
        // the parse does not depend on the default locale.
        DateFormat df = new SimpleDateFormat(SSA_DATE_FORMAT_WITH_TZ, Locale.ENGLISH);
        // Creation date is stamped with the current time on every update, so each update
        // overwrites the earlier value.
        String creationDateVal = new Date().toString();
        try {
            if (null != creationDateVal) {
                // The parsed Date is turned back into text with Date.toString, giving a string in
                // the same pattern as the input.
                creationDateVal = df.parse(creationDateVal).toString();
            }
        } catch (ParseException e) {
            // Only the message is logged; execution goes on and the date string from before the
            // parse is stored.
            mLog.severe(e.getMessage());
        }
        // The creation date is stored as text in the entity property dictionary, and the loader
        // reads it back with a cast to String.
        EntityPropertyType creationDate = getEpd.setInitialValue(creationDateEPT,creationDateVal);
        mLog.info("Entity Property: sourceType=ThinProvision");
        mLog.info("Entity Property: backupMode="+isCloneableSnapshot());
        mLog.info("Entity Property: creationDate="+creationDateVal);
        
        getEpd.putType("sourceType", sourceType);
        getEpd.putType("backupMode", backupMode);
        // All three updated types are placed back before the dictionary is set on the state.
        getEpd.putType("creationDate", creationDate);

        // Setting the configuration properties using PropertySetter
        PropertySetter stateProps = cs.getConfigurationProperties();
        String dbTargetName = getTargetName();
        String dbTargetType = getTargetType();
        stateProps.setFromString("DBTargetName", dbTargetName);
            mLog.info( "Configuration Property:DBTargetName="+dbTargetName);
        stateProps.setFromString("DBTargetType", dbTargetType);
            mLog.info("Configuration Property: DBTargetType="+dbTargetType);
        stateProps.setFromString("DBName", getGlobalDBName());
            mLog.info("Configuration Property:  DBName="+getGlobalDBName());
        stateProps.setFromString("DBAruID", getAruID());
            mLog.info("Configuration Property:  DBAruID="+getAruID());
        stateProps.setFromString("DBSID", getSid());
            mLog.info("Configuration Property:  DBSID="+getSid());
        stateProps.setFromString("LsnrPort", getLsnrPort());
            mLog.info("Configuration Property:  LsnrPort="+getLsnrPort());
        stateProps.setFromString("DBVersion", getVersion());
            mLog.info("Configuration Property:  DBVersion="+getVersion());            
        stateProps.setFromString("RefHost", getRefHost());
            mLog.info("Configuration Property:  RefHost="+getRefHost());
        stateProps.setFromString("OracleHome", getOracleHome());
            mLog.info("Configuration Property:  OracleHome="+getOracleHome());
            // Same rule as in createComponent: empty SCN or backup time leaves the stored SCN and
            // BACKUP_TIME properties as they were.
            if (!DbProvCommonUtil.isNullOrEmpty(getScn())) {
                stateProps.setFromString("SCN", getScn());
            }
            if (!DbProvCommonUtil.isNullOrEmpty(getBackupTime())) {
                stateProps.setFromString("BACKUP_TIME", getBackupTime());
            }
        // Oracle base and archive log mode are written after the SCN block; each key is set
        // independently, so the order has no effect on the result.
        stateProps.setFromString("OracleBase", getOracleBase());
            mLog.info("Configuration Property:  OracleBase="+getOracleBase());
        stateProps.setFromString("ArchiveLogMode", Boolean.toString(isArchiveLogEnabled()));
            mLog.info("Setting the archive mode to "+ isArchiveLogEnabled());

        // A new map is built on each update from the current fields, with the same keys as
        // createComponent.
        HashMap<String, String> snapshotDataMap = new HashMap<String, String>();
        snapshotDataMap.put("SNAPSHOT_GROUP_ID", getSnapshotGroupID());
            mLog.info("Snapshot group id is "+getSnapshotGroupID());
        snapshotDataMap.put("VOLUME_MOUNTPOINT", getVolMountPointData());
            mLog.info("Volume and Mount point data is "+getVolMountPointData());
        snapshotDataMap.put("VOLUME_MOUNTOPTION", getVolMountOptionData());
            mLog.info("Volume and Mount option data is "+getVolMountOptionData());       
        snapshotDataMap.put("TESTMASTER_GUID", getTargetGuid());
        snapshotDataMap.put("VOLUME_ARCHMOUNTPOINT", getVolArchMountPointData());
            mLog.info("Volume and Archive Mount point data is "+getVolArchMountPointData());
        snapshotDataMap.put("VOLUME_ARCHMOUNTOPTION", getVolArchMountOptionData());
            mLog.info("Volume and Archive Mount option data is "+getVolArchMountOptionData());
        snapshotDataMap.put("TESTMASTER_GUID", getTargetGuid());       
            mLog.info("Target Guid is "+getTargetGuid());
        // When the backup type is empty, no "BACKUP_TYPE" entry is put, so this update does not
        // write one.
        if(!DbProvCommonUtil.isNullOrEmpty(getBackupType())){
            snapshotDataMap.put("BACKUP_TYPE", getBackupType());
            mLog.info("BACKUP MODE = "+getBackupType());
        }
            mLog.info("Backup tag="+getDataFilesTagName());
        snapshotDataMap.put("DataFilesBackupTag", getDataFilesTagName());
        snapshotDataMap.put("ControlFileBackupTag", getControlFileTagName());
            mLog.info("Control File Backup Location="+getControlFileBackupLocation());
        snapshotDataMap.put("ControlFileBackupLocation", getControlFileBackupLocation());
            mLog.info("Archive Location="+getArchiveLogLocation());
        snapshotDataMap.put("ArchiveLogLocation", getArchiveLogLocation());
            mLog.info("Backup Location="+getBackupLocation());
        snapshotDataMap.put("DataFilesBackupLocation", getBackupLocation());
            mLog.info("Data File list="+getDataFiles());
        snapshotDataMap.put("DataFilesList", getDataFiles());
            mLog.info("Redo File list="+getRedoFiles());
        snapshotDataMap.put("RedoLogsList", getRedoFiles());
            mLog.info("Temp table table space list="+getTempTableSpaces());
        snapshotDataMap.put("TempTablespacesList", getTempTableSpaces());
            mLog.info("Backup pices info :"+backupPiecesInfo);
        String put = snapshotDataMap.put("BackupPiecesInfo", backupPiecesInfo);
        mLog.info("SCN="+getScn());
        snapshotDataMap.put("scn", getScn());
        mLog.info("BACKUP TIME="+getBackupTime());
        snapshotDataMap.put("backup_time", getBackupTime());
        // The map must be copied before setConfigurationProperties below, or the snapshot values
        // would not reach the saved state.
        copyDataMapValuesToConfigProps(snapshotDataMap, stateProps);

        cs.setConfigurationProperties(stateProps);
        cs.setEntityPropertyDictionary(getEpd);
        // Persists the state; no URN is returned, since the caller already holds it.
        cmgr.updateComponent(cs, false);  
    }

    /**
     * Rebuilds a bean from a stored component, checking that it exists, is of subtype
     * "SUB_DatabaseConfigProfile" and was made for thin provisioning.
     */
    public static ContSyncDatabaseComponent getContSyncDatabaseComponentFromComp(Connection conn, URN urn) throws ProvAppMissingDataException,
                                                                                               ComponentException,
                                                                                               PropertyException {
        
        ContSyncDatabaseComponent dbBean = null;
        // A null URN goes straight to the else branch and throws before any lookup.
        if (null != urn) 
            {
            ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
            Component comp = cmgr.getComponent(urn);
            // The internal path is both the existence key checked next and the value stored as the
            // bean's component directory.
            String internalPath = cmgr.getComponentInternalPath(urn);
            if (!DbProvCommonUtil.doesComponentExist(internalPath)) {
                throw new ProvAppMissingDataException("Component " + internalPath + " does not exist for given URN " +
                                                      urn);
            }
            // The connection is used only for this subtype check; the rest of the load goes
            // through the component manager.
            if (!DbProvCommonUtil.isCompOfGivenSubType(conn, internalPath, "SUB_DatabaseConfigProfile")) {
                throw new ProvAppMissingDataException("Component not of type SUB_DatabaseConfigProfile");
            }
            ComponentState cs = new ComponentState(comp);
            // The private constructor is reachable here; the bean is filled only after both checks
            // pass, so a failing component yields no bean.
            dbBean = new ContSyncDatabaseComponent();
            // The component name is taken from the internal name, which createComponent set from
            // componentName.
            dbBean.setComponentName(comp.getInternalName());
            dbBean.setComponentDesc(comp.getDescription());
            dbBean.setComponentDir(internalPath);
            dbBean.setComponentVer(comp.getVersion());
            EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
            EntityPropertyType sourceTypeEPT = getEpd.getType("sourceType");
            // The cast assumes a String initial value, which both write methods store.
            String sourceType = (String)sourceTypeEPT.getInitialValue();
            dbBean.setSourceType(sourceType);            
            // sourceType is read before the check and assumed non-null; only components stamped
            // "ThinProvision" by createComponent or updateComponent pass.
            if(!sourceType.equalsIgnoreCase("ThinProvision"))
            {
                throw new  ProvAppMissingDataException("The Database Configuration Component is not created for Thin Provisioning");
            }
            EntityPropertyType backupModeEPT = getEpd.getType("backupMode");
            String backupMode = (String)backupModeEPT.getInitialValue();
            // Boolean.parseBoolean returns true only for "true" in any case; null or any other
            // text gives false.
            dbBean.setCloneableSnapshot(Boolean.parseBoolean(backupMode));
            
            // creationDate is only written by updateComponent; for a component never updated, the
            // type or its value may be absent here.
            EntityPropertyType creationDateEPT = getEpd.getType("creationDate");
            String creationDate = (String)creationDateEPT.getInitialValue();
            // The stored text is passed on unchanged; no parsing into a Date happens here.
            dbBean.setCreationDate(creationDate);
            
            // The same configuration property object provides both the named properties and,
            // below, the snapshot map.
            PropertyGetter propG = cs.getConfigurationProperties();            
            String aruId = propG.getAsString("DBAruID");
            dbBean.setAruID(aruId);
            String dbVersion = propG.getAsString("DBVersion");
            dbBean.setVersion(dbVersion);
            String dbName = propG.getAsString("DBTargetName");
            // The stored DBTargetName becomes the bean's target name, matching what the write
            // methods stored from getTargetName.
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
            // Example: "true" loads as enabled, while "false", null or any other text loads as
            // disabled.
            dbBean.setArchiveLogEnabled(Boolean.parseBoolean(archiveLog));
            String srcOHLoc = propG.getAsString("OracleHome");
            dbBean.setOracleHome(srcOHLoc);
            String srcOBaseLoc = propG.getAsString("OracleBase");
            dbBean.setOracleBase(srcOBaseLoc);
            // SCN and BACKUP_TIME are written as config properties only when non-empty, so they
            // may be absent when read back here; the same values are also stored under "scn" and
            // "backup_time" in the snapshot map.
            dbBean.setScn(propG.getAsString("SCN"));
            dbBean.setBackupTime(propG.getAsString("BACKUP_TIME"));
                
                // Snapshot fields are read only when the stored map is non-null and non-empty;
                // otherwise they stay null on the returned bean.
                Map<String, String> dataMap = copyDataMapValuesFromConfig(propG);
                if (null != dataMap && dataMap.size() > 0) {
                    // Each snapshot field is read from the key the write methods used; a missing
                    // key sets the field to whatever the map returns for it.
                    String snapshotGroupId = dataMap.get("SNAPSHOT_GROUP_ID");
                    dbBean.setSnapshotGroupID(snapshotGroupId);
                    String mountOption = dataMap.get("VOLUME_MOUNTOPTION");
                    dbBean.setVolMountOptionData(mountOption);
                    String mountPoint = dataMap.get("VOLUME_MOUNTPOINT");
                    dbBean.setVolMountPointData(mountPoint);
                    String mountArchOption = dataMap.get("VOLUME_ARCHMOUNTOPTION");
                    dbBean.setVolArchMountOptionData(mountArchOption);
                    String mountArchPoint = dataMap.get("VOLUME_ARCHMOUNTPOINT");
                    dbBean.setVolArchMountPointData(mountArchPoint);
                    String targetGuid = dataMap.get("TESTMASTER_GUID");
                    dbBean.setTargetGuid(targetGuid);
                    String dataFilesTag = dataMap.get("DataFilesBackupTag");
                    dbBean.setDataFilesTagName(dataFilesTag);
                    String controlFileTag = dataMap.get("ControlFileBackupTag");
                    dbBean.setControlFileTagName(controlFileTag);
                    String backupPieces = dataMap.get("BackupPiecesInfo");
                    dbBean.setBackupPiecesInfo(backupPieces);
                    String dataFiles = dataMap.get("DataFilesList");
                    dbBean.setDataFiles(dataFiles);
                    String redoLogs = dataMap.get("RedoLogsList");
                    dbBean.setRedoFiles(redoLogs);
                    String tempTableSpaces = dataMap.get("TempTablespacesList");
                    dbBean.setTempTableSpaces(tempTableSpaces);
                    String controlFileBackupLocation = dataMap.get("ControlFileBackupLocation");
                    dbBean.setControlFileBackupLocation(controlFileBackupLocation);
                    String backupLocation = dataMap.get("DataFilesBackupLocation");
                    dbBean.setBackupLocation(backupLocation);    
                    String archiveLocation = dataMap.get("ArchiveLogLocation");
                    dbBean.setArchiveLogLocation(archiveLocation);    
                    String backupType = dataMap.get("BACKUP_TYPE");
                    dbBean.setBackupType(backupType);
                }
            
            // Returned with every field it could read; fields with no stored value are left as the
            // map or property getter returned them.
            return dbBean;
        } else {
            throw new ProvAppMissingDataException("URN is empty");
        }
    }
    
    /**
     * Builds a bean from a monitored database target; only "oracle_database" and "rac_database"
     * are accepted, and SQL, entity and target errors are rethrown as ProfileException.
     */
    public static ContSyncDatabaseComponent getContSyncDatabaseComponentForTarget(Connection conn, String targetName,
                                                                String targetType) throws ProfileException {
        ContSyncDatabaseComponent dbConfigBean = null;
        try {
            // Only the type is checked up front; a null targetType throws NullPointerException,
            // which none of the catch blocks below wrap.
            if (!targetType.equalsIgnoreCase("oracle_database") &&
                !targetType.equalsIgnoreCase("rac_database")) {
                // ProfileException is not among the caught types below, so it leaves the method as
                // thrown.
                throw new ProfileException("Not a supported target type");
            }
            dbConfigBean = new ContSyncDatabaseComponent();
            EntityManager entityManager = EntityManager.instance();
            // The entity is named by the caller's type and name; for a cluster database that is
            // the cluster target itself.
            ManageableEntity me = new ManageableEntity(targetType, targetName);
            // The GUID is taken from the target as given, even for a cluster database, whose
            // properties come from a single instance below.
            dbConfigBean.setTargetGuid(entityManager.getEntityGuid(conn, me));
            // These properties are kept for a single-instance database and replaced below for a
            // cluster database.
            TargetProperty[] tparr = entityManager.getProperties(conn, me);
            // The host of the given target becomes both the reference host and the host whose
            // platform is looked up below.
            TargetInstance tgtInst =
                TargetManager.getInstance().getHostForTarget(targetName, targetType);//get host for
            //target
            String hostName = tgtInst.getHost();
            // For a cluster database the properties are read from the instance target on the
            // chosen host, not from the cluster target.
            if (targetType.equalsIgnoreCase("rac_database")) {
                // Finds the name of the instance target that runs on the chosen host within the
                // cluster database.
                String targetNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(hostName, targetName);
                ManageableEntity meOnhost = new ManageableEntity("oracle_database", targetNameOnHost);
                // Overwrites the cluster target's properties, so every later lookup in this method
                // uses the instance's values.
                tparr =
                        entityManager.getProperties(conn, meOnhost);
            }
            // A null result means the target returned no properties; the next check turns that
            // into ProfileException.
            Map<String, String> props = convertTPArrToMap(tparr);
            if (null == props) {
                throw new ProfileException("Unable to get target properties");
            }
            dbConfigBean.setTargetName(targetName);
            dbConfigBean.setTargetType(targetType);
            dbConfigBean.setOracleHome(props.get("OracleHome"));
            dbConfigBean.setVersion(props.get("DBVersion"));
            // The target's "Port" property becomes the listener port, stored later as "LsnrPort".
            dbConfigBean.setLsnrPort(props.get("Port"));
            // The instance SID is taken first; for a cluster database it is overwritten just
            // below.
            dbConfigBean.setSid(props.get("SID"));
            if (targetType.equalsIgnoreCase("rac_database")) {
                // For a cluster database the SID is replaced with the target name with its domain
                // part removed.
                dbConfigBean.setSid(DbProvCommonUtil.getHostNameSansDomain(targetName));
            }
            List<String> hostnames = new ArrayList<String>();
            hostnames.add(hostName);
            // The single-element list asks for platform details of this host only.
            List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(conn, hostnames);
            // Exactly one platform record is required for the single host asked for.
            if (null == plats || plats.size() != 1) {
                throw new ProfileException("Unable to get the Platform ARU ID for the given host");
            }
            // The ARU ID of the one platform record is stored later as "DBAruID".
            dbConfigBean.setAruID(plats.get(0).getAruId());
            dbConfigBean.setRefHost(hostName);
            // Example: DBName "orcl" and DBDomain "example.com" give "orcl.example.com"; a missing
            // domain gives "orcl".
            String dbDomain = props.get("DBDomain");
            // Example: DBName "orcl" with DBDomain "example.com" gives "orcl.example.com"; a null
            // or empty domain gives "orcl".
            dbConfigBean.setGlobalDBName(DbProvCommonUtil.isNullOrEmpty(dbDomain) ? props.get("DBName") : props.get("DBName") + "." + dbDomain);
            // Any value other than "NOARCHIVELOG", in any case, counts as archive log enabled; a
            // missing property throws NullPointerException.
            dbConfigBean.setArchiveLogEnabled(!props.get("log_archive_mode").equalsIgnoreCase("NOARCHIVELOG"));
            //Get the Oracle base for source DB
            String srcBase = DbProvCommonTargetUtil.getOracleBase(conn, hostName, dbConfigBean.getOracleHome());
            //compare the version of the database is 11.1 or above
            int resCompare = DbProvCommonUtil.compareVersion(dbConfigBean.getVersion(), "11.1.0.0.0");
            System.out.println("+++ Version of DB : " + dbConfigBean.getVersion() + " and compare value " +
                               resCompare + " oracle base : " + srcBase + " Target name : " + targetName);
            // Oracle Base is required only when the version compares as greater than 11.1.0.0.0.
            if(resCompare == 1 && DbProvCommonUtil.isNullOrEmpty(srcBase))
                throw new ProfileException("Oracle Base is mandatory for Database which are above 11.1 version");
            // Stored even when null or empty, as long as the version check above did not throw.
            dbConfigBean.setOracleBase(srcBase);
        } catch (SQLException e) {
            // Only the message of the original error is kept in the ProfileException; the cause is
            // not attached.
            throw new ProfileException(e.getMessage());

        } catch (EntityException e) {
            throw new ProfileException(e.getMessage());
        } catch (TargetException e) {
            throw new ProfileException(e.getMessage());
        }
        // Reached only when no check threw, so the returned bean is never null.
        return dbConfigBean;
    } 
    
    /**
     * Returns null, not an empty map, for a null or empty array; a repeated property name keeps
     * its last value.
     */
    private static Map<String, String> convertTPArrToMap(TargetProperty[] tparr) {
        Map<String, String> tpMap = null;
        if (null != tparr && tparr.length > 0) {
            // A new map is made only when there is at least one property, which is what makes an
            // empty array return null.
            tpMap = new HashMap<String, String>();
            for (TargetProperty tp : tparr) {
                // Values are stored as given, including null, since HashMap accepts null values.
                tpMap.put(tp.getName(), tp.getValue());
            }
        }
        return tpMap;
    }
    
    /**
     * The write methods treat null and empty alike here: no "SCN" property, but a "scn" map entry
     * with the given value.
     */
    public void setScn(String m_scn){
        this.m_scn=m_scn;
    }
    
    public String getScn(){
        return this.m_scn;
    }

    /**
     * Same handling as the SCN: an empty value leaves "BACKUP_TIME" out of the configuration
     * properties.
     */
    public void setBackupTime(String m_backupTime){
        this.m_backupTime=m_backupTime;
    }
    
    public String getBackupTime(){
        return this.m_backupTime;
    }
    /**
     * Saved under "DataFilesBackupTag" and logged as the backup tag during writes.
     */
    public void setDataFilesTagName(String dataFilesTagName) {
        this.dataFilesTagName = dataFilesTagName;
    }

    public String getDataFilesTagName() {
        return dataFilesTagName;
    }

    /**
     * Saved under "ControlFileBackupTag" in the snapshot map.
     */
    public void setControlFileTagName(String controlFileTagName) {
        this.controlFileTagName = controlFileTagName;
    }

    public String getControlFileTagName() {
        return controlFileTagName;
    }
    
    /**
     * Only a non-empty value is written, under "BACKUP_TYPE".
     */
    public void setBackupType(String m_backupType){
        this.m_backupType=m_backupType;
    }
    
    public String getBackupType(){
        return this.m_backupType;
    }
    /**
     * Saved under "BackupPiecesInfo" and restored from that key.
     */
    public void setBackupPiecesInfo(String backupPiecesInfo) {
        this.backupPiecesInfo = backupPiecesInfo;
    }

    public String getBackupPiecesInfo() {
        return backupPiecesInfo;
    }
    /**
     * Saved under "DataFilesList" in the snapshot map.
     */
    public void setDataFiles(String dataFiles) {
        this.dataFiles = dataFiles;
    }

    public String getDataFiles() {
        return dataFiles;
    }

    /**
     * Saved under "RedoLogsList" in the snapshot map.
     */
    public void setRedoFiles(String redoFiles) {
        this.redoFiles = redoFiles;
    }

    public String getRedoFiles() {
        return redoFiles;
    }

    /**
     * Saved under "TempTablespacesList" in the snapshot map.
     */
    public void setTempTableSpaces(String tempTableSpace) {
        this.tempTableSpaces = tempTableSpace;
    }

    public String getTempTableSpaces() {
        return tempTableSpaces;
    }
    /**
     * Backs the controlFileLocation field and saves it under "ControlFileBackupLocation".
     */
    public void setControlFileBackupLocation(String controlFileLocation) {
        this.controlFileLocation = controlFileLocation;
    }

    public String getControlFileBackupLocation() {
        return controlFileLocation;
    }

    /**
     * Saved under "DataFilesBackupLocation" in the snapshot map.
     */
    public void setBackupLocation(String backupLocation) {
        this.backupLocation = backupLocation;
    }

    public String getBackupLocation() {
        return backupLocation;
    }
    
    /**
     * Saved under "ArchiveLogLocation" in the snapshot map.
     */
    public void setArchiveLogLocation(String archiveLogLocation) {
        this.archiveLogLocation = archiveLogLocation;
    }
    
    public String getArchiveLogLocation() {
        return archiveLogLocation;
    }
    
    /**
     * Overrides the inherited setter so the value goes into this class's field, which the write
     * methods read through getTargetGuid.
     */
    @Override
    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    /**
     * Returns this class's field, so a GUID kept only by the parent class is not seen here.
     */
    @Override
    public String getTargetGuid() {
        return targetGuid;
    }
    
    /**
     * Saved under "VOLUME_ARCHMOUNTPOINT" and restored from that key.
     */
    public void setVolArchMountPointData(String volArchMountPointData) {
        this.volArchMountPointData = volArchMountPointData;
    }

    public String getVolArchMountPointData() {
        return volArchMountPointData;
    }

    /**
     * Saved under "VOLUME_ARCHMOUNTOPTION" and restored from that key.
     */
    public void setVolArchMountOptionData(String volArchMountOptionData) {
        this.volArchMountOptionData = volArchMountOptionData;
    }

    public String getVolArchMountOptionData() {
        return volArchMountOptionData;
    }
	
    /**
     * Always returns an empty string.
     */
    public String getCONTSYCVIEWLABEL()
    {
        return "";
    }
}
