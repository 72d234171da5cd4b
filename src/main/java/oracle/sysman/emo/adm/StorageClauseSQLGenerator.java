/*
 * Builds the text of a storage clause for a StorageClause: create SQL lists every attribute that
 * is set, and edit SQL lists only those that differ from the original attributes. A value of -1
 * marks an attribute as unset, and such a value is never written. Each piece begins with a space,
 * so the result can follow other SQL directly, and it is empty when nothing applies. One instance
 * is made on the first getInstance call and then shared.
 */
package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.admObj.BaseAdminObject;

public class StorageClauseSQLGenerator extends EMObjectSQLGenerator
{
    
  public static StorageClauseSQLGenerator getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new StorageClauseSQLGenerator();
    }
    return s_instance;
  }
  
 
  
  @Override
  public String getCreateSQL(BaseAdminObject object)
  {
  	StorageClause storageClause = (StorageClause)object;
  	StorageClauseAttributes current = (StorageClauseAttributes)storageClause.getCurrentAttributes();
  	return getCreateStorageClause(current);
  }
  
  @Override
  public String getEditSQL(BaseAdminObject object)
  {
  	StorageClause tsStorage = (StorageClause)object;
  	StorageClauseAttributes current = (StorageClauseAttributes)tsStorage.getCurrentAttributes();
	StorageClauseAttributes original = (StorageClauseAttributes)tsStorage.getOriginalAttributes();
	return getEditStorageClause(current,original);
  }
 
  protected String getCreateStorageClause(StorageClauseAttributes current)
  {
  	String clause = "";
  	if (current.m_initExtentSize != -1)
	  clause = clause + " INITIAL " + sizeClause(current.m_initExtentSize,current.m_initExtentSizeUnit);
	if (current.m_nextExtentSize != -1)
	  clause = clause + " NEXT " + sizeClause(current.m_nextExtentSize,current.m_nextExtentSizeUnit);
	if (current.m_minExtents != -1)
	  clause = clause + " MINEXTENTS " + current.m_minExtents; 
  	
	// UNLIMITED wins over a numeric max extents; the number is written only when the flag is off
	// and the value is not -1.
	if (current.m_bUnlimitedMaxExtents)
  	  clause = clause + " MAXEXTENTS UNLIMITED";
  	else if (current.m_maxExtents != -1)
  	  clause = clause + " MAXEXTENTS " + current.m_maxExtents;

	if (current.m_pctIncrease != -1)
	  clause = clause + " PCTINCREASE " + current.m_pctIncrease;
  	
    return clause;
  }
  
  protected String getEditStorageClause(StorageClauseAttributes current, StorageClauseAttributes original)
  {
  	String clause = "";

  	// Because && binds tighter than ||, this reads (size changed or (unit changed and size not 0))
  	// and size not -1. For example, an original of 10 KB and a current of 10 MB gives " INITIAL
  	// 10M", while a size left at 0 with only the unit changed gives nothing. A null current unit
  	// throws here.
  	if ((current.m_initExtentSize != original.m_initExtentSize || 
  		!current.m_initExtentSizeUnit.equals(original.m_initExtentSizeUnit) && current.m_initExtentSize != 0) && current.m_initExtentSize != -1)
	  clause = clause + " INITIAL " + sizeClause(current.m_initExtentSize,current.m_initExtentSizeUnit);	
	if ((current.m_nextExtentSize != original.m_nextExtentSize ||
		 !current.m_nextExtentSizeUnit.equals(original.m_nextExtentSizeUnit) && current.m_nextExtentSize != 0) && current.m_nextExtentSize != -1)
	  clause = clause + " NEXT " + sizeClause(current.m_nextExtentSize,current.m_nextExtentSizeUnit);

	// Minimum extents and, below, percent increase are written only when changed and set, so
	// changing a value back to -1 writes nothing.
	if (current.m_minExtents != original.m_minExtents && current.m_minExtents != -1)
	  clause = clause + " MINEXTENTS " + current.m_minExtents; 
  	
	// Turning unlimited off writes the set numeric max extents; otherwise only a changed, set
	// numeric max extents is written, and never while unlimited stays chosen.
	if (current.m_bUnlimitedMaxExtents && !original.m_bUnlimitedMaxExtents)
  	  clause = clause + " MAXEXTENTS UNLIMITED";
  	else if (!current.m_bUnlimitedMaxExtents && (current.m_maxExtents != original.m_maxExtents || original.m_bUnlimitedMaxExtents) && current.m_maxExtents != -1)
  	  clause = clause + " MAXEXTENTS " + current.m_maxExtents;

  	if (current.m_pctIncrease != original.m_pctIncrease && current.m_pctIncrease != -1)
	  clause = clause + " PCTINCREASE " + current.m_pctIncrease;
  	
    return clause;
  }

  /**
   * Appends K for unit "KB" and M for "MB", and any other unit leaves the bare number:
   * sizeClause(64, "KB") is "64K" and sizeClause(64, "B") is "64".
   */
  public static  String sizeClause(int size, String sizeUnit)
  {
  	String clause = size + "";
  	
  	if (sizeUnit.equals("KB"))
  	  clause = clause + "K";
  	else if (sizeUnit.equals("MB"))
  	  clause = clause + "M";
  	
  	return clause; 
  }

  private static StorageClauseSQLGenerator   s_instance = null;
}
