/*
 * Builds the object list of an SBRM worklist for one database target, using a map of string
 * properties and the management repository. buildObjectsList drives the flow: it calls
 * buildDBObjectName, and only when that returns an object and BACKUP_OH_PROP is "YES" (any case)
 * does it copy the database's Oracle home into the same map and call buildOHFileList.
 * buildOHFileList returns nothing for a home already recorded against the same host in the
 * backed-up map. The property map is shared with the caller and is written to, not only read. The
 * file also supplies a group-member query and a lookup of the backup client host name.
 */
package oracle.sysman.sbrm.impl.parser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.sbrm.impl.parser.generated.BackupFilesType;
import oracle.sysman.sbrm.impl.parser.generated.DBCredentialsTypeImpl;
import oracle.sysman.sbrm.impl.parser.generated.DBHostCredentialsType;
import oracle.sysman.sbrm.impl.parser.generated.DBHostCredentialsTypeImpl;
import oracle.sysman.sbrm.impl.parser.generated.DatabaseTypeImpl;
import oracle.sysman.sbrm.impl.parser.generated.EMCredentialsTypeImpl;
import oracle.sysman.sbrm.impl.parser.generated.FileListType;
import oracle.sysman.sbrm.impl.parser.generated.HostCredentialsTypeImpl;
import oracle.sysman.sbrm.impl.parser.generated.HostType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectFactory;
import oracle.sysman.sbrm.impl.parser.generated.ObjectListType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectNameType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectNameTypeImpl;
import oracle.sysman.sbrm.impl.parser.generated.ScopeTypeImpl;

public class SBRMParserUtil {

	//Target type constants

	public final static String GROUP_TARGET_TYPE = "composite";
	public final static String SYSTEM_TARGET_TYPE = "generic_system";
	public final static String DATABASE_TARGET_TYPE = "oracle_database";
	public final static String RAC_TARGET_TYPE = "rac_database";

	
	/**
	 * Used both by isSupportedVersion and as a literal inside the SQL strings, so changing it
	 * moves both version checks together.
	 */
	public final static String SBRM_SUPPORTED_VERSION = "10.2"; /*Minimum supported version*/
	public final static String BACKUP_OH_DEFAULT_ANNOTATION = "_OHbackup";
	public final static String OBJECT_NAME_FILELIST_TYPE = "filelist";
	
	public final static String EXECUTION_MODE_SEQUENTIAL = "sequential";	
	public static final String BACKUP_SCOPE_WHOLE_DB = "wholeDB";
	public static final String BACKUP_SCOPE_RECOVERY_FILES = "recoverFilesOnDisk";
	public static final String BACKUP_SCOPE_ARCHIVELOG = "archivelog";
	public static final String DB_BACKUP_TAG = "dbBackupTag";
	public static final String PASSWORD = "password";
	/**
	 * A single space that stands in for a null or empty SID, database name, Oracle home or connect
	 * string, so those fields always hold a non-empty value once the repository has been read.
	 */
	public final static String NON_EMPTY_STRING_DEFAULT_VALUE = " ";
	
	//Queries
	
	public final static String GET_OSB_CLIENT_HOST_NAME ="select ob.ob_client_host from mgmt_targets t, mgmt_ob_admin_client_db ob where t.target_name = ? and t.target_guid = ob.ob_target_guid";
	public final static String GET_DETAIL_DB_LIST_TARGET_CONTEXT = "select t.TARGET_GUID, t.TARGET_NAME, h.PROPERTY_VALUE VERSION, t.TARGET_TYPE, t.TIMEZONE_REGION, t.DISPLAY_NAME, "+
												"t.TYPE_DISPLAY_NAME, t.HOST_NAME, t.EMD_URL, t.TYPE_META_VER, NVL(a.current_status, -1) CUR_STATUS "+
												"from mgmt_flat_target_assoc f, mgmt_targets g, mgmt_targets t, mgmt_current_availability a, mgmt_target_properties h "+
												"where f.is_membership=1 and upper(g.target_name)=upper(?) and upper(g.target_type)=upper(?) and "+
												"(t.target_type='oracle_database' OR t.target_type='rac_database') and "+
												"t.target_guid not in (select member_target_guid from mgmt$rac_memberships where "+
												"composite_target_guid in "+
												"(select assoc_target_guid from mgmt_flat_target_assoc where is_membership=1 and "+
												"source_target_guid=(select target_guid from mgmt_targets where target_name=? and  target_type=?))) and "+
												"h.property_name='Version' and lpad(regexp_substr(h.property_value,'[0-9]+',1,1),5,'0')||'.'||"+
												"lpad(nvl(regexp_substr(h.property_value,'[0-9]+',1,2),'0'),5,'0')>="+
												"lpad(regexp_substr('"+SBRMParserUtil.SBRM_SUPPORTED_VERSION+"','[0-9]+',1,1),5,'0')||'.'||"+
												"lpad(nvl(regexp_substr('"+SBRMParserUtil.SBRM_SUPPORTED_VERSION+"','[0-9]+',1,2),'0'),5,'0') and "+
												"f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid and "+
												"f.assoc_target_guid=h.target_guid and a.target_guid=h.target_guid";

	
	/**
	 * Column labels of that query; VERSION and CUR_STATUS are aliases, and CUR_STATUS is -1 when
	 * the target has no availability row.
	 */
	public final static String TARGET_NAME = "TARGET_NAME";
	public final static String TARGET_TYPE = "TARGET_TYPE";
	public final static String DISPLAY_NAME = "DISPLAY_NAME";
	public final static String TYPE_DISPLAY_NAME = "TYPE_DISPLAY_NAME";
	public final static String HOST_NAME = "HOST_NAME";
	public final static String EMD_URL = "EMD_URL";
	public final static String TYPE_META_VER = "TYPE_META_VER";
	public final static String VERSION = "VERSION";
	public final static String TARGET_GUID = "TARGET_GUID";
	public final static String TIMEZONE_REGION = "TIMEZONE_REGION";
	public final static String CUR_STATUS = "CUR_STATUS";
	
	//Object properties

	
	public static String TARGET_NAME_PROP = "TARGET_NAME_PROP";
	public static String TARGET_TYPE_PROP = "TARGET_TYPE_PROP";
	public static String DB_GUID_PROP = "DB_GUID_PROP";
	public static String DB_HOST_GUID_PROP = "DB_HOST_GUID_PROP";
	public static String SCOPE_TYPE_PROP = "SCOPE_TYPE_PROP";
	public static String SCOPE_VALUE_PROP = "SCOPE_VALUE_PROP";
	public static String HOST_NAME_PROP = "HOST_NAME_PROP";
	public static String ORACLE_HOME_PROP = "ORACLE_HOME_PROP";
	public static String BACKUP_OH_PROP = "BACKUP_OH_PROP";
	public static String BACKUP_TAG_PROP = "BACKUP_TAG_PROP";
	/*
	* Builds the database object name; returns null if the database version is not supported.
	*
	*/
	public static ObjectNameType buildDBObjectName(Connection repConn, Map<String, String> sbrmProp, HALogger logger) throws SQLException, EMCredentialException
	{
		// A backup tag, when given, takes the place of a scope. Without one, the scope comes from
		// the map or defaults to the whole database. Repository rows then fill SID, database name,
		// Oracle home and connect string. The method returns null as soon as a DBVersion row is
		// below the minimum.
		ObjectFactory objectFactory = new ObjectFactory();
		DatabaseTypeImpl database =(DatabaseTypeImpl) objectFactory.createDatabaseType();

		// For example, a BACKUP_TAG_PROP of "weekly" sets the tag and leaves the scope unset; an
		// empty or missing tag falls through to the scope branch.
		String tag = sbrmProp.get(BACKUP_TAG_PROP);
		if (tag != null && tag.length() > 0 )
		{
		    // tag specified
			database.setBackupTags(tag);
		}
		else
		{
			String scopeType = sbrmProp.get(SCOPE_TYPE_PROP);
			ScopeTypeImpl scope = (ScopeTypeImpl) objectFactory.createScopeType();
			
			// A non-empty scope type is used together with SCOPE_VALUE_PROP as given, even when
			// that value is null; otherwise the type is wholeDB with no value.
			if (scopeType != null && scopeType.length() >0)
			{
				scope.setType(sbrmProp.get(SCOPE_TYPE_PROP));
				scope.setValue(sbrmProp.get(SCOPE_VALUE_PROP));
			}
			else
			{
				scope.setType(BACKUP_SCOPE_WHOLE_DB);
			}

			database.setScope(scope);
		}

		String targetName = sbrmProp.get(TARGET_NAME_PROP);
		String targetType = sbrmProp.get(TARGET_TYPE_PROP);

		database.setTargetName(targetName);
		database.setTargetType(targetType);

		// DB_BACKUP_TAG is a separate key from BACKUP_TAG_PROP and is applied regardless of which
		// branch above ran.
		String rmanTag = sbrmProp.get(SBRMParserUtil.DB_BACKUP_TAG);
		if (rmanTag != null && !rmanTag.isEmpty())
		{
		    database.setRmanBackupTag(rmanTag);
		}
		/*
		 * Populate database fields from the repository.
		 */
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			// With a null connection, SID, database name, Oracle home and connect string are left
			// unset; credentials are still attached below.
			if(repConn != null) {
			
				// Returns one row per listed property of the target; only the name and value
				// columns are read here.
				stmt = (OraclePreparedStatement) repConn.prepareStatement("select p.property_name, p.property_value, t.target_guid, "+
						"t.timezone_region, t.host_name from mgmt_targets t, mgmt_target_properties p "+
						"where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ? and "+
						"p.property_name IN ('OracleHome', 'Name','MachineName', 'SID', 'Port', 'DBVersion', "+
						"'DBName', 'VersionBanner', 'InstanceName','ServiceName','IS_ROOT','Protocol','PreferredConnectString','orcl_gtp_os')");

				stmt.setString(1, targetName);
				stmt.setString(2, targetType);

				rs = stmt.executeQuery();

				String propName;

				String host =  "";
				String port =  "";
				String sid = SBRMParserUtil.NON_EMPTY_STRING_DEFAULT_VALUE;
				String oh =  SBRMParserUtil.NON_EMPTY_STRING_DEFAULT_VALUE;
				String dbname = SBRMParserUtil.NON_EMPTY_STRING_DEFAULT_VALUE;

				// Defaults are set before the loop so that a property row that is missing still
				// leaves a non-empty value.
				database.setSID(sid);
				database.setDbName(dbname);
				database.setDBOracleHome(oh);


				while(rs.next())
				{
					propName = rs.getString(1);

					// A null or empty value for Oracle home, SID or DBName is replaced by the
					// single-space default.
					if(propName.equals( "OracleHome"))
					{
						oh = rs.getString(2);
						database.setDBOracleHome((oh == null ||
								oh.length()==0)?SBRMParserUtil.NON_EMPTY_STRING_DEFAULT_VALUE:oh);
					}
					else if(propName.equals( "MachineName"))
						host = rs.getString(2);

					else if(propName.equals( "SID"))
					{
						sid = rs.getString(2);
						database.setSID((sid == null ||
								sid.length()==0)?SBRMParserUtil.NON_EMPTY_STRING_DEFAULT_VALUE:sid);
					}
					else if(propName.equals( "Port"))
						port = rs.getString(2);

					else if(propName.equals( "DBName"))
					{
						dbname = rs.getString(2);
						database.setDbName((dbname == null ||
								dbname.length()==0)?SBRMParserUtil.NON_EMPTY_STRING_DEFAULT_VALUE:dbname);
					}
					else if(propName.equals( "DBVersion"))
					{
						// A null version passes. The query has no ORDER BY, so the database name
						// in the log message may still be the default if the DBName row has not
						// been read yet.
						String version = rs.getString(2);
						if (version != null )
						{
							if (!isSupportedVersion(version))
							{
								logger.error("SBRMPArserUtil.buildDBObjectName: " +
										"Unsupported database : " + database.getDbName() + " version: " +
										version);
								// Leaving here skips the connect descriptor lookup; the finally
								// block still closes the statement and result set.
								return null;
							}
						}
					}
				}
				
				// The connect descriptor is looked up by target name and type on the same
				// connection; null or empty becomes the single space.
				String tnsDescriptor = DBJobObject.getConnectDescriptor(targetName, targetType, repConn);
				database.setConnectString((tnsDescriptor == null ||
						tnsDescriptor.length()==0)?SBRMParserUtil.NON_EMPTY_STRING_DEFAULT_VALUE:tnsDescriptor);
	
				stmt.close();
			}
		}
		catch(Exception e)
		{
			// Any repository failure is logged and passed on to the caller.
			logger.error("SBRMParserUtil.buildDBObjectName Exception:"+e);
			// Any failure, including one from the descriptor lookup, reaches the caller as an
			// SQLException wrapping the original.
			throw new SQLException(e);
		}
		finally
        {
            JDBCUtil.close(stmt, rs);
        }
		
			// Credentials are attached whether or not repConn was null.
			database.setDBHostCredentials(SBRMParserUtil.buildDBHostCredentials(sbrmProp.get(DB_GUID_PROP), sbrmProp.get(DB_HOST_GUID_PROP)));
		
		// Wraps the database in an object entry of type "database" that does not stop on error.
		ObjectNameTypeImpl objectName = (ObjectNameTypeImpl) objectFactory.createObjectNameType();
		objectName.setType("database");
		objectName.setStopOnError(false);
		objectName.setDatabase(database);
			
		return(objectName);	
	}
      /**
       * True when VersionUtil.compareVersion of the minimum against the reported version gives
       * zero or a negative value.
       */
      private static boolean isSupportedVersion(String version)
      {
        return VersionUtil.compareVersion(SBRM_SUPPORTED_VERSION, version) <= 0 ;
      }
	/**
	 * buildDBHostCredentials
	 *
	 *
	 * populates an DBHostCredentials Object based on the database and host credential names
	 *
	 * @param dbGuid - credential name to include in the database EM credentials.
	 * @param hostGuid - credential name to include in the host EM credentials.
	 * @return - a DBHostCredentials Object
	 */
	public static DBHostCredentialsType buildDBHostCredentials(String dbGuid, String hostGuid) throws SQLException, EMCredentialException {

		// Each credential holds only a name: dbGuid goes to the database side and hostGuid to the
		// host side. Null names are passed through as they are.
		ObjectFactory objectFactory = new ObjectFactory();

		EMCredentialsTypeImpl emCreds = (EMCredentialsTypeImpl) objectFactory.createEMCredentialsType();
		emCreds.setCredentialName(dbGuid);

		DBCredentialsTypeImpl dbCred = (DBCredentialsTypeImpl) objectFactory.createDBCredentialsType();
		dbCred.setEMCredentials(emCreds);
		

		// A new EMCredentials instance is created so that the database and host credentials do not
		// share one object.
		emCreds = (EMCredentialsTypeImpl) objectFactory.createEMCredentialsType();
		emCreds.setCredentialName(hostGuid);

		HostCredentialsTypeImpl hostCred = (HostCredentialsTypeImpl) objectFactory.createHostCredentialsType();
		hostCred.setEMCredentials(emCreds);

		DBHostCredentialsTypeImpl dbHostCred = (DBHostCredentialsTypeImpl) objectFactory.createDBHostCredentialsType();

		dbHostCred.setDBCredentials(dbCred);
		dbHostCred.setHostCredentials(hostCred);

		return(dbHostCred);
	}
	
	/**
	 * Returns null when this Oracle home is already recorded for this host. Otherwise it builds a
	 * file list whose host name is the backup client name (empty when none is found) and whose
	 * include list is the Oracle home path. With target "orcl" the annotation is "orcl_OHbackup".
	 * backedupMap is only read here.
	 */
	private static ObjectNameType buildOHFileList(Connection repConn, Map<String, String> sbrmProp,Map<String, List<String>> backedupMap, HALogger logger)
	{
		
		/* 
		 * Check if this OH is already selected
		 */
		if (isOHAlreadySelected(sbrmProp, backedupMap))
			return null;
		
		ObjectFactory objectFactory = new ObjectFactory();
		HostType host = objectFactory.createHostType();
		host.setName(convertHostNameToOSBClientName(repConn, sbrmProp.get(HOST_NAME_PROP), logger));
		
		host.setIncludeList(sbrmProp.get(ORACLE_HOME_PROP));
		
		BackupFilesType backupFiles = objectFactory.createBackupFilesType();
		backupFiles.setAnnotation(sbrmProp.get(TARGET_NAME_PROP) + BACKUP_OH_DEFAULT_ANNOTATION);
		backupFiles.getHost().add(host);	
		backupFiles.setIsOracleHome(true); 

		FileListType fileList = objectFactory.createFileListType();
		fileList.getBackupFiles().add(backupFiles);
		
		ObjectNameType fn = objectFactory.createObjectNameType();
		fn.setFileList(fileList);
		fn.setType(OBJECT_NAME_FILELIST_TYPE);
		fn.setStopOnError(false);
		
		return(fn);		
	}
	
	/**
	 * The list runs its objects sequentially without stopping on error. It is left empty when
	 * buildDBObjectName returns null. BACKUP_OH_PROP must be present in the map, because its value
	 * is dereferenced directly.
	 */
	public static ObjectListType buildObjectsList(Connection repConn, Map<String, String> sbrmProp, Map<String, List<String>> backedupOHMap, HALogger logger) throws SQLException, EMCredentialException
	{
		/*
		 * Object list 
		 * executionMode = sequential: Group backup sequentially.
		 * Object list will have up to two objects : 
		 * Object1: Database 
		 * Object2: File List (which will have information of the oracle home to be backed up)
		 * 
		 */
		
		ObjectFactory objectFactory = new ObjectFactory();
		ObjectListType objectList = objectFactory.createObjectListType();
		objectList.setExecutionMode(EXECUTION_MODE_SEQUENTIAL);
		objectList.setStopOnError(false);
		
		//Add Database information		
		ObjectNameType on = buildDBObjectName(repConn, sbrmProp, logger);
		if (on != null)
		{
			objectList.getObjectName().add(on);
			/*Check if Backup OH is set to YES. if yes then add a file list to have backup of OH*/
			if(sbrmProp.get(BACKUP_OH_PROP).equalsIgnoreCase("YES"))
			{
				// The home read from the repository (at least a single space once the repository
				// was read) overwrites the caller's ORACLE_HOME_PROP, and buildOHFileList then
				// uses it as the lookup key.
				String oh = on.getDatabase().getDBOracleHome();
				if(oh != null)
					sbrmProp.put(ORACLE_HOME_PROP,oh);
				
				ObjectNameType fn = buildOHFileList(repConn, sbrmProp, backedupOHMap, logger);
				if (fn != null)
				{
					objectList.getObjectName().add(fn);
				}
			}
		}
		return objectList;
		
	}
	
	/**
	 * Returns a prepared statement with all four binds set but not yet executed; the caller
	 * executes and closes it.
	 */
	public static PreparedStatement fetchTargetsFromRepos(Connection repConn, String targetName, String targetType) throws SQLException
	{		
		PreparedStatement stmt = null;
		ResultSet result = null;
 
		stmt = repConn.prepareStatement("select t.TARGET_GUID, t.TARGET_NAME, h.PROPERTY_VALUE VERSION, t.TARGET_TYPE, " +
				"t.TIMEZONE_REGION, t.DISPLAY_NAME, t.TYPE_DISPLAY_NAME, t.HOST_NAME, t.EMD_URL, t.TYPE_META_VER, "+
				"NVL(a.current_status, -1) CUR_STATUS from mgmt_flat_target_assoc f, mgmt_targets g, mgmt_targets t, "+
				"mgmt_current_availability a, mgmt_target_properties h where f.is_membership=1 and upper(g.target_name)=upper(?) and "+
                "upper(g.target_type)=upper(?) and (t.target_type='oracle_database' OR t.target_type='rac_database') and "+
				"t.target_guid not in (select member_target_guid from mgmt$rac_memberships where "+
				"composite_target_guid in "+
				"(select assoc_target_guid from mgmt_flat_target_assoc where is_membership=1 and "+
				"source_target_guid=(select target_guid from mgmt_targets where target_name=? and  target_type=?))) and "+
				"h.property_name='Version' and lpad(regexp_substr(h.property_value,'[0-9]+',1,1),5,'0')||'.'||"+
				"lpad(nvl(regexp_substr(h.property_value,'[0-9]+',1,2),'0'),5,'0')>="+
				"lpad(regexp_substr('"+SBRMParserUtil.SBRM_SUPPORTED_VERSION+"','[0-9]+',1,1),5,'0')||'.'||"+
				"lpad(nvl(regexp_substr('"+SBRMParserUtil.SBRM_SUPPORTED_VERSION+"','[0-9]+',1,2),'0'),5,'0')"+
				" and f.source_target_guid=g.target_guid and "+
				"f.assoc_target_guid=t.target_guid and f.assoc_target_guid=h.target_guid and a.target_guid=h.target_guid");		
		
		stmt.setString(1, targetName);
		stmt.setString(2, targetType);
		stmt.setString(3, targetName);
		stmt.setString(4, targetType);
		
		return stmt;
	}
	
	/**
	 * Returns the first matching client host for a target named hostName. It returns "" when there
	 * is no row, when the connection or host name is null, or when any exception occurs;
	 * exceptions are logged and not thrown.
	 */
	public static String convertHostNameToOSBClientName(Connection repConn, String hostName, HALogger logger)
	{		
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		String osbClientName = "";
		
		try
		{
			if(repConn != null && hostName != null) {
			
				stmt = (OraclePreparedStatement) repConn.prepareStatement("select ob.ob_client_host from " +
				"mgmt_targets t, mgmt_ob_admin_client_db ob where t.target_name = ? and t.target_guid = ob.ob_target_guid");

				stmt.setString(1, hostName);
				
				rs = stmt.executeQuery();
				
				if(rs.next())
				{
					osbClientName = rs.getString(1);
				}
								
				stmt.close();
			}
		}
		catch(Exception e)
		{
			logger.error("InitSystemDP.setOracleHome SQLException:" + e);
		}
		finally
        {
            JDBCUtil.close(stmt, rs);
        }
		
		return osbClientName;
	}
	
	/**
	 * backedupMap maps an Oracle home path to the host names already covered. For example, with
	 * {"/u01/db": ["h1"]}, home "/u01/db" gives true for host "h1" and false for "h2"; an unknown
	 * home gives false.
	 */
	private static boolean isOHAlreadySelected(Map<String, String>sbrmProp,Map<String, List<String>> backedupMap)
	{
		/*
		 * Check if this OH is selected against the HOST
		 */
		List<String> hostList = backedupMap.get(sbrmProp.get(ORACLE_HOME_PROP));
		if (hostList == null)
		{
			return false;
		}
		else
		{
			return hostList.contains(sbrmProp.get(HOST_NAME_PROP));
		}		
	}

}
