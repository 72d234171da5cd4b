/*
 * Backs a paged table of master sites, one row per site, with columns for site name, SID, port,
 * host and system password. Both constructors set a block size of 10 and attach a string
 * comparator to column 0. selectValue maps the keys masterSite, systemPasswd, host, sid and port
 * to those columns of the current row. The other methods expose the parent's row and selection
 * helpers to ReplicationSetupCommandHandler, which fills rows by calling addARow and then
 * putDataAt.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class MasterSiteList extends UIXDataSource
{
	private static int m_colTypes[] = {0, 0, 1, 0	, 0};//#column Types for the columns
	public static final int COL_IDX_MS_NAME  = 0;
	public static final int COL_IDX_SID      = 1;
	public static final int COL_IDX_PORT     = 2;
	public static final int COL_IDX_HOST     = 3;
	public static final int COL_IDX_SYSTEM_PASSWD     = 4;

	private static final int NUM_COLS = 5;
	private Locale locale;


	public MasterSiteList(Locale l, int numCols)
	{
		super(numCols);
		super.setBlockSize(10);
		locale=l;
		setColumnSortingStatus(0, 2);
		setComparator(0, new UIXDataSourceComparatorString(0));
	}


	public MasterSiteList(Locale l)
	{
		super(NUM_COLS);
		super.setBlockSize(10);
		locale=l;
		setColumnSortingStatus(0, 2);
		setComparator(0, new UIXDataSourceComparatorString(0));
	}

	/**
	 * Reads the named column from the row at m_rowIndex. A null key becomes the empty string so
	 * equals() can be called on it, and that key then goes to the parent lookup like any other
	 * unknown key.
	 */
	public Object selectValue(RenderingContext rc, Object obj)
	{
		Object retObj = null;
		if(obj == null)
			obj = "";
		if(obj.equals("masterSite"))
			retObj = this.getDataAt(m_rowIndex, COL_IDX_MS_NAME);
		else if(obj.equals("systemPasswd"))
			retObj = this.getDataAt(m_rowIndex, COL_IDX_SYSTEM_PASSWD);
		else if(obj.equals("host"))
			retObj = this.getDataAt(m_rowIndex, COL_IDX_HOST);
		else if(obj.equals("sid"))
			retObj = this.getDataAt(m_rowIndex, COL_IDX_SID);
		else if(obj.equals("port"))
			retObj = this.getDataAt(m_rowIndex, COL_IDX_PORT);
		else
			retObj = super.selectValue(rc, obj);
		return retObj;
	}

	//## common methods for all the data source
	/**
	 *Put data at provided row column, will assuming that the value
	 *will be of appropriate type
	 */
	public void putDataAt(int row, int col, Object val)
	{
		setDataAt(row, col, val);
	}

	public void setRowCount(int i)
	{
		setRowCountInteger(i);
	}


	public int getBlockSize()
	{
		return super.getBlockSize() ;
	}
	public void add5Rows()
	{
		super.addRows(5);
	}

	public void addARow()
	{
		addRows(1);
	}

	/**
	 * Collects the indices of the selected rows in ascending order; for example, rows 1 and 3
	 * selected out of four give [1, 3]. The array is sized from getNumSelected(), so that count
	 * must match the rows for which getSelected is true.
	 */
	public int[] getSelectedIdxs()
	{
		int i=0;
		int ba[] = new int[getNumSelected()];
		for(int j = 0; j < m_rows.size(); j++)
			if(getSelected(j))
				ba[i++] = j;

		return ba;
	}
}
