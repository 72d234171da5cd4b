/*
 * Gathers historical execution statistics for one SQL statement over a range of snapshots and
 * writes them into the SqlEntity passed in the client context. getData picks a query by database
 * version and by whether the connection has extra dictionary privileges. From version 10 up, it
 * sums per-snapshot delta columns of dba_hist_sqlstat into one aggregate row, optionally limited
 * to one plan hash value. Below 10, it first lets getPrevSnapId move the begin snapshot earlier,
 * then reads one stats$sql_summary row per snapshot. setupData builds IntervalDataSeries from
 * those rows and adds up their positive values with getSum.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;

/**
 * SQL Statistics for a given period
 */
public class SqlStatistics extends DataGatherer
{
  /**
   * The logger
   */
  private static Log4jLogger  s_log = Log4jLogger.getInstance("em.db.perf.metric");

  /**
   *  Constructor
   */
  public SqlStatistics()
  {
  }

  /**
   * Fill the statistics of a SQL statement into the given SqlEntity.
   * @param clientContext     Object[]: the SqlEntity, begin snapshot id, end snapshot id,
   *                          sql_id (hash value before 10g) and optionally the plan hash value
   * @param dbId              id of database
   * @param instanceNumber    instance number we want the data for
   * @param interval          interval we want the data for
   * @return  always null; the results are set on the SqlEntity
   * @exception Exception thrown when something goes wrong in this method
   */
  @Override
  public Object getData(Object clientContext, long dbId, int instanceNumber,
                        Interval interval) throws Exception
  {
    // clientContext must be an Object[] holding the SqlEntity, an Integer begin and end snapshot,
    // a String key and an optional String plan hash value; a null or empty array returns null and
    // leaves the entity untouched.
    Object[] keys = (Object[])clientContext;
    if (keys == null || keys.length == 0)
      return null;

    // The casts and indexes assume that layout: a wrong type throws ClassCastException, and a
    // short array throws ArrayIndexOutOfBoundsException.
    SqlEntity sql = (SqlEntity)keys[0];
    int bsnap = ((Integer)keys[1]).intValue();
    int esnap = ((Integer)keys[2]).intValue();
    String sqlId = null;
    String planHashValue = null;
    String hashValue = null;

    // These flags choose the query family below; the version 12 text is used only when the
    // connection also has the extra privileges.
    boolean b12 = false;
    boolean b10i = false;
    EMConnection conn = _getConnection();
    if (conn.isVersionEqualOrHigher("12"))
      b12 = true;

    // From version 10 the key at index 3 is a sql_id, optionally paired with a plan hash value;
    // below 10 it is a hash value.
    if (conn.isVersionEqualOrHigher("10"))
    {
      sqlId = (String)keys[3];

      // planHashValue is set only on this path, so the plan hash filter can apply only from
      // version 10 up.
      if (keys.length > 4)
        planHashValue = (String)keys[4];

      b10i = true;
    }
    else
    {
      hashValue = (String)keys[3];

    //
    // When try to get the data diff between two snapshot points, this might have problem.
    // If the cursor is cleared between the first and the last, the data gather from
    // the database is not true.  We have to check the snapshot id, make sure the
    // right data gathered.
    //
      Object[] ret = getPrevSnapId(dbId, instanceNumber, hashValue, esnap);
      // getPrevSnapId returns the end snapshot itself when its query finds no row, so the begin
      // snapshot changes only when an earlier snapshot comes back; for example bsnap 100, esnap
      // 110 and a returned 95 at time T give bsnap 95 and an interval starting at T.
      int nbsnap = ((Integer)ret[0]).intValue();
      if (nbsnap < bsnap)
      {
        bsnap = nbsnap;
        Timestamp btime = (Timestamp)ret[1];
        // The interval is widened to match, so setupData later looks up timestamps for every
        // snapshot in the new range.
        interval = new Interval(btime, interval.getEndTime());
      }
    }

    ResultSet rset = null;
    PreparedStatement stmt = null;

    try {
      String cmd = "";
      //
      //  If sql_id, or plan_hash_value is specified, used it for the query.
      //
      boolean sysPriv = conn.hasAdditionalDbappsPrivs();
      // isPlanHash is true only when the value parses as a number of 0 or more; "-1" or text that
      // does not parse (the exception is swallowed) leaves it false, so the query covers all plans
      // and bind :6 is not set.
      boolean isPlanHash = false;
      try {
         if (planHashValue != null)
           isPlanHash = (Long.parseLong(planHashValue) > -1L);
      }
      catch (Exception _e) {}

      // Each aggregate query filters on one sql_id (and one plan hash value when given) and groups
      // by those keys, so it returns at most one row, summed over snap_id from begin to end
      // inclusive.
      if (b12 && sysPriv)
        cmd =
          (isPlanHash) ?
          "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), SUM(s.loaded_versions), SUM(s.version_count), MAX(s.module), MAX(s.action), MAX(u.name), SUM(s.fetches_delta),"
          + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), SUM(s.executions_delta), SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta),"
          + " SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), SUM(s.rows_processed_delta), SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), SUM(s.iowait_delta), "
          + " SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), SUM(s.javexec_time_delta), MAX(s.sql_profile)"
          + " FROM dba_hist_sqlstat s, sys.\"_BASE_USER\" u" + " WHERE dbid = :1 AND instance_number = :2 AND s.sql_id = :3 AND snap_id >= :4 AND snap_id <= :5"
          + " AND s.plan_hash_value = :6 AND s.parsing_schema_id = u.user#(+) GROUP BY  s.sql_id, s.plan_hash_value":
          "SELECT MAX(s.sharable_mem),  SUM(s.sharable_mem), SUM(s.loaded_versions), SUM(s.version_count),  MAX(s.module), MAX(s.action), MAX(u.name), SUM(s.fetches_delta), "
          + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), SUM(s.executions_delta),  SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta), "
          + " SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), SUM(s.rows_processed_delta), "
          + " SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), SUM(s.iowait_delta), "
          + " SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), "
          + " SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), SUM(s.javexec_time_delta), MAX(s.sql_profile)"
          + " FROM dba_hist_sqlstat s, sys.\"_BASE_USER\" u WHERE dbid = :1 AND instance_number = :2 AND s.sql_id = :3 AND snap_id >= :4 AND snap_id <= :5"
          + " AND s.parsing_schema_id = u.user#(+)  GROUP BY  s.sql_id";

      else if (b10i)
      {
        // The all_users variant reads username and joins on user_id; the selected columns are in
        // the same order in every aggregate query, and the reads below rely on that order.
        if (sysPriv)
          cmd =
            (isPlanHash) ?
            "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), SUM(s.loaded_versions), SUM(s.version_count), MAX(s.module), MAX(s.action), MAX(u.name), SUM(s.fetches_delta),"
            + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), SUM(s.executions_delta), SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta),"
            + " SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), SUM(s.rows_processed_delta), SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), SUM(s.iowait_delta), "
            + " SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), SUM(s.javexec_time_delta), MAX(s.sql_profile)"
            + " FROM dba_hist_sqlstat s, sys.user$ u" + " WHERE dbid = :1 AND instance_number = :2 AND s.sql_id = :3 AND snap_id >= :4 AND snap_id <= :5"
            + " AND s.plan_hash_value = :6 AND s.parsing_schema_id = u.user#(+) GROUP BY  s.sql_id, s.plan_hash_value":
            "SELECT MAX(s.sharable_mem),  SUM(s.sharable_mem), SUM(s.loaded_versions), SUM(s.version_count),  MAX(s.module), MAX(s.action), MAX(u.name), SUM(s.fetches_delta), "
            + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), SUM(s.executions_delta),  SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta), "
            + " SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), SUM(s.rows_processed_delta), "
            + " SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), SUM(s.iowait_delta), "
            + " SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), "
            + " SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), SUM(s.javexec_time_delta), MAX(s.sql_profile)"
            + " FROM dba_hist_sqlstat s, sys.user$ u WHERE dbid = :1 AND instance_number = :2 AND s.sql_id = :3 AND snap_id >= :4 AND snap_id <= :5"
            + " AND s.parsing_schema_id = u.user#(+)  GROUP BY  s.sql_id";
        else
          cmd =
            (isPlanHash) ?
            "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), SUM(s.loaded_versions), SUM(s.version_count), MAX(s.module), MAX(s.action), MAX(u.username), SUM(s.fetches_delta),"
            + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), SUM(s.executions_delta), SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta),"
            + " SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), SUM(s.rows_processed_delta), SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), SUM(s.iowait_delta), "
            + " SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), SUM(s.javexec_time_delta), MAX(s.sql_profile)"
            + " FROM dba_hist_sqlstat s, all_users  u" + " WHERE dbid = :1 AND instance_number = :2 AND s.sql_id = :3 AND snap_id >= :4 AND snap_id <= :5"
            + " AND s.plan_hash_value = :6 AND s.parsing_schema_id = u.user_id(+) GROUP BY  s.sql_id, s.plan_hash_value":
            "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), SUM(s.loaded_versions), SUM(s.version_count), MAX(s.module), MAX(s.action), MAX(u.username), SUM(s.fetches_delta),"
            + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), SUM(s.executions_delta), SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta),"
            + " SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), SUM(s.rows_processed_delta),"
            + " SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), SUM(s.iowait_delta), SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), "
            + " SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), SUM(s.javexec_time_delta), MAX(s.sql_profile)"
            + " FROM dba_hist_sqlstat s, all_users  u " + " WHERE dbid = :1 AND instance_number = :2 AND s.sql_id = :3 AND snap_id >= :4 AND snap_id <= :5"
            + " AND s.parsing_schema_id = u.user_id(+)  GROUP BY  s.sql_id";
      }
      else if (conn.isVersionEqualOrHigher("9.2"))
        cmd = "SELECT s.snap_id, s.sharable_mem, s.module,"
          + " s.loaded_versions, s.fetches, s.executions,"
          + " s.loads, s.invalidations, s.parse_calls,"
          + " s.disk_reads, s.buffer_gets, s.rows_processed,"
          + " s.version_count,"
          + " s.cpu_time, s.elapsed_time, s.child_latch"
          + " FROM perfstat.stats$sql_summary s"
          + " WHERE s.dbid = :1 AND s.instance_number = :2 AND "
          + " s.hash_value = :3 AND "
          + " s.snap_id >= :4 AND s.snap_id <= :5"
          + " ORDER BY 1";
      else if (conn.isVersionEqualOrHigher("9.0"))
        cmd = "SELECT s.snap_id, s.sharable_mem, s.module,"
          + " s.loaded_versions, -1, s.executions,"
          + " s.loads, s.invalidations, s.parse_calls,"
          + " s.disk_reads, s.buffer_gets, s.rows_processed,"
          + " s.version_count, s.cpu_time, s.elapsed_time, -1"
          + " FROM perfstat.stats$sql_summary s"
          + " WHERE s.dbid = :1 AND s.instance_number = :2 AND "
          + " s.hash_value = :3 AND "
          + " s.snap_id >= :4 AND s.snap_id <= :5"
        + " ORDER BY 1";
      else
	cmd = "SELECT s.snap_id, s.sharable_mem, s.module, "
          + " s.loaded_versions, -1, s.executions, "
          + " s.loads, s.invalidations, s.parse_calls,"
          + " s.disk_reads, s.buffer_gets, s.rows_processed,"
          + " s.version_count, -1, -1, -1"
          + " FROM perfstat.stats$sql_summary s"
          + " WHERE s.dbid = :1 AND s.instance_number = :2 AND "
          + " s.hash_value = :3 AND"
          + " s.snap_id >= :4 AND s.snap_id <= :5"
          + " ORDER BY 1";

      // Below version 10, each query returns one row per snapshot ordered by snap_id: snap_id,
      // sharable_mem, module, then 13 numeric columns, with -1 put in columns that older versions
      // lack.
      stmt = conn.prepareStatement(cmd);
      // Binds follow the placeholders :1 to :6: dbid, instance, key, begin snapshot, end snapshot,
      // and the plan hash only when isPlanHash is true.
      int idx = 1;

      stmt.setLong(idx++,dbId);
      stmt.setInt(idx++,instanceNumber);
      if (b10i)
        stmt.setString(idx++, sqlId);
      else
      {
        stmt.setString(idx++,hashValue);
        // Below version 10, equal begin and end snapshots (checked after any widening) log an
        // error and return null without setting the found flag; finally still closes the
        // statement.
        if (bsnap == esnap)
        {
          if (s_log.isEnabledFor(Log4jLevel.ERROR))
            s_log.error("Begin and end snapshot should not be the same: " + bsnap);
          return null;
        }
     }
      stmt.setInt(idx++,bsnap);
      stmt.setInt(idx++,esnap);
      // The plan hash is bound as a string, matching how it arrived in the context.
      if (isPlanHash)
        stmt.setString(idx++,planHashValue);

      rset = stmt.executeQuery();
      if (rset != null)
      {
        if (b10i)
        {
          // No row means the statement had no statistics in the range.
          if (rset.next())
          {
            sql.setIsStatsFound(true);
            // idx runs from 1 to 27 in SELECT-list order: the maximum and the sum of sharable
            // memory, then the summed counters, with the version_count sum stored as the child
            // cursor count and the maximum sql_profile last.
            idx = 1;
            sql.setSharableMem(rset.getLong(idx++));
            sql.setTotalSharableMem(rset.getLong(idx++));
            sql.setLoadedVersions(rset.getInt(idx++));
            sql.setNumberOfChildCursors(rset.getInt(idx++));
            sql.setModule(rset.getString(idx++));
            sql.setAction(rset.getString(idx++));
            sql.setParsingSchema(rset.getString(idx++));
            sql.setFetches(rset.getLong(idx++));
            sql.setEndFetchCount(rset.getLong(idx++));
            sql.setSorts(rset.getInt(idx++));
            sql.setExecutions(rset.getLong(idx++));
            sql.setLoads(rset.getInt(idx++));
            sql.setInvalidations(rset.getInt(idx++));
            sql.setParseCalls(rset.getLong(idx++));
            sql.setDiskReads(rset.getLong(idx++));
            sql.setBufferGets(rset.getLong(idx++));
            sql.setRowsProcessed(rset.getLong(idx++));
            sql.setCpuTime(rset.getLong(idx++));
            sql.setElapsedTime(rset.getLong(idx++));
            sql.setIOWait(rset.getLong(idx++));
            sql.setCLWait(rset.getLong(idx++));
            sql.setAPWait(rset.getLong(idx++));
            sql.setCCWait(rset.getLong(idx++));
            sql.setDirectWrites(rset.getLong(idx++));
            sql.setPLSQLExecTime(rset.getLong(idx++));
            sql.setJavaExecTime(rset.getLong(idx++));
            String sqlProfile = rset.getString(idx++);
            sql.setSqlProfileName(sqlProfile);
          }
          else
            sql.setIsStatsFound(false);
        }
	else
	  setupData(sql, rset, dbId, instanceNumber, interval, bsnap, esnap);
      }
      else
      {
        // A null result set is treated like an empty one.
        sql.setIsStatsFound(false);
      }
    }
    catch (Exception e)
    {
      // Any failure clears the found flag before the exception is rethrown, so the entity never
      // keeps a stale "found" state.
      sql.setIsStatsFound(false);
      throw e;
    }
    finally
    {
      // Runs on every exit, including the early return for equal snapshots.
      JDBCUtil.close(stmt, rset);
    }

    // The result always travels through the SqlEntity, never through the return value.
    return null;
  }

  /**
   * Setup data
   */
  private void setupData(SqlEntity sql, ResultSet rset, long dbId, int instanceNumber,
                         Interval interval, int bsnapId, int esnapId) throws Exception
  {
    // Clearing the flag first means every early return below leaves the statement marked as not
    // found.
    sql.setIsStatsFound(false);
    // One entry per snapshot in the (possibly widened) interval; this count sizes the arrays
    // below.
    TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)m_dataService)
                           .getTimestampAndSnapIDSets(dbId, instanceNumber, interval,
                           true);
    // No snapshots in the interval means nothing to report.
    if (timeAndSnapIds.length == 0)
      return;

    // Series 0 is sharable memory; series 1 to 13 follow the numeric columns after module in
    // SELECT order. snap_id goes into sdata, and module is set on the entity directly.
    int total = 14;
    double data[][] = new double[total][timeAndSnapIds.length];
    int[] sdata = new int[timeAndSnapIds.length];
    int count = 0;
    int idx = 1, index = 0;
    double maxSharableMem = 0d;
    // Each row stores its snapshot id, keeps a running maximum of sharable memory, and overwrites
    // module, so the last row's module remains.
    while (rset != null && rset.next())
    {
      idx = 1; index = 0;
      sdata[count] = rset.getInt(idx++);
      double sharableMem = rset.getDouble(idx++);
      data[index++][count] = sharableMem;
      if (sharableMem > maxSharableMem)
        maxSharableMem = sharableMem;

      sql.setModule(rset.getString(idx++));
      // These thirteen reads fill series 1 to 13, in the same order as the setters near the end of
      // this method.
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      data[index++][count] = rset.getDouble(idx++);
      count ++;
    }

    if (count > 0)
    {
      // A single row that sits at the begin snapshot (or an empty range) gives nothing to compare
      // against, so no statistics are reported; a single row at 105 with bsnap 100 goes on.
      if (count == 1 && (bsnapId == esnapId || bsnapId == sdata[0]))
      {
        sql.setIsStatsFound(false);
        return;
      }

      double[][] ndata = null;
      int[] nsdata = null;
      // Trimming to count keeps each series the same length as the timestamp array built next.
      if (count != timeAndSnapIds.length)
      {
//
// Fewer rows than snapshots: keep only the rows that were read.
//
        ndata = new double[total][count];
        for (int i = 0; i < total; i ++)
        {
          for (int j = 0; j < count; j ++)
            ndata[i][j] = data[i][j];
        }
      }
      else
      {
        ndata = data;
      }

      // Each fetched snapshot id is mapped to its timestamp from the list looked up above.
      Timestamp[] timestamps = new Timestamp[count];
      for (int i = 0; i < count; i ++)
        timestamps[i] = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds,
                        sdata[i]);

      Interval ninterval = null;
      // With several rows, the interval runs from the first to the last fetched snapshot.
      if (count > 1)
      {
        ninterval = new Interval(timestamps[0], timestamps[count-1]);
      }
      else if (count == 1)
      {
        // With one row, the interval starts at the begin snapshot's time, because no earlier row
        // exists.
        Timestamp btime = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds,
                        bsnapId);
        ninterval = new Interval(btime, timestamps[0]);
      }

      // With more than one row, each series is replaced by its getDiffIntervalDataSeries before
      // summing; a single row is summed as read.
      IntervalDataSeries[] ds = new IntervalDataSeries[total];
      for (int i = 0; i < total; i ++)
      {
        ds[i] = new IntervalDataSeries(ninterval, timestamps, ndata[i]);
        if (count > 1)
          ds[i] = ds[i].getDiffIntervalDataSeries();
      }

      // Sharable memory reports the largest raw value for both fields; series 0 is not summed.
      sql.setTotalSharableMem((long)maxSharableMem);
      sql.setSharableMem((long)maxSharableMem);
      // index starts at 1 to skip series 0. getSum drops values of zero or less, so a -1
      // placeholder in a single row adds 0; the version_count series goes to the child cursor
      // count.
      index = 1;
      sql.setLoadedVersions((int)getSum(ds[index++].getValues()));
      sql.setFetches((long)getSum(ds[index++].getValues()));
      sql.setExecutions((long)getSum(ds[index++].getValues()));
      sql.setLoads((int)getSum(ds[index++].getValues()));
      sql.setInvalidations((int)getSum(ds[index++].getValues()));
      sql.setParseCalls((long)getSum(ds[index++].getValues()));
      sql.setDiskReads((long)getSum(ds[index++].getValues()));
      sql.setBufferGets((long)getSum(ds[index++].getValues()));
      sql.setRowsProcessed((long)getSum(ds[index++].getValues()));
      sql.setNumberOfChildCursors((int)getSum(ds[index++].getValues()));
      sql.setCpuTime((long)getSum(ds[index++].getValues()));
      sql.setElapsedTime((long)getSum(ds[index++].getValues()));
      sql.setChildLatch((int)getSum(ds[index++].getValues()));
      // The flag is set only after every field has been filled.
      sql.setIsStatsFound(true);
    }
  }

  /**
   * Runs SqlSQLList.getPrevSnapId with dbid, instance, hash value and snapshot, and returns
   * {Integer snapshot id, Timestamp} from columns 1 and 2 of the first row.
   */
  private Object[] getPrevSnapId(long dbId, int instanceNumber,
                                 String hashValue, int snapId)
                                 throws SQLException
  {
    // With no row the result is {snapId, null}; getData passes the end snapshot, which normally
    // stops it from moving the begin snapshot.
    Integer prevId = new Integer(snapId);
    Timestamp ts = null;
    EMConnection conn = _getConnection();
    ResultSet rset = null;
    PreparedStatement stmt = null;
    try {
      String cmd = SqlSQLList.getPrevSnapId;

      stmt = conn.prepareStatement(cmd);
      int idx = 1;

      stmt.setLong(idx++,dbId);
      stmt.setInt(idx++,instanceNumber);
      stmt.setString(idx++,hashValue);
      stmt.setInt(idx++,snapId);
      rset = stmt.executeQuery();
      if (rset != null && rset.next())
      {
        prevId = new Integer(rset.getInt(1));
        ts = rset.getTimestamp(2);
      }
    }
    finally
    {
      // The statement and result set are closed even when the query throws, and the SQLException
      // still reaches the caller.
      JDBCUtil.close(stmt, rset);
    }

    Object[] ret = new Object[2];
    ret[0] = prevId;
    ret[1] = ts;

    return ret;
  }

  /**
   * Get the max element
   */
  private double getMax(double[] values)
  {
    // The maximum starts at 0, so null, empty or all-negative input returns 0; for example [-2, 3,
    // 1] gives 3.
    double max = 0d;
    if (values == null)
      return 0d;

    for (int s = 0; s < values.length; s++)
    {
      if (values[s] > max)
        max = values[s];
    }

    return max;
  }

  /**
   * Get the sum of the positive values
   */
  private double getSum(double[] values)
  {
    // Only positive entries count, and null or empty input gives 0; for example [3, -1, 0, 4] sums
    // to 7.
    double sum = 0d;
    if (values == null)
      return 0d;

    for (int s = 0; s < values.length; s++)
    {
      if (values[s] > 0d)
        sum += values[s];
    }

    return sum;
  }
}
