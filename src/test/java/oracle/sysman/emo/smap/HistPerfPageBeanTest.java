package oracle.sysman.emo.smap;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HistPerfPageBeanTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/perf-awr-warehouse-add.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aWarehouseBelowVersion11ReadsAsOnlyAtLeast10_2() throws Exception
  {
    try (Statement s = host.repository().createStatement())
    {
      s.execute("DELETE FROM V$INSTANCE");
      s.execute("INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'awrwh', '10.2.0.4.0')");
    }
    HistPerfPageBean bean = new HistPerfPageBean();
    // In the order the central AWR page load asks for them.
    assertFalse(bean.getCawrVersion_gte11_2());
    assertTrue(bean.getCawrVersion_gte10_2());
    assertTrue(bean.getCawrVersion_below11());
    assertFalse(bean.getCawrVersion_gte11());
  }
}
