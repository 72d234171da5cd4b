package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{


  // Properties taken as input.
  Properties mProperties = null;

  // Connection Object
  Connection mConnection = null;
  List resultList = new ArrayList();

  private GIManager mGIManager = null;
  private GIMaintenanceWindowManager mGIMaintenanceWindowManager = null;
  private PrintStream mOutPrintStream = null;
  private Schedule    mStartSchedule = null;
  private String      mStartScheduleStr = null;
  private String      mMWName = null;
  private String      mMWDesc = null;
  private String      mMWPurpose = null;
  private String      mCommaSeparatedTargetNameList = null;
  private Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
  private String mTargetType = null;
  private String mForce = null;
  private String mdrainTimeout = null;
  private String mWindowsSecCreds = null;

  private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

  private Map<String, String> mOracleHomeNameGuidMap = new HashMap<String, String>();
  
  
  /**
   * Width, in characters, of the tables that are printed.
   */
  private Integer tableLength = 160;

  /**
   * VAL_SEP divides values inside a list, while CRED_SEP divides the parts of a single credential
   * entry.
   */
  private static final String VAL_SEP  = ",";
  private static final String CRED_SEP = ":";
  private static final String semiColon  = ";";
                  
  private int retCode;

  private final String GET_HOME_LOCATION_FROM_HOME_GUID =
     "SELECT Property_value\nFrom Mgmt$target_Properties\n"
    +"WHERE target_guid= ?\n"
    +"AND PROPERTY_NAME='INSTALL_LOCATION'";

  private final String GET_HOME_LOCATION_COUNT =
        "SELECT count(1) FROM mgmt_target_properties\n"
                +"WHERE property_name = 'INSTALL_LOCATION'\n"
                +"AND   target_guid in (select target_guid from mgmt_targets where host_name = ?)\n"
                +"AND   PROPERTY_VALUE = ?";

  /**
   * A single string of platform IDs divided by SEP_PLATFORM_ID_WINDOWS; split it on that character
   * before comparing individual IDs.
   */
  public static final String LIST_PLATFORM_ID_WINDOWS = "233 912 176 208 100 244 50 215 207 206";
  public static final char   SEP_PLATFORM_ID_WINDOWS  = ' ';

  public static final String LSNR_INFO_TARGET_LIST        = "LSNR_INFO_TARGET_LIST";
  public static final String ORACLE_HOME_TARGET_LIST     = "ORACLE_HOME_TARGET_LIST";
  public static final String ORACLE_HOME_NORMAL_CRED_NAME = "ORACLE_HOME_NORMAL_CRED_NAME";
  public static final String DB_PROV_PROFILE_GIVERSIONID  = "DB_PROV_PROFILE_GIVERSIONID";
  public static final String DB_PROV_PROFILE_DBVERSIONID  = "DB_PROV_PROFILE_DBVERSIONID";
  public static final String GOLD_IMAGE_URN              = "GOLD_IMAGE_URN";
  public static final String ORACLE_HOME_ROOT_CRED_NAME  = "ORACLE_HOME_ROOT_CRED_NAME";

  public static final String NEW_ORACLE_HOME_LOCATION    = "NEW_ORACLE_HOME_LOCATION";
  public static final String IS_PRE_STAGED               = "IS_PRE_STAGED"; 

  public static final String NORMAL_CREDS_GUID           = "NORMAL_CREDS_GUID";    
  public static final String NORMAL_CREDS_NAME           = "NORMAL_CREDS_NAME"; 
  public static final String PRIV_CREDS_NAME             = "PRIV_CREDS_NAME";
  public static final String GI_NORMAL_CREDS_GUID        = "GI_NORMAL_CREDS_GUID"; 
  public static final String PRIVILEDGE_CREDS_GUID       = "PRIVILEDGE_CREDS_GUID"; 
  
  public static final String DB_CREDS_GUID               = "DB_CREDS_GUID";           
  public static final String DB_CREDS_NAME               = "DB_CREDS_NAME";           
  public static final String DATABASE_PREFIX             = "db_prefix"; 
  public static final String DATABASE_NAME               = "db_name"; 
  public static final String DESTINATION_CDB             = "DESTINATION_CDB";

  //image columns
  public static final String IMAGE_ID                      = "IMAGE_ID";
  public static final String PARENT_ID                     = "PARENT_ID";
  public static final String MAINTENANCE_VERSION_ID        = "MAINTENANCE_VERSION_ID";
  public static final String VERSION                       = "VERSION";
  public static final String LOCATION                      = "LOCATION";
  public static final String ALL_UPDATE                    = "UPDATE";
  public static final String ALL_ROLLBACK                  = "ROLLBACK";
  public static final String ALL_DEPLOY                    = "DEPLOY";
  public static final String DEST_CDB_TGT_NAME             = "DEST_CDB_TARGET_NAME";
  public static final String DEST_CDB_TGT_TYPE             = "DEST_CDB_TARGET_TYPE";  
  public static final String SRC_PDB_TARGET_NAME           = "SRC_PDB_TARGET_NAME";  
  public static final String DEST_PDB_NAME                 = "DEST_PDB_NAME";  
  public static final String ORACLE_HOME_NORMAL_CREDSET_NAME  = "ORACLE_HOME_NORMAL_CREDSET_NAME";  
  public static final String GRID_HOME_NORMAL_CREDSET_NAME = "GRID_HOME_NORMAL_CREDSET_NAME";
  public static final String ORACLE_HOME_ROOT_CREDSET_NAME = "ORACLE_HOME_ROOT_CREDSET_NAME";
  public static final String CREDSET_TARGET_TYPE           = "CREDSET_TARGET_TYPE";  
  public static final String CDB_SYSDBA_CREDSET_NAME      = "CDB_SYSDBA_CREDSET_NAME";  
  public static final String ORACLE_HOME_TARGET_DETAILS    = "ORACLE_HOME_TARGET_DETAILS";
  public static final String PREF_CRED_TYPE                = "pref_creds";
  public static final String ALL_EMERGENCY                 = "EMERGENCY";
  public static final String PATCH_LIST                    = "PATCH_LIST";
  public static final String DEST_CDB_GUID                 = "DEST_CDB_GUID";
  public static final String SRC_CDB_GUID                  = "SRC_CDB_GUID";
  public static final String WIN_SEC_NAMED_CRED_NAME       = "WIN_SEC_NAMED_CRED_NAME";

  public static final String APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED = "APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED";
  public static final String NOT_APPLICABLE                           = "NOT_APPLICABLE";
  public static final String APPLICABLE                               = "APPLICABLE";

  public static final String LISTENER_PROP_NAME                    = "LsnrName";
  public static final String LISTENER_PROP_PORT                    = "Port";
  public static final String LISTENER_PROP_MACHINE                 = "Machine";
  public static final String LISTENER_PROP_HOME                    = "OracleHome";    

  private String newHomeVersion = null;
  private String newHomeLocationVar = null;

                      

  public static final String SQL_GET_TARGET_GUID =
     "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";

 
  public static final String m_correct_oh_association =
    " BEGIN\n"+
    "   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n"+      
    "  END;";


/**
 * Non-zero means the target is already in a COMPLETED deploy window for the given version, whether
 * that was a single-instance or RAC software deploy.
 */
public static final String SQL_CHECK_IF_DEPLOY_COMPLETED =
  "SELECT COUNT(*)  FROM DB_GI_TGT_MAINT_WINDOW_TGTS  WHERE MAINT_WINDOW_ID IN   (SELECT MAINT_WINDOW_ID   FROM DB_GI_TGT_MAINT_WINDOW_DEF   WHERE VERSION_ID=?   AND STATUS      = 'COMPLETED'   AND PURPOSE    IN ('DEPLOY_DB_SOFTWARE', 'DEPLOY_RAC_SOFTWARE')   ) AND target_guid = ? ";

/**
 * Non-zero means the target is currently part of a running maintenance window.
 */
public static final String CHECK_MAINTENANCE_ACTIVITY = 
	"SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = ? AND STATUS = 'RUNNING'";
  
  private final String GET_HOME_GUID_FOR_DB_GUID =
   "SELECT DEST_ME_GUID"+
   "  FROM GC$ASSOC_INSTANCES"+
   "  WHERE SOURCE_ME_GUID =   (SELECT target_guid"+
   "   FROM mgmt_targets"+
   "   WHERE target_name = ?"+
   "   AND target_type   = ?"+
   "   )"+
   "  AND ASSOC_TYPE = 'installed_at'";


 public static final String SQL_GET_ORACLE_HOME_FOR_SIDB =
                "  SELECT ASSOC_TARGET_NAME"
               +"  FROM MGMT$TARGET_ASSOCIATIONS"
               +"  WHERE SOURCE_TARGET_TYPE = 'oracle_database'"
               +"  AND ASSOC_DEF_NAME       = 'installed_at'"
               +"  AND ASSOC_TARGET_TYPE    = 'oracle_home'"
               +"  AND source_target_name   = ?";


 public static final String      SQL_GET_ORACLE_HOME_FOR_LSNR       =
                "  SELECT ASSOC_TARGET_NAME"
               +"  FROM MGMT$TARGET_ASSOCIATIONS"
               +"  WHERE SOURCE_TARGET_TYPE = 'oracle_listener'"
               +"  AND ASSOC_DEF_NAME       = 'installed_at'"
               +"  AND ASSOC_TARGET_TYPE    = 'oracle_home'"
               +"  AND source_target_name   = ?";

 /**
  * A cluster reaches its home in two steps: cluster contains has, and has is installed_at
  * oracle_home.
  */
 public static final String SQL_GET_ORACLE_HOME_FOR_CLUSTER =
                "  SELECT ASSOC_TARGET_NAME"
               +"  FROM MGMT$TARGET_ASSOCIATIONS"
               +"  WHERE SOURCE_TARGET_TYPE = 'has'"
               +"  AND ASSOC_DEF_NAME       = 'installed_at'"
               +"  AND ASSOC_TARGET_TYPE    = 'oracle_home'"
               +"  AND source_target_name  IN"
               +"    (SELECT ASSOC_TARGET_NAME"
               +"    FROM MGMT$TARGET_ASSOCIATIONS"
               +"    WHERE SOURCE_TARGET_TYPE = 'cluster'"
               +"    AND ASSOC_DEF_NAME       = 'contains'"
               +"    AND ASSOC_TARGET_TYPE    = 'has'"
               +"    AND source_target_name   = ?"
               +"    )";

 /**
  * The # placeholder must be swapped for a quoted, comma separated list of target types before the
  * statement is prepared; an empty list leaves IN () and the statement fails.
  */
 public static final String SQL_GET_TARGET_ASSOCS_PER_TYPE =
        "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE "
      + "FROM MGMT$TARGET_ASSOCIATIONS "
      + "WHERE SOURCE_TARGET_NAME=? "
      + "AND ASSOC_TARGET_TYPE IN (#)";

 public static final String SQL_GET_ORACLE_HOME_FOR_SIHA =
    "  SELECT ASSOC_TARGET_NAME"
   +"  FROM MGMT$TARGET_ASSOCIATIONS"
   +"  WHERE SOURCE_TARGET_TYPE = 'has'"
   +"  AND ASSOC_DEF_NAME       = 'installed_at'"
   +"  AND ASSOC_TARGET_TYPE    = 'oracle_home'"
   +"  AND source_target_name = ?";



 /**
  * A RAC database has no direct installed_at link; the inner query finds its member instances, and
  * those are then mapped to their homes.
  */
 public static final String SQL_GET_ORACLE_HOME_FOR_RAC =
                "  SELECT ASSOC_TARGET_NAME"
               +"  FROM MGMT$TARGET_ASSOCIATIONS"
               +"  WHERE SOURCE_TARGET_TYPE = 'oracle_database'"
               +"  AND ASSOC_DEF_NAME       = 'installed_at'"
               +"  AND ASSOC_TARGET_TYPE    = 'oracle_home'"
               +"  AND source_target_name  IN"
               +"    (SELECT ASSOC_TARGET_NAME"
               +"    FROM MGMT$TARGET_ASSOCIATIONS"
               +"    WHERE SOURCE_TARGET_TYPE = 'rac_database'"
               +"    AND ASSOC_DEF_NAME       = 'contains'"
               +"    AND ASSOC_TARGET_TYPE    = 'oracle_database'"
               +"    AND source_target_name   = ?"
               +"    )";



 /**
  * Self join on one listener name: p1 supplies the LsnrName value and p2 the Port value of the
  * same target. A listener missing either property returns no row.
  */
 private static final String  GET_LSNR_FOR_MIGRATION =
        "SELECT p1.TARGET_NAME ,    p1.PROPERTY_VALUE , p2.PROPERTY_VALUE\n"
            + "              FROM MGMT$TARGET_PROPERTIES p1 , MGMT$TARGET_PROPERTIES p2"
            + "              WHERE p1.target_name = ?    AND p1.TARGET_TYPE    ='oracle_listener'    AND p1.PROPERTY_NAME  = 'LsnrName' AND p2.PROPERTY_NAME = 'Port'     AND p2.TARGET_NAME = p1.target_name";

 /**
  * The guid is bound as a hex string and turned into RAW with hextoraw, so callers pass text and
  * not raw bytes.
  */
 public static final String      GET_ARU_ID_FOR_OH       =
               "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_GUID =hextoraw(?) and PROPERTY_NAME='ARU_ID'";

 public static final String      GET_ARU_ID_FOR_DB_RAC_CRS  =
            "select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')";


 /**
  * Two placeholders are replaced by text before the statement is prepared: # takes the quoted
  * target type list and % the quoted target name list, so both must be non-empty or the IN clauses
  * become invalid SQL. A row comes back only when the associated home's INSTALL_LOCATION differs
  * from the target's OracleHome property, ignoring case and trailing slashes or backslashes, or
  * when no home is associated at all.
  */
 public static final String      GET_OH_ASSOCS                         =
             "SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID , A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE TARGET_OH_LOCATION , P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID"
+ " FROM MGMT_TARGETS T "
+ " LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME AND A.ASSOCIATION_TYPE = 'installed_at' "
+ " LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME AND P.PROPERTY_NAME = 'INSTALL_LOCATION' "
+"  JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME AND P1.PROPERTY_NAME = 'OracleHome'" 
+" WHERE T.TARGET_TYPE IN (#)"
+" AND (A.ASSOC_TARGET_TYPE = 'oracle_home' OR A.ASSOC_TARGET_TYPE IS NULL) AND T.TARGET_NAME IN (%) "         
+" AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) OR P.TARGET_GUID IS NULL)";

public static final String GET_HOME_LOCATION =
     "SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome'"
     +" AND TARGET_GUID =hextoraw (?)";
  
  public static final String GET_DATABASE_VERSION =
             "  SELECT PROPERTY_VALUE "
             +"    FROM MGMT$TARGET_PROPERTIES "
             +"    WHERE PROPERTY_NAME='DBVersion'"
             +"  AND    TARGET_GUID    =hextoraw (?)";


    public static final String GET_CLUSTER_VERSION =
              "  SELECT PROPERTY_VALUE "
             +"    FROM MGMT$TARGET_PROPERTIES "
             +"    WHERE PROPERTY_NAME='CRSVersion'"
             +"  AND    TARGET_GUID    =hextoraw(?)";

    /**
     * The CTE gathers every guid that shows up on either side of GP_DB_GI_OH_LINEAGE, and UNION
     * keeps a home that is both a predecessor and a successor to a single row. ROWNUM = 1 in each
     * scalar subquery makes sure a home with several host associations or locations still yields
     * one value rather than raising an error.
     */
    private static final String lineageOHQuery = 
            "WITH OH_NAME AS\n"
           +"  (SELECT t.target_name,\n"
           +"    t.target_guid\n"
           +"  FROM mgmt$target t,\n"
           +"    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
           +"    UNION\n"
           +"    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
           +"    ) un\n"
           +"  WHERE Un.Oh_Guid=T.Target_Guid\n"
           +"  )\n"
           +"SELECT o.target_guid,\n"
           +"  o.target_name,\n"
           +"  (SELECT Assoc_Target_Name\n"
           +"  FROM Mgmt$target_Associations\n"
           +"  WHERE ROWNUM          =1\n"
           +"  AND Assoc_Target_Type ='host'\n"
           +"  AND Source_Target_Name=o.target_name\n"
           +"  ) AS Hostname,\n"
           +"  (SELECT property_value\n"
           +"  FROM mgmt$target_properties\n"
           +"  WHERE rownum     =1\n"
           +"  AND property_name='INSTALL_LOCATION'\n"
           +"  AND Target_Name  =O.Target_Name\n"
           +"  AND Target_Type  ='oracle_home'\n"
           +"  ) AS Install_Location\n"
           +"FROM Oh_Name O\n  ";

  /**
   * Pairs each lineage home guid with the guid of every target installed in it. Composite targets
   * are left out, so groups and systems associated with a home do not show up as members.
   */
  private static final String associatedTargetsQuery = "WITH OH_NAME AS\n"
          +"  (SELECT t.target_name,\n"
          +"    t.target_guid\n"
          +"  FROM mgmt$target t,\n"
          +"    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
          +"    UNION\n"
          +"    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
          +"    ) un\n"
          +"  WHERE Un.Oh_Guid=T.Target_Guid\n"
          +"  )\n"
          +"SELECT O.Target_Guid AS Homeguid,\n"
          +"  t.target_guid\n"
          +"FROM Mgmt$target_Associations Assoc,\n"
          +"  Mgmt$target T,\n"
          +"  OH_NAME o\n"
          +"WHERE Assoc_Target_Name=o.target_name\n"
          +"AND t.target_name      =assoc.source_target_name\n"
          +"AND T.Target_Type      =Assoc.Source_Target_Type  AND Assoc.Source_Target_Type NOT IN ('composite') ";

  /**
   * Keeps only lineage rows where both ends are still existing targets, so entries whose home was
   * deleted drop out.
   */
  private static String lineageTableQuery = "select * from GP_DB_GI_OH_LINEAGE "+
                                 " where  OH_GUID In(select target_guid from mgmt_targets) and successor_oh_guid in "+
                                 " (select target_guid from mgmt_targets)";


  /* The query below returns each database target in the lineage table with
   * its host name and Oracle home location.
   */

  private static final String lineageCdbQuery =
        "WITH CDB_NAME AS \n"
      + "      (SELECT t.target_name, \n"
      + "        t.target_guid \n"
      + "      FROM mgmt$target t,\n"
      + "        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n"
      + "        UNION \n"
      + "        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n"
      + "        ) un \n"
      + "      WHERE un.oh_Guid= t.target_guid \n"
      + "      ) \n"
      + "    SELECT cdb.target_guid, \n"
      + "      cdb.target_name, \n"
      + "      (SELECT assoc_target_name \n"
      + "      FROM mgmt$target_associations \n"
      + "      WHERE ROWNUM          =1 \n"
      + "      AND assoc_target_type ='host' \n"
      + "      AND source_target_name= cdb.target_name \n"
      + "      ) AS HOSTNAME, \n"
      + "      (SELECT property_value \n"
      + "      FROM mgmt$target_properties \n"
      + "      WHERE rownum     =1 \n"
      + "      AND property_name='OracleHome' \n"
      + "      AND target_Name  = cdb.target_name \n"
      + "      AND target_Type in ('oracle_database','rac_database')\n"
      + "      ) AS ORACLE_HOME \n"
      + "    FROM CDB_NAME cdb \n";

  /**
   * The query below returns each database in the lineage table together with
   * its contained pluggable databases and their guids. Root containers are not returned.
   */

  private static final String associatedPdbTargetsQuery =
      "WITH CDB_NAME AS \n"
    + "      (SELECT t.target_name,\n"
    + "        t.target_guid  \n"
    + "      FROM mgmt$target t,\n"
    + "        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n"
    + "        UNION \n"
    + "        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n"
    + "        ) un \n"
    + "      WHERE un.oh_guid = t.target_guid AND t.target_type in ('rac_database','oracle_database') \n"
    + "      ) \n"
    + "    SELECT cdb.target_guid,cdb.target_name AS CDB_NAME,\n"
    + "      t.target_guid,t.target_name \n"
    + "    FROM mgmt$target_associations assoc,\n"
    + "      mgmt$target t,\n"
    + "      CDB_NAME cdb \n"
    + "    WHERE source_target_name = cdb.target_name \n"
    + "    AND ASSOC_DEF_NAME='contains' \n"
    + "    AND t.target_name =assoc.assoc_target_name \n"
    + "    AND t.target_type ='oracle_pdb' \n"
    + "    AND assoc.assoc_target_name NOT IN (select target_name from mgmt$target_properties \n"
    + "                              where  property_name = 'IS_ROOT' and target_type = 'oracle_pdb' AND property_value = 'YES')";
  
  /**
   * Like the home lineage query, but both ends must be existing single-instance or RAC database
   * targets.
   */
  private static String lineageCdbTableQuery = "select * from GP_DB_GI_OH_LINEAGE "+
      " where  OH_GUID In (select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database')) \n"+ 
      " and successor_oh_guid in  (select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database'))";

    private HashMap<String, OracleHomeTarget> oracleHomesInLineageTable = null;
    private HashMap<String, CdbTarget> cdbTargetsInLineageTable = null;


    /**
     * Follows the lineage chain from every Oracle home installed_at the given source target (bind
     * 1 is its type, bind 2 its name) down to the last successor, keeping only leaf rows via
     * CONNECT_BY_ISLEAF = 1. So if home A was succeeded by B and B by C, the query returns only
     * C's INSTALL_LOCATION, not B's. DISTINCT collapses the case where several source homes end at
     * the same successor.
     */
    private final String GET_DST_HOME_LOCATION =
            "SELECT DISTINCT PROPERTY_VALUE"
           +" FROM MGMT$TARGET_PROPERTIES "
           +" WHERE PROPERTY_NAME='INSTALL_LOCATION' "
           +" AND TARGET_GUID IN "
           +"  (SELECT SUCCESSOR_OH_GUID "
           +"  FROM DB_GI_OH_LINEAGE "
           +"  WHERE CONNECT_BY_ISLEAF = 1 "
           +"    START WITH OH_GUID IN "
           +"    (SELECT TARGET_GUID "
           +"    FROM MGMT$TARGET "
           +"    WHERE TARGET_TYPE = 'oracle_home' "
           +"    AND TARGET_NAME  IN "
           +"      (SELECT ASSOC_TARGET_NAME "
           +"      FROM MGMT$TARGET_ASSOCIATIONS "
           +"      WHERE SOURCE_TARGET_TYPE= ? "
           +"      AND SOURCE_TARGET_NAME  = ? "
           +"      AND ASSOC_DEF_NAME = 'installed_at' "
           +"      ) "
           +"    ) "
           +"    CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID "
           +"  ) ";

}
