/*
 * Turns job properties into one scheduled maintenance window over database, cluster, listener,
 * Oracle home or PDB targets, and also offers image-applicability and home-lineage helpers. doWork
 * calls performOperation: loadVariables resolves target GUIDs, their Oracle homes and credentials;
 * validateTargets runs the checks; an init step chosen by the purpose adds job keys to the shared
 * mProperties; submitOperation serialises mProperties per target and creates the window. Each step
 * returns 0 or a negative code, and the first nonzero code ends the run. The purpose may be
 * rewritten mid-run, for example to a RAC or PS_ variant, and later steps see that value.
 */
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import oracle.sysman.dbprov.gis.emcli.verbs.TablePrinter;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.rb.GISMsg;
import oracle.sysman.emInternalSDK.db.gis.types.GIListenerInfo;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Implements EMWork, so a caller runs doWork and then reads getRetCode. One instance carries all
 * state of a single operation. The maps such as mTargetNameGuidMap and the string
 * oracleHomeTargetDetails are only added to and never cleared, so a second doWork on the same
 * instance would start from the first run's leftovers. The public lineage, cleanup and
 * applicability methods can be called without doWork; they read the repository through
 * EMExecutionContext or EMSecurityContext, except compareOHTargets, which also reads mImageId and
 * mGIManager.
 */
public class FleetOperationExecuter implements EMWork
{


  // Properties taken as input.
  Properties mProperties = null;

  // Connection Object
  Connection mConnection = null;
  /**
   * List set by setResultList and returned by getResultList; no other method of this class reads
   * or writes it.
   */
  List resultList = new ArrayList();

  /**
   * Repository helper built over mConnection in the constructor. It serves image subscriptions,
   * versions, lineage lookups, destination home properties and destination CDB details for the
   * checks and init steps.
   */
  private GIManager mGIManager = null;
  /**
   * Creates the maintenance window in submitOperation and checks whether procedure instance names
   * are still free. It is built over the same connection as mGIManager.
   */
  private GIMaintenanceWindowManager mGIMaintenanceWindowManager = null;
  /**
   * Console stream for user-facing messages. writeMessage prints nothing when it is null, while
   * printAssocInfo writes to it directly.
   */
  private PrintStream mOutPrintStream = null;
  /**
   * Parsed from mStartScheduleStr by strToSchedule: a default Schedule when the text is null or
   * empty, or null when parsing fails. It is handed to createMaintenanceWindow as the start
   * schedule.
   */
  private Schedule    mStartSchedule = null;
  /**
   * Raw start_schedule text; submitOperation puts it twice into the window definition, next to the
   * parsed Schedule object.
   */
  private String      mStartScheduleStr = null;
  /**
   * Window name and description from the name and description properties; the name is echoed in
   * the success message.
   */
  private String      mMWName = null;
  private String      mMWDesc = null;
  /**
   * Purpose string that chooses almost every branch, for example UPDATE_DB, DEPLOY_DB_SOFTWARE or
   * ROLLBACK_LISTENER. Many checks use contains, so EMERGENCY_DEPLOY_DB_SOFTWARE matches both
   * DEPLOY and EMERGENCY. initDeploy, initEmergencyDeploy and initUpdateRollback can rewrite it,
   * for example to DEPLOY_RAC_SOFTWARE or PS_UPDATE_DB, and submitOperation stores the rewritten
   * value in the window definition.
   */
  private String      mMWPurpose = null;
  /**
   * The target_list property exactly as given. loadTargetNameGuidMap splits it on commas, while
   * the host, home GUID, listener and Oracle base lookups bind the whole string as one target
   * name, which matches a target only when the list holds a single name.
   */
  private String      mCommaSeparatedTargetNameList = null;
  /**
   * Target name to GUID for each input target, filled by loadTargetNameGuidMap. It is a HashMap,
   * so the "first target" of getFirstTargetName and getFirstTargetGuid is the first entry in hash
   * order, not the first name in target_list.
   */
  private Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
  /**
   * Type shared by all input targets; it selects the GUID lookup, the Oracle home query, the
   * ARU_ID query and whether CRSVersion or DBVersion is read.
   */
  private String mTargetType = null;
  /**
   * Text of the force property. Boolean.parseBoolean treats anything except a case-insensitive
   * true, including null, as false.
   */
  private String mForce = null;
  /**
   * Copy of drain_timeout; the same value also reaches the job unchanged, because submitOperation
   * serialises all of mProperties.
   */
  private String mdrainTimeout = null;
  /**
   * Named credential for Windows security from windows_sec_credential; the init steps write it as
   * WIN_SEC_NAMED_CRED_NAME only when it is not blank.
   */
  private String mWindowsSecCreds = null;

  private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

  /**
   * Oracle home name to GUID for the homes the input targets are installed in.
   * setOracleNameGuidHomeMap fills it for all purposes except the three PDB purposes, and
   * initDeploy adds cluster-associated homes. Deploy purposes (except DEPLOY_CDB) submit and check
   * these homes instead of the input targets.
   */
  private Map<String, String> mOracleHomeNameGuidMap = new HashMap<String, String>();
  
  
  /**
   * Table width passed to TablePrinter by printAssocInfo.
   */
  private Integer tableLength = 160;

  /**
   * Value separator, NAME:OWNER credential separator and listener field separator.
   */
  private static final String VAL_SEP  = ",";
  private static final String CRED_SEP = ":";
  private static final String semiColon  = ";";
                  
  /**
   * Result of the run as returned by getRetCode. doWork stores performOperation's result here, but
   * initializeDerivedData and the update branch of performOperation also assign it earlier, so it
   * holds intermediate codes while the run is in progress.
   */
  private int retCode;

  /**
   * Install location of an Oracle home, looked up by the home's target GUID.
   */
  private final String GET_HOME_LOCATION_FROM_HOME_GUID =
     "SELECT Property_value\nFrom Mgmt$target_Properties\n"
    +"WHERE target_guid= ?\n"
    +"AND PROPERTY_NAME='INSTALL_LOCATION'";

  /**
   * Counts INSTALL_LOCATION properties on a host that equal a given path; any count above zero
   * means some target already uses that location.
   */
  private final String GET_HOME_LOCATION_COUNT =
        "SELECT count(1) FROM mgmt_target_properties\n"
                +"WHERE property_name = 'INSTALL_LOCATION'\n"
                +"AND   target_guid in (select target_guid from mgmt_targets where host_name = ?)\n"
                +"AND   PROPERTY_VALUE = ?";

  /**
   * Space-separated platform ids, with SEP_PLATFORM_ID_WINDOWS as the separator. isWindows works
   * on WINDOWS_PLATFORM_IDS, which holds the same text.
   */
  public static final String LIST_PLATFORM_ID_WINDOWS = "233 912 176 208 100 244 50 215 207 206";
  public static final char   SEP_PLATFORM_ID_WINDOWS  = ' ';

  /**
   * Keys under which the init steps put values into mProperties; every key ends up as a key=value
   * line in the submission data of each window target.
   */
  public static final String LSNR_INFO_TARGET_LIST        = "LSNR_INFO_TARGET_LIST";
  public static final String ORACLE_HOME_TARGET_LIST     = "ORACLE_HOME_TARGET_LIST";
  public static final String ORACLE_HOME_NORMAL_CRED_NAME = "ORACLE_HOME_NORMAL_CRED_NAME";
  public static final String DB_PROV_PROFILE_GIVERSIONID  = "DB_PROV_PROFILE_GIVERSIONID";
  public static final String DB_PROV_PROFILE_DBVERSIONID  = "DB_PROV_PROFILE_DBVERSIONID";
  public static final String GOLD_IMAGE_URN              = "GOLD_IMAGE_URN";
  public static final String ORACLE_HOME_ROOT_CRED_NAME  = "ORACLE_HOME_ROOT_CRED_NAME";

  /**
   * NEW_ORACLE_HOME_LOCATION carries the destination home path for update, rollback and listener
   * migration; IS_PRE_STAGED is copied from isRootPreStaged.
   */
  public static final String NEW_ORACLE_HOME_LOCATION    = "NEW_ORACLE_HOME_LOCATION";
  public static final String IS_PRE_STAGED               = "IS_PRE_STAGED"; 

  /**
   * Credential keys. The GUID keys hold a credential service id or the literal pref_creds; the
   * name keys hold the NAME:OWNER text the user passed.
   */
  public static final String NORMAL_CREDS_GUID           = "NORMAL_CREDS_GUID";    
  public static final String NORMAL_CREDS_NAME           = "NORMAL_CREDS_NAME"; 
  public static final String PRIV_CREDS_NAME             = "PRIV_CREDS_NAME";
  public static final String GI_NORMAL_CREDS_GUID        = "GI_NORMAL_CREDS_GUID"; 
  public static final String PRIVILEDGE_CREDS_GUID       = "PRIVILEDGE_CREDS_GUID"; 
  
  public static final String DB_CREDS_GUID               = "DB_CREDS_GUID";           
  public static final String DB_CREDS_NAME               = "DB_CREDS_NAME";           
  /**
   * db_prefix and db_name keep their input names; loadVariables limits db_prefix to 5 characters
   * and db_name to 8 characters with a single target.
   */
  public static final String DATABASE_PREFIX             = "db_prefix"; 
  public static final String DATABASE_NAME               = "db_name"; 
  public static final String DESTINATION_CDB             = "DESTINATION_CDB";

  //image columns
  public static final String IMAGE_ID                      = "IMAGE_ID";
  /**
   * Keys for the parent, image and maintenance version ids written at the end of
   * initUpdateRollback, plus the purpose words UPDATE, ROLLBACK, DEPLOY and EMERGENCY.
   */
  public static final String PARENT_ID                     = "PARENT_ID";
  public static final String MAINTENANCE_VERSION_ID        = "MAINTENANCE_VERSION_ID";
  public static final String VERSION                       = "VERSION";
  public static final String LOCATION                      = "LOCATION";
  public static final String ALL_UPDATE                    = "UPDATE";
  public static final String ALL_ROLLBACK                  = "ROLLBACK";
  public static final String ALL_DEPLOY                    = "DEPLOY";
  /**
   * Per-PDB keys stored in tgtGuidProperties and appended after the global lines in that PDB's
   * submission data.
   */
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
  /**
   * Marker stored in a credential GUID field when no named credential was given, so the job falls
   * back to preferred credentials.
   */
  public static final String PREF_CRED_TYPE                = "pref_creds";
  public static final String ALL_EMERGENCY                 = "EMERGENCY";
  public static final String PATCH_LIST                    = "PATCH_LIST";
  public static final String DEST_CDB_GUID                 = "DEST_CDB_GUID";
  public static final String SRC_CDB_GUID                  = "SRC_CDB_GUID";
  public static final String WIN_SEC_NAMED_CRED_NAME       = "WIN_SEC_NAMED_CRED_NAME";

  /**
   * The three results of isImageApplicable: image bug set larger than the target's, neither set
   * containing the other in that direction, or both equal.
   */
  public static final String APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED = "APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED";
  public static final String NOT_APPLICABLE                           = "NOT_APPLICABLE";
  public static final String APPLICABLE                               = "APPLICABLE";

  /**
   * Listener property names as stored in the repository; GET_DB_LSNR_PROPS and GET_LISTENER_PROPS
   * filter on these four names.
   */
  public static final String LISTENER_PROP_NAME                    = "LsnrName";
  public static final String LISTENER_PROP_PORT                    = "Port";
  public static final String LISTENER_PROP_MACHINE                 = "Machine";
  public static final String LISTENER_PROP_HOME                    = "OracleHome";    

  /**
   * Destination home version and location worked out by initUpdateRollback; setPatchsetVariables
   * and getListenerString read them, so both are null until that step has run.
   */
  private String newHomeVersion = null;
  private String newHomeLocationVar = null;

                      

  /**
   * GUID of a target by name and type; getTargetGuid keeps the last row if several match.
   */
  public static final String SQL_GET_TARGET_GUID =
     "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";

 
  /**
   * PL/SQL block that calls the repository procedure repairing a target's Oracle home association;
   * validateOHAssocs runs the same block once per failing target.
   */
  public static final String m_correct_oh_association =
    " BEGIN\n"+
    "   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n"+      
    "  END;";


/**
 * Counts completed DEPLOY_DB_SOFTWARE or DEPLOY_RAC_SOFTWARE windows for a given version that
 * included a given target.
 */
public static final String SQL_CHECK_IF_DEPLOY_COMPLETED =
  "SELECT COUNT(*)  FROM DB_GI_TGT_MAINT_WINDOW_TGTS  WHERE MAINT_WINDOW_ID IN   (SELECT MAINT_WINDOW_ID   FROM DB_GI_TGT_MAINT_WINDOW_DEF   WHERE VERSION_ID=?   AND STATUS      = 'COMPLETED'   AND PURPOSE    IN ('DEPLOY_DB_SOFTWARE', 'DEPLOY_RAC_SOFTWARE')   ) AND target_guid = ? ";

/**
 * Counts RUNNING maintenance window rows of a target; checkMaintenanceActivity treats any count
 * above zero as busy.
 */
public static final String CHECK_MAINTENANCE_ACTIVITY = 
	"SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = ? AND STATUS = 'RUNNING'";
  
  /**
   * Home GUID reached from a target, given by name and type, through its installed_at association.
   */
  private final String GET_HOME_GUID_FOR_DB_GUID =
   "SELECT DEST_ME_GUID"+
   "  FROM GC$ASSOC_INSTANCES"+
   "  WHERE SOURCE_ME_GUID =   (SELECT target_guid"+
   "   FROM mgmt_targets"+
   "   WHERE target_name = ?"+
   "   AND target_type   = ?"+
   "   )"+
   "  AND ASSOC_TYPE = 'installed_at'";


 /**
  * Oracle home names of a single-instance database; the listener, cluster, SIHA and RAC forms
  * below follow the same pattern, and getOracleHomeRetrievalQuery builds the same texts inline.
  */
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
  * Cluster form: the homes of the has targets the cluster contains, one association level below
  * the cluster.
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
  * The # is replaced with a quoted type list before preparing, for example
  * 'oracle_listener','oracle_database', which validateOHAssocs builds per target type.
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
  * RAC form: the homes of the instance databases that the RAC database contains.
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
  * Listener name and port of one listener target, joining two property rows of the same target
  * name.
  */
 private static final String  GET_LSNR_FOR_MIGRATION =
        "SELECT p1.TARGET_NAME ,    p1.PROPERTY_VALUE , p2.PROPERTY_VALUE\n"
            + "              FROM MGMT$TARGET_PROPERTIES p1 , MGMT$TARGET_PROPERTIES p2"
            + "              WHERE p1.target_name = ?    AND p1.TARGET_TYPE    ='oracle_listener'    AND p1.PROPERTY_NAME  = 'LsnrName' AND p2.PROPERTY_NAME = 'Port'     AND p2.TARGET_NAME = p1.target_name";

 /**
  * ARU_ID of an Oracle home by GUID (bound through hextoraw), and below it the distinct ARU_IDs of
  * the homes a database, RAC or cluster target is installed in.
  */
 public static final String      GET_ARU_ID_FOR_OH       =
               "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_GUID =hextoraw(?) and PROPERTY_NAME='ARU_ID'";

 public static final String      GET_ARU_ID_FOR_DB_RAC_CRS  =
            "select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')";


 /**
  * Finds targets whose installed_at home location differs from their configured OracleHome
  * property, or that have no home association. Both paths are upper-cased and trailing slashes and
  * backslashes are trimmed before comparing, so /u01/db/ and /U01/DB count as equal. The # and %
  * markers become bind placeholder lists for types and names.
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

/**
 * Configured OracleHome of a target by GUID; the two queries after it read DBVersion and
 * CRSVersion the same way.
 */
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
     * Every home in the lineage table, either side of a pair, with the first host association and
     * the install location; getOracleHomesInLineageTable runs the same text inline.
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
   * Pairs each lineage home GUID with the GUID of each non-composite target associated to that
   * home by name.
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
   * Lineage pairs (home, successor) where both GUIDs are still targets; buildLineageTable reads
   * columns 1 and 2 as that pair.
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
   * CDB form of the lineage pairs: both sides must be single-instance or RAC database targets.
   */
  private static String lineageCdbTableQuery = "select * from GP_DB_GI_OH_LINEAGE "+
      " where  OH_GUID In (select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database')) \n"+ 
      " and successor_oh_guid in  (select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database'))";

    /**
     * Caches filled on the first call of getOracleHomesInLineageTable and getCdbsInLineageTable;
     * later calls return them unchanged, even if the first load failed part-way.
     */
    private HashMap<String, OracleHomeTarget> oracleHomesInLineageTable = null;
    private HashMap<String, CdbTarget> cdbTargetsInLineageTable = null;


    /**
     * Hierarchical query: it starts from the homes the target is installed in, follows successor
     * links with CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID and keeps only leaves
     * (CONNECT_BY_ISLEAF = 1). For a chain A to B to C it returns C's install location.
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


  /**
   * Both count whether a target is on the image's CURRENT version: the first through the version
   * hash and the home's config id, the second through the target's subscription.
   */
  private final String VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION = "    SELECT COUNT(*) FROM DB_GI_VERSIONS A,               DB_GI_OH_TARGET_DETAILS B      WHERE A.IMAGE_ID  = ?                 AND A.HASHCODE = B.CONFIG_ID AND A.STATUS = 'CURRENT'        AND B.TARGET_GUID = ?";

  private final String VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION_NEW = "SELECT COUNT(*)  FROM DB_GI_SUBSCRIPTIONS  WHERE target_guid = ?  AND version_id =   (SELECT id  FROM db_gi_versions   WHERE IMAGE_ID = ?   AND status     = 'CURRENT'  )";

  /**
   * Configured OracleHome of a target by GUID, compared with the destination path before an
   * update.
   */
  private final String VALIDATE_TARGET_ORACLE_HOME_LOCATION = "select property_value from mgmt$target_properties where  target_guid=? and property_name='OracleHome'     ";

  /**
   * Name of a discovered oracle_home entity at a given install location on a given host.
   */
  private static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION = "SELECT gme.entity_name  FROM mgmt_target_properties mtp, gc_manageable_entities gme  WHERE mtp.property_name='INSTALL_LOCATION'  AND mtp.property_value=?  AND mtp.target_guid = gme.entity_guid  AND gme.host_name=?  AND gme.entity_type='oracle_home' ";

  /**
   * A row only when the CDB property is YES: by name and type here, by GUID in the query after it.
   */
  private static final String GET_CDB_TARGET_GUID = " SELECT     \n                     target_guid   \n                 FROM     \n                     mgmt$target_properties     \n                 WHERE     \n                  target_name=?\n                  and target_type=?\n                  and property_name='CDB' \n                  and property_value='YES'";

  private static final String GET_CDB_TARGET_NAME = " SELECT     \n                     target_name   \n                 FROM     \n                     mgmt$target_properties     \n                 WHERE     \n                  target_guid=?\n                  and property_name='CDB' \n                  and property_value='YES'";

  /**
   * Top-level component version of the last successor home, found with the same hierarchical walk
   * as GET_DST_HOME_LOCATION.
   */
  private final String GET_DST_HOME_VERSION = "SELECT DISTINCT VERSION   FROM MGMT$OH_COMPONENT     WHERE IS_TOP_LEVEL=1 AND TARGET_GUID IN   (SELECT SUCCESSOR_OH_GUID   FROM DB_GI_OH_LINEAGE   WHERE CONNECT_BY_ISLEAF = 1     START WITH OH_GUID IN     (SELECT TARGET_GUID     FROM MGMT$TARGET     WHERE TARGET_TYPE = 'oracle_home'     AND TARGET_NAME IN       (SELECT ASSOC_TARGET_NAME       FROM MGMT$TARGET_ASSOCIATIONS       WHERE SOURCE_TARGET_TYPE= ?       AND SOURCE_TARGET_NAME  = ?       AND ASSOC_DEF_NAME      = 'installed_at'       )     )     CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID   ) ";

  /**
   * Open IN list; validateSubscription appends one placeholder per target and the closing
   * parenthesis.
   */
  private final String GET_SUBSCRIPTION_COUNT_WITH_IMAGE = "  SELECT COUNT(*)  FROM DB_GI_SUBSCRIPTIONS  WHERE IMAGE_ID = ?  AND  target_guid IN (";

  /**
   * Install location of the home recorded as old home in the target's newest lifecycle history
   * row, the one with the highest ACTION_DATE.
   */
  private final String GET_DST_HOME_LOCATION_FOR_ROLLBACK = "SELECT DISTINCT PROPERTY_VALUE  FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";

  /**
   * Image id from the image_id property, or from the first target's first subscription in
   * setImageVersionExternalId.
   */
  private String mImageId = null;

  /**
   * Image type: the subscribed image's target type, or mTargetType when image_id was given.
   */
  private String mImageType = null;

  /**
   * Version id from versionId, else the image's CURRENT version; it becomes NA when a destination
   * home, destination CDB or rollback location replaces the image version, and for emergency
   * deploys.
   */
  private String mVersionId = null;

  /**
   * External id of the chosen version, written as GOLD_IMAGE_URN for deploys.
   */
  private String mGoldImageExternalId = null;

  /**
   * Parts of the normal, privileged and SYSDBA credentials parsed by setCredentials from
   * NAME:OWNER. The GUIDs come from the credential service; without a named credential the normal
   * and privileged GUIDs become pref_creds, while the SYSDBA GUID stays null.
   */
  private String mNormalUserCredName = "";

  private String mNormalUserCredUserName = "";

  private String mNormalUserCredGUID = null;

  private String mPrivUserCredName = "";

  private String mPrivUserCredUserName = "";

  private String mPrivUserCredGUID = null;

  private String mDbSysDbaUserCredName = "";

  private String mDbSysDbaUserCredUserName = "";

  private String mDbSysDbaUserCredGUID = null;

  /**
   * Raw NAME:OWNER strings from normal_credential, privilege_credential and database_credential,
   * kept so the init steps can pass them on unchanged.
   */
  private String mNormalCredentialNameOwnerStr = null;

  private String mPrivilegeCredentialNameOwnerStr = null;

  /**
   * True when versionId was passed explicitly.
   */
  private boolean forcedVersionID = false;

  private String mDbSysDbaCredentialNameOwnerStr = null;

  /**
   * db_prefix, db_name and destinationCDB inputs; destCDB is mandatory for ATTACH_CDB.
   */
  private String dbPrefix = "";

  private String dbName = "";

  private String destCDB = "";

  /**
   * PDB GUID to that PDB's own properties: source and destination PDB names and destination CDB
   * name and type. loadTargetNameGuidMap creates it only for UPDATE_PDB, UPGRADE_PDB and
   * ROLLBACK_PDB on oracle_pdb targets.
   */
  private Map<String, Properties> tgtGuidProperties;

  /**
   * Preferred credential set names and their target type, filled by setCredentials when named
   * credentials are missing and passed on by the init steps; they stay empty otherwise.
   */
  private String prefCredSetname = "";

  private String giPrivCredSetname = "";

  private String prefCredSetTargetType = "";

  private String privCredSetname = "";

  private String cdbPrivCredSetname = "";

  /**
   * Accumulates host:homeName; for every associated home found, for example
   * hostA:OraDB19Home1;hostA:OraDB19Home2;.
   */
  private String oracleHomeTargetDetails = "";

  /**
   * attach_home property; true lets a database deploy reuse a home of the same version already
   * deployed at the location.
   */
  private String mAttachHome = "";

  /**
   * Host of the target list, set in verifyIfImageVersionAlreadyDeployed and bound by the two
   * deploy-location queries.
   */
  private String targetHostName = "";

  /**
   * PATCH_LIST input, written back for emergency deploys when present.
   */
  private String mPatchList = null;

  /**
   * Destination home path (DESTINATION_ORACLE_HOME_LOCATION), taken only for UPDATE purposes and
   * DEPLOY_CDB.
   */
  private String mdestinationOH = null;

  /**
   * Destination CDB name: destinationCDBName for UPDATE_PDB, or the predecessor CDB found for
   * ROLLBACK_PDB without an image.
   */
  private String mdestinationCDB = null;

  /**
   * Rollback destination location found in setImageVersionExternalId when no image is subscribed.
   */
  private String location = null;

  /**
   * Set for EMERGENCY purposes and for forced runs with a destination home or CDB; it skips the
   * image lookup and the subscription check.
   */
  private boolean skipValidationChecks = false;

  /**
   * SKIP_VALIDATIONS input; it skips the home-location checks and the version work in
   * initUpdateRollback.
   */
  private boolean skipValidations = false;

  /**
   * CDB neighbours in the lineage table: the successor of a CDB here, the predecessor in the next
   * query.
   */
  public static final String GET_SUCCESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type     from mgmt$target t, GP_DB_GI_OH_LINEAGE o where   o.successor_oh_guid=t.target_guid and   o.oh_guid= ?";

  public static final String GET_PREDECESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type  from mgmt$target t, GP_DB_GI_OH_LINEAGE o where   o.oh_guid=t.target_guid and   o.successor_oh_guid= ?";

  /**
   * Name of the target recorded as old home in the newest lifecycle history row of a target.
   */
  public static final String GET_PREDECESSOR_CDB_FOR_DEST_CDB = "SELECT target_name FROM MGMT$TARGET WHERE TARGET_GUID  = \n(SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?\nAND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?) )";

  /**
   * Machine, OracleHome, LsnrName and Port of the listeners a database is exposed_by.
   */
  public static final String GET_DB_LSNR_PROPS = "SELECT p1.property_name ,  p1.property_value  FROM mgmt$target_properties p1  WHERE TARGET_GUID in   (SELECT DEST_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE SOURCE_ME_GUID =    (SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ?     )  AND ASSOC_TYPE = 'exposed_by'  )AND p1.PROPERTY_NAME IN ('Machine','OracleHome','LsnrName','Port')";

  /**
   * Fallback listener lookup: the properties of a single listener (rownum <= 1) running from the
   * home of a has or cluster target on the database's host.
   */
  public static final String GET_LISTENER_PROPS = "select PROPERTY_NAME, PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_name IN (select TARGET_NAME  from MGMT$TARGET_PROPERTIES where PROPERTY_NAME = 'OracleHome' and PROPERTY_VALUE IN (select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME IN (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_TARGET_NAME IN(select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_TARGET_TYPE='host' and ASSOC_DEF_NAME='hosted_by') and ASSOC_TARGET_TYPE='host' and SOURCE_TARGET_TYPE in ('has', 'cluster') and ASSOC_DEF_NAME='hosted_by') and PROPERTY_NAME='OracleHome') and TARGET_TYPE='oracle_listener' and rownum <= 1) and TARGET_TYPE='oracle_listener' and PROPERTY_NAME in ('Machine','OracleHome','LsnrName','Port')";

  /**
   * Oracle base of the last successor home of a cluster or has target, from the clone properties.
   */
  public static final String GET_NEW_HOME_ORACLE_BASE_LOCATION = "SELECT DISTINCT PROPERTY_VALUE FROM MGMT$OH_CLONE_PROPERTIES WHERE  PROPERTY_NAME='ORACLE_BASE' AND TARGET_GUID IN (SELECT SUCCESSOR_OH_GUID FROM GP_DB_GI_OH_LINEAGE WHERE CONNECT_BY_ISLEAF = 1 START WITH OH_GUID IN (SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (SELECT ASSOC_TARGET_NAME  FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE IN ('cluster','has') AND SOURCE_TARGET_NAME=? AND ASSOC_DEF_NAME = 'installed_at')) CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID)";

  /**
   * Databases exposed by a listener, by listener GUID.
   */
  private static final String GET_DB_FOR_LSNR = "SELECT SOURCE_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE DEST_ME_GUID = ?  AND ASSOC_TYPE = 'exposed_by'";

  /**
   * Host name of a target by name and type, and below it the host a target is hosted_by.
   */
  public static final String REF_TARGET_QUERY = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";

  public static final String GET_DB_MACHINE_NAME = "SELECT ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME = ? and ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=?";

  /**
   * Keeps the properties, connection and output stream; both managers share this connection. The
   * properties object is written to during the run, so the caller's Properties instance is changed
   * in place and holds the derived job keys afterwards.
   */
  public FleetOperationExecuter(Properties props, Connection conn,
                                PrintStream out)
  {
    mProperties = props;
    mConnection = conn;
    mOutPrintStream = out;
    mGIMaintenanceWindowManager = new GIMaintenanceWindowManager(mConnection);
    mGIManager = new GIManager(mConnection);
  }

  /*
   * Implements the EMWork method: performs the operation and keeps its
   * return code.
   */
  public void doWork() throws Exception
  {
   // Stores performOperation's result; validation and setup failures come back as negative codes
   // rather than exceptions.
   retCode = performOperation();
  }

  public int getRetCode()
  {
	  return retCode;
  }

 /**
  * Returns DEST_ME_GUID of the first installed_at association of the named target, or null when
  * there is none. SQL failures are logged and rethrown as ProcedureException.
  */
 protected String getHomeGuidForDB(String dbTargetName,String targetType) throws ProcedureException
  {
    String homeGuid = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = mConnection.prepareStatement("SELECT DEST_ME_GUID  FROM GC$ASSOC_INSTANCES  WHERE SOURCE_ME_GUID =   (SELECT target_guid   FROM mgmt_targets   WHERE target_name = ?   AND target_type   = ?   )  AND ASSOC_TYPE = 'installed_at'");
      stmt.clearParameters();
      stmt.setString(1, dbTargetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        homeGuid = rs.getString(1);
      }

      JDBCUtil.close(rs);

      JDBCUtil.close(stmt);

      return homeGuid;
    } catch (SQLException se)
    {
      s_log.severe("Unable to get  Version ID: "
                  + se.getMessage());
      throw new ProcedureException("Unable to get  home guid: " + se.getMessage());
    }
    
  }

  /**
   * Loads and validates the job variables, initializes the operation that
   * belongs to the maintenance window purpose and submits it.
   *
   * @return 0 on success, otherwise an error code
   */
  private int performOperation()
  {    
	// By default validations will be performed; To skip validations, mProperties.SKIP_VALIDATIONS must be set to true
	    skipValidations = Boolean.valueOf((String)mProperties.get("SKIP_VALIDATIONS"));    
	// Order matters: loadVariables fills the target maps and credentials that validateTargets
	// reads, and validation can set mVersionId, location and mdestinationCDB that the init steps
	// use.
	int retVal = 0;
    retVal = loadVariables();
    if (retVal != 0)
    {
      return retVal;
    }
    retVal = this.validateTargets();
    if (retVal != 0)
    {
      return retVal;
    }
    // Deploy purposes other than DEPLOY_CDB and emergency ones go to initDeploy.
    // DEPLOY_DB_SOFTWARE lands here, EMERGENCY_DEPLOY_DB_SOFTWARE goes to the next branch; any
    // exception from either becomes -40.
    if (mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB")&& !mMWPurpose.contains("EMERGENCY"))
    {
      try
      {
        initDeploy();
      } catch (Exception e)
      {
        s_log.severe("Exception in intializing Deploy operation"
                                 + e.getMessage());
        writeMessage("Exception in intializing Deploy operation" + e.getMessage());
        return -40;
      }
    }
    else if(mMWPurpose.contains("EMERGENCY"))
    {
    	// Emergency deploys use the same home expansion but set the window's version to NA.
    	try
        {
    		initEmergencyDeploy();
        } catch (Exception e)
        {
          s_log.severe("Exception in intializing Deploy operation"
                                   + e.getMessage());
          writeMessage("Exception in intializing Deploy operation" + e.getMessage());
          return -40;
        }	
    }
    else if (mMWPurpose.contains(("UPDATE"))
        || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")||mMWPurpose.equalsIgnoreCase("UPGRADE_DB")||mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB")
        ||mMWPurpose.equalsIgnoreCase("DEPLOY_CDB")
        	||(mMWPurpose.contains("ROLLBACK")
              && !mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")))
    {
      // Update, upgrade, DEPLOY_CDB and rollback purposes except ROLLBACK_LISTENER. Unless
      // SKIP_VALIDATIONS or skipSwitch=true, targets must not already run from the destination
      // home; any failure of that check, whatever its code, returns -40.
      boolean skipSwitchDatabase = mProperties.get("skipSwitch") !=null && ((String)mProperties.get("skipSwitch")).equalsIgnoreCase("true");
      
      //Validate that selected home is not currently running any grid infrastructure. 
      if(!(skipValidations || skipSwitchDatabase) && (this.validateHomeLocation() < 0))
      {
    	  return -40;
      }
      // initUpdateRollback writes the destination and credential keys and may rewrite mMWPurpose
      // to a PS_ variant; a negative code stops before submission.
      this.retCode = initUpdateRollback();
      if (retCode < 0)
      {
        return retCode;
      }
    }
    else if ((mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER"))
            || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
    {
    	//Validate that selected home is not currently running listener. 
		   if(!skipValidations && (this.validateHomeLocation() < 0))
		   {
			   // validateHomeLocation returns -10 when members already run from the destination
			   // and -46 or -43 on lookup failures; all of these become -25 here.
			   this.writeMessage("Already running on the same Oracle Home.");
	    	   return -25;
		   }
    	  // Migration keys are written into mProperties; a negative code stops before submission.
    	  this.retCode = initMigrateListener();
    	  if (retCode < 0)
    	  {
    	    return retCode;
    	  }
      }
        
    // Credentials Initialisation :START
    if(mMWPurpose.equalsIgnoreCase("ATTACH_CDB"))
    {
    	// ATTACH_CDB needs destinationCDB; its credential keys are set here because none of the
    	// branches above matches this purpose.
    	if(isNullOrEmpty(destCDB))
    	{
    		 this.writeMessage("Destination CDB target is mandatory");
    		 return -48;
    	}
    	// setProperty fills only blank keys, so credential values the caller already put in
    	// mProperties win over these.
    	this.setProperty("NORMAL_CREDS_GUID", this.mNormalUserCredGUID);
    	this.setProperty("GI_NORMAL_CREDS_GUID", this.mNormalUserCredGUID);
    	this.setProperty("PRIVILEDGE_CREDS_GUID", this.mPrivUserCredGUID);
    	if (null != this.mNormalCredentialNameOwnerStr)
    		this.setProperty("NORMAL_CREDS_NAME", this.mNormalCredentialNameOwnerStr);
    	if (null != this.mPrivilegeCredentialNameOwnerStr)
    		this.setProperty("PRIV_CREDS_NAME", this.mPrivilegeCredentialNameOwnerStr);
    	  
    	  if (null != mDbSysDbaUserCredGUID)
          {
            this.setProperty("DB_CREDS_GUID", this.mDbSysDbaUserCredGUID);
          }
    	  if (null != mDbSysDbaCredentialNameOwnerStr)
          {
    		  this.setProperty("DB_CREDS_NAME", this.mDbSysDbaCredentialNameOwnerStr);
          }
        
    }
    // Credentials Initialisation : END
    /*
     * Submit the operation with the collected job parameters.
     */
    retVal = submitOperation();
    // submitOperation returns 0 when there are no targets or the window was created, and -14 when
    // creation failed.
    if (retVal != 0)
    {
      return retVal;
    }
    return 0;
    
  }

  /**
   * Get the install location of the Oracle home with the given target GUID.
   * @return the install location, or null if the GUID is null or empty or no location is found
   *
   */
  public String getOHLocation(String OHGuid) throws ProcedureException
	  {
      // A null or empty GUID returns null without a query; otherwise the first INSTALL_LOCATION
      // row, or null when there is none.
      if(OHGuid == null || OHGuid.isEmpty()){
    	  return null;
      }
      String OHLocation = null;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;


	    try
	    {
	      stmt = mConnection.prepareStatement("SELECT Property_value\nFrom Mgmt$target_Properties\nWHERE target_guid= ?\nAND PROPERTY_NAME='INSTALL_LOCATION'");
	      stmt.clearParameters();
	      stmt.setString(1, OHGuid);
	      rs = stmt.executeQuery();

	      if (rs.next())
	      {
	        OHLocation = rs.getString(1);
	      }

	      JDBCUtil.close(rs);

	      JDBCUtil.close(stmt);

	      return OHLocation;
	    } catch (SQLException se)
	    {
	      throw new ProcedureException("Unable to get  OH location data for the target: " + se.getMessage());
	    }
	 
	  }

  /**
   * Sets the job properties needed to migrate a listener to the new Oracle home.
   *
   * @return 0 on success, otherwise an error code
   * 
   */
  private int initMigrateListener() 
  {
    int retval = 0;
    try
    {
      // The listener comes from lsnr_target_name; the target list holds the databases that use it.
      String lsnrTargetName = (String) mProperties.get("lsnr_target_name");
      
      // getLsnrInfo returns null when the listener has no LsnrName and Port rows; building the
      // string then throws, and the catch turns that into -43.
      GIListenerInfo lsnrInfo = getLsnrInfo(lsnrTargetName);
      
      // attaches properties corresponding to migrate listner
      setProperty("NORMAL_CREDS_GUID", mNormalUserCredGUID);
      setProperty("PRIVILEDGE_CREDS_GUID", mPrivUserCredGUID);
      
      // Overwritten so the listener entry is the one built now, as host;home;target;name;port.
      String lsnrInfoString = getLsnrCSString(lsnrInfo);
      setProperty("LSNR_INFO_TARGET_LIST",  lsnrInfoString, true);
      // Destination home of the first target; setProperty without overwrite only fills a blank
      // key, and the block below writes the key again the same way.
      setProperty("NEW_ORACLE_HOME_LOCATION",getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION"));
      if(!isNullOrEmpty(mWindowsSecCreds))
      {
    	  setProperty("WIN_SEC_NAMED_CRED_NAME",mWindowsSecCreds);
      }

      // With SKIP_VALIDATIONS the value already in mProperties is written back, which leaves a
      // non-blank value unchanged.
      if (skipValidations)
		{
		  setProperty("NEW_ORACLE_HOME_LOCATION",(String)mProperties.get("NEW_ORACLE_HOME_LOCATION"));
		}
		else {
			 setProperty("NEW_ORACLE_HOME_LOCATION", getDestinationHomeProperty(getFirstTargetGuid(),"LOCATION"));
		}
    } catch (Exception e)
    {
      this.writeMessage("Error in oracle home details. Check OMS logs for more details.");
      s_log.severe("Error in oracle home details." + e.getMessage());
      retval = -43;
    }
    return retval;
  }

  private String getLsnrCSString(GIListenerInfo lsnrInfo)
  {
    String semiColon = ";";
    // Example: host hostA, home /u01/db, target LISTENER_hostA, listener LISTENER and port 1521
    // give hostA;/u01/db;LISTENER_hostA;LISTENER;1521.
    return lsnrInfo.getHostName() + semiColon + lsnrInfo.getOracleHome()
            + semiColon + lsnrInfo.getLsnrTargetName() + semiColon + lsnrInfo.getLsnrName()
            + semiColon + lsnrInfo.getPort();
  }

    private int validateTargets()
    {
        // Runs the checks in a fixed order and returns the first nonzero code; some checks also
        // set fields that later steps read, such as mVersionId and the destination CDB.
        int retVal = 0;

        // EMERGENCY flows should not depend on any validations. So skip all the checks.
        // Also for already switched database or DB, validation checks are not necessary. so skip them.
        if (mMWPurpose.contains("EMERGENCY") || ( (!isNullOrEmpty(mdestinationOH) || !isNullOrEmpty(mdestinationCDB)) && Boolean.parseBoolean(mForce)))
        {
            // Emergency purposes, and forced runs that name a destination home or CDB, skip the
            // image lookup and the subscription check.
            skipValidationChecks = true;
        }

        //Validating target for metadata
        if(mProperties.containsKey("METADATA_CHECK_CORRECTION") && !mProperties.getProperty("METADATA_CHECK_CORRECTION").equalsIgnoreCase("ignore") )
        {
            // Association check only when METADATA_CHECK_CORRECTION is present and not ignore; the
            // value true also repairs failing associations.
            retVal = validateOHAssocs();
            if (retVal != 0)
            {
                return retVal;
            }
        }





        //Set the image version only if it is not an Emergency or Switched Database or Switched DB flow.
        if (!skipValidationChecks)
        {
            // Resolves mImageId, mVersionId and mGoldImageExternalId, and for rollbacks without an
            // image the destination location or predecessor CDB.
            retVal = setImageVersionExternalId();
            if (retVal != 0)
            {
                return retVal;
            }
        }

        // skipSwitch=true in any case means the database already runs from the new home, so the
        // destination checks below are skipped.
        boolean skipSwitchDatabase = (mProperties.get("skipSwitch") == null ? false : ((String) mProperties.get("skipSwitch")).equalsIgnoreCase("true") ? true : false);

        // calling validate if target is running from destination location
        if ( (mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB")) && !skipSwitchDatabase && !isNullOrEmpty(mdestinationOH))
        {
            // Fails with -45 when a target already runs from mdestinationOH. mVersionId becomes NA
            // even if the check fails, because a given path replaces the image version.
            retVal = validateIfTargetIsRunningFormDestinationLocation();
            mVersionId="NA";
        }

        if (retVal != 0)
        {
            return retVal;
        }

        //validate if the destination home exists in emrep
        if ( (mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB")) && !skipSwitchDatabase && !isNullOrEmpty(mdestinationOH))
        {
            // The destination path must belong to a discovered Oracle home on the first target's
            // host.
            retVal = validateIfOracleHomeTargetExistsInEM();
            if (retVal != 0)
            {
                return retVal;
            }
        }

        // if purpose is deploy_cdb, validate if destination target is cdb or not
        if (mMWPurpose.equals("DEPLOY_CDB") && !skipSwitchDatabase && !isNullOrEmpty(mdestinationOH))
        {
            // For DEPLOY_CDB the first target itself must be a container database.
            retVal = validateIfTargetisCDB();
            if (retVal != 0)
            {
                return retVal;
            }
        }

        // calling Validate if destination target exist in EM
        // The version Id does not apply to the destination CDB, so it is set to NA.
        if (mMWPurpose.contains("UPDATE_PDB") && !skipSwitchDatabase && !isNullOrEmpty(mdestinationCDB))
        {
            // UPDATE_PDB to a named CDB: the CDB must exist as a CDB of the source's type, differ
            // from the source CDB and run on the same hosts; the version becomes NA.
            retVal = validateIfDestCDBTargetExistsInEM();
            mVersionId = "NA";
            if (retVal != 0)
            {
                return retVal;
            }
        }





        //Validate first if the target is already on current version
        if (mMWPurpose.contains("UPDATE") && !skipSwitchDatabase)
        {
            // Any target already subscribed at the image's CURRENT version fails with -45;
            // listener purposes instead compare the listener's home with the destination home.
            retVal = validateIfTargetIsAlreadyOnCurrentVersion();
        }
        /* Listener case */
        else if(mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")
                || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
        {
            retVal = validateIfListenerIsAlreadyOnCurrentVersion();
        }
        if (retVal != 0)
        {
            return retVal;
        }


        // Only image-based flows check subscriptions: no rollback location, destination home or
        // destination CDB was found or given.
        if (!skipValidationChecks && isNullOrEmpty(location) && isNullOrEmpty(mdestinationOH) && isNullOrEmpty(mdestinationCDB))
        {
            retVal = validateSubscription(); //validates image subscription
            if (retVal != 0)
            {
                return retVal;
            }
        }

        // calling validateIfListenerIsInsideOH
        retVal = validateIfListenerIsInsideOH();
        // validateIfListenerIsInsideOH runs for every purpose; without lsnr_target_name its query
        // finds no rows and it returns 0.
        if (retVal != 0)
        {
            return retVal;
        }

        /* Common Case */

        retVal = validatePlatform();
        // validatePlatform fails with -1 only when the targets' homes report different ARU_IDs.
        if (retVal != 0)
            return retVal;


        String targetName = null;

        // Validate only if it is not emergency and if it is a deployment other than DEPLOY_CDB.
        if (!mMWPurpose.contains("EMERGENCY") && mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB"))
         {
        // Deploy checks: no lower version than an already deployed CURRENT one, the location must
        // be free, the version must not be deployed yet, and the CVU flags must agree.
        retVal = checkIfOracleHomeAlreadyDeployed();
        if (retVal != 0)
        {
            return retVal;
        }
        retVal = validateCVUFlages();
        if (retVal != 0)
        {
            return retVal;
        }

         }
        //check if the home is already deployed in emergnecy mode. If an emergency flow is already there, this returns an error.
        if (mMWPurpose.contains("EMERGENCY"))
        {
            // Emergency deploys only check that NEW_ORACLE_HOME_LIST is unused and empty on each
            // home's host.
            retVal = checkIfEmergencyOracleHomeAlreadyDeployed();
            if (retVal != 0)
            {
                return retVal;
            }
        }

            // Runs for every purpose: database deploys check the location's deploy history, the
            // other purposes reject attach_home=true.
            retVal = verifyIfImageVersionAlreadyDeployed();
            if (retVal != 0)
               return retVal;


        // Last check: no target, or no home for deploys, may be in a RUNNING window.
        retVal = checkMaintenanceActivity();
        if (retVal != 0)
        {
            return retVal;
        }
        return 0;
    }

    private int submitOperation()
    {
        List<GIMaintenanceWindowsDefObj> maintDefList = new ArrayList<GIMaintenanceWindowsDefObj>();
        // No targets means nothing to submit, which counts as success.
        if(mTargetNameGuidMap.size()<1)
        {
            return 0;
        }
        List<GIMaintenanceWindowTarget> maintTargets = new ArrayList<GIMaintenanceWindowTarget>();
        try
        {
            Map<String, String> targetMapToUse = null;
            // Deploys other than DEPLOY_CDB submit one entry per Oracle home, listener operations
            // one entry for the listener, everything else one entry per input target.
            if(mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB"))
            {
                targetMapToUse=mOracleHomeNameGuidMap;
            }
            else if (!mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")
                   && !mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
            {
                targetMapToUse=mTargetNameGuidMap;
            }
            else
            {
                targetMapToUse = new HashMap<String,String> ();
                String lsnrTargetName = (String)mProperties.get("lsnr_target_name");
                String lsnrTargetGuid = getTargetGuid(lsnrTargetName, "oracle_listener");
                targetMapToUse.put(lsnrTargetName, lsnrTargetGuid);
            }
            for (Map.Entry<String, String> entry : targetMapToUse.entrySet())
            {
                // Each entry carries all of mProperties as key=value lines; the three PDB purposes
                // append that PDB's own properties after them.
                String submissionData = getSubmissionData();
                String targetGuid = entry.getValue();
                if( (mMWPurpose.equalsIgnoreCase("UPDATE_PDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB") )
                         && null!=tgtGuidProperties && tgtGuidProperties.containsKey(targetGuid))
                 {
                     submissionData = getSubmissionData(tgtGuidProperties.get(targetGuid)); // per-target submission data
                 }
                // Window target row holding the GUID and its submission data; the remaining fields
                // are fixed values.
                GIMaintenanceWindowTarget t = new GIMaintenanceWindowTarget("", "1","", "1", targetGuid, submissionData, "");
                maintTargets.add(t);
            }
            // One window definition for the whole run, stamped with the current time and
            // mVersionId, which may be NA.
            maintDefList.add(new GIMaintenanceWindowsDefObj("", "1", mVersionId, getFormattedDateCurrentDate(), "1", "1", mStartScheduleStr, mStartScheduleStr, "none", EMExecutionContext.getExecutionContext().getEMUser(), mMWName, mMWDesc, mMWPurpose));

            try {
                String procName = (String) mProperties.get("procedure_name_prefix");
                // Procedure purpose: a PS_ purpose gives Upgrade, any other gives the text before
                // the first underscore, so ROLLBACK_RACDB gives ROLLBACK.
                String procPurpose = mMWPurpose.startsWith("PS_") ? "Upgrade" : mMWPurpose.split("_")[0];
                // Targets whose default instance name is taken are dropped with a message; any
                // exception in this block is only logged and the window is still created.
                removeInvalidInstanceNames(maintTargets, getInvalidInstanceNames(maintTargets, procName, procPurpose));
                // The instance name uses the first target's name up to its first dot, so orcl.site
                // with purpose UPDATE_DB and no procedure prefix gives Fleet_UPDATE_orcl.
                mGIMaintenanceWindowManager.setProcedureInstanceName(getDefaultInstanceName(getFirstTargetName().split("\\.")[0], procName, procPurpose));
            } catch (Exception e) {
                s_log.severe("Exception in setting procedure name", e);
            }

            // Creates the window with the remaining targets; any exception here returns -14 with
            // the exception message.
            String maintWindowId = mGIMaintenanceWindowManager.createMaintenanceWindow(maintDefList, mStartSchedule, null, true,
                                                                       maintTargets);
            writeMessage("Operation '" + mMWName + "' created successfully. ");
            if(null != maintWindowId)
            {
                // Called after creation; the returned value is not used.
                mGIMaintenanceWindowManager.getMaintenanceWindowTargets(maintWindowId,0);
            }
        }
        catch (Exception e)
        {
            writeMessage ("Unable to create maintenance window, check the OMS log for details:" + e.getMessage());
            return -14;
        }

        return 0;
    }

    private void removeInvalidInstanceNames(List<GIMaintenanceWindowTarget> targets, List<GIMaintenanceWindowTarget> toRemove)
    {
        targets.removeAll(toRemove);
    }

    private List<GIMaintenanceWindowTarget> getInvalidInstanceNames(List<GIMaintenanceWindowTarget> targets, String procName, String procPurpose)
    {
        // Collects the targets whose default procedure instance name the manager rejects.
        List<GIMaintenanceWindowTarget> toRemove = new ArrayList<GIMaintenanceWindowTarget>();
        String mTargetGuid = null;
        String mTargetName = null;
        String instanceName = null;
        for (GIMaintenanceWindowTarget obj : targets)
        {
            mTargetGuid = obj.getmTargetGuid();
            // Name found by scanning mTargetNameGuidMap for the GUID; it is null when the GUID is
            // not an input target, as for a home GUID in a deploy.
            mTargetName = getTargetNameByGuid(mTargetGuid);
            instanceName = getDefaultInstanceName(mTargetName, procName, procPurpose);
            // Check if the name is already used
            if (!mGIMaintenanceWindowManager.isValidInstanceName(instanceName))
            {
                writeMessage("Target "+mTargetName+" will be removed from this operation. Check log for details.");
                toRemove.add(obj);
            }
        }
        return toRemove;
    }

    /**
     * Reverse lookup by a linear scan; returns the name of the first entry whose GUID equals guid,
     * or null.
     */
    private String getTargetNameByGuid(String guid)
    {
        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
        {
            if (guid.equals(entry.getValue()))
            {
                return entry.getKey();
            }
        }
        return null;
    }

    private String getDefaultInstanceName(String targetName, String procName, String procPurpose)
    {
        // Without a procedure prefix the name is Fleet_<purpose>_<target>, for example
        // Fleet_UPDATE_db1; with a prefix it is <prefix>_<EM user>, the same for every target.
        return isNullOrEmpty(procName)?"Fleet_"+procPurpose+"_"+targetName:procName+"_"+EMExecutionContext.getExecutionContext().getEMUser();
    }

    public boolean isValidInstanceName(String targetName, String procName, String procPurpose)
    {
        // Checks the name submitOperation would give this target.
        String instanceName = getDefaultInstanceName(targetName, procName, procPurpose);
        return mGIMaintenanceWindowManager.isValidInstanceName(instanceName);
    }

    private int loadVariables ()
    {
        // Reads the raw inputs into fields and writes derived keys into mProperties; returns -48
        // for a too long db_prefix or db_name, or the code from initializeDerivedData.
        int retVal = 0;
        mMWName = mProperties.getProperty("name");
        mMWDesc = mProperties.getProperty("description");
        mStartScheduleStr = mProperties.getProperty("start_schedule");
        mMWPurpose = mProperties.getProperty("purpose");
        mNormalCredentialNameOwnerStr = mProperties.getProperty("normal_credential");
        mPrivilegeCredentialNameOwnerStr = mProperties.getProperty("privilege_credential");
        mDbSysDbaCredentialNameOwnerStr = mProperties.getProperty("database_credential");
        mImageId = mProperties.getProperty("image_id");
        mAttachHome = mProperties.getProperty("attach_home");

        mForce = mProperties.getProperty("force");
        mdrainTimeout = mProperties.getProperty("drain_timeout");
        mPatchList = mProperties.getProperty("PATCH_LIST");

        // A destination home is taken only for UPDATE purposes and DEPLOY_CDB, a destination CDB
        // only for UPDATE_PDB; for other purposes these inputs are ignored.
        if(mProperties.containsKey("DESTINATION_ORACLE_HOME_LOCATION") && (mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB"))  )
        {
          mdestinationOH = mProperties.getProperty("DESTINATION_ORACLE_HOME_LOCATION");
        }
        if (mProperties.containsKey("destinationCDBName") && mMWPurpose.contains("UPDATE_PDB"))
        {
            mdestinationCDB = mProperties.getProperty("destinationCDBName");
        }

        mWindowsSecCreds = mProperties.getProperty("windows_sec_credential");
        // Parsed here; a bad schedule string becomes a null schedule that is handed on to window
        // creation.
        mStartSchedule = strToSchedule(mStartScheduleStr);
        mTargetType                   = mProperties.getProperty("target_type");
        mCommaSeparatedTargetNameList = mProperties.getProperty("target_list");

        // An explicit versionId replaces the CURRENT version lookup in setImageVersionExternalId.
        if(mProperties.containsKey("versionId"))
        {
            mVersionId = mProperties.getProperty("versionId");
            forcedVersionID=true;
        }


        // WORK_DIR_LOC comes from workingDir; otherwise the agent stage directory of the target's
        // host, or /tmp, and that fallback overwrites any earlier value.
        if(mProperties.containsKey("workingDir"))
        {
            setProperty("WORK_DIR_LOC", (String)mProperties.get("workingDir"));
        }
        else
        {
                    String host = null;

                    try
                    {
                        // The whole target list is bound as one name, so a multi-target list finds
                        // no host and the /tmp default is used.
                        host = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
                    }
                    catch (SQLException e)
                    {
                        s_log.severe ("Error in getting host name " + e.getMessage());
                    }

                    String stageDir = null;

                    if(!isNullOrEmpty(host))
                    {
                        // getStageDirectory asks the host's agent for emStageDir and returns null
                        // on any failure.
                        stageDir = FleetOperationExecuter.getStageDirectory(host);
                    }

                    if(isNullOrEmpty(stageDir))
                    {
                        stageDir = "/tmp";
                    }

                    setProperty("WORK_DIR_LOC", stageDir, true);
        }
        // DISPATCHER_LOC and NEW_ORACLE_HOME_LOCATION are copied from dispatchLoc and
        // newHomeLocation only when those inputs exist and the keys are blank.
        if(mProperties.containsKey("dispatchLoc"))
            setProperty("DISPATCHER_LOC", (String)mProperties.get("dispatchLoc"));
        if(mProperties.containsKey("newHomeLocation"))
        {
            String newHomeLocation = (String)mProperties.get("newHomeLocation");
            setProperty("NEW_ORACLE_HOME_LOCATION", newHomeLocation);
        }
        if(mProperties.containsKey("isRootPreStaged"))
        {
            String isRootPreStaged = (String)mProperties.get("isRootPreStaged");
            setProperty("IS_PRE_STAGED", isRootPreStaged);
        }
        // db_prefix allows at most 5 characters: PROD1 passes, PROD12 returns -48.
        dbPrefix = mProperties.getProperty("db_prefix");
        if(null !=dbPrefix && !dbPrefix.isEmpty())
        {
            if(dbPrefix.length() > 5)
            {
                writeMessage("The db_prefix can only be of 5 characters in length");
                s_log.severe("The db_prefix is more than 5 characters");
                return -48;
            }
           setProperty("db_prefix", dbPrefix);
        }
        if(mProperties.containsKey("destinationCDB"))
        {
            destCDB = (String)mProperties.get("destinationCDB");
            setProperty("DESTINATION_CDB", destCDB);
        }
        // db_name allows at most 8 characters and a single target.
        dbName = mProperties.getProperty("db_name");
        if(!isNullOrEmpty(dbName))
        {
            if(dbName.length() > 8)
            {
                writeMessage("The db_name can only be of 8 characters in length");
                s_log.severe("The db_name is more than 8 characters");
                return -48;
            }
            //validate if there is only one target in the list
            List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
            // explodeString on db1,db2 gives two names and fails with -48; db1, with a trailing
            // comma gives one name and passes.
            if(null != targetNameList && targetNameList.size()>1)
            {
                writeMessage("The db_name can be specified only if the target list has one target specified");
                s_log.severe("The db_name can be specified only if the target list has one target specified");
                return -48;
            }

            // The db_prefix write below does not overwrite, so a db_prefix the caller gave stays
            // in mProperties.
            setProperty("db_name", dbName);
            //set the db_prefix as empty for this purpose
            setProperty("db_prefix", "");
        }
        // Wallet passwords are copied under SRC_WALLET_PWD and DEST_WALLET_PWD and so also appear
        // in the serialised submission data.
        if(mProperties.containsKey("srcWalletPassword"))
        {
            setProperty("SRC_WALLET_PWD", (String)mProperties.get("srcWalletPassword"));
        }
        if(mProperties.containsKey("destWalletPassword"))
        {
            setProperty("DEST_WALLET_PWD", (String)mProperties.get("destWalletPassword"));
        }
        // Target GUIDs, their homes and the credentials are resolved last, after all raw inputs
        // are read.
        retVal = initializeDerivedData();
        if (retVal != 0)
            return retVal;

        return 0;
    }

   private int initializeDerivedData()
    {
        int retVal = 0;

        // GUIDs first, since the home lookup and credential handling work from mTargetNameGuidMap
        // and mMWPurpose.
        retVal = loadTargetNameGuidMap();
        if(retVal != 0)
            return retVal;

        // The three PDB purposes skip the Oracle home lookup, leaving mOracleHomeNameGuidMap and
        // oracleHomeTargetDetails empty.
        if(!mMWPurpose.equalsIgnoreCase("UPDATE_PDB") && !mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB") )
       {
           retVal = setOracleNameGuidHomeMap();
           if(retVal != 0)
           {
               return retVal;
           }
       }

        // The credential result also lands in the retCode field; -42 means a malformed NAME:OWNER
        // or a failed credential lookup.
        retCode = setCredentials();
        if (retCode < 0)
        {
            return retCode;
        }
        return retVal;
    }

   private Schedule strToSchedule (String str)
    {
        // Null or empty text gives a default Schedule; a parse error is logged and gives null.
        Schedule sch = new Schedule();
        if (str == null || str.isEmpty())
            return sch;
        try
        {
            s_log.info ("DEBUG: is it trying to parse it ? ");
            // Parse messages come from the GISMsg bundle in the caller's locale and are printed to
            // the output stream.
            sch = ScheduleParser.parseSchedule(str, ResourceBundle.getBundle(GISMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale()), mOutPrintStream, s_log);
        }
        catch (Exception e)
        {
            s_log.severe("Exception occured while constructing schedule. " + e.getMessage(), e);
            s_log.info("DEBUG:" + e.getMessage());
            return null;
        }
        return sch;
    }

   private String getTargetGuid(String targetName, String targetType)
    {
        // Returns the GUID of the last matching row, or null when nothing matches or the query
        // fails; failures are printed and logged.
        String targetGuid = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = mConnection.prepareStatement("SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?");
            stmt.setString(1,targetName);
            stmt.setString(2,targetType);

            rs = stmt.executeQuery();
            while(rs.next())
            {
                targetGuid = rs.getString(1);

            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        catch(SQLException se)
        {
            writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe ("Error in target guid." + se.getMessage());
            return targetGuid;
        }
        catch(Exception se)
        {
            writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe ("Error in target guid." + se.getMessage());
            return targetGuid;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return targetGuid;
    }

   private void writeMessage(String str)
    {
        if(mOutPrintStream != null)
            mOutPrintStream.println(str);
    }

   private int validateImageSubsription()
    {
        return 0;
    }

    private int setOracleNameGuidHomeMap()
    {
        // For each input target, looks up the homes it is installed in with the type-specific
        // query and records each home's GUID and host:name pair.
        int retVal = 0;
        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
        {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            // Query text depends only on mTargetType, so it is the same for every target.
            String qetHomeQuery = getOracleHomeRetrievalQuery();
            PreparedStatement pStmt = null;
            ResultSet rs = null;
            try
            {
                pStmt = mConnection.prepareStatement(qetHomeQuery);
                pStmt.setString(1, targetName);
                rs = pStmt.executeQuery();
                while (rs.next())
                {
                    String oracleHomeName = rs.getString(1);
                    String oracleHomeGuid = getTargetGuid(oracleHomeName, "oracle_home");
                    // A home shared by several targets is stored once, but its host:name pair is
                    // appended once per target that uses it.
                    if (mOracleHomeNameGuidMap.get(oracleHomeName) == null)
                    {
                        mOracleHomeNameGuidMap.put(oracleHomeName, oracleHomeGuid);
                    }


                    /* creating target details information */
                    String hostName = getRefTargetHostName(mConnection, oracleHomeName, "oracle_home");
                    // The host comes from the home target's own host_name.
                    oracleHomeTargetDetails += hostName;
                    oracleHomeTargetDetails += ":" + oracleHomeName + ";";
                }
            }
            catch (SQLException se)
            {
                s_log.severe("Unable to retrieve the Oracle home name for the given target.", se);
                // A query failure for any target returns -40; homes found before it stay in the
                // map.
                return -40;
            }
            finally
            {
                JDBCUtil.close(pStmt, rs);
            }
        }
        return retVal;
    }

//|---------------------------
//| Load the target name GUID MAP METHOD
//|---------------------------  
	private int loadTargetNameGuidMap()
    {
        // Get the guid for the given input list
		List<String>targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
		
		// explodeString trims each name; a null or empty target_list gives no names and leaves the
		// map empty, and a,,b gives an empty middle name that is then not found.
		for (String targetName : targetNameList) {
			
				 s_log.info("DEBUG: The target name  set it :" + targetName+ " and the target type is "+mTargetType, new Object[0]);
				String targetGuid = getTargetGuid(targetName, mTargetType);
				// An unknown name stops loading with -4; names before it stay in the map.
				if (targetGuid == null) {
					// If the guid is null the target is not in EM
					s_log.severe("Target '" + targetName + "' is not found in EM. Check the target name", new Object[0]);
					writeMessage("Target '" + targetName + "' is not found in EM. Check the target name");
					return -4;
				}
				this.mTargetNameGuidMap.put(targetName, targetGuid);
				// PDB purposes on oracle_pdb targets start each PDB's properties with source and
				// destination names equal; updateTargetCDBName later strips the CDB prefix from
				// the destination name.
				if ((mMWPurpose.equalsIgnoreCase("UPDATE_PDB")
						|| this.mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || this.mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB"))
						&& this.mTargetType.equalsIgnoreCase("oracle_pdb")) {
					Properties p = new Properties();
					p.put("SRC_PDB_TARGET_NAME",targetName);
					p.put("DEST_PDB_NAME",targetName);
					if(null == this.tgtGuidProperties){
						this.tgtGuidProperties = new HashMap<String, Properties>();
					}
					this.tgtGuidProperties.put(targetGuid, p);
				}
		}

        return 0;
    }

//|---------------------------
	//| Retrieve Query to get Oracle Home associated to selected targets
	//|---------------------------

    private String getOracleHomeRetrievalQuery ()
    {
        // If cluster then get homes associated to cluster (one level below only)
        if ( "cluster".equalsIgnoreCase(mTargetType))
        {
            // cluster: homes of the has targets the cluster contains, one association level down.
            return  "  SELECT ASSOC_TARGET_NAME "
            		+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'has' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name  IN "
					+ "   (SELECT ASSOC_TARGET_NAME "
					+ "   FROM MGMT$TARGET_ASSOCIATIONS "
					+ "   WHERE SOURCE_TARGET_TYPE = 'cluster' "
					+ "   AND ASSOC_DEF_NAME       = 'contains' "
					+ "   AND ASSOC_TARGET_TYPE    = 'has' "
					+ "   AND source_target_name   = ? "
					+ "   )";            
        }
        // If RAC Database
        else if ( "rac_database".equalsIgnoreCase(mTargetType))
        {
        	// rac_database: homes of each instance database the RAC database contains.
        	return "  SELECT ASSOC_TARGET_NAME "
					+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'oracle_database' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name  IN "
					+ "   (SELECT ASSOC_TARGET_NAME "
					+ "   FROM MGMT$TARGET_ASSOCIATIONS "
					+ "   WHERE SOURCE_TARGET_TYPE = 'rac_database' "
					+ "   AND ASSOC_DEF_NAME       = 'contains' "
					+ "   AND ASSOC_TARGET_TYPE    = 'oracle_database' "
					+ "   AND source_target_name   = ? "
					+ "   )";        	
        }
        else if ("oracle_database".equalsIgnoreCase(mTargetType))
        {
        	// oracle_database and oracle_listener read the installed_at home of the target itself.
        	return "  SELECT ASSOC_TARGET_NAME "
					+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'oracle_database' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name   = ?";        	
        }
        else if ("oracle_listener".equalsIgnoreCase(mTargetType))
        {
        	return "  SELECT ASSOC_TARGET_NAME "
					+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'oracle_listener' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name   = ?";        	
        }
        else if ("has".equalsIgnoreCase(mTargetType))
        {
        	// has: the home the SIHA target itself is installed in.
        	return "  SELECT ASSOC_TARGET_NAME "
					+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'has' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name = ?";
        }

        // Any other type, such as oracle_home or oracle_pdb, gets null.
        return null;

    }

//|---------------------------
//| Init Deploy Method
//|---------------------------    
    private void initDeploy () throws SQLException, TargetException, ProcedureException
    {
        // Destination Oracle Home Targets
        String strDstOracleHometargetList = getCSTargetList(mOracleHomeNameGuidMap, "value");
        // get the associated oracle homes for the RAC database targets
        s_log.info("Assoc home(s) from Assoc tables [" + strDstOracleHometargetList + "]", new Object[0]);
        // Home GUIDs found by the manager for each listed home are added to the list, the map and
        // assocOhGuidsList when not already in the map.
        List<String> assocOhGuidsList = new ArrayList<String>();

        for (String homeGuid : strDstOracleHometargetList.split(","))
        {
            String assocGuids = this.mGIManager.getAssociateClusterOracleHomes(homeGuid);
            if (!(FleetOperationExecuter.isNullOrEmpty(assocGuids)))
            {
                for (String assocGuid : assocGuids.split(","))
                {

                    s_log.info("Associated home found " + assocGuid, new Object[0]);

                    if (!(FleetOperationExecuter.isNullOrEmpty(assocGuid)) && !mOracleHomeNameGuidMap.containsValue(assocGuid))
                    {
                        assocOhGuidsList.add(assocGuid);
                        // The home's name comes from its target instance, so later checks and the
                        // submission treat it like any other home.
                        String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
                        mOracleHomeNameGuidMap.put(ohName, assocGuid);
                    }

                }
            }
        }

        if (assocOhGuidsList.size() > 0)
        {
            strDstOracleHometargetList += "," + FleetOperationExecuter.implodeList(assocOhGuidsList, ",");
            s_log.info(" Extra assoc home(s)  from RAC membership table  [" + FleetOperationExecuter.implodeList(assocOhGuidsList, ",")
                    + "]", new Object[0]);

            // Extra homes turn a single-instance deploy into a RAC deploy, for example
            // DEPLOY_DB_SOFTWARE becomes DEPLOY_RAC_SOFTWARE.
            if ("DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMWPurpose))
            {
                mMWPurpose = "DEPLOY_RAC_SOFTWARE";
            }            
            // Extra associated homes are not expected for GI or SIHA deployments
            if (
                    ("DEPLOY_GI_SOFTWARE".equalsIgnoreCase(mMWPurpose)) || 
                    ("DEPLOY_SIHA_SOFTWARE".equalsIgnoreCase(mMWPurpose))
               )
            {
            	// GI and SIHA deploys throw when extra homes appear; performOperation turns the
            	// exception into -40.
            	writeMessage("Associations are not correct in the repository. Please run the collections and try again.");
                s_log.severe("Associations are not correct in the repository", new Object[0]);
                throw new ProcedureException("Associations are not correct in the repository, Extra assoc found in RAC membership tables : [" + FleetOperationExecuter.implodeList(assocOhGuidsList, ",") + "]");
            }
            
            
        }
        
        writeMessage("Oracle home target list is " + strDstOracleHometargetList);
        

        // Overwritten so the list includes the extra homes.
        setProperty("ORACLE_HOME_TARGET_LIST", strDstOracleHometargetList, true);
        
        // Credentials
        if (!FleetOperationExecuter.isNullOrEmpty(mNormalUserCredName)) {
			// Named credentials are passed as NAME:OWNER, for example HOSTCRED:ADMIN1; blank names
			// leave the keys unset.
			setProperty("ORACLE_HOME_NORMAL_CRED_NAME",
					this.mNormalUserCredName + ":" + this.mNormalUserCredUserName);
		}
		// Written without overwrite, so a version id the caller put in mProperties wins.
		setProperty("DB_PROV_PROFILE_DBVERSIONID", this.mVersionId);
		if (!FleetOperationExecuter.isNullOrEmpty(this.mPrivUserCredName)) {
			setProperty("ORACLE_HOME_ROOT_CRED_NAME",
					this.mPrivUserCredName + ":" + this.mPrivUserCredUserName);
		}
		// Credential set names are written even when blank, which stores empty strings.
		setProperty("GOLD_IMAGE_URN", this.mGoldImageExternalId);
		setProperty("CREDSET_TARGET_TYPE", this.prefCredSetTargetType);
		setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME", this.prefCredSetname);
		setProperty("GRID_HOME_NORMAL_CREDSET_NAME", this.giPrivCredSetname);
		setProperty("ORACLE_HOME_ROOT_CREDSET_NAME", this.privCredSetname);
		setProperty("CDB_SYSDBA_CREDSET_NAME", this.cdbPrivCredSetname);

        // Overwritten with the host:name pairs gathered while loading homes.
        setProperty("ORACLE_HOME_TARGET_DETAILS" , oracleHomeTargetDetails, true);
        

        
        // Windows Platform related key pair
        if (!(FleetOperationExecuter.isNullOrEmpty(mWindowsSecCreds)))
        {
            setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
        }

		s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n", new Object[0]);
        
        // Sets Windows or Unix directory keys from the ARU_ID of the first target's home.
        setPlatformSpecificPaths();        
    }

//|---------------------------
//| Init Emergency Deploy Method
//|---------------------------    
    private void initEmergencyDeploy() throws SQLException, TargetException, ProcedureException
    {
        // Destination Oracle Home Targets
        String strDstOracleHometargetList = getCSTargetList(mOracleHomeNameGuidMap, "value");
        // get the associated oracle homes for the RAC database targets
        s_log.info("Assoc home(s) from Assoc tables [" + strDstOracleHometargetList + "]", new Object[0]);
        // Same home expansion as initDeploy, but extra homes never fail here; only
        // EMERGENCY_DEPLOY_DB_SOFTWARE is renamed to its RAC form.
        List<String> assocOhGuidsList = new ArrayList<String>();

        for (String homeGuid : strDstOracleHometargetList.split(","))
        {
            String assocGuids = this.mGIManager.getAssociateClusterOracleHomes(homeGuid);
            if (!(FleetOperationExecuter.isNullOrEmpty(assocGuids)))
            {
                for (String assocGuid : assocGuids.split(","))
                {

                    s_log.info("Associated home found " + assocGuid, new Object[0]);

                    if (!(FleetOperationExecuter.isNullOrEmpty(assocGuid)) && !mOracleHomeNameGuidMap.containsValue(assocGuid))
                    {
                        assocOhGuidsList.add(assocGuid);
                        String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
                        mOracleHomeNameGuidMap.put(ohName, assocGuid);
                    }

                }
            }
        }

        if (assocOhGuidsList.size() > 0)
        {
            strDstOracleHometargetList += "," + FleetOperationExecuter.implodeList(assocOhGuidsList, ",");
            s_log.info(" Extra assoc home(s)  from RAC membership table  [" + FleetOperationExecuter.implodeList(assocOhGuidsList, ",")
                    + "]", new Object[0]);

            if ("EMERGENCY_DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMWPurpose))
            {
                mMWPurpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
            }            
        }
        
        writeMessage("Oracle home target list is " + strDstOracleHometargetList);
        

        setProperty("ORACLE_HOME_TARGET_LIST", strDstOracleHometargetList, true);
        
        // Credentials
        if (!FleetOperationExecuter.isNullOrEmpty(mNormalUserCredName)) {
			setProperty("ORACLE_HOME_NORMAL_CRED_NAME",
					this.mNormalUserCredName + ":" + this.mNormalUserCredUserName);
		}
		if (!FleetOperationExecuter.isNullOrEmpty(this.mPrivUserCredName)) {
			setProperty("ORACLE_HOME_ROOT_CRED_NAME",
					this.mPrivUserCredName + ":" + this.mPrivUserCredUserName);
		}
		// Emergency deploys are not tied to an image version, so the window definition gets NA.
		this.mVersionId = "NA";
		// GOLD_IMAGE_URN, CREDSET_TARGET_TYPE and PATCH_LIST are written only when not blank; the
		// credential set names are written even when blank.
		if (!FleetOperationExecuter.isNullOrEmpty(this.mGoldImageExternalId)) {
			setProperty("GOLD_IMAGE_URN", this.mGoldImageExternalId);
		}
		if (!FleetOperationExecuter.isNullOrEmpty(this.prefCredSetTargetType)) {
			setProperty("CREDSET_TARGET_TYPE", this.prefCredSetTargetType);
		}
		if (!FleetOperationExecuter.isNullOrEmpty(this.prefCredSetname)) {
		}
		setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME", this.prefCredSetname);
		if (!FleetOperationExecuter.isNullOrEmpty(this.giPrivCredSetname)) {
		}
		setProperty("GRID_HOME_NORMAL_CREDSET_NAME", this.giPrivCredSetname);
		if (!FleetOperationExecuter.isNullOrEmpty(this.privCredSetname)) {
		}
		setProperty("ORACLE_HOME_ROOT_CREDSET_NAME", this.privCredSetname);
		if (!FleetOperationExecuter.isNullOrEmpty(this.cdbPrivCredSetname)) {
		}
		setProperty("CDB_SYSDBA_CREDSET_NAME", this.cdbPrivCredSetname);
		if (!FleetOperationExecuter.isNullOrEmpty(this.oracleHomeTargetDetails)) {
		}
        setProperty("ORACLE_HOME_TARGET_DETAILS" , oracleHomeTargetDetails, true);
		if (!FleetOperationExecuter.isNullOrEmpty(this.mPatchList)) {
			setProperty("PATCH_LIST", this.mPatchList);
		}
        

		s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n", new Object[0]);
        
        setPlatformSpecificPaths();        
    }

//|---------------------------    
//| Set Image ID and Version ID Method
//|--------------------------- 
    private int setImageVersionExternalId()
    {
        try
        {
        	// Without image_id the image comes from the first target's subscriptions.
        	List<GISubscriptionObject> subscriptionList = null;
        	if(FleetOperationExecuter.isNullOrEmpty(this.mImageId)){
				subscriptionList = this.mGIManager.getTargetSubscriptions(this.getFirstTargetGuid(),
						this.mTargetType);
				// No subscription under the target type: a single-instance database is retried as
				// rac_database and a RAC database as oracle_database; other types retry with a
				// null type.
				if (subscriptionList == null || subscriptionList.size() == 0) {
					String alterImageType = null;
					if (this.mTargetType.equalsIgnoreCase("oracle_database")) {
						alterImageType = "rac_database";
					} else if (this.mTargetType.equalsIgnoreCase("rac_database")) {
						alterImageType = "oracle_database";
					}

					subscriptionList = this.mGIManager.getTargetSubscriptions(this.getFirstTargetGuid(), alterImageType);
				}
	            // Only the first subscription is used; its image gives mImageId and the image
	            // type.
	            Iterator iterator = subscriptionList.iterator();
            
	            if (iterator.hasNext())
	            {
	                GISubscriptionObject subscriptionObj = (GISubscriptionObject) iterator.next();
	                mImageId = subscriptionObj.getmImageId();
	                // Get the image
	                GIObject giObject = null;
	                giObject = mGIManager.getImage(mImageId);
	
	                // Get Image type
	                mImageType = giObject.getmTargetType();
	            }
        	}else{
        		// With image_id given, the image type is the target type.
        		this.mImageType = this.mTargetType;
        	}
            // Get external id
            if (!(FleetOperationExecuter.isNullOrEmpty(mVersionId)))
            {
                // With a version id, the external id of the matching version is taken; no match
                // leaves mGoldImageExternalId null.
                List<GIVersionObject> versions = this.mGIManager.getVersions(mImageId, null);
                Iterator iterator = versions.iterator();
                while (iterator.hasNext())
                {
                    GIVersionObject version = (GIVersionObject) iterator.next();
                    if (version.getmVersionId().equalsIgnoreCase(mVersionId))
                    {
                        mGoldImageExternalId = version.getmExternalId();
                        break;
                    }
                }
            }
            else
            {
                // Otherwise the CURRENT version is used; with several CURRENT versions the last in
                // the list is kept.
                List<GIVersionObject> versions = this.mGIManager.getVersions(mImageId, GIVersionObject.CURRENT);
                for (GIVersionObject version : versions)
                {
                    mGoldImageExternalId = version.getmExternalId();
                    mVersionId = version.getmVersionId();
                }
            }
            // Rollback without an image: the destination is the previous home from lifecycle
            // history, and finding one makes the version NA.
            if (FleetOperationExecuter.isNullOrEmpty(mImageId) && mMWPurpose.contains("ROLLBACK")) {
				location = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION");
				if (!FleetOperationExecuter.isNullOrEmpty(location)) {
					this.mVersionId = "NA";
				}

			}
			// ROLLBACK_PDB without an image: the destination CDB is the target recorded as old
			// home in the PDB's newest history row.
			if (FleetOperationExecuter.isNullOrEmpty(mImageId) && mMWPurpose.equals("ROLLBACK_PDB")) {
				mdestinationCDB = getPredessorCDB();
				if (!FleetOperationExecuter.isNullOrEmpty(mdestinationCDB)) {
					this.mVersionId = "NA";
				}

			}
			// A subscribed target cannot be updated to an explicit destination path under purpose
			// UPDATE; -8.
			if (!FleetOperationExecuter.isNullOrEmpty(mImageId) && !FleetOperationExecuter.isNullOrEmpty(mdestinationOH)
					&& mMWPurpose.equals("UPDATE")) {
				writeMessage("Database cannot be updated as to destination location " + mdestinationOH
						+ " as the target is already subscribed to an image."
						+ "\n  Use the force flag for the emergency deployment");

				s_log.severe("The emergency deployment cannot be performed since the target is already subscribed to an image.\n"
						+ " Use the force flag for the emergency deployment.", new Object[0]);
				return -8;
			} else if (!FleetOperationExecuter.isNullOrEmpty(mImageId) && !FleetOperationExecuter.isNullOrEmpty(mdestinationCDB)) {
				// A PDB whose source is subscribed cannot move to an explicit destination CDB; -8.
				writeMessage("PDB  cannot be updated since  source CDB is already subscribed to an image."
						+ "\n  Use the force flag for emergency update");

				s_log.severe("PDB cannot be performed since source CDB is already subscribed to an image.\n Use the force flag for emergency update.", new Object[0]);
				return -8;
			}

			// Validate the input given by the user
            else if (!(FleetOperationExecuter.isNullOrEmpty(location))|| !(FleetOperationExecuter.isNullOrEmpty(mdestinationOH))
            		|| !(FleetOperationExecuter.isNullOrEmpty(mdestinationCDB))) {
				// A known destination replaces the image checks, and CLEANUP_SOFTWARE needs no
				// image.
				return 0;
			} else if (mMWPurpose.equalsIgnoreCase("CLEANUP_SOFTWARE")) {
				return 0;
			} else if (FleetOperationExecuter.isNullOrEmpty(mImageId)) {
                // No image found: -8.
                writeMessage("The given target is not subscribed to any image.");
                s_log.severe("The given target is not subscribed to any image.", new Object[0]);
                return -8;
            }
            else if( (FleetOperationExecuter.isNullOrEmpty(mGoldImageExternalId) || FleetOperationExecuter.isNullOrEmpty(mVersionId))  && (FleetOperationExecuter.isNullOrEmpty(location)))
            {
                // An image without a usable version gives -7, except for ACTIVATE_OH.
                if(!mMWPurpose.equalsIgnoreCase("ACTIVATE_OH")){
                    writeMessage("The given image does not have any version with status current. ");
                    s_log.severe("The given image does not have any version with status current.", new Object[0]);
                    return -7;
                }
            }
            
        }
        catch (Exception e)
        {
            s_log.severe("A generic error occurred while retrieving or validating image ID and version ID.", new Object[0]);
            // Any exception, such as a null subscription list or a missing image, gives -41.
            return -41;
        }

        return 0;
    }

//|---------------------------    
//| Get ARU ID Method
//|---------------------------     
    private String getARU_ID(String targetName, String targetType)
    {
        // oracle_home targets read their own ARU_ID; other types read the ARU_IDs of the homes
        // they are installed in, keeping the last row. Failures are printed and give null.
        StringBuilder query = new StringBuilder();
        String retVal = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            if (targetType.equalsIgnoreCase("oracle_home")) {

                query.setLength(0);
                query.append("select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_GUID =hextoraw(?) and PROPERTY_NAME='ARU_ID'");

                stmt = mConnection.prepareStatement(query.toString());
                stmt.clearParameters();
                stmt.setString(1, getTargetGuid(targetName,targetType));

                rs = stmt.executeQuery();
                while (rs.next()) {
                    retVal = rs.getString(1);
                }
            } 
            else {

                query.setLength(0);
                query.append("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");

                stmt = mConnection.prepareStatement(query.toString());
                stmt.clearParameters();
                stmt.setString(1,targetName);
                stmt.setString(2, targetType);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    retVal = rs.getString(1);
                }            
            }

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            
        }
        catch (Exception se) {
            writeMessage("Error in ARU ID details. Check OMS logs for more details.");
            s_log.severe("Error in ARU ID home details." + se.getMessage(), new Object[0]);
        }
        finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return retVal;
    }

  private static final String WINDOWS_PLATFORM_IDS="233 912 176 208 100 244 50 215 207 206";

  public static boolean isWindows(String platId)
  {
    // True only when platId is a whole space-separated token. Trace: 50 is found at index 24 with
    // spaces at 23 and 26, so true; 5 is found at 24 but followed by 0, so false; 15 first appears
    // inside 215 at 28, preceded by 2, so false.
    int platformIndex = -1;
    
    // Null or blank ids are not Windows.
    if(null == platId || (null != platId && platId.trim().length() == 0)){
        return false;
    }

    platformIndex = WINDOWS_PLATFORM_IDS.indexOf(platId);
    
    if (platformIndex != -1) //check if plat id is found in WINDOWS_PLATFORM_IDS
    {
        // Only the first occurrence is examined.
        if((platformIndex + platId.length()) < WINDOWS_PLATFORM_IDS.length()) //platId is not at the end of WINDOWS_PLATFORM_IDS
        {
            if(WINDOWS_PLATFORM_IDS.charAt(platformIndex + platId.length()) == ' '
               && (platformIndex == 0 || WINDOWS_PLATFORM_IDS.charAt(platformIndex - 1) == ' '))
                return true;
            else
                return false;
        }
        else //platId is at the end of WINDOWS_PLATFORM_IDS
        {
            // Token at the very end: only the preceding space is checked, as for 206, which starts
            // at 35 and ends the 38-character string.
            if(WINDOWS_PLATFORM_IDS.charAt(platformIndex - 1) == ' ')
                return true;
            else
                return false;
        }
    }
    
    return false;
  }

  private void setPlatformSpecificPaths()
  {
    String aru_id = null;

    // The ARU_ID comes from the first target's homes.
    aru_id = getARU_ID(getFirstTargetName(),mTargetType);

    // A null ARU_ID counts as non-Windows.
    if(isWindows(aru_id))
    {
      setProperty("NOT_WINDOWS", "false");

      // setProperty fills only blank keys, so a WORK_DIR_LOC set by loadVariables stays and
      // c:\temp only fills a blank key; DISPATCHER_LOC likewise defaults to the work directory.
      if(!mProperties.containsKey("WORK_DIR_LOC") || !mProperties.containsValue("WORK_DIR_LOC"))
      {
        setProperty("WORK_DIR_LOC", "c:\\temp");
      }
      if (!mProperties.containsKey("DISPATCHER_LOC") || !mProperties.containsValue("DISPATCHER_LOC"))
      {
        setProperty("DISPATCHER_LOC", (String) mProperties.get("WORK_DIR_LOC"));
      }
      // NOT_WINDOWS and IS_NOT_WINDOWS both receive the same flag, each only if blank.
      setProperty("IS_NOT_WINDOWS", "false");
    }
    else
    {
      // Same steps with /tmp as the default work directory.
      setProperty("NOT_WINDOWS", "true");
      if (!mProperties.containsKey("WORK_DIR_LOC") || !mProperties.containsValue("WORK_DIR_LOC"))
      {
        setProperty("WORK_DIR_LOC", "/tmp");
      }
      
      if (!mProperties.containsKey("DISPATCHER_LOC") || !mProperties.containsValue("DISPATCHER_LOC"))
      {
        setProperty("DISPATCHER_LOC", (String) mProperties.get("WORK_DIR_LOC"));
      }
      setProperty("IS_NOT_WINDOWS", "true");
    }
    // Destination and temporary directories follow the final work directory, each written only if
    // blank.
    setProperty("DEST_WORKING_DIRECTORY", (String) mProperties.get("WORK_DIR_LOC"));
    setProperty("TMP_DIR_LOC", (String) mProperties.get("WORK_DIR_LOC"));
  }

  private void setProperty(String name, String value)
  {
    setProperty(name, value, false);
  }

  /**
   * Writes only when the key is missing or blank, unless overwrite is true. Properties rejects
   * null values, so a null value for a blank key throws NullPointerException.
   */
  private void setProperty(String name, String value, boolean overwrite) {
    if (isNullOrEmpty(mProperties.getProperty(name)) || overwrite)
      mProperties.setProperty(name, value);
  }

  private int validatePlatform()
  {
    // The only platform check is that all targets share one ARU_ID.
    return validateARU_ID();
  }

  private int checkMaintenanceActivity()
  {
    int retVal = 0;
    Map<String,String> targetMapToUse = null;
    
    // Deploys other than DEPLOY_CDB check the homes, all other purposes the input targets.
    if(mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB"))
    {
        targetMapToUse = mOracleHomeNameGuidMap;
    }
    else{
        targetMapToUse = mTargetNameGuidMap;
    }
    int index = 0;
    boolean errorFlag = false;
    for (Map.Entry<String,String> entry : targetMapToUse.entrySet()) 
    {
        String targetGuid = entry.getValue();
        String targetName = entry.getKey();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            // One count per GUID; any nonzero count marks that target as busy.
            stmt = mConnection.prepareStatement("SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = ? AND STATUS = 'RUNNING'");
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                int runningActivityCount = rs.getInt(1);
                // Busy targets are listed, numbered from 1, under a single heading; the method
                // then returns -47.
                if(runningActivityCount > 0)
                {
                    if(index == 0)
                    {
                        writeMessage("Some of the given target are already in the maintenance activity. Below is the list of targets:");
                        errorFlag = true;
                    }
                    index ++;
                    writeMessage("\t"+index +". "+targetName);
                }
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        catch (SQLException se)
        {
            // Query failures are printed and logged and do not fail the check.
            writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe("Error in target guid."+se.getMessage());
        } catch (Exception se)
        {
            writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe("Error in target guid."+se.getMessage());
        } finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }        
    }
    if(errorFlag )
    {
        return -47;
    }
    return retVal;
  }

    private String getFirstTargetName()
    {
        // Key of the first entry in HashMap iteration order, or null for an empty map.
        Iterator iterator = mTargetNameGuidMap.entrySet().iterator();
        if (iterator.hasNext())
        {
            Map.Entry<String,String> entry = (Map.Entry) iterator.next();
            return entry.getKey();
        }
        return null;
    }

    /**
     * This method get the 1st entry of target name/Guid map and returns the targetGuid
     * @return Target's GUID
     */

    private String getFirstTargetGuid()
    {
        Iterator iterator = mTargetNameGuidMap.entrySet().iterator();
        if (iterator.hasNext())
        {
            Map.Entry<String,String> entry = (Map.Entry) iterator.next();
            return entry.getValue();
        }
        return null;
    }

    /**
     * This method returns the comma separated target list in String
     * @param map
     * @param required
     * @return Comma Separated String of targets
     */

  private String getCSTargetList(Map<String,String> map, String required)
  {
      // required key joins names, any other value joins GUIDs: {h1=g1, h2=g2} gives g1,g2 in map
      // order. An empty map makes substring(0, -1) throw StringIndexOutOfBoundsException, so
      // callers need at least one entry.
      String strTargetList = "";

      for (Map.Entry<String,String> entry : map.entrySet())
      {
          if (required.equalsIgnoreCase("key"))
          {
            strTargetList = strTargetList + entry.getKey() + ",";
          }
          else
          {
            strTargetList = strTargetList + entry.getValue() + ",";
          }
      }
      strTargetList = strTargetList.substring(0, strTargetList.length()-1);
      return strTargetList;
  }

  /**
   * Returns the submission data string
   * @return
   */
  private String getSubmissionData()
  {

    // One key=value line per property, defaults included, in enumeration order, for example
    // purpose=UPDATE_DB; values are written as they are, without escaping.
    StringBuffer buffer = new StringBuffer(100);
    for ( Enumeration e = mProperties.propertyNames(); e.hasMoreElements(); )
    {
      String key = (String) e.nextElement();
      buffer.append(key + "=" + mProperties.getProperty(key) + "\n");
    }
    return buffer.toString();
  }

  private String getFormattedDateCurrentDate()
  {
    // Creation time as yyyy-MM-dd HH:mm:ss in the server's default time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Date now = new Date();
    return (dateFormat.format(now));
    
  }

  private int setCredentials()
  {
    try
    {
      // NAME:OWNER is split on the colon: HOSTCRED:ADMIN1 gives name HOSTCRED and owner ADMIN1;
      // fewer than two parts returns -42 and extra parts are ignored.
      if(!isNullOrEmpty(mNormalCredentialNameOwnerStr))
      {
        String[] tokens = mNormalCredentialNameOwnerStr.split(":");
        if(tokens == null || tokens.length < 2 ) return  -42;
        mNormalUserCredName = tokens[0];
        mNormalUserCredUserName = tokens[1];
        // The credential service is asked by owner first, then name.
        mNormalUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mNormalUserCredUserName, mNormalUserCredName);
      }
      else
      {
        writeMessage("Normal Credentials not passed. Make sure preferred creds are set for respective target and host.");
        // No named normal credential: the GUID is pref_creds, and both the Oracle home and grid
        // sets become HostCredsNormal for OracleHome targets.
        mNormalUserCredGUID = "pref_creds";
        prefCredSetname = "HostCredsNormal";
        giPrivCredSetname = "HostCredsNormal";
        prefCredSetTargetType = "OracleHome";
      }

      if(!isNullOrEmpty(mPrivilegeCredentialNameOwnerStr))
      {
        String[] tokens = mPrivilegeCredentialNameOwnerStr.split(":");
        if(tokens == null || tokens.length < 2 ) return  -42;
        mPrivUserCredName = tokens[0];
        mPrivUserCredUserName = tokens[1];
        mPrivUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mPrivUserCredUserName, mPrivUserCredName);
      }
      else
      {
        // No warning is printed for the four database update and rollback purposes.
        if(!mMWPurpose.equalsIgnoreCase("UPDATE_RACDB") && !mMWPurpose.equalsIgnoreCase("UPDATE_DB") &&
           !mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_DB"))
        {
          writeMessage("Privilege Credentials not passed. Make sure preferred creds(Privileged Host Credentials) are set for respective host.");
        }
        // No named privileged credential: pref_creds with set HostCredsPriv.
        mPrivUserCredGUID = "pref_creds";
        privCredSetname = "HostCredsPriv";
      }

      // No SYSDBA credential: the set name DBCredsSYSDBA is used and the SYSDBA GUID stays null,
      // so DB_CREDS_GUID is not written later.
      if(null != mDbSysDbaCredentialNameOwnerStr && !mDbSysDbaCredentialNameOwnerStr.isEmpty())
      {
        String[] tokens = mDbSysDbaCredentialNameOwnerStr.split(":");
        if(tokens == null || tokens.length < 2 ) return  -42;
        mDbSysDbaUserCredName = tokens[0];
        mDbSysDbaUserCredUserName = tokens[1];
        mDbSysDbaUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mDbSysDbaUserCredUserName, mDbSysDbaUserCredName);
      }
      else
      {
          cdbPrivCredSetname = "DBCredsSYSDBA";
      }
    }
    catch(EMCredentialException e)
    {
      // Credential lookup failures give -42.
      s_log.severe("Unable to catch credential ID for the given credential name and user." + e.getMessage(),e);
      writeMessage("Unable to catch credential ID for the given credential name and user." + e.getMessage());
      return -42;
    }
    return 0;
  }

  private int validateHomeLocation()
  {
    // Collects targets already configured to run from the destination and returns -10 if there is
    // any.
    List<String> homeAlreadyPresent = new ArrayList<String>();
    for (Map.Entry<String,String> entry: mTargetNameGuidMap.entrySet())
    {
        String targetGuid = entry.getValue();
        String destHomeLocation = null;

        try
        {
            // The destination is mdestinationOH, else mdestinationCDB, else looked up per target:
            // the previous home for rollbacks, the last lineage successor otherwise.
            if(isNullOrEmpty(mdestinationOH) && isNullOrEmpty(mdestinationCDB))
                destHomeLocation = getDestinationHomeProperty(targetGuid, "LOCATION");
            else
                destHomeLocation = (!isNullOrEmpty(mdestinationOH))?mdestinationOH:mdestinationCDB;

            // No destination found: -46 with a list of possible causes.
            if (isNullOrEmpty(destHomeLocation))
                {
                    writeMessage("Destination home not found. Possible causes are  \n (a) the Oracle home was not deployed in case you're trying to do a update.  \n (b) In case the Oracle home has been cleaned up in case you're trying to do a cleanup. \n (c) Upgrade database is incomplete in case of rollback rac database.");
                    s_log.severe("Destination home not found. Possible causes are either the Oracle home was not deployed in case you're trying to do a update or the Oracle home has been cleaned up in case you're trying to do a cleanup.");
                    return -46;
                }
        }
        catch (Exception e)
        {
            writeMessage("Error in oracle home details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details."+e.getMessage());
            return -43;
        }
        String retVal = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String instanceTargetGuid = null;
            // RAC updates and rollbacks with node_list compare the home of the first instance
            // running on a listed node instead of the RAC target itself.
            if (mProperties.containsKey("node_list") && (mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")
                    || mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB"))) {
                String nodeList = (String) mProperties.get("node_list");
                if(nodeList != null && ! nodeList.isEmpty()) {
                    List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
                    List<String> nodes = explodeString(nodeList, ",");
                    Map<String, String> instanceInfo = getInstanceInfo(mConnection, targetNameList.get(0));
                    for (Map.Entry<String, String> instanceName : instanceInfo.entrySet()) {
                        if (nodes.contains(instanceName.getValue())) {
                            instanceTargetGuid = getTargetGuid(instanceName.getKey(), "oracle_database");
                            break;
                        }
                    }
                }
            } else if(mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
                // ROLLBACK_LISTENER compares the listener's configured home.
                instanceTargetGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");

            }
           stmt = mConnection.prepareStatement("SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)");
           stmt.clearParameters();
           // Falls back to the target's own GUID when no instance or listener was found.
           stmt.setString(1, instanceTargetGuid==null?targetGuid:instanceTargetGuid);
           rs = stmt.executeQuery();
           while(rs.next())
           {
   	        retVal = rs.getString(1);
   	        // Case-insensitive exact match, so /u01/db and /u01/db/ count as different.
   	        if(retVal.equalsIgnoreCase(destHomeLocation))
   	        {
   	          homeAlreadyPresent.add(targetGuid);
   	        }
           }
           JDBCUtil.close(rs);
           JDBCUtil.close(stmt);
        }
        catch (Exception se)
        {
            writeMessage("Error in oracle home details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details."+se.getMessage());
            return -43;
        } finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
    }

    if(homeAlreadyPresent.size() > 0)
    {
      writeMessage(homeAlreadyPresent.size() + " members are already on the latest home location.");
      return -10;
    }

    return 0;
  }

  private String getDestinationHomeProperty(String tgtGuid, String property) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    String destHomeProp = null;

    // Rollbacks read the previous home from the newest lifecycle history row instead of the
    // lineage.
    if(mMWPurpose.toUpperCase().contains("ROLLBACK"))
    {

      try
      {
          ManageableEntity me = getManageableEntity(tgtGuid, mConnection);
          String tgtType = me.getType();
          if(tgtType != null && "oracle_pdb".equalsIgnoreCase(tgtType))
          {
              // For a PDB the parent CDB's GUID replaces tgtGuid; the CDB is found from
              // getFirstTargetGuid, not from tgtGuid.
              Map<String,String> cdbDetails = getCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection);
              if(null != cdbDetails)
              {
                  String cdbGuid = cdbDetails.get("CDB_GUID");
                  if(cdbGuid != null)
                      tgtGuid = cdbGuid;
              }
          }
      }
      catch(SQLException e)
      {
          s_log.severe("Unable to get target name and type: " + e.getMessage());
          throw new ProcedureException("Unable to get target name and type: " + e.getMessage());
      }
      sql =   "SELECT DISTINCT PROPERTY_VALUE  " +
        	                   "FROM MGMT$TARGET_PROPERTIES " +
        	                   "WHERE PROPERTY_NAME='INSTALL_LOCATION' " +
        	                   "AND TARGET_GUID  IN " +
        	                   " (SELECT hextoraw(OLD_ORACLE_HOME_GUID) " +
        	                   " FROM DB_GI_TGT_LCM_HISTORY " +
        	                   " WHERE TARGET_GUID = ? " +
        	                   " AND  ACTION_DATE = " +
        	                   "(SELECT MAX(ACTION_DATE) " +
        	                   " FROM DB_GI_TGT_LCM_HISTORY " +
        	                   " WHERE TARGET_GUID = ?) " +
        	                   " )";
    }
    try
    {
        // Non-rollback LOCATION or VERSION goes to the manager with the first target; RAC updates
        // with node_list use the first instance that runs on a listed node.
        if((property.equalsIgnoreCase("LOCATION") || property.equalsIgnoreCase("VERSION"))
             && !mMWPurpose.toUpperCase().contains("ROLLBACK")){
            String targetName = null;
            String targetType = null;
            String nodeList = (String) mProperties.get("node_list");
            if (mProperties.containsKey("node_list") && mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")
                && nodeList != null && ! nodeList.isEmpty())
            {

                List<String> nodes = explodeString(nodeList,",");
                Map<String,String> instanceNames = getInstanceInfo(mConnection, getFirstTargetName());
                for (Map.Entry<String,String> instEntry : instanceNames.entrySet()) {
                    String instanceTargetName = instEntry.getKey();
                    String hostname = instEntry.getValue();
                    if (nodes.contains(hostname)) {
                        targetName = instanceTargetName;
                        targetType = "oracle_database";
                        break;
                    }
                }
            } else {
                targetName = getFirstTargetName();
                targetType = mTargetType;
            }

            destHomeProp = mGIManager.getDestHomeProp(tgtGuid, targetName, targetType, property);

        } else {

            // ROLLBACK_LISTENER reads the history of the listener, not of the passed GUID.
            if(mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
                tgtGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
            }

            stmt = mConnection.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, tgtGuid);
            stmt.setString(2, tgtGuid);
            rs = stmt.executeQuery();
            // No history row gives null.
            if(!rs.next())
            {
                return null;
            }
            return rs.getString(1);
        }
    }
    catch (SQLException se)
    {
        s_log.severe("Unable to retreive destination home location: " + se.getMessage());
        throw new ProcedureException("Unable to retreive destination home location: " + se.getMessage());
    }
    finally
    {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
    }
    return destHomeProp;
  }

  private String getRDBMSVersion(String targetGuid) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql="  SELECT PROPERTY_VALUE "+
    	  "    FROM MGMT$TARGET_PROPERTIES "+
          "    WHERE PROPERTY_NAME='DBVersion'"+
    	  "  AND    TARGET_GUID    =hextoraw (?)";

    // cluster and has targets read CRSVersion, other types DBVersion; a missing property gives
    // null.
    if("cluster".equalsIgnoreCase(mTargetType) || "has".equalsIgnoreCase(mTargetType))
    {
        sql="  SELECT PROPERTY_VALUE "+
                      "    FROM MGMT$TARGET_PROPERTIES "+
            "    WHERE PROPERTY_NAME='CRSVersion'"+
                      "  AND    TARGET_GUID    =hextoraw(?)";
    }
    try
    {
    	stmt = mConnection.prepareStatement(sql);

    	stmt.clearParameters();
    	stmt.setString(1, targetGuid);
    	rs = stmt.executeQuery();
    	if(!rs.next())
  	{
  		return null;
    	}
        return rs.getString(1);
    }
    catch (SQLException se)
    {
        s_log.severe("Unable to retreive destination version: " + se.getMessage());
        throw new ProcedureException("Unable to retreive destination version: " + se.getMessage());
    }
    finally
    {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
    }
  }

  public static boolean isDbVersion18cOrGreater(String dbVersion) throws Exception{

      boolean isVersion18=false;

      if(isNullOrEmpty(dbVersion)){
          throw new Exception("CDB version null or empty!");
      }
      
      StringTokenizer strToken = new StringTokenizer(dbVersion, ".");

      String versionString= strToken.nextToken();
      Integer baseVersion =  Integer.parseInt(versionString);
      
      if(baseVersion>=18){
          isVersion18=true;
      }

      return isVersion18;
  }

/** Initialization routine for update and rollback operations **/
    private int initUpdateRollback()
    {
        // This local retCode is separate from the field; the method's result reaches the field
        // through performOperation.
        int retCode = 0;
        boolean isDBVersion18c = false;
        // Credential and credential-set keys are written first for all update and rollback
        // purposes; existing values win.
        setProperty("NORMAL_CREDS_GUID", mNormalUserCredGUID);
        setProperty("GI_NORMAL_CREDS_GUID", mNormalUserCredGUID);
        setProperty("PRIVILEDGE_CREDS_GUID", mPrivUserCredGUID);
        if (null != mNormalCredentialNameOwnerStr)
            setProperty("NORMAL_CREDS_NAME", mNormalCredentialNameOwnerStr);
        if (null != mPrivilegeCredentialNameOwnerStr)
            setProperty("PRIV_CREDS_NAME", mPrivilegeCredentialNameOwnerStr);
        setProperty("CREDSET_TARGET_TYPE", prefCredSetTargetType);
        setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME", prefCredSetname);
        setProperty("ORACLE_HOME_ROOT_CREDSET_NAME", privCredSetname);
        setProperty("CDB_SYSDBA_CREDSET_NAME", cdbPrivCredSetname);
        setProperty("GRID_HOME_NORMAL_CREDSET_NAME", giPrivCredSetname);
        setProperty("ORACLE_HOME_TARGET_DETAILS", oracleHomeTargetDetails,true);
        if (!isNullOrEmpty(mWindowsSecCreds)){
            setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
        }

        s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname + "\n");
        s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n");
        s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n");         
        s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n");   

        if( null != mDbSysDbaUserCredGUID )
            setProperty("DB_CREDS_GUID", mDbSysDbaUserCredGUID);

        if( null != mDbSysDbaCredentialNameOwnerStr)
            setProperty("DB_CREDS_NAME", mDbSysDbaCredentialNameOwnerStr);
        // With SKIP_VALIDATIONS the method stops after the credentials, before version checks,
        // image keys and platform paths.
        if (skipValidations)
        {
           // Writes back the value already in mProperties when that key is present.
           if (mProperties.get("NEW_ORACLE_HOME_LOCATION") != null)
               setProperty("NEW_ORACLE_HOME_LOCATION", (String)mProperties.get("NEW_ORACLE_HOME_LOCATION"));
              return retCode; 
        }
        boolean skipSwitchDatabase;
        String destHomeLocation = null;
        String currentHomeVersion = null;
        String destHomeVersion = null;
        skipSwitchDatabase = (mProperties.get("skipSwitch") != null) && ((String)mProperties.get("skipSwitch")).equalsIgnoreCase("true");

        // Extract input parameters depending on Purpose
        if( mMWPurpose.equalsIgnoreCase("UPDATE_DB") ||
            mMWPurpose.equalsIgnoreCase("UPDATE_RACDB") ||
            mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB") ||
            mMWPurpose.equalsIgnoreCase("UPGRADE_DB") ||
            mMWPurpose.equalsIgnoreCase("UPDATE_GI") ||
            mMWPurpose.equalsIgnoreCase("UPDATE_SIHA")  ||
            mMWPurpose.equalsIgnoreCase("DEPLOY_CDB")
        
        )
        {
            try { 
                // A given destination path is looked up in the host's inventory; otherwise the
                // version of the last lineage successor is used.
                if (!isNullOrEmpty(mdestinationOH))
                {
//  home location is passed, get the version of that home
                    destHomeVersion = getHomeVersionbyHomeLocandHostName();
                    
                }
                else
                {
                    destHomeVersion = getDestinationHomeProperty(getFirstTargetGuid(), "VERSION");
                }             
                
                currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());
                // skipSwitch: the database already runs from the new home, so both versions are
                // the current one.
                if(skipSwitchDatabase) {
                  destHomeVersion = currentHomeVersion;
                }

           newHomeVersion = destHomeVersion;

            }
            catch(Exception e)
            {

                writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage());
                return -43;
            }
            //Getting The Oracle Home Location
            try{
                if (!skipSwitchDatabase)
                {
                   if (!isNullOrEmpty(mdestinationOH))
                    {
                     // A given destination is written only if the key is blank; a lineage location
                     // overwrites.
                     setProperty("NEW_ORACLE_HOME_LOCATION", mdestinationOH);  
                    }
                    else{
                        destHomeLocation = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION");
                        setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation,true);
                    }
                }
                else {
                    // skipSwitch: the new home is the one the database is installed in now.
                    String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList, mTargetType);
                    setProperty("NEW_ORACLE_HOME_LOCATION", getOHLocation(homeGuid));
                }
                newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");

            }
            catch(Exception e)
            {
                writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage());
                return -43;
            }

            // Both versions are needed; a missing one gives -45.
            if (isNullOrEmpty(destHomeVersion) || isNullOrEmpty(currentHomeVersion)) {
                writeMessage("Not able to fetch Source/Destination home version. Please run the collections and try again.");
                s_log.severe("Not able to fetch Source/Destination home version, Source Home Version:"+currentHomeVersion+ ", Dest Home Version:"+destHomeVersion);
                return -45;
            }
            // Drops the last dot-part: 19.18.0.0.0 becomes 19.18.0.0. The version must contain a
            // dot.
            String majordestHomeVersion = destHomeVersion.substring(0, destHomeVersion.lastIndexOf("."));
            String majorCurrHomeVersion = currentHomeVersion.substring(0, currentHomeVersion.lastIndexOf("."));
            s_log.info("\n Major dest versions is :"+majordestHomeVersion);
            s_log.info("\n Major current versions is :"+majorCurrHomeVersion);
            boolean isUpgrade = false;
            boolean isDowngrade = false;
            
            try
            {
                // From release 18 on only the first number counts: current 19 with destination 21
                // is an upgrade, and current 21 with destination 19 is a downgrade, recorded only
                // when a destination path was given.
                isDBVersion18c = isDbVersion18cOrGreater(majorCurrHomeVersion);
                if(isDBVersion18c)
                {
                    StringTokenizer strToken = new StringTokenizer(majordestHomeVersion,".");
                    Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
                    StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion,".");
                    Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
                    if(destBaseVersion > currBaseVersion)
                    {
                        isUpgrade = true;
                    }

                    // Downgrade check when a destination home is given

                    if (!isNullOrEmpty(mdestinationOH) && destBaseVersion < currBaseVersion)
                    {
                         isDowngrade = true;
                    }                    
                   
                }
            }
            catch(Exception e)
            {
                // A parse failure is only logged and leaves both flags false.
                s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.",e);
            }

            if (!isNullOrEmpty(mdestinationOH) && ((isDBVersion18c && isUpgrade)|| (isDBVersion18c && isDowngrade)
                                                      || ((!isDBVersion18c) && (!majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)))))
            {
                    writeMessage("\nDestination Oracle Home version "+ majordestHomeVersion + " should be same as Source Home Version " + majorCurrHomeVersion);
                    s_log.severe("\nDestination Oracle Home version "+ majordestHomeVersion + " should be same as Source Home Version " + majorCurrHomeVersion);
                    return -45;
            }

            // Without a given path, a newer release turns the update into a patchset run. For
            // current 12.2.0.1.0 and destination 19.3.0.0.0, 12 is below 18 and the strings
            // differ, so UPDATE_DB becomes PS_UPDATE_DB.
            if((isDBVersion18c && isUpgrade)||((!isDBVersion18c) && (!majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)))) {
                // Data Guard roles and node lists are refused for these runs with -43.
                if(mProperties.containsKey("dataguard_role") && !isNullOrEmpty((String) mProperties.get("dataguard_role")))
                {
                    writeMessage("\n Upgrade of Primary/Standby databases is not supported. Please use Rolling upgrade from standby DB home page from.");
                    return -43;
                }

                if (mProperties.containsKey("node_list") && !isNullOrEmpty((String) mProperties.get("node_list"))) {
                    writeMessage("\n Node list is not supported for upgrade usecases. Please try the operation without node list parameter.");
                    return -43;
                }

                if(mMWPurpose.equalsIgnoreCase("UPDATE_DB")){
                    mMWPurpose = "PS_UPDATE_DB";
                } else if(mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")) {
                    mMWPurpose = "PS_UPDATE_RACDB";
                } else if(mMWPurpose.equalsIgnoreCase("UPDATE_GI")) {
                    mMWPurpose = "PS_UPDATE_GI";
                } else if(mMWPurpose.equalsIgnoreCase("UPDATE_SIHA")) {
                    mMWPurpose = "PS_UPDATE_SIHA";
                }

                try
                {
                    // UPGRADE_ and DEPLOY_CDB purposes keep their names but still get the patchset
                    // keys.
                    retCode = setPatchsetVariables();
                }catch(ProcedureException e) {
                    writeMessage("\n Error in setting patchset update variables : "+e.getMessage());
                    return -1;
                }
                if (retCode < 0)
                {
                    return retCode;
                }
            }
         

        }
        else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI"))
        {
               // ROLLBACK_GI takes the old CRS home from history; no row leaves
               // NEW_ORACLE_HOME_LOCATION as it was.
               if (isNullOrEmpty(destHomeLocation))
               {
                destHomeLocation = getOldCRSHomeLocation(getFirstTargetGuid());
                if (destHomeLocation != null)
                    setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation);
               }
            String currentVersion = null;
            String destVersion = null;
            try
            {
               currentVersion = getRDBMSVersion(getFirstTargetGuid());
               destVersion = getOldHomeVersion(getFirstTargetGuid());
            }catch(Exception e)
            {
                writeMessage("Unable to get versions of source and destination Oracle home");
                s_log.severe("Unable to get versions of source and destination Oracle home",e);
                return -43;
            }
            // If the history lookup found no row, a version is null and the rollback stops here.
            if (isNullOrEmpty(destVersion) || isNullOrEmpty(currentVersion))
            {
                writeMessage("Unable to get versions of source and destination Oracle home");
                s_log.severe("Unable to get versions of source and destination Oracle home");
                return -43;
            }
            String majordestHomeVersion = destVersion.substring(0, destVersion.lastIndexOf("."));
            s_log.info("\n Major dest versions is :"+majordestHomeVersion);
            String majorCurrHomeVersion = currentVersion.substring(0, currentVersion.lastIndexOf("."));
            s_log.info("\n Major current versions is : "+majorCurrHomeVersion);

            // A GI rollback must stay on the same trimmed release string; anything else gives -43.
            if (!majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion) ) {
                writeMessage("\n Downgrade operations are not supported using Fleet Maintenance.");
                return -43;
            }

        }else if( mMWPurpose.equalsIgnoreCase("ROLLBACK_DB") ||
            mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") ||
            mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")
        )
        {
            // Database rollbacks use the previous home from history; skipSwitch keeps the home the
            // database is installed in now.
            if (isNullOrEmpty(destHomeLocation)) {
                try {
                    if (skipSwitchDatabase) {
                        String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList, mTargetType);
                        setProperty("NEW_ORACLE_HOME_LOCATION", getOHLocation(homeGuid));
                    } else {
                        destHomeLocation = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION");
                        // Overwritten so the history location replaces any earlier value.
                        setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation, true /*allow overwrite*/);

                        String currentVersion = null;
                        String destVersion = null;
                        try {
                            currentVersion = getRDBMSVersion(getFirstTargetGuid());
                            destVersion = getOldHomeVersion(getFirstTargetGuid());
                        } catch (Exception e) {
                            writeMessage("Unable to get versions of source and destination Oracle home");
                            s_log.severe("Unable to get versions of source and destination Oracle home", e);
                            return -43;
                        }
                        // A missing history version makes this substring throw, and the outer
                        // catch turns it into -43.
                        String majordestHomeVersion2 = destVersion.substring(0, destVersion.lastIndexOf("."));
                        s_log.info("\n Major dest versions is :" + majordestHomeVersion2);
                        String majorCurrHomeVersion2 = currentVersion.substring(0, currentVersion.lastIndexOf("."));
                        s_log.info("\n Major curent versions is : " + majorCurrHomeVersion2);


                        boolean isDowngrade = false;
                        try {
                            isDBVersion18c = isDbVersion18cOrGreater(majorCurrHomeVersion2);
                            if (isDBVersion18c) {
                                StringTokenizer strToken = new StringTokenizer(majordestHomeVersion2, ".");
                                Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
                                StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion2, ".");
                                Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
                                if (destBaseVersion < currBaseVersion) {
                                    isDowngrade = true;
                                }
                            }
                        } catch (Exception e) {
                            s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.", e);
                        }

                        // Below 18 the trimmed versions must be equal; from 18 a lower first
                        // number is refused with -43.
                        if ((!isDBVersion18c && !majordestHomeVersion2.equalsIgnoreCase(majorCurrHomeVersion2) )
                            || (isDBVersion18c && isDowngrade)) {
                            writeMessage("\n Downgrade operations are not supported using Fleet Maintenance.");
                            return -43;
                        }
                    }
                } catch (Exception e) {
                    writeMessage("Error in oracle home details. Check OMS logs for more details.");
                    s_log.severe("Error in oracle home details." + e.getMessage());
                    return -43;
                }
            }

        }
        else if( mMWPurpose.equalsIgnoreCase("UPDATE_PDB") ||
            mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") ||
            mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB"))
        {
            //Extract inputs from CDB and/or PDB to input parameters properties
            try
            {
                // PDB purposes: with a destination CDB the versions are compared and that CDB is
                // used; otherwise the successor CDB, or for rollback the predecessor, is looked
                // up.
                if (!isNullOrEmpty(mdestinationCDB))
                {
                    processInputPDBsForEmergencyUpdate();
                }
                else
                {
                    processInputPDBs();
                }
            }
            catch(SQLException sqlException)
            {
                writeMessage("Error in extracting PDB Details. Check OMS logs for more details.");
                s_log.severe("Error in extracting PDB Details." + sqlException.getMessage());
                return -43;
            }
        }
            // Set the Parent ID, Image ID and maintenance version ID properties
            setProperty("PARENT_ID", "1");

            // IMAGE_ID and MAINTENANCE_VERSION_ID are written only when known; mVersionId may
            // already be NA.
            if(!isNullOrEmpty(mImageId)) {
                setProperty("IMAGE_ID", mImageId);
            }

            if (!isNullOrEmpty(mVersionId))
            {
                setProperty("MAINTENANCE_VERSION_ID", mVersionId);
            }

            // Platform paths are set last, so the directory keys copy the final work directory.
            setPlatformSpecificPaths();

        return retCode;
    }

/**
 * Identify the old CRS Home from DB_GI_TGT_LCM_HISTORY table
 */
   
   private String getOldCRSHomeLocation(String crsTargetGuid)
   {
      // Install location of the old home from the newest history row; null when there is no row or
      // the query fails.
      String retVal = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String query = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' "+
      "AND TARGET_GUID  =  (SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID =?  "+
                "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
      
      
      try
      {
         stmt = mConnection.prepareStatement(query);
         stmt.clearParameters();
         stmt.setString(1,crsTargetGuid);
         stmt.setString(2,crsTargetGuid);
         rs = stmt.executeQuery();
         if(rs.next())
         {
            retVal = rs.getString(1);
         }
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
      }
      catch (Exception se)
      {
         writeMessage("Error in oracle home details. Check OMS logs for more details.");
         s_log.severe("Error in oracle home details." + se.getMessage());
         
      }
      finally
      {
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
      }
      return retVal;
   }

   /**
    * Get the ORACLE_HOME Version from the OLD_ORACLE_HOME_GUID
    */
   private String getOldHomeVersion(String targetGuid)
   {
      // Top-level component version of the old home from the newest history row; null when there
      // is none or the query fails.
      String retVal = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String query = "SELECT VERSION FROM MGMT$OH_COMPONENT WHERE IS_TOP_LEVEL=1 "+
      "AND TARGET_GUID  =  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  "+
        "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
   
   try
      {
         stmt = mConnection.prepareStatement(query);
         stmt.clearParameters();
         stmt.setString(1,targetGuid);
         stmt.setString(2,targetGuid);
         rs = stmt.executeQuery();
         if(rs.next())
         {
            retVal = rs.getString(1);
         }
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
      }
      catch (Exception se)
      {
         writeMessage("Error in oracle home details. Check OMS logs for more details.");
         s_log.severe("Error in oracle home details." + se.getMessage());
      
      }
      finally
      {
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
      }
      
      return retVal;
   }

  private int setPatchsetVariables() throws ProcedureException{
    // DATABASE_TYPE follows the PS_ purpose; UPGRADE_ and DEPLOY_CDB purposes get none.
    if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_DB"))
        setProperty("DATABASE_TYPE","SINGLE_INSTANCE_DATABASE");
      else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_RACDB"))
        setProperty("DATABASE_TYPE","RAC_DATABASE");
      else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_GI"))
        setProperty("DATABASE_TYPE","GRID_INFRASTRUCTURE");
      else if(mMWPurpose.equalsIgnoreCase("PS_UPDATE_SIHA"))
        setProperty("DATABASE_TYPE","SIHA");    
    // Uses the version and location saved earlier by initUpdateRollback.
    setProperty("DESTINATION_VERSION",newHomeVersion);
    setProperty("DEST_ORACLE_HOME_LIST",newHomeLocationVar);
    setProperty("ORACLE_HOME_PREF_CRED_TYPE","");

    // Host of the target list, overwritten; the whole list is bound as one name.
    setProperty("TARGET_HOST_LIST",getHostList(),true);     //if has target selected then multiple hosts
    String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList,mTargetType);     
    // Source home: the one the database is installed in now.
    String prevHomeLocation = getOHLocation(homeGuid);
    setProperty("SOURCE_ORACLE_HOME_LIST",prevHomeLocation,true);   
    if (null != mNormalCredentialNameOwnerStr)
        setProperty("ORACLE_HOME_NAMED_CRED_LIST",mNormalCredentialNameOwnerStr);
    if (null != mPrivilegeCredentialNameOwnerStr)
        setProperty("ORACLE_HOME_NAMED_ROOT_CRED_LIST",mPrivilegeCredentialNameOwnerStr);
    setProperty("CREDSET_TARGET_TYPE",prefCredSetTargetType);
    setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME",prefCredSetname);
    setProperty("GRID_HOME_NORMAL_CREDSET_NAME",giPrivCredSetname);
    setProperty("ORACLE_HOME_ROOT_CREDSET_NAME",privCredSetname);                      
    setProperty("ORACLE_HOME_TARGET_DETAILS",oracleHomeTargetDetails,true);
    
    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname + "\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n");
        
     
    // Database patchsets and upgrades need a database credential, a listener and fixed upgrade
    // options.
    if (mMWPurpose.equalsIgnoreCase("PS_UPDATE_DB")|| mMWPurpose.equalsIgnoreCase("PS_UPDATE_RACDB") 
        || mMWPurpose.equalsIgnoreCase("UPGRADE_DB") || mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB")) {
      
      // Without database_credential, the target's preferred DBCredsSYSDBA set supplies NAME:OWNER;
      // a lookup error returns -16.
      String dbCredsName=(String)mProperties.get("database_credential");
      
      // No database credential given: fall back to the target's preferred SYSDBA credential set
      if(isNullOrEmpty(dbCredsName)){
        try{
          dbCredsName=FleetOperationExecuter.getCredentialNameOwner(mCommaSeparatedTargetNameList, mTargetType, "DBCredsSYSDBA");
        }catch(EMCredentialException e){
          writeMessage("\n Error in getting database credential. Please set preferred credential for the target.");
          return -16;
        }  
      }
       
      setProperty("DATABASE_NAMED_CRED_LIST",dbCredsName,true);

      //If listener with correct version is not present then procedure should not proceed. 
      String lsnrString = getListenerString(mCommaSeparatedTargetNameList,mTargetType);
      // No usable listener gives -16 and stops the operation.
      if(isNullOrEmpty(lsnrString))
      {
        return -16;  
      }
      else{
        setProperty("DB_TARGETS_LISTENER_LIST",lsnrString,true);
      }
        
      setProperty("DATABASE_LIST",mCommaSeparatedTargetNameList,true);
      
      //Fixed values for the remaining database properties
      setProperty("RECOMPILE_OBJECTS","true");
      setProperty("DISABLE_DETAILED_LOGGING","true");
      setProperty("TURN_OFF_ARCHIVING","true");
      setProperty("UPGRADE_TIME_ZONE","true");
      setProperty("GATHER_STAT","false");
      setProperty("BACK_UP_OPTION","NO_BACKUP_REQUIRED");
      setProperty("DATABASE_PREF_CRED_TYPE","");
      setProperty("WIN_SEC_PREF_CRED_SET_NAME",""); 
      setProperty("WIN_SEC_NAMED_CRED","");
      
  
    }    
    else if (mMWPurpose.equalsIgnoreCase("PS_UPDATE_GI") || mMWPurpose.equalsIgnoreCase("PS_UPDATE_SIHA")) {
      // GI and SIHA: the cluster list and the Oracle base of the new home.
      setProperty("CLUSTER_NAME_LIST",mCommaSeparatedTargetNameList,true); 
      String DestBaseLoc = getDestinationHomeBaseLocation();
      setProperty("DEST_ORACLE_BASE_LIST",DestBaseLoc,true);
      setProperty("ORACLE_HOME_ROOT_PREF_CRED_TYPE","");
      setProperty("GI_HOME_SHARED_LIST","false");
      setProperty("SKIP_ROOT","false");        
      
    }
    return 0;
  }

  private String getListenerString(String databaseTargetName,String dbTargetType){    
    
    String retVal = null;
    String port = null, listenerName = null, machineName = null, oracleHome =null; 
    PreparedStatement stmt=null;
    ResultSet         rs=null;
    PreparedStatement stmt1=null;
    ResultSet         rs1=null;
    try{    
    
      stmt = mConnection.prepareStatement("SELECT p1.property_name ,  p1.property_value  FROM mgmt$target_properties p1  WHERE TARGET_GUID in   (SELECT DEST_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE SOURCE_ME_GUID =    (SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ?     )  AND ASSOC_TYPE = 'exposed_by'  )AND p1.PROPERTY_NAME IN ('Machine','OracleHome','LsnrName','Port')");
      stmt.clearParameters();
      stmt.setString(1, databaseTargetName);
      stmt.setString(2, dbTargetType);
      rs = stmt.executeQuery();
    
      // Properties of the listeners the database is exposed_by; with several listeners the last
      // value of each property wins.
      while (rs.next()) {
        String propName  = rs.getString(1);
        String propValue = rs.getString(2);
        if (propName.equalsIgnoreCase("OracleHome"))
        {
          oracleHome = propValue;
        }
        else if (propName.equalsIgnoreCase("Port"))
        {
          port = propValue;
        }
        else if (propName.equalsIgnoreCase("Machine"))
        {
          machineName = propValue;
        }
        else if (propName.equalsIgnoreCase("LsnrName"))
        {
          listenerName = propValue;
        }
    
      }  //end of while
      //If above query returns nothing then get listener from the database's HA asesociation.
      if(isNullOrEmpty(listenerName) || isNullOrEmpty(port) || isNullOrEmpty(oracleHome) || !oracleHome.equalsIgnoreCase(newHomeLocationVar))
      {
        // Fallback when a field is missing or the listener's home is not the new home: one
        // listener running from the home of a has or cluster target on the same host.
        stmt1 = mConnection.prepareStatement("select PROPERTY_NAME, PROPERTY_VALUE " + 
        "from MGMT$TARGET_PROPERTIES where target_name IN " + 
        "(select TARGET_NAME  from MGMT$TARGET_PROPERTIES where PROPERTY_NAME = 'OracleHome' " + 
                                "and PROPERTY_VALUE IN " + 
                                "(select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME IN " + 
                                        "(select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_TARGET_NAME IN" + 
                                                "(select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_TARGET_TYPE='host' and ASSOC_DEF_NAME='hosted_by') " + 
                                                        "and ASSOC_TARGET_TYPE='host' and SOURCE_TARGET_TYPE in ('has', 'cluster') and ASSOC_DEF_NAME='hosted_by') " + 
                                        "and PROPERTY_NAME='OracleHome') and TARGET_TYPE='oracle_listener' and rownum <= 1) " + 
                        "and TARGET_TYPE='oracle_listener' and PROPERTY_NAME in ('Machine','OracleHome','LsnrName','Port')");
        stmt1.clearParameters();
        stmt1.setString(1, databaseTargetName);
        // The second bind uses mTargetType rather than dbTargetType.
        stmt1.setString(2, mTargetType);        
        rs1 = stmt1.executeQuery();
        
        while (rs1.next()) {
          String propName  = rs1.getString(1);
          String propValue = rs1.getString(2);
          if (propName.equalsIgnoreCase("OracleHome"))
          {
            oracleHome = propValue;
          }
          else if (propName.equalsIgnoreCase("Port"))
          {
            port = propValue;
          }
          else if (propName.equalsIgnoreCase("Machine"))
          {
            machineName = propValue;
          }
          else if (propName.equalsIgnoreCase("LsnrName"))
          {
            listenerName = propValue;
          }
      
        }  //end of while
      }
      
    //following place holder should contain :
    //1. listener name in ListenerName property
    //2. Port for this listener in Port propert 
    //3. Machine on which listener is running
    //4. oracle home running that listener    

      if (isNullOrEmpty(listenerName) || isNullOrEmpty(port) || isNullOrEmpty(oracleHome)) {
        // Any missing name, port or home gives null, which setPatchsetVariables turns into -16.
        writeMessage("Error in getting listener  details. Make sure that listener are running from new DB Home or SIHA home");
        s_log.severe("Error in getting listener  details. Make sure that listener are running from new DB Home or SIHA home");
        return null;
      }else{      
      
        // Example result: name=LISTENER,port=1521,home=/u01/app/grid,action=register.
        retVal = "name="+listenerName+","+"port="+port+","+"home="+oracleHome+","+"action=register";
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }catch(Exception se){
      writeMessage("Error in getting listener  details. Check OMS logs for more details.");
      s_log.severe("Error in listener  details."+se.getMessage());
      return null;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs1);
      JDBCUtil.close(stmt1);
    }
    return retVal;

  }

   //Fetches the Oracle base of the latest successor of the home installed for the cluster or HAS target. 
  
  private String getDestinationHomeBaseLocation(){
      
      // ORACLE_BASE of the last successor home of the target list, keeping the last row; null on
      // failure.
      String retVal = null;    
             
      PreparedStatement stmt=null;
      ResultSet         rs=null;
      try{
        stmt = mConnection.prepareStatement("SELECT DISTINCT PROPERTY_VALUE FROM MGMT$OH_CLONE_PROPERTIES WHERE  PROPERTY_NAME='ORACLE_BASE' AND TARGET_GUID IN (SELECT SUCCESSOR_OH_GUID FROM GP_DB_GI_OH_LINEAGE WHERE CONNECT_BY_ISLEAF = 1 START WITH OH_GUID IN (SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (SELECT ASSOC_TARGET_NAME  FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE IN ('cluster','has') AND SOURCE_TARGET_NAME=? AND ASSOC_DEF_NAME = 'installed_at')) CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID)");
        stmt.clearParameters();
        stmt.setString(1, mCommaSeparatedTargetNameList);
        rs = stmt.executeQuery();
        while(rs.next()) {
          retVal = rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }catch(Exception se){
        writeMessage("Error in oracle new home base details. Check OMS logs for more details.");
        s_log.severe("getDestinationHomeBaseLocation: Error in oracle new home base details."+se.getMessage());
        return retVal;
      } finally {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
      }
      return retVal;
    
  }

  private static  EMCredentialReferenceForCredSet getCredentialCredSet(String targetName,String targetType,String prefCredSetName) throws EMCredentialException{
    EMCredentialReferenceForCredSet credRefForCredSet=null;    
    try{   
      // Credential set reference for the target type and set name, then aimed at the given target.
      credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
      credRefForCredSet.setTargetName(targetName);                           
      
      return credRefForCredSet;      
    }catch(EMCredentialException emCredentialException){
      s_log.severe(emCredentialException.getMessage());        
      throw emCredentialException;
    }
    
  }

  public static String getCredentialNameOwner(String targetName,String targetType,String prefCredSetName) throws EMCredentialException{
    s_log.info("Retrieving credentail name and owner from EMSecurityContext");     
    String dbCredStr=null;
    try{   
      EMCredentialReferenceForCredSet credRefForCredSet =getCredentialCredSet(targetName, targetType, prefCredSetName);        
      if(null != credRefForCredSet) {
          // NAME:OWNER of the named credential that the set resolves to for the target, or null
          // when no reference was built.
          dbCredStr=credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredName()+":"+credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredOwner();
        s_log.info("DB credentials : "+dbCredStr);
      }  
      return dbCredStr;              
    }catch(EMCredentialException emCredentialException){
      s_log.severe(emCredentialException.getMessage());        
      throw emCredentialException;
    }
  }

    public static final List<String> explodeString(String str, String sDele){
      // Splits on the whole delimiter and trims each part: a, b,,c gives a, b, an empty string and
      // c; a trailing a, gives only a; a null delimiter means a space and a null string gives an
      // empty list.
      String v_sDelim = sDele == null || sDele.equals("") ? " " : sDele;      
      int     v_iDelimLen = v_sDelim.length ( );                            
      List<String>  v  = new ArrayList<String>();                                        
      int index = -1;                                         
      String v_str = null != str ? str : "";                  
      while ( 0 < v_str.length ( ) ) {                   
        index =  v_str.indexOf ( v_sDelim , 0);                                 
        String sOne  = -1 == index ? v_str : v_str.substring ( 0 , index );     
        sOne  = sOne.trim();                                                    
        v.add ( sOne );                                                         
        v_str = -1 == index ? "" : v_str.substring  ( index + v_iDelimLen);    
      } // end of while
      return v;
    }

    public static final boolean isNullOrEmpty(String str)
    {
      // Whitespace-only text counts as empty.
      if((str == null) || ("".equals(str.trim())) ) {
        return true;
      } else {
        return false;
      }
    }

  private int checkIfOracleHomeAlreadyDeployed(){
    boolean atLeastOneOHFound       = false;
    String newHomeGuid              = null;
    
    PreparedStatement stmt=null;
    ResultSet         rset=null;
    String currentVersionId = null;
    for (Map.Entry<String, String> entry : mOracleHomeNameGuidMap.entrySet()) {
      String targetGuid = entry.getValue(); 
      String targetName = entry.getKey(); 
      try{
        // The image's first CURRENT version is read once and reused for every home.
        if(currentVersionId == null)
        {
          List<GIVersionObject> versions = mGIManager.getVersions(mImageId, GIVersionObject.CURRENT);
          if(versions!= null && versions.size() > 0)
          {
             GIVersionObject currVersion = versions.get(0);
             currentVersionId = currVersion.getmVersionId();
          }
        }
        // When the version to deploy is not CURRENT and CURRENT is already deployed for this home,
        // a lower position is refused, for example position 2 below position 3.
        if(currentVersionId != null && !currentVersionId.equalsIgnoreCase(mVersionId))
        {
          String currVersionHomeGuid = mGIManager.checkIfVersionIsDeployed(targetGuid, currentVersionId);
          boolean isCurrentVersionDeployed = !isNullOrEmpty(currVersionHomeGuid);
           
          if(isCurrentVersionDeployed)
          {
            GIVersionObject currentVersion = mGIManager.getVersion(currentVersionId);
            GIVersionObject tobeDeployedVersion = mGIManager.getVersion(mVersionId);
             
            if(Integer.parseInt(tobeDeployedVersion.getmPosition())< Integer.parseInt(currentVersion.getmPosition())) {
              writeMessage("\tCurrent version of the gold image is already deployed for the target [" +   getFirstTargetName() + "]. A version lower than current version cannot be deployed.");
              atLeastOneOHFound = true;
              break;
            }
          }
        }
      
        // A recorded successor whose target no longer exists means the home was removed; the
        // method returns 0 at once so it can be deployed again.
        if (mMWPurpose.contains("DEPLOY"))
        {
          String successorGuid = mGIManager.checkIfLinegaeGuidExist(targetGuid);
          String tgtName = null;
          if(!isNullOrEmpty(successorGuid))
          {
            tgtName = mGIManager.checkIfTargetExist(successorGuid);
          }
          if(!isNullOrEmpty(successorGuid) && isNullOrEmpty(tgtName))
          {
            writeMessage("\tOracle home  provisioned for this target [" + getFirstTargetName() + "] has been removed. Redeploying the Oracle Home again ");
            return 0;
          }
        }
        
        // A given NEW_ORACLE_HOME_LIST must not be an INSTALL_LOCATION on the home's host (-44)
        // and must be missing or an empty writable directory (-48); attach_home=true skips this.
        if (mProperties.containsKey("NEW_ORACLE_HOME_LIST") && !("true".equalsIgnoreCase(mAttachHome))) {
          String OhHomeLoc = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
          String hostName = getTargetInstance(targetGuid).getHost();
          int count = getOHLocationExist(hostName, OhHomeLoc);
          if (count != 0) {
            writeMessage("\tOracle home location already exist [" + OhHomeLoc + "]");  
            return -44;
          }
          
          String validlocation = verifyOracleHomeLocationOnHost(OhHomeLoc,hostName);
          s_log.info("Home check result is"+validlocation + "\n");
          if ("false".equals(validlocation)) {
            writeMessage("Given location "+OhHomeLoc + "is not empty on host " +  hostName);
            return -48;
          }
          
        }   
        
        
        // A home already deployed for this version ends the loop and returns -44.
        newHomeGuid       = mGIManager.checkIfVersionIsDeployed(targetGuid,mVersionId);
        //If either version or target is not deployed then newHomeGuid would be null
        atLeastOneOHFound = !isNullOrEmpty(newHomeGuid);
        if(atLeastOneOHFound){
          String homeLoc = getOHLocation(newHomeGuid);
          writeMessage("\tOracle home is already provisioned for this target [" + getFirstTargetName() + "] for given gold image version at location " + homeLoc + ".");
          break;
        }   
      }catch(Exception e){
        // Any exception returns -43.
        writeMessage("Error in oracle home details. Check OMS logs for more details.");
        s_log.severe("Error in oracle home details."+e.getMessage());        
        return -43;
      } finally {
          JDBCUtil.close(stmt,rset);
      }
    }
    
    
    if(atLeastOneOHFound)
      return -44;
    else
      return 0;
  }

    private int checkIfEmergencyOracleHomeAlreadyDeployed(){
    boolean atLeastOneOHFound       = false;
    String newHomeGuid              = null;
    PreparedStatement stmt=null;
    ResultSet         rset=null;
    String currentVersionId = null;
    for (Map.Entry<String, String> entry : mOracleHomeNameGuidMap.entrySet()) {
      String targetGuid = entry.getValue(); 
      String targetName = entry.getKey(); 
      try{        
        // Same location checks as for a normal deploy, without the version checks.
        if (mProperties.containsKey("NEW_ORACLE_HOME_LIST")) {
          String OhHomeLoc = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
          String hostName = getTargetInstance(targetGuid).getHost();
          int count = getOHLocationExist(hostName, OhHomeLoc);
          if (count != 0) {
            writeMessage("\tOracle home location already exist [" + OhHomeLoc + "]");  
            return -44;
          }          
          String validlocation = verifyOracleHomeLocationOnHost(OhHomeLoc,hostName);
          s_log.info("Home check result is"+validlocation + "\n");
          if ("false".equals(validlocation)) {
            writeMessage("Given location "+OhHomeLoc + "is not empty on host " +  hostName);
            return -48;
          }          
        }   
      }catch(Exception e){
        writeMessage("Error in oracle home details. Check OMS logs for more details.");
        s_log.severe("Error in oracle home details."+e.getMessage());        
        return -43;
      } finally {
          JDBCUtil.close(stmt,rset);
      }
    }
    
    
    if(atLeastOneOHFound)
      return -44;
    else
      return 0;
  }

  private int validateSubscription()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    writeMessage("Checking image subscription...");
    try {
      boolean allImageSubscribed = true;
      String sql = "  SELECT COUNT(*)  " +
                   "FROM DB_GI_SUBSCRIPTIONS  " +
                   "WHERE IMAGE_ID = ?  " +
                   "AND  target_guid IN (";

      // One placeholder per target: three targets give IN (?,?,?), and the count must then be 3.
      for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
        String targetGuid = entry.getValue();
        sql = sql + "?,";
      }
      // Drops the trailing comma before closing the list.
      sql = sql.substring(0, sql.length() - 1);
      sql = sql + ")";
      stmt = mConnection.prepareStatement(sql);

      int index = 1;
      stmt.setString(index++, mImageId);
      for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
        String targetGuid = entry.getValue();

        stmt.setString(index++, targetGuid);
      }
      rs = stmt.executeQuery();
      while(rs.next()) {
        int count = rs.getInt(1);
        // Fewer subscribed targets than inputs fails with -1.
        if(count != mTargetNameGuidMap.size()) {
          allImageSubscribed = false;
          break;
        }
      }

      if(allImageSubscribed) {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
        writeMessage("Check image subscription passed.");
        return 0;
      } else {
        writeMessage("All the given target are not described to the same image. Ensure that all targets are subscribed to the same image.");
        return -1;
      }

    } catch (SQLException se) {
      // Query failures are printed and the check returns 0.
      writeMessage("Error in target guid. Check OMS logs for more details.");
      s_log.severe("Error in target guid." + se.getMessage());
    }
    catch (Exception se) {
      writeMessage("Error in target guid. Check OMS logs for more details.");
      s_log.severe("Error in target guid." + se.getMessage());
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return 0;
  }

  private int validateARU_ID()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String currentARU_ID = null;
    String prevARU_ID = null;

    // prevARU_ID carries across targets, so every ARU_ID must equal the first one seen; a mismatch
    // gives -1, and query failures are printed while the loop goes on.
    for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {

      String targetName = entry.getKey();
      String targetGuid = entry.getValue();
      try {

        if(mTargetType.equalsIgnoreCase("oracle_home")) {

          stmt = mConnection.prepareStatement("select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_GUID =hextoraw(?) and PROPERTY_NAME="
                                              + "'ARU_ID'");

          stmt.clearParameters();
          stmt.setString(1, targetGuid);

          rs = stmt.executeQuery();

          while(rs.next()) {
            currentARU_ID = rs.getString(1);
            if(!isNullOrEmpty(prevARU_ID) && !currentARU_ID.equalsIgnoreCase(prevARU_ID)) {
              writeMessage("ARU ID for the given targets  is not same.  Ensure that all target are from the same platform.");
              return -1;
            }
            prevARU_ID = currentARU_ID;
          }

        } else {

          stmt = mConnection.prepareStatement("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME="
                                              + "'ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where "
                                              + "SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");

          stmt.clearParameters();
          stmt.setString(1, targetName);
          stmt.setString(2, mTargetType);

          rs = stmt.executeQuery();

          while(rs.next()) {
            currentARU_ID = rs.getString(1);
            if(!isNullOrEmpty(prevARU_ID) && !currentARU_ID.equalsIgnoreCase(prevARU_ID)) {
              writeMessage("ARU ID for the given targets  is not same.  Ensure that all target are from the same platform.");
              return -1;
            }
            prevARU_ID = currentARU_ID;
          }
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      catch (Exception se) {
        writeMessage("Error in ARU ID details. Check OMS logs for more details.");
        s_log.severe("Error in ARU ID home details." + se.getMessage());
      }
      finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    return 0;
  }

  private int validateOHAssocs() {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Boolean hasOhWrongAssoc = false;
    // Maps each input target and each associated target to its type; duplicates collapse into one
    // entry.
    HashMap<String, String> analyzeTargets = new HashMap<>();
    HashMap<String, String> failedTargets = new HashMap<>();
    HashSet<String> failedOhTargets = new HashSet<>();


    writeMessage("Checking OH Associations...");
    /* build the target/target_type information for the analyze */
    for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
      String targetName = entry.getKey();
      String targetGuid = entry.getValue();

      analyzeTargets.put(targetName, mTargetType);

      String repQry = null;

      /* get the information for the associated target/target_type */
      try {
        String target_type_toassoc = "";
        // Associated types checked along with each target type; other types leave the list empty.
        switch(mTargetType.toLowerCase()) {
        case "oracle_database":
          target_type_toassoc = "'oracle_listener'";
          break;
        case "rac_database":
          target_type_toassoc = "'oracle_listener','oracle_database'";
          break;
        case "has":
          target_type_toassoc = "'oracle_listener'";
          break;
        case "cluster":
          target_type_toassoc = "'has','oracle_listener','osm_instance','osm_cluster','osm_proxy'";
          break;
        case "oracle_pdb":
          target_type_toassoc = "'oracle_listener'";
          break;
        }

        repQry =  "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME=? " +
                        "AND ASSOC_TARGET_TYPE IN (#)";
        repQry = repQry.replace("#", target_type_toassoc);

        stmt = mConnection.prepareStatement(repQry);
        stmt.clearParameters();
        stmt.setString(1, targetName);
        rs = stmt.executeQuery();
        // isBeforeFirst is false for an empty result, so no rows add nothing.
        if (rs != null && rs.isBeforeFirst()) {
          while (rs.next()) {
            String assocTarg = rs.getString(1);
            String assocTargType = rs.getString(2);
            analyzeTargets.put(assocTarg, assocTargType);
          }
        }
      }
      catch (Exception se) {
        writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
        s_log.severe("Error in Oracle Home Association details." + se.getMessage());
        // A failed lookup for any target stops the check with -1.
        return -1;
      }
      finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    /* call function that will check oh assoc */
    try {

      failedTargets = getOhWrongAssoc(analyzeTargets);

      // With METADATA_CHECK_CORRECTION=true each failing target is repaired by the repository
      // procedure, then everything is checked again; any remaining failure returns -1.
      if (mProperties.containsKey("METADATA_CHECK_CORRECTION") && mProperties.getProperty("METADATA_CHECK_CORRECTION").equalsIgnoreCase("true") && failedTargets.size() > 0) {
        for(Map.Entry<String, String> entry : failedTargets.entrySet()) {
          // Each call statement is closed once it has run.
          stmt = mConnection.prepareCall (" BEGIN\n" +
                                                             "   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n" +
                                                              "  END;");
          stmt.clearParameters();
          stmt.setString(1, entry.getKey());
          stmt.execute();
          JDBCUtil.close(stmt);
        }
        failedTargets = getOhWrongAssoc(analyzeTargets);

        if (failedTargets.size() == 0) {
          writeMessage("Associations with were Oracle Home fully corrected");
          return 0;
        } else {
          writeMessage("ERROR: The following targets where not able to correct their Oracle Home associations");
          for(Map.Entry<String, String> targetName : failedTargets.entrySet()) {
            writeMessage(targetName.getKey() + ", " + targetName.getValue());
          }
          return(-1);
        }
      } else {
        // Without correction any failing target is listed and the check returns -1.
        if (failedTargets.size() > 0) {
          writeMessage("ERROR: The following targets have issues with Oracle Home associations");
          for(Map.Entry<String, String> targetName : failedTargets.entrySet()) {
            writeMessage(targetName.getKey() + ", " + targetName.getValue());
          }
          writeMessage("Setup the flag METADATA_CHECK_CORRECTION to true and retry the command to try to fix it");
          return(-1);
        } else {
          return 0;
        }
      }
    }
    catch (Exception se) {
      writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
      s_log.severe("Error in Oracle Home Association details." + se.getMessage());
      return -1;
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  private HashMap<String, String> getOhWrongAssoc(HashMap<String, String> analyzeTargets) throws Exception {
    String anaTargNames = "";
    String anaTargTypes = "";
    PreparedStatement stmt = null;
    HashMap<String, String> failedTargets = new HashMap<>();

    ResultSet rs = null;

    /* one bind placeholder per analyzed target name and type */
    for(Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
      anaTargNames = anaTargNames + "?,";
      anaTargTypes = anaTargTypes + "?,";
    }
    // Drops the last comma: two targets give ?,?.
    anaTargNames = anaTargNames.replaceAll(",$", "");
    anaTargTypes = anaTargTypes.replaceAll(",$", "");
    try {
      String repQry = "SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID , A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE " +
                      "TARGET_OH_LOCATION , P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID " +
                      "FROM MGMT_TARGETS T  LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME " +
                      "AND A.ASSOCIATION_TYPE = 'installed_at'  LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME " +
                      "AND P.PROPERTY_NAME = 'INSTALL_LOCATION'   JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME " +
                          "AND P1.PROPERTY_NAME = 'OracleHome' WHERE T.TARGET_TYPE IN (#) AND (A.ASSOC_TARGET_TYPE = 'oracle_home' " +
                          "OR A.ASSOC_TARGET_TYPE IS NULL) AND T.TARGET_NAME IN (%)" +
                          "  AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) != " +
                          " UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) OR P.TARGET_GUID IS NULL)";
      // Type placeholders replace # and name placeholders replace %; # comes first in the text, so
      // types are bound first, both in the same map order.
      repQry = repQry.replace("#", anaTargTypes);
      repQry = repQry.replace("%", anaTargNames);
      stmt = mConnection.prepareStatement(repQry);
      stmt.clearParameters();
      int index = 1;
      for(Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
        stmt.setString(index++, entry.getValue());
      }
      for(Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
        stmt.setString(index++, entry.getKey());
      }
      rs = stmt.executeQuery();
      if (rs != null && rs.isBeforeFirst()) {
        while (rs.next()) {
          // Key is the target name, value its type; a target with several failing rows appears
          // once.
          failedTargets.put(rs.getString(2), rs.getString(3));
          String OHConfPath = rs.getString(7);
          String OHTargetAssoc = rs.getString(5);
          s_log.info("The target has an Oracle Home associated missing/different/extra from the one configured:" + rs.getString(2));
          s_log.info("Oracle Home Configured: "+ OHConfPath);
          s_log.info("Oracle Home Target Associated: "+OHTargetAssoc);
        }
      }
    }
    catch (Exception e) {
      writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
      s_log.severe("Error in Oracle Home Association details." + e.getMessage());
      writeMessage(e.getMessage());
      throw e;
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return failedTargets;

  }

  private int validateIfTargetIsAlreadyOnCurrentVersion() {

    writeMessage("Checking if target is already running from the current version of the image...");
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String currentARU_ID = null;
    String prevARU_ID = null;

    boolean errorFlag = false;

    // Any target whose subscription already points at the image's CURRENT version is listed, and
    // the check then fails with -45.
    for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {

      String targetName = entry.getKey();

      String targetGuid = entry.getValue();
      try {

        stmt = mConnection.prepareStatement("SELECT COUNT(*)  FROM DB_GI_SUBSCRIPTIONS  WHERE " +
                                            "target_guid = ?  AND version_id =   (SELECT id  FROM db_gi_versions   " +
                                            "WHERE IMAGE_ID = ?   AND status     = 'CURRENT'  )");

        stmt.clearParameters();
        stmt.setString(1, targetGuid);
        stmt.setString(2, mImageId);


        rs = stmt.executeQuery();

        while(rs.next()) {
          int count = rs.getInt(1);

          if(count > 0) {
            writeMessage("Target [" + targetName + "] already on the latest version. Remove this target from the target list and retry");
            errorFlag = true;
          }
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      catch (Exception se) {
        writeMessage("Error in ARU ID details. Check OMS logs for more details.");
        s_log.severe("Error in ARU ID home details." + se.getMessage());
      }
      finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    if(errorFlag) {
      writeMessage("Check Failed");
      return (-45);
    }
    writeMessage("Check Passed.");
    return 0;
  }

  public String compareTargetWithImage(String targetName, String targetType, String imageID,
                                       Map<String, BugInfo> bugInfoOHTargets, Map<String, BugInfo> bugInfoOHImage, HashSet<String> bugSetOHTargets, HashSet<String> bugSetOHImage,
                                       HashSet<String> diffSet) throws SQLException {

    // Sets mImageId, which compareOHTargets reads to find the CURRENT version.
    mImageId = imageID;
    // Target's home GUID from the installed-targets view, image's source home GUID from its
    // CURRENT version.
    return compareOHTargets(getOHTargetGuid(targetName,targetType), getOHTargetGuid(imageID), bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
  }

  /**
   * Compare OH targets.
   * @param ohTargetGuid - Oracle Home target GUID
   * @param imageID - Image ID
   * @return Applicability status.
   * @throws SQLException
   */
  public String compareOHWithImage(String ohTargetGuid, String imageID,
                                       Map<String, BugInfo> bugInfoOHTargets, Map<String, BugInfo> bugInfoOHImage, HashSet<String> bugSetOHTargets, HashSet<String> bugSetOHImage,
                                       HashSet<String> diffSet) throws SQLException{
          return compareOHTargets(ohTargetGuid, getOHTargetGuid(imageID), bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
  }

  /**
   * This method will load bug details into HashSet object
   * @param bugInfo
   * @param bugSet
   * @return
   */
  private HashSet<String> loadBugSet(Map<String, BugInfo> bugInfo, HashSet<String> bugSet) {
    // Adds each bug number key to bugSet and returns the same set.
    for(Map.Entry<String, BugInfo> entry : bugInfo.entrySet()) {
      String bugNum = entry.getKey();
      bugSet.add(bugNum);
    }
    return bugSet;
  }

  /**
   * This method will calculate the applicability.
   * If image bug set is equal to or greater than Targets bug set, then it is applicable.
   * @param targetSet
   * @param imageSet
   * @param diffSet
   * @return
   */
  public String isImageApplicable(HashSet<String> targetSet, HashSet<String> imageSet, HashSet<String> diffSet) {
    // Target {1,2} with image {1,2,3} gives APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED and diff {3};
    // target {1,4} with image {1,2} gives NOT_APPLICABLE and diff {4}; equal sets give APPLICABLE.
    HashSet<String> unionSet = new HashSet<>(targetSet);
    unionSet.addAll(imageSet);

    if (imageSet.equals(targetSet)) {
      return "APPLICABLE";
    } else if (imageSet.containsAll(targetSet)) {
      diffSet.addAll(imageSet);
      diffSet.removeAll(targetSet);
      return "APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED";
    }else {
      diffSet.addAll(unionSet);
      diffSet.removeAll(imageSet);
      return "NOT_APPLICABLE";
    }
  }

  /**
   * Compares an Oracle home with the image
   * @param targetOHTargetGuid
   * @param imageOHTargetGuid
   * @param bugInfoOHTargets
   * @param bugInfoOHImage
   * @param bugSetOHTargets
   * @param bugSetOHImage
   * @param deltaSet
   * @return
   * @throws SQLException
   */
  public String compareOHTargets(String targetOHTargetGuid, String imageOHTargetGuid,
                                       Map<String, BugInfo> bugInfoOHTargets, Map<String, BugInfo> bugInfoOHImage, HashSet<String> bugSetOHTargets, HashSet<String> bugSetOHImage,
                                       HashSet<String> deltaSet) throws SQLException {

    // Target bugs come from the home's fixed-bug view.
    loadBugInformation(targetOHTargetGuid, bugInfoOHTargets);

    /* check if image version has bug information available */

    String currentVersionID = ((GIVersionObject) mGIManager.getVersions(mImageId, "CURRENT").get(0)).getmVersionId();

    // The first CURRENT version of mImageId decides, and get(0) throws when there is none. If it
    // has bug info, image bugs come from its patch list, else from the image's source home.
    String bugInfoProp = mGIManager.getImageVersionPropertyValue(currentVersionID, GIPropEnum.VERSION_BUG_INFO_AVAIL);

    if ((bugInfoProp != null) && (bugInfoProp.equalsIgnoreCase("true"))) {
        loadBugInformationFromGIModel(currentVersionID, bugInfoOHImage);
    } else {
        // No source home: the message text is returned instead of an applicability value.
        if  (imageOHTargetGuid == null || imageOHTargetGuid.isEmpty()) {
            writeMessage("Cannot calculate applicability as source Oracle home data is not available.");
            return "Cannot calculate applicability as source Oracle home data is not available.";
        }
        loadBugInformation(imageOHTargetGuid, bugInfoOHImage);
    }

    // Both bug maps are reduced to sets of bug numbers before comparing.
    loadBugSet(bugInfoOHTargets, bugSetOHTargets);
    loadBugSet(bugInfoOHImage, bugSetOHImage);

    return isImageApplicable(bugSetOHTargets, bugSetOHImage, deltaSet);
  }

  private void loadBugInformationFromGIModel(String versionID, Map<String, BugInfo> bugInfo)  throws SQLException {
      List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);
      for (GIPatchInfoObject patch: patchInfo) {
        // Keyed by bug number with patch id and description; the UPI is null here.
        bugInfo.put(patch.getMBugNumber(), new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
      }
  }

  /**
   * This method will load bug details into Map object
   * @param targetGuid
   * @param bugInfo
   * @throws SQLException
   */
  public void loadBugInformation(String targetGuid, Map<String, BugInfo> bugInfo)
  throws SQLException {
      // Uses the EMSecurityContext connection, not mConnection; a bug number listed twice keeps
      // its last row.
      String query = "  SELECT UNIQUE(BUG_NUMBER) BUG_NUMBER, " +
                     "     PATCH_ID, " +
                     "     PATCH_UPI, " +
                     "     BUG_DESC    " +
                     "FROM MGMT$OH_PATCH_FIXED_BUG    " +
                     "WHERE TARGET_GUID = ?";
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
          pStmt = EMSecurityContext.getConnection().prepareStatement(query);
          pStmt.setString(1, targetGuid);
          rs = pStmt.executeQuery();
          while(rs.next()) {
              String bugNum = rs.getString(1);
              String patchID = rs.getString(2);
              String patchUPI = rs.getString(3);
              String bugDesc = rs.getString(4);
              bugInfo.put(bugNum, new BugInfo(patchID, patchUPI, bugDesc));
          }
      } finally {
          JDBCUtil.close(pStmt, rs);
      }
  }

  /**
   * This method retrieve target guid from the image
   * @param imageID - Image ID
   * @return targetGuuid.
   * @throws SQLException
   */
  public String getOHTargetGuid(String imageID) throws SQLException {
    String ohTargetGuid = null;
    // First row's TARGET_GUID among homes whose config id is the hash of the image's CURRENT
    // version; null when none.
    String query = "SELECT A.TARGET_GUID,    A.SOURCE_ID  " +
                   "FROM DB_GI_OH_TARGET_DETAILS A,    MGMT$TARGET B,    DB_GI_VERSIONS C " +
                   " WHERE A.TARGET_GUID = B.TARGET_GUID " +
                   " AND A.CONFIG_ID     =    " +
                   "(SELECT HASHCODE    " +
                   "FROM DB_GI_VERSIONS    " +
                   "WHERE IMAGE_ID = ?    AND STATUS     = 'CURRENT'    )";

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
        pStmt = EMSecurityContext.getConnection().prepareStatement(query);
        pStmt.setString(1, imageID);
        rs = pStmt.executeQuery();
        if(rs.next()) {
          ohTargetGuid =  rs.getString(1);
        }
    } finally {
        JDBCUtil.close(pStmt, rs);
    }
    return ohTargetGuid;
  }

	public String getOHTargetGuid(String targetName, String targetType) throws SQLException {
		String ohTargetGuid = null;
		// At most one home GUID for an installed target of the given name and type.
		String query = "  SELECT OH_TARGET_GUID    FROM MGMT$OH_INSTALLED_TARGETS    WHERE INST_TARGET_NAME = ?      AND INST_TARGET_TYPE   = ?      AND ROWNUM            <= 1";
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try
		{
			pStmt = EMSecurityContext.getConnection().prepareStatement(query);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				ohTargetGuid = rs.getString(1);
			}
		} finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return ohTargetGuid;
	}

 // getOHTargetGuid()
    
	private GIListenerInfo getLsnrInfo(String lsnrTargetName) throws Exception {

		GIListenerInfo listInfo = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String hostName = null;
		try
		{
			// Host from the listener's target instance, home path from its installed_at home.
			hostName = TargetManager.getInstance().getTargetInstance(lsnrTargetName, "oracle_listener").getHost();
			String oracleHomeGuid = this.getHomeGuidForDB(lsnrTargetName, "oracle_listener");
			String oracleHomePath = this.getOHLocation(oracleHomeGuid);
			stmt = mConnection
					.prepareStatement("SELECT p1.TARGET_NAME ,    p1.PROPERTY_VALUE , p2.PROPERTY_VALUE" + "\n              FROM MGMT$TARGET_PROPERTIES p1 , MGMT$TARGET_PROPERTIES p2" + "              WHERE p1.target_name = ? "
							+ "   AND p1.TARGET_TYPE    ='oracle_listener'    AND p1.PROPERTY_NAME  = 'LsnrName' AND p2.PROPERTY_NAME = 'Port'     AND p2.TARGET_NAME = p1.target_name AND p2.TARGET_TYPE = p1.TARGET_TYPE");
			stmt.setString(1, lsnrTargetName);
			result = stmt.executeQuery();
			while (result.next())
			{
				// Built from target name, port, host, home path and listener name; the last row
				// wins, and no row leaves null.
				listInfo = new GIListenerInfo(result.getString(1), result.getString(3), hostName, oracleHomePath, result.getString(2));
			}
		} catch (Exception e)
		{
			// Any failure becomes ProcedureException.
			throw new ProcedureException("Cannot calculate host name for listener target", e);
		} finally
		{
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}
        
		return listInfo;
	}

	public static String implodeList(List<String> arrList, String sDele) {
		// Null elements become empty text: [a, null, c] with a comma gives a,,c; a null list gives
		// null, an empty list an empty string, and a null delimiter joins without one.
		String v_sRetVal = (null != arrList) ? "" : null;
		if (arrList != null)
		{
			int numElems = arrList.size();
			if (numElems > 0)
			{
				StringBuffer sOneString = new StringBuffer();
				if (sDele == null)
					sDele = "";
				for (int i = 0; i < numElems - 1; i++)
				{
					if (null != arrList.get(i))
					{
						sOneString.append(arrList.get(i));
					}
					sOneString.append(sDele);
				}
				if (null != arrList.get(numElems - 1))
				{
					sOneString.append(arrList.get(numElems - 1));
				}
				v_sRetVal = sOneString.toString();
			}
		}
		return v_sRetVal;
	}

	private static ManageableEntity getManageableEntity(String tragetGuid, Connection conn)
	{
		ResultSet resultSet = null;
		PreparedStatement pStmt = null;
		// Empty name and type when the GUID is unknown or the query fails; the failure is only
		// logged.
		String name = "";
		String type = "";
		final String GET_TARGET_DETAILS = " SELECT target_name, target_type " + " FROM MGMT$TARGET " + " WHERE target_guid = ? ";
		try
		{
			pStmt = conn.prepareCall(GET_TARGET_DETAILS);
			pStmt.clearParameters();
			pStmt.setString(1, tragetGuid);
			resultSet = pStmt.executeQuery();
			while (resultSet.next())
			{
				name = resultSet.getString(1);
				type = resultSet.getString(2);
			}
		} catch (SQLException e)
		{
			s_log.severe("Error fetching the target details. " + e.getMessage() + "\n", e);
		} finally
		{
			JDBCUtil.close(pStmt, resultSet);
		}
		return new ManageableEntity(type, name);
	}

	public static TargetInstance getTargetInstance(String guid) throws SQLException, TargetException
	{
		// Resolves the GUID to name and type, then asks the target manager for the instance.
		ManageableEntity me = getManageableEntity(guid, EMExecutionContext.getExecutionContext().getConnection());
		return TargetManager.getInstance().getTargetInstance(me.getName(), me.getType());
	}

	private static List<String> getDatabasesForListener(String lsnrTargetGuid) throws SQLException, TargetException
	{

		// GUIDs of the databases exposed_by the listener.
		List<String> dbTargets = new ArrayList();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

		try
		{
			stmt = reposConn
					.prepareStatement("SELECT SOURCE_ME_GUID " + " FROM GC_ASSOC_INSTANCES " + " WHERE DEST_ME_GUID = ? " + " AND ASSOC_TYPE = 'exposed_by'");
			stmt.clearParameters();
			stmt.setString(1, lsnrTargetGuid);
			rset = stmt.executeQuery();

			while (rset.next())
			{
				dbTargets.add(rset.getString(1));
			}
		} finally
		{
			JDBCUtil.close(stmt, rset);
		}
        
		return dbTargets;
	}

	public void setResultList(List resultList)
	{
		this.resultList = resultList;
	}

	public List getResultList()
	{
		return resultList;
	}

	private int validateIfListenerIsInsideOH() {
		writeMessage("Checking if target is in non-default location inside the Oracle Home...");

		// The listener comes from lsnr_target_name; when absent, no row matches and the check
		// passes.
		String lsnrTargeName = mProperties.getProperty("lsnr_target_name"); 
		String lsnrLocQuery = 
				"Select property_name, property_value " +
				"    FROM mgmt$target_properties " +
				"    WHERE target_name = ? "+
				"    AND target_type = ? "+
				"    AND property_name in ('ListenerOraDir', 'OracleHome') ";
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rset = null;
		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt  = conn.prepareStatement(lsnrLocQuery);
			stmt.clearParameters();
			stmt.setString(1, lsnrTargeName);
			stmt.setString(2, "oracle_listener");
			rset = stmt.executeQuery();
			String lsnrLoc = null;
			String ohLoc = null;
			while(rset.next()){
				if ("ListenerOraDir".equals(rset.getString(1))){
					lsnrLoc = rset.getString(2);
				}
				else if ("OracleHome".equals(rset.getString(1))){
					ohLoc = rset.getString(2);
				} 
			}
			// Passes when either path is unknown or the listener.ora directory does not start with
			// the home path.
			if (lsnrLoc == null || ohLoc == null || (!lsnrLoc.startsWith(ohLoc)))
				return 0;
			else{
				String defaultPath = "";
				String aru_id  = null;

				// The default admin directory depends on the ARU_ID of the first input target:
				// <home>\network\admin on Windows, <home>/network/admin otherwise.
				aru_id  = this.getARU_ID(this.getFirstTargetName(), mTargetType );

				if (this.isWindows(aru_id)){
					defaultPath = ohLoc + "\\network\\admin";
				}
				else{
					defaultPath = ohLoc + "/network/admin";
				}
				if (lsnrLoc.equals(defaultPath)){
					return 0;
				}
				else {		
					// Any other directory inside the home fails with -49 unless force=true.
					this.writeMessage("TNS_ADMIN location for the listener is inside the oracle home in a non-default location. This configuration is NOT recommended. Listener location: "+lsnrLoc);
					if (Boolean.parseBoolean(mForce) ==true){
						this.writeMessage("Force flag is true, continuing the migration");
						return 0;
					}
					else{
						this.writeMessage("Stopping listener migration. To ignore this validation, use -force=true");
						return -49;
					}
				}
			}

		} catch(Exception e){
			s_log.severe(e.getMessage(), e);
			this.writeMessage("Error in validation for Migrate listener");
			// Failures are logged and the check passes.
			return 0;
		} finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	private int validateIfListenerIsAlreadyOnCurrentVersion() {
		writeMessage("Checking if target is already running from the current version of the image...");

		String lsnrTargeName = mProperties.getProperty("lsnr_target_name"); 
		// Home location and host from the clone properties of the home a target is installed in;
		// the first bind is the source type, the second the name.
		String homeInfoQuery = 
				"select distinct HOME_LOCATION, HOST_NAME " +
						"from MGMT$OH_CLONE_PROPERTIES " +
						"where target_name IN (" +
						" SELECT ASSOC_TARGET_NAME "+
						"FROM MGMT$TARGET_ASSOCIATIONS "+
						"WHERE SOURCE_TARGET_TYPE = ? "+
						"AND ASSOC_DEF_NAME       = 'installed_at' "+
						"AND ASSOC_TARGET_TYPE    = 'oracle_home' "+
						"AND source_target_name   = ?)  ";
        
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rset = null;

		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt  = conn.prepareStatement(homeInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, "oracle_listener");
			stmt.setString(2, lsnrTargeName);
			rset = stmt.executeQuery();
			String homeLocation = null;
			String hostName = null;
			while(rset.next()){
				homeLocation = rset.getString(1);
				hostName = rset.getString(2);
			}
            
			// A listener already on the destination home fails with -45, with an extra hint for
			// rollbacks.
			String newLocation = this.getDestinationHomeProperty(this.getFirstTargetGuid(), "LOCATION");
            
			if (homeLocation.equalsIgnoreCase(newLocation)){
				this.writeMessage("\n Listener is already on current version Oracle home. Migration not needed.");
				if (mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")){
					this.writeMessage("\n Database needs to be rolled back first before proceeding with the listener rollback");
				}
				return -45;
			}
             
			JDBCUtil.close(stmt, rset);
			// Same query for the first input target's home.
			stmt  = conn.prepareStatement(homeInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, mTargetType);
			stmt.setString(2, this.getFirstTargetName());
			rset = stmt.executeQuery();
			String dbhomeLocation = null;
			String dbhostName = null;
			while(rset.next()){
				dbhomeLocation = rset.getString(1);
				dbhostName = rset.getString(2);
			}
            
			// Migration needs the listener to share the database's current home; ROLLBACK_LISTENER
			// passes regardless.
			if (homeLocation.equalsIgnoreCase(dbhomeLocation)){
				return 0;
			}
			
			else if(mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")){
				return 0;
			}
				
			else{
				this.writeMessage("\n The listener for this target is not running from the same Oracle home. Migration cannot be done.");
				return -45;
			}
		} catch(Exception e){
			s_log.severe(e.getMessage(), e);
			this.writeMessage("Error in validation for Migrate listener");
			// Failures, including a listener without clone properties, are logged and the check
			// passes.
			return 0;
		} finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	private Map<String, String> getInstanceInfo(Connection conn, String dbTargetName) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		// Instance name to host for the members of a RAC database; the host lookup uses
		// mConnection whatever conn is.
		Map<String, String> instanceInfo = new HashMap();
		String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? AND composite_target_type = 'rac_database'  AND MEMBER_TARGET_TYPE = 'oracle_database'";
		try{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, dbTargetName);
			rset = stmt.executeQuery();
			while(rset.next()){
				String instanceName = rset.getString(1);
				String hostName = getRefTargetHostName(mConnection,
                        instanceName, "oracle_database");
	            instanceInfo.put(instanceName, hostName);
			}
		} finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return instanceInfo;
	}

	private String getRefTargetHostName(Connection conn, String tgtName, String tgtType) throws SQLException {

		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
		// host_name of the first matching row, or null.
		String refHostName = null;

		try{
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();

			pSmt.setString(1, tgtName);
			pSmt.setString(2, tgtType);
			rs = pSmt.executeQuery();

			if (rs.next()) {
				refHostName = rs.getString(1);
			}
		} finally
		{
			JDBCUtil.close(pSmt, rs);
			pSmt = null;
		}

		return refHostName;
	}

	//Builds a recursive list containing values mapped to a given key in the supplied hashmap
	//i.e: if map contains A->B, B->C, C->D then doing buildRecursiveLineage(map, A, <empty list>)
	//will return a list with {B,C,D} in it
	private LinkedList<String> buildRecursiveLineage (HashMap<String,String> map, String key, LinkedList<String> list) {
		// A null map gives null; the map is expected to hold no cycle.
		if (map == null){
			return null;
		}
		String value = map.get(key);
		if (value != null){
			list.add(value);
		}
		// Recursion stops at a key with no mapping: for A to B and B to C the calls add B, then C,
		// then stop at C.
		if ((key != null) && (map.containsKey(key))){
			list = buildRecursiveLineage(map, value, list);
		}
		return list;
	}

	//Finds the start of a lineage. Starting from the given key, find the key K
	//which has no elements mapped to it.
	//i.e: if map contains A->B, B->C, C->D then doing findStartOfLineage(map, D)
	//will return A
	//Thus A represents the beginning of a lineage
	private String findStartOfLineage(HashMap<String,String> map, String key){
		// Each pass scans every entry for one whose value is key and steps back to it; a pass
		// without a match ends the loop. A chain of n homes costs about n*n lookups, and the map
		// is expected to hold no cycle.
		boolean cont = true;
		do{			
			Set keySets = map.keySet();
			Iterator it = keySets.iterator();
			cont = true;
			while(it.hasNext()){
				String mapKey = (String) it.next();
				String value = map.get(mapKey);
				if (value.equals(key)){
					key = mapKey;
					cont = true;
					break;
				}
				else{
					cont = false;
				}
			}
		}
		while(cont);
		return key;
	}

	//Returns a list of all lineages found. Each element in this list would be a linked list
	//itself where the list would contain the successive oracle_home targets in a given lineage
	private LinkedList<LinkedList<String>> showLineages(HashMap<String,String> map, HashMap<String, ArrayList<String>> duplicateGuidMap){
		if (map == null){
			return null;
		}
		// One list per lineage, ordered from start to end.
		LinkedList<LinkedList<String>> returnList = new LinkedList<LinkedList<String>>();
		Set set = map.keySet();
		Iterator it = set.iterator();
		/*Keys already placed in a lineage.*/
		HashSet<String> visitedKeys = new HashSet<String>();
		LinkedList<String> list = new LinkedList<String>();
		String prev = null;
		while(it.hasNext()){
			String key = (String) it.next();
			/*Skip the keys which already contained in the buildRecursiveLineage list.*/
			if(visitedKeys.contains(key)){
				// Keys already placed in an earlier lineage are skipped, so a chain is listed once
				// even if iteration meets it in the middle.
				continue;
			}
			list = new LinkedList<String>();
			if (key != null){
				// Walks back to the start first, so a key met mid-chain still gives the whole
				// chain.
				key = findStartOfLineage(map, key);
				list.add(key);;
				list = buildRecursiveLineage(map, key, list);
				for(int i=0;i<list.size();i++){
					visitedKeys.add( (String)list.get(i));
				}
			}
			returnList.add(list);
			// For each home in this chain with extra successors, adds a branch per successor: the
			// chain up to that home plus the successor. Chain [A,B,C] with B also leading to D
			// adds [A,B,D].
			if(null != duplicateGuidMap && duplicateGuidMap.size() > 0){
				/*Oracle homes of this lineage that have several successors.*/
				Set<String>commonOhGuid = new HashSet<String>(duplicateGuidMap.keySet());
				/*Retain Common Guid between two list.*/
				commonOhGuid.retainAll(list);
				if(null != commonOhGuid && commonOhGuid.size() > 0){
					for(String guid : commonOhGuid){
						LinkedList<String> sublist = null;
						if(list.indexOf(guid) == list.size() -1){
							sublist = new LinkedList<String>(list);
						}else{
							sublist = new LinkedList<String>(list.subList(0, list.indexOf(guid) + 1));
						}
						/*Add one lineage per successor of the shared node.*/
						ArrayList<String> lineageNodeList = duplicateGuidMap.get(guid);
						for(String successorGuid : lineageNodeList){
							LinkedList<String> listToAdd = new LinkedList<String>(sublist);
							listToAdd.add(successorGuid);
							returnList.add(listToAdd);
						}
					}	
                }
            }    
		}
		return returnList;
	}

	//Makes a hashmap whose keys are the oh_guids of source oracle homes and
	//values are the oh_guids of the corresponding destination oracle homes
	private HashMap<String,String> buildOhToGuidMap(HashMap<OracleHomeTarget, OracleHomeTarget> map){
		if (map == null){
			return null;
		}
		// Home GUID to successor GUID; only the first successor per home is in this map.
		HashMap<String,String> newMap = new HashMap<String,String>();
		Set set = map.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			OracleHomeTarget key = (OracleHomeTarget) it.next();
			String value = map.get(key).getOhGuid();
			newMap.put(key.getOhGuid(),value);
		}
		return newMap;
	}

	private HashMap<String,String> buildCdbToGuidMap(HashMap<CdbTarget, CdbTarget> map){
		if (map == null){
			return null;
		}
		HashMap<String,String> newMap = new HashMap<String,String>();
		Set set = map.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			CdbTarget key = (CdbTarget) it.next();
			String value = map.get(key).getCdbTargetGuid();
			newMap.put(key.getCdbTargetGuid(),value);
		}
		return newMap;
	}

	private HashMap<String,ArrayList<String>> buildOhToGuidListMap(HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> map){
		// Null or empty input gives null, which showLineages treats as no extra successors.
		if ((map == null) || (map.size() < 1)){
			return null;
		}
		HashMap<String,ArrayList<String>> newMap = new HashMap<String,ArrayList<String>>();
		Set set = map.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			ArrayList<String> ohGuidList = new ArrayList<String>();
			OracleHomeTarget key = (OracleHomeTarget) it.next();
			ArrayList<OracleHomeTarget> value = map.get(key);
			for(OracleHomeTarget oh: value){
				ohGuidList.add(oh.getOhGuid());
			}
			newMap.put(key.getOhGuid(),ohGuidList);
		}
		return newMap;
	}

	//Takes in a list of lists of oh_guids together with the source to dest map
	//and the duplicate map, and returns the same lists with each oh_guid replaced
	//by its OracleHomeTarget; oh_guids with no known target are skipped
	private LinkedList<LinkedList<OracleHomeTarget>> buildGuidListToOhList
	(LinkedList<LinkedList<String>> lists, ArrayList<HashMap> mapList){

		//A single OH can be used as a source in multiple relations. When such a thing happens
		//we map from the source oracle home to a tuple of destination oracle homes
		
		HashMap<String, OracleHomeTarget> guidToOhMap = new HashMap<String, OracleHomeTarget>();
		// Index 0 maps a home to its first successor, index 1 to its extra successors; both sides
		// of each pair go into the GUID lookup.
		HashMap<OracleHomeTarget, OracleHomeTarget> map = mapList.get(0);
		HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> DuplicateMap = mapList.get(1);
		Set set = map.keySet();
		Iterator mapIterator = set.iterator();
		while(mapIterator.hasNext()){
			OracleHomeTarget target = (OracleHomeTarget) mapIterator.next();
			OracleHomeTarget val = map.get(target);
			guidToOhMap.put(target.getOhGuid(), target);
			guidToOhMap.put(val.getOhGuid(), val);
		}
		if(DuplicateMap.size()>0){
			Set set1 = DuplicateMap.keySet();
			Iterator mapIterator1 = set1.iterator();
			while(mapIterator1.hasNext()){
				OracleHomeTarget target = (OracleHomeTarget) mapIterator1.next();
				ArrayList<OracleHomeTarget> homeList = DuplicateMap.get(target);
				for(OracleHomeTarget ohTraget :homeList){
					guidToOhMap.put(ohTraget.getOhGuid(), ohTraget);
				}
			}
		}
		LinkedList<LinkedList<OracleHomeTarget>> targetLists = new LinkedList<LinkedList<OracleHomeTarget>>();
		LinkedList<OracleHomeTarget> ohTargetList = new LinkedList<OracleHomeTarget>();

		for(int i=0; i< lists.size();i++){
			ohTargetList = new LinkedList<OracleHomeTarget>();
			LinkedList<String> ohGuidList = lists.get(i);
			for(int j=0; j<ohGuidList.size(); j++){
				OracleHomeTarget tgt = guidToOhMap.get(ohGuidList.get(j));
				// GUIDs without a known target are dropped, so a list can be shorter than its GUID
				// chain.
				if (tgt != null){
					ohTargetList.add(tgt);
				}			
			}
			targetLists.add(ohTargetList);
		}
		return targetLists;
	}

	private LinkedList<LinkedList<CdbTarget>> buildGuidListToCdbList
	(LinkedList<LinkedList<String>> lists, HashMap<CdbTarget, CdbTarget> map){

		// Same conversion for CDBs, with no extra-successor map.
		HashMap<String, CdbTarget> guidToCdbMap = new HashMap<String, CdbTarget>();
		Set set = map.keySet();
		Iterator mapIterator = set.iterator();
		while(mapIterator.hasNext()){
			CdbTarget target = (CdbTarget) mapIterator.next();
			CdbTarget val = map.get(target);
			guidToCdbMap.put(target.getCdbTargetGuid(), target);
			guidToCdbMap.put(val.getCdbTargetGuid(), val);
		}
		LinkedList<LinkedList<CdbTarget>> targetLists = new LinkedList<LinkedList<CdbTarget>>();
		LinkedList<CdbTarget> cdbTargetList = new LinkedList<CdbTarget>();

		for(int i=0; i< lists.size();i++){
			cdbTargetList = new LinkedList<CdbTarget>();
			LinkedList<String> cdbGuidList = lists.get(i);
			for(int j=0; j<cdbGuidList.size(); j++){
				CdbTarget tgt = guidToCdbMap.get(cdbGuidList.get(j));
				if (tgt != null){
					cdbTargetList.add(tgt);
				}			
			}
			targetLists.add(cdbTargetList);
		}
		return targetLists;
	}

	// Builds the lineages of oracle home targets.
	// The given ArrayList contains the following HashMaps at each index
	// index 0 - 1:1 mapping between oracle home target and its immediate successor
	//             key = oracle home, value = immediate successor
	// index 1 - 1:many mapping between oracle home target and its further immediate successors
	//             key = oracle home, value = list of immediate successors
	//
	// Returns null when the given list is null or no guid map could be built.
	public LinkedList<LinkedList<OracleHomeTarget>> ohTargetLineage(ArrayList<HashMap> mapList) {
		if(mapList == null) {
			return null;
		}
		// Expects the two-map list from buildLineageTable; after a query failure that list is
		// empty and get(0) throws IndexOutOfBoundsException.
		HashMap<String, String> guidMap = buildOhToGuidMap(mapList.get(0));
		HashMap<String, ArrayList<String>> duplicateGuidmap = buildOhToGuidListMap(mapList.get(1));

		if(guidMap == null) {
			return null;
		}

		LinkedList<LinkedList<String>> guidLists = showLineages(guidMap, duplicateGuidmap);
		return buildGuidListToOhList(guidLists, mapList);
	}

	public LinkedList<LinkedList<CdbTarget>> cdbTargetLineage(HashMap<CdbTarget, CdbTarget> map) {
		if(map == null) {
			return null;
		}
		HashMap<String, String> guidMap = buildCdbToGuidMap(map);

		// CDB lineages have no extra-successor map.
		HashMap<String, ArrayList<String>> duplicateGuidmap = null;

		if(guidMap == null) {
			return null;
		}

		LinkedList<LinkedList<String>> guidLists = showLineages(guidMap, duplicateGuidmap);
		return buildGuidListToCdbList(guidLists, map);
	}

	/*
	 * Finds the oracle homes that can be cleaned up.
	 *
	 * When a target guid list is given, lineages that hold none of these targets, neither as an
	 * oracle home nor as a target associated with one of its homes, are dropped from allTargets.
	 *
	 * "length" is the retention count: the last "length" homes of each lineage are kept and not
	 * given out for cleanup. The older homes are returned split into homes without associated
	 * targets (index 0) and homes that still have associated targets (index 1).
	 *
	 * Returns null for a negative length.
	 */
	public LinkedList<LinkedList<OracleHomeTarget>> getEligibleOracleHomesForCleanup(
		   LinkedList<String> targetGuids,
		   LinkedList<LinkedList<OracleHomeTarget>> allTargets,
		   int length) {

		// A negative retention count gives null.
		if(length < 0) {
			return null;
		}

		LinkedList<LinkedList<OracleHomeTarget>> clonedNewLists = new LinkedList<LinkedList<OracleHomeTarget>>();
		LinkedList<Integer> noInterestTargetList = new LinkedList<Integer>();


		// Reset to true after each lineage.
		boolean unwantedList = true;

		// Drop lineages that hold none of the given targets
		if (targetGuids!= null && targetGuids.size()> 0) {
			// A lineage is kept when any of its homes has its GUID, or an associated target GUID,
			// in targetGuids; otherwise its index is recorded for removal.
			for (int j = 0; j<allTargets.size(); j++) {
				LinkedList<OracleHomeTarget> homes = allTargets.get(j);
				for(int homeIndex = 0; homeIndex < homes.size(); homeIndex++ ) {
					boolean skipDbCheck;
					for (int i = 0; i < targetGuids.size(); i++)  {
						skipDbCheck = false;
						if(targetGuids.get(i).equals(homes.get(homeIndex).getOhGuid()))  {
							unwantedList = false;
							skipDbCheck = true;
						}

						if(skipDbCheck) {
							continue;
						}

						//Check for associated targets.
						LinkedList<String> databases = homes.get(homeIndex).getAssociatedTargetGuid();
						for(int dbIndex = 0; dbIndex < databases.size(); dbIndex++) {
							if(databases.get(dbIndex).equals(targetGuids.get(i))) {
								unwantedList = false;
								break;
							}
						}

						if(unwantedList) {
							continue;
						}

						break;
					}

					if(!unwantedList) {
						break;
					}
				}
				if(unwantedList) {
					noInterestTargetList.add(j);
				}
				unwantedList = true;
			}

			// Indexes are ascending, and each earlier removal shifts later ones down by one:
			// recorded [1,3] removes 1, then 3-1=2. allTargets is changed in place, so the
			// caller's list loses these lineages.
			for(int i = 0;  i < noInterestTargetList.size(); i++) {
				int index = noInterestTargetList.get(i);
				index = index - i;
				if(index < 0 || index >= allTargets.size()) {
					continue;
				}
				allTargets.remove(index);
			}
		}
		// Keep the last "length" homes of each lineage out of the cleanup candidates
		for (int i = 0;  i < allTargets.size(); i++) {
			LinkedList<OracleHomeTarget> targetList = allTargets.get(i);
			LinkedList<OracleHomeTarget> newList = new LinkedList<OracleHomeTarget>();
			newList = (LinkedList<OracleHomeTarget>) targetList.clone();
			// Keeps the newest length homes out: [H1,H2,H3,H4] with length 2 gives candidates
			// [H1,H2]; length 0, or a lineage of length or fewer homes, gives none.
			if (length > 0 && newList.size() > length) {
				newList = new LinkedList<OracleHomeTarget>(newList.subList(0, newList.size() - length));
			} else {
				newList = new LinkedList<OracleHomeTarget>();
			}

			clonedNewLists.add(newList);
		}

		LinkedList<LinkedList<OracleHomeTarget>> returnVal = new LinkedList<LinkedList<OracleHomeTarget>>();
		LinkedList<OracleHomeTarget> removeEligible = new LinkedList<OracleHomeTarget>();
		LinkedList<OracleHomeTarget> removeInEligible = new LinkedList<OracleHomeTarget>();

		for(int i = 0; i < clonedNewLists.size(); i++) {
			LinkedList<OracleHomeTarget> targetList = clonedNewLists.get(i);
			for(int j = 0; j < targetList.size(); j++) {
				OracleHomeTarget target = targetList.get(j);
				// Candidates without associated targets go to index 0, those still used by targets
				// go to index 1.
				if(target.getAssociatedTargetGuid() != null &&
						target.getAssociatedTargetGuid().size() != 0) {
					removeInEligible.add(target);
				}
				else {
					removeEligible.add(target);
				}
			}
		}

		returnVal.add(removeEligible);
		returnVal.add(removeInEligible);
		return returnVal;
	}

	public LinkedList<LinkedList<CdbTarget>> getEligibleCdbsForCleanup(
			   LinkedList<String> targetGuids,
			   LinkedList<LinkedList<CdbTarget>> allTargets,
			   int length) {

			// Same steps as for homes, with contained PDB GUIDs in place of associated targets.
			if(length < 0) {
				return null;
			}

			LinkedList<LinkedList<CdbTarget>> clonedNewLists = new LinkedList<LinkedList<CdbTarget>>();


			LinkedList<Integer> noInterestTargetList = new LinkedList<Integer>();

			boolean unwantedList = true;

			// Drop lineages that hold none of the given targets
			if (targetGuids!= null && targetGuids.size() > 0) {
				for (int j = 0; j<allTargets.size(); j++) {
					LinkedList<CdbTarget> cdbs = allTargets.get(j);
					for(int cdbIndex = 0; cdbIndex < cdbs.size(); cdbIndex++ ) {
						boolean skipDbCheck;
						for (int i = 0; i < targetGuids.size(); i++)  {
							skipDbCheck = false;
							if(targetGuids.get(i).equals(cdbs.get(cdbIndex).getCdbTargetGuid()))  {
								unwantedList = false;
								skipDbCheck = true;
							}

							if(skipDbCheck) {
								continue;
							}

							//Check for associated targets.
							LinkedList<String> databases = cdbs.get(cdbIndex).getAssociatedPdbTarget();
							for(int dbIndex = 0; dbIndex < databases.size(); dbIndex++) {
								if(databases.get(dbIndex).equals(targetGuids.get(i))) {
									unwantedList = false;
									break;
								}
							}

							if(unwantedList) {
								continue;
							}

							break;
						}

						if(!unwantedList) {
							break;
						}
					}
					if(unwantedList) {
						noInterestTargetList.add(j);
					}
					unwantedList = true;
				}

				// Same index shift as for homes: each removal moves later indexes down by one.
				for(int i = 0;  i < noInterestTargetList.size(); i++) {
					int index = noInterestTargetList.get(i);
					index = index - i;
					if(index < 0 || index >= allTargets.size()) {
						continue;
					}
					allTargets.remove(index);
				}
			}


			// Keep the last "length" cdb targets of each lineage out of the cleanup candidates
			for (int i = 0;  i < allTargets.size(); i++) {
				LinkedList<CdbTarget> targetList = allTargets.get(i);
				LinkedList<CdbTarget> newList = new LinkedList<CdbTarget>();
				newList = (LinkedList<CdbTarget>) targetList.clone();
				// Keeps the newest length CDBs of each lineage, the rest become candidates.
				if (length > 0 && newList.size() > length) {
					newList = new LinkedList<CdbTarget>(newList.subList(0, newList.size() - length));
				} else {
					newList = new LinkedList<CdbTarget>();
				}

				clonedNewLists.add(newList);
			}

			LinkedList<LinkedList<CdbTarget>> returnVal = new LinkedList<LinkedList<CdbTarget>>();
			LinkedList<CdbTarget> removeEligible = new LinkedList<CdbTarget>();
			LinkedList<CdbTarget> removeInEligible = new LinkedList<CdbTarget>();

			for(int i = 0; i < clonedNewLists.size(); i++) {
				LinkedList<CdbTarget> targetList = clonedNewLists.get(i);
				for(int j = 0; j < targetList.size(); j++) {
					CdbTarget target = targetList.get(j);
					if(target.getAssociatedPdbTarget() != null &&
							target.getAssociatedPdbTarget().size() != 0) {
						removeInEligible.add(target);
					}
					else {
						removeEligible.add(target);
					}
				}
			}

			returnVal.add(removeEligible);
			returnVal.add(removeInEligible);
			return returnVal;
		}

	private HashMap<String, OracleHomeTarget> getOracleHomesInLineageTable() {

		// Returns the cache after the first call.
		if(oracleHomesInLineageTable != null) {
			return oracleHomesInLineageTable;
		}

		oracleHomesInLineageTable = new HashMap<String, OracleHomeTarget>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			EMConnection reposConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();

			// First query: one OracleHomeTarget per lineage home, with name, first host
			// association and install location, and an empty associated-target list.
			stmt = reposConn
						.prepareStatement("WITH OH_NAME AS\n" + 
										  "  (SELECT t.target_name,\n" + 
										  "    t.target_guid\n" + 
										  "  FROM mgmt$target t,\n" + 
										  "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n" + 
										  "    UNION\n" + 
										  "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n" + 
										  "    ) un\n" + 
										  "  WHERE Un.Oh_Guid=T.Target_Guid\n" + 
										  "  )\n" + 
										  "SELECT o.target_guid,\n" + 
										  "  o.target_name,\n" + 
										  "  (SELECT Assoc_Target_Name\n" + 
										  "  FROM Mgmt$target_Associations\n" + 
										  "  WHERE ROWNUM          =1\n" + 
										  "  AND Assoc_Target_Type ='host'\n" + 
										  "  AND Source_Target_Name=o.target_name\n" + 
										  "  ) AS Hostname,\n" + 
										  "  (SELECT property_value\n" + 
										  "  FROM mgmt$target_properties\n" + 
										  "  WHERE rownum     =1\n" + 
										  "  AND property_name='INSTALL_LOCATION'\n" + 
										  "  AND Target_Name  =O.Target_Name\n" + 
										  "  AND Target_Type  ='oracle_home'\n" + 
										  "  ) AS Install_Location\n" + 
										  "FROM Oh_Name O\n" + 
										  "  ");

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {

				String homeGuid = rset.getString(1);
				String homeName = rset.getString(2);
				String hostName = rset.getString(3);
				String installLocation = rset.getString(4);

				OracleHomeTarget home = new OracleHomeTarget();
				home.setOhGuid(homeGuid);
				home.setOhTargetName(homeName);
				home.setHostName(hostName);
				home.setPath(installLocation);

				LinkedList<String> assocTargets = new LinkedList<String>();
				home.setAssociatedTargetGuid(assocTargets);

				oracleHomesInLineageTable.put(homeGuid, home);
			}

			JDBCUtil.close(stmt, rset);
			// Second query adds each associated non-composite target GUID to its home's list.
			stmt = reposConn
					.prepareStatement("WITH OH_NAME AS\n" + 
									  "  (SELECT t.target_name,\n" + 
									  "    t.target_guid\n" + 
									  "  FROM mgmt$target t,\n" + 
									  "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n" + 
									  "    UNION\n" + 
									  "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n" + 
									  "    ) un\n" + 
									  "  WHERE Un.Oh_Guid=T.Target_Guid\n" + 
									  "  )\n" + 
									  "SELECT O.Target_Guid AS Homeguid,\n" + 
									  "  t.target_guid\n" + 
									  "FROM Mgmt$target_Associations Assoc,\n" + 
									  "  Mgmt$target T,\n" + 
									  "  OH_NAME o\n" + 
									  "WHERE Assoc_Target_Name=o.target_name\n" + 
									  "AND t.target_name      =assoc.source_target_name\n" + 
									  "AND T.Target_Type      =Assoc.Source_Target_Type " + 
									  " AND Assoc.Source_Target_Type NOT IN ('composite') ");
			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {
				String homeGuid = rset.getString(1);
				String associatedTargetGuid = rset.getString(2);

				// A home GUID absent from the first query gives null here; the resulting exception
				// is only logged and loading stops.
				OracleHomeTarget tgt = oracleHomesInLineageTable.get(homeGuid);
				LinkedList<String> assocTargets = tgt.getAssociatedTargetGuid();
				assocTargets.add(associatedTargetGuid);
				oracleHomesInLineageTable.put(homeGuid, tgt);
			}
		} catch (SQLException e) {
			// Failures are logged only; the partly filled map stays cached.
			s_log.severe(e.getMessage(), new Object[] {
				});

		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return oracleHomesInLineageTable;
	}

	private HashMap<String, CdbTarget> getCdbsInLineageTable() {

		if(cdbTargetsInLineageTable != null) {
			return cdbTargetsInLineageTable;
		}

		cdbTargetsInLineageTable = new HashMap<String, CdbTarget>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			EMConnection reposConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();

			// Same two-step load for database targets in the lineage table: CDB details first,
			// then contained PDBs that are not root containers.
			stmt = reposConn
						.prepareStatement("WITH CDB_NAME AS \n" + 
										"      (SELECT t.target_name, \n" + 
										"        t.target_guid \n" + 
										"      FROM mgmt$target t,\n" + 
										"        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
										"        UNION \n" + 
										"        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
										"        ) un \n" + 
										"      WHERE un.oh_Guid= t.target_guid \n" + 
										"      ) \n" + 
										"    SELECT cdb.target_guid, \n" + 
										"      cdb.target_name, \n" + 
										"      (SELECT assoc_target_name \n" + 
										"      FROM mgmt$target_associations \n" + 
										"      WHERE ROWNUM          =1 \n" + 
										"      AND assoc_target_type ='host' \n" + 
										"      AND source_target_name= cdb.target_name \n" + 
										"      ) AS HOSTNAME, \n" + 
										"      (SELECT property_value \n" + 
										"      FROM mgmt$target_properties \n" + 
										"      WHERE rownum     =1 \n" + 
										"      AND property_name='OracleHome' \n" + 
										"      AND target_Name  = cdb.target_name \n" + 
										"      AND target_Type in ('oracle_database','rac_database')\n" + 
										"      ) AS ORACLE_HOME \n" + 
										"    FROM CDB_NAME cdb \n" + 
										"");

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {

				String cdbGuid = rset.getString(1);
				String cdbName = rset.getString(2);
				String hostName = rset.getString(3);
				String HomeLocation = rset.getString(4);

				CdbTarget cdb = new CdbTarget();
				cdb.setCdbTargetGuid(cdbGuid);
				cdb.setCdbTargetName(cdbName);
				cdb.setHostName(hostName);
				// Path here is the database's configured OracleHome.
				cdb.setPath(HomeLocation);

				LinkedList<String> assocTargets = new LinkedList<String>();
				cdb.setAssociatedPdbTarget(assocTargets);

				cdbTargetsInLineageTable.put(cdbGuid, cdb);
			}

			JDBCUtil.close(stmt, rset);
			stmt = reposConn
					.prepareStatement("WITH CDB_NAME AS \n" + 
									"      (SELECT t.target_name,\n" + 
  									"        t.target_guid  \n" + 
									"      FROM mgmt$target t,\n" + 
									"        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
									"        UNION \n" + 
									"        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
									"        ) un \n" + 
									"      WHERE un.oh_guid = t.target_guid AND t.target_type in ('rac_database','oracle_database') \n" + 
									"      ) \n" + 
									"    SELECT cdb.target_guid,cdb.target_name AS CDB_NAME,\n" + 
									"      t.target_guid,t.target_name \n" + 
									"    FROM mgmt$target_associations assoc,\n" + 
									"      mgmt$target t,\n" + 
									"      CDB_NAME cdb \n" + 
									"    WHERE source_target_name = cdb.target_name \n" + 
									"    AND ASSOC_DEF_NAME='contains' \n" + 
									"    AND t.target_name =assoc.assoc_target_name \n" + 
									"    AND t.target_type ='oracle_pdb' \n" + 
									"    AND assoc.assoc_target_name NOT IN (select target_name from mgmt$target_properties \n" + 
									"                              where  property_name = 'IS_ROOT' and target_type = 'oracle_pdb' AND property_value = 'YES')");

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {
		
				// Column 1 is the CDB GUID and column 3 the PDB GUID added to its list.
				String cdbGuid = rset.getString(1);
				// column 2 is the cdb name, column 3 the pdb guid
				String associatedPdbTargetGuid = rset.getString(3);
		
		
				CdbTarget tgt = cdbTargetsInLineageTable.get(cdbGuid);
				LinkedList<String> assocTargets = tgt.getAssociatedPdbTarget();
				assocTargets.add(associatedPdbTargetGuid);
				cdbTargetsInLineageTable.put(cdbGuid, tgt);
			}
		} catch (SQLException e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return cdbTargetsInLineageTable;
	}

	public ArrayList<HashMap> buildLineageTable() {
		// Returns [first-successor map, extra-successor map], or an empty list when loading fails.
		HashMap<String, OracleHomeTarget> guidToHomeTargets = getOracleHomesInLineageTable();
		HashMap<OracleHomeTarget, OracleHomeTarget> allHomeTargets = new HashMap<OracleHomeTarget, OracleHomeTarget>();
		HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> duplicateHomeTargets =
			new HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>>();
		ArrayList<HashMap> homeTargetsList = new ArrayList<HashMap>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			EMConnection reposConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();

			stmt = reposConn
						.prepareStatement(lineageTableQuery);

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {
				String homeGuid = rset.getString(1);
				String successorHomeGuid = rset.getString(2);

				// Homes missing from the cache become null keys or values.
				OracleHomeTarget home = guidToHomeTargets.get(homeGuid);
				OracleHomeTarget successor = guidToHomeTargets.get(successorHomeGuid);

				// A home seen again goes to the extra-successor map: rows (A,B), (A,C), (A,D) give
				// A to B in the first map and A to [C,D] in the second.
				if(allHomeTargets.containsKey(home)) {
					if(duplicateHomeTargets.containsKey(home)) {
						ArrayList<OracleHomeTarget> succesorHomes = duplicateHomeTargets.get(home);
						succesorHomes.add(successor);
						duplicateHomeTargets.put(home, succesorHomes);
					} else {
						ArrayList<OracleHomeTarget> succesorHomes = new ArrayList<OracleHomeTarget>();
						succesorHomes.add(successor);
						duplicateHomeTargets.put(home, succesorHomes);
					}
				} else {
					allHomeTargets.put(home, successor);
				}
			}

			homeTargetsList.add(allHomeTargets);
			homeTargetsList.add(duplicateHomeTargets);
		} catch (SQLException e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return homeTargetsList;
	}

	public HashMap<CdbTarget, CdbTarget> buildCdbLineageTable() {
		HashMap<String, CdbTarget> guidToCdbTargets = getCdbsInLineageTable();
		HashMap<CdbTarget, CdbTarget> allCdbTargets = new HashMap<CdbTarget, CdbTarget>();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			EMConnection reposConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();

			stmt = reposConn
						.prepareStatement(lineageCdbTableQuery);

			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()) {
				String cdbGuid = rset.getString(1);
				String successorCdbGuid = rset.getString(2);

				CdbTarget home = guidToCdbTargets.get(cdbGuid);
				CdbTarget successor = guidToCdbTargets.get(successorCdbGuid);
				// A second successor row for the same CDB replaces the first.
				allCdbTargets.put(home, successor);
			}

		} catch (SQLException e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} catch (Exception e) {
			s_log.severe(e.getMessage(), new Object[] {
				});

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return allCdbTargets;
	}

    /**
     * Returns the agent stage directory of the given host.
     * @param targetHostName host target name
     * @return staging directory for the host, or null if it could not be fetched
     */
    public static String getStageDirectory(String targetHostName){

        // Agent URL of the host, then its plugin environment's emStageDir; null on any failure.
        String tempStagingLoc = null;
        try {
            //Get the URl for oracle_emd target associated with the host defined by targetHostName
            String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHostName, "host", EMSecurityContext.getConnection());

            //Get the TMClient associated with the host
            TMClient tmClient = TMClientFactory.getTMClient(emdURL);

            //Get the environment on which this stage is going to run
            TMEnvironment env = tmClient.getPluginEnvironment(null);

            if (null != env) {
                // Get the stage directory
                tempStagingLoc = env.get("emStageDir");
            }
        } 
        catch (TargetException e) {
            s_log.severe("Unable to fetch target instance: " + e.getMessage(), e);
        } 
        catch (Exception e) {
            s_log.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
        }
        return tempStagingLoc;
    }

    /**
     * Get the srcCDB details for all entered PDBs and set their destCDB and destPDB name 
     * 
     * @throws SQLException
     */
    private void processInputPDBs() throws SQLException {

        String targetGuid = null;
        Map<String, String> cdbDets = null;
        
        // check that there are input targets
        if ( (null != mTargetNameGuidMap) && (! mTargetNameGuidMap.isEmpty()) ) {    
            
            // process the input PDBs
        	Set<Map.Entry<String,String>> meSet = mTargetNameGuidMap.entrySet();

        	// For each PDB, finds its CDB through the CDBTargetGuid property and fills the
        	// destination CDB and PDB names.
        	for (Map.Entry<String,String> me: meSet) {
        		
        		
        		targetGuid = me.getValue();

                // get the CDB Details for given target Guid
                cdbDets = getCDBDetailsForPDBTarget (targetGuid, mConnection);

                if (null != cdbDets) {

                    // set the dest CDB and dest PDB names
                	updateTargetCDBName(cdbDets.get("CDB_GUID"), targetGuid, cdbDets.get("CDB_NAME"), mConnection);

                } // end if (null != cdbDets)

            } // end for
            
        } // end if

    }

 // end processInputPDBs

    
    /**
     * Get the srcCDB details for all entered PDBs, compare the source and destination CDB versions
     * and set their destCDB and destPDB name 
     * 
     * @throws SQLException
     */
    private void processInputPDBsForEmergencyUpdate() throws SQLException {

        String targetGuid = null;
        Map<String, String> cdbDets = null;
        int retVal = 0;//Success
        
        // check that there are input targets
        if ( (null != mTargetNameGuidMap) && (! mTargetNameGuidMap.isEmpty()) ) {    
            
            // process the input PDBs
        	Set<Map.Entry<String,String>> meSet = mTargetNameGuidMap.entrySet();

        	for (Map.Entry<String,String> me: meSet) {
        		
        		
        		targetGuid = me.getValue();

                // get the CDB Details for given target Guid
                cdbDets = getCDBDetailsForPDBTarget (targetGuid, mConnection);

                if (null != cdbDets) {
                	// compare srcCDB and destCDB versions
                	retVal = compSrcCDBDestCDBVersions(cdbDets.get("CDB_TYPE"),cdbDets.get("CDB_NAME"));
                	if(retVal != 0)
                	{
                		throw new SQLException("Exception while comparing Srcn and Dest CDB version ");
                	}

                    // set the target CDB target name 
                	emergencyupdateTargetCDBName(cdbDets.get("CDB_GUID"), targetGuid, cdbDets.get("CDB_TYPE"), cdbDets.get("CDB_NAME"), mConnection);

                } // end if (null != cdbDets)

            } // end for
            
        } // end if

    }

 // end processInputPDBsForEmergencyUpdate

    
    
    /**
     * Gets CDB details for a target
     * 
     * @param pdbTargetGuid
     * @param conn
     * @return cdb details map
     * @throws SQLException
     */
    private Map<String, String> getCDBDetailsForPDBTarget (String pdbTargetGuid, Connection conn) throws SQLException {

        // CDB name, GUID and type of a PDB through its CDBTargetGuid property; null when there is
        // no such row.
        String sql = " SELECT" +
                "     entity_name cdb_name," +
                "     entity_guid cdb_guid," +
                "     entity_type cdb_type" +
                " FROM" +
                "     gc_manageable_entities" +
                " WHERE" +
                "     entity_guid = (" +
                "         SELECT" +
                "             property_value" +
                "         FROM" +
                "             mgmt$target_properties" +
                "         WHERE" +
                "             target_guid=?" +
                "         AND" +
                "             property_name = 'CDBTargetGuid'" +
                "     )";

        ResultSet rs = null;
        PreparedStatement stmt = null;
        Map<String, String> result = null;
        try {
            // execute query
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, pdbTargetGuid);
            rs = stmt.executeQuery();

            while (rs.next()) {
                if (null == result) {
                    result = new HashMap<String, String>();
                }

                result.put("CDB_NAME", rs.getString("cdb_name"));
                result.put("CDB_TYPE", rs.getString("cdb_type"));
                result.put("CDB_GUID", rs.getString("cdb_guid"));
            }
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        return result;
    }

 // end getCDBDetailsForPDBTarget


    /**
     * Update the target properties of the pdb with the dest CDB target name and type
     * and the dest PDB name
     * 
     * @param srcCDBTargetGuid
     * @param pdbTargetGuid
     * @param srcCDBTargetName
     * @param conn
     * @throws SQLException
     */
    private void updateTargetCDBName(String srcCDBTargetGuid, String pdbTargetGuid, String srcCDBTargetName, Connection conn) throws SQLException {

        ResultSet rs = null;
        PreparedStatement stmt = null;
        String sql = null;

        try{

            // Update and upgrade: the manager gives the destination CDB name at index 0 and type
            // at index 1. Rollback: the CDB recorded as predecessor in the lineage, last row wins.
            if(! mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")) {

                String cdbTargetName = null; 
                String cdbTargetType = null;
                LinkedList<String> destCDBDetails = mGIManager.getDestCDB(pdbTargetGuid,srcCDBTargetGuid);
                cdbTargetName = destCDBDetails.get(0);
                cdbTargetType = destCDBDetails.get(1);
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);

            }else
            {
                sql = "select t.target_name,t.target_type  from mgmt$target t, GP_DB_GI_OH_LINEAGE o where " +
                        "  o.oh_guid=t.target_guid and " +
                        "  o.successor_oh_guid= ?";

                stmt = conn.prepareStatement(sql);
                stmt.setString(1, srcCDBTargetGuid);
                // execute query
                rs = stmt.executeQuery();
                while (rs.next()) 
                {
                    //set the db target name only for PDBs
                    if(null != tgtGuidProperties && tgtGuidProperties.containsKey(pdbTargetGuid)){
                        String cdbTargetName = rs.getString(1);
                        String cdbTargetType = rs.getString(2);
                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                    } // end if
                }

            }

            String sourcePDBName =(String) tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
            // replaceAll treats the CDB name as a regular expression and removes every match:
            // CDB1_PDB1 with CDB1 gives PDB1.
            String updatedPDBName = sourcePDBName.replaceAll(srcCDBTargetName + "_", ""); //Convert DCB_DB1 to DB1
            updatedPDBName = updatedPDBName.trim();
            tgtGuidProperties.get(pdbTargetGuid).put("DEST_PDB_NAME", updatedPDBName);
            // UPGRADE_PDB also marks the PDB with UPGRADE_PDB=Y.
            if(mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")) {
                tgtGuidProperties.get(pdbTargetGuid).put("UPGRADE_PDB","Y");
            }

        }

        // close the result set and statement
        finally {
            JDBCUtil.close(stmt, rs);
        }

    }

 // end updateTargetCDBName

    
    /**
     * Update the target properties of the pdb with the dest CDB target name, type and guid,
     * the source CDB guid and the dest PDB name
     * 
     * @param srcCDBTargetGuid
     * @param pdbTargetGuid
     * @param srcCDBTargetType
     * @param srcCDBTargetName
     * @param conn
     * @throws SQLException
     */
    private void emergencyupdateTargetCDBName(String srcCDBTargetGuid, String pdbTargetGuid, String srcCDBTargetType, String srcCDBTargetName, Connection conn) throws SQLException {

        ResultSet rs = null;
        PreparedStatement stmt = null;

        try{

                       
                //set the db target name only for PDBs
                if(null != tgtGuidProperties && tgtGuidProperties.containsKey(pdbTargetGuid)){
                	// The destination is the named CDB, taken with the source CDB's type; its GUID
                	// and the source CDB GUID are stored too.
                	String cdbTargetName = mdestinationCDB;
                    String cdbTargetType = srcCDBTargetType;
                    
                    //Update dest CDB under DEST_CDB_TARGET_NAME
                    tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                    tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                    
                    String destCDBargetGuid =  getTargetGuid(cdbTargetName,cdbTargetType);
                    // Update dest CDB guid under DEST_CDB_GUID
                    tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_GUID", destCDBargetGuid);
                    
                    //Update source CDB guid for further use
                    tgtGuidProperties.get(pdbTargetGuid).put("SRC_CDB_GUID", srcCDBTargetGuid);
                    
                    
                    //Strip the source CDB name prefix from the PDB name
                    String sourcePDBName =(String) tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
                    String updatedPDBName = sourcePDBName.replaceAll(srcCDBTargetName + "_", "");
                    updatedPDBName = updatedPDBName.trim();
                    tgtGuidProperties.get(pdbTargetGuid).put("DEST_PDB_NAME", updatedPDBName);
                } // end if
            

        }

        // close the result set and statement
        finally {
            JDBCUtil.close(stmt, rs);
        }

    }

 // end emergencyupdateTargetCDBName



    // returns the submission data
    private String getSubmissionData(Properties p) {

        // Global properties first, then the PDB's own lines; a key present in both appears twice.
        StringBuffer buffer = new StringBuffer (100);

        Enumeration e = mProperties.propertyNames ();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement ();
            buffer.append(key + "=" + mProperties.getProperty (key) + "\n");
        }

        if(null != p) {

            Enumeration e1 = p.propertyNames ();
            while (e1.hasMoreElements()) {
                String key = (String) e1.nextElement ();
                buffer.append(key + "=" + p.getProperty (key) + "\n");
            }
        }
 
        return buffer.toString();

    }

    /**
     * Utility procedure to get the database machine associated to the input database
     * 
     * @param databaseTargetName
     * @return machine name
     */
    private String getCurrentDatabaseMachineName (String databaseTargetName ) {

        // local variables 
        String retVal = null;
        
        // PreparedStatement to be used while querying
        PreparedStatement stmt   = null;
        ResultSet rs = null;

        // Host the target is hosted_by; the last row wins and failures give null.
        try {
            //Query to use whlile obtaining the machine name
            stmt = mConnection.prepareStatement(
                    "SELECT ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS " +
            "where SOURCE_TARGET_NAME = ? " +
            "and ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=?");

            //Clear any old parameter
            stmt.clearParameters();

            //Set the database target name
            stmt.setString(1, databaseTargetName);
            stmt.setString(2, mTargetType);

            //Execute the query stmt
            rs = stmt.executeQuery();

            //Fetch each and every row get the machine details of their own label
            while(rs.next()) {
                retVal = rs.getString(1);
            }

            JDBCUtil.close(rs);        
            JDBCUtil.close(stmt);

        } catch (Exception se) {
            writeMessage("Error in getting database machine details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details." + se.getMessage());
        } finally {
            JDBCUtil.close(rs);   //close the result set
            JDBCUtil.close(stmt);
        }

        return retVal;
    }

    String getHostList()
    {
        // Binds the whole target list as one database name.
        return getCurrentDatabaseMachineName (mCommaSeparatedTargetNameList);
    }

    /**
     * Check if the input oracle home lineage exists in repository. 
     * 
     * @return name of the successor oracle home found for the last input oracle home
     */
    private String checkIfOracleHomeLineageExists() {

        // Returns the result for the last home in map order; failures are only printed.
        String newHomeTgtName = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String currentVersionId = null;

        // iterate through all the input oracle homes and validate them
        for(Map.Entry<String, String> entry: mOracleHomeNameGuidMap.entrySet()) {

            String targetGuid = entry.getValue();
            String targetName = entry.getKey();

            try {
                
                newHomeTgtName = mGIManager.checkIfLinegaeGuidExist(targetGuid);
            }
            catch (Exception e) {
                writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage());

            } finally {
                JDBCUtil.close(stmt, rset);        
            }
        } // end for

        return newHomeTgtName;

    }

 // end checkIfOracleHomeLineageExists





    /**
     * Checks if subscribe number version is the same as the deployed one
     * @return 0 on success, otherwise an error code
     */
    private int verifyIfImageVersionAlreadyDeployed() {

        // Only database deploys check the location's deploy history.
        if((mMWPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")) || mMWPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")){

            try{
                targetHostName = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
            } catch (SQLException e) {
                s_log.severe("Error in getting host name " + e.getMessage());
                return -43;
            }

            // A RUNNING deploy for the same location and host gives -43.
            String deployStaus = getDeployStatusforLoc();
            s_log.info("If deploy home is already running for same location on the same host: " + deployStaus);
            if(!isNullOrEmpty(deployStaus) && "RUNNING".equalsIgnoreCase(deployStaus)){
                writeMessage("A deploy operation is already in progress for the given location on the same host");
                return -43;
            }

            String deployedVersion = getDeployedVersionForLoc();
            s_log.info("If same version is already deployed on the given location: " + deployedVersion);
            
            // Fills attach_home with false only when blank, so a caller's true stays.
            setProperty("attach_home", "false");

            // The newest completed deploy at this location must be the same version: a different
            // one gives -44, the same one needs attach_home=true, which is then written.
            if(!isNullOrEmpty(deployedVersion) && !isNullOrEmpty(mVersionId)){
                if(!deployedVersion.equalsIgnoreCase(mVersionId)){
                    writeMessage("A different version is deployed at the given location, Do the cleanup first or provide another location");
                    return -44;
                }else{
                    s_log.info("subscribed image version and already deployed home version are same");
                    if(!"true".equalsIgnoreCase(mAttachHome)){
                        writeMessage("Same Version of image is already deployed on the given location, Use flag <attach_home=true> to attach to already deployed home");
                        return -44;
                    }else{
                        setProperty("attach_home", "true");
                    }
                }
            }

            // attach_home=true with nothing deployed there gives -46.
            if(isNullOrEmpty(deployedVersion) && "true".equalsIgnoreCase(mAttachHome)){
                writeMessage("You can attach to the same version of deployed home at given location");
                return -46;
            }
        }else{
            // Other purposes refuse attach_home=true with -48.
            if("true".equalsIgnoreCase(mAttachHome)){
                writeMessage("You can use <attach_home> with purpose DEPLOY_DB_SOFTWARE or DEPLOY_RAC_SOFTWARE");
                return -48;
            }
        }

        return 0;
    }

    // counts the targets on the host whose install location is the given oracle home location
    private int getOHLocationExist(String hostName, String OHLoc) throws ProcedureException {

        int OHLocCount = 0;

        PreparedStatement stmt   = null;
        ResultSet rs = null;
        try {
            // Count of INSTALL_LOCATION properties equal to the path among targets on the host;
            // failures become ProcedureException.
            stmt =  mConnection.prepareStatement(
                    "SELECT count(1) FROM mgmt_target_properties\n" +
                    "WHERE property_name = 'INSTALL_LOCATION'\n" +
                    "AND   target_guid in (select target_guid from mgmt_targets where host_name = ?)\n" +
            "AND   PROPERTY_VALUE = ?"
            );

            stmt.clearParameters();
            stmt.setString(1, hostName);
            stmt.setString(2, OHLoc);

            rs = stmt.executeQuery();

            if(rs.next()) {
                OHLocCount = rs.getInt(1);
            }

            JDBCUtil.close(rs); //close the result set
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            throw new ProcedureException("Unable to get OH Location exist count: " + se.getMessage());
        } finally {
            JDBCUtil.close(rs); //close the result set
            JDBCUtil.close(stmt);
        }

        return OHLocCount;

    }

 // end getOHLocationExist


    public void printAssocInfo (Map<String, String> failedOhAssoc, String spacer) throws SQLException {

        mOutPrintStream.println("Following are targets with Oracle Home issues:");

        List<String> colHeaders = new ArrayList<String>();
        List<LinkedList> colValues = new ArrayList<LinkedList>();

        colHeaders.add("#");
        colHeaders.add("Target Name");
        colHeaders.add("Oracle Home Configured");
        colHeaders.add("Oracle Home Associated");

        LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();

        LinkedList<String> columnIndex = new LinkedList<String>();
        LinkedList<String> columnTargetname = new LinkedList<String>();
        LinkedList<String> columnConfiguredOh = new LinkedList<String>();
        LinkedList<String> columnAssocTargetName = new LinkedList<String>();


        int index = 1;
        // Each value must be configured,associated, for example /u01/a,OraHome1; the two parts
        // fill the last two columns.
        for (Map.Entry<String, String> entry : failedOhAssoc.entrySet()) {

            String targetname = entry.getKey();
            String confOh = entry.getValue().split(",")[0];
            String assocOh = entry.getValue().split(",")[1];
            columnIndex.add(index++ + "");
            columnTargetname.add(targetname);
            columnConfiguredOh.add(confOh);
            columnAssocTargetName.add(assocOh);

        }

        table.put("#", columnIndex);
        table.put("Target Name", columnTargetname);
        table.put("Oracle Home Configured", columnConfiguredOh);
        table.put("Oracle Home Associated", columnAssocTargetName);

        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
        mOutPrintStream.println("\n");
    }

 // end printAssocInfo


    private String getDeployedVersionForLoc(){

        // Local variables
        String deployedImageVersionId = "";

        // PreparedStatement to be used while querying
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Version of the newest completed deploy window, rank 1 by DATE_CREATED, whose target
        // input names NEW_ORACLE_HOME_LIST=<location> and whose successor home is at that location
        // on the host.
        String sql = "SELECT VERSION_ID from " +
                "(SELECT VERSION_ID,DATE_CREATED, rank() over (order by DATE_CREATED desc) rnk " +
                "from DB_GI_TGT_MAINT_WINDOW_DEF  where PURPOSE in (" +
                "'DEPLOY_DB_SOFTWARE'," +
                "'DEPLOY_RAC_SOFTWARE')" +
                " AND ID in (SELECT WT.MAINT_WINDOW_ID" + 
                " from DB_GI_TGT_MAINT_WINDOW_TGTS WT," +
                "MGMT$TARGET MT,DB_GI_OH_LINEAGE GL,MGMT$TARGET_PROPERTIES MTP where "+
                " WT.TARGET_GUID=hextoraw(GL.OH_GUID) AND GL.SUCCESSOR_OH_GUID=MT.TARGET_GUID" +
                " AND GL.SUCCESSOR_OH_GUID=MTP.TARGET_GUID " +
                " AND WT.INPUT_DATA_NVP like ? " + 
                " AND MT.HOST_NAME = ? AND MTP.PROPERTY_NAME='INSTALL_LOCATION' AND MTP.PROPERTY_VALUE=?" +
                " AND WT.STATUS='COMPLETED')) WHERE rnk =1";
        
        // get the input oracle home names string
        String newHomeLocation = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
        if(!isNullOrEmpty(newHomeLocation)){
            // LIKE pattern such as %NEW_ORACLE_HOME_LIST=/u01/app/db%; it also matches longer
            // paths such as /u01/app/db2, and % or _ in the path act as wildcards.
            String homeLoc = "%NEW_ORACLE_HOME_LIST=" + newHomeLocation + "%";
            
            try {
                stmt = mConnection.prepareStatement(sql);

                stmt.clearParameters();
                stmt.setString(1, homeLoc);
                stmt.setString(2, targetHostName);
                stmt.setString(3, newHomeLocation);
                rs = stmt.executeQuery(); //execute the query to check oracle home values for MW

                while(rs.next()) {
                    deployedImageVersionId = rs.getString(1);
                }

                JDBCUtil.close(rs); //close the result set
                JDBCUtil.close(stmt);

            } catch (Exception se) {
                writeMessage("Error in getting deployed home version on the same location");
                s_log.severe("Error in oracle home details." + se.getMessage());

            } finally {
                JDBCUtil.close(rs); //close the result set
                JDBCUtil.close(stmt);
            }
        }

        // Empty when no location was given, nothing matched or the query failed.
        return deployedImageVersionId;
    }

    private String getDeployStatusforLoc(){

        // Local variables
        String deployStatus = "";

        // PreparedStatement to be used while querying
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Status of running deploy windows that have a running row for this host whose input names
        // the location; empty when none.
        String sql = "SELECT STATUS from DB_GI_TGT_MAINT_WINDOW_DEF where ID in ( " +
                "SELECT WT.MAINT_WINDOW_ID" + 
                " from DB_GI_TGT_MAINT_WINDOW_TGTS WT," +
                "MGMT$TARGET MT where"+
                " WT.TARGET_GUID=MT.TARGET_GUID " +
                " AND WT.INPUT_DATA_NVP like ? " + 
                " AND MT.HOST_NAME = ?" +
                " AND WT.STATUS='RUNNING') " +
                "and STATUS='RUNNING' and PURPOSE in ('" +
                "DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE')";

        // get the input oracle home names string
        String newHomeLocation = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
        if(!isNullOrEmpty(newHomeLocation)){
            String homeLoc = "%NEW_ORACLE_HOME_LIST=" + newHomeLocation + "%";
            
            try {
                stmt = mConnection.prepareStatement(sql);

                stmt.clearParameters();
                stmt.setString(1, homeLoc);
                stmt.setString(2, targetHostName);
                rs = stmt.executeQuery(); //execute the query to check oracle home values for MW

                while(rs.next()) {
                    deployStatus = rs.getString(1);
                }

                JDBCUtil.close(rs); //close the result set
                JDBCUtil.close(stmt);

            } catch (Exception se) {
                writeMessage("Error in getting deployed home version on the same location");
                s_log.severe("Error in oracle home details." + se.getMessage());

            } finally {
                JDBCUtil.close(rs); //close the result set
                JDBCUtil.close(stmt);
            }
        }

        return deployStatus;
    }

    /**
     * Runs a Perl check on the host. The output is "true" when the location does not exist
     * or is an empty writable directory, "false" otherwise, and empty when the check could not run.
     */
    private String verifyOracleHomeLocationOnHost(final String location, final String host) {

        // The Perl code prints true when the path does not exist or is an empty writable
        // directory, false otherwise; the glob does not list dot files, so a directory holding
        // only hidden files counts as empty.
        final String checkHome = 
              "my $oracleHome=" + toPerlSingleQuotedString(location) + ";"
            + "if(-e \"$oracleHome\" && -d \"$oracleHome\" && -w \"$oracleHome\")"
            + "{my @dir_files=<$oracleHome/*>;if(@dir_files){print \"false\";}else{print \"true\";}}"
            + "elsif(! -e \"$oracleHome\"){print \"true\";}else{print \"false\";}";

        EMCredentialReferenceForCredSet credRefForCredSet = null;
        Object o =null;
        RemoteOperationResult homeResult = null;
        String output = "";      

        try {          
           // Named credential when both name and owner are known, else the host's preferred set
           // named prefCredSetname.
           if(!isNullOrEmpty(this.mNormalUserCredName) && !isNullOrEmpty(this.mNormalUserCredUserName))
           {
                o = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(this.mNormalUserCredUserName, 
                                                                                      this.mNormalUserCredName,
                                                                                      null, 
                                                                                      EMCredentialObjectFactory.createDefaultActivity());                          
           }else
           {
            credRefForCredSet = getCredentialCredSet(host, "host", this.prefCredSetname);
            o = credRefForCredSet;
           }
                                                                                        
        } catch (EMCredentialException e) {
            s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e);
        }

        try {
            // Any failure leaves the output empty, and callers only reject the exact text false,
            // so the check then passes.
            homeResult = ConfigUtil.executePerlScript(host, "host", (EMCredentialReference) o, checkHome, new String[0]);
            
        } catch (Exception e) {
            s_log.severe("Error while connecting to remote host " + host + " to verify given location", e);
        } 

        if(homeResult != null) {
            output = homeResult.getOutput();
        }

        return output;
    }

    /**
     * Returns the given value as a Perl single-quoted string literal.
     */
    private static String toPerlSingleQuotedString(final String value) {
        String text = String.valueOf(value);
        // Backslashes are escaped before quotes: O'Brien becomes 'O\'Brien' and a\b becomes
        // 'a\\b'; null becomes 'null'.
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    /**
     * The method validated whether the CVU related flags are being passed correctly or not
     * 
     * @return int
     */
    private int validateCVUFlages()
    {
        String runCVUFromOH = null;
        String customCVUComponent = null;        
        
        runCVUFromOH = (String) mProperties.get("RUN_CVU_FROM_OH");
        customCVUComponent = (String) mProperties.get("CUSTOM_CVU_COMPONENT");

        // CUSTOM_CVU_COMPONENT requires RUN_CVU_FROM_OH=false; an unset or any other value
        // together with a component gives -45.
        if(!("false".equalsIgnoreCase(runCVUFromOH))
                     &&  !isNullOrEmpty(customCVUComponent))
           {
                writeMessage("To use Custom CVU Component,You need to pass the flag RUN_CVU_FROM_OH as <false>");
                return -45;
           }
        return 0;
    }

     /**
     *  The method  validates if the target is already running from the destination oracle home
     *  
     *  @return int
     */
    private int validateIfTargetIsRunningFormDestinationLocation()
    {
        writeMessage("Checking if target is already running from the destination oracle home ...");
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String currentOracleHomeLocation = null;
        String prevARU_ID = null;        
        boolean errorFlag = false;

        // Exact, case-sensitive comparison of each target's OracleHome with the destination path;
        // matches are listed and give -45.
        for(Map.Entry<String,String> entry:this.mTargetNameGuidMap.entrySet())
        {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            
            try
            {
                stmt = this.mConnection.prepareStatement(
                            "select property_value from mgmt$target_properties where  target_guid=? and property_name='OracleHome'     "
                                );
                                               
                stmt.clearParameters();
                stmt.setString(1,targetGuid);            
                rs = stmt.executeQuery();
                
                while (rs.next())
                {
                    currentOracleHomeLocation = rs.getString(1);
                }                
                if(!isNullOrEmpty(currentOracleHomeLocation))
                {
                    if(currentOracleHomeLocation.equals(this.mdestinationOH))
                    {
                        writeMessage("Target ["+targetName+"] is already from the destination Oracle Home Location "+this.mdestinationOH+". Provide a different Oracle Home destination location and retry");
                        errorFlag = true;
                    }
                }
                
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
            catch (Exception se) {
                writeMessage("Error in getting current Oracle Home Location . Check OMS logs for more details.");
                s_log.severe("Error in getting current Oracle Home Location." + se.getMessage(), new Object[0]);            
            } 
            finally{
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
        }
        if (errorFlag) {
            writeMessage("Check Failed");
            return -45;
        }
        else
        {
            writeMessage("Check Passed.");
            return 0;
        }

    }

    /**
     * The method validates whether the oracle home target is discovered in EM
     * @return int
     */
    private int validateIfOracleHomeTargetExistsInEM()
    {
        writeMessage("Checking if Oracle home target is discovered in EM ...");
        String ohTargetName = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName = null;

        try
        {
            hostName = getRefTargetHostName(this.mConnection, getFirstTargetName(), this.mTargetType);
            
            writeMessage("HostName="+hostName);
            
            writeMessage("\n Destination Oracle Home location "+this.mdestinationOH+"\n");
             
            // Looks for an oracle_home entity on the first target's host whose INSTALL_LOCATION
            // equals the path; none gives -45, while query failures pass.
            pStmt =
                this.mConnection.prepareStatement("SELECT gme.entity_name " +
                                                  " FROM mgmt_target_properties mtp, gc_manageable_entities gme " +                                                  
                                                  " WHERE mtp.property_name='INSTALL_LOCATION' " +
                                                  " AND mtp.property_value=? " +
                                                  " AND mtp.target_guid = gme.entity_guid " +
                                                  " AND gme.host_name=? " +
                                                  " AND gme.entity_type='oracle_home' ");
                
                
            pStmt.setString(1,this.mdestinationOH);
            pStmt.setString(2,hostName);
            
            rs = pStmt.executeQuery();
            
            if (rs.next())
            {
                ohTargetName = rs.getString(1);
            }
            if(isNullOrEmpty(ohTargetName))
            {
                writeMessage("Target Oracle home for the oracle home location "+this.mdestinationOH+" running on host "+hostName+" has not been discovered in EM");
                errorFlag = true;
            }
        }
        catch (Exception se) {
            writeMessage("Error while fetching oracle Home Target details . Check OMS logs for more details.");
            s_log.severe("Error while fetching oracle Home Target details ." + se.getMessage(), new Object[0]);
            
        } 
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        if (errorFlag) {
            writeMessage("Check Failed");
            return -45;
        }
        else
        {
            writeMessage("Check Passed.");
            return 0;
        }
    }

       /**
     * The method gets the version of the destination Oracle home on the host of the
     * first target from the repository
     *
     * @return the version, or null if none is found
     */
    public String getHomeVersionbyHomeLocandHostName()
    {       
        String version = null;
        writeMessage("Get the Destination Oracle Home Version ");
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        // COMP_VERSION from the inventory summary for the first target's host and the destination
        // path; the last row wins and none gives null.
        String query ="select COMP_VERSION COMP_VERSION from mgmt$oh_inv_summary where host_name=? and home_location=?";  
        String hostName = null;

        try {    
            hostName = getRefTargetHostName(this.mConnection, getFirstTargetName(), this.mTargetType);
            pStmt = this.mConnection.prepareStatement(query);    
            pStmt.clearParameters();
            pStmt.setString(1,hostName);
            pStmt.setString(2,this.mdestinationOH);
            rs = pStmt.executeQuery();
            
            while(rs.next())
            {
                version = rs.getString("COMP_VERSION");
            }
        }
        catch (Exception se) {
            writeMessage("Error while fetching Oracle Home Target version . Check OMS logs for more details.");
            s_log.severe("Error while fetching Oracle Home Target version ." + se.getMessage(), new Object[0]);
        } 
        finally
        {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
        }
        writeMessage("\nDestination oracle Home version="+version);
        return version;
    }

    /**
     * The method validates whether destination CDB is discovered in EM
     * @return int
     */
    private int validateIfDestCDBTargetExistsInEM()
    {
        writeMessage("\nChecking if Destination CDB target exists in EM ...\n");        
        String destCDBTargetGUID = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName = null;
        String cdbtype = null;
        String cdbName = null;

        try
        {            
            // The source CDB of the first PDB supplies the type and host.
            Map<String,String> cdbDetails = getSrcCDBDetailsForPDBTarget(getFirstTargetGuid(),this.mConnection);
            if(null != cdbDetails)
            {
                cdbtype = cdbDetails.get("CDB_TYPE");
                cdbName =cdbDetails.get("CDB_NAME");
                hostName = cdbDetails.get("HOST_NAME");
            }
            writeMessage("Source CDB target type="+cdbtype);

            writeMessage("HostName="+hostName);
            // The destination must be a CDB of the same type as the source.
            pStmt =
                this.mConnection.prepareStatement(" SELECT     \n" +
                                                    "                     target_guid   \n" +
                                                    "                 FROM     \n" +
                                                    "                     mgmt$target_properties     \n" +
                                                    "                 WHERE     \n" +
                                                    "                  target_name=?\n" +
                                                    "                  and target_type=?\n" +
                                                    "                  and property_name='CDB' \n" +
                                                    "                  and property_value='YES'");
                                                  
            pStmt.setString(1,this.mdestinationCDB);
            pStmt.setString(2,cdbtype);
            
            rs = pStmt.executeQuery();
            
            if (rs.next())
            {
                destCDBTargetGUID = rs.getString(1);
            }
            
            if(isNullOrEmpty(destCDBTargetGUID))
            {
                writeMessage("\nDestination target "+this.mdestinationCDB+" is either not discovered in EM or is not a Container database");
                errorFlag = true;
            }
            // The destination cannot be the source CDB.
            if(cdbName.equalsIgnoreCase(this.mdestinationCDB))
            {
                writeMessage("\nDestination target "+this.mdestinationCDB+" cannot be same as source cdb "+cdbName);
                errorFlag = true;
            }
        }
        catch (Exception se) {
            writeMessage("\nError while fetching Destination CDB  details . Check OMS logs for more details.");
            s_log.severe("Error while fetching Destination CDB  details ." + se.getMessage(), new Object[0]);
            
        } 
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        if (errorFlag) {
            writeMessage("Check Failed");
            return -45;
        }
        else
        {
            writeMessage("Check Passed.");
            // Passing both checks leads to the same-host check, whose code is returned.
            return validateDestandSecCDBonSameHost(cdbName,cdbtype);
        }
    }

    /**
    *  Get the details of the CDB that contains the given PDB target,
    *  or null if none is found
    */
    private Map<String,String> getSrcCDBDetailsForPDBTarget(final String pdbTargetGuid,final Connection conn)
                                                           throws SQLException
    {
        // Same lookup as getCDBDetailsForPDBTarget, plus the CDB's HOST_NAME.
        final String sql = 
            " SELECT     "+
            "entity_name cdb_name,     "+
            "entity_guid cdb_guid,     "+
            "entity_type cdb_type,     "+
            "host_name host_name "+
            "FROM     "+
            "gc_manageable_entities "+
            "WHERE     "+
            "entity_guid = (         "+
            "SELECT             "+
            "property_value         "+
            "FROM             "+
            "mgmt$target_properties         "+
            "WHERE             "+
            "target_guid=?         "+
            "AND             "+
            "property_name = 'CDBTargetGuid'     "+
            ")" ; 
            
        ResultSet rs = null;
        PreparedStatement stmt = null;
        // Map to store the cdb details of the PDB target
        Map<String,String> result = null;

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,pdbTargetGuid);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                if (null == result) // Create the map on the first row
                {
                   result = new HashMap<String,String>();
                }
                result.put("CDB_NAME",rs.getString("cdb_name"));
                result.put("CDB_TYPE",rs.getString("cdb_type"));
                result.put("CDB_GUID",rs.getString("cdb_guid"));                
                result.put("HOST_NAME",rs.getString("host_name"));
            }            
        } finally {
            // Close resources, irrespective of the status.
                JDBCUtil.close(stmt, rs);
        }
        return result;
    }

    /**
    *  Get the name of the target whose guid is recorded as the old Oracle home
    *  in the latest lifecycle history entry of the targets
    */
    private String getPredessorCDB()
                                                           throws SQLException
    {
        String predessorCDB = null;
        
        // Queries each target in turn; the last target's result wins and null means none was
        // found.
        if (null != this.mTargetNameGuidMap && !this.mTargetNameGuidMap.isEmpty()) {

            // Look up the predecessor for each target guid
            Set<Map.Entry<String,String>> meSet = this.mTargetNameGuidMap.entrySet();
            ResultSet rs = null;
            PreparedStatement stmt = null;

            for (Map.Entry<String,String>  me: meSet) {
                String pdbTgtGuid = me.getValue();       
                String sql = "SELECT target_name FROM MGMT$TARGET WHERE TARGET_GUID  = \n" +
                             "(SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  " + 
                             "WHERE TARGET_GUID = ?\n"+
                             "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  " + 
                                                "WHERE TARGET_GUID = ?) )";        
                stmt = this.mConnection.prepareStatement(sql);
                stmt.setString(1, pdbTgtGuid); 
                stmt.setString(2, pdbTgtGuid); 

                rs = stmt.executeQuery();

                while (rs.next())
                {
                    predessorCDB = rs.getString(1);
                }

                JDBCUtil.close(stmt, rs);
            }
      
        }                                                           
        return predessorCDB;
    }

    /**
     * The method validates whether the first target is a container database
     * @return int
     */
    private int validateIfTargetisCDB(){
        writeMessage("Checking if  CDB target exists in EM ...");
        String srcCDBTargetName = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName = null;

        try
        {
                      
            // A row exists only when the first target has CDB=YES; no row gives -45 and query
            // failures pass.
            pStmt =
                this.mConnection.prepareStatement(" SELECT     \n" +
                                                    "                     target_name   \n" +
                                                    "                 FROM     \n" +
                                                    "                     mgmt$target_properties     \n" +
                                                    "                 WHERE     \n" +
                                                    "                  target_guid=?\n" +
                                                    "                  and property_name='CDB' \n" +
                                                    "                  and property_value='YES'");
                                                  
            pStmt.setString(1,getFirstTargetGuid());
            
            rs = pStmt.executeQuery();
            
            if (rs.next())
            {
                srcCDBTargetName = rs.getString(1);
            }
            
            if(isNullOrEmpty(srcCDBTargetName))
            {
                writeMessage("\n  Target  "+srcCDBTargetName+"is not a container database.\n Deploy CDB operation cannot be performed for a non cdb target.Cannot not proceed further.");
                errorFlag = true;
            }
        }
        catch (Exception se) {
            writeMessage("Error while fetching source CDB  details . Check OMS logs for more details.");
            s_log.severe("Error while fetching source  CDB  details ." + se.getMessage(), new Object[0]);
            
        } 
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        if (errorFlag) {
            writeMessage("\nCheck Failed\n");
            return -45;
        }
        else
        {
            writeMessage("Check Passed.");
            return 0;
        }
        
    }

     /**
     * The method is responsible to check whether the source CDB and Destination CDB are running on the same host
     * @param cdbName
     * @param cdbType
     * @return int
     */
    private int validateDestandSecCDBonSameHost(String cdbName,String cdbType) {
        // Compares the sorted host lists of the cluster_contains members of both CDBs; equal
        // lists, including two empty ones, pass.
        writeMessage("\n.....Checking whether the Destination CDB is running on the same host as the Source CDB....... \n");
        List<String> destHostList = new ArrayList<String>();
        List<String> srcHostList = new ArrayList<String>();
        try {
            ManageableEntity destMe = new ManageableEntity(cdbType,this.mdestinationCDB);
            List<AssocInstance> assocInstances = EntityManager.instance().getAssociations(this.mConnection,destMe,"cluster_contains");

            if (assocInstances != null) {
                writeMessage("Destination Host List:\n");
            
                for (AssocInstance assocInstance : assocInstances)
                {
                    ManageableEntity assocEntity = assocInstance.getDestination();
                    try{
                        TargetInstance instance =
                            TargetManager.getInstance().getTargetInstance(assocEntity.getName(),assocEntity.getType());
                        writeMessage(instance.getHost()+"\n"); 
                        destHostList.add(instance.getHost());
                    } catch (TargetException e){
                        writeMessage("Error while fetching Destination CDB Instance details." + "Check OMS logs for more details."+e.getMessage()+ e);
                    }
                }
            }    
      
            // Failed instance lookups are printed and leave that host out of its list.
            ManageableEntity srcMe = new ManageableEntity(cdbType,cdbName);
            List<AssocInstance> srcAssocInstances =
                EntityManager.instance().getAssociations(this.mConnection,srcMe,"cluster_contains");
            if (srcAssocInstances != null) {
                writeMessage("Source Host List:\n");            
                for (AssocInstance assocInstance : srcAssocInstances)
                {
                    ManageableEntity assocEntity = assocInstance.getDestination();
                    try{
                        TargetInstance instance =
                            TargetManager.getInstance().getTargetInstance(assocEntity.getName(),assocEntity.getType());
                        writeMessage(instance.getHost()+"\n"); 
                        srcHostList.add(instance.getHost());
                    } catch (TargetException e){
                        writeMessage("Error while fetching source CDB Instance details . Check OMS logs for more details."+e.getMessage()+ e);
                    }
                }
            }    
        } catch (Exception se) {
            writeMessage("Entity Exception . Check OMS logs for more details.");
            s_log.severe("Entity Exception ." + se.getMessage(), new Object[0]);  
        }
        Collections.sort(destHostList);
        Collections.sort(srcHostList);
        if(destHostList.equals(srcHostList))
        {
            return 0;
        }
        else
        {
            writeMessage("\nSource CDB and Destination CDB's are not running on the same host");
            
            writeMessage("\nCheck Failed\n");
            return -45;   
        }
    }

    /**
     * The method validated the source CDB version and destination CDB version
     * @param srcCDBTargetType
     * @param srcCDBTargetName
     * @return int
     */

    private int compSrcCDBDestCDBVersions(String srcCDBTargetType, String srcCDBTargetName)
    {
        TargetManager targetMgr = TargetManager.getInstance();
        boolean isUpgrade = false;
        boolean isDowngrade = false;        
        String destDbVersion = null;
        String srcDbVersion= null;
        String majordestHomeVersion = null;
        String majorCurrHomeVersion = null;
        boolean isDBVersion18c = false;
        TargetInstance destTargetInst;
        
        try {
            // DBVersion of the destination CDB and of the source CDB; a missing version or failed
            // lookup gives -45.
            destTargetInst = targetMgr.getTargetInstance(this.mdestinationCDB, srcCDBTargetType);
            destDbVersion=destTargetInst.getProperty("DBVersion");
            
            destTargetInst = targetMgr.getTargetInstance(srcCDBTargetName, srcCDBTargetType);
            srcDbVersion=destTargetInst.getProperty("DBVersion");
            
            if (isNullOrEmpty(destDbVersion) || isNullOrEmpty(srcDbVersion)) {
            
                    writeMessage("Not able to fetch Source/Destination CDB version. Please run the collections and try again.");
                    s_log.severe("Not able to fetch Source/Destination CDB version, Source CDB Version:" + srcDbVersion + ", Dest Home Version:" +
                        destDbVersion, new Object[0]);
                    return -45;
            }
            else {
                // The last dot-part is dropped, so 19.3.0.0.0 becomes 19.3.0.0.
                majordestHomeVersion = destDbVersion.substring(0, destDbVersion.lastIndexOf("."));
                majorCurrHomeVersion = srcDbVersion.substring(0, srcDbVersion.lastIndexOf("."));
                s_log.info("\n Major dest versions is :" + majordestHomeVersion, new Object[0]);
                s_log.info("\n Major current versions is :" + majorCurrHomeVersion, new Object[0]);
            }
        } catch (TargetException e) {
            writeMessage("Exception while fetching target instance details.");
            s_log.info("\n Exception while fetching target instance" + e.getMessage() + e, new Object[0]);
            return -45;
            
        }
        try {                    
            isDBVersion18c = isDbVersion18cOrGreater(majorCurrHomeVersion);
            if(isDBVersion18c)
            {
                StringTokenizer strToken = new StringTokenizer(majordestHomeVersion, ".");
                Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
                StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion,".");
                Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
                
                if (destBaseVersion > currBaseVersion)
                {
                    isUpgrade = true;
                }
                else if (destBaseVersion < currBaseVersion)
                {
                    isDowngrade = true;
                }
            }
        }
        catch (Exception e) {
            writeMessage("Exception while checking if the database versionis greater than or equal to 18c.");
            s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.", e);
            return -45;
        }
          
        // Same rule as home updates: from release 18 the first numbers must match, below 18 the
        // trimmed versions must be equal; otherwise -45.
        if (isDBVersion18c && isUpgrade || 
           isDBVersion18c && isDowngrade ||
           !isDBVersion18c && !(majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)))
        {
            writeMessage("\nDestination CDB version "+majordestHomeVersion+" should be same as Source CDB Version "+majorCurrHomeVersion);
            s_log.severe("\nDestination CDBversion "+majordestHomeVersion+" should be same as Source CDB Version "+majorCurrHomeVersion, new Object[0]);
            return -45;
        }
        else {
            return 0;
        }
    }
}
