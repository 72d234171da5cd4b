/*
 * Samples cumulative CPU seconds and non-idle wait seconds for each instance, with the
 * background-process share subtracted. It keeps the current and previous samples so callers can
 * read totals, deltas and percentage ratios. The constructor finds the statistic number, sizes the
 * arrays to the instance count and takes the first sample. After that first sample the previous
 * arrays are zeros, so each delta equals the cumulative value. Each later getSample call moves
 * current into previous. Array slots follow the enumeration order of m_instsNameTable, and
 * takeSample and getIndex both depend on that order staying the same.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.apache.log4j.Category;

public class RacGVServiceTimeData extends RacSubMetric

{

  public RacGVServiceTimeData(MetricCollectorThread m)

    throws Exception

  {

    super(m);



    ResultSet rs = null;

    PreparedStatement stmt = null;

    EMConnection conn = null;


    try
    {

      // The connection comes from the collector thread and is closed in finally once construction
      // ends.
      conn = (EMConnection) getCollectorThread().getConnection();

      if ((m_instsNameTable == null) || (m_instsNameTable.size() != m_totalInsts))

        populateInstTable(conn);

      stmt = conn.prepareStatement(get_stat_id_sql);

      rs = stmt.executeQuery();

      // m_statNum stays 0 when the lookup returns no row. That 0 is then bound into both CPU
      // queries.
      m_statNum = 0;

      if ((rs != null) && (rs.next()))

        m_statNum = rs.getInt(1);

      // m_size is set to the number of instances; every index in getSample and takeSample relies
      // on m_size being at least the number of instances.
      m_size = m_instsNameTable.size();

      // The arrays are reallocated here, because the field initializers ran while m_size was still
      // 0.
      currCpu = new double[m_size];

      prevCpu = new double[m_size];

      currWait = new double[m_size];

      prevWait = new double[m_size];

      m_sampleTime = System.currentTimeMillis();

      // getSample copies the zero-filled currCpu into prevCpu, which leaves the previous sample at
      // zero.
      getSample(conn);

    } catch (SQLException e) {

      // A SQL failure is passed on to the caller.
      throw e;

    } finally {

      JDBCUtil.close(conn, stmt, rs);
    }

  }



  /**
   * Shifts the current sample into the previous one and stores a new one. For example, if currCpu
   * is [5] and the new reading is [8], the result is prevCpu [5] and currCpu [8]. m_sampleTime
   * takes the time captured before the queries run.
   */
  protected void getSample(EMConnection conn) throws Exception

  {

    // rows 0/1 receive the new cpu/wait sample, rows 2/3 keep the previous one
    double[][] doubleDataHolders = new double[4][m_size];

    System.arraycopy(currCpu, 0, doubleDataHolders[2], 0, m_size);

    System.arraycopy(currWait, 0, doubleDataHolders[3], 0, m_size);

    m_sampleTime = takeSample(conn, doubleDataHolders);

    System.arraycopy(doubleDataHolders[0], 0, currCpu, 0, m_size);

    System.arraycopy(doubleDataHolders[1], 0, currWait, 0, m_size);

    System.arraycopy(doubleDataHolders[2], 0, prevCpu, 0, m_size);

    System.arraycopy(doubleDataHolders[3], 0, prevWait, 0, m_size);

  }



  /**
   * Runs the four time queries and writes cpu minus background cpu into row 0 and wait minus
   * background wait into row 1, one slot per instance in enumeration order. Every instance must
   * appear in the CPU query result, because that value is cast without a null check. The other
   * three values default to 0 when missing.
   */
  private long takeSample(Connection conn, double[][] doubleDataHolders) throws Exception

  {

    long currSampleTime = System.currentTimeMillis();

    Hashtable cpu_time_ht = new Hashtable();

    Hashtable cpu_bg_time_ht = new Hashtable();

    Hashtable wait_time_ht = new Hashtable();

    Hashtable wait_bg_time_ht = new Hashtable();



    cpu_time_ht = getTimeQuery(conn, get_cpu_time_sql, true);

    cpu_bg_time_ht = getTimeQuery(conn, get_cpu_bg_time_sql, true);

    wait_time_ht = getTimeQuery(conn, get_wait_time_sql, false);



    wait_bg_time_ht = getTimeQuery(conn, get_wait_bg_time_sql, false);

    int i = 0;

    for (Enumeration e = m_instsNameTable.keys(); e.hasMoreElements(); )

    {

      Integer inst_id = (Integer) e.nextElement();

      double cpuTime = ((Double) cpu_time_ht.get(inst_id)).doubleValue();

      double cpuBgTime = 0.0D;

      if ((cpu_bg_time_ht != null) && (cpu_bg_time_ht.get(inst_id) != null))

        cpuBgTime = ((Double) cpu_bg_time_ht.get(inst_id)).doubleValue();


      doubleDataHolders[0][i] = (cpuTime - cpuBgTime);

      double waitTime = 0.0D;

      if ((wait_time_ht != null) && (wait_time_ht.get(inst_id) != null))

        waitTime = ((Double) wait_time_ht.get(inst_id)).doubleValue();


      double waitBgTime = 0.0D;

      if ((wait_bg_time_ht != null) && (wait_bg_time_ht.get(inst_id) != null))

        waitBgTime = ((Double) wait_bg_time_ht.get(inst_id)).doubleValue();


      doubleDataHolders[1][i] = (waitTime - waitBgTime);

      ++i;

    }
    return currSampleTime;

  }



  /**
   * Maps inst_id to the second column of query_str. The SQL strings already divide the raw values
   * by 100. Only the CPU queries contain a placeholder, so only they bind m_statNum. On any
   * exception the error is logged and the rows read so far are returned, which may be none.
   */
  private Hashtable getTimeQuery(Connection conn, String query_str, boolean cpuTime) {

    PreparedStatement stmt = null;

    ResultSet rs = null;

    Hashtable ht = new Hashtable();


    try
    {

      stmt = conn.prepareStatement(query_str);

      if (cpuTime)

        stmt.setInt(1, m_statNum);

      rs = stmt.executeQuery();

      while ((rs != null) && (rs.next()))



        ht.put(new Integer(rs.getInt(1)), new Double(rs.getDouble(2)));

    }
    catch (Exception e) {

      RacTargetUtil.logStackTrace(s_log, "RacGVServiceTimeData:" + e.toString(), e);

      return ht;

    } finally {

      JDBCUtil.close(stmt, rs);
    }

    return ht;

  }



  /**
   * Gives the array slot of inst_id by walking the same key enumeration takeSample uses. An id
   * that is not in the table yields the entry count, which is one past the last slot.
   */
  private int getIndex(int inst_id)

  {

    int index = 0;


    for (Enumeration e = m_instsNameTable.keys(); e.hasMoreElements(); )

    {

      Integer inst_idKey = (Integer) e.nextElement();

      if (inst_id == inst_idKey.intValue())

        return index;


      ++index;
    }

    return index;

  }



  /**
   * Sums the latest cumulative CPU seconds over all instances.
   */
  public double getCpuTime()

  {

    double cpuTime = 0.0D;


    for (Enumeration e = m_instsNameTable.keys(); e.hasMoreElements(); )

    {

      Integer inst_id = (Integer) e.nextElement();

      cpuTime += getCpuTime(inst_id.intValue());


    }
    return cpuTime;

  }



  public double getCpuTime(int inst_id)

  {

    return currCpu[getIndex(inst_id)];

  }



  /**
   * Sums the latest cumulative non-idle wait seconds over all instances.
   */
  public double getWaitTime()

  {

    double waitTime = 0.0D;


    for (Enumeration e = m_instsNameTable.keys(); e.hasMoreElements(); )

    {

      Integer inst_id = (Integer) e.nextElement();

      waitTime += getWaitTime(inst_id.intValue());


    }
    return waitTime;

  }



  public double getWaitTime(int inst_id)

  {

    return currWait[getIndex(inst_id)];

  }



  public double getDeltaCpuTime()

  {

    double cpuTime = 0.0D;


    for (Enumeration e = m_instsNameTable.keys(); e.hasMoreElements(); )

    {

      Integer inst_id = (Integer) e.nextElement();

      cpuTime += getDeltaCpuTime(inst_id.intValue());


    }
    return cpuTime;

  }



  /**
   * If the counter falls between samples, the negative difference is reported as 0, so the totals
   * and ratios never go below zero.
   */
  public double getDeltaCpuTime(int inst_id)

  {

    double delta = currCpu[getIndex(inst_id)] - prevCpu[getIndex(inst_id)];


    if (delta < 0.0D)

      delta = 0.0D;


    return delta;

  }



  public double getDeltaWaitTime()

  {

    double waitTime = 0.0D;


    for (Enumeration e = m_instsNameTable.keys(); e.hasMoreElements(); )

    {

      Integer inst_id = (Integer) e.nextElement();

      waitTime += getDeltaWaitTime(inst_id.intValue());


    }
    return waitTime;

  }



  /**
   * This clamps a negative wait difference to 0 in the same way as the CPU delta.
   */
  public double getDeltaWaitTime(int inst_id)

  {

    double delta = currWait[getIndex(inst_id)] - prevWait[getIndex(inst_id)];


    if (delta < 0.0D)

      delta = 0.0D;


    return delta;

  }



  /**
   * Gives CPU as a percentage of CPU plus wait over the last interval. For example, a CPU delta of
   * 3 and a wait delta of 1 give 100 * 3 / 4 = 75. When both deltas are zero the result is 0, so
   * the division is never by zero.
   */
  public double getCpuTimeRatio()

  {

    double serviceTime = getDeltaCpuTime() + getDeltaWaitTime();

    double ratio = 0.0D;


    if (serviceTime != 0.0D)

      ratio = 100.0D * (getDeltaCpuTime() / serviceTime);


    return ratio;

  }



  /**
   * The per-instance form uses the same formula and zero guard, applied to one instance's deltas.
   */
  public double getCpuTimeRatio(int inst_id)

  {

    double serviceTime = getDeltaCpuTime(inst_id) + getDeltaWaitTime(inst_id);

    double ratio = 0.0D;


    if (serviceTime != 0.0D)

      ratio = 100.0D * (getDeltaCpuTime(inst_id) / serviceTime);


    return ratio;

  }



  /**
   * This is the complement of getCpuTimeRatio. With the same 3 and 1 deltas it gives 25, and it
   * gives 0 when both deltas are zero.
   */
  public double getWaitTimeRatio()

  {

    double serviceTime = getDeltaCpuTime() + getDeltaWaitTime();

    double ratio = 0.0D;


    if (serviceTime != 0.0D)

      ratio = 100.0D * (getDeltaWaitTime() / serviceTime);


    return ratio;

  }



  public double getWaitTimeRatio(int inst_id)

  {

    double serviceTime = getDeltaCpuTime(inst_id) + getDeltaWaitTime(inst_id);

    double ratio = 0.0D;


    if (serviceTime != 0.0D)

      ratio = 100.0D * (getDeltaWaitTime(inst_id) / serviceTime);


    return ratio;

  }



  /**
   * Returns the shared instance table itself, whose key order sets the array slots.
   */
  public Hashtable getInstsName()

  {

    return m_instsNameTable;

  }

  public static final String INSTNAME = "instname";

  public static final String CPUTIMERATIO = "cputimeratio";

  public static final String WAITTIMERATIO = "waittimeratio";

  private int m_statNum;

  /**
   * This holds the time captured at the start of the most recent takeSample.
   */
  private long m_sampleTime = 0L;

  /**
   * m_size is set to the instance count at construction and is not updated when instances change
   * later.
   */
  private int m_size;

  /**
   * These four arrays are empty until the constructor replaces them.
   */
  private double[] currCpu = new double[m_size];

  private double[] prevCpu = new double[m_size];

  private double[] currWait = new double[m_size];

  private double[] prevWait = new double[m_size];

  /**
   * This query finds the statistic number that the CPU queries bind as their parameter.
   */
  private static final String get_stat_id_sql = "SELECT statistic# FROM v$statname WHERE name = 'CPU used when call started'";

  private static final String get_cpu_bg_time_sql = "SELECT p.inst_id, SUM(t.value)/100 FROM gv$bgprocess p, gv$session s, gv$sesstat t WHERE p.paddr = s.paddr AND s.sid = t.sid AND t.statistic# = ? AND p.inst_id = s.inst_id AND s.inst_id = t.inst_id AND p.inst_id = t.inst_id GROUP BY p.inst_id";

  private static final String get_cpu_time_sql = "SELECT inst_id,value/100 FROM gv$sysstat WHERE statistic# = ?";

  /**
   * The two wait queries exclude the events in this list.
   */
  private static final String idle_wait_events = "('KXFX: execution message dequeue - Slaves', 'Null event', 'PL/SQL lock timer', 'PX Idle Wait', 'SQL*Net break/reset to client', 'SQL*Net break/reset to dblink', 'SQL*Net message to client', 'SQL*Net more data to client', 'WMON goes to sleep', 'client message', 'dispatcher timer', 'jobq slave wait', 'lock manager wait for remote message', 'parallel dequeue wait', 'parallel query dequeue', 'parallel query idle wait - Slaves', 'pipe get', 'pmon timer', 'rdbms ipc message', 'slave wait', 'smon timer', 'unread message', 'virtual circuit', 'virtual circuit status', 'wakeup time manager') ";

  private static final String get_wait_time_sql = "SELECT inst_id, SUM(time_waited)/100 FROM gv$system_event WHERE event NOT IN ('KXFX: execution message dequeue - Slaves', 'Null event', 'PL/SQL lock timer', 'PX Idle Wait', 'SQL*Net break/reset to client', 'SQL*Net break/reset to dblink', 'SQL*Net message to client', 'SQL*Net more data to client', 'WMON goes to sleep', 'client message', 'dispatcher timer', 'jobq slave wait', 'lock manager wait for remote message', 'parallel dequeue wait', 'parallel query dequeue', 'parallel query idle wait - Slaves', 'pipe get', 'pmon timer', 'rdbms ipc message', 'slave wait', 'smon timer', 'unread message', 'virtual circuit', 'virtual circuit status', 'wakeup time manager') GROUP BY inst_id";

  private static final String get_wait_bg_time_sql = "SELECT p.inst_id, SUM(e.time_waited)/100 FROM gv$bgprocess p, gv$session s, gv$session_event e WHERE p.paddr = s.paddr AND s.sid = e.sid AND p.inst_id = s.inst_id AND p.inst_id = e.inst_id AND s.inst_id = e.inst_id AND e.event NOT IN ('KXFX: execution message dequeue - Slaves', 'Null event', 'PL/SQL lock timer', 'PX Idle Wait', 'SQL*Net break/reset to client', 'SQL*Net break/reset to dblink', 'SQL*Net message to client', 'SQL*Net more data to client', 'WMON goes to sleep', 'client message', 'dispatcher timer', 'jobq slave wait', 'lock manager wait for remote message', 'parallel dequeue wait', 'parallel query dequeue', 'parallel query idle wait - Slaves', 'pipe get', 'pmon timer', 'rdbms ipc message', 'slave wait', 'smon timer', 'unread message', 'virtual circuit', 'virtual circuit status', 'wakeup time manager') GROUP BY p.inst_id";

  private static Category s_log = Category.getInstance("db.rac");

}
