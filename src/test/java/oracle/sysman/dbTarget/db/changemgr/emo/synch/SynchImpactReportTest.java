package oracle.sysman.dbTarget.db.changemgr.emo.synch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The impact report of a synchronization: its summary counts and its rows show one severity. */
class SynchImpactReportTest
{
  @Test
  void aResourceWarningIsCountedAndShownAsAWarningAndAContinuableErrorAsAnError()
  {
    // The script generator stores 3 for a resource warning and 5 for a continuable error.
    assertEquals("WARNING_SEV", SynchImpactReport.getSeverity(3));
    assertEquals("/em/images/warningind_status.gif", SynchImpactReport.getImageForSeverity(3));
    assertEquals("ERROR_SEV", SynchImpactReport.getSeverity(5));
    assertEquals("/em/images/criticalind_status.gif", SynchImpactReport.getImageForSeverity(5));
  }
}
