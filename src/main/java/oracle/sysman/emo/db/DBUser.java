package oracle.sysman.emo.db;

/**
 * A database user name and password, such as the admin user of a new pluggable database.
 */
public class DBUser
{
	private String m_name = null;
	private String m_password = null;

	public DBUser() {}

	public DBUser(String name, String password)
	{
		m_name = name;
		m_password = password;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getPassword()
	{
		return m_password;
	}

	public void setPassword(String password)
	{
		m_password = password;
	}
}
