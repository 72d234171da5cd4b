package oracle.sysman.emo.adm.schema.objtype.objecttype;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.ObjectTypeMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;

/**
 * 
 * The Multiple Column Data model
 */
public class OTMethDataSource extends AbstractTwoDDataSource
{
	private static final int[] columnTypes =
	{ 0, 0, 0 };

	// Resource keys of the table column headers.
	private static final String[] columnNames =
	{ "NAME", "METHOD_TYPE", "NUMBER_PARAMS" };

	// Sorting status of each column (1 unsorted, 2 ascending, 3 descending)
	private int[] sortingStatus =
	{ 1, 1, 1 };

	/**
	 * Lazily created UI data source.
	 */
	private OTMethUIDataSource m_uiDataSource = null;

	/**
	 * Held by reference; add and remove calls change the caller's vector.
	 */
	private Vector m_methlist;

	private int m_selectedIndex = 0;

	public static final int BLOCK_SIZE = 10; // the number of rows per page

	/**
	 * Constructor
	 */
	public OTMethDataSource(Vector mlist)
	{
		m_methlist = mlist;
	}

	public void setObjects(Vector vec)
	{
		m_methlist = vec;
	}

	/**
	 * Get UI data source
	 */
	public OTMethUIDataSource getUIDataSource()
	{
		// Created on first use and then reused, so all callers share one UI data source.
		if (m_uiDataSource == null)
		{
			m_uiDataSource = new OTMethUIDataSource(this);
		}
		return m_uiDataSource;
	}

	/**
	 * Get an OTMeth by Index
	 */
	public OTMeth getMethAt(int index)
	{
		// A negative index is not caught and throws in elementAt; an index at or past the end
		// gives null.
		if (index >= m_methlist.size())
			return null;
		return (OTMeth) m_methlist.elementAt(index);
	}

	public String getMethName()
	{
		// Every selected-method accessor dereferences the lookup result, so an out-of-range
		// selection throws NullPointerException.
		return getMethAt(m_selectedIndex).name;
	}

	public String getMethNumber()
	{
		return getMethAt(m_selectedIndex).number;
	}

	public String getMethType()
	{
		return getMethAt(m_selectedIndex).methType;
	}

	public String getMethRetTypeSchema()
	{
		return BeanUtils.prepForDisplay(getMethAt(m_selectedIndex).retTypeSchema);
	}

	public String getMethRetTypeRef()
	{
		return getMethAt(m_selectedIndex).retTypeRef;
	}

	public String getMethRetTypeName()
	{
		return BeanUtils.prepForDisplay(getMethAt(m_selectedIndex).retTypeName);
	}

	public String getMethNumberParams()
	{
		// The count always comes from paramList, so setMethNumberParams has nothing to store.
		return new Integer(getMethAt(m_selectedIndex).paramList.size())
				.toString();
	}

	public void setMethName(String s)
	{
		getMethAt(m_selectedIndex).name = s;
	}

	public void setMethNumber(String s)
	{
		getMethAt(m_selectedIndex).number = s;
	}

	public void setMethType(String s)
	{
		getMethAt(m_selectedIndex).methType = s;
	}

	public void setMethNumberParams(String s)
	{
		// the number of parameters is derived from the parameter list
	}

	public void setMethRetTypeSchema(String s)
	{
		getMethAt(m_selectedIndex).retTypeSchema = BeanUtils.prepForSQL(s);
	}

	public void setMethRetTypeRef(String s)
	{
		getMethAt(m_selectedIndex).retTypeRef = s;
	}

	public void setMethRetTypeName(String s)
	{

		getMethAt(m_selectedIndex).retTypeName = BeanUtils.prepForSQL(s);
	}

	public void setMethRetFullObject(String s)
	{
		// The full name is parsed twice, once for schema and once for name, and each part is
		// prepped for SQL.
		getMethAt(m_selectedIndex).retTypeSchema = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType(s)[0]);

		getMethAt(m_selectedIndex).retTypeName = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType(s)[1]);
	}

	public String getMethRetFullObject()
	{
		// Inverse of setMethRetFullObject: both parts are prepped for display and joined with a
		// dot.
		return BeanUtils.prepForDisplay(getMethAt(m_selectedIndex).retTypeSchema)
				+ "."
				+ BeanUtils.prepForDisplay(getMethAt(m_selectedIndex).retTypeName);
	}

	public boolean getUserRetType()
	{
		return getMethAt(m_selectedIndex).userRetType;
	}

	public void setUserRetType(boolean b)
	{
		getMethAt(m_selectedIndex).userRetType = b;
	}

	// WNDS, WNPS, RNDS, RNPS getters/setters
	public boolean getWNDS()
	{
		return getMethAt(m_selectedIndex).bPragmaWNDS;
	}

	public void setWNDS(boolean b)
	{
		getMethAt(m_selectedIndex).bPragmaWNDS = b;
	}

	public boolean getWNPS()
	{
		return getMethAt(m_selectedIndex).bPragmaWNPS;
	}

	public void setWNPS(boolean b)
	{
		getMethAt(m_selectedIndex).bPragmaWNPS = b;
	}

	public boolean getRNDS()
	{
		return getMethAt(m_selectedIndex).bPragmaRNDS;
	}

	public void setRNDS(boolean b)
	{
		getMethAt(m_selectedIndex).bPragmaRNDS = b;
	}

	public boolean getRNPS()
	{
		return getMethAt(m_selectedIndex).bPragmaRNPS;
	}

	public void setRNPS(boolean b)
	{
		getMethAt(m_selectedIndex).bPragmaRNPS = b;
	}

	public void setSelectedIndex(ObjectType otype, int index)
	{
		// Converts the page-relative index to an absolute one by adding the first visible row.
		m_selectedIndex = index
				+ otype.getOTMethUIDataSource().getIndexOfFirstVisibleRow();
	}

	public int getSelectedIndex()
	{
		return m_selectedIndex;
	}

	public int getSelectedIndexUI()
	{
		int uiIndex = m_selectedIndex;
		// A selection equal to getRowCount passes this check; only values above it or below zero
		// become 0.
		if (m_selectedIndex < 0 || m_selectedIndex > this.getRowCount())
			uiIndex = 0;
		// Calculate paging locates
		if (m_selectedIndex >= BLOCK_SIZE)
		{
			// Selection 17 with BLOCK_SIZE 10 gives page 1, first row 10 and page index 7.
			int pagesTurned = m_selectedIndex / BLOCK_SIZE;
			// Get first row in current page
			int firstVisibleRow = pagesTurned * BLOCK_SIZE;
			// Get selected index in page relative to firstVisibleRow
			uiIndex = m_selectedIndex - firstVisibleRow;
		}
		return uiIndex;
	}

	/**
	 * Override getColumnType
	 */
	public int getColumnType(int columnIndex)
	{
		return columnTypes[columnIndex];
	}

	/**
	 * Get an array of all the column names
	 */
	public String[] getColumnNames()
	{
		ResourceBundle rb = ResourceBundle.getBundle(ObjectTypeMsg.class
				.getName(), this.getLocale());
		// create a copy of original column names
		String[] newcol = new String[columnNames.length];
		for (int i = 0; i < columnNames.length; i++)
		{
			if (columnNames[i].equals(""))
			{
				newcol[i] = "";
				continue;
			}
			newcol[i] = rb.getString(columnNames[i]);

		}
		return newcol;
	}

	/**
	 * returns number of columns
	 */
	public int getColumnCount()
	{
		// Must match the lengths of columnNames and columnTypes.
		return 3;
	}

	/**
	 * get number of rows
	 */
	public int getRowCount()
	{
		return m_methlist.size();
	}

	/**
	 * get the cell at
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		OTMeth column = getMethAt(rowIndex);
		switch (columnIndex)
		{

			/*
			 * name
			 */
			case 0:
				return column.name;

				/*
				 * method type
				 */
			case 1:
				return column.methType;

				/*
				 * Number of parameters
				 */
			case 2:
				// Parameter count is shown as a string, consistent with getMethNumberParams.
				return new Integer(column.paramList.size()).toString();
		}
		return null;
	}

	/**
	 * sets row data
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
		OTMeth column = getMethAt(rowIndex);
		switch (columnIndex)
		{
			case 0:// name

				// The parameter-count column is derived, so writes to it fall through to default
				// and are ignored.
				column.name = (String) obj;
				break;
			case 1:// methtype
				column.methType = (String) obj;
				break;

			default:
				break;
		}
	}

	/**
	 * Add an new row to the data source model
	 */
	public void addRow(ObjectType bean, OTMeth row)
	{
		// New methods are always appended, so the new index is size - 1.
		m_methlist.addElement(row);

		// Because this row will be added in the end, as the last row, so we
		// will calculate it's relationship with pagination and move it to an
		// appropriate postion
		int newRowIdx = m_methlist.size() - 1;

		// Do the first visible row adjustment
		adjustVisibleRowAfterAdd(bean, newRowIdx);
		// Get the new first visible row
		int firstRow = bean.getOTMethUIDataSource()
				.getIndexOfFirstVisibleRow();
		setSelectedIndex(bean, newRowIdx - firstRow);
	}

	/**
	 * Takes place to add and post the adding, this method adjust the
	 * indexOfFirstVisibleRow property with the BlockIncrement value to move the
	 * paging idx to the right position
	 */
	protected void adjustVisibleRowAfterAdd(ObjectType bean, int firstNewRow)
	{
		// Moves to the block holding the new row; row 15 gives first visible row 10.
		bean.getOTMethUIDataSource().setIndexOfFirstVisibleRow(
				(firstNewRow / BLOCK_SIZE) * BLOCK_SIZE);
	}

	/**
	 * Insert the row in index of the data source model
	 */
	public void insertRowAt(OTMeth row, int index)
	{
		m_methlist.insertElementAt(row, index);
	}

	/**
	 * 
	 * Remove a row at an index from the data source model
	 */
	public void removeRowAt(ObjectType bean, int index)
	{
		m_methlist.removeElementAt(index);
		// Paging
		if (index >= BLOCK_SIZE && (index % BLOCK_SIZE) == 0)
		{
			bean.getOTMethUIDataSource().setIndexOfFirstVisibleRow(
					index - BLOCK_SIZE);
		}

		// The selection moves to the previous row; removing row 0 keeps it at row 0.
		m_selectedIndex = Math.max(index - 1, 0);

	}

	/**
	 * Remove all the rows
	 */
	public void removeAllRows()
	{
		m_methlist.removeAllElements();
	}

	/**
	 * to determine whether column is hidden or not
	 */
	public boolean isColumnHidden(int columnIndex)
	{
		return false;
	}

	/**
	 * return sorting status of a column
	 */
	public int getColumnSortingStatus(int columnIndex)
	{
		return sortingStatus[columnIndex];
	}

	/**
	 * sort data source model
	 */
	public void sort(int columnIndex, boolean ascending)
	{
		// Descending order is made by swapping operands, so OTMeth.compareTo stays ascending only.
		Collections.sort(m_methlist, new RowComparator(columnIndex, ascending));
		for (int i = 0; i < sortingStatus.length; i++)
			sortingStatus[i] = 1;
		// Resetting all columns first keeps at most one column marked sorted, which resort depends
		// on.
		sortingStatus[columnIndex] = ascending ? 2 : 3;
	}

	/**
	 * sort data source model
	 */
	private void resort()
	{
		for (int i = 0; i < sortingStatus.length; i++)
		{
			if (sortingStatus[i] != 1)
			{
				sort(i, sortingStatus[i] == 2 ? true : false);
				break;
			}
		}
	}

	/**
	 * Compares rows by a particular column index.
	 */
	class RowComparator implements Comparator
	{
		private int columnIndex;

		private boolean ascending;

		public RowComparator(int columnIndex, boolean ascending)
		{
			this.columnIndex = columnIndex;
			this.ascending = ascending;
		}

		public int compare(Object o1, Object o2)
		{
			OTMeth obj1 = (OTMeth) o1;
			OTMeth obj2 = (OTMeth) o2;

			if (ascending)
			{
				return obj1.compareTo(obj2, columnIndex);
			} else
			{
				return obj2.compareTo(obj1, columnIndex);
			}
		}

		public boolean equals(Object obj)
		{
			if (obj instanceof RowComparator == false)
				return false;
			RowComparator c = (RowComparator) obj;
			return (c.columnIndex == columnIndex && c.ascending == ascending);
		}
	}// End of class RowComparator

}// End of class OTMethDataSource
