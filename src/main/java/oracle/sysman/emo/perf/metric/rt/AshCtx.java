package oracle.sysman.emo.perf.metric.rt;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emo.perf.metric.ash.AshDimension;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSessionDimension;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents.EventCount;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents.WaitStateCount;

/**
 * Active Session History context of the real-time metrics: which part of the instance's ASH samples
 * a metric looks at. This base context is the whole instance (the blank context): it filters
 * nothing, its queries bind only the sample time bounds, and it does not split by plan hash.
 * Subclasses narrow it down to a service, a module, a session or a SQL statement by overriding the
 * queries, their bind variables and the filters.
 */
public class AshCtx
{
  private static AshCtx s_blankCtx = null;

  protected AshCtx()
  {
  }

  /**
   * Lazily built shared context for the whole instance.
   */
  public static synchronized AshCtx getBlankCtx()
  {
    if (s_blankCtx == null)
    {
      s_blankCtx = new AshCtx();
    }
    return s_blankCtx;
  }

  /**
   * The query that pre-populates the last hour of wait events in buckets of 15 sample ids; its
   * binds are those of getBindVariables.
   */
  String getPrePopulateSql()
  {
    return AshSQLList.ashPrepopulate;
  }

  /**
   * Raw sample queries by database release; the first two binds are the sample time bounds
   * (exclusive start, inclusive end), followed by those of getBindVariables.
   */
  String getRawAshSql()
  {
    return AshSQLList.rollupByEvent;
  }

  String getRawAshSql10gR2()
  {
    return AshSQLList.rollupByEvent10gR2;
  }

  String getRawAshSql11g()
  {
    return AshSQLList.rollupByEvent11g;
  }

  String getRawAshSql12g()
  {
    return AshSQLList.rollupByEvent12g;
  }

  /**
   * The values that narrow the queries down to this context, in placeholder order; null when
   * there are none.
   */
  Object[] getBindVariables()
  {
    return null;
  }

  /**
   * Keeps the raw samples that belong to this context; the whole instance keeps them all.
   */
  AshRawData[] filter(AshRawData[] rawData)
  {
    return rawData;
  }

  /**
   * Filters each slice of raw samples; a null array comes back as null.
   */
  AshRawData[][] filter(AshRawData[][] rawDataSlices)
  {
    if (rawDataSlices == null)
      return null;

    AshRawData[][] newSlices = new AshRawData[rawDataSlices.length][];
    for (int i = 0; i < rawDataSlices.length; i++)
    {
      newSlices[i] = filter(rawDataSlices[i]);
    }
    return newSlices;
  }

  /**
   * Returns the event count when it belongs to this context, or null when it is filtered out.
   */
  public EventCount filter(EventCount eventCount)
  {
    return eventCount;
  }

  /**
   * The dimension that the drill-down of this context rolls its samples up by.
   */
  AshDimension createDimension()
  {
    return new AshSessionDimension();
  }

  /**
   * The plan hash a raw sample is counted under; -1 means no split by plan.
   */
  long getSqlPlanHash(AshRawData rawData)
  {
    return -1L;
  }

  /**
   * The plan hash a row of the pre-populate query is counted under; -1 means no split by plan.
   */
  long getSqlPlanHash(ResultSet resultSet)
    throws SQLException
  {
    return -1L;
  }

  /**
   * Counts a sample for the wait state and event.
   */
  void incrWaitState(WaitStateCount waitStateCount, long sqlPlanHash, int waitStateIdx,
                     String eventName, float count, int instId)
  {
    waitStateCount.add(sqlPlanHash, waitStateIdx, eventName, count, instId);
  }

  public String toString()
  {
    return "";
  }
}
