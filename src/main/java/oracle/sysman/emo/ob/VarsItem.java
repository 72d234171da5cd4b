/*
 * Holds one named backup or restore environment variable with a selection flag. setName and
 * setValue turn null into "", and setType ignores any code other than the two constants, keeping
 * the earlier type.
 */
package oracle.sysman.emo.ob;

public class VarsItem
{
	public static final int VAR_TYPE_BACKUP = 0;
	public static final int VAR_TYPE_RECOVER = 1;
	
	private int m_type = VAR_TYPE_BACKUP;
	private String m_name = "";
	private String m_value = "";
	private boolean m_selected = false;
	
	public void setName(String name)
	{
		if(null == name) name = "";
		m_name = name;
	}
	
	public String getName()
	{
		return m_name;
	}
	
	public void setValue(String value)
	{
		if(null == value) value = "";
		m_value = value;
	}
	
	public String getValue()
	{
		return m_value;
	}
	
	public boolean getSelected()
	{
		return m_selected;
	}
	
	public void setSelected(boolean selected)
	{
		this.m_selected = selected;
	}
	
	public void setType(int type)
	{
		if(VAR_TYPE_BACKUP == type
		   || VAR_TYPE_RECOVER == type ) m_type = type; 
	}
	
	public int getType()
	{
		return m_type;
	}

	/**
	 * The copy keeps name, value and type but not m_selected, so it always starts unselected.
	 */
	public VarsItem copy()
	{
		VarsItem retval = new VarsItem();
		retval.setName(m_name);
		retval.setValue(m_value);
		retval.setType(m_type);
		return retval;
	}
	
	public String toString()
	{
		// Example: name "A" and value "1" give 'A'='1'.
		return "'" + m_name + "'='" + m_value + "'";
	}
}
