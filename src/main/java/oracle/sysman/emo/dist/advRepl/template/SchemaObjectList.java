package oracle.sysman.emo.dist.advRepl.template;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Schema Objects list to display the different
 * schema names and objects
 */
public class SchemaObjectList extends UIXDataSource 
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
	public SchemaObjectList(Locale locale)
	{
		super (NUM_COLS);
		// Five rows per page for the schema object list.
		super.setBlockSize(5);
		this.locale = locale;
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
      // "schemaName" reads column 1 and "schemaType" reads column 2 of the row at m_rowIndex.
      // Column 0 has no label here.
      if (select.equals("schemaName"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA_NAME);
	    else  if (select.equals("schemaType"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA_TYPE);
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
		// This goes through the overridable addRows, while add5Rows calls the superclass directly.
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
	  	// Selected row indices are stored in ascending order. If none are selected, an empty array
	  	// is returned.
	  	if (getSelected(i)) 
	  		selectedIdxs[ctr++] = i;
	  }		
	  return selectedIdxs;
	}
};
