package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraService;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

/**

    Table for displaying an historical wait service table

*/

public class HistoricalWaitDetailsServiceTable extends HistoricalWaitDetailsTable 
{
//-------------------------------------------------------------------------
// public constructor(s)
//-------------------------------------------------------------------------

	protected HistoricalWaitDetailsServiceTable(DBHistoricalObject parentBean)
	{
		super(parentBean);
	}

	protected HistoricalWaitDetailsServiceTable(DBHistoricalObject parentBean, int topCount)
	{
		super(parentBean);
		m_topCount = topCount;
	}

//-------------------------------------------------------------------------
// public methods
//-------------------------------------------------------------------------

	/**
	 * Sets the actionable waits.
	 * @param  actionableWaits  : Array of OraActionableWait objects
	 */
	public void setActionableWaits(OraActionableWait[] actionableWaits) 
	{
		super.setActionableWaits(actionableWaits);	
	}

	/**
	 * Returns the header.
	 * @return the header
	 */
	public String getHeader()
	{
		return getBundle().getString("TOP_OBJ_FOR_EVENT");
	}

	protected String getUrlForKey(int rowIndex)
	{
		// The cast assumes every actionable in this table is an OraService.
		OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex); 
		OraService service = (OraService)wait.getActionable();
		if (service != null)
		{ 
			String cmeTarget = null;
			String cmeType = null;
			// The service display name (resolved or raw) is used to find the pluggable DB; if none
			// is found, the target name and type stay null in the URL.
			String serviceName = (String)getDataAt(rowIndex, COLUMN_SERVICE);
			PluggableDB pdb = getPluggableDB(serviceName); 
			if(pdb != null) {
				cmeTarget = pdb.getTargetName();
				cmeType = pdb.getTargetType(); 
			}
			// This cast requires the parent bean to also be a WaitDetailsJspBean. A slider bound
			// the chart has no value for is left out of the link.
			WaitEventAreaChart waitEventAreaChart = ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart();
			
			Long leftTime = (Long)waitEventAreaChart.getSliderLeft();
			Long rightTime = (Long)waitEventAreaChart.getSliderRight();
			
			return LinkingUtil.getServiceActivityURL(
				m_parentBean.getContextPath(),
				m_parentBean.getTargetName(),
				m_parentBean.getTargetType(),
				((WaitDetailsJspBean)m_parentBean).getWaitClass(),
				(String)getDataAt(rowIndex, COLUMN_SERVICE),
				"overview",
				(String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
				leftTime == null ? null : leftTime.toString(),
				rightTime == null ? null : rightTime.toString(),
				cmeTarget,
				cmeType);
		}
		return null;
	}


	/** 
	 * Returns the url of the key.
	 * @return The url of the key. null if no url. 
	 */
	public String getUrlAt(int rowIndex, int columnIndex)
	{
		if(((HistoricalWaitDetails)m_parentBean).isCentralAWRMode()) return null;
		if (isInstDown())
		{ 	return null;
		}
		return getUrlForKey(rowIndex);
	}

	protected String getDisplayValueForKey(int rowIndex)
	{
		// A null actionable here would throw on getName.
		OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex); 
		OraService service = (OraService)wait.getActionable();
		return _getServiceName(service.getName());
	}

	/**
	 * Get column types
	 * @return column types
	 */
	public int[] getColumnTypes()
	{
		if (m_columnTypes == null)
		{
			int[] columnTypes = {
				103,
				100
			};
			m_columnTypes = columnTypes;
		}
		return m_columnTypes;
	}

	/**
	 * Get column names
	 * @return column names
	 */
	public String[] getColumnNames()
	{
		if (m_columnNames == null)
		{
			String[] columnNames = {
				getBundle().getString("ACTIVITY_PER"),
				getColumnNameForKey()
			};
			m_columnNames = columnNames;
		}
		return m_columnNames;
	}

	/**
	 * Get the data at the given position.
	 * @return  the data at the given position, or null if not available.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// Only the service column is filled; the activity column returns null here.
		Object value = null;
		OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex); 
		OraService service = (OraService)wait.getActionable();
		switch(columnIndex)
		{
		case COLUMN_SERVICE:
			value = getDisplayValueForKey(rowIndex);
			if (value == null) return getBundle().getString("UNAVAILABLE");
			break;

		default:
			break;
		}

		return(value);
	}

//-------------------------------------------------------------------------
// protected methods
//-------------------------------------------------------------------------
	protected String getColumnNameForKey()
	{
		return  getBundle().getString("SERVICE");
	}

//-------------------------------------------------------------------------
// private methods
//-------------------------------------------------------------------------

	private String _getServiceName(String service) 
	{
		// Lookup failures are swallowed, and the raw service value is shown instead.
		String serviceName = null;

		try
		{
			if (((HistoricalWaitDetails)m_parentBean).isCentralAWRMode()) 
				serviceName = ((HistoricalWaitDetails)m_parentBean).getCAWRServiceName(service);
			else
				serviceName = _getValueResolver().getServiceName(Long.parseLong(service));
		}
		catch (Exception ex)
		{
		}

		if (serviceName == null)
		{
			// String.valueOf turns a null service into the text "null", so this method never
			// returns null.
			serviceName = String.valueOf(service);
		}
		return serviceName;
	}

	//-------------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------------
	private static final int COLUMN_ACTIVITY = 0;

	private static final int COLUMN_SERVICE = 1;

	/**
	 * Compares two rows for sorting.
	 * @param  o1   first object
	 * @param  o2   second object
	 * @return an integer < 0 if object 1 is less than object 2,
	 *         0 if they are equals, and an integer > 0 if
	 *         object 1 is greater than object 2.
	 */
	public int compare(Object o1, Object o2) 
	{
		// Column 0 (activity) is sorted by the base class.
		if (m_columnIndex == 0) 
			return super.compare(o1,o2);
	
	
		int comp = 0;

		AshKeyAndData a1 = (AshKeyAndData)o1;
		AshKeyAndData a2 = (AshKeyAndData)o2;

		if ((a1.getFirstActionableWait() instanceof OraActionableWait) && 
			(a2.getFirstActionableWait() instanceof OraActionableWait) )  
		{
			OraActionableWait w1;
			OraActionableWait w2;
			w1 = a1.getFirstActionableWait();
			w2 = a2.getFirstActionableWait();	
			
			Comparable c1 = null;
			Comparable c2 = null;
			OraService serv1 = (OraService)w1.getActionable();
			OraService serv2 = (OraService)w2.getActionable();
			if (m_columnIndex == COLUMN_SERVICE) 
			{
				c1 = _getServiceName(serv1.getName());
				c2 = _getServiceName(serv2.getName());
			}
			
			// Nulls sort first when ascending. Because _getServiceName never returns null, this
			// only applies to columns other than the service column, where c1 and c2 are never
			// set.
			if (c2 == null) 
				comp = (c1 == null ? 0 : 1);
		    else if (c1 == null) 
				comp = -1;
			else 
				comp = c1.compareTo(c2);
		}
		return (m_ascending ? comp : -comp);
	}

}
