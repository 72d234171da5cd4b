/*
 * Details view for a single client consumer: its type is CLIENT, its key is the client name, it
 * has no data source and no general-tab header, and its header uses the unnamed label when the
 * name is blank.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.text.MessageFormat;

public class RacClientDetails extends RacConsumerDetails
{
	protected String getType() { return "CLIENT"; }
	protected String getKey() { return m_client; }

	public RacTopConsumers getDataSource() throws Exception { return null; }

	public String getHeader()
	{
		String client = m_client;
		if (client.trim().equals(""))
			client = getBundle().getString("UNNAMED");

		String[] args = {client};
		return MessageFormat.format(
			getBundle().getString("CLIENT_DETAILS"), args);
	}

	public String getGeneralTabHeader() { return ""; }
	public String getNoStatText() { return getBundle().getString(
											"STAT_UNAVAILABLE_CLIENT"); }
}
