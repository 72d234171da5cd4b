/*
 * Shows a two-column table with one row per Action in the Vector passed to the constructor. Column
 * 0 is a quoted schema-qualified name built from the action's two attributes, and column 1 maps
 * the action's command to TABLE, INDEX or null. Column headers come from the SQLMsg bundle, are
 * loaded on first use and are then cached.
 */
package oracle.sysman.db.adm.inst;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.adm.DBHistoricalTwoDDataSource;
import oracle.sysman.emo.perf.bean.sqlt.Action;

/**
 * Table data source listing the objects named by statistics
 * recommendation actions.
 */


public class StatRecomTableUI extends DBHistoricalTwoDDataSource
{
	/**
	 * The Vector is kept by reference, so changes the caller makes to it later show up in the row
	 * count and the cells.
	 */
	Vector m_actions;
	public ArrayList selection = new ArrayList();
	String[] columnNames = null;
	private final static int COLUMN_COUNT = 2;
		
	public StatRecomTableUI(Vector actions)
	{
		super();
		m_actions = actions;
		_setupSortingStatus();
		setIndexOfFirstVisibleRow(0);
	}

	public int getColumnCount()
	{
		return COLUMN_COUNT;
	}

	public String[] getColumnNames()
	{
		// Headers are built once, in the locale current at the first call.
		if (columnNames == null)
		{
			ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),getLocale());
			columnNames = new String[2];
			columnNames[0] = rb.getString("OBJECT_NAME");
			columnNames[1] = rb.getString("OBJECT_TYPE");
		}
		return columnNames;
	}
	
	public int getColumnType(int columnindex)
	{
		return 0;
	}

	public void doGetData() throws java.lang.Exception
	{
	}
	
	public int getRowCount()
	{
		return m_actions.size();
	}

	public Object getDataAt(int rowindex, int columnindex)
	{		
		// rowindex must be between 0 and size()-1, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		Action action = (Action) m_actions.elementAt(rowindex);
		String r = null;
		switch(columnindex)
		{
		case 0: //schema qualified object name
			// With attributes SCOTT and EMP, the cell reads "SCOTT"."EMP", quotes included.
			r =  "\"" + action.getAttr1();
			r = r + "\".";
			r = r + "\"" + action.getAttr2() + "\"";
			return (Object) r;
		case 1:
			String cmd = action.getCommand();
			if("GATHER TABLE STATISTICS".equals(cmd))
			{
				return "TABLE";
			}
			else if("GATHER INDEX STATISTICS".equals(cmd))
			{
				return "INDEX";
			}
			else
			{
				// Any other command, including null, gives an empty type cell.
				return null;
			}
		}
		// A column index other than 0 or 1 gives null.
		return null;
	}

	public TwoDDataSource getTwoDUIDataSource()
	{
		return this;
	}

	public String getHeader()
	{
		return "";
	}

	public boolean isRowSelectable(int i)
	{
		return true;
	}

	public void sort(int columnNum, boolean isMC)
	{
	}

	private void _setupSortingStatus()
	{
		// Both columns start with sorting status 0.
		m_sortingStatus = new int[2];
		for(int i = 0; i < 2; i++)
		{
			m_sortingStatus[i] = 0;
		}
	}
}
