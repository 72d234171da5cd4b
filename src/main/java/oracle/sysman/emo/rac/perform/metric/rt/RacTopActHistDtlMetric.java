/*
 * Collects ASH raw samples for a RAC database through a per-thread sub metric, optionally keeps
 * only one service's samples, and rolls them up across eight dimensions into an AshProcessedData
 * wrapped in a MetricResult. Scheduled collections reuse the dimension objects held in fields,
 * feeding them removed and added sample slices so that totals carry over between runs. The first
 * scheduled run seeds the dimensions with the full sample set. On-demand calls build fresh
 * dimensions from the samples for one desired time. The metric context must be a Vector with the
 * database id at index 1, and a client context must be a Vector with a service hash at index 0.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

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

public class RacTopActHistDtlMetric extends RacCCCMetric
{
  // ====================================================================
  // Constructor
  // ====================================================================
  public RacTopActHistDtlMetric()
  {
    // The collector thread looks up the sub metric state by this class, and _getData casts that
    // state to RacTopActHistDtlSubMetric.
    m_subMetricClass = RacTopActHistDtlSubMetric.class;
  }

  // ====================================================================
  // Collect the ash raw data samples
  // ====================================================================
  protected MetricResult _getData(boolean onDemand,
                                Date curCollectTime, Object
                                clientContext,
                                long desiredTime) throws Exception
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    Object data = null;

    try
    {
      EMConnection conn =
        (EMConnection)
          getCollectorThread().getConnection();
      // When the connection reports feature 0 as disabled, the caller gets null instead of a
      // result.
      if(!conn.isFeatureEnabled(0))
        return null;

      RacCCCSubMetric subMetric =
        (RacCCCSubMetric) getCollectorThread().getThreadState(
          m_subMetricClass, curCollectTime, !onDemand);

      RacAshRawData[] rawData = null;
      RacAshRawData[][] rawDataSlices = null;
      
      // database id is the second element of the context
      long dbId = ((Long)((Vector)getContext()).get(1)).longValue();
      ((RacTopActHistDtlSubMetric)subMetric).setDbId(dbId);
      
      // The database id is set on the sub metric before any samples are read from it.
      if (onDemand)
      {
        rawData =
          subMetric.getAshRawDataForTime(desiredTime,
                                         clientContext);
      }
      else
      {
        // First scheduled run: slice 1 and slice 0 are joined into one added set with nothing
        // removed. For example, 40 middle samples and 5 incremental samples give slices {[], 45
        // samples}.
        if (!m_init)
        {
          // Initialize
          RacAshRawData[] middle =
          	subMetric.getAshRawDataSlice(1);
          RacAshRawData[] incr =
            subMetric.getAshRawDataSlice(0);

          // A null slice is treated as empty.
          int mSize = (middle == null ? 0 : middle.length);
          int iSize = (incr   == null ? 0 : incr.length);

          RacAshRawData[] full
            = new RacAshRawData[mSize + iSize];

          for (int i=0; i<mSize; i++)
            full[i] = middle[i];

          for (int i=0; i<iSize; i++)
            full[i+mSize] = incr[i];

          // slice 0 = removed samples, slice 1 = added samples
          rawDataSlices = new RacAshRawData[2][];
          rawDataSlices[0] = new RacAshRawData[0];
          rawDataSlices[1] = full;
        }
        else
        {
          // Later runs send slice 2 as the removed samples and slice 0 as the added samples, so
          // the dimensions adjust their totals instead of rebuilding them.
          RacAshRawData[] incr =
            subMetric.getAshRawDataSlice(0);
          RacAshRawData[] decr =
            subMetric.getAshRawDataSlice(2);

          rawDataSlices = new RacAshRawData[2][];
          rawDataSlices[0] = decr;
          rawDataSlices[1] = incr;
        }
      }

      // process filter for clientContext
      if(clientContext != null)
      {
      	// Both forms are filtered. Whichever form this call did not fill stays null, because both
      	// filter methods return null for null input.
      	rawData = filter(rawData, clientContext);
      	rawDataSlices = filter(rawDataSlices, clientContext);
      }
      // For the given set of sqls, build call hierarchy
      AshSqlDimension   sqlDim;
      AshSessionDimension sessionDim;
      AshFileDimension    fileDim;
      AshObjDimension     objDim;
      AshSMADimension     SMADim;
      AshClientDimension  clientDim;
      AshPlsqlDimension   plsqlDim;
      AshInstanceDimension   instDim;

      // On-demand requests get new dimension objects, so the running totals kept in the fields for
      // scheduled runs are left untouched.
      if (onDemand)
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
      else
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

      if (onDemand)
      {
        sqlDim.processHierarchies(rawData);
        sessionDim.processHierarchies(rawData);
        fileDim.processHierarchies(rawData);
        objDim.processHierarchies(rawData);
        SMADim.processHierarchies(rawData);
        clientDim.processHierarchies(rawData);
        // The PL/SQL and instance dimensions are fed only on 10gR2 or higher. On lower versions,
        // slots 6 and 7 of the processed data are never set.
        if (DbAshSubMetric.isVersion10gR2orHigher(conn))
        {
        	plsqlDim.processHierarchies(rawData);
        	instDim.processHierarchies(rawData);
        }
      }
      else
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

        // Mark the incremental state as initialized
        if (!m_init)
        {
          // The flag changes only after every dimension has absorbed the seed slices. If an
          // exception is thrown earlier, the next run takes the seeding branch again.
          m_init = true;
        }
      }

      // Each dimension has a fixed slot: 0 SQL, 1 session, 2 file, 3 object, 4 SMA, 5 client, 6
      // PL/SQL, 7 instance.
      AshProcessedData processedData = new AshProcessedData(8);
      processedData.setDimensionData(0,(DimensionData)sqlDim.getData(0));
      processedData.setDimensionData(1,(DimensionData)sessionDim.getData(0));
      processedData.setDimensionData(2,(DimensionData)fileDim.getData(0));
      processedData.setDimensionData(3,(DimensionData)objDim.getData(0));
      processedData.setDimensionData(4,(DimensionData)SMADim.getData());
      processedData.setDimensionData(5,(DimensionData)clientDim.getData());
      if (DbAshSubMetric.isVersion10gR2orHigher(conn))
      {
        processedData.setDimensionData(6,(DimensionData)plsqlDim.getData());
        processedData.setDimensionData(7,(DimensionData)instDim.getData(0));
      }
      
      // Sanity check rollup mechanics
      if (s_log.isDebugEnabled() && !onDemand)
      {
        // all = middle + incr
        RacAshRawData[] middle =
          subMetric.getAshRawDataSlice(1);
        RacAshRawData[] incr =
          subMetric.getAshRawDataSlice(0);

        int middle_size = (middle == null ? 0 : middle.length);
        int incr_size   = (incr   == null ? 0 : incr.length);

        RacAshRawData[] all =
          new RacAshRawData[middle_size + incr_size];

        for (int i=0; i<middle_size; i++)
        {
          all[i] = middle[i];
        }

        for (int i=0; i<incr_size; i++)
        {
          all[i+middle_size] = incr[i];
        }

        AshSqlDimension t_sqlDim = new AshSqlDimension();
        AshSessionDimension t_sessionDim = new AshSessionDimension();
        AshFileDimension    t_fileDim = new AshFileDimension();
        AshObjDimension     t_objDim = new AshObjDimension();
        AshSMADimension     t_SMADim = new AshSMADimension();
        AshClientDimension  t_clientDim = new AshClientDimension(); 
        AshPlsqlDimension   t_plsqlDim = new AshPlsqlDimension();
        AshInstanceDimension   t_instDim = new AshInstanceDimension();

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

        AshProcessedData t_processedData=new AshProcessedData(8);
        t_processedData.setDimensionData(0,(DimensionData)t_sqlDim.getData(0));
        t_processedData.setDimensionData(1,(DimensionData)t_sessionDim.getData(0));
        t_processedData.setDimensionData(2,(DimensionData)t_fileDim.getData(0));
        t_processedData.setDimensionData(3,(DimensionData)t_objDim.getData(0));
        t_processedData.setDimensionData(4,(DimensionData)t_SMADim.getData());
        t_processedData.setDimensionData(5,(DimensionData)t_clientDim.getData());
        if (DbAshSubMetric.isVersion10gR2orHigher(conn))
        {
          t_processedData.setDimensionData(6,(DimensionData)t_plsqlDim.getData());
          t_processedData.setDimensionData(7,(DimensionData)t_instDim.getData());
        }

        // The two rollups are compared through their string forms, so any difference in the
        // rendered text counts as a mismatch.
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

      data = processedData;

      result.setDataObject(data);

      // On-demand results are stored against the requested time, and their database-level samples
      // are purged immediately.
      if (onDemand)
      {
        result.setComputeTime(desiredTime);
        setMetricResultAtTime(result, desiredTime);

        // Delete database level samples
        purgeSystemLevelData(result);
      }
      else
      {
        // The new scheduled result is stored first, then database-level samples are purged from
        // the result it replaces. The purge is called with null on the first run.
        setMetricResult(result);

        // purge m_prevResult sample
        // Delete database level samples
        purgeSystemLevelData(m_prevResult);

        // Kept so the next scheduled run can purge this result once it has been replaced.
        m_prevResult = result;
      }

      return result;
    }
    catch (Exception e)
    {
      // The error is logged and then rethrown, so the caller still sees the failure.
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error(e, e);

      throw e;
    }
  }
  
  //keeps only the samples of the requested service
  RacAshRawData[] filter(RacAshRawData[] rawData, Object clientContext)
  {
  	// Null or empty input is returned as it is, without copying.
  	if(rawData == null || rawData.length==0)
  		  return rawData;
  	// A service hash of 0 disables filtering. For example, a context of [42L] keeps only samples
  	// whose getService() is 42, while [0L] keeps every sample.
  	long serviceHash=0L;     
  	if(clientContext != null)
	  	serviceHash = ((Long)((Vector)clientContext).get(0)).longValue();
  	
  	ArrayList list = new ArrayList(rawData.length);
  	for(int i=0; i<rawData.length; i++)
  	{
  		RacAshRawData data = rawData[i];
  		if(data.getService() != serviceHash && serviceHash != 0L)
  			continue;
  		list.add(data);
  	}
		// The list is copied into a typed array so callers receive RacAshRawData[] rather than
		// Object[].
		RacAshRawData[] newData = new RacAshRawData[list.size()];
  	newData = (RacAshRawData[])list.toArray(newData);
  	return newData;
  }
  
  RacAshRawData[][] filter(RacAshRawData[][] rawDataSlices, Object clientContext)
  {
  	if(rawDataSlices == null)
  		return null;
  	// Each slice is filtered on its own, so removed and added samples keep their positions 0 and
  	// 1.
  	RacAshRawData[][] newSlices = new RacAshRawData[rawDataSlices.length][];
  	for(int i=0; i<rawDataSlices.length; i++)
    {
    	newSlices[i] = filter(rawDataSlices[i], clientContext);
    }
    return newSlices;
  }
  
  /**
   * These dimension objects persist across scheduled runs and hold the running rollup that the
   * removed and added slices adjust.
   */
  private AshSqlDimension   m_sqlDim       = new AshSqlDimension();
  private AshSessionDimension     m_sessionDim   = new AshSessionDimension();
  private AshFileDimension    m_fileDim       = new AshFileDimension();
  private AshObjDimension     m_objDim        = new AshObjDimension();
  private AshSMADimension		m_SMADim = new AshSMADimension();
  private AshClientDimension  m_clientDim     = new AshClientDimension();
  private AshPlsqlDimension   m_plsqlDim		= new AshPlsqlDimension();
  private AshInstanceDimension m_instDim	   = new AshInstanceDimension();
  private AshDimension        m_ctxDim       = null;
  /**
   * False until the first scheduled run has seeded the dimensions with the full sample set.
   */
  private boolean             m_init         = false;
  /**
   * The last scheduled result, held so it can be purged once a newer result replaces it.
   */
  private MetricResult		  m_prevResult = null;

  /**
   * Declares a single column, "dbObj", which carries the processed data object.
   */
  private static TypeHeader    s_header    = new
    TypeHeader();
  static
  {
    s_header.addColType(new
      MetricColType("dbObj", Metric.TYPES[1], 0));
  }

  private static Category s_log = Category.getInstance("em.db.perf.sitemap");
}
