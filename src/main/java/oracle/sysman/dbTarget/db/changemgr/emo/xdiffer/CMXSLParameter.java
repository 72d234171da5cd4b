/*
 * Holds the name and value of one stylesheet parameter, fixed at construction.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

public class CMXSLParameter 
{
	private String m_name;
	private String m_value;

	public CMXSLParameter(String name, String value)
	throws NullPointerException
	{
		// Both parts are required, so the getters never return null.
		if (name == null || value == null)
			throw new NullPointerException();
		m_name = name;
		m_value = value;
	}

	public String getName()
	{
		return m_name;
	}

	public String getValue()
	{
		return m_value;
	}
}
