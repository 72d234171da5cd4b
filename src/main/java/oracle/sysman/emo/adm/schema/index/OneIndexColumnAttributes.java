/*
 * Holds one index column's name, datatype, descending flag and position, with accessors over the
 * public fields.
 */
package oracle.sysman.emo.adm.schema.index;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class OneIndexColumnAttributes extends ComponentAttributes
{
	public String m_name;
	public String m_datatype;
	
	public boolean m_bDesc = false;
	public int m_position = 0;				
	
	private static final String EMPTY = "";	
	
	public String getColumnName( ) { return m_name; }
	public void setColumnName( String columnName )
	{ 
		// A null name becomes the empty string and any other name is trimmed, so " A " is stored
		// as "A".
		if( columnName != null )
			m_name = columnName.trim();
		else
			m_name = EMPTY;
	}	
  public String getDatatype ()       { return m_datatype;}
  public void setDatatype( String value)  {   m_datatype = value;  } 	
  public int getOrder ()           { return m_position;}	
}
