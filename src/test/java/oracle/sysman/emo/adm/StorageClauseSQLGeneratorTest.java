package oracle.sysman.emo.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StorageClauseSQLGeneratorTest
{
  private static StorageClauseAttributes extents(boolean unlimited, int max)
  {
    StorageClauseAttributes a = new StorageClauseAttributes();
    a.m_bUnlimitedMaxExtents = unlimited;
    a.m_maxExtents = max;
    return a;
  }

  private static StorageClauseAttributesNLS extentsNLS(boolean unlimited, int max)
  {
    StorageClauseAttributesNLS a = new StorageClauseAttributesNLS();
    a.m_bUnlimitedMaxExtents = unlimited;
    a.m_maxExtents = max;
    return a;
  }

  @Test
  void turningUnlimitedOffWritesTheMaxExtentsAndKeepingItWritesNone()
  {
    StorageClauseSQLGenerator gen = StorageClauseSQLGenerator.getInstance();
    assertEquals(" MAXEXTENTS 100", gen.getEditStorageClause(extents(false, 100), extents(true, 100)));
    assertEquals("", gen.getEditStorageClause(extents(true, 200), extents(true, 100)));
  }

  @Test
  void nlsTurningUnlimitedOffWritesTheMaxExtentsAndKeepingItWritesNone()
  {
    StorageClauseSQLGeneratorNLS gen = StorageClauseSQLGeneratorNLS.getInstance();
    assertEquals(" MAXEXTENTS 100", gen.getEditStorageClause(extentsNLS(false, 100), extentsNLS(true, 100)));
    assertEquals("", gen.getEditStorageClause(extentsNLS(true, 200), extentsNLS(true, 100)));
  }
}
