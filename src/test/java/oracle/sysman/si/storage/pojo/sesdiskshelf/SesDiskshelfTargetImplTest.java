/*
 * Drives getStorageSystemSummaryConfig of the SES disk shelf collector through SiSession and
 * checks which shelf's summary it reports. The shelf comes from the SesDiskshelfId entry in the
 * session file. shelf() rewrites that entry and the host name, then writes the copy into the
 * temporary directory. Id 0, as in the sample, gives shelf-a and id 1 gives shelf-b. Id 7 and an
 * empty id give two different FetchletException messages.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemSummaryConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SesDiskshelfTargetImplTest
{
  private static final String SHELF = SesDiskshelfTargetImpl.class.getName();
  /**
   * The sample must contain 'SesDiskshelfId=0' and 'sol01.example.com' verbatim. Otherwise shelf()
   * silently writes an unchanged copy and the later tests check the wrong shelf.
   */
  private static final Path SAMPLE = Path.of("example/si-diskshelf.txt");

  @TempDir
  Path dir;

  @Test
  void hostReadsTheShelfSummaryFromTheTopologyOfItsHost() throws Exception
  {
    StorageSystemSummaryConfig s = (StorageSystemSummaryConfig) SiSession.run(SAMPLE, "call", SHELF,
        "getStorageSystemSummaryConfig", "null", "null", "@si");
    assertEquals("shelf-a", s.getName());
    assertEquals("1522NMQ00A", s.getIdentifier());
    // The model must be the shelf's own model, not a value taken from one of its bays.
    assertEquals("DE2-24C", s.getModel());  // not the name of a bay inside the shelf
    assertEquals("ORACLE", s.getManufacturer());
  }

  @Test
  void theShelfIdOfTheRequestPicksTheShelf() throws Exception
  {
    // The same recorded topology, read with id 1, yields the second shelf with a different model.
    StorageSystemSummaryConfig s = (StorageSystemSummaryConfig) SiSession.run(shelf("1"), "call", SHELF,
        "getStorageSystemSummaryConfig", "null", "null", "@si");
    assertEquals("shelf-b", s.getName());
    assertEquals("DE2-24P", s.getModel());
  }

  @Test
  void anUnknownOrMissingShelfIdGivesTheCollectorsMessage() throws Exception
  {
    Path unknown = shelf("7");
    FetchletException e = assertThrows(FetchletException.class,
        () -> SiSession.run(unknown, "call", SHELF, "getStorageSystemSummaryConfig", "null", "null", "@si"));
    // startsWith is used because the collector's message goes on past the id; the full text is
    // kept as the failure message.
    assertTrue(e.getMessage().startsWith("Disk shelf with given ID 7 was not found"), e.getMessage());

    // An empty id leaves 'SesDiskshelfId=' with no value, which the collector reports as no ID
    // given, not as an unknown ID.
    Path none = shelf("");
    e = assertThrows(FetchletException.class,
        () -> SiSession.run(none, "call", SHELF, "getStorageSystemSummaryConfig", "null", "null", "@si"));
    assertEquals("No disk shelf ID or name was provided. ID has to be provided to monitor disk shelf.", e.getMessage());
  }

  /** The sample with another shelf id and another host, so that no stored answer is reused. */
  private Path shelf(String id) throws Exception
  {
    // The host name carries the id. For example, shelf("7") writes shelfhost7.example.com and
    // shelf("") writes shelfhost.example.com, so each variant gets its own host.
    String text = Files.readString(SAMPLE).replace("SesDiskshelfId=0", "SesDiskshelfId=" + id)
        .replace("sol01.example.com", "shelfhost" + id + ".example.com");
    return SiSession.write(dir, text);
  }
}
