package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Two-column table data source for user name and value, shown in blocks of five rows.
 */
public class UserParamList extends UIXDataSource

{

    ////////////////////////////////////////////////////////////////////////////
    // Public Static Constants
    ////////////////////////////////////////////////////////////////////////////

    public static final int COL_IDX_USER_NAME = 0;
    public static final int COL_IDX_USER_VALUE = 1;


    ///////////////////////////////////////////////////////////////////////////
    // Private Static Constants
    ///////////////////////////////////////////////////////////////////////////

    private static final int NUM_COLS = 2;

    private static int[] m_colTypes =
    {
        0,
        0
    };


    ////////////////////////////////////////////////////////////////////////////
    // Private Members
    ////////////////////////////////////////////////////////////////////////////
    private Locale locale;

    ////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////

    public UserParamList()
    {
        super(NUM_COLS);
        super.setBlockSize(5);
        // Assigns the field to itself, so locale stays null.
        locale=locale;
    }

    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;

        // A null select becomes "" so the equals calls below cannot throw and fall through to the
        // superclass.
        if (select == null)
            select = "";
        if (select.equals("userName"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_USER_NAME);
        }
        else if (select.equals("userValue"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_USER_VALUE);
        }
        else
        {
            retObj = super.selectValue(context, select);
        }

        return retObj;
    }



    /**
     * This function can be called to add some data
     */
    public void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }

    /**
     * Add specified number of blank rows to the data
     */
    public void addRows(int howMany)
    {
        super.addRows(howMany);
    }


    /**
     * Add five blank rows to the data.
     */
    public void add5Rows()
    {
        super.addRows(5);
    }

    /**
     * Add a single blank row to the data
     */
    public void addARow()
    {
        addRows(1);
    }

    /**
     * Sets the number of rows in this dataset.
     * @param row The number of rows to declare
     */
    public void setRowCount(int row)
    {
        setRowCountInteger(row);
    }

    public int getBlockSize()
    {
        return super.getBlockSize();
    }

    public void reset()
    {
        super.reset();
    }

    public int[] getSelectedIdxs()
    {
       int count = 0;
       // Sized from getNumSelected(); if that count differs from the rows flagged by getSelected,
       // the array holds trailing zeros or overflows.
       int[] indexes = new int[getNumSelected()];

       for (int rowIndex = 0; rowIndex < m_rows.size(); rowIndex++)
       {

          if (getSelected(rowIndex))
          {
             indexes[count++] = rowIndex;
          }
       }

       return indexes;
    }

 }
