package oracle.sysman.emo.adm.security.appctxt;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class OIDAppCtxtAllContextsDS extends UIXDataSource
{
	private java.util.Locale locale = null;
	private static final Log4jLogger s_log =
		Log4jLogger.getInstance(
			"appctxt.OIDAppCtxtAllContextsDS");
	
	// indicates the default column to be sorted
	private static final int DEFAULT_COLUMN_TO_BE_SORTED = 0;
	
	private List _allCtxts = null;
	
	int iNumCols = 1;
	
	private int [] m_colTypes = null;
	
	public OIDAppCtxtAllContextsDS(List allCtxts, java.util.Locale locale)
	{
		// Two columns: context name at index 0, domain at index 1; selectValue reads both by these
		// indexes.
		super(2);
		setLocale(locale);
		setBlockSize(25);
		
		m_colTypes = new int[2];
		m_colTypes[0] = 0;
		m_colTypes[1] = 0;

		// save data
		_allCtxts = new ArrayList(allCtxts);
		
		// cannot provide default sort if data source is empty
		if (_allCtxts != null && _allCtxts.size() > 0)
		{
			// sorting status of the first column (or col 0)
			setColumnSortingStatus(0, 1);
			
			// set up comparator to be used for sorting ctxt names
			setComparator(0, new UIXDataSourceComparatorString(0));
			
			// sorting status of the second column (or col 1)
			setColumnSortingStatus(1, 1);
			
			// set up comparator to be used for sorting domains
			setComparator(1, new UIXDataSourceComparatorString(1));
			
			// default column to sort by is ctxt names
			setColumnSortingStatus(DEFAULT_COLUMN_TO_BE_SORTED, 2);
		}
	}
	
	/**
	 * Adds one row per context and fills it from that context's list, so each element must be an
	 * ArrayList or the cast throws; each cell is stored as String.valueOf, so a null value becomes
	 * the text "null".
	 */
	public void populate()
	{
		// cannot populate if data source is empty
		if (_allCtxts != null && _allCtxts.size() > 0)
		{
			// populate each row & each col in each row
			for (int iRow = 0; iRow < _allCtxts.size(); iRow++)
			{
				// The row must exist before setDataAt writes into it, so addRows comes first on
				// every pass.
				addRows(1);
				List oneRow = (ArrayList) _allCtxts.get(iRow);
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
		
		// select must not be null here, since equals is called on it.
		if (select.equals("OID_APP_CTXT_NAME"))
		{
			// return data at col 0
			retObj = getDataAt(m_rowIndex, 0);
		}
		else if (select.equals("OID_APP_CTXT_DOMAIN_NAME"))
		{
			// return data at col 1
			retObj = getDataAt(m_rowIndex, 1);
		}
		else if (select.equals("VIEW_APP_CTXT_URL"))
		{
			// Builds the view link for the current row; for m_rowIndex 3 it ends in ":selected=3",
			// so the index must match the row order the table shows.
			String sViewURL = "/console/database/EntDBSec/AppCtxt?event=" +
					"OID_APP_CTXT_VIEW_CTXT" + "&" +
					"OID_APP_CTXT_AVAILABLE_CTXTS_DATASOURCE" +
					":selected=" + m_rowIndex;
			retObj = sViewURL;
		}
		else
		{
			// Any other key goes to the superclass.
			retObj = super.selectValue(context, select);
		}
		return retObj;
	}
}
