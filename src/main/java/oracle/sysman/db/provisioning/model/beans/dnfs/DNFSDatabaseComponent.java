/*
 * Builds a bean that describes a source database and moves it both ways between live target
 * metadata and a stored software-library component. getDNFSDatabaseComponentForTarget fills a new
 * bean from the repository connection: target properties, host, platform ARU ID and oracle base.
 * createComponent writes those fields, the backup fields and repository file lists into a new or
 * existing "SUB_DatabaseConfigProfile" component. getDNFSDatabaseComponentFromComp reads such a
 * component back and rejects any whose source type is not "DNFS". The backup fields are filled
 * only through their setters or by that reading factory.
 */
package oracle.sysman.db.provisioning.model.beans.dnfs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonSwlibUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.dataprov.DataProvComponent;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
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

import org.opensaml.ProfileException;

/**
 * 
 * Database represents the source or the gold image.
 * 
 */
public class DNFSDatabaseComponent extends DataProvComponent {

    /**
     * createComponent logs many of the values it writes at info level, and logs SQL failures at
     * severe level before rethrowing them.
     */
    private Logger mLog            = Logger.getLogger (DNFSDatabaseComponent.class);

    /**
     * createComponent stores this text under "BackupPiecesInfo" in the extra data map.
     * getBackupPiecesData can split such text on commas.
     */
    private String backupPiecesInfo;
    /**
     * createComponent writes this value twice, under BACKUP_LOCATION and under
     * "DataFilesBackupLocation". Only the first key is read back by
     * getDNFSDatabaseComponentFromComp.
     */
    private String backupLocation;
    private String backupImageType;
    private String backupImageMode;
    /**
     * createComponent writes this one tag as both "DataFilesBackupTag" and "ControlFileBackupTag".
     * The reading factory does not restore it, so it stays null in a bean read from a component.
     */
    private String rmanImageTag;
    /**
     * createComponent stores this value as "ControlFileBackupLocation". Like the tag, it is not
     * restored when a bean is read from a component.
     */
    private String controlFileName;

    /**
     * Both values stay null until set. createComponent writes the "SCN" and "BACKUP_TIME" keys
     * only when these are non-empty, so a stored component may lack those keys.
     */
    private String m_scn = null;
    private String m_backupTime = null;

    /**
     * Static Factory method to create the DNFS component from the given target name
     */
    public static DNFSDatabaseComponent getDNFSDatabaseComponentForTarget (Connection conn,
                                                                         String targetName,
                                                                         String targetType)
            throws ProfileException {
        // The bean is filled in a fixed order: target guid and properties, host, the per-instance
        // properties for a cluster, platform, then oracle base. SQL, entity and target failures
        // are each rethrown as ProfileException, and only the message text carries over.
        DNFSDatabaseComponent dnfsComp = null;

        // Check if target type is supported
        try {
            // Both type checks ignore case, so "ORACLE_DATABASE" is accepted. The cluster branch
            // further down compares exactly, so a mixed-case cluster type passes this check but
            // skips the per-instance property lookup.
            if (!targetType.equalsIgnoreCase ("oracle_database")
                    && !targetType.equalsIgnoreCase ("rac_database")) {
                throw new ProfileException ("Not a supported target type");
            }
            dnfsComp = new DNFSDatabaseComponent ();

            // Get target properties
            EntityManager entityManager = EntityManager.instance ();
            ManageableEntity me = new ManageableEntity (targetType, targetName);
            // The guid and the first property array come from the same entity, built from the
            // given type and name.
            dnfsComp.setTargetGuid (entityManager.getEntityGuid (conn, me));
            TargetProperty[] tparr = entityManager.getProperties (conn, me);

            // Get host of the target
            TargetInstance tgtInst = TargetManager.getInstance ().getHostForTarget (targetName, targetType);
            // This host name is used three ways: for the cluster instance lookup, for the platform
            // lookup, and as RefHost.
            String hostName = tgtInst.getHost ();
            
            // If it is a rac target, then we might need to fetch the target properties for that specific instance
            // since we will we using some database properties to setup target
            if ("rac_database".equals (targetType)) {
                // For a cluster, the property array is replaced wholesale by that of the instance
                // on this host. OracleHome, DBVersion, Port, SID and the DBName/DBDomain parts
                // then come from that one instance, while the bean keeps the cluster name and
                // type.
                String targetNameOnHost = RMANModelUtil.getTargetNameForHostInRAC (hostName, targetName);
                ManageableEntity meOnhost = new ManageableEntity ("oracle_database",
                        targetNameOnHost);
                tparr = entityManager.getProperties (conn, meOnhost);
            }
            // convertTPArrToMap returns null for an empty array as well as for a null one. A
            // target with no properties therefore fails here instead of producing a bean full of
            // null fields.
            Map<String, String> props = convertTPArrToMap (tparr);
            if (null == props) {
                throw new ProfileException ("Unable to get target properties");
            }

            dnfsComp.setTargetName (targetName);
            dnfsComp.setTargetType (targetType);
            // A missing key leaves the matching field null; nothing here checks for that.
            dnfsComp.setOracleHome (props.get ("OracleHome"));
            dnfsComp.setVersion (props.get ("DBVersion"));
            dnfsComp.setLsnrPort (props.get ("Port"));
            dnfsComp.setSid (props.get ("SID"));

            // Get platform's ARU ID
            List<String> hostnames = new ArrayList<String> ();
            hostnames.add (hostName);
            List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails (conn, hostnames);
            // Exactly one platform entry is required for the single host; zero entries or several
            // both fail.
            if (null == plats || plats.size () != 1) {
                throw new ProfileException ("Unable to get the Platform ARU ID for the given host");
            }

            dnfsComp.setAruID (plats.get (0).getAruId ());
            dnfsComp.setRefHost (hostName);
            // A missing DBName is concatenated as the text "null"; without a domain property the
            // name is DBName alone, e.g. "orcl".
            String dbDomain = props.get ("DBDomain");
            // With DBName "orcl" and DBDomain "world", the global name becomes "orcl.world".
            dnfsComp.setGlobalDBName (DbProvCommonUtil.isNullOrEmpty (dbDomain) ? props.get ("DBName") : props.get ("DBName") + "." + dbDomain);

            // Set archive log mode, default is yes
            String propValue = props.get ("log_archive_mode");
            // Only NOARCHIVELOG, in any case, turns archiving off. A missing property or any other
            // value counts as enabled.
            if (propValue != null && propValue.equalsIgnoreCase ("NOARCHIVELOG")) {
                dnfsComp.setArchiveLogEnabled (false);
            } else {
                dnfsComp.setArchiveLogEnabled (true);
            }
            
            // Fetch Source Oracle Base location.
            dnfsComp.setOracleBase (DbProvCommonTargetUtil.getOracleBase (conn, targetName)); 

        } catch (SQLException e) {
            // The three catch blocks differ only in exception type; each rewraps the message text
            // alone.
            throw new ProfileException (e.getMessage ());
        } catch (EntityException e) {
            throw new ProfileException (e.getMessage ());
        } catch (TargetException e) {
            throw new ProfileException (e.getMessage ());
        }

        return dnfsComp;
    }

    /**
     * Creates or updates the DNFS database configuration profile component and returns its URN.
     */
    public URN createComponent (Connection conn, String dnfsEnitityURN)
            throws ProvAppMissingDataException, ComponentException, PropertyException, SQLException {
        // compURN is set only in the update branch. The method's result always comes from the
        // component state at the end.
        URN compURN = null;
        ComponentManager cmgr = ComponentManagerFactory.getInstance ().getComponentManager ();
        // Create/Update Database Configuration profile component
        Component dbConfigProfileCmpt = null;
        // An empty URN means create: the component name, directory, target name and target type
        // must all be non-empty. Otherwise the URN is parsed and the existing component is
        // fetched, and those four checks are skipped. Either way, the properties below are written
        // onto that component.
        if (DbProvCommonUtil.isNullOrEmpty (dnfsEnitityURN)) {
            if (DbProvCommonUtil.isNullOrEmpty (componentName) || DbProvCommonUtil.isNullOrEmpty (componentDir)) {
                throw new ProvAppMissingDataException ("Component name and/or directory is empty");
            }
            if (DbProvCommonUtil.isNullOrEmpty (targetName) || DbProvCommonUtil.isNullOrEmpty (targetType)) {
                throw new ProvAppMissingDataException ("Target name and/or type is empty");
            }
            // Create Component
            dbConfigProfileCmpt = DbProvCommonSwlibUtil.createComp (cmgr, (String[][]) null, componentName,
                    componentDesc, DNFSComponentConstants.CONST_TP_PRODUCT_NAME, componentVer, componentDir,
                    "SUB_DatabaseConfigProfile");
        } else {
            try {
                // A malformed URN string becomes ProvAppMissingDataException, with the input text
                // in the message.
                compURN = URN.fromString (dnfsEnitityURN);
            } catch (UrnException e) {
                throw new ProvAppMissingDataException ("Can not fetch URN of component for " + dnfsEnitityURN);
            }
            dbConfigProfileCmpt = cmgr.getComponent (compURN);
        }
      
        // Updating Component State
        ComponentState cs = new ComponentState(dbConfigProfileCmpt);

        // The sourceType initial value is set to "DNFS" here, and the dictionary is stored back
        // into the state just before the update. getDNFSDatabaseComponentFromComp rejects any
        // component whose sourceType differs, so this value is what lets the component be read
        // back.
        EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
        EntityPropertyType sourceTypeEPT = getEpd.getType("sourceType");
        getEpd.getType("backupMode");
        // Set the initial value of the source type
        EntityPropertyType sourceType = getEpd.setInitialValue(sourceTypeEPT, "DNFS");
        mLog.info("Entity Property: sourceType=ThinProvision", new Object[0]);
        // setInitialValue returns the type object to keep, and putType stores it under the same
        // key so the dictionary reflects the new value.
        getEpd.putType("sourceType", sourceType);

        PropertySetter stateProps = cs.getConfigurationProperties();

        String dbTargetName = getTargetName ();
        String dbTargetType = getTargetType ();
        // Each core field is written as a string under a fixed key, and
        // getDNFSDatabaseComponentFromComp reads the same keys back. Key names on both sides must
        // stay in step.
        stateProps.setFromString ("DBTargetName", dbTargetName);
        
        // Set SCN if available
        if (!DbProvCommonUtil.isNullOrEmpty(getScn())) {
            // "SCN" and "BACKUP_TIME" are written only when their values are non-empty; the other
            // keys here are written even when null.
            stateProps.setFromString ("SCN", getScn());
        }
        // Set backup time if available
        if (!DbProvCommonUtil.isNullOrEmpty(getBackupTime())) {
            stateProps.setFromString ("BACKUP_TIME", getBackupTime());
        }
        
        
        mLog.info("Configuration Property:DBTargetName=" + dbTargetName, new Object[0]);
        stateProps.setFromString("DBTargetType", dbTargetType);
        mLog.info("Configuration Property: DBTargetType=" + dbTargetType, new Object[0]);
        // The "DBName" key holds the global name, domain included. The reading factory does not
        // read this key, so the global name is not restored there.
        stateProps.setFromString("DBName", getGlobalDBName());
        mLog.info("Configuration Property:  DBName=" + getGlobalDBName(), new Object[0]);
        stateProps.setFromString("DBAruID", getAruID());
        mLog.info("Configuration Property:  DBAruID=" + getAruID(), new Object[0]);
        stateProps.setFromString("DBSID", getSid());
        mLog.info("Configuration Property:  DBSID=" + getSid(), new Object[0]);
        stateProps.setFromString("LsnrPort", getLsnrPort());
        mLog.info("Configuration Property:  LsnrPort=" + getLsnrPort(), new Object[0]);
        stateProps.setFromString("DBVersion", getVersion());
        mLog.info("Configuration Property:  DBVersion=" + getVersion(), new Object[0]);
        stateProps.setFromString("RefHost", getRefHost());
        mLog.info("Configuration Property:  RefHost=" + getRefHost(), new Object[0]);
        stateProps.setFromString("OracleHome", getOracleHome());
        mLog.info("Configuration Property:  OracleHome=" + getOracleHome(), new Object[0]);
        stateProps.setFromString("OracleBase", getOracleBase());
        mLog.info("Configuration Property:  OracleBase=" + getOracleBase(), new Object[0]);
        
        // set arhcive log mode
        stateProps.setFromString ("ArchiveLogMode", Boolean.toString (isArchiveLogEnabled ()));
        mLog.info ("Setting the archive mode to " + isArchiveLogEnabled (), new Object[0]);

        // set the extra data map
        HashMap<String, String> dnfsDataMap = new HashMap<String, String> ();
        // Set backup pieces !!
        mLog.info("Backup pices info :"+backupPiecesInfo, new Object[0]);
        // The extra data map collects backup fields, file lists and fixed settings.
        // copyDataMapValuesToConfigProps moves it into the configuration properties, and
        // copyDataMapValuesFromConfig recovers it on read. Null fields go in as null values.
        dnfsDataMap.put("BackupPiecesInfo", backupPiecesInfo);

        // Set backup type
        mLog.info("Backup image type :"+backupImageType, new Object[0]);
        dnfsDataMap.put(DNFSComponentConstants.BACKUP_IMAGE_TYPE_NAME, backupImageType);

        // Set backup mode
        mLog.info("Backup image mode :"+backupImageMode, new Object[0]);
        dnfsDataMap.put(DNFSComponentConstants.BACKUP_IMAGE_MODE, backupImageMode);

        // Set backup location
        mLog.info("Backup location =" + backupLocation, new Object[0]);
        dnfsDataMap.put(DNFSComponentConstants.BACKUP_LOCATION, backupLocation);

        
        // Fetch the existing data files from the db and populate in the db profile 
        try {
            // Each query binds the target name as its only parameter and matches both database
            // types. The FILE_NAME results are joined with commas, so "/u01/a.dbf" and
            // "/u01/b.dbf" become "/u01/a.dbf,/u01/b.dbf".
            List<String> databaseAttributesList = DbProvCommonTargetUtil.getColumnDataFromTable (conn, targetName,
                    "select FILE_NAME from mgmt$db_datafiles where target_name=? and (target_type='oracle_database' or target_type='rac_database')",
                    "FILE_NAME");
            String dataFiles = DbProvCommonUtil.implodeList (databaseAttributesList, ",");
            mLog.info ("Data File list=" + dataFiles, new Object[0]);
            dnfsDataMap.put ("DataFilesList", dataFiles);

            // get the existing redo logs present information
            databaseAttributesList = DbProvCommonTargetUtil.getColumnDataFromTable (conn, targetName,
                    "select FILE_NAME from mgmt$db_redologs where target_name=? and (target_type='oracle_database' or target_type='rac_database')",
                    "FILE_NAME");
            String redoLogFiles = DbProvCommonUtil.implodeList (databaseAttributesList, ",");
            mLog.info ("Redo File list=" + redoLogFiles, new Object[0]);

            dnfsDataMap.put ("RedoLogsList", redoLogFiles);

            // get the temp table spaces information
            databaseAttributesList = DbProvCommonTargetUtil.getColumnDataFromTable (conn, targetName,
                    "select TABLESPACE_NAME from MGMT$DB_TABLESPACES where target_name=?  and  CONTENTS='TEMPORARY' and (target_type='oracle_database' or target_type='rac_database')",
                    "TABLESPACE_NAME");
            // Only tablespaces whose CONTENTS is TEMPORARY are listed; their names are joined with
            // commas like the file lists above.
            String tempTableSpaceNames = DbProvCommonUtil.implodeList (databaseAttributesList, ",");
            mLog.info ("Temp table table space list=" + tempTableSpaceNames, new Object[0]);

            // Set temp tablespaces
            dnfsDataMap.put ("TempTablespacesList", tempTableSpaceNames);
        } catch (SQLException e) {
            mLog.severe ("Error while fetching database specific properties", e);
            // The SQL error is logged and rethrown unchanged. updateComponent is reached only
            // after all three queries succeed, so a failure here stops the configuration update.
            throw e;
        }
       
        mLog.info("Backup location =" + backupLocation, new Object[0]);
        dnfsDataMap.put("DataFilesBackupLocation", backupLocation);
        mLog.info("Control file name =" + controlFileName, new Object[0]);
        dnfsDataMap.put("ControlFileBackupLocation", controlFileName);
        // Compression, encryption and retention are always recorded as "NONE", whatever the bean
        // holds.
        dnfsDataMap.put ("CompressionType", "NONE");
        dnfsDataMap.put ("UseEncryption", "NONE");
        dnfsDataMap.put ("RetainUntil", "NONE");
        dnfsDataMap.put ("DataFilesBackupTag", rmanImageTag);
        dnfsDataMap.put ("ControlFileBackupTag", rmanImageTag);

        // Fixed channel count
        dnfsDataMap.put ("Channels", "2");
        
        // Copy the extra data map into the configuration properties
        copyDataMapValuesToConfigProps(dnfsDataMap, stateProps);
        // now update the component
        cs.setConfigurationProperties(stateProps);
        // The properties and dictionary are both set on the state before updateComponent, so the
        // update carries the new sourceType together with the configuration. The returned URN
        // comes from the state in both the create and update branches.
        cs.setEntityPropertyDictionary(getEpd);
        cmgr.updateComponent(cs, false);
        return cs.getUrn();
    }

    /**
     * Static constructor that take URN of the copy profile component and gives DNFSDatabaseComponent.
     */
    @SuppressWarnings ("unused")
    public static DNFSDatabaseComponent getDNFSDatabaseComponentFromComp (Connection conn, URN urn)
            throws ProvAppMissingDataException, ComponentException, PropertyException {
        // A null URN goes straight to the else branch and throws. Otherwise the checks run in this
        // order: the internal path exists, the component has subtype "SUB_DatabaseConfigProfile",
        // and the sourceType is "DNFS". Only after these pass are configuration fields read.
        DNFSDatabaseComponent dnfsComponentBean = null;
        if (null != urn) {
            ComponentManager cmgr = ComponentManagerFactory.getInstance ().getComponentManager ();
            Component comp = cmgr.getComponent (urn);
            String internalPath = cmgr.getComponentInternalPath (urn);
            if (!DbProvCommonUtil.doesComponentExist (internalPath)) {
                throw new ProvAppMissingDataException ("Component " + internalPath + " does not exist for given URN " + urn);
            }

            if (!DbProvCommonUtil.isCompOfGivenSubType (conn, internalPath,
                    "SUB_DatabaseConfigProfile")) {
                throw new ProvAppMissingDataException ("Component not of type SUB_DatabaseConfigProfile");
            }
            dnfsComponentBean = new DNFSDatabaseComponent ();
            // Set the component names
            dnfsComponentBean.setComponentName (comp.getInternalName ());
            dnfsComponentBean.setComponentDesc (comp.getDescription ());
            dnfsComponentBean.setComponentDir (internalPath);
            dnfsComponentBean.setComponentVer (comp.getVersion ());

            // Get the source type information from entity properties
            EntityPropertyDictionary getEpd = comp.getEntityPropertyDictionary ();
            EntityPropertyType sourceTypeEPT = getEpd.getType ("sourceType");
            String sourceType = (String) sourceTypeEPT.getInitialValue ();
            dnfsComponentBean.setSourceType (sourceType);
            // Only DNFS source type is supported
            if (!sourceType.equalsIgnoreCase ("DNFS")) {
                throw new ProvAppMissingDataException ("The Database Configuration Component is not "
                        + "created for DNFS Provisioning");
            }
            // Read the backup mode
            EntityPropertyType backupModeEPT = getEpd.getType ("backupMode");
            String backupMode = (String) backupModeEPT.getInitialValue ();
            // Get the properties now
            PropertyGetter propG = comp.getConfigurationProperties ();
            // These keys mirror those written by createComponent. The global database name, RMAN
            // tag and control file name are not read, so those fields stay null in the returned
            // bean.
            String aruId = propG.getAsString ("DBAruID");
            dnfsComponentBean.setAruID (aruId);

            String dbVersion = propG.getAsString ("DBVersion");
            dnfsComponentBean.setVersion (dbVersion);

            String dbName = propG.getAsString ("DBTargetName");
            dnfsComponentBean.setTargetName (dbName);

            String dbType = propG.getAsString ("DBTargetType");
            dnfsComponentBean.setTargetType (dbType);

            String host = propG.getAsString ("RefHost");
            dnfsComponentBean.setRefHost (host);

            String port = propG.getAsString ("LsnrPort");
            dnfsComponentBean.setLsnrPort (port);

            String dbSid = propG.getAsString ("DBSID");
            dnfsComponentBean.setSid (dbSid);

            // Set the archive mode information
            String archiveLog = propG.getAsString ("ArchiveLogMode");
            // A null or absent value, or anything other than "true" in any case, gives false.
            dnfsComponentBean.setArchiveLogEnabled (Boolean.parseBoolean (archiveLog));

            // Source Location
            String srcOHLoc = propG.getAsString ("OracleHome");
            dnfsComponentBean.setOracleHome (srcOHLoc);
            
            // OraBase Location
            String srcOBaseLoc = propG.getAsString ("OracleBase");
            dnfsComponentBean.setOracleBase (srcOBaseLoc);

            // Now get the extra rman information
            dnfsComponentBean.setScn (propG.getAsString ("SCN"));
            dnfsComponentBean.setBackupTime (propG.getAsString ("BACKUP_TIME"));
            
            Map<String, String> dataMap = copyDataMapValuesFromConfig(propG);
            
            // set the data map value
            if (null != dataMap && dataMap.size() > 0) {
                String backupPieces = dataMap
                        .get ("BackupPiecesInfo"); 
                dnfsComponentBean.setBackupPiecesInfo (backupPieces);
                
                String backupImageType = dataMap
                    .get (DNFSComponentConstants.BACKUP_IMAGE_TYPE_NAME); 
                dnfsComponentBean.setBackupImageType (backupImageType);

                String backupImageMode = dataMap
                    .get (DNFSComponentConstants.BACKUP_IMAGE_MODE); 
                dnfsComponentBean.setBackupImageMode (backupImageMode);

                String backupLocation = dataMap
                    .get (DNFSComponentConstants.BACKUP_LOCATION); 
                dnfsComponentBean.setBackupLocation (backupLocation);
            }
        }else {
            // Oops invalid urn
            throw new ProvAppMissingDataException ("URN is empty");
        }
        return dnfsComponentBean;
    }

    /**
     * Returns null, not an empty map, for a null or empty array. When two properties share a name,
     * the later one wins.
     */
    private static Map<String, String> convertTPArrToMap (TargetProperty[] tparr) {
        Map<String, String> tpMap = null;
        if (null != tparr && tparr.length > 0) {
            tpMap = new HashMap<String, String> ();
            for (TargetProperty tp : tparr) {
                tpMap.put (tp.getName (), tp.getValue ());
            }
        }
        return tpMap;
    }

    /**
     * Gives the List of backup piece information
     */
    public static List<String> getBackupPiecesData (String backupPiecesInfo)   {
        // Returns null, not an empty list, for null or empty input. Otherwise the text is split on
        // commas, so "p1,p2" gives two entries.
        if( !DbProvCommonUtil.isNullOrEmpty (backupPiecesInfo)){            
            return DbProvCommonUtil.explodeString (backupPiecesInfo, "," );
        }
        return null;
    }
        
    public void setBackupPiecesInfo (String backupPiecesInfo) {
        this.backupPiecesInfo = backupPiecesInfo;
    }    

    public String getBackupPiecesInfo () {
        return backupPiecesInfo;
    }

    public void setBackupLocation (String backupLocation) {
        this.backupLocation = backupLocation;
    }    

    public String getBackupLocation () {
        return backupLocation;
    }
    
    public void setBackupImageType (String backupImageType) {
        this.backupImageType = backupImageType;
    }    

    public String getBackupImageType () {
        return backupImageType;
    }
    
    public void setBackupImageMode (String backupImageMode) {
        this.backupImageMode = backupImageMode;
    }    

    public String getBackupImageMode () {
        return backupImageMode;
    }
    
    /**
     * createComponent uses this tag for both the data-file and the control-file backup entries.
     */
    public void setRmanImageTag (String rmanImageTag) {
        this.rmanImageTag = rmanImageTag;
    }    

    public String getRmanImageTag () {
        return rmanImageTag;
    }
    
    public void setControlFileName (String controlFileName) {
        this.controlFileName = controlFileName;
    }    

    public String getControlFileName () {
        return controlFileName;
    }
   
    /**
     * Stored as given; createComponent writes it as text under "SCN" without checking its form.
     */
    public void setScn (String m_scn) {
        this.m_scn = m_scn;
    }    

    public String getScn () {
        return m_scn;
    }
    
    /**
     * Stored as given; createComponent writes it as text under "BACKUP_TIME" without parsing.
     */
    public void setBackupTime (String m_backupTime) {
        this.m_backupTime = m_backupTime;
    }    

    public String getBackupTime () {
        return m_backupTime;
    }
   
}
