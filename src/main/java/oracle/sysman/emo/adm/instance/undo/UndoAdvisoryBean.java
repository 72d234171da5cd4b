/*
 * Gathers undo-management settings and advisor results from a target database and keeps them in
 * fields that the getters read. The work is done by anonymous PL/SQL blocks that call
 * dbms_undo_adv and by plain queries on undo statistics and dictionary views. Most statements
 * exist in a whole-history form and an interval form. The interval form is picked when a start and
 * end time are present; it binds those two strings first, which moves every later bind and out
 * index along by two. Times are passed as DATE_FORMAT strings: the user interval is formatted,
 * shifted by the measured clock difference to the target, and cached until setTimeInterval
 * replaces it. initUndoManagement is the main entry point and reads everything in a fixed order,
 * so the CDB/PDB/root setters must be called before it. Row results come from executeQuery as a
 * list with three header entries ahead of the data rows.
 */
package oracle.sysman.emo.adm.instance.undo;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.hist.Interval;

public class UndoAdvisoryBean {
	/* Define constants used by this class. */
	public static final String LOG_CATEGORY = "em.db.inst.undo";
	/**
	 * executeQuery stores an empty name at 0, the column names at 1 and the column type codes at
	 * 2, so the first data row sits at 3. Each caller tests size() > this value before reading
	 * that row, and an empty result yields a list of exactly three entries.
	 */
	public static final int RESULT_ARRAYLIST_OFFSET = 3;   //index of the first data row in lists returned by executeQuery

	/* log the current action into log file. */
	private static Log4jLogger m_logger = Log4jLogger.getInstance(LOG_CATEGORY);

	/**
	 * Java formats and parses bound times with this pattern, and the TO_DATE fragment parses them
	 * with the matching 'YYYY-MM-DD HH24:MI:SS' mask, so the two must change together or every
	 * interval bind will fail to convert.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/* converts a bound date string in DATE_FORMAT to a database DATE. */
	private static String TO_DATE = 
    "TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')";
	/* database array type used in both sql text and JDBC API call */
	private static String DBMS_UADV_ARR =
    "SYS.DBMS_UADV_ARR";

	/* sql definitions for initializing undo management information. */   
	private static final String undo_retention_init_parameter_sql = 
		"SELECT value FROM v$parameter WHERE name = 'undo_retention'";
        //Database Timezone SQL Statement
	private static final String server_timezone_sql = "SELECT DBTIMEZONE from dual";
	/* sql/plsql definitions for undo advisor JDBC level impl. */   
	private static final String undo_info_plsql =
		"DECLARE \n" +
            "   auto_extend BOOLEAN;\n" +
            "   retention_guarantee BOOLEAN;\n" +
            "   auto_extend_int BINARY_INTEGER;\n" +
            "   retention_guarantee_int BINARY_INTEGER;\n" +
        "   retVal boolean; \n" +
		"BEGIN \n" +
        "  retVal := dbms_undo_adv.undo_info(?,?,auto_extend,?,retention_guarantee); \n" +
            "  if(auto_extend)\n" +
            "    then auto_extend_int := 1;\n" + 
            "    else auto_extend_int := 0;\n" + 
            "  end if;\n" +
            "  ? := auto_extend_int;\n" +
            "  if(retention_guarantee)\n" +
            "    then retention_guarantee_int := 1;\n" + 
            "    else retention_guarantee_int := 0;\n" + 
            "  end if;\n" +
            "  ? := retention_guarantee_int;\n" +
		"END; \n";

	/* sql/plsql definitions for undo advisor JDBC level impl. */      
	private static final String undo_autotune_plsql =
		"DECLARE \n" +
            "   undo_autotune BOOLEAN;\n" +
            "   undo_autotune_int BINARY_INTEGER;\n" +
        "   retVal boolean; \n" +
		"BEGIN \n" +
        "  retVal := dbms_undo_adv.undo_autotune(undo_autotune); \n" +
            "  if(undo_autotune)\n" +
            "    then undo_autotune_int := 1;\n" + 
            "    else undo_autotune_int := 0;\n" + 
            "  end if;\n" +
            "  ? := undo_autotune_int;\n" +
		"END; \n";

	/* sql/plsql definitions for undo advisor JDBC level impl. */
	private static final String longest_query_plsql =
		"DECLARE \n" +
            "   query_length NUMBER;\n" +
		"BEGIN \n" +
            "  query_length := dbms_undo_adv.longest_query(); \n" +
            "  ? := query_length;\n" +
		"END; \n";

	/* variant restricted to a time interval */
	private static final String longest_query_interval_plsql =
		"DECLARE \n" +
            "   start_time DATE;\n" +
            "   end_time DATE;\n" +
            "   query_length NUMBER;\n" +
		"BEGIN \n" +
            "  start_time := " + TO_DATE + ";\n" +
            "  end_time := " + TO_DATE + ";\n" +
            "  query_length := dbms_undo_adv.longest_query(start_time, end_time); \n" +
            "  ? := query_length;\n" +
		"END; \n";

	/**
	 * Bind order, which initAnalysis mirrors exactly: 1 instance in, 2 longest query out, 3 health
	 * indicator out, 4 to 8 the undo_health outputs (problem, recommendation, rationale,
	 * recommended retention, recommended tablespace size), 9 advisor text. The interval form puts
	 * two time binds in front and sets its last output to a single space rather than calling
	 * undo_advisor.
	 */
	private static final String undo_analysis_plsql =
		"DECLARE \n" +
            "   instance NUMBER;\n" +
		"BEGIN \n" +
            "  instance := ?;\n" +
            "  ? := dbms_undo_adv.longest_query(); \n" +
            "  ? := dbms_undo_adv.undo_health(?, ?, ?, ?, ?); \n" +
            "  ? := dbms_undo_adv.undo_advisor(instance); \n" +
		"END; \n";

	/* variant restricted to a time interval */
	private static final String undo_analysis_interval_plsql =
		"DECLARE \n" +
            "   start_time DATE;\n" +
            "   end_time DATE;\n" +
            "   instance NUMBER;\n" +
		"BEGIN \n" +
            "  start_time := " + TO_DATE + ";\n" +
            "  end_time := " + TO_DATE + ";\n" +
            "  instance := ?;\n" +
            "  ? := dbms_undo_adv.longest_query(start_time, end_time); \n" +
            "  ? := dbms_undo_adv.undo_health(start_time, end_time, ?, ?, ?, ?, ?); \n" +
            "  ? := ' '; \n" + // placeholder for the advisor output
		"END; \n";

	/**
	 * Bind 1 is the caller's retention; outputs 2 to 5 are the required retention, the best
	 * possible retention, the undo size for the given retention and the undo size for the required
	 * retention. The interval form passes the same range to all four functions after its two time
	 * binds.
	 */
	private static final String undo_advisor_plsql =
		"DECLARE \n" +
            "   required_retention NUMBER;\n" +
            "   best_retention NUMBER;\n" +
            "   retention NUMBER;\n" +
            "   required_undo_size NUMBER;\n" +
            "   required_undo_size_low NUMBER;\n" +
		"BEGIN \n" +
            "  retention := ?;\n" +
            "  required_retention := dbms_undo_adv.required_retention(); \n" +
            "  best_retention := dbms_undo_adv.best_possible_retention(); \n" +
            "  required_undo_size := dbms_undo_adv.required_undo_size(retention); \n" +
            "  required_undo_size_low := dbms_undo_adv.required_undo_size(required_retention); \n" +
            "  ? := required_retention;\n" +
            "  ? := best_retention;\n" +
            "  ? := required_undo_size;\n" +
            "  ? := required_undo_size_low;\n" +
		"END; \n";

	/* variant restricted to a time interval */
	private static final String undo_advisor_interval_plsql =
		"DECLARE \n" +
            "   start_time DATE;\n" +
            "   end_time DATE;\n" +
            "   required_retention NUMBER;\n" +
            "   best_retention NUMBER;\n" +
            "   retention NUMBER;\n" +
            "   required_undo_size NUMBER;\n" +
            "   required_undo_size_low NUMBER;\n" +
		"BEGIN \n" +
            "  start_time := " + TO_DATE + ";\n" +
            "  end_time := " + TO_DATE + ";\n" +
            "  retention := ?;\n" +
            "  required_retention := dbms_undo_adv.required_retention(start_time, end_time); \n" +
            "  best_retention := dbms_undo_adv.best_possible_retention(start_time, end_time); \n" +
            "  required_undo_size := dbms_undo_adv.required_undo_size(retention, start_time, end_time); \n" +
            "  required_undo_size_low := dbms_undo_adv.required_undo_size(required_retention, start_time, end_time); \n" +
            "  ? := required_retention;\n" +
            "  ? := best_retention;\n" +
            "  ? := required_undo_size;\n" +
            "  ? := required_undo_size_low;\n" +
		"END; \n";

	/* sql/plsql definitions for undo advisor JDBC level impl. */   
	private static final String required_undo_size_plsql =
		"DECLARE \n" +
            "   retention NUMBER;\n" +
            "   required_undo_size NUMBER;\n" +
		"BEGIN \n" +
            "  retention := ?;\n" +
            "  required_undo_size := dbms_undo_adv.required_undo_size(retention); \n" +
            "  ? := required_undo_size;\n" +
		"END; \n";

	/* variant restricted to a time interval */
	private static final String required_undo_size_interval_plsql =
		"DECLARE \n" +
            "   start_time DATE;\n" +
            "   end_time DATE;\n" +
            "   retention NUMBER;\n" +
            "   required_undo_size NUMBER;\n" +
		"BEGIN \n" +
            "  start_time := " + TO_DATE + ";\n" +
            "  end_time := " + TO_DATE + ";\n" +
            "  retention := ?;\n" +
            "  required_undo_size := dbms_undo_adv.required_undo_size(retention, start_time, end_time); \n" +
            "  ? := required_undo_size;\n" +
		"END; \n";

	/* sql/plsql definitions for undo advisor JDBC level impl. */   
	private static final String typeSql = 
		"CREATE TYPE " + DBMS_UADV_ARR + " AS VARRAY (100) OF NUMBER";

	/**
	 * The retention list and an empty size list are both bound as VARRAYs of DBMS_UADV_ARR. The
	 * function fills undoSizeArray, which returns through the third bind, while its status result
	 * stays inside the block.
	 */
	private static final String required_undo_size_array_plsql =
		"DECLARE \n" +
            "   status NUMBER;\n" +
            "   retentionArray " + DBMS_UADV_ARR + ";\n" +
            "   undoSizeArray " + DBMS_UADV_ARR + ";\n" +
		"BEGIN \n" +
            "  retentionArray := ?;\n" +
            "  undoSizeArray := ?;\n" +
            "  status := dbms_undo_adv.required_undo_size(retentionArray, undoSizeArray); \n" +
            "  ? := undoSizeArray;\n" +
		"END; \n";

	/* variant restricted to a time interval */
	private static final String required_undo_size_array_interval_plsql =
		"DECLARE \n" +
            "   start_time DATE;\n" +
            "   end_time DATE;\n" +
            "   status NUMBER;\n" +
            "   retentionArray " + DBMS_UADV_ARR + ";\n" +
            "   undoSizeArray " + DBMS_UADV_ARR + ";\n" +
		"BEGIN \n" +
            "  start_time := " + TO_DATE + ";\n" +
            "  end_time := " + TO_DATE + ";\n" +
            "  retentionArray := ?;\n" +
            "  undoSizeArray := ?;\n" +
            "  status := dbms_undo_adv.required_undo_size(retentionArray, undoSizeArray, start_time, end_time); \n" +
            "  ? := undoSizeArray;\n" +
		"END; \n";

	/* sql definition for legacy undo usage graphs. */          
	private static final String undo_usage_sql =
		"SELECT begin_time, undoblks, activeblks, unexpiredblks, expiredblks, " +
		"maxquerylen, TUNED_UNDORETENTION \n" +
		"FROM dba_hist_undostat UNION " +
		"SELECT begin_time, undoblks, activeblks, unexpiredblks, expiredblks," +
		" maxquerylen, TUNED_UNDORETENTION \n" +
		"FROM v$undostat \n" +
		"ORDER BY 1 \n";

	/* interval variant, filters both dba_hist_undostat and v$undostat */
	private static final String undo_usage_interval_sql =
		"SELECT begin_time, undoblks, activeblks, unexpiredblks, expiredblks, " +
		"maxquerylen, TUNED_UNDORETENTION \n" +
		"FROM dba_hist_undostat \n" +
		"WHERE DBID = ? and INSTANCE_NUMBER = ? and \n" +
        "      begin_time >= " + TO_DATE + " and \n" +
        "      begin_time < " + TO_DATE + " \n" +
        "UNION " +
		"SELECT begin_time, undoblks, activeblks, unexpiredblks, expiredblks," +
		" maxquerylen, TUNED_UNDORETENTION \n" +
		"FROM v$undostat \n" +
        "WHERE begin_time >= " + TO_DATE + " and \n" +
        "      begin_time < " + TO_DATE + " \n" +
		"ORDER BY 1 \n";

	/* sql definition for legacy undo usage graphs. */
	private static final String block_size_sql =
		"SELECT block_size \n" +
		"FROM sys.dba_tablespaces \n" +
		"WHERE tablespace_name = ? \n";

	/* sql definition for time validation. */ 
	private static final String validate_interval_sql =
		"SELECT 1 \n" +
		"FROM dual \n" +
        "WHERE " + TO_DATE + " > " + TO_DATE + " \n";                     

	/* tunehint sql to turn on auto tune. */
	private static final String turn_on_auto_tune =
		"ALTER SYSTEM SET UNDO_RETENTION = 0 \n";

	/* sql/plsql definitions for rbu migration JDBC level impl. */      
	private static final String rbu_migration_plsql =
		"DECLARE \n" +
            "   required_tbs_size NUMBER;\n" +
		"BEGIN \n" +
            "  required_tbs_size := dbms_undo_adv.rbu_migration(); \n" +
            "  ? := required_tbs_size;\n" +
		"END; \n";
	/* variant restricted to a time interval */
	private static final String rbu_migration_interval_plsql =
		"DECLARE \n" +
            "   start_time DATE;\n" +
            "   end_time DATE;\n" +
            "   required_tbs_size NUMBER;\n" +
		"BEGIN \n" +
            "  start_time := " + TO_DATE + ";\n" +
            "  end_time := " + TO_DATE + ";\n" +
            "  required_tbs_size := dbms_undo_adv.rbu_migration(start_time, end_time); \n" +
            "  ? := required_tbs_size;\n" +
		"END; \n";
	/* Find out the undo tablespace name, status, extent management, retention property,
	 autoextensible property and size in MB */
	private static final String undo_tablespaces_sql = 
		"SELECT d.tablespace_name, d.status, d.extent_management, d.RETENTION, a.AUTO_EXTENSIBLE, a.mb \n" +
		"FROM sys.dba_tablespaces d, " +
               "(select tablespace_name, decode(sum(decode(AUTOEXTENSIBLE, 'NO', 0, 1)), 0, 'NO', 'YES') AUTO_EXTENSIBLE, sum(bytes)/1024/1024 mb from dba_data_files group by tablespace_name) a \n" +
		"WHERE d.tablespace_name = a.tablespace_name(+) AND d.contents = 'UNDO' AND d.tablespace_name = UPPER(d.tablespace_name)\n";
    
	/* Find out the total size in MB of the data files of the specified tablespace. */
	private static final String tablespace_size_sql = 
		"SELECT sum(bytes)/1024/1024 \n" +
		"FROM sys.dba_data_files \n" +
		"WHERE tablespace_name = ? \n";

	private static final String undo_generation_rates_sql =
		"SELECT avg(undoblks), max(undoblks), max(TUNED_UNDORETENTION) \n" +
		"FROM (SELECT begin_time, undoblks, TUNED_UNDORETENTION FROM v$undostat " +
		"UNION " +
		"SELECT begin_time, undoblks, TUNED_UNDORETENTION FROM FROM dba_hist_undostat";

	//Get the auto tuned retention value
	private static final String autotuned_retention_sql =
		"SELECT tuned_undoretention \n" +
		"FROM v$undostat \n" + 
		"WHERE begin_time = (select max(begin_time) from v$undostat) \n";

	/**
	 * One row per v$undostat interval whose begin_time falls in [start, end), in time order, with
	 * the longest query and the tuned retention; getUndoRetentionAutoTuning exposes these rows.
	 */
	private static final String autotuned_retention_interval_sql =
		"select begin_time, maxquerylen, tuned_undoretention from v$undostat WHERE begin_time >= " + TO_DATE + " and \n" +
        "      begin_time < " + TO_DATE + " \n" +
		"ORDER BY 1 \n";

	//Get the average and maximum undo rate from v$undostat within the interval
	private static final String undo_generation_rates_interval_sql =
		"SELECT avg(undoblks), max(undoblks), max(TUNED_UNDORETENTION), max(SSOLDERRCNT) \n" +
		"FROM v$undostat \n" +
		"WHERE begin_time >= " + TO_DATE + " and \n" +
		"      end_time <= " + TO_DATE + " \n";
      
	/**
	 * Counts DBA grants to the bound user name; hasDBARole treats a count of one or more as true.
	 */
	private static final String dba_role_granted_sql =
		"SELECT count(*) \n" +
		"FROM sys.dba_role_privs \n" +
		"WHERE granted_role = 'DBA' and grantee = ? \n";

	/**
	 * The same count for the PDB_DBA role, which hasDBARole uses when the connection wrapper
	 * reports isATPD or isADW.
	 */
	private static final String pdb_dba_role_granted_sql =
           "SELECT count(*) \n" +
           "FROM sys.dba_role_privs \n" +
           "WHERE granted_role = 'PDB_DBA' and grantee = ? \n";

    /**
     * Returns the text 'true' when local_undo is 1 and 'false' otherwise, one row per V$PDBS row;
     * initUndoMode reads it with getBoolean and keeps the last row.
     */
    private static final String PDB_undo_local_mode_sql =
            "SELECT DECODE (local_undo, 1, 'true', 'false') from V$PDBS";

    /**
     * Used for CDB targets; the LOCAL_UNDO_ENABLED property text is also read through getBoolean
     * in initUndoMode.
     */
    private static final String CDB_undo_local_mode_sql =
            "SELECT property_value FROM database_properties WHERE property_name='LOCAL_UNDO_ENABLED'";

	/**
	 * Set by the Vector constructor, or created empty on the first getSqlList call, so getSqlList
	 * never returns null.
	 */
	private Vector sqllist = null;
	/* class data items. */
	private EMConnection m_emConn = null;
	/**
	 * True only when the undo_management parameter equals AUTO, ignoring case; any other value or
	 * a null leaves it false.
	 */
	private boolean m_autoUndoManagement = false;
	/**
	 * Stored by initUndoManagement and reused by the no-argument initAnalysis, so that method
	 * reports on the instance given last.
	 */
	private int m_instance = 0;
	private long m_dbid = 0;
	/* undo sga tuning advisor. */
	private String m_undoTableSpace = "";
	/**
	 * Taken from getTablespaceSize after initUndoInfo runs: the MB sum of the data files, -1 when
	 * no row or a null sum comes back, or the PL/SQL size when the sum cannot be parsed as a whole
	 * number.
	 */
	private long m_undoTableSpaceSize = 0;
	private long m_undoRetention = 0;
	private boolean m_undoTbsAutoExtend = false;
	private boolean m_retentionGuarantee = false;
	/**
	 * Starts true and becomes false only when the autotune block returns 0.
	 */
	private boolean m_undo_autotune = true;
	/**
	 * Written by both initLongestQuery and initAnalysis, so it holds whichever of them ran last.
	 */
	private long m_longestQuery = 0;
	private long m_requiredRetention = 0;
	private long m_bestRetention = 0;
	private long m_reqTblLowThreshold = 0;                //required undo size for the required retention
	/**
	 * Highest tuned retention seen by initUndoGenerationRates, 0 when the query returns none; the
	 * next field holds the undo size that getRequiredUndoSize computes for it.
	 */
	private long m_maximumAutoTuned = 0;
	private long m_undoSizeMaximumAutoTuned = 0;
	private long m_requiredUndoSize = 0;
	/* undo analysis. */
	private boolean m_healthy = false;
	/**
	 * Stays -1 until initAnalysis runs. 0 means healthy; 1 and 3 keep the recommended tablespace
	 * size, and 2 and 3 keep the recommended retention.
	 */
	private int m_healthIndicator = -1;
	private String m_problem = "";
	private String m_recommendation = "";
	private String m_rationale = "";
	private long m_recommendedRetention = 0;
	private long m_recommendedTbsSize = 0;
	/**
	 * Maximum snapshot error count from the rates query, reset to 0 each time
	 * initUndoGenerationRates runs.
	 */
	private long m_snapshotErrorCount = 0;
	/**
	 * Advisor text; runs that use the interval form of the analysis block leave it as a single
	 * space.
	 */
	private String m_advisor = "";
	/* undo usage (legacy undo usage graphs). */
	private ArrayList m_undoUsage = null;
	/**
	 * Loaded lazily by getUndoRetentionAutoTuning and cleared by initUndoUsage in the same way as
	 * the usage list.
	 */
	private ArrayList m_undoAutoTuning = null;
	/**
	 * Block size of the undo tablespace, parsed from dba_tablespaces; it stays 0 when no row is
	 * returned.
	 */
	private long m_blockSize = 0;
	private double m_average_undo_rate = 0;
	private long m_max_undo_rate = 0;
	/**
	 * True until the rates query returns a non-null average or maximum undo block count.
	 */
	private boolean m_noDataAvailable = true;
    /**
     * Tuned retention of the newest v$undostat row, 0 when there is none.
     */
    private long m_autotuned_retention = 0;
    /* uda tuning tab */
    private String m_startTime = null;  //start time as taken from user
    /**
     * Kept in DATE_FORMAT. Together with m_startTime it decides whether getRequiredUndoSize,
     * getRequiredUndoSizeArray and initRbuMigration use the interval form, although those methods
     * bind the shifted server times.
     */
    private String m_endTime = null;  //end time as taken from user
    /**
     * Source of both server times; it must be set, by the locale constructor or setTimeInterval,
     * before any path reaches getServerStartTime or getServerEndTime.
     */
    private TimeInterval m_interval=null; //Interval timestamps taken from user
    /**
     * Lazily computed shifted start time, reset by setTimeInterval; the end time below follows the
     * same rule.
     */
    private String m_startTime_server = null; //begin time in server's dbtimezone
    private String m_endTime_server = null; //end time in server's dbtimezone
    /**
     * Cached by getTargetTimezone(Date) after the first lookup, already prefixed with GMT or
     * replaced by the local zone name.
     */
    private String m_target_timezone = null; //Database Timezone
    /**
     * Written only by initUndoMode and read by isUndoModeLocal.
     */
    private boolean m_undo_mode = false; //true if local undo is enabled
    private boolean m_bTargetCDB = false; // for CDB
	private boolean m_bTargetPDB = false; // If this target is a PDB
	private boolean m_bIsRoot = false;
    
    /* RBU Migratoin Advisor */
    private long m_tbsSizeMigratoin = 0;

	/**
	 * Milliseconds subtracted from each interval bound before binding. It stays 0 until
	 * setDeltaTime runs, and setDeltaTime sets any difference smaller than one second in magnitude
	 * to 0.
	 */
	private long m_deltaTime = 0;
      
	/**
	 * Leaves the connection and interval null, so setEMConnection and setTimeInterval must come
	 * before any query or server-time lookup.
	 */
	public UndoAdvisoryBean() {
	}

	/* initialize Undo Advisory with a connection and a default time interval. */
    public UndoAdvisoryBean (EMConnection connection, Locale local) {
    	// Builds a default TimeInterval for the locale and keeps its bounds as DATE_FORMAT
    	// strings, which makes the interval forms of the statements apply from the start.
    	setEMConnection (connection);
		m_interval = new TimeInterval(local, 2);
		// The locale date and time are joined with a space so the SHORT date-time parser in
		// getDateTimeStringWithoutLocale can read them back as one value.
		m_startTime = m_interval.getStartDate() + " " + m_interval.getStartTime();
		//The date has a locale dependent format, so
		//we need to parse and convert it into the format yyyy-MM-dd HH:mm:ss
		m_startTime = getDateTimeStringWithoutLocale(local, m_startTime);
		m_endTime = m_interval.getEndDate() + " " + m_interval.getEndTime();
		m_endTime = getDateTimeStringWithoutLocale(local, m_endTime);
    }

	/* creates a bean holding the given sql list */
	public UndoAdvisoryBean(Vector sql) {
		// This bean holds only the given list; it has no connection or interval, so only
		// getSqlList and the static helpers can be used with it.
		sqllist = sql;
	}

    public UndoAdvisoryBean (EMConnection connection) {
    	// m_interval stays null here, so setTimeInterval must run before any call that resolves
    	// server times.
    	setEMConnection (connection);
    }

    /**
     * Parses with the locale's SHORT date and SHORT time styles and reformats with DATE_FORMAT. If
     * parsing fails, it logs the error and returns the input unchanged, so the caller keeps the
     * locale-formatted text.
     */
    private static String getDateTimeStringWithoutLocale(Locale local, String time)
    {
    	DateFormat df = DateFormat.getDateTimeInstance(
    			DateFormat.SHORT, DateFormat.SHORT,local);
    	Date date=null;
		try {
			date = df.parse(time);
		} catch (ParseException e) {
			m_logger.error("UndoAdvisoryBean.getDateTimeStringWithoutLocale(): ParseException: " + e);
            return time;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
    	return sdf.format(date);
    }

    /**
     * Uses the same SHORT/SHORT parse as above, but returns null after logging when the text does
     * not parse.
     */
    private static Date getDate(Locale local, String time)
    {
    	DateFormat df = DateFormat.getDateTimeInstance(
    			DateFormat.SHORT, DateFormat.SHORT,local);
    	Date date=null;
		try {
			date = df.parse(time);
		} catch (ParseException e) {
						m_logger.error("UndoAdvisoryBean.getDate(): ParseException: " + e);
		}
		return date;
    }
    
    /**
     * Adding -1 to HOUR_OF_DAY rolls the date back when needed, so 00:30 becomes 23:30 on the
     * previous day.
     */
    private static Date getDateOneHourBefore(Date date, Locale local)
    {
    	GregorianCalendar gc = new GregorianCalendar(local);
    	gc.setTime(date);
		int onehour=-1;
		gc.add(Calendar.HOUR_OF_DAY, onehour);
		return gc.getTime();
     }
   
    
    /**
     * Formats only the date part in the locale's SHORT style; getLastOneHourInterval uses it for
     * the interval's date fields.
     */
    private static String getDateStringWithLocale(Locale local, Date date)
    {
    	DateFormat df = DateFormat.getDateInstance(
    			DateFormat.SHORT, local);
    	return df.format(date);
    }

    /**
     * Formats only the time part in the locale's SHORT style, the counterpart of the date helper
     * above.
     */
    private static String getTimeStringWithLocale(Locale local, Date date)
    {
    	DateFormat df = DateFormat.getTimeInstance(
    			DateFormat.SHORT, local);
    	return df.format(date);
    }

	/* define a routine to return the sql list. */
	public Vector getSqlList() {
		if (sqllist == null) {
			sqllist = new Vector();
		}
		return sqllist;
	}

	/* legacy method */
    public boolean isLaunchExecuteSQLRendered() {
    	// Always returns false.
    	return false;
    }

	/* initialize all necessary information on properties page. */
	public void initUndoManagement(int instance, long dbid) throws SQLException {
        // Must come before the last step, because getServerStartTime and getServerEndTime cache
        // strings shifted by m_deltaTime on first use.
        setDeltaTime();
		m_instance = instance;
		m_dbid = dbid;
		initUndoManagementInfo();
		initUndoInfo();
		// initUndoMode relies on isSupportUndoLocal and the CDB/PDB flags, so those setters must
		// have been called before this method.
		initUndoMode();
		initUndoAutotune();
		// getServerStartTime returns a formatted string whenever m_interval is set, so this call
		// always takes the interval form of the analysis block.
		initAnalysis(getServerStartTime(), getServerEndTime(), instance);
	}

	/* Initialize all necessary information on Advisory page */
	public void initAnalysis() throws SQLException {
		// Reruns the analysis with the cached server times and the instance stored by
		// initUndoManagement.
		initAnalysis(getServerStartTime(), getServerEndTime(), m_instance);
	}
	
	//runs the advisor for a user supplied retention
	public void initUndoAdvisor(long retention) throws SQLException {
		// Reruns the advisor block for a caller-chosen retention over the current interval and
		// updates the required/best retention and size fields.
		initAdvisor(getServerStartTime(), getServerEndTime(), retention);
	}

	/* initialize all necessary information on UNDO Usage page. */
	public void initUndoUsage() throws SQLException {
		// The block-size lookup binds m_undoTableSpace, so initUndoInfo must have filled that
		// field first.
		initUndoTablespaceBlockSize();
      		// Besides the rates, this step calls getRequiredUndoSize again when a maximum tuned
      		// retention comes back.
      		initUndoGenerationRates(getServerStartTime(), getServerEndTime());
		// Clearing both lists makes getUndoUsage and getUndoRetentionAutoTuning rerun their
		// queries on their next call.
		m_undoUsage = null;
		m_undoAutoTuning = null;
		initAutotunedRetention();
	}

	public void setEMConnection(EMConnection connection) {
		m_emConn = connection;
	}
	
    private void initUndoManagementInfo() throws SQLException {
        // Putting the literal first means a null parameter value gives false instead of an
        // exception.
        m_autoUndoManagement = ("AUTO".equalsIgnoreCase(m_emConn.getDatabaseParameter("undo_management")));        
		if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
			m_logger.debug(
				"UndoAdvisoryBean.initUndoManagementInfo(): m_autoUndoManagement: " + m_autoUndoManagement);
		}

		PreparedStatement stmt = null;
		ResultSet result = null;
		// Stays -1 when no row comes back; the value is written only to the debug log and stored
		// in no field.
		long retention_parameter = -1; // dummy

		try {
			stmt = 
				m_emConn.prepareStatement(undo_retention_init_parameter_sql);
			result = stmt.executeQuery();
			// With several rows, the last one would win; v$parameter normally returns one row for
			// this name.
			while (result.next()) {
				retention_parameter = result.getLong(1);
			}
			if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
				m_logger.debug(
					"UndoAdvisoryBean.initUndoManagementInfo(): retention_parameter: " +
					retention_parameter);
			}
		} catch (SQLException e) {
					m_logger.error("UndoAdvisoryBean.initUndoManagementInfo(): SQLException: " + e);
			throw e;
		} finally {
            try {
                JDBCUtil.close(stmt, result);
            } catch (Exception e) {}
		}
	}

    public boolean isAutoUndoManagement() { return m_autoUndoManagement; }
    public boolean isAutoTuneRetention() { return m_undo_autotune; }
    
    public void initUndoInfo() throws SQLException {
        OracleCallableStatement stmt = null;
        try {
            // The cast requires m_emConn to also implement OracleConnection; any other
            // implementation fails with a ClassCastException before the call is made.
            stmt = (OracleCallableStatement) ((OracleConnection) m_emConn).prepareCall(undo_info_plsql);
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("UndoAdvisoryBean.initUndoInfo(): plsql: " + "\n" + undo_info_plsql);
            }
            stmt.clearParameters();
            // Out parameters follow the placeholders in order: tablespace name, size and retention
            // from undo_info, then the two integer flags that the block derives from its BOOLEAN
            // results so JDBC can read them.
            stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
            stmt.registerOutParameter(2, java.sql.Types.NUMERIC);
            stmt.registerOutParameter(3, java.sql.Types.NUMERIC);
            stmt.registerOutParameter(4, java.sql.Types.INTEGER);
            stmt.registerOutParameter(5, java.sql.Types.INTEGER);
            boolean ignore = stmt.execute();
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.initUndoInfo(): ignore: " + ignore);
            }
            m_undoTableSpace = stmt.getString(1);
            m_undoTableSpaceSize = stmt.getLong(2);
            m_undoRetention = stmt.getLong(3);
            m_undoTbsAutoExtend = false;
            m_retentionGuarantee = false;

            // Only the value 1 counts as true; any other integer leaves the flag false.
            if (stmt.getInt(4) == 1)
                m_undoTbsAutoExtend = true;
            if (stmt.getInt(5) == 1)
                m_retentionGuarantee = true;

            //use the sum of the data file sizes as tablespace size
            m_undoTableSpaceSize = getTablespaceSize(m_undoTableSpace, m_undoTableSpaceSize);

            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.initUndoInfo(): m_undoTableSpace: " + m_undoTableSpace);
                m_logger.debug("UndoAdvisoryBean.initUndoInfo(): m_undoTableSpaceSize: " + m_undoTableSpaceSize);
                m_logger.debug("UndoAdvisoryBean.initUndoInfo(): m_undoRetention: " + m_undoRetention);
                m_logger.debug("UndoAdvisoryBean.initUndoInfo(): m_undoTbsAutoExtend: " + m_undoTbsAutoExtend);
                m_logger.debug("UndoAdvisoryBean.initUndoInfo(): m_retentionGuarantee: " + m_retentionGuarantee);
            }
        } catch (SQLException e) {
            m_logger.error("UndoAdvisoryBean.initUndoInfo(): SQLException: " + e);
            throw e;
        } finally {
            try {
                JDBCUtil.close(stmt);
            } catch (Exception e) {}
        }
     }

    //use dbms_undo_adv.undo_autotune to find out whether undo retention is auto tuned
    private void initUndoAutotune() throws SQLException {
        // Runs the autotune block and maps its integer output onto m_undo_autotune; errors are
        // logged and rethrown, and the statement is always closed.
        OracleCallableStatement stmt = null;
        try {
            stmt = (OracleCallableStatement) ((OracleConnection) m_emConn).prepareCall(undo_autotune_plsql);
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("UndoAdvisoryBean.initUndoAutotune(): plsql: " + "\n" + undo_autotune_plsql);
            }
            stmt.clearParameters();
            stmt.registerOutParameter(1, java.sql.Types.INTEGER);
            boolean ignore = stmt.execute();
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.initUndoAutotune(): ignore: " + ignore);
            }

            m_undo_autotune = true;
            // Only a 0 turns auto-tuning off, so any nonzero result keeps the default true.
            if (stmt.getInt(1) == 0)
                m_undo_autotune = false;

            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.initUndoAutotune(): m_undo_autotune: " + m_undo_autotune);
            }
        } catch (SQLException e) {
            m_logger.error("UndoAdvisoryBean.initUndoAutotune(): SQLException: " + e);
            throw e;
        } finally {
            try {
                JDBCUtil.close(stmt);
            } catch (Exception e) {}
        }
    }

	public String getUndoTableSpace() { return m_undoTableSpace; }
	public long getUndoTableSpaceSize() { return m_undoTableSpaceSize; }
	public boolean getUndoTbsAutoExtend() { return m_undoTbsAutoExtend; }
	public long getUndoRetention() { return m_undoRetention; }
	public boolean getRetentionGuarantee() { return m_retentionGuarantee; }
    
    private void initLongestQuery(String startTime, String endTime) throws SQLException {
        OracleCallableStatement stmt = null;

        try {
            String plsql = longest_query_plsql;
            // The interval form is used only when both times are non-null; with either missing,
            // the whole history is analyzed.
            if (startTime != null && endTime != null)
                plsql = longest_query_interval_plsql;
            stmt = (OracleCallableStatement) ((OracleConnection) m_emConn).prepareCall(plsql);
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("UndoAdvisoryBean.initLongestQuery(): plsql: " + "\n" + plsql);
            }
            stmt.clearParameters();
            int index = 0;
            
            if (startTime != null && endTime != null) {
                index ++;
                stmt.setString(index, startTime);
                index ++;
                stmt.setString(index, endTime);
            }
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
            boolean ignore = stmt.execute();
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.initLongestQuery(): ignore: " + ignore);
            }
            m_longestQuery = stmt.getLong(1);
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.initLongestQuery(): m_longestQuery: " + m_longestQuery);
            }
        } catch (SQLException e) {
            m_logger.error("UndoAdvisoryBean.initLongestQuery(): SQLException: " + e);
            throw e;
        } finally {
            try {
                JDBCUtil.close(stmt);
            } catch (Exception e) {}
        }
     }

	public long getLongestQuery() { return m_longestQuery; }
       
    private void initAnalysis(String startTime, String endTime, int instance) throws SQLException {
        OracleCallableStatement stmt = null;

        try {
            String plsql = undo_analysis_plsql;
            if (startTime != null && endTime != null)
                plsql = undo_analysis_interval_plsql;
            stmt = (OracleCallableStatement) ((OracleConnection) m_emConn).prepareCall(plsql);
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): plsql: " + "\n" + plsql);
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): given instance: " + "\n" + instance);
            }
            stmt.clearParameters();
            int index = 0;
            // outIndex trails index: it starts at 1, skips the two time binds when they are
            // present, and is bumped before each read. The first read therefore lands on the
            // longest-query slot, 2 without times and 4 with them.
            int outIndex = 1;
            if (startTime != null && endTime != null) {
                index ++;
                stmt.setString(index, startTime);
                index ++;
                stmt.setString(index, endTime);
                outIndex += 2;
            }
            index ++;
            // The instance number is always the first bind after the optional times, which matches
            // the instance := ? assignment in both blocks.
            stmt.setInt(index, instance);
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.VARCHAR);
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.VARCHAR);
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.VARCHAR);
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.VARCHAR);
            boolean ignore = stmt.execute();                        
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): ignore: " + ignore);
            }
            outIndex += 1;
            m_longestQuery = stmt.getLong(outIndex);
            outIndex += 1;
            m_healthIndicator = stmt.getInt(outIndex);
            // m_healthy is only ever set here, from the current indicator.
            m_healthy = (m_healthIndicator == 0);
            outIndex += 1;
            m_problem = stmt.getString(outIndex);
            outIndex += 1;
            m_recommendation = stmt.getString(outIndex);
            outIndex += 1;
            m_rationale = stmt.getString(outIndex);
            outIndex += 1;
            m_recommendedRetention = stmt.getLong(outIndex);
            outIndex += 1;
            m_recommendedTbsSize = stmt.getLong(outIndex);
            outIndex += 1;
            m_advisor = stmt.getString(outIndex);
            // Recommendations are kept only for the indicators that call for them. For example,
            // indicator 1 zeroes the retention but keeps the tablespace size, and indicator 0
            // zeroes both.
            if (m_healthIndicator != 2 && m_healthIndicator != 3)
                m_recommendedRetention = 0;
            if (m_healthIndicator != 1 && m_healthIndicator != 3)
                m_recommendedTbsSize = 0;
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): m_longestQuery: " + m_longestQuery);
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): m_healthIndicator: " + m_healthIndicator);
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): m_healthy: " + m_healthy);
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): m_problem: " + m_problem);
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): m_recommendation: " + m_recommendation);
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): m_rationale: " + m_rationale);
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): m_recommendedRetention: " + m_recommendedRetention);           
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): m_recommendedTbsSize: " + m_recommendedTbsSize);
                m_logger.debug("UndoAdvisoryBean.initAnalysis(): m_advisor: " + m_advisor);
            }
        } catch (SQLException e) {
            m_logger.error("UndoAdvisoryBean.initAnalysis(): SQLException: " + e);
            throw e;
        } finally {
            try {
                JDBCUtil.close(stmt);
            } catch (Exception e) {}
        }


     }

	public int getHealthIndicator() { return m_healthIndicator; }
	public boolean isHealthy() { return m_healthy; }
	public String getProblem() { return m_problem; }
	public String getRecommendation() { return m_recommendation; }
	public String getRationale() { return m_rationale; }
	public long getRecommendedRetention() { return m_recommendedRetention; }
	public long getRecommendedTbsSize() { return m_recommendedTbsSize; }
	public long getSnapshotErrorCount() { return m_snapshotErrorCount; }
	public String getAdvisor() { return m_advisor; }

	//runs the undo advisor plsql for a given retention, including the required undo size
	private void initAdvisor(String startTime, String endTime, long retention) throws SQLException {
		// Binds the retention, reads four NUMERIC outputs, and stores the required and best
		// retention, the undo size for the given retention, and the undo size for the required
		// retention.
		OracleCallableStatement stmt = null;

		try {
			String plsql = undo_advisor_plsql;
			if (startTime != null && endTime != null)
				plsql = undo_advisor_interval_plsql;
			stmt = 
				(OracleCallableStatement)((OracleConnection)m_emConn).prepareCall(plsql);
			if (m_logger.isDebugEnabled()) {
				m_logger.debug("UndoAdvisoryBean.initAdvisor(): plsql: " + "\n" + plsql);
				m_logger.debug("UndoAdvisoryBean.initAdvisor(): given retention: " + "\n" + retention);
			}
			stmt.clearParameters();
			int index = 0;
			// The same offset scheme as initAnalysis: the reads fall at 2 to 5 without times and
			// at 4 to 7 with them.
			int outIndex = 1;
			if (startTime != null && endTime != null) {
				index ++;
				stmt.setString(index, startTime);
				index ++;
				stmt.setString(index, endTime);
				outIndex += 2;
			}
			index ++;
			stmt.setLong(index, retention);
			index ++;
			stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
			index ++;
			stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
			index ++;
			stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
			index ++;
			stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
			boolean ignore = stmt.execute();                        
			if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
				m_logger.debug("UndoAdvisoryBean.initAdvisor(): ignore: " + ignore);
			}
			outIndex += 1;
			m_requiredRetention = stmt.getLong(outIndex);
			outIndex += 1;
			m_bestRetention = stmt.getLong(outIndex);
			outIndex += 1;
			m_requiredUndoSize = stmt.getLong(outIndex);
                    outIndex += 1;
                    m_reqTblLowThreshold = stmt.getLong(outIndex);
			if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
				m_logger.debug("UndoAdvisoryBean.initAdvisor(): m_requiredRetention: " + m_requiredRetention);
				m_logger.debug("UndoAdvisoryBean.initAdvisor(): m_bestRetention: " + m_bestRetention);
				m_logger.debug("UndoAdvisoryBean.initAdvisor(): m_requiredUndoSize: " + m_requiredUndoSize);
			}
		} catch (SQLException e) {
			m_logger.error("UndoAdvisoryBean.initAdvisor(): SQLException: " + e);
			throw e;
		} finally {
            try {
                JDBCUtil.close(stmt);
            } catch (Exception e) {}
		}
	}

     /* initialize all information required for Projected Undo Tablespace Chart.*/
     public long getRequiredUndoSize(long retention) throws SQLException {
        // Returns the undo size the database computes for one retention, without storing it in a
        // field. initUndoGenerationRates calls it for the maximum tuned retention.
        OracleCallableStatement stmt = null;
        long undo_size = 0;

        try {
            String plsql = required_undo_size_plsql;
            // The form is chosen by the raw user times, while the binds below use the shifted
            // server times.
            if (m_startTime != null && m_endTime != null)
                plsql = required_undo_size_interval_plsql;
            stmt = (OracleCallableStatement) ((OracleConnection) m_emConn).prepareCall(plsql);
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("UndoAdvisoryBean.getRequiredUndoSize(): plsql: " + "\n" + plsql);
                m_logger.debug("UndoAdvisoryBean.getRequiredUndoSize(): given retention: " + "\n" + retention);
            }
            stmt.clearParameters();
            int index = 0, outIndex = 1;
            if (m_startTime != null && m_endTime != null) {
                index ++;
                stmt.setString(index, getServerStartTime());
                index ++;
                stmt.setString(index, getServerEndTime());            
                outIndex += 2;
            }

            index ++;
            stmt.setLong(index, retention);
            index ++;
            stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
            boolean ignore = stmt.execute();                        
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.getRequiredUndoSize(): ignore: " + ignore);
            }
            outIndex += 1;
            // With times present, outIndex goes 1, then 3, then 4, the position of the single out
            // bind after start, end and retention.
            undo_size = stmt.getLong(outIndex);
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.getRequiredUndoSize(): undo_size: " + undo_size);
            }
        } catch (SQLException e) {
            m_logger.error("UndoAdvisoryBean.getRequiredUndoSize(): SQLException: " + e);
            throw e;
        } finally {
            try {
                JDBCUtil.close(stmt);
            } catch (Exception e) {}
        }
        return undo_size;
     }

     public long getRequiredRetention() { return m_requiredRetention; }
     public long getRequiredUndoSizeLowThreshold() { return m_reqTblLowThreshold; }
     public long getRequiredUndoSizeMaximumAutoTuned() { return m_undoSizeMaximumAutoTuned; }
     public long getMaximumAutoTuned() { return m_maximumAutoTuned; }
     public long getBestRetention() { return m_bestRetention; }
     public long getRequiredUndoSize() { return m_requiredUndoSize; } //default one
     
     public long []getRequiredUndoSizeArray(long [] retentions) throws SQLException {
        // Sends a whole list of retentions in one call and returns one undo size per element of
        // the database's output array, in the order the array gives.
        OracleCallableStatement stmt = null;
        long [] undo_sizes = null;
          
        try {
            String plsql = required_undo_size_array_plsql;
            if (m_startTime != null && m_endTime != null)
                plsql = required_undo_size_array_interval_plsql;
            stmt = (OracleCallableStatement) ((OracleConnection) m_emConn).prepareCall(plsql);
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("UndoAdvisoryBean.getRequiredUndoSizeArray(): plsql: " + "\n" + plsql);
                m_logger.debug("UndoAdvisoryBean.getRequiredUndoSizeArray(): number of retentions: " + "\n" + retentions.length);
                for (int i = 0; i < retentions.length; i++)
                   m_logger.debug("UndoAdvisoryBean.getRequiredUndoSizeArray(): retention " + i + ": " + retentions[i]);
            }
            stmt.clearParameters();
            // outIndex starts at 2 because two input arrays come before the output. With times it
            // becomes 4, and the increment before the read gives 5, which matches start, end,
            // retentions, sizes, result.
            int index = 0, outIndex = 2;
            if (m_startTime != null && m_endTime != null) {
                index ++;
                stmt.setString(index, getServerStartTime());
                index ++;
                stmt.setString(index, getServerEndTime());
                outIndex += 2;
            }

            // JDBCUtil.setArray is given the unwrapped Oracle connection, which it needs to build
            // an array of the named SQL type.
            OracleConnection unWrappedConnection = m_emConn.getUnWrappedConnection();
            JDBCUtil.setArray(unWrappedConnection, stmt, ++index, DBMS_UADV_ARR, toBigDecArray(retentions));

            // An empty array is bound for the size argument; the PL/SQL function fills its own
            // copy, which is returned through the last bind.
            long []undo_size_array = new long[0]; // dummy
            
            OracleConnection unWrappedConnection1 = m_emConn.getUnWrappedConnection();
            JDBCUtil.setArray(unWrappedConnection1, stmt, ++index, DBMS_UADV_ARR, toBigDecArray(undo_size_array));

            stmt.registerOutParameter(++index, java.sql.Types.ARRAY, DBMS_UADV_ARR);
            
            boolean ignore = stmt.execute();                        
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                m_logger.debug("UndoAdvisoryBean.getRequiredUndoSizeArray(): ignore: " + ignore);
            }
            outIndex ++;
            ARRAY array = stmt.getARRAY(outIndex);
            // NUMBER elements arrive as BigDecimal. Each one is cut to a long, so any fractional
            // part of a size is dropped, and 1536.7 becomes 1536.
            BigDecimal [] undoSizeArray = (BigDecimal []) array.getArray();
            undo_sizes = new long[undoSizeArray.length];
            for (int i = 0; i < undoSizeArray.length; i++)
                undo_sizes[i] = undoSizeArray[i].longValue();
    
            if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
                for (int i = 0; i < undoSizeArray.length; i++) {
                    m_logger.debug("UndoAdvisoryBean.getRequiredUndoSizeArray(): tbs size " + i + ": " + undo_sizes[i]);                        
                }
            }
            
        } catch (SQLException e) {
            m_logger.error("UndoAdvisoryBean.getRequiredUndoSizeArray(): SQLException: " + e);
            throw e;
        } finally {
            try {
                JDBCUtil.close(stmt);
            } catch (Exception e) {}
        }
        return undo_sizes;
     }
     
/**
 * Wraps each long in an exact BigDecimal so the values can be bound as NUMBER elements of the
 * VARRAY.
 */
private BigDecimal[] toBigDecArray(long [] arr){
	BigDecimal [] bdarr = new BigDecimal[arr.length];
	for (int i = 0; i < arr.length; i++){
		bdarr[i] = new BigDecimal(arr[i]);
	}
	return bdarr;
}

/**
 * Runs any query with string binds and returns a list holding three header entries (empty name,
 * column names, type codes 1 numeric, 2 date or timestamp, 0 other) followed by one String[] per
 * row. It returns null, without throwing, when the connection or the SQL is null. SQL errors are
 * logged and rethrown.
 */
public static ArrayList executeQuery(EMConnection conn, String sql, String[] bindingVariables) throws SQLException {
	if (conn == null) {
		m_logger.error(
			"UndoAdvisoryBean.executeQuery(): Trace info - Connection is not established.");
		return null;
	}
	if (sql == null) {
		m_logger.error(
			"UndoAdvisoryBean.executeQuery(): Trace info - sql is either empty or an invalid object.");
		return null;
	}
	PreparedStatement stmt = null;
	ResultSet result = null;
	ResultSetMetaData metadata = null;
	ArrayList rows = new ArrayList();
	if (m_logger.isDebugEnabled()) {
		m_logger.debug("UndoAdvisoryBean.executeQuery(): SQL: " + sql);
	}

	try {
		stmt = conn.prepareStatement(sql);
		if (bindingVariables != null) {
			for (int i = 0; i < bindingVariables.length; i++) {
				// Every bind is set as a string at position i+1, so numeric and date placeholders
				// depend on the database converting the text.
				stmt.setString(i + 1, bindingVariables[i]);
			}
		}
		result = stmt.executeQuery();

		metadata = result.getMetaData();
		int columnCount = metadata.getColumnCount();
		if (m_logger.isDebugEnabled()) {
			m_logger.debug(
				"UndoAdvisoryBean.executeQuery(): Column count: " + columnCount);
		}

		String[] columnNames = new String[columnCount];
		int[] columnTypes = new int[columnCount];
		for (int i = 0; i < columnCount; i++) {
			columnNames[i] = metadata.getColumnName(i + 1);
			int columnType = metadata.getColumnType(i + 1);
			if (columnType == java.sql.Types.NUMERIC) {
				columnTypes[i] = 1; // 1 indicates a numeric column
			} else {
				if (columnType == java.sql.Types.DATE ||
					columnType == java.sql.Types.TIMESTAMP) {
					columnTypes[i] = 2; // 2 indicates a date column
				} else {
					columnTypes[i] = 0; // 0 indicates a non-numeric, non-date column
				}
			}
		}
		if (m_logger.isDebugEnabled()) {
			for (int i = 0; i < columnCount; i++) {
				m_logger.debug(
					"UndoAdvisoryBean.executeQuery(): Column types:" + i + " " +
					columnTypes[i]);
			}
		}
		String listName = ""; // 0th element in ArrayList is an empty string
		rows.add(listName);
		rows.add(columnNames);
		rows.add(columnTypes);
		String[] row = null;
		int i = 0;

		while (result.next()) {
			// for each row, create a new String[], and walk through each column, convert columns
			// to String[] by using result.getString()
			row = new String[columnCount];
			for (i = 0; i < columnCount; i++) {
				// Each value is read with getString whatever its type, so SQL nulls stay null
				// entries and dates come back in the driver's text form.
				row[i] = result.getString(i + 1);
			}
			rows.add(row);

		}

	} catch (SQLException e) {
		m_logger.error("UndoAdvisoryBean.executeQuery(): SQLException: " + e.getMessage() + " SQL is " + sql);
		throw e;
	} finally {
        // Closes the statement and result set on success and on failure alike.
        JDBCUtil.close(stmt, result);
	}
	return rows;

}

/**
 * Runs the interval usage query only when both times and the connection are present. Otherwise
 * m_undoUsage is left null, which getUndoUsage returns as is.
 */
private void initUndoUsageData(String startTime, String endTime) throws SQLException {
	String sql = undo_usage_sql;
	String[] bindingVariables = null;
	m_undoUsage = null;

	if (startTime != null && endTime != null && m_emConn != null) {
		sql = undo_usage_interval_sql;
		bindingVariables = new String[6];
		// Six binds in placeholder order: DBID and instance number for the history table, then
		// start and end for it, then start and end again for v$undostat.
		bindingVariables[0] = "" + m_emConn.getDBID();
		bindingVariables[1] = "" + m_emConn.getInstanceNumber();
		bindingVariables[2] = startTime;
		bindingVariables[3] = endTime;
		bindingVariables[4] = startTime;
		bindingVariables[5] = endTime;
		// set result to m_undoUsage
		m_undoUsage = executeQuery(m_emConn, sql, bindingVariables);
	}
}

/**
 * With times, this returns the per-interval tuned retention rows; without them, it returns only
 * the newest row's tuned retention.
 */
private void initUndoAutoTuningData(String startTime, String endTime) throws SQLException {
	String sql = autotuned_retention_sql;
	String[] bindingVariables = null;

	if (startTime != null && endTime != null) {
		sql = autotuned_retention_interval_sql;
		bindingVariables = new String[2];
		bindingVariables[0] = startTime;
		bindingVariables[1] = endTime;
	}
	m_undoAutoTuning = executeQuery(m_emConn, sql, bindingVariables);
}


/**
 * Logs a list at debug level. With a header, rows start at RESULT_ARRAYLIST_OFFSET and the name,
 * column names and types are logged first; without one, rows start at index 1. A list shorter than
 * that start is reported as empty.
 */
public static void dumpList(AbstractList list, boolean hasHeader) {
	if (list == null) {
		if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
			m_logger.debug("UndoAdvisoryBean.dumpList(): NULL List");
		}
		return;
	}
	int offset = 1; 
	if(hasHeader) offset = RESULT_ARRAYLIST_OFFSET;
	if (list.size() < offset) {
		if (m_logger.isEnabledFor(Log4jLevel.ERROR)) {
			m_logger.error("UndoAdvisoryBean.dumpList(): Empty List!");
		}
		return;
	}
	if (hasHeader && m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
		String listName = (String) list.get(0);
		m_logger.debug("UndoAdvisoryBean.dumpList(): list name: " + listName);
	}

	if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
		if(hasHeader)
		{
			String [] columnNames = (String []) list.get(1);
			for (int i = 0; i < columnNames.length; i++) {
				m_logger.debug(
						"UndoAdvisoryBean.dumpList(): column names " + (i + 1) + " :" +
						columnNames[i]);
			}

			int [] columnTypes = (int []) list.get(2);
			for (int i = 0; i < columnTypes.length; i++) {
				m_logger.debug(
						"UndoAdvisoryBean.dumpList(): column types " + (i + 1) + " :" +
						columnTypes[i]);
			}
		}

		// Rows are labeled k-1, so in a header list the first data row at index 3 is logged as row
		// 2.
		for (int k = offset; k < list.size(); k++) {
			String[] row = (String[]) list.get(k);
			for (int m = 0; m < row.length; m++) {
				if (row[m] == null) {
					m_logger.debug(
							"UndoAdvisoryBean.dumpList(): row " + (k -1) + " column " +
							(m + 1) + " : NULL");
				} else {
					m_logger.debug(
							"UndoAdvisoryBean.dumpList(): row " + (k - 1) + " column " +
							(m + 1) + " :" + row[m]);
				}
			}

		}
	}

}

/**
 * Logs every entry of a two-dimensional array as a row of strings. Each entry is cast to String[],
 * and rows are labeled k-1, so the first row logs as row -1.
 */
public static void dumpTwoDArray(Object[][] list) {
	if (list == null) {
		if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
			m_logger.debug("UndoAdvisoryBean.dumpTwoDArray(): NULL List");
		}
		return;
	}
	if (list.length < 1) {
		if (m_logger.isEnabledFor(Log4jLevel.ERROR)) {
			m_logger.error("UndoAdvisoryBean.dumpTwoDArray(): Empty List!");
		}
		return;
	}
	if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
		for (int k = 0; k < list.length; k++) {
			String[] row = (String[]) list[k];
			for (int m = 0; m < row.length; m++) {
				if (row[m] == null) {
					m_logger.debug(
							"UndoAdvisoryBean.dumpTwoDArray(): row " + (k -1) + " column " +
							(m + 1) + " : NULL");
				} else {
					m_logger.debug(
							"UndoAdvisoryBean.dumpTwoDArray(): row " + (k - 1) + " column " +
							(m + 1) + " :" + row[m]);
				}
			}

		}
	}

}

/**
 * Loads the usage list on first use. Failures are logged only at debug level and leave null, so
 * each later call tries the query again.
 */
public ArrayList getUndoUsage() {
	if (m_undoUsage == null) {
		try {
			initUndoUsageData(getServerStartTime(), getServerEndTime());
		} catch (Exception e) {
			if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
				m_logger.debug("UndoAdvisoryBean.getUndoUsage(): caught exception [" + e.getMessage() + "]");
			}
		}
	}
	return m_undoUsage;
}

/**
 * Lazily loads the auto-tuning rows over the server-shifted interval, with the same
 * swallow-and-retry behavior as getUndoUsage.
 */
public ArrayList getUndoRetentionAutoTuning() {
	if (m_undoAutoTuning == null) {
		try {
			initUndoAutoTuningData(getServerStartTime(), getServerEndTime());
		} catch (Exception e) {
			if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
				m_logger.debug("UndoAdvisoryBean.getUndoRetentionAutoTuning(): caught exception [" + e.getMessage() + "]");
			}
		}
	}
	return m_undoAutoTuning;
}

/**
 * The block size is parsed with Long.parseLong, so a non-numeric value throws an unchecked
 * NumberFormatException out of initUndoUsage.
 */
private void initUndoTablespaceBlockSize() throws SQLException {
	String[] bindingVariables = new String[1];
	bindingVariables[0] = m_undoTableSpace;
	String[] row = null;
	ArrayList tempList = executeQuery(m_emConn, block_size_sql, bindingVariables);

	if (tempList != null && tempList.size() > RESULT_ARRAYLIST_OFFSET) {
		row = (String[]) tempList.get(RESULT_ARRAYLIST_OFFSET);
		if (row != null && row.length > 0) {
			m_blockSize = Long.parseLong(row[0]);
		}
	}
}

public long getBlockSize() {
	return m_blockSize;
}

public TimeInterval getTimeInterval() {
	return m_interval;
}

/**
 * Stores the new interval as DATE_FORMAT strings and clears the cached server times, so the next
 * lookup recomputes them with the current m_deltaTime.
 */
public void setTimeInterval(TimeInterval interval, Locale local) {
	m_interval = interval;

	//set the m_startTime and m_endTime in the format yyyy-MM-dd HH:mm:ss
	SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
	m_startTime = sdf.format(m_interval.getBeginInterval(true));
	m_endTime = sdf.format(m_interval.getEndInterval(true));

	m_startTime_server = null;
	m_endTime_server = null;
}


/**
 * Returns true only when begin is before end in Java and the database also agrees that end is
 * later than begin after converting both with TO_DATE.
 */
public boolean isIntervalValid(TimeInterval interval) throws SQLException {
	String[] bindingVariables = new String[2];
	//Converting it to yyyy-MM-dd HH:mm:ss format so that it doesnt have to be locale specific
	SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

	if(interval.getBeginInterval(true).compareTo(interval.getEndInterval(true)) >= 0) return false;
	// The end time is bound to the left side of the comparison, so the query returns its single
	// row of 1 only when end is later than begin.
	bindingVariables[0] = sdf.format(interval.getEndInterval(true));
	bindingVariables[1] = sdf.format(interval.getBeginInterval(true));

	String[] row = null;
	int flag = 0;
	ArrayList tempList = executeQuery(m_emConn, validate_interval_sql, bindingVariables);

	if (tempList.size() > RESULT_ARRAYLIST_OFFSET) {
		row = (String[]) tempList.get(RESULT_ARRAYLIST_OFFSET);
		if (row != null && row.length > 0) {
			flag = Integer.parseInt(row[0]);
		}
	}

	if (flag == 1) {
		return true;
	}
	return false;
}


/**
 * Builds an interval from one hour ago to now using the JVM default calendar, and fills its date
 * and time strings in the locale's SHORT style.
 */
public static TimeInterval getLastOneHourInterval(Locale locale)
	throws NumberFormatException {    
	Calendar now = Calendar.getInstance();
	Date endTime = now.getTime();
	now.add(Calendar.HOUR_OF_DAY, -1);
	Date startTime = now.getTime();
	TimeInterval interval = new TimeInterval(locale, new Timestamp(startTime.getTime()), new Timestamp(endTime.getTime()));
	interval.setStartDate(getDateStringWithLocale(locale, startTime));
	interval.setStartTime(getTimeStringWithLocale(locale, startTime));
	interval.setEndDate(getDateStringWithLocale(locale, endTime));
	interval.setEndTime(getTimeStringWithLocale(locale, endTime));
	
	return interval;
}

/**
 * Builds a reference interval with TimeInterval(locale, 1) and returns true when the current
 * interval starts strictly after that reference start.
 */
public boolean isIntervalLessThanOneDay(Locale locale) {
	TimeInterval temp = new TimeInterval(locale, 1);
	Interval oneDayInterval = temp.getInterval();
	Interval curInterval = m_interval.getInterval();
	Timestamp oneDayStartTime = oneDayInterval.getStartTime();
	Timestamp curStartTime = curInterval.getStartTime();
	return oneDayStartTime.before(curStartTime);
}

/**
 * Setting UNDO_RETENTION to 0 runs as DDL. The parameter and tablespace info are then read again,
 * so the getters reflect the new retention.
 */
public void turnOnAutoTune() throws SQLException {
	m_emConn.executeDDL(turn_on_auto_tune);
	initUndoManagementInfo();
	initUndoInfo();
}


//RBU Migration Java API call
/* initialize all necessary information on RBU Migration Tuning Advisor page. */
public void initRbuMigration() throws SQLException {
	// Runs the rbu_migration block, over the interval when user times are set, and stores the
	// returned tablespace size for getTbsSizeMigration.
	OracleCallableStatement stmt = null;

	try {
		String plsql = rbu_migration_plsql;
		if (m_startTime != null && m_endTime != null)
			plsql = rbu_migration_interval_plsql;
		stmt = 
			(OracleCallableStatement)((OracleConnection)m_emConn).prepareCall(plsql);
		if (m_logger.isDebugEnabled()) {
			m_logger.debug("UndoAdvisoryBean.initRbuMigration(): plsql: " + "\n" + plsql);
		}
		stmt.clearParameters();
		// outIndex starts at 0 here, unlike the other blocks, because the only bind after the
		// optional times is the output: it becomes 1, or 3 with times.
		int index = 0, outIndex = 0;
		if (m_startTime != null && m_endTime != null) {
			index ++;
			stmt.setString(index, getServerStartTime());
			index ++;
			stmt.setString(index, getServerEndTime());            
			outIndex += 2;
		}
		index ++;
		stmt.registerOutParameter(index, java.sql.Types.NUMERIC);
		boolean ignore = stmt.execute();                        
		if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
			m_logger.debug("UndoAdvisoryBean.initRbuMigration(): ignore: " + ignore);
		}
		outIndex ++;
		m_tbsSizeMigratoin = stmt.getLong(outIndex);
		if (m_logger.isEnabledFor(Log4jLevel.DEBUG)) {
			m_logger.debug("UndoAdvisoryBean.initRbuMigration(): m_tbsSizeMigratoin: " + m_tbsSizeMigratoin);
		}
	} catch (SQLException e) {
		m_logger.error("UndoAdvisoryBean.initRbuMigration(): SQLException: " + e);
		throw e;
	} finally {
		try {
			JDBCUtil.close(stmt);
		} catch (Exception e) {}
	}

 }

	public long getTbsSizeMigration() { return m_tbsSizeMigratoin; }
    
    /**
     * Lists every undo tablespace with status, extent management, retention, auto-extend and size
     * in MB, in executeQuery's list shape.
     */
    public ArrayList getUndoTablespaceList() throws SQLException {
        String sql = undo_tablespaces_sql;
	String[] bindingVariables = null;
	return executeQuery(m_emConn, sql, bindingVariables);
    }
    
    /**
     * Returns the MB sum for the tablespace. It gives -1 when no row or a null sum comes back, and
     * the given default only when the text is not a valid long.
     */
    private long getTablespaceSize(String tbs, long defaultSize) throws SQLException {
		String sql = tablespace_size_sql;
		String[] bindingVariables = new String[1];
		bindingVariables[0] = tbs;
		long tbsSize = -1;	
		ArrayList tempList = executeQuery(m_emConn, sql, bindingVariables);

        if (tempList.size() > RESULT_ARRAYLIST_OFFSET) {
			String[] row = (String[]) tempList.get(RESULT_ARRAYLIST_OFFSET);
			if (row != null && row.length > 0) {
				try {
				    if (row[0] != null) {
				      tbsSize = Long.parseLong(row[0]);
				    }
				} catch (NumberFormatException e) {
					m_logger.error("UndoAdvisoryBean.getTablespaceSize(): NumberFormatException: " + e);
					return defaultSize;
				}
			}
		}
		return tbsSize;
    }
    
    //return true if this user has a DBA role
    public boolean hasDBARole(String user) throws SQLException {
        // Picks the PDB_DBA query for wrappers that report isATPD or isADW, and the DBA query
        // otherwise. The cast requires m_emConn to be a DBConnectionWrapper.
        String[] bindingVariables = null;
	String sql;

		if ( !((DBConnectionWrapper)m_emConn).isATPD() && !((DBConnectionWrapper)m_emConn).isADW() ) //check for atpd
		{
	                sql = dba_role_granted_sql;
	}
		else
		{
			sql = pdb_dba_role_granted_sql;
	}

        bindingVariables = new String[1];
        // Dictionary grantee names are stored in upper case, so the user name is upper-cased
        // before binding. A null user throws a NullPointerException here.
        bindingVariables[0] = user.toUpperCase();
    	
	ArrayList tempList = executeQuery(m_emConn, sql, bindingVariables);        
        if (tempList.size() > RESULT_ARRAYLIST_OFFSET) {
            String[] row = (String[]) tempList.get(RESULT_ARRAYLIST_OFFSET);
            if (row != null && row.length > 0) {
                try {
		    if (row[0] != null) {
			// Returns true when the count is 1 or more. A null count, unparsable text, an empty
			// result or a count of 0 all return false.
			if (Integer.parseInt(row[0]) < 1)
			    return false;
			else
			    return true;
		    }
                } catch (NumberFormatException e) {
	        	m_logger.error("UndoAdvisoryBean.hasDBARole(): NumberFormatException: " + e);
                    return false;
                }
            }
	}
        
        return false;
    }
    
    
    /**
     * Chooses the interval or whole-history rates statement, resets every rate field, and then
     * fills the fields from the first row. A non-null maximum tuned retention also triggers a
     * getRequiredUndoSize call.
     */
    private void initUndoGenerationRates(String startTime, String endTime) throws SQLException {
    	String sql = undo_generation_rates_sql;
	String[] bindingVariables = null;

	if (startTime != null && endTime != null) {
	    sql = undo_generation_rates_interval_sql;
	    bindingVariables = new String[2];
	    bindingVariables[0] = startTime;
	    bindingVariables[1] = endTime;
	}
	ArrayList tempList = executeQuery(m_emConn, sql, bindingVariables);
    	// The reset comes after the query, so if the query throws, the previous values remain.
    	m_average_undo_rate = 0;
	m_max_undo_rate = 0;
	m_maximumAutoTuned = 0;
	m_undoSizeMaximumAutoTuned = 0;
	m_snapshotErrorCount = 0;
	m_noDataAvailable = true;

	if (tempList != null && tempList.size() > RESULT_ARRAYLIST_OFFSET) {
		String[] row = (String[]) tempList.get(RESULT_ARRAYLIST_OFFSET);
		if (row != null && row.length > 1) {
			if (row[0] != null) {
				m_average_undo_rate = Double.parseDouble(row[0]);
				// Only the average and the maximum clear the no-data flag; a row with only a tuned
				// retention or an error count still counts as no data.
				m_noDataAvailable =  false;
			}
			if (row[1] != null) {
				 m_max_undo_rate =  Long.parseLong(row[1]);
				 m_noDataAvailable =  false;
			}
			if (row[2] != null) {
				 m_maximumAutoTuned =  Long.parseLong(row[2]);
				 m_undoSizeMaximumAutoTuned = getRequiredUndoSize(m_maximumAutoTuned);
			}
			if (row[3] != null) {
				 m_snapshotErrorCount =  Long.parseLong(row[3]);
			}
		}
	}
	
    }
    
    /**
     * Always reads the newest v$undostat row, ignoring the interval, and falls back to 0 when
     * there is no row or the value is null.
     */
    private void initAutotunedRetention() throws SQLException {
        String sql = autotuned_retention_sql;
        String[] bindingVariables = null;
        ArrayList tempList = executeQuery(m_emConn, sql, bindingVariables);
        m_autotuned_retention = 0;

        if (tempList.size() > RESULT_ARRAYLIST_OFFSET) {
            String[] row = (String[]) tempList.get(RESULT_ARRAYLIST_OFFSET);
            if (row != null 
                && 
                row.length >= 1
                &&
                row[0] != null)
                m_autotuned_retention = Long.parseLong(row[0]);
        }
    }

    public double getAverageUndoRate() { return m_average_undo_rate; }
    public long getMaxUndoRate() { return m_max_undo_rate; }
    public boolean getNoDataAvailable() {return m_noDataAvailable; }
    public String getUndoTablespaceSql() { return undo_tablespaces_sql; }
    public long getAutotunedRetention() { return m_autotuned_retention; }
    
    /**
     * Computes the value on first use and caches it until setTimeInterval clears it; m_interval
     * must be non-null at that point.
     */
    private String getServerStartTime() {
        if (m_startTime_server == null) {
            m_startTime_server = getTargetDbTime(m_interval.getBeginInterval(true));
        }
        return m_startTime_server;
    }
    
    private String getServerEndTime() {
        if (m_endTime_server == null) {
            m_endTime_server = getTargetDbTime(m_interval.getEndInterval(true));
        }
        return m_endTime_server;
    }
    
    //shifts the given date by the clock difference to the target database
    private String getTargetDbTime(Date dDate) {
	// Subtracts m_deltaTime before formatting, so 10:00:00 with a difference of 3600000 ms is
	// bound as 09:00:00, and a negative difference moves the time later.
	SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
	return sdf.format(new Date(dDate.getTime() - m_deltaTime));
    }
    
    /**
     * Any exception from getDeltaTime leaves the previous m_deltaTime in place. A difference of
     * 750 or -999 becomes 0, while -1500 is kept.
     */
    private void setDeltaTime()
    {
        try
        {
           m_deltaTime = m_emConn!=null ? m_emConn.getDeltaTime() : 0;     
           //ignore clock differences of less than one second
           if( (0<=m_deltaTime && m_deltaTime<1000) ||
               (m_deltaTime<0 && m_deltaTime>-1000) )
           {
               m_deltaTime = 0;
           }
        }         
        catch(Exception e) { /* shouldn't have exception */ }    
    }
    
	/**
	 * Looks up DBTIMEZONE once and caches it. An offset such as +05:30 becomes GMT+05:30; an empty
	 * result, or one starting with anything other than +, - or a digit, is replaced by the JVM
	 * default zone's short name, chosen for daylight time at the given date.
	 */
	private String getTargetTimezone(Date dDate){
		//Check for consistency, the value should already be set 
		if(m_target_timezone == null || m_target_timezone.length() < 1) {
			m_target_timezone = getTargetTimezone();
			
			//Check if the target DB timezone is correct
			char c;
			if(m_target_timezone == null || m_target_timezone.length() <= 0 || 
				      ((c = m_target_timezone.charAt(0)) != '+' && c != '-' && !Character.isDigit(c))){
				    TimeZone tz = TimeZone.getDefault(); 
				    m_target_timezone = TimeZone.getDefault().getDisplayName(tz.inDaylightTime(dDate),TimeZone.SHORT);
				}
			else m_target_timezone = "GMT" + m_target_timezone;
		}
		return m_target_timezone;
	    }
	    
	    /**
	     * Returns an empty string when there is no connection or any error occurs; with several
	     * rows, the last one wins.
	     */
	    private String getTargetTimezone(){
	        PreparedStatement stmt = null;
	        ResultSet result = null;
	        String sResult = "";

	        try{ 
	        if(m_emConn != null)
	        {
	        	stmt = m_emConn.prepareStatement(server_timezone_sql);
	            result = stmt.executeQuery();
	            while (result.next()) {
	            	sResult = result.getString(1);
	            	}
	        	}          
	        }
	        catch(Exception e) { }
	        finally
	        {
	            try{JDBCUtil.close(stmt, result);}catch(Exception e){}
	        }
	        
	        return sResult;            
	    }


    /**
     * True only for a connection at version 12.2 or higher whose CDB or PDB flag has been set
     * through the setters.
     */
    public boolean isSupportUndoLocal()
    {
        return (m_emConn != null && m_emConn.isVersionEqualOrHigher("12.2")
                && isTargetPdbOrCdb());
    }

    public void setTargetCDB(boolean bTargetCDB)
    {
        m_bTargetCDB = bTargetCDB;
    }

    public boolean isTargetCDB()
    {
        return m_bTargetCDB;
    }

	public void setTargetPDB(boolean bTargetPDB)
	{
		m_bTargetPDB = bTargetPDB;
	}
	
	public void setTargetRoot(boolean bTargetRoot)
	{
		m_bIsRoot = bTargetRoot;
	}
	
	public boolean isTargetRoot(){
		return m_bIsRoot;
	}

	public boolean isTargetPDB() 
	{
		return m_bTargetPDB;
	}

    /**
     * For example, a PDB below 12.2 without local undo gets true: local undo is unsupported and
     * isShowUndoProperty is false.
     */
    public boolean isShowPdbUndoSharedOnly()
    {
	    return (!isSupportUndoLocal() && !isShowUndoProperty() && isTargetPDB());
    }

  /**
   * True for non-container targets, for root or CDB targets, and for a PDB in local-undo mode. A
   * PDB in shared mode gets false.
   */
  public boolean isShowUndoProperty()
  {
	return (!isTargetPdbOrCdb() || isTargetRoot() || isTargetCDB() || (isTargetPDB() && isUndoModeLocal()));
  }

	/**
	 * For example, a PDB at 12.2 or higher in shared mode has neither the full property view nor
	 * the shared-only view, so this returns true.
	 */
	public boolean isShowUndoPropertyReadOnly()
	{
		return (!isShowUndoProperty() && !isShowPdbUndoSharedOnly());
	}
	
	public boolean isTargetPdbOrCdb()
	{
		return (isTargetCDB() || isTargetPDB());
	}
      
    //reads whether local undo is enabled for the CDB or PDB target
    private void initUndoMode()
    {
        // Resets the mode to false, then queries it only when local undo is supported for a CDB or
        // PDB target. Errors are swallowed and leave the last value read, or false.
        PreparedStatement stmt = null;
        ResultSet result = null;

	m_undo_mode = false;

	try
    	{ 
	        if(isSupportUndoLocal() && m_emConn != null && isTargetPdbOrCdb())
	        {
	            // The CDB flag takes precedence: a target flagged as both CDB and PDB reads the
	            // database property rather than V$PDBS.
	            stmt = m_emConn.prepareStatement(isTargetCDB()? CDB_undo_local_mode_sql : PDB_undo_local_mode_sql);
	            result = stmt.executeQuery();
	            while (result.next()) {
		    m_undo_mode = result.getBoolean(1);
		}
	        }
	    }
    	catch(Exception e) { }
    	finally
    	{
        	try{JDBCUtil.close(stmt, result);}catch(Exception e){}
    	}                
    }

	public boolean isUndoModeLocal()
    {
	return m_undo_mode;
    }
	
}
