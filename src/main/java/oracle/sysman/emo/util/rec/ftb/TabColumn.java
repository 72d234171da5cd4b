package oracle.sysman.emo.util.rec.ftb;

/**
 * <b>What:</b> Object holds the information of a column of a table in the flashback pages.
 * <p>
 * <b>Why:</b> Object holds the information of a column of a table in the flashback pages.
 *
 */
public class TabColumn
{
  /**
   * Two columns are equal when the table and column name match; dataType and displayType are
   * ignored.
   */
  TableObj tableObj;
  String columnName;
  String dataType;
  String displayType;


  public TabColumn(TableObj tableObj, String columnName, String dataType)
  {
    this.tableObj = tableObj;
    this.columnName = columnName;
    this.dataType = dataType;
  }

  public TabColumn(TableObj tableObj, String columnName)
  {
    this.tableObj = tableObj;
    this.columnName = columnName;
  }

  public int hashCode()
  {
    // Consistent with equals, because only the table and the column name are hashed.
    return tableObj.hashCode() + columnName.hashCode();
  }


  public boolean equals (Object obj)
  {
    // Comparing with a non-TabColumn throws ClassCastException instead of returning false.
    TabColumn tmpCol = (TabColumn)obj;
    return tableObj.equals(tmpCol.tableObj) && columnName.equals(tmpCol.columnName) ;
  }

  public String toString()
  {
    return columnName;
  }

}
