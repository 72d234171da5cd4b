/*
 * Validation helpers for database consolidation. Each failed check throws
 * ConsolidationValidationException with a localized message from getMessage. Repository checks
 * query the target tables through the passed connection. Database-side checks open a connection to
 * the target with named credentials through ExecutionUtils, run one dictionary query and close
 * that connection in a finally block. Reading is kept apart from judging: getters such as
 * getLogMode, getOpenMode, getDatabaseRole and getTablespacesEncryption return raw values, and the
 * matching validate methods compare them with the constants below.
 */
package oracle.sysman.emo.db.migration.consolidation.validation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func.SwLibProvisioningContext;

public class ConsValidationUtils {
	
	static ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emo.db.migration.consolidation.rsc.DBConsolidationMsg"); 
	/**
	 * Compared by exact equals with the log_mode value returned by getLogMode, so a null or any
	 * other value fails validateArchiveLogMode.
	 */
	public static final String ARCHIVELOG_MODE = "ARCHIVELOG";
	/**
	 * Compared by exact equals with v$database open_mode in validateReadWriteModeForDB; any other
	 * mode, or null when no row came back, fails.
	 */
	public static final String READWRITE_MODE = "READ WRITE";
	/**
	 * Compared by exact equals with v$database database_role in validateDatabaseRole, so every
	 * standby role and a null role fail.
	 */
	public static final String DATABASE_ROLE_PRIMARY = "PRIMARY";
	
	
	/**
	 * Checks whether target exists in repository
	 * @param targetName
	 * @param targetType
	 * @param repCon
	 * @throws ConsolidationValidationException
	 * @throws SQLException
	 */
	public static void validateTargetExistence(String targetName, 
			String targetType, Connection repCon) 
	throws ConsolidationValidationException, SQLException {
	    
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			// count(*) always yields one row, so a zero count means no target with this exact name
			// and type exists. A SQLException here is not caught and reaches the caller unwrapped.
			String query = "select count(*) as target_count from mgmt_targets " +
					"where target_name=? and target_type=?";
			pstmt = repCon.prepareStatement(query);
			pstmt.setString(1,targetName);
			pstmt.setString(2, targetType);
			rs = pstmt.executeQuery();			
			if(rs.next()){
				int targetCount = rs.getInt("target_count");
				if(targetCount == 0){
					throw new ConsolidationValidationException(getMessage("TARGET_DOES_NOT_EXISTS", targetName, targetType));
				}
			}
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
	}
	
	/**
	 * Reads the target's DataGuardStatus property from the repository, matching the property name
	 * case-insensitively. Returns null when the target has no such property and wraps any failure
	 * with the INTERNAL_ERROR prefix.
	 */
	public static String getDGStatus(String targetName, 
			String targetType, Connection repCon) 
				throws ConsolidationValidationException, SQLException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String dgstatus = null;
		try {
			String query = " SELECT a.property_value as standby from mgmt_target_properties a, mgmt_targets b where upper(a.property_name) = 'DATAGUARDSTATUS' " +
					"and a.target_guid = b.target_guid and b.target_name = ? and b.target_type = ?";
			pstmt = repCon.prepareStatement(query);
			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);
			rs = pstmt.executeQuery();
			// If several rows match, only the first is read.
			if (rs.next()) {
				dgstatus = rs.getString("standby");
			}
		} catch (Exception se) {
			throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+se.getMessage(),se);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return dgstatus;
	} 
	
	/**
	 * The log mode is read on the target database itself through getLogMode. migrationType only
	 * fills the NO_ARCHIVE message.
	 */
	public static void validateArchiveLogMode(Connection repConn,
			String targetName, String targetType, String emUser, String namedCreds, String migrationType) throws ConsolidationValidationException {
		String archiveLog = getLogMode(repConn, targetName, targetType, emUser, namedCreds);
		
		if(!ARCHIVELOG_MODE.equals(archiveLog)){
			throw new ConsolidationValidationException(ConsValidationUtils.getMessage("NO_ARCHIVE", targetName, migrationType));
		}
	}
	
	/**
	 * Returns the repository's 'Version' property for the target, found through a subquery on
	 * target_guid, or null if there is none. ConsolidationValidationException must be unchecked,
	 * because it is thrown here without a throws clause.
	 */
	public static String getDatabaseVersion(Connection repConn, String targetName, String targetType) {
		PreparedStatement statement = null;
		ResultSet rs = null;
		String version = null;
		try {
			statement = repConn.prepareStatement("select property_value from mgmt_target_properties where property_name='Version' and target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=?)");
			statement.setString(1, targetName);
			statement.setString(2, targetType);
			rs = statement.executeQuery();
			if(rs.next()){
				version = rs.getString(1);
			}
		} catch (Exception se){
			throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+se.getMessage(),se);
		} finally {
			JDBCUtil.close(statement, rs);
		}
		return version;
	}
	
	
	/**
	 * Checks for database  version 
	 * 
	 * @param conn EMConnection
	 * @param targetName
	 * @param targetType
	 * @return String
	 */
	public static String getDatabaseVersion(Connection conn, String targetName, String targetType, String propertyName) throws SQLException{
		
		String propertyVal = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null;
		
		// Unlike the other overload, this reads mgmt$target_properties and returns whatever
		// property propertyName names, not only the version.
		query = "select property_value VALUE" + " from mgmt$target_properties where target_type=?" +
		" and target_name=?  and property_name=?";
		
		try {
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			pStmt.setString(1,targetType);
			pStmt.setString(2,targetName);
			pStmt.setString(3,propertyName);
			
			rs = pStmt.executeQuery();

			// Every row is read and the last value kept, so with several matches the result
			// follows row order. No rows leaves null.
			while(rs.next()){
				propertyVal = rs.getString(1);
			}
		} catch (Exception se) {
			// Although SQLException is declared, every exception is caught here and rethrown as a
			// validation exception with the INTERNAL_ERROR prefix.
			throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+se.getMessage(),se);
		} finally {
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}
		return propertyVal;
	}
	
	/**
	 * Validate database to be in ReadWrite mode
	 * @param repConn Repository connection
	 * @param targetName    Database target
	 * @param targetType    Target type 
	 * @param emUser        EM user 
	 * @param namedCreds    DB Named creds for connecting to DB
	 * @throws ConsolidationValidationException
	 */
	public static void validateReadWriteModeForDB(Connection repConn, String targetName,
			String targetType, String emUser, String namedCreds)  throws ConsolidationValidationException{
		// A null open mode also fails, because equals on the constant is false for null.
		String openMode = getOpenMode(repConn, targetName, targetType, emUser, namedCreds);
		
		if(!READWRITE_MODE.equals(openMode)){
			throw new ConsolidationValidationException(ConsValidationUtils.getMessage("NO_READWRITE"));
		}
	}
	
	/**
	 * Returns V$DATABASE open_mode
	 * @param repConn Repository connection
	 * @param targetName Database target
	 * @param targetType Target type
	 * @param emUser EM user
	 * @param namedCreds Database named creds
	 * @return Database open mode
	 * @throws ConsolidationValidationException
	 */
	public static String getOpenMode(Connection repConn, String targetName, String targetType, String emUser, String namedCreds)throws ConsolidationValidationException {
		
		Statement statement=null;
		ResultSet rs = null;
		String openMode=null;        //To hold the open_mode
		Connection conn = null;
		
		try {
			// The connection used to resolve the target comes from the execution context and
			// replaces the repConn argument before it is used.
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
			conn = ExecutionUtils.getTargetConnection(repConn, targetName, targetType, namedCreds, emUser);
			statement = conn.createStatement();
			// Only the first row is read, and the value stays null if no row comes back.
			rs = statement.executeQuery("\nSELECT open_mode FROM v$database \n");
			if(rs.next()) {
				openMode=rs.getString("open_mode");
			}
		} catch(Exception se) { 
			throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+se.getMessage(),se);
		} finally{
			JDBCUtil.close(statement, rs );
			// Only the target connection is closed here. The execution context's repository
			// connection is left open.
			JDBCUtil.close(conn);
		}
		return openMode;
	}
	
	/**
	 * Checks whether the DB is standby or not
	 * @param targetName
	 * @param targetType
	 * @param repCon
	 * @return true if DataGuard status is 'physical standby' or 'logical standby' 
	 * @throws ConsolidationValidationException
	 */

	public static boolean isStandByDB(String targetName, 
			String targetType, Connection repCon) 
				throws ConsolidationValidationException {
		boolean isStandby = false;

		try {
			String dgStatus = getDGStatus(targetName, targetType, repCon);
			// A null or blank status means not a standby. The comparison trims and ignores case,
			// so ' Physical Standby ' counts as a standby and 'Primary' does not.
			if(dgStatus != null && !dgStatus.trim().equals("")) {
				if(  (dgStatus.trim().equalsIgnoreCase("physical standby")) ||
					 (dgStatus.trim().equalsIgnoreCase("logical standby")) ) {
					isStandby = true;
				}
			}
		} catch( Exception e ) {
			throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+e.getMessage(),e);
		}
		return isStandby;
	}
	
	/**
	 * A null reference and any reference not of the by-name type count as global. Only a by-name
	 * reference whose credential scope differs from CRED_SCOPE_GLOBAL yields false. Lookup
	 * failures are thrown as INTERNAL_ERROR, not returned.
	 */
	public static boolean isGlobalCred(EMCredentialReference emCredRef) {
		
		EMCredentialReference.CredReferenceType credRefType = null;
		EMCredentialReferenceForCredName emCredRefForName = null;
		boolean isGlobal = true;
		if (emCredRef != null) {
			try{
				credRefType = emCredRef.getCredReferenceType();
				if(credRefType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
					emCredRefForName = (EMCredentialReferenceForCredName)emCredRef;
					if (!emCredRefForName.getCredentialInfo().getCredScope().equals(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)) {
						isGlobal = false;
					}
				}
				
			} catch (Exception e) {
				isGlobal = false;
				throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+e.getMessage(),e);
			}
		}
		return isGlobal;
	}
	
	/**
	 * Retrieves the database log_mode value
	 * @param repConn
	 * @param targetName
	 * @param targetType
	 * @param emUser
	 * @param namedCreds
	 * @return String
	 * @throws ConsolidationValidationException
	 */
	public static String getLogMode(Connection repConn, String targetName,
			String targetType, String emUser, String namedCreds)
	throws ConsolidationValidationException {
		Statement statement=null;
		ResultSet rs = null;
		String logMode = null;
		Connection conn = null;
		
		try {
			// As in getOpenMode, the repository connection comes from the execution context, and
			// only the target connection is closed afterwards.
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
			conn = ExecutionUtils.getTargetConnection(repConn, targetName, targetType, namedCreds, emUser);
			statement = conn.createStatement();
			rs = statement.executeQuery("\nSELECT log_mode FROM v$database \n");
			if (rs.next()) {
				logMode=rs.getString("log_mode");
			}
		} catch(Exception se) { 
            throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+se.getMessage(),se);
		} finally{
			JDBCUtil.close(statement, rs );
			JDBCUtil.close(conn);
		}
		return logMode;
	}
	
	public static String getCharSet(Connection repConn,
			String targetName, String targetType, String emUser, String namedCreds)
	throws ConsolidationValidationException {
		Statement statement=null;
		ResultSet rs = null;
		// The string starts with the separator, and each non-empty trimmed value appends itself
		// plus another separator. Two rows A and B give '|A|B|', and no rows leave just '|'.
		String charsetval = "|";
		Connection conn = null;
		try {
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
			conn = ExecutionUtils.getTargetConnection(repConn, targetName, targetType, namedCreds, emUser);
			statement = conn.createStatement();
			// Ordering by value puts the two sets in alphabetical order. Two databases with the
			// same pair therefore give equal strings even if the sets are swapped between the two
			// parameters.
			rs = statement.executeQuery("\nSELECT value from nls_database_parameters where parameter in ('NLS_CHARACTERSET', 'NLS_NCHAR_CHARACTERSET') ORDER BY 1 \n");
			while (rs.next()) {
				String propVal = rs.getString(1);
				if (propVal != null && !propVal.equals("")) {
					charsetval = charsetval + propVal.trim() + "|" ;
				}
			}
		} catch(Exception se) { 
            throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+se.getMessage(),se);
		} finally{
			JDBCUtil.close(statement, rs );
			JDBCUtil.close(conn);
		}
		return charsetval;
	}

	
	/**
	 * To check validity of SPA task name 
	 * @param targetName
	 * @param targetType
	 * @param emUser
	 * @param namedCreds
	 * @throws ConsolidationValidationException
	 */
	public static void validateSpaTaskName(Connection repConn,
			String targetName, String targetType, String emUser, String namedCreds,String taskName)
	throws ConsolidationValidationException {
		PreparedStatement statement=null;
		boolean doesTaskExist = false;
		ResultSet rs = null;
		String spaTask = null;
		Connection conn = null;
		
		try {
			// The query runs as the credential's database user, so user_advisor_tasks covers only
			// tasks owned by that user.
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
			conn = ExecutionUtils.getTargetConnection(repConn, targetName, targetType, namedCreds, emUser);
			// The match is on upper(task_name) against the upper-cased bound value, so an existing
			// task is found whatever case the name is given in.
			statement = conn.prepareStatement("select task_name from user_advisor_tasks where upper(task_name) = upper(?) and upper(advisor_name) = 'SQL PERFORMANCE ANALYZER'");
			statement.setString(1,taskName);
			rs = statement.executeQuery();
			if (rs.next()) {
				spaTask = rs.getString("task_name");
				if(!isEmpty(spaTask)){
					doesTaskExist = true;
				}	
			}
		} catch(Exception se) {
            throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+se.getMessage(),se);
		} finally{
			JDBCUtil.close( statement, rs );
			JDBCUtil.close(conn);
		}	
		// This check sits after the finally block, so resources are already closed and the catch
		// above cannot rewrap the exception as INTERNAL_ERROR. The method passes only when the
		// name is unused.
		if (doesTaskExist) {			
			//If a SPA task with this name already exists, throw validation exception
			throw new ConsolidationValidationException(getMessage("INVALID_SPA_TASK",taskName));
		}
	}	
	
	
	public static void validateSWLib() throws ConsolidationValidationException, SQLException{
		SwLibProvisioningContext ctx = null;
		EMConnection conn = null;
		StorageManager smgr = null;
		boolean configured = false;
		
		// Each of the three stages below reports its own failure as SWLIB_NOT_CONFIGURED_DETERMINE
		// plus the cause. That marks the case where the state could not be determined, unlike
		// SWLIB_NOT_CONFIGURED at the end, where the check ran and returned false.
		try{
			conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		}catch( SQLException sqe ) {
			throw new ConsolidationValidationException(getMessage("SWLIB_NOT_CONFIGURED_DETERMINE" ) + " " + sqe.getMessage(),sqe);
		}catch( Exception se ) {
			throw new ConsolidationValidationException(getMessage("SWLIB_NOT_CONFIGURED_DETERMINE") + " " + se.getMessage(),se);
		}
		
		try {
			ctx = new SwLibProvisioningContext(conn);
			// The context built on the repository connection is set on ProvisioningRequest before
			// the storage manager is fetched, and it stays set after the method returns.
			ProvisioningRequest.setContext(ctx);
		} catch( Exception e ) {
			throw new ConsolidationValidationException(getMessage("SWLIB_NOT_CONFIGURED_DETERMINE") + " " + e.getMessage(),e);        
		}
		
		
		try {
			smgr = StorageManagerFactory.getInstance().getStorageManager();
			configured = smgr.isWriteableStorageConfigured();
		}catch( StorageException se ) {
			throw new ConsolidationValidationException(getMessage("SWLIB_NOT_CONFIGURED_DETERMINE") + " " + se.getMessage(),se);        
		}catch( Exception e ){
			throw new ConsolidationValidationException(getMessage("SWLIB_NOT_CONFIGURED_DETERMINE") + " " + e.getMessage(),e);                
		}
		
		if( !configured ) {
			throw new ConsolidationValidationException(getMessage("SWLIB_NOT_CONFIGURED") );
		}
	}
	
	/**
	 * Fails with NO_STANDBY when isStandByDB reports a physical or logical standby.
	 */
	public static void validateStandbySource(String targetName,
			String targetType, Connection repCon)
			throws ConsolidationValidationException {
		try {
			boolean isStandby = isStandByDB(targetName, targetType, repCon);
			if(isStandby){
				throw new ConsolidationValidationException(getMessage("NO_STANDBY"));
			}
		} catch (ConsolidationValidationException e) {
			throw e;
		} catch (Exception e) {

			throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+e.getMessage(),e);
		}
		
	}
	
	
	/**
	 * Validates Source Host Credentials
	 * 
	 * @param hostName
	 * @param credName
	 * @param user
	 */
	 public static void validateSourceHostCredentials(String hostName, String credName, String user){
		      // A null or empty name fails at once, as decided by ExecutionUtils.isEmpty.
		      if (isEmpty(credName)) {
		          throw new ConsolidationValidationException(getMessage("SOURCE_DB_HOST_CRED_EMPTY"));
		      } else {
		    	  // The credential is looked up first, so an unknown name fails with the
		    	  // credential store's message before any host test. The lookup is repeated below
		    	  // to get the reference used for testing.
		    	  checkCredsExistence(credName, user);
		    	  try {
		    		  TestHostCredential hostValidator = new TestHostCredential();
		    		  EMCredentialReference hostCreds = ExecutionUtils.retrieveNamedCreds(credName, user);
		    		  EMTestResult result = hostValidator.testCredential(hostName, "host", hostCreds.getCredential());
		    		  // Any non-zero exit code from testing the credential against the host is
		    		  // treated as invalid credentials.
		    		  if(result.getExitCode() != 0){
		    			  throw new ConsolidationValidationException(getMessage("SOURCE_DB_HOST_CRED_INVALID"));
		    		  }
		    	  } catch (EMCredentialException ex) {
				     throw new ConsolidationValidationException(ex.getMessage());
				  }
		      
		      }
	  }
	 
	 public static void validateSourceDBCredentials(String credName, String user ){
		 // A null move type makes the three-argument overload skip the global-scope check.
		 validateSourceDBCredentials(credName, user, null);
	 }
	 
	 /**
	  * Validates source database credentials. For RMAN clone and online
	  * Data Guard moves the credential must be global.
	  * 
	  * @param credName
	  *            Database Credential
	  * @param user
	  */
	 public static void validateSourceDBCredentials(String credName, String user, String moveType ){
		      if (isEmpty(credName)) {
		          throw new ConsolidationValidationException(getMessage("SOURCE_DB_SYS_CRED_EMPTY"));
		      } else {
		    	  EMCredentialReference reference = checkCredsExistence(credName, user);
		    	  // The scope rule applies only to RMAN_CLONE and ONLINE_DATAGUARD. With any other
		    	  // move type, or a null reference, a credential that was found passes.
		    	  if(reference != null && !isEmpty(moveType)){
		    		  if("RMAN_CLONE".equals(moveType) || "ONLINE_DATAGUARD".equals(moveType)){
		    			  boolean isGlobalCred = ConsValidationUtils.isGlobalCred(reference);
		    			  if( !isGlobalCred ){
		    				  throw new ConsolidationValidationException(getMessage("CRED_NOT_GLOBAL", credName));
		    			  }
		    		  }
		    	  }
		      }
	  }
	
	 
	 /**
	  * Checks for RAC prefix length
	  * 
	  * @param prefix
	  */
	 public static void validateRACPrefix(String prefix){
		 // Null passes, and the limit is on the trimmed length. ' ABCDEFGHI ' (nine characters
		 // after trimming) fails, while an eight-character prefix with surrounding spaces passes.
		 if (null != prefix && prefix.trim().length() > 8) {
			 throw new ConsolidationValidationException(getMessage("RAC_PREFIX_INVALID"));
		 }
	 }
	 
	 /**
	  * Turns a lookup failure into a validation exception that carries the store's message without
	  * the INTERNAL_ERROR prefix. Returns the reference for callers that need it.
	  */
	 private static EMCredentialReference checkCredsExistence(String credName, String user)  {
		 EMCredentialReference reference = null;
		 try {
			reference = ExecutionUtils.retrieveNamedCreds(credName, user);
		} catch (EMCredentialException e) {
				throw new ConsolidationValidationException(e.getMessage());
		}
		 return reference;
	 }
	 
	 private static boolean isEmpty(Object object) {
		 return ExecutionUtils.isEmpty(object);
	 }
	 

	 /**
	  * The bundle is reloaded for the current execution context's locale on every call and kept
	  * in a local variable, so messages follow the caller's locale rather than the default
	  * one used at class load.
	  */
	 public static String getMessage(String key, Object... params) {
		 // When called with only a key, params is an empty array, not null. The text therefore
		 // still goes through MessageFormat.format, where single quotes act as quote characters.
		 Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		 ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emo.db.migration.consolidation.rsc.DBConsolidationMsg", locale);
		 if (params == null) {
			 return bundle.getString(key);
		 } else {
			 return MessageFormat.format(bundle.getString(key), params);
		 }
	 }
	 
	 /**
	  * Validate host credentials of the destination host
	  * @param hostName
	  * @param destHostCred
	  * @param emUser
	  */
	 public static void validateDestHostCredentials(String hostName, String destHostCred, String emUser){
	    // Follows the same sequence as validateSourceHostCredentials (empty check, existence
	    // lookup, host test on exit code) with the destination message keys.
	    if (isEmpty(destHostCred)) {
	          throw new ConsolidationValidationException(getMessage("DEST_DB_HOST_CRED_EMPTY"));
	    } else {
	       checkCredsExistence(destHostCred, emUser);
	       try {
	    	   TestHostCredential hostValidator = new TestHostCredential();
	    	   EMCredentialReference hostCreds = ExecutionUtils.retrieveNamedCreds(destHostCred, emUser);
	    	   EMTestResult result = hostValidator.testCredential(hostName, "host", hostCreds.getCredential());
	    	   if(result.getExitCode() != 0){
	    		   throw new ConsolidationValidationException(getMessage("DEST_DB_HOST_CRED_INVALID"));
	    	   }
	       } catch (EMCredentialException ex) {
          		throw new ConsolidationValidationException(ex.getMessage());
	       }

	    }
	 }
	 
	 
	 
	 /**
	  * Rejects the pre-downtime execution mode for RMAN clone consolidation
	  * 
	  * @param data
	  */
	 public static void validateExecutionMode(	ConsolidationData data){
		 // Both conditions must hold. PRE_DOWNTIME with another consolidation type passes, and so
		 // does RMAN_CLONE in another mode. data and its config data must be non-null.
		 if("PRE_DOWNTIME".equals(data.getConfigData().getExecutionMode()) &&
			"RMAN_CLONE".equals(data.getConsolidationType())){
			  throw new ConsolidationValidationException(getMessage("INVALID_EXECUTION_MODE", data.getConfigData().getExecutionMode(), data.getConsolidationType()));
		  }
	 }
	 
	 
	 public static void validateStorageType(OnlineDestinationData data) throws ConsolidationValidationException{
		String storageType =  data.getDatabaseStorageType();
		// Checks run in order, so an empty type is reported before an unknown one. Only
		// ASM_STORAGE and FILE_SYSTEM are accepted, compared case-sensitively.
		if (isEmpty(storageType)) {
			throw new ConsolidationValidationException(ConsValidationUtils.getMessage("EMPTY_STORAGE_TYPE"));
		}
		if(("ASM_STORAGE".equals(storageType) ||
			"FILE_SYSTEM".equals(data.getDatabaseStorageType())) == false){
			throw new ConsolidationValidationException(ConsValidationUtils.getMessage("INVALID_STORAGE_TYPE", storageType));
		}
		//For ASM storage type, database area and fast recovery area should be provided
		if("ASM_STORAGE".equals(storageType)){
			// The database area is checked before the fast recovery area, so if both are missing
			// only EMPTY_DATABASE_AREA is reported. FILE_SYSTEM needs neither.
			if(isEmpty(data.getDestDatabaseArea())){
				throw new ConsolidationValidationException(ConsValidationUtils.getMessage("EMPTY_DATABASE_AREA"));
			} else if (isEmpty(data.getDestFastRecoveryArea())){
				throw new ConsolidationValidationException(ConsValidationUtils.getMessage("EMPTY_FAST_RECOVERY_AREA"));
			}
		}
	 }
	 
	 
	 /**
	  * Only checks that the ASM credential name is given and can be found. It is not tested
	  * against a host or instance here.
	  */
	 public static void validateASMCreds(String asmCredName, String emUser){
		 if (isEmpty(asmCredName)) {
			throw new ConsolidationValidationException(ConsValidationUtils.getMessage("ASM_CRED_EMPTY"));
		}
		checkCredsExistence(asmCredName, emUser);
	 }
	 
	 public static void validateSourceConnection(Connection repoCon , String targetName,
			 String targetType, String namedCreds, String emUser){
		EMConnection connection = null;
		try{
			// Success means only that a connection could be opened. It is closed again in finally
			// and nothing is queried. A failure reports the target and credential name along with
			// the cause.
			connection = ExecutionUtils.getTargetConnection(repoCon, targetName, targetType, namedCreds, emUser);
		}catch(Exception e) {
			throw new ConsolidationValidationException( getMessage("ERROR_CONNECTION_SOURCE_DB",
					targetName, namedCreds)+ ": " + e.getMessage());
		}
		finally {
			JDBCUtil.close(connection);
		}
	 }
	 
	 
	/**
	 * Checks that the SQL tuning set exists and is owned by the credential's database user
	 * @param repoCon
	 * @param targetName
	 * @param targetType
	 * @param namedCreds
	 * @param emUser
	 * @param sqlTuningSet
	 */
	 public static void validateSqlTuningSetName(Connection repoCon , String targetName,
			 String targetType, String namedCreds, String emUser, String sqlTuningSet){
		EMConnection connection = null;
		PreparedStatement statement=null;
		ResultSet rs = null;
		EMCredentialReference emCredRef = null;
		String dbUser = null;
		try {
			// The owner to match is the credential's target user name, read before connecting. A
			// null user name makes toUpperCase throw, which is reported as INTERNAL_ERROR.
			emCredRef =  ExecutionUtils.retrieveNamedCreds(namedCreds, emUser);
			EMCredential emc = emCredRef.getCredential();
			dbUser = emc.getTargetUsername();
		
			connection = ExecutionUtils.getTargetConnection(repoCon, targetName, targetType, namedCreds, emUser);
			// name is bound exactly as given while owner is upper-cased, so the tuning set name
			// must match its stored case.
			statement = connection.prepareStatement("SELECT count(*) as count FROM dba_sqlset where name=? and owner=?");
			statement.setString(1, sqlTuningSet);
			statement.setString(2, dbUser.toUpperCase());
			rs = statement.executeQuery();
			if (rs.next()) {
				int count = rs.getInt("count");
				if (count == 0) {
					//If tuning set is invalid
					throw new ConsolidationValidationException(getMessage("INVALID_TUNING_SET",sqlTuningSet,dbUser));
				}	
			}
		} catch (ConsolidationValidationException e) { 
			// Rethrown unchanged so that INVALID_TUNING_SET is not rewrapped as INTERNAL_ERROR by
			// the general catch below.
			throw e;
		} catch(Exception e) { 
			throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR")+": "+e.getMessage());
		} finally {
			JDBCUtil.close(statement, rs );
			JDBCUtil.close(connection);
		}
	 }
	 
	 /**
	  * Validates existence of database user provided in REMAP task
	  * 
	  * @param targetName
	  * @param targetType
	  * @param emUser
	  * @param namedCreds
	  * @param dbUserName
	  * @throws ConsolidationValidationException
	  */
	 public static void validateDbUser(String targetName, String targetType, String emUser, String namedCreds, String dbUserName)  throws ConsolidationValidationException{
		    PreparedStatement statement=null;
			ResultSet rs = null;
			int userCount = 0;
			Connection repConn = null;
			Connection conn = null;
			try {
				repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
				conn = ExecutionUtils.getTargetConnection(repConn, targetName, targetType, namedCreds, emUser);
		      
				// USERNAME is compared exactly, so a lower-case name does not match a user stored
				// in upper case.
				statement = conn.prepareStatement("select count(1) as USER_COUNT from ALL_USERS where USERNAME=?");
				statement.setString(1, dbUserName);
				rs = statement.executeQuery();
				if (rs.next()) {
					userCount = rs.getInt("USER_COUNT");
				}
			} catch(SQLException e) { 
				throw new ConsolidationValidationException(
						getMessage("INTERNAL_ERROR")+"  : "+e.getMessage());
			} catch(Exception se) { 
				throw new ConsolidationValidationException(
						getMessage("INTERNAL_ERROR")+"  : "+se.getMessage(),se);
			} finally{
				JDBCUtil.close(statement, rs );
				JDBCUtil.close(conn);
				JDBCUtil.close(repConn);
			}
			
			// This check runs after the resources are closed. A count of zero, including the
			// initial zero when no row came back, means the user is missing.
			if (userCount == 0) {
				//If the database user is not present
				throw new ConsolidationValidationException(getMessage("REMAP_SCHEMA_DOES_NOT_EXIST_ERROR", dbUserName));
			}

		}
	 
	 /**
	  * Validate SYSDBA credentials
	  * @param targetName
	  * @param targetType
	  * @param emUser
	  * @param namedCreds
	  * @throws ConsolidationValidationException
	  */
	 public static void validateSysdbaCred(String targetName, String targetType, String emUser, String namedCreds)throws ConsolidationValidationException  {
		 
		 PreparedStatement statement=null;
		 ResultSet rs = null;
		 int sysdbaCount = 0;
		 Connection repConn = null;
		 Connection conn = null;

		 try {
			 repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
			 conn = ExecutionUtils.getNewTargetDBConnection(repConn, targetName, targetType, namedCreds, emUser, false);

			 if (null == conn) {
				 throw new ConsolidationValidationException(getMessage("SYSDBA_USER_NOT_VALID_ERROR", namedCreds));
			 }
			 
			 // USER is this session's user, so the count is 1 only when the credential's own user
			 // is listed in the password file with SYSDBA granted, and 0 otherwise.
			 statement = conn.prepareStatement("SELECT count(USERNAME) as count FROM V$PWFILE_USERS PU WHERE PU.SYSDBA='TRUE' AND PU.USERNAME = USER");
			 rs = statement.executeQuery();
			 if (rs.next()) {
				 sysdbaCount = rs.getInt("count");
			 }
			 
		 } catch(Exception e) { 
			 
			 // An error message containing ORA-01017 is reported as invalid database credentials
			 // for the target. Every other failure keeps its own message after INTERNAL_ERROR.
			 if ( e.getMessage() != null && e.getMessage().contains("ORA-01017") ) {
					 
					 throw new ConsolidationValidationException(getMessage("INVALID_DB_CREDS", targetName) );
			 }
			 throw new ConsolidationValidationException(getMessage("INTERNAL_ERROR") + " - " + e.getMessage());


	 	 } finally{
	 		JDBCUtil.close(statement, rs );
	 		JDBCUtil.close(conn);
		 	JDBCUtil.close(repConn);
		 }
		 // This check runs after cleanup. Zero means the session connected but its user is not a
		 // SYSDBA password-file user.
		 if (sysdbaCount == 0) {


			 //If the named credential is not SYSDBA
			 throw new ConsolidationValidationException(getMessage("SYSDBA_USER_NOT_VALID_ERROR", namedCreds));
		 }
		 

	 }

	 /**
	  * Passes only when v$database reports exactly PRIMARY. A null role from an empty result also
	  * fails, and migrationType only fills the message.
	  */
	 public static void validateDatabaseRole(String targetName, String targetType, String emUser, String namedCreds, String migrationType) throws ConsolidationValidationException {
		 String databaseRole = getDatabaseRole(targetName, targetType, emUser, namedCreds);
		 if(!DATABASE_ROLE_PRIMARY.equals(databaseRole)){
			 throw new ConsolidationValidationException(ConsValidationUtils.getMessage("NO_PRIMARY_DATABASE", targetName, migrationType));
		 }
	 }

	 public static String getDatabaseRole(String targetName, String targetType, String emUser, String namedCreds)
	 throws ConsolidationValidationException {
		 PreparedStatement preparedStatement=null;
		 ResultSet rs = null;
		 String databaseRole = null;
		 Connection repConn = null;
		 Connection conn = null;

		 try {
			 // This method takes no repository connection argument and always resolves the target
			 // through the execution context's connection.
			 repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
			 conn = ExecutionUtils.getTargetConnection(repConn, targetName, targetType, namedCreds, emUser);
			 //To connect to the database
			 
			 preparedStatement = conn.prepareStatement("SELECT database_role FROM v$database");
				rs = preparedStatement.executeQuery();
				if (rs.next()) {
					//To retrieve database_role
					databaseRole=rs.getString("database_role");
				}
			} catch(Exception se) { 
				throw new ConsolidationValidationException(
						getMessage("INTERNAL_ERROR")+": "+se.getMessage(),se);
			} finally{
				JDBCUtil.close(preparedStatement, rs );
				JDBCUtil.close(conn);
			}
			return databaseRole;
	 }

	 /**
	  * The check fails at the first tablespace flagged YES, and the message names the target, not
	  * the tablespace. An empty map passes.
	  */
	 public static void validateEncryptedTablespaces(String targetName, String targetType, String emUser, String namedCreds, String migrationType) throws ConsolidationValidationException {
		 Map<String, String> tablespacesEncryptionMap = getTablespacesEncryption(targetName, targetType, emUser, namedCreds);
		 if(!ExecutionUtils.isEmpty(tablespacesEncryptionMap)){
			 for(Map.Entry<String, String> tablespaceEntry : tablespacesEncryptionMap.entrySet()){
				 if("YES".equals(tablespaceEntry.getValue())){
					 throw new ConsolidationValidationException(ConsValidationUtils.getMessage("ERROR_ENCRYPTED_TABLESPACE", targetName, migrationType));
				 }
			 }
		 }
	}
	 
	 public static Map<String, String> getTablespacesEncryption(String targetName, String targetType, String emUser, String namedCreds) throws ConsolidationValidationException {
		 Map<String, String> tablespaceEncryptionMap = new HashMap<>();
		 PreparedStatement preparedStatement=null;
		 ResultSet rs = null;
		 Connection repConn = null;
		 Connection conn = null;

		 try {
			 repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
			 conn = ExecutionUtils.getTargetConnection(repConn, targetName, targetType, namedCreds, emUser);
			 //To connect to the database
			 
			 preparedStatement = conn.prepareStatement("SELECT tablespace_name, encrypted from dba_tablespaces where tablespace_name not in('SYSTEM', 'SYSAUX','UNDOTBS1', 'TEMP')");
				rs = preparedStatement.executeQuery();
				while (rs.next()) {
					// Keyed by tablespace name. A HashMap has no fixed order, so which encrypted
					// entry validateEncryptedTablespaces meets first is unspecified, but the
					// outcome is the same.
					tablespaceEncryptionMap.put(rs.getString("tablespace_name"), rs.getString("encrypted"));
				}
			} catch(Exception se) { 
				throw new ConsolidationValidationException(
						getMessage("INTERNAL_ERROR")+": "+se.getMessage(),se);
			} finally{
				JDBCUtil.close(preparedStatement, rs );
				JDBCUtil.close(conn);
			}
			return tablespaceEncryptionMap;
	 }

}
