package oracle.sysman.emo.adm.schema.objtype.objecttype;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.ObjectTypeMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * 
 * The Multiple Column Data model of the user defined type attributes.
 */
public class OTAttrDataSource extends AbstractTwoDDataSource
{
	/**
	 * Holds the type of each column
	 */
	private static final int[] columnTypes = { 0, 0, 0, 0, 0, 0 };

	/**
	 * Holds the names of each column
	 */
	private static final String[] columnNames = { "NAME", "SCHEMA",
			"OBJECT_TYPE", "LENGTH", "PRECISION", "REF" };

	/**
	 * Holds the choice values for object type
	 */
	public static final String[] objectTypeChoices = { "PREDEF_TYPE",
			"USER_TYPE" };

	/**
	 * Holds the sorting status of each column (1 unsorted, 2 ascending,
	 * 3 descending)
	 */
	private int[] sortingStatus = { 1, 1, 1, 1, 1, 1, };

	/**
	 * Holds the data
	 */
	private Vector m_attrlist;

	/**
	 * Holds the current selected attribute index
	 */
	private int m_selectedIndex = 0;

	/**
	 * Block size for paging model.
	 */
	public static final int BLOCK_SIZE = 10;

	/**
	 * Constructor
	 */
	public OTAttrDataSource(Vector alist)
	{
		// The vector is kept by reference, not copied, so rows added or removed here change the
		// caller's list too.
		m_attrlist = alist;
	}

	public void setObjects(Vector vec)
	{
		m_attrlist = vec;
	}

	/**
	 * Get an OTAttr by index
	 */
	private OTAttr getAttrAt(int index)
	{
		// Only the upper bound is checked; a negative index reaches elementAt and throws, while an
		// index at or past the end gives null.
		if (index >= m_attrlist.size())
			return null;
		return (OTAttr) m_attrlist.elementAt(index);
	}

	/**
	 * Get the attribute name of the current selected attribute
	 */
	public String getAttrName()
	{
		// Every selected-row accessor dereferences getAttrAt directly, so a selection past the
		// last row throws NullPointerException.
		return getAttrAt(m_selectedIndex).name;
	}

	/**
	 * Get the attribute type schema of the current selected attribute
	 */
	public String getAttrTypeSchema()
	{
		return getAttrAt(m_selectedIndex).typeSchema;
	}

	/**
	 * Get the attribute type name of the current selected attribute, before
	 * returning, the return value will be passed to the BeanUtils for prepping
	 */
	public String getAttrTypeName()
	{
		return BeanUtils.prepForDisplay(getAttrAt(m_selectedIndex).typeName);
	}

	/**
	 * Get the attribute type length of the current selected attribute
	 */
	public String getAttrTypeLength()
	{
		return getAttrAt(m_selectedIndex).typeLength;
	}

	/**
	 * Get the attribute type precision of the current selected attribute
	 */
	public String getAttrTypePrecision()
	{
		return getAttrAt(m_selectedIndex).typePrecision;
	}

	/**
	 * Get the attribute type ref of the current selected attribute
	 */
	public String getAttrTypeRef()
	{
		return getAttrAt(m_selectedIndex).typeRef;
	}

	/**
	 * Get the choices to use in the User Type combo box in the UI
	 */
	public String[] getObjectTypeChoices()
	{
		return objectTypeChoices;
	}

	/**
	 * Set the attribute name of the current selected attribute
	 */
	public void setAttrName(String s)
	{
		getAttrAt(m_selectedIndex).name = s;
	}

	/**
	 * Set the attribute type schema of the current selected attribute
	 */
	public void setAttrTypeSchema(String s)
	{
		getAttrAt(m_selectedIndex).typeSchema = BeanUtils.prepForSQL(s);
	}

	/**
	 * Set the attribute type name of the current selected attribute, before
	 * setting, the input parameter will be passed to BeanUtils to be prepped for
	 * SQL
	 */
	public void setAttrTypeName(String s)
	{
		getAttrAt(m_selectedIndex).typeName = BeanUtils.prepForSQL(s);
	}

	/**
	 * Set the attribute type length of the current selected attribute
	 */
	public void setAttrTypeLength(String s)
	{
		getAttrAt(m_selectedIndex).typeLength = s;
	}

	/**
	 * Set the attribute type precision of the current selected attribute
	 */
	public void setAttrTypePrecision(String s)
	{
		getAttrAt(m_selectedIndex).typePrecision = s;
	}

	/**
	 * Set the attribute type ref of the current selected attribute
	 */
	public void setAttrTypeRef(String s)
	{
		getAttrAt(m_selectedIndex).typeRef = s;
	}

	/**
	 * Specify an index to set the rowselection to
	 */
	public void setSelectedIndex(ObjectType otype, int index)
	{

		// The index is relative to the visible page; adding the first visible row makes it
		// absolute. With first row 20 and page index 3, the selection is 23.
		m_selectedIndex = index
				+ otype.getOTAttrUIDataSource().getIndexOfFirstVisibleRow();
		index = otype.getOTAttrUIDataSource().getIndexOfFirstVisibleRow();

	}

	/**
	 * Get the index of the current selected attribute in the attribute list
	 */
	public int getSelectedIndex()
	{
		return m_selectedIndex;
	}

	/**
	 * Get the index of the current selected attribute within its page
	 */
	public int getSelectedIndexUI()
	{
		int uiIndex = m_selectedIndex;
		// A selection equal to getRowCount passes this check; only values above the row count or
		// below zero are reset to 0.
		if (m_selectedIndex < 0 || m_selectedIndex > this.getRowCount())
			uiIndex = 0;
		// Calculate paging locates
		if (m_selectedIndex >= BLOCK_SIZE)
		{
			// Integer division gives the page number. For selection 23 and BLOCK_SIZE 10: page 2,
			// first row 20, page index 3.
			int pagesTurned = m_selectedIndex / BLOCK_SIZE;
			// get first row in current page
			int firstVisibleRow = pagesTurned * BLOCK_SIZE;
			// get selected index in page relative to firstVisibleRow
			uiIndex = m_selectedIndex - firstVisibleRow;
		}
		return uiIndex;
	}

	/**
	 * Get the column type for a specific column index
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

		// Column headers are localized resource keys; getString throws MissingResourceException if
		// a key is absent.
		ResourceBundle rb = ResourceBundle.getBundle(ObjectTypeMsg.class
				.getName(), this.getLocale());
		// Create a copy of original column names
		String[] newcol = new String[columnNames.length];
		for (int i = 0; i < columnNames.length; i++)
		{
			if (columnNames[i].equals(""))
			{
				newcol[i] = "";
				continue;
			}
			// Each call builds a new array, so callers may change it without touching columnNames.
			newcol[i] = rb.getString(columnNames[i]);
		}
		return newcol;
	}

	/**
	 * returns number of columns
	 */
	public int getColumnCount()
	{
		// Must stay equal to columnNames.length and columnTypes.length, which getColumnType and
		// getDataAt index into.
		return 6;
	}

	/**
	 * get number of rows
	 */
	public int getRowCount()
	{
		return m_attrlist.size();
	}

	/**
	 * get the cell at
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		OTAttr column = getAttrAt(rowIndex);
		switch (columnIndex)
		{

			// Name
			case 0:
				return column.name;
				// Schema
			case 1:
				return BeanUtils.prepForDisplay(column.typeSchema);
				// Type Name
			case 2:
				return BeanUtils.prepForDisplay(column.typeName);
				// Length
			case 3:
				return column.typeLength;
				// Precision
			case 4:
				return column.typePrecision;
				// Ref
			case 5:
				// The REF column is shown as a Boolean, true only when typeRef equals "REF"; a
				// null typeRef throws here.
				return new Boolean(column.typeRef.equals("REF"));
		}
		return null;
	}

	/**
	 * sets row data
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
		OTAttr column = getAttrAt(rowIndex);
		switch (columnIndex)
		{
			case 0:// name
				column.name = (String) obj;
				break;
			case 1:// schema
				// Schema and type name are stored in SQL form and turned back with prepForDisplay
				// in getDataAt, so both directions must stay paired.
				column.typeSchema = BeanUtils.prepForSQL((String) obj);
				break;
			case 2:// type
				column.typeName = BeanUtils.prepForSQL((String) obj);
				break;
			case 3:// length
				column.typeLength = (String) obj;
				break;
			case 4:// precision
				column.typePrecision = (String) obj;
				break;
			case 5: // ref
				// Unlike getDataAt, this stores the raw string rather than a Boolean, so callers
				// must pass "REF" or another string.
				column.typeRef = (String) obj;
				break;
			default:
				break;
		}
	}

	/**
	 * Add an new row to the data source model
	 */
	public void addRow(ObjectType bean, OTAttr row)
	{
		// The row always goes at the end, so its index is size - 1 and the page holding it is
		// recomputed from that.
		m_attrlist.addElement(row);

		// Because this row will be added in the end, as the last row, so we
		// will calculate it's relationship with pagination and move it to an
		// appropriate postion
		int newRowIdx = m_attrlist.size() - 1;

		// Do the first visible row adjustment
		adjustVisibleRowAfterAdd(bean, newRowIdx);
		// Get the new first visible row
		int firstRow = bean.getOTAttrUIDataSource()
				.getIndexOfFirstVisibleRow();
		// The index is passed relative to the page because setSelectedIndex adds the first visible
		// row back.
		setSelectedIndex(bean, newRowIdx - firstRow);
	}

	/**
	 * Takes place to add and post the adding, this method adjust the
	 * indexOfFirstVisibleRow property with the BlockIncrement value to move the
	 * paging idx to the right position
	 */
	protected void adjustVisibleRowAfterAdd(ObjectType bean, int firstNewRow)
	{
		// Rounds down to the start of the block. For a new row 23 the first visible row becomes
		// 20.
		bean.getOTAttrUIDataSource().setIndexOfFirstVisibleRow(
				(firstNewRow / BLOCK_SIZE) * BLOCK_SIZE);
	}

	/**
	 * Insert a row at an index into the data source model
	 */
	public void insertRowAt(OTAttr row, int index)
	{
		// No paging or selection update happens here, unlike addRow and removeRowAt.
		m_attrlist.insertElementAt(row, index);
	}

	/**
	 * Remove a row at an index from the data source model
	 */
	public void removeRowAt(ObjectType bean, int index)
	{
		m_attrlist.removeElementAt(index);
		// Paging
		if (index >= BLOCK_SIZE && (index % BLOCK_SIZE) == 0)
		{
			bean.getOTAttrUIDataSource().setIndexOfFirstVisibleRow(
					index - BLOCK_SIZE);
		}

		// The selection moves to the previous row; removing row 0 keeps it at row 0.
		m_selectedIndex = Math.max(index - 1, 0);

	}

	/**
	 * Remove all the rows from the data source model
	 */
	public void removeAllRows()
	{
		m_attrlist.removeAllElements();
	}

	/**
	 * Determine whether column is hidden or not
	 */
	public boolean isColumnHidden(int columnIndex)
	{
		return false;
	}

	/**
	 * returns sorting status of a column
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
		// The comparator reverses its operands for descending order, so OTAttr.compareTo only
		// needs an ascending rule.
		Collections.sort(m_attrlist, new RowComparator(columnIndex, ascending));
		for (int i = 0; i < sortingStatus.length; i++)
			sortingStatus[i] = 1;
		// Only one column is marked sorted at a time; resort relies on this and uses the first
		// non-1 entry.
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
				// Sorting again with the recorded column and direction keeps order after rows
				// change.
				sort(i, sortingStatus[i] == 2 ? true : false);
				break;
			}
		}
	}

	/**
	 * 
	 * compare rows by a particular column index.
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
			OTAttr obj1 = (OTAttr) o1;
			OTAttr obj2 = (OTAttr) o2;

			if (ascending)
			{
				return obj1.compareTo(obj2, columnIndex);
			} else
			{
				return obj2.compareTo(obj1, columnIndex);
			}
		}

		/**
		 * equals is overridden without hashCode, so RowComparator instances are unfit as hash
		 * keys.
		 */
		public boolean equals(Object obj)
		{
			if (obj instanceof RowComparator == false)
				return false;
			RowComparator c = (RowComparator) obj;
			return (c.columnIndex == columnIndex && c.ascending == ascending);
		}
	}// end of class RowComparator

}// End of class OTAttrDataSource
