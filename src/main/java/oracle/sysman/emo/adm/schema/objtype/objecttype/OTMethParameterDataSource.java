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
 * Table data source for the parameters of one object type method, backed by a shared Vector of
 * OTMethParameter rows and paged in blocks of BLOCK_SIZE rows.
 */
public class OTMethParameterDataSource extends AbstractTwoDDataSource
{
	/**
	An array of column types.
	@see #getColumnType
	*/
	private final static int[]	columnTypes =
	{
		0, 0, 0, 0
	};
	/**
	An array of column names. This array should be fetched using
	getColumnNames().
	@see #getColumnNames
	*/
	private final static String[]	columnNames =
	{
		"NAME", "PARAMETER_TYPE", "REF", "DIRECTION"
	};

	/**
	 * Values offered for the DIRECTION column; getEnumValues returns this list for every column
	 * index.
	 */
	private final static String[] directions = { "IN", "IN OUT", "OUT" };
	/**
	 * One entry per column; 1 means unsorted, 2 ascending and 3 descending, as set by sort.
	 */
	private int[] sortingStatus = { 1, 1, 1, 1 };
	private Vector							m_paramlist;
	private int								m_selectedIndex;
	public static final int	BLOCK_SIZE	= 10;

	public OTMethParameterDataSource( Vector plist)
	{
		super();
		// The Vector is kept, not copied, so row edits here change the caller's list.
		m_paramlist = plist;
	}
	public void setObjects( Vector plist)
	{
		m_paramlist = plist;
	}
	public String[] getEnumValues( int columnIndex)
	{
		return directions;
	}


	public OTMethParameter getParamAt( int index)
	{
		// Returns null past the end, so the single-row accessors below throw NullPointerException
		// when m_selectedIndex is out of range. A negative index is not caught here and fails in
		// elementAt.
		if (index >= m_paramlist.size())
			return null;
		return (OTMethParameter) m_paramlist.elementAt(index);
	}
	public String getParamName()
	{
		return getParamAt(m_selectedIndex).name;
	}
	public String getParamTypeName()
	{
		return BeanUtils.prepForDisplay(getParamAt(m_selectedIndex).typeName);
	}
	public String getParamTypeRef()
	{
		return getParamAt(m_selectedIndex).typeRef;
	}

	public String getParamTypeLength()
	{
		return getParamAt(m_selectedIndex).typeLength;
	}
	public void setParamName( String s)
	{
		getParamAt(m_selectedIndex).name = s;
	}
	public void setParamDirection( String s)
	{
		getParamAt(m_selectedIndex).direction = s;
	}
	public void setParamTypeName( String s)
	{
		getParamAt(m_selectedIndex).typeName = BeanUtils.prepForSQL(s);
	}
	public void setParamTypeLength( String s)
	{
		getParamAt(m_selectedIndex).typeLength = s;
	}
	public String getParamType()
	{
		return getParamAt(m_selectedIndex).typeName;
	}
	public String getParamTypeSchema()
	{
		return BeanUtils.prepForDisplay(getParamAt(m_selectedIndex).typeSchema);
	}
	public String[] getDirections()
  { 
  	return directions; 
  }
  
	public String getParamDirection()
	{
		return getParamAt(m_selectedIndex).direction;
	}
	public String getParamSchemaAt( int i)
	{
		return getParamAt(i).typeSchema;
	}
	public void setParamRefAt( int i, String s)
	{
		getParamAt(i).typeRef = s;
	}
	public String getParamFullObject()
	{
		// Gives "schema.name"; with an empty schema the result starts with a bare dot.
		return (getParamAt(m_selectedIndex).typeSchema + "." + getParamAt(m_selectedIndex).typeName);
	}
	public void setParamTypeSchema( String s)
	{
		getParamAt(m_selectedIndex).typeSchema = BeanUtils.prepForSQL(s);
	}
	public void setParamTypeRef( String s)
	{
		getParamAt(m_selectedIndex).typeRef = s;
	}
	public void setParamFullObject( String s)
	{
		// Splits the full name once for the schema and once for the type name.
		getParamAt(m_selectedIndex).typeSchema = BeanUtils.prepForSQL((TypeUtils.parseFullObjectType(s))[0]);
		getParamAt(m_selectedIndex).typeName = BeanUtils.prepForSQL((TypeUtils.parseFullObjectType(s))[1]);
	}
	public void setSelectedIndex( ObjectType otype, int index)
	{
		// The index is relative to the visible page, so the first visible row is added to get an
		// absolute list position. For example, first visible row 10 and index 3 give 13.
		m_selectedIndex = otype.getOTMethParameterUIDataSource().getIndexOfFirstVisibleRow() + index;
	}
	/**
	 * Maps the absolute selection back to a position within its page of BLOCK_SIZE rows. For
	 * example, 23 maps to 3.
	 */
	public int getSelectedIndexUI()
	{
		int uiIndex = m_selectedIndex;
		// A value equal to getRowCount passes this check and is then reduced by the modulo below.
		if (m_selectedIndex < 0 || m_selectedIndex > getRowCount())
		{
			uiIndex = 0;
		}
		if (m_selectedIndex >= BLOCK_SIZE)
		{
			uiIndex = m_selectedIndex - (m_selectedIndex/BLOCK_SIZE)*BLOCK_SIZE;
		}
		return uiIndex;
	}
	public int getSelectedIndex()
	{
		return m_selectedIndex;
	}

	public int getColumnType( int columnIndex)
	{
		return columnTypes[columnIndex];
	}
	public String[] getColumnNames()
	{
		// Column headings are localized from the ObjectTypeMsg bundle; an empty column key stays
		// empty instead of being looked up.
		ResourceBundle	rb	= ResourceBundle.getBundle(ObjectTypeMsg.class.getName(), getLocale());
		String[]		newcol;

		newcol = new String[columnNames.length];
		for (int i = 0;i < columnNames.length;i++)
		{
			//i18n_start
			if ( (columnNames[i]).equals(""))
				newcol[i] = "";
			else
				newcol[i] = rb.getString(columnNames[i]);
			//i18n_end
		}
		return newcol;
	}
	public int getColumnCount()
	{
		return columnTypes.length;
	}
	public int getRowCount()
	{
		return m_paramlist.size();
	}

	public Object getDataAt( int rowIndex, int columnIndex)
	{
		OTMethParameter column = getParamAt(rowIndex);
		switch (columnIndex)
		{
			case 0:
				return column.name;
			case 1:
				// The schema prefix is shown only when a schema is set, so local types display
				// without a leading dot.
				if ((column.typeSchema).equals(""))
				   return ( BeanUtils.prepForDisplay(column.typeName));
				else
					return ( BeanUtils.prepForDisplay(column.typeSchema) + "." + BeanUtils.prepForDisplay(column.typeName));
			case 2:
				// The REF column is a checkbox; only the exact string "REF" counts as checked.
				return (column.typeRef.equals("REF")) ? new Boolean (true) : new Boolean(false);
			case 3:
				return column.direction;
			default:
				return null;
		}
	}
	public void setDataAt( int rowIndex, int columnIndex, Object obj)
	{
		OTMethParameter column = getParamAt(rowIndex);
		switch (columnIndex)
		{
			case 0:
				column.name = (String) obj;
				break;
			case 1:
				// The display form "schema.name" is split back into its parts before they are
				// stored.
				column.typeSchema = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType((String) obj)[0]);
				column.typeName = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType((String) obj)[1]);
				break;
			case 2:
        if(objectToBoolean(obj))
					column.typeRef = "REF";
        else
	        column.typeRef = "";
				break;
			case 3:
				column.direction = (String) obj;
				break;
		}
	}
    /**
     * Accepts the value forms a checkbox may post: Boolean, a non-zero Integer, or the text "true"
     * or "on" in any case. A null argument throws in toString.
     */
    private boolean objectToBoolean(Object obj) {
        if (obj instanceof Boolean)
            return ((Boolean) obj).booleanValue();
        if (obj instanceof Integer)
            return ((Integer) obj).intValue() != 0;
        String  str = obj.toString();

        return str.equalsIgnoreCase("true")  ||  str.equalsIgnoreCase("on");
    }
	public void addRow( ObjectType bean, OTMethParameter row)
	{
		m_paramlist.addElement(row);
		// The UI page is moved to the block holding the new row first, so the selection computed
		// after it falls inside that page.
		int newRowIdx = m_paramlist.size()-1;
		adjustVisibleRowAfterAdd(bean, newRowIdx);
		int firstRow = bean.getOTMethParameterUIDataSource().getIndexOfFirstVisibleRow();
		setSelectedIndex(bean, newRowIdx - firstRow);
	}
	protected void adjustVisibleRowAfterAdd(ObjectType bean, int firstNewRow)
	{
		// Rounds down to the start of the block. For example, row 23 gives a first visible row of
		// 20.
		bean.getOTMethParameterUIDataSource().setIndexOfFirstVisibleRow(firstNewRow/BLOCK_SIZE * BLOCK_SIZE);
	}
	public void insertRowAt( OTMethParameter row, int index)
	{
		m_paramlist.insertElementAt(row, index);
	}
	public void removeRowAt( ObjectType bean,  int index)
	{
		m_paramlist.removeElementAt(index);
		// When the removed row was the first on a page after the first page, that page may now be
		// empty, so the view steps back one block. For example, removing row 20 shows rows 10 to
		// 19.
		if (index >= BLOCK_SIZE && (index % BLOCK_SIZE == 0))
		{
			bean.getOTMethParameterUIDataSource().setIndexOfFirstVisibleRow(index-BLOCK_SIZE);
		}
		// The selection moves to the row before the removed one; removing row 0 keeps it at row 0.
		m_selectedIndex = Math.max(index-1, 0);
	}
	public void removeAllRows()
	{
		m_paramlist.removeAllElements();
	}
	public int getMaximumLength(int columnIndex)
	{
		return 30;
	}

	public boolean isColumnHidden( int columnIndex)
	{
		return false;
	}

	/**
	 * This method returns whether a specific cell within this data source
	 * is read-only. All cells of this data source are read-only.
	 *
	 * @param rowIndex The row index (0-based)
	 * @param columnIndex The column index (0-based)
	 * @return true if the cell is read-only
	 */
	public boolean isReadOnly( int rowIndex, int columnIndex)
	{
		return true;
	}

	/**
	 * This method returns the sorting status of a specific column. It can either
	 * be SORT_UNSORTED, SORT_ASCENDING, or SORT_DESCENDING.
	 *
	 * @param columnIndex The column number (0-based) for which the sorting
	 * status is to be returned.
	 */
	public int getColumnSortingStatus(int columnIndex)
	{
		return sortingStatus[columnIndex];
	}

	/**
	 * This method asks the underlying data source to sort the content of the
	 * table according to the specified column.
	 *
	 * @param columnIndex The column number (0-based) that is selected for
	 * sorting.
	 * @param ascending If true, the column is selected to be in ascending
	 * order, else descending order.
	 */
	 
	public void sort(int columnIndex, boolean ascending)
	{
		// Reorders the shared Vector in place, so row indices and the selection refer to the new
		// order afterwards.
		Collections.sort(m_paramlist, new RowComparator(columnIndex, ascending));
		for (int i = 0; i < sortingStatus.length; i++)
		{
			sortingStatus[i] = 1;
		}
		// Only the column just sorted keeps a sort marker.
		sortingStatus[columnIndex] = ascending ? 2 : 3;
	}

	/**
	 * This method resorts the content of the table according to the
	 * current sorting order.
	 */
	private void resort()
	{
		for (int i = 0; i < sortingStatus.length; i++)
		{
			if (sortingStatus[i] != 1)
			{
				// Reapplies the first column found with a sort order; at most one is expected.
				sort(i, (sortingStatus[i] == 2));
				break;
			}
		}
	}

	/**
	 * This class defines a custom Comparator to sort two table rows according
	 * to a given column.
	 */
	class RowComparator implements Comparator
	{
		/**
		 * The column index on which sorting must take place.
		 */
		private int		columnIndex;

		/**
		 * If true, sorting is to take place in ascending order.
		 */
		private boolean	ascending;

		/**
		 * The constructor for this Comparator takes as parameters the index
		 * (0-based) of the column on which the table should be sorted, as well
		 * as the sort order. If the second parameter is set to <I>true</I>, then
		 * the sort order is ascending.
		 *
		 * @param columnIndex The index of the column to sort on (0-based).
		 * @param ascending If <I>true</I>, sorting is in ascending order.
		 *
		 * @see #columnIndex
		 * @see #ascending
		 */
		public RowComparator(int columnIndex, boolean ascending)
		{
			this.columnIndex	= columnIndex;
			this.ascending		= ascending;
		}

		/**
		 * This method compares two parameters according to the column index
		 * and the sort order.
		 *
		 * @param o1 Instance 1 to compare.
		 * @param o2 Instance 2 to compare.
		 *
		 * @return the result of comparing the two parameters on the column,
		 * reversed for descending order.
		 *
		 * @see #ascending
		 * @see #columnIndex
		 */
		public int compare(Object o1, Object o2)
		{
			OTMethParameter	obj1 = (OTMethParameter) o1;
			OTMethParameter	obj2 = (OTMethParameter) o2;

			if (ascending)
			{
				return obj1.compareTo(obj2, columnIndex);
			}
			else
			{
				return obj2.compareTo(obj1, columnIndex);
			}
		}
		/**
		 * Comparators are equal when they sort the same column in the same direction.
		 */
		public boolean equals(Object obj)
		{

			if (!(obj instanceof RowComparator))
				return false;

			RowComparator	c = (RowComparator) obj;
			return (c.columnIndex == columnIndex && c.ascending == ascending);
		}
	}

}
