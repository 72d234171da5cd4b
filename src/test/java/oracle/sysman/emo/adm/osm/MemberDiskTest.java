package oracle.sysman.emo.adm.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class MemberDiskTest
{
  @Test
  void throughputKeepsTheMegabytesBelowAWholeOne()
  {
    MemberDisk disk = new MemberDisk(false);
    disk.populate(null, new String[11], new long[] {0, 0, 0, 0, 3000000, 1000000},
                  new double[] {0, 0, 0, 0, 4}, Locale.US);
    assertEquals("0.72", disk.getAvgReadThroughput());
    assertEquals("0.24", disk.getAvgWriteThroughput());
    assertEquals("0.95", disk.getAvgThroughput());
  }
}
