/*
 * Wraps a metric threshold record from the EM repository, copied from another ComparisonMetric,
 * and adds a label, a key operator and a push flag. The constructor rewrites the copied operators
 * and thresholds into fixed forms: operator 7 with threshold "Disabled", or operator 50 with an
 * empty threshold. The server metric id and object type are read from the monitored database's v$
 * views on first request and then cached; until then both are -1.
 */
package oracle.sysman.svrgenmet.emcli;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/** 
 * Class which encapsulates logic for metric stored in EM repository
 * 
 */
public class RepositoryMetric extends ComparisonMetric
{
  private String keyOperator;
  private Boolean isPush;
  private int serverMetricId;
  private int serverObjectType;
  private boolean serverMetricInfoSet;
  private static Log4jLogger s_log = Log4jLogger.getInstance(RepositoryMetric.class);


  /** 
   * Constructor
   * @param metricObject
   * @param metricLabel
   * @param keyOperator
   * @param isPush
   */
  public RepositoryMetric(ComparisonMetric metricObject, String metricLabel, String keyOperator, Boolean isPush)
  {
    super(metricObject);
    this.metricLabel = metricLabel == null ? "" : metricLabel;
    this.keyOperator = keyOperator == null ? "" : keyOperator;
    this.isPush = isPush;
    // The critical pair is handled before the warning pair, and the warning checks see the
    // rewritten critical threshold. Example: a tablespace metric with critical "null" and warning
    // "90" gets critical operator 7 and threshold "Disabled". The warning checks then find both
    // thresholds set and leave the warning pair unchanged.
    if (isRepositoryCriticalDontCheck())
    {
      criticalOperator = 7;
    }
    else
    {
      if (isCriticalNoneOperator())
      {
        criticalOperator = 50;
      }
    }
    // This also applies to an operator 7 copied from metricObject, not only to one set just above.
    if (criticalOperator == 7)
    {
      criticalThreshold = "Disabled";
    }
    else
    {
      if (criticalOperator == 50)
      {
        criticalThreshold = "";
      }
    }
    // When both thresholds are blank on a non-tablespace metric, neither none check holds (each
    // needs the other threshold set), so both pairs stay as copied.
    if (isRepositoryWarningDontCheck())
    {
      warningOperator = 7;
    }
    else
    {
      if (isWarningNoneOperator())
      {
        warningOperator = 50;
      }
    }
    if (warningOperator == 7)
    {
      warningThreshold = "Disabled";
    }
    else
    {
      if (warningOperator == 50)
      {
        warningThreshold = "";
      }
    }
    // -1 stands for a value not yet read. Only the flag decides whether to query, not the values
    // themselves.
    serverMetricId = -1;
    serverObjectType = -1;
    serverMetricInfoSet = false;
  }

  /** 
   * Checks whether Critical threshold is not set
   * @return boolean
   */
  private boolean isCriticalNoneOperator()
  {
    // These checks call trim() on the thresholds, so the copied thresholds must be non-null.
    return ("".equals(criticalThreshold.trim()) && !"".equals(warningThreshold.trim()));
  }

  /** 
   * Checks whether warning threshold is not set
   * @return boolean
   */
  private boolean isWarningNoneOperator()
  {
    return (!"".equals(criticalThreshold.trim()) && "".equals(warningThreshold.trim()));
  }

  /** 
   * Checks whether repository warning is not set
   * @return boolean
   */
  private boolean isRepositoryWarningDontCheck()
  {
    // A literal "null" string counts as unset, just as a blank one does, but only when
    // isTablespace() is true.
    return (isTablespace() &&
            ("".equals(warningThreshold.trim()) || "null".equals(warningThreshold.trim())));
  }

  /**
   * Checks whether reposistory critical is not set
   * @return boolean
   */
  private boolean isRepositoryCriticalDontCheck()
  {
    return (isTablespace() &&
            ("".equals(criticalThreshold.trim()) || "null".equals(criticalThreshold.trim())));
  }

  public String getKeyOperator()
  {
    return keyOperator;
  }

  public void setKeyOperator(String keyOperator)
  {
    this.keyOperator = keyOperator;
  }

  public Boolean getIsPush()
  {
    return isPush;
  }

  public void setIsPush(Boolean isPush)
  {
    this.isPush = isPush;
  }

  /*
   * Returns the server metric id. If metric info has not been retrieved it does that. 
   */
  public int getServerMetricId(Connection targetConnection) throws SQLException
  {
    if (serverMetricInfoSet)
    {
      return serverMetricId;
    }
    // Both getters share one query, so fetching either value caches both of them.
    getServerMetricInfo(targetConnection);
    return serverMetricId;
  }

  /*
   * Returns the server object type. If metric info has not been retrieved it does that.
   */
  public int getServerObjectType(Connection targetConnection) throws SQLException
  {
    if (serverMetricInfoSet)
    {
      return serverObjectType;
    }
    getServerMetricInfo(targetConnection);
    return serverObjectType;
  }

  /*
   * Gets the server metric info
   */
  private void getServerMetricInfo(Connection targetConnection) throws SQLException
  {
    if (!serverMetricInfoSet)
    {
      // A null connection fails with an SQLException before any statement is prepared.
      if (targetConnection == null)
      {
        s_log.error("Failed to connect to target to get Server Metric Info");
        throw new SQLException("getServerMetricId:TARGET_CONNECTION_FAILURE");
      }
      PreparedStatement targetStatement = null;
      ResultSet resultSet = null;
      try
      {
        targetStatement =
            targetConnection.prepareStatement("select distinct Metrics_id, INTERNAL_METRIC_CATEGORY as METRIC_NAME, INTERNAL_METRIC_NAME as METRIC_COLUMN,  " +
                                             "decode(v$threshold_types.object_type," +
                                             "'SYSTEM',1, " +
                                             "  'FILE',2, " +
                                             " 'SERVICE',3, " +
                                             "'EVENT_CLASS', 4, " +
                                             "  'TABLESPACE', 5, " +
                                             "'RECOVERY AREA', 8, " +
                                             "'SESSION', 9,  " +
                                             "'WORKLOAD REPLAY CLIENT', 16) as object_type  " +
                                             "from v$metricname, v$threshold_types, v$alert_types  " +
                                             "where metric_id = metrics_id and  " +
                                             "alert_reason_id = reason_id and  " +
                                             "INTERNAL_METRIC_CATEGORY =  ? and  " +
                                             "INTERNAL_METRIC_NAME = ?  " +
                                             "order by INTERNAL_METRIC_CATEGORY, INTERNAL_METRIC_NAME");
        targetStatement.setQueryTimeout(180);
        targetStatement.setString(1, metricName);
        targetStatement.setString(2, columnName);
        resultSet = targetStatement.executeQuery();
        // Only the first row is read; the DISTINCT query may return more, ordered by category and
        // metric name.
        resultSet.next();
        serverMetricId = resultSet.getInt("Metrics_id");
        serverObjectType = resultSet.getInt("object_type");
        // Set only after both values are read, so a failed fetch leaves -1 in place and the next
        // call queries again.
        serverMetricInfoSet = true;
      }
      catch (SQLTimeoutException ste)
      {
        s_log.warn("SQL Timeout for getting server metric info metric[" + this.toString() + "]", ste);
        throw new SQLTimeoutException("SQL Timeout for getting server metric info metric[" + this.toString() + "]");
      }
      catch (SQLException ex)
      {
        if (ex.getErrorCode() == 17011)
        {
          s_log.warn("Can't find server ID for " + this, ex);
        }
        throw new SQLException("Server Metric ID can't be found" + this, ex);
      }
      catch (Exception e)
      {
        // Any other exception is only logged: the flag stays false and the getters return -1.
        s_log.warn("Unexpected exception occured while trying to retrieve Metric ID for " + this, e);
      }
      finally
      {
        JDBCUtil.close(targetStatement, resultSet);
      }
    }
  }

}
