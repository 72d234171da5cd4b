/*
 * Reports cache-block transfers for each pair of local and remote instances and each block class,
 * with CR and current counts for blocks, busy and congested. A RacGVCacheTransferData collector in
 * thread state takes one sample per distinct collection date and exposes a list of DbSortEntry
 * deltas; each entry becomes one row. On the call that creates the collector, getData waits about
 * a second and calls itself with a date one second later, so the first result it returns comes
 * from a second sample.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

/**
 * RacCacheTransferByInst Metric, supplies cache transfer data between
 * local and remote instances.
 */

public class RacCacheTransferByInst extends MetricCached
{
  /**
   * True only during a call that had to create the collector; it drives the one-time wait and the
   * recursive second sample.
   */
  private boolean m_first = true;

  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    MetricResult result = new MetricResult();

    result.setTypeHdr(s_header);

    RacGVCacheTransferData sc =
    (RacGVCacheTransferData)getCollectorThread().getThreadState("RAC_CACHETRANSFER_COLLECTOR");
    if (sc == null)
    {
      m_first = true;
      sc = new RacGVCacheTransferData(getCollectorThread());
      getCollectorThread().setThreadState("RAC_CACHETRANSFER_COLLECTOR", sc);
    } else
    {

      m_first = false;
    }
    Date stateDate = (Date)getCollectorThread().getThreadState("RAC_CACHETRANSFER_DATE");
    // Sampling only when the date changes lets metrics sharing this collector reuse one sample per
    // collection; the date is saved before sampling.
    if (stateDate == null || !(stateDate.equals(collectDate)))
    {
      getCollectorThread().setThreadState("RAC_CACHETRANSFER_DATE", collectDate);
      sc.getSample(collectDate);
    }

    List delta_list = sc.getDeltaInstList();

    // offset of the current block values behind the CR block values
    int cur=3;
    for (int i = 0; i < delta_list.size(); i++)
    {
      // Each delta array holds the three CR figures at indices 0 to 2 and the three current
      // figures at 3 to 5, which is why cur is 3; for example, curBusy reads f_values[4].
      float[] f_values = ((DbSortEntry)delta_list.get(i)).getDeltaValues(); 
      ValueRow row = addValueRow(result);    
      // Both instance names are derived by the collector from the entry's m_secondary_name, while
      // m_name supplies the block class.
      row.setValue( "localInst", sc.getLocalName(((DbSortEntry)delta_list.get(i)).m_secondary_name));
      row.setValue( "remoteInst", sc.getRemoteName(((DbSortEntry)delta_list.get(i)).m_secondary_name));
      row.setValue( "class", ((DbSortEntry)delta_list.get(i)).m_name);
      row.setValue( "crBlk", f_values[0]);
      row.setValue( "crBusy", f_values[1]);
      row.setValue( "crCongested", f_values[2]);

      row.setValue( "curBlk", f_values[0+cur]);
      row.setValue( "curBusy", f_values[1+cur]);
      row.setValue( "curCongested", f_values[2+cur]);
    }
         
    setMetricResult(result);

    // The recursion happens only once: the nested call finds the collector in thread state, sets
    // m_first to false and returns its own result.
    if (m_first)
    {
      m_first = false;
      synchronized (this)
      {
        try
        {
          // Waits up to 1000 ms on this object's monitor; an interruption is only logged.
          wait(1000);
        } catch (Exception e)
        {
          RacTargetUtil.logStackTrace(s_log,"RacCacheTransferByInst:m_first", e);
        }
      }
      // The date, moved forward 1000 ms, differs from the saved one, so the nested call takes a
      // fresh sample.
      return getData(new Date(collectDate.getTime()+1000), clientContext);
    }

    return result;
  }

  private static TypeHeader s_header = new TypeHeader();
  /**
   * Assigned in the static block after the header columns are added.
   */
  private static Category s_log;  

  static
  {
    // Header order differs from the order getData sets values in, because rows are filled by
    // column name.
    s_header.addColType(new ColType("localInst", Metric.TYPES[1]));
    s_header.addColType(new ColType("remoteInst", Metric.TYPES[1]));
    s_header.addColType(new ColType("class", Metric.TYPES[1]));
    s_header.addColType(new MetricColType("curBlk", Metric.TYPES[0],
    2));
    s_header.addColType(new MetricColType("curBusy", Metric.TYPES[0],
    2));
    s_header.addColType(new MetricColType("curCongested", Metric.TYPES[0],
    2));
    s_header.addColType(new MetricColType("crBlk", Metric.TYPES[0],
    2));
    s_header.addColType(new MetricColType("crBusy", Metric.TYPES[0],
    2));
    s_header.addColType(new MetricColType("crCongested", Metric.TYPES[0],
    2));
    s_log = Category.getInstance("db.rac");
  }

}
