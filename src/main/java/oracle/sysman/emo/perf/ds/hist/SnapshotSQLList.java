/*
 * Builds the SQL text and query signatures used to read historical performance data, from
 * Statspack stats$ tables for releases below 10.1.0 and from workload repository views above that.
 * Many statements are wrapped by _wrapStatementsInPLSQL into an anonymous block. Its declared
 * variables take the dbid, the instance, an optional service, instance or wait class, and fifty
 * snapshot ids, and the block ends in an OPEN ? FOR cursor. Each signature method pairs a
 * statement with its bind positions, type arrays and column names. getSupportedQueries maps metric
 * names to signatures per version band and context kind, caching each band's maps on first use,
 * while isGTE12201 picks cdb_ or dba_ views whenever a builder runs.
 */
package oracle.sysman.emo.perf.ds.hist;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.model.OraActSMCtx;
import oracle.sysman.emo.model.OraActScaleCtx;
import oracle.sysman.emo.model.OraActSrvCtx;
import oracle.sysman.emo.perf.ds.QueryCriteria;
import oracle.sysman.emo.perf.ds.QuerySignature;
import oracle.sysman.emo.perf.hist.Condition;

/**
 * Holds only static members; the private constructor at the end keeps it from being instantiated,
 * so every builder is reached through the class name.
 */
public class SnapshotSQLList
{

  private static Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emo.perf.ds.hist.SnapshotSQLList.class");

  /**
   * Puts the schema and a dot in front of stats$snapshot with no WHERE clause, so every snapshot
   * time stored in that schema is returned. A null schema is turned into the text null by Java
   * string concatenation, giving null.stats$snapshot.
   */
  protected static String getSnapTimeQuery(String schema)
  {
    return "select snap_time from " + schema + ".stats$snapshot";
  }

  /**
   * Counts snapshots whose snap_time lies strictly between two bound strings, each parsed with the
   * format 'YYYY-MM-DD HH24:MI:SS'. Bind 1 is the lower bound and bind 2 the upper. Because both
   * comparisons are strict, a snapshot taken exactly at either bound is not counted, and binding
   * the bounds in reverse order counts zero.
   */
  protected static String getSnapCountQuery(String schema)
  {
    return "select count(snap_id) from " + schema
        + ".stats$snapshot where snap_time > TO_DATE(?,'YYYY-MM-DD HH24:MI:SS') "
        + "and snap_time < TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')";
  }

  /**
   * Uses the same two string binds and strict bounds as getSnapCountQuery, so the ids returned are
   * exactly the snapshots that query counts; there is no ORDER BY, so the database decides the
   * order of the ids.
   */
  protected static String getSnapIDQuery(String schema)
  {
    return "select snap_id from " + schema
        + ".stats$snapshot where snap_time > TO_DATE(?,'YYYY-MM-DD HH24:MI:SS') "
        + "and snap_time < TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')";
  }

  /**
   * Returns snap_time in column 1 and snap_id in column 2 for the same strict time window and the
   * same bind order as the count and id queries above.
   */
  protected static String getTimeStampAndSnapIDQuery(String schema)
  {
    return "select snap_time, snap_id from " + schema
        + ".stats$snapshot where snap_time > TO_DATE(?,'YYYY-MM-DD HH24:MI:SS') "
        + "and snap_time < TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')";
  }


  /**
   * Selects the stored average of the 'Database Time Per Sec' metric divided by 100, with four
   * binds in the order dbid, instance_number, first snap_id and last snap_id; both snapshot bounds
   * are inclusive. As a static field its text is fixed once when the class loads, and it reads
   * dba_hist_sysmetric_summary whatever the target.
   */
  public static String getAverageActiveSessions10g =
      "select average/100 from dba_hist_sysmetric_summary "
    + "where metric_name = 'Database Time Per Sec' and dbid = ? and instance_number = ? and snap_id >= ? and snap_id <= ?";
  
  // 12.2.0.1 and later PDB, CDB root or ADB targets read the CDB_HIST view
  public static String getAverageActiveSessions11g =
	(SnapshotSQLList.isGTE12201() ?
      "select average from cdb_hist_sysmetric_summary ":"select average from dba_hist_sysmetric_summary ")
	  + "where metric_name = 'Average Active Sessions' and dbid = ? and instance_number = ? and snap_id >= ? and snap_id <= ?";


  /**
   * One-based column positions in the result of getHistDBTargetsQuery, matching its select list in
   * order from dbid at 1 to instance_name at 7; reordering that select list means renumbering
   * these constants.
   */
  protected static final int COLUMN_HISTDBTARGETS_DBID = 1;
  protected static final int COLUMN_HISTDBTARGETS_INST_NUM = 2;
  protected static final int COLUMN_HISTDBTARGETS_START_TIME = 3;
  protected static final int COLUMN_HISTDBTARGETS_HOST_NAME = 4;
  protected static final int COLUMN_HISTDBTARGETS_DB_NAME = 5;
  protected static final int COLUMN_HISTDBTARGETS_SNAP_ID = 6;
  protected static final int COLUMN_HISTDBTARGETS_INST_NAME = 7;
  /**
   * Column positions shared by the 9i snapshot queries and the 10g snapshot query: snap_id first,
   * the snapshot time (snap_time or end_interval_time) second, snap_level third and startup_time
   * fourth. The fifth 10g column, begin_interval_time, has no constant here.
   */
  static final int COLUMN_SNAPSOFTARGET_SNAPID = 1;
  static final int COLUMN_SNAPSOFTARGET_TIMESTAMP = 2;
  static final int COLUMN_SNAPSOFTARGET_SNAPLEVEL = 3;
  static final int COLUMN_SNAPSOFTARGET_RESTART = 4;
  /**
   * Bind positions for getSnapsOfTargetAfterQuery: dbid, instance_number, then the time that
   * snap_time must exceed. The first two also match the dbid and instance binds of the two
   * all-snapshots queries.
   */
  static final int PARAM_SNAPSOFTARGET_DBID = 1;
  static final int PARAM_SNAPSOFTARGET_INSTNUM = 2;
  static final int PARAM_SNAPSOFTARGETAFTER_TIME = 3;
  static final int OBJECTMAPPING_COLUMN_OWNER = 1;
  static final int OBJECTMAPPING_COLUMN_NAME = 2;
  static final int OBJECTMAPPING_COLUMN_SUBNAME = 3;
  static final int OBJECTMAPPING_COLUMN_OBJTYPE = 4;
  /**
   * The object mapping command has no fixed binds of its own, so its first placeholder comes from
   * the caller's bind clause and sits at position 1.
   */
  static final int OBJECTMAPPING_PARAM_NUMBER = 1;

  /*
   * (dbid, instance_number, startup_time, host_name, db_name, snap_id, instance_name)
   */
  protected static String getHistDBTargetsQuery(String schema)
  {
	// Lists every recorded instance start from stats$database_instance, sorted by dbid,
	// instance_number and startup_time, so the rows of one instance are adjacent and their
	// startups run oldest first.
	return "select dbid, instance_number, startup_time, host_name, db_name, snap_id, instance_name " + 
	  "from " + schema 
	  + ".stats$database_instance" + 
	  " order by dbid, instance_number, startup_time";
  }
  /**
   * Returns every snapshot of one instance, with dbid and instance_number as binds 1 and 2,
   * ordered by snap_time ascending so the oldest snapshot comes first.
   */
  static String getAllSnapsOf9iTargetQuery(String schema)
  {
    // The schema qualifier is added only when the schema is non-null and non-empty: 'abc' gives
    // FROM abc.stats$snapshot, while null or '' gives an unqualified stats$snapshot that the
    // database resolves for the connected user.
    return new StringBuffer("SELECT snap_id, snap_time, snap_level, startup_time ")
        .append("FROM ")
        .append(((schema != null && schema.length() > 0) ? schema + "." : ""))
        .append("stats$snapshot ")
        .append("WHERE dbid = ? AND instance_number = ? ")
        .append("ORDER BY snap_time ASC")
        .toString();
  }

  /**
   * Same columns and schema rule as getAllSnapsOf9iTargetQuery, plus a third bind compared with
   * snap_time directly, without TO_DATE. That bind therefore has to be a value the database can
   * compare as a date rather than a formatted string. The strict '>' leaves out the snapshot taken
   * exactly at that time.
   */
  static String getSnapsOfTargetAfterQuery(String schema)
  {
    return "SELECT snap_id, snap_time, snap_level, startup_time FROM "
        + ((schema != null && schema.length() > 0) ? schema + "." : "")
        + "stats$snapshot "
        + "WHERE dbid = ? AND instance_number = ? AND snap_time > ? "
        + "ORDER BY snap_time ASC";
  }

  /**
   * The source is a view-name prefix joined to '_snapshot' by String.format, so 'dba_hist' reads
   * dba_hist_snapshot. The end of each interval stands in column 2 where the 9i queries have
   * snap_time, and rows are ordered by it, oldest first.
   */
  static String getAllSnapsOf10iTargetQuery(String source)
  {
    return new StringBuffer("SELECT snap_id, end_interval_time, snap_level, startup_time, begin_interval_time ")
        .append(String.format("FROM %s_snapshot ", source))
        .append("WHERE dbid = ? AND instance_number = ? ")
        .append("ORDER BY end_interval_time ASC")
        .toString();
  }

  /*
   * Statement:
   *  SELECT file#, filename, tsname
   *    FROM
   *      (SELECT dbid, file#, filename, tsname FROM dba_hist_datafile
   *       UNION ALL
   *       SELECT dbid, file#, filename, tsname FROM dba_hist_tempfile)
   *    WHERE dbid = ?
   *    AND file# IN
   */
  static String getFileMappingCommand(String bindClause)
  {
    // Builds a lookup from file number to file name and tablespace over both data files and temp
    // files through UNION ALL. The dbid filter is bind 1, and bindClause, appended right after
    // 'file# IN ', supplies the rest; '(?,?)' makes two file numbers binds 2 and 3. The clause
    // must carry its own parentheses, and the cdb_ or dba_ views are chosen on each call.
    return new StringBuffer("SELECT file#, filename, tsname ")
    .append("FROM (SELECT dbid, file#, filename, tsname ")
    .append(SnapshotSQLList.isGTE12201()?"FROM cdb_hist_datafile ":"FROM dba_hist_datafile ")
    .append("UNION ALL ")
    .append("SELECT dbid, file#, filename, tsname ")
    .append(SnapshotSQLList.isGTE12201() ? "FROM cdb_hist_tempfile) ":"FROM dba_hist_tempfile) ")
    .append("WHERE dbid = ? ")
    .append("AND file# IN ")
    .append(bindClause)
    .toString();
  }

  /*
   *  Statement:
   *    SELECT object_id, owner, object_name, subobject_name, object_type
   *      FROM dba_objects
   *      WHERE object_id IN
   */
  static String getObjectMappingCommand(String bindClause)
  {
    // Maps object ids to owner, name, subobject name and type. Every bind comes from bindClause
    // after 'object_id IN ', so '(?,?,?)' takes three ids at positions 1 to 3; object_id is
    // returned in column 1 so each row can be matched back to the id that asked for it.
    return new StringBuffer("SELECT object_id, owner, object_name, subobject_name, object_type ")
    .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_objects ":"FROM dba_objects ")
    .append("WHERE object_id IN ")
    .append(bindClause)
    .toString();
  }

  /*
   * Specific list of statistics to query instead of all of them.
   */

  private static String _STATISTIC_LIST =
    "'CPU used when call started', "
  + "'redo size', "
  + "'db block changes', "
  + "'consistent changes', "
  + "'session logical reads', "
  + "'physical reads', "
  + "'physical writes', "
  + "'user calls', "
  + "'parse count (total)', "
  + "'parse count (hard)', "
  + "'parse time elapsed', "
  + "'parse time cpu', "
  + "'user commits', "
  + "'user rollbacks', "
  + "'execute count', "
  + "'sql execute elapsed time', "
  + "'sql execute cpu time', "
  + "'sorts (memory)', "
  + "'sorts (disk)', "
  + "'logons cumulative', "
  + "'opened cursors cumulative', "
  + "'DB time', "
  + "'DB CPU', "
  + "'workarea executions - optimal', "
  + "'workarea executions - onepass', "
  + "'workarea executions - multipass', "
  + "'session cursor cache hits', "
  + "'global cache cr blocks received', "
  + "'global cache cr block receive time', "
  + "'global cache current blocks received', "
  + "'global cache current block receive time', "
  + "'global cache gets', "
  + "'global cache get time',"
  + "'logons current',"
  + "'opened cursors current',"
  + "'session cursor cache count',"
  + "'cursor authentications',"
  + "'recursive calls',"
  + "'db block gets',"
  + "'consistent gets',"
  + "'physical reads direct',"
  + "'physical writes direct',"
  + "'physical writes non checkpoint'"
  ;

  // statistic hash ids
  private static String _STATISTICS_HASH_LIST =
	"1236385760, "
  + "1013732586, "
  + "927549105, "
  + "1569155087, "
  + "2121639239, "
  + "1414624505, "
  + "3331047212, "
  + "3678609077, "
  + "3211650785, "
  + "798730793, "
  + "3804491469, "
  + "206905303, "
  + "1431595225, "
  + "63887964, "
  + "143509059, "
  + "2453370665, "
  + "2091983730, "
  + "2533123502, "
  + "1431595225, "
  + "2821698184, "
  + "3649082374, "
  + "2666645286, "
  + "85052502, "
  + "582481098, "
  + "3671147913, "
  + "2882015696, "
  + "3143187968, "
  + " 572264820, "
  + "3649082374, "
  + "2263124246, "
  + "916801489, "
  + "3876379665, "
  + "1190468109"
  ;   

  //constants for wait events
  private static final String SECONDS_WAITED_CENTI = "time_waited/100";
  /**
   * These two expressions read the same as the text that getSupportedQueries passes literally to
   * getSPTimeSelectorCommand for the 8.1.7 and 9i bands.
   */
  private static final String SECONDS_WAITED_MICRO = "time_waited_micro/1000000";

  /**
   * Reads the cumulative value of each statistic named in _STATISTIC_LIST for one instance, with
   * binds dbid, instance_number and an inclusive snap_id range, giving one row per snapshot and
   * statistic. The table name carries neither a schema qualifier nor the $$schema token, so it
   * resolves for the connected user.
   */
  public static String getSPSysstatCommand()
  {
    return new StringBuffer("SELECT snap_id, name, value ")
    .append("FROM stats$sysstat ")
    .append("WHERE dbid = ? AND instance_number = ? ")
    .append("AND snap_id BETWEEN ? AND ? ")
    .append("AND name IN (")
    .append(_STATISTIC_LIST)
    .append(')')
    .toString();
  }

  /**
   * Pairs the Statspack statistics command with dbid at bind 1 and instance at bind 2; the last
   * array names the three result columns in select order, and the array before it has one entry
   * per column.
   */
  public static QuerySignature getSPSysstatSignature()
  {
    return new DbidQuerySignature(getSPSysstatCommand(),
        _DBID_PARAM, _INSTANCE_NUM_PARAM,
        // table, instance#, dbid, snap_id range
        new short[] {0, 0, 12, 12},
        new short[] {12, 33, 9},
        new String[] {"snap_id", "statistic_name", "value"});
  }

  /**
   * Returns per-event totals for each snapshot, converting time_waited_micro to seconds. The
   * literal token $$schema sits directly before stats$system_event with no dot between them, so
   * whatever replaces it must carry its own trailing dot, or be empty for an unqualified name;
   * until it is replaced the text does not parse.
   */
  public static String getSPWaitEventsCommand()
  {
    return new StringBuffer("SELECT snap_id, event, ")
    .append("total_waits, total_timeouts, time_waited_micro/1000000 ")
    .append("FROM ").append("$$schema")
    .append("stats$system_event ")
    .append("WHERE dbid = ? AND instance_number = ? ")
    .append("AND snap_id BETWEEN ? AND ?")
    .toString();
  }

  /**
   * Five result columns named in select order; dbid and instance are binds 1 and 2, followed by
   * the two snap_id bounds of the BETWEEN.
   */
  public static QuerySignature getSPWaitEventsSignature()
  {
    return new DbidQuerySignature(getSPWaitEventsCommand(),
                                  _DBID_PARAM, _INSTANCE_NUM_PARAM,
                                  // table, instance#, dbid, snap_id range
                                  new short[] {0, 0, 12, 12},
                                  new short[] {12, 34, 9, 9, 9},
                                  new String[] {"snap_id", "wait event", "total_waits",
                                                "total_timeouts", "time_waited"});
  }

  /**
   * Same shape as getSPWaitEventsCommand but divides time_waited by 100 instead of
   * time_waited_micro by 1000000, so a stored 250 comes back as 2.5. The signatures label both
   * expressions time_waited, so one reader handles either variant.
   */
  public static String getSP817WaitEventsCommand()
  {
    return new StringBuffer("SELECT snap_id, event, ")
    .append("total_waits, total_timeouts, time_waited/100 ")
    .append("FROM ").append("$$schema")
    .append("stats$system_event ")
    .append("WHERE dbid = ? AND instance_number = ? ")
    .append("AND snap_id BETWEEN ? AND ?")
    .toString();
  }

  /**
   * Identical to getSPWaitEventsSignature apart from the command text, so both Statspack variants
   * produce results described the same way.
   */
  public static QuerySignature getSP817WaitEventsSignature()
  {
    return new DbidQuerySignature(getSP817WaitEventsCommand(),
                                  _DBID_PARAM, _INSTANCE_NUM_PARAM,
                                  //table, instance#, dbid, snap_id range
                                  new short[] {0, 0, 12, 12},
                                  new short[] {12, 34, 9, 9, 9},
                                  new String[] {"snap_id", "wait event", "total_waits",
                                                "total_timeouts", "time_waited"});
  }

  /* getWRThroughputStatisticsCommand() and related methods build the AWR
   * throughput query, aggregated per snapshot and wrapped in a PL/SQL block
   * that binds the dbid, instance number and snapshot list.
   */

  public static String getWRThroughputStatisticsCommand(String statName)
  {
    // Pivots six statistics into one row per snapshot: each SUM(DECODE(...)) adds value only for
    // rows whose name equals its literal and adds 0 otherwise. If snapshot 101 holds only 'user
    // commits' 5 and 'redo size' 800, its row is 101, 0, 5, 0, 0, 0, 800. statName is spliced in
    // as a column name, not bound, so the signature passes 'stat_name' as text.
    return _wrapStatementsInPLSQL(_DBID_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT snap_id, ")
             .append("SUM(DECODE(").append(statName).append(",  'CPU used by this session', value, 0)) cpu_when_call_started, ")
             .append("SUM(DECODE(").append(statName).append(",  'user commits', value, 0)) user_commits, ")
             .append("SUM(DECODE(").append(statName).append(", 'user rollbacks', value, 0)) user_rollbacks, ")
             .append("SUM(DECODE(").append(statName).append(", 'logons cumulative', value, 0)) logons_cumulative, ")
             .append("SUM(DECODE(").append(statName).append(", 'physical reads', value, 0)) physical_reads, ")
             .append("SUM(DECODE(").append(statName).append(", 'redo size', value, 0)) redo_size ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_sysstat ":"FROM dba_hist_sysstat ")
             .append("WHERE dbid = v_dbid AND instance_number = v_instance_number ")
             .append("AND snap_id BETWEEN v_0 AND v_49 ")
             .append("AND ").append(statName)
             .append(" IN ('CPU used by this session', 'user commits', 'user rollbacks', 'logons cumulative', 'physical reads', 'redo size') ")
             .append("GROUP BY snap_id ")
             .append("HAVING snap_id IN ")
             .append("(v_0,v_1,v_2,v_3,v_4,v_5,v_6,v_7,v_8,v_9,")
             .append("v_10,v_11,v_12,v_13,v_14,v_15,v_16,v_17,v_18,v_19,")
             .append("v_20,v_21,v_22,v_23,v_24,v_25,v_26,v_27,v_28,v_29,")
             .append("v_30,v_31,v_32,v_33,v_34,v_35,v_36,v_37,v_38,v_39,")
             .append("v_40,v_41,v_42,v_43,v_44,v_45,v_46,v_47,v_48,v_49) ")
             .append("ORDER BY snap_id; ")
             .toString());
  }

  public static QuerySignature getWRThroughputStatisticsSignature()
  {
    // Bind layout of the block: v_dbid is 1, v_instance_number 2, v_0 to v_49 are 3 to 52 and the
    // cursor is 53. The WHERE keeps only snap_ids between v_0 and v_49 before HAVING picks the
    // listed ones, so the list must be bound with its smallest id in v_0 and its largest in v_49;
    // with v_0 = 100 and v_49 = 90 the BETWEEN matches nothing.
    DbidQuerySignature wrtmQSig = new DbidQuerySignature(getWRThroughputStatisticsCommand("stat_name"),
                                        _DBID_PARAM, _INSTANCE_NUM_PARAM, _SNAP_ID_START_PARAM,
                                        // table, instance#, dbid, snap_id range
                                        new short[] {0, 0, 12, 12},
                                        new short[] {12, 17, 17, 17, 17, 17, 17},
                                        new String[] {"snap_id", "cpu_when_call_started", "user_commits",
                                                    "user_rollbacks", "logons_cumulative",
                                                    "physical_reads", "redo_size"});
    // The OPEN ? FOR placeholder follows all 52 declaration binds in the block text, so the output
    // cursor is registered at 53 (_CURSOR_PARAM).
    wrtmQSig.setCursorParamPos(_CURSOR_PARAM);
    return wrtmQSig;
  }

  /**
   * Get the SQL statement for 10g DB wide throughput statistics which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - String - the command for the 10g WR whole DB throughput statistics.
   */
  public static String getWRDBThroughputStatisticsCommand(String statId)
  {
    // DB-wide form: the stat_id literals pick the same six output columns, the filter has no
    // instance_number, so GROUP BY snap_id sums the values of all instances. The range v_0 to v_49
    // is used without a HAVING list, so unlisted ids inside it count too: with v_0 = 100 and v_49
    // = 149, snapshot 120 is included even if no variable holds it. v_instance_number is still
    // declared, keeping the binds identical to the single-instance form.
    return _wrapStatementsInPLSQL(_DBID_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT snap_id, ")
             .append("SUM(DECODE(").append(statId).append(",  572264820, value, 0)) cpu_when_call_started, ")
             .append("SUM(DECODE(").append(statId).append(",  582481098, value, 0)) user_commits, ")
             .append("SUM(DECODE(").append(statId).append(", 3671147913, value, 0)) user_rollbacks, ")
             .append("SUM(DECODE(").append(statId).append(", 2666645286, value, 0)) logons_cumulative, ")
             .append("SUM(DECODE(").append(statId).append(", 2263124246, value, 0)) physical_reads, ")
             .append("SUM(DECODE(").append(statId).append(", 1236385760, value, 0)) redo_size ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_sysstat ":"FROM dba_hist_sysstat ")
             .append("WHERE dbid = v_dbid ")
             .append("AND snap_id >= v_0 AND snap_id <= v_49 ")
             .append("AND ").append(statId)
             .append(" IN (572264820, 582481098, 3671147913, 2666645286, 2263124246, 1236385760) ")
             .append("GROUP BY snap_id ")
             .append("HAVING snap_id >= v_0 AND snap_id <= v_49 ")
             .append("ORDER BY snap_id; ")
             .toString());
  }

  /**
   * Get the QuerySignature for 10g DB wide throughput statistics which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - QuerySignature - the query signature for the 10g WR whole DB throughput statistics.
   */
  public static QuerySignature getWRDBThroughputStatisticsSignature()
  {
    // Same dbid, instance, snapshot and cursor positions as the single-instance signature, which
    // works because the DB-wide block declares the same variables in the same order even though
    // its SQL leaves v_instance_number unread.
    DbidQuerySignature wrtmQSig = new DbidQuerySignature(getWRDBThroughputStatisticsCommand("stat_id"),
                                        _DBID_PARAM, _INSTANCE_NUM_PARAM, _SNAP_ID_START_PARAM,
                                        // table, instance#, dbid, snap_id range
                                        new short[] {0, 0, 12, 12},
                                        new short[] {12, 17, 17, 17, 17, 17, 17},
                                        new String[] {"snap_id", "cpu_when_call_started", "user_commits",
                                                    "user_rollbacks", "logons_cumulative",
                                                    "physical_reads", "redo_size"});
    wrtmQSig.setCursorParamPos(_CURSOR_PARAM);
    return wrtmQSig;
  }

  /**
   * Get the SQL statement for 10g DB instance throughput statistics which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - String - the command for the 10g WR DB instance throughput statistics.
   */
  public static String getWRDBInstThroughputStatisticsCommand(String statId)
  {
    // Per-instance variant of the DB-wide query: ctx_instance_number, declared first, picks the
    // instance, while v_dbid and the inclusive v_0 to v_49 range work as in
    // getWRDBThroughputStatisticsCommand.
    return _wrapStatementsInPLSQL(_RACINST_DBID_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT snap_id, ")
             .append("SUM(DECODE(").append(statId).append(",  572264820, value, 0)) cpu_when_call_started, ")
             .append("SUM(DECODE(").append(statId).append(",  582481098, value, 0)) user_commits, ")
             .append("SUM(DECODE(").append(statId).append(", 3671147913, value, 0)) user_rollbacks, ")
             .append("SUM(DECODE(").append(statId).append(", 2666645286, value, 0)) logons_cumulative, ")
             .append("SUM(DECODE(").append(statId).append(", 2263124246, value, 0)) physical_reads, ")
             .append("SUM(DECODE(").append(statId).append(", 1236385760, value, 0)) redo_size ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_sysstat ":"FROM dba_hist_sysstat ")
             .append("WHERE dbid = v_dbid AND instance_number = ctx_instance_number ")
             .append("AND snap_id >= v_0 AND snap_id <= v_49 ")
             .append("AND ").append(statId)
             .append(" IN (572264820, 582481098, 3671147913, 2666645286, 2263124246, 1236385760) ")
             .append("GROUP BY snap_id ")
             .append("HAVING snap_id >= v_0 AND snap_id <= v_49 ")
             .append("ORDER BY snap_id; ")
             .toString());
  }

  /**
   * Get the QuerySignature for 10g DB instance throughput statistics which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - QuerySignature - the query signature for the 10g WR DB instance throughput statistics.
   */
  public static QuerySignature getWRDBInstThroughputStatisticsSignature()
  {
    // ctx_instance_number takes bind 1, pushing v_dbid to 2, v_instance_number to 3, v_0 to 4 and
    // the cursor to 54; this offset is added to every position passed below.
    final int RAC_PARAM_OFFSET = 1;
    DbidQuerySignature wrtmQSig = new DbidQuerySignature(getWRDBInstThroughputStatisticsCommand("stat_id"),
                                        (RAC_PARAM_OFFSET + _DBID_PARAM), 
                                        (RAC_PARAM_OFFSET + _INSTANCE_NUM_PARAM),
                                        (RAC_PARAM_OFFSET + _SNAP_ID_START_PARAM),
                                        // table, instance#, RACinstance#, dbid, snap_id range
                                        new short[] {9, 0, 0, 12, 12},
                                        new short[] {12, 17, 17, 17, 17, 17, 17},
                                        new String[] {"snap_id", "cpu_when_call_started", "user_commits",
                                                    "user_rollbacks", "logons_cumulative",
                                                    "physical_reads", "redo_size"});
    // Cursor at 53 + 1 = 54: one instance bind, the dbid and instance pair, then fifty snapshot
    // binds precede it.
    wrtmQSig.setCursorParamPos(_CURSOR_PARAM + RAC_PARAM_OFFSET);   
    return wrtmQSig;
  }

  /**
   * Get the SQL statement for 10g & later service based, DB wide throughput statistics which is a
   * slightly modified form of the one used in the 10g & later, single instance WR.
   *
   * @return - String - the command for throughput statistics.
   */
  public static String getWRThroughputStatisticsServiceCommand(String statName)
  {
    // Service form over per-service statistics: v_service_name_hash, declared first, restricts
    // rows to one service, and the CPU column divides 'CPU used when call started' by 10000 while
    // the other five sum raw values. The snapshot filter is the same BETWEEN v_0 AND v_49 plus
    // HAVING list as the single-instance form, with the same need for v_0 lowest and v_49 highest.
    return _wrapStatementsInPLSQL(_SERVICE_DBID_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT snap_id, ")
             .append("SUM(DECODE(").append(statName).append(", 'CPU used when call started', value/10000, 0)) cpu_when_call_started, ")
             .append("SUM(DECODE(").append(statName).append(",  'user commits', value, 0)) user_commits, ")
             .append("SUM(DECODE(").append(statName).append(", 'user rollbacks', value, 0)) user_rollbacks, ")
             .append("SUM(DECODE(").append(statName).append(", 'logons cumulative', value, 0)) logons_cumulative, ")
             .append("SUM(DECODE(").append(statName).append(", 'physical reads', value, 0)) physical_reads, ")
             .append("SUM(DECODE(").append(statName).append(", 'redo size', value, 0)) redo_size ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_service_stat ":"FROM dba_hist_service_stat ")
             .append("WHERE dbid = v_dbid AND instance_number = v_instance_number ")
             .append("AND snap_id BETWEEN v_0 AND v_49 ")
             .append("AND service_name_hash = v_service_name_hash ")
             .append("AND ").append(statName)
             .append(" IN ('CPU used when call started', 'user commits', 'user rollbacks', 'logons cumulative', 'physical reads', 'redo size') ")
             .append("GROUP BY snap_id ")
             .append("HAVING snap_id IN ")
             .append("(v_0,v_1,v_2,v_3,v_4,v_5,v_6,v_7,v_8,v_9,")
             .append("v_10,v_11,v_12,v_13,v_14,v_15,v_16,v_17,v_18,v_19,")
             .append("v_20,v_21,v_22,v_23,v_24,v_25,v_26,v_27,v_28,v_29,")
             .append("v_30,v_31,v_32,v_33,v_34,v_35,v_36,v_37,v_38,v_39,")
             .append("v_40,v_41,v_42,v_43,v_44,v_45,v_46,v_47,v_48,v_49) ")
             .append("ORDER BY snap_id; ")
             .toString());
  }

  /**
   * Get the QuerySignature for service based, DB wide throughput statistics which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - QuerySignature - the query signature for throughput statistics.
   */
  public static QuerySignature getWRThroughputStatisticsServiceSignature()
  {
    // The service hash is bind 1, so dbid, instance, first snapshot and cursor each move up one
    // position: 2, 3, 4 and 54.
    final int SERVICE_PARAM_OFFSET = 1;
    DbidQuerySignature wrtmQSig = new DbidQuerySignature(getWRThroughputStatisticsServiceCommand("stat_name"),
                                        (SERVICE_PARAM_OFFSET + _DBID_PARAM), 
                                        (SERVICE_PARAM_OFFSET + _INSTANCE_NUM_PARAM),
                                        (SERVICE_PARAM_OFFSET + _SNAP_ID_START_PARAM),
                                        // table, service hash, instance#, dbid, snap_id range
                                        new short[] {9, 0, 0, 12, 12},
                                        new short[] {12, 17, 17, 17, 17, 17, 17},
                                        new String[] {"snap_id", "cpu_when_call_started", "user_commits",
                                                    "user_rollbacks", "logons_cumulative",
                                                    "physical_reads", "redo_size"});
    wrtmQSig.setCursorParamPos(_CURSOR_PARAM + SERVICE_PARAM_OFFSET);
    return wrtmQSig;
  }

  public static String getWRSysstatCommand()
  {
    // Joins the statistic-name view to one instance's statistics so only names in _STATISTIC_LIST
    // come back, ordered by snap_id. The IN list holds the literal token $$snapshots, so the text
    // cannot run until that token is replaced by a snapshot list; the only ? placeholders left are
    // dbid and instance_number.
    return new StringBuilder()
    .append("SELECT b.snap_id, a.stat_name, b.value ")
    .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_stat_name a, ":"FROM dba_hist_stat_name a, ")
    .append(SnapshotSQLList.isGTE12201() ?"(SELECT snap_id, stat_name, value FROM cdb_hist_sysstat ":"(SELECT snap_id, stat_name, value FROM dba_hist_sysstat ")
    .append("WHERE dbid = ? AND instance_number = ? ")
    .append("AND snap_id IN( ").append("$$snapshots").append(" ) ")
    .append("AND stat_name IN ( ").append(_STATISTIC_LIST).append(" )) b ")
    .append("WHERE a.stat_name = b.stat_name ORDER BY snap_id")
    .toString();
  }

  public static QuerySignature getWRSysstatSignature()
  {
    // _SNAP_ID_START_PARAM is passed here, yet the text holds only the dbid and instance
    // placeholders, so any snapshot ids reach this statement through the $$snapshots token rather
    // than through bind 3.
    return new DbidQuerySignature(getWRSysstatCommand(),
        _DBID_PARAM, _INSTANCE_NUM_PARAM, _SNAP_ID_START_PARAM,
        // instance#, dbid, snap_id array
        new short[] {0, 0, 12, 12},
        new short[] {12, 33, 9},
        new String[] {"snap_id", "statistic_name", "value"});
  }


  public static String getWRWaitClassSummaryCommand(String waitClass)
  {
    // Sums waits, timeouts and microsecond wait time (as seconds) per snapshot and per value of
    // the waitClass column, for the fifty listed snapshots of one instance. waitClass is spliced
    // into both SELECT and GROUP BY, so both places carry the same column name. Only IN is used
    // here, unlike the throughput form, so the listed ids need not be in order.
    return _wrapStatementsInPLSQL(_DBID_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT snap_id, ").append(waitClass).append(", ")
             .append("SUM(total_waits), SUM(total_timeouts), SUM(time_waited_micro)/1000000 ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_system_event ":"FROM dba_hist_system_event ")
             .append("WHERE dbid = v_dbid AND instance_number = v_instance_number ")
             .append("AND snap_id IN ")
             .append("(v_0,v_1,v_2,v_3,v_4,v_5,v_6,v_7,v_8,v_9,")
             .append("v_10,v_11,v_12,v_13,v_14,v_15,v_16,v_17,v_18,v_19,")
             .append("v_20,v_21,v_22,v_23,v_24,v_25,v_26,v_27,v_28,v_29,")
             .append("v_30,v_31,v_32,v_33,v_34,v_35,v_36,v_37,v_38,v_39,")
             .append("v_40,v_41,v_42,v_43,v_44,v_45,v_46,v_47,v_48,v_49) ")
             .append("GROUP BY snap_id, ").append(waitClass).append(' ')
             .append("ORDER BY snap_id; ")
             .toString());
  }

  public static QuerySignature getWRWaitClassSummarySignature()
  {
    // Standard layout: dbid 1, instance 2, snapshots 3 to 52; the five names follow the select
    // order snap_id, class, waits, timeouts, seconds.
    DbidQuerySignature wrceQSig = new DbidQuerySignature(getWRWaitClassSummaryCommand("wait_class"),
                                        _DBID_PARAM, _INSTANCE_NUM_PARAM, _SNAP_ID_START_PARAM,
                                        // table, instance#, dbid, snap_id range
                                        new short[] {0, 0, 12, 12},
                                        new short[] {12, 34, 9, 9, 9},
                                        new String[] {"snap_id", "wait_class", "total_waits",
                                                    "total_timeouts", "time_waited"});
    // Cursor at 53, right after the 52 declaration binds.
    wrceQSig.setCursorParamPos(_CURSOR_PARAM);
    return wrceQSig;
  }

  /**
   * Get the SQL statement for 10g DB wide wait class summary which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - String - the command for the 10g WR whole DB wait class summary.
   */
  public static String getWRDBWaitClassSummaryCommand(String waitClass)
  {
    // DB-wide: there is no instance filter, so each snapshot-and-class row sums all instances, and
    // snapshots come from the inclusive range v_0 to v_49. The list therefore needs v_0 as its
    // lowest and v_49 as its highest id, and any snapshot between them counts whether listed or
    // not.
    return _wrapStatementsInPLSQL(_DBID_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT snap_id, ").append(waitClass).append(", ")
             .append("SUM(total_waits), SUM(total_timeouts), SUM(time_waited_micro)/1000000 ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_system_event ":"FROM dba_hist_system_event ")
             .append("WHERE dbid = v_dbid ")
             .append("AND snap_id >= v_0 AND snap_id <= v_49 ")
             .append("GROUP BY snap_id, ").append(waitClass).append(' ')
             .append("ORDER BY snap_id; ")
             .toString());
  }

  /**
   * Get the query signature for 10g DB wide wait class summary which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - QuerySignature - the query signature for the 10g WR DB wait class summary.
   */
  public static QuerySignature getWRDBWaitClassSummarySignature()
  {
    // Reuses the single-instance positions because the block's declarations are identical;
    // v_instance_number is bound at 2 but the SQL does not read it.
    DbidQuerySignature wrceQSig = new DbidQuerySignature(getWRDBWaitClassSummaryCommand("wait_class"),
                                        _DBID_PARAM, _INSTANCE_NUM_PARAM, _SNAP_ID_START_PARAM,
                                        // table, instance#, dbid, snap_id range
                                        new short[] {0, 0, 12, 12},
                                        new short[] {12, 34, 9, 9, 9},
                                        new String[] {"snap_id", "wait_class", "total_waits",
                                                    "total_timeouts", "time_waited"});
    wrceQSig.setCursorParamPos(_CURSOR_PARAM);
    return wrceQSig;
  }


  /**
   * Get the SQL statement for 10g DB instance wait class summary which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - String - the command for the 10g WR DB instance wait class summary.
   */
  public static String getWRDBInstWaitClassSummaryCommand(String waitClass)
  {
    // Per-instance DB variant: ctx_instance_number, bound first, chooses the instance, giving one
    // row per snapshot and class for that instance within the inclusive v_0 to v_49 range.
    return _wrapStatementsInPLSQL(_RACINST_DBID_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT snap_id, ").append(waitClass).append(", ")
             .append("SUM(total_waits), SUM(total_timeouts), SUM(time_waited_micro)/1000000 ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_system_event ":"FROM dba_hist_system_event ")
             .append("WHERE dbid = v_dbid AND instance_number = ctx_instance_number ")
             .append("AND snap_id >= v_0 AND snap_id <= v_49 ")
             .append("GROUP BY snap_id, ").append(waitClass).append(' ')
             .append("ORDER BY snap_id; ")
             .toString());
  }

  /**
   * Get the query signature for 10g DB instance wait class summary which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - QuerySignature - the query signature for the 10g WR DB instance wait class summary.
   */
  public static QuerySignature getWRDBInstWaitClassSummarySignature()
  {
    // One extra leading bind moves dbid to 2, instance to 3, snapshots to 4 through 53 and the
    // cursor to 54.
    final int RAC_PARAM_OFFSET = 1;
    DbidQuerySignature wrceQSig = new DbidQuerySignature(getWRDBInstWaitClassSummaryCommand("wait_class"),
                                        (RAC_PARAM_OFFSET + _DBID_PARAM), 
                                        (RAC_PARAM_OFFSET + _INSTANCE_NUM_PARAM), 
                                        (RAC_PARAM_OFFSET + _SNAP_ID_START_PARAM),
                                        // table, RACinstance#, instance#, dbid, snap_id range
                                        new short[] {9, 0, 0, 12, 12},
                                        new short[] {12, 34, 9, 9, 9},
                                        new String[] {"snap_id", "wait_class", "total_waits",
                                                    "total_timeouts", "time_waited"});
    wrceQSig.setCursorParamPos(_CURSOR_PARAM + RAC_PARAM_OFFSET);
    return wrceQSig;
  }



/**
   * Get the SQL statement for all 10g & later services based wait class summary.
   *
   * @return - String - the command for the 10g & later WR service based wait class summary.
   */
  public static String getWRWaitClassSummaryServiceCommand(String waitClass)
  {
  	 // Reads the per-service wait class view: returns total_waits, a constant 0 in the timeouts
  	 // position and time_waited divided by 100, for the service bound first and the listed
  	 // snapshots. There is no GROUP BY, so rows are returned as stored rather than summed;
  	 // waitClass appears only in the select list.
  	 return _wrapStatementsInPLSQL(_SERVICE_DBID_SNAPLIST_DECLARATIONS,
                                   new StringBuffer("OPEN ? FOR ")
                                   .append("SELECT snap_id, ").append(waitClass).append(", ")
                                   .append("total_waits, 0, time_waited/100 ")
                                   .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_service_wait_class ":"FROM dba_hist_service_wait_class ")
                                   .append("WHERE dbid = v_dbid AND instance_number = v_instance_number ")
                                   .append("AND service_name_hash = v_service_name_hash ")
                                   .append("AND snap_id IN ")
                                   .append("(v_0,v_1,v_2,v_3,v_4,v_5,v_6,v_7,v_8,v_9,")
                                   .append("v_10,v_11,v_12,v_13,v_14,v_15,v_16,v_17,v_18,v_19,")
                                   .append("v_20,v_21,v_22,v_23,v_24,v_25,v_26,v_27,v_28,v_29,")
                                   .append("v_30,v_31,v_32,v_33,v_34,v_35,v_36,v_37,v_38,v_39,")
                                   .append("v_40,v_41,v_42,v_43,v_44,v_45,v_46,v_47,v_48,v_49) ")
                                   .append("ORDER BY snap_id; ").toString());
  }


  /**
   * Get the query signature for 10g & later service based wait class summary.
   *
   * @return - QuerySignature - the query signature for the 10g & later WR service based wait class summary.
   */
  public static QuerySignature getWRWaitClassSummaryServiceSignature()
  {
    // Service hash at 1 pushes dbid to 2, instance to 3, snapshots to 4 and the cursor to 54; the
    // five names match the single-instance summary so both forms are read alike.
    final int SERVICE_PARAM_OFFSET = 1;
    DbidQuerySignature wrceQSig = new DbidQuerySignature(getWRWaitClassSummaryServiceCommand("wait_class"),
                                                         (SERVICE_PARAM_OFFSET + _DBID_PARAM), 
                                                         (SERVICE_PARAM_OFFSET + _INSTANCE_NUM_PARAM), 
                                                         (SERVICE_PARAM_OFFSET + _SNAP_ID_START_PARAM),
                                                         // table, service hash, instance#, dbid, snap_id range String
                                                         new short[] {9, 0, 0, 12, 12},
                                                         new short[] {12, 34, 9, 9, 9},
                                                         new String[] {"snap_id", "wait_class", "total_waits",
                                                                       "total_timeouts", "time_waited"});
    wrceQSig.setCursorParamPos(_CURSOR_PARAM + SERVICE_PARAM_OFFSET);
    return wrceQSig;
  }


  /**
   * Get the SQL statement for 10g WR redistributed events by class.
   *
   * @return - String - the command for the 10g WR redistributed events by class.
   */
  public static String getWRWaitEventsByClassCommand(String waitClass)
  {
    // Lists each event of one wait class for the listed snapshots of one instance. v_wait_class is
    // declared after the dbid pair, so its bind sits at 3 and the snapshots at 4 through 53;
    // waitClass names the column compared with it.
    return _wrapStatementsInPLSQL(_DBID_WAITCLASS_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT snap_id, event_name, ")
             .append("total_waits, total_timeouts, time_waited_micro/1000000 ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_system_event ":"FROM dba_hist_system_event ")
             .append("WHERE dbid = v_dbid AND instance_number = v_instance_number ")
             .append("AND ").append(waitClass).append(" = v_wait_class ")
             .append("AND snap_id IN ")
             .append("(v_0,v_1,v_2,v_3,v_4,v_5,v_6,v_7,v_8,v_9,")
             .append("v_10,v_11,v_12,v_13,v_14,v_15,v_16,v_17,v_18,v_19,")
             .append("v_20,v_21,v_22,v_23,v_24,v_25,v_26,v_27,v_28,v_29,")
             .append("v_30,v_31,v_32,v_33,v_34,v_35,v_36,v_37,v_38,v_39,")
             .append("v_40,v_41,v_42,v_43,v_44,v_45,v_46,v_47,v_48,v_49) ")
             .append("ORDER BY snap_id; ")
             .toString());
  }

  /**
   * Get the SQL statement for 10g & later service based events by class.
   *
   * @return - String - the command for the 10g & later WR service based events by class.
   */
  public static String getWRWaitEventsByClassServiceCommand()
  {
    // Rebuilds per-event figures from ASH samples for one service and wait class: the inner query
    // counts samples with wait_time = 0 per snapshot and event as total_waits and sums time_waited
    // divided by 100000, then the join to v$event_name keeps events whose class equals
    // v_wait_class. Timeouts are a constant 0. Binds: service 1, dbid 2, instance 3, wait class 4,
    // snapshots 5 to 54, cursor 55.
    return _wrapStatementsInPLSQL(_SERVICE_DBID_WAITCLASS_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT dat.snap_id, evt.name, ")
             .append("dat.total_waits, 0, dat.total_time_waited ")
             .append("FROM v$event_name evt, ( ")
             .append("SELECT snap_id, event_id, ")
             .append("COUNT(*) total_waits, SUM(time_waited)/100000 total_time_waited ")
             .append(SnapshotSQLList.isGTE12201() 
            		 ? "FROM cdb_hist_active_sess_history "
            		 : "FROM dba_hist_active_sess_history ")
             .append("WHERE dbid = v_dbid AND instance_number = v_instance_number ")
             .append("AND service_hash = v_service_name_hash ")
             .append("AND wait_time = 0 ")
             .append("AND snap_id IN ")
             .append("(v_0,v_1,v_2,v_3,v_4,v_5,v_6,v_7,v_8,v_9,")
             .append("v_10,v_11,v_12,v_13,v_14,v_15,v_16,v_17,v_18,v_19,")
             .append("v_20,v_21,v_22,v_23,v_24,v_25,v_26,v_27,v_28,v_29,")
             .append("v_30,v_31,v_32,v_33,v_34,v_35,v_36,v_37,v_38,v_39,")
             .append("v_40,v_41,v_42,v_43,v_44,v_45,v_46,v_47,v_48,v_49) ")
             .append("GROUP By snap_id, event_id ) dat ")
             .append("WHERE evt.event_id = dat.event_id ")
             .append("AND evt.wait_class = v_wait_class ")
             .append("ORDER BY snap_id; ")
             .toString());
  }

  /**
   * Get the query signature for 10g WR redistributed events by class.
   *
   * @return - QuerySignature - the query signature for the 10g WR wait events by class.
   */
  public static QuerySignature getWRWaitEventsByClassSignature()
  {
    // the wait class bind precedes the snapshot list
    DbidQuerySignature wrwcQSig = new DbidQuerySignature(getWRWaitEventsByClassCommand("wait_class"),
                                        _DBID_PARAM, _INSTANCE_NUM_PARAM, _SNAP_ID_START_PARAM + 1,
                                        // table, instance#, dbid, snap_id range
                                        new short[] {0, 0, 33, 12, 12},
                                        new short[] {12, 34, 9, 9, 9},
                                        new String[] {"snap_id", "wait event", "total_waits",
                                                    "total_timeouts", "time_waited"});
    // The cursor follows 53 binds (dbid, instance, wait class and fifty snapshots), so it sits at
    // 54.
    wrwcQSig.setCursorParamPos(_CURSOR_PARAM + 1);
    return wrwcQSig;
  }

  /**
   * Get the query signature for 10g service based events by class.
   *
   * @return - QuerySignature - the query signature for the 10g WR service based events by class.
   */
  public static QuerySignature getWRWaitEventsByClassServiceSignature()
  {
    // The first snapshot sits at 1 + 3 + 1 = 5 because both the service hash and the wait class
    // come before v_0.
    final int SERVICE_PARAM_OFFSET = 1;
    DbidQuerySignature wrwcQSig = new DbidQuerySignature(getWRWaitEventsByClassServiceCommand(),
                                                         (SERVICE_PARAM_OFFSET + _DBID_PARAM), 
                                                         (SERVICE_PARAM_OFFSET + _INSTANCE_NUM_PARAM),
                                                         (SERVICE_PARAM_OFFSET + _SNAP_ID_START_PARAM + 1),
                                                         new short[] {9, 0, 0, 33, 12, 12},
                                                         new short[] {12, 34, 9, 9, 17},
                                                         new String[] {"snap_id", "wait event", "total_waits",
                                                                       "total_timeouts", "time_waited"});
    // Cursor at 53 + 2 = 55, after service, dbid, instance, wait class and the fifty snapshots.
    wrwcQSig.setCursorParamPos(_CURSOR_PARAM + 2);
    return wrwcQSig;
  }

  /* The ctx argument, when given, is prepended to the WHERE clause of
   * the ASH subquery.
   */
 public static String getWRWaitFreqByClassOverviewCommand()
  {
    // An empty context leaves 'WHERE dbid = ?', so dbid and instance stay at binds 1 and 2.
    return getWRWaitFreqByClassOverviewCommand("");
  }

  public static String getWRWaitFreqByClassOverviewCommand(String ctx)
  {
    // ctx is pasted right after WHERE and before 'dbid = ?', so it must end with 'AND ' and its
    // placeholders come first: _SERVICE_CONTEXT gives 'WHERE service_hash = ? AND dbid = ?',
    // moving dbid to 2. The inner query marks a sample 'W' when wait_time is 0 and 'C' otherwise;
    // the outer DECODE shows the event's wait class for 'W' and 'CPU Used' for 'C'. The join to
    // the event name view is inner, so a sample stays only if its event_id and dbid have a row
    // there.
    return  "SELECT dat.sample_time, "
            + "DECODE(dat.oncpu, 'W', evt.wait_class, 'CPU Used') wait_class, "
            + "dat.session_id, "
            + "dat.session_serial#, "
            + "dat.client_id, "
            + "dat.sql_id, "
            + "dat.service_hash, "
            + "dat.module, dat.action, "
            + "dat.current_obj#, "
            + "dat.current_file#, "
            + "MAX(dat.user_id) user_id, "
            + "MAX(dat.program) program, "
            + "COUNT(*) samples, "
            + "SUM(dat.time_waited)/1000000 time_waited, "
            + "dat.sql_opcode "
            + (SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_event_name evt, ":"FROM dba_hist_event_name evt, ")
            + "(SELECT dbid, DECODE(wait_time, 0, 'W', 'C') oncpu, event_id, sample_time, session_id, session_serial#, "
            + "client_id, sql_id, service_hash, module, action, current_obj#, current_file#, user_id, program, time_waited, sql_opcode "
            + (SnapshotSQLList.isGTE12201() ? "FROM cdb_hist_active_sess_history WHERE ":"FROM dba_hist_active_sess_history WHERE ") + ctx
            + "dbid = ? AND instance_number = ? AND snap_id BETWEEN ? AND ?) dat "
            + "WHERE dat.event_id = evt.event_id AND dat.dbid = evt.dbid "
            + "GROUP BY dat.oncpu, wait_class, dat.sample_time, dat.session_id, dat.session_serial#, "
            + "dat.client_id, dat.sql_id, dat.service_hash, dat.module, dat.action, "
            + "dat.current_obj#, dat.current_file#, dat.sql_opcode "
            + "ORDER BY sample_time, wait_class";
  }

  public static String getWR10gR2WaitFreqByClassOverviewCommand()
  {
    // Passes an empty context, so dbid and instance stay at binds 1 and 2.
    return getWR10gR2WaitFreqByClassOverviewCommand("");
  }

  public static String getWR10gR2WaitFreqByClassOverviewCommand(String ctx)
  {
    // Takes the wait class straight from the ASH row instead of joining an event view, and NVL
    // turns a null class into 'CPU Used'. ctx follows the same placement rule as
    // getWRWaitFreqByClassOverviewCommand, and samples are counted and their time_waited summed
    // per timestamp, session and context as there.
    return  "SELECT dat.sample_time, "
            + "nvl(dat.wait_class, 'CPU Used') wait_class, "
            + "dat.session_id, "
            + "dat.session_serial#, "
            + "dat.client_id, "
            + "dat.sql_id, "
            + "dat.service_hash, "
            + "dat.module, dat.action, "
            + "dat.current_obj#, "
            + "dat.current_file#, "
            + "MAX(dat.user_id) user_id, "
            + "MAX(dat.program) program, "
            + "COUNT(*) samples, "
            + "SUM(dat.time_waited)/1000000 time_waited, "
            + "dat.sql_opcode "
            + (SnapshotSQLList.isGTE12201()?"FROM cdb_hist_active_sess_history dat WHERE ":"FROM dba_hist_active_sess_history dat WHERE ") + ctx
            + "dbid = ? AND instance_number = ? AND snap_id BETWEEN ? AND ? "
            + "GROUP BY dat.wait_class, dat.sample_time, dat.session_id, dat.session_serial#, "
            + "dat.client_id, dat.sql_id, dat.service_hash, dat.module, dat.action, "
            + "dat.current_obj#, dat.current_file#, dat.sql_opcode "
            + "ORDER BY sample_time, wait_class";
  }

   public static String getWR10202WaitFreqByClassOverviewCommand()
  {
    // Passes an empty context, keeping the standard dbid and instance positions.
    return getWR10202WaitFreqByClassOverviewCommand("");
  }

  public static String getWR10202WaitFreqByClassOverviewCommand(String ctx)
  {
    // Adds plsql_object_id and plsql_subprogram_id to both the select list and GROUP BY of the
    // 10gR2 overview, so samples that differ only in PL/SQL entry point stay in separate rows and
    // the result has two more columns.
    return  "SELECT dat.sample_time, "
            + "nvl(dat.wait_class, 'CPU Used') wait_class, "
            + "dat.session_id, "
            + "dat.session_serial#, "
            + "dat.client_id, "
            + "dat.sql_id, "
            + "dat.service_hash, "
            + "dat.module, dat.action, "
            + "dat.current_obj#, "
            + "dat.current_file#, "
            + "MAX(dat.user_id) user_id, "
            + "MAX(dat.program) program, "
            + "COUNT(*) samples, "
            + "SUM(dat.time_waited)/1000000 time_waited, "
            + "dat.sql_opcode, "
            + "dat.plsql_object_id, "
            + "dat.plsql_subprogram_id "
            + (SnapshotSQLList.isGTE12201()?"FROM cdb_hist_active_sess_history dat WHERE ":"FROM dba_hist_active_sess_history dat WHERE ") + ctx
            + "dbid = ? AND instance_number = ? AND snap_id BETWEEN ? AND ? "
            + "GROUP BY dat.wait_class, dat.sample_time, dat.session_id, dat.session_serial#, "
            + "dat.client_id, dat.sql_id, dat.service_hash, dat.module, dat.action, "
            + "dat.current_obj#, dat.current_file#, dat.sql_opcode, "
            + "dat.plsql_object_id, dat.plsql_subprogram_id "
            + "ORDER BY sample_time, wait_class";
  }

  /**
   * Each of these no-argument forms passes an empty context, so the WHERE clause starts directly
   * with dbid.
   */
  public static String get12WaitFreqByClassOverviewCommand()
  {
    return get12WaitFreqByClassOverviewCommand("");
  }

  public static String get12WaitFreqByClassCommand()
  {
    return get12WaitFreqByClassCommand("");
  }

  public static String get12WaitFreqByCPUCommand()
  {
    return get12WaitFreqByCPUCommand("");
  } 

  public static String get12WaitFreqByCPUCommand(String ctx)
  {
     // CPU counterpart of get12WaitFreqByClassCommand: keeps only samples with wait_time <> 0,
     // labels them 'CPU Used' and counts them per timestamp, session, container, SQL, parameters
     // and PL/SQL entry. The last bind, in "'CPU Used' = ?", sits where the class query binds the
     // wait class, so one set of bind values fits both texts; any value other than 'CPU Used'
     // makes the predicate false and returns no rows.
     return new StringBuffer()
        .append("SELECT dat.sample_time, dat.name, ")
        .append("dat.session_id, dat.session_serial#, dat.con_dbid, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, ")
        .append("dat.user_id, ")
        .append("dat.program, ")
        .append("dat.samples, dat.time_waited/1000000, dat.sql_opcode, ")
        .append("dat.plsql_object_id, dat.plsql_subprogram_id ")
        .append("FROM (SELECT 'CPU Used' name, sample_time, ")
        .append("session_id, session_serial#, con_dbid, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, ")
        .append("MAX(user_id) user_id, ")
        .append("MAX(program) program, ")
        .append("COUNT(*) samples, ")
        .append("SUM(time_waited) time_waited, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id ")
        .append(SnapshotSQLList.isGTE12201() ? "FROM cdb_hist_active_sess_history WHERE ":"FROM dba_hist_active_sess_history WHERE ")
        .append(ctx)
        .append("dbid = ? AND instance_number = ? ")
        .append("AND snap_id BETWEEN ? AND ? ")
        .append("AND wait_time <> 0 ")
        .append("AND 'CPU Used' = ? ")
        .append("GROUP BY sample_time, ")
        .append("session_id, session_serial#, con_dbid, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id) dat ")
        .append("ORDER BY dat.sample_time")
        .toString();
  }

  public static String get12WaitFreqByClassCommand(String ctx)
  {
    // Keeps only samples with wait_time = 0, groups them per event, timestamp, session, container
    // and context, then joins v$event_name and keeps events whose class equals the last bind. Bind
    // order: ctx placeholders, dbid, instance, first and last snap_id, wait class. Samples with a
    // non-zero wait_time never reach this result, which is why the CPU command is registered as an
    // override.
    return new StringBuffer()
        .append("SELECT dat.sample_time, evt.name, ")
        .append("dat.session_id, dat.session_serial#, dat.con_dbid, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, ")
        .append("dat.user_id, ")
        .append("dat.program, ")
        .append("dat.samples, dat.time_waited/1000000, dat.sql_opcode, ")
        .append("dat.plsql_object_id, dat.plsql_subprogram_id ")
        .append("FROM v$event_name evt, ")
        .append("(SELECT event_id, sample_time, ")
        .append("session_id, session_serial#, con_dbid, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, ")
        .append("MAX(user_id) user_id, ")
        .append("MAX(program) program, ")
        .append("COUNT(*) samples, ")
        .append("SUM(time_waited) time_waited, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id ")
        .append(SnapshotSQLList.isGTE12201() ? "FROM cdb_hist_active_sess_history WHERE ":"FROM dba_hist_active_sess_history WHERE ")
        .append(ctx)
        .append("dbid = ? AND instance_number = ? ")
        .append("AND snap_id BETWEEN ? AND ? ")
        .append("AND wait_time = 0 ")
        .append("GROUP BY event_id, sample_time, ")
        .append("session_id, session_serial#, con_dbid, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id) dat ")
        .append("WHERE dat.event_id = evt.event_id ")
        .append("AND evt.wait_class = ? ")
        .append("ORDER BY dat.sample_time")
        .toString();
  }

  public static String get12WaitFreqByClassOverviewCommand(String ctx)
  {
    return  "SELECT dat.sample_time, "
            + "nvl(dat.wait_class, 'CPU Used') wait_class, "
            + "dat.session_id, "
            + "dat.session_serial#, "
            + "dat.con_dbid, "
            + "dat.client_id, "
            + "dat.sql_id, "
            + "dat.service_hash, "
            + "dat.module, dat.action, "
            + "dat.current_obj#, "
            + "dat.current_file#, "
            + "MAX(dat.user_id) user_id, "
            + "MAX(dat.program) program, "
            + "COUNT(*) samples, "
            + "SUM(dat.time_waited)/1000000 time_waited, "
            + "dat.sql_opcode, "
            + "dat.plsql_object_id, "
            + "dat.plsql_subprogram_id "
            + (SnapshotSQLList.isGTE12201()?"FROM cdb_hist_active_sess_history dat WHERE ":"FROM dba_hist_active_sess_history dat WHERE ") + ctx
            + "dbid = ? AND instance_number = ? AND snap_id BETWEEN ? AND ? "
            + "GROUP BY dat.wait_class, dat.sample_time, dat.session_id, dat.session_serial#, dat.con_dbid, "
            + "dat.client_id, dat.sql_id, dat.service_hash, dat.module, dat.action, "
            + "dat.current_obj#, dat.current_file#, dat.sql_opcode, "
            + "dat.plsql_object_id, dat.plsql_subprogram_id "
            + "ORDER BY sample_time, wait_class";
  }

  /**
   * Service form of the 12c class query: _SERVICE_CONTEXT puts service_hash = ? first, hence dbid
   * at 2 and instance at 3, and the CPU override is built from the same context so its binds line
   * up.
   */
  public static QuerySignature get12WaitFreqByClassServiceSignature()
  {
    // the service hash bind precedes dbid and instance#
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(get12WaitFreqByClassCommand(_SERVICE_CONTEXT),
                _DBID_PARAM + 1, _INSTANCE_NUM_PARAM + 1,
                new short[] {9, 0, 0, 12, 12, 33},
                    new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},  
                    new String[] {"sample_time", "wait event", "session id", "session serial#",
                                  "con_dbid", "client", "sql_id", "service", "module", "action",
                                  "p1", "p2", "p3", "current_obj#", "current_file#", "user_id", "program",
                                  "samples", "wait_time", "sql_opcode", "objectId", "subprogramId"});  
    // Registers the CPU command as an alternative text guarded by a Condition; both texts share
    // one bind order, so switching between them needs no rebinding.
    wrwfQSig.addOverride(new Condition() {
      public boolean holds(Object circumstances)
      {
        // Starts false, so circumstances that are not a QueryCriteria, null included, keep the
        // class query.
        boolean holds = false;
        if (circumstances instanceof QueryCriteria) {
          // equals is called on the literal, so a null string at index 0 gives false rather than
          // an exception; the match is exact and case-sensitive, so 'cpu used' does not switch.
          holds = "CPU Used".equals(((QueryCriteria)circumstances).getString(0));
        }
        return holds;
      }
    }, get12WaitFreqByCPUCommand(_SERVICE_CONTEXT));

    return wrwfQSig;
  }

  public static QuerySignature get12WaitFreqByClassOverviewServiceSignature()
  {
    // Service form of the 12c overview with dbid at 2 and instance at 3 behind the service hash;
    // no override is added because the overview query labels CPU samples itself through NVL.
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(get12WaitFreqByClassOverviewCommand(_SERVICE_CONTEXT),
        	_DBID_PARAM + 1, _INSTANCE_NUM_PARAM + 1,
        			// service hash, instance#, dbid, snap_id range
        			new short[] {9, 0, 0, 12, 12},
        						 new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},
        						              new String[] {"sample_time", "wait class", "session id", "session serial#",
        						                            "con_dbid", "client", "sql_id", "service", "module", "action",
        						                            "current_obj#", "current_file#", "user_id", "program", 
        						                            "samples", "wait_time", "sql_opcode", "objectId", "subprogramId"}); 
    return wrwfQSig;  	
  }


  public static String get12WaitFreqByClassSMCommand()
  {
    // SQL monitor form: filters ASH by service hash, module, dbid, instance and an inclusive snap
    // range, in that bind order, and covers CPU and wait samples in one query. The outer join
    // evt.event_id(+) keeps samples that have no matching event, and DECODE names the event for
    // 'W' samples and 'CPU Used' for 'C' ones, so no override is needed.
    return new StringBuffer()
        .append("SELECT dat.sample_time, DECODE(dat.oncpu, 'W', evt.name, 'CPU Used') name, ")
        .append("dat.session_id, dat.session_serial#, dat.con_dbid, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, ")
        .append("MAX(dat.user_id) user_id, ")
        .append("MAX(dat.program) program, ")
        .append("COUNT(*) samples, SUM(dat.time_waited)/1000000 time_waited, dat.sql_opcode, ")
        .append("dat.plsql_object_id, dat.plsql_subprogram_id ")
        .append("FROM v$event_name evt, ")
        .append("(SELECT event_id, sample_time, ")
        .append("session_id, session_serial#, con_dbid, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, ")
        .append("user_id, ")
        .append("program, ")
        .append("time_waited, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id, ")
        .append("DECODE(wait_time, 0, 'W', 'C') oncpu ")
        .append(SnapshotSQLList.isGTE12201() ? "FROM cdb_hist_active_sess_history ":"FROM dba_hist_active_sess_history ")
        .append("WHERE service_hash = ? ")
        .append("AND module = ? AND dbid = ? AND instance_number = ? ")
        .append("AND snap_id BETWEEN ? AND ? ) dat ")
        .append("WHERE dat.event_id = evt.event_id(+) ")
        .append("GROUP BY dat.oncpu, name, dat.event_id, dat.sample_time, ")
        .append("dat.session_id, dat.session_serial#, dat.con_dbid, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, dat.sql_opcode, ")
        .append("dat.plsql_object_id, dat.plsql_subprogram_id ")
        .append("ORDER BY dat.sample_time")
        .toString();
  }

  /**
   * Service hash and module take binds 1 and 2, so dbid and instance are read from 3 and 4.
   */
  public static QuerySignature get12WaitFreqByClassSMSignature()
  {
    // the service hash and module binds precede dbid and instance#
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(get12WaitFreqByClassSMCommand(),
        _DBID_PARAM + 2, _INSTANCE_NUM_PARAM + 2,
        new short[] {9, 33, 0, 0, 12, 12},
        new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},  
        new String[] {"sample_time", "wait event", "session id", "session serial#", 
                      "con_dbid", "client", "sql_id", "service", "module", "action",
                      "p1", "p2", "p3", "current_obj#", "current_file#", "user_id", "program", 
                      "samples", "wait_time", "sql_opcode", "objectId", "subprogramId"});
    return wrwfQSig;
  }

  public static String getWRWaitFreqByCPUCommand()
  {
    return getWRWaitFreqByCPUCommand("");
  }

  public static String getWRWaitFreqByCPUCommand(String ctx)
  {
     return new StringBuffer()
        .append("SELECT dat.sample_time, dat.name, ")
        .append("dat.session_id, dat.session_serial#, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, ")
        .append("dat.user_id, ")
        .append("dat.program, ")
        .append("dat.samples, dat.time_waited/1000000, dat.sql_opcode ")
        .append("FROM (SELECT 'CPU Used' name, sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, ")
        .append("MAX(user_id) user_id, ")
        .append("MAX(program) program, ")
        .append("COUNT(*) samples, ")
        .append("SUM(time_waited) time_waited, sql_opcode ")
        .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_active_sess_history WHERE ":"FROM dba_hist_active_sess_history WHERE ")
        .append(ctx)
        .append("dbid = ? AND instance_number = ? ")
        .append("AND snap_id BETWEEN ? AND ? ")
        .append("AND wait_time <> 0 ")
        .append("AND 'CPU Used' = ? ")
        .append("GROUP BY sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, sql_opcode) dat ")
        .append("ORDER BY dat.sample_time")
        .toString();
  }

  public static String getWRWaitFreqByClassCommand()
  {
    return getWRWaitFreqByClassCommand("");
  }

  public static String getWRWaitFreqByClassCommand(String ctx)
  {
    return new StringBuffer()
        .append("SELECT dat.sample_time, evt.name, ")
        .append("dat.session_id, dat.session_serial#, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, ")
        .append("dat.user_id, ")
        .append("dat.program, ")
        .append("dat.samples, dat.time_waited/1000000, dat.sql_opcode ")
        .append("FROM v$event_name evt, ")
        .append("(SELECT event_id, sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, ")
        .append("MAX(user_id) user_id, ")
        .append("MAX(program) program, ")
        .append("COUNT(*) samples, ")
        .append("SUM(time_waited) time_waited, sql_opcode ")
        .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_active_sess_history WHERE ":"FROM dba_hist_active_sess_history WHERE ")
        .append(ctx)
        .append("dbid = ? AND instance_number = ? ")
        .append("AND snap_id BETWEEN ? AND ? ")
        .append("AND wait_time = 0 ")
        .append("GROUP BY event_id, sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, sql_opcode) dat ")
        .append("WHERE dat.event_id = evt.event_id ")
        .append("AND evt.wait_class = ? ")
        .append("ORDER BY dat.sample_time")
        .toString();
  }

  public static String getWRWaitFreqByClassSMCommand()
  {
    // SQL monitor form for these releases: the same filters, bind order and CPU labelling as
    // get12WaitFreqByClassSMCommand, without con_dbid and the PL/SQL columns.
    return new StringBuffer()
        .append("SELECT dat.sample_time, DECODE(dat.oncpu, 'W', evt.name, 'CPU Used') name, ")
        .append("dat.session_id, dat.session_serial#, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, ")
        .append("MAX(dat.user_id) user_id, ")
        .append("MAX(dat.program) program, ")
        .append("COUNT(*) samples, SUM(dat.time_waited)/1000000 time_waited, dat.sql_opcode ")
        .append("FROM v$event_name evt, ")
        .append("(SELECT event_id, sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, ")
        .append("user_id, ")
        .append("program, ")
        .append("time_waited, sql_opcode, ")
        .append("DECODE(wait_time, 0, 'W', 'C') oncpu ")
        .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_active_sess_history ":"FROM dba_hist_active_sess_history ")
        .append("WHERE service_hash = ? ")
        .append("AND module = ? AND dbid = ? AND instance_number = ? ")
        .append("AND snap_id BETWEEN ? AND ? ) dat ")
        .append("WHERE dat.event_id = evt.event_id(+) ")
        .append("GROUP BY dat.oncpu, name, dat.event_id, dat.sample_time, ")
        .append("dat.session_id, dat.session_serial#, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, dat.sql_opcode ")
        .append("ORDER BY dat.sample_time")
        .toString();
  }

  public static String getWR10202WaitFreqByClassSMCommand()
  {
    // Adds the two PL/SQL id columns to the select list, inner select and GROUP BY of
    // getWRWaitFreqByClassSMCommand.
    return new StringBuffer()
        .append("SELECT dat.sample_time, DECODE(dat.oncpu, 'W', evt.name, 'CPU Used') name, ")
        .append("dat.session_id, dat.session_serial#, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, ")
        .append("MAX(dat.user_id) user_id, ")
        .append("MAX(dat.program) program, ")
        .append("COUNT(*) samples, SUM(dat.time_waited)/1000000 time_waited, dat.sql_opcode, ")
        .append("dat.plsql_object_id, dat.plsql_subprogram_id ")
        .append("FROM v$event_name evt, ")
        .append("(SELECT event_id, sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, ")
        .append("user_id, ")
        .append("program, ")
        .append("time_waited, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id, ")
        .append("DECODE(wait_time, 0, 'W', 'C') oncpu ")
        .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_active_sess_history ":"FROM dba_hist_active_sess_history ")
        .append("WHERE service_hash = ? ")
        .append("AND module = ? AND dbid = ? AND instance_number = ? ")
        .append("AND snap_id BETWEEN ? AND ? ) dat ")
        .append("WHERE dat.event_id = evt.event_id(+) ")
        .append("GROUP BY dat.oncpu, name, dat.event_id, dat.sample_time, ")
        .append("dat.session_id, dat.session_serial#, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, dat.sql_opcode, ")
        .append("dat.plsql_object_id, dat.plsql_subprogram_id ")
        .append("ORDER BY dat.sample_time")
        .toString();
  }

  public static String getWR10202WaitFreqByClassCommand()
  {
    return getWR10202WaitFreqByClassCommand("");
  }

  public static String getWR10202WaitFreqByClassCommand(String ctx)
  {
    // Adds the two PL/SQL id columns to the outer select, inner select and GROUP BY of
    // getWRWaitFreqByClassCommand.
    return new StringBuffer()
        .append("SELECT dat.sample_time, evt.name, ")
        .append("dat.session_id, dat.session_serial#, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, ")
        .append("dat.user_id, ")
        .append("dat.program, ")
        .append("dat.samples, dat.time_waited/1000000, dat.sql_opcode, ")
        .append("dat.plsql_object_id, dat.plsql_subprogram_id ")
        .append("FROM v$event_name evt, ")
        .append("(SELECT event_id, sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, ")
        .append("MAX(user_id) user_id, ")
        .append("MAX(program) program, ")
        .append("COUNT(*) samples, ")
        .append("SUM(time_waited) time_waited, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id ")
        .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_active_sess_history WHERE ":"FROM dba_hist_active_sess_history WHERE ")
        .append(ctx)
        .append("dbid = ? AND instance_number = ? ")
        .append("AND snap_id BETWEEN ? AND ? ")
        .append("AND wait_time = 0 ")
        .append("GROUP BY event_id, sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id) dat ")
        .append("WHERE dat.event_id = evt.event_id ")
        .append("AND evt.wait_class = ? ")
        .append("ORDER BY dat.sample_time")
        .toString();
  }

  public static String getWR10202WaitFreqByCPUCommand()
  {
    return getWR10202WaitFreqByCPUCommand("");
  }

  public static String getWR10202WaitFreqByCPUCommand(String ctx)
  {
     // CPU partner of getWR10202WaitFreqByClassCommand; both select the same 21 columns in the
     // same order, so one signature describes results from either text.
     return new StringBuffer()
        .append("SELECT dat.sample_time, dat.name, ")
        .append("dat.session_id, dat.session_serial#, ")
        .append("dat.client_id, ")
        .append("dat.sql_id, ")
        .append("dat.service_hash, dat.module, dat.action, ")
        .append("dat.p1, dat.p2, dat.p3, ")
        .append("dat.current_obj#, dat.current_file#, ")
        .append("dat.user_id, ")
        .append("dat.program, ")
        .append("dat.samples, dat.time_waited/1000000, dat.sql_opcode, ")
        .append("dat.plsql_object_id, dat.plsql_subprogram_id ")
        .append("FROM (SELECT 'CPU Used' name, sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, ")
        .append("MAX(user_id) user_id, ")
        .append("MAX(program) program, ")
        .append("COUNT(*) samples, ")
        .append("SUM(time_waited) time_waited, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id ")
        .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_active_sess_history WHERE ":"FROM dba_hist_active_sess_history WHERE ")
        .append(ctx)
        .append("dbid = ? AND instance_number = ? ")
        .append("AND snap_id BETWEEN ? AND ? ")
        .append("AND wait_time <> 0 ")
        .append("AND 'CPU Used' = ? ")
        .append("GROUP BY sample_time, ")
        .append("session_id, session_serial#, ")
        .append("client_id, ")
        .append("sql_id, ")
        .append("service_hash, module, action, ")
        .append("p1, p2, p3, ")
        .append("current_obj#, current_file#, sql_opcode, ")
        .append("plsql_object_id, plsql_subprogram_id) dat ")
        .append("ORDER BY dat.sample_time")
        .toString();
  }

  public static QuerySignature getWRWaitFreqByClassOverviewSignature()
  {
    // Passes a null context, which selects the command with nothing before dbid.
    return getWRWaitFreqByClassOverviewSignature(null);
  }

  public static QuerySignature getWRWaitFreqByClassOverviewSignature(OraActScaleCtx ctx)
  {
    String query;

    // A null ctx uses the empty-context command; otherwise ctx.getWhereClause() is spliced after
    // WHERE. The bind positions passed below stay at 1 and 2, so the clause is expected to add no
    // placeholders and to end with 'AND '.
    if (ctx == null)
      query = getWRWaitFreqByClassOverviewCommand();
    else
    {
      query = getWRWaitFreqByClassOverviewCommand(ctx.getWhereClause() );
    }
    // Sixteen result names follow the overview select list in order, from sample_time to
    // sql_opcode.
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(query,
                _DBID_PARAM, _INSTANCE_NUM_PARAM,
                // table, instance#, dbid, snap_id range
                new short[] {0, 0, 12, 12},
                    new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33},
                    new String[] {"sample_time", "wait class", "session id", "session serial#", "client",
                                  "sql_id", "service", "module", "action", "current_obj#", "current_file#",
                                  "user_id", "program", "samples", "wait_time", "sql_opcode"});
    return wrwfQSig;
  }

  public static QuerySignature getWRWaitFreqByClassOverviewServiceSignature()
  {
    // 10.1 service overview: dbid and instance are read from binds 2 and 3 because the service
    // hash comes first.
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(getWRWaitFreqByClassOverviewCommand(_SERVICE_CONTEXT),
        	_DBID_PARAM + 1, _INSTANCE_NUM_PARAM + 1,
        			// service hash, instance#, dbid, snap_id range
        			new short[] {9, 0, 0, 12, 12},
        						 new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33},
        						              new String[] {"sample_time", "wait class", "session id", "session serial#", "client",
        						                            "sql_id", "service", "module", "action", "current_obj#", "current_file#",
        						                            "user_id", "program", "samples", "wait_time", "sql_opcode"});
    return wrwfQSig;
  }

  public static QuerySignature getWR10gR2WaitFreqByClassOverviewSignature()
  {
    // 10.2 overview without context: standard positions 1 and 2, and the same sixteen columns as
    // the 10.1 overview, since only the source of the wait class differs.
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(getWR10gR2WaitFreqByClassOverviewCommand(),
        	_DBID_PARAM, _INSTANCE_NUM_PARAM,
        			// table, instance#, dbid, snap_id range
        			new short[] {0, 0, 12, 12},
        						 new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33},
        						              new String[] {"sample_time", "wait class", "session id", "session serial#", "client",
        						                            "sql_id", "service", "module", "action", "current_obj#", "current_file#",
        						                            "user_id", "program", "samples", "wait_time", "sql_opcode"});
    return wrwfQSig;
  }

  public static QuerySignature getWR10gR2WaitFreqByClassOverviewServiceSignature()
  {
    // Service form of the 10.2 overview, with the service hash at 1, dbid at 2 and instance at 3.
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(getWR10gR2WaitFreqByClassOverviewCommand(_SERVICE_CONTEXT),
        	_DBID_PARAM + 1, _INSTANCE_NUM_PARAM + 1,
        			// service hash, instance#, dbid, snap_id range
        			new short[] {9, 0, 0, 12, 12},
        						 new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33},
        						              new String[] {"sample_time", "wait class", "session id", "session serial#", "client",
        						                            "sql_id", "service", "module", "action", "current_obj#", "current_file#",
        						                            "user_id", "program", "samples", "wait_time", "sql_opcode"});
    return wrwfQSig;
  }

  public static QuerySignature getWR10202WaitFreqByClassOverviewSignature()
  {
    return getWR10202WaitFreqByClassOverviewSignature(null);
  }

  public static QuerySignature getWR10202WaitFreqByClassOverviewSignature(OraActScaleCtx ctx)
  {
    String query;

    // Same null-context rule as getWRWaitFreqByClassOverviewSignature; the eighteen names add
    // objectId and subprogramId for the two PL/SQL columns.
    if (ctx == null)
      query = getWR10202WaitFreqByClassOverviewCommand();
    else
    {
      query = getWR10202WaitFreqByClassOverviewCommand(ctx.getWhereClause() );
    }
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(query,
                _DBID_PARAM, _INSTANCE_NUM_PARAM,
                // table, instance#, dbid, snap_id range
                new short[] {0, 0, 12, 12},
                    new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},
                    new String[] {"sample_time", "wait class", "session id", "session serial#", "client",
                                  "sql_id", "service", "module", "action", "current_obj#", "current_file#",
                                  "user_id", "program", "samples", "wait_time", "sql_opcode", "objectId", "subprogramId"});
    return wrwfQSig;
  }

  public static QuerySignature get12WaitFreqByClassSignature()
  {
    return get12WaitFreqByClassSignature(null);
  }

  /**
   * Builds the class query and its CPU partner from the same context, so both texts carry
   * identical leading placeholders and the override can swap them without changing binds.
   */
  public static QuerySignature get12WaitFreqByClassSignature(OraActScaleCtx ctx)
  {
    String query;

    if (ctx == null)
      query = get12WaitFreqByClassCommand();
    else
    {
      query = get12WaitFreqByClassCommand(ctx.getWhereClause());
    }
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(query,
                _DBID_PARAM, _INSTANCE_NUM_PARAM,
                // table, instance#, dbid, snap_id range
                new short[] {0, 0, 12, 12, 33},
                    new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},
                    new String[] {"sample_time", "wait event", "session id", "session serial#", "con_dbid",
                                  "client", "sql_id", "service", "module", "action", "p1", "p2", "p3",
                                  "current_obj#", "current_file#", "user_id", "program", "samples",
                                  "wait_time", "sql_opcode", "objectId", "subprogramId"});
    // The CPU text gets the same where clause as the class text because the override replaces the
    // whole statement and the binds must still line up.
    String cpuQuery;

    if (ctx == null)
      cpuQuery = get12WaitFreqByCPUCommand();
    else
    {
      cpuQuery = get12WaitFreqByCPUCommand(ctx.getWhereClause());
    }
    wrwfQSig.addOverride(new Condition() {
      public boolean holds(Object circumstances)
      {
        boolean holds = false;
        if (circumstances instanceof QueryCriteria) {
          holds = "CPU Used".equals(((QueryCriteria)circumstances).getString(0));
        }
        return holds;
      }
    }, cpuQuery);

    return wrwfQSig;
  }

  public static QuerySignature get12WaitFreqByClassOverviewSignature()
  {
    return get12WaitFreqByClassOverviewSignature(null);
  }

  /**
   * No override is added here because the NVL in the overview query already labels CPU samples.
   */
  public static QuerySignature get12WaitFreqByClassOverviewSignature(OraActScaleCtx ctx)
  {
    String query;
    if (ctx == null)
      query = get12WaitFreqByClassOverviewCommand();
    else
    {
      query = get12WaitFreqByClassOverviewCommand(ctx.getWhereClause() );
    }
    DbidQuerySignature wrwfQSig =
       new DbidQuerySignature(query,
                _DBID_PARAM,
                _INSTANCE_NUM_PARAM,
                // table, instance#, dbid, snap_id range
                new short[] {0, 0, 12, 12},
                new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},
                new String[] {"sample_time", "wait class", "session id", "session serial#",
                              "con_dbid", "client", "sql_id", "service", "module",
                              "action", "current_obj#", "current_file#", "user_id",
                              "program", "samples", "wait_time", "sql_opcode",
                              "objectId", "subprogramId"});
    return wrwfQSig;
  }

  public static QuerySignature getWR10202WaitFreqByClassOverviewServiceSignature()
  {
    DbidQuerySignature wrwfQSig =
        new DbidQuerySignature(getWR10202WaitFreqByClassOverviewCommand(_SERVICE_CONTEXT),
                _DBID_PARAM + 1,
                _INSTANCE_NUM_PARAM + 1,
                new short[] {9, 0, 0, 12, 12},
                new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},
                new String[] {"sample_time", "wait class", "session id", "session serial#",
                              "client", "sql_id", "service", "module",
                              "action", "current_obj#", "current_file#", "user_id",
                              "program", "samples", "wait_time", "sql_opcode",
                              "objectId", "subprogramId"});
    return wrwfQSig;
  }

  public static QuerySignature getWR10202WaitFreqByClassSignature()
  {
    return getWR10202WaitFreqByClassSignature(null);
  }

  public static QuerySignature getWR10202WaitFreqByClassSignature(OraActScaleCtx ctx)
  {
    String query;

    if (ctx == null)
      query = getWR10202WaitFreqByClassCommand();
    else
    {
      query = getWR10202WaitFreqByClassCommand(ctx.getWhereClause());
    }
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(query,
                _DBID_PARAM, _INSTANCE_NUM_PARAM,
                // table, instance#, dbid, snap_id range
                new short[] {0, 0, 12, 12, 33},
                    new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},
                    new String[] {"sample_time", "wait event", "session id", "session serial#",
                                  "client", "sql_id", "service", "module", "action",
                                  "p1", "p2", "p3", "current_obj#", "current_file#", "user_id",
                                  "program", "samples", "wait_time", "sql_opcode", "objectId", "subprogramId"});
    String cpuQuery;

    if (ctx == null)
      cpuQuery = getWR10202WaitFreqByCPUCommand();
    else
    {
      cpuQuery = getWR10202WaitFreqByCPUCommand(ctx.getWhereClause());
    }
    wrwfQSig.addOverride(new Condition() {
      public boolean holds(Object circumstances)
      {
        boolean holds = false;
        if (circumstances instanceof QueryCriteria) {
          holds = "CPU Used".equals(((QueryCriteria)circumstances).getString(0));
        }
        return holds;
      }
    }, cpuQuery);

    return wrwfQSig;
  }

  public static QuerySignature getWR10202WaitFreqByClassServiceSignature()
  {
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(getWR10202WaitFreqByClassCommand(_SERVICE_CONTEXT),
                _DBID_PARAM + 1, _INSTANCE_NUM_PARAM + 1,
                // service hash, instance#, dbid, snap_id range, wait class
                new short[] {9, 0, 0, 12, 12, 33},
                    new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},
                    new String[] {"sample_time", "wait event", "session id", "session serial#",
                                  "client", "sql_id", "service", "module", "action",           
                                  "p1", "p2", "p3", "current_obj#", "current_file#", "user_id",
                                  "program", "samples", "wait_time", "sql_opcode", "objectId", "subprogramId"});
    wrwfQSig.addOverride(new Condition() {
      public boolean holds(Object circumstances)
      {
        boolean holds = false;
        if (circumstances instanceof QueryCriteria) {
          holds = "CPU Used".equals(((QueryCriteria)circumstances).getString(0));
        }
        return holds;
      }
    }, getWR10202WaitFreqByCPUCommand(_SERVICE_CONTEXT));
    return wrwfQSig;
  }

  public static QuerySignature getWRWaitFreqByClassSignature()
  {
    return getWRWaitFreqByClassSignature(null);
  }

  /**
   * 10.1 class signature with its CPU override; both texts share the context and the
   * nineteen-column layout.
   */
  public static QuerySignature getWRWaitFreqByClassSignature(OraActScaleCtx ctx)
  {
    String query;

    if (ctx == null)
      query = getWRWaitFreqByClassCommand();
    else
    {
      query = getWRWaitFreqByClassCommand(ctx.getWhereClause() );
    }
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(query,
             _DBID_PARAM, _INSTANCE_NUM_PARAM,
             // table, instance#, dbid, snap_id range
             new short[] {0, 0, 12, 12, 33},
             new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33},
             new String[] {"sample_time", "wait event", "session id", "session serial#",
                           "client", "sql_id", "service", "module", "action",           
                           "p1", "p2", "p3", "current_obj#", "current_file#", "user_id",
                           "program", "samples", "wait_time", "sql_opcode"});
    String cpuQuery;

    if (ctx == null)
      cpuQuery = getWRWaitFreqByCPUCommand();
    else
    {
      cpuQuery = getWRWaitFreqByCPUCommand(ctx.getWhereClause());
    }
    wrwfQSig.addOverride(new Condition() {
      public boolean holds(Object circumstances)
      {
        boolean holds = false;
        if (circumstances instanceof QueryCriteria) {
          holds = "CPU Used".equals(((QueryCriteria)circumstances).getString(0));
        }
        return holds;
      }
    }, cpuQuery);

    return wrwfQSig;
  }

  public static QuerySignature getWRWaitFreqByClassServiceSignature()
  {
    // 10.1 service class signature; dbid and instance move to 2 and 3, and the CPU override uses
    // the same service context.
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(getWRWaitFreqByClassCommand(_SERVICE_CONTEXT),
                                                         _DBID_PARAM + 1, _INSTANCE_NUM_PARAM + 1,
                                                         // service hash, instance#, dbid, snap_id range, wait class
                                                         new short[] {9, 0, 0, 12, 12, 33},
                                                         new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33},
                                                         new String[] {"sample_time", "wait event", "session id", "session serial#",
                                                                       "client", "sql_id", "service", "module", "action",           
                                                                       "p1", "p2", "p3", "current_obj#", "current_file#", "user_id",
                                                                       "program", "samples", "wait_time", "sql_opcode"});
    wrwfQSig.addOverride(new Condition() {
      public boolean holds(Object circumstances)
      {
        boolean holds = false;
        if (circumstances instanceof QueryCriteria) {
          holds = "CPU Used".equals(((QueryCriteria)circumstances).getString(0));
        }
        return holds;
      }
    }, getWRWaitFreqByCPUCommand(_SERVICE_CONTEXT));

    return wrwfQSig;
  }

  /**
   * Service hash and module come first, so dbid and instance are at 3 and 4; nineteen columns
   * matching getWRWaitFreqByClassSMCommand.
   */
  public static QuerySignature getWRWaitFreqByClassSMSignature()
  {
    // the service hash and module binds precede dbid and instance#
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(getWRWaitFreqByClassSMCommand(),
        _DBID_PARAM + 2, _INSTANCE_NUM_PARAM + 2,
        new short[] {9, 33, 0, 0, 12, 12},
        new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33},
        new String[] {"sample_time", "wait event", "session id", "session serial#",
                      "client", "sql_id", "service", "module", "action",           
                      "p1", "p2", "p3", "current_obj#", "current_file#", "user_id",
                      "program", "samples", "wait_time", "sql_opcode"});
    return wrwfQSig;
  }

  /**
   * Same positions as getWRWaitFreqByClassSMSignature, plus objectId and subprogramId for the
   * PL/SQL columns.
   */
  public static QuerySignature getWR10202WaitFreqByClassSMSignature()
  {
    // the service hash and module binds precede dbid and instance#
    DbidQuerySignature wrwfQSig = new DbidQuerySignature(getWR10202WaitFreqByClassSMCommand(),
        _DBID_PARAM + 2, _INSTANCE_NUM_PARAM + 2,
        new short[] {9, 33, 0, 0, 12, 12},
        new short[] {68, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 33, 9, 17, 33, 33, 33},
        new String[] {"sample_time", "wait event", "session id", "session serial#",
                      "client", "sql_id", "service", "module", "action",           
                      "p1", "p2", "p3", "current_obj#", "current_file#", "user_id",
                      "program", "samples", "wait_time", "sql_opcode", "objectId", "subprogramId"});
    return wrwfQSig;
  }

  public static String getWRSystemMetricsCommand()
  {
    // Returns every stored metric summary for one instance in the inclusive snapshot range, one
    // row per metric and interval, sorted by end_time so the metrics read as a time series.
    return new StringBuffer("SELECT end_time, metric_name, average ")
           .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_sysmetric_summary ":"FROM dba_hist_sysmetric_summary ")
           .append("WHERE dbid = ? AND instance_number = ? ")
           .append("AND snap_id BETWEEN ? AND ? ")
           .append("ORDER BY end_time")
           .toString();
  }

  public static QuerySignature getWRSystemMetricsSignature()
  {
    // Binds dbid and instance at 1 and 2; the three columns come back as time, metric_name and
    // value.
    return new DbidQuerySignature(getWRSystemMetricsCommand(),
       _DBID_PARAM, _INSTANCE_NUM_PARAM,
       //table, instance# dbid, snapshot IDs
       new short[] {0, 0, 12, 12},
       new short[] {68, 33, 17},
       new String[] {"time","metric_name","value"});
  }


  /* Time selector signatures: per snapshot User I/O wait time,
   * DB time and CPU time.
   */

  public static QuerySignature getTimeSelectorSignature(String versionedCommand)
  {
    // Wraps a version-specific time selector text with the standard positions, dbid 1, instance 2
    // and snapshots from 3; getSupportedQueries uses it for the Statspack selectors built by
    // getSPTimeSelectorCommand.
    return new DbidQuerySignature (versionedCommand,
        _DBID_PARAM, _INSTANCE_NUM_PARAM, _SNAP_ID_START_PARAM,
        // table, instance#, dbid, snap_id range
        new short[] {0, 0, 12, 12},
        new short[] {12, 17, 17, 17},
        new String[] {"snap_id", "User I/O", "DB Time", "CPU Time"});
  }

  public static QuerySignature getWRTimeSelectorSignature()
  {
    // WR selector signature; the cursor sits at 53 because the block uses the dbid-and-snapshot
    // declarations.
    DbidQuerySignature wrtsQSig = new DbidQuerySignature(getWRTimeSelectorCommand("wait_class"),
        _DBID_PARAM, _INSTANCE_NUM_PARAM, _SNAP_ID_START_PARAM,
        // table, instance#, dbid, snap_id range
        new short[] {0, 0, 12, 12},
        new short[] {12, 17, 17, 17},
        new String[] {"snap_id", "User I/O", "DB Time", "CPU Time"});
    wrtsQSig.setCursorParamPos(_CURSOR_PARAM);
    return wrtsQSig;
  }

  /**
   * Get the SQL statement for the single instance time selector: per snapshot
   * User I/O wait time joined with DB time and DB CPU from the time model,
   * wrapped in a PL/SQL block that binds the dbid, instance number and
   * snapshot list (v_0 .. v_49).
   *
   * @return - String - the command for the WR instance time selector.
   */

  public static String getWRTimeSelectorCommand(String waitClass)
  {
    // Two aggregates over the listed snapshots are joined on snap_id, dbid and instance: io_time
    // sums User I/O wait microseconds into seconds, and db_cpu pivots 'DB time' and 'DB CPU' from
    // microseconds into seconds. Because the join is inner, a snapshot appears only when both
    // sides have rows for it, so a snapshot without User I/O wait rows is left out. waitClass is
    // the column compared with 'User I/O'.
    return _wrapStatementsInPLSQL(_DBID_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT io_time.snap_id, io_time.seconds, db_cpu.db_seconds, db_cpu.cpu_seconds ")
             .append("FROM (SELECT snap_id, dbid, instance_number, ")
             .append("SUM(time_waited_micro)/1000000 seconds ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_system_event ":"FROM dba_hist_system_event ")
             .append("WHERE dbid = v_dbid ")
             .append("AND instance_number = v_instance_number ")
             .append("AND snap_id IN ")
             .append("(v_0,v_1,v_2,v_3,v_4,v_5,v_6,v_7,v_8,v_9,")
             .append("v_10,v_11,v_12,v_13,v_14,v_15,v_16,v_17,v_18,v_19,")
             .append("v_20,v_21,v_22,v_23,v_24,v_25,v_26,v_27,v_28,v_29,")
             .append("v_30,v_31,v_32,v_33,v_34,v_35,v_36,v_37,v_38,v_39,")
             .append("v_40,v_41,v_42,v_43,v_44,v_45,v_46,v_47,v_48,v_49) ")
             .append("AND ").append(waitClass).append(" = 'User I/O' ")
             .append("GROUP BY snap_id, dbid, instance_number) io_time, ")
             .append("(SELECT snap_id, dbid, instance_number, ")
             .append("sum(decode(stat_name, 'DB time', value/1000000, 0)) db_seconds, ")
             .append("sum(decode(stat_name, 'DB CPU', value/1000000, 0)) cpu_seconds ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_sys_time_model ":"FROM dba_hist_sys_time_model ")
             .append("WHERE dbid = v_dbid ")
             .append("AND instance_number = v_instance_number ")
             .append("AND stat_name IN ('DB time' , 'DB CPU') ")
             .append("AND snap_id IN ")
             .append("(v_0,v_1,v_2,v_3,v_4,v_5,v_6,v_7,v_8,v_9,")
             .append("v_10,v_11,v_12,v_13,v_14,v_15,v_16,v_17,v_18,v_19,")
             .append("v_20,v_21,v_22,v_23,v_24,v_25,v_26,v_27,v_28,v_29,")
             .append("v_30,v_31,v_32,v_33,v_34,v_35,v_36,v_37,v_38,v_39,")
             .append("v_40,v_41,v_42,v_43,v_44,v_45,v_46,v_47,v_48,v_49) ")
             .append("GROUP BY snap_id, dbid, instance_number) db_cpu ")
             .append("WHERE io_time.snap_id = db_cpu.snap_id ")
             .append("AND io_time.dbid = db_cpu.dbid ")
             .append("AND io_time.instance_number = db_cpu.instance_number ")
             .append("ORDER BY io_time.snap_id; ")
             .toString());
  }

  public static QuerySignature getWRDBTimeSelectorSignature()
  {
    // DB-wide selector signature with the same positions as the single-instance one, since both
    // blocks declare the same variables.
    DbidQuerySignature wrtsQSig = new DbidQuerySignature(getWRDBTimeSelectorCommand("wait_class"),
        _DBID_PARAM, _INSTANCE_NUM_PARAM, _SNAP_ID_START_PARAM,
        // table, instance#, dbid, snap_id range
        new short[] {0, 0, 12, 12},
        new short[] {12, 17, 17, 17},
        new String[] {"snap_id", "User I/O", "DB Time", "CPU Time"});
    wrtsQSig.setCursorParamPos(_CURSOR_PARAM);
    return wrtsQSig;
  }

  /**
   * Get the SQL statement for a 10g DB wide time selector which is a slightly
   * modified form of the one used in the 10g & later single instance WR.
   *
   * @return - String - the command for the 10g WR DB wide time selector.
   *
   * Here are the statements which wrapStatementsInPLSQL() tries to
   * emulate using a set of smaller bits that can be assembled in different ways
   *
   * DECLARE
   * v_dbid NUMBER := ?; v_instance_number NUMBER := ?;
   * v_0 NUMBER := ?; .... v_49 NUMBER := ?;
   * BEGIN
   * OPEN ? FOR SELECT io_time.snap_id, io_time.seconds, db.seconds, cpu.seconds
   * FROM (SELECT snap_id, dbid, instance_number, SUM(time_waited_micro)/1000000 seconds
   * FROM cdb_hist_system_event
   * WHERE dbid = v_dbid
   * AND snap_id >= v_0 AND snap_id <= v_49
   * AND wait_class = 'User I/O'
   * GROUP BY snap_id, dbid, instance_number) io_time,
   * (SELECT snap_id, dbid, instance_number, value/1000000 seconds
   * FROM cdb_hist_sys_time_model
   * WHERE stat_name = 'DB time'
   * AND snap_id >= v_0 AND snap_id <= v_49) db,
   * (SELECT snap_id, dbid, instance_number, value/1000000 seconds
   * FROM cdb_hist_sys_time_model
   * WHERE stat_name = 'DB CPU'
   * AND snap_id >= v_0 AND snap_id <= v_49) cpu
   * WHERE io_time.snap_id = db.snap_id
   * AND io_time.dbid = db.dbid
   * AND io_time.instance_number = db.instance_number
   * AND db.snap_id = cpu.snap_id
   * AND db.dbid = cpu.dbid
   * AND db.instance_number = cpu.instance_number
   * ORDER BY io_time.snap_id; END;
   */

  public static String getWRDBTimeSelectorCommand(String waitClass)
  {
    // DB-wide selector: io_time filters dbid and the v_0 to v_49 range but not instance, and
    // groups by instance, so each result row is one snapshot of one instance. The db and cpu
    // subqueries filter only by stat name and range and are narrowed by the join. Several
    // instances therefore give several rows per snap_id, ordered by snap_id.
    return _wrapStatementsInPLSQL(_DBID_SNAPLIST_DECLARATIONS,
             new StringBuffer("OPEN ? FOR ")
             .append("SELECT io_time.snap_id, io_time.seconds, db.seconds, cpu.seconds ")
             .append("FROM (SELECT snap_id, dbid, instance_number, ")
             .append("SUM(time_waited_micro)/1000000 seconds ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_system_event ":"FROM dba_hist_system_event ")
             .append("WHERE dbid = v_dbid ")
             .append("AND snap_id >= v_0 AND snap_id <= v_49 ")
             .append("AND ").append(waitClass).append(" = 'User I/O' ")
             .append("GROUP BY snap_id, dbid,instance_number) io_time, ")
             .append("(SELECT snap_id, dbid, instance_number, ")
             .append("value/1000000 seconds ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_sys_time_model ":"FROM dba_hist_sys_time_model ")
             .append("WHERE stat_name = 'DB time' ")
             .append("AND snap_id >= v_0 AND snap_id <= v_49 ")
             .append(") db, ")
             .append("(SELECT snap_id, dbid, instance_number, ")
             .append("value/1000000 seconds ")
             .append(SnapshotSQLList.isGTE12201() ?"FROM cdb_hist_sys_time_model ":"FROM dba_hist_sys_time_model ")
             .append("WHERE stat_name = 'DB CPU' ")
             .append("AND snap_id >= v_0 AND snap_id <= v_49 ")
             .append(") cpu ")
             .append("WHERE io_time.snap_id = db.snap_id ")
             .append("AND io_time.dbid = db.dbid ")
             .append("AND io_time.instance_number = db.instance_number ")
             .append("AND db.snap_id = cpu.snap_id ")
             .append("AND db.dbid = cpu.dbid ")
             .append("AND db.instance_number = cpu.instance_number ")
             .append("ORDER BY io_time.snap_id; ")
             .toString());
  }

  // Statspack time selector: CPU time with user and non-user I/O wait time per snapshot
  public static String getSPTimeSelectorCommand(String secondsWaited)
  {
    // Statspack selector: the inner query marks each non-idle event USER or NON_USER through
    // DECODE, any event not listed becoming NON_USER, and converts its wait with secondsWaited; b
    // sums the two labels per snapshot and c reads 'CPU used when call started' divided by 100.
    // Columns return as snap_id, cpu, nonuserio, userio. Only dbid and instance are bound;
    // snapshots come through $$snapshots and both tables through $$schema.
    return new StringBuffer("SELECT b.snap_id, c.cpu, b.nonuserio, b.userio ")
    .append("FROM (SELECT a.snap_id, ")
    .append("SUM(DECODE(a.iocol, 'USER', a.waitedtime, 0)) userio, ")
    .append("SUM(DECODE(a.iocol, 'NON_USER', a.waitedtime, 0)) nonuserio, ")
    .append("a.dbid, a.instance_number ")
    .append("FROM (SELECT ")
    .append(secondsWaited).append(" waitedtime, ")
    .append("snap_id, dbid, instance_number, ")
    .append("DECODE(event, ")
    .append("'BFILE read', 'USER', ")
    .append("'buffer read retry', 'USER', ")
    .append("'db file parallel read', 'USER', ")
    .append("'db file scattered read', 'USER', ")
    .append("'db file sequential read', 'USER', ")
    .append("'db file single write', 'USER', ")
    .append("'direct path read', 'USER', ")
    .append("'direct path read (lob)', 'USER', ")
    .append("'direct path write', 'USER', ")
    .append("'direct path write (lob)', 'USER', 'NON_USER') iocol ")
    .append("FROM ")
    .append("$$schema")
    .append("stats$system_event ")
    .append("WHERE event NOT IN ( ")
    .append("'PL/SQL lock timer', ")
    .append("'PX Deq Credit: need buffer', ")
    .append("'PX Deq: Execute Reply', ")
    .append("'PX Deq: Execution Msg', ")
    .append("'PX Deq: Index Merge Close', ")
    .append("'PX Deq: Index Merge Reply', ")
    .append("'PX Deq: Join ACK', ")
    .append("'PX Deq: Msg Fragment', ")
    .append("'PX Deq: Par Recov Change Vector', ")
    .append("'PX Deq: Par Recov Execute', ")
    .append("'PX Deq: Par Recov Reply', ")
    .append("'PX Deq: Parse Reply', ")
    .append("'PX Deq: Table Q Normal', ")
    .append("'PX Deq: Table Q Sample', ")
    .append("'PX Deq: Txn Recovery Reply', ")
    .append("'PX Deq: Txn Recovery Start', ")
    .append("'PX Deque wait', ")
    .append("'PX Idle Wait', ")
    .append("'SQL*Net message from client', ")
    .append("'SQL*Net message from dblink', ")
    .append("'STREAMS apply coord waiting for slave message', ")
    .append("'STREAMS apply slave waiting for coord message', ")
    .append("'STREAMS capture process filter callback wait for ruleset', ")
    .append("'STREAMS fetch slave waiting for txns', ")
    .append("'dispatcher timer', ")
    .append("'gcs remote message', ")
    .append("'ges reconfiguration to start', ")
    .append("'ges remote message', ")
    .append("'jobq slave wait', ")
    .append("'parallel recovery coordinator waits for cleanup of slaves', ")
    .append("'pipe get', ")
    .append("'pmon timer', ")
    .append("'rdbms ipc message', ")
    .append("'single-task message', ")
    .append("'smon timer', ")
    .append("'virtual circuit status', ")
    .append("'wait for activate message', ")
    .append("'wait for transaction', ")
    .append("'wait for unread message on broadcast channel', ")
    .append("'wait for unread message on multiple broadcast channels', ")
    .append("'wakeup event for builder', ")
    .append("'wakeup event for preparer', ")
    .append("'wakeup event for reader', ")
    .append("'wakeup time manager') ")
    .append("AND dbid = ? AND instance_number = ? ")
    .append("AND snap_id IN (").append("$$snapshots").append(")) a ")
    .append("GROUP BY a.snap_id, a.dbid, a.instance_number) b, ")
    .append("(SELECT snap_id, value/100 cpu, ")
    .append("dbid, instance_number ")
    .append("FROM ")
    .append("$$schema")
    .append("stats$sysstat ")
    .append("WHERE name = 'CPU used when call started') c ")
    .append("WHERE b.snap_id = c.snap_id ")
    .append("AND b.dbid = c.dbid ")
    .append("AND b.instance_number = c.instance_number")
    .toString();
  }

  /*
   * Used to record the 9i specific versions of the preparedClosable statements.
   */
  private static Map s_SPQueries = null;

  /*
   * Used to record the 817 specific versions of the preparedClosable statements.
   */
  private static Map s_SP817Queries = null;

  /*
   * Used to record the 10.1 specific versions of the preparedClosable statements.
   */
  private static Map s_WRQueries = null;

  /*
   * Used to record the 10.2 versions before 10.2.0.2 of the preparedClosable statements.
   */
  private static Map s_WR10gR2Queries = null;

  /*
   * Used to record the 10.2.0.2 version specific versions, of the preparedClosable statements.
   */
  private static Map s_WR10202Queries = null;

  /*
   * Used to record the 12 and later versions of the preparedClosable statements.
   */
  private static Map s_12Queries = null;

  /*
   * Used to record 10.1 service oriented variants.
   */
  private static Map s_WRServiceQueries = null;

  /*
   * Used to record 10.2 service oriented variants before 10.2.0.2.
   */
  private static Map s_WR10gR2ServiceQueries = null;

  /*
   * Used to record 10.2.0.2 service oriented variants.
   */
  private static Map s_WR10202ServiceQueries = null;

  /*
   * Used to record 12 and later service oriented variants.
   */
  private static Map s_12ServiceQueries = null;

  /*
   * Used to record 10.1 SQL monitor oriented variants.
   */
  private static Map s_WRSMQueries = null;

  /*
   * Used to record 10.2 SQL monitor oriented variants before 10.2.0.2.
   */
  private static Map s_WR10gR2SMQueries = null;

  /*
   * Used to record 10.2.0.2 SQL monitor oriented variants.
   */
  private static Map s_WR10202SMQueries = null;

  /*
   * Used to record 12 and later SQL monitor oriented variants.
   */
  private static Map s_12SMQueries = null;

  /**
   * Delegates with a null context, which selects the base map in each WR band.
   */
  public static Map getSupportedQueries(String version)
  {
    return getSupportedQueries(version, null);
  }

  public static QuerySignature getSignature(String metric, String version, OraActScaleCtx ctx)
  {
    if (VersionUtil.compareVersion(version, "10.2") < 0) { //10gr1
      if ("OraWait.active_session_history(rollup)".equals(metric)) {
        return getWRWaitFreqByClassSignature(ctx);
      } else if ("OraWait.active_session_history_overview(rollup)".equals(metric)) {
        return getWRWaitFreqByClassOverviewSignature(ctx);
      } else {
        return null;
      }
    } else if (VersionUtil.compareVersion(version, "12") < 0) {
      if ("OraWait.active_session_history(rollup)".equals(metric)) {
        return getWR10202WaitFreqByClassSignature(ctx);
      } else if ("OraWait.active_session_history_overview(rollup)".equals(metric)) {
        return getWR10202WaitFreqByClassOverviewSignature(ctx);
      } else {
        return null;
      }
    } else { //12
      if ("OraWait.active_session_history(rollup)".equals(metric)) {
        return get12WaitFreqByClassSignature(ctx);
      } else if ("OraWait.active_session_history_overview(rollup)".equals(metric)) {
        return get12WaitFreqByClassOverviewSignature(ctx);
      } else {
        return null;
      }
    }
  }

  public static Map getSupportedQueries(String version, OraActCtx ctx)
  {
    Map queries; 
    
    // The two Statspack bands ignore ctx and build one map each.
    if (VersionUtil.compareVersion(version, "9.0.0") < 0)
    {
      if (s_SP817Queries == null)
      {
        s_SP817Queries = new HashMap();
        s_SP817Queries.put("OraInstance.system_statistics", getSPSysstatSignature());
        s_SP817Queries.put("OraWait.system_event", getSP817WaitEventsSignature());
        // The 8.1.7 selector converts time_waited by /100, while the 9i one below converts
        // time_waited_micro by /1000000.
        s_SP817Queries.put("OraInstance.time_selector", getTimeSelectorSignature(getSPTimeSelectorCommand("time_waited/100")));
      }
      queries = s_SP817Queries; 
    }
    else if (VersionUtil.compareVersion(version, "10.1.0") <0)
    {
      if (s_SPQueries == null)
      {
        s_SPQueries = new HashMap();
        s_SPQueries.put("OraInstance.system_statistics", getSPSysstatSignature());
        s_SPQueries.put("OraWait.system_event", getSPWaitEventsSignature());
        s_SPQueries.put("OraInstance.time_selector", getTimeSelectorSignature(getSPTimeSelectorCommand("time_waited_micro/1000000")));
      }
      queries = s_SPQueries;
    }
    else 
    {
      // Each WR band builds its base, service and SQL monitor maps together inside one null check
      // on the base map, so the service and monitor maps exist exactly when the base map does.
      if ((VersionUtil.compareVersion(version, "10.2") < 0)) //10gr1
      {
        if (s_WRQueries == null)
        {
          s_WRQueries = new HashMap();
          s_WRQueries.put("OraInstance.system_statistics", getWRSysstatSignature());
          s_WRQueries.put("OraInstance.system_metrics", getWRSystemMetricsSignature());
          s_WRQueries.put("OraInstance.time_selector", getWRTimeSelectorSignature());
          s_WRQueries.put("OraInstance.dbtime_selector", getWRDBTimeSelectorSignature());
          s_WRQueries.put("OraWait.system_event", getWRWaitEventsByClassSignature());
          s_WRQueries.put("OraInstance.throughput_statistics", getWRThroughputStatisticsSignature());
          s_WRQueries.put("OraInstance.dbthroughput_statistics", getWRDBThroughputStatisticsSignature());
          s_WRQueries.put("OraInstance.dbinstthroughput_statistics", getWRDBInstThroughputStatisticsSignature());
          s_WRQueries.put("OraWait.class_event", getWRWaitClassSummarySignature());
          s_WRQueries.put("OraWait.dbclass_event", getWRDBWaitClassSummarySignature());
          s_WRQueries.put("OraWait.dbinstclass_event", getWRDBInstWaitClassSummarySignature());
          s_WRQueries.put("OraWait.active_session_history(rollup)", getWRWaitFreqByClassSignature());
          s_WRQueries.put("OraWait.active_session_history_overview(rollup)", getWRWaitFreqByClassOverviewSignature());

          // The service map holds five metrics; a lookup for any other metric in it returns null.
          s_WRServiceQueries = new HashMap();
          s_WRServiceQueries.put("OraWait.system_event", getWRWaitEventsByClassServiceSignature());
          s_WRServiceQueries.put("OraInstance.throughput_statistics", getWRThroughputStatisticsServiceSignature());
          s_WRServiceQueries.put("OraWait.class_event", getWRWaitClassSummaryServiceSignature());
          s_WRServiceQueries.put("OraWait.active_session_history(rollup)", getWRWaitFreqByClassServiceSignature());
          s_WRServiceQueries.put("OraWait.active_session_history_overview(rollup)",getWRWaitFreqByClassOverviewServiceSignature());

          // The SQL monitor map holds only the ASH rollup metric.
          s_WRSMQueries = new HashMap();
          s_WRSMQueries.put("OraWait.active_session_history(rollup)", getWRWaitFreqByClassSMSignature());
        }

        // The monitor test runs before the service test, so a context that is an instance of both
        // kinds gets the monitor map; a null or other context gets the base map.
        if (ctx instanceof OraActSMCtx)
        {
          queries = s_WRSMQueries;
        }
        else if (ctx instanceof OraActSrvCtx)
        {
          queries = s_WRServiceQueries;
        }
        else
        {
          queries = s_WRQueries;
        }
      }
      else if (VersionUtil.compareVersion(version, "10.2.0.2") < 0) //10gr2
      {
        if (s_WR10gR2Queries == null)
        {
          s_WR10gR2Queries = new HashMap();
          s_WR10gR2Queries.put("OraInstance.system_statistics", getWRSysstatSignature());
          s_WR10gR2Queries.put("OraInstance.system_metrics", getWRSystemMetricsSignature());
          s_WR10gR2Queries.put("OraInstance.time_selector", getWRTimeSelectorSignature());
          s_WR10gR2Queries.put("OraInstance.dbtime_selector", getWRDBTimeSelectorSignature());
          // In this band the base map uses service signatures for system_event,
          // throughput_statistics, class_event, the ASH rollup and the overview, so those entries
          // put a service hash in bind 1 even when no service context is given.
          s_WR10gR2Queries.put("OraWait.system_event", getWRWaitEventsByClassServiceSignature());
          s_WR10gR2Queries.put("OraInstance.throughput_statistics", getWRThroughputStatisticsServiceSignature());
          s_WR10gR2Queries.put("OraInstance.dbthroughput_statistics", getWRDBThroughputStatisticsSignature());
          s_WR10gR2Queries.put("OraInstance.dbinstthroughput_statistics", getWRDBInstThroughputStatisticsSignature());
          s_WR10gR2Queries.put("OraWait.class_event", getWRWaitClassSummaryServiceSignature());
          s_WR10gR2Queries.put("OraWait.dbclass_event", getWRDBWaitClassSummarySignature());
          s_WR10gR2Queries.put("OraWait.dbinstclass_event", getWRDBInstWaitClassSummarySignature());
          s_WR10gR2Queries.put("OraWait.active_session_history(rollup)", getWRWaitFreqByClassServiceSignature());
          s_WR10gR2Queries.put("OraWait.active_session_history_overview(rollup)", getWR10gR2WaitFreqByClassOverviewServiceSignature());

          s_WR10gR2ServiceQueries = new HashMap();
          s_WR10gR2ServiceQueries.put("OraWait.system_event", getWRWaitEventsByClassServiceSignature());
          s_WR10gR2ServiceQueries.put("OraInstance.throughput_statistics", getWRThroughputStatisticsServiceSignature());
          s_WR10gR2ServiceQueries.put("OraWait.class_event", getWRWaitClassSummaryServiceSignature());
          s_WR10gR2ServiceQueries.put("OraWait.active_session_history(rollup)", getWRWaitFreqByClassServiceSignature());
          s_WR10gR2ServiceQueries.put("OraWait.active_session_history_overview(rollup)",getWR10gR2WaitFreqByClassOverviewServiceSignature());

          s_WR10gR2SMQueries = new HashMap();
          s_WR10gR2SMQueries.put("OraWait.active_session_history(rollup)", getWRWaitFreqByClassSMSignature());
        }

        if (ctx instanceof OraActSMCtx)
        {
          queries = s_WR10gR2SMQueries;
        }
        else if (ctx instanceof OraActSrvCtx)
        {
          queries = s_WR10gR2ServiceQueries;
        }
        else
        {
          queries = s_WR10gR2Queries;
        }
      }
      else if(VersionUtil.compareVersion(version, "12")<0 ) // <12
          {
        if (s_WR10202Queries == null)
        {
          s_WR10202Queries = new HashMap();
          s_WR10202Queries.put("OraInstance.system_statistics", getWRSysstatSignature());
          s_WR10202Queries.put("OraInstance.system_metrics", getWRSystemMetricsSignature());
          s_WR10202Queries.put("OraInstance.time_selector", getWRTimeSelectorSignature());
          s_WR10202Queries.put("OraInstance.dbtime_selector", getWRDBTimeSelectorSignature());
          s_WR10202Queries.put("OraWait.system_event", getWRWaitEventsByClassSignature());
          s_WR10202Queries.put("OraInstance.throughput_statistics", getWRThroughputStatisticsSignature());
          s_WR10202Queries.put("OraInstance.dbthroughput_statistics", getWRDBThroughputStatisticsSignature());
          s_WR10202Queries.put("OraInstance.dbinstthroughput_statistics", getWRDBInstThroughputStatisticsSignature());
          s_WR10202Queries.put("OraWait.class_event", getWRWaitClassSummarySignature());
          s_WR10202Queries.put("OraWait.dbclass_event", getWRDBWaitClassSummarySignature());
          s_WR10202Queries.put("OraWait.dbinstclass_event", getWRDBInstWaitClassSummarySignature());
          s_WR10202Queries.put("OraWait.active_session_history(rollup)", getWR10202WaitFreqByClassSignature());
          s_WR10202Queries.put("OraWait.active_session_history_overview(rollup)", getWR10202WaitFreqByClassOverviewSignature());

          s_WR10202ServiceQueries = new HashMap();
          s_WR10202ServiceQueries.put("OraWait.system_event", getWRWaitEventsByClassServiceSignature());
          s_WR10202ServiceQueries.put("OraInstance.throughput_statistics", getWRThroughputStatisticsServiceSignature());
          s_WR10202ServiceQueries.put("OraWait.class_event", getWRWaitClassSummaryServiceSignature());
          s_WR10202ServiceQueries.put("OraWait.active_session_history(rollup)", getWR10202WaitFreqByClassServiceSignature());
          s_WR10202ServiceQueries.put("OraWait.active_session_history_overview(rollup)",getWR10202WaitFreqByClassOverviewServiceSignature());

          s_WR10202SMQueries = new HashMap();
          s_WR10202SMQueries.put("OraWait.active_session_history(rollup)", getWR10202WaitFreqByClassSMSignature());
        }

        if (ctx instanceof OraActSMCtx)
        {
          queries = s_WR10202SMQueries;
        }
        else if (ctx instanceof OraActSrvCtx)
        {
          queries = s_WR10202ServiceQueries;
        }
        else
        {
          queries = s_WR10202Queries;
        }
      }
      else { //12 and later
        // 12 and later: the ASH entries use the 12c builders, which add con_dbid; the other
        // metrics reuse the WR builders.
        if (s_12Queries == null)
        {
          s_12Queries = new HashMap();
          s_12Queries.put("OraInstance.system_statistics", getWRSysstatSignature());
          s_12Queries.put("OraInstance.system_metrics", getWRSystemMetricsSignature());
          s_12Queries.put("OraInstance.time_selector", getWRTimeSelectorSignature());
          s_12Queries.put("OraInstance.dbtime_selector", getWRDBTimeSelectorSignature());
          s_12Queries.put("OraWait.system_event", getWRWaitEventsByClassSignature());
          s_12Queries.put("OraInstance.throughput_statistics", getWRThroughputStatisticsSignature());
          s_12Queries.put("OraInstance.dbthroughput_statistics", getWRDBThroughputStatisticsSignature());
          s_12Queries.put("OraInstance.dbinstthroughput_statistics", getWRDBInstThroughputStatisticsSignature());
          s_12Queries.put("OraWait.class_event", getWRWaitClassSummarySignature());
          s_12Queries.put("OraWait.dbclass_event", getWRDBWaitClassSummarySignature());
          s_12Queries.put("OraWait.dbinstclass_event", getWRDBInstWaitClassSummarySignature());
          s_12Queries.put("OraWait.active_session_history(rollup)", get12WaitFreqByClassSignature());
          s_12Queries.put("OraWait.active_session_history_overview(rollup)",get12WaitFreqByClassOverviewSignature());

          s_12ServiceQueries = new HashMap();
          s_12ServiceQueries.put("OraWait.system_event", getWRWaitEventsByClassServiceSignature());
          s_12ServiceQueries.put("OraInstance.throughput_statistics", getWRThroughputStatisticsServiceSignature());
          s_12ServiceQueries.put("OraWait.class_event", getWRWaitClassSummaryServiceSignature());
          s_12ServiceQueries.put("OraWait.active_session_history(rollup)",get12WaitFreqByClassServiceSignature());
          s_12ServiceQueries.put("OraWait.active_session_history_overview(rollup)",get12WaitFreqByClassOverviewServiceSignature());

          s_12SMQueries = new HashMap();
          s_12SMQueries.put("OraWait.active_session_history(rollup)", get12WaitFreqByClassSMSignature());
        }

        if (ctx instanceof OraActSMCtx)
        {
          queries = s_12SMQueries;
        }
        else if (ctx instanceof OraActSrvCtx)
        {
          queries = s_12ServiceQueries;
        }
        else
        {
          queries = s_12Queries;
        }
      }
    }
    return queries;
  }

  /**
   * Private so no instance can be created.
   */
  private SnapshotSQLList()
  {
  }

  /**
   * Produces 'DECLARE ' + declarations + 'BEGIN ' + statements + 'END;'. Each declaration and
   * statement ends with '; ', so 'v_dbid NUMBER := ?; ' and 'OPEN ? FOR ...; ' give 'DECLARE
   * v_dbid NUMBER := ?; BEGIN OPEN ? FOR ...; END;'. With null declarations the block starts at
   * BEGIN. Bind positions follow text order: declarations first, then the cursor.
   */
  private static String _wrapStatementsInPLSQL(String declarations, String statements)
  {
    StringBuffer block =  (declarations == null ? new StringBuffer() :
                            new StringBuffer("DECLARE ").append(declarations));
    block.append("BEGIN ").append(statements).append("END;");
    return block.toString();
  }

  private static boolean isGTE12201() {
	  // Takes no argument, so the answer depends only on what TargetUtils reports at the moment of
	  // the call; builders ask each time they run, while the 11g average field and the cached maps
	  // keep the answer given when they were created. Both the version test and the target-kind
	  // test must hold for the cdb_ views to be used.
	  return TargetUtils.isVersionEqualOrHigher("12.2.0.1")&& TargetUtils.isPDBorCDBROOTorADB();
  }
  
  /* These are used to hold the data common to all of the prepared
   * statements for tables in the WR
   */

  private static String _SERVICE_CONTEXT = "service_hash = ? AND ";

  /**
   * Declared first in the service blocks, so the service hash is bind 1 and every later position
   * shifts by one.
   */
  private static String _SERVICE_DECLARATION =
      "v_service_name_hash NUMBER := ?; ";

  /**
   * Holds the instance chosen by the per-instance DB variants; declared before v_dbid, which gives
   * the one-position shift their signatures add.
   */
  private static String _RACINST_DECLARATION =
      "ctx_instance_number NUMBER := ?; ";

  /**
   * Declares v_dbid and v_instance_number in that order, which is what puts _DBID_PARAM at 1 and
   * _INSTANCE_NUM_PARAM at 2 in blocks that begin with them.
   */
  private static String _DBID_DECLARATIONS =
      new StringBuffer("v_dbid NUMBER := ?; ")
      .append("v_instance_number NUMBER := ?; ")
      .toString();

  /**
   * Declared VARCHAR2(32) between the dbid pair and the snapshot list, so it takes the bind right
   * before v_0; a value longer than the declared size fails the assignment when the block runs.
   */
  private static String _WAITCLASS_DECLARATION =
      "v_wait_class VARCHAR2(32) := ?; ";

  /**
   * Exactly fifty variables v_0 to v_49, each named in the queries, so changing the count means
   * editing every IN list and _CURSOR_PARAM. Unused slots still need a bound value, because every
   * placeholder in the block must be bound before it executes.
   */
  private static String _SNAPLIST_DECLARATIONS =
      new StringBuffer("v_0 NUMBER := ?; ")
      .append("v_1 NUMBER := ?; ")
      .append("v_2 NUMBER := ?; ")
      .append("v_3 NUMBER := ?; ")
      .append("v_4 NUMBER := ?; ")
      .append("v_5 NUMBER := ?; ")
      .append("v_6 NUMBER := ?; ")
      .append("v_7 NUMBER := ?; ")
      .append("v_8 NUMBER := ?; ")
      .append("v_9 NUMBER := ?; ")
      .append("v_10 NUMBER := ?; ")
      .append("v_11 NUMBER := ?; ")
      .append("v_12 NUMBER := ?; ")
      .append("v_13 NUMBER := ?; ")
      .append("v_14 NUMBER := ?; ")
      .append("v_15 NUMBER := ?; ")
      .append("v_16 NUMBER := ?; ")
      .append("v_17 NUMBER := ?; ")
      .append("v_18 NUMBER := ?; ")
      .append("v_19 NUMBER := ?; ")
      .append("v_20 NUMBER := ?; ")
      .append("v_21 NUMBER := ?; ")
      .append("v_22 NUMBER := ?; ")
      .append("v_23 NUMBER := ?; ")
      .append("v_24 NUMBER := ?; ")
      .append("v_25 NUMBER := ?; ")
      .append("v_26 NUMBER := ?; ")
      .append("v_27 NUMBER := ?; ")
      .append("v_28 NUMBER := ?; ")
      .append("v_29 NUMBER := ?; ")
      .append("v_30 NUMBER := ?; ")
      .append("v_31 NUMBER := ?; ")
      .append("v_32 NUMBER := ?; ")
      .append("v_33 NUMBER := ?; ")
      .append("v_34 NUMBER := ?; ")
      .append("v_35 NUMBER := ?; ")
      .append("v_36 NUMBER := ?; ")
      .append("v_37 NUMBER := ?; ")
      .append("v_38 NUMBER := ?; ")
      .append("v_39 NUMBER := ?; ")
      .append("v_40 NUMBER := ?; ")
      .append("v_41 NUMBER := ?; ")
      .append("v_42 NUMBER := ?; ")
      .append("v_43 NUMBER := ?; ")
      .append("v_44 NUMBER := ?; ")
      .append("v_45 NUMBER := ?; ")
      .append("v_46 NUMBER := ?; ")
      .append("v_47 NUMBER := ?; ")
      .append("v_48 NUMBER := ?; ")
      .append("v_49 NUMBER := ?; ")
      .toString();

  /**
   * These composites are built at class load from the pieces above; static initializers run in
   * textual order, so they must stay below the pieces they read, or they would read null.
   */
  private final static String _SERVICE_DBID_SNAPLIST_DECLARATIONS =
      new StringBuffer(SnapshotSQLList._SERVICE_DECLARATION)
      .append(SnapshotSQLList._DBID_DECLARATIONS)
      .append(SnapshotSQLList._SNAPLIST_DECLARATIONS)
      .toString();
  /**
   * The order service, dbid pair, wait class, snapshots gives service 1, dbid 2, instance 3, wait
   * class 4 and v_0 at 5.
   */
  private final static String _SERVICE_DBID_WAITCLASS_SNAPLIST_DECLARATIONS =
      new StringBuffer(SnapshotSQLList._SERVICE_DECLARATION)
      .append(SnapshotSQLList._DBID_DECLARATIONS)
      .append(SnapshotSQLList._WAITCLASS_DECLARATION)
      .append(SnapshotSQLList._SNAPLIST_DECLARATIONS)
      .toString();

  /**
   * Base layout: dbid 1, instance 2, v_0 to v_49 at 3 to 52, which the single-instance signatures
   * and _CURSOR_PARAM assume.
   */
  private final static String _DBID_SNAPLIST_DECLARATIONS =
      new StringBuffer(SnapshotSQLList._DBID_DECLARATIONS)
      .append(SnapshotSQLList._SNAPLIST_DECLARATIONS)
      .toString();
  /**
   * The wait class at 3 shifts v_0 to 4, matched by _SNAP_ID_START_PARAM + 1 in
   * getWRWaitEventsByClassSignature.
   */
  private final static String _DBID_WAITCLASS_SNAPLIST_DECLARATIONS =
      new StringBuffer(SnapshotSQLList._DBID_DECLARATIONS)
      .append(SnapshotSQLList._WAITCLASS_DECLARATION)
      .append(SnapshotSQLList._SNAPLIST_DECLARATIONS)
      .toString();

  /**
   * ctx_instance_number first, then the base layout one position later.
   */
  private final static String _RACINST_DBID_SNAPLIST_DECLARATIONS =
      new StringBuffer(SnapshotSQLList._RACINST_DECLARATION)
      .append(SnapshotSQLList._DBID_DECLARATIONS)
      .append(SnapshotSQLList._SNAPLIST_DECLARATIONS)
      .toString();
  
  /**
   * Positions in the base layout; the offset forms add to these rather than using separate
   * constants.
   */
  private final static int _DBID_PARAM = 1;
  private final static int _INSTANCE_NUM_PARAM = 2;

  /**
   * v_0 follows the instance bind, so it is 3, and the cursor constant after it is 3 + 50 = 53.
   */
  private final static int _SNAP_ID_START_PARAM = _INSTANCE_NUM_PARAM + 1;
  // the cursor bind follows the 50 snapshot binds v_0 .. v_49
  private final static int _CURSOR_PARAM = _SNAP_ID_START_PARAM + 50;
}
