/*
 * Feeds a per-instance SQL table for a cluster database, where METRIC_COLUMNS maps display keys to
 * RAC_SQL_BY_INST metric columns. The first two columns, instance name and SQL id, carry links.
 * getUrlAt builds each link from the row's values and the page info given to setPageInfo, so
 * setPageInfo must be called before any link is requested.
 */
package oracle.sysman.emo.rac.perform.sql;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

public class RacSqlByInstDS extends RacMonitoringTwoDDataSource
{
  /**
   * Order matters: getUrlAt reads the instance name at index 0 and the SQL id at index 1 by
   * position, and getSortBy's 2 points at diskReads.
   */
  private static final String[][] METRIC_COLUMNS =
  {
    { "instName", "INSTANCE_NAME" },
    { "sqlId", "SQL_ID" },
    { "diskReads", "DISK_READS" },
    { "bufferGets", "BUFFER_GETS" },
    { "executions", "EXECUTIONS" },
    { "sharableMem", "SHARABLE_MEM" },
    { "sorts", "SORTS" },
    { "parseCalls", "PARSE_CALLS" }
  };

  /**
   * getUrlAt dereferences this without a null check, so it must already be set through
   * setPageInfo.
   */
  private PageInfo m_pageInfo;

  public String[][] myGetColumns()
  {
    return METRIC_COLUMNS;
  }

  /***************************************************************************
   * Return the DataSource metric
   **************************************************************************/
  public String getMetricName()
  {
    return "RAC_SQL_BY_INST";
  }

  /***************************************************************************
   * Calculate the correct url
   * 
   * @param rowIndex
   *          int
   * @param columnIndex
   *          int
   **************************************************************************/
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    if (columnIndex != 0 && columnIndex != 1)
    {
      return null; // not correct column
    }

    // For a target "orcl" and an instance cell "orcl1", this gives "orcl_[INST]orcl1", which is
    // passed on to look up the instance target name.
    String target = getTargetName()
      + "_[INST]"
      + getDataAt(rowIndex, 0);
    final String targetName = RacTargetUtil.getRacInstTargetName(m_pageInfo, target, "oracle_database");

    final String targetType = "oracle_database";
    final Hashtable errors = new Hashtable();
    final HttpServletRequest request = m_pageInfo.getServletRequest();
    final String sqlKey = request.getParameter(SqlUtil.SQL_KEY);

    if (sqlKey != null)
    {
      // The request already names the SQL statement, so redirect directly
      return SqlUtil.getRedirectURL(m_pageInfo, errors, targetName,
          targetType);
    }

    // Reached only when the request has no SQL key: the link opens the real-time SQL page under
    // contextRoot/console with event doLoad, the instance target and the row's SQL id.
    String contextRoot = getContextPath();
    String redirectPage = SqlUtil.REAL_TIME_SQL_OBJ;
    final Hashtable params = new Hashtable();
    final String sqlId = (String) getDataAt(rowIndex, 1);
    params.put("event", "doLoad");
    params.put("target", targetName);
    params.put("type", targetType);
    params.put("sql_id", sqlId);
    return URLUtil.getURL(contextRoot + "/console" + redirectPage, params,
        null, true);
  }

  /***************************************************************************
   * The instance name and sql id are stored at the first and second column
   * 
   * @return int[]
   **************************************************************************/
  protected int[] getLinkColIndex()
  {
    return new int[]
    { 0, 1 };
  }

  /***************************************************************************
   * 
   * @param pageInfo
   *          PageInfo
   **************************************************************************/
  public void setPageInfo(final PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }
  
  /**
   * Cause the data to be sort automatically.
   * @return default sort by index
   */
  public int getSortBy()
  {
    // Index 2 of METRIC_COLUMNS is diskReads, so rows sort by disk reads by default.
    return 2;
  }
}
