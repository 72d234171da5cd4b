package oracle.sysman.emo.dist.advRepl.template;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Row Subsetting Objects list to display schema name and table names.
 */
public class RowSubsettingObjectList extends UIXDataSource 
{
	/* Local constants */
	private static final int	NUM_COLS = 5;

	/**
	 * Constants, one per column, to be used as the column argument of
	 * putDataAt(), getDataAt(), setDataAt()
	 */
	public static final int COL_IDX_SCHEMA = 0;
	public static final int COL_IDX_TABLE  = 1;
	public static final int COL_IDX_WHERE = 2;
	public static final int COL_IDX_UPDATBLEDIS = 3;
	public static final int COL_IDX_UPDATBLECHECK = 4;

	/**
	 * Data type definitions for the different columns in the 
	 * data source
	 */
  private static int m_colTypes[] =	{	0,   // schema
  																				0,   // tablename
  																				0, // where clause
  																				0,
  																		};
	private Locale	locale;


	/**
	 * Constructor for creating a new Data Source
	 */
	public RowSubsettingObjectList(Locale locale)
	{
		super (NUM_COLS);
		// Five rows per page. Sorting is set up below only for the schema and table columns.
		super.setBlockSize(5);
		this.locale = locale;
      // Each sortable column is registered twice, once for its status and once for a comparator
      // built on the same column index. The two indices must stay equal.
      setColumnSortingStatus(COL_IDX_SCHEMA, 
          2);
      setComparator(COL_IDX_SCHEMA, 
                    new UIXDataSourceComparatorString(COL_IDX_SCHEMA));
      setColumnSortingStatus(COL_IDX_TABLE, 
                     2);
      setComparator(COL_IDX_TABLE, 
                    new UIXDataSourceComparatorString(COL_IDX_TABLE));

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
	    else  if (select.equals("table"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_TABLE);
	    else  if (select.equals("where"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_WHERE);
	    else  if (select.equals("updatableDis"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_UPDATBLEDIS);
	    else  if (select.equals("updatableCheck"))
	      retObj = getDataAt(m_rowIndex, COL_IDX_UPDATBLECHECK);
	    else
	      retObj = super.selectValue(context, select);

      return retObj;
  }

	/**
	 * Store data into the data source at the row specified
	 * by <code>rowNum</code> and the column specified by<br>
	 * <code>columnIdx</code>. <code>columnIdx</code> can be
	 * any of the following constants: <br><br>
	 * <code>COL_IDX_SCHEMA</code>
	 * <code>COL_IDX_TABLE</code>
	 * <code>COL_IDX_WHERE</code>
	 * <code>COL_IDX_UPDATBLEDIS</code>
	 * <code>COL_IDX_UPDATBLECHECK</code>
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
		// This routes through the overridable addRows instead of calling super.addRows(1).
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
		// The array size comes from getNumSelected(), so it must match the count of rows where
		// getSelected(i) is true.
		int [] selectedIdxs = new int[getNumSelected()];
	  for (int i=0; i < m_rows.size(); i++) 
	  {
	  	// Indices are filled in ascending row order. If nothing is selected, the result is an
	  	// empty array.
	  	if (getSelected(i)) 
	  		selectedIdxs[ctr++] = i;
	  }		
	  return selectedIdxs;
	}
	
	


	
};
