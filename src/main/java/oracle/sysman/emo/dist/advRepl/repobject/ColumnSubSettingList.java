/*
 * Backs a UIX table of column settings, one row per column, with six slots per row addressed by
 * the index constants below. Rendering asks selectValue for a named key, which maps to a slot of
 * the current row (m_rowIndex), and unknown keys fall through to the parent class. Callers build
 * rows with addARow and fill them with putDataAt.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class ColumnSubSettingList extends UIXDataSource
{
  /**
   * Slot indexes within a row; every one must stay below NUM_COLS, which sizes each row in the
   * constructor.
   */
  public static final int COL_IDX_COLGRP         = 0;
  public static final int COL_IDX_COL_NAME       = 1;
  public static final int COL_IDX_COL_TYPE       = 2;
  public static final int COL_IDX_COL_UPDATE     = 3;
  public static final int COL_IDX_COL_DELETE     = 4;
  public static final int COL_IDX_COL_IS_PRIMARY = 5;

  private static final int NUM_COLS          = 6;


  private Locale locale;


  /**
   * Shows rows ten at a time and sorts by column group name, compared as strings.
   */
  public ColumnSubSettingList(Locale locale)
  {
    super(NUM_COLS);
    super.setBlockSize(10);

    this.locale = locale;
    this.setColumnSortingStatus(COL_IDX_COLGRP, 2);
    this.setComparator(COL_IDX_COLGRP, new UIXDataSourceComparatorString(COL_IDX_COLGRP));
  }


  public Object selectValue(RenderingContext context,
                            Object         select)
  {
    Object retObj = null;

    // A null key becomes the empty string, which matches no branch and goes to the parent class,
    // so equals is never called on null.
    if (select == null)
      select = "";

    if (select.equals("colGrpName"))
    {
      // return column group name
      retObj = getDataAt(m_rowIndex, COL_IDX_COLGRP);
    }
    else if (select.equals("column"))
    {
      // return column name
      retObj = getDataAt(m_rowIndex, COL_IDX_COL_NAME);
    }
    else if (select.equals("colType"))
    {
      // return column type
      retObj = getDataAt(m_rowIndex, COL_IDX_COL_TYPE);
    }
    else if (select.equals("compareOnDelete"))
    {
      // return column delete
      retObj = getDataAt(m_rowIndex, COL_IDX_COL_DELETE);
    }
    else if (select.equals("compareOnUpdate"))
    {
      // return column update
      retObj = getDataAt(m_rowIndex, COL_IDX_COL_UPDATE);
    }
    else if (select.equals("isPrimaryKey"))
    {
      // return is PK
      retObj = getDataAt(m_rowIndex, COL_IDX_COL_IS_PRIMARY);
    }

    else
      retObj=super.selectValue(context, select);

    return retObj;
  }



  /**
   * Public wrapper so code outside the class can set a slot; colIndex should be one of the index
   * constants.
   */
  public void putDataAt(int    rowIndex,
                        int    colIndex,
                        Object value)
  {
    // exposes the inherited setDataAt
    this.setDataAt(rowIndex, colIndex, value);
  }


  public void addARow()
  {
     this.addRows(1);
  }


  public void setRowCount(int value)
  {
    // exposes the inherited setRowCountInteger
    this.setRowCountInteger(value);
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
