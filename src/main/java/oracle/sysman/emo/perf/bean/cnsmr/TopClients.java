/*
 * Backs the Top Clients grid by defining the client column layout and the metric header, turning
 * metric rows into display values, and keeping the user's row selection as ClientEnableInfo
 * objects keyed by client ID. Rows are matched across ASH, statistics and SQL trace data by the
 * client property alone. The SQL trace text getters read the first entry of the selection stored
 * by setSelection. The enable and disable calls hand a ClientEnableInfo to ConsumerActionHandler
 * with this bean's connection and log. Rows with no client ID show the localized UNNAMED label and
 * cannot be selected.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.ash.AshClientClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;

/**
 * This class contains the data source information for the Top
 * Clients grid.
 * 
 */
public class TopClients
	extends TopConsumers
{
	/**
	 * Constructor.
	 */
	public TopClients()
	{
	}

	/**
	 * Gets the column names and associated metric property 
	 * names for the Top Clients metric. 
	 * 
	 * @return	Column names and associated metric property names.
	 */
	public String[][] getColumns()
	{
		// Built once per instance on the first call; in each entry, index 0 is the metric property
		// name and index 1 is the localized heading. Grid column indices follow this order: 0
		// client, 1 activity percent, 2 aggregation flag, 3 trace flag, 4 waits and 5 binds.
		// isColumnHidden, setSelection and getDataAt rely on these indices.
		if (METRIC_COLUMNS == null)
		{
			int i = 0;
			METRIC_COLUMNS = new String[12][2];
        	
			METRIC_COLUMNS[i][0] = "client";
			METRIC_COLUMNS[i][1] = getBundle().getString("CLIENT_ID");
			i++;
        	
			METRIC_COLUMNS[i][0] = "actPct5min";
			METRIC_COLUMNS[i][1] = getBundle().getString("ACT_PCT_5_MIN");
			i++;
        	
			METRIC_COLUMNS[i][0] = "aggrEnabled";
			METRIC_COLUMNS[i][1] = getBundle().getString("AGGR_ENABLED");
			i++;
        	
			METRIC_COLUMNS[i][0] = "sqlTraceEnabled";
			METRIC_COLUMNS[i][1] = getBundle().getString("SQL_TRACE_ENABLED");
			i++;
		 
			METRIC_COLUMNS[i][0] = "sqlTraceWaits";
			METRIC_COLUMNS[i][1] = getBundle().getString("WAITS");
			i++;
		 
			METRIC_COLUMNS[i][0] = "sqlTraceBinds";
			METRIC_COLUMNS[i][1] = getBundle().getString("BINDS");
			i++;
		 
			METRIC_COLUMNS[i][0] = "elapTimeDelta";
			METRIC_COLUMNS[i][1] = getBundle().getString("ELAPSED_TIME_DELTA");
			i++;
		 
			METRIC_COLUMNS[i][0] = "elapTimeCumul";
			METRIC_COLUMNS[i][1] = getBundle().getString("ELAPSED_TIME_CUMUL");
			i++;
		 
			METRIC_COLUMNS[i][0] = "cpuTimeDelta";
			METRIC_COLUMNS[i][1] = getBundle().getString("CPU_TIME_DELTA");
			i++;
		 
			METRIC_COLUMNS[i][0] = "cpuTimeCumul";
			METRIC_COLUMNS[i][1] = getBundle().getString("CPU_TIME_CUMUL");
			i++;
		 
			METRIC_COLUMNS[i][0] = "phyIODelta";
			METRIC_COLUMNS[i][1] = getBundle().getString("PHYSICAL_IO_DELTA");
			i++;
		 
			METRIC_COLUMNS[i][0] = "phyIOCumul";
			// The last entry fills index 11, so all 12 rows of the array are used and no increment
			// is needed after it.
			METRIC_COLUMNS[i][1] = getBundle().getString("PHYSICAL_IO_CUMUL");
        }
			
		return METRIC_COLUMNS;
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.EMODataGrid#isColumnHidden(int)
	 */
	public boolean isColumnHidden
					(
					int columnIndex
					)
	{
		if (columnIndex == 2)
			//The "Aggregation Enabled" column is hidden unless view choice 1 is selected.
			return
				m_viewChoice != 1;
		else
		if (columnIndex == 4 ||
			columnIndex == 5)
			//Never show the "Waits" or "Binds" column.  These columns are
			//only used for the SQL Trace enablement information.
			return
				true;
		else
			return
				false;
	}
	
	/**
	 * @see oracle.sysman.emo.perf.bean.EMODataGrid#getUrlAt(int, int)
	 */
	public String getUrlAt
				(
				int rowIndex,
				int columnIndex
				)
	{
		// Only the client column links; every other column returns null.
		if (columnIndex == 0)
		{
			String contextPath =
				getContextPath();
						
			String event =
				"doLoad";
		
			String target =
				getTargetName();
				
			String type =
				getTargetType();
				
			String client =
				(String) getDataAt(rowIndex, 0);
				
			String unnamed =
				getBundle().getString("UNNAMED");
						
			// getDataAt replaces a null or blank ID with the localized UNNAMED label, so matching
			// that label finds rows with no client ID. A real ID spelled exactly like the label is
			// treated the same way.
			if (client.equals(unnamed))
			{
				// An unnamed client is passed on as a blank.
				client = " ";
			}
						
			String refreshChoice =
				getRefreshChoice();
						
			return
				LinkingUtil.getClientDetailsURL
				(
				contextPath,
				event,
				target,
				type,
				client,
				refreshChoice
				);
		}
		return null;
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.EMODataGrid#getViewSQLTraceCommand()
	 */
	public String getViewSQLTraceCommand()
	{
		// Expects at least one stored selection, because Enumeration.nextElement throws
		// NoSuchElementException on an empty table. Hashtable enumeration order does not follow
		// insertion order, so with several selected clients the one named here is not fixed by the
		// order of selection.
		Enumeration e =
			m_selectedItems.elements();
			
		ClientEnableInfo clientEnableInfo =
			(ClientEnableInfo) e.nextElement();
			
		String client =
			clientEnableInfo.getClient();
			
		return
			"trcsess [output=<output file name>] clientid=" +
			client +
			" <trace file name>";
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.EMODataGrid#getViewSQLTraceInstruction()
	 */
	public String getViewSQLTraceInstruction()
	{
		// Reads the same first entry as getViewSQLTraceCommand, so while the table is unchanged
		// both texts name the same client.
		Enumeration e =
			m_selectedItems.elements();

		ClientEnableInfo clientEnableInfo =
			(ClientEnableInfo) e.nextElement();
			
		String client =
			clientEnableInfo.getClient();
			
		String[] tokens =
		{
		client
		};
			
		return
			MessageFormat.format
			(
			getBundle().getString("VIEW_SQL_TRACE_INST_CLIENT"),
			tokens
			);
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.EMODataGrid#setSelection(
	 *			java.util.ArrayList)
	 */
	public void setSelection
					(
					ArrayList selection
					)
	{
		// Each call starts from an empty table, so a null list or an oversized list leaves nothing
		// selected.
		if (m_selectedItems == null)
			m_selectedItems =
				new Hashtable();
		else
			m_selectedItems.clear();
		
		if (selection == null)
			return;
			
		// A list longer than the grid's row count is ignored as a whole.
		if (selection.size() > getRowCount())
			return;
			
		for (int i = 0; i < selection.size(); i++)
		{
			HashMap hm =
				(HashMap) selection.get(i);
			
			Boolean selected =
				(Boolean)
				hm.get("selected");
			
			// Auto-unboxing needs a "selected" entry in every map; a missing entry throws
			// NullPointerException.
			if (selected)
			{
				// Entry i describes the i-th row counted from the first visible row. For example,
				// with the first visible row at 10, entry 2 reads row 12.
				int index =
					getIndexOfFirstVisibleRow() + i;
					
				String client =
					(String) getDataAt(index, 0);

				String aggrEnabled =
					(String) getDataAt(index, 2);

				String SQLTraceEnabled =
					(String) getDataAt(index, 3);

				String SQLTraceWaits =
					(String) getDataAt(index, 4);

				String SQLTraceBinds =
					(String) getDataAt(index, 5);
					
				ClientEnableInfo clientEnableInfo =
					new ClientEnableInfo
					(
					client,
					aggrEnabled,
					SQLTraceEnabled,
					SQLTraceWaits,
					SQLTraceBinds
					);
				
				// Entries are keyed by client ID, so if two selected rows share an ID, only the
				// later one is kept.
				m_selectedItems.put
					(client, clientEnableInfo);
			}
		}
	}
	
	/**
	 * @see oracle.sysman.emo.perf.bean.EMODataGrid#getSelection()
	 */
	public ArrayList getSelection()
	{
		ArrayList selection =
			new ArrayList();
		// Builds one map per row from the first visible row to the end, in the same order
		// setSelection reads them, so entry i again stands for the first visible row plus i.
		for (int i = getIndexOfFirstVisibleRow();
					i < getRowCount();
					i++)
		{
			HashMap hm =
				new HashMap();
						
			if (m_selectedItems != null &&
			m_selectedItems.containsKey
				((String) getDataAt(i, 0)))
				hm.put
				(
				"selected",
				new Boolean(true)
				);
			else
				hm.put
				(
				"selected",
				new Boolean(false)
				);
					
			// selectionDisabled is the inverse of isRowSelectable, so unnamed rows come back
			// disabled.
			if (isRowSelectable(i))
				hm.put
				(
				"selectionDisabled",
				new Boolean(false)
				);
			else
				hm.put
				(
				"selectionDisabled",
				new Boolean(true)
				);
					
			selection.add(hm);
		}
			
		return selection;
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.cnsmr.ConsumerDetails#enableSQLTrace(
	 * 			oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo)
	 */
	public void enableSQLTrace
					(
					ConsumerEnableInfo enableInfo
					)
        throws Exception
	{
		// The cast throws ClassCastException for any enable info other than ClientEnableInfo; the
		// same holds for the three methods below.
		ConsumerActionHandler.enableSQLTrace
		(
		m_conn,
		(ClientEnableInfo) enableInfo,
		m_log
		);
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.cnsmr.ConsumerDetails#disableSQLTrace(
	 * 			oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo)
	 */
	public void disableSQLTrace
					(
					ConsumerEnableInfo enableInfo
					)
        throws Exception
	{
		ConsumerActionHandler.disableSQLTrace
		(
		m_conn,
		(ClientEnableInfo) enableInfo,
		m_log
		);
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.cnsmr.ConsumerDetails#enableStatAggr(
	 * 			oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo)
	 */
	public void enableStatAggr
					(
					ConsumerEnableInfo enableInfo
					)
        throws Exception
	{
		ConsumerActionHandler.enableStatAggr
		(
		m_conn,
		(ClientEnableInfo) enableInfo,
		m_log
		);
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.cnsmr.ConsumerDetails#disableStatAggr(
	 * 			oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo)
	 */
	public void disableStatAggr
					(
					ConsumerEnableInfo enableInfo
					)
        throws Exception
	{
		ConsumerActionHandler.disableStatAggr
		(
		m_conn,
		(ClientEnableInfo) enableInfo,
		m_log
		);
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.cnsmr.TopConsumers#getTitle()
	 */
	public String getTitle()
	{
		Locale locale =
            getLocale();
				
		// Loads the DBMsg bundle anew for the current locale on every call, instead of using
		// getBundle().
		ResourceBundle resBundle =
			ResourceBundle.getBundle
        		(
        		DBMsg.class.getName(),
    			locale
        		);
			
		return
			resBundle.getString("TOP_CONSUMERS");
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.cnsmr.TopConsumers#getStatMetricName()
	 */
	public String getStatMetricName()
	{
		return "TOP_CLIENTS";
	}

	/**
	 * @see oracle.sysman.emo.perf.bean.cnsmr.TopConsumers#getSQLTraceEnabledMetricName()
	 */
	public String getSQLTraceEnabledMetricName()
	{
		return "SQL_TRACE_ENABLED_CLIENT";
	}

	public String getStatAggrEnabledMetricName()
	{
		return "STAT_AGGR_ENABLED_CLIENT";
	}

	/**
	 * Cached column table filled by getColumns; it stays null until the first call.
	 */
	protected String[][] METRIC_COLUMNS = null;

	/**
	 * Each call returns a new client-specific data source bound to this grid.
	 */
	public SQLTraceEnableDataSource getNewSQLTraceEnableDataSource()
	{
		return
			new SQLTraceEnableDataSourceClient(this);
	}

	protected oracle.sysman.emSDK.emd.dtd.TypeHeader getTypeHeader()
	{
		return s_header;
	}
	/**
	 * Shared by every instance and filled once when the class loads; it names each metric property
	 * together with its column type. This order groups the three delta columns before the three
	 * cumulative ones, which differs from the grid order in getColumns.
	 */
	protected static TypeHeader s_header;
	static
	{
		s_header =
		new TypeHeader();
		s_header.addColType
		(
		new ColType
		(
		"client",
		Metric.TYPES[1]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"actPct5min",
		Metric.TYPES[0]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"aggrEnabled",
		Metric.TYPES[1]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"sqlTraceEnabled",
		Metric.TYPES[1]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"sqlTraceWaits",
		Metric.TYPES[1]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"sqlTraceBinds",
		Metric.TYPES[1]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"elapTimeDelta",
		Metric.TYPES[0]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"cpuTimeDelta",
		Metric.TYPES[0]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"phyIODelta",
		Metric.TYPES[0]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"elapTimeCumul",
		Metric.TYPES[0]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"cpuTimeCumul",
		Metric.TYPES[0]
		)
		);
		s_header.addColType
		(
		new ColType
		(
		"phyIOCumul",
		Metric.TYPES[0]
		)
		);
	}

	protected int getAshDimension()
	{
		return
			5;
	}
	
	protected boolean isSameRow
						(
						AshData ashRow,
						ValueRow statRow
						)
	{
		AshClientClassData ashData =
			(AshClientClassData) ashRow;
			 
		// The ASH row must be an AshClientClassData, or the cast throws ClassCastException; rows
		// match when the stat row's client value equals the ASH client ID.
		return
			statRow.getValue("client").equals
				(ashData.getClientID());
	}

	protected boolean isSameRow
						(
						ValueRow sqlTraceRow,
						ValueRow statRow
						)
	{
		return
			statRow.getValue("client").equals
			(sqlTraceRow.getValue("client"));
	}
		
	protected void setKeyValues
					(
					ValueRow row,
					AshData ashRow
					)
	{
		AshClientClassData ashData =
			(AshClientClassData) ashRow;
			 
		// Only the client key is copied into the new row.
		row.setValue
		("client", ashData.getClientID());
	}

	protected void setKeyValues
					(
					ValueRow row,
					ValueRow statRow)
	{
		row.setValue
		("client", statRow.getValue("client"));	
	}
        
    protected void init(EMConnection conn) throws Exception
    {
    	super.init(conn);
 		// Sorts on column 1, the activity percent, only when a metric result with a row list
 		// exists, so a load with no rows skips sorting.
 		if (m_metricResult != null &&
    		m_metricResult.getValueRows() != null)
    		sort(1, false);
    }
        
	public Object getDataAt
			(
			int rowIndex,
			int columnIndex
			)
	{
		if (columnIndex == 1)
	    {
	    	// Column 1 is read straight from the metric result by absolute row index and formatted
	    	// with the bean's decimal format, using the numeric value of the property that m_cols
	    	// names for that column.
	    	ValueRow valueRow =
	    		(ValueRow) m_metricResult.getValueRows().elementAt
					(rowIndex);
						 
			DecimalFormat format =
				getDecimalFormat();
			 
			return
				format.format
				(
				valueRow.getNumValue
				(m_cols[columnIndex][0])
				);
	    }
	    else
	    if (columnIndex == 0)
	    {
			String value =
				(String)
				super.getDataAt(rowIndex, columnIndex);
						
			// A null or blank client ID is shown as the localized UNNAMED label; isRowSelectable
			// and getUrlAt compare against this label.
			if (value == null ||
				value.trim().equals(""))
				value =
					getBundle().getString("UNNAMED");
					
			return value;
		}
		else
			return super.getDataAt(rowIndex, columnIndex);
	}
		
	public boolean isRowSelectable
	(
	int rowIndex
	)
	{
		String clientID =
			(String) getDataAt(rowIndex, 0);
						
		String unnamed =
			getBundle().getString("UNNAMED");
					
		// Rows that show the UNNAMED label are not selectable.
		if (clientID.equals(unnamed))
			return false;
		else
			return true;
	}

	protected boolean isSameRow
				(
				ValueRow row,
				ConsumerEnableInfo enableInfo
				)
	{
		ClientEnableInfo clientEnableInfo =
			(ClientEnableInfo) enableInfo;
			
		// Matches a metric row to enable info by client ID alone.
		return
			row.getValue
			("client").equals
			(clientEnableInfo.getClient());
	}
}
