package oracle.sysman.si.storage.pojo.zfssa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ControllerConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SANIOStatistics;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A storage appliance's controller from its REST service's answers in the user's session file (example/si-zfssa-websvc.txt). */
class ZfssaStorageServerWebsvcTargetImplTest
{
  private static final Path SAMPLE = Path.of("example/si-zfssa-websvc.txt");

  @TempDir
  Path dir;

  @Test
  void hostAnswersTheRestCallsOfTheControllerConfiguration() throws Exception
  {
    ControllerConfig c = (ControllerConfig) SiSession.run(SAMPLE, "call", ZfssaStorageServerWebsvcTargetImpl.class.getName(),
                                                          "getControllerConfig", "ZFS", "0", "@si");
    assertEquals("1234FML00A", c.getIdentifier());
    assertEquals("5.11 11.4.40", c.getOsVersion());
    assertEquals(1, c.getControllerUpdateRequired().intValue());  // an update is downloadable
  }

  @Test
  void aCallTheApplianceRefusesFailsTheCollection() throws Exception
  {
    String sample = Files.readString(SAMPLE).replace("zfs1.example.com", "zfs2.example.com");
    Path file = SiSession.write(dir, sample.replace("$ GET /system/v1/version\n", "$ GET /system/v1/version\n$? 401\n"));
    FetchletException e = assertThrows(FetchletException.class,
        () -> SiSession.run(file, "call", ZfssaStorageServerWebsvcTargetImpl.class.getName(), "getControllerConfig", "ZFS", "0", "@si"));
    assertEquals("HTTP 401 from https://zfs2.example.com:215/api for GET /system/v1/version", e.getMessage());
  }

  private Object call(String host, String answers, String method) throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=https://" + host + ".example.com:215/api\n" + answers);
    return SiSession.run(file, "call", ZfssaStorageServerWebsvcTargetImpl.class.getName(), method, "ZFS", "0", "@si");
  }

  @Test
  void replicationEventsOlderThanAnHourAreNotReported() throws Exception
  {
    String threeHoursAgo = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 3600 * 1000));
    assertTrue(((List<?>) call("nas31", "$ GET /log/v1/logs/alert\n{\"logs\": [{\"uuid\": [\"e1\"], \"timestamp\": [\"" + threeHoursAgo
                                        + "\"], \"description\": [\"Replication of p1/fs1 succeeded\"]}]}\n", "getReplicationEvents")).isEmpty());
  }

  @Test
  void onlyTheClonedFilesystemHasAnOrigin() throws Exception
  {
    List<?> fs = (List<?>) call("nas32", "$ GET /storage/v1/pools\n{\"pools\": [{\"name\": \"p0\"}]}\n"
        + "$ GET /storage/v1/pools/p0/projects\n{\"projects\": [{\"name\": \"pr1\"}]}\n"
        + "$ GET /storage/v1/pools/p0/projects/pr1/filesystems\n{\"filesystems\": [{\"name\": \"fsA\", \"copies\": 1}, "
        + "{\"name\": \"fsB\", \"copies\": 1, \"origin\": {\"project\": \"pr1\", \"share\": \"fsA\", \"snapshot\": \"s1\"}}]}\n",
        "getFilesystemExtendedConfig");
    assertNull(((FilesystemExtendedConfig) fs.get(0)).getOriginIdentifier());
    assertEquals("pr1/fsA@s1", ((FilesystemExtendedConfig) fs.get(1)).getOriginIdentifier());
  }

  @Test
  void usedMemoryIsTheTotalLessTheUnused() throws Exception
  {
    MemoryUsage m = (MemoryUsage) call("nas33", "$ GET /system/v1/memory\n{\"memory\": [{\"cache\": 1073741824, \"unused\": 1073741824, "
                                                + "\"management\": 1073741824, \"other\": 0, \"kernel\": 1073741824}]}\n", "getMemoryUsage");
    assertEquals(1024.0, m.getFreeMemoryInMB().doubleValue());
    assertEquals(3072.0, m.getUsedMemoryInMB().doubleValue());
  }

  @Test
  void theAverageOfLargeByteRatesDoesNotOverflow() throws Exception
  {
    List<?> stats = (List<?>) call("nas34", "$ GET /analytics/v1/datasets\n{\"datasets\": [{\"name\": \"iscsi.bytes\"}]}\n"
        + "$ GET /analytics/v1/datasets/iscsi.bytes/data?seconds=900\n{\"data\": [{\"data\": {\"data\": [{\"key\": \"a\", \"value\": 1500000000}, "
        + "{\"key\": \"b\", \"value\": 1500000000}]}}]}\n", "getSANIOStatistics");
    assertEquals(1500000000, ((SANIOStatistics) stats.get(0)).getTotalBytesPerSec().intValue());
  }
}
