/*
 * Presents the rows of an ExTableSchemaDataSource as a three-column UI table for excluding tables
 * from a schema rule. Column 0 opens a list-of-values picker through an onclick script call.
 * Column 1 shows a remove image whose link sends a deleteRow event for that row. Column 2 repeats
 * column 0's value. The context path, target name and target type passed to the constructor are
 * kept only to build the remove links.
 */
package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI data source for the table of tables excluded from a schema rule.
 */

public class ExTableSchemaUIDataSource
  extends SimpleTableUIDataSource {

  private static final Log4jLogger s_log   = Log4jLogger.getInstance(
    "emo.streams");
  private String                   contextPath = null;
  private String                   targetName   = null;
  private String                   targetType   = null;
  

  public ExTableSchemaUIDataSource(ExTableSchemaDataSource ds, String path, String tname, String ttype) {

    super(ds);
    
    contextPath = path;
    targetName  = tname;
    targetType  = ttype;
    
    // Starts the visible window at the first row.
    indexOfFirstVisibleRow = 0;
  }
  
  
  public int getColumnAlignment(int col) {
    return (col == 1) ? 203 : 201;
  }

  public String getFormValueName(int colindex) {
    if (colindex == 0)
      return "Table";
    else if (colindex == 1)
      return "Remove";
    else
      return "Selected";
  }

  public Object getDataAt(int rowIndex, int columnIndex) {
    // The third (Selected) column has no value of its own, so it reads the same cell as column 0.
    if (2 == columnIndex) {
      columnIndex = 0;
    }

    return super.getDataAt(rowIndex, columnIndex);
  }

  public String getUrlAt(int r, int c) {
    // Parameters are built before the column check; each is appended only when non-null, so with
    // both null, row 3 gives a link ending in ExTableUIRow=3.
    StringBuffer params = new StringBuffer();
    if (targetName != null )
    {
      params.append("&target=").append(targetName);
    }

    if (targetType != null )
    {
      params.append("&type=").append(targetType);
    }

    if (c == 0) {
      return null;
    }
    else if (c == 1) {
      return contextPath +
        "/console/database/dist/streams/setup?pageName=/database/dist/streams/setup/schemaRuleExcludeTable&event=deleteRow&ExTableUIRow="
        +
        r
        +
        params.toString();
    }
    else {
      return null;
    }
  }

  public String getImageAt(int r, int c) {

    if (c == 1) {
      return contextPath + "/images/remove_enabled.gif";
    } else
      return null;

  }
  
  /*
   * Create the Onclick url to go to LOV
   */
   public String getOnClickAt(int r, int c) {
    if (c == 0) {
      StringBuffer buff = new StringBuffer();
      // The row index is part of the first argument, so each row's picker call names its own cell.
      buff.append("startLov('").append("excludeTableSchemaRuleDataSource:0:").append(
        r).append("','ListSchemaTable')");
      return buff.toString();
    } else
      return null;
  }
}
