package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * Values of a STORAGE clause (INITIAL, NEXT, MINEXTENTS, MAXEXTENTS, PCTINCREASE) as StorageClause
 * edits them. A size of -1 means "not given": StorageClauseSQLGenerator leaves such a value out of
 * the clause. Size units are the unit texts that StorageClauseSQLGenerator.sizeClause reads
 * ("KB", "MB"; anything else means bytes).
 */
public class StorageClauseAttributes extends ComponentAttributes
{
  public int m_initExtentSize = -1;
  public String m_initExtentSizeUnit = "KB";
  public int m_nextExtentSize = -1;
  public String m_nextExtentSizeUnit = "KB";
  public int m_pctIncrease = -1;
  public int m_minExtents = -1;
  public int m_maxExtents = -1;
  public boolean m_bUnlimitedMaxExtents = false;

  public StorageClauseAttributes()
  {
    super();
  }

  @Override
  public Object clone()
  {
    // every field is a primitive or an immutable String, so the shallow copy is a full copy
    return super.clone();
  }
}
