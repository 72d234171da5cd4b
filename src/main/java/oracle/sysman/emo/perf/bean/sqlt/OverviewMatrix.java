/*
 * Presents a Vector of SQLStmt objects as a ten-column table, one row per statement in Vector
 * order. getDataAt reads each statement's id, text, schema and signature and wraps its
 * recommendation and error flags as Booleans. getUrlAt adds a SQL details link on column 3. Column
 * headers come lazily from the SQLMsg resource bundle and are cached, and getColumnCount relies on
 * that cache being filled first.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Table data source listing the tuned SQL statements and which kinds of
 * recommendations each one received.
 */
public class OverviewMatrix
  extends AbstractTwoDDataSource
{
  static final Log4jLogger s_log =
      Log4jLogger.getInstance("em.db.perf.sql");

  private Vector resultStmts;
  private String contextPath;
  private String targetName;
  private String targetType;

  /**
   * Loaded once per instance, in that instance's locale.
   */
  private String[] columnNames = null;

  public OverviewMatrix(Vector resultStmts, String contextPath,
                      String targetName, String targetType)
  {
    this.resultStmts = resultStmts;
    this.contextPath = contextPath;
    this.targetName = targetName;
    this.targetType = targetType;
  }

  public String getUrlAt(int rowIndex, int colIndex)
  {
    String value = null;
    // Only column 3 can link; every other column, and a signature that is null or "0", yields
    // null.
    if (colIndex == 3) // sqlid column
    {
      SQLStmt stmt = (SQLStmt) resultStmts.elementAt(rowIndex);
      String sqlId = stmt.signature;
      long planHashValue = stmt.getPlanHashValue();

      if (sqlId != null && !"0".equals(sqlId))
      {
        //prepare the Show SQL Details URL
        value = LinkingUtil.getSQLDetailsURL10g(contextPath, targetName,
          targetType, sqlId,
          String.valueOf(planHashValue),
          "RT_15", null, null, null, null, null, null);
      }
    }

    return value;

  }
  public int getColumnCount()
  {
    // Fills the cache first so length is never read from null.
    if (columnNames == null)
      getColumnNames();

    return columnNames.length;
  }

  public int getColumnType(int col)
  {
    // Groups columns the same way getDataAt groups its values: column 0 alone, columns 1 to 3
    // together, and every later column in a third group.
    switch (col)
    {
    case 0:
      return 1;
    case 1:
    case 2:
    case 3:
      return 0;
    default:
      return 3;
    }
  }

  public String[] getColumnNames()
  {
    // Built once from the locale in effect on the first call; later locale changes do not reload
    // the names.
    if (columnNames == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),
          getLocale());
      columnNames = new String[10];
      columnNames[0] = rb.getString("RST_COL_OBJ_ID");
      columnNames[1] = rb.getString("RST_COL_SQL_TXT");
      columnNames[2] = rb.getString("RST_COL_PARSING_SCHEMA");
      columnNames[3] = rb.getString("RST_COL_SQL_ID");
      columnNames[4] = rb.getString("RST_COL_STATS");
      columnNames[5] = rb.getString("RST_COL_SQL_PROFILE");
      columnNames[6] = rb.getString("RST_COL_IDX");
      columnNames[7] = rb.getString("RST_COL_RESTRUCTURE_SQL");
      columnNames[8] = rb.getString("RST_COL_MISC");
      columnNames[9] = rb.getString("RST_COL_ERROR");
    }
    return columnNames;
  }

  public int getRowCount()
  {
    return resultStmts.size();
  }

  public Object getDataAt(int row, int col)
  {
    // An out-of-range row makes elementAt throw ArrayIndexOutOfBoundsException.
    SQLStmt stmt = (SQLStmt) resultStmts.elementAt(row);

    switch (col)
    {
    case 0:
      return new Integer(stmt.advisorObjectId);
    case 1:
    {
      int len = stmt.firstPortion.length();
      // Text over 100 characters is cut: a 150-character statement shows its first 100 characters
      // plus "...", while one of exactly 100 is returned whole.
      return (len > 100) ? stmt.firstPortion.substring(0, 100) + "..."
          : stmt.firstPortion;
    }
    case 2:
      return stmt.parsingSchema;
    case 3:
      return stmt.signature;
    case 4:
      return new Boolean(stmt.statisticsRecommendation);
    case 5:
      return new Boolean(stmt.hintsetRecommendation);
    case 6:
      return new Boolean(stmt.indexRecommendation);
    case 7:
      return new Boolean(stmt.rewriteRecommendation);
    case 8:
      return new Boolean(stmt.miscRecommendation);
    case 9:
      return new Boolean(stmt.error);
    default:
      return null;
    }
  }
}
