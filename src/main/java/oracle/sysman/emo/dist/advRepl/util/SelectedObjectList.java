/*
 * Table model with five columns per row: schema name, object name, object type, column array and
 * key column. Rows are appended through addRows and filled by putDataAt. There are two fill paths.
 * populateSchemas resets the rows, then adds one row per schema. popualteTableList adds one row
 * per table that has no primary key. The selection helpers read and clear each row's selected
 * flag. selectValue maps a string key to the current row's cell.
 */
package oracle.sysman.emo.dist.advRepl.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceRow;

public class SelectedObjectList extends UIXDataSource
{
  /**
   * Column positions within a row; selectValue maps the keys "sname", "oname", "otype",
   * "columnsList" and "keyColumns" to these positions in order.
   */
  public static final int COL_IDX_SCHEMA_NAME = 0;
  public static final int COL_IDX_OBJ_NAME = 1;
  public static final int COL_IDX_OBJ_TYPE = 2;
  public static final int COL_IDX_COLUMNS = 3;
  public static final int COL_IDX_KEY_COLUMNS = 4;
  private static final int NUM_COLS = 5;

  private static int[] m_colTypes =
  { 0, 0, 2 };

  private Locale locale;

  public SelectedObjectList(Locale locale)
  {
    super(NUM_COLS);

    super.setBlockSize(10);
    this.locale = locale;
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // A null key becomes "", so the equals calls below cannot throw; it then falls through to
    // super.selectValue.
    if (select == null)
    {
      select = "";
    }

    if (select.equals("sname"))
    {
      // m_rowIndex is the current row held by the base class, so each lookup reads from whichever
      // row is being rendered.
      retObj = getDataAt(m_rowIndex, COL_IDX_SCHEMA_NAME);
    }
    else if (select.equals("oname"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_OBJ_NAME);
    }
    else if (select.equals("otype"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_OBJ_TYPE);
    }
    else if (select.equals("columnsList"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_COLUMNS);
    }
    else if (select.equals("keyColumns"))
    {
      retObj = getDataAt(m_rowIndex, COL_IDX_KEY_COLUMNS);
    }
    else
    // for others, if any, return the UIXDataSource's-selectValue
    {
      retObj = super.selectValue(context, select);
    }

    return retObj;
  }

  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);

  }

  public void addRows(int howMany)
  {
    super.addRows(howMany);
  }

  public void add5Rows()
  {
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

  public void reset()
  {
    super.reset();
  }

  // for any row selected, uncheck that - keep nothing selected
  public void clearSelectedIndexes()
  {
    // Covers every row up to getRowCount, setting each flag to Boolean.FALSE rather than removing
    // rows.
    for (int i = 0; i < getRowCount(); i++)
    {
      UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(i);
      row.setSelected(Boolean.FALSE);
    }
  }

  // returns the indices of the selected rows
  public List getSelectedIndices()
  {
    // Holds boxed row indices in ascending order; the list is empty when no row is selected.
    List tmp = new ArrayList();
    for (int i = 0; i < getRowCount(); i++)
    {
      if (getSelected(i))
        tmp.add(new Integer(i));
    }

    return tmp;
  }

  public void populateSchemas(AddObjectBean bean)
  {
    reset();

    // Rows are only added when isOption1 is true; otherwise the list stays as reset left it.
    if (bean.isOption1())
    {
      List schemas = bean.getSchemas();
      int totalSchemas = schemas.size();

      // one row per schema
      int row = -1;
      for (int i = 0; i < totalSchemas; i++)
      {
        // row is the index of the row just appended; for schemas [A, B], rows 0 and 1 get A and B
        // in their schema column.
        row++;
        addARow();
        putDataAt(row, COL_IDX_SCHEMA_NAME, (String) schemas.get(i));
      }
    }
  }

  /**
   * getSelectedObjects hands out this same list, so callers share and modify it directly.
   */
  private List selectedObjects = new ArrayList();

  public List getSelectedObjects()
  {
    return selectedObjects;
  }

  // populates the UI table list
  public void popualteTableList(AddObjectBean bean)
  {
    Map tables = bean.getPrimaryKeyTables();
    Map tableColumns = bean.getTableColumns();

    Iterator iter = tables.keySet().iterator();
    int row = -1;
    while (iter.hasNext())
    {
      // KEY : SchemaName+"?"+TableName
      String hashKey = (String) iter.next();

      List primaryKeys = (List) tables.get(hashKey);
      // Only tables whose primary-key list is empty get a row; tables with keys are skipped.
      if (primaryKeys.isEmpty())
      {
        // just display one row for each table
        row++;
        addARow();

        // Splits at the first "?": for "HR?EMP", sname is "HR" and oname is "EMP".
        int idx = hashKey.indexOf("?");
        String sname = hashKey.substring(0, idx);
        String oname = hashKey.substring(idx + 1, hashKey.length());

        putDataAt(row, COL_IDX_SCHEMA_NAME, sname);

        putDataAt(row, COL_IDX_OBJ_NAME, oname);

        // Column names come from tableColumns under the same key and are stored as a String array.
        List columns = (List) tableColumns.get(hashKey);
        String[] tmp = new String[columns.size()];
        tmp = (String[]) columns.toArray(tmp);
        putDataAt(row, COL_IDX_COLUMNS, tmp);

        // The first column becomes the key column, which needs at least one column for this table.
        putDataAt(row, COL_IDX_KEY_COLUMNS, tmp[0]);
      }
    }
  }

}
