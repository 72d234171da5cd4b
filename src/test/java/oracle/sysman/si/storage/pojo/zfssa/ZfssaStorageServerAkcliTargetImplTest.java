/*
 * Calls getDiskShelfConfig of the ZFS appliance's CLI collector through SiSession and checks the
 * shelf rows. It then checks the failure when the diskshelves answer is missing. The failure copy
 * renames the host and cuts everything from the '$ maintenance hardware diskshelves show' prompt
 * to the end of the file.
 */
package oracle.sysman.si.storage.pojo.zfssa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DiskShelfConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The appliance runs the collectors' scripts on its shell; the start answers its CLI from the user's file. */
class ZfssaStorageServerAkcliTargetImplTest
{
  private static final String APPLIANCE = ZfssaStorageServerAkcliTargetImpl.class.getName();
  private static final Path SAMPLE = Path.of("example/si-zfssa.txt");

  @TempDir
  Path dir;

  @Test
  void theDiskShelvesScriptGivesAShelfARow() throws Exception
  {
    // The appliance's recorded answer yields two shelves, in the order the collector returns them.
    List<?> shelves = (List<?>) SiSession.run(SAMPLE, "call", APPLIANCE, "getDiskShelfConfig", "null", "null", "@si");
    assertEquals(2, shelves.size());
    DiskShelfConfig first = (DiskShelfConfig) shelves.get(0);
    assertEquals("chassis-001", first.getName());
    // The first shelf, chassis-001, reports a path count of 2.
    assertEquals(2, first.getPaths().intValue());
  }

  @Test
  void aCommandTheApplianceDoesntKnowFailsTheCollectionWithTheScriptsName() throws Exception
  {
    // (?s) lets '.*' cross line ends, so replaceAll removes from the first such prompt through the
    // end of the file; without it only the rest of that prompt's line would go.
    Path file = SiSession.write(dir, Files.readString(SAMPLE).replace("zfs01.example.com", "zfs02.example.com")
                                                .replaceAll("(?s)\\$ maintenance hardware diskshelves show.*", ""));
    FetchletException e = assertThrows(FetchletException.class,
        () -> SiSession.run(file, "call", APPLIANCE, "getDiskShelfConfig", "null", "null", "@si"));
    // contains is used because the script name sits inside a longer message; fetch_diskshelves.js
    // must be the script named.
    assertTrue(e.getMessage().contains("while executing script fetch_diskshelves.js"), e.getMessage());
  }
}
