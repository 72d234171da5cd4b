package oracle.sysman.si.core.os.storage.zpool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZPoolHelperTest
{
  private static final String SOLARIS = "oracle.sysman.si.core.os.impl.Solaris10HostImpl";

  /** A pool with a mirror of two disks and a log disk of its own. */
  private static final String POOL = "dispatch.url=ssh://sol1.example.com\n"
      + "$ /usr/sbin/zpool list -H -o name,altroot,autoreplace,bootfs,cachefile,delegation,failmode,size,listsnapshots,version,cap,dedupratio | tr '\\t' ',';\n"
      + "tank,-,off,-,-,on,wait,100G,off,37,10%,1.00x\n"
      + "$ /usr/sbin/zpool status tank | tr '\\t' ' ';\n"
      + "  pool: tank\n state: ONLINE\nconfig:\n\n"
      + "        NAME        STATE     READ WRITE CKSUM\n"
      + "        tank        ONLINE       0     0     0\n"
      + "          mirror-0  ONLINE       0     0     0\n"
      + "            c1t0d0  ONLINE       0     0     0\n"
      + "            c1t1d0  ONLINE       0     0     0\n"
      + "        logs\n"
      + "          c1t2d0    ONLINE       0     0     0\n\n"
      + "errors: No known data errors\n"
      + "$ /usr/sbin/zpool iostat -v tank\n"
      + "               capacity     operations    bandwidth\n"
      + "pool        alloc   free   read  write   read  write\n"
      + "----------  -----  -----  -----  -----  -----  -----\n"
      + "tank        10.0G  90.0G   1.5K    500  10.0M  5.00M\n"
      + "  mirror    10.0G  90.0G   1.5K    500  10.0M  5.00M\n"
      + "    c1t0d0      -      -    768    250  5.00M  2.50M\n"
      + "    c1t1d0      -      -    768    250  5.00M  2.50M\n"
      + "  c1t2d0     128K  7.94G      0      0      0      0\n"
      + "----------  -----  -----  -----  -----  -----  -----\n\n"
      + "$ /usr/sbin/zdb -C tank\n"
      + "        vdev_tree:\n"
      + "            type: 'root'\n"
      + "            children[0]:\n"
      + "                type: 'mirror'\n"
      + "                children[0]:\n"
      + "                    type: 'disk'\n"
      + "                    path: '/dev/dsk/c1t0d0s0'\n"
      + "                children[1]:\n"
      + "                    type: 'disk'\n"
      + "                    path: '/dev/dsk/c1t1d0s0'\n"
      + "            children[1]:\n"
      + "                type: 'disk'\n"
      + "                path: '/dev/dsk/c1t2d0s0'\n";

  @TempDir
  Path dir;

  @Test
  @SuppressWarnings("unchecked")
  void aBusyPoolGetsItsStatisticsAndDevices() throws Exception
  {
    Path file = SiSession.write(dir, POOL);
    List<ZPoolExtendedSummaryStatistics> pools =
        (List<ZPoolExtendedSummaryStatistics>) SiSession.run(file, "call", SOLARIS, "getZPoolExtendedSummaryStatistics", "@si");
    assertEquals(1536, pools.get(0).getReadReqsPerSec().intValue());
    assertEquals(500, pools.get(0).getWriteReqsPerSec().intValue());

    List<ZPoolVDevStatistics> vdevs = (List<ZPoolVDevStatistics>) SiSession.run(file, "call", SOLARIS, "getZPoolVDevStatistics", "@si");
    assertEquals(4, vdevs.size());
    assertEquals("mirror-0", vdevs.get(0).getIdentifier());
    assertEquals(1536L, vdevs.get(0).getReadReqPerSecs().longValue());
    assertEquals(768L, vdevs.get(1).getReadReqPerSecs().longValue());

    // the log disk after the mirror is not part of it
    List<ZPoolDeviceConfig> devices = (List<ZPoolDeviceConfig>) SiSession.run(file, "call", SOLARIS, "getZPoolDeviceConfig", "@si");
    assertEquals(3, devices.size());
    assertEquals("mirror-0", devices.get(1).getVDevTypeIdentifier());
    assertEquals("c1t2d0", devices.get(2).getVDevIdentifier());
    assertNull(devices.get(2).getVDevTypeIdentifier());
  }
}
