/*
 * Models the library cache as a shared memory area that owns a single library cache latch pointing
 * back to it. getTopSQL reads the top SQL statements through a keyed metric definition. When no
 * limit is given, it also stores the summed elapsed time that getSQLElapsedTime later returns. The
 * parse and hit-percentage series come from the instance on first request and stay cached. The
 * other SQL getters hand out cached empty series.
 */
package oracle.sysman.emo.model;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.KeyedMetricDefinition;
import oracle.sysman.emo.perf.hist.MetadataConstants;
import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.MetricNotFoundException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.hist.TopSpecification;

/**
 * An instance of a library Cache.
 */
public class OraLibraryCache
  extends OraSharedMemoryArea
{
  private IntervalDataSeries m_SQLBufferGets;
  private IntervalDataSeries m_SQLExecutions;
  private IntervalDataSeries m_SQLDiskReads;
  private IntervalDataSeries m_SQLParseCalls;
  private IntervalDataSeries m_SQLElapsedTime;
  private IntervalDataSeries m_parses;
  private IntervalDataSeries m_hardParses;
  private IntervalDataSeries m_parseTimeCPU;
  private IntervalDataSeries m_libCacheHitPct;

  private ArrayList m_namespaces;
  
  /**
   * The key is an empty array; there is only one library cache per instance.
   */
  public String[] getKey() { return new String[0]; }

  public IntervalDataSeries getSQLBufferGets(Interval interval)
    throws Exception
  {
    if (m_SQLBufferGets == null)
      m_SQLBufferGets = new IntervalDataSeries();
    return m_SQLBufferGets;
  }
  public IntervalDataSeries getSQLExecutions(Interval interval)
    throws Exception
  {
    if (m_SQLExecutions == null)
      m_SQLExecutions = new IntervalDataSeries();
    return m_SQLExecutions;
  }
  public IntervalDataSeries getSQLDiskReads(Interval interval)
    throws Exception
  {
    if (m_SQLDiskReads == null)
      m_SQLDiskReads = new IntervalDataSeries();
    return m_SQLDiskReads;
  }
  public IntervalDataSeries getSQLParseCalls(Interval interval)
    throws Exception
  {
    if (m_SQLParseCalls == null)
      m_SQLParseCalls = new IntervalDataSeries();
    return m_SQLParseCalls;
  }
  public IntervalDataSeries getSQLElapsedTime(Interval interval)
  {
    // The cache is replaced by an empty series whenever the interval differs by equals, which also
    // drops a total stored by getTopSQL for another interval.
    if (m_SQLElapsedTime == null || !m_SQLElapsedTime.getInterval().equals(interval))
      m_SQLElapsedTime = new IntervalDataSeries(interval);
    return m_SQLElapsedTime;
  }

  /**
   * Looks up the keyed metric definition for the statistic, binds it to the instance's historical
   * data service, and sets the sort column, direction and limit. It then asks OraSQL for the
   * ordered statements. SQLException and NoSuchInstanceException are logged and return an empty
   * array, while the declared exceptions propagate.
   */
  public OraSQL[] getTopSQL(String statistic, int limit, Interval interval)
      throws MetricNotFoundException,
             InvalidIntervalException,
             InstanceShutdownException {
    // The cast throws ClassCastException if the statistic's definition is not a
    // KeyedMetricDefinition.
    KeyedMetricDefinition sqlMetDef = (KeyedMetricDefinition) m_metadata.getMetricDefinition(statistic);
    sqlMetDef.setDataService(getInstance().getHistoricalDataService());

    // column index of the statistic to sort by
    int SORT_STATISTIC;
    // Mapping: buffer gets to 0, disk reads to 1, executions to 2, parse calls to 3, version count
    // to 5; any other statistic name falls to 4.
    if (MetadataConstants.TOPSQL_BUFFER_GETS.equals(statistic))
      SORT_STATISTIC = 0;
    else if (MetadataConstants.TOPSQL_DISK_READS.equals(statistic))
      SORT_STATISTIC = 1;
    else if (MetadataConstants.TOPSQL_EXECUTIONS.equals(statistic))
      SORT_STATISTIC = 2;
    else if (MetadataConstants.TOPSQL_PARSE_CALLS.equals(statistic))
      SORT_STATISTIC = 3;
    else if (MetadataConstants.TOPSQL_VERSION_COUNT.equals(statistic))
      SORT_STATISTIC = 5;
    else // default
      SORT_STATISTIC = 4; 
    short SORT_DIRECTION = 1;

    sqlMetDef.setTopSpec(new TopSpecification(new int[]{SORT_STATISTIC},
                                              new short[]{SORT_DIRECTION},
                                              limit));

    // The typed empty array is the result if the fetch fails with one of the caught exceptions.
    OraSQL[] topSQLs = OraSQL._LIST_TYPE;

      try {
            topSQLs = OraSQL.getOrderedSQLFor(getInstance(),
                                      sqlMetDef,
                                      interval);

        int topSqlCount = topSQLs.length;
        // With three SQLs whose elapsed series are A, B and C, the stored total becomes a clone of
        // A, then A plus B, then A plus B plus C. Cloning keeps the cached total a separate object
        // from the first statement's own series.
        if (limit == -1 && topSqlCount > 0) {
          // SQL elapsed time is the same as all SQL activity,
          //  so lets not do a duplicate retrieval,
          //  but calculate by adding up the elapsed time
          //  for all the SQLs
          m_SQLElapsedTime = (IntervalDataSeries)topSQLs[0].getElapsedTime(interval).clone();
          for (int sqlI = 1; sqlI < topSqlCount; sqlI++)
          {
            m_SQLElapsedTime = (IntervalDataSeries) m_SQLElapsedTime.add(topSQLs[sqlI].getElapsedTime(interval));
          }
        }
      } catch (SQLException sqlx) {
        logStackTrace(sqlx);
      } catch (NoSuchInstanceException nsix) {
        logStackTrace(nsix);
      }

    return topSQLs;
  }

  public IntervalDataSeries getParses(Interval interval) throws Exception
  {
    // Fetched once with the first interval passed; later calls return that series even for a
    // different interval.
    if (m_parses == null)
      m_parses = m_instance._getDataSeriesForSysstat("parse count (total)", interval);
    return m_parses;
  }
  public IntervalDataSeries getHardParses(Interval interval) throws Exception
  {
    if (m_hardParses == null)
      m_hardParses = m_instance._getDataSeriesForSysstat("parse count (hard)", interval);
    return m_hardParses;
  }
  public IntervalDataSeries getParseTimeCPU(Interval interval) throws Exception
  {
    if (m_parseTimeCPU == null)
      m_parseTimeCPU = m_instance._getDataSeriesForSysstat("parse time cpu", interval);
    return m_parseTimeCPU;
  }

  public IntervalDataSeries getLibCacheHitPct(Interval interval) throws Exception
  {
    // Unlike the parse series, which use named system statistics, this one is fetched by the
    // metric name METNAME_LIBCACHEHIT.
    if (m_libCacheHitPct == null)
      m_libCacheHitPct = m_instance._getDataSeriesFor(METNAME_LIBCACHEHIT, interval);
    return m_libCacheHitPct;
  }
  public final static String METNAME_LIBCACHEHIT = "SysLibCacheHitMet";

  /** Hide constructor */
  OraLibraryCache(OraInstance instance, MetadataFacility metadata)
  {
    // Registered with the shared memory area type id and the library cache latch name.
    super(OraTypeId.SHAREDMEMORYAREA, instance, OraLatch.NAME_LIBRARYCACHE, metadata);
    // The single latch is created with this cache as its synchronized resource.
    m_latches = new OraLatch[]{new OraLatch(instance, OraLatch.NAME_LIBRARYCACHE, this, metadata)};
    m_namespaces = new ArrayList(10);
  }
}
