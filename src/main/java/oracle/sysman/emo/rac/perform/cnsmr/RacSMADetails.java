/*
 * Details bean for one service, module and action consumer, keyed by the three values joined with
 * backspace characters.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.text.MessageFormat;

public class RacSMADetails extends RacConsumerDetails
{

	protected String getType()
	{
		return "SMA";
	}

	protected String getKey()
	{
		return m_service+"\b"+m_module+"\b"+m_action;
	}

	public String getHeader()
	{
		String action = m_action;
		// A blank or whitespace-only action appears in the header as the localized UNNAMED text.
		if(action.trim().equals(""))
		{
			action = getBundle().getString("UNNAMED");
		}
		String[] args = new String[]{action};
		return MessageFormat.format(getBundle().getString("SMA_DETAILS"),args );
	}

	public String getNoStatText()
	{
		return getBundle().getString("STAT_UNAVAILABLE_SMA");
	}

	public String getGeneralTabHeader(){
		return "";
	}

	public RacTopConsumers getDataSource() throws Exception
	{
		return null;
	}


}
