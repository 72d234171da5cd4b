package oracle.sysman.emo.config.netconfig;

/**
 * One listener of a host: its name, port, protocol and host, as shown in the listeners tables.
 */
public class LsnrBean
{
	private String m_name = null;
	private String m_port = null;
	private String m_protocol = null;
	private String m_host = null;

	public LsnrBean()
	{
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getPort()
	{
		return m_port;
	}

	public void setPort(String port)
	{
		m_port = port;
	}

	public String getProtocol()
	{
		return m_protocol;
	}

	public void setProtocol(String protocol)
	{
		m_protocol = protocol;
	}

	public String getHost()
	{
		return m_host;
	}

	public void setHost(String host)
	{
		m_host = host;
	}

	public String toString()
	{
		return m_name + " (" + m_protocol + ":" + m_host + ":" + m_port + ")";
	}
}
