/*
 * Produces the RAC wait-time metric for databases at 11.2 or later, as the counterpart of RacWait,
 * with rows holding waitTime, bgTime and dbTime. Its RacGVWaitData112 storage object is kept in
 * the collector thread's state under "WAIT_STORAGE112", apart from RacWait's. Rows are filled only
 * through getV2Wait when connection feature 0 is on, and the CPU row is then capped with
 * RacWait.clipCpu.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;

import org.apache.log4j.Category;

public class RacWait112 extends MetricCached 
  implements DbFilterConstants
{
  public static final String WAITNAME = "waitName";
  public static final String WAITTIME = "waitTime";
  public static final String _DB_TIME_COL = "dbTime";
  public static final String _BG_TIME_KEY = "@@bgTimeKey";
  public static final String _BG_TIME_COL = "bgTime";

  /**
   * Seeds the history from the storage object, which here is built with the connection as well.
   * Returns false when there is no connection, for versions below 11.2, or on any exception, which
   * is logged at debug level.
   */
  protected boolean prePopulate()
  {
    try
    {
      EMConnection connection =
        (EMConnection)getCollectorThread().getConnection();

      if (connection == null)
        return false;

      if (!isVersionGTEQ112(connection))
      {
        return false;
      }
      Vector history = new Vector();
      RacGVWaitData112 sc = (RacGVWaitData112) getCollectorThread().getThreadState("WAIT_STORAGE112");
      if (sc == null)
      {
        sc = new RacGVWaitData112(getCollectorThread(), connection);
        getCollectorThread().setThreadState("WAIT_STORAGE112", sc);
      }
      if (connection.isFeatureEnabled(0))
      {
        sc.prePopulateV2Wait(connection, history);
        setMetricHistory(history);
      }
      MetricCollectorTarget target = getCollectorThread().getTarget();
      prePopulateMetricHistory(target.getTargetTime(), history);
      return true;
    } catch (Exception e) {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    return false;
  }

  /**
   * Builds the same zero result as RacWait.createEmptyMetric, but each row also sets bgTime and
   * dbTime to zero, so the "CPU Used" row and every wait-class row carry all four columns.
   */
  protected MetricResult createEmptyMetric(long timeInMilli)
  {
    MetricResult metricresult = new MetricResult();
    metricresult.setTypeHdr(s_header);
    metricresult.setComputeTime(timeInMilli);
    RacGVWaitData112 sc = (RacGVWaitData112) getCollectorThread().getThreadState("WAIT_STORAGE112");
    if (sc == null)
    {
      try
      {
        sc = new RacGVWaitData112(getCollectorThread());
        getCollectorThread().setThreadState("WAIT_STORAGE112", sc);
      }
      catch (Exception e)
      {
        if(s_log.isDebugEnabled())
          s_log.debug(e, e);
      }
    }
    try
    {
      String[] wait_classes = sc.getWaitClasses();
      for (int i = -1; i < wait_classes.length; i++)
      {
        String class_name = "";
        if (i == -1)
          class_name = "CPU Used";
        else
          class_name = wait_classes[i];
        float value = 0.0f;
        ValueRow valuerow = metricresult.addValueRow(metricresult.getTypeHdr().getColTypes().size());
        valuerow.setValue(WAITNAME, class_name);
        valuerow.setValue(WAITTIME, value);
        valuerow.setValue(_BG_TIME_COL, value);
        valuerow.setValue(_DB_TIME_COL, value);
      } 
    }
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
 
    RacInstsInfo racInstsInfo = sc.getRacInstsInfo(0,
                                      metricresult.getComputeTime());
    metricresult.setDataObject(racInstsInfo);
 
    return metricresult;
  }

  protected MetricResult getData(Date currentDate, Object obj) throws Exception
  {
    EMConnection connection = null;
    MetricResult metricresult = new MetricResult();
    metricresult.setTypeHdr(s_header);
    PreparedStatement preparedstatement = null;
    ResultSet resultset = null;

    try
    {
      connection =  (EMConnection) getCollectorThread().getConnection();
      if (connection == null)
      {
        metricresult = createEmptyMetric(currentDate.getTime());
        return metricresult;
      }
      if (!isVersionGTEQ112(connection)) 
      {
        metricresult = createEmptyMetric(currentDate.getTime());
        return metricresult;
      }
      RacGVWaitData112 sc = (RacGVWaitData112) getCollectorThread().getThreadState("WAIT_STORAGE112");
      if (sc == null)
      {
        sc = new RacGVWaitData112(getCollectorThread());
        getCollectorThread().setThreadState("WAIT_STORAGE112", sc);
      }
      // Data is collected only with feature 0 on; otherwise the result keeps just the header, is
      // not cached, and the first call is still followed by the retry below. clipCpu takes a
      // RacGVWaitData, so the 112 storage type is a kind of RacGVWaitData.
      if (connection.isFeatureEnabled(0))
      {
        sc.getV2Wait(getCollectorThread(), currentDate, metricresult);
        RacWait.clipCpu(connection, metricresult, WAITTIME, getMetricHistory(), getHistoryLock(), sc);
        setMetricResult(metricresult);
        m_first = false;
      }
    }  catch(Exception e) {
      RacTargetUtil.logStackTrace(s_log, "RacWait112", e);
      throw e; }

    // As in RacWait, the method waits up to a second and calls itself with a date one second
    // later. The feature-0 path clears m_first, and it is cleared here before the retry, so at
    // most one retry happens.
    if (m_first)
    {
      m_first = false;
      synchronized (this)
      {
        try
        {
          this.wait(1000);
        }
        catch (Exception e)
        {
          RacTargetUtil.logStackTrace(s_log, "RacWait112:m_first", e);
        }
      }
      return getData(new Date(currentDate.getTime() + 1000), obj);
    }
    m_isIgnorable = false;
    return metricresult;
  }
  protected long getDataWaitPeriod()
  {
    return -1;
  }
  /**
   * Columns in row order: waitName, waitTime, bgTime, dbTime; createEmptyMetric sizes each row
   * from this count.
   */
  protected static TypeHeader s_header = new TypeHeader();
  static
  {
    s_header.addColType(new ColType(WAITNAME, Metric.TYPES[1]));
    s_header.addColType(new MetricColType(WAITTIME, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(_BG_TIME_COL, Metric.TYPES[0], 0));
    s_header.addColType(new MetricColType(_DB_TIME_COL, Metric.TYPES[0], 0));
  }

/**
 * True for database version 11.2 or higher; when it is false, prePopulate gives up and getData
 * returns the zero result.
 */
private boolean isVersionGTEQ112(EMConnection emConnection)
{
  if (emConnection.isVersionEqualOrHigher("11.2"))
    return true;
  return false;
}
  /**
   * Starts true; the feature-0 path clears it, and otherwise the first getData call makes one
   * delayed retry.
   */
  private boolean m_first = true;
  private boolean m_isIgnorable = true; 
    private static Category s_log = Category.getInstance("db.rac");

}
