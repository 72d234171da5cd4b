package oracle.sysman.si.core.utils.agent.pojo.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Map;

import console.host.SiSession;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinuxDataLinkHelperTest
{
  private static final String NET_STATS = "$ for f in /sys/class/net/*/statistics/*; do [ -f $f ] && echo $f : `/bin/cat $f`; done\n";
  private static final String IB_STATS = "$ for f in /sys/class/net/*/device/infiniband/*/ports/*/counters_ext/*"
      + " /sys/class/net/*/device/infiniband/*/ports/*/counters/*; do [ -f $f ] && echo $f : `/bin/cat $f`; done\n"
      + "/sys/class/net/ib0/device/infiniband/mlx4_0/ports/1/counters/port_rcv_packets : 5\n";

  @TempDir
  Path dir;

  private DataLink.Stats ib0Stats(String host, String netStats) throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://" + host + ".example.com\n" + NET_STATS + netStats + IB_STATS);
    Map<?, ?> stats = (Map<?, ?>) SiSession.run(file, "call", LinuxDataLinkHelper.class.getName(), "getDataLinkStatsMap", "@si");
    return (DataLink.Stats) stats.get("ib0");
  }

  @Test
  void infiniBandCountersAloneGiveTheLinkStats() throws Exception
  {
    assertEquals(5, ib0Stats("ib1", "").inPkts);
  }

  @Test
  void infiniBandLinkKeepsDroppedOctetsApartFromDrops() throws Exception
  {
    DataLink.Stats s = ib0Stats("ib2", "/sys/class/net/ib0/statistics/rx_dropped : 3\n");
    assertEquals(3, s.inDrops);
    assertEquals(-1, s.inDroppedOctets);
  }

  @Test
  void vlanNameWithParentSuffixGivesItsId()
  {
    assertEquals(20, LinuxDataLinkHelper.getLinuxVlanIdFromIpLinkName("vlan20@eth0"));
  }
}
