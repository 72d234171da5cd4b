package oracle.sysman.emo.dist.advRepl.template;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * AddObjects Objects list to display schema name, object name,
 * and additional options.
 * 
 */
public class AddObjectsList extends UIXDataSource 
{
	/* Local constants */
	private static final int	NUM_COLS = 6;

	/**
	 * Constants, one per column, to be used as the column argument of
	 * putDataAt(), getDataAt(), setDataAt()
	 */
	public static final int COL_IDX_SCHEMA 						= 0;
	public static final int COL_IDX_OBJ_NAME 					= 1;
	public static final int COL_IDX_OBJ_TYPE					= 2;
	public static final int COL_IDX_ADD_OPTIONS				= 3;
	public static final int COL_IDX_ADD_TABLE_AS			= 4;
	

	public static final int COL_IDX_NEW_OLD 					= 5;

	/**
	 * Data types for the different columns in the 
	 * data source
	 */
  private static int m_colTypes[] =	{	0, //Schema
  																				0, //Object Name
  																				0, //Object Type
  																				0, // Add Options
  																		};
  																		
 
	private Locale	locale;
	private String [] addOptions;

	/**
	 * Constructor for creating a new Data Source
	 */
	public AddObjectsList(Locale locale)
	{
		super (NUM_COLS);
		// Ten rows per page. Both add5Rows and addARow grow the source independently of this size.
		super.setBlockSize(10);
		// These three option labels are returned as a single shared array for every row by the
		// "addOptions" label, so a caller that changes it changes it for all rows.
		addOptions = new String[3];
		addOptions[0] = "Regular Table";
		addOptions[1] = "Materialized View";
		addOptions[2] = "Both";
		this.locale = locale;
	}

	/**
	 * Return the data value for the column label specified in <code>select</code>.
	 */
	public Object selectValue(RenderingContext context, Object select)
  {
      Object retObj = null;
      String type;
      String newOrOld;
      
      // A null label becomes an empty string, so no branch throws and the label falls through to
      // the superclass.
      if (select == null) select = "";
      if (select.equals("schema"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA);
	    else  if (select.equals("name"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_OBJ_NAME);
	    else  if (select.equals("type"))
			
	      retObj = getDataAt(m_rowIndex, COL_IDX_OBJ_TYPE);
	    else  if (select.equals("addOptions"))
			
	      retObj = addOptions;
	    else if (select.equals("isTableType"))
	    {
	    	// Both the type and the new/old columns must be set for the current row, because
	    	// equalsIgnoreCase is called on each value. For example, "TABLE" with "Old" gives
	    	// true, and "table" with "new" gives false.
	    	type = (String) getDataAt(m_rowIndex, COL_IDX_OBJ_TYPE);
	    	newOrOld = (String) getDataAt(m_rowIndex, COL_IDX_NEW_OLD);
	    	if (type.equalsIgnoreCase("table") && newOrOld.equalsIgnoreCase("old"))
	    		retObj = new Boolean(true);
	    	else
	    		retObj = new Boolean(false);
	    }
	    else  if (select.equals("addTableAs"))
	      retObj = getDataAt(m_rowIndex, COL_IDX_ADD_TABLE_AS);
	    else
	    	if (select.equals("isObjectAvailable"))
	    	{
	    		// This checks the whole source, not the current row: it is true as soon as at
	    		// least one row exists.
	    		if (getRowCount() > 0)
	    			retObj = new Boolean(true);
	    		else
	    			retObj = new Boolean(false);
	    	}
	    	else
	    		retObj = super.selectValue(context, select);

      // Every branch except "addOptions" and "isObjectAvailable" depends on m_rowIndex.
      return retObj;
  }


	/**
	 * Store data into the data source at the row specified
	 * by <code>rowNum</code> and the column specified by<br>
	 * <code>columnIdx</code>. <code>columnIdx</code> can be
	 * any of the following constants: <br><br>
	 * <code>COL_IDX_SCHEMA</code>
	 * <code>COL_IDX_OBJ_NAME</code>
	 * <code>COL_IDX_OBJ_TYPE</code>
	 * <code>COL_IDX_ADD_OPTIONS</code>
	 * <code>COL_IDX_ADD_TABLE_AS</code>
	 * <code>COL_IDX_NEW_OLD</code>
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
		// This routes through the overridable addRows rather than calling super.addRows(1)
		// directly.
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
		// The array length comes from getNumSelected(), so it has to match the number of rows
		// where getSelected(i) is true.
		int [] selectedIdxs = new int[getNumSelected()];
	  for (int i=0; i < m_rows.size(); i++) 
	  {
	  	// Selected row indices are collected in ascending order. If nothing is selected, the
	  	// result is a zero-length array.
	  	if (getSelected(i)) 
	  		selectedIdxs[ctr++] = i;
	  }		
	  return selectedIdxs;
	}
	
	


	
};
