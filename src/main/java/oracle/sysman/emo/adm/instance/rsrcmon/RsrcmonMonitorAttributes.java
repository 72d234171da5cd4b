/*
 * Holds one sample of per-consumer-group statistics and supports comparing two samples and
 * sorting. diff turns two cumulative samples into the change between them. getColumnComparator and
 * getColumnObject share the column index constants, so a table column can be both read and sorted
 * by index. Column 0 is the group name as a String; columns 1 to 7 are longs returned boxed.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.ColumnComparison;
import oracle.sysman.emo.adm.instance.rsrcutil.LongComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class RsrcmonMonitorAttributes extends ComponentAttributes implements ColumnComparison {

  /**
   * Column indices used by both getColumnComparator and getColumnObject; NUM_COLUMNS is 8 because
   * the indices run from 0 to 7.
   */
  public static final int CONSUMER_GROUP = 0;
  public static final int ACTIVE_SESSIONS = 1;
  public static final int SESSIONS_WAITING = 2;
  public static final int REQUESTS = 3;
  public static final int CPU_WAIT_TIME = 4;
  public static final int CPU_WAITS = 5;
  public static final int CONSUMED_CPU_TIME = 6;
  public static final int YIELDS = 7;
  public static final int NUM_COLUMNS = 8;

  public String   consumer_group   = "";
  
  public long     active_sessions  = 0;
  
  public long     sessions_waiting = 0;
  
  public long     requests         = 0;
  
  public long     cpu_wait_time    = 0;
  
  public long     cpu_waits        = 0;
  
  public long     consumed_cpu_time = 0;
  
  public long     yields            = 0;

  /**
   * Returns this sample minus the older sample 'in'. For example, 120 requests now and 100 before
   * give 20. The group name and active_sessions are copied from this sample rather than
   * subtracted, since active sessions is a current count.
   */
  public RsrcmonMonitorAttributes diff(RsrcmonMonitorAttributes in) {

    // Returns a fresh object and changes neither input. If a counter in this sample is lower than
    // in 'in', the result for that field is negative.
    RsrcmonMonitorAttributes out = new RsrcmonMonitorAttributes();
    out.consumer_group   = this.consumer_group;
    out.active_sessions  = this.active_sessions;
    out.sessions_waiting = this.sessions_waiting - in.sessions_waiting;
    out.requests         = this.requests - in.requests;
    out.cpu_wait_time    = this.cpu_wait_time - in.cpu_wait_time;
    out.cpu_waits        = this.cpu_waits - in.cpu_waits;
    out.consumed_cpu_time = this.consumed_cpu_time - in.consumed_cpu_time;
    out.yields            = this.yields - in.yields;

    return out;

  }

  
  /**
   * Chooses the comparator by column: CONSUMER_GROUP gets a StringComparator, and every other
   * value, including one outside 0 to 7, gets a LongComparator built with that index.
   */
  public static BaseComparator getColumnComparator(int pColumn) {
    BaseComparator comp = null;
    switch(pColumn) {
      case CONSUMER_GROUP :
        comp = new StringComparator(pColumn);
        break;
      default : 
        comp = new LongComparator(pColumn);
    }
    return comp;
  }

  /**
   * Boxes each long into a Long so a LongComparator can compare it, and returns the group name as
   * is. Any index without a case, such as NUM_COLUMNS (8), returns null.
   */
  public Object getColumnObject(int pColumn) {
    Object retVal = null;
    switch(pColumn) {
      case CONSUMER_GROUP :
        retVal = consumer_group;
        break;
      case ACTIVE_SESSIONS :
        retVal = new Long(active_sessions);
        break;
      case SESSIONS_WAITING :
        retVal = new Long(sessions_waiting);
        break;
      case REQUESTS :
        retVal = new Long(requests);
        break;
      case CPU_WAIT_TIME :
        retVal = new Long(cpu_wait_time);
        break;
      case CPU_WAITS :
        retVal = new Long(cpu_waits);
        break;
      case CONSUMED_CPU_TIME :
        retVal = new Long(consumed_cpu_time);
        break;
      case YIELDS :
        retVal = new Long(yields);
        break;
    }
    return retVal;
  }
}
