package oracle.sysman.emo.txt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class TextIndexSQLGenTest
{
  @Test
  void aMemoryChangeOfAnAutomaticallySyncedIndexRebuildsItKeepingItsSchedule() throws Exception
  {
    TextIndexAdminObject index = new TextIndexAdminObject();
    TextIndexAttributes orig = (TextIndexAttributes) index.getOriginalAttributes();
    TextIndexAttributes curr = (TextIndexAttributes) index.getCurrentAttributes();
    for (TextIndexAttributes attr : new TextIndexAttributes[] { orig, curr })
    {
      attr.setIndexName("DOCS_IDX");
      attr.setOwner("SCOTT");
      attr.setSyncMode("AUTOMATIC");
      attr.setSyncInterval("FREQ=DAILY;INTERVAL=1");
      attr.setMemory("20M");
    }
    curr.setMemory("50M");

    Vector sqls = index.getEditSQLs();
    assertEquals(1, sqls.size());
    assertEquals("ALTER INDEX SCOTT.DOCS_IDX REBUILD PARAMETERS ('REPLACE SYNC (EVERY \"FREQ=DAILY;INTERVAL=1\") MEMORY 50M')",
                 sqls.get(0));
  }
}
