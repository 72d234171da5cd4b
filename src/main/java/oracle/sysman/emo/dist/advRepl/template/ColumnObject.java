/*
 * Holds one table column's name, data type and two flags (included, primary), which are filled in
 * through setters after the empty constructor; no setter checks or changes the values it stores.
 */
package oracle.sysman.emo.dist.advRepl.template;

public class ColumnObject 	
{

	private String columnName;
	private String columnDataType;
	private boolean included;
	private boolean primary;
 
	public void setColumnName(String cName)
	{
		columnName = cName;
	}
	 
	public String getColumnName()
	{
		return columnName;
	}
	 
	/**
	 * Both strings start as null and both flags as false until the setters are called.
	 */
	public ColumnObject()
	{
	}
	
	public void setColumnDataType(String dType)
	{
		columnDataType = dType;
	}
	 
	public String getColumnDataType()
	{
		return columnDataType;
	}
	
	public void setIncluded(boolean bIncluded)
	{
		included = bIncluded;
	}
	 
	public boolean isIncluded()
	{
		return included;
	}
	
	public void setPrimary(boolean bPrimary)
	{
		primary = bPrimary;
	}
	 
	public boolean isPrimary()
	{
		return primary;
	}
	
  
	
};
