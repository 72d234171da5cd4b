/*
 * Supplies the parts of a multi-item cell that draws a used-percentage bar in the datafile list.
 * For the configured used-percent column it reports six items: items 0 to 3 are bar images whose
 * source, width and height come from Cigar.getCigarData, item 4 is a fixed spacer image, and item
 * 5 is the trimmed text value. Cell values are read from the DBObjectsTwoDUIDataSource cached
 * under the datafile search controller key. The last parsed percentage is kept together with its
 * row and column, so the image, width and height calls for one cell parse the value only once.
 */
package oracle.sysman.emo.adm.storage.datafile;

import java.util.Hashtable;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;
import oracle.sysman.emo.adm.DBObjectsTwoDUIDataSource;

public class DatafileMCWInfo extends DBObjectsMCWInfo
{
  /**
   * Index of the column drawn as the bar; it defaults to 5 and is changed through setUsedPctCol.
   */
  private int m_usedPctCol = 5;
  /**
   * Row and column of the cell whose value is in m_usedPctStr; both start at -1 so the first call
   * always loads a value.
   */
  private int m_lastRow = -1;
  private int m_lastColumn = -1;
  private String m_usedPctStr = "";
  /**
   * Total passed to getCigarData alongside the used value; it stays "100" for every cell.
   */
  private String m_sizeStr = "100";
  /**
   * One type per item index 0 to 5, returned by getItemType for the used-percent column.
   */
  private int[] itemTypes = { 101, 101, 101, 101, 101, 0 };

  public DatafileMCWInfo(String mcwId, String sql, String[] columnNames, int[] columnTypes, String baseUrl)
  {
    this(mcwId, sql, columnNames, columnTypes, baseUrl, null);
  }

  public DatafileMCWInfo(String mcwId, String sql, String[] columnNames, int[] columnTypes, String baseUrl, int[] sqlNumParamIndexes)
  {
    super(mcwId, sql, columnNames, columnTypes, baseUrl, sqlNumParamIndexes);
  }

  public Object getDataAt(int row, int column, int item, PageInfo pageInfo)
  {
    // Only item 5 has a value; the cell must hold a non-null String, or the cast or trim throws.
    // Example: " 45.2 " becomes "45.2".
    if (item == 5) {
      DBObjectsTwoDUIDataSource ds = (DBObjectsTwoDUIDataSource)RootController.getCachedObject(pageInfo, "oracle.sysman.db.adm.DatabaseObjectsSearchController", "DBObjectsList@@DATAFILE");

      Object usageValue = ds.getDataAt(row, column);
      return ((String)usageValue).trim();
    }
    return null;
  }

  public String getImageAt(int row, int column, int item, PageInfo pageInfo)
  {
    Hashtable data = new Hashtable();

    // A new row or column reloads and re-parses the value; a repeat of the same cell reuses
    // m_usedPctStr.
    if ((row != this.m_lastRow) || (column != this.m_lastColumn)) {
      DBObjectsTwoDUIDataSource ds = (DBObjectsTwoDUIDataSource)RootController.getCachedObject(pageInfo, "oracle.sysman.db.adm.DatabaseObjectsSearchController", "DBObjectsList@@DATAFILE");

      Object usageValue = ds.getDataAt(row, column);
      this.m_usedPctStr = parseNumber((String)usageValue).toString();
      this.m_lastRow = row;
      this.m_lastColumn = column;
    }

    // Called on every request, even when the cached value is reused, to fill the local table with
    // the image entries.
    Cigar.getCigarData(pageInfo.getServletRequest(), data, this.m_usedPctStr, this.m_sizeStr);

    switch (item) {
    case 0:
      return (String)data.get("img0Src");
    case 1:
      return (String)data.get("img1Src");
    case 2:
      return (String)data.get("img2Src");
    case 3:
      return (String)data.get("img3Src");
    case 4:
      // Item 4 is a fixed spacer image under the application context path.
      return pageInfo.getServletRequest().getContextPath() + "/cabo/images/t.gif";
    }

    // Any item outside 0 to 4, including the text item 5, has no image.
    return null;
  }

  public String getImageWidthAt(int row, int column, int item, PageInfo pageInfo)
  {
    Hashtable data = new Hashtable();

    if ((row != this.m_lastRow) || (column != this.m_lastColumn)) {
      DBObjectsTwoDUIDataSource ds = (DBObjectsTwoDUIDataSource)RootController.getCachedObject(pageInfo, "oracle.sysman.db.adm.DatabaseObjectsSearchController", "DBObjectsList@@DATAFILE");

      Object usageValue = ds.getDataAt(row, column);
      this.m_usedPctStr = parseNumber((String)usageValue).toString();
      this.m_lastRow = row;
      this.m_lastColumn = column;
    }

    Cigar.getCigarData(pageInfo.getServletRequest(), data, this.m_usedPctStr, this.m_sizeStr);
    switch (item) {
    case 0:
      return (String)data.get("img0Width");
    case 1:
      return (String)data.get("img1Width");
    case 2:
      return (String)data.get("img2Width");
    case 3:
      return (String)data.get("img3Width");
    case 4:
      // The spacer has a fixed width of 20.
      return "20";
    }

    return null;
  }

  public String getImageHeightAt(int row, int column, int item, PageInfo pageInfo)
  {
    Hashtable data = new Hashtable();

    if ((row != this.m_lastRow) || (column != this.m_lastColumn)) {
      DBObjectsTwoDUIDataSource ds = (DBObjectsTwoDUIDataSource)RootController.getCachedObject(pageInfo, "oracle.sysman.db.adm.DatabaseObjectsSearchController", "DBObjectsList@@DATAFILE");

      Object usageValue = ds.getDataAt(row, column);
      this.m_usedPctStr = parseNumber((String)usageValue).toString();
      this.m_lastRow = row;
      this.m_lastColumn = column;
    }

    Cigar.getCigarData(pageInfo.getServletRequest(), data, this.m_usedPctStr, this.m_sizeStr);

    switch (item) {
    case 0:
      return (String)data.get("img0Height");
    case 1:
      return (String)data.get("img1Height");
    case 2:
      return (String)data.get("img2Height");
    case 3:
      return (String)data.get("img3Height");
    case 4:
      // The spacer takes the same height as the first bar image.
      return (String)data.get("img0Height");
    }

    return null;
  }

  /**
   * Six items only for the used-percent column; every other column reports -1.
   */
  public int getItemCount(int column)
  {
    if (column == this.m_usedPctCol) {
      return 6;
    }

    return -1;
  }

  public int getItemSpacing(int column)
  {
    return 0;
  }

  public int getItemType(int column, int item)
  {
    if (column == this.m_usedPctCol) {
      // item must lie between 0 and 5, or the array lookup throws.
      return this.itemTypes[item];
    }

    return 0;
  }

  public void setUsedPctCol(int colIndex)
  {
    this.m_usedPctCol = colIndex;
  }

  public int getUsedPctCol()
  {
    return this.m_usedPctCol;
  }
}
