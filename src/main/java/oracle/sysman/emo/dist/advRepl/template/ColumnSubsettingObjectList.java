package oracle.sysman.emo.dist.advRepl.template;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Column Subsetting Objects list to display schema, table and column names.
 */
public class ColumnSubsettingObjectList extends UIXDataSource 
{
	/* Local constants */
	private static final int	NUM_COLS = 6;

	/**
	 * Constants, one per column, to be used as the column argument of
	 * putDataAt(), getDataAt(), setDataAt()
	 */
	public static final int COL_IDX_SCHEMA = 0;
	public static final int COL_IDX_TNAME  = 1;
	public static final int COL_IDX_CNAME = 2;
	public static final int COL_IDX_DATA = 3;
	public static final int COL_IDX_INCLUDE = 4;
	public static final int COL_IDX_PRIMARY_KEY = 5;

	/**
	 * Data type definitions for the different columns in the
	 * data source
	 */
  private static int m_colTypes[] =	{	0,   // schema
  																				0,   // tablename
  																				0, // column name
  																				0, //datatype
  																		};
	private Locale	locale;


	/**
	 * Constructor for creating a new Data Source
	 */
	public ColumnSubsettingObjectList()
	{
		// The schema and table columns get a sorting status and a string comparator. Only these
		// two columns can be ordered through the data source.
		super (NUM_COLS);
		super.setBlockSize(10);
      // The column index given to setColumnSortingStatus and to the comparator must match, or the
      // wrong column's values would be compared.
      setColumnSortingStatus(COL_IDX_SCHEMA, 2);
      setComparator(COL_IDX_SCHEMA, new UIXDataSourceComparatorString(COL_IDX_SCHEMA));
      setColumnSortingStatus(COL_IDX_TNAME, 2);
      setComparator(COL_IDX_TNAME, new UIXDataSourceComparatorString(COL_IDX_TNAME));

	}


	/**
	 * Return the data value for the column label specified in <code>select</code>.
	 */
	public Object selectValue(RenderingContext context, Object select)
  {
      Object retObj = null;
      
      // A null label becomes an empty string, so equals() cannot throw and the label falls through
      // to the superclass.
      if (select == null) select = "";
      if (select.equals("schema"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA);
	    else  if (select.equals("tablename"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_TNAME);
	    else  if (select.equals("columnname"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_CNAME);
	    else  if (select.equals("data"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_DATA);
	    else
	    if (select.equals("includeInMView"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_INCLUDE);
	    else
	    if (select.equals("isPrimaryKey"))
			retObj = getDataAt(m_rowIndex, COL_IDX_PRIMARY_KEY);
	    else
	      retObj = super.selectValue(context, select);

      // All column branches read from the row at m_rowIndex.
      return retObj;
  }

	/**
	 * Store data into the data source at the row specified
	 * by <code>rowNum</code> and the column specified by<br>
	 * <code>columnIdx</code>. <code>columnIdx</code> can be
	 * any of the following constants: <br><br>
	 * <code>COL_IDX_SCHEMA</code>
	 * <code>COL_IDX_TNAME</code>
	 * <code>COL_IDX_CNAME</code>
	 * <code>COL_IDX_DATA</code>
	 * <code>COL_IDX_INCLUDE</code>
	 * <code>COL_IDX_PRIMARY_KEY</code>
	 *
	 * @param rowNum - row number
	 * @param columnIdx - column index
	 * @param data - Object data to be stored.
	 *
	 */
	public void putDataAt(int rowNum, int columnIdx, Object data)
	{
		super.setDataAt(rowNum, columnIdx, data);
	}


	/**
	 * Add rows to the data source.
	 *
	 * @param numRows - number of rows to add
	 *
	 */
	public void addRows(int numRows)
	{
		super.addRows(numRows);
	}


	/**
	 * Add 5 rows to the data source.
	 *
	 */
	public void add5Rows()
	{
		super.addRows(5);
	}


	/**
	 * Add one row to the data source.
	 *
	 */
	public void addARow()
	{
		// This goes through this class's addRows, whereas add5Rows calls the superclass directly.
		addRows(1);
	}


	/**
	 * Update the internal row count of the data source
	 *
	 * @param newRowCount -
	 *
	 */
	public void setRowCount(int newRowCount)
	{
		setRowCountInteger(newRowCount);
	}


	/**
	 * Returns the block size (number of rows) allocated
	 * for the datasource.
	 *
	 * @return blockSize - in number of rows
	 *
	 */
	public int getBlockSize()
	{
		return super.getBlockSize();
	}



  /**
	 * Reset the contents of the data source
	 *
	 */
	public void reset()
	{
		super.reset();
	}

  /**
	 * Get the Indices of the selected items in the list.
	 *
	 * @return selectedIdxs - int[]
	 *
	 */
	public int[] getSelectedIdxs()
	{
		int ctr=0;
		// The array length must equal the number of rows where getSelected(i) is true.
		int [] selectedIdxs = new int[getNumSelected()];
	  for (int i=0; i < m_rows.size(); i++)
	  {
	  	// Row indices are stored in ascending order. With no selection, a zero-length array is
	  	// returned.
	  	if (getSelected(i))
	  		selectedIdxs[ctr++] = i;
	  }
	  return selectedIdxs;
	}


};
