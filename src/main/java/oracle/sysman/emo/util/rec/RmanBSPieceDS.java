package oracle.sysman.emo.util.rec;

import java.text.DateFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The pieces of one backup set (BackupSetPiece), as a sortable, read-only table: key, piece name,
 * tag, device type, status, size, compression and media.
 */
class RmanBSPieceDS extends SortableDS
{
  protected Vector pieceList = null;
  private String[] columnNames = null;
  private int[] columnTypes = null;

  public RmanBSPieceDS(Vector pieceList,
                       ResourceBundle bundle,
                       DateFormat dfInput,
                       DateFormat dfOutput)
  {
    setInputDateFormat(dfInput);
    setOutputDateFormat(dfOutput);

    this.pieceList = new Vector();
    for (int i = 0; pieceList != null && i < pieceList.size(); i++)
    {
      BackupSetPiece p = (BackupSetPiece) pieceList.elementAt(i);
      this.pieceList.addElement(new BackupSetPieceRowWrapper(p));
    }

    // The order follows BackupSetPieceRowWrapper.getColumnDataAt.
    columnNames = new String[] {
      bundle.getString("COL_KEY"),
      bundle.getString("COL_FILE_NAME"),
      bundle.getString("COL_TAG"),
      bundle.getString("COL_DEVICE_TYPE"),
      bundle.getString("COL_STATUS"),
      bundle.getString("COL_SIZE"),
      bundle.getString("COL_COMPRESSED"),
      bundle.getString("COL_MEDIA")
    };

    // column types: 0 = string, 1 = number, 2 = date
    columnTypes = new int[] { 1, 0, 0, 0, 0, 1, 0, 0 };

    // Sorting is only set up when there are rows to sort.
    if (this.pieceList.size() > 0)
      initSort();

    setIndexOfFirstVisibleRow(0);
  }

  protected Vector getRowsRef() { return pieceList; }

  public int[]     getColumnTypes() { return columnTypes; }

  public int       getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public String[]  getColumnNames() { return columnNames; }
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
    return pieceList == null ? 0 : pieceList.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    RowWrapper rec = (RowWrapper) pieceList.elementAt(rowIndex);
    return rec.getColumnDataAt(columnIndex);
  }
}
