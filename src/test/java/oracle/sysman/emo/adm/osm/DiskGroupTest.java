package oracle.sysman.emo.adm.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

import org.junit.jupiter.api.Test;

class DiskGroupTest
{
  @Test
  void expandingTheRootListsItsDirectoriesAndFiles() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      try (Statement s = conn.createStatement())
      {
        s.execute("INSERT INTO V$ASM_DISKGROUP (GROUP_NUMBER, NAME) VALUES (1, 'DATA')");
        s.execute("CREATE TABLE V$ASM_ALIAS (GROUP_NUMBER NUMBER, NAME VARCHAR(48), PARENT_INDEX NUMBER, REFERENCE_INDEX NUMBER,"
                  + " FILE_NUMBER NUMBER, ALIAS_DIRECTORY VARCHAR(1), SYSTEM_CREATED VARCHAR(1))");
        s.execute("CREATE TABLE V$ASM_FILE (GROUP_NUMBER NUMBER, FILE_NUMBER NUMBER, SPACE NUMBER, BYTES NUMBER, TYPE VARCHAR(20))");
        s.execute("INSERT INTO V$ASM_ALIAS VALUES (1, 'SALES', 16777216, 16777217, 4294967295, 'Y', 'Y'),"
                  + " (1, 'spfile.ora', 16777216, 33554431, 253, 'N', 'N')");
        s.execute("INSERT INTO V$ASM_FILE VALUES (1, 253, 4194304, 3584, 'PARAMETERFILE')");
      }
      DiskGroup dg = new DiskGroup();
      dg.setName("DATA");
      dg.setEMConnection(conn);
      DictionaryData root = new DictionaryData();
      root.put("fileNum", "DATA");
      root.put("path", "+DATA");
      dg.expandDirectory(root, false);

      GenDataObjectList nodes = (GenDataObjectList) root.selectValue(null, "nodes");
      assertEquals(2, nodes.getLength());
      DictionaryData dir = (DictionaryData) nodes.getItem(0);
      assertEquals("+DATA/SALES", dir.selectValue(null, "path"));
      assertEquals("16777217", dir.selectValue(null, "fileNum"));
      assertEquals("collapsed", dir.selectValue(null, "expandable"));
      DictionaryData file = (DictionaryData) nodes.getItem(1);
      assertEquals("253", file.selectValue(null, "fileNum"));
      assertEquals("no", file.selectValue(null, "expandable"));
    }
    finally
    {
      host.close();
    }
  }
}
