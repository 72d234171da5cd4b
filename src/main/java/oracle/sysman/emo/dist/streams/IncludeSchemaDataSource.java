package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The TwoDDataSource used for the Include and Exclude Schema tables
 */
public class IncludeSchemaDataSource extends AbstractTwoDDataSource
{

    private static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.streams");
    /**
     * The header and form-name tables hold one more column than these IDs, so the selection column
     * is appended after them.
     */
    private String[] columnNameIDs =
    {
        "SCHEMA",
        "REMOVE",
    };
    // Column types for the schema, remove and selection columns
    private static final int[] columnTypes =
    {
        106,
        102,
        105
    };
    
    
    
    private String[] columnNames = null;

    private IncludeSchemaUIDataSource uiDS = null;

	 private Vector data = null;
	 
	 
	 private String contextPath = null;
	 private String targetName =  null;
	 private String targetType = null;
	 
    private int INITIAL_SIZE = 5;
    private int INCREMENTAL_SIZE = 5;
    
    
   /**
    * Creates the data source with five empty rows.
    *
    * @param locale locale used for the column headers
    * @param path context path
    * @param tname target name
    * @param ttype target type
    */
    public IncludeSchemaDataSource(Locale locale, String path, String tname,String ttype)
    {
    	
    	
    	this.contextPath = path ; 
    	this.targetName = tname ; 
    	this.targetType = ttype ; 
    	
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
		// The given Vector is kept as is, not copied, so later changes by the caller show in the
		// table and a null leaves getRowCount and deleteRow without data.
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
	  * Leaves the Vector in place with no rows, so a later add5Rows still works; with a null
	  * Vector nothing happens.
	  */
	 public void resetData()
	 {
		// Clear out the data in the vector.
		if ((data!=null) && (!data.isEmpty()))
			data.removeAllElements();
	 }
	 
	 /**
	   * Gets the columnType attribute of the TableDataSource object
	   *
	   * @param columnIndex Description of the Parameter
	   * @return The columnType value
	   */
	 public int getColumnType(int columnIndex)
	 {
		// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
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
	   * Copies the given schema names into the existing rows.
	   *
	   * @param rowData schema names, one per row
	   */
	 public void saveLovData(String[] rowData)
	 {

		// A null array throws NullPointerException here.
		int length = rowData.length;

		if (s_log.isDebugEnabled())
		{
			for (int idx = 0; idx < length; idx ++)
			{
					s_log.debug("### IncludeSchemaDataSource saveData : " + rowData[idx] );
			}
		}	
		
		// Only existing rows are filled: rows are never added, and an array shorter than the row
		// count throws ArrayIndexOutOfBoundsException, while extra names are ignored.
		int existingSize = data.size();
		for(int idx = 0; idx < existingSize; idx++)
		{
			LovObj object  = (LovObj)data.elementAt(idx);
			object.setName(rowData[idx]);
		}
		if (s_log.isDebugEnabled())
			s_log.debug("IncludeSchemaDataSource :: saveData => OUT");
	 }

	 /**
	   * Appends five empty rows.
	   */
	 public void add5Rows()
	 {
		if (s_log.isDebugEnabled())
			s_log.debug("IncludeSchemaDataSource :: add5Rows => IN");

		
		// With a null Vector no rows are added and no error is raised.
		if(data != null) {
			for( int idx = 0; idx < 5; idx ++)
				data.addElement( new LovObj() );
		}
		if (s_log.isDebugEnabled())
			s_log.debug("IncludeSchemaDataSource :: add5Rows => OUT");
		}

	private void initDataSource()
	{
		if (s_log.isDebugEnabled())
			s_log.debug("IncludeSchemaDataSource : initDataSource => IN");
		// Builds the five empty rows only when no data is set yet, so data supplied earlier is not
		// overwritten.
		if(data == null)
		{

			 data = new Vector(INITIAL_SIZE);
			    data.addElement(new LovObj());
                data.addElement(new LovObj());
                data.addElement(new LovObj());
                data.addElement(new LovObj());
                data.addElement(new LovObj());
		}
		if (s_log.isDebugEnabled())
			s_log.debug("IncludeSchemaDataSource : initDataSource => OUT");
	}

    public int getColumnCount()
    {
            // Two named columns plus the selection column give 3, matching the three entries in
            // getColumnNames and columnTypes.
            return (columnNameIDs.length + 1);
    }

    public String[] getColumnNames()
    {
        if (columnNames == null)
        {
            ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), getLocale());
            // Built once and cached, so a later locale change does not alter the headers.
            columnNames = new String[3];
            columnNames[0] = rb.getString("SCHEMA");
            columnNames[1] = rb.getString("REMOVE");
            columnNames[2] = "Selected";
        }
        return columnNames;
    }

    /**
     * Only the schema column is editable.
     */
    public boolean isReadOnly(int r, int c)
    {
        if( c == 0)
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


       // Out-of-range cells and the remove and selection columns all yield an empty string instead
       // of an error.
       if (isValidColIndex(column) && isValidRowIndex(row))
       {
               LovObj rowObject = (LovObj) data.get(row);
               switch (column)
               {
                   case 0:
                           cellValue = BeanUtils.prepForDisplay( rowObject.getName());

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

           // No index check here, unlike getDataAt; a bad row throws, and only column 0 is stored.
           LovObj bean = (LovObj) data.elementAt(row);
               switch(col)
               {
                  case 0:
                          bean.setName( (String) obj);
                          break;
             
               }
       }
    /**
	    * Gets the UI data source, creating it on first use.
	    * 
	    * @return The uIDataSource value
	    */
	  public IncludeSchemaUIDataSource getUIDataSource()
	  {
	     if(uiDS == null){
	     	
	     	// Created once, so later changes to the path or target do not reach an existing UI
	     	// source.
	     	uiDS = new IncludeSchemaUIDataSource(this,this.contextPath,this.targetName,this.targetType);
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
