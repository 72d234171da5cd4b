/*
 * Holds the page info, connection and login role for ASM user administration, creates one
 * ACLUsersDataSource per instance on first request, and tells the page whether operations are
 * disabled for non-SYSASM logins.
 */
package oracle.sysman.emo.adm.osm;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class UsersAdmin
{
	private static Category s_log = Category.getInstance("emo.adm.osm.UsersAdmin");

	protected PageInfo m_pageInfo = null;
	protected EMConnection m_conn = null;
	protected String m_loginRole = "SYSDBA"; // default

	private ACLUsersDataSource m_usersDS = null;

	public UsersAdmin(PageInfo pageInfo, EMConnection conn)
	{
		m_pageInfo = pageInfo;
		m_conn = conn;
	}

	public ACLUsersDataSource getOsmUsersDS()
	{
		if (m_usersDS == null)
		{
			m_usersDS = new ACLUsersDataSource();
		}

		return m_usersDS;
	}

	public void setLoginRole(String role)
	{
		m_loginRole = role;
	}

	/**
	 * True for any role but SYSASM, including the SYSDBA default.
	 */
	public boolean getDisableNonSysasmOp()
	{
		return !m_loginRole.equalsIgnoreCase("SYSASM");
	}

}
