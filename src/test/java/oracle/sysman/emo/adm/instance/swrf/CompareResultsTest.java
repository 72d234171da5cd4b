package oracle.sysman.emo.adm.instance.swrf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CompareResultsTest
{
  @Test
  void aDiffReportWithoutAConnectionReportsAnError()
  {
    // null would tell the report step it succeeded
    assertEquals("No database connection", new CompareResults().getAwrDiffReport());
  }
}
