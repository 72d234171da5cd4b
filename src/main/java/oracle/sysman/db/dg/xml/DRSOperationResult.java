package oracle.sysman.db.dg.xml;

/**
 * Used on completion of DRS Client Operations to return the return code and
 * client operation meta data table to the caller.
 */
public class DRSOperationResult
{
	int		m_returnCode;
	String	m_clientOpTable;
	
	public DRSOperationResult(int returnCode, String clientOpTable)
	{
		m_returnCode = returnCode;
		m_clientOpTable = clientOpTable;
	}
	
	public String getClientOpTable()
	{
		return m_clientOpTable;
	}
	
	public int getReturnCode()
	{
		return m_returnCode;
	}
}
