package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Template object list. 
 */
public class ViewTemplateList extends UIXDataSource 
{
	/* Local constants */
	private static final int	NUM_COLS = 3;

	/**
	 * Constants, one per column, to be used as the column argument of
	 * putDataAt(), getDataAt(), setDataAt()
	 */
	public static final int COL_IDX_OBJECT_NAME = 0;
	public static final int COL_IDX_OBJECT_TYPE = 1;
	public static final int COL_IDX_DDLTEXT = 2;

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
	public ViewTemplateList()
	{
		// The page size here is 6 rows, unlike the other list sources. Changing it changes how
		// many template objects show per page.
		super (NUM_COLS);
		super.setBlockSize(6);
	}



	/**
	 * Return the data value for the column label specified in <code>select</code>.
	 */
	public Object selectValue(RenderingContext context, Object select)
  {
      Object retObj = null;
      
      // A null label is turned into an empty string so the equals() calls below cannot throw. The
      // empty label then matches no column and goes to the superclass.
      if (select == null) select = "";
      if (select.equals("objectName"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_OBJECT_NAME);
	    else  if (select.equals("objectType"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_OBJECT_TYPE);
	    else  if (select.equals("objectDDLText"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_DDLTEXT);
	    else
	      retObj = super.selectValue(context, select);

      // Values are read from the row at m_rowIndex, so the result depends on the row the renderer
      // is currently on.
      return retObj;
  }


	/**
	 * Store data into the data source at the row specified
	 * by <code>rowNum</code> and the column specified by<br>
	 * <code>columnIdx</code>. <code>columnIdx</code> can be
	 * any of the following constants: <br><br>
	 * <code>COL_IDX_OBJECT_NAME</code>
	 * <code>COL_IDX_OBJECT_TYPE</code>
	 * <code>COL_IDX_DDLTEXT</code>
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
		// This goes through this class's addRows, while add5Rows calls the superclass directly. An
		// override of addRows would affect this method but not add5Rows.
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
		// The array is sized by getNumSelected(), so it must agree with getSelected(i) over all
		// rows. If it counts fewer, the loop overruns the array.
		int [] selectedIdxs = new int[getNumSelected()];
	  for (int i=0; i < m_rows.size(); i++) 
	  {
	  	// Indices are stored in ascending row order. If no row is selected, the result is an empty
	  	// array, never null.
	  	if (getSelected(i)) 
	  		selectedIdxs[ctr++] = i;
	  }		
	  return selectedIdxs;
	}


};
