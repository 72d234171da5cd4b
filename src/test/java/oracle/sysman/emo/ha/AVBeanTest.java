package oracle.sysman.emo.ha;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.PrintStream;
import java.util.Locale;

import console.host.Host;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The availability region works on the connection its page bean hands it: the RAC instance summary and each
 * availability chart leave that connection open for the steps that follow.
 */
class AVBeanTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void theBeansConnectionStaysOpenForTheChartsAndTheAsmQuery() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    AVBean bean = new AVBean(Locale.ENGLISH, null);
    bean.initHASummary("sales", "rac_database", conn, null);
    assertFalse(conn.isClosed());

    AVChart chart = new AVChart(Locale.ENGLISH, null);
    chart.setTargetName("sales");
    chart.setTargetType("rac_database");
    chart.setTimePeriod(1);
    chart.setConnection(conn);
    chart.initialize();
    assertFalse(conn.isClosed());
  }
}
