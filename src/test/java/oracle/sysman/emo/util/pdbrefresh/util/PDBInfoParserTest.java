package oracle.sysman.emo.util.pdbrefresh.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The tablespaces read from a PDB's metadata XML. */
class PDBInfoParserTest
{
  @Test
  void aPathWithAnEntityReferenceIsReadWhole()
  {
    PDBInfoParser parser = new PDBInfoParser("<PDB><tablespace><name>SYSTEM</name>"
        + "<file><path>/u01/r&amp;d/system01.dbf</path><afn>9</afn><fcpsb>4711</fcpsb></file></tablespace></PDB>");
    Tablespace ts = parser.getPdbInfo().getTablespaces().get(0);
    assertEquals("/u01/r&d/system01.dbf", ts.getFile());
    assertEquals(9, ts.getAfn());
    assertEquals(4711L, ts.getScn());
  }

  @Test
  void anEmptyAfnBeforeIndentedElementsLeavesTheRestReadable()
  {
    PDBInfoParser parser = new PDBInfoParser("<PDB>\n <tablespace>\n  <name>USERS</name>\n  <file>\n   <afn></afn>\n"
        + "   <path>/u01/users01.dbf</path>\n  </file>\n </tablespace>\n</PDB>");
    Tablespace ts = parser.getPdbInfo().getTablespaces().get(0);
    assertEquals("/u01/users01.dbf", ts.getFile());
    assertEquals(0, ts.getAfn());
  }
}
