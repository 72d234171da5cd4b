/*
 * Form adapter for StorageClauseNLS. It maps the unlimited max extents flag to "unlimited" or
 * "value" and passes unit labels through. Its unit choices are the localized BYTES, KBYTES and
 * MBYTES texts, which are the labels the StorageClauseNLS unit setters recognize.
 */
package oracle.sysman.emo.adm;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;

public class StorageClauseUINLS
{
	public StorageClauseUINLS(StorageClauseNLS obj)
    {
      m_obj = obj;
      // The labels are read once here with the object's locale at that time, and a later setLocale
      // on the object does not refresh them.
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),obj.getLocale());
      sizeUnitChoices = new String[3];
      sizeUnitChoices[0] = rb.getString("BYTES");
      sizeUnitChoices[1] = rb.getString("KBYTES");
      sizeUnitChoices[2] = rb.getString("MBYTES");    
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
      // The max extents choices are fixed and not localized; only "unlimited" sets the flag.
      m_obj.setUnlimitedMaxExtents(unlimitedMaxExtents.equals(maxExtentTypeChoices[0]));
	}
	
	public String[] getSizeUnitChoices()
	{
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
	
	protected StorageClauseNLS m_obj;
	private String[] sizeUnitChoices = null;
	private static final String[] maxExtentTypeChoices = {"unlimited", "value"};
}
