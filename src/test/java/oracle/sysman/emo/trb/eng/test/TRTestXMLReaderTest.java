package oracle.sysman.emo.trb.eng.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngObject;
import oracle.sysman.emo.trb.eng.TREngObjectReorg;
import oracle.sysman.emo.trb.eng.TREngStorage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reorganization tests written as XML documents, as the smart harness reads them.
 */
class TRTestXMLReaderTest
{
  private static TREngObjectReorg read(Path dir, String xml) throws Exception
  {
    Path file = Files.writeString(dir.resolve("t1.xml"), xml);
    TRTestHarness harness = new TRTestHarness(file.toString(), "scott", "tiger", "db01.example.com:1521:sales", null, null, "");
    return (TREngObjectReorg) new TRTestXMLReader(harness, file.toFile(), new TRDBAccess(null)).readTest();
  }

  @Test
  void theTableAndIndexStorageBlocksKeepTheirOwnSizesAndUnits(@TempDir Path dir) throws Exception
  {
    TREngObjectReorg reorg = read(dir, "<REORG><REORG_BODY type=\"OBJECT\"/>"
                                       + "<TABLE_STORAGE><OPTION>INITIAL 64 K</OPTION></TABLE_STORAGE>"
                                       + "<INDEX_STORAGE><OPTION>INITIAL 10 M</OPTION></INDEX_STORAGE></REORG>");
    assertEquals("64 K", String.valueOf(reorg.getTableStorage().getInitialExtent()));
    assertNotNull(reorg.getIndexStorage());
    assertEquals("10 M", String.valueOf(reorg.getIndexStorage().getInitialExtent()));
  }

  @Test
  void aLobColumnOfATableKeepsItsStorage(@TempDir Path dir) throws Exception
  {
    TREngObjectReorg reorg = read(dir, "<REORG><REORG_BODY type=\"OBJECT\"/>"
                                       + "<TABLE><SCHEMA>SCOTT</SCHEMA><NAME>EMP</NAME>"
                                       + "<LOB_COLUMN><NAME>RESUME</NAME><STORAGE><OPTION>TABLESPACE LOBS</OPTION></STORAGE>"
                                       + "</LOB_COLUMN></TABLE></REORG>");
    TREngStorage storage = ((TREngObject) reorg.getReorgObjects().get(0)).findLOBColumn("RESUME").getStorage();
    assertNotNull(storage);
    assertEquals("LOBS", storage.getTablespace());
  }
}
