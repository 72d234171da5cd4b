/*
 * Presents an array of LogArchiveDestStruct entries as a table of archive log destinations. The
 * columns depend on versionForArchive: row number, destination, a quota only for versions 90 to
 * 101, status, and a type only above 80. Header text and the two type labels come from the message
 * bundle, or from fixed English text when none is given. Trailing blank destinations are hidden
 * when the table is built. Only the destination and quota cells can be written, and only when
 * isReadOnly allows it.
 */
package oracle.sysman.emo.adm.instance.recovery;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class LogArchiveDestDS extends SimpleTableUIDataSource
{
  protected LogArchiveDestStruct[] ds = null;
  protected String             []  columnNames = null;
  protected boolean isReadOnly = true;
  protected int visibleRowCount = -1;
  protected int versionForArchive;
  protected String primaryType = null;
  protected String standbyType = null;

  public static final String STANDBY =
"STANDBY";
  public static final String USE_DB_RECOVERY_FILE_DEST =
"USE_DB_RECOVERY_FILE_DEST";

  public LogArchiveDestDS(int versionForArchive, LogArchiveDestStruct[] ds, ResourceBundle msgBundle)
  {
    this.ds = ds;
    this.versionForArchive = versionForArchive;
    // For example, 95 gives 5 columns. 102 and above drop the quota and give 4, 81 to 89 also give
    // 4, and 80 or below give 3 with no type column. The name branches below must fill exactly
    // this many entries.
    if (versionForArchive >= 102)
      columnNames = new String[4];
    else if (versionForArchive >= 90)
      columnNames = new String[5];
    else if (versionForArchive > 80)
      columnNames = new String[4];
    else
      columnNames = new String[3];
    int col = 0;
    if (msgBundle == null)
    {
      columnNames[col++] = "No."; // NLS
      columnNames[col++] = "Archive Log Destination(s)";
      if (90 <= versionForArchive &&
          versionForArchive < 102)
        columnNames[col++] = "Quota (512B)";
      columnNames[col++] = "Status";
      if (versionForArchive > 80)
        columnNames[col++] = "Type";
      primaryType = "local";
      standbyType = "remote";
    }
    else
    {
      columnNames[col++] = msgBundle.getString("NUM");
      columnNames[col++] = msgBundle.getString("DESTINATION");
      if (90 <= versionForArchive &&
          versionForArchive < 102)
        columnNames[col++] = msgBundle.getString("QUOTA");
      columnNames[col++] = msgBundle.getString("STATUS");
      if (versionForArchive > 80)
        columnNames[col++] = msgBundle.getString("TYPE");
      primaryType = msgBundle.getString("PRIMARYTYPE");
      standbyType = msgBundle.getString("STANDBYTYPE");
    }
    initVisibleRowCount();
    setIndexOfFirstVisibleRow(0);
  }

  public void setDS(LogArchiveDestStruct[] ds)
  {
    this.ds = ds;
  }

  public void setVisibleRowCount(int r)
  {
    visibleRowCount = r;
  }

  public int getInvisibleRowCount()
  {
    // With 10 entries whose last 3 destinations are empty, initVisibleRowCount sets 7, so this
    // returns 3.
    if (ds == null)
      return 0;
    else
      return ds.length - visibleRowCount;
  }

  public int getRowCount() { return visibleRowCount; }

  public int getColumnCount() { return columnNames.length; }

  public String[] getColumnNames() { return columnNames;}

  public void setIsReadOnly(boolean b) { isReadOnly = b; }
  public boolean getIsReadOnly() { return isReadOnly; }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Column indexes shift with the version. In the quota layout (90 to 101), columns 2, 3 and 4
    // are quota, status and type; otherwise 2 is status and 3 is type. For example, at version
    // 102, getDataAt(0, 3) gives the first entry's type. The shown row numbers are one-based.
    switch(columnIndex)
    {
      case 0:
        return String.valueOf(rowIndex+1);
      case 1:
        return ds[rowIndex].destination;
      case 2:
        return
         (90 <= versionForArchive &&
          versionForArchive < 102)
         ?
          getQuotaForDisplay(ds[rowIndex]) : ds[rowIndex].status;
      case 3:
        return
         (90 <= versionForArchive &&
          versionForArchive < 102)
         ?
          ds[rowIndex].status : getType(ds[rowIndex]);
      case 4:
        return getType(ds[rowIndex]);
    }
    return null;
  }

  protected String getType(LogArchiveDestStruct dst)
  {
    if (isRemoteDest(dst))
      return standbyType;
    else
      return primaryType;
  }

  protected boolean isRemoteDest(LogArchiveDestStruct dst)
  {
    // A null target counts as local.
    if ((dst.target != null) && (dst.target.equalsIgnoreCase(STANDBY)))
    {
      return true;
    }
    return false;
  }

  protected boolean isRecoveryFileDest(LogArchiveDestStruct dst)
  {
    if ((dst.destination != null)&& (dst.destination.equals(USE_DB_RECOVERY_FILE_DEST)))
    {
      return true;
    }
    return false;
  }

  protected String getQuotaForDisplay(LogArchiveDestStruct dst)
  {
    // Remote and recovery-area destinations show "n/a", matching isReadOnly, which locks their
    // quota cell.
    if ((isRemoteDest(dst)) || (isRecoveryFileDest(dst)))
     return "n/a";
    else
     return dst.quota;
  }

  /**
   * This function sets the visible row count to less than the maximum
   * number of rows.  Trailing rows whose destination is empty are
   * not counted, so the visible row count ends at the last non empty
   * destination.  This is only true during initialization; during an
   * update, a user could change a blank destination to a non blank one.
   */
  public void initVisibleRowCount()
  {
    if (ds == null)
      visibleRowCount = 0;
    else
    {
      visibleRowCount = ds.length;
      // The loop stops at zero, so if every destination is blank the visible count is 0.
      while ((visibleRowCount > 0) && (ds[visibleRowCount-1].destination.equals("")))
        visibleRowCount--;
    }
  }


  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    switch(columnIndex)
    {
      case 1:
        return isReadOnly;
      case 2:
        // The quota cell is editable only in the quota layout, when the table is not read-only,
        // and when the destination is neither remote nor the recovery file destination.
        return
         (90 <= versionForArchive &&
          versionForArchive < 102)
         ?
          (isReadOnly || isRemoteDest(ds[rowIndex]) || isRecoveryFileDest(ds[rowIndex])) : true;
      default:
        return true;
    }
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // Rows past the end of ds are ignored. Writes change the structs in the array given to the
    // constructor or setDS, and locked cells are left unchanged.
    if (rowIndex < ds.length)
    {
      switch(columnIndex)
      {
        case 1:
          if(!isReadOnly(rowIndex,columnIndex))
            ds[rowIndex].destination = (String)obj;
          break;
        case 2 :
          if(!isReadOnly(rowIndex,columnIndex))
            ds[rowIndex].quota = (String)obj;
          break;
      }
    }
  }
  public int getMaximumLength(int columnIndex)
  {
    if(columnIndex == 1)
        return 60;
    if(columnIndex == 0)
        return 3;
    // The 10-character limit applies only in the quota layout. Otherwise column 2 is status and
    // uses the superclass limit.
    if (columnIndex == 2 && 90 <= versionForArchive &&
          versionForArchive < 102)
       return 10;
    return super.getMaximumLength(columnIndex);
   }


}
