package oracle.sysman.db.util.config;

/**
* Class which represents each item to be listed in the results page.
* It is a container for each checklist entry
*/

public class ComponentItem
{
	private String m_name;
	private int m_status;
	private String m_logName;

	/**
	 * One checklist row: display name, an integer status, and the name of its log.
	 */
	public ComponentItem(String name,int status, String logName)
	{
		m_name = name;
		m_status = status;
		m_logName = logName;
	}

	public String getName()
	{
		return m_name;
	}

	public int getStatus()
	{
		return m_status;
	}

	/**
	 * Status is the only field that can change after construction.
	 */
	public void setStatus(int status)
	{
		m_status = status;
	}

	public String getLogName()
	{
		return m_logName;
	}
}
