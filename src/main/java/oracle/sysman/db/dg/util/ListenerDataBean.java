package oracle.sysman.db.dg.util;

/**
 * The bean class which encapsulates a set of attributes related to a listener.
 */
public class ListenerDataBean
{
	/**
	 * The name of the listener
	 */
	private String m_lsnrName = null;

	/**
	 * The port on which the listener is running
	 */
	private String m_lsnrPort = null;

	/**
	 * If the listener is running it will be true else false.
	 */
	private boolean m_status = false;

	/**
	 * The Oracle Home under which this listener is running
	 */
	private String m_oracleHome = null;

	/**
	 * The type of the listener, for example RAC or SCAN.
	 */
	private String m_lsnrType = null;
	
	/**
	 * Holds the listener protocol details
	 */
	private String m_lsnrProtocol= "TCP";

	/**
	 * @param m_lsnrName the m_lsnrName to set
	 */
	private void setLsnrName(String m_lsnrName)
	{
		// Private and never called here, so the name is fixed at construction.
		this.m_lsnrName = m_lsnrName;
	}

	/**
	 * @return the m_lsnrName
	 */
	public String getLsnrName()
	{
		return m_lsnrName;
	}

	/**
	 * @param m_lsnrPort the m_lsnrPort to set
	 */
	public void setLsnrPort(String m_lsnrPort)
	{
		this.m_lsnrPort = m_lsnrPort;
	}

	/**
	 * @return the m_lsnrPort
	 */
	public String getLsnrPort()
	{
		return m_lsnrPort;
	}

	/**
	 * @param m_status the m_status to set
	 */
	public void setStatus(boolean m_status)
	{
		this.m_status = m_status;
	}

	/**
	 * @return the m_status
	 */
	public boolean isStatus()
	{
		return m_status;
	}

	/**
	 * @param m_oracleHome the m_oracleHome to set
	 */
	public void setOracleHome(String m_oracleHome)
	{
		this.m_oracleHome = m_oracleHome;
	}

	/**
	 * @return the m_oracleHome
	 */
	public String getOracleHome()
	{
		return m_oracleHome;
	}

	/**
	 * @param m_lsnrType the m_lsnrType to set
	 */
	public void setLsnrType(String m_lsnrType)
	{
		this.m_lsnrType = m_lsnrType;
	}

	/**
	 * @return the m_lsnrType
	 */
	public String getLsnrType()
	{
		return m_lsnrType;
	}

	/**
	 * @param lsnrProtocol the m_lsnrProtocol to set
	 */
	public void setLsnrProtocol(String lsnrProtocol)
	{
		m_lsnrProtocol = lsnrProtocol;
	}

	/**
	 * @return the m_lsnrProtocol
	 */
	public String getLsnrProtocol()
	{
		return m_lsnrProtocol;
	}

	/**
	 * The constructor.
	 * @param listenerName
	 * @param listenerPort
	 * @param status
	 * @param oracleHome
     * @param lsnrType
     * @param protocol kept as TCP when null or blank
	 */
	public ListenerDataBean(String listenerName, String listenerPort,
			boolean status, String oracleHome, String lsnrType, String protocol)
	{
		m_lsnrName = listenerName;
		m_lsnrPort = listenerPort;
		m_status = status;
		m_oracleHome = oracleHome;
        m_lsnrType = lsnrType;
        // A null or blank protocol leaves the TCP default in place; anything else is stored
        // untrimmed.
        if(protocol != null && !protocol.trim().equals(""))
		{
			m_lsnrProtocol=protocol;
		}
	}

	/**
	 * Returns true if this listener is a GI listener
	 * @return boolean
	 */
	public boolean isGiListener()
	{
	    boolean isGiLsnr = false;
	    // Throws when the type was built as null; comparison is exact and case sensitive.
	    if(m_lsnrType.equals("RAC") || m_lsnrType.equals("SCAN"))
	    {
	        isGiLsnr = true;
	    }

	    return isGiLsnr;
	}

}
