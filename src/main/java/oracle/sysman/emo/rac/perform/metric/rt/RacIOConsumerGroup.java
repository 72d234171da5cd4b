package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

import org.apache.log4j.Category;

public class
 RacIOConsumerGroup
  extends
    MetricCached
{
  public static final String  IO_NAME = "ioName";

  public static final String IO_VALUE = "ioValue";

  public  static final String LATENCY = "Latency";

  public static final String THROUGHPUT = "THROUGHPUT";
  /**
   * RATE and THROUGHPUT are not referenced in this class.
   */
  public static final String RATE = "RATE";

  /**
   * Populate metric data for history
   *
   * @return true if successful
   **/
  protected boolean
  prePopulate()
  {
    try
    {
      // check if connection is valid
	    EMConnection conn = (EMConnection) getCollectorThread().getConnection();
      // Without a connection no history is built; the collector sees false.
      if (conn == null) return false;

      Vector history = new Vector();
      RacGVIOConsumerGroupData sc = (RacGVIOConsumerGroupData)
						getCollectorThread().getThreadState("RAC_IO_CG_COLLECTOR");

      // One RacGVIOConsumerGroupData per collector thread under this key, shared with getData and
      // createEmptyMetric.
      if (sc == null)
      {
	      sc = new RacGVIOConsumerGroupData(getCollectorThread());
	      getCollectorThread().setThreadState("RAC_IO_CG_COLLECTOR", sc);
      }

      // pre-populate history only if the feature is enabled
      if (conn.isFeatureEnabled(0))
      {
        // load date
        sc.prePopulateIOConsumerGroup(getCollectorThread(), history);
        // set up cache
        setMetricHistory(history);
      }

      // Runs even when the feature is off, so the cache is initialized with an empty history.
      MetricCollectorTarget target = getCollectorThread().getTarget();
      prePopulateMetricHistory(target.getTargetTime(), history);

      return true;
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) s_log.debug(e,e);
      return false;
    }
  }


  /**
   * Seconds that the collector thread waits before getting latest data
   *
   *@return long the seconds that collector thread should wait before
   * get latest data
   **/
  protected long getDataWaitPeriod()
  {
    // Fixed 200 seconds, independent of any interval.
    return 200;
  }

  /**
   * It seems that there are less performance issue if we design to call DB in Thread.
   *
   * So, for the initial value and null data situation, we return an empty row with 0 value
   * for each cg.
   *
   * @return MetricResult property value.
   * @exception Exception thrown when the retrieval of the property fails.
   */
  protected MetricResult createEmptyMetric(long timestamp)
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    result.setComputeTime(timestamp);

    // if no history data exists, return an empty row for each cached consumer group
    RacGVIOConsumerGroupData sc = (RacGVIOConsumerGroupData)
      getCollectorThread().getThreadState("RAC_IO_CG_COLLECTOR");
    // If construction fails sc stays null; the getCgList call below then throws and is caught,
    // leaving a result with no rows.
    if (sc == null)
    {
      try
      {
        sc = new RacGVIOConsumerGroupData(getCollectorThread());
        getCollectorThread().setThreadState("RAC_IO_CG_COLLECTOR", sc);
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled()) s_log.debug(e,e);
      }
    }

    try
    {
	    Vector cgList = sc.getCgList();
      // no data exists, return an empty metric
      for (int i=0; cgList != null && i<cgList.size(); i++)
      {
        // Each known consumer group gets a zero row so the chart keeps its series when there is no
        // data.
        sc.addRow(result, (String)cgList.get(i), null, 0.0f);
      }
    }
    catch (Exception e)
    {
       if (s_log.isDebugEnabled()) s_log.debug(e,e);
    }

    return result;
  }

  /**
   * Collect data
   * @param collectDate tell data collected at when
   * @param clientContext think sometime we need this when calculating rate from counter
   *
   * @return MetricResult property value.
   * @exception Exception thrown when the retrieval of the property fails.
   */
  protected MetricResult
  getData(Date collectDate, Object clientContext)
    throws Exception
  {
     EMConnection conn =  null;
     MetricResult result = new MetricResult();
     result.setTypeHdr(s_header);

     try
     {
      // check if connection is valid
      // if connection is null, means db crash happens(restart or shutdown). Just return empty row.
	    // 1 check conn validation
	    conn = (EMConnection) getCollectorThread().getConnection();
	    if(conn==null)
	    {
	       // The empty metric here is returned without setMetricResult, so it is not stored.
	       result = createEmptyMetric(collectDate.getTime());
	       return result;
	    }

      RacGVIOConsumerGroupData sc =
        (RacGVIOConsumerGroupData)getCollectorThread().getThreadState("RAC_IO_CG_COLLECTOR");

      if (sc == null)
      {
        sc = new RacGVIOConsumerGroupData(getCollectorThread());
        getCollectorThread().setThreadState("RAC_IO_CG_COLLECTOR", sc);
      }

      // get data only if the feature is enabled
      if (conn.isFeatureEnabled(0))
      {
        sc.getIOConsumerGroup(getCollectorThread(), collectDate, result);
        setMetricResult(result);
      }

      return result;
    }
    catch (Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "RacIOConsumerGroup", e);
      // Logged then rethrown so the collector still sees the failure.
      throw e;
    }
  }

  protected static TypeHeader s_header = new TypeHeader();
  static
  {
    s_header.addColType(new ColType(IO_NAME, Metric.TYPES[1]));
    s_header.addColType(new MetricColType(IO_VALUE, Metric.TYPES[0], 0));
  }

  /**
   * log4j Category for db.rac
   */
  private static Category s_log
  = Category.getInstance("db.rac");
}
