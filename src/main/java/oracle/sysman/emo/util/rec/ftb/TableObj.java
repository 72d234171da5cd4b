package oracle.sysman.emo.util.rec.ftb;

/**
 * <b>What:</b> Object holds the information of a table in the flashback pages.
 * <p>
 * <b>Why:</b> Object holds the information of a table in the flashback pages.
 *
 */
public class TableObj
{
  String schemaName;
  String tableName;

  /**
   * Defaults to false until it is set.
   */
  boolean enableRowMovement;

  public TableObj(String schemaName, String tableName)
  {
    this.schemaName = schemaName;
    this.tableName = tableName;
  }
  public void setSchemaName(String schemaName)
  {
    this.schemaName = schemaName;
  }
  public void setTableName(String tableName)
  {
    this.tableName = tableName;
  }
  public String getSchemaName()
  {
    return schemaName;
  }
  public String getTableName()
  {
    return tableName;
  }
  //methods to get and set enableRowMovement
  public boolean isEnableRowMovement()
  {
    return enableRowMovement;
  }

  public void setEnableRowMovement(boolean result)
  {
    this.enableRowMovement = result;
  }

  //returns the Schema.Table name
  public String getSchemaTableName()
  {
    // The names are joined without quoting; getDataAt in SelectTablesDataSource quotes them where
    // needed.
    StringBuffer buff = new StringBuffer(schemaName);
    return buff.append(".").append(tableName).toString();
  }
  public int hashCode()
  {
    // Throws if either name is null; equality is based on the schema and table names only.
    return schemaName.hashCode() + tableName.hashCode();
  }


  public boolean equals (Object obj)
  {
    // Comparing with a non-TableObj throws ClassCastException instead of returning false.
    TableObj tmpObj = (TableObj)obj;
    return schemaName.equals(tmpObj.schemaName) && tableName.equals(tmpObj.tableName) ;
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(schemaName).append(".").append(tableName);

    return buffer.toString();
  }
}
