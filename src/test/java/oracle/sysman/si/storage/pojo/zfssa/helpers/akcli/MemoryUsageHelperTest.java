package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.MemoryUsage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The appliance's memory use from what its CLI showed for the collector's script. */
class MemoryUsageHelperTest
{
  @TempDir
  Path dir;

  @Test
  void usedMemoryIsTheTotalLessTheUnused() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://nas21.example.com\n$ cd /\n$ status memory show\n"
                                     + "cache = 1G\nunused = 1G\nmanagement = 1G\nother = 0\nkernel = 1G\n");
    MemoryUsage m = (MemoryUsage) SiSession.run(file, "call", MemoryUsageHelper.class.getName(), "getMemoryUsageInfo", "@si");
    assertEquals(1024.0, m.getFreeMemoryInMB().doubleValue());
    assertEquals(3072.0, m.getUsedMemoryInMB().doubleValue());
  }
}
