/*
 * Holds one preauthorized-access entry for a user: host, user name, Windows domain, and the RMAN
 * and command-line flags, which UserObject.parseResults fills in. Strings start empty and the
 * flags start as "no"; clear restores these defaults.
 */
package oracle.sysman.emo.ob;

public class UserPreauthItem implements Cloneable
{
	private String m_hostName = "";
	private String m_userName = "";
	private String m_winDomain = "";
	private String m_rmanEnabled = "no";
	private String m_cmdlineEnabled = "no";
	/**
	 * parseResults does not set this field; it stays null until setAttributes is called.
	 */
	private String[] m_attributes = null;
	

	public UserPreauthItem()
	{}
	
	public void clear()
	{
		m_hostName = "";
		m_userName = "";
		m_winDomain = "";
		m_rmanEnabled = "no";
		m_cmdlineEnabled = "no";
		m_attributes = null;
	}
	
	public void setHostName(String name)
	{
		this.m_hostName = name;
	}
	
	public String getHostName()
	{
		return m_hostName;
	}

	public void setUserName(String userName)
	{
		this.m_userName = userName;
	}
	
	public String getUserName()
	{
		return m_userName;
	}

	public void setWinDomain(String domain)
	{
		this.m_winDomain = domain;
	}
	
	public String getWinDomain()
	{
		return m_winDomain;
	}

	public void setRmanEnabled(String rmanEnabled)
	{
		m_rmanEnabled = rmanEnabled;
	}
	
	public String getRmanEnabled()
	{
		return m_rmanEnabled;
	}

	public void setCmdlineEnabled(String cmdlineEnabled)
	{
		m_cmdlineEnabled = cmdlineEnabled;
	}
	
	public String getCmdlineEnabled()
	{
		return m_cmdlineEnabled;
	}

	public String[] getAttributes()
	{
		return m_attributes;
	}

	public void setAttributes(String[] attributes)
	{
		m_attributes = attributes;
	}
	
	/**
	 * Object.clone makes a shallow copy, so the clone shares the same m_attributes array with the
	 * original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
}
