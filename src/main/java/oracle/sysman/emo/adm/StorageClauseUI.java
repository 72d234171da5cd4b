/*
 * Adapts a StorageClause for form fields, turning its unlimited max extents flag into the choice
 * strings "unlimited" and "value" and passing the extent size units straight through.
 */
package oracle.sysman.emo.adm;

public class StorageClauseUI
{
	public StorageClauseUI(StorageClause obj)
    {
      m_obj = obj;
    }

	public String getUnlimitedMaxExtents()
	{
	  if (m_obj.isUnlimitedMaxExtents())
	  {
		return maxExtentTypeChoices[0];
	  }
	  else
	  {
		return maxExtentTypeChoices[1];
	  }
	}
	
	public void setUnlimitedMaxExtents(String unlimitedMaxExtents)
	{
      // Only the exact string "unlimited" turns the flag on, any other text turns it off, and null
      // throws.
      m_obj.setUnlimitedMaxExtents(unlimitedMaxExtents.equals(maxExtentTypeChoices[0]));
	}
	
	public String[] getSizeUnitChoices()
	{
	  // Returns the shared static array itself, so a change made by a caller shows in every
	  // instance.
	  return sizeUnitChoices;
	}
	
	public String getInitExtentSizeUnit()
	{
	  return m_obj.getInitExtentSizeUnit();
	}
	
	public void setInitExtentSizeUnit(String initExtentSizeUnit)
	{
	  m_obj.setInitExtentSizeUnit(initExtentSizeUnit);	
	}
	
	public String getNextExtentSizeUnit()
	{
	  return m_obj.getNextExtentSizeUnit();
	}
	
	public void setNextExtentSizeUnit(String nextExtentSizeUnit)
	{
	  m_obj.setNextExtentSizeUnit(nextExtentSizeUnit);
	}
	
	protected StorageClause m_obj;
	private static final String[] maxExtentTypeChoices = {"unlimited", "value"};
	private static final String[] sizeUnitChoices = {"B", "KB", "MB"};
}
