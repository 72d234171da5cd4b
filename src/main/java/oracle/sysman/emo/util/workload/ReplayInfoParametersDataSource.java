/*
 * Holds the replay options of one workload replay as a four-column table of name, description
 * message id, value and type, with one row per option. populate reads the options for the replay
 * id from dba_workload_replays, and populateDefault fills in defaults. Both add the
 * synchronization row first, then connect time scale, think time scale and think time auto
 * correct. Rows are Object arrays built by getRow; they may be edited in place with setDataAt and
 * are then checked by validate, which records one error message per bad option name.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ReplayInfoParametersDataSource extends AbstractTwoDDataSource
{
	/**
	 * Row width used by getRow and the column bound checked in getDataAt(Object, int). The type
	 * column at index 3 has no header text and is kept for validate and the UI.
	 */
	public static final int COLUMN_SIZE = 4;
	public static final int COLUMN_INDEX_NAME = 0;
	public static final int COLUMN_INDEX_DESCRIPTION = 1;
	public static final int COLUMN_INDEX_VALUE = 2;
	public static final int COLUMN_INDEX_TYPE = 3;

	/**
	 * The synchronization row is at index 0 because populate and populateDefault both add it
	 * first.
	 */
	public static final int ROW_INDEX_SYNCHRONIZATION = 0;

	private static final int[] s_columnTypes = {
			0,
			0,
			103,
			0 };

	/**
	 * Keys into the WorkloadMsg bundle for each header; the null entry gives the type column an
	 * empty header in getColumnNames.
	 */
	private static final String[] s_columnNames = { 
			"NAME",
			"DESCRIPTION",
			"VALUE",
			null};

	/**
	 * PARAMETERTYPE_BOOLEAN   - the value is boolean type.
	 * PARAMETERTYPE_NUMBER    - the value is number type.
	 * PARAMETERTYPE_STRING    - the value is String type.
	 */
	static final int PARAMETERTYPE_BOOLEAN = 0;
	static final int PARAMETERTYPE_NUMBER = 1;
	static final int PARAMETERTYPE_STRING = 2;
	
	/**
	 * One option before getRow turns it into a table row; m_type is one of the PARAMETERTYPE
	 * constants and decides how validate checks m_value.
	 */
	private static class ReplayParameter
	{
		String m_name;
		String m_descId;  //id of the message resource
		int    m_type;
		String m_value;

		ReplayParameter(
			String name, 
			String descId,//id of the message resource
			int    type, 
			String value)
		{
			m_name  = name;
			m_descId = descId;//id of the message resource
			m_type  = type;
			m_value = value;
		}
	}

	// Sorting status per column: 0 = not sortable, 1 = sortable, 2 = ascending, 3 = descending
	private int[] m_sortingStatus = { 
		    1, 
			0,
			1, 
			0};
	private List m_dataSource = new ArrayList();
	/**
	 * Replay id bound into the populate query; populate does nothing while it is negative, and it
	 * stays 0 until setId is called.
	 */
	private int m_id;
	/**
	 * Selects the string-typed synchronization row with the 11.2 description instead of the
	 * boolean one. populateDefault sets it from the database version, but populate only reads it,
	 * so it must be set before populate runs.
	 */
	private boolean m_objectSynchronizationAvailable;
	private boolean m_consolidatedReplay;

	public ReplayInfoParametersDataSource() 
	{
	}

	public int getColumnCount()
	{
		return COLUMN_SIZE;
	}

	public int getColumnType(int columnIndex)
	{
		if (columnIndex >= 0 && columnIndex < s_columnTypes.length)
			return s_columnTypes[columnIndex];
		else
			return super.getColumnType(columnIndex);
	}
	
	public String[] getColumnNames()
	{
		// Load the table column header texts
		ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

		String[] columnNames = new String[s_columnNames.length];

		for (int i = 0; i < columnNames.length; ++i)
		{
			if (s_columnNames[i] == null)
				columnNames[i] = "";
			else
				columnNames[i] = resourceBundle.getString(s_columnNames[i]);
		}

		return columnNames;
	}

	public int getColumnSortingStatus(int columnIndex)
	{
		if (columnIndex >= 0 && columnIndex < m_sortingStatus.length)
			return m_sortingStatus[columnIndex];
		else 
			return super.getColumnSortingStatus(columnIndex);
	}

	public int getRowCount()
	{
		return m_dataSource.size();
	}

	/**
	 * Returns null for an out-of-range row or column or an empty cell. The description cell holds
	 * a message id, which is looked up in the ReplayMsg bundle for the current locale, so callers
	 * get translated text there and raw values everywhere else.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		if (rowIndex < 0 || rowIndex >= m_dataSource.size())
			return null;
		Object[] row = (Object[])m_dataSource.get(rowIndex);

		if (columnIndex < 0 || columnIndex >= row.length)
			return null;

		Object column = row[columnIndex];
		if(column == null)
			return column;
		
		if(columnIndex == COLUMN_INDEX_DESCRIPTION)
		{
			ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale());
			return bundle.getString((String)column);
		}

		return column;
	}

	/**
	 * Finds the first row whose name cell equals key, for example "think_time_scale", and returns
	 * the raw cell, so a description comes back as its message id. Returns null when no row
	 * matches.
	 */
	public Object getDataAt(Object key, int columnIndex)
	{
		if (key == null || columnIndex < 0 || columnIndex >= COLUMN_SIZE)
			return null;
		
		for(Iterator rowIter = m_dataSource.iterator();rowIter.hasNext();)
		{
			Object[] row = (Object[])rowIter.next();
			if(row[COLUMN_INDEX_NAME].equals(key))
				return row[columnIndex];
		}
		return null;
	}


	/**
	 * Ignores columns that are out of range or marked 0. After sorting, every sortable column goes
	 * back to 1 and the chosen one is marked 2 or 3; for example sort(2, false) leaves the status
	 * {1, 0, 3, 0}.
	 */
	public void sort(int columnIndex, boolean ascending)
	{
		if (columnIndex < 0 || columnIndex >= m_sortingStatus.length)
			return;

		if (m_sortingStatus[columnIndex] == 0)
			return;

		Collections.sort(m_dataSource, new RowComparator(columnIndex, ascending));

		// Reset sorting criteria
		resetSortingStatus();

		// Remember sorting criteria
		m_sortingStatus[columnIndex] = ascending ? 2 : 3;
	}

	public void resetSortingStatus()
	{
		for (int i = 0; i < m_sortingStatus.length; ++i)
		{
			if (m_sortingStatus[i] != 0)
				m_sortingStatus[i] = 1;
		}
	}

	/**
	 * Overwrites one cell of the stored row in place and silently ignores bad indexes; validate
	 * later reads the values written here.
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
		if (rowIndex < 0 || rowIndex >= m_dataSource.size())
			return;

		Object[] row = (Object[])m_dataSource.get(rowIndex);
		if (row == null)
			return;

		if (columnIndex < 0 || columnIndex >= row.length)
			return;

		row[columnIndex] = obj;
	}

	public void clear()
	{
		m_dataSource.clear();
	}

	/**
	 * Runs only with a connection and a non-negative id. The four selected columns map in order to
	 * the four rows built below.
	 */
	public void populate(EMConnection conn) throws SQLException
	{
		if(conn == null || getId() < 0)
			return;

		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = conn.prepareStatement("SELECT " +
				        "synchronization, " +
			        	"connect_time_scale, " +
				        "think_time_scale, " +
				        "think_time_auto_correct " +
				        "FROM dba_workload_replays " +
				        "WHERE id = ?");
	
			if (stmt != null)
			{
				stmt.setInt(1, getId());
				result = stmt.executeQuery();
				// Rows are cleared only when the replay is found, so with no matching row the
				// table keeps whatever it held before.
				if (result != null && result.next())
				{
					clear();
					// The synchronization value is stored as read; only its type and description
					// depend on the object synchronization flag.
					m_dataSource.add(getRow(
			                    isObjectSynchronizationAvailable() ?
		                            new ReplayParameter(
			                                "synchronization",
				                            "REPLAY_OPTION_SYNCHRONIZATION_11_2",
				                            PARAMETERTYPE_STRING,
				                            result.getString(1))
				                        :  new ReplayParameter(
			                                "synchronization",
				                            "REPLAY_OPTION_SYNCHRONIZATION",
				                            PARAMETERTYPE_BOOLEAN,
				                            result.getString(1))));
			        m_dataSource.add(getRow(
			                new ReplayParameter(
			                        "connect_time_scale",
				                    "REPLAY_OPTION_CONNECT_TIME_SCALE",
				                    PARAMETERTYPE_NUMBER,
				                    result.getString(2))));
			        m_dataSource.add(getRow(
			                new ReplayParameter(
			                        "think_time_scale",
				                    "REPLAY_OPTION_THINK_TIME_SCALE",
				                    PARAMETERTYPE_NUMBER,
				                    result.getString(3))));
			        m_dataSource.add(getRow(
			                new ReplayParameter(
			                        "think_time_auto_correct",
				                    "REPLAY_OPTION_THINK_TIME_AUTO_CORRECT",
				                    PARAMETERTYPE_BOOLEAN,
				                    result.getString(4))));
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}
	
	/**
	 * Replaces the table with default options and first sets the object synchronization flag from
	 * whether the connected database is version 11.2 or higher.
	 */
	public void populateDefault(EMConnection conn)
	{
		if(conn == null)
			return;
		
		setObjectSynchronizationAvailable(conn.isVersionEqualOrHigher("11.2"));
		
		clear();

		// A consolidated replay gets OBJECT_ID whatever the version. Otherwise 11.2 and later get
		// SCN as a string option, and older versions get the boolean TRUE.
		if(isConsolidatedReplay())
		{
            m_dataSource.add(getRow(
                new ReplayParameter(
                    "synchronization",
                    "REPLAY_OPTION_SYNCHRONIZATION_11_2",
                    PARAMETERTYPE_STRING,
                    "OBJECT_ID")));
		}
		else
		{
    		if(isObjectSynchronizationAvailable())
        		m_dataSource.add(getRow(
        				new ReplayParameter(
        	                "synchronization",
        	                "REPLAY_OPTION_SYNCHRONIZATION_11_2",
        	                PARAMETERTYPE_STRING,
        	                "SCN")));
    		else
        		m_dataSource.add(getRow(
        				new ReplayParameter(
        	                "synchronization",
        	                "REPLAY_OPTION_SYNCHRONIZATION",
        	                PARAMETERTYPE_BOOLEAN,
        	                "TRUE")));
		}
        // Both time scales default to 100, and think time auto correct to TRUE.
        m_dataSource.add(getRow(
        		new ReplayParameter(
        	                "connect_time_scale",
        	                "REPLAY_OPTION_CONNECT_TIME_SCALE",
        	                PARAMETERTYPE_NUMBER,
        	                "100")));
        m_dataSource.add(getRow(
			    new ReplayParameter(
		                    "think_time_scale",
			                    "REPLAY_OPTION_THINK_TIME_SCALE",
			                    PARAMETERTYPE_NUMBER,
			                    "100")));
        m_dataSource.add(getRow(
			    new ReplayParameter(
		                    "think_time_auto_correct",
			                    "REPLAY_OPTION_THINK_TIME_AUTO_CORRECT",
			                    PARAMETERTYPE_BOOLEAN,
			                    "TRUE")));
	}
	/**
	 * Checks every row by its type and puts one message per failing option name into errors,
	 * formatted from MESSAGE_INVALID_VALUE with the value as argument, in the request locale.
	 * String options are not checked.
	 */
	public void validate(PageInfo pageInfo, Hashtable errors)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
		String format;
		int rows = getRowCount();
		for(int i = 0;i < rows;i++)
		{
			String name = (String)getDataAt(i,COLUMN_INDEX_NAME);
			String value = (String)getDataAt(i,COLUMN_INDEX_VALUE);
			int type  = ((Integer)getDataAt(i,COLUMN_INDEX_TYPE)).intValue();

			switch(type)
			{
				case PARAMETERTYPE_BOOLEAN :
					// Accepts true or false in any case, so "FALSE" passes and "yes" fails.
					if (!(Boolean.TRUE.toString().equalsIgnoreCase(value)	|| Boolean.FALSE.toString().equalsIgnoreCase(value)))
					{
						Object[] arguments = {value};
						format = workloadBundle.getString("MESSAGE_INVALID_VALUE");
						String message = MessageFormat.format(format, arguments);
						errors.put(name, message);
					}
					break;
				case PARAMETERTYPE_NUMBER :
					boolean failed = false;
					try
					{
						// A number fails when it is negative or cannot be parsed: "150" and "0"
						// pass, while "-5" and "abc" fail.
						failed = Double.parseDouble(value) < 0;
					}
					catch(NumberFormatException nfe)
					{
						failed = true;
					}
					if (failed)
					{
						Object[] arguments = {value};
						format = workloadBundle.getString("MESSAGE_INVALID_VALUE");
						String message = MessageFormat.format(format, arguments);
						errors.put(name, message);
					}
					break;
			}
		}	
	}

	public void setId(int id)
	{
		m_id = id;
	}

	public int getId()
	{
		return m_id;
	}

	public void setObjectSynchronizationAvailable(boolean objectSynchronizationAvailable)
	{
	    m_objectSynchronizationAvailable = objectSynchronizationAvailable;
	}

	public boolean isObjectSynchronizationAvailable()
	{
	    return m_objectSynchronizationAvailable;
	}

    /**
     * Lays an option out in column order. The type is boxed as Integer because validate and the UI
     * cast that cell to Integer.
     */
    private Object[] getRow(ReplayParameter parameter)
	{
		Object[] row = new Object[COLUMN_SIZE];
		row[COLUMN_INDEX_NAME]		= parameter.m_name;
		row[COLUMN_INDEX_DESCRIPTION]       = parameter.m_descId; //id of the message resource
		row[COLUMN_INDEX_VALUE] = parameter.m_value;
		row[COLUMN_INDEX_TYPE]	= new Integer(parameter.m_type);
		return row;
	}
    
    public void setConsolidatedReplay(boolean consolidatedReplay)
    {
        m_consolidatedReplay = consolidatedReplay;
    }

    public boolean isConsolidatedReplay()
    {
        return m_consolidatedReplay;
    }

}
