package oracle.sysman.emo.rac.perform.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import java.sql.Connection;
import java.sql.Statement;

import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.junit.jupiter.api.Test;

/** The lock metric's instance names. */
class RacLockTest
{
  @Test
  void instanceNamesAreReadAgainAfterAFailedQuery() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      Connection conn = host.repository();
      RacMetricCollectorTarget target = new RacMetricCollectorTarget()
      {
        public Object getConnection(MetricCollectorThread thread) throws Exception
        {
          return host.repository();
        }
      };
      target.setTargetDetails("sales", "rac_database", null);
      RacLock lock = new RacLock();
      lock.setCollectorThread(new RacMetricCollectorThread(target, "X_TEST", 60, 0));
      // the instance view cannot be read yet
      assertEquals(0, lock.getInstNameTable().size());
      try (Statement st = conn.createStatement())
      {
        st.execute("CREATE TABLE GV$INSTANCE (INST_ID NUMBER, INSTANCE_NAME VARCHAR(64), HOST_NAME VARCHAR(64))");
        st.execute("INSERT INTO GV$INSTANCE VALUES (1, 'sales1', 'db01.example.com'), (2, 'sales2', 'db02.example.com')");
      }
      assertEquals("sales2", lock.getInstNameTable().get(Integer.valueOf(2)));
    }
    finally
    {
      host.close();
    }
  }
}
