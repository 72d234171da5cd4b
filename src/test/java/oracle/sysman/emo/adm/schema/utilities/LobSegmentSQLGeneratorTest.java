package oracle.sysman.emo.adm.schema.utilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import oracle.sysman.emo.adm.schema.table.Table;

import org.junit.jupiter.api.Test;

class LobSegmentSQLGeneratorTest
{
  @Test
  void aNewCachedLobIsCreatedWithItsCacheClause()
  {
    Table table = new Table();
    table.setLocale(Locale.US);
    LobSegment lob = new LobSegment(table);
    LobSegmentAttributes current = new LobSegmentAttributes();
    LobSegmentAttributes original = new LobSegmentAttributes();
    current.setLobItem("RESUME");
    current.setDefaultInitUsed(false);
    current.setCache(LobConst.CACHE_ON);
    original.setCache(LobConst.CACHE_ON);
    lob.setCurrentAttributes(current);
    lob.setOriginalAttributes(original);
    String sql = lob.getSQLGenerator().getCreateSQL(lob);
    assertTrue(sql.endsWith(" CACHE )"), sql);
  }
}
