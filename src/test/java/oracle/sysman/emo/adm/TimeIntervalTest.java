package oracle.sysman.emo.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class TimeIntervalTest
{
  @Test
  void linkDatesFollowTheTimesRoundedPastMidnight()
  {
    String link = new TimeInterval(Locale.US, Timestamp.valueOf("2025-01-01 23:40:00"),
                                   Timestamp.valueOf("2025-01-02 23:50:00")).getParametersForLink();
    assertTrue(link.startsWith("&startDate=1/2/25&"), link);
    assertTrue(link.contains("&endDate=1/3/25&"), link);
  }

  @Test
  void intervalsOfUnreadableSnapshotTimesCompareEqual()
  {
    TimeInterval a = new TimeInterval(Locale.US);
    TimeInterval b = new TimeInterval(Locale.US);
    a.setSnapshotChoice("snapshots");
    b.setSnapshotChoice("snapshots");
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
  }
}
