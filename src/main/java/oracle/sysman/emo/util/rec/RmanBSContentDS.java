/*
 * Turns a Vector of BackupSetRecord objects into a sortable, read-only table data source. The
 * constructor wraps each record in a BackupSetRecordRowWrapper and builds matching column-name and
 * column-type arrays, with an extra PDB column when showPDB is set. It sorts only when there are
 * rows. getDataAt hands each cell lookup to the row's wrapper for the requested column.
 */
package oracle.sysman.emo.util.rec;

import java.text.DateFormat;
import java.util.ResourceBundle;
import java.util.Vector;

class RmanBSContentDS extends SortableDS
{
  protected Vector contentList = null;
  private String[] columnNames = null;
  private int[] columnTypes = null;

  /**
   * Every element of contentList must be a BackupSetRecord, or the cast below throws
   * ClassCastException.
   */
  public RmanBSContentDS(Vector contentList,
                    ResourceBundle bundle,
                    DateFormat dfInput,
                    DateFormat dfOutput,
                    boolean showPDB)
  {
    setInputDateFormat(dfInput);
    setOutputDateFormat(dfOutput);

    this.contentList = new Vector();

    for (int i = 0; i < contentList.size(); i++)
    {
      BackupSetRecord r = (BackupSetRecord) contentList.elementAt(i);
      this.contentList.addElement(new BackupSetRecordRowWrapper(r,showPDB));
    }

    // Both arrays have nine slots with the PDB column and eight without, so a column index points
    // to the same slot in each.
    if (showPDB)
    {
      columnNames = new String[9];
      columnTypes = new int[9];
    }
    else
    {
      columnNames = new String[8];
      columnTypes = new int[8];
    }

    int i = 0;
    columnNames[i++] = bundle.getString("COL_FILE_TYPE");
    columnNames[i++] = bundle.getString("COL_DATAFILE_NUM");
    // The PDB column goes third. With showPDB, the file name moves from index 2 to index 3, which
    // matches the extra type entry below.
    if (showPDB)
    {
      columnNames[i++] = bundle.getString("COL_PDB_NAME");
    }
    columnNames[i++] = bundle.getString("COL_FILE_NAME");
    columnNames[i++] = bundle.getString("COL_SIZE");
    columnNames[i++] = bundle.getString("COL_TABLESPACE");
    columnNames[i++] = bundle.getString("COL_FILE_CRT_SCN");
    columnNames[i++] = bundle.getString("COL_FILE_CKP_SCN");
    columnNames[i++] = bundle.getString("COL_FILE_TIME");


    // column types: 0 = string, 1 = number, 2 = date
    i = 0;
    columnTypes[i++] = 0;
    columnTypes[i++] = 1;
    if (showPDB)
    {
      columnTypes[i++] = 0;
    }
    columnTypes[i++] = 0;
    columnTypes[i++] = 1;
    columnTypes[i++] = 0;
    columnTypes[i++] = 0;
    columnTypes[i++] = 0;
    columnTypes[i++] = 2;

    // An empty list skips the initial sort.
    if (contentList.size() > 0)
      initSort();

    setIndexOfFirstVisibleRow(0);
  }

  protected Vector getRowsRef() { return contentList; }

  public int[]     getColumnTypes() {return columnTypes;}

  public int       getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public String[]  getColumnNames() {return columnNames; }
  public int       getColumnCount() { return columnNames.length; }

  /**
   * All cells are read only.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
     return true;
  }

  public int getRowCount()
  {
    return contentList == null ? 0 : contentList.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // rowIndex runs from 0 to getRowCount() minus 1 over the wrapped rows, and columnIndex must
    // fit the wrapper's layout.
    RowWrapper rec = (RowWrapper) contentList.elementAt(rowIndex);
    return rec.getColumnDataAt(columnIndex);
  }
}
