package oracle.sysman.db.provisioning.model.datasource;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfileVersionSummaryBean;
import oracle.sysman.db.provisioning.model.util.ProfilesUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvDataSourceUtil {
	
	private static Logger logger = Logger.getLogger(DbProvDataSourceUtil.class);

	/**
	 * Create a new data source with the given name and description.
	 * Database guid is optional.
	 * @param conn
	 * @param dataSourceName
	 * @param dataSourceDescription
	 * @param databaseGuid
	 * @throws SQLException
	 */
	public static void createDataSource(Connection conn, String dataSourceName, String dataSourceDescription, String databaseGuid) throws SQLException{
		CallableStatement cstmt = null;
		try{
			cstmt  = conn.prepareCall("BEGIN gp_data_source_util.create_data_source(p_name => ?, p_description => ?,"
					+ "p_owner => ?, p_created_date => ?, p_modified_date => ?,  p_database_guid => ?); END;");
			cstmt.setString(1, dataSourceName);
			cstmt.setString(2, dataSourceDescription);
			cstmt.setString(3, EMExecutionContext.getExecutionContext().getEMUser());
			// The same instant is used for both the created and modified dates, so a new data
			// source starts with equal timestamps.
			Timestamp timeNow = new Timestamp((new Date()).getTime());
			cstmt.setTimestamp(4, timeNow);
			cstmt.setTimestamp(5, timeNow);

			// When databaseGuid is null, parameter 6 is bound as SQL NULL.
			if (databaseGuid != null) {
				cstmt.setString(6, databaseGuid);
			} else {
				cstmt.setNull(6, Types.VARCHAR);
			}
			cstmt.execute();
			
		} finally {
			JDBCUtil.close(cstmt);
		}
	}


	/**
	 * Get details of the data source - name, description, owner, image id, refresh frequency, associated backups, associated test master DB info
	 * - target
	 * 			- guid
	 * 			- target_name
	 * 			- props
	 * - test type
	 * - credential
	 * - source DB info
	 * @param name
	 * @param conn
	 * @return
	 * @throws SQLException
	 * @throws TargetException
	 * @throws PAFException
	 */
	public static DataSourceBean getDetails(String name, Connection conn) throws SQLException, TargetException, PAFException {

		DataSourceBean datasource = null;

		String sql="select  ID, NAME, DESCRIPTION, TEST_MASTER_GUID, IMAGE_ID, OWNER, DATE_CREATED, LAST_MODIFIED, CREATE_INSTANCE_GUID from MGMT_DB_DATA_SOURCES where name = ?";
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, name);
			rset = stmt.executeQuery();

			// Names are expected to be unique. If several rows matched, the last one read would be
			// returned. Null means no data source has this name.
			while (rset.next()) {
				datasource = new DataSourceBean();
				//set details
				datasource.setId(rset.getString("ID"));
				datasource.setName(rset.getString("NAME"));
				datasource.setDescription(rset.getString("DESCRIPTION"));
				datasource.setOwner(rset.getString("OWNER"));
				datasource.setImageId(rset.getString("IMAGE_ID"));
				//Get Test Master db details
				datasource.initializeDbDetails(rset.getString("TEST_MASTER_GUID"), conn);

				//get refresh image backups list
				datasource.setBackupsList(getBackups(name, conn));

				String createInstanceGuid = rset.getString("CREATE_INSTANCE_GUID");
				datasource.setCreateInstanceGuid(createInstanceGuid);

				//get the refresh frequency and other details from the procedure attributes
				getPropertiesFromProcedure(createInstanceGuid, datasource, conn);

			}
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return datasource;
	}


	/**
	 * Get details of the data source - name, description, owner, image id, refresh frequency, associated backups, associated test master DB info
	 * - target
	 * 			- guid
	 * 			- target_name
	 * 			- props
	 * - test type
	 * - credential
	 * - source DB info
	 * @param id
	 * @param conn
	 * @return
	 * @throws SQLException
	 * @throws TargetException
	 * @throws PAFException
	 */
	public static DataSourceBean getDetailsUsingID(String id, Connection conn) throws SQLException, TargetException, PAFException {

		DataSourceBean datasource = null;

		String sql="select  ID, NAME, DESCRIPTION, TEST_MASTER_GUID, IMAGE_ID, OWNER, DATE_CREATED, LAST_MODIFIED, CREATE_INSTANCE_GUID from MGMT_DB_DATA_SOURCES where id = ?";
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rset = stmt.executeQuery();

			// Null is returned when no row has this id.
			while (rset.next()) {
				datasource = new DataSourceBean();
				//set details
				datasource.setId(rset.getString("ID"));
				datasource.setName(rset.getString("NAME"));
				datasource.setDescription(rset.getString("DESCRIPTION"));
				datasource.setOwner(rset.getString("OWNER"));
				datasource.setImageId(rset.getString("IMAGE_ID"));
				
				//Get Test Master db details
				datasource.initializeDbDetails(rset.getString("TEST_MASTER_GUID"), conn);

				//get refresh image backups list
				datasource.setBackupsList(getBackups(datasource.getName(), conn));

				String createInstanceGuid = rset.getString("CREATE_INSTANCE_GUID");
				datasource.setCreateInstanceGuid(createInstanceGuid);

				//get the refresh frequency and other details from the procedure attributes
				getPropertiesFromProcedure(createInstanceGuid, datasource, conn);

			}
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return datasource;
	}


	/**
	 * Returns a list of all data sources in the repository - name, description, owner, image id, refresh frequency, associated backups, associated test master DB info
	 * - target
	 * 			- guid
	 * 			- target_name
	 * 			- props
	 * - test type
	 * - credential
	 * - source DB info
	 * Data sources of 12c non-CDB databases are skipped.
	 * @param conn
	 * @return
	 * @throws SQLException
	 * @throws TargetException
	 * @throws PAFException
	 */
	public static List<DataSourceBean> getDataSources(Connection conn) throws SQLException, TargetException, PAFException {

		List<DataSourceBean> datasources = new ArrayList<DataSourceBean>();

		String sql="select  ID, NAME, DESCRIPTION, TEST_MASTER_GUID, IMAGE_ID, OWNER, DATE_CREATED, LAST_MODIFIED, CREATE_INSTANCE_GUID from MGMT_DB_DATA_SOURCES";
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try
		{
			stmt = conn.prepareStatement(sql);

			rset = stmt.executeQuery();

			while (rset.next()) {
				DataSourceBean ds = new DataSourceBean();
				//set details
				ds.setId(rset.getString("ID"));
				ds.setName(rset.getString("NAME"));
				ds.setDescription(rset.getString("DESCRIPTION"));
				ds.setOwner(rset.getString("OWNER"));
				ds.setImageId(rset.getString("IMAGE_ID"));
				
				//Get Test Master db details
				ds.initializeDbDetails(rset.getString("TEST_MASTER_GUID"), conn);

				//get refresh image backups list
				ds.setBackupsList(getBackups(ds.getName(), conn));

				String createInstanceGuid = rset.getString("CREATE_INSTANCE_GUID");
				ds.setCreateInstanceGuid(createInstanceGuid);

				//get the refresh frequency and other details from the procedure attributes
				getPropertiesFromProcedure(createInstanceGuid, ds, conn);
				
				String dbTargetName = ds.getTestMasterDBName();
				String dbTargetType = ds.getTestMasterDBType();
				
				// When no test master database is recorded, the source database set from the
				// creation procedure is used for the version check instead.
				if(DbProvCommonUtil.isNullOrEmpty(dbTargetName) && DbProvCommonUtil.isNullOrEmpty(dbTargetType)){
					dbTargetName = ds.getSourceDBName();
					dbTargetType = ds.getSourceDBType();
				}
				
				if(!DbProvCommonUtil.isNullOrEmpty(dbTargetName) && !DbProvCommonUtil.isNullOrEmpty(dbTargetType)){
					//get Target Instance for the source db
					 TargetInstance sourceTgtInst;
					try {
						sourceTgtInst = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);
						
						String sourceDBVersion = sourceTgtInst.getProperty("DBVersion");
						String sourceCDBType = sourceTgtInst.getProperty("CDB");
						// Only data sources whose database version starts with "12." and whose CDB
						// property is "NO" (case-insensitive) are dropped from the list. Other
						// versions, and data sources whose target cannot be loaded, are still
						// returned.
						if(null != sourceDBVersion && sourceDBVersion.startsWith("12.") && "NO".equalsIgnoreCase(sourceCDBType)){
							//skip 12c non-CDB databases
							continue;
						}
					} catch (TargetException e) {
						logger.severe("Not able to get target Instance. Error: " +e.getMessage() ,e);
					}
				}
				
				datasources.add(ds);
			}
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return datasources;
	}


	/**
	 * Gets data sources from given target guid, whetehr it is test master target or source database
	 * Also fetches the data associated with the data source. 
	 * @param targetGuid
	 * @param conn
	 * @return
	 * @throws SQLException
	 * @throws TargetException
	 * @throws PAFException
	 */
	public static List<DataSourceBean> getDataSourcesFromTarget(String targetGuid, Connection conn) throws SQLException, TargetException, PAFException {

		List<DataSourceBean> datasources = new ArrayList<DataSourceBean>();

		String sql="select  ID, NAME, DESCRIPTION, TEST_MASTER_GUID, IMAGE_ID, OWNER, DATE_CREATED, LAST_MODIFIED, CREATE_INSTANCE_GUID from MGMT_DB_DATA_SOURCES";
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try
		{
			stmt = conn.prepareStatement(sql);
			rset = stmt.executeQuery();

			while (rset.next()) {
				DataSourceBean ds = new DataSourceBean();
				//set details
				ds.setId(rset.getString("ID"));
				ds.setName(rset.getString("NAME"));
				ds.setDescription(rset.getString("DESCRIPTION"));
				ds.setOwner(rset.getString("OWNER"));
				ds.setImageId(rset.getString("IMAGE_ID"));
				//Get Test Master db details
				ds.initializeDbDetails(rset.getString("TEST_MASTER_GUID"), conn);

				// Every data source row is fully read and its test master details are initialized
				// before filtering. Only matches on the test master guid or the source database
				// guid pay for the backup and procedure lookups. targetGuid must not be null.
				if(targetGuid.equals(ds.getTestMasterGuid()) ||targetGuid.equals(ds.getSourceDBGuid()) ){
					//get refresh image backups list
					ds.setBackupsList(getBackups(ds.getName(), conn));

					String createInstanceGuid = rset.getString("CREATE_INSTANCE_GUID");
					ds.setCreateInstanceGuid(createInstanceGuid);

					//get the refresh frequency and other details from the procedure attributes
					getPropertiesFromProcedure(createInstanceGuid, ds, conn);
					datasources.add(ds);
				}

			}
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return datasources;
	}


	/**
	 * Get Associations of data sources with target database
	 * @param targetGuid
	 * @param conn
	 * @return
	 * @throws SQLException
	 * @throws TargetException
	 * @throws PAFException
	 */	 
	public static DataSourceBean getUsedDataSource(String targetGuid, Connection conn) throws SQLException, TargetException, PAFException {
		DataSourceBean datasource = null;
		String sql = "select DATA_SOURCE_ID, BACKUP_NAME from DB_DATA_SOURCE_ASSOC where target_guid = ? and ASSOC_TYPE='USED_BY'";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String backupName = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetGuid);
			rset = stmt.executeQuery();

			// If several data sources are USED_BY the same target, only the last row's data source
			// and backup name survive.
			while (rset.next()) {
				DataSourceBean ds = new DataSourceBean();
				String id = rset.getString("DATA_SOURCE_ID");
				backupName = rset.getString("BACKUP_NAME");
				datasource = getDetailsUsingID(id, conn);
			}

			//get the ProfileVersionSummaryBean for the name of backup
			if(datasource!= null){
				for(ProfileVersionSummaryBean bean : datasource.getBackupsList()){
					if(backupName.equals(bean.getName())){
						datasource.setAssociatedBackup(bean);
					}
				}	
			}
		}
		finally {
			JDBCUtil.close(stmt, rset);
		}

		return datasource;
	}


	/**
	 * Get backups of the refresh image of the data source
	 * @param name
	 * @param conn
	 * @return
	 * @throws SQLException
	 * @throws TargetException
	 */
	public static List<ProfileVersionSummaryBean> getBackups(String name, Connection conn) throws SQLException, TargetException{

		List<ProfileVersionSummaryBean> backups = new ArrayList<ProfileVersionSummaryBean>();
		String sql="select IMAGE_ID from MGMT_DB_DATA_SOURCES where NAME = ?";

		PreparedStatement stmt = null;
		ResultSet rset = null;

		String imageId  = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, name);
			rset = stmt.executeQuery();

			// If the name matches no row, imageId stays null and is passed on to getVersionsList
			// as is.
			while (rset.next()) {
				imageId = rset.getString("IMAGE_ID");
			}

			// Only RMAN backup versions of the refresh image are listed. The empty second argument
			// is passed through unchanged.
			backups = ProfilesUtil.getVersionsList(imageId, "", TMTargetProperty.BackupTypes.RMAN_BACKUP, conn);

		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return backups;

	}


	/**
	 * Delete the data source with the given name - this deletes the entire data source - data source backups and the test master.
	 * @param dsName
	 * @param conn
	 * @throws PAFException
	 * @throws EMCredentialException
	 * @throws ComponentException
	 * @throws UrnException 
	 * @throws Exception 
	 */
	public static String deleteDataSource(String dsName, Connection conn) throws SQLException, PAFException, TargetException, EMCredentialException, ComponentException, UrnException, Exception{
		
		//Get details of the data source
		DataSourceBean bean = getDetails(dsName, conn);
		if(bean== null){
			throw new Exception("Data Source with the given name is not present.");
		}
		return deleteDataSource(conn, bean);
	}


	/**
	 * Delete data source, its profile and the test master database, if any
	 * @param conn
	 * @param bean
	 * @throws UrnException 
	 */
	public static String deleteDataSource(Connection conn, DataSourceBean bean) throws SQLException, PAFException, TargetException, EMCredentialException, ComponentException, UrnException{

		if(bean== null){
			return null;
		}
		CallableStatement cstmt = null;
		String guid = null;
		try{
			
			//delete the data source entry
			cstmt  = conn.prepareCall("BEGIN gp_data_source_util.delete_data_source(p_name => ?); END;");
			cstmt.setString(1, bean.getName());
			
			//Delete the profile corresponding to the bean
			
			//Get profile component urn from GI
			String imageId = bean.getImageId();
			
			GIManager giManager=new GIManager(conn);
			String profileUrn = giManager.getImagePropertyValue(imageId, GIPropEnum.PROFILE_COMP_URN);
			
			//convert the urn string to path
			ComponentManager cmptManager=ComponentManagerFactory.getInstance().getComponentManager();
			String componentPath= cmptManager.getComponentPath(URN.fromString(profileUrn));
			
			//call delete profile 
			DbProfileManager dbProfileManager = new DbProfileManager(conn);
			// A null version name is passed, so the whole profile is targeted, not one backup. The
			// returned guid is what this method hands back to the caller.
			guid = dbProfileManager.deleteProfileVersion(componentPath,null);
			
			String sourceDbName = bean.getSourceDBName();
			
			//delete the test master database when the data source has a source database
			if(!DbProvCommonUtil.isNullOrEmpty(sourceDbName)){
				
				//Determine the host creds and db details of the test master target.
				TestMasterManager testMasterManager=new TestMasterManager(conn);
				
				//get host normal credentials
				TMTargetProperty normaCredProp = testMasterManager.getTargetProperty(bean.getTestMasterGuid(), EnumPropertyTypes.DEST_HOST_CRED_GUID);
				
				// Deleting the database runs under the host credential stored on the test master
				// target as DEST_HOST_CRED_GUID. If that property is absent, getTargetProperty's
				// result decides what happens here.
				deleteDatabase(bean.getTestMasterDBName(), bean.getTestMasterDBType(), normaCredProp.getPropertyValue());
				
			}
			// The delete_data_source call is prepared first but executed only after the profile
			// version and, when present, the test master database deletion have been submitted. If
			// any of those steps throws, the repository row stays and the data source can be
			// deleted again.
			cstmt.execute();
		} finally {
			JDBCUtil.close(cstmt);
		}
		
		return guid;
	
	}


	/**
	 * Delete a particular backup image
	 * @param conn
	 * @param dataSourceBean
	 * @param versionBean 
	 * @throws PAFException 
	 * @throws UrnException 
	 */
	public static String deleteBackup(Connection conn, DataSourceBean dataSourceBean, ProfileVersionSummaryBean versionBean) throws SQLException, ComponentException, PAFException, UrnException {
		String imageId = dataSourceBean.getImageId();
		
		GIManager giManager=new GIManager(conn);
		String profileUrn = giManager.getImagePropertyValue(imageId, GIPropEnum.PROFILE_COMP_URN);
		
		//convert the urn string to path
		ComponentManager cmptManager=ComponentManagerFactory.getInstance().getComponentManager();
		String componentPath= cmptManager.getComponentPath(URN.fromString(profileUrn));
		
		//call delete profile 
		DbProfileManager dbProfileManager = new DbProfileManager(conn);
		// The named version is deleted from the data source's profile. The returned value comes
		// from deleteProfileVersion.
		return 	dbProfileManager.deleteProfileVersion(componentPath, versionBean.getName());	
	}


	public static String refreshDataSource(Connection conn, DataSourceBean dataSourceBean) throws SQLException, ComponentException, UrnException, PropertyException, PAFException, Exception {
		String imageId = dataSourceBean.getImageId();
		
		GIManager giManager=new GIManager(conn);
		String profileUrn = giManager.getImagePropertyValue(imageId, GIPropEnum.PROFILE_COMP_URN);
		
		//convert the urn string to path
		ComponentManager cmptManager=ComponentManagerFactory.getInstance().getComponentManager();
		String componentPath= cmptManager.getComponentPath(URN.fromString(profileUrn));
		
		//call refresh profile 
		DbProfileManager dbProfileManager = new DbProfileManager(conn);
		// This refreshes the data source's single profile. The false flag is passed through
		// unchanged, and the returned value comes from refreshSingleProfile.
		return 	dbProfileManager.refreshSingleProfile(componentPath, false);	
	}
	
	
	public static  String deleteDatabase(String dbTargetName,  String dbTargetType, String hostNormalCredGuid) throws SQLException, TargetException, EMCredentialException, PAFException{
	
			String submissionGUID = "";
			
			TargetInstance tgt  =  TargetManager.getInstance().getTargetInstance(dbTargetName,  dbTargetType);
			
			String targetGuid = DbProvCommonUtil.getTargetGUID(dbTargetName, dbTargetType);
			
			String dbOracleHome = tgt.getProperty("OracleHome");
			String dbSID = tgt.getProperty("DBName");
			
			String oracleBase = tgt.getProperty("AdrBase");
			
			String hostName  =  TargetManager.getInstance().getHostForTarget(dbTargetName,  dbTargetType).getName();
			String dbType = "";
			String dbName = dbSID;
			// For RAC the SID handed to the cleanup procedure is the target name, while DBNAME
			// keeps the DBName property. For single instance both hold DBName. For example, a RAC
			// target "sales" whose DBName is "SLS" gets DB_SID=sales and DBNAME=SLS.
			if(dbTargetType.equalsIgnoreCase("rac_database") || dbTargetType.equalsIgnoreCase("dbTypeRAC")) { 	
				dbType = "dbTypeRAC";
				dbSID = dbTargetName;
			}else{
				dbType = "dbTypeSI";
			}
			
			//create procedure configuration to delete the database
			ProcedureManager procMgr = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getManager();
			
			Procedure deleteProcedure = procMgr.getLatestOOBProcByName("DB_CLEANUP_PROC");
			ProcedureConfiguration deleteProcedureCfg = procMgr.createProcedureConfiguration(deleteProcedure);
			
        	ConfigData deleteConfigData = deleteProcedureCfg.getConfigData();
        	
	       	DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, "DB_SID", dbSID, false);
	       	DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, "HOST_NAME", hostName, false);
	       	DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, "HOST_CREDS", hostNormalCredGuid, false);
	       	DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, "DATABASE_TYPE", dbType, false); 	  
	       	DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, "DB_ORACLE_HOME_LOC", dbOracleHome, false);	
	       	DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, "DBNAME", dbName, false);
	       	DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, "ORACLE_BASE", oracleBase, false);
	       	DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, "DB_TARGET_GUID", targetGuid, false);
	       	
	       	//submit the step
	       	String submissionName=DbProvCommonUtil.getDefaultInstanceName("DeleteDatabase");
	       	// The cleanup runs asynchronously as a submitted procedure. The returned submission
	       	// guid only identifies the job and does not mean the database is gone.
	       	submissionGUID = procMgr.submitProcedure(deleteProcedureCfg, submissionName);
	       	
	       	return submissionGUID; 
	}


	/**
	 * This fills schedule and configuration details from the procedure instance that created the
	 * data source. It does nothing when no creation instance guid is recorded.
	 */
	private static void getPropertiesFromProcedure(String createInstanceGuid, DataSourceBean datasource, Connection conn) throws PAFException, TargetException {
		
		if(DbProvCommonUtil.isNullOrEmpty(createInstanceGuid)){
			return;
		}
		
		ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
		ProcedureConfiguration profileConfiguration = procMgr.getConfiguration(createInstanceGuid);

		//get instance schedule
		Schedule schedule = profileConfiguration.getSchedule();
		// The refresh frequency is the schedule rendered as text in the current user's locale, not
		// a machine-readable value.
		String refreshTMFrequency = schedule.toString(EMExecutionContext.getExecutionContext().getLocale());
		datasource.setRefreshTMFrequency(refreshTMFrequency);

		ConfigData configData = profileConfiguration.getConfigData();
		datasource.setContainerName(getVariableValueAsString("OSS_CONTAINER_NAME", configData));
		datasource.setEncryptionAlgo(getVariableValueAsString("DATA_MGMT_ENCRYPTION_ALGO", configData));
		
		String maxBackupsStr = getVariableValueAsString("MAXIMUM_BACKUPS_TO_KEEP", configData);
		if(!DbProvCommonUtil.isNullOrEmpty(maxBackupsStr)){
			// Integer.valueOf throws NumberFormatException for non-numeric text, which propagates
			// out of every getDetails variant.
			datasource.setMaxBackups(Integer.valueOf(maxBackupsStr));
		}
		
		String backupLife = getVariableValueAsString("BACKUP_LIFETIME", configData);
		if(!DbProvCommonUtil.isNullOrEmpty(backupLife)){
			datasource.setBackupLife(Integer.valueOf(backupLife));
		}
		
		datasource.setBackupLifeUnit(getVariableValueAsString("BACKUP_LIFETIME_UNITS", configData));
		datasource.setMaskingDefinition(getVariableValueAsString("MASKING_DEFINITION_NAME", configData));
		
		// The source database is taken from the creation procedure's variables only when neither a
		// test master nor a source database name was set from the repository. A failing target
		// lookup leaves the source version unset and is only logged.
		if(DbProvCommonUtil.isNullOrEmpty(datasource.getTestMasterDBName()) && DbProvCommonUtil.isNullOrEmpty(datasource.getSourceDBName())) {
			datasource.setSourceDBName(getVariableValueAsString("SRC_DB_TARGET_NAME", configData));
			datasource.setSourceDBType(getVariableValueAsString("SRC_DB_TARGET_TYPE", configData));
			
			//get target Instance for the source db
			TargetInstance sourceTgtInst;
			try {
				sourceTgtInst = TargetManager.getInstance().getTargetInstance(datasource.getSourceDBName(), datasource.getSourceDBType());
				String sourceDBVersion = sourceTgtInst.getProperty("DBVersion");
				datasource.setSourceDBVersion(sourceDBVersion);
			} catch (TargetException e) {
				logger.severe("Not able to create Target Instance." + e.getMessage() ,e);
			}
		}

	}



	/**
	 * This returns null when the configuration is null, the variable is missing, or its value is
	 * not a scalar, such as a list. Callers treat null as "not set".
	 */
	private static String getVariableValueAsString(final String sVarName, final ConfigData cData) {
	      if (null != cData) {
	         final Variable v = cData.getVar(sVarName);
	         if (null != v && null != v.getValue() && v.getValue() instanceof ScalarValue) {
	            return ((ScalarValue) v.getValue()).getActualValue();
	         }
	      }
	      return null;
	   }
}
