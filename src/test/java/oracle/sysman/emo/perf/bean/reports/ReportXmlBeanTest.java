package oracle.sysman.emo.perf.bean.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The ASH viewer's report XML of the database SALES (sample: example/start-targets.sql). */
class ReportXmlBeanTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/start-targets.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aHistoricalAshViewTakesWellFormedTimesAndRefusesOthers() throws Exception
  {
    String path = "database/instance/orarep/ash/viewer/perf/ashdata/historical";
    String xml = (String) host.run("call", ReportXmlBean.class.getName(), "getReportXML", path,
        "?target=SALES&type=oracle_database&begin_time_utc=2024-03-01 09:00:00.000000&end_time_utc=2024-03-01 10:00:00.000000");
    // the times reach the ASH package (which the sample database lacks, so no report comes back)
    assertFalse(xml.contains("Invalid entry"), xml);
    xml = (String) host.run("call", ReportXmlBean.class.getName(), "getReportXML", path,
        "?target=SALES&type=oracle_database&begin_time_utc=yesterday");
    assertEquals("<mesg type=\"oraerr\">\nInvalid entry ! begin_time_utc should be in timestamp\n</mesg>", xml);
  }
}
