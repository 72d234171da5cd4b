/*
 * Builds a metric result from the Cluster-class active session history samples that
 * RacCCCSubMetric gathers, either on demand for a chosen time or incrementally on each collection.
 * Samples pass through eight dimension aggregators, whose outputs are packed into the slots of one
 * AshProcessedData. Incremental calls reuse long-lived aggregators held in fields. The first
 * incremental call feeds them the whole window, and later calls feed only the samples that left
 * the window and the ones fetched since the previous call. On-demand calls build fresh aggregators
 * and leave this object's incremental fields untouched.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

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
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.DbAshRollupMetric;
import oracle.sysman.emo.perf.metric.rt.DbAshSubMetric;
import oracle.sysman.emo.rac.perform.metric.ash.AshInstanceDimension;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacCCCMetric extends DbAshRollupMetric
{
  /**
   * Class handed to getThreadState to look up the sub-metric that supplies raw samples; the result
   * is cast to RacCCCSubMetric, so this must name that class or a subclass.
   */
  protected Class m_subMetricClass = RacCCCSubMetric.class;

  /**
   * Returns null without building any data when feature 0 is off. Otherwise returns the filled
   * result; any exception is printed, logged at ERROR and rethrown. On-demand results are stamped
   * with desiredTime, while incremental results become the current metric result.
   */
  protected MetricResult _getData(boolean isOnDemand,
                                  Date collectTime,
                                  Object clientContext,
                                  long desiredTime)
    throws Exception
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    Object data = null;
    try
    {
      EMConnection conn = 
        (EMConnection)getCollectorThread().getConnection();

      // feature 0 must be enabled for this metric
      if (!conn.isFeatureEnabled(0))
        return null;

      // The last argument is true only for incremental collection; the sub-metric's slices are
      // read for incremental runs and a fresh window query is made for on-demand runs.
      RacCCCSubMetric subMetric = 
        (RacCCCSubMetric)getCollectorThread().getThreadState(m_subMetricClass,
                                                             collectTime,
                                                             !isOnDemand);
      AshCtx ctx = null;
      RacAshRawData[] rawData = null;
      RacAshRawData[][] rawDataSlices = null;
      // On demand, a full window ending at desiredTime is queried directly; with no client context
      // the sub-metric substitutes a blank one.
      if (isOnDemand)
      {
        // On-demand data
        if (clientContext == null)
          rawData = subMetric.getAshRawDataForTime(desiredTime);
        else
          rawData = subMetric.getAshRawDataForTime(desiredTime,
                                                                    clientContext);
      }
      else // Incremental data
      {
        if (!m_init)  // First time through - need full rollup
        {
          // Slice 1 holds the samples still in the window and slice 0 the newest ones, so joining
          // them gives the whole current window. For example 3 middle and 2 new samples give full
          // of length 5, middle at 0..2 and new at 3..4; a null slice counts as length 0.
          RacAshRawData[] middle = subMetric.getAshRawDataSlice(1);
          RacAshRawData[] incr = subMetric.getAshRawDataSlice(0);
          int mSize = (middle == null) ? 0 : middle.length;
          int iSize = (incr == null) ? 0 : incr.length;
          RacAshRawData[] full = new RacAshRawData[mSize + iSize];
          for (int i = 0; i < mSize; i++)
            full[i] = middle[i];
          for (int i = 0; i < iSize; i++)
            full[i+mSize] = incr[i];
          // Index 0 carries samples leaving the window and index 1 samples entering it, matching
          // the later incremental branch; on the first pass nothing leaves, so index 0 is an empty
          // array.
          rawDataSlices = new RacAshRawData[2][];
          rawDataSlices[0] = new RacAshRawData[0];
          rawDataSlices[1] = full;
        }
        else // Incremental rollup using the new and expired slices
        {
          RacAshRawData[] incr = subMetric.getAshRawDataSlice(0);
          // Slice 2 holds the samples the sub-metric aged out of the window in its last move, so
          // they pair with the newly fetched slice 0.
          RacAshRawData[] decr = subMetric.getAshRawDataSlice(2);
          rawDataSlices = new RacAshRawData[2][];
          rawDataSlices[0] = decr;
          rawDataSlices[1] = incr;
        }
      }

      AshSqlDimension sqlDim = null;
      AshSessionDimension sessionDim = null;
      AshFileDimension fileDim = null;
      AshObjDimension objDim = null;
      AshSMADimension SMADim = null;
      AshClientDimension clientDim = null;
      AshPlsqlDimension plsqlDim = null;
      AshInstanceDimension instDim = null;

      // Incremental runs must reuse the field aggregators so earlier totals carry over between
      // calls; on-demand runs use new ones so they neither read nor disturb that running state.
      if (isOnDemand)
      {
        sqlDim = new AshSqlDimension();
        sessionDim = new AshSessionDimension();
        fileDim = new AshFileDimension();
        objDim = new AshObjDimension();
        SMADim = new AshSMADimension();
        clientDim = new AshClientDimension();
        plsqlDim = new AshPlsqlDimension();
        instDim = new AshInstanceDimension();
      }
      else // Incremental data
      {
        sqlDim = m_sqlDim;
        sessionDim = m_sessionDim;
        fileDim = m_fileDim;
        objDim = m_objDim;
        SMADim = m_SMADim;
        clientDim = m_clientDim;
        plsqlDim = m_plsqlDim;
        instDim = m_instDim;
      }
      
      if (isOnDemand)
      {
        sqlDim.processHierarchies(rawData);
        sessionDim.processHierarchies(rawData);
        fileDim.processHierarchies(rawData);
        objDim.processHierarchies(rawData);
        SMADim.processHierarchies(rawData);
        clientDim.processHierarchies(rawData);
        // PL/SQL and instance aggregation runs only on 10gR2 or later; on older versions those
        // aggregators stay untouched and slots 6 and 7 below are never set.
        if (DbAshSubMetric.isVersion10gR2orHigher(conn))
        {
          plsqlDim.processHierarchies(rawData);
          instDim.processHierarchies(rawData);
        }
      }
      else // Incremental data
      {
        sqlDim.processHierarchies(rawDataSlices);
        sessionDim.processHierarchies(rawDataSlices);
        fileDim.processHierarchies(rawDataSlices);
        objDim.processHierarchies(rawDataSlices);
        SMADim.processHierarchies(rawDataSlices);
        clientDim.processHierarchies(rawDataSlices);
        if (DbAshSubMetric.isVersion10gR2orHigher(conn))
        {
          plsqlDim.processHierarchies(rawDataSlices);
          instDim.processHierarchies(rawDataSlices);
        }
        // Set only after the first full feed, so the next incremental call switches to removing
        // and adding slices.
        if (!m_init)
          m_init = true;
      }

      // Eight slots in fixed order: 0 SQL, 1 session, 2 file, 3 object, 4 SMA, 5 client, 6 PL/SQL,
      // 7 instance.
      AshProcessedData processedData = new AshProcessedData(8);
      processedData.setDimensionData(0, (DimensionData)sqlDim.getData(0));
      processedData.setDimensionData(1, (DimensionData)sessionDim.getData(0));
      processedData.setDimensionData(2, (DimensionData)fileDim.getData(0));
      processedData.setDimensionData(3, (DimensionData)objDim.getData(0));
      processedData.setDimensionData(4, (DimensionData)SMADim.getData());
      processedData.setDimensionData(5, (DimensionData)clientDim.getData());
      if (DbAshSubMetric.isVersion10gR2orHigher(conn))
      {
        processedData.setDimensionData(6, (DimensionData)plsqlDim.getData());
        processedData.setDimensionData(7, (DimensionData)instDim.getData(0));
      } 
      data = processedData;

      // Self-check of the incremental rollup: it rebuilds the same window from scratch out of
      // slices 1 and 0 with fresh aggregators and logs both texts when their string forms differ.
      // It runs only for incremental calls with debug logging on and does not change the returned
      // data.
      if (s_log.isDebugEnabled() && !isOnDemand)
      {
        RacAshRawData[] middle = subMetric.getAshRawDataSlice(1);
        RacAshRawData[] incr = subMetric.getAshRawDataSlice(0);
        int middle_size = (middle == null) ? 0 : middle.length;
        int incr_size = (incr == null) ? 0 : incr.length;
        RacAshRawData[] all = new RacAshRawData[middle_size+incr_size];
        for (int i = 0; i < middle_size; i++)
          all[i] = middle[i];
        for (int i = 0; i < incr_size; i++)
          all[i+middle_size] = incr[i];
        AshSqlDimension t_sqlDim = new AshSqlDimension();
        AshSessionDimension t_sessionDim = new AshSessionDimension();
        AshFileDimension t_fileDim = new AshFileDimension();
        AshObjDimension t_objDim = new AshObjDimension();
        AshSMADimension t_SMADim = new AshSMADimension();
        AshClientDimension t_clientDim = new AshClientDimension();
        AshPlsqlDimension t_plsqlDim = new AshPlsqlDimension();
        AshInstanceDimension t_instDim = new AshInstanceDimension();
        t_sqlDim.processHierarchies(all);
        t_sessionDim.processHierarchies(all);
        t_fileDim.processHierarchies(all);
        t_objDim.processHierarchies(all);
        t_SMADim.processHierarchies(all);
        t_clientDim.processHierarchies(all);
        if (DbAshSubMetric.isVersion10gR2orHigher(conn))
        {
          t_plsqlDim.processHierarchies(all);
          t_instDim.processHierarchies(all);
        } 
        AshProcessedData t_processedData = new AshProcessedData(8);
        t_processedData.setDimensionData(0, (DimensionData)t_sqlDim.getData(0));
        t_processedData.setDimensionData(1, (DimensionData)t_sessionDim.getData(0));
        t_processedData.setDimensionData(2, (DimensionData)t_fileDim.getData(0));
        t_processedData.setDimensionData(3, (DimensionData)t_objDim.getData(0));
        t_processedData.setDimensionData(4, (DimensionData)t_SMADim.getData());
        t_processedData.setDimensionData(5, (DimensionData)t_clientDim.getData());
        if (DbAshSubMetric.isVersion10gR2orHigher(conn))
        {
          t_processedData.setDimensionData(6, (DimensionData)t_plsqlDim.getData());
          t_processedData.setDimensionData(7, (DimensionData)t_instDim.getData(0));
        }
        String fullStr = t_processedData.toString();
        String incrStr = processedData.toString();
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
          s_log.debug(buf.toString());
        }
      }

      result.setDataObject(data);

      // On-demand results are purged right away; an incremental result is kept as m_prevResult and
      // purged only on the next incremental call, after its replacement has been set.
      if (isOnDemand)
      {
        result.setComputeTime(desiredTime);
        setMetricResultAtTime(result, desiredTime);
        purgeSystemLevelData(result);
      }
      else // Incremental data
      {
        setMetricResult(result);
        purgeSystemLevelData(m_prevResult);
        m_prevResult = result;
      }  
      
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error(e, e);
      }
      throw e;
    }
  }

  /**
   * Running aggregators for incremental collection; they live as long as this metric and
   * accumulate across calls.
   */
  private AshSqlDimension m_sqlDim = new AshSqlDimension();
  private AshSessionDimension m_sessionDim = new AshSessionDimension();
  private AshFileDimension m_fileDim = new AshFileDimension();
  private AshObjDimension m_objDim = new AshObjDimension();
  private AshSMADimension m_SMADim = new AshSMADimension();
  private AshClientDimension m_clientDim = new AshClientDimension();
  private AshPlsqlDimension m_plsqlDim = new AshPlsqlDimension();
  private AshInstanceDimension m_instDim = new AshInstanceDimension();
  private AshDimension m_ctxDim = null;

  /**
   * False until the first incremental call has fed the whole window into the field aggregators.
   */
  private boolean m_init = false;
  /**
   * Last incremental result, purged when the next incremental result replaces it.
   */
  private MetricResult m_prevResult = null;
  private static TypeHeader s_header;
  static
  {
    // Shared by every result: a single column named dbObj of type Metric.TYPES[1] at position 0.
    s_header = new TypeHeader();
    s_header.addColType(new MetricColType("dbObj", 
                                          Metric.TYPES[1], 
                                          0));
  }
  /**
   * Enabling debug on this category turns on the full-versus-incremental self-check in _getData.
   */
  private static Category s_log = Category.getInstance("em.db.perf.sitemap");
}
