package oracle.sysman.emo.adm.security.olsoid;

/**
 * A database registered in the directory that subscribes to an OLS policy, as the policy pages
 * list it: its distinguished name, its name (the value of the first relative name of the DN) and
 * a status text.
 */
public class Database
{
	private String m_dn = null;

	private String m_status = null;

	public Database(String dn, String status)
	{
		m_dn = dn;
		m_status = status;
	}

	public String getDn()
	{
		return m_dn;
	}

	public String getName()
	{
		return User.nickName(m_dn);
	}

	public String getStatus()
	{
		return m_status;
	}

	public String toString()
	{
		return "Database[dn=" + m_dn + ", status=" + m_status + "]";
	}
}
