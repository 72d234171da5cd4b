package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.junit.jupiter.api.Test;

/** The wait-time chart of a cluster database (an in-memory H2 database stands in for it). */
class RacWaitTest
{
  private static MetricResult cpuUsed(float value)
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(RacWait.s_header);
    ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
    row.setValue(RacWait.WAITNAME, "CPU Used");
    row.setValue(RacWait.WAITTIME, value);
    return result;
  }

  private static float cpuUsedOf(MetricResult result)
  {
    return ((ValueRow) result.getValueRows().firstElement()).getNumValue(RacWait.WAITTIME);
  }

  /** One instance with 4 CPUs. */
  private static Connection cluster() throws Exception
  {
    Connection h2 = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle;NON_KEYWORDS=VALUE");
    try (Statement st = h2.createStatement())
    {
      st.execute("CREATE TABLE V$INSTANCE (VERSION VARCHAR(17))");
      st.execute("INSERT INTO V$INSTANCE VALUES ('11.1.0.7.0')");
      st.execute("CREATE TABLE V$THREAD (ENABLED VARCHAR(8))");
      st.execute("INSERT INTO V$THREAD VALUES ('PUBLIC')");
      st.execute("CREATE TABLE GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(16), HOST_NAME VARCHAR(64), INSTANCE_MODE VARCHAR(16))");
      st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales1', 'node1', 'REGULAR')");
      st.execute("CREATE TABLE GV$PARAMETER (INST_ID NUMBER, NAME VARCHAR(64), VALUE VARCHAR(64))");
      st.execute("INSERT INTO GV$PARAMETER VALUES (1, 'cpu_count', '4')");
      st.execute("CREATE TABLE GV$OSSTAT (INST_ID NUMBER, STAT_NAME VARCHAR(64), VALUE NUMBER)");
      st.execute("INSERT INTO GV$OSSTAT VALUES (1, 'NUM_CPU_CORES', 4)");
      st.execute("CREATE TABLE V$EVENT_NAME (EVENT# NUMBER, EVENT_ID NUMBER, NAME VARCHAR(64), WAIT_CLASS VARCHAR(64))");
      st.execute("INSERT INTO V$EVENT_NAME VALUES (1, 1, 'gc cr request', 'Cluster')");
      st.execute("CREATE TABLE GV$SYSTEM_EVENT (INST_ID NUMBER, EVENT VARCHAR(64), TIME_WAITED NUMBER)");
      st.execute("INSERT INTO GV$SYSTEM_EVENT VALUES (1, 'gc cr request', 100)");
      st.execute("CREATE TABLE GV$SYSSTAT (INST_ID NUMBER, NAME VARCHAR(64), VALUE NUMBER)");
      st.execute("INSERT INTO GV$SYSSTAT VALUES (1, 'CPU used when call started', 500)");
    }
    return h2;
  }

  @Test
  void cpuAboveTheCeilingRaisesAnEarlierSampleOnlyByTheExcess() throws Exception
  {
    Connection h2 = cluster();
    try
    {
      RacMetricCollectorThread thread = RacWaitBottleNecksTest.collectorThread(h2);
      RacGVWaitData sampler = new RacGVWaitData(thread);
      sampler.getSample(thread, true, System.currentTimeMillis());
      Vector history = new Vector();
      history.add(cpuUsed(370f));
      MetricResult current = cpuUsed(410f);

      RacWait.clipCpu(null, current, RacWait.WAITTIME, history, new Object(), sampler);

      assertEquals(400f, cpuUsedOf(current));
      assertEquals(380f, cpuUsedOf((MetricResult) history.get(0)));
    }
    finally
    {
      h2.close();
    }
  }
}
