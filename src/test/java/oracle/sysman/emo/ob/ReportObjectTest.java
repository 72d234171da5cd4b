package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * A vaulting report's text parsed into its header fields and rows.
 */
class ReportObjectTest
{
  @Test
  void textThatIsNoReportLeavesNothingOfTheReportBefore()
  {
    ReportObject report = new ReportObject(null, ObOutput.BUNDLE, null, null, null, "/tmp", ObOutput.LOGGER);
    String pick = "<report><product>backup</product><type>pick</type><row><volume>VOL000001</volume></row></report>";
    report.parseXML(pick);
    assertEquals("pick", report.getReportType());
    assertEquals(1, report.getRows().size());

    report.parseXML("1");
    assertNull(report.getReportType());
    assertEquals(0, report.getRows().size());

    report.parseXML(pick);
    report.parseXML("Report empty");
    assertNull(report.getProduct());
    assertEquals(0, report.getRows().size());
  }
}
