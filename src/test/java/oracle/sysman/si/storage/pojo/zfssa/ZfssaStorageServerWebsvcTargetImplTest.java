/*
 * Calls getControllerConfig of the ZFS appliance's REST collector through SiSession and checks the
 * controller fields. It then checks the error when one call is answered with status 401. The
 * failure copy renames the host and inserts '$? 401' right after the recorded 'GET
 * /system/v1/version' prompt.
 */
package oracle.sysman.si.storage.pojo.zfssa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ControllerConfig;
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
    // As in the PDU test, the collector is called with "ZFS" and "0" in place of the two "null"
    // arguments.
    ControllerConfig c = (ControllerConfig) SiSession.run(SAMPLE, "call", ZfssaStorageServerWebsvcTargetImpl.class.getName(),
                                                          "getControllerConfig", "ZFS", "0", "@si");
    assertEquals("1234FML00A", c.getIdentifier());
    // The OS version is the two recorded parts joined by a space.
    assertEquals("5.11 11.4.40", c.getOsVersion());
    assertEquals(1, c.getControllerUpdateRequired().intValue());  // an update is downloadable
  }

  @Test
  void aCallTheApplianceRefusesFailsTheCollection() throws Exception
  {
    // The host is renamed so the run does not reuse answers already held for zfs1.example.com.
    String sample = Files.readString(SAMPLE).replace("zfs1.example.com", "zfs2.example.com");
    // replace changes every occurrence, so each copy of that prompt would get the 401 line.
    // Without the prompt in the sample, the file stays unchanged and assertThrows fails.
    Path file = SiSession.write(dir, sample.replace("$ GET /system/v1/version\n", "$ GET /system/v1/version\n$? 401\n"));
    FetchletException e = assertThrows(FetchletException.class,
        () -> SiSession.run(file, "call", ZfssaStorageServerWebsvcTargetImpl.class.getName(), "getControllerConfig", "ZFS", "0", "@si"));
    // The URL in the message is built from the renamed host, https on port 215 under /api. The
    // assertion also fails if the host replace stops matching.
    assertEquals("HTTP 401 from https://zfs2.example.com:215/api for GET /system/v1/version", e.getMessage());
  }
}
