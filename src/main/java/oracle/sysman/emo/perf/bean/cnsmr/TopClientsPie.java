package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPie;
import oracle.sysman.emo.perf.metric.ash.AshClientClassData;

/**
 * This class contains the data source information for the
 * Top Clients pie.
 * 
 */
public class TopClientsPie
	extends WaitDetailsPie
{
	/**
	 * Constructor.
	 * 
	 * @param	parentBean	Reference to the bean that contains this pie.
	 */
	public TopClientsPie
	(
	DBMonitoringObject parentBean
	)
	{
		super(parentBean);
	}

	/**
	 * Gets the client ID to be displayed in the pie
	 * legend for the client at the specified row
	 * index in the pie data.
	 * 
	 * @param	rowIdx	Index in the pie data for which the
	 * 					display value is desired.
	 * @return	A String containing the desired display
	 * 			value.
	 */
	protected String getKeyDisplayValue
				(
				int rowIdx
				)
	{
		// The cast assumes AshClientClassData entries in the pie data.
		String clientID =
			((AshClientClassData)
			m_pieData[rowIdx]).getClientID();
			
		if (clientID == null ||
			clientID.trim().equals(""))
		{
			clientID =
				getResourceBundle().getString
				("UNNAMED");
		}
						
		return clientID;
	}

	/** 
	 * Returns a link for the pie item at the specified row.
	 * 
	 * @param	rowIndex	Row number for which the URL is desired.
	 * @return	The URL for the desired row.
	 */
	protected String getUrlForKey
				(
				int rowIndex
				)
	{
		String clientID =
			((AshClientClassData)
			m_pieData[rowIndex]).getClientID();
			
		// Only an empty ID gets no link here. A blank but non-empty ID still gets a link, even
		// though the legend shows it as UNNAMED.
		if (clientID != null &&
			!clientID.equals(""))
			return getClientDetailsURL(clientID);
		else
			return null;
	}

	/** 
	 * Builds the client details URL for the given client ID.
	 */
	protected String getClientDetailsURL
	(
	String clientID
	)
	{
		// The parent must be an Overview, or the cast throws ClassCastException.
		Overview parent =
			(Overview) m_parentBean;
					 	 		
		return
			LinkingUtil.getClientDetailsURL
			(
			parent.getContextPath(),
			"doLoad",
			parent.getTargetName(),
			parent.getTargetType(),
			clientID,
			parent.getRefreshChoice()
			);
	}
	
	/**
	 * Gets the bean's resource bundle.
	 * 
	 * @return	The bean's resource bundle.
	 */
	protected ResourceBundle getResourceBundle()
	{
		// The bundle is loaded once, using the parent's locale at first use.
		if (m_resBundle == null)
		{
			Locale locale =
				m_parentBean.getLocale();
		   
			m_resBundle =
				ResourceBundle.getBundle
				(
				TopConsumersMsg.class.getName(),
				locale
				);
		}
		
		return m_resBundle;
	}

	private ResourceBundle m_resBundle = null;
}
