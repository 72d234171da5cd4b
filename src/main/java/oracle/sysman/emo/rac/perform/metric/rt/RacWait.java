/*
 * Produces the pre-11.2 RAC wait-time metric: one row per wait class, led by a "CPU Used" row,
 * each holding a wait time rate. prePopulate, createEmptyMetric and getData share one
 * RacGVWaitData object kept in the collector thread's state under "WAIT_STORAGE", and each creates
 * it if it is absent. Databases at 11.2 or later get empty results here; RacWait112 serves them.
 * getData fills rows either from getV2Wait when connection feature 0 is on, or from the delta
 * lists of a sample. It then caps the CPU row with clipCpu, and on its first call it waits a
 * second and samples again.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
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
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

public class RacWait extends MetricCached implements DbFilterConstants
{
  public static final String WAITNAME = "waitName";
  public static final String WAITTIME = "waitTime";

  /**
   * Seeds the metric history before collection. Returns false when there is no connection, when
   * the database is 11.2 or later, or when a step throws, which is logged at debug level. Past
   * samples go into the history only with feature 0 on; otherwise prePopulateMetricHistory gets an
   * empty vector.
   */
  protected boolean prePopulate()
  {
    try
    {
      EMConnection connection =
        (EMConnection)getCollectorThread().getConnection();
      if (connection == null)
        return false;

      if (isVersionGTEQ112(connection))
      {
        return false;
      }

      Vector history = new Vector();
      RacGVWaitData sc = (RacGVWaitData) getCollectorThread().getThreadState("WAIT_STORAGE");
      if (sc == null)
      {
        sc = new RacGVWaitData(getCollectorThread());
        getCollectorThread().setThreadState("WAIT_STORAGE", sc);
      }
      if (connection.isFeatureEnabled(0))
      {
        sc.prePopulateV2Wait(getCollectorThread(), history);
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
   * Builds an all-zero result stamped with the given time, for cases where no real sample can be
   * taken. Index -1 yields the "CPU Used" row, and each wait class of the storage object adds one
   * more row, so three wait classes give four rows. The result carries getRacInstsInfo(0, time) as
   * its data object.
   */
  protected MetricResult createEmptyMetric(long timeInMilli)
  {
    MetricResult metricresult = new MetricResult();
    metricresult.setTypeHdr(s_header);
    metricresult.setComputeTime(timeInMilli);
    RacGVWaitData sc = (RacGVWaitData) getCollectorThread().getThreadState("WAIT_STORAGE");
    if (sc == null)
    {
      try
      {
        sc = new RacGVWaitData(getCollectorThread());
        getCollectorThread().setThreadState("WAIT_STORAGE", sc);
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
        ValueRow valuerow = metricresult.addValueRow(
                              metricresult.getTypeHdr().getColTypes().size());
      
        valuerow.setValue(WAITNAME, class_name);
        valuerow.setValue(WAITTIME, value);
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

  protected long getDataWaitPeriod()
  {
    return 200;
  }
  /**
   * Exceptions from collection are logged with their stack trace and rethrown; only exceptions
   * from the one-second wait are swallowed.
   */
  protected MetricResult getData(Date currentDate, Object obj) throws Exception
  {
    EMConnection connection = null;
    MetricResult metricresult = new MetricResult();
    metricresult.setTypeHdr(s_header);
    PreparedStatement preparedstatement = null;
    ResultSet resultset = null;
    try
    {
      connection = (EMConnection) getCollectorThread().getConnection();
      if (connection == null)
      {
        metricresult = createEmptyMetric(currentDate.getTime());
        return metricresult;
      }

      if (isVersionGTEQ112(connection))
      {
        metricresult = createEmptyMetric(currentDate.getTime());
        return metricresult;
      }

      RacGVWaitData sc = (RacGVWaitData) getCollectorThread().getThreadState("WAIT_STORAGE");
      if (sc == null)
      {
        sc = new RacGVWaitData(getCollectorThread());
        getCollectorThread().setThreadState("WAIT_STORAGE", sc);
      }
      if (connection.isFeatureEnabled(0))
      {
        sc.getV2Wait(getCollectorThread(), currentDate, metricresult);
        clipCpu(connection, metricresult, WAITTIME, getMetricHistory(), getHistoryLock(), sc);
        setMetricResult(metricresult);
        m_first = false;
      }
      else
      {
        Date dateStored = (Date)getCollectorThread().getThreadState("WAIT_DATE");
        // A sample is taken only when currentDate differs from the date stored in thread state, so
        // repeated calls for the same date reuse the delta lists already held by the storage
        // object.
        if (dateStored == null ||
            !dateStored.equals(currentDate))
        {
          getCollectorThread().setThreadState("WAIT_DATE", currentDate);
          cur_sample_time = currentDate.getTime();
          sc.getSample(getCollectorThread(), m_first, cur_sample_time);
        }

        List delta_list = sc.getDeltaList();
        for (int i = 0; i < delta_list.size(); i++)
        {
          String name = ((DbSortEntry)delta_list.get(i)).m_name;
          float[] f_values = ((DbSortEntry)delta_list.get(i)).getRateValues();
          
          ValueRow valuerow = addValueRow(metricresult);
          valuerow.setValue(WAITNAME, name);
          float value = 0.0f;
          // Until the first getData call returns, m_isIgnorable is true and every rate is reported
          // as zero; only the first element of the rate array is used.
          if (!m_isIgnorable)
            value = f_values[0];
          // needed this to be non negative
          if (value < 0)
          {
            value = 0.0f;
            // Setting m_first here makes this call wait a second and collect again before it
            // returns.
            m_first = true;
          }
          valuerow.setValue(WAITTIME, value);
        }
        List delta_list1 = sc.getInstDeltaList();
        for (int i = 0; i < delta_list1.size(); i++)
        {
          String name = ((DbSortEntry)delta_list1.get(i)).m_name;
          String inst_name = ((DbSortEntry)delta_list1.get(i)).m_secondary_name;
          float[] f_values = ((DbSortEntry)delta_list1.get(i)).getRateValues();

          ValueRow valuerow = addValueRow(metricresult);

          // Per-instance rows join the wait name and instance name with a colon, so wait "X" on
          // instance "inst2" becomes "X:inst2".
          valuerow.setValue(WAITNAME, name + ":" + inst_name);
          float value = 0.0f;
          if (!m_isIgnorable)
            value = f_values[0];
          // needed this to be non negative
          if (value < 0)
          {
            value = 0.0f;
            m_first = true;
          }
          valuerow.setValue(WAITTIME, value);
        }
    
        RacInstsInfo racInstsInfo = 
           new RacInstsInfo(sc.m_totalInsts, sc.getUpInsts().size(), 
                            sc.getMaxCpu(sc.getUpInsts()), metricresult.getComputeTime(), 
                            sc.getHyperThreaded());
        metricresult.setDataObject(racInstsInfo);
        // clipCpu runs after all rows are added so that it can find the "CPU Used" row; only then
        // is the result cached.
        clipCpu(connection, metricresult, WAITTIME, getMetricHistory(), getHistoryLock(), sc);
        setMetricResult(metricresult);
      } 
    }  catch(Exception e) { 
      RacTargetUtil.logStackTrace(s_log,"RacWait",e);
      throw e; 
    }
    // After the first call, or after any negative rate, the method waits up to a second on this
    // object's monitor and calls itself with a date one second later. That date differs from the
    // stored one, so a fresh sample is taken. m_first is cleared first, so the retry repeats only
    // if it sees another negative rate.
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
          RacTargetUtil.logStackTrace(s_log,"RacWait:m_first", e); 
        }
      }
      return getData(new Date(currentDate.getTime() + 1000), obj);
    }
    m_isIgnorable = false;
    return metricresult;
  }
private boolean isVersionGTEQ112(EMConnection emConnection)
{
  if (emConnection.isVersionEqualOrHigher("11.2"))
    return true;
  return false;
}
  /**
   * Caps the "CPU Used" value at 100 per CPU reported by getMaxCpu for the up instances and hands
   * the excess back to earlier history samples. With 4 CPUs the ceiling is 400, so a value of 450
   * is cut to 400 and leaves an overage of 50. If getMaxCpu returns null the ceiling stays -1, so
   * any value of zero or more is replaced by -1. It is static so RacWait112 can share it.
   */
  static void clipCpu( EMConnection hdl, MetricResult mResult, String col, 
                      Vector metricHistory, Object historyLock, 
                      RacGVWaitData sc )
  {
    float ceiling = -1f;
    Integer maxcpu = null;

    maxcpu = sc.getMaxCpu(sc.getUpInsts());
    
    if (maxcpu != null)
    {
      ceiling = 100f * maxcpu.floatValue();
    }

    ValueRow curRow = _getCpuRow(mResult);
    float v = curRow.getNumValue(col);
    if (v > ceiling)
    {
      curRow.setValue(col, ceiling);

      // spread the overage over earlier samples that are below the ceiling
      synchronized(historyLock)
      {
        // The history is changed only while historyLock is held and is walked from the newest
        // entry backwards. History rows are read and written through WAITTIME, whatever col names.
        if (metricHistory != null)
        { 
          float overageCan = v - ceiling;
          // stop as soon as the overage is used up
          for (int i = (metricHistory.size() - 1);
               overageCan > 0 && i >= 0; i--)
          {
            MetricResult mr = (MetricResult)metricHistory.elementAt(i);
            ValueRow r = _getCpuRow(mr);
            float dv = r.getNumValue(WAITTIME);
            
            if (dv < ceiling)
            {
              float add = Math.min(overageCan, ceiling - dv);
              r.setValue(WAITTIME, dv + add);
              // Each history row below the ceiling is raised toward the ceiling by no more than the
              // remaining overage, and the amount added is taken off the overage. With an overage of
              // 50 and a prior value of 370 against a ceiling of 400, this adds 30 and leaves 20.
              overageCan -= add;
            }
          }
        }
      }
    }
  }
  /**
   * Returns the row whose WAITNAME is "CPU Used". When none matches, the loop ends on the last row
   * and returns that row; a result with no rows gives null.
   */
  private static ValueRow _getCpuRow(MetricResult mResult)
  {
    Vector rows = mResult.getValueRows();
    ValueRow row = null;
  
    for (int i=0; i < rows.size(); i++)
    {  
      row = (ValueRow)rows.elementAt(i);
      String name = row.getValue(WAITNAME);
      if ("CPU Used".equals(name))
        break;
    }
    return row;
  }

  /**
   * Columns in row order: waitName, then waitTime. createEmptyMetric sizes each row from this
   * column count.
   */
  protected static TypeHeader s_header = new TypeHeader();
  static
    {
      s_header.addColType(new ColType(WAITNAME, Metric.TYPES[1]));
      s_header.addColType(new MetricColType(WAITTIME, Metric.TYPES[0], 0));
    }

  /**
   * Starts true, so the first getData call resamples after a one-second wait; any negative rate
   * sets it again.
   */
  private boolean m_first = true;
  /**
   * While true, getData reports zero for every rate; it is cleared when getData first returns a
   * result.
   */
  private boolean m_isIgnorable = true;
  private long cur_sample_time = 0;
    private static Category s_log = Category.getInstance("db.rac");

}
