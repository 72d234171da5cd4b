/*
 * Data source for a disk group's operations table: eight columns whose types (0 string, 1 number)
 * pick the comparators through getColumnType. populate(diskGrp) binds the group name as the single
 * query parameter, then resets sort state as the base populate does.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class OperationsDataSource extends OSMObjectsDataSource 
{
	/**
	 * Order must match the query's result columns and the columnTypes entries below, since both
	 * are read by position.
	 */
	private static String[] columnIDs = 
	{
		
		"OPERATION_TYPE",
		"STATUS",
		"DESIRED_POWER",
		"ACTUAL_POWER",
		"OPERATION_RATE",
		"PERCENT_COMPLETE",
		"REMAINING_MINS",
		"PASS" 
	};

	// 0 = string, 1 = number
	private int[] columnTypes = 
	{
		0,
		0,
		1,
		1,
		1,
		1,
		1,
		0
	};

	private HttpServletRequest m_request;
	
  
	public OperationsDataSource(Locale locale, String sql)
	{
		super(sql, columnIDs, locale);
	}
  
	public int getColumnType(int columnIndex)
	{
	  return columnTypes[columnIndex];
	}
  
	public void setRequest(HttpServletRequest req) 
	{
		m_request = req;
	}
	
	public HttpServletRequest getRequest() 
	{
		return m_request;
	}
	
	public void populate(String diskGrp) throws SQLException
	{
		String[] bindings = new String[1];
		bindings[0] = diskGrp;
		// The disk group name is the query's only bind value.
		rows = emConnection.executeQuery(sql, bindings, getColumnCount());
		initializeColumnSortStatus();
		setColumnComparators(); 
	}	

}
