package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * Values of a STORAGE clause as StorageClauseNLS edits them (the locale-aware variant of
 * StorageClauseAttributes). A value of -1 means "not given" and is left out of the clause by
 * StorageClauseSQLGeneratorNLS. Size units are codes: 1 bytes, 2 kilobytes, 3 megabytes.
 */
public class StorageClauseAttributesNLS extends ComponentAttributes
{
  public int m_initExtentSize = -1;
  public short m_initExtentSizeUnit = 2;
  public int m_nextExtentSize = -1;
  public short m_nextExtentSizeUnit = 2;
  public int m_minExtentSize = -1;
  public short m_minExtentSizeUnit = 2;
  public int m_pctIncrease = -1;
  public int m_minExtents = -1;
  public int m_maxExtents = -1;
  public boolean m_bUnlimitedMaxExtents = false;

  public StorageClauseAttributesNLS()
  {
    super();
  }

  @Override
  public Object clone()
  {
    // every field is a primitive, so the shallow copy is a full copy
    return super.clone();
  }
}
