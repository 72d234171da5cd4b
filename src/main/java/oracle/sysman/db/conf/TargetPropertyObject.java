/*
 * Package-private holder for a property's name, type and value strings; the constructor sets all
 * three once, and no setters exist.
 */
package oracle.sysman.db.conf;

class TargetPropertyObject
{
	private String m_propName = null;

	private String m_propType = null;

	private String m_propValue = null;

	public TargetPropertyObject(String propName, String propType, String propValue)
	{
		m_propName = propName;
		m_propType = propType;
		m_propValue = propValue;
	}

	public String getPropertyName()
	{
		return m_propName;
	}

	public String getPropertyType()
	{
		return m_propType;
	}

	public String getPropertyValue()
	{
		return m_propValue;
	}
}
