package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 *
 *
 *
 *   This is a Table Component UIXCollection which gives the UIX display of the TableSelectDataSource
 *
 *
 */
public class  TableSelectUIDataSource extends SimpleTableUIDataSource
{
	  /** s_log -- Log4j Logger.*/
    private static final Log4jLogger s_log = Log4jLogger.getInstance( "emo.streams" );

    /**
     * The underlying data source
     */
    TableSelectDataSource ds = null;

    /**
     * This method is the TableSelectUIDataSource constructor
     *
     * @param ds represents an object of the TableSelectDataSource
     *
     */

    public TableSelectUIDataSource(TableSelectDataSource ds)
    {
        // The data source is stored here as well, so that getOwnerAndTableName can be called on it
        // directly.
        super(ds);

        this.ds = ds;
        indexOfFirstVisibleRow = 0;


    }

    /**
     *  This method returns the form grid name i.e column value name
     *
     *   @param colindex 0 Table Name, 1 Schema, otherwise Selected.
     */

    public String  getFormValueName(int colindex )
    {
        // Any index above 1 is treated as the selection column.
        if(colindex == 0)
            return "Table Name";
        else if(colindex == 1)
            return "Schema";
        else
            return "Selected";
    }


    /**
     *  This method gets the content of the collection at a particular position without truncating them to the display value
     *
     *  @param rowIndex row index
     *  @param columnIndex  column index
     *
     *  @return String(or the original object) represents the object at an index
     *
     */
    public Object getDataAt(int rowIndex,int columnIndex)
    {
        // For column 2 the value is "owner.table" instead of the empty string the data source
        // would give.
        if ( 2 ==columnIndex)
        {
            return ds.getOwnerAndTableName(rowIndex);
        }


        // Columns 0 and 1 come from the superclass, which reads from the data source.
        return super.getDataAt(rowIndex,columnIndex);
    }

}
