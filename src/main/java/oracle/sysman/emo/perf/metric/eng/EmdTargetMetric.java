package oracle.sysman.emo.perf.metric.eng;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * <code>EmdTargetMetric</code> class collecting a metric from the EM agent
 * through an <code>EMDClient</code>, batching all metrics of the thread
 * into a single request when there is more than one.
 *
 * <p>
 */
public class EmdTargetMetric extends MetricCached
{

  /**
   * Constructor for this instance.
   * <p>
   *
   * @param metricId: metic id from the thread that will be used for
   *              transforming the meta data and for the metric query.
   * @param thd: <code>MetricCollectorThread</code> the thread that is
   *             holding the data values that this metric maps to.
   */
  public EmdTargetMetric(String metricId, MetricCollectorThread thd)
  {
    super( metricId, thd );
  }

  /**
   * Official method to collect the get data for this instance.
   * <p>
   * If the metric is part of a batch collection already executed for the
   * given collect date, the batched result is returned.
   * <p>
   * The thread's dedicated connection is used to query the agent.
   *
   * @param collectDate the date that this instance is to be 
   *                   collected for.  Usually supplied from the thread
   *                   calculations.
   * @param clientContext not used.
   * @return The result of the getData operation.
   *      the result holds the map of row id to <code>ValueRow</code>
   * @throws Exception If the query against the agent fails.
   */
  protected MetricResult getData(Date collectDate,
                                 Object clientContext)
    throws Exception
  {
    

    MetricCollectorThread thd = getCollectorThread();
  
    // COLLECT_DATE and BATCH_RESULTS are shared through thread state, so one batched request
    // serves every metric of the thread for a single collect date.
    Date savedCollectDate = (Date)thd.getThreadState("COLLECT_DATE");
    Vector metricQueries = null;
    EmdTargetMetric[] EmdTargetMetrics = null;
    if (thd.isAlive())
    {
      // check if this metric is already part of a MetricResultSet result
      if (savedCollectDate != null && savedCollectDate.equals(collectDate))
      {
        // This expects that an earlier metric with the same date already stored BATCH_RESULTS with
        // an entry for this metric. A missing entry yields null and fails in setResultHeader.
        Hashtable batchResults =
          (Hashtable)thd.getThreadState("BATCH_RESULTS");
        MetricResult result = 
          (MetricResult)batchResults.get(this);
        setResultHeader(result);
        setMetricResult(result);
        return result;
      }
      
      Vector metrics = thd.getMetrics();
      MetricCollectorTarget target = getCollectorThread().getTarget();

      // Batching happens only with several metrics; every metric of the thread is cast to
      // EmdTargetMetric, so mixed types throw ClassCastException.
      if (metrics.size() > 1)
      {
        EmdTargetMetrics = new EmdTargetMetric[metrics.size()];
        for (int i = 0; i < metrics.size(); i++)
        {
          MetricCached metric = (MetricCached)metrics.elementAt(i);
          EmdTargetMetrics[i] = (EmdTargetMetric)metric;
          if (i == 0)
            metricQueries = new Vector();
          metricQueries.addElement(new MetricQuery(target.getTargetType(), target.getTargetName(), metric.getMetricId()));  
        }
      } 
      // The date is saved before the request is made, so if the request fails, later metrics for
      // the same date still look for BATCH_RESULTS.
      thd.setThreadState("COLLECT_DATE", collectDate);
    } 
    // The first collection of this metric requests the agent's cached result
    Boolean cached = (Boolean)getCollectorThread().getThreadState("CACHED_" + getMetricId());
    // Only the first collection per metric id asks for the agent's cached value; every later one
    // gets a fresh value.
    if (cached == null)  
    {  
      cached = Boolean.TRUE;
      getCollectorThread().setThreadState("CACHED_" + getMetricId(), Boolean.FALSE);
    }
    MetricResult result = new MetricResult();
    try
    {
      // The single-metric query is built once and then reused on each collection.
      if (metricQueries == null && m_metricQuery==null)  // new query
      {     
        MetricCollectorTarget target = getCollectorThread().getTarget();
              
        m_metricQuery =
          new MetricQuery( target.getTargetType(), target.getTargetName(), getMetricId() ); 
      }
  
      // This assumes a dedicated connection has already been set on the thread; if it is null, the
      // call below throws NullPointerException.
      EMDClient connection = (EMDClient)getCollectorThread().getDedicatedConnection();
      if (metricQueries == null)
      {
        result = connection.getMetric(m_metricQuery, cached);
      }
      else
      {
        MetricResultSet results = connection.getMetrics(metricQueries, cached);
        Hashtable batchResults = new Hashtable(EmdTargetMetrics.length);
        for (int i = 0; i < EmdTargetMetrics.length; i++)
        {
          EmdTargetMetric metric = EmdTargetMetrics[i];
          // Results are matched to metrics by position, so the agent must return them in the order
          // the queries were sent.
          MetricResult res = results.getResult(i);
          batchResults.put(metric, res);
          if (this.equals(metric))
            result = res;
        }
        thd.setThreadState("BATCH_RESULTS", batchResults);
      }
      setResultHeader(result);
      setMetricResult(result);
    }
    catch (Exception e)
    {
        m_log.error( "ERROR in EmdTargetMetric.getData(): " + e.toString() );
        throw e;
    }
    return result;
  }

  /**
   * Method to recreate the ResultHeader by replacing any bogus ColTypes
   * with the actual values created when the metric was originally registered
   */
   protected void setResultHeader(MetricResult result)
   {
     TypeHeader typeHeader = result.getTypeHdr();
     Vector colTypes = typeHeader.getColTypes();
    
     TypeHeader newHeader = new TypeHeader();
     for (int i = 0; i < colTypes.size(); i++)
     {
       ColType colType = (ColType)colTypes.elementAt(i);
       // Columns with the first type in Metric.TYPES are replaced by the ColType cached for the
       // same name, so the header objects stay the same across collections.
       if (colType.getType().equals(Metric.TYPES[0]))
         newHeader.addColType(getColType(colType.getName()));
       else
         newHeader.addColType(colType);
     }
     result.setTypeHdr(newHeader);
     Vector rows = result.getValueRows();
     if (rows != null)
     {
       // Each row is re-pointed at the result so that it sees the new header.
       for ( int i = 0 ; i < rows.size() ; i++)
         ((ValueRow)rows.elementAt(i)).setResult(result);
     }
    
   }
  
  /**
   * Method to lookup the cached ColType that matches the given colName 
   */
  private MetricColType getColType(String colName)
  {
    MetricColType colType = null;
    if (m_colTypes != null)
      colType = (MetricColType)m_colTypes.get(colName);
    
    if (colType == null)
    {
      // define new colType
      colType = new MetricColType(colName, Metric.TYPES[0],  2);  
      if (m_colTypes == null)
        m_colTypes = new Hashtable();
      m_colTypes.put(colName, colType);
    }
    return colType;
  }

  // Reuse the below query objct for every collection
  private MetricQuery m_metricQuery = null;
  private Hashtable m_colTypes = null;

  private static Log4jLogger m_log = Log4jLogger.getInstance(EmdTargetMetric.class);
}
