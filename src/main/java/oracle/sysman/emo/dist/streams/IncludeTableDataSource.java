package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The TwoDDataSource used for the Include and Exclude Table tables
 */
public class IncludeTableDataSource extends AbstractTwoDDataSource
{
    
    
   
    private String[] columnNameIDs =
    {
        "TABLE",
        "SUB_COND",
        "REMOVE",
    };
    // Column types for the table, condition, remove and selection columns
    private static final int[] columnTypes =
    {
        106,
        0,
        102,
        105
    };

    private String[] columnNames = null;

    private IncludeTableUIDataSource uiDS = null;

	 private Vector data = null;
	 
	 
	 private String contextPath = null;
	 private String targetName =  null;
	 private String targetType = null;
	 private boolean show = false;

    private int INITIAL_SIZE = 5;

    private int INCREMENTAL_SIZE = 5;
    
    private static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.streams");

 /**
    * Creates the data source with five empty rows.
    *
    * @param locale locale used for the column headers
    * @param path context path
    * @param tname target name
    * @param ttype target type
    * @param show whether the subset condition column is shown
    */
    public IncludeTableDataSource(Locale locale, String path, String tname,String ttype,boolean show)
    {  
    	this.contextPath = path ; 
    	this.targetName = tname ; 
    	this.targetType = ttype ; 
	    this.show = show; 
	       setLocale(locale);
	       initDataSource();
    }
    
    
    
    /**
	     * Sets the populatedData attribute of the TableDataSource object
	     *
	     * @param myData The new populatedData value
	     */
	public void populateData(Vector myData )
	{
		// The given Vector is kept, not copied; its elements must be SubsetObject rows for the
		// casts below.
		data = myData;
	}
	 
	 /**
	   * Gets the populatedData attribute of the TableDataSource object
	   *
	   * @return The populatedData value
	   */
	public Vector getPopulatedData()
	{
		return this.data;
	}
	 
	/**
	 * Empties the Vector but keeps it, so add5Rows can refill it; a null Vector is left alone.
	 */
	public void resetData()
	{
		// Clear out the data in the vector.
		if ((data!=null) && (!data.isEmpty()))
			data.removeAllElements();
	}

	 public int getMaximumLength(int col)
	 {
		 // The table column allows 27 characters, every other column 15.
		 if (col == 0)
			 return 27 ; 
		 else 
			 return 15 ; 
	 }
    /**
	     * Gets the columnType attribute of the TableDataSource object
	     *
	     * @param columnIndex Description of the Parameter
	     * @return The columnType value
	     */
	public int getColumnType(int columnIndex)
	{
		return columnTypes[columnIndex];
	}
	 
	 
	 /**
	   * Removes the row at the given position.
	   *
	   * @param position index of the row
	   */
	public void deleteRow(int position)
	{
		data.removeElementAt(position);
	}
	
	 
  /**
	 * Copies the given table names and subset conditions into the existing rows.
	 * 
	 * @param rowData
	 *            per row, the table name and the subset condition
	 */
	public void saveLovData(String[][] rowData)
	{

		int length = rowData.length;

		if (s_log.isDebugEnabled())
		{
			for (int idx = 0; idx < length; idx++)
			{
				s_log
						.debug("### IncludeTableDataSource saveData : " + rowData[idx]);
			}
		}

		// Each row takes element 0 as table name and element 1 as condition; a shorter array or
		// row throws, and extra entries are ignored.
		int existingSize = data.size();
		for (int idx = 0; idx < existingSize; idx++)
		{
			SubsetObject object = (SubsetObject) data.elementAt(idx);
			object.setTabName(rowData[idx][0]);
			object.setCondition(rowData[idx][1]);
		}
		if (s_log.isDebugEnabled())
			s_log.debug("IncludTableDataSource :: saveData => OUT");
	}

	 /**
	   * Appends five empty rows.
	   */
	 public void add5Rows()
	 {
		if (s_log.isDebugEnabled())
			s_log.debug("IncludeTableDataSource :: add5Rows => IN");

		
		if(data != null) {
			for( int idx = 0; idx < 5; idx ++)
				data.addElement( new SubsetObject() );
		}
		if (s_log.isDebugEnabled())
			s_log.debug("IncludeTableDataSource :: add5Rows => OUT");
		}

	private void initDataSource()
	{
		if (s_log.isDebugEnabled())
			s_log.debug("IncludeTableDataSource : initDataSource => IN");
		// The five empty rows are made only when no data exists yet.
		if(data == null)
		{

			 data = new Vector(INITIAL_SIZE);
			    data.addElement(new SubsetObject());
                data.addElement(new SubsetObject());
                data.addElement(new SubsetObject());
                data.addElement(new SubsetObject());
                data.addElement(new SubsetObject());
		}
		if (s_log.isDebugEnabled())
			s_log.debug("IncludeTableDataSource : initDataSource => OUT");
	}

    public int getColumnCount()
    {

            // Three named columns plus the selection column give 4.
            return (columnNameIDs.length + 1);
      
    }

    public String[] getColumnNames()
    {
        if (columnNames == null)
        {
            ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), getLocale());
            // Cached after the first call, so the headers keep the first locale.
            columnNames = new String[4];
            columnNames[0] = rb.getString("TABLE");
            columnNames[1] = rb.getString("SUB_COND");
            columnNames[2] = rb.getString("REMOVE");
            columnNames[3] = "Selected";
        }
        return columnNames;
    }

    /**
     * Only the table and subset condition columns are editable.
     */
    public boolean isReadOnly(int r, int c)
    {
        if( c == 0 || c ==1)
            return false;
        else
            return true;
    }

    public int getRowCount()
    {
	return data.size();
    }
    
    public Object getDataAt(int row, int column)
    {
       String cellValue = "";


       if (isValidColIndex(column) && isValidRowIndex(row))
       {
               SubsetObject rowObject = (SubsetObject) data.get(row);
               switch (column)
               {
                   case 0:
                           cellValue = BeanUtils.prepForDisplay( rowObject.getTabName());

                           break;
                   case 1:
                           // The condition is returned without the display preparation used for
                           // the table name.
                           cellValue = rowObject.getCondition();
                           break;
               }
       }
       else
       {
           if (s_log.isDebugEnabled())
           {
                   s_log.debug("Row Index : " + row);
                   s_log.debug("Column Index : " + column);
           }

       }
       return cellValue;
    }
    public void setDataAt(int row, int col, Object obj)
       {
            if (s_log.isDebugEnabled())
            {
                   s_log.debug("SetDAta At : ");
                   s_log.debug("Row : " + row + " Column : " + col);
            }

           // Only the table name is stored; a value for the condition column is ignored even
           // though that column is editable.
           SubsetObject bean = (SubsetObject) data.elementAt(row);
               switch(col)
               {
                  case 0:
                          bean.setTabName( (String) obj);
                          break;
             
               }
       }
    /**
	    * Gets the UI data source, creating it on first use.
	    * 
	    * @return The uIDataSource value
	    */
	  public IncludeTableUIDataSource getUIDataSource()
	  {
	     if(uiDS == null){
	     	
	     	// The show flag is passed on so the UI source can hide the condition column.
	     	uiDS = new IncludeTableUIDataSource(this,this.contextPath,this.targetName,this.targetType,this.show);
	     }
		  return uiDS;
	  }

    private boolean isValidRowIndex( int index )
    {
	    return (  index > -1 && index < data.size() );
    }

    private boolean isValidColIndex( int index )
    {
	    return index > -1 && index < getColumnCount();
    }
    
    
    
    }
