/*
 * Models a paged table of per-site schedule settings with 17 columns: a site name, start date and
 * time parts, interval and repeat values, delay, stop-on-error, propagation process, rollback
 * segment choices and an AM/PM marker. Callers fill cells by row and column through putDataAt and
 * add rows one at a time. During rendering, selectValue maps a key name to a column of the row
 * selected by the base class's m_rowIndex. Keys it does not know are passed to the base class. The
 * site name column is given a string comparator for sorting.
 */
package oracle.sysman.emo.dist.advRepl.setup;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class ScheduleList extends UIXDataSource
{
  public static final int COL_IDX_MS_NAME = 0;
  public static final int COL_IDX_START_DATE = 1;
  public static final int COL_IDX_TIME_HR = 2;
  public static final int COL_IDX_HRS = 3;
  public static final int COL_IDX_TIME_MIN = 4;
  public static final int COL_IDX_MINS = 5;
  public static final int COL_IDX_TIME_SEC = 6;
  public static final int COL_IDX_SECS = 7;
  public static final int COL_IDX_INTERVALS = 8;
  public static final int COL_IDX_REPEAT_INTERVAL = 9;
  public static final int COL_IDX_REPEAT_FREQ = 10;
  public static final int COL_IDX_DELAY_SEC = 11;
  public static final int COL_IDX_STOP_ON_ERR= 12;
  public static final int COL_IDX_PROP_PROCESS = 13;
  public static final int COL_IDX_ROLLBACK_SEG = 14;
  public static final int COL_IDX_SEGMENTS = 15;
  public static final int COL_IDX_AM_PM = 16;

  /**
   * Must stay one greater than the highest column index (16); a new column needs both a new index
   * and a larger count.
   */
  private static final int NUM_COLS = 17;
  
  private Locale locale;

  public ScheduleList(Locale locale)
  {
    super(NUM_COLS);
    // Ten rows per displayed block.
    super.setBlockSize(10);
    this.locale = locale;
    // sort the site name column
    setColumnSortingStatus(0, 2);
    setComparator(0, new UIXDataSourceComparatorString(0));
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // A null key becomes the empty string, so the equals checks below cannot throw; the empty key
    // then falls through to the base class.
    if (select == null)
      select = "";

    if (select.equals("siteName"))
    {
      // Each branch reads the cell in the row given by m_rowIndex, inherited from the base class.
      retObj = this.getDataAt(m_rowIndex, COL_IDX_MS_NAME);
    }
    else if (select.equals("startDate"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_START_DATE);
    }
    else if (select.equals("hours"))
    {
      // Keys come in pairs: "hours" reads the hours column, while "startHR" reads the start-time
      // hour column; minutes and seconds follow the same split.
      retObj = this.getDataAt(m_rowIndex, COL_IDX_HRS);
    }
    else if (select.equals("startHR"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_TIME_HR);
    }
    else if (select.equals("minutes"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_MINS);
    }
    else if (select.equals("startMIN"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_TIME_MIN);
    }
    // here get seconds
    else if (select.equals("seconds"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_SECS);
    }
    else if (select.equals("startSEC"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_TIME_SEC);
    }

    else if (select.equals("intervals"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_INTERVALS);
    }
    else if (select.equals("repeatInterval"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_REPEAT_INTERVAL);
    }
    
    else if (select.equals("repeatFrequency"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_REPEAT_FREQ);

    }
    else if (select.equals("delaySecond"))
    {
      retObj= this.getDataAt(m_rowIndex, COL_IDX_DELAY_SEC);
    }
    else if (select.equals("rollBackSegment"))
    {
      retObj= this.getDataAt(m_rowIndex, COL_IDX_ROLLBACK_SEG);
    }
    else if (select.equals("segments"))
    {
      retObj= this.getDataAt(m_rowIndex, COL_IDX_SEGMENTS);
    }
    else if (select.equals("startAmPm"))
    {
      retObj= this.getDataAt(m_rowIndex, COL_IDX_AM_PM);
    }
    else if (select.equals("stopOnError"))
    {
      retObj= this.getDataAt(m_rowIndex, COL_IDX_STOP_ON_ERR);
    }
    else if (select.equals("propagationProc"))
    {
      retObj= this.getDataAt(m_rowIndex, COL_IDX_PROP_PROCESS);
    }
    else
    {
      // Unknown keys, including the empty one, are resolved by the base class.
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }

  /**
   * Forwards to setDataAt with the same row, column and value.
   */
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  public void addARow()
  {
    addRows(1);
  }

  /**
   * Forwards the count to setRowCountInteger.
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
}
