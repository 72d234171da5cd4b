package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 *
 *
 *
 * This is a data source over a vector of TableObject entries. The getDataAt
 * method gets the TableObject for the requested row and returns the
 * appropriate field for the requested column.
 *
 * */

public class TableSelectDataSource extends AbstractTwoDDataSource
{
    /** s_log -- Log4j Logger. */
	  private static final Log4jLogger s_log =
            Log4jLogger.getInstance( "emo.streams" );

    /**
     *  An array string, which represents the column names(or IDs to the column names)
     */

    private String[] columnNameIDs = {
        "TABLE",
        "SCHEMA"};


    /**
     * An array of integers , which represents the types of the data
     */
    private static final int[] columnTypes = {
       0,
       0,
       105};


    /**
     * An array string, which represents the actual name of columns
     */
    private String[] columnNames = null;

    /**
     * Handle to the UI data source for this data source
     */
    private TableSelectUIDataSource uiDS = null;



    /**
     * Auxilary data member this points to the the data vector
     */
    private Vector data = null;


    /**
     * This is the constructor which takes method parameter as "locale".
     * It intializes the data (which is vector) member variable.
     */
    public TableSelectDataSource (Locale locale)
    {
    	// The locale has to be set before the column-name bundle is read in getColumnNames.
    	setLocale (locale);
        initDataSource();
    }

    /**
     * This method populates the data
     */

    public void populateData (Vector v)
    {
        // The caller's vector is stored without copying, so resetData later empties the caller's
        // own vector.
        data = v;
    }

    /**
     * This method resets the data
     */
    public void  resetData ()
    {
	  if( (data != null) && !data.isEmpty() )
	  {
	     data.removeAllElements();
	  }
    }

    /**
     * This method gets the appropriate data type related to the data
     *
     * @param columnIndex
     *
     * @return int, the data type of the given column
     */

    public  int getColumnType( int columnIndex )
    {
        // Column 2 reports type 105, which marks it as different from the two text columns.
        return columnTypes[columnIndex];
    }


    /**
     * This method initializes the data source.
     *
     */
    private void initDataSource()
    {
        if(s_log.isDebugEnabled())
    	{
    	 s_log.debug("TableSelectDataSource : initDataSource => IN");
    	}
        if(data == null)
        {
            // This branch only runs during construction, when data is always null.
            data = new Vector ();
        }
        if(s_log.isDebugEnabled())
    	{
    	 s_log.debug("TableSelectDataSource : initDataSource => OUT");
    	}
    }


    /**
     * This method is used to get the number of columns in the table
     *
     * @return an integer containing the number of columns in the table.
     */
    public int getColumnCount()
    {
        // add the selected column
        return columnNameIDs.length + 1;
    }

    /**
     * This method is used to get the array of column names
     *
     * @return an array containing column names
     */
    public String[] getColumnNames()
    {
        if (columnNames == null)
        {
            // The names are loaded once, with the locale current at that time, and then cached.
            ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), getLocale());

            columnNames  = new String[3];
            columnNames[0] = rb.getString("TABLE");
            columnNames[1] = rb.getString("SCHEMA");
            // The selection column's name is not localized.
            columnNames[2] = "Selected";
        }


        return columnNames;
    }


    /**
     * This method is used to get the number of rows in the table
     *
     * @return an integer representing number of rows
     *
     */
    public int getRowCount()
    {
        return data.size();
    }


    /**
     * This method returns "owner.table" for the given row
     */

    public Object getOwnerAndTableName (int row)
    {
        // The elements must be TableObject instances; a null owner or table name shows up as
        // "null".
        TableObject obj =(TableObject)(data.get(row));
        StringBuffer sb = new StringBuffer ();
        sb.append (obj.getOwner());
        sb.append (".");
        sb.append (obj.getTableName());
        return new String (sb);
    }

    /**
     * This method gets the cellvalue without truncating them to the display value
     *
     * @param row the row for the information
     * @param column the column for the information
     *
     * @return Returns an object
     */
    public Object getDataAt (int row, int column)
    {
        String cellValue = "";

        // An invalid row or column gives an empty string instead of throwing.
        if (!isValidColIndex(column) || !isValidRowIndex(row))
        {
            if (s_log.isDebugEnabled())
     	    {
                s_log.debug("Row Index : " + row);
                s_log.debug("Column Index : " + column);
            }

	    return cellValue;
        }

        TableObject obj =(TableObject)(data.get(row));

        switch(column)
        {
           // Column 2 passes the index check but has no case here, so it returns an empty string.
           case 0:
              cellValue = BeanUtils.prepForDisplay(obj.getTableName());
              break;

           case 1:
              cellValue = BeanUtils.prepForDisplay(obj.getOwner());
              break;
        }


        return cellValue;
    }


    /**
     * This method returns an instance(i.e "uiDS") of the TableSelectUIDataSource.
     *  Hence gives the UIX UI model so that the content is rendered in a uix table.
     *
     */

    public TableSelectUIDataSource getUIDataSource()
    {
        if (uiDS == null)
        {
            // One UI wrapper is created on first use and the same one is returned afterwards.
            uiDS = new TableSelectUIDataSource (this);
        }
        return uiDS;
    }

    /**
     * This method is used to get Valid Row Index
     *
     * @param index an integer for row index
     *
     * @return a boolen value indication either row index is valid or not
     */

    private boolean isValidRowIndex (int index)
    {
        return index > -1 && index < data.size();
    }


    /**
     * This method is used to get Valid Column Index
     *
     * @param index an integer for column index
     *
     * @return a boolen value indication either column index is valid or not
     */

    private boolean isValidColIndex (int index)
    {
        return index > -1 && index < getColumnCount();
    }


}
