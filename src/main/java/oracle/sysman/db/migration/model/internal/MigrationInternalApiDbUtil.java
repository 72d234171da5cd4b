/*
 * Serves the migration UI with JSON answers about activities and target databases, using two kinds
 * of connection. The repository connection passed in as conn checks activity names and reads
 * stored one-click SQL tuning set settings. A second connection is opened to the target database
 * with preferred or named credentials and is used to list directories, schemas, tablespaces and
 * SQL tuning sets. getDatabaseDirectories is the main entry point. It chooses sections from a
 * filter string, opens the target connection, calls the private readers in a fixed order and
 * closes the connection when it is done. Every reader closes its own statement and result set.
 */
package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * To troubleshoot, enable FINE logging for:
 * 
 * <logger name="oracle.sysman.db.migration.model.internal" level="FINE"/>
 */
public class MigrationInternalApiDbUtil {

	private static final Logger s_log = Logger.getLogger(MigrationInternalApiDbUtil.class);
  private static final String TARGET_TYPE_ADW = "oracle_cloud_adw";

	private static final String TARGET_TYPE_ATP = "oracle_cloud_atp";
	/**
	 * Counts only top-level executions, where PARENT_EXECUTION_GUID is null, whose submission also
	 * has a row in DB_DM_INSTANCE_DETAILS_E. Child executions with the same name are not counted.
	 */
	private static final String ACTIVITY_NAME_DUPLICATION_CHECK = 
			"SELECT  count(PAF.EXECUTION_NAME) activity_count \n" +
			"FROM    GC$PAF_ALL_EXECUTIONS PAF, DB_DM_INSTANCE_DETAILS_E DM \n" + 
        "WHERE   PAF.SUBMISSION_GUID = DM.SUBMISSION_GUID AND PAF.PARENT_EXECUTION_GUID IS NULL AND \n" +
        "        PAF.EXECUTION_NAME = ? ";

	
	/**
	 * Returns JSON that always holds nameSuffix, and holds nameExists only when a non-blank name
	 * is given. For example, if two migration executions are already named "MIG1", the count is 2
	 * and nameExists is true. A count of 0 or an empty result set gives false. SQL errors are
	 * rethrown to the caller after the statement and result set are closed.
	 */
	public static JSONObject generateOrValidateActivityName(Connection conn, Locale locale,
        String newActivityName) throws Exception
  {
	  String sqlQueryString = ACTIVITY_NAME_DUPLICATION_CHECK;
	  
	  if ( s_log.isFineEnabled() )
	  {
	    s_log.fine(">>>>>>>>>>> MigrationInternalApiDbUtil -> validationNameDuplication -> Query SQ : \n "+sqlQueryString);
	  }

	  JSONObject result = new JSONObject();
         // The suffix comes from ConfigDataUtil.getRequestInstance and is added even when no name
         // is checked, so a caller can build a name from it.
         String newNameSuffix = ConfigDataUtil.getRequestInstance("");
	  result.put("nameSuffix",newNameSuffix);
		
	  // A null, empty or whitespace-only name skips the query, so the result holds only nameSuffix
	  // and no nameExists key.
	  if ( newActivityName != null && newActivityName.trim().length() != 0 )
	  {
	    PreparedStatement stmt = null;
	    ResultSet set = null;
  	
	    try
	    {
	      stmt = conn.prepareStatement(sqlQueryString);
	           
	      stmt.setString(1, newActivityName);
	    
	      set = stmt.executeQuery();
	    	
	      int existingActivities = 0;
	      // The aggregate query returns one row, and the zero default guards against an empty
	      // result set.
	      if( set.next() ) 
	      {
	        existingActivities = set.getInt("activity_count");
	      }

	      result.put("nameExists",(existingActivities > 0)); 	
	      return result;
	    }
	    catch (Exception e)
	    {
	      throw e;
	    }
	    finally
	    {
	      JDBCUtil.close(set);
	      JDBCUtil.close(stmt);
	    }
	  }
	  return result;
	}

	/**
	 * Returns only the activityNameSuffix entry from the same suffix source as
	 * generateOrValidateActivityName. No database counts are queried.
	 */
	public static JSONObject getDatabaseCounts (Connection conn, Locale locale, String includedTypes) throws Exception
  {
      JSONObject result = new JSONObject();
        String newNameSuffix =ConfigDataUtil.getRequestInstance("");
      result.put("activityNameSuffix", newNameSuffix);

    return result ;
  }

  /**
   * This method will generate connection to target database as preferred or named credential
   * <br> - preferred credential set
   * <br> - named credential
   *  
   * @param credsGuidOrSetName When credType is 'preferred', this should be a SET NAME, otherwise it is a credential GUID
   */
    private static Connection getTargetDatabaseConnection ( Connection conn, String dbTargetGuid,
              String targetName, String targetType, String credsGuidOrSetName, String credType) throws Exception {
                             
      // Name and type are looked up from the GUID when either one is missing. The returned array
      // is read as index 0 for the name and index 1 for the type. A null lookup result stops the
      // call with an exception.
      if( targetName == null || targetType == null ) {
          String[] dbTargetNameType = MigrationInternalApiTargetUtil.getTargetTypeAndNameByGuid(conn, dbTargetGuid);                 

          if (dbTargetNameType == null) {
            throw new Exception("Unable to resolve target name and type for target GUID : " + dbTargetGuid);
          }
          targetName = dbTargetNameType[0];
          targetType = dbTargetNameType[1];
      }

      // Use the preferred credential set if the credType is 'preferred'
      Connection targetConn;
      // Only the exact, case-sensitive string "preferred" takes this branch, and here
      // credsGuidOrSetName is treated as a credential set name. A null or any other credType falls
      // to the named-credential branch, which treats the same argument as a credential GUID.
      if( credType != null && "preferred".equals(credType)) {
         HashMap<String, String> map = new HashMap<String, String>();
         EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
         EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

         EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
            targetType, credsGuidOrSetName, extraInfo, activity);
           ref.setTargetName(targetName);
         EMCredential cred = ref.getCredential();

         targetConn = DBConnectionUtil.getConnection(targetName, targetType, cred, conn);
      }
      else {
          // use selected credential
          EMCredentialReference credRef = EMSecurityContext.getCredentialService().getCredentialReference (credsGuidOrSetName);
          // The connection is returned open, and the caller must close it. getDatabaseDirectories
          // does this in its finally block.
          targetConn = DBConnectionUtil.getConnection(targetName, targetType,
              credRef.getCredential(), conn);
      }

      return targetConn;
    }
	
	
	/**
	 * Builds one JSON object whose keys depend on the filter: directories, schemas, tablespaces
	 * and stsInfo. The target connection is opened first and is closed on both success and
	 * failure. A failure in any section is logged and rethrown, so no partial result is returned.
	 */
	public static JSONObject getDatabaseDirectories(
			Connection conn, Locale locale, String dbTargetGuid, 
                             String targetName,
                             String targetType,
                             String credsGuidOrSetName,
                             String credType,
                             String filterString) throws Exception {
		
		Connection targetConn = null;
		PreparedStatement stmt = null;
		ResultSet set = null;
    PreparedStatement stmtSchemaQuery = null;
    ResultSet setSchemaQuery = null;
    PreparedStatement stmtTablespaceQuery = null;
    ResultSet setTablespaceQuery = null;
	  Map<String, String> directories;

	  long curTime = System.currentTimeMillis();
	  boolean isDirectoryOn = true;
	  boolean isSchemaOn = true;
	  boolean isTablespaceOn = true;
	  boolean isTablespaceSchemaOn = true;
	  boolean isStsOn = true;
	  
	  // With a null or empty filter, every section stays on. Otherwise only the sections named in
	  // the pipe-separated filter are turned on, case-insensitively, and unknown tokens are
	  // ignored. For example, "dir|TBS" turns on only directories and plain tablespaces. A filter
	  // made only of unknown tokens yields an empty object.
	  if( !MigrationInternalApiCommonUtil.isNullOrEmpty(filterString) ) {
    		isDirectoryOn = false;
    		isSchemaOn = false;
    		isTablespaceOn = false;
                isStsOn = false;
    		isTablespaceSchemaOn = false;

    		String[] filters = filterString.split("\\|");

    		if( filters != null ) {
    			for( String filter : filters) {
    				if( "DIR".equalsIgnoreCase(filter)) {
    					isDirectoryOn = true;	
    				}
    				if( "SHE".equalsIgnoreCase(filter)) {
    					isSchemaOn = true;	
    				}
    				if( "TBS".equalsIgnoreCase(filter)) {
    					isTablespaceOn = true;	
    				}
    				if( "TBS_SHE".equalsIgnoreCase(filter)) {
    					isTablespaceSchemaOn = true;	
    				}
                                if( "STS".equalsIgnoreCase(filter)) {
                                    isStsOn = true;
                                }

    			}
    		}
    	}



	  // The target connection is assigned inside the try, so the finally block closes it even when
	  // a later query fails.
	  try {
		  // get connection to target DB
		  targetConn = getTargetDatabaseConnection(conn, dbTargetGuid, 
                                               targetName, 
                                               targetType, 
                                               credsGuidOrSetName,
                                  credType);
		  JSONObject result = new JSONObject();
    		if( isDirectoryOn) {
			  // The map is keyed by directory name. If a name repeats, the last path read replaces
			  // the earlier one.
			  directories = new HashMap<String, String>();
			  
			  String sql = 
                     "select DIRECTORY_NAME as name, DIRECTORY_PATH as path from DBA_DIRECTORIES";

			  stmt = targetConn.prepareStatement(sql); 
		   
		      set = stmt.executeQuery();

		      while (set.next()) {
		        String name = set.getString("name");
		        String path = set.getString("path");
		        directories.put(name, path);
		      }
		      
		      result.put("directories", directories);
    	 }
		  
      // The version check runs on every call, whether or not schemas are requested. It decides
      // which schema query the target database can run.
      boolean isDBVersion12cOrGreater = TargetUtil.isDBVersion12cOrGreater(targetName, targetType);
		  
    	if( isSchemaOn) {
    		List<JSONObject> schemas = _getSchemas(conn, targetConn, locale, isDBVersion12cOrGreater);
    		result.put("schemas", schemas);
    	 }
		  
    	if( isTablespaceOn) {
    		List<JSONObject>  tablespaces = _getTablespaces(conn, targetConn, locale, false);
    		result.put("tablespaces", tablespaces);
    	 }

    	// Both tablespace sections write to the same "tablespaces" key. When both are on, as with
    	// an empty filter, this owner-aware list replaces the plain list built just above.
    	if( isTablespaceSchemaOn) {
    		List<JSONObject>  tablespaces = _getTablespaces(conn, targetConn, locale, true);
    		result.put("tablespaces", tablespaces);
    	 }
      if( isStsOn) {
          JSONObject stsInfo = getStsInfo(conn, targetConn, locale, dbTargetGuid, credsGuidOrSetName, credType);
          result.put("stsInfo", stsInfo);
      }

	    return result;
	  }
	  catch (Exception e) {
	    s_log.warning("........ Error occurred in getDatabaseDirectories : " + e);
	    throw e;
	  }
	  finally {
	    // Each resource is closed separately, so a failure that happens before a statement is
	    // created leaves only nulls to close.
	    JDBCUtil.close(stmt, set);
	    JDBCUtil.close(stmtSchemaQuery, setSchemaQuery);
	    JDBCUtil.close(stmtTablespaceQuery, setTablespaceQuery);	    
	    JDBCUtil.close(targetConn);
	   
	  }
	}


/**
 * Used for targets older than 12c. These releases lack the oracle_maintained and common columns,
 * so internal schemas are excluded through the logical standby skip list and KU_NOEXP_VIEW
 * instead.
 */
private static final String SCHEMA_QUERY_112 = 
    "SELECT username as username, profile as profile, default_tablespace as default_tbs, temporary_tablespace as temp_tbs, u.account_status as account_status, t.status as default_tbs_status \n" +  
    "FROM dba_users u, dba_tablespaces t \n" + 
    "WHERE u.default_tablespace = t.tablespace_name \n" + 
    "AND u.username NOT IN ( \n" + 
    "SELECT owner as s FROM sys.dba_logstdby_skip WHERE statement_opt='INTERNAL SCHEMA' \n" + 
    "UNION \n" + 
    "SELECT name as s FROM sys.KU_NOEXP_VIEW WHERE obj_type='SCHEMA') \n" + 
    "ORDER  BY username";


  /**
   * Used for 12c and later. It keeps users that are local (common='NO') and not Oracle-maintained,
   * joined to the status of their default tablespace.
   */
  private static final String SCHEMA_QUERY = 
	  "SELECT username as username, profile as profile, default_tablespace as default_tbs, \n" +
    "temporary_tablespace as temp_tbs, u.account_status as account_status, t.status as default_tbs_status \n" +  
    "FROM   dba_users u, dba_tablespaces t \n" +
    "WHERE common='NO' \n" +
    "AND u.default_tablespace = t.tablespace_name \n" +
    "AND u.oracle_maintained = 'N' \n" +
    "ORDER BY username";
  
  
  /**
   * The left outer join keeps tablespaces that have no segments, which come back with a null
   * owner. DISTINCT leaves one row per tablespace-owner pair. For example, a tablespace holding
   * segments of schemas A and B yields two rows, while an empty tablespace yields one row with no
   * owner.
   */
  private static final String TABLESPACE_SCHEMA_QUERY = 
      "SELECT distinct                                    \n" +  
      "       t.TABLESPACE_NAME as TABLESPACE_NAME,       \n" +  
      "       s.OWNER           as OWNER,                 \n" +  
      "       t.CONTENTS        as CONTENTS,              \n" +  
      "       t.STATUS          as STATUS                 \n" +  
      "FROM DBA_TABLESPACES t                             \n" +  
      "LEFT OUTER JOIN DBA_SEGMENTS s on t.TABLESPACE_NAME = s.TABLESPACE_NAME  \n" +  
      "WHERE t.TABLESPACE_NAME not in ('SYSTEM','SYSAUX') \n" +           
      "      AND t.CONTENTS not in ('UNDO')  \n" +       
      "ORDER BY OWNER \n";
  

  private static final String TABLESPACE_FULL_QUERY = 
      "SELECT TABLESPACE_NAME,    \n" +  
      "       CONTENTS,           \n" +  
      "       STATUS              \n" +  
      "FROM DBA_TABLESPACES       \n" +  
      "WHERE  TABLESPACE_NAME not in ('SYSTEM','SYSAUX') \n" +           
      "     AND  CONTENTS not in ('UNDO') \n" +           
      "ORDER BY TABLESPACE_NAME   \n";
  
  /**
   * Lists the SQL tuning sets on the target database, newest-sorting names first by descending
   * name.
   */
  private static final String LOAD_STS_QUERY =  "SELECT owner, name \nFROM dba_sqlset \nORDER BY name DESC" ;
  /**
   * Reads the stored preferred STS name and owner from the repository. The target GUID is passed
   * as a hex string and converted with hextoraw.
   */
  private static final String GET_STS_PARAM ="SELECT param_name, param_value  \n" +  
                                             "FROM mgmt_db_spa_one_click_setting s, gc$target t  \n" +  
                                             "WHERE s.target_guid = t.target_guid  \n" +  
                                             "AND s.param_name IN ('STS_NAME','STS_OWNER') \n" +  
                                             "AND t.target_guid =  hextoraw(?) \n";

  
  /**
   * The query is chosen by version, and each row becomes one object with name, profile, default
   * and temporary tablespace, and default tablespace status. No rows gives an empty list.
   */
  private static List<JSONObject> _getSchemas (Connection conn, Connection targetConn, Locale locale,boolean isDBVersion12cOrGreater ) throws Exception {
      PreparedStatement stmtSchemaQuery = null;
      ResultSet setSchemaQuery = null;      
      String query = isDBVersion12cOrGreater ? SCHEMA_QUERY : SCHEMA_QUERY_112;
      
      try {
    	  List<JSONObject> result = new ArrayList<JSONObject>();
    	  
  		  stmtSchemaQuery = targetConn.prepareStatement(query); 
		  
  		  setSchemaQuery = stmtSchemaQuery.executeQuery();

          while (setSchemaQuery.next()) {
        	  JSONObject schema = new JSONObject();
        	  schema.put("name", setSchemaQuery.getString("username"));
        	  schema.put("profile", setSchemaQuery.getString("profile"));
        	  schema.put("defaultTbs", setSchemaQuery.getString("default_tbs"));
        	  schema.put("tempTbs", setSchemaQuery.getString("temp_tbs"));
        	  schema.put("defaultTbsStatus", setSchemaQuery.getString("default_tbs_status"));

        	  result.add(schema);
          }

        return result;
      }
      catch (Exception e) {
        s_log.warning("........ Error occured in _getSchemas", e);
        throw e;
      }
      finally {
        JDBCUtil.close(stmtSchemaQuery, setSchemaQuery);
      }
  }
  
  
  /**
   * Get tablespaces other than SYSTEM, SYSAUX and UNDO, optionally with their owning schemas.
   */
  private static List<JSONObject> _getTablespaces (Connection conn, Connection targetConn, Locale locale, boolean includeSchemaInfo ) throws Exception {
    PreparedStatement stmtTablespaceQuery = null;
    ResultSet setTablespaceQuery = null;      
    
    try {
  	  List<JSONObject> result = new ArrayList<JSONObject>();
  	  String query = null;
  	  
  	
  	  // The owner-aware query can return several rows per tablespace, one for each owning schema.
  	  if( includeSchemaInfo ) {
  		query = TABLESPACE_SCHEMA_QUERY;
  	  }
  	  else {
  		query = TABLESPACE_FULL_QUERY;
  	  }
		  stmtTablespaceQuery = targetConn.prepareStatement(query); 
		  
		  setTablespaceQuery = stmtTablespaceQuery.executeQuery();

        while (setTablespaceQuery.next()) {
      	  JSONObject tbs = new JSONObject();

      	  tbs.put("name", setTablespaceQuery.getString("TABLESPACE_NAME"));
      	  tbs.put("contents", setTablespaceQuery.getString("CONTENTS"));
      	  tbs.put("status", setTablespaceQuery.getString("STATUS"));
      	  // The schema key is added only in owner-aware mode, because the plain query has no OWNER
      	  // column.
      	  if( includeSchemaInfo ) {
      	    tbs.put("schema", setTablespaceQuery.getString("OWNER"));
      	  }     	     	  
      	  result.add(tbs);
        }

      return result;
    }
    catch (Exception e) {
      s_log.warning("........ Error occured in _getTablespaces, includeSchemaInfo : " + includeSchemaInfo, e);
      throw e;
    }
    finally {
      JDBCUtil.close(stmtTablespaceQuery, setTablespaceQuery);
    }
  }

    /**
     * Reads the preferred STS from the repository connection and lists the existing tuning sets
     * from the target connection. It returns "existings" every time, possibly as an empty list.
     * "preferred" is added only when both the stored name and the stored owner are non-empty. The
     * preferred entry comes from settings and is not checked against the listed sets.
     */
    private static JSONObject getStsInfo (Connection conn, Connection targetConn, Locale locale, String dbTargetGuid, 
                                          String credsGuidOrSetName, String credType) throws Exception {
      PreparedStatement stmt = null;
      ResultSet set = null;
      PreparedStatement stsSettingsStmt = null;
      ResultSet stsSettingsSet = null;

        try {

            stsSettingsStmt = conn.prepareStatement(GET_STS_PARAM);

            stsSettingsStmt.setString(1, dbTargetGuid);

            stsSettingsSet = stsSettingsStmt.executeQuery();

            String preferredSTSName = null;
            String preferredSTSOwner = null;

            // If a parameter name appears in more than one row, the value read last is kept.
            while( stsSettingsSet.next() ) {
                String paramName = stsSettingsSet.getString("param_name");
                if( "STS_NAME".equals(paramName)) {
                    preferredSTSName = stsSettingsSet.getString("param_value");
                }
                else if( "STS_OWNER".equals(paramName)) {
                    preferredSTSOwner = stsSettingsSet.getString("param_value");
                }
            }

            // A name without an owner, or an owner without a name, counts as no preferred set.
            boolean preferredSTSAvail = !MigrationInternalApiCommonUtil.isNullOrEmpty(preferredSTSName) &&
              !MigrationInternalApiCommonUtil.isNullOrEmpty(preferredSTSOwner);

            // List all STS
            stmt = targetConn.prepareStatement(LOAD_STS_QUERY);  

            set = stmt.executeQuery();
            List<JSONObject> existings = new ArrayList<JSONObject>();

            while (set.next()) {

                JSONObject stsEntry = new JSONObject();
                stsEntry.put("owner", set.getString("owner"));
                stsEntry.put("name", set.getString("name"));
                existings.add(stsEntry);
            }

            JSONObject result = new JSONObject();
            result.put("existings", existings);


            // Add preferred STS to the result
            if( preferredSTSAvail) {
                // The preferred entry has the same owner/name shape as the existing-set entries,
                // so both can be handled the same way.
                JSONObject stsEntry = new JSONObject();
                stsEntry.put("owner", preferredSTSOwner);
                stsEntry.put("name", preferredSTSName);
                result.put("preferred",stsEntry);
            }

          return result;
        }
        catch (Exception e) {
          s_log.warning("........ Error occurred in getStsInfo : " + e);
          throw e;
        }
        finally {
          JDBCUtil.close(stmt, set);
          JDBCUtil.close(stsSettingsStmt, stsSettingsSet);
        }

	}
	

}
