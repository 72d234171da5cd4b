/*
 * Rolls a RAC cluster's Active Session History samples into eight dimensional buckets (SQL,
 * session, file, object, SMA, client, PL/SQL, instance) and wraps them in a MetricResult with one
 * "dbObj" column. On demand, it fetches samples for one desired time from this thread's
 * RacCCCSubMetric and rolls them into fresh dimensions. In cluster-centric collector mode, the
 * dimensions live in fields across calls. The first call feeds them sub-metric slices 1 and 0
 * joined together, and each later call feeds slices 2 and 0 as a pair, so the rollup is updated
 * rather than rebuilt. A Long client context restricts the samples to one service hash.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.ash.AshClientDimension;
import oracle.sysman.emo.perf.metric.ash.AshDimension;
import oracle.sysman.emo.perf.metric.ash.AshFileDimension;
import oracle.sysman.emo.perf.metric.ash.AshObjDimension;
import oracle.sysman.emo.perf.metric.ash.AshPlsqlDimension;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.AshSMADimension;
import oracle.sysman.emo.perf.metric.ash.AshSessionDimension;
import oracle.sysman.emo.perf.metric.ash.AshSqlDimension;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.rt.DbAshSubMetric;
import oracle.sysman.emo.rac.perform.metric.ash.AshInstanceDimension;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

// +-----------------------------------------------------------------------+
// | Contains the main logic where all the performance counters get       |
// |    aggregated and re-organized before being collected by the Metric  |
// |    Collector. Serves a dual role where it both collects some data    |
// |    (current state) on-demand, and other data (delta state) in        |
// |    cluster-centric-collector (CCC) mode.                             |
// +-----------------------------------------------------------------------+


public class RacTopActivityMetric extends RacCCCMetric
{
  /**
   *  Default constructor
   */
  public RacTopActivityMetric()
  {
    // The class handed to getThreadState to find this thread's sub-metric; it must be a
    // RacCCCSubMetric subtype, since _getData casts the returned state to that type.
    m_subMetricClass = RacTopActivitySubMetric.class;
  }


  /**
   *  returns a MetricResult containing the current top activity AshProcessedData
   *     result. A client context, if given, holds the service hash the raw
   *     data is filtered by.
   */
  @Override
  protected MetricResult _getData(boolean isOnDemand,
                                  Date currentTimestamp, Object clientContext, long desiredTime) throws Exception
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    Object data = null;
    try
    {
      EMConnection conn = (EMConnection) getCollectorThread().getConnection();

      // check if feature enabled first
      if (!conn.isFeatureEnabled(0)) {
        // With feature 0 disabled the result is null rather than empty, and the CCC dimensions and
        // m_init stay untouched.
        return null;
      }

      // retrieve the current sub-metric thread instance and obtain the
      //  requested ASH raw data
      RacCCCSubMetric subMetric = (RacCCCSubMetric)
        getCollectorThread().getThreadState(m_subMetricClass,
                                            currentTimestamp, !isOnDemand);

      // Only one of these gets filled: rawData on demand, rawDataSlices in CCC mode. The other
      // stays null, which both filter overloads hand back as null.
      RacAshRawData[] rawData = null;
      RacAshRawData[][] rawDataSlices = null;
      if (isOnDemand) {
        rawData = subMetric.getAshRawDataForTime(desiredTime, clientContext);
      }
      else if (!m_init) {
        // First CCC call: slices 1 and 0 are joined, slice 1 first, and a null slice counts as
        // empty. For example, 3 rows in slice 1 and 2 in slice 0 give 5 rows, with slice 0's rows
        // at indexes 3 and 4.
        RacAshRawData[] middle = subMetric.getAshRawDataSlice(1);
        RacAshRawData[] incr = subMetric.getAshRawDataSlice(0);

        int mSize = middle == null ? 0 : middle.length;
        int iSize = incr == null ? 0 : incr.length;

        RacAshRawData[] full = new RacAshRawData[mSize + iSize];
        for (int i = 0; i < mSize; i++) {
          full[i] = middle[i];
        }
        for (int i = 0; i < iSize; i++) {
          full[i + mSize] = incr[i];
        }

        // The pair has an empty array at position 0 and the joined rows at position 1, the layout
        // later calls use for slices 2 and 0.
        rawDataSlices = new RacAshRawData[2][];
        rawDataSlices[0] = new RacAshRawData[0];
        rawDataSlices[1] = full;
      }
      else {
        // Later CCC calls read only slices 0 and 2: slice 2 goes to position 0 and slice 0 to
        // position 1, and either may be null.
        RacAshRawData[] incr = subMetric.getAshRawDataSlice(0);
        RacAshRawData[] decr = subMetric.getAshRawDataSlice(2);

        rawDataSlices = new RacAshRawData[2][];
        rawDataSlices[0] = decr;
        rawDataSlices[1] = incr;
      }

      // The context must be a Long; otherwise the cast inside filter throws, and the catch below
      // logs and rethrows it.
      if (clientContext != null)
      {
        rawData = filter(rawData, clientContext);
        rawDataSlices = filter(rawDataSlices, clientContext);
      }

      // declare the appropriate dimensions
      AshSqlDimension sqlDim = null;
      AshSessionDimension sessionDim = null;
      AshFileDimension fileDim = null;
      AshObjDimension objDim = null;
      AshSMADimension SMADim= null;
      AshClientDimension clientDim= null;
      AshPlsqlDimension plsqlDim=null;
      AshInstanceDimension instDim=null;

      // Fresh dimensions on demand mean a request for some past time never changes the running
      // rollup held in the fields.
      if (isOnDemand)
      {
        sqlDim = new AshSqlDimension();
        sessionDim = new AshSessionDimension();
        fileDim = new AshFileDimension();
        objDim = new AshObjDimension();
        SMADim = new AshSMADimension();
        clientDim = new AshClientDimension();
        plsqlDim = new AshPlsqlDimension();
        instDim=new AshInstanceDimension();
      }
      else {
        // CCC mode reuses the field dimensions, so each call builds on the totals left by the
        // previous one.
        sqlDim = m_sqlDim;
        sessionDim = m_sessionDim;
        fileDim = m_fileDim;
        objDim = m_objDim;
        SMADim=m_SMADim;
        clientDim= m_clientDim;
        plsqlDim=m_plsqlDim;
        instDim=m_instDim;
      }

      // rollup waits into dimensional buckets
      if (isOnDemand)
      {
        sqlDim.processHierarchies(rawData);
        sessionDim.processHierarchies(rawData);
        fileDim.processHierarchies(rawData);
        objDim.processHierarchies(rawData);
        SMADim.processHierarchies(rawData);
        clientDim.processHierarchies(rawData);
        // The PL/SQL and instance dimensions are rolled up only on 10gR2 or higher; below that
        // they stay empty, and slots 6 and 7 are left unset further down.
        if ( DbAshSubMetric.isVersion10gR2orHigher(conn)) {
          plsqlDim.processHierarchies(rawData);
          instDim.processHierarchies(rawData);
        }
      }

      else                     // Cluster-centric collector mode
      {
        sqlDim.processHierarchies(rawDataSlices);
        sessionDim.processHierarchies(rawDataSlices);
        fileDim.processHierarchies(rawDataSlices);
        objDim.processHierarchies(rawDataSlices);
        SMADim.processHierarchies(rawDataSlices);
        clientDim.processHierarchies(rawDataSlices);
        if ( DbAshSubMetric.isVersion10gR2orHigher(conn)) {
          plsqlDim.processHierarchies(rawDataSlices);
          instDim.processHierarchies(rawDataSlices);
        }

        // m_init flips only after the first full rollup has passed through every dimension, so the
        // next call switches to the slice 2 and slice 0 pair. If an exception is thrown earlier,
        // it stays false.
        if (!m_init)
        {
          m_init = true;
        }
      }

      // assemble the processed data from each dimension
      AshProcessedData processedData = new AshProcessedData(8);
      // Slot order is fixed: SQL, session, file, object, SMA, client, PL/SQL, instance.
      processedData.setDimensionData(0, (DimensionData) sqlDim.getData(0));
      processedData.setDimensionData(1, (DimensionData) sessionDim.getData(0));
      processedData.setDimensionData(2, (DimensionData) fileDim.getData(0));
      processedData.setDimensionData(3, (DimensionData) objDim.getData(0));
      processedData.setDimensionData(4, (DimensionData) SMADim.getData());
      processedData.setDimensionData(5, (DimensionData) clientDim.getData());
      if ( DbAshSubMetric.isVersion10gR2orHigher(conn)) {
        processedData.setDimensionData(6, (DimensionData) plsqlDim.getData());
        processedData.setDimensionData(7, (DimensionData) instDim.getData(0));
      }
      data = processedData;

      // if debug is enabled while CCC is running, we can cross
      //  check the full rollup with the result of the incremental rollup
      Log4jLogger tracingLog = this.getTracingCategory();
      // This check runs only in CCC mode: slices 1 and 0 are read again and rolled up from scratch
      // into throwaway dimensions.
      if (tracingLog != null && tracingLog.isDebugEnabled() && !isOnDemand)
      {
        RacAshRawData[] middle = subMetric.getAshRawDataSlice(1);
        RacAshRawData[] incr = subMetric.getAshRawDataSlice(0);

        int middle_size = middle == null ? 0 : middle.length;
        int incr_size = incr == null ? 0 : incr.length;

        // Same join as the first CCC call: slice 1's rows first, then slice 0's.
        RacAshRawData[] all = new RacAshRawData[middle_size + incr_size];
        for (int i = 0; i < middle_size; i++) {
          all[i] = middle[i];
        }
        for (int i = 0; i < incr_size; i++) {
          all[i+middle_size] = incr[i];
        }

        AshSqlDimension t_sqlDim = new AshSqlDimension();
        AshSessionDimension t_sessionDim = new AshSessionDimension();
        AshFileDimension t_fileDim = new AshFileDimension();
        AshObjDimension t_objDim = new AshObjDimension();
        AshSMADimension t_SMADim= new AshSMADimension();
        AshClientDimension t_clientDim= new AshClientDimension();
        AshPlsqlDimension t_plsqlDim=new AshPlsqlDimension();
        AshInstanceDimension t_instDim=new AshInstanceDimension();

        t_sqlDim.processHierarchies(all);
        t_sessionDim.processHierarchies(all);
        t_fileDim.processHierarchies(all);
        t_objDim.processHierarchies(all);
        t_SMADim.processHierarchies(all);
        t_clientDim.processHierarchies(all);
        if ( DbAshSubMetric.isVersion10gR2orHigher(conn)) {
          t_plsqlDim.processHierarchies(all);
          t_instDim.processHierarchies(all);
        }

        AshProcessedData t_processedData = new AshProcessedData(8);
        t_processedData.setDimensionData(0, (DimensionData) t_sqlDim.getData(0));
        t_processedData.setDimensionData(1, (DimensionData) t_sessionDim.getData(0));
        t_processedData.setDimensionData(2, (DimensionData) t_fileDim.getData(0));
        t_processedData.setDimensionData(3, (DimensionData) t_objDim.getData(0));
        t_processedData.setDimensionData(4, (DimensionData) t_SMADim.getData());
        t_processedData.setDimensionData(5, (DimensionData) t_clientDim.getData());
        if ( DbAshSubMetric.isVersion10gR2orHigher(conn)) {
          t_processedData.setDimensionData(6, (DimensionData) t_plsqlDim.getData());
          t_processedData.setDimensionData(7, (DimensionData) t_instDim.getData());
        }

        String fullStr = t_processedData.toString();
        String incrStr = processedData.toString();
        // The rollups are compared only through their toString text; a mismatch logs both texts
        // between markers, and a match logs nothing.
        if (!fullStr.equals(incrStr.toString()))
        {
          StringBuffer buf = new StringBuffer();
          buf.append("\n");
          buf.append("vvv Data Mismatch vvv\n");
          buf.append("--- Full Rollup\n");
          buf.append(fullStr);
          buf.append("\n");
          buf.append("--- Incr Rollup\n");
          buf.append(incrStr);
          buf.append("\n");
          buf.append("^^^ Data Mismatch ^^^");

          tracingLog.debug(buf.toString());
        }
      }

      // set metric data and return
      result.setDataObject(data);

      // On demand, the result is stamped with desiredTime, stored for that time and purged of
      // system-level data. In CCC mode, the new result is set first and only then is the previous
      // one purged; m_prevResult keeps this one for the next call.
      if (isOnDemand )
      {
        result.setComputeTime(desiredTime);
        setMetricResultAtTime(result, desiredTime);
        purgeSystemLevelData(result);
      }
      else {
        setMetricResult(result);
        purgeSystemLevelData(m_prevResult);
        m_prevResult = result;
      }

      return result;
    }
    catch (Exception e)
    {
      // The exception is printed, logged at ERROR when enabled and rethrown, so the caller sees
      // the failure instead of a result.
      e.printStackTrace();
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error(e,e);
      }

      throw e;
    }
  }


  /**
   *  Filters the specified array of AshRawData using the provided client context.
   */
  RacAshRawData[] filter(RacAshRawData[] rawData, Object clientContext)
  {
    // Null or empty input comes back as the same reference, without reading the context.
    if (rawData == null || rawData.length == 0)
    {
      return rawData;
    }

    // A service hash of 0, or no context, keeps every row. For example, Long 42 keeps only rows
    // whose getService() is 42, while Long 0 keeps all of them.
    long serviceHash = 0;
    if (clientContext != null) {
      serviceHash = ((Long)clientContext).longValue();
    }

    // Kept rows stay in input order, in a new array even when nothing is removed.
    ArrayList list = new ArrayList(rawData.length);
    for (int i=0; i<rawData.length; i++) {
      RacAshRawData data = rawData[i];

      if (data.getService() == serviceHash || serviceHash == 0)
      {
        list.add(data);
      }
    }

    RacAshRawData[] newData = new RacAshRawData[list.size()];
    return (RacAshRawData[]) list.toArray(newData);
  }

  /**
   *  Filters the specified array of ashRawData[] slices using the
   *     provided client context.
   */
  RacAshRawData[][] filter(RacAshRawData[][] rawDataSlices, Object clientContext)
  {
    if (rawDataSlices == null) {
      return null;
    }

    // Each slice is filtered on its own and keeps its position; a null or empty slice comes back
    // unchanged.
    RacAshRawData[][] newSlices = new RacAshRawData[rawDataSlices.length][];
    for (int i = 0; i < rawDataSlices.length; i++) {
      newSlices[i] = filter(rawDataSlices[i], clientContext);
    }

    return newSlices;
  }


  // +---------------------------------------------------------------------+
  // |                 ---< INSTANCE VARIABLES >---                        |
  // +---------------------------------------------------------------------+

  private AshSqlDimension m_sqlDim = new AshSqlDimension();
  /**
   * These dimension fields carry the running CCC rollup from call to call; on-demand calls never
   * touch them.
   */
  private AshSessionDimension m_sessionDim = new AshSessionDimension();
  private AshFileDimension m_fileDim = new AshFileDimension();
  private AshObjDimension m_objDim = new AshObjDimension();
  private AshSMADimension m_SMADim= new AshSMADimension();
  private AshClientDimension m_clientDim= new AshClientDimension();
  private AshPlsqlDimension m_plsqlDim= new AshPlsqlDimension();
  private AshInstanceDimension m_instDim = new AshInstanceDimension();
  private AshDimension m_ctxDim = null;
  /**
   * The last CCC result, kept so that its system-level data is purged once the next result has
   * been set.
   */
  private MetricResult m_prevResult = null;
  /**
   * Stays false until the first CCC rollup completes; it chooses between the joined first load and
   * later slice pairs.
   */
  private boolean m_init = false;

  private static TypeHeader s_header;
  private static Category s_log = Category.getInstance("em.db.perf.sitemap");

  static
  {
    // Built once, when the class loads: a single column named dbObj, typed Metric.TYPES[1].
    s_header = new TypeHeader();
    s_header.addColType(new MetricColType("dbObj", Metric.TYPES[1], 0));
  }
}
