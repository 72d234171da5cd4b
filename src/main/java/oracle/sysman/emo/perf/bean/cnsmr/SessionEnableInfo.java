package oracle.sysman.emo.perf.bean.cnsmr;

/**
 * This class contains properties related to the enabling
 * of statistics aggregation and/or tracing. Instances of this class can
 * be used to enable or disable statistics aggregation and/or tracing for any 
 * session. The fields are maintained in String format to allow them to be
 * easily set by the user (as Strings) and to facilitate comparison between
 * row enablement information to see what, if anything, the user has modified.
 * 
 */
public class SessionEnableInfo
	extends ConsumerEnableInfo
{
	/**
	 * Constructor.
	 * 
	 * @param	SID				Session SID.
	 * @param	serialNumber	Session serial number.
	 * @param	SQLTraceEnabled	Is SQL tracing enabled?
	 * @param	SQLTraceWaits	Are waits enabled for SQL tracing?
	 * @param	SQLTraceBinds	Are binds enabled for SQL tracing?
	 */
	public SessionEnableInfo
						(
						String SID,
						String serialNumber,
						String SQLTraceEnabled,
						String SQLTraceWaits,
						String SQLTraceBinds
						)
	{
		// Sessions have no separate aggregation switch, so the aggregation flag is always passed
		// as "TRUE".
		super
		(
		"TRUE",	//Always "TRUE" => Always ON for a session.
		SQLTraceEnabled,
		SQLTraceWaits,
		SQLTraceBinds
		);
			
		m_sid = SID;
		m_serialNumber = serialNumber;
	}

	/**
	 * Gets the session SID.
	 * 
	 * @return	The session SID.
	 */
	public String getSID()
	{
		return m_sid;
	}

	/**
	 * Sets the session SID.
	 * 
	 * @param	SID	The session SID.
	 */
	public void setSID
		(
		String SID
		)
	{
		m_sid = SID;
	}

	/**
	 * Gets the session serial number.
	 * 
	 * @return	The session serial number.
	 */
	public String getSerialNumber()
	{
		return m_serialNumber;
	}

	/**
	 * Sets the session serial number.
	 * 
	 * @param	serialNumber	The session serial number.
	 */
	public void setSerialNumber
		(
		String serialNumber
		)
	{
		m_serialNumber = serialNumber;
	}
	/**
	 * The SID and serial number are held as strings, like the enable flags, so rows can be
	 * compared as text.
	 */
	private String m_sid = null;
	private String m_serialNumber = null;
}
