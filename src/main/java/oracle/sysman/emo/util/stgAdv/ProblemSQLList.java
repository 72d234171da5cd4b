package oracle.sysman.emo.util.stgAdv;

/**
 * SQL text shared by the storage advisor. Column constants must match the select-list order of the
 * statement they follow.
 */
public class ProblemSQLList
{

   /**
    * Fragment that begins with AND, so it has to be appended after an existing WHERE clause. It
    * drops SYS segments other than rollback, plus the listed segment types.
    */
   public static final String s_ignoreSegments = 
      "AND (owner != 'SYS' OR segment_type = 'ROLLBACK') " +
      "AND segment_type NOT IN "+
      " ('LOBINDEX', 'DEFERRED_ROLLBACK', 'TEMPORARY', 'NESTED TABLE') ";

   /**
    * Fragment that begins with WHERE. Binding n returns at most n-1 rows.
    */
   public static final String s_limitProblemsFound =
      "WHERE rownum < :1 ";

   /**
    * The latest collection is the newest collected wastedSpaceEOF marker time for the target (the
    * console's own 'client' marker row is not counted). The marker row
    * itself is excluded from the results. ORDER BY object keeps each object's rows adjacent for
    * grouping in getData.
    */
   public static final String s_wastedSpaceProblem_sql =
       "SELECT problem_code, object, tablespace, segment_type, " +
               "collection_timestamp, recommendations, value1 " +
       "FROM mgmt_space_metrics " +
       "WHERE metric_name = 'wastedSpace' " +
       "AND target_guid = :1 " + 
       "AND object != 'wastedSpaceEOF' " + 
       "AND collection_timestamp = " +
               "(SELECT MAX(collection_timestamp) " +
               "FROM mgmt_space_metrics " +
               "WHERE target_guid = :2 " +
                "AND object = 'wastedSpaceEOF' " +
                "AND tablespace != 'client') " +
       "ORDER BY object";

   /**
    * PL/SQL block. Parameter 1 is the output GUID, and parameters 2 and 3 are the inputs.
    */
   public static final String s_getTargetGuid_sql =
         "BEGIN ? := mgmt_target.get_target_guid(?,?); END;";

   // Get the target GUID and the EMD_URL of the agent for the given database target 

   public static final int GUID_COL             = 1;
   public static final int EMD_URL_COL          = 2;
   public static final int VERSION_COL           = 3;

   /**
    * Returns no row when the target lacks an INSTANCE 'Version' property, and one row per matching
    * property otherwise.
    */
   public static final String s_getTargetInfo_sql =
      "SELECT t.target_guid, t.emd_url, p.property_value " +
      "FROM mgmt_targets t, mgmt_target_properties p " +
      "WHERE t.target_name = :1 " +
      "AND t.target_type = :2 " +
      "AND t.target_guid=p.target_guid AND p.property_type = 'INSTANCE' AND p.property_name = 'Version'";

   public static final int TSNAME_COL           = 1;


   /**
    * The caller supplies the LIKE pattern. SYSTEM, SYSAUX and non-permanent tablespaces never
    * appear.
    */
   public static final String s_getTablespaceNamesSql =
       "SELECT tablespace_name FROM dba_tablespaces " +
       "WHERE tablespace_name LIKE :1 " +
       "AND contents = 'PERMANENT' " +
       "AND tablespace_name != 'SYSTEM' AND tablespace_name != 'SYSAUX'";

   // Check if this user has OPERATOR_TARGET privileges on the target database
   public static final String s_checkEMUserPrivs = "SELECT mgmt_user.has_priv(?, 'OPERATOR_TARGET', ?, ?) from DUAL";

   //Get Tablespace Information specific to tablespace stuff advisor
   public static final String s_tablespaceInfo = "SELECT ts.tablespace_name TBSP_NAME, ROUND(ts.tablespace_size/1024/1024, 2) TBSP_SIZE,  ts.extent_management EXTENT_MGMT,  ts.segment_space_management AS SEG_MGMT " +
                                               " FROM mgmt$db_tablespaces ts " +
                                               " WHERE ts.target_guid = ? and ts.tablespace_name IN ";

   // Get Tablespace Information specific to tablespace stuff advisor for agent version 10.1
   public static final String s_tablespaceInfoAgentVer101 = "SELECT ts.tablespace_name TBSP_NAME, ROUND(ts.tablespace_size/1024/1024, 2) TBSP_SIZE,  ts.extent_management EXTENT_MGMT " +
                                                            " FROM mgmt$db_tablespaces ts " +
                                                            " WHERE ts.target_guid = ? and ts.tablespace_name IN ";


   // Stores the current config state in the target's wastedSpaceEOF row,
   // inserting that row if it does not exist yet.
   public static final String s_updateConfigState =
      "BEGIN "+
         "UPDATE mgmt_space_metrics "+
           "SET value1 = ? "+
           "WHERE target_guid = ? "+
           "AND object='wastedSpaceEOF'; "+
         "IF sql%rowcount = 0 then "+
         "INSERT INTO mgmt_space_metrics VALUES("+
           "HEXTORAW(?), "+
           "'wastedSpace', "+
           "SYSDATE, "+
           "'wastedSpaceEOF', "+
           " 'client', "+ // Problem tablespace; distinguishes this row from the collected ones.
           "'0', "+
           "'0', "+
           "'0', "+
           "?); "+ // Current Config State
         "END IF; "+
         "COMMIT; "+
      "END; ";


   /**
    * Excludes the 'client' marker row that the console writes, so only collected markers count.
    * Rows come newest first.
    */
   public static final String s_wastedSaceCollectionTime_sql =
       "SELECT collection_timestamp FROM mgmt_space_metrics " +
       "WHERE metric_name = 'wastedSpace' " +
        "AND target_guid = :1 " +
        "AND object = 'wastedSpaceEOF'"+
        "AND tablespace != 'client'" +
        "ORDER BY collection_timestamp desc";

}
