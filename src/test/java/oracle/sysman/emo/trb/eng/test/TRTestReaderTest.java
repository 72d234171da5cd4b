package oracle.sysman.emo.trb.eng.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngObjectReorg;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reorganization tests written in the reader's line format, as the harness reads them.
 */
class TRTestReaderTest
{
  @Test
  void aStorageSizeWithoutUnitMayBeFollowedByAComment(@TempDir Path dir) throws Exception
  {
    String test = "BEGIN REORG\n"
                  + "TYPE OBJECT\n"
                  + "BEGIN OPTIONS\n"
                  + "BEGIN TABLE_STORAGE\n"
                  + "INITIAL 64 -- first extent size\n"
                  + "END TABLE_STORAGE\n"
                  + "END OPTIONS\n"
                  + "END REORG\n";
    Path file = Files.writeString(dir.resolve("t1.txt"), test);
    TRTestHarness harness = new TRTestHarness(file.toString(), "scott", "tiger", "db01.example.com:1521:sales", null, null, "");
    try (FileReader in = new FileReader(file.toFile()))
    {
      TREngObjectReorg reorg = (TREngObjectReorg) new TRTestReader(harness, in, new TRDBAccess(null)).readTest();
      assertEquals(64, reorg.getTableStorage().getInitialExtent().getUnscaledIntValue());
    }
  }
}
