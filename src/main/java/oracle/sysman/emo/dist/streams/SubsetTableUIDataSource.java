package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 *
 *
 *
 *   This is a Table Component UIXCollection which gives the UIX display of the SubsetTableDataSource collection
 *
 */

public class SubsetTableUIDataSource extends SimpleTableUIDataSource
{
	
	  /** s_log -- Log4j Logger. */
	  private static final Log4jLogger s_log = 
            Log4jLogger.getInstance( "emo.streams" );


	
    /**
     *  This variable represents context Path
     */
    private String contextPath = null;


    /**
     * This variable represents targetname
     */
    private String targetName = null;


    /**
     * This variable represents targettype
     */
    private String targetType = null;

    /**
     *  This method is the SubsetTableUIDataSource constructor which takes objects of
     *  SubsetTableDataSource(ds),context path (path),targetname(tname) and targettype(ttype)
     *  and initializes the member variables
     *
     *  @param ds a SubsetTableDataSource object
     *  @param path a String which represents the context path
     *  @param tname a string which represents the targetname
     *  @param ttype a string which represents the targettype
     */

    public SubsetTableUIDataSource(SubsetTableDataSource ds,String path,String tname,String ttype)
    {
        // Only the data source is handed to the superclass; the context path and target name and
        // type are kept here and are not read by any method shown in this class.
        super (ds);
        contextPath = path;
        targetName = tname;
        targetType = ttype;
        // Display starts from the first row, so a freshly built table always opens on its first
        // page.
        indexOfFirstVisibleRow = 0;

    }



    /**
     *  This method returns the column Alignment
     *
     *  @param col a integer representing the column number
     *
     * @return returns the column Alignment
     */

    public int getColumnAlignment(int col )
    {
        // Every column gets the same fixed alignment code; the column index is not consulted.
        return 201;
    }


    /**
     * This method returns the the maximum length of the string that that can be displayed
     *
     * @param col a integer representing column number
     *
     * @return an integer value representing maximum length of the string that can be displayed
     */

    public int getMaximumLength(int col)
    {
        // Column 0 may show up to 27 characters, and every other column is cut at 15.
        if(col == 0 )
            return 27;

        return 15;
    }

    /**
     *  This method returns the form grid name , that is column value name
     *
     *  @param colindex 0 Table, 1 Schema, otherwise Subset Condition.
     *  @return the name for that column value
     */

    public String getFormValueName(int colindex)
    {
        // Any index above 1, including out-of-range values, falls through to "Subset Condition".
        if(colindex == 0)
            return "Table";

        else if(colindex == 1)
            return "Schema";

        else
            return "Subset Condition";

    }


    /**
     * This method gets the contents of the collection at a particular position without truncating them to the display value
     *
     *
     * @param rowIndex row index
     * @param columnIndex  column index
     *
     * @return an object at a particular column value of a row
     */

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // This passes straight through to the superclass, so the value comes back exactly as the
        // superclass returns it.
        return super.getDataAt(
            rowIndex, columnIndex);
    }


    /**
     *
     * This method returns the URL for that rows and its columns
     *
     * @param r integer representing row
     * @param c integer representing column
     *
     * @return a String representing the url for that column value in the table
     */

    public String getOnClickAt(int r,int c)
    {
        // A click on a cell goes to the same URL as that cell's link.
        return getUrlAt(r,c);
    }




}
