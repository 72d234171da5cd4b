/*
 * Collects per-session database statistics for a top-sessions view. It samples v$session joined
 * with v$sesstat, keeps each session's previous values in collector thread state, and turns
 * successive samples into deltas. getData builds the column header, which also loads the statistic
 * name cache, then prepares the sample query and merges its rows into the SESSION_LIST thread
 * state through _getSessions. _updateResult then turns that list into rows, adding user, process
 * and resumable details. When there is no baseline yet, or a client has asked for a new statistic
 * through setOption, getData takes a second sample one second later so every row carries a delta.
 * Extra statistics chosen per HTTP session expire five minutes after the access time recorded for
 * them, and the session detail cache is rebuilt on the same five-minute interval.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpSession;

import oracle.cabo.share.util.FastMessageFormat;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

/**
 * State is shared between HTTP request threads, which call setOption, and the collector thread,
 * which runs getData; m_options and m_optionChangedLock guard that handoff.
 */
public class DbTopSessDelta extends MetricCached implements DbFilterConstants
{
  protected long getDataWaitPeriod() {
    return 200;
  }

  /**
   * Records the extra statistic that one HTTP session wants collected and flags a resample when
   * the statistic was not part of the last collection.
   */
  public void setOption(HttpSession session, Object metricOption) {
    final Map nonOptionalMetricMap = s_getNonOptionalMetricsMap();
    // The non-optional statistics are always collected, so asking for one of them changes nothing.
    if (nonOptionalMetricMap.containsKey(metricOption)) {
      return;
    }
    // Options are keyed by HTTP session id, so a new choice from the same session replaces its old
    // one at once.
    synchronized (m_options) {
      // Add option to option-to-session list
      m_options.put(session.getId(), new OptionEntry(metricOption, session.getLastAccessedTime()));
    }
    // m_lastCollectedStatMap stays null until the first _getOptions call, so any option set before
    // the first collection forces a resample.
    synchronized (m_optionChangedLock) {
      if (m_lastCollectedStatMap == null) {
        m_optionChanged = true;
      }
      else {
        if (!m_lastCollectedStatMap.containsKey(metricOption)) {
          m_optionChanged = true;
        }
      }
    }
  }

  /**
   * Produces one MetricResult per call. A normal call does a single sample against the stored
   * baseline. A baseline-building call samples, sleeps one second and calls itself to sample
   * again.
   */
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception {
    MetricResult result = new MetricResult();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection connection = null;
    // dbVersion is refreshed on every call because it selects the SQL variants and the optional
    // sql_trace column.
    dbVersion = super.getCollectorThread().getTarget().getVersion();
    boolean optionChanged;
    // The flag is read and cleared in one locked step, so a setOption arriving after this point
    // sets it again and is handled on the next collection.
    synchronized (m_optionChangedLock) {
      optionChanged = m_optionChanged;
      m_optionChanged = false;
    }

    try {
      connection = (Connection) super.getCollectorThread().getDedicatedConnection();
      // The header must be built first: _getTypeHeader loads the statistic name cache that
      // _getStatement and _getSessions need for id lookups.
      result.setTypeHdr(_getTypeHeader(connection));
      // Stored in a field because _getSessions stamps new and updated session entries with this
      // time.
      m_cur_sample_time = collectDate.getTime();

      DbMetricStatsCollector sc = (DbMetricStatsCollector) super.getCollectorThread().
                                  getThreadState(DbMetricStatsCollector.class, collectDate);

      double logical_reads = 0;
      double physical_reads = 0;
      if (m_log.isDebugEnabled()) {
        m_log.debug("collectDate = " +collectDate.toString());
      }
      // With no baseline yet, the statement scans every session and has no fixed_table_sequence
      // bind.
      stmt = _getStatement(connection, !m_done_first_sample);
      logical_reads = sc.getDeltaValueByStatNum(6);
      physical_reads = sc.getDeltaValueByStatNum(14);
      // A negative logical read delta zeroes both totals, so _updateComputedValues writes 0
      // percentages rather than ratios against a negative total.
      if (logical_reads < 0) {
        logical_reads = 0;
        physical_reads = 0;
      }
      _getSessions(connection, stmt, physical_reads, logical_reads);

      // This branch is taken only when a baseline exists and no new option arrived since the last
      // collection.
      if (m_done_first_sample && !optionChanged) {
        logical_reads = sc.getDeltaValueByStatNum(6);
        physical_reads = sc.getDeltaValueByStatNum(14);
        if (logical_reads < 0) {
          logical_reads = 0;
          physical_reads = 0;
        }
        // Resumable data is refreshed just before the rows are built, so the sessState columns
        // reflect the current suspended sessions.
        get_resumable_info(connection);
        _updateResult(connection, result);
        setMetricResult(result);
        return result;
      }
      else {
        // The baseline flag is set before the recursive call so that the nested call takes the
        // branch above unless another option was requested in the meantime.
        m_done_first_sample = true;
        // The nested call sees m_done_first_sample set, so it prepares the non-first statement and
        // computes deltas over about one second. Its collect date is one second later to match.
        Thread.sleep(1*1000);
        result = getData(new Date(collectDate.getTime()+1*1000), clientContext);
        // Wake up the thread waiting for option to be evaluated
        synchronized (m_optionEvaulated) {
          m_optionEvaulated.notifyAll();
        }
        return result;
      }
    }
    catch (Exception e) {
      //
      // Just throw ALL exceptions back to the caller
      //
      throw e;
    }
    finally {
      // Closes the sample statement prepared above; _getSessions closes the result set it opens.
      JDBCUtil.close(stmt, rs);
    } // try
  } // getData

  /**
   * Returns the sample query as a format pattern. The {0} placeholder is replaced by bind markers
   * in _getStatement. Whenever dbVersion is at least 1020, the query returns the extra sql_trace
   * column that _getSessions reads under the same condition.
   */
  protected String getSessionStatsSql(boolean isFirstTime) {
    String sql = "";
    if (isFirstTime) {
      sql = dbVersion>=1020 ?
        "SELECT /*+ ORDERED */ " +
        "sess.sid, " +
        "sess.serial#, " +
        "sess.fixed_table_sequence, " +
        "       stat.statistic#, " +
        "stat.value, " +
        "sess.status, " +
        "sess.sql_trace "   +
        "FROM (select sid, serial#, status, fixed_table_sequence, sql_trace " +
        " from v$session ) sess " +
        ", (select sid, statistic#, value " +
        " from v$sesstat where value > 0 and  statistic# IN ({0}) ) stat " +
        "WHERE stat.sid = sess.sid "
        :
        "SELECT /*+ ORDERED */ " +
        "sess.sid, " +
        "sess.serial#, " +
        "sess.fixed_table_sequence, " +
        "       stat.statistic#, " +
        "stat.value, " +
        "sess.status " +
        "FROM (select sid, serial#, status, fixed_table_sequence " +
        " from v$session ) sess " +
        ", (select sid, statistic#, value " +
        " from v$sesstat where value > 0 and  statistic# IN ({0}) ) stat " +
        "WHERE stat.sid = sess.sid ";
    }
    else {
      // After the baseline, only ACTIVE and KILLED sessions are read, plus sessions whose
      // fixed_table_sequence is at least the bound value. That leading bind marker becomes
      // parameter 1.
      sql = dbVersion>=1020?
        "SELECT /*+ ORDERED */ " +
        "sess.sid, " +
        "sess.serial#, " +
        "sess.fixed_table_sequence, " +
        "       stat.statistic#, " +
        "stat.value, " +
        "sess.status, " +
        "sess.sql_trace " +
        "FROM (select sid, serial#, status, fixed_table_sequence, sql_trace" +
        " from v$session " +
        " where status = ''ACTIVE'' or fixed_table_sequence >= ?  or status = ''KILLED'') sess, " +
        "(select sid, statistic#, value " +
        "from v$sesstat " +
        " where value > 0 and " +
        "statistic# in  ({0}) ) stat " +
        " where  sess.sid = stat.sid "
        :
        "SELECT /*+ ORDERED */ " +
        "sess.sid, " +
        "sess.serial#, " +
        "sess.fixed_table_sequence, " +
        "       stat.statistic#, " +
        "stat.value, " +
        "sess.status " +
        "FROM (select sid, serial#, status, fixed_table_sequence" +
        " from v$session " +
        " where status = ''ACTIVE'' or fixed_table_sequence >= ?  or status = ''KILLED'') sess, " +
        "(select sid, statistic#, value " +
        "from v$sesstat " +
        " where value > 0 and " +
        "statistic# in  ({0}) ) stat " +
        " where  sess.sid = stat.sid ";
    }
    return sql;
  }

  /**
   * Turns the pattern into a prepared statement with one marker per collected statistic id. For
   * example, three ids give "statistic# IN (?, ?, ?)". Because the list always includes the seven
   * non-optional statistics, it is never empty.
   */
  protected PreparedStatement _getStatement(Connection conn, boolean isFirstTime) throws SQLException {
    String sql = getSessionStatsSql(isFirstTime);
    int ids[] = _getCollectedStatIds();
    StringBuffer idBuffer = new StringBuffer();
    for (int i = 0; i < ids.length; i++) {
      idBuffer.append("?");
      if (i != ids.length - 1) {
        idBuffer.append(", ");
      }

    }
    FastMessageFormat format = new FastMessageFormat(sql);
    Object input[] = {
      idBuffer};
    sql = format.format(input);
    if (m_log.isDebugEnabled()) {
      m_log.debug("collection sql = " + sql);
    }
    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setFetchSize(100);
    // The non-first query reserves parameter 1 for fixed_table_sequence, which bindFixedTableSeq
    // sets, so the ids start at 2; the first-time query starts them at 1.
    int offset = isFirstTime ? 1 : 2;
    for (int i = 0; i < ids.length; i++) {
      stmt.setInt(i + offset, ids[i]);
    }
    if (m_log.isDebugEnabled()) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < ids.length; i++) {
        buf.append(ids[i]);
        if (i != ids.length - 1) {
          buf.append(", ");
        }
      }
      m_log.debug("ids = " + buf);
    }
    return stmt;
  }

  /**
   * Returns the ids of the non-optional statistics first, then those of the options in the sorted
   * order _getOptions returns. _getStatId requires the statistic name cache to be loaded already.
   */
  private int[] _getCollectedStatIds() {
    String[] options = _getOptions();

    int ids[] = new int[options.length + s_NONOPTIONAL_METRICS.length];
    int i = 0;
    for (i = 0; i < s_NONOPTIONAL_METRICS.length; i++) {
      ids[i] = _getStatId(s_NONOPTIONAL_METRICS[i]);
    }
    for (; i < options.length + s_NONOPTIONAL_METRICS.length; i++) {
      ids[i] = _getStatId(options[i - s_NONOPTIONAL_METRICS.length]);
    }
    return ids;

  }

  /**
   * Runs the sample query and folds its rows into the SESSION_LIST kept in collector thread state,
   * which survives between calls. Sessions missing from a sample stay in the list, marked inactive
   * and not killed, with their deltas reset.
   */
  protected void _getSessions(Connection conn, PreparedStatement stmt, double physical_reads, double logical_reads) throws Exception {
    ArrayList sessionList = (ArrayList) super.getCollectorThread().
                            getThreadState("SESSION_LIST");
    if (sessionList == null) {
      sessionList = new ArrayList();
    }
    else {
      for (int i = 0; i < sessionList.size(); i++) {
        DbTopSessSortEntry sessionEntry = (DbTopSessSortEntry) sessionList.get(i);
        sessionEntry.resetDeltas();
        sessionEntry.setActive(false);
        sessionEntry.setKilled(false);
      }
    }
    Long fixedTableSeq = (Long) super.getCollectorThread().getThreadState(
                         "LONG_SEQUENCE");
    // With no stored sequence the bound value is 0, so the first filtered query does not drop any
    // session by sequence.
    if (fixedTableSeq == null) {
      fixedTableSeq = new Long(0);
    }
    // Binding happens only for the non-first statement, matching the choice getData made when
    // preparing it from the same flag.
    if (m_done_first_sample) {
      bindFixedTableSeq(stmt, fixedTableSeq);
    }

    if (m_log.isDebugEnabled()) {
      m_log.debug("fixed_table_sequence = " +
                  fixedTableSeq.longValue());
    }
    String[] statNames = _getStatNames(conn);
    ResultSet resultSet = null;

    try {
      resultSet = stmt.executeQuery();
      HashMap resultMap = new HashMap(97);
      while (resultSet.next()) {
        // A one-element array lets getSessionID consume one or more columns and report back where
        // the serial number column starts.
        int j[] = {
          1};
        String sessionId = getSessionID(j, resultSet);
        int i = j[0];
   String serialNumber = resultSet.getString(i++);
        long currFixedTableSeq = resultSet.getLong(i++);
        int statId = resultSet.getInt(i++);
        long statVal = resultSet.getLong(i++);
        String status = resultSet.getString(i++);
        String sqlTrace = null;
        if (dbVersion >= 1020) {
          sqlTrace = resultSet.getString(i++);
        }
        // The highest sequence seen is saved as LONG_SEQUENCE, so the next sample also reads every
        // session at or past it even if that session is not active.
        if (currFixedTableSeq > fixedTableSeq.longValue()) {
          fixedTableSeq = new Long(currFixedTableSeq);
        }
        SessionStatEntry entry = (SessionStatEntry) resultMap.get(sessionId);
        if (entry == null) {
          // The array has two slots beyond the statistic count; _updateComputedValues fills them
          // with the physical and logical read percentages.
          entry = new SessionStatEntry(serialNumber, statNames.length + 2, status,sqlTrace);
          resultMap.put(sessionId, entry);
        }
        // Values are indexed by statistic#, so every statistic# returned must be below the number
        // of names in v$statname.
        entry.statValue[statId] = statVal;

      }
      // merge the sampled stats into the session list
      Iterator iter = resultMap.entrySet().iterator();
      while (iter.hasNext()) {

        Map.Entry entry = (Map.Entry) iter.next();
        String sessionId = (String) entry.getKey();
        SessionStatEntry statEntry = (SessionStatEntry) entry.getValue();
        // This entry serves only as the search key for indexOf; the stored entry is fetched or
        // created below.
        DbTopSessSortEntry curSessionEntry = new DbTopSessSortEntry(sessionId);

        int session_index = sessionList.indexOf(curSessionEntry);

        // A newly seen session starts from its raw values and is not given read percentages until
        // it is sampled again.
        if (session_index == -1) {
          curSessionEntry = new DbTopSessSortEntry(sessionId,
                                                 statEntry.
                                                 statValue,
                                                 statEntry.statValue.length,
                                                 m_cur_sample_time);
          curSessionEntry.m_secondary_name = statEntry.serialNum;
          curSessionEntry.setActive(true);
          curSessionEntry.setSqlTrace(statEntry.sqlTrace);
          sessionList.add(curSessionEntry);

        }

        else {
          curSessionEntry = (DbTopSessSortEntry) sessionList.get(
                            session_index);

          // A KILLED status wins. Otherwise, only when showInstName() is true does the ACTIVE
          // status decide activity; in all other cases a returned session counts as active.
          if (statEntry.status.equals("KILLED")) {
            curSessionEntry.setKilled(true);
          }
          else if (showInstName() && statEntry != null) {
            curSessionEntry.setActive( (statEntry.status.
                                        equals("ACTIVE")));
          }
          else {
            curSessionEntry.setActive(true);
          }
          curSessionEntry.setSqlTrace(statEntry.sqlTrace);

          // A matching serial number means the same session, so deltas are taken against its
          // previous values.
          if (curSessionEntry.m_secondary_name.equals(statEntry.serialNum)) {
            curSessionEntry.updateSortEntry(statEntry.statValue,
                                            statEntry.statValue. length,
                                            m_cur_sample_time);
          }
          else { // sessionid reused
            // A different serial under the same session id is a new session, so its values are
            // reset rather than diffed.
            curSessionEntry.m_secondary_name = statEntry.serialNum;
            curSessionEntry.resetValues(statEntry.statValue, statEntry.statValue.length,
                                        0);
          }
          _updateComputedValues(curSessionEntry, physical_reads, logical_reads);
        }
      }
    }
    catch (Exception e) {
      if (m_log.isEnabledFor(Log4jLevel.ERROR)) {
        m_log.error("Failed to get statistics for active sessions.", e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(resultSet);
    }
    // The list and the highest sequence are saved only after a sample succeeds; the exception path
    // rethrows before reaching here.
    super.getCollectorThread(). setThreadState("SESSION_LIST", sessionList);
    super.getCollectorThread(). setThreadState("LONG_SEQUENCE", fixedTableSeq);

  }

  /**
   * Reads the session id from column i[0] and advances the index, so the caller reads the
   * following columns from the right place.
   */
  protected String getSessionID(int[] i, ResultSet resultSet) throws SQLException {
    return resultSet.getString(i[0]++);
  }

  /**
   * Always binds parameter 1; this matches the offset of 2 used for the statistic ids in
   * _getStatement.
   */
  protected void bindFixedTableSeq(PreparedStatement stmt, Long fixedTableSeq) throws
      SQLException {
    stmt.setLong(1, fixedTableSeq.longValue());
  }

  /**
   * Builds one row per session in SESSION_LIST, sized from the header that _getTypeHeader stored
   * earlier in the same getData call.
   */
  protected void _updateResult(Connection connection, MetricResult result) throws Exception {
    ArrayList sessionList = (ArrayList) super.getCollectorThread().getThreadState(
        "SESSION_LIST");
    for (int i = 0; i < sessionList.size(); i++) {
      DbTopSessSortEntry curSessionEntry = (DbTopSessSortEntry) sessionList.get(i);
      ValueRow row = new ValueRow(m_header.getColTypes().size());
      row.setResult(result);
      if (showInstName()) {
        row.setValue("instName", getInstName(curSessionEntry.m_name, true));
      }
      row.setValue("sessId", getInstName(curSessionEntry.m_name, false));
      row.setValue("sessSerial", curSessionEntry.m_secondary_name);

      // This call passes a null connection, so it relies on the name cache having been loaded by
      // _getTypeHeader.
      String[] statNames = _getStatNames();
      String[] options = _getOptions();
      int j, k = 0;
      for (j = 0; j < options.length; j++) {
        for (k = 0; k < statNames.length; k++) {
          if (statNames[k].equals(options[j])) {
            // Statistics listed in s_cumulativeStat report the current value; all others report
            // the change since the previous sample.
            if (s_isCumulativeStat(statNames[k])) {
              row.setValue(statNames[k], curSessionEntry.m_values[k]);
            }
            else {
              row.setValue(statNames[k], curSessionEntry.m_delta_values[k]);
            }
          }
        }
      }

      for (j = 0; j < s_NONOPTIONAL_METRICS.length; j++) {
        for (k = 0; k < statNames.length; k++) {
          if (statNames[k].equals(s_NONOPTIONAL_METRICS[j])) {
            if (s_isCumulativeStat(statNames[k])) {
              row.setValue(statNames[k], curSessionEntry.m_values[k]);
            }
            else {
              row.setValue(statNames[k], curSessionEntry.m_delta_values[k]);
            }
          }
        }
      }

      // After the inner loop, k equals statNames.length, which is the first extra slot. With 500
      // names, slots 500 and 501 match deltas.length-2 and deltas.length-1 of a 502-long array.
      row.setValue("sessPercPhysReads", curSessionEntry.m_delta_values[k++]);
      row.setValue("sessPercLogReads", curSessionEntry.m_delta_values[k++]);
      // Looks up user, process and program details, re-querying when the cached serial number does
      // not match.
      SessNonStatObj sess_non_stat_obj = _getSessNonStatObj(connection,
          curSessionEntry.
          m_name, curSessionEntry.m_secondary_name);
      row.setValue("sessStatus",
                   (curSessionEntry.isKilled()) ? "KILLED":
                   (curSessionEntry.isActive()) ? "ACTIVE":"INACTIVE");
      if (sess_non_stat_obj != null) {
        row.setValue("sessUser", sess_non_stat_obj.m_DBUser);
        row.setValue("sessOsUser", sess_non_stat_obj.m_OSUser);
        row.setValue("sessDbOsPid", sess_non_stat_obj.m_PID);
        row.setValue("sessMachine", sess_non_stat_obj.m_machine);
        row.setValue("sessProgram", sess_non_stat_obj.m_program);
        row.setValue("sessModule", sess_non_stat_obj.m_module);
        // A row is added to the result only when session details were found; values set on it
        // below still land on rows already added.
        result.addValueRow(row);
      }
      // v$resumable rows are keyed by their sid string, so the session name must use the same form
      // to match.
      ResumableDS resumableDS = (ResumableDS) m_resumableTable.get(
          curSessionEntry.m_name);
      if (resumableDS != null) {
        row.setValue("sessState", resumableDS.m_state);
        row.setValue("resumableTimeout", resumableDS.m_timeout);
      }
      else {
        row.setValue("sessState", "");
        row.setValue("resumableTimeout", "");
      }

      if (dbVersion >= 1020) {
        row.setValue("sessSqlTrace", curSessionEntry.getSqlTrace());
      }
    }
  }




  /**
   * In this class both calls return the whole name; the flag only tells the instName column from
   * the sessId column.
   */
  protected String getInstName(String name,boolean isInstName) {
    return name;
  }

  /**
   * Fills the two trailing delta slots with the session's share of the read totals, capped at 100.
   * For example, a session delta of 250 physical reads against a total of 1000 gives 25.0. A total
   * of zero or less gives 0.
   */
  protected void _updateComputedValues(DbSortEntry entry, double phys_reads,
                                       double log_reads) {
    float[] deltas = entry.getDeltaValues();
    int deltaPhysReadIndex = deltas.length-2;
    if (phys_reads > 0) {
      deltas[deltaPhysReadIndex] = (float) (deltas[_getStatId("physical reads")] /
                              phys_reads) * 100;
      if (deltas[deltaPhysReadIndex] > 100) {
        deltas[deltaPhysReadIndex] = 100;
      }
    }
    else {
      deltas[deltaPhysReadIndex] = 0;
    }
    int deltaLogReadIndex = deltas.length-1;
    if (log_reads > 0) {
      deltas[deltaLogReadIndex] = (float) (deltas[_getStatId("session logical reads")] /
                              log_reads) * 100;
      if (deltas[deltaLogReadIndex] > 100) {
        deltas[deltaLogReadIndex] = 100;
      }
    }
    else {
      deltas[deltaLogReadIndex] = 0;
    }
    entry.setDeltaValues(deltas);
  }


  /**
   * Rebuilds the table of suspended resumable sessions. Below version 901 it returns early and
   * leaves the existing table in place.
   */
  protected void get_resumable_info(Connection conn) throws Exception {
    if (dbVersion < 901) {
      return;
    }

    PreparedStatement resumable_stmt = null;
    ResultSet resumable_rs = null;
    try {
      resumable_stmt = conn.prepareStatement(
          "SELECT status, sid, timeout FROM v$resumable WHERE status= 'SUSPENDED'");

      resumable_rs = resumable_stmt.executeQuery();
      // A new table is built on each call, so sessions that are no longer suspended drop out.
      m_resumableTable = new Hashtable();
      while (resumable_rs.next()) {

        m_resumableTable.put(resumable_rs.getString(2),
                             new ResumableDS(resumable_rs.getString(1),
                                             resumable_rs.getString(3)));

      }

    }
    catch (Exception e) {
      throw e;
    }
    finally {
      JDBCUtil.close(resumable_stmt, resumable_rs);
    }
  }

  /**
   * Returns false in this class, which leaves out the instName column and treats every returned
   * session as active unless it is killed.
   */
  protected boolean showInstName() {
    return false;
  }

  /**
   * Defines the result columns. The option columns follow the sorted order from _getOptions, and
   * the sessSqlTrace column exists only when dbVersion is at least 1020, matching _updateResult.
   */
  protected TypeHeader _getTypeHeader(Connection conn) throws Exception {
    TypeHeader header = new TypeHeader();
    if (showInstName()) {
      header.addColType(new ColType("instName", Metric.TYPES[1]));
    }
    header.addColType(new ColType("sessId", Metric.TYPES[0]));
    header.addColType(new ColType("sessSerial", Metric.TYPES[1]));
    // Called for its side effect of loading the statistic name and id cache on the first
    // collection.
    _getStatNames(conn);
    String[] options = _getOptions();
    for (int i = 0; i < options.length; i++) {
      header.addColType(new MetricColType(options[i], Metric.TYPES[0],
                                          0));
    }
    for (int i = 0; i < s_NONOPTIONAL_METRICS.length; i++) {
      header.addColType(new MetricColType(s_NONOPTIONAL_METRICS[i], Metric.TYPES[0],
                                          0));
    }

    header.addColType(new ColType("sessStatus", Metric.TYPES[1]));
    header.addColType(new ColType("sessUser", Metric.TYPES[1]));
    header.addColType(new ColType("sessOsUser", Metric.TYPES[1]));
    header.addColType(new ColType("sessDbOsPid", Metric.TYPES[1]));
    header.addColType(new ColType("sessMachine", Metric.TYPES[1]));
    header.addColType(new ColType("sessProgram", Metric.TYPES[1]));
    header.addColType(new ColType("sessModule", Metric.TYPES[1]));
    header.addColType(new MetricColType("sessPercPhysReads",
                                        Metric.TYPES[0],
                                        2));
    header.addColType(new MetricColType("sessPercLogReads",
                                        Metric.TYPES[0],
                                        2));
    header.addColType(new MetricColType("sessState",
                                        Metric.TYPES[1]));
    header.addColType(new MetricColType("resumableTimeout",
                                        Metric.TYPES[1]));
   if (dbVersion >= 1020) {
      header.addColType(new ColType("sessSqlTrace", Metric.TYPES[1]));
    }
    m_header = header;
    return m_header;

  }

  /**
   * Looks up a statistic id by name. A name missing from m_statMap makes the unboxing throw
   * NullPointerException.
   */
  private int _getStatId(String name) {
    Integer id = (Integer) m_statMap.get(name);
    return id.intValue();
  }

  /**
   * Works only when the cache is already loaded, because otherwise it prepares a statement on a
   * null connection.
   */
  private String[] _getStatNames() throws Exception {
    return _getStatNames(null);
  }

    /**
     * Ordering by statistic# lets _updateResult use a name's position in the array as its value
     * index.
     */
    protected String getStatNameSql()
    {
            return "SELECT name, statistic# FROM v$statname ORDER BY statistic#";
    }

  /**
   * Loads v$statname once and caches both the ordered names and a name-to-id map for all later
   * calls.
   */
  protected String[] _getStatNames(Connection conn) throws Exception {
    if (m_statNames == null) {
      m_statNames = new String[0];
      m_statMap = new HashMap();
      PreparedStatement statistic_stmt = null;
      ResultSet statistic_rs = null;
      try {
        statistic_stmt = conn.prepareStatement(getStatNameSql());
        statistic_stmt.setFetchSize(100);
        statistic_rs = statistic_stmt.executeQuery();
        ArrayList statNames = new ArrayList();
        while (statistic_rs.next()) {
          String name = statistic_rs.getString(1);
          int id = statistic_rs.getInt(2);
          statNames.add(name);
          m_statMap.put(name, new Integer(id));
        }
        m_statNames = new String[statNames.size()];
        for (int i = 0; i < m_statNames.length; i++) {
          m_statNames[i] = (String) statNames.get(i);
        }
      }
      catch (SQLException e) {
        logStackTrace(e);
        throw e;
      }
      finally {
        JDBCUtil.close(statistic_stmt, statistic_rs);
      }
    } //if

    return m_statNames;
  }

  /**
   * Builds the single-session detail query. At VERSION_8i and above, a missing username falls back
   * to four characters taken from near the end of the process program name; earlier versions use
   * the background process name. The outer join keeps sessions that have no background process.
   */
  protected String getSessNonStatObjSql(int dbVersion) {
    String sql = "";

    if (dbVersion >= VERSION_8i) {
      sql =
          "SELECT s.serial#,s.status,NVL(s.username,SUBSTR(p.program,-5,4)), " +
          "      RTRIM(s.osuser),p.spid,s.machine,s.program,s.module " +
          "FROM v$session s, v$bgprocess bg, v$process p " +
          "WHERE s.sid = ? AND p.addr = s.paddr AND bg.paddr(+) = s.paddr";
    }
    else {
      sql =
          "SELECT s.serial#,s.status,NVL(s.username,bg.name),RTRIM(s.osuser), " +
          "      p.spid,s.machine,s.program,s.module " +
          "FROM v$session s, v$bgprocess bg, v$process p " +
          "WHERE s.sid = ? AND p.addr = s.paddr AND bg.paddr(+) = s.paddr";
    }
    return sql;
  }

  protected void setSessNonStatObj(PreparedStatement stmt, String sid) throws SQLException {
    stmt.setString(1, sid);
  }

  /**
   * Returns cached details for a session, querying just that session when it is not cached or its
   * serial number differs. A fresh result is stored back into the shared map.
   */
  protected SessNonStatObj _getSessNonStatObj(Connection conn, String sid,
                                              String serialNumber) throws Exception {
    HashMap map = _getSessNonStatMap(conn);
    SessNonStatObj obj = (SessNonStatObj) map.get(sid);
    if (obj == null || !obj.m_serialNum.equals(serialNumber)) {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        stmt = conn.prepareStatement(getSessNonStatObjSql(
            dbVersion));
        stmt.setFetchSize(100);
        setSessNonStatObj(stmt, sid);
        rs = stmt.executeQuery();
        if (rs.next()) {
          String serialNum = rs.getString(1);
          String status = rs.getString(2);
          String DBUser = rs.getString(3);
          String OSUser = rs.getString(4);
          String PID = rs.getString(5);
          String machine = rs.getString(6);
          String program = rs.getString(7);
          String module = rs.getString(8);
          obj = new SessNonStatObj(serialNum, status, DBUser, OSUser, PID, machine,
                                   program, module);
          map.put(sid, obj);
        }
      }
      catch (SQLException e) {
        logStackTrace(e);
        throw e;
      }
      finally {
        JDBCUtil.close(stmt, rs);
      }

    }
    return obj;
  }


  /**
   * Same columns as the single-session query, prefixed with sid, for all sessions at once.
   */
  protected String getSessNonStatMapSql(int dbVersion) {
    String sql = "";

    if (dbVersion >= VERSION_8i) {
      sql =
          "SELECT s.sid,s.serial#,s.status, " +
        "       NVL(s.username,SUBSTR(p.program,-5,4))," +
              "RTRIM(s.osuser),  " +
              "     p.spid,s.machine,s.program,s.module " +
          "FROM v$session s, v$bgprocess bg, v$process p " +
          "WHERE p.addr = s.paddr AND bg.paddr(+) = s.paddr";
    }
    else {
      sql =
          "SELECT s.sid,s.serial#,s.status,NVL(s.username,bg.name), " +
              "      RTRIM(s.osuser),p.spid,s.machine,s.program,s.module " +
          "FROM v$session s, v$bgprocess bg, v$process p " +
          "WHERE p.addr = s.paddr AND bg.paddr(+) = s.paddr";
    }
    return sql;
  }


  /**
   * Rebuilds the whole session detail map when it is missing or more than 300000 ms (five minutes)
   * old. Otherwise it returns the cached map, which _getSessNonStatObj also updates in place.
   */
  protected HashMap _getSessNonStatMap(Connection conn) throws Exception {
    if (m_sessNonStatMap == null ||
        (System.currentTimeMillis() - m_sessNonStatMapLastUpdateTime > s_SESSNONSTATMAP_UPDATE_INTERVAL)) {
      HashMap map = new HashMap();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        stmt = conn.prepareStatement(getSessNonStatMapSql(
             dbVersion));
        stmt.setFetchSize(100);
        rs = stmt.executeQuery();
        while (rs.next()) {
          int j[] = {
            1};
          String sid = getSessionID(j, rs);
          int i = j[0];
          String serialNum = rs.getString(i++);

          String status = rs.getString(i++);
          String DBUser = rs.getString(i++);
          String OSUser = rs.getString(i++);
          String PID = rs.getString(i++);
          String machine = rs.getString(i++);
          String program = rs.getString(i++);
          String module = rs.getString(i++);
          SessNonStatObj sess_non_stat_obj = new SessNonStatObj(serialNum, status,
              DBUser, OSUser, PID, machine, program,
              module);
          map.put(sid, sess_non_stat_obj);
        }
      }
      catch (Exception e) {
        logStackTrace(e);
        throw e;
      }
      finally {
        JDBCUtil.close(stmt, rs);
      }
      m_sessNonStatMap = map;
      m_sessNonStatMapLastUpdateTime = System.currentTimeMillis();
    }

    return m_sessNonStatMap;
  }

  /**
   * Builds the lookup set lazily on first use; only key membership matters, so the values are
   * null.
   */
  private static boolean s_isCumulativeStat(String statName) {
    if (s_cumulativeStatMap == null) {
      HashMap map = new HashMap(13);
      for (int i = 0; i < s_cumulativeStat.length; i++) {
        map.put(s_cumulativeStat[i], null);
      }
      s_cumulativeStatMap = map;
    }
    return s_cumulativeStatMap.containsKey(statName);
  }

  /**
   * Drops options whose recorded access time is over five minutes old, then returns the rest
   * sorted and without duplicates. If two HTTP sessions pick the same statistic, it yields a
   * single column. It also records the set for setOption to compare against.
   */
  private String[] _getOptions() {
    long currTime = System.currentTimeMillis();
    TreeMap tempMap = new TreeMap();
    synchronized (m_options) {
      Iterator iter = m_options.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        OptionEntry optionEntry = (OptionEntry) entry.getValue();
        if (currTime - optionEntry.lastAccessedTime > s_OPTION_TIMEOUT_INTERVAL) {
          if (m_log.isDebugEnabled()) {
            m_log.debug(optionEntry.option + " is timed out");
          }
          iter.remove();
        }
        else {
          tempMap.put(optionEntry.option, null);
        }
      }
    }
    m_lastCollectedStatMap = tempMap;
    String[] options = new String[tempMap.size()];
    Iterator keysIter = tempMap.keySet().iterator();
    int i = 0;
    while (keysIter.hasNext()) {
      options[i++] = (String) keysIter.next();
    }
    return options;
  }

  /**
   * Built lazily and used only as a key set for setOption's membership test.
   */
  private static Map s_getNonOptionalMetricsMap() {
    if (s_nonoptionalMetricsMap == null) {
      HashMap map = new HashMap();
      for (int i = 0; i < s_NONOPTIONAL_METRICS.length; i++) {
        map.put(s_NONOPTIONAL_METRICS[i], null);
      }
      s_nonoptionalMetricsMap = map;
    }
    return s_nonoptionalMetricsMap;
  }

  /**
   * Holds one session's values from a single sample, indexed by statistic#, together with the
   * serial number, status and sql_trace value from the same row.
   */
  private static class SessionStatEntry {
    String serialNum;

    long[] statValue;

    String status;
    String sqlTrace;

    SessionStatEntry(String serialNum, int statCount, String status, String sqlTrace) {
      this.serialNum = serialNum;
      this.statValue = new long[statCount];
      this.status = status;
      this.sqlTrace= sqlTrace;

    }
  }

  /**
   * Pairs an option with the HTTP session access time recorded when it was set; _getOptions uses
   * that time to decide expiry.
   */
  private static class OptionEntry {
    Object option;

    long lastAccessedTime;

    OptionEntry(Object option, long lastAccessedTime) {
      this.option = option;
      this.lastAccessedTime = lastAccessedTime;
    }
  }

  /**
   * Cached user, process and program details for one session; m_serialNum is what shows whether
   * the cache entry still belongs to the same session.
   */
  private class SessNonStatObj {
    public SessNonStatObj(String serialNum, String status, String DBUser,
                        String OSUser, String PID, String machine,
                        String program, String module) {
      m_serialNum = serialNum;
      m_status = status;
      m_DBUser = DBUser;
      m_OSUser = OSUser;
      m_PID = PID;
      m_machine = machine;
      m_program = program;
      m_module = module;
    }

    public String m_serialNum;
    public String m_status;
    public String m_DBUser;
    public String m_OSUser;
    public String m_PID;
    public String m_machine;
    public String m_program;
    public String m_module;
  }

  /**
   * Maps session id strings to the state and timeout of suspended resumable sessions.
   */
  private Hashtable m_resumableTable = new Hashtable();

  /**
   * Versions are compared as integers, so VERSION_8i selects the newer detail queries for any
   * dbVersion of 810 or above.
   */
  protected static final int VERSION_8i = 810;
  protected int dbVersion;
  private class ResumableDS {
    public ResumableDS(String state, String timeout) {
      m_state = state;
      m_timeout = timeout;
    }

    public String m_state;
    public String m_timeout;

  }

  /**
   * False until the first baseline sample. It picks the unfiltered query and triggers the extra
   * one-second resample in getData.
   */
  protected boolean m_done_first_sample = false;
  protected long m_cur_sample_time = 0;
    private TypeHeader m_header = null;
    private String[] m_statNames = null;
    private HashMap m_statMap = null;
    /**
     * Shared session detail cache, replaced as a whole every five minutes by _getSessNonStatMap.
     */
    private HashMap m_sessNonStatMap = null;
    private long m_sessNonStatMapLastUpdateTime = 0;
  private final static long s_SESSNONSTATMAP_UPDATE_INTERVAL = 300000;
  /**
   * HTTP session id to OptionEntry. Every access is synchronized on this map because request
   * threads and the collector thread both touch it.
   */
  protected HashMap m_options = new HashMap();
  /**
   * Monitor notified after a baseline round completes in getData.
   */
  protected Object m_optionEvaulated = new Object();
  private Map m_lastCollectedStatMap = null;
  protected boolean m_optionChanged = false;
  protected Object m_optionChangedLock = new Object();
  private final static long s_OPTION_TIMEOUT_INTERVAL = 300000;
  private static HashMap s_nonoptionalMetricsMap = null;
  /**
   * Always collected and always given columns; each name must exist in v$statname, or _getStatId
   * fails.
   */
  private final static String[] s_NONOPTIONAL_METRICS = {
      "CPU used by this session",
      "parse count (hard)",
      "parse count (total)",
      "physical reads",
      "session logical reads", "session pga memory", "sorts (disk)"};
  private static HashMap s_cumulativeStatMap = null;
  /**
   * Statistics reported as current values rather than per-sample deltas.
   */
  private final static String[] s_cumulativeStat = {"session pga memory",
      "session pga memory max", "session uga memory",
      "session uga memory max", "logons current",
      "opened cursors current", "process last non-idle time",
      "session cursor cache count", "OS Process heap size", "OS Process stack size"};

  private static final Log4jLogger m_log = Log4jLogger.getInstance(
      "em.db.perf.session");
    private final static int TIMEOUT_IN_MILLISECONDS = 15000;

    /**
     * Writes the full stack trace of a failure to the error log before the caller rethrows it.
     */
    private static final void logStackTrace(Throwable t)
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        m_log.error(stack.toString());
    }
}
