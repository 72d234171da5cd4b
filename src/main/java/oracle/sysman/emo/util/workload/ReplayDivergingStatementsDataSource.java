/*
 * Backs a sortable table of statements that diverged during a workload replay, with one
 * ReplayDivergingStatement per row held in m_data. populate builds a filtered query from the
 * filter properties, binds the replay id and then the filter values, and turns each result row
 * into a statement object. sort, getDataAt and the readiness checks then work on that shared list
 * by row index. loadCalls fetches extra detail for a range of rows on demand and tries to
 * reconnect when the connection fails with either of two error codes. A static helper schedules a
 * database job that runs dbms_workload_replay.populate_divergence for a replay and reports its
 * status.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.LoginBean;

/**
 * Rows are exposed through the AbstractTwoDDataSource contract, and the column index constants
 * double as switch cases in getDataAt and in the comparator. Adding a column therefore means
 * updating COLUMN_COUNT, s_columnNames, s_columnTypes, m_sortingStatus and both switches together.
 */
public class ReplayDivergingStatementsDataSource extends AbstractTwoDDataSource
{
  public static final int         COLUMN_INDEX_SQL_ID                        = 0;
  public static final int         COLUMN_INDEX_TIMESTAMP                     = 1;
  public static final int         COLUMN_INDEX_DIVERGENCE_TYPE               = 2;
  public static final int         COLUMN_INDEX_DIVERGENCE_DETAIL             = 3;
  public static final int         COLUMN_INDEX_OBSERVED_ROW_COUNT            = 4;
  public static final int         COLUMN_INDEX_OBSERVED_ERROR_NUMBER         = 5;
  public static final int         COLUMN_INDEX_SERVICE                       = 6;
  public static final int         COLUMN_INDEX_MODULE                        = 7;
  public static final int         COLUMN_INDEX_ACTION                        = 8;
  public static final int         COLUMN_INDEX_SESSION                       = 9;
  public static final int         COLUMN_COUNT                               = 10;
  /**
   * Each entry pairs a resource key with the bundle class name used to localise the header, and
   * the entry order must follow the COLUMN_INDEX constants.
   */
  private static final String[][] s_columnNames                              = 
                                                                             {
                                                                               {
                                                                                 "REPLAY_DIVERGENCE_ATTR_SQL_ID",
                                                                                 ReplayMsg.class.getName() },
                                                               {
                                                                 "REPLAY_DIVERGENCE_ATTR_TIMESTAMP",
                                                                 ReplayMsg.class.getName() },
                                                               {
                                                                 "REPLAY_DIVERGENCE_TYPE",
                                                                 ReplayMsg.class.getName() },
                                                               {
                                                                 "REPLAY_DIVERGENCE_DETAILS",
                                                                 ReplayMsg.class.getName() },
                                                               {
                                                                 "REPLAY_DIVERGENCE_ATTR_ROWS_OBSERVED",
                                                                 ReplayMsg.class.getName() },
                                   {
                                     "REPLAY_DIVERGENCE_ATTR_ERROR_OBSERVED",
                                     ReplayMsg.class.getName() },
                                   {
                                     "REPLAY_DIVERGENCE_ATTR_SERVICE",
                                     ReplayMsg.class.getName() },
                                   {
                                     "REPLAY_DIVERGENCE_ATTR_MODULE",
                                     ReplayMsg.class.getName() },
                                   {
                                     "REPLAY_DIVERGENCE_ATTR_ACTION",
                                     ReplayMsg.class.getName() },
                                   {
                                     "REPLAY_DIVERGENCE_ATTR_SESSION",
                                     ReplayMsg.class.getName() }    };

  /**
   * One type code per column, in column index order; getColumnType falls back to the superclass
   * for any index outside these ten entries.
   */
  private static final int[] s_columnTypes =
  {
    100,
    0,
    0,
    0,
    1,
    1,
    0,
    0,
    0,
    1
  };

  /**
   * Index of the timestamp column, which is marked ascending after each populate.
   */
  private static final int        _DEFAULT_SORTED_COLUMN_INDEX = 1;
  // sorting status per column: 0 unsortable, 1 unsorted, 2 ascending, 3 descending
  private int[]                   m_sortingStatus              = 
                                                                { 1, 2, 1, 0, 1, 1, 1, 1, 1, 1 };

  /**
   * Fragments for _getQueryFilters. Every condition starts with _AND, so the text produced is
   * meant to follow conditions already present in the query pattern, and _Y is already quoted for
   * a character comparison.
   */
  private static final String _AND                    = " and ";
  private static final String _EQ                     = " = ";
  private static final String _GT                     = " > ";
  private static final String _Y                      = "'Y'";

  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }

  public int getColumnType(int columnIndex)
  {
    return (columnIndex >= 0 && columnIndex < s_columnTypes.length) ? s_columnTypes[columnIndex]
                                                                   : super
                                                                     .getColumnType(columnIndex);
  }

  /**
   * Looks up each header from its resource bundle in the data source locale; a missing key raises
   * MissingResourceException from ResourceBundle.getString.
   */
  public String[] getColumnNames()
  {
    String[] columnNames = new String[s_columnNames.length];

    for (int i = 0; i < columnNames.length; i++)
    {
      if (s_columnNames[i] == null)
        columnNames[i] = "";
      else
      {
        ResourceBundle resourceBundle = ResourceBundle
          .getBundle(s_columnNames[i][1], getLocale());

        columnNames[i] = resourceBundle.getString(s_columnNames[i][0]);
      }
    }

    return columnNames;
  }

  /**
   * Out-of-range indexes defer to the superclass instead of failing on the array.
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    return (columnIndex >= 0
            && columnIndex < m_sortingStatus.length ? m_sortingStatus[columnIndex]
      : super.getColumnSortingStatus(columnIndex));
  }

  /**
   * Sorts m_data in place and records the direction. Columns whose status is 0, such as the detail
   * column, and out-of-range indexes are ignored, leaving both the list and the status untouched.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    if (columnIndex >= 0
        && columnIndex < m_sortingStatus.length
        && m_sortingStatus[columnIndex] != 0)
    {
      if (0 <= columnIndex && columnIndex < m_sortingStatus.length)
      {
        Collections.sort(m_data, new DivergingStatementComparator(columnIndex,
          ascending));

        // Clearing first leaves at most one column marked sorted; for example, sorting column 7
        // descending sets index 7 to 3 and returns the timestamp column to 1.
        resetSortingStatus();
        m_sortingStatus[columnIndex] = ascending ? 2
          : 3;
      }
    }
  }

  /**
   * Statuses of 0 are preserved, so unsortable columns stay unsortable.
   */
  public void resetSortingStatus()
  {
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      if (m_sortingStatus[i] != 0)
        m_sortingStatus[i] = 1;
    }
  }

  public int getRowCount()
  {
    return m_data.size();
  }

  /**
   * Clears only the filters; the replay id, loaded rows and sort status remain until the next
   * populate.
   */
  public void reset()
  {
    m_divergenceFilterByType = null;
    m_divergenceFilterByErrorObserved = null;
    m_divergenceFilterBySqlId = null;
    m_divergenceFilterBySessionId = null;
    m_divergenceFilterBySessionSerialNum = null;
    m_divergenceFilterByService = null;
    m_divergenceFilterByModule = null;
    m_divergenceFilterByAction = null;
  }

  /**
   * Replaces the rows with a fresh query result for m_replayId, applying whichever filters are
   * currently set.
   */
  public void populate(PageInfo pageInfo) throws SQLException
  {
    m_data.clear();
    m_notReady.clear();

    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection cxn = LoginController.getEMConnection(request);
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      // _getQueryFilters adds one value here per placeholder it writes, in the same order as the
      // placeholders appear in the text, which the bind loop below relies on.
      List bindValues = new ArrayList(6);
      // The filter text is passed as a format argument rather than as part of the pattern, so the
      // quotes around Y are inserted verbatim instead of being read as MessageFormat quoting.
      String query = MessageFormat.format(
        WorkloadSQLList.GET_DIVERGENCE_DETAILS_NOGROUPBY,
        _getQueryFilters(bindValues));

      stmt = cxn.prepareStatement(query);
      if (stmt != null)
      {
        int col = 0;

        // The replay id fills the first placeholder and filter values follow from index 2, all
        // bound as strings; for example, session id and module filters become binds 2 and 3.
        stmt.setInt(++col, m_replayId);
        for (Iterator i = bindValues.iterator(); i.hasNext();)
        {
          String bindValue = (String) i.next();

          stmt.setString(++col, bindValue);
        }

        rset = stmt.executeQuery();
        if (rset != null)
        {
          // Timestamps are read through a Calendar built for the JVM's default time zone.
          Calendar cal = Calendar.getInstance(Locale.getDefault());

          while (rset.next())
          {
            // Columns are read by position, so the query's select list must keep this exact order
            // of eighteen columns.
            col = 0;

            ReplayDivergingStatement diverger = new ReplayDivergingStatement();

            diverger.setLocale(request.getLocale());
            diverger.setReplayId(m_replayId);
            diverger.setStreamId(rset.getString(++col));
            diverger.setCallCounter(rset.getInt(++col));
            diverger.setSqlId(rset.getString(++col));
            // Only the exact value LOADED counts as ready; any other status, including null, marks
            // the statement as not ready.
            diverger.setStatementReady(
              "LOADED".equals(rset.getString(++col)) ? true : false);
            diverger.setTimestamp(rset.getTimestamp(++col, cal));
            // Flag columns count as true only for an exact uppercase Y; null or any other value
            // gives false.
            diverger.setQueryDataDivergence(
              "Y".equals(rset.getString(++col)) ? true : false);
            diverger.setDmlDataDivergence(
              "Y".equals(rset.getString(++col)) ? true : false);
            diverger.setErrorDivergence(
              "Y".equals(rset.getString(++col)) ? true : false);
            diverger.setThreadFailure(
              "Y".equals(rset.getString(++col)) ? true : false);
            diverger.setExpectedRowCount(rset.getLong(++col));
            diverger.setObservedRowCount(rset.getLong(++col));
            diverger.setExpectedErrorNumber(rset.getInt(++col));
            diverger.setObservedErrorNumber(rset.getInt(++col));
            diverger.setSessionId(rset.getLong(++col));
            diverger.setSessionSerialNumber(rset.getLong(++col));
            diverger.setService(rset.getString(++col));
            diverger.setModule(rset.getString(++col));
            diverger.setAction(rset.getString(++col));
            m_data.add(diverger);

            // statements not yet loaded are tracked by replay/stream/call key
            if (!(diverger.isStatementReady()))
              m_notReady.put(
                _getDivergingStatementKey(diverger.getReplayId(),
                  diverger.getStreamId(), diverger.getCallCounter()), diverger);

          }
        }

        // The list is not reordered here; the timestamp column is only flagged ascending.
        resetSortingStatus();
        m_sortingStatus[_DEFAULT_SORTED_COLUMN_INDEX] = 2;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Schedules a database job that runs populate_divergence for the given replay and returns the
   * status string the call reports, or STOPPED when no status comes back.
   */
  public static String submitPopulateReplayDivergenceJob(PageInfo pageInfo,
    String replayId)
  {
    // Stays null, and so yields STOPPED, when the id is rejected, the statement cannot be prepared
    // or the call raises SQLException.
    String jobStatus = null;

    // the replay id is spliced into a PL/SQL block, so only plain digits are accepted
    if (replayId != null && replayId.matches("\\d+"))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      EMConnection cxn = LoginController.getEMConnection(request);
      OracleCallableStatement stmt = null;

      try
      {
        stmt = (OracleCallableStatement) cxn
          .prepareCall(WorkloadSQLList.SCHEDULE_POPULATE_DIVERGENCE_JOB);
        if (stmt != null)
        {
          int col = 0;

          // The binds are the job name, the PL/SQL block and an output VARCHAR. For example,
          // replayId 42 gives job name POPULATE_REPLAY_42_DIVERGENCE and a block calling
          // populate_divergence(replay_id => 42).
          stmt.setString(++col,
            MessageFormat.format("POPULATE_REPLAY_{0}_DIVERGENCE", replayId));
          stmt.setString(++col, MessageFormat.format(
            "begin dbms_workload_replay.populate_divergence(replay_id => {0}); end;",
            replayId));
          stmt.registerOutParameter(++col, Types.VARCHAR);

          stmt.execute();

          // col is 3 after the three increments, so this reads the registered output parameter.
          jobStatus = stmt.getString(col);
        }
      }
      catch (SQLException sqlx)
      {
        // Failures are logged and not rethrown, so callers learn of them only through the STOPPED
        // result.
        s_logger.severe(
          "unable to submit dbms_workload_replay.populate_divergence_status job: "
            + sqlx.getMessage(),
          new Object[]
          {});
      }
      finally
      {
        JDBCUtil.close(stmt);
      }

      s_logger.severe(MessageFormat.format("job_status is {0}", jobStatus),
        new Object[]
        {});
    }

    return jobStatus == null ? "STOPPED" : jobStatus;
  }

  /**
   * Loads extra detail for rows startRowIndex through stopRowIndex inclusive. The upper bound is
   * clamped to the last row, so with five rows, start 3 and stop 10 loads rows 3 and 4, while a
   * start past the end loads nothing.
   */
  public void loadCalls(PageInfo pageInfo, int startRowIndex, int stopRowIndex)
    throws SQLException
  {
    int maxRowIndex = Math.min(stopRowIndex, m_data.size() - 1);

    if (startRowIndex <= maxRowIndex)
    {
      ReplayDivergingStatement[] calls = new ReplayDivergingStatement[(maxRowIndex
        - startRowIndex + 1)];
      int callI;

      for (callI = startRowIndex; callI <= maxRowIndex; callI++)
        calls[callI - startRowIndex] = (ReplayDivergingStatement) m_data
          .get(callI);

      HttpServletRequest request = pageInfo.getServletRequest();
      // Keeps the first failure to rethrow after the remaining rows have been tried; later
      // failures are only logged.
      SQLException firstSqlx = null;
      EMConnection cxn = LoginController.getEMConnection(request);

      for (callI = 0; callI < calls.length; callI++)
      {
        try
        {
          calls[callI].setLocale(request.getLocale());
          calls[callI].load(cxn);
        }
        catch (SQLException sqlx)
        {
          if (firstSqlx == null)
            firstSqlx = sqlx;
          else
            s_logger.severe(sqlx.getMessage(), sqlx);

          // These two error codes trigger a reconnect: the login bean's meta connection is
          // disconnected and a new connection is requested for the remaining rows.
          if (sqlx.getErrorCode() == 3113
              || sqlx.getErrorCode() == 17410)
          {
            cxn = null;

            LoginBean loginBean = (LoginBean) LoginController
              .getLoginBean(pageInfo);
            if (loginBean != null)
            {
              DBMetaConnection metaCxn = loginBean
                .getMetaConnection();

              try
              {
                metaCxn.disconnect();
              }
              catch (SQLException x)
              {
                s_logger.severe(x.getMessage(),
                  new Object[]
                  {});
              }

              try
              {
                cxn = (EMConnection) metaCxn.getDBConnection();
              }
              catch (SQLException x)
              {
                s_logger.severe(x.getMessage(),
                  new Object[]
                  {});
              }
            }
          }

          // Gives up at once when no replacement connection was obtained, including when the login
          // bean is missing. For any other error code cxn is unchanged and the loop continues.
          if (cxn == null)
            throw firstSqlx;
        }
      }

      // Rows after a failed one are still attempted, but the caller then receives the first
      // exception.
      if (firstSqlx != null)
        throw firstSqlx;
    }
  }

  public ResourceBundle getBundle(String className)
  {
    return ResourceBundle.getBundle(className, getLocale());
  }

  /**
   * Returns formatted display values for the timestamp and count columns, and null for any row or
   * column index outside the table.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object data = null;

    if (columnIndex >= 0
        && columnIndex < getColumnCount()
        && rowIndex >= 0
        && rowIndex < getRowCount())
    {
      ReplayDivergingStatement call = (ReplayDivergingStatement) m_data
        .get(rowIndex);

      switch (columnIndex)
      {
        case COLUMN_INDEX_SQL_ID:
          data = call.getSqlId();
          break;
        case COLUMN_INDEX_TIMESTAMP:
          data = call.getTimestampFormatted();
          break;
        case COLUMN_INDEX_DIVERGENCE_TYPE:
          data = call.getDivergenceType();

          break;
        case COLUMN_INDEX_DIVERGENCE_DETAIL:
          // Built on each call from the current locale's bundle; see _getDivergenceDetail.
          data = _getDivergenceDetail(call);

          break;
        case COLUMN_INDEX_OBSERVED_ROW_COUNT:
          data = call.getObservedRowCountFormatted();
          break;
        case COLUMN_INDEX_OBSERVED_ERROR_NUMBER:
          data = call.getObservedErrorNumberFormatted();
          break;
        case COLUMN_INDEX_SERVICE:
          data = call.getService();
          break;
        case COLUMN_INDEX_MODULE:
          data = call.getModule();
          break;
        case COLUMN_INDEX_ACTION:
          data = call.getAction();
          break;
        case COLUMN_INDEX_SESSION:
          data = call.getSession();
          break;
      }
    }

    return data;
  }

  /**
   * Indexes outside the list report false rather than throwing.
   */
  public boolean isStatementReady(int rowIndex)
  {
    boolean ready = false;

    if (0 <= rowIndex && rowIndex < getRowCount())
      ready = ((ReplayDivergingStatement) m_data.get(rowIndex))
        .isStatementReady();

    return ready;
  }

  /**
   * Carries the replay id, stream id and call counter that identify one call, the same triple used
   * for the m_notReady key; out-of-range rows give an empty map.
   */
  public HashMap getUrlProperties(int rowIndex)
  {
    HashMap props = new HashMap();

    if (0 <= rowIndex && rowIndex < getRowCount())
    {
      ReplayDivergingStatement call = (ReplayDivergingStatement) m_data
        .get(rowIndex);

      props.put("replayId", Integer.toString(m_replayId));
      props.put("streamId", call.getStreamId());
      props.put("callCounter", Integer.toString(call.getCallCounter()));
    }

    return props;
  }

  public int getReplayId()
  {
    return m_replayId;
  }

  public void setReplayId(int replayId)
  {
    m_replayId = replayId;
  }

  public String getDivergenceFilterByType()
  {
    return m_divergenceFilterByType;
  }

  public void setDivergenceFilterByType(String divergenceFilterByType)
  {
    m_divergenceFilterByType = divergenceFilterByType;
  }

  public String getDivergenceFilterByErrorObserved()
  {
    return m_divergenceFilterByErrorObserved;
  }

  public void setDivergenceFilterByErrorObserved(
    String divergenceFilterByErrorObserved)
  {
    m_divergenceFilterByErrorObserved = divergenceFilterByErrorObserved;
  }

  public String getDivergenceFilterBySqlId()
  {
    return m_divergenceFilterBySqlId;
  }

  public void setDivergenceFilterBySqlId(String divergenceFilterBySqlId)
  {
    m_divergenceFilterBySqlId = divergenceFilterBySqlId;
  }

  public String getDivergenceFilterBySessionId()
  {
    return m_divergenceFilterBySessionId;
  }

  public void setDivergenceFilterBySessionId(String divergenceFilterBySessionId)
  {
    m_divergenceFilterBySessionId = divergenceFilterBySessionId;
  }

  public String getDivergenceFilterBySessionSerialNum()
  {
    return m_divergenceFilterBySessionSerialNum;
  }

  public void setDivergenceFilterBySessionSerialNum(
    String divergenceFilterBySessionSerialNum)
  {
    m_divergenceFilterBySessionSerialNum = divergenceFilterBySessionSerialNum;
  }

  public String getDivergenceFilterByService()
  {
    return m_divergenceFilterByService;
  }

  public void setDivergenceFilterByService(String divergenceFilterByService)
  {
    m_divergenceFilterByService = divergenceFilterByService;
  }

  public String getDivergenceFilterByModule()
  {
    return m_divergenceFilterByModule;
  }

  public void setDivergenceFilterByModule(String divergenceFilterByModule)
  {
    m_divergenceFilterByModule = divergenceFilterByModule;
  }

  public String getDivergenceFilterByAction()
  {
    return m_divergenceFilterByAction;
  }

  public void setDivergenceFilterByAction(String divergenceFilterByAction)
  {
    m_divergenceFilterByAction = divergenceFilterByAction;
  }

  /**
   * Returns true when every row in the clamped range that has a non-empty SQL id is ready. Rows
   * without a SQL id are skipped, and an empty range returns true. The loop stops at the first row
   * that is not ready; for example, rows 0 to 4 with row 2 not loaded return false after checking
   * row 2.
   */
  public boolean areStatementsReady(int startRowIndex, int stopRowIndex)
  {
    boolean ready = true;
    int maxRowIndex = Math.min(stopRowIndex, m_data.size() - 1);

    if (startRowIndex <= maxRowIndex)
    {
      for (int callI = startRowIndex; ready && callI <= maxRowIndex; callI++)
      {
        ReplayDivergingStatement diverger = (ReplayDivergingStatement) m_data
          .get(callI);

        if (diverger != null
            && (diverger.getSqlId() != null && diverger.getSqlId().length() > 0))
          ready = diverger.isStatementReady();
      }
    }

    return ready;
  }

  /**
   * Orders rows by the value behind one column, and a descending sort negates each result. equals
   * and hashCode use only the column, so comparators for the same column in opposite directions
   * are equal.
   */
  public class DivergingStatementComparator implements Comparator
  {
    public DivergingStatementComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }

    public int compare(Object o1, Object o2)
    {
      int comp;

      // Objects of another type sort before statements and compare equal to each other.
      if (!(o1 instanceof ReplayDivergingStatement))
        comp = (!(o2 instanceof ReplayDivergingStatement) ? 0 : -1);
      else

      if (!(o2 instanceof ReplayDivergingStatement))
        comp = 1;
      else
      {
        ReplayDivergingStatement ds1 = (ReplayDivergingStatement) o1;
        ReplayDivergingStatement ds2 = (ReplayDivergingStatement) o2;

        switch (m_columnIndex)
        {
          case COLUMN_INDEX_SQL_ID:
            comp = _compareComparable(ds1.getSqlId(), ds2.getSqlId());
            break;
          case COLUMN_INDEX_DIVERGENCE_TYPE:
            comp = _compareShort(ds1.getDivergenceTypeCode(), ds2
              .getDivergenceTypeCode());
            break;
          case COLUMN_INDEX_DIVERGENCE_DETAIL:
            comp = _compareLong(ds1.getDivergenceDetailCode(), ds2
              .getDivergenceDetailCode());
            break;
          case COLUMN_INDEX_OBSERVED_ROW_COUNT:
            // A row that observed an error ranks as -1 instead of its row count, so in ascending
            // order rows with errors come before rows reporting counts of zero or more.
            comp = _compareLong(
              ((ds1.getObservedErrorNumber() > 0) ? -1 : ds1
                .getObservedRowCount()),
              ((ds2.getObservedErrorNumber() > 0) ? -1 : ds2
                .getObservedRowCount()));
            break;
          case COLUMN_INDEX_OBSERVED_ERROR_NUMBER:
            comp = _compareInt(ds1.getObservedErrorNumber(), ds2
              .getObservedErrorNumber());
            break;
          case COLUMN_INDEX_SERVICE:
            comp = _compareComparable(ds1.getService(), ds2.getService());
            break;
          case COLUMN_INDEX_MODULE:
            comp = _compareComparable(ds1.getModule(), ds2.getModule());
            break;
          case COLUMN_INDEX_ACTION:
            comp = _compareComparable(ds1.getAction(), ds2.getAction());
            break;
          case COLUMN_INDEX_SESSION:
            // The session id decides first, and the serial number only breaks ties.
            comp = _compareLongDuple(ds1.getSessionId(), ds1
              .getSessionSerialNumber(), ds2.getSessionId(), ds2
              .getSessionSerialNumber());
            break;
          // Any index without its own case, including the timestamp column, sorts by timestamp.
          default:
          case COLUMN_INDEX_TIMESTAMP:
            comp = _compareComparable(ds1.getTimestamp(), ds2.getTimestamp());
            break;
        }
      }

      if (!m_ascending)
        comp = -comp;

      return comp;
    }

    public boolean equals(Object o)
    {
      return o instanceof DivergingStatementComparator
             && ((DivergingStatementComparator) o).m_columnIndex == m_columnIndex;
    }

    public int hashCode()
    {
      return m_columnIndex;
    }

    private int _compareInt(int i, int j)
    {
      return i - j;
    }

    private int _compareLong(long i, long j)
    {
      // Be aware that (int)((long i - j)/2^32)) can be 0 and yet i != j
      // Therefore we need to play if-then-else games here to get correct value
      if (i == j)
        return 0;
      else
        return i > j ? 1 : -1;
    }

    /**
     * Compares the first pair and looks at the second pair only when the first values are equal;
     * for example, (5, 9) against (5, 3) gives 1.
     */
    private int _compareLongDuple(long i1, long i2, long j1, long j2)
    {
      if (i1 == j1)
      {
        if (i2 == j2)
          return 0;
        else
          return i2 > j2 ? 1 : -1;
      }
      else
        return i1 > j1 ? 1 : -1;
    }

    private int _compareShort(short i, short j)
    {
      return i - j;
    }

    /**
     * Null sorts before any non-null value and two nulls compare equal, so rows with a missing SQL
     * id, module or timestamp group at the start of an ascending sort.
     */
    private int _compareComparable(Comparable i, Comparable j)
    {
      if (i == null)
        return j == null ? 0 : -1;
      else

      if (j == null)
        return 1;
      else
        return i.compareTo(j);
    }

    private int  m_columnIndex;
    private boolean m_ascending;
  }

  /**
   * Builds the filter clause and fills bindValues with the entered values in placeholder order.
   * The type filter selects fixed conditions made only of literals, while every other filter
   * becomes a column = ? test. For example, type newErrors with SQL id filter abc yields and
   * is_error_divergence = 'Y' and expected_error# = 0 and observed_error# > 0 and sql_id = ?, with
   * bindValues holding abc.
   */
  private String _getQueryFilters(List bindValues)
  {
    StringBuffer filters = new StringBuffer(" ");

    String divergenceFilterByErrorObserved = m_divergenceFilterByErrorObserved;

    // A type value matching none of the six names adds no condition, and null or empty filters are
    // skipped throughout.
    if (m_divergenceFilterByType != null && m_divergenceFilterByType.length() > 0)
    {
      if ("sessionFailures".equals(m_divergenceFilterByType))
      {
        filters.append(_AND).append("is_thread_failure")
          .append(_EQ).append(_Y);
      }
      else if ("missingErrors".equals(m_divergenceFilterByType))
      {
        // Error divergences are split by whether an error was expected and whether one was
        // observed: missing means expected only, mutated means both, and new means observed only.
        filters.append(_AND).append("is_error_divergence")
          .append(_EQ).append(_Y);
        filters.append(_AND).append("expected_error#")
          .append(_GT).append("0");
        filters.append(_AND).append("observed_error#")
          .append(_EQ).append("0");
      }
      else if ("mutatedErrors".equals(m_divergenceFilterByType))
      {
        filters.append(_AND).append("is_error_divergence")
          .append(_EQ).append(_Y);
        filters.append(_AND).append("expected_error#")
          .append(_GT).append("0");
        filters.append(_AND).append("observed_error#")
          .append(_GT).append("0");
      }
      else if ("newErrors".equals(m_divergenceFilterByType))
      {
        filters.append(_AND).append("is_error_divergence")
          .append(_EQ).append(_Y);
        filters
          .append(_AND).append("expected_error#")
          .append(_EQ).append("0");
        filters.append(_AND).append("observed_error#")
          .append(_GT).append("0");
      }
      else if ("dmlDataDivergence".equals(m_divergenceFilterByType))
      {
        filters.append(_AND).append("is_dml_data_divergence")
          .append(_EQ).append(_Y);
      }
      else if ("queryDataDivergence".equals(m_divergenceFilterByType))
      {
        filters.append(_AND)
          .append("is_query_data_divergence")
          .append(_EQ).append(_Y);
      }
    }

    if (divergenceFilterByErrorObserved != null && divergenceFilterByErrorObserved.length() > 0)
    {
      filters.append(_AND).append("observed_error#").append(_EQ)
        .append('?');
      bindValues.add(divergenceFilterByErrorObserved);
    }

    if (m_divergenceFilterBySqlId != null && m_divergenceFilterBySqlId.length() > 0)
    {
      filters.append(_AND).append("sql_id").append(_EQ).append('?');
      bindValues.add(m_divergenceFilterBySqlId);
    }

    if (m_divergenceFilterBySessionId != null && m_divergenceFilterBySessionId.length() > 0)
    {
      filters.append(_AND).append("session_id").append(_EQ)
        .append('?');
      bindValues.add(m_divergenceFilterBySessionId);
    }

    if (m_divergenceFilterBySessionSerialNum != null
        && m_divergenceFilterBySessionSerialNum.length() > 0)
    {
      filters.append(_AND).append("session_serial#")
        .append(_EQ).append('?');
      bindValues.add(m_divergenceFilterBySessionSerialNum);
    }

    if (m_divergenceFilterByService != null && m_divergenceFilterByService.length() > 0)
    {
      filters.append(_AND).append("service").append(_EQ)
        .append('?');
      bindValues.add(m_divergenceFilterByService);
    }

    if (m_divergenceFilterByModule != null && m_divergenceFilterByModule.length() > 0)
    {
      filters.append(_AND).append("module").append(_EQ)
        .append('?');
      bindValues.add(m_divergenceFilterByModule);
    }

    if (m_divergenceFilterByAction != null && m_divergenceFilterByAction.length() > 0)
    {
      filters.append(_AND).append("action").append(_EQ)
        .append('?');
      bindValues.add(m_divergenceFilterByAction);
    }

    return filters.toString();
  }

  /**
   * Picks one message by precedence: session failure, then error divergence, then query data, then
   * DML data. A call with none of these flags gets null.
   */
  private String _getDivergenceDetail(ReplayDivergingStatement call)
  {
    ResourceBundle bundle = getBundle(ReplayMsg.class.getName());
    String detail = null;

    if (call.isThreadFailure())
      detail = bundle.getString("SESSION_FAILURE_DETAIL");
    else if (call.isErrorDivergence())
    {
      // An error divergence with an expected error quotes that error number; otherwise the generic
      // no-expected-error text is used.
      if (call.getExpectedErrorNumber() > 0)
        detail = MessageFormat
          .format(bundle.getString("EXPECTED_ERROR_DETAIL"),
            call.getExpectedErrorNumberFormatted());
      else
        detail = bundle.getString("NO_EXPECTED_ERROR_DETAIL");
    }
    else if (call.isQueryDataDivergence())
    {
      detail = MessageFormat.format(bundle.getString("SELECT_DIVERGENCE_DETAIL"),
        call.getExpectedRowCountFormatted());
    }
    else if (call.isDmlDataDivergence())
      detail = MessageFormat.format(bundle.getString("DML_DIVERGENCE_DETAIL"),
        call.getExpectedRowCountFormatted());

    return detail;
  }

  /**
   * Joins the three parts with colons; for example, replay 7, stream s1 and call 15 give 7:s1:15.
   * A null stream id is appended as the text null by StringBuffer.
   */
  private String _getDivergingStatementKey(int replayId, String streamId,
    int callCounter)
  {
    return new StringBuffer(Integer.toString(replayId)).append(':')
      .append(streamId).append(':').append(Integer.toString(callCounter))
      .toString();
  }

  /**
   * Replay whose divergences populate queries. It is bound as the first query parameter and copied
   * into each row and into the URL properties.
   */
  private int       m_replayId;
  /**
   * Filter values, where null or empty means the filter is off; every filter except the type
   * filter is bound as a string parameter.
   */
  private String    m_divergenceFilterByType;
  private String    m_divergenceFilterByErrorObserved;
  private String    m_divergenceFilterBySqlId;
  private String    m_divergenceFilterBySessionId;
  private String    m_divergenceFilterBySessionSerialNum;
  private String    m_divergenceFilterByService;
  private String    m_divergenceFilterByModule;
  private String    m_divergenceFilterByAction;
  /**
   * Rows of ReplayDivergingStatement shared by populate, sort, getDataAt and loadCalls; the list
   * order is the displayed order.
   */
  private final List    m_data = new ArrayList(100);
  /**
   * Rows not yet ready, keyed by _getDivergingStatementKey; the map is cleared and refilled on
   * each populate.
   */
  private final Map m_notReady = new HashMap();

  private static final Logger s_logger = Logger.getLogger("db.util.workload");
}

// end of class ReplayDivergingStatementsDataSource
