/*
 * Holds one Windows domain and account mapping for a user, plus a password.
 * UserObject.parseResults fills in only the domain and the account, and clone gives a shallow
 * field-by-field copy.
 */
package oracle.sysman.emo.ob;

public class UserWinDomainItem implements Cloneable
{
	private String m_domain = "";
	private String m_account = "";
	private String m_password = "";
	public UserWinDomainItem()
	{}
	
	public void clear()
	{
		m_domain = "";
		m_account = "";
		m_password = "";
	}
	
	public void setDomain(String name)
	{
		m_domain = name;
	}
	
	public String getDomain()
	{
		return m_domain;
	}

	public void setAccount(String name)
	{
		m_account = name;
	}
	
	public String getAccount()
	{
		return m_account;
	}

	public void setPassword(String name)
	{
		m_password = name;
	}
	
	public String getPassword()
	{
		return m_password;
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	

}
