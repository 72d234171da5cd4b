/*
 * Holds a table of replication objects for a UIX page, with nine columns per row and pages of ten
 * rows. The constructor makes the first five columns sortable, each with a string comparator on
 * its own column. Pages read cells through selectValue, which maps a key string to a column of the
 * current row m_rowIndex, or to a value computed from that row or from the row count; keys it does
 * not know go to the parent class. Callers fill rows with addARow and putDataAt and drop them by
 * name with remove.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class RepObjectsList extends UIXDataSource
{

  /** Column index for Object Name. */
  public static final int COL_IDX_ONAME   = 0;
  /** Column index for Schema. */
  public static final int COL_IDX_SNAME   = 1;
  /** Column index for Object Type. */
  public static final int COL_IDX_OTYPE    = 2;
  /** Column index for Status. */
  public static final int COL_IDX_STATUS  = 3;
  /** Column index for Generation Status. */
  public static final int COL_IDX_GENSTATUS      = 4;
  /** Column index for Use existing object.*/
  public static final int COL_IDX_USE_EXIST_OBJ   = 5;

  /**
   * Column read by the copyRowData key of selectValue.
   */
  public static final int COL_IDX_COPY_ROW_DATA   = 6;

  /**
   * Column read by the genRepSupport key; isGenRepSup is a different key, computed from the object
   * type rather than read from this column.
   */
  public static final int COL_IDX_GEN_REPSUPPORT   = 7;

  /**
   * Column read by the isNew key of selectValue.
   */
  public static final int COL_IDX_ISNEW_OBJ   = 8;

  /** Number of columns. */
  private static final int NUM_COLS = 9;

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.RepObejctsList");

  private Locale locale;

  public RepObjectsList(Locale locale)
  {
    super(NUM_COLS);

    super.setBlockSize(10);

    this.locale = locale;

    // Only these five columns get a sorting status and a comparator here; this constructor gives
    // neither to the flag columns 5 to 8.
    setColumnSortingStatus(COL_IDX_ONAME, 2);
    setComparator(COL_IDX_ONAME, new UIXDataSourceComparatorString(COL_IDX_ONAME));
    setColumnSortingStatus(COL_IDX_SNAME, 2);
    setComparator(COL_IDX_SNAME, new UIXDataSourceComparatorString(COL_IDX_SNAME));
    setColumnSortingStatus(COL_IDX_OTYPE, 2);
    setComparator(COL_IDX_OTYPE, new UIXDataSourceComparatorString(COL_IDX_OTYPE));
    setColumnSortingStatus(COL_IDX_STATUS, 2);
    setComparator(COL_IDX_STATUS, new UIXDataSourceComparatorString(COL_IDX_STATUS));
    setColumnSortingStatus(COL_IDX_GENSTATUS, 2);
    setComparator(COL_IDX_GENSTATUS, new UIXDataSourceComparatorString(COL_IDX_GENSTATUS));
  }

  /**
   * Returns the value selected by the given expression
   * @param context - RenderingContext object
   * @param select - The expression - which is mapped to the corresponding data object
   * @return - Returns the selected object
   */
  public Object selectValue( RenderingContext context, Object select )
  {
    Object retObj = null;

    // A null key becomes the empty string so the equals calls below cannot throw; it matches no
    // branch and is passed on to the parent class.
    if(select == null)
    {
      select = "";
    }

    if (select.equals("oname") )
    {
      retObj  = getDataAt(m_rowIndex, COL_IDX_ONAME);
    }
    else if (select.equals("sname"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_SNAME);
    }
    else if (select.equals("otype"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_OTYPE);
    }
    else if (select.equals("status"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_STATUS );
    }
    else if (select.equals("genstatus"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_GENSTATUS);
    }
    else if (select.equals("useExistingObject"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_USE_EXIST_OBJ);
    }
    else if (select.equals("copyRowData"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_COPY_ROW_DATA);
    }
    else if (select.equals("isGenRepSup"))
    {
      // Computed, not stored: true when the type is TABLE, PACKAGE, PACKAGE BODY or PROCEDURE in
      // any letter case, so "package body" gives true while "VIEW" or a null type gives false. The
      // cast requires the type cell to hold a String.
      String otype = (String)getDataAt(m_rowIndex, COL_IDX_OTYPE);

      if ((otype !=null) && (otype.equalsIgnoreCase("TABLE") || otype.equalsIgnoreCase("PACKAGE") || otype.equalsIgnoreCase("PACKAGE BODY") || otype.equalsIgnoreCase("PROCEDURE")))
      {
        retObj = new Boolean(true);
      }
      else
      {
        retObj = new Boolean(false);
      }

    }
    else if (select.equals("isNew"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_ISNEW_OBJ);
    }
    else if (select.equals("genRepSupport"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_GEN_REPSUPPORT);
    }
    else if (select.equals("isRemoveEnabled"))
    {
      // True as soon as the list has at least one row, whichever row is current.
      if (getRowCount() == 0)
        retObj = new Boolean(false);
      else
        retObj = new Boolean(true);
    }
     else
     {
       retObj = super.selectValue(context, select);
     }

    return retObj;
  }

  /**
   * Any exception from setDataAt is caught and logged only at debug level, so the caller gets no
   * sign that the write failed.
   */
  public void putDataAt(int row, int col, Object data)
  {
    try
    {
      setDataAt(row, col, data);
    }
    catch(Exception ex)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug(ex);
      }
    }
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

  public void reset()
  {
    super.reset();
  }

    /**
     * Removes only the first row whose object name equals name exactly, with case counting, and
     * the break stops the loop at that point. A null name throws NullPointerException when there
     * is at least one row.
     */
    public void remove(String name) {
    int totalRows = getRowCount();
    for (int i=0; i<totalRows; i++) {
      if (name.equals((String)getDataAt(i, COL_IDX_ONAME))) {
        removeRow(i);
        break;
      }
    }
  }

}
