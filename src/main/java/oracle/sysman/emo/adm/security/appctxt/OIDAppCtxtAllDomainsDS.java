package oracle.sysman.emo.adm.security.appctxt;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * One-column table of domain names, filled from a list of rows.
 */
public class OIDAppCtxtAllDomainsDS extends UIXDataSource
{
	private java.util.Locale locale = null;
	private static final Log4jLogger s_log =
		Log4jLogger.getInstance(
			"appctxt.OIDAppCtxtAllDomainsDS");
	
	// indicates the default column to be sorted
	private static final int DEFAULT_COLUMN_TO_BE_SORTED = 0;
	
	private List _allDomainsData = null;
	
	int iNumCols = 1;
	
	private int [] m_colTypes = null;
	
	public OIDAppCtxtAllDomainsDS(List allDomainsData, java.util.Locale locale)
	{
		// Single column, so only index 0 gets a comparator and sort status.
		super(1);
		setLocale(locale);
		setBlockSize(25);
		
		m_colTypes = new int[1];
		m_colTypes[0] = 0;

		// save data
		_allDomainsData = new ArrayList(allDomainsData);
		
		// cannot provide default sort if data source is empty
		if (_allDomainsData != null && _allDomainsData.size() > 0)
		{
			// sorting status of the first column (or col 0)
			setColumnSortingStatus(0, 1);
			
			// set up comparator to be used for sorting domains
			setComparator(0, new UIXDataSourceComparatorString(0));
						
			// default column to sort by is domain names
			setColumnSortingStatus(DEFAULT_COLUMN_TO_BE_SORTED, 2);
		}
	}
	
	/**
	 * Each element must be an ArrayList whose first value is the domain name; extra values would
	 * be written to columns past the one the table was built with.
	 */
	public void populate()
	{
		// cannot populate if data source is empty
		if (_allDomainsData != null && _allDomainsData.size() > 0)
		{
			// populate each row & each col in each row
			for (int iRow = 0; iRow < _allDomainsData.size(); iRow++)
			{
				// The row is added before its cell is set, since setDataAt writes into an existing
				// row.
				addRows(1);
				List oneRow = (ArrayList) _allDomainsData.get(iRow);
				for (int iCol = 0; iCol < oneRow.size(); iCol++)
				{
					// String.valueOf turns a null entry into the text "null" rather than leaving
					// the cell empty.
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
		
		// Calling equals on select means a null key throws here instead of reaching the
		// superclass.
		if (select.equals("OID_APP_CTXT_DOMAIN_NAME"))
		{
			// return data at col 0
			retObj = getDataAt(m_rowIndex, 0);
		}
		else
		{
			retObj = super.selectValue(context, select);
		}
		return retObj;
	}
}
