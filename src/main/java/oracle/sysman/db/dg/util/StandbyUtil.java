/*
 * Static helpers for managing standby databases, shared by web pages and background jobs. Some
 * helpers open a DBTarget or other connection with a credential reference and run SQL on a primary
 * or standby: MRP state and start, apply lag, log switches, archive destinations and broker
 * objects. Others query the repository connection for target properties, jobs, listeners and
 * recovery-catalog links. synchronizeStandby combines several of these: it polls
 * getApplyLagAndDatumTimeOnStandby, switches a log through switchALogOnPrimary and reports through
 * writeDebugMsgToJobLog. Page helpers put error, warning and info Hashtables on the request and
 * build URLs and help topics, while a set of static mode flags is shared by every caller in the
 * JVM through getDGMode and setDGMode.
 */
package oracle.sysman.db.dg.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBTarget;

import org.apache.log4j.Category;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.CommandManager;
import java.io.Writer;
import java.sql.Connection;
import oracle.jdbc.OracleConnection;
import java.io.PrintWriter;
import java.io.StringWriter;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import java.util.Enumeration;
import java.io.UnsupportedEncodingException;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import java.util.Hashtable;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import java.util.Vector;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.db.uix.DBCredentialsManager;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import java.util.StringTokenizer;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import javax.servlet.ServletContext;
import oracle.sysman.db.dg.ConfigBean;
import java.text.DateFormat;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import java.util.List;
import java.net.InetAddress;
import java.net.UnknownHostException;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.help.Help;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.ArrayList;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import java.util.HashMap;
import java.util.Map;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.db.dg.SwitchoverJobsDataSource;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import java.util.Collection;
import java.util.Set;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import java.io.IOException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.db.dg.RemoveBean;
import oracle.sysman.db.dg.ConvertBean;
import oracle.sysman.db.dg.DataProtectionTable;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import java.util.Arrays;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emo.util.dbclone.xml.TemplateUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;

/**
 * Shared constants, logging and mode flags, plus helpers that query standby and
 * primary databases for MRP state, apply lag, log switches and timestamp comparison.
 */
public class StandbyUtil 
{
  //Constants for validation
  public static final int MAX_NAME_LEN=30;
  
  /**
   * Same value as the default mask that waitForDR(EMConnection) passes to waitForDR(sess, mask).
   * That method treats the wait as finished when FLAGS ANDed with the mask equals exactly 1.
   */
  public static final int WAIT_FOR_DATAGUARD_MASK = 3359;
  /**
   * The value waitForDR expects from that bitwise AND. waitForDR compares against the literal 1
   * rather than reading this field.
   */
  public static final int WAIT_FOR_DATAGUARD_BIT = 1;
  
  /**
   * Config property key read by setStaticRegMode. That method spells the same key out literally,
   * so a change here must be made there as well.
   */
  public static final String EM_DG_STATIC_REG_MODE = "oracle.sysman.db.dg.staticRegMode" ;
  
  /**
   * One log4j category shared by every helper here. Most info and debug calls are wrapped in
   * isInfoEnabled or isDebugEnabled, so their string concatenation is skipped when the level is
   * off.
   */
  public static final Category logger = Category.getInstance("em.dataguard");
    
  /**
   * Fixed to the JVM default locale when the class is loaded, not to the locale of any request.
   */
  private static final NumberFormat m_sizeFormatter = NumberFormat.getNumberInstance(Locale.getDefault()); 
  
  /* internal booleans */
  private static boolean devMode = false;
  /**
   * Process-wide mode flags. They are static and unsynchronized, so a change made through
   * setDGMode or setDevMode for one request is seen by every later request in the same JVM until
   * it is changed again.
   */
  private static boolean dgDemoMode = false;
  private static boolean dg9iMode = false;
  private static boolean dgRACMode = false;
  private static boolean dgTestMode = false;
  private static boolean debugMode = false;
  private static boolean testJobMode = false;
  private static boolean staticRegMode = false;
    
  // trigger name attribute for page flow
  static final String PAGE_FORWARD_ATTR = "fwdRqd";
  
  /**
   * The same value getJobTable passes literally as the role argument to getJobTypeNames.
   */
  private static final String DATAGUARD_ROLE_BOTH = "both";  
  
  /**
   * Name of the parameter that checkASM and getNewFilesLocation read, where it is written out
   * literally.
   */
  public static final String DB_CREATE_FILE_DEST = "db_create_file_dest";
  
  /**
   * Bind 1 is the cluster database target name. Returns the MachineName property of each member
   * target of that rac_database aggregate, one row per member.
   */
  public static final String RAC_HOST_SQL = 
	"select p3.property_value from mgmt$target_members p1, mgmt_targets p2, mgmt_target_properties p3 where p1.aggregate_target_guid = p2.target_guid and p2.target_name = ? and p1.aggregate_target_type = 'rac_database' and p1.member_target_guid = p3.target_guid and p3.property_name='MachineName'";
  /**
   * Runs on the database itself. Any row means at least one datafile name starts with '+', which
   * is the first test checkASM applies.
   */
  public static final String ASM_DATAFILE_SQL = 
	"select name from v$datafile where name like '+%'";
  
  /**
   * Same text that isRollingUpgradeRunning runs inline. A count above zero is read as the restore
   * point being present.
   */
  public static final String IS_ROLLING_UPGRADE_RUNNING_SQL =
      "SELECT COUNT(1) AS RES_COUNT FROM V$RESTORE_POINT WHERE NAME='ROLLING_UPGRADE_1'";
  
  /**
   * Repository count of targets whose lowercased type is oracle_dblra. isDBLRADiscovered runs the
   * same text.
   */
  public static final String IS_DBLRA_DISCOVERED = "SELECT COUNT(1) FROM MGMT_TARGETS WHERE LOWER(TARGET_TYPE)='oracle_dblra'";
  /**
   * Bind 1 is a DB unique name, matched case-insensitively against the DBName property of
   * database-level targets (MetricScope 'DB'). Two hops over relies_on_key_component associations
   * lead from that database to the target whose name is returned. getDBLRA repeats this text
   * inline.
   */
  public static final String GET_DBLRA= 
                    "WITH DB AS (\n" + //without INSTANCENAME condition, works for both RAC and non-RAC
                    "        SELECT T.TARGET_GUID\n" + 
                    "          FROM MGMT$TARGET_PROPERTIES T\n" + 
                    "             , MGMT$TARGET_PROPERTIES TD\n" + //Metric Collection Scope
                    "         WHERE T.TARGET_GUID = TD.TARGET_GUID\n" + 
                    "           AND T.TARGET_TYPE IN ('oracle_database', 'rac_database')\n" + 
                    "           AND T.PROPERTY_NAME='DBName'\n" +
                    "           AND lower(T.PROPERTY_VALUE)=lower(?)\n" +
                    "           AND TD.property_name='MetricScope'\n" + //DB | Instance
                    "           AND TD.property_value='DB'\n" +
                    "   )\n" +
                    "       SELECT TARGET.TARGET_NAME\n" + 
                    "         FROM GC$ASSOC_INSTANCES DB_SYS\n" + 
                    "            , GC$ASSOC_INSTANCES DBLRA\n" + 
                    "            , DB\n" + 
                    "            , MGMT_TARGETS TARGET\n" + 
                    "        WHERE DB_SYS.DEST_ME_GUID=DB.TARGET_GUID\n" + 
                    "          AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID\n" + 
                    "          AND DB_SYS.ASSOC_TYPE='relies_on_key_component'\n" + 
                    "          AND DBLRA.ASSOC_TYPE='relies_on_key_component'\n" + 
                    "          AND TARGET.TARGET_GUID=DBLRA.SOURCE_ME_GUID";
  
  
  /**
   * Binds are target name and type. The comma-separated stby_list is wrapped in double quotes and
   * every comma is replaced by '","', which xmltable reads as a sequence of strings; each value is
   * then trimmed and lowercased. Example: 'Stby1, stby2' yields the rows stby1 and stby2.
   * isStandbyExistsInTargetsList runs the same text inline.
   */
  public static final String FETCH_STANDBY_DB_LIST_FROM_EM_REPOSITORY= " WITH data AS (      SELECT          stby_list str      FROM          mgmt$ha_dg_target_summary      WHERE          target_guid = (SELECT target_guid FROM mgmt_targets      WHERE target_name=  ?      AND target_type  = ?          )  )  SELECT distinct lower(TRIM(column_value)) as stby_name  FROM data, xmltable ( ( \'\"\'  || replace(str, \',\', \'\",\"\')  || \'\"\' ) ) ";
  /**
   * Binds are target name and type. A count above zero means a summary row exists for that target,
   * which is what isHADGSnapshotCollected tests.
   */
  public static final String IS_HADG_SNAPSHOT_COLLECTED="SELECT COUNT(1)\n" + 
  		"         FROM mgmt$ha_dg_target_summary\n" + 
  		"         WHERE target_guid= (SELECT target_guid from MGMT_TARGETS where TARGET_NAME= ?"+
  		"         AND target_type  = ?)";
  /**
   * Binds are target name, target type and property name, in that order. getTargetPropertyAsString
   * prepares the same text inline.
   */
  public static final String GET_TARGET_PROPERTY="SELECT PROPERTY_VALUE FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name=?";
  /**
   * Only rows carrying a DBName property qualify, so a target without that property yields no GUID
   * even when it exists. getTargetGUID uses the same text.
   */
  public static final String GET_TARGET_GUID="SELECT target_guid FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name='DBName'";
 
  /**
   * Bind 1 is compared with lower(target_name), so a caller of this constant must pass the name
   * already lowercased; the inline copy in getZDLRADetails lowers the bind itself. Returns the
   * catalog user, GUID and password plus the names of the catalog database target and of the
   * target linked to it.
   */
  public static final String FETCH_ZDLRA_TARGET_DETAILS_FROM_REPOSITORY = "SELECT rc.RCVCAT_USERNAME,\n"
                                                                      + "  rc.rcvcat_guid,\n"
                                                                      + "  rc.RCVCAT_PASSWORD,\n"
                                                                      + "  mt.target_name AS dblraDbTarNam,\n"
                                                                      + "  TARGET.TARGET_NAME AS dblraTargetName\n"
                                                                      + "FROM mgmt_rcvcat_config rc,\n"
                                                                      + "  mgmt_targets mt,\n"
                                                                      + "  GC$ASSOC_INSTANCES DB_SYS,\n"
                                                                      + "  GC$ASSOC_INSTANCES DBLRA,\n"
                                                                      + "  MGMT_TARGETS TARGET\n"
                                                                      + "WHERE rc.target_guid = mt.target_guid\n"
                                                                      + "AND RCVCAT_GUID     IN\n"
                                                                      + "  (SELECT RCVCAT_GUID\n"
                                                                      + "  FROM mgmt_rcvcat_repos\n"
                                                                      + "  WHERE target_guid =\n"
                                                                      + "    (SELECT target_guid\n"
                                                                      + "    FROM mgmt_targets\n"
                                                                      + "    WHERE lower(target_name) = ?\n"
                                                                      + "    AND target_type          =?\n"
                                                                      + "    )\n"
                                                                      + "  )\n"
                                                                      + "AND DB_SYS.DEST_ME_GUID  =mt.TARGET_GUID\n"
                                                                      + "AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID\n"
                                                                      + "AND DB_SYS.ASSOC_TYPE    ='relies_on_key_component'\n"
                                                                      + "AND DBLRA.ASSOC_TYPE     ='relies_on_key_component'\n"
                                                                      + "AND TARGET.TARGET_GUID   =DBLRA.SOURCE_ME_GUID";
  
  // Message Constants
  public static final String WARN_MESSAGE = "Warn";
  /**
   * Keys of the Map results built by createEmptyFile, _isFileExists, checkForFile and
   * isSharedLocationAcrossInstances. Those methods write the literals "Warn" and "Result" rather
   * than these fields.
   */
  public static final String RESULT_MESSAGE = "Result";

  public static final String PRIMARY_ROLE = "Primary";
  /**
   * Matches the fallback text getDatabaseRole returns when the DataGuardStatus property is null or
   * a single space.
   */
  public static final String DEFAULT_ROLE = "Unknown";
  /**
   * The 'apply lag' value is a day-to-second interval string. Adding it to trunc(sysdate) and
   * subtracting trunc(sysdate) again leaves a fraction of a day, and multiplying by 86400 turns
   * that into seconds. Example: '+00 00:01:30' becomes 90/86400 of a day, times 86400 gives 90.
   */
  public static final String GET_APPLY_LAG_DATUM_TIME_ON_STANDBY = 
	"select DATUM_TIME ,(trunc(sysdate)+to_dsinterval(value)-trunc(sysdate))*86400 as lag from v$dataguard_stats where name = 'apply lag'";
  /**
   * Archives the current online log on the database it runs on. switchALogOnPrimary runs it on the
   * primary when synchronizeStandby finds no apply-lag data on the standby.
   */
  public static final String ARCHIVE_LOGS_ON_PRIMARY = 
	  "alter system archive log current";
  /**
   * Bind 1 is an instance SID, matched against the InstanceName property of oracle_database
   * targets. getTargetNameFromRACInstanceSid repeats the text inline.
   */
  public static final String GET_TARGET_NAME_FROM_RAC_INSTANCE_SID = 
	"select TARGET_NAME from mgmt$target_properties where property_name='InstanceName' and property_value=? and target_type='oracle_database'";
  
  /**
   * Anonymous block that sets DG_BROKER_START to TRUE in memory and spfile, reads a masked flags
   * value, and rereads it up to 18 times at 10 second intervals (about 180 seconds) until it
   * equals 1, printing progress through dbms_output. Leaving the loop without reaching 1 raises no
   * error, so the block completes either way.
   */
  public static final String ENABLE_BROKER_SCRIPT = 
	"DECLARE \n" +
	"sqlstr varchar2(100); \n" +
	"flags integer; \n" +
	"BEGIN \n" +
	"EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=TRUE SCOPE=BOTH'; \n" +
	"sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; \n" +
	"execute immediate sqlstr into flags; \n" +
	"for i in 1..18 loop \n" +
	"if (flags != 1) then \n" +
	"dbms_output.put_line('Waiting for broker'); \n" +
	"dbms_drs.sleep(10); \n" +
	"execute immediate sqlstr into flags; \n" +
	"else \n" +
	"dbms_output.put_line('broker started'); \n" +
	"exit; \n" +
	"end if; \n" +
	"end loop; \n" +
	"END; \n";
  
  /**
   * Binds are target name and type, then the same two again. The stbys CTE splits the primary's
   * standby list as FETCH_STANDBY_DB_LIST_FROM_EM_REPOSITORY does, the UNION adds the primary's
   * own unique name, and the outer join maps each unique name to its target name. The repository
   * branch of populateDbUniqueNames runs an inline copy.
   */
  public static final String GET_DB_UNIQUE_NAMES_OF_DBS_IN_DG_CONFIG =  " WITH data AS (      SELECT          stby_list str      FROM          mgmt$ha_dg_target_summary      WHERE           target_guid = (SELECT target_guid FROM mgmt_targets      WHERE target_name=  ?      AND target_type  = ?          )  ),  stbys as  (  SELECT distinct lower(TRIM(column_value)) as stby  FROM data, xmltable ( ( \'\"\'  || replace(str, \',\', \'\",\"\')  || \'\"\' ) ) )"
                                                                     +"SELECT distinct mt.target_name  AS name,\n" + 
                                                                     " hdts.db_unique_name  AS db_unique_name\n" + 
                                                                     "from MGMT$HA_DG_TARGET_SUMMARY HDTS,\n" + 
                                                                     "   mgmt_targets mt\n" + 
                                                                     "WHERE lower(hdts.db_unique_name) IN\n" + 
                                                                     "  (SELECT * from stbys \n" + 
                                                                     " UNION\n" + 
                                                                     " SELECT lower(db_unique_name)\n" + 
                                                                     " FROM mgmt$ha_dg_target_summary\n" + 
                                                                     " WHERE target_guid=\n" + 
                                                                     "   (SELECT target_guid\n" + 
                                                                     "   from MGMT_TARGETS\n" + 
                                                                     "   where TARGET_NAME= ?\n" + 
                                                                     "   AND target_type  = ?\n" + 
                                                                     "   )\n" + 
                                                                     " )\n" + 
                                                                     "AND mt.target_guid = hdts.target_guid";

  
  
  //For IPv4 address check
  public static final String IPADDRESS_PATTERN = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
  
  /**
   * Binds are the instance target name and type. Returns the host name and emd_url of that RAC
   * member; getHostForRACInstance uses the same text and keeps only the host of the last row.
   */
  public static final String GET_HOST_FOR_RAC_INSTANCE="select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m where m.member_target_name = t.target_name and m.member_target_type= t.target_type and m.member_target_name = ? and m.member_target_type = ?";
  
  /**
   * Both binds are the host name. The first picks listener targets on that host with their Port,
   * OracleHome, lsnr_type and LsnrName properties and current availability; the second limits
   * collected listener-port rows to that machine. The left join prefers the collected port and
   * protocol and falls back to the Port property and 'TCP'. getListenersOnHost runs an inline
   * copy.
   */
  public static final String GET_LISTENERS_LIST="select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n" + 
                                                "         o1.oracleHome oracleHome ,o1.type type , \n" + 
                                                "         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n" + 
                                                "         from\n" + 
      "(\n"+
      "SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n" + 
      "         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n" + 
      "         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n" + 
                                                "         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n" + 
                                                "         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n" + 
                                                "         WHERE tgt.target_type = \'oracle_listener\' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n" + 
      "         and mtp1.property_name=\'Port\' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name=\'OracleHome\'\n" +
      "         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name=\'lsnr_type\' and  mtp4.target_guid = tgt.target_guid  \n" +
      "         and mtp4.property_name=\'LsnrName\'  and avail.target_guid=tgt.target_guid)o1\n" +
      "left join \n" +
      "         \n"+
                                                "       ( \n" + //inner query
                                                "       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n" + 
                                                "         (\n" + 
                                                "         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n" + 
                                                "         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n" + 
                                                "        \n" + 
                                                "      ) \n" + 
                                                "      o2\n" + 
    "      on   o1.target_guid = o2.target_guid       " 
    ;
  
  /**
   * Opens a connection through DBTarget with the given credential and asks gv$managed_standby for
   * the highest instance id running process MRP0, with nvl turning the no-row case into 0. Any
   * result other than "0" therefore means at least one instance runs it. SQL errors propagate to
   * the caller; synchronizeStandby turns them into its MRP status error.
   */
  public static boolean isMRP_running(String targetName, String targetType, EMCredentialReference credRef) throws SQLException
  { 
	  EMConnection conn = null;
	  Statement stmt = null;
	  ResultSet set = null;
	  String running;  
	  DBTarget db = new DBTarget(targetName,targetType);
	  
	  db.setCredRef(credRef);
	  
	  try {
		conn = db.getConnection();
		stmt = conn.createStatement();
		set = stmt.executeQuery(
		"select nvl(max(inst_id),0) as running_status from gv$managed_standby where process='MRP0'");
		
		// An aggregate query always returns one row, so this branch only guards an unexpected
		// empty result and then reports not running.
		if(!set.next())
		    return false;
		
		running = set.getString("running_status");

		//A value of zero indicates that MRP is not running.
		return !running.equals("0");
	  }finally{
		JDBCUtil.close(stmt, set);
	  }
  }
  
  /**
   * Starts managed recovery on the standby, applying from the current log file, with DISCONNECT so
   * the statement returns once the background process is launched. It does not check whether
   * recovery already runs; synchronizeStandby calls isMRP_running first and starts it only when
   * that returns false.
   */
  public static void startMRP(String targetName, String targetType, EMCredentialReference credRef) throws SQLException
  { 
	EMConnection conn = null;
	Statement stmt = null;
	DBTarget db = new DBTarget(targetName,targetType);
	db.setCredRef(credRef);

	try {
        conn = db.getConnection();
        stmt = conn.createStatement();
        stmt.execute("ALTER DATABASE RECOVER MANAGED " +
		    "STANDBY DATABASE USING CURRENT LOGFILE DISCONNECT");
    }
    finally
    {
		JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns a two-element array: index 0 is the apply lag in seconds as a string, index 1 the
   * DATUM_TIME string. With no 'apply lag' row the result is {"0", null}, and a row whose lag is
   * null also gives "0" because getInt maps SQL NULL to 0. A lag of "0" alone therefore does not
   * prove data was present; synchronizeStandby tells the cases apart by the DATUM_TIME entry.
   */
  public static String[] getApplyLagAndDatumTimeOnStandby(String targetName, String targetType, EMCredentialReference credRef)throws SQLException
  {
	DBTarget db = new DBTarget(targetName,targetType);
	db.setCredRef(credRef);
	EMConnection conn = null;
	Statement stmt = null;
	ResultSet set = null;
	int applyLag = 0;
	String datumTime = null;

	try { 
		conn = db.getConnection();
		stmt = conn.createStatement();
		set = stmt.executeQuery(GET_APPLY_LAG_DATUM_TIME_ON_STANDBY);
		
		// Only the first row is read; the query filters on a single statistic name.
		if (set.next()) {
			applyLag = set.getInt("lag");
			datumTime = set.getString("DATUM_TIME");
		}

		String [] status = {String.valueOf(applyLag), datumTime};
		return status;
	} finally {
		JDBCUtil.close(stmt, set);
	}// end of finally

  }
  
  /**
   *Checks whether a given DATUM_TIME is greater than another DATUM_TIME
   * @param t1 The first DATUM_TIME
   * @param t2 The second DATUM_TIME
   * @return a negative value if t1 is before t2, 0 if they are equal or either is null,
   *         a positive value if t1 is after t2
   * @throws ParseException 
   */
  
  public static int dateTimeGreaterThan(String t1, String t2) throws ParseException{
		// Null on either side is reported as equal, so synchronizeStandby sees no increase and
		// treats the data as stale.
		if(t1==null || t2==null)
			return 0;
		// A new SimpleDateFormat per call keeps callers from sharing one instance, since that
		// class is not thread-safe. A DATUM_TIME in any other layout makes parse throw
		// ParseException. Example: t1 ten seconds later than t2 gives a positive result, the same
		// time gives 0.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date date1 = df.parse(t1);
		Date date2 = df.parse(t2);
		return date1.compareTo(date2);
	}
  
	/**
	 * Opens a connection to the primary with the given credential and runs ARCHIVE_LOGS_ON_PRIMARY
	 * through executeUpdate. A SQLException propagates; synchronizeStandby catches it, logs it and
	 * keeps polling.
	 */
	public static void switchALogOnPrimary(String primaryName,
			String primaryType, EMCredentialReference credRef)
			throws SQLException {

		DBTarget primaryDBTarget = new DBTarget(primaryName, primaryType);
		primaryDBTarget.setCredRef(credRef);

		EMConnection conn = null;
		PreparedStatement stmt = null;

		try {
			// get connection to the primary database
			conn = primaryDBTarget.getConnection();

			// switch logfile on primary
			stmt = conn.prepareStatement(ARCHIVE_LOGS_ON_PRIMARY);
			stmt.executeUpdate();

		} finally {
			JDBCUtil.close(stmt);
		}// end of finally

	}


	/**
	 * synchronizeStandby(): This method synchronizes a standby site with primary. 
	 * For a standby to be synchronized, the MRP should be running on the
	 * standby database AND primary should have transmitted redo. 
	 * If MRP is not running on the standby database then an attempt is made to start it. 
	 * In this method, to start the synchronization, two values are verified:
	 * 1. DATUM_TIME increases between two reads: ensures that primary has transmitted redo
	 * 2. APPLY LAG = 0 or with increasing DATUM_TIME, current apply lag had to be less than last.
	 * 
	 * 
	 * @param stbyTargetName standby database target name
	 * @param stbyTargetType  standby target type
	 * @param primaryTargetName primary database target name
	 * @param primaryTargetType primary database target type
	 * @param sysDbaCredRef SYSDBA credential on the primary or standby database
	 * @param manager the CommandManager if the synchronize needs to be in context of the job.
	 * @param executionContext the ExecutionContext  if the synchronize needs to be written for procedure execution.
	 * @param resourceBundle resource bundle for the messages
	 * @throws VxxStandbyException
	 */
	public static void synchronizeStandby(String stbyTargetName, String stbyTargetType, String primaryTargetName,
			String primaryTargetType, EMCredentialReference sysDbaCredRef, CommandManager manager,
			ExecutionContext executionContext, ResourceBundle resourceBundle) throws VxxStandbyException {
		// In case MRP is not running, an attempt is made to start it.
		boolean bMRPOn = false;
		// The MRP check and start happen once, before polling. A SQLException from either aborts
		// with DBRU_DP_STANDBY_SYNC_OPERATION_MRP_STATUS_ERROR instead of entering the loop.
		try {
			bMRPOn = isMRP_running(stbyTargetName, stbyTargetType, sysDbaCredRef);
			if (!bMRPOn) {
				writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_NOT_RUNNING"), stbyTargetName), manager, executionContext);
				writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_STARTING"), stbyTargetName), manager, executionContext);
				startMRP(stbyTargetName, stbyTargetType, sysDbaCredRef);
				writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_MRP_STARTED"), stbyTargetName), manager, executionContext);
			}
		} catch (java.sql.SQLException e) {
			logger.error("StandbyUtil.synchronizeStandby(): could not verify the MRP status on standby database. "
					+ e.getMessage());
			throw new VxxStandbyException(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_OPERATION_MRP_STATUS_ERROR"),
					stbyTargetName, e.getLocalizedMessage()));

		}
		// isSyncSuccessful records that one of the two success rules was met.
		// isDatumTimeIncreasedAtLeastOnce is set only when DATUM_TIME rose while the lag did not
		// fall, and decides whether running out of time ends in a notice or an exception.
		boolean isSyncSuccessful = false;
		boolean isDatumTimeIncreasedAtLeastOnce = false;
		// Ten minute budget, 600000 ms. It is checked only at the top of each pass; a pass with
		// data takes about 60 seconds (a 10 second gap between samples plus the 50 second pause),
		// while a pass with empty data takes about 10 seconds, so the last pass can run past the
		// deadline.
		long timeOut = System.currentTimeMillis() + 600000;
		// Counts passes in which DATUM_TIME rose and the lag fell. It is not reset by other
		// outcomes, so the two passes needed for success do not have to be consecutive.
		int numOfSuccessCriteria = 0;
		// Counts failed passes over the whole call; the sixth failure ends the method with
		// DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION.
		int exception_counter = 0;
		// Limits the call to one successful log switch on the primary. It is set only after the
		// switch succeeds, so a switch that failed is attempted again on the next empty reading.
		boolean isLogSwitched = false;
		try {
			while (System.currentTimeMillis() < timeOut) {
				try {
					String[] applyLagAndDatum1 = getApplyLagAndDatumTimeOnStandby(stbyTargetName, stbyTargetType,
							sysDbaCredRef);
					String datumTime1 = applyLagAndDatum1[1];
					if (logger.isInfoEnabled()) {
						logger.info("StandbyUtil.synchronizeStandby(): " + "First Trial: DATUM_TIME: " + datumTime1
								+ " and Apply Lag was: " + applyLagAndDatum1[0] + ".");
					}
					// Empty readings mean the standby has no apply-lag row or no DATUM_TIME yet.
					// The primary gets one log switch, the loop waits 10 seconds, logs the empty
					// values to the job and polls again.
					if (datumTime1 == null || datumTime1.length() < 1 || applyLagAndDatum1[0] == null
							|| applyLagAndDatum1[0].length() < 1) {
						if (logger.isInfoEnabled()) {
							logger.info("StandbyUtil.synchronizeStandby(): DatumTime1 value is empty.");
						}
						try {
							if (!isLogSwitched) {
								if (logger.isInfoEnabled()) {
									logger.info("StandbyUtil.synchronizeStandby(): "
											+ "DatumTime1 or apply lag values are empty, hence switching a log on " + "the primary database.");
								}
								writeDebugMsgToJobLog(resourceBundle.getString("DBRU_DP_DATUM_TIME_OR_APPLY_LAG_NULL"), manager,
										executionContext);
								switchALogOnPrimary(primaryTargetName, primaryTargetType, sysDbaCredRef);
								writeDebugMsgToJobLog(resourceBundle.getString("DBRU_SWITCHED_LOG_SUCCESS"), manager, executionContext);
								isLogSwitched = true;
							}
						} catch (Exception e) {
							// A failed switch is only logged; isLogSwitched stays false so the
							// next empty reading tries again.
							logger.error("StandbyUtil.synchronizeStandby(): "
									+ "Could not switch log on primary database. " + e.getMessage());
						}
						Thread.sleep(10000);
						writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_DATUM_TIME_OR_APPY_LAG_NULL_WAIT"),
								datumTime1, applyLagAndDatum1[0]), manager, executionContext);
						// continue jumps past the 50 second pause at the end of the loop body, so
						// empty readings are polled about every 10 seconds.
						continue;
					}
					// The value is known to be non-empty here; a non-numeric string would throw
					// NumberFormatException, which the per-pass catch below counts as a failed
					// pass.
					int applyLag1 = Integer.parseInt(applyLagAndDatum1[0]);
					// Second sample 10 seconds later. Comparing the two DATUM_TIME values shows
					// whether fresh statistics arrived in between, and comparing the lags shows
					// whether apply is catching up.
					Thread.sleep(10000);
					String[] applyLagAndDatum2 = getApplyLagAndDatumTimeOnStandby(stbyTargetName, stbyTargetType,
							sysDbaCredRef);
					String datumTime2 = applyLagAndDatum2[1];
					// Data that disappears between the two samples is not retried specially: the
					// exception thrown here is caught by the per-pass catch below and counted like
					// any other failure.
					if (datumTime2 == null || datumTime2.length() < 1 || applyLagAndDatum2[0] == null
							|| applyLagAndDatum2[0].length() < 1) {
						logger.error("StandbyUtil.synchronizeStandby(): Values 10 seconds ago: DATUM_TIME: " + datumTime1
								+ " and Apply Lag was: " + applyLag1 + ".");
						logger.error("StandbyUtil.synchronizeStandby(): Values Now: DATUM_TIME: " + datumTime2
								+ " and Apply Lag is: " + applyLagAndDatum2[0] + ".");
						throw new VxxStandbyException(resourceBundle.getString("DBRU_DP_STANDBY_SYNC_DATUM_TIME_APPLY_LAG_2_NULL"));
					}
					if (logger.isInfoEnabled()) {
						logger.info("StandbyUtil.synchronizeStandby(): Values 10 seconds ago: DATUM_TIME: " + datumTime1
								+ " and Apply Lag was: " + applyLag1 + ".");
					}
					if (logger.isInfoEnabled()) {
						logger.info("StandbyUtil.synchronizeStandby(): Values Now: DATUM_TIME: " + datumTime2
								+ " and Apply Lag is: " + applyLagAndDatum2[0] + ".");
					}
					int applyLag2 = Integer.parseInt(applyLagAndDatum2[0]);
					// Decision for each pass: DATUM_TIME rose and the new lag is 0, success; rose
					// and the lag fell, count it and succeed on the second such pass; rose but the
					// lag did not fall, note progress and keep waiting; did not rise, stale data,
					// keep waiting. Example: lags 40 then 25 count once, a later 25 then 10 counts
					// twice and succeeds.
					if (dateTimeGreaterThan(datumTime2, datumTime1) > 0) {
						if (applyLag2 == 0) {
							isSyncSuccessful = true;
							if (logger.isInfoEnabled()) {
								logger.info("SyncAndOpenStandby.synchronizeStandby(): "
										+ "DATUM_TIME increasing and current apply is 0. Redo apply functioning "
										+ "properly; exiting..");
							}
							writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNCHRONIZED"),
									stbyTargetName), manager, executionContext);
							break;
						} else {
							if (applyLag2 < applyLag1) {
								numOfSuccessCriteria++;
								if (numOfSuccessCriteria > 1) {
									if (logger.isInfoEnabled()) {
										logger.info("SyncAndOpenStandby.synchronizeStandby(): "
												+ "DATUM_TIME increasing and current apply lag "
												+ "is less than last value for 2 cycles. Redo apply "
												+ "functioning properly;" + "exiting.");
									}
									writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_SYNCHRONIZED"),
											stbyTargetName), manager, executionContext);
									isSyncSuccessful = true;
									break;
								} else {
									if (logger.isInfoEnabled()) {
										logger.info("SyncAndOpenStandby.synchronizeStandby(): "
												+ "DATUM_TIME increasing and current apply lag "
												+ "is less than last value. Checking for one more cycle.");
									}
									writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_APPLY_LAG"),
											stbyTargetName, applyLag2), manager, executionContext);
								}
							} else {
								if (logger.isInfoEnabled()) {
									logger.info("SyncAndOpenStandby.synchronizeStandby(): "
											+ "DATUM_TIME increasing but current apply lag "
											+ "is greater than last value. Waiting for apply "
											+ "lag to decrease.");
								}
								writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_STANDBY_APPLY_LAG"),
										stbyTargetName, applyLag2), manager, executionContext);
								// Records that redo keeps arriving, which turns a later timeout
								// into a logged notice and a normal return instead of an
								// exception.
								isDatumTimeIncreasedAtLeastOnce = true;
							}
						}
					} else {
						if (logger.isInfoEnabled()) {
							logger.info("SyncAndOpenStandby.synchronizeStandby(): "
									+ "DATUM_TIME is not increasing; apply lag data is stale. "
									+ "Waiting for data to be refreshed.");
						}
					}
				} catch (Exception e) {
					logger.error("StandbyUtil.synchronizeStandby(): "
							+ "while loop exception :Could not fetch the sync status of the standby database "
							+ e.getMessage());
					exception_counter++;
					if (exception_counter > 5) {
						throw new VxxStandbyException(MessageFormat.format(
								resourceBundle.getString("DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION"), e.getMessage()));
					}
				}
				// Sleep for 50 seconds
				Thread.sleep(50000);
			}
			// After the deadline or a break: a rise without success writes
			// DBRU_DP_DATUM_TIME_INCREASED and returns normally, no rise and no success throws the
			// timeout error, and success writes the final success message.
			if (isDatumTimeIncreasedAtLeastOnce && !isSyncSuccessful) {
				writeDebugMsgToJobLog(resourceBundle.getString("DBRU_DP_DATUM_TIME_INCREASED"), manager, executionContext);
			}
			if (!isDatumTimeIncreasedAtLeastOnce && !isSyncSuccessful) {
				throw new VxxStandbyException(MessageFormat.format(
						resourceBundle.getString("DBRU_DP_STANDBY_SYNC_OPERATION_TIMEOUT"), stbyTargetName));
			}
			if (isSyncSuccessful) {
				writeDebugMsgToJobLog(MessageFormat.format(resourceBundle.getString("DBRU_DP_SYNC_STANDBY_SUCCESS"),
						stbyTargetName), manager, executionContext);
			}
		} catch (InterruptedException e) {
			// Only the 50 second pause reaches this catch. An interrupt during one of the 10
			// second sleeps is caught inside the loop and counted as a failed pass.
			logger.error("StandbyUtil.synchronizeStandby(): "
					+ "InterruptedException caught in Thread.sleep() " + e.getMessage());
			throw new VxxStandbyException(MessageFormat.format(
					resourceBundle.getString("DBRU_DP_ERROR_WHILE_STANDBY_SYNC_OPERATION"), e.getMessage()));

		} catch (Exception e) {
			// Everything else ends here, including the VxxStandbyException thrown after the sixth
			// failure and the timeout exception; each is rethrown as a new VxxStandbyException
			// built from its localized message.
			logger.error("StandbyUtil.synchronizeStandby(): " + "Exception caught "
					+ e.getMessage());
			throw new VxxStandbyException(e.getLocalizedMessage());
		}
	}

	/**
	 * writeDebugMsgToJobLog(String): This method is to be called to print the
	 * given message to the output window on job in the context of the job or pagecommand or procedure execution.
	 * 
	 * @param message string to print on job's output window
	 * @param manager the job command manager for written the message to job log.
	 * @param executionContext execution context to use when attempting to write the message.
	 */

	public static void writeDebugMsgToJobLog(String message, CommandManager manager, ExecutionContext executionContext) {
		// With neither sink the message is dropped; synchronizeStandby may be called with both as
		// null.
		if (manager == null && executionContext == null) {
			return;
		}

		Connection conn = null;
		Writer writer = null;
		try {
			// A CommandManager takes precedence over the ExecutionContext when both are given.
			if (manager != null) {
				conn = manager.getJobOwnerConnection();
				writer = manager.getOutputWriter(conn);
			} else {
				// The context's connection is cast to OracleConnection; a failing cast, like any
				// other failure here, is absorbed by the Throwable catch.
				conn = (OracleConnection) executionContext.getConnection();
				writer = executionContext.getOutputWriter(conn);
			}
			// Each call opens a writer, writes one line and closes it, so every message is flushed
			// and committed on its own rather than batched.
			writer.write(message + "\n");
		} catch (Throwable e) {
			// if this fails, nothing can be done.
		} finally {
			try {
				// Flush and close of the writer come before the commit and close of the
				// connection, and each has its own catch, so a failure in one step does not skip
				// the next.
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			} catch (Throwable e) {
			}
			try {
				if (conn != null) {
					conn.commit();
				}
			} catch (Throwable e) {
			}
			// The connection came from the manager or context for this message only and is closed
			// after every message.
			JDBCUtil.close(conn);
		}
	}
	
	/**
	 * Kinds of standby that getStbyType distinguishes and that getOpMsg uses to choose a family of
	 * message keys.
	 */
	public static enum StandbyType
	{
		DBLRA,
		FARSYNC,
		REGULAR
	}
	
	/**
	 * Message slots that getOpMsg turns into bundle keys, combined with a StandbyType and, for
	 * EDITOVERVIEW and REMOVERVIEW only, a success flag.
	 */
	public static enum MessageType
	{
		EDITHEADER,
		EDITDESC,
		EDITOVERVIEW,
		REMHEADER,
		REMDESC,
		REMOVERVIEW,
		REMSTEP,
		REMDGSTARTED,
		REMDGFAILED,
		REMDGCOMP
	}
	

	/**
	 * 	 getStbyType(): Returns the type of standby based on its properties
	 * @param dbInfo DBInfo object to use 
	 * @return StandbyType of the given DBInfo
	 */
	public static StandbyType getStbyType(DBInfo dbInfo)
	{
		// DBLRA is tested before far sync, so a DBInfo that reports both is classed as DBLRA;
		// anything else is REGULAR.
		if (dbInfo.isDBLRA())
		{
			return StandbyType.DBLRA;
		}
		else if (dbInfo.isFarSyncStandby())
		{
			return StandbyType.FARSYNC;
		}
		else
		{
			return StandbyType.REGULAR;
		}
	}
	
	/**
	 * Binds are target name and type. Returns name/value pairs for six fixed properties;
	 * getBasicDBTargetInfo folds them into a map, from which callers read orcl_gtp_os as the OS
	 * type.
	 */
	private static String GET_BASIC_DB_INFO = "select p.PROPERTY_NAME as name,p.PROPERTY_VALUE as value from mgmt_targets m, "
		+ "MGMT$TARGET_PROPERTIES p where  p.PROPERTY_NAME in ('DBName','MachineName','OracleHome','Port','SID','orcl_gtp_os') "
		+ "and m.TARGET_GUID= p.TARGET_GUID and m.TARGET_NAME = ? and m.TARGET_TYPE=?";
	/**
	 * Runs on the primary, not the repository. Lists the database column of v$dg_broker_config,
	 * which populateDbUniqueNames joins into a comma list.
	 */
	private static String GET_ALL_DB_UNIQ_NAMES="select database from v$dg_broker_config";
	
	/**
	 * Both binds receive the same comma list; regexp_substr with CONNECT BY level splits it into
	 * one row per name. Example: 'a,b' yields rows a and b. Names are matched against the DBName
	 * property exactly, with case, and only for database, RAC and far sync targets.
	 */
	private static String GET_ALL_TARGET_NAMES_UNIQ_NAMES_FROM_EM ="SELECT target_name AS name,\n" +
"  property_value   AS db_unique_name\n" +
"FROM mgmt_target_properties mp ,\n" +
"  mgmt_targets mt\n" +
"WHERE property_name ='DBName'\n" +
"AND property_value IN\n" +
"  (SELECT regexp_substr(?,'[^,]+', 1, level) AS db_unique_name\n" +
"  FROM dual\n" +
"    CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL\n" +
"  )\n" +
"AND mp.target_guid  = mt.target_guid\n" +
"AND mt.target_type IN ('oracle_database', 'rac_database', 'oracle_farsync')" ;

	/**
	 * Role strings in their long form; convertStandby writes the same strings literally when it
	 * compares roles.
	 */
	static final String PHYSICAL_STBY = "PHYSICAL STANDBY";
	static final String SNAPSHOT_STBY = "SNAPSHOT STANDBY";
	
	/**
	 * Script file name that getOmsPerlStopStartDBServices appends as a literal.
	 */
	private static final String OMS_STOP_START_DBSERVICES_PL = "stopStartDBServices.pl";

	/** newline */
	public static final String NEW_LINE="\n";

	/** Return the stack trace of the given throwable */
	public static String getStackTrace(Throwable t)
	{
		// Printing into an in-memory writer returns the whole trace, including any chained causes,
		// as one string.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		t.printStackTrace(pw);

		return sw.toString();
	} // getStackTrace

	/**
	 * Capitalizes the first character and lowercases the rest, using the default locale; null and
	 * "" give "". Example: "pHYSICAL" gives "Physical".
	 */
	public static String FormatString(String str)
	{
		if (str == null || str.equals(""))
		{
			return "";
		}

		char ch = str.charAt(0);
		// capitalize the first char.
		ch = Character.toUpperCase(ch);

		return ch + str.toLowerCase().substring(1);
	}

	public static boolean isAsciiAlphanumeric(char ch)
	{
		return DBCloneUtil.isAsciiAlphanumeric(ch);
	}
	
	/**
	 * Same rule as DBCloneUtil.isDbnameValid, which validateSpName also applies.
	 */
	public static boolean isDbnameValid(String dbname)
	{
		return DBCloneUtil.isDbnameValid(dbname);
	}

	/**
	 * Check if the given sitename is unique among the sites in config
	 */
	public static boolean isSiteNameUnique(ConfigInfo config, String newSiteName)
	{
		// Broker names are compared exactly, with case. Sites without a broker name cannot clash,
		// and a null newSiteName counts as unique because equals(null) is false.
		Enumeration e = config.getDBList().elements();
		while (e.hasMoreElements())
		{
			DBInfo siteInfo = (DBInfo) e.nextElement();
			String siteName = siteInfo.getBrokerName();
			if (siteName != null && siteName.equals(newSiteName))
			{
				// name is not unique
				return false;
			}

		}
		return true;
	}

	/**
	 *  Check if the given site is already registered to the given configuration
	 */
	public static boolean isSiteAlreadyInConfig(ConfigInfo config, StandbyTargetInfo newSite)
	{
		// Each comparison goes through targetMatch(StandbyTargetInfo, DBInfo), so a match by SID
		// and host or by DB unique name both count as already registered.
		Enumeration e = config.getDBList().elements();
		while (e.hasMoreElements())
		{
			DBInfo siteInfo = (DBInfo) e.nextElement();
			if (siteInfo != null && newSite != null && targetMatch(newSite, siteInfo))
			{
				return true;
			}
		}
		return false;
	}

	// ----------------------------------------------------------------
	/**
	 * Check if the string number of bytes is valid according to Oracle's identifier 
	 * size rules. Converts the string to its UTF8 byte[] representation and checks if it is greater than 30 bytes
	 *
	 * @param s The given string
	 * @return <code>true</code> if the number of bytes is smaller than or equal 30, <code>false</code> otherwise
	 */
	public static boolean isValidNumBytes(String s)
	{
		// If the UTF8 charset were missing the string would be accepted, since the catch leaves
		// valid true.
		boolean valid = true;

		try
		{
			// Counts encoded bytes, not characters: 20 characters that each take two bytes make 40
			// bytes and fail the limit. The limit 30 is written literally, matching MAX_NAME_LEN.
			byte[] objectName = s.getBytes("UTF8");
			if (logger.isInfoEnabled())
			{
				logger.info("StandbyUtil:isValidNumBytes len=" + objectName.length);
			}
			if (objectName.length > 30)
			{
				valid = false;
			}
		}
		catch (UnsupportedEncodingException e)
		{
		}

		return valid;
	}


	/**
	 * Validate string in order to use it as an Oracle object name Chop off
	 * characters from the end until string length is appropriate
	 *
	 * @param inString The given string
	 * @return The validated string
	 */
	public static String validateName(String inString)
	{
		// Drops one trailing character per pass until the UTF-8 size is at most 30 bytes. Example:
		// 32 ASCII characters become the first 30. A null input throws NullPointerException from
		// getBytes, which isValidNumBytes does not catch.
		String retString = inString;
		while (!isValidNumBytes(retString))
		{
			retString = retString.substring(0, retString.length() - 1);
		}
		return retString;

	}

	// ----------------------------------------------------------------
	public static boolean isArchNT(String arch)
	{
		// Only the exact spellings "Windows" and "windows" are found; a value in all capitals does
		// not count as Windows.
		if (arch == null)
		{
			return false;
		}
		if (arch.indexOf("Windows") == -1 && arch.indexOf("windows") == -1)
		{
			return false;
		}

		return true;
	}

	/**
	 * Pass-through to VersionUtil.compareVersion; is10205OrHigherAgent still calls it.
	 */
	@Deprecated
	public static int compareVersion(String v1, String v2)
	{
		return VersionUtil.compareVersion(v1, v2);
	}


	/**
	 * Helper method to handle errors via the alert bar on the appropriate jsp
	 *
	 * @param pageInfo - The page info
	 * @param e        - The exception
	 */
	public static void handleError(PageInfo pageInfo, Exception e, ResourceBundle bundle)
	{
		handleError(pageInfo, e, null, bundle);
	}

	/**
	 * Helper method to handle errors via the alert bar on the appropriate jsp
	 *
	 * @param pageInfo - The page info
	 * @param e        - The exception
	 * @param dbName   The name of the database conatining the error (may be
	 *                 null)
	 */
	public static void handleError(PageInfo pageInfo, Exception e, String dbName, ResourceBundle bundle)
	{
		// Get the list of errors
		HttpServletRequest request = pageInfo.getServletRequest();
		// Errors already on the request are kept and extended, so several calls during one request
		// add to the same table.
		Hashtable errors = (Hashtable) request.getAttribute("errors");
		if (errors == null)
		{
			errors = new Hashtable();
		}
		// Both title entries are set first; without a dbName the mapped message then replaces the
		// generic main text.
		errors.put("titleText", bundle.getString("ERROR"));
		errors.put("mainText", bundle.getString("ERROR_MAIN_TEXT"));

		// Map the error
		String err = mapError(e, bundle);
		// With a dbName the message is stored under that name and the generic main text stays in
		// place.
		if (dbName != null)
		{
			errors.put(dbName, err);
		}
		else
		{
			errors.put("mainText", err);
		}
		request.setAttribute("errors", errors);

	}

	/**
	 * Helper method - checks whether the database version is compatible
	 * with the available data guard version.
	 *
	 * @param conn  - The database connection
	 */
	public static boolean isValidVersion(EMConnection conn)
	{
		if (conn.isVersionEqualOrHigher("9.2.0.0"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Checks whether the message does not report ORA-06550.
	 */
	public static boolean isValidUser(String msg)
	{
		// Only ORA-06550 in the text marks the user as lacking access; msg must be non-null.
		if (msg.indexOf("ORA-06550") != -1)
		{
			return false;
		}
		return true;
	}

	/**
	 * Checks whether the exception reports that the Data Guard broker is unavailable.
	 */
	public static boolean isNoBrokerMsg(Exception e)
	{
		// The text codes ORA-16525, ORA-16596 and ORA-16532 are checked first; the numeric
		// exceptionId 16532 also covers a VxxStandbyException whose message does not contain the
		// code.
		String msg = e.getMessage();
		if (msg.indexOf("ORA-16525") != -1 || msg.indexOf("ORA-16596") != -1 || msg.indexOf("ORA-16532") != -1)
		{
			return true;
		}
		else if (e instanceof VxxStandbyException && ((VxxStandbyException) e).exceptionId == 16532)
		{
			return true;
		}
		return false;
	}

	/**
	 * Helper method to show information via the info bar on the appropriate jsp
	 *
	 * @param conn     Data Base Connection
	 * @param pageInfo Page Info
	 * @param e        The exception
	 */
	public static boolean handleInfo(EMConnection conn, PageInfo pageInfo, Exception e, String dbName)
	{
		// Checks run in a fixed order: broker unavailable, SYSOPER connection, version below 9.2,
		// then ORA-06550 in the message. The first hit picks the info text and the later checks
		// are skipped. When nothing applies, the request is left untouched and false comes back so
		// the caller can fall back to handleError.
		boolean handled = false;
		// Extract the error message from the exception
		String msg = e.getMessage();
		ResourceBundle bundle = NLSUtil.getBundle(DGMsg.class.getName(), pageInfo
				.getServletRequest());

		if (isNoBrokerMsg(e))
		{
			msg = bundle.getString("DATA_GUARD_UNAVAILABLE");
			handled = true;
		}
		if (!handled && conn.getConnectingRole().equalsIgnoreCase("SYSOPER"))
		{
			msg = bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
			handled = true;
		}
		if (!handled && !isValidVersion(conn))
		{
			msg = bundle.getString("DATA_GUARD_NOT_SUPPORTED");
			handled = true;
		}
		if (!handled && !isValidUser(msg))
		{
			msg = bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
			handled = true;
		}
		if (handled)
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			// A new table replaces any info attribute already on the request rather than adding to
			// it.
			Hashtable info = new Hashtable();
			info.put("titleText", bundle.getString("INFORMATION"));
			info.put("mainText", msg);
			request.setAttribute("info", info);
			return handled;
		}
		return handled;

	}

	/**
	 * Helper method used to give better error messages
	 *
	 * @param e        - The exception
	 * @param bundle   - The resource bundle
	 */
	public static String mapError(Exception e, ResourceBundle bundle)
	{
		String msg = e.getMessage();
		// Exceptions without a message fall back to toString, which holds at least the class name.
		if (msg == null)
		{
			msg = e.toString();
		}
		
		// Both markers must be present: a PL/SQL error naming SYS.DBMS_DRS is shown as the
		// DATA_GUARD_NOT_ACCESSIBLE text, and every other message passes through unchanged.
		if (msg.indexOf("SYS.DBMS_DRS") != -1 && msg.indexOf("ORA-06550") != -1)
		{
			return bundle.getString("DATA_GUARD_NOT_ACCESSIBLE");
		}

		return msg;
	}

	/**
	 * Wait for DR service 
	 * @param sess     - The database connection
	 */
	public static void waitForDR(EMConnection sess) throws SQLException
	{
		// Same value as WAIT_FOR_DATAGUARD_MASK.
		int mask = 3359;
		waitForDR(sess, mask);
	}

	/**
	 * Wait for DR service
	 *
	 * @param sess     - The database connection
	 * @param mask     - The value to test
	 */
	public static void waitForDR(EMConnection sess, int mask) throws SQLException
	{
		// Up to 180 polls with one second between them, plus the initial second, so the wait lasts
		// about three minutes at most.
		int MAX_TRIES = 3 * 60;
		int count = 0;
		final String SQL = "SELECT FLAGS FROM X$RFMP";

		OraclePreparedStatement pstmt = null;
		OracleResultSet rset = null;

		// We sleep for 1 second so that data guard can initialize
		try
		{
			// An interrupt during this or the later sleeps is ignored and polling goes on.
			Thread.sleep(1000);
		}
		catch (InterruptedException ie)
		{
		}

		try
		{
			// One prepared statement serves every poll; each result set is closed at the end of
			// its pass and the last one again in the finally block.
			pstmt = (OraclePreparedStatement) sess.prepareStatement(SQL);

			for (count = 0; count < MAX_TRIES; count++)
			{
				rset = (OracleResultSet) pstmt.executeQuery();
				int i = 0;
				String value = null;

				// Counts the rows and keeps the first value. Anything other than exactly one
				// non-null row ends the wait at once, as if there were nothing to wait for.
				while (rset.next())
				{
					i++;
					if (i == 1)
					{
						value = rset.getString(1);
					}
				}

				if (i != 1 || value == null)
				{
					return;
				}

				value.trim();

				if (value != null && value.length() > 0)
				{
					int iValue;
					try
					{
						// A non-numeric FLAGS value ends the wait after logging. A number whose
						// AND with the mask is exactly 1 means the wait is over. Example: FLAGS 1
						// gives 1 and returns, FLAGS 0 gives 0 and keeps polling, FLAGS 3 gives 3
						// and also keeps polling.
						iValue = Integer.valueOf(value).intValue();

						if ((iValue & mask) == 1)
						{
							if (logger.isInfoEnabled())
							{
								logger.info("Waited " + count + " seconds for Data Guard to start.");
							}
							return;
						}
					}
					catch (NumberFormatException nfe)
					{
						logger.error("StandbyUtil:WaitForDataGuard: NumberFormatException");
						return;
					}
				}

				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException ie)
				{
				}

				JDBCUtil.close(rset);
			}

			// Timing out is only logged; the method returns normally, as it does after a
			// SQLException.
			if (logger.isInfoEnabled())
			{
				logger.info("Timed out after " + count + " seconds waiting for Data Guard to start.");
			}
		} // end try
		catch (SQLException e)
		{
			logger.error("StandbyUtil:WaitForDataGuard: SQLException " + e.getMessage());
		}
		finally
		{
			// close SQL objects
			JDBCUtil.close(pstmt, rset);
		}
	}

	// ----------------------------------------------------------------

	/**
	 * alreadyHandledError( VxxStandbyException, StandbyInfo) Checks if
	 * VxxStandbyException has been handled already.
	 *
	 * @param e    The standby exception
	 * @param inst The StandbyInfo object containing potential error
	 */

	public static boolean alreadyHandledError(VxxStandbyException e, StandbyInfo inst)
	{

		// False unless the exception's message appears as a substring of inst.error_text; any null
		// on the way gives false.
		if (e == null || inst == null || inst.error_text == null)
		{
			return false;
		}

		String msg = e.getMessage();
		if (msg == null)
		{
			return false;
		}

		if (inst.error_text.indexOf(msg) != -1)
		{
			return true;
		}
		return false;

	}

	// -------------------------------------------------------------------------
	/**
	 * Formats a message with the given key and values.
	 *
	 * @param key The key for the bundle lookup
	 * @param args values of the keywords {0}, {1}, ... in bundle entry for key
	 * @return The formatted message
	 */
	public static String getMessage(String key, Object[] args, ResourceBundle b)
	{
		// MessageFormat treats single quotes in the pattern as quoting, so a bundle entry needs
		// doubled quotes to show one, and {0}, {1} are filled from args in order.
		return MessageFormat.format(b.getString(key), args);
	}

	/**
	 * Returns the message for the given key.
	 *
	 * @param key The key for the bundle lookup
	 * @return The message
	 */
	public static String getMessage(String key, ResourceBundle b)
	{
		return b.getString(key);
	}


  /**
   * Builds contextPath/image and lets ParamUtil append the request's target and type parameters.
   */
  public static String getImagePath(PageInfo pageInfo, String image)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath()+"/"+image;
    return ParamUtil.appendParams(url,"target,type",request);
  }

  public static boolean getDevMode()
  {
    return devMode;
  }

  public static boolean getDemoMode()
  {
    return dgDemoMode;
  }

  public static boolean getDebugMode()
  {
    return debugMode;
  }

  public static boolean getTestJobMode()
  {
    return testJobMode;
  }

  /**
   * Always true; no flag backs this mode.
   */
  public static boolean getEnableCAMode()
  {
    return true;
  }

  /**
   * Same flag that setDGMode changes with DGDevModeON and DGDevModeOFF and that getDebugLevel
   * reads.
   */
  public static void setDevMode(boolean val)
  {
    devMode = val;
  }

  /**
   * The new value is ORed with the old one, so this method can only switch the flag on; setDGMode
   * with staticReg or staticRegModeOFF can clear it. The property defaults to false when absent.
   */
  public static void setStaticRegMode(PageInfo pageinfo)
  {
    staticRegMode = (staticRegMode || ((ConfigManager.getInstance(pageinfo.getServletContext())).getBooleanProperty("oracle.sysman.db.dg.staticRegMode",(new Boolean("false")))));
  }

  public static boolean getStaticRegMode()
  {
    return staticRegMode;
  }

  /**
   * Maps a mode name to its flag; null and unknown names give false. The names differ from those
   * setDGMode takes: devMode is read as "DGDevMode" but set through "DGDevModeON" and
   * "DGDevModeOFF", and demo mode has no name here at all.
   */
  public static boolean getDGMode(String mode)
  {
    if (mode == null)
      return false;

    if (mode.equals("9i"))
      return dg9iMode;

    if (mode.equals("RAC"))
      return dgRACMode;

    if (mode.equals("DGDevMode"))
      return devMode;

    if (mode.equals("DGTestMode"))
      return dgTestMode;

    // Static registration mode
    if (mode.equals("staticReg"))
      return staticRegMode;

    if (mode.equals("DGDebugMode"))
      return debugMode;

    if (mode.equals("TestJobMode"))
      return testJobMode;

    return false;
  }

  /**
   * Each known name changes one flag. The ON and OFF names ignore val, while "9i", "RAC" and
   * "staticReg" copy it. Every if is tested, but the names are distinct, so at most one applies;
   * unknown names change nothing.
   */
  public static void setDGMode(String mode, boolean val)
  {
    if (mode == null)
      return;

    if (mode.equals("9i"))
      dg9iMode = val;

    if (mode.equals("RAC"))
      dgRACMode = val;

    if (mode.equals("DGDemoModeON"))
      dgDemoMode = true;

    if (mode.equals("DGDemoModeOFF"))
      dgDemoMode = false;

    if (mode.equals("DGDevModeON"))
      devMode = true;

    if (mode.equals("DGDevModeOFF"))
      devMode = false;

    if (mode.equals("DGTestModeON"))
      dgTestMode = true;

    if (mode.equals("DGTestModeOFF"))
      dgTestMode = false;

    // Static registration mode
    if (mode.equals("staticReg"))
      staticRegMode = val;

    if (mode.equals("staticRegModeON"))
      staticRegMode = true;

    if (mode.equals("staticRegModeOFF"))
      staticRegMode = false;

    if (mode.equals("DGDebugModeON"))
      debugMode = true;

    if (mode.equals("DGDebugModeOFF"))
      debugMode = false;

    if (mode.equals("TestJobModeON"))
      testJobMode = true;

    if (mode.equals("TestJobModeOFF"))
      testJobMode = false;
  }

  public static void dumpDGModes()
  {
    if (logger.isInfoEnabled())
      logger.info("DumpDGModes: 9i=" + dg9iMode + ", STATIC=" + staticRegMode +
                   ", RAC=" + dgRACMode + ", DEMO=" + dgDemoMode +
                   ", DEV=" + devMode + ", TEST=" + dgTestMode +
                   ", DEBUG=" + debugMode);
  }

  /**
   * Dev mode maps to debug level "2"; otherwise "0".
   */
  public static String getDebugLevel()
  {
    if (devMode)
      return "2";
    return "0";
  }

  /*
   * Replaces each %s in stmt with the next element of subs.
   */
  public static String doSubs(Vector subs, String stmt)
  {
    // A null subs returns stmt unchanged. Otherwise each %s is replaced by the next element in
    // order; markers beyond the list are removed rather than left in place, and extra elements are
    // ignored. Example: subs [a] and "x=%s,y=%s" give "x=a,y=".
    String sqlStatement = new String(stmt);
    if (subs != null)
    {
      StringBuffer newStr = new StringBuffer();
      String out = new String("");
      int startPos = 0;
      int subPos = sqlStatement.indexOf("%s",startPos);
      int whichSub = 0;

      while (subPos != -1)
      {
        newStr.append(sqlStatement.substring(startPos,subPos));
        if (whichSub < subs.size())
          newStr.append((String)subs.get(whichSub));
        // Searching resumes after the marker in the original text, so a substituted value that
        // itself contains %s is not expanded again.
        startPos = subPos + 2;
        subPos = sqlStatement.indexOf("%s",startPos);
        whichSub++;
      }
      newStr.append(sqlStatement.substring(startPos));
      sqlStatement=newStr.toString();
    }
    return sqlStatement;
  }

  /**
   * Prefixes the SID with a random number from 0 to 98 and an underscore, then cuts the result to
   * 8 characters, so each call can give a different name. Example: number 7 and SID ORCLDB1 give
   * "7_ORCLDB1", cut to "7_ORCLDB".
   */
  public static String generateLockNameSpace(String sid)
  {
    int count = (int)(Math.random()*99.0);
    String lns =  Integer.toString(count) + "_" + sid;
    if(lns.length() > 8)
      lns = lns.substring(0,8);
    return lns;
  }

  /*
   * Check whether the given target is the site described by info.
   */
  public static boolean targetMatch(String target, String type,
                                     StandbyTargetInfo info, PageInfo pageInfo,
                                     ResourceBundle bundle)
                                     throws SQLException
  {
    // Builds a temporary DBInfo holding one instance with the SID and host from info, flagged as
    // RAC for the rac_database type, and matches it against the repository's discovery info for
    // target.
    DBInfo dbinfo = new DBInfo(bundle);
    if(type.equals("rac_database"))
      dbinfo.setRAC(true);

    InstanceInfo instinfo = new InstanceInfo();
    instinfo.setSid(info.SID);
    instinfo.setHostName(info.hostName);
    dbinfo.addInstance(instinfo);
    return targetMatch(target,dbinfo,pageInfo);
   }

  /**
   * Same as the four-argument form without a connection, so the repository connection comes from
   * pageInfo.
   */
  public static boolean targetMatch(String target, DBInfo dbInfo, PageInfo pageInfo) throws SQLException
  {
    return targetMatch(target, dbInfo, pageInfo, null);
  }

  /**
   * Looks up repository discovery info for target under dbInfo's target type, through conn when
   * given or the page's repository connection otherwise, and compares it with dbInfo. For RAC a
   * second lookup as oracle_database lets a target registered as a single instance match too.
   * Without conn and pageInfo nothing is looked up and the result is false.
   */
  public static boolean targetMatch(String target, DBInfo dbInfo, PageInfo pageInfo, OracleConnection conn) throws SQLException
  {
    boolean targetMatch = false;
    StandbyTargetInfo currinfo = null;

    // Try it with the target type of dbInfo.
    if (conn == null)
    {
      // dbInfo is used below without a null test, so callers must pass a non-null dbInfo.
      if (pageInfo != null && dbInfo != null)
        currinfo = StandbyTargetService.getDBTargetInfo(StandbyUtil.getRepConnection(pageInfo),target,dbInfo.getTargetType());
    }
    else
      currinfo = StandbyTargetService.getDBTargetInfo(conn,target,dbInfo.getTargetType());

    if (currinfo != null)
      targetMatch = targetMatch(currinfo, dbInfo);

    // For RAC, try it again as oracle_database.
    if (!targetMatch && dbInfo.isRAC())
    {
      if (conn == null)
      {
        if (pageInfo != null)
          currinfo = StandbyTargetService.getDBTargetInfo(StandbyUtil.getRepConnection(pageInfo),target,"oracle_database");
      }
      else
        currinfo = StandbyTargetService.getDBTargetInfo(conn,target,"oracle_database");

      if (currinfo != null)
        targetMatch = targetMatch(currinfo, dbInfo);
    }

    // Logged when the last lookup found nothing; after a RAC retry this reflects the retry, even
    // if the first lookup had found info.
    if (currinfo == null)
      logger.error ("StandbyUtil:targetMatch() Cannot get discovery info for target " + target);

    return targetMatch;
  }

  /*
   * targetMatch - does the main work.
   */
  public static boolean targetMatch(StandbyTargetInfo currinfo,
                                      DBInfo info)
  {
    // All six values must be present, or the result is false with an error logged.
    if (currinfo == null || info == null || currinfo.SID == null || currinfo.hostName == null || info.getSid() == null || info.getHostName() == null)
    {
      logger.error("StandbyUtil:targetMatch(): null target info");
      return false;
    }

    boolean sidmatch = false;

    if (logger.isInfoEnabled())
    {
      logger.info("StandbyUtil.targetMatch: discovered target sid: "+currinfo.SID);
      logger.info("StandbyUtil.targetMatch:              site sid: "+info.getSid());
      logger.info("StandbyUtil.targetMatch: discovered target host: "+currinfo.hostName);
      logger.info("StandbyUtil.targetMatch:              site host: "+info.getHostName());
    }

    // RAC: every instance of info is tried for a SID and host match; if none matches, the broker
    // name is compared with the discovered DB unique name, ignoring case.
    if (info.isRAC())
    {
      Vector instlist = info.getInstanceList();

      for (int i=0; i < instlist.size(); i++)
      {
	InstanceInfo instinfo = (InstanceInfo)instlist.elementAt(i);
	if (instinfo.getSid() == null || instinfo.getHostName() == null)
	{
	  logger.error("StandbyUtil:targetMatch(): null target info");
	  continue;
	}

	// When the discovered OS is Windows the SIDs compare ignoring case; otherwise exactly.
	if(isArchNT(currinfo.OS))
	  sidmatch = currinfo.SID.equalsIgnoreCase(instinfo.getSid());
	else
	  sidmatch = currinfo.SID.equals(instinfo.getSid());

	// When only one of the two host names carries a domain, that one is cut at its first dot so a
	// short name and a full name can match; a site name with a domain against a short target name
	// compares the two short forms.
	String sitehost = instinfo.getHostName();
	String targethost =  currinfo.hostName;

        // compare host with and without domain
	if((sitehost.indexOf(".")!=-1) && (targethost.indexOf(".")==-1))
	{
	  sitehost = sitehost.substring(0,sitehost.indexOf("."));
	  if (logger.isInfoEnabled())
	    logger.info("StandbyUtil.targetMatch: shortened site host: "+sitehost);
	}
	else if((sitehost.indexOf(".")==-1) && (targethost.indexOf(".")!=-1))
	{
	  targethost = targethost.substring(0,targethost.indexOf("."));
	  if (logger.isInfoEnabled())
	    logger.info("StandbyUtil.targetMatch: shortened target host: "+targethost);
	}
	// If plain names differ, isSameHost may still match them, including through a DNS lookup.
	if((targethost.equalsIgnoreCase(sitehost) || isSameHost(targethost, sitehost)) && sidmatch)
	  return true;
      }

      // Reached only when no instance matched; the unique-name comparison below decides the
      // result.
      if (logger.isInfoEnabled())
        logger.info("StandbyUtil.targetMatch: site db_unqiue_name: "+info.getBrokerName());

      if (logger.isInfoEnabled())
        logger.info("StandbyUtil.targetMatch: target db_unqiue_name: "+currinfo.DBUniqueName);

      // Check if the db_unique names match
      if(!checkEmpty(info.getBrokerName()) &&
          !checkEmpty(currinfo.DBUniqueName) &&
          info.getBrokerName().toUpperCase().equals(currinfo.DBUniqueName.toUpperCase()))
      {
	if (logger.isInfoEnabled())
          logger.info("StandbyUtil.targetMatch: got match for db_unique_name");
        return true;
      }
      else
        return false;

    }
    else
    {
      // Single instance: the same SID, host and unique-name rules as the RAC branch, applied to
      // info's own SID and host.
      if(isArchNT(currinfo.OS))
	sidmatch = currinfo.SID.equalsIgnoreCase(info.getSid());
      else
        sidmatch = currinfo.SID.equals(info.getSid());

       String sitehost = info.getHostName();
       String targethost =  currinfo.hostName;

      // compare host with and without domain name
      if((sitehost.indexOf(".")!=-1) && (targethost.indexOf(".")==-1))
       {
          sitehost = sitehost.substring(0,sitehost.indexOf("."));
	  if (logger.isInfoEnabled())
            logger.info("StandbyUtil.targetMatch: shortened site host: "+sitehost);
	}
	else if((sitehost.indexOf(".")==-1) && (targethost.indexOf(".")!=-1))
	{
          targethost = targethost.substring(0,targethost.indexOf("."));
	  if (logger.isInfoEnabled())
            logger.info("StandbyUtil.targetMatch: shortened target host: "+targethost);
	}

	if((targethost.equalsIgnoreCase(sitehost) || isSameHost(targethost, sitehost)) && sidmatch)
	   return true;
	else
	{
          if (logger.isInfoEnabled())
            logger.info("StandbyUtil.targetMatch: site db_unqiue_name: "+info.getBrokerName());

          if (logger.isInfoEnabled())
            logger.info("StandbyUtil.targetMatch: target db_unqiue_name: "+currinfo.DBUniqueName);

          // Check if the db_unique names match
	  if (!checkEmpty(info.getBrokerName()) &&
	       !checkEmpty(currinfo.DBUniqueName) &&
	       info.getBrokerName().toUpperCase().equals(currinfo.DBUniqueName.toUpperCase()))
	  {
	    if (logger.isInfoEnabled())
	     logger.info("StandbyUtil.targetMatch: got match for db_unique_name");
	    return true;
	  }
	  else
	    return false;
	}
    }
  }

  /**
   * Runs a small Perl script on the target's host through DBVerify.remoteOp; the script walks PATH
   * looking for an executable rsync. Only Unix targets are checked: null arguments or a non-Unix
   * OS give false, and any exception is logged and gives false. The answer is read from the output
   * text, not the exit value.
   */
  public static boolean checkRsync(Connection repConn, String targetName, String targetType, EMCredentialReference hostCredRef)
  {
    String rSyncChkPl =
      "my $tool_name = \"rsync\"; \n"+
      "my $tool_path = \"\"; \n"+
      "my $retVal = 0; \n"+
      "for my $path (split /:/, $ENV{PATH}){ \n"+
      "     if (-f \"$path/$tool_name\" && -x _ ){ \n"+
      "         print \"$tool_name found in $path \n\"; \n"+
      "         $tool_path = \"$path/$tool_name\"; \n"+
      "         $retVal = 1; \n"+
      "         last; \n"+
      "     } \n"+
      " } \n"+
      "die \"No $tool_name command available \n \" unless ( $tool_path ); \n"+
      "print \"$retVal\"; \n"+
      "`$exit`; \n";

    int exitVal = 0;
    boolean nullVals = (( repConn == null) ||
                        ( targetName == null ) ||
                        ( targetType == null ) ||
                        (hostCredRef == null ));

    try
    {
      boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, targetName, targetType);
      if( nullVals || !isUnix)
      {
        return false;
      }

      String command = "%perlbin%/perl";
      RemoteOperationResult result = DBVerify.remoteOp(targetName, targetType, hostCredRef, command, null, rSyncChkPl, true, null);
      exitVal = result.getExitVal();

      logger.debug("Check Rsync remote operation exited with value: "+exitVal);
      logger.debug("Result Output of perl to check RSync: " + result.getOutput());

      // The script prints "rsync found in" and the directory only when it finds the tool;
      // otherwise it dies without that text.
      if(!result.getOutput().contains("rsync found"))
      {
        return false;
      }
      return true;
    }
    catch(Exception e)
    {
      logger.error("StandbyUtil: checkRsync: Exception ", e);
      return false;
    }
  }

  /**
   * Cuts the domain off whichever single name has one, then compares ignoring case; unlike
   * isSameHost no DNS lookup is made. Example: "h1.dom" and "H1" match. Two names that both carry
   * domains are compared in full.
   */
  public static boolean hostMatch(String host1, String host2)
  {
    if((host1.indexOf(".")!=-1) && (host2.indexOf(".")==-1))
    {
      host1 =  host1.substring(0,host1.indexOf("."));
      if (logger.isInfoEnabled())
      logger.info("StandbyUtil.hostMatch: shortened host: "+host1);
    }
    else if((host1.indexOf(".")==-1) && (host2.indexOf(".")!=-1))
    {
      host2 = host2.substring(0,host2.indexOf("."));
      if (logger.isInfoEnabled())
     logger.info("StandbyUtil.hostMatch: shortened host: "+host2);
    }
    if (host1.equalsIgnoreCase(host2))
    {
      return true;
    }
    else
    {
    return false;
    }
  }

  /**
   * True only for the exact lowercase standby type "physical"; getStandbyType must not be null.
   */
  public static boolean isPhysical(DBInfo site)
  {
    return site.getStandbyType().equals("physical");
  }

  /**
   * Reads cached credentials for target and type from the HTTP session, which getSession(true)
   * creates if needed.
   */
  public static String[] getCredentials(PageInfo pageInfo, String target,
                                 String type)
  {
    return DBCredentialsManager.getCredentials(
                     pageInfo.getServletRequest().getSession(true),
                     target,type);
  }

  /**
   * Uses the repository connection of the page's request.
   */
  public static String getConnectString(PageInfo pageInfo, DBInfo dbInfo) throws SQLException, VxxStandbyException
  {
    return getConnectString(getRepConnection(pageInfo),dbInfo);
  }

  /**
   * Order of resolution: the preferred connect string from TargetUtils; then, for a RAC database
   * while RAC mode is off, the cluster TNS address; otherwise the discovered TNSAddress unchanged.
   * Missing discovery info gives null.
   */
  public static String getConnectString(OracleConnection repsess, DBInfo dbInfo) throws SQLException, VxxStandbyException
  {
    String connstring = null;
    StandbyTargetInfo targetInfo = dbInfo.getDBTargetInfo(repsess);

    if (targetInfo != null)
    {
      connstring = TargetUtils.getPreferredConnectString(targetInfo.getTargetName(), targetInfo.getTargetType(), repsess);
    }

    // With getDGMode("RAC") true the cluster address is skipped and the plain TNS address is used.
    if ((connstring == null) && (targetInfo != null) && dbInfo.isRAC() && !getDGMode("RAC"))
    {
      connstring = RacTargetUtil.getRacTNSAddress(repsess, targetInfo.getTargetName(), "rac_database");
      return connstring;
    }

    if ((connstring == null) && (targetInfo != null))
    {
      connstring = getConnectString(targetInfo.TNSAddress);
      if (connstring == null)
        logger.error("StandbyUtil:getConnectString: no host:port:sid found in connect string.");
    }

    return connstring;
  }

  /**
   * Returns its argument unchanged, so the null check after the call only fires when TNSAddress
   * itself is null.
   */
  public static String getConnectString(String tnsaddr)
  {
    return tnsaddr;
  }

  /**
   * Each destination must be host:port:sid with exactly three colon-separated parts. Hosts compare
   * through hostMatch, port and SID ignoring case. Example: "h1.dom:1600:orcl" matches
   * "H1:1600:ORCL"; "h1:1600" fails the format test.
   */
  public static boolean compareDestinations(String dest1, String dest2)
  {
    StringTokenizer dest1_t = new StringTokenizer(dest1,":");
    StringTokenizer dest2_t = new StringTokenizer(dest2,":");

    if (!(dest1_t.countTokens() == 3 && dest2_t.countTokens() == 3))
    {
      if (logger.isInfoEnabled())
        logger.info("StandbyUtil.compareDestinations: invalid destinations : " +
        dest1 + " " + dest2);
      return false;
    }

    String host1 = dest1_t.nextToken();
    String host2 = dest2_t.nextToken();
    if (!StandbyUtil.hostMatch(host1,host2))
      return false;

    String port1 = dest1_t.nextToken();
    String port2 = dest2_t.nextToken();
    if (!port1.equalsIgnoreCase(port2))
      return false;

    String sid1 = dest1_t.nextToken();
    String sid2 = dest2_t.nextToken();
    if (!sid1.equalsIgnoreCase(sid2))
      return false;

    return true;
  }

  /**
   * formDescriptor turns host:port/service into a full descriptor; other strings pass through
   * unchanged.
   */
  public static EMConnection connectDB(String service, String username,
                                        String password, String role) throws SQLException
  {
    return DBJobObject.createConnection(formDescriptor(service),
                                        username, password, role);
  }

  /**
   * An empty name or type leaves connstring null, which makes the next overload fall back to the
   * connect string in creds[3].
   */
  public static EMConnection connectDB(String targetName, String targetType,
                                        OracleConnection repConn, String[] creds) throws SQLException
  {
    String connstring = null;

    if(!checkEmpty(targetName) && !checkEmpty(targetType)){
      connstring = TargetUtils.getPreferredConnectString(targetName, targetType, repConn);
    }

    return connectDB(connstring, creds);
  }

  /**
   * creds holds user, password and role at 0 to 2, with an optional connect string at 3. No
   * connstring and fewer than four entries gives null rather than an exception.
   */
  public static EMConnection connectDB(String connstring, String[] creds) throws SQLException
  {
    if (connstring == null || connstring.isEmpty()){
      if(creds.length <= 3){
        return null;
      }

      return connectDB(creds[3], creds[0], creds[1], creds[2]);
    }

    return DBJobObject.createConnection(connstring,
                                        creds[0], creds[1], creds[2]);
  }


  /**
   * Needs the connect string at creds[3]; a shorter array gives null.
   */
  public static EMConnection connectDB(String[] creds) throws SQLException
  {
    if(creds.length <= 3){
      return null;
    }

    return connectDB(creds[3], creds[0], creds[1], creds[2]);
  }


  /*
   * getRepConnection - get repository connection
   */

  public static OracleConnection getRepConnection(PageInfo pageinfo) throws SQLException
  {
    // Returns null when no ConnectionService is registered in the servlet context; otherwise
    // whatever connection the service hands out for this request.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
                                     pageinfo.getServletContext(),
                                     ConnectionService.class.getName());

    if (connSrv == null)
      return null;
    else
      return (OracleConnection)connSrv.getConnection(pageinfo.getServletRequest());
  }

  /**
   * Same lookup, but asks the service for getPrivateConnection for the request instead of
   * getConnection.
   */
  public static OracleConnection getPrivateRepConnection(PageInfo pageinfo) throws SQLException
  {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
                                     pageinfo.getServletContext(),
                                     ConnectionService.class.getName());

    if (connSrv == null)
      return null;
    else
      return (OracleConnection)connSrv.getPrivateConnection(pageinfo.getServletRequest());
  }

  /**
   * Servlet-context form without a request; a null context or a missing service gives null.
   */
  public static OracleConnection getPrivateRepConnection(ServletContext ctx) throws SQLException
  {
    if (ctx == null)
      return null;

    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(ctx,
                                     ConnectionService.class.getName());

    if (connSrv == null)
      return null;
    else
      return (OracleConnection)connSrv.getPrivateConnection();
  }

  /**
   * True when the bean's target matches the configuration's primary through targetMatch, using the
   * bean's normal repository connection. A missing bean or primary gives false, and a SQLException
   * is logged at info and also gives false.
   */
  public static boolean isConnectedToPrimary(ConfigBean bean)
  {
    if (bean == null)
      return false;

    DBInfo primary = (bean.getConfig()).getPrimary();
    if (primary == null)
      return false;

    try
    {
      return targetMatch(bean.getTargetName(), primary,
                        bean.getPageInfo(), bean.getNormalRepConn());
    }
    catch(SQLException e)
    {
      if (logger.isInfoEnabled())
        logger.info("StandbyUtil.isConnectedToPrimary: SQLException "+
                                                     e.getMessage());
      return false;
    }
  }

  public static String getOracleErrorFromString(String oerr)
  {
    if (oerr == null)
      return "";

    // Returns the text from "ORA-" up to the first ':' after it. Example: "ORA-16778: redo"
    // gives "ORA-16778". If no ':' follows it, the result is "".
    int start = oerr.indexOf("ORA-");
    if (start != -1)
    {
      // The ':' is searched for from "ORA-" onward, so a ':' before "ORA-" is ignored.
      int end = oerr.indexOf(":", start);
      if (end != -1)
        return oerr.substring(start,end);
    }

    return "";
  }

  /**
   * Formats the current time with LONG date and time styles for locale and inserts it as {0} of
   * PAGE_REFRESHED.
   */
  public static String getPageRefreshTS(ResourceBundle bundle, Locale locale)
  {
    DateFormat dateFormat = DateFormat.getDateTimeInstance(
    DateFormat.LONG, DateFormat.LONG, locale);
    Object[] args = new Object[1];
    args[0] = dateFormat.format(new Date());
    return MessageFormat.format(bundle.getString("PAGE_REFRESHED"),args);
  }

  /**
   * Fills TITLE_WITH_USER from the SDK bundle in the JVM default locale, not the request's, with
   * the logged-in user as {0} and msg as {1}.
   */
  public static String formatOEMTitle(HttpServletRequest request, String msg)
  {
    Object[] args = new Object[2];
    args[0] = LoginUtil.getUserName(request);
    args[1] = msg;
    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                            Locale.getDefault()).
                                            getString("TITLE_WITH_USER"),args);
  }

  /**
   * Uses the exception's own error table when it carries one; otherwise builds a single entry
   * keyed by the localized ERROR text. cleanUpErrors then turns a lone entry into a title and main
   * text pair before it is stored as the errors attribute.
   */
  public static void processException(PageInfo pageInfo,
                               Exception e, ResourceBundle bundle)
  {
    Hashtable errors;
    if (e instanceof VxxStandbyException && ((VxxStandbyException)e).errors != null)
      errors = ((VxxStandbyException)e).errors;
    else
    {
      errors = new Hashtable();
      errors.put(bundle.getString("ERROR"),mapError(e,bundle));
    }

    HttpServletRequest request   = pageInfo.getServletRequest();
    request.setAttribute("errors", StandbyUtil.cleanUpErrors(errors,bundle));
  }
    
    /**
     * A message-less exception contributes its stack trace instead, which is also logged at error
     * level; the entry is stored under index.
     */
    public static Hashtable getErrors(String index, Exception e) {
        Hashtable errors;
        
        if ((e instanceof VxxStandbyException) &&
            (((VxxStandbyException)e).errors != null)) {
            errors = ((VxxStandbyException)e).errors;
        }
        else {
            errors = new Hashtable();
            
            String msg = e.getMessage();
            if (msg == null) {
                StringWriter stack = new StringWriter(1000);
                e.printStackTrace(new PrintWriter(stack));
                msg = stack.toString();
                // Log the stack trace
                logger.error(stack.toString());
            }
            
            errors.put(index, msg);
        }
        
        return errors;
    }
    
    /**
     * Logs each parameter name followed by each of its values, only when info logging is on.
     */
    public static void printPropertiesFromRequest(HttpServletRequest request) {
        if(logger.isInfoEnabled() ) {
            Enumeration theEnum = request.getParameterNames();
            
            while (theEnum.hasMoreElements()) {
                String paramName = (String) theEnum.nextElement();
                logger.info("paramName="+paramName);
                String paramValue[] = request.getParameterValues(paramName);
                
                for (int i=0; i < paramValue.length; i++) {
                    logger.info("paramValue="+paramValue[i]);
                }
            }
        }
    }
    
    
    public static void checkParam(Object param, String error) throws VxxStandbyException {
        if (param == null) {
            throw new VxxStandbyException(error);
        }
    }
    
    /**
     * BeanUtils copies request parameters onto the bean and records conversion problems in the
     * table; any recorded entry makes this throw with the whole table.
     */
    public static void setPropertiesFromRequest(Object bean,
                                                HttpServletRequest request
                                                ) throws VxxStandbyException {
        Hashtable errors = new Hashtable();
        
        BeanUtils.setPropertiesFromRequest(bean,request,errors);
        if ((errors != null) && !errors.isEmpty()) {
            throw new VxxStandbyException(errors);
        }
    }
    
    
    public static void checkErrors(Hashtable errors) throws VxxStandbyException {
        if ((errors != null) && !errors.isEmpty()) {
            throw new VxxStandbyException(errors);
        }
    }
    
    
    /**
     * A null or empty table sets nothing; warning selects the "warnings" attribute, otherwise
     * "infos".
     */
    public static void checkHash(Hashtable hash, HttpServletRequest request,
                                 boolean warning) {
        
        if ((hash != null) && !hash.isEmpty()) {
            if (warning) {
                request.setAttribute("warnings", hash);
            }
            else {
                request.setAttribute("infos", hash);
            }
        }
    }
    
    
    /**
     *
     * @param warning is a Hashtable or String
     * @return null if warning is empty, otherwise, the next page name to go to
     */
    public static String setWarning(HttpServletRequest request, Object warning) {
        // A Hashtable is stored as it is; any other object becomes the main text under the WARNING
        // title. Null or an empty table returns null and sets nothing. Otherwise the createWarning
        // help topic is set and its page name returned for the caller to forward to.
        if(warning == null) return null;
        
        if (warning instanceof Hashtable) {
            if (((Hashtable)warning).isEmpty()) return null;
            checkHash((Hashtable)warning, request, true);
        }
        else {
            ResourceBundle bundle = NLSUtil.getBundle(DGMsg.class.getName(), request);
            Hashtable newhash = new Hashtable();
            newhash.put("titleText", getMessage("WARNING",bundle));
            newhash.put("mainText", warning);
            request.setAttribute("warnings", newhash);
        }
        
        return mapHelpPage(request, "database/dataguard/createWarning");
    }

    
    /**
     * Like setWarning but for information: a Hashtable is stored as "infos", while any other
     * object is wrapped under the INFORMATION title and stored as the "errors" attribute. No page
     * name is returned.
     */
    public static void setInfo(HttpServletRequest request, Object info) {
        if(info == null) return;
        
        if (info instanceof Hashtable) {
            if (((Hashtable)info).isEmpty()) return;
            checkHash((Hashtable)info, request, false);
        }
        else {
            ResourceBundle bundle = NLSUtil.getBundle(DGMsg.class.getName(), request);
            Hashtable newhash = new Hashtable();
            newhash.put("titleText", getMessage("INFORMATION",bundle));
            newhash.put("mainText", info);
            request.setAttribute("errors", newhash);
        }
    }

    
    /**
     * Clean up general errors
     * @param errors the errors list
     * @param bundle with NLS message and general error text
     * @return one general error if the original errors only contain one
     */
    public static Hashtable cleanUpErrors(Hashtable errors, ResourceBundle bundle) {
        // Only a table with exactly one entry is rewritten. If that key is neither mainText nor
        // titleText, the result is a new table with the ERROR title and that entry's value as the
        // main text; all other tables come back unchanged.
        if ((errors != null) && !errors.isEmpty() && (errors.size() == 1)) {
            Enumeration theEnum    = errors.keys();
            String      error      = null;
            String      key;
            
            // The loop condition also assigns key. A single entry keyed mainText or titleText
            // leaves error null, and the table is returned as it was.
            while (theEnum.hasMoreElements() &&
                (key = (String)theEnum.nextElement()) != null) {
                if (!key.equals("mainText") && !key.equals("titleText")) {
                    error = (String)errors.get(key);
                    break;
                }
            }
            
            if (error == null) return errors;
            else {
                Hashtable newerr = new Hashtable();
                newerr.put("titleText", bundle.getString("ERROR"));
                newerr.put("mainText", error);
                return newerr;
            }
        }
        
        return errors;
    }
    
    /**
     * Cuts after the last '/', '\' or ']' so Unix, Windows and bracketed directory forms all work;
     * with no separator the whole path is returned. Example: "/a/b/x.dbf" gives "x.dbf".
     */
    public static String  getFileNameFromPath(String path) {
        
        int slash   = path.lastIndexOf((int)'/');
        int backslash   = path.lastIndexOf((int)'\\');
        int bracket   = path.lastIndexOf((int)']');
        int index       = Math.max(Math.max(slash, backslash), bracket);
        return path.substring(index+1);
    }
    
    /**
     * Same separator rule as getFileNameFromPath; -1 when none of the three characters occurs.
     */
    public static int findLastSeparator(String path) {
        
        int slash   = path.lastIndexOf((int)'/');
        int backslash   = path.lastIndexOf((int)'\\');
        int bracket   = path.lastIndexOf((int)']');
        return Math.max(Math.max(slash, backslash), bracket);
    }
    
    
    /**
     *
     * @param sess The EM connection
     * @param sql query statement to execute
     * @param cols Number of columns to retrieve.
     * @return array contains elements of one record.
     */
    public static String[] executeQuery(EMConnection sess, String sql,
                                        int cols) throws SQLException {
        // Returns only the first row; an empty result makes get(0) throw
        // IndexOutOfBoundsException, so callers must expect a row.
        List result = sess.executeQuery(sql, cols);
        return (String[])result.get(0);
    }

    /**
     * Runs one statement without binds; the connection stays open for the caller.
     */
    public static void executeStatement(Connection connection, String sql) throws SQLException{
        PreparedStatement stmt = null;
        try {
            stmt = connection.prepareStatement(sql);
            stmt.execute();
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     *
     * @param sess The EM connection
     * @param sql query statement to execute
     * @return array contains elements of one column of all records in this query.
     */
    public static String[] executeQuery(EMConnection sess, String sql) throws SQLException {
        // Asks for one column per row and flattens the result: the first value of row i goes to
        // ret[i]; no rows give an empty array.
        List result = sess.executeQuery(sql, 1);
        String[] ret = new String[result.size()];
        
        for (int i = 0; i < result.size(); i++) {
            ret[i] = ((String[])result.get(i))[0];
        }
        
        return ret;
    }
    
    /**
     *
     * @param sess The EM connection
     * @param sql query statement to execute
     * @param cols Number of columns to retrieve.
     * @return two dimensional array of String,
     * 1st index of the array is the row, second index is the column.
     */
    public static String[][] executeMultiColQuery(EMConnection sess, String sql,
                                                  int cols) throws SQLException {
        // Each row array from the connection replaces the preallocated one, so a row's length is
        // whatever executeQuery returned for it.
        List result = sess.executeQuery(sql, cols);
        String[][] ret = new String[result.size()][cols];
        
        for (int i = 0; i < result.size(); i++) {
            ret[i] = (String[])result.get(i);
        }
        
        return ret;
    }
    
    /**
     * Get IP address for a host
     * @param hostname host name
     * @return IP address
     */
    public static String getIPAddr(String hostname) {
        // Trims and lowercases before resolving; an unresolvable name gives null. An IP literal is
        // returned as given, since InetAddress does not look those up.
        if (hostname == null) return null;
        
        hostname = hostname.trim().toLowerCase();
        
        try {
            return InetAddress.getByName(hostname).getHostAddress();
        }
        catch (UnknownHostException e) {
            if (logger.isDebugEnabled()) {
                logger.debug("StandbyUtil.getIPAddr: unknown host exception for " +
                    hostname
                    );
            }
            return null;
        }
    }
    /**
     * Everything before the last '/', '\' or ']'; the path itself when there is none. Example:
     * "/a/b/c.ctl" gives "/a/b".
     */
    public static String  getPathNameFromPath(String path) {
        if (logger.isInfoEnabled() ) {
            logger.info("\tchecking path = "+path );
        }
        int slash   = path.lastIndexOf((int)'/');
        int backslash   = path.lastIndexOf((int)'\\');
        int bracket   = path.lastIndexOf((int)']');
        int index       = Math.max(Math.max(slash, backslash), bracket);
        if (index == -1)
            return path;
        return path.substring(0,index);
    }
    
    
    /**
     * Strips one trailing '/' or '\' only: "a//" becomes "a/". A trailing ']' is left in place.
     */
    public static String rmTerminator(String path) {
        if (path == null) return null;
        if (path.equals("")) return "";
        
        int slash = -1;
        int backslash = -1;
        
        slash   = path.lastIndexOf((int)'/');
        backslash   = path.lastIndexOf((int)'\\');
        
        if (slash == (path.length() - 1)) {
            path = path.substring(0, slash);
        }
        else if (backslash == (path.length() - 1)) {
            path = path.substring(0, backslash);
        }
        
        return path;
    }
    
    /**
     * If the last separator is already the final character, tf is returned as it is. Otherwise
     * every kind of separator that occurs anywhere in tf is appended, in the order '/', '\', ']'.
     * Example: "/a/oh" gives "/a/oh/". A string with no separator comes back unchanged.
     */
    public static String addTerminator(String tf) {
        int slash   = tf.lastIndexOf((int)'/');
        int backslash   = tf.lastIndexOf((int)'\\');
        int bracket   = tf.lastIndexOf((int)']');
        int index       = Math.max(Math.max(slash, backslash), bracket);
        if (index == (tf.length() - 1))
            return tf;
        StringBuffer path = new StringBuffer(tf);
        
        index = tf.indexOf((int)'/');
        if (index != -1) path.append("/");
        
        index = tf.indexOf((int)'\\');
        if (index != -1) path.append("\\");
        
        index = tf.indexOf((int)']');
        if (index != -1) path.append("]");
        
        return path.toString();
    }
    
    /**
     * Appends '/' whenever addTerminator changed nothing. Example: "oh" has no separator and
     * becomes "oh/".
     */
    public static String addTerminatorDefault(String tf) {
        String ret = addTerminator(tf);
        if (ret.equals(tf)) {
            StringBuffer path = new StringBuffer(tf);
            path.append("/");
            return path.toString();
        }
        else {
            return ret;
        }
    }
     
    /**
     * Prefixes buildURL's result with the servlet context path; the overloads below add one or two
     * parameters the same way.
     */
    public static String buildRedirectURL(HttpServletRequest request,
                                          String eventName) {
        return buildRedirectURL(request, eventName, null, null);
    }
    
    public static String buildRedirectURL(HttpServletRequest request,
                                          String eventName, String param1Name,
                                          String param1Value) {
        return request.getContextPath()+
            buildURL(request, eventName, param1Name, param1Value);
    }
    
    public static String buildRedirectURL(HttpServletRequest request,
                                          String eventName, String param1Name,
                                          String param1Value, String param2Name,
                                          String param2Value) {
        return request.getContextPath()+
            buildURL(request, eventName, param1Name, param1Value,
            param2Name, param2Value);
    }
    
    public static String buildURL(HttpServletRequest request, String eventName) {
        return buildURL(request, eventName, null, null);
    }
    
    public static String buildURL(HttpServletRequest request, String eventName,
                                  String param1Name,
                                  String param1Value) {
        return buildURL(request, eventName, param1Name, param1Value, null, null);
    }
    
    /**
     * Starts from /console/database/dataguard with redirect=true and noADSPageRefresh=true, then
     * adds event and up to two name=value pairs, each value URL-encoded; a pair with a null name
     * or value is left out. ParamUtil finally appends the request's target and type parameters.
     */
    public static String buildURL(HttpServletRequest request, String eventName,
                                  String param1Name, String param1Value,
                                  String param2Name, String param2Value) {
        // The query string is already started by the redirect parameters
        boolean hasParams = true;
        StringBuffer urlBuf =
            new StringBuffer("/console/database/dataguard");
        
        urlBuf.append("?")
            .append("redirect").append("=").append("true")
            .append("&")
            .append("noADSPageRefresh").append("=").append("true");
        if (eventName != null) {
            urlBuf.append("&")
                .append("event").append("=").append(URLUtil.encode(eventName));
            hasParams = true;
        }

        
        if (param1Name != null && param1Value != null) {
            if (hasParams) {
                urlBuf.append("&");
            }
            else {
                urlBuf.append("?");
                hasParams = true;
            }
            
            urlBuf.append(param1Name).append("=").append(URLUtil.encode(param1Value));
        }
        
        if (param2Name != null && param2Value != null) {
            if (hasParams) {
                urlBuf.append("&");
            }
            else {
                urlBuf.append("?");
            }
            urlBuf.append(param2Name).append("=").append(URLUtil.encode(param2Value));
        }
        
        return ParamUtil.appendParams(urlBuf.toString(),
            "target,type", request);
    }
    
    /**
     * Mismatched array lengths give null. Pairs with a null name or value are skipped; the first
     * kept pair opens the query with '?', later ones use '&', so url must not already contain a
     * query string.
     */
    public static String buildGenericURL (HttpServletRequest request,
                                          String url, String params[], String values[]) {
        boolean hasParams = false;
        StringBuffer urlBuf = new StringBuffer(url);
        
        if (params.length != values.length) return null;
        
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            String val = values[i];
            if (param != null && val != null) {
                if (hasParams) {
                    urlBuf.append("&");
                }
                else {
                    urlBuf.append("?");
                    hasParams = true;
                }
                
                urlBuf.append(param).append("=").append(URLUtil.encode(val));
            }
        }
        
        return urlBuf.toString();
    }
     
    /**
     * Matches the localized NORMAL, ERROR and WARNING texts or the fixed words Success, Failure
     * and Warning, ignoring case; anything else gets the unknown icon. status must not be null.
     */
    public static String getStatusIcon(PageInfo     pageInfo,
                                       String       status,
                                       ResourceBundle bundle
                                       ) {
        
        if (status.equalsIgnoreCase(bundle.getString("NORMAL")) ||
            status.equalsIgnoreCase("Success")
            ) {
            return getImagePath(pageInfo, "images/okind_status.gif");
        }
        else if (status.equalsIgnoreCase(bundle.getString("ERROR")) ||
            status.equalsIgnoreCase("Failure")
            ) {
            return getImagePath(pageInfo, "images/criticalind_status.gif");
        }
        else if (status.equalsIgnoreCase(bundle.getString("WARNING")) ||
            status.equalsIgnoreCase("Warning")) {
            return getImagePath (pageInfo, "images/warning.gif");
        }
        
        return getImagePath(pageInfo, "images/unknown.gif");
    }

    /**
     * To form a canonical NET descriptor. Not really check the format of
     * the descriptor
     * @param   descriptor the descriptor to be formed.
     * @return              a canonical NET descriptor
     */
    public static String formDescriptor(String descriptor) {
        // Input like host:port/service becomes a full descriptor that asks for a dedicated server;
        // text without '/' is returned as it is. Example: "h1:1600/svc" gives host h1, port 1600
        // and service_name svc, with the protocol that DBJobObject.getProtocol reads from the
        // input. The part before '/' must contain both host and port.
        int index   = 0;
        
        if ((index = descriptor.indexOf("/")) == -1) {
            return descriptor;
        }
        
        String service  = descriptor.substring(index+1);
        StringTokenizer destTokenizer = new StringTokenizer(
            descriptor.substring(0, index),
            ":",
            false);
        
        if (destTokenizer.countTokens() == 0) {
            return descriptor;
        }
        
        String host = destTokenizer.nextToken();
        String port = destTokenizer.nextToken();
        String protocol = DBJobObject.getProtocol(descriptor);
        
        return "(description=" +
            "(address=" +
            "(host=" + host + ")" +
            "(protocol=" + protocol +") "+
            "(port=" + port + "))" +
            "(connect_data=" +
            "(service_name=" + service + ")" +
            "(server=" + "dedicated" + ")))";
    }
        
    /**
     * Stores the forward under "fwdRqd", the PAGE_FORWARD_ATTR name the page flow reads from the
     * request.
     */
    public static void setPageForward(PageInfo pageInfo, PageForward pageFwd) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("fwdRqd", pageFwd);
    }
    
    /**
     * Check if current role is SYSDBA (or SYSDG for 12c or higher)
     * @param conn	DB connection
     * @param bundle	resource bundle
     * @param is12cOrHigher	whether SYSDG is accepted as well
     * @throws VxxStandbyException if the role is not sufficient
     */
    public static void checkSysdbaRole(
        EMConnection conn,
        ResourceBundle bundle,
        boolean is12cOrHigher
        ) throws VxxStandbyException {
        // With 12c or later either SYSDG or SYSDBA passes, before that only SYSDBA; the role name
        // compares ignoring case, and failure throws the matching bundle message.
        if (is12cOrHigher) {
            if (!conn.getConnectingRole().equalsIgnoreCase("SYSDG")
                   && !conn.getConnectingRole().equalsIgnoreCase("SYSDBA") ) {
               throw new VxxStandbyException(
                                             bundle.getString("SYSDBA_OR_SYSDG_REQUIRED_ERROR") 
                                             );
            } 
         } else {
            if (!conn.getConnectingRole().equalsIgnoreCase("SYSDBA")) {
               throw new VxxStandbyException(
                                             bundle.getString("SYSDBA_REQUIRED_ERROR") 
                                             );
            }
         }
    }

    /**
     * Shorthand with an empty helper.
     */
    public static String mapHelpPage(HttpServletRequest request, String page) {
        return mapHelpPage(request, page, "");
    }
    /**
     * Maps a page path, plus a helper for pages shared by several flows, to a help topic and sets
     * it on the request; the page string comes back unchanged so callers can forward to it. Most
     * pages match exactly, the three edit pages by substring. Unknown pages keep the default data
     * guard topic and are logged at debug.
     */
    public static String mapHelpPage(HttpServletRequest request,
                                     String page, String helper) {
        String helpID = "oemdba_consens_data_guard_page";

// BEGIN HELP MAPPING
        if (page.equals("database/dataguard/dataguardConfig")) {
            helpID = "oemdba_consens_data_guard_page";
        }
        else if (page.equals("database/dataguard/dataguardPerf")) {
            helpID = "oemdba_consens_data_guard_performance_overview_page";
        }
        else if (page.equals("database/dataguard/dataguardPerfR2")) {
            helpID = "oemdba_consens_data_guard_performance_overview_10g_page";            
        }
        else if (page.equals("database/dataguard/dataguardConfirm")) {
            helpID = "oemdba_consens_data_guard_page";
        }
        else if (page.equals("database/dataguard/removeObject")) {
            if (helper.equals("removeConfig")) {
                helpID = "oemdba_consens_data_guard_remove_configuration_confirmation_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_remove_database_confirmation_page";
            }
        }
        else if (page.indexOf("database/dataguard/editDatabase") != -1) {
            helpID = "oemdba_consens_standby_database_general_page";
        }
        else if (page.indexOf("database/dataguard/editStandbyProps") != -1) {
            helpID = "oemdba_consens_standby_database_standby_role_properties_page";
        }
        else if (page.indexOf("database/dataguard/editCommonProps") != -1) {
            helpID = "oemdba_consens_standby_database_common_properties_page";
        }
        else if (page.equals("database/dataguard/editProtMode")) {
            helpID = "oemdba_consens_data_guard_edit_protection_mode_select_page";
        }
        else if (page.equals("database/dataguard/editProtSRL")) {
            if (helper.equals("editAfoPage")) {
                helpID = "oemdba_consens_automatic_failover_configure_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_standby_redo_logs_page";
            }
        }
        else if (page.equals("database/dataguard/editProtConfirmUpgrade")) {
            if (helper.equals("editAfoPage")) {
                helpID = "oemdba_consens_automatic_failover_enable_confirmation_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_edit_protection_mode_confirmation_page";
            }
        }
        else if (page.equals("database/dataguard/editProtConfirmDowngrade")) {
            if (helper.equals("editAfoPage")) {
                helpID = "oemdba_consens_automatic_failover_enable_confirmation_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_edit_protection_mode_confirmation_page";
            }
        }
        else if (page.equals("database/dataguard/editAfoMode")) {
            helpID = "oemdba_consens_automatic_failover_change_mode_page";
        }
        else if (page.equals("database/dataguard/afoFlashback")) {
            helpID = "oemdba_consens_automatic_failover_flashback_page";
        }
        else if (page.equals("database/dataguard/afoObserver")) {
            helpID = "oemdba_consens_automatic_failover_observer_page";
        }
        else if (page.equals("database/dataguard/addLsbySkip")) {
            helpID = "oemdba_consens_data_guard_add_logical_skip_page";
        }
        else if (page.equals("database/dataguard/confirmVerify")) {
            helpID = "oemdba_consens_data_guard_verify_page";
        }
        else if (page.equals("database/dataguard/logSummary")) {
            helpID = "oemdba_consens_data_guard_log_file_details_page";
        }
        else if (page.equals("database/dataguard/failover")) {
            helpID = "oemdba_consens_data_guard_failover_confirmation_page";
        }
        else if (page.equals("database/dataguard/failoverRedirect")) {
            helpID = "oemdba_consens_data_guard_failover_redirect_page";
        }
        else if (page.equals("database/dataguard/switchover")) {
            helpID = "oemdba_consens_data_guard_switchover_confirmation_page";
        }
        else if (page.equals("database/dataguard/dglogin")) {
            if (helper.equals("applyCreds")) {
                helpID = "oemdba_consens_data_guard_host_login_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_database_login_page";
            }
        }
        else if (page.equals("database/dataguard/dgRedirect")) {
            helpID = "oemdba_consens_data_guard_page";
        }
        else if (page.equals("/console/database/dataguard")) {
            helpID = "oemdba_consens_data_guard_page";
        }
        else if (page.equals("database/dataguard/processing")) {
            if (helper.equals("verifyPage")) {
                helpID = "oemdba_consens_data_guard_verify_page";
            }
            else if (helper.equals("switchoverProcPage")) {
                helpID = "oemdba_consens_data_guard_switchover_processing_page";
            }
            else if (helper.equals("failoverProcPage")) {
                helpID = "oemdba_consens_data_guard_failover_processing_page";
            }
            else if (helper.equals("editProtPage")) {
                helpID =
                "oemdba_consens_data_guard_edit_protection_mode_processing_page";
            }
            else if (helper.equals("createNewPage")) {
                helpID =
                    "oemdba_consens_add_standby_database_wizard_processing_page";
            }
            else if (helper.equals("editAfoPage")) {
                helpID =
                "oemdba_consens_automatic_failover_processing_page";
            }
            else if (helper.equals("reinstateProcPage")) {
                helpID =
                    "oemdba_consens_data_guard_reinstate_processing_page";
            }
            else if (helper.equals("convertPage")) {
                helpID =
                    "oemdba_consens_data_guard_convert_processing_page";
            }
            else if (helper.equals("removeDBorConfig")) {
                helpID =
                    "oemdba_consens_data_guard_remove_db_or_config_processing_page";
            }
        }
        else if (page.equals("database/dataguard/createName")) {
            helpID = "oemdba_consens_add_standby_database_wizard";
        }
        else if (page.equals("database/dataguard/createConnect")) {
            helpID = "oemdba_consens_add_standby_database_connect_page";
        }
        else if (page.equals("database/dataguard/createSource")) {
            helpID = "oemdba_consens_add_standby_database_wizard_backup_options_page";
        }
        else if (page.equals("database/dataguard/createBackup")) {
            helpID = "oemdba_consens_add_standby_database_wizard_backup_type_page";
        }
        else if (page.equals("database/dataguard/createAdvanced")) {
            helpID = "oemdba_consens_add_standby_database_wizard_file_locations_customize_page";
        }
        else if (page.equals("database/dataguard/createDest") ||
            page.equals("database/dataguard/createDestDiffHost")
            ) {
            helpID = "oemdba_consens_add_standby_database_wizard_file_locations_page";
        }
        else if (page.equals("database/dataguard/createSummary")) {
            helpID = "oemdba_consens_add_standby_database_wizard_review_page";
        }
        else if (page.equals("database/dataguard/createOptions")) {
            helpID = "oemdba_consens_add_standby_database_wizard_standby_configuration_page";
        }
        else if (page.equals("database/dataguard/createHome")) {
            helpID = "oemdba_consens_add_standby_database_wizard_standby_oracle_home_page";
        }
        else if (page.equals("database/dataguard/createWarning")) {
            helpID = "oemdba_consens_add_standby_database_wizard";
        }
        else if (page.equals("database/dataguard/createLogin")) {
            helpID = "oemdba_consens_data_guard_database_login_page";
        }
        else if (page.equals("database/dataguard/createMultiplexOMF")) {
            helpID = "oemdba_consens_add_standby_database_wizard_multiplex_page";
        }
        else if (page.equals("database/dataguard/createASMLogin")) {
            helpID = "oemdba_consens_clone_database_asm_instance_login_page";
        }
        else if (page.equals("database/dataguard/createASMAdd")) {
            helpID = "oemdba_consens_clone_database_select_destination_asm_instance_page";
        }
        else if (page.equals("database/dataguard/createASMAdvanced")) {
            helpID = "oemdba_consens_clone_database_customize_tablespace_storage_page";
        }
        else {
            // Blank page names are kept out of the debug log.
            if (!checkEmpty(page)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("StandbyUtil.mapHelpPage: dghelp for "+page+
                                 " not mapped to any help ID.. Defaulting to "+
                                 helpID);
                }
            }
        }
            
        Help.setHelpTopic(request, helpID);
        
        return page;        
    }

  /**
   * Logs the error; the listed expected ORA errors are logged at info level only.
   */
  public static void logError(String error)
  {
    // Errors containing any of five known broker ORA codes are logged at info, all others at
    // error; null is ignored.
    if (error == null)
      return;

    if (error.indexOf("ORA-16548") == -1 && error.indexOf("ORA-16525") == -1 &&
        error.indexOf("ORA-16541") == -1 && error.indexOf("ORA-16757") == -1 &&
        error.indexOf("ORA-16532") == -1)
    {
      logger.error(error);
    }
    else if (logger.isInfoEnabled())
    {
      logger.info(error);
    }
  }
  
  /**
   * Whitespace-only text counts as empty.
   */
  public static boolean checkEmpty(String val)
  {
    boolean ret;

    if(val == null || val.trim().length() == 0)
      ret = true;
    else
      ret = false;

    return ret;
  }

  /**
   * char[] form: null or zero length only; spaces are not trimmed here.
   */
  public static boolean checkEmpty(char[] val)
  {
    boolean ret;

    if(val == null || val.length == 0)
      ret = true;
    else
      ret = false;

    return ret;
  }

  /**
   * Windows paths compare with every '/' turned into '\' and case ignored; other paths must be
   * identical. Example: on Windows "C:/oh" matches "c:\OH".
   */
  public static boolean pathMatch(String path1, String path2, boolean isWin)
  {
    if (isWin)
      return (convertSlashForwardToBack(path1).equalsIgnoreCase(convertSlashForwardToBack(path2)));
    return path1.equals(path2);
  }

  /**
   * Replaces every '/' with '\'; other characters are kept.
   */
  public static String convertSlashForwardToBack(String fileNames)
  {
    char[] charArray = fileNames.toCharArray();
    StringBuffer buffer = new StringBuffer();
    for (int i =0; i < charArray.length; i++)
    {
      if (charArray[i] == '/')
        buffer.append('\\');
      else
        buffer.append(charArray[i]);
    }
    return buffer.toString();
  }
    
  // GENERIC UTILITY FUNCTIONS
  public static void setParameterSpfile(EMConnection conn, String param, String val)
    throws SQLException
  {
    // param and val are placed into the statement text as given, so val must already carry its own
    // quoting, such as 'x' for a string parameter.
    String sql = "alter system set " + param + " = " + val + " scope=spfile";
    conn.executeDDL(sql);
  }

  /**
   * Same as setParameterSpfile, but scope=both also changes the running instance.
   */
  public static void setParameterBoth(EMConnection conn, String param, String val)
    throws SQLException
  {
    String sql = "alter system set " + param + " = " + val + " scope=both";
    conn.executeDDL(sql);
  }
  
  /**
   * Resets param for the one instance named by sid, which is placed between single quotes.
   */
  public static void resetParameter(EMConnection conn, String param, String sid)
    throws SQLException
  {
    String sql = "alter system reset " + param + " sid='" + sid + "'";
    conn.executeDDL(sql);
  }
  
  /**
   * False for null or empty names and for files that do not exist; otherwise the result of
   * File.delete.
   */
  public static boolean deleteFile(String filename)
  {
    if(filename == null || filename.equals(""))
      return false;

    File f = new File(filename);

    if(f.exists())
      return f.delete();
    else
      return false;
  }


  /**************************************************************
   * Compares the two passed hostnames and returns true if they
   * point to the same host, false otherwise.
   *
   **************************************************************/
  public static boolean isSameHost(String host1, String host2)
  {
    // Order of tests: blank means false, equal ignoring case means true, then short-name equality
    // unless either side is an IPv4 literal, and finally a DNS lookup of both names.
    if(checkEmpty(host1) || checkEmpty(host2))
    {
      // either one or both are null
      return false;
    }
    
    // equal names => same host
    if (host1.equalsIgnoreCase(host2))
      return true;

    // The short-name test is skipped when either name is an IPv4 address, because cutting at the
    // first dot would leave only its first number.
    if (!(isHostDiscoveredByIP(host1) || isHostDiscoveredByIP(host2)))  // if either host is IP then go on
    {
      String h1 = host1;
      String h2 = host2;
      if (h1.indexOf('.') != -1) h1 = h1.substring(0, h1.indexOf('.'));
      if (h2.indexOf('.') != -1) h2 = h2.substring(0, h2.indexOf('.'));
      if (h1.equalsIgnoreCase(h2))
        return true;
    }

    // now find the DNS names if the host is like SOMEWHERE\SOMEHOST
    if (host1.indexOf('\\') != -1)
      host1 = host1.substring(host1.indexOf('\\') + 1);
    if (host2.indexOf('\\') != -1)
      host2 = host2.substring(host2.indexOf('\\') + 1);
    // both hosts are DNS names now, compare their IPs
    String ip1 = getIPAddr(host1);
    String ip2 = getIPAddr(host2);

    // Unresolvable names give false; otherwise the resolved address strings must be identical.
    if(checkEmpty(ip1) || checkEmpty(ip2))
    {
      // either one or both IPs are null
      return false;
    }

    return ip1.equals(ip2);
  }


  /**
   * Same regular expression as IPADDRESS_PATTERN, compiled on every call: four dot-separated
   * numbers from 0 to 255. A host name does not match.
   */
  public static boolean isHostDiscoveredByIP(String host)
  {
    if (checkEmpty(host))
      return false;
    Pattern pattern = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    Matcher matcher = pattern.matcher(host);
    return matcher.matches();
  }


  /******************************************************************************
   * Searches the cached DB list for a dbInfo obj matching the
   * TargetName in configbean and returns the found dbInfo object.
   * <p>
   * Returns: the found dbInfo object for the configbean's target
   * <p>
   * Throws: None
   ******************************************************************************/
  public static DBInfo getCurrentDBInfo(ConfigBean configbean)
  {
    // Uses the bean's own target name.
    return getCurrentDBInfo(configbean, configbean.getTargetName());
  }
  
  /**
   * Returns the first DBInfo in the configuration's list whose discovery info matches target
   * through targetMatch; a SQLException is swallowed and gives null.
   */
  public static DBInfo getCurrentDBInfo(ConfigBean configbean, String target)
  {
    if(configbean == null || target == null)
      return null;

    try
    {
      Vector dbList = (configbean.getConfig()).getDBList();
  
      for(int i = 0; i < dbList.size(); i++)
      {
        // Check name and cached name
        DBInfo dbInfo = (DBInfo)dbList.elementAt(i);
        boolean match = targetMatch(target, dbInfo, configbean.getPageInfo());
        if (match)
          return dbInfo;
      }
    }
    catch(SQLException e) {}

    return null;
  }

  /*************************************************************************
   * Looks up the DBInfo of the configuration's AFO target, or of the
   * configbean's target if no AFO target is set.
   * <p>
   * Returns: a DBInfo that can be queried for its super
   * status. Else returns null.
   *
   *************************************************************************/
  public static DBInfo getStandbyDBInfoForSuperStatus(ConfigBean configbean)
  {
    if(configbean == null)
      return null;
    
    ConfigInfo configinfo = configbean.getConfig();
    if(configinfo == null)
      return null;

    // The AFO target is a DB unique name; getTargetFromDBUniqueName converts it to a target name
    // held at index 1 of its result. A blank AFO target falls back to the bean's target name,
    // which goes through the same lookup.
    String target = configinfo.getAfoTarget();
    if (checkEmpty(target))
      target = configbean.getTargetName();
    
    // translate the db unique name to the EM target name
    String[] emname = StandbyTargetService.getTargetFromDBUniqueName(configbean.getPageInfo(), target);     
    if (emname != null)
      target = emname[1];   
    
    if(logger.isDebugEnabled())
    {
      logger.debug("StandbyUtil: getStandbyDBInfoForSuperStatus: EM Target Name" + target);
    }

    return getCurrentDBInfo(configbean, target);
  }

  /**************************************************************************
   * Returns true iff any of the following conditions are true
   *   1.) db_create_file_dest starts with "+"
   *   2.) The disk location of any datafile starts with "+"
   * <p>
   * Returns: true if the database uses ASM storage, false if not
   * <p>
   * Throws: SQLException
   **************************************************************************/
  public static boolean checkASM(EMConnection conn)
                          throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    boolean ret = false;
    
    try
    {
      String stmt = "select name from v$datafile where name like '+%'";
      pstmt = (OraclePreparedStatement)conn.prepareStatement(stmt);
      rset = (OracleResultSet)pstmt.executeQuery();

      // The datafile test runs first; db_create_file_dest is only read when no datafile name
      // starts with '+'.
      if(rset.next())
        ret = true;
      else
      {
        // check db_create_file_dest
        String val = conn.getDatabaseParameter("db_create_file_dest");

        if(!checkEmpty(val) && val.startsWith("+"))
          ret = true;
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return ret;
  }

  /**
   * For names starting with '+', returns the text between '+' and the first '/', or the first '\'
   * when there is no '/'. Example: "+DATA/db/x.dbf" gives "DATA". Other names, and null, come back
   * unchanged.
   */
  public static String getDiskgroupFromPath(String file)
  {
    if(file != null && file.startsWith("+"))
    {
      // If it is a directory
      if(file.indexOf("/") != -1)
        file = file.substring(0, file.indexOf("/"));
      else if(file.indexOf("\\") != -1)
        file = file.substring(0, file.indexOf("\\"));

      file = file.substring(file.indexOf("+") + 1);
      return file;
    }
    return file;
  }

  /**
   * Resets the bean's agent fields, resolves the primary's target name and type, falling back to
   * the DBInfo's own when discovery info is missing, and asks DBVerifyRemoteOp for the agent
   * version. The result list holds exit value, severity and error text, plus the version at index
   * 3 on success; only then are agentVersion and agentValid set. SQL and VxxStandbyException
   * failures are logged and leave the fields reset.
   */
  public static void getAgentVer(ConfigBean configBean, PageInfo pageInfo){
    configBean.agentReason = null;
    configBean.agentValid = false;
    DBInfo primary = configBean.getConfig().getPrimary();
    Locale locale = configBean.getLocale();
    ArrayList params = new ArrayList();

    String targName = null;
    String targType = null;
    
    try
    {
      OracleConnection repSess = configBean.getNormalRepConn();

      // With a pageInfo the discovery info is resolved through the page; otherwise through the
      // repository connection.
      StandbyTargetInfo standbyTargetInfo =
              pageInfo != null? 
                      primary.getDBTargetInfo(pageInfo) : 
                          StandbyTargetService.getDBTargetInfo(repSess, primary);
      
      // if the target is not discovered yet, just use the name => database target
      if(standbyTargetInfo == null)
      {
        targName = primary.getName();
        targType = primary.getTargetType();
      }
      else
      {
        
        targName = standbyTargetInfo.getTargetName();
        targType = standbyTargetInfo.getTargetType();
      }
      if(targName == null || targType == null)
        return;
      
      params = DBVerifyRemoteOp.getAgentVersion(repSess, targName, targType, locale);
      String exitVal = (String)params.get(0);
      String severity = (String)params.get(1);
      String errMsg = (String)params.get(2);
      if (errMsg.length() != 0)
      {
        logger.error("StandbyUtil.is102Agent: cannot determine agent version for "+ targName + " : " + targType + " REASON: " + errMsg );
        configBean.agentReason = errMsg;
      }
    }catch(SQLException e)
    {
      logger.error("StandbyUtil.is102Agent.SQLException " + e.getMessage());
    }
    catch (VxxStandbyException e)
    {
      logger.error("StandbyUtil.is102Agent.SQLException " + e.getMessage());
    }
    // params keeps its empty initial list when an exception occurred, so this test fails then.
    if( params.size() > 3)
    {
      configBean.agentVersion = (String)params.get(3);
      configBean.agentValid = true;
      if(logger.isInfoEnabled())
      {
        logger.info("StandbyUtil:getAgentVer " + configBean.agentVersion);
      }
    }
  }
  
  /**
   * Loads the version once per bean. A load that failed leaves agentVersion null, so each later
   * call tries again. The test itself is a prefix match on "10.2".
   */
  public static boolean is102Agent(ConfigBean configBean, PageInfo pageInfo)
  {

    if(configBean.agentVersion == null){
      getAgentVer(configBean, pageInfo);
    }
    if(configBean.agentVersion != null  && configBean.agentVersion.startsWith("10.2")){
      return true;
    }
    else{
      return false;
    }
  }
  
  public static boolean is10205OrHigherAgent(ConfigBean configBean, PageInfo pageInfo)
  {
    if(configBean.agentVersion == null){
      getAgentVer(configBean, pageInfo);
    }
    if(configBean.agentVersion != null  
            && compareVersion(configBean.agentVersion, "10.2.0.5") >= 0){
      return true;
    }
    else{
      return false;
    }
  }
  
  /**
   * Same lazy load; VersionUtil.compareVersions against "10.2" decides.
   */
  public static boolean is102OrHigherAgent(ConfigBean configBean, PageInfo pageInfo)
  {
    if(configBean.agentVersion == null){
      getAgentVer(configBean, pageInfo);
    }
    
    if(configBean.agentVersion != null  
            && oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(configBean.agentVersion, "10.2") >= 0){
      return true;
    }
    else{
      return false;
    }
  }
  
  /**
   * Asks DBCloneVerify to create an empty file in creatingDir on srcTarget. The map always holds
   * the raw result list under "Result"; "Warn" is set to true only when the list's error text at
   * index 2 is non-empty. checkForFile later reads the created file name from index 3 of that
   * list.
   */
  public static Map createEmptyFile (String creatingDir, String srcTarget,
          String srcTargetType, EMCredentialReference credRef, Connection s_repConn, Locale locale)
  {
    Map result = new HashMap();
    
    ArrayList params = new ArrayList();
    params = DBCloneVerify.createEmptyFile(s_repConn, srcTarget, srcTargetType, credRef, creatingDir, locale);
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
    if(errMsg.length() != 0)
    {
      result.put("Warn", new Boolean(true));
      if(logger.isDebugEnabled()) logger.debug("File Creation error = " + errMsg);
    }
    result.put("Result", (Object) params);
    
    return result;
  }
  
  /**
   * Gets the repository connection from the page and runs the host variant; if that fails the map
   * holds only Warn, with no Result entry.
   */
  public static Map createEmptyFile (String creatingDir, String srcTarget,
          EMCredentialReference credRef, PageInfo pageInfo,Locale locale)
  {
    
    Map result = new HashMap();
    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    
    try
    {
      s_repConn = getRepConnection(pageInfo);
    }
    catch(SQLException e)
    {
      result.put("Warn", new Boolean(true));
      
      if(logger.isDebugEnabled())
        logger.debug("Connection Error\nSQLException \n" + e.getMessage());
      
      return result;
    }
    
    return createEmptyFile(creatingDir, srcTarget, "host", credRef, s_repConn, locale);
    
  }
  
  /**
   * Result is true when index 3 of the check is "OK". When the check itself reports an error, Warn
   * is set and Result is also true, so an unanswered check counts as the file being present.
   */
  public static Map _isFileExists(Connection repConn, String target, EMCredentialReference credRef,
		  String fileName, Hashtable errors, Locale locale)
  {
		  Map result = new HashMap();
		  
		  boolean resultOK = false;
		  ArrayList params = new ArrayList();
		  params = DBVerifyRemoteOp.fileExists(repConn, target,"host", credRef, fileName, locale);
		  String exitVal = (String)params.get(0);
		  String severity = (String)params.get(1);
		  String errMsg = (String)params.get(2);
		  if(errMsg.length() != 0){
		  	result.put("Warn", new Boolean(true));
		  	if (logger.isDebugEnabled()) logger.debug("_isFileExists Error: "+errMsg);
		  	resultOK = true;
		  }else{
		    String retVal = (String)params.get(3);
		    if(retVal.equals("OK")){
		        if(logger.isDebugEnabled()) logger.debug("Inside file exists : file present = true");
		        resultOK = true;
		    }
		    else
		    {
		        if(logger.isDebugEnabled()) logger.debug("Inside file exists : file present = false");
		    }
	  }
	  result.put("Result", new Boolean(resultOK));
	  return result;
  }
  
  /**
   * Takes the list from createEmptyFile, reads the temp file name at index 3 and looks for that
   * file on every cluster host other than srcTarget; the first host that does not see it makes
   * Result false. The temp file is then removed from srcTarget. A missing file name or host list
   * gives Warn with Result true.
   */
  public static Map checkForFile(ArrayList params, Connection s_repConn, Locale locale,
		  String srcTarget, EMCredentialReference credRef, String targetName, String targetType)
  {
		  Map result = new HashMap();
		  // Index of the created file name in the list returned by createEmptyFile.
		  final int NET_TEMP_FILE_NAME_COLUMN = 3;
		  boolean verified = true;
		  
		  String fileName = (String)params.get(NET_TEMP_FILE_NAME_COLUMN);
		  if(fileName == null || fileName.equals("")){
		  	 if(logger.isDebugEnabled())logger.debug("Error while creating file");
		  	 result.put("Warn", new Boolean(true));
		  	 result.put("Result",  verified);
		  	 return  result;
		  }else{
			  if( logger.isDebugEnabled()) logger.debug("File name = " + fileName);
		  }
		  Vector  instList =null;
		  // The host list comes from the rac_database members of targetName, whatever targetType
		  // was passed.
		  instList = RacTargetUtil.getHost4Comps(s_repConn, targetName, "rac_database");
		  if(instList == null){
		  	  if(logger.isDebugEnabled())logger.debug("Instance list is null");
		  	  result.put("Warn", new Boolean(true));
		      result.put("Result",  verified);
		      return result;
		  }
		  if(logger.isDebugEnabled())logger.debug("Instance List size = "+
		  		instList.size());
		  String curHost = null;
		  for(int i=0; i< instList.size(); i++){
            curHost = (String) instList.elementAt(i);
            if(logger.isDebugEnabled())logger.debug("i = " + i + "\tCurHost = " + curHost);
            // The source host, which created the file, is skipped by a case-insensitive name
            // comparison.
            if(!curHost.equalsIgnoreCase(srcTarget)){
                    // Check if the file is seen on this node also
                    Map operResult = (HashMap)_isFileExists(s_repConn, curHost, credRef,
                    		fileName,new Hashtable(), locale);
                    Boolean shouldWarn = (Boolean) operResult.get("Warn");
                    if( shouldWarn != null){
                    	result.put("Warn", (Object) shouldWarn);
                    }
                    if(!((Boolean) operResult.get("Result")).booleanValue()){
                       verified = false;
                       break;
                    }
           }
		}
		  params = DBCloneVerify.removeFile(s_repConn, srcTarget,
		  		targetType, credRef, fileName, locale);
		  String errMsg = (String)params.get(2);
		  if(errMsg.length() != 0){
		  	if(logger.isDebugEnabled()) logger.debug("Error while deleting the temp file");
	
		  }
		  result.put("Result",  verified);
		  return result;
  }
  
  /**
   * Page form with the host type fixed; a connection failure returns only Warn.
   */
  public static Map checkForFile(ArrayList params, PageInfo pageInfo, 
	      Locale locale, String srcTarget, EMCredentialReference credRef,String targetName)
  {
	  
	  Map result = new HashMap();
	  Connection s_repConn = null;
	  try{
		  s_repConn = getRepConnection(pageInfo); 
	  }catch(SQLException e){
	  	if(logger.isDebugEnabled())
	  		  logger.debug("Connection Error\n" + "SQLException\n" + e.getMessage());
	  	  result.put("Warn", new Boolean(true));
		  return result;
	  }

	  return checkForFile(params, s_repConn, locale, srcTarget, credRef, targetName, "host");
  }
	    
  /**
   * Decides whether creatingDir is shared by all cluster hosts: an empty file is created on
   * srcTarget and looked for on the other hosts by checkForFile. ASM disk group names, and names
   * without any slash, count as shared without a check. If the file cannot be created, Warn is set
   * and Result stays true.
   */
  public static Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
          EMCredentialReference credRef, Connection s_repConn, Locale locale, String targetName,
          String targetType)
  {
          // Default answer whenever no check can be made.
          Boolean isSharedLocation = new Boolean(true);
          Map result = new HashMap();
          if(!isASMDiskgroup(creatingDir))
          {
                  Map operResult = (HashMap)createEmptyFile(creatingDir, srcTarget,targetType, credRef, s_repConn,locale);
                  ArrayList params = (ArrayList)operResult.get("Result");
                  if ( operResult.get("Warn") != null){
                  	result.put("Warn", operResult.get("Warn"));
                  }
                  if( params != null &&  ((String)params.get(2)).length() == 0){
                    operResult =(HashMap) checkForFile(params, s_repConn, locale, srcTarget, 
                    		                                              credRef, targetName, targetType);
                    if(operResult.get("Warn") != null){
                    	result.put("Warn", operResult.get("Warn"));
                    }
                    if(operResult.get("Result") != null){
                    	isSharedLocation = (Boolean)operResult.get("Result");
                    }
                  }
                  else
                  {
                       result.put("Warn", new Boolean(true));
                  }
          }
          result.put("Result", isSharedLocation);
          return result;
  }
  
  /**
   * Page form of the check with the host type fixed; a connection failure returns only Warn,
   * without a Result entry.
   */
  public static Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
          EMCredentialReference credRef, PageInfo pageInfo, Locale locale, String targetName)
  {
          Connection s_repConn = null;
          
          Map result = new HashMap();
          try
          {
            s_repConn = getRepConnection(pageInfo);
          }
          catch(SQLException e)
          {
            if(logger.isDebugEnabled())
                    logger.debug("Connection Error\n" + "SQLException\n" + e.getMessage());
            
            result.put("Warn", new Boolean(true));
            return result;
          }
          return isSharedLocationAcrossInstances(creatingDir, srcTarget, credRef, s_repConn, locale, 
                  targetName, "host");
  }
  
  /**
   * Returns a session on the given instance over a dedicated server. currSess is reused only when
   * it already runs on that instance and is dedicated; otherwise the instance's discovery info,
   * stored credentials and the bean's connection manager supply a new session. Missing discovery
   * info, credentials or session each throw a VxxStandbyException with its own message.
   */
  public static EMConnection reConnectThruApplyInst(InstanceInfo instinfo, ConfigBean configBean, 
                              EMConnection currSess, EMConnection repSess, PageInfo pageInfo)
                       throws VxxStandbyException, SQLException
  {  
    if (instinfo == null)
    {
      if (logger.isDebugEnabled())
      { 
        logger.debug("StandbyUtil.reConnectThruApplyInst(): no apply inst specified");
      }
      return currSess;
    }
      
    String instname = instinfo.getInstanceName();
    String query = "select instance_name from v$instance";
    String query2 = "select server from v$session s where s.sid = (select distinct sid from v$mystat)";
    // Both queries must return a row; executeQuery(sess, sql, 1) takes the first and throws when
    // there is none.
    String[] ret = StandbyUtil.executeQuery(currSess, query, 1);
    String[] ret2 = StandbyUtil.executeQuery(currSess, query2, 1);
    boolean isDedicatedConn = false;

    // A shared-server session is not reused, even when it is already on the right instance.
    if (ret2 != null && ret2[0] != null && ret2[0].equalsIgnoreCase("DEDICATED"))
    {
      // need a dedicated server connection for switchover.
      isDedicatedConn = true;
    }
    else
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("StandbyUtil.reConnectThruApplyInst(): need dedicated server connection " +
                     "for switchover. Forcing new connection...");
      }
    }
    
    // Instance names compare exactly, with case.
    if (ret[0].equals(instname) && isDedicatedConn)
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("StandbyUtil.reConnectThruApplyInst(): already connected thru correct instance");
      }
      return currSess;
    }
    
    Object[] args = new Object[1];
    args[0] = instinfo.getInstanceName();
    // use repConn => will access repository data
    StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(repSess, instinfo);
      
    if (sinfo == null)
    {
      throw new VxxStandbyException(getMessage("INSTANCE_NOT_DISCOVERED", args, configBean.getBundle()));
    }
    args[0] = sinfo.targetName;
    // From here args[0] holds the target name, which the next two error messages show.
    if (ConnectionUtil.needDBLogin(repSess, pageInfo, configBean, sinfo.targetName, sinfo.targetType,
                                               true, getConnectString(sinfo.TNSAddress)))
    {
    	if(logger.isDebugEnabled()) logger.debug("StandbyUtil.reConnectThruApplyInst(): could not " +
                                             "find DB Creds for " + instinfo.getName());
      throw new VxxStandbyException(getMessage("NO_DB_CREDENTIALS_ERROR", args, configBean.getBundle()));
    }
    EMConnection sess = configBean.getConnMgr().getConnection(sinfo.targetName);
 
    if (sess == null)
    {
      throw new VxxStandbyException(getMessage("RC_RECONNECT", configBean.getBundle()));
    }
    
    if (logger.isDebugEnabled()) { logger.debug("StandbyUtil.reConnectThruApplyInst(): obtained session; returning"); }
    return sess;
  }
  
  /**
   * Single instance: the discovered host name. RAC: the cluster name, an underscore and the broker
   * name, for example cl1_stby; null when the cluster name is unknown.
   */
  public static String getCacheKey(DBInfo dbinfo, StandbyTargetInfo stbyinfo)
  {
    if(!dbinfo.isRAC())
      return stbyinfo.hostName;
    
    // RAC DB, use cluster name + broker name
    if (stbyinfo.ClusterName == null)
    {
      logger.info("StandbyUtil.getCacheKey(): null ClusterName in StandbyTargetInfo" + 
                   " for target " + stbyinfo.targetName);
      return null;
    }
    // use cluster name + broker name as the RAC cluster key
    StringBuffer key = new StringBuffer(stbyinfo.ClusterName).append("_").
                             append(dbinfo.getBrokerName());
    if (logger.isDebugEnabled())
    {
      logger.debug("StandbyUtil.getCacheKey(): setting RAC cluster key to " + key.toString());
    }
    return key.toString();
  }
  
  /**
   * Returns db_create_file_dest unless checkOnlyFRA is set, falling back to db_recovery_file_dest
   * when that is blank. SQL errors are swallowed and keep whatever was read so far; a null session
   * gives null.
   */
  public static String getNewFilesLocation(EMConnection sess, boolean checkOnlyFRA)
  {
    String newFilesLocation = null;
    if (sess != null)
    {
      try
      {
        if (!checkOnlyFRA)
          newFilesLocation = sess.getDatabaseParameter("db_create_file_dest");
        
        if(checkEmpty(newFilesLocation))
          newFilesLocation = sess.getDatabaseParameter("db_recovery_file_dest");    
      }
      catch (SQLException e)
      {
      }

      if (logger.isDebugEnabled())
      { 
        logger.debug("StandbyUtil.getNewFilesLocation(): Files Location: " + newFilesLocation);
      }
    }
    
    return newFilesLocation;
  }

  /**
   * Returns the directory path of the dg_broker_config_file1
   * parameter, or null if it cannot be read.
   * 
   * @param sess
   * @return the directory of the first broker config file
   */
  public static String getDefaultBrokerMetadataFilesLoc (EMConnection sess)
  {
    String defBrokerMetadataFilesLoc = null;

        
    if (sess != null)
    {
      try
      {
        // The directory is everything before the last separator of the parameter value; a failed
        // read leaves null.
        defBrokerMetadataFilesLoc = getPathNameFromPath(
                                      sess.getDatabaseParameter(
                                        "dg_broker_config_file1"));
      }
      catch (SQLException e)
      {
      }
    }
    if (logger.isDebugEnabled())
    {
      logger.debug("CreateBean.getDefaultPrmyBrokerMetadataFilesLoc(): "
        + "Broker Metadata Files Location: " + defBrokerMetadataFilesLoc);
    }
    return defBrokerMetadataFilesLoc;
  }

	/**
	 * True for names that start with '+' after trimming and for any name with neither '/' nor '\',
	 * such as a bare disk group name; only slash-separated paths not starting with '+' give false.
	 */
	public static boolean isASMDiskgroup(String filename)
	{
		final char forwardSlash='/';
		final char backwardSlash='\\';
		if(filename.trim().startsWith("+"))
			return true;
		else if((filename.indexOf(forwardSlash) < 0) && (filename.indexOf(backwardSlash)<0))
			return true;
		else
			return false;
	}
	
    public static String getTNSAddress(PageInfo pageInfo, String targetName, String targetType) throws SQLException 
    {
        Connection repconn = getRepConnection(pageInfo);
        return(getTNSAddress(repconn, targetName, targetType));
    }
    /**
     * A null name or type gives null; otherwise DBJobObject's connect descriptor for the target.
     */
    public static String getTNSAddress(Connection repconn, String targetName, String targetType) throws SQLException 
    {
        String tnsaddr = null;
        if (targetName != null && targetType != null) 
        {
            tnsaddr = DBJobObject.getConnectDescriptor(targetName, targetType, repconn);
            return tnsaddr;
        }
        return tnsaddr;
    }
    
	/**
	 * True when a member whose name equals dbname exactly is a far sync standby.
	 */
	public static boolean isRedoSourceFarSync(String dbname, ConfigInfo config){
		Vector<DBInfo> dbList = config.getDBList();
		for (int i = 0; i < dbList.size(); i++) {
			DBInfo dbInfo = dbList.elementAt(i);
			if (dbInfo.getName().equals(dbname) && dbInfo.isFarSyncStandby())
				return true;
		}
		return false;
	}
	
	
	 /**
	   * Swaps out the jobs corresponding to the swapped out primary and standby 
	   * targets.
	   * @param primaryTarget Primary target
	   * @param standbyTarget Standby target
	   * @param primaryJobsTable Table of primary database jobs
	   * @param standbyJobsTable Table of standby database jobs
	   * @param repSession Repository connection
	   */
	  public static void doJobSwap(Target primaryTarget, Target standbyTarget,
	                               SwitchoverJobsDataSource primaryJobsTable,
	                               SwitchoverJobsDataSource standbyJobsTable,
	                               OracleConnection repSession) throws SQLException 
	  {
	    // targets[0] holds the standby and targets[1] the primary, the reverse of jobTables, where
	    // index 0 is the primary table; so primary jobs move onto the standby and standby jobs
	    // onto the primary.
	    Target targets_stby[] = {standbyTarget};
	    Target targets_prmy[] = {primaryTarget};
	    Object targets[] = {targets_stby, targets_prmy};

	    SwitchoverJobsDataSource jobTables[] = {primaryJobsTable,
	                                            standbyJobsTable};

	    String owner = null;

	    for (int i = 0; i < jobTables.length; i++)
	    {
	      if (jobTables[i] != null)
	      {
	        // Selection entries line up with table rows by index; only rows whose "selected" flag
	        // is TRUE are swapped.
	        List selectedJobIndexList = jobTables[i].getTotalSelection();
	        for (int index = 0; index < selectedJobIndexList.size(); index++)
	        {
	          Map jobIndexSelectionMap = (HashMap)selectedJobIndexList.get(index);
	          //Get the jobs that are selected
	          if (((Boolean)jobIndexSelectionMap.get("selected")).equals(Boolean.TRUE))
	          {
	            // Column 0 of the table is the job name and column 2 its owner.
	            String jobName = (String)jobTables[i].getDataAt(index, 0);
	            owner = (String)jobTables[i].getDataAt(index, 2);

	            //Get the list of targets for each job being swapped.
	            List jobOrigTargetList = getJobTargetsList(jobName, owner, repSession);
	            Target[] finalTargets = null;
                List finalTargetList;

	            // A job with a single target simply receives the opposite database as its only
	            // target.
	            if (jobOrigTargetList.size() == 1)
	              finalTargets = (Target[]) targets[i];
	            else
	            {
	              finalTargetList = new ArrayList();

                  // swapTarget is the database the job is leaving. Targets equal to it by name and
                  // type are dropped, the others are kept, and the database from targets[i] is
                  // appended once.
                  Target[] swapTarget = null;

                  //Prepare map of targets to be swapped
                  if (i == 0)
                    swapTarget = (Target[]) targets[1];
	              else 
                    swapTarget = (Target[]) targets[0];  /* To cover all other values of i*/

	              //Copy all the targets to final target list
	              //which are not swapped out.
	              for (int j = 0; j < jobOrigTargetList.size(); j++)
	              {
                    Target temp = (Target)jobOrigTargetList.get(j);
                    if((!(temp.getName()).equals(swapTarget[0].getName())) ||
                       (!(temp.getType()).equals(swapTarget[0].getType())))
	                    finalTargetList.add((Target)jobOrigTargetList.get(j));
	              }


	              //Add the target map for the targets which will
	              //swap out and enter the current job.
	              finalTargetList.add(((Target[]) targets[i])[0]);
	              
	              finalTargets = new Target[finalTargetList.size()];
	              
	              int p=0;
	              while (p < finalTargetList.size()) {
	                finalTargets[p] = (Target)finalTargetList.get(p++);
	              }
	            }

	            //Create new job object by adding the final target list
	            //to the original job data
	            Job newJob = Job.createForExisting(jobName, owner);

	            // The job is rebuilt with the final targets and its existing credentials, then
	            // saved through editJob.
	            newJob.addTargets(finalTargets);
                
                try
                {
	              // Without its credentials the edited job is still saved; the CredentialException
	              // is only logged at debug.
	              newJob.addJobCredentials(JobManager.instance().getJobCredentials(repSession, jobName, owner, false));
                }
                catch (CredentialException e)
                {
                    if(logger.isDebugEnabled()) logger.debug("StandbyUtil: doJobSwap: CredentialException: "+e.getMessage());
                }
	            //Enter the new job back into the repository
	            JobManager.instance().editJob(repSession, newJob);
	          }
	        }
	      }
	    }
	  }
	  
	  /**
	  * Looks up the list of targets for a particular job from the repository.
	  *
	  * @param jobName The name of the job
	  * @param jobOwner The name of the job owner
	  * @param repSession Repository connection
	  * @return List of <code>Target</code> objects of targets in the job
	  */
	 private static List getJobTargetsList(String jobName, String jobOwner, OracleConnection repSession)
	 {
	   OraclePreparedStatement stmt = null;
	   ResultSet rs = null;
	   List targetList = new ArrayList();

	   String getTargetsQuery = "SELECT TARGET.TARGET_NAME, TARGET.TARGET_TYPE FROM MGMT$JOB_TARGETS JT, " +
	                     " MGMT_TARGETS TARGET, MGMT$JOBS JOB WHERE " +
	                     " JT.JOB_ID = JOB.JOB_ID AND JT.TARGET_GUID = TARGET.TARGET_GUID AND JOB.JOB_NAME = ?" +
	                     " AND JOB.JOB_OWNER = ?";
	   // Errors are logged and give the rows read so far, possibly none; doJobSwap then takes its
	   // multi-target path with an empty list.
	   try
	   {
	     stmt = (OraclePreparedStatement)repSession.prepareStatement(getTargetsQuery);
	     stmt.setString(1, jobName);
	     stmt.setString(2, jobOwner);
	     rs = stmt.executeQuery();

	     while (rs.next())
         {
           targetList.add(new Target(rs.getString(1), rs.getString(2)));
         }
       }
       catch (SQLException e)
       {
    	   logger.error("SQLException", e);
       }
	   catch (Exception e)
	   {
		   logger.error("error in StandbyUtil:getJobTargetsList()", e);
	   }
	   finally
       {
    	   JDBCUtil.close(stmt, rs);
	   }
	   return targetList;
	  }
		  
	  /**
	   * Builds the job table for one database during switchover: jobs of the types registered for
	   * HighAvailability, DataGuardRole and both whose executions on this database have internal
	   * status 1, each with its schedule formatted for the request. A row starts selected only
	   * when isJobSubmittedWithGlobalCreds accepts its credentials; otherwise it is shown
	   * unselected and disabled. Errors are logged and yield a table of whatever was read.
	   */
	  public static SwitchoverJobsDataSource getJobTable(ResourceBundle rb, HttpServletRequest request,
              String targetName, String targetType,
              String oppDBTargetName, String oppDBTargetType,
              OracleConnection repConn, Locale locale)
	{
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		
		Vector jobNames = new Vector();
		Vector jobOwners = new Vector();
		Vector jobSchedules = new Vector();
		Vector jobTypes = new Vector();
		List selection = new ArrayList();
		
		String jobName = null;
		String jobOwner = null;
		
		StringBuilder getRunQuery = new StringBuilder(
						"SELECT " +
						"JOB.JOB_NAME, " +
						"JOB.JOB_OWNER, " +
                        "EXEC.SCHEDULED_TIME, " +
                        "EXEC.TIMEZONE_REGION, " +						"JOB.JOB_TYPE " +
						"FROM MGMT$JOBS JOB, MGMT$JOB_EXECUTION_HISTORY EXEC, MGMT$JOB_TARGETS JOB_TARGET, " +
						"MGMT_TARGETS TARGET WHERE " +
						"JOB.JOB_ID=EXEC.JOB_ID AND " +
						"JOB_TARGET.JOB_ID = JOB.JOB_ID AND " +
						"JOB_TARGET.TARGET_GUID = TARGET.TARGET_GUID AND " +
						"EXEC.TARGET_GUID = TARGET.TARGET_GUID AND JOB.JOB_TYPE IN ("); 

		try
	    { 
			//Generate job type list
			List jobTypesList = JobManager.instance().getJobTypeNames(repConn, "HighAvailability", "DataGuardRole", "both");

			//Append job types in repository
		    if(jobTypesList != null && jobTypesList.size() > 0)
		    {
		    	// Job type names go into the IN list as quoted literals, not binds. Example: types
		    	// A and B give IN ('A','B'). With no types the query is never run and the table is
		    	// empty.
		    	getRunQuery.append("'");
		    	for(int i = 0; i < jobTypesList.size() - 1; i++)
		    		getRunQuery.append((String) jobTypesList.get(i)).append("','");
		    	getRunQuery.append((String) jobTypesList.get(jobTypesList.size() - 1)).append("')");

                getRunQuery.append(" AND EXEC.STATUS_INTERNAL = ? AND TARGET.TARGET_NAME = ? AND TARGET.TARGET_TYPE = ?");

                // For a single-instance opposite database one more clause and bind are added;
                // bound to oppDBTargetType, which here equals oracle_database ignoring case, so in
                // the exact-case case only jobs whose target type is not rac_database remain.
                if (oppDBTargetType.equalsIgnoreCase("oracle_database"))
                    getRunQuery.append(" AND ((JOB.TARGET_TYPE != 'rac_database') OR " +
                                               " ('oracle_database' != ?))");

                // Create and execute the statement
		      	stmt = (OraclePreparedStatement) repConn.prepareStatement(getRunQuery.toString());

                // Bind 1 is the internal execution status; only rows with status 1 are listed.
                stmt.setInt(1, 1);
                stmt.setString(2, targetName);
                stmt.setString(3, targetType);

                if (oppDBTargetType.equalsIgnoreCase("oracle_database"))
                    stmt.setString(4, oppDBTargetType);

                rs = stmt.executeQuery();

                // execute the query and obtain the result set
		    	while (rs.next())
		    	  {
		    		//Format the returned date as per the format specified in request and time zone
                    int schIndex = rs.findColumn ("scheduled_time");
                    int timezoneIndex = rs.findColumn ("timezone_region");
                    
                    int timezone_info = 0;
                    
                    //Format date and time
                    String scheduled_start = null;

                    //Handle null values in timezone region
                    if(timezone_info == 2) // 2->Unknown value for the timezone region 
                        scheduled_start = JobUtil.getFormattedReposDate(rs, schIndex, -1, request, locale); 	
                    else
                        scheduled_start = JobUtil.getFormattedReposDate(rs, schIndex, timezoneIndex, request, locale); 	

		    		jobName = rs.getString(1);
		    		jobOwner = rs.getString(2);
		    		
		    		jobNames.add(jobName);
		    		jobOwners.add(jobOwner);
		    		jobSchedules.add(scheduled_start);
		    		jobTypes.add(rs.getString(5));
		    		
		    		// Selection entries are added in row order, so entry i belongs to row i;
		    		// doJobSwap relies on that pairing.
		    		Map itemSelectionMap = new HashMap(2);
		    		
		    		if (! isJobSubmittedWithGlobalCreds(repConn, jobName, jobOwner, targetName, targetType, oppDBTargetName, oppDBTargetType))
		    		{
		    			itemSelectionMap.put("selected", Boolean.FALSE);
		    			itemSelectionMap.put("disabled", Boolean.TRUE);

		    		}
		    		else
		    		{
		    			itemSelectionMap.put("selected", Boolean.TRUE);
		    			itemSelectionMap.put("disabled", Boolean.FALSE);

		    		}
		    		selection.add(itemSelectionMap);
		    	} 
		    }
	    }
	    catch (SQLException e)
	    {
	    	logger.error("SQLException", e);
	    }
		catch (Exception e) { logger.error("error in StandbyUtil:getJobTable()", e); }
	    finally
	    {
			JDBCUtil.close(stmt, rs);
	    }
		
		return new SwitchoverJobsDataSource(rb, jobNames, jobSchedules, jobOwners, jobTypes, selection);
	}

    
    /*
	 ** Check if the job which is going to get swapped out as part of Switchover operation is submitted with global credentials or not.
	 */

    public static boolean isJobSubmittedWithGlobalCreds(OracleConnection repConn, String jobName, String jobOwner,
                                                        String targetName, String targetType,
                                                        String oppDBTargetName, String oppDBTargetType)

    {
        CredentialData jobCredData;
        try
	    {
	      // Only credentials attached to this database's target, by exact name and type, are
	      // checked: a named credential must have global scope, and a credential set must hold a
	      // credential for the opposite database. Other reference types pass, and any exception
	      // gives false.
	      jobCredData = JobManager.instance().getJobCredentials(repConn, jobName, jobOwner, false);

	      /*
	      ** Get list of targets and check their credentials
	      */
          Set<oracle.sysman.emSDK.job.model.Target>  targetList = jobCredData.getTargets();

          for (oracle.sysman.emSDK.job.model.Target t : targetList)
          {
              if(null != t)
              if((!checkEmpty(t.getName())) && t.getName().equals(targetName))                        
                  if((!checkEmpty(t.getType())) && t.getType().equals(targetType))
                  {

                      /*
                      ** Using this target get the list of credentials
                      */
                      Collection<EMCredentialReference> c = jobCredData.getTargetCredentials(t).values();

                      EMCredentialReference.CredReferenceType credRefType = null;
                      EMCredentialReferenceForCredName emCredRefForName = null;
                      EMCredentialReferenceForCredSet emCredRefForSet = null;

                      for (EMCredentialReference emCredRef : c)
                      {
                          /*
                          ** Check for any preffered credential and it's scope
                          */
                          credRefType = emCredRef.getCredReferenceType();
                          
                          if (credRefType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) )                          
                          {
                              emCredRefForName = (EMCredentialReferenceForCredName)emCredRef;
                              if(!(emCredRefForName.getCredentialInfo().getCredScope()).equals(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL))
                                  return false;                          
                          }
                          else if (credRefType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) )
                          {
                              emCredRefForSet = (EMCredentialReferenceForCredSet)emCredRef;
                              if (null == emCredRefForSet.getCredential(oppDBTargetName, oppDBTargetType))
                                  return false;
                          }
                      }
                  }
          }
          // Also true when no target in the job matches this database.
          return true;
      }
      catch (Exception e)
      {
          if(logger.isDebugEnabled()) logger.debug("StandbyUtil.isJobSubmittedWithGlobalCreds: Exception in checking whether the job (JobName:JobOwner) : " + jobName + ":" + jobOwner + " is submitted using global creds: " + (null == e ? ("NULL") : (e.getMessage())));
          return false;
      }
    }
    /**
	  * Finds and removes the jobs scheduled on both the primary and standby targets from both job tables.
	  * Since such jobs are not targeted at any one particular instance of the primary or standby,
	  * they will not be swapped out.
	  * @param prmyJobsTable Table of primary database jobs
	  * @param stbyJobsTable Table of standby database jobs
	  */
	  public static void findAndRemoveCommonJobs(SwitchoverJobsDataSource prmyJobsTable,
	                                             SwitchoverJobsDataSource stbyJobsTable)
	  {
	    // Jobs are matched by name only, with case; each match is removed from both tables.
	    Vector jobsScheduledOnPrmy = prmyJobsTable.getJobNames();
	    Vector jobsScheduledOnStby = stbyJobsTable.getJobNames();
	    List jobsToBeRemoved = new ArrayList();

	    //Iterate through primary and search for a corresponding entry
	    //in the standby to find jobs common across both.
	    for (int i = 0; i < jobsScheduledOnPrmy.size(); i++)
	    {
	      String tempJobName = (String) jobsScheduledOnPrmy.get(i);
	      for (int j = 0; j < jobsScheduledOnStby.size(); j++)
	      {
	        if (((String) jobsScheduledOnStby.get(j)).equals(tempJobName))
	          jobsToBeRemoved.add(tempJobName);
	      }
	    }

	    //Remove all the jobs common across both from the vectors
	    //containing job names.
	    for (int i = 0; i < jobsToBeRemoved.size(); i++)
	    {
	      prmyJobsTable.removeJob((String) jobsToBeRemoved.get(i));
	      stbyJobsTable.removeJob((String) jobsToBeRemoved.get(i));
	    }
	  }
	
	/**
	 Returns the destination ID of the standby archive destination for the given dbUniqueName, or the lowest
	 valid and active standby destination ID when isDestExactMatch is false.
	 @param conn DB connection to the primary database. 0 is returned if it is null.
	 @param dbUniqueName DB_UNIQUE_NAME of the standby.
	 @param isDestExactMatch true if dest should have exactly the same db_unique_name as the given one
	 @return the destination ID, or 0 if none is found
	 @throws SQLException if there is an SQL error.
     */
	public static int getDestID(EMConnection conn, String dbUniqueName, boolean isDestExactMatch) throws SQLException
	{
		if (null == conn)
			return 0;

	    PreparedStatement pstmt = null;
		ResultSet rs = null;
		int destID = 0;
		try
		{
			// Exact mode binds the unique name, compared ignoring case, and reads the first
			// matching destination. Otherwise the smallest id among VALID, ACTIVE standby or
			// remote destinations is taken; min() returns a row even when nothing matches, and
			// getInt maps its null to 0.
			pstmt = conn.prepareStatement(isDestExactMatch ? "select dest_id from V$ARCHIVE_DEST where target in ('STANDBY','REMOTE') and lower(db_unique_name) = lower(?)"
					: "select min(dest_id) from v$archive_dest where target in ('STANDBY','REMOTE') and status = ? AND schedule=?");

			if(isDestExactMatch)
		        pstmt.setString(1, dbUniqueName);
		    else
			{
		        pstmt.setString(1, "VALID");
		        pstmt.setString(2, "ACTIVE");
			}
			rs = pstmt.executeQuery();
			if (rs.next())
			{
				destID = rs.getInt(1);
			}
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return destID;
	}
	
	/**
	 Checks whether ROLLING_UPGRADE_1 restore point exists or not. The existence of this restore point indicates that Rolling Upgrade is running.
	 @param targetName Cannot be null.
	 @param targetType Cannot be null.
	 @param conn DB connection. Cannot be null.
	 @return true if Rolling Upgarde is running, false otherwise.
	 @throws VxxStandbyException if any argument is null
	 @throws SQLException if there is an SQL error.
    */

	public static boolean isRollingUpgradeRunning(String targetName, String targetType, EMConnection conn) throws SQLException, VxxStandbyException
	{
		  Statement stmt = null;
		  ResultSet set = null;
		  int result = 0;
		  boolean isRollUpgdRunning;

		  if ((targetName != null) && (targetType != null) && (conn != null))
		  {
		    try
			{
		      stmt = conn.createStatement();
		      set = stmt
		          .executeQuery("SELECT COUNT(1) AS RES_COUNT FROM V$RESTORE_POINT WHERE NAME='ROLLING_UPGRADE_1'");

		      if (set.next())
		        result = set.getInt("RES_COUNT");
		    }
			finally
			{
		      JDBCUtil.close(stmt, set);
		    }

		    // Any count above zero means the restore point exists.
		    isRollUpgdRunning = (result != 0) ? true : false;
		    return isRollUpgdRunning;
		  }
		  else
		  {
		    // A missing argument throws the generic INTERNAL_ERROR text in the JVM default locale.
		    throw new VxxStandbyException(ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault()).getString("INTERNAL_ERROR"));
		  }
	 }
	
	/**
	 * Looks up the job credential named credKey for the target through the command manager. Any
	 * null argument, SQLException or CredentialException gives null, the exceptions being logged.
	 */
	public static EMCredentialReference getCredentialReference(CommandManager manager, String targetName, String targetType, String credKey)
	{
		EMCredentialReference credRef	= null;
		if((manager !=null) && (targetName != null) && (targetType != null) && (credKey != null))
		{
			Target target	= null;
			try 
			{
				target = new Target(targetName, targetType);
				credRef	= manager.getCredentialReference(credKey, target);
			}
			catch (java.sql.SQLException e)
			{
				logger.error("StandbyUtil.getCredentialReference: SQLException: " + e);
			}
			catch (CredentialException e)
			{
				logger.error("StandbyUtil.getCredentialReference: CredentialException: " + e);
			}
		}
		return credRef;
	}
	
	/**
	 * Builds a ConfigBean for one database: opens a connection when a DB credential is given and
	 * registers it with the bean's connection manager, loads the configuration, caches the DB
	 * credential parts and, for a known member, the host credential. It then fills unique names
	 * from the repository and loads discovery info for every member, returning the prepared bean.
	 */
	public static ConfigBean prepareConfigBean(String targetName, String targetType, EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
			ServletContext context, OracleConnection emReposConnection, ResourceBundle bundle) 
			throws VxxStandbyException, SQLException, EMCredentialException
	{
		ConfigBean configBean = null; 
        Connection targetConnection = null;
        
        if((targetName != null) && (targetType != null) && (dbCredRef != null))
        {
            DBTarget dbTarget = new DBTarget(targetName, targetType);
            dbTarget.setCredRef(dbCredRef);
            
            targetConnection = dbTarget.getConnection();
        }
        
        String omsPerlPath = DBVerify.getOMSPerlPath(context, null);

	    configBean = new ConfigBean();
        configBean.setDGBundle(bundle);
        configBean.setDBStatePerlPath(omsPerlPath);
        configBean.setServletContext(context);
        configBean.setTargetName(targetName);
        configBean.setTargetType(targetType);
        configBean.setLocale(bundle.getLocale());
        
        if (targetConnection != null)
        {
          configBean.setEMConnection((EMConnection) targetConnection);
          configBean.getConnMgr().addConnection(targetName, (EMConnection) targetConnection);
        }
        
        configBean.initializeConfig();	
        ConfigInfo configInfo = configBean.getConfig();
        
        // User, password and role are taken from the credential and cached under the target name.
        Object[] dbCreds = new Object[3];
        dbCreds[0] = DBCloneUtil.getDBUserName(dbCredRef);
        dbCreds[1] = DBCloneUtil.getDBPassword(dbCredRef);
        dbCreds[2] = DBCloneUtil.getDBRole(dbCredRef);
        
        configBean.getDBCredMgr().addCredentials(targetName, dbCreds);
        
        Object[] hostCreds = new Object[1];
        hostCreds[0] = dbHostCredRef;
        
        if ((configInfo != null) && (configInfo.getDB(targetName) != null))
        {
	        // The key is the primary's cluster name for rac_database, else its host name, followed
	        // by _CLUSTER_HOME_CREDS; the same host credential is also cached under the member's
	        // own host name.
	        String cacheKey = ((targetType.equals("rac_database") ? configInfo.getPrimary().getClusterName() : 
	        	configInfo.getPrimary().getHostName()) + "_" + "CLUSTER_HOME_CREDS");
	
	        configBean.getHostCredMgr().addCredentials(cacheKey, hostCreds);
	        configBean.getHostCredMgr().addCredentials(configInfo.getDB(targetName).getHostName(), hostCreds);
        }
        
        configBean.setNormalRepConn(emReposConnection);
        
        populateDbUniqueNames(emReposConnection, configInfo);
        
	    // The returned info is ignored; the call is made for each member only for its effect on
	    // that DBInfo.
	    List<DBInfo> dbsInConfig = configInfo.getDBList(); 
	    for (DBInfo dbInfo : dbsInConfig)
	    {
			dbInfo.getDBTargetInfo(emReposConnection);
	    }
	 
		return configBean;
	}

  /**
   * Method to populate db names & db_unique_names
   * @param repConn
   * @param configInfo
   * @throws SQLException
   */
  public static void populateDbUniqueNames(OracleConnection repConn, ConfigInfo configInfo) throws SQLException
  {
    if (configInfo != null && repConn != null)
    {
      DBInfo primary = configInfo.getPrimary();
      String targetName = primary.getConfigBean().getTargetName();
      String targetType = primary.getConfigBean().getTargetType();
      // A connection to the primary with its monitoring credential; null when it cannot be opened,
      // which selects the repository-only branch below.
      Connection prmryTgtConn = getTargetConnection(repConn, targetName, targetType);
      if (StandbyUtil.checkEmpty(targetName) && StandbyUtil.checkEmpty(targetType))
      {
        throw new SQLException("Target Name and Type cannot be empty.");
      }

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      PreparedStatement pstmt1 = null;
      ResultSet rset1 = null;

      StringBuilder dbUniqNames = new StringBuilder("");
      try
      {
        // Two sources of name pairs: when primary.is180() holds and the primary connection exists,
        // live broker names joined with repository DBName properties; otherwise the repository's
        // summary for the primary.
        if (primary.is180() && prmryTgtConn != null)
        {
          // On this version, when the primary can be reached, unique names are read live from the
          // broker view on the primary, not from the repository.
          pstmt = prmryTgtConn.prepareStatement(GET_ALL_DB_UNIQ_NAMES);
          rset = pstmt.executeQuery();
          while (rset.next())
          {
            dbUniqNames.append(rset.getString(1) + ",");
          }

          // remove the last trailing ','
          if (dbUniqNames.length() > 0)
          {
            // Example: rows a and b build "a,b" once the trailing comma is removed.
            dbUniqNames.deleteCharAt(dbUniqNames.length() - 1);
          }

          // execute the queries using Management Repository
          pstmt1 = repConn.prepareStatement(GET_ALL_TARGET_NAMES_UNIQ_NAMES_FROM_EM);
          pstmt1.setString(1, dbUniqNames.toString());
          pstmt1.setString(2, dbUniqNames.toString());
          rset1 = pstmt1.executeQuery();
        }
        else
        {
          // execute using Repository XMLTABLE
          pstmt1 = repConn.prepareStatement(
              " WITH data AS (      SELECT          stby_list str      FROM          mgmt$ha_dg_target_summary      WHERE           " +
              "target_guid = (SELECT target_guid FROM mgmt_targets      WHERE target_name=  ?      AND target_type  = ?          )  ),  " +
              "stbys as  (  SELECT distinct lower(TRIM(column_value)) as stby  FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) )" +
              "SELECT distinct mt.target_name  AS name,\n" +
              " hdts.db_unique_name  AS db_unique_name\n" +
              "from MGMT$HA_DG_TARGET_SUMMARY HDTS,\n" +
              "   mgmt_targets mt\n" +
              "WHERE lower(hdts.db_unique_name) IN\n" +
              "  (SELECT * from stbys \n" +
              " UNION\n" +
              " SELECT lower(db_unique_name)\n" +
              " FROM mgmt$ha_dg_target_summary\n" +
              " WHERE target_guid=\n" +
              "   (SELECT target_guid\n" +
              "   from MGMT_TARGETS\n" +
              "   where TARGET_NAME= ?\n" +
              "   AND target_type  = ?\n" +
              "   )\n" +
              " )\n" +
              "AND mt.target_guid = hdts.target_guid");
          pstmt1.setString(1, targetName);
          pstmt1.setString(2, targetType);
          pstmt1.setString(3, targetName);
          pstmt1.setString(4, targetType);
          rset1 = pstmt1.executeQuery();
        }

        // Each row pairs a target name with its unique name; rows whose name is not a member of
        // configInfo are skipped.
        while (rset1.next())
        {
          DBInfo db = configInfo.getDB(rset1.getString("name"));
          if (db != null)
          {
            db.setDbUniqueName(rset1.getString("db_unique_name"));
          }
        }
      }
      finally
      {
        // closing the statements and the primary connection
        JDBCUtil.close(pstmt1, rset1);
        // The primary connection was opened by this method, so it is closed here along with its
        // statement.
        JDBCUtil.close(prmryTgtConn, pstmt, rset);
      }
    }
  }

  /**
   * 
   * @param sourceDBConn
   * @param sourceDBCredTargetName
   * @param sourceDBCredTargetType
   * @param srcDBCredRef
   * @param srcHostCredRef
   * @param servletContext
   * @param repConn
   * @param dgBundle
   * @return
   * @throws Exception
   */
  public static boolean doesDGConfigExist(EMConnection sourceDBConn, String sourceDBCredTargetName, String sourceDBCredTargetType, EMCredentialReference srcDBCredRef, EMCredentialReference srcHostCredRef, ServletContext servletContext,
      OracleConnection repConn, ResourceBundle dgBundle) throws Exception
  {

    // Check if there is any DG configured on primary.
    // Use get configuration & on properties to check.
    // - for 11.2 and above
    if (TemplateManager.compareVersion(sourceDBConn.getDBVersion(), "11.2.0.0.0") >= 0)
    {
      // 11.2 and later are checked directly through doesDGConfigExistFor11gAbove.
      return doesDGConfigExistFor11gAbove(sourceDBConn);
    }
    else
    // - for 11.1
    {
      // Earlier versions build a full ConfigBean and report a configuration only when it is
      // broker-managed.
      try
      {
        // Preparing Config Bean
        ConfigBean configBean = StandbyUtil.prepareConfigBean(sourceDBCredTargetName, sourceDBCredTargetType, srcDBCredRef, srcHostCredRef, servletContext, repConn, dgBundle);
        return (configBean.isNonBrokerConfig() ? false : true);
      }
      catch (Exception ex)
      {
        String e = ex.getMessage();
        if (e.indexOf("ORA-16525") == 0 && e.indexOf("ORA-16532") == 0 && e.indexOf("ORA-16504") == 0)
        {
          throw ex;
        }
        else
        {
          return false;
        }
      }
    }
  }

  /**
   * 
   * @param sourceDBConn
   * @return
   * @throws SQLException
   */
  public static boolean doesDGConfigExistFor11gAbove(EMConnection sourceDBConn) throws SQLException
  {
    // Any count above zero in X$DRC means a configuration exists. SQL errors carrying ORA-16525,
    // ORA-16532 or ORA-16504 are read as no configuration; other errors propagate.
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = sourceDBConn.createStatement();
      rs = stmt.executeQuery("SELECT COUNT(1) FROM X$DRC");
      return ((rs.next() && rs.getInt(1) > 0) ? true : false);
    }
    catch (SQLException e)
    {
      String ex = e.getMessage();
      if (ex.indexOf("ORA-16525") == -1 && ex.indexOf("ORA-16532") == -1 && ex.indexOf("ORA-16504") == -1)
      {
        throw e;
      }
      else
      {
        return false;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * This method is used to fetch the operation message depending upon the standby type
   * 
   * @param stbyType
   * @param msgType
   * @return
   */
  public static String getOpMsg(StandbyType stbyType, MessageType msgType)
  {

    // Same lookup with opStatus false, so EDITOVERVIEW and REMOVERVIEW give the FAILED keys.
    return getOpMsg(false, stbyType, msgType);

  }

  /**
   * This method is used to fetch the operation message depending upon the standby type / opstatus
   * 
   * @param opStatus
   * @param stbyType
   * @param msgType
   * @return
   */
  public static String getOpMsg(boolean opStatus, StandbyType stbyType, MessageType msgType)
  {

    // Returns a bundle key, not text: the standby type picks the DBLRA, FARSYNC or DB family and
    // msgType the suffix; only the two overview types depend on opStatus, choosing DONE or FAILED.
    // Example: REGULAR with REMDGSTARTED gives REMOVE_DATABASE_FROM_DG_STARTED. Unmatched
    // combinations give "", and stbyType must not be null.
    if (stbyType.equals(StandbyType.DBLRA))
    {
      if (msgType.equals(MessageType.EDITOVERVIEW))
      {
        if (opStatus)
        {
          return "EDIT_DBLRA_DONE";
        }
        else
        {
          return "EDIT_DBLRA_FAILED";
        }
      }
      else if (msgType.equals(MessageType.REMOVERVIEW))
      {
        if (opStatus)
        {
          return "REMOVE_DBLRA_DONE";
        }
        else
        {
          return "REMOVE_DBLRA_FAILED";
        }
      }
      else if (msgType.equals(MessageType.EDITHEADER))
      {
        return "EDIT_DBLRA_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.REMHEADER))
      {
        return "REMOVE_DBLRA_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.EDITDESC))
      {
        return "EDIT_DBLRA_DESC";
      }
      else if (msgType.equals(MessageType.REMDESC))
      {
        return "REMOVE_DBLRA_DESC";
      }
      else if (msgType.equals(MessageType.REMSTEP))
      {
        return "REMOVE_DBLRA_STEP";
      }
      else if (msgType.equals(MessageType.REMDGSTARTED))
      {
        return "REMOVE_DBLRA_FROM_DG_STARTED";
      }
      else if (msgType.equals(MessageType.REMDGFAILED))
      {
        return "REMOVE_DBLRA_FROM_DG_FAILED";
      }
      else if (msgType.equals(MessageType.REMDGCOMP))
      {
        return "REMOVE_DBLRA_FROM_DG_COMPLETED";
      }
    }
    else if (stbyType.equals(StandbyType.FARSYNC))
    {
      if (msgType.equals(MessageType.EDITOVERVIEW))
      {
        if (opStatus)
        {
          return "EDIT_FARSYNC_DONE";
        }
        else
        {
          return "EDIT_FARSYNC_FAILED";
        }
      }
      else if (msgType.equals(MessageType.REMOVERVIEW))
      {
        if (opStatus)
        {
          return "REMOVE_FARSYNC_DONE";
        }
        else
        {
          return "REMOVE_FARSYNC_FAILED";
        }
      }
      else if (msgType.equals(MessageType.EDITHEADER))
      {
        return "EDIT_FARSYNC_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.REMHEADER))
      {
        return "REMOVE_FARSYNC_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.EDITDESC))
      {
        return "EDIT_FARSYNC_DESC";
      }
      else if (msgType.equals(MessageType.REMDESC))
      {
        return "REMOVE_FARSYNC_DESC";
      }
      else if (msgType.equals(MessageType.REMSTEP))
      {
        return "REMOVE_FARSYNC_STEP";
      }
      else if (msgType.equals(MessageType.REMDGSTARTED))
      {
        return "REMOVE_FARSYNC_FROM_DG_STARTED";
      }
      else if (msgType.equals(MessageType.REMDGFAILED))
      {
        return "REMOVE_FARSYNC_FROM_DG_FAILED";
      }
      else if (msgType.equals(MessageType.REMDGCOMP))
      {
        return "REMOVE_FARSYNC_FROM_DG_COMPLETED";
      }
    }
    else 
       if (stbyType.equals(StandbyType.REGULAR))
       {
      if (msgType.equals(MessageType.EDITOVERVIEW))
      {
        if (opStatus)
        {
          return "EDIT_DB_DONE";
        }
        else
        {
          return "EDIT_DB_FAILED";
        }
      }
      else if (msgType.equals(MessageType.REMOVERVIEW))
      {
        if (opStatus)
        {
          return "REMOVE_DB_DONE";
        }
        else
        {
          return "REMOVE_DB_FAILED";
        }
      }
      else if (msgType.equals(MessageType.EDITHEADER))
      {
        return "EDIT_DB_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.REMHEADER))
      {
        return "REMOVE_DB_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.EDITDESC))
      {
        return "EDIT_DB_DESC";
      }
      else if (msgType.equals(MessageType.REMDESC))
      {
        return "REMOVE_DB_DESC";
      }
      else if (msgType.equals(MessageType.REMSTEP))
      {
        return "REMOVE_DB_STEP";
      }
      else if (msgType.equals(MessageType.REMDGSTARTED))
      {
        return "REMOVE_DATABASE_FROM_DG_STARTED";
      }
      else if (msgType.equals(MessageType.REMDGFAILED))
      {
        return "REMOVE_DATABASE_FROM_DG_FAILED";
      }
      else if (msgType.equals(MessageType.REMDGCOMP))
      {
        return "REMOVE_DATABASE_FROM_DG_COMPLETED";
      }
    }

    return "";
  }

  /**
   * Fetch Password file location
   * @param targetName
   * @param targetType
   * @param hostName
   * @param omsPerlPath
   * @param hostCredRef
   * @param oracleHome
   * @param dbUniqueName 
   * @param isWin 
   * @param sid 
   * @param conn 
   * @param dgBundle 
   * @return
   */
  public static String getPasswordFileLocation(String targetName, String targetType, String hostName, String omsPerlPath, EMCredentialReference hostCredRef, String oracleHome, String dbUniqueName, boolean isWin, String sid, Connection conn,
      ResourceBundle dgBundle) throws Exception
  {
    String passwordFile = null;
    try
    {
      // Get the password file
      if (targetType.equals("rac_database"))
      {
        // RAC databases ask getPasswdFilePathFromCRS first; a blank answer, like any non-RAC type,
        // falls through to the directory rules below.
        passwordFile = DBCloneVerify.getPasswdFilePathFromCRS(conn, targetName, targetType, hostCredRef, NLSUtil.getClientLocale(), omsPerlPath, oracleHome, dbUniqueName);
      }

      // Non RAC databases OR Couldn't fetch password file location
      if (passwordFile == null || passwordFile.trim().length() == 0)
      {
        String passwordFileDir = "";
        // Directory choice: a ROOH home uses its default password file directory and throws when
        // that is empty; a home that is not ROOH, or has no ROOH info at all, uses oracleHome
        // itself.
        ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection) conn, hostName, hostCredRef, omsPerlPath, oracleHome);

        if (roohConfig == null)
        {
          logger.error(getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", new String[] { oracleHome, hostName }, dgBundle));
        }

        // Setting up passwdFileDir
        if (roohConfig != null && roohConfig.isROOH())
        {
          // For ROOH
          passwordFileDir = roohConfig.getDefaultPasswordFileDir();
        }

        // if still empty
        if (StandbyUtil.checkEmpty(passwordFileDir))
        {
          // Throw an exception here
          if (roohConfig != null && roohConfig.isROOH())
          {
            throw new Exception(getMessage("EMPTY_ORABASE_CONFIG", new String[] { oracleHome, hostName }, dgBundle));
          }
          else
          // Setting up the oracleHome
          {
            // If Password File Location is empty initialize it to oh
            passwordFileDir = oracleHome;
          }
        }

        // Setting up passwordfile
        passwordFile = getPasswdFilePath(passwordFileDir, sid);
      }
    }
    catch (Exception e)
    {
      // Every failure, including the EMPTY_ORABASE_CONFIG exception above, is logged and rethrown
      // wrapped in the PASSWORD_FILE_FETCH_ERR message.
      logger.error(getMessage("PASSWORD_FILE_LOC_ERR", new String[] { targetName, targetType, e.getMessage() }, dgBundle));
      throw new Exception(getMessage("PASSWORD_FILE_FETCH_ERR", new String[] { e.getMessage() }, dgBundle));
    }
    return passwordFile;
  }

  /**
   * 
   * @param oracleHome
   * @param oracleSid
   * @return
   */
  public static String getPasswdFilePath(String oracleHome, String oracleSid)
  {
    // The later of the two separators decides the style: '/' gives home/dbs/orapw<SID>, '\' gives
    // home\database\pwd<SID>.ora, and a home with neither gives null. Example: "/u/oh" and SID
    // orcl give "/u/oh/dbs/orapworcl".
    int slash = 0;
    int backslash = 0;

    slash = oracleHome.lastIndexOf('/');
    backslash = oracleHome.lastIndexOf('\\');

    if (slash > backslash)
    {
      return oracleHome + "/dbs/orapw" + oracleSid;
    }
    else if (backslash > slash)
    {
      return oracleHome + "\\database\\pwd" + oracleSid + ".ora";
    }
    else
    // no path separator found
    {
      return null;
    }
  }

  /**
   * Creates tempfile locally on the remote host
   * @param repConn
   * @param targetName
   * @param hostName
   * @param credRef
   * @param dgBundle
   * @param filePermission
   * @return
   * @throws Exception
   */
  public static String createTempFile(Connection repConn, String targetName, String hostName, EMCredentialReference credRef, ResourceBundle dgBundle, String filePermission) throws Exception
  {
    // Runs a Perl snippet on hostName that creates a temp file kept after the script ends, applies
    // filePermission with chmod and prints the file name, which comes back as the first output
    // line. filePermission is inserted as Perl source, so it must be a numeric literal such as
    // 0600. A nonzero exit logs and throws with the script output.
    String tempFile = null;

    // Prepare perl script
    RemoteOperationResult result = null;
    StringBuilder script = new StringBuilder("use File::Temp; \n").append("my $fileH = new File::Temp();\n").append("$fileH->unlink_on_destroy(0);\n").append("chmod "+ filePermission +",$fileH;\n").append("print \"$fileH\\n\";");

    result = ConfigUtil.executePerlScript(repConn, hostName, credRef, new String[] {}, script.toString());

    if (result.getExitVal() == 0)
    {
      String[] output = result.getOutput().split("\n");
      tempFile = output[0];
    }
    else
    {
      logger.error(getMessage("PASSWORD_TEMP_FILE_ERR", new String[] { hostName, targetName, result.getOutput() }, dgBundle));
      throw new Exception(result.getOutput());
    }

    // return the created temp file name
    return tempFile;
  }

  /**
   * 
   * @param repConn
   * @param fromFile
   * @param toFile
   * @param omsPerlPath
   * @param oracleHome
   * @param hostName
   * @param credRef
   * @param dgBundle
   * @throws Exception
   */
  public static void asmCopy(Connection repConn, String fromFile, String toFile, String omsPerlPath, String oracleHome, String hostName, EMCredentialReference credRef, ResourceBundle dgBundle) throws Exception
  {
    // Loads dgutil_o.pl, appends a call to copyFileASM and runs the program on hostName. The
    // leading "-" in the argument array precedes the four values the script reads as $ARGV[0] to
    // $ARGV[3]: fromFile, grid home, ASM SID and toFile. A nonzero exit throws
    // COPY_PASSWORD_FILE_ERR with the output.
    String[] res = null;
    RemoteOperationResult result = null;

    StringBuilder script = new StringBuilder(getDgUtilContent(omsPerlPath));
    script.append("my $passFile = $ARGV[0];\n").append("my $asmHome = $ARGV[1];\n").append("my $asmSid = $ARGV[2];\n").append("my $fileH = $ARGV[3];\n")
        .append("copyFileASM($passFile, $fileH, $asmHome, $asmSid);");

    // res[0] supplies $asmHome and res[1] supplies $asmSid.
    res = ConfigUtil.getGridInrastructureHomeAndAsmSid((EMConnection) repConn, hostName, credRef, omsPerlPath, oracleHome);

    result = ConfigUtil.executePerlScript(repConn, hostName, credRef, new String[] { "-", fromFile, res[0], res[1], toFile }, script.toString());

    if (result.getExitVal() != 0)
    {
      throw new Exception(getMessage("COPY_PASSWORD_FILE_ERR", new String[] { fromFile, toFile, result.getOutput() }, dgBundle));
    }
    else
    {
      logger.debug(getMessage("COPY_PASSWORD_FILE_SUCCESS", new String[] { fromFile, toFile }, dgBundle));
    }
  }

  /**
   * 
   * @param omsPerlPath
   * @return
   * @throws IOException
   */
  public static String getDgUtilContent(String omsPerlPath) throws IOException
  {
    // Embedded console mode uses the platform separator; otherwise '/' is used.
    String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator : "/";
    return DBVerifyRemoteOp.getFileContent(omsPerlPath + fileSeparator + "db" + fileSeparator + "dg" + fileSeparator + "dgutil_o" + ".pl");
  }
  
  /**
   * 
   * @param repConn
   * @param primaryHost
   * @param standbyHost
   * @param primaryCredRef
   * @param standbyCredRef
   * @param primaryFile
   * @param standbyFile
   * @param dgBundle
   * @throws Exception
   */
  public static void copyFileFromPrimaryToStandby(OracleConnection repConn, String primaryHost, String standbyHost, EMCredentialReference primaryCredRef, EMCredentialReference standbyCredRef, 
                                                  String primaryFile, String standbyFile, ResourceBundle dgBundle) throws Exception
  {
    // A RemoteCtrl for the standby host copies primaryFile from the primary host's emd URL, using
    // both credentials. Failures are logged with their cause and rethrown as a plain
    // COPY_FILE_FAIL message.
    try
    {
      String sourceUrl = DBVerifyRemoteOp.getEmdURL(repConn, primaryHost, "host");
      RemoteCtrl rctrlDest = new RemoteCtrl(standbyHost, "host");
      rctrlDest.fileFromRemoteEMD(standbyCredRef, standbyFile, sourceUrl, primaryCredRef, primaryFile, 1L);
      logger.debug(getMessage("COPY_FILE_SUCCESS", new String[] { primaryFile, primaryHost, standbyFile, standbyHost }, dgBundle));
    }
    catch (Exception e)
    {
      logger.error(getMessage("COPY_FILE_FAIL", new String[] { primaryFile, primaryHost, standbyFile, standbyHost }, dgBundle), e);
      throw new Exception(getMessage("COPY_FILE_FAIL", new String[] { primaryFile, primaryHost, standbyFile, standbyHost }, dgBundle));
    }
  }
  
  /**
   * Returns the Map for configuration with database and the respective service
   * @param ruleToModify
   * @return
   */
  public static HashMap<String, String> getServiceMap(String ruleToModify)
  { 
    // Parses the body of a redo-route rule: the text after the first ':' up to, but not including,
    // the last character, split on commas, each part split on spaces into a database name and an
    // optional service. Example: "(p:s1 SYNC,s2)" gives s1 to SYNC and s2 to null. A part with
    // three words keeps only the first two.
    HashMap<String, String> serviceMap = new HashMap<String, String>();
    ruleToModify = ruleToModify.substring(ruleToModify.indexOf(":")+1,ruleToModify.length()-1).trim();
    StringTokenizer str = new StringTokenizer(ruleToModify,",");
    while(str.hasMoreElements())
    {
      StringTokenizer str_new =new StringTokenizer((String)str.nextElement()," ");
      serviceMap.put(((String)str_new.nextElement()).trim(), str_new.hasMoreElements() ? ((String)str_new.nextElement()).trim() : null);
    }
    return serviceMap;
  }
  
  /**
   * This method is used to get the redo routes as a string for the input service map
   * @param map
   * @return
   */
  public static String getRedoRoute(HashMap<String, String> map)
  {
    // Writes name and optional service pairs joined by commas. HashMap iteration is not insertion
    // order, so pairs may come out in a different order than getServiceMap read them. Example:
    // {s1=SYNC, s2=null} gives "s1 SYNC,s2" or "s2,s1 SYNC".
    StringBuilder redoRoute = new StringBuilder("");
    if(map!=null)
    {
      List<String> dbNames = new ArrayList<String>(map.keySet());
      for(int i=0; i<map.size(); i++)
      {
        if(i==map.size()-1)
        {
          redoRoute.append(dbNames.get(i));
          if(map.get(dbNames.get(i)) != null)
            redoRoute.append(" ").append(map.get(dbNames.get(i)));
        }
        else
        {
          redoRoute.append(dbNames.get(i));
          if(map.get(dbNames.get(i)) != null)
            redoRoute.append(" ").append(map.get(dbNames.get(i)));
          redoRoute.append(",");
        }
      }
    }
    return redoRoute.toString();
  }
  
  //This method is used to create a redoroute string based on the database and it's service
  public static String getConfig(HashMap<String, String> map, String primary)
  {
    // Wraps the routes as (primary:routes); an empty or null map gives "".
    String redoRoutes = getRedoRoute(map);
    StringBuilder config = new StringBuilder("");
    if(!redoRoutes.isEmpty())
      config = new StringBuilder("(").append(primary).append(":").append(redoRoutes).append(")");
    return config.toString();
  }
  
  // This method is used to create a plsql block for modifying the redo routes
  public static String getModifyRedoRouteScript(List<DBInfo> dbList, List<String> redoRoutes)
  {
    // Builds one anonymous block that, for each non-null member, looks up its X$DRC object id by
    // broker name ignoring case and sends a redoroutes property edit through dbms_drs.do_control.
    // dbList and redoRoutes are paired by index, so redoRoutes needs an entry for every member
    // index. A member without a matching row makes SELECT INTO raise NO_DATA_FOUND, which ends the
    // whole block.
    StringBuilder modifyRedoRoutes = new StringBuilder("DECLARE \n").append("dbhandle varchar2(15) := NULL; \n").append("rid integer; \n").append("indoc varchar2(1000); \n").append("outdoc varchar2(4000); \n")
        .append("p integer; \n").append("BEGIN \n");
        
    if(dbList!=null && redoRoutes!=null)
    {
      for(int i=0; i<dbList.size(); i++)
      {
        DBInfo info = dbList.get(i);
        if (info != null)
        {
          String brokerName = quoteSqlLiteral(info.getBrokerName());
          modifyRedoRoutes.append("select object_id into dbhandle from x$drc where upper(value) = upper('").append(brokerName).append("') and attribute = 'DATABASE'; \n")
              .append("if (dbhandle IS NOT NULL) then \n").append("dbms_output.put_line('Changing RedoRoutes property for database ").append(brokerName).append("'); \n")
              .append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/><EDIT_PROPERTY_LIST><VALUE name=\"redoroutes\" value=\"").append(quoteSqlLiteral(redoRoutes.get(i)))
              .append("\"/></EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';  \n").append("dbms_output.put_line(indoc); \n").append("p := 1; \n")
              .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").append("dbms_output.put_line('Changing RedoRoutes property Output: ' || outdoc); \n").append("end if; \n");
        }
      }
    }

    modifyRedoRoutes.append("END; \n");
    return modifyRedoRoutes.toString();
  }

  // Doubles single quotes so the value stays inside a PL/SQL string literal
  private static String quoteSqlLiteral(String value)
  {
    // Example: a'b becomes a''b. null stays null, which StringBuilder.append then writes as the
    // text "null".
    return value == null ? null : value.replace("'", "''");
  }
  
  /**
   * This method is used to identify the primary rule to be modified in redo routes
   * @param primary
   * @param config
   * @return
   */
  public static String getPrimRule(String primary, String config)
  {
    // Splits config at each ')' and restores it, giving one rule per entry, then returns the first
    // rule whose text without spaces contains primary followed by ':', "local:" or "LOCAL:"; ""
    // when none does. Example: "(a:b)(c:d)" with primary "c" gives "(c:d)".
    StringTokenizer str = new StringTokenizer(config,")");
    ArrayList<String> rules = new ArrayList<String>();
    while(str.hasMoreElements())
    {
      rules.add(((String)str.nextElement()).trim()+")");
    }
    
    String ruleToModify="";
    for(String rule : rules)
    {
      String ruleWithoutSpace = rule.replaceAll("\\s", "");	
      if(ruleWithoutSpace.contains(primary+":") || ruleWithoutSpace.contains("local:") || ruleWithoutSpace.contains("LOCAL:"))
      {
        ruleToModify=rule;
        break;
      }
    }
    
    return ruleToModify ;
  }

  /**
   * Uses the connection of the current thread's execution context.
   */
  public static String getDBLRA(String dbUniqueName)
  {
    return getDBLRA(null, dbUniqueName);
  }

  /**
   * Returns the trimmed name of the first target reached from the database with this unique name
   * through the GET_DBLRA association path, or null when none is found or the query fails;
   * failures are only logged. A context connection supplied here is not closed, only its
   * statement.
   */
  public static String getDBLRA(Connection conn, String dbUniqueName)
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    String dblraTargetName = null;

    try
    {
      // Fetch the Connection for the thread.
      if (conn == null)
        conn = EMExecutionContext.getExecutionContext().getConnection();

      stmt = (OraclePreparedStatement)conn.prepareStatement(
  "WITH DB AS (\n" +
  "        SELECT T.TARGET_GUID\n" +
  "          FROM MGMT$TARGET_PROPERTIES T\n" +
  "             , MGMT$TARGET_PROPERTIES TD\n" +
  "         WHERE T.TARGET_GUID = TD.TARGET_GUID\n" +
  "           AND T.TARGET_TYPE IN ('oracle_database', 'rac_database')\n" +
  "           AND T.PROPERTY_NAME='DBName'\n" +
  "           AND lower(T.PROPERTY_VALUE)=lower(?)\n" +
  "           AND TD.property_name='MetricScope'\n" +
  "           AND TD.property_value='DB'\n" +
  "   )\n" +
  "       SELECT TARGET.TARGET_NAME\n" +
  "         FROM GC$ASSOC_INSTANCES DB_SYS\n" +
  "            , GC$ASSOC_INSTANCES DBLRA\n" +
  "            , DB\n" +
  "            , MGMT_TARGETS TARGET\n" +
  "        WHERE DB_SYS.DEST_ME_GUID=DB.TARGET_GUID\n" +
  "          AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID\n" +
  "          AND DB_SYS.ASSOC_TYPE='relies_on_key_component'\n" +
  "          AND DBLRA.ASSOC_TYPE='relies_on_key_component'\n" +
  "          AND TARGET.TARGET_GUID=DBLRA.SOURCE_ME_GUID");
      stmt.setString(1, dbUniqueName);

      rs = stmt.executeQuery();
      if (rs.next())
        dblraTargetName = rs.getString(1).trim();
    }
    catch (Exception e)
    {
      logger.error("StandbyUtil.getDBLRA(): Exception while retrieving EM DBLRA Target Name", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    logger.debug("StandbyUtil.getDBLRA(): DBLRA Target Name = "+dblraTargetName);
    return dblraTargetName;
  }

  /**
   * Counts oracle_dblra targets through the thread's execution-context connection; errors are
   * logged and give false. Only statement and result set are closed, leaving the context
   * connection to its owner.
   */
  public static boolean isDBLRADiscovered()
  {
    Connection  conn = null;
    Statement   stmt = null;
    ResultSet   rs = null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.createStatement();

      rs = stmt.executeQuery("SELECT COUNT(1) FROM MGMT_TARGETS WHERE LOWER(TARGET_TYPE)='oracle_dblra'");

      if (!rs.next())
        return false;

      return (rs.getInt(1) > 0);
    }
    catch (Exception e)
    {
      logger.error("StandbyUtil.getIsDBLRADiscovered(): Exception while retrieving discover DBLRA count ", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return false;
  }

  /**
   * returns The database role of the database/cluster standby config target.
   *
   * @param repConn
   * @param targetName
   * @param targetType - database or cluster
   * @return DatabaseRole(FSFO role) for the specified standby config target
   * @exception SQLException
   */
  public static String getDatabaseRole(Connection repConn, String targetName,
                         String targetType) throws SQLException, VxxStandbyException
  {
    ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale());
    TargetProperties props = StandbyTargetService.getTargetProperties((OracleConnection)repConn,targetName,targetType,bundle);
    // A null or single-space value maps to "Unknown", the same text as DEFAULT_ROLE.
    String role = props.getValue("DataGuardStatus");
    return (null == role || " ".equals(role)) ? "Unknown" : role;
  }
  
  
  /**
   * verifies if the file is OMF
   * @return If file is OMF or not.
   */
  public static boolean isOMFFile(String fileName) 
  {
		
	// Pattern: non-space text, "o1_mf_", two underscore-separated parts, then any one character
	// followed by "dbf" at the end. Example: "/d/o1_mf_users_ab12_.dbf" matches; blank names give
	// false.
	if (checkEmpty(fileName)) 
	{	  
		return false;		
	}
	
	String regex = "^\\S*o1_mf_\\S*_\\S*_.dbf$";
	Pattern pattern = Pattern.compile(regex);
	Matcher matcher = pattern.matcher(fileName);
	return matcher.matches();
  }
  
  /**
   * Method createTargetConnFromMonCreds
   * @param targetName
   * @param targetType
   * @param repConn
   * @return The prepared oracle connection
   * @throws Exception
   */
  public static Connection createTargetConnFromMonCreds(String targetName, String targetType, 
														EMConnection repConn) throws Exception 
   {
		// Opens a new connection at the target's connect descriptor with its monitoring
		// credential; the caller owns it and must close it.
		EMCredential creds = DBLinkUtil.getEMMonitoringCredential(repConn, targetName, targetType);
 
		String tnsAddress = getTNSAddress(repConn, targetName, targetType); 

		EMConnection conn = DBJobObject.createConnection(tnsAddress, creds); 

		return conn;
   }
	
	/**
	 * Method isSoftwareLibraryConfigured
	 * @return boolean
	 * @throws Exception
	 */
   public static boolean isSoftwareLibraryConfigured() throws Exception
	{
	  // The provisioning context built on the thread's connection is set before the storage
	  // manager is fetched. True only when a manager exists and reports writeable storage
	  // configured.
	  int       retVal    = 0;
	  EMConnection    conn      = null;
	  StorageManager            smgr      = null;
	
	  SwlibProvisionContext ctx = null;
	  boolean configured = false;
	
	  conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
	  ctx  = new SwlibProvisionContext(conn);
	  ProvisioningRequest.setContext(ctx);
	
	  smgr =      StorageManagerFactory.getInstance().getStorageManager();
		
      if(smgr != null && smgr.isWriteableStorageConfigured())
      	configured = true;

	  return configured;
	}
	
	/**
	 * Throwing form of the checks: any returned table becomes a VxxStandbyException carrying its
	 * main text.
	 */
	public static void removeDatabasePrechecks(ConfigBean configBean, OracleConnection repConn, ResourceBundle bundle,
								   String dbName) throws VxxStandbyException 
	{

	  Hashtable info=null;
	
	  info = removeDatabasePrechecks(configBean,repConn,bundle,dbName,info);

	  if (info != null) {
		throw new VxxStandbyException((String)info.get("mainText"));
	  }

	  return;
	}

	/**
	 * Method removeDatabasePrechecks
	 * @param configBean
	 * @param repConn
	 * @param bundle
	 * @param dbName
	 * @param info
	 * @return Hashtable
	 * @throws VxxStandbyException
	 */
	public static Hashtable removeDatabasePrechecks(ConfigBean configBean, OracleConnection repConn, ResourceBundle bundle,
													String dbName, Hashtable info) throws VxxStandbyException 
	{
		if (logger.isDebugEnabled()) {
			logger.debug("StandbyUtil.removeDatabasePrechecks : Start");
		}
	
		ConfigInfo configInfo = configBean.getConfig();
		//Perform sysdba credential check if it is 12c or higher version database
		boolean is12cOrHigher = (configInfo != null) ? configInfo.is120() : false;
		// The role check runs first and throws before any other check.
		checkSysdbaRole(configBean.getEMConnection(), bundle, is12cOrHigher);
		
		configBean.setDBName(dbName);

		String  afoTarget = configInfo.getAfoTarget();
		String  afoTargetEMName = null;
		boolean isEnterpriseMode = EMServletUtil.isEnterpriseMode();
		// In enterprise mode the AFO target, a unique name, is converted to its target name before
		// the comparison with dbName; otherwise it is compared directly.
		if (isEnterpriseMode) 
		{
		  String[] emname = StandbyTargetService.getTargetFromDBUniqueName(repConn, afoTarget);
		  if (emname != null)
		  	afoTargetEMName = emname[1];			
		} else 
		{
		  afoTargetEMName = afoTarget;
		}

		if (logger.isDebugEnabled()) {
		  logger.debug("StandbyUtil.removeDatabasePrechecks : Check FSFO: afoTargetName :" + afoTargetEMName +
						   " dbname:"+ dbName );
		}

		// Removing the AFO target itself is refused with REMOVE_AFO_DISABLE_ERROR.
		if (afoTargetEMName != null && afoTargetEMName.equals(dbName)) {
		  info = new Hashtable();
		  Object args[] = {afoTarget};
		  info.put("mainText",  getMessage("REMOVE_AFO_DISABLE_ERROR",args,bundle));
		  return info;
		}

		if (logger.isDebugEnabled()) {
		  logger.debug("StandbyUtil.removeDatabasePrechecks : Check Prot Mode");
		}

		// Check for protection mode
		info = checksForProtMode(configBean, configInfo, configInfo.getDB(dbName), true, bundle);

		if (logger.isDebugEnabled()) {
		  logger.debug("StandbyUtil.removeDatabasePrechecks :End");
		}
		return info;
  }

  /**
   * Runs the table-returning checks and throws their main text. When redo will no longer be
   * shipped, any protection mode other than "3" is refused as well.
   */
  public static void removeDGConfigurationPrechecks(ConfigBean configBean, OracleConnection repConn, ResourceBundle bundle,
						   boolean ship_redo) throws VxxStandbyException
  {

	Hashtable info=null;

	info = removeDGConfigurationPrechecks(configBean,repConn,bundle);

	if (info != null) {
	  throw new VxxStandbyException((String)info.get("mainText"));
	}

	if (!ship_redo) {
		  
	  ConfigInfo configInfo = configBean.getConfig();
	  String mode = configInfo.getCurProtectionMode();

	  if (mode != null) {
		if (!mode.equals("3")) {
		  // only protection mode "3" is accepted when redo shipping stops
		  throw new VxxStandbyException(bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"+"REMOVE_DG_PROT_MODE_SUPPORT_ERROR"));
		}
	  }
	}

	return;
  }

  /**
   * Refuses removal whenever the AFO target resolves to a non-empty name; null means every check
   * passed.
   */
  public static Hashtable removeDGConfigurationPrechecks(ConfigBean configBean, OracleConnection repConn, ResourceBundle bundle) throws VxxStandbyException
  {
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfigurationPrechecks : Start");
	}

	Hashtable info=null;
	ConfigInfo configInfo = configBean.getConfig();
	boolean is12cOrHigher = (configInfo != null) ? configInfo.is120() : false;
	checkSysdbaRole(configBean.getEMConnection(), bundle, is12cOrHigher);

	String  afoTarget = configInfo.getAfoTarget();
	String  afoTargetEMName = null;

	boolean isEnterpriseMode = EMServletUtil.isEnterpriseMode();
	if (isEnterpriseMode) {
	  // If the unique name cannot be converted, afoTargetEMName stays null and removal is allowed.
	  String[] emname = StandbyTargetService.getTargetFromDBUniqueName(repConn, afoTarget);
	  if (emname != null) 
		 afoTargetEMName = emname[1];
	} else {
	  afoTargetEMName = afoTarget;
	}

	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfigurationPrechecks : Check FSFO : afoTargetEMName:"+afoTargetEMName);
	}

	// Check FSFO
	if (afoTargetEMName != null && !afoTargetEMName.equals("")) {
	  info = new Hashtable();
	  Object args[] = {afoTarget};
	  info.put("mainText", getMessage("REMOVE_AFO_DISABLE_ERROR",args,bundle));
	  return info;
	}

	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfigurationPrechecks : End");
	}
	return info;
  }

  

  /**
   * Removes a database from the DG configuration.
   * Make sure removeDatabasePrechecks was called and returned with no error.
   *
   * @param configBean - ConfigBean constructed with the config target details
   * @param dbName - Standby Database to be removed - DBUNIQUE NAME in case of enterprise mode
   * @exception VxxStandbyException in case operation fails at any step
   */
  public static void removeDatabase( ConfigBean configBean, OracleConnection repConn,
				  ServletContext context, ResourceBundle bundle, String dbName, boolean isContinueToShipRedo  ) throws VxxStandbyException
  {
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDatabase : Start ");
	}
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDatabase : Target: " + dbName + " isContinueToShipRedo: "+isContinueToShipRedo);
	}

	RemoveBean removeBean = new RemoveBean( bundle, context, configBean, 
						configBean.getEMConnection(), repConn);
 
	ConfigInfo configInfo = configBean.getConfig();
	DBInfo    stbyDBInfo   = configInfo.getDB(dbName);
	DBInfo    primaryDBInfo = configInfo.getPrimary();

	// removeDest is the inverse of isContinueToShipRedo.
	removeBean.removeDest = !isContinueToShipRedo;

	removeBean.setOtherParameters(stbyDBInfo,stbyDBInfo.getDBTargetInfo(),primaryDBInfo.getDBTargetInfo());

	configBean.setStateBean(removeBean);

	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.removeDatabase :Removing database");}

	removeBean.setEvent("removeDatabase");

	// Processing is only started when none is in progress, so a call during an active removal just
	// waits for it to finish.
	if ( !removeBean.processingInProg ( ) )
	   {
		removeBean.getPrivRepConn();
		removeBean.startProcessing( );
	   }
	// Polls until processing is done, passing 5 to sleep while progress is at or below 50 percent
	// and 2 after that; there is no upper bound on the wait.
	while( true )
	   {
	   if ( removeBean.processingDone() )
		  {
		  // Process is done. Check for error.
		  //
		  break;
		  }
	   int sleepTime = ( removeBean.getPercentCompleteData() > 50 ) ? 2 : 5;

	   if (logger.isDebugEnabled()) {
		 logger.debug("StandbyUtil.removeDatabase : Progress :" +
				  removeBean.getPercentCompleteData() + "%");
	   }

	   // Wait before polling the processing state again.
	   //
	   removeBean.sleep( sleepTime );
	   }
	// Processing is done.  Check for an error.
	//
	if ( removeBean.processingError() )
	   {
	   logger.error("StandbyUtil.removeDatabase :processing error : " + removeBean.getError( ) );
	   throw new VxxStandbyException(removeBean.getError( ) );
	   }
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.removeDatabase :End");}
  }

  /**
   * Removes entire data guard configuration
   *
   * @param configBean - ConfigBean constructed with the config target details
   * @exception VxxStandbyException in case operation fails at any step
   */
  public static void removeDGConfiguration( ConfigBean configBean, OracleConnection repConn,
				  ServletContext context, ResourceBundle bundle, boolean isContinueToShipRedo  )
		   throws VxxStandbyException
  {
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfiguration : Start");
	}
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfiguration :isContinueToShipRedo :" + isContinueToShipRedo);
	}

	RemoveBean removeBean = new RemoveBean( bundle, context, configBean, 
					configBean.getEMConnection(), repConn);

	ConfigInfo configInfo = configBean.getConfig();
	DBInfo    primaryDBInfo = configInfo.getPrimary();

	removeBean.removeDest = !isContinueToShipRedo;

	// Discovery info is gathered for every standby; a failure is logged and the entries read so
	// far are still passed on.
	Vector allDBList = configBean.getStandbyDBList();
	if (allDBList != null) {
		  
	  List stbyTargetInfoList = new ArrayList(allDBList.size());
	  try {
		for (int i=0; i< allDBList.size(); i++) {
		  DBInfo stbyDBInfo   = (DBInfo) allDBList.elementAt(i);
		  stbyTargetInfoList.add(stbyDBInfo.getDBTargetInfo(repConn));
		}
	  } catch (SQLException sqlEx) {
		  logger.error("StandbyUtil.removeDGConfiguration: DG status reset failed: "+sqlEx.getMessage());
	  } catch (VxxStandbyException vxxEx){
		logger.error("StandbyUtil.removeDGConfiguration: DG status reset failed: "+vxxEx.getMessage());
	  }

	  removeBean.setOtherParameters(stbyTargetInfoList,primaryDBInfo.getDBTargetInfo());
	}

	configBean.setStateBean(removeBean);

	removeBean.setEvent("removeConfig");

	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfiguration : Removing DG configuration");
	}
	if ( !removeBean.processingInProg ( ) )
	   {
		removeBean.getPrivRepConn();


		removeBean.startProcessing( );
	   }
	while( true )
	   {
	   if ( removeBean.processingDone() )
		  {
		  // Process is done. Check for error.
		  //
		  break;
		  }
	   // Same polling rule as removeDatabase.
	   int sleepTime = ( removeBean.getPercentCompleteData() > 50 ) ? 2 : 5;

	   if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.removeDGConfiguration : Progress: " + removeBean.getPercentCompleteData() + "%");}


	   // Wait before polling the processing state again.
	   //
	   removeBean.sleep( sleepTime );
	   }
	// Processing is done.  Check for an error.
	//
	if ( removeBean.processingError() )
	   {
	   logger.error("StandbyUtil.removeDGConfiguration :processing error:" + removeBean.getError( ) );
	   throw new VxxStandbyException(removeBean.getError( ) );
	   }
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.removeDGConfiguration :End");}
  }

  /**
   * Converts a database to the new standby type
   *
   * @param configBean - ConfigBean constructed with the config target details
   * @param standbyTargetName - Standby Database to be converted - DBUNIQUE NAME in case of enterprise mode
   * @exception SQLException/VxxStandbyException in case operation fails at any step
   */
  public static void convertStandby( ConfigBean configBean, OracleConnection repConn,
			 ServletContext context, ResourceBundle bundle,
			 String standbyTargetName )
		throws SQLException, VxxStandbyException,Exception
  {
    // Plain conversion without a requested-role check.
    convertStandby(configBean, repConn, context, bundle, standbyTargetName,null);
  }

  /**
   * Optionally checks the requested role, then runs ConvertBean's prechecks and three events in
   * order, and polls until processing ends; a processing error is rethrown as VxxStandbyException.
   */
  public static void convertStandby( ConfigBean configBean, OracleConnection repConn,
			 ServletContext context, ResourceBundle bundle,
			 String standbyTargetName, String convertToDBRole )
		throws SQLException, VxxStandbyException,Exception
  {
	ConvertBean convertBean = new ConvertBean( bundle, context, configBean,
								   configBean.getEMConnection(), repConn );

	ConfigInfo configInfo = configBean.getConfig();
	DBInfo    dbInfo      = configInfo.getDB(standbyTargetName);
	// check if requested action is to 'Convert to Physical or Snapshot'
	//
	if(!checkEmpty(convertToDBRole)) {
		EMConnection sconn = configBean.getConnMgr().getConnection(standbyTargetName);
		String[] result = null;
		String dbRole = null;
		// The current role is read live from the standby connection when possible, otherwise from
		// the repository's standby type.
		result = DBCloneUtil.isSrcStandbyAndIsReadOnly(sconn);
		if (result != null && !checkEmpty(result[0])){
			dbRole = result[0];
			if (logger.isDebugEnabled()){logger.debug("StandbyUtil.convertStandby : Dbrole from dbconn"+dbRole);}
		}else{
			dbRole = dbInfo.getStandbyType();
			if (logger.isDebugEnabled()){logger.debug("StandbyUtil.convertStandby : Dbrole from repo"+dbRole);}
		}
		
		// Current and requested roles are compared in both short ("physical") and long ("PHYSICAL
		// STANDBY") forms ignoring case, so asking for the role the standby already has is
		// refused. Example: current "PHYSICAL STANDBY" with request "physical" matches through
		// fullConvertRole.
		String fullDBRole = "";
		if(dbRole.equalsIgnoreCase("physical"))
			fullDBRole ="PHYSICAL STANDBY";
		else if(dbRole.equalsIgnoreCase("snapshot"))
			fullDBRole="SNAPSHOT STANDBY";
		
		String fullConvertRole = "";
		if(convertToDBRole.equalsIgnoreCase("physical"))
			fullConvertRole ="PHYSICAL STANDBY";
		else if(convertToDBRole.equalsIgnoreCase("snapshot"))
			fullConvertRole= "SNAPSHOT STANDBY";
		
		if (logger.isDebugEnabled()){logger.debug("StandbyUtil.convertStandby : DbRole "+dbRole + " fullDBRole "+fullDBRole);}
      if (convertToDBRole.equalsIgnoreCase(dbRole)||convertToDBRole.equalsIgnoreCase(fullDBRole)
          ||fullConvertRole.equalsIgnoreCase(dbRole)||fullConvertRole.equalsIgnoreCase(fullDBRole))
		{
			String msg = "The standby database is already a " + dbRole + " standby. Conversion is not required.";
			logger.error("StandbyUtil.convertStandby : processing error " + msg );
			throw new VxxStandbyException(msg);
		}
    else if (convertToDBRole.equalsIgnoreCase("physical")||convertToDBRole.equalsIgnoreCase("snapshot")||
      convertToDBRole.equalsIgnoreCase("PHYSICAL STANDBY")||convertToDBRole.equalsIgnoreCase("SNAPSHOT STANDBY"))
		{
			// Proceed to convert
		} else{
			// Any requested role other than physical or snapshot, in either form, is refused.
			String msg = "Conversion of standby database to " + convertToDBRole + " is not permitted.";
			logger.error("StandbyUtil.convertStandby : processing error " +msg);
			throw new VxxStandbyException(msg);
		}
	}
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : Performing prerequisite checks for "+standbyTargetName);}
	convertBean.convertPreChecks(dbInfo,configBean);
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : Check Fast Recovery Area");}
	// Events run in this order: checkFlashRecArea, proceedToConvert, then agreeConvert, which
	// starts the processing the loop below waits on.
	convertBean.handleConvert("checkFlashRecArea");
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : Validate fra details");}
	convertBean.handleConvert("proceedToConvert");
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : Converting "+standbyTargetName);}
	convertBean.handleConvert("agreeConvert");
	while( true )
	   {
	   if ( convertBean.processingDone() )
		  {
		  // Process is done. Check for error.
		  //
		  break;
		  }
	   int sleepTime = ( convertBean.getPercentCompleteData() > 50 ) ? 2 : 5;
	   if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : progress " + convertBean.getPercentCompleteData() + "%");}
	   // Wait before polling the processing state again.
	   //
	   convertBean.sleep( sleepTime );
	   }
	// Processing is done.  Check for an error.
	//
	if ( convertBean.processingError() )
	   {
	   logger.error("StandbyUtil.convertStandby : processing error " +convertBean.getError( ) );
	   throw new VxxStandbyException(convertBean.getError( ) );
	   }
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby :End ");}
  }

  /**
   * <p>
   * This function does the check to see if physical standby database can be 
   * part of the database with the given protection mode.  
   * </p>
   * @param objBean
   * @param configInfo
   * @param dbInfo
   * @param isRemoveDatabase
   * @param bundle
   * @return
   **/

  public static Hashtable checksForProtMode(ConfigBean objBean, ConfigInfo configInfo, 
      DBInfo dbInfo, boolean isRemoveDatabase, ResourceBundle bundle) throws VxxStandbyException
  {
    Hashtable errors = null;
    ConfigImpl configImpl = objBean.getConfigImpl();
    // Mode "1" with a 10i bean rejects a member whose DbIsCritical property is TRUE; mode "2", or
    // "1" without 10i, checks SYNC transport when removing. null means the action is allowed.
    String mode = configInfo.getCurProtectionMode();
    // reject maximum protection mode in the case of a physical standby
    if ((null != mode) && (true == mode.equals("1")) && objBean.getIs10i())
    {
      String iscrit = configImpl.getMemberProperty(
          "DbIsCritical", dbInfo, configImpl.getConnection());
      if ("TRUE".equals(iscrit))
      {
        errors = new Hashtable();
        if (isRemoveDatabase)
        {
          // You cannot disable or remove a critical physical standby database
          // Configuration is in 'MaxProtection' mode.
          errors.put("mainText", bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"));          
        }
        else
        {
          errors.put("mainText", bundle.getString("STBY_PHY_IN_MAX_PROT_MODE")); 
        }
      }
    }
    else if (isRemoveDatabase && null != mode && (mode.equals("2") || (true == mode.equals("1") && !objBean.getIs10i())))
    {
      String prop = configImpl.getMemberProperty("LogXptMode", dbInfo, configImpl.getConnection());
      // A SYNC member may only be removed if another member in the protection table also uses
      // SYNC; column 0 of the table is compared with broker names exactly.
      if ((prop != null) && (prop.equals("SYNC")))
      {
        boolean allow = false;
        DataProtectionTable dpTable = objBean.getDataProtectionTable();
        // Without a protection table the removal is allowed.
        if (null != dpTable)
        {
          for (int i = 0; i < dpTable.getRowCount(); i++)
          {
            String dbInfoRecord = (String)dpTable.getDataAt(i,0);
            if (!dbInfoRecord.equals(dbInfo.getBrokerName()))
            {
              String sprop = configImpl.getMemberProperty("LogXptMode",   
                   configInfo.getDB(dbInfoRecord), configImpl.getConnection());
              if ((sprop != null) && (sprop.equalsIgnoreCase("SYNC")))
              {
                allow = true;
                break;
              }
            }
          }
          if (allow == false)
          {
            errors = new Hashtable();
            errors.put("mainText", bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"));
          }
        }
      }
    }
    return errors;
  }
  
    /**
     * <p>
     * <ul>This method assumes that a select query will return exactly one 
     * record (on success).</ul>
     * </p>
     * 
     * @param stbyTargetName
     * @param stbyTargetType
     * @param prmryTargetName
     * @param prmryTargetType
     * @param repConn
     * @return 
     */
    public static boolean areTargetsPartOfAdminGroup(String stbyTargetName ,String stbyTargetType, 
            String prmryTargetName ,String prmryTargetType,
            OracleConnection repConn) 
    {
        // Counts report rows for the standby, or all rows once the primary has at least one, so
        // the result is true when either target appears in mgmt$view_mt_tc_report. Errors give
        // false.
        final String IS_TARGET_PART_OF_ADMIN_GRP = "select count(1) from  mgmt$view_mt_tc_report where (target_name=? and target_type=?) or (1<=(select count(1) from  mgmt$view_mt_tc_report where (target_name=? and target_type=?)))";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try 
        {
            pStmt = repConn.prepareStatement(IS_TARGET_PART_OF_ADMIN_GRP);
            pStmt.setString(1,stbyTargetName);
            pStmt.setString(2,stbyTargetType);          
            pStmt.setString(3,prmryTargetName);
            pStmt.setString(4,prmryTargetType);
            rs = pStmt.executeQuery();

            if (rs.next()) 
            {
                String count = rs.getString(1);
                return (Integer.parseInt(count) > 0) ? true : false;                
            }
        } 
        catch (SQLException e) 
        {
            logger.error("Error determining whether target is a member of Admin Group or not.",e);
        }
        finally 
        {
            JDBCUtil.close(pStmt, rs);
        }
        return false;
    }
    
    /**
     * Returns target name, target type, DataGuardStatus, GUID and recovery catalog GUID
     * of the primary, physical or snapshot standby database with the given DB name.
     * Property DataGuardStatus is used to determine role of the target.
     * @param dbName
     * @param repConn
     * @return
     * @throws SQLException 
     */
    public static String[] getTargetDetails(String dbName, Connection repConn) throws SQLException 
    {
      // data_view1 holds targets with this DBName and a DataGuardStatus, blank status written as
      // NONE; data_view2 holds instances contained in a rac_database from data_view1. The outer
      // query drops those instances so a RAC database appears once, and adds the recovery catalog
      // GUID or NONE.
      final String GET_TGT_NAME_TYPE_DGSTATUS =" WITH data_view1 as(  SELECT p1.target_name,    p1.target_type,    DECODE(trim(p2.property_value), NULL, 'NONE', '', 'NONE', p2.property_value) as prop_value, p1.target_guid  FROM mgmt$target_properties p1,    mgmt$target_properties p2  WHERE p1.target_guid    =p2.target_guid  AND p1.property_name    ='DBName'  AND p2.property_name    ='DataGuardStatus'  AND p1.property_value   = ?  AND p2.target_type      =p1.target_type  AND p1.target_type     IN ('oracle_database', 'rac_database')),  data_view2 AS   (SELECT e2.entity_guid, e2.entity_name    FROM gc_assoc_instances assoc,      gc_manageable_entities e1,      gc_manageable_entities e2,      mgmt$target_properties prop,      data_view1    WHERE assoc.source_me_guid = e1.entity_guid    AND assoc.dest_me_guid     = e2.entity_guid    AND prop.target_guid       = e2.entity_guid    AND prop.property_name     = 'OracleHome'    AND assoc.assoc_type       = 'cluster_contains'    AND e1.entity_type         = 'rac_database'    AND e1.entity_name         =  data_view1.target_name    AND e2.entity_type         = 'oracle_database'  )  SELECT target_details.target_name, target_details.target_type, target_details.prop_value, target_details.target_guid,  DECODE(rcvat.rcvcat_guid, NULL, 'NONE', '', 'NONE', rcvat.rcvcat_guid) as rcvcat_guid FROM (SELECT v1.target_name, v1.target_type, v1.prop_value, v1.target_guid from data_view1 v1 where v1.target_guid not in (SELECT v1.target_guid from data_view1 v1, data_view2 v2 where v2.entity_guid = v1.target_guid)) target_details LEFT OUTER JOIN  mgmt_rcvcat_config  rcvat ON target_details.target_guid = rcvat.target_guid";

        if(logger.isDebugEnabled())
        {
            logger.debug("Query used to fetch target details from the EM Repository using DB Unique Name is : "+GET_TGT_NAME_TYPE_DGSTATUS+"\n");
        }
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String retVal[] = new String[5];
        int count = 0;
        try 
        {
            pStmt = repConn.prepareStatement(GET_TGT_NAME_TYPE_DGSTATUS);
            pStmt.setString(1, dbName);
            rs = pStmt.executeQuery();
            if (rs.next()) 
            {
                // Only the first row is used. A NONE status becomes "", while a missing catalog
                // GUID stays as the text NONE.
                count++;
                if (count > 1) 
                {
                  return null;
                }
                retVal[0] = rs.getString(1);
                retVal[1] = rs.getString(2);
                String tmp = rs.getString(3);
                if (tmp.equalsIgnoreCase("NONE")) 
                {
                  retVal[2] = "";
                } 
                else 
                {
                  retVal[2] = tmp;
                }
                retVal[3] = rs.getString(4);
                retVal[4] = rs.getString(5);
            } 
            else 
            {
              // No row gives null.
              return null;
            }
        } 
        finally 
        {
            JDBCUtil.close(pStmt, rs);
        }
        
        return retVal;
    }
    
    /**
     * Does following checks:
     * 1. There is atleast one ZDLRA in the DG configuration.
     * 2. ZDLRA is uplinked with atleast one of the standby/Snapshot Standby databases.
     * 
     * @param primaryTargetName
     * @param primaryTargetType
     * @param primaryDBCreds
     * @param conn
     * @return
     */
    public static boolean isZDLRAinDGConfig(String primaryTargetName, String primaryTargetType, EMCredentialReference primaryDBCreds, Connection conn){
        Connection primaryDBConn = null;
        // check if there is atleast one ZDLRA in the DG configuration
        try
        {
          // Connects to the primary with its DB credential, lists every standby destination
          // including appliance types (checkZDLRA true) and returns true at the first unique name
          // getDBLRA links to a target. getDBLRA uses the thread's execution-context connection,
          // not conn. Failures are logged and give false, and the primary connection is closed in
          // every case.
          primaryDBConn = DBConnectionUtil.getConnection(primaryTargetName, primaryTargetType, primaryDBCreds.getCredential(), conn);
          if (primaryDBConn == null)
          {
            if (logger.isDebugEnabled())
            {
              logger.debug("Connection for the primary database " + primaryTargetName + ":" + primaryTargetType + " is null.");
            }
            return false;
          }
          
          String standbyList[] = getAllStbysDBUnqNamesInDGConfig(primaryDBConn,true);
          for(String stby_name : standbyList)
          {
            String dblra=getDBLRA(stby_name);
            if(dblra!=null)
              return true;
          }

          return false;
          
        } catch (Exception e)
        {
          logger.error("StandbyUtil.isZDLRAinDGConfig(): Exception while retrieving EM standby db list" , e);
          return false;
        }
        finally
        {
          JDBCUtil.close(primaryDBConn);
        }
    }
    
    
    /**
     * Returns true if a connection to the catalog database can be opened.
     * @param conn 
     * @param dblraTargetName 
     * @param dblraTargetType 
     * @param amdbCredRef
     * @return
     */
    public static boolean isRACatalogUp(Connection conn, String dblraTargetName, String dblraTargetType, EMCredentialReference amdbCredRef){
        
        // Opening the connection is the whole test; it is closed again straight away.
        Connection RAConn =null;
                   
          try
          {
            RAConn = getDblraDbConnection( (EMConnection)conn, dblraTargetName, dblraTargetType, amdbCredRef);
              
            if(RAConn!=null)
              return true;
            else
              return false;
            
          } catch (Exception e)
          {
            logger.error("StandbyUtil.ZDLRAStatus() : Unable to connect to ZDLRA "+ dblraTargetName);
            return false;
          }
          finally
          {
            JDBCUtil.close(RAConn);
          }
    }

    /**
     * Get Database connection using the catalog target name.
     * @param repConn
     * @param targetName
     * @param targetType
     * @param credRef
     * @return
     * @throws Exception
     */
    public static Connection getDblraDbConnection(EMConnection repConn, String targetName, String targetType, EMCredentialReference credRef) throws Exception {
        // RAC targets use a cluster connect descriptor requested with "11.1", others the plain
        // descriptor; the caller owns the returned connection.
        Connection conn = null;
        String connectDesc = null;
        try {
            if (targetType.equals("rac_database")) {
                connectDesc = DBJobObject.getRacConnectDescriptor(targetName,
                        repConn, "11.1");

            } else {
                connectDesc = DBJobObject.getConnectDescriptor(targetName, targetType, repConn);
            }

            if (logger.isDebugEnabled()) {
                logger.debug("DblraUtil.getDblraDbConnection: connectString:"
                        + connectDesc);
            }

            conn = DBJobObject.createConnection(connectDesc, credRef.getCredential());
        } catch (Exception e) {
            logger.error("Unable to fetch the connection for database " + targetName, e);
            throw e;
        }
        return conn;
    }
    
    /**
     * This method reads zdlra related details from corresponding repository views.
     * 
     * @param conn
     * @param targetName
     * @param targetType
     * @return
     * @throws SQLException
     */
    public static HashMap<String, String> getZDLRADetails(Connection conn, String targetName, String targetType) throws SQLException  {
      
      // Fills RCVCAT_USERNAME, RCVCAT_GUID, RCVCAT_PASSWORD, DBLRADBNAME and DBLRATARGETNAME from
      // the first row; no row or any error gives null. Column labels are looked up
      // case-insensitively by JDBC, so the alias dblraDbTarNam is found as DBLRADBTARNAM.
      PreparedStatement statement = null;
      ResultSet rset = null;
      HashMap<String, String> map = new HashMap<String, String>();
      try
      {
        statement = conn.prepareStatement("SELECT rc.RCVCAT_USERNAME,\n" +
        "  rc.rcvcat_guid,\n" +
        "  rc.RCVCAT_PASSWORD,\n" +
        "  mt.target_name AS dblraDbTarNam,\n" +
        "  TARGET.TARGET_NAME AS dblraTargetName\n" +
        "FROM mgmt_rcvcat_config rc,\n" +
        "  mgmt_targets mt,\n" +
        "  GC$ASSOC_INSTANCES DB_SYS,\n" +
        "  GC$ASSOC_INSTANCES DBLRA,\n" +
        "  MGMT_TARGETS TARGET\n" +
        "WHERE rc.target_guid = mt.target_guid\n" +
        "AND RCVCAT_GUID     IN\n" +
        "  (SELECT RCVCAT_GUID\n" +
        "  FROM mgmt_rcvcat_repos\n" +
        "  WHERE target_guid =\n" +
        "    (SELECT target_guid\n" +
        "    FROM mgmt_targets\n" +
        "    WHERE lower(target_name) = lower(?)\n" +
        "    AND target_type          =?\n" +
        "    )\n" +
        "  )\n" +
        "AND DB_SYS.DEST_ME_GUID  =mt.TARGET_GUID\n" +
        "AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID\n" +
        "AND DB_SYS.ASSOC_TYPE    ='relies_on_key_component'\n" +
        "AND DBLRA.ASSOC_TYPE     ='relies_on_key_component'\n" +
        "AND TARGET.TARGET_GUID   =DBLRA.SOURCE_ME_GUID");
        
        statement.setString(1, targetName);
        statement.setString(2, targetType);
        
        rset =statement.executeQuery();
        if (rset.next())
        {
          map.put("RCVCAT_USERNAME", rset.getString("RCVCAT_USERNAME"));
          map.put("RCVCAT_GUID", rset.getString("RCVCAT_GUID"));
          map.put("RCVCAT_PASSWORD", rset.getString("RCVCAT_PASSWORD"));
          map.put("DBLRADBNAME", rset.getString("DBLRADBTARNAM"));
          map.put("DBLRATARGETNAME", rset.getString("DBLRATARGETNAME"));

        }
        else
        {
            return null;
        }
      
      }
      catch(Exception e)
      {
        logger.error("StandbyUtil.getZDLRADetails(): Exception while retrieving zdlra target details" , e);
        return null;
      }
      finally
      {
        JDBCUtil.close(statement, rset);
      }   
      return map;
  
    }
    
    /**
     * This is a utility method to stop and start database services on a specified
     * database SID. It executes a perl script on agent side to implement that.
     * 
     * Used to stop service on dblra and start service on dblra.
     * 
     * @param repConn
     * @param omsPerlPath
     * @param dbTargetName
     * @param oracleHome
     * @param sid
     * @param isStop
     * @param dbHostCreds
     * @param racDbUniqName
     * @return
     * @throws Exception
     */
    public static String doRelocateServices(Connection repConn, String omsPerlPath,
        String dbTargetName, String oracleHome, String sid, Boolean isStop, EMCredentialReference dbHostCreds,
        String racDbUniqName) throws Exception    
    {    
      // The Perl program is the shared stop/start script followed by code that reads four
      // arguments; the leading "-" in args precedes oracleHome, racDbUniqName, the stop flag and
      // "true".
      StringBuffer stdin = new StringBuffer();
      ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(),null);
      String outputStr = "";
      
        stdin.append(DBVerifyRemoteOp.getFileContent(getOmsPerlStopStartDBServices(omsPerlPath)));
        stdin.append("my $oraHome = $ARGV[0];\n");
        stdin.append("my $dbSIDs = $ARGV[1];\n");
        stdin.append("my $stopService = $ARGV[2];\n");
        stdin.append("my $onRolling = $ARGV[3];\n");
        stdin.append("my $retVal = stopStartService($oraHome,$dbSIDs,$stopService,$onRolling);\n");
        // An empty result is turned into a single space before it is printed.
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal .= \" \";\n");
        stdin.append("}\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        
        String args[] = new String[5];
        args[0] = "-";
        args[1] = oracleHome;
        args[2] = racDbUniqName;
        args[3] = isStop ? "true" : "false";
        args[4] = "true";
        
        // The script runs against the instance target for sid; a failed lookup passes null on.
        String racInstanceTargetName = getTargetNameFromRACInstanceSid(repConn, sid);
        RemoteOperationResult result = ConfigUtil.executePerlScript(racInstanceTargetName,"oracle_database", dbHostCreds, stdin.toString(), args);

        // Exit value 0 gives only the success message; otherwise the failure message followed by
        // the script output.
        if(result.getExitVal() == 0){
            if(isStop)
                outputStr = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_STOP_SUC"), new String[]{sid});
            else
                outputStr = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_START_SUC"), new String[]{sid});
            
            if(logger.isDebugEnabled()){
                logger.debug(outputStr);
            }
        }else{
            String msg = "";
            
            if(isStop)
                msg = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_STOP_UNSUC"), new String[]{sid});
            else
                msg = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_START_UNSUC"), new String[]{sid});
            
            if(logger.isDebugEnabled()){
                logger.debug(msg);
            }
            
            outputStr = msg+"\n"+ result.getOutput();
        }
        return outputStr;
      
    }
    
    /**
     * Returns the absolute path of the perl script to stop and start database services.
     * 
     * @param omsPerlPath
     * @return
     */
    public static String getOmsPerlStopStartDBServices(String omsPerlPath) {
      // Uses the OMS JVM's file separator.
      return omsPerlPath+System.getProperty("file.separator")+"stopStartDBServices.pl";
    }
    
    /**
     * Get the rac instance target name for a rac target with a given instance SID.
     * 
     * @param repConn
     * @param instanceSid
     * @return
     */
    public static String getTargetNameFromRACInstanceSid(Connection repConn, String instanceSid)
    {
      // First oracle_database target whose InstanceName equals instanceSid; no row or an error
      // gives null.
      PreparedStatement statement = null;
      ResultSet rset = null;
      try
      {
        statement = repConn.prepareStatement("select TARGET_NAME from mgmt$target_properties where property_name='InstanceName' and property_value=? and target_type='oracle_database'");
        statement.setString(1, instanceSid);
        rset =statement.executeQuery();
        if (rset.next())
        {
          return rset.getString("TARGET_NAME");
        }
        else
        {
          return null;
        }
      }
      catch(Exception e)
      {
        logger.error("getTargetNameFromRACInstanceSid(): Exception while getting the target name" , e);
        return null;
      }
      finally
      {
        JDBCUtil.close(statement, rset);
      }
    }

      /**
       * Returns the value of the given target property, or null if it is not found.
       * 
       * @param repConn
       * @param targetName
       * @param targetType
       * @param propertyName
       * @return
       */
    public static String getTargetPropertyAsString(Connection repConn,String targetName, String targetType, String propertyName)
    {
      // First value only; no row or any error gives null, the error being logged.
      PreparedStatement statement = null;
      ResultSet rset = null;
      try
      {
        statement = repConn.prepareStatement("SELECT PROPERTY_VALUE FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name=?");

        statement.setString(1, targetName);
        statement.setString(2, targetType);
        statement.setString(3, propertyName);
        
        rset =statement.executeQuery();
        if (rset.next())
        {
          return rset.getString("PROPERTY_VALUE");
        }
        else
        {
            return null;
        }
      }
      catch(Exception e)
      {
        logger.error("StandbyUtil.getTargetPropertyAsString(): Exception while retrieving target property" , e);
        return null;
      }
      finally
      {
        JDBCUtil.close(statement, rset);
      }
    }
    

    // retuns the hostname of the given zdlra target
    public static String getZDLRAHostName(Connection repConn,String zdlraTargetName) 
    {
      // create am data instance to find out the target type
      AMDatabaseData data = new AMDatabaseData();

      // get am data
      data.getAMDatabaseData(repConn, zdlraTargetName);
      
      // rac_database targets report their ClusterName property, others their MachineName.
      if(data.getTargetType().equals("rac_database"))
      {
        return getTargetPropertyAsString(repConn, data.getTargetName(), data.getTargetType(), "ClusterName");
      } 
      else 
      {
        return getTargetPropertyAsString(repConn, data.getTargetName(), data.getTargetType(), "MachineName");
      }
    }

    
    /**
     * <p>
     * This function returns the target GUID for the given target
     * </p>
     * @param targetName
     * @param targetType
     * @param repConn
     * @return
     * @throws SQLException 
     */
    public static String getTargetGUID(String targetName, String targetType, Connection repConn) throws SQLException
    {
      PreparedStatement statement = null;
      ResultSet rset = null;
      try
      {
        // Errors are logged and give null even though SQLException is declared.
        statement = repConn.prepareStatement("SELECT target_guid FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name='DBName'");
        
        statement.setString(1, targetName);
        statement.setString(2, targetType);
        
        rset =statement.executeQuery();
        if (rset.next())
        {
          String targetGuid = rset.getString("TARGET_GUID");
          if(targetGuid == null)
          {
            if(logger.isDebugEnabled())
              logger.debug("StandbyUtil.getTargetGUID(): Target GUID is null");
          }
          return targetGuid;
        }
        else
        {
            return null;
        }
      }
      catch(Exception e)
      {
        logger.error("StandbyUtil.getTargetGUID(): Exception while retrieving target guid" , e);
        return null;
      }
      finally
      {
        JDBCUtil.close(statement, rset);
      }
    }
    
    /**
     * Submits the ADD_DBLRA_DG procedure and returns its execution GUID and submission name.
     * 
     * @param repConn
     * @param standbyTargetName
     * @param primaryTargetName
     * @param standbyTargetType
     * @param primaryTargetType
     * @param primarySID
     * @param standbySID
     * @throws Exception 
     * @throws SQLException 
     * @throws CredentialException 
     * @throws LockedVariableException 
     */
    public static String[] submitAddDblraDGDP(Connection repConn,String standbyTargetName,
        String primaryTargetName,String standbyTargetType,String primaryTargetType, String primarySID,
        String standbySID, String primaryUniqueName, String standbyUniqueName, 
        String primaryHostName, String standbyHostName, String primaryOracleHome,
        String standbyOracleHome, EMCredentialReference primaryHostCreds, EMCredentialReference standbyHostCreds,
        EMCredentialReference primaryDBCreds
        ) throws SQLException, Exception, LockedVariableException, CredentialException
    {
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance (repConn);
      // Loads the ADD_DBLRA_DG procedure configuration, fills it through setConfigData, submits it
      // under a generated Configure_ZDLRA name and returns the first execution's GUID with that
      // name.
      ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration((EMConnection) repConn,factory,"ADD_DBLRA_DG",null);
      ConfigData cData = procConfiguration.getConfigData();
      setConfigData(repConn, cData, primaryTargetName, standbyTargetName, primaryTargetType, standbyTargetType, primarySID, 
          standbySID, primaryUniqueName, standbyUniqueName, primaryHostName, standbyHostName, primaryOracleHome, standbyOracleHome, 
          primaryHostCreds, standbyHostCreds, primaryDBCreds);
      
      String submissionName = RecUtils.generateProcedureName("Configure_ZDLRA", null, standbyTargetName);
      String guid = factory.getManager().submitProcedure(procConfiguration,submissionName);
      
      ProcedureExecutionManager  pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> 	procInfoList = pem.getExecutionInfosBySubmissionID(guid);
      // The submission must produce at least one execution; get(0) throws on an empty list.
      ProcedureExecutionInfo execInfo = (ProcedureExecutionInfo) procInfoList.get(0);
      String execGUID = execInfo.getGUID();

      return new String[]{execGUID, submissionName};
      
    }

    /**
     * Fills the procedure's primaryTarget and standbyTargets lists, the catalog script that
     * registers the standby's unique name and connect identifier and resyncs the catalog, and the
     * global blocks that add and enable the appliance in the broker configuration. The primary's
     * DB credential is attached to the standby target too.
     */
    public static void setConfigData(Connection repConn, ConfigData cData, String primaryTargetName, String standbyTargetName, String primaryTargetType, String standbyTargetType,
				     String primarySID, String standbySID, String primaryUniqueName, String standbyUniqueName, String primaryHostName, String standbyHostName,
				     String primaryOracleHome, String standbyOracleHome, EMCredentialReference primaryHostCreds, EMCredentialReference standbyHostCreds,
				     EMCredentialReference primaryDBCreds) throws Exception, LockedVariableException, SQLException, CredentialException {
	TargetList prmyDBTargetList = cData.getTargetList("primaryTarget");
	oracle.sysman.emSDK.core.job.procedure.configuration.Target prmyTarget = prmyDBTargetList.createTarget();
	setTargetVariables(repConn, prmyTarget, primaryTargetName, primaryTargetType, primarySID, primaryUniqueName, primaryHostName, primaryOracleHome, primaryHostCreds,
			   primaryDBCreds);
	StringBuffer rmanScriptBuffer = new StringBuffer();
	// Example: unique name stby and descriptor D give CONFIGURE DB_UNIQUE_NAME 'stby' CONNECT
	// IDENTIFIER 'D'; then RESYNC CATALOG FROM DB_UNIQUE_NAME 'stby';.
	rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME " + "'" + standbyUniqueName + "'" + " CONNECT IDENTIFIER " + "'" +
				DBJobObject.getConnectDescriptor(standbyTargetName, standbyTargetType, repConn) + "'" + ";\n").append("RESYNC CATALOG FROM DB_UNIQUE_NAME " + "'" +
																					       standbyUniqueName + "'" +
																					       ";\n");

	setScalarValue(prmyTarget, "RMAN_PERL_SCRIPT_CONFIGURE", rmanScriptBuffer.toString());
	prmyDBTargetList.add(prmyTarget);

	TargetList stbyDBTargetList = cData.getTargetList("standbyTargets");
	oracle.sysman.emSDK.core.job.procedure.configuration.Target stbyTarget = stbyDBTargetList.createTarget();
	setTargetVariables(repConn, stbyTarget, standbyTargetName, standbyTargetType, standbySID, standbyUniqueName, standbyHostName, standbyOracleHome, standbyHostCreds,
			   primaryDBCreds);
	stbyDBTargetList.add(stbyTarget);

	setGlobalVariable(cData, "COPY_PASSWORD_FILES", "true");
	setGlobalVariable(cData, "IS_CALLED_FOR_ADDING_STANDBY", "true");
	HashMap<String, String> zdlraDetails = getZDLRADetails(repConn, primaryTargetName, primaryTargetType);
	// Without appliance details the procedure cannot be filled, so this throws.
	if (zdlraDetails == null) {
	    throw new Exception("Unable to fetch the DBLRA details for " + primaryTargetName);
	}
	if (zdlraDetails.get("DBLRATARGETNAME") == null && logger.isDebugEnabled()) {
	    logger.debug("Zdlra target name in zdlraDetails is null");
	}

	String primaryGUID = getTargetGUID(primaryTargetName, primaryTargetType, repConn);
	String walletAlias = AmObject.getWalletAlias(repConn, zdlraDetails.get("DBLRATARGETNAME"), primaryGUID);
	// A short-lived primary connection reads the version and is closed right after.
	EMConnection primaryDBConn = DBJobObject.createConnection(primaryTargetName, primaryTargetType, primaryDBCreds.getCredential());
	String primaryDBVersion;
	try {
	    primaryDBVersion = primaryDBConn.getDBVersion();
	} finally {
	    JDBCUtil.close(primaryDBConn);
	}
	// compareVersions against 12.1.0.2.0 with a third argument of 4; a result of -1 picks the
	// DATABASE form in addDblraToDGConfig, any other result the DBLRA element.
	setGlobalVariable(cData, "ADD_DBLRA_DATA_GUARD_CONFIGURATION",
	    addDblraToDGConfig(primaryUniqueName, walletAlias,
		oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(primaryDBVersion, "12.1.0.2.0", 4)));
	setGlobalVariable(cData, "ENABLE_DBLRA_DATA_GUARD_CONFIGURATION", enableDblraInDGConfig(zdlraDetails.get("DBLRADBNAME")));

	setStandbyConfig(repConn, cData, standbyTargetName, primaryTargetName, standbyTargetType, primaryTargetType, standbySID, standbyUniqueName, standbyHostName,
			 standbyOracleHome, standbyHostCreds, primaryDBCreds);

    }

    private static void setStandbyConfig(Connection repConn, ConfigData cData, String standbyTargetName, String primaryTargetName, String standbyTargetType,
					 String primaryTargetType, String standbySID, String standbyUniqueName, String standbyHostName, String standbyOracleHome,
					 EMCredentialReference standbyHostCreds, EMCredentialReference primaryDBCreds) throws Exception, LockedVariableException {

	// Nests a separately loaded BackupConfigAM configuration, holding the one standby target, as
	// the STANDBY_CONFIG variable.
	ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
	ProcedureConfiguration pc = RecUtils.getProcedureConfiguration((EMConnection) repConn, factory, "BackupConfigAM", null);
	ConfigData bamStandby = pc.getConfigData();
	TargetList standbyTargetList = bamStandby.getTargetList("dbTarget");
	createTarget(repConn, standbyTargetList, standbyTargetName, standbyTargetType, primaryTargetName, primaryTargetType, standbySID, standbyUniqueName, standbyHostName,
		     standbyOracleHome, standbyHostCreds, primaryDBCreds);
	cData.getVar("STANDBY_CONFIG").setValue(bamStandby);
    }

    private static oracle.sysman.emSDK.core.job.procedure.configuration.Target setTargetVariables(Connection repConn, oracle.sysman.emSDK.core.job.procedure.configuration.Target target, String targetName, String targetType, String targetSID, String targetUniqueName,
					     String targetHostName, String targetOracleHome, EMCredentialReference targetHostCreds, EMCredentialReference primaryDBCreds) {
	// Errors are only logged and leave the later values unset; the target is returned in whatever
	// state was reached.
	try {
	    target.setName(targetName);
	    target.setType(targetType);
	    target.addCredential("dbCreds", primaryDBCreds);
	    target.addCredential("dbHostCreds", targetHostCreds);
	    setScalarValue(target, "HOST", targetHostName);
	    // The OS type comes from the orcl_gtp_os repository property.
	    String osType = (String) getBasicDBTargetInfo((OracleConnection) repConn, targetName, targetType).get("orcl_gtp_os");
	    setScalarValue(target, "OS_TYPE", osType);
	    setScalarValue(target, "DB_UNIQUE_NAME", targetUniqueName);
	    setScalarValue(target, "DB_ORACLE_HOME", targetOracleHome);
	    setScalarValue(target, "DB_SID", targetSID);
	} catch (LockedVariableException e) {
	    logger.error("Error while setting values on target :" + e);
	} catch (CredentialException e) {
	    logger.error("Error while adding credentials on target :" + e);
	} catch (SQLException e) {
	    logger.error("Error while retrieving os type :" + e);
	}
	return target;
    }

    /**
     * Builds a do_control block adding either a DATABASE element with role ORS or a DBLRA element,
     * both with name and connect descriptor. Example: is12102 of -1, name ra1 and descriptor D
     * give <ADD><DATABASE name="ra1" connect="D" role="ORS" /></ADD>.
     */
    public static String addDblraToDGConfig(String dbUniqueName, String connectDescriptor, int is12102) {
	StringBuilder sb = new StringBuilder("DECLARE rid integer; \n").
		append("indoc varchar2(4000); \n").
		append("outdoc varchar2(4000); \n").
		append("p integer; \n").
		append("BEGIN \n").
		append("p := 1; \n");

		sb.append("indoc:='<DO_CONFIGURE_DRC>");
		if (is12102 == -1)
		{
			sb.append("<ADD><DATABASE name=\"").append(dbUniqueName).append("\" connect=\"").
			   append(connectDescriptor).append("\" role=\"ORS\" /></ADD>");

		}
		else
		{
			sb.append("<ADD><DBLRA name=\"").append(dbUniqueName).append("\" connect=\"").
			   append(connectDescriptor).append("\"/></ADD>");

		}

		sb.append("</DO_CONFIGURE_DRC>'; \n").
		append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").
		append("dbms_output.put_line('Add DBLRA Result: ' || outdoc); \n").
		append(" END; \n");
	return sb.toString();
    }

    /**
     * Finds the object id whose value matches dbUniqueName ignoring case with attribute SITE, then
     * sends an Enable command for it; no match makes SELECT INTO raise NO_DATA_FOUND.
     */
    public static String enableDblraInDGConfig(String dbUniqueName) {
	return new StringBuilder("DECLARE \n").
		append("dbhandle X$DRC.OBJECT_ID%TYPE := NULL; \n").
		append("rid integer; \n").
		append("indoc varchar2(1000); \n").
		append("outdoc varchar2(4000); \n").
		append("p integer; \n").
		append("BEGIN \n").
		append("select object_id into dbhandle from x$drc where upper(value) = upper('").append(dbUniqueName).append("') and attribute = 'SITE'; \n").
		append("if (dbhandle IS NOT NULL) then \n").
		append("dbms_output.put_line('Enable DBLRA database ").append(dbUniqueName).append("'); \n").
		append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"' || dbhandle || '\"/></DO_CONTROL>'; \n").
		append("dbms_output.put_line(indoc); \n").
		append("p := 1; \n").
		append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").
		append("dbms_output.put_line('Enable DBLRA database output: ' || outdoc); \n").
		append("end if; \n").
		append("END; \n").toString();
    }

    private static void createTarget(Connection repConn, TargetList dbTargetList, String targetName, String targetType, String primaryTargetName, String primaryTargetType,
				     String targetSID, String targetUniqueName, String targetHostName, String targetOracleHome, EMCredentialReference targetHostCreds,
				     EMCredentialReference primaryDBCreds) throws Exception {
	// Builds one dbTarget entry: credentials, wallet alias and directory, SBT library, flags,
	// version and catalog details, one instance entry and the catalog database target list.
	// DO_REGISTER_DB is "false" only when the database's DBID is already registered in the
	// catalog. The target connection opened for version and DBID is closed even on failure, and
	// the target is added only when every step succeeded.
	oracle.sysman.emSDK.core.job.procedure.configuration.Target target = dbTargetList.createTarget();
	target.setName(targetName);
	target.setType(targetType);
	String targetGUID = getTargetGUID(targetName, targetType, repConn);
	String primaryGUID = getTargetGUID(primaryTargetName, primaryTargetType, repConn);

	HashMap<String, String> zdlraDetails = getZDLRADetails(repConn, primaryTargetName, primaryTargetType);
	target.addCredential("dbHostCreds", targetHostCreds);
	target.addCredential("dbCreds", primaryDBCreds);
	String walletAlias = AmObject.getWalletAlias(repConn, zdlraDetails.get("DBLRATARGETNAME"), primaryGUID);
	setScalarValue(target, "WALLET_ALIAS", walletAlias);
	String osType = (String) getBasicDBTargetInfo((OracleConnection) repConn, targetName, targetType).get("orcl_gtp_os");
	setScalarValue(target, "WALLET_DIR", AmObject.getWalletLocation(targetOracleHome, osType));
	setScalarValue(target, "SET_REDO_TRANSPORT_USER","true");
	setScalarValue(target, "DO_RESTART_DB","true");
	setScalarValue(target, "DO_SEND_REDO","true");
	setScalarValue(target, "DB_ORACLE_HOME", targetOracleHome);
	setScalarValue(target, "DB_SID", targetSID);
	setScalarValue(target, "DB_UNIQUE_NAME", targetUniqueName);
	setScalarValue(target, "DB_TARGET_GUID", targetGUID);
	setScalarValue(target, "AM_SBT_LIBRARY", AmObject.getAMLibrary(targetOracleHome, osType));

	AMDatabaseData data = new AMDatabaseData();
	data.getAMDatabaseData(repConn, zdlraDetails.get("DBLRATARGETNAME"));
	setScalarValue(target, "RCVCAT_GUID", zdlraDetails.get("RCVCAT_GUID"));
	String emUser = EMSecurityContext.getSecurityContext().getEMUser();
	setScalarValue(target, "EM_USER", emUser);

	setScalarValue(target, "AMDB_UNIQUE_NAME", data.getDBName());
	String role = getDatabaseRole(repConn, targetName, targetType);
	setScalarValue(target, "DB_ROLE", role);
	EMConnection targetDBConn = DBJobObject.createConnection(targetName, targetType, primaryDBCreds.getCredential());
	try {
	setScalarValue(target, "DB_VERSION", targetDBConn.getDBVersion());
	setScalarValue(target, "AGENT_DB_PLUGIN_HOME", RecUtils.getAgentDBPluginHome(repConn, targetHostName));
	setScalarValue(target, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;");

	List<String> instances = new ArrayList<String>();
	instances.add(targetName);
	// The instance list holds a single entry named after the database target itself.
	TargetList instanceTargetList = (TargetList) target.getProperty("dbTargetInstances");
	oracle.sysman.emSDK.core.job.procedure.configuration.Target inst = instanceTargetList.createTarget();
	inst.setName(instances.get(0));
	inst.setType(targetType);
	inst.addCredential("dbHostCreds", targetHostCreds);
	instanceTargetList.add(inst);
	target.setProperty("dbTargetInstances", instanceTargetList);

	// The catalog password entry from the repository is turned into a credential reference; null
	// aborts the build.
	EMCredentialReference amdbCredRef = AmObject.getCredRef(zdlraDetails.get("RCVCAT_PASSWORD"));
	if (amdbCredRef == null) {
	    throw new Exception("Unable to fetch the DBLRA database credential");
	}
	target.setProperty("amdbTarget", RecUtils.createAmDbTargetList(target, data, amdbCredRef));
	setScalarValue(target, "DO_REGISTER_DB", RecUtils.isDbRegisteredinRC((EMConnection) repConn, data.getTargetName(), data.getTargetType(), amdbCredRef,
			targetDBConn.getDBID()) ? "false" : "true");
	dbTargetList.add(target);
	} finally {
	    JDBCUtil.close(targetDBConn);
	}
    }

    /**
     * The property must exist and be a ScalarValue; otherwise a NullPointerException or
     * ClassCastException results.
     */
    public static void setScalarValue(oracle.sysman.emSDK.core.job.procedure.configuration.Target target, String propertyName, String propertyValue) throws LockedVariableException {
	((ScalarValue) target.getProperty(propertyName)).setActualValue(propertyValue);
    }

    /**
     * The global variable must exist and hold a ScalarValue, as for setScalarValue.
     */
    public static void setGlobalVariable(ConfigData cd, String name, String value) throws LockedVariableException {
	((ScalarValue) cd.getVar(name).getValue()).setActualValue(value);
    }

    /**
     * Leaves appliance destinations out.
     */
    public static String[] getAllStbysDBUnqNamesInDGConfig(Connection primaryTargetConn) throws SQLException {
	return getAllStbysDBUnqNamesInDGConfig(primaryTargetConn, false);
    }

    /**
     * Reads registered STANDBY destinations from the primary's own views. With checkZDLRA false
     * the OAM, AVM, BACKUP APPLIANCE, UNKNOWN and RECOVERY APPLIANCE types are excluded; true
     * keeps every type. Names come back as stored in the view.
     */
    public static String[] getAllStbysDBUnqNamesInDGConfig(Connection primaryTargetConn, boolean checkZDLRA) throws SQLException {
	PreparedStatement pStmt1 = null;
	ResultSet rs1 = null;
	String GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST = "SELECT d.db_unique_name\n" + "      FROM v$archive_dest d,\n" + "        v$archive_dest_status s\n"
							     + "      WHERE d.dest_id=s.dest_id\n" + "      AND d.target   ='STANDBY'\n" + "      AND d.register ='YES'\n";
	if (!checkZDLRA) {
	    GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST += "      AND (s.type   != 'OAM'\n" + "      AND s.type    != 'AVM'\n"
							   + "      AND s.type    != 'BACKUP APPLIANCE'\n" + "      AND s.type    != 'UNKNOWN'\n"
							   + "      AND s.type    != 'RECOVERY APPLIANCE')";
	}
	if (logger.isDebugEnabled()) {
	    logger.debug("Query used to fetch the standby databases from archived dest log destinations (non ZDLRA) is: " + GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST
			 + "\n");
	}
	List retList = new ArrayList();
	try {
	    pStmt1 = primaryTargetConn.prepareStatement(GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST);
	    rs1 = pStmt1.executeQuery();
	    while (rs1.next()) {
		// All values in the list are strings.
		retList.add(rs1.getString(1));
	    }
	} finally {
	    JDBCUtil.close(pStmt1, rs1);
	}
	String[] ret = new String[retList.size()];
	retList.toArray(ret);
	if (logger.isDebugEnabled()) {
	    logger.debug("List of standby databases fetched from primary database is: " + Arrays.toString(ret) + "\n");
	}
	return ret;
    }


    /**
     * A null servlet context does nothing; otherwise the OMS Perl path is resolved and the
     * name-based form works out whether the primary is a CDB.
     */
    public static void openTDEWallet(String tdePassword, String primaryTargetName, String primaryTargetType, ServletContext srvContext, String prmryUniqName,
				     String prmrySid, String prmryOH, boolean is120, boolean is112, Connection repConn, String prmryHostName,
				     EMCredentialReference prmryHostCredRef) {
	if (srvContext == null) {
	    return;
	}
	String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);
	openTDEWallet(tdePassword, primaryTargetName, primaryTargetType, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, repConn, prmryHostName, prmryHostCredRef);
    }

    /**
     * Same, with isCDB given by the caller.
     */
    public static void openTDEWallet(String tdePassword, ServletContext srvContext, String prmryUniqName, String prmrySid, String prmryOH, boolean is120, boolean is112,
				     boolean isCDB, Connection repConn, String prmryHostName, EMCredentialReference prmryHostCredRef) {
	if (srvContext == null) {
	    return;
	}
	String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);
	openTDEWallet(tdePassword, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, isCDB, repConn, prmryHostName, prmryHostCredRef);
    }

    /**
     * A failed CDB check or a missing name or type leaves isCDB false, so the non-CDB statement is
     * used.
     */
    public static void openTDEWallet(String tdePassword, String primaryTargetName, String primaryTargetType, String omsPerlPath, String prmryUniqName, String prmrySid,
				     String prmryOH, boolean is120, boolean is112, Connection repConn, String prmryHostName, EMCredentialReference prmryHostCredRef) {
	boolean isCDB = false;
	if (primaryTargetName != null && primaryTargetType != null) {
	    try {
		isCDB = oracle.sysman.emo.db.pdb.util.TargetUtils.isConsolidatedDB(primaryTargetName, primaryTargetType);
	    } catch (PDBException e) {
		logger.error("Error determining whether target is a Consolidated Database: " + primaryTargetName + ":" + primaryTargetType);
	    }
	} else {
	    logger.error("Either Primary Name or Primary Type is null. ");
	}
	openTDEWallet(tdePassword, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, isCDB, repConn, prmryHostName, prmryHostCredRef);
    }

// Opens the primary's TDE wallet by running a Perl script on the primary host
public static void openTDEWallet(String tdePassword, String omsPerlPath, String prmryUniqName, String prmrySid, String prmryOH, boolean is120, boolean is112, boolean isCDB, Connection repConn, String prmryHostName, EMCredentialReference prmryHostCredRef){
	// A blank password or the text "null" returns silently, as do a missing credential, connection
	// or host.
	if(checkEmpty(tdePassword) || tdePassword.equalsIgnoreCase("null") ){
		return;
	}
	if(prmryHostCredRef == null || repConn == null || prmryHostName == null || prmryHostName.isEmpty()){
		return;
	}
	try{
		String sql = "";
		// Statement by version flag: is120 opens the keystore, with CONTAINER = ALL for a CDB;
		// otherwise is112 opens the wallet; with neither flag there is no statement and the method
		// returns.
		if (is120){
			if (isCDB){
				sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY \""+ tdePassword +"\" CONTAINER = ALL";
			}else{
				sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY \""+ tdePassword + "\"";
			}
		}else if (is112){
			sql = "ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY \""+ tdePassword + "\"";
		}
		if(checkEmpty(sql)){
			return;
		}
    	// The Perl program is dgcreate_o.pl followed by the DB state script, then variable
    	// assignments and a DGOpenWallet call.
    	String dgcreate_pl = DBVerify.getFileContent(omsPerlPath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator") + "dg" + System.getProperty("file.separator") + "dgcreate_o.pl");
    	String dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsPerlPath));
    	StringBuffer input = new StringBuffer();
		input.append(dgcreate_pl);
		input.append(dbstate_pl);
		// Each value, the SQL with the password included, goes through toPerlStringLiteral so it
		// stays inside its double-quoted Perl string.
		input.append("my $uniqName = \""+toPerlStringLiteral(prmryUniqName)+"\";\n");
		input.append("my $sid = \""+toPerlStringLiteral(prmrySid)+"\";\n");
		input.append("my $home = \""+toPerlStringLiteral(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(prmryOH))+"\";\n");
		input.append("my $sql = \""+toPerlStringLiteral(sql)+"\";\n");
		input.append("DGOpenWallet($uniqName, $sid, $home, $sql);\n");
		input.append("exit(0);\n");
		
		// The result list holds exit value, severity, error text and then output lines; it is only
		// logged, so a failed open does not reach the caller.
		ArrayList res = DBVerifyRemoteOp.runPerlScript(repConn, prmryHostName, "host", prmryHostCredRef, input.toString(), null, "\n", Locale.getDefault());
		if(logger.isInfoEnabled()){
			logger.info("StandbyUtil.openTDEWallet(): TDE Wallet Perl run completed");
		}
		if(logger.isDebugEnabled()){
			logger.debug("StandbyUtil.openTDEWallet():");
        	logger.debug("Exit Value: " + res.get(0));
			logger.debug("Severity: " + res.get(1));
			logger.debug("Error Message: " + res.get(2));
			for(int i=3; i<res.size(); i++){
				logger.debug("" + res.get(i));
			}
		}
	}catch(Exception e){
		// All failures are logged without being rethrown.
		logger.error("Error while querying for the Primary TDE Wallet: " +  e);
	}
}

// Escapes a value for use inside a double-quoted Perl string
private static String toPerlStringLiteral(String value){
	// String.valueOf turns null into "null". Backslash, double quote, '$' and '@' get a leading
	// backslash, because Perl would interpolate the last two inside double quotes. Example: a$b
	// becomes a\$b.
	String s = String.valueOf(value);
	StringBuilder sb = new StringBuilder(s.length());
	for(int i=0; i<s.length(); i++){
		char c = s.charAt(i);
		if(c == '\\' || c == '"' || c == '$' || c == '@'){
			sb.append('\\');
		}
		sb.append(c);
	}
	return sb.toString();
}
 /**
  * A schema counts as a recovery catalog when it has a VPC_USERS table with both FILTER_USER and
  * FILTER_UID columns and both package spec and body of DBMS_RCVCAT and DBMS_RCVMAN. Any such
  * owner gives true.
  */
 public static boolean isDatabaseARecCatalog(Connection targetConn) throws SQLException {

    PreparedStatement pStmt1 = null;

    ResultSet          rs1   = null;

    final String IS_DB_RC = 
      "SELECT owner      FROM dba_tables t     WHERE table_name = 'VPC_USERS'       AND (               2 = (                 SELECT COUNT(*)                   FROM dba_tab_columns c                  WHERE c.owner = t.owner                    AND c.table_name = t.table_name                    AND c.column_name IN ('FILTER_USER', 'FILTER_UID')               )           AND 2 = (                 SELECT COUNT(*)                   FROM dba_objects o                  WHERE o.owner = t.owner                    AND o.object_name = 'DBMS_RCVCAT'                    AND o.object_type IN ('PACKAGE', 'PACKAGE BODY')               )           AND 2 = (                 SELECT COUNT(*)                   FROM dba_objects o                  WHERE o.owner = t.owner                    AND o.object_name = 'DBMS_RCVMAN'                    AND o.object_type IN ('PACKAGE', 'PACKAGE BODY')               )           )";
    if (logger.isDebugEnabled())
      logger.debug("Query used to check whether the DB is RC DB or not is: " + 
                   IS_DB_RC +
                   "\n");
    try {
      pStmt1 = targetConn.prepareStatement(IS_DB_RC);
      rs1    = pStmt1.executeQuery();
      if (rs1.next()) {
        if (logger.isDebugEnabled())
          logger.debug("Database is a Recovery Catalog. Catalog Owner: " + 
                       rs1.getString(1));
        return true;
      }
    } finally {
      JDBCUtil.close(pStmt1, rs1);
    }
    if (logger.isDebugEnabled())
      logger.debug("Not a Recovery Catalog.");
    return false;
  }
 
 
    /**
     * Reads every row and keeps the host of the last; errors are logged and give null.
     */
    public static String getHostForRACInstance(String instanceTargetName, String instanceTargetType, OracleConnection repConn)
            {
      

        ResultSet rs = null;
        PreparedStatement stmt = null;
        String hostName =null;
        try {
            stmt = repConn.prepareStatement("select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m " +
                 "where m.member_target_name = t.target_name " +
                 "and m.member_target_type= t.target_type "+
                 "and m.member_target_name = ? "+
                 "and m.member_target_type = ?");
           
            stmt.clearParameters();
            stmt.setString(1,instanceTargetName);
            stmt.setString(2,instanceTargetType);
           
            rs = stmt.executeQuery();

            if (rs != null) {
                while (rs.next()) {
                    hostName=rs.getString(1);
                    if (logger.isDebugEnabled()){
                    logger.debug("Hostname for rac instance : Target name="+hostName);

                }
                }

            }

        } catch(Exception e) {
            logger.error("Unable to get the hostname: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return hostName;
    }
    
    /**
     * Returns DDL text only, without running it. The disk group is the text between the leading
     * '+' and the first '/' (or '\' when there is no '/'). Example: "+DATA/db/cf" gives ALTER
     * DISKGROUP DATA ADD DIRECTORY '+DATA/db/cf'. Null or empty input gives "".
     */
    public static String createASMDirectory(Connection asmConnection, String asmDirectory){
        String sql = new String();
        
        if(asmDirectory != null && !asmDirectory.isEmpty()){
            int endIndex = (asmDirectory.indexOf('/')>=0) ? asmDirectory.indexOf('/') : asmDirectory.indexOf('\\');    
            String diskGrpName = asmDirectory.substring(1, endIndex); 
            sql = new StringBuilder("ALTER DISKGROUP ").append(diskGrpName).append(" ADD DIRECTORY ").append("'").append(asmDirectory).append("'").toString();        
            
        }  
        return sql;
    }
    
    /**
     * Cuts the file name at its first '.', takes the directory above the leaf and queues one ADD
     * DIRECTORY per level below the disk group, run as one batch. Example: a parent of "+DATA/a/b"
     * queues statements for "+DATA/a" and "+DATA/a/b". The cut file name is returned.
     */
    public static String createASMDirectoryForCtrlFile(String controlFile, Connection asmConnection) 
    {
        String [] dirs = null;
        String controlFileDir=null;
        if (controlFile.indexOf(".") >= 0)
        {
            controlFile = controlFile.substring(0, controlFile.indexOf("."));
        }
        controlFileDir=oracle.sysman.emo.util.dbclone.DBCloneUtil.getDirAboveLeaf(controlFile);
        dirs = controlFileDir.split("/");
        
        StringBuffer sb = new StringBuffer(controlFileDir.substring(0,controlFileDir.indexOf("/")));
        Statement stmt =null ;
        try 
        {
            stmt = asmConnection.createStatement();
            for (int i = 1; i < dirs.length; i++) {
                sb.append("/").append(dirs[i]);
               stmt.addBatch(createASMDirectory(asmConnection, sb.toString()));
                if (logger.isDebugEnabled())
                    logger.debug("CreateFarSyncTrainViewBean.createDirectoryForCtrlFile: Created ASM directory: " +
                                 sb.toString());
            }
              stmt.executeBatch();  
        } 
        catch (Exception ex) 
        {
            // Failure is only logged; the control file path is returned regardless
            logger.error("CreateFarSyncTrainViewBean.createDirectoryForCtrlFile: Exception creating ASM directory " +
                         sb.toString() + "Error: " +
                         ex.getLocalizedMessage());
        }
        finally 
        {
            JDBCUtil.close(stmt);
        }
        
        return controlFile;
    }
 
     /**
      * Only rows whose availability column is 1 become ListenerDataBean entries, marked true; they
      * are built from listener name, port, home, type and protocol. Errors are logged and give the
      * list so far.
      */
     public static List<ListenerDataBean> getListenersOnHost(String hostName, OracleConnection repConn) {
        List<ListenerDataBean> listenerList = new ArrayList<ListenerDataBean>();
        PreparedStatement pstmt = null;
        ResultSet rSet = null;
        try {
                    pstmt = repConn.prepareStatement("select  o1.target_name, nvl(o2.lsnrport ,o1.name) name "+ 
                        " ,o1.status status ,\n"+ 
             "         o1.oracleHome oracleHome ,o1.type type , \n"+ 
             "         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n"+ 
             "         from\n"+ 
             "(\n"+ 
             "SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n"+ 
             "         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n"+ 
             "         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n"+ 
             "         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n"+ 
             "         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n"+ 
             "         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n"+ 
             "         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n"+ 
             "         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and  mtp4.target_guid = tgt.target_guid  \n"+ 
             "         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\n"+ 
             "left join \n"+ 
             "         \n"+ 
             "       ( \n"+ 
             "       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n"+ 
             "         (\n"+ 
             "         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n"+ 
             "         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n"+ 
             "        \n"+ 
             "      ) \n"+ 
             "      o2\n"+ 
             "      on   o1.target_guid = o2.target_guid       ");

            pstmt.setString(1, hostName);
           pstmt.setString(2, hostName);
            rSet = pstmt.executeQuery();

            while (rSet.next()) {
                if(rSet.getInt(3)==1) {
                    ListenerDataBean lsnr = new ListenerDataBean(rSet.getString(6), rSet.getString(2), true,
                        rSet.getString(4),rSet.getString(5),rSet.getString(7));
                    listenerList.add(lsnr);
                }                
            }

        } catch (Exception e) {
            logger.error("Unable to get listener details: " + e.getMessage());
        } finally {
            JDBCUtil.close(pstmt, rSet);
        }
        return listenerList;
    }
  
     
    /* Validates the ASM storage for the database and recovery areas. */
    public static void validateAsmStorage(String dbArea, String recArea, String recSize, OracleConnection asmConnection, ResourceBundle messageBundle) throws SQLException, 
        ValidationException
    {                                
        // Strips a leading '+' from both names, then requires each disk group to pass both flags
        // from isDiskgroupMounted, database area first, and the recovery disk group to have room
        // for recSize. Messages show the names as given, with '+'.
        String databaseArea = dbArea;
        String recoveryArea = recArea;
        boolean[] isDBAreaValidMounted;
        boolean[] isRecAreaValidMounted;
        
        // Remove the '+' sign from the database area if it exists.
        if (databaseArea.startsWith("+"))
        {
            databaseArea = dbArea.substring(1);
        }
        // Remove the '+' sign from the recovery area if it exists.
        if (recoveryArea.startsWith("+"))
        {
            recoveryArea = recArea.substring(1);
        }
        
        isDBAreaValidMounted = ConvertUtil.isDiskgroupMounted(databaseArea, asmConnection);
        if (isDBAreaValidMounted[0] && isDBAreaValidMounted[1]) {
            isRecAreaValidMounted = ConvertUtil.isDiskgroupMounted(recoveryArea, asmConnection);
            if (isRecAreaValidMounted[0] && isRecAreaValidMounted[1]) {
                if (! ConvertUtil.isDiskgroupSizeEnough(recoveryArea, recSize, asmConnection)) {
                    throw new ValidationException(MessageFormat.format(messageBundle.getString("ASM_DISK_SIZE_NOT_ENOUGH_FOR_RECOVERY_AREA"), recArea));                                    
                }
            } else {
                throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_ASM_DISK_GROUP_FOUND_ON_DESTINATION_HOST_ERR"), recArea));
            }
        } else {
            throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_ASM_DISK_GROUP_FOUND_ON_DESTINATION_HOST_ERR"), dbArea));
        }
    }
    
    /* Validates the file system storage for the database and recovery areas. */
    public static void validateFileSystemStorage(String dbArea, String recArea, String recSize, String hostName, String oracleHome, String sid, String omsPerlPath, boolean isNT, Connection repConn, EMCredentialReference hostCredRef, 
        EMCredentialReference dbCredRef, ResourceBundle messageBundle, Locale locale) throws ValidationException, IOException, SQLException, EMCredentialException
    {
        // Checks the syntax of both paths and of recSize first, then checks only the recovery area
        // on the host. The remote result holds error text at index 2, the existing directory at 3,
        // write permission at 4 and free KB at 5.
        String wPermission;
        String freeKB;
        String existingDir;
        String errorMsg;
        
        if (! DBCloneUtil.isPathValid(dbArea, isNT) || DBCloneUtil.isReservedStringInPath(dbArea) ) {
            throw new ValidationException(MessageFormat.format(messageBundle.getString("DIR_PATH_INVALID_DBAREA"),dbArea));
        }
        if (! DBCloneUtil.isPathValid(recArea, isNT)|| DBCloneUtil.isReservedStringInPath(recArea) ) {
            throw new ValidationException(MessageFormat.format(messageBundle.getString("DIR_PATH_INVALID_RECAREA"), recArea));
        }
        // recSize must be a non-negative whole number within the big-integer limit; "1.5" and "-1"
        // are refused.
        if (recSize.startsWith("-") || (recSize.indexOf(".") >= 0) || ConvertBeanValidator.isGreaterThanMaxBigInt(recSize)){
            throw new ValidationException(MessageFormat.format(messageBundle.getString("INVALID_RECAREA_SIZE"),recSize)); 
        }
        /* Verify the recovery area on the destination host */
        ArrayList<String> params = DBCloneVerify.verifySrcOptionsForNewBS(repConn, hostName, "host", hostCredRef, recArea, null, locale, oracleHome, Boolean.FALSE, 
            sid, "", Boolean.FALSE, DBCloneUtil.getDBUserName(dbCredRef), DBCloneUtil.getDBPassword(dbCredRef), null, omsPerlPath);
        if (params != null && !params.isEmpty() && params.size() >= 4){
            errorMsg = params.get(2);
            existingDir = params.get(3);
            /*If recovery area is valid */
            if (errorMsg.isEmpty() && !existingDir.isEmpty()){
                if (params.size() >= 6){
                        wPermission = params.get(4);
                        freeKB = params.get(5);
                        if(logger.isDebugEnabled()){
                            logger.debug("StandbyUtil.validateFileSystemStorage(): wPermission is "+wPermission);
                        }

                        if(logger.isDebugEnabled()){
                            logger.debug("StandbyUtil.validateFileSystemStorage(): freeKB is "+freeKB);
                        }
                        if (wPermission == null || wPermission.equals("NOK")){
            			    final String username = DBCloneUtil.getHostUserName(hostCredRef);
                            throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_WRITE_PERMISSION_FOR_USER_ERROR"), username, existingDir));
                        }
                        else if (freeKB != null && !freeKB.equals("-1")){
    		                float freeMB = 0;
    		                float needMB = 0;
				
    		                try{
    			                // KB are converted to MB and compared with recSize read as MB.
    			                // Example: 2097152 KB is 2048 MB, enough for a recSize of 2000.
    			                freeMB = Float.parseFloat(freeKB)/(float)1024;
    			
    			                needMB = Float.parseFloat(recSize);
    		                }
    		                catch(NumberFormatException e){
                                logger.error("StandbyUtil.validateFileSystemStorage(): NumberFormatException "+e.getMessage());
    		                }
    		                if (freeMB < needMB){
                                if(logger.isDebugEnabled()){
                                    logger.debug("StandbyUtil.validateFileSystemStorage(): Free space (MB) is "+freeMB);		
                                }
                                throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_REQUIRED_FREE_SPACE_ON_DIR_ERROR"), recSize, freeMB)); 
    		                }
                        }
                        else if (freeKB.equals("-1")){
                            // A free value of -1 is reported as no free space on the destination.
                            if(logger.isDebugEnabled()){
                                logger.debug("StandbyUtil.validateFileSystemStorage(): Free space is -1");
                            }
        	                throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_FREE_SPACE_ON_DESTINATION"), hostName, recArea));
                        }
                }
            }
        }    
    }
    
    /**
     * Runs OracleHomeValidator with the values placed in a ValidationContext and returns the
     * version it found on the host; validation failures propagate as ValidationException.
     * validateOracleHomes passes "SKIP" as the version to compare.
     */
    public static String getOracleHomeVersion(String targetName, String targetType, String oracleHome, String omsPerlPath, String versionToCompareWith, EMCredentialReference hostCredRef,  Locale locale) throws ValidationException
    {
        String retVal = null;
        ValidationContext context = new ValidationContext();
        
        context.put("TARGET_NAME", targetName);
        context.put("TARGET_TYPE", targetType);
        context.put("EM_CRED_REF", hostCredRef);
        context.put("ORACLE_HOME", oracleHome);
        context.put("OMS_PERL_PATH", omsPerlPath);
        context.put("VERSION_TO_COMPARE_WITH", versionToCompareWith);
        
        OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
        oracleHomeValidator.validate(context);
        retVal = oracleHomeValidator.getOracleVersionOnHost();
        return retVal;
    }
    
    
    /*
     * This method verifies that the given target exists in the repository
     */
    public static void verifyTargetExists(String targetName, String targetType, OracleConnection repConn, Locale locale) throws ValidationException {
        
        if (targetType == null || targetType.length() == 0) 
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("NO_TARGET_SPECIFIED"));
        
        String targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("HOST_PROMPT"); 
        
        if (!targetType.equals("host")) 
            targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("DATABASE");
        
        if (targetName == null || targetName.length() == 0) 
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("NO_TARGET_SPECIFIED"));
        
        //bind target name and target type
        String[] bindVars = new String[2];
        bindVars[0] = targetName;
        bindVars[1] = targetType;
        ArrayList list = null;
        
        try {
            
            // TemplateUtil.executeQuery returns a list whose data rows start at index 3, so fewer
            // than four entries means no target row.
            list = TemplateUtil.executeQuery(repConn, 
                "\n" + "SELECT  target_name \n" + 
                "FROM    mgmt_targets \n" + 
                "WHERE   target_name = ? AND target_type = ? \n", 
                bindVars);
        } catch (SQLException e) {                        
                throw new ValidationException(e.getMessage());            
        }
        
        if (list == null) 
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("VERIFY_ERROR"));
        if (list.size() < 4) {
            logger.error("StandbyUtil.verifyTargetExists(): No target row!");
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("TARGET_NOT_FOUND"));
        }

        String[] row = (String[])(list.get(3));
        if (row == null || row.length == 0) {
            logger.error("StandbyUtil.verifyTargetExists(): NULL or empty row returned!");
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("TARGET_NOT_FOUND"));
        }

        String tarName = row[0];

        // A returned row is enough; this comparison only decides whether a debug line is written.
        if (tarName.equals(targetName)) {
            if (logger.isDebugEnabled())
                logger.debug("StandbyUtil.verifyTargetExists(): Target found!");            
        }              
    }

  /**
   * Validate the src and dest oracle homes. The version of the src oracle
   * home is looked up on the src host (or on its cluster for a RAC source).
   * Unless the destination uses the same host, oracle home and credential,
   * the dest oracle home version is looked up as well and must be the same
   * as the src version.
   *
   * @return String[] - the src and the dest oracle home versions.
   * @exception ValidationException
   */
  public static String[] validateOracleHomes
    (boolean isSrcTgtRac, Connection repConn, String srcTgtName, String srcHost, String srcOH, String omsPerlPath,
     EMCredentialReference srcHostCredRef, String srcHostCredName, String destHost, String destOH, String destHostCredName, EMCredentialReference destHostCredRef,
     ResourceBundle messageBundle)
                         throws Exception, SQLException, ValidationException, EMCredentialException
  {
    
    String src_dest_home_version[] = new String[2];
    String srcHomeVersion = null;
    String srcHostTargetName = null;
    String srcHostTargetType = null;
    
    // For RAC the version lookup runs against the cluster target; otherwise against the host.
    if (isSrcTgtRac) //RAC DB
    {
      srcHostTargetName= RacDatabaseUtil.getClusterTarget(repConn, srcTgtName);
      srcHostTargetType = "cluster";
    }
    else                        // SI DB
    {
      srcHostTargetName = srcHost;
      srcHostTargetType  = "host";
    }
    
    srcHomeVersion
      = getOracleHomeVersion(srcHostTargetName, srcHostTargetType,
                             srcOH, omsPerlPath, "SKIP",srcHostCredRef,
                             NLSUtil.getClientLocale());

    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.validateOracleHomes: src OH version: " + srcHomeVersion); 
    if (srcHomeVersion == null || srcHomeVersion.length() == 0)
    {
      if (logger.isDebugEnabled())
          logger.debug("StandbyUtil.validateOracleHomes: Src OH version not found, invalid oracle home: "
              + srcOH);

        throw new ValidationException
                    (MessageFormat.format(messageBundle.getString("INVALID_ORACLE_HOME"), srcOH));
    }

    // if the oracle home for the destination node is not the same
    // as the src oracle home, then we have to check the version for the new node
    src_dest_home_version[0] = srcHomeVersion ;
   
    // The same host may be used with a different credential, so the
    // credential name is compared as well.

    if (srcHostTargetName.equals(destHost) && srcOH.equals(destOH) && srcHostCredName.equals(destHostCredName))
    {
      src_dest_home_version[1] = srcHomeVersion;
    }
    else
    {
          
    // verify that the host target exists in EM
      verifyTargetExists(destHost, "host", (OracleConnection)repConn,
                         NLSUtil.getClientLocale());

    
      // The destination host also needs the database plugin before its home is inspected.
      if(!CreateDBUtil.doesHostHaveDbMgmtPlugin(destHost))
      throw new ValidationException
              (MessageFormat.format(messageBundle.getString("DB_PLUGIN_NOT_DEPLOYED_ON_TARGET_HOST"), destHost));
    
      String destHomeVersion = null;

      destHomeVersion
        = getOracleHomeVersion(destHost, "host", destOH, omsPerlPath,
                               "SKIP", destHostCredRef, NLSUtil.getClientLocale());

      if (logger.isDebugEnabled())
        logger.debug("StandbyUtil.validateOracleHomes: dest OH version: " + destHomeVersion);

      if (destHomeVersion == null || destHomeVersion.length() == 0)
      {
        if (logger.isDebugEnabled())
          logger.debug("StandbyUtil.validateOracleHomes: Dest OH version not found, invalid oracle home: "
              + destOH);

        throw new ValidationException
                    (MessageFormat.format(messageBundle.getString("INVALID_ORACLE_HOME"),
                                          destOH));
      }

      src_dest_home_version[1] = destHomeVersion;

      // The two versions must compare equal; any difference throws
      // ORACLE_HOME_VERSION_MISMATCH_ERR.
      if (oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(srcHomeVersion, destHomeVersion) != 0)
        throw new ValidationException
                    (MessageFormat.format(messageBundle.getString("ORACLE_HOME_VERSION_MISMATCH_ERR"),
                                          destHomeVersion, destOH, srcHomeVersion));
    }

    return src_dest_home_version;
  }


  /**
   * The SID may have at most 12 characters off Windows and 64 on Windows, without '$' or '_'; then
   * DBCloneVerify.verifySid runs on the host, with error text at index 2 and status at index 4. A
   * status other than OK throws DEST_SID_SERVICE; otherwise the result is true.
   */
  public static boolean isDestSidOk(String targetHost,
                                    String sid,
                                    String oracleHome,
                                    String oracleBaseConfig,
                                    boolean isNT,
                                    OracleConnection repConn,
                                    EMCredentialReference credRef,
                                    String ohVersion,
                                    String omsPerlPath,
                                    Locale locale,
                                    ResourceBundle messageBundle)
                                    throws ValidationException
  {

    /*
     * Check that destSid length is ok .
     * It should not be longer than 12 characters (without $ or _)
     *for non NT and 64 for NT
     */
     
    if ((!isNT && sid.length() > 12) ||
      (isNT && sid.length() > 64) ||
      (sid.indexOf('$') != -1) ||
      (sid.indexOf('_') != -1))
    {

      if (isNT)
       throw new ValidationException(messageBundle.getString("INSTANCE_NAME_NOT_VALID_NT").toString());
      else
       throw new ValidationException(messageBundle.getString("INSTANCE_NAME_NOT_VALID").toString());
     }

    
    ArrayList params = new ArrayList();
    try
    {
      params = DBCloneVerify.verifySid(repConn,
                                 targetHost,
                                 "host",
                                  credRef,
                                  sid,
                                  oracleHome,
                                  oracleBaseConfig,
                                  ohVersion,
                                  locale,
                                  omsPerlPath);
    }
    catch (IOException e)
    {
      logger.error("StandbyUtil._isDestSidOK(): IOException " + e.getMessage());
      throw new ValidationException(e.getMessage());
    }

    String errMsg = (String) params.get(2);
    if (errMsg.length() != 0)
    {
      throw new ValidationException(errMsg);

    }
      
    String[] destSidStatus = new String[4];
    destSidStatus[0] = (String) params.get(4);

    if (destSidStatus[0] != null && !destSidStatus[0].equals("OK"))
    {
      throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString(
          "DEST_SID_SERVICE"));
    }

    if (destSidStatus[0].equals("OK") && logger.isDebugEnabled())
    {
        logger.debug("StandbyUtil._isDestSidOK(): " + sid + " is OK for process checking.");
    }

    return true;
  }

  /**
   * This ensures that the target name is valid 
   * @param spname
   * @param messageBundle
   * @throws ValidationException
   */
  public static void validateSpName(String spname ,
                                    ResourceBundle messageBundle) throws
    ValidationException
  {
    // The trimmed name must be at most 30 characters and pass DBCloneUtil.isDbnameValid; null
    // fails.
    if ((spname == null) ||
        (spname.trim().length() > 30) ||
        (!DBCloneUtil.isDbnameValid(spname.trim())))
        {
          throw
      new ValidationException(messageBundle.getString("DB_UNIQUE_NAME_NOT_VALID").toString());
          }
  }

    /**
     * Check if ASM target exists on given host
     * @param repConn
     * @param targetHost
     * @return - true if ASM target already exists on host, false otherwise
     * @throws SQLException
     */
      
    public static boolean isAsmTargetOnHost(OracleConnection repConn,  String targetHost) 
        throws SQLException
    {
        String[] row = null;
        boolean asmTargetExist = false;
        String[] bindVars = new String[1];
        bindVars[0] = targetHost;
        ArrayList tempList =
            ConvertUtil.executeQuery(repConn,
                                     "\n" +
                                     "SELECT    db.target_name, \n" +
                                     "          h.property_value, \n" +
                                     "          s.property_value,  \n" +
                                     "          p.property_value  \n" +
                                     "FROM      mgmt_targets db, \n" +
                                     "          mgmt_target_properties h, \n" +
                                     "          mgmt_target_properties s,  \n" +
                                     "          mgmt_target_properties p,   \n" +
                                     "          mgmt_current_availability a \n" +
                                     "WHERE     db.target_type   = 'osm_instance' AND \n" +
                                     "          s.target_guid    =  db.target_guid AND \n" +
                                     "          h.target_guid    =  db.target_guid AND \n" +
                                     "          p.target_guid    =  db.target_guid AND \n" +
                                     "          a.target_guid    =  db.target_guid AND \n" +
                                     "          h.property_name  = 'OracleHome' AND \n" +
                                     "          s.property_name  = 'SID' AND \n" +
                                     "          p.property_name  = 'Port' AND db.host_name = ? \n" +
                                     " ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) " ,
                                     bindVars);
            // ConvertUtil.executeQuery also puts data rows from index 3 on; a row with four
            // columns means an ASM instance target exists on the host.
            if (tempList.size() > 3) 
            {
        row = (String[])tempList.get(3);
      }
        if (row != null && row.length >= 4) 
        {
            asmTargetExist = true;
        }
    return asmTargetExist ;
  }

  /**
   * Get the basic DB target properties
   *
   * @param repConn   - Repository connection.
   * @param targetName    - Target Name.
   * @param targetType    - Target Type.
   *
   * @return HashMap containing the target information.
   * @exception SQLException
   */
  public static HashMap<String, String> getBasicDBTargetInfo(OracleConnection repConn, String targetName,
                                                               String targetType)
    throws SQLException
  {
    if (logger.isDebugEnabled())
        logger.debug("StandbyUtil.getBasicDBTargetInfo:Start");
    
    // Properties missing from the repository are simply absent from the map, so callers reading
    // orcl_gtp_os may get null.
    HashMap<String, String> dbInfoMap = new HashMap<String, String>();
   
    PreparedStatement pstmt = null;
    ResultSet result = null;
    String name;
    String value;
    
    try {
        pstmt = repConn.prepareStatement(GET_BASIC_DB_INFO);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        if (logger.isDebugEnabled())
            logger.debug("StandbyUtil.getBasicDBTargetInfo:Fetching DB details:"+targetName+":"+targetType);
        result = pstmt.executeQuery();
        while ((result != null) && result.next())
        {
                name = result.getString("name");
                value = result.getString("value");
                dbInfoMap.put(name, value);
            if (logger.isDebugEnabled())
                logger.debug("StandbyUtil.getBasicDBTargetInfo: Property"+name+":"+value);
        }
    } finally
    {
            JDBCUtil.close(pstmt, result);
            if (logger.isDebugEnabled())  
                logger.debug("StandbyUtil.getBasicDBTargetInfo:Finally");
       
    }
       return dbInfoMap;
    }
  
  /**
   * Get emctl property - enableAltObsFor12.2
   *
   * @return boolean flag.
   */
    public static  boolean getEMCTLEnableAltObsProp(){

        // The text "null" and blank values give false; otherwise Boolean.parseBoolean decides, so
        // only "true" in any case gives true.
        boolean enableAltObsFor122Prop = false;
        String val = ConfigManager.getInstance().getProperty("oracle.sysman.db.dg.enable_alt_obs_for_122");
        if(logger.isDebugEnabled())
          logger.debug("EMCTL Enable Alt Obs for 12.2 Property Value: "+val);
        if (val.equals("null"))
          enableAltObsFor122Prop = false;
          else if (!checkEmpty(val)){
          enableAltObsFor122Prop = Boolean.parseBoolean(val);
          }
        return enableAltObsFor122Prop;
    }
    
    /**
     * Returns a connection to the given target using its monitoring credentials
     * @param repConn
     * @param target
     * @param type
     * @return the target connection, or null if it could not be opened
     */
    public static Connection getTargetConnection(Connection repConn, String target, String type) {
        Connection targetConn = null;
        try{
        // Uses the DBCredsMonitoring monitoring credential; any failure is logged and gives null,
        // which populateDbUniqueNames treats as an unreachable primary.
        EMCredentialService service = EMSecurityContext.getCredentialService();
        EMCredential creds =
            service.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");
        targetConn = DBConnectionUtil.getConnection(target, type, creds, repConn);
        }catch(Exception e){
            logger.error("StandbyUtil: Exception occurred: ", e); 
        }
        return targetConn;
    }
    
    /**
     * Returns the Database Information
     * @param targetConn
     * @return the Data Guard status, the DB unique name and the primary DB unique name
     * @throws SQLException
     */
    public static String[] getDatabaseDetails(Connection targetConn)throws SQLException
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        // DataGuardStatus rule: a database with a registered non-appliance standby destination,
        // any standby role, a primary whose FS_FAILOVER_STATUS is not DISABLED, or a far sync role
        // reports its role in initcap; otherwise one with an appliance destination reports
        // DBLRA_PROTECTED, and anything else a single space.
        final String GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME =
            "SELECT\n" +
            "  CASE\n" +
            "    WHEN (((SELECT COUNT(*)\n" +
            "      FROM v$archive_dest d,\n" +
            "        v$archive_dest_status s\n" +
            "      WHERE d.dest_id=s.dest_id\n" +
            "      AND d.target   ='STANDBY'\n" +
            "      AND d.register ='YES'\n" +
            "      AND (s.type!   ='OAM'\n" +
            "      AND s.type!    ='AVM'\n" +
            "      AND s.type!    ='BACKUP APPLIANCE'\n" +
            "      AND s.type!    ='UNKNOWN'\n" +
            "      AND s.type!    ='RECOVERY APPLIANCE')) > 0)\n" +
            "    OR (database_role LIKE '%STANDBY')\n" +
            "    OR (database_role       ='PRIMARY'\n" +
            "    AND FS_FAILOVER_STATUS != 'DISABLED')\n" +
            "    OR (database_role       ='FAR SYNC'))\n" +
            "    THEN initcap(database_role)\n" +
            "    WHEN ((SELECT COUNT(*)\n" +
            "      FROM v$archive_dest_status\n" +
            "      WHERE type IN ('OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE')) > 0)\n" +
            "    THEN 'DBLRA_PROTECTED'\n" +
            "    ELSE ' '\n" +
            "  END \"DataGuardStatus\",\n" +
            "  DB_UNIQUE_NAME, primary_db_unique_name\n" +
            "FROM v$database";
        // No row leaves all three entries null.
        String[] retVal = new String[3];
      try{
        pStmt = targetConn.prepareStatement(GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME);
        rs = pStmt.executeQuery();

        if(rs.next())
        {
            retVal[0] = rs.getString(1);
            retVal[1] = rs.getString(2);
            retVal[2] = rs.getString(3);
        }
    }finally {
            JDBCUtil.close(pStmt,rs);
        }
        return retVal;
    }

    /**
     * Check if HA DG Snapshot is collected for the given DB
     *
     * @param conn
     * @param targetName
     * @param targetType
     * @return true if HA DG Snapshot is collected, false if not collected
     */
    public static boolean isHADGSnapshotCollected(Connection conn , String targetName,
                                                  String targetType)
    {
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            // True when the repository holds at least one summary row for the target; errors give
            // false.
            statement =   conn.prepareStatement("SELECT COUNT(1)\n" +
                    "         FROM mgmt$ha_dg_target_summary\n" +
                    "         WHERE target_guid= (SELECT target_guid from MGMT_TARGETS where TARGET_NAME= ?          AND target_type  = ?)");
            statement.setString(1,targetName);
            statement.setString(2,targetType);
            rs = statement.executeQuery();
            if( !rs.next() )
            {
                return false;
            }
            return rs.getInt(1) > 0;
                    
        } catch (Exception e) {
            logger.error("StandbyUtil.isHADGSnapshotCollected(): Exception while retrieving discover Standby count ", e); 
            return false;
        } finally {
            JDBCUtil.close(statement, rs);
        }
    }

  /**
   * Check if the given standby is in the standby list of the primary's HA DG summary
   *
   * @param conn
   * @param primaryTargetName
   * @param primaryTargetType
   * @param standbyUniqueName
   * @return true if the standby unique name is in the standby list of the primary
   */
    public static boolean isStandbyExistsInTargetsList(Connection conn , String primaryTargetName,
                                                  String primaryTargetType, String standbyUniqueName)
    {
         PreparedStatement statement = null;
         ResultSet  rset = null;
         boolean isStandbyExist = false;
         String dbUniqName;
         try
          {
              // splits the comma separated standby list into rows
              String SQL= " WITH data AS (" +
                  "      SELECT" +
                  "          stby_list str" +
                  "      FROM" +
                  "          mgmt$ha_dg_target_summary" +
                  "      WHERE" +
                  "          target_guid = (SELECT target_guid FROM mgmt_targets" +
                  "      WHERE target_name=  ?" +
                  "      AND target_type  = ?" +
                  "          )" + 
                  "  )"+
                  "  SELECT distinct lower(TRIM(column_value)) as stby_name" + 
                  "  FROM data, xmltable ( ( '\"'"+
                  "  || replace(str, ',', '\",\"')"+
                  "  || '\"' ) ) ";
      
              statement= conn.prepareStatement(SQL);
              statement.setString(1,primaryTargetName);
              statement.setString(2,primaryTargetType);
              
              rset = statement.executeQuery();
                  
              while (rset.next()) {
                  dbUniqName = rset.getString("stby_name");
                  // Names from the query are lowercased and equals is case-sensitive, so
                  // standbyUniqueName must be lowercase to match.
                  if (standbyUniqueName.equals(dbUniqName)) {
                      isStandbyExist = true;
                      break;
                  } 
              } 
          }
         catch (Exception e)
         {
            logger.error("StandbyUtil.isStandbyExistsInTargetsList(): Exception while retrieving standby list  ", e);
         }
         finally
         {
             JDBCUtil.close(statement, rset);
         }
         return isStandbyExist;
    }
}
