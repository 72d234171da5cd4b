package oracle.sysman.emo.perf.hist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class TimestampAndSnapIDSetTest
{
  @Test
  void theLastSnapshotsIntervalIsTheTimeSinceThePreviousOne()
  {
    TimestampAndSnapIDSet[] snaps = {
      new TimestampAndSnapIDSet(new Timestamp(0L), 7),
      new TimestampAndSnapIDSet(new Timestamp(60000L), 8),
      new TimestampAndSnapIDSet(new Timestamp(180000L), 9) };

    assertEquals(120000L, TimestampAndSnapIDSet.getSnapIntervalTime(9, snaps));
  }
}
