package oracle.sysman.emo.db;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The host a database runs on: its host target name and the host credentials chosen for it.
 */
public class DBHost
{
	private String m_name = null;
	private EMCredentialReference m_creds = null;

	public DBHost() {}

	public DBHost(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public EMCredentialReference getCreds()
	{
		return m_creds;
	}

	public void setCreds(EMCredentialReference creds)
	{
		m_creds = creds;
	}
}
