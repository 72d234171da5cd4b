/*
 * Table data source for the propagation schedule settings, one row per entry with 17 columns
 * addressed by the COL_IDX constants, beginning with a site name. selectValue turns each key the
 * page binds to, such as "siteName" or "repeatInterval", into a read of that column in the row at
 * m_rowIndex, and any other key falls through to UIXDataSource. Callers build the table by adding
 * rows with addARow or setRowCount and filling cells with putDataAt, all of which forward to the
 * base class.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**Provides the set up MV datasource
 */
public class ScheduleList extends UIXDataSource
{
    public static final int COL_IDX_MS_NAME             = 0;
    public static final int COL_IDX_START_DATE          = 1;
    public static final int COL_IDX_TIME_HR             = 2;
    public static final int COL_IDX_HRS                 = 3;
    public static final int COL_IDX_TIME_MIN            = 4;
    public static final int COL_IDX_MINS                = 5;
    public static final int COL_IDX_TIME_SEC            = 6;
    public static final int COL_IDX_SECS                = 7;
    public static final int COL_IDX_INTERVALS            = 8;
    public static final int COL_IDX_REPEAT_INTERVAL     = 9;
    public static final int COL_IDX_REPEAT_FREQ         = 10;
    public static final int COL_IDX_DELAY_SEC           = 11;
    public static final int COL_IDX_STOP_ON_ERR         = 12;
    public static final int COL_IDX_PROP_PROCESS        = 13;
    public static final int COL_IDX_ROLLBACK_SEG        = 14;
    public static final int COL_IDX_SEGMENTS            = 15;
    public static final int COL_IDX_AM_PM               = 16;

    /**
     * Must be one more than the highest column index, 16, or the base class has no slot for the
     * AM/PM column.
     */
    private static final int NUM_COLS                   = 17;

    private Locale locale;

    public ScheduleList(Locale locale)
    {
        super(NUM_COLS);
        // Sets how many rows make up one block; getBlockSize returns this 10 unless it is changed
        // later.
        super.setBlockSize(10);
        this.locale = locale;
        setColumnSortingStatus(0, 2);
        // The site name column is compared as strings when the table is sorted.
        setComparator(0, new UIXDataSourceComparatorString(0));
    }

    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;

        // A null key becomes the empty string, which matches no branch below and so goes to the
        // base class.
        if (select == null)
            select = "";
        
        // Each branch reads the column for the row currently at m_rowIndex, so the result depends
        // on which row the base class is positioned on.
        if (select.equals("siteName"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_MS_NAME);
        }
        else if (select.equals("startDate"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_START_DATE);
        }
        else if (select.equals("hours"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_HRS);
        }
        else if (select.equals("startHR"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_TIME_HR);
        }
        else if (select.equals("minutes"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_MINS);
        }
        else if (select.equals("startMIN"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_TIME_MIN);
        }
        else if (select.equals("seconds"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_SECS);
        }
        else if (select.equals("startSEC"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_TIME_SEC);
        }
        else if (select.equals("intervals"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_INTERVALS);
        }
        else if (select.equals("repeatInterval"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_REPEAT_INTERVAL);
        }
        else if (select.equals("repeatFrequency"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_REPEAT_FREQ);
        }
        else if (select.equals("delaySecond"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_DELAY_SEC);
        }
        else if (select.equals("rollBackSegment"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_ROLLBACK_SEG);
        }
        else if (select.equals("segments"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_SEGMENTS);
        }
        else if (select.equals("startAmPm"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_AM_PM);
        }
        else if (select.equals("stopOnError"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_STOP_ON_ERR);
        }
        else if (select.equals("propagationProc"))
        {
            retObj = getDataAt(m_rowIndex, COL_IDX_PROP_PROCESS);
        }
        else
        {
            // Keys not listed here get whatever the base data source returns for them.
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
        // Writes straight into the base table; row and col must fall inside the existing rows and
        // the 17 columns.
        setDataAt(row, col, data);
    }

    public void addARow() {
	    // Appends one empty row at the end of the table.
	    addRows(1);
	}    

    public void setRowCount(int row) {
	    // Sets the row count through the base class's setRowCountInteger.
	    setRowCountInteger(row);
	}    

    public int getBlockSize() 
      {
        return super.getBlockSize();
      }
    /**Resets the datasource so it has no rows, and is not being used. */
    public void reset()
    {
        super.reset();
    }

}
