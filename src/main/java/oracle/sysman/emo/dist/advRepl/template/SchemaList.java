package oracle.sysman.emo.dist.advRepl.template;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Schema list to display the different
 * schema names
 */
public class SchemaList extends UIXDataSource 
{
	/* Local constants */
	private static final int	NUM_COLS = 3;

	/**
	 * Constants, one per column, to be used as the column argument of
	 * putDataAt(), getDataAt(), setDataAt()
	 */
	public static final int COL_IDX_SCHEMA = 0;
	public static final int COL_IDX_SCHEMA_NAME = 1;
	public static final int COL_IDX_SCHEMA_TYPE = 2;

	/**
	 * Data type definitions for the different columns in the
	 * data source
	 */
  private static int m_colTypes[] =	{	0,
  																				0,
  																				0,
  																			};
	private Locale	locale;


	/**
	 * Constructor for creating a new Data Source
	 */
	public SchemaList(Locale locale)
	{
		super (NUM_COLS);
		// Ten rows per page for the schema list.
		super.setBlockSize(10);
		this.locale = locale;
	}

	
	/**
	 * Return the data value for the column label specified in <code>select</code>.
	 */
	public Object selectValue(RenderingContext context, Object select)
  {
      Object retObj = null;
      
      // A null label becomes an empty string, so equals() cannot throw. The label then goes to the
      // superclass.
      if (select == null) select = "";
      // Only the schema column is exposed by label. The name and type columns can be read only
      // through getDataAt.
      if (select.equals("schema"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA);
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
	 * <code>COL_IDX_SCHEMA_NAME</code>
	 * <code>COL_IDX_SCHEMA_TYPE</code>
	 * 
	 * @param rowNum - row number
	 * @param columnIdx - column index
	 * @param data - Object data to be stored.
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
		// This uses this class's addRows, unlike add5Rows, which calls the superclass directly.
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
		// The array is sized by getNumSelected(), so that count must match the rows where
		// getSelected(i) is true.
		int [] selectedIdxs = new int[getNumSelected()];
	  for (int i=0; i < m_rows.size(); i++) 
	  {
	  	// Indices come out in ascending row order. When no row is selected, the result is a
	  	// zero-length array.
	  	if (getSelected(i)) 
	  		selectedIdxs[ctr++] = i;
	  }		
	  return selectedIdxs;
	}	


};
