package oracle.sysman.emo.adm.security.appctxt;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Two-column table of enterprise users: name at index 0, DN at index 1.
 */
public class OIDAppCtxtAllUsersDS extends UIXDataSource
{
	private java.util.Locale locale = null;
	private static final Log4jLogger s_log =
		Log4jLogger.getInstance(
			"appctxt.OIDAppCtxtAllUsersDS");
	
	// indicates the default column to be sorted
	private static final int DEFAULT_COLUMN_TO_BE_SORTED = 0;
	
	private List _allUsersData = null;
	
	// two columns
	int iNumCols = 2;
	
	private int [] m_colTypes = null;
	
	public OIDAppCtxtAllUsersDS(List allUsersData, java.util.Locale locale)
	{
		// Only column 0 gets a comparator and sort status, so the DN column is not set up for
		// sorting here.
		super(2);
		setLocale(locale);
		setBlockSize(25);
		
		m_colTypes = new int[2];
		m_colTypes[0] = 0;
		m_colTypes[1] = 0;

		// save data
		_allUsersData = (allUsersData != null) ? new ArrayList(allUsersData) : null;
		
		// cannot provide default sort if data source is empty
		if (_allUsersData != null && _allUsersData.size() > 0)
		{
			// sorting status of the first column (or col 0)
			setColumnSortingStatus(0, 1);
			
			// set up comparator to be used for sorting user names
			setComparator(0, new UIXDataSourceComparatorString(0));
						
			// default column to sort by is user names
			setColumnSortingStatus(DEFAULT_COLUMN_TO_BE_SORTED, 2);
		}
	}
	
	/**
	 * Adds one row per user; every element must be an ArrayList, and its values are stored as
	 * strings, null becoming "null".
	 */
	public void populate()
	{
		// cannot populate if data source is empty
		if (_allUsersData != null && _allUsersData.size() > 0)
		{
			// populate each row & each col in each row
			for (int iRow = 0; iRow < _allUsersData.size(); iRow++)
			{
				// The row is created before its cells are written.
				addRows(1);
				List oneRow = (ArrayList) _allUsersData.get(iRow);
				for (int iCol = 0; iCol < oneRow.size(); iCol++)
				{
					setDataAt(iRow, iCol, String.valueOf(oneRow.get(iCol)));
				}
			}
		}
	}
	
	/**
	 * Overrides the method in super class
	 */
	@Override
	public void setDataAt(int rowIndex, int columnIndex, Object data)
	{
		super.setDataAt(rowIndex, columnIndex, data);
	}
	
	/**
	 * Overrides the method in super class
	 */
	@Override
	public Object selectValue(RenderingContext context, Object select)
	{
		Object retObj = null;
		
		// select must not be null; keys other than these two fall through to the superclass.
		if (select.equals("OID_APP_CTXT_ENT_USERS_NAME"))
		{
			// return data at col 0
			retObj = getDataAt(m_rowIndex, 0);
		}
		else if (select.equals("OID_APP_CTXT_ENT_USERS_DN"))
		{
			// return data at col 1
			retObj = getDataAt(m_rowIndex, 1);
		}
		else
		{
			retObj = super.selectValue(context, select);
		}
		return retObj;
	}
}
