/*
 * Holds the display values for a listener home page: established-connection, refused-connection
 * and tnsping figures, each paired with a destination string, and the tnsping figure also with a
 * severity icon. Each setter takes the value and its companions together so they always change as
 * a set. The registered-database table is created lazily.
 */
package oracle.sysman.emo.net.config.listener;

public class ListenerHomePage
{

	private String m_estConns;
	private String m_estConnsDest;

	private String m_refConns;
	private String m_refConnsDest;

	private String m_tnsPing;
	private String m_tnsPingDest;
	private String m_tnsPingSevIcon;

	private RegisteredDBUI m_registeredDBUI;

	public void setTnsPing(String value, String dest, String sevIcon)
	{
		m_tnsPing = value;
		m_tnsPingDest = dest;
		m_tnsPingSevIcon = sevIcon;
	}

	public String getTnsPing()
	{
		return m_tnsPing;
	}

	public String getTnsPingDest()
	{
		return m_tnsPingDest;
	}

	public String getTnsPingSevIcon()
	{
		return m_tnsPingSevIcon;
	}

	public void setRefConns(String value, String dest)
	{
		m_refConns = value;
		m_refConnsDest = dest;
	}

	public String getRefConns()
	{
		return m_refConns;
	}

	public String getRefConnsDest()
	{
		return m_refConnsDest;
	}


	public void setEstConns(String value, String dest)
	{
		m_estConns = value;
		m_estConnsDest = dest;
	}

	public String getEstConns()
	{
		return m_estConns;
	}

	public String getEstConnsDest()
	{
		return m_estConnsDest;
	}

	/**
	 * Created on the first call; later calls return that same instance.
	 */
	public RegisteredDBUI getRegisteredDBUI()
	{
		if(m_registeredDBUI == null)
			m_registeredDBUI = new RegisteredDBUI();
		
		return m_registeredDBUI;
	}
}
