/*
 * Builds a database configuration profile bean for a database, saves it as a software library
 * component, and reads it back. A bean comes from one of two static factories.
 * getRMANDatabaseComponentForTarget fills the database identity from the target's stored
 * properties and its host platform, while getRMANDatabaseComponentForNoTarget takes the same
 * values as arguments. Callers then set backup options through the setters and call
 * createComponent. It writes identity values as configuration properties, queries the data file,
 * redo log and temporary tablespace lists, and stores backup options in a string map copied into
 * the configuration. getRMANDatabaseComponentFromComp reverses this by reading the same keys into
 * a new bean, and getBackupPiecesData parses the packed backup piece string.
 */
package oracle.sysman.db.provisioning.model.beans.rman;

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
 * Adds backup-specific fields to the inherited target and component fields, all held as strings;
 * the key under which each field is stored is fixed jointly by createComponent and
 * getRMANDatabaseComponentFromComp, so the two must change together.
 */
public class RMANDatabaseComponent extends DataProvComponent
{
	private Logger                mLog                      = Logger.getLogger(RMANDatabaseComponent.class);
	private String dataFileBackupLocation;			
	private String controlFileBackupLocation;
	private String useEncryption;
	private String encryptionPassword;
	private String compressionType;
	private String retainUntil;
	private String dataFilesTagName;
	private String controlFileTagName;
	private String scn;
 	/**
 	 * Null until set; createComponent writes it as the BACKUP_TIME configuration property only
 	 * when it is non-empty, so a null or empty value leaves that property out.
 	 */
 	private String m_backupTime = null;
	private String dataFiles;
	private String redoLogFiles;
	private String tempTableSpaces;
	private String noOfChannels;
	private String controlFileHandle;
	private String ossBackup;
	private String encryptionNamedCreds;
        private String encryptionGuid;
        private String storageUrn;
        private String storageUser;
        private String storagePwd;
        private String backupDbId;
        private String serviceName;
        private String identityDomain;
        private String containerName;
        private String opcHost; 
	/**
	 * SCN given to a bean read back from a component whose non-empty data map has a null or empty
	 * scn entry.
	 */
	public static final String ZERO = "0";

	/**
	 * Private, so beans come only from the static factories in this class, each of which fills the
	 * inherited identity fields before returning.
	 */
	private RMANDatabaseComponent()
	{
	 
	}
	
	/**
	 * Packed list of backup pieces: comma-separated entries, each of two parts separated by ';'.
	 * getBackupPiecesData turns it into a map, and createComponent stores it unchanged under
	 * BackupPiecesInfo.
	 */
	private String backupPiecesInfo;
		
	/**
	 * Stays null unless set; only a non-empty value is stored as BACKUP_TYPE or restored from it.
	 */
	private String m_backupType;	
	
	/**
	 * Builds a bean from a monitored database target and accepts only the types oracle_database
	 * and rac_database, in any letter case; other types raise ProfileException. SQL, entity and
	 * target lookup failures are rethrown as ProfileException that carries only the original
	 * message, so the cause's stack trace is not kept.
	 */
	public static RMANDatabaseComponent getRMANDatabaseComponentForTarget(Connection conn, String targetName, String targetType) throws ProfileException
	{
		RMANDatabaseComponent rmanComp = null;
		try
		{
			if(targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("rac_database"))
			{
				rmanComp = new RMANDatabaseComponent();
				EntityManager entityManager = EntityManager.instance();
				ManageableEntity me = new ManageableEntity(targetType, targetName);
				TargetProperty[] tparr = null;
				// The GUID is always that of the named target, even for a cluster database whose
				// properties below come from one instance.
				rmanComp.setTargetGuid(entityManager.getEntityGuid(conn, me));
				tparr = entityManager.getProperties(conn, me);
				// The host found here drives both the per-instance property lookup for a cluster
				// database and the platform query further down.
				TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(targetName,targetType);
				String hostName = tgtInst.getHost();
 				if("rac_database".equals(targetType)) 				
				{
					// A cluster database has its properties read from its instance on this host,
					// named by RMANModelUtil, which replaces the cluster-level array read just
					// above.
					String targetNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(hostName,targetName);
					ManageableEntity meOnhost = new ManageableEntity("oracle_database", targetNameOnHost);
					tparr = entityManager.getProperties(conn, meOnhost);
				}
				// convertTPArrToMap gives null for a null or empty array. That case is turned into
				// a ProfileException here rather than failing later on props.get.
				Map<String, String> props = convertTPArrToMap(tparr);
				if (null == props)
					throw new ProfileException("Unable to get target properties");
				rmanComp.setTargetName(targetName);
				rmanComp.setTargetType(targetType);
				rmanComp.setOracleHome(props.get("OracleHome"));
				rmanComp.setVersion(props.get("DBVersion"));
				rmanComp.setLsnrPort(props.get("Port"));
				rmanComp.setSid(props.get("SID"));
				List<String> hostnames = new ArrayList<String>();
				hostnames.add(hostName);
				// Only one host name is passed in, so exactly one platform entry is expected;
				// receiving none or several is treated as an error.
				List <DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(conn, hostnames);
				if(null == plats || plats.size() != 1)
					throw new ProfileException("Unable to get the Platform ARU ID for the given host");
				rmanComp.setAruID(plats.get(0).getAruId());
				rmanComp.setRefHost(hostName);
				// The global name is built as DBName + "." + DBDomain, for example "orcl" and
				// "example.com" give "orcl.example.com"; without a domain it is "orcl".
				String dbDomain = props.get("DBDomain");
				rmanComp.setGlobalDBName(DbProvCommonUtil.isNullOrEmpty(dbDomain) ? props.get("DBName") : props.get("DBName")+"."+dbDomain);
				// Any value other than NOARCHIVELOG in any letter case, for example ARCHIVELOG,
				// marks archiving as on; a missing property counts as off.
				String propValue = props.get("log_archive_mode");
				if(propValue !=null && !propValue.equalsIgnoreCase("NOARCHIVELOG")) {
					rmanComp.setArchiveLogEnabled(true);
				}
				else
				{
					rmanComp.setArchiveLogEnabled(false);
				}
				// The base directory is looked up by target name alone, without the type.
				rmanComp.setOracleBase(DbProvCommonTargetUtil.getOracleBase(conn, targetName));
			}
			else
				throw new ProfileException("Not a supported target type"); 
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
    		
		return rmanComp;
	}
	
	/**
	 * Builds a bean from caller-supplied values for a database with no monitored target. GUID,
	 * OracleHome, RefHost and OracleBase are set to empty strings and archive logging to false, so
	 * createComponent stores those empty values rather than nulls.
	 */
	public static RMANDatabaseComponent getRMANDatabaseComponentForNoTarget(String gdbName, String sid, String aruID, String targetName, String targetType, String version, String port)
	{
		RMANDatabaseComponent rmanComp = null;
		rmanComp = new RMANDatabaseComponent();
		rmanComp.setTargetGuid("");
		rmanComp.setTargetName(targetName);
		rmanComp.setTargetType(targetType);
		rmanComp.setOracleHome("");
		rmanComp.setVersion(version);
		rmanComp.setLsnrPort(port);
		rmanComp.setSid(sid);
		rmanComp.setAruID(aruID);
		rmanComp.setRefHost("");
		rmanComp.setGlobalDBName(gdbName);
		rmanComp.setArchiveLogEnabled(false);
		rmanComp.setOracleBase("");
	    return rmanComp;	
	}
	
	/**
	 * Turns the property array into a name-to-value map. A null or zero-length array gives null
	 * rather than an empty map, and for a repeated name the later entry wins.
	 */
	private static Map<String, String> convertTPArrToMap(TargetProperty[] tparr)
	{
		Map<String, String> tpMap = null;
		if(null != tparr && tparr.length>0)
		{
			tpMap = new HashMap<String, String>();
			for(TargetProperty tp : tparr)  
            {
				tpMap.put(tp.getName(), tp.getValue());            	
            }
		}
		return tpMap;
	}
	
	/** Database Artifact component generation **/

	public URN createComponent(Connection conn, String rmanEnitityURN) throws ProvAppMissingDataException, ComponentException, PropertyException, SQLException 
	{
		URN compURN = null;
		ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
		Component dbConfigProfileCmpt = null;

		if(DbProvCommonUtil.isNullOrEmpty(rmanEnitityURN))
		{
			if((DbProvCommonUtil.isNullOrEmpty(componentName))|| (DbProvCommonUtil.isNullOrEmpty(componentDir)))
				throw new ProvAppMissingDataException("Component name and/or directory is empty");

			if((DbProvCommonUtil.isNullOrEmpty(targetName))||(DbProvCommonUtil.isNullOrEmpty(targetType)))
				throw new ProvAppMissingDataException("Target name and/or type is empty");

			dbConfigProfileCmpt = DbProvCommonSwlibUtil.createComp(cmgr, null, componentName, componentDesc, "Database Configuration Profile", componentVer, componentDir, "SUB_DatabaseConfigProfile");
		}
		else
		{
			try {
				compURN = URN.fromString(rmanEnitityURN);
			} catch (UrnException e) {
				throw new ProvAppMissingDataException("Can not fetch URN of component for "+rmanEnitityURN );
			}
			dbConfigProfileCmpt = cmgr.getComponent(compURN);
		}
		// All edits are made on this ComponentState and are written back by
		// setConfigurationProperties, setEntityPropertyDictionary and updateComponent at the end,
		// so those three calls must stay after every edit.
		ComponentState cs = new ComponentState(dbConfigProfileCmpt);
		EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
		//PREPARE ENTITY PROPERTIES
		//sourceType
		EntityPropertyType sourceTypeEPT = getEpd.getType("sourceType");
		EntityPropertyType bkupMode = getEpd.getType("backupMode");
		// getRMANDatabaseComponentFromComp checks sourceType when reading back and accepts only
		// RMAN or DNFS, so this value has to stay one of those.
		EntityPropertyType sourceType = getEpd.setInitialValue(sourceTypeEPT, "RMAN");
		mLog.info( "Entity Property: sourceType=ThinProvision");
		getEpd.putType("sourceType", sourceType); 

		//NOW PREPARED Database Properties
		PropertySetter stateProps = cs.getConfigurationProperties();

		String dbTargetName = this.getTargetName();
		String dbTargetType = this.getTargetType();
		stateProps.setFromString("DBTargetName", dbTargetName);
		// SCN and BACKUP_TIME become configuration properties only when non-empty; the SCN is also
		// put in the data map below as scn, whether or not it is set.
		if(!DbProvCommonUtil.isNullOrEmpty(this.getSCN()))
		{
			stateProps.setFromString("SCN", this.getSCN());
		}
		if(!DbProvCommonUtil.isNullOrEmpty(this.getBackupTime()))
                {
                        stateProps.setFromString("BACKUP_TIME", this.getBackupTime());
		}

		mLog.info( "Configuration Property:"+"DBTargetName="+dbTargetName);
		stateProps.setFromString("DBTargetType", dbTargetType);
		mLog.info( "Configuration Property: "+"DBTargetType="+dbTargetType);
		stateProps.setFromString("DBName", this.getGlobalDBName());
		mLog.info( "Configuration Property: "+" DBName="+this.getGlobalDBName());
		stateProps.setFromString("DBAruID",this.getAruID());
		mLog.info( "Configuration Property: "+" DBAruID="+this.getAruID());
		stateProps.setFromString("DBSID", this.getSid());
		mLog.info( "Configuration Property: "+" DBSID="+this.getSid());
		stateProps.setFromString("LsnrPort", this.getLsnrPort());
		mLog.info( "Configuration Property: "+" LsnrPort="+this.getLsnrPort());
		stateProps.setFromString("DBVersion", this.getVersion());
		mLog.info( "Configuration Property: "+" DBVersion="+this.getVersion());
		stateProps.setFromString("RefHost", this.getRefHost());
		mLog.info( "Configuration Property: "+" RefHost="+this.getRefHost());
		stateProps.setFromString("OracleHome", this.getOracleHome());
		mLog.info( "Configuration Property: "+" OracleHome="+this.getOracleHome());
		stateProps.setFromString("OracleBase", this.getOracleBase());
		mLog.info( "Configuration Property: "+" OracleBase="+this.getOracleBase());
		// Stored as the text true or false. Reading back uses Boolean.parseBoolean, so any other
		// text would read as false.
		stateProps.setFromString("ArchiveLogMode", Boolean.toString(this.isArchiveLogEnabled()));
		mLog.info( "Setting the archive mode to " + this.isArchiveLogEnabled());


                /********* NOW FILL IN THE MAP and  CONFIG PROPERTIES******/
		HashMap<String, String> rmanDataMap = new HashMap<String, String>();
		try
		{
		    // Each list is read fresh from the mgmt$ views for this target name, limited to the
		    // single-instance and cluster types, and joined with commas. For example, data files
		    // /u01/a.dbf and /u01/b.dbf give /u01/a.dbf,/u01/b.dbf. These results do not come from
		    // the bean's dataFiles, redoLogFiles or tempTableSpaces fields.
		    String dataFiles = DbProvCommonUtil.implodeList(DbProvCommonTargetUtil.getColumnDataFromTable(conn, targetName, "select FILE_NAME from mgmt$db_datafiles where target_name=? and (target_type='oracle_database' or target_type='rac_database')", "FILE_NAME"), ",");
		    mLog.info("Data File list=" + dataFiles);
		    rmanDataMap.put("DataFilesList", dataFiles);
		    String redoLogFiles = DbProvCommonUtil.implodeList(DbProvCommonTargetUtil.getColumnDataFromTable(conn, targetName, "select FILE_NAME from mgmt$db_redologs where target_name=? and (target_type='oracle_database' or target_type='rac_database')", "FILE_NAME"), ",");
		    mLog.info("Redo File list=" + redoLogFiles);
		    rmanDataMap.put("RedoLogsList", redoLogFiles);
		    // Only tablespaces whose CONTENTS is TEMPORARY are listed.
		    String tempTableSpaceNames = DbProvCommonUtil.implodeList(DbProvCommonTargetUtil.getColumnDataFromTable(conn,targetName, "select TABLESPACE_NAME from MGMT$DB_TABLESPACES where target_name=?  and  CONTENTS='TEMPORARY' and (target_type='oracle_database' or target_type='rac_database')","TABLESPACE_NAME"), ",");
		    mLog.info("Temp table table space list="+tempTableSpaceNames);
		    rmanDataMap.put("TempTablespacesList", tempTableSpaceNames);
		    mLog.info("Backup pices info :"+backupPiecesInfo);
		    String s =rmanDataMap.put("BackupPiecesInfo",backupPiecesInfo);

		}
		catch (SQLException e)
		{
			mLog.severe("Error while fetching database specific properties", e);
			throw e;	
		}
 
		/**************DATA FILES BACKUP LOCATION *******/
		mLog.info("Backup location ="+this.getDataFileBackupLocation());
		// From here on, values go into the map even when null; only BACKUP_TYPE is skipped when
		// empty.
		rmanDataMap.put("DataFilesBackupLocation", this.getDataFileBackupLocation());	
		mLog.info("Control location ="+this.getControlFileBackupLocation());
		rmanDataMap.put("ControlFileBackupLocation", this.getControlFileBackupLocation());	
		rmanDataMap.put("CompressionType", this.getCompressionType());
		rmanDataMap.put("UseEncryption", this.getUseEncryption());	
		rmanDataMap.put("RetainUntil", this.getRetainUntil());
		if(!DbProvCommonUtil.isNullOrEmpty(this.getBackupType()))
		{
			rmanDataMap.put("BACKUP_TYPE", this.getBackupType());
			mLog.info("BACKUP MODE = "+ this.getBackupType());
		}
		rmanDataMap.put("DataFilesBackupTag", this.getDataFilesTagName());
		rmanDataMap.put("ControlFileBackupTag", this.getControlFileTagName());
		rmanDataMap.put("scn", this.getSCN());
		rmanDataMap.put("Channels", this.getNoOfChannels());
		rmanDataMap.put("oss_backup", this.getOssBackup());
		rmanDataMap.put("EncryptionNamedCred", this.getEncryptionNamedCreds());
                rmanDataMap.put("EncryptionGuid", this.getEncryptionGuid());
		rmanDataMap.put("ControlFileHandle", this.getControlFileHandle());
		rmanDataMap.put("StorageUrn", this.getStorageUrn());
		rmanDataMap.put("StorageUser", this.getStorageUser());
                // The storage password field is stored under the key StoragePasswordGuid, and
                // getRMANDatabaseComponentFromComp reads it back from that key.
                rmanDataMap.put("StoragePasswordGuid", this.getStoragePwd());
		rmanDataMap.put("SERVICE_NAME", this.getServiceName());	
		rmanDataMap.put("IDENTITY_DOMAIN", this.getIdentityDomain());
		rmanDataMap.put("CONTAINER_NAME", this.getContainerName());
		rmanDataMap.put("OPC_HOST", this.getOpcHost());		
		rmanDataMap.put("BackupDbId", this.getBackupDbId());
 		// The inherited helper copies the map into the configuration properties.
 		// getRMANDatabaseComponentFromComp gets it back with copyDataMapValuesFromConfig, so both
 		// sides must use the same keys.
 		copyDataMapValuesToConfigProps(rmanDataMap,stateProps);

		cs.setConfigurationProperties(stateProps);
                cs.setEntityPropertyDictionary(getEpd);

		// Saves the state; the URN returned is that of the component this state was built from.
		cmgr.updateComponent(cs,false);
		return cs.getUrn();
	}

	/**
	 * Rebuilds a bean from a stored component. Each of these raises ProvAppMissingDataException: a
	 * null URN, a component path that does not exist, a subtype other than
	 * SUB_DatabaseConfigProfile, or a sourceType other than RMAN or DNFS in any letter case. The
	 * target GUID is not set on the returned bean.
	 */
	public static RMANDatabaseComponent getRMANDatabaseComponentFromComp(Connection conn, URN urn) throws ProvAppMissingDataException, ComponentException, PropertyException 
	{
		RMANDatabaseComponent rmanComponentBean = null;

		if(null != urn)
		{
			ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
			Component comp = cmgr.getComponent(urn);
			String internalPath = cmgr.getComponentInternalPath(urn);

			// Existence and subtype are checked on the internal path before any property is read.
			if(!DbProvCommonUtil.doesComponentExist(internalPath))
				throw new ProvAppMissingDataException("Component "+internalPath+" does not exist for given URN "+urn );
			if(!DbProvCommonUtil.isCompOfGivenSubType(conn, internalPath,"SUB_DatabaseConfigProfile"))
				throw new ProvAppMissingDataException("Component not of type SUB_DatabaseConfigProfile");

			ComponentState cs = new ComponentState(comp);		

			rmanComponentBean = new RMANDatabaseComponent();
			rmanComponentBean.setComponentName(comp.getInternalName());
			rmanComponentBean.setComponentDesc(comp.getDescription());
			rmanComponentBean.setComponentDir(internalPath);
			rmanComponentBean.setComponentVer(comp.getVersion());

			EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
			EntityPropertyType sourceTypeEPT = getEpd.getType("sourceType");
			String sourceType = (String)sourceTypeEPT.getInitialValue();
			rmanComponentBean.setSourceType(sourceType);	

			// DNFS is accepted here as well as RMAN, though createComponent only writes RMAN.
			if(sourceType !=null && (sourceType.equalsIgnoreCase("RMAN") || sourceType.equalsIgnoreCase("DNFS")))
			{

				 EntityPropertyType backupModeEPT = getEpd.getType("backupMode");
				 String  backupMode = (String)backupModeEPT.getInitialValue();

				EntityPropertyType creationDateEPT = getEpd.getType("creationDate");
				String creationDate = (String)creationDateEPT.getInitialValue();
				rmanComponentBean.setCreationDate(creationDate);

				// These keys mirror the configuration properties that createComponent writes, so
				// renaming one on either side breaks the round trip.
				PropertyGetter propG = cs.getConfigurationProperties();

				String aruId = propG.getAsString("DBAruID");
				rmanComponentBean.setAruID(aruId);
				String dbVersion = propG.getAsString("DBVersion");
				rmanComponentBean.setVersion(dbVersion);
				rmanComponentBean.setGlobalDBName(propG.getAsString("DBName"));
				// This SCN is provisional: when the data map is non-empty, it is replaced by the
				// map's scn entry or by ZERO.
				rmanComponentBean.setSCN(propG.getAsString("SCN"));
				rmanComponentBean.setBackupTime(propG.getAsString("BACKUP_TIME"));
                                String dbName = propG.getAsString("DBTargetName");
                                rmanComponentBean.setTargetName(dbName);
                                String dbType = propG.getAsString("DBTargetType");
                                rmanComponentBean.setTargetType(dbType);
				String host = propG.getAsString("RefHost");;
				rmanComponentBean.setRefHost(host);
				String port = propG.getAsString("LsnrPort");
				rmanComponentBean.setLsnrPort(port);
				String dbSid = propG.getAsString("DBSID");
				rmanComponentBean.setSid(dbSid);
				String archiveLog = propG.getAsString("ArchiveLogMode");
				// parseBoolean gives true only for true in any letter case; null or any other text
				// gives false.
				rmanComponentBean.setArchiveLogEnabled(Boolean.parseBoolean(archiveLog));
				String srcOHLoc = propG.getAsString("OracleHome");;
				rmanComponentBean.setOracleHome(srcOHLoc);
				String srcOBaseLoc = propG.getAsString("OracleBase");;
		   		rmanComponentBean.setOracleBase(srcOBaseLoc);

				// When the map comes back null or empty, none of the backup fields below are set.
				// They stay null, and SCN keeps the value read from the configuration.
				Map<String,String> dataMap = copyDataMapValuesFromConfig(propG);
				if ( null != dataMap && dataMap.size() > 0 )
				{
					String channels = dataMap.get("Channels");
					rmanComponentBean.setNoOfChannels(channels);
					String dataFiles = dataMap.get("DataFilesList");
					rmanComponentBean.setDataFiles(dataFiles);
					String redoLogs =  dataMap.get("RedoLogsList");
					rmanComponentBean.setRedoLogFiles(redoLogs);
					String tempTableSpaces =  dataMap.get("TempTablespacesList");
					rmanComponentBean.setTempTableSpaces(tempTableSpaces);
					String dataFilesBackupLoc = dataMap.get("DataFilesBackupLocation");
					rmanComponentBean.setDataFileBackupLocation(dataFilesBackupLoc);
					String controlFileBackupLoc = dataMap.get("ControlFileBackupLocation");
					rmanComponentBean.setControlFileBackupLocation(controlFileBackupLoc);
					String compressionType = dataMap.get("CompressionType");
					rmanComponentBean.setCompressionType(compressionType);
					String useEncryption = dataMap.get("UseEncryption");
					rmanComponentBean.setUseEncryption(useEncryption);
					String retainUntil = dataMap.get("RetainUntil");
					rmanComponentBean.setRetainUntil(retainUntil);
					String dataFilesTag = dataMap.get("DataFilesBackupTag");
					rmanComponentBean.setDataFilesTagName(dataFilesTag);
					String controlFileTag = dataMap.get("ControlFileBackupTag");
					rmanComponentBean.setControlFileTagName(controlFileTag);
					String backupPieces = dataMap.get("BackupPiecesInfo");
					rmanComponentBean.setBackupPiecesInfo(backupPieces);
					// Example: a stored scn of 123456 sets SCN to 123456, while an empty or absent
					// one sets it to ZERO, overriding any SCN read from the configuration above.
					String scn =dataMap.get("scn");
					if(!DbProvCommonUtil.isNullOrEmpty(scn))
					{
						rmanComponentBean.setSCN(scn);
					}
					else
					{
						rmanComponentBean.setSCN(ZERO);
					}
					// BACKUP_TYPE is set only when present and non-empty, which matches
					// createComponent writing it only in that case.
					String backupType =dataMap.get("BACKUP_TYPE");
                                        if((backupType!= null) && !backupType.isEmpty())
                                        {
                                                rmanComponentBean.setBackupType(backupType);
                                        }
                                        rmanComponentBean.setOssBackup(dataMap.get("oss_backup"));
					rmanComponentBean.setControlFileHandle(dataMap.get("ControlFileHandle"));
					rmanComponentBean.setEncryptionNamedCreds(dataMap.get("EncryptionNamedCred"));
	               			rmanComponentBean.setEncryptionGuid(dataMap.get("EncryptionGuid"));
					rmanComponentBean.setStorageUrn(dataMap.get("StorageUrn"));
					rmanComponentBean.setStorageUser(dataMap.get("StorageUser"));
                			rmanComponentBean.setStoragePwd(dataMap.get("StoragePasswordGuid"));
					rmanComponentBean.setBackupDbId(dataMap.get("BackupDbId"));
                			rmanComponentBean.setServiceName(dataMap.get("SERVICE_NAME"));
					rmanComponentBean.setIdentityDomain(dataMap.get("IDENTITY_DOMAIN"));
					rmanComponentBean.setContainerName(dataMap.get("CONTAINER_NAME"));
					rmanComponentBean.setOpcHost(dataMap.get("OPC_HOST"));
 				}
			}
			else
				throw new ProvAppMissingDataException("The Database Configuration Component is not created for RMAN Provisioning");
		} else
			throw new ProvAppMissingDataException("URN is empty");

		return rmanComponentBean;

	}
	
	/**
	 * Parses the packed backup piece string into a map from first part to second part. For
	 * example, a;b,c;d gives {a=b, c=d}. An entry with other than two ';' parts, such as x;y;z, is
	 * dropped, and a repeated first part keeps the later value. Null or empty input gives an empty
	 * map, never null.
	 */
	public static Map<String, String> getBackupPiecesData(String backupPiecesInfo)
	{
		Map<String, String> backupPieces = new HashMap<String, String>();
		 if(!DbProvCommonUtil.isNullOrEmpty((backupPiecesInfo)))
		 {
			 List<String> explodeString = DbProvCommonUtil.explodeString(backupPiecesInfo, ",");
			 if(null != explodeString)
			 {
				 for(String s : explodeString)
				 {
					 List<String> eachBackupPiece = DbProvCommonUtil.explodeString(s, ";");
					 if(null != eachBackupPiece && eachBackupPiece.size() == 2)
					 {
						 backupPieces.put(eachBackupPiece.get(0), eachBackupPiece.get(1));
					 }
				 }  
				
			 }
		 }
		 
		return backupPieces;
	}
  

	/**
	 * Stored under DataFilesBackupLocation in the data map and restored from the same key.
	 */
	public void setDataFileBackupLocation(String dataFileBackupLocation) {
		this.dataFileBackupLocation = dataFileBackupLocation;
	}

	public String getDataFileBackupLocation() {
		return dataFileBackupLocation;
	}
	
	public void setControlFileBackupLocation(String controlFileBackupLocation) {
		this.controlFileBackupLocation = controlFileBackupLocation;
	}

	public String getControlFileBackupLocation() {
		return controlFileBackupLocation;
	}

	/**
	 * Held on the bean only; neither createComponent nor getRMANDatabaseComponentFromComp stores
	 * or restores this value.
	 */
	public void setEncryptionPassword(String encryptionPassword) {
		this.encryptionPassword = encryptionPassword;
	}

	public String getEncryptionPassword() {
		return encryptionPassword;
	}	
	public void setCompressionType(String compressionType) {
		this.compressionType = compressionType;
	}

	public String getCompressionType() {
		return compressionType;
	}

	/**
	 * Kept as text and stored under RetainUntil; no parsing is done here.
	 */
	public void setRetainUntil(String retainUntil) {
		this.retainUntil = retainUntil;
	}

	public String getRetainUntil() {
		return retainUntil;
	}

	public void setUseEncryption(String useEncryption) {
		this.useEncryption = useEncryption;
	}

	public String getUseEncryption() {
		return useEncryption;
	}

	public void setDataFilesTagName(String dataFilesTagName) {
		this.dataFilesTagName = dataFilesTagName;
	}

	public String getDataFilesTagName() {
		return dataFilesTagName;
	}

	public void setControlFileTagName(String controlFileTagName) {
		this.controlFileTagName = controlFileTagName;
	}

	/**
	 * getRMANDatabaseComponentFromComp may call this twice, once from the configuration and once
	 * from the data map, and the second value wins.
	 */
	public void setSCN(String scn) {
		this.scn = scn;
	}

	public String getSCN() {
		return scn;
	}	
	
	public String getControlFileTagName() {
		return controlFileTagName;
	}

	/**
	 * Expected in the format parsed by getBackupPiecesData.
	 */
	public void setBackupPiecesInfo(String backupPiecesInfo) {
		this.backupPiecesInfo = backupPiecesInfo;
	}

	public String getBackupPiecesInfo() {
		return backupPiecesInfo;
	}

	/**
	 * Filled only by getRMANDatabaseComponentFromComp from DataFilesList; createComponent queries
	 * the list itself rather than reading this field.
	 */
	public void setDataFiles(String dataFiles) {
		this.dataFiles = dataFiles;
	}

	public String getDataFiles() {
		return dataFiles;
	}
	
	public void setRedoLogFiles(String redoLogFiles) {
		this.redoLogFiles = redoLogFiles;
	}

	public String getRedoLogFiles() {
		return redoLogFiles;
	}
	
	public void setTempTableSpaces(String tempTableSpaces) {
		this.tempTableSpaces = tempTableSpaces;
	}

	public String getTempTableSpaces() {
		return tempTableSpaces;
	}
	
	/**
	 * Channel count kept as text and stored under Channels.
	 */
	public void setNoOfChannels(String noOfChannels) {
		this.noOfChannels = noOfChannels;
	}

	public String getNoOfChannels() {
		return noOfChannels;
	}
	/**
	 * Restored from the BACKUP_TIME configuration property, not from the data map.
	 */
	public void setBackupTime(String m_backupTime){
		this.m_backupTime = m_backupTime;
	}
        public void setBackupType(String m_backupType){
                this.m_backupType = m_backupType;
        }
	public String getBackupTime(){
		return m_backupTime;
	}
        public String getBackupType(){
                return m_backupType;
        }
	/**
	 * Stored under ControlFileHandle in the data map.
	 */
	public void setControlFileHandle(String controlFileHandle)
	{
		this.controlFileHandle = controlFileHandle;
	}
	public String getControlFileHandle()
	{
		return controlFileHandle;
	}
	public void setOssBackup(String ossBackup)
	{
		this.ossBackup = ossBackup;
	}
	public String getOssBackup()
	{
		return ossBackup;
	}
	/**
	 * Stored and restored under the singular key EncryptionNamedCred.
	 */
	public void setEncryptionNamedCreds(String encryptionNamedCreds)
	{
		this.encryptionNamedCreds = encryptionNamedCreds;
	}
	public String getEncryptionNamedCreds()
	{
		return encryptionNamedCreds;
	}
	public void setEncryptionGuid(String encryptionGuid)
	{
		this.encryptionGuid = encryptionGuid;
	}
	public String getEncryptionGuid()
	{
		return encryptionGuid;
	}
	public void setStorageUrn(String storageUrn)
	{
		this.storageUrn = storageUrn;
	}
	public String getStorageUrn()
	{
		return storageUrn;
	}
	public void setStorageUser(String storageUser)
	{
		this.storageUser = storageUser;
	}
	public String getStorageUser()
	{
		return storageUser;
	}
	/**
	 * Passes through the component under the key StoragePasswordGuid in both directions.
	 */
	public void setStoragePwd(String storagePwd)
	{
		this.storagePwd = storagePwd;
	}
	public String getStoragePwd()
	{
		return storagePwd;
	}
	/**
	 * Stored under BackupDbId in the data map.
	 */
	public void setBackupDbId(String backupDbId)
	{
		this.backupDbId = backupDbId;
	}
	public String getBackupDbId()
	{
		return backupDbId;
	}	
	/**
	 * This value and the three that follow use the upper-case data map keys SERVICE_NAME,
	 * IDENTITY_DOMAIN, CONTAINER_NAME and OPC_HOST.
	 */
	public void setServiceName(String serviceName)
 	{
        this.serviceName = serviceName;
 	}
 	public String getServiceName()
 	{
        return serviceName;
 	}
 	public void setIdentityDomain(String identityDomain)
 	{
        this.identityDomain = identityDomain;
 	}
 	public String getIdentityDomain()
 	{
        return identityDomain;
 	}
 	public void setContainerName(String containerName)
 	{
        this.containerName = containerName;
 	}
 	public String getContainerName()
 	{
        return containerName;
 	}
 	public void setOpcHost(String opcHost)
 	{
        this.opcHost = opcHost;
 	}
 	public String getOpcHost()
 	{
        return opcHost;
 	}
}
