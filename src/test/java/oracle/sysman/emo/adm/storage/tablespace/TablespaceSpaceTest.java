package oracle.sysman.emo.adm.storage.tablespace;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

class TablespaceSpaceTest
{
  @Test
  void aFullTablespaceStillShowsItsSizeAndUse() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-shrink.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      try (Statement st = conn.createStatement())
      {
        st.execute("INSERT INTO DBA_TABLESPACES (TABLESPACE_NAME, CONTENTS, STATUS, EXTENT_MANAGEMENT, SEGMENT_SPACE_MANAGEMENT, BLOCK_SIZE) VALUES ('FULL_TS', 'PERMANENT', 'ONLINE', 'LOCAL', 'AUTO', 8192)");
        st.execute("INSERT INTO DBA_DATA_FILES (FILE_NAME, FILE_ID, TABLESPACE_NAME, BYTES, BLOCKS, STATUS, AUTOEXTENSIBLE) VALUES ('/u01/oradata/sales/full01.dbf', 9, 'FULL_TS', 10485760, 1280, 'AVAILABLE', 'NO')");
        st.execute("INSERT INTO SYS.TS$ (TS#, NAME, ONLINE$, CONTENTS$, BLOCKSIZE, BITMAPPED) VALUES (9, 'FULL_TS', 1, 0, 8192, 1)");
      }
      // Without and then with the privilege to read the dictionary's base tables.
      for (int i = 0; i < 2; i++)
      {
        ShowSegmentsBean bean = new ShowSegmentsBean();
        bean.init(Locale.US, null, "FULL_TS");
        bean.initSegments(conn, new Hashtable());
        assertEquals("10.0", String.valueOf(bean.selectValue(null, "sizeMB")).trim());
        assertEquals("100.0", String.valueOf(bean.selectValue(null, "usedPct")).trim());
        try (Statement st = conn.createStatement())
        {
          st.execute("INSERT INTO SESSION_PRIVS VALUES ('SELECT ANY DICTIONARY')");
        }
      }
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void theOccupantsChartListsTheLargestFirst()
  {
    TablespaceAttributes attr = new TablespaceAttributes();
    attr.m_tsOccupantsAttr = new TSOccupantsAttributes();
    for (double mb : new double[] { 0.2, 0.9, 0.5 })
    {
      OneTSOccupantAttributes occ = new OneTSOccupantAttributes();
      occ.m_occupantName = String.valueOf(mb);
      occ.m_spaceUsageMB = mb;
      attr.m_tsOccupantsAttr.m_occupantList.addElement(occ);
    }
    new DBTSOccupantsInitializer().initializeChartOccupantsList(attr);
    assertEquals("0.9", ((OneTSOccupantAttributes) attr.m_tsOccupantsAttr.m_chartOccupantList.elementAt(0)).m_occupantName);
    assertEquals("0.2", ((OneTSOccupantAttributes) attr.m_tsOccupantsAttr.m_chartOccupantList.elementAt(2)).m_occupantName);
  }

  @Test
  void aTablespaceWithoutDatafilesIsNoneUsed()
  {
    Tablespace ts = new Tablespace();
    ts.setLocale(Locale.US);
    ts.getTSDatafiles();
    assertEquals("0.00", ts.getSpaceUsedPercent());
  }

  @Test
  void aBigfileTablespaceIsResizedByItsQuotedName()
  {
    Tablespace ts = new Tablespace();
    ts.setLocale(Locale.US);
    TablespaceAttributes attr = (TablespaceAttributes) ts.getCurrentAttributes();
    attr.name = "Big_Data";
    attr.bft = true;
    attr.m_tsStorageAttr = new TSStorageAttributes();
    attr.m_tsStorageAttr.m_extentMgmtAttr = new TSExtentMgmtAttributes();
    TSDatafiles files = ts.getTSDatafiles();
    OneTSDatafileAttributes file = new OneTSDatafileAttributes();
    file.name = "/u01/oradata/sales/big01.dbf";
    file.m_bCreating = false;
    file.m_size = 100;
    file.m_sizeUnit = 3;
    ((TablespaceAttributes) ts.getOriginalAttributes()).m_tsDatafilesAttr.m_datafileList.addElement(file);
    OneTSDatafileAttributes bigger = (OneTSDatafileAttributes) file.clone();
    bigger.m_size = 200;
    attr.m_tsDatafilesAttr.m_datafileList.addElement(bigger);
    assertEquals(List.of("ALTER TABLESPACE \"Big_Data\" RESIZE 200M"), TSDatafilesSQLGenerator.getInstance().getEditSQLs(files));
  }
}
