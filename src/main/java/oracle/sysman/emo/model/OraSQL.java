package oracle.sysman.emo.model;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.KeyedMetricDefinition;
import oracle.sysman.emo.perf.hist.MetadataConstants;
import oracle.sysman.emo.perf.hist.MetricDefinition;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.hist.SQLDataGatherer;
import oracle.sysman.emo.perf.hist.TopSpecification;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

/**
 * A SQL statement of an instance. Waits are attributed to it from ASH (it is then known by its
 * SQL id alone); its execution statistics come from the top SQL metrics (TOPSQL_*) of the
 * snapshot data.
 * <p>
 * The full key has the layout of the top SQL metric keys: hash value, SQL text, signature, plan
 * hash value and address. With AWR data the hash value is -1 and the signature holds the SQL id.
 * A statement known only by its SQL id is looked up with the key {-1, text, sqlId, null, null}.
 */
public class OraSQL
  extends OraActionable
{
  public static final int KEYPOS_HASHVALUE = 0;
  public static final int KEYPOS_TEXT = 1;
  public static final int KEYPOS_SIGNATURE = 2;
  public static final int KEYPOS_PLANHASHVALUE = 3;
  public static final int KEYPOS_ADDRESS = 4;
  private static final int FULL_KEY_LENGTH = 5;

  /** Top count meaning every statement, checked in getOrderedSQLFor. */
  static final int SQL_ALL = -1;

  /** Positions in the array returned by getSqlStatisticsSeries. */
  public static final int SERIES_BUFFER_GETS = 0;
  public static final int SERIES_CPU_TIME = 1;
  public static final int SERIES_DISK_READS = 2;
  public static final int SERIES_ELAPSED_TIME = 3;
  public static final int SERIES_EXECUTIONS = 4;

  /**
   * Empty array usable as a typed template for collection conversion.
   */
  public static final OraSQL[] _LIST_TYPE = new OraSQL[0];

  //---------------------------------------------------------------------------
  // finders

  public static OraActionableWait[] getSqlWaits(OraInstance instance, OraWaitClass waitClass,
                                               Interval interval)
    throws Exception
  {
    return getActionableWaits(instance, OraSQL.class, waitClass, interval);
  }

  /**
   * Statements with waits of the class (all waits for a null class) in the interval, in the
   * order and up to the limit of the ordering.
   */
  public static OraSQL[] getWaitingSQL(OraInstance instance, Interval interval,
                                       OraWaitClass waitClass, OrderingSpecification ordering)
    throws Exception
  {
    return (OraSQL[]) getWaitingActionables(instance, OraSQL.class, interval, waitClass, ordering);
  }

  /**
   * The top SQL of the interval for a keyed top SQL metric definition, in the order of the
   * metric's top specification. Lookup failures other than a missing instance are logged and give
   * an empty list.
   */
  public static OraSQL[] getOrderedSQLFor(OraInstance instance, KeyedMetricDefinition metDef,
                                          Interval interval)
    throws SQLException, NoSuchInstanceException, InvalidIntervalException,
           InstanceShutdownException
  {
    TopSpecification topSpec = metDef.getTopSpec();
    // asking for every statement only needs a valid interval, a top-n list needs its data
    if (topSpec != null && topSpec.getCount() == SQL_ALL)
      instance.validate(interval);
    else
      instance.validateAvailable(interval);

    String[][] keys = null;
    try
    {
      keys = metDef.getKeyValues(interval, instance.getDbId(), instance.getInstanceNumber());
    }
    catch (NoSuchInstanceException nsix)
    {
      throw nsix;
    }
    catch (SQLException sqlx)
    {
      throw sqlx;
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        logStackTrace(e);
    }

    ArrayList sqls = new ArrayList(keys == null ? 0 : keys.length);
    if (keys != null)
    {
      for (int keyI = 0; keyI < keys.length; keyI++)
        sqls.add(new OraSQL(instance, keys[keyI]));
    }
    return (OraSQL[]) sqls.toArray(new OraSQL[sqls.size()]);
  }

  //---------------------------------------------------------------------------
  // identity

  protected String[] m_key;
  protected String m_sqlOpcode;
  /** Statistic series already read, by metric name, for m_statInterval. */
  private final HashMap m_stats = new HashMap();
  private Interval m_statInterval;
  private IntervalDataSeries[] m_statSeries;
  private Interval m_statSeriesInterval;
  private String m_module;
  private Interval m_moduleInterval;

  /**
   * A statement known by its SQL id only (as reported by ASH).
   */
  OraSQL(OraInstance instance, String sqlId)
  {
    this(instance, new String[] { sqlId });
  }

  /**
   * A statement with the full top SQL key.
   */
  public OraSQL(OraInstance instance, String hashValue, String sqlText, String signature,
                String planHashValue, String address)
  {
    this(instance, new String[] { hashValue, sqlText, signature, planHashValue, address });
  }

  OraSQL(OraInstance instance, String[] key)
  {
    super(OraTypeId.SQL, instance, instance == null ? null : instance.getMetadata());
    m_key = (key == null) ? new String[] { null } : key;
  }

  public String[] getKey()
  {
    return m_key;
  }

  private String _keyAt(int pos)
  {
    return (m_key.length > pos) ? m_key[pos] : null;
  }

  private boolean _hasFullKey()
  {
    return m_key.length >= FULL_KEY_LENGTH;
  }

  /**
   * The hash value, or the SQL id for a statement known by its SQL id only.
   */
  public String getHashValue()
  {
    return m_key[KEYPOS_HASHVALUE];
  }

  /**
   * The SQL id: the signature of a full AWR key, otherwise the first key part.
   */
  public String getSqlId()
  {
    String signature = _keyAt(KEYPOS_SIGNATURE);
    return (signature != null && "-1".equals(getHashValue())) ? signature : getHashValue();
  }

  public String getText()
  {
    return _keyAt(KEYPOS_TEXT);
  }

  public String getSignature()
  {
    return _keyAt(KEYPOS_SIGNATURE);
  }

  /**
   * The plan hash value as text; null when unknown.
   */
  public String getPlanHashValue()
  {
    return _keyAt(KEYPOS_PLANHASHVALUE);
  }

  public String getAddress()
  {
    return _keyAt(KEYPOS_ADDRESS);
  }

  /**
   * The SQL command type code (v$sqlcommand / ASH sql_opcode), as text.
   */
  public String getSqlOpcode()
  {
    return m_sqlOpcode;
  }

  public void setSqlOpcode(String sqlOpcode)
  {
    m_sqlOpcode = sqlOpcode;
  }

  public String toString()
  {
    return "OraSQL[" + getSqlId() + "]";
  }

  //---------------------------------------------------------------------------
  // data access

  /**
   * Key used with the top SQL metrics: the full key, or {-1, text, sqlId, null, null} for a
   * statement known by its SQL id only (AWR rows carry hash value -1 and the SQL id as signature).
   */
  private String[] _getMetricKey()
  {
    if (_hasFullKey())
      return m_key;
    return new String[] { "-1", getText(), getHashValue(), null, null };
  }

  private HistoricalDataService _getDataService()
  {
    return (m_instance == null) ? null : m_instance.getHistoricalDataService();
  }

  /**
   * Value of a top SQL metric for this statement over the interval. Missing data give an empty
   * series for the interval; failures are logged.
   */
  protected IntervalDataSeries _getTopSqlStatistic(String metricName, Interval interval)
  {
    synchronized (m_stats)
    {
      if (m_statInterval == null || !m_statInterval.equals(interval))
      {
        m_stats.clear();
        m_statInterval = interval;
      }
      IntervalDataSeries data = (IntervalDataSeries) m_stats.get(metricName);
      if (data == null)
      {
        try
        {
          MetricDefinition metDef = m_metadata.getMetricDefinition(metricName);
          metDef.setDataService(_getDataService());
          if (metDef instanceof KeyedMetricDefinition)
            data = ((KeyedMetricDefinition) metDef).getIntervalDataWithKeys(
                _getMetricKey(), interval, m_instance.getDbId(), m_instance.getInstanceNumber());
        }
        catch (Exception e)
        {
          logStackTrace(e);
        }
        if (data == null)
          data = new IntervalDataSeries(interval);
        m_stats.put(metricName, data);
      }
      return data;
    }
  }

  public IntervalData getStatistic(String statName, Interval interval)
    throws Exception
  {
    return _getTopSqlStatistic(statName, interval);
  }

  /**
   * No single wait is resolved for a point in time; always null.
   */
  public OraActionableWait getWaitEvent(Timestamp time)
    throws Exception
  {
    return null;
  }

  public IntervalDataSeries getBufferGets(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_BUFFER_GETS, interval);
  }

  /** CPU time, in seconds. */
  public IntervalDataSeries getCPUTime(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_CPU_TIME, interval);
  }

  public IntervalDataSeries getDiskReads(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_DISK_READS, interval);
  }

  /** Elapsed time, in seconds. */
  public IntervalDataSeries getElapsedTime(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_ELAPSED_TIME, interval);
  }

  public IntervalDataSeries getExecutions(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_EXECUTIONS, interval);
  }

  public IntervalDataSeries getParseCalls(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_PARSE_CALLS, interval);
  }

  public IntervalDataSeries getRowsProcessed(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_ROWS_PROCESSED, interval);
  }

  public IntervalDataSeries getShareableMemory(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_SHARABLE_MEM, interval);
  }

  public IntervalDataSeries getSorts(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_SORTS, interval);
  }

  public IntervalDataSeries getVersionCount(Interval interval)
  {
    return _getTopSqlStatistic(MetadataConstants.TOPSQL_VERSION_COUNT, interval);
  }

  /**
   * Elapsed time of this statement as a percentage of the elapsed time of all SQL in the
   * interval, as a series with a single step holding the percentage (read it with getDiff). The
   * total comes from the library cache; when it has not been computed for the interval the full
   * top SQL list is read once to compute it. 0 when no total is available.
   */
  public IntervalDataSeries getPercentElapsedTime(Interval interval)
  {
    double elapsed = getElapsedTime(interval).getDiff();
    double total = Double.NaN;
    try
    {
      OraLibraryCache libCache = m_instance.getSharedPool().getLibraryCache();
      IntervalDataSeries totalSeries = libCache.getSQLElapsedTime(interval);
      if (totalSeries == null || totalSeries.isEmpty())
      {
        // an unlimited top SQL query fills the library cache total
        m_instance.getTopSQL(MetadataConstants.TOPSQL_ELAPSED_TIME, SQL_ALL, interval);
        totalSeries = libCache.getSQLElapsedTime(interval);
      }
      if (totalSeries != null && !totalSeries.isEmpty())
        total = totalSeries.getDiff();
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    double pct = (Double.isNaN(elapsed) || Double.isNaN(total) || total <= 0.0)
                   ? 0.0 : (elapsed * 100.0) / total;
    Timestamp start = (interval == null) ? null : interval.getStartTime();
    Timestamp end = (interval == null) ? null : interval.getEndTime();
    if (start == null || end == null)
      return new IntervalDataSeries(interval);
    return new IntervalDataSeries(interval, new Timestamp[] { start, end }, new double[] { pct }, 0.0);
  }

  /**
   * Module the statement ran under, as last reported in the interval; null when unknown.
   */
  public String getModule(Interval interval)
  {
    if (m_moduleInterval != null && m_moduleInterval.equals(interval))
      return m_module;
    String module = null;
    try
    {
      HistoricalDataService service = _getDataService();
      if (service != null)
      {
        Object value = service.getValueAtEnd(_getMetricKey(), MetadataConstants.TOPSQL_MODULE,
                                             m_instance.getDbId(), m_instance.getInstanceNumber(),
                                             interval);
        module = (value == null) ? null : value.toString();
      }
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
    m_module = module;
    m_moduleInterval = interval;
    return module;
  }

  //---------------------------------------------------------------------------
  // per-snapshot series

  /**
   * Per-snapshot statistics of this statement over the interval: buffer gets, CPU time (s), disk
   * reads, elapsed time (s) and executions, at the SERIES_* positions. Empty series when the
   * data cannot be read.
   */
  public IntervalDataSeries[] getSqlStatisticsSeries(Interval interval)
  {
    synchronized (m_stats)
    {
      if (m_statSeries != null && m_statSeriesInterval != null
          && m_statSeriesInterval.equals(interval))
        return m_statSeries;

      IntervalDataSeries[] series = null;
      try
      {
        SQLDataGatherer gatherer = SQLDataGatherer.getDataGatherer(_getDataService());
        if (gatherer != null)
          series = gatherer.getIntervalDataSeries(_getMetricKey(), null, m_instance.getDbId(),
                                                  m_instance.getInstanceNumber(), interval);
      }
      catch (Exception e)
      {
        logStackTrace(e);
      }
      if (series == null || series.length <= SERIES_EXECUTIONS)
      {
        series = new IntervalDataSeries[SERIES_EXECUTIONS + 1];
        for (int i = 0; i < series.length; i++)
          series[i] = new IntervalDataSeries(interval);
      }
      m_statSeries = series;
      m_statSeriesInterval = interval;
      return series;
    }
  }

  public IntervalDataSeries getExecutionsSeries(Interval interval)
  {
    return getSqlStatisticsSeries(interval)[SERIES_EXECUTIONS];
  }

  public IntervalDataSeries getTotalBufferGetsSeries(Interval interval)
  {
    return getSqlStatisticsSeries(interval)[SERIES_BUFFER_GETS];
  }

  public IntervalDataSeries getTotalCPUTimeSeries(Interval interval)
  {
    return getSqlStatisticsSeries(interval)[SERIES_CPU_TIME];
  }

  public IntervalDataSeries getTotalDiskReadsSeries(Interval interval)
  {
    return getSqlStatisticsSeries(interval)[SERIES_DISK_READS];
  }

  public IntervalDataSeries getTotalElapsedTimeSeries(Interval interval)
  {
    return getSqlStatisticsSeries(interval)[SERIES_ELAPSED_TIME];
  }

  /** Per-snapshot value divided by the executions of the snapshot; 0 where none ran. */
  private IntervalDataSeries _perExec(int pos, Interval interval)
  {
    IntervalDataSeries[] series = getSqlStatisticsSeries(interval);
    IntervalDataSeries result =
      IntervalDataSeries.divideValues(series[pos], series[SERIES_EXECUTIONS], 0.0);
    return (result == null) ? new IntervalDataSeries(interval) : result;
  }

  public IntervalDataSeries getBufferGetsPerExecSeries(Interval interval)
  {
    return _perExec(SERIES_BUFFER_GETS, interval);
  }

  public IntervalDataSeries getCPUTimePerExecSeries(Interval interval)
  {
    return _perExec(SERIES_CPU_TIME, interval);
  }

  public IntervalDataSeries getDiskReadsPerExecSeries(Interval interval)
  {
    return _perExec(SERIES_DISK_READS, interval);
  }

  public IntervalDataSeries getElapsedTimePerExecSeries(Interval interval)
  {
    return _perExec(SERIES_ELAPSED_TIME, interval);
  }
}
