package oracle.sysman.emo.adm.security.olsoid;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

/**
 * A directory user as the OLS policy pages list it: the user's distinguished name and enabled
 * status (the value of the orclisenabled attribute, null when the directory does not say). The
 * nickname shown in the tables is the value of the first relative name of the DN, for example
 * "jdoe" for "cn=jdoe,cn=users,dc=example,dc=com".
 */
public class User implements Cloneable
{
	private String m_dn = null;

	private String m_status = null;

	public User(String dn, String status)
	{
		m_dn = dn;
		m_status = status;
	}

	public String getDn()
	{
		return m_dn;
	}

	public String getStatus()
	{
		return m_status;
	}

	public void setStatus(String status)
	{
		m_status = status;
	}

	/**
	 * @return the value of the leftmost relative name of the DN; the DN itself when it cannot be
	 *         parsed as an LDAP name.
	 */
	public String getNik()
	{
		return nickName(m_dn);
	}

	static String nickName(String dn)
	{
		if (dn == null || dn.trim().length() == 0)
			return dn;
		try
		{
			LdapName name = new LdapName(dn);
			if (name.size() == 0)
				return dn;
			// LdapName numbers the relative names from the right, so the leftmost is the last
			Object value = name.getRdn(name.size() - 1).getValue();
			return (value == null) ? dn : value.toString();
		}
		catch (InvalidNameException e)
		{
			return dn;
		}
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// cannot happen: this class implements Cloneable
			throw new InternalError(e.toString());
		}
	}

	public String toString()
	{
		return "User[dn=" + m_dn + ", status=" + m_status + "]";
	}
}
