package oracle.sysman.emo.adm.schema;

/**
* This class defines an grantee 
*/

public class Grantee
{
	/**
	 * Set by the selection methods in GrantObjectPrivs and read back when the selected grantees
	 * are gathered.
	 */
	public boolean m_isSelected = false;   
	String m_name = "";
	/**
	 * Holds "USER" or "ROLE"; PUBLIC is stored with "USER".
	 */
	String m_type = "";
	
	/** Constructs a new grantee with given name and type
	 * @param name The Grantee Name
	 * @param type The Grantee Type
	 */
	public Grantee (String name, String type)
	{
		m_name = name;
		m_type = type;
	}

	/** Returns the grantee name
	 * @return the grantee name
	 */
	public String getName()
	{
		return m_name;
	}
	
	/** Returns the grantee type
	 * @return the grantee type
	 */
	public String getType()
	{
		return m_type;
	}
	
}
