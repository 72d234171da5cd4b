/*
 * Builds the text of a STORAGE clause from the attribute snapshots of a StorageClauseNLS object,
 * with each option preceded by a space. getCreateSQL and getEditSQL cast the object and its
 * attributes, then delegate to getCreateStorageClause or getEditStorageClause. Both builders
 * append options in a fixed order: INITIAL, NEXT, MINEXTENTS, MAXEXTENTS, PCTINCREASE. sizeClause
 * adds the unit letter to the sizes. getInstance hands out a lazily created shared instance.
 */
package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.admObj.BaseAdminObject;

/**
 * NLS counterpart of StorageClauseSQLGenerator, working on long sizes and numeric unit codes.
 */
public class StorageClauseSQLGeneratorNLS extends EMObjectSQLGenerator
{
    
  public static StorageClauseSQLGeneratorNLS getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new StorageClauseSQLGeneratorNLS();
    }
    return s_instance;
  }
  
 
  
  @Override
  public String getCreateSQL(BaseAdminObject object)
  {
  	// These casts throw ClassCastException unless the object is a StorageClauseNLS whose
  	// attributes are StorageClauseAttributesNLS.
  	StorageClauseNLS storageClause = (StorageClauseNLS)object;
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS)storageClause.getCurrentAttributes();
  	return getCreateStorageClause(current);
  }
  
  @Override
  public String getEditSQL(BaseAdminObject object)
  {
  	StorageClauseNLS tsStorage = (StorageClauseNLS)object;
  	StorageClauseAttributesNLS current = (StorageClauseAttributesNLS)tsStorage.getCurrentAttributes();
	// Every edit option requires the current value to differ from the original, so two equal
	// snapshots yield an empty string.
	StorageClauseAttributesNLS original = (StorageClauseAttributesNLS)tsStorage.getOriginalAttributes();
	return getEditStorageClause(current,original);
  }
 
  protected String getCreateStorageClause(StorageClauseAttributesNLS current)
  {
  	String clause = "";
  	// A value of -1 means unset and leaves the option out; for example, initial 64 with unit 2 and
  	// every other value -1 gives " INITIAL 64K".
  	if (current.m_initExtentSize != -1)
	  clause = clause + " INITIAL " + sizeClause(current.m_initExtentSize,current.m_initExtentSizeUnit);
	if (current.m_nextExtentSize != -1)
	  clause = clause + " NEXT " + sizeClause(current.m_nextExtentSize,current.m_nextExtentSizeUnit);
	if (current.m_minExtents != -1)
	  clause = clause + " MINEXTENTS " + current.m_minExtents; 
  	
	// Unlimited takes precedence, and the numeric max extents is ignored while it is set.
	if (current.m_bUnlimitedMaxExtents)
  	  clause = clause + " MAXEXTENTS UNLIMITED";
  	else if (current.m_maxExtents != -1)
  	  clause = clause + " MAXEXTENTS " + current.m_maxExtents;

	if (current.m_pctIncrease != -1)
	  clause = clause + " PCTINCREASE " + current.m_pctIncrease;
  	
    return clause;
  }
  
  protected String getEditStorageClause(StorageClauseAttributesNLS current, StorageClauseAttributesNLS original)
  {
  	String clause = "";

  	// Unlike the non-NLS variant, a size change or a unit change is emitted only for sizes above
  	// 0, so 0 and -1 are both skipped.
  	if ((current.m_initExtentSize != original.m_initExtentSize || 
  		current.m_initExtentSizeUnit != original.m_initExtentSizeUnit) && current.m_initExtentSize > 0)
	  clause = clause + " INITIAL " + sizeClause(current.m_initExtentSize,current.m_initExtentSizeUnit);	
	if ((current.m_nextExtentSize != original.m_nextExtentSize ||
			current.m_nextExtentSizeUnit != original.m_nextExtentSizeUnit) && current.m_nextExtentSize > 0)
	  clause = clause + " NEXT " + sizeClause(current.m_nextExtentSize,current.m_nextExtentSizeUnit);
	// MINEXTENTS and PCTINCREASE use only the -1 rule, so unlike the sizes, a changed value of 0
	// is still written.
	if (current.m_minExtents != original.m_minExtents && current.m_minExtents != -1)
	  clause = clause + " MINEXTENTS " + current.m_minExtents; 
  	
	// Switching unlimited on writes UNLIMITED, and keeping it on writes nothing; for example,
	// original unlimited and current not unlimited with max extents 100 gives " MAXEXTENTS 100".
	if (current.m_bUnlimitedMaxExtents && !original.m_bUnlimitedMaxExtents)
  	  clause = clause + " MAXEXTENTS UNLIMITED";
  	else if (!current.m_bUnlimitedMaxExtents && (current.m_maxExtents != original.m_maxExtents || original.m_bUnlimitedMaxExtents) && current.m_maxExtents != -1)
  	  clause = clause + " MAXEXTENTS " + current.m_maxExtents;

  	if (current.m_pctIncrease != original.m_pctIncrease && current.m_pctIncrease != -1)
	  clause = clause + " PCTINCREASE " + current.m_pctIncrease;
  	
    return clause;
  }

  /**
   * Codes 2 to 5 map to K, M, G, T; 1 and unknown codes yield a plain byte count, e.g. (10, 3)
   * gives "10M".
   */
  public static  String sizeClause(long size, short sizeUnit)
  {
  	String clause = size + "";
  	
  	switch (sizeUnit)
  	{
  		case 2:
  		  clause = clause + "K";
  		  break;
  		case 3:
  		  clause = clause + "M";
  		  break;
  		case 4:
  		  clause = clause + "G";
  		  break;
  		case 5:
  		  clause = clause + "T";
  		  break;
  		default:
  			break;
  	}
  	
  	return clause; 
  }

  private static StorageClauseSQLGeneratorNLS   s_instance = null;
}
