/*
 * Supplies a two-column table of clients behind actionable waits: column 0 is activity, column 1
 * is the client name. Each row index is resolved through m_dataList.getAshData to an
 * OraActionableWait whose actionable is cast to OraClient, and a null client is handled separately
 * in the display value, the link and the sort. The client name links to a client details page
 * unless central AWR mode is on or the instance is down. Column types and names are built on first
 * request and then reused.
 */
package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraClient;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

/**
 * Table which shows informations (name, activity) about
 * clients related to an OraWait
 */
public class HistoricalWaitDetailsClientTable extends HistoricalWaitDetailsTable
{
    /* column 'keywords' for the inner workings of this class. These also are
     * the column numbers in the complete table. */
	private static final int COLUMN_ACTIVITY = 0;
	private static final int COLUMN_CLIENT = 1;

	protected HistoricalWaitDetailsClientTable (DBHistoricalObject parentBean)
	{
	    super(parentBean);
	}
	
	/**
	 * Stores topCount in m_topCount after the superclass is set up; the one-argument constructor
	 * leaves m_topCount at its inherited value.
	 */
	protected HistoricalWaitDetailsClientTable (DBHistoricalObject parentBean, int topCount)
	{
		super(parentBean);
		m_topCount = topCount;
	}

	/**
	 * Sets the actionable waits to consider.
	 * @param actionableWaits the actionable waits.
	 */
	@Override
	public void setActionableWaits(OraActionableWait [] actionableWaits)
	{
	    super.setActionableWaits(actionableWaits);
	}
	
	@Override
	public String getHeader()
	{
		return getBundle().getString("TOP_OBJ_FOR_EVENT");
	}

	/**
	 * Returns no link when the wait has no client; otherwise the link carries the text from
	 * getDataAt for the client column, which is the client name or the UNAVAILABLE text when the
	 * name is null.
	 */
	protected String getUrlForKey(int rowIndex)
	{
		OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex);
        OraClient client = (OraClient)wait.getActionable();
		if(client != null)
		{
		    return LinkingUtil.getClientDetailsURL(m_parentBean.getContextPath(), "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(), (String)getDataAt(rowIndex, COLUMN_CLIENT),"RT_15");
		}

		return null;
	}

	@Override
	public String getUrlAt(int rowIndex, int columnIndex)
	{
		// Both checks run before any row lookup; the cast means the parent bean must be a
		// HistoricalWaitDetails here.
		if ( ((HistoricalWaitDetails)m_parentBean).isCentralAWRMode() ) return null;		
		if (isInstDown()) return null;
		return getUrlForKey(rowIndex);
	}
	
	protected String getDisplayValueForKey(int rowIndex)
	{
		OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex);
        OraClient client = (OraClient)wait.getActionable();

		// A wait without a client yields a null name.
		return client == null ? null : client.getName();
	}

	@Override
	public int[] getColumnTypes()
	{
		if (m_columnTypes == null)
		{
			// Order must match COLUMN_ACTIVITY (0) and COLUMN_CLIENT (1).
			m_columnTypes = new int[] {
											103,
											100
			};
		}

		return m_columnTypes;
	}

	@Override
	public String[] getColumnNames()
	{
		if (m_columnNames == null)
		{
			// Index 1 comes from getColumnNameForKey, so a subclass overriding it renames the
			// client column.
			m_columnNames = new String[] {
                                           getBundle().getString( "ACTIVITY_PER" ),
                                           getColumnNameForKey()
			};
		}

		return m_columnNames;
	}

	/**
	 * Gets the data for this table, a single cell at a time.
	 * @param rowIndex the row to consider.
	 * @param columnIndex the column to consider.
	 * @return the data.
	 */
	@Override
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		Object value = null;

		OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex);
        OraClient client = (OraClient)wait.getActionable();

		// Only the client column is filled; any other column index returns null.
		switch (columnIndex)
		{
			case COLUMN_CLIENT :
			{
			    value = getDisplayValueForKey(rowIndex);
				if (value == null)
				{
					value = getBundle().getString("UNAVAILABLE");
				}
				break;
			}
		}
		return value;
	}
	
    @Override
    protected String getColumnNameForKey()
    {
        return getBundle().getString("CLIENT_ID_HEADER");
    }

	@Override
	public int compare(Object o1, Object o2)
	{
		// Activity sorting is left to the superclass comparison.
		if (m_columnIndex == COLUMN_ACTIVITY)
		{
		    return super.compare(o1, o2);
		}

		int comp = 0;

		AshKeyAndData a1 = (AshKeyAndData)o1, a2 = (AshKeyAndData)o2;

		// If either row lacks an OraActionableWait, comp stays 0 and the rows count as equal.
		if ((a1.getFirstActionableWait() instanceof OraActionableWait) && 
            (a2.getFirstActionableWait() instanceof OraActionableWait))
		{
			OraActionableWait w1 = a1.getFirstActionableWait(),
					            w2 = a2.getFirstActionableWait();
	
	        Comparable c1 = null, c2 = null;
	        OraClient client1 = (OraClient)w1.getActionable(),
	                  client2 = (OraClient)w2.getActionable();
	
	        if (m_columnIndex == COLUMN_CLIENT)
	        {   
	            c1 = client1 == null ? null : client1.getName();
	            c2 = client2 == null ? null : client2.getName();
	        }
	
	        // A null name sorts before any name and two nulls are equal; for example a null c1
	        // against "app" gives -1, so it comes first when ascending.
	        if (c2 == null)
	        {
	            comp = (c1 == null ? 0 : 1);
	        }
	        else
	        {
	            if (c1 == null)
	            {
	                comp = -1;
	            }
	            else
	            {
	                comp = c1.compareTo(c2);
	            }
	        }
		}

		return m_ascending ? comp : -comp;
	}
}
