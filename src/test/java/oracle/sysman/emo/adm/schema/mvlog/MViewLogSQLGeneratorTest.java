package oracle.sysman.emo.adm.schema.mvlog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The ALTER statement of an existing materialized view log, from its loaded and its edited attributes. */
class MViewLogSQLGeneratorTest
{
  @Test
  void addingRowidAndPrimaryKeySeparatesThemWithAComma()
  {
    MViewLog log = new MViewLog();
    log.setCreating(false);
    MViewLogAttributes original = (MViewLogAttributes) log.getOriginalAttributes();
    MViewLogAttributes current = (MViewLogAttributes) log.getCurrentAttributes();
    original.m_schemaName = current.m_schemaName = "SCOTT";
    original.m_onTableName = current.m_onTableName = "EMP";
    original.m_bHasPrimaryKey = true;
    original.m_bUseRowID = false;
    current.m_bUsePrimaryKey = true;
    assertEquals("ALTER MATERIALIZED VIEW LOG ON \"SCOTT\".\"EMP\" ADD ROWID , PRIMARY KEY ", log.getSQLGenerator().getEditSQL(log));
  }
}
