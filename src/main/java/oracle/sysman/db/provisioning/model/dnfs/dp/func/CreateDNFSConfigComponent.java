package oracle.sysman.db.provisioning.model.dnfs.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.dnfs.DNFSDatabaseComponent;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.beans.rman.BackupPieceDetailBean;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.opensaml.ProfileException;

/**
 * Builds a database config profile component for a DNFS target from RMAN backup details read over
 * JDBC. Every error path goes through logError, which always throws ProcedureException, so any
 * logged error ends the step.
 */
public class CreateDNFSConfigComponent extends DbProvCommonComputeStep {
	
	/**
	 * The tag is compared in upper case, so a tag given as "weekly" matches rows stored as
	 * "WEEKLY". Only AVAILABLE files are returned.
	 */
	public static final String GET_BACKUP_DETAIL_FOR_TAG =
		      "select fname,bytes,device_type,file_type,backup_type  from v$backup_files where status='AVAILABLE' and tag=upper(?)";
	
	/**
	 * Merges image copies and backup set pieces for one tag into the column shape of
	 * GET_BACKUP_DETAIL_FOR_TAG, so both queries fill the same bean. A copy is labelled
	 * CONTROLFILE when CONTROLFILE_TYPE is set and DATAFILE otherwise. Each piece is labelled
	 * PIECE with backup type BACKUP SET. The tag is bound twice, once per branch. UNION also drops
	 * rows that are identical in every column.
	 */
	public static final String GET_BACKUP_COPY_DETAILS_FROM_VIEW = " select name fname, output_bytes bytes , '' device_type, DECODE(NVL(CONTROLFILE_TYPE, 'NA'), 'NA', 'DATAFILE', 'CONTROLFILE') file_type, 'COPY' backup_type " + 
	" from  v$backup_copy_details where TAG = upper(?) UNION " + 
	" select handle fname, bytes, device_type, 'PIECE' file_type, 'BACKUP SET' backup_type " + 
	" from  v$backup_piece_details where TAG = upper(?)";
			
	public static final String GET_CONTROLFILE_BACKUP_DETAIL_FOR_TAG =
		      "select fname,bytes,device_type from v$backup_files where file_type='CONTROLFILE' and status='AVAILABLE' and tag=upper(?)";
	
	/**
	 * The output_bytes column is not aliased here, which is harmless because only fname is read
	 * from this query.
	 */
	public static final String GET_CONTROLFILE_BACKUP_DETAIL_FROM_VIEW = "SELECT name fname, output_bytes, '' device_type from v$backup_copy_details where CONTROLFILE_TYPE is not null AND TAG = upper(?)";
	
	private ComponentManager componentManager = null;

	private String dbConfigProfileCompInternalPath = null;

	private boolean isWindows = false;

	private String pathSeparator = null;
	
	private String controlFileName = null;
	
	private String backupPiecesDetails = null;

	/**
	 * The Windows flag and the component manager are set before createComponent runs, because
	 * createComponent reads componentManager to get the internal path. The caught exceptions are
	 * rethrown by logError as ProcedureException, so execute reaches its end log and returns null
	 * only on success.
	 */
	public Object execute() throws ProcedureException {

		writeDebugMsgToJobLog("\n============================ Create DNFS Profile Inner Component : Start ================\n");

		try {
			
			setWindowsFlag();

			componentManager = ComponentManagerFactory.getInstance()
					.getComponentManager();

			createComponent();
		}
		catch (ComponentException e) {
			logError(e.getMessage());
		}
		catch (PropertyException e) {
			logError(e.getMessage());
		}
		catch (ProfileException e) {
			logError(e.getMessage());
		}
		catch (LockedVariableException e) {
			logError(e.getMessage());
		}

		writeDebugMsgToJobLog("\n============================ Create DNFS Profile Inner Component : End ================\n");

		return null;
	}

	private void createComponent() throws PropertyException,
			ComponentException, LockedVariableException, ProfileException,
			ProcedureException {

		writeDebugMsgToJobLog("\nCreate DNFS Component Start...");
		
		String dnfsEnitityURN = getVariableValueAsString("DNFS_ENTITY_URN");
		
		writeDebugMsgToJobLog("\n\tDNFS Component URN : " + dnfsEnitityURN);

		String profilePath = getVariableValueAsString("PROFILE_PATH");

		writeDebugMsgToJobLog("\n\tProfile Path=" + profilePath);

		String profileForBackup = getVariableValueAsString("PROFILE_FOR_BACKUP");

		writeDebugMsgToJobLog("\nProfile for backup =" + profileForBackup);

		// The step fails only when both the profile path and the entity URN are empty. Either one
		// alone is accepted.
		if (DbProvCommonUtil.isNullOrEmpty(profilePath)
				&& DbProvCommonUtil.isNullOrEmpty(dnfsEnitityURN)) {
			throw new ProcedureException("Profile path and entity urn is empty ");
		}

		// An empty PROFILE_FOR_BACKUP is replaced with "true".
		if (DbProvCommonUtil.isNullOrEmpty(profileForBackup)) {
			writeDebugMsgToJobLog("\nNo information specified about Backup. Assuming it as false");
			profileForBackup = "true";
		}

		String componentName = getVariableValueAsString("COMPONENT_NAME");

		// A missing name falls back to a generated default instance name based on "Database Config
		// Profile".
		if (DbProvCommonUtil.isNullOrEmpty(componentName)) {
			componentName = DbProvCommonUtil.getDefaultInstanceName("Database Config Profile");
		}
		
		String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");	
		String dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		
		DNFSDatabaseComponent dnfsComponent = null;
		
		try {
			// The component is looked up by the target's name and type, then filled in from job
			// variables before it is created.
			dnfsComponent = DNFSDatabaseComponent.getDNFSDatabaseComponentForTarget(getConn(), dbTargetName, dbTargetType);
			
			dnfsComponent.setComponentName(componentName);
			dnfsComponent.setComponentDesc(getVariableValueAsString("COMPONENT_DESC"));
			dnfsComponent.setComponentVer(getVariableValueAsString("COMPONENT_VER"));
			dnfsComponent.setComponentDir(profilePath);
			
			dnfsComponent.setBackupLocation(getVariableValueAsString("BACKUP_LOCATION"));
			dnfsComponent.setBackupImageType(getVariableValueAsString("BACKUP_IMAGE_TYPE"));
			dnfsComponent.setBackupImageMode(getVariableValueAsString("BACKUP_IMAGE_MODE"));
						
			dnfsComponent.setRmanImageTag(getVariableValueAsString("BACKUP_FILE_TAG"));
			
			// Must run before the two setters below, which copy the fields this call fills.
			fetchBackupInfo();
			
			dnfsComponent.setBackupPiecesInfo(backupPiecesDetails);
			dnfsComponent.setControlFileName(controlFileName);
			dnfsComponent.setScn(getVariableValueAsString("SCN"));
			dnfsComponent.setBackupTime(getVariableValueAsString("BACKUP_TIME"));
			
			URN urn = null;

			// Creation yields the URN that the host credential update, the internal path lookup
			// and the property dump all need, so those steps must follow it.
			urn = dnfsComponent.createComponent(getConn(), dnfsEnitityURN);			

			updateHostCredConfigProperty(urn);
			
			dbConfigProfileCompInternalPath = componentManager.getComponentInternalPath(urn);

			// Publishes the internal path for later steps in the job.
			setVariableValue("DB_CONFIG_PROFILE_COMP_LOC", dbConfigProfileCompInternalPath);
			
			writeDebugMsgToJobLog("\nInternal path : " + dbConfigProfileCompInternalPath);
			
			writeDebugMsgToJobLog("\nUpdated the configuration and entity properties");

			writeDebugMsgToJobLog("\nCreating the Snapshot component - Exit");

			printProperties(getComponent(urn));
		} catch (ProfileException profileException) {
			logError(profileException.getMessage());
			
		} catch (ProvAppMissingDataException prvappexception) {			
			logError(prvappexception.getMessage());
			
		} catch (SQLException se) {			
			logError(se.getMessage());
		}

		writeDebugMsgToJobLog("\n====================End createComponent========");

	}
	
	/**
	 * Fills controlFileName and backupPiecesDetails for createComponent, which reads them right
	 * after this call. Only rows that are both DATAFILE and COPY go into the list. File names
	 * carry no path, so copies at /u01/a.dbf and /u01/b.dbf give "a.dbf,b.dbf".
	 */
	private void fetchBackupInfo() throws ProcedureException {		
		String backupTag = getVariableValueAsString("BACKUP_FILE_TAG");
		String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");	
		String targetType = getVariableValueAsString("DB_TARGET_TYPE");
		String dbCredName = getVariableValueAsString("DATABASE_CREDENTIAL");
		// The return value of this call is not used.
		getVariableValueAsString("REF_NODE_SELECTED");
		String openMode = getVariableValueAsString("OPEN_MODE");
		List<String> pieces = new ArrayList<String>();
		List<BackupPieceDetailBean> backupPiecesList = null;
		try {			
			// The database connection is made with the SYSDBA credential set named here.
			EMCredentialReference dbCreedRef = RMANModelUtil.getCredentialReference(dbCredName, dbTargetName, targetType, "DBCredsSYSDBA");
			backupPiecesList = getBackupDetailListFromTag(dbTargetName, targetType, backupTag, dbCreedRef, openMode);
            
            controlFileName = getControlfileBackupDetailFromTag(dbTargetName, targetType, backupTag, dbCreedRef, openMode);
            // Backup set pieces and control file copies are skipped by the filter below, so only
            // data file image copies are listed.
            for (BackupPieceDetailBean backupBean: backupPiecesList) {
                if ("DATAFILE".equals(backupBean.getFileType()) &&
                		"COPY".equals(backupBean.getBackupType())) {
                	pieces.add(backupBean.getFileNmae());
                }
           	}            
            backupPiecesDetails = DbProvCommonUtil.implodeList(pieces, ",");
		}
		catch (EMCredentialException e) {
			logError(e.getMessage());
		} catch (SQLException e) {
			logError(e.getMessage());
		}
	}
	
	/**
	 * This method gets the backup list from the backup copy/piece views
	 * when the database is mounted, otherwise from v$backup_files.
	 * @param targetName
	 * @param targetType
	 * @param tagName
	 * @param dbCreedRef
	 * @param openMode
	 * @return
	 * @throws ProcedureException
	 */
	private List<BackupPieceDetailBean> getBackupDetailListFromTag(String targetName, String targetType, String tagName,
		      EMCredentialReference dbCreedRef, String openMode
		      ) throws ProcedureException {
		List<BackupPieceDetailBean> backupPiecesInfo = null;
		// A MOUNTED database is read through the copy and piece views. Any other mode, including
		// null, uses v$backup_files. The match ignores case.
		if ("MOUNTED".equalsIgnoreCase(openMode)) {
			backupPiecesInfo = getBackupDetailListFromView(targetName, targetType, tagName, dbCreedRef);
		} else {
			backupPiecesInfo = getBackupDetailListFromTag(targetName, targetType, tagName, dbCreedRef);			
		}
		return backupPiecesInfo;
	}
	
	 
	/**
	 * This overload picks the source by open mode in the same way as getBackupDetailListFromTag,
	 * so the control file and the data files are always read from the same kind of source.
	 */
	private String getControlfileBackupDetailFromTag(String dbTargetName, String targetType, String backupTag,
			EMCredentialReference dbCreedRef, String openMode) throws ProcedureException {
		String controlFileName = null;
		if ("MOUNTED".equalsIgnoreCase(openMode)) {
			controlFileName = getControlfileBackupDetailFromView(dbTargetName, targetType, backupTag, dbCreedRef);
		} else {
			controlFileName = getControlfileBackupDetailFromTag(dbTargetName, targetType, backupTag, dbCreedRef);			
		}
		return controlFileName;		
	}

	/**
	 * This method retrieves the backup file details
	 * from v$backup_files using the backup tag provided.
	 * The method will connect to the database and retrieve
	 * the information using JDBC.
	 * @param targetName the name of the DB
	 * @param targetType the type of the target database
	 * @param tagName the tag which will be used to identify the backup
	 * @param dbCreedRef the reference of DB credential to be used for auth
	 * @return detailed information of the backup list
	 * @throws ProcedureException if the backup list can not be retrieved
	 */
	 private List<BackupPieceDetailBean> getBackupDetailListFromTag(String targetName, String targetType, 
                                                                   String tagName,
			           EMCredentialReference dbCreedRef) throws ProcedureException {

	   RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(targetName, targetType, dbCreedRef);
	   Connection conn = null;
	   List<BackupPieceDetailBean> backupList = new ArrayList<BackupPieceDetailBean>();
	   PreparedStatement prepStmt = null;
	   ResultSet rs = null;
	      try {
	     	  conn = remoteConn.createConnection();
	          prepStmt = conn.prepareStatement(GET_BACKUP_DETAIL_FOR_TAG);
	          // The statement is new, so clearing is not required here. Index 1 is the only
	          // placeholder.
	          prepStmt.clearParameters();
	          prepStmt.setString(1, tagName);
	          rs = prepStmt.executeQuery();
	          String fname = null;	          
	        while(rs.next()){
	          fname = rs.getString("fname");	         
	          long size = rs.getLong("bytes");
	          String deviceType = rs.getString("device_type");
	          String fileType = rs.getString("file_type");
	          String backupType = rs.getString("backup_type");
	          BackupPieceDetailBean tagBean = new BackupPieceDetailBean();
	          // Only the last path element is stored. Callers compare and join these short names,
	          // not full paths.
	          tagBean.setFileNmae(RMANModelUtil.getFileNameFromPath(fname));//just the name of the file	          
	          tagBean.setSize(size);
	          tagBean.setDeviceType(deviceType);
	          tagBean.setFileType(fileType);
	          tagBean.setBackupType(backupType);
	          backupList.add(tagBean);
	         }
	}catch(EMCredentialException e){
		logError("Unable to get backup list from db, due to EMCredential Exception " + e.getMessage());
		return backupList;
	}catch(TargetException tge){
		logError("Unable to get backup list from db, due to Target exception" + tge.getMessage());
		return backupList;
	}catch(SQLException se){
		logError("\nWarning: Unable to get backup list from db, due to SQL Exception" + se.getMessage());
		return backupList;
	}finally{
		JDBCUtil.close(conn, prepStmt, rs);
	}
	  return backupList; 
	}
	 
	 /**
		 * This method retrieves the backup file details
		 * from v$backup_copy_details and v$backup_piece_details
		 * using the backup tag provided.
		 * The method will connect to the database and retrieve
		 * the information using JDBC.
		 * @param targetName the name of the DB
		 * @param targetType the type of the target database
		 * @param tagName the tag which will be used to identify the backup
		 * @param dbCreedRef the reference of DB credential to be used for auth
		 * @return detailed information of the backup list
		 * @throws ProcedureException if the backup list can not be retrieved
		 */
		private List<BackupPieceDetailBean> getBackupDetailListFromView(String targetName, String targetType, 
	                                                                   String tagName,
				           EMCredentialReference dbCreedRef) throws ProcedureException {

		   RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(targetName, targetType, dbCreedRef);
		   Connection conn = null;
		   List<BackupPieceDetailBean> backupList = new ArrayList<BackupPieceDetailBean>();
		   PreparedStatement prepStmt = null;
		   ResultSet rs = null;
		      try {
		     	  conn = remoteConn.createConnection();
		          prepStmt = conn.prepareStatement(GET_BACKUP_COPY_DETAILS_FROM_VIEW);
		          prepStmt.clearParameters();
		          prepStmt.setString(1, tagName);
		          // Both placeholders belong to the two UNION branches. Leaving the second unbound
		          // fails the query with an SQL error.
		          prepStmt.setString(2, tagName); // The PS has two ?, so needs to be set twice.
		          rs = prepStmt.executeQuery();
		          String fname = null;	          
		        while(rs.next()){
		          	fname = rs.getString("fname");	         
		          	long size = rs.getLong("bytes");
		          	String deviceType = rs.getString("device_type");
		          	String fileType = rs.getString("file_type");
		          	String backupType = rs.getString("backup_type");
		          	BackupPieceDetailBean tagBean = new BackupPieceDetailBean();
		          	tagBean.setFileNmae(RMANModelUtil.getFileNameFromPath(fname));//just the name of the file	          
		          	tagBean.setSize(size);
		          	tagBean.setDeviceType(deviceType);
		          	tagBean.setFileType(fileType);
		          	tagBean.setBackupType(backupType);
		          	backupList.add(tagBean);
		         }
		}catch(EMCredentialException e){
			logError("Unable to get backup list from db, due to EMCredential Exception " + e.getMessage());
			return backupList;
		}catch(TargetException tge){
			logError("Unable to get backup list from db, due to Target exception" + tge.getMessage());
			return backupList;
		}catch(SQLException se){
			logError("\nWarning: Unable to get backup list from db, due to SQL Exception" + se.getMessage());
			return backupList;
		}finally{
			JDBCUtil.close(conn, prepStmt, rs);
		}
		  return backupList; 
	}
	 
	/**
	 * This method retrieves the control file backup
	 * from v$backup_files using the backup tag provided.
	 * The method will connect to the database and retrieve
	 * the information using JDBC. It will return
	 * the control file name without the path.
	 * @param dbTargetName the name of the DB
	 * @param targetType the type of the target database
	 * @param backupTag the tag which will be used to identify the backup
	 * @param dbCreedRef the reference of DB credential to be used for auth
	 * @return the control file name, or null on SQL errors
	 * @throws ProcedureException if the connection can not be established
	 */
	 private String getControlfileBackupDetailFromTag(String dbTargetName, String targetType, 
			   String backupTag,
		      EMCredentialReference dbCreedRef) throws ProcedureException {	    	
	       RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(dbTargetName, targetType, dbCreedRef);
	       Connection conn = null;
	       PreparedStatement prepStmt = null;
	       ResultSet rs = null;	       
	       String fname = null;

	      try {
	         conn = remoteConn.createConnection(); 	          
	         prepStmt = conn.prepareStatement(GET_CONTROLFILE_BACKUP_DETAIL_FOR_TAG);
	         prepStmt.clearParameters();
	         prepStmt.setString(1, backupTag);
	         rs = prepStmt.executeQuery();	          
	         // When the tag has several control file backups, the last row returned wins. The
	         // query has no ORDER BY, so which row comes last depends on the database.
	         while(rs.next()){
	              //keeps the last row returned
		      fname = rs.getString("fname");		     	          	         
	         }
	      }catch(EMCredentialException e){
		   logError("Unable to get backup list from db, due to EMCredential Exception " + e.getMessage());
	      }catch(TargetException tge){
		   logError("Unable to get backup list from db, due to Target exception" + tge.getMessage());
	      }catch(SQLException se){
		   // An SQL failure here is only logged and gives a null name, unlike the credential and
		   // target errors, which throw through logError.
		   writeDebugMsgToJobLog("\nWarning: Unable to retrieve control file from db, due to SQL Exception" + se.getMessage());
		   /**
	            * Set as NULL. The calling method will take care
	            */
		   return null;
		
	        }finally{
		   JDBCUtil.close(conn, prepStmt, rs);
	        }
		// If no row matched, fname is still null when passed on for path stripping.
		return RMANModelUtil.getFileNameFromPath(fname);
       }
	 
	 /**
		 * This method retrieves the control file copy
		 * from v$backup_copy_details using the backup tag provided.
		 * The method will connect to the database and retrieve
		 * the information using JDBC. It will return
		 * the control file name without the path.
		 * @param dbTargetName the name of the DB
		 * @param targetType the type of the target database
		 * @param backupTag the tag which will be used to identify the backup
		 * @param dbCreedRef the reference of DB credential to be used for auth
		 * @return the control file name, or null on SQL errors
		 * @throws ProcedureException if the connection can not be established
		 */
		 private String getControlfileBackupDetailFromView(String dbTargetName, String targetType, 
				   String backupTag,
			      EMCredentialReference dbCreedRef) throws ProcedureException {	    	
		       RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(dbTargetName, targetType, dbCreedRef);
		       Connection conn = null;
		       PreparedStatement prepStmt = null;
		       ResultSet rs = null;	       
		       String fname = null;

		      try {
		         conn = remoteConn.createConnection(); 	          
		         prepStmt = conn.prepareStatement(GET_CONTROLFILE_BACKUP_DETAIL_FROM_VIEW);
		         prepStmt.clearParameters();
		         prepStmt.setString(1, backupTag);
		         rs = prepStmt.executeQuery();	          
		         while(rs.next()){
		              //keeps the last row returned
			      fname = rs.getString("fname");		     	          	         
		         }
		      }catch(EMCredentialException e){
			   logError("Unable to get backup list from db, due to EMCredential Exception " + e.getMessage());
		      }catch(TargetException tge){
			   logError("Unable to get backup list from db, due to Target exception" + tge.getMessage());
		      }catch(SQLException se){
			   writeDebugMsgToJobLog("\nWarning: Unable to retrieve control file from db, due to SQL Exception" + se.getMessage());
			   /**
		            * Set as NULL. The calling method will take care
		            */
			   return null;
			
		        }finally{
			   JDBCUtil.close(conn, prepStmt, rs);
		        }
			return RMANModelUtil.getFileNameFromPath(fname);
	       }
	
	private Component getComponent(URN urn)
			throws ProvAppMissingDataException, ComponentException {

		ComponentManager cmptManager = ComponentManagerFactory.getInstance()
				.getComponentManager();

		return cmptManager.getComponent(urn);
	}

	/**
	 * Dumps the entity and configuration properties as XML into the job log. Component and
	 * property errors throw through logError.
	 */
	private void printProperties(Component profCmpt) throws ProcedureException {
		try {

			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("Entity Properties of the Profile");
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("\n" + profCmpt.getEntityPropertyDictionary().toXml()
					+ "\n");
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("Configuration Properties of the Profile");
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("\n" + profCmpt.getConfigurationProperties().toXml()
					+ "\n");

		}
		catch (ComponentException e) {
			logError(e.getMessage());
		}
		catch (PropertyException e) {
			logError(e.getMessage());
		}

	}

	/**
	 * Decides the path separator from the platform ARU id of the database host: a backslash on
	 * Windows, a forward slash elsewhere. Only the first platform entry returned is used.
	 */
	private void setWindowsFlag() throws ProcedureException {
		
		writeDebugMsgToJobLog("\nSetting windows flag...");
		
		String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");	
		String dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		
		TargetManager tgtMgr = TargetManager.getInstance();
		
		TargetInstance targetInstance = null;
		
        try {
	    	targetInstance = tgtMgr.getTargetInstance(dbTargetName, dbTargetType);
	    }
	    catch (TargetException e) {
	    	logError(e.getMessage());
	    }
	    
	    List<String> host = new ArrayList<String>();
        // Only the host of this target is looked up, so the list always holds one entry.
        host.add(targetInstance.getHost());        
        List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
        if (platform == null || platform.isEmpty()) {        	
            logError("Unable to find the platform details for the given database target :" + targetInstance.getName());
        }      
        writeDebugMsgToJobLog("\n\tPlatform details of the database");
        writeDebugMsgToJobLog("\n\tPlatform name : " + platform.get(0).getName());
        writeDebugMsgToJobLog("\n\tARU ID : " + platform.get(0).getAruId());
        
        isWindows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
        
        pathSeparator = isWindows ? "\\" : "/";
        
        writeDebugMsgToJobLog("\nSetting windows flag...Completed\n");        
	}
	
	/**
	 * Writes the message to the job error log and then always throws, so callers never continue
	 * past it.
	 */
	private void logError(String msg) throws ProcedureException {
		writeErrMsgToJobLog(msg);
		throw new ProcedureException(msg);
	}
	
	/**
	 * Sets the reference host credential GUID as the 'RefHostGUID'
	 * configuration property of the component; failures are only logged.
	 */
	private void updateHostCredConfigProperty(URN urn) {
		
		try {
			ComponentManager cmptManager = ComponentManagerFactory.getInstance()
					.getComponentManager();
				
			ComponentState cs = cmptManager.getComponentState(urn);

			PropertySetter propSetter = cs.getConfigurationProperties();

			// The credential is resolved against the selected reference node as a host target,
			// using the HostCredsNormal set.
			EMCredentialReference hostCredRef = RMANModelUtil.getCredentialReference(getVariableValueAsString("REF_HOST_NORMAL_CREDS"),
					getVariableValueAsString("REF_NODE_SELECTED"), "host", "HostCredsNormal");
			
			propSetter.setFromString("RefHostGUID", hostCredRef.getReferenceGuid());
		
			cs.setConfigurationProperties(propSetter);
			
			cmptManager.updateComponent(cs, false);
		}
		catch (PropertyException e) {
			
			writeDebugMsgToJobLog("The property 'RefHostGUID' does not exist in the configuration property. " +
								  "Skipping the property...\n");

		}
		catch (EMCredentialException e) {			
			writeDebugMsgToJobLog("The property 'RefHostGUID' does not exist in the configuration property. " +
			  "Skipping the property...\n");
		}
		catch (SQLException e) {			
			writeDebugMsgToJobLog("The property 'RefHostGUID' does not exist in the configuration property. " +
			  "Skipping the property...\n");
		}
		catch (ComponentException e) {		
			writeDebugMsgToJobLog("The property 'RefHostGUID' does not exist in the configuration property. " +
			  "Skipping the property...\n");
		}
	}

}
