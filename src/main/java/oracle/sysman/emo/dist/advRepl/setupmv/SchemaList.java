/*
 * Table data source listing schemas, each row holding a name, a password and a date in the columns
 * given by the COL_IDX constants. selectValue exposes the name and password of the row at
 * m_rowIndex for page bindings and passes every other key to UIXDataSource. Rows are added singly,
 * in fives or in any number, filled with putDataAt, and getSelectedIdxs reports which rows the
 * user has selected.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**Provides the set up MV datasource
 */
public class SchemaList extends UIXDataSource
{
    //-- this datasource has 3 columns.
    public static final int COL_IDX_SCHEMA_NAME   = 0;
    public static final int COL_IDX_SCHEMA_PASSWD = 1;
    public static final int COL_IDX_DATE          = 2;

    /**
     * Must equal the number of column indexes above, 0 to 2.
     */
    private static final int NUM_COLS = 3;

    //-- this datasource contains 2 stringtypes and 1 date
    private static int[] m_colTypes = {0,
                                       0,
                                       2};

    private Locale locale;

    public SchemaList(Locale locale)
    {
        super(NUM_COLS);
        // Sets the rows per block that getBlockSize returns.
        super.setBlockSize(10);
        this.locale = locale;
    }

    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;

        // A null key becomes the empty string and so falls through to the base class.
        if (select == null)
            select = "";
        
        if (select.equals("schemaName"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA_NAME);
        }
        else if (select.equals("schemaPasswd"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA_PASSWD);
        }
        else
        {
            // Keys other than the two above, including any request for the date column, are
            // answered by the base data source.
            retObj = super.selectValue(context, select);
        }

        return retObj;
    }

    //*************************************************************************
    /**Put data in the datasource
     * @uixnoexport
     */
    //*************************************************************************
    public void putDataAt(int row, int col, Object data)
    {
        // Writes into the base table; row must already exist, so add rows first.
        setDataAt(row, col, data);
    }

    //*********************************************************************
    /**Creates new rows in the datasource.
     * @uixparam howMany Number of rows to create.
     */
    //*********************************************************************
    public void addRows(int howMany)
    {
        super.addRows(howMany);
    }

    public void add5Rows() 
    {
        // Calls the base addRows directly, giving the same result as addRows(5).
        super.addRows(5);
    }    

    public void addARow() 
    {
        addRows(1);
    }    

    public void setRowCount(int row) 
    {
        setRowCountInteger(row);
    }    

    public int getBlockSize() 
    {
        return super.getBlockSize();
    }

    //*********************************************************************
    /**Resets the datasource so it has no rows, and is not being used.
     */
    //*********************************************************************
    public void reset()
    {
        super.reset();
    }

    public int[] getSelectedIdxs()
    {
        int count = 0;
        // The array is sized from the base class's selection count, so the loop relies on that
        // count matching the rows that getSelected reports.
        int[] indexes = new int[getNumSelected()];
        // Rows are scanned in order, so the indexes come out ascending; with rows 1 and 3 of 5
        // selected the result is [1, 3], and with none selected it is an empty array.
        for (int rowIndex = 0; rowIndex < m_rows.size(); rowIndex++)
        {
            if (getSelected(rowIndex))
                indexes[count++] = rowIndex;
        }
        return indexes;
    }
}
