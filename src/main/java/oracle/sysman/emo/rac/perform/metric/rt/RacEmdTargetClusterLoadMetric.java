/*
 * Collects per-host load samples for a cluster target over an EMDClient connection and turns raw
 * counters into a CPU utilization percentage and a memory-used percentage. getData either sends
 * one MetricQuery for this metric or, when the collector thread holds more than one metric,
 * fetches all of them in one batch and shares the results through thread state. The thread state
 * keys COLLECT_DATE, BATCH_RESULTS and CACHED_ plus the metric id let later calls on the same
 * thread reuse earlier work. In the single-query path each result is compared with the stored
 * previous sample by calculateDiffsAndUpdate, after setResultHeader has added the two derived
 * columns.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.apache.log4j.Category;

/**
 *
 * RacEmdTargetClusterLoadMetric
 * Stores data regarding to the load of the cluster;
 *
 */


public class RacEmdTargetClusterLoadMetric extends MetricCached
{
  /**
   * Constructor
   * @param metricName
   * @param thd
   */
  public RacEmdTargetClusterLoadMetric(String metricName,
                                    MetricCollectorThread thd)
  {
    super(metricName, thd);
    m_log.debug("RacEmdTargetClusterLoadMetric creation: " + metricName);
  }

  /**
   * Calls getData three times in a row with the target's current time and discards the results.
   * After the first single-query call m_prevResult is set, so the later calls reach the diff step.
   * Any exception is only logged at debug level, and the method returns true either way.
   */
  public boolean prePopulate()
  {
    try
    {
      m_log.debug("RacEmdTargetClusterLoadMetric prepoulate ");
      MetricCollectorTarget mct     = getCollectorThread().getTarget();

      long currTime = mct.getTargetTime();
      MetricResult result = getData(new Date(currTime),null);
      m_log.debug("RacEmdTargetClusterLoadMetric prepoulate 1 :"+ result);

      currTime = mct.getTargetTime();
      result = getData(new Date(currTime),null);


      currTime = mct.getTargetTime();
      result = getData(new Date(currTime),null);

    }
    catch (Exception e)
    {
      m_log.debug(e,e);
    }
    return true;
  }



  /**
   * Returns null on the first single-query sample, because there is no earlier sample to diff
   * against yet. When a batch was already fetched for the same collectDate on this thread, it
   * returns this metric's stored result without contacting the agent again.
   */
  protected MetricResult getData(Date collectDate,
                                 Object clientContext) throws Exception 
  {
        m_log.debug ( "RacEmdTargetClusterLoadMetric.getData(): " );


    MetricCollectorThread thd = getCollectorThread();
    // Records when the last batch was fetched on this thread. An equal collectDate below means
    // another metric on this thread already ran the batch query.
    Date savedCollectDate = (Date) thd.getThreadState("COLLECT_DATE");

    Vector metricQueries = null;
    RacEmdTargetClusterLoadMetric[] EmdTargetMetrics = null;

    if (thd.isAlive())
    {
      m_log.debug ( "RacEmdTargetClusterLoadMetric.getData() savedCollectDate:"+savedCollectDate );
      m_log.debug ( "RacEmdTargetClusterLoadMetric.getData() collectDate:"+collectDate );
      // Reuses the per-metric result that the batch call stored under BATCH_RESULTS, keyed by the
      // metric object itself.
      if (savedCollectDate != null && savedCollectDate.equals(collectDate))
      {
        Hashtable batchResults = (Hashtable) thd.getThreadState("BATCH_RESULTS");
        MetricResult result = (MetricResult) batchResults.get(this);
        setResultHeader(result);

        setMetricResult(result);
        return result;
      }

        Vector metrics = thd.getMetrics();

        MetricCollectorTarget mct     = getCollectorThread().getTarget();


        // Builds one query per metric held by the thread, so that a single getMetrics call serves
        // all of them. With only one metric, metricQueries stays null and the single-query path is
        // used.
        if (metrics.size() > 1)
        {
          EmdTargetMetrics = new RacEmdTargetClusterLoadMetric[metrics.size()];
          m_log.debug ( "RacEmdTargetClusterLoadMetric.getData() metrics size > 1:"+metrics.size() );
          for (int i=0; i<metrics.size(); i++)
          {
            MetricCached metric = (MetricCached) metrics.elementAt(i);
            m_log.debug ( "RacEmdTargetClusterLoadMetric.getData():Adding cachedmetric to metricQueries " + mct.getTargetType() + " " + mct.getTargetName() + " " + metric.getMetricId());
            // Every metric on the thread is cast to this class, so the batch path expects the
            // thread to hold only these metrics.
            EmdTargetMetrics[i] = (RacEmdTargetClusterLoadMetric) metric;
            if (i == 0) metricQueries = new Vector();
            metricQueries.addElement(new MetricQuery(mct.getTargetType(),
                                             mct.getTargetName(), metric.getMetricId()));
          }
        }

        // write time of collection
        thd.setThreadState("COLLECT_DATE", collectDate);

    }

      // Passes TRUE on the first request for this metric id and FALSE on later ones. The thread
      // state is set to FALSE the first time, so each later lookup finds a non-null value.
      Boolean cached = (Boolean) getCollectorThread().getThreadState("CACHED_" + getMetricId());
      if (cached == null)
      {
         cached = Boolean.TRUE;
         getCollectorThread().setThreadState("CACHED_" + getMetricId(), Boolean.FALSE);
      }

      MetricResult result = new MetricResult();

      boolean firstTime = false;

        try 
        {
            MetricCollectorTarget mct     = getCollectorThread().getTarget();

            m_log.debug ( "RacEmdTargetClusterLoadMetric.getData(): Setting metricQueries for " + mct.getTargetType() + " " + mct.getTargetName() + " " + getMetricId());
            m_metricQuery = new MetricQuery(mct.getTargetType(),
                                            mct.getTargetName(), getMetricId());

            NVProperty perlFileName = new NVProperty("PERL_FILENAME","osLoad");
            m_metricQuery.addNVProperty(perlFileName);

            // Credentials slot 1 supplies the host list sent as HOSTNAME_LIST, and slot 2 supplies
            // the agent URL used below.
            String  hostNameStr = mct.getCredentials()[1];
            NVProperty hostNameProp = new NVProperty("HOSTNAME_LIST",hostNameStr);
            m_metricQuery.addNVProperty(hostNameProp);

            firstTime = true;

            m_log.debug ( "RacEmdTargetClusterLoadMetric.getData(): hostNameStr:"+hostNameStr);


            // Prefers the thread's dedicated connection and creates a remote client only when that
            // is null and an agent URL was set through setOption.
            EMDClient connection = (EMDClient)getCollectorThread().getDedicatedConnection();
            if ( connection == null && m_emdURL != null )
            {
               String  m_emdURL     = mct.getCredentials()[2];
               connection           = EMDClient.createRemoteEMDClient(m_emdURL);
            }
            // Single-query path: fetches only this metric, then diffs it against the previous
            // sample.
            if (metricQueries == null)
            {
                m_log.debug ( "RacEmdTargetClusterLoadMetric.getData(): metricQueries is NULL using m_metricQuery " + mct.getTargetType() + " " + mct.getTargetName() + " " + getMetricId());
                result = connection.getMetric(m_metricQuery, cached);

               m_log.debug ( "RacEmdTargetClusterLoadMetric.getData(): results = " + mct.getTargetType() + " " + mct.getTargetName() + " " + getMetricId()+ result.toString() );

                setResultHeader(result);
                // Stores the first sample as the baseline for the next call.
                if (m_prevResult == null)
                {
                    m_prevResult = result;
                    return null;
                }


                // Time between the two samples' compute dates in whole seconds; for example,
                // compute dates 60000 ms apart give 60.
                int collectionInterval = (int)
                (result.getComputeDate().getTime() - m_prevResult.getComputeDate().getTime())/1000;

                   calculateDiffsAndUpdate(m_prevResult, result,collectionInterval);

                   m_prevResult = result;
            }
            else
            {
                m_log.debug ( "RacEmdTargetClusterLoadMetric.getData(): metricQueries NOT null for " + mct.getTargetType() + " " + mct.getTargetName() + " " + getMetricId());
                // Result i of the set is paired with metric i, which relies on the result order
                // matching the order of metricQueries.
                MetricResultSet results  = connection.getMetrics(metricQueries, cached);
                Hashtable batchResults = new Hashtable(EmdTargetMetrics.length);
                for (int i=0; i<EmdTargetMetrics.length; i++)
                {
                    RacEmdTargetClusterLoadMetric metric = EmdTargetMetrics[i];
                    MetricResult res = results.getResult(i);
                    m_log.debug ( "RacEmdTargetClusterLoadMetric.getData(): results = " + mct.getTargetType() + " " + mct.getTargetName() + " " + getMetricId()+ result.toString() );
                    batchResults.put(metric, res);
                    // Picks out this metric's own entry from the batch to return to the caller.
                    if (this.equals(metric)) result = res;
                }
                // Stored so that the other metrics' calls with the same collectDate return their
                // entries from the cached branch above.
                thd.setThreadState("BATCH_RESULTS", batchResults);

                setResultHeader(result);
            }
            setMetricResult(result);

            return result;
        }
        catch (Exception e)
        {
            m_log.error("ERROR in RacEmdTargetClusterLoadMetric.getData(): " + e.toString());
            throw (e);
        }

  }


  /**
   * Replaces the result's type header with a new one. Every column whose type is Metric.TYPES[0]
   * is swapped for the cached column type of the same name, other columns are copied as they are,
   * and cpuUtil and memUsedPct are appended at the end.
   */
  protected void setResultHeader(MetricResult result)
  {


      TypeHeader typeHeader = result.getTypeHdr();
                Vector colTypes = typeHeader.getColTypes();

      TypeHeader newHeader = new TypeHeader();
      for (int i =0; i < colTypes.size(); i++)
      {
        ColType colType = (ColType) colTypes.elementAt(i);
        if (colType.getType().equals(Metric.TYPES[0]))
        {
          newHeader.addColType(getColType(colType.getName(),0));
        }
        else
        {
          newHeader.addColType(colType);
                    }
                }
                
                // These appended columns are the positions that calculateDiffsAndUpdate later
                // fills, found by name through getColTypePos.
                newHeader.addColType(getColType(CPU_UTIL,0));
        newHeader.addColType(getColType(MEM_USED_PCT,0));

                result.setTypeHdr(newHeader);

                // Points each value row back at the result, so that rows see the new header.
                Vector rows = result.getValueRows();
                if ( rows != null ) {
                  for(int i=0; i < rows.size(); i++)
                  {
                      ((ValueRow) rows.elementAt(i)).setResult(result);
                  }
                }
  }

        /**
         * Gets the column type for the col name and type
         */
        private MetricColType getColType(String colName, int typeId)
        {
                // Looks the column name up in m_colTypes and creates the column type only on a
                // miss. A name therefore always maps to the type built on its first request,
                // whatever typeId is passed later.
                MetricColType colType = null;
                if ( m_colTypes != null )
                {
                        colType = (MetricColType) m_colTypes.get(colName);
                }
                if ( colType == null )
                {
                        // typeId 0 builds a Metric.TYPES[0] column with the extra argument 2; any
                        // other id uses Metric.TYPES[typeId] directly.
                        if ( typeId == 0 )
                                colType = new MetricColType(colName, Metric.TYPES[0], 2 );
                        else
                                colType = new MetricColType(colName, Metric.TYPES[typeId]);
                        if ( m_colTypes == null )
                                m_colTypes = new Hashtable();
                        m_colTypes.put(colName, colType);
                }
                return colType;
        }



    /**
     * _hasTimedOut
     *
     *@return
     */
    protected boolean _hasTimedOut()
    {
        return super._hasTimedOut() ;
    }

    public void stopStreaming()
    {
    }



        /*
         *
         * We need to calculate the different between the metrics by columns
         */

    public void calculateDiffsAndUpdate(MetricResult prevResult,
                                        MetricResult currResult,
                                        int interval)
    {
        Vector prevRows = prevResult.getValueRows();
        Vector currentRows = currResult.getValueRows();


        // Positions of the two derived columns that setResultHeader appended to the current
        // result's header.
        int cpuUtilPos =
                currResult.getTypeHdr().getColTypePos(CPU_UTIL);

        int memUsedPctPos =
                currResult.getTypeHdr().getColTypePos(MEM_USED_PCT);


        //Loop through the current values for the metric, locate the old one and compute the differences

        for ( int current=0; current < currentRows.size(); current++ ) {
            ValueRow currentValueRow            = (ValueRow)currentRows.get(current);
            String   currentHostName            = currentValueRow.getValue(0);
            float    memUsedPct                 = 0f;
            float    activeMem                  = currentValueRow.getNumValue (ACTIVE_MEM);
            float    realMem                    = currentValueRow.getNumValue (REAL_MEM);
            // Memory percentage needs only the current row; for example, activeMem 2048 and
            // realMem 8192 give 25.
            memUsedPct = (100 * activeMem) / realMem;

                        currentValueRow.setValue(memUsedPctPos, memUsedPct);

                        int prev = 0;
                        // Matches rows by the host name in column 0 and uses only the first
                        // previous row with that name. A host with no previous row keeps whatever
                        // cpuUtil value it already had.
                        while ( prev < prevRows.size() ) {

                                ValueRow prevValueRow = (ValueRow)prevRows.get(prev);
                                String   prevHostName = prevValueRow.getValue(0);

                                if ( !prevHostName.equals(currentHostName)) {
                                        prev++;
                                        continue;
                                }
                                float    cpuUtil                            = 0.0f;
                                float    idleTimeRawDiff                    = calculateDiff ( currentValueRow.getNumValue (IDLE_TIME_RAW), prevValueRow.getNumValue(IDLE_TIME_RAW) );
                                float    userTimeRawDiff                    = calculateDiff ( currentValueRow.getNumValue (USER_TIME_RAW), prevValueRow.getNumValue(USER_TIME_RAW) );
                                float    sysTimeRawDiff                     = calculateDiff ( currentValueRow.getNumValue (SYS_TIME_RAW), prevValueRow.getNumValue(SYS_TIME_RAW) );
                                float    waitTimeRawDiff                    = calculateDiff ( currentValueRow.getNumValue (WAIT_TIME_RAW), prevValueRow.getNumValue(WAIT_TIME_RAW) );
                                float    totalTimeRawDiff                   = idleTimeRawDiff + userTimeRawDiff + sysTimeRawDiff + waitTimeRawDiff ;
                                // Busy share of the elapsed ticks; for example, idle 700, user
                                // 200, system 80 and wait 20 give 280 / 1000 × 100 = 28.
                                cpuUtil = ( userTimeRawDiff + sysTimeRawDiff )  / totalTimeRawDiff;
                                cpuUtil = cpuUtil * 100;

                                currentValueRow.setValue(cpuUtilPos, cpuUtil);
                                break;
                        }
                }

        }


        // Handles counter wrap-around for 32-bit and 64-bit counters
        private float calculateDiff ( float currentValue, float prevValue )
        {
                // When the counter went down it is taken to have wrapped, and the counter's range
                // is added back. For example, with prev 4294967040 and current 256 the result is
                // 256 − 4294967040 + 4294967296 = 512.
                double diffValue = 0;
                if ( currentValue >=  prevValue) {
                        diffValue =  currentValue - prevValue ;
                        return (float)diffValue;
                }
                else {
                      // A previous value above 4294967296 cannot come from a 32-bit counter, so
                      // the 64-bit maximum is added instead.
                      if ( prevValue > 4294967296f) {
                              BigDecimal bigValue = new BigDecimal("18446744073709551615");
                              diffValue = currentValue - prevValue + bigValue.doubleValue() ;
                      }
                      else {
                              diffValue = currentValue - prevValue + 4294967296f ;
                      }
                      return (float)diffValue;
                }
        }

  /**
   * Expects a String array whose slot 0 holds the host names and slot 1 holds the agent URL. A
   * null option leaves both fields unchanged.
   */
  public void setOption(Object metricOption)
  {
    String[] options = (String[]) metricOption;
    if (options != null)
    {
      m_hostNames = options[0];
      m_emdURL    = options[1];
    }
  }

  private MetricQuery m_metricQuery=null;
  /**
   * Previous sample of the single-query path; it is replaced after each diff, so each diff spans
   * exactly one collection interval.
   */
  private MetricResult m_prevResult = null;
  /**
   * Cache of generated column types shared by every header this instance rewrites; it is created
   * lazily on the first miss.
   */
  private Hashtable m_colTypes      = null;
  private TypeHeader m_newHeader = null;

  /**
   * Column names used to read raw values from value rows and to locate the derived columns in the
   * header.
   */
  private static final String CPU_UTIL         = "cpuUtil";
  private static final String MEM_USED_PCT     = "memUsedPct";
  private static final String IDLE_TIME_RAW    = "idleTimeRaw";
  private static final String USER_TIME_RAW    = "userTimeRaw";
  private static final String SYS_TIME_RAW     = "systemTimeRaw";
  private static final String WAIT_TIME_RAW    = "waitTimeRaw";
  private static final String ACTIVE_MEM       = "activeMem";
  private static final String REAL_MEM         = "realMem";

  private String m_hostNames = null;
  private String m_emdURL    = null;

  private static Category m_log = Category.getInstance(RacEmdTargetClusterLoadMetric.class);

}
