/*
 * Reports, for each RAC instance with a nonzero wait time ratio, the instance name with its CPU
 * time ratio and its wait time ratio. The ratios come from a RacGVServiceTimeData object kept in
 * collector thread state under "RAC_WAITS_COLLECTOR". That object is sampled at most once per
 * distinct date, with the last date stored under "RAC_WAITS_DATES".
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

import org.apache.log4j.Category;

public class RacWaitBottleNecks extends MetricCached
{
  public RacWaitBottleNecks()
  {
  }
  
  /**
   * Each call gets a connection from the collector thread and closes it in the finally block, even
   * when sampling fails. Exceptions pass through unchanged, and the result is cached only on
   * success.
   */
  protected MetricResult getData(Date currentDate, Object obj) throws Exception
  {

    MetricResult metricresult = new MetricResult();
    metricresult.setTypeHdr(s_header);
    Connection connection = null;
    try
    {
      connection = (Connection) getCollectorThread().getConnection();
   
      RacGVServiceTimeData sc = (RacGVServiceTimeData) 
                     getCollectorThread().
                     getThreadState("RAC_WAITS_COLLECTOR");
      if (sc == null)
      {
        sc = new RacGVServiceTimeData(getCollectorThread());
        getCollectorThread().setThreadState("RAC_WAITS_COLLECTOR", sc);
      }

      Date dateStored = (Date)getCollectorThread().
                              getThreadState("RAC_WAITS_DATES");
      if (dateStored == null ||
          !dateStored.equals(currentDate))
      {
        getCollectorThread().setThreadState("RAC_WAITS_DATES", currentDate);
        sc.getSample(currentDate);
      }
      Hashtable instsName = sc.getInstsName();
      // Instance ids are taken from the keys of the table in ascending order, so gaps in the ids
      // are allowed.
      for (Iterator instIds = new TreeSet(instsName.keySet()).iterator(); instIds.hasNext();)
      { 
        int instId = ((Integer) instIds.next()).intValue();
        double cpuTimeRatio = sc.getCpuTimeRatio(instId);
        double waitTimeRatio = sc.getWaitTimeRatio(instId);
        // An instance whose wait time ratio is exactly zero gets no row, so three instances with
        // one idle give two rows. Both ratios are narrowed from double to float.
        if (waitTimeRatio != 0)
        {
          ValueRow valuerow = addValueRow(metricresult);
          valuerow.setValue("instname", (String)instsName.get(new Integer(instId)));
          valuerow.setValue("cputimeratio", (float)cpuTimeRatio);
          valuerow.setValue("waittimeratio", (float)waitTimeRatio);
        }
      }
      setMetricResult(metricresult);
    } catch(Exception e) { 
      throw e; }
    finally
    {
      JDBCUtil.close(connection);
    }
    return metricresult;
  } 


  /**
   * Columns in row order: instname, cputimeratio, waittimeratio, the same keys getData sets on
   * each row.
   */
  private static TypeHeader s_header = new TypeHeader();

  static {
    s_header.addColType(new MetricColType("instname", Metric.TYPES[1]));
    s_header.addColType(new MetricColType("cputimeratio", Metric.TYPES[0], 2));
    s_header.addColType(new MetricColType("waittimeratio", Metric.TYPES[0], 2));

    s_log = Category.getInstance("db.rac");

  } 

  private static Category s_log;
  
}
