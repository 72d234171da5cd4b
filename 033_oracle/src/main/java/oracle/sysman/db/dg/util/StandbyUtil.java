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

/**
 * Shared constants, logging and mode flags, plus helpers that query standby and
 * primary databases for MRP state, apply lag, log switches and timestamp comparison.
 */
public class StandbyUtil 
{
  //Constants for validation
  public static final int MAX_NAME_LEN=30;
  
  public static final int WAIT_FOR_DATAGUARD_MASK = 3359;
  public static final int WAIT_FOR_DATAGUARD_BIT = 1;
  
  public static final String EM_DG_STATIC_REG_MODE = "oracle.sysman.db.dg.staticRegMode" ;
  
  public static final Category logger = Category.getInstance("em.dataguard");
    
  private static final NumberFormat m_sizeFormatter = NumberFormat.getNumberInstance(Locale.getDefault()); 
  
  /* internal booleans */
  private static boolean devMode = false;
  private static boolean dgDemoMode = false;
  private static boolean dg9iMode = false;
  private static boolean dgRACMode = false;
  private static boolean dgTestMode = false;
  private static boolean debugMode = false;
  private static boolean testJobMode = false;
  private static boolean staticRegMode = false;
    
  // trigger name attribute for page flow
  static final String PAGE_FORWARD_ATTR = "fwdRqd";
  
  private static final String DATAGUARD_ROLE_BOTH = "both";  
  
  public static final String DB_CREATE_FILE_DEST = "db_create_file_dest";
  
  /**
   * The single bind is the RAC database target name. The query returns the MachineName property of
   * each member.
   */
  public static final String RAC_HOST_SQL = 
	"select p3.property_value from mgmt$target_members p1, mgmt_targets p2, mgmt_target_properties p3 where p1.aggregate_target_guid = p2.target_guid and p2.target_name = ? and p1.aggregate_target_type = 'rac_database' and p1.member_target_guid = p3.target_guid and p3.property_name='MachineName'";
  /**
   * Names that start with '+' are datafiles stored in ASM disk groups.
   */
  public static final String ASM_DATAFILE_SQL = 
	"select name from v$datafile where name like '+%'";
  
  /**
   * A nonzero RES_COUNT means the restore point with this fixed name exists.
   */
  public static final String IS_ROLLING_UPGRADE_RUNNING_SQL =
      "SELECT COUNT(1) AS RES_COUNT FROM V$RESTORE_POINT WHERE NAME='ROLLING_UPGRADE_1'";
  
  public static final String IS_DBLRA_DISCOVERED = "SELECT COUNT(1) FROM MGMT_TARGETS WHERE LOWER(TARGET_TYPE)='oracle_dblra'";
  /**
   * The single bind is a DBName matched case-insensitively. Only targets whose MetricScope is 'DB'
   * are considered, and the result follows two 'relies_on_key_component' associations to reach the
   * target name.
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
   * Splits the comma-separated stby_list into one row per name. The replace wraps each item in
   * double quotes, so "a, b" becomes the XQuery sequence "a"," b", which xmltable turns into rows.
   * TRIM and lower then normalise each name, and distinct removes repeats. The binds are the
   * target name, then the target type.
   */
  public static final String FETCH_STANDBY_DB_LIST_FROM_EM_REPOSITORY= " WITH data AS (      SELECT          stby_list str      FROM          mgmt$ha_dg_target_summary      WHERE          target_guid = (SELECT target_guid FROM mgmt_targets      WHERE target_name=  ?      AND target_type  = ?          )  )  SELECT distinct lower(TRIM(column_value)) as stby_name  FROM data, xmltable ( ( \'\"\'  || replace(str, \',\', \'\",\"\')  || \'\"\' ) ) ";
  /**
   * A count above zero means a Data Guard summary row exists for the named target. The binds are
   * the target name, then the type.
   */
  public static final String IS_HADG_SNAPSHOT_COLLECTED="SELECT COUNT(1)\n" + 
  		"         FROM mgmt$ha_dg_target_summary\n" + 
  		"         WHERE target_guid= (SELECT target_guid from MGMT_TARGETS where TARGET_NAME= ?"+
  		"         AND target_type  = ?)";
  public static final String GET_TARGET_PROPERTY="SELECT PROPERTY_VALUE FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name=?";
  /**
   * Only rows for the 'DBName' property are read, so the query finds a GUID only for targets that
   * have that property.
   */
  public static final String GET_TARGET_GUID="SELECT target_guid FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name='DBName'";
 
  /**
   * The first bind is compared against lower(target_name), so the caller must pass it already in
   * lower case. The second bind is the target type.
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
  public static final String RESULT_MESSAGE = "Result";

  public static final String PRIMARY_ROLE = "Primary";
  public static final String DEFAULT_ROLE = "Unknown";
  /**
   * The lag column turns the 'apply lag' interval string into whole seconds. Adding the interval
   * to trunc(sysdate) and subtracting trunc(sysdate) again gives the interval as a fraction of a
   * day, and 86400 scales that to seconds. For example, '+00 00:01:30' becomes 90/86400 of a day,
   * which is 90 seconds.
   */
  public static final String GET_APPLY_LAG_DATUM_TIME_ON_STANDBY = 
	"select DATUM_TIME ,(trunc(sysdate)+to_dsinterval(value)-trunc(sysdate))*86400 as lag from v$dataguard_stats where name = 'apply lag'";
  public static final String ARCHIVE_LOGS_ON_PRIMARY = 
	  "alter system archive log current";
  /**
   * The bind is an instance name, and only 'oracle_database' targets are matched.
   */
  public static final String GET_TARGET_NAME_FROM_RAC_INSTANCE_SID = 
	"select TARGET_NAME from mgmt$target_properties where property_name='InstanceName' and property_value=? and target_type='oracle_database'";
  
  /**
   * Starts the broker with SCOPE=BOTH, then polls the masked x$rfmp flags. The loop runs at most
   * 18 times with a 10-second sleep each time, so it waits up to about 180 seconds. It stops as
   * soon as the masked value is exactly 1. If the timeout passes, the block still ends without
   * raising an error.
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
   * Returns the target name and db_unique_name for every database in the configuration. This
   * covers the standbys listed for the given target plus that target's own db_unique_name, all
   * matched case-insensitively. It takes four binds: name and type for the standby list, then name
   * and type again for the target itself.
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
   * The binds are the member target name, then the member target type.
   */
  public static final String GET_HOST_FOR_RAC_INSTANCE="select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m where m.member_target_name = t.target_name and m.member_target_type= t.target_type and m.member_target_name = ? and m.member_target_type = ?";
  
  /**
   * This takes two binds: the host name for the listener targets, then the machine name for the
   * port snapshot. The left join keeps listeners that have no snapshot data. In that case the name
   * falls back to the Port property, and the protocol defaults to 'TCP'.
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
		// nvl(max(...),0) always yields exactly one row. It is 0 when no MRP0 process appears in
		// gv$managed_standby, and otherwise it is the highest instance id that runs MRP0.
		set = stmt.executeQuery(
		"select nvl(max(inst_id),0) as running_status from gv$managed_standby where process='MRP0'");
		
		// This is a guard only. The aggregate query above returns one row even when no MRP0
		// process exists.
		if(!set.next())
		    return false;
		
		running = set.getString("running_status");

		//A value of zero indicates that MRP is not running.
		return !running.equals("0");
	  }finally{
		// The statement and result set are closed even when the query throws, but the connection
		// is left open.
		JDBCUtil.close(stmt, set);
	  }
  }
  
  public static void startMRP(String targetName, String targetType, EMCredentialReference credRef) throws SQLException
  { 
	EMConnection conn = null;
	Statement stmt = null;
	DBTarget db = new DBTarget(targetName,targetType);
	db.setCredRef(credRef);

	try {
        conn = db.getConnection();
        stmt = conn.createStatement();
        // USING CURRENT LOGFILE starts real-time apply. DISCONNECT returns control right away
        // while managed recovery keeps running in the background.
        stmt.execute("ALTER DATABASE RECOVER MANAGED " +
		    "STANDBY DATABASE USING CURRENT LOGFILE DISCONNECT");
    }
    finally
    {
		// Only the statement is closed here. The connection is obtained through the DBTarget and
		// is not released by this method.
		JDBCUtil.close(stmt);
    }
  }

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
		
		// With no 'apply lag' row, the result is a lag of "0" and a null datum time. Callers
		// cannot tell that case apart from a standby with no lag.
		if (set.next()) {
			// getInt drops any fractional seconds from the computed lag.
			applyLag = set.getInt("lag");
			datumTime = set.getString("DATUM_TIME");
		}

		// The result is always a two-element array: index 0 holds the lag in seconds as text, and
		// index 1 holds DATUM_TIME, which may be null.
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
		// A null on either side compares as equal. Callers therefore see 0 both for equal times
		// and for an unknown time.
		if(t1==null || t2==null)
			return 0;
		// A new formatter is built on every call because SimpleDateFormat keeps mutable parse
		// state and is not thread-safe. Both strings must match this pattern, for example
		// "03/15/2021 14:05:09". Otherwise parse throws ParseException.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date date1 = df.parse(t1);
		Date date2 = df.parse(t2);
		// Despite the method name, this returns the full compareTo result rather than a boolean.
		return date1.compareTo(date2);
	}
  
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
			// The command forces a log switch on the primary and archives the current log.
			// executeUpdate is used only to run it, since the command returns no rows.
			stmt.executeUpdate();

		} finally {
			JDBCUtil.close(stmt);
		}// end of finally

	}

}
